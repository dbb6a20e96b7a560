/*
 * Passes the list view's pull-to-refresh and load-more gestures to the controller, which forwards
 * them to its adapter if one is set.
 */
package com.baidu.pandayoyo.listing;

import com.baidu.pandayoyo.view.listview.RefreshListener;

final class ListRefreshCallback implements RefreshListener {
	final RefreshListController controller;
	
	ListRefreshCallback(RefreshListController controller) {
		this.controller = controller;
	}

	@Override
	public final void refresh() {
		controller.refresh();
	}

	@Override
	public final void loadMore() {
		controller.loadMore();
	}
}
