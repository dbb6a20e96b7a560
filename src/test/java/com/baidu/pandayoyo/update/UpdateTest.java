/*
 * Drives the app's update flows on a simulated device and checks what the user sees. Each test
 * tells server.updates which version, note, package bytes or size to offer. It then launches the
 * app, taps the drawer item or uses back. Next it polls with until for the expected dialog,
 * activity or toast. An install counts as asked for only when the driver has recorded an outgoing
 * install intent for the package file's content URI, which installing looks for.
 */
package com.baidu.pandayoyo.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.baidu.pandayoyo.AppTest;
import com.baidu.pandayoyo.LoadingActivity;
import com.baidu.pandayoyo.MainActivity;
import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.util.FileUtil;
import com.baidu.pandayoyo.view.dialog.ConfirmDialog;
import com.baidu.pandayoyo.view.dialog.DetailConfirmDialog;
import com.baidu.pandayoyo.view.dialog.DownloadDialog;
import com.baidu.pandayoyo.view.dialog.MessageDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/** The update check at start and from the drawer's update item, against the stand-in's /v1/app/ver. */
public class UpdateTest extends AppTest {

	/** Waits for the condition while the clock goes on (the splash stays at least 2 s). */
	private boolean until(BooleanSupplier condition) {
		// Each poll first passes 200 ms through driver.waitFor and only then reads the condition,
		// so scheduled work keeps running between checks.
		return driver.waitUntil(() -> {
			driver.waitFor(200);
			return condition.getAsBoolean();
		});
	}

	private String text(String id) {
		return ((TextView) driver.find(id)).getText().toString();
	}

