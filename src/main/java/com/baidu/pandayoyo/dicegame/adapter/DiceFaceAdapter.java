/*
 * Shows a list of dice faces, each row an image whose drawable level is set from the face's value
 * parsed as an integer. Rows reuse recycled views through a holder stored in the view's tag, and
 * the row at selectedPosition is marked selected.
 */
package com.baidu.pandayoyo.dicegame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.dicegame.state.DiceFaceItem;

import java.util.List;

public final class DiceFaceAdapter extends BaseAdapter {
    private Context context;
    /**
     * -1 matches no row, so every row shows as unselected while it holds this value.
     */
    private int selectedPosition = -1;
    /**
     * Held by reference, not copied; getCount and getView read it directly.
     */
    private List<DiceFaceItem> faces;
    private LayoutInflater inflater;

    public DiceFaceAdapter(final Context context, final List<DiceFaceItem> faces) {
        super();
        this.context = context;
        this.faces = faces;
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        return this.faces.size();
    }

    @Override
    public final int getItemViewType(final int position) {
        // Every row reports type 1, so getView takes only the ViewHolderOne branches below.
        return 1;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        int type = this.getItemViewType(position);

        ViewHolderZero holderZero = null;
        ViewHolderOne holderOne = null;
        ViewHolderTwo holderTwo = null;

        View view = convertView;
        // A null convertView means no recycled row is available. The layout is inflated, its
        // ImageView is looked up once and stored in a holder in the tag, so later reuse skips
        // findViewById.
        if (view == null) {
            switch (type) {
                case 0:
                    holderZero = new ViewHolderZero();
                    view = this.inflater.inflate(R.layout.item_dice_face, null);
                    holderZero.image = (ImageView) view.findViewById(R.id.imageView_dice_face);
                    view.setTag(holderZero);
                    break;
                case 1:
                    holderOne = new ViewHolderOne();
                    view = this.inflater.inflate(R.layout.item_dice_face, null);
                    holderOne.image = (ImageView) view.findViewById(R.id.imageView_dice_face);
                    view.setTag(holderOne);
                    break;
                case 2:
                    holderTwo = new ViewHolderTwo();
                    view = this.inflater.inflate(R.layout.item_dice_face, null);
                    holderTwo.image = (ImageView) view.findViewById(R.id.imageView_dice_face);
                    view.setTag(holderTwo);
                    break;
            }
        } else {
            // A recycled view already carries its holder in the tag; the cast assumes the same
            // type branch built it.
            switch (type) {
                case 0:
                    holderZero = (ViewHolderZero) view.getTag();
                    break;
                case 1:
                    holderOne = (ViewHolderOne) view.getTag();
                    break;
                case 2:
                    holderTwo = (ViewHolderTwo) view.getTag();
                    break;
            }
        }

        // Selection is set both ways because a recycled view may still carry the selected state of
        // the row it showed before.
        if (position == this.selectedPosition) {
            view.setSelected(true);
        } else {
            view.setSelected(false);
        }

        switch (type) {
            case 0:
                holderZero.image.setImageLevel(Integer.parseInt(this.faces.get(position).value));
                break;
            case 1:
                // The face value must be a decimal string. For example "4" sets level 4, while a
                // non-numeric value throws NumberFormatException.
                holderOne.image.setImageLevel(Integer.parseInt(this.faces.get(position).value));
                break;
            case 2:
                holderTwo.image.setImageLevel(Integer.parseInt(this.faces.get(position).value));
                break;
        }

        return view;
    }

    @Override
    public final Object getItem(final int position) {
        // Returns the position itself, not the DiceFaceItem at that position.
        return position;
    }

    @Override
    public final long getItemId(final int position) {
        // The position doubles as the row id.
        return position;
    }
}
