/*
 * Handles a push "navigation" broadcast carrying a target bundle. If the app is ready and main is
 * loaded, it navigates directly. Otherwise it sends the bundle through LoadingActivity, which
 * replays it after the splash. It then records the message click with Umeng tracking.
 */
package com.baidu.pandayoyo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.pandayoyo.util.Logger;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class NavigationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if("com.baidu.pandayoyo.intent.navigation".equals(intent.getAction())){
			final Bundle bundle = intent.getBundleExtra("bundle");
			// Both "not ready" and "ready but main not loaded" go through LoadingActivity, so the
			// bundle is opened only after start-up.
			if (ActivityNavigator.isReady(context)) {
				Logger.log(NavigationReceiver.class, "appIsLoaded  bundle:" + bundle);
				if(AppContext.isMainLoaded()){
					Logger.log(NavigationReceiver.class, "mainLoaded  bundle:" + bundle);
					ActivityNavigator.start(context, bundle);
				}else{
					Logger.log(NavigationReceiver.class, "unMainLoaded  bundle:" + bundle);
					startLoadingActivity(context, bundle);
				}
			}else{
				Logger.log(NavigationReceiver.class, "unAppIsLoaded  bundle:" + bundle);
				startLoadingActivity(context, bundle);
			}


			// Runs after navigation, so a missing or malformed "message" is caught here without
			// undoing the navigation.
			try{
				String msg = intent.getStringExtra("message");
				Logger.e(UmengPushIntentService.class.getSimpleName(), "doUmengMessage:" + msg);
				UMessage uMsg = new UMessage(new JSONObject(msg));
				UTrack.getInstance(context).trackMsgClick(uMsg);
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	private static void startLoadingActivity(Context context,Bundle bundle){
		final Intent intent = new Intent();
		intent.setClass(context, LoadingActivity.class);
		intent.putExtra("bundle", bundle);
		// NEW_TASK is required to start an activity from a receiver's non-activity context.
		// CLEAR_TOP with SINGLE_TOP reuses a running LoadingActivity, which then gets the bundle
		// via onNewIntent.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

}
