/*
 * Serializable response base; subclasses parse raw response data in onParse, which may throw
 * JSONException.
 */
package com.baidu.pandayoyo.abs;

import java.io.Serializable;

import org.json.JSONException;

public abstract class AbsResponse implements Serializable{
    public abstract void onParse(Object data) throws JSONException;
}
