/*
 * Pairs a page label, either a title string or a resource id, with a Fragment class; each
 * constructor leaves the other label unset.
 */
package com.baidu.pandayoyo.entity;

import android.support.v4.app.Fragment;

public class ViewPagerItem {
    public String title;

	public int resId;
    
    public Class<Fragment> clz;

    public ViewPagerItem(String title, Class clz) {
        this.title = title;
        this.clz = clz;
    }

	public ViewPagerItem(int resId, Class clz) {
		this.resId = resId;
		this.clz = clz;
	}
}
