/*
 * Runs on the main thread with a parsed JSON object, copies its envelope into a ProtocolResult and
 * delivers it to the request's callback. Fields are read with opt methods, so missing ones become
 * 0 or empty strings. A positive server time with a nonempty key refreshes the URL signer first,
 * even when the protocol then declines delivery.
 */
package com.baidu.pandayoyo.abs;

import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.pandayoyo.net.UrlSigner;

final class DeliverRunnable implements Runnable
{
    final ParseThread thread;
    final Object data;

    DeliverRunnable(ParseThread parseThread, Object object)
    {
        this.thread = parseThread;
        this.data = object;
    }
    
    public final void run()
    {
        ResponseHandler handler = thread.handler;
        // ParseThread posts this runnable only for JSONObject data, so the cast holds.
        JSONObject jsonObj = (JSONObject)data;
        ProtocolResult rst = new ProtocolResult();
        rst.ret = jsonObj.optInt("ret");
        rst.msg = jsonObj.optString("msg");
        rst.serverTime = jsonObj.optInt("stime");
        rst.sKey = jsonObj.optString("skey");
        rst.newPm = jsonObj.optInt("newpm");
        
        if (rst.serverTime > 0 && !"".equals(rst.sKey))
        {
            UrlSigner.getInstance().updateKey(handler.protocol.params.getParams(), rst.serverTime, rst.sKey);
        }
        
        if ( !handler.protocol.shouldDeliver(handler.callback, rst) )
        {
            return;
        }
        
        // The body is parsed only for these return codes
        if (rst.ret == 0 || rst.ret == 31011)
        {
            // A body parse failure reports status 3 through FailureRunnable instead; for other
            // return codes body stays null and the result still goes out with status 0.
            try
            {
                rst.body = handler.protocol.parseResponse(jsonObj.opt("body"));
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                new FailureRunnable(handler.protocol, handler.callback).run();
                return;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                new FailureRunnable(handler.protocol, handler.callback).run();
                return;
            }
        }
        if( handler.callback != null)
        {
            handler.callback.onResult(0, rst);
        }
    }
}
