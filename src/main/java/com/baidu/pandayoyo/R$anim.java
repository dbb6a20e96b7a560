/*
 * Names int identifiers for animation resources as public static final fields. Each is a
 * compile-time constant, so Java copies its value into every class that reads it, and a changed
 * value only reaches code that is rebuilt.
 */
package com.baidu.pandayoyo;

public final class R$anim {
    public static final int activity_hide_anim = 0x7f050000;
    public static final int activity_show_anim = 0x7f050001;
    public static final int awsome = 0x7f050002;
    public static final int awsome_stay = 0x7f050003;
    public static final int cycle = 0x7f050004;
    public static final int fade = 0x7f050005;
    public static final int fan = 0x7f050006;
    public static final int fan_acc = 0x7f050007;
    public static final int fan_dec = 0x7f050008;
    public static final int history_movein_anim = 0x7f050009;
    public static final int history_moveout_anim = 0x7f05000a;
    public static final int history_paperout_anim = 0x7f05000b;
    public static final int news_flip_in = 0x7f05000c;
    public static final int news_flip_out = 0x7f05000d;
    public static final int push_left_in = 0x7f05000e;
    public static final int push_left_out = 0x7f05000f;
    public static final int push_right_in = 0x7f050010;
    public static final int push_right_out = 0x7f050011;
    public static final int push_top_in = 0x7f050012;
    public static final int push_top_out = 0x7f050013;
    public static final int scratch = 0x7f050014;
    public static final int search = 0x7f050015;
    public static final int shake = 0x7f050016;
    /**
     * Values climb by one from 0x7f050000, so shake_anim, the 24th field, holds 0x7f050017; a new
     * entry needs a value not already taken here.
     */
    public static final int shake_anim = 0x7f050017;
}
