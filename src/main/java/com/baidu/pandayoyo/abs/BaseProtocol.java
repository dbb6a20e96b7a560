/*
 * Base of the HTTP API requests. A subclass supplies its own headers, parameters and parsing, and
 * request() adds device headers and base parameters, then sends everything through HttpRequester
 * with an HttpResponseListener. A 200 reply is parsed on a JsonParseThread, and the result comes
 * back on this object's Handler through JsonResultRunnable, which calls handleResponseMessage,
 * onParse and parseSuccess in that order. Callers see status 0 for success, 1 when not connected,
 * 2 for a non-200 reply and 3 for a parse failure. Headers and params stay on the object between
 * calls, so reReq resends whatever an earlier request built.
 */
package com.baidu.pandayoyo.abs;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.baidu.pandayoyo.core.Cancellable;
import com.baidu.pandayoyo.core.HttpRequester;
import com.baidu.pandayoyo.core.QuotaRegistry;
import com.baidu.pandayoyo.core.Requestable;
import com.baidu.pandayoyo.core.http.HttpEntityProvider;
import com.baidu.pandayoyo.util.AppUtils;
import com.baidu.pandayoyo.util.DeviceInfo;
import com.baidu.pandayoyo.util.EncodeUtil;
import com.baidu.pandayoyo.util.Logger;
import com.baidu.pandayoyo.util.NetworkUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;

/**
 * Base class of the API requests: collects headers and parameters, sends them
 * and hands the parsed response to a callback.
 */
public abstract class BaseProtocol<T> implements Requestable {

    public static final String IMAGE_KEY = "YOUR_IMAGE_KEY";

    private static final String TAG = "Du91Protocol";

    private String url;

    /**
     * Starts equal to url; putBaseParams replaces it with url, the query string and the
     * QuotaRegistry message for the current key type.
     */
    private String urlKey;

    private HttpRequester client = HttpRequester.getInstance();

    /**
     * Grows on every putHeaders call; reHeaders is the one path that empties it first.
     */
    private List<Header> headers = new ArrayList<Header>();
    /**
     * When false, request skips putBaseParams, so neither the base parameters nor subPutParams are
     * added.
     */
    private boolean isPutParam = true;
    /**
     * Held weakly so a pending request does not keep the Context alive; get() returns null once it
     * has been collected.
     */
    protected WeakReference<Context> reference = null;
    protected String userToken = null;
    protected boolean isFirst = true;
    protected boolean isNotification = true;
    /**
     * Package-private so JsonResultRunnable can read its key type when updating QuotaRegistry.
     */
    HttpEntityProvider params = new HttpEntityProvider();
    /**
     * Created in the constructor, so it binds to the constructing thread's Looper; that thread
     * must have one, or new Handler() throws. Both posted runnables run there.
     */
    private Handler handler = new Handler();

    /**
     * The key serves as both the request address and the initial urlKey; parameter security is on
     * unless a subclass turns it off.
     */
    public BaseProtocol(Context c, String key) {
        reference = new WeakReference<Context>(c);
        this.url = key;
        this.urlKey = key;
        setUseSecurity(true);
    }

