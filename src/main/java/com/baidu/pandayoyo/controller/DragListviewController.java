/*
 * Wraps a DragListView and a LoadingView in one inflated container and switches between them: the
 * loading view shows loading, empty, no-network or error states, and the list is shown once there
 * is data to show. Data comes either from a LoadAdapter, which runs its own paged requests and
 * reports back through ListViewCallback, or from a static AbsAdapter. Pull-to-refresh and
 * load-more gestures start adapter requests. The callback then stops the matching indicator and
 * picks the visible view from the item count and the network state. setViewGroup puts the
 * container on screen and by default also starts the first refresh.
 */
package com.baidu.pandayoyo.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.AbsAdapter;
import com.baidu.pandayoyo.adapter.LoadAdapter;
import com.baidu.pandayoyo.utils.NetUtils;
import com.baidu.pandayoyo.utils.ToastUtils;
import com.baidu.pandayoyo.view.LoadingView;
import com.baidu.pandayoyo.view.listview.DragListView;
import com.baidu.pandayoyo.view.listview.IListViewListener;

/*
 * 可控制展示没有数据、没有网络、出现异常等异常界面的Listview，推荐使用
 */
public class DragListviewController {

    /**
     * Static adapter set by setAbsAdapter; it has no paging, so pull-to-load stays off while it is
     * used.
     */
    protected AbsAdapter absAdapter;
    protected DragListView listview;
    protected IListviewListener listener;
    protected LoadingView loadingView;
    protected View container;
    /**
     * Paging adapter; when both adapters are set, isEmptyData and ScrollToEnd read this one.
     */
    protected LoadAdapter loadAdapter;
    protected Context context;
    /**
     * While true, isEmptyData is false, so an empty result still shows the list with its header.
     */
    private boolean isHasHeadView = false;
    /**
     * When false, an empty result shows the list instead of the empty layout.
     */
    private boolean isShowEmptyView = true;


    public DragListviewController(Context context) {
        this.context = context;
        initController(context);
    }

    public DragListviewController(Context context, boolean isShowEmptyView) {
        this.context = context;
        this.isShowEmptyView = isShowEmptyView;
        initController(context);
    }

    private void initController(final Context context) {
        // Inflated with no root, so the container has no parent until setViewGroup attaches it.
        container = LayoutInflater.from(context).inflate(R.layout.draglistview_controller_layout, null);
        loadingView = (LoadingView) container.findViewById(R.id.loading_view);
        // A tap on the no-network, empty or message layout retries with a full-screen loading
        // refresh.
        loadingView.setIClickListener(new LoadingView.IClickListener() {
            @Override
            public void clickNoNetwork() {
                requestRefresh();
            }

            @Override
            public void clickEmpty() {
                requestRefresh();
            }

            @Override
            public void clickMessage(String message) {
                requestRefresh();
            }
        });
        listview = (DragListView) container.findViewById(R.id.listview);
    }

    public void setIListviewListener(IListviewListener listener) {
        this.listener = listener;
    }

    public void setEmptyText(int id) {
        if (loadingView != null) {
            loadingView.setEmptyText(context.getString(id));
        }
    }

    public void setHeadView(View view, int heightPixels) {
        isHasHeadView = true;
        listview.addHeaderBody(view, heightPixels);
    }

    public void addHeadView(View view) {
        isHasHeadView = true;
        listview.addHeaderView(view);
    }

    /**
     * Clearing the flag lets empty data show the empty layout again.
     */
    public void removeHeaderView(View view) {
        isHasHeadView = false;
        listview.removeHeaderView(view);
    }

    public void addFooterView(View view) {
        listview.addFooterView(view);
    }

    public void removeFooterView(View view) {
        listview.removeFooterView(view);
    }

    public void setLoadAdapter(LoadAdapter loadAdapter) {
        setLoadAdapter(loadAdapter, null);
    }

    /**
     * The list's pull gestures call startRefresh or startLoadMore, and the adapter's callback
     * reports back so the controller can stop indicators, toggle load-more and choose the visible
     * layout; loadAdapterListener may be null.
     */
    public void setLoadAdapter(LoadAdapter loadAdapter, final ILoadAdapterListener loadAdapterListener) {
        this.loadAdapter = loadAdapter;
        listview.setAdapter(loadAdapter);
        listview.setListViewListener(new IListViewListener() {
            @Override
            public void onRefresh() {
                startRefresh();
            }

            @Override
            public void onLoadMore() {
                startLoadMore();
            }
        });

        loadAdapter.setListViewCallback(new LoadAdapter.ListViewCallback() {
            @Override
            public void onPostRequest(ReqMode reqMode) {
                // Only the indicator of the request that just finished is stopped.
                switch (reqMode) {
                    case onRefresh:
                        listview.stopRefresh();
                        break;
                    case onLoadMore:
                        listview.stopLoadMore();
                        break;
                }

                // With no items, no header and the empty view enabled, connectivity decides the
                // screen: offline shows no-network, online shows the empty layout.
                if (isEmptyData()) {
                    if (!NetUtils.isNetworkConnected(context)) {
                        showNoNetworkView();
                    } else {
                        showNoDataView();
                    }
                } else {
                    // The listener receives the adapter's page only when data is going to be
                    // shown.
                    if (loadAdapterListener != null) {
                        loadAdapterListener.complete(DragListviewController.this.loadAdapter.getPage());
                    }
                    // A count of 0 reaches this point only when a header exists or the empty view
                    // is off, and load-more is then turned off.
                    if (DragListviewController.this.loadAdapter.getCount() <= 0) {
                        listview.setPullLoadEnable(false);
                    }
                    showListView();
                }

            }

            @Override
            public void onLastPage(ReqMode reqMode) {
                // The adapter reports whether more pages exist, and that turns pull-to-load off
                // here and on in onNotLastPage.
                listview.setPullLoadEnable(false);
            }

            @Override
            public void onNotLastPage(ReqMode reqMode) {
                listview.setPullLoadEnable(true);
            }

            @Override
            public void onError(ReqMode reqMode, String message) {

                // A full-screen state replaces the list only when nothing has been loaded yet;
                // with items present, a toast keeps them visible. Offline is checked first, then
                // emptiness, and otherwise the error message fills the screen.
                if (DragListviewController.this.loadAdapter.mList.size() == 0) {
                    if (!NetUtils.isNetworkConnected(context)) {
                        showNoNetworkView();
                    } else if (isEmptyData()) {
                        showNoDataView();
                    } else {
                        showErrorMessage(message);
                    }
                } else {
                    ToastUtils.show(context, message);
                }
            }
        });

    }

