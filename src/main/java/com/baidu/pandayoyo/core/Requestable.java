/*
 * Starts a request whose reply goes to callback and returns its cancellable handles.
 */
package com.baidu.pandayoyo.core;

import android.util.SparseArray;

import com.baidu.pandayoyo.abs.ResponseCallback;

public interface Requestable
{
    public SparseArray<Cancellable> request(ResponseCallback callback);
}
