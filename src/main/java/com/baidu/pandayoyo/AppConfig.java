/*
 * Stores key/value settings either in the Android shared preferences named "appconfig" or in a
 * Java properties file inside the private "appconfig" directory, chosen by storageMode through
 * StorageModeSwitchMap. The constructor fills the static context, preferences and editor that
 * putValue and getValue share. Until it runs, those are null, so reads return the caller's default
 * and writes store nothing. In file mode every call reloads the whole file, and every write
 * rewrites it in full.
 */
package com.baidu.pandayoyo;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public final class AppConfig {

	/**
	 * Its value minus one indexes StorageModeSwitchMap.modes, whose entry picks the switch case:
	 * PREFERENCES maps to case 1, the shared preferences branch.
	 */
	private static final int storageMode = StorageModes.PREFERENCES;
	private static Context context;
	private static SharedPreferences preferences;
	private static SharedPreferences.Editor editor;

	public AppConfig(final Context context) {
		AppConfig.context = context;
		AppConfig.preferences = context.getSharedPreferences("appconfig", Context.MODE_PRIVATE);
		AppConfig.editor = preferences.edit();
	}

	/**
	 * Reads the file "appconfig" in the private "appconfig" directory. Any failure, whether a
	 * missing file or a null context, leaves the returned Properties empty, so callers fall back
	 * to their defaults.
	 */
	private static Properties loadProperties() {
		FileInputStream fis = null;
		Properties props = new Properties();
		try {
			File dirConf = context.getDir("appconfig", Context.MODE_PRIVATE);
			fis = new FileInputStream(dirConf.getPath() + File.separator + "appconfig");
			props.load(fis);
		} catch (Exception e) {
			// a missing or unreadable file yields empty properties
		} finally {
			try {
				fis.close();
			} catch (Exception e) {
			}
		}
		return props;
	}

	/**
	 * Returns whether the write took effect. File mode stores String.valueOf(object), so null
	 * becomes "null". Preferences mode stores only String, Integer, Long, Boolean and Float; any
	 * other type, null included, writes nothing and returns false. Otherwise it returns commit's
	 * result.
	 */
	public static boolean putValue(final String key, final Object object) {
		boolean dirty = false;
		switch (StorageModeSwitchMap.modes[storageMode - 1]) {
			case 2: // properties file
				// Loading first keeps every other key, since the store below replaces the whole
				// file.
				Properties props = loadProperties();
				props.setProperty(key, String.valueOf(object));
				FileOutputStream fos = null;
				try {
					File dirConf = context.getDir("appconfig", Context.MODE_PRIVATE);
					File conf = new File(dirConf, "appconfig");
					fos = new FileOutputStream(conf);
					props.store(fos, null);
					fos.flush();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						fos.close();
					} catch (Exception e2) {
					}
				}
				// reported as written even when storing failed
				dirty = true;
				break;
			case 1: // shared preferences
				if (null != editor) {
					if (object instanceof String) {
						editor.putString(key, String.valueOf(object));
						dirty = editor.commit();
					} else if (object instanceof Integer) {
						editor.putInt(key, Integer.valueOf(String.valueOf(object)));
						dirty = editor.commit();
					} else if (object instanceof Long) {
						editor.putLong(key, Long.valueOf(String.valueOf(object)));
						dirty = editor.commit();
					} else if (object instanceof Boolean) {
						editor.putBoolean(key, Boolean.valueOf(String.valueOf(object)));
						dirty = editor.commit();
					} else if (object instanceof Float) {
						editor.putFloat(key, Float.valueOf(String.valueOf(object)));
						dirty = editor.commit();
					}
				}
		}
		return dirty;
	}

	/**
	 * The default object also picks the typed getter. File mode always returns a String, for
	 * example "0.0" for a missing key with default 0f. In preferences mode a key stored with
	 * another type makes the typed getter throw ClassCastException.
	 */
	public static Object getValue(final String key, final Object object) {
		Object value = object;
		switch (StorageModeSwitchMap.modes[storageMode - 1]) {
			case 2: // properties file
				value = loadProperties().getProperty(key, String.valueOf(object));
				break;
			case 1: // shared preferences
				if (object instanceof String) {
					value = null != preferences ? preferences.getString(key, String.valueOf(object)) : String.valueOf(object);
				} else if (object instanceof Integer) {
					value = null != preferences ? preferences.getInt(key, (Integer) object) : object;
				} else if (object instanceof Long) {
					value = null != preferences ? preferences.getLong(key, (Long) object) : object;
				} else if (object instanceof Boolean) {
					value = null != preferences ? preferences.getBoolean(key, (Boolean) object) : object;
				} else if (object instanceof Float) {
					value = null != preferences ? preferences.getFloat(key, (Float) object) : object;
				} else {
					// other types are read from the properties file
					value = loadProperties().getProperty(key, String.valueOf(object));
				}
		}
		return value;
	}

}
