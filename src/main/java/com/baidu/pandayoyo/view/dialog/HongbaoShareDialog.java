/*
 * Share dialog with three targets: WeChat friends, WeChat timeline and QQ. The constructor fixes
 * the webpage mode and builds the summary from the sum of two saved money totals; it does not show
 * the dialog. WeChat clicks dispatch on mode to shareWebpage or shareImage. Both first create the
 * WeChat API lazily through ensureWxApi, then check the client and timeline support. The QQ click
 * builds a parameter bundle for the Tencent SDK. Only the QQ path dismisses the dialog after
 * sharing.
 */
package com.baidu.pandayoyo.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.pandayoyo.AppSettings;
import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.BaseDialog;
import com.baidu.pandayoyo.share.ShareItem;
import com.baidu.pandayoyo.share.SystemShareUtils;
import com.baidu.pandayoyo.util.BitmapUtil;
import com.baidu.pandayoyo.util.ToastUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.text.DecimalFormat;

public final class HongbaoShareDialog extends BaseDialog {
    private String title;
    private String summary;
    private String url;
    private IWXAPI wxApi;
    /**
     * Chooses the payload for WeChat clicks: 0 shares title, summary and url as a webpage, 1
     * shares imageFile as an image.
     */
    private int mode = 0;
    private File imageFile;
    /**
     * Formats with exactly two decimals, for example 3.5 becomes 3.50.
     */
    private static DecimalFormat amountFormat = new DecimalFormat("0.00");

    /**
     * for webpage
     */
    public HongbaoShareDialog(Context context, String title, String url) {
        super(context, R.style.ThemeDialog);
        // Tapping outside the dialog dismisses it.
        setCanceledOnTouchOutside(true);
        this.mode = 0;
        this.title = title;
        // The two totals are added before formatting, so 12.5 and 3 give 15.50 in the summary
        // string.
        this.summary = context.getString(R.string.dialog_share_summary, amountFormat.format(AppSettings.getTotalQqMoney()
                + AppSettings.getTotalMoney()));
        this.url = url;
    }

    @Override
    protected final void onInitView(View v) {
        super.onInitView(v);
        setClickable(v, R.id.common_title_close, R.id.dialog_share_friends, R.id.dialog_share_timeline, R.id.dialog_share_qq);
    }

    @Override
    protected final View onInflateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_share_2, null);
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.common_title_close:
                dismiss();
                break;

            case R.id.dialog_share_friends:
                switch (mode) {
                    case 0: // for webpage
                        shareWebpage(title, summary, url, false);
                        break;

                    case 1: // for image
                        imageFile.getAbsolutePath();
                        shareImage(false);
                        break;
                }
                break;

            case R.id.dialog_share_timeline:
                switch (mode) {
                    case 0: // for webpage
                        shareWebpage(title, summary, url, true);
                        break;

                    case 1: // for image
                        imageFile.getAbsolutePath();
                        shareImage(true);
                        break;
                }
                break;

            case R.id.dialog_share_qq:
                // A new Tencent instance is created on each QQ click. A null result only shows the
                // no-client toast and keeps the dialog open.
                Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext);
                if (mTencent != null) {
                    try {
                        Bundle params = new Bundle();
                        params.putInt("req_type", 1);
                        params.putString("title", title);
                        params.putString("summary", summary);
                        params.putString("targetUrl", url);
                        params.putInt("cflag", 2);
                        // shareToQQ needs an Activity, so with any other context nothing is sent,
                        // yet the finally block still dismisses.
                        if (mContext instanceof Activity) {
                            mTencent.shareToQQ((Activity) mContext, params,
                                    null);
                        }
                    } catch (Exception ex) {
                        // Any exception while building or sending the share is reported with the
                        // no-QQ-client toast.
                        ToastUtil.show(mContext, R.string.hint_share_no_qq_client);
                        ex.printStackTrace();
                    } finally {
                        // Runs after both success and failure, so every non-null QQ attempt closes
                        // the dialog.
                        dismiss();
                    }
                } else {
                    ToastUtil.show(mContext, R.string.hint_share_no_qq_client);
                }
                break;
        }
    }

    /**
     * Creates and registers the WeChat API once per dialog and reuses it for later clicks.
     */
    private void ensureWxApi() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", false);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
    }

    /**
     * Checks run in order: first that the client is installed, then, only when timeline is true,
     * that it supports the timeline. Each failed check shows its own toast and sends nothing.
     */
    private void shareWebpage(String title, String description, String url, boolean timeline) {
        ensureWxApi();
        if (!isWxInstalled(wxApi)) {
            ToastUtil.show(getContext(), R.string.hint_share_no_wx_client);
        } else if (timeline && !supportsTimeline(wxApi)) {
            ToastUtil.show(getContext(), R.string.hint_share_no_wx_timeline);
        } else {
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = url;
            WXMediaMessage message = new WXMediaMessage(webpageObject);
            message.title = title;
            message.description = description;
            Bitmap bmp = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_launcher);
            // The launcher icon is scaled to a 150 by 150 thumbnail and stored as bytes on the
            // message; the full-size bitmap is then recycled.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
            message.thumbData = BitmapUtil.toByteArray(thumbBmp);
            bmp.recycle();

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The timestamp suffix makes each request's transaction string distinct across clicks.
            req.transaction = "webpage" + System.currentTimeMillis();
            req.message = message;
            // timeline selects the timeline scene; otherwise the share goes to a one-to-one chat
            // session.
            req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            wxApi.sendReq(req);
        }
    }

    /**
     * Runs the same client and timeline checks as shareWebpage, plus a check that imageFile
     * exists. The share then goes through a system share target, and a null target sends nothing.
     */
    private void shareImage(boolean timeline) {
        ensureWxApi();
        if (!isWxInstalled(wxApi)) {
            ToastUtil.show(getContext(), R.string.hint_share_no_wx_client);
        } else if (timeline && !supportsTimeline(wxApi)) {
            ToastUtil.show(getContext(), R.string.hint_share_no_wx_timeline);
        } else if (imageFile.exists() == false) {
            ToastUtil.show(getContext(), R.string.hint_share_save_image_error);
        } else {
            ShareItem target = null;
            if (timeline) {
                target = SystemShareUtils.getShareMomentsImage(getContext());
            } else {
                target = SystemShareUtils.getShareWechatImage(getContext());
            }
            if (target != null) {
                SystemShareUtils.shareAction(getContext(), target, title, summary, imageFile);
            }
        }
    }

    /**
     * A null api counts as not installed.
     */
    private static boolean isWxInstalled(IWXAPI api) {
        return api != null ? api.isWXAppInstalled() : false;
    }

    /**
     * Whether the installed WeChat supports sharing to the timeline.
     */
    private static boolean supportsTimeline(IWXAPI api) {
        // Compares the client's reported API level against a fixed minimum; a null api counts as
        // no support.
        return api != null ? (api.getWXAppSupportAPI() >= 553779201) : false;
    }
}
