/*
 * Handles the login response for LoginActivity: on error it cancels and closes the activity,
 * otherwise it saves the new account and returns the token as the activity result before closing.
 */
package com.baidu.pandayoyo.account;

import android.app.Activity;
import android.content.Intent;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.net.ApiRequest;
import com.baidu.pandayoyo.abs.ProtocolResult;
import com.baidu.pandayoyo.abs.ResultCallback;
import com.baidu.pandayoyo.account.entity.AccountToken;
import com.baidu.pandayoyo.account.model.UserInfo;
import com.baidu.pandayoyo.account.session.AccountManager;
import com.baidu.pandayoyo.util.ToastUtil;

final class LoginResultHandler implements ResultCallback
{
    final LoginActivity activity;

    LoginResultHandler(LoginActivity activity)
    {
        super();
        this.activity = activity;            
    }
    
    @Override
    public final void onResult(int statusCode, ProtocolResult result)
    {
        // A true return from handleError counts as failure; the body is read only otherwise, where
        // it must be a UserInfo.
        if ( ApiRequest.handleError(activity, statusCode, result, R.string.login_error_prompt))
        {
        	activity.setResult(Activity.RESULT_CANCELED);
			activity.finish();
        }
        else
        {
        	UserInfo userInfo = (UserInfo)result.body;
        	AccountToken accountToken = AccountToken.fromUserInfo(userInfo);
        	
        	AccountManager manager = AccountManager.getInstance();
            // Saved before the result is set, so a caller reading the stored token on RESULT_OK
            // sees the new account.
            manager.saveAccount(accountToken);
            
        	Intent intent = new Intent();
        	intent.putExtra("token", accountToken);
            
        	activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            ToastUtil.showMessage(activity, activity.getString(R.string.login_success_promt));
        }
    }
}
