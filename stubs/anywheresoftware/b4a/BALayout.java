// Stand-in for the B4A runtime's BALayout: a ViewGroup that places each child where it was added.
package anywheresoftware.b4a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.keywords.Common;

public class BALayout extends ViewGroup {
	public BALayout(Context context) {
		super(context);
	}

	/** Sets the scale that DipToCurrent uses. */
	public static void setDeviceScale(float scale) {
		Common.Density = scale;
	}

	/** A child's left, top, width and height, in pixels. */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		public final int left, top;

		public LayoutParams(int left, int top, int width, int height) {
			super(width, height);
			this.left = left;
			this.top = top;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		for (int i = 0; i < getChildCount(); i++) {
			ViewGroup.LayoutParams p = getChildAt(i).getLayoutParams();
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(p.width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(p.height, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams p = (LayoutParams) child.getLayoutParams();
			child.layout(p.left, p.top, p.left + p.width, p.top + p.height);
		}
	}
}
