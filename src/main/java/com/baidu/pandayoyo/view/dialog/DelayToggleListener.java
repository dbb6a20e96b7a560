/*
 * Applies a delay switch change: it enables or disables the seek bar, saves the state with
 * AppSettings.setModelDelay and notifies the dialog's listener if one is set.
 */
package com.baidu.pandayoyo.view.dialog;

import com.baidu.pandayoyo.AppSettings;
import com.baidu.pandayoyo.view.SwitchButton.OnCheckedChangeListener;

final class DelayToggleListener implements OnCheckedChangeListener {

	final DelayDialog dialog;

	DelayToggleListener(DelayDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onCheckedChanged(boolean isOpen) {
		dialog.setSeekEnabled(isOpen);

		AppSettings.setModelDelay(isOpen);
		if (dialog.listener != null) {
			dialog.listener.onDelayToggle(isOpen);
		}
	}
}
