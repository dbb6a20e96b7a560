/*
 * Replaces the adapter's whole list with a received page and refreshes the views; onRefresh uses
 * it.
 */
package com.baidu.pandayoyo.dicegame.adapter;

import java.util.List;

final class ReplaceDataCallback implements DataCallback {

    final PagedListAdapter parent;

    ReplaceDataCallback(final PagedListAdapter parent) {
        this.parent = parent;
    }

    @Override
    public final void onDataReceived(final List list) {
        // The list is taken by reference, not copied.
        this.parent.mList = list;
        this.parent.notifyDataSetChanged();
    }
}
