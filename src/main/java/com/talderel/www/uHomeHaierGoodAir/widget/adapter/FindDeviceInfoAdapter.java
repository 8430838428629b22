/*
 * Adapts a list of DevOptInfo to rows that show an icon and a title. The title is a device-kind
 * string followed by the last four characters of the device name. getView picks the icon and kind
 * string from the device type, and for types 1, 2 or unset also from the Wi-Fi type. setItems
 * swaps the list and refreshes the view, and a null list counts as empty.
 */
package com.talderel.www.uHomeHaierGoodAir.widget.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.bean.DevOptInfo;

import java.util.List;

public class FindDeviceInfoAdapter extends BaseAdapter {

	private Context context = null;
	private List<DevOptInfo> items;

	public FindDeviceInfoAdapter(Context context, List<DevOptInfo> items) {
		super();

		this.context = context;
		this.items = items;
	}

	public void setItems(List<DevOptInfo> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list, which setItems can set, yields zero rows.
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return this.getDevOptInfo(arg0);
	}

	public DevOptInfo getDevOptInfo(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(this.context).inflate(
					R.layout.item_dialog_find_device_info, arg2, false);

			holder = new ViewHolder();
			holder.icon = (ImageView) view.findViewById(R.id.item_img);
			holder.title = (TextView) view.findViewById(R.id.item_title);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		DevOptInfo item = this.getDevOptInfo(position);
		// A null item leaves the row exactly as it was.
		if (item != null) {
			String deviceTypeStr = item.getDeviceType();

			// -1 stands for an empty type. A non-numeric type makes parseInt throw
			// NumberFormatException.
			int deviceType = -1;

			if (!TextUtils.isEmpty(deviceTypeStr)) {
				deviceType = Integer.parseInt(deviceTypeStr);
			}

			// Default kind string, kept when no case below picks another.
			String devicename = context
					.getString(R.string.air_conditioner);

			String wifiTypeStr = item.getWifiType();
			// A missing Wi-Fi type or "-1" falls back to 3, which the switch treats like 1 and 2.
			int wifiType = 3;

			if (wifiTypeStr != null && !wifiTypeStr.equals("-1")) {
				wifiType = Integer.parseInt(wifiTypeStr);
			}
			// Types 1, 2 and -1 defer to the Wi-Fi type. A Wi-Fi type other than 1 to 3, 12 or 14
			// keeps the default name and sets no icon, as does any device type not listed. In
			// those cases a recycled row keeps the image it already had.
			switch (deviceType) {
			case 1:
			case 2:
			case -1:
				switch (wifiType) {
				case 1:
				case 2:
				case 3:
					devicename = context
							.getString(R.string.air_conditioner);
					holder.icon
							.setImageResource(R.drawable.icon_find_device_ac_on);
					break;
				case 12:
					devicename = context.getString(R.string.unit_machine);
					holder.icon.setImageResource(R.drawable.icon_dyj_on);
					break;
				case 14:
					devicename = context
							.getString(R.string.wind_pipe_machine);
					holder.icon.setImageResource(R.drawable.icon_dyj_on);
					break;
				}
				break;
			case 3:
				holder.icon
						.setImageResource(R.drawable.icon_find_device_csj_on);
				devicename = context
						.getString(R.string.string_air_dehumidifier);
				break;
			case 4:
				holder.icon
						.setImageResource(R.drawable.icon_find_device_jcy_on);
				devicename = context
						.getString(R.string.string_detector);
				break;
			case 5:
				holder.icon
						.setImageResource(R.drawable.icon_find_device_xfj_on);
				devicename = context
						.getString(R.string.string_fresh_air_machine);
				break;
			}
			// Keeps the last four characters of longer names, so "AC-12AB34" becomes "AB34". Names
			// of up to three characters stay whole.
			String deviceName = item.getDeviceName();
			if (deviceName == null) {
				deviceName = "";
			} else if (deviceName.length() > 3) {
				deviceName = deviceName.substring(deviceName.length() - 4);
			}

			// The kind and the name suffix are joined with no separator.
			holder.title.setText(devicename + deviceName);
		}

		return view;
	}

	private class ViewHolder {
		ImageView icon;
		TextView title;
	}
}
