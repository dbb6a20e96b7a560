/*
 * Sends HTTP requests through one shared HttpClientWrapper. send hands off to RequestDispatcher,
 * which calls back into request on the singleton. request first builds the body, then executes the
 * call as form-urlencoded.
 */
package com.baidu.pandayoyo.core;

import android.content.Context;
import android.util.SparseArray;

import com.baidu.pandayoyo.core.http.HttpClientWrapper;
import com.baidu.pandayoyo.core.http.HttpEntityProvider;
import com.baidu.pandayoyo.core.http.RequestHandle;
import com.baidu.pandayoyo.core.http.HttpResponseHandler;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * 网络请求
 */
public final class HttpRequester {

    private static HttpRequester instance;

    /**
     * One client, reused by every request through the singleton.
     */
    private HttpClientWrapper client = new HttpClientWrapper();

    private HttpRequester() {
    }

    public static SparseArray<Cancellable> send(Context context, String urlPart, Header[] headers, HttpEntityProvider entityProvider, HttpCallback callback) {
        return RequestDispatcher.dispatch(context, urlPart, headers, entityProvider, callback);
    }

    public static HttpRequester getInstance() {
        if (instance == null) {
            instance = new HttpRequester();
        }
        return instance;
    }

    /**
     * If building the body fails, the callback gets code 0 with the Throwable, and null comes
     * back, so request() sends nothing.
     */
    private static HttpEntity readEntity(HttpEntityProvider entityProvider, HttpResponseHandler callback) {
        HttpEntity entity = null;
        if (entityProvider != null) {
            try {
                entity = entityProvider.getEntity(callback);
            } catch (Throwable t) {
                if (callback != null) {
                    callback.onError(0, null, null, t);
                } else {
                    t.printStackTrace();
                }
            }
        }
        return entity;
    }

    public final RequestHandle request(String url, Header[] headers, HttpEntityProvider entityProvider, HttpResponseHandler callback) {
        HttpEntity entity = readEntity(entityProvider, callback);
        // A provider that yields no body, by failing or by returning null, stops the request: null
        // is returned and nothing is sent. With no provider at all, the request goes out with no
        // body.
        if (entityProvider != null && entity == null) {
            return null;
        }
        // The content type is fixed, whatever the provider produced.
        return client.execute(url, headers, entity, "application/x-www-form-urlencoded", callback);
    }
}
