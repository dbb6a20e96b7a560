// Stand-in for the Tencent WeChat SDK: the app's handle on the WeChat client.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    int getWXAppSupportAPI();

    boolean sendReq(BaseReq req);

    /** Reads WeChat's answer out of the Intent that started the app's wxapi activity. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
