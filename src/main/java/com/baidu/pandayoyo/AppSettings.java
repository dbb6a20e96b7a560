package com.baidu.pandayoyo;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import android.view.WindowManager;

import java.util.Random;

public final class AppSettings {

	private static Random random = new Random();

	public static int getSwitchNumber() {
		// The String default makes getValue read with getString; parseInt throws if the stored
		// text is not a whole number.
		return Integer.parseInt(String.valueOf(AppConfig.getValue("switch_number", "5")));
	}

	public static boolean isCommonSuccess() {
		// Only markCommonSuccess writes common_success here, and it always writes "1".
		return "1".equals(String.valueOf(AppConfig.getValue("common_success", "0")));
	}

	public static boolean isShareSuccess() {
		return "1".equals(String.valueOf(AppConfig.getValue("share_success", "0")));
	}

	public static boolean isQqModelLock() {
		return "1".equals(String.valueOf(AppConfig.getValue("qq_model_lock", "0")));
	}

	public static String getDelayText() {
		return String.valueOf(AppConfig.getValue("delay_txt", "0"));
	}

	public static String getMotionText() {
		return String.valueOf(AppConfig.getValue("motion_txt", ""));
	}

	public static void setSwitchSound(final boolean isBeep) {
		AppConfig.putValue("switch_sound", isBeep ? "1" : "0");
	}

	public static void setQqModelLock(final boolean isLocked) {
		AppConfig.putValue("qq_model_lock", isLocked ? "1" : "0");
	}

	public static boolean isModelPower() {
		return "1".equals(String.valueOf(AppConfig.getValue("model_power", "0")));
	}

	public static void setModelFlash(final boolean isOpened) {
		AppConfig.putValue("model_flash", isOpened ? "1" : "0");
	}

	public static boolean isModelPush() {
		return "1".equals(String.valueOf(AppConfig.getValue("model_push", "0")));
	}

	public static String getHistoryNumber() {
		return String.valueOf(AppConfig.getValue("history_number", ""));
	}

	public static void setModelAutoReply(final boolean isToggled) {
		AppConfig.putValue("model_autoreply", isToggled ? "1" : "0");
	}

	public static boolean isModelMotion() {
		return "1".equals(String.valueOf(AppConfig.getValue("model_motion", "0")));
	}

	public static boolean isModelFlash() {
		return "1".equals(String.valueOf(AppConfig.getValue("model_flash", "0")));
	}

	public static void setMobilePhoneNumber(final String number) {
		// The number is passed as-is, so in preferences mode a null number is not stored and the
		// old value stays.
		AppConfig.putValue("mobile_phone_number", number);
	}

