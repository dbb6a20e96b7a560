/*
 * Supplies a PagedListAdapter with the pieces for paging through a user's task rewards.
 * onNewRequest builds a PlaySquareListRequest for the current account and page. buildPageFrom
 * returns the rewards of the parsed TaskRewardList, and isLastPage checks whether that page came
 * back short. Each row is drawn by a PlaySquareViewHolder.
 */
package com.baidu.pandayoyo.center.adapter;

import android.content.Context;

import com.baidu.pandayoyo.abs.ItemController;
import com.baidu.pandayoyo.account.manager.AccountManager;
import com.baidu.pandayoyo.center.entity.TaskRewardList;
import com.baidu.pandayoyo.center.model.TaskReward;
import com.baidu.pandayoyo.center.request.PlaySquareListRequest;
import com.baidu.pandayoyo.center.view.PlaySquareViewHolder;
import com.baidu.pandayoyo.core.Requestable;
import com.baidu.pandayoyo.dicegame.adapter.PagedListAdapter;
import com.baidu.pandayoyo.protocol.ApiUtils;

import java.util.List;

public final class PlaySquareListAdapter extends PagedListAdapter {

    public PlaySquareListAdapter(Context context) {
        super(context);
    }

    @Override
    public final List buildPageFrom(Object data) {
        TaskRewardList result = (TaskRewardList) data;
        return result.rewards;
    }

    @Override
    public final boolean isLastPage(Object data) {
        TaskRewardList result = (TaskRewardList) data;
        // A page with fewer rewards than PAGECOUNT, the page_size sent by the request, is the last
        // one. For example, with a size of 20, 20 rewards means more may follow and 5 means the
        // end.
        return result.rewards.size() < ApiUtils.PAGECOUNT;
    }

    @Override
    public final ItemController<TaskReward> onNewController() {
        return new PlaySquareViewHolder();
    }

    @Override
    public final Requestable onNewRequest(int page) {
        // The argument order is page, uid, token, matching PlaySquareListRequest.create. The
        // account values are read at call time.
        return PlaySquareListRequest.create(
                mContext, page,
                AccountManager.getInstance().getUid(),
                AccountManager.getInstance().getTokenString()
        );
    }
}
