/*
 * Describes one request to a fixed game-server endpoint: the private constructor registers uid,
 * token and room_id as parameters through BaseProtocol.addParam, and onParse turns whatever reply
 * object BaseProtocol hands it into an EntityBody2500.
 */
package com.baidu.pandayoyo.squaregame.action;

import android.content.Context;

import com.baidu.pandayoyo.core.BaseProtocol;
import com.baidu.pandayoyo.squaregame.entity.EntityBody2500;

public class CanBuyNumsAction extends BaseProtocol<EntityBody2500>{	
	private static final String url  = "https://game-server.example/v2/game/square-info";
	private CanBuyNumsAction(Context context, int uid, String token, int room_id) {
		super(context, url);
		this.addParam("uid", uid);
		this.addParam("token", token);
		this.addParam("room_id", room_id);
	}
	/**
	 * The only way to build an instance, since the constructor is private; it adds nothing beyond
	 * forwarding the arguments.
	 */
	public static CanBuyNumsAction newInstance(Context context, int uid , String token, int room_id){
		return new CanBuyNumsAction(context, uid, token, room_id);
	}
	@Override
	protected EntityBody2500 onParse(Object t) {
		// Each reply fills a fresh EntityBody2500 through its own parseJson.
		EntityBody2500 body = new EntityBody2500();
		body.parseJson(t);
		return body;
	}
}
