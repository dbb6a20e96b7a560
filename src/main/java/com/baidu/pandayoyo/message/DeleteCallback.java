/*
 * Reports the result of the delete request sent from the message detail screen: a code of zero
 * shows a success toast, and any other code is passed over with no message.
 */
package com.baidu.pandayoyo.message;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.Response;
import com.baidu.pandayoyo.abs.ResponseCallback;
import com.baidu.pandayoyo.util.ToastUtil;

final class DeleteCallback implements ResponseCallback {

    final MessageDetailActivity activity;

    DeleteCallback(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCallback(int code, Response response) {
        if (code == 0) {
            ToastUtil.show(activity, R.string.message_detail_delete_success);
        }
    }

}
