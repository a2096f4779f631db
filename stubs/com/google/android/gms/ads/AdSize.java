/*
 * Stand-in for the Google Mobile Ads SDK's AdSize: ads are not rebuilt here. Only the banner size
 * that Kana asks for, in dp.
 */
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
