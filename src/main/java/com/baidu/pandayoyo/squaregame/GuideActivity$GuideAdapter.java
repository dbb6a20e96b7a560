package com.baidu.pandayoyo.squaregame;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Serves the activity's prebuilt pages; views are reused, never inflated per position.
 */
class GuideActivity$GuideAdapter extends PagerAdapter {
    final GuideActivity activity;

    GuideActivity$GuideAdapter(GuideActivity guideActivity) {
            activity = guideActivity;
    }

    public int getCount() {
       return activity.mPages.size();
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * The default answer keeps existing pages in place when the data set changes.
     */
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    /**
     * The page view doubles as its own key, which is why isViewFromObject compares by identity.
     */
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(activity.mPages.get(position));
        return activity.mPages.get(position);
    }

    /**
     * The view stays in mPages, so it can be added again when the pager comes back.
     */
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(activity.mPages.get(position));
    }
}
