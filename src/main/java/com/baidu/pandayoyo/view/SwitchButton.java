/*
 * Implements an on/off switch whose state is the selected flag of one ImageView; a tap flips it
 * only when an OnCheckedChangeListener is set.
 */
package com.baidu.pandayoyo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.pandayoyo.R;

public class SwitchButton extends LinearLayout implements View.OnClickListener {

    private ImageView checkImageView;
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context) {
        // Passes null attributes so that all setup happens in the two-argument constructor.
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_switch_button, null);
        initView(contentView);
        addView(contentView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void initView(View contentView) {
        checkImageView = (ImageView) contentView.findViewById(R.id.switch_button);
        checkImageView.setImageResource(R.drawable.switch_button);
        checkImageView.setOnClickListener(this);
    }

    /**
     * Changes the state without calling the listener.
     */
    public void setChecked(boolean isChecked) {
        checkImageView.setSelected(isChecked);
    }

    public boolean isChecked() {
        return checkImageView.isSelected();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener the tap does nothing. The listener is told the new value before it is
        // applied, so isChecked() inside the callback still returns the old one, e.g. false while
        // the argument is true.
        if (listener != null) {
            boolean isNextChecked = !checkImageView.isSelected();
            listener.onCheckedChanged(isNextChecked);
            setChecked(isNextChecked);
        }
    }

    public interface OnCheckedChangeListener {
        public void onCheckedChanged(boolean isChecked);
    }
}
