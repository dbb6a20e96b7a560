/*
 * Names int identifiers for color resources, one per field, counting up by one from 0x7f0b0000 to
 * 0x7f0b005e with none skipped. Blank lines only group related names; the values keep counting
 * across them. The values are compile-time constants, so Java inlines them wherever they are read,
 * and code using a field must be rebuilt after its value changes.
 */
package com.baidu.pandayoyo;

public final class R$color {
	public static final int about_background = 0x7f0b0000;

    /**
     * Normal and pressed variants take adjacent values: autoreply_btn_normal_color is 0x7f0b0001
     * and the pressed one 0x7f0b0002.
     */
    public static final int autoreply_btn_normal_color = 0x7f0b0001;
    public static final int autoreply_btn_pressed_color = 0x7f0b0002;

    public static final int background = 0x7f0b0003;
    /**
     * The five bg_ entries after background take 0x7f0b0004 to 0x7f0b0008, each one above the line
     * before it.
     */
    public static final int bg_square_default = 0x7f0b0004;
    public static final int bg_square_festival = 0x7f0b0005;
    public static final int bg_square_master = 0x7f0b0006;
    public static final int bg_square_new = 0x7f0b0007;
    public static final int bg_usercenter_historylist = 0x7f0b0008;

    public static final int black = 0x7f0b0009;
    public static final int blue = 0x7f0b000a;

    /**
     * Four button colors each have a plain and a pressed entry, plain first: btn_bg_orange_color
     * is 0x7f0b0011 and btn_bg_orange_pressed_color 0x7f0b0012.
     */
    public static final int btn_bg_blue_color = 0x7f0b000b;
    public static final int btn_bg_blue_pressed_color = 0x7f0b000c;
    public static final int btn_bg_gray_color = 0x7f0b000d;
    public static final int btn_bg_gray_pressed_color = 0x7f0b000e;
    public static final int btn_bg_green_color = 0x7f0b000f;
    public static final int btn_bg_green_pressed_color = 0x7f0b0010;
    public static final int btn_bg_orange_color = 0x7f0b0011;
    public static final int btn_bg_orange_pressed_color = 0x7f0b0012;

    public static final int channel_background = 0x7f0b0013;

    public static final int collect_title_color = 0x7f0b0014;
    /**
     * The disabled counter color, 0x7f0b0015, comes before the enabled one, 0x7f0b0016, because
     * the fields here follow name order.
     */
    public static final int counter_txt_disable_color = 0x7f0b0015;
    public static final int counter_txt_enable_color = 0x7f0b0016;

    public static final int dialog_title_default_color = 0x7f0b0017;

    public static final int download_background = 0x7f0b0018;

    public static final int full_transparent = 0x7f0b0019;
    public static final int gold = 0x7f0b001a;
    public static final int gray = 0x7f0b001b;
    public static final int grayslate = 0x7f0b001c;
    public static final int graywhite = 0x7f0b001d;
    public static final int green = 0x7f0b001e;

    public static final int half_transparent = 0x7f0b001f;

    public static final int head_bg_color = 0x7f0b0020;
    public static final int home_time_bg_color = 0x7f0b0021;
    public static final int home_turn_background = 0x7f0b0022;

    /**
     * The three icon mark colors sit at 0x7f0b0023 to 0x7f0b0025, in the order of the digit in
     * their names.
     */
    public static final int icon_b_1_mark_color = 0x7f0b0023;
    public static final int icon_b_2_mark_color = 0x7f0b0024;
    public static final int icon_b_3_mark_color = 0x7f0b0025;

    public static final int index_game_more_textcolor = 0x7f0b0026;
    public static final int index_titlebar_bg_color = 0x7f0b0027;
    public static final int interval_head_bottom_bg = 0x7f0b0028;
    public static final int interval_head_top_bg = 0x7f0b0029;
    public static final int interval_info_light_bg = 0x7f0b002a;
    public static final int interval_item_bg = 0x7f0b002b;

