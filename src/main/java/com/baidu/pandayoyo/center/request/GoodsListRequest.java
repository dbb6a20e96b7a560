/*
 * Describes the secured call that fetches the shop's goods in one request, reached only through
 * create. onParse turns the reply into a GoodsList.
 */
package com.baidu.pandayoyo.center.request;

import android.content.Context;

import com.baidu.pandayoyo.core.BaseProtocol;
import com.baidu.pandayoyo.center.entity.GoodsList;
import com.baidu.pandayoyo.util.AppUtils;

import org.json.JSONException;

public final class GoodsListRequest extends BaseProtocol {

    private GoodsListRequest(Context context) {
        super(context, "http://api.service.example/v2/goods/list");
        setUseSecurity(true);
        // The filter parameter is added only when AppUtils.shouldFilterGoods returns true for this
        // context. Otherwise the request carries no parameters.
        if (AppUtils.shouldFilterGoods(context)) {
            // This is the same goods type number that GoodsViewHolder and BuyClickListener switch
            // on.
            addParam("filter_goods_type", "104");
        }
    }

    public static GoodsListRequest create(Context context) {
        return new GoodsListRequest(context);
    }

    @Override
    protected final Object onParse(Object data) throws JSONException {
        GoodsList result = new GoodsList();
        result.onParse(data);
        return result;
    }
}
