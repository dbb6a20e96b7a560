package com.baidu.pandayoyo;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
