/*
 * Fills one row of the room list: inflate keeps the row's background, icon, name, description and
 * foot marker views and records the name's original colours, and bind picks icon and background by
 * tpl_type and sets a click listener. Rows with an unlisted tpl_type take a separate style, and
 * the footer with tpl_type 100 that SquareHomeAdapter appends gets no listener from bind.
 */
package com.baidu.pandayoyo.squaregame.controller;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.ItemController;
import com.baidu.pandayoyo.squaregame.entity.EntityRoom;
import com.baidu.pandayoyo.view.imageview.SmartImageView;

public class SquareHomeController implements ItemController<EntityRoom>{

	private ViewGroup mRoomBg;
	private SmartImageView mRoomIcon;
	private TextView mRoomName;
	
	private TextView mRoomDescribe;
	private View foot;
	/**
	 * Captured in inflate before any bind changes the name colour, so bind can restore the
	 * layout's own colours after a footer row recoloured it.
	 */
	private ColorStateList mRoomNameColors;
	
	@Override
	public void bind(Context context, EntityRoom child, int position,
			View view) {
		// A recycled row may have shown the footer, so its settings are undone first.
		mRoomDescribe.setVisibility(View.VISIBLE);
		foot.setVisibility(View.GONE);
		mRoomName.setTextColor(mRoomNameColors);
		switch (child.tpl_type) {
		// Types 0 and 1 share the first icon and background.
		case 0:
		case 1:
			mRoomIcon.setImageResource(R.drawable.room_1);
			mRoomBg.setBackgroundColor(context.getResources().getColor(R.color.square_room_bg_color_1));
			break;
		case 2:
			mRoomIcon.setImageResource(R.drawable.room_2);
			mRoomBg.setBackgroundColor(context.getResources().getColor(R.color.square_room_bg_color_9));
			break;
		case 3:
			mRoomIcon.setImageResource(R.drawable.room_3);
			mRoomBg.setBackgroundColor(context.getResources().getColor(R.color.square_room_bg_color_6));
			break;
		default:
			// Any other tpl_type, including the footer's 100, hides the description, shows the
			// foot marker and recolours the name.
			mRoomDescribe.setVisibility(View.GONE);
			foot.setVisibility(View.VISIBLE);
			mRoomName.setTextColor(context.getResources().getColor(R.color.square_pannel_name_text_color));
			mRoomIcon.setImageResource(R.drawable.room_4);
			mRoomBg.setBackgroundColor(context.getResources().getColor(R.color.square_room_bg_color_15));
			break;
		}
		mRoomName.setText(child.title);
		mRoomDescribe.setText(child.description);
		
		// the footer item is not clickable
		if (child.tpl_type != 100) {
			// Each click listener carries the room id and one_coin amount that
			// SquareHomeItemClickListener passes on when opening the game.
			view.setOnClickListener(new SquareHomeItemClickListener(this, context, child.room_id, child.one_coin));
		}
	}

	@Override
	public View inflate(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.square_room_item, null);
		mRoomBg = (ViewGroup)view.findViewById(R.id.square_root_bg);
		mRoomIcon = (SmartImageView)view.findViewById(R.id.square_room_icon);
		mRoomName = (TextView)view.findViewById(R.id.square_room_name);
		mRoomNameColors = mRoomName.getTextColors();
		mRoomDescribe = (TextView)view.findViewById(R.id.square_room_describe);
		foot = view.findViewById(R.id.room_foot_marker);
		return view;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void unbind(Context context, View view) {
		// bind only installs a listener and never removes one, so this is the only place the
		// controller clears it.
		view.setOnClickListener(null);
	}

}
