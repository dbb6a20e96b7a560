package com.baidu.pandayoyo.view.custom_tab_host;

/**
 * Indices are 1-based; CustomTabView reports only 1, 2 or 3.
 */
public interface OnTabSelectedListener {
	/**
	 * 选中了某个tab
	 *
	 * @param tabIndex 选中tab索引 (1 - 3)
	 */
	void onTabSelected(int tabIndex);
}
