/*
 * Relays AutoreplyArrayDialog switch changes: it saves the new state with
 * AppSettings.setModelWords, applies it to the dialog's views, then notifies the dialog's listener
 * if one is set.
 */
package com.baidu.pandayoyo.view.dialog;

import com.baidu.pandayoyo.AppSettings;
import com.baidu.pandayoyo.view.SwitchButton.OnCheckedChangeListener;

final class AutoreplyArrayToggleListener implements OnCheckedChangeListener {

	final AutoreplyArrayDialog dialog;

	AutoreplyArrayToggleListener(AutoreplyArrayDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onCheckedChanged(boolean isOpen) {
		AppSettings.setModelWords(isOpen);

		dialog.updateState(isOpen);
		if (dialog.listener != null) {
			dialog.listener.onStateChanged(isOpen);
		}
	}

}
