/*
 * Turns a JSON array of rooms into EntityRoom objects: onParse casts its argument to a JSONArray,
 * lets each element parse its own JSON object, and appends the results to mList in array order.
 */
package com.baidu.pandayoyo.squaregame.response;

import com.baidu.pandayoyo.abs.BaseParser;
import com.baidu.pandayoyo.squaregame.entity.EntityRoom;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SquareRoomListResponse extends BaseParser
{
    public List<EntityRoom> mList = new ArrayList<EntityRoom>();

    @Override
    public void onParse(Object obj) throws JSONException {
        JSONArray array = (JSONArray) obj;
        for (int i = 0; i < array.length(); i ++) {
            EntityRoom item = new EntityRoom();
            item.onParse(array.getJSONObject(i));
            mList.add(item);
        }
    }
}
