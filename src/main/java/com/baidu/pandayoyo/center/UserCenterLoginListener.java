/*
 * Login callback for the user center: after a successful login it makes the stored activity reload
 * its user info, and the token is not used.
 */
package com.baidu.pandayoyo.center;

import com.baidu.pandayoyo.account.LoginCallback;
import com.baidu.pandayoyo.account.entity.AccountToken;

final class UserCenterLoginListener implements LoginCallback {

    final UserCenterActivity activity;

    UserCenterLoginListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoginSuccess(AccountToken token) {
        activity.refreshUserInfo();
    }
}
