package com.baidu.pandayoyo;

import android.content.Intent;

import com.baidu.pandayoyo.account.LoginRouter;
import com.baidu.pandayoyo.account.manager.AccountManager;

import com.tencent.mm.sdk.openapi.WeChatStandIn;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

/**
 * Base of the app's tests: the server stand-in in its first state, no saved session, and a
 * driver that plays the system around the app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected StubServer server;
	protected ScreenDriver driver;

	@Before
	public void setUpApp() {
		server = StubServer.start();
		server.reset();
		server.ads.clearAds();
		WeChatStandIn.reset();
		driver = new ScreenDriver();
		AccountManager.getInstance().logout(driver.app());
	}

	/** Opens the home screen directly, as the start does once loading ends. */
	protected MainActivity home() {
		return (MainActivity) driver.launch(new Intent(driver.app(), MainActivity.class));
	}

	/** Logs in through the app's own WeChat login (the WeChat stand-in grants it). */
	protected void login() {
		if (driver.top() == null) {
			home();
		}
		new LoginRouter().startLogin(driver.top(), null);
		driver.waitUntil(() -> AccountManager.getInstance().isLoggedIn());
		driver.settle(200);
	}
}
