package com.baidu.pandayoyo.abs;

import android.view.View;

import com.baidu.pandayoyo.center.entity.UserInfo;

final class SlidingIndexCallback implements ResponseCallback<UserInfo> {
    final AbsSlidingIndexActivity activity;

    SlidingIndexCallback(AbsSlidingIndexActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onCallback(int statusCode, Response<UserInfo> response) {
        // Only success changes the view. msgTip 1 shows nameView, and any other value hides it
        // while keeping its space. A reply with ret != 0 (an expired token) has no body.
        if (statusCode == 0 && response.body != null) {
            activity.nameView.setVisibility(response.body.msgTip == 1 ? View.VISIBLE : View
                    .INVISIBLE);
        }
    }
}
