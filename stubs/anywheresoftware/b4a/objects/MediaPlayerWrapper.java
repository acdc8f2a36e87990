// Stand-in for the B4A runtime's MediaPlayerWrapper: Android's MediaPlayer on an asset; raises <eventname>_complete.
package anywheresoftware.b4a.objects;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

import anywheresoftware.b4a.BA;

public class MediaPlayerWrapper {
	private MediaPlayer mp;

	public void Initialize2(final BA ba, String eventName) {
		mp = new MediaPlayer();
		final String complete = eventName.toLowerCase(BA.cul) + "_complete";
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				ba.raiseEvent(MediaPlayerWrapper.this, complete);
			}
		});
	}

	/** Loads and prepares a file of the assets, the one folder main.java loads from. */
	public void Load(String dir, String file) throws IOException {
		mp.reset();
		try (AssetFileDescriptor fd = BA.applicationContext.getAssets().openFd(file)) {
			mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
		}
		mp.prepare();
	}

	public void Play() {
		mp.start();
	}

	public void Pause() {
		mp.pause();
	}

	public void Release() {
		mp.release();
	}

	public void SetVolume(float left, float right) {
		mp.setVolume(left, right);
	}
}
