/*
 * Parses a JSON array into CoinRecord objects: each element is handed to a new CoinRecord's
 * onParse and appended to records in array order.
 */
package com.baidu.pandayoyo.center.entity;

import com.baidu.pandayoyo.abs.BaseParser;
import com.baidu.pandayoyo.center.model.CoinRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class CoinRecordList extends BaseParser {
    /**
     * This list is never cleared, so a second onParse call appends after the entries from the
     * first.
     */
    public List<CoinRecord> records = new ArrayList<>();

    @Override
    public final void onParse(Object jsonObject) throws JSONException {
        JSONArray json = (JSONArray) jsonObject;
        for (int i = 0; i < json.length() && json != null; i++) {
            CoinRecord temp = new CoinRecord();
            temp.onParse(json.getJSONObject(i));
            records.add(temp);
        }
    }
}
