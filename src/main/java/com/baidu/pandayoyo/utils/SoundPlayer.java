package com.baidu.pandayoyo.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.baidu.pandayoyo.AppSettings;
import com.baidu.pandayoyo.R;

/**
 * Process-wide singleton. Short effects play through a SoundPool of at most 5 streams, and the
 * longer clip through a MediaPlayer created on first use. Every play call first checks
 * AppSettings.isSwitchSound().
 */
public class SoundPlayer {
	private static SoundPlayer mSoundPlayer;
	private SoundPool mSoundPool;
	private static int mRollSound;
	private static int mOpenSound;
	private static int mClickSound;
	private MediaPlayer mMediaPlayer;
	private Context mContext;

	@SuppressWarnings("deprecation")
	private SoundPlayer(Context context) {
		mContext = context;
		mSoundPool = new SoundPool(5, AudioManager.STREAM_NOTIFICATION, 0);
		mRollSound = mSoundPool.load(context, R.raw.roll, 1);
		mOpenSound = mSoundPool.load(context, R.raw.open, 1);
		mClickSound = mSoundPool.load(context, R.raw.click, 1);
	}

	/**
	 * Only the first caller's context is kept; contexts passed later are ignored.
	 */
	public static SoundPlayer getInstance(Context context) {
		if (mSoundPlayer == null) {
			mSoundPlayer = new SoundPlayer(context);
		}
		return mSoundPlayer;
	}

	public void stop() {
		mSoundPool.autoPause();
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			mMediaPlayer.stop();
			// A stopped player cannot start again, so playBaozi creates a new one.
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	public void playRoll() {
		if (AppSettings.isSwitchSound()) {
			mSoundPool.play(mRollSound, 1, 1, 0, 0, 1);
		}
	}

	public void playOpen() {
		if (AppSettings.isSwitchSound()) {
			mSoundPool.play(mOpenSound, 1, 1, 0, 0, 1);
		}
	}

	public void playClick() {
		if (AppSettings.isSwitchSound()) {
			mSoundPool.play(mClickSound, 1, 1, 0, 0, 1);
		}
	}

	public void playBaozi() {
		if (AppSettings.isSwitchSound()) {
			if (mMediaPlayer == null) {
				mMediaPlayer = MediaPlayer.create(mContext, R.raw.she);
			}
			mMediaPlayer.start();
		}
	}
}
