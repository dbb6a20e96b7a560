/*
 * Builds and fills one row of the message list. inflate creates the row view and caches its four
 * text views, so it must run before bind. bind fills them from a MessageEntity and attaches an
 * ItemClickListener, and unbind removes that listener. Each holder keeps the views from its latest
 * inflate.
 */
package com.baidu.pandayoyo.message.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.abs.ItemController;
import com.baidu.pandayoyo.message.entity.MessageEntity;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class ViewHolder implements ItemController {

    private TextView timeView;
    private TextView titleView;
    private TextView descriptionView;
    private TextView statusIcon;

    @Override
    public final void onClick(View view) {
    }

    @Override
    public final void bind(Context context, Object object, int position, View view) {
        MessageEntity message = (MessageEntity) object;
        titleView.setText(message.title);
        descriptionView.setText(message.description);

        // The date pattern is read from a string resource on each bind.
        SimpleDateFormat sdf = new SimpleDateFormat(context
                .getString(R.string.message_detail_date));
        // createdAt is in seconds, and the multiply in long arithmetic gives milliseconds: 1,000
        // becomes 1,000,000.
        Date date = new Date(message.createdAt * 1000);
        timeView.setText(sdf.format(date));

        // Status 0 shows the new icon and 1 the old one; any other value keeps the background the
        // view already had.
        switch (message.status) {
        case 0:
            statusIcon.setBackground(context.getResources().getDrawable(
                    R.drawable.ic_new));
            break;

        case 1:
            statusIcon.setBackground(context.getResources().getDrawable(
                    R.drawable.ic_old));
            break;

        default:
            break;
        }

        // A new listener is set on each bind, so a reused row opens the message it now shows.
        view.setOnClickListener(new ItemClickListener(this, context, message));
    }

    @Override
    public final View inflate(Context context) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.message_list_item, null);
        timeView = (TextView) view.findViewById(R.id.message_time);
        titleView = (TextView) view.findViewById(R.id.title);
        descriptionView = (TextView) view.findViewById(R.id.description);
        statusIcon = (TextView) view.findViewById(R.id.message_status);

        return view;
    }

    @Override
    public final void unbind(Context context, View view) {
        view.setOnClickListener(null);
    }
}
