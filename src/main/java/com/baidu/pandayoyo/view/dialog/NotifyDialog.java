/*
 * Notice dialog, shown on construction, with fixed title and message strings from
 * lib_no_wifi_title and lib_no_wifi_message, plus an icon and an action button. The close button
 * dismisses it. The action button and the icon are left to callers through setActionListener and
 * setIconState, which both need the view that onInitView builds.
 */
package com.baidu.pandayoyo.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.BaseDialog;

public final class NotifyDialog extends BaseDialog {
    private Button actionButton;
    private String title;
    private String message;
    private boolean backEnabled;
    private boolean hintShown;
    private ImageView iconView;

    public NotifyDialog(Context context) {
        super(context, R.style.ThemeDialog);
        hintShown = false;
        backEnabled = true;
        title = context.getString(R.string.lib_no_wifi_title);
        message = context.getString(R.string.lib_no_wifi_message);
        show();
    }

    @Override
    protected final void onInitView(View v) {
        super.onInitView(v);
        ((TextView) v.findViewById(R.id.dialog_title)).setText(title);
        ((TextView) v.findViewById(R.id.dialog_message)).setText(message);
        actionButton = (Button) v.findViewById(R.id.dialog_action);
        iconView = (ImageView) v.findViewById(R.id.dialog_image);
        setClickable(v, R.id.common_title_close);
    }

    @Override
    protected final View onInflateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_wifi_notify, null);
    }

    /**
     * Chooses the wifi_on drawable for true and wifi_off for false; iconView stays null until
     * onInitView runs.
     */
    public final void setIconState(boolean isOn) {
        if (isOn) {
            iconView.setImageResource(R.drawable.wifi_on);
        } else {
            iconView.setImageResource(R.drawable.wifi_off);
        }
    }

    /**
     * The action button does nothing until a listener is passed here, and that listener decides
     * whether the dialog closes.
     */
    public final void setActionListener(View.OnClickListener l) {
        actionButton.setOnClickListener(l);
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.common_title_close:
                dismiss();
                break;
        }
    }

    @Override
    public final void onBackPressed() {
        // The back key closes the dialog only while backEnabled is true; the constructor sets it
        // to true.
        if (backEnabled)
            super.onBackPressed();
    }
}
