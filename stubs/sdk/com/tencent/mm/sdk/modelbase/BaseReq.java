// Stand-in for the Tencent WeChat SDK: a request the app sends to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    /** The app's name for the request. */
    public String transaction;
}
