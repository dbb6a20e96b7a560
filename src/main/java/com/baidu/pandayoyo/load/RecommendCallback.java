/*
 * Handles the recommend reply. After error handling, it passes the body to RecommendSaveTask for
 * the ad table and the image cache. It then replaces the manager's info and writes its four
 * strings under the same preference keys that the manager constructor reads.
 */
package com.baidu.pandayoyo.load;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Build;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.Response;
import com.baidu.pandayoyo.abs.ResponseCallback;
import com.baidu.pandayoyo.core.BaseProtocol;

final class RecommendCallback implements ResponseCallback<LoadRecommendResponse>
{
	final LoadRecommendManager manager;
	final Context context;


	RecommendCallback(LoadRecommendManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}


	@Override
	public final void onCallback(int code, Response<LoadRecommendResponse> response) {
		// Show error message
		if (BaseProtocol.showErrorMsg(context, code, response, R.string.recommend_request_faild) != null) return;

		// Execute asynchronous database saving task
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// From API 11 on, execute() runs tasks one at a time on a single thread, so the thread
			// pool lets this save run alongside other tasks.
			new RecommendSaveTask(manager, context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response.body);
		} else {
			new RecommendSaveTask(manager, context).execute(response.body);
		}

		manager.info = LoadRecommendInfo.fromResponse(response.body);
		save(context, manager.info);
	}


	private static void save(Context context, LoadRecommendInfo info) {
		SharedPreferences preferences = context.getSharedPreferences("loadrecommend_pref", Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString("recommend_bgimg", info.getBgImg());
		editor.putString("recommend_xfimg", info.getXfImg());
		editor.putString("recommend_xfurl", info.getXfUrl());
		editor.putString("recommend_appdownurl", info.getAppDownUrl());
		// commit writes synchronously on the calling thread, and its boolean result is ignored.
		editor.commit();
	}
}
