/*
 * Builds records from a JSON array of goods-record objects: each element goes to a new
 * GoodsRecord's onParse and is appended in array order.
 */
package com.baidu.pandayoyo.center.entity;

import com.baidu.pandayoyo.abs.BaseParser;
import com.baidu.pandayoyo.center.model.GoodsRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class GoodsRecordList extends BaseParser {
    public List<GoodsRecord> records = new ArrayList<>();

    @Override
    public final void onParse(Object jsonObject) throws JSONException {
        // The argument must be a JSONArray, or this cast throws ClassCastException before anything
        // is added.
        JSONArray json = (JSONArray) jsonObject;
        for (int i = 0; i < json.length() && json != null; i++) {
            GoodsRecord temp = new GoodsRecord();
            temp.onParse(json.getJSONObject(i));
            records.add(temp);
        }
    }
}
