// Stand-in for the Tencent WeChat SDK: plays an installed WeChat client. It answers a login or
// share request the way WeChat does, by starting the app's <package>.wxapi.WXEntryActivity with the
// response as Intent extras; handleIntent reads them back. A login is granted with a fresh code
// unless cancelNextAuth() was called, a share succeeds, and a payment is never made (the app has
// no activity that takes a payment's answer).
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;

public final class WeChatStandIn implements IWXAPI {
    /** API level reported by the client; 0x21020001 is the first that shares to the timeline. */
    public static final int SUPPORT_API = 0x21020001;

    /** The last request of each kind, for tests and the start command. */
    public static volatile SendAuth.Req lastAuthReq;
    public static volatile SendMessageToWX.Req lastShareReq;
    public static volatile PayReq lastPayReq;

    private static int codeCounter;
    private static boolean cancelNextAuth;

    private final Context context;

    WeChatStandIn(Context context, String appId) {
        this.context = context;
    }

    /** The user will cancel the next login in WeChat (errCode ERR_USER_CANCEL). */
    public static synchronized void cancelNextAuth() {
        cancelNextAuth = true;
    }

    /** Forgets the recorded requests and switches. */
    public static synchronized void reset() {
        lastAuthReq = null;
        lastShareReq = null;
        lastPayReq = null;
        cancelNextAuth = false;
    }

    @Override
    public boolean registerApp(String appId) {
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        return true;
    }

    @Override
    public int getWXAppSupportAPI() {
        return SUPPORT_API;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (req instanceof SendAuth.Req) {
            SendAuth.Req auth = (SendAuth.Req) req;
            lastAuthReq = auth;
            SendAuth.Resp resp = new SendAuth.Resp();
            synchronized (WeChatStandIn.class) {
                if (cancelNextAuth) {
                    cancelNextAuth = false;
                    resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
                } else {
                    resp.code = "code-" + (++codeCounter);
                }
            }
            System.out.println("[wechat stand-in] auth scope=" + auth.scope + " state=" + auth.state
                    + " -> " + (resp.code != null ? "code " + resp.code : "cancelled by user"));
            return answer(resp);
        }
        if (req instanceof SendMessageToWX.Req) {
            SendMessageToWX.Req share = (SendMessageToWX.Req) req;
            lastShareReq = share;
            String url = share.message != null && share.message.mediaObject instanceof WXWebpageObject
                    ? ((WXWebpageObject) share.message.mediaObject).webpageUrl : null;
            System.out.println("[wechat stand-in] share scene=" + share.scene + " url=" + url
                    + " title=" + (share.message != null ? share.message.title : null));
            return answer(new SendMessageToWX.Resp());
        }
        if (req instanceof PayReq) {
            lastPayReq = (PayReq) req;
            System.out.println("[wechat stand-in] pay prepayId=" + lastPayReq.prepayId + " -> not paid");
            return true;
        }
        return false;
    }

    /** Starts the app's wxapi activity with the response. */
    private boolean answer(BaseResp resp) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String pkg = context.getPackageName();
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(pkg, pkg + ".wxapi.WXEntryActivity"));
        intent.putExtras(extras);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras == null || !extras.containsKey(BaseResp.KEY_TYPE)) {
            return false;
        }
        BaseResp resp;
        switch (extras.getInt(BaseResp.KEY_TYPE)) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                resp = new SendAuth.Resp();
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                resp = new SendMessageToWX.Resp();
                break;
            default:
                return false;
        }
        resp.fromBundle(extras);
        handler.onResp(resp);
        return true;
    }
}
