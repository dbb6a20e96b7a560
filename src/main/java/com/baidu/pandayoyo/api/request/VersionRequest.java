/*
 * Builds a version-check request that carries an app id, a package name and a version code, with
 * signing turned off. It then maps the JSON reply into an AppVersionInfo holding both app fields
 * and game package fields. Callers get instances only through create, because the constructor is
 * private.
 */
package com.baidu.pandayoyo.api.request;

import android.content.Context;

import com.baidu.pandayoyo.api.entity.AppVersionInfo;
import com.baidu.pandayoyo.net.ApiRequest;

import org.json.JSONObject;

/**
 * 版本更新接口请求
 *
 * @Description: VersionRequest
 */
public final class VersionRequest extends ApiRequest {

    private VersionRequest(Context context, String pkgName, int verCode) {
        super(context, "https://api.example/v1/app/ver");
        setNeedSign(false);

        addStringParam("appid", "YOUR_APP_ID");
        addStringParam("pagename", pkgName);
        // The version code goes in through addParam as an int, while the other two values go in as
        // strings.
        addParam("version", verCode);
    }

    public static VersionRequest create(Context context, String pkgName,
                                  int verCode) {
        return new VersionRequest(context, pkgName, verCode);
    }

    @Override
    protected final Object parse(Object obj) {
        AppVersionInfo v = new AppVersionInfo();
        // obj must be a JSONObject or this cast throws ClassCastException; the opt getters below
        // give an empty string or zero for a missing key instead of throwing.
        JSONObject result = (JSONObject) obj;
        v.pageName = result.optString("pagename");
        v.version = result.optInt("version");
        v.title = result.optString("title");
        v.pubDate = result.optLong("pubdate");
        v.downUrl = result.optString("downurl");
        v.size = result.optLong("size");
        v.litPic = result.optString("litpic");
        v.info = result.optString("info");
        v.status = result.optInt("status");
        v.versionName = result.optString("versionname");
        // 游戏包信息
        v.gamePage = result.optString("gamepage");
        v.gameVer = result.optInt("gamever");
        v.gameUrl = result.optString("gameurl");
        v.gameName = result.optString("gamename");
        v.gameVerName = result.optString("gamevername");

        return v;
    }
}
