/*
 * Shows the settings of one bound device, looked up by the MAC address passed in the intent: name,
 * MAC, smart-link hardware and software versions, city, model and class. It also lets the user
 * unbind the device. Renaming and changing the city or class happen in other activities started
 * for a result; their results update the in-memory device, then refreshViews and refreshActionBar
 * redraw the page. A broadcast receiver, registered from onCreate to onDestroy, writes a new city
 * straight into the city label. Unbinding runs from the confirm dialog to unbindDevice, which
 * first turns off an air conditioner's EXTRA_OPT_ELOCK function if it is on, then to
 * requestUnbind, and on server success it broadcasts the change and navigates away.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.deviceinfoset;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.UpCloudDeviceSmartLinkVersion;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceStatusConst;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.ChangeDeviceNameActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.ChangeDevicesCityActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.home.HomeMainActivity;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.Command;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AcExtraFunc;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AirConditioner;
import com.talderel.www.uHomeHaierGoodAir.core.device.amc.AmcDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.amcmb.AmcMBDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.amp.AmpDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.ap.ApDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.dap.DapDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.fam.FamDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.adh.AdhDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.ad.AdDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.thc.ThcAirDevice;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.ManagerError;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.HueBindRecord;
import com.talderel.www.uHomeHaierGoodAir.WeatherPointRecord;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.widget.DialogFactory;
import com.talderel.www.uHomeHaierGoodAir.widget.ProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Device information setting page
 */
