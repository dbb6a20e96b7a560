/*
 * Main screen with a sliding menu. It hosts IndexFragment, wires the menu items to their screens
 * and marks main as loaded in AppContext from onCreate until onDestroy. That mark is what the
 * splash screens and NavigationReceiver read to decide whether to open the default screen first.
 * Back closes an open menu, and otherwise needs two presses within 2 s to exit.
 */
package com.baidu.pandayoyo;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.baidu.pandayoyo.abs.AbsSlidingIndexActivity;
import com.baidu.pandayoyo.account.manager.AccountManager;
import com.baidu.pandayoyo.common.ShareActivity;
import com.baidu.pandayoyo.common.WebViewActivity;
import com.baidu.pandayoyo.dicegame.ui.AboutActivity;
import com.baidu.pandayoyo.fragment.IndexFragment;
import com.baidu.pandayoyo.update.UpdateChecker;
import com.baidu.pandayoyo.util.ActivityLauncher;
import com.baidu.pandayoyo.util.ToastUtil;

import org.apache.http.message.BasicNameValuePair;

public class MainActivity extends AbsSlidingIndexActivity {

	/**
	 * Launches with an empty parameter array, so no extras are attached.
	 */
	public static void start(Activity activity) {
		ActivityLauncher.launch(activity, MainActivity.class, new BasicNameValuePair[0]);
	}

	private FragmentManager fragmentManager;
	private IndexFragment indexFragment;
	private long lastBackPressTime = 0;
	public static boolean isForeground = false;

	@Override
	protected final void initContent() {
		indexFragment = new IndexFragment();
		// replace() swaps whatever is in fragment_container for a new IndexFragment.
		fragmentManager.beginTransaction().replace(R.id.fragment_container, indexFragment).commit();
	}

	@Override
	protected final void initMenu(View menu) {
		setClickable(menu, R.id.app_recom_tv, R.id.share_tv, R.id.about_tv, R.id.feedback_tv, R.id.app_update_tv);
	}

	@Override
	public void onBackPressed() {
		if (isMenuOpen()) {
			closeMenu();
		} else {
			// The first press shows a toast and records the time. A second press within 2000 ms
			// finishes. For example, a press 1500 ms later exits, while one 2500 ms later only
			// shows the toast again.
			if(System.currentTimeMillis() - lastBackPressTime > 2*1000){
				ToastUtil.show(this, R.string.app_double_check_finish);
				lastBackPressTime = System.currentTimeMillis();
			}else{
				finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.app_recom_tv: {
				ShareActivity.start(this);
			}
			break;
			case R.id.share_tv: {
				// Here the update check runs with true, while LoadingActivity passes false.
				UpdateChecker.create(this, true).checkUpdate(null);
			}
			break;
			case R.id.about_tv: {
				AboutActivity.start(this);
			}
			break;
			case R.id.feedback_tv: {
				WebViewActivity.start(this, "http://portal.example/content/info/WVVFRFU2ODE1.html", getString(R.string.feed_back));
			}
			break;
			case R.id.app_update_tv: {
				toggleMenu();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so main counts as loaded before any layout or fragment work.
		// onDestroy clears it with null.
		AppContext.setMainLoaded(true, this);
		// Assigned before super.onCreate so it is ready for initContent if creation calls it.
		fragmentManager = getSupportFragmentManager();
		super.onCreate(savedInstanceState);
		AccountManager.getInstance().remindVip();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppContext.setMainLoaded(false, null);
	}
}
