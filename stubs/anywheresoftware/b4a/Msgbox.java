// Stand-in for the B4A runtime's Msgbox: runs a modal dialog and closes an open one.
package anywheresoftware.b4a;

import android.app.Dialog;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;

public class Msgbox {
	public static boolean isDismissing;
	private static Dialog visible;

	/** Ends the sub that waits on a dialog that the runtime closed. */
	static class Dismissed extends RuntimeException {
	}

	/** Closes the open dialog, as the activity leaves; the sub that waits on it goes no further. */
	public static void dismiss(boolean force) {
		Dialog d = visible;
		if (d != null) {
			isDismissing = true;
			visible = null;
			d.dismiss();
		}
	}

	/** Shows the dialog and dispatches the main queue's messages until it is dismissed. */
	public static void waitForDialog(Dialog dialog) {
		visible = dialog;
		dialog.show();
		try {
			Method next = MessageQueue.class.getDeclaredMethod("next");
			next.setAccessible(true);
			while (dialog.isShowing()) {
				Message msg = (Message) next.invoke(Looper.myQueue());
				msg.getTarget().dispatchMessage(msg);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		if (visible != dialog)
			throw new Dismissed();
		visible = null;
	}
}
