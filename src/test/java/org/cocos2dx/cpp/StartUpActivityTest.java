/*
 * Runs the splash on its own and checks the system UI flags it sets on its decor view right away.
 * It then waits for the splash to open the game screen with no transition and to finish itself.
 * Finally it builds AppActivity from that intent to show that the handoff succeeds.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import girlsgames.princess.makeup.fashion.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start (README): the splash hides the bars, then opens the game screen. */
@RunWith(RobolectricTestRunner.class)
public class StartUpActivityTest {
	@Test
	public void splashHidesBarsThenOpensAppActivity() throws Exception {
		StartUpActivity splash = Robolectric.setupActivity(StartUpActivity.class);
		// The full immersive set: bars hidden, layout drawn behind them, and sticky, so a swipe
		// shows the bars only for a moment.
		int flags = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
		assertEquals(flags, splash.getWindow().getDecorView().getSystemUiVisibility());

		Intent next = AppLauncher.awaitNextActivity(splash);
		assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
		// null_anim is used as both the enter and the exit animation of the pending transition.
		assertEquals(R.anim.null_anim, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.null_anim, shadowOf(splash).getPendingTransitionExitAnimationResourceId());
		// The splash finishes itself, so it does not stay in the back stack behind the game
		// screen.
		assertTrue(splash.isFinishing());

		AppActivity app = Robolectric.buildActivity(AppActivity.class, next).setup().get();
		assertFalse(app.isFinishing());
	}
}
