/*
 * Supplies a PagedListAdapter with the shop's goods as a single page. The request carries no
 * paging, buildPageFrom returns the goods of the parsed GoodsList, and isLastPage always reports
 * the end. Rows are drawn by GoodsViewHolder.
 */
package com.baidu.pandayoyo.center.adapter;

import android.content.Context;

import com.baidu.pandayoyo.abs.ItemController;
import com.baidu.pandayoyo.center.entity.GoodsList;
import com.baidu.pandayoyo.center.model.Goods;
import com.baidu.pandayoyo.center.request.GoodsListRequest;
import com.baidu.pandayoyo.center.view.GoodsViewHolder;
import com.baidu.pandayoyo.core.Requestable;
import com.baidu.pandayoyo.dicegame.adapter.PagedListAdapter;

import java.util.List;

public final class GoodsListAdapter extends PagedListAdapter {

    public GoodsListAdapter(Context context) {
        super(context);
    }

    @Override
    public final List buildPageFrom(Object data) {
        GoodsList result = (GoodsList) data;
        return result.goods;
    }

    @Override
    public final boolean isLastPage(Object data) {
        // Always true, because the goods list is fetched in one request without page parameters.
        return true;
    }

    @Override
    public final ItemController<Goods> onNewController() {
        return new GoodsViewHolder();
    }

    @Override
    public final Requestable onNewRequest(int page) {
        // The page argument is ignored, so any page number yields the same request.
        return GoodsListRequest.create(mContext);
    }
}
