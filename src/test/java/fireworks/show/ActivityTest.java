/*
 * Tests how the launched activity answers volume keys, leaving while the exit dialog is open, the
 * end of the background music and an options menu item. Results are read through the audio
 * service, the "B4A" log, the media players and Robolectric's dialog and process shadows.
 */
package fireworks.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import anywheresoftware.b4a.B4AMenuItem;

public class ActivityTest extends AppCase {
	AudioManager audio() {
		return (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
	}

	/**
	 * Sends only a key-down straight to onKeyDown, so the result says whether the activity itself
	 * consumed the key; false leaves it to the system.
	 */
	boolean key(int keyCode) {
		return app.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	@Test
	public void volumeKeysStepTheMusicStream() {
		// From 5, one up gives 6 and two downs give 4, so each consumed key moves the music stream
		// by one step.
		audio().setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		assertTrue(key(KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(6, audio().getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(key(KeyEvent.KEYCODE_VOLUME_DOWN));
		assertTrue(key(KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(4, audio().getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void volumeKeyAtTheLimitGoesToTheSystem() {
		// At the maximum an up key is not consumed and the volume stays put; the same holds for a
		// down key at 0.
		int max = audio().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		audio().setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
		assertFalse(key(KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(max, audio().getStreamVolume(AudioManager.STREAM_MUSIC));
		audio().setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		assertFalse(key(KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(0, audio().getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void leavingClosesTheDialogPausesAndEndsOnlyAfterResume() throws Exception {
		// Puts a trail in flight so its top can show later whether frames still run while paused.
		touch(MotionEvent.ACTION_DOWN, 160, 200);
		// Posted before the click, the pause runs inside the exit dialog's modal loop, since
		// Msgbox.waitForDialog dispatches main-queue messages while the dialog shows.
		answer(() -> controller.pause());
		// Returns only once the dialog is gone; here the pause closes it, not a button.
		click(app._main.btnExit);
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertTrue(logged("Interstitial stand-in: Show, no ad"));
		assertFalse(logged("Interstitial stand-in: LoadAd, no ad")); // the dialog's sub went no further
		assertFalse(playing(main._mdpbg));
		// ticks(3) is 150 ms of looper time; an unchanged top means no frame moved the trail while
		// paused.
		int top = app._trail[0].tRect.getTop();
		ticks(3);
		assertEquals(top, app._trail[0].tRect.getTop());
		// Ending the app is held back while paused; resume releases it, and one millisecond of
		// idling runs it.
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		controller.resume();
		Launch.idle(1);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void musicPlaysAgainWhenItCompletes() throws Exception {
		// Launch.start gives every media file a length of 1000 ms, so 1100 ms passes the end of
		// the music, which plays only if its completion restarted it.
		Launch.idle(1100);
		assertTrue(playing(main._mdpbg));
	}

	@Test
	public void menuItemsRaiseTheirClickSub() {
		RoboMenu menu = new RoboMenu(app);
		// With no items the menu is not shown; after addMenuItem the same call fills it and
		// returns true.
		assertFalse(app.onCreateOptionsMenu(menu));
		Drawable icon = new ColorDrawable(0xFFFFFFFF);
		app.addMenuItem(new B4AMenuItem("New background", icon, "btnBG", false));
		assertTrue(app.onCreateOptionsMenu(menu));
		RoboMenuItem item = (RoboMenuItem) menu.getItem(0);
		assertEquals("New background", item.getTitle());
		assertSame(icon, item.getIcon());
		Drawable before = app._main.pnl.getObject().getBackground();
		// Clicking raises the sub named by the item's event name, btnBG, whose effect is a new
		// background object on pnl.
		item.click();
		assertFalse(before == app._main.pnl.getObject().getBackground());
	}
}
