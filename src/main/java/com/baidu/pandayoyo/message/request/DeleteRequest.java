/*
 * Builds the request that deletes one message for a user, sending uid, token and msg_id, and
 * parses the reply body into an EntityBody2500. Callers go through create, since the constructor
 * is private.
 */
package com.baidu.pandayoyo.message.request;

import android.content.Context;

import com.baidu.pandayoyo.core.BaseProtocol;
import com.baidu.pandayoyo.squaregame.entity.EntityBody2500;

public final class DeleteRequest extends BaseProtocol {

    private DeleteRequest(Context context, int uid, String token, int msgId) {
        super(context,
                "https://backend.example/v2/message/set-delete");
        addParam("uid", uid);
        addParam("token", token);
        addParam("msg_id", msgId);
    }

    public static DeleteRequest create(Context context, int uid, String token, int msgId) {
        return new DeleteRequest(context, uid, token, msgId);
    }

    @Override
    protected Object onParse(Object json) {
        EntityBody2500 actualObj = new EntityBody2500();
        actualObj.parseJson(json);
        return actualObj;
    }

}
