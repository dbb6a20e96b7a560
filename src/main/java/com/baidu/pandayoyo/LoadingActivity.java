/*
 * Runs app start-up behind a splash screen and then chooses where to go. initView records the
 * start time, makes the latch, reads the cached ad and requests recommendations. The first
 * onResume starts LoadingWaitTask, push setup, the update check and account sync. onInitFinished
 * keeps the splash up for at least 2 s and then calls tryLaunch. tryLaunch opens AdSplashActivity
 * when an ad image is ready, retries through checkAndLaunch, or falls back to showFallback. Start
 * bundles from the launch intent and from onNewIntent build up in startInfos and are replayed in
 * arrival order.
 */
package com.baidu.pandayoyo;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.baidu.pandayoyo.abs.AbsActivity;
import com.baidu.pandayoyo.account.manager.AccountManager;
import com.baidu.pandayoyo.db.AdDao;
import com.baidu.pandayoyo.load.AdInfo;
import com.baidu.pandayoyo.load.LoadImageStorage;
import com.baidu.pandayoyo.load.LoadRecommendManager;
import com.baidu.pandayoyo.update.UpdateChecker;
import com.baidu.pandayoyo.util.Logger;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * 程序启动界面，启动几个初始化app的任务
 */
public class LoadingActivity extends AbsActivity {

	/**
	 * True while LoadImageStorage writes an ad image, so the ad waits until its image is whole.
	 */
	public static boolean savingImage = false;

	/**
	 * 启动广告信息
	 */
	private AdInfo cachedAdInfo;

	private ImageView splashView;

	private PushAgent pushAgent;

	/**
	 * 应用启动的信息数组
	 */
	private ArrayList<Bundle> startInfos = new ArrayList<Bundle>(2);
	/**
	 * onResume runs on every return to the activity; this flag limits the start-up work to once
	 * per instance.
	 */
	private boolean started = false;
	/**
	 * Read by onInitFinished to work out how much of the 2 s minimum is left.
	 */
	long startTime = 0;
	/**
	 * Created in initView, which runs before the first onResume, so the countDown there always has
	 * a latch.
	 */
	CountDownLatch readyLatch;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_loading);
	    splashView = (ImageView) findViewById(R.id.splash_image);
	    splashView.setVisibility(View.GONE);

	    // The launch intent may carry no bundle; addStartInfo drops null, so startInfos holds only
	    // real bundles.
	    addStartInfo(getIntent().getBundleExtra("bundle"));

	    startTime = System.currentTimeMillis();
	    // Two count-downs are needed; the push setup below gives one whether or not its calls
	    // throw.
	    readyLatch = new CountDownLatch(2);

	    LoadRecommendManager.getInstance(this);
	    AdDao.getInstance();
	    cachedAdInfo = AdDao.getActiveAd(this);
	    LoadRecommendManager.getInstance(this).requestRecommend(this);
    }

	/**
	 * Reached when a running instance is reused, as with NavigationReceiver's SINGLE_TOP start.
	 * The new bundle is appended after earlier ones.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		Bundle extras = intent.getBundleExtra("bundle");
		if (extras != null) {
			addStartInfo(extras);
		}
	}

	private void addStartInfo(Bundle bundle) {
		if(bundle != null){
			startInfos.add(bundle);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
        if(!started){
	        started = true;
	        LoadingWaitTask loadingTask = new LoadingWaitTask(this);
            // From Honeycomb on, execute() runs AsyncTasks one at a time, so the thread pool is
            // named so that this task can run alongside others.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                loadingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }else{
	            loadingTask.execute();
            }

	        // 开启友盟推送
	        try{
	            pushAgent = PushAgent.getInstance(this);
	            pushAgent.onAppStart();
	            pushAgent.enable();
	            pushAgent.setPushIntentServiceClass(UmengPushIntentService.class);
	            if (pushAgent.isEnabled()) {
	                String device_token = UmengRegistrar.getRegistrationId(this);
	                Logger.e(MainActivity.class.getSimpleName(),"device_token:" + device_token);
	            }
	        }catch (Exception e){
	            e.printStackTrace();
	        }
	        readyLatch.countDown();

	        UpdateChecker.create(this, false).checkUpdate(new LoadingCountDownListener(this));
	        // 需要同步的帐号信息
	        AccountManager.getInstance().sync(this);
        }
	}

	/**
	 * Prefers the ad read in initView. Otherwise it asks AdDao.getActiveAdAlt. With neither, it
	 * goes straight to the fallback screens.
	 */
	final void tryLaunch() {
		if (cachedAdInfo != null) {
			checkAndLaunch(cachedAdInfo);
		} else {
			LoadRecommendManager.getInstance(this);
			AdDao.getInstance();
			AdInfo adInfo = AdDao.getActiveAdAlt(this);
			if (adInfo != null) {
				checkAndLaunch(adInfo);
			} else {
				showFallback();
				finish();
			}
		}
	}

	/**
	 * Static entry that forwards to the private checkAndLaunch on the same instance, so retryCount
	 * keeps counting across retries.
	 */
	static void retryLaunch(LoadingActivity activity, AdInfo adInfo) {
		activity.checkAndLaunch(adInfo);
	}

	private void checkAndLaunch(AdInfo adInfo) {
		// The ad shows only when its image is cached and savingImage is false. Otherwise it retries
		// 3 times, 2000 ms apart, then falls back, adding at most about 6 s.
		if (LoadImageStorage.getImageFile(this, adInfo).exists() && !savingImage) {
			Intent intent = new Intent(LoadingActivity.this, AdSplashActivity.class);
			// "start_info" is set only when bundles exist. AdSplashActivity then finds no extra
			// and opens the default screen.
			if (startInfos.size() > 0) {
				intent.putExtra("start_info", startInfos);
			}
			startActivity(intent);
			finish();
		} else {
			if(retryCount < 3){
				retryCount ++;
				postRunnable(new LoadingRunnable(this, adInfo), 2000);
			}else{
				showFallback();
				finish();
			}
		}
	}

	/**
	 * Counts retries for this instance only; it is not reset between ads.
	 */
	private int retryCount = 0;

	/**
	 * Starts the same screens in the same order as AdSplashActivity.finishSplash but does not
	 * finish; both callers call finish() after it.
	 */
	private void showFallback() {
		if (startInfos.size() <= 0) {
			ActivityNavigator.start(this, null);
		} else {
			if (!AppContext.isMainLoaded()) {
				ActivityNavigator.start(this, null);
			}
			for (int i = 0; i < startInfos.size(); i++) {
				ActivityNavigator.start(this, startInfos.get(i));
			}
		}
	}

	static void onInitFinished(LoadingActivity activity) {
		ActivityNavigator.prepare(activity);
		// 启动页至少显示2秒
		long remaining = 2000L - (System.currentTimeMillis() - activity.startTime);
		if (remaining <= 0L) {
			activity.tryLaunch();
		} else {
			activity.postRunnable(new LoadingStarter(activity), remaining);
		}
	}
}
