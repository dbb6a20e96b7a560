/*
 * Gives a ViewPager one fragment per TabInfo, creating each from its class on first use and
 * caching it by tab index. Fragment adds and removes from instantiateItem and destroyItem collect
 * in one lazily opened transaction that finishUpdate commits, so the pager's order of startUpdate,
 * then instantiate or destroy, then finishUpdate must hold. fragments and savedStates are indexed
 * by pager position; saveState writes them to a Bundle and restoreState reads them back.
 */
package com.baidu.pandayoyo.dicegame.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.pandayoyo.dicegame.state.TabInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 按需生成Tab页Fragment并保存其状态的PagerAdapter，状态处理与FragmentStatePagerAdapter一致。
 */
public class ViewPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    /**
     * Tab数据
     */
    private List<TabInfo> tabs;

    /**
     * Open only between the first add or remove of an update and finishUpdate; null otherwise.
     */
    private FragmentTransaction transaction;

    private FragmentManager fragmentManager;

    /**
     * Per-position arguments, keyed by raw pager position. For a new fragment they win over the
     * shared args.
     */
    private SparseArray<Bundle> fragmentArgs;

    /**
     * Arguments given to a new fragment when no per-position bundle exists.
     */
    private Bundle args;

    /**
     * The fragment currently marked visible, compared by identity in setPrimaryItem.
     */
    private Fragment primaryFragment;

    /**
     * 已生成的Tab
     */
    private SparseArray<Fragment> cachedFragments;

    /**
     * 等同FragmentStatePagerAdapter的mFragments
     */
    private ArrayList<Fragment> fragments;

    /**
     * 等同FragmentStatePagerAdapter的mSavedState
     */
    private ArrayList<Fragment.SavedState> savedStates;

    public ViewPagerAdapter(final FragmentManager fragmentManager, final List<TabInfo> tabs) {
        this.fragmentManager = fragmentManager;
        this.tabs = tabs;
        this.fragmentArgs = new SparseArray<Bundle>();
        this.cachedFragments = new SparseArray<Fragment>();
        this.fragments = new ArrayList<Fragment>();
        this.savedStates = new ArrayList<Fragment.SavedState>();
    }

    /**
     * 依次获取当前页应获取的Fragment。
     */
    private Fragment getOrCreateFragment(final int position) {
        // Maps the position to a tab index; with 3 tabs, position 4 gives tab 1. A cached fragment
        // is returned as is, including one that destroyItem removed earlier.
        final int actualPosition = position % this.tabs.size();
        Fragment fragment = this.cachedFragments.get(actualPosition);
        if (fragment == null) {
            final TabInfo info = this.tabs.get(actualPosition);
            try {
                // Needs a public no-argument constructor. On failure the exception is printed, and
                // null is cached and returned.
                fragment = info.fragmentClass.newInstance();
                if (this.fragmentArgs.get(position) != null) {
                    fragment.setArguments(this.fragmentArgs.get(position));
                } else if (this.args != null) {
                    fragment.setArguments(this.args);
                }
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            this.cachedFragments.append(actualPosition, fragment);
        }
        return fragment;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        final Fragment fragment = (Fragment) object;

        if (null == this.transaction) {
            this.transaction = this.fragmentManager.beginTransaction();
        }

        // Pads with nulls so set() can reach the position. For example, size 1 and position 3 adds
        // three nulls.
        while (this.savedStates.size() <= position) {
            this.savedStates.add(null);
        }
        // Stores the fragment's state so instantiateItem can hand it back when this position is
        // shown again, and clears the live slot.
        this.savedStates.set(position, this.fragmentManager.saveFragmentInstanceState(fragment));
        this.fragments.set(position, null);

        this.transaction.remove(fragment);
    }

    @Override
    public void finishUpdate(final ViewGroup container) {
        if (this.transaction != null) {
            // Allowing state loss lets the commit go through after the host has saved its state.
            // executePendingTransactions then applies the adds and removes right away instead of
            // later.
            this.transaction.commitAllowingStateLoss();
            this.transaction = null;
            this.fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public int getCount() {
        return this.tabs.size();
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        final int actualPosition = position % this.tabs.size();
        return this.tabs.get(actualPosition).title;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // If we already have this item instantiated, there is nothing
        // to do. This can happen when we are restoring the entire pager
        // from its saved state, where the fragment manager has already
        // taken care of restoring the fragments we previously had instantiated.
        if (this.fragments.size() > position) {
            final Fragment f = this.fragments.get(position);
            if (f != null) {
                return f;
            }
        }

        if (null == this.transaction) {
            this.transaction = this.fragmentManager.beginTransaction();
        }

        final Fragment fragment = getOrCreateFragment(position);
        final Fragment.SavedState fss;

        // A saved state from destroyItem or restoreState is applied before the fragment is added.
        if (this.savedStates.size() > position) {
            fss = this.savedStates.get(position);
            if (fss != null) {
                fragment.setInitialSavedState(fss);
            }
        }
        while (this.fragments.size() <= position) {
            this.fragments.add(null);
        }
        // New pages start hidden; only setPrimaryItem makes one visible.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        this.fragments.set(position, fragment);
        this.transaction.add(container.getId(), fragment);

        return fragment;
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        // A page matches a view when that view is the fragment's root view.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(final int position) {
    }

    @Override
    public void restoreState(final Parcelable state, final ClassLoader loader) {
        if (state != null) {
            final Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);
            // Keys match saveState: "states" holds the saved-state array, and "f" plus an index
            // holds each live fragment.
            final Parcelable[] fss = bundle.getParcelableArray("states");
            this.savedStates.clear();
            this.fragments.clear();
            if (fss != null) {
                for (int i = 0; i < fss.length; i++) {
                    this.savedStates.add((Fragment.SavedState) fss[i]);
                }
            }
            final Iterator<String> keys = bundle.keySet().iterator();
            while (keys.hasNext()) {
                final String key = keys.next();
                // Any key beginning with f must continue with a decimal index. For example "f2"
                // restores the fragment at position 2 and pads earlier slots with null.
                if (key.startsWith("f")) {
                    final int index = Integer.parseInt(key.substring(1));
                    final Fragment f = this.fragmentManager.getFragment(bundle, key);
                    if (f != null) {
                        while (this.fragments.size() <= index) {
                            this.fragments.add(null);
                        }
                        f.setMenuVisibility(false);
                        this.fragments.set(index, f);
                    } else {
                        Log.w("FragmentStatePagerAdapter", "Bad fragment at key " + key);
                    }
                }
            }
        }
    }

    @Override
    public Parcelable saveState() {
        Bundle state = null;
        // The Bundle is created only when there is something to save, so with no saved states and
        // no live fragment this returns null.
        if (this.savedStates.size() > 0) {
            state = new Bundle();
            final Fragment.SavedState[] fss = new Fragment.SavedState[this.savedStates.size()];
            this.savedStates.toArray(fss);
            state.putParcelableArray("states", fss);
        }

        for (int i = 0; i < this.fragments.size(); i++) {
            final Fragment f = this.fragments.get(i);
            if (f != null) {
                if (state == null) {
                    state = new Bundle();
                }
                final String key = "f" + i;
                this.fragmentManager.putFragment(state, key, f);
            }
        }

        return state;
    }

    /**
     * 将给定的Fragment设为当前可见页，并隐藏之前的可见页。
     */
    @Override
    public void setPrimaryItem(final ViewGroup container, final int position, final Object object) {
        final Fragment fragment = (Fragment) object;
        // Acting only on a change stops repeated calls for the same page from toggling flags. A
        // null object just hides the previous page.
        if (fragment != this.primaryFragment) {
            if (null != this.primaryFragment) {
                this.primaryFragment.setMenuVisibility(false);
                this.primaryFragment.setUserVisibleHint(false);
            }
            if (null != fragment) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            this.primaryFragment = fragment;
        }
    }

    @Override
    public void startUpdate(final ViewGroup container) {
    }

}
