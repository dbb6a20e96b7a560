package com.baidu.pandayoyo.view.dialog;

import com.baidu.pandayoyo.AppSettings;
import com.baidu.pandayoyo.dicegame.view.OnToggleListener;

final class AutoreplyArrayToggleListener implements OnToggleListener {

	final AutoreplyArrayDialog dialog;

	AutoreplyArrayToggleListener(AutoreplyArrayDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onToggle(boolean isOpen) {
		// Saves the new state first, then updates the dialog's controls, then notifies the
		// optional listener.
		AppSettings.setModelWords(isOpen);

		dialog.updateState(isOpen);
		if (dialog.listener != null) {
			dialog.listener.onStateChanged(isOpen);
		}
	}

}
