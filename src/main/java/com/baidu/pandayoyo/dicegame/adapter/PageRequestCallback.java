/*
 * Handles the response to one page request from PagedListAdapter. On success it stores the
 * response body, reports whether more pages exist and passes the built page to the given
 * DataCallback, which either replaces or appends to the list. Every path ends with onLoadFinished
 * carrying the request type.
 */
package com.baidu.pandayoyo.dicegame.adapter;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.Response;
import com.baidu.pandayoyo.abs.ResponseCallback;
import com.baidu.pandayoyo.core.BaseProtocol;

import java.util.List;

final class PageRequestCallback implements ResponseCallback {

    final PagedListAdapter parent;
    private DataCallback callback;
    private int requestType;

    public PageRequestCallback(final PagedListAdapter parent, final DataCallback callback,
            final int requestType) {
        this.parent = parent;
        this.callback = callback;
        this.requestType = requestType;
    }

    @Override
    public final void onCallback(final int code, final Response response) {
        // In test mode the code and response are ignored. Demo data is delivered instead, and no
        // more-data signal is sent.
        if (parent.isTest) {
            final List data = this.parent.buildDemo();
            this.callback.onDataReceived(data);
            this.parent.listViewCallback.onLoadFinished(this.requestType);
        } else {
            final String errorMsg = BaseProtocol.showErrorMsg(
                    this.parent.mContext, code, response, R.string.loaddata_failed);
            // A non-null message means the request failed. The list and the stored response stay
            // unchanged, and a failed load-more gives its page back.
            if (errorMsg != null) {
                if (this.requestType == RequestType.LOAD_MORE) this.parent.page--;
                this.parent.listViewCallback.onError(errorMsg);
            } else {
                // The raw body is stored before the page is built, so getResponse returns the
                // latest successful response.
                this.parent.mResponse = response.body;
                final List data = this.parent.buildPageFrom(response.body);
                // The more-data signal is sent before the items reach the list.
                if (this.parent.isLastPage(response.body)) {
                    this.parent.listViewCallback.onNoMoreData();
                } else {
                    this.parent.listViewCallback.onHasMore();
                }
                this.callback.onDataReceived(data);
            }
            this.parent.listViewCallback.onLoadFinished(this.requestType);
        }
    }

}
