/*
 * Describes the secured call for a user's extra profile data. It needs only uid and token, is
 * built through create, and parses the reply into a UserInfo.
 */
package com.baidu.pandayoyo.center.request;

import android.content.Context;

import com.baidu.pandayoyo.center.entity.UserInfo;
import com.baidu.pandayoyo.core.BaseProtocol;

import org.json.JSONException;

public final class UserExtInfoRequest extends BaseProtocol {

    private UserExtInfoRequest(Context context, int uid, String token) {
        super(context, "http://api.service.example/v2/user/ext-info");
        setUseSecurity(true);
        addParam("uid", uid);
        addParam("token", token);
    }

    public static UserExtInfoRequest create(Context context, int uid, String token) {
        return new UserExtInfoRequest(context, uid, token);
    }

    @Override
    protected final Object onParse(Object data) throws JSONException {
        UserInfo result = new UserInfo();
        result.onParse(data);
        return result;
    }
}
