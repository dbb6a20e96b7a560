package com.baidu.pandayoyo.common;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.pandayoyo.AppContext;
import com.baidu.pandayoyo.util.Logger;

/**
 * 自定义用户内置页面Webview
 */
public final class UrlWebViewClient extends WebViewClient {

    final WebViewActivity activity;

    public UrlWebViewClient(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    /*
     * 所有的链接在当前WebView中打开
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every navigation is taken over. Cookies are synced for the new url, the url is rebuilt
        // with resolveUrl, and returning true keeps the WebView from loading the original.
        view.clearFocus();
        Logger.info(WebViewActivity.TAG, "url:" + url);
        // 走到这里属于打开新页面，需要补齐Cookie
        activity.syncCookies(url, activity.srcTypeParam);
        view.loadUrl(AppContext.resolveUrl(url)); // 重新加载完整地址
        return true;
    }
}
