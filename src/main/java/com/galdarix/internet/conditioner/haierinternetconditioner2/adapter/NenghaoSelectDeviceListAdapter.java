/*
 * Lists devices with an icon, name and group label so the user can choose them. Chosen row
 * positions are kept in a HashSet, so each position is held at most once. clickItem toggles a
 * position and refreshes the list, and initViews shows the check mark for each position in the
 * set. getSelectedDevicesMac maps the set back to MAC addresses. getSelectedIndex and
 * setSelectedIndex read or replace the whole set, and the setter does not refresh the list.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSettings;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.DrawableUtil;
import com.talderel.www.uHomeHaierGoodAir.R;

import java.util.ArrayList;
import java.util.HashSet;

public class NenghaoSelectDeviceListAdapter extends HaierBaseAdapter<DeviceSettings> {

	/**
	 * Holds positions, so each entry refers to whichever item is at that position when read.
	 */
	private HashSet<Integer> selectedIndex = new HashSet<Integer>();
	public NenghaoSelectDeviceListAdapter(Context context) {
		super(context);
		
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		// Child views are looked up only on first inflation; recycled rows reuse the holder kept
		// in the tag.
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_general_devices_listview, null);
			viewHolder.textView_home_devicesGroup_listItem_deviceName = (TextView) convertView
					.findViewById(R.id.textView_home_devicesGroup_listItem_deviceName);
			viewHolder.textView_home_devicesGroup_listItem_groupName = (TextView) convertView
					.findViewById(R.id.textView_home_devicesGroup_listItem_groupName);
			viewHolder.imageView_home_devicesGroup_listItem_selectedFlag = (ImageView) convertView
					.findViewById(R.id.imageView_home_devicesGroup_listItem_selectedFlag);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		DeviceSettings deviceBean = getItem(position);
		viewHolder.initViews(deviceBean,position);
		return convertView;
	}
	
	private class ViewHolder{
		public TextView textView_home_devicesGroup_listItem_deviceName;
		public TextView textView_home_devicesGroup_listItem_groupName;
		public ImageView imageView_home_devicesGroup_listItem_selectedFlag;
		
		public void initViews(DeviceSettings deviceBean,int position){
			
			// Stays null for unmatched codes, clearing any icon left on a recycled row.
			Drawable deviceDrawable = null;
			if (deviceBean != null && deviceBean.device != null) {
				// device type codes as returned by getCurrentDevice()
				switch (deviceBean.device.getCurrentDevice()) {
				case 111:
					deviceDrawable = DrawableUtil.getBoundsDrawable(mContext, R.drawable.icon_general_aircondition_lishi);
					break;
				case 112:
					deviceDrawable = DrawableUtil.getBoundsDrawable(mContext, R.drawable.icon_general_aircondition_guashi);
					break;
				// Codes 113 and 121 share one icon; 114, 122 and 123, which MachineCountAdapter
				// maps to an icon, get none here.
				case 113:
					deviceDrawable = DrawableUtil.getBoundsDrawable(mContext, R.drawable.icon_general_jinghuaqi);
					break;
				case 121:
					deviceDrawable = DrawableUtil.getBoundsDrawable(mContext, R.drawable.icon_general_jinghuaqi);
					break;
				case 116:
					deviceDrawable = DrawableUtil.getBoundsDrawable(mContext, R.drawable.icon_general_aircondition_chuangzhishi);
					break;
				case 117:
					deviceDrawable = DrawableUtil.getBoundsDrawable(mContext, R.drawable.icon_general_aircondition_diaoluoji);
					break;
				case 119:
					deviceDrawable = DrawableUtil.getBoundsDrawable(mContext, R.drawable.icon_general_aircondition_qianruji);
					break;
				case 115:
					deviceDrawable = DrawableUtil.getBoundsDrawable(mContext, R.drawable.icon_general_aircondition_desktop);
					break;
				case 118:
					deviceDrawable = DrawableUtil.getBoundsDrawable(mContext, R.drawable.icon_general_aircondition_fengguanji);
					break;

				default:
					break;
				}
				if (textView_home_devicesGroup_listItem_deviceName != null) {
					textView_home_devicesGroup_listItem_deviceName.setCompoundDrawables(
							deviceDrawable, null, null, null);
				}
				if (textView_home_devicesGroup_listItem_deviceName != null) {
					textView_home_devicesGroup_listItem_deviceName
							.setText(deviceBean.device.name);
				}
				// The stored name "My Home" shows a localized string; any other name is shown
				// inside " ( ... ) " as it is.
				if ("My Home".equals(deviceBean.groupName)) {
					textView_home_devicesGroup_listItem_groupName.setText(" ( "
							+ mContext.getString(R.string.string_general_sys_group_name)
							+ " ) ");
				} else {
					textView_home_devicesGroup_listItem_groupName.setText(" ( "
							+ deviceBean.groupName + " ) ");
				}
				if (imageView_home_devicesGroup_listItem_selectedFlag != null) {
					// A null set, which setSelectedIndex(null) can leave, counts as nothing
					// selected.
					if (selectedIndex != null && selectedIndex.contains(position)) {
						imageView_home_devicesGroup_listItem_selectedFlag.setVisibility(View.VISIBLE);
					}else {
						imageView_home_devicesGroup_listItem_selectedFlag.setVisibility(View.GONE);
					}
				}
			}
		}
	}
	
	public ArrayList<String> getSelectedDevicesMac(){
		ArrayList<String> macArrayList = new ArrayList<String>();
		if (selectedIndex != null) {
			// HashSet iteration order is not sorted position order, and no sort is applied here,
			// so the MACs may come out in any order.
			for (int index : selectedIndex) {
				DeviceSettings deviceSettings = getItem(index);
				if (deviceSettings != null && deviceSettings.device != null) {
					macArrayList.add(deviceSettings.device.mac);
				}
			}
			return macArrayList;
		}else{
			return macArrayList;
		}
	}

	public void clickItem(int position) {
		// Recreates a null set first, so the first click after setSelectedIndex(null) still
		// selects the position.
		if (selectedIndex == null) {
			selectedIndex = new HashSet<Integer>();
		}
		if (selectedIndex.contains(position)) {
			// Boxing makes remove take the value, so clicking position 4 again removes the entry
			// 4.
			selectedIndex.remove(Integer.valueOf(position));
		}else{
			selectedIndex.add(Integer.valueOf(position));
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns the live set, so changes made through it alter the selection without refreshing the
	 * rows.
	 */
	public HashSet<Integer> getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * Stores the caller's set as it is; the check marks change only when rows are next bound.
	 */
	public void setSelectedIndex(HashSet<Integer> selectedIndex) {
		this.selectedIndex = selectedIndex;
	}
	
}
