/*
 * Row controller: inflate creates a view, bind fills it with an item at a position, and unbind is
 * the reverse step; it also listens for clicks.
 */
package com.baidu.pandayoyo.abs;

import android.content.Context;
import android.view.View;

public interface AbsItemController<T> extends View.OnClickListener{
    public void bind(Context context, T t, int position, View view);
    public void unbind(Context context, View view);
    public View inflate(Context context);
}
