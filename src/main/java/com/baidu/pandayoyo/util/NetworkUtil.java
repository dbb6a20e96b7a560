/*
 * Reports whether the device's active network is connected, and downloads a URL's whole body into
 * memory. fetchBytes opens a new connection on each call, rejects a non-2xx status before reading,
 * and closes the stream and disconnects in a finally block, including when it throws.
 */
package com.baidu.pandayoyo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Network state, and plain downloads.
 */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    /**
     * True when the active network is connected.
     */
    public static boolean isConnected(Context context) {
        // A null context reports no network instead of throwing.
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, getActiveNetworkInfo gives null, so this returns false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Same as {@link #isConnected}.
     */
    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    /**
     * The body of a GET on the url. A status other than 2xx throws an IOException.
     */
    public static byte[] fetchBytes(Context context, String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        conn.setInstanceFollowRedirects(true);
        InputStream in = null;
        try {
            int code = conn.getResponseCode();
            // Only 200 to 299 pass; a 404, for example, throws "HTTP 404 for " plus the url.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // The body is read in 4096-byte chunks until end of stream and is held whole in
            // memory.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            // When the status check throws, in is still null, so only the connection is released.
            if (in != null) {
                in.close();
            }
            conn.disconnect();
        }
    }
}
