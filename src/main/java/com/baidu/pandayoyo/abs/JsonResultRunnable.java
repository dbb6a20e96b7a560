/*
 * Runs on the protocol's Handler thread and turns the top-level JSON object into a Response. It
 * copies the envelope fields, records a fresh stime and skey pair in QuotaRegistry, lets
 * handleResponseMessage stop further handling, and parses the body only for accepted ret codes.
 */
package com.baidu.pandayoyo.abs;

import com.baidu.pandayoyo.core.QuotaRegistry;

import org.json.JSONException;
import org.json.JSONObject;

final class JsonResultRunnable implements Runnable {

    final JsonParseThread thread;
    final Object json;

    JsonResultRunnable(JsonParseThread thread, Object json) {
        this.thread = thread;
        this.json = json;
    }

    @Override
    public final void run() {
        HttpResponseListener host = thread.listener;
        JSONObject jsonObject = (JSONObject) json;
        Response response = new Response();
        // opt* yields 0 or "" for missing keys, so a reply without stime or skey never reaches
        // QuotaRegistry.update.
        response.ret = jsonObject.optInt("ret");
        response.msg = jsonObject.optString("msg");
        response.stime = jsonObject.optInt("stime");
        response.skey = jsonObject.optString("skey");
        response.newpm = jsonObject.optInt("newpm");
        if (response.stime > 0 && !"".equals(response.skey)) {
            QuotaRegistry.getInstance();
            QuotaRegistry.update(host.task.params.getKeyType(),
                    response.stime, response.skey);
        }
        if (host.task.handleResponseMessage(host.handler, response)) {
            // ret 0 or 31011 parses the body; any other value, such as 5, skips onParse and still
            // reaches parseSuccess as status 0 with a null body.
            if (response.ret == 0 || response.ret == 31011) {
                //无论有没有body都要解析
                try {
                    response.body = host.task.onParse(jsonObject.opt("body"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    host.task.parseError(host.handler);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    host.task.parseError(host.handler);
                    return;
                }
            }
            host.task.parseSuccess(host.handler, response);
        }
    }
}
