/*
 * Parses a 200 response body off the main thread and routes it: a JSON object is posted back to
 * the main thread for delivery, and anything else goes to the protocol's async error path.
 */
package com.baidu.pandayoyo.abs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

final class ParseThread extends Thread
{
    final ResponseHandler handler;
    final String body;

    ParseThread(ResponseHandler responseHandler, String string)
    {
        this.handler = responseHandler;
        this.body = string;
    }
    
    public final void run()
    {
        try
        {
            Object object;
            String string = body;
            object = null;
            // Only trimmed text beginning with { or [ is tokenized; null or other text falls
            // through as a plain string and ends as an error.
            if (string != null)
            {
                string = string.trim();
                if (string.startsWith("{") || string.startsWith("["))
                {
                    object = new JSONTokener(string).nextValue();
                }
            }
            
            if (object == null)
            {
                object = string;
            }
            
            if (object instanceof JSONObject)
            {
                handler.protocol.postToMainThread(new DeliverRunnable(this, object));
            }
            else if (object instanceof JSONArray)
            {
            	handler.protocol.notifyErrorAsync(handler.callback);
            }
            else
            {
            	handler.protocol.notifyErrorAsync(handler.callback);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            handler.protocol.notifyErrorAsync(handler.callback);
        }
    }
}
