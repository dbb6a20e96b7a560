/*
 * Image view that shows pictures cropped to a circle, optionally surrounded by a solid ring. Both
 * loadImage methods hand a CircleTransformation to Glide. makeCircleBitmap does the crop itself,
 * reading the hasBorder and borderColor fields that setBorderColor sets.
 */
package com.baidu.pandayoyo.view.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.baidu.pandayoyo.util.BitmapUtil;
import com.baidu.pandayoyo.util.EncodeUtil;
import com.bumptech.glide.Glide;

public class CircleImageView extends SmartImageView {

    /**
     * Only setBorderColor turns this on. While it is false, makeCircleBitmap returns the circle
     * without a ring.
     */
    private boolean hasBorder = false;
    private int borderColor = 0xffe2e2e2;


    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * Returns null for null input, and also when an OutOfMemoryError or exception is caught before
     * a result is assigned. Caught errors are printed, not rethrown.
     */
    public final Bitmap makeCircleBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        Bitmap result = null;

        try {

            Bitmap origin = BitmapUtil.prepare(bitmap);

            int width = origin.getWidth();
            int height = origin.getHeight();
            // The radius is half the shorter side, so the output is the largest centred circle: a
            // 200x100 image gives radius 50 and a 100x100 result. A side of 1 pixel gives radius
            // 0, Bitmap.createBitmap rejects the zero size, and the caught exception leads to
            // null.
            int radius = width < height ? (width >> 1) : (height >> 1);

            Bitmap resultBordered = Bitmap.createBitmap(radius << 1,
                    radius << 1, Bitmap.Config.ARGB_8888);// 定义一个相应width和height的空白Bitmap对象
            Canvas canvas = new Canvas(resultBordered);// 初始化canvas
            canvas.drawARGB(0, 0, 0, 0);// 背景

            Paint paint = new Paint();
            paint.setAntiAlias(true);// 抗锯齿
            paint.setColor(Color.WHITE);// 颜色
            paint.setStrokeWidth(5);// 线宽
            canvas.drawCircle(radius, radius, radius, paint);// 先画一个圆
            // This centres the square crop. For a 200x100 image the source is (50,0)-(150,100),
            // copied 1:1 into dst.
            Rect src = new Rect((width - (radius << 1)) >> 1, (height - (radius << 1)) >> 1,
                    (width >> 1) + radius, (height >> 1) + radius);// 原图片裁剪区域
            Rect dst = new Rect(0, 0, radius << 1, radius << 1);// 新图片绘制区域
            // SRC_IN keeps image pixels only where the white circle was drawn, so the corners stay
            // transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));// 设置模式
            canvas.drawBitmap(origin, src, dst, paint);

            if(hasBorder)
            {
                // The bordered bitmap is 40 px wider and taller. The circle is drawn at offset 20
                // over a filled circle of radius+20, which leaves a 20-pixel ring in borderColor;
                // for radius 50 the result is 140x140.
                result = Bitmap.createBitmap((radius << 1) + 40,
                        (radius << 1) + 40, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(result);
                canvas.drawARGB(0, 0, 0, 0);

                int outerRadius = radius + 20;
                paint = new Paint();
                paint.setAntiAlias(true);
                paint.setFilterBitmap(true);
                paint.setDither(true);
                paint.setColor(borderColor);
                canvas.drawCircle(outerRadius, outerRadius, outerRadius, paint);

                canvas.drawBitmap(resultBordered,20,20,null);
            }
            else
            {
                result = resultBordered;
            }


        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public final void setBorderColor(int argb)
    {
        hasBorder = true;

        borderColor = argb;
    }

    @Override
    public final void loadImage(String url) {
        Glide.with(getContext()).load(url).transform(new CircleTransformation(this,getContext())).into(this);
    }

    @Override
    public final void loadImage(String url, int defaultId) {
        // An empty url loads defaultId through the same circular transformation, instead of using
        // it as a placeholder.
        if(!EncodeUtil.isEmpty(url)) {
            Glide.with(getContext()).load(url).transform(new CircleTransformation(this, getContext())).into(this);
        } else {
            Glide.with(getContext()).load(defaultId).transform(new CircleTransformation(this, getContext())).into(this);
        }
    }
}
