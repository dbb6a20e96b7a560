/*
 * Row view builder: inflate creates the row once, and then bind and unbind swap its data.
 */
package com.baidu.pandayoyo.abs;

import android.content.Context;
import android.view.View;

public interface ItemController<T> extends View.OnClickListener {
	
	View inflate(Context context);

	void bind(Context context, T data, int position, View view);

	void unbind(Context context, View view);
}
