/*
 * ImageView that routes every image load, setImageResource included, through Glide. Images
 * therefore appear when Glide delivers them, not during the call.
 */
package com.baidu.pandayoyo.view.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class SmartImageView extends ImageView {

    public SmartImageView(Context context) {
        super(context);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void loadImage(String url) {

        Glide.with(getContext()).load(url).into(this);
    }

    public void loadImage(String url, int defaultId) {

        // Glide shows defaultId as the placeholder while url loads.
        Glide.with(getContext()).load(url).placeholder(defaultId).into(this);
    }

    @Override
    public void setImageResource(int resId) {

        Glide.with(getContext()).load(resId).into(this);
    }

}
