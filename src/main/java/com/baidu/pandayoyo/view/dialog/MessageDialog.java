/*
 * Dialog with a heading, a message and one action button, which shows itself from its constructor.
 * The text is stored before show() so that onInitView can fill the two TextViews. The back key is
 * ignored while cancelable is false, and the constructor sets it to false.
 */
package com.baidu.pandayoyo.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.BaseDialog;

public final class MessageDialog extends BaseDialog {

    private String title;
    private String message;
    private boolean cancelable;

    private Button confirmButton;

    public MessageDialog(Context context, String title, String message) {
        super(context);

        this.title = title;
        this.message = message;
        this.cancelable = false;

        show();
    }

    /**
     * Needs onInitView to have run, because confirmButton is assigned there. The listener replaces
     * any earlier one, and nothing here dismisses the dialog on click.
     */
    public final void setConfirmListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    @Override
    public final void onBackPressed() {
        if (cancelable) {
            super.onBackPressed();
        }
    }

    @Override
    protected final View onInflateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_message, null);
    }

    @Override
    protected final void onInitView(View contentView) {
        super.onInitView(contentView);

        ((TextView) contentView.findViewById(R.id.heading)).setText(title);
        ((TextView) contentView.findViewById(R.id.message)).setText(message);

        confirmButton = (Button) contentView.findViewById(R.id.action_btn);
    }

}
