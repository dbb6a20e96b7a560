/*
 * Tests for the room list, the room screen and paying for entries. Before each test, a game page
 * tied to the same server objects is installed and the captured WeChat requests are cleared. Tests
 * seed coins, joins and tokens on the server, open a room or its pay screen, and then wait with
 * until(), which polls every 100 ms, for the screen to show the server's state. They also cover
 * recreating the room list, reusing grid cells, calls from the page's bridge thread and taps made
 * before the purchase limits arrive.
 */
package com.baidu.pandayoyo.squaregame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.pandayoyo.AppConfig;
import com.baidu.pandayoyo.AppContext;
import com.baidu.pandayoyo.AppTest;
import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.account.manager.AccountManager;
import com.baidu.pandayoyo.squaregame.adapter.SquareBoxGridAdapter;
import com.baidu.pandayoyo.squaregame.dialog.SquareRewardTipDialog;
import com.baidu.pandayoyo.squaregame.entity.EntityRoom;
import com.baidu.pandayoyo.squaregame.entity.EntitySquareReward;
import com.baidu.pandayoyo.squaregame.view.CustomProgressBar;
import com.baidu.pandayoyo.util.CryptoUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WeChatStandIn;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import stub.server.Square;
import stub.server.SquarePage;

/** Rooms, the room screen driven by the game page stand-in, and paying for entries. */
public class SquareGameTest extends AppTest {

	/**
	 * Clearing the captured pay and auth requests keeps a request from an earlier test from
	 * satisfying these waits.
	 */
	@Before
	public void loadPages() {
		SquarePage.install(driver.app(), server);
		WeChatStandIn.reset();
	}

	@Test
	public void roomListPagesAndARowOpensItsRoomAfterTheGuideOnce() {
		home();
		driver.tap("qianfanpvp_game");
		// The rows sit behind a header adapter, so the wrapped adapter is unwrapped to count
		// rooms.
		Adapter rooms = ((HeaderViewListAdapter) ((ListView) driver.find("listView")).getAdapter()).getWrappedAdapter();
		// The first page holds 20 rooms; tapping the footer loads 6 more, 26 in all.
		assertTrue(until(() -> rooms.getCount() == 20));
		driver.tap("listViewFooterContent");
		assertTrue(until(() -> rooms.getCount() == 26));
		assertEquals("More rooms coming soon", ((EntityRoom) rooms.getItem(25)).title);

		driver.tap("listView:2");
		// The first room opened shows the guide.
		assertTrue(driver.top() instanceof GuideActivity);
		for (int i = 0; i < 4; i++) {
			driver.tap("ayg_next_btn");
		}
		// Four next taps on the four-page guide stop at the last page, index 3.
		assertEquals(3, ((ViewPager) driver.find("ayg_viewpager")).getCurrentItem());
		driver.tap("ayg_play_btn");
		assertEquals("2", driver.top().getIntent().getStringExtra(SquareGameActivity.ROOM_ID));
		driver.back();
		driver.tap("listView:3");
		// A second room opens directly, so the guide is shown only once.
		assertEquals("3", driver.top().getIntent().getStringExtra(SquareGameActivity.ROOM_ID));
	}

	@Test
	public void enteringARoomShowsThePeriodStateThePageSends() {
		login();
		int uid = AccountManager.getInstance().getUid();
		server.accounts.setCoins(uid, 100);
		// Three joins in room 1 with a period of 10: 10 − 3 = 7 left, and 3 × 10 = 30 coins.
		server.square.join(uid, 1, 3);
		openRoom(1, 10);
		assertTrue(until(() -> text("square_progressbar_rest_count").equals("Left: 7")));
		assertEquals("Total: 10", text("square_progressbar_total_count"));
		assertEquals("You joined 3 times (30 coins)", text("square_user_attend_state"));
		assertEquals(16, ((SquareGameActivity) driver.top()).boxAdapter.getCount());
		driver.tap("square_game_gridview:0");
		// Before the draw, tapping a box only shows a toast, and the box stays closed.
		assertEquals("Wait for the draw to open boxes", ShadowToast.getTextOfLatestToast());
		assertFalse(box(0).isOpen);
	}

	@Test
	public void payingWithCoinsJoinsWithinTheCanBuyCapAndTheBalance() {
		login();
		int uid = AccountManager.getInstance().getUid();
		// 50 coins at 10 each pay for 5 entries. The cap allows 8, so max then add stays at 8 and
		// shows a toast.
		server.accounts.setCoins(uid, 50);
		SquarePayActivity pay = openPay(1, 10);
		driver.tap("atp_record_max");
		driver.tap("atp_record_add");
		assertEquals("8", text("atp_record_number"));
		assertEquals("No more shares left to buy", ShadowToast.getTextOfLatestToast());
		driver.tap("atp_pay_pay");
		assertSame(pay, driver.top());
		// 8 × 10 = 80 is more than 50, so paying stays on this screen and the button offers more
		// coins.
		assertEquals("Get more coins", text("atp_pay_pay"));

		for (int i = 0; i < 3; i++) {
			driver.tap("atp_record_less");
		}
		// Three less taps give 5 × 10 = 50, exactly the balance, leaving 10 − 5 = 5 and 0 coins.
		driver.tap("atp_pay_pay");
		assertTrue(driver.top() instanceof SquareGameActivity);
		assertTrue(until(() -> text("square_progressbar_rest_count").equals("Left: 5")));
		assertEquals(0, server.accounts.user(uid).coin);
	}

