package com.baidu.pandayoyo.view.dialog;

import com.baidu.pandayoyo.AppSettings;
import com.baidu.pandayoyo.dicegame.view.OnToggleListener;

final class DelayToggleListener implements OnToggleListener {

	final DelayDialog dialog;

	DelayToggleListener(DelayDialog v) {
		dialog = v;
	}

	/**
	 * Updates the seek bar and switch, saves the state, then notifies the optional listener.
	 */
	@Override
	public final void onToggle(boolean isOpen) {
		dialog.setSeekEnabled(isOpen);

		AppSettings.setModelDelay(isOpen);
		if (dialog.listener != null) {
			dialog.listener.onStateChanged(isOpen);
		}
	}
}
