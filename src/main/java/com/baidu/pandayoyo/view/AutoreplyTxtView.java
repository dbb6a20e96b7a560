/*
 * Row view that shows a title and a check icon, with the icon appearing only when the row is
 * selected. It inflates its layout once, adds it as its single child and starts unselected.
 */
package com.baidu.pandayoyo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.pandayoyo.R;

public class AutoreplyTxtView extends LinearLayout {

    private TextView titleText;
    private ImageView checkIcon;

    public AutoreplyTxtView(Context context) {
        super(context);
        setupViews();
    }

    public AutoreplyTxtView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    private void setupViews() {
        final Context context = getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null root, so the layout's own root params are dropped; the explicit
        // MATCH_PARENT by WRAP_CONTENT params below supply the size.
        final View content = inflater.inflate(R.layout.view_autoreply_text, null);

        titleText = (TextView) content.findViewById(R.id.title);
        checkIcon = (ImageView) content.findViewById(R.id.check_icon);

        final LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(content, lp);

        setSelected(false);
    }

    public final void setText(String text) {
        titleText.setText(text);
    }

    @Override
    public void setSelected(boolean selected) {
        titleText.setSelected(selected);
        // GONE rather than INVISIBLE, so an unselected row keeps no space for the icon.
        checkIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

}
