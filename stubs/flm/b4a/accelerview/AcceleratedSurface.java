// Stand-in for the AcceleratedSurface library's surface: a view whose drawing raises <eventname>_draw
// and whose touches raise <eventname>_touch.
package flm.b4a.accelerview;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import anywheresoftware.b4a.BA;

public class AcceleratedSurface {
	private View view;

	/** The third argument, hardware acceleration, is Android's default here. */
	public void Initialize(final BA ba, String eventName, boolean accelerated) {
		final String draw = eventName.toLowerCase(BA.cul) + "_draw", touch = eventName.toLowerCase(BA.cul) + "_touch";
		view = new View(ba.context) {
			@Override
			protected void onDraw(Canvas canvas) {
				ba.raiseEvent(AcceleratedSurface.this, draw, new AcceleratedCanvas(canvas));
			}

			@Override
			public boolean onTouchEvent(MotionEvent e) {
				ba.raiseEvent(AcceleratedSurface.this, touch, e.getAction(), (int) e.getX(), (int) e.getY(), e);
				return true;
			}
		};
	}

	public View getObject() {
		return view;
	}

	public void Invalidate() {
		view.invalidate();
	}
}
