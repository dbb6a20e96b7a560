/*
 * Customises how Umeng push messages are handled. Custom messages are passed to the main looper of
 * appContext and run there by a CustomMessageRunnable. Notifications whose builder_id is 1 use a
 * custom RemoteViews layout with the message title, text and icons, on a "push" channel that is
 * created when needed. Every other builder_id uses the library's default notification.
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

final class CustomMessageHandler extends UmengMessageHandler {
    final AppContext appContext;

    CustomMessageHandler(AppContext appContext) {
        this.appContext = appContext;
    }

    @Override
    public void dealWithCustomMessage(Context context, UMessage msg) {
        // Posting to the main looper lets the runnable touch UI state, because this callback
        // itself may run on another thread.
        Handler handler = new Handler(appContext.getMainLooper());
        handler.post(new CustomMessageRunnable(this, msg, context));
    }

    @Override
    public Notification getNotification(Context context, UMessage msg) {
        Notification notification;
        // Only builder_id 1 gets the custom layout. Any other id, including 0, falls to default.
        switch (msg.builder_id) {
            case 1:
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "push");
                // From Android 8 on, a notification shows only on a channel that exists.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel(
                            "push", context.getString(R.string.la_messages), NotificationManager.IMPORTANCE_DEFAULT));
                }
                RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.layout_custom_notification_view);
                myNotificationView.setTextViewText(R.id.notification_title, msg.title);
                myNotificationView.setTextViewText(R.id.notification_text, msg.text);
                myNotificationView.setImageViewBitmap(R.id.notification_large_icon, getLargeIcon(context, msg));
                myNotificationView.setImageViewResource(R.id.notification_small_icon, getSmallIconId(context, msg));
                builder.setSmallIcon(getSmallIconId(context, msg));
                builder.setContent(myNotificationView);
                notification = builder.build();
                // The same RemoteViews is also set directly as contentView, so the built
                // notification shows the custom layout.
                notification.contentView = myNotificationView;
                break;
            default:
                notification = super.getNotification(context, msg);
        }
        return notification;
    }
}
