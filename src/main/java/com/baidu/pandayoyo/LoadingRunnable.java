package com.baidu.pandayoyo;

import com.baidu.pandayoyo.load.AdInfo;

/**
 * Hands the load step back to the activity on whichever thread runs this runnable.
 */
final class LoadingRunnable implements Runnable {
    final LoadingActivity activity;
    final AdInfo loader;

    LoadingRunnable(LoadingActivity activity, AdInfo loader) {
        this.activity = activity;
        this.loader = loader;
    }

    @Override
    public void run() {
        LoadingActivity.retryLaunch(activity, loader);
    }
}
