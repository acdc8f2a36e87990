// Stand-in for the B4A runtime's ViewWrapper: wraps a view whose click raises <eventname>_click.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import anywheresoftware.b4a.BA;

public abstract class ViewWrapper<T extends View> {
	public static int lastId;
	protected T view;

	protected abstract T createView(Context context);

	public void Initialize(final BA ba, String eventName) {
		view = createView(ba.context);
		view.setId(++lastId);
		// Only _click is wired in this stub, unlike B4A, which also raises _longclick when that
		// sub exists.
		final String click = eventName.toLowerCase(BA.cul) + "_click";
		if (ba.subExists(click))
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ba.raiseEvent(view, click);
				}
			});
	}

	public T getObject() {
		return view;
	}

	public void SetBackgroundImage(Bitmap bitmap) {
		view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
	}
}
