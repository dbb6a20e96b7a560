/*
 * Base adapter for a list loaded page by page. Subclasses build the request for a page number,
 * turn a response into items and say whether it is the last page. onRefresh reloads from page 1
 * and replaces the list, and onLoadMore requests the next page and appends it. PageRequestCallback
 * reads and updates this adapter's page, response and list fields when the answer arrives. A
 * RequestListener must be set before either load starts, and a ListViewCallback must be set before
 * any response arrives.
 */
package com.baidu.pandayoyo.dicegame.adapter;

import android.content.Context;

import com.baidu.pandayoyo.abs.BaseItemAdapter;
import com.baidu.pandayoyo.core.Requestable;
import com.baidu.pandayoyo.core.RequestListener;

import java.util.List;

public abstract class PagedListAdapter<T, K> extends BaseItemAdapter<T> {

    /**
     * Starts at 0, so a load-more before any refresh asks for page 1; onRefresh sets it to 1.
     */
    int page = 0;
    K mResponse;
    private RequestListener newRequestHandleCallback;
    ListViewCallback listViewCallback;
    boolean isTest = false;
    /**
     * When true, appended pages are placed before the existing items.
     */
    boolean isReverse = false;

    public void setIsTest(final boolean flag) {
        this.isTest = flag;
    }

    public int getPage() {
        return this.page;
    }

    public K getResponse() {
        return this.mResponse;
    }

    public PagedListAdapter(final Context context) {
        super(context);
    }

    public PagedListAdapter(final Context context, final boolean isReverse) {
        super(context);
        this.isReverse = isReverse;
    }

    /**
     * 新请求
     *
     * @param pageIndex 页数
     * @return Requestable
     */
    public abstract Requestable onNewRequest(int pageIndex);

    /**
     * 从响应中生成当前页的数据
     *
     * @param response K
     * @return List
     */
    public abstract List<T> buildPageFrom(K response);

    /**
     * 需要填充Demo数据
     *
     * @return 数据列表，如果没有实现demo数据就返回null
     */
    public List<T> buildDemo() {
        return null;
    }

    public abstract boolean isLastPage(K response);

    public void setListViewCallback(final ListViewCallback listViewCallback) {
        this.listViewCallback = listViewCallback;
    }

    public void onRefresh() {
        this.page = 1;
        final Requestable requestable = onNewRequest(this.page);
        this.newRequestHandleCallback.onNewRequestHandle(requestable.request(
                new PageRequestCallback(this, new ReplaceDataCallback(this), RequestType.REFRESH)));
    }

    public void onLoadMore() {
        // The page number advances before the request is sent; PageRequestCallback moves it back
        // if the request fails.
        this.page++;
        final Requestable requestable = onNewRequest(this.page);
        this.newRequestHandleCallback.onNewRequestHandle(requestable.request(
                new PageRequestCallback(this, new AppendDataCallback(this), RequestType.LOAD_MORE)));
    }

    public void setNewRequestHandleCallback(final RequestListener requestHandleCallback) {
        this.newRequestHandleCallback = requestHandleCallback;
    }

}
