/*
 * Tests for the envelope-grabbing accessibility service in its WeChat and QQ variants.
 * GrabHosts.grab plays one envelope through a bound service and returns the steps it took as a
 * list of log lines. Tests first set modes in AppSettings (push, voice, flash, words, auto reply,
 * lock), then compare the log and check the saved EnvelopeRecord, the money totals, notifications
 * and played tones.
 */
package com.baidu.pandayoyo.moneygrab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.pandayoyo.AppSettings;
import com.baidu.pandayoyo.AppTest;
import com.baidu.pandayoyo.GrabHosts;
import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.db.EnvelopeRecord;
import com.baidu.pandayoyo.db.RecordDao;

import org.junit.Test;
import org.robolectric.shadows.ShadowToneGenerator;

import java.util.Arrays;
import java.util.List;

public class GrabServiceTest extends AppTest {

	private List<String> grab(GrabHosts.Host host, String amount) {
		// Binds a new service for each call, so these grabs share no service state.
		return GrabHosts.grab(driver, GrabHosts.bind(host), host, amount);
	}

	private NotificationManager notifications() {
		return (NotificationManager) driver.app().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void weChatEnvelopeIsOpenedRecordedAddedAndNotified() {
		// With push on, the grab posts exactly one notification.
		AppSettings.setModelPush(true);
		// In WeChat the envelope is clicked at once and the open button after the default 600 ms.
		assertEquals(Arrays.asList("notification: opened", "chat: envelope clicked after 0 ms",
				"envelope: open clicked after 600 ms", "result 1.23: back", "chat: no reply"),
				grab(GrabHosts.WECHAT, "1.23"));
		EnvelopeRecord record = RecordDao.loadRecent(driver.app()).get(0);
		// WeChat records are type 2 and add to the total money, not the QQ total.
		assertEquals(2, record.type);
		assertEquals("1.23", record.money);
		assertEquals(1.23f, AppSettings.getTotalMoney(), 0.001);
		assertEquals(0f, AppSettings.getTotalQqMoney(), 0.001);
		assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
	}

	@Test
	public void qqEnvelopeIsOpenedRecordedAndAddedWithoutNotificationWhenPushIsOff() {
		AppSettings.setModelVoice(true);
		// QQ has no separate open step; the envelope click itself waits 600 ms.
		assertEquals(Arrays.asList("notification: opened", "chat: envelope clicked after 600 ms",
				"result 0.88: back", "chat: no reply"), grab(GrabHosts.QQ, "0.88"));
		EnvelopeRecord record = RecordDao.loadRecent(driver.app()).get(0);
		// QQ records are type 1 and add to the QQ total instead.
		assertEquals(1, record.type);
		assertEquals("0.88", record.money);
		assertEquals(0.88f, AppSettings.getTotalQqMoney(), 0.001);
		assertEquals(0, shadowOf(notifications()).getAllNotifications().size());
		// Voice mode plays one tone per grab.
		assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
	}

	@Test
	public void delaySetInTheDelayDialogHoldsTheOpenClickInFlashMode() {
		home();
		driver.tap("grab_money_game");
		driver.tap("reply_red_icon");
		SeekBar bar = (SeekBar) driver.find("oy_seekbar_id");
		bar.setProgress(250);
		driver.pump();
		// setProgress alone does not store the delay; the stop-tracking callback does, so it is
		// called by hand here.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		assertEquals("3.0", ((TextView) driver.find("oy_id_delay_value")).getText().toString());
		AppSettings.setModelFlash(true);
		// In flash mode the delay shown as "3.0" holds the open click for 3000 ms.
		assertEquals("envelope: open clicked after 3000 ms", grab(GrabHosts.WECHAT, "1.00").get(2));
	}

	@Test
	public void replySettingsSendTheirTextInTheChatAfterAGrab() {
		AppSettings.setModelWords(true);
		AppSettings.setMotionText("Thanks!");
		// Index 4 of the WeChat log is the chat reply step.
		assertEquals("chat: reply \"Thanks!\" sent", grab(GrabHosts.WECHAT, "1.00").get(4));
		// the WeChat reply is not QQ's: QQ replies with its own auto reply only
		assertEquals("chat: no reply", grab(GrabHosts.QQ, "1.00").get(3));
		AppSettings.setModelAutoReply(true);
		AppSettings.setAutoReplyText("Thank you!");
		// With auto reply on, QQ sends the auto reply text.
		assertEquals("chat: reply \"Thank you!\" sent", grab(GrabHosts.QQ, "1.00").get(3));
	}

	@Test
	public void lockedScreenIsLeftAloneUnlessLockModeIsOn() {
		shadowOf((KeyguardManager) driver.app().getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
		// The same service is used for both grabs, so only the lock setting differs between them.
		AccessibilityService service = GrabHosts.bind(GrabHosts.WECHAT);
		assertEquals("notification: left alone", GrabHosts.grab(driver, service, GrabHosts.WECHAT, "1.00").get(0));
		// While the screen is locked and lock mode is off, nothing is grabbed or recorded.
		assertEquals(0, RecordDao.count(driver.app()));
		AppSettings.setWxModelLock(true);
		assertEquals("notification: opened", GrabHosts.grab(driver, service, GrabHosts.WECHAT, "1.00").get(0));
		assertEquals(1, RecordDao.count(driver.app()));
	}

	@Test
	public void enabledServiceShowsOnTileAndPanelAndGrabsCount() {
		home();
		// The service is enabled and a grab runs while the home screen is in the background; the
		// tile is read after coming back.
		driver.away(() -> {
			GrabHosts.enable(GrabHosts.WECHAT);
			grab(GrabHosts.WECHAT, "2.50");
		});
		assertEquals(driver.app().getString(R.string.card_status_open), text("status_text"));
		assertEquals("1", text("grabcount"));
		driver.tap("grab_money_game");
		// Inside the panel, the WeChat icon shows the enabled service.
		assertEquals(R.drawable.accept_red_packet_ic, icon("state_icon"));
		// the QQ service is not on
		driver.tap("qq");
		assertEquals(R.drawable.qq_refuse_red_packet, icon("state_icon"));
	}

	private String text(String id) {
		return ((TextView) driver.find(id)).getText().toString();
	}

	private int icon(String id) {
		return shadowOf(((ImageView) driver.find(id)).getDrawable()).getCreatedFromResId();
	}
}
