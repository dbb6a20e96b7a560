/*
 * Tests for the message list and detail screens, backed by the server object's per-user message
 * store. openList logs in, launches the list by intent and waits for the adapter to reach the
 * expected row count. The tests then drive the list's and the detail's btn and check both the
 * adapter entries and the stored messages' status and deleted flags.
 */
package com.baidu.pandayoyo.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.pandayoyo.AppTest;
import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.account.manager.AccountManager;
import com.baidu.pandayoyo.message.entity.MessageEntity;

import org.junit.Test;

import java.util.List;

import stub.server.Messages;

/** Messages, on the server stand-in's store; the list is opened directly. */
public class MessageTest extends AppTest {

	/**
	 * Logs in first so that the list loads the logged-in user's messages. Fails the test if the
	 * adapter never reaches the given row count.
	 */
	private MessageListActivity openList(int rows) {
		login();
		MessageListActivity list = (MessageListActivity) driver.launch(new Intent(driver.app(), MessageListActivity.class));
		assertTrue(driver.waitUntil(() -> list.adapter.getCount() == rows));
		return list;
	}

	private List<Messages.Message> stored() {
		// The server-side records for the current uid. The list's first message is the store's
		// entry at index 2, as the detail test shows.
		return server.messages.of(AccountManager.getInstance().getUid());
	}

	/** The row icon of the list's first message (row 0 is the pull header). */
	private Object firstRowIcon(MessageListActivity list) {
		View row = ((android.widget.ListView) list.findViewById(R.id.listView)).getChildAt(1);
		// Compares constant states because each getDrawable call can return a new Drawable
		// instance.
		return row.findViewById(R.id.message_status).getBackground().getConstantState();
	}

	@Test
	public void listShowsMessagesAndMarkAllReadChangesTheirState() {
		MessageListActivity list = openList(3);
		assertEquals("Red envelope helper", ((MessageEntity) list.adapter.getList().get(0)).title);
		assertEquals(list.getDrawable(R.drawable.ic_new).getConstantState(), firstRowIcon(list));

		// The list's btn marks every message read, both in the adapter and on the server.
		driver.tap("btn");
		assertTrue(driver.waitUntil(() -> ((MessageEntity) list.adapter.getList().get(0)).status == 1));
		for (Messages.Message m : stored()) {
			assertEquals(1, m.status);
		}
		// pump() lets the rows rebind before their icons are compared.
		driver.pump();
		assertEquals(list.getDrawable(R.drawable.ic_old).getConstantState(), firstRowIcon(list));
	}

	@Test
	public void rowOpensDetailMarkedReadAndDeleteRemovesIt() {
		openList(3);
		// Row 1 is the first message (row 0 is the header).
		driver.tap("listView:1");
		MessageDetailActivity detail = (MessageDetailActivity) driver.top();
		assertEquals("Red envelope helper", ((TextView) detail.findViewById(R.id.message_title)).getText().toString());
		// Opening the detail marks that message read on the server.
		assertTrue(driver.waitUntil(() -> stored().get(2).status == 1));

		// The detail's btn deletes the message and returns to the list, which then shows the next
		// message first.
		driver.tap("btn");
		assertTrue(driver.waitUntil(() -> stored().get(2).deleted));
		MessageListActivity list = (MessageListActivity) driver.top();
		assertTrue(driver.waitUntil(() -> list.adapter.getCount() == 2));
		assertEquals("Coin shop", ((MessageEntity) list.adapter.getList().get(0)).title);
	}
}
