/*
 * Draws one GoodsRecord row. inflate loads c_coin_record_item and keeps its three text views in
 * fields, and bind fills them with the formatted date, the goods name with its count, and a status
 * text. bind writes through those fields, so inflate must have run on the same instance first.
 * unbind and onClick do nothing.
 */
package com.baidu.pandayoyo.center.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.ItemController;
import com.baidu.pandayoyo.center.model.GoodsRecord;
import com.baidu.pandayoyo.util.DateFormatter;

public final class CoinRecordViewHolder implements ItemController {

    private TextView timeView;
    private TextView titleView;
    private TextView statusView;

    @Override
    public final void bind(Context context, Object data, int position, View convertView) {
        GoodsRecord item = (GoodsRecord) data;

        timeView.setText(DateFormatter.formatDate(item.createdAt));
        // The count is appended only above one. A goodsName of "Card" with num 3 shows "Cardx3",
        // with no space, while num 1, 0 or negative shows just "Card".
        if (item.num > 1) {
            titleView.setText(item.goodsName + "x" + item.num);
        } else {
            titleView.setText(item.goodsName);
        }

        // Statuses 1, 2 and 3 each get their own string. Every other value, 0 and unknown codes
        // included, falls to e_send_letter.
        switch (item.status) {
            case 1:
                statusView.setText(R.string.e_letter_sent);
                break;
            case 2:
                statusView.setText(R.string.e_sold_out);
                break;
            case 3:
                statusView.setText(R.string.e_cancel);
                break;
            default:
                statusView.setText(R.string.e_send_letter);
                break;
        }
    }

    @Override
    public final void unbind(Context context, View convertView) {

    }

    @Override
    public final View inflate(Context context) {
        // The views found here are kept in fields, so one holder serves only the last view it
        // inflated.
        View convertView = LayoutInflater.from(context).inflate(R.layout.c_coin_record_item, null);

        timeView = (TextView) convertView.findViewById(R.id.time);
        titleView = (TextView) convertView.findViewById(R.id.title);
        statusView = (TextView) convertView.findViewById(R.id.status);

        return convertView;
    }

    @Override
    public final void onClick(View v) {

    }
}
