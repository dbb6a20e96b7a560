/*
 * Runs when the CountDialog's action is clicked. It shows a LoadingDialog, sends a GoodsPayRequest
 * for the goods held by its BuyClickListener, and dismisses the CountDialog. The loading dialog is
 * handed to ExchangeCallback, which dismisses it when the reply arrives.
 */
package com.baidu.pandayoyo.center.view;

import android.view.View;

import com.baidu.pandayoyo.account.manager.AccountManager;
import com.baidu.pandayoyo.center.request.GoodsPayRequest;
import com.baidu.pandayoyo.dicegame.view.LoadingDialog;
import com.baidu.pandayoyo.view.dialog.CountDialog;

final class ExchangeConfirmListener implements View.OnClickListener {

    final BuyClickListener buyListener;
    final CountDialog dialog;

    ExchangeConfirmListener(BuyClickListener buyListener, CountDialog dialog) {
        this.buyListener = buyListener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        LoadingDialog loadingDialog = new LoadingDialog(buyListener.context);
        loadingDialog.show();
        // The quantity is fixed at one and other_info is empty. The uid and token are the ones
        // current at click time.
        GoodsPayRequest.create(
                buyListener.context,
                AccountManager.getInstance().getUid(),
                AccountManager.getInstance().getTokenString(),
                buyListener.goods.goodsId, 1, ""
        ).request(new ExchangeCallback(this, loadingDialog));
        dialog.dismiss();
    }
}
