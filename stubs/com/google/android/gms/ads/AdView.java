/*
 * Stand-in for the Google Mobile Ads SDK's banner view: ads are not rebuilt here and no network is
 * used. Once loaded it shows a plain grey bar of the banner's size; destroy hides it again.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
	private AdSize adSize;

	public AdView(Context context) {
		super(context);
		setVisibility(GONE);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void loadAd(AdRequest request) {
		float density = getResources().getDisplayMetrics().density;
		setMinimumWidth((int) (adSize.width * density));
		setMinimumHeight((int) (adSize.height * density));
		setBackgroundColor(Color.LTGRAY);
		setVisibility(VISIBLE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
		setVisibility(GONE);
	}
}
