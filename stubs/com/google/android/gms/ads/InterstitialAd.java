/*
 * Stand-in for Google Mobile Ads' InterstitialAd, which is not served here; an ad service is not
 * rebuilt. A load on a non-empty unit id succeeds through a post to the main thread, and on an empty
 * one fails with ERROR_CODE_INVALID_REQUEST. show() opens a plain Dialog; dismissing it closes the ad.
 */
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
	private final Context mContext;
	private String mAdUnitId;
	private AdListener mAdListener;

	public InterstitialAd(Context context) {
		mContext = context;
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
				} else {
					mAdListener.onAdLoaded();
				}
			}
		});
	}

	public void show() {
		Dialog dialog = new Dialog(mContext);
		dialog.setTitle("Interstitial ad");
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				mAdListener.onAdClosed();
			}
		});
		dialog.show();
	}
}
