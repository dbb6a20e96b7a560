/*
 * Click handler shared by both indicator titles: the view with id titleLeft opens page 0, and any
 * other view opens page 1.
 */
package com.baidu.pandayoyo.view.custom_tab_host;

import android.view.View;

import com.baidu.pandayoyo.R;

final class IndicatorClickListener implements View.OnClickListener {
	final TabIndicator indicator;

	IndicatorClickListener(TabIndicator tabIndicator) {
		indicator = tabIndicator;
	}

	@Override
	public final void onClick(View view) {
		indicator.viewPager.setCurrentItem(view.getId() == R.id.titleLeft ? 0
				: 1);
	}
}
