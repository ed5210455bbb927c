/*
 * Replaces RewardedAdsLibrary's three native callbacks with static counters for loads, watched
 * views and cancels; AppLauncher.launch zeroes all three, so a test sees only its own calls.
 */
package cn.fenvotor.toolkit;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The game's native side of RewardedAdsLibrary, which has no library here: counts the calls. */
@Implements(RewardedAdsLibrary.class)
public class ShadowRewardedAdsLibrary {
	public static int loads;
	public static int views;
	public static int cancels;

	@Implementation
	protected static void onNativeRewardedAdLoaded() {
		loads++;
	}

	@Implementation
	protected static void onRewardedAdViewed() {
		views++;
	}

	@Implementation
	protected static void onRewardedAdCanceled() {
		cancels++;
	}
}
