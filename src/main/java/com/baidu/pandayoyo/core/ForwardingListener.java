/*
 * Adapts the HTTP layer's listener to an HttpCallback. Success and failure both go to onResult
 * with the same arguments, so the callback can tell them apart only by status code.
 */
package com.baidu.pandayoyo.core;

import com.baidu.pandayoyo.core.http.ResponseListener;

final class ForwardingListener extends ResponseListener {
    final HttpCallback listener;

    ForwardingListener(HttpCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(int statusCode, String json) {
        if (listener != null) listener.onResult(statusCode, json);
    }

    @Override
    public void onFailure(int statusCode, String json) {
        if (listener != null) listener.onResult(statusCode, json);
    }
}
