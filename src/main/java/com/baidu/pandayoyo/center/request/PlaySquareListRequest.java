/*
 * Describes the secured call for one page of a user's task rewards, reached only through create.
 * It sends uid, token, page and page_size, and onParse fills a TaskRewardList from the reply.
 */
package com.baidu.pandayoyo.center.request;

import android.content.Context;

import com.baidu.pandayoyo.center.entity.TaskRewardList;
import com.baidu.pandayoyo.core.BaseProtocol;
import com.baidu.pandayoyo.protocol.ApiUtils;

import org.json.JSONException;

public final class PlaySquareListRequest extends BaseProtocol {

    private PlaySquareListRequest(Context context, int page, int uid, String token) {
        super(context, "http://api.service.example/v2/detail/play-square-list");
        setUseSecurity(true);
        addParam("uid", uid);
        addParam("token", token);
        addParam("page", page);
        // PlaySquareListAdapter compares the returned count with this same size to find the last
        // page.
        addParam("page_size", ApiUtils.PAGECOUNT);
    }

    public static PlaySquareListRequest create(Context context, int page, int uid, String token) {
        return new PlaySquareListRequest(context, page, uid, token);
    }

    @Override
    protected final Object onParse(Object data) throws JSONException {
        TaskRewardList result = new TaskRewardList();
        result.onParse(data);
        return result;
    }
}
