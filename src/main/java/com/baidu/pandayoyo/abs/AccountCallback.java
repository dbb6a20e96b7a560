/*
 * Login listener for AbsSlidingIndexActivity. On success it recolors the avatar border and loads
 * the avatar of the token that AccountManager holds, not the token passed in. Cancel does nothing.
 */
package com.baidu.pandayoyo.abs;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.account.LoginListener;
import com.baidu.pandayoyo.account.entity.AccountToken;
import com.baidu.pandayoyo.account.manager.AccountManager;

final class AccountCallback implements LoginListener {
    final AbsSlidingIndexActivity activity;

    AccountCallback(AbsSlidingIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(AccountToken token) {
        activity.avatarView.setBorderColor(-1907998);
        activity.avatarView.loadImage(AccountManager.getInstance().getAccountToken()
                .avatar, R.drawable.account_user_head);
    }

    @Override
    public final void onCancel() {

    }
}
