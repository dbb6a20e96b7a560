/*
 * Connects a page in WebViewActivity to progress display and file picking. Load progress shows and
 * advances the activity's progress bar until it reaches 100, then hides the bar. Each file request
 * from the page replaces the activity's fileChooser with a new FileChooser and opens it.
 * WebViewActivity.onActivityResult then routes the picked file back through that same instance.
 */
package com.baidu.pandayoyo.common;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class FileChooserChromeClient extends WebChromeClient {

    /**
     * This client shares state with the activity: it writes fileChooser and reads progressBar and
     * webView.
     */
    final WebViewActivity activity;

    public FileChooserChromeClient(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onProgressChanged(WebView webView, int progress) {
        if (progress >= 100) {
            if (this.activity.progressBar != null) {
                this.activity.progressBar.setVisibility(View.GONE);
            }
        } else {
            if (this.activity.progressBar != null) {
                this.activity.progressBar.setVisibility(View.VISIBLE);
                this.activity.progressBar.setProgress(progress);
            }
        }
        // This runs on every update, including the final one, so focus returns to the WebView once
        // loading ends.
        activity.webView.requestFocus();
    }

    public final void openFileChooser(ValueCallback<Uri> vc) {
        activity.fileChooser = new FileChooser(activity);
        activity.fileChooser.open(vc, "image/*", null);
    }

    /**
     * The acceptType argument is not used here; the chooser offers any file type.
     */
    public final void openFileChooser(ValueCallback vc, String acceptType) {
        activity.fileChooser = new FileChooser(activity);
        activity.fileChooser.open(vc, "*/*", null);
    }

    public final void openFileChooser(ValueCallback<Uri> vc, String acceptType, String capture) {
        activity.fileChooser = new FileChooser(activity);
        activity.fileChooser.open(vc, acceptType, capture);
    }

    /**
     * The form that WebView calls since Android 5: the picked file goes back as an array.
     */
    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> vc, FileChooserParams params) {
        // Only the first accept type is used; null params or an empty type list pass null to
        // openMultiple.
        String[] types = params != null ? params.getAcceptTypes() : null;
        activity.fileChooser = new FileChooser(activity);
        activity.fileChooser.openMultiple(vc, types != null && types.length > 0 ? types[0] : null);
        // Returning true tells WebView that the callback will be answered, through FileChooser.
        return true;
    }
}
