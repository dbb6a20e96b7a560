package com.baidu.pandayoyo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.app.Dialog;
import android.content.ComponentName;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;
import com.baidu.pandayoyo.account.manager.AccountManager;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Plays the system's part for the app under Robolectric: starts the activities the app asks for,
 * keeps them in a back stack, returns results, runs the services it starts, runs the main looper
 * and the clock, and performs the user's steps (tap, hold, type, back) on the front screen.
 */
public final class ScreenDriver {

	private static final class Record {
		final ActivityController<? extends Activity> controller;
		final Intent intent;
		final Activity caller;
		final int requestCode;

		Record(ActivityController<? extends Activity> controller, Intent intent, Activity caller, int requestCode) {
			this.controller = controller;
			this.intent = intent;
			this.caller = caller;
			this.requestCode = requestCode;
		}
	}

	private final List<Record> stack = new ArrayList<Record>();
	/** Intents for other apps or the system (install, share, settings...), in order. */
	public final List<Intent> externalIntents = new ArrayList<Intent>();

	/**
	 * The phone has WeChat installed (its two image share screens take ACTION_SEND), and a media
	 * player that plays every sound the app hands it. The app as installed is signed with the key that
	 * signs the server stand-in's update APK; the file provider forgets the folders of the test before
	 * (each test has new ones).
	 */
	public ScreenDriver() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		for (String screen : new String[] {"ShareImgUI", "ShareToTimeLineUI"}) {
			ComponentName component = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools." + screen);
			shadowOf(app().getPackageManager()).addActivityIfNotPresent(component);
			IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
			filter.addCategory(Intent.CATEGORY_DEFAULT);
			try {
				filter.addDataType("image/*");
			} catch (IntentFilter.MalformedMimeTypeException e) {
				throw new IllegalStateException(e);
			}
			shadowOf(app().getPackageManager()).addIntentFilterForActivity(component, filter);
		}
		PackageManager pm = app().getPackageManager();
		shadowOf(pm).getInternalMutablePackageInfo(app().getPackageName()).signatures = pm.getPackageArchiveInfo(
				System.getProperty("stub.apk", "target/stub-update.apk"), PackageManager.GET_SIGNATURES).signatures;
		try {
			Field cache = FileProvider.class.getDeclaredField("sCache");
			cache.setAccessible(true);
			((Map<?, ?>) cache.get(null)).clear();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public Application app() {
		return RuntimeEnvironment.getApplication();
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
	}

	public Activity launch(Intent intent) {
		start(intent, null, -1);
		pump();
		return top();
	}

	/** Launches the app as the launcher does. */
	public Activity launchApp() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(app(), LoadingActivity.class);
		return launch(intent);
	}

