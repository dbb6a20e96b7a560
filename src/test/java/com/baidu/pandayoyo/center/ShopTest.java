/*
 * Drives the shop's list of five goods, buying either through CountDialog for the exchange type or
 * through PurchaseActivity for other types, and checks the balance and orders kept by
 * server.accounts and server.shop. Rows are tapped by "listView:n"; coins() sets the balance and
 * waits for the app's session to match it.
 */
package com.baidu.pandayoyo.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.baidu.pandayoyo.center.model.Goods;
import com.baidu.pandayoyo.view.dialog.CountDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stub.server.Shop;

/** The shop: goods and balance, exchange (type 104), purchase (other types) and its rules. */
public class ShopTest extends CenterTest {

	@Test
	public void exchangeTakesTheCoinsAndShowsSuccess() {
		login();
		coins(300);
		open(ShopActivity.class, 5);
		assertText("300 coins", "tv_total_price");
		// This row holds the exchange item, which opens a count dialog instead of the purchase
		// screen.
		driver.tap("listView:5");
		assertTrue(driver.dialog() instanceof CountDialog);
		driver.tap("dialog_ok");
		assertTrue(driver.waitUntil(() -> driver.dialog() instanceof PurchaseSuccessDialog));
		// 300 coins less 100 for one exchange.
		assertEquals(200, server.accounts.user(uid()).coin);
		assertEquals("Lucky gift", server.shop.exchanges(uid()).get(0).goodsName);
		assertText("200 coins", "tv_total_price");
	}

	@Test
	public void purchaseTakesTheCoinsSavesTheInputsAndShowsSuccess() {
		login();
		coins(2500);
		open(ShopActivity.class, 5);
		// The first goods item is kept to open the purchase screen again at the end.
		Goods qCoins = (Goods) rows().getItem(0);
		driver.tap("listView:1");
		assertTrue(driver.top() instanceof PurchaseActivity);
		// The plus raises the count to 2, which costs 2000 of the 2500 coins and leaves 500.
		driver.tap("iv_plus");
		driver.type("et_input1", "Ann");
		driver.type("et_input2", "ann@pay");
		driver.type("et_input3", "13800138000");
		driver.type("et_input4", "12345");
		driver.tap("btn_confirm");
		assertTrue(driver.waitUntil(() -> driver.dialog() instanceof PurchaseSuccessDialog));
		Shop.Exchange order = server.shop.exchanges(uid()).get(0);
		assertEquals(2, order.num);
		// The four inputs are joined with '|' in field order.
		assertEquals("Ann|ann@pay|13800138000|12345", order.otherInfo);
		assertEquals(500, server.accounts.user(uid()).coin);
		driver.tap("btn_finish");
		assertTrue(driver.top() instanceof ShopActivity);
		assertText("500 coins", "tv_total_price");
		driver.launch(new Intent(driver.app(), PurchaseActivity.class).putExtra("item", qCoins));
		// A new purchase screen refills the first three inputs from the ones saved by the last
		// purchase.
		assertEquals("Ann", text("et_input1"));
		assertEquals("ann@pay", text("et_input2"));
		assertEquals("13800138000", text("et_input3"));
	}

	@Test
	public void buyButtonsFollowABalanceThatAnswersAfterTheGoods() {
		login();
		open(ShopActivity.class, 5);
		assertText("0 coins", "tv_total_price");
		// The balance changes only on the server after the list has shown 0 coins, so the screen
		// must pick up the later answer.
		server.accounts.setCoins(uid(), 1000);
		driver.away(() -> { });
		assertText("1000 coins", "tv_total_price");
		driver.tap("listView:1");
		assertTrue(driver.top() instanceof PurchaseActivity);
	}

	@Test
	public void purchaseBeyondTheBalanceIsRefused() {
		login();
		coins(900);
		open(ShopActivity.class, 5);
		driver.tap("listView:1");
		// With 900 coins this item cannot be bought, so the tap leaves the shop in place.
		assertTrue(driver.top() instanceof ShopActivity);
		driver.tap("listView:4");
		// At 500 each, a count of 2 would cost 1000, more than 900, so the plus keeps the count at
		// 1.
		driver.tap("iv_plus");
		assertEquals("1", text("tv_number"));
		assertEquals("500", text("tv_total_price"));
	}

	@Test
	public void purchaseWithoutAnItemCloses() {
		login();
		driver.launch(new Intent(driver.app(), PurchaseActivity.class));
		// Without an "item" extra the purchase screen closes at once.
		assertFalse(driver.top() instanceof PurchaseActivity);
	}

	@Test
	public void purchaseChecksTheInputsOfItsType() {
		login();
		coins(2500);
		open(ShopActivity.class, 5);
		driver.tap("listView:1");
		driver.type("et_input3", "13800138000");
		driver.type("et_input4", "12345");
		driver.tap("btn_confirm");
		// This item's type needs the account name and number in the first two inputs.
		assertEquals("Enter the account name and number", ShadowToast.getTextOfLatestToast());
		driver.back();
		driver.tap("listView:2");
		// An 11-digit number starting with 2 is refused as a phone number.
		driver.type("et_input3", "23800138000");
		driver.tap("btn_confirm");
		assertEquals("Enter a valid 11-digit phone number", ShadowToast.getTextOfLatestToast());
		driver.settle(200);
		// After settling, no success dialog and no order show that the refused input sent nothing.
		assertFalse(driver.dialog() instanceof PurchaseSuccessDialog);
		assertTrue(server.shop.exchanges(uid()).isEmpty());
	}
}
