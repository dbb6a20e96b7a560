/*
 * Plain data holder filled by LoadRecommendRequest.onParse; items starts as an empty list rather
 * than null.
 */
package com.baidu.pandayoyo.load;

import java.util.ArrayList;
import java.util.List;

public final class LoadRecommendResponse
{
	public String				bgImg;

	public String				xfImg;

	public String				xfUrl;

	public String				appDownUrl;

	public List<AdInfo>			items	= new ArrayList<AdInfo>();
}
