package com.baidu.pandayoyo.squaregame.adapter;

import android.content.Context;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.ItemController;
import com.baidu.pandayoyo.core.Requestable;
import com.baidu.pandayoyo.dicegame.adapter.PagedListAdapter;
import com.baidu.pandayoyo.protocol.ApiUtils;
import com.baidu.pandayoyo.squaregame.action.SquareRoomListAction;
import com.baidu.pandayoyo.squaregame.controller.SquareHomeController;
import com.baidu.pandayoyo.squaregame.entity.EntityRoom;
import com.baidu.pandayoyo.squaregame.response.SquareRoomListResponse;

import java.util.List;

/**
 * Paged room list that appends a footer row to the page that ends paging.
 */
public class SquareHomeAdapter extends PagedListAdapter<EntityRoom, SquareRoomListResponse> {

	public SquareHomeAdapter(Context context) {
		super(context);
	}

	@Override
	public Requestable onNewRequest(int page) {
		return SquareRoomListAction.newInstance(mContext, page);
	}

	@Override
	public List<EntityRoom> buildPageFrom(SquareRoomListResponse message) {
		// The footer is added to the response's own list, so the returned page ends with it.
		// SquareHomeController recognises it by tpl_type 100 and gives it no click listener.
		if (isLastPage(message)) {
			// footer item shown after the last page
			EntityRoom footer = new EntityRoom();
			footer.tpl_type =100;
			footer.title = mContext.getString(R.string.list_foot);
			footer.description = "";
			message.mList.add(footer);
		}
		return message.mList;
	}

	@Override
	public boolean isLastPage(SquareRoomListResponse message) {
		// A short page ends paging; the page size is the page_size sent by SquareRoomListAction. A
		// page of 19 rooms counts as the last page. Exactly 20 rooms asks for another page.
		if (message.mList.size() < ApiUtils.PAGECOUNT) {
			return true;
		}
		return false;
	}

	@Override
	public ItemController<EntityRoom> onNewController() {
		return new SquareHomeController();
	}

}
