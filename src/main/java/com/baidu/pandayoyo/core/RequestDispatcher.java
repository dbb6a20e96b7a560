/*
 * Sends a request through HttpRequester and returns its handle in a one-slot SparseArray.
 */
package com.baidu.pandayoyo.core;

import android.content.Context;
import android.util.SparseArray;

import com.baidu.pandayoyo.core.http.HttpEntityProvider;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.Header;

public final class RequestDispatcher {
    private static ExecutorService threadPool;

    static {
        threadPool = Executors.newFixedThreadPool(5);
    }

    public static SparseArray<Cancellable> dispatch(Context context, String urlPart, Header[] headers, HttpEntityProvider entityProvider, HttpCallback callback) {
        // With a null context nothing is sent and the array comes back empty. Otherwise key 0
        // holds the handle, which is null when the body could not be built.
        SparseArray<Cancellable> result = new SparseArray<Cancellable>(1);
        if (context != null) {
            Cancellable request = HttpRequester.getInstance().request(urlPart, headers, entityProvider, new ForwardingListener(callback));
            result.append(0, request);
        }
        return result;
    }
}
