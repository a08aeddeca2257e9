package com.google.android.gms.ads;

import android.content.Context;

/**
 * Plain stand-in for the Google interstitial ad: loading marks it loaded, showing shows nothing
 * and uses it up.
 */
public class InterstitialAd {

	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	/** Whether an ad is loaded. */
	public boolean a() {
		return loaded;
	}

	/** Shows the loaded ad. */
	public void b() {
		loaded = false;
	}
}