	/** Whether the system was asked to install this file. */
	private boolean installing(String path) {
		for (Intent intent : driver.externalIntents) {
			// Both the package MIME type and the content URI built with the same FileProvider
			// authority must match, so an intent for another path or of another type is not taken
			// as an install request.
			if ("application/vnd.android.package-archive".equals(intent.getType()) && FileProvider.getUriForFile(
					driver.app(), "com.baidu.pandayoyo.fileprovider", new File(path)).equals(intent.getData())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void noUpdateFromDrawerSaysLatestVersion() {
		home();
		driver.tap("share_tv");
		// Only the most recent toast is compared, so an earlier toast with other text does not
		// satisfy the wait.
		assertTrue(until(() -> driver.app().getString(R.string.latestVersionBundle)
				.equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void optionalUpdateDownloadsInBackgroundThenOffersTheDownloadedApk() throws Exception {
		// Version 1 leads to the optional DetailConfirmDialog; the tests that offer version 2 get
		// DownloadDialog instead.
		server.updates.setAppVersion(1, "Faster rolls.");
		driver.launchApp();
		assertTrue(until(() -> driver.dialog() instanceof DetailConfirmDialog));
		driver.tap("dialog_action");
		// false picks the optional update's download path; the forced-update tests pass true.
		String apk = FileUtil.getApkPath(driver.app(), false);
		assertTrue(until(() -> driver.top() instanceof MainActivity && installing(apk)));
		// A byte-for-byte match shows the background download wrote the whole package.
		assertArrayEquals(server.updates.apkBytes(), Files.readAllBytes(Paths.get(apk)));

		// not installed: the drawer's check offers it; cancel deletes it and asks the server again
		driver.tap("share_tv");
		assertTrue(until(() -> driver.dialog() instanceof ConfirmDialog));
		// Cancelling removes the downloaded file, and a new check against the server shows the
		// optional dialog again.
		driver.tap("oy_id_confirm_negtive");
		assertFalse(new File(apk).exists());
		assertTrue(until(() -> driver.dialog() instanceof DetailConfirmDialog));
	}

	@Test
	public void backOnTheStartsUpdateDialogsGoesOnToHome() throws Exception {
		server.updates.setAppVersion(1, "");
		driver.launchApp();
		assertTrue(until(() -> driver.dialog() instanceof DetailConfirmDialog));
		driver.back();
		assertTrue(until(() -> driver.top() instanceof MainActivity));
		// Finishing home before relaunching makes the second launch go through the start flow
		// again.
		driver.top().finish();
		File apk = new File(FileUtil.getApkPath(driver.app(), false));
		// The directory may not exist before any download, so it is created; writing the server's
		// bytes there acts as a finished optional download, which the next start offers with
		// ConfirmDialog.
		apk.getParentFile().mkdirs();
		Files.write(apk.toPath(), server.updates.apkBytes());
		driver.launchApp();
		assertTrue(until(() -> driver.dialog() instanceof ConfirmDialog));
		driver.back();
		assertTrue(until(() -> driver.top() instanceof MainActivity));
	}

	@Test
	public void forcedUpdateShowsProgressThenInstalls() {
		server.updates.setAppVersion(2, "Required fixes.");
		driver.launchApp();
		assertTrue(until(() -> driver.dialog() instanceof DownloadDialog));
		// The forced dialog hides its exit button, so the user cannot skip the update.
		assertEquals(View.GONE, driver.find("dialog_exit").getVisibility());
		driver.tap("dialog_action");
		String apk = FileUtil.getApkPath(driver.app(), true);
		assertTrue(until(() -> installing(apk)));
		// Runs the remaining queued work so the progress text has reached its final value; the app
		// stays on LoadingActivity instead of going home.
		driver.pump();
		assertEquals("100%", text("dialog_progress_percent"));
		assertTrue(driver.top() instanceof LoadingActivity);
	}

	@Test
	public void optionalOfferAtStartComesOnceADayButAlwaysFromTheDrawer() {
		server.updates.setAppVersion(1, "");
		driver.launchApp();
		assertTrue(until(() -> driver.dialog() instanceof DetailConfirmDialog));
		driver.tap("dialog_cancel");
		assertTrue(until(() -> driver.top() instanceof MainActivity));
		driver.top().finish();
		driver.launchApp();
		assertTrue(until(() -> driver.top() instanceof MainActivity));
		// The second start on the same day shows no offer, but the drawer check still does.
		assertNull(driver.dialog());
		driver.tap("share_tv");
		assertTrue(until(() -> driver.dialog() instanceof DetailConfirmDialog));
	}

	@Test
	public void downloadNotSignedLikeTheAppIsDeletedAndReportedAsFailed() throws Exception {
		server.updates.setAppVersion(2, "");
		// The build's resource package serves as a file that is not signed like the app.
		server.updates.setApk(Files.readAllBytes(Paths.get("target/resources.ap_")));
		driver.launchApp();
		assertTrue(until(() -> driver.dialog() instanceof DownloadDialog));
		driver.tap("dialog_action");
		assertTrue(until(() -> driver.dialog() instanceof MessageDialog));
		assertEquals(driver.app().getString(R.string.no_network), text("message"));
		assertFalse(new File(FileUtil.getApkPath(driver.app(), true)).exists());
		// No install intent was sent for the rejected file.
		assertTrue(driver.externalIntents.isEmpty());
		// Dismissing the failure message returns to DownloadDialog with its action visible, so the
		// download can be tried again.
		driver.tap("action_btn");
		assertTrue(driver.dialog() instanceof DownloadDialog);
		assertEquals(View.VISIBLE, driver.find("dialog_action").getVisibility());
	}

	@Test
	public void emptyDownloadIsReportedAsFailed() {
		server.updates.setAppVersion(2, "");
		server.updates.setApk(new byte[0]);
		driver.launchApp();
		assertTrue(until(() -> driver.dialog() instanceof DownloadDialog));
		driver.tap("dialog_action");
		assertTrue(until(() -> driver.dialog() instanceof MessageDialog));
		assertEquals(driver.app().getString(R.string.no_network), text("message"));
	}

	@Test
	public void downloadedForcedApkIsInstalledAtStart() throws Exception {
		String apk = FileUtil.getApkPath(driver.app(), true);
		// A package already at the forced path makes the start ask to install it instead of
		// checking the server first.
		Files.write(Paths.get(apk), server.updates.apkBytes());
		driver.launchApp();
		assertTrue(until(() -> driver.dialog() instanceof MessageDialog));
		assertEquals(driver.app().getString(R.string.text_force_install_update), text("message"));
		driver.tap("action_btn");
		assertTrue(installing(apk));
	}

	@Test
	public void forcedUpdateWithoutSpaceSaysSoAndDownloadsNothing() {
		server.updates.setAppVersion(2, "");
		// An announced size of Long.MAX_VALUE cannot fit in any storage, so the space check fails
		// before a download starts.
		server.updates.announceSize(Long.MAX_VALUE);
		driver.launchApp();
		assertTrue(until(() -> driver.dialog() instanceof MessageDialog));
		assertEquals(driver.app().getString(R.string.lackofspace), text("message"));
		assertTrue(driver.top() instanceof LoadingActivity);
	}
}
