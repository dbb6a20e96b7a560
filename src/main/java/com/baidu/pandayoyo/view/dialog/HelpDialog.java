/*
 * Help dialog, shown on construction, listing hints that act when tapped. One opens a fixed web
 * page and one toggles the keep-awake setting. A third, made visible only when RomUtil.isMiui() is
 * true, opens the autostart management screen of the security center app named in the intent.
 */
package com.baidu.pandayoyo.view.dialog;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.pandayoyo.AppSettings;
import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.BaseDialog;
import com.baidu.pandayoyo.common.WebViewActivity;
import com.baidu.pandayoyo.util.RomUtil;
import com.baidu.pandayoyo.util.ToastUtil;

/**
 * 帮助对话框
 */
public final class HelpDialog extends BaseDialog {

    public HelpDialog(Context context) {
        super(context, R.style.ThemeDialog);
        show();
    }

    /**
     * The keep-awake hint's text depends on the current setting, so it reads differently when
     * keep-awake is on and when it is off.
     */
    @Override
    protected final void onInitView(View v) {
        super.onInitView(v);
        if (RomUtil.isMiui()) {
            v.findViewById(R.id.hint_miui_autostart).setVisibility(View.VISIBLE);
        }
        ((TextView) v.findViewById(R.id.hint_keep_awake)).setText(
                AppSettings.isKeepAwake() ? R.string.help_keep_awake_on : R.string.help_keep_awake_off);

        setClickable(v, R.id.common_title_close, R.id.hint_frequently, R.id.hint_keep_awake, R.id.hint_miui_autostart);
    }

    @Override
    protected final View onInflateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_help, null);
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.common_title_close:
                dismiss();
                break;

            case R.id.hint_frequently:
                // Opens the page in WebViewActivity and leaves this dialog open.
                WebViewActivity.start(getContext(), "http://yuedu.18183.com/content/info/WVVFRFU2ODE1.html", "");
                break;

            case R.id.hint_keep_awake:
                // Flips the stored setting and toasts the new state. Dismissing keeps the hint
                // label, which is set only in onInitView, from staying on screen with the old
                // state.
                boolean value = !AppSettings.isKeepAwake();
                AppSettings.setKeepAwake(value);
                ToastUtil.show(getContext(), value ? R.string.hint_keep_awake : R.string.hint_not_keep_awake);
                dismiss();
                break;

            case R.id.hint_miui_autostart:
                Context context = getContext();
                // Any exception while starting the component, for example when it does not exist
                // on the device, is swallowed, and the dialog dismisses either way.
                try {
                    Intent intent = new Intent("com.miui.securitycenter");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ComponentName cn = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
                    intent.setComponent(cn);
                    context.startActivity(intent);
                } catch (Exception e) {
                }
                dismiss();
                break;
        }
    }
}
