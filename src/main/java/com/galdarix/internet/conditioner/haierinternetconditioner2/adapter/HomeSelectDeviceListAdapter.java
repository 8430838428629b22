/*
 * Shows the user's devices for selection, each row with a type icon, name, group name, a selected
 * mark and a warning badge. createView inflates or reuses a row and passes the DeviceSettings from
 * getItem to ViewHolder.initView. The selection is a set of row positions that clickItem toggles.
 * Warnings come from warnHashMap, keyed by device MAC. clickItem and setWarnHashMap call
 * notifyDataSetChanged themselves; a change made through setSelectedIndex shows only after the
 * next refresh.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.DeviceWarnDetailActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSettings;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.db.DeviceWarnContentBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.DrawableUtil;
import com.talderel.www.uHomeHaierGoodAir.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class HomeSelectDeviceListAdapter extends HaierBaseAdapter<DeviceSettings> {
	/**
	 * 已选中的Index
	 */
	private HashSet<Integer> selectedIndex = new HashSet<Integer>();
	/**
	 * 设备的故障信息集合
	 */
	private HashMap<String, DeviceWarnContentBean> warnHashMap;
	
	public HomeSelectDeviceListAdapter(Context context) {
		super(context);
	}

	@Override
	public View createView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// convertView is reused when given, which is why initView resets the badge listener and
		// visibility and the selected mark on every bind.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_devices_group_listview, null);

			viewHolder.textView_home_devicesGroup_listItem_deviceName = (TextView) convertView
					.findViewById(R.id.textView_home_devicesGroup_listItem_deviceName);
			viewHolder.textView_home_devicesGroup_listItem_groupName = (TextView) convertView
					.findViewById(R.id.textView_home_devicesGroup_listItem_groupName);
			viewHolder.textView_home_devicesGroup_listItem_warn = (TextView) convertView
					.findViewById(R.id.textView_home_devicesGroup_listItem_warn);
			viewHolder.imageView_home_devicesGroup_listItem_selectedFlag = (ImageView) convertView
					.findViewById(R.id.imageView_home_devicesGroup_listItem_selectedFlag);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// getItem and mContext come from HaierBaseAdapter.
		final DeviceSettings deviceBean = getItem(position);
		viewHolder.initView(position, deviceBean);
		return convertView;
	}

	/**
	 * 判断该item是否选中
	 */
	public boolean isSelected(int position) {
		return selectedIndex.contains(position);
	}

	/**
	 * 点击item
	 */
	public void clickItem(int position) {
		// Toggles the position: a second click removes it. The int is boxed to Integer for
		// contains, remove and add.
		if (selectedIndex.contains(position)) {
			selectedIndex.remove(position);
		} else {
			selectedIndex.add(position);
		}
		// Redraws so the selected mark appears or disappears.
		notifyDataSetChanged();
	}

	public HashSet<Integer> getSelectedIndex() {
		// Returns the live set, so the caller's changes alter the selection directly.
		return selectedIndex;
	}

	public void setSelectedIndex(HashSet<Integer> selectedIndex) {
		// Replaces the set without notifyDataSetChanged. A null set would make isSelected,
		// clickItem and initView throw.
		this.selectedIndex = selectedIndex;
	}

	private class ViewHolder {

		public TextView textView_home_devicesGroup_listItem_deviceName;

		public TextView textView_home_devicesGroup_listItem_groupName;

		public TextView textView_home_devicesGroup_listItem_warn;

		public ImageView imageView_home_devicesGroup_listItem_selectedFlag;

		public void initView(final int position, final DeviceSettings deviceBean) {
			// A row whose bean or device is null is not touched here.
			if (deviceBean != null && deviceBean.device != null) {
				Drawable deviceDrawable = null;
				// Each device type code picks its icon. A code not listed leaves deviceDrawable
				// null, so setCompoundDrawables shows no left icon.
				switch (deviceBean.device.getCurrentDevice()) {
				/** 空调 */
				case 111:
					deviceDrawable = DrawableUtil.getBoundsDrawable(mContext, R.drawable.icon_general_aircondition_lishi);
					break;
				case 112:
					deviceDrawable = DrawableUtil.getBoundsDrawable(mContext, R.drawable.icon_general_aircondition_guashi);
					break;
				case 113:
				case 121:
					deviceDrawable = DrawableUtil.getBoundsDrawable(mContext, R.drawable.icon_general_jinghuaqi);
					break;

				/** 三合一 */
				case 114:
				case 122:
				case 123:
					deviceDrawable = DrawableUtil.getBoundsDrawable(mContext, R.drawable.icon_general_sanheyi);
					break;
				// 风管机
				case 118:
					deviceDrawable = DrawableUtil.getBoundsDrawable(mContext, R.drawable.icon_general_aircondition_fengguanji);
					break;
				// 窗直式
				case 116:
					deviceDrawable = DrawableUtil.getBoundsDrawable(mContext, R.drawable.icon_general_aircondition_chuangzhishi);
					break;
				// 吊挂式
				case 117:
					deviceDrawable = DrawableUtil.getBoundsDrawable(mContext, R.drawable.icon_general_aircondition_diaoluoji);
					break;
				// 前入式
				case 119:
					deviceDrawable = DrawableUtil.getBoundsDrawable(mContext, R.drawable.icon_general_aircondition_qianruji);
					break;
				// 桌面机
				case 115:
					deviceDrawable = DrawableUtil.getBoundsDrawable(mContext, R.drawable.icon_general_aircondition_desktop);
					break;
				default:
					break;
				}
				// ////////////////////////////////////////判断设备是否有故障 Start ///////////////////////////////////////////////////
				if (warnHashMap != null && warnHashMap.containsKey(deviceBean.device.mac)) {
					int warnCount = 0;
					DeviceWarnContentBean contentBean = warnHashMap.get(deviceBean.device.mac);
					if (contentBean != null && contentBean.warnContentItemBeans != null) {
						ArrayList<DeviceWarnContentBean.DeviceWarnContentItemBean> warnContentItemBean = contentBean.warnContentItemBeans;
						// Counts warnings whose code is not one of the five excluded below. For
						// example, codes "521006" plus one unlisted code give warnCount 1, and the
						// badge is shown.
						for (DeviceWarnContentBean.DeviceWarnContentItemBean deviceWarnContentItemBean : warnContentItemBean) {
							// 以下告警码不计入故障数
							if (!"521006".equals(deviceWarnContentItemBean.warnCode)
									&& !"521007".equals(deviceWarnContentItemBean.warnCode)
									&& !"521008".equals(deviceWarnContentItemBean.warnCode)
									&& !"521009".equals(deviceWarnContentItemBean.warnCode)
									&& !"52100a".equals(deviceWarnContentItemBean.warnCode)) {
								warnCount++;
							}
						}
					}
					if (warnCount > 0) {
						textView_home_devicesGroup_listItem_warn.setVisibility(View.VISIBLE);
						textView_home_devicesGroup_listItem_warn.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// 跳转到故障详情页面
								if (mContext != null) {
									Intent intent = new Intent(mContext, DeviceWarnDetailActivity.class);
									// The entry is looked up again at click time, so the detail
									// screen gets whatever warnHashMap holds for that mac when
									// tapped. It is cast to Serializable for the intent extra.
									intent.putExtra("device_warn_content", (Serializable) warnHashMap.get(deviceBean.device.mac));
									mContext.startActivity(intent);
								}
							}
						});
					} else {
						// Clearing the listener and hiding the badge matters because a reused row
						// may still carry another device's badge and listener.
						textView_home_devicesGroup_listItem_warn.setOnClickListener(null);
						textView_home_devicesGroup_listItem_warn.setVisibility(View.GONE);
					}
				} else {
					textView_home_devicesGroup_listItem_warn.setOnClickListener(null);
					textView_home_devicesGroup_listItem_warn.setVisibility(View.GONE);
				}
				// ////////////////////////////////////////判断设备是否有故障 End ///////////////////////////////////////////////////

				textView_home_devicesGroup_listItem_deviceName.setCompoundDrawables(deviceDrawable, null, null, null);
				textView_home_devicesGroup_listItem_deviceName.setText(deviceBean.device.name);
				// "My Home" is replaced by the string resource string_general_sys_group_name;
				// other group names are shown as they are. Both go inside spaced parentheses.
				if ("My Home".equals(deviceBean.groupName)) {
					textView_home_devicesGroup_listItem_groupName.setText(" ( " + mContext.getString(R.string.string_general_sys_group_name) + " ) ");
				} else {
					textView_home_devicesGroup_listItem_groupName.setText(" ( " + deviceBean.groupName + " ) ");
				}

				// Because the check is by position, the mark belongs to the row index, not to the
				// device.
				if (selectedIndex.contains(position)) {
					imageView_home_devicesGroup_listItem_selectedFlag.setVisibility(View.VISIBLE);
				} else {
					imageView_home_devicesGroup_listItem_selectedFlag.setVisibility(View.GONE);
				}
			}
		}
	}

	public HashMap<String, DeviceWarnContentBean> getWarnHashMap() {
		return warnHashMap;
	}

	public void setWarnHashMap(HashMap<String, DeviceWarnContentBean> warnHashMap) {
		this.warnHashMap = warnHashMap;
		// Redraws so the badges match the new map.
		notifyDataSetChanged();
	}
}
