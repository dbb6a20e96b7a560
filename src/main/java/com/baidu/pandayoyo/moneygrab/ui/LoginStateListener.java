package com.baidu.pandayoyo.moneygrab.ui;

import com.baidu.pandayoyo.account.LoginCallback;
import com.baidu.pandayoyo.account.entity.AccountToken;

/**
 * Login callback for the status icon: after login, a non-VIP account is offered the share dialog.
 */
final class LoginStateListener implements LoginCallback {
    final MoneyGrabMainActivity activity;

    LoginStateListener(MoneyGrabMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoginSuccess(AccountToken token) {
        if (!token.vip) {
            activity.showShareDialog();
        }
    }
}
