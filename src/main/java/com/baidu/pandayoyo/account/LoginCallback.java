package com.baidu.pandayoyo.account;

import com.baidu.pandayoyo.account.entity.AccountToken;

public abstract interface LoginCallback
{
    /**
     * Called only on success, with the token held by AccountManager.
     */
    public abstract void  onLoginSuccess(AccountToken token);
}
