/*
 * Response with a public type string; its onParse reads nothing from JSON.
 */
package com.baidu.pandayoyo.squaregame.entity;

import com.baidu.pandayoyo.abs.BaseResponse;

import org.json.JSONObject;

public class Entity2002 extends BaseResponse {
	
	public String type;

	@Override
	public void onParse(JSONObject json) {
	}

}
