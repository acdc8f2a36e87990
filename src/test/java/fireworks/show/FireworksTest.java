/*
 * Tests main's firework slots: a touch-down launches one to three trails toward the touch point, a
 * trail flies for twelve ticks, then becomes a burst that grows each tick and frees its slot
 * twelve ticks later. Fifteen trails can fly at once, and drawing the acsf view shows the burst
 * and sparkle colours at rect centres.
 */
package fireworks.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.MotionEvent;

import org.junit.Test;

public class FireworksTest extends AppCase {
	/** The colour of each burst's placeholder, fw-N-*.png. */
	static final int[] BURST = {0xFFFF0000, 0xFFFF8C00, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF005AFF, 0xFFC800FF, 0xFFFF00A0};

	int activeTrails() {
		int n = 0;
		for (main._fwtype t : app._trail)
			n += t.active ? 1 : 0;
		return n;
	}

	@Test
	public void touchDownLaunchesTrailsToTheTouchPoint() throws Exception {
		touch(MotionEvent.ACTION_DOWN, 160, 200);
		main._fwtype t = app._trail[0];
		assertTrue(t.active && main._fwactive[0]);
		// The end point is 10 px up and left of the touch, (160, 200) giving (150, 190); the trail
		// starts with its top at 470.
		assertEquals(150f, t.endX, 0);
		assertEquals(190f, t.endY, 0);
		assertEquals(470, t.tRect.getTop());
		assertTrue(activeTrails() >= 1 && activeTrails() <= 3);
		// mdpFireIndex advances once per launched trail, so after one touch it equals the count of
		// active trails.
		assertEquals(activeTrails(), app._main.mdpFireIndex);
		assertTrue(playing(main._mdpfire[0]));
	}

	@Test
	public void moveAndUpLaunchNothing() {
		touch(MotionEvent.ACTION_MOVE, 160, 200);
		touch(MotionEvent.ACTION_UP, 160, 200);
		assertEquals(0, activeTrails());
	}

	@Test
	public void allSlotsBusyLaunchNothing() {
		// Fifteen downs fill all fifteen trail slots; a sixteenth changes neither the sound index
		// nor any slot, compared by string form.
		for (int i = 0; i < 15; i++)
			touch(MotionEvent.ACTION_DOWN, 100, 100);
		assertEquals(15, activeTrails());
		int fireIndex = app._main.mdpFireIndex;
		String trails = java.util.Arrays.toString(app._trail);
		touch(MotionEvent.ACTION_DOWN, 200, 300);
		assertEquals(fireIndex, app._main.mdpFireIndex);
		assertEquals(trails, java.util.Arrays.toString(app._trail));
	}

	@Test
	public void ticksMoveTrailThenBurstGrowsAndFreesItsSlot() throws Exception {
		touch(MotionEvent.ACTION_DOWN, 160, 200);
		main._fwtype t = app._trail[0];
		Rect start = new Rect(t.tRect.getObject());
		ticks(1);
		// Each tick adds oX and oY to the trail's position, truncated to int, and counts one
		// frame.
		assertEquals((int) (start.left + t.oX), t.tRect.getLeft());
		assertEquals((int) (start.top + t.oY), t.tRect.getTop());
		assertEquals(1, t.frame);
		// After twelve ticks in all the trail is off, burst 0 is the 10 by 10 rect from the end
		// point to the touch point, and its pop sound plays.
		ticks(11);
		main._fwtype fw = app._fw[0];
		assertFalse(t.active);
		assertTrue(fw.active);
		assertEquals(new Rect(150, 190, 160, 200), fw.tRect.getObject());
		assertTrue(playing(main._mdppop[0]));
		ticks(1);
		// Each further tick widens the burst by oX and oY on every side.
		assertEquals(new Rect((int) (150 - fw.oX), (int) (190 - fw.oY), (int) (160 + fw.oX), (int) (200 + fw.oY)), fw.tRect.getObject());
		// Twelve more ticks end the burst and clear _fwactive[0], so a new touch can take trail
		// slot 0 again.
		ticks(12);
		assertFalse(fw.active || main._fwactive[0]);
		touch(MotionEvent.ACTION_DOWN, 160, 200);
		assertTrue(app._trail[0].active);
	}

	@Test
	public void drawPaintsBurstsAndTrails() {
		touch(MotionEvent.ACTION_DOWN, 160, 200);
		ticks(12);
		// The second touch puts trails in flight while the first burst shows, so both kinds are
		// drawn.
		touch(MotionEvent.ACTION_DOWN, 60, 100);
		ticks(1);
		android.graphics.Bitmap shown = Launch.draw(app._main.acsf.getObject());
		main._fwtype fw = app._fw[0];
		for (main._fwtype f : app._fw)
			fw = f.active ? f : fw; // the burst drawn last, over the others
		Rect r = fw.tRect.getObject();
		assertEquals(BURST[fw.index], shown.getPixel(r.centerX(), r.centerY()));
		assertTrue(activeTrails() > 0);
		for (main._fwtype t : app._trail)
			if (t.active) // sparkle-1.png
				assertEquals(0xFFFFEB64, shown.getPixel(t.tRect.getObject().centerX(), t.tRect.getObject().centerY()));
	}
}
