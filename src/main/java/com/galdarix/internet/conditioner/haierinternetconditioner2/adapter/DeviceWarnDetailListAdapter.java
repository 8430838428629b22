/*
 * Fills a list of warning rows, one TextView per row, each showing the alarm's 1-based position
 * followed by the text looked up for its warning code. createView reuses recycled rows through a
 * ViewHolder kept as the view's tag. ViewHolder.refreshViews picks one of three code-to-text maps
 * based on the alarm's currentDevice. Rows cannot be clicked, because isEnabled and
 * areAllItemsEnabled both return false.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.db.DeviceWarnContentBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.consts.UsdkConst;
import com.talderel.www.uHomeHaierGoodAir.R;

import java.util.HashMap;

public class DeviceWarnDetailListAdapter extends
		HaierBaseAdapter<DeviceWarnContentBean.DeviceWarnContentItemBean> {

	public DeviceWarnDetailListAdapter(Context context) {
		super(context);
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_home_devices_warn_detail_listview, null);
			// The root of the inflated layout is itself the TextView, so convertView is cast
			// directly instead of looking up a child by id.
			viewHolder.infoTextView = (TextView) convertView;
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.refreshViews(
				DeviceWarnDetailListAdapter.this.getItem(position), position);
		return convertView;
	}

	private class ViewHolder {

		public TextView infoTextView;

		public void refreshViews(
				DeviceWarnContentBean.DeviceWarnContentItemBean alarm,
				int position) {
			// Rows are numbered from 1: position 0 shows "1、" and position 2 shows "3、".
			int tempPosition = position + 1;
			if (this.infoTextView == null || alarm == null) {
				return;
			}
			// 按设备类型选择告警码对应的文字表
			HashMap<String, String> tempHashMap = null;
			// A currentDevice value that matches none of the cases leaves the map null, so setText
			// is skipped and the row's text is left unchanged.
			switch (alarm.currentDevice) {
			case 111:
			case 112:
			case 115:
			case 116:
			case 117:
			case 118:
			case 119:
				tempHashMap = UsdkConst.WARN_MAP_AC;
				break;
			case 113:
			case 121:
				tempHashMap = UsdkConst.WARN_MAP_AP;
				break;
			case 114:
			case 122:
			case 123:
				tempHashMap = UsdkConst.WARN_MAP_AT;
				break;
			}
			String codeString = alarm.warnCode;
			// An empty or null warn code also skips setText. A code missing from the chosen map
			// makes StringBuilder.append write "null" after the number.
			if (tempHashMap != null && !TextUtils.isEmpty(codeString)) {
				this.infoTextView
						.setText(new StringBuilder(tempPosition + "、").append(
								tempHashMap.get(codeString)).toString());
			}
		}
	}

	/**
	 * Returning false here and in areAllItemsEnabled makes every row non-selectable, so the list
	 * only displays alarms.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

}
