/*
 * Checks FunctionLibrary's device and app queries after a launch. Each test feeds values in
 * through Robolectric shadows for Wi-Fi, telephony, the package manager, the activity manager,
 * StatFs and storage state. It then compares the strings returned to the game.
 */
package cn.fenvotor.toolkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.AppLauncher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWifiInfo;

/** Device and app info (J9 to J15), called as the game calls FunctionLibrary. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
	@Test
	public void deviceIdentifyTriesWifiMacThenImeiThenSimSerial() throws Exception {
		AppActivity app = AppLauncher.launch().get();
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		// Later changes to wifi are seen by the next query, which the assertions below rely on.
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDeviceId("356938035643809");
		shadowOf(telephony).setSimSerialNumber("8991101200003204510");
		shadowOf(wifi).setMacAddress("02:1a:3b:4c:5d:6e");
		// Colons are stripped from the MAC and wifi is put in front, so 02:1a:3b:4c:5d:6e gives
		// wifi021a3b4c5d6e; the IMEI and SIM serial are used only when the MAC is missing.
		assertEquals("wifi021a3b4c5d6e", FunctionLibrary.GetDeviceIdentify());
		shadowOf(wifi).setMacAddress(null);
		// With no MAC, the IMEI is used with the imei prefix.
		assertEquals("imei356938035643809", FunctionLibrary.GetDeviceIdentify());
		shadowOf(telephony).setDeviceId(null);
		// With no IMEI either, the SIM serial is used with the sn prefix.
		assertEquals("sn8991101200003204510", FunctionLibrary.GetDeviceIdentify());
		shadowOf(telephony).setSimSerialNumber("");
		// An empty serial counts as missing, so with all three gone the result is an empty string.
		assertEquals("", FunctionLibrary.GetDeviceIdentify());
	}

	@Test
	public void installAppsSkipsSystemAndUnversionedApps() throws Exception {
		AppActivity app = AppLauncher.launch().get();
		install(app, "com.example.user", "1.2", 0);
		install(app, "com.example.system", "1.0", ApplicationInfo.FLAG_SYSTEM);
		install(app, "com.example.unversioned", null, 0);
		String apps = FunctionLibrary.GetInstallApps();
		// Entries are comma-separated package;label pairs, and wrapping the list in commas lets
		// contains match a whole entry at either end; the label is expected as MyApp, without the
		// space in My App.
		assertTrue(apps, ("," + apps + ",").contains(",com.example.user;MyApp,"));
		// A system flag or a null versionName keeps an app off the list.
		assertFalse(apps, apps.contains("com.example.system"));
		assertFalse(apps, apps.contains("com.example.unversioned"));
	}

	private static void install(Context context, String packageName, String versionName, int flags) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionName = versionName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = "My App";
		info.applicationInfo.flags = flags;
		shadowOf(context.getPackageManager()).installPackage(info);
	}

	@Test
	public void versionComesFromTheManifest() throws Exception {
		AppLauncher.launch();
		// All three values come from the manifest, whose version name is 1.0 and version code is
		// 1.
		assertEquals("1.0", FunctionLibrary.getVersion());
		assertEquals(1, FunctionLibrary.getCurVersionCode());
		assertEquals("1.0", FunctionLibrary.getCurVersionName());
	}

	@Test
	public void orientationFollowsTheConfiguration() throws Exception {
		AppLauncher.launch();
		assertTrue(FunctionLibrary.isScreenOriatationPortrait());
		// The +land qualifier switches the current configuration to landscape.
		RuntimeEnvironment.setQualifiers("+land");
		assertFalse(FunctionLibrary.isScreenOriatationPortrait());
	}

	@Test
	public void memoryIsInMegabytes() throws Exception {
		AppActivity app = AppLauncher.launch().get();
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		memory.totalMem = 2048L * 1024 * 1024;
		memory.availMem = 512L * 1024 * 1024;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		// Bytes are divided into megabytes and printed as a float: 2048 × 1024 × 1024 bytes gives
		// 2048.0.
		assertEquals("2048.0", FunctionLibrary.getTotalMemory());
		assertEquals("512.0", FunctionLibrary.getMemoryFree());
		assertEquals("0.0", FunctionLibrary.getMemInfoIype("SwapTotal"));
	}

	@Test
	public void internalTotalSpaceIsFormatted() throws Exception {
		AppLauncher.launch();
		// The arguments are the block count, free blocks and available blocks; with the shadow's
		// 4096-byte blocks, 1000 blocks make 4,096,000 bytes, shown to two decimals in units of
		// 1,000,000 bytes as 4.10 MB.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 10, 10);
		assertEquals("4.10 MB", FunctionLibrary.getInternalToatalSpace());
	}

	@Test
	public void screenshotsPathIsTheStorageRootWhileMounted() throws Exception {
		AppLauncher.launch();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), FunctionLibrary.getScreenshotsPath());
		// Unmounted storage gives an empty string rather than a path.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		assertEquals("", FunctionLibrary.getScreenshotsPath());
	}
}
