package com.baidu.pandayoyo.center;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.pandayoyo.AppTest;
import com.baidu.pandayoyo.account.manager.AccountManager;
import com.baidu.pandayoyo.dicegame.adapter.PagedListAdapter;

/** Helpers of the user centre's tests: coins on the stand-in, screens, the list's rows and paging. */
public abstract class CenterTest extends AppTest {

	protected int uid() {
		return AccountManager.getInstance().getUid();
	}

	/** Gives the logged-in user n coins on the stand-in; the app's session sync picks them up. */
	protected void coins(int n) {
		server.accounts.setCoins(uid(), n);
		AccountManager.getInstance().sync(driver.app());
		assertTrue(driver.waitUntil(() -> AccountManager.getInstance().getAccountToken().coin == n));
	}

	/** Joins square rooms 1..n once each (a coin log row and a play log row each). */
	protected void join(int n) {
		for (int room = 1; room <= n; room++) {
			server.square.join(uid(), room, 1);
		}
	}

	protected Activity open(Class<? extends Activity> screen, int rows) {
		Activity activity = driver.launch(new Intent(driver.app(), screen));
		assertTrue(driver.waitUntil(() -> rows().getCount() == rows));
		driver.settle(100);
		return activity;
	}

	protected PagedListAdapter<?, ?> rows() {
		ListView list = (ListView) driver.find("listView");
		return (PagedListAdapter<?, ?>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** Scrolls to the list's end and taps the load-more footer; waits for the rows. */
	protected void loadMore(int rows) {
		ListView list = (ListView) driver.find("listView");
		list.setSelection(list.getCount() - 2);
		driver.waitFor(100);
		driver.tap("listViewFooterContent");
		assertTrue(driver.waitUntil(() -> rows().getCount() == rows));
	}

	/** Pulls the list down by 300 px and lets go. */
	protected void pull() {
		ListView list = (ListView) driver.find("listView");
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
		for (int y = 100; y <= 350; y += 50) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 350, 0));
		driver.pump();
	}

	protected String text(String id) {
		return ((TextView) driver.find(id)).getText().toString();
	}

	/** Waits for a view's text that a reply sets. */
	protected void assertText(String expected, String id) {
		assertTrue(id + ": " + text(id), driver.waitUntil(() -> text(id).equals(expected)));
	}
}