	/**
	 * Ends the app's process as the system would (its screens go, and with them the account held in
	 * memory; saved preferences and the database stay) and launches it again.
	 */
	public Activity restart() {
		for (int i = stack.size() - 1; i >= 0; i--) {
			if (!stack.get(i).controller.get().isDestroyed()) {
				stack.get(i).controller.pause().stop().destroy();
			}
		}
		stack.clear();
		ShadowToast.reset();
		try {
			java.lang.reflect.Field instance = AccountManager.class.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		return launchApp();
	}

	@SuppressWarnings("unchecked")
	private void start(Intent intent, Activity caller, int requestCode) {
		Class<? extends Activity> cls;
		try {
			cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName(), true,
					getClass().getClassLoader());
		} catch (Exception e) {
			System.out.println("[system] started " + intent + " " + intent.getData() + " " + intent.getExtras());
			externalIntents.add(intent);
			return;
		}
		for (Record r : stack) {
			if (r.controller.get().getClass() == cls
					&& (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
				r.controller.newIntent(intent);
				return;
			}
		}
		Activity previous = top();
		if (previous != null && !previous.isFinishing()) {
			stack.get(stack.size() - 1).controller.pause();
		}
		stack.add(new Record(Robolectric.buildActivity(cls, intent), intent, caller, requestCode));
		stack.get(stack.size() - 1).controller.setup();
	}

	/** Creates the app's service that the intent names, hands it the intent and destroys it again. */
	@SuppressWarnings("unchecked")
	private void runService(Intent intent) {
		try {
			Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName(), true,
					getClass().getClassLoader());
			Robolectric.buildService(cls, intent).create().startCommand(0, 1).destroy();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The app goes to the background while another app (WeChat, the settings) runs, then comes back. */
	public void away(Runnable otherApp) {
		ActivityController<? extends Activity> front = stack.isEmpty() ? null : stack.get(stack.size() - 1).controller;
		if (front != null) {
			front.pause().stop();
		}
		otherApp.run();
		if (front != null) {
			front.restart().resume();
		}
		pump();
	}

	/** Runs the main looper and the activity changes and services it causes until nothing more happens. */
	public void pump() {
		for (int round = 0; round < 100; round++) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean changed = false;
			ShadowActivity.IntentForResult forResult;
			List<ShadowActivity.IntentForResult> forResults = new ArrayList<ShadowActivity.IntentForResult>();
			while ((forResult = shadowOf(app()).getNextStartedActivityForResult()) != null) {
				forResults.add(forResult);
			}
			List<Intent> started = new ArrayList<Intent>();
			Intent intent;
			while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
				started.add(intent);
			}
			while ((intent = shadowOf(app()).getNextStartedService()) != null) {
				runService(intent);
				changed = true;
			}
			Collections.reverse(started);
			for (Intent next : started) {
				int requestCode = -1;
				for (ShadowActivity.IntentForResult r : forResults) {
					if (r.intent == next) {
						requestCode = r.requestCode;
					}
				}
				start(next, requestCode >= 0 ? top() : null, requestCode);
				changed = true;
			}
			for (int i = stack.size() - 1; i >= 0; i--) {
				Record r = stack.get(i);
				Activity activity = r.controller.get();
				if (activity.isFinishing() || activity.isDestroyed()) {
					boolean wasTop = i == stack.size() - 1;
					stack.remove(i);
					if (!activity.isDestroyed()) {
						r.controller.pause().stop().destroy();
					}
					if (r.caller != null && r.requestCode >= 0 && !r.caller.isDestroyed()) {
						ShadowActivity shadow = shadowOf(activity);
						shadowOf(r.caller).receiveResult(r.intent, shadow.getResultCode(), shadow.getResultIntent());
					}
					if (wasTop && !stack.isEmpty()) {
						stack.get(stack.size() - 1).controller.resume();
					}
					changed = true;
				}
			}
			if (!changed) {
				return;
			}
		}
	}

	/** Advances the clock by ms, running what falls due. */
	public void waitFor(long ms) {
		long end = SystemClock.uptimeMillis() + ms;
		while (SystemClock.uptimeMillis() < end) {
			long step = Math.min(100, end - SystemClock.uptimeMillis());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
			pump();
			frame();
		}
	}

	private Bitmap frameBitmap;

	/**
	 * Draws the front window once, as a display frame would, so scrolls, drawers and views that
	 * animate in onDraw move on. The canvas covers the whole window, so no view is clipped away.
	 */
	private void frame() {
		Dialog dialog = dialog();
		View root = dialog != null ? dialog.getWindow().getDecorView()
				: top() != null ? top().getWindow().getDecorView() : null;
		if (root != null) {
			int w = Math.max(1, root.getWidth());
			int h = Math.max(1, root.getHeight());
			if (frameBitmap == null || frameBitmap.getWidth() != w || frameBitmap.getHeight() != h) {
				frameBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			}
			root.draw(new Canvas(frameBitmap));
		}
	}

