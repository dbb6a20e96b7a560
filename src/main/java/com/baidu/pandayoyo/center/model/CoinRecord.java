/*
 * Holds one coin transaction row read from a JSON object with opt methods, so absent keys become 0
 * or an empty string instead of errors.
 */
package com.baidu.pandayoyo.center.model;

import com.baidu.pandayoyo.abs.BaseResponse;

import org.json.JSONObject;

public final class CoinRecord extends BaseResponse {
    public int  moneyUse;
    public int  coinUse;
    public int  coinReceive;
    public int  coinLeft;
    public long createdAt;
    public String label;

    @Override
    public final void onParse(JSONObject json) {
        moneyUse = json.optInt("money_use");
        coinUse = json.optInt("coin_use");
        coinReceive = json.optInt("coin_receive");
        coinLeft = json.optInt("coin_left");
        label = json.optString("label");
        // The value is multiplied by 1000, which turns seconds into milliseconds, so 1500000000
        // becomes 1500000000000; a missing key stays 0.
        createdAt = json.optLong("created_at") * 1_000L;
    }
}
