package com.google.android.gms.ads;

/**
 * Plain stand-in for the Google ads request and its builder.
 */
public class AdRequest {

	public static class Builder {

		/** Names a test device; the stand-in keeps nothing. */
		public Builder addTestDevice(String device) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
