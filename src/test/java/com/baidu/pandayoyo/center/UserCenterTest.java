/*
 * Checks UserCenterActivity: the texts it takes from the saved session, the six links it opens,
 * sign out, and that opening it logged out starts a WeChat login first, while a cancelled login
 * still leaves the wallet reachable.
 */
package com.baidu.pandayoyo.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.baidu.pandayoyo.MainActivity;
import com.baidu.pandayoyo.account.manager.AccountManager;
import com.baidu.pandayoyo.message.MessageListActivity;
import com.baidu.pandayoyo.moneygrab.ui.HongbaoHistoryActivity;
import com.baidu.pandayoyo.view.dialog.DaysLeftDialog;
import com.tencent.mm.sdk.openapi.WeChatStandIn;

import org.junit.Test;

/** The user centre: the saved user, its links, sign out, and login first when logged out. */
public class UserCenterTest extends CenterTest {

	@Test
	public void showsTheSavedUserWithVipDaysLeft() {
		login();
		// Five days plus 100 seconds shows as 5 days left, so a part day is dropped.
		server.accounts.setVip(uid(), true, 5 * 86400 + 100);
		coins(70);
		driver.launch(new Intent(driver.app(), UserCenterActivity.class));
		assertEquals("WeChat user " + uid(), text("tv_user_name"));
		assertEquals("ID: " + uid(), text("tv_id"));
		assertEquals("Coins: 70 coins", text("tv_coin"));
		assertEquals(View.VISIBLE, driver.find("iv_vip_badge").getVisibility());
		assertEquals("VIP: 5 days left", text("tv_vip_last_days"));
		driver.tap("iv_days_icon");
		assertTrue(driver.dialog() instanceof DaysLeftDialog);
	}

	@Test
	public void linksOpenTheirScreensAndSignOutEndsTheSession() {
		login();
		driver.launch(new Intent(driver.app(), UserCenterActivity.class));
		// Each pair is a row id and the screen its tap must open; back returns to the centre for
		// the next pair.
		Object[][] links = {{"rl_wallet", WalletActivity.class}, {"rl_shop", ShopActivity.class},
				{"rl_cash_log", CashLogActivity.class}, {"rl_play_log", PlayLogActivity.class},
				{"rl_message", MessageListActivity.class}, {"rl_hongbao", HongbaoHistoryActivity.class}};
		for (Object[] link : links) {
			driver.tap((String) link[0]);
			assertEquals(link[1], driver.top().getClass());
			driver.back();
		}
		driver.tap("btn_sign_out");
		assertFalse(AccountManager.getInstance().isLoggedIn());
		assertTrue(driver.top() instanceof MainActivity);
	}

	@Test
	public void loggedOutItLogsInFirst() {
		home();
		driver.launch(new Intent(driver.app(), UserCenterActivity.class));
		assertTrue(driver.waitUntil(() -> AccountManager.getInstance().isLoggedIn()
				&& driver.top() instanceof UserCenterActivity));
		// Settling lets the user name, set once login returns, reach the view.
		driver.settle(200);
		assertEquals("WeChat user " + uid(), text("tv_user_name"));
	}

	@Test
	public void walletOpensAfterACancelledLogin() {
		home();
		// After the cancel the centre stays open, and the wallet link still opens.
		WeChatStandIn.cancelNextAuth();
		driver.launch(new Intent(driver.app(), UserCenterActivity.class));
		driver.settle(200);
		driver.tap("rl_wallet");
		assertTrue(driver.top() instanceof WalletActivity);
	}
}
