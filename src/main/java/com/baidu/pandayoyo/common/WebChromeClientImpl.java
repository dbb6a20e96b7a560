/*
 * Drives the activity's progress bar from page-load progress and sends the WebView's file-chooser
 * calls to a new FileChooser stored on the activity. It reads and writes fields of the
 * WebViewActivity it was built with, and needs that activity's webView to be set.
 */
package com.baidu.pandayoyo.common;

import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 自定义WebChromeClient
 */
public final class WebChromeClientImpl extends WebChromeClient {

    final WebViewActivity activity;

    public WebChromeClientImpl(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView webView, int progress) {
        // At 100 or above the bar is hidden; below that it is shown with the current value, so 40
        // shows 40; a null progressBar is skipped.
        if (progress >= 100) {
            if (activity.progressBar != null) {
                activity.progressBar.setVisibility(View.GONE);
            }
        } else {
            if (activity.progressBar != null) {
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.progressBar.setProgress(progress);
            }
        }
        // Focus returns to the webView on every progress update, whether or not a bar exists.
        activity.webView.requestFocus();
    }

    /**
     * 自定义File Chooser，选择图片
     */
    public final void openFileChooser(ValueCallback uploadFile) {
        // Like the three-argument form, FileChooser keeps uploadFile until the result comes in.
        activity.fileChooser = new FileChooser(activity);
        // Only images are offered, and no capture value is passed.
        activity.fileChooser.open(uploadFile, "image/*", null);
    }

    /**
     * 选择任意类型文件
     */
    public final void openFileChooser(ValueCallback uploadFile, String acceptType) {
        // Each call replaces any earlier FileChooser held by the activity.
        activity.fileChooser = new FileChooser(activity);
        // acceptType is not passed on; any file type is offered.
        activity.fileChooser.open(uploadFile, "*/*", null);
    }

    /**
     * 交由FileChooser处理文件选择
     */
    public final void openFileChooser(ValueCallback uploadFile, String acceptType, String capture) {
        activity.fileChooser = new FileChooser(activity);
        // The accept type and capture values are passed through unchanged.
        activity.fileChooser.open(uploadFile, acceptType, capture);
    }
}
