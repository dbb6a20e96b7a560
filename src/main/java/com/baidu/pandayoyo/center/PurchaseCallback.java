/*
 * Handles the reply to a purchase request. It closes the loading dialog, and when showError
 * reports no error it stores the server's new coin balance in the cached account token. It then
 * shows the success dialog, and dismissing that dialog closes PurchaseActivity.
 */
package com.baidu.pandayoyo.center;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.Response;
import com.baidu.pandayoyo.abs.ResponseCallback;
import com.baidu.pandayoyo.account.manager.AccountManager;
import com.baidu.pandayoyo.center.entity.UserInfo;
import com.baidu.pandayoyo.core.BaseProtocol;

final class PurchaseCallback implements ResponseCallback<UserInfo> {
	final PurchaseActivity activity;

	PurchaseCallback(PurchaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCallback(int code, Response<UserInfo> response) {
		// Dismissed first, so the spinner closes on failure as well as on success.
		activity.loadingDialog.dismiss();
		if (!BaseProtocol.showError(activity, code, response, R.string.shop_purchase_failure)) {
			AccountManager.getInstance().getAccountToken().coin = response.body.coin;
			PurchaseSuccessDialog dialog = new PurchaseSuccessDialog(activity);
			dialog.setOnDismissListener(new PurchaseDismissListener(this));
		}
	}
}
