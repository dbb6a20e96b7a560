package com.baidu.pandayoyo.squaregame.controller;

import android.view.View;

import com.baidu.pandayoyo.squaregame.entity.EntitySquareReward;

class SquareBoxItemClickListener implements View.OnClickListener{

	final SquareBoxController controller;
	private int position;
	private EntitySquareReward respone;
	
	SquareBoxItemClickListener(
			SquareBoxController squareBoxController, int position, EntitySquareReward respone) {
		this.controller = squareBoxController;
		// Stored 1-based, so the first cell reports position 1.
		this.position = position + 1;
		this.respone = respone;
	}
	@Override
	public void onClick(View v) {
		// A click does nothing when the box is open or no callback was given.
		if (controller.itemClickCallBack != null && !respone.isOpen) {
			controller.itemClickCallBack.choosePosition(position, respone);
		}
	}

}
