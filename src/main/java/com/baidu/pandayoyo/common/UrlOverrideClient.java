/*
 * Keeps every followed link inside the WebView. Before loading, it logs the URL, sets the
 * activity's source-type cookie for it, and passes the address through AppContext.resolveUrl.
 */
package com.baidu.pandayoyo.common;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.pandayoyo.AppContext;
import com.baidu.pandayoyo.util.Logger;

public final class UrlOverrideClient extends WebViewClient {

    final WebViewActivity activity;

    public UrlOverrideClient(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        webView.clearFocus();
        Logger.debug(WebViewActivity.TAG, "url:" + url);
        this.activity.syncCookies(url, this.activity.srcTypeParam);
        webView.loadUrl(AppContext.resolveUrl(url));
        // Returning true stops WebView from loading the original URL itself; the loadUrl above
        // takes its place.
        return true;
    }
}
