/*
 * Backs a list of device types in which each row shows an icon, a label and a check mark, with the
 * checked look on the row at selectedIndex. Callers supply rows through setData as maps with
 * "icon" (a drawable resource ID) and "text" entries. The check drawables for every row come from
 * the first map's "scheck" and "ncheck" entries.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.devicebind;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;

import java.util.List;
import java.util.Map;

/**
 * 设备类型列表适配器
 */
public class DeviceTypeListAdapter extends BaseAdapter {

	/** Inflater */
	private LayoutInflater inflater = null;
	/** 选中项的索引值，默认为零（使用第一项） */
	private int selectedIndex = 0;
	/** 列表数据 */
	private List<Map<String, Object>> dataList = null;
	
	/**
	 * 构造器
	 */
	public DeviceTypeListAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// dataList is null until setData is called, so the data must be set before the list asks
		// for its count.
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the row's map.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * 设置选项的索引值
	 */
	public void setSelectedIndex(int index) {
		// Does not notify the list, so the caller must refresh it for the check marks to move.
		selectedIndex = index;
	}
	
	/**
	 * 获取选中项的索引值
	 */
	public int getSelectedIndex() {
		return selectedIndex;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are recycled through the ViewHolder tag, so every field is set again below for
		// each position.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater
					.inflate(R.layout.item_devices_type_list, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.devices_type_list_item_icon);
			holder.text = (TextView) convertView
					.findViewById(R.id.devices_type_list_item_text);
			holder.check = (ImageView) convertView
					.findViewById(R.id.devices_type_list_item_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (selectedIndex == position) {
			holder.icon.setBackgroundResource((Integer) dataList.get(position).get("icon"));
			holder.text.setText(dataList.get(position).get("text").toString());
			// Both branches read the check drawable from row 0, so only that map needs the
			// "scheck" and "ncheck" keys.
			holder.check.setBackgroundResource((Integer) dataList.get(0).get("scheck"));
		} else {
			holder.icon.setBackgroundResource((Integer) dataList.get(position).get("icon"));
			holder.text.setText(dataList.get(position).get("text").toString());
			holder.check.setBackgroundResource((Integer) dataList.get(0).get("ncheck"));
		}

		return convertView;
	}

	static class ViewHolder {
		public ImageView icon;
		public TextView text;
		public ImageView check;
	}
	
	/**
	 * 设置数据
	 */
	public void setData(List<Map<String, Object>> datas) {
		this.dataList = datas;
		notifyDataSetChanged();
	}
}
