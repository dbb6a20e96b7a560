package com.baidu.pandayoyo;

import com.baidu.pandayoyo.load.LoadStep;

/**
 * Hands the load step back to the activity on whichever thread runs this runnable.
 */
final class LoadingRunnable implements Runnable {
    final LoadingActivity activity;
    final LoadStep loader;

    LoadingRunnable(LoadingActivity activity, LoadStep loader) {
        this.activity = activity;
        this.loader = loader;
    }

    @Override
    public void run() {
        LoadingActivity.access$2700(activity, loader);
    }
}
