/*
 * Holds one game period's settings and counters as int fields. parseJson fills them from a
 * JSONObject whose keys match the field names, while period_join_list is declared but parseJson
 * does not set it.
 */
package com.baidu.pandayoyo.squaregame.entity;

import com.baidu.pandayoyo.abs.BaseResponse;

import java.util.List;

import org.json.JSONObject;

/**
 * The real parsing happens in parseJson, because onParse is empty.
 */
public class EntityBody2500 extends BaseResponse {
	
	public int period_id;
	public int can_buy; //能否购买标识
	public int one_coin; //每个号码价格
	public int one_money; //每个号码相当人民币
	
	public int period_join_num; //参与人数
	public int period_total_num; // 人数上限
	public int period_status; // 期状态
	
	public int server_time; //服务器时间
	public int period_time;
	public int game_time_1;
	public int game_time_2;
	public int game_time_3;
	
	public int default_pay_num; //默认参与份数

	public List<EntityPeriodJoinListItem> period_join_list;

	@Override
	public void onParse(JSONObject json) {
	}
	
	public void parseJson(Object json){
		// An argument that is not a JSONObject throws ClassCastException here. A missing or
		// non-numeric key leaves its field at 0 through optInt; for example, no can_buy key gives
		// can_buy 0.
		JSONObject js=(JSONObject)json;
		period_id=js.optInt("period_id");
		can_buy=js.optInt("can_buy");
		one_coin=js.optInt("one_coin");
		one_money=js.optInt("one_money");
		period_join_num=js.optInt("period_join_num");
		period_total_num=js.optInt("period_total_num");
		period_status=js.optInt("period_status");
		server_time=js.optInt("server_time");
		period_time=js.optInt("period_time");
		game_time_1=js.optInt("game_time_1");
		game_time_2=js.optInt("game_time_2");
		game_time_3=js.optInt("game_time_3");
		default_pay_num=js.optInt("default_pay_num");
		
		
	}

}
