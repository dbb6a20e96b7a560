/*
 * Sets UserCenterActivity's status icon from a user-info reply. The icon shows when msgTip is 1
 * and is made invisible for any other value, keeping its space. A nonzero code or a missing
 * response or body leaves the icon unchanged.
 */
package com.baidu.pandayoyo.center;

import android.view.View;

import com.baidu.pandayoyo.abs.Response;
import com.baidu.pandayoyo.abs.ResponseCallback;
import com.baidu.pandayoyo.center.entity.UserInfo;

final class VipStatusCallback implements ResponseCallback<UserInfo> {
	final UserCenterActivity activity;

	VipStatusCallback(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCallback(int code, Response<UserInfo> response) {
		if (code != 0 || response == null || response.body == null) {
			return;
		}
		activity.statusIcon.setVisibility(response.body.msgTip == 1 ? View.VISIBLE : View.INVISIBLE);
	}
}
