/*
 * Reward record with public fields that its empty onParse leaves unset; isOpen starts false and
 * nothing in this class changes it.
 */
package com.baidu.pandayoyo.squaregame.entity;

import com.baidu.pandayoyo.abs.BaseResponse;

import org.json.JSONObject;

/**
 * 广场幸运用户 / 广场中奖记录
 */

public class EntitySquareReward extends BaseResponse {
	
	public int reward_id;
	public int type;
	public int uid;
	public String avatar;
	public String reward;
	public int position;
	public int is_tip;
	
	
	public boolean isOpen;

	@Override
	public void onParse(JSONObject json) {
		
	}

}
