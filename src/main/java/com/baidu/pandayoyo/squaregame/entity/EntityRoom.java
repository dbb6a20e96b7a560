/*
 * Room entity whose onParse copies each field from the JSON key of the same name.
 */
package com.baidu.pandayoyo.squaregame.entity;

import com.baidu.pandayoyo.abs.BaseResponse;

import org.json.JSONObject;

/**
 * 房间类
 */

public class EntityRoom extends BaseResponse {
	public int room_id;
	public String title;
	public String description;
	/** 每个号码价格 */
	public int one_coin;
	public int type;
	public int tpl_type;
	public String rule;
	public int sort;
	/** 默认份数 */
	public int default_pay_num;

	@Override
	public void onParse(JSONObject json) {
		// optInt and optString fall back to 0 and an empty string, so a room missing sort or rule
		// still parses.
		room_id = json.optInt("room_id");
		title = json.optString("title");
		description = json.optString("description");
		one_coin = json.optInt("one_coin");
		type = json.optInt("type");
		tpl_type = json.optInt("tpl_type");
		rule = json.optString("rule");
		sort = json.optInt("sort");
		default_pay_num = json.optInt("default_pay_num");
	}
}
