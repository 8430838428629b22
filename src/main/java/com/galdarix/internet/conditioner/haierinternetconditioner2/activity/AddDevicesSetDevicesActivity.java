/*
 * Screen that turns the uSDK devices found earlier in the add-device flow into Device records and
 * binds them to the user's account under a chosen name, group and city. initData shows the loading
 * dialog and starts location; getCity waits about three seconds on a worker thread, then
 * initViewData runs on the UI thread to build bindDeviceList. The name, group and city pickers
 * return through onActivityResult and update shared fields or every entry of bindDeviceList.
 * doNext validates, copies the city into every device and runs BindDeviceTask, whose "ERROR_OK"
 * result opens the finish screen and closes the whole flow. deviceType, city, bindDeviceList and
 * currentDeviceIndex are shared across all of these steps.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.internet.conditioner.haierinternetconditioner2.Const;
import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.Device;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceAttribute;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceLocation;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSctx;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSettings;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceStatus;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceType;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceVersion;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.LocalGroupBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.SmartLinkVersion;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.db.TCity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.BindDeviceRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.UpdateDeviceRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.BindDeviceResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.UpdateDeviceResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.db.HaierAirDBUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirAsyncTask;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirNetLib;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.LoadingDialog;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.RunningDataUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.galdarix.uhome.usdk.api.uSDKDeviceTypeConst;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.httpclient.core.HaierNetException;
import com.iss.httpclient.core.HttpRequestException;
import com.iss.view.common.ToastAlone;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONException;

/**
 * 添加设备之后，需要配置设备的相关参数的界面。
 * 		界面会显示：设备名称，设备组，城市。
 */
public class AddDevicesSetDevicesActivity extends BaseActivity {

	/**
	 * Shown while location runs; dismissed after the three-second wait in getCity, by
	 * UpdateDeviceTask after the last device, or in onDestroy.
	 */
	private LoadingDialog loadingDialog;
	// 添加空调的行
	private LinearLayout linearLayout_addDevices_setDevices_airCondtionSelectView;
	private TextView textView_addDevices_setDevices_deviceName;// 设备名称
	private ImageView imageView_addDevices_setDevices_listItem_lishiSelectedFlag;// 立式机型选中标示
	private ImageView imageView_addDevices_setDevices_listItem_guashiSelectedFlag;// 挂式机型选中标示
	private TextView textView_addDevices_setDevices_city;// 城市
	private TextView textView_addDevices_setDevices_infoBottom;// 底部文本
	private TextView textView_addDevices_setDevices_cityLeftInfo;// 城市左侧文本
	private TextView textView_addDevices_setDevices_group;// 设备组

	/**
	 * Group picked by the user; the value "My Home" in both name and id marks the default group,
	 * which requestBindDevices sends as null.
	 */
	private String groupNameString;
	private String groupIdString;
	
	/**
	 * Name typed in InputTextActivity; changeDeviceName copies it into every device in
	 * bindDeviceList.
	 */
	private String deviceNameString;
	private ImageView imageView_addDevices_setDevices_listItem_chuangzhishiSelectedFlag;
	private ImageView imageView_addDevices_setDevices_listItem_diaoluojiSelectedFlag;
	private ImageView imageView_addDevices_setDevices_listItem_fengguanjiSelectedFlag;
	private ImageView imageView_addDevices_setDevices_listItem_qianrujiSelectedFlag;
	/**
	 * Type code taken from the "device_type" extra (112 when absent). Choosing an air-conditioner
	 * form through selectDevice changes it, and getCurrentModeString reads it.
	 */
	private int deviceType;
	/**
	 * City shown on screen. It starts as the located city matched against the local database and
	 * can be replaced by SelectCityActivity.
	 */
	private TCity city;
	/**
	 * Devices passed in through the "device_obj" extra, read again each time initViewData runs.
	 */
	private ArrayList<uSDKDevice> uDeviceList;
	/**
	 * Records sent in the bind request, one per non-null uSDKDevice. It stays null until
	 * initViewData runs, so picking a name or form before the location wait ends changes no
	 * device.
	 */
	private ArrayList<Device> bindDeviceList;

