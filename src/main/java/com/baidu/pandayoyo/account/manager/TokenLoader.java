/*
 * Restores a saved account from preferences and checks it with the server. loadToken builds a
 * partial AccountToken and installs it at once, then sends a user-info request whose LoginCallback
 * finishes the sync.
 */
package com.baidu.pandayoyo.account.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.pandayoyo.account.api.UserInfoRequest;
import com.baidu.pandayoyo.account.entity.AccountToken;

final class TokenLoader {
    Context context;
    final AccountManager manager;

    TokenLoader(AccountManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    final void clearSyncing() {
        manager.syncing = false;
    }

    final void loadToken() {
        // Set before any work so that sync() ignores further calls until clearSyncing runs, either
        // here on the early return or later in LoginCallback.
        manager.syncing = true;
        AccountToken token = null;

        SharedPreferences sp = context.getSharedPreferences("account_pref", Context.MODE_PRIVATE);
        String tokenStr = sp.getString("account_token", null);
        // A token is built only when token, nickname and avatar are all non-empty; a missing uid
        // reads as 0.
        if (!TextUtils.isEmpty(tokenStr)) {
            int uid = sp.getInt("account_uid", 0);
            String nickname = sp.getString("account_nickname", null);
            if(!TextUtils.isEmpty(nickname)){
            	String avatar = sp.getString("account_avatar", null);
                if (!TextUtils.isEmpty(avatar)) {
                    token = new AccountToken();
                    token.token = tokenStr;
                    token.uid = uid;
                    token.nickname = nickname;
                    token.avatar = avatar;
                }
            }
        }

        // With no usable saved account, nothing in AccountManager changes and the sync ends at
        // once.
        if (token == null) {
            clearSyncing();
            return;
        } else {
            if (!TextUtils.isEmpty(token.token)) {
                // The saved account counts as logged in while the check is in flight;
                // LoginCallback later replaces it or clears it.
                manager.token = token;
            }
            UserInfoRequest.create(context, token.uid, token.token).request(new LoginCallback(this));
        }
    }
}
