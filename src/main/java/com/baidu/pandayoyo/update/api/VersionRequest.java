/*
 * Builds the version-check request to a fixed server endpoint with security off and the app id,
 * package name and version code as parameters, and parses the JSON reply into a VersionInfo.
 */
package com.baidu.pandayoyo.update.api;

import android.content.Context;

import com.baidu.pandayoyo.core.BaseProtocol;
import com.baidu.pandayoyo.update.model.VersionInfo;

/**
 * 版本更新
 *
 */
public final class VersionRequest extends BaseProtocol {

	private VersionRequest(Context context, String pageName, int version) {
		super(context, "https://api.service.example/v1/app/ver");
		setUseSecurity(false);
		addParam("appid", "YOUR_APP_ID");
		addParam("pagename", pageName);
		addParam("version", version);
	}
	
	public static VersionRequest create(Context context, String pageName, int version) {
		return new VersionRequest(context, pageName, version);
	}
	
	@Override
	protected final Object onParse(Object json) {
		VersionInfo info = new VersionInfo();
		info.onParse(json);
		return info;
	}
}
