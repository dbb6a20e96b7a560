/*
 * One record of the last period; parseJson turns a JSONArray into a fresh list of such records on
 * the instance it runs on.
 */
package com.baidu.pandayoyo.squaregame.entity;

import com.baidu.pandayoyo.abs.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 上期中奖记录
 */

public class EntityLastPeriodAttend extends BaseResponse{
	
	/** 昵称*/
	public String name;
	
	/** 参与(中奖)类型*/
	public int type;
	
	/** 中奖金额 */
	public int reward;
	
	/** 头像 */
	public String avatar;
	
	/** 昵称*/
	public String nickname;
	
	/** 创建时间 */
	public long created_at;
	
	/**
	 * Only the instance that runs parseJson fills this list, and the item entities leave it null.
	 */
	public List<EntityLastPeriodAttend> list;

	@Override
	public void onParse(JSONObject json) {
		
	}

	public void parseJson(Object arg) {
		JSONArray items = (JSONArray)arg;
		// Each call builds a new list that replaces any earlier one, so an empty array gives an
		// empty list rather than null. Two objects give two entries, and in each one missing
		// strings become empty and missing numbers become 0.
		list = new ArrayList<EntityLastPeriodAttend>();
		for (int i = 0; i < items.length(); i++) {
			EntityLastPeriodAttend entity = new EntityLastPeriodAttend();
			JSONObject json = (JSONObject)items.opt(i);
			entity.name = json.optString("name");
			entity.type = json.optInt("type");
			entity.reward = json.optInt("reward");
			entity.avatar = json.optString("avatar");
			entity.nickname = json.optString("nickname");
			entity.created_at = json.optInt("created_at");
			list.add(entity);
		}
	}

}
