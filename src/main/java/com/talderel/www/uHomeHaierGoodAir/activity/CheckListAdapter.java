package com.talderel.www.uHomeHaierGoodAir.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;
import java.util.Map;

/**
 * 单选列表: 每行一个 Map, 选中行取它的 "scheck" 勾选图标, 其余行取 "ncheck"
 */
abstract class CheckListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final int layout;
    private final List<Map<String, Object>> items;
    int selected = 0;

    CheckListAdapter(Context context, int layout, List<Map<String, Object>> items) {
        this.inflater = LayoutInflater.from(context);
        this.layout = layout;
        this.items = items;
    }

    /** Shows the item in its row; checkIcon is the item's check image for the row's state. */
    abstract void bind(View row, Map<String, Object> item, int checkIcon);

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(layout, parent, false);
        }
        Map<String, Object> item = items.get(position);
        bind(convertView, item, (Integer) item.get(position == selected ? "scheck" : "ncheck"));
        return convertView;
    }
}
