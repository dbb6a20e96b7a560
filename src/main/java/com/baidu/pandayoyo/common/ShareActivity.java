/*
 * Shows a titled screen whose right-hand button opens a share dialog carrying the app name and
 * share text. The title and body layout come from resources, and onBodyReady makes the right
 * button visible.
 */
package com.baidu.pandayoyo.common;

import android.content.Context;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.AbsTitleActivity;
import com.baidu.pandayoyo.util.ActivityLauncher;
import com.baidu.pandayoyo.view.dialog.ShareDialog;

public class ShareActivity extends AbsTitleActivity {
    private ShareDialog shareDialog;

    public static void start(Context context) {
        ActivityLauncher.launch(context, ShareActivity.class);
    }

    @Override
    protected final String getTitleText() {
        return getString(R.string.common_share);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.common_activity_share;
    }

    @Override
    protected final void onBodyReady() {
        showRightButton();
    }

    @Override
    protected final void onRightButtonClick() {
        super.onRightButtonClick();
        // The dialog is created on the first tap and reused, so later taps show the same instance.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this, getString(R.string.app_name),getString(R.string.content_share));
        }
        shareDialog.show();
    }
}
