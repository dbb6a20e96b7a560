package com.baidu.pandayoyo;

import android.content.Intent;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

import com.baidu.pandayoyo.account.LoginRouter;
import com.baidu.pandayoyo.account.manager.AccountManager;
import com.baidu.pandayoyo.core.HttpRequester;
import com.baidu.pandayoyo.core.http.HttpClientWrapper;

import com.tencent.mm.sdk.openapi.WeChatStandIn;

import org.junit.After;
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

	/**
	 * Lets the requests this test started answer within it, so that no late answer reaches the
	 * next test's app.
	 */
	@After
	public void finishRequests() throws ReflectiveOperationException {
		Field client = HttpRequester.class.getDeclaredField("client");
		client.setAccessible(true);
		Field executor = HttpClientWrapper.class.getDeclaredField("executor");
		executor.setAccessible(true);
		ThreadPoolExecutor pool = (ThreadPoolExecutor) executor.get(client.get(HttpRequester.getInstance()));
		driver.waitUntil(() -> pool.getActiveCount() == 0);
		driver.pump();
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
