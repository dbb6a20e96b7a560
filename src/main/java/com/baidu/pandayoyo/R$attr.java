/*
 * Names int identifiers for attributes, split by blank lines into three groups: time and suffix
 * settings, progress settings, and view, offset, shadow, fade and selector settings. No two fields
 * share a value. All values are compile-time constants, so they can serve as case labels in a
 * switch and are inlined into every class that reads them.
 */
package com.baidu.pandayoyo;

public final class R$attr {
    /**
     * Numbering starts at 0x7f010000 and rises by one per field with no gap, so timeTextColor, the
     * tenth field, is 0x7f010009.
     */
    public static final int isHideTimeBackground = 0x7f010000;
    public static final int isShowTimeBgDivisionLine = 0x7f010001;
    public static final int timeBgDivisionLineColor = 0x7f010002;
    public static final int timeBgDivisionLineSize = 0x7f010003;
    public static final int timeBgColor = 0x7f010004;
    public static final int timeBgSize = 0x7f010005;
    public static final int timeBgRadius = 0x7f010006;
    public static final int isTimeTextBold = 0x7f010007;
    public static final int timeTextSize = 0x7f010008;
    public static final int timeTextColor = 0x7f010009;
    public static final int isShowDay = 0x7f01000a;
    public static final int isShowHour = 0x7f01000b;
    public static final int isShowMinute = 0x7f01000c;
    public static final int isShowSecond = 0x7f01000d;
    public static final int isShowMillisecond = 0x7f01000e;
    public static final int isSuffixTextBold = 0x7f01000f;
    public static final int suffixTextSize = 0x7f010010;
    public static final int suffixTextColor = 0x7f010011;
    public static final int suffix = 0x7f010012;
    public static final int suffixDay = 0x7f010013;
    public static final int suffixHour = 0x7f010014;
    public static final int suffixMinute = 0x7f010015;
    public static final int suffixSecond = 0x7f010016;
    public static final int suffixMillisecond = 0x7f010017;
    public static final int suffixGravity = 0x7f010018;
    public static final int suffixLRMargin = 0x7f010019;
    public static final int suffixDayLeftMargin = 0x7f01001a;
    public static final int suffixDayRightMargin = 0x7f01001b;
    public static final int suffixHourLeftMargin = 0x7f01001c;
    public static final int suffixHourRightMargin = 0x7f01001d;
    public static final int suffixMinuteLeftMargin = 0x7f01001e;
    public static final int suffixMinuteRightMargin = 0x7f01001f;
    public static final int suffixSecondLeftMargin = 0x7f010020;
    public static final int suffixSecondRightMargin = 0x7f010021;
    public static final int suffixMillisecondLeftMargin = 0x7f010022;

    /**
     * The count carries on across the blank line, from 0x7f010022 to 0x7f010023, so the groups
     * only aid reading. progress_color and progress_bg_color also exist in R$color with other
     * values, so refer to them through the class.
     */
    public static final int progress_color = 0x7f010023;
    public static final int progress_bg_color = 0x7f010024;
    public static final int progress_second_bg_color = 0x7f010025;
    public static final int max_value = 0x7f010026;
    public static final int ratio = 0x7f010027;
    public static final int mode = 0x7f010028;

    /**
     * This group ends at 0x7f010036, the highest value in the class; an added attribute needs a
     * value not already taken, such as 0x7f010037.
     */
    public static final int viewAbove = 0x7f010029;
    public static final int viewBehind = 0x7f01002a;
    public static final int behindOffset = 0x7f01002b;
    public static final int behindWidth = 0x7f01002c;
    public static final int behindScrollScale = 0x7f01002d;
    public static final int touchModeAbove = 0x7f01002e;
    public static final int shadowDrawable = 0x7f01002f;
    public static final int shadowWidth = 0x7f010030;
    public static final int behindFadeEnabled = 0x7f010031;
    public static final int behindFadeDegree = 0x7f010032;
    public static final int selectorEnabled = 0x7f010033;
    public static final int selectorDrawable = 0x7f010034;
    public static final int normal_bg_res = 0x7f010035;
    public static final int selected_bg_res = 0x7f010036;

}
