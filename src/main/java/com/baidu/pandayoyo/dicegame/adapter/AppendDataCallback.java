/*
 * Adds a received page to the adapter's existing list and refreshes the views; onLoadMore uses it.
 */
package com.baidu.pandayoyo.dicegame.adapter;

import java.util.List;

final class AppendDataCallback implements DataCallback {

    final PagedListAdapter parent;

    AppendDataCallback(final PagedListAdapter parent) {
        this.parent = parent;
    }

    @Override
    public final void onDataReceived(final List list) {
        // In reverse mode the page goes in front as one block and keeps its own order: existing
        // [c, d] plus page [a, b] gives [a, b, c, d].
        if (parent.isReverse) {
            parent.mList.addAll(0, list);
        } else {
            parent.mList.addAll(list);
        }
        parent.notifyDataSetChanged();
    }

}
