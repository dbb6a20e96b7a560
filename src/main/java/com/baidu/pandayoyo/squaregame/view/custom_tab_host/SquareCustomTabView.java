/*
 * Renders three TabButtons from a layout and keeps one of them selected. A click on any button
 * goes through resetState, which clears all three, selects the clicked one and reports its tab
 * constant to the registered OnTabChangeListener. The left button starts selected. init runs
 * inside the constructor, before any listener can be set, so that first selection sends no
 * callback.
 */
package com.baidu.pandayoyo.squaregame.view.custom_tab_host;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.pandayoyo.R;

public class SquareCustomTabView extends LinearLayout implements View.OnClickListener {

    /**
     * Values passed to onTabChange: the left button sends TAB_GAME_BOX (1), the center button
     * sends TAB_ATTEND_RECORD (2) and the right button sends TAB_BENGINER_GUIDE (3).
     */
    public static final int TAB_GAME_BOX = 1; // 游戏大盒子
    public static final int TAB_ATTEND_RECORD = 2;
    public static final int TAB_BENGINER_GUIDE = 3; // 新手导航

    private OnTabChangeListener mListener;

    private TabButton mLeftBtn; //游戏大盒子
    private TabButton mRightBtn;
    private TabButton mCenterBtn;

    public SquareCustomTabView(Context context) {
        super(context);
        init(context);
    }

    public SquareCustomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SquareCustomTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.square_custom_tab_view, this, true);
        mLeftBtn = (TabButton) rootView.findViewById(R.id.tab_left);
        mRightBtn = (TabButton) rootView.findViewById(R.id.tab_right);
        mCenterBtn = (TabButton) rootView.findViewById(R.id.tab_center);

        resetState(R.id.tab_left);

        mLeftBtn.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
        mCenterBtn.setOnClickListener(this);
    }

    /**
     * Clearing all three first keeps the selection single. The callback fires on every call, even
     * when the clicked tab was already selected. An id other than the three leaves every button
     * unselected and fires nothing.
     */
    private void resetState(int nId){
        mLeftBtn.setSelected(false);
        mRightBtn.setSelected(false);
        mCenterBtn.setSelected(false);

        switch (nId) {
            case R.id.tab_right:
                mRightBtn.setSelected(true);
                if (null != mListener) {
                    mListener.onTabChange(TAB_BENGINER_GUIDE);
                }
                break;

            case R.id.tab_center:
                mCenterBtn.setSelected(true);
                if (null != mListener) {
                    mListener.onTabChange(TAB_ATTEND_RECORD);
                }
                break;

            case R.id.tab_left:
                mLeftBtn.setSelected(true);
                if (null != mListener) {
                    mListener.onTabChange(TAB_GAME_BOX);
                }
                break;
        }
    }

    public TabButton getLeftBtn() {
        return mLeftBtn;
    }

    @Override
    public void onClick(View view) {
        resetState(view.getId());
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        mListener = listener;
    }

    public interface OnTabChangeListener {

        /**
         * Receives one of the TAB_ constants after the selection has already changed.
         */
        public void onTabChange(int index);
    }
}
