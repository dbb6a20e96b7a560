/*
 * Rewrites the message content text once, after the detail screen's content view is first laid
 * out, replacing it with a fitted version that EncodeUtil.fitText computes from that view.
 */
package com.baidu.pandayoyo.message;

import android.text.TextUtils;
import android.view.ViewTreeObserver;

import com.baidu.pandayoyo.util.EncodeUtil;

final class ContentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final MessageDetailActivity activity;

    ContentLayoutListener(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        // Only needed once, after the first layout of the content view
        activity.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // fitText reads the laid-out view; an empty result leaves the text set in initView
        // unchanged.
        String content = EncodeUtil.fitText(activity.contentView);
        if (TextUtils.isEmpty(content)) {
            return;
        } else {
            activity.contentView.setText(content);
            return;
        }
    }

}
