/*
 * Adapts EntitySquareReward boxes to grid cells, creating a SquareBoxController for each cell and
 * passing every one of them the click callback given at construction.
 */
package com.baidu.pandayoyo.squaregame.adapter;

import android.content.Context;

import com.baidu.pandayoyo.abs.BaseItemAdapter;
import com.baidu.pandayoyo.abs.ItemController;
import com.baidu.pandayoyo.squaregame.controller.SquareBoxController;
import com.baidu.pandayoyo.squaregame.entity.EntitySquareReward;

import java.util.List;

public class SquareBoxGridAdapter extends BaseItemAdapter<EntitySquareReward>{

	private SquareBoxController.ItemClickCallBack itemClickCallBack;
	public SquareBoxGridAdapter(Context context, List<EntitySquareReward> mList, SquareBoxController.ItemClickCallBack itemClickCallBack) {
		super(context);
		this.itemClickCallBack = itemClickCallBack;
		this.mList = mList;
	}

	@Override
	public ItemController<EntitySquareReward> onNewController() {
		// All controllers share this one callback, which may be null; SquareBoxItemClickListener
		// checks for null before calling it.
		return new SquareBoxController(itemClickCallBack);
	}

}
