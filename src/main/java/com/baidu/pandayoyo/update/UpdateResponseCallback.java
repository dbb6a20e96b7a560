/*
 * Turns the server's version answer into one outcome keyed by status: 0 means no update, 1 an
 * optional update and 2 a forced one. A missing body or a server error ends checking at once
 * through the shared ready listener. Before offering a download it compares the announced size
 * with free space, and the optional prompt is limited to once a day unless the checker is silent.
 * After any non-error body the check date is saved as today.
 */
package com.baidu.pandayoyo.update;

import android.content.Context;

import com.baidu.pandayoyo.AppConfig;
import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.Response;
import com.baidu.pandayoyo.abs.ResponseCallback;
import com.baidu.pandayoyo.core.BaseProtocol;
import com.baidu.pandayoyo.util.DateFormatter;
import com.baidu.pandayoyo.util.FileUtil;
import com.baidu.pandayoyo.util.ToastUtil;
import com.baidu.pandayoyo.update.model.VersionInfo;
import com.baidu.pandayoyo.view.dialog.DetailConfirmDialog;
import com.baidu.pandayoyo.view.dialog.DownloadDialog;
import com.baidu.pandayoyo.view.dialog.MessageDialog;

final class UpdateResponseCallback implements ResponseCallback<VersionInfo> {
	
	final UpdateChecker owner;
	final Context context;
	
	UpdateResponseCallback(UpdateChecker owner, Context context) {
		this.owner = owner;
		this.context = context;
	}
	
	@Override
	public final void onCallback(int code, Response<VersionInfo> response) {

        // A null response or body shows nothing and only reports readiness.
        if (response == null || response.body == null) {
            if (null != UpdateChecker.listener) {
                UpdateChecker.listener.onReady();
            }
            return;
        }
        
        // When showError returns true, only onReady is called and the check date is not saved.
        boolean error = BaseProtocol.showError(context, code, response, R.string.getUpgradeVersionInfoFailed);
        if (error) {
            if (null != UpdateChecker.listener) {
                UpdateChecker.listener.onReady();
            }
        }
        else {
            VersionInfo info = response.body;
            long length = info.size;
        	
        	if (info != null) {
        	// Status 0 reports readiness, and the latest-version toast appears only when silent is
        	// true.
        	if (info.status == 0) {
        	    if (null != UpdateChecker.listener) {
                    UpdateChecker.listener.onReady();
                }
				if (UpdateChecker.silent) {
					ToastUtil.show(UpdateChecker.appContext, UpdateChecker.appContext.getString(R.string.latestVersionBundle));
           		}
       		}
			else if (length > FileUtil.getAvailableSpace()) {
			    // Size and free space are compared directly, e.g. 30000000 announced against
			    // 20000000 available takes this branch. A forced update shows a message whose
			    // confirm goes to NoSpaceConfirmListener, while an optional one reports readiness
			    // and shows a toast.
			    if (info.status == 2) {
			        MessageDialog dialog = new MessageDialog(context, context.getString(R.string.title_alert), context.getString(R.string.lackofspace));
                    dialog.setConfirmListener(new NoSpaceConfirmListener(this));
			    }
			    else if (info.status == 1) {
			        if (null != UpdateChecker.listener) {
                        UpdateChecker.listener.onReady();
                    }
			        ToastUtil.show(context, R.string.lackofspace);
			    }
			}
            else {
            	// 强制
            	if (info.status == 2) {
            	    // Stored on the checker so UpdateChecker.onFailure knows a forced-update
            	    // dialog exists, and the checker is passed in as the dialog's callback. A
            	    // status other than 1 or 2 in this branch shows nothing and does not call
            	    // onReady.
            	    owner.dialog = new DownloadDialog(
                            context, 
                            context.getText(R.string.title_alert).toString(), 
                            String.format(context.getString(R.string.msg_newversion), info.versionName),
                            info,
                            owner);
                }
            	// 可选
            	else if (info.status == 1) {
            		// Silent checks use the fixed past date, so isToday is false and the prompt
            		// always appears; otherwise a date saved earlier today suppresses it.
            		String lastday = (!UpdateChecker.silent) ? 
            				(String)AppConfig.getValue("auto_update_check_date", "2000-01-01") : 
            				"2000-01-01";
            		
            		boolean now = DateFormatter.isToday(lastday);
            		if (!now) {
            		    DetailConfirmDialog dialog = new DetailConfirmDialog(
	        				context, 
	        				context.getString(R.string.title_alert), 
	        				String.format(context.getString(R.string.msg_newversionoptional), info.versionName), 
	        				info.info
	        		);

            		    dialog.setPositiveText(context.getString(R.string.upgrade));
            		    dialog.setNegativeText(context.getString(R.string.upgradeskip));
                        dialog.setPositiveListener(new DownloadClickListener(this , info , dialog));
                        dialog.setNegativeListener(new DismissClickListener(this , dialog));
                        // Cancelling the dialog still reports readiness, just as both buttons do.
                        dialog.setOnCancelListener(d -> { if (null != UpdateChecker.listener) UpdateChecker.listener.onReady(); });
            		}
            		// 忽略升级
            		else {
            		    if (null != UpdateChecker.listener) {
                            UpdateChecker.listener.onReady();
                        }
            		}
            	}
            }
        	}

            // Saved for every status, including 0 and the no-space cases, so a later non-silent
            // check on the same day skips the optional prompt.
            AppConfig.putValue("auto_update_check_date", DateFormatter.today());
        }
	}
}
