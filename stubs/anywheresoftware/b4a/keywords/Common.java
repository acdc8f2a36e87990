// Stand-in for the B4A runtime's Common: the keywords that main.java calls.
package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper;

public class Common {
	public static final boolean True = true, False = false;
	public static final Object Null = null;
	public static float Density = 1;
	public static final KeyCodes KeyCodes = new KeyCodes();
	private static final Random random = new Random();

	public static class File {
		public static String getDirAssets() {
			return "AssetsDir";
		}
	}

	public static class Gravity {
		public static final int FILL = android.view.Gravity.FILL;
	}

	public static class DialogResponse {
		public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE, CANCEL = DialogInterface.BUTTON_NEUTRAL,
				NEGATIVE = DialogInterface.BUTTON_NEGATIVE;
	}

	/** The display's size in pixels. */
	public static class LayoutValues {
		public int Width, Height;

		@Override
		public String toString() {
			return Width + " x " + Height;
		}
	}

	/** A random integer from min (inclusive) to max (exclusive). */
	public static int Rnd(int min, int max) {
		return min + random.nextInt(max - min);
	}

	public static boolean Not(boolean value) {
		return !value;
	}

	public static void Log(String message) {
		BA.LogInfo(message);
	}

	public static BitmapWrapper LoadBitmap(String dir, String file) throws IOException {
		BitmapWrapper bw = new BitmapWrapper();
		bw.Initialize(dir, file);
		return bw;
	}

	public static LayoutValues GetDeviceLayoutValues(BA ba) {
		DisplayMetrics dm = ba.context.getResources().getDisplayMetrics();
		LayoutValues lv = new LayoutValues();
		lv.Width = dm.widthPixels;
		lv.Height = dm.heightPixels;
		return lv;
	}

	public static int DipToCurrent(int dip) {
		return (int) (dip * Density);
	}

	/** Raises the sub after the current one; a call to a paused activity waits until it resumes. */
	public static void CallSubDelayed(BA mine, Object module, String sub) {
		// The module argument is ignored in this stub, which raises the sub through the caller's
		// own BA, while B4A's CallSubDelayed raises it in the given module.
		mine.raiseEventFromHandler(sub);
	}

	public static void ExitApplication() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/** A modal dialog: returns the DialogResponse of the button pressed, CANCEL when dismissed otherwise. */
	public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative,
			Bitmap icon, BA ba) {
		final int[] result = {DialogResponse.CANCEL};
		DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				result[0] = which;
			}
		};
		// main.java gives no icon
		AlertDialog.Builder b = new AlertDialog.Builder(ba.context).setMessage(message).setTitle(title);
		if (positive.length() > 0)
			b.setPositiveButton(positive, click);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, click);
		if (negative.length() > 0)
			b.setNegativeButton(negative, click);
		Msgbox.waitForDialog(b.create());
		return result[0];
	}

	/** A modal list of the map's keys, checked as their values; OK writes the checked states back. */
	public static void InputMap(Map map, CharSequence title, BA ba) {
		final ArrayList<Object> keys = new ArrayList<Object>(map.getObject().keySet());
		final String[] items = new String[keys.size()];
		final boolean[] checked = new boolean[keys.size()];
		for (int i = 0; i < items.length; i++) {
			items[i] = String.valueOf(keys.get(i));
			checked[i] = BA.ObjectToBoolean(map.Get(keys.get(i)));
		}
		final boolean[] ok = {false};
		Msgbox.waitForDialog(new AlertDialog.Builder(ba.context).setTitle(title)
				.setMultiChoiceItems(items, checked, new DialogInterface.OnMultiChoiceClickListener() {
					public void onClick(DialogInterface dialog, int which, boolean isChecked) {
						checked[which] = isChecked;
					}
				}).setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						ok[0] = true;
					}
				}).create());
		if (ok[0])
			for (int i = 0; i < items.length; i++)
				map.Put(keys.get(i), checked[i]);
	}
}
