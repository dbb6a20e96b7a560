package com.baidu.pandayoyo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that measures all of its rows, so it shows every item inside a wrap_content parent
 * instead of scrolling.
 */
public class MaintenGridView extends GridView {

    public MaintenGridView(Context context) {
        super(context);
    }

    public MaintenGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaintenGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
