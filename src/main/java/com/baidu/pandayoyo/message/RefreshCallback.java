/*
 * Handles the answer to the mark-all-read request from the message list. When
 * BaseProtocol.showError returns false for the code and response, the list adapter reloads so the
 * new read statuses show, and a success toast appears. A true result skips both, and the failure
 * string is the one passed to showError.
 */
package com.baidu.pandayoyo.message;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.Response;
import com.baidu.pandayoyo.abs.ResponseCallback;
import com.baidu.pandayoyo.core.BaseProtocol;
import com.baidu.pandayoyo.util.ToastUtil;

final class RefreshCallback implements ResponseCallback {

    final MessageListActivity activity;

    RefreshCallback(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCallback(int code, Response response) {
        if (!BaseProtocol.showError(activity, code, response, R.string.message_list_mark_read_failure)) {
            activity.adapter.onRefresh();
            ToastUtil.show(activity, activity.getString(R.string.message_list_mark_read_success));
        }
    }

}
