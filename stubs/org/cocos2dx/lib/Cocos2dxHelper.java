/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxHelper, which no registry here serves: only the member
 * that the project calls.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.content.pm.PackageManager;

public class Cocos2dxHelper {
	/** The app's versionName, read from the package manager. */
	public static String getVersion() throws PackageManager.NameNotFoundException {
		Context context = Cocos2dxActivity.getContext();
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
	}
}
