/*
 * Receives the handle array of a newly dispatched request.
 */
package com.baidu.pandayoyo.core;

import android.util.SparseArray;

public interface RequestListener {
    void onNewRequestHandle(SparseArray<Cancellable> result);
}
