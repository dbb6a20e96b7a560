package com.baidu.pandayoyo.view.dialog;

import com.baidu.pandayoyo.AppSettings;
import com.baidu.pandayoyo.dicegame.view.OnToggleListener;

final class SwitchListener implements OnToggleListener {

    final GridSettingsDialog owner;

    SwitchListener(GridSettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onToggle(boolean isOn) {
        // The setting is saved first, then the dialog is updated. The external listener is
        // optional and is skipped when null.
        AppSettings.setModelMotion(isOn);
        owner.setSwitchState(isOn);
        if (owner.listener != null) owner.listener.onSwitchChanged(isOn);
    }
}
