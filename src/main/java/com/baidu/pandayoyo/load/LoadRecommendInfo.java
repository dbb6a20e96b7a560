package com.baidu.pandayoyo.load;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable copy of the recommend data held by LoadRecommendManager. writeToParcel's order must
 * match the order LoadRecommendInfoCreator reads.
 */
public class LoadRecommendInfo
		implements
			Parcelable
{
	private String											bgImg;
	private String											xfImg;
	private String											xfUrl;
	private String											appDownUrl;

	public static final Creator<LoadRecommendInfo>	CREATOR	= new LoadRecommendInfoCreator();


	/**
	 * Copies the four strings as they are; any of them may be null.
	 */
	public static LoadRecommendInfo fromResponse(LoadRecommendResponse response) {
		LoadRecommendInfo info = new LoadRecommendInfo();
		info.bgImg = response.bgImg;
		info.xfImg = response.xfImg;
		info.xfUrl = response.xfUrl;
		info.appDownUrl = response.appDownUrl;
		return info;
	}


	/**
	 * @return the bgImg
	 */
	public final String getBgImg() {
		return bgImg;
	}


	/**
	 * @param bgImg
	 *            the bgImg to set
	 */
	public final void setBgImg(String bgImg) {
		this.bgImg = bgImg;
	}


	/**
	 * @return the xfImg
	 */
	public final String getXfImg() {
		return xfImg;
	}


	/**
	 * @param xfImg
	 *            the xfImg to set
	 */
	public final void setXfImg(String xfImg) {
		this.xfImg = xfImg;
	}


	/**
	 * @return the xfUrl
	 */
	public final String getXfUrl() {
		return xfUrl;
	}


	/**
	 * @param xfUrl
	 *            the xfUrl to set
	 */
	public final void setXfUrl(String xfUrl) {
		this.xfUrl = xfUrl;
	}


	/**
	 * @return the appDownUrl
	 */
	public final String getAppDownUrl() {
		return appDownUrl;
	}


	/**
	 * @param appDownUrl
	 *            the appDownUrl to set
	 */
	public final void setAppDownUrl(String appDownUrl) {
		this.appDownUrl = appDownUrl;
	}


	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags apply.
		return 0;
	}


	@Override
	public boolean equals(Object o) {
		// Equal only when all four fields on this side are non-null and equal to the other's. Any
		// null field makes the result false, even when compared with itself.
		if (o instanceof LoadRecommendInfo) {
			LoadRecommendInfo that = (LoadRecommendInfo) o;
			return this.bgImg != null
					&& this.bgImg.equals(that.bgImg)
					&& this.xfImg != null
					&& this.xfImg.equals(that.xfImg)
					&& this.xfUrl != null
					&& this.xfUrl.equals(that.xfUrl)
					&& this.appDownUrl != null
					&& this.appDownUrl.equals(that.appDownUrl);
		} else {
			return false;
		}
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Creator reads must follow this exact order: bgImg, xfImg, xfUrl, appDownUrl.
		dest.writeString(bgImg);
		dest.writeString(xfImg);
		dest.writeString(xfUrl);
		dest.writeString(appDownUrl);
	}

}
