/*
 * Decides whether to install an APK already on disk or ask the server for version info, whose
 * answer goes to UpdateResponseCallback. State is shared statically with the click listeners and
 * the callback: create stores the context and silent flag and checkUpdate stores the ready
 * listener, so create must run first. checkUpdate tries the external APK path, then the
 * non-external one, keeping a file only if it parses as this app's package with a higher version
 * code, and otherwise deletes it and requests version info. Of the download callbacks only
 * onFailure acts.
 */
package com.baidu.pandayoyo.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.common.DownloadCallback;
import com.baidu.pandayoyo.common.ReadyListener;
import com.baidu.pandayoyo.util.AppUtils;
import com.baidu.pandayoyo.util.FileUtil;
import com.baidu.pandayoyo.update.api.VersionRequest;
import com.baidu.pandayoyo.view.dialog.ConfirmDialog;
import com.baidu.pandayoyo.view.dialog.DownloadDialog;
import com.baidu.pandayoyo.view.dialog.MessageDialog;

import java.io.File;

/**
 * 版本更新
 *
 */
public final class UpdateChecker implements DownloadCallback {

	/**
	 * Set by UpdateResponseCallback for forced updates; onFailure shows its message only when this
	 * is non-null.
	 */
	DownloadDialog dialog;
	
    /**
     * Static so the click listeners and the response callback can signal completion; replaced on
     * every checkUpdate call.
     */
    static ReadyListener listener;
    /**
     * When true, an optional update ignores the once-a-day check date and the latest-version toast
     * is shown.
     */
    static boolean silent = false;
    
    /**
     * Set by create and read by the listeners and the callback; checkUpdate does nothing while it
     * is null.
     */
    static Context appContext;
    
    /**
     * Overwrites the shared context and silent flag on every call, so a later create also changes
     * what earlier checkers see.
     */
    public static UpdateChecker create(Context context, boolean silent) {
    	appContext = context;
    	UpdateChecker.silent = silent;
    	return new UpdateChecker();
    }
    
    public static String getDownloadDir(Context context) {
        return FileUtil.getDownloadDir(context);
    }
    
    public static String getFilePath(Context context) {
        return FileUtil.getApkPath(context);
    }
    
    public static String getFilePath(Context context, boolean external) {
        return FileUtil.getApkPath(context, external);
    }
    
    /**
     * Deletes only the file at the default APK path, and only when it is a regular file.
     */
    public static void deleteApkFile(Context context) {
        String saveFile = FileUtil.getApkPath(context);
          
        File aFile = new File(saveFile);         
          if (aFile.isFile() && aFile.exists()) {         
             FileUtil.deleteFile(saveFile);         
          }         
    }
    
