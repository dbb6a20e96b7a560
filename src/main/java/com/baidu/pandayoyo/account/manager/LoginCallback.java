/*
 * Handles the reply to the user-info check that TokenLoader starts for a stored account, and
 * always ends the sync by clearing the syncing flag.
 */
package com.baidu.pandayoyo.account.manager;

import android.content.Intent;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.Response;
import com.baidu.pandayoyo.abs.ResponseCallback;
import com.baidu.pandayoyo.account.entity.AccountToken;
import com.baidu.pandayoyo.account.model.UserInfoResponse;
import com.baidu.pandayoyo.util.ToastUtil;

final class LoginCallback implements ResponseCallback<UserInfoResponse> {
    final TokenLoader loader;

    LoginCallback(TokenLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onCallback(int errCode, Response<UserInfoResponse> response) {
        // A reply with no body or a non-zero ret means the stored token was rejected: prefs and
        // the in-memory account are dropped and the user is told the login expired.
        if (errCode == 0) {
            if (response == null) {
                AccountPrefs.clear(loader.context);
                loader.manager.token = null;
                ToastUtil.show(loader.context, R.string.login_expired);
            } else if (response.ret != 0) {
                AccountPrefs.clear(loader.context);
                loader.manager.token = null;
                ToastUtil.show(loader.context, R.string.login_expired);
            } else {
            	// On success the server's full account replaces the partial one read from prefs,
            	// after the vip action broadcast is sent.
            	AccountToken token = AccountToken.fromUserInfo(response.body);
            	loader.context.sendBroadcast(new Intent("com.baidu.pandayoyo.vip.action"));
                loader.manager.saveToken(token);
            }
        } else {
            // Any transport error also drops the stored account, but shows no toast.
            AccountPrefs.clear(loader.context);
            loader.manager.token = null;
        }
        // Reached on every path, so a later sync can run again.
        loader.clearSyncing();
    }
}
