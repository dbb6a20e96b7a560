/*
 * Click handler for the accessibility prompt: it opens the system accessibility settings, then
 * closes the activity's shared NotifyDialog.
 */
package com.baidu.pandayoyo.moneygrab.ui;

import android.view.View;

final class AccessibilitySettingsClickListener implements View.OnClickListener {

    final MoneyGrabMainActivity activity;

    AccessibilitySettingsClickListener(MoneyGrabMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(activity.accessibilityIntent);
        // This dismisses the same dialog instance that this listener is attached to.
        activity.dialog.dismiss();
    }
}
