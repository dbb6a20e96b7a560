/*
 * Builds an object from a fully qualified class name through its no-argument constructor,
 * returning null instead of throwing when the class cannot be loaded or instantiated.
 */
package org.android.agoo.proxy;

import android.util.Log;

public final class ProxyFactory {
    public static final <T> T getInstance(String str) {
        T t = null;
        try {
            // Null is the fallback, so any failure yields null.
            return newInstance(str, null);
        } catch (Throwable e) {
            Log.w("ProxyFactroy", "instance_update", e);
            return t;
        }
    }

    private static <T> T newInstance(String str, T t) {
        try {
            Log.v("ProxyFactroy", "getInstance[base] successfully");
            // The cast to T is erased, so a type mismatch only throws where the caller assigns the
            // result.
            return (T) Class.forName(str).newInstance();
        } catch (Throwable e) {
            Log.w("ProxyFactroy", "instance_base", e);
            return t;
        }
    }
}
