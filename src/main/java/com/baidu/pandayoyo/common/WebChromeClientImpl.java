package com.baidu.pandayoyo.common;

import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.baidu.pandayoyo.R;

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
        // At 100 or more the bar hides. Below that it shows the current value. The null checks
        // cover a layout without the bar.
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
        activity.webView.requestFocus();
    }

    /**
     * 自定义File Chooser，选择图片
     */
    public final void openFileChooser(ValueCallback uploadFile) {
        // Opens a system chooser with request code 0. uploadFile is not stored here, unlike the
        // three-argument form.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(i, activity.getString(R.string.uploadFiles)), 0);
    }

    /**
     * 选择任意类型文件
     */
    public final void openFileChooser(ValueCallback uploadFile, String acceptType) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        activity.startActivityForResult(Intent.createChooser(i, activity.getString(R.string.uploadFiles)), 0);
    }

    /**
     * 交由FileChooser处理文件选择
     */
    @Override
    public final void openFileChooser(ValueCallback uploadFile, String acceptType, String capture) {
        // A new handler is stored on the activity for each request, replacing any earlier one.
        activity.fileChooser = new FileChooser(activity);
        activity.fileChooser.open(uploadFile, acceptType, capture);
    }
}
