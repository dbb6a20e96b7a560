/*
 * Share sheet for WeChat chat, WeChat timeline and QQ, working in one of two modes fixed by the
 * constructor: image mode shares a local file, and webpage mode shares a title and link. onClick
 * picks the target by button and the payload by shareMode. WeChat webpage shares are sent as SDK
 * requests through a lazily created IWXAPI. WeChat image shares go through SystemShareUtils. QQ
 * shares pass a Bundle to the Tencent SDK and then close the dialog.
 */
package com.baidu.pandayoyo.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.BaseDialog;
import com.baidu.pandayoyo.share.ShareItem;
import com.baidu.pandayoyo.share.SystemShareUtils;
import com.baidu.pandayoyo.util.BitmapUtil;
import com.baidu.pandayoyo.util.ScreenUtil;
import com.baidu.pandayoyo.util.ToastUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.File;

public final class ShareDialog extends BaseDialog {

    final static int SHARE_MODE_WEBPAGE = 0;
    final static int SHARE_MODE_IMAGE = 1;

    /**
     * The 0 default equals SHARE_MODE_WEBPAGE, but both constructors overwrite it.
     */
    private int shareMode = 0;
    /**
     * Set only by the image constructor, so it stays null in webpage mode; only the image branches
     * read it.
     */
    private File imageFile;
    private String targetUrl;
    private String summary;
    private String title;

    private IWXAPI wxApi;

    public ShareDialog(Context context, String shareImagePath) {
        super(context, R.style.Dialog_Full);
        setCanceledOnTouchOutside(true);

        shareMode = SHARE_MODE_IMAGE;
        imageFile = new File(shareImagePath);
        // Image mode takes its title, summary and link from string resources. Webpage mode gets
        // the title and link from the caller and only the summary from resources.
        summary = context.getString(R.string.share_desc);
        title = context.getString(R.string.share_title);
        targetUrl = context.getString(R.string.share_target_url);
    }

    public ShareDialog(Context context, String title, String targetUrl) {
        super(context, R.style.Dialog_Full);
        setCanceledOnTouchOutside(true);

        shareMode = SHARE_MODE_WEBPAGE;
        this.title = title;
        summary = context.getString(R.string.share_desc);
        this.targetUrl = targetUrl;
    }

