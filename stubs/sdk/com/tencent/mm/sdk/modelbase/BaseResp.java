// Stand-in for the Tencent WeChat SDK: WeChat's answer to a request, carried to the app's
// wxapi activity as Intent extras (toBundle / fromBundle).
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public static final String KEY_TYPE = "wx_stand_in.type";
    static final String KEY_ERR_CODE = "wx_stand_in.errCode";

    public int errCode;

    public abstract int getType();

    public void toBundle(Bundle b) {
        b.putInt(KEY_TYPE, getType());
        b.putInt(KEY_ERR_CODE, errCode);
    }

    public void fromBundle(Bundle b) {
        errCode = b.getInt(KEY_ERR_CODE);
    }
}
