/*
 * Builds the recommend request against a fixed endpoint, with security turned off and a single
 * type parameter. It turns the JSON reply into a LoadRecommendResponse that holds the parsed ad
 * list and the first suspend entry.
 */
package com.baidu.pandayoyo.load;

import android.content.Context;

import com.baidu.pandayoyo.core.BaseProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LoadRecommendRequest extends BaseProtocol
{
    private LoadRecommendRequest(Context context, int type){
        super(context, "https://api.recommend.example/v1/app/index");
        setUseSecurity(false);
        addParam("type", Integer.valueOf(type));
    }

	// Request factory method
	public static LoadRecommendRequest create(
			Context context,
			int type
			) {
		return new LoadRecommendRequest(context,type);
	}


	// Protocol implements
	@Override
	protected final Object onParse(Object object)
			throws
				JSONException {
		LoadRecommendResponse entity = new LoadRecommendResponse();

		JSONObject json = (JSONObject) object;
		JSONArray list = json.optJSONArray("stars");
		// A missing stars array leaves items empty; getJSONObject throws JSONException for an
		// element that is not an object, and that exception leaves onParse.
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject d = list.getJSONObject(i);
			AdInfo info = new AdInfo();
			info.id = d.optInt("ggid");
			info.subject = d.optString("subject");
			info.img = d.optString("img");
			info.stat = d.optInt("static");
			info.url = d.optString("url");
			// Times arrive in seconds and are kept in milliseconds, so startime 1500000000 becomes
			// 1500000000000; a missing field gives 0.
			info.startTime = d.optLong("startime") * 1000;
			info.endTime = d.optLong("endtime") * 1000;
	        info.pinUrl = d.optString("pinurl");
	        info.clickPingUrl = d.optString("clickpingurl");
            info.isNow = d.optBoolean("isnow");
			entity.items.add(info);
		}

		list = json.optJSONArray("suspend");
		// Only the first suspend entry is read, and bgImg and appDownUrl are never set here, so
		// they stay null.
		if (list != null && list.length() > 0) {
			JSONObject d = list.getJSONObject(0);
			entity.xfImg = d.optString("img");
			entity.xfUrl = d.optString("url");
		}

		return entity;
	}
}
