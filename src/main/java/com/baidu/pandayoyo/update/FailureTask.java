/*
 * A runnable that notifyFailure posts to the main-thread handler; it calls the listener's
 * onFailure if a listener is set.
 */
package com.baidu.pandayoyo.update;

final class FailureTask implements Runnable {
    final FileDownloader owner;

    FailureTask(FileDownloader fileDownloader) {
        this.owner = fileDownloader;
    }

    @Override
    public final void run() {
        if (owner.listener != null) {
            owner.listener.onFailure();
        }
    }
}
