// Stand-in for the B4A runtime's CanvasWrapper, for its BitmapWrapper and RectWrapper.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;

import anywheresoftware.b4a.BA;

public class CanvasWrapper {
	public static class BitmapWrapper {
		private Bitmap bitmap;

		/** Decodes a file of the assets, the one folder main.java loads from. */
		public void Initialize(String dir, String file) throws IOException {
			// The dir argument is ignored in this stub, unlike B4A, which reads the file from the
			// given folder.
			try (InputStream in = BA.applicationContext.getAssets().open(file)) {
				bitmap = BitmapFactory.decodeStream(in);
			}
		}

		public Bitmap getObject() {
			return bitmap;
		}
	}

	public static class RectWrapper {
		private final Rect rect = new Rect();

		public void Initialize(int left, int top, int right, int bottom) {
			rect.set(left, top, right, bottom);
		}

		public Rect getObject() {
			return rect;
		}

		public int getLeft() {
			return rect.left;
		}

		public void setLeft(int left) {
			rect.left = left;
		}

		public int getTop() {
			return rect.top;
		}

		public void setTop(int top) {
			rect.top = top;
		}

		public int getRight() {
			return rect.right;
		}

		public void setRight(int right) {
			rect.right = right;
		}

		public int getBottom() {
			return rect.bottom;
		}

		public void setBottom(int bottom) {
			rect.bottom = bottom;
		}
	}
}
