/*
 * Checks RewardedAdsLibrary's load, show and reward path on a launched game screen. loadAndShow
 * brings an ad on screen as a dialog, and each test then ends the video in a different way.
 * ShadowRewardedAdsLibrary counts which native callback fired.
 */
package cn.fenvotor.toolkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.time.Duration;

import org.cocos2dx.cpp.AppLauncher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Rewarded video (J6), called as the game calls RewardedAdsLibrary. */
@RunWith(RobolectricTestRunner.class)
public class RewardedAdsLibraryTest {
	/**
	 * Shared setup: exactly one loaded callback must fire before the ad is shown.
	 */
	private static void loadAndShow() throws Exception {
		AppLauncher.launch();
		RewardedAdsLibrary.startLoadAds();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(RewardedAdsLibrary.isRewardedAdLoaded());
		assertEquals(1, ShadowRewardedAdsLibrary.loads);
		RewardedAdsLibrary.showReardedAd();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void watchedVideoRewardsThenRequestLoadsAgain() throws Exception {
		loadAndShow();
		// Advancing the main looper's clock by the full video length before closing makes the
		// video count as watched.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RewardedVideoAd.VIDEO_MILLIS));
		ShadowDialog.getLatestDialog().dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowRewardedAdsLibrary.views);
		// A watched video reports one view and no cancel.
		assertEquals(0, ShadowRewardedAdsLibrary.cancels);

		// After a show the loaded state stays false until requestAds loads a new ad.
		assertFalse(RewardedAdsLibrary.isRewardedAdLoaded());
		RewardedAdsLibrary.requestAds();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(RewardedAdsLibrary.isRewardedAdLoaded());
	}

	@Test
	public void videoClosedEarlyCancels() throws Exception {
		loadAndShow();
		// Dismissing without advancing the clock ends the video early, which reports a cancel
		// instead of a view.
		ShadowDialog.getLatestDialog().dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ShadowRewardedAdsLibrary.views);
		assertEquals(1, ShadowRewardedAdsLibrary.cancels);
	}

	@Test
	public void failedLoadClearsTheFlagsSoARequestLoadsAgain() throws Exception {
		AppLauncher.launch();
		String unitId = RewardedAdsLibrary.mAdsUnitID;
		// Swapping the unit id makes the load fail; the test then checks that the loading flag was
		// cleared and that requestAds loads again once the real id is back.
		RewardedAdsLibrary.mAdsUnitID = "";
		RewardedAdsLibrary.startLoadAds();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(RewardedAdsLibrary.mIsRewardedVideoLoading);
		assertFalse(RewardedAdsLibrary.isRewardedAdLoaded());

		RewardedAdsLibrary.mAdsUnitID = unitId;
		RewardedAdsLibrary.requestAds();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(RewardedAdsLibrary.isRewardedAdLoaded());
	}
}
