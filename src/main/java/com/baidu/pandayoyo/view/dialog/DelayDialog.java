/*
 * Lets the user turn the delay on or off and pick its value on a seek bar. DelaySeekBarListener
 * sends progress changes as messages to DelayHandler, which records the raw progress in
 * currentValue and shows it through formatValue. The raw progress is saved when a touch is
 * released. DelayToggleListener saves the switch state, enables the bar and notifies listener.
 */
package com.baidu.pandayoyo.view.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.pandayoyo.AppSettings;
import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.BaseDialog;
import com.baidu.pandayoyo.view.SwitchButton;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 设置-延迟
 * 
 */
public final class DelayDialog extends BaseDialog {
	private boolean backEnabled;

	private Context context;

	private SwitchButton enableSwitch;

	DelayChangeListener listener = null;

	private SeekBar seekBar;

	private SeekBar.OnSeekBarChangeListener seekListener = new DelaySeekBarListener(this);

	TextView valueText;

	/**
	 * Raw seek bar progress as a string, written by DelayHandler with the value label.
	 */
	String currentValue;

	public DelayDialog(Context context) {
		super(context, R.style.oy_common_dialog_mask);
		this.context = context;
		this.backEnabled = true;
	}

	void setSeekEnabled(boolean enable) {
		if (enable) {
			seekBar.setEnabled(true);
		} else {
			seekBar.setEnabled(false);
		}
		enableSwitch.setChecked(enable);
	}

	public final void setListener(DelayChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onBackPressed() {
		// Back presses are forwarded only while backEnabled is true.
		if (backEnabled)
			super.onBackPressed();
	}

	@Override
	public final void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.oy_id_dismiss:
				dismiss();
				break;
			default:
		}
	}

	/**
	 * A default Handler binds to the looper of the thread that creates the dialog, so label
	 * updates run on that thread.
	 */
	Handler updateHandler = new DelayHandler(this);

	/**
	 * Maps raw progress to label text. "100" gives 1200 / 1000.0 = 1.2, shown as "1.2". "250"
	 * gives 3.0, which #.# formats as "3" and String.valueOf returns as "3.0". "37" gives 0.444,
	 * rounded to "0.4". A non-numeric string throws NumberFormatException.
	 */
	static String formatValue(String progress) {
		// Fixed symbols so the formatted value always parses back as a double
		DecimalFormat decimalFormat = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));
		double value = Integer.parseInt(progress) * 12 / 1000.0;
		return String.valueOf(Double.parseDouble(decimalFormat.format(value)));
	}

	@Override
	protected final View onInflateView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.oy_dialog_delay, null);
	}

	@Override
	protected final void onInitView(View dialogView) {
		super.onInitView(dialogView);
		valueText = (TextView) dialogView.findViewById(R.id.oy_id_delay_value);
		enableSwitch = (SwitchButton) dialogView.findViewById(R.id.oy_id_setting_delay_switch);
		seekBar = (SeekBar) dialogView.findViewById(R.id.oy_seekbar_id);
		seekBar.setOnSeekBarChangeListener(seekListener);
		enableSwitch.setOnCheckedChangeListener(new DelayToggleListener(this));
		setSeekEnabled(AppSettings.isModelDelay());
		// The label is set directly because setProgress reports nothing when the bar already holds
		// that value; when the value differs, the seek listener also posts an update.
		valueText.setText(formatValue(AppSettings.getDelayText()));
		seekBar.setProgress(Integer.parseInt(AppSettings.getDelayText()));
		setClickable(dialogView, R.id.oy_id_dismiss);
	}
}
