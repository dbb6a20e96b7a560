package com.baidu.pandayoyo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.Arrays;

/**
 * A cover image that the finger scratches away. Every touch reports to the listener how much of
 * the cover, in percent, is scratched off so far. Setting an image lays a whole cover again;
 * clear() removes the cover.
 */
@SuppressLint("ClickableViewAccessibility")
public class ScratchView extends ImageView {

	/**
	 * The area is counted on a GRID x GRID raster of the view: a cell counts as scratched once the
	 * brush has covered its centre.
	 */
	private static final int GRID = 20;
	private static final float BRUSH_WIDTH_DP = 40;

	private Bitmap mMaskBitmap;
	private Canvas mMaskCanvas;
	private Paint mErasePaint;
	private Path mPath = new Path();
	private float mLastX;
	private float mLastY;
	private float mBrushRadius;
	private boolean[] mScratched = new boolean[GRID * GRID];
	private int mScratchedCount;
	private ScratchListener mListener;

	public ScratchView(Context context) {
		super(context);
		init();
	}

	public ScratchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ScratchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		float brushWidth = BRUSH_WIDTH_DP * getResources().getDisplayMetrics().density;
		mBrushRadius = brushWidth / 2;
		mErasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mErasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		mErasePaint.setStyle(Paint.Style.STROKE);
		mErasePaint.setStrokeCap(Paint.Cap.ROUND);
		mErasePaint.setStrokeJoin(Paint.Join.ROUND);
		mErasePaint.setStrokeWidth(brushWidth);
	}

	public void setScratchListener(ScratchListener listener) {
		mListener = listener;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		resetCover();
	}

	@Override
	public void setImageResource(int resId) {
		// ImageView loads a resource without going through setImageDrawable.
		super.setImageResource(resId);
		resetCover();
	}

	/**
	 * Removes the cover, scratched or not, so the view shows nothing until an image is set again.
	 */
	public void clear() {
		setImageDrawable(null);
	}

	private void resetCover() {
		mMaskBitmap = null;
		mMaskCanvas = null;
		// ImageView's constructor may set an image before the fields below are made.
		if (mPath != null) {
			mPath.reset();
			Arrays.fill(mScratched, false);
		}
		mScratchedCount = 0;
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The cover is drawn again at the new size, with the scratches made so far.
		mMaskBitmap = null;
		mMaskCanvas = null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (getDrawable() == null || getWidth() <= 0 || getHeight() <= 0) {
			return;
		}
		if (mMaskBitmap == null) {
			mMaskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			mMaskCanvas = new Canvas(mMaskBitmap);
			// The image, as the ImageView would draw it, becomes the cover to scratch.
			super.onDraw(mMaskCanvas);
			mMaskCanvas.drawPath(mPath, mErasePaint);
		}
		canvas.drawBitmap(mMaskBitmap, 0, 0, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getDrawable() == null) {
			return super.onTouchEvent(event);
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mPath.moveTo(x, y);
			// A tap alone scratches a dot, so the path gets a short segment to draw.
			mPath.lineTo(x + 0.1f, y);
			markScratched(x, y, x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			mPath.lineTo(x, y);
			markScratched(mLastX, mLastY, x, y);
			break;
		default:
			return true;
		}
		mLastX = x;
		mLastY = y;
		if (mMaskCanvas != null) {
			mMaskCanvas.drawPath(mPath, mErasePaint);
		}
		invalidate();
		if (mListener != null) {
			mListener.OnOpenPercentage(mScratchedCount * 100 / (GRID * GRID));
		}
		return true;
	}

	/**
	 * Marks the cells that the brush covers on its way from (x0, y0) to (x1, y1), in steps of half
	 * the brush radius.
	 */
	private void markScratched(float x0, float y0, float x1, float y1) {
		float dx = x1 - x0;
		float dy = y1 - y0;
		int steps = (int) Math.ceil(Math.sqrt(dx * dx + dy * dy) / (mBrushRadius / 2));
		for (int s = 0; s <= steps; s++) {
			float t = steps == 0 ? 0 : (float) s / steps;
			markCircle(x0 + dx * t, y0 + dy * t);
		}
	}

	private void markCircle(float cx, float cy) {
		float cellWidth = (float) getWidth() / GRID;
		float cellHeight = (float) getHeight() / GRID;
		if (cellWidth <= 0 || cellHeight <= 0) {
			return;
		}
		float r2 = mBrushRadius * mBrushRadius;
		for (int row = 0; row < GRID; row++) {
			float y = (row + 0.5f) * cellHeight - cy;
			if (y * y > r2) {
				continue;
			}
			for (int col = 0; col < GRID; col++) {
				float x = (col + 0.5f) * cellWidth - cx;
				int index = row * GRID + col;
				if (!mScratched[index] && x * x + y * y <= r2) {
					mScratched[index] = true;
					mScratchedCount++;
				}
			}
		}
	}

	public interface ScratchListener {
		/**
		 * The part of the cover scratched off so far, 0 to 100.
		 */
		public void OnOpenPercentage(int percent);
	}
}
