/*
 * Button that swaps its background drawable and text color on selection: selected uses
 * selected_bg_res with color_fff193, and unselected uses normal_bg_res with white text.
 */
package com.baidu.pandayoyo.squaregame.view.custom_tab_host;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

import com.baidu.pandayoyo.R;

public class TabButton extends Button {

    /**
     * Both default to 0, and stay 0 when the attribute is absent or the single-argument
     * constructor is used; setBackgroundResource(0) then removes the background.
     */
    private int normal_bg_res = 0;
    private int selected_bg_res = 0;

    public TabButton(Context context) {
        super(context);
    }

    public TabButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.groupFiveIds);

        normal_bg_res = typedArray.getResourceId(R.styleable.groupFiveIds_normal_bg_res, 0);
        selected_bg_res = typedArray.getResourceId(R.styleable.groupFiveIds_selected_bg_res, 0);

        typedArray.recycle();

        // Top padding of 5 raw pixels, not scaled for density.
        setPadding(0, 5, 0, 0);
    }

    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            setBackgroundResource(selected_bg_res);
            setTextColor(getResources().getColor(R.color.color_fff193));
        } else {
            setBackgroundResource(normal_bg_res);
            setTextColor(Color.WHITE);
        }
    }
}
