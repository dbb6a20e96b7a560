package com.baidu.pandayoyo;

import com.baidu.pandayoyo.account.manager.AccountManager;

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
		driver = new ScreenDriver();
		AccountManager.getInstance().logout(driver.app());
	}
}
