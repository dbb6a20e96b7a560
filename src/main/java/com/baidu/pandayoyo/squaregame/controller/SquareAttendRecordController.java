/*
 * Fills one row of a period's join list: inflate builds the row and keeps its avatar and three
 * text views in fields, and bind writes an EntityPeriodJoinListItem into them, so inflate must
 * come first on the same instance. The row of the signed-in account is marked by its avatar border
 * colour.
 */
package com.baidu.pandayoyo.squaregame.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.ItemController;
import com.baidu.pandayoyo.account.manager.AccountManager;
import com.baidu.pandayoyo.squaregame.entity.EntityPeriodJoinListItem;
import com.baidu.pandayoyo.view.imageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SquareAttendRecordController implements ItemController<EntityPeriodJoinListItem>{

	private CircleImageView mAvatarView;
	private TextView mUserNameTv;
	private TextView mAttendTimeTv;
	private TextView mAttendNumsTv;
	
	@Override
	public void bind(Context context, EntityPeriodJoinListItem child, int position,
			View view) {
		//设置选中态颜色
		if (child.uid == AccountManager.getInstance().getUid()) {
			mAvatarView.setBorderColor(context.getResources().getColor(R.color.square_pannel_choosed_ring));
		}else{
			mAvatarView.setBorderColor(context.getResources().getColor(R.color.square_pannel_normal_ring));
		}
		mAvatarView.loadImage(child.avatar, R.drawable.account_default_logo);
		mUserNameTv.setText(child.nickname);
	
		//格式化时间：
		SimpleDateFormat format = new SimpleDateFormat(context.getString(R.string.period_time_format));
		// join_time is read as seconds; the long literal 1000L keeps the product in long range, so
		// 1500000000 becomes 1500000000000 milliseconds.
		Date date = new Date(child.join_time * 1000L);
		mAttendTimeTv.setText(format.format(date));

		// String.valueOf selects the CharSequence overload; passing the int itself would call
		// setText(int), which looks the number up as a resource id.
		mAttendNumsTv.setText(String.valueOf(child.join_num));
	}

	@Override
	public View inflate(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.square_attend_record_item, null);
		mAvatarView = (CircleImageView)view.findViewById(R.id.square_period_icon);
		mUserNameTv = (TextView)view.findViewById(R.id.square_period_name);
		mAttendTimeTv = (TextView)view.findViewById(R.id.square_period_time);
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
