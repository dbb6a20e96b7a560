/*
 * Shop screen that lists goods under the user's coin balance. initView wires a GoodsListAdapter to
 * a RefreshListController. Each onResume calls refreshBalance, which requests fresh user info when
 * logged in and otherwise shows a login prompt. ShopBalanceCallback writes the reply into
 * balanceView and redraws the adapter.
 */
package com.baidu.pandayoyo.center;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.AbsActivity;
import com.baidu.pandayoyo.account.manager.AccountManager;
import com.baidu.pandayoyo.center.adapter.GoodsListAdapter;
import com.baidu.pandayoyo.center.request.UserExtInfoRequest;
import com.baidu.pandayoyo.listing.RefreshListController;
import com.baidu.pandayoyo.util.ActivityLauncher;

public class ShopActivity extends AbsActivity {

    /**
     * balanceView and adapter are package-private so ShopBalanceCallback can update them.
     */
    TextView balanceView;
    private ViewGroup container;
    private RefreshListController controller;
    GoodsListAdapter adapter;

    public static void start(Context context) {
        ActivityLauncher.launch(context, ShopActivity.class);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_shop);
        setClickable(this, R.id.ib_back);
        balanceView = (TextView) findViewById(R.id.tv_total_price);

        container = (ViewGroup) findViewById(R.id.recycler_container);

        adapter = new GoodsListAdapter(this);
        adapter.setNewRequestHandleCallback(this);
        controller = new RefreshListController(this);
        controller.setAdapter(adapter);
        controller.attachTo(container);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }

    /**
     * Without a login there is no uid or token to send, so the balance text shows the login prompt
     * instead of sending a request.
     */
    public final void refreshBalance() {
        if (AccountManager.getInstance().isLoggedIn()) {
            onNewRequestHandle(UserExtInfoRequest.create(this, AccountManager.getInstance().getUid(), AccountManager.getInstance().getTokenString()).request(new ShopBalanceCallback(this)));
        } else {
            balanceView.setText(getString(R.string.to_login));
        }
    }

    /**
     * Redraws the current rows, then fetches the balance again.
     */
    public final void reloadList() {
        adapter.notifyDataSetChanged();
        refreshBalance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshBalance();
    }
}
