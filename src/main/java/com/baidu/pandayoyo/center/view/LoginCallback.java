/*
 * Reacts to the login started by BuyClickListener. A successful login reloads the shop list, and a
 * cancelled one does nothing.
 */
package com.baidu.pandayoyo.center.view;

import com.baidu.pandayoyo.account.LoginListener;
import com.baidu.pandayoyo.account.entity.AccountToken;
import com.baidu.pandayoyo.center.ShopActivity;

final class LoginCallback implements LoginListener {

    final BuyClickListener buyListener;

    LoginCallback(BuyClickListener buyListener) {
        this.buyListener = buyListener;
    }

    @Override
    public final void onCancel() {

    }

    /**
     * The BuyClickListener's context must be a ShopActivity, or this cast throws
     * ClassCastException.
     */
    @Override
    public final void onSuccess(AccountToken user) {
        ((ShopActivity) buyListener.context).reloadList();
    }
}
