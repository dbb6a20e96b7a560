/*
 * Draws one CoinRecord row. inflate loads c_exchange_record_item and keeps its time, description
 * and amount views in fields. bind shows the formatted date, the label, and a signed, coloured
 * amount. inflate must run before bind on the same instance; unbind and onClick do nothing.
 */
package com.baidu.pandayoyo.center.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.ItemController;
import com.baidu.pandayoyo.center.model.CoinRecord;
import com.baidu.pandayoyo.util.DateFormatter;

public final class ExchangeRecordViewHolder implements ItemController {

    private TextView timeView;
    private TextView descView;
    private TextView amountView;

    @Override
    public final void bind(Context context, Object data, int position, View convertView) {
        CoinRecord item = (CoinRecord) data;
        timeView.setText(DateFormatter.formatDate(item.createdAt));
        descView.setText(item.label);
        // A positive coinReceive is shown as a gain; otherwise coinUse is shown as a spend.
        // Receive 50 gives "+50", receive 0 with use 30 gives "-30", and both zero give "-0".
        amountView.setText(item.coinReceive > 0 ? "+" + item.coinReceive : "-" + item.coinUse);
        // The colour uses the same coinReceive > 0 test as the text, so the sign and the colour
        // always agree.
        amountView.setTextColor(item.coinReceive > 0 ? Color.parseColor("#ff3d33") : Color.parseColor("#11a800"));
    }

    @Override
    public final void unbind(Context context, View convertView) {

    }

    @Override
    public final View inflate(Context context) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.c_exchange_record_item, null);

        timeView = (TextView) convertView.findViewById(R.id.time);
        descView = (TextView) convertView.findViewById(R.id.desc);
        amountView = (TextView) convertView.findViewById(R.id.amount);

        return convertView;
    }

    @Override
    public final void onClick(View v) {

    }
}
