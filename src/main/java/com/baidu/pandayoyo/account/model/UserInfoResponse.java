/*
 * Fills the account fields from a JSONObject reply using opt getters, so a missing key gives a
 * default value instead of an exception.
 */
package com.baidu.pandayoyo.account.model;

import com.baidu.pandayoyo.abs.BaseParser;

import org.json.JSONObject;

/**
 * 用户信息解析结果
 */
public final class UserInfoResponse extends BaseParser {

	public int uid;

	public String avatar;

	public String nickname;

	/**
	 * access token
	 */
	public String token;

	public boolean vip;

	public long vipLastTime;
	public int envelopeNum;

	public float envelopeMoney;
	public long createdAt;
	public int coin;

	@Override
	public void onParse(Object data) {
		JSONObject json = (JSONObject) data;
		uid = json.optInt("uid");
		avatar = json.optString("avatar");
		nickname = json.optString("nickname");
		token = json.optString("token");
		// Only 1 maps to true.
		vip = json.optInt("vip") == 1;
		vipLastTime = json.optLong("vip_last_time");
		envelopeNum = json.optInt("envelope_num");
		// optDouble gives NaN for a missing key, and the cast keeps it NaN.
		envelopeMoney = (float) json.optDouble("envelope_money");
		// Scaled by 1000, e.g. 1500 becomes 1500000; vip_last_time is kept as sent.
		createdAt = json.optLong("created_at") * 1000;
		coin = json.optInt("coin");
	}

}
