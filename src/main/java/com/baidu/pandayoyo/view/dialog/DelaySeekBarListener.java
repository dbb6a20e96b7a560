/*
 * Forwards seek bar progress to DelayDialog's handler for display, and saves the raw progress to
 * AppSettings when a touch drag ends.
 */
package com.baidu.pandayoyo.view.dialog;

import android.os.Bundle;
import android.os.Message;
import android.widget.SeekBar;

import com.baidu.pandayoyo.AppSettings;

final class DelaySeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final DelayDialog dialog;

	DelaySeekBarListener(DelayDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Every change, including the setProgress in onInitView, is queued as a message under
		// "key" instead of updating the label here.
		Message msg = new Message();
		Bundle b = new Bundle();// 存放数据
		b.putInt("key", seekBar.getProgress());
		msg.setData(b);
		msg.what = 0;
		dialog.updateHandler.sendMessage(msg);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Saves the bar's raw progress as a string, not the formatted value.
	 */
	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		AppSettings.setDelayText(String.valueOf(seekBar.getProgress()));
	}
}
