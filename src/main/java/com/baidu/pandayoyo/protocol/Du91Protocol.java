/*
 * Base class for typed API calls. A subclass passes its URL to the constructor, adds headers,
 * params and files through the protected helpers, and implements onParse to turn the reply's
 * "body" into T. request() adds an imei header and, unless turned off, the base device params,
 * logs the request, and hands it to the client together with a ReqCallbackHandle. That handle
 * parses the reply text on a new thread and reports a Callback result code plus a Response,
 * posting through a Handler bound to the thread that called request(). showError and showErrorMsg
 * turn a result code and Response into user-facing text.
 */
package com.baidu.pandayoyo.protocol;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.baidu.pandayoyo.http.RequestParams;
import com.baidu.pandayoyo.utils.LogUtils;
import com.baidu.pandayoyo.utils.PhoneInfoUtils;
import com.baidu.pandayoyo.utils.ResourceUtils;
import com.baidu.pandayoyo.utils.StringUtils;
import com.baidu.pandayoyo.utils.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Headers and params build up in instance fields and are not reset after request(), so anything
 * added by one call is still there for the next call on the same instance.
 */
public abstract class Du91Protocol<T> implements IRequest {
    private static final String     TAG             = Du91Protocol.class.getSimpleName();
    private boolean                 isPutParam      = true;                              //是否put基础参数
    private Du91Client client          = Du91Client.G();
    private List<Header>            headers         = new ArrayList<Header>();
    private RequestParams           params          = new RequestParams();
    /**
     * Held weakly so a pending request does not keep the Context alive; get() can return null by
     * the time request() runs.
     */
    private WeakReference<Context>  reference       = null;
    private String                  url             = null;
    /**
     * Set equal to url in the constructor and passed to the client next to it; nothing in this
     * class changes it afterwards.
     */
    private String                  urlKey          = null;
    private String                  userToken       = null;
    
    /**
     * 默认缓存时间 1分钟
     */
    protected int getCacheTime() {
        // Subclasses override this; the value goes to client.request together with isUseCache().
        return 60000;
    }
    
    /**
     * 默认不需要缓存
     */
    protected boolean isUseCache() {
        return false;
    }
    
    /**
     * 是否为debug模式
     * @return
     */
    protected boolean isDebug() {
        return false;
    }
    
    public Du91Protocol(Context context, String url) {
        this.reference = new WeakReference<Context>(context);
        this.url = url;
        this.urlKey = url;
    }
    
    /**
     * 设置使用token
     *
     * @param userToken
     */
    protected void setUserToken(String userToken) {
        this.userToken = userToken;
    }
    
    /**
     * 设置是否put基本参数
     */
    protected void setIsPutParam(boolean isPutParam) {
        this.isPutParam = isPutParam;
    }
    
