/*
 * Lists a room's last-period attendance records. The constructor stores the room id and shows the
 * dialog, and onInitView finds the list view, wires the close icon and starts the request. The
 * request carries the current account's uid and token from AccountManager along with the room id.
 * The callback keeps the result list in the list field and also hands it to a new
 * LastPeriodRecordAdapter.
 */
package com.baidu.pandayoyo.squaregame.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.BaseDialog;
import com.baidu.pandayoyo.abs.Response;
import com.baidu.pandayoyo.abs.ResponseCallback;
import com.baidu.pandayoyo.account.manager.AccountManager;
import com.baidu.pandayoyo.core.BaseProtocol;
import com.baidu.pandayoyo.squaregame.action.LastPeriodAttendRecordAction;
import com.baidu.pandayoyo.squaregame.adapter.LastPeriodRecordAdapter;
import com.baidu.pandayoyo.squaregame.entity.EntityLastPeriodAttend;

import java.util.List;

/**
 * @title 上期中奖记录
 *
 */
public class Square_LastPeriod_Record_Dialog extends BaseDialog{
	
	private int mRoomId;
	
	ListView mAttendListView;

	public Square_LastPeriod_Record_Dialog(Context context , int roomId) {
		super(context, R.style.FullDim);
		this.mRoomId = roomId;
		show();
	}
	
	@Override
	protected View onInflateView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.lp_dialog_square_last_period_record, null);
	}
	List<EntityLastPeriodAttend> list;
	@Override
	protected void onInitView(View contentView) {
		mAttendListView = (ListView)contentView.findViewById(R.id.lvRecord);
		setClickable(contentView, R.id.ivClose);
		
		startLoad();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ivClose:
			dismiss();
			break;

		default:
			break;
		}
	}
	
	private void startLoad(){
		LastPeriodAttendRecordAction.newInstance(
				getContext(), AccountManager.getInstance().getUid(), AccountManager.getInstance().getTokenString(),
						mRoomId)
				.request(new ResponseCallback<EntityLastPeriodAttend>() {

			@Override
			public void onCallback(int statusCode, Response<EntityLastPeriodAttend> response) {
				// showError always gets the loading-failed string. The adapter is set only when
				// showError returns false and response is non-null; otherwise the list view is
				// left without an adapter.
				if (!BaseProtocol.showError(getContext(), statusCode, response, R.string.lb_all_loading_failed)) {
					if (response != null) {
						list = response.body.list;
						mAttendListView.setAdapter(new LastPeriodRecordAdapter(getContext(), list));
					}
				}
			}
		});
	}
	
	
}
