/*
 * Checks AdmobLibrary through FunctionLibrary's static calls on a freshly launched game screen,
 * letting the main looper run the posted UI work between calls. ShadowFunctionLibrary counts the
 * native callbacks, so a count of 1 shows the listener fired exactly once.
 */
package cn.fenvotor.toolkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.AppLauncher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Banner and interstitial ads (J3, J4, J5), called as the game calls FunctionLibrary. */
@RunWith(RobolectricTestRunner.class)
public class AdmobLibraryTest {
	private static void idle() {
		// Runs every task queued on the main looper, including the runOnUiThread work and whatever
		// the ad loads post there.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void bannerLoadsShowsAndHides() throws Exception {
		FrameLayout frame = AppLauncher.frameOf(AppLauncher.launch().get());
		FunctionLibrary.startLoadAds();
		// A second call made before the UI thread runs must not add a second banner.
		FunctionLibrary.startLoadAds();
		idle();
		assertEquals(1, frame.getChildCount());
		View banner = frame.getChildAt(0);
		assertTrue(banner instanceof AdView);
		assertEquals(1, ShadowFunctionLibrary.bannerShows);
		assertTrue(FunctionLibrary.getBannerHeight() > 0);
		assertTrue(banner.isShown());

		FunctionLibrary.setBannerVisible(false);
		idle();
		// Hiding alone brings the height to 0, even though the banner is still loaded.
		assertEquals(0, FunctionLibrary.getBannerHeight(), 0);
		assertFalse(banner.isShown());
	}

	@Test
	public void bannerGravityFollowsTopAndAlignment() throws Exception {
		FrameLayout frame = AppLauncher.frameOf(AppLauncher.launch().get());
		// Set before any banner exists: the value is stored and applied when the view is created.
		FunctionLibrary.setBannerIsTop(true);
		FunctionLibrary.startLoadAds();
		idle();
		View banner = frame.getChildAt(0);
		assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);

		FunctionLibrary.setBannerIsTop(false);
		FunctionLibrary.setHorizontalAlignment(Gravity.RIGHT);
		idle();
		// Bottom and right are OR-ed, with no centring left over from the default alignment.
		assertEquals(Gravity.BOTTOM | Gravity.RIGHT, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
	}

	@Test
	public void interstitialLoadsShowsAndReloadsAfterClose() throws Exception {
		AppLauncher.launch();
		assertFalse(FunctionLibrary.isFullAdFinished());
		FunctionLibrary.doRequestFullAd();
		idle();
		// The state turns true only once the requested load has completed.
		assertTrue(FunctionLibrary.isFullAdFinished());

		FunctionLibrary.doShowFullAd(true);
		idle();
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		// Showing clears the loaded state at once.
		assertFalse(FunctionLibrary.isFullAdFinished());
		ad.dismiss();
		idle();
		// Closing sends one native callback and starts the next load, which makes an ad ready
		// again.
		assertEquals(1, ShadowFunctionLibrary.interstitialCloses);
		assertTrue(FunctionLibrary.isFullAdFinished());
	}

	@Test
	public void failedPrimaryLoadsTryTheSecondaryUnits() throws Exception {
		AppActivity app = AppLauncher.launch().get();
		FrameLayout frame = AppLauncher.frameOf(app);
		// Re-initialises with primary ids that fail, so any ad that loads comes from the secondary
		// ids set next.
		FunctionLibrary.initData(app, frame, "", "", "", "");
		FunctionLibrary.setAdmobSecondaryIds("ca-app-pub-3940256099942544/6300978111",
				"ca-app-pub-3940256099942544/1033173712");
		FunctionLibrary.startLoadAds();
		idle();
		assertEquals(1, ShadowFunctionLibrary.bannerShows);
		assertEquals(1, frame.getChildCount());
		assertTrue(FunctionLibrary.isFullAdFinished());
	}
}
