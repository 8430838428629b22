/*
 * Adapter that binds each access point item to a list row showing its SSID and power value,
 * recycling row views through a holder kept in the view's tag so the two text views are looked up
 * once per inflated row.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdarix.uhome.usdk.api.uSDKDeviceConfigInfoAP;
import com.talderel.www.uHomeHaierGoodAir.R;

public class WifiListAdapters extends HaierBaseAdapter<uSDKDeviceConfigInfoAP> {

	public WifiListAdapters(Context context) {
		super(context);
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wifi_list, null);
			holder = new Holder();
			holder.tv_ssid = (TextView) convertView.findViewById(R.id.tv_ssid);
			holder.tv_wifiPower = (TextView) convertView.findViewById(R.id.tv_wifiPower);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		uSDKDeviceConfigInfoAP apInfo = getItem(position);
		holder.tv_ssid.setText(apInfo.getSsid());
		// The int power is turned into text first, because setText with an int would look it up as
		// a string resource ID.
		holder.tv_wifiPower.setText(String.valueOf(apInfo.getPower()));
		return convertView;
	}

	private class Holder {
		TextView tv_ssid;
		TextView tv_wifiPower;
	}
}
