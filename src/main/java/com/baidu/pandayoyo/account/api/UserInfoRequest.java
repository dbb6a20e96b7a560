/*
 * Builds the secured user-info request that sends a uid and token, and turns the server reply into
 * a UserInfoResponse; the constructor is private, so create is the only way in.
 */
package com.baidu.pandayoyo.account.api;

import android.content.Context;

import com.baidu.pandayoyo.account.model.UserInfoResponse;
import com.baidu.pandayoyo.core.BaseProtocol;

/**
 * 获取用户信息
 */
public final class UserInfoRequest extends BaseProtocol {

	private UserInfoRequest(Context context, int uid, String token) {
		super(context, "https://api.service.example/v1/user/user-info");
		setUseSecurity(true);
		addParam("uid", uid);
		addParam("token", token);
	}

	/**
	 * @param uid
	 *            用户ID
	 * @param token
	 *            用户Token
	 */
	public static UserInfoRequest create(Context context,  int uid, String token) {
		return new UserInfoRequest(context,  uid, token);
	}

	@Override
	protected Object onParse(Object obj) {
		// A fresh response object for each parse; obj is handed over unchanged, and
		// UserInfoResponse casts it to a JSONObject.
		UserInfoResponse response = new UserInfoResponse();
		response.onParse(obj);
		return response;
	}
}
