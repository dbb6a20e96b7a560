/*
 * Runnable that calls finishSplash on the AdSplashActivity it was built with.
 */
package com.baidu.pandayoyo;

final class AdSplashRunnable implements Runnable {
  final AdSplashActivity activity;

  AdSplashRunnable(AdSplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    activity.finishSplash();
  }
}
