/*
 * Draws one shop item and wires its buy action. inflate loads c_goods and keeps its views in
 * fields. bind sets the name, the price, a background and type label picked by goodsType, and a
 * buy icon whose state follows the logged-in balance. Affordable items, and all items when there
 * is no account token, get a BuyClickListener on the whole row, and unbind removes it.
 */
package com.baidu.pandayoyo.center.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.ItemController;
import com.baidu.pandayoyo.account.entity.AccountToken;
import com.baidu.pandayoyo.account.manager.AccountManager;
import com.baidu.pandayoyo.center.model.Goods;

public final class GoodsViewHolder implements ItemController {

    private View container;

    private TextView nameView;
    private TextView priceView;
    private TextView typeView;

    private ImageView iconView;

    @Override
    public final void bind(Context context, Object data, int position, View convertView) {
        Goods item = (Goods) data;

        nameView.setText(item.name);
        // The coin price is turned into a string and placed into the w_within_coin format.
        priceView.setText(context.getString(R.string.w_within_coin, String.valueOf(item.coin)));
        // Types 100 to 104 each pick a background and a label. Any other type changes neither, so
        // whatever an earlier bind set on these views stays.
        switch (item.goodsType) {
            case 100:
                container.setBackgroundResource(R.drawable.p_bg_p_card);
                typeView.setText(R.string.w_virtual_goods);
                break;
            case 101:
                container.setBackgroundResource(R.drawable.p_bg_g_card);
                typeView.setText(R.string.w_baidu_vip);
                break;
            case 102:
                container.setBackgroundResource(R.drawable.p_bg_go_card);
                typeView.setText(R.string.w_fee_call);
                break;
            case 103:
                container.setBackgroundResource(R.drawable.p_bg_b_card);
                typeView.setText(R.string.w_cc_voice);
                break;
            case 104:
                container.setBackgroundResource(R.drawable.p_bg_o_card);
                typeView.setText(R.string.w_gift);
            default:
                break;
        }

        AccountToken token = AccountManager.getInstance().getAccountToken();
        if (token != null) {
            // An item is affordable when the balance is at least its price. A balance of 50
            // enables a 50-coin item, while 49 shows the disabled icon and sets no listener.
            if (token.coin >= item.coin) {
                iconView.setImageResource(R.drawable.p_buy_enable);
                convertView.setOnClickListener(new BuyClickListener(this, context, item));
            } else {
                iconView.setImageResource(R.drawable.p_buy_disable);
            }
        } else {
            // Without a token the item stays clickable so the user is sent to log in
            iconView.setImageResource(R.drawable.p_buy_enable);
            convertView.setOnClickListener(new BuyClickListener(this, context, item));
        }
    }

    @Override
    public final void unbind(Context context, View convertView) {
        // This clearing matters because bind sets no listener on the unaffordable path. Without
        // it, a view bound earlier as affordable would stay clickable.
        convertView.setOnClickListener(null);
    }

    @Override
    public final View inflate(Context context) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.c_goods, null);

        container = convertView.findViewById(R.id.container);
        typeView = (TextView) convertView.findViewById(R.id.goods_type);

        nameView = (TextView) convertView.findViewById(R.id.title);
        priceView = (TextView) convertView.findViewById(R.id.price);

        iconView = (ImageView) convertView.findViewById(R.id.cover);

        return convertView;
    }

    @Override
    public final void onClick(View v) {

    }
}
