/*
 * Holds the signed-in account as a lazily created process-wide singleton. restoreSession hands
 * work to TokenRestorer, which sets restoring, reads saved preferences and, through LoginCallback,
 * either clears them or calls saveAccount with fresh user data. saveAccount persists the token
 * under account_pref and then uploads locally cached envelope records, whose reply
 * EnvelopeSyncCallback handles. The package-private token and restoring fields are shared with
 * those helpers.
 */
package com.baidu.pandayoyo.account.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.pandayoyo.AppContext;
import com.baidu.pandayoyo.account.entity.AccountToken;
import com.baidu.pandayoyo.db.CacheDao;
import com.baidu.pandayoyo.moneygrab.commit.CommitRequest;

import java.util.List;

public final class AccountManager {

    private static AccountManager instance;

    AccountToken token;
    boolean restoring = false;
    private String pendingCode;

    public static AccountManager getInstance() {
        if (instance == null)
            instance = new AccountManager();
        return instance;
    }

    public final void restoreSession(Context context) {
        // Skips starting another restore while an earlier one has not yet reached finishRestore.
        if (!restoring) {
            (new TokenRestorer(this, context)).restore();
        }
    }

    public final void saveAccount(AccountToken tokenIn) {
        this.token = tokenIn;

        SharedPreferences.Editor editor = AppContext.getInstance().getSharedPreferences("account_pref", Context.MODE_PRIVATE).edit();
        editor.putString("account_token", tokenIn.token);
        editor.putInt("account_uid", tokenIn.uid);
        editor.putString("account_nickname", tokenIn.nickname);
        editor.putString("account_avatar", tokenIn.avatar);
        // commit writes synchronously, so the keys are stored before the upload below begins.
        editor.commit();

        // Upload envelope records cached locally, if any
        CacheDao.getInstance();
        List cacheRecords = CacheDao.queryRecords(AppContext.getInstance());
        // The same list goes to the callback so it marks exactly these records as uploaded.
        if (cacheRecords.size() > 0) {
            CommitRequest.create(AppContext.getInstance(),
                    getInstance().getUid(), getInstance().getToken(),
                    cacheRecords).send(new EnvelopeSyncCallback(this, cacheRecords));
        }
    }

    public final void setPendingCode(String code) {
        pendingCode = code;
    }

    public final boolean isLoggedIn() {
        return token != null && !TextUtils.isEmpty(token.token);
    }

    public final String getToken() {
        return token != null ? token.token : null;
    }

    public final int getUid() {
        return token != null ? token.uid : 0;
    }

    public final AccountToken getAccountToken() {
        return token != null ? token : null;
    }

    /**
     * Yields the code once; later calls return null until setPendingCode runs again.
     */
    public final String consumePendingCode() {
        String code = pendingCode;
        pendingCode = null;
        return code;
    }
}
