/*
 * Receives the reply to the user-info request TokenRestorer sends with a stored token. Status 0
 * with a result whose ret is 0 counts as success: a VIP action broadcast goes out and saveAccount
 * stores the returned user. Every other outcome removes the four saved account keys and drops the
 * in-memory token, with a toast only when the status was 0.
 */
package com.baidu.pandayoyo.account.session;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.baidu.pandayoyo.abs.ProtocolResult;
import com.baidu.pandayoyo.abs.ResultCallback;
import com.baidu.pandayoyo.account.entity.AccountToken;
import com.baidu.pandayoyo.account.model.UserInfo;
import com.baidu.pandayoyo.util.ToastUtil;

final class LoginCallback implements ResultCallback {
    final TokenRestorer owner;

    LoginCallback(TokenRestorer restorer) {
        owner = restorer;
    }

    @Override
    public final void onResult(int statusCode, ProtocolResult result) {
        if (statusCode == 0) {
            if (result == null) {
                SharedPreferences.Editor editor = owner.context.getSharedPreferences("account_pref", Context.MODE_PRIVATE).edit();
                editor.remove("account_token");
                editor.remove("account_uid");
                editor.remove("account_nickname");
                editor.remove("account_avatar");
                editor.commit();
                owner.owner.token = null;
                ToastUtil.show(owner.context, 0x7f0c0001);
            } else if (result.ret != 0) {
                SharedPreferences.Editor editor = owner.context.getSharedPreferences("account_pref", Context.MODE_PRIVATE).edit();
                editor.remove("account_token");
                editor.remove("account_uid");
                editor.remove("account_nickname");
                editor.remove("account_avatar");
                editor.commit();
                owner.owner.token = null;
                ToastUtil.show(owner.context, 0x7f0c0001);
            } else {
                Intent intent = new Intent();
                intent.setAction("com.baidu.pandayoyo.vip.action");
                owner.context.sendBroadcast(intent);
                // The UserInfo body becomes a new AccountToken, replacing the one TokenRestorer
                // built from preferences and rewriting the stored keys with the server's values.
                owner.owner.saveAccount(AccountToken.fromUserInfo((UserInfo) result.body));
            }
        } else {
            SharedPreferences.Editor editor = owner.context.getSharedPreferences("account_pref", Context.MODE_PRIVATE).edit();
            editor.remove("account_token");
            editor.remove("account_uid");
            editor.remove("account_nickname");
            editor.remove("account_avatar");
            editor.commit();
            owner.owner.token = null;
        }
        // Runs after all three branches so restoring is cleared whatever the outcome; without it
        // every later restoreSession call would be skipped.
        owner.finishRestore();
    }
}
