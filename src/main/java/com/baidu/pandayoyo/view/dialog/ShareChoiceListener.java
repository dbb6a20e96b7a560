/*
 * Forwards the chosen tab number to ShareHelper.share with the context of the DaysLeftDialog it
 * holds, which is already dismissed when the choice arrives.
 */
package com.baidu.pandayoyo.view.dialog;

import com.baidu.pandayoyo.wxapi.ShareHelper;

final class ShareChoiceListener implements OnChoiceListener {
    final DaysLeftDialog dialog;

    ShareChoiceListener(DaysLeftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onChoose(int result) {
        ShareHelper.share(dialog.getContext(), result);
    }
}
