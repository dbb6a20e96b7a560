/*
 * Holds a list of EntitySquareReward items as body, and its empty onParse leaves that list unset.
 */
package com.baidu.pandayoyo.squaregame.entity;

import com.baidu.pandayoyo.abs.BaseResponse;

import java.util.List;

import org.json.JSONObject;

/**
 * 获取广场幸运用户列表
 */

public class Entity2501 extends BaseResponse {
	
	public List<EntitySquareReward> body;

	@Override
	public void onParse(JSONObject json) {
		
	}

}
