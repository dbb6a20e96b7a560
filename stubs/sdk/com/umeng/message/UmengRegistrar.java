// Stand-in for the Umeng push SDK: the device token that push registration gives this install.
// It is made once and kept in the app's preferences, so it stays the same across starts.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class UmengRegistrar {
    private UmengRegistrar() {
    }

    public static synchronized String getRegistrationId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("umeng_push_stand_in", Context.MODE_PRIVATE);
        String token = prefs.getString("device_token", null);
        if (token == null) {
            token = (UUID.randomUUID().toString() + UUID.randomUUID().toString()).replace("-", "").substring(0, 44);
            prefs.edit().putString("device_token", token).apply();
        }
        return token;
    }
}
