/*
 * Shows the square home list. onInitView builds a SquareHomeAdapter and hands it to a
 * RefreshListController, which is attached to the list container inside the inflated layout. The
 * fragment is passed both as the adapter's new-request callback and as the controller's
 * page-complete listener. Its back button finishes the host activity.
 */
package com.baidu.pandayoyo.squaregame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.AbsFragment;
import com.baidu.pandayoyo.listing.PageCompleteListener;
import com.baidu.pandayoyo.listing.RefreshListController;
import com.baidu.pandayoyo.squaregame.adapter.SquareHomeAdapter;

public class SquareHomeFragment extends AbsFragment implements
		PageCompleteListener {

	private SquareHomeAdapter mAdapter;
	private TextView mTitleTv;
	private RefreshListController mController;

	public SquareHomeFragment() {
	}

	@Override
	protected View onInflateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false, so the inflated root is returned without being added to the
		// container.
		return inflater.inflate(R.layout.fragment_square_home, container, false);
	}

	@Override
	protected void onInitView(View inflateView) {
		mAdapter = new SquareHomeAdapter(getActivity());
		mAdapter.setNewRequestHandleCallback(this);

		mController = new RefreshListController(getActivity());
		// The fragment doubles as the PageCompleteListener, whose complete callback does nothing
		// here.
		mController.setAdapter(mAdapter, this);
		mController.attachTo((ViewGroup) inflateView
				.findViewById(R.id.act_comm_list_list_container));
		// onClick below handles this id.
		setClickable(inflateView, R.id.act_comm_title_back);
	}

	@Override
	public void complete(int offset) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_comm_title_back:
			getActivity().finish();
			break;
		}
	}
}
