/*
 * Serializable model base; subclasses fill their fields from a JSONObject in onParse.
 */
package com.baidu.pandayoyo.abs;

import java.io.Serializable;

import org.json.JSONObject;

public abstract class AbsEntity implements Serializable{
    public abstract void onParse(JSONObject object);
}
