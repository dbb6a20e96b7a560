/*
 * Drives the share screen, the image share dialog, the grab share dialog and the feedback web
 * screen through the test driver, starting each test from home(), and checks what reached the
 * WeChat and QQ entry points. WeChatStandIn.lastShareReq and Tencent.lastShareParams hold the last
 * share request, and driver.externalIntents collects intents sent out of the app, whose newest
 * entry the checks read. Web view callbacks are fired directly through Robolectric's WebView
 * shadow, and results come back through the activity shadow.
 */
package com.baidu.pandayoyo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.baidu.pandayoyo.common.FileChooserChromeClient;
import com.baidu.pandayoyo.common.ShareActivity;
import com.baidu.pandayoyo.common.WebViewActivity;
import com.baidu.pandayoyo.view.dialog.ShareDialog;
import com.baidu.pandayoyo.view.dialog.HongbaoShareDialog;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WeChatStandIn;
import com.tencent.tauth.Tencent;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

public class ShareTest extends AppTest {

	private static String sharedUrl() {
		// Casts the last WeChat request's media object to a web page object, so a share of any
		// other kind would throw ClassCastException here rather than fail an assertion.
		return ((WXWebpageObject) WeChatStandIn.lastShareReq.message.mediaObject).webpageUrl;
	}

	@Test
	public void shareScreenSharesTheAppPageToEachTarget() {
		home();
		driver.tap("app_recom_tv");
		assertTrue(driver.top() instanceof ShareActivity);
		driver.tap("title_right");
		String page = driver.app().getString(R.string.content_share);

		// The share gate starts closed, so the assertion after the WeChat tap shows that this
		// share, not earlier state, opened it.
		assertFalse(AppSettings.isShareSuccess());
		driver.tap("wechat_btn");
		// WXSceneSession sends to a chat and WXSceneTimeline further down to the friends' feed;
		// both carry the same page URL.
		assertEquals(SendMessageToWX.Req.WXSceneSession, WeChatStandIn.lastShareReq.scene);
		assertEquals(page, sharedUrl());
		// WeChat answers through WXEntryActivity, which opens the settings' share gate.
		assertTrue(AppSettings.isShareSuccess());

		driver.tap("frient_zone_btn");
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, WeChatStandIn.lastShareReq.scene);

		driver.tap("qq_btn");
		assertEquals(page, Tencent.lastShareParams.getString("targetUrl"));
		assertEquals(1, Tencent.lastShareParams.getInt("req_type"));
	}

	@Test
	public void imageShareGoesToWeChatsShareScreens() throws Exception {
		File image = new File(driver.app().getFilesDir(), "shot.jpg");
		// An empty file is enough, because only the URI and flags of the outgoing intent are
		// checked, never the image bytes.
		new FileOutputStream(image).close();
		new ShareDialog(home(), image.getPath()).show();

		driver.tap("wechat_btn");
		// Reads the newest external intent, the one the WeChat tap sent.
		Intent sent = driver.externalIntents.get(driver.externalIntents.size() - 1);
		assertEquals("com.tencent.mm.ui.tools.ShareImgUI", sent.getComponent().getClassName());
		assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
		// The image goes out as a content URI ending in the file name rather than as a file path,
		// and the next check asserts the read grant WeChat needs to open it.
		assertTrue(sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0).toString().matches("content://.*shot.jpg"));
		assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

		driver.tap("frient_zone_btn");
		sent = driver.externalIntents.get(driver.externalIntents.size() - 1);
		// The friends' feed button sends the same kind of intent to a different WeChat screen.
		assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", sent.getComponent().getClassName());
	}

	@Test
	public void grabShareDialogSharesItsPage() {
		// This dialog shares the URL it is given, not the app page the share screen uses.
		new HongbaoShareDialog(home(), "title", "http://portal.example/grab.html").show();
		driver.tap("dialog_share_timeline");
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, WeChatStandIn.lastShareReq.scene);
		assertEquals("http://portal.example/grab.html", sharedUrl());
		driver.tap("dialog_share_friends");
		assertEquals(SendMessageToWX.Req.WXSceneSession, WeChatStandIn.lastShareReq.scene);
		driver.tap("dialog_share_qq");
		assertEquals("http://portal.example/grab.html", Tencent.lastShareParams.getString("targetUrl"));
	}

	@Test
	public void feedbackOpensTheWebPageWithItsTitle() {
		home();
		driver.tap("feedback_tv");
		WebViewActivity web = (WebViewActivity) driver.top();
		assertEquals(driver.app().getString(R.string.feed_back),
				((android.widget.TextView) web.findViewById(R.id.title_text)).getText().toString());
		WebView view = (WebView) web.findViewById(R.id.act_webview);
		assertEquals("http://portal.example/content/info/WVVFRFU2ODE1.html", shadowOf(view).getLastLoadedUrl());
		driver.back();
		assertTrue(driver.top() instanceof MainActivity);
	}

	@Test
	public void webPageGetsThePickedFileAndHandsDownloadsOn() {
		home();
		driver.tap("feedback_tv");
		WebViewActivity web = (WebViewActivity) driver.top();
		WebView view = (WebView) web.findViewById(R.id.act_webview);
		final Uri[][] picked = new Uri[1][];
		// The callback keeps the array it receives in picked[0], so the test can read it once the
		// chooser result returns; null stands for the chooser parameters.
		shadowOf(view).getWebChromeClient().onShowFileChooser(view, value -> picked[0] = value, null);
		// pump runs the queued main-thread work, so the chooser intent has been sent before it is
		// read.
		driver.pump();
		Intent chooser = driver.externalIntents.get(driver.externalIntents.size() - 1);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Uri file = Uri.parse("file:///sdcard/a.png");
		// Returning a result for the chooser intent is what makes the activity hand the picked URI
		// to the stored callback.
		shadowOf(web).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
		assertEquals(file, picked[0][0]);

		// an older web view calls the one-argument chooser
		final Uri[] one = new Uri[1];
		((FileChooserChromeClient) shadowOf(view).getWebChromeClient()).openFileChooser(value -> one[0] = value);
		driver.pump();
		chooser = driver.externalIntents.get(driver.externalIntents.size() - 1);
		shadowOf(web).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
		assertEquals(file, one[0]);

		// A download start becomes an ACTION_VIEW intent on the same URL instead of a download
		// inside the app.
		shadowOf(view).getDownloadListener().onDownloadStart("http://portal.example/a.apk", "", "", "", 1);
		driver.pump();
		Intent download = driver.externalIntents.get(driver.externalIntents.size() - 1);
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://portal.example/a.apk", download.getDataString());
	}
}
