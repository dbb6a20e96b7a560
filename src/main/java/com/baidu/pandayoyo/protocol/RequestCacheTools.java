/*
 * Sends an HTTP POST through Du91Client and passes the status code and reply text to a
 * Du91Client.ReqCallback, whether the client reports success or failure. The request handle is
 * returned in a one-slot SparseArray under HANDLE_KEY, which callers use to cancel it. The other
 * helpers build an external-storage cache directory path for the running API level and check
 * whether external storage is mounted.
 */
package com.baidu.pandayoyo.protocol;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.SparseArray;

import com.baidu.pandayoyo.http.RequestHandle;
import com.baidu.pandayoyo.http.RequestParams;
import com.baidu.pandayoyo.http.TextHttpResponseHandler;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.Header;

public class RequestCacheTools {
    private static final boolean PRINT                    = false;                                                          //打印
    private static ExecutorService threadPool               = Executors.newFixedThreadPool(5);                                      //线程池
    /**
     * Key under which request() stores the handle; read it with get(HANDLE_KEY), which gives null
     * when no request was started.
     */
    public static final int HANDLE_KEY = 0;
    private static void print(String message){
    }
    
    /**
     *
     * @param context
     * @param useCache 未使用, 总是直接走网络
     * @param url
     * @param paramsKey
     * @param headers
     * @param params
     * @param expireTime
     * @return SparseArray<IRequestHandle>[0] RequestHandle
     */
    public static SparseArray<IRequestHandle> request(Context context, boolean useCache, String url, String paramsKey, Header[] headers, RequestParams params, long expireTime, final Du91Client.ReqCallback rCallBack) {
        // Capacity 1, since at most one handle is stored.
        SparseArray<IRequestHandle> sArray = new SparseArray<IRequestHandle>(1);
        // With a null context nothing is sent and the callback is never called; the caller gets an
        // empty array and must handle a null handle.
        if(context == null) return sArray;
        doWebHandle(context, url, paramsKey, headers, params, rCallBack, sArray);
        return sArray;
    }
    
    private static void doWebHandle(Context context, String url, String urlKey, Header[] headers,
                                    RequestParams params, final Du91Client.ReqCallback rCallBack, SparseArray<IRequestHandle> sArray) {
        print("进入网络请求...");
        // Both overrides call the same rCallBack.response, so the callback tells success from
        // failure only by statusCode; Du91Protocol's handler treats anything but 200 as an error.
        RequestHandle requestHandle = Du91Client.G().post(url, headers, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (rCallBack != null)rCallBack.response(statusCode, responseString);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On failure responseString may be null; Du91Protocol.parseJson turns null into a
                // parse error.
                if (rCallBack != null)rCallBack.response(statusCode, responseString);
            }
        });
        // The array was created empty just above, so append puts the handle at HANDLE_KEY.
        sArray.append(HANDLE_KEY, requestHandle);
    }
    
    @SuppressLint("NewApi")
    private static String getExternalCacheDir(Context context) {
        if (hasExternalCacheDir()) {
            // Returns a path without a trailing separator, for example <external cache
            // dir>/request, while the fallback below ends with "/request/", so callers must not
            // assume one form.
            return context.getExternalCacheDir().getPath() + File.separator + "request";
        }
        // Before Froyo we need to construct the external cache dir ourselves
        final String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/request/";
        return Environment.getExternalStorageDirectory().getPath() + cacheDir;
    }
    
    private static boolean hasExternalCacheDir() {
        // FROYO is API level 8, the level where Context.getExternalCacheDir became available.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }
    
    public static boolean sdCardIsAvailable() {
        // True only for a read-write mount; MEDIA_MOUNTED_READ_ONLY and every other state return
        // false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
