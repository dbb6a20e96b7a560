/*
 * Finishes the direct exchange started by ExchangeConfirmListener. It closes the loading dialog;
 * then, when the shared error check passes, it stores the returned coin count and VIP flag in the
 * account token and creates a PurchaseSuccessDialog. If the context is a ShopActivity, it also
 * asks that activity to refresh its balance.
 */
package com.baidu.pandayoyo.center.view;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.ResponseCallback;
import com.baidu.pandayoyo.abs.Response;
import com.baidu.pandayoyo.account.manager.AccountManager;
import com.baidu.pandayoyo.center.ShopActivity;
import com.baidu.pandayoyo.center.PurchaseSuccessDialog;
import com.baidu.pandayoyo.center.entity.UserInfo;
import com.baidu.pandayoyo.core.BaseProtocol;
import com.baidu.pandayoyo.dicegame.view.LoadingDialog;

final class ExchangeCallback implements ResponseCallback<UserInfo> {

    final ExchangeConfirmListener parent;
    final LoadingDialog loadingDialog;

    ExchangeCallback(ExchangeConfirmListener parent, LoadingDialog loadingDialog) {
        this.parent = parent;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public final void onCallback(int code, Response<UserInfo> response) {
        // The loading dialog is closed before the error check, so it goes away on failure as well
        // as success.
        loadingDialog.dismiss();

        if (!BaseProtocol.showError(parent.buyListener.context, code, response, R.string.w_sold_out_try_again)) {
            AccountManager.getInstance().getAccountToken().coin = response.body.coin;
            // Only isVip equal to 1 marks the account as VIP; 0 or any other value clears the
            // flag.
            AccountManager.getInstance().getAccountToken().vip = response.body.isVip == 1;
            new PurchaseSuccessDialog(parent.buyListener.context);
            // The balance refresh happens only for a ShopActivity, the one type here known to
            // offer refreshBalance.
            if (parent.buyListener.context instanceof ShopActivity) {
                ((ShopActivity) parent.buyListener.context).refreshBalance();
            }
        }
    }
}
