/*
 * Adapts a list of PaperListItem entries into image rows for a horizontal list, where each item's
 * title, parsed as an integer, picks the level shown by the row's image. getView inflates a row
 * with a holder or reuses the holder stored in the recycled view's tag. It then marks the row
 * selected when its position equals the index given to setSelectIndex, and sets the image level.
 * The caller's list is kept by reference, so the row count follows it.
 */
package com.baidu.pandayoyo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.entity.PaperListItem;

import java.util.List;

public class HorizontalListViewAdapter extends BaseAdapter{
    /**
     * Three row types share one layout; getItemViewType returns TYPE_CENTER for every position, so
     * getView only ever takes the center branches.
     */
    private static final int TYPE_CENTER = 1;
    private static final int TYPE_LEFT = 0;
    private static final int TYPE_RIGHT = 2;

    private List<PaperListItem> mDatas;
    /**
     * -1 matches no position, so no row starts selected.
     */
    private int selectIndex = -1;
    private LayoutInflater mInflater;
    private Context mContext;
    Bitmap iconBitmap;

    public HorizontalListViewAdapter(Context context, List<PaperListItem> item){
        mContext = context;
        mDatas = item;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself as an Integer, not the PaperListItem at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_CENTER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int type = getItemViewType(position);
        ViewHoldLeft holdLeft = null;
        ViewHoldCenter holdCenter = null;
        ViewHoldRight holdRight = null;
        if (convertView == null) {
            switch (type) {
                case TYPE_LEFT:
                    holdLeft = new ViewHoldLeft();
                    convertView = mInflater.inflate(R.layout.history_children_item, null);
                    holdLeft.mImage = (ImageView) convertView.findViewById(R.id.item_img);
                    convertView.setTag(holdLeft);
                    break;
                case TYPE_CENTER:
                    holdCenter = new ViewHoldCenter();
                    convertView = mInflater.inflate(R.layout.history_children_item, null);
                    holdCenter.mImage = (ImageView) convertView.findViewById(R.id.item_img);
                    convertView.setTag(holdCenter);
                    break;
                case TYPE_RIGHT:
                    holdRight = new ViewHoldRight();
                    convertView = mInflater.inflate(R.layout.history_children_item, null);
                    holdRight.mImage = (ImageView) convertView.findViewById(R.id.item_img);
                    convertView.setTag(holdRight);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_LEFT:
                    holdLeft = (ViewHoldLeft) convertView.getTag();
                    break;
                case TYPE_CENTER:
                    holdCenter = (ViewHoldCenter) convertView.getTag();
                    break;
                case TYPE_RIGHT:
                    holdRight = (ViewHoldRight) convertView.getTag();
                    break;
            }
        }

        // Selection is set on every call, including for recycled views, so a reused row does not
        // keep the state of the row it showed before.
        if (position == selectIndex) {
            convertView.setSelected(true);
        } else {
            convertView.setSelected(false);
        }
        switch (type) {
            case TYPE_LEFT:
                holdLeft.mImage.setImageLevel(Integer.parseInt(mDatas.get(position).getTitle()));
                break;
            case TYPE_CENTER:
                // A title of "3" sets image level 3, which picks the matching drawable when the
                // image holds a level-list; a non-numeric title makes parseInt throw
                // NumberFormatException.
                holdCenter.mImage.setImageLevel(Integer.parseInt(mDatas.get(position).getTitle()));
                break;
            case TYPE_RIGHT:
                holdRight.mImage.setImageLevel(Integer.parseInt(mDatas.get(position).getTitle()));
                break;
        }
        return convertView;
    }

    private static class ViewHoldLeft {
        private ImageView mImage;
        private TextView mTitle;
    }

    private static class ViewHoldCenter {
        private ImageView mImage;
        private TextView mTitle;
    }

    private static class ViewHoldRight {
        private ImageView mImage;
        private TextView mTitle;
    }

    /**
     * Takes effect on the next getView calls; the method itself does not call
     * notifyDataSetChanged.
     */
    public void setSelectIndex(int i) {
        selectIndex = i;
    }

}
