/*
 * Turns a confirmed payment dialog into an order request: it builds a WxPayRequest from the
 * current uid and token and hands the reply to PayResultListener.
 */
package com.baidu.pandayoyo.moneygrab.ui;

import com.baidu.pandayoyo.account.session.AccountManager;
import com.baidu.pandayoyo.moneygrab.order.WxPayRequest;
import com.baidu.pandayoyo.view.dialog.ConfirmListener;

final class PayConfirmListener implements ConfirmListener {
    final MoneyGrabMainActivity activity;

    PayConfirmListener(MoneyGrabMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        // The uid and token are both read from the AccountManager singleton at the moment of
        // confirming.
        WxPayRequest.create(activity, AccountManager.getInstance().getUid(),
                AccountManager.getInstance().getToken()).send(new PayResultListener(activity));
    }
}
