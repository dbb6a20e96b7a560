/*
 * Holds one message parsed by onParse from a JSON object. Keys absent from the JSON fall back to
 * optInt's 0 and optString's empty string.
 */
package com.baidu.pandayoyo.message.entity;

import com.baidu.pandayoyo.abs.BaseResponse;

import org.json.JSONObject;

public final class MessageEntity extends BaseResponse {

    public int msgId;
    public int type;
    public String title;
    public int status;
    public long createdAt;
    public String description;

    @Override
    public final void onParse(JSONObject json) {
        msgId = json.optInt("msg_id");
        type = json.optInt("type");
        title = json.optString("title");
        status = json.optInt("status");
        // created_at is read as an int and widened to long; ViewHolder treats it as seconds.
        createdAt = json.optInt("created_at");
        description = json.optString("description");
    }

}
