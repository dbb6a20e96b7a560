/*
 * Wallet screen: a coin history list with the current balance in a header row above it, and a link
 * to the shop. initView inflates the header, adds it to a RefreshListController that drives a
 * CoinListAdapter, and shows the cached coin count. It then requests fresh user info, whose reply
 * BalanceCallback handles.
 */
package com.baidu.pandayoyo.center;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.AbsActivity;
import com.baidu.pandayoyo.account.manager.AccountManager;
import com.baidu.pandayoyo.center.adapter.CoinListAdapter;
import com.baidu.pandayoyo.center.request.UserExtInfoRequest;
import com.baidu.pandayoyo.listing.RefreshListController;
import com.baidu.pandayoyo.util.ActivityLauncher;

public class WalletActivity extends AbsActivity {

    TextView balanceView;
    private View headerView;
    private ViewGroup container;
    private CoinListAdapter adapter;
    private RefreshListController controller;

    public static void start(Context context) {
        ActivityLauncher.launch(context, WalletActivity.class);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_wallet);

        // Inflated with no parent and handed to the controller through addHeaderView before
        // attachTo.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_view_coin, null, false);
        setClickable(this, R.id.ib_back, R.id.rl_shop);

        // Looked up in the header view, not the activity's content view, because the balance text
        // belongs to the header layout.
        balanceView = (TextView) headerView.findViewById(R.id.tv_total_price);

        container = (ViewGroup) findViewById(R.id.wallet_recycler_container);

        adapter = new CoinListAdapter(this);
        adapter.setNewRequestHandleCallback(this);
        controller = new RefreshListController(this);
        controller.setAdapter(adapter);
        controller.addHeaderView(headerView);
        controller.attachTo(container);

        // Shows the cached coin count at once, until BalanceCallback gets the server reply. There
        // is none before a login completes.
        if (AccountManager.getInstance().getAccountToken() != null) {
            balanceView.setText(String.valueOf(AccountManager.getInstance().getAccountToken().coin));
        }

        // Sent once per creation from initView. Unlike ShopActivity, this screen does not refresh
        // in onResume.
        onNewRequestHandle(UserExtInfoRequest.create(this, AccountManager.getInstance().getUid(), AccountManager.getInstance().getTokenString())
                .request(new BalanceCallback(this)));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.rl_shop:
                ShopActivity.start(this);
                break;
        }
    }
}
