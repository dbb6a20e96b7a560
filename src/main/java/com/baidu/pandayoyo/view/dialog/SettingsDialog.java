/*
 * Bottom panel of setting toggles backed by AppSettings. onInitView finds each toggle, registers
 * the clicks and copies the stored flags into the toggles' selected state. Each click then flips
 * one toggle and writes the new value back, most of them only after ensureShared passes. The
 * auto-reply setting instead opens AutoreplyDialog, which reports the user's choice through
 * onStateChanged because this dialog registers itself as its listener. Layout ids and field names
 * differ, so follow the findViewById calls to pair them.
 */
package com.baidu.pandayoyo.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.pandayoyo.AppSettings;
import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.BaseDialog;
import com.baidu.pandayoyo.util.ScreenUtil;

public final class SettingsDialog extends BaseDialog implements AutoreplyStateListener {

    private View flashToggle;
    private View powerToggle;
    private View lockToggle;
    private View voiceToggle;
    private View pushToggle;
    private View autoReplyToggle;

    /**
     * Built once in onInitView and shown again on each auto-reply press.
     */
    private AutoreplyDialog optionDialog;

    public SettingsDialog(Context context) {
        super(context);
        // A touch outside the panel closes it.
        setCanceledOnTouchOutside(true);
    }

    /**
     * Passes only when AppSettings.isShareSuccess() is true. Otherwise it shows HongbaoShareDialog and
     * returns false, leaving the toggle and stored value unchanged.
     */
    private boolean ensureShared() {
        boolean confirm = true;
        // The check is repeated on each click rather than cached here.
        if (!AppSettings.isShareSuccess()) {
            confirm = false;
            (new HongbaoShareDialog(mContext,getContext().getString(R.string.share_required_title), getContext().getString(R.string.share_required_message))).show();
        }
        return confirm;
    }

    @Override
    public final void onStateChanged(boolean enabled) {
        // The value is stored before the toggle is updated, so the toggle shows the value just
        // saved.
        AppSettings.setModelAutoReply(enabled);
        autoReplyToggle.setSelected(enabled);
    }

    @Override
    public final void onClick(View v) {
        // BaseDialog's click handling runs before any toggle logic.
        super.onClick(v);

        switch (v.getId()) {

        case R.id.settings_close_btn:
            dismiss();
            break;

        case R.id.option_notify_toggle:
            if (ensureShared()) {
                // The new value comes from the toggle, not from AppSettings: a selected toggle
                // (stored true) becomes unselected, and false is written. The cases below follow
                // the same pattern.
                boolean selected = !flashToggle.isSelected();
                flashToggle.setSelected(selected);
                AppSettings.setModelFlash(selected);
            }
            break;

        case R.id.option_vibrate_toggle:
            if (ensureShared()) {
                boolean selected = !powerToggle.isSelected();
                powerToggle.setSelected(selected);
                // Of these setters, only this one takes a Context as well as the value.
                AppSettings.setModelPower(mContext, selected);
            }
            break;

        case R.id.option_auto_download_toggle:
            if (ensureShared()) {
                boolean selected = !lockToggle.isSelected();
                lockToggle.setSelected(selected);
                AppSettings.setQqModelLock(selected);
            }
            break;

        case R.id.option_wifi_only_toggle:
            // Unlike the others, this toggle is not gated by ensureShared, so it changes even
            // when the share check fails.
            boolean selected = !voiceToggle.isSelected();
            voiceToggle.setSelected(selected);
            AppSettings.setModelVoice(selected);
            break;

        case R.id.option_sound_toggle:
            if (ensureShared()) {
                // Named push because the voice case declares selected at switch-block scope.
                // Redeclaring selected here would not compile.
                boolean push = !pushToggle.isSelected();
                pushToggle.setSelected(push);
                AppSettings.setModelPush(push);
            }
            break;

        case R.id.option_privacy_toggle:
            if (ensureShared()){
                // The auto-reply toggle is not flipped here. It changes only through
                // onStateChanged, after the user picks in AutoreplyDialog.
                optionDialog.show();
            }

            break;
        }
    }

    @Override
    protected final View onInflateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.settings_dialog, null);
    }

    @Override
    protected final void onInitView(View contentView) {
        super.onInitView(contentView);

        optionDialog = new AutoreplyDialog(getContext());
        // Registering this dialog as the listener routes the user's choice to onStateChanged.
        optionDialog.setListener(this);

        flashToggle = contentView.findViewById(R.id.option_notify_toggle);
        powerToggle = contentView.findViewById(R.id.option_vibrate_toggle);
        lockToggle = contentView.findViewById(R.id.option_auto_download_toggle);
        voiceToggle = contentView.findViewById(R.id.option_wifi_only_toggle);
        pushToggle = contentView.findViewById(R.id.option_sound_toggle);
        autoReplyToggle = contentView.findViewById(R.id.option_privacy_toggle);

        // These are the ids that the switch in onClick handles.
        setClickable(contentView, new int[] {
                R.id.settings_close_btn,
                R.id.option_notify_toggle,
                R.id.option_vibrate_toggle,
                R.id.option_auto_download_toggle,
                R.id.option_wifi_only_toggle,
                R.id.option_sound_toggle,
                R.id.option_privacy_toggle
        });

        // Each toggle starts from its stored AppSettings value, and the click handlers keep that
        // value in step with the toggle.
        flashToggle.setSelected(AppSettings.isModelFlash());
        powerToggle.setSelected(AppSettings.isModelPower());
        lockToggle.setSelected(AppSettings.isQqModelLock());
        voiceToggle.setSelected(AppSettings.isModelVoice());
        pushToggle.setSelected(AppSettings.isModelPush());
        autoReplyToggle.setSelected(AppSettings.isModelAutoReply());
    }

    @Override
    public final void show() {
        super.show();

        final Window window = getWindow();
        // Anchors the panel to the bottom, with the screen width from ScreenUtil and a height that
        // wraps its content. These attributes are applied after super.show().
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.width = ScreenUtil.getScreenWidth(mContext);
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(attr);
    }

}