    private void registerWeChat() {
        // Created on first use and kept for the dialog's life. The same id string is passed to
        // createWXAPI and to registerApp.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WEIXIN_APP_ID", false);
            wxApi.registerApp("YOUR_WEIXIN_APP_ID");
        }
    }

    private void shareWebpage(String title, String description, String siteUrl, boolean friendzone) {
        registerWeChat();

        // Both checks run before any message is built. On failure they show a toast and send
        // nothing.
        if (!isWeChatInstalled(wxApi)) {
            ToastUtil.show(getContext(), R.string.wechat_not_installed);
            return;
        }

        if (friendzone && !supportsTimeline(wxApi)) {
            ToastUtil.show(getContext(), R.string.wechat_frient_zone_not_supported);
            return;
        }

        final WXWebpageObject webpageObj = new WXWebpageObject();
        webpageObj.webpageUrl = siteUrl;

        final WXMediaMessage message = new WXMediaMessage(webpageObj);
        message.title = title;
        message.description = description;

        // The transaction id is "webpage" followed by the current time in milliseconds, so
        // repeated shares get different ids unless they are sent within the same millisecond.
        final String messageId = "webpage"+ System.currentTimeMillis();

        // 图片
        final Bitmap thumb = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_launcher);
        // The launcher icon is scaled to 150 by 150 with filtering and converted to bytes for the
        // thumbnail. The full-size bitmap is recycled only after the scaled copy exists.
        message.thumbData = BitmapUtil.toByteArray(Bitmap.createScaledBitmap(thumb, 150, 150, true));
        thumb.recycle();

        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = messageId;
        req.message = message;

        // friendzone true sends to the timeline scene, and false sends to a chat session.
        req.scene = friendzone ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    private void shareImage(boolean friendzone) {
        registerWeChat();

        if (!isWeChatInstalled(wxApi)) {
            ToastUtil.show(getContext(), R.string.wechat_not_installed);
            return;
        }

        if (friendzone && !supportsTimeline(wxApi)) {
            ToastUtil.show(getContext(), R.string.wechat_frient_zone_not_supported);
            return;
        }

        // The file check comes after the WeChat checks, so a missing WeChat is reported first.
        if (!imageFile.exists()) {
            ToastUtil.show(getContext(), R.string.file_not_found);
            return;
        }

        ShareItem wx = null;

        if (friendzone) {
            wx = SystemShareUtils.getShareMomentsImage(getContext());
        } else {
            wx = SystemShareUtils.getShareWechatImage(getContext());
        }

        // When SystemShareUtils finds no target, nothing is shared and no message is shown.
        if (wx != null) {
            SystemShareUtils.shareAction(getContext(), wx, title, summary, imageFile);
        }
    }

    private static boolean isWeChatInstalled(IWXAPI wxApi) {
        // A null api counts as not installed.
        return wxApi != null ? wxApi.isWXAppInstalled() : false;
    }

    private static boolean supportsTimeline(IWXAPI wxApi) {
        // Timeline sharing needs the supported API value reported by WeChat to be at least this
        // fixed threshold; a null api also fails.
        return (wxApi != null && wxApi.getWXAppSupportAPI() >= 0x21020001);
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {

        case R.id.cancel_btn:
            dismiss();
            break;

        case R.id.frient_zone_btn:
            // A shareMode other than the two constants does nothing.
            switch (shareMode) {
            case SHARE_MODE_WEBPAGE:
                shareWebpage(title, summary, targetUrl, true);
                break;
            case SHARE_MODE_IMAGE:
                shareImage(true);
                break;
            }
            break;

        case R.id.wechat_btn:
            switch (shareMode) {
            case SHARE_MODE_WEBPAGE:
                shareWebpage(title, summary, targetUrl, false);
                break;
            case SHARE_MODE_IMAGE:
                shareImage(false);
                break;
            }
            break;

        case R.id.qq_btn:
            // The QQ path does not use wxApi. If createInstance returns null, a toast is shown and
            // the dialog stays open, because this return skips the finally block below.
            Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext);
            if (mTencent == null) {
                ToastUtil.show(mContext, R.string.unknown_qq_client);
                return;
            }

            try {
                Bundle params = new Bundle();

                switch (shareMode) {
                case SHARE_MODE_WEBPAGE:
                    // Each mode sends its own req_type value with the matching keys; cflag is 2 in
                    // both.
                    params.putInt("req_type", 1);
                    params.putString("title", title);
                    params.putString("summary", summary);
                    params.putString("targetUrl", targetUrl);
                    params.putInt("cflag", 2);
                    break;

                case SHARE_MODE_IMAGE:
                    params.putInt("req_type", 5);
                    params.putString("imageLocalUrl", imageFile.getAbsolutePath());
                    params.putInt("cflag", 2);
                    break;
                }

                // Sharing needs an Activity. With any other context nothing is sent, yet the
                // finally block still dismisses the dialog.
                if (mContext instanceof Activity) {
                    mTencent.shareToQQ((Activity) mContext, params, null);
                }
            } catch (Exception e) {
                // Any exception from building or sending shows the same toast as a missing client.
                ToastUtil.show(mContext, R.string.unknown_qq_client);
                e.printStackTrace();
            } finally {
                // Runs after success, after failure and in the non-Activity case alike.
                dismiss();
            }
            break;
        }
    }

    @Override
    protected final View onInflateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.share_dialogt, null);
    }

    @Override
    protected final void onInitView(View contentView) {
        super.onInitView(contentView);

        setClickable(contentView, new int[] {
                R.id.cancel_btn,
                R.id.wechat_btn,
                R.id.frient_zone_btn,
                R.id.qq_btn
        });
    }

    @Override
    public final void show() {
        super.show();

        final Window window = getWindow();
        // Anchored to the bottom at full screen width with a wrapping height, set after
        // super.show().
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.width = ScreenUtil.getScreenWidth(mContext);
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(attr);
    }

}
