/*
 * Stand-in for Google Mobile Ads' MobileAds, which is not served here; an ad service is not rebuilt.
 * Only the members that the project calls.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
	public static void initialize(Context context, String applicationCode) {
		Log.i("MobileAds", "initialize " + applicationCode);
	}

	public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
		// Each call makes a new instance, where the SDK returns one shared singleton.
		return new RewardedVideoAd(context);
	}
}
