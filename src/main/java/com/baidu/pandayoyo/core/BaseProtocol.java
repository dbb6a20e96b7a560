/*
 * Base for the app's API requests. It adds an Authorization header and the app version code to
 * every request. It maps error codes and server ret values to messages shown as toasts or on a
 * LoadingView. It also intercepts the first reply of a request, either to retry once or to pass
 * token errors straight to the callback.
 */
package com.baidu.pandayoyo.core;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.pandayoyo.AppContext;
import com.baidu.pandayoyo.abs.Response;
import com.baidu.pandayoyo.abs.ResponseCallback;
import com.baidu.pandayoyo.view.LoadingView;
import com.baidu.pandayoyo.util.AppUtils;
import com.baidu.pandayoyo.util.Logger;
import com.baidu.pandayoyo.util.ResourceUtils;
import com.baidu.pandayoyo.util.ToastUtil;

/**
 * <b>网络接口基类</b><br/>
 * 使用说明：所有继承类须实现onParse(obj)，把请求结果解析成实体类<br/>
 */
public abstract class BaseProtocol<T> extends com.baidu.pandayoyo.abs.BaseProtocol<T> {

    /**
     * LOG TAG
     */
    private static final String TAG = "Du91Protocal";

    public BaseProtocol(Context context, String url) {
        super(context, url);
        // Every request built on this base starts with the FALLBACK key type.
        setKeyType(KeyType.FALLBACK);
    }

    @Override
    protected void subPutHeads() {
        addHeader("Authorization", getAuthorization());
    }

    @Override
    protected void subPutParams() {
        addParam("curver", AppUtils.getVersionCode(AppContext.getContext()));
    }

    private String getAuthorization() {
        // userToken is quoted as is, e.g. abc gives OAuth usertoken="abc"; null or the text null
        // leaves nothing between the quotes.
        return "OAuth usertoken=\"" + (userToken != null && !"null".equalsIgnoreCase(userToken) ? userToken : "") + "\"";
    }

    public static boolean showError(Context context, int errCode, Response response, int defErrorMsgId) {
        // Returns true when an error was found and toasted, and false on success, which callers
        // use to choose their success path. A failing toast is swallowed, so the result still
        // reports the error.
        String msg = showErrorMsg(context, errCode, response, defErrorMsgId);
        if (msg == null) {
            return false;
        } else {
            try {
                ToastUtil.show(context, msg);
            } catch (Exception e) {
            }
            return true;
        }
    }

    public static String showErrorMsg(Context context, int errCode, Response response, int defErrorMsgId) {
        // errCode 0 with no response or with ret 0 counts as success and gives null; with any
        // other ret the server's msg wins over the default text. Codes 1, 2 and 3 get fixed
        // resource messages, and any other code gets the default.
        if (errCode == 0) {
            if (response != null && response.ret != 0) {
                return !TextUtils.isEmpty(response.msg) ? response.msg : ResourceUtils.getString(context,defErrorMsgId);
            } else {
                return null;
            }
        } else if (errCode == 2) {
            return ResourceUtils.getString(context,"error_net");
        } else if (errCode == 1) {
            return ResourceUtils.getString(context,"error_notnet");
        } else if (errCode == 3) {
            return ResourceUtils.getString(context,"error_protocol");
        } else {
            return ResourceUtils.getString(context,defErrorMsgId);
        }
    }

    public static boolean updateLoadingView(LoadingView lv, int errCode, Response response, int defErrorMsgId) {
        // Same mapping as showErrorMsg, shown on the LoadingView instead; code 1 switches to the
        // no-network layout rather than a message. true means an error is now shown.
        if (errCode == 0) {
            if (response != null && response.ret != 0) {
                if (!TextUtils.isEmpty(response.msg)) {
                    lv.showMessageLayout(response.msg);
                } else {
                    lv.showMessageLayout(ResourceUtils.getString(lv.getContext(), defErrorMsgId));
                }
                return true;
            }
            return false;
        } else if (errCode == 2) {
            lv.showMessageLayout(ResourceUtils.getString(lv.getContext(),"error_net"));
            return true;
        } else if (errCode == 1) {
            lv.showNoNetworkLayout();
            return true;
        } else if (errCode == 3) {
            lv.showMessageLayout(ResourceUtils.getString(lv.getContext(),"error_protocol"));
            return true;
        } else {
            lv.showMessageLayout(ResourceUtils.getString(lv.getContext(),defErrorMsgId));
            return true;
        }
    }

    @Override
    protected boolean handleResponseMessage(final ResponseCallback callback, Response<T> response) {
        // isFirst lets only one of these branches fire per request. Ret -11 or 1000 triggers a
        // single retry through reReq and this reply is swallowed; the same ret on the retry falls
        // through to normal handling. response must be non-null here.
        if (null != callback && response.ret == -11 && isFirst) {
            isFirst = false;
            Logger.error(TAG, "key失效重新请求...");
            reReq(callback);
            return false;
        } else if (null != callback && response.ret == 1000 && isFirst) {
            isFirst = false;
            Logger.error(TAG, "key失效重新请求...");
            reReq(callback);
            return false;
        } else if ((response.ret == 13 || response.ret == 41004 || response.ret == 9 || response.ret == 14) && isFirst) {
            isFirst = false;
            Logger.error(TAG, "令牌出错，跳转到登录页面...");
            if (reference.get() != null && callback != null) {
                callback.onCallback(0, response);
            }
            return false;

        }
        // Any other ret, or any reply after the first, goes on to normal handling.
        return true;
    }}
