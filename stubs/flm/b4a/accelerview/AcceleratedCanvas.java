// Stand-in for the AcceleratedSurface library's canvas: draws onto the surface's Canvas.
package flm.b4a.accelerview;

import android.graphics.Canvas;
import android.graphics.Rect;

import anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper;

public class AcceleratedCanvas {
	private final Canvas canvas;

	public AcceleratedCanvas(Canvas canvas) {
		this.canvas = canvas;
	}

	/** Draws the bitmap's src part (all of it when null) into dest. */
	public void DrawBitmap(BitmapWrapper bitmap, Rect src, Rect dest) {
		canvas.drawBitmap(bitmap.getObject(), src, dest, null);
	}
}
