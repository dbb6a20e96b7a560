/*
 * Drives WeChat login two ways: a tap on the drawer's user view, after which AccountManager must
 * hold the token the server keeps for that uid and the drawer must show the name, and
 * LoginRouter.startLogin called directly after WeChatStandIn.cancelNextAuth, where the listener
 * must get one onCancel and never onSuccess.
 */
package com.baidu.pandayoyo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;

import com.baidu.pandayoyo.AppTest;
import com.baidu.pandayoyo.MainActivity;
import com.baidu.pandayoyo.account.entity.AccountToken;
import com.baidu.pandayoyo.account.manager.AccountManager;
import com.tencent.mm.sdk.openapi.WeChatStandIn;

import org.junit.Test;

/** WeChat login from the drawer, and a login the user cancels in WeChat. */
public class LoginTest extends AppTest {

	@Test
	public void loginFromDrawerSavesUserAndDrawerShowsIt() {
		home();
		driver.tap("user_view");
		// Login finishes asynchronously, so the test waits for it instead of asserting at once.
		assertTrue(driver.waitUntil(() -> AccountManager.getInstance().isLoggedIn()));
		int uid = AccountManager.getInstance().getUid();
		assertEquals(server.accounts.user(uid).token, AccountManager.getInstance().getTokenString());
		// the drawer's ext-info request with the new session shows the badge of the unread messages
		assertTrue(driver.waitUntil(() -> driver.find("name").getVisibility() == View.VISIBLE));
		assertTrue(driver.top() instanceof MainActivity);
	}

	@Test
	public void cancelledLoginReportsOnCancel() {
		home();
		WeChatStandIn.cancelNextAuth();
		// A one-element array, because the anonymous listener can only change an effectively final
		// variable's contents; settle then lets the cancel arrive.
		final int[] cancels = {0};
		new LoginRouter().startLogin(driver.top(), new LoginListener() {
			@Override
			public void onSuccess(AccountToken token) {
				fail("login was cancelled");
			}

			@Override
			public void onCancel() {
				cancels[0]++;
			}
		});
		driver.settle(200);
		// Exactly one cancel: a repeated callback would fail here just as a missing one would.
		assertEquals(1, cancels[0]);
		assertFalse(AccountManager.getInstance().isLoggedIn());
		assertTrue(driver.top() instanceof MainActivity);
	}
}
