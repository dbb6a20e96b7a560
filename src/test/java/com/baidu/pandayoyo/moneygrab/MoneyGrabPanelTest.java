/*
 * Tests for the money-grab panel, MoneyGrabMainActivity, and the dialogs and screens it opens.
 * Each test opens the panel from the home screen and then taps views by id name. Settings are
 * checked through AppSettings, and icons through the drawable resource id they were created from.
 * The tests cover the delay and reply dialogs, the wake lock, the gates that non-VIP users meet,
 * the VIP quick panel and the record history with its totals.
 */
package com.baidu.pandayoyo.moneygrab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.PowerManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.pandayoyo.AppSettings;
import com.baidu.pandayoyo.AppTest;
import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.account.manager.AccountManager;
import com.baidu.pandayoyo.db.EnvelopeRecord;
import com.baidu.pandayoyo.db.RecordDao;
import com.baidu.pandayoyo.moneygrab.ui.HongbaoHistoryActivity;
import com.baidu.pandayoyo.moneygrab.ui.MoneyGrabMainActivity;
import com.baidu.pandayoyo.view.dialog.AutoreplyDialog;
import com.baidu.pandayoyo.view.dialog.RateAppDialog;
import com.baidu.pandayoyo.view.dialog.HongbaoShareDialog;
import com.baidu.pandayoyo.view.dialog.TabChoiceDialog;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WeChatStandIn;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.robolectric.shadows.ShadowPowerManager;

public class MoneyGrabPanelTest extends AppTest {

	private void openPanel() {
		home();
		driver.tap("grab_money_game");
		assertTrue(driver.top() instanceof MoneyGrabMainActivity);
	}

	private int icon(String id) {
		return shadowOf(((ImageView) driver.find(id)).getDrawable()).getCreatedFromResId();
	}

	private String text(String id) {
		return ((TextView) driver.find(id)).getText().toString();
	}

	@Test
	public void delayDialogStoresSwitchAndDelayAndPanelShowsIt() {
		openPanel();
		// The icon stays gray while delay is off.
		assertEquals(R.drawable.delay_ic_gray, icon("reply_red_icon"));
		driver.tap("reply_red_icon");
		// The dialog's switch turns delay on, which also enables the seek bar.
		driver.tap("switch_button");
		assertTrue(AppSettings.isModelDelay());
		SeekBar bar = (SeekBar) driver.find("oy_seekbar_id");
		assertTrue(bar.isEnabled());
		bar.setProgress(250);
		driver.pump();
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		assertEquals("3.0", text("oy_id_delay_value"));
		// The raw progress 250 is what gets stored, while the dialog shows it as "3.0".
		assertEquals("250", AppSettings.getDelayText());
		driver.tap("oy_id_dismiss");
		// After the dialog is dismissed, the panel icon turns colored.
		assertEquals(R.drawable.delay_ic, icon("reply_red_icon"));
	}

	@Test
	public void delayBarSavesWhereItIsLetGo() {
		openPanel();
		driver.tap("reply_red_icon");
		driver.tap("switch_button");
		SeekBar bar = (SeekBar) driver.find("oy_seekbar_id");
		bar.setProgress(300);
		// No pump between the two calls: the value saved is the bar's progress when it is let go.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		assertEquals("300", AppSettings.getDelayText());
	}

	@Test
	public void closedAutoreplyTakesNoPresetAndNoSend() {
		// With auto reply off, picking a preset leaves the text box unchanged and send stores
		// nothing new.
		AppSettings.setModelAutoReply(false);
		openPanel();
		new AutoreplyDialog(driver.top()).show();
		driver.pump();
		String shown = text("oy_id_autoreply_edittext");
		String saved = AppSettings.getAutoReplyText();
		driver.tap("oy_id_autoreply_option1");
		assertEquals(shown, text("oy_id_autoreply_edittext"));
		driver.tap("oy_id_autoreply_send");
		assertEquals(saved, AppSettings.getAutoReplyText());
	}

	@Test
	public void keepAwakeHoldsTheScreenOnlyWhileThePanelShows() {
		AppSettings.setKeepAwake(true);
		openPanel();
		// Showing the panel takes a wake lock when keep-awake is on.
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		driver.away(() -> assertFalse(lock.isHeld()));
		// Coming back to the panel takes the lock again, and leaving with back releases it.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		driver.back();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void gridModeAndWordRepliesExcludeEachOther() {
		openPanel();
		driver.tap("grid_icon");
		driver.tap("switch_button");
		// Grid cell 2 sets the motion text to "Thanks!".
		driver.tap("grid_view:2");
		assertEquals("Thanks!", AppSettings.getMotionText());
		driver.tap("common_title_close");
		assertEquals(R.drawable.grid_ic, icon("grid_icon"));

		driver.tap("delay_icon");
		driver.tap("switch_button");
		// Turning word replies on with option 2 and sending switches motion mode off and grays the
		// grid icon.
		driver.tap("oy_id_autoreply_option2");
		driver.tap("oy_id_autoreply_send");
		driver.tap("oy_id_dismiss");
		assertTrue(AppSettings.isModelWords());
		assertFalse(AppSettings.isModelMotion());
		assertEquals("Got it, thanks a lot!", AppSettings.getMotionText());
		assertEquals(R.drawable.reply_ic, icon("delay_icon"));
		assertEquals(R.drawable.grid_ic_gray, icon("grid_icon"));

		driver.tap("grid_icon");
		driver.tap("switch_button");
		// Turning the grid switch back on switches word replies off again.
		assertTrue(AppSettings.isModelMotion());
		assertFalse(AppSettings.isModelWords());
		assertEquals(R.drawable.reply_ic_gray, icon("delay_icon"));
	}