	@Test
	public void weChatPayMakesAnOrderThatStaysUnpaid() {
		login();
		openPay(1, 10);
		driver.tap("atp_pay_menu_wechat");
		driver.tap("atp_record_add");
		driver.tap("atp_pay_pay");
		assertTrue(until(() -> WeChatStandIn.lastPayReq != null && driver.top() instanceof SquareGameActivity));
		PayReq req = WeChatStandIn.lastPayReq;
		// The order id is read from the prepay id by removing its "prepay-" prefix.
		Square.Order order = server.square.order(req.prepayId.replace("prepay-", ""));
		// One add tap gives an order for 2.
		assertEquals(2, order.num);
		assertFalse(order.paid);
		driver.waitFor(500);
		// An unpaid order does not reduce the remaining count.
		assertEquals("Left: 10", text("square_progressbar_rest_count"));
	}

	@Test
	public void aFullPeriodIsDrawnItsBoxesOpenAndItsRecordsList() {
		login();
		int other = AccountManager.getInstance().getUid();
		server.accounts.setCoins(other, 200);
		// Another user takes 2 entries and logs out; the second login then acts as a new user.
		server.square.join(other, 4, 2);
		AccountManager.getInstance().logout(driver.app());
		login();
		int uid = AccountManager.getInstance().getUid();
		server.accounts.setCoins(uid, 800);
		openRoom(4, 100);
		assertTrue(until(() -> text("square_progressbar_rest_count").equals("Left: 8")));
		// the user's 8 joins fill the period, and its draw (seeded by the period id) picks the user
		server.square.join(uid, 4, 8);
		assertTrue(until(() -> text("square_progressbar_rest_count").equals("Left: 0")));
		// The other user opens box 3, which is grid index 2.
		server.square.openBox(other, 4, 3);
		assertTrue(until(() -> box(2).uid == other));

		driver.tap("square_game_gridview:5");
		assertTrue(until(() -> box(5).uid == uid));
		// The user's own box holds the reward and shows the tip dialog.
		assertEquals("1000", box(5).reward);
		assertTrue(driver.dialog() instanceof SquareRewardTipDialog);

		driver.tap("ivTipcancel");
		driver.tap("tab_center");
		driver.tap("square_attend_user_list_item_action");
		// The records tab lists one entry per joining user.
		assertTrue(until(() -> ((ListView) driver.find("lvRecord")).getCount() == 2));
	}

	@Test
	public void thePageClosesAMissingRoomAndAsksForLoginWhenTheTokenExpired() {
		login();
		openRoom(99, 10);
		// Room 99 does not exist, so the page closes the room screen.
		assertTrue(until(() -> !(driver.top() instanceof SquareGameActivity)));

		server.accounts.expireToken(AccountManager.getInstance().getUid());
		openRoom(1, 10);
		// With an expired token the page asks for login through WeChat auth.
		assertTrue(until(() -> WeChatStandIn.lastAuthReq != null));
	}

	@Test
	public void theRoomListSurvivesRecreationAndARowAfterTheFooterShowsItsRoom() {
		home();
		driver.tap("qianfanpvp_game");
		driver.top().recreate();
		driver.pump();
		// After recreation there is exactly one SquareHomeFragment.
		assertEquals(1, ((FragmentActivity) driver.top()).getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof SquareHomeFragment).count());

