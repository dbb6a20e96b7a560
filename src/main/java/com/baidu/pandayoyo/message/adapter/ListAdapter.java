/*
 * Supplies the message-specific hooks of a PagedListAdapter: a ViewHolder for each row, a
 * ListRequest for each page number, and how to read a page body. The body is cast to MessageList,
 * whose messages list becomes the page and whose size decides whether more pages remain.
 */
package com.baidu.pandayoyo.message.adapter;

import android.content.Context;

import com.baidu.pandayoyo.abs.ItemController;
import com.baidu.pandayoyo.account.manager.AccountManager;
import com.baidu.pandayoyo.core.Requestable;
import com.baidu.pandayoyo.dicegame.adapter.PagedListAdapter;
import com.baidu.pandayoyo.message.item.ViewHolder;
import com.baidu.pandayoyo.message.entity.MessageEntity;
import com.baidu.pandayoyo.message.list.MessageList;
import com.baidu.pandayoyo.message.request.ListRequest;
import com.baidu.pandayoyo.protocol.ApiUtils;

import java.util.List;

public final class ListAdapter extends PagedListAdapter {

    public ListAdapter(Context context) {
        super(context);
    }

    @Override
    public final ItemController<MessageEntity> onNewController() {
        return new ViewHolder();
    }

    @Override
    public final Requestable onNewRequest(int currentPage) {
        // Uid and token are read from AccountManager anew for every page request.
        return new ListRequest(mContext, AccountManager.getInstance()
                .getUid(), AccountManager.getInstance().getTokenString(),
                currentPage);
    }

    @Override
    public final List buildPageFrom(Object body) {
        return ((MessageList) body).messages;
    }

    @Override
    public final boolean isLastPage(Object body) {
        // A page shorter than ApiUtils.PAGECOUNT, the page_size ListRequest asks for, is taken as
        // the last. A full page counts as not last, so a total that is an exact multiple needs one
        // more fetch that comes back empty.
        return ((MessageList) body).messages.size() < ApiUtils.PAGECOUNT;
    }

}
