/*
 * Starts a request and reports its result through Du91Protocol.Callback.
 */
package com.baidu.pandayoyo.protocol;

import android.util.SparseArray;

public interface IRequest
{
	public SparseArray<IRequestHandle> request(Du91Protocol.Callback callback);
}
