package com.baidu.pandayoyo.adapter;

/**
 * Supplies an icon resource for each page index, plus the page count.
 */
public interface IIconPagerAdapter {

    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    int getIconResId(int index);

    int getCount();
}
