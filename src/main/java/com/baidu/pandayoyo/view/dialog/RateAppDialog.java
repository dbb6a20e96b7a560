/*
 * Asks the user to rate the app. The action button opens this app's page in a store app through a
 * market URI and records success in AppSettings, and the close button dismisses. The constructor
 * does not show the dialog.
 */
package com.baidu.pandayoyo.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.pandayoyo.AppSettings;
import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.BaseDialog;

public final class RateAppDialog extends BaseDialog {

    private Context context;
    private boolean backEnabled;

    public RateAppDialog(Context context) {
        super(context, R.style.ThemeDialog);
        this.context = context;
        backEnabled = true;
    }

    @Override
    protected final void onInitView(View v) {
        super.onInitView(v);
        setClickable(v, R.id.common_title_close, R.id.dialog_action);
    }

    @Override
    protected final View onInflateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_rate, null);
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.common_title_close:
                dismiss();
                break;

            case R.id.dialog_action:
                try {
                    // The package name is appended to the market details URI so the store opens
                    // this app's own page.
                    final Uri marketUri = Uri.parse("market://details?id=" + context.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    // Reached only if startActivity did not throw, so a device with no app for the
                    // URI records no success. The dialog stays open in both cases.
                    AppSettings.markCommonSuccess();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }

    @Override
    public final void onBackPressed() {
        if (backEnabled)
            super.onBackPressed();
    }
}