	public static void setModelPower(final Context context, final boolean isPowered) {
		AppConfig.putValue("model_power", isPowered ? "1" : "0");
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
			// Worked example: on, 50 × 0.003921569 ≈ 0.196, about a fifth of full brightness; off,
			// 255 gives 1.0. A non-Activity context saves only the flag.
			int brightness = isPowered ? 50 : 255;
			// scale 0..255 to 0..1
			attrs.screenBrightness = Float.valueOf(brightness) * 0.003921569F;
			activity.getWindow().setAttributes(attrs);
		}
	}

	public static void setDelayText(final String text) {
		AppConfig.putValue("delay_txt", text);
	}

	public static String getMotionTextOrEmpty() {
		return String.valueOf(AppConfig.getValue("motion_txt", ""));
	}

	public static void setMotionText(final String text) {
		AppConfig.putValue("motion_txt", text);
	}

	public static void setModelWords(final boolean enabled) {
		AppConfig.putValue("model_words", enabled ? "1" : "0");
	}

	public static float getTotalMoney() {
		// The Float default makes getValue use getFloat, so total_money must be stored as a float;
		// it reads 0 when absent.
		return (Float) AppConfig.getValue("total_money", 0f);
	}

	public static void markCommonSuccess() {
		AppConfig.putValue("common_success", "1");
	}

	public static void markShareSuccess() {
		AppConfig.putValue("share_success", "1");
	}

	public static boolean isModelWords() {
		return "1".equals(String.valueOf(AppConfig.getValue("model_words", "0")));
	}

	public static void clearHistoryNumber() {
		// Stores an empty string rather than removing the key, so getHistoryNumber then returns
		// "".
		AppConfig.putValue("history_number", "");
	}

	public static boolean isKeepAwake() {
		return "1".equals(String.valueOf(AppConfig.getValue("keep_awake", "0")));
	}

	public static void setKeepAwake(final boolean isAwake) {
		AppConfig.putValue("keep_awake", isAwake ? "1" : "0");
	}

	public static float getTotalQqMoney() {
		return (Float) AppConfig.getValue("total_qq_money", 0f);
	}

	public static void setQqNumber(final String number) {
		AppConfig.putValue("qq_number", number);
	}

	public static boolean isModelAutoReply() {
		return "1".equals(String.valueOf(AppConfig.getValue("model_autoreply", "0")));
	}

	public static void setAutoReplyText(final String text) {
		AppConfig.putValue("autoreply_txt", text);
	}

	public static void setAlipayAccountAndName(final String account, final String name) {
		// Two separate writes, each committed on its own, so a failure between them can leave the
		// account updated without the name.
		AppConfig.putValue("alipay_account", account);
		AppConfig.putValue("alipay_name", name);
	}

	public static boolean isModelDelay() {
		return "1".equals(String.valueOf(AppConfig.getValue("model_delay", "0")));
	}

	public static boolean isModelVoice() {
		return "1".equals(String.valueOf(AppConfig.getValue("model_voice", "0")));
	}

	public static String getMobilePhoneNumber() {
		// In preferences mode a String default selects getString, so the cast holds for values
		// stored as text.
		return (String) AppConfig.getValue("mobile_phone_number", "");
	}

	public static void setModelPush(final boolean isPushed) {
		AppConfig.putValue("model_push", isPushed ? "1" : "0");
	}

	public static boolean isSwitchShuffle() {
		// Unlike most flags, shuffle reads as on when the key was never written.
		return "1".equals(String.valueOf(AppConfig.getValue("switch_shuffle", "1")));
	}

	public static void setModelVoice(final boolean enabled) {
		AppConfig.putValue("model_voice", enabled ? "1" : "0");
	}

	public static boolean isWxModelLock() {
		return "1".equals(String.valueOf(AppConfig.getValue("wx_model_lock", "0")));
	}

	public static void setWxModelLock(final boolean isLocked) {
		AppConfig.putValue("wx_model_lock", isLocked ? "1" : "0");
	}

	public static void setModelDelay(final boolean isDelayed) {
		AppConfig.putValue("model_delay", isDelayed ? "1" : "0");
	}

	public static boolean isSwitchScratch() {
		return "1".equals(String.valueOf(AppConfig.getValue("switch_scratch", "0")));
	}

	public static void setSwitchScratch(final boolean isScratched) {
		AppConfig.putValue("switch_scratch", isScratched ? "1" : "0");
	}

	public static String getAutoReplyText() {
		return String.valueOf(AppConfig.getValue("autoreply_txt", ""));
	}

	public static String getQqNumber() {
		return (String) AppConfig.getValue("qq_number", "");
	}

	public static boolean isSwitchSound() {
		return "1".equals(String.valueOf(AppConfig.getValue("switch_sound", "1")));
	}

	public static void setModelMotion(final boolean enabled) {
		AppConfig.putValue("model_motion", enabled ? "1" : "0");
	}

	/**
	 * Returns ("", "") when neither key has been set.
	 */
	public static Pair<String, String> getAlipayAccountAndName() {
		final String account = (String) AppConfig.getValue("alipay_account", "");
		final String name = (String) AppConfig.getValue("alipay_name", "");
		return new Pair<String, String>(account, name);
	}

	public static void setSwitchNumber(final int number) {
		// Stored as text, not as an int: an Integer would go through putInt, and getSwitchNumber's
		// getString read would then throw.
		AppConfig.putValue("switch_number", String.valueOf(number));
	}

	public static void setSwitchShuffle(final boolean isShuffled) {
		AppConfig.putValue("switch_shuffle", isShuffled ? "1" : "0");
	}

	public static void setHistoryNumber(final String number) {
		AppConfig.putValue("history_number", number);
	}

	public static int getFlashDelayMillis() {
		// The delay text is DelayDialog's slider value, shown as value * 12 / 1000 seconds: "250"
		// gives 3000 ms and the default "0" gives 0. Non-numeric text throws. With flash off, the
		// delay is a fixed 600 ms.
		return isModelFlash() ? Integer.valueOf(getDelayText()) * 12 : 600;
	}

	public static boolean isModelMotionOrWords() {
		// True if either the motion or the words mode is on.
		return AppSettings.isModelMotion() || AppSettings.isModelWords();
	}

}
