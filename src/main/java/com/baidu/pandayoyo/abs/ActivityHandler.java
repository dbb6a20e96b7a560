/*
 * Handler that holds its activity; handleMessage ignores every message.
 */
package com.baidu.pandayoyo.abs;

import android.os.Handler;
import android.os.Message;

final class ActivityHandler extends Handler {
	final AbsFragmentActivity activity;
	
	ActivityHandler(AbsFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		
	}
	
}
