/*
 * Receives each call's outcome: status 0 delivered, 2 non-200 HTTP, 3 parse failure.
 */
package com.baidu.pandayoyo.abs;

public interface ResultCallback
{
    void onResult(int stateCode,ProtocolResult result);
}
