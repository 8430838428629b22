/*
 * Shows the signed-in user's devices as a pull-to-refresh list grouped under room headers, with an
 * add-device row and a back button in a custom action bar. A refresh starts on resume, on a
 * pull-down and on a device-changed broadcast: each one shows a progress dialog and passes the
 * device manager's current list to RefreshDeviceListTask. That task builds a root, room and device
 * tree in the background and flattens it into rows for DeviceListAdapter. The adapter marks a row
 * as a room or a device by which of deviceName and cityName is filled. Tapping a device row opens
 * its control screen by MAC address.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarix.uhome.updevice.device.UpDevice;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.WeatherPointRecord;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.data.generictree.GenericTree;
import com.talderel.www.uHomeHaierGoodAir.data.generictree.TreeNode;
import com.talderel.www.uHomeHaierGoodAir.data.generictree.GenericTreeTraversalOrderEnum;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceItemInfo;
import com.talderel.www.uHomeHaierGoodAir.devices.AirConditionDevice;
import com.talderel.www.uHomeHaierGoodAir.devices.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.devices.AirMagicCubeDevice;
import com.talderel.www.uHomeHaierGoodAir.devices.AirPurifierDevice;
import com.talderel.www.uHomeHaierGoodAir.devices.DesktopPurifierDevice;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.devices.MagicPurifierDevice;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.manager.ManagerError;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.HaierPreference;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class DeviceManagmentActivity extends BaseActivity implements DialogInterface.OnCancelListener {

	private static final String TAG = "DeviceManagmentActivity";

	private HaierPreference mPreference;

	private DeviceListAdapter mDeviceListAdapter;

	/**
	 * Starts as the same list object the adapter holds; after a successful refresh it is
	 * reassigned to the result, which setData also hands to the adapter, so clearing it in
	 * onPreExecute empties the adapter's rows in place.
	 */
	private List<TreeNode<DeviceItemInfo>> mDevicesListData = new ArrayList<TreeNode<DeviceItemInfo>>();

	/**
	 * Reused by every refresh; initDeviceList gives it a new root each time, and the task
	 * serializes access because several refreshes can overlap.
	 */
	private GenericTree<DeviceItemInfo> mDeviceTree = new GenericTree<DeviceItemInfo>();

	private ActionBar mActionBar;

	private ListView mListView;

	private RelativeLayout mAddDevice;

	private PtrClassicFrameLayout mPtrFrame;

	private DatabaseManager mDataManager;

	private DeviceManager mDeviceManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_device_managment_layout);

		mPreference = HaierPreference.getInstance(this);

		initActionBar();

		initViews();

		registerDeviceListChangedReceiver();
	}

	@Override
	protected void onResume() {

		super.onResume();

		// Every resume starts a new task, including the first one after onCreate, so the list is
		// loaded without a pull.
		updateDevicesList();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		// Pairs with the registration in onCreate; the receiver must stay registered for the
		// activity's whole lifetime.
		unregisterReceiver(deviceListChangedReceiver);
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {

		mListView = (ListView) findViewById(R.id.list);

		mDeviceListAdapter = new DeviceListAdapter(this, mDevicesListData);

		mListView.setAdapter(mDeviceListAdapter);

		mListView.setOnItemClickListener(deviceItemClickListener);

		mAddDevice = (RelativeLayout) findViewById(R.id.add_device);

		mAddDevice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				setUpAddDeviceActivity();
			}

		});

		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame);

		// The pull header stores its last-update time keyed on this activity.
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.disableWhenHorizontalMove(false);

		mPtrFrame.setPtrHandler(new PtrHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {

				// A pull-down runs the same refresh as onResume; the header closes only when the
				// task calls refreshComplete in onPostExecute or onCancelled.
				updateDevicesList();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

				// A pull starts a refresh only when the list content can't scroll further up, that
				// is, when it is at its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}

		});
	}

	/**
	 * 初始化actionbar
	 */
	@SuppressLint("InflateParams")
	private void initActionBar() {

		// The standard title and home icon are hidden and the inflated actionbar_layout is shown
		// in their place.
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(false);
		mActionBar.setHomeButtonEnabled(true);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);

		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View v = mInflater.inflate(R.layout.actionbar_layout, null);

		TextView title = (TextView) v.findViewById(R.id.action_title);
		title.setText(R.string.string_devices_managment);

		ImageButton right = (ImageButton) v.findViewById(R.id.right_icon);
		// Clearing the right icon leaves only the title and the back button visible.
		right.setImageDrawable(null);

		ImageButton back = (ImageButton) v.findViewById(R.id.left_icon);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				onBackPressed();
			}
		});

		mActionBar.setCustomView(v);
	}

	/**
	 * device list
	 */
	private DeviceManager getDeviceManager() {

		// Unlike getDataManager, this reads the current user's manager again on every call and
		// caches nothing.
		mDeviceManager = UserManager.getInstance(this).getAirUser().deviceManager;

		return mDeviceManager;
	}

	/**
	 * database
	 */
	private DatabaseManager getDataManager() {

		// Created on first use, which can happen on the task's background thread inside
		// initDeviceList.
		if (mDataManager == null) {
			mDataManager = DatabaseManager.getInstance(this);
		}

		return mDataManager;
	}

	/**
	 * 初始化设备树
	 */
	private List<TreeNode<DeviceItemInfo>> initDeviceList(List<UpDevice> list) {

		// An empty or null list returns null, and onPostExecute shows a null result as an empty
		// list.
		if (list == null || list.size() < 1) return null;

		UpDevice tempDevice = list.get(0);

		if (tempDevice != null) {

			String cityId = null;

			try {
				// A first device that isn't an AirDevice throws ClassCastException here; it is
				// caught and leaves cityId null, so the build goes on.
				cityId = ((AirDevice) tempDevice).getCityCode();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// If the first device's city code equals this fixed value, no tree is built and the
			// list shows empty.
			if ("V101010100".equals(cityId)) return null;
		}

		DeviceItemInfo rootItem = new DeviceItemInfo();
		rootItem.locationId = "root";
		rootItem.roomName = "root";

		// The new root replaces the previous tree, so each refresh starts from nothing.
		mDeviceTree.setRoot(new TreeNode<DeviceItemInfo>());

		TreeNode<DeviceItemInfo> root = mDeviceTree.getRoot();

		// Holds rooms whose name matches a top-level room but whose locationId differs; they are
		// added to root only after all devices are placed, so they follow every top-level room.
		TreeNode<DeviceItemInfo> branches = new TreeNode<DeviceItemInfo>(null);

		for (UpDevice device : list) {

			DeviceItemInfo info = DeviceItemInfo.fromDevice(device);

			// A null conversion ends the loop, so this device and every later device are left out.
			if (info == null) break;

			// Top-level room names stay unique: a room is added here only when no existing
			// top-level room has the same name, and same-named rooms in other locations go to
			// branches. equals is called on the stored roomName and locationId, so they must be
			// non-null.
			List<TreeNode<DeviceItemInfo>> rooms = root.getChildren();

			if (rooms.size() == 0) {

				DeviceItemInfo room = new DeviceItemInfo();
				room.locationId = info.locationId;
				room.roomName = info.roomName;

				TreeNode<DeviceItemInfo> currentRoom = new TreeNode<DeviceItemInfo>(room);

				currentRoom.addChild(new TreeNode<DeviceItemInfo>(info));

				root.addChild(currentRoom);

			} else {

				// i falls by one for each room that differs in name; only a full pass with no
				// break brings it to 0. Example: rooms Bed@1 and Hall@2 with device Study@3 give
				// 2, 1, 0 and a new room; device Hall@5 breaks at Hall with i at 1 and goes to
				// branches.
				int i = rooms.size();

				for (TreeNode<DeviceItemInfo> room : rooms) {

					DeviceItemInfo currentRoomItem = room.getValue();

					if (currentRoomItem.roomName.equals(info.roomName) && currentRoomItem.locationId.equals(info.locationId)) {

						room.addChild(new TreeNode<DeviceItemInfo>(info));

						break;

					} else if (currentRoomItem.roomName.equals(info.roomName) && !currentRoomItem.locationId.equals(info.locationId)) {

						boolean found = false;

						for (TreeNode<DeviceItemInfo> branch : branches.getChildren()) {

							DeviceItemInfo branchItem = branch.getValue();

							// A same-named room in another location is matched here by name and
							// locationId, so devices from that location collect under one branch
							// room.
							if (branchItem.roomName.equals(info.roomName) && branchItem.locationId.equals(info.locationId)) {

								branch.addChild(new TreeNode<DeviceItemInfo>(info));

								found = true;

								break;
							}
						}

						if (found) break;

						DeviceItemInfo roomNew = new DeviceItemInfo();
						roomNew.locationId = info.locationId;
						roomNew.roomName = info.roomName;

						TreeNode<DeviceItemInfo> currentRoom = new TreeNode<DeviceItemInfo>(roomNew);

						currentRoom.addChild(new TreeNode<DeviceItemInfo>(info));

						branches.addChild(currentRoom);

						break;

					} else {

						i--;
					}
				}

				// Reached only when no top-level room shares the device's name.
				if (i == 0) {

					DeviceItemInfo room = new DeviceItemInfo();
					room.locationId = info.locationId;
					room.roomName = info.roomName;

					TreeNode<DeviceItemInfo> currentRoom = new TreeNode<DeviceItemInfo>(room);

					root.addChild(currentRoom);

					currentRoom.addChild(new TreeNode<DeviceItemInfo>(info));
				}
			}
		}

		for (TreeNode<DeviceItemInfo> branch : branches.getChildren()) {

			root.addChild(branch);
		}

		List<TreeNode<DeviceItemInfo>> rooms = root.getChildren();

		if (rooms == null || rooms.size() < 1) {
			LogUtil.log(TAG, "citys invalid");
			return null;
		}

		// Each room, top-level or branch, gets cityName from the city record for its locationId;
		// getType needs a non-empty cityName to treat a row as a room header.
		for (TreeNode<DeviceItemInfo> node : rooms) {

			DeviceItemInfo info = node.getValue();

			if (info == null) {
				LogUtil.log(TAG, "info == null");
				break;
			}

			WeatherPointRecord tcity = getDataManager().findCityByCode(info.locationId);

			// A missing city record stops the loop, so that room and every room after it keep
			// whatever cityName they already had.
			if (tcity == null) {
				LogUtil.log(TAG, "tcity == null");
				break;
			} else {
				info.cityName = tcity.getPointName();
			}
		}

		// Pre-order traversal lists each room right before its devices, and removing index 0 drops
		// the empty root. Example: root, Bed, AC1, AC2, Hall, P1 becomes five rows.
		List<TreeNode<DeviceItemInfo>> data = mDeviceTree.traverse(GenericTreeTraversalOrderEnum.PRE_ORDER);

		if (data.size() > 1) {
			data.remove(0);
			LogUtil.log(TAG, data.toString());
		}

		return data;
	}

	/**
	 * 跳转添加智能硬件
	 */
	private void setUpAddDeviceActivity() {

		Intent intent = new Intent(DeviceManagmentActivity.this, AddDevicesSetTypeActivity.class);

		intent.putExtra("bindType", "smartlink");

		startActivity(intent);
	}

	/**
	 * 隐藏进度dialog
	 */
	private void dissmissProgressDialog() {

		// Any exception from stopProgressDialog is caught and printed, so this can be called from
		// every completion and failure path.
		try {
			stopProgressDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新设备列表
	 */
	private void updateDevicesList() {

		// The device list is read on the UI thread; only building the tree runs in the background.
		showProgressDialog(getString(R.string.string_loading));
		new RefreshDeviceListTask().execute(getDeviceManager().getDeviceList());
	}

	/**
	 * 设备列表刷新
	 */
	class RefreshDeviceListTask extends AsyncTask<List<UpDevice>, Integer, List<TreeNode<DeviceItemInfo>>> {

		@Override
		protected List<TreeNode<DeviceItemInfo>> doInBackground(List<UpDevice>... deviceLists) {

			List<TreeNode<DeviceItemInfo>> list = null;

			if (deviceLists != null && deviceLists[0] != null) {

				LogUtil.log(TAG, "RefreshDeviceListTask doInBackground size = " + deviceLists[0].size());

				// Locking on the class object lets only one task at a time rebuild the shared
				// mDeviceTree.
				synchronized (RefreshDeviceListTask.class) {

					list = initDeviceList(deviceLists[0]);
				}
			}

			return list;
		}

		@Override
		protected void onCancelled() {

			super.onCancelled();

			dissmissProgressDialog();

			// A cancelled task still closes the dialog and the pull header, which would otherwise
			// stay open.
			mPtrFrame.refreshComplete();
		}

		@Override
		protected void onPostExecute(List<TreeNode<DeviceItemInfo>> result) {

			// Old rows are cleared first, so a null or empty result leaves the list empty rather
			// than stale.
			mDevicesListData.clear();

			if (result != null && result.size() > 0) {

				LogUtil.log(TAG, "list size = " + result.size());

				mDevicesListData = result;

				mDeviceListAdapter.setData(mDevicesListData);
			}

			mPtrFrame.refreshComplete();

			mDeviceListAdapter.notifyDataSetChanged();

			super.onPostExecute(result);

			dissmissProgressDialog();
		}

		@Override
		protected void onPreExecute() {

			// 清空当前list data
			mDevicesListData.clear();

			// The ListView drops its rows while the new list is being built.
			mDeviceListAdapter.notifyDataSetInvalidated();

			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

			super.onProgressUpdate(values);
		}
	}

	/**
	 * 设备列表适配器
	 */
	class DeviceListAdapter extends BaseAdapter {

		/**
		 * getItemViewType returns these values and getViewTypeCount reports TYPE_COUNT, so the
		 * ListView hands getView a recycled view only of the same type, which keeps the getTag
		 * casts matched.
		 */
		private static final int ROOM_TYPE = 0;
		private static final int DEVICE_TYPE = 1;
		private static final int TYPE_COUNT = 2;

		private LayoutInflater mLayoutInflater;

		private List<TreeNode<DeviceItemInfo>> mAdapterListData;

		private Context mContext;
		
		private int currentType;

		//device list
		private DeviceManager mDeviceManager;

		public DeviceListAdapter(Context context, List<TreeNode<DeviceItemInfo>> data) {

			this.mAdapterListData = data;
			this.mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.mContext = context;
		}

		/**
		 * 设置数据
		 */
		public void setData(List<TreeNode<DeviceItemInfo>> data) {

			// Empties the previous list before switching to the new one; that previous list is
			// also the activity's earlier mDevicesListData.
			mAdapterListData.clear();

			mAdapterListData = data;

			notifyDataSetChanged();
		}

		@Override
		public int getCount() {

			return mAdapterListData.size();
		}

		@Override
		public Object getItem(int pos) {

			// Returns the DeviceItemInfo rather than the node, which the click listener casts.
			return mAdapterListData.get(pos).getValue();
		}

		@Override
		public long getItemId(int pos) {

			return pos;
		}

		@Override
		public int getItemViewType(int position) {

			TreeNode<DeviceItemInfo> node = mAdapterListData.get(position);

			if (node != null) {

				DeviceItemInfo info = node.getValue();

				if (info != null) {

					return getType(info);
				}
			}

			// BaseAdapter returns 0 here, which is ROOM_TYPE, so a node without a value is drawn
			// as a room.
			return super.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {

			return TYPE_COUNT;
		}
		
		@SuppressLint("InflateParams")
		@Override
		public View getView(int pos, View convertView, ViewGroup viewGroup) {

			int type = getItemViewType(pos);
			
			currentType = type;

			RoomViewHolder roomViewHolder = null;
			DeviceViewHolder deviceViewHolder = null;

			switch (type) {

			case ROOM_TYPE:

				if (convertView == null) {

					roomViewHolder = new RoomViewHolder();

					convertView = mLayoutInflater.inflate(R.layout.device_managment_room_layout, null);

					roomViewHolder.roomName = (TextView) convertView.findViewById(R.id.room_name);

					convertView.setTag(roomViewHolder);

				} else {

					roomViewHolder = (RoomViewHolder) convertView.getTag();
				}

				DeviceItemInfo roomInfo = mAdapterListData.get(pos).getValue();

				// Room headers show as "roomName-cityName", for example "Bed-" followed by the
				// city's point name.
				roomViewHolder.roomName.setText(roomInfo.roomName + "-" + roomInfo.cityName);

				break;

			case DEVICE_TYPE:

				if (convertView == null) {

					deviceViewHolder = new DeviceViewHolder();

					convertView = mLayoutInflater.inflate(R.layout.device_managment_device_item_layout, null);

					deviceViewHolder.deviceIcon = (ImageView) convertView.findViewById(R.id.device_icon);
					deviceViewHolder.deviceName = (TextView) convertView.findViewById(R.id.device_name);
					deviceViewHolder.arrow = (ImageView) convertView.findViewById(R.id.arrow);

					convertView.setTag(deviceViewHolder);

				} else {

					deviceViewHolder = (DeviceViewHolder) convertView.getTag();
				}

				DeviceItemInfo deviceInfo = mAdapterListData.get(pos).getValue();

				deviceViewHolder.deviceName.setText(deviceInfo.deviceName);
				// The icon is picked by the device's runtime class, not by a type field.
				deviceViewHolder.deviceIcon.setImageResource(getDeviceIconByType(deviceInfo.device));
				break;

			default:
				break;
			}

			return convertView;
		}

		@Override
		public boolean isEnabled(int position) {

			boolean isEnable = false;

			// Only device rows are enabled, so room headers ignore taps and the click listener
			// sees only devices.
			switch (getItemViewType(position)) {

			case DEVICE_TYPE:

				isEnable = true;
				break;

			default:
				break;
			}

			return isEnable;
		}

		/**
		 * 根据条目获取类型
		 */
		private int getType(DeviceItemInfo info) {

			// The default 0 equals ROOM_TYPE, so null info, or info with both or neither of
			// deviceName and cityName, is logged and treated as a room.
			int type = 0;

			if (info == null) {

				LogUtil.error(TAG, "getType info = null");

				return type;

			} else if (TextUtils.isEmpty(info.deviceName) && !TextUtils.isEmpty(info.cityName)) {

				type = ROOM_TYPE;

			} else if (!TextUtils.isEmpty(info.deviceName) && TextUtils.isEmpty(info.cityName)) {

				type = DEVICE_TYPE;

			} else {

				LogUtil.error(TAG, "locationId = " + info.locationId + " RoomName = " + info.roomName);

				return type;
			}

			return type;
		}

		/**
		 * 获取icon
		 */
		private int getDeviceIconByType(UpDevice device) {

			// The air-conditioner icon is also the fallback for any device class not listed below;
			// the checks run in order and the first match wins.
			int resId = R.drawable.con_equipment_icon_kt;

			if (device instanceof AirConditionDevice) {

				resId = R.drawable.con_equipment_icon_kt;

			} else if (device instanceof DesktopPurifierDevice) {

				resId = R.drawable.con_equipment_icon_zmjhq;

			} else if (device instanceof AirMagicCubeDevice) {

				resId = R.drawable.con_equipment_icon_mf;

			} else if (device instanceof MagicPurifierDevice) {

				resId = R.drawable.con_equipment_icon_jhq;

			} else if (device instanceof AirPurifierDevice) {

				resId = R.drawable.con_equipment_icon_jhq;

			}

			return resId;
		}

		class RoomViewHolder {

			TextView roomName;
		}

		class DeviceViewHolder {

			ImageView deviceIcon;

			TextView deviceName;

			ImageView arrow;
		}
	}

	/**
	 * 响应设备列表更新
	 */
	private IUiCallback<List<UpDevice>> deviceCallback = new IUiCallback<List<UpDevice>>() {

		@Override
		public void onFailure(BaseException error) {

			dissmissProgressDialog();

			mPtrFrame.refreshComplete();

			// ERROR_DEVS_NULL closes the dialog and header without a toast; other codes are turned
			// into a message by ManagerError.
			if (!"ERROR_DEVS_NULL".equals(error.getCode())) {
				showToast(ManagerError.getErrorInfo(DeviceManagmentActivity.this, error.getCode()));
			}
		}

		@Override
		public void onSuccess(List<UpDevice> result) {

			dissmissProgressDialog();

			mPtrFrame.refreshComplete();

			LogUtil.log(TAG, "device list size = " + result.size());

			// A successful result is rebuilt through the same task used by updateDevicesList.
			new RefreshDeviceListTask().execute(result);
		}
	};

	/**
	 * 设备列表响应发生更新的广播
	 */
	class DeviceListChangedBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			updateDevicesList();
		}

	}

	/**
	 * 注册设备列表更新广播接收器
	 */
	private void registerDeviceListChangedReceiver() {

		IntentFilter intentFilter = new IntentFilter();
		// Any broadcast with this action triggers a full refresh of the list.
		intentFilter.addAction("com.haieruhom.ACTION.device_changed");

		registerReceiver(deviceListChangedReceiver, intentFilter);
	}

	/**
	 * Created with the activity, so it exists before onCreate registers it and after onDestroy
	 * unregisters it.
	 */
	private DeviceListChangedBroadcastReceiver deviceListChangedReceiver = new DeviceListChangedBroadcastReceiver();

	/**
	 * dialog cancel
	 */
	@Override
	public void onCancel(DialogInterface dialog) {

		// Runs when the user cancels the progress dialog; the running task is not cancelled and
		// still delivers its result.
		stopProgressDialog();
	}

	/**
	 * 列表项 onclick
	 * 跳转对应控制页面
	 */
	private AdapterView.OnItemClickListener deviceItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> list, View view, int pos, long id) {

			DeviceItemInfo info = (DeviceItemInfo) list.getAdapter().getItem(pos);

			if (info == null) return;

			String mac = info.mac;

			// Only items with a MAC open the control screen; the MAC and enter_type 0 are passed
			// as extras.
			if (mac != null) {

				Intent intent = new Intent(DeviceManagmentActivity.this, ControlDevicesInformationActivity.class);

				intent.putExtra("deviceMac", mac);
				
				intent.putExtra("enter_type", 0);

				startActivity(intent);
			}
		}
	};
}
