package com.baidu.pandayoyo.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.moneygrab.wxpay.WxPayParams;
import com.baidu.pandayoyo.util.BitmapUtil;
import com.baidu.pandayoyo.util.ToastUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Requests to WeChat: the app's web page shared to the scene chosen in TabChoiceDialog, and the
 * payment of an order that the server prepared. WeChat answers through WXEntryActivity.
 */
public final class ShareHelper {

    static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private ShareHelper() {
    }

    /**
     * Shares the web page to the WeChat scene of the chosen tab: 1 a friend, 2 the timeline,
     * 3 the favorites (scenes 0, 1 and 2).
     */
    public static void share(Context context, int index) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, false);
        api.registerApp(APP_ID);
        int scene = index - 1;
        if (!api.isWXAppInstalled()) {
            ToastUtil.show(context, R.string.hint_share_no_wx_client);
            return;
        }
        if (scene == SendMessageToWX.Req.WXSceneTimeline && api.getWXAppSupportAPI() < 0x21020001) {
            ToastUtil.show(context, R.string.hint_share_no_wx_timeline);
            return;
        }
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = context.getString(R.string.share_content);
        WXMediaMessage message = new WXMediaMessage(webpageObject);
        message.title = context.getString(R.string.share_title);
        message.description = context.getString(R.string.share_desc);
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        message.thumbData = BitmapUtil.toByteArray(Bitmap.createScaledBitmap(bmp, 150, 150, true));
        bmp.recycle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * Hands the server's order to WeChat for payment.
     */
    public static void startWxPay(Context context, WxPayParams params) {
        PayReq request = new PayReq();
        request.appId = params.appId;
        request.partnerId = params.partnerId;
        request.prepayId = params.prepayId;
        request.nonceStr = params.nonceStr;
        request.timeStamp = params.timeStamp;
        request.packageValue = params.packageValue;
        request.sign = params.sign;
        request.extData = "com.baidu.pandayoyo.ACTION.wechat_pay";
        WXAPIFactory.createWXAPI(context, APP_ID).sendReq(request);
    }
}
