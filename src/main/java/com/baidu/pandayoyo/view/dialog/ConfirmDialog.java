/*
 * Two-button confirmation dialog whose constructor takes a title and message and shows the dialog
 * at once. onInitView fills the two text views and finds the positive and negative buttons.
 * Callers then attach click handlers through the two setters, which do nothing else.
 */
package com.baidu.pandayoyo.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.BaseDialog;

public final class ConfirmDialog extends BaseDialog {

	private Button negativeButton;

	private String title;

	private CharSequence message;

	private Button positiveButton;

	public ConfirmDialog(Context context, String title, CharSequence message) {
		super(context);
		// Stored before show() is called, because onInitView reads both fields to fill the text
		// views.
		this.title = title;
		this.message = message;
		show();
	}

	/** @param listener 负面点击监听器  */
	public final void setNegativeListener(View.OnClickListener listener) {
		// Dereferences the button that onInitView finds, so it needs that method to have run
		// first.
		negativeButton.setOnClickListener(listener);
	}

	/** @param listener 正面点击监听器  */
	public final void setPositiveListener(View.OnClickListener listener) {
		positiveButton.setOnClickListener(listener);
	}

	@Override
	protected final View onInflateView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.oy_dialog_confirm, null);
	}

	@Override
	protected final void onInitView(View dialogView) {
		super.onInitView(dialogView);

		TextView titleTextView = (TextView) dialogView.findViewById(R.id.oy_id_confirm_title);
		titleTextView.setText(title);

		TextView msgTextView = (TextView) dialogView.findViewById(R.id.oy_id_confirm_msg);
		msgTextView.setText(message);

		positiveButton = (Button) dialogView.findViewById(R.id.oy_id_confirm_positive);
		negativeButton = (Button) dialogView.findViewById(R.id.oy_id_confirm_negtive);
	}

}
