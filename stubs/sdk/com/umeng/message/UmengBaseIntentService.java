// Stand-in for the Umeng push SDK: the base of the app's push intent service. PushAgent starts the
// service that the app set with each message it delivers, the message's JSON in the extra
// MESSAGE_BODY; the service hands the intent to onMessage, then stops.
package com.umeng.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class UmengBaseIntentService extends Service {
    public static final String MESSAGE_BODY = "body";

    protected abstract void onMessage(Context context, Intent intent);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onMessage(this, intent);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
