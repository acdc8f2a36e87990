// Stand-in for the B4A runtime's PanelWrapper: a BALayout panel.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;

import anywheresoftware.b4a.BALayout;

public class PanelWrapper extends ViewWrapper<BALayout> {
	@Override
	protected BALayout createView(Context context) {
		return new BALayout(context);
	}

	public void AddView(View child, int left, int top, int width, int height) {
		view.addView(child, new BALayout.LayoutParams(left, top, width, height));
	}

	/** The height the panel was added with, known before any layout. */
	public int getHeight() {
		return view.getLayoutParams().height;
	}
}
