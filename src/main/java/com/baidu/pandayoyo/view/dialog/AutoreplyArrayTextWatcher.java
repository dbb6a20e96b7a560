/*
 * Keeps AutoreplyArrayDialog in step with typing: on every change it moves the cursor to the end,
 * drops all option highlights and rebuilds the length label. While the switch is checked it also
 * reactivates the send button background.
 */
package com.baidu.pandayoyo.view.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.pandayoyo.R;

final class AutoreplyArrayTextWatcher implements TextWatcher {

	final AutoreplyArrayDialog dialog;

	AutoreplyArrayTextWatcher(AutoreplyArrayDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void afterTextChanged(Editable s) {

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// Fires for setText too, so a preset chosen in selectOption passes through here before its
		// highlight is set.
		dialog.editText.setSelection(dialog.editText.getText().toString().length());
		dialog.firstOption.setSelected(false);
		dialog.secondOption.setSelected(false);
		dialog.thirdOption.setSelected(false);
		dialog.fourthOption.setSelected(false);
		dialog.countText.setText(dialog.buildCountText(dialog.editText.getText().toString()));

		if (dialog.switchButton.isChecked())
			dialog.sendButton.setBackgroundResource(R.drawable.oy_common_selector_btn);
	}

}
