/*
 * Empty type stored by BaseItemAdapter.setItemClickListener.
 */
package com.baidu.pandayoyo.abs;

public interface ItemClickListener {
	
}
