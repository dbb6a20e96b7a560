/*
 * Owns a pull-to-refresh list inside a loading view and switches between the two. The constructor
 * inflates the layout and wires retry taps to reload. setAdapter links the list and adapter with
 * callbacks that route gestures to the adapter and results back here. attachTo places the root in
 * a parent and starts the first load. Each show method either shows one loading-view layout with
 * the list hidden, or shows the list with the loading view gone.
 */
package com.baidu.pandayoyo.listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.dicegame.adapter.PagedListAdapter;
import com.baidu.pandayoyo.view.LoadingView;
import com.baidu.pandayoyo.view.listview.DragListView;

public final class RefreshListController {
	protected DragListView listView;
	protected Context context;
	
	protected PagedListAdapter adapter;
	protected LoadingView loadingView;
	protected View rootView;
	/**
	 * Set by addHeaderView; with a header, an empty result still shows the list instead of the
	 * empty layout.
	 */
	boolean hasHeader = false;
	/**
	 * While true, an empty result without a header shows the empty layout.
	 */
	boolean showEmptyView = true;
	
	public RefreshListController(Context context) {
		this.context = context;
		
		rootView = LayoutInflater.from(context).inflate(R.layout.layout_pull_refresh_list, null);
		loadingView = (LoadingView) rootView.findViewById(R.id.loadingView);
		loadingView.setIClickListener(new LoadingRetryListener(this));
		listView = (DragListView) rootView.findViewById(R.id.listView);
	}
	
	/**
	 * Does nothing until setAdapter has run.
	 */
	public final void refresh() {
		if (adapter != null) adapter.onRefresh();
	}
	
	public final void addHeaderView(View view) {
		hasHeader = true;
		listView.addHeaderView(view);
	}

	public final void attachTo(ViewGroup parent) {
		if (parent == null || rootView == null) return;
				
		ViewGroup group = (ViewGroup) rootView.getParent();
		// A view may have only one parent, so it is detached before addView.
		if (group != null) group.removeView(rootView);
		
		parent.addView(rootView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Each attach starts a fresh load.
		reload();
	}
	
	public final void setAdapter(PagedListAdapter adapter) {
		setAdapter(adapter, null);
	}
	
	/**
	 * Call before attachTo; otherwise the reload there shows the loading layout but refresh has no
	 * adapter to call.
	 */
	public final void setAdapter(PagedListAdapter adapter, PageCompleteListener pageCompleteListener) {
		this.adapter = adapter;
		listView.setAdapter(adapter);
		listView.setRefreshListener(new ListRefreshCallback(this));
		adapter.setListViewCallback(new AdapterCallback(this, pageCompleteListener));
	}
	
	protected final void loadMore() {
		if (adapter != null) adapter.onLoadMore();
	}
	
	/**
	 * Hides the list and shows loading before asking the adapter again; AdapterCallback later
	 * picks the final state.
	 */
	public final void reload() {
		loadingView.showLoadLayout();
		listView.setVisibility(View.GONE);
		refresh();
	}
	
	protected final void showList() {
		loadingView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}
	
	protected final void showError(String msg) {
		loadingView.showMessageLayout(msg);
		listView.setVisibility(View.GONE);
	}
	
	public final void showLoadError() {
		loadingView.showEmptyLayout();
		listView.setVisibility(View.GONE);
	}
	
	protected final void showLoading() {
		loadingView.showLoadLayout();
		listView.setVisibility(View.GONE);
	}
}
