/*
 * Counts down the owning LoadingActivity's readyLatch once per onReady call, releasing waiters at
 * zero.
 */
package com.baidu.pandayoyo;

import com.baidu.pandayoyo.common.ReadyListener;

final class LoadingCountDownListener implements ReadyListener {

	final LoadingActivity activity;

	LoadingCountDownListener(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReady() {
		activity.readyLatch.countDown();
	}

}
