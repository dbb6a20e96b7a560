/*
 * Response carrying sk and server_time as strings, neither of which its empty onParse sets.
 */
package com.baidu.pandayoyo.squaregame.entity;

import com.baidu.pandayoyo.abs.BaseResponse;

import org.json.JSONObject;

public class Entity2003 extends BaseResponse {
	
	public String sk;
	public String server_time;

	@Override
	public void onParse(JSONObject json) {
	}

}
