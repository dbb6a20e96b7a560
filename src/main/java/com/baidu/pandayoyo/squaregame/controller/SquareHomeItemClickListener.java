/*
 * Opens the square game for one room when its row is tapped, passing the room id and amount
 * captured at bind time.
 */
package com.baidu.pandayoyo.squaregame.controller;

import android.content.Context;
import android.view.View;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.squaregame.SquareGameActivity;
import com.baidu.pandayoyo.util.NetworkUtil;
import com.baidu.pandayoyo.util.ToastUtil;

class SquareHomeItemClickListener implements View.OnClickListener{
	
	final SquareHomeController controller;
    Context mCtx;
    int roomId;
    int mMoney;
    
    SquareHomeItemClickListener(SquareHomeController controller, 
    		Context context, int roomId, int money) {
    	this.controller = controller;
		this.mCtx = context;
		this.roomId = roomId;
		this.mMoney = money;
	}
	@Override
	public void onClick(View v) {
		// Without a network connection only a toast is shown and no activity is started.
		if(!NetworkUtil.isNetworkAvailable(mCtx)) {
			ToastUtil.show(mCtx, mCtx.getString(R.string.network_disabled));
		}else {
			SquareGameActivity.startActivity(mCtx, roomId, mMoney);
		}
	}

}
