/*
 * Receives the order reply for a WeChat payment and, when it carries no error, copies the returned
 * payment parameters into a PayReq and sends it through the WeChat SDK. Failures are reported by
 * BaseProtocol.showError with the order-failed toast.
 */
package com.baidu.pandayoyo.moneygrab.ui;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.Response;
import com.baidu.pandayoyo.abs.ResponseCallback;
import com.baidu.pandayoyo.core.BaseProtocol;
import com.baidu.pandayoyo.moneygrab.wxpay.WxPayParams;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

final class PayResultListener implements ResponseCallback<WxPayParams> {
    final MoneyGrabMainActivity activity;

    PayResultListener(MoneyGrabMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCallback(int code, Response<WxPayParams> result) {
        // showError returns true when it dealt with a failure; only a false result reads the order
        // in the body.
        if (!BaseProtocol.showError(activity, code, result, R.string.order_failed_toast)) {
            WxPayParams payOrder = result.body;
            // Each field is copied unchanged from the server's order, because the sign was
            // computed over these values.
            PayReq request = new PayReq();
            request.appId = payOrder.appId;
            request.partnerId = payOrder.partnerId;
            request.prepayId = payOrder.prepayId;
            request.nonceStr = payOrder.nonceStr;
            request.timeStamp = payOrder.timeStamp;
            request.packageValue = payOrder.packageValue;
            request.sign = payOrder.sign;
            // extData comes back with the payment response, so the result can be matched to this
            // pay action.
            request.extData = "com.baidu.pandayoyo.ACTION.wechat_pay";
            WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID").sendReq(request);
        }
    }
}
