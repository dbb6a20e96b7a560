// Stand-in for the Tencent QQ SDK: told the outcome of a QQ share.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);
}
