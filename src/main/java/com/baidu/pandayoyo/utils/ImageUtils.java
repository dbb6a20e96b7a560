package com.baidu.pandayoyo.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes bitmaps to files.
 */
public class ImageUtils {

	/**
	 * Saves the bitmap as a JPEG of the given quality (0 to 100), making the folder when needed.
	 * A null bitmap or a failed write throws.
	 */
	public static void saveImageToSD(String path, Bitmap bitmap, int quality) throws IOException {
		if (bitmap == null) {
			throw new IOException("No image to save");
		}
		File file = new File(path);
		File dir = file.getParentFile();
		if (dir != null) {
			dir.mkdirs();
		}
		FileOutputStream out = new FileOutputStream(file);
		try {
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
				throw new IOException("Cannot write " + path);
			}
			out.flush();
		} finally {
			out.close();
		}
	}
}
