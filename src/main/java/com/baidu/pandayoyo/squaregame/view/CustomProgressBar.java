/*
 * Draws a horizontal rounded bar in three layers: an outer background, an inset second background,
 * and a fill whose width follows currentCount / maxCount, or progressValue when both counts are
 * zero. onMeasure fixes mWidth and mHeight, and each onDraw rebuilds all three rectangles from
 * them through initParams before painting, so the setters only store values. Colors and the
 * maximum come from the groupTwoIds styled attributes, with app color resources as fallbacks.
 */
package com.baidu.pandayoyo.squaregame.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.baidu.pandayoyo.R;

public class CustomProgressBar extends View{
    private int mWidth;
    private int mHeight;

    //进度条的最大的跟当前进度
    private float maxCount;
    private float currentCount;

    /**
     * A fraction of mWidth, so 0.5 fills half the bar; it is read only when currentCount and
     * maxCount are both zero.
     */
    private float progressValue;

    /**
     * Rebuilt on each onDraw: the background spans from (2,2) to the full size, the second
     * background is inset to (10,10)-(width-8,height-8), and the fill starts at x=2.
     */
    private RectF rectProgressBg;
    private RectF rectProgress;
    private RectF rectProgressSecondBg;

    private Paint  mPaint;
    private Context context;

    /**
     * 已完成部分的颜色
     */
    private int progress_color;
    /**
     * 进度条的背景色
     */
    private int  progress_bg_color;


    private int  progress_second_bg_color;

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initParams();
        mPaint.setAntiAlias(true);

        // A corner radius of half the height rounds each layer's ends fully, and painting
        // background, second background, then fill keeps the fill on top.
        int radius = mHeight/2;
        mPaint.setColor(progress_bg_color);
        canvas.drawRoundRect(rectProgressBg,  radius, radius,  mPaint);
        //第二个背景
        mPaint.setColor(progress_second_bg_color);

