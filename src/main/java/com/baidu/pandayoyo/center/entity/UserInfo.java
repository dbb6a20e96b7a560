/*
 * Reads coin and uid, which must be present, and the is_vip and msg_tip values, which default to
 * 0, from one JSON object into public int fields.
 */
package com.baidu.pandayoyo.center.entity;

import com.baidu.pandayoyo.abs.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserInfo extends BaseParser {
    public int coin;
    public int isVip;
    public int uid;
    public int msgTip;

    @Override
    public final void onParse(Object coreObject) throws JSONException {
        JSONObject coreJson = (JSONObject) coreObject;
        coin = coreJson.getInt("coin");
        uid = coreJson.getInt("uid");
        // optInt falls back to 0 when the key is absent, while the getInt calls above throw
        // JSONException for a missing or non-numeric value.
        isVip = coreJson.optInt("is_vip", 0);
        msgTip = coreJson.optInt("msg_tip", 0);
    }

}
