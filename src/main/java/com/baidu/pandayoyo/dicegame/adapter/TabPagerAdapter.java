/*
 * Serves fragments from a list to a ViewPager, one page per list entry.
 */
package com.baidu.pandayoyo.dicegame.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 适于ViewPager的FragmentPagerAdapter
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    protected TabPagerAdapter() {
        super(null);
    }

    @Override
    public int getCount() {
        // A null list is reported as zero pages.
        return this.fragments == null ? 0 : this.fragments.size();
    }

    @Override
    public Fragment getItem(final int pos) {
        // pos indexes the list directly, so it must be below getCount.
        return this.fragments.get(pos);
    }

}
