/*
 * Stand-in for Google Mobile Ads' RewardedVideoAd, which is not served here; an ad service is not
 * rebuilt. A load on a non-empty unit id succeeds through a post to the main thread, and on an empty
 * one fails with ERROR_CODE_INVALID_REQUEST. show() opens a plain Dialog as the video: once
 * VIDEO_MILLIS have passed while it shows, the video completes and rewards; dismissing it closes the
 * ad, so a dialog closed early gives no reward.
 */
package com.google.android.gms.ads.reward;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
	/** How long the video plays. */
	public static final long VIDEO_MILLIS = 15000;

	private final Context mContext;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private RewardedVideoAdListener mListener;
	private boolean mLoaded = false;

	public RewardedVideoAd(Context context) {
		mContext = context;
	}

	public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
		mListener = listener;
	}

	public boolean isLoaded() {
		return mLoaded;
	}

	/**
	 * The request is ignored; only the unit id decides whether the load succeeds.
	 */
	public void loadAd(final String adUnitId, AdRequest request) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (adUnitId == null || adUnitId.isEmpty()) {
					mListener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
					return;
				}
				mLoaded = true;
				mListener.onRewardedVideoAdLoaded();
			}
		});
	}

	/**
	 * Opens the dialog even when no load has succeeded, where the SDK shows only a loaded ad;
	 * onRewardedVideoAdLeftApplication is never called.
	 */
	public void show() {
		mLoaded = false;
		final Runnable videoEnd = new Runnable() {
			@Override
			public void run() {
				mListener.onRewardedVideoCompleted();
				mListener.onRewarded(new RewardItem() {
				});
			}
		};
		Dialog dialog = new Dialog(mContext);
		dialog.setTitle("Rewarded video");
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				mHandler.removeCallbacks(videoEnd);
				mListener.onRewardedVideoAdClosed();
			}
		});
		dialog.show();
		mListener.onRewardedVideoAdOpened();
		mListener.onRewardedVideoStarted();
		mHandler.postDelayed(videoEnd, VIDEO_MILLIS);
	}

	// Nothing runs in the background between shows, so there is nothing to pause or resume.
	public void resume(Context context) {
	}

	public void pause(Context context) {
	}

	public void destroy(Context context) {
		mLoaded = false;
	}
}
