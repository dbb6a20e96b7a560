/*
 * Reads and writes user settings through AppConfig, using one key per setting. Each on/off switch
 * is stored as the string "1" or "0", and its getter treats only "1" as on. The dice count is
 * stored as decimal text and parsed back to an int. The history is kept as one opaque string. Each
 * getter passes AppConfig a default, which it reads until the setting is written.
 */
package com.baidu.pandayoyo;

public class ConfigHelper {

    /**
     * 声音开关 开启时为true  关闭时为false
     * @return
     */
    public static boolean isPlaySound() {
        // The default is "1", so sound counts as on until it is switched off; any stored value
        // other than "1" reads as off.
        String str = String.valueOf(AppConfig.get(AppConfig.SETTING_SWITCH_SOUND_PREFERENCES,  "1"));
        return "1".equals(str);
    }

    /**
     * 设置声音开关
     * @param isCheck
     */
    public static void setCheckSound(boolean isCheck) {
        String str = isCheck ? "1" : "0";
        AppConfig.set(AppConfig.SETTING_SWITCH_SOUND_PREFERENCES, str);
    }

    /**
     * 一键摇晃开关 开启时为true  关闭时为false
     * @return
     */
    public static boolean isOnekeyShuffle() {
        String str = String.valueOf(AppConfig.get(AppConfig.SETTING_SWITCH_SHUFFLE_PREFERENCES,  "1"));
        return "1".equals(str);
    }

    /**
     * 设置一键摇晃开关
     * @param isCheck
     */
    public static void setCheckShuffle(boolean isCheck) {
        String str = isCheck ? "1" : "0";
        AppConfig.set(AppConfig.SETTING_SWITCH_SHUFFLE_PREFERENCES, str);
    }

    /**
     * 摇晃手机平静
     * @return
     */
    public static boolean isScratchOpen() {
        // Unlike the sound and shuffle switches, this one defaults to "0", so it stays off until
        // it is set.
        String str = String.valueOf(AppConfig.get(AppConfig.SETTING_SWITCH_SCRATCH_PREFERENCES,  "0"));
        return "1".equals(str);
    }

    /**
     * 设置摇晃手机平静
     * @param isCheck
     */
    public static void setCheckScratch(boolean isCheck) {
        String str = isCheck ? "1" : "0";
        AppConfig.set(AppConfig.SETTING_SWITCH_SCRATCH_PREFERENCES, str);
    }

    /**
     * 数字设置
     * @return
     */
    public static int getDiceNumber() {
        String str = String.valueOf(AppConfig.get(AppConfig.SETTING_SWITCH_NUMBER_PREFERENCES,  "5"));
        // Throws NumberFormatException if the stored text is not a whole number; with nothing
        // stored, the default "5" gives 5.
        return Integer.parseInt(str);
    }

    /**
     * 数字设置
     * @param num
     */
    public static void setDiceNumber(int num) {
        AppConfig.set(AppConfig.SETTING_SWITCH_NUMBER_PREFERENCES, String.valueOf(num));
    }

    /**
     * 设置历史记录
     * @param nums
     */
    public static void setDiceHistoryNumber(String nums) {
        AppConfig.set(AppConfig.SETTING_HISTORY_NUMBER_PREFERENCES, nums);
    }

    public static String getDiceHistoryNumber() {
        String historyNums = String.valueOf(AppConfig.get(AppConfig.SETTING_HISTORY_NUMBER_PREFERENCES,  ""));
        return historyNums;
    }

    public static void removeDiceHistory() {
        // Clears the history by storing an empty string, the same value getDiceHistoryNumber
        // returns as its default.
        AppConfig.set(AppConfig.SETTING_HISTORY_NUMBER_PREFERENCES, "");
    }
}
