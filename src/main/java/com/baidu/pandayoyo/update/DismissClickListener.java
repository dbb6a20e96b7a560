package com.baidu.pandayoyo.update;

import android.view.View;

import com.baidu.pandayoyo.view.dialog.ConfirmDialog2;

final class DismissClickListener implements View.OnClickListener {

	final UpdateResponseCallback parent;
	final ConfirmDialog2 dialog;
	
	DismissClickListener(UpdateResponseCallback parent , ConfirmDialog2 dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (null != UpdateChecker.listener) {
			UpdateChecker.listener.onReady();
		}
		dialog.dismiss();
	}
}
