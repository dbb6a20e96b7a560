/*
 * Holds the server's description of the latest version, filled from a JSON object by onParse.
 * Every field is read with org.json's opt methods, so a missing key gives a default (0 for
 * numbers) instead of throwing, and a missing status reads as 0.
 */
package com.baidu.pandayoyo.update.model;

import com.baidu.pandayoyo.abs.BaseParser;

import org.json.JSONObject;

/**
 * 
 * 版本更新结构体
 *
 */
public final class VersionInfo extends BaseParser {

    public String pageName;
    public int versionCode;
    public String title;
    public long pubDate;
    public String downloadUrl;
    public long size;
    public String picUrl;
    public String info;
    public int status;     // 版本状态。0：忽略升级；1：可选升级；2：强制升级
    public String gamePage;   // 游戏包名
    public String gameName;   // 游戏名
    public int gameVersion;   // 游戏版本号
    public String gameUrl;    // 游戏地址
    public String versionName;
    public String gameVersionName; // 游戏版本名
    
    public VersionInfo() { }

	@Override
	public final void onParse(Object json) {
		// Throws ClassCastException unless the parsed JSON is an object. Several keys differ from
		// the field names, such as downurl, litpic, gamever and versionname.
		JSONObject data = (JSONObject)json;
	    pageName    = data.optString("pagename");
	    versionCode = data.optInt("version");
	    title       = data.optString("title");
	    pubDate     = data.optLong("pubdate");
	    downloadUrl = data.optString("downurl");
	    size        = data.optLong("size");
	    picUrl      = data.optString("litpic");
	    info        = data.optString("info");
	    status      = data.optInt("status");
	    versionName = data.optString("versionname");
	    gamePage    = data.optString("gamepage");
	    gameVersion = data.optInt("gamever");
	    gameUrl     = data.optString("gameurl");
	    gameName    = data.optString("gamename");
	    gameVersionName = data.optString("gamevername");
	}
}
