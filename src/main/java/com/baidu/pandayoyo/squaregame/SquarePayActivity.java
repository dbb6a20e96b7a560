/*
 * Lets the user choose how many purchases to make in a room period and pay with coins or WeChat
 * Pay, returning the count to the calling activity. initView binds the views and startLoad sends
 * two requests: one for the purchase limits, which fills mResponse, mLeft and the starting count,
 * and one for the user balance, which refreshes the cached coin total. The plus, minus and max
 * buttons keep mCurrentNumber between 0 and mLeft and redraw the coin and WeChat prices.
 * updateButton switches the pay button to a grey "to score" look when the coin price exceeds the
 * balance. Coin payment returns RESULT_OK with PURCHASED_TIMES, while the WeChat path creates an
 * order, starts payment and returns RESULT_CANCELED with the count.
 */
package com.baidu.pandayoyo.squaregame;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.AbsActivity;
import com.baidu.pandayoyo.abs.Response;
import com.baidu.pandayoyo.abs.ResponseCallback;
import com.baidu.pandayoyo.account.manager.AccountManager;
import com.baidu.pandayoyo.center.entity.UserInfo;
import com.baidu.pandayoyo.center.request.UserExtInfoRequest;
import com.baidu.pandayoyo.core.BaseProtocol;
import com.baidu.pandayoyo.dicegame.view.LoadingDialog;
import com.baidu.pandayoyo.moneygrab.wxpay.WxPayParams;
import com.baidu.pandayoyo.moneygrab.wxpay.WxPayRequest;
import com.baidu.pandayoyo.squaregame.action.CanBuyNumsAction;
import com.baidu.pandayoyo.squaregame.entity.EntityBody2500;
import com.baidu.pandayoyo.util.ToastUtil;
import com.baidu.pandayoyo.wxapi.ShareHelper;

public class SquarePayActivity extends AbsActivity {
	public static final String ROOM_ID = "room_id";
	public static final String PERIOD_ID = "period_id";
	public static final String PURCHASED_TIMES = "purchased_times";
	/**
	 * Request code the caller receives back in onActivityResult.
	 */
	public static final int PAY_REQUEST = 10008;

	/**
	 * Both ids travel as int extras; initView reads them back with a default of 0.
	 */
	public static void startActivityForResult(Activity context, int id,
			int period) {
		Intent intent = new Intent(context, SquarePayActivity.class);
		intent.putExtra(ROOM_ID, id);
		intent.putExtra(PERIOD_ID, period);
		context.startActivityForResult(intent, PAY_REQUEST);
	}

	private RadioButton mWXPay;
	private RadioButton mCurrencyPay;
	private Button mPay;
	private int mPeriodId;
	private int mRoomId;
	TextView mNumber;
	TextView mCurrency;
	EntityBody2500 mResponse;
	/**
	 * Upper bound for the count, taken from can_buy.
	 */
	int mLeft;
	int mCurrentNumber;
	TextView mMaxTextView;
	TextView mTotal;
	TextView mLeftTextView;
	private View mWXAmountLayout;
	private TextView mWXAmount;
	LoadingDialog mTip;

	/**
	 * Shows the loading dialog, which only PurchaseLimitsCallback dismisses; the balance request
	 * does not affect it.
	 */
	private void startLoad() {
		mTip.show();
		onNewRequestHandle(CanBuyNumsAction
				.newInstance(this, AccountManager.getInstance().getUid(),
						AccountManager.getInstance().getTokenString(), mRoomId)
				.request(new PurchaseLimitsCallback(this)));
		onNewRequestHandle(UserExtInfoRequest
				.create(SquarePayActivity.this,
						AccountManager.getInstance().getUid(),
						AccountManager.getInstance().getTokenString())
				.request(new BalanceCallback(this)));
	}

