/*
 * Draws a filled pie slice that grows clockwise from twelve o'clock over a requested duration,
 * redrawing every frame through invalidate, then tells the listener. stopProgress instead shrinks
 * the current slice back to nothing over REVERT_DURATION and notifies no one. isAnimating and
 * isRevert are set by the public calls and cleared in onDraw, and they decide which branch runs.
 */
package com.baidu.pandayoyo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.pandayoyo.R;

public class CircleProgressView extends View {
	private static final float START_ANGLE = -90;
	private static final float SWEEP_ANGLE = 360;
	private static final float RATIO = 0.85f;
	private static final long REVERT_DURATION = 300;
	private int mRadius;
	private RectF mRectF;
	private Paint mPaint;
	private long mStartTime;
	private float mAngle;
	private long mDuration;
	private boolean isAnimating;
	private boolean isRevert;
	private CircleProgressListener mListener;

	public CircleProgressView(Context context) {
		super(context);
		init();
	}

	public CircleProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CircleProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mPaint == null || !isAnimating)
			return;
		if (isRevert) {
			long current = System.currentTimeMillis();
			// The time left in the revert scales the angle reached at stop: with mAngle at 90 and
			// 150 of the 300 ms gone, the slice is 45 degrees.
			long past = mStartTime + REVERT_DURATION - current;
			float angle = (past / (float) REVERT_DURATION) * mAngle;

			canvas.drawArc(mRectF, START_ANGLE, angle > 0 ? angle : 0, true, mPaint);

			if (angle <= 0) {
				isAnimating = false;
				isRevert = false;
			} else {
				invalidate();
			}
		} else {
			long current = System.currentTimeMillis();
			// With a 2000 ms duration, 500 ms in gives 0.25 * 360 = 90 degrees; the last value
			// computed here also seeds the revert if stopProgress is called.
			mAngle = ((current - mStartTime) / (float) mDuration) * SWEEP_ANGLE;
			if (current >= mStartTime + mDuration) {
				// At completion the slice is cleared to zero before the listener fires.
				canvas.drawArc(mRectF, START_ANGLE, 0, true, mPaint);
				isAnimating = false;
				if (mListener != null) {
					mListener.onProgressFinished();
				}
			} else {
				canvas.drawArc(mRectF, START_ANGLE, mAngle, true, mPaint);
				invalidate();
			}
		}
	}

	private void init() {
		mPaint = new Paint();
		mPaint.setColor(getContext().getResources().getColor(R.color.open_progress_color));
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (getMeasuredWidth() > 0 && getMeasuredHeight() > 0) {
			// The radius follows the width only: a 200 px wide view gives 100 * 0.85 = 85, centred
			// in the view.
			mRadius = (int) ((getMeasuredWidth() / 2) * RATIO);
			mRectF = new RectF(getMeasuredWidth() / 2 - mRadius, getMeasuredHeight() / 2 - mRadius,
					getMeasuredWidth() / 2 + mRadius, getMeasuredHeight() / 2 + mRadius);
		}
	}

	public void startProgress(int millisecond) {
		// Calls made while a run or a revert is in progress are ignored.
		if (!isAnimating) {
			isAnimating = true;
			mStartTime = System.currentTimeMillis();
			mDuration = millisecond;
			invalidate();
		}
	}

	public void stopProgress() {
		if (isAnimating && !isRevert) {
			isRevert = true;
			mStartTime = System.currentTimeMillis();
			invalidate();
		}
	}

	public void setCircleProgressListener(CircleProgressListener listener) {
		mListener = listener;
	}

	public interface CircleProgressListener {
		public void onProgressFinished();
	}
}
