/*
 * Stand-in for Google Mobile Ads' AdView, which is not served here; an ad service is not rebuilt.
 * Loads as AdRequest says. A loaded banner is a plain solid strip of its AdSize.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private AdSize mAdSize;
	private String mAdUnitId;
	private AdListener mAdListener;
	private boolean mLoaded = false;

	public AdView(Context context) {
		super(context);
		setBackgroundColor(0xFF2E7D32);
	}

	public void setAdSize(AdSize adSize) {
		mAdSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		mAdListener = adListener;
	}

	/**
	 * The SDK throws if the size or unit id is unset; here a missing unit id reaches the listener
	 * as an invalid request.
	 */
	public void loadAd(AdRequest request) {
		request.load(mAdUnitId, mAdListener, new Runnable() {
			@Override
			public void run() {
				mLoaded = true;
				requestLayout();
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mLoaded) {
			setMeasuredDimension(mAdSize.getWidthInPixels(getContext()), mAdSize.getHeightInPixels(getContext()));
		} else {
			setMeasuredDimension(0, 0);
		}
	}

	// Nothing runs in the background here, so there is nothing to pause or resume.
	public void resume() {
	}

	public void pause() {
	}

	public void destroy() {
		mLoaded = false;
		requestLayout();
	}
}
