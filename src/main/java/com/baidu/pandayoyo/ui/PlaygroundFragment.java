/*
 * Runs the dice playground screen and keeps its buttons, hint texts, shake detector and vibrator
 * in step with the DiceCup's state. init reads the scratch and one-key settings and resets the
 * cup. It also installs the touch listeners, and reset() runs it again. The cup reports state
 * changes through the listener callbacks, which enable, disable or hide controls, reload the
 * history list and animate the screenshot button. Rolls from clicks and shakes take effect only in
 * READY or ROLLED.
 */
package com.baidu.pandayoyo.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.pandayoyo.AppSettings;
import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.util.ToastUtil;
import com.baidu.pandayoyo.utils.FileUtils;
import com.baidu.pandayoyo.utils.ImageUtils;
import com.baidu.pandayoyo.utils.ScreenShotUtils;
import com.baidu.pandayoyo.utils.ShakeDetector;
import com.baidu.pandayoyo.utils.SoundPlayer;
import com.baidu.pandayoyo.view.DiceCup;
import com.baidu.pandayoyo.view.PaperSlideListView;
import com.baidu.pandayoyo.view.TapeView;
import com.baidu.pandayoyo.view.dialog.ScreenShotDialog;

/**
 * Drives one dice round. The restart button readies and rolls, a shake can also roll, holding open
 * reveals the dice, and holding peek shows them. DiceCup callbacks update the buttons and hint
 * texts. IDLE leads to ready(), and READY and ROLLED allow rolling.
 */
@SuppressLint("ClickableViewAccessibility")
public class PlaygroundFragment extends Fragment implements DiceCup.DiceCupStatusListener, View.OnClickListener, ShakeDetector.OnShakeListener {

	/**
	 * Blink timing: each of the 6 pairs shows the open eye, then the closed eye, for 166 ms each,
	 * so blinking lasts 6 × 2 × 166 = 1992 ms.
	 */
	private static final int BLINK = 166;
	private static final int BLINK_TIME = 6;
	private static final int OPEN_DURATION = 1000;
	/**
	 * vibrate takes milliseconds, so this is at most 10 s. It is cancelled on release, so in
	 * practice it lasts as long as the restart press.
	 */
	private static final int VIBRAT_DURATION = 10000;

	private View view;

	private TapeView mScreenShot;

	private DiceCup mDiceCup;
	private Button mOpen;
	private Button mRestart;

	private View mOpenLayout;
	private TextView mOpenDesc;

	private View mPeekLayout;
	private Button mPeek;

	private TextView mDiceCupDesc;
	private TextView mRestartDesc;

	/**
	 * These are cached from AppSettings in init, so a changed setting applies only after reset().
	 */
	private boolean isScratchOpen;
	private boolean isOnekeyShuffle;

	private ShakeDetector mShakeDetector;

	private Vibrator mVibrator;

	private Handler mHandler;

	private PaperSlideListView mPaperView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The handler is created on the thread running onCreateView, so the blink runnables run
		// there and may change views.
		mHandler = new Handler();

		mVibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

		view = inflater.inflate(R.layout.fragment_playground_layout, container, false);

		mScreenShot = (TapeView) view.findViewById(R.id.screen_shot);

		mOpenLayout = view.findViewById(R.id.open_layout);
		mOpen = (Button) view.findViewById(R.id.open);
		mRestart = (Button) view.findViewById(R.id.restart);

		mPeek = (Button) view.findViewById(R.id.peek);
		mPeekLayout = view.findViewById(R.id.peek_layout);

		mDiceCup = (DiceCup) view.findViewById(R.id.dice_cup);
		mDiceCup.setDiceCupStatusChangeListener(this);

		mDiceCupDesc = (TextView) view.findViewById(R.id.dice_cup_desc);
		mOpenDesc = (TextView) view.findViewById(R.id.open_desc);
		mRestartDesc = (TextView) view.findViewById(R.id.restart_desc);

		mShakeDetector = new ShakeDetector(getActivity());
		mShakeDetector.registerOnShakeListener(this);

		mPaperView = (PaperSlideListView)view.findViewById(R.id.slideListview);
		// The footer is added before setAdapter because ListView requires that order on older
		// platform versions.
		mPaperView.addFooterView(inflater.inflate(R.layout.history_footer, null));
		mPaperView.setAdapter(null);
		mPaperView.initData(getActivity());

