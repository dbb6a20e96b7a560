/*
 * When the dialog it is attached to closes, it reapplies the keep-awake setting to the main
 * screen's wake lock.
 */
package com.baidu.pandayoyo.moneygrab.ui;

import android.content.DialogInterface;

final class WakeLockDismissListener implements DialogInterface.OnDismissListener {

    final MoneyGrabMainActivity activity;

    WakeLockDismissListener(MoneyGrabMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        activity.updateWakeLock();
    }
}
