/*
 * Stacks a dice layout under a cover, a scratch layer, a progress ring and decorative images, and
 * moves them through IDLE, READY, ROLLED, OPENING and back to IDLE, reporting each change to
 * DiceCupStatusListener. peek and hide only swap images while ROLLED. The cup opens through a
 * direct open(), through the ring finishing via onProgressFinished, or through the scratch layer
 * reporting more than 70 percent.
 */
package com.baidu.pandayoyo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.utils.DiceProvider;
import com.baidu.pandayoyo.utils.SoundPlayer;

@SuppressLint("ClickableViewAccessibility")
public class DiceCup extends FrameLayout implements CircleProgressView.CircleProgressListener,
		ScratchView.ScratchListener {
	public static final int IDLE = 0;
	public static final int READY = 1;
	public static final int ROLLED = 2;
	public static final int OPENING = 3;

	private static final boolean DEBUG = false;

	public static final int NORMAL_MODE = 0;
	public static final int SCRATCH_MODE = 1;
	public static final int BUTTON_MODE = 3;
	public static final int SHAKE_MODE = 4;

	private CircleProgressView mProgress;
	private ImageView mCover;
	private ImageView mTag;
	private ImageView mFun;
	private ImageView mTop;
	private ScratchView mScratch;
	private SixDiceLayout mDiceLayout;
	private int mOpenMode = NORMAL_MODE;
	private int mRollMode = BUTTON_MODE;
	private int mStatus = IDLE;
	private boolean showFun;
	private boolean isPeeked;

	private DiceCupStatusListener mListener;

	public DiceCup(Context context) {
		super(context);
		init();
	}

	public DiceCup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DiceCup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_dice_cup_layout, this, true);
		mProgress = (CircleProgressView) findViewById(R.id.progress);
		mProgress.setCircleProgressListener(this);
		mCover = (ImageView) findViewById(R.id.dice_cup_cover);
		mScratch = (ScratchView) findViewById(R.id.scratch);
		mScratch.setScratchListener(this);
		mTag = (ImageView) findViewById(R.id.dice_tag);
		mFun = (ImageView) findViewById(R.id.green_fun);
		mTop = (ImageView) findViewById(R.id.fun_top);
		mDiceLayout = (SixDiceLayout) findViewById(R.id.dice_layout);
		mDiceLayout.setDice(DiceProvider.get());
	}

	public void setMode(int openMode, int rollMode) {
		mOpenMode = openMode;
		mRollMode = rollMode;
		// showFun is set only here and cleared in reset, so after a reset the modes must be set
		// again for the fan images to return.
		if (mOpenMode == NORMAL_MODE && mRollMode == BUTTON_MODE) {
			showFun = true;
		}
	}

	public int getStatus() {
		return mStatus;
	}

	public void ready() {
		// Only an IDLE cup can be readied; in any other status this does nothing.
		if (mStatus == IDLE) {
			mStatus = READY;
			if (mListener != null) {
				mListener.onReady();
			}
			mCover.setVisibility(VISIBLE);
			mCover.setImageResource(R.drawable.cover);
			mTag.setImageResource(showFun ? R.drawable.wine_bg_gray : R.drawable.shaizi);
			mTag.setVisibility(VISIBLE);

			mFun.setVisibility(showFun ? VISIBLE : GONE);
			mTop.setVisibility(showFun ? VISIBLE : GONE);
		}

	}

	public boolean roll() {
		// A ROLLED cup may roll again, replacing the dice; the method returns false in every case.
		if (mStatus == READY || mStatus == ROLLED) {
			mStatus = ROLLED;
			mDiceLayout.setDice(DiceProvider.roll());
			if (mListener != null) {
				mListener.onRolled();
			}
			// In scratch mode the plain cover is swapped for a scratch layer showing the same
			// image, and the tag animates to prompt scratching.
			if (mOpenMode == SCRATCH_MODE) {
				mCover.setVisibility(GONE);
				mScratch.setVisibility(VISIBLE);
				mScratch.setImageResource(R.drawable.cover);
				mTag.setImageResource(R.drawable.hand_shake);
				Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.scratch);
				mTag.startAnimation(anim);
			}
		}
		return false;
	}

	public boolean peek() {
		if (mStatus == ROLLED) {
			isPeeked = true;
			mCover.setImageResource(R.drawable.cover_opcity);
			mTag.setVisibility(GONE);
			mTag.clearAnimation();
			mFun.setVisibility(GONE);
			mTop.setVisibility(GONE);
			// In scratch mode the scratch layer is hidden and the plain cover shown again, so the
			// cover_opcity image is what the user sees.
			if (mOpenMode == SCRATCH_MODE) {
				mCover.setVisibility(VISIBLE);
				mScratch.setVisibility(GONE);
			}
			return true;
		}
		return false;
	}

	public void hide() {
		if (mStatus == ROLLED) {
			mCover.setImageResource(R.drawable.cover);
			mTag.setVisibility(showFun ? GONE : VISIBLE);
			if (mOpenMode == SCRATCH_MODE) {
				mTag.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.scratch));
			}
			// Undoes the scratch-mode swap made by peek.
			if (mOpenMode == SCRATCH_MODE) {
				mCover.setVisibility(GONE);
				mScratch.setVisibility(VISIBLE);
			}
		}
	}

	public void open() {
		// OPENING is accepted so that a scratch passing the threshold can finish the open.
		if (mStatus == ROLLED || mStatus == OPENING) {
			mStatus = IDLE;
			if (mListener != null) {
				mListener.onIdle();
			}
			SoundPlayer.getInstance(getContext()).playOpen();
			// The sounds and the save use DiceProvider.get(), the dice set by the last roll.
			if (DiceProvider.get().isNomocharis()) {
				SoundPlayer.getInstance(getContext()).playBaozi();
			}
			DiceProvider.save(DiceProvider.get());
			mCover.setVisibility(GONE);
			mTag.setVisibility(GONE);
			mTag.clearAnimation();
			mFun.setVisibility(GONE);
			mTop.setVisibility(GONE);
			isPeeked = false;
		}
	}

	public void open(int millisecond) {
		// Finishing the ring calls onProgressFinished and so open(); cancelOpen shrinks the ring
		// back and fires no callback, so the cup stays ROLLED.
		if (mStatus == ROLLED) {
			mProgress.startProgress(millisecond);
		}
	}

	public void cancelOpen() {
		mProgress.stopProgress();
	}

	public void reset() {
		// Unlike open, reset applies in any status and fires no listener callback.
		mStatus = IDLE;
		mCover.setVisibility(GONE);
		mTag.setVisibility(GONE);
		mTag.clearAnimation();
		mFun.setVisibility(GONE);
		mTop.setVisibility(GONE);
		mScratch.clear();
		mDiceLayout.setDice(DiceProvider.get());
		showFun = false;
		isPeeked = false;
	}

	@Override
	public void onProgressFinished() {
		open();
	}

	public void setDiceCupStatusChangeListener(DiceCupStatusListener listener) {
		mListener = listener;
	}

	public interface DiceCupStatusListener {
		public void onIdle();

		public void onReady();

		public void onRolled();

		public void onOpening();
	}

	@Override
	public void OnOpenPercentage(int percent) {
		// The first report while ROLLED moves to OPENING and fires onOpening once; later reports
		// skip this block.
		if (mStatus == ROLLED) {
			mStatus = OPENING;
			mTag.setVisibility(GONE);
			mTag.clearAnimation();
			if (mListener != null) {
				mListener.onOpening();
			}
		}
		// A report of 71 opens the cup and 70 does not; the scratch layer is cleared first.
		if (percent > 70) {
			mScratch.clear();
			open();
		}
	}

	public void rolling() {
		Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.fan_acc);
		// The accelerating animation hands over to the steady fan animation when it ends.
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mFun.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fan));
			}
		});
		mFun.startAnimation(anim);
		mTag.setImageResource(R.drawable.wine_bg);
	}

	public void stopRolling() {
		Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.fan_dec);
		// Starting the decelerating animation replaces whichever fan animation is running.
		mFun.startAnimation(anim);
		mTag.setImageResource(R.drawable.wine_bg_gray);
	}

	public boolean isPeeked() {
		return isPeeked;
	}
}
