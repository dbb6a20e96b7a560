/*
 * Handles the server reply to an upload of cached envelope records. Work continues only when
 * ApiRequest.handleError returns false. Each record from the upload is then flagged uploaded and
 * its database row rewritten, and the envelope count and money from the CommitResult body are
 * copied onto the account token held by AccountManager.
 */
package com.baidu.pandayoyo.account.session;

import android.content.ContentValues;

import com.baidu.pandayoyo.AppContext;
import com.baidu.pandayoyo.abs.ProtocolResult;
import com.baidu.pandayoyo.abs.ResultCallback;
import com.baidu.pandayoyo.db.CacheDao;
import com.baidu.pandayoyo.db.CacheRecord;
import com.baidu.pandayoyo.db.EnvelopeTable;
import com.baidu.pandayoyo.moneygrab.commit.CommitResult;
import com.baidu.pandayoyo.net.ApiRequest;

import java.util.List;

final class EnvelopeSyncCallback implements ResultCallback {
    final AccountManager owner;
    final List envelopes;

    EnvelopeSyncCallback(AccountManager manager, List records) {
        owner = manager;
        envelopes = records;
    }

    // Marks the uploaded records in the database and takes over the new envelope totals
    @Override
    public final void onResult(int statusCode, ProtocolResult result) {
        if (!ApiRequest.handleError(AppContext.getInstance(), statusCode, result, 0x7f0c0044)) {
            CacheDao.getInstance();
            AppContext appcontext = AppContext.getInstance();
            // Each row is matched by its _id; type, time and money are written back along with the
            // flag, so the stored row ends up equal to the in-memory record.
            for (CacheRecord cacherecord : (List<CacheRecord>) envelopes) {
                cacherecord.isUploaded = true;
                ContentValues contentvalues = new ContentValues();
                contentvalues.put("type", Integer.valueOf(cacherecord.type));
                contentvalues.put("time", Long.valueOf(cacherecord.time));
                contentvalues.put("money", cacherecord.money);
                contentvalues.put("isuploaded", Integer.valueOf(cacherecord.isUploaded ? 1 : 0));
                CacheDao.update(
                        appcontext,
                        EnvelopeTable.class,
                        contentvalues,
                        "_id = ?",
                        new String[]{
                                String.valueOf(cacherecord.id)
                        });
            }

            // The server totals replace the token's values rather than adding to them;
            // getAccountToken returns null when no token is held.
            AccountManager.getInstance().getAccountToken().envelopeNum = ((CommitResult) result.body).envelopeCount;
            AccountManager.getInstance().getAccountToken().envelopeMoney = ((CommitResult) result.body).envelopeMoney;
        }
    }
}
