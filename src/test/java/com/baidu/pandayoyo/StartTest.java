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
		// each answer is parsed on its own thread, which must end
		assertTrue(driver.waitUntil(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getClass().getName().endsWith(".abs.JsonParseThread"))));
	}
}
