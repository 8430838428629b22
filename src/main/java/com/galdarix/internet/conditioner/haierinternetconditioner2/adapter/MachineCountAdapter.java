/*
 * Lists devices with an icon, name and group label, and tracks which rows the user has picked. The
 * selection is kept as row positions in selectedIndex. clickItem toggles one position and
 * setSelectMacsString adds the rows whose MAC appears in a given string. Both refresh the list so
 * that initViews can show or hide each row's check mark. getSelectedDevicesMac and
 * getSelectInfoString map the chosen positions back to MAC addresses or device names in position
 * order. Because positions are stored rather than devices, each entry refers to whatever item
 * currently sits at that position.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSettings;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.DrawableUtil;
import com.talderel.www.uHomeHaierGoodAir.R;

import java.util.ArrayList;
import java.util.Collections;

public class MachineCountAdapter extends HaierBaseAdapter<DeviceSettings> {

	/**
	 * A list, not a set, so a position added twice appears twice.
	 */
	private ArrayList<Integer> selectedIndex = new ArrayList<Integer>();
	private String selectMacsString;
	public MachineCountAdapter(Context context) {
		super(context);
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		// Child views are looked up only when a row is first inflated; recycled rows get their
		// holder from the tag.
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
			
			// Stays null for a code not matched below, which clears any icon a recycled row still
			// carried.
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
				// Codes 114, 122 and 123 share one icon, just as 113 and 121 share another.
				case 114:
				case 122:
				case 123:
					deviceDrawable = DrawableUtil.getBoundsDrawable(mContext, R.drawable.icon_home_bottom_menu_sanheyi);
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
				// The stored name "My Home" is replaced by a localized string; any other name is
				// shown as it is, so "Bedroom" becomes " ( Bedroom ) ".
				if ("My Home".equals(deviceBean.groupName)) {
					textView_home_devicesGroup_listItem_groupName.setText(" ( "
							+ mContext.getString(R.string.string_general_sys_group_name)
							+ " ) ");
				} else {
					textView_home_devicesGroup_listItem_groupName.setText(" ( "
							+ deviceBean.groupName + " ) ");
				}
				if (imageView_home_devicesGroup_listItem_selectedFlag != null) {
					// contains compares boxed values, so position 2 matches a stored 2.
					if (selectedIndex.contains(position)) {
						imageView_home_devicesGroup_listItem_selectedFlag.setVisibility(View.VISIBLE);
					}else {
						imageView_home_devicesGroup_listItem_selectedFlag.setVisibility(View.GONE);
					}
				}
			}
		}
	}
	
	/**
	 * Stores the string, then adds every row whose device MAC occurs anywhere in it to the current
	 * selection. Matching is by substring, so "AA,BB" selects rows with MAC "AA" and "BB". A null
	 * or empty string returns before anything changes.
	 */
	public void setSelectMacsString(String selectMacsString) {
		this.selectMacsString = selectMacsString;
		if (TextUtils.isEmpty(selectMacsString)) {
				return;
		}
		int getCount = getCount();
		if (selectedIndex == null) {
			selectedIndex = new ArrayList<Integer>();
		}
		for (int i = 0; i < getCount; i++) {
			DeviceSettings deviceSettings = getItem(i);
			if (deviceSettings != null && deviceSettings.device != null) {
				if (selectMacsString.contains(deviceSettings.device.mac)) {
					selectedIndex.add(i);
				}
			}
		}
		notifyDataSetChanged();
	}
	
	public ArrayList<String> getSelectedDevicesMac(){
		ArrayList<String> macArrayList = new ArrayList<String>();
		if (selectedIndex != null) {
			// Sorting reorders selectedIndex in place, so the result follows list order: picks
			// made at 3 and then 1 yield row 1's MAC first.
			Collections.sort(selectedIndex);
			for (int index : selectedIndex) {
				DeviceSettings deviceSettings = getItem(index);
				// Positions whose item is null or has no device add nothing to the result.
				if (deviceSettings != null && deviceSettings.device != null) {
					macArrayList.add(deviceSettings.device.mac);
				}
			}
			return macArrayList;
		}else{
			return macArrayList;
		}
	}
	
	/**
	 * Walks the selection the same way as getSelectedDevicesMac but collects device names.
	 */
	public ArrayList<String> getSelectInfoString(){
		ArrayList<String> macArrayList = new ArrayList<String>();
		if (selectedIndex != null) {
			Collections.sort(selectedIndex);
			for (int index : selectedIndex) {
				DeviceSettings deviceSettings = getItem(index);
				if (deviceSettings != null && deviceSettings.device != null) {
					macArrayList.add(deviceSettings.device.name);
				}
			}
			return macArrayList;
		}else{
			return macArrayList;
		}
	}

	/**
	 * Taking an Integer makes remove(Object) remove the value rather than the element at that
	 * index: with [5] selected, clicking 5 leaves []. If the list is null it is only recreated;
	 * nothing is selected or refreshed.
	 */
	public void clickItem(Integer position) {
		if (selectedIndex != null) {
			if (selectedIndex.contains(position)) {
				selectedIndex.remove(position);
			}else{
				selectedIndex.add(position);
			}
			notifyDataSetChanged();
		}else{
			selectedIndex = new ArrayList<Integer>();
		}		
	}
	
}
