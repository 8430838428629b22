package com.talderel.www.uHomeHaierGoodAir.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.control.DeviceStatus;

import java.util.List;

/**
 * 功能格子(产品服务等): 图标与标题
 */
public class FunctionGridAdapter extends BaseAdapter {

    private final Context context;
    private final List<DeviceStatus> items;

    public FunctionGridAdapter(Context context, List<DeviceStatus> items) {
        this.context = context;
        this.items = items;
    }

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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_function_grid, parent, false);
        }
        DeviceStatus item = items.get(position);
        TextView title = (TextView) convertView.findViewById(R.id.tv_item);
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_item);
        title.setText(item.getTitleResId());
        icon.setImageResource(item.getIconResId());
        return convertView;
    }
}
