/*
 * Click listener that closes the CountDialog it was built with, whatever view was clicked.
 */
package com.baidu.pandayoyo.view.dialog;

import android.view.View;

final class DismissListener implements View.OnClickListener {

    final CountDialog dialog;

    DismissListener(CountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }

}
