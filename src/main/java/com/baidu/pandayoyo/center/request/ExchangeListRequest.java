/*
 * Describes the secured call for one page of a user's goods records. The constructor, reached only
 * through create, adds uid, token, page and page_size, and onParse fills a GoodsRecordList from
 * the reply.
 */
package com.baidu.pandayoyo.center.request;

import android.content.Context;

import com.baidu.pandayoyo.center.entity.GoodsRecordList;
import com.baidu.pandayoyo.core.BaseProtocol;
import com.baidu.pandayoyo.protocol.ApiUtils;

import org.json.JSONException;

public final class ExchangeListRequest extends BaseProtocol {

    private ExchangeListRequest(Context context, int page, int uid, String token) {
        super(context, "http://api.service.example/v2/detail/exchange-list");
        setUseSecurity(true);
        addParam("uid", uid);
        addParam("token", token);
        addParam("page", page);
        // The page size is kept equal to ApiUtils.PAGECOUNT, because ExchangeListAdapter treats
        // any shorter page as the last.
        addParam("page_size", ApiUtils.PAGECOUNT);
    }

    public static ExchangeListRequest create(Context context, int page, int uid, String token) {
        return new ExchangeListRequest(context, page, uid, token);
    }

    @Override
    protected final Object onParse(Object data) throws JSONException {
        GoodsRecordList result = new GoodsRecordList();
        result.onParse(data);
        return result;
    }
}
