/*
 * Wraps the AdMob banner view and interstitial for FunctionLibrary. The constructor only stores
 * the activity, the frame layout and the primary unit ids, so nothing loads until startLoadAds.
 * Public calls go to the UI thread through runOnUiThread. There, loadBanner and loadFullAd replace
 * the ad objects, and the SDK listeners set the loaded and loading flags that later calls read.
 * The layout setters only store a field and re-run layoutBanner, so they work whether or not the
 * banner exists yet.
 */
package cn.fenvotor.toolkit;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Banner and interstitial ads for FunctionLibrary. View work runs on the UI thread and the natives
 * are posted to the GL thread. A load that fails on a primary unit is tried once on the secondary
 * unit, where one is set.
 */
public class AdmobLibrary {
	private Cocos2dxActivity mTarget;
	private FrameLayout mFrameLayout;
	private String mBannerUnitId;
	private String mFullUnitId;
	/**
	 * An empty value means no secondary unit: getRetryUnitId then returns null, so a failed load
	 * is not retried.
	 */
	private String mSecondaryBannerUnitId = "";
	private String mSecondaryFullUnitId = "";

	private AdView mBannerView = null;
	private InterstitialAd mFullAd = null;

	/**
	 * Set only by the banner listener's onAdLoaded and cleared each time loadBanner makes a new
	 * view, so getBannerHeight reports 0 until the current view has an ad.
	 */
	private boolean mIsBannerLoaded = false;
	private boolean mIsBannerVisible = true;
	private boolean mIsBannerTop = false;
	private int mHorizontalAlignment = Gravity.CENTER_HORIZONTAL;

	/**
	 * Loading and loaded together keep doRequestFullAd from starting a second load while one is
	 * pending or while an ad waits to be shown.
	 */
	private boolean mIsFullAdLoading = false;
	private boolean mIsFullAdLoaded = false;

	public AdmobLibrary(Cocos2dxActivity activity, FrameLayout layout, String bannerUnitId, String fullUnitId) {
		mTarget = activity;
		mFrameLayout = layout;
		mBannerUnitId = bannerUnitId;
		mFullUnitId = fullUnitId;
	}

	/**
	 * These ids are read only when a load fails, so ids set after startLoadAds still apply to
	 * failures reported later.
	 */
	public void setSecondaryUnitIds(String bannerUnitId, String fullUnitId) {
		mSecondaryBannerUnitId = bannerUnitId;
		mSecondaryFullUnitId = fullUnitId;
	}

