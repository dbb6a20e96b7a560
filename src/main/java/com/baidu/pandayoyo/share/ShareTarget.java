/*
 * Describes one app entry offered as a share destination: icon, label, package and activity, plus
 * picture and checked flags.
 */
package com.baidu.pandayoyo.share;

import android.content.pm.ResolveInfo;

public final class ShareTarget {

	public int iconRes;
	public String label;

	public boolean isPicture = false;
	public String packageName;
	public String activityName;

	public boolean checked = false;

	public ResolveInfo resolveInfo;

	public ShareTarget() {}

	public ShareTarget(int iconRes, String label, String packageName,
			String activityName) {
		this.iconRes = iconRes;
		this.label = label;
		this.packageName = packageName;
		this.activityName = activityName;
	}

	/**
	 * Two targets are equal when package and activity names both match; label, icon and flags are
	 * ignored.
	 */
	@Override
	public final boolean equals(Object o) {
		if (o instanceof ShareTarget) {
			return this.packageName.equals(((ShareTarget)o).packageName) &&
					this.activityName.equals(((ShareTarget)o).activityName);
		}
		return false;
	}

	@Override
	public final String toString() {
		// Prints isPicture and the package name under the resolveInfo label.
		return "[isPicture:" + this.isPicture + 
				",resolveInfo:[" + this.packageName + "]" + "]";
	}

}
