package com.baidu.pandayoyo.update;

final class InstallDoneTask implements Runnable {
    final FileDownloader owner;

    InstallDoneTask(FileDownloader fileDownloader) {
        this.owner = fileDownloader;
    }

    @Override
    public final void run() {
        if (this.owner.listener != null) {
            // nothing is reported once the installer has been started
        }
    }
}
