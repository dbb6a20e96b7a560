/*
 * Broadcast receiver that, on any broadcast it is registered for, redraws the main activity's
 * icons from the activity's current VIP state.
 */
package com.baidu.pandayoyo.moneygrab.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class VipStateReceiver extends BroadcastReceiver {
    final MoneyGrabMainActivity activity;

    VipStateReceiver(MoneyGrabMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.refreshIcons(activity.isVip());
    }
}
