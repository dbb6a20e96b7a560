/*
 * Starts an activity picked by the integer "UI" value in a Bundle, copying the bundle's entries
 * into the launching Intent. It also reports whether the application's AppContext is ready and
 * asks it to prepare. The start method looks the class up in a static table and falls back to code
 * 1 when no bundle is given.
 */
package com.baidu.pandayoyo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import com.baidu.pandayoyo.common.WebViewActivity;

public final class ActivityNavigator {

  /**
   * Maps "UI" codes to activity classes, where 1 opens MainActivity and 2 opens WebViewActivity;
   * the static block fills it once.
   */
  private static SparseArray<Class<?>> activityClasses = new SparseArray<Class<?>>();

  static {
    activityClasses.append(1, MainActivity.class);
    activityClasses.append(2, WebViewActivity.class);
  }

  public static void start(Context context, Bundle extras) {
    // With no bundle, the code defaults to UI code 1, which is MainActivity.
    if (null == extras) {
      extras = new Bundle();
      extras.putInt("UI", 1);
    }
    Intent intent = new Intent();
    intent.setClass(context, activityClasses.get(extras.getInt("UI")));
    copyExtras(extras, intent);
    // The new-task flag lets a non-activity context, such as the application context, start the
    // activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  private static void copyExtras(Bundle extras, Intent intent) {
    // Strings, ints and booleans keep their type; any other value is copied as its toString, and
    // null becomes an empty string.
    for (String key : extras.keySet()) {
      Object value = extras.get(key);
      if (value instanceof String) {
        intent.putExtra(key, value.toString());
      } else if (value instanceof Integer) {
        intent.putExtra(key, Integer.valueOf(value.toString()));
      } else if (value instanceof Boolean) {
        intent.putExtra(key, Boolean.valueOf(value.toString()));
      } else {
        intent.putExtra(key, null != value ? value.toString() : "");
      }
    }
  }

  /**
   * 返回AppContext是否已就绪
   */
  public static boolean isReady(Context context) {
    return ((AppContext) context.getApplicationContext()).isReady();
  }

  /**
   * 让AppContext进行准备
   */
  public static void prepare(Context context) {
    ((AppContext) context.getApplicationContext()).prepare();
  }

}
