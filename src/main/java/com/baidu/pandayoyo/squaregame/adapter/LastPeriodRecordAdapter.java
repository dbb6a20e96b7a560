/*
 * Adapts a list of EntityLastPeriodAttend records to rows, with BaseItemAdapter getting one
 * LastPeriodRecordController per row through onNewController.
 */
package com.baidu.pandayoyo.squaregame.adapter;

import android.content.Context;

import com.baidu.pandayoyo.abs.BaseItemAdapter;
import com.baidu.pandayoyo.abs.ItemController;
import com.baidu.pandayoyo.squaregame.controller.LastPeriodRecordController;
import com.baidu.pandayoyo.squaregame.entity.EntityLastPeriodAttend;

import java.util.List;

public class LastPeriodRecordAdapter extends BaseItemAdapter<EntityLastPeriodAttend>{

	public LastPeriodRecordAdapter(Context context, List<EntityLastPeriodAttend> mList) {
		super(context);
		// The given list is assigned to the inherited mList, not copied, so the caller and the
		// adapter share one list object.
		this.mList = mList;
	}

	@Override
	public ItemController<EntityLastPeriodAttend> onNewController() {
		return new LastPeriodRecordController();
	}

}
