/*
 * Holds attribute index constants and attribute id arrays for five custom views' XML attributes.
 * The index ranges match the arrays by count, in order: CountdownView 0–34 with groupOneIds' 35
 * ids, CustomProgressBar 0–3 with groupTwoIds' 4, RatioImageView 0 with groupThreeIds' 1,
 * SlidingMenu 0–12 with groupFourIds' 13, and TabButton 0–1 with groupFiveIds' 2.
 */
package com.baidu.pandayoyo;

public final class R$styleable {
     /**
      * CountdownView indexes do not follow name order: isHideTimeBackground is 0 while isShowDay
      * is 10. Each is a position among groupOneIds' 35 entries, so reordering that array shifts
      * every index.
      */
     public static final int CountdownView_isHideTimeBackground = 0;
     public static final int CountdownView_isShowDay = 10;
     public static final int CountdownView_isShowHour = 11;
     public static final int CountdownView_isShowMillisecond = 14;
     public static final int CountdownView_isShowMinute = 12;
     public static final int CountdownView_isShowSecond = 13;
     public static final int CountdownView_isShowTimeBgDivisionLine = 1;
     public static final int CountdownView_isSuffixTextBold = 15;
     public static final int CountdownView_isTimeTextBold = 7;
     public static final int CountdownView_suffix = 18;
     public static final int CountdownView_suffixDay = 19;
     public static final int CountdownView_suffixDayLeftMargin = 26;
     public static final int CountdownView_suffixDayRightMargin = 27;
     public static final int CountdownView_suffixGravity = 24;
     public static final int CountdownView_suffixHour = 20;
     public static final int CountdownView_suffixHourLeftMargin = 28;
     public static final int CountdownView_suffixHourRightMargin = 29;
     public static final int CountdownView_suffixLRMargin = 25;
     public static final int CountdownView_suffixMillisecond = 23;
     public static final int CountdownView_suffixMillisecondLeftMargin = 34;
     public static final int CountdownView_suffixMinute = 21;
     public static final int CountdownView_suffixMinuteLeftMargin = 30;
     public static final int CountdownView_suffixMinuteRightMargin = 31;
     public static final int CountdownView_suffixSecond = 22;
     public static final int CountdownView_suffixSecondLeftMargin = 32;
     public static final int CountdownView_suffixSecondRightMargin = 33;
     public static final int CountdownView_suffixTextColor = 17;
     public static final int CountdownView_suffixTextSize = 16;
     public static final int CountdownView_timeBgColor = 4;
     public static final int CountdownView_timeBgDivisionLineColor = 2;
     public static final int CountdownView_timeBgDivisionLineSize = 3;
     public static final int CountdownView_timeBgRadius = 6;
     public static final int CountdownView_timeBgSize = 5;
     public static final int CountdownView_timeTextColor = 9;
     public static final int CountdownView_timeTextSize = 8;
     /**
      * CustomProgressBar's four indexes start with progress_color at 0 and end with max_value at
      * 3, the last of groupTwoIds' four positions.
      */
     public static final int CustomProgressBar_style_max_value = 3;
     public static final int CustomProgressBar_style_progress_bg_color = 1;
     public static final int CustomProgressBar_style_progress_color = 0;
     public static final int CustomProgressBar_style_progress_second_bg_color = 2;
     /**
      * RatioImageView has a single attribute, so its only index is 0, matching the one id in
      * groupThreeIds.
      */
     public static final int RatioImageView_ratio = 0;
     /**
      * SlidingMenu's indexes run 0 to 12, with mode at 0 and selectorDrawable at 12, matching the
      * thirteen ids in groupFourIds.
      */
     public static final int SlidingMenu_behindFadeDegree = 10;
     public static final int SlidingMenu_behindFadeEnabled = 9;
     public static final int SlidingMenu_behindOffset = 3;
     public static final int SlidingMenu_behindScrollScale = 5;
     public static final int SlidingMenu_behindWidth = 4;
     public static final int SlidingMenu_mode = 0;
     public static final int SlidingMenu_selectorDrawable = 12;
     public static final int SlidingMenu_selectorEnabled = 11;
     public static final int SlidingMenu_shadowDrawable = 7;
     public static final int SlidingMenu_shadowWidth = 8;
     public static final int SlidingMenu_touchModeAbove = 6;
     public static final int SlidingMenu_viewAbove = 1;
     public static final int SlidingMenu_viewBehind = 2;
     /**
      * TabButton has two attributes: the normal background at 0 and the selected background at 1.
      */
     public static final int TabButton_normal_bg_res = 0;
     public static final int TabButton_selected_bg_res = 1;
     /**
      * Holds thirty-five ids rising by one. The length must stay the largest CountdownView index
      * plus one, 34 + 1 = 35, or reading index 34 falls outside the array.
      */
     public static final int[] groupOneIds = { 2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001, 2130772002 };
     /**
      * Four ids, so CustomProgressBar indexes 0 to 3 all fall inside.
      */
     public static final int[] groupTwoIds = { 2130772003, 2130772004, 2130772005, 2130772006 };
     /**
      * A single id, read at RatioImageView index 0.
      */
     public static final int[] groupThreeIds = { 2130772007 };
     /**
      * Thirteen ids, covering SlidingMenu indexes 0 to 12.
      */
     public static final int[] groupFourIds = { 2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017, 2130772018, 2130772019, 2130772020 };
     /**
      * Two ids, covering TabButton indexes 0 and 1.
      */
     public static final int[] groupFiveIds = { 2130772021, 2130772022 };
  }
