/*
 * Wraps an EntityBody2500 as body; its own onParse is empty and does not fill body.
 */
package com.baidu.pandayoyo.squaregame.entity;

import com.baidu.pandayoyo.abs.BaseResponse;

import org.json.JSONObject;

/**
 * 获取当前期信息
 */

public class Entity2500 extends BaseResponse {

	public EntityBody2500 body;

	@Override
	public void onParse(JSONObject json) {
	}

}
