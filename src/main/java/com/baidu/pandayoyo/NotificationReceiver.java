/*
 * Records that a push notification was dismissed by passing its JSON "message" extra to Umeng
 * tracking; other actions are ignored.
 */
package com.baidu.pandayoyo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.pandayoyo.util.Logger;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if("com.baidu.pandayoyo.intent.notification".equals(intent.getAction())) {
            // A null or invalid JSON message throws inside the try, is printed, and nothing is
            // tracked.
            try {
                final String msg = intent.getStringExtra("message");
                Logger.e(NotificationReceiver.class.getSimpleName(), "doUmengMessage:" + msg);
                UMessage uMsg = new UMessage(new JSONObject(msg));
                UTrack.getInstance(context).trackMsgDismissed(uMsg);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
