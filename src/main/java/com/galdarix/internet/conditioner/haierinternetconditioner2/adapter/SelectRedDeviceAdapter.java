/*
 * Lists devices by name and marks every row whose name equals the chosen name. The constructor
 * needs a non-empty list: if no name is given, it takes the first device's name as the chosen one.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSettings;
import com.talderel.www.uHomeHaierGoodAir.R;

import java.util.ArrayList;

public class SelectRedDeviceAdapter extends BaseAdapter {
    private final String TAG = SelectRedDeviceAdapter.class.getSimpleName();
    private Context                     mContext;
    private String                      mSelectName;
    private ArrayList<DeviceSettings> mDeviceList;

    /**
     * 红外定时设备列表adapter构造
     * @param context 上下文
     * @param selectDevice 已选择的设备名称
     * @param deviceList 设备显示列表
     */
    public SelectRedDeviceAdapter(Context context, String selectDevice, ArrayList<DeviceSettings> deviceList) {
        mContext = context;
        mSelectName = selectDevice;
        if (TextUtils.isEmpty(mSelectName)){
            // Falls back to the first device, so one row is always marked when the caller passes
            // no name.
            mSelectName = deviceList.get(0).device.name;
            Log.e(TAG, "Input selectName is null, get list[0] value:" + mSelectName);
        }
        mDeviceList = deviceList;
    }

    @Override
    public int getCount() {
        // Reads the list passed to the constructor; rows follow any later changes the caller makes
        // to that list.
        return mDeviceList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDeviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_red_device, null);
            holder.textView = (TextView) convertView.findViewById(R.id.textview_select_red_device);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageview_select_red_device);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Rows are matched by name, not by id, so devices with the same name are all marked.
        String deviceName = mDeviceList.get(position).device.name;
        holder.textView.setText(deviceName);
        if (deviceName.equals(mSelectName)){
            holder.imageView.setVisibility(View.VISIBLE);
        }else {
            // GONE removes the mark's space in rows that are not selected.
            holder.imageView.setVisibility(View.GONE);
        }

        return convertView;
    }

    private class Holder {
        TextView  textView;
        ImageView imageView;
    }
}
