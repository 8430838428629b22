/*
 * Binds scene option rows, each from an OptItem that gives a title and subtitle, inside an
 * AbsListView that tracks which rows are checked. getView copies the list's checked state for a
 * row back into that row's OptItem, so an item reflects the selection once its row has been bound.
 */
package com.talderel.www.uHomeHaierGoodAir.widget.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.data.scene.OptItem;

import java.util.List;

public class SmartSceneOptAdapter extends BaseAdapter {

    private Context context;
    private List<OptItem> optItems;


    public SmartSceneOptAdapter(Context context, List<OptItem> optItems) {
        this.context = context;
        this.optItems = optItems;
    }

    @Override
    public int getCount() {
        return optItems.size();
    }

    @Override
    public Object getItem(int position) {
        return optItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OptViewHolder vh;
        if (convertView == null) {
            // A new row is inflated only when there is no recycled view, and its views are cached
            // in an OptViewHolder set as the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_smart_scene_opt_layout, null);
            vh = new OptViewHolder();
            vh.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            vh.subTitleView = (TextView) convertView.findViewById(R.id.tv_sub_title);
            vh.icon = (ImageView) convertView.findViewById(R.id.icon);
            vh.checkIcon = (ImageView) convertView.findViewById(R.id.item_check);
            convertView.setTag(vh);
        } else {
            vh = (OptViewHolder) convertView.getTag();
        }
        OptItem item = (OptItem) getItem(position);
        vh.titleView.setText(item.getTitle());
        vh.subTitleView.setText(item.getSubTitle());
        // Only a subtitle exactly equal to "关机" gets the blue text color here.
        if ("关机".equals(item.getSubTitle())) {
            vh.subTitleView.setTextColor(context.getResources().getColor(R.color.blue));
        }
        // The parent must be an AbsListView whose choice mode is not none, because
        // getCheckedItemPositions returns null in that mode; a position that was never checked
        // reads as false.
        SparseBooleanArray positions = ((AbsListView) parent).getCheckedItemPositions();
        item.setChecked(positions.get(position));
        return convertView;
    }

    /**
     * Caches a row's views in its tag so recycled rows skip the lookups.
     */
    private static class OptViewHolder {
        TextView titleView;
        TextView subTitleView;
        ImageView icon;
        ImageView checkIcon;
    }
}
