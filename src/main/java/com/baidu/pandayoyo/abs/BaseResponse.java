/*
 * Base for API responses; ret and msg are common fields, and subclasses read their data from JSON
 * in onParse.
 */
package com.baidu.pandayoyo.abs;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 所有API-Response实体基类
 */
public abstract class BaseResponse implements Serializable {
	
	public int ret;

	public String msg;
	
	public abstract void onParse(JSONObject response);
}
