package com.baidu.pandayoyo.squaregame.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.a.a.b.a.b;
import com.a.a.b.a.f;
import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.a.a.b.f.a_2;
import com.a.a.b.f_2;
import com.baidu.pandayoyo.R;

/**
 * 按比例调整宽高的ImageView
 */
public class RatioImageView extends ImageView {
    private static final String DRAWABLE = "drawable://";
    private float ratio = 0.75f;
    private d_2 options = null;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray styled = context.obtainStyledAttributes(attrs, R.styleable.groupThreeIds);
        // From XML the ratio defaults to 1, while the code-only constructor keeps 0.75.
        ratio = styled.getFloat(R.styleable.groupThreeIds_ratio, 1f);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);

        // ratio is height over width. An exact width of 400 with ratio 0.75 fixes the height at
        // 300, and an exact height of 300 gives width 400. A zero ratio, or two exact or two free
        // sizes, leave both specs as passed.
        if (wMode == MeasureSpec.EXACTLY && hMode != MeasureSpec.EXACTLY
                && ratio != 0) {
            // 已知宽度
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    (int) (wSize * ratio + .5f), MeasureSpec.EXACTLY);
        } else if (wMode != MeasureSpec.EXACTLY && hMode == MeasureSpec.EXACTLY
                & ratio != 0) {
            // 已知高度
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    (int) (hSize / ratio + .5f), MeasureSpec.EXACTLY);
        }

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setImageResource(int resId) {
        f_2.a().a(DRAWABLE + String.valueOf(resId), this);
    }

    public void setImageResource(int resId, int width, int height) {
        f size = new f(width, height);
        f_2.a().a(DRAWABLE + String.valueOf(resId), this, size);
    }

    public void setImageUri(Uri uri) {
        f_2.a().a(uri.toString(), this);
    }

    public void setImageUri(Uri uri, int width, int height) {
        f size = new f(width, height);
        f_2.a().a(uri.toString(), this, size);
    }

    public void setImageUrl(String url) {
        f_2.a().a(url, this);
    }

    public void setImageUrl(String url, int defaultResId) {
        // options is built on the first call only and then kept, so later calls on this view reuse
        // its ids whatever they pass.
        if (options == null) {
            options = new e_2().a(defaultResId).a().b().c();
        }
        f_2.a().a(url, this, options);
    }

    public void setImageUrl(String url, int width, int height) {
        f size = new f(width, height);
        f_2.a().a(url, this, size);
    }

    public void setImageUrl(String url, final int defaultResId, int width, int height) {
        f size = new f(width, height);
        if (options == null) {
            options = new e_2().a(defaultResId).a().b().c();
        }
        // This overload passes no view, so the bitmap is applied in onLoadingComplete. The failure
        // and cancel callbacks do nothing here.
        f_2.a().a(url, size, options, new a_2() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, b failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                RatioImageView.this.setImageBitmap(loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    public void setImageUrl(String url, final int defaultResId, final int failureResId, int width, int height) {
        f size = new f(width, height);
        if (options == null) {
            options =  new e_2().a(failureResId).b(defaultResId).c(defaultResId).a().b().c();
        }
        f_2.a().a(url, size, options, new a_2() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, b failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                RatioImageView.this.setImageBitmap(loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    /**
     * 设置图片
     * @param url 图片url
     * @param siListener 监听器
     */
    public void setImageUrl(String url, final int defaultResId, final int failureResId, final SmartImageListener siListener) {
        if (options == null) {
            options =  new e_2().a(failureResId).b(defaultResId).c(defaultResId).a().b().c();
        }
        f_2.a().a(url, this, options);
    }

    /**
     * 设置图片
     * @param url 图片url
     * @param siListener 监听器
     */
    public void setImageUrl(String url, final int defaultResId, final SmartImageListener siListener) {
        if (options == null) {
            options =  new e_2().b(defaultResId).c(defaultResId).a().b().c();
        }
        f_2.a().a(url, this, options);
    }

    /**
     * This takes effect at the next measure pass; nothing here requests a new layout.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    /**
     * 图片下载监听器
     */
    public static interface SmartImageListener {
        public void onSuccess(Drawable d);
        public void onFailed();
    }
}
