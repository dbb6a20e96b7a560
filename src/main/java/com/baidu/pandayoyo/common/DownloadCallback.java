package com.baidu.pandayoyo.common;

/**
 * 下载进度回调
 */
public interface DownloadCallback {

    /**
     * 开始
     */
    public void onStart();

    /**
     * 进度
     */
    public void onProgress(long total, long count);

    /**
     * 失败
     */
    public void onFailure();
}
