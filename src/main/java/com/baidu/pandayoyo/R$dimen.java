/*
 * Names int identifiers for dimension resources, one per field, counting up by one from 0x7f090000
 * to 0x7f090056 with no gap. Within each blank-line group the fields mostly follow name order, and
 * the values follow that order rather than any order of size. The values are compile-time
 * constants, so they are inlined into each class that reads them, and a changed value only reaches
 * code that is rebuilt.
 */
package com.baidu.pandayoyo;

public final class R$dimen {
    /**
     * activity_horizontal_margin holds 0x7f090000 while activity_vertical_margin holds 0x7f09000b,
     * eleven entries later, so names that read as a pair need not hold neighbouring values.
     */
    public static final int activity_horizontal_margin = 0x7f090000;
    public static final int act_about_content_text_size = 0x7f090001;
    public static final int act_about_logo_name_text_size = 0x7f090002;
    public static final int act_about_version_text_size = 0x7f090003;
    public static final int act_guide_logo_name_text_size = 0x7f090004;
    public static final int act_guide_logo_sub_name_text_size = 0x7f090005;
    public static final int actionbar_arrows_padding = 0x7f090006;
    public static final int actionbar_height = 0x7f090007;
    public static final int actionbar_magin = 0x7f090008;
    public static final int actionbar_padding = 0x7f090009;
    public static final int actionbar_title_size = 0x7f09000a;
    public static final int activity_vertical_margin = 0x7f09000b;

    /** Avatar Size
     **/
    public static final int avatar_large_width = 0x7f09000c;
    /**
     * The avatar group carries on the count from avatar_large_width at 0x7f09000c, giving these
     * two 0x7f09000d and 0x7f09000e.
     */
    public static final int avatar_usercenter = 0x7f09000d;
    public static final int avatar_width = 0x7f09000e;

    public static final int b_1_mark_width = 0x7f09000f;
    public static final int b_2_mark_width = 0x7f090010;
    public static final int b_3_mark_height = 0x7f090011;
    public static final int bottom_height = 0x7f090012;

    /**
     * The four radius constants lie far apart because of name order: default 0x7f090013, large
     * 0x7f09003c, medium 0x7f09003e, small 0x7f09004a; a radius cannot be found by adding an
     * offset to a base value.
     */
    public static final int default_round_radius = 0x7f090013;

    public static final int dialog_default_content_distance = 0x7f090014;
    public static final int dialog_default_content_padding = 0x7f090015;
    public static final int dialog_default_title_padding = 0x7f090016;
    public static final int dialog_default_title_size = 0x7f090017;
    public static final int dialog_frame_interval_height = 0x7f090018;
    public static final int dialog_frame_interval_width = 0x7f090019;
    public static final int dialog_small_title_size = 0x7f09001a;

    /**
     * The four fragment_setting_ sizes take 0x7f09001b to 0x7f09001e and are separate fields from
     * the setting_ block at 0x7f09003f to 0x7f090046, so changing one does not change the other.
     */
    public static final int fragment_setting_item_content1_text_size = 0x7f09001b;
    public static final int fragment_setting_item_content_text_size = 0x7f09001c;
    public static final int fragment_setting_item_title_text_size = 0x7f09001d;
    public static final int fragment_setting_title_text_size = 0x7f09001e;

    /** Game name and state
     */
    public static final int game_name_size = 0x7f09001f;
    /**
     * game_state_size, 0x7f090020, directly follows game_name_size, and the header group below
     * starts at 0x7f090021.
     */
    public static final int game_state_size = 0x7f090020;

    /** Header setting
     */
    public static final int head_title_height = 0x7f090021;
    /**
     * The head_title_ entries run without a gap from head_title_height at 0x7f090021 to
     * head_title_size at 0x7f090025.
     */
    public static final int head_title_item_icon_big_padding = 0x7f090022;
    public static final int head_title_item_icon_padding = 0x7f090023;
    public static final int head_title_item_text_padding = 0x7f090024;
    public static final int head_title_size = 0x7f090025;

    public static final int history_delete_tip_size = 0x7f090026;
    public static final int history_title_padding = 0x7f090027;
    public static final int history_title_size = 0x7f090028;

    public static final int index_item_divider_height = 0x7f090029;
    public static final int index_item_height = 0x7f09002a;
    public static final int index_item_icon_height = 0x7f09002b;

    /**
     * The margin and padding steps (small, medium, large, xlarge, xxlarge) are mixed together by
     * name order, so item_small_margin is 0x7f090033 but item_large_margin is 0x7f09002e; size
     * order cannot be read from the values.
     */
    public static final int item_content_size = 0x7f09002c;
    public static final int item_default_left_distance = 0x7f09002d;
    public static final int item_large_margin = 0x7f09002e;
    public static final int item_large_padding = 0x7f09002f;
    public static final int item_medium_margin = 0x7f090030;
    public static final int item_medium_padding = 0x7f090031;
    public static final int item_mini_size = 0x7f090032;
    public static final int item_small_margin = 0x7f090033;
    public static final int item_small_padding = 0x7f090034;
    public static final int item_small_size = 0x7f090035;
    public static final int item_square_large_margin = 0x7f090036;
    public static final int item_title_size = 0x7f090037;
    public static final int item_xlarge_margin = 0x7f090038;
    public static final int item_xlarge_padding = 0x7f090039;
    public static final int item_xxlarge_margin = 0x7f09003a;
    public static final int item_xxlarge_padding = 0x7f09003b;

    public static final int large_round_radius = 0x7f09003c;
    public static final int main_bottom_height = 0x7f09003d;

    public static final int medium_round_radius = 0x7f09003e;

    /**
     * The eight setting_ entries hold 0x7f09003f to 0x7f090046, item145 before item99 because the
     * fields follow name order.
     */
    public static final int setting_item145_height_size = 0x7f09003f;
    public static final int setting_item99_height_size = 0x7f090040;
    public static final int setting_item_content_size = 0x7f090041;
    public static final int setting_item_padding = 0x7f090042;
    public static final int setting_item_title_size = 0x7f090043;
    public static final int setting_padding = 0x7f090044;
    public static final int setting_title_height_size = 0x7f090045;
    public static final int setting_title_size = 0x7f090046;

    public static final int share_icon_width = 0x7f090047;
    public static final int share_record_size = 0x7f090048;
    public static final int sliding_menu_width = 0x7f090049;
    public static final int small_round_radius = 0x7f09004a;

    /**
     * The text_ sizes follow the same name order: text_large_size 0x7f09004d comes before
     * text_mini_size 0x7f09004e and text_small_size 0x7f09004f.
     */
    public static final int spacing_medium = 0x7f09004b;
    public static final int switch_button_width = 0x7f09004c;
    public static final int text_large_size = 0x7f09004d;
    public static final int text_mini_size = 0x7f09004e;
    public static final int text_small_size = 0x7f09004f;
    public static final int text_square_xlarge_size = 0x7f090050;
    public static final int text_square_xslarge_size = 0x7f090051;
    public static final int text_title_size = 0x7f090052;
    public static final int text_usercenter_money_size = 0x7f090053;
    public static final int text_usercenter_username_size = 0x7f090054;

    /**
     * text_xlarge_size and text_xxlarge_size hold the two highest values, 0x7f090055 and
     * 0x7f090056; a new dimension needs a value outside 0x7f090000 to 0x7f090056, such as
     * 0x7f090057.
     */
    public static final int text_xlarge_size = 0x7f090055;
    public static final int text_xxlarge_size = 0x7f090056;
}
