/*
 * Pair of callbacks that mark the start and the end of a load.
 */
package com.baidu.pandayoyo.common;

public interface LoadCallback {
    void onLoadStart();

    void onLoadEnd();
}
