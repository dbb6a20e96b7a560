/*
 * Handles a click in the guide dialog by starting the activity's stored accessibilityIntent and
 * then closing the activity's dialog.
 */
package com.baidu.pandayoyo.moneygrab.ui;

import android.view.View;

final class AccessibilityGuideClickListener implements View.OnClickListener {
    final MoneyGrabMainActivity activity;

    AccessibilityGuideClickListener(MoneyGrabMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(activity.accessibilityIntent);
        activity.dialog.dismiss();
    }
}
