/*
 * Bottom settings panel whose items each flip a selected state and write it to AppSettings on
 * click. Three items need a prior successful share through ensureShared, one needs
 * AppSettings.isCommonSuccess and shows RateAppDialog otherwise, and one is ungated. The login
 * item starts a login when signed out; when signed in it shows a toast for a VIP account and the
 * share sheet for any other account. onInitView restores each item from AppSettings and
 * pre-selects the VIP item, and show() resizes the window after it appears.
 */
package com.baidu.pandayoyo.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.pandayoyo.AppSettings;
import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.BaseDialog;
import com.baidu.pandayoyo.account.LoginRouter;
import com.baidu.pandayoyo.account.manager.AccountManager;
import com.baidu.pandayoyo.util.ScreenUtil;
import com.baidu.pandayoyo.util.ToastUtil;

public final class WeChatSettingsDialog extends BaseDialog {

	private View voiceToggle;

	private View lockToggle;

	private View vipToggle;

	private View pushToggle;

	private View flashToggle;

	private View powerToggle;

	public WeChatSettingsDialog(Context context) {
		super(context);
		setCanceledOnTouchOutside(true);
	}

	/**
	 * Passes only once AppSettings reports a successful share. Otherwise it shows HongbaoShareDialog,
	 * and the caller leaves its toggle and setting unchanged.
	 */
	private boolean ensureShared() {
		if (!AppSettings.isShareSuccess()) {
			new HongbaoShareDialog(mContext, getContext().getString(R.string.oy_toast_unbind_phonemum),
					getContext().getString(R.string.oy_share_dialog_title)).show();
			return false;
		}
		return true;
	}

	/**
	 * ShareSheetListener shares the chosen index and then dismisses this dialog.
	 */
	final void showShareSheet() {
		// 推广
		new TabChoiceDialog(getContext(), new ShareSheetListener(this));
	}

	/**
	 * Flips rather than sets, so each call inverts the item and two calls restore it.
	 */
	final void toggleVipItem() {
		boolean isSelected = !vipToggle.isSelected();
		vipToggle.setSelected(isSelected);
	}

	@Override
	public final void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			// Item ids and fields are paired in onInitView, not by matching names: this sound item
			// drives flashToggle and setModelFlash.
			case R.id.oy_id_setting_sound:
				if (ensureShared()) {
					boolean isSelected = !flashToggle.isSelected();
					flashToggle.setSelected(isSelected);
					AppSettings.setModelFlash(isSelected);
				}
				break;
			case R.id.oy_id_setting_vibrate:
				if (ensureShared()) {
					boolean isSelected = !powerToggle.isSelected();
					powerToggle.setSelected(isSelected);
					AppSettings.setModelPower(mContext, isSelected);
				}
				break;
			case R.id.oy_id_setting_led:
				// Same gate pattern as ensureShared, but on AppSettings.isCommonSuccess; on
				// failure it shows RateAppDialog and leaves the item unchanged.
				boolean isRate = true;
				if (!AppSettings.isCommonSuccess()) {
					new RateAppDialog(getContext()).show();
					isRate = false;
				}
				if (isRate) {
					boolean isSelected = !lockToggle.isSelected();
					lockToggle.setSelected(isSelected);
					AppSettings.setWxModelLock(isSelected);

				}
				break;
			case R.id.oy_id_setting_dialog_autoplay:
				// Voice has no gate and always toggles.
				boolean isSelected = !voiceToggle.isSelected();
				voiceToggle.setSelected(isSelected);
				AppSettings.setModelVoice(isSelected);
				break;
			case R.id.oy_id_setting_night_mode:
				if (ensureShared()) {
					boolean isPush = !pushToggle.isSelected();
					pushToggle.setSelected(isPush);
					AppSettings.setModelPush(isPush);
				}
				break;
			case R.id.oy_id_setting_login:
				boolean isStart = true;
				// When signed out, it starts a login and goes no further here;
				// LoginCallbackAdapter receives the result.
				if (!AccountManager.getInstance().isLoggedIn()) {
					isStart = false;
					LoginRouter loginRouter = new LoginRouter();
					loginRouter.startLogin(getContext(), new LoginCallbackAdapter(this));
				}

				if (isStart) {
					// When signed in, a VIP account only gets a toast and the VIP item keeps its
					// selection; any other account gets the share sheet.
					boolean isShare = AccountManager.getInstance().getAccountToken().vip;
					if (isShare) {
						ToastUtil.show(getContext(), R.string.oy_share_success);
					}

					if (!isShare) {
						showShareSheet();
					}
				}
				break;
			case R.id.oy_id_setting_dismiss:
				dismiss();
				break;
			default:
		}
	}

	@Override
	protected final View onInflateView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.oy_dialog_settings_entry2, null);
	}

	@Override
	protected final void onInitView(View dialogView) {
		super.onInitView(dialogView);

		flashToggle = dialogView.findViewById(R.id.oy_id_setting_sound);
		powerToggle = dialogView.findViewById(R.id.oy_id_setting_vibrate);
		lockToggle = dialogView.findViewById(R.id.oy_id_setting_led);
		voiceToggle = dialogView.findViewById(R.id.oy_id_setting_dialog_autoplay);
		pushToggle = dialogView.findViewById(R.id.oy_id_setting_night_mode);
		vipToggle = dialogView.findViewById(R.id.oy_id_setting_login);
		// Pre-selects the VIP item for a logged-in VIP account; LoginCallbackAdapter does the
		// same after a later VIP login.
		if (AccountManager.getInstance().isLoggedIn() && AccountManager.getInstance().getAccountToken().vip) {
			toggleVipItem();
		}

		setClickable(dialogView, R.id.oy_id_setting_dismiss, R.id.oy_id_setting_sound, R.id.oy_id_setting_vibrate,
				R.id.oy_id_setting_led, R.id.oy_id_setting_dialog_autoplay, R.id.oy_id_setting_night_mode,
				R.id.oy_id_setting_login);

		// Restores each item's selection from AppSettings; every later click writes its change
		// straight back.
		flashToggle.setSelected(AppSettings.isModelFlash());
		powerToggle.setSelected(AppSettings.isModelPower());
		lockToggle.setSelected(AppSettings.isWxModelLock());
		voiceToggle.setSelected(AppSettings.isModelVoice());
		pushToggle.setSelected(AppSettings.isModelPush());

	}

	@Override
	public final void show() {
		super.show();
		// Applied after super.show(). Anchors the window to the bottom at full screen width, the
		// height wrapping the content.
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);

		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = ScreenUtil.getScreenWidth(mContext);
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
	}
}
