/*
 * Receives the result of marking one tapped message as read and ignores both the code and the
 * response.
 */
package com.baidu.pandayoyo.message.item;

import com.baidu.pandayoyo.abs.Response;
import com.baidu.pandayoyo.abs.ResponseCallback;

final class ReadCallback implements ResponseCallback {

    final ItemClickListener clickListener;

    ReadCallback(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onCallback(int code, Response response) {
    }

}
