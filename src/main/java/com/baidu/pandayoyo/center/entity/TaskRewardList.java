/*
 * Parses a JSON array into TaskReward objects, one per element, parsed by the reward itself and
 * appended to rewards in array order.
 */
package com.baidu.pandayoyo.center.entity;

import com.baidu.pandayoyo.abs.BaseParser;
import com.baidu.pandayoyo.center.model.TaskReward;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class TaskRewardList extends BaseParser {
    public List<TaskReward> rewards = new ArrayList<>();

    @Override
    public final void onParse(Object jsonObject) throws JSONException {
        JSONArray json = (JSONArray) jsonObject;
        for (int i = 0; i < json.length() && json != null; i++) {
            TaskReward temp = new TaskReward();
            // A non-object element makes getJSONObject throw JSONException, and rewards keeps the
            // entries parsed before it.
            temp.onParse(json.getJSONObject(i));
            rewards.add(temp);
        }
    }
}
