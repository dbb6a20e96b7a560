/*
 * Choice dialog, shown on construction, with a custom tab view of numbered tabs. Selecting tab 1,
 * 2 or 3 records it and swaps the title, subtitle and hint to that tab's strings. The share button
 * hands the recorded tab to the OnChoiceListener and dismisses; the close button only dismisses.
 * DaysLeftDialog uses it with a ShareChoiceListener.
 */
package com.baidu.pandayoyo.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.BaseDialog;
import com.baidu.pandayoyo.view.custom_tab_host.CustomTabView;
import com.baidu.pandayoyo.view.custom_tab_host.OnTabSelectedListener;

public final class TabChoiceDialog extends BaseDialog implements OnTabSelectedListener {

    /**
     * The tab this dialog shows, and shares. It starts at 1.
     */
    private int selectedTab = 1;
    /**
     * May be null; the share click checks it before calling.
     */
    private OnChoiceListener listener;
    private CustomTabView tabView;
    private TextView titleText;
    private TextView subtitleText;
    private TextView hintText;

    public TabChoiceDialog(Context context, OnChoiceListener listener) {
        super(context, R.style.ThemeDialog);
        this.listener = listener;
        show();
    }

    @Override
    protected final void onInitView(View v) {
        super.onInitView(v);
        // The three text views are kept as fields because onTabSelected rewrites them on every tab
        // change.
        titleText = (TextView) v.findViewById(R.id.tab_dialog_title);
        subtitleText = (TextView) v.findViewById(R.id.tab_dialog_subtitle);
        hintText = (TextView) v.findViewById(R.id.tab_dialog_hint);
        tabView = (CustomTabView) v.findViewById(R.id.custom_tab_view);
        // The dialog registers itself before any selection, so tab changes update selectedTab and
        // the texts.
        tabView.setOnTabSelectedListener(this);
        setClickable(v, R.id.common_title_close, R.id.days_left_share, R.id.custom_tab_view);
    }

    @Override
    protected final View onInflateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_tab_choice, null);
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.common_title_close:
                dismiss();
                break;
            case R.id.days_left_share:
                // This reports the tab shown, 1 until another is selected. A null listener just
                // dismisses.
                if (listener != null) listener.onChoose(selectedTab);
                dismiss();
                break;
        }
    }

    @Override
    public void onTabSelected(int index) {
        // Only indices 1 to 3 are handled. Any other index leaves selectedTab and the texts
        // unchanged, so index 0 keeps the last tab.
        switch (index) {
            case 1:
                selectedTab = 1;
                // Each case rewrites all three texts, so no string from the previous tab remains.
                titleText.setText(getContext().getString(R.string.tab_share_title_1));
                subtitleText.setText(getContext().getString(R.string.tab_share_subtitle_1));
                hintText.setText(getContext().getString(R.string.tab_share_hint_1));
                break;

            case 2:
                selectedTab = 2;
                titleText.setText(getContext().getString(R.string.tab_share_title_2));
                subtitleText.setText(getContext().getString(R.string.tab_share_subtitle_2));
                hintText.setText(getContext().getString(R.string.tab_share_hint_2));
                break;

            case 3:
                selectedTab = 3;
                titleText.setText(getContext().getString(R.string.tab_share_title_3));
                subtitleText.setText(getContext().getString(R.string.tab_share_subtitle_3));
                hintText.setText(getContext().getString(R.string.tab_share_hint_3));
                break;
        }
    }
}
