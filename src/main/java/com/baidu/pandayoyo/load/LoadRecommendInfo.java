package com.baidu.pandayoyo.load;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Arrays;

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
		// Equal when all four fields are equal to the other's; two null fields count as equal.
		if (o instanceof LoadRecommendInfo) {
			LoadRecommendInfo that = (LoadRecommendInfo) o;
			return TextUtils.equals(this.bgImg, that.bgImg)
					&& TextUtils.equals(this.xfImg, that.xfImg)
					&& TextUtils.equals(this.xfUrl, that.xfUrl)
					&& TextUtils.equals(this.appDownUrl, that.appDownUrl);
		} else {
			return false;
		}
	}


	@Override
	public int hashCode() {
		return Arrays.hashCode(new Object[] {bgImg, xfImg, xfUrl, appDownUrl});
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
