/*
 * Stands in for FunctionLibrary's native callbacks with static counters, which AppLauncher.launch
 * resets to 0 before each launch, so every test counts from zero.
 */
package cn.fenvotor.toolkit;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The game's native side of FunctionLibrary, which has no library here: counts the calls. */
@Implements(FunctionLibrary.class)
public class ShadowFunctionLibrary {
	public static int bannerShows;
	public static int interstitialCloses;

	@Implementation
	protected static void onBannerShow() {
		bannerShows++;
	}

	@Implementation
	protected static void onInterstitialClosed() {
		interstitialCloses++;
	}
}
