/*
 * Every tap on the loading view, whether on the no-network, message or empty layout, calls reload,
 * which shows the loading layout and asks the adapter again.
 */
package com.baidu.pandayoyo.listing;

import com.baidu.pandayoyo.view.LoadingView;

final class LoadingRetryListener implements LoadingView.IClickListener {
	final RefreshListController controller;
	
	LoadingRetryListener(RefreshListController controller) {
		this.controller = controller;
	}

	@Override
	public final void clickNoNetwork() {
		controller.reload();
	}

	@Override
	public final void clickMessage(String message) {
		controller.reload();
	}

	@Override
	public final void clickEmpty() {
		controller.reload();
	}
	
}
