/*
 * Handles the user-info reply requested in the main screen's onResume. With no error and a body,
 * vipText shows when msgTip is 1 and hides otherwise. Errors or empty replies leave the text as it
 * was.
 */
package com.baidu.pandayoyo.moneygrab.ui;

import android.view.View;

import com.baidu.pandayoyo.abs.ResponseCallback;
import com.baidu.pandayoyo.abs.Response;
import com.baidu.pandayoyo.center.entity.UserInfo;

final class VipStatusCallback implements ResponseCallback<UserInfo> {

    final MoneyGrabMainActivity activity;

    VipStatusCallback(MoneyGrabMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCallback(int errCode, Response<UserInfo> userInfoResponse) {
        if (errCode == 0 && userInfoResponse != null && userInfoResponse.body != null) {
            activity.vipText.setVisibility(userInfoResponse.body.msgTip == 1
                    ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