	/**
	 * Does nothing until limits arrive. Example: 3 purchases × one_coin 10 = 30 against a balance
	 * of 25, with coins selected, gives the grey "to score" button.
	 */
	final void updateButton() {
		if (mResponse != null) {
			// Coins do not cover the purchase: offer getting more score instead
			if (mCurrentNumber * mResponse.one_coin > AccountManager
					.getInstance().getAccountToken().coin
					&& mCurrencyPay.isChecked()) {
				mPay.setBackgroundResource(R.drawable.update_btn_grey);
				mPay.setText(R.string.to_score);
			} else {
				mPay.setBackgroundResource(R.drawable.update_btn_blue_selctor);
				mPay.setText(R.string.pay);
			}
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_square_pay);
		mPeriodId = getIntent().getIntExtra(PERIOD_ID, 0);
		mRoomId = getIntent().getIntExtra(ROOM_ID, 0);
		mPay = (Button) findViewById(R.id.atp_pay_pay);
		mMaxTextView = (TextView) findViewById(R.id.atp_pay_current_period);
		mLeftTextView = (TextView) findViewById(R.id.ayg_previous_btn);
		mNumber = (TextView) findViewById(R.id.atp_record_number);
		mCurrency = (TextView) findViewById(R.id.atp_currency);
		mTotal = (TextView) findViewById(R.id.atp_wechat_total);
		mWXAmount = (TextView) findViewById(R.id.atp_wechat_pay_total);
		mWXAmountLayout = findViewById(R.id.atp_pay_menu_wechat_other);
		mCurrencyPay = (RadioButton) findViewById(R.id.atp_pay_currency_radio);
		mWXPay = (RadioButton) findViewById(R.id.atp_pay_menu_wechat_radio);
		setClickable(this, R.id.atp_record_less, R.id.atp_record_add,
				R.id.atp_record_max, R.id.atp_pay_pay, R.id.atp_pay_back,
				R.id.atp_pay_menu_currency, R.id.atp_pay_menu_wechat);
		mTip = new LoadingDialog(this);
		startLoad();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.atp_record_less:
			if (mCurrentNumber != 0) {
				mCurrentNumber--;
				mNumber.setText(String.valueOf(mCurrentNumber));
				// one_money is divided by 100f for display: 3 × 150 = 450 shows as "4.5".
				mWXAmount.setText(String.valueOf(mCurrentNumber
						* mResponse.one_money / 100f));
				mCurrency.setText(String.valueOf(mCurrentNumber
						* mResponse.one_coin));
				updateButton();
			}
			break;
		case R.id.atp_record_add:
			// Equality is the cap, so this button never takes the count past mLeft.
			if (mCurrentNumber == mLeft) {
				ToastUtil.show(this, R.string.selprefs_insufficient);
				return;
			}
			mCurrentNumber++;
			mNumber.setText(String.valueOf(mCurrentNumber));
			mWXAmount.setText(String.valueOf(mCurrentNumber * mResponse.one_money
					/ 100f));
			mCurrency
					.setText(String.valueOf(mCurrentNumber * mResponse.one_coin));
			updateButton();
			break;
		case R.id.atp_record_max:
			// Nothing can be priced before the purchase limits arrive.
			if (mResponse == null) {
				return;
			}
			// Jumps straight to the cap and reprices in one step.
			mCurrentNumber = mLeft;
			mNumber.setText(String.valueOf(mCurrentNumber));
			mWXAmount.setText(String.valueOf(mCurrentNumber * mResponse.one_money
					/ 100f));
			mCurrency
					.setText(String.valueOf(mCurrentNumber * mResponse.one_coin));
			updateButton();
			break;
		case R.id.atp_pay_back:
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.atp_pay_pay:
			if (mCurrentNumber == 0) {
				ToastUtil.show(this, R.string.buynum_not_zero);
				return;
			}
			// With coins selected but too few of them, neither branch runs and the screen stays
			// open.
			if (mCurrencyPay.isChecked()
					&& mCurrentNumber * mResponse.one_coin <= AccountManager
							.getInstance().getAccountToken().coin) {
				Intent intent = new Intent();
				intent.putExtra(PURCHASED_TIMES, mCurrentNumber);
				setResult(RESULT_OK, intent);
				finish();
			}
			// The dialog stays up until WxOrderCallback answers.
			if (mWXPay.isChecked()) {
				mTip.show();
				WxPayRequest.createPeriodOrder(
						this,
						AccountManager.getInstance().getUid(),
						AccountManager.getInstance().getTokenString(),
						mCurrentNumber, mPeriodId).request(
						new WxOrderCallback(this));
			}
			break;
		case R.id.atp_pay_menu_currency:
			mWXPay.setChecked(false);
			mCurrencyPay.setChecked(true);
			// Coin payment has no WeChat amount, so its row is hidden.
			mWXAmountLayout.setVisibility(View.GONE);
			updateButton();
			break;
		case R.id.atp_pay_menu_wechat:
			// Nothing can be priced before the purchase limits arrive.
			if (mResponse == null) {
				return;
			}
			mCurrencyPay.setChecked(false);
			mWXPay.setChecked(true);
			mWXAmount.setText(String.valueOf(mCurrentNumber * mResponse.one_money
					/ 100f));
			mWXAmountLayout.setVisibility(View.VISIBLE);
			updateButton();
			break;
		}
	}

	private static class PurchaseLimitsCallback implements ResponseCallback<EntityBody2500> {
		final SquarePayActivity activity;

		PurchaseLimitsCallback(SquarePayActivity payActivity) {
			activity = payActivity;
		}

		public void onCallback(int event, Response<EntityBody2500> response) {
			activity.mTip.dismiss();
			// The body is used only when showError returns false; otherwise the screen finishes,
			// since nothing can be priced without limits.
			if (!BaseProtocol.showError(activity, event, response, R.string.default_error_msg)) {
				activity.mResponse = response.body;
				activity.mMaxTextView.setText(activity.getString(R.string.square_current_period, String.valueOf(response.body.period_total_num)));
				activity.mLeftTextView.setText(activity.getString(R.string.square_current_can_buy, String.valueOf(response.body.can_buy)));
				activity.mLeft = response.body.can_buy;
				// The default is clamped to what can still be bought: a default of 5 with can_buy
				// 2 starts at 2.
				activity.mCurrentNumber = response.body.default_pay_num;
				if (activity.mCurrentNumber > activity.mLeft) {
					activity.mCurrentNumber = activity.mLeft;
				}

				activity.mNumber.setText(String.valueOf(activity.mCurrentNumber));
				activity.mCurrency.setText(String.valueOf(activity.mCurrentNumber * activity.mResponse.one_coin));
				activity.updateButton();
			} else {
				activity.finish();
			}
		}
	}

	private static class BalanceCallback implements ResponseCallback<UserInfo> {
		final SquarePayActivity activity;

		BalanceCallback(SquarePayActivity payActivity) {
			activity = payActivity;
		}

		public void onCallback(int event, Response<UserInfo> response) {
			if (!BaseProtocol.showError(activity, event, response, R.string.default_error_msg)) {
				// Writes the fresh balance into the shared account token, which updateButton and
				// the coin pay check compare against.
				AccountManager.getInstance().getAccountToken().coin = response.body.coin;
				activity.mTotal.setText(activity.getString(R.string.wechat_total) + response.body.coin + activity.getString(R.string.score));
				activity.updateButton();
			}
		}
	}

	private static class WxOrderCallback implements ResponseCallback<WxPayParams> {
		final SquarePayActivity activity;

		WxOrderCallback(SquarePayActivity payActivity) {
			activity = payActivity;
		}

		public void onCallback(int event, Response<WxPayParams> response) {
			activity.mTip.dismiss();
			if (!BaseProtocol.showError(activity, event, response, R.string.default_error_msg)) {
				ShareHelper.startWxPay(activity, response.body);
				Intent intent = new Intent();
				intent.putExtra(PURCHASED_TIMES, activity.mCurrentNumber);
				// Returns the count with RESULT_CANCELED after handing the order to WeChat Pay.
				activity.setResult(RESULT_CANCELED, intent);
				activity.finish();
			}
		}
	}
}
