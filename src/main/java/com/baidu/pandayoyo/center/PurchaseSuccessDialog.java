/*
 * Purchase-success dialog that shows itself as soon as it is constructed, so callers set any
 * dismiss listener after creating it. Its finish button dismisses it, which closes the order
 * screen in PurchaseCallback's use.
 */
package com.baidu.pandayoyo.center;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.BaseDialog;

public final class PurchaseSuccessDialog extends BaseDialog {
	public PurchaseSuccessDialog(Context context) {
		super(context, R.style.DialogLoading);
		show();
	}

	@Override
	protected final View onInflateView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.dialog_purchase_success, null);
	}

	@Override
	protected final void onInitView(View contentView) {
		setClickable(contentView, R.id.btn_finish);
	}

	@Override
	public final void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_finish:
				dismiss();
				break;
		}
	}
}
