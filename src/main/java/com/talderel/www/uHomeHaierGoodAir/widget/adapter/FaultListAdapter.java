package com.talderel.www.uHomeHaierGoodAir.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.core.device.AirDeviceAlarmInfo;

import java.util.List;

/**
 * 空调体检的故障列表: 每行一条报警的描述
 */
public class FaultListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<AirDeviceAlarmInfo> alarms;

    public FaultListAdapter(Context context, List<AirDeviceAlarmInfo> alarms) {
        this.inflater = LayoutInflater.from(context);
        this.alarms = alarms;
    }

    @Override
    public int getCount() {
        return alarms == null ? 0 : alarms.size();
    }

    @Override
    public AirDeviceAlarmInfo getItem(int position) {
        return alarms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).getAlarmDesc());
        return convertView;
    }
}
