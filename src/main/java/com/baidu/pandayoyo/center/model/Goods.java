/*
 * Maps one goods JSON object onto public fields using opt methods only, so missing keys leave 0
 * for the numbers and an empty string for name and cover.
 */
package com.baidu.pandayoyo.center.model;

import com.baidu.pandayoyo.abs.BaseResponse;

import org.json.JSONObject;

public final class Goods extends BaseResponse {
    public int    goodsId;
    public String name;
    public String cover;
    public int    goodsType;
    public int    money;
    public int    coin;

    @Override
    public final void onParse(JSONObject json) {
        goodsId = json.optInt("goods_id");
        name = json.optString("name");
        cover = json.optString("cover");
        goodsType = json.optInt("goods_type");
        money = json.optInt("money");
        coin = json.optInt("coin");
    }
}
