/*
 * Click handler for skipping an optional update: it notifies UpdateChecker's shared ready
 * listener, if one is set, and then closes the dialog.
 */
package com.baidu.pandayoyo.update;

import android.view.View;

import com.baidu.pandayoyo.view.dialog.DetailConfirmDialog;

final class DismissClickListener implements View.OnClickListener {

	final UpdateResponseCallback parent;
	final DetailConfirmDialog dialog;
	
	DismissClickListener(UpdateResponseCallback parent , DetailConfirmDialog dialog) {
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
