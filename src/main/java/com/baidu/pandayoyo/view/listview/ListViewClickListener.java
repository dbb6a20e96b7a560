/*
 * Forwards any click on the view it is attached to to DragListView.handleClick.
 */
package com.baidu.pandayoyo.view.listview;

import android.view.View;

final class ListViewClickListener implements View.OnClickListener {
	final DragListView dragListView;
	
	ListViewClickListener(DragListView listView) {
		dragListView = listView;
	}
	
	@Override
	public final void onClick(View view) {
		dragListView.handleClick();
	}
}
