/*
 * Shows Wi-Fi scan results as rows of "SSID---BSSID" text, drawn from a list the adapter holds by
 * reference. getPostion finds a row by SSID, and setResult replaces the rows' contents.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;

import java.util.ArrayList;
import java.util.List;

public class ConfigListAdapters extends BaseAdapter {

	private ArrayList<ScanResult> mResults;

	private Context mContext;

	public ConfigListAdapters(Context context, ArrayList<ScanResult> results) {

		// A null list becomes an empty one, so getCount and setResult need no null check;
		// otherwise the caller's list is kept, and setResult clears and refills that same list.
		if (results == null) {

			mResults = new ArrayList<ScanResult>();
		} else
			mResults = results;

		mContext = context;
	}

	@Override
	public int getCount() {

		return mResults.size();
	}

	@Override
	public Object getItem(int position) {

		// There is no range check, so an out-of-range position throws.
		return mResults.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	public int getPostion(ScanResult result) {

		// Matches on SSID only, so several access points sharing an SSID resolve to the first one;
		// the result is -1 when none match.
		for (int i = 0; i < mResults.size(); i++) {
			if (mResults.get(i).SSID.equals(result.SSID))
				return i;
		}

		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder = null;

		if (convertView == null) {

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_wifi_list, null);

			holder = new Holder();

			holder.tv_ssid = (TextView) convertView.findViewById(R.id.tv_ssid);

			convertView.setTag(holder);

		} else {

			holder = (Holder) convertView.getTag();
		}
		ScanResult result = (ScanResult) getItem(position);
		holder.tv_ssid.setText(result.SSID + "---" + result.BSSID);

		return convertView;
	}

	private class Holder {
		TextView tv_ssid;
	}

	public void setResult(List<ScanResult> results) {

		// Null or empty input leaves the current rows in place; the list changes without
		// notifyDataSetChanged being called here.
		if (results != null && results.size() > 0) {
			mResults.clear();
			mResults.addAll(results);
		}
	}

}
