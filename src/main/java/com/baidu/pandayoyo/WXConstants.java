/*
 * Holds the app ID string used for WeChat integration.
 */
package com.baidu.pandayoyo;

public class WXConstants {

	public static final String APP_ID = "YOUR_WX_APP_ID";

}
