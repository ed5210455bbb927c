/*
 * Stand-in for Google Mobile Ads' RewardedVideoAdListener, which is not served here: the callbacks
 * that the project implements.
 */
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
	void onRewardedVideoAdLoaded();

	void onRewardedVideoAdOpened();

	void onRewardedVideoStarted();

	void onRewardedVideoAdClosed();

	void onRewardedVideoAdLeftApplication();

	void onRewarded(RewardItem rewardItem);

	void onRewardedVideoAdFailedToLoad(int errorCode);

	void onRewardedVideoCompleted();
}
