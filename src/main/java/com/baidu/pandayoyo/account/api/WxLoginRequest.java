/*
 * Builds the secured login request that sends one login code; the constructor is private, so
 * create is the only way in.
 */
package com.baidu.pandayoyo.account.api;

import android.content.Context;

import com.baidu.pandayoyo.account.model.UserInfoResponse;
import com.baidu.pandayoyo.core.BaseProtocol;

/**
 * 微信登录
 */
public final class WxLoginRequest extends BaseProtocol {

	private WxLoginRequest(Context context, String code) {
		super(context, "https://api.service.example/v1/user/wx-login");
		setUseSecurity(true);
		addParam("code", code);
	}

	/**
	 * @param code
	 *            登录code
	 */
	public static WxLoginRequest create(Context context,  String code) {
		return new WxLoginRequest(context,  code);
	}

	@Override
	protected Object onParse(Object obj) {
		// The login reply is parsed into the same UserInfoResponse as a user-info reply, so both
		// carry the same fields.
		UserInfoResponse response = new UserInfoResponse();
		response.onParse(obj);
		return response;
	}
}
