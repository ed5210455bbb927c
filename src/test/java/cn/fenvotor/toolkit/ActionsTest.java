/*
 * Drives FunctionLibrary's actions against a launched game screen under Robolectric. Each test
 * calls a static action and idles the main looper so work posted to the UI thread runs. It then
 * inspects the started intent, a file, the vibrator or a toast. Before each test, launch resets
 * shared static state through AppLauncher and marks external storage as mounted, so the screenshot
 * paths resolve under the storage root.
 */
package cn.fenvotor.toolkit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;

import java.io.File;
import java.nio.file.Files;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.AppLauncher;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

/** Actions (J16 to J24), called as the game calls FunctionLibrary. */
@RunWith(RobolectricTestRunner.class)
public class ActionsTest {
	private AppActivity app;

	@Before
	public void launch() throws Exception {
		app = AppLauncher.launch().get();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** The next activity that the game screen started, once the UI thread has run. */
	private Intent started() {
		// The idle must come first: getNextStartedActivity takes the intent off the queue, so
		// reading before the posted work runs would return null.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	private static void assertView(String url, Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// Parsed Uri objects are compared, so the whole string, scheme included, must match.
		assertEquals(Uri.parse(url), intent.getData());
	}

	@Test
	public void storeAndWebLinksOpen() {
		FunctionLibrary.openWebUrl("https://example.com/more");
		assertView("https://example.com/more", started());
		FunctionLibrary.doRate();
		// Rating opens the store details page of this app's own package.
		assertView("market://details?id=girlsgames.princess.makeup.fashion", started());
		FunctionLibrary.doListDeveloperApps("Some Developer");
		// The developer name goes into the query as given, spaces included, with no encoding.
		assertView("market://search?q=pub:Some Developer", started());
	}

	@Test
	public void openStoreUrlLaunchesAnInstalledAppElseItsStorePage() {
		// On the first call no app with that package has a launcher activity, so the action falls
		// back to the store details page.
		FunctionLibrary.doOpenStoreUrl("com.example.other");
		assertView("market://details?id=com.example.other", started());

		ComponentName main = new ComponentName("com.example.other", "com.example.other.Main");
		// Registering an activity with a MAIN/LAUNCHER filter gives the package a launch intent,
		// so the second call starts that component instead.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
		FunctionLibrary.doOpenStoreUrl("com.example.other");
		assertEquals(main, started().getComponent());
	}

	@Test
	public void sendEmailAddressesFeedbackWithTheVersion() {
		FunctionLibrary.doSendEmail();
		// The started intent is a chooser, and the mail intent sits in its EXTRA_INTENT.
		Intent email = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertArrayEquals(new String[] {"feedback@example.com"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		// The subject ends with the manifest version name, which is 1.0 in this build.
		assertEquals("Feedback v1.0", email.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void shakeVibratesForTheGivenTime() {
		FunctionLibrary.doShake(250);
		shadowOf(Looper.getMainLooper()).idle();
		// The vibrator shadow keeps the duration passed to the last vibrate call.
		assertEquals(250, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void shareImageCopiesAFullPathIntoTheCache() throws Exception {
		File source = new File(app.getCacheDir(), "frame.png");
		Files.write(source.toPath(), new byte[] {1, 2, 3});
		// A full path is copied to share.png in the external cache, and the stream points at the
		// copy, not the source.
		FunctionLibrary.doShareImage(source.getPath(), "My app", "More");
		Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
		File copy = new File(app.getExternalCacheDir(), "share.png");
		assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(copy.toPath()));
		assertEquals(Uri.fromFile(copy), share.getParcelableExtra(Intent.EXTRA_STREAM));
		// The second argument becomes the text and the third becomes the subject.
		assertEquals("My app", share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("More", share.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void shareImageTakesABareNameFromScreenshots() {
		// A bare file name is read as a file in DCIM/Screenshots under the storage root.
		FunctionLibrary.doShareImage("shot.png", "My app", "More");
		Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
		File shot = new File(Environment.getExternalStorageDirectory(), "DCIM/Screenshots/shot.png");
		assertEquals(Uri.fromFile(shot), share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void copyToPhotoMovesTheFileIntoScreenshots() throws Exception {
		File source = new File(app.getCacheDir(), "frame.png");
		Files.write(source.toPath(), new byte[] {4, 5, 6});
		// Returns true once the file is in DCIM/Screenshots under the given name.
		assertTrue(FunctionLibrary.copyToPhoto(source.getPath(), "photo.png"));
		File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Screenshots/photo.png");
		assertArrayEquals(new byte[] {4, 5, 6}, Files.readAllBytes(photo.toPath()));
		// The source no longer exists, so the copy is a move.
		assertFalse(source.exists());
		// The new path is handed to the media scanner so other apps can index it.
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(photo.getPath()));

		// The second call returns false because the first call deleted the source.
		assertFalse(FunctionLibrary.copyToPhoto(source.getPath(), "again.png"));
	}

	@Test
	public void alertShowsAToast() {
		FunctionLibrary.alert("Saved");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
	}
}
