/*
 * Launches the app before each test and gives tests ways to act on it and read what followed.
 * launch keeps the controller, for pause and resume, and the main activity, then clears the log so
 * logged matches only lines written during the test.
 */
package fireworks.show;

import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import anywheresoftware.b4a.objects.MediaPlayerWrapper;

/** The app launched as the host starts it, and what its tests do to it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppCase {
	ActivityController<?> controller;
	main app;

	@Before
	public void launch() throws Exception {
		controller = Launch.start();
		app = (main) controller.get();
		ShadowLog.clear();
	}

	/**
	 * One tick is 50 ms of main-looper time, so ticks(12) idles 600 ms.
	 */
	static void ticks(int n) {
		Launch.idle(50L * n);
	}

	void touch(int action, float x, float y) {
		// Down and event time are 0 with no meta state; the event goes straight to the acsf view.
		app._main.acsf.getObject().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	static void click(anywheresoftware.b4a.objects.ViewWrapper<?> button) {
		button.getObject().performClick();
	}

	/** Runs what a person does in the next modal dialog, once it is open. */
	static void answer(Runnable inDialog) {
		// The click that opens a modal dialog blocks while Msgbox.waitForDialog dispatches the
		// main queue, so a runnable posted just before that click runs with the dialog showing.
		new Handler(Looper.getMainLooper()).post(inDialog);
	}

	static void press(int button) {
		// performClick is true only if the button had a click listener, so this also asserts the
		// button is wired.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick());
	}

	static boolean logged(String text) {
		// Matches whole messages under the "B4A" tag only, the tag BA.LogInfo writes with.
		return ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> l.msg.equals(text));
	}

	static MediaPlayer player(MediaPlayerWrapper wrapper) throws ReflectiveOperationException {
		// Reads MediaPlayerWrapper's private mp field, so renaming that field fails every playback
		// check.
		Field mp = MediaPlayerWrapper.class.getDeclaredField("mp");
		mp.setAccessible(true);
		return (MediaPlayer) mp.get(wrapper);
	}

	static boolean playing(MediaPlayerWrapper wrapper) throws ReflectiveOperationException {
		return player(wrapper).isPlaying();
	}
}
