package com.baidu.pandayoyo;

import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.pandayoyo.account.manager.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.baidu.pandayoyo.account.manager.AccountManager;

import stub.server.SquarePage;
import stub.server.StubServer;
import stub.server.Updates;

/**
 * The start command (README): launches the app as the launcher does, under Robolectric, against
 * the server stand-in, then performs the steps given in -Dsteps ("tap ID", "tap ID:N",
 * "hold ID MS", "type ID TEXT", "back", "wait MS", and as the push service "push TITLE|TEXT|BUILDER_ID|UI[|URL]",
 * "click", "dismiss" (the latest notification), "restart" (a new process, then on to home), "launch" (a new
 * process, stopping where loading hands on), "coins N" (the stand-in gives the
 * logged-in user N coins), "enable-grab wechat|qq", "wechat-envelope AMOUNT", "qq-envelope AMOUNT", "update SPEC" (what the
 * stand-in's /v1/app/ver offers from now on; -Dupdate=SPEC sets it before the launch), separated by ";"). A room screen's game page is played by
 * stub.server.SquarePage. After the launch and each
 * step it prints the front screen and saves a PNG of it under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	private final ScreenDriver driver = new ScreenDriver();
	private int shot = 0;
	/** The grab services, bound on their first envelope. */
	private final Map<GrabHosts.Host, AccessibilityService> services = new HashMap<GrabHosts.Host, AccessibilityService>();

	@Test
	public void start() throws Exception {
		StubServer server = StubServer.start();
		SquarePage.install(driver.app(), server);
		offer(System.getProperty("update", "0"));
		driver.launchApp();
		waitForHome();
		show("launch");
		String steps = System.getProperty("steps", "");
		for (String step : steps.split(";")) {
			step = step.trim();
			if (step.isEmpty() || step.startsWith("${")) {
				continue;
			}
			String[] words = step.split(" ", 3);
			switch (words[0]) {
				case "tap": driver.tap(words[1]); break;
				case "hold": driver.hold(words[1], Long.parseLong(words[2])); break;
				case "type": driver.type(words[1], words.length > 2 ? words[2] : ""); break;
				case "back": driver.back(); break;
				case "restart": driver.restart(); waitForHome(); break;
				case "wait": driver.waitFor(Long.parseLong(words[1])); break;
				case "push": driver.push(step.substring(5)); break;
				case "click": driver.notification(true); break;
				case "dismiss": driver.notification(false); break;
				case "coins": server.accounts.setCoins(AccountManager.getInstance().getUid(), Integer.parseInt(words[1])); break;
				case "launch": driver.restart(); waitWhileLoading(); break;
				case "enable-grab": driver.away(() -> GrabHosts.enable(host(words[1]))); break;
				case "wechat-envelope":
				case "qq-envelope":
					GrabHosts.Host host = host(words[0].substring(0, words[0].indexOf('-')));
					AccessibilityService service = services.computeIfAbsent(host, GrabHosts::bind);
					driver.away(() -> {
						for (String line : GrabHosts.grab(driver, service, host, words[1])) {
							System.out.println("[" + host.name + " stand-in] " + line);
						}
					});
					break;
				case "update": offer(words[1]); break;
				default: throw new IllegalArgumentException("unknown step: " + step);
			}
			driver.settle(300);
			driver.waitFor(1000);
			show(step);
		}
	}

	private void waitForHome() {
		for (int i = 0; i < 100 && !(driver.top() instanceof MainActivity) && driver.dialog() == null; i++) {
			driver.settle(50);
			driver.waitFor(200);
		}
	}

	private void waitWhileLoading() {
		for (int i = 0; i < 100 && driver.top() instanceof LoadingActivity && driver.dialog() == null; i++) {
			driver.settle(50);
			driver.waitFor(200);
		}
	}

	private static GrabHosts.Host host(String name) {
		return name.equals("qq") ? GrabHosts.QQ : GrabHosts.WECHAT;
	}

	/** "STATUS[,nospace|,broken]": what the stand-in's /v1/app/ver offers from now on (README). */
	private static void offer(String spec) {
		String[] words = spec.split(",");
		Updates updates = StubServer.start().updates;
		updates.setAppVersion(Integer.parseInt(words[0]), "Faster rolls and a new history screen.");
		if (words.length > 1 && words[1].equals("nospace")) {
			updates.announceSize(Long.MAX_VALUE);
		} else if (words.length > 1) {
			updates.setApk(new byte[64 * 1024]);
		}
	}

	private void show(String step) throws Exception {
		Activity top = driver.top();
		System.out.println("== " + step);
		System.out.println("screen: " + (top == null ? "none" : top.getClass().getName()));
		if (top != null) {
			System.out.println("texts: " + texts(top.getWindow().getDecorView()));
			if (top.getWindow().getAttributes().screenBrightness >= 0) {
				System.out.println("brightness: " + top.getWindow().getAttributes().screenBrightness);
			}
		}
		Dialog dialog = driver.dialog();
		if (dialog != null) {
			System.out.println("dialog " + dialog.getClass().getSimpleName() + ": "
					+ texts(dialog.getWindow().getDecorView()));
		}
		StatusBarNotification posted = driver.notification();
		if (posted != null) {
			Notification n = posted.getNotification();
			System.out.println("notification: " + (n.contentView != null ? texts(n.contentView.apply(driver.app(), null))
					: n.extras.getCharSequence(Notification.EXTRA_TITLE) + ", " + n.extras.getCharSequence(Notification.EXTRA_TEXT)));
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		View root = dialog != null ? dialog.getWindow().getDecorView()
				: top != null ? top.getWindow().getDecorView() : null;
		if (root != null && root.getWidth() > 0 && root.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File dir = new File("target/screens");
			dir.mkdirs();
			File file = new File(dir, String.format("%02d.png", shot++));
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("png: " + file.getPath());
		}
	}

	private static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		if (view.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (view instanceof WebView && ((WebView) view).getUrl() != null && !((WebView) view).getUrl().startsWith("javascript:")) {
			out.add("web page " + ((WebView) view).getUrl());
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				out.addAll(texts(group.getChildAt(i)));
			}
		}
		return out;
	}
}
