package com.baidu.pandayoyo.view.imageview;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that crops the loaded image to the circle that the view draws, with the
 * view's border when it has one.
 */
public class CircleTransformation extends BitmapTransformation {

	private final CircleImageView mView;

	public CircleTransformation(CircleImageView view, Context context) {
		super(context);
		mView = view;
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
		Bitmap result = mView.makeCircleBitmap(toTransform);
		// makeCircleBitmap returns null when it fails; the image is then shown uncropped.
		return result != null ? result : toTransform;
	}

	@Override
	public String getId() {
		return "com.baidu.pandayoyo.view.imageview.CircleTransformation";
	}
}
