/*
 * Login listener for the history entry: on success it refreshes the main screen's avatar and opens
 * the envelope history, and a cancelled login does nothing.
 */
package com.baidu.pandayoyo.moneygrab.ui;

import com.baidu.pandayoyo.account.LoginListener;
import com.baidu.pandayoyo.account.entity.AccountToken;
import com.baidu.pandayoyo.account.manager.AccountManager;

final class HistoryLoginCallback implements LoginListener {

    final MoneyGrabMainActivity activity;

    HistoryLoginCallback(MoneyGrabMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(AccountToken token) {
        // The avatar comes from AccountManager's stored token, not from the token argument.
        activity.avatar.loadImage(AccountManager.getInstance().getAccountToken().avatar);
        HongbaoHistoryActivity.start(activity);
    }

    @Override
    public final void onCancel() {}
}
