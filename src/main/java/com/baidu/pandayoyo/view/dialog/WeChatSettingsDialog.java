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

	private View autoPlayToggle;

	private View ledToggle;

	private View loginToggle;

	private View nightModeToggle;

	private View soundToggle;

	private View vibrateToggle;

	public WeChatSettingsDialog(Context context) {
		super(context);
		// Tapping outside the window cancels the dialog.
		setCanceledOnTouchOutside(true);
	}

	/**
	 * Passes only once AppSettings reports a successful share. Otherwise it shows HongbaoShareDialog,
	 * and the caller leaves its toggle and setting unchanged.
	 */
	private boolean ensureLoggedIn() {
		if (!AppSettings.isShareSuccess()) {
			new HongbaoShareDialog(mContext, getContext().getString(R.string.oy_toast_unbind_phonemum),
					getContext().getString(R.string.oy_share_dialog_title)).show();
			return false;
		}
		return true;
	}

	/**
	 * The chosen index goes to ShareSheetListener, which shares and then dismisses this dialog.
	 */
	final void showShareSheet() {
		// 推广
		new TabChoiceDialog(getContext(), new ShareSheetListener(this));
	}

	/**
	 * Flips rather than sets, so two calls cancel out.
	 */
	final void toggleLoginItem() {
		boolean isSelected = !loginToggle.isSelected();
		loginToggle.setSelected(isSelected);
	}

	@Override
	public final void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.oy_id_setting_sound:
				if (ensureLoggedIn()) {
					boolean isSelected = !soundToggle.isSelected();
					soundToggle.setSelected(isSelected);
					AppSettings.setModelFlash(isSelected);
				}
				break;
			case R.id.oy_id_setting_vibrate:
				if (ensureLoggedIn()) {
					boolean isSelected = !vibrateToggle.isSelected();
					vibrateToggle.setSelected(isSelected);
					AppSettings.setModelPower(mContext, isSelected);
				}
				break;
			case R.id.oy_id_setting_led:
				// This item is gated on isCommonSuccess instead, and shows RateAppDialog until
				// that holds.
				boolean isRate = true;
				if (!AppSettings.isCommonSuccess()) {
					new RateAppDialog(getContext()).show();
					isRate = false;
				}
				if (isRate) {
					boolean isSelected = !ledToggle.isSelected();
					ledToggle.setSelected(isSelected);
					AppSettings.setWxModelLock(isSelected);

				}
				break;
			case R.id.oy_id_setting_dialog_autoplay:
				// Autoplay has no gate and always toggles.
				boolean isSelected = !autoPlayToggle.isSelected();
				autoPlayToggle.setSelected(isSelected);
				AppSettings.setModelVoice(isSelected);
				break;
			case R.id.oy_id_setting_night_mode:
				if (ensureLoggedIn()) {
					boolean isSelected1 = !nightModeToggle.isSelected();
					nightModeToggle.setSelected(isSelected1);
					AppSettings.setModelPush(isSelected1);
				}
				break;
			case R.id.oy_id_setting_login:
				// When not logged in, this starts login and lets LoginCallbackAdapter act on the
				// result. When logged in, VIP accounts get a toast and other accounts get the
				// share sheet.
				boolean isStart = true;
				if (!AccountManager.getInstance().isLoggedIn()) {
					isStart = false;
					AccountManager.getInstance();
					LoginRouter loginRouter = new LoginRouter();
					loginRouter.startLogin(getContext(), new LoginCallbackAdapter(this));
				}

				if (isStart) {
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

		soundToggle = dialogView.findViewById(R.id.oy_id_setting_sound);
		vibrateToggle = dialogView.findViewById(R.id.oy_id_setting_vibrate);
		ledToggle = dialogView.findViewById(R.id.oy_id_setting_led);
		autoPlayToggle = dialogView.findViewById(R.id.oy_id_setting_dialog_autoplay);
		nightModeToggle = dialogView.findViewById(R.id.oy_id_setting_night_mode);
		loginToggle = dialogView.findViewById(R.id.oy_id_setting_login);
		// Pre-selects the login item for a logged-in VIP account; LoginCallbackAdapter does the
		// same after a later VIP login.
		if (AccountManager.getInstance().isLoggedIn() && AccountManager.getInstance().getAccountToken().vip) {
			toggleLoginItem();
		}

		setClickable(dialogView, R.id.oy_id_setting_dismiss, R.id.oy_id_setting_sound, R.id.oy_id_setting_vibrate,
				R.id.oy_id_setting_led, R.id.oy_id_setting_dialog_autoplay, R.id.oy_id_setting_night_mode,
				R.id.oy_id_setting_login);

		// Each toggle starts from its stored AppSettings value.
		soundToggle.setSelected(AppSettings.isModelFlash());
		vibrateToggle.setSelected(AppSettings.isModelPower());
		ledToggle.setSelected(AppSettings.isWxModelLock());
		autoPlayToggle.setSelected(AppSettings.isModelVoice());
		nightModeToggle.setSelected(AppSettings.isModelPush());

	}

	@Override
	public final void show() {
		super.show();
		// Applied after super.show(). Anchors the window to the bottom at full screen width; -2 is
		// WindowManager.LayoutParams.WRAP_CONTENT for the height.
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);

		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = ScreenUtil.getScreenWidth(mContext);
		params.height = -2;
		window.setAttributes(params);
	}
}