    public void setAbsAdapter(AbsAdapter absAdapter) {
        this.absAdapter = absAdapter;
        listview.setAdapter(absAdapter);
        // A static adapter has no further pages to load.
        listview.setPullLoadEnable(false);

        if (isEmptyData()) {
            showNoDataView();
        } else {
            showListView();
        }
    }

    public void setPullRefreshEnable(boolean pullRefreshEnable) {
        listview.setPullRefreshEnable(pullRefreshEnable);
    }

    /**
     * Each adapter that is set is checked; when the data is empty, the empty layout is shown and
     * that adapter is not notified.
     */
    public void notifyDataSetChanged() {

        if (absAdapter != null) {
            if (isEmptyData()) {
                showNoDataView();
            } else {
                showListView();
                absAdapter.notifyDataSetChanged();
            }
        }
        if (loadAdapter != null) {
            if (isEmptyData()) {
                showNoDataView();
            } else {
                showListView();
                loadAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Example: a loadAdapter with 0 items, no header and isShowEmptyView true gives true, and
     * adding a header makes it false. With neither adapter set, count stays 0.
     */
    private boolean isEmptyData() {
        int count = 0;
        if (loadAdapter != null) {
            count = loadAdapter.getCount();
        } else if (absAdapter != null) {
            count = absAdapter.getCount();
        }
        return !isHasHeadView && count == 0 && isShowEmptyView;
    }

    /**
     * Starts the paging adapter's refresh, then notifies the external listener; each step is
     * skipped when that object is unset.
     */
    public void startRefresh() {
        if (loadAdapter != null) {
            loadAdapter.onRefresh();
        }

        if (listener != null) {
            listener.startRefresh();
        }
    }

    protected void startLoadMore() {
        if (loadAdapter != null) {
            loadAdapter.onLoadMore();
        }
    }

    public void setViewGroup(ViewGroup viewGroup) {
        setViewGroup(viewGroup, true);
    }

    /**
     * A null group is ignored; with isRequestRefresh true, the loading layout appears and a
     * refresh starts right after the container is attached.
     */
    public void setViewGroup(ViewGroup viewGroup, boolean isRequestRefresh) {
        if (viewGroup == null) {
            return;
        }

        if (container != null) {
            ViewGroup container_parent = (ViewGroup) container.getParent();
            if (container_parent != null) {
                // Only the container leaves the previous parent, so it can be attached to the new
                // group.
                container_parent.removeView(container);
            }

            // FILL_PARENT makes the container fill the whole group.
            viewGroup.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

            if (isRequestRefresh) {
                requestRefresh();
            }
        }
    }

    /**
     * The loading layout covers the screen and the list stays hidden until the adapter callback
     * picks a view.
     */
    public void requestRefresh() {
        loadingView.showLoadLayout();
        listview.setVisibility(View.GONE);
        startRefresh();
    }

    public void showNoDataView() {
        loadingView.showEmptyLayout();
        listview.setVisibility(View.GONE);
    }


    /**
     * Hides the whole loading view, while the other show methods change its layout and hide the
     * list.
     */
    protected void showListView() {
        loadingView.setVisibility(View.GONE);
        listview.setVisibility(View.VISIBLE);
    }

    protected void showNoNetworkView() {
        loadingView.showNoNetworkLayout();
        listview.setVisibility(View.GONE);
    }

    protected void showErrorMessage(String message) {
        loadingView.showMessageLayout(message);
        listview.setVisibility(View.GONE);
    }

    /**
     * Selects the last item, for example position 9 when there are 10 items.
     */
    public void ScrollToEnd() {
        if (loadAdapter != null) {
            listview.setSelection(loadAdapter.getCount() - 1);
        } else if (absAdapter != null) {
            listview.setSelection(absAdapter.getCount() - 1);
        }
    }

    public void setChoiceModeSingle() {
        listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    public interface IListviewListener {
        void startRefresh();
    }

    /**
     * Receives the adapter's page number after a request that returned data to show.
     */
    public interface ILoadAdapterListener {
        void complete(int page);
    }

    public void setEmptyMessage(String message) {
        loadingView.setEmptyText(message);
    }

    public void setDividerHeight(int dividerHeight) {
        listview.setDividerHeight(dividerHeight);
    }
}
