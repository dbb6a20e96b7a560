package com.baidu.pandayoyo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Plays the system's part for the app under Robolectric: starts the activities the app asks for,
 * keeps them in a back stack, returns results, runs the main looper and the clock, and performs
 * the user's steps (tap, hold, type, back) on the front screen.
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
	 * The app as installed is signed with the key that signs the server stand-in's update APK; the
	 * file provider forgets the folders of the test before (each test has new ones).
	 */
	public ScreenDriver() {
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

	@SuppressWarnings("unchecked")
	private void start(Intent intent, Activity caller, int requestCode) {
		Class<? extends Activity> cls;
		try {
			cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName(), true,
					getClass().getClassLoader());
		} catch (Exception e) {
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

	/** Runs the main looper and the activity changes it causes until nothing more happens. */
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

	/** Draws the front window once, as a display frame would, so scrolls and drawers move on. */
	private void frame() {
		Dialog dialog = dialog();
		View root = dialog != null ? dialog.getWindow().getDecorView()
				: top() != null ? top().getWindow().getDecorView() : null;
		if (root != null) {
			root.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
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

	/** The last shown dialog that is still open. */
	public Dialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing()) {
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

	/** "ID" clicks the view; "ID:N" clicks the N-th item of a list or grid. */
	public void tap(String target) {
		String[] parts = target.split(":");
		View view = find(parts[0]);
		if (parts.length > 1) {
			AdapterView<?> list = (AdapterView<?>) view;
			int position = Integer.parseInt(parts[1]);
			View item = list.getChildAt(position - list.getFirstVisiblePosition());
			list.performItemClick(item, position, list.getItemIdAtPosition(position));
		} else {
			view.performClick();
		}
		pump();
	}

	public void hold(String idName, long ms) {
		View view = find(idName);
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
		waitFor(ms);
		view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
		pump();
	}

	public void type(String idName, String text) {
		((EditText) find(idName)).setText(text);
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
