// Stand-in for the Tencent QQ SDK: plays an installed QQ client that accepts every share. Each
// share is printed and kept in lastShareParams for tests and the start command.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public final class Tencent {
    public static volatile Bundle lastShareParams;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        lastShareParams = new Bundle(params);
        StringBuilder line = new StringBuilder("[qq stand-in] share appId=").append(appId);
        for (String key : params.keySet()) {
            line.append(' ').append(key).append('=').append(params.get(key));
        }
        System.out.println(line);
    }
}
