/*
 * Click handler for the continue-download dialog's positive button: it installs the package at the
 * non-external APK path, closes the dialog, and then tells the shared ready listener that update
 * checking is done.
 */
package com.baidu.pandayoyo.update;

import android.view.View;

import com.baidu.pandayoyo.util.AppUtils;
import com.baidu.pandayoyo.util.FileUtil;
import com.baidu.pandayoyo.view.dialog.ConfirmDialog;

final class ApkOnlyInstallListener implements View.OnClickListener {

	final UpdateChecker owner;
	final ConfirmDialog dialog;
	ApkOnlyInstallListener(UpdateChecker owner, ConfirmDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		AppUtils.installApk(UpdateChecker.appContext, FileUtil.getApkPath(UpdateChecker.appContext, false));
        dialog.dismiss();
        if (null != UpdateChecker.listener) {
            UpdateChecker.listener.onReady();
        }
	}
}
