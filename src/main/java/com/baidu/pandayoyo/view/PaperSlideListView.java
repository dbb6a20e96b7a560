/*
 * Builds a list from the dice numbers held by DiceProvider, slides it into view from above and may
 * then shake it. initData posts initListview 200 ms later; initListview fills one
 * HorizontalListViewAdapter with one item per number, wraps it in a PaperListAdapter, measures the
 * rows into the static totalHeight and animates from -totalHeight to 0. startOnReadyAnimation
 * slides the list back up, and when that slide ends the adapter is reset. The reShaking flag tells
 * the shared animation-end handler which of the two slides just finished.
 */
package com.baidu.pandayoyo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.adapter.HorizontalListViewAdapter;
import com.baidu.pandayoyo.adapter.PaperListAdapter;
import com.baidu.pandayoyo.entity.PaperListItem;
import com.baidu.pandayoyo.utils.DiceProvider;
import com.baidu.pandayoyo.utils.GetHisStrUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 图纸适配view
 * 
 */
public class PaperSlideListView extends ListView {
	private List<PaperListItem> mItems;
	private PaperListAdapter mPaperAdapter;
	private static final int DELAY = 200;
	private HorizontalListViewAdapter horizonAdapter;
	private ArrayList<HorizontalListViewAdapter> mHorizonAdapters;
	/**
	 * Static, so every instance reads and writes the same value; it is the slide distance in
	 * pixels.
	 */
	private static int totalHeight;
	private Context mContext;
	private Animation anim;
	private boolean reShaking = false;

	public PaperSlideListView(Context context) {
		super(context);
	}

	public PaperSlideListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PaperSlideListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void initData(Context context) {
		mContext = context;
		postDelayed(new Runnable() {
			@Override
			public void run() {
				initListview(mContext);
			}
		}, DELAY);
	}

	public void initListview(Context context) {
		List<Integer> nums = DiceProvider.get().getDiceNums();
		int[] hisInt = GetHisStrUtil.getSortInt(GetHisStrUtil.getInt(nums));
		mItems = new ArrayList<PaperListItem>();
		// Each value in hisInt becomes one item whose id is its index and whose title is the
		// number as text, e.g. {2, 5} gives items (0, "2") and (1, "5").
		for (int i = 0; i < hisInt.length; i++) {
			PaperListItem item = new PaperListItem();
			item.setId(i);
			item.setTitle(String.valueOf(hisInt[i]));
			mItems.add(item);
		}
		horizonAdapter = new HorizontalListViewAdapter(context, mItems);
		mHorizonAdapters = new ArrayList<HorizontalListViewAdapter>();
		mHorizonAdapters.add(horizonAdapter);
		mPaperAdapter = new PaperListAdapter(context, mHorizonAdapters, null);
		// While isFirstInit is set, the list gets no adapter. The height pass below then does
		// nothing, and totalHeight keeps its previous value.
		if(DiceProvider.get().isFirstInit){
			setAdapter(null);
		}else{
			setAdapter(mPaperAdapter);
		}
		setListViewHeightBasedOnChildren(this);
		startAnimation(-totalHeight, 0);
	}

	/**
	 * 根据adapter更新listview高度
	 * 
	 * @param listView
	 */
	public static void setListViewHeightBasedOnChildren(PaperSlideListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			// Sums the heights of rows 0 through count minus 2, each measured with measure(0, 0),
			// which is UNSPECIFIED mode; e.g. four rows of 50 px give 150.
			int len = listAdapter.getCount()-1;
			for (int i = 0; i < len; i++) {
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();// 统计所有子项的总高度
			}
			PaperSlideListView.totalHeight = totalHeight;
		}
	}
	
	/**
	 * Plays the shake animation. It is posted 800 ms after a slide-in ends, if isNomocharis is
	 * true and isFirstInit is false.
	 */
	private Runnable shakeRunnable = new Runnable() {
		@Override
		public void run() {
			PaperSlideListView.this.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.shake_anim));
		}
	};
	
	public void startOnReadyAnimation() {
		// The flag blocks a second slide-up while one is running, and the pending shake is removed
		// so it cannot start after the list has begun to leave.
		if(!reShaking){
			reShaking = true;
			startAnimation(0,-totalHeight);
			removeCallbacks(shakeRunnable);
		}
	}
	
	public void startAnimation(float fromYDelt, float toYDelt){
		anim = new TranslateAnimation(0, 0, fromYDelt, toYDelt);
		anim.setDuration(500);
		// Keeps the end position until onAnimationEnd calls clearAnimation, which returns the view
		// to its laid-out place.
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
				PaperSlideListView.this.clearAnimation();
				if(reShaking){
					mPaperAdapter.reset();
					reShaking = false;
				}else{
					if(DiceProvider.get().isNomocharis() && !DiceProvider.get().isFirstInit){
						postDelayed(shakeRunnable, 800);
					}
				}
			}
		});
		startAnimation(anim);
	}

	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The top two bits of a MeasureSpec hold the mode, so the size is shifted right by two to
		// fit; AT_MOST with this huge bound lets the ListView measure its full content height
		// rather than a scrollable window.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}


}
