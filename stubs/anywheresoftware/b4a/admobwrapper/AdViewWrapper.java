// Plain stand-in for the AdMob library's banner view: an empty view where the banner would be; it loads no ad.
package anywheresoftware.b4a.admobwrapper;

import android.view.View;

import anywheresoftware.b4a.BA;

public class AdViewWrapper {
	private View view;

	public void Initialize(BA ba, String eventName, String adUnitId) {
		view = new View(ba.context);
	}

	public View getObject() {
		return view;
	}

	public void LoadAd() {
		BA.LogInfo("Banner stand-in: LoadAd, no ad");
	}

	public void BringToFront() {
		view.bringToFront();
	}
}
