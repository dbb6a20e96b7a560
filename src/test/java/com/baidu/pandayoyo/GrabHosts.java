package com.baidu.pandayoyo;

import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import com.baidu.pandayoyo.moneygrab.service.QQHongbaoService;
import com.baidu.pandayoyo.moneygrab.service.WeChatHongbaoService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityService;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for WeChat and QQ, which this machine lacks, and for the system around the grab
 * services: builds the accessibility events and node trees of the apps' red-envelope screens (the
 * notification, the chat with an envelope, the envelope with its open button, the result with the
 * amount), with the texts their users see, and hands them to a service as the system would; the
 * accessibility settings screen's part is to enable a service.
 */
public final class GrabHosts {

	/** One watched app: its package, the texts of its screens and the service that watches it. */
	public static final class Host {
		public final String name, pkg, notification, envelope, open, result;
		public final Class<? extends AccessibilityService> service;

		Host(String name, String pkg, String notification, String envelope, String open, String result,
				Class<? extends AccessibilityService> service) {
			this.name = name;
			this.pkg = pkg;
			this.notification = notification;
			this.envelope = envelope;
			this.open = open;
			this.result = result;
			this.service = service;
		}
	}

	public static final Host WECHAT = new Host("wechat", "com.tencent.mm", "[微信红包]恭喜发财，大吉大利", "领取红包",
			"开", "已存入零钱，可直接提现", WeChatHongbaoService.class);
	/** QQ's chat envelope opens at a tap; it has no open button. */
	public static final Host QQ = new Host("qq", "com.tencent.mobileqq", "[QQ红包]恭喜发财", "点击拆开", null,
			"已存入余额", QQHongbaoService.class);

