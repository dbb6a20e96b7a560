/*
 * Holds one share target: an activity's package and class name, its icon and title, the resolved
 * activity info, and whether it sends images.
 */
package com.baidu.pandayoyo.share;

import android.content.pm.ResolveInfo;

public class ShareItem {

	public String packageName;
	public boolean isPicture = false;
	public ResolveInfo resolveInfo;
	public String name;
	public int icon;
	public String title;
	public boolean isExistApp = false;
	
	public ShareItem() {
	}
	public ShareItem(int icon,String title,String packageName,String name) {
		this.icon = icon;
		this.title = title;
		this.packageName = packageName;
		this.name = name;
	}
	@Override
	public String toString() {
		return "[isPicture:"+isPicture+",resolveInfo:["+packageName+"]]";
	}
	/**
	 * Only package and activity class name are compared, so an image item and a text item for the
	 * same activity are equal.
	 */
	@Override
	public boolean equals(Object o) {
		if(o instanceof ShareItem){
			ShareItem other = (ShareItem)o;
			if(packageName.equals(other.packageName)&&name.equals(other.name)){
				return true;
			}
		}
		return false;
	}
	 
	
	
}
