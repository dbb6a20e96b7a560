/*
 * Process-wide holder of the last recommend data. The constructor fills info from shared
 * preferences, requestRecommend sends a request whose type depends on screen density, and
 * RecommendCallback later replaces info and writes it back to the same preferences.
 */
package com.baidu.pandayoyo.load;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

public final class LoadRecommendManager
{
	LoadRecommendInfo			info;

	private static LoadRecommendManager	instance;


	public static LoadRecommendManager getInstance(Context context) {
		if (instance == null) {
			instance = new LoadRecommendManager(context);
		}
		return instance;
	}


	private LoadRecommendManager(Context context) {
		if (info == null) {
			// Missing keys default to empty strings, so info holds four non-null strings even
			// before any request succeeds.
			SharedPreferences preferences = context.getSharedPreferences("loadrecommend_pref", Context.MODE_PRIVATE);

			LoadRecommendInfo info = new LoadRecommendInfo();
			info.setBgImg(preferences.getString("recommend_bgimg", ""));
			info.setXfImg(preferences.getString("recommend_xfimg", ""));
			info.setXfUrl(preferences.getString("recommend_xfurl", ""));
			info.setAppDownUrl(preferences.getString("recommend_appdownurl", ""));
			this.info = info;
		}
	}


	public final void requestRecommend(Context context) {
		int screenDensity = context.getResources().getDisplayMetrics().densityDpi;
		int type;
		// Buckets densityDpi into types 1 to 4: for example, 160 gives 1, 213 and 240 give 2, 320
		// gives 3, and 480 gives 4.
		if (screenDensity <= DisplayMetrics.DENSITY_MEDIUM) {
			type = 1;
		} else if (screenDensity <= DisplayMetrics.DENSITY_HIGH) {
			type = 2;
		} else if (screenDensity <= DisplayMetrics.DENSITY_XHIGH) {
			type = 3;
		} else {
			type = 4;
		}
		LoadRecommendRequest request = LoadRecommendRequest.create(context,type);
		request.request(new RecommendCallback(this, context));
	}

}