	/**
	 * Position of the device whose attributes are handled next. UpdateDeviceTask advances it, and
	 * a new city or form choice resets it to 0.
	 */
	private int currentDeviceIndex=0;//当前设备的index
	/**
	 * When true, UpdateDeviceTask closes the flow after handling the last device.
	 */
	private boolean isSetDeviceLast = false;//是否是最后一个设备
	/**
	 * Handles the three pickers, keyed by request codes 304 (name), 303 (group) and 302 (city).
	 * Any result other than RESULT_OK leaves all state unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 304://edit name
				// A missing Intent gives an empty name, which changeDeviceName still applies to
				// every device.
				deviceNameString = (data==null)?"":data.getStringExtra("input_text");
				changeDeviceName();
				break;
			case 303://select device group
				String tempString = data==null?"":data.getStringExtra("devices_groupName");
				// Both the literal "My Home" and the localized system group name count as the
				// default group.
				if (!"My Home".equals(tempString) && !getString(R.string.string_general_sys_group_name).equals(tempString)) {
					groupNameString = tempString;
					groupIdString = data==null?null:data.getStringExtra("devices_groupId");
					textView_addDevices_setDevices_group.setText(tempString);
				}else {
					groupNameString = "My Home";
					groupIdString = "My Home";
					textView_addDevices_setDevices_group.setText(R.string.string_general_sys_group_name);
				}
				break;
			case 302://select city
				// A null Intent or a missing "_city" extra leaves city null, and then nothing else
				// in this branch runs.
				city = data!=null?(TCity) data.getSerializableExtra("_city"):null;
				if (city != null) {
					Log.e("onActivityResult", "areaid="+city.areaid);
					Log.e("onActivityResult", city.toString());
					// The picked city's coordinates are replaced with the phone's last known
					// position from HaierApplication, not a position of the chosen city.
					city.latitude = String.valueOf(HaierApplication.currentLatitude);
					city.longitude = String.valueOf(HaierApplication.currentLongitude);
					// Restarts the per-device walk from the first device. The new city only
					// reaches the devices when doNext calls changeCityInfo.
					currentDeviceIndex = 0;
					isSetDeviceLast = false;
					changeAllDeviceAttr(getString(R.string.string_dialog_body));
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_devices_set_devices);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Matches pageEnd in onPause under the same page label, so analytics time this screen
		// while it is visible.
		UmengUtils.pageStart(this, "添加空调");
	}
	@Override
	protected void onPause() {
		super.onPause();
		UmengUtils.pageEnd(this, "添加空调");
	}
	@Override
	protected void setListener() {
	}
	
	/**
	 * Routes taps on each row and on its text and flag views to the same action. Each
	 * air-conditioner form row selects its type code and then refreshes the city label from the
	 * first device.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_backTitle_back:
			// The back button closes every activity registered for the add flow, not only this
			// one.
			closeActivity();
			break;
		case R.id.linearLayout_addDevices_setDevices_editName:
		case R.id.textView_addDevices_setDevices_deviceName:
			editName();
			break;
		case R.id.linearLayout_addDevices_setDevices_listItem_guashi:
		case R.id.textView_addDevices_setDevices_listItem_guashi:
		case R.id.imageView_addDevices_setDevices_listItem_guashiSelectedFlag:
			// 112 is the wall-mounted form; it is mapped to attribute "02" in selectDevice.
			selectDevice(112);
			currentDeviceIndex=0;
			changeAllDeviceAttr();
			break;
		case R.id.linearLayout_addDevices_setDevices_listItem_lishi:
		case R.id.textView_addDevices_setDevices_listItem_lishi:
		case R.id.imageView_addDevices_setDevices_listItem_lishiSelectedFlag:
			selectDevice(111);
			currentDeviceIndex=0;
			changeAllDeviceAttr();
			break;
			
		case R.id.linearLayout_addDevices_setDevices_listItem_chuangzhishi:
		case R.id.textView_addDevices_setDevices_listItem_chuangzhishi:
		case R.id.imageView_addDevices_setDevices_listItem_chuangzhishiSelectedFlag:
			selectDevice(116);
			currentDeviceIndex=0;
			changeAllDeviceAttr();
			break;
		case R.id.linearLayout_addDevices_setDevices_listItem_diaoluoji:
		case R.id.textView_addDevices_setDevices_listItem_diaoluoji:
		case R.id.imageView_addDevices_setDevices_listItem_diaoluojiSelectedFlag:
			selectDevice(117);
			currentDeviceIndex=0;
			changeAllDeviceAttr();
			break;
		case R.id.linearLayout_addDevices_setDevices_listItem_fengguanji:
		case R.id.textView_addDevices_setDevices_listItem_fengguanji:
		case R.id.imageView_addDevices_setDevices_listItem_fengguanjiSelectedFlag:
			selectDevice(118);
			currentDeviceIndex=0;
			changeAllDeviceAttr();
			break;
		case R.id.linearLayout_addDevices_setDevices_listItem_qianruji:
		case R.id.textView_addDevices_setDevices_listItem_qianruji:
		case R.id.imageView_addDevices_setDevices_listItem_qianrujiSelectedFlag:
			selectDevice(119);
			currentDeviceIndex=0;
			changeAllDeviceAttr();
			break;
		case R.id.linearLayout_addDevices_setDevices_selectCity:
		case R.id.textView_addDevices_setDevices_cityLeftInfo:
		case R.id.textView_addDevices_setDevices_city:
			selectCity();
			break;
		case R.id.linearLayout_addDevices_setDevices_selectGroup:
		case R.id.textView_addDevices_setDevices_selectGroup:
		case R.id.textView_addDevices_setDevices_group:
			selectDevicesGroup();
			break;
			
		case R.id.button_addDevices_setDevices_nextStep:
			doNext();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Dismissing first keeps the loading dialog from staying attached to the window of the
		// destroyed activity.
		disimissLoaddingDialog();
		super.onDestroy();
	}
	@Override
	protected void initView() {
		imageView_addDevices_setDevices_listItem_lishiSelectedFlag = (ImageView) findViewById(R.id.imageView_addDevices_setDevices_listItem_lishiSelectedFlag);
		imageView_addDevices_setDevices_listItem_guashiSelectedFlag = (ImageView) findViewById(R.id.imageView_addDevices_setDevices_listItem_guashiSelectedFlag);
		
		imageView_addDevices_setDevices_listItem_chuangzhishiSelectedFlag = (ImageView) findViewById(R.id.imageView_addDevices_setDevices_listItem_chuangzhishiSelectedFlag);
		imageView_addDevices_setDevices_listItem_diaoluojiSelectedFlag = (ImageView) findViewById(R.id.imageView_addDevices_setDevices_listItem_diaoluojiSelectedFlag);
		imageView_addDevices_setDevices_listItem_fengguanjiSelectedFlag = (ImageView) findViewById(R.id.imageView_addDevices_setDevices_listItem_fengguanjiSelectedFlag);
		imageView_addDevices_setDevices_listItem_qianrujiSelectedFlag = (ImageView) findViewById(R.id.imageView_addDevices_setDevices_listItem_qianrujiSelectedFlag);
		
		textView_addDevices_setDevices_deviceName = (TextView) findViewById(R.id.textView_addDevices_setDevices_deviceName);
		textView_addDevices_setDevices_city = (TextView) findViewById(R.id.textView_addDevices_setDevices_city);
		textView_addDevices_setDevices_infoBottom = (TextView) findViewById(R.id.textView_addDevices_setDevices_infoBottom);
		textView_addDevices_setDevices_cityLeftInfo = (TextView) findViewById(R.id.textView_addDevices_setDevices_cityLeftInfo);
		textView_addDevices_setDevices_group = (TextView) findViewById(R.id.textView_addDevices_setDevices_group);//device group 
		linearLayout_addDevices_setDevices_airCondtionSelectView = (LinearLayout) findViewById(R.id.linearLayout_addDevices_setDevices_airCondtionSelectView);
	}


	@Override
	protected void initData() {
		//友盟计数
		MobclickAgent.onEvent(this, "softAPConfig_pv_count");
		// Defaults to the wall-mounted air conditioner (112) when the caller passes no type.
		deviceType = getIntent().getIntExtra("device_type", 112);
		// Lays out the title and labels for the type before any device data exists, with an empty
		// device name.
		showDeviceView(deviceType);
		//定位
		if (null == loadingDialog) {
			loadingDialog = new LoadingDialog(this);
			loadingDialog.setCancelable(true);
		}
		// Any failure while showing the dialog is only printed, so location and getCity still
		// start.
		try {
			if (!loadingDialog.isShowing()) {
				loadingDialog.show(getString(R.string.string_get_location_message));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Location must be started before getCity, because getCity reads the result after its
		// fixed wait.
		HaierApplication.getIntenst().startLocation();
		getCity();
	}
	
	/**
	 * Waits about three seconds on a new thread for a location fix, then hands off to initViewData
	 * and stops location. No callback is used, so a fix that arrives after the wait is not used on
	 * this pass.
	 */
	public void getCity() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				//延时3秒检测定位结果
				for (int i = 0; i < 3000; i+=1000) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// Runs on the worker thread, before the UI work is posted.
				disimissLoaddingDialog();
				// initViewData only posts its work to uiHandler, so the stopLocation call below
				// can run before or after that work.
				initViewData();
				//停止定位
				HaierApplication.getIntenst().stopLocation();
			}
		}).start();
	}
	
	/**
	 * Builds bindDeviceList and fills the screen on the UI thread, by posting a runnable to
	 * uiHandler. It runs once getCity's wait has ended.
	 */
	public void initViewData() {
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				city = HaierApplication.getIntenst().getCurrentCity();//获取定位的城市信息
				if (city != null && !TextUtils.isEmpty(city.namecn)) {
					// The located city is replaced by the database row with the same Chinese name,
					// so city carries that row's areaid for the bind request.
					city = HaierAirDBUtil.getCityByNameCN(AddDevicesSetDevicesActivity.this,	city.namecn);
				}
				if (city != null ) {
					if (Const.CHINSES_LANGUAGE.equals(HaierApplication.getIntenst().getLanguage())) {
						textView_addDevices_setDevices_city.setText(city.namecn);
					}else {
						textView_addDevices_setDevices_city.setText(city.nameen);
					}
				}
				// 获取待绑定的设备列表
				uDeviceList = (ArrayList<uSDKDevice>) getIntent().getSerializableExtra("device_obj");
				deviceType = getIntent().getIntExtra("device_type", 112);
				// Local copy of the type. It is not reset for each device, so a device whose
				// reported type name matches no branch keeps the type worked out for the previous
				// device.
				int type = deviceType;
				if (uDeviceList != null && uDeviceList.size() > 0) {
					int n = uDeviceList.size();
					//为了设置一个不重复的默认名称
					ArrayList<LocalGroupBean> groupBeans = HaierApplication.getIntenst().getDeviceGroupArrayList();
					HashSet<String> userDevicesNameHashSet = new HashSet<String>();
					if (groupBeans != null) {
						for (LocalGroupBean localGroupBean : groupBeans) {
							if (localGroupBean != null && localGroupBean.deviceSettings != null) {
								for (DeviceSettings deviceSettings : localGroupBean.deviceSettings) {
									if (deviceSettings != null && deviceSettings.device != null && !TextUtils.isEmpty(deviceSettings.device.name)) {
										userDevicesNameHashSet.add(deviceSettings.device.name);
									}
								}
							}
						}
					}
					
					bindDeviceList = new ArrayList<Device>();//初始化绑定设备列表中的内容
					// New devices start in the default group, using the same sentinel as
					// onActivityResult.
					groupNameString = "My Home";
					groupIdString = "My Home";
					textView_addDevices_setDevices_group.setText(R.string.string_general_sys_group_name);
					for (int i=0; i < n; i++) {
						uSDKDevice uDevice = uDeviceList.get(i);
						if (uDevice != null) {
							Device device = new Device();
							//判断城市
							if (city != null) {
								// 城市
								device.location = new DeviceLocation(city.longitude,city.latitude,city.areaid);
								device.cityId = city.areaid;
							}
							//mac地址
							String macString = uDevice.getDeviceMac();
							if (macString != null) {
								// Removes both separators, so "AC:CF-23" becomes "ACCF23". The
								// result is used as both id and mac.
								macString = macString.replaceAll(":", "");
								macString = macString.replace("-", "");
								device.id = macString;
								device.mac = macString;
							}
							//设备状态
							DeviceStatus status;
							// Online only when the SDK reports STATUS_ONLINE; every other status
							// is stored as offline.
							status = new DeviceStatus(uDevice.getStatus() == uSDKDeviceStatusConst.STATUS_ONLINE);
							device.status = status;
							//设备版本号
							device.version = new DeviceVersion(uDevice.getEProtocolVer(),
									new SmartLinkVersion(uDevice.getSmartLinkSoftwareVersion(), 
											uDevice.getSmartLinkHardwareVersion(), 
											uDevice.getSmartLinkDevfileVersion(),
											uDevice.getSmartLinkPlatform()));
							
							uSDKDeviceTypeConst typeConst = uDevice.getType();
							if (typeConst != null ) {
								Log.e(AddDevicesSetDevicesActivity.class.getSimpleName(), typeConst.name());
								// Only when the page type is an air conditioner (111, 112,
								// 116-119) or a purifier (113, 121) is the code refined from the
								// SDK's type name. Other page types keep their code.
								switch (type) {
								case 111:
								case 112:
								case 116:
								case 117:
								case 118:
								case 119:
									if("SPLIT_AIRCONDITION".equals(typeConst.name())){//壁挂机类型
										type = 112;
									}
									if("PACKAGE_AIRCONDITION".equals(typeConst.name())){//柜机类型
										type = 111;
									}
									if("DIAOLUOJI_AIRCONDITION".equals(typeConst.name())){//吊顶机类型
										type = 117;
									}
									if("CHUANGZHISHI_AIRCONDITION".equals(typeConst.name())){//窗式机
										type = 116;
									}
									if("FENGGUANJI_AIRCONDITION".equals(typeConst.name())){//风管机
										type = 118;
									}
									if("QIANRUJI_AIRCONDITION".equals(typeConst.name())){//嵌入机
										type = 119;
									}
									break;
								case 113:
								case 121:
									if("AIR_PURIFIER".equals(typeConst.name())){//净化器类型
										type = 113;
										// A purifier whose type identifier equals this exact
										// string is treated as the 121 model; every other purifier
										// stays 113.
										if ("111c120024000810210100118999960000000000000000000000000000000000".equals(uDevice.getTypeIdentifier())) {
											type = 121;
										}
									}
									break;
								default:
									break;
								}							
							}
							
							//设备类型
							String defString = null;
							// Fills the server type id, attribute code and default name for the
							// resolved type. A code that matches no branch leaves type and attrs
							// unset and defString null, so no unique-name step follows.
							if (type == 112) {
								device.attrs = new DeviceAttribute("", "02");
								device.type = new DeviceType("2", "subType", "specialCode", uDevice.getTypeIdentifier());
								defString = getString(R.string.string_general_haier_airCondtion);
								device.name = defString;
							}else if (type == 111) {
								device.type = new DeviceType("3", "subType", "specialCode", uDevice.getTypeIdentifier());
								device.attrs = new DeviceAttribute("", "03");
								defString =getString(R.string.string_general_haier_airCondtion);
								device.name =defString;
							}else if (type == 116 || type == 117 || type == 118 || type == 119) {
								device.type = new DeviceType("2", "subType", "specialCode", uDevice.getTypeIdentifier());
								// Uses the page-level deviceType, not the local type. The
								// selectDevice(deviceType) call at the end replaces these attrs in
								// any case.
								device.attrs = new DeviceAttribute("", getCurrentModeString());
								defString = getString(R.string.string_general_haier_airCondtion);
								device.name = defString;
							}else if (type == 113) {
								device.type = new DeviceType("33", "subType", "specialCode", uDevice.getTypeIdentifier());
								device.attrs = new DeviceAttribute("", "33");
								defString = getString(R.string.string_general_haier_jinghuaqi);
								device.name = defString;
							}else if (type == 121) {// W300净化器
								device.type = new DeviceType("33",
										"subType", 
										"specialCode",
										uDevice.getTypeIdentifier());
								device.attrs = new DeviceAttribute("", "33");
								defString = getString(R.string.string_general_haier_jinghuaqi);
								device.name = defString;
							} else if (type == 114
									|| type == 122
									|| type == 123) {
								device.type = new DeviceType("33", "subType", 
										"specialCode",uDevice.getTypeIdentifier());
								device.attrs = new DeviceAttribute("", "34");
								defString = getString(R.string.string_general_haier_sanheyi);
								device.name = defString;
							}else if (type == 115) {
								device.type = new DeviceType("33", "subType", 
										"specialCode","01c1200240008100c100000000000000");
								device.attrs = new DeviceAttribute("", "35");
								defString = getString(R.string.string_general_haier_airCondtion_desktop);
								device.name = defString;
							}
							//判断设备名称 是否重复
							if (!TextUtils.isEmpty(defString) && userDevicesNameHashSet.contains(defString)) {
								int deviceCount = 1;
								String tempString = defString+deviceCount;
								while (userDevicesNameHashSet.contains(tempString)) {
									deviceCount++;
									tempString = defString+deviceCount;
								}
								device.name = tempString;
							}							
							bindDeviceList.add(device);
						}
					}
				}
				
				// Sets the title, labels and default name text for the page type. The row of form
				// choices shows only for air-conditioner codes.
				if (deviceType==113 
						|| deviceType == 121
						) {
					((TextView) findViewById(R.id.textView_backTitle_centerText)).setText(R.string.string_addDevices_setDevices_title_jinghuaqi);
					linearLayout_addDevices_setDevices_airCondtionSelectView.setVisibility(View.GONE);
					textView_addDevices_setDevices_cityLeftInfo.setText(R.string.string_addDevices_setDevices_infoInCity_jinghuaqi);
					textView_addDevices_setDevices_deviceName.setText(R.string.string_addDevices_setDevices_defaultName_jinghuaqi);
					textView_addDevices_setDevices_infoBottom.setText(R.string.string_addDevices_setDevices_infoBottom_jinghuaqi);
				} else if (deviceType == 114
						|| deviceType == 122 
						|| deviceType == 123) {
					((TextView) findViewById(R.id.textView_backTitle_centerText)).setText(R.string.string_addDevices_setDevices_title_sanheyi);
					linearLayout_addDevices_setDevices_airCondtionSelectView.setVisibility(View.GONE);
					textView_addDevices_setDevices_cityLeftInfo.setText(R.string.string_addDevices_setDevices_infoInCity_sanheyi);
					textView_addDevices_setDevices_deviceName.setText(R.string.string_addDevices_setDevices_defaultName_sanheyi);
					textView_addDevices_setDevices_infoBottom.setText(R.string.string_addDevices_setDevices_infoBottom_sanheyi);
				} else if(deviceType == 115){
					((TextView) findViewById(R.id.textView_backTitle_centerText)).setText(R.string.string_addDevices_setDevices_title_ariCondtion_desktop);
					linearLayout_addDevices_setDevices_airCondtionSelectView.setVisibility(View.GONE);
					textView_addDevices_setDevices_cityLeftInfo.setText(R.string.string_addDevices_setDevices_infoInCity_airCondition_desktop);
					textView_addDevices_setDevices_deviceName.setText(R.string.string_addDevices_setDevices_defaultName_airCondition_desktop);
					textView_addDevices_setDevices_infoBottom.setText(R.string.string_addDevices_setDevices_infoBottom_airCondition_desktop);
			
				} else {
					((TextView) findViewById(R.id.textView_backTitle_centerText)).setText(R.string.string_addDevices_setDevices_title_ariCondtion);
					linearLayout_addDevices_setDevices_airCondtionSelectView.setVisibility(View.VISIBLE);
					textView_addDevices_setDevices_cityLeftInfo.setText(R.string.string_addDevices_setDevices_infoInCity_airCondition);
					textView_addDevices_setDevices_deviceName.setText(R.string.string_addDevices_setDevices_defaultName_airCondition);
					textView_addDevices_setDevices_infoBottom.setText(R.string.string_addDevices_setDevices_infoBottom_airCondition);
				}
				// The label's default text becomes the editable name, but the devices keep their
				// generated names until the user edits the name.
				deviceNameString = textView_addDevices_setDevices_deviceName.getText().toString();		
				
				// Applies the page type's attribute code to every new device and marks its form
				// row, replacing the attrs chosen in the loop.
				selectDevice(deviceType);
				changeAllDeviceAttr();
			}
		});

	}
	
	/**
	 * Chooses the title, labels and row visibility from the deviceType field. It clears the name
	 * label, so deviceNameString is empty until initViewData fills it.
	 */
	private void showDeviceView(int type) {
		if (deviceType==113 
				|| deviceType == 121
				) {
			((TextView) findViewById(R.id.textView_backTitle_centerText)).setText(R.string.string_addDevices_setDevices_title_jinghuaqi);
			linearLayout_addDevices_setDevices_airCondtionSelectView.setVisibility(View.GONE);
			textView_addDevices_setDevices_cityLeftInfo.setText(R.string.string_addDevices_setDevices_infoInCity_jinghuaqi);
			textView_addDevices_setDevices_deviceName.setText("");
			textView_addDevices_setDevices_infoBottom.setText(R.string.string_addDevices_setDevices_infoBottom_jinghuaqi);
		} else if (deviceType == 114 
				|| deviceType == 122 
				|| deviceType == 123) {
			((TextView) findViewById(R.id.textView_backTitle_centerText)).setText(R.string.string_addDevices_setDevices_title_sanheyi);
			linearLayout_addDevices_setDevices_airCondtionSelectView.setVisibility(View.GONE);
			textView_addDevices_setDevices_cityLeftInfo.setText(R.string.string_addDevices_setDevices_infoInCity_sanheyi);
			textView_addDevices_setDevices_deviceName.setText("");
			textView_addDevices_setDevices_infoBottom.setText(R.string.string_addDevices_setDevices_infoBottom_sanheyi);
		} else if(deviceType == 115){
			((TextView) findViewById(R.id.textView_backTitle_centerText)).setText(R.string.string_addDevices_setDevices_title_ariCondtion_desktop);
			linearLayout_addDevices_setDevices_airCondtionSelectView.setVisibility(View.GONE);
			textView_addDevices_setDevices_cityLeftInfo.setText(R.string.string_addDevices_setDevices_infoInCity_airCondition_desktop);
			textView_addDevices_setDevices_deviceName.setText("");
			textView_addDevices_setDevices_infoBottom.setText(R.string.string_addDevices_setDevices_infoBottom_airCondition_desktop);
	
		} else {
			((TextView) findViewById(R.id.textView_backTitle_centerText)).setText(R.string.string_addDevices_setDevices_title_ariCondtion);
			linearLayout_addDevices_setDevices_airCondtionSelectView.setVisibility(View.VISIBLE);
			textView_addDevices_setDevices_cityLeftInfo.setText(R.string.string_addDevices_setDevices_infoInCity_airCondition);
			textView_addDevices_setDevices_deviceName.setText("");
			textView_addDevices_setDevices_infoBottom.setText(R.string.string_addDevices_setDevices_infoBottom_airCondition);
		}
		deviceNameString = textView_addDevices_setDevices_deviceName.getText().toString();
	}
	/**
	 * 修改城市的信息
	 */
	private void changeCityInfo() {
		// Requires city to be non-null; doNext checks this before calling.
		if (bindDeviceList != null && bindDeviceList.size() > 0) {
			for (int i = 0; i < bindDeviceList.size(); i++) {
				bindDeviceList.get(i).location = new DeviceLocation(city.longitude, city.latitude, city.areaid);
				bindDeviceList.get(i).cityId = city.areaid;;
			}
		}
	}
	/**
	 * Safe to call when the dialog was never created or is already closed.
	 */
	public void disimissLoaddingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
	
	/**
	 * 同步修改设备的名称
	 */
	private void changeDeviceName() {
		// The label changes only when devices exist. An edit made before initViewData has run
		// updates neither the label nor any device.
		if (bindDeviceList != null) {
			textView_addDevices_setDevices_deviceName.setText(deviceNameString);
			for (Device device : bindDeviceList) {
				if (device != null) {
					device.name = deviceNameString;
				}
			}
		}

	}
	
	/**
	 * 绑定设备
	 */
	private void requestBindDevices() {
		if (isNetWorkCanUsed(true)) {
			String tempGroupIdString = null;
			String tempGroupNameString = null;
			// Sends null group id and name for the default group, whether it is marked by the
			// sentinel or by the localized group name. Any other group is sent as picked.
			if (!(TextUtils.isEmpty(groupNameString) || 
					"My Home".equals(groupIdString) || "My Home".equals(groupNameString) || getString(R.string.string_general_sys_group_name).equals(groupNameString))) {
				tempGroupIdString = groupIdString;
				tempGroupNameString = groupNameString;
			}
			// Request信息设置
			BindDeviceRequest deviceRequest = new BindDeviceRequest(new BindDeviceRequest.BindDeviceDataBean(
					new DeviceSctx(Const.APP_ID, Const.APP_VERSION, ((HaierApplication)getApplication()).getClientId()), 
					new BindDeviceRequest.BindDeviceClassinfo(tempGroupIdString, tempGroupNameString), 
					new BindDeviceRequest.BindDeviceDeviceInfo(bindDeviceList)));
			// Only runs when the base class reports a usable network. The result is handled in
			// BindDeviceTask.onPostExecute.
			new BindDeviceTask(this).execute(deviceRequest);
		}
	}
	/**
	 * 显示当前城市
	 */
	private void changeAllDeviceAttr(String message){
		// Refreshes the city label in the app's language, but only while bindDeviceList has an
		// entry at currentDeviceIndex. With no devices, or after the last index, the label is left
		// as is.
		if (bindDeviceList != null && bindDeviceList.size() > currentDeviceIndex) {
			Device device = bindDeviceList.get(currentDeviceIndex);
			if (city != null ) {
				if (Const.CHINSES_LANGUAGE.equals(HaierApplication.getIntenst().getLanguage())) {
					textView_addDevices_setDevices_city.setText(city.namecn);
				}else {
					textView_addDevices_setDevices_city.setText(city.nameen);
				}
			}
		}

	}
	
	/**
	 * Called after a form choice, and by UpdateDeviceTask when more devices remain.
	 */
	private void changeAllDeviceAttr(){
		changeAllDeviceAttr(null);
	}
	
	/**
	 * Maps deviceType to the attribute code sent to the server, for example 117 gives "05" and 114
	 * gives "34". Any unlisted code, such as 120, falls back to "02".
	 */
	private String getCurrentModeString(){
		String modeString = "02";
		if (deviceType == 112) {
			modeString = "02";
		}else if (deviceType == 111) {
			modeString = "03";
		} else if (deviceType == 116) {
			modeString = "04";
		} else if (deviceType == 117) {
			modeString = "05";
		} else if (deviceType == 118) {
			modeString = "06";
		} else if (deviceType == 119) {
			modeString = "07";
		} else if (deviceType == 113
				|| deviceType == 121 ) {
			modeString = "33";
		} else if (deviceType == 115) {
			modeString = "35";
		} else if (deviceType == 122
				||	deviceType == 123
				||	deviceType == 114) {
			modeString = "34";
		}
		return modeString;
	}
	
	/**
	 * Does nothing when the device or the city is null. Otherwise it stamps the city id on the
	 * device and sends an update with the current mode and the city's location.
	 */
	private void requestChangeDeviceAttr(Device deviceBean){
		
		if (deviceBean != null && city != null) {
			deviceBean.cityId = city.areaid;
			DeviceAttribute attribute = new DeviceAttribute("", getCurrentModeString());
			new UpdateDeviceTask().execute(new UpdateDeviceRequest(new UpdateDeviceRequest.UpdateDeviceDataBean(
					deviceBean.id, 
					new DeviceSctx(Const.APP_ID, Const.APP_VERSION, HaierApplication.getIntenst().getClientId()), 
					attribute,
					new DeviceLocation(city.longitude, city.latitude, city.areaid))));
		}
	}
	
	
	/**
	 * Checks the group, then the name, then the city, stopping at the first missing one with a
	 * toast. Only then is the city copied into all devices and the bind sent.
	 */
	private void doNext(){
		
		// Group and name are read from the labels. A group label showing the system group name is
		// turned back into the default group by requestBindDevices.
		groupNameString = textView_addDevices_setDevices_group.getText().toString();
		if (TextUtils.isEmpty(groupNameString)) {
			ToastAlone.showToast(this, R.string.string_toast_addDevcies_cantNull_groupName, Toast.LENGTH_SHORT);
			return ;
		}
		
		deviceNameString = textView_addDevices_setDevices_deviceName.getText().toString();
		if (TextUtils.isEmpty(deviceNameString)) {
			ToastAlone.showToast(this, R.string.string_toast_addDevcies_cantNull_devcieName, Toast.LENGTH_SHORT);
			return ;
		}
		
		if (city == null) {
			ToastAlone.showToast(this, R.string.string_toast_selectCityFirst, Toast.LENGTH_SHORT);
			return ;
		}
		changeCityInfo();
		requestBindDevices();
	}
	
	/**
	 * Raises flags so the device list and pager screens reload. It then closes every activity
	 * registered during the add flow and finally this one.
	 */
	private void closeActivity(){
		SettingsManageDeviceListActivity.isNeedReloadGroup = true;
		RunningDataUtil.isNeedRefreshPagerViews = true;
		//把添加过程中的所有activity都关闭。
		RunningDataUtil.closeAllOpendActivity();
		finish();
	}
	
	/**
	 * Opens the text editor preset with the current name; the edited text returns under
	 * "input_text" with request code 304.
	 */
	private void editName(){
		Intent intent = new Intent(this, InputTextActivity.class);
		intent.putExtra("hint_info", getString(R.string.string_inputText_hintInputFiveMax));
		intent.putExtra("default_content_info", deviceNameString);
		intent.putExtra("left_info", getString(R.string.string_inputText_titleDevice));
		intent.putExtra("title", getString(R.string.string_inputText_titleDevice));
		intent.putExtra("title_right_text", getString(R.string.string_inputText_query));
		startActivityForResult(intent, 304);
	}

	/**
	 * Sets the attribute code for each device and, for air-conditioner forms, moves the selection
	 * flag and stores the new deviceType. These steps run inside the per-device loop, so with a
	 * null or empty list no flag moves and deviceType stays unchanged.
	 */
	private void selectDevice(int type){
		if (bindDeviceList != null) {
			for (Device device : bindDeviceList) {
				if (device != null) {
					switch (type) {
					case 112:
						device.attrs = new DeviceAttribute("", "02");
						hideAirCondtionRowFlags();
						deviceType = 112;
						imageView_addDevices_setDevices_listItem_guashiSelectedFlag.setVisibility(View.VISIBLE);
						break;
					case 111:
						device.attrs = new DeviceAttribute("", "03");
						hideAirCondtionRowFlags();
						deviceType = 111;
						imageView_addDevices_setDevices_listItem_lishiSelectedFlag.setVisibility(View.VISIBLE);
						break;
					case 113:
					case 121:
						// Purifier, three-in-one and desktop codes only change attrs; they neither
						// touch the form flags nor change deviceType.
						device.attrs = new DeviceAttribute("", "33");
						break;
					case 122:
					case 123:
					case 114:
						device.attrs = new DeviceAttribute("", "34");
						break;
					case 115:
						device.attrs = new DeviceAttribute("", "35");
						break;
					
					case 116:
						device.attrs = new DeviceAttribute("", "04");
						hideAirCondtionRowFlags();
						deviceType = 116;
						imageView_addDevices_setDevices_listItem_chuangzhishiSelectedFlag.setVisibility(View.VISIBLE);
						break;
						
					case 117:
						device.attrs = new DeviceAttribute("", "05");
						hideAirCondtionRowFlags();
						deviceType = 117;
						imageView_addDevices_setDevices_listItem_diaoluojiSelectedFlag.setVisibility(View.VISIBLE);
						break;
					case 118:
						device.attrs = new DeviceAttribute("", "06");
						hideAirCondtionRowFlags();
						deviceType = 118;
						imageView_addDevices_setDevices_listItem_fengguanjiSelectedFlag.setVisibility(View.VISIBLE);
						break;
					case 119:
						device.attrs = new DeviceAttribute("", "07");
						hideAirCondtionRowFlags();
						deviceType = 119;
						imageView_addDevices_setDevices_listItem_qianrujiSelectedFlag.setVisibility(View.VISIBLE);
						break;

					default:
						break;
					}
				}
			}
		}

	}
	
	
	/**
	 * 隐藏所有的行的标示为不可见
	 */
	private void hideAirCondtionRowFlags(){
		imageView_addDevices_setDevices_listItem_guashiSelectedFlag.setVisibility(View.GONE);
		imageView_addDevices_setDevices_listItem_lishiSelectedFlag.setVisibility(View.GONE);
		if (imageView_addDevices_setDevices_listItem_chuangzhishiSelectedFlag != null) {
			imageView_addDevices_setDevices_listItem_chuangzhishiSelectedFlag.setVisibility(View.GONE);
		}
		if (imageView_addDevices_setDevices_listItem_diaoluojiSelectedFlag != null) {
			imageView_addDevices_setDevices_listItem_diaoluojiSelectedFlag.setVisibility(View.GONE);
		}
		if (imageView_addDevices_setDevices_listItem_fengguanjiSelectedFlag != null) {
			imageView_addDevices_setDevices_listItem_fengguanjiSelectedFlag.setVisibility(View.GONE);
		}
		if (imageView_addDevices_setDevices_listItem_qianrujiSelectedFlag != null) {
			imageView_addDevices_setDevices_listItem_qianrujiSelectedFlag.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 选择设备组
	 */
	private void selectDevicesGroup(){
		// Passes the current name and group label; the choice returns with request code 303 under
		// "devices_groupName" and "devices_groupId".
		Intent intent = new Intent(this, DevicesGroupListActivity.class);
		intent.putExtra("device_name", textView_addDevices_setDevices_deviceName.getText().toString());
		intent.putExtra("group_name", textView_addDevices_setDevices_group.getText().toString());
		startActivityForResult(intent, 303);
	}
	
	/**
	 * 选择城市
	 */
	private void selectCity(){
		// The chosen city returns with request code 302 under the "_city" extra.
		Intent intent = new Intent(this, SelectCityActivity.class);
		startActivityForResult(intent, 302);
	}

	/**
	 * 绑定设备
	 */
	class BindDeviceTask extends HaierAirAsyncTask<BindDeviceRequest, String, BindDeviceResult> {
		public BindDeviceTask(Activity activity1) {
			super(activity1);
		}
		
		@Override
		protected BindDeviceResult doInBackground(BindDeviceRequest... params) {
			BindDeviceResult bindDeviceResult = null;
			// params[0] is read here, before the length check below.
			Log.e("BindDeviceRequest", "params" + params[0].toString());
			if (params != null && params.length > 0) {
				try {
					bindDeviceResult = HaierAirNetLib.getInstance(AddDevicesSetDevicesActivity.this.getApplicationContext()).bindDevice(params[0], HaierApplication.getIntenst().getUserId_2());
				}catch (HttpRequestException e) {
					// A transport failure is reported as a HaierNetException with code "40000002".
					showNetErrorMessage(new HaierNetException("40000002", ""));
				} catch (JSONException e) {
					if (e != null) {
						e.printStackTrace();
					}
				}catch (HaierNetException e) {
					showNetErrorMessage(e);
				} catch (Exception e) {
					if (e != null) {
						e.printStackTrace();
					}
				}
			}
			return bindDeviceResult;
		}
		
		@Override
		protected void onPostExecute(BindDeviceResult result) {
			super.onPostExecute(result);
			// Only the "ERROR_OK" code moves on to the finish screen; any other outcome leaves the
			// user on this screen.
			if (result != null && result.dev_bind_result != null) {
				if ("ERROR_OK".equals(result.dev_bind_result.error)) {//operate successfully
					toAddDevicesFinishActivity();
				}
			}
		}
		
		
		/**
		 * 跳转界面
		 */
		private void toAddDevicesFinishActivity(){
			// Registers this activity so that the closeActivity call below closes it together with
			// the rest of the flow.
			RunningDataUtil.addOpendActivity(AddDevicesSetDevicesActivity.this);
			// Reuses this activity's own Intent, so the finish screen receives the same
			// "device_obj" and "device_type" extras.
			Intent intent = AddDevicesSetDevicesActivity.this.getIntent();
			intent.setClass(AddDevicesSetDevicesActivity.this.getApplicationContext(), AddDevicesSetFinishActivity.class);
			AddDevicesSetDevicesActivity.this.startActivity(intent);
			closeActivity();
		}
		
	}

	/**
	 * 修改设备信息
	 */
	class UpdateDeviceTask extends AsyncTask<UpdateDeviceRequest, String, UpdateDeviceResult> {
		@Override
		protected UpdateDeviceResult doInBackground(UpdateDeviceRequest... params) {
			UpdateDeviceResult updateDeviceResult = null;
			if (params != null && params.length > 0) {
				try {
					updateDeviceResult = HaierAirNetLib.getInstance(getApplicationContext()).updateDevice(params[0], HaierApplication.getIntenst().getUserId_2());
				}catch (HttpRequestException e) {
					// A transport failure is reported with code "haier_40000". Other
					// HaierNetException errors are shown as they come.
					showNetErrorMessage(new HaierNetException("haier_40000", ""));
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (HaierNetException e) {
					showNetErrorMessage(e);
				}
			}
			return updateDeviceResult;
		}
		@Override
		protected void onPostExecute(UpdateDeviceResult result) {
			super.onPostExecute(result);
			// Advances even when the result is null, so a failed update does not stop the walk
			// through the devices.
			currentDeviceIndex +=1;
			if (bindDeviceList != null && bindDeviceList.size() > currentDeviceIndex) {
				changeAllDeviceAttr();
			}else {
				// After the last device, the dialog closes and the city label is refreshed. The
				// flow closes only when isSetDeviceLast is set.
				disimissLoaddingDialog();
				if (city != null ) {
					if (Const.CHINSES_LANGUAGE.equals(HaierApplication.getIntenst().getLanguage())) {
						textView_addDevices_setDevices_city.setText(city.namecn);
					}else {
						textView_addDevices_setDevices_city.setText(city.nameen);
					}
				}
				if (isSetDeviceLast) {
					closeActivity();
				}
			}
		}
		
	}
}
