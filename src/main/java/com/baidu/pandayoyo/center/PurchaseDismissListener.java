/*
 * Once the success dialog is dismissed, closes the PurchaseActivity reached through the callback,
 * taking the user out of the order form.
 */
package com.baidu.pandayoyo.center;

import android.content.DialogInterface;

final class PurchaseDismissListener implements DialogInterface.OnDismissListener {
	final PurchaseCallback callback;

	PurchaseDismissListener(PurchaseCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		callback.activity.finish();
	}
}
