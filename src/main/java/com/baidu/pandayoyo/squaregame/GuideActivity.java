/*
 * Shows a swipeable guide of four full-screen images in a ViewPager, with previous and next
 * buttons that step one page and a play button that closes the screen. initPages turns each
 * drawable id into a prebuilt ImageView in mPages. GuideAdapter then reads that list directly for
 * its page count and for the views it adds and removes, so the list must be filled before the
 * adapter is set. onCreate also stores a "guide" value of false through AppConfig.
 */
package com.baidu.pandayoyo.squaregame;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.baidu.pandayoyo.AppConfig;
import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.util.ActivityLauncher;

import java.util.ArrayList;

public class GuideActivity extends Activity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	private ViewPager mViewPager;
	private ArrayList<Integer> mImages = new ArrayList<Integer>();
	private PagerAdapter mAdapter;
	/**
	 * Read directly by GuideAdapter; the view at index i shows the drawable at mImages index i.
	 */
	ArrayList<View> mPages = new ArrayList<View>();

	/**
	 * CENTER_CROP scales the image to fill the page and crops whatever overflows, so no empty bars
	 * remain.
	 */
	private View getView(int index) {
		ImageView view = new ImageView(this);
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		view.setImageResource(mImages.get(index));
		return view;
	}

	private void initPages() {
		mImages.add(R.drawable.guide_1);
		mImages.add(R.drawable.guide_2);
		mImages.add(R.drawable.guide_3);
		mImages.add(R.drawable.guide_4);
		int size = mImages.size();
		for (int i = 0; i < size; i++) {
			mPages.add(getView(i));
		}
	}

	public static void startActivity(Context context) {
		ActivityLauncher.start(context, GuideActivity.class);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onClick(View view) {
		// Both steps are bounded to 0..size-1: with four pages, previous on page 0 and next on
		// page 3 do nothing.
		int current = mViewPager.getCurrentItem();
		switch (view.getId()) {
		case R.id.ayg_previous_btn:
			if (current > 0) {
				mViewPager.setCurrentItem(current - 1);
			}
			break;
		case R.id.ayg_next_btn:
			if (current < mPages.size() - 1) {
				mViewPager.setCurrentItem(current + 1);
			}
			break;
		case R.id.ayg_play_btn:
			finish();
			break;
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide);
		// The guide is shown only once
		AppConfig.putValue("guide", false);
		// Must run before setAdapter, because getCount reads mPages and would report zero pages
		// otherwise.
		initPages();
		mViewPager = (ViewPager) findViewById(R.id.ayg_viewpager);
		mAdapter = new GuideAdapter(this);
		mViewPager.setOnPageChangeListener(this);
		mViewPager.setAdapter(mAdapter);
		onPageSelected(mViewPager.getCurrentItem());
		findViewById(R.id.ayg_play_btn).setOnClickListener(this);
		findViewById(R.id.ayg_previous_btn).setOnClickListener(this);
		findViewById(R.id.ayg_next_btn).setOnClickListener(this);
	}

	/**
	 * Static, so it holds the activity only through the explicit field rather than an implicit
	 * outer reference.
	 */
	private static class GuideAdapter extends PagerAdapter {
		final GuideActivity activity;

		GuideAdapter(GuideActivity guideActivity) {
			activity = guideActivity;
		}

		public int getCount() {
			return activity.mPages.size();
		}

		public boolean isViewFromObject(View view, Object object) {
			// Holds because instantiateItem returns the page view itself as the key object.
			return view == object;
		}

		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		/**
		 * The same prebuilt views are reused, so destroyItem has to detach a view before it can be
		 * added here again.
		 */
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(activity.mPages.get(position));
			return activity.mPages.get(position);
		}

		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(activity.mPages.get(position));
		}
	}
}
