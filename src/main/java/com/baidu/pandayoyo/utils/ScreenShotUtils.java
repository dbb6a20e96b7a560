/*
 * Captures a view's drawing cache and composes a new bitmap from it: a white rounded-corner frame,
 * the capture, a mark image below the capture scaled to its width, and a second raw image over the
 * capture's top-left corner. fitCenterBitmap does the scaling and keeps the aspect ratio.
 */
package com.baidu.pandayoyo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

import com.baidu.pandayoyo.R;

import java.io.IOException;
import java.io.InputStream;

public class ScreenShotUtils {
    public static final String SCREEN_SHOT = "screenshot.jpg";
    private static final String LOGO = "screen_mark.png";
    private static final int BORDER = 20;

    public static Bitmap takeScreenShot(Context context, View view, String path) {
        Bitmap bitmap = null;
        // Returns null for an empty path, and also when the drawing cache is missing or has zero
        // width or height.
        if(TextUtils.isEmpty(path)) return null;
        // The cache must be built before getDrawingCache can return a bitmap.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        bitmap = view.getDrawingCache();
        if (bitmap == null) return null;

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= 0 || height <= 0) return null;

        Bitmap mark = null;
        Bitmap fan = null;
        try {
            InputStream io = context.getResources().openRawResource(R.raw.screen_mark);
            mark = BitmapFactory.decodeStream(io);
            // Passing 0 as the height lets only the width bound the scale, so the mark spans
            // exactly the capture's width.
            mark = fitCenterBitmap(mark, width, 0);
            io.close();

            io = context.getResources().openRawResource(R.raw.bamboo);
            fan = BitmapFactory.decodeStream(io);
            io.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Example: a 1080x1920 capture with a mark scaled to 1080x200 gives a 1120x2160 result,
        // and the mark's top lands at 2160 - 200 - 20 = 1940, exactly where the capture ends (20 +
        // 1920).
        width = width + 2 * BORDER;
        height = bitmap.getHeight() + mark.getHeight() + 2 * BORDER;
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.white));
        RectF rect = new RectF(0, 0, width, height);
        canvas.drawRoundRect(rect, BORDER, BORDER, paint);
        canvas.drawBitmap(bitmap, BORDER, BORDER, null);
        canvas.drawBitmap(mark, BORDER, height - mark.getHeight() - BORDER, null);
        canvas.drawBitmap(fan, BORDER, BORDER, null);
        // The cache is destroyed only after every drawBitmap call because the captured bitmap
        // belongs to the view's cache.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);
        return result;
    }

    private static Bitmap fitCenterBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        // A zero bound becomes Integer.MAX_VALUE, so that axis never limits the scale; negative
        // bounds skip both branches and return the input unchanged.
        if (newWidth == 0) newWidth = Integer.MAX_VALUE;
        if (newHeight == 0) newHeight = Integer.MAX_VALUE;

        if (newWidth > 0 && newHeight > 0) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            float scaleWidth = ((float) newWidth) / width;
            float scaleHeight = ((float) newHeight) / height;
            // Taking the smaller ratio makes the result fit inside both bounds: a 400x100 image
            // with bounds 1080 and 0 gives 2.7 against a huge height ratio, so 2.7 wins and the
            // result is 1080x270.
            float scaleSize = scaleWidth < scaleHeight ? scaleWidth : scaleHeight;

            Matrix matrix = new Matrix();
            matrix.postScale(scaleSize, scaleSize);
            try {
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            } catch (Throwable tr) {
                tr.printStackTrace();
                System.gc();
                bitmap = null;
            }
        } else if ((newWidth == 0 && newHeight > 0) || (newWidth > 0 && newHeight == 0)) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            float scaleSize = newWidth > 0 ? (float) newWidth / width : (float) newHeight / height;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleSize, scaleSize);
            try {
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            } catch (Throwable tr) {
                tr.printStackTrace();
                System.gc();
                bitmap = null;
            }
        }
        return bitmap;
    }
}
