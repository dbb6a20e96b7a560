/*
 * After a successful login, reloads the activity's avatar view from the stored account token; the
 * token argument is unused, so the stored one must already be saved.
 */
package com.baidu.pandayoyo.abs;

import com.baidu.pandayoyo.account.LoginCallback;
import com.baidu.pandayoyo.account.entity.AccountToken;
import com.baidu.pandayoyo.account.manager.AccountManager;

final class SlidingLoginCallback implements LoginCallback
{
    final AbsSlidingIndexActivity activity;

    SlidingLoginCallback(AbsSlidingIndexActivity absSlidingIndexActivity)
    {
        this.activity = absSlidingIndexActivity;
    }
  
    @Override
    public final void onLoginSuccess(AccountToken token)
    {
        activity.avatarView.loadImage(AccountManager.getInstance().getAccountToken().avatar);
    }
}
