/*
 * Login listener for UserCenterActivity. A successful login redraws the profile through
 * refreshUserInfo, and a cancelled login leaves the screen as it is.
 */
package com.baidu.pandayoyo.center;

import com.baidu.pandayoyo.account.LoginListener;
import com.baidu.pandayoyo.account.entity.AccountToken;

final class LoginResultCallback implements LoginListener {
	final UserCenterActivity activity;

	LoginResultCallback(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(AccountToken token) {
		activity.refreshUserInfo();
	}

	@Override
	public final void onCancel() {
	}
}
