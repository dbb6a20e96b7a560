/*
 * Click handler that accepts an optional update: it removes any saved APK, starts downloading the
 * announced URL to the non-external APK path, notifies the shared ready listener and closes the
 * dialog.
 */
package com.baidu.pandayoyo.update;

import android.view.View;

import com.baidu.pandayoyo.update.model.VersionInfo;
import com.baidu.pandayoyo.view.dialog.DetailConfirmDialog;

final class DownloadClickListener implements View.OnClickListener {

	final UpdateResponseCallback parent;
	final VersionInfo info;
	final DetailConfirmDialog dialog;
	
	DownloadClickListener(UpdateResponseCallback parent , VersionInfo info , DetailConfirmDialog dialog) {
		this.parent = parent;
		this.info   = info;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
        // Clears the file at the default APK path before the new download starts; the new file
        // goes to getFilePath(context, false).
        UpdateChecker.deleteApkFile(parent.context);
        FileDownloader downloader = new FileDownloader(
                parent.context, 
                info.downloadUrl, 
                UpdateChecker.getFilePath(parent.context, false), 
                false);
        downloader.start();
        	 
        if (null != UpdateChecker.listener) {
            UpdateChecker.listener.onReady();
        }
        dialog.dismiss();
	}
}
