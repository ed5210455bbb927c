/*
 * Creates the game screen and wires its lifecycle to the ad libraries. onCreate hands this
 * activity and its frame layout to FunctionLibrary, starts the SDK with initAds, then sets up
 * rewarded video. Each lifecycle method calls super, then forwards to both libraries.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;

import cn.fenvotor.toolkit.FunctionLibrary;
import cn.fenvotor.toolkit.RewardedAdsLibrary;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game screen. It joins the bridge to this activity and forwards its lifecycle to the ads.
 * The unit ids are Google's public test ids.
 */
public class AppActivity extends Cocos2dxActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, so the activity and its frame layout are set up first;
		// initAds comes after because it passes the last argument here, the app id, to
		// MobileAds.initialize.
		FunctionLibrary.initData(this, mFrameLayout, "ca-app-pub-3940256099942544/6300978111",
				"ca-app-pub-3940256099942544/1033173712", "", "ca-app-pub-3940256099942544~3347511713");
		FunctionLibrary.initAds();
		RewardedAdsLibrary.initRewardedAds(this, RewardedAdsLibrary.RewardedAdsType.Admob,
				"ca-app-pub-3940256099942544/5224354917");
	}

	@Override
	public void onResume() {
		super.onResume();
		FunctionLibrary.onResume();
		RewardedAdsLibrary.onActivityResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		FunctionLibrary.onPause();
		RewardedAdsLibrary.onActivityPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Banner calls come before rewarded ones in every hook, and AppActivityTest checks that
		// order.
		FunctionLibrary.onDestroy();
		RewardedAdsLibrary.onActivityDestroy();
	}
}
