package com.baidu.pandayoyo.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts. Callers on other threads (the web page bridge, for one) are moved onto the main
 * thread, where a toast must be made.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void show(final Context context, final String text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Shows an error message; an empty message shows nothing.
     */
    public static void showError(Context context, String message) {
        if (!TextUtils.isEmpty(message)) {
            show(context, message);
        }
    }
}
