package com.baidu.pandayoyo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;
import stub.server.Updates;

/**
 * The start command (README): launches the app as the launcher does, under Robolectric, against
 * the server stand-in, then performs the steps given in -Dsteps ("tap ID", "tap ID:N",
 * "hold ID MS", "type ID TEXT", "back", "wait MS", "update SPEC", "launch", separated by ";").
 * After the launch and each step it prints the front screen and saves a PNG of it under
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	private final ScreenDriver driver = new ScreenDriver();
	private int shot = 0;
	private int intents = 0;

	@Test
	public void start() throws Exception {
		offer(System.getProperty("update", "0"));
		driver.launchApp();
		for (int i = 0; i < 100 && !(driver.top() instanceof MainActivity); i++) {
			driver.settle(50);
			driver.waitFor(200);
		}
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
				case "wait": driver.waitFor(Long.parseLong(words[1])); break;
				case "update": offer(words[1]); break;
				case "launch": driver.launchApp(); break;
				default: throw new IllegalArgumentException("unknown step: " + step);
			}
			driver.settle(300);
			driver.waitFor(1000);
			show(step);
		}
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
		}
		Dialog dialog = driver.dialog();
		if (dialog != null) {
			System.out.println("dialog " + dialog.getClass().getSimpleName() + ": "
					+ texts(dialog.getWindow().getDecorView()));
		}
		while (intents < driver.externalIntents.size()) {
			Intent intent = driver.externalIntents.get(intents++);
			System.out.println("system intent: " + intent + " " + intent.getData());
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
