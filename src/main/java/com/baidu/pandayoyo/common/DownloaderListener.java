/*
 * Callbacks for the stages of a download: before start, size progress, success, after finishing,
 * and failure.
 */
package com.baidu.pandayoyo.common;

public interface DownloaderListener {
    void onPreDownload();

    void onDownload(long totalSize, long downloadSize);

    void onSuccess();

    void onPostDownload();

    void onFail();

}
