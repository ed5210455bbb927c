/*
 * Checks AppActivity's wiring after AppLauncher's full start. It confirms that ads land in its
 * frame and that the SDK is initialised with initData's app id. It also checks that each lifecycle
 * step reaches the banner and the rewarded ad, in that order.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.fenvotor.toolkit.AdsShadows;
import cn.fenvotor.toolkit.FunctionLibrary;
import cn.fenvotor.toolkit.RewardedAdsLibrary;

import com.google.android.gms.ads.AdView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The game screen joins the bridge (J2), initialises the ads SDK (J8) and forwards its lifecycle (J7). */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	@Test
	public void bridgeWorksThroughTheNewActivity() throws Exception {
		AppActivity app = AppLauncher.launch().get();
		FunctionLibrary.startLoadAds();
		shadowOf(Looper.getMainLooper()).idle();
		// initData handed this activity's frame layout to the ad library
		assertTrue(AppLauncher.frameOf(app).getChildAt(0) instanceof AdView);
	}

	@Test
	public void initAdsInitialisesTheSdkWithTheAppId() throws Exception {
		AppActivity app = AppLauncher.launch().get();
		// initAds passes the application context, not the activity itself.
		assertSame(app.getApplicationContext(), AdsShadows.initContext);
		assertEquals("ca-app-pub-3940256099942544~3347511713", AdsShadows.initAppId);
	}

	@Test
	public void lifecycleReachesBannerAndRewardedAd() throws Exception {
		ActivityController<AppActivity> app = AppLauncher.launch();
		FunctionLibrary.startLoadAds();
		RewardedAdsLibrary.startLoadAds();
		shadowOf(Looper.getMainLooper()).idle();
		// setup left the activity resumed, so the chain starts with a pause; stop adds no entries
		// because AppActivity forwards nothing on stop, and each event logs the banner before the
		// rewarded ad.
		app.pause().resume().pause().stop().destroy();
		assertEquals(Arrays.asList("banner pause", "rewarded pause", "banner resume", "rewarded resume",
				"banner pause", "rewarded pause", "banner destroy", "rewarded destroy"), AdsShadows.lifecycle);
	}
}
