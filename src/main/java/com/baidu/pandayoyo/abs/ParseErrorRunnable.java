/*
 * Posted by parseErrorAsPostRun so that status 3 with a createError response reaches the callback
 * on the protocol's Handler thread; a null callback gets nothing.
 */
package com.baidu.pandayoyo.abs;

/**
 * Reports a parse failure to the callback.
 */
final class ParseErrorRunnable implements Runnable {

    final BaseProtocol task;
    final ResponseCallback handler;

    ParseErrorRunnable(BaseProtocol task, ResponseCallback handler) {
        this.task = task;
        this.handler = handler;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void run() {
        if (handler != null) {
            handler.onCallback(3, Response.createError());
        }
    }
}
