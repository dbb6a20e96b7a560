/*
 * Describes one page request for the room list: the constructor sends the page number and a fixed
 * page_size, and onParse fills a SquareRoomListResponse from the reply. SquareHomeAdapter asks for
 * each page through newInstance.
 */
package com.baidu.pandayoyo.squaregame.action;

import android.content.Context;

import com.baidu.pandayoyo.core.BaseProtocol;
import com.baidu.pandayoyo.protocol.ApiUtils;
import com.baidu.pandayoyo.squaregame.response.SquareRoomListResponse;

import org.json.JSONException;

public class SquareRoomListAction extends BaseProtocol<SquareRoomListResponse> {
	
	private static final String url = "http://game-server.example/v2/room/list";

	public SquareRoomListAction(Context context, int page) {
		super(context, url);
		this.addParam("page", page);
		// SquareHomeAdapter.isLastPage compares against the same page size.
		this.addParam("page_size", ApiUtils.PAGECOUNT);
	}

	public static SquareRoomListAction newInstance(Context context, int page) {
		return new SquareRoomListAction(context, page);
	}

	@Override
	protected SquareRoomListResponse onParse(Object t) throws JSONException {
		SquareRoomListResponse response = new SquareRoomListResponse();
		response.onParse(t);
		return response;
	}
}
