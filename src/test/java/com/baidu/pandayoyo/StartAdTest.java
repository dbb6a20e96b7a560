/*
 * Checks start-up ads against the test server's ad list: a first start stores the ads through
 * AdDao and downloads their images, and a later start shows the active one on AdSplashActivity,
 * sends show and click hits, and then goes home or to a queued page. Times given to addAd are
 * seconds from now(), while a stored AdInfo.endTime is in milliseconds. An ImageDecoder shadow
 * lets the splash decode its image file from a descriptor.
 */
package com.baidu.pandayoyo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.ImageDecoder;
import android.os.Bundle;
import android.webkit.WebView;

import com.baidu.pandayoyo.common.WebViewActivity;
import com.baidu.pandayoyo.db.AdDao;
import com.baidu.pandayoyo.db.DatabaseHelper;
import com.baidu.pandayoyo.db.RecommendTable;
import com.baidu.pandayoyo.db.TableInfo;
import com.baidu.pandayoyo.load.AdInfo;
import com.baidu.pandayoyo.load.LoadImageStorage;
import com.baidu.pandayoyo.load.LoadRecommendInfo;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/** Start-up ads: fetched and stored on a start, shown on the ad splash on the next. */
@Config(shadows = StartAdTest.FileImageDecoder.class)
public class StartAdTest extends AppTest {

