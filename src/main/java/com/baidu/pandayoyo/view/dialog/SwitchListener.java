/*
 * Handles the grid settings switch: stores the new state in AppSettings, updates the owner's
 * placeholder and grid listener, then tells the owner's MotionToggleListener if one is set.
 */
package com.baidu.pandayoyo.view.dialog;

import com.baidu.pandayoyo.AppSettings;
import com.baidu.pandayoyo.view.SwitchButton.OnCheckedChangeListener;

final class SwitchListener implements OnCheckedChangeListener {

    final GridSettingsDialog owner;

    SwitchListener(GridSettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(boolean isOn) {
        AppSettings.setModelMotion(isOn);
        owner.setSwitchState(isOn);
        if (owner.listener != null) owner.listener.onMotionToggle(isOn);
    }
}
