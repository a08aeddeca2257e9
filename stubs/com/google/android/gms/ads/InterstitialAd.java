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
		// Loaded at once here; the library's loads asynchronously, and isLoaded turns true only
		// after a load succeeds.
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
	}
}
