package com.baidu.pandayoyo.listing;

import com.baidu.pandayoyo.dicegame.view.RetryListener;

/**
 * Every retry kind offered by the loading view (network, error or empty) restarts the same full
 * reload.
 */
final class LoadingRetryListener implements RetryListener {
	final RefreshListController controller;
	
	LoadingRetryListener(RefreshListController controller) {
		this.controller = controller;
	}

	@Override
	public final void onNetworkRetry() {
		controller.reload();
	}

	@Override
	public final void onErrorRetry() {
		controller.reload();
	}

	@Override
	public final void onEmptyRetry() {
		controller.reload();
	}
	
}
