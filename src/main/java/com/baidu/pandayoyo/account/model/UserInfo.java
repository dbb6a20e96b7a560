/*
 * Reads a user record from a server JSON object using opt getters, so absent keys yield 0, empty
 * strings or false rather than throwing.
 */
package com.baidu.pandayoyo.account.model;

import com.baidu.pandayoyo.abs.BaseModel;

import org.json.JSONObject;

public final class UserInfo extends BaseModel {

	public int uid;
	public String avatar;
	public String nickname;
	public String token;
	public boolean vip;

	public int envelopeNum;
	public float envelopeMoney;

	public final void parseJson(Object json) {
		JSONObject obj = (JSONObject) json;
		uid = obj.optInt("uid");
		avatar = obj.optString("avatar");
		nickname = obj.optString("nickname");
		token = obj.optString("token");
		// Only exactly 1 marks VIP; 0, 2 or an absent key all give false.
		vip = obj.optInt("vip") == 1;
		envelopeNum = obj.optInt("envelope_num");
		envelopeMoney = (float) obj.optDouble("envelope_money");
	}
}
