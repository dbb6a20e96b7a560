package com.baidu.pandayoyo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.baidu.pandayoyo.common.WebViewActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Push messages, played by the Umeng stand-in. */
public class PushTest extends AppTest {

	/**
	 * The URL that pushes carry as flag_url; the opened web screen must receive exactly this
	 * string.
	 */
	private static final String PAGE = "https://portal.example/news";

	@Test
	public void clickOnLoadedAppOpensTheBundlesScreen() throws Exception {
		driver.launchApp();
		// Each poll advances the looper clock by 500 ms, so the loading screen's timed switch to
		// MainActivity can fall due; waitUntil alone only lets real time pass.
		assertTrue(driver.waitUntil(() -> {
			driver.waitFor(500);
			return driver.top() instanceof MainActivity;
		}));
		// Builder id 1 in this spec selects the custom layout that the next line checks; UI 2 with
		// the URL leads to the web screen.
		String id = driver.push("News|Read it|1|2|" + PAGE);
		assertEquals(R.layout.layout_custom_notification_view, driver.notification().getNotification().contentView.getLayoutId());

		driver.notification(true);
		assertTrue(driver.top() instanceof WebViewActivity);
		assertEquals(PAGE, driver.top().getIntent().getStringExtra("flag_url"));
		assertTrue(UTrack.clickedIds.contains(id));
		// The driver cancels the clicked notification, so this passes only if handling the click
		// posts no new one.
		assertNull(driver.notification());
	}

	@Test
	public void clickWithAppNotLoadedGoesThroughLoading() throws Exception {
		// The push service keeps the service class that an earlier start of the app set.
		PushAgent.getInstance(driver.app()).setPushIntentServiceClass(UmengPushIntentService.class);
		// No screen is open here and builder id 0 is used, so the click must start the app through
		// LoadingActivity.
		driver.push("News|Read it|0|2|" + PAGE);
		driver.notification(true);
		assertTrue(driver.top() instanceof LoadingActivity);
		assertTrue(driver.waitUntil(() -> {
			driver.waitFor(500);
			return driver.top() instanceof WebViewActivity;
		}));
		assertEquals(PAGE, driver.top().getIntent().getStringExtra("flag_url"));
	}

	@Test
	public void customLayoutNotificationsHaveASmallIconAndAChannel() throws Exception {
		PushAgent.getInstance(driver.app()).setPushIntentServiceClass(UmengPushIntentService.class);
		driver.push("News|Read it|1|1");
		// Builds a builder-1 notification straight from the handler, so both it and the posted one
		// face the same checks.
		Notification built = new PushMessageHandler((AppContext) driver.app()).getNotification(driver.app(),
				new UMessage(new JSONObject().put("builder_id", 1)));
		NotificationManager manager = (NotificationManager) driver.app().getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : new Notification[] {driver.notification().getNotification(), built}) {
			assertNotNull(n.getSmallIcon());
			assertNotNull(manager.getNotificationChannel(n.getChannelId()));
		}
	}

	@Test
	public void customMessageAndDismissOnlyTrack() throws Exception {
		MainActivity home = home();
		PushAgent.getInstance(driver.app()).setPushIntentServiceClass(UmengPushIntentService.class);
		// A custom display_type shows no notification; the test expects its text as a toast and
		// its id recorded as clicked.
		PushAgent.getInstance(driver.app()).deliver(new UMessage(new JSONObject()
				.put("msg_id", "custom-1").put("display_type", "custom").put("custom", "Coins doubled today")));
		driver.pump();
		assertEquals("Coins doubled today", ShadowToast.getTextOfLatestToast());
		assertTrue(UTrack.clickedIds.contains("custom-1"));

		String id = driver.push("Later|Swipe it away|1|2|" + PAGE);
		// Swiping sends the delete intent, which must only record the dismissal and leave home at
		// the front.
		driver.notification(false);
		assertTrue(UTrack.dismissedIds.contains(id));
		assertSame(home, driver.top());
	}
}
