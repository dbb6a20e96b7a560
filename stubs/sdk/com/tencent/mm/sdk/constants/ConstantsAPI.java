// Stand-in for the Tencent WeChat SDK: the request/response type numbers.
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
    int COMMAND_SENDAUTH = 1;
    int COMMAND_SENDMESSAGE_TO_WX = 2;
}
