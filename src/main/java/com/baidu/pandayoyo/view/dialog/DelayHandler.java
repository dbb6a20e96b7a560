/*
 * Receives progress messages from DelaySeekBarListener, stores the raw value in the dialog and
 * updates its label.
 */
package com.baidu.pandayoyo.view.dialog;

import android.os.Handler;
import android.os.Message;

final class DelayHandler extends Handler {

	final DelayDialog dialog;

	DelayHandler(DelayDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void handleMessage(Message msg) {
		// 处理消息
		dialog.currentValue = String.valueOf(msg.getData().getInt("key"));
		dialog.valueText.setText(DelayDialog.formatValue(dialog.currentValue));
	}
}
