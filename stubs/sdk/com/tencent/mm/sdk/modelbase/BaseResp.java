// Stand-in for the Tencent WeChat SDK: WeChat's answer to a request, carried to the app's
// wxapi activity as Intent extras (toBundle / fromBundle).
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public static final String KEY_TYPE = "wx_stand_in.type";
    static final String KEY_ERR_CODE = "wx_stand_in.errCode";
    static final String KEY_ERR_STR = "wx_stand_in.errStr";
    static final String KEY_TRANSACTION = "wx_stand_in.transaction";
    static final String KEY_OPEN_ID = "wx_stand_in.openId";

    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;

    public abstract int getType();

    public void toBundle(Bundle b) {
        b.putInt(KEY_TYPE, getType());
        b.putInt(KEY_ERR_CODE, errCode);
        b.putString(KEY_ERR_STR, errStr);
        b.putString(KEY_TRANSACTION, transaction);
        b.putString(KEY_OPEN_ID, openId);
    }

    public void fromBundle(Bundle b) {
        errCode = b.getInt(KEY_ERR_CODE);
        errStr = b.getString(KEY_ERR_STR);
        transaction = b.getString(KEY_TRANSACTION);
        openId = b.getString(KEY_OPEN_ID);
    }
}
