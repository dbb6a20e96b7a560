/*
 * Serves a replaceable list of fragments to a ViewPager; setLstFragment swaps the whole set and
 * notifies, and getItemPosition forces every page to be rebuilt.
 */
package com.baidu.pandayoyo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> lstFragment = null;
    private FragmentManager fm;

    @Override
    public Fragment getItem(int position) {
        return lstFragment.get(position);
    }

    @Override
    public int getCount() {
        return lstFragment == null ? 0 : lstFragment.size();
    }

    /**
     * The fragments of setLstFragment replace the old ones, so no page keeps its position.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public TabPagerAdapter(FragmentManager fm){
        super(fm);
        this.fm = fm;
    }

    public void setLstFragment(List<Fragment> lstFragment){
        if(this.lstFragment != null){
            // FragmentPagerAdapter finds existing fragments by a tag built from their position, so
            // the old ones are removed and the removal is executed at once; otherwise the pager
            // would reattach them instead of calling getItem for the new list.
            FragmentTransaction ft = fm.beginTransaction();
            for(Fragment f : this.lstFragment){
                ft.remove(f);
            }
            ft.commit();
            fm.executePendingTransactions();
        }

        this.lstFragment = lstFragment;
        notifyDataSetChanged();
    }
}
