/*
 * Adapts a list of maps into grid cells that each show one image, loaded from the map's "image"
 * value. The superclass gets the same layout and key mapping, but getView is overridden, so only
 * this class's binding runs. getCount and getItem read the held list directly instead of going
 * through the superclass.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.home.service.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.utils.ImageLoader;

import java.util.List;
import java.util.Map;

public class CircleGridAdapter extends SimpleAdapter {

    /**
     * The same list object passed to SimpleAdapter, held by reference, so changes the caller makes
     * to it show after the next refresh.
     */
    private List<? extends Map<String, ?>> items;
    private LayoutInflater inflater;

    public CircleGridAdapter(Activity context, List<? extends Map<String, ?>> data) {
        super(context, data, R.layout.item_air_circle_gridview_layout,
                new String[]{"image"}, new int[]{
                R.id.image});
        this.items = data;
        inflater = context.getLayoutInflater();
    }


    @Override
    public int getCount() {
        // A null list yields zero cells.
        return items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Falls back to the superclass only when the list is null.
        return this.items == null ? super.getItem(position) : this.items
                .get(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new view gets a ViewHolder in its tag, so a recycled view can skip findViewById.
        if (null == convertView) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.item_air_circle_gridview_layout, null);

            holder.image = (ImageView) convertView.findViewById(R.id.image);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Object imagePath = this.items.get(position).get("image");
        // A null or empty path skips loading; otherwise the loader is given R.drawable.loading for
        // both of its drawable arguments.
        if (!TextUtils.isEmpty((String)imagePath)) {
            ImageLoader.getInstance(holder.image.getContext()).displayImage((String) imagePath, R.drawable.loading,
                    R.drawable.loading, holder.image);

        }

        return convertView;
    }


    static class ViewHolder {
        ImageView image;
    }
}
