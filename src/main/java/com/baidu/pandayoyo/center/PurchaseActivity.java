/*
 * Order form for a single shop item: the user picks a quantity and fills in contact details, and
 * the order is sent as a GoodsPayRequest. start puts the Goods in the intent extra "item", and
 * initView reads it back, closing the screen if it is missing. The item's goodsType decides which
 * input rows show, which icon appears and which fields are prefilled from AppSettings. On confirm,
 * onClick validates the fields for that type, saves them to AppSettings for the next order, and
 * joins them into a "|"-separated extra string; PurchaseCallback handles the reply.
 */
package com.baidu.pandayoyo.center;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.pandayoyo.AppSettings;
import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.AbsActivity;
import com.baidu.pandayoyo.account.manager.AccountManager;
import com.baidu.pandayoyo.center.model.Goods;
import com.baidu.pandayoyo.center.request.GoodsPayRequest;
import com.baidu.pandayoyo.dicegame.view.LoadingDialog;
import com.baidu.pandayoyo.util.ToastUtil;

public class PurchaseActivity extends AbsActivity {

    private Goods item;
    /**
     * Number of units ordered. The minus button keeps it at 1 or above, and the plus button raises
     * it only while the cached coin balance covers the new total.
     */
    private int quantity = 1;

    private ImageView iconView;
    private TextView quantityView;
    private TextView totalPriceView;
    private TextView payableView;
    private EditText nameInput;
    private EditText accountInput;
    private EditText phoneInput;
    private EditText remarkInput;

    private ViewGroup nameRow;
    private ViewGroup accountRow;
    private ViewGroup remarkRow;
    /**
     * Package-private so PurchaseCallback can dismiss it when the reply arrives.
     */
    LoadingDialog loadingDialog;

    public static void start(Context context, Goods goodsItem) {
        Intent intent = new Intent(context, PurchaseActivity.class);
        intent.putExtra("item", goodsItem);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_goods_purchase);

        loadingDialog = new LoadingDialog(this);

        // Reads back the Serializable that start stored. Without it there is no price or type to
        // show, so the screen closes and the rest of setup is skipped.
        item = (Goods) getIntent().getSerializableExtra("item");
        if (item == null) {
            finish();
            return;
        }

        setClickable(this, R.id.iv_minus, R.id.iv_plus, R.id.btn_confirm, R.id.ib_back);
        quantityView = (TextView) findViewById(R.id.tv_number);
        iconView = (ImageView) findViewById(R.id.iv_goods_image);

        totalPriceView = (TextView) findViewById(R.id.tv_total_price);
        payableView = (TextView) findViewById(R.id.tv_payable);
        nameRow = (ViewGroup) findViewById(R.id.ll_1);
        accountRow = (ViewGroup) findViewById(R.id.ll_2);
        remarkRow = (ViewGroup) findViewById(R.id.ll_4);
        nameInput = (EditText) findViewById(R.id.et_input1);
        accountInput = (EditText) findViewById(R.id.et_input2);
        phoneInput = (EditText) findViewById(R.id.et_input3);
        remarkInput = (EditText) findViewById(R.id.et_input4);

        quantityView.setText(String.valueOf(quantity));
        // The total is quantity times the unit price in coins; for example, 3 units at 200 coins
        // show 600.
        totalPriceView.setText(String.valueOf(quantity * item.coin));
        payableView.setText(getString(R.string.shop_balance) + AccountManager.getInstance().getAccountToken().coin + getString(R.string.coins));

