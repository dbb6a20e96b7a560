/*
 * Umeng push handler that builds notifications and routes custom messages. A message with
 * builder_id 1 gets a notification from a custom RemoteViews layout holding its title, text and
 * icons, posted on a "push" channel. Any other builder id falls back to the library's default
 * notification. Custom messages, with their context, go to a CustomMessageHandler built on
 * appContext.
 */
package com.baidu.pandayoyo;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

final class PushMessageHandler extends UmengMessageHandler {

	/**
	 * Supplies the main looper for custom messages and is handed to each CustomMessageHandler.
	 */
	final AppContext appContext;

	PushMessageHandler(AppContext appContext) {
		this.appContext = appContext;
	}

	@Override
	public final Notification getNotification(final Context context, final UMessage message) {
		Notification notification = null;
		// The builder id comes with the message, so the sender chooses between the custom layout
		// and the default one.
		switch (message.builder_id) {
			case 1:
				NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "push");
				// From Android 8 on, a notification shows only on a channel that exists.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel(
							"push", context.getString(R.string.la_messages), NotificationManager.IMPORTANCE_DEFAULT));
				}
				RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.layout_custom_notification_view);
				myNotificationView.setTextViewText(R.id.notification_title, message.title);
				myNotificationView.setTextViewText(R.id.notification_text, message.text);
				myNotificationView.setImageViewBitmap(R.id.notification_large_icon, getLargeIcon(context, message));
				myNotificationView.setImageViewResource(R.id.notification_small_icon, getSmallIconId(context, message));
				// Android will not post a notification without a small icon on the builder, even
				// though the custom view shows its own copy.
				builder.setSmallIcon(getSmallIconId(context, message));
				builder.setContent(myNotificationView);
				notification = builder.build();
				notification.contentView = myNotificationView;
				break;
			default:
				notification = super.getNotification(context, message);
		}
		return notification;
	}

	@Override
	public final void dealWithCustomMessage(final Context context, final UMessage message) {
		// Posting to the main looper runs CustomMessageRunnable on the application's main thread, not
		// the calling one.
		new Handler(appContext.getMainLooper()).post(new CustomMessageRunnable(new CustomMessageHandler(appContext), message, context));
	}

}
