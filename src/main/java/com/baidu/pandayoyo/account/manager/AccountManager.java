/*
 * Holds the single in-process account state. sync restores a saved account through TokenLoader and
 * has the server confirm it. saveToken installs an account, persists its basic fields, uploads
 * records from RecordDao.loadUnuploaded, registers a push alias and may show the VIP reminder.
 * logout clears both memory and prefs. The token and syncing fields are package-private so
 * TokenLoader and LoginCallback can set them directly.
 */
package com.baidu.pandayoyo.account.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.pandayoyo.AppConfig;
import com.baidu.pandayoyo.AppContext;
import com.baidu.pandayoyo.account.entity.AccountToken;
import com.baidu.pandayoyo.db.EnvelopeRecord;
import com.baidu.pandayoyo.db.RecordDao;
import com.baidu.pandayoyo.moneygrab.commit.CommitRequest;
import com.baidu.pandayoyo.util.DateFormatter;
import com.baidu.pandayoyo.view.dialog.DaysLeftDialog;

import java.util.List;

public final class AccountManager {
	private static AccountManager instance;

	/**
	 * The current account, or null when logged out.
	 */
	AccountToken token;
	/**
	 * True while a sync is in flight; TokenLoader.loadToken sets it and it or LoginCallback clears
	 * it, so repeated sync calls start only one load.
	 */
	boolean syncing = false;
	private String pendingCode;

	public static AccountManager getInstance() {
		AccountManager manager = instance;
		if (manager == null) {
			instance = manager = new AccountManager();
		}
		return manager;
	}

	public void logout(Context context) {
		token = null;
		AccountPrefs.clear(context);
	}

	public void sync(Context context) {
		if (!syncing) {
			new TokenLoader(this, context).loadToken();
		}
	}

	public boolean isLoggedIn() {
		return token != null && !TextUtils.isEmpty(token.token);
	}

	public String getTokenString() {
		return token != null ? token.token : null;
	}

	public int getUid() {
		// 0 means no account is held.
		return token != null ? token.uid : 0;
	}

	public AccountToken getAccountToken() {
		return token;
	}

	public void saveToken(AccountToken tk) {
		this.token = tk;
		// Only these four fields are persisted; vip, envelope, coin and time fields stay in memory
		// until the next sync refreshes them from the server.
		SharedPreferences sp = AppContext.getInstance().getSharedPreferences("account_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("account_token", tk.token);
		editor.putInt("account_uid", tk.uid);
		editor.putString("account_nickname", tk.nickname);
		editor.putString("account_avatar", tk.avatar);
		editor.commit();
		// The upload below reads uid and token back through getInstance(), so the assignment of
		// token above must come first.
		List<EnvelopeRecord> records = RecordDao.getInstance().loadUnuploaded(AppContext.getInstance());
		if (records.size() > 0) {
			CommitRequest.create(AppContext.getInstance(), AccountManager.getInstance().getUid(), AccountManager.getInstance()
					.getTokenString(), records).request(new RewardUploadCallback(this, records));
		}
		// Push alias registration runs on its own thread, so the save does not wait for it.
		new Thread(new PushAliasTask(this, tk.uid)).start();
		remindVip();
	}

	/** Called on each save and by the home screen once it loads, which the reminder shows on. */
	public void remindVip() {
		boolean vip = token != null && token.vip;
		long left = vip ? token.vipLastTime : 0;

		// The reminder shows only for a VIP whose vipLastTime is above 0 and below 72*60*60 =
		// 259200; e.g. 100000 qualifies, while 300000 or 0 do not.
		if (vip && left < 72 * 60 * 60 && left > 0) {
			// The default date is never today, so a first run always passes the once-per-day
			// check.
			String lastRemindDate = (String) AppConfig.getValue("daily_remind", "2000-01-01");
			//当天只提示一次
			if (!DateFormatter.isToday(lastRemindDate)) {
				String currentDate = DateFormatter.today();
				if (AppContext.isMainLoaded()) {

					Context context = AppContext.getMainActivity();
					new DaysLeftDialog(context, AccountManager.getInstance().getAccountToken().vipLastTime);
					// The date is saved only when the dialog is shown. Before the home screen
					// loads, the reminder waits for it.
					AppConfig.putValue("daily_remind", currentDate);
				}

			}
		}

	}

	public void setPendingCode(String code) {
		this.pendingCode = code;
	}

	/**
	 * 获取并只使用（取走）一次
	 */
	public String takePendingCode() {
		// A second take returns null until setPendingCode is called again.
		String code = this.pendingCode;
		this.pendingCode = null;
		return code;
	}
}
