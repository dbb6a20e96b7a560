/*
 * Runnable that calls LoadingActivity.retryLaunch with the activity and ad info captured at
 * construction.
 */
package com.baidu.pandayoyo;

import com.baidu.pandayoyo.load.AdInfo;

final class LoadingRunnable implements Runnable {
    final LoadingActivity activity;
    final AdInfo adInfo;

    LoadingRunnable(LoadingActivity activity, AdInfo adInfo) {
        this.activity = activity;
        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        LoadingActivity.retryLaunch(activity, adInfo);
    }
}
