/*
 * Adapts EntityPeriodJoinListItem records to rows, handing each row to a new
 * SquareAttendRecordController created in onNewController.
 */
package com.baidu.pandayoyo.squaregame.adapter;

import android.content.Context;

import com.baidu.pandayoyo.abs.BaseItemAdapter;
import com.baidu.pandayoyo.abs.ItemController;
import com.baidu.pandayoyo.squaregame.controller.SquareAttendRecordController;
import com.baidu.pandayoyo.squaregame.entity.EntityPeriodJoinListItem;

import java.util.List;

public class SquareAttendRecordAdapter extends BaseItemAdapter<EntityPeriodJoinListItem>{

	public SquareAttendRecordAdapter(Context context, List<EntityPeriodJoinListItem> mList) {
		super(context);
		// Stores the caller's own list in the inherited mList field; the assignment shares the
		// list rather than copying it.
		this.mList = mList;
	}

	@Override
	public ItemController<EntityPeriodJoinListItem> onNewController() {
		return new SquareAttendRecordController();
	}

	

}