		init();

		return view;
	}

	private void init() {

		isOnekeyShuffle = AppSettings.isSwitchShuffle();
		isScratchOpen = AppSettings.isSwitchScratch();

		// The detector is started only from a restart click in IDLE in shake mode.
		mShakeDetector.stop();

		mDiceCup.reset();
		// Scratch mode hides the open button below, and the one-key setting selects BUTTON_MODE
		// over SHAKE_MODE.
		mDiceCup.setMode(isScratchOpen ? DiceCup.SCRATCH_MODE : DiceCup.NORMAL_MODE, isOnekeyShuffle ? DiceCup.BUTTON_MODE : DiceCup.SHAKE_MODE);

		mDiceCupDesc.setText(R.string.dice_cup_start);

		mOpenLayout.setVisibility(isScratchOpen ? View.GONE : View.VISIBLE);
		mPeekLayout.setVisibility(View.GONE);

		mOpen.setEnabled(false);
		mOpenDesc.setText("");

		// Pressing open starts opening, and releasing or cancelling stops it. Returning false
		// keeps the button's own press handling.
		mOpen.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					SoundPlayer.getInstance(getActivity()).playClick();
					mDiceCup.open(OPEN_DURATION);
					mDiceCupDesc.setText(R.string.dice_cup_opening);
					mRestart.setEnabled(false);
					break;

				case MotionEvent.ACTION_MOVE:
					// nothing to do
					break;

				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					mDiceCup.cancelOpen();
					// In button mode, release re-enables restart unless the dice were peeked.
					// Shake mode leaves restart as onClick set it.
					if (isOnekeyShuffle && !mDiceCup.isPeeked()) {
						mRestart.setEnabled(true);
					}
					mDiceCupDesc.setText("");
					break;
				}

				return false;
			}
		});

		mPeek.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					// peek() is checked on both press and release. The peeking UI appears only
					// when it returns true, and the same check decides whether to hide on release.
					if (mDiceCup.peek()) {
						mDiceCupDesc.setText(R.string.dice_cup_peeking);
						mPeek.setBackgroundResource(R.drawable.eye_open);
						mRestart.setEnabled(false);
						mRestartDesc.setText("");
						// In shake mode the detector stops, so a shake cannot roll while the dice
						// are shown.
						if(!isOnekeyShuffle) {
							mShakeDetector.stop();
						}
					}
					break;

				case MotionEvent.ACTION_MOVE:
					// nothing to do
					break;

				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					if (mDiceCup.peek()) {
						mDiceCup.hide();
						mDiceCupDesc.setText("");
						mPeek.setBackgroundResource(R.drawable.eye_close);

					}
					break;
				}

				return false;
			}
		});

		mRestart.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					SoundPlayer.getInstance(getActivity()).playClick();
					// Peek stays disabled while restart is held and is re-enabled on release or
					// cancel.
					mPeek.setEnabled(false);

					// Vibration happens only in READY or ROLLED.
					if (mVibrator != null && (mDiceCup.getStatus() == DiceCup.READY || mDiceCup.getStatus() == DiceCup.ROLLED)) {
						mVibrator.vibrate(VIBRAT_DURATION);
					}

					break;

				case MotionEvent.ACTION_MOVE:
					// nothing to do
					break;

				case MotionEvent.ACTION_CANCEL:

				case MotionEvent.ACTION_UP:

					mPeek.setEnabled(true);

					if (mVibrator != null) {
						mVibrator.cancel();
					}
					break;

				}

				// In button mode without scratch, holding restart in READY or ROLLED animates
				// rolling. A touch listener runs before the click is handled, so stopRolling on
				// release comes before the roll() in onClick.
				if (isOnekeyShuffle && !isScratchOpen && (mDiceCup.getStatus() == DiceCup.READY || mDiceCup.getStatus() == DiceCup.ROLLED)) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:

						mOpen.setEnabled(false);
						mDiceCup.rolling();

						break;

					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:

						mOpen.setEnabled(true);
						mDiceCup.stopRolling();
						break;
					}
				}

				return false;
			}
		});

		mRestart.setEnabled(true);
		// onClick drives the state steps: IDLE leads to ready(), and READY or ROLLED leads to
		// roll().
		mRestart.setOnClickListener(this);
		mRestart.setBackgroundResource(R.drawable.restart_button);
		mRestartDesc.setText(R.string.restart_start);
			//分享截屏
		mScreenShot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// If capturing or saving throws, no dialog is shown; a toast says the image
					// was not saved.
					ImageUtils.saveImageToSD(FileUtils.getScreenShotFilename(getActivity()), ScreenShotUtils.takeScreenShot(getActivity(), getView().findViewById(R.id.root),"1"), 100);
					ScreenShotDialog dialog = new ScreenShotDialog(getActivity());
					dialog.show();
				} catch (Exception e) {
					ToastUtil.show(getActivity(), R.string.hint_share_save_image_error);
				}
			}
		});
	}

	@Override
	public void onIdle() {
		mPeekLayout.setVisibility(View.GONE);

		mOpen.setEnabled(false);
		mOpenDesc.setText("");

		mRestart.setEnabled(true);
		mRestart.setBackgroundResource(R.drawable.restart_button);
		mRestartDesc.setText(R.string.restart_restart);
		mDiceCupDesc.setText(R.string.dice_cup_opened);

		// With the detector stopped, shakes are ignored until restart is clicked again in IDLE.
		if (!isOnekeyShuffle) {
			mShakeDetector.stop();
		}

		// add player result
		mPaperView.initData(getActivity());

		//开始截屏按钮动画
		mScreenShot.startAnimation();
	}

	@Override
	public void onReady() {
		// 重置卡纸动画
		mPaperView.startOnReadyAnimation();
	}

	@Override
	public void onRolled() {

		mPeekLayout.setVisibility(View.VISIBLE);
		blink();

		mDiceCupDesc.setText(R.string.dice_cup_peek);
	}

	@Override
	public void onOpening() {
		// Restart is disabled so a new round cannot start while the cup is opening.
		mRestart.setEnabled(false);
		mRestartDesc.setText("");
		mDiceCupDesc.setText(R.string.dice_cup_opening);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.restart:

			switch (mDiceCup.getStatus()) {

			case DiceCup.IDLE:

				if (!isOnekeyShuffle) {
					mRestart.setEnabled(false);
					mRestartDesc.setText("");
					mShakeDetector.start();
					mDiceCupDesc.setText(R.string.dice_cup_shake);
				} else {
					mRestart.setBackgroundResource(R.drawable.shake_button);
					mDiceCupDesc.setText(R.string.dice_cup_roll);
					mRestartDesc.setText(R.string.restart_roll);
				}

				mDiceCup.ready();
				break;

			case DiceCup.READY:
			case DiceCup.ROLLED:
				
				mDiceCup.roll();
				mOpen.setEnabled(true);
				mOpenDesc.setText(R.string.open_long);
				mRestartDesc.setText(R.string.restart_reroll);
				break;
			}
			break;
		}

	}

	@Override
	public void onShake() {
		if (mDiceCup.getStatus() == DiceCup.READY || mDiceCup.getStatus() == DiceCup.ROLLED) {
			SoundPlayer.getInstance(getActivity()).playRoll();
			mDiceCup.roll();
			mOpen.setEnabled(true);
			mOpenDesc.setText(R.string.open_long);
		}

	}

	/**
	 * This reapplies the settings and returns the cup to its start state. It uses the views, so it
	 * needs onCreateView to have run.
	 */
	public void reset() {
		init();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stopping the detector keeps onShake from being called after the views are gone.
		mShakeDetector.stop();
	}

	/**
	 * delay builds up to 166, 332 and so on up to 1992 ms. The last post shows the closed eye, so
	 * blinking ends closed.
	 */
	private void blink() {
		long delay = 0;
		for (int i = 0; i < BLINK_TIME; i++) {
			mHandler.postDelayed(mOpenRunnable, delay += BLINK);
			mHandler.postDelayed(mCloseRunnable, delay += BLINK);
		}
	}

	private Runnable mOpenRunnable = new Runnable() {
		@Override
		public void run() {
			mPeek.setBackgroundResource(R.drawable.eye_open);
		}
	};

	private Runnable mCloseRunnable = new Runnable() {
		@Override
		public void run() {
			mPeek.setBackgroundResource(R.drawable.eye_close);
		}
	};
}