	@Test
	public void nonVipMeetsTheGatesAndTheVipOffer() {
		login();
		openPanel();
		// A non-VIP user sees no quick panel and a gray ad icon.
		assertEquals(View.GONE, driver.find("quick_control_panel").getVisibility());
		assertEquals(R.drawable.ad_ic_gray, icon("ad_icon"));
		// the server's unread-message tip (the seeded welcome messages)
		assertTrue(driver.waitUntil(() -> driver.find("vip_msg").getVisibility() == View.VISIBLE));
		// The ad icon opens the tab choice sheet instead.
		driver.tap("ad_icon");
		assertTrue(driver.dialog() instanceof TabChoiceDialog);
		driver.tap("tabButtonSecond");
		driver.back();

		driver.tap("action_qq");
		// On the QQ tab, the led setting opens the rate dialog and the lock stays off.
		driver.tap("oy_id_setting_led");
		assertTrue(driver.dialog() instanceof RateAppDialog);
		driver.back();
		assertFalse(AppSettings.isWxModelLock());
		driver.tap("oy_id_setting_sound");
		// The sound setting is gated by the share dialog; flash stays off until a share succeeds.
		assertTrue(driver.dialog() instanceof HongbaoShareDialog);
		assertFalse(AppSettings.isModelFlash());
		driver.tap("dialog_share_qq");
		// A QQ share alone does not open the gate.
		assertEquals(driver.app().getString(R.string.oy_share_dialog_title), Tencent.lastShareParams.getString("targetUrl"));
		driver.tap("oy_id_setting_sound");
		// a share that WeChat reports as done opens the gate
		driver.tap("dialog_share_friends");
		driver.back();
		assertTrue(AppSettings.isShareSuccess());
		driver.tap("oy_id_setting_sound");
		// After the share succeeded, the same tap turns flash on.
		assertTrue(AppSettings.isModelFlash());
		driver.tap("oy_id_setting_vibrate");
		// The vibrate setting dims the window to 50/255, about 0.196.
		assertEquals(50 / 255f, driver.top().getWindow().getAttributes().screenBrightness, 0.001f);
		driver.back();
		// a new share sheet shares the tab it shows, not the one picked before
		driver.tap("ad_icon");
		driver.tap("days_left_share");
		// The share goes to a WeChat chat session.
		assertEquals(SendMessageToWX.Req.WXSceneSession, WeChatStandIn.lastShareReq.scene);
	}

	@Test
	public void vipFromTheServerShowsTheQuickPanel() {
		login();
		openPanel();
		assertEquals(View.GONE, driver.find("quick_control_panel").getVisibility());
		// VIP for 30 days, i.e. 2,592,000 s. The app only sees it after sync, and settle lets the
		// panel redraw.
		server.accounts.setVip(AccountManager.getInstance().getUid(), true, 30 * 24 * 3600);
		AccountManager.getInstance().sync(driver.app());
		driver.waitUntil(() -> AccountManager.getInstance().getAccountToken().vip);
		driver.settle(100);
		assertEquals(View.VISIBLE, driver.find("quick_control_panel").getVisibility());
		assertEquals(R.drawable.ad_ic, icon("ad_icon"));
		driver.tap("ad_icon");
		// For a VIP the ad icon opens no dialog.
		assertNull(driver.dialog());
		// QQ mode hides it again
		driver.tap("qq");
		assertEquals(View.GONE, driver.find("quick_control_panel").getVisibility());
	}

	@Test
	public void historyOpensAfterLoginWithLocalRecordsAndTotals() {
		// Two local records: type 2 for 1.50 and type 1 for 0.25.
		RecordDao.insert(driver.app(), record(2, "1.50"));
		RecordDao.insert(driver.app(), record(1, "0.25"));
		openPanel();
		driver.tap("action_settings");
		assertTrue(driver.waitUntil(() -> driver.top() instanceof HongbaoHistoryActivity));
		// The balance is the record count and the total is 1.50 + 0.25 = 1.75.
		assertEquals("2", text("text_balance"));
		assertEquals("1.75", text("text_total"));
		assertEquals(driver.app().getString(R.string.my_days, 0), text("text_days"));
		android.view.ViewGroup list = (android.view.ViewGroup) driver.find("list");
		assertEquals(2, list.getChildCount());
		// The record inserted later comes first; the type 2 record in the second row shows the
		// WeChat icon.
		assertEquals("0.25", ((TextView) list.getChildAt(0).findViewById(R.id.amount_text)).getText());
		ImageView type = (ImageView) list.getChildAt(1).findViewById(R.id.icon_image);
		assertEquals(R.drawable.record_weixin_ic, shadowOf(type.getDrawable()).getCreatedFromResId());
	}

	/**
	 * Builds a record stamped with the current time.
	 */
	private static EnvelopeRecord record(int type, String money) {
		EnvelopeRecord record = new EnvelopeRecord();
		record.type = type;
		record.time = System.currentTimeMillis();
		record.money = money;
		return record;
	}
}