		ListView list = (ListView) driver.find("listView");
		Adapter rooms = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertTrue(until(() -> rooms.getCount() == 20));
		driver.tap("listViewFooterContent");
		assertTrue(until(() -> rooms.getCount() == 26));
		// Reuses the last room's row view for a normal room. The reused row must reset the
		// description, the foot marker and the name color.
		View row = rooms.getView(0, rooms.getView(25, null, list), list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.square_room_describe).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.room_foot_marker).getVisibility());
		assertEquals(0xFF222222, ((TextView) row.findViewById(R.id.square_room_name)).getCurrentTextColor());
	}

	@Test
	public void callsOnTheBridgeThreadReloadThePageOverHttpsAndShowTheRewardTip() throws InterruptedException {
		login();
		int uid = AccountManager.getInstance().getUid();
		openRoom(1, 10);
		assertTrue(until(() -> text("square_progressbar_rest_count").length() > 0));
		WebView page = (WebView) driver.find("wv_main");
		SquareGameActivity.jsInterface sdk = (SquareGameActivity.jsInterface) shadowOf(page).getJavascriptInterface("PandaSDK");
		String reward = "{\"ret\":2502,\"msg\":\"\",\"body\":{\"uid\":" + uid + ",\"reward\":\"1000\",\"is_tip\":1}}";
		// the page's calls arrive on the WebView's bridge thread
		Thread bridge = new Thread(() -> {
			// The page's payload is encrypted with the app's security key. connFail() then reloads
			// the page over https.
			sdk.listenEvent(CryptoUtil.encrypt(reward, AppContext.getSecurityKey()));
			sdk.connFail();
		});
		bridge.start();
		// join() makes sure both calls have finished; pump() then runs the work they posted to the
		// main thread.
		bridge.join();
		driver.pump();
		assertTrue(driver.dialog() instanceof SquareRewardTipDialog);
		assertEquals("https://api.game-host.example/v2/game/square", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void maxAndWeChatWaitForThePurchaseLimits() {
		login();
		openRoom(1, 10);
		assertTrue(until(() -> text("square_progressbar_rest_count").length() > 0));
		SquarePayActivity pay;
		// While the server object is held, the limits have not arrived yet. The max and WeChat
		// taps made in this state must not fix a wrong number.
		synchronized (server) { // the limits are still on their way
			driver.tap("square_main_attend_action");
			pay = (SquarePayActivity) driver.top();
			driver.back(); // the loading tip goes
			driver.tap("atp_record_max");
			driver.tap("atp_pay_menu_wechat");
		}
		assertTrue(until(() -> pay.mResponse != null));
		driver.tap("atp_record_max");
		driver.tap("atp_pay_menu_wechat");
		// Once the limits arrive, max reaches 8 and the WeChat total reads "8.0".
		assertEquals("8", text("atp_record_number"));
		assertEquals("8.0", text("atp_wechat_pay_total"));
	}

	@Test
	public void aRecycledBoxCellShowsItsNewBox() {
		login();
		EntitySquareReward own = new EntitySquareReward();
		own.uid = AccountManager.getInstance().getUid();
		own.reward = "5";
		EntitySquareReward other = new EntitySquareReward();
		other.uid = own.uid + 1;
		other.reward = "5";
		SquareBoxGridAdapter boxes = new SquareBoxGridAdapter(driver.top(),
				Arrays.asList(own, other, new EntitySquareReward()), null);
		// Cell 0 holds the user's own box; after the 700 ms flip its front sits at 90°.
		View cell = boxes.getView(0, null, null);
		driver.waitFor(700); // the flip
		View front = cell.findViewById(R.id.square_go_round_get_reward_front_layout);
		assertEquals(90f, front.getRotationY(), 0f);
		boxes.getView(1, cell, null);
		// Reused for another user's box, the cell clears its opened background.
		assertNull(((ImageView) cell.findViewById(R.id.square_opened_bg)).getDrawable());
		boxes.getView(2, cell, null);
		assertEquals(View.VISIBLE, front.getVisibility());
		// Reused for an unopened box, the front is visible again at 0°.
		assertEquals(0f, front.getRotationY(), 0f);
	}

	@Test
	public void aProgressBarMadeInCodeDraws() {
		home();
		// Both code constructors must measure, lay out and draw at half progress without an
		// inflated layout.
		for (CustomProgressBar bar : new CustomProgressBar[] {new CustomProgressBar(driver.top()),
				new CustomProgressBar(driver.top(), null, 0)}) {
			bar.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY));
			bar.layout(0, 0, 300, 30);
			bar.setProgressValue(0.5f);
			bar.draw(new Canvas(Bitmap.createBitmap(300, 30, Bitmap.Config.ARGB_8888)));
		}
	}

	private void openRoom(int roomId, int oneCoin) {
		// Turning the guide flag off keeps the guide from opening in front of the room.
		AppConfig.putValue("guide", false);
		SquareGameActivity.startActivity(driver.top(), roomId, oneCoin);
		driver.pump();
	}

	private SquarePayActivity openPay(int roomId, int oneCoin) {
		openRoom(roomId, oneCoin);
		assertTrue(until(() -> text("square_progressbar_rest_count").length() > 0));
		driver.tap("square_main_attend_action");
		SquarePayActivity pay = (SquarePayActivity) driver.top();
		// Waits until the limits response is in and the WeChat total is filled in.
		assertTrue(until(() -> pay.mResponse != null && text("atp_wechat_total").length() > 0));
		return pay;
	}

	private boolean until(BooleanSupplier condition) {
		return driver.waitUntil(() -> {
			// Waits 100 ms before each check so server work has time to move on between polls.
			driver.waitFor(100);
			return condition.getAsBoolean();
		});
	}

	private String text(String id) {
		return ((TextView) driver.find(id)).getText().toString();
	}

	private EntitySquareReward box(int index) {
		// Reads a box from the top room screen's grid adapter.
		return (EntitySquareReward) ((SquareGameActivity) driver.top()).boxAdapter.getItem(index);
	}
}
