/*
 * Passes the index chosen in the share-target dialog, together with the main activity, to
 * ShareHelper.share.
 */
package com.baidu.pandayoyo.moneygrab.ui;

import com.baidu.pandayoyo.view.dialog.OnChoiceListener;
import com.baidu.pandayoyo.wxapi.ShareHelper;

final class WxShareCallback implements OnChoiceListener {

    final MoneyGrabMainActivity activity;

    WxShareCallback(MoneyGrabMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChoose(int index) {
        ShareHelper.share(activity, index);
    }
}