	/**
	 * Runs the looper while background work (requests, downloads) finishes, until the condition
	 * holds or 15 s of real time pass.
	 */
	public boolean waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			pump();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return condition.getAsBoolean();
	}

	/** Lets background work run for a while in real time. */
	public void settle(long realMillis) {
		long end = System.currentTimeMillis() + realMillis;
		while (System.currentTimeMillis() < end) {
			pump();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
		pump();
	}

	/** The front dialog: the last shown that still shows over the front screen. */
	public Dialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			Context owner = shown.get(i).getContext();
			while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
				owner = ((ContextWrapper) owner).getBaseContext();
			}
			if (shown.get(i).isShowing() && (!(owner instanceof Activity) || owner == top())) {
				return shown.get(i);
			}
		}
		return null;
	}

	/** The view with this id name, in the open dialog first, then on the front screen. */
	public View find(String idName) {
		int id = app().getResources().getIdentifier(idName, "id", app().getPackageName());
		if (id == 0) {
			throw new IllegalArgumentException("no id " + idName);
		}
		Dialog dialog = dialog();
		View view = dialog != null ? dialog.findViewById(id) : null;
		if (view == null && top() != null) {
			view = top().findViewById(id);
		}
		if (view == null) {
			throw new IllegalArgumentException("no view " + idName + " on screen");
		}
		return view;
	}

	/** "ID" clicks the view; "ID:N" clicks the N-th item of a list or grid (scrolled to, the row's own listener first). */
	public void tap(String target) {
		String[] parts = target.split(":");
		View view = find(parts[0]);
		if (parts.length > 1) {
			AdapterView<?> list = (AdapterView<?>) view;
			int position = Integer.parseInt(parts[1]);
			if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
				list.setSelection(position);
				waitFor(100);
			}
			View item = list.getChildAt(position - list.getFirstVisiblePosition());
			if (item != null && item.hasOnClickListeners()) {
				item.performClick(); // a row with its own listener takes the touch, as on a device
			} else {
				list.performItemClick(item, position, list.getItemIdAtPosition(position));
			}
		} else {
			view.performClick();
		}
		pump();
	}

	/**
	 * Presses for ms on both clocks: the looper's, and the wall clock that some views time a press
	 * with (System.currentTimeMillis); a last frame before the release lets them see it.
	 */
	public void hold(String idName, long ms) {
		View view = find(idName);
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
		long realEnd = System.currentTimeMillis() + ms;
		waitFor(ms);
		settle(realEnd - System.currentTimeMillis());
		frame();
		view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
		pump();
	}

	public void type(String idName, String text) {
		((EditText) find(idName)).setText(text);
		pump();
	}

	private static int pushes;

	/**
	 * Plays the push service: delivers "TITLE|TEXT|BUILDER_ID|UI[|URL]" as a notification message
	 * whose extras ("UI", and "flag_url"/"flag_title" with a URL) are its navigation bundle.
	 * Returns its msg_id.
	 */
	public String push(String spec) {
		String id = "push-" + ++pushes;
		String[] f = spec.split("\\|");
		try {
			JSONObject extra = new JSONObject().put("UI", Integer.parseInt(f[3]));
			if (f.length > 4) {
				extra.put("flag_url", f[4]).put("flag_title", f[0]);
			}
			PushAgent.getInstance(app()).deliver(new UMessage(new JSONObject().put("msg_id", id)
					.put("display_type", UMessage.DISPLAY_TYPE_NOTIFICATION).put("title", f[0]).put("text", f[1])
					.put("builder_id", Integer.parseInt(f[2])).put("extra", extra)));
		} catch (JSONException e) {
			throw new IllegalArgumentException(spec, e);
		}
		pump();
		return id;
	}

	/** The latest notification on the status bar, or null. */
	public StatusBarNotification notification() {
		StatusBarNotification latest = null;
		for (StatusBarNotification n : ((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications()) {
			if (latest == null || n.getId() > latest.getId()) {
				latest = n;
			}
		}
		return latest;
	}

	/** Clicks (true) or swipes away (false) the latest notification, as the status bar does. */
	public void notification(boolean click) throws PendingIntent.CanceledException {
		StatusBarNotification n = notification();
		((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(n.getId());
		(click ? n.getNotification().contentIntent : n.getNotification().deleteIntent).send();
		pump();
	}

	public void back() {
		Dialog dialog = dialog();
		if (dialog != null) {
			dialog.onBackPressed();
		} else if (top() != null) {
			top().onBackPressed();
		}
		pump();
	}
}
