/*
 * Inflates a minus/count/plus row and steps the shown count by one per tap; at either bound it
 * shows a toast instead of stepping. Each bound's toast is throttled by its own repeat flag, which
 * a Handler clears 1500 ms later and a step in the opposite direction clears at once.
 */
package com.baidu.pandayoyo.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.pandayoyo.AppSettings;
import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.util.ToastUtil;

/**
 * Plus/minus counter kept within MIN_VALUE..MAX_VALUE (1..6). It starts from
 * AppSettings.getSwitchNumber(), and the listener hears about every change.
 */
public class CounterView extends LinearLayout implements View.OnClickListener {

	private TextView countView;// 中间数量的文本框
	private View jianView;// -号的Button
	private View jiaView;// +号的Button
	private int count;
	/**
	 * True while a minimum-bound toast was shown within the last 1500 ms, so further taps at that
	 * bound stay silent.
	 */
	private boolean jianRepeat = false;
	private boolean jiaRepeat = false;

	private Handler handler = new Handler();

	public CounterView(Context context) {
		this(context, null);
	}

	public CounterView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Inflated with no parent, so the layout root's own params are dropped and replaced by the
		// wrap-content params passed to addView.
		View view = LayoutInflater.from(context).inflate(R.layout.view_counter, null);
		initView(view);
		addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		// 初始化该控件的状态
		setEnable();
	}

	private static final int MAX_VALUE = 6;
	private static final int MIN_VALUE = 1;

	private void initView(View view) {
		countView = (TextView) view.findViewById(R.id.counter_txt);

		jianView = view.findViewById(R.id.btn_jian);

		jiaView = view.findViewById(R.id.btn_jia);

		// The stored value is shown as it is and the listener is not told about it; only taps
		// notify.
		count = AppSettings.getSwitchNumber();
		countView.setText(String.valueOf(count));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_jian:
			dojianAction();
			break;

		case R.id.btn_jia:
			dojiaAction();
			break;
		}
	}

	/**
	 * 响应减按钮
	 */
	private void dojianAction() {
		if (count <= MIN_VALUE) {
			showBeyondMixValueTip();
		} else {
			count--;
			countView.setText(String.valueOf(count));
			if (listener != null) {
				listener.changeCounterNum(count);
			}
			// Stepping down leaves the maximum, so the next tap that hits the maximum toasts
			// immediately.
			jiaRepeat = false;
		}
	}

	/**
	 * 响应加按钮
	 */
	private void dojiaAction() {
		if (count >= MAX_VALUE) {
			showBeyondMaxValueTip();
		} else {
			count++;
			countView.setText(String.valueOf(count));
			if (listener != null) {
				listener.changeCounterNum(count);
			}
			jianRepeat = false;
		}
	}

	/**
	 * 禁用该组件
	 */
	public void setDisable() {
		// Disabling only detaches the click handling; the count and its listener stay as they are.
		jianView.setOnClickListener(null);
		jiaView.setOnClickListener(null);
		countView.setSelected(false);
	}

	/**
	 * 启用该组件
	 */
	public void setEnable() {
		jianView.setOnClickListener(this);
		jiaView.setOnClickListener(this);
		countView.setSelected(true);
	}

	// 设置监听接口
	public void setOnCallbackListener(OnCallbackListener listener) {
		this.listener = listener;
	}

	private OnCallbackListener listener;

	// 自定义一个监听接口
	public interface OnCallbackListener {

		public void changeCounterNum(int count);

	}

	private void showBeyondMaxValueTip() {
		// Example: three taps on plus at 6 within one second show one toast, and a tap after 1.5
		// seconds shows another.
		if (!jiaRepeat) {
			jiaRepeat = true;
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					jiaRepeat = false;
				}
			}, 1500);
			ToastUtil.show(getContext(), R.string.dice_max_number);
		}
	}

	private void showBeyondMixValueTip() {
		if (!jianRepeat) {
			jianRepeat = true;
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					jianRepeat = false;
				}
			}, 1500);
			ToastUtil.show(getContext(), R.string.dice_min_number);
		}
	}

}
