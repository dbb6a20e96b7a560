/*
 * Applies an AutoreplyDialog switch change to the dialog's views and notifies its listener if set;
 * it writes no setting itself.
 */
package com.baidu.pandayoyo.view.dialog;

import com.baidu.pandayoyo.view.SwitchButton.OnCheckedChangeListener;

final class AutoreplyToggleListener implements OnCheckedChangeListener {

	final AutoreplyDialog dialog;

	AutoreplyToggleListener(AutoreplyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onCheckedChanged(boolean isOpen) {
		dialog.updateState(isOpen);
		if (dialog.listener != null) {
			dialog.listener.onStateChanged(isOpen);
		}
	}
}
