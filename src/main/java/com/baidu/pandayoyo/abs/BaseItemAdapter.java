/*
 * List adapter that reuses row views through per-row controllers. For each new row, getView makes
 * a controller with onNewController and stores it as the view's tag. On reuse it reads the
 * controller back, unbinds the old data and binds the item at the new position. setList and
 * removeItem change mList and tell the list to redraw.
 */
package com.baidu.pandayoyo.abs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：
 * 子类通过onNewController提供item控制器，
 * 通过setList设置数据{@link #setList(List)}
 */
public abstract class BaseItemAdapter<T> extends BaseAdapter implements AdapterView.OnItemClickListener {
	private ItemClickListener listener;
	/**
	 * setList stores the caller's list itself, so later edits to it show after the next
	 * notifyDataSetChanged.
	 */
	public List<T> mList = new ArrayList<T>();
	protected int defaultImageResId = 0;
	protected boolean isDeleteMode;
	public Context mContext;
	
	public BaseItemAdapter(Context context) {
		mContext = context;
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}
	
	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift when items are added or removed.
		return position;
	}

	/**
	 * item初始化
	 */
	public abstract ItemController<T> onNewController();

	/**
	 * 获得数据列表
	 * @return List
	 */
	public List<T> getList() {
		return mList;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ItemController<T> controller = null;
		
		if (view == null) {
			controller = onNewController();
			view = controller.inflate(mContext);
			view.setTag(controller);
		} else {
			// A view passed back here must be one this adapter inflated, because its tag is cast
			// to a controller.
			controller = (ItemController<T>) view.getTag();
			controller.unbind(mContext, view);
		}
			
		T item = (T) getItem(position);
		controller.bind(mContext, item, position, view);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	/**
	 * 移除某项item的数据
	 */
	public void removeItem(T t) {
		// Removes the first element equal to t, if there is one.
		mList.remove(t);
		notifyDataSetChanged();
	}

	public void setDefaultView(int defaultResId) {
		defaultImageResId = defaultResId;
	}

	public void setItemClickListener(ItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * 设置数据
	 */
	public void setList(List<T> list) {
		mList = list;
		notifyDataSetChanged();
	}
}
