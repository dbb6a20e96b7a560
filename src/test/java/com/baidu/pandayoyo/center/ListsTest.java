/*
 * Checks the wallet, cash log and play log lists that CenterTest opens, where a first page holds
 * 20 rows and loadMore brings the 21st; join(21) creates 21 coin and play log rows. Also covers a
 * failed page load and its retry, pull to refresh, the empty play log and LoadingView's not-found
 * panel.
 */
package com.baidu.pandayoyo.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.account.entity.AccountToken;
import com.baidu.pandayoyo.account.manager.AccountManager;
import com.baidu.pandayoyo.center.model.CoinRecord;
import com.baidu.pandayoyo.center.model.GoodsRecord;
import com.baidu.pandayoyo.center.model.TaskReward;
import com.baidu.pandayoyo.squaregame.SquareHomeActivity;
import com.baidu.pandayoyo.view.LoadingView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Wallet, cash log and play log: the stand-in's rows, paged by 20, and the list machinery. */
public class ListsTest extends CenterTest {

	@Test
	public void walletShowsBalanceAndPagesTheCoinLog() {
		login();
		coins(2000);
		join(21);
		open(WalletActivity.class, 20);
		assertText(String.valueOf(server.accounts.user(uid()).coin), "tv_total_price");
		// Newest first: row 0 is the last room joined.
		assertEquals("Joined Room 21", ((CoinRecord) rows().getItem(0)).label);
		loadMore(21);
		// With only 21 rows the second page is the last, so the footer is hidden.
		assertEquals(View.GONE, driver.find("listViewFooterContent").getVisibility());
		driver.tap("rl_shop");
		assertTrue(driver.top() instanceof ShopActivity);
	}

	@Test
	public void cashLogPagesTheExchanges() {
		login();
		server.accounts.setCoins(uid(), 2200);
		for (int i = 0; i < 21; i++) {
			// 1 + i / 20 gives num 1 for the first 20 buys and 2 for the 21st (i = 20), so the
			// newest row shows num 2.
			server.shop.buy(uid(), 5, 1 + i / 20);
		}
		open(CashLogActivity.class, 20);
		assertEquals("Lucky gift", ((GoodsRecord) rows().getItem(0)).goodsName);
		assertEquals(2, ((GoodsRecord) rows().getItem(0)).num);
		loadMore(21);
	}

	@Test
	public void failedLoadMoreAsksForTheSamePageAgain() {
		login();
		coins(2000);
		join(21);
		open(WalletActivity.class, 20);
		AccountToken token = AccountManager.getInstance().getAccountToken();
		String valid = token.token;
		// Breaking the in-memory token makes the next page request fail with a toast; after it is
		// restored, loadMore reaching exactly 21 shows the same page was asked again with no rows
		// lost or doubled.
		token.token = "refused";
		ListView list = (ListView) driver.find("listView");
		list.setSelection(list.getCount() - 2);
		driver.waitFor(100);
		int toasts = ShadowToast.shownToastCount();
		driver.tap("listViewFooterContent");
		assertTrue(driver.waitUntil(() -> ShadowToast.shownToastCount() > toasts));
		token.token = valid;
		loadMore(21);
	}

	@Test
	public void playLogPagesWithOneHeaderADay() {
		login();
		coins(2000);
		join(21);
		open(PlayLogActivity.class, 20);
		assertTrue(((TaskReward) rows().getItem(0)).completed);
		assertFalse(((TaskReward) rows().getItem(1)).completed);
		assertEquals(View.VISIBLE, driver.find("flag").getVisibility());
		loadMore(21);
		assertFalse(((TaskReward) rows().getItem(20)).completed);
	}

	@Test
	public void emptyPlayLogOpensTheSquareGame() {
		login();
		// Zero rows: open waits for the empty adapter before the empty view is checked.
		open(PlayLogActivity.class, 0);
		assertEquals(View.VISIBLE, driver.find("ll_emptyview").getVisibility());
		driver.tap("btn_play_square");
		assertTrue(driver.top() instanceof SquareHomeActivity);
	}

	@Test
	public void notFoundPanelShowsItsMessage() {
		LoadingView loading = new LoadingView(home());
		loading.showNoFoundLayout("Room closed");
		ViewGroup panel = (ViewGroup) loading.findViewById(R.id.load_layout_no_found);
		assertEquals(View.VISIBLE, panel.getVisibility());
		// The panel's first child is the text that shows the message.
		assertEquals("Room closed", ((TextView) panel.getChildAt(0)).getText().toString());
	}

	@Test
	public void pullDownReloadsTheFirstPage() {
		login();
		coins(100);
		join(1);
		open(WalletActivity.class, 1);
		// Two more joins reach the server after the list shows one row, so only a fresh first page
		// after the pull gives 3.
		join(2);
		pull();
		assertTrue(driver.waitUntil(() -> rows().getCount() == 3));
	}
}
