/*
 * Click listener that dismisses the CountDialog it was created with, whichever view was clicked.
 */
package com.baidu.pandayoyo.view.dialog;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    final CountDialog dialog;

    DismissClickListener(CountDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
