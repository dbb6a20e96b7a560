/*
 * Shows at once how many whole days a given number of seconds makes, with a close button and a
 * share button. Share opens a TabChoiceDialog whose choice goes to ShareChoiceListener, then this
 * dialog dismisses itself.
 */
package com.baidu.pandayoyo.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.BaseDialog;

public final class DaysLeftDialog extends BaseDialog {

    private long remainingSeconds;

    public DaysLeftDialog(Context context, long remainingSeconds) {
        super(context, R.style.ThemeDialog);
        this.remainingSeconds = remainingSeconds;
        show();
    }

    /**
     * The days label gets remainingSeconds / 86400, and integer division truncates: 200000 seconds
     * shows 2, and anything under 86400 shows 0.
     */
    @Override
    protected final void onInitView(View v) {
        super.onInitView(v);
        ((TextView) v.findViewById(R.id.days_left_day)).setText(String.valueOf(remainingSeconds / 86400));
        setClickable(v, R.id.common_title_close, R.id.days_left_share);
    }

    @Override
    protected final View onInflateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_days_left, null);
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.common_title_close:
                dismiss();
                break;
            case R.id.days_left_share:
                // The choice dialog is shown before this one is dismissed, and its listener keeps
                // this dialog for its context.
                new TabChoiceDialog(getContext(), new ShareChoiceListener(this)).show();
                dismiss();
                break;
        }
    }

}
