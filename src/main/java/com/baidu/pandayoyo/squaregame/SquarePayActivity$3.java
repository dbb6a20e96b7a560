package com.baidu.pandayoyo.squaregame;

import android.content.Intent;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.Response;
import com.baidu.pandayoyo.abs.ResponseCallback;
import com.baidu.pandayoyo.core.BaseProtocol;
import com.baidu.pandayoyo.moneygrab.wxpay.WxPayParams;
import com.baidu.pandayoyo.wxapi.ShareHelper;

/**
 * Receives the WeChat order parameters and hands them off for payment.
 */
class SquarePayActivity$3 implements ResponseCallback<WxPayParams> {
    final SquarePayActivity activity;

    SquarePayActivity$3(SquarePayActivity payActivity) {
            activity = payActivity;
    }

    public void onCallback(int i, Response<WxPayParams> response) {
        activity.mTip.dismiss();
        if (!BaseProtocol.showError(activity, i, response, R.string.default_error_msg)) {
            // The page finishes right after the handoff, before the payment outcome is known.
            ShareHelper.startWxPay(activity, response.body);
            Intent intent = new Intent();
            // The key matches SquarePayActivity.PURCHASED_TIMES.
            intent.putExtra("purchased_times", activity.mCurrentNumber);
            activity.setResult(0, intent);
            activity.finish();
        }
    }
}
