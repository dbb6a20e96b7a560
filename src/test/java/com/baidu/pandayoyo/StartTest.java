package com.baidu.pandayoyo;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends AppTest {

	@Test
	public void launchReachesHomeScreen() {
		driver.launchApp();
		assertTrue(driver.waitUntil(() -> {
			driver.waitFor(500);
			return driver.top() instanceof MainActivity;
		}));
	}
}
