/*
 * Pager adapter that also supplies each page's icon: the resId of the page's ViewPagerItem, or
 * R.drawable.loading when getViewPagerItem returns null for that index.
 */
package com.baidu.pandayoyo.adapter;

import android.support.v4.app.FragmentManager;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.entity.ViewPagerItem;

public class IconPageAdapter extends ViewPagerAdapter implements
        IIconPagerAdapter {

    public IconPageAdapter(FragmentManager fm){
        super(fm);
    }

    @Override
    public int getIconResId(int index) {
        ViewPagerItem item = getViewPagerItem(index);
        return item == null ? R.drawable.loading : item.resId;
    }
}
