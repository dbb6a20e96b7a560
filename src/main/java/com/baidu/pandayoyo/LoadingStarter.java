/*
 * Runnable that calls tryLaunch on the held LoadingActivity each time it runs.
 */
package com.baidu.pandayoyo;

final class LoadingStarter implements Runnable {

	final LoadingActivity activity;

	LoadingStarter(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.tryLaunch();
	}

}
