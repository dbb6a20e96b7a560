/*
 * Maps each storage mode constant, offset by one, to the AppConfigStore branch: 1 for preferences,
 * 2 for file.
 */
package com.baidu.pandayoyo;

final class ConfigModeMap {
    static final int[] modeMap = new int[StorageModes.values().length];

    static {
        try {
            modeMap[StorageModes.PREFERENCES - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            modeMap[StorageModes.FILE - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
