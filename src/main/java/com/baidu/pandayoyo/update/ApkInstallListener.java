/*
 * Click handler that starts installation of the package stored at the external APK path, using the
 * context saved statically by UpdateChecker.create.
 */
package com.baidu.pandayoyo.update;

import android.view.View;

import com.baidu.pandayoyo.util.AppUtils;
import com.baidu.pandayoyo.util.FileUtil;

final class ApkInstallListener implements View.OnClickListener {

	final UpdateChecker owner;
	
	ApkInstallListener(UpdateChecker owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		AppUtils.installApk(UpdateChecker.appContext, FileUtil.getApkPath(UpdateChecker.appContext, true));
	}
}
