/*
 * Reads a task reward's name, type, reward amount and creation time from JSON, and multiplies the
 * time by 1000 to give milliseconds.
 */
package com.baidu.pandayoyo.center.model;

import com.baidu.pandayoyo.abs.BaseResponse;

import org.json.JSONObject;

public final class TaskReward extends BaseResponse {
    public int     reward;
    public long    createdAt;
    /**
     * onParse does not set this field, so it stays false unless other code assigns it.
     */
    public boolean completed;
    public int     type;
    public String  name;

    @Override
    public final void onParse(JSONObject json) {
        name = json.optString("name");
        type = json.optInt("type");
        reward = json.optInt("reward");
        createdAt = json.optLong("created_at") * 1_000L;
    }
}
