/*
 * Logs in through WeChat. onCreate sends a SendAuth request with user-info scope, or cancels at
 * once when WeChat is not installed. onResume then collects the code that AccountManager holds and
 * exchanges it through WxLoginRequest, whose reply closes the activity.
 */
package com.baidu.pandayoyo.account;

import android.os.Bundle;
import android.view.Window;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.AbsActivity;
import com.baidu.pandayoyo.account.api.WxLoginRequest;
import com.baidu.pandayoyo.account.manager.AccountManager;
import com.baidu.pandayoyo.util.ToastUtil;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class LoginActivity extends AbsActivity {
    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The same app id is used both to create the API object and to register it.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        if (api.isWXAppInstalled()) {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "com.baidu.pandayoyo.ACTION.wechat_login";
            api.sendReq(req);
            ToastUtil.show(this, R.string.account_wechat_requesting);
        } else {
            ToastUtil.show(this, R.string.account_no_wechat);
            // Without WeChat there is nothing to wait for, so the caller gets a cancel result
            // right away.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Picks up the code left by AccountManager. "-2" ends with RESULT_CANCELED; any other value
     * is sent to WxLoginRequest, whose reply goes to LoginResultCallback.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String code = AccountManager.getInstance().takePendingCode();
        // With null the activity keeps waiting; onResume runs again each time it returns to the
        // foreground.
        if (code != null) {
            if (code.equals("-2")) {
                setResult(RESULT_CANCELED);
                finish();
            } else {
                WxLoginRequest request = WxLoginRequest.create(this, code);
                request.request(new LoginResultCallback(this));
            }
        }
    }
}
