/*
 * Supplies a PagedListAdapter with everything it needs to page through a user's coin records.
 * onNewRequest builds a CoinListRequest for the current account and page. buildPageFrom takes the
 * rows from the parsed CoinRecordList, and isLastPage decides from that same result whether more
 * pages may follow. Each row is drawn by a fresh ExchangeRecordViewHolder.
 */
package com.baidu.pandayoyo.center.adapter;

import android.content.Context;

import com.baidu.pandayoyo.abs.ItemController;
import com.baidu.pandayoyo.account.manager.AccountManager;
import com.baidu.pandayoyo.center.entity.CoinRecordList;
import com.baidu.pandayoyo.center.model.CoinRecord;
import com.baidu.pandayoyo.center.request.CoinListRequest;
import com.baidu.pandayoyo.center.view.ExchangeRecordViewHolder;
import com.baidu.pandayoyo.core.Requestable;
import com.baidu.pandayoyo.dicegame.adapter.PagedListAdapter;
import com.baidu.pandayoyo.protocol.ApiUtils;

import java.util.List;

public final class CoinListAdapter extends PagedListAdapter {

    public CoinListAdapter(Context context) {
        super(context);
    }

    @Override
    public final List buildPageFrom(Object data) {
        CoinRecordList result = (CoinRecordList) data;
        return result.records;
    }

    /**
     * The request asks for PAGECOUNT records per page, so any shorter page ends the list. If
     * PAGECOUNT were 20, a page of 20 means more may follow and a page of 19 means the end.
     */
    @Override
    public final boolean isLastPage(Object data) {
        CoinRecordList result = (CoinRecordList) data;
        return result.records.size() < ApiUtils.PAGECOUNT;
    }

    @Override
    public final ItemController<CoinRecord> onNewController() {
        return new ExchangeRecordViewHolder();
    }

    /**
     * The uid and token are read at each call, so every page uses whichever account is current
     * then.
     */
    @Override
    public final Requestable onNewRequest(int page) {
        return CoinListRequest.create(
                mContext,
                AccountManager.getInstance().getUid(),
                AccountManager.getInstance().getTokenString(),
                page
        );
    }
}
