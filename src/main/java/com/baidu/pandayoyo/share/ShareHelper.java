package com.baidu.pandayoyo.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.baidu.pandayoyo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ShareHelper {

    /**
     * Preset targets built in the static block: targets holds the timeline and image-share
     * entries, and wechatTargets holds only the image-share entry. The finder methods below build
     * their own lists from the PackageManager instead.
     */
    private static final List<ShareTarget> targets = new ArrayList<>();

    private static final List<ShareTarget> wechatTargets = new ArrayList<>();

    private static final String[] packageNames = {
            "com.tencent.mm"
    };

    static {
        ShareTarget wx = new ShareTarget(R.drawable.ic_wxcircle, "朋友圈", "com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        targets.add(wx);
        wx = new ShareTarget(R.drawable.ic_wx, "微信", "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        targets.add(wx);

        wx = new ShareTarget(R.drawable.ic_wx, "微信", "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        wechatTargets.add(wx);
    }

    /**
     * Returns the first resolved activity that matches the com.tencent.mm image-share component,
     * or null when the app is missing or does not accept images, so callers must check before
     * calling share. The returned target comes from queryShareTargets and is marked isPicture.
     */
    public static ShareTarget findWechatImageTarget(Context context) {

        List<ShareTarget> resolved = queryShareTargets(context);
        for (int i = 0; i < packageNames.length; i++) {
            for (int j = 0; j < resolved.size(); j++) {
                ShareTarget t = resolved.get(j);
                if ("com.tencent.mm".equals(t.packageName) && "com.tencent.mm.ui.tools.ShareImgUI".equals(t.activityName)) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * When the target isPicture, only files[0] is attached, so at least one file must be
     * passed or the array access throws. Non-image targets send plain text only.
     */
    public static void share(Context context, ShareTarget target, String title, String content, File... files) {

        Intent shareIntent = new Intent();
        // The explicit component skips the system chooser and sends the intent straight to the
        // target activity.
        ComponentName name = new ComponentName(target.packageName, target.activityName);
        shareIntent.setComponent(name);

        // Text targets get ACTION_SEND with text/plain, and picture targets get
        // ACTION_SEND_MULTIPLE with an EXTRA_STREAM list. Targets from queryShareTargets always
        // take the picture path.
        if (!target.isPicture) {
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
        } else {
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.setType("image/*");

            ArrayList<Uri> imageUris = new ArrayList<Uri>();
            for (int i = 0; i <= 0; i++) {
                imageUris.add(Uri.fromFile(files[0]));
            }
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        }

        // Subject, title and text are set on both paths, and the subject is always the app_name1
        // string.
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name1));

        shareIntent.putExtra(Intent.EXTRA_TITLE, title);
        shareIntent.putExtra(Intent.EXTRA_TEXT, content);

        // Needed when context is not an Activity, because starting an activity from any other
        // context requires a new task.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(shareIntent);
    }

    /**
     * Same search as findWechatImageTarget, but for the timeline activity; returns null when it is
     * not found.
     */
    public static ShareTarget findTimelineTarget(Context context) {
        List<ShareTarget> resolved = queryShareTargets(context);
        for (int i = 0; i < packageNames.length; i++) {
            for (int j = 0; j < resolved.size(); j++) {
                ShareTarget t = resolved.get(j);
                if ("com.tencent.mm".equals(t.packageName) && "com.tencent.mm.ui.tools.ShareToTimeLineUI".equals(t.activityName)) {
                    return t;
                }
            }
        }
        return null;
    }

    private static List<ShareTarget> queryShareTargets(Context context){
        List<ShareTarget> result = new ArrayList<>();

        Intent innerIntent = new Intent(Intent.ACTION_SEND, null);
        innerIntent.addCategory(Intent.CATEGORY_DEFAULT);
        innerIntent.setType("image/*");
        PackageManager mgr = context.getPackageManager();
        List<ResolveInfo> resolveList = mgr.queryIntentActivities(innerIntent, 0);

        for (int i = 0; i < resolveList.size(); i++) {
            ResolveInfo r = resolveList.get(i);
            ShareTarget t = new ShareTarget();
            t.isPicture = true;
            t.packageName = r.activityInfo.packageName;
            t.activityName = r.activityInfo.name;
            t.resolveInfo = r;

            result.add(t);
        }

        return result;
    }
}