	/**
	 * Adds the banner on the first call only, and loads an interstitial unless one is loaded or
	 * loading.
	 */
	public void startLoadAds() {
		// The null check runs inside the posted task, so calls queued before the UI thread runs
		// still make one banner: the first task creates it and later tasks find it set.
		mTarget.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mBannerView == null) {
					loadBanner(mBannerUnitId);
				}
			}
		});
		doRequestFullAd();
	}

	public boolean isFullAdLoaded() {
		return mIsFullAdLoaded;
	}

	public void setBannerVisible(boolean visible) {
		mIsBannerVisible = visible;
		updateBannerLayout();
	}

	/**
	 * The banner's height in pixels while one is loaded and visible, else 0.
	 */
	public float getBannerHeight() {
		// Both flags must hold, so a banner that is loaded but hidden reports 0.
		if (mIsBannerLoaded && mIsBannerVisible) {
			// getHeightInPixels scales the dp height of the BANNER size by the activity's screen
			// density.
			return AdSize.BANNER.getHeightInPixels(mTarget);
		}
		return 0;
	}

	public void setBannerIsTop(boolean isTop) {
		mIsBannerTop = isTop;
		updateBannerLayout();
	}

	/**
	 * alignment is a horizontal android.view.Gravity value.
	 */
	public void setHorizontalAlignment(int alignment) {
		mHorizontalAlignment = alignment;
		updateBannerLayout();
	}

	public void doRequestFullAd() {
		mTarget.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mIsFullAdLoading || mIsFullAdLoaded) return;
				loadFullAd(mFullUnitId);
			}
		});
	}

	/**
	 * Shows the loaded interstitial, if any. withvideo is kept for the native side's call.
	 */
	public void doShowFullAd(boolean withvideo) {
		mTarget.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!mIsFullAdLoaded) return;
				// Cleared before show, so isFullAdLoaded is false while the ad is on screen; the
				// close listener starts the next load.
				mIsFullAdLoaded = false;
				mFullAd.show();
			}
		});
	}

	public void onResume() {
		// These three run on the caller's thread and do nothing until the task posted by
		// startLoadAds has made the banner.
		if (mBannerView != null) mBannerView.resume();
	}

	public void onPause() {
		if (mBannerView != null) mBannerView.pause();
	}

	public void onDestroy() {
		if (mBannerView != null) mBannerView.destroy();
	}

	/**
	 * Runs on the UI thread. A banner that failed on the primary unit is replaced by one on the
	 * secondary unit.
	 */
	private void loadBanner(final String unitId) {
		// A retry replaces the failed view: it is taken out of the frame and destroyed first, so
		// the frame never holds two banners.
		if (mBannerView != null) {
			mFrameLayout.removeView(mBannerView);
			mBannerView.destroy();
		}
		// Reset so getBannerHeight reports 0 until this new view has an ad.
		mIsBannerLoaded = false;
		mBannerView = new AdView(mTarget);
		mBannerView.setAdSize(AdSize.BANNER);
		mBannerView.setAdUnitId(unitId);
		mBannerView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				Log.i("AdmobLibrary", "banner loaded");
				mIsBannerLoaded = true;
				mTarget.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						FunctionLibrary.onBannerShow();
					}
				});
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				Log.i("AdmobLibrary", "banner failed to load, error: " + errorCode);
				// Example: the primary fails, so the retry id is the secondary; if that also
				// fails, getRetryUnitId(secondary, secondary) gives null, so each load makes at
				// most two attempts.
				String retryUnitId = getRetryUnitId(unitId, mSecondaryBannerUnitId);
				if (retryUnitId != null) loadBanner(retryUnitId);
			}
		});
		mFrameLayout.addView(mBannerView);
		// Applies the stored top or bottom, alignment and visibility to the new view, including
		// values set before it existed, since updateBannerLayout does nothing while mBannerView is
		// null.
		layoutBanner();
		mBannerView.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Runs on the UI thread. Each load makes a new interstitial on the given unit.
	 */
	private void loadFullAd(final String unitId) {
		// Set before the request goes out, so a doRequestFullAd task that runs meanwhile sees it
		// and returns.
		mIsFullAdLoading = true;
		mFullAd = new InterstitialAd(mTarget);
		mFullAd.setAdUnitId(unitId);
		mFullAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				Log.i("AdmobLibrary", "interstitial loaded");
				mIsFullAdLoading = false;
				mIsFullAdLoaded = true;
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				Log.i("AdmobLibrary", "interstitial failed to load, error: " + errorCode);
				// Cleared on failure as well as success, so a later doRequestFullAd can start a
				// new load.
				mIsFullAdLoading = false;
				String retryUnitId = getRetryUnitId(unitId, mSecondaryFullUnitId);
				if (retryUnitId != null) loadFullAd(retryUnitId);
			}

			@Override
			public void onAdClosed() {
				Log.i("AdmobLibrary", "interstitial closed");
				mTarget.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						FunctionLibrary.onInterstitialClosed();
					}
				});
				// Load the next one, so an ad is ready for the next show.
				loadFullAd(mFullUnitId);
			}
		});
		mFullAd.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * The unit to try after a load failed on failedUnitId: the secondary unit, unless none is set
	 * or it is the one that failed. Else null.
	 */
	private static String getRetryUnitId(String failedUnitId, String secondaryUnitId) {
		// The equals test ends the chain, so a failing secondary is never retried on itself; null
		// and empty both count as unset.
		if (secondaryUnitId == null || secondaryUnitId.isEmpty() || secondaryUnitId.equals(failedUnitId)) {
			return null;
		}
		return secondaryUnitId;
	}

	private void updateBannerLayout() {
		mTarget.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				layoutBanner();
			}
		});
	}

	/**
	 * Runs on the UI thread: the banner's gravity in the frame layout and its visibility.
	 */
	private void layoutBanner() {
		if (mBannerView == null) return;
		// The vertical and horizontal gravities are OR-ed; for example, top with Gravity.RIGHT
		// gives TOP|RIGHT, which puts the banner in the frame's top-right corner.
		int gravity = (mIsBannerTop ? Gravity.TOP : Gravity.BOTTOM) | mHorizontalAlignment;
		mBannerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
		// GONE rather than INVISIBLE, so the hidden banner takes no space in the frame.
		mBannerView.setVisibility(mIsBannerVisible ? View.VISIBLE : View.GONE);
	}
}
