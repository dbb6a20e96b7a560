/*
 * One entry of EntityBody2500.period_join_list, with uid, join time and join count; its onParse is
 * empty and reads no JSON.
 */
package com.baidu.pandayoyo.squaregame.entity;

import com.baidu.pandayoyo.abs.BaseResponse;

import org.json.JSONObject;

public class EntityPeriodJoinListItem extends BaseResponse {
	
	public int uid;
	public String nickname;
	public String avatar;
	public long join_time;
	public int join_num;

	@Override
	public void onParse(JSONObject json) {
	}

}
