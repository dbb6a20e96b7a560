/*
 * Handler bound to a fragment; its handleMessage ignores every message.
 */
package com.baidu.pandayoyo.abs;

import android.os.Handler;
import android.os.Message;

final class FragmentHandler extends Handler {
	final AbsFragment fragment;
	
	FragmentHandler(AbsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		
	}
	
}
