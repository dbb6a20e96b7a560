/*
 * Shows a titled dialog whose body states a count, formatted through the dialog_count_message
 * string resource, and shows itself as soon as it is constructed. onInitView looks up the title,
 * the count text and both buttons. The confirm button dismisses through DismissClickListener. The
 * action button reacts only once a caller passes a listener to setActionListener.
 */
package com.baidu.pandayoyo.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.BaseDialog;

public final class CountDialog extends BaseDialog {
    private String message;
    private int count;
    private TextView titleView;
    private TextView countView;
    private Button actionButton;
    private Button confirmButton;

    public CountDialog(Context context, String message, int count) {
        super(context, R.style.ThemeDialog);
        this.message = message;
        this.count = count;
        show();
    }

    @Override
    protected final void onInitView(View v) {
        titleView = (TextView) v.findViewById(R.id.dialog_title);
        titleView.setText(message);

        countView = (TextView) v.findViewById(R.id.dialog_message);
        // getString puts count into the resource's format arguments, so the resource text decides
        // where the number appears.
        countView.setText(getContext().getString(R.string.dialog_count_message, count));

        actionButton = (Button) v.findViewById(R.id.dialog_ok);
        confirmButton = (Button) v.findViewById(R.id.dialog_common_confirm);
        confirmButton.setOnClickListener(new DismissClickListener(this));
        v.findViewById(R.id.common_title_close).setOnClickListener(new DismissListener(this));
    }

    @Override
    protected final View onInflateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_count_json_data, null);
    }

    /**
     * actionButton is assigned in onInitView, so call this only after the view has been built;
     * before that the button field is still null.
     */
    public final void setActionListener(View.OnClickListener l) {
        actionButton.setOnClickListener(l);
    }
}
