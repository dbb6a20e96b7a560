/*
 * Finds activities that accept ACTION_SEND for images or plain text and offers them as share
 * targets. Each activity the package manager returns becomes a ShareItem, and the results are
 * filtered to the packages in shares or to one activity class. shareAction then sends an explicit
 * intent to the chosen item's component. For picture items with files, it attaches them as
 * FileProvider content URIs; otherwise it sends text. Every lookup queries the package manager
 * again, so the results reflect the apps installed right now.
 */
package com.baidu.pandayoyo.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.baidu.pandayoyo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SystemShareUtils {

	public final static String TYPE_IMAGE="image/*";
	public final static String TYPE_TEXT="text/plain";

	private static final List<ShareItem> imageList = new ArrayList<ShareItem>();
	private static final List<ShareItem> textList = new ArrayList<ShareItem>();
	static{
		imageList.add(new ShareItem(R.drawable.share_moments, "朋友圈", "com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
		imageList.add(new ShareItem(R.drawable.share_wechat, "微信", "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
		

		textList.add(new ShareItem(R.drawable.share_wechat, "微信", "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
	}

	/**
	 * getShareItems keeps only resolved activities whose package equals an entry here, and groups
	 * them in the order of this array.
	 */
	private final static String[] shares = {
		"com.tencent.mm",//微信、朋友圈
		};
	public static ShareItem getShareWechatImage(Context context){
		List<ShareItem> imageItems = getImageShareItems(context);
		for(int i=0;i<shares.length;i++){
			for(int j=0;j<imageItems.size();j++){
				ShareItem item = imageItems.get(j);
				if("com.tencent.mm".equals(item.packageName) && "com.tencent.mm.ui.tools.ShareImgUI".equals(item.name) ){
					return item;
				}
			}
		}
		return null;
	}
	/**
	 * Same lookup as getShareWechatImage, but it matches the ShareToTimeLineUI activity instead.
	 */
	public static ShareItem getShareMomentsImage(Context context){
		List<ShareItem> imageItems = getImageShareItems(context);
		for(int i=0;i<shares.length;i++){
			for(int j=0;j<imageItems.size();j++){
				ShareItem item = imageItems.get(j);
				if("com.tencent.mm".equals(item.packageName) && "com.tencent.mm.ui.tools.ShareToTimeLineUI".equals(item.name)){
					return item;
				}
			}
		}
		return null;
	}

	/**
	 * With one entry in shares, the result is every installed activity of that package that
	 * accepts the chosen type, in resolver order. It is an empty list when none match.
	 */
	public static List<ShareItem> getShareItems(Context context,boolean isImage){
		List<ShareItem> list = new ArrayList<ShareItem>();
		if(isImage){
			List<ShareItem> imageItems = getImageShareItems(context);
			for(int i=0;i<shares.length;i++){
				for(int j=0;j<imageItems.size();j++){
					ShareItem item = imageItems.get(j);
					if(shares[i].equals(item.packageName)){
						list.add(item);
					}
				}
			}
		}else{
			List<ShareItem> textItems = getTextShareItems(context);
			for(int i=0;i<shares.length;i++){
				for(int j=0;j<textItems.size();j++){
					ShareItem item = textItems.get(j);
					if(shares[i].equals(item.packageName)){
						list.add(item);
					}
				}
			}
		}
		return list;
	}


	private static List<ShareItem> getTextShareItems(Context context){
		List<ShareItem> shareItems = new ArrayList<ShareItem>();
		// Mirrors an implicit send intent, so the query returns only activities that could receive
		// such a send.
		Intent intent= new Intent(Intent.ACTION_SEND,null);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setType(TYPE_TEXT);
		final PackageManager pManager = context.getPackageManager();
		List<ResolveInfo> resolveInfos = pManager.queryIntentActivities( intent,  0);
		for(int i=0;i<resolveInfos.size();i++){
			ResolveInfo info = resolveInfos.get(i);
			ShareItem item = new ShareItem();
			// isPicture false makes shareAction send this target text only.
			item.isPicture = false;
			item.packageName = info.activityInfo.packageName;
			item.name = info.activityInfo.name;
			item.resolveInfo = info;
			shareItems.add(item);
		}
		return shareItems;
	}
	private static List<ShareItem> getImageShareItems(Context context){
		List<ShareItem> shareItems = new ArrayList<ShareItem>();

		Intent intent= new Intent(Intent.ACTION_SEND,null);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setType(TYPE_IMAGE);
		final PackageManager pm = context.getPackageManager();
		List<ResolveInfo> resolveInfos = pm.queryIntentActivities( intent,  0);
		for(int i=0;i<resolveInfos.size();i++){
			ResolveInfo info = resolveInfos.get(i);
			ShareItem item = new ShareItem();
			// isPicture true lets shareAction attach files to this target as streams.
			item.isPicture = true;
			item.packageName = info.activityInfo.packageName;
			item.name = info.activityInfo.name;
			item.resolveInfo = info;
			shareItems.add(item);
		}
		return shareItems;
	}

	/**
	 * The intent is explicit, so shareItem's packageName and name must name an installed activity.
	 * photo may be empty or null.
	 */
	public static void shareAction(Context context,ShareItem shareItem, String title, String content, File... photo){
		final Intent intent = new Intent();
		intent.setComponent(new ComponentName(shareItem.packageName,shareItem.name));
		// A text send is used when the item is not a picture target or when no files are given,
		// even for an image item.
		if(shareItem.isPicture&&photo!=null&&photo.length!=0){
			// SEND_MULTIPLE with a URI list in EXTRA_STREAM is used even for a single file.
			intent.setAction(Intent.ACTION_SEND_MULTIPLE);
			intent.setType(TYPE_IMAGE);
			ArrayList<Uri> imageUris = new ArrayList<Uri>();
			for(int i=0;i<photo.length;i++){
				// The authority is this app's package name plus ".fileprovider", so for package
				// a.b it is a.b.fileprovider. getUriForFile throws IllegalArgumentException for a
				// file outside the provider's configured paths.
				Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", photo[i]);
				imageUris.add(uri);
			}
			intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
			// Without this grant, the receiving activity could not open the content URIs.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}else{
			intent.setAction(Intent.ACTION_SEND);
			intent.setType(TYPE_TEXT);
		}
		// The subject, title and text extras are set on both the image and the text branch.
		intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_to));
		intent.putExtra(Intent.EXTRA_TITLE, title);
		intent.putExtra(Intent.EXTRA_TEXT, content);// 分享的内容
		//非Activity的context启动Activity需要FLAG_ACTIVITY_NEW_TASK
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// startActivity throws ActivityNotFoundException if the component is not installed.
		context.startActivity(intent);
	}

}
