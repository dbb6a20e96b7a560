/*
 * Describes the secured call that buys goods for a user, built only through create. It sends uid,
 * token, goods id, quantity and other_info, and onParse reads the reply into a UserInfo.
 * ExchangeCallback then takes the new coin count and VIP flag from that UserInfo.
 */
package com.baidu.pandayoyo.center.request;

import android.content.Context;

import com.baidu.pandayoyo.center.entity.UserInfo;
import com.baidu.pandayoyo.core.BaseProtocol;

import org.json.JSONException;

public final class GoodsPayRequest extends BaseProtocol {

    private GoodsPayRequest(Context context, int uid, String token, int goodsId, int goodsNum, String otherInfo) {
        super(context, "http://api.service.example/v2/goods/pay");
        setUseSecurity(true);
        addParam("uid", uid);
        addParam("token", token);
        addParam("goods_id", goodsId);
        addParam("goods_num", goodsNum);
        // otherInfo is passed through as given; ExchangeConfirmListener sends an empty string here
        // with a quantity of one.
        addParam("other_info", otherInfo);
    }

    public static GoodsPayRequest create(Context context, int uid, String token, int goodsId, int goodsNum, String otherInfo) {
        return new GoodsPayRequest(context, uid, token, goodsId, goodsNum, otherInfo);
    }

    @Override
    protected final Object onParse(Object data) throws JSONException {
        UserInfo result = new UserInfo();
        result.onParse(data);
        return result;
    }
}
