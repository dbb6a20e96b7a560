// Stand-in for the Umeng push SDK: push registration, aliases, and delivery of messages to the
// app. There is no push server: deliver(UMessage) is how a test or the start command pushes a
// message. A custom message goes to the handler's dealWithCustomMessage; a notification message
// is built by the handler's getNotification and posted, its click broadcast to the app as
// <package>.intent.navigation with extras "message" (the message JSON) and "bundle" (its extra
// map), its dismissal as <package>.intent.notification with "message".
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class PushAgent {
    private static PushAgent instance;

    private final Context context;
    private boolean enabled;
    private Class<?> pushIntentServiceClass;
    private UmengMessageHandler messageHandler;
    /** alias type -> alias */
    private final Map<String, String> aliases = new HashMap<String, String>();
    private int lastNotificationId;

    private PushAgent(Context context) {
        this.context = context;
    }

    /** One agent per application (a new application, as each test has, gets a new one). */
    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new PushAgent(app);
        }
        return instance;
    }

    public void onAppStart() {
        System.out.println("[push stand-in] app start");
    }

    public synchronized void enable() {
        enabled = true;
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }

    public synchronized void setPushIntentServiceClass(Class<?> serviceClass) {
        pushIntentServiceClass = serviceClass;
    }

    public synchronized void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public synchronized UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public synchronized boolean addAlias(String alias, String type) {
        aliases.put(type, alias);
        System.out.println("[push stand-in] alias " + type + "=" + alias);
        return true;
    }

    public synchronized String getAlias(String type) {
        return aliases.get(type);
    }

    /** Hands a message to the app as the push service would on its arrival. */
    public void deliver(UMessage msg) {
        UmengMessageHandler handler;
        int id;
        synchronized (this) {
            handler = messageHandler != null ? messageHandler : new UmengMessageHandler();
            id = ++lastNotificationId;
        }
        System.out.println("[push stand-in] deliver " + msg.display_type + " msg_id=" + msg.msg_id + " title=" + msg.title);
        if (UMessage.DISPLAY_TYPE_CUSTOM.equals(msg.display_type)) {
            handler.dealWithCustomMessage(context, msg);
            return;
        }
        Notification notification = handler.getNotification(context, msg);
        if (notification == null) {
            return;
        }
        if (notification.contentIntent == null) {
            Intent click = broadcast(".intent.navigation", msg);
            click.putExtra("bundle", toBundle(msg.getRaw().optJSONObject("extra")));
            notification.contentIntent = PendingIntent.getBroadcast(context, id * 2, click,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        if (notification.deleteIntent == null) {
            notification.deleteIntent = PendingIntent.getBroadcast(context, id * 2 + 1, broadcast(".intent.notification", msg),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
    }

    private Intent broadcast(String actionSuffix, UMessage msg) {
        Intent intent = new Intent(context.getPackageName() + actionSuffix);
        intent.setPackage(context.getPackageName());
        intent.putExtra("message", msg.toString());
        return intent;
    }

    /** The extra map with its JSON types: numbers stay int, booleans stay boolean. */
    private static Bundle toBundle(JSONObject extra) {
        if (extra == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        for (Iterator<String> keys = extra.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = extra.opt(key);
            if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else {
                bundle.putString(key, String.valueOf(value));
            }
        }
        return bundle;
    }
}
