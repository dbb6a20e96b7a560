/*
 * Builds the request that marks messages read, sending uid, token and a msg_id string that holds
 * one id or a comma-separated list of them.
 */
package com.baidu.pandayoyo.message.request;

import android.content.Context;

import com.baidu.pandayoyo.core.BaseProtocol;

public final class ReadRequest extends BaseProtocol {

    private ReadRequest(Context context, int uid, String token, String msgIds) {
        super(context, "https://backend.example/v2/message/set-read");
        addParam("uid", uid);
        addParam("token", token);
        addParam("msg_id", msgIds);
    }

    public static ReadRequest create(Context context, int uid, String token,
        String msgIds) {
        return new ReadRequest(context, uid, token, msgIds);
    }

    @Override
    protected Object onParse(Object json) {
        // No body object is built from the reply; null is returned.
        return null;
    }

}
