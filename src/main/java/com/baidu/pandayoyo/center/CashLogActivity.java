/*
 * Shows the user's exchange log as a refreshable list. start opens the screen, and initView builds
 * an ExchangeListAdapter, gives it this activity as its request-handle callback, and hands it to a
 * RefreshListController that is attached to the recycler container. The back button closes the
 * screen.
 */
package com.baidu.pandayoyo.center;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.AbsActivity;
import com.baidu.pandayoyo.center.adapter.ExchangeListAdapter;
import com.baidu.pandayoyo.listing.RefreshListController;
import com.baidu.pandayoyo.util.ActivityLauncher;

public class CashLogActivity extends AbsActivity {

    private ViewGroup container;
    private RefreshListController logController;
    private ExchangeListAdapter logAdapter;

    public static void start(Context context) {
        ActivityLauncher.launch(context, CashLogActivity.class);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_cash_log);
        setClickable(this, R.id.ib_back);

        container = (ViewGroup) findViewById(R.id.recycler_container);

        // The wiring runs in this order: the adapter gets this activity as its callback, the
        // controller gets the adapter, and only then is the controller attached to the container
        // view.
        logAdapter = new ExchangeListAdapter(this);
        logAdapter.setNewRequestHandleCallback(this);
        logController = new RefreshListController(this);
        logController.setAdapter(logAdapter);
        logController.attachTo(container);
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
}
