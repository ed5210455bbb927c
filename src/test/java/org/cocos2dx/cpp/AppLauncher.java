/*
 * Resets the static counters and flags, runs the splash, and waits for its timer to send the next
 * intent. It then builds the game screen from that intent with setup, which takes it through
 * create, start and resume. That way FunctionLibrary holds this activity before any test calls it.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.fenvotor.toolkit.AdsShadows;
import cn.fenvotor.toolkit.RewardedAdsLibrary;
import cn.fenvotor.toolkit.ShadowFunctionLibrary;
import cn.fenvotor.toolkit.ShadowRewardedAdsLibrary;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's start, as README runs it: the launcher StartUpActivity, then the AppActivity that it
 * opens. The bridge's static state is reset first, as in a new process.
 */
public class AppLauncher {
	public static ActivityController<AppActivity> launch() throws Exception {
		// setAccessible lets reflection reach these flags whatever their access, and null works as
		// the target because they are static; a renamed field makes launch throw
		// NoSuchFieldException.
		for (String flag : new String[] {"isStartLoaded", "mIsRewardedVideoLoading", "mIsRewardedVideoLoaded",
				"mIsRewardedVideoWatched"}) {
			Field field = RewardedAdsLibrary.class.getDeclaredField(flag);
			field.setAccessible(true);
			field.setBoolean(null, false);
		}
		ShadowFunctionLibrary.bannerShows = ShadowFunctionLibrary.interstitialCloses = 0;
		ShadowRewardedAdsLibrary.loads = ShadowRewardedAdsLibrary.views = ShadowRewardedAdsLibrary.cancels = 0;
		AdsShadows.lifecycle.clear();

		// setupActivity creates, starts and resumes the splash, which starts its timer.
		StartUpActivity splash = Robolectric.setupActivity(StartUpActivity.class);
		return Robolectric.buildActivity(AppActivity.class, awaitNextActivity(splash)).setup();
	}

	/** The frame layout that the game screen shows and hands to the bridge. */
	public static FrameLayout frameOf(AppActivity app) {
		// The first child of the content view is the frame layout the activity set up, and tests
		// find banners among its children.
		return (FrameLayout) ((ViewGroup) app.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Waits, up to 5 s, for the splash's timer to start the next activity. */
	static Intent awaitNextActivity(StartUpActivity splash) throws InterruptedException {
		// 100 rounds of 50 ms give the 5 s limit; the real sleeps let the timer's time pass, and
		// each idle runs what the timer posted to the main looper before the started-activity
		// queue is read.
		for (int i = 0; i < 100; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(splash).getNextStartedActivity();
			if (next != null) return next;
		}
		throw new AssertionError("the splash opened no activity");
	}
}
