/*
 * Opens the detail screen for a tapped message row and, if that message is unread, sends a read
 * request for its id, then closes the list screen. The context passed in must be a
 * MessageListActivity, since it is cast to one and used both to send the request and to finish.
 */
package com.baidu.pandayoyo.message.item;

import android.content.Context;
import android.view.View;

import com.baidu.pandayoyo.account.manager.AccountManager;
import com.baidu.pandayoyo.message.MessageDetailActivity;
import com.baidu.pandayoyo.message.MessageListActivity;
import com.baidu.pandayoyo.message.request.ReadRequest;
import com.baidu.pandayoyo.message.entity.MessageEntity;

final class ItemClickListener implements android.view.View.OnClickListener {

    private MessageEntity message;
    private MessageListActivity activity;
    final ViewHolder holder;

    public ItemClickListener(ViewHolder holder, Context context,
        MessageEntity message) {
        this.holder = holder;
        activity = (MessageListActivity) context;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        // The list is finished after this; MessageDetailActivity opens it again when the user
        // leaves.
        MessageDetailActivity.start(activity, message.msgId, message.title,
                message.description);
        // Status 0 marks a message not yet read
        if (message.status == 0) {
            // ReadCallback ignores the result, so the row's status icon changes only when the list
            // is loaded again.
            activity.onNewRequestHandle(ReadRequest.create(activity,
                    AccountManager.getInstance().getUid(),
                    AccountManager.getInstance().getTokenString(),
                    String.valueOf(message.msgId)).request(new ReadCallback(
                    this)));
        }

        activity.finish();
    }
}
