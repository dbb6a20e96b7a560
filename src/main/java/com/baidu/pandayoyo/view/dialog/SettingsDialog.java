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

/**
 * Bottom sheet of toggles. Each toggle's selected state mirrors an AppSettings flag, read in
 * onInitView and written on click.
 */
public final class SettingsDialog extends BaseDialog implements AutoreplyStateListener {

    private View notifyToggle;
    private View vibrateToggle;
    private View autoDownloadToggle;
    private View wifiOnlyToggle;
    private View soundToggle;
    private View privacyToggle;

    private AutoreplyDialog optionDialog;

    public SettingsDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Passes only when AppSettings.isShareSuccess() is true. Otherwise it shows HongbaoShareDialog and
     * returns false, leaving the toggle and stored value unchanged.
     */
    private boolean ensureLoggedIn() {
        boolean confirm = true;
        if (!AppSettings.isShareSuccess()) {
            confirm = false;
            (new HongbaoShareDialog(mContext,getContext().getString(R.string.share_required_title), getContext().getString(R.string.share_required_message))).show();
        }
        return confirm;
    }

    @Override
    public final void onStateChanged(boolean enabled) {
        AppSettings.setModelAutoReply(enabled);
        privacyToggle.setSelected(enabled);
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {

        case R.id.settings_close_btn:
            dismiss();
            break;

        case R.id.option_notify_toggle:
            if (ensureLoggedIn()) {
                // The view and the stored flag stay equal only because both are written together
                // here.
                boolean selected = !notifyToggle.isSelected();
                notifyToggle.setSelected(selected);
                AppSettings.setModelFlash(selected);
            }
            break;

        case R.id.option_vibrate_toggle:
            if (ensureLoggedIn()) {
                boolean selected = !vibrateToggle.isSelected();
                vibrateToggle.setSelected(selected);
                AppSettings.setModelPower(mContext, selected);
            }
            break;

        case R.id.option_auto_download_toggle:
            if (ensureLoggedIn()) {
                boolean selected = !autoDownloadToggle.isSelected();
                autoDownloadToggle.setSelected(selected);
                AppSettings.setQqModelLock(selected);
            }
            break;

        case R.id.option_wifi_only_toggle:
            // Unlike the others, this toggle is not gated by ensureLoggedIn, so it changes even
            // when the share check fails.
            boolean selected = !wifiOnlyToggle.isSelected();
            wifiOnlyToggle.setSelected(selected);
            AppSettings.setModelVoice(selected);
            break;

        case R.id.option_sound_toggle:
            if (ensureLoggedIn()) {
                // Named sound because the wifi case declares selected at switch-block scope.
                // Redeclaring selected here would not compile.
                boolean sound = !soundToggle.isSelected();
                soundToggle.setSelected(sound);
                AppSettings.setModelPush(sound);
            }
            break;

        case R.id.option_privacy_toggle:
            if (ensureLoggedIn()){
                // The privacy toggle is not flipped here. It changes only through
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

        // Created once per view initialisation and reused on every privacy click.
        optionDialog = new AutoreplyDialog(getContext());
        optionDialog.setListener(this);

        notifyToggle = contentView.findViewById(R.id.option_notify_toggle);
        vibrateToggle = contentView.findViewById(R.id.option_vibrate_toggle);
        autoDownloadToggle = contentView.findViewById(R.id.option_auto_download_toggle);
        wifiOnlyToggle = contentView.findViewById(R.id.option_wifi_only_toggle);
        soundToggle = contentView.findViewById(R.id.option_sound_toggle);
        privacyToggle = contentView.findViewById(R.id.option_privacy_toggle);

        setClickable(contentView, new int[] {
                R.id.settings_close_btn,
                R.id.option_notify_toggle,
                R.id.option_vibrate_toggle,
                R.id.option_auto_download_toggle,
                R.id.option_wifi_only_toggle,
                R.id.option_sound_toggle,
                R.id.option_privacy_toggle
        });

        // Must run after the findViewById calls above. It loads the stored values into the
        // toggles.
        notifyToggle.setSelected(AppSettings.isModelFlash());
        vibrateToggle.setSelected(AppSettings.isModelPower());
        autoDownloadToggle.setSelected(AppSettings.isQqModelLock());
        wifiOnlyToggle.setSelected(AppSettings.isModelVoice());
        soundToggle.setSelected(AppSettings.isModelPush());
        privacyToggle.setSelected(AppSettings.isModelAutoReply());
    }

    @Override
    public final void show() {
        super.show();

        final Window window = getWindow();
        // Anchored to the bottom, full screen width from ScreenUtil, height wrapping the content.
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.width = ScreenUtil.getScreenWidth(mContext);
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(attr);
    }

}
