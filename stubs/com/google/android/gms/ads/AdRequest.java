/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest: ads are not rebuilt here. A request carries
 * nothing; it only lets Kana's code ask for a banner.
 */
package com.google.android.gms.ads;

public final class AdRequest {
	private AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
