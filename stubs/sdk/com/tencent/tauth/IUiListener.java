// Stand-in for the Tencent QQ SDK: the listener a QQ share takes (the app passes none).
package com.tencent.tauth;

public interface IUiListener {
}
