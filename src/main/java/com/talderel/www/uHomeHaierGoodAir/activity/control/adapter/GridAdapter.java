/*
 * Feeds a grid with one cell per map in the list. Each cell shows the drawable id under "pic" as
 * its icon background and the "text" value as its label, in solid white when "status" is "ON" and
 * half-transparent white when it is "OFF". getView inflates a cell only when no recycled view is
 * offered and keeps its two child views in a GridHolder tag, so reused cells skip the lookups. A
 * selected index is also kept for callers to set and read.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.control.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;

import java.util.List;
import java.util.Map;

public class GridAdapter extends BaseAdapter {

    /**
     * 这个getView中用到了ViewHolder，但ViewHolder不是必须要有的，可优化可不优化
     */

    static class GridHolder {
        //图片
        public ImageView icon;
        //文字
        public TextView name;
    }

    //布局加载器
    private LayoutInflater inflater = null;
    /**
     * Rows keyed "pic" (an Integer drawable id), "text" and "status"; the list's size is the cell
     * count, and positions index straight into it.
     */
    private List<Map<String, Object>> items;    //ListView的数据源

    public GridAdapter(Context context, List<Map<String, Object>> items) {
        //关联数据源
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer rather than the row map, so getItem callers get the
        // same value as getItemId.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridHolder holder;
        // A null convertView means a fresh cell; otherwise the holder stored by setTag when it was
        // inflated is reused.
        if (convertView == null) {
            holder = new GridHolder();
            convertView = inflater.inflate(R.layout.item_other_control_btn_gird, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_other_control_btn_gird_tvImage);
            holder.name = (TextView) convertView.findViewById(R.id.item_other_control_btn_gird_tvName);

            convertView.setTag(holder);
        } else {
            holder = (GridHolder) convertView.getTag();
        }

        // 设置ImageView的背景图片
        holder.icon.setBackgroundResource((Integer) items.get(position).get("pic"));
        //设置文字
        holder.name.setText(items.get(position).get("text").toString());
        // A status other than "ON" or "OFF" sets no color, so the cell keeps whatever color its
        // view last had, including one left from a recycled cell.
        if ("ON".equals(items.get(position).get("status"))) {
            holder.name.setTextColor(Color.parseColor("#ffffffff"));
        } else if ("OFF".equals(items.get(position).get("status"))) {
            holder.name.setTextColor(Color.parseColor("#7effffff"));
        }


        return convertView;
    }

    /**
     * Plain state for callers; getView does not read it.
     */
    int selectedIndex = 0;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }



}