        // goodsType picks the layout. Type 100 shows the name and account rows and prefills them
        // from the saved pair. Type 101 hides the name, account and remark rows. Types 102 to 104
        // hide only name and account. Every listed type prefills phone and remark, and other types
        // keep the layout defaults.
        switch (item.goodsType) {
            case 100:
                iconView.setImageResource(R.drawable.ic_icon_qb_charge);
                nameRow.setVisibility(View.VISIBLE);
                accountRow.setVisibility(View.VISIBLE);
                // The saved pair holds the account in first and the name in second, matching the
                // argument order of setAlipayAccountAndName on confirm.
                Pair<String, String> pair = AppSettings.getAlipayAccountAndName();
                nameInput.setText(pair.second);
                accountInput.setText(pair.first);
                phoneInput.setText(AppSettings.getMobilePhoneNumber());
                remarkInput.setText(AppSettings.getQqNumber());
                break;
            case 101:
                nameRow.setVisibility(View.GONE);
                accountRow.setVisibility(View.GONE);
                remarkRow.setVisibility(View.GONE);
                iconView.setImageResource(R.drawable.ic_icon_high_rate_red_packet);
                phoneInput.setText(AppSettings.getMobilePhoneNumber());
                remarkInput.setText(AppSettings.getQqNumber());
                break;
            case 102:
                nameRow.setVisibility(View.GONE);
                accountRow.setVisibility(View.GONE);
                iconView.setImageResource(R.drawable.ic_icon_phone_charge);
                phoneInput.setText(AppSettings.getMobilePhoneNumber());
                remarkInput.setText(AppSettings.getQqNumber());
                break;
            case 103:
                nameRow.setVisibility(View.GONE);
                accountRow.setVisibility(View.GONE);
                iconView.setImageResource(R.drawable.ic_icon_phone_free);
                phoneInput.setText(AppSettings.getMobilePhoneNumber());
                remarkInput.setText(AppSettings.getQqNumber());
                break;
            case 104:
                nameRow.setVisibility(View.GONE);
                accountRow.setVisibility(View.GONE);
                iconView.setImageResource(R.drawable.ic_icon_renrenle);
                phoneInput.setText(AppSettings.getMobilePhoneNumber());
                remarkInput.setText(AppSettings.getQqNumber());
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_minus:
                // Stops at 1, so the order never drops to zero units.
                if (quantity != 1) {
                    quantity--;
                    quantityView.setText(String.valueOf(quantity));
                    totalPriceView.setText(String.valueOf(quantity * item.coin));
                }
                break;
            case R.id.iv_plus:
                // Checks the next total against the cached balance before incrementing. With 500
                // coins and a unit price of 200, going from 2 to 3 units needs 600, so the click
                // is refused and the count stays at 2.
                if (AccountManager.getInstance().getAccountToken().coin >= (quantity + 1) * item.coin) {
                    quantity++;
                    quantityView.setText(String.valueOf(quantity));
                    totalPriceView.setText(String.valueOf(quantity * item.coin));
                }
                break;
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_confirm:
                boolean validate = false;
                // Each break inside a check leaves this inner switch with validate still false, so
                // only the toast shows and nothing is sent. Type 100 checks name and account, then
                // falls into the phone and remark checks it shares with 102 and 103. Type 101
                // checks only the phone. Type 104 and any other type reach default and pass
                // without checks.
                switch (item.goodsType) {
                    case 100:
                        if (nameInput.getText().length() == 0 || accountInput.getText().length() == 0) {
                            ToastUtil.show(this, R.string.parent_name_account_empty);
                            break;
                        }
                        // falls through to the phone and remark checks
                    case 102:
                    case 103:
                        // A phone number passes only if it has exactly 11 characters and begins
                        // with 1. A 10- or 12-character entry, or one that starts with 2, fails.
                        if (phoneInput.getText().length() != 11 || !phoneInput.getText().toString().startsWith("1")) {
                            ToastUtil.show(this, R.string.input_phone_error);
                            break;
                        }
                        if (remarkInput.getText().length() == 0) {
                            ToastUtil.show(this, R.string.input_order_remark_empty);
                            break;
                        }
                        validate = true;
                        break;
                    case 101:
                        if (phoneInput.getText().length() != 11 || !phoneInput.getText().toString().startsWith("1")) {
                            ToastUtil.show(this, R.string.input_phone_error);
                            break;
                        }
                        validate = true;
                        break;
                    default:
                        validate = true;
                }

                if (validate) {
                    String extraInfo = "";
                    // Builds extraInfo and stores the entered values for next time. Type 100
                    // yields name|account|phone|remark. Because extraInfo starts empty, types 102,
                    // 103 and 104 yield |phone|remark with a leading separator. Type 101 sends the
                    // phone alone, and other types send an empty string.
                    switch (item.goodsType) {
                        case 100:
                            AppSettings.setAlipayAccountAndName(accountInput.getText().toString(), nameInput.getText().toString());
                            extraInfo = nameInput.getText() + "|" + accountInput.getText();
                            // falls through to append phone and remark
                        case 102:
                        case 103:
                        case 104:
                            AppSettings.setMobilePhoneNumber(phoneInput.getText().toString());
                            extraInfo += "|" + phoneInput.getText();
                            AppSettings.setQqNumber(remarkInput.getText().toString());
                            extraInfo += "|" + remarkInput.getText();
                            break;
                        case 101:
                            AppSettings.setMobilePhoneNumber(phoneInput.getText().toString());
                            extraInfo = phoneInput.getText().toString();
                            break;
                        default:
                            extraInfo = "";
                            break;
                    }
                    // The loading dialog stays up until PurchaseCallback dismisses it.
                    loadingDialog.show();
                    onNewRequestHandle(
                            GoodsPayRequest.create(
                                    this,
                                    AccountManager.getInstance().getUid(),
                                    AccountManager.getInstance().getTokenString(),
                                    item.goodsId,
                                    quantity,
                                    extraInfo
                            ).request(new PurchaseCallback(this))
                    );
                }
                break;
        }
    }
}
