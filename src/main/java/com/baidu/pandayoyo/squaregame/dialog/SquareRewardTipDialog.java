/*
 * Modal tip that shows a reward amount string, and the only way to close it is its cancel icon;
 * the constructor calls show() itself.
 */
package com.baidu.pandayoyo.squaregame.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.BaseDialog;

/**
 * 开奖提示框
 */

public class SquareRewardTipDialog extends BaseDialog {

	private String money;
	public SquareRewardTipDialog(Context context, String money) {
		super(context, R.style.FullDim);
		this.money = money;
		show();
	}

	@Override
	protected View onInflateView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.lp_square_reward_tips, null);
	}

	@Override
	protected void onInitView(View contentView) {
		((TextView)contentView.findViewById(R.id.tvRewardMoney)).setText(money);
		setClickable(contentView, R.id.ivTipcancel);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		// super.onClick runs first, then only the cancel icon's id is handled, by dismissing; any
		// other id falls through.
		switch(v.getId()){
		case R.id.ivTipcancel:
			dismiss();
			break;
		}
	}

}
