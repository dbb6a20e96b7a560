package com.baidu.pandayoyo;

import android.os.AsyncTask;

/**
 * Blocks a background thread until readyLatch reaches zero, then calls LoadingActivity.onInitFinished
 * on the UI thread.
 */
final class LoadingWaitTask extends AsyncTask<Void, Void, Void> {

	final LoadingActivity activity;

	LoadingWaitTask(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Void doInBackground(final Void... params) {
		try {
			activity.readyLatch.await();
		} catch (InterruptedException e) {
			// An interrupt ends the wait early, but onInitFinished still runs.
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final void onPostExecute(final Void result) {
		super.onPostExecute(result);
		LoadingActivity.onInitFinished(activity);
	}

}
