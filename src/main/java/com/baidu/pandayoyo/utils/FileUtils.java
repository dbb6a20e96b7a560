package com.baidu.pandayoyo.utils;

import android.content.Context;

import com.baidu.pandayoyo.util.FileUtil;

import java.io.File;

/**
 * Where the dice screenshot is kept: one file in the app's image folder, overwritten by each new
 * screenshot.
 */
public class FileUtils {

	public static String getScreenShotFilename(Context context) {
		return new File(FileUtil.getImageDir(context), ScreenShotUtils.SCREEN_SHOT).getAbsolutePath();
	}
}
