package com.baidu.pandayoyo;

/**
 * Maps each mode constant, at index constant minus one, to the case number used by the switches in
 * AppConfigStore.
 */
final class ConfigModeMap {
    static final int[] modeMap = new int[ConfigMode.values().length];

    static {
        try {
            modeMap[ConfigMode.SHARED_PREFS - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            modeMap[ConfigMode.PROPERTIES_FILE - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
