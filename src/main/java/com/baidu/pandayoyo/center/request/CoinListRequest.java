/*
 * Describes the secured call that fetches one page of a user's coin records. The private
 * constructor sets security and the uid, token, page and page_size parameters, so create is the
 * only way to build one. onParse turns the reply data into a CoinRecordList.
 */
package com.baidu.pandayoyo.center.request;

import android.content.Context;

import com.baidu.pandayoyo.center.entity.CoinRecordList;
import com.baidu.pandayoyo.core.BaseProtocol;
import com.baidu.pandayoyo.protocol.ApiUtils;

import org.json.JSONException;

public final class CoinListRequest extends BaseProtocol {

    private CoinListRequest(Context context, int uid, String token, int page) {
        super(context, "http://api.service.example/v2/detail/coin-list");
        setUseSecurity(true);
        addParam("uid", uid);
        addParam("token", token);
        addParam("page", page);
        // The page size sent here is the same constant CoinListAdapter compares against to detect
        // the last page.
        addParam("page_size", ApiUtils.PAGECOUNT);
    }

    public static CoinListRequest create(Context context, int uid, String token, int page) {
        return new CoinListRequest(context, uid, token, page);
    }

    @Override
    protected final Object onParse(Object data) throws JSONException {
        CoinRecordList result = new CoinRecordList();
        result.onParse(data);
        return result;
    }
}
