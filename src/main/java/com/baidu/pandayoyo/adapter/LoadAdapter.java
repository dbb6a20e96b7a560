/*
 * Drives paged loading for a list adapter: onRefresh asks the subclass for a page-1 request and
 * replaces the rows, while onLoadMore asks for the next page and appends or prepends its rows.
 * Each request is wrapped with a RequestResult callback, and the object returned by request is
 * passed to the NewRequestHandleCallback. When the response arrives, RequestResult reports
 * last-page or error state to the ListViewCallback, converts the response with buildPageFrom and
 * applies the rows. Both callbacks must be set before the first load, because they are used
 * without null checks.
 */
package com.baidu.pandayoyo.adapter;

import android.content.Context;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.AbsAdapter;
import com.baidu.pandayoyo.protocol.Du91Protocol;
import com.baidu.pandayoyo.protocol.IRequest;
import com.baidu.pandayoyo.protocol.NewRequestHandleCallback;

import java.util.List;

public abstract class LoadAdapter<T, K> extends AbsAdapter<T> {

    /**
     * When true, responses are ignored and buildDemo supplies the rows, with only onPostRequest
     * reported.
     */
    private boolean isTest = false;

    /**
     * When true, load-more rows are inserted at the top of the list instead of appended.
     */
    private boolean isReverse = false;

    /**
     * Payload of the last successful response; failures leave it as it was.
     */
    private K mResponse;

    /**
     * Starts at 0, so a load-more before any refresh requests page 1; refresh resets it to 1.
     */
    private int page = 0;

    public LoadAdapter(Context context) {
        super(context);
    }

    public LoadAdapter(Context context, boolean isReverse){
        super(context);
        this.isReverse = isReverse;
    }

    private ListViewCallback listViewCallback;
    private NewRequestHandleCallback newRequestHandleCallback;

    public void setNewRequestHandleCallback(NewRequestHandleCallback newRequestHandleCallback) {
        this.newRequestHandleCallback = newRequestHandleCallback;
    }

    public void setListViewCallback(ListViewCallback callback) {
        this.listViewCallback = callback;
    }

    public List<T> buildDemo() {
        return null;
    }

    public K getResponse() {
        return mResponse;
    }

    public void setIsTest(boolean isTest) {
        this.isTest = isTest;
    }

    public abstract List<T> buildPageFrom(K response);

    public abstract boolean isLastPage(K response);

    public abstract IRequest onNewRequest(int page);

    public void onRefresh() {
        page = 1;
        final IRequest action = onNewRequest(page);
        RequestOp<T> functor = new RequestOp<T>() {
            @Override
            public void op(List<T> list) {
                mList = list;
                notifyDataSetChanged();
            }
        };
        newRequestHandleCallback.onNewRequestHandle(action.request(new RequestResult(functor, ListViewCallback.ReqMode.onRefresh)));
    }

    public void onLoadMore() {
        // The counter moves forward before the request; a failed request moves it back.
        page++;
        // The page has already moved: after a refresh this requests page 2, and two calls before a
        // reply request pages 2 and 3.
        final IRequest action = onNewRequest(page);
        RequestOp<T> functor = new RequestOp<T>() {
            @Override
            public void op(List<T> list) {
                if(isReverse){
                    mList.addAll(0, list);
                }else{
                    mList.addAll(list);
                }
                notifyDataSetChanged();
            }
        };
        newRequestHandleCallback.onNewRequestHandle(action.request(new RequestResult(functor, ListViewCallback.ReqMode.onLoadMore)));
    }

    public int getPage() {
        return page;
    }

    private interface RequestOp<T> {
        void op(List<T> list);
    }

    private class RequestResult implements Du91Protocol.Callback<K> {
        private RequestOp<T> functor;
        private ListViewCallback.ReqMode reqMode;

        public RequestResult(RequestOp<T> functor, ListViewCallback.ReqMode reqMode) {
            this.functor = functor;
            this.reqMode = reqMode;
        }

        @Override
        public void onCallback(int resultCode, Du91Protocol.Response<K> response) {
            if (isTest) {
                List<T> list = buildDemo();
                functor.op(list);
                listViewCallback.onPostRequest(reqMode);
            } else {
                // A non-null message means the request failed. In that case no rows are applied,
                // a failed load-more gives its page back and neither page-state callback fires.
                String msg = Du91Protocol.showErrorMsg(mContext, resultCode, response, R.string.listview_load_fail);
                if (msg != null) {
                    if (reqMode == ListViewCallback.ReqMode.onLoadMore) page--;
                    listViewCallback.onError(reqMode, msg);
                } else {
                    mResponse = response.userData;
                    List<T> list = buildPageFrom(response.userData);
                    // Page state is reported before the rows are applied, and onPostRequest comes
                    // last on both the success and failure paths.
                    if(isLastPage(response.userData)){
                        listViewCallback.onLastPage(reqMode);
                    }else{
                        listViewCallback.onNotLastPage(reqMode);
                    }
                    functor.op(list);
                }
                listViewCallback.onPostRequest(reqMode);
            }
        }
    }

    public interface ListViewCallback {
        public static enum ReqMode {
            onRefresh,
            onLoadMore
        }

        public void onPostRequest(ReqMode reqMode);
        public void onNotLastPage(ReqMode reqMode);
        public void onLastPage(ReqMode reqMode);
        public void onError(ReqMode reqMode, String errorMsg);

    }
}
