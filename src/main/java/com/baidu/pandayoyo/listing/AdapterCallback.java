/*
 * Turns paging events from the adapter into view states of a RefreshListController. It ends the
 * refresh or load-more spinner, turns load-more on or off, reports the page to the listener, and
 * chooses among the list, loading and error layouts.
 */
package com.baidu.pandayoyo.listing;

import com.baidu.pandayoyo.dicegame.adapter.ListViewCallback;
import com.baidu.pandayoyo.dicegame.adapter.RequestType;
import com.baidu.pandayoyo.util.NetworkUtil;
import com.baidu.pandayoyo.util.ToastUtil;

final class AdapterCallback implements ListViewCallback {
	final RefreshListController controller;
	final PageCompleteListener pageCompleteListener;
	
	AdapterCallback(RefreshListController controller, PageCompleteListener pageCompleteListener) {
		this.controller = controller;
		this.pageCompleteListener = pageCompleteListener;
	}

	@Override
	public final void onNoMoreData() {
		controller.listView.setLoadMoreEnabled(false);
	}

	@Override
	public final void onLoadFinished(int action) {
		switch (action) {
		case RequestType.REFRESH:
			controller.listView.finishRefresh();
			break;
			
		case RequestType.LOAD_MORE:
			controller.listView.finishLoadMore();
			break;
		}
		
		if (pageCompleteListener != null) pageCompleteListener.complete(controller.adapter.getPage());
		
		// With no items, no header and empty views on: offline shows the loading layout, online
		// shows the empty layout. For example, no network and 0 items leads to showLoading.
		if (!controller.hasHeader && controller.adapter.getCount() == 0 && controller.showEmptyView) {
			if (!NetworkUtil.isNetworkAvailable(controller.context)) {
				controller.showLoading();
				return;
			}
			
			controller.showLoadError();
		} else {
			// Otherwise the list is shown, and with zero rows load-more is turned off.
			if (controller.adapter.getCount() <= 0) {
				controller.listView.setLoadMoreEnabled(false);
			}
			
			controller.showList();
		}
	}

	@Override
	public final void onError(String message) {
		// An error replaces the list only while mList is empty; otherwise the rows stay and a
		// toast shows the message.
		if (controller.adapter.mList.size() == 0) {
			if (!NetworkUtil.isNetworkAvailable(controller.context)) {
				controller.showLoading();
				return;
			}
			
			// The message layout appears when there is a header, rows are counted or empty views
			// are off; otherwise the empty layout appears.
			if (controller.hasHeader || controller.adapter.getCount() != 0 || !controller.showEmptyView) {
				controller.showError(message);
			} else {
				controller.showLoadError();
			}
		} else {
			ToastUtil.showError(controller.context, message);
		}
	}

	@Override
	public final void onHasMore() {
		controller.listView.setLoadMoreEnabled(true);
	}
	
}
