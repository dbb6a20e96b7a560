/*
 * Edits and saves the auto-reply text in the same way as AutoreplyArrayDialog. The four presets
 * come from separate string resources, the switch state from AppSettings.isModelAutoReply, and the
 * text is saved through AppSettings.setAutoReplyText. onInitView finds the views and creates
 * highlightSpan, and it must run before any method that uses them. AutoreplyTextWatcher refreshes
 * highlights and the count on each edit; AutoreplyToggleListener applies a switch change with
 * updateState and notifies listener.
 */
package com.baidu.pandayoyo.view.dialog;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.pandayoyo.AppSettings;
import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.BaseDialog;
import com.baidu.pandayoyo.view.SwitchButton;
import com.baidu.pandayoyo.util.EncodeUtil;
import com.baidu.pandayoyo.view.AutoreplyTxtView;

public final class AutoreplyDialog extends BaseDialog {

	TextView countText;

	EditText editText;

	AutoreplyTxtView firstOption;

	Button sendButton;

	SwitchButton switchButton;

	AutoreplyTxtView secondOption;

	AutoreplyTxtView thirdOption;

	AutoreplyTxtView fourthOption;

	/**
	 * Set through setListener and called by AutoreplyToggleListener after each switch change; when
	 * it is null, nobody is told.
	 */
	AutoreplyStateListener listener;

	/**
	 * Created in onInitView; buildCountText applies this same span to every label it builds.
	 */
	private ForegroundColorSpan highlightSpan;

	public AutoreplyDialog(Context context) {
		super(context, R.style.oy_common_dialog_mask);
	}

	/**
	 * Only 1 to 4 change the text; the 0 from updateState only clears the highlights. The
	 * highlights are set after setInputText because setText fires AutoreplyTextWatcher, which
	 * deselects every option.
	 */
	private void selectOption(int num) {
		if (num == 1) {
			setInputText(getContext().getString(R.string.oy_option1_autoreply));
		} else if (num == 2) {
			setInputText(getContext().getString(R.string.oy_option2_autoreply));
		} else if (num == 3) {
			setInputText(getContext().getString(R.string.oy_option3_autoreply));
		} else if (num == 4) {
			setInputText(getContext().getString(R.string.oy_option4_autoreply));
		}
		firstOption.setSelected(num == 1);
		secondOption.setSelected(num == 2);
		thirdOption.setSelected(num == 3);
		fourthOption.setSelected(num == 4);
	}

	private void setInputText(String autoReply) {
		editText.setText(autoReply);
		editText.setSelection(editText.getText().toString().length());
		countText.setText(buildCountText(autoReply));
	}

	/**
	 * Enabled: send and option clicks go to this dialog and the input is editable. Disabled: those
	 * clicks are detached, the input is locked, the button shows the disabled background and the
	 * highlights are cleared.
	 */
	void updateState(boolean enable) {
		if (enable) {
			sendButton.setBackgroundResource(R.drawable.oy_common_selector_btn);
			sendButton.setOnClickListener(this);
			editText.setEnabled(true);
			firstOption.setOnClickListener(this);
			secondOption.setOnClickListener(this);
			thirdOption.setOnClickListener(this);
			fourthOption.setOnClickListener(this);
		} else {
			sendButton.setBackgroundResource(R.drawable.oy_common_dialog_btn_bg_disenable);
			sendButton.setOnClickListener(null);
			editText.setEnabled(false);
			selectOption(0);
			firstOption.setOnClickListener(null);
			secondOption.setOnClickListener(null);
			thirdOption.setOnClickListener(null);
			fourthOption.setOnClickListener(null);
		}
	}

	/**
	 * For "hi", currentLen is 2 and the resource gets 2 and "50"; the last two characters of the
	 * formatted text get highlightSpan, so that text must be at least two characters long.
	 */
	final SpannableStringBuilder buildCountText(String autoReply) {
		int currentLen = String.valueOf(autoReply).length();
		String text = getContext().getString(R.string.oy_text_autoreply_currentlen, currentLen, "50");
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		int start = builder.length() - 2;
		int end = builder.length();
		builder.setSpan(highlightSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return builder;
	}

	public final void setListener(AutoreplyStateListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.oy_id_autoreply_send:
				// Stores the encoded input and greys the send button until the watcher sees the
				// next edit while the switch is on.
				AppSettings.setAutoReplyText(EncodeUtil.encode((editText.getText().toString())));

				sendButton.setBackgroundResource(R.drawable.oy_common_dialog_btn_bg_disenable);
				break;
			case R.id.oy_id_autoreply_option1:
				selectOption(1);
				break;
			case R.id.oy_id_autoreply_option2:
				selectOption(2);
				break;
			case R.id.oy_id_autoreply_option3:
				selectOption(3);
				break;
			case R.id.oy_id_autoreply_option4:
				selectOption(4);
				break;
			case R.id.oy_id_dismiss:
				dismiss();
				break;
			default:
		}
	}

	@Override
	protected final View onInflateView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.oy_dialog_autoreply_input, null);
	}

	@Override
	protected final void onInitView(View dialogView) {
		super.onInitView(dialogView);
		highlightSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.oy_color_4d49b9));
		sendButton = (Button) dialogView.findViewById(R.id.oy_id_autoreply_send);
		switchButton = (SwitchButton) dialogView.findViewById(R.id.oy_id_setting_autoreply_switch);
		countText = (TextView) dialogView.findViewById(R.id.oy_id_autoreply_sendstate);
		editText = (EditText) dialogView.findViewById(R.id.oy_id_autoreply_edittext);
		firstOption = (AutoreplyTxtView) dialogView.findViewById(R.id.oy_id_autoreply_option1);
		secondOption = (AutoreplyTxtView) dialogView.findViewById(R.id.oy_id_autoreply_option2);
		thirdOption = (AutoreplyTxtView) dialogView.findViewById(R.id.oy_id_autoreply_option3);
		fourthOption = (AutoreplyTxtView) dialogView.findViewById(R.id.oy_id_autoreply_option4);
		// Restored before the listener is attached, so loading the saved state neither notifies
		// nor runs updateState through the listener.
		switchButton.setChecked(AppSettings.isModelAutoReply());
		switchButton.setOnCheckedChangeListener(new AutoreplyToggleListener(this));
		// Attached before the saved text is loaded, so that load already refreshes the highlights
		// and label and, if the switch is on, the send background.
		editText.addTextChangedListener(new AutoreplyTextWatcher(this));
		setInputText(AppSettings.getAutoReplyText());
		setInputText(AppSettings.getAutoReplyText());
		firstOption.setText(getContext().getString(R.string.oy_option1_autoreply));
		secondOption.setText(getContext().getString(R.string.oy_option2_autoreply));
		thirdOption.setText(getContext().getString(R.string.oy_option3_autoreply));
		fourthOption.setText(getContext().getString(R.string.oy_option4_autoreply));
		firstOption.setOnClickListener(this);
		secondOption.setOnClickListener(this);
		thirdOption.setOnClickListener(this);
		fourthOption.setOnClickListener(this);
		setClickable(dialogView, R.id.oy_id_dismiss, R.id.oy_id_autoreply_send);
		// Last, so a closed switch detaches the send and option clicks attached above.
		updateState(AppSettings.isModelAutoReply());
	}
}
