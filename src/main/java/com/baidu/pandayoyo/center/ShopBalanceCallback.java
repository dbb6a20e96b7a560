/*
 * Applies a user-info reply to the shop. On success it stores the new coin count in the cached
 * account token, redraws the goods list and writes the balance text.
 */
package com.baidu.pandayoyo.center;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.Response;
import com.baidu.pandayoyo.abs.ResponseCallback;
import com.baidu.pandayoyo.account.manager.AccountManager;
import com.baidu.pandayoyo.center.entity.UserInfo;
import com.baidu.pandayoyo.core.BaseProtocol;

final class ShopBalanceCallback implements ResponseCallback<UserInfo> {
	final ShopActivity activity;

	ShopBalanceCallback(ShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCallback(int code, Response<UserInfo> response) {
		if (BaseProtocol.showError(activity, code, response, R.string.load_user_info_failure)) {
			return;
		}
		AccountManager.getInstance().getAccountToken().coin = response.body.coin;
		activity.adapter.notifyDataSetChanged();
		// Above 100000 coins the count is shown in rounded units of 万 (ten thousand). For example,
		// 123456 becomes 12.3456 and then 12万. Exactly 100000 still prints in full.
		if (response.body.coin > 100000) {
			activity.balanceView.setText(Math.round(response.body.coin / 10000f) + "万" + activity.getString(R.string.coins));
		} else {
			activity.balanceView.setText(response.body.coin + activity.getString(R.string.coins));
		}
	}
}