	/** Switches the host's service on, as the accessibility settings screen does. */
	public static void enable(Host host) {
		Context app = RuntimeEnvironment.getApplication();
		AccessibilityManager manager = (AccessibilityManager) app.getSystemService(Context.ACCESSIBILITY_SERVICE);
		AccessibilityServiceInfo info = new AccessibilityServiceInfo();
		info.setComponentName(new ComponentName(app, host.service));
		info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
		List<AccessibilityServiceInfo> enabled = new ArrayList<AccessibilityServiceInfo>(
				manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK));
		enabled.add(info);
		shadowOf(manager).setEnabledAccessibilityServiceList(enabled);
		// The panel then shows the status breathing without end; frames must wait for the clock, or
		// Robolectric would run that animation to an end that never comes.
		ShadowChoreographer.setPaused(true);
	}

	/** The host's service, created as the system binds an enabled service. */
	public static AccessibilityService bind(Host host) {
		return Robolectric.buildService(host.service).create().get();
	}

	/** The notification of a new red envelope, whose tap opens the host's chat. */
	public static AccessibilityEvent notification(Host host) {
		Context app = RuntimeEnvironment.getApplication();
		Intent chat = new Intent(Intent.ACTION_MAIN).setPackage(host.pkg);
		Notification notification = new Notification.Builder(app, "chat").setContentText(host.notification)
				.setContentIntent(PendingIntent.getActivity(app, 0, chat, PendingIntent.FLAG_IMMUTABLE)).build();
		AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
		event.setPackageName(host.pkg);
		event.getText().add(host.notification);
		event.setParcelableData(notification);
		return event;
	}

	/** A chat: a line of text, the envelope (a clickable bubble), the input and the send button. */
	public static AccessibilityNodeInfo chat(Host host) {
		return node("android.widget.ListView", null, false,
				node("android.widget.TextView", "开心，大家好", false),
				node("android.widget.LinearLayout", null, true,
						node("android.widget.TextView", "恭喜发财", false),
						node("android.widget.TextView", host.envelope, false)),
				node("android.widget.EditText", null, true),
				node("android.widget.Button", "发送", true));
	}

	/** The envelope, with its open button. */
	public static AccessibilityNodeInfo envelope(Host host) {
		return node("android.widget.FrameLayout", null, false,
				node("android.widget.TextView", "恭喜发财，大吉大利", false),
				node("android.widget.Button", host.open, true));
	}

	/** The result: the amount, its unit and the note where the money went. */
	public static AccessibilityNodeInfo result(Host host, String amount) {
		return node("android.widget.FrameLayout", null, false,
				node("android.widget.TextView", amount, false),
				node("android.widget.TextView", "元", false),
				node("android.widget.TextView", host.result, false));
	}

	/** Puts the screen in the host's front window and reports the change, as the system does. */
	public static void show(AccessibilityService service, Host host, AccessibilityNodeInfo root) {
		((ShadowAccessibilityService) Shadow.extract(service)).setRootInActiveWindow(root);
		AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
		event.setPackageName(host.pkg);
		service.onAccessibilityEvent(event);
	}

	/** The first node under root, in screen order, with this text. */
	public static AccessibilityNodeInfo find(AccessibilityNodeInfo root, String text) {
		if (text.equals(String.valueOf(root.getText()))) {
			return root;
		}
		for (int i = 0; i < root.getChildCount(); i++) {
			AccessibilityNodeInfo found = find(root.getChild(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Runs the clock (at most 15 s) until the node is clicked; returns the ms waited, or -1. */
	public static long waitForClick(ScreenDriver driver, AccessibilityNodeInfo node) {
		for (long waited = 0; waited <= 15000; waited += 100) {
			driver.pump();
			if (shadowOf(node).getPerformedActions().contains(AccessibilityNodeInfo.ACTION_CLICK)) {
				return waited;
			}
			driver.waitFor(100);
		}
		return -1;
	}

	/**
	 * Plays one red envelope from its notification to the result and back to the chat, with the
	 * clock running while the service waits; returns what the host saw, one line a screen.
	 */
	public static List<String> grab(ScreenDriver driver, AccessibilityService service, Host host, String amount) {
		List<String> seen = new ArrayList<String>();
		int started = driver.externalIntents.size();
		service.onAccessibilityEvent(notification(host));
		driver.pump();
		seen.add("notification: " + (driver.externalIntents.size() > started ? "opened" : "left alone"));
		AccessibilityNodeInfo chat = chat(host);
		show(service, host, chat);
		AccessibilityNodeInfo bubble = find(chat, host.envelope).getParent();
		long waited = waitForClick(driver, bubble);
		seen.add("chat: envelope " + (waited < 0 ? "not clicked" : "clicked after " + waited + " ms"));
		if (host.open != null && waited >= 0) {
			AccessibilityNodeInfo envelope = envelope(host);
			show(service, host, envelope);
			waited = waitForClick(driver, find(envelope, host.open));
			seen.add("envelope: open " + (waited < 0 ? "not clicked" : "clicked after " + waited + " ms"));
		}
		ShadowAccessibilityService shadow = Shadow.extract(service);
		int backs = shadow.getGlobalActionsPerformed().size();
		show(service, host, result(host, amount));
		seen.add("result " + amount + ": " + (shadow.getGlobalActionsPerformed().size() > backs ? "back" : "stays"));
		chat = chat(host);
		show(service, host, chat);
		driver.waitFor(100);
		AccessibilityNodeInfo input = chat.getChild(2);
		seen.add("chat: " + (shadowOf(input).getPerformedActionsWithArgs().isEmpty() ? "no reply"
				: "reply \"" + shadowOf(input).getPerformedActionsWithArgs().get(0).second
						.getCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE) + "\" sent"));
		return seen;
	}

	private static AccessibilityNodeInfo node(String className, String text, boolean clickable,
			AccessibilityNodeInfo... children) {
		AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
		node.setClassName(className);
		node.setText(text);
		node.setClickable(clickable);
		for (AccessibilityNodeInfo child : children) {
			shadowOf(node).addChild(child);
		}
		return node;
	}
}
