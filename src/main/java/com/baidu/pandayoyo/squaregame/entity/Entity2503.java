/*
 * Holds a list of EntitySquareReward as body, and the empty onParse leaves that list unset.
 */
package com.baidu.pandayoyo.squaregame.entity;

import com.baidu.pandayoyo.abs.BaseResponse;

import java.util.List;

import org.json.JSONObject;

/**
 * 获取广场中奖记录
 */

public class Entity2503 extends BaseResponse {
	
	public List<EntitySquareReward> body;

	@Override
	public void onParse(JSONObject json) {
		
	}

}
