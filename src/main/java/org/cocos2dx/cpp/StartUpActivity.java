/*
 * Splash activity that hides the system bars, waits 300 ms, then opens AppActivity with no
 * transition and finishes itself. The delay runs on a Timer thread, which sends an empty message
 * to a handler bound to the main thread, so the activity switch runs on the main thread.
 * hideVirtualButton reads View's system UI flag constants by reflection and applies them to the
 * window's decor view.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import girlsgames.princess.makeup.fashion.R;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxReflectionHelper;

public class StartUpActivity extends Activity {
	/**
	 * Created without a Looper argument, the handler binds to the thread that builds the activity,
	 * the main thread; the message content is ignored.
	 */
	Handler mDelayInitHandler = new Handler() {
		@Override
		public void handleMessage(Message msg)
		{
			Intent intent = new Intent(StartUpActivity.this, AppActivity.class);
			startActivity(intent);
			// null_anim for both enter and exit hides the switch, and finish takes the splash
			// screen off the back stack.
			overridePendingTransition(R.anim.null_anim, R.anim.null_anim);
			StartUpActivity.this.finish();
		}
	};

	protected void hideVirtualButton() {
		// Runs only above KitKat; a NullPointerException is swallowed and leaves the bars as they
		// are.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
			try {
				int immersiveStickyValue = (Integer) Cocos2dxReflectionHelper.getConstantValue(View.class,
						"SYSTEM_UI_FLAG_IMMERSIVE_STICKY");

				int layoutHideNavigationValue = (Integer) Cocos2dxReflectionHelper.getConstantValue(
						View.class,
						"SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION");

				int layoutFullscreenValue = (Integer) Cocos2dxReflectionHelper.getConstantValue(
						View.class, "SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN");

				int hideNavigationValue = (Integer) Cocos2dxReflectionHelper.getConstantValue(
						View.class, "SYSTEM_UI_FLAG_HIDE_NAVIGATION");

				int fullscreenValue = (Integer) Cocos2dxReflectionHelper.getConstantValue(
						View.class, "SYSTEM_UI_FLAG_FULLSCREEN");

				int layoutStableValue = (Integer) Cocos2dxReflectionHelper.getConstantValue(
						View.class, "SYSTEM_UI_FLAG_LAYOUT_STABLE");

				// Lays content behind the bars, hides both the navigation and status bars, and
				// sticky immersive mode hides them again after the user swipes them in.
				int flags = layoutHideNavigationValue | layoutFullscreenValue |hideNavigationValue | fullscreenValue |
						immersiveStickyValue | layoutStableValue;

				Cocos2dxReflectionHelper.invokeInstanceMethod(this.getWindow().getDecorView(),
						"setSystemUiVisibility", new Class[]{Integer.TYPE}, new Object[]{flags});
			} catch (NullPointerException ex) {
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		hideVirtualButton();
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				mDelayInitHandler.sendEmptyMessage(0);
			}
		}, 300);
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	@Override
	public void onResume() {
		super.onResume();
	}
}
