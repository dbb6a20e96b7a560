/*
 * Draws a bitmap so that its top half sits above the view's top edge, and lets the user drag it
 * down. Once the drag reaches half the bitmap height, performClick fires once per gesture, and
 * releasing the touch snaps the bitmap back. startAnimation instead moves the bitmap down and back
 * by up to an eighth of its height over DURATION × REPEAT_TIME = 1200 ms, and each frame requests
 * the next redraw until that time has passed.
 */
package com.baidu.pandayoyo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.baidu.pandayoyo.R;

public class TapeView extends View {

    private final float DURATION = 300;
    private final float REPEAT_TIME = 4;
    private BitmapDrawable mDrawable;
    private Bitmap mBitmap;
    private int mWidth;
    private int mHeight;
    private float mY;
    private float mDeltaY;
    private long mStartTime;
    private boolean isAnimating;

    private boolean isPerformed;

    private AccelerateDecelerateInterpolator mInterpolator;

    public TapeView(Context context) {
        super(context);
        init();
    }

    public TapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TapeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setClickable(false); // Don't care about click
        mInterpolator = new AccelerateDecelerateInterpolator();
        mDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.camera);
        if (mDrawable instanceof BitmapDrawable) {
            mBitmap = mDrawable.getBitmap();
            mWidth = mBitmap.getWidth();
            mHeight = mBitmap.getHeight();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float animatie = 0;
        if (isAnimating) {
            long deltaTime = System.currentTimeMillis() - mStartTime;
            if (deltaTime > DURATION * REPEAT_TIME) {
                isAnimating = false;
            }
            // AccelerateDecelerateInterpolator computes cos((t + 1)π) / 2 + 0.5, so for t past 1
            // it swings back: as t goes from 0 to 4 the value goes 0, 1, 0, 1, 0. With a 160 px
            // bitmap the offset peaks at 160 / 8 = 20 px, and it reaches that peak twice.
            animatie = mHeight / 8 * mInterpolator.getInterpolation((deltaTime / DURATION));
            invalidate();
        }
        canvas.drawBitmap(mBitmap, 0, -mHeight / 2 + mDeltaY + animatie, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sized to the bitmap whatever specs are passed in.
        setMeasuredDimension(mWidth, mHeight);
    }

    @SuppressLint({"ClickableViewAccessibility", "ClickableViewAccessibility"})
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mDeltaY = event.getY() - mY;
                // E.g. with a 200 px bitmap, drags under 100 px redraw it at -100 + mDeltaY; at
                // 100 px or more the drawing stops following the finger and the click fires.
                if (mDeltaY < mHeight / 2) {
                    invalidate();
                } else {
                    if (!isPerformed) {
                        isPerformed = true;
                        performClick();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDeltaY = 0;
                invalidate();
                isPerformed = false;
                break;

            default:
                break;
        }
        // Consumes every event so that the MOVE and UP events of the gesture keep arriving.
        return true;
    }

    public void startAnimation() {
        if (!isAnimating) {
            isAnimating = true;
            mStartTime = System.currentTimeMillis();
            invalidate();
        }
    }
}
