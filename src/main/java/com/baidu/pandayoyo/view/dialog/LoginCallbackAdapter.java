package com.baidu.pandayoyo.view.dialog;

import com.baidu.pandayoyo.account.LoginListener;
import com.baidu.pandayoyo.account.entity.AccountToken;

final class LoginCallbackAdapter implements LoginListener {

    final SettingsDialog2 dialog;

    LoginCallbackAdapter(SettingsDialog2 dialog) {
	this.dialog = dialog;
    }

    @Override
    public final void onCancel() {
    }

    /**
     * Matches the logged-in branch of SettingsDialog2.onClick: non-VIP accounts get the share
     * sheet, VIP accounts have the login item flipped.
     */
    @Override
    public final void onSuccess(AccountToken token) {
	if (!token.vip) {
	    dialog.showShareSheet();
	} else {
	    dialog.toggleLoginItem();
	}
    }
}
