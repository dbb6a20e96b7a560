/*
 * Listener that receives a SparseArray of request handles, the form request() returns.
 */
package com.baidu.pandayoyo.protocol;

import android.util.SparseArray;

/**
 * 新的请求RequestHandle回调
 */
public interface NewRequestHandleCallback
{
	public void onNewRequestHandle(SparseArray<IRequestHandle> newRequestHandle);
}
