/*
 * Checks a cold start of the launcher activity: launch is emptied so the log is not cleared, and
 * the test starts the app itself to keep the create and resume lines. It then checks the
 * background, button and banner bounds, the music and the queued firework timer.
 */
package fireworks.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import org.junit.Test;

import anywheresoftware.b4a.BA;

public class LaunchTest extends AppCase {
	@Override
	public void launch() {
	}

	@Test
	public void launcherActivityShowsTheShow() throws Exception {
		// The expected create line uses isFirst as it stood before this start.
		boolean first = main.isFirst;
		app = (main) Launch.start().get();
		assertTrue(logged("** Activity (main) Create, isFirst = " + first + " **"));
		assertTrue(logged("** Activity (main) Resume **"));
		assertTrue(app._main.pnl.getObject().getBackground() instanceof BitmapDrawable);
		int x = 40;
		for (View b : new View[] {app._main.btnExit.getObject(), app._main.btnSound.getObject(), app._main.btnTrail.getObject(), app._main.btnBG.getObject()}) {
			// Buttons are 30 by 30 at top 5, with lefts 40, 110, 180 and 250.
			assertEquals(x + ",5,30,30", b.getLeft() + "," + b.getTop() + "," + b.getWidth() + "," + b.getHeight());
			x += 70;
		}
		View banner = app._adview1.getObject();
		assertEquals("0,420,320,50", banner.getLeft() + "," + banner.getTop() + "," + banner.getWidth() + "," + banner.getHeight());
		assertTrue(playing(main._mdpbg));
		// The firework timer has a pending callback on BA's shared handler, so it is scheduled.
		assertTrue(BA.handler.hasCallbacks(main._tmrfw));
	}
}
