// Plain stand-in for the interstitial ads library: it loads and shows no ad, and logs each call.
package mobi.mindware.admob.interstitial;

import anywheresoftware.b4a.BA;

public class AdmobInterstitialsAds {
	public void Initialize(BA ba, String eventName, String adUnitId) {
	}

	public void LoadAd(BA ba) {
		BA.LogInfo("Interstitial stand-in: LoadAd, no ad");
	}

	public void Show(BA ba) {
		BA.LogInfo("Interstitial stand-in: Show, no ad");
	}
}
