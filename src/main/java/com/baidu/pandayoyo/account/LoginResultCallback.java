/*
 * Closes LoginActivity with the outcome of the user-info exchange, saving the token on success.
 */
package com.baidu.pandayoyo.account;

import android.app.Activity;
import android.content.Intent;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.Response;
import com.baidu.pandayoyo.abs.ResponseCallback;
import com.baidu.pandayoyo.account.entity.AccountToken;
import com.baidu.pandayoyo.account.manager.AccountManager;
import com.baidu.pandayoyo.account.model.UserInfoResponse;
import com.baidu.pandayoyo.core.BaseProtocol;
import com.baidu.pandayoyo.util.ToastUtil;

final class LoginResultCallback implements ResponseCallback<UserInfoResponse> {
    final LoginActivity activity;

    LoginResultCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCallback(int statusCode, Response<UserInfoResponse>
            response) {
        // showError comes from the core BaseProtocol and gets the string for a failed user-info
        // fetch; true means the reply is an error, so the activity ends with RESULT_CANCELED.
        if (BaseProtocol.showError(activity, statusCode, response, R.string
                .account_failed_to_get_user_info)) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        } else {
            AccountToken token = AccountToken.fromUserInfo(response.body);
            // Saved before setResult because LoginRouter, on RESULT_OK, reads the token from
            // AccountManager rather than from the "token" extra.
            AccountManager.getInstance().saveToken(token);
            Intent i = new Intent();
            i.putExtra("token", token);
            activity.setResult(Activity.RESULT_OK, i);
            activity.finish();
            ToastUtil.show(activity, activity.getString(R.string
                    .account_wechat_login_succeeded));
        }
    }
}
