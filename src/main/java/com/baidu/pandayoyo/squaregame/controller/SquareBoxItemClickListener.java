/*
 * Forwards a tap on a box cell to the controller's callback with that cell's position and entity.
 */
package com.baidu.pandayoyo.squaregame.controller;

import android.view.View;

import com.baidu.pandayoyo.squaregame.entity.EntitySquareReward;

class SquareBoxItemClickListener implements View.OnClickListener{

	final SquareBoxController controller;
	private int position;
	private EntitySquareReward entity;
	
	SquareBoxItemClickListener(
			SquareBoxController squareBoxController, int position, EntitySquareReward entity) {
		this.controller = squareBoxController;
		// Stored one-based: adapter position 0 is reported as 1.
		this.position = position + 1;
		this.entity = entity;
	}
	@Override
	public void onClick(View v) {
		// Nothing is reported when no callback was given or the box is already open.
		if (controller.itemClickCallBack != null && !entity.isOpen) {
			controller.itemClickCallBack.choosePosition(position, entity);
		}
	}

}
