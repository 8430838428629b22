/*
 * Lists device groups with a mark on the selected row, on top of HaierBaseAdapter, which supplies
 * the items through getItem and getCount. clickItem moves the mark and redraws. setSelectedIndex
 * only stores the index, so the change shows at the next redraw. getAllGroupName joins every
 * group's raw name with commas.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.LocalGroupBean;
import com.talderel.www.uHomeHaierGoodAir.R;

public class SelectDeviceGroupListAdapter extends HaierBaseAdapter<LocalGroupBean> {
	
	/**
	 * Starts at 0, so the first row is marked until another index is set.
	 */
	private int selectedIndex;
	
	public SelectDeviceGroupListAdapter(Context mContext) {
		super(mContext);
	}
	
	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_group_listview, null);
			viewHolder.textView_selectGroup_listItem_deviceName = (TextView) convertView.findViewById(R.id.textView_selectGroup_listItem_deviceName);
			viewHolder.imageView_selectGroup_listItem_selectedFlag = (ImageView) convertView.findViewById(R.id.imageView_selectGroup_listItem_selectedFlag);
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		LocalGroupBean groupBean = getItem(position);
		
		if(groupBean != null){
			// The stored name "My Home" is shown as the localized default-group string; other
			// names are shown as stored.
			if("My Home".equals(groupBean.name)){
				viewHolder.textView_selectGroup_listItem_deviceName.setText(R.string.string_general_sys_group_name);
			}else {
				viewHolder.textView_selectGroup_listItem_deviceName.setText(groupBean.name);
			}
			
			if(position == selectedIndex){
				viewHolder.imageView_selectGroup_listItem_selectedFlag.setVisibility(View.VISIBLE);
			}else {
				// INVISIBLE, not GONE, keeps the mark's space so the names stay aligned whether or
				// not a row is selected.
				viewHolder.imageView_selectGroup_listItem_selectedFlag.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}
	
	/**
	 * Uses the stored names, not the localized ones; for example, groups "My Home" and "Office"
	 * give "My Home,Office". Groups with no items give an empty string.
	 */
	public String getAllGroupName(){
		StringBuilder nameString = new StringBuilder();
		int n = getCount();
		if(n > 0){
			for (int i = 0; i <n ; i++) {
				LocalGroupBean groupBean = getItem(i);
				if(groupBean != null && groupBean.name != null){
					nameString.append(groupBean.name);
					if(i < n-1){
						nameString.append(",");
					}
				}
			}
		}
		return nameString.toString();
	}
	
	private static class ViewHolder {
		public TextView textView_selectGroup_listItem_deviceName;
		public ImageView imageView_selectGroup_listItem_selectedFlag;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}
	
	public void clickItem(int index){
		selectedIndex = index;
		notifyDataSetChanged();
	}
}
