package com.baidu.pandayoyo.squaregame;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.Response;
import com.baidu.pandayoyo.abs.ResponseCallback;
import com.baidu.pandayoyo.core.BaseProtocol;
import com.baidu.pandayoyo.squaregame.entity.EntityBody2500;

/**
 * Handles the purchase limits for the period.
 */
class SquarePayActivity$1 implements ResponseCallback<EntityBody2500> {
    final SquarePayActivity activity;

    SquarePayActivity$1(SquarePayActivity payActivity) {
            activity = payActivity;
    }

    public void onCallback(int event, Response<EntityBody2500> response) {
        // Always hidden here, on error or success, since this reply ends the loading state.
        activity.mTip.dismiss();
        if (!BaseProtocol.showError(activity, event, response, R.string.default_error_msg)) {
            // Stored before updateButton, which does nothing while mResponse is null.
            activity.mResponse = response.body;
            activity.mMaxTextView.setText(activity.getString(R.string.square_current_period, String.valueOf(response.body.period_total_num)));
            activity.mLeftTextView.setText(activity.getString(R.string.square_current_can_buy, String.valueOf(response.body.can_buy)));
            activity.mLeft = response.body.can_buy;
            activity.mCurrentNumber = response.body.default_pay_num;
            // The suggested count is capped at what can still be bought, e.g. a default of 10 with
            // 3 left becomes 3.
            if (activity.mCurrentNumber > activity.mLeft) {
                activity.mCurrentNumber = activity.mLeft;
            }

            activity.mNumber.setText(String.valueOf(activity.mCurrentNumber));
            activity.mCurrency.setText(String.valueOf(activity.mCurrentNumber * activity.mResponse.one_coin));
            activity.updateButton();
        } else {
            // Without limits the page cannot price anything, so it closes.
            activity.finish();
        }
    }
}
