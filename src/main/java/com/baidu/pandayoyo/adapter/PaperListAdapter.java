/*
 * Shows a vertical list of rows, each holding a HorizontalListView driven by its own
 * HorizontalListViewAdapter from itemlist. getView reuses the tagged holder, hands the row's
 * adapter to its horizontal list, attaches the optional long-click listener and hides the divider
 * under the last row. itemlist is the caller's list itself, so reset empties it for the caller
 * too.
 */
package com.baidu.pandayoyo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.pandayoyo.R;
import com.baidu.pandayoyo.view.HorizontalListView;

import java.util.ArrayList;

public class PaperListAdapter extends BaseAdapter {
    public ArrayList<HorizontalListViewAdapter> itemlist;
    /**
     * Static, so every instance shares one inflater, which each constructor replaces.
     */
    private static LayoutInflater inflater=null;
    public Context context;

    private View.OnLongClickListener mOnLongClickListener;

    public PaperListAdapter(Context context,ArrayList<HorizontalListViewAdapter> itemlist, View.OnLongClickListener onLongClickListener) {
        this.context = context;
        this.itemlist = itemlist;
        mOnLongClickListener = onLongClickListener;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() { return itemlist == null ? 0 : itemlist.size() ; }

    /**
     * Null for a null or empty list; an out-of-range position on a non-empty list still throws.
     */
    public HorizontalListViewAdapter getItem(int position) { return itemlist==null || itemlist.size()==0? null: itemlist.get(position); }

    public long getItemId(int position) {return position;}

    class ViewHolder {
        View mLine;
        LinearLayout mlayout;
        TextView item_title;
        ImageView item_img;
        HorizontalListView mListView;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if ( view == null){
            view = inflater.inflate(R.layout.history_paper_item, null);

            holder = new ViewHolder();
            holder.mListView=(HorizontalListView) view.findViewById(R.id.horizon_listview);
            holder.mLine = view.findViewById(R.id.line);

            view.setTag(holder);
        } else
            holder =(ViewHolder)view.getTag();

        if(holder != null){
            // The adapter is set again on every call, since a recycled row may still hold another
            // position's adapter.
            holder.mListView.setAdapter(itemlist.get(position));
            if(mOnLongClickListener != null){
                holder.mListView.setOnLongClickListener(mOnLongClickListener);

            }
            // With 3 rows, positions 0 and 1 show the divider and position 2 hides it.
            if(position != itemlist.size()-1){
                holder.mLine.setVisibility(View.VISIBLE);
            } else {
                holder.mLine.setVisibility(View.GONE);
            }
        }
        return view;
    }

    public void reset() {
        itemlist.clear();
        notifyDataSetChanged();
    }

}
