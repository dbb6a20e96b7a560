/*
 * Two callbacks, refresh and loadMore, with no arguments or results.
 */
package com.baidu.pandayoyo.view.listview;

public interface RefreshListener {
	
	void refresh();

	void loadMore();
	
}
