/*
 * Shows a non-cancelable countdown: onInitView posts a Runnable, and each run displays countTime
 * through reflush and reposts itself one second later. When the value goes negative, reflush
 * dismisses the dialog instead. countTime is the one piece of state shared by the constructor, the
 * Runnable and reflush.
 */
package com.baidu.pandayoyo.squaregame.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.BaseDialog;

/**
 * 倒计时对话框，倒数结束后自动关闭
 */
public class SquareCountDownDialog extends BaseDialog {

    private TextView mCountDownTv;

    /**
     * countDownTime is the first value shown, and it then drops by one each second.
     */
    public SquareCountDownDialog(Context context, long countDownTime) {
        super(context, R.style.FullBrightDim);
        setCancelable(false);
        countTime = countDownTime;
    }

    /**
     * Left empty, so together with setCancelable(false) the dialog closes only when the countdown
     * runs out.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected View onInflateView(LayoutInflater inflater) {
        View contentView = inflater.inflate(R.layout.lp_square_countdown, null);
        mCountDownTv = (TextView) contentView.findViewById(R.id.tvCount);
        return contentView;
    }

    @Override
    protected void onInitView(View contentView) {
        // Starting from 3, the screen shows 3, 2, 1 and 0, and the -1 run dismisses the dialog
        // about four seconds after this post.
        handler.post(runnable);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };
    long countTime = 0;

    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            reflush(countTime);
            // 比较的是递减前的值，所以倒数到 -1 时才会关闭对话框
            if (countTime-- >= 0) {
                handler.postDelayed(runnable, 1000);
            }
        }
    };

    final void reflush(long countDown) {
        if (countDown < 0) {
            dismiss();
            return ;
        }
        mCountDownTv.setText(String.valueOf(countDown));
    }
}
