/*
 * Handles a tap on a shop item. If no one is logged in, it starts login with a LoginCallback.
 * Otherwise goods of type 104 get a CountDialog whose action is an ExchangeConfirmListener, and
 * every other type opens PurchaseActivity.
 */
package com.baidu.pandayoyo.center.view;

import android.content.Context;
import android.view.View;

import com.baidu.pandayoyo.account.LoginRouter;
import com.baidu.pandayoyo.account.manager.AccountManager;
import com.baidu.pandayoyo.center.PurchaseActivity;
import com.baidu.pandayoyo.center.model.Goods;
import com.baidu.pandayoyo.view.dialog.CountDialog;

final class BuyClickListener implements View.OnClickListener {

    final GoodsViewHolder viewHolder;
    /**
     * context and goods are read later, through this object, by ExchangeConfirmListener,
     * ExchangeCallback and LoginCallback.
     */
    Context context;
    Goods goods;

    public BuyClickListener(GoodsViewHolder viewHolder, Context context, Goods goods) {
        this.viewHolder = viewHolder;
        this.context = context;
        this.goods = goods;
    }

    @Override
    public final void onClick(View v) {
        // The login check comes first, so goods of any type go to login when logged out. After
        // login, the LoginCallback reloads the shop list instead of resuming the purchase.
        if (!AccountManager.getInstance().isLoggedIn()) {
            new LoginRouter().startLogin(context, new LoginCallback(this));
        } else {
            switch (goods.goodsType) {
                case 104:
                    // Type 104 is exchanged directly after a confirmation dialog
                    CountDialog dialog = new CountDialog(context, goods.name, goods.coin);
                    dialog.setActionListener(new ExchangeConfirmListener(this, dialog));
                    break;
                default:
                    PurchaseActivity.start(context, goods);
                    break;
            }
        }
    }
}
