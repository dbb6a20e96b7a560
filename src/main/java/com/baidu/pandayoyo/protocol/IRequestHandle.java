/*
 * Handle whose cancel stops a request, as held in returned SparseArrays.
 */
package com.baidu.pandayoyo.protocol;

public interface IRequestHandle
{
	public boolean cancel(boolean mayInterruptIfRunning);
}
