/*
 * Shows the signed-in user's messages as a paged list and offers a button that marks every loaded
 * message as read. initView hands a ListAdapter, which builds the page requests, to a
 * RefreshListController attached to the list container. The mark-read button sends one ReadRequest
 * naming all loaded ids, and RefreshCallback then reloads the adapter.
 */
package com.baidu.pandayoyo.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.AbsActivity;
import com.baidu.pandayoyo.account.manager.AccountManager;
import com.baidu.pandayoyo.util.ActivityLauncher;
import com.baidu.pandayoyo.util.EncodeUtil;
import com.baidu.pandayoyo.listing.RefreshListController;
import com.baidu.pandayoyo.message.request.ReadRequest;
import com.baidu.pandayoyo.message.adapter.ListAdapter;
import com.baidu.pandayoyo.message.entity.MessageEntity;

public class MessageListActivity extends AbsActivity {

    private ViewGroup listContainer;
    /**
     * Package-visible so RefreshCallback can reload it.
     */
    ListAdapter adapter;
    private RefreshListController controller;

    public static void start(Context context) {
        ActivityLauncher.launch(context, MessageListActivity.class);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_message_list);

        controller = new RefreshListController(this);
        listContainer = (ViewGroup) findViewById(R.id.list_container);

        adapter = new ListAdapter(this);
        adapter.setNewRequestHandleCallback(this);

        controller.setAdapter(adapter);
        controller.attachTo(listContainer);

        setClickable(this, R.id.back, R.id.btn);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.back:
            finish();
            break;
        case R.id.btn:
            // Comma-separated ids of all listed messages
            StringBuilder msgIds = new StringBuilder();
            for (int i = 0; i < adapter.getList().size(); i++) {
                // Commas go only between ids: for loaded ids 4, 7 and 9 the string is 4,7,9.
                if (i < adapter.getList().size() - 1) {
                    msgIds.append(((MessageEntity) adapter.getList().get(i)).msgId).append(",");
                } else {
                    msgIds.append(((MessageEntity) adapter.getList().get(i)).msgId);
                }
            }

            // An empty list yields an empty string, so no request is sent.
            if (!EncodeUtil.isEmpty(msgIds.toString())) {
                onNewRequestHandle(ReadRequest.create(this,
                        AccountManager.getInstance().getUid(),
                        AccountManager.getInstance().getTokenString(),
                        msgIds.toString()).request(new RefreshCallback(this)));
            }
            break;
        }
    }

}
