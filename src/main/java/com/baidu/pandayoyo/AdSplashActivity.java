/*
 * Shows a cached splash ad and then opens the app's target screens. initView gathers the start
 * bundles passed as "start_info", loads the active ad, shows its image if the file exists and
 * posts skipRunnable; with no ad or no image it moves on at once. Clicking the ad tracks the
 * click, moves on and opens the ad page. onPause and onResume cancel and re-post the timer.
 * finishSplash is the single exit, and every path ends the activity through it.
 */
package com.baidu.pandayoyo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.baidu.pandayoyo.abs.AbsActivity;
import com.baidu.pandayoyo.common.WebViewActivity;
import com.baidu.pandayoyo.db.AdDao;
import com.baidu.pandayoyo.load.AdInfo;
import com.baidu.pandayoyo.load.LoadImageStorage;
import com.baidu.pandayoyo.load.LoadRecommendManager;
import com.baidu.pandayoyo.util.AppStatusTracker;
import com.baidu.pandayoyo.util.EncodeUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 显示加载广告的页面
 */
public class AdSplashActivity extends AbsActivity {

    private ImageView splashImage;

    private AdInfo adInfo;

	/**
	 * 应用启动的信息
	 */
	private List<Bundle> startInfos = new ArrayList<Bundle>();

	/**
	 * Posted by initView and onResume and removed by onPause and the skip button, so at most one
	 * copy is pending.
	 */
	private Runnable skipRunnable = new AdSplashRunnable(this);

	/**
	 * Starts the screens for the stored bundles, then finishes. With no bundles it opens the
	 * default screen. Otherwise the default screen opens first only when main is not loaded, then
	 * each bundle opens in order. For example, 2 bundles with main not loaded gives 3 starts.
	 */
	final void finishSplash() {
		if (startInfos.size() <= 0) {
			ActivityNavigator.start(this, null);
			this.finish();
		} else {
			if (!AppContext.isMainLoaded()) {
				ActivityNavigator.start(this, null);
			}
			for (int i = 0; i < startInfos.size(); i++) {
				ActivityNavigator.start(this, startInfos.get(i));
			}
			this.finish();
		}
	}

    @Override
    protected void initView() {
	    setContentView(R.layout.activity_ad_splash);
	    splashImage = (ImageView) findViewById(R.id.imageView);
	    setClickable(this, R.id.base_image, R.id.skip_tv, R.id.imageView);

	    Intent intent = getIntent();
	    if (intent != null && intent.getExtras() != null) {
		    Serializable serializable = intent.getExtras().getSerializable("start_info");
		    // Only an ArrayList is read, and null entries are dropped, so finishSplash never
		    // passes a null bundle from here.
		    if (serializable != null && serializable instanceof ArrayList) {
			    ArrayList<Bundle> array = (ArrayList<Bundle>) serializable;
			    if (array != null) {
				    for (Bundle bundle : array) {
					    if (bundle != null) {
						    startInfos.add(bundle);
					    }
				    }
			    }
		    }
	    }

	    LoadRecommendManager.getInstance(this);
	    AdDao.getInstance();
	    adInfo = AdDao.getActiveAd(this);
	    if (adInfo != null) {
		    File localFile = LoadImageStorage.getImageFile(this, adInfo);
			// The ad is skipped when its image file is absent, so a blank ad is never shown.
			if (localFile.exists()) {
				splashImage.setImageURI(Uri.fromFile(localFile));
				if(!EncodeUtil.isEmpty(adInfo.pinUrl)){
					AppStatusTracker.trackShow(adInfo.pinUrl);
				}
				// stat is the display time in seconds; 3 posts the skip after 3000 ms.
				postRunnable(skipRunnable, adInfo.stat * 1000);
			} else {
				finishSplash();
			}
		} else {
			finishSplash();
		}
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
	        case R.id.base_image:
	        case R.id.imageView:{
		        // Clicks do nothing when no ad was loaded. finishSplash runs first, so the ad page
		        // is the last activity started.
		        if(adInfo != null){
		        	AppStatusTracker.trackClick(adInfo.clickPingUrl);
			        finishSplash();
			        WebViewActivity.start(this, adInfo.url, adInfo.subject);
		        }
	        }break;
            case R.id.skip_tv:
                // Cancels the pending timer so finishSplash does not run a second time when it
                // fires.
                removeRunnable(skipRunnable);
	            finishSplash();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

	@Override
	protected void onResume() {
		super.onResume();
		// Starts again the timer that onPause cancelled; initView posted the first one.
		if (adInfo != null && !isFinishing()) {
			// The old copy is removed first, and the wait restarts at the full stat duration, not
			// the time that was left.
			removeRunnable(skipRunnable);
			postRunnable(skipRunnable, adInfo.stat * 1000);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		removeRunnable(skipRunnable);
	}
}