public class ControlDevicesInformationActivity extends BaseActivity implements View.OnClickListener {
	public static final String ENTER_TYPE = "enter_type";//intent extra key for the way this page was entered
	public static final int TYPE_DEFAULT = 0;//finish this page after unbinding
	public static final int TYPE_HOME = 1;//open the home page after unbinding
	private final String TAG = "ControlDevicesInformationActivity";
	/**
	 * Replaced in onCreate by the intent extra; when the extra is missing the value becomes
	 * TYPE_HOME, not this initial TYPE_DEFAULT.
	 */
	private int enterType=TYPE_DEFAULT;
	private DeviceManager deviceManager;
	/**
	 * Null when no bound device has the given MAC; onCreate then attaches no click listeners, so
	 * no handler that dereferences it can run from this page's rows.
	 */
	private UpDevice device;
	private Dialog unbindDialog;
	private Dialog loadingDialog;
	private String deviceMac;
	/**
	 * The pair newCity and newCityName is filled only by locationReceiver and emptied again by the
	 * next refreshViews.
	 */
	private String newCity;
	private String newCityName="";
	/**
	 * Cached by refreshViews for use as the action bar title, so refreshViews must run before
	 * refreshActionBar.
	 */
	private String deviceName;
	/**
	 * Set by refreshViews from the device's concrete type and passed to the rename screen; it
	 * stays null if no type in that chain matches.
	 */
	private String deviceTypeName;
	TextView deviceCityView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_control_devices_information);
		enterType=getIntent().getIntExtra(ENTER_TYPE,TYPE_HOME);
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction("com.haieruhom.ACTION.change_location");
		// Registered before the device check so that onDestroy can always unregister it without a
		// matching flag.
		this.registerReceiver(locationReceiver, intentFilter);
		deviceMac=getIntent().getStringExtra("deviceMac");
		deviceManager = UserManager.getInstance(this).getUser().deviceManager;
		device = deviceManager.findDeviceByMac(deviceMac);
		if(device!=null){
			refreshViews();
			refreshActionBar();
			findViewById(R.id.unbind_device_btn).setOnClickListener(this);
			findViewById(R.id.device_name_layout).setOnClickListener(this);
			findViewById(R.id.device_city_layout).setOnClickListener(this);
			findViewById(R.id.device_class_layout).setOnClickListener(this);
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		EventReporter.reportClick(this, "1004004101");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(locationReceiver);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The back icon comes from the custom action bar view, whose listener refreshActionBar
			// sets to this activity.
			case R.id.left_icon:
				finish();
				EventReporter.reportClick(this, "1004004107");
				break;
			case R.id.unbind_device_btn:
				showUnbindDialog();
				break;
			case R.id.device_name_layout:
				Intent intent1 = new Intent(this, ChangeDeviceNameActivity.class);
				intent1.putExtra("deviceId",device.getCloudDevice().getId());
				intent1.putExtra("oldName",device.getCloudDevice().getName());
				intent1.putExtra("deviceTypeName",deviceTypeName);
				// Request code 110 makes onActivityResult read a "device_name" extra and apply it
				// to the cloud device.
				startActivityForResult(intent1, 110);
				EventReporter.reportClick(this, "1004004102");
				break;
			case R.id.device_city_layout:
				Intent intent2 = new Intent(this, ChangeDevicesCityActivity.class);
				intent2.putExtra("device_mac",device.getCloudDevice().getMac());
				startActivityForResult(intent2, 111);
				EventReporter.reportClick(this, "1004004104");
				break;
			// Opens the same screen and request code as the city row, so onActivityResult handles
			// both rows through the same 111 branch, which reads a ClassInfo.
			case R.id.device_class_layout:
				Intent intent3 = new Intent(this, ChangeDevicesCityActivity.class);
				intent3.putExtra("device_mac", device.getCloudDevice().getMac());
				startActivityForResult(intent3, 111);
				EventReporter.reportClick(this, "1004004104");
				break;
		}
	}

	/**
	 * 更新设备额外功能
	 */
	public void sendExtraFuncCommand(){
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			boolean isAir = device instanceof AirConditioner;
			if(isAir){
				AirConditioner ad = (AirConditioner) device;
				System.out.println("是空调设备！");
				// Each key of the extra-function map becomes a one-entry map under "name"; the
				// list follows the map's iteration order.
				for (Map.Entry<AcExtraFunc, Boolean> entry : ad.getExtraFuncs().entrySet()) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("name", entry.getKey());
					list.add(map);
				}
				// Takes the third entry in that order. With fewer than three entries, get(2)
				// throws, and the catch below absorbs the exception, so no command is sent.
				Command command = (Command) list.get(2).get("name");
				ad.execCommandWithParam(command, false, new UpExecOperationResultCallBack() {
					@Override
					public void onResult(UpDeviceResult upDeviceResult) {
						UpDeviceError error = upDeviceResult.getError();
						if (error == UpDeviceError.OK) {
						}
					}
				});
			}
		} catch (Exception e) {
		}
	}

	// 解绑设备，空调童锁开启时先关闭童锁
	private void unbindDevice() {
		// Created before any branch so that requestUnbind and the lock callback can dismiss it
		// once a result arrives.
		loadingDialog = ProgressHUD.create(this, "", true, false, null);
		// The lock is checked only for an air conditioner whose status is READY; any other device,
		// or an offline one, goes straight to the server request.
		if (device instanceof AirConditioner && device.getNetStatus() == UpSdkDeviceStatusConst.READY) {
			try {
				AirConditioner ad = (AirConditioner) device;
				// Boolean.TRUE.equals also treats a missing map entry (null) as "lock off", so the
				// unbind goes ahead without a device command.
				if(Boolean.TRUE.equals(ad.getExtraFuncs().get(AcExtraFunc.EXTRA_OPT_ELOCK))){
					ad.execCommandWithParam(AcExtraFunc.EXTRA_OPT_ELOCK, false, new UpExecOperationResultCallBack() {
						@Override
						public void onResult(UpDeviceResult upDeviceResult) {
							// The server request is sent only after the device confirms the lock
							// is off; on any other error the unbind stops and the user sees a
							// failure toast.
							if (upDeviceResult.getError() == UpDeviceError.OK){
								requestUnbind();
							}else {
								if (loadingDialog != null && loadingDialog.isShowing()) {
									loadingDialog.dismiss();
								}
								Toast.makeText(ControlDevicesInformationActivity.this,R.string.unbind_failed,Toast.LENGTH_SHORT).show();
							}
						}
					});
				}else {
					requestUnbind();
				}
			} catch (Exception e) {
			}
		}else {
			requestUnbind();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == 110
				&& resultCode == RESULT_OK){
			// The name is written only to the local cloud-device object; refreshViews then redraws
			// from it before refreshActionBar reads the cached name.
			if (device != null) {
				String name = intent.getStringExtra("device_name");
				device.getCloudDevice().setName(name);
				refreshViews();
				refreshActionBar();
			}
		}else if (requestCode == 111
				&& resultCode == RESULT_OK){
			if (device != null) {
				// A null ClassInfo makes bindClassInfo do nothing, but the page is still redrawn.
				ClassInfo classInfo = (ClassInfo) intent.getSerializableExtra("new_class_info");
				bindClassInfo(device,classInfo);
				refreshViews();
				refreshActionBar();
			}
		}

	}

	private void refreshActionBar() {
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(false);
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayShowCustomEnabled(true);
			LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new custom view is inflated on each call and replaces the previous one, so
			// repeated refreshes do not stack title views.
			View customView = inflater.inflate(R.layout.actionbar_layout, null);
			TextView textView = (TextView) customView.findViewById(R.id.action_title);
			textView.setText(deviceName);
			customView.findViewById(R.id.left_icon).setOnClickListener(this);
			// INVISIBLE rather than GONE keeps the right icon's space in the layout while hiding
			// it.
			customView.findViewById(R.id.right_icon).setVisibility(View.INVISIBLE);
			actionBar.setCustomView(customView);
		}
	}

	private void refreshViews() {
		// This local variable shadows the field of the same name; the field is updated only at the
		// end of the method.
		String deviceName = device.getCloudDevice().getName();
		//设备名称
		TextView deviceNameView = (TextView) findViewById(R.id.device_name_tv);
		deviceNameView.setText(deviceName);
		//设备mac地址
		TextView deviceMacView = (TextView) findViewById(R.id.device_mac_tv);
		if (deviceMac != null) {
			deviceMacView.setText(deviceMac.toUpperCase());
		}
		//设备的版本号信息
		TextView deviceVersionView = (TextView) findViewById(R.id.device_version_tv);
		UpCloudDeviceSmartLinkVersion version = device.getCloudDevice().getVersion().getSmartlink();
		// Shown as "hardware/software", for example "H1/S2" when the two getters return "H1" and
		// "S2".
		deviceVersionView.setText(version.getHardware()+"/"+version.getSoftware());
		//设备城市判断
		String cityCode = ((AirDevice)device).getCityCode3();
		WeatherPointRecord weatherPointRecord = DatabaseManager.getInstance(this).findCityByCode(cityCode);
		deviceCityView = (TextView) findViewById(R.id.device_city_tv);
		// The label joins the record's getLongitude() and getPointName() values with two spaces.
		String deviceCityName = weatherPointRecord.getLongitude();
		String deviceCity = weatherPointRecord.getPointName();
		// When the receiver has already put a new city in the label, the database value is not
		// written over it. Instead both fields are cleared once, so the next refresh shows the
		// database value again. For example, after a broadcast with new_city "A", the first
		// refresh leaves the label alone and resets newCity to "", and the second refresh writes
		// the stored city.
		if(TextUtils.isEmpty(newCity)&&TextUtils.isEmpty(newCityName)){
			deviceCityView.setText(deviceCityName + "  " + deviceCity);
		}else{
			newCity="";
			newCityName="";
		}
		//设备的型号结构
		String modelCode = device.getCloudDevice().getProductModel();
		TextView deviceModelCode = (TextView) findViewById(R.id.device_type_tv);
		deviceModelCode.setText(modelCode);
		TextView deviceClassView = (TextView) findViewById(R.id.device_class_tv);
		// The first matching instanceof wins; a device matching none of these types keeps its
		// previous class label and deviceTypeName.
		if (device instanceof AirConditioner) {
			deviceClassView.setText(((AirConditioner) device).getClassInfo().getName());
			deviceTypeName = "空调";
		}else if (device instanceof AmcDevice){
			deviceClassView.setText(((AmcDevice) device).getClassInfo().getName());
			deviceTypeName = "空气魔方";
		}else if(device instanceof DapDevice){
			deviceClassView.setText(((DapDevice) device).getClassInfo().getName());
			deviceTypeName = "桌面净化器";
		}else if (device instanceof ApDevice) {
			deviceClassView.setText(((ApDevice) device).getClassInfo().getName());
			deviceTypeName = "空气净化器";
		}else if (device instanceof AmpDevice){
			deviceClassView.setText(((AmpDevice) device).getClassInfo().getName());
			deviceTypeName = "净化魔方";
		} else if (device instanceof AmcMBDevice) {
			deviceClassView.setText(((AmcMBDevice) device).getClassInfo().getName());
			deviceTypeName = "母婴净化器";
		} else if (device instanceof FamDevice) {
			deviceClassView.setText(((FamDevice) device).getClassInfo().getName());
			deviceTypeName = getString(R.string.string_fresh_air_machine);
		} else if (device instanceof AdhDevice) {
			deviceClassView.setText(((AdhDevice) device).getClassInfo().getName());
			deviceTypeName = getString(R.string.string_air_dehumidifier);
		} else if (device instanceof AdDevice) {
			deviceClassView.setText(((AdDevice) device).getClassInfo().getName());
			deviceTypeName = getString(R.string.string_air_detector);
		} else if (device instanceof ThcAirDevice) {
			deviceClassView.setText(((ThcAirDevice) device).getClassInfo().getName());
			deviceTypeName = getString(R.string.device_10);
		}

		this.deviceName = deviceName;
	}

	private void requestUnbind() {
		String userId = AppPreferences.getInstance(this).getUserId();
		String deviceId = device.getCloudDevice().getId();
		// The callback handles the server reply; the loading dialog from unbindDevice is dismissed
		// on both success and failure.
		deviceManager.unbindDevice(userId, deviceId, new IUiCallback() {
			@Override
			public void onSuccess(Object object) {
				// 请求解绑成功
				BaseBResult data = (BaseBResult) object;
				handleUnbindResult(data);
			}

			public void handleUnbindResult(BaseBResult baseBResult) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				// Only the return code "00000" counts as success; any other code is turned into a
				// message by ManagerError.
				boolean success = "00000".equals(baseBResult.getRetCode());
				if (success) {
						// Class and city code are saved before the broadcasts go out, while the
						// device object is still held by this page.
						updateDeviceInfo(((AirDevice) device).getClassInfo(), ((AirDevice) device).getCityCode3());
						Toast.makeText(ControlDevicesInformationActivity.this, "设备解除绑定成功！", Toast.LENGTH_SHORT).show();
						sendBroadcast(new Intent("com.haieruhom.ACTION.device_changed"));
						Intent intent = new Intent("com.haieruhom.ACTION.unbind_device_success");
						intent.putExtra("mac", deviceMac);
						sendBroadcast(intent);
						// With TYPE_HOME the home page is started on top and this activity is not
						// finished; with any other entry type the page just closes.
						if(enterType==TYPE_HOME) {
							startActivity(new Intent(ControlDevicesInformationActivity.this, HomeMainActivity.class));
						}else {
							finish();
						}
				} else {
					String errorInfo = ManagerError.getErrorInfo(ControlDevicesInformationActivity.this, baseBResult.getRetCode());
					Toast.makeText(ControlDevicesInformationActivity.this, errorInfo, Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onFailure(BaseException e) {
				if (loadingDialog != null && loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
				// Network or request failures use the exception's code in the same error lookup
				// used for a rejected return code.
				String errorInfo = ManagerError.getErrorInfo(ControlDevicesInformationActivity.this, e.getCode());
				Toast.makeText(ControlDevicesInformationActivity.this, errorInfo, Toast.LENGTH_SHORT).show();
			}

		});
	}

	//设置设备分类信息
	private void bindClassInfo(UpDevice device, ClassInfo classInfo) {
		// Does nothing if either argument is null; otherwise the class is set in memory only.
		if (classInfo != null && device != null) {
					((AirDevice) device).setClassInfo(classInfo);
		}
	}

	//解绑设备弹窗
	void showUnbindDialog() {
		EventReporter.reportClick(this, "1001005114");
		DialogFactory dialogFactory = new DialogFactory(this);
		// Closes any dialog still open, so at most one unbind dialog is held at a time.
		if (unbindDialog != null) {
			unbindDialog.dismiss();
			unbindDialog = null;
		}
		unbindDialog = dialogFactory.createTwoButtonDialog(R.string.hint_str, R.string.unbind_hint_str, R.string.btn_str_ok, R.string.btn_str_cancel, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The confirm button clears the reference before unbindDevice starts, so a later
				// showUnbindDialog finds no stale dialog.
				if (unbindDialog != null) {
					unbindDialog.dismiss();
					unbindDialog = null;
				}
				unbindDevice();
				EventReporter.reportClick(ControlDevicesInformationActivity.this, "1004004106");
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (unbindDialog != null) {
					unbindDialog.dismiss();
					unbindDialog = null;
				}
			}
		});
		// Tapping outside does not close the dialog; it closes only through one of the two
		// buttons.
		unbindDialog.setCanceledOnTouchOutside(false);
		unbindDialog.show();
	}

	//更新设备信息
	private void updateDeviceInfo(ClassInfo classInfo, String cityCode) {
		// Nothing is saved unless there is a class and a non-empty city code.
		if (classInfo != null && !TextUtils.isEmpty(cityCode)) {
			HueBindRecord hueBridge = new HueBindRecord();
			// The HueBindRecord fields are reused: the class id goes into the bridge name field,
			// the city code into the bridge IP field, and the bind time is set to 0.
			hueBridge.setBridgeName(classInfo.getId());
			hueBridge.setBridgeIp(cityCode);
			hueBridge.setBindTime(0L);
			// insertOrReplace overwrites a stored record with the same key instead of adding a
			// duplicate.
			DatabaseManager.getInstance(this).getDaoSession().getHueBindRecordDao().insertOrReplace(hueBridge);
		}
	}
	private BroadcastReceiver locationReceiver=new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent!=null){
				String city=intent.getStringExtra("new_city");
				String cityName = intent.getStringExtra("cityName");
				// Empty or missing extras leave the previous values in place, so a broadcast
				// carrying only one extra keeps the other value.
				if(!TextUtils.isEmpty(city)) {
					newCity=city;
				}
				if(!TextUtils.isEmpty(cityName)){
					newCityName=cityName;
				}
				// Redraws only when the broadcast carries at least one value. For example,
				// new_city "A" with no cityName shows "A  " followed by whatever newCityName held
				// before.
				if(!TextUtils.isEmpty(city)||!TextUtils.isEmpty(cityName)){
					deviceCityView.setText(newCity+"  "+newCityName);
				}
			}
		}
	};
}
