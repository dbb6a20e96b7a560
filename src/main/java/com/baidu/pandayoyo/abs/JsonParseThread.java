/*
 * Parses one reply body off the calling thread. Text that begins with an opening brace or bracket
 * after trimming is tokenized, and only a JSONObject goes on to JsonResultRunnable. Arrays, a null
 * body, other text and a JSONException all end as status 3 through parseErrorAsPostRun.
 */
package com.baidu.pandayoyo.abs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * json解析线程
 */
final class JsonParseThread extends Thread {

    final HttpResponseListener listener;
    final String body;

    JsonParseThread(HttpResponseListener listener, String body) {
        this.listener = listener;
        this.body = body;
    }

    @Override
    public final void run() {
        try {
            Object json = body;

            if (json != null) {
                String jsonStr = body.trim();
                if (jsonStr.startsWith("{") || jsonStr.startsWith("[")) {
                    json = new JSONTokener(jsonStr).nextValue();
                }
            }

            if (json instanceof JSONObject) {
                // postRunnable prepares a Looper on this thread if needed, but the runnable itself
                // runs on the protocol's Handler thread.
                listener.task.postRunnable(new JsonResultRunnable(this, json));
            } else if (json instanceof JSONArray) {
                listener.task.parseErrorAsPostRun(listener.handler);
            } else {
                listener.task.parseErrorAsPostRun(listener.handler);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            listener.task.parseErrorAsPostRun(listener.handler);
        }
    }//  end of run()
}
