/*
 * Fills one row of the last-period record list: inflate builds the row from its layout and keeps
 * its avatar and two text views in fields, and bind then writes an EntityLastPeriodAttend into
 * them. Because bind uses those fields, inflate must have run on the same instance first.
 */
package com.baidu.pandayoyo.squaregame.controller;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.ItemController;
import com.baidu.pandayoyo.squaregame.entity.EntityLastPeriodAttend;
import com.baidu.pandayoyo.view.imageview.CircleImageView;

public class LastPeriodRecordController implements ItemController<EntityLastPeriodAttend>{

	private CircleImageView mAvatarView;
	private TextView mUserNameTv;
	private TextView mAttendNumsTv;
	
	@Override
	public void bind(Context context, EntityLastPeriodAttend child, int position,
			View view) {
		// The border always uses the normal ring colour; unlike the attend record rows, no entry
		// is highlighted for the current user.
		mAvatarView.setBorderColor(context.getResources().getColor(R.color.square_pannel_normal_ring));
		mAvatarView.loadImage(child.avatar, R.drawable.account_default_logo);
		mUserNameTv.setText(child.nickname);
	
		// shrink and recolor the last three characters
		SpannableString string = new SpannableString(child.name);
		// Both spans cover the range from name.length() - 3 to the end, so child.name must be
		// non-null and at least three characters long; for a ten-character name they cover indexes
		// 7 to 10.
		string.setSpan(new RelativeSizeSpan(0.5f), child.name.length() - 3, child.name.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		string.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.square_achievement_num)), 
				child.name.length() - 3, child.name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mAttendNumsTv.setText(string);
	}

	@Override
	public View inflate(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.square_last_period_record_item, null);
		mAvatarView = (CircleImageView)view.findViewById(R.id.square_period_icon);
		mUserNameTv = (TextView)view.findViewById(R.id.square_period_name);
		mAttendNumsTv = (TextView)view.findViewById(R.id.square_period_join_num);
		return view;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void unbind(Context context, View view) {

	}

}
