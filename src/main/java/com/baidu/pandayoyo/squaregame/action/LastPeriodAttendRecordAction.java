/*
 * Describes a room-scoped request whose reply is parsed into a single EntityLastPeriodAttend: the
 * constructor adds room_id, uid and token as parameters, and onParse hands decoding to the entity.
 */
package com.baidu.pandayoyo.squaregame.action;

import android.content.Context;

import com.baidu.pandayoyo.core.BaseProtocol;
import com.baidu.pandayoyo.squaregame.entity.EntityLastPeriodAttend;

public class LastPeriodAttendRecordAction extends BaseProtocol<EntityLastPeriodAttend>{
	private static final String url = "https://game-server.example/v2/detail/latest-period-reward";
	private LastPeriodAttendRecordAction(Context context, int uid,
			String token, int room_id) {
		super(context, url);
		this.addParam("room_id", room_id);
		this.addParam("uid", uid);
		this.addParam("token", token);
	}
	
	/**
	 * Callers must go through this factory because the constructor is private; the argument order
	 * here, uid then token then room_id, differs from the order in which the constructor adds them
	 * as parameters.
	 */
	public static LastPeriodAttendRecordAction newInstance(
			Context context, int uid,
			String token, int room_id){
		return new LastPeriodAttendRecordAction(context, uid, token, room_id);
	}

	@Override
	protected EntityLastPeriodAttend onParse(Object t) {
		// A new EntityLastPeriodAttend is filled by parseJson for each reply, so two calls never
		// share one result object.
		EntityLastPeriodAttend result = new EntityLastPeriodAttend();
		result.parseJson(t);		
		return result;
	}
	
}
