/*
 * Reads and writes app settings either in private SharedPreferences named "appconfig" or in a
 * Properties file "appconfig" inside the app directory of the same name. The constructor must run
 * before any static call, since it sets the static context, prefs and editor that get, put and
 * loadProperties share. With mode fixed at PREFERENCES, ConfigModeMap.modeMap selects branch 1.
 * Branch 2 handles the properties file. Branch 1 also falls through to branch 2 in get for values
 * that aren't String, Integer, Long, Boolean or Float.
 */
package com.baidu.pandayoyo;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public final class AppConfigStore {
    private static final String configName = "appconfig";
    private static final int mode = StorageModes.PREFERENCES;
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;
    private static Context context;

    public AppConfigStore(Context context) {
        AppConfigStore.context = context;
        prefs = context.getSharedPreferences(configName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Returns the stored value, typed like defaultValue. If prefs is still null, a supported
     * default comes back unchanged, with a String default passed through String.valueOf. For any
     * other type the properties file is read and the result is always a String, e.g. a Double
     * default of 1.5 with no entry returns "1.5".
     */
    public static Object get(String key, Object defaultValue) {
        switch (ConfigModeMap.modeMap[mode-1]) {
            case 1:
                if (defaultValue instanceof String) {
                    defaultValue = prefs != null ? prefs.getString(key, String.valueOf(defaultValue)) : String.valueOf(defaultValue);
                    break;
                } else if (defaultValue instanceof Integer) {
                    defaultValue = prefs != null ? Integer.valueOf(prefs.getInt(key, (Integer)defaultValue)) : defaultValue;
                    break;
                } else if (defaultValue instanceof Long) {
                    defaultValue = prefs != null ? Long.valueOf(prefs.getLong(key, (Long)defaultValue)) : defaultValue;
                    break;
                } else if (defaultValue instanceof Boolean) {
                    defaultValue = prefs != null ? Boolean.valueOf(prefs.getBoolean(key, (Boolean)defaultValue)) : defaultValue;
                    break;
                } else if (defaultValue instanceof Float) {
                    defaultValue = prefs != null ? Float.valueOf(prefs.getFloat(key, (Float)defaultValue)) : defaultValue;
                    break;
                }
                // any other type is looked up in the properties file
            case 2:
                defaultValue = loadProperties().getProperty(key, String.valueOf(defaultValue));
                break;
        }
        return defaultValue;
    }

    /**
     * Any failure is swallowed, including a null context or a missing file, so the caller then
     * gets an empty Properties. The null check on fis is replaced by a caught exception from
     * close.
     */
    private static Properties loadProperties() {
        Properties config = new Properties();
        FileInputStream fis = null;
        try {
            File dir = context.getDir(configName, 0);
            fis = new FileInputStream(dir.getPath() + File.separator + configName);
            config.load(fis);
        } catch (Exception e) {
        } finally {
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        return config;
    }

    /**
     * Returns whether the value was saved. In branch 1 it returns false if the editor is null or
     * the type is not one of the five supported ones. Numbers and booleans go through
     * String.valueOf and are parsed back, e.g. Integer 5 becomes "5" and then 5.
     */
    public static boolean put(String key, Object value) {
        boolean result = false;
        switch (ConfigModeMap.modeMap[mode-1]) {
            case 1:
                if (editor != null) {
                    if (value instanceof String) {
                        editor.putString(key, String.valueOf(value));
                        result = editor.commit();
                    } else if (value instanceof Integer) {
                        editor.putInt(key, Integer.valueOf(String.valueOf(value)));
                        result = editor.commit();
                    } else if (value instanceof Long) {
                        editor.putLong(key, Long.valueOf(String.valueOf(value)));
                        result = editor.commit();
                    } else if (value instanceof Boolean) {
                        editor.putBoolean(key, Boolean.valueOf(String.valueOf(value)));
                        result = editor.commit();
                    } else if (value instanceof Float) {
                        editor.putFloat(key, Float.valueOf(String.valueOf(value)));
                        result = editor.commit();
                    }
                }
                break;
            case 2:
                // Loading first keeps the existing entries, because store rewrites the whole file
                // with only what config holds.
                Properties config = loadProperties();
                config.setProperty(key, String.valueOf(value));
                FileOutputStream out = null;
                try {
                    File dir = context.getDir(configName, 0);
                    File configFile = new File(dir, configName);
                    out = new FileOutputStream(configFile);
                    config.store(out, null);
                    out.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        out.close();
                    } catch (Exception e) {
                    }
                }
                // reported as stored even when writing the file failed
                result = true;
                break;
        }
        return result;
    }
}
