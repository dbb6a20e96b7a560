/*
 * Login listener for the VIP icon: after a successful login it offers the share dialog to accounts
 * without VIP, while VIP logins and cancels do nothing.
 */
package com.baidu.pandayoyo.moneygrab.ui;

import com.baidu.pandayoyo.account.LoginListener;
import com.baidu.pandayoyo.account.entity.AccountToken;

final class VipLoginCallback implements LoginListener {

    final MoneyGrabMainActivity activity;

    VipLoginCallback(MoneyGrabMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(AccountToken token) {
        if (!token.vip) {
            activity.showShareDialog();
        }
    }

    @Override
    public final void onCancel() {}
}
