/*
 * Handle type RequestDispatcher stores for each sent request.
 */
package com.baidu.pandayoyo.core;

public interface Cancellable {
    boolean isCancelled();
}
