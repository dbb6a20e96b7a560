// Stand-in for the Umeng push SDK: push registration, aliases, the app's message handler, and
// delivery of messages to the app. There is no push server: deliver(UMessage) is how a test or the
// start command pushes a message; it goes to the push intent service that the app set
// (a subclass of UmengBaseIntentService), as the push service hands it on.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.Map;

public final class PushAgent {
    private static PushAgent instance;

    private final Context context;
    private boolean enabled;
    private Class<?> pushIntentServiceClass;
    private UmengMessageHandler messageHandler;
    /** alias type -> alias */
    private final Map<String, String> aliases = new HashMap<String, String>();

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

    /** Hands a message to the app as the push service does on its arrival: to the push intent service set. */
    public void deliver(UMessage msg) {
        Class<?> service;
        synchronized (this) {
            service = pushIntentServiceClass;
        }
        System.out.println("[push stand-in] deliver " + msg.display_type + " msg_id=" + msg.msg_id + " title=" + msg.title);
        context.startService(new Intent(context, service).putExtra(UmengBaseIntentService.MESSAGE_BODY, msg.toString()));
    }
}
