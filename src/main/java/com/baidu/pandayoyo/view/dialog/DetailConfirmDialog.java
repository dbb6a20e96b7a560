/*
 * Confirmation dialog with a title, a message and an optional scrollable detail block, shown as
 * soon as it is constructed. The detail block appears only when EncodeUtil.isEmpty reports the
 * detail text as non-empty; otherwise its scroll view is removed from the layout. Callers set up
 * the positive and negative buttons through the four setters after construction.
 */
package com.baidu.pandayoyo.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.BaseDialog;
import com.baidu.pandayoyo.util.EncodeUtil;

public final class DetailConfirmDialog extends BaseDialog {
    private String title;
    private String message;
    private String detail;
    private Button positiveButton;
    private Button negativeButton;

    public DetailConfirmDialog(Context context, String title, String message, String detail) {
        super(context);
        this.title = title;
        this.message = message;
        this.detail = detail;
        show();
    }

    @Override
    protected final void onInitView(View v) {
        super.onInitView(v);
        ((TextView) v.findViewById(R.id.dialog_title)).setText(title);
        ((TextView) v.findViewById(R.id.dialog_message)).setText(message);
        ScrollView scrollView = (ScrollView) v.findViewById(R.id.dialog_detail_scroll);
        if (!EncodeUtil.isEmpty(detail)) {
            scrollView.setVisibility(View.VISIBLE);
            ((TextView) v.findViewById(R.id.dialog_detail)).setText(detail);
        } else {
            // GONE rather than INVISIBLE, so a missing detail takes no space in the dialog.
            scrollView.setVisibility(View.GONE);
        }
        positiveButton = (Button) v.findViewById(R.id.dialog_action);
        negativeButton = (Button) v.findViewById(R.id.dialog_cancel);
    }

    @Override
    protected final View onInflateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_confirm_2, null);
    }

    /**
     * Both buttons are looked up in onInitView, so these setters need the view to exist first.
     * Neither button has a listener until one is set here.
     */
    public final void setPositiveListener(View.OnClickListener mClickListener) {
        positiveButton.setOnClickListener(mClickListener);
    }

    public final void setPositiveText(String text) {
        positiveButton.setText(text);
    }

    public final void setNegativeListener(View.OnClickListener mClickListener) {
        negativeButton.setOnClickListener(mClickListener);
    }

    public final void setNegativeText(String text) {
        negativeButton.setText(text);
    }
}
