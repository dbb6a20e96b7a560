/*
 * Parses a JSON array into the goods list, creating one Goods per element and letting it read its
 * own fields, in array order.
 */
package com.baidu.pandayoyo.center.entity;

import com.baidu.pandayoyo.abs.BaseParser;
import com.baidu.pandayoyo.center.model.Goods;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class GoodsList extends BaseParser {
    /**
     * This list is never cleared, so a repeated onParse call adds to the earlier entries.
     */
    public List<Goods> goods = new ArrayList<>();

    @Override
    public final void onParse(Object jsonObject) throws JSONException {
        JSONArray json = (JSONArray) jsonObject;
        for (int i = 0; i < json.length() && json != null; i++) {
            Goods temp = new Goods();
            temp.onParse(json.getJSONObject(i));
            goods.add(temp);
        }
    }
}
