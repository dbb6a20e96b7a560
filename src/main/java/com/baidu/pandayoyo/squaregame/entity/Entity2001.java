/*
 * Response type whose onParse is empty, so it reads no JSON fields.
 */
package com.baidu.pandayoyo.squaregame.entity;

import com.baidu.pandayoyo.abs.BaseResponse;

import org.json.JSONObject;

public class Entity2001 extends BaseResponse {

	@Override
	public void onParse(JSONObject json) {

	}

}
