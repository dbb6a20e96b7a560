/*
 * Notified with the account token after a successful login.
 */
package com.baidu.pandayoyo.account;

import com.baidu.pandayoyo.account.entity.AccountToken;

public interface LoginCallback
{
    void onLoginSuccess(AccountToken token);
}
