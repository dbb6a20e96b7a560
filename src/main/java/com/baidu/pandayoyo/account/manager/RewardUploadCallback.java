/*
 * Handles the reply to the upload of locally stored envelope records that saveToken sends after
 * login. On success it marks each sent record as uploaded in the database and copies the server's
 * envelope totals into the current account.
 */
package com.baidu.pandayoyo.account.manager;

import android.content.ContentValues;

import com.baidu.pandayoyo.AppContext;
import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.Response;
import com.baidu.pandayoyo.abs.ResponseCallback;
import com.baidu.pandayoyo.core.BaseProtocol;
import com.baidu.pandayoyo.db.EnvelopeRecord;
import com.baidu.pandayoyo.db.RecordDao;
import com.baidu.pandayoyo.db.RecordTable;
import com.baidu.pandayoyo.moneygrab.commit.EnvelopeResult;

import java.util.List;

final class RewardUploadCallback implements ResponseCallback<EnvelopeResult> {
    final AccountManager manager;
    final List<EnvelopeRecord> records;

    RewardUploadCallback(AccountManager manager, List<EnvelopeRecord> records) {
        this.manager = manager;
        this.records = records;
    }

    @Override
    public void onCallback(int errCode, Response<EnvelopeResult> response) {
        // showError returns false only when there is nothing to report, so this block runs on
        // success; on failure showError shows a toast and the records are left unchanged in the
        // database.
        if (!BaseProtocol.showError(AppContext.getInstance(), errCode, response, R.string.wallet_commit_failed)) {
            AppContext context = AppContext.getInstance();
            // 上传成功后把本地记录标记为已上传
            for (EnvelopeRecord record : records) {
                record.uploaded = true;
                // Each row is rewritten by its _id with all four columns, not just isuploaded.
                ContentValues values = new ContentValues();
                values.put("type", record.type);
                values.put("time", record.time);
                values.put("money", record.money);
                values.put("isuploaded", record.uploaded ? 1 : 0);
                RecordDao.update(context, RecordTable.class, values, "_id = ?",
                        new String[]{String.valueOf(record.id)});
            }
            // The server's totals replace the local counts; they are not added to them.
            AccountManager.getInstance().getAccountToken().envelopeNum = response.body.envelopeNum;
            AccountManager.getInstance().getAccountToken().envelopeMoney = response.body.envelopeMoney;
        }
    }
}
