package com.baidu.pandayoyo.moneygrab.ui;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.ProtocolResult;
import com.baidu.pandayoyo.abs.ResultCallback;
import com.baidu.pandayoyo.api.ApiRequest;
import com.baidu.pandayoyo.moneygrab.order.PayOrder;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Turns an order reply into a WeChat PayReq. The extData action string is fixed and travels with
 * every request.
 */
final class PayResultListener implements ResultCallback {
    final MoneyGrabMainActivity activity;

    PayResultListener(MoneyGrabMainActivity activity2) {
        activity = activity2;
    }

    @Override
    public final void onResult(int code, ProtocolResult result) {
        // handleError returns true when it dealt with a failure; only a false result reaches the
        // PayOrder cast.
        if (!ApiRequest.handleError(activity, code, result, R.string.order_failed_toast)) {
            PayOrder payOrder = (PayOrder) result.body;
            PayReq request = new PayReq();
            request.appId = payOrder.appId;
            request.partnerId = payOrder.partnerId;
            request.prepayId = payOrder.prepayId;
            request.nonceStr = payOrder.nonceStr;
            request.timeStamp = payOrder.timeStamp;
            request.packageValue = payOrder.packageValue;
            request.sign = payOrder.sign;
            request.extData = "com.baidu.pandayoyo.ACTION.wechat_pay";
            WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID").sendReq(request);
        }
    }
}
