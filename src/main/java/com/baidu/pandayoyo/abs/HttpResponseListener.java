/*
 * Receives HttpRequester's result for one BaseProtocol request. A 200 starts a new JsonParseThread
 * on the body; any other code reports status 2 through networkError.
 */
package com.baidu.pandayoyo.abs;

import com.baidu.pandayoyo.core.HttpCallback;
import com.baidu.pandayoyo.util.Logger;

public final class HttpResponseListener<T> implements HttpCallback {

    final BaseProtocol<T> task;
    /**
     * Null on the offline path, and then the base class reports nothing.
     */
    ResponseCallback<T> handler;

    public HttpResponseListener(BaseProtocol<T> task, ResponseCallback<T> handler) {
        this.task = task;
        this.handler = handler;
    }

    @Override
    public final void onResult(int statusCode, String content) {
        Logger.debug("Du91Protocol", "statusCode:" + statusCode + "\nresponse:" + content);
        if (statusCode == 200) {
            JsonParseThread thread = new JsonParseThread(this, content);
            thread.start();
        } else {
            task.networkError(handler);
        }

    }

}
