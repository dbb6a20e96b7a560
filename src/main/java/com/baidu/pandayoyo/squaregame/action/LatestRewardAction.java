/*
 * Describes a request that identifies the caller only by uid and token, with no room_id, and whose
 * reply becomes an EntityTenLatestReward built by the entity's own parseJson.
 */
package com.baidu.pandayoyo.squaregame.action;

import android.content.Context;

import com.baidu.pandayoyo.core.BaseProtocol;
import com.baidu.pandayoyo.squaregame.entity.EntityTenLatestReward;

public class LatestRewardAction extends BaseProtocol<EntityTenLatestReward>{
	private static final String url = "https://game-server.example/v2/detail/all-user-exchange";
	private LatestRewardAction(Context context, int uid, String token) {
		super(context, url);
		this.addParam("uid", uid);
		this.addParam("token", token);
	}
	
	/**
	 * Static factory over the private constructor; every call builds a new request object with its
	 * own parameters.
	 */
	public static LatestRewardAction newInstance(Context context, int uid,
			String token){
		return new LatestRewardAction(context, uid, token);
	}

	@Override
	protected EntityTenLatestReward onParse(Object t) {
		// Parsing is handed to the entity's own parseJson, with a new instance for each reply.
		EntityTenLatestReward entity = new EntityTenLatestReward();
		entity.parseJson(t);
		return entity;
	}
	
}
