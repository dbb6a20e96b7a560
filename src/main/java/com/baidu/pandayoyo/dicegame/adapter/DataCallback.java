/*
 * Receives the list of items that a page request produced.
 */
package com.baidu.pandayoyo.dicegame.adapter;

import java.util.List;

interface DataCallback<T> {

    void onDataReceived(List<T> dataList);
}
