/*
 * Holds fixed values used when building requests: the developer id sent with every call, the
 * endpoint URLs built from one shared base, and a page size.
 */
package com.baidu.pandayoyo.protocol;

public class ApiUtils
{
    public static final String   OPENID     = "YOUR_OPENID";
    private static final String DOMAIN_URL = "https://apps.example/";
    
    public static final String APP_INDEX_URL  = DOMAIN_URL + "app/index";
    public static final String    VER_UP_URL     = DOMAIN_URL + "app/ver";
    
    public static final int      PAGECOUNT     = 20;
}
