/*
 * Shows a list of the air-conditioner devices found in the groups that
 * DeviceFragment.getDeviceList returns, and opens SleepTimerListActivity for the device the user
 * taps. onCreate copies each matching DeviceItem into a new item and fills deviceItems. The inner
 * adapter and the click listener both read that same list, so a row position maps straight to a
 * list index. Tapping an offline device only shows a toast; any other tap passes the device MAC on
 * as the "device_mac" extra. onDestroy clears the list and sets it to null, after which the
 * adapter reports zero rows.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.DeviceFragment;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceGroup;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceItem;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceSelectActivity extends BaseActivity {

	/**
	 * Holds filtered copies, not the originals. The list order is the row order, so the click
	 * listener's position argument can index it directly.
	 */
	private List<DeviceItem> deviceItems;
	
	private ListView listView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_device_select_layout);
		
		listView = (ListView) findViewById(R.id.device_select_listview);
		deviceItems = new ArrayList<DeviceItem>();
		
		// Null groups and groups whose item list is null are skipped, and only items of type
		// AirCondition are copied.
		List<DeviceGroup> deviceGroupList = DeviceFragment.getDeviceList();
		for (DeviceGroup deviceGroup : deviceGroupList) {
			if (deviceGroup != null && deviceGroup.getItems() != null) {
				for (DeviceItem deviceItem : deviceGroup.getItems()) {
					if (deviceItem != null && deviceItem.getType().equals(DeviceItem.DeviceType.AirCondition)) {
						DeviceItem item = new DeviceItem();
						// The id is the group title with its hyphens removed, followed by the
						// device name. For example, group title "A-B" and device name "X" give the
						// id "ABX".
						item.setId(deviceGroup.getTitle().replace("-", "")+deviceItem.getDeviceName());
						item.setDeviceName(deviceItem.getDeviceName());
						item.setMac(deviceItem.getMac());
						item.setStatus(deviceItem.getStatus());
						deviceItems.add(item);
					}
				}
			}
		}
		listView.setAdapter(new DeviceListAdapter());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				DeviceItem item = deviceItems.get(arg2);
				// Offline is detected by comparing the status's text resource id with the offline
				// string. Any other status counts as reachable and goes on to the sleep timer
				// screen.
				if(item.getStatus().getTextResId()==R.string.device_status_offline){
					ToastUtils.show(DeviceSelectActivity.this, getResources().getString(R.string.not_online_can_not_set_sleep));
				}else{
					Intent intent = new Intent().setClass(DeviceSelectActivity.this, SleepTimerListActivity.class);
					// The MAC is the only data passed on. The next screen identifies the device by
					// this extra key.
					intent.putExtra("device_mac", item.getMac());
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected View createActionBarView(LayoutInflater inflater, ViewGroup container) {
		View view = super.createActionBarView(inflater, container);
		TextView mTitle = (TextView) (view.findViewById(R.id.action_title));
		mTitle.setText(R.string.string_device_select);
		ImageButton rightImgBtn = (ImageButton) view.findViewById(R.id.right_icon);
		rightImgBtn.setImageDrawable(null);
		ImageButton leftBackBtn = (ImageButton)view.findViewById(R.id.left_icon);
		
		leftBackBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DeviceSelectActivity.this.onBackPressed();
			}
		});
		return view;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The list is set to null so that getCount returns 0 for any later layout pass.
		if (deviceItems != null) {
			deviceItems.clear();
			deviceItems = null;
		}
	}
	/**
	 * 设备listview的适配器
	 *
	 */
	private class DeviceListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The null case covers calls made after onDestroy has released the list.
			return deviceItems == null ? 0 : deviceItems.size();
		}

		@Override
		public Object getItem(int position) {
			return getDeviceItem(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DeviceItem info = getDeviceItem(position);
			ViewHolder holder;
			// A row is inflated, and its name view looked up, only when the ListView offers no
			// recycled view. A reused row brings its holder back through its tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(DeviceSelectActivity.this).inflate(
						R.layout.item_device_select_listview, null);
				holder.nameView = (TextView) convertView.findViewById(R.id.device_select_list_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The row shows the device name copied from the original item.
			holder.nameView.setText(info.getDeviceName());
			return convertView;
		}

		public DeviceItem getDeviceItem(int position) {
			return deviceItems.get(position);
		}
	}

	/**
	 * Caches the row's name view so that a recycled row skips findViewById.
	 */
	private final class ViewHolder {
		public TextView nameView;
	}
}