    public static final int item_author_color = 0x7f0b002c;
    public static final int item_dialog_text_color = 0x7f0b002d;
    public static final int item_hint_default_color = 0x7f0b002e;
    public static final int item_title_default_color = 0x7f0b002f;

    public static final int lemonyellow = 0x7f0b0030;
    public static final int lightblue = 0x7f0b0031;

    public static final int open_progress_color = 0x7f0b0032;
    public static final int orange = 0x7f0b0033;

    public static final int pink = 0x7f0b0034;
    /**
     * progress_bg_color and progress_color also exist in R$attr as 0x7f010024 and 0x7f010023; here
     * they are 0x7f0b0035 and 0x7f0b0036, so refer to them through the class.
     */
    public static final int progress_bg_color = 0x7f0b0035;
    public static final int progress_color = 0x7f0b0036;
    public static final int purple = 0x7f0b0037;

    public static final int red = 0x7f0b0038;
    public static final int red_usercenter = 0x7f0b0039;

    /**
     * The setting_ and square_ entries form one unbroken run from 0x7f0b003a to 0x7f0b0049.
     */
    public static final int setting_background = 0x7f0b003a;
    public static final int setting_dialog_background = 0x7f0b003b;
    public static final int setting_item_normal_color = 0x7f0b003c;
    public static final int setting_item_select_color = 0x7f0b003d;
    public static final int setting_title_color = 0x7f0b003e;
    public static final int share_background = 0x7f0b003f;
    public static final int square_backgroud_color = 0x7f0b0040;
    public static final int square_border_color = 0x7f0b0041;
    public static final int square_dialog_bg_color = 0x7f0b0042;
    public static final int square_gray_color = 0x7f0b0043;
    public static final int square_gray_text = 0x7f0b0044;
    public static final int square_primary_color = 0x7f0b0045;
    public static final int square_red_avatar_color = 0x7f0b0046;
    public static final int square_red_bg = 0x7f0b0047;
    public static final int square_yellow_avatar_color = 0x7f0b0048;
    public static final int square_yellow_bg = 0x7f0b0049;

    /**
     * The text_ colors run from 0x7f0b004a for text_autoreply_color to 0x7f0b0057 for
     * text_title_color, with the toolbar entries following straight after.
     */
    public static final int text_autoreply_color = 0x7f0b004a;
    public static final int text_black_color = 0x7f0b004b;
    public static final int text_blue_color = 0x7f0b004c;
    public static final int text_gray_color = 0x7f0b004d;
    public static final int text_green_color = 0x7f0b004e;
    public static final int text_hint_color = 0x7f0b004f;
    public static final int text_history_color = 0x7f0b0050;
    public static final int text_light_green_color = 0x7f0b0051;
    public static final int text_loading_color = 0x7f0b0052;
    public static final int text_orange_color = 0x7f0b0053;
    public static final int text_primary_color = 0x7f0b0054;
    public static final int text_secondary_color = 0x7f0b0055;
    public static final int text_share_color = 0x7f0b0056;
    public static final int text_title_color = 0x7f0b0057;
    public static final int toolbar_item_bg_normal = 0x7f0b0058;
    public static final int toolbar_text_color_normal = 0x7f0b0059;

    /**
     * toolbar_text_color_select, 0x7f0b005a, directly follows the normal toolbar text color at
     * 0x7f0b0059 despite the blank line between them.
     */
    public static final int toolbar_text_color_select = 0x7f0b005a;

    public static final int white = 0x7f0b005b;
    public static final int yellow = 0x7f0b005c;
    /**
     * counter_bg and selector_autoreply_txt_color break the name order but not the count: at
     * 0x7f0b005d and 0x7f0b005e they hold the highest values, so the order of the fields follows
     * value, not name.
     */
    public static final int counter_bg = 0x7f0b005d;
    public static final int selector_autoreply_txt_color = 0x7f0b005e;
}
