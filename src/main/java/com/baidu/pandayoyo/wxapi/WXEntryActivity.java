/*
 * Short-lived activity that WeChat's replies arrive in. onCreate hands the launching intent to a
 * fresh API object, which calls back into onResp, and the activity then finishes without showing
 * anything. Authorization replies become a pending code in AccountManager, and only successful
 * share replies change stored settings.
 */
package com.baidu.pandayoyo.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.pandayoyo.AppSettings;
import com.baidu.pandayoyo.account.manager.AccountManager;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Receives WeChat's answers: an authorization hands its code (or "-2" when refused) to
 * AccountManager for LoginActivity, and a successful share is remembered in the settings.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		api.handleIntent(getIntent(), this);
		// Closes right after dispatch, since the activity exists only to receive the reply.
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp instanceof SendAuth.Resp) {
			// Every non-OK error code, not just a refusal, becomes "-2".
			AccountManager.getInstance().setPendingCode(
					resp.errCode == BaseResp.ErrCode.ERR_OK ? ((SendAuth.Resp) resp).code : "-2");
		} else if (resp instanceof SendMessageToWX.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
			// Failed or cancelled shares leave the stored flag unchanged.
			AppSettings.markShareSuccess();
		}
	}
}
