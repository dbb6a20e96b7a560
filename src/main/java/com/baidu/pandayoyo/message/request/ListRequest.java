/*
 * Sends uid, token, the page number and a fixed page size of ApiUtils.PAGECOUNT, and parses the
 * reply into a MessageList. ListAdapter compares against the same constant to spot the last page.
 */
package com.baidu.pandayoyo.message.request;

import android.content.Context;

import com.baidu.pandayoyo.core.BaseProtocol;
import com.baidu.pandayoyo.message.list.MessageList;
import com.baidu.pandayoyo.protocol.ApiUtils;

import org.json.JSONException;

/**
 * Requests one page of messages.
 */
public final class ListRequest extends BaseProtocol {

    public ListRequest(Context context, int uid, String token, int currentPage) {
        super(context,
                "https://backend.example/v2/message/list");
        addParam("uid", uid);
        addParam("token", token);
        addParam("page", currentPage);
        addParam("page_size", ApiUtils.PAGECOUNT);
    }

    @Override
    protected Object onParse(Object json) throws JSONException {
        MessageList actual = new MessageList();
        // A JSONException from parsing is not caught here; it passes to the caller, as the throws
        // clause declares.
        actual.onParse(json);
        return actual;
    }
}
