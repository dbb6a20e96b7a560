/*
 * Holds one goods-record entry parsed from JSON with opt methods, which default absent numbers to
 * 0 and goods_name to an empty string.
 */
package com.baidu.pandayoyo.center.model;

import com.baidu.pandayoyo.abs.BaseResponse;

import org.json.JSONObject;

public final class GoodsRecord extends BaseResponse {
    public int  money;
    public int  coin;
    public long createdAt;
    public int  num;
    public int  status;
    public String goodsName;

    @Override
    public final void onParse(JSONObject json) {
        goodsName = json.optString("goods_name");
        money = json.optInt("money");
        coin = json.optInt("coin");
        num = json.optInt("num");
        status = json.optInt("status");
        // The value is multiplied by 1000 to turn seconds into milliseconds; an absent created_at
        // stays 0.
        createdAt = json.optLong("created_at") * 1_000L;
    }
}
