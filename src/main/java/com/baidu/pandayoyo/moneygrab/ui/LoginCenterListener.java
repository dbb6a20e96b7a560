/*
 * Login callback that, once login succeeds, shows the account's avatar in the main activity and
 * then opens the user center.
 */
package com.baidu.pandayoyo.moneygrab.ui;

import com.baidu.pandayoyo.account.LoginCallback;
import com.baidu.pandayoyo.account.entity.AccountToken;
import com.baidu.pandayoyo.account.manager.AccountManager;
import com.baidu.pandayoyo.center.UserCenterActivity;

final class LoginCenterListener implements LoginCallback {
    final MoneyGrabMainActivity activity;

    LoginCenterListener(MoneyGrabMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoginSuccess(AccountToken token) {
        // The avatar is read from the token held by the AccountManager singleton, not from the
        // token passed to this callback.
        activity.avatar.loadImage(AccountManager.getInstance().getAccountToken().avatar);
        UserCenterActivity.start(activity);
    }
}
