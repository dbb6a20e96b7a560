/*
 * Hosts a WebView that opens the URL and title passed in through start. onCreate reads both extras
 * before the base class builds the screen. onBodyReady then finds the views, sets the source-type
 * cookie, configures the WebView settings and attaches the link, download and chrome clients, then
 * loads the resolved URL. The package-private fields are shared with those clients: progressBar
 * shows load progress, fileChooser carries the picked file back, and srcTypeParam is reused for
 * each followed link.
 */
package com.baidu.pandayoyo.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.baidu.pandayoyo.AppContext;
import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.AbsTitleActivity;
import com.baidu.pandayoyo.util.EncodeUtil;
import com.baidu.pandayoyo.util.Logger;

public class WebViewActivity extends AbsTitleActivity {

    static final String    TAG = WebViewActivity.class.getSimpleName();
    WebView                webView;
    ProgressBar            progressBar;
    FileChooser            fileChooser;
    /**
     * This cookie string is set for the start URL here and for every followed link in
     * UrlOverrideClient.
     */
    String srcTypeParam = "srctype=android";
    private WebSettings       settings;
    /**
     * onCreate replaces this with the flag_url extra, which is null when the intent lacks it.
     */
    private String            url = "";
    private String            title = "";

    /**
     * The URL and title travel as the flag_url and flag_title extras, which onCreate reads back.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("flag_url", url);
        intent.putExtra("flag_title", title);
        context.startActivity(intent);
    }

    @Override
    protected final String getTitleText() {
        return EncodeUtil.encode(this.title);
    }

    /**
     * Sets srcTypeParam as a cookie for url and flushes it. createInstance runs first so that
     * CookieSyncManager.getInstance has an instance to return.
     */
    public final void syncCookies(String url, String srcTypeParam) {
        Logger.info(TAG, "synCookies:" + url);
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        Logger.info(TAG, "cookie:" + srcTypeParam);
        cookieManager.setCookie(url, srcTypeParam);
        CookieSyncManager.getInstance().sync();
        Logger.info(TAG, "cookie:" + cookieManager.getCookie(url));
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.common_webview_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            this.url = intent.getStringExtra("flag_url");
            this.title = intent.getStringExtra("flag_title");
        }
        // The extras are read before super.onCreate, so title and url are already set if the base
        // class calls getTitleText or onBodyReady during creation.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final void onBodyReady() {
        this.progressBar = (ProgressBar) findViewById(R.id.web_progress_bar);
        // The WebView id is looked up by its name through AppContext.getResId, not through R.
        this.webView = (WebView) findViewById(AppContext.getResId(this, "id", "act_webview"));
        this.webView.requestFocus();
        this.settings = this.webView.getSettings();
        // Any cookie error is caught here, and setup and page loading go on.
        try {
            syncCookies(this.url, this.srcTypeParam);
        } catch (Exception e) {

        }
        this.settings.setAllowFileAccess(true);
        this.settings.setJavaScriptEnabled(true);
        this.settings.setBuiltInZoomControls(true);
        this.settings.setDomStorageEnabled(true);
        this.settings.setDatabaseEnabled(true);
        this.settings.setAppCacheEnabled(true);
        this.settings.setUseWideViewPort(true);
        this.settings.setLoadWithOverviewMode(true);
        this.settings.setBuiltInZoomControls(true);
        this.settings.setSupportZoom(true);
        // The app cache is limited to 8 * 1024 * 1024 = 8388608 bytes and stored in a private app
        // directory named cache.
        this.settings.setAppCacheMaxSize(8 * 1024 * 1024);
        String appCachePath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        this.settings.setAppCachePath(appCachePath);
        this.settings.setAllowFileAccess(true);
        this.settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        this.settings.setPluginState(WebSettings.PluginState.ON);
        // These three clients hold this activity and use its package-private fields.
        this.webView.setWebViewClient(new UrlOverrideClient(this));
        this.webView.setDownloadListener(new FileDownloadListener(this));
        this.webView.setWebChromeClient(new FileChooserChromeClient(this));
        // The start URL goes through the same resolveUrl step that UrlOverrideClient applies to
        // followed links.
        String str = AppContext.resolveUrl(this.url);
        Logger.debug(TAG, "src loadUrl:" + str);
        this.webView.loadUrl(str);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying FileChooser's request code go to the chooser, and only when a
        // chooser has been opened.
        if (requestCode == FileChooser.REQUEST_CODE && this.fileChooser != null) {
            this.fileChooser.onResult(resultCode, data);
        }
    }

    /**
     * Back goes back in the page's history first, then closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

}
