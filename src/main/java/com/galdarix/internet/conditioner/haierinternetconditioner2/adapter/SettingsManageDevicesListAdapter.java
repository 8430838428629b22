/*
 * Binds a list of DeviceSettings entries to rows of a device-management list. Each row shows a
 * type icon, the device name, its MAC with an optional software version, and its group name in
 * parentheses. createView either reuses a recycled row through the ViewHolder kept in its tag or
 * inflates a new one. It fills the row from the item at that position only when both the entry and
 * its device are non-null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSettings;
import com.talderel.www.uHomeHaierGoodAir.R;

public class SettingsManageDevicesListAdapter extends HaierBaseAdapter<DeviceSettings> {

	private int selectedIndex;
	public SettingsManageDevicesListAdapter(Context context) {
		super(context);
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is inflated and its four child views are looked up once, then cached in the
		// tag so later binds skip findViewById.
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_settings_manage_devices_listview, null);
			viewHolder.textView_settings_manageDevices_listItem_deviceName = (TextView)convertView.findViewById(R.id.textView_settings_manageDevices_listItem_deviceName);
			viewHolder.imageView_settings_manageDevices_listItem_device = (ImageView)convertView.findViewById(R.id.imageView_settings_manageDevices_listItem_device);
			viewHolder.textView_settings_manageDevices_listItem_deviceMac = (TextView)convertView.findViewById(R.id.textView_settings_manageDevices_listItem_deviceMac);
			viewHolder.textView_settings_manageDevices_listItem_groupName = (TextView)convertView.findViewById(R.id.textView_settings_manageDevices_listItem_groupName);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		DeviceSettings deviceBean = getItem(position);
		// Rows whose entry or device is null are returned without any of their views being set.
		if(deviceBean != null && deviceBean.device != null){
            // Chooses the row icon from the device's type code, where some codes share one icon
            // (113 and 121; 114, 122 and 123), and a code not listed leaves the image view as it
            // was.
            switch (deviceBean.device.getCurrentDevice()) {
                case 111:
                    viewHolder.imageView_settings_manageDevices_listItem_device.setImageResource(R.drawable.icon_general_aircondition_lishi);
                    break;
                case 112:
                    viewHolder.imageView_settings_manageDevices_listItem_device.setImageResource(R.drawable.icon_general_aircondition_guashi);
                    break;
                case 113:
                case 121:
                    viewHolder.imageView_settings_manageDevices_listItem_device.setImageResource(R.drawable.icon_general_jinghuaqi);
                    break;
                case 114:
                case 122:
                case 123:
                    viewHolder.imageView_settings_manageDevices_listItem_device.setImageResource(R.drawable.icon_general_sanheyi);
                    break;
                case 115:
                	viewHolder.imageView_settings_manageDevices_listItem_device.setImageResource(R.drawable.icon_general_aircondition_desktop);
                	break;
                case 116:
                	viewHolder.imageView_settings_manageDevices_listItem_device.setImageResource(R.drawable.icon_general_aircondition_chuangzhishi);
                	break;
                case 117:
                	viewHolder.imageView_settings_manageDevices_listItem_device.setImageResource(R.drawable.icon_general_aircondition_diaoluoji);
                	break;
                case 118:
                	viewHolder.imageView_settings_manageDevices_listItem_device.setImageResource(R.drawable.icon_general_aircondition_fengguanji);
                	break;
                case 119:
                	viewHolder.imageView_settings_manageDevices_listItem_device.setImageResource(R.drawable.icon_general_aircondition_qianruji);
                	break;
                default:
                    break;
            }
			// The version suffix is used only when both the version and its smartlink part are
			// present, otherwise verString stays empty; for example mac AB12 with version 1.0
			// gives "MAC:AB12  V:1.0", and with no version just "MAC:AB12".
			String verString = "";
			if(deviceBean.device.version != null && deviceBean.device.version.smartlink != null){
				verString = deviceBean.device.version.smartlink.smartLinkSoftwareVersion;
			}
			viewHolder.textView_settings_manageDevices_listItem_deviceMac.setText("MAC:"+deviceBean.device.mac + (TextUtils.isEmpty(verString) ? "" : "  V:" + verString));
			viewHolder.textView_settings_manageDevices_listItem_deviceName.setText(deviceBean.device.name);
			// The stored group name "My Home" is shown as the localized system-group string; any
			// other value is concatenated as it is, so null shows as " ( null ) ".
			if("My Home".equals(deviceBean.groupName)){
				viewHolder.textView_settings_manageDevices_listItem_groupName.setText(" ( "+mContext.getString(R.string.string_general_sys_group_name)+" ) ");
			}else{
				viewHolder.textView_settings_manageDevices_listItem_groupName.setText(" ( "+deviceBean.groupName+" ) ");
			}
		}
		return convertView;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	/**
	 * Cached child views of one row, stored in the row's tag.
	 */
	private static class ViewHolder {
		public TextView textView_settings_manageDevices_listItem_deviceName;
		public TextView textView_settings_manageDevices_listItem_deviceMac;
		public ImageView imageView_settings_manageDevices_listItem_device;
		public TextView textView_settings_manageDevices_listItem_groupName;
	}
}
