/*
 * Stores downloaded ad images by decoding the raw bytes into a Bitmap and re-encoding it as PNG
 * into a given file or a new temp file. getImageFile gives each ad a fixed path, so callers can
 * test whether its image is already on disk.
 */
package com.baidu.pandayoyo.load;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.pandayoyo.LoadingActivity;
import com.baidu.pandayoyo.util.FileUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class LoadImageStorage
{
	public static File getImageFile(Context context, AdInfo info) {
		// The name is the img string's hashCode, which may be negative (for example -1234.dat);
		// equal img strings always map to the same file.
		return new File(FileUtil.getImageDir(context).getAbsolutePath() + File.separator + info.img.hashCode() + ".dat");
	}


	public static String saveImage(Context context, byte[] imageData, File outFile) {
		if (imageData == null || context == null) return null;
		BufferedOutputStream bos = null;
		try {
			// savingImage is true only while a write is in progress; the finally block always resets
			// it.
			LoadingActivity.savingImage = true;
			if (outFile == null) {
				File dir = FileUtil.getTempDir(context);
				outFile = File.createTempFile("image", ".png", dir);
			}
			bos = new BufferedOutputStream(new FileOutputStream(outFile), 2 * 1024);
			// Bytes that do not decode make decodeByteArray return null, and the resulting
			// NullPointerException is caught below, so null is returned; PNG ignores the quality
			// value 100.
			BitmapFactory.decodeByteArray(imageData, 0, imageData.length).compress(Bitmap.CompressFormat.PNG, 100, bos);

			bos.flush();
			bos.close();
			return outFile.getAbsolutePath();
		} catch (FileNotFoundException e) {
			// the image could not be written, null is returned
		} catch (IOException e) {

		} catch (NullPointerException e) {

		} finally {
			try {
				if (bos != null) {
					bos.flush();
					bos.close();
				}
			} catch (IOException e) {

			} finally {
				LoadingActivity.savingImage = false;
			}
		}
		return null;
	}
}