        canvas.drawRoundRect(rectProgressSecondBg,  radius, radius,  mPaint);
        //当前进度的颜色
        mPaint.setColor(progress_color);
        canvas.drawRoundRect(rectProgress,  radius, radius,  mPaint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width_model    = MeasureSpec.getMode(widthMeasureSpec);
        int width_size     = MeasureSpec.getSize(widthMeasureSpec);
        int height_model   = MeasureSpec.getMode(heightMeasureSpec);
        int height_size    = MeasureSpec.getSize(heightMeasureSpec);

        // A width spec that is exact or an upper bound is taken in full; an unspecified width
        // gives 0, so nothing is drawn.
        if(width_model == MeasureSpec.EXACTLY || width_model == MeasureSpec.AT_MOST) {
            mWidth  = width_size;
        }else{
            mWidth  = 0;
        }

        // Only an exact height is honoured; otherwise the bar is 10dp tall.
        if(height_model == MeasureSpec.AT_MOST || height_model == View.MeasureSpec.UNSPECIFIED) {
            mHeight = dipToPx(10);
        }else{
            mHeight = height_size;
        }
        // initParams reads mWidth and mHeight at draw time, so a measure pass must set them before
        // the first onDraw.
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(mWidth,MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY));
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // maxCount falls back to 0, which leaves progressValue as the only working source of
        // progress until setMaxCount is called, since setCurrentCount clamps to that 0.
        TypedArray attribute = context.obtainStyledAttributes(attrs,R.styleable.groupTwoIds);
        progress_color = attribute.getColor(R.styleable.groupTwoIds_two_progress_color, getResources().getColor(R.color.progress_color));
        progress_bg_color   = attribute.getColor(R.styleable.groupTwoIds_two_progress_bg_color, getResources().getColor(R.color.progress_bg_color));
        progress_second_bg_color = attribute.getColor(R.styleable.groupTwoIds_two_progress_second_bg_color, getResources().getColor(R.color.progress_second_bg_color));
        maxCount = attribute.getColor(R.styleable.groupTwoIds_max_pro, 0);
        // The TypedArray goes back to its pool once every value is read and must not be touched
        // afterwards.
        attribute.recycle();
        mPaint =  new Paint();
    }

    public CustomProgressBar(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Same attribute reading as the two-argument constructor, with defStyle applied as the
        // default style attribute.
        TypedArray attribute = context.obtainStyledAttributes(attrs,R.styleable.groupTwoIds, defStyle, 0);
        progress_color = attribute.getColor(R.styleable.groupTwoIds_two_progress_color, getResources().getColor(R.color.progress_color));
        progress_bg_color   = attribute.getColor(R.styleable.groupTwoIds_two_progress_bg_color, getResources().getColor(R.color.progress_bg_color));
        progress_second_bg_color = attribute.getColor(R.styleable.groupTwoIds_two_progress_second_bg_color, getResources().getColor(R.color.progress_second_bg_color));
        maxCount = attribute.getColor(R.styleable.groupTwoIds_max_pro, 0);
        attribute.recycle();
        mPaint =  new Paint();
    }


    /**
     * Rounds half away from zero: 10dp at density 2.75 is 27.5 + 0.5 = 28 px, and -10dp gives -28.
     */
    private int dipToPx(int dip) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f * (dip >= 0 ? 1 : -1));
    }

    private void initParams() {
        // Fraction of the bar to fill; when both counts are zero, progressValue replaces it.
        float percentSize = currentCount / maxCount;
        if (currentCount == 0 && maxCount == 0) {
            percentSize = progressValue;
        }
        rectProgressBg = new RectF(2, 2, mWidth, mHeight);
        rectProgressSecondBg = new RectF(10, 10, mWidth -8, mHeight - 8);

        float progressWidth = 0.0f;
        int offsetHeight = 0;

        // A fill narrower than the bar is tall is widened to a step and inset vertically so its
        // rounded ends fit; with mWidth 400, mHeight 40 and 0.05, the raw 20 px is not below 10 or
        // 13 but is at most 26 (integer 40/3*2), so it becomes 26 px wide with inset 3, giving
        // (2,5)-(26,37).
        if(percentSize*mWidth<mHeight) {
            if (percentSize*mWidth > 0){
                if(percentSize*mWidth < mHeight / 4) {
                    progressWidth = (mHeight / 4);
                    offsetHeight = 6;
                } else if(percentSize*mWidth < (mHeight/3)) {
                    progressWidth = (mHeight/3);
                    offsetHeight = 4;
                } else if(percentSize*mWidth > 0 && percentSize*mWidth <= (mHeight / 3 * 2)) {
                    progressWidth = (mHeight / 3 * 2);
                    offsetHeight = 3;
                } else if(percentSize*mWidth > (mHeight / 3 * 2) && ((percentSize*mWidth) < mHeight)) {
                    progressWidth = mHeight;
                    offsetHeight = 1;
                }
            }
        } else {
            // Once the fill is at least as wide as the bar is tall it is drawn at its true width
            // with no inset, e.g. 0.5 of 400 gives (2,2)-(200,40).
            progressWidth = percentSize * mWidth;
            offsetHeight = 0;
        }

        Log.d("INFO","mWidth:" + mWidth  +  "mHeight:"+ mHeight);

        // A zero or negative raw width leaves progressWidth at 0 and collapses the fill to an
        // empty rectangle.
        if(progressWidth != 0.0f) {
            rectProgress = new RectF(2, offsetHeight + 2, progressWidth, mHeight-offsetHeight);
        } else {
            rectProgress = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
        }
    }

    public float getCurrentCount() {
        return currentCount;
    }

    /**
     * Values above maxCount are stored as maxCount, so set the maximum first; with max 100,
     * passing 150 stores 100.
     */
    public void setCurrentCount(float currentCount) {
        this.currentCount = currentCount > maxCount ? maxCount : currentCount;
        invalidate();
    }

    /**
     * Used from the next onDraw on; set it before setCurrentCount, which clamps against it.
     */
    public void setMaxCount(float maxCount) {
        this.maxCount = maxCount;
    }

    public void setProgressValue(float progressValue) {
        this.progressValue = progressValue;
        invalidate();
    }

    public float getMaxCount() {
        return maxCount;
    }
}
