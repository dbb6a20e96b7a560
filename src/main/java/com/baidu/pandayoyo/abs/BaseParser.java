/*
 * Abstract Serializable base whose subclasses parse a JSON response value in onParse.
 */
package com.baidu.pandayoyo.abs;

import java.io.Serializable;

import org.json.JSONException;

/**
 * 接口返回json的解析工具类
 */
public abstract class BaseParser implements Serializable {

    public abstract void onParse(Object json) throws JSONException;
}
