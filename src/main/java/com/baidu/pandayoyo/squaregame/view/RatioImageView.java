/*
 * ImageView that derives one side from the other with a height-to-width ratio when only one side
 * is exact, and loads its images through Glide. Most setters hand a resource, Uri or URL to Glide
 * with an optional placeholder, error image or decode size. The sized bitmap overloads load into a
 * SimpleTarget instead and set the bitmap themselves once it arrives.
 */
package com.baidu.pandayoyo.squaregame.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.baidu.pandayoyo.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 按比例调整宽高的ImageView
 */
public class RatioImageView extends ImageView {
    /**
     * Height divided by width. The one- and three-argument constructors keep 0.75; the XML
     * constructor replaces it with the ratio attribute, or 1 when that is absent.
     */
    private float ratio = 0.75f;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray styled = context.obtainStyledAttributes(attrs, R.styleable.groupThreeIds);
        ratio = styled.getFloat(R.styleable.groupThreeIds_ratio, 1f);
        styled.recycle();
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

        // Width known: with 400 px and ratio 0.75, the height becomes (int)(300 + 0.5) = 300 px
        // exact.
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

        // When both sides or neither are exact, or ratio is 0, the incoming specs are passed on
        // unchanged.
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setImageResource(int resId) {
        // Routes plain resource IDs through Glide as well, so they load the same way as Uris and
        // URLs.
        Glide.with(getContext()).load(resId).into(this);
    }

    public void setImageResource(int resId, int width, int height) {
        // override makes Glide decode the image at width x height instead of the view's size.
        Glide.with(getContext()).load(resId).override(width, height).into(this);
    }

    public void setImageUri(Uri uri) {
        Glide.with(getContext()).load(uri).into(this);
    }

    public void setImageUri(Uri uri, int width, int height) {
        Glide.with(getContext()).load(uri).override(width, height).into(this);
    }

    public void setImageUrl(String url) {
        Glide.with(getContext()).load(url).into(this);
    }

    public void setImageUrl(String url, int defaultResId) {
        // The placeholder resource shows while the URL is loading.
        Glide.with(getContext()).load(url).placeholder(defaultResId).into(this);
    }

    public void setImageUrl(String url, int width, int height) {
        Glide.with(getContext()).load(url).override(width, height).into(this);
    }

    public void setImageUrl(String url, final int defaultResId, int width, int height) {
        // This overload loads into a target, not the view, so the bitmap is applied in
        // onResourceReady. The failure and cancel callbacks do nothing here.
        Glide.with(getContext()).load(url).asBitmap().placeholder(defaultResId).into(new SimpleTarget<Bitmap>(width, height) {
            @Override
            public void onLoadStarted(Drawable placeholder) {

            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
            }

            @Override
            public void onResourceReady(Bitmap loadedImage, GlideAnimation<? super Bitmap> animation) {
                RatioImageView.this.setImageBitmap(loadedImage);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {

            }
        });
    }

    /**
     * Like the overload above, but with an error resource as well; only a successful bitmap
     * reaches the view, through onResourceReady, and the other callbacks leave it as it is.
     */
    public void setImageUrl(String url, final int defaultResId, final int failureResId, int width, int height) {
        Glide.with(getContext()).load(url).asBitmap().placeholder(defaultResId).error(failureResId).into(new SimpleTarget<Bitmap>(width, height) {
            @Override
            public void onLoadStarted(Drawable placeholder) {

            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
            }

            @Override
            public void onResourceReady(Bitmap loadedImage, GlideAnimation<? super Bitmap> animation) {
                // The bitmap arrives already decoded at the width and height given to the
                // SimpleTarget.
                RatioImageView.this.setImageBitmap(loadedImage);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {

            }
        });
    }

    /**
     * 设置图片
     * @param url 图片url
     * @param siListener 监听器
     */
    public void setImageUrl(String url, final int defaultResId, final int failureResId, final SmartImageListener siListener) {
        // Loads straight into the view with separate placeholder and error images.
        Glide.with(getContext()).load(url).placeholder(defaultResId).error(failureResId).into(this);
    }

    /**
     * 设置图片
     * @param url 图片url
     * @param siListener 监听器
     */
    public void setImageUrl(String url, final int defaultResId, final SmartImageListener siListener) {
        // The same resource serves as both the placeholder and the error image.
        Glide.with(getContext()).load(url).placeholder(defaultResId).error(defaultResId).into(this);
    }

    /**
     * Used from the next measure pass; 0 turns the ratio sizing off.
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
