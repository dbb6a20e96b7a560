/*
 * Reports a failed call to its callback, if any, as status 3 with a fresh failure result; the
 * protocol reference is kept but not read.
 */
package com.baidu.pandayoyo.abs;

final class FailureRunnable implements Runnable
{
    final BaseProtocol owner;
    final ResultCallback callback;

    FailureRunnable(BaseProtocol baseProtocol, ResultCallback callback)
    {
         this.owner = baseProtocol;
        this.callback = callback;
    }
    
    @Override
    public final void run()
    {
        if (callback != null)
        {
            this.callback.onResult(3, ProtocolResult.failure());
        }
    }
}
