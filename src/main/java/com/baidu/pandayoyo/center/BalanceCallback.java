/*
 * Handles a UserInfo response for a WalletActivity. When the shared error check passes, it copies
 * the returned coin count into the cached account token and shows that number in the activity's
 * balance view.
 */
package com.baidu.pandayoyo.center;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.ResponseCallback;
import com.baidu.pandayoyo.abs.Response;
import com.baidu.pandayoyo.account.manager.AccountManager;
import com.baidu.pandayoyo.center.entity.UserInfo;
import com.baidu.pandayoyo.core.BaseProtocol;

final class BalanceCallback implements ResponseCallback<UserInfo> {

    final WalletActivity activity;

    BalanceCallback(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCallback(int code, Response<UserInfo> response) {
        // The body is read only when showError returns false, so after any error both the cached
        // coins and the label keep their old values.
        if (!BaseProtocol.showError(activity, code, response, R.string.w_coin_footer)) {
            AccountManager.getInstance().getAccountToken().coin = response.body.coin;
            activity.balanceView.setText(String.valueOf(response.body.coin));
        }
    }
}
