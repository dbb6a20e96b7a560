/*
 * Settings dialog with a switch that turns the motion text feature on or off and a grid of motion
 * texts from the model_motion_text array. The switch state and the selected text are read from and
 * written to AppSettings. SwitchListener saves switch changes, calls back into setSwitchState and
 * notifies an optional MotionToggleListener. Grid taps reach onItemClick only while the switch is
 * on. The constructor does not show the dialog.
 */
package com.baidu.pandayoyo.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.pandayoyo.AppSettings;
import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.BaseDialog;
import com.baidu.pandayoyo.view.SwitchButton;
import com.baidu.pandayoyo.moneygrab.emoji.EmojiAdapter;
import com.baidu.pandayoyo.moneygrab.emoji.EmojiListener;
import com.baidu.pandayoyo.view.MaintenGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user toggle the motion text and pick one from a grid.
 */
public final class GridSettingsDialog extends BaseDialog implements EmojiListener {
    private Context context;
    MotionToggleListener listener;
    private MaintenGridView gridView;
    private SwitchButton switchButton;
    private View placeholderView;
    private boolean backEnabled;
    private EmojiAdapter adapter;
    private List<String> items = null;
    public GridSettingsDialog(Context context) {
        super(context, R.style.ThemeDialog);
        this.context = context;
        backEnabled = true;
    }

    @Override
    protected final void onInitView(View v) {
        super.onInitView(v);
        switchButton = (SwitchButton) v.findViewById(R.id.grid_switch);
        gridView = (MaintenGridView) v.findViewById(R.id.grid_view);
        placeholderView = v.findViewById(R.id.grid_placeholder);
        // The text list is built once per dialog instance and kept if the view is initialised
        // again.
        if (items == null) {
            items = new ArrayList<String>(9);
            String[] strings = context.getResources().getStringArray(
                    R.array.model_motion_text);
            for (int i = 0; i < strings.length; i++)
                items.add(i, strings[i]);
        }
        adapter = new EmojiAdapter(context);
        adapter.setListener(this);
        // indexOf returns -1 when the saved text is not in the list, and that value is passed on
        // unchanged as the selection.
        adapter.setSelectedPosition(items.indexOf(AppSettings.getMotionText()));
        gridView.setAdapter(adapter);
        // The initial state is applied before the switch listener is attached, so this setChecked
        // cannot reach SwitchListener.
        setSwitchState(AppSettings.isModelMotion());
        switchButton.setOnCheckedChangeListener(new SwitchListener(this));

        setClickable(v, R.id.common_title_close, R.id.days_left_share);
    }

    @Override
    protected final View onInflateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_grid_settings, null);
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.common_title_close:
                dismiss();
                break;
        }
    }

    @Override
    public final void onBackPressed() {
        if (backEnabled) {
            super.onBackPressed();
        }
    }

    /**
     * On: hides the placeholder and attaches this dialog as the adapter listener so taps select
     * texts. Off: shows the placeholder and detaches the listener so taps are ignored.
     */
    void setSwitchState(boolean state) {
        if (state) {
            placeholderView.setVisibility(View.GONE);
            adapter.setListener(this);
            adapter.notifyDataSetChanged();
        } else {
            placeholderView.setVisibility(View.VISIBLE);
            adapter.setListener(null);
        }
        switchButton.setChecked(state);
    }

    public final void setListener(MotionToggleListener listener) {
        this.listener = listener;
    }

    /**
     * Saves the tapped text and redraws the grid with it marked; for example, position 2 stores
     * the third string of model_motion_text.
     */
    @Override
    public final void onItemClick(int position) {
        AppSettings.setMotionText(items.get(position));
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
    }
}
