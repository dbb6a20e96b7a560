/*
 * Events that a paged list adapter reports to its list view after each load.
 */
package com.baidu.pandayoyo.dicegame.adapter;

public interface ListViewCallback {

    void onHasMore();

    void onNoMoreData();

    void onError(String errorMsg);

    void onLoadFinished(int requestType);
}