	/**
	 * Robolectric's legacy graphics decode no file descriptor, which ImageView.setImageURI of a
	 * file uses on SDK 35: read the file as a stream instead.
	 */
	@Implements(value = ImageDecoder.class, isInAndroidSdk = false, minSdk = 28)
	public static class FileImageDecoder extends ShadowImageDecoder {
		/**
		 * From SDK 34 on, the native create from a descriptor is sent down the stream path with a
		 * 4096-byte read buffer; the length and animated arguments are not used.
		 */
		@Implementation(minSdk = 34)
		protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean animated,
				ImageDecoder.Source source) {
			return ImageDecoder_nCreateInputStream(new FileInputStream(fd), new byte[4096], source);
		}
	}

	/**
	 * The page of ad 1, asserted both as the stored URL and as the page a tap on the ad loads.
	 */
	private static final String AD_URL = "http://portal.example/ad/1.html";

	private long now() {
		// Seconds, the unit addAd takes: now() + 86400 is a day ahead and now() - 60 a minute ago.
		return System.currentTimeMillis() / 1000;
	}

	/** A first start that runs until the home screen shows. */
	private void firstStart() {
		driver.launchApp();
		// Waiting between checks gives the start time to run; the assertion fails if home never
		// shows within waitUntil's limit.
		assertTrue(driver.waitUntil(() -> {
			driver.waitFor(500);
			return driver.top() instanceof MainActivity;
		}));
	}

	/** A later start, run until the loading screen hands on. */
	private void startAgain() {
		driver.restart();
		// The result is not asserted, since each test checks the screen it expects after the
		// start.
		driver.waitUntil(() -> {
			driver.waitFor(200);
			return !(driver.top() instanceof LoadingActivity);
		});
	}

	private boolean stored(int ggid) {
		AdInfo ad = AdDao.getActiveAd(driver.app());
		// True only when ad ggid is the active ad and its image file exists, the two things the
		// splash needs.
		return ad != null && ad.id == ggid && LoadImageStorage.getImageFile(driver.app(), ad).exists();
	}

	private String loadedUrl() {
		assertTrue(driver.top() instanceof WebViewActivity);
		return shadowOf((WebView) driver.find("act_webview")).getLastLoadedUrl();
	}

	@Test
	public void firstStartStoresTheAdsAndDownloadsTheirImages() {
		server.ads.addAd(1, "Play the square game", AD_URL, now() - 60, now() + 86400);
		// Ad 2 starts an hour from now, so it is stored and its image fetched, but it is not
		// active.
		server.ads.addAd(2, "Open the shop", "http://portal.example/ad/2.html", now() + 3600, now() + 86400);
		driver.launchApp();
		assertTrue(driver.waitUntil(() -> {
			List<AdInfo> ads = AdDao.getAdList(driver.app());
			return ads.size() == 2 && LoadImageStorage.getImageFile(driver.app(), ads.get(0)).exists()
					&& LoadImageStorage.getImageFile(driver.app(), ads.get(1)).exists();
		}));
		// the ad that has not started yet is stored but not the one to show
		AdInfo ad = AdDao.getActiveAd(driver.app());
		assertEquals(1, ad.id);
		assertEquals("Play the square game", ad.subject);
		assertEquals(AD_URL, ad.url);
		assertEquals(3, ad.stat);
		// The stored click ping URL carries the ad id as ggid.
		assertEquals("http://api.recommend.example/track/click?ggid=1", ad.clickPingUrl);
	}

	@Test
	public void nextStartShowsTheAdForItsTimeThenHome() {
		server.ads.addAd(1, "Play the square game", AD_URL, now() - 60, now() + 86400);
		firstStart();
		assertTrue(stored(1));
		// Counts show hits before the second start, so a hit from that start can be told apart
		// from any earlier one.
		int shows = Collections.frequency(server.ads.hits(), "/track/show?ggid=1");
		startAgain();
		assertTrue(driver.top() instanceof AdSplashActivity);
		assertTrue(driver.waitUntil(() -> Collections.frequency(server.ads.hits(), "/track/show?ggid=1") > shows));
		// The splash still shows at 2.5 s and home has replaced it by 3.1 s, which bounds how long
		// the ad stays.
		driver.waitFor(2500);
		assertTrue(driver.top() instanceof AdSplashActivity);
		driver.waitFor(600);
		assertTrue(driver.top() instanceof MainActivity);
	}

	@Test
	public void skipLeavesTheAdForHomeAndTheQueuedPage() {
		server.ads.addAd(1, "Play the square game", AD_URL, now() - 60, now() + 86400);
		firstStart();
		// Home is finished so the next launch runs through LoadingActivity with a bundle whose UI
		// 2 and flag_url queue a web page to open after the splash.
		driver.top().finish();
		Bundle page = new Bundle();
		page.putInt("UI", 2);
		page.putString("flag_url", "http://portal.example/news.html");
		driver.launch(new Intent(driver.app(), LoadingActivity.class).putExtra("bundle", page));
		assertTrue(driver.waitUntil(() -> {
			driver.waitFor(200);
			return driver.top() instanceof AdSplashActivity;
		}));
		// Skip opens the queued page first, and back from that page reaches home.
		driver.tap("skip_tv");
		assertEquals("http://portal.example/news.html", loadedUrl());
		driver.back();
		assertTrue(driver.top() instanceof MainActivity);
	}

	@Test
	public void aTapOnTheAdOpensItsPageAndTracksTheClick() {
		server.ads.addAd(1, "Play the square game", AD_URL, now() - 60, now() + 86400);
		firstStart();
		startAgain();
		driver.tap("imageView");
		assertEquals(AD_URL, loadedUrl());
		// The click ping goes out alongside the page, so it is waited for rather than asserted at
		// once.
		assertTrue(driver.waitUntil(() -> server.ads.hits().contains("/track/click?ggid=1")));
		driver.back();
		assertTrue(driver.top() instanceof MainActivity);
	}

	@Test
	public void anAdCutShortIsUpdatedThenNotShownOnceOver() throws Exception {
		server.ads.addAd(1, "Play the square game", AD_URL, now() - 60, now() + 3600);
		firstStart();
		// The server list is replaced so the same ad 1 comes back ending 5 s from now instead of
		// in an hour.
		long end = now() + 5;
		server.ads.clearAds();
		server.ads.addAd(1, "Play the square game", AD_URL, now() - 60, end);
		startAgain();
		assertTrue(driver.waitUntil(() -> {
			AdInfo ad = AdDao.getActiveAd(driver.app());
			// endTime is stored in milliseconds: an end of 1000 s is kept as 1000000.
			return ad != null && ad.endTime == end * 1000;
		}));
		// The update rewrote the row for ad 1 instead of adding a second one.
		assertEquals(1, AdDao.getAdList(driver.app()).size());
		// Sleeps until 100 ms past the end; Math.max keeps the sleep from going negative if that
		// time has already passed.
		Thread.sleep(Math.max(0, end * 1000 + 100 - System.currentTimeMillis()));
		startAgain();
		assertTrue(driver.top() instanceof MainActivity);
		// Once the ad is over the start skips the splash, and the ad is removed from the store.
		assertTrue(driver.waitUntil(() -> !AdDao.hasAd(driver.app(), 1)));
	}

	@Test
	public void theAdTableAnswersItsTypeBeforeAnyQuery() {
		TableInfo table = DatabaseHelper.getTable(RecommendTable.class);
		assertEquals(table.dirType, driver.app().getContentResolver().getType(table.contentUri));
	}

	@Test
	public void recommendInfosWithAMissingFieldStillMatch() {
		LoadRecommendInfo info = new LoadRecommendInfo();
		info.setBgImg("http://portal.example/bg.png");
		LoadRecommendInfo copy = new LoadRecommendInfo();
		copy.setBgImg("http://portal.example/bg.png");
		assertEquals(info, info);
		// Both infos set only bgImg, so their other fields stay null; equals and hashCode must
		// accept those nulls for the copy to be found in the set.
		assertTrue(new HashSet<LoadRecommendInfo>(Collections.singleton(info)).contains(copy));
	}
}
