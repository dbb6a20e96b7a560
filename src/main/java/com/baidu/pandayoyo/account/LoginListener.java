/*
 * Result callback for a login: success with the account token, or cancel.
 */
package com.baidu.pandayoyo.account;

import com.baidu.pandayoyo.account.entity.AccountToken;

public interface LoginListener {

    void onSuccess(AccountToken token);

    void onCancel();

}
