/*
 * Covers the saved session across restarts: refresh from user info, clearing when the token has
 * expired, the uploads and push alias that login triggers, the once-a-day VIP reminder, and sign
 * out. login() logs in, server.accounts changes coins, VIP and token state for a uid, and
 * restart() relaunches and waits for home, so anything read after it comes from the start path.
 * savedToken reads the token straight from the "account_pref" preferences and is null once
 * cleared.
 */
package com.baidu.pandayoyo.account.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.baidu.pandayoyo.AppTest;
import com.baidu.pandayoyo.MainActivity;
import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.db.EnvelopeRecord;
import com.baidu.pandayoyo.db.RecordDao;
import com.baidu.pandayoyo.view.dialog.DaysLeftDialog;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The saved session at start, what saving it does, and logout. */
public class SessionTest extends AppTest {

	private void restart() throws Exception {
		driver.restart();
		assertTrue(driver.waitUntil(() -> {
			driver.waitFor(500);
			return driver.top() instanceof MainActivity;
		}));
	}

	private String savedToken() {
		return driver.app().getSharedPreferences("account_pref", Context.MODE_PRIVATE).getString("account_token", null);
	}

	@Test
	public void savedSessionIsRestoredAtStartFromUserInfo() throws Exception {
		login();
		int uid = AccountManager.getInstance().getUid();
		// The coins change only on the server, so 70 after the restart shows the session was
		// refreshed from user info, not read back from the saved copy.
		server.accounts.setCoins(uid, 70);
		restart();
		assertEquals(uid, AccountManager.getInstance().getUid());
		assertEquals(70, AccountManager.getInstance().getAccountToken().coin);
	}

	@Test
	public void invalidSessionIsClearedAtStartWithToast() throws Exception {
		login();
		// The token expires only on the server; the start must notice and clear both the in-memory
		// session and the saved preference.
		server.accounts.expireToken(AccountManager.getInstance().getUid());
		restart();
		assertFalse(AccountManager.getInstance().isLoggedIn());
		assertNull(savedToken());
		assertEquals(driver.app().getString(R.string.login_expired), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tokenExpiredWhileRunningLeavesUserCentreAndDrawerStanding() {
		login();
		server.accounts.expireToken(AccountManager.getInstance().getUid());
		// Requests made with the expired token must leave these screens working, so back still
		// returns to home.
		driver.tap("user_view");
		driver.settle(300);
		driver.back();
		driver.settle(300);
		assertTrue(driver.top() instanceof MainActivity);
	}

	@Test
	public void loginUploadsUnsentRecordsAndSetsPushAlias() {
		EnvelopeRecord record = new EnvelopeRecord();
		record.type = 1;
		record.time = System.currentTimeMillis();
		record.money = "1.5";
		// A record stored before login is one the later login must upload.
		RecordDao.insert(driver.app(), record);
		login();
		int uid = AccountManager.getInstance().getUid();
		assertTrue(driver.waitUntil(() -> RecordDao.loadUnuploaded(driver.app()).isEmpty()));
		assertEquals(1, server.accounts.user(uid).envelopes.size());
		// envelopeNum on the session counts the one uploaded record.
		assertEquals(1, AccountManager.getInstance().getAccountToken().envelopeNum);
		// The push alias of type "panda" becomes the uid as a string, set after login and so
		// waited for.
		assertTrue(driver.waitUntil(() -> String.valueOf(uid).equals(PushAgent.getInstance(driver.app()).getAlias("panda"))));
	}

	@Test
	public void vipEndingWithinThreeDaysIsRemindedOnceADay() throws Exception {
		login();
		// VIP ending 2 days from now falls inside the three-day window that triggers the reminder.
		server.accounts.setVip(AccountManager.getInstance().getUid(), true, 2 * 86400);
		restart();
		assertTrue(driver.waitUntil(() -> driver.dialog() instanceof DaysLeftDialog));
		// A second start on the same day must not show the dialog again, so counting every
		// DaysLeftDialog shown during the test must give 1.
		restart();
		int reminders = 0;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			reminders += dialog instanceof DaysLeftDialog ? 1 : 0;
		}
		assertEquals(1, reminders);
	}

	@Test
	public void signOutInUserCentreClearsSession() throws Exception {
		login();
		driver.tap("user_view");
		driver.tap("btn_sign_out");
		assertFalse(AccountManager.getInstance().isLoggedIn());
		assertNull(savedToken());
		assertTrue(driver.top() instanceof MainActivity);
		// After sign out the drawer hides the name as INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, driver.find("name").getVisibility());
		restart();
		assertFalse(AccountManager.getInstance().isLoggedIn());
	}
}