    /**
     * Joins with "|" and no trailing separator: ["a","b","c"] gives "a|b|c", and an empty list
     * gives "".
     */
    protected static String buildListValue(List<String> list) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i != 0) {
                builder.append("|");
            }
            builder.append(list.get(i));
        }
        return builder.toString();
    }

    protected void addHeader(String name, String value) {
        headers.add(new BasicHeader(name, value));
    }

    protected void addHeader(Header header) {
        headers.add(header);
    }

    /**
     * Stored as decimal text without EncodeUtil; a null value throws NullPointerException at
     * toString.
     */
    protected void addParam(String key, Integer value) {
        params.put(key, value.toString());
    }

    protected void addParam(String key, String value) {
        params.put(key, EncodeUtil.encode(value));
    }

    protected void addFile(String key, File file, String fileName) throws FileNotFoundException {
        params.putFile(key, file, fileName);
    }

    protected boolean isDebug() {
        return false;
    }

    protected boolean isUseCache() {
        return false;
    }

    protected int getCacheTime() {
        return 60000;
    }

    /**
     * Unlike request, adds no headers or base parameters; it sends headers and params exactly as
     * they stand. When offline, status 1 reaches the callback at once and the send still happens,
     * with a null callback in the listener.
     */
    public void reReq(ResponseCallback actHandler) {
        Logger.error(TAG, "reReq...");
        ResponseCallback handler = null;
        if (NetworkUtil.isConnected(reference.get())) {
            handler = actHandler;
        } else {
            if (actHandler != null) {
                actHandler.onCallback(1, Response.createError());
            }
        }
        printParams();
        BasicHeader[] b = new BasicHeader[headers.size()];
        HttpResponseListener<T> listener = new HttpResponseListener<T>(this, handler);
        // cache settings are queried but not passed to the requester
        isUseCache();
        getCacheTime();
        HttpRequester.send(reference.get(), url, headers.toArray(b), params, listener);
    }

    /**
     * Same offline rule as reReq. Returns the Cancellable entries HttpRequester gives back for
     * this send.
     */
    @Override
    public SparseArray<Cancellable> request(ResponseCallback actHandler) {
        ResponseCallback handler = null;
        if (NetworkUtil.isConnected(reference.get())) {
            handler = actHandler;
        } else {
            if (actHandler != null) {
                actHandler.onCallback(1, Response.createError());
            }
        }
        putHeaders();
        if (isPutParam) {
            putBaseParams();
        }
        printParams();
        BasicHeader[] b = new BasicHeader[headers.size()];
        HttpResponseListener<T> listener = new HttpResponseListener<T>(this, handler);
        // cache settings are queried but not passed to the requester
        isUseCache();
        getCacheTime();
        return HttpRequester.send(reference.get(), url, headers.toArray(b), params, listener);
    }

    protected void setUserToken(String usertoken) {
        this.userToken = usertoken;
    }

    /**
     * The key type also selects the QuotaRegistry entry read by putBaseParams and written by
     * JsonResultRunnable, so set it before request.
     */
    public void setKeyType(int type) {
        params.setKeyType(type);
    }

    public void setNotification(boolean notification) {
        this.isNotification = notification;
    }


    protected void setIsPutParam(boolean b) {
        this.isPutParam = b;
    }

    /**
     * urlKey is built before subPutParams runs, so it covers the three base parameters and
     * anything added earlier, not the subclass's own parameters.
     */
    private void putBaseParams() {
        addParam("ware", Build.VERSION.RELEASE);
        addParam("apilevel", Build.VERSION.SDK_INT);
        addParam("openid", "1005312");
        QuotaRegistry.getInstance();
        urlKey = url + "?" + params.toString() + "&"
                + QuotaRegistry.getMessageFor(params.getKeyType());
        subPutParams();
    }

    protected abstract void subPutParams();

    protected abstract void subPutHeads();

    private void printParams() {
        Logger.debug(TAG, "request url：" + url);
        Logger.debug(TAG, "request headers:");
        for (int i = 0; i < headers.size(); i++) {
            Logger.debug(TAG, headers.get(i).getName() + ":" + headers.get(i).getValue());
        }
        Logger.debug(TAG, "request params：" + params.toString());
    }

    /**
     * imei comes from the application instance, market from the UMENG_CHANNEL meta-data read
     * through the request's Context; subclass headers are appended after both.
     */
    private void putHeaders() {
        String imei = DeviceInfo.getImei(AbsApplication.getInstance());
        headers.add(new BasicHeader("imei", imei));
        String market = AppUtils.getMetaData(reference.get(), "UMENG_CHANNEL");
        headers.add(new BasicHeader("market", market));
        subPutHeads();
    }

    public void reHeaders() {
        headers.clear();
        putHeaders();
    }

    /**
     * Receives the reply's "body" value, which is null when the key is absent. The result becomes
     * Response.body, and any exception is reported as status 3.
     */
    protected abstract T onParse(Object data) throws JSONException;

    /**
     * Runs on the Handler thread before the body is parsed; returning false ends handling with no
     * further callback from this class.
     */
    protected abstract boolean handleResponseMessage(ResponseCallback handler,
            Response<T> response);

    protected void parseError(ResponseCallback handler) {
        if (handler != null) {
            handler.onCallback(3, Response.createError());
        }
    }

    protected void parseSuccess(ResponseCallback handler, Response<T> response) {
        if (handler != null) {
            handler.onCallback(0, response);
        }
    }

    /**
     * Used from the parse thread: status 3 is delivered on the Handler thread through
     * ParseErrorRunnable, while parseError calls the callback directly on the current thread.
     */
    protected void parseErrorAsPostRun(ResponseCallback handler) {
        postRunnable(new ParseErrorRunnable(this, handler));
    }

    protected void notNetWorkError(ResponseCallback handler) {

    }

    /**
     * Called from HttpResponseListener on whichever thread HttpRequester delivers onResult.
     */
    protected void networkError(ResponseCallback handler) {
        if (handler != null) {
            handler.onCallback(2, Response.createError());
        }
    }

    /**
     * When the calling thread has no Looper, one is prepared and quit at once, so the calling
     * thread can end. The runnable itself goes to the Handler created with this object.
     */
    protected void postRunnable(Runnable r) {
        boolean hasPrepared = false;

        if (Looper.myLooper() == null) {
            Looper.prepare();
            hasPrepared = true;
        }

        if (r != null) {
            handler.post(r);
        }

        if (hasPrepared) {
            Looper.myLooper().quit();
        }
    }

    protected void setUseSecurity(boolean useSecurity) {
        params.setUseSecurity(useSecurity);
    }

}
