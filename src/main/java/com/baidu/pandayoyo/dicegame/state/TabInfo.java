/*
 * Title and fragment class that ViewPagerAdapter uses for one tab.
 */
package com.baidu.pandayoyo.dicegame.state;

import android.support.v4.app.Fragment;

/**
 * 每个Tab对应的信息
 */
public final class TabInfo {

    public String title;

    public Class<Fragment> fragmentClass;
}
