package com.baidu.pandayoyo.squaregame;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.Response;
import com.baidu.pandayoyo.abs.ResponseCallback;
import com.baidu.pandayoyo.account.manager.AccountManager;
import com.baidu.pandayoyo.center.entity.UserInfo;
import com.baidu.pandayoyo.core.BaseProtocol;

/**
 * Refreshes the coin balance that the button state and coin payment check against.
 */
class SquarePayActivity$2 implements ResponseCallback<UserInfo> {
    final SquarePayActivity activity;

    SquarePayActivity$2(SquarePayActivity payActivity) {
            activity = payActivity;
    }

    public void onCallback(int event, Response<UserInfo> response) {
        if (!BaseProtocol.showError(activity, event, response, R.string.default_error_msg)) {
            // The cached account coin is overwritten, so later cost checks use this value.
            AccountManager.getInstance().getAccountToken().coin = response.body.coin;
            activity.mTotal.setText(activity.getString(R.string.wechat_total) + response.body.coin + activity.getString(R.string.score));
            // If this reply arrives after the limits, the button is re-evaluated against the new
            // balance.
            activity.updateButton();
        }
    }
}
