/*
 * Shows one message's title and content and lets the user go back or delete it. start packs the
 * id, title and content into intent extras, and initView reads them back. initView also registers
 * a ContentLayoutListener, which reads and rewrites contentView after layout. Leaving by the back
 * button, the back view or delete finishes this screen and opens a fresh message list.
 */
package com.baidu.pandayoyo.message;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.AbsActivity;
import com.baidu.pandayoyo.account.manager.AccountManager;
import com.baidu.pandayoyo.message.request.DeleteRequest;

public class MessageDetailActivity extends AbsActivity {
    private String title;
    private String content;
    private int messageId;
    private TextView titleView;
    /**
     * Package-visible so ContentLayoutListener can read and replace its text.
     */
    TextView contentView;

    public static void start(Activity activity, int msgId, String title,
            String content) {
        Intent intent = new Intent();
        intent.setClass(activity, MessageDetailActivity.class);
        intent.putExtra("key_message_id", msgId);
        intent.putExtra("key_message_title", title);
        intent.putExtra("key_message_content", content);
        activity.startActivity(intent);
    }

    private void returnToList() {
        finish();
        MessageListActivity.start(this);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing id defaults to 0, which onClick treats as no message to delete.
            messageId = intent.getIntExtra("key_message_id", 0);
            title = intent.getStringExtra("key_message_title");
            content = intent.getStringExtra("key_message_content");
        }

        setContentView(R.layout.message_detail);

        titleView = (TextView) findViewById(R.id.message_title);
        titleView.setText(title);

        contentView = (TextView) findViewById(R.id.message_content);
        contentView.setText(content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ContentLayoutListener(this));

        setClickable(this, R.id.back, R.id.btn);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then returnToList opens the list.
        super.onBackPressed();
        returnToList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.back:
            returnToList();
            break;
        case R.id.btn:
            // Only positive ids are sent, and the screen closes at once without waiting for
            // DeleteCallback's result.
            if (messageId > 0) {
                onNewRequestHandle(DeleteRequest
                        .create(this, AccountManager.getInstance().getUid(),
                                AccountManager.getInstance().getTokenString(),
                                messageId).request(new DeleteCallback(this)));
                finish();
                MessageListActivity.start(this);
            }
            break;

        }
    }
}
