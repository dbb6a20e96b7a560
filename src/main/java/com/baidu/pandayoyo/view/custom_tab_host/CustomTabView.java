/*
 * Three-button tab bar that keeps exactly one TabButton selected and reports the chosen tab to an
 * OnTabSelectedListener as a 1-based index. Clicks on any of the buttons go through onClick to
 * selectTab, which clears all three and then selects the one whose id matches.
 */
package com.baidu.pandayoyo.view.custom_tab_host;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.pandayoyo.R;

public class CustomTabView extends LinearLayout implements View.OnClickListener {
	private TabButton buttonFirst;
	private TabButton buttonSecond;
	private TabButton buttonThird;
	/**
	 * Null until setOnTabSelectedListener is called, so every notification checks for null first.
	 */
	private OnTabSelectedListener tabSelectedListener;

	public CustomTabView(Context context) {
		super(context);
		init(context);
	}

	public CustomTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CustomTabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Clearing all three first keeps only one selected. An id matching no button leaves all of
	 * them unselected and sends no callback. Clicking the current tab selects it again and
	 * notifies again.
	 */
	private void selectTab(int id) {
		this.buttonFirst.setSelected(false);
		this.buttonSecond.setSelected(false);
		this.buttonThird.setSelected(false);
		switch (id) {
		case R.id.tabButtonFirst:
			buttonFirst.setSelected(true);
			if (tabSelectedListener != null)
				tabSelectedListener.onTabSelected(1);
			break;
		case R.id.tabButtonSecond:
			buttonSecond.setSelected(true);
			if (tabSelectedListener != null)
				tabSelectedListener.onTabSelected(2);
			break;
		case R.id.tabButtonThird:
			buttonThird.setSelected(true);
			if (tabSelectedListener != null)
				tabSelectedListener.onTabSelected(3);
			break;
		default:
			break;
		}
	}

	private void init(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.custom_tab_group, this, true);
		buttonFirst = ((TabButton) view.findViewById(R.id.tabButtonFirst));
		buttonSecond = ((TabButton) view.findViewById(R.id.tabButtonSecond));
		buttonThird = ((TabButton) view.findViewById(R.id.tabButtonThird));
		// This runs from the constructor, before any listener can be set, so the initial first-tab
		// selection is never reported.
		selectTab(R.id.tabButtonFirst);
		buttonFirst.setOnClickListener(this);
		buttonSecond.setOnClickListener(this);
		buttonThird.setOnClickListener(this);
	}

	public final void setOnTabSelectedListener(OnTabSelectedListener tsl) {
		this.tabSelectedListener = tsl;
	}

	@Override
	public void onClick(View v) {
		selectTab(v.getId());
	}
}
