/*
 * Integer resource ids for the app's styles and themes, one constant per style, passed wherever an
 * Android API expects a style resource id.
 */
package com.baidu.pandayoyo;

public final class R$style {
     /**
      * Values rise by one in declaration order from here, so every constant is distinct. Each must
      * match the id in the packaged resources, or the lookup resolves another style or fails.
      */
     public static final int AppBaseTheme = 2131230720;
     public static final int AppTheme = 2131230721;
     public static final int autoreply_model_line_style = 2131230722;
     public static final int autoreply_model_select_txt_style = 2131230723;
     public static final int autoreply_model_txt_style = 2131230724;
     public static final int default_button_style = 2131230725;
     public static final int head_text_action_style = 2131230726;
     public static final int head_title_style = 2131230727;
     public static final int image_small_style = 2131230728;
     public static final int item_content_style = 2131230729;
     public static final int item_title_style = 2131230730;
     /**
      * Dialog styles are ordinary style ids like the rest and carry no extra meaning here; the
      * names alone tell them apart.
      */
     public static final int my_dialog_style = 2131230731;
     public static final int setting_dialog_item_style = 2131230732;
     public static final int setting_item_content_style = 2131230733;
     public static final int setting_item_image_label_style = 2131230734;
     public static final int setting_toggle_button_style = 2131230735;
     public static final int slidemenu_setting_style = 2131230736;
     public static final int small_title_dialog_style = 2131230737;
     public static final int square_game_mini_txt_black_style = 2131230738;
     public static final int square_game_mini_txt_primary_style = 2131230739;
     public static final int square_game_small_txt_black_style = 2131230740;
     public static final int square_game_small_txt_white_style = 2131230741;
     public static final int square_game_xlarge_txt_black_style = 2131230742;
     public static final int square_game_xlarge_txt_primary_style = 2131230743;
     public static final int square_home_gray_style = 2131230744;
     public static final int square_home_primary_style = 2131230745;
     public static final int text_action_btn_style = 2131230746;
     public static final int title_btn_style = 2131230747;
     public static final int title_dialog_style = 2131230748;
     public static final int toolbar_button_style = 2131230749;
     /**
      * The two transparent dialog styles are separate resources with distinct ids, one apart,
      * despite their near-identical names.
      */
     public static final int transparent_dialog_style = 2131230750;
     public static final int transparent_dialog_style1 = 2131230751;
  }
