/*
 * Tests the four top buttons and the back key: a new background, the trail toggle, the sound
 * dialog built by InputMap and the exit dialog built by Msgbox2. Dialog answers are posted before
 * the click that opens the dialog and run inside its modal loop; sound state is read through the
 * players and main's _playsound and _playmusic flags.
 */
package fireworks.show;

import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;

public class ButtonsTest extends AppCase {
	/**
	 * Tells a button's state from pixel (1,1) of its bitmap background, compared with the same
	 * pixel of an asset image decoded by asset; a background that is not a BitmapDrawable fails
	 * with ClassCastException.
	 */
	static int colour(View button) {
		return ((BitmapDrawable) button.getBackground()).getBitmap().getPixel(1, 1);
	}

	int asset(String name) throws java.io.IOException {
		return android.graphics.BitmapFactory.decodeStream(app.getAssets().open(name)).getPixel(1, 1);
	}

	@Test
	public void newBackgroundClicksAndShowsABackground() throws Exception {
		Drawable before = app._main.pnl.getObject().getBackground();
		// The click plays the click sound and replaces pnl's background with a different
		// BitmapDrawable.
		click(app._main.btnBG);
		assertTrue(playing(main._mdpclick));
		assertTrue(app._main.pnl.getObject().getBackground() instanceof BitmapDrawable);
		assertNotSame(before, app._main.pnl.getObject().getBackground());
	}

	@Test
	public void trailButtonTurnsTrailsOffAndOn() throws Exception {
		assertEquals(asset("btnTrail.png"), colour(app._main.btnTrail.getObject()));
		click(app._main.btnTrail);
		assertTrue(playing(main._mdpclick));
		assertEquals(asset("btnTrailOff.png"), colour(app._main.btnTrail.getObject()));
		// With trails off a touch plays no launch sound and a burst is active after one tick,
		// where with trails on it takes twelve.
		touch(MotionEvent.ACTION_DOWN, 160, 200);
		assertFalse(playing(main._mdpfire[0]));
		ticks(1);
		assertTrue(app._fw[0].active);
		click(app._main.btnTrail);
		assertEquals(asset("btnTrail.png"), colour(app._main.btnTrail.getObject()));
		// Turned back on, the button shows its first image again and displayTrails is true.
		assertTrue(app._main.displayTrails);
	}

	@Test
	public void soundDialogTurnsEffectsAndMusicOff() throws Exception {
		answer(() -> {
			AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			ShadowAlertDialog shadow = org.robolectric.Shadows.shadowOf(d);
			assertEquals("Toggle Sound", shadow.getTitle().toString());
			assertEquals("Effects", shadow.getItems()[0].toString());
			assertEquals("Music", shadow.getItems()[1].toString());
			Launch.idle(20); // a frame lays the list out
			ListView list = d.getListView();
			// Both rows start checked; clicking each unchecks it, and OK writes both states back
			// into the map.
			assertTrue(list.isItemChecked(0) && list.isItemChecked(1));
			list.performItemClick(null, 0, 0);
			list.performItemClick(null, 1, 1);
			press(BUTTON_POSITIVE);
		});
		click(app._main.btnSound);
		// After OK both flags are false, the music has stopped, a button click is silent, and a
		// burst after twelve ticks plays neither the launch nor the pop sound.
		assertFalse(main._playsound || main._playmusic);
		assertFalse(playing(main._mdpbg));
		click(app._main.btnBG);
		assertFalse(playing(main._mdpclick));
		touch(MotionEvent.ACTION_DOWN, 160, 200);
		ticks(12);
		assertTrue(app._fw[0].active);
		assertFalse(playing(main._mdpfire[0]) || playing(main._mdppop[0]));
		// Only Music, row 1, is checked again, so music resumes while effects stay off.
		answer(() -> {
			((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
			press(BUTTON_POSITIVE);
		});
		click(app._main.btnSound);
		assertTrue(playing(main._mdpbg));
	}

	@Test
	public void soundDialogLeftWithoutOkChangesNothing() throws Exception {
		// Cancelling leaves InputMap's ok flag false, so the map is not written back and both
		// flags stay true.
		answer(() -> {
			Launch.idle(20);
			((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
			ShadowAlertDialog.getLatestDialog().cancel();
		});
		click(app._main.btnSound);
		assertTrue(main._playsound && main._playmusic);
		assertTrue(playing(main._mdpbg));
	}

	/**
	 * Yes is the positive button and Cancel the neutral one, which is what
	 * Common.DialogResponse.CANCEL maps to.
	 */
	void exitAsks() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure?", org.robolectric.Shadows.shadowOf(d).getMessage().toString());
		assertEquals("Exit Fireworks Show!", org.robolectric.Shadows.shadowOf(d).getTitle().toString());
		assertEquals("Yes", d.getButton(BUTTON_POSITIVE).getText().toString());
		assertEquals("Cancel", d.getButton(BUTTON_NEUTRAL).getText().toString());
	}

	@Test
	public void exitYesShowsTheAdThenReleasesAndEnds() throws Exception {
		answer(() -> {
			exitAsks();
			press(BUTTON_POSITIVE);
		});
		click(app._main.btnExit);
		assertTrue(logged("Interstitial stand-in: Show, no ad"));
		// Nothing ends inside the click; one millisecond of idling then releases the players,
		// _mdpfire[4] reaching END, and kills the process.
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		Launch.idle(1);
		MediaPlayer fire = player(main._mdpfire[4]);
		assertEquals(ShadowMediaPlayer.State.END, org.robolectric.Shadows.shadowOf(fire).getState());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void exitCancelLoadsTheAdAndGoesOn() {
		// Cancel loads a new interstitial, and the app keeps running after the queue idles.
		answer(() -> press(BUTTON_NEUTRAL));
		click(app._main.btnExit);
		assertTrue(logged("Interstitial stand-in: LoadAd, no ad"));
		Launch.idle(1);
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void backKeyAsksToExit() {
		// The key is consumed, yet the answer posted after it still runs inside the dialog, so the
		// exit question is opened from the queue during the idle.
		assertTrue(app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		answer(() -> {
			exitAsks();
			press(BUTTON_NEUTRAL);
		});
		Launch.idle(1);
		assertTrue(logged("Interstitial stand-in: LoadAd, no ad"));
		assertFalse(app.isFinishing());
	}
}
