package com.baidu.pandayoyo.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer between start() and stop() and reports a shake when the
 * acceleration exceeds SHAKE_THRESHOLD times gravity. Shakes closer than SHAKE_INTERVAL ms to the
 * previous one are one shake.
 */
public class ShakeDetector implements SensorEventListener {

	private static final float SHAKE_THRESHOLD = 2.5f;
	private static final long SHAKE_INTERVAL = 500;

	private final SensorManager mSensorManager;
	private OnShakeListener mListener;
	private boolean isStarted;
	private long mLastShakeTime;

	public ShakeDetector(Context context) {
		mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void registerOnShakeListener(OnShakeListener listener) {
		mListener = listener;
	}

	/**
	 * Does nothing when already started or when the device has no accelerometer.
	 */
	public void start() {
		if (isStarted || mSensorManager == null) {
			return;
		}
		Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) {
			isStarted = mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public void stop() {
		if (isStarted) {
			mSensorManager.unregisterListener(this);
			isStarted = false;
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0] / SensorManager.GRAVITY_EARTH;
		float y = event.values[1] / SensorManager.GRAVITY_EARTH;
		float z = event.values[2] / SensorManager.GRAVITY_EARTH;
		double force = Math.sqrt(x * x + y * y + z * z);
		if (force > SHAKE_THRESHOLD) {
			long now = System.currentTimeMillis();
			if (now - mLastShakeTime > SHAKE_INTERVAL) {
				mLastShakeTime = now;
				if (mListener != null) {
					mListener.onShake();
				}
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public interface OnShakeListener {
		public void onShake();
	}
}
