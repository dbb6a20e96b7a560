/*
 * Broadcast receiver for the main screen that, for any delivered intent, recomputes VIP status
 * from the account and redraws the VIP and option icons.
 */
package com.baidu.pandayoyo.moneygrab.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class VipReceiver extends BroadcastReceiver {

    final MoneyGrabMainActivity activity;

    VipReceiver(MoneyGrabMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.refreshIcons(MoneyGrabMainActivity.isVip());
    }
}
