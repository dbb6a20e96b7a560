/*
 * Matches login launches to their results. startLogin registers this router with AssistActivity,
 * assigns a new request code, stores the listener under it and starts AssistActivity.
 * onActivityResult later takes that entry out and calls onCancel or onSuccess.
 */
package com.baidu.pandayoyo.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.baidu.pandayoyo.account.entity.AccountToken;
import com.baidu.pandayoyo.account.manager.AccountManager;

public final class LoginRouter {

    /**
     * Static, so codes stay distinct across all routers; the first startLogin uses 1001.
     */
    private static int requestCodeCounter = 1000;

    private Intent intent = new Intent();
    private SparseArray<PendingResult> pendingRequests = new SparseArray<PendingResult>();

    /**
     * @return 路由的requestCode
     */
    public final int getRequestCode() {
        // Returns the code of the latest startLogin on this router, or -1 before any.
        return intent.getIntExtra("request_code", -1);
    }

    /**
     * 路由 requestCode
     */
    public final void onActivityResult(int requestCode, int resultCode,
                                       Intent data) {
        // Unknown codes are ignored, and the entry is removed before any callback, so each code is
        // answered at most once.
        PendingResult pr = pendingRequests.get(requestCode);
        if (pr != null) {
            pendingRequests.delete(requestCode);
            // A cancel is reported even when data is null.
            if (pr.callback != null && resultCode == Activity.RESULT_CANCELED) {
                pr.callback.onCancel();
                return;
            }
            // RESULT_OK needs non-null data, but the token itself comes from AccountManager; OK
            // with null data, or any other result code, calls nothing.
            if (pr != null && data != null) {
                LoginListener callback = pr.callback;
                if (callback != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        AccountToken token = AccountManager.getInstance()
                                .getAccountToken();
                        callback.onSuccess(token);
                    } else if (resultCode == Activity.RESULT_CANCELED) {
                        callback.onCancel();
                    }
                }
            }
        }
    }

    /**
     * 请求打开页面
     */
    public final void startLogin(Context context, LoginListener callback) {
        // The launched intent carries no extras, so the request code is available only through
        // getRequestCode on this router.
        AssistActivity.setRouter(this);
        requestCodeCounter++;
        intent.putExtra("request_code", requestCodeCounter);
        PendingResult pr = new PendingResult();
        pr.extras = null;
        pr.callback = callback;
        pendingRequests.put(requestCodeCounter, pr);
        Intent intent = new Intent();
        intent.setClass(context, AssistActivity.class);
        // NEW_TASK lets a Context that is not an Activity start AssistActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
