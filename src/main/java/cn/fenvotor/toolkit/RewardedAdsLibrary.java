/*
 * Manages one rewarded video ad for a Cocos2d-x activity and passes its outcomes to native code.
 * initRewardedAds must run first: it stores the activity, provider and unit ID and, for Admob,
 * creates the ad and attaches the listener. startLoadAds starts the first load once, and
 * requestAds reloads when no ad is loaded or loading. The listener keeps the shared static flags
 * current and reports load and close results on the GL thread. Closing an ad schedules the next
 * load, and the lifecycle hooks pass resume, pause and destroy to the ad once loading has begun.
 */
package cn.fenvotor.toolkit;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Reward Ads Manager
 */
public class RewardedAdsLibrary {
	// init a holder point to get target activity
	static Cocos2dxActivity mTarget;
	/**
	 * ForTest is the default provider; with it every switch takes the default branch, so no ad is
	 * created and isRewardedAdLoaded returns false.
	 */
	static RewardedAdsType mRewardAdType = RewardedAdsType.ForTest;
	static String mAdsUnitID = "";
	static RewardedVideoAd mAdmobVideoAd = null;

	/**
	 * Set just before show and cleared when the ad closes, so other code can tell whether a video
	 * is on screen.
	 */
	public static boolean IsRewardedVideoWatching;

	/**
	 * True from the loadAd call until the listener reports loaded or failed; it stops a second
	 * load from overlapping the first.
	 */
	static boolean mIsRewardedVideoLoading = false;
	/**
	 * Set by the listener when an ad loads, cleared when the ad is shown or a load fails.
	 */
	static boolean mIsRewardedVideoLoaded = false;
	/**
	 * Set by onRewarded and read on close to choose between the viewed and cancelled callbacks.
	 */
	static boolean mIsRewardedVideoWatched = false;

