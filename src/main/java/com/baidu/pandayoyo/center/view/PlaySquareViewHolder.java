/*
 * Draws one TaskReward row. inflate loads c_play_square_item and keeps its flag and text views in
 * fields. bind shows the flag only for completed tasks, the creation date and time, and the
 * reward. inflate must run first on the same instance; unbind and onClick do nothing.
 */
package com.baidu.pandayoyo.center.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.ItemController;
import com.baidu.pandayoyo.center.model.TaskReward;
import com.baidu.pandayoyo.util.DateFormatter;

public final class PlaySquareViewHolder implements ItemController {

    private TextView titleView;
    private TextView subtitleView;
    private TextView countView;
    private View container;

    @Override
    public final void bind(Context context, Object data, int position, View convertView) {
        TaskReward item = (TaskReward) data;

        // GONE rather than INVISIBLE, so an uncompleted row takes no space for the flag.
        container.setVisibility(item.completed ? View.VISIBLE : View.GONE);
        // The title and subtitle both come from createdAt: the date in one and the time of day in
        // the other.
        titleView.setText(DateFormatter.formatDate(item.createdAt));
        subtitleView.setText(DateFormatter.formatTime(item.createdAt));
        // Positive rewards get a plus sign, so 15 shows "+15". Zero and negative rewards both show
        // "0".
        countView.setText(item.reward > 0 ? ("+" + String.valueOf(item.reward)) : "0");
    }

    @Override
    public final void unbind(Context context, View convertView) {

    }

    @Override
    public final View inflate(Context context) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.c_play_square_item, null);

        container = convertView.findViewById(R.id.flag);
        titleView = (TextView) convertView.findViewById(R.id.time);
        subtitleView = (TextView) convertView.findViewById(R.id.subtitle);
        countView = (TextView) convertView.findViewById(R.id.count);

        return convertView;
    }

    @Override
    public final void onClick(View v) {

    }
}