    /**
     * Joins with "|" only between items, so ["a","b","c"] gives "a|b|c", a single item has no
     * separator, and an empty list gives "".
     */
    protected static String buildListValue(List<String> lists) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lists.size(); i++) {
            if (i != 0) {
                sb.append("|");
            }
            sb.append(lists.get(i));
        }
        return sb.toString();
    }
    
    protected void addHeader(Header header) {
        this.headers.add(header);
    }
    
    protected void addHeader(String headerName, String headerValue) {
        this.headers.add(new BasicHeader(headerName, headerValue));
    }
    
    /**
     * String values pass through StringUtils.escParamContent before they are stored; the Integer
     * overload stores toString() without that step.
     */
    protected void addParam(String key, String value) {
        params.put(key, StringUtils.escParamContent(value));
    }
    
    /**
     * value must not be null, because toString() is called on it.
     */
    protected void addParam(String key, Integer value) {
        params.put(key, value.toString());
    }
    
    /**
     * The FileNotFoundException comes from RequestParams.put and reaches the caller, so a missing
     * file fails while the request is being built, not later.
     */
    protected void addFile(String key, File file, String contentType) throws FileNotFoundException {
        params.put(key, file, contentType);
    }
    
    /**
     * Receives obj.opt("body"), which can be a JSONObject, a JSONArray, a wrapped primitive,
     * JSONObject.NULL, or null when the key is absent. It is called only when ret is 0, and it
     * runs on the Handler's thread. Any exception it throws becomes RESULT_PARSE_ERROR.
     */
    protected abstract T onParse(Object object) throws JSONException;
    
    public interface Callback<T> {
        /**
         * RESULT_OK means the reply was a JSON object; the server's own success is still judged by
         * Response.ret.
         */
        public final static int RESULT_OK          = 0;
        public final static int RESULT_NET_ERROR   = 1;
        public final static int RESULT_PARSE_ERROR = 2;
        
        public void onCallback(int resultCode, Response<T> resp);
    }
    
    /**
     * doSuccess fills ret, msg, stime and skey from the reply; newpm is never assigned in this
     * class and stays 0.
     */
    public static class Response<T> {
        public static final int SYSTEM_ERROR = -1;                                       //系统错误
        public static final int RET_SUCCESS  = 0;
        public int              ret;                                                     //返回码
        public String           msg;                                                     //接口错误信息
        public int              newpm;
        public int              stime;
        public String           skey;                                                    // 返回的SKEY
        public T                userData;                                                //返回数据的封装类
        
        /**
         * system error
         *
         * @return
         */
        public static Response newFault() {
            // Uses the raw type and puts "" in userData, so a caller that expects some other T
            // finds a String there.
            Response response = new Response();
            response.ret = SYSTEM_ERROR;
            response.userData = "";
            return response;
        }
    }
    
    /**
     * 展示异常提示
     *
     * @param context
     * @param result
     * @param response
     * @return
     */
    public static boolean showError(Context context, int result, Du91Protocol.Response response, int defaultErrorTips) {
        // Returns true only when showErrorMsg produced text and it was shown as a toast; a
        // successful result shows nothing.
        String msg = showErrorMsg(context, result, response, defaultErrorTips);
        if (msg == null) {
            return false;
        }
        
        ToastUtils.show(context, msg);
        return true;
    }
    
    public static String showErrorMsg(Context context, int result, Du91Protocol.Response response, int defaultErrorTips) {
        String msg = null;
        switch (result) {
            case Du91Protocol.Callback.RESULT_OK:
                // RESULT_OK gives null (no error) when the response is null or ret is 0. For
                // example, ret 5 with an empty msg falls back to the defaultErrorTips resource.
                if (response != null && response.ret != Response.RET_SUCCESS) {
                    if (!TextUtils.isEmpty(response.msg)) {
                        msg = response.msg;
                    } else {
                        msg = ResourceUtils.getResourceString(context, defaultErrorTips);
                    }
                }
                break;
            case Du91Protocol.Callback.RESULT_NET_ERROR:
                msg = ResourceUtils.getResourceString(context, "error_net");
                break;
            case Du91Protocol.Callback.RESULT_PARSE_ERROR:
                msg = ResourceUtils.getResourceString(context, "error_protocol");
                break;
            // Any unknown result code also uses defaultErrorTips.
            default:
                msg = ResourceUtils.getResourceString(context, defaultErrorTips);
                break;
        }
        return msg;
    }
    
    /**
     * 放置header参数
     */
    private void putHeaders() {
    	String imei = PhoneInfoUtils.getPhoneIMEI();
        // Adds to the list rather than replacing an existing entry, so each call adds another imei
        // header.
        headers.add(new BasicHeader("imei", imei));
    }
    
    /**
     * 放置基本参数
     */
    private void putBaseParams() {
        // Adds OS release, SDK level and the developer id through addParam, so they are stored
        // just like subclass params.
        addParam("ware", Build.VERSION.RELEASE);
        addParam("apilevel", Build.VERSION.SDK_INT);
        addParam("openid", ApiUtils.OPENID);//开发者id
    }
    
    /**
     * 发起请求
     *
     * @param callback
     * @return 请求句柄, 用于取消请求
     */
    public SparseArray<IRequestHandle> request(Callback callback) {
        // Headers and base params must be added before printParams and before the list is copied
        // to an array; anything added after that line is neither logged nor sent.
        putHeaders();
        if (isPutParam) {
            putBaseParams();
        }
        printParams();
        Header[] headerArr = new BasicHeader[headers.size()];
        // The handle's Handler field is created here, on the calling thread, so request() must run
        // on a thread that has a Looper (new Handler() throws otherwise), and results are
        // delivered back on that thread.
        ReqCallbackHandle reqCallbackHandle = new ReqCallbackHandle(callback);
        // reference.get() may be null if the Context has already been collected.
        return client.request(reference.get(), isUseCache(), this.url, this.urlKey, headers.toArray(headerArr), params, getCacheTime(),reqCallbackHandle);
    }
    
    /**
     * 重设 header
     */
    private void reHeaders(){
    	// Clearing drops every header, including ones added by the subclass, and only imei is
    	// added back.
    	headers.clear();
    	putHeaders();
    }
    
    /**
     * 打印
     */
    private void printParams() {
        LogUtils.print_i(TAG, "request url：" + url);
        LogUtils.print_i(TAG, "request headers:");
        for (int i = 0; i < headers.size(); i++) {
            LogUtils.print_i(TAG, headers.get(i).getName() + ":" + headers.get(i).getValue());
        }
        // Logs params.toString(), so anything a param contains appears in the log output.
        String paramsStr = params.toString();
        LogUtils.print_i(TAG, "request params：" + paramsStr);
    }
    
    /**
     * 异步分析数据放在子线程中
     */
    public class ReqCallbackHandle implements Du91Client.ReqCallback {
        private Callback callback = null;
        
        public ReqCallbackHandle(Callback callback) {
            this.callback = callback;
        }
        
        /**
         * Bound to the Looper of the thread that builds this handle, which is the thread that
         * called request().
         */
        private Handler handler = new Handler();
        
        /**
         * The runnable always goes to handler's own Looper, not to the current thread's. The
         * temporary Looper is prepared only when the caller has none (such as the parsing thread)
         * and is quit right after posting.
         */
        protected void postRunnable(final Runnable runnable) {
            final boolean createLopper = Looper.myLooper() == null;
            if (createLopper) {
                Looper.prepare();
            }
            if (runnable != null) handler.post(runnable);
            if (createLopper) {
                Looper.myLooper().quit();
            }
        }
        
        @Override
        public void response(int statusCode,final String responseString) {
        	LogUtils.print_i(TAG, "response:"+responseString);
        	// status and text are forwarded unchanged; all branching happens in doResponse.
        	doResponse(statusCode,responseString);
        }
        
        private void doResponse(int statusCode,final String responseString){
            // Only status 200 is parsed.
            if(statusCode == 200){
                // Parsing runs on a new thread so that large replies are not tokenized on the
                // calling thread.
                new Thread(){
                    public void run() {
                        try {
                            final Object object = parseJson(responseString);
                            // Only a top-level JSON object reaches doSuccess, which runs on the
                            // Handler's thread; arrays and non-JSON text are treated as parse
                            // errors.
                            if (object instanceof JSONObject){
                                postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        doSuccess(object);
                                    }
                                });
                            }else if(object instanceof JSONArray){
                                //不合法的,接口返回异常.
                                parseError();
                                // parseError has already copied callback into its runnable, so
                                // setting the field to null here does not stop that delivery.
                                if (callback != null) callback = null;
                            }else{
                                //解析错误
                                parseError();
                                if (callback != null) callback = null;
                            }
                        } catch (JSONException e) {
                            // Malformed text that starts with "{" or "[" ends here and is reported
                            // the same way as an array reply.
                            e.printStackTrace();
                            //解析错误
                            parseError();
                            if (callback != null) callback = null;
                        }
                    }
                }.start();
            }else{
                // Any status other than 200 is reported as RESULT_PARSE_ERROR, not
                // RESULT_NET_ERROR, and the callback runs directly on the thread that called
                // response() instead of being posted.
                if (callback != null) {
                    callback.onCallback(Callback.RESULT_PARSE_ERROR, Response.newFault());
                    callback = null;
                }
            }
        }

        /**
         * 解析成功
         * @param object
         */
        private void doSuccess(Object object){
            // The cast holds because doResponse posts this only for JSONObject results.
            JSONObject obj = (JSONObject) object;
            Response<T> response = new Response<T>();
            // optInt returns 0 when "ret" is missing or not numeric, and 0 equals RET_SUCCESS, so
            // a reply without "ret" counts as success and its body is parsed.
            response.ret = obj.optInt("ret");
            response.msg = obj.optString("msg");
            response.stime = obj.optInt("stime");
            response.skey = obj.optString("skey");
            // When ret is not 0, body is not parsed and userData stays null, but the callback
            // still gets RESULT_OK; showErrorMsg then turns that into the server message or the
            // default tip.
            if (response.ret == Response.RET_SUCCESS) {
                try {
                    response.userData = onParse(obj.opt("body"));
                } catch (JSONException e) {
                    //解析失败
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onCallback(Callback.RESULT_PARSE_ERROR, Response.newFault());
                        callback = null;
                    }
                    return;
                }catch (Exception e){
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onCallback(Callback.RESULT_PARSE_ERROR, Response.newFault());
                        callback = null;
                    }
                    return;
                }
            }
            // Reached on success and also for non-zero ret, so callers must check response.ret.
            if (callback != null) {
                callback.onCallback(Callback.RESULT_OK, response);
                callback = null;
            }
        }

        private void parseError(){
            // Taken now: the parsing thread clears callback right after this returns.
            final Callback target = callback;
            // Posted like doSuccess, so parse errors also arrive on the thread that called
            // request().
            postRunnable(new Runnable() {
                @Override
                public void run() {
                    if (target != null) {
                        target.onCallback(Callback.RESULT_PARSE_ERROR, Response.newFault());
                    }
                }
            });
        }
        
        /**
         * 分析json
         *
         * @param response
         * @return JSONObject 或 JSONArray, 否则返回原字符串
         * @throws JSONException
         */
        private Object parseJson(String response) throws JSONException {
            // Example: "  {\"ret\":0} " is trimmed and tokenized into a JSONObject, while " ok "
            // comes back as the String "ok", which doResponse treats as a parse error.
            Object obj = null;
            if (response != null) {
                response = response.trim();
                // Only text whose first non-blank character is a brace or bracket is tokenized;
                // anything else is returned as the trimmed string.
                if (response.startsWith("{") || response.startsWith("[")) {
                    obj = new JSONTokener(response).nextValue();
                }
            }
            // A null reply stays null, which is neither JSON type, so it also becomes a parse
            // error.
            obj = (obj == null) ? response : obj;
            return obj;
        }
    }
}
