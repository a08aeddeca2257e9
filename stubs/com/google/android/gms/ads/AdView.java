package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plain stand-in for the Google ads banner view: a view for layouts that loads no ad.
 */
public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Does nothing here, unlike the library's, which requests a banner ad.
	 */
	public void loadAd(AdRequest request) {
	}
}
