/*
 * Rebuilds the account token saved under account_pref and checks it with the server. restore sets
 * AccountManager's restoring flag first; finishRestore clears it, at once when nothing usable is
 * saved, or later from LoginCallback.
 */
package com.baidu.pandayoyo.account.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.pandayoyo.account.api.UserInfoRequest;
import com.baidu.pandayoyo.account.entity.AccountToken;

final class TokenRestorer {
    final AccountManager owner;
    Context context;

    TokenRestorer(AccountManager manager, Context context) {
        owner = manager;
        this.context = context;
    }

    final void finishRestore() {
        owner.restoring = false;
    }

    final void restore() {
        owner.restoring = true;
        AccountToken oToken = null;
        SharedPreferences sp = context.getSharedPreferences("account_pref", Context.MODE_PRIVATE);
        String token = sp.getString("account_token", null);
        // A token is built only when token, nickname and avatar are all non-empty; uid defaults to
        // 0 unchecked. A saved token without an avatar leaves oToken null.
        if (!TextUtils.isEmpty(token)) {
            int uid = sp.getInt("account_uid", 0);
            String nickname = sp.getString("account_nickname", null);
            if (!TextUtils.isEmpty(nickname)) {
                String avatar = sp.getString("account_avatar", null);
                if (!TextUtils.isEmpty(avatar)) {
                    oToken = new AccountToken();
                    oToken.token = token;
                    oToken.uid = uid;
                    oToken.nickname = nickname;
                    oToken.avatar = avatar;
                }
            }
        }
        if (oToken == null) {
            finishRestore();
        } else {
            // Installed before the server answers, so isLoggedIn is already true while the check
            // is pending.
            if (!TextUtils.isEmpty(oToken.token))
                owner.token = oToken;
            // Validate the stored token against the server
            UserInfoRequest.create(context, oToken.uid, oToken.token).send(new LoginCallback(this));
        }
    }
}
