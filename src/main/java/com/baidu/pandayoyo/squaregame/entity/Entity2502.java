/*
 * Holds a single EntitySquareReward as body, which its empty onParse does not set.
 */
package com.baidu.pandayoyo.squaregame.entity;

import com.baidu.pandayoyo.abs.BaseResponse;

import org.json.JSONObject;

/**
 * 获取广场幸运用户
 */

public class Entity2502 extends BaseResponse {
	
	public EntitySquareReward body; 

	@Override
	public void onParse(JSONObject json) {
	}

}
