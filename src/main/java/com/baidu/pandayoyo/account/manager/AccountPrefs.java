/*
 * Removes the four account keys that saveToken writes to the account_pref file and leaves any
 * other keys there; commit writes synchronously.
 */
package com.baidu.pandayoyo.account.manager;

import android.content.Context;
import android.content.SharedPreferences;

public final class AccountPrefs {

	public static void clear(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences("account_pref", Context.MODE_PRIVATE).edit();
		editor.remove("account_token");
		editor.remove("account_uid");
		editor.remove("account_nickname");
		editor.remove("account_avatar");
		editor.commit();
	}
}
