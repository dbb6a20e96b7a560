package com.baidu.pandayoyo.view.dialog;

import com.baidu.pandayoyo.account.LoginListener;
import com.baidu.pandayoyo.account.entity.AccountToken;

final class LoginCallbackAdapter implements LoginListener {

    final WeChatSettingsDialog dialog;

    LoginCallbackAdapter(WeChatSettingsDialog dialog) {
	this.dialog = dialog;
    }

    @Override
    public final void onCancel() {
    }

    /**
     * Matches the logged-in branch of WeChatSettingsDialog.onClick: non-VIP accounts get the share
     * sheet, VIP accounts have the VIP item flipped.
     */
    @Override
    public final void onSuccess(AccountToken token) {
	if (!token.vip) {
	    dialog.showShareSheet();
	} else {
	    dialog.toggleVipItem();
	}
    }
}
