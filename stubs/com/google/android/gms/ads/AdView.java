/*
 * Stand-in for Google Mobile Ads' AdView, which is not served here; an ad service is not rebuilt.
 * A load on a non-empty unit id succeeds through a post to the main thread, and on an empty one
 * fails with ERROR_CODE_INVALID_REQUEST. A loaded banner is a plain solid strip of its AdSize.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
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

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mAdUnitId == null || mAdUnitId.isEmpty()) {
					mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
					return;
				}
				mLoaded = true;
				requestLayout();
				mAdListener.onAdLoaded();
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