    /**
     * The ready listener is stored before any check so later callbacks reach it; with a null
     * appContext the method returns without calling it.
     */
    public final void checkUpdate(ReadyListener rl) {
        listener = rl;

        if (appContext != null) {
            File apk = new File(FileUtil.getApkPath(appContext, true));
            File ufo = new File(FileUtil.getApkPath(appContext, false));

            // 已经下载完成的
            if (apk.isFile() && apk.exists()) {
                // getPackageArchiveInfo returns null for a file that is not a readable package,
                // which leads to the delete-and-request branch below.
                PackageInfo packageInfo = appContext.getPackageManager().getPackageArchiveInfo(FileUtil.getApkPath(appContext, true), PackageManager.GET_ACTIVITIES);
                
                if (packageInfo != null) {
                    // 版本比较
                    int packageVersion = packageInfo.versionCode;
                    // Example: a saved package with versionCode 12 against an installed 11 offers
                    // installation, while 11 against 11 deletes the file and asks the server.
                    int currentVersion = AppUtils.getVersionCode(appContext);
                    
                    // Package names are compared ignoring case; a file from another app is
                    // deleted.
                    boolean isOurs = packageInfo.packageName.equalsIgnoreCase(appContext.getPackageName());

                    if (isOurs) {
                        // 本地已有新版本，弹框更新
                        if (packageVersion > currentVersion) {
                            // Only the confirm button is wired, to install the saved package;
                            // onReady is not called on this path.
                            MessageDialog dialog = new MessageDialog(appContext, appContext.getString(R.string.title_alert), appContext.getString(R.string.text_force_install_update));
                            dialog.setConfirmListener(new ApkInstallListener(UpdateChecker.this));
                        }
                        
                        // 否则需要删除安装包，重新下载
                        else {
                            try {
                                apk.delete();
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                            requestVersion(appContext);
                        }
                    }
                    // 可能与下载的应用包不同
                    else {
                        try {
                            apk.delete();
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                        
                        requestVersion(appContext);
                    }
                }
                // 不是正常的apk
                else {
                    try {
                        apk.delete();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    
                    requestVersion(appContext);
                }
            }
            // 已下载未完成的
            else if (ufo.isFile() && ufo.exists()) {
                // 是否可以继续下载
                PackageInfo packageInfo = appContext.getPackageManager().getPackageArchiveInfo(FileUtil.getApkPath(appContext, false), PackageManager.GET_ACTIVITIES);
                
                if (packageInfo != null) {
                    // 版本比较
                    int packageVersion = packageInfo.versionCode;
                    int currentVersion = AppUtils.getVersionCode(appContext);
                    
                    boolean isOurs = packageInfo.packageName.equalsIgnoreCase(appContext.getPackageName());

                    if (isOurs) {
                        // 本地已有新版本，弹框更新
                        if (packageVersion > currentVersion) {
                            // Positive installs this file through ApkOnlyInstallListener, negative
                            // hands the file to ContinueNegativeListener, and cancelling still
                            // calls onReady.
                            ConfirmDialog dialog = new ConfirmDialog(appContext, appContext.getText(R.string.msg_needcontinuedownload).toString(), appContext.getText(R.string.msg_newversion_contiune_download).toString());
                            dialog.setPositiveListener(new ApkOnlyInstallListener(UpdateChecker.this , dialog));
                            dialog.setNegativeListener(new ContinueNegativeListener(UpdateChecker.this , dialog , ufo));
                            dialog.setOnCancelListener(d -> { if (null != listener) listener.onReady(); });
                        }
                        
                        // 否则需要删除安装包，重新下载
                        else {
                            try {
                                ufo.delete();
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                            
                            requestVersion(appContext);
                        }
                    }
                    // 可能与下载的应用包不同
                    else {
                        try {
                        	ufo.delete();
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                        
                        requestVersion(appContext);
                    }
                }
                // 不是正常的apk
                else {
                    try {
                    	ufo.delete();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    
                    requestVersion(appContext);
                }
            }
            // 没有安装包，请求版本
            else {
                // No file at either path, so the server is asked directly.
                requestVersion(appContext);
            }
        }
    }

    /**
     * Start and progress events are ignored.
     */
    @Override
    public final void onStart() {
    }

    @Override
    public final void onProgress(long pos, long total) {
    }

    @Override
    public final void onFailure() {
    	// The field set for forced updates decides whether the no-network message appears;
    	// FailureConfirmListener handles its confirm.
    	if (dialog != null) {
            MessageDialog dialog = new MessageDialog(appContext, appContext.getString(R.string.title_alert), appContext.getString(R.string.no_network));
            dialog.setConfirmListener(new FailureConfirmListener(this, dialog));
        }
    }
   
    /**
     * Sends the package name and installed version code; the reply goes to a new
     * UpdateResponseCallback bound to this checker, so a forced update can store its dialog here.
     */
    final void requestVersion(Context context) {
    	VersionRequest.create(
    			context, 
    			context.getPackageName(), 
    			AppUtils.getVersionCode(context)
		).request(new UpdateResponseCallback(this, context));
    }
}
