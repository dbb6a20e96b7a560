/*
 * Network callback for one protocol call: a 200 response is parsed on a new ParseThread, and any
 * other status goes straight to the callback as status 2 with a failure result, on the thread that
 * called onResponse.
 */
package com.baidu.pandayoyo.abs;

import com.baidu.pandayoyo.net.ResponseCallback;
import com.baidu.pandayoyo.util.LogUtil;

public final class ResponseHandler implements ResponseCallback
{
	final BaseProtocol protocol;
    ResultCallback callback;

    public ResponseHandler(BaseProtocol protocol, ResultCallback callback)
    {
        this.protocol = protocol;
    	this.callback = callback;
    }
    
    @Override
    public final void onResponse(int stateCode, final String response)
    {
        LogUtil.debug("Du91Protocol", "statusCode:" + stateCode + "\nresponse:" + response);
        if (stateCode == 200)
        {
            ParseThread thread = new ParseThread(this, response);
            thread.start();
        }
        else
        {
            if (callback != null) 
            {        	
            	callback.onResult(2, ProtocolResult.failure());
			}
        }
    }
}
