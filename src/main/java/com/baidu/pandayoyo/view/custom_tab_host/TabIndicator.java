/*
 * Two-title header for a ViewPager. Tapping a title moves the pager, and page changes restyle the
 * titles so the current one is selected and uses the larger font. The package-visible viewPager
 * field must be assigned before any click or page change, because both IndicatorClickListener and
 * onPageSelected dereference it. onPageSelected only runs once this view is registered as the
 * pager's page change listener.
 */
package com.baidu.pandayoyo.view.custom_tab_host;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.pandayoyo.R;

public class TabIndicator extends FrameLayout implements ViewPager.OnPageChangeListener {
    private final View.OnClickListener clickListener = new IndicatorClickListener(this);
    ViewPager viewPager;
    private TextView titleLeft;
    private TextView titleRight;

    public TabIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_indicator, this, true);

        titleLeft = ((TextView) findViewById(R.id.titleLeft));
        titleRight = ((TextView) findViewById(R.id.titleRight));
        titleLeft.setOnClickListener(clickListener);
        // The left title starts selected, matching page 0.
        titleLeft.setSelected(true);
        titleRight.setOnClickListener(clickListener);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Any position other than 0 gives the right title the selected style and the middle font
        // size. Sizes are passed as pixels because getDimension has already converted them.
        viewPager.setCurrentItem(position);

        titleLeft.setSelected(position == 0);
        titleLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(position == 0 ? R.dimen.font_middle : R.dimen.font_small));
        titleRight.setSelected(position != 0);
        titleRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(position == 0 ? R.dimen.font_small : R.dimen.font_middle));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