	/**
	 * On any exception the stack trace is printed and mAdmobVideoAd stays null, so later loads and
	 * shows do nothing.
	 */
	public static void initRewardedAds(Cocos2dxActivity ctx, RewardedAdsType typeId, String adId) {
		mTarget = ctx;
		mRewardAdType = typeId;
		mAdsUnitID = adId;
		try {
			switch (mRewardAdType) {
				default: break;
				case Admob:
					mAdmobVideoAd = MobileAds.getRewardedVideoAdInstance(mTarget);
					// The listener is attached before any load so that no callback is missed.
					mAdmobVideoAd.setRewardedVideoAdListener(mAdmobListener);
					break;
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns the cached flag rather than asking the ad object, and false for any provider other
	 * than Admob.
	 */
	public static boolean isRewardedAdLoaded() {
		boolean ret = false;
		try {
			switch(mRewardAdType) {
				default: break;
				case Admob: ret = mIsRewardedVideoLoaded; break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return ret;
	}

	public static void startLoadAds() {
		if (mTarget == null) return;
		// One-shot guard: repeated calls do nothing, and show and the lifecycle hooks also stay
		// inactive until this flag is set.
		if (isStartLoaded) return;
		isStartLoaded = true;

		mTarget.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				loadAdmobRewardedAd();
			}
		});
	}

	/**
	 * The flags are checked on the caller's thread, then checked again inside loadAdmobRewardedAd
	 * on the UI thread.
	 */
	public static void requestAds() {
		if (mIsRewardedVideoLoaded
				|| mIsRewardedVideoLoading) return;

		mTarget.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				loadAdmobRewardedAd();
			}
		});
	}

	private static void loadAdmobRewardedAd() {
		if (mIsRewardedVideoLoading
				|| mAdmobVideoAd == null) return;

		// Also skips the load when the ad object already holds a loaded ad.
		if (mAdmobVideoAd.isLoaded()) return;

		Log.e("RewardedAds", "Rewarded Ads[Admob] loadAdmobRewardedAd...");
		try {
			// Set before loadAd so that a second load already posted to the UI thread returns
			// early.
			mIsRewardedVideoLoading = true;
			mAdmobVideoAd.loadAd(mAdsUnitID, getAdRequest(true));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void showReardedAd() {
		if (!isStartLoaded) return;
		switch (mRewardAdType) {
			default: break;
			case Admob: {
				mTarget.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// If no ad is ready, the call returns with no native callback.
						if (mAdmobVideoAd == null || !mAdmobVideoAd.isLoaded()) {
							return;
						}

						IsRewardedVideoWatching = true;
						mIsRewardedVideoLoaded = false;
						try {
							mAdmobVideoAd.show();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				break;
			}
		}
	}

	private static boolean isStartLoaded = false;
	private static RewardedVideoAdListener mAdmobListener = new RewardedVideoAdListener() {
		@Override
		public void onRewardedVideoAdLoaded() {
			Log.i("RewardedAds", "Rewarded Ads[Admob] onRewardedVideoAdLoaded!");
			// The flags are updated here, and the native notice is posted to the GL thread, where
			// Cocos2d-x native code runs.
			mIsRewardedVideoLoaded = true;
			mIsRewardedVideoLoading = false;

			mTarget.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					onNativeRewardedAdLoaded();
				}
			});
		}

		@Override
		public void onRewardedVideoAdOpened() {
			Log.i("RewardedAds", "Rewarded Ads[Admob] onRewardedVideoAdOpened!");
		}

		@Override
		public void onRewardedVideoStarted() {
			Log.i("RewardedAds", "Rewarded Ads[Admob] onRewardedVideoStarted!");
		}

		@Override
		public void onRewardedVideoAdClosed() {
			Log.i("RewardedAds", "Rewarded Ads[Admob] onRewardedVideoAdClosed");
			// For example, if onRewarded arrived before the close, onRewardedAdViewed runs; if the
			// user closed early with no reward, onRewardedAdCanceled runs.
			if (mIsRewardedVideoWatched) {
				mTarget.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						onRewardedAdViewed();
						Log.i("RewardedAds", "[Admob] onRewardedAdViewed");
					}
				});
			} else {
				mTarget.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						onRewardedAdCanceled();
						Log.i("RewardedAds", "[Admob] onRewardedAdCanceled");
					}
				});
			}
			// Reset so that the next ad starts out as not rewarded.
			mIsRewardedVideoWatched = false;
			IsRewardedVideoWatching = false;

			requestAdsAfterDelay();
		}

		@Override
		public void onRewardedVideoAdLeftApplication() {
			Log.i("RewardedAds", "Rewarded Ads[Admob] onRewardedVideoAdLeftApplication");
		}

		@Override
		public void onRewarded(RewardItem rewardItem) {
			Log.i("RewardedAds", "Rewarded Ads[Admob] onRewarded");
			mIsRewardedVideoWatched = true;
		}

		@Override
		public void onRewardedVideoAdFailedToLoad(int errCode) {
			// Clearing both flags lets a later requestAds try again; nothing here retries on its
			// own or tells native code.
			mIsRewardedVideoLoaded = false;
			mIsRewardedVideoLoading = false;

			String errorReason = "";
			// Codes not listed here give an empty reason in the log.
			switch(errCode) {
				case AdRequest.ERROR_CODE_INTERNAL_ERROR: errorReason = "Internal error"; break;
				case AdRequest.ERROR_CODE_INVALID_REQUEST: errorReason = "Invalid request"; break;
				case AdRequest.ERROR_CODE_NETWORK_ERROR: errorReason = "Network Error"; break;
				case AdRequest.ERROR_CODE_NO_FILL: errorReason = "No fill"; break;
			}
			Log.i("RewardedAds", "Rewarded Ads[Admob] onRewardedVideoAdFailedToLoad, error: " + errorReason);
		}

		@Override
		public void onRewardedVideoCompleted() {
			Log.i("RewardedAds", "Rewarded Ads[Admob] onRewardedVideoCompleted!");
		}
	};

	// reload a new rewarded ad after a short delay
	private static void requestAdsAfterDelay() {
		Timer timer = new Timer();
		TimerTask task = new TimerTask(){
			public void run() {
				mTarget.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loadAdmobRewardedAd();
					}
				});
				timer.cancel();
			}
		};
		// Fires once after 5000 ms on the Timer thread, so the load is posted back to the UI
		// thread; the timer is then cancelled so that its thread ends.
		timer.schedule(task, 5000);
	}

	private static AdRequest getAdRequest(boolean isTestMode) {
		return new AdRequest.Builder().build();
	}

	public static void onActivityResume() {
		if (!isStartLoaded) return;
		switch (mRewardAdType) {
			default: break;
			case Admob: {
				if (mAdmobVideoAd != null) mAdmobVideoAd.resume(mTarget);
				break;
			}
		}
	}

	public static void onActivityPause() {
		if (!isStartLoaded) return;
		switch (mRewardAdType) {
			default: break;
			case Admob: {
				if (mAdmobVideoAd != null) mAdmobVideoAd.pause(mTarget);
				break;
			}
		}
	}

	public static void onActivityDestroy() {
		if (!isStartLoaded) return;
		switch (mRewardAdType) {
			default: break;
			case Admob: {
				if (mAdmobVideoAd != null) mAdmobVideoAd.destroy(mTarget);
				break;
			}
		}
	}

	// provider reference
	public enum RewardedAdsType {
		ForTest(0),
		Admob(1);

		/**
		 * Numeric id returned by getValue: 0 for ForTest, 1 for Admob.
		 */
		private final int id;
		RewardedAdsType(int id){
			this.id = id;
		}

		public int getValue(){
			return this.id;
		}
	};

	/**
	 * Implemented in native code; the listener calls these only on the GL thread.
	 */
	public static native void onRewardedAdViewed();
	public static native void onRewardedAdCanceled();
	public static native void onRewardedAdClicked();         // TODO: if you need click event, please use it.
	public static native void onNativeRewardedAdLoaded();
}
