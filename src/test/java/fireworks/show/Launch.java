package fireworks.show;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part of a start, as a phone does it: mvn -B test -Dtest=Launch.
 * Starts the manifest's launcher activity, shows the app's log and writes the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	/** Starts the launcher activity and idles the main looper until main.java's first layout has run. */
	public static ActivityController<? extends Activity> start() throws ClassNotFoundException {
		// Sends the app's log to the console, so a run shows it.
		ShadowLog.stream = System.out;
		// Every media file reports 1000 ms and no preparation delay, so music completes after 1 s
		// of looper time.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Starts whatever the manifest names as launcher, so a wrong manifest fails here rather
		// than being bypassed.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("fireworks.show");
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
		// Waits in 5 ms steps for the first layout, and never returns if it does not come.
		while (!main.afterFirstLayout)
			idle(5);
		// One more millisecond runs what the first layout posted.
		idle(1);
		return controller;
	}

	public static void idle(long ms) {
		// Advances the main looper's clock and runs every message that falls due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** What the view shows, drawn into a bitmap. */
	public static Bitmap draw(View view) {
		// The view must already be laid out; createBitmap throws on a zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	public void run() throws Exception {
		Bitmap screen = draw(start().get().getWindow().getDecorView());
		// The target folder must already exist.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
