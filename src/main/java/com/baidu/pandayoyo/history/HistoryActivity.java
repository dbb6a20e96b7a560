/*
 * Shows stored history in a sliding list and runs a delete mode with chained animations. initView
 * builds the list with a header holding the delete controls and a footer. After 200 ms, message 0
 * on handler calls initListview, which loads the history, measures the list into totalHeight and
 * slides it into view. A long press caught by the adapter's listener enters delete mode: the bins
 * slide in and the delete button shakes. Deleting clears the history and slides the list up; when
 * that ends, the header goes, a paper ball drops, then the bins move out.
 */
package com.baidu.pandayoyo.history;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baidu.pandayoyo.AppSettings;
import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.AbsActivity;
import com.baidu.pandayoyo.adapter.HorizontalListViewAdapter;
import com.baidu.pandayoyo.adapter.PaperListAdapter;
import com.baidu.pandayoyo.entity.PaperListItem;
import com.baidu.pandayoyo.utils.GetHisStrUtil;
import com.baidu.pandayoyo.view.PaperSlideListView;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends AbsActivity {

    private ImageView mLaJiTong_Bottom;

    private ImageView mLaJiTong_Top;

    private ImageView mPaperBall;

    private PaperSlideListView mPaperList;

    private PaperListAdapter mAdapter;

    private ImageView mDeleteBtn;

    private ImageView mDeleteCancel;

    /**
     * True while delete mode is active. It gates entry into the mode and decides what
     * startAnimation's end callback does.
     */
    private boolean longClick = false;

    private View header;

    private List<ArrayList<PaperListItem>> mPaperItems;

    /**
     * Static and shared by every instance. setListViewHeightBasedOnChildren writes it, and it
     * serves as the slide distance for both list animations.
     */
    public static int totalHeight = 0;

    private Animation anim;

    private LinearLayout mHeadView;

    /**
     * Passed to GetHisStrUtil and replaced with the list it returns.
     */
    private ArrayList<HorizontalListViewAdapter> adapterlist;

    private ObjectAnimator nopeAnimator;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_history_layout);
        mPaperList = (PaperSlideListView) findViewById(R.id.cListview);
        mLaJiTong_Bottom = (ImageView) findViewById(R.id.lajitong_bottom);
        mLaJiTong_Top = (ImageView) findViewById(R.id.lajitong_top);
        mPaperBall = (ImageView) findViewById(R.id.paper_ball);
        mDeleteCancel = (ImageView) findViewById(R.id.delete_cancel);

        setClickable(this, R.id.history_back_btn, R.id.delete_cancel);

        View footer = LayoutInflater.from(getApplicationContext()).inflate(R.layout.history_footer, null);
        header = LayoutInflater.from(getApplicationContext()).inflate(R.layout.history_header, null);
        mPaperList.addHeaderView(header);

        mHeadView = (LinearLayout) header.findViewById(R.id.headview);
        mDeleteBtn = (ImageView) header.findViewById(R.id.delete);
        mPaperList.addFooterView(footer);
        // The list has no data until initListview sets mAdapter.
        mPaperList.setAdapter(null);

        // Loading the list is deferred by 200 ms and routed through handler as message 0, which
        // calls initListview.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.obtainMessage(0).sendToTarget();
            }
        }, 200);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.history_back_btn:
                finish();
                overridePendingTransition(0, R.anim.activity_hide_anim);
                break;
            case R.id.delete_cancel:
                longClick = false;
                // Setting mAdapter again rebuilds the rows and leaves delete mode. The bins then
                // leave through startMoveOutAnimation without the paper-ball step.
                mPaperList.setAdapter(mAdapter);
                mDeleteCancel.setVisibility(View.INVISIBLE);
                mHeadView.setVisibility(View.GONE);

                startMoveOutAnimation();
            default:
                break;

        }
    }

    /**
     * Created on the thread that builds the activity. It handles only message 0 and ignores other
     * codes.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    initListview();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };

    public void initListview() {

        String hisStr = AppSettings.getHistoryNumber();

        // With no stored history, nothing is loaded: the list keeps its null adapter, totalHeight
        // is not measured and no slide-in runs.
        if (hisStr == null || hisStr.equals("")) {
            return;
        }
        adapterlist = GetHisStrUtil.wrapperAdapterList(getApplicationContext(), adapterlist, mPaperItems, hisStr);

        mAdapter = new PaperListAdapter(getApplicationContext(), adapterlist, new View.OnLongClickListener() {

            @SuppressLint("NewApi")
            @Override
            public boolean onLongClick(View v) {
                // Repeated long presses during delete mode do nothing, so listeners and animations
                // are not attached twice.
                if (!longClick) {
                    longClick = true;

                    mDeleteBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // A zero-duration move up by totalHeight. Because longClick is still
                            // true, its end callback removes the header, drops the paper ball and
                            // resets the adapter.
                            startAnimation(0, -totalHeight, 0);
                            mDeleteCancel.setVisibility(View.INVISIBLE);
                            // Clears the stored history, so the next initListview returns early.
                            AppSettings.clearHistoryNumber();
                            
                            mHeadView.setVisibility(View.GONE);
                            
                        }
                    });
                    mDeleteCancel.setVisibility(View.VISIBLE);
                    mLaJiTong_Bottom.setVisibility(View.VISIBLE);
                    mHeadView.setVisibility(View.VISIBLE);
                    mLaJiTong_Bottom.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.history_movein_anim));
                    mLaJiTong_Top.setVisibility(View.VISIBLE);
                    mLaJiTong_Top.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.history_movein_anim));
                    // ObjectAnimator needs API 11. On older versions the button does not shake and
                    // nopeAnimator stays null, which both cancel sites check for.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        nopeAnimator = AnimationHelper.nope(mDeleteBtn);
                        nopeAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                        nopeAnimator.start();
                    }
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        mPaperList.setAdapter(mAdapter);

        // Must run after setAdapter, because the measurement reads the adapter now attached to the
        // list.
        setListViewHeightBasedOnChildren(mPaperList);

        // Slides the list from totalHeight above its place down into position over 500 ms.
        // longClick is false here, so the end callback only clears the animation.
        startAnimation(-totalHeight, 0, 500);

    }

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter, totalHeight keeps its previous value.
        if (listAdapter == null) {
            return;
        }
        totalHeight = 0;
        Log.d("listAdapter.getCount()", listAdapter.getCount() + "");
        // Measures positions 0 to getCount()-2 with unspecified size specs, so the last position
        // is not counted. getCount() here also includes the header and footer positions.
        for (int i = 0, len = listAdapter.getCount() - 1; i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度

            Log.d("getMeasuredHeight", listItem.getMeasuredHeight() + "");
        }
        // Adds one divider per gap. For example, a count of 4 measures positions 0 to 2 and adds 3
        // divider heights.
        totalHeight += listView.getDividerHeight() * (listAdapter.getCount() - 1); // listView.getDividerHeight()获取子项间分隔符占用的高度
    }

    private void startAnimation(float fromYDelt, float toYDelt, int duration) {
        anim = new TranslateAnimation(0f, 0f, fromYDelt, toYDelt);
        anim.setDuration(duration);
        // Keeps the list at its end offset until onAnimationEnd calls clearAnimation.
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mPaperList.clearAnimation();
                // Only the delete slide runs this teardown; it ends delete mode after starting the
                // paper-ball chain.
                if (longClick) {
                    mPaperList.removeHeaderView(header);
                    startPaperBallAnimation();
                    mAdapter.reset();

                    longClick = false;

                }

            }
        });
        mPaperList.startAnimation(anim);
    }

    private void startMoveOutAnimation() {
        // Delete mode is over (cancelled or deleted), so the delete button stops shaking.
        if (nopeAnimator != null) {
            nopeAnimator.cancel();
        }
        Animation moveOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.history_moveout_anim);
        // Overrides the duration from the resource so both bins leave in 500 ms.
        moveOut.setDuration(500);
        moveOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLaJiTong_Bottom.clearAnimation();
                mLaJiTong_Top.clearAnimation();
                mLaJiTong_Top.setVisibility(View.GONE);
                mLaJiTong_Bottom.setVisibility(View.GONE);
            }
        });
        // The same Animation instance drives both bins, and its single listener hides both views
        // when it ends.
        mLaJiTong_Top.startAnimation(moveOut);
        mLaJiTong_Bottom.startAnimation(moveOut);
    }

    private void startPaperBallAnimation() {
        // Final step of deleting. The ball is visible only while it animates, and its end starts
        // the bin move-out.
        Animation moveOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.history_paperout_anim);
        moveOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                mPaperBall.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mPaperBall.clearAnimation();
                mPaperBall.setVisibility(View.GONE);
                startMoveOutAnimation();
            }
        });
        mPaperBall.startAnimation(moveOut);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shake repeats without end, so it is stopped when the activity is destroyed.
        if (nopeAnimator != null) {
            nopeAnimator.cancel();
        }
    }

    /**
     * context must be an Activity, because it is cast to apply the show transition after the start
     * request.
     */
    public static void startActivity(Context context) {
        Intent historyIntent = new Intent(context, HistoryActivity.class);
        context.startActivity(historyIntent);
        ((Activity)context).overridePendingTransition(R.anim.activity_show_anim, 0);
    }
}
