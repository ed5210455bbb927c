/*
 * Replaces parts of the ads SDK under Robolectric with recorders. MobileAds.initialize keeps its
 * context and app id. The AdView and RewardedVideoAd lifecycle methods each append a label to one
 * shared list, which keeps the order across both ad kinds. AppLauncher.launch clears the list
 * before each launch, while initContext and initAppId are simply overwritten by the next
 * initialize.
 */
package cn.fenvotor.toolkit;

import android.content.Context;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowView;

/** Records what the project hands to the ads SDK: its initialisation and the ads' lifecycle calls. */
public class AdsShadows {
	public static Context initContext;
	public static String initAppId;
	/**
	 * Shared by both ad shadows, so one list records how their calls interleave, such as banner
	 * pause then rewarded pause.
	 */
	public static final List<String> lifecycle = new ArrayList<>();

	@Implements(MobileAds.class)
	public static class ShadowMobileAds {
		@Implementation
		protected static void initialize(Context context, String applicationCode) {
			initContext = context;
			initAppId = applicationCode;
		}
	}

	@Implements(AdView.class)
	public static class ShadowAdView extends ShadowView {
		/**
		 * The SDK method body is not run; only the label is recorded.
		 */
		@Implementation
		protected void resume() {
			lifecycle.add("banner resume");
		}

		@Implementation
		protected void pause() {
			lifecycle.add("banner pause");
		}

		@Implementation
		protected void destroy() {
			lifecycle.add("banner destroy");
		}
	}

	@Implements(RewardedVideoAd.class)
	public static class ShadowRewardedVideoAd {
		/**
		 * The context argument is ignored; only the event is recorded.
		 */
		@Implementation
		protected void resume(Context context) {
			lifecycle.add("rewarded resume");
		}

		@Implementation
		protected void pause(Context context) {
			lifecycle.add("rewarded pause");
		}

		@Implementation
		protected void destroy(Context context) {
			lifecycle.add("rewarded destroy");
		}
	}
}
