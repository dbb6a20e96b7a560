/*
 * Supplies a PagedListAdapter with the pieces for paging through a user's goods records.
 * onNewRequest builds an ExchangeListRequest for the current account and page. buildPageFrom
 * returns the GoodsRecordList rows, and isLastPage compares their count with the requested page
 * size. Rows are drawn by CoinRecordViewHolder, which binds GoodsRecord items.
 */
package com.baidu.pandayoyo.center.adapter;

import android.content.Context;

import com.baidu.pandayoyo.abs.ItemController;
import com.baidu.pandayoyo.account.manager.AccountManager;
import com.baidu.pandayoyo.center.entity.GoodsRecordList;
import com.baidu.pandayoyo.center.model.GoodsRecord;
import com.baidu.pandayoyo.center.request.ExchangeListRequest;
import com.baidu.pandayoyo.center.view.CoinRecordViewHolder;
import com.baidu.pandayoyo.core.Requestable;
import com.baidu.pandayoyo.dicegame.adapter.PagedListAdapter;
import com.baidu.pandayoyo.protocol.ApiUtils;

import java.util.List;

public final class ExchangeListAdapter extends PagedListAdapter {

    public ExchangeListAdapter(Context context) {
        super(context);
    }

    @Override
    public final List buildPageFrom(Object data) {
        GoodsRecordList result = (GoodsRecordList) data;
        return result.records;
    }

    @Override
    public final boolean isLastPage(Object data) {
        GoodsRecordList result = (GoodsRecordList) data;
        // A page shorter than PAGECOUNT, the page_size the request sends, ends the list. With a
        // size of 20, for example, 20 rows keep paging going and 7 stop it.
        return result.records.size() < ApiUtils.PAGECOUNT;
    }

    @Override
    public final ItemController<GoodsRecord> onNewController() {
        return new CoinRecordViewHolder();
    }

    @Override
    public final Requestable onNewRequest(int page) {
        // ExchangeListRequest.create takes page before uid and token, unlike CoinListRequest. The
        // uid and token come from AccountManager at call time.
        return ExchangeListRequest.create(
                mContext, page,
                AccountManager.getInstance().getUid(),
                AccountManager.getInstance().getTokenString()
        );
    }
}
