/*
 * Stand-in for Google Mobile Ads' InterstitialAd, which is not served here; an ad service is not
 * rebuilt. It loads as AdRequest says. show() opens a plain Dialog; dismissing it closes the ad.
 */
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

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
		request.load(mAdUnitId, mAdListener, null);
	}

	/**
	 * Unlike the SDK, which shows nothing until a load has succeeded, this opens the dialog
	 * whether or not a load has finished.
	 */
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
