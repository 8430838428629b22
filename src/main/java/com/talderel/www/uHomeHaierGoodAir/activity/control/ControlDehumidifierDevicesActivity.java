/*
 * Drives the control screen for one dehumidifier, found by the MAC passed in the launching intent.
 * onCreate binds the views, looks up the device, subscribes to its change notifications and draws
 * the first state. Every later notification re-runs refreshDeviceInfo, refreshStatusViews and
 * refreshActionBar, so the screen is redrawn from what the device reports, not from what a tap
 * sent. Taps on the power, wind, direction and mode buttons either send commands or open an option
 * bar in modeLayout, and a Timer later returns that bar to the extra-function bar. A child-lock
 * flag, rebuilt from the device's extra functions, blocks most commands.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.control;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cicue.toast.ActivityJumper;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.HueBindRecord;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.WeatherPointRecord;
import com.talderel.www.uHomeHaierGoodAir.activity.control.timeopenclose.TimeOpenCloseNewActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.deviceinfoset.ControlDevicesInformationActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.DeviceFragment;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.AirMagicDetail;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
import com.talderel.www.uHomeHaierGoodAir.core.util.DeviceLabels;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDeviceAlarmInfo;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirQuality;
import com.talderel.www.uHomeHaierGoodAir.core.device.Command;
import com.talderel.www.uHomeHaierGoodAir.core.device.adh.AdhDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.adh.AdhDirection;
import com.talderel.www.uHomeHaierGoodAir.core.device.adh.AdhExtraFunc;
import com.talderel.www.uHomeHaierGoodAir.core.device.adh.AdhMode;
import com.talderel.www.uHomeHaierGoodAir.core.device.adh.AdhWind;
import com.talderel.www.uHomeHaierGoodAir.core.device.adh.TargetHumidityCommand;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceGroup;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceItem;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.AirCircleUrlProvider;
import com.talderel.www.uHomeHaierGoodAir.manager.AirDeviceManager;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.ui.view.DutyView;
import com.talderel.www.uHomeHaierGoodAir.ui.view.MyHorizontalScrollView;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.DeviceChangeModelAnimation;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.VibrateHelper;
import com.talderel.www.uHomeHaierGoodAir.widget.DialogFactory;
import com.talderel.www.uHomeHaierGoodAir.widget.MyGridView;
import com.talderel.www.uHomeHaierGoodAir.widget.TimedProgressHUD;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastHelper;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastUtils;
import com.talderel.www.uHomeHaierGoodAir.widget.adapter.FunctionGridAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds the views, the bound AdhDevice, the last sensor readings shown in the room bar and which
 * option bar is open. The auto-return TimerTask runs on the Timer's own thread and passes its view
 * work back through handler.
 */
public class ControlDehumidifierDevicesActivity extends BaseActivity implements
		View.OnClickListener, DeviceChangeModelAnimation.ChangeMode {

	/**
	 * TAG
	 */
	private static String TAG = "ControlDehumidifierDevicesActivity";
	/**
	 * 控制设备开关按钮
	 */
	private ImageView control1Icon;
	/**
	 * 控制设备风量按钮
	 */
	private ImageView control2Icon;
	/**
	 * 控制设备风量按钮文字
	 */
	private TextView control2Text;
	/**
	 * 控制设备风向按钮
	 */
	private TextView control3Icon;
	/**
	 * 控制设备风向按钮文字
	 */
	private TextView control3Text;
	/**
	 * 控制设备模式按钮
	 */
	private ImageView control4Icon;
	/**
	 * 控制设备模式按钮文字
	 */
	private TextView control4Text;
	/**
	 * 屏蔽层
	 */
	private LinearLayout invisibleFrame;
	/**
	 * 屏蔽层文字
	 */
	private TextView invisibleReasonText;
	/**
	 * 控制设备开关按钮文字
	 */
	private TextView control1Text;

	/**
	 * 设备信息背景
	 */
	private RelativeLayout roomStateBar;
	/**
	 * 设备信息城市房间号文字
	 */
	private TextView roomText;
	/**
	 * 设备信息温度图标
	 */
	private ImageView heatIcon;
	/**
	 * 设备温度
	 */
	private TextView heatText;
	/**
	 * 设备信息湿度图标
	 */
	private ImageView humidityIcon;
	/**
	 * 设备湿度
	 */
	private TextView humidityText;
	/**
	 * 设备PM2.5图标
	 */
	private ImageView pmIcon;
	/**
	 * 设备PM2.5
	 */
	private TextView pmText;
	/**
	 * 设备VOC
	 */
	private TextView vocText;
	/**
	 * 设备VOC图标
	 */
	private ImageView vocIcon;
	/**
	 * 设备CO2
	 */
	private TextView co2Text;
	/**
	 * 设备CO2图标
	 */
	private ImageView co2Icon;

	/**
	 * Action bar。
	 */
	private ActionBar actionBar;

	/**
	 * 控制设备模式标签
	 */
	private LinearLayout modeBar;

	/**
	 * Background of the control area; each option-bar filler swaps in the picture for the bar it
	 * draws.
	 */
	private RelativeLayout controlLayout;
	/**
	 * 房间场景背景图
	 */
	private int[] sceneImages = {
			R.drawable.pic_equipment_scenephotos_experienceroom,
			R.drawable.pic_equipment_scenephotos_bedroom,
			R.drawable.pic_equipment_scenephotos_secondlie,
			R.drawable.pic_equipment_scenephotos_study,
			R.drawable.pic_equipment_scenephotos_restaurant,
			R.drawable.pic_equipment_scenephotos_sittingroom };

	private int[] menuBackgrounds = { R.drawable.con_menu_bg_livingroom,
			R.drawable.con_menu_bg_bedroom, R.drawable.con_menu_bg_secondbedroom,
			R.drawable.con_menu_bg_bookroom, R.drawable.con_menu_bg_eatroom,
			R.drawable.con_menu_bg_usersetting };

	private int[] roomIcons = { 
			R.drawable.con_room_kt,
			R.drawable.con_room_ws,
			R.drawable.con_room_cw,
			R.drawable.con_room_sf,
			R.drawable.con_room_ct,
			R.drawable.con_room_custom};
				
	private int[] maskColors = {
			R.drawable.con_menu_bg_mask_blue,
			R.drawable.con_menu_bg_mask_gray,
			R.drawable.con_menu_bg_mask_green,
			R.drawable.con_menu_bg_mask_orange,
			R.drawable.con_menu_bg_mask_purple,
	};

	/**
	 * 功能按钮网格
	 */
	private MyGridView productServiceGrid;
	/**
	 * 功能横向滚动列表
	 */
	private MyHorizontalScrollView funcScrollView;
	/**
	 * Adapter for productServiceGrid; its items are the DeviceStatus entries from
	 * buildFunctionItems, read back by position in the grid's click listener.
	 */
	private FunctionGridAdapter functionAdapter;

	/**
	 * 控制模式布局
	 */
	private LinearLayout modeLayout;
	/**
	 * 选项栏自动收起计时器
	 */
	private Timer timer;
	/**
	 * 选项栏自动收起任务
	 */
	private TimerTask timerTask;

	/**
	 * Created while the activity is constructed on the main thread, so Runnables that the Timer
	 * thread posts here run on the main thread, where views may be changed.
	 */
	private Handler handler=new Handler(){};

	private List<AirMagicDetail> magicDetails;
	/**
	 * 等待对话框
	 */
	private TimedProgressHUD waitDialog;
	/**
	 * 设备状态变化回调
	 */
	private UpDeviceChangeNotificationCallBack changeCallback;

	/**
	 * All devices of the current user, filled in onCreate; the controlled device is looked up
	 * separately by MAC.
	 */
	private List<UpDevice> devices = new ArrayList<UpDevice>();
	/**
	 * Stays null when the user is not logged in or the MAC matches no AdhDevice. Most methods use
	 * it without a null check, so they must only run after bindDevice has set it.
	 */
	private AdhDevice device = null;

	private AirQuality airQuality;
	DutyView dutyView;
	private String newCity;

	/**
	 * City label from the last location broadcast. Once it or newCity is non-empty, updateRoomInfo
	 * stops writing roomText and the receiver's label stays.
	 */
	private String cityName = "";
	/**
	 * 设备mac
	 */
	private String mac;
	/**
	 * 设备名称
	 */
	private String cloudDeviceName;

	/**
	 * Room id from the device's class info, set again on each refreshDeviceInfo.
	 */
	private String deviceId;
	/**
	 * 房间名称
	 */
	private String roomName;

	/**
	 * Set only by getLoginUserId.
	 */
	private String userId;
	/**
	 * 温度
	 */
	private String temperature;
	/**
	 * 湿度
	 */
	private String humidity;
	/**
	 * pm2.5
	 */
	private int pm25;
	/**
	 * voc值
	 */
	private String vocValue;
	/**
	 * co2值
	 */
	private String co2Value;

	/**
	 * Created only in bindViews. onDestroy treats a non-null value as the sign that the logged-in
	 * branch of onCreate ran, which is also where the city receiver is registered.
	 */
	VibrateHelper clickHelper;

	/**
	 * 当前显示的选项栏类型
	 */
	private int currentMode = 4;
	/**
	 * 附加功能列表
	 */
	private List<Map<String, Object>> extraFuncList = null;
	/**
	 * Taken from the current user through UserManager; used to find the device by MAC and, in the
	 * city receiver, the device's group.
	 */
	private DeviceManager deviceManager;
	private AirDeviceManager airBusinessManager;

	/**
	 * bindDevice appends the bound MAC here each time it succeeds.
	 */
	private List<String> deviceIds = new ArrayList<String>();
	/**
	 * Copy of the device's child-lock flag, written only by buildExtraFuncList. checkChildLock and
	 * checkChildLockOnly read it, so it is only as current as the last refreshStatusViews.
	 */
	private boolean childLockOn = false;

	private boolean pendingFlag = false;


	/**
	 * Everything after setContentView runs only for a logged-in user. Otherwise the layout stays
	 * unbound, device stays null, and onResume and onDestroy skip their device work.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_control_devices_dehumidifier_cube);
		// 判断是否为登录状态，登入状态可以进行操作。非登入状态无进行操作功能
		if (((AirDeviceApplication) getApplication()).isLoggedIn()) {
			bindViews();
			setupFunctionGrid();

			// The managers must exist before findDeviceByMac below; both are read from the
			// logged-in user held by UserManager.
			deviceManager = getDeviceManager();
			airBusinessManager = getAirBusinessManager();
			devices = deviceManager.getAllDevices();

			LogUtil.logInfo(TAG, "enter controlAirMagicCubeDeviceActivity ");

			// The MAC extra selects the device. When no device matches it, the else branch below
			// finishes the activity.
			mac = getIntent().getStringExtra("MAC");
			// Listens for location changes so the room label can be re-titled with the new city;
			// onDestroy unregisters it under the same logged-in condition.
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.haieruhom.ACTION.change_location");
			registerReceiver(cityChangeReceiver, intentFilter);
			UpDevice upDevice = deviceManager.findDeviceByMac(mac);
			if (upDevice != null) {
				// bindDevice calls finish() and returns when the device is not an AdhDevice, and
				// the code below is then skipped.
				bindDevice(upDevice, mac);
				if (device == null) {
					return;
				}

				// Asks the device to report its attributes. The first drawing below uses the
				// values the device object holds now, and later redraws from changeCallback pick
				// up newer values.
				device.queryDeviceAttributes();
				dutyView.setDeHumiditifyDevice(true);

				// In dehumidify mode the dial shows the settable target humidity; in any other
				// mode it shows the measured indoor humidity. A value above 100 counts as no
				// reading and is drawn as 0, so 255 or Integer.MAX_VALUE becomes 0 while 55 stays
				// 55.
				if (device.getMode() == AdhMode.DEHUMIDIFY) {
					int targethumidity = device.getTargetHumidity();
					if(targethumidity > 100){
						 targethumidity = 0 ;
					}
					dutyView.setHumiditify(targethumidity);
					dutyView.setTempLabel(getResources().getString(
							R.string.device_adh_target_humidify));
				} else {
					int targethumidity = device.getIndoorHumidity();
					if(targethumidity > 100){
						 targethumidity = 0 ;
					}
					dutyView.setHumiditify(targethumidity);
					dutyView.setTempLabel(getResources().getString(
							R.string.device_adh_real_humidify));
				}

				// Order matters here: refreshDeviceInfo fills roomName and the sensor fields that
				// refreshStatusViews then draws.
				refreshDeviceInfo();

				refreshStatusViews();

				// currentMode starts at 4, so the first bar shown is the extra-function bar.
				showModeItems(currentMode);
			} else {
				finish();

			}

		
		}
	}

	// 界面可见时刷新actionbar和房间信息
	@Override
	protected void onResume() {
		super.onResume();
		// 刷新actionbar
		refreshActionBar();
		// device is null when the user is not logged in, so the room refresh is skipped then.
		// Otherwise the room name is read again from the device's class info on every resume.
		if (device != null) {
			updateRoomInfo(device.getClassInfo().getName());
		}
	}

	/**
	 * 获取控件
	 */

	private void bindViews() {
		// Registers this activity as the ChangeMode target of DeviceChangeModelAnimation, which is
		// the interface changeModeType implements.
		DeviceChangeModelAnimation.getInstance().setChangeMode(this);

		clickHelper = new VibrateHelper(this);
		// 屏蔽层显示控件
		invisibleFrame = (LinearLayout) findViewById(R.id.frame_control_invisible);
		// 屏蔽层文字控件
		invisibleReasonText = (TextView) findViewById(R.id.frame_control_invisible_reason_text);
		// 控制栏第一小格设备信息
		roomStateBar = (RelativeLayout) findViewById(R.id.room_state_bar);
		roomText = (TextView) findViewById(R.id.frame_state_room_text);
		heatIcon = (ImageView) findViewById(R.id.frame_state_heat_pic);
		heatText = (TextView) findViewById(R.id.frame_state_heat_text);
		humidityIcon = (ImageView) findViewById(R.id.frame_state_humidity_pic);
		humidityText = (TextView) findViewById(R.id.frame_state_humidity_text);
		pmText = (TextView) findViewById(R.id.frame_state_pm_text);
		pmIcon = (ImageView) findViewById(R.id.frame_state_pm_pic);
		vocText = (TextView) findViewById(R.id.frame_state_jq_text);
		vocIcon = (ImageView) findViewById(R.id.frame_state_voc_pic);
		co2Text = (TextView) findViewById(R.id.frame_state_co2_text);
		co2Icon = (ImageView) findViewById(R.id.frame_state_co2_pic);

		// 控制栏第二小格功能按钮
		control1Icon = (ImageView) findViewById(R.id.frame_control1);
		control2Icon = (ImageView) findViewById(R.id.frame_control2);
		control2Text = (TextView) findViewById(R.id.frame_control2_text);
		control3Icon = (TextView) findViewById(R.id.frame_control3);
		control3Text = (TextView) findViewById(R.id.frame_control3_text);
		control4Icon = (ImageView) findViewById(R.id.frame_control4);
		control4Text = (TextView) findViewById(R.id.frame_control4_text);
		control1Text = (TextView) findViewById(R.id.frame_control1_text);

		dutyView = (DutyView) findViewById(R.id.dutyView);

		modeBar = (LinearLayout) findViewById(R.id.frame_control_mode_bar);
		controlLayout = (RelativeLayout) findViewById(R.id.frame_control);

		// 控制栏第三小格控制按钮
		productServiceGrid = (MyGridView) findViewById(R.id.product_service_btn_grid);
		funcScrollView = (MyHorizontalScrollView) findViewById(R.id.hs_func_list);
		// While the option list scrolls, the auto-return is cancelled so the bar stays open. When
		// the list comes to rest with a mode, direction or wind bar shown (currentMode 1, 2 or 3),
		// the countdown restarts with controlDelay. The extra-function bar (4) schedules no
		// return, because the return always goes to bar 4.
		funcScrollView.setOnScrollStateChangedListener(new MyHorizontalScrollView.ScrollViewListener() {

			@Override
			public void onScrollChanged(final MyHorizontalScrollView.ScrollType scrollType) {
				if (scrollType == MyHorizontalScrollView.ScrollType.IDLE) {
					if (currentMode == 2 || currentMode == 3 || currentMode == 1) {
						scheduleAutoReturn(ControlAirConditionDevicesActivity.controlDelay);
					}
				} else {
					cancelAutoReturn();
				}
			}
		});
		// The dial reports a new value as the requested target humidity. Unless the child lock is
		// on, it sends a TargetHumidityCommand behind a wait dialog.
		dutyView.setOnDutyChangedListener(new DutyView.onDutyChangedListener() {
			@Override
			public void setViewBackground(int resourceId) {

			}

			@Override
			public void onDutyChanged(int duty) {
				// checkChildLock shows the lock dialog and returns true when the lock is on, so
				// nothing is sent in that case.
				if (!checkChildLock()) {
					TargetHumidityCommand cmd1 = TargetHumidityCommand
							.create(duty);
					// Kept in waitDialog so dismissWaitDialog can close it either from this result
					// or from changeCallback; each new command replaces the reference.
					waitDialog = TimedProgressHUD.create(
							ControlDehumidifierDevicesActivity.this,
							getString(R.string.show_wait), true, false, null);
					device.execCommand(cmd1, new UpExecOperationResultCallBack(){
						@Override
						public void onResult(UpDeviceResult result) {
							dismissWaitDialog();
							if (result.getError() == UpDeviceError.OK) {
								// The dial is reset from the device rather than from duty, so it
								// shows the target the device actually accepted.
								dutyView.setHumiditify(device.getTargetHumidity());

								dutyView.invalidate();
								saveDeviceRecord(device.getClassInfo(),device.getId());
							}
							

							// FAIL, TIMEOUT and INVALID map to control_result2, control_result3
							// and control_result4. Any other non-OK error closes the dialog
							// without a message.
							if (result.getError() == UpDeviceError.FAIL) {
								ToastHelper toast = new ToastHelper(
										ControlDehumidifierDevicesActivity.this,
										getString(R.string.control_result2));
								toast.show();
							} else if (result.getError() == UpDeviceError.TIMEOUT) {
								ToastHelper toast = new ToastHelper(
										ControlDehumidifierDevicesActivity.this,
										getString(R.string.control_result3));
								toast.show();
							} else if (result.getError() == UpDeviceError.INVALID) {
								ToastHelper toast = new ToastHelper(
										ControlDehumidifierDevicesActivity.this,
										getString(R.string.control_result4));
								toast.show();
							}
						}
					});
				}
			}
		});
	}

	/**
	 * Keeps upDevice only if it is an AdhDevice, then subscribes one callback that redraws the
	 * screen on every state change or alarm. The callback is stored in changeCallback so onDestroy
	 * can unsubscribe the same object.
	 */
	private void bindDevice(UpDevice upDevice, String mac) {
		if (upDevice instanceof AdhDevice) {
			device = (AdhDevice) upDevice;
		} else {
			finish();
			return;
		}

		this.changeCallback = new UpDeviceChangeNotificationCallBack() {
			@Override
			public void onDeviceChange(UpDevice upDevice) {
				// Both callbacks close any pending wait dialog first, so a dialog opened for a
				// command closes as soon as the device reports any change.
				dismissWaitDialog();
				
				refreshDeviceInfo();
				refreshStatusViews();
				refreshActionBar();

				// Refilling the current bar makes the selected option follow the device's state
				// after a command. The alarm callback below does not make this call.
				showModeItems(currentMode);

			}

			@Override
			public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {
				dismissWaitDialog();
				
				refreshDeviceInfo();
				refreshStatusViews();
				refreshActionBar();
			}
		};

		device.subscribeDeviceChangeNotification(changeCallback);

		deviceIds.add(mac);
	}

	/**
	 * Reads the cloud name and room from the device, then searches the home screen's device groups
	 * for the group whose items include this MAC. It copies that group's temperature, humidity,
	 * PM2.5, VOC and CO2 values. It falls back to the device's own sensors through
	 * loadSensorValues only when the group list is null or empty. When groups exist but none holds
	 * this MAC, the fields keep their previous values.
	 */
	private void refreshDeviceInfo() {
		cloudDeviceName = device.getCloudDevice().getName();
		deviceId = device.getClassInfo().getId();
		roomName = device.getClassInfo().getName();
		List<DeviceGroup> deviceList = DeviceFragment.getDeviceList();
		if (deviceList != null && deviceList.size() > 0) {
			int temp = -1;
			for (int i = 0; i < deviceList.size(); i++) {
				List<DeviceItem> items = deviceList.get(i).getItems();
				if (items != null && items.size() > 0) {
					for (int j = 0; j < items.size(); j++) {
						// this.mac must be non-null, since equals is called on it. The break only
						// leaves the item loop; the temp check below is what stops the group loop.
						if (this.mac.equals(items.get(j).getMac())) {
							temp = i;
							break;
						}
					}
				}
				if (temp != -1) {
					try {
						temperature = deviceList.get(temp).getTemperature();
						humidity = deviceList.get(temp).getHumidity();
						// parseInt throws for a non-numeric PM2.5 value, such as an empty string.
						// The catch then returns with temperature and humidity already updated,
						// while VOC and CO2 keep their earlier values.
						pm25 = Integer.parseInt(deviceList.get(temp)
								.getPm25Value());
						// The VOC label uses the group's unit value first and falls back to its
						// VOC value when the unit is empty or NONE.
						vocValue = deviceList.get(temp).getUnit();
						if (TextUtils.isEmpty(vocValue)
								|| "NONE".equals(vocValue)) {
							vocValue = deviceList.get(temp).getVocValue();
						}
						co2Value = deviceList.get(temp).getCo2();
					} catch (Exception e) {
						return;
					}
					return;
				}
			}
		} else {
			loadSensorValues();
		}
	}

	/**
	 * Integer.MAX_VALUE marks a missing reading and is stored as 0: humidity 55 gives "55", and
	 * MAX_VALUE gives "0". The int cast drops any fraction of the temperature, rounding toward
	 * zero.
	 */
	private void loadSensorValues() {
		int temperatureDegree = (int) device.getIndoorTemperature();
		this.temperature = ""
				+ ((temperatureDegree == Integer.MAX_VALUE) ? "0"
						: temperatureDegree);
		int humidityPercent = device.getIndoorHumidity();
		this.humidity = "" + ((humidityPercent == Integer.MAX_VALUE) ? "0"
				: humidityPercent);
		this.pm25 = device.getIndoorPm25();
		this.pm25 = (this.pm25 == Integer.MAX_VALUE) ? 0 : this.pm25;
	}

	/**
	 * Order matters. roomName must already be set by refreshDeviceInfo. setupControlButtons
	 * attaches the click listeners before updateDeviceStatusViews runs, because setOnClickListener
	 * makes a view clickable again and would undo the setClickable(false) calls for offline and
	 * alarm states. bindModeLayout and loadExtraFunctions must also come first, since
	 * updateDeviceStatusViews uses modeLayout and extraFuncList.
	 */
	private void refreshStatusViews() {
		updateRoomInfo(roomName);

		setupControlButtons(device.getMode(), device.getDirection(),
				device.getWind());
		bindModeLayout();
		loadExtraFunctions();

		updateDeviceStatusViews();
	}

	/**
	 * Fills productServiceGrid with the single timing entry and handles its taps. The device
	 * status is mapped so that only OFFLINE blocks the timer screen, while RUNNING, STANDBY and
	 * ALARM all allow it.
	 */
	private void setupFunctionGrid() {

		List<DeviceStatus> functionList = buildFunctionItems();

		new AirCircleUrlProvider();
		functionAdapter = new FunctionGridAdapter(this, functionList);
		productServiceGrid.setAdapter(functionAdapter);

		productServiceGrid
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						DeviceStatus funcItem = (DeviceStatus) functionAdapter
								.getItem(position);
						int titleIdRes = funcItem.getTitleRes();
						int status = 0;
						// status stays 0 for any status not listed here, which blocks the timer
						// the same way OFFLINE does.
						switch (device.getDeviceStatus()) {
						case RUNNING:
							status = 1;
							break;
						case STANDBY:
							status = 1;
							break;
						case OFFLINE:
							status = 0;
							break;
						case ALARM:
							status = 1;
							break;
						}

						switch (titleIdRes) {

						// Opens the timer screen with this MAC and device type "2" unless the
						// child lock is on; an offline device gets a toast instead.
						case R.string.timing_switch_title:
							if (status != 0) {
								if (!checkChildLock()) {
									Bundle bundle = new Bundle();
									bundle.putString("mMac", mac);
									bundle.putString("deviceType", "2");
									ActivityJumper.start(getContext(),
											TimeOpenCloseNewActivity.class,
											bundle);
								}
							} else {
								ToastUtils
										.show(ControlDehumidifierDevicesActivity.this,
												R.string.dehumiditify_device_not_online_can_not_set_time);
							}
							break;
						default:
							break;

						}

					}
				});

	}

	/**
	 * Only one entry exists, the timing switch. Its title resource is also the key the grid's
	 * click switch matches on.
	 */
	private List<DeviceStatus> buildFunctionItems() {

		List<DeviceStatus> result = new ArrayList<DeviceStatus>();
		result.add(new DeviceStatus(R.string.timing_switch_title,
				R.drawable.icon_advancedfeatures_timing, false));
		return result;
	}

	/**
	 * 根据设备状态刷新控制按钮
	 */
	private void updateDeviceStatusViews() {

		// Each of the four device states gets its own look. RUNNING enables every control and
		// draws the dial powered on. STANDBY greys the controls but leaves them clickable. ALARM
		// depends on the newest alarm entry. OFFLINE shows the mask with its reason and disables
		// the controls.
		switch (device.getDeviceStatus()) {
		// 设备是开机状态，蒙版隐藏，可以用正常功能按钮
		case RUNNING: {
			control2Icon
					.setImageResource(getWindClickIcon(device.getWind()));
			control2Text.setTextColor(getResources().getColor(
					R.color.energy_blue));
			control3Icon.setBackgroundResource(getDirectionClickIcon(device
					.getDirection()));
			control3Text.setText(DeviceLabels.getAdhDirectionText(getContext(),
					device.getDirection()));
			control3Text.setTextColor(getResources().getColor(
					R.color.energy_blue));
			control4Icon.setImageResource(DeviceLabels
					.getAdhModeIcon(device.getMode()));
			control4Text.setTextColor(getResources().getColor(
					R.color.energy_blue));
			control1Text.setTextColor(getResources().getColor(
					R.color.energy_blue));
			control1Icon.setClickable(true);
			invisibleFrame.setVisibility(View.INVISIBLE);
			control3Icon.setClickable(true);
			control2Icon.setClickable(true);
			control4Icon.setClickable(true);
			control4Icon.setAlpha(1.0f);
			control2Icon.setAlpha(1.0f);
			control3Icon.setAlpha(1.0f);
			control2Text.setAlpha(1.0f);
			control3Text.setAlpha(1.0f);
			control4Text.setAlpha(1.0f);
			control1Text.setAlpha(1.0f);
			// extraFuncList was rebuilt by loadExtraFunctions just before; an empty list leaves
			// the bar as it was.
			if (extraFuncList.size() > 0) {
				loadExtraFunctionsGrid(modeLayout);
			}
			AdhMode adhMode = device.getMode();
			// Only dehumidify mode shows the dial's adjustable target (setIsNeedHidden false).
			// Every other mode shows the indoor humidity with the adjuster hidden.
			if (adhMode == AdhMode.DEHUMIDIFY) {
				dutyView.setIsNeedHidden(false);
				dutyView.setHumiditify(device.getTargetHumidity());
				dutyView.setTempLabel(getResources().getString(
						R.string.device_adh_target_humidify));
			} else {
				dutyView.setIsNeedHidden(true);
				dutyView.setHumiditify(device.getIndoorHumidity());
				dutyView.setTempLabel(getResources().getString(
						R.string.device_adh_real_humidify));
			}

			dutyView.setCircleShadow(getResources().getColor(
					R.color.dehumidify_humidify_poweron));
			dutyView.setPowerOn(true);
			dutyView.postInvalidate();

			// 节能、干衣、自动模式下风量按钮不可用
			if(adhMode == AdhMode.ENERGY
					|| adhMode == AdhMode.DRYING
					|| adhMode == AdhMode.AUTO){
				control2Icon.setClickable(false);
				control2Text.setAlpha(0.5f);
				control2Icon.setAlpha(0.5f);
			}
			break;
		}
		// 待机状态：按钮显示为灰色，但仍可点击
		case STANDBY:
			control1Icon.setClickable(true);
			// showOfflineState clears clickability, so the setClickable(true) calls must come
			// after it. Taps then reach switchMode, which answers STANDBY with a power-on hint.
			showOfflineState();
			control2Icon.setClickable(true);
			control3Icon.setClickable(true);
			control4Icon.setClickable(true);
			break;
		// 故障状态
		case ALARM: {
			// Only the newest alarm entry decides the look. A last code of alarmCancel draws a
			// running device like RUNNING and a stopped one like STANDBY; any other last code
			// shows the mask with warning_text_1. For example, entries ending in alarmCancel on a
			// running device give normal controls.
			List<AirDeviceAlarmInfo> alarmInfos = device.getAlarmInfos();
			int alarmCount = null == alarmInfos ? 0 : alarmInfos.size();
			if (alarmCount > 0) {
				String code = alarmInfos.get(alarmCount - 1).getAlarmCode();
				boolean isRunning = device.isRunning();

				// Same drawing as RUNNING, except that the direction label text is not rewritten
				// here.
				if ("alarmCancel".equals(code) && isRunning) {
					control2Icon
							.setImageResource(getWindClickIcon(device.getWind()));
					control2Text.setTextColor(getResources().getColor(
							R.color.energy_blue));
					control3Icon.setBackgroundResource(getDirectionClickIcon(device
							.getDirection()));
					control3Text.setTextColor(getResources().getColor(
							R.color.energy_blue));
					control4Icon.setImageResource(DeviceLabels
							.getAdhModeIcon(device.getMode()));
					control4Text.setTextColor(getResources().getColor(
							R.color.energy_blue));
					control1Text.setTextColor(getResources().getColor(
							R.color.energy_blue));
					control1Icon.setClickable(true);
					invisibleFrame.setVisibility(View.INVISIBLE);
					control3Icon.setClickable(true);
					control2Icon.setClickable(true);
					control4Icon.setClickable(true);
					control4Icon.setAlpha(1.0f);
					control2Icon.setAlpha(1.0f);
					control3Icon.setAlpha(1.0f);
					control2Text.setAlpha(1.0f);
					control3Text.setAlpha(1.0f);
					control4Text.setAlpha(1.0f);
					control1Text.setAlpha(1.0f);
					if (extraFuncList.size() > 0) {
						loadExtraFunctionsGrid(modeLayout);
					}
					AdhMode adhMode = device.getMode();
					if (adhMode == AdhMode.DEHUMIDIFY) {
						dutyView.setIsNeedHidden(false);
						dutyView.setHumiditify(device.getTargetHumidity());
						dutyView.setTempLabel(getResources().getString(
								R.string.device_adh_target_humidify));
					} else {
						dutyView.setIsNeedHidden(true);
						dutyView.setHumiditify(device.getIndoorHumidity());
						dutyView.setTempLabel(getResources().getString(
								R.string.device_adh_real_humidify));
					}
					dutyView.setCircleShadow(getResources().getColor(
							R.color.dehumidify_humidify_poweron));
					dutyView.setPowerOn(true);
					if(adhMode == AdhMode.ENERGY
							|| adhMode == AdhMode.DRYING
							|| adhMode == AdhMode.AUTO){
						control2Icon.setClickable(false);
						control2Text.setAlpha(0.5f);
						control2Icon.setAlpha(0.5f);
					}
					dutyView.postInvalidate();
					break;
				}
				if ("alarmCancel".equals(code) && !isRunning) {
					control1Icon.setClickable(true);
					showOfflineState();
					control2Icon.setClickable(true);
					control3Icon.setClickable(true);
					control4Icon.setClickable(true);
					dutyView.setIsNeedHidden(true);
					dutyView.setCircleShadow(getResources().getColor(
							R.color.dehumidify_humidify_poweroff));
					dutyView.setPowerOn(false);
					break;
				}
				// The alarm is still active: the mask covers the controls and the power button
				// cannot be tapped.
				invisibleFrame.setVisibility(View.VISIBLE);
				invisibleReasonText.setText(R.string.control_devices_warning_text_1);
				control1Icon.setClickable(false);
				showOfflineState();
				break;
			}
			// An ALARM status with a null or empty alarm list is drawn exactly like OFFLINE.
			invisibleFrame.setVisibility(View.VISIBLE);
			invisibleReasonText.setText(R.string.control_devices_warning_text_2);
			control1Icon.setClickable(false);
			showOfflineState();
			break;
		}
		// 设备是离线状态，蒙版显示，文字提示离线原因，功能按钮不能操作，显示为灰色
		case OFFLINE:
			invisibleFrame.setVisibility(View.VISIBLE);
			invisibleReasonText.setText(R.string.control_devices_warning_text_2);
			control1Icon.setClickable(false);
			showOfflineState();
			break;
		default:
			break;
		}
	}

	/**
	 * Greys the wind, direction and mode buttons using the device's current values, makes them
	 * unclickable and dims all four labels. It then forces the extra-function bar and switches the
	 * dial off with its adjuster hidden. It does not change the power button's clickability, and
	 * callers that want the three buttons usable again must re-enable them after this call.
	 */
	private void showOfflineState() {

		control1Text.setTextColor(getResources().getColor(
				R.color.energy_gray));
		control2Icon.setImageResource(getWindGrayIcon(device.getWind()));
		control2Text.setTextColor(getResources().getColor(
				R.color.home_device_gray_middle));
		control3Icon.setBackgroundResource(getDirectionGrayIcon(device
				.getDirection()));
		control3Text.setTextColor(getResources().getColor(
				R.color.home_device_gray_middle));
		control4Icon.setImageResource(getModeGrayIcon(device.getMode()));
		control4Text.setTextColor(getResources().getColor(
				R.color.home_device_gray_middle));
		control2Icon.setClickable(false);
		control3Icon.setClickable(false);
		control4Icon.setClickable(false);

		control1Text.setAlpha(0.5f);
		control2Text.setAlpha(0.5f);
		control4Text.setAlpha(0.5f);
		control3Text.setAlpha(0.5f);

		control4Icon.setAlpha(1.0f);
		control2Icon.setAlpha(1.0f);

		// The pending return is cancelled first, so a scheduled task cannot fire after the bar has
		// already been reset. currentMode is set to 4 before changeModeType(4) refills modeLayout.
		cancelAutoReturn();
		currentMode = 4;
		changeModeType(currentMode);
		dutyView.setCircleShadow(getResources().getColor(
				R.color.dehumidify_humidify_poweroff));
		dutyView.setIsNeedHidden(true);
		dutyView.setPowerOn(false);
	}

	/**
	 * Builds the room label from the city stored for the home's city code plus the room name: city
	 * "A" and room "B" give "A.B", and with no stored city it is just "B". Each sensor is hidden
	 * when its value means missing: empty or NONE for temperature, humidity, VOC and CO2, and 0
	 * for PM2.5.
	 */
	private void updateRoomInfo(String roomName) {
		String cityCode = device.getHomeInfo().getCityCode();
		DatabaseManager databaseManager = DatabaseManager
				.getInstance(ControlDehumidifierDevicesActivity.this);
		WeatherPointRecord item = databaseManager.findCityByCode(cityCode);
		String displayName = roomName;
		if (item != null) {
			displayName = item.getPointName() + "." + roomName;
		}
		// Once a location broadcast has set newCity or cityName, the receiver owns roomText and
		// this method no longer overwrites it.
		if (TextUtils.isEmpty(newCity) && TextUtils.isEmpty(cityName)) {
			roomText.setText(displayName);
		}
		// roomName must be non-null, because a switch on a String dereferences it. Five fixed
		// names pick sceneImages 0 to 4, and any other name uses index 5.
		switch (roomName) {
		case "客厅":
			roomStateBar.setBackgroundResource(sceneImages[0]);
			break;
		case "主卧":
			roomStateBar.setBackgroundResource(sceneImages[1]);
			break;
		case "次卧":
			roomStateBar.setBackgroundResource(sceneImages[2]);
			break;
		case "书房":
			roomStateBar.setBackgroundResource(sceneImages[3]);
			break;
		case "餐厅":
			roomStateBar.setBackgroundResource(sceneImages[4]);
			break;
		default:
			roomStateBar.setBackgroundResource(sceneImages[5]);
			break;
		}

		if (TextUtils.isEmpty(temperature) || "NONE".equals(temperature)) {
			heatText.setVisibility(View.GONE);
			heatIcon.setVisibility(View.GONE);
		} else {
			heatText.setVisibility(View.VISIBLE);
			heatIcon.setVisibility(View.VISIBLE);
			// Values are shown with their unit appended: temperature "23" shows as 23° and
			// humidity "55" as 55%.
			heatText.setText(temperature + "°");
		}

		if (TextUtils.isEmpty(humidity) || "NONE".equals(humidity)) {
			humidityText.setVisibility(View.GONE);
			humidityIcon.setVisibility(View.GONE);
		} else {
			humidityText.setVisibility(View.VISIBLE);
			humidityIcon.setVisibility(View.VISIBLE);
			humidityText.setText(humidity + "%");
		}

		if (pm25 == 0) {
			pmText.setVisibility(View.GONE);
			pmIcon.setVisibility(View.GONE);
		} else {
			pmText.setText(pm25 + "");
			pmText.setVisibility(View.VISIBLE);
			pmIcon.setVisibility(View.VISIBLE);
		}

		if (TextUtils.isEmpty(vocValue) || "NONE".equals(vocValue)) {
			vocIcon.setVisibility(View.GONE);
			vocText.setVisibility(View.GONE);
		} else {
			vocIcon.setVisibility(View.VISIBLE);
			vocText.setVisibility(View.VISIBLE);

			vocText.setText(vocValue);
		}

		if (TextUtils.isEmpty(co2Value) || "NONE".equals(co2Value)) {
			co2Icon.setVisibility(View.GONE);
			co2Text.setVisibility(View.GONE);
		} else {
			co2Icon.setVisibility(View.VISIBLE);
			co2Text.setVisibility(View.VISIBLE);

			co2Text.setText(co2Value);
		}
		int pmValue = device.getIndoorPm25();
		pmValue = (pmValue == Integer.MAX_VALUE) ? 0 : pmValue;

		if (pmValue == 0) {
			pmValue = pm25;
		}

	}

	/**
	 * Wires the four control buttons to onClick and draws the mode and wind icons and labels from
	 * the given values. The direction button is reset to the automatic icon and label, with its
	 * own text cleared, because control3Icon is a TextView whose background is the icon. In the
	 * running state, updateDeviceStatusViews then redraws it for the current direction.
	 */
	private void setupControlButtons(AdhMode workMode, AdhDirection direction,
			AdhWind wind) {
		control4Icon.setOnClickListener(this);
		control1Icon.setOnClickListener(this);
		control3Icon.setOnClickListener(this);
		control2Icon.setOnClickListener(this);
		control4Icon.setImageResource(DeviceLabels.getAdhModeIcon(workMode));
		control4Text.setText(DeviceLabels.getAdhModeText(getContext(),
				workMode));
		control2Icon.setImageResource(getWindClickIcon(wind));
		control2Text.setText(DeviceLabels.getAdhWindText(getContext(), wind));
		control3Text.setText(this.getResources().getString(R.string.auto_wind));
		control3Icon
				.setBackgroundResource(R.drawable.icon_equipment_automatic_click);
		control3Icon.setText("");

	}

	/**
	 * Looked up again on every refresh; each bar filler clears and refills this same layout.
	 */
	private void bindModeLayout() {
		modeLayout = (LinearLayout) findViewById(R.id.horizontal_lay8);
	}

	/**
	 * Rebuilding the list also refreshes childLockOn, as a side effect of buildExtraFuncList.
	 */
	private void loadExtraFunctions() {
		extraFuncList = buildExtraFuncList();
	}

	private void doNothing() {
	}

	/**
	 * Replaces the action bar's custom view with a newly inflated one on every call, which happens
	 * on resume and on every device notification. The title comes from the cloud device name when
	 * there is one.
	 */
	private void refreshActionBar() {

		this.actionBar = this.getActionBar();
		this.actionBar.setDisplayHomeAsUpEnabled(false);
		this.actionBar.setHomeButtonEnabled(true);
		this.actionBar.setDisplayShowHomeEnabled(false);
		this.actionBar.setDisplayShowTitleEnabled(false);
		this.actionBar.setDisplayShowCustomEnabled(true);

		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View customView = inflater.inflate(R.layout.actionbar_layout, null);
		TextView titleTextView = (TextView) customView
				.findViewById(R.id.action_title);

		if (device != null && device.getCloudDevice() != null) {
			titleTextView.setText(device.getCloudDevice().getName());
		}

		ImageButton leftIconButton = (ImageButton) customView
				.findViewById(R.id.left_icon);
		leftIconButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		ImageButton rightIconButton = (ImageButton) customView
				.findViewById(R.id.right_icon);
		rightIconButton.setImageResource(R.drawable.usercenter_icon_setting);
		rightIconButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转到设置页面
				Intent intent = new Intent(
						ControlDehumidifierDevicesActivity.this,
						ControlDevicesInformationActivity.class);
				// The settings screen receives this MAC under the key deviceMac.
				intent.putExtra("deviceMac", mac);
				startActivity(intent);
			}
		});

		actionBar.setCustomView(customView);
	}

	/**
	 * Bar codes used here: the wind button opens bar 3, direction opens bar 2 and mode opens bar
	 * 1. The power button toggles based on the device's own running flag. Turning off is checked
	 * with checkChildLock and turning on with checkChildLockOnly; the two differ only in the
	 * message shown.
	 */
	@Override
	public void onClick(View v) {

		if (v == control1Icon) {
			if (device != null) {
				clickHelper.vibrate();
				if (device.isRunning()) {
					if (!checkChildLock()) {
						sendPowerCommand(false);
					}
				} else {
					if (!checkChildLockOnly()) {
						sendPowerCommand(true);
					}

				}
			}

		} else if (v == control2Icon) {

			switchMode(3);

		} else if (v == control3Icon) {

			switchMode(2);
		} else if (v == control4Icon) {

			switchMode(1);
		}

	}

	/**
	 * Tapping the button for the bar already shown does nothing. In STANDBY only a short toast
	 * asking to switch the device on appears (0 is Toast.LENGTH_SHORT). Otherwise the auto-return
	 * starts and the animation runs before currentMode is updated. That order matters because
	 * playModeAnimation compares the new type with the old currentMode.
	 */
	private void switchMode(int mode) {
		if (this.currentMode != mode) {
			if (device.getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
				Toast.makeText(getContext(), getString(R.string.open_device), 0).show();
			} else {
				scheduleAutoReturn(ControlAirConditionDevicesActivity.controlDelay);
				playModeAnimation(mode, true);
				this.currentMode = mode;
			}
		}
	}

	/**
	 * The result callback only closes the wait dialog, records the room and device on success, and
	 * reports FAIL, TIMEOUT or INVALID. The screen is redrawn when changeCallback reports the new
	 * state.
	 */
	private void sendPowerCommand(boolean isPowerOn) {
		waitDialog = TimedProgressHUD.create(this,
				getString(R.string.show_wait), true, false, null);
		device.setPower(isPowerOn, new UpExecOperationResultCallBack() {

			@Override
			public void onResult(UpDeviceResult upDeviceResult) {
				dismissWaitDialog();
				if (upDeviceResult.getError() == UpDeviceError.OK) {

					saveDeviceRecord(device.getClassInfo(),device.getId());
				}

				if (upDeviceResult.getError() == UpDeviceError.FAIL) {
					ToastHelper toast = new ToastHelper(
							ControlDehumidifierDevicesActivity.this,
							getString(R.string.control_result2));
					toast.show();
				} else if (upDeviceResult.getError() == UpDeviceError.TIMEOUT) {
					ToastHelper toast = new ToastHelper(
							ControlDehumidifierDevicesActivity.this,
							getString(R.string.control_result3));
					toast.show();
				} else if (upDeviceResult.getError() == UpDeviceError.INVALID) {
					ToastHelper toast = new ToastHelper(
							ControlDehumidifierDevicesActivity.this,
							getString(R.string.control_result4));
					toast.show();
				}
			}
		});

	}

	/**
	 * 按类型显示选项栏内容：1 模式，2 风向，3 风量，4 附加功能
	 * 
	 * @param type
	 */

	private void showModeItems(int type) {
		// Each bar is drawn only when the device offers at least one option of that kind;
		// otherwise modeLayout keeps whatever it held. changeModeType repeats this switch and also
		// makes modeBar visible.
		switch (type) {
		case 1:
			if (device.getModeOptions().size() > 0) {
				fillModeButtons(modeLayout, device.getModeOptions(),
						device.getMode());
			}
			break;

		case 2:
			if (device.getDirectionOptions().size() > 0) {
				fillDirectionButtons(modeLayout, device.getDirectionOptions(),
						device.getDirection());
			}
			break;

		case 3:
			if (device.getWindOptions().size() > 0) {
				fillWindButtons(modeLayout, device.getWindOptions(),
						device.getWind());
			}

			break;

		case 4:
			if (extraFuncList.size() > 0) {
				loadExtraFunctionsGrid(modeLayout);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 选项栏切换动画
	 * 
	 * @param type
	 * @param isClickAnimation
	 */
	private void playModeAnimation(int type, boolean isClickAnimation) {
		// clearAnimation stops any animation still running on modeLayout. isTypeChange is true
		// only for a move between two option bars, such as mode (1) to wind (3); any move to or
		// from bar 4 gives false.
		modeLayout.clearAnimation();
		boolean isTypeChange = false;
		if (type != 4
				&& currentMode != 4) {
			isTypeChange = true;
		}
		DeviceChangeModelAnimation.getInstance().animateModeChange(this, type,
				4, isTypeChange,
				isClickAnimation, modeLayout);
	}

	/**
	 * Implements the ChangeMode interface registered with DeviceChangeModelAnimation in bindViews;
	 * showOfflineState also calls it directly. It makes modeBar visible and refills modeLayout for
	 * the given type, skipping kinds with no options.
	 */
	@Override
	public void changeModeType(int type) {
		modeBar.setVisibility(View.VISIBLE);

		Log.i("haier", "type = " + type);
		switch (type) {
		case 1:
			if (device.getModeOptions().size() > 0) {
				fillModeButtons(modeLayout, device.getModeOptions(),
						device.getMode());
			}
			break;

		case 2:
			if (device.getDirectionOptions().size() > 0) {
				fillDirectionButtons(modeLayout, device.getDirectionOptions(),
						device.getDirection());
			}
			break;

		case 3:

			if (device.getWindOptions().size() > 0) {
				fillWindButtons(modeLayout, device.getWindOptions(),
						device.getWind());
			}
			break;

		case 4:

			if (extraFuncList.size() > 0) {
				loadExtraFunctionsGrid(modeLayout);
			}
			break;

		default:
			break;
		}
	}

	// 延时后收起选项栏，回到附加功能栏
	private void scheduleAutoReturn(int delay) {
		// Cancelling first leaves both timer and timerTask null, so every call builds a new Timer
		// and TimerTask. A cancelled Timer or TimerTask cannot be scheduled again and would throw
		// IllegalStateException. At most one return is pending at a time.
		cancelAutoReturn();
		if (timer == null) {
			timer = new Timer();
		}
		if (timerTask == null) {
			timerTask = new TimerTask() {
				@Override
				public void run() {
					// The task runs on the Timer's thread, so it posts to handler to change views
					// on the main thread. There it sets currentMode to 4 before the animation, so
					// the move counts as leaving an option bar, and then drops the used timer.
					handler.post(new Runnable() {
						public void run() {
							currentMode = 4;
							playModeAnimation(currentMode, false);
							cancelAutoReturn();
						}
					});
				}
			};
		}
		// delay is in milliseconds: opening a bar passes controlDelay and command results pass
		// refreshDelay, both from ControlAirConditionDevicesActivity.
		timer.schedule(timerTask, delay);

	}

	/**
	 * 取消选项栏自动收起
	 */
	private void cancelAutoReturn() {
		// Nulling both fields after cancelling is what makes scheduleAutoReturn create new ones;
		// with nothing pending this does nothing.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	/**
	 * Redraws modeLayout with one cell per offered mode, each an icon button above a label. Cells
	 * are a sixth of the screen wide and the first is indented by a twelfth; on a 1080-pixel
	 * screen cells are 180 px and the first starts 90 px in. The current mode gets its click icon
	 * and a full-alpha label, and the others get the normal icon with a half-alpha label.
	 */
	private void fillModeButtons(LinearLayout layout,
			final List<AdhMode> workmodes, AdhMode curent) {
		controlLayout
				.setBackgroundResource(R.drawable.pic_aircondition_statusbar_3);
		// Clearing first stops the new cells from stacking on the previous bar.
		layout.removeAllViews();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 得到屏幕宽度
		int w_screen = dm.widthPixels;

		for (int i = 0; i < workmodes.size(); i++) {
			LinearLayout ll = new LinearLayout(this);
			ll.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
					w_screen / 6, LinearLayout.LayoutParams.WRAP_CONTENT);
			if (i == 0) {
				llp.setMargins(w_screen / 12, 0, 0, 0);
			}
			ll.setOrientation(LinearLayout.VERTICAL);
			layout.addView(ll, llp);
			final ImageButton am = new ImageButton(this);
			LinearLayout.LayoutParams amp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			TextView tv = new TextView(this);
			LinearLayout.LayoutParams tvp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			tvp.setMargins(0, 8, 0, 0);
			tv.setLayoutParams(tvp);
			tv.setTextSize(12);

			String moodString = DeviceLabels.getAdhModeText(getContext(),
					workmodes.get(i));
			tv.setText(moodString);
			tv.setTextColor(getResources().getColor(R.color.energy_blue));

			if (curent == workmodes.get(i)) {
				tv.setAlpha(1f);
				am.setBackgroundResource(getModeClickIcon(workmodes.get(i)));
			} else {
				tv.setAlpha(0.5f);
				am.setBackgroundResource(getModeNormalIcon(workmodes.get(i)));
			}
			// The loop index is copied into a final local so the listener below can read it.
			final int currentPosition = i;
			am.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A tap is blocked while the child lock is on. Otherwise the pending return is
					// cancelled during the wait, the chosen mode is sent, and a new return is
					// scheduled with refreshDelay whatever the result. The bar is not redrawn
					// here; the next change notification refills it.
					if (!checkChildLock()) {
						cancelAutoReturn();
						clickHelper.vibrate();
						am.startAnimation(AnimationUtils.loadAnimation(
								ControlDehumidifierDevicesActivity.this,
								R.anim.anim_scale));
						// This local currentMode is the chosen AdhMode; inside the listener it
						// hides the int field of the same name.
						AdhMode currentMode = workmodes.get(currentPosition);
						Command cmd1 = (Command) currentMode;
						waitDialog = TimedProgressHUD.create(
								ControlDehumidifierDevicesActivity.this,
								getString(R.string.show_wait), true, false,
								null);
						device.execCommand(cmd1,
								new UpExecOperationResultCallBack() {
									@Override
									public void onResult(
											UpDeviceResult upDeviceResult) {
										dismissWaitDialog();
										if (upDeviceResult.getError() == UpDeviceError.OK) {
											LogUtil.logInfo(
													TAG,
													"exec AirMgaicCube mode change success ");

											saveDeviceRecord(device.getClassInfo(),device.getId());

										} else {
											LogUtil.logInfo(
													TAG,
													"exec AirMgaicCube mode change failed ");
										}
										if (upDeviceResult.getError() == UpDeviceError.FAIL) {
											ToastHelper toast = new ToastHelper(
													ControlDehumidifierDevicesActivity.this,
													getString(R.string.control_result2));
											toast.show();
										} else if (upDeviceResult.getError() == UpDeviceError.TIMEOUT) {
											ToastHelper toast = new ToastHelper(
													ControlDehumidifierDevicesActivity.this,
													getString(R.string.control_result3));
											toast.show();
										} else if (upDeviceResult.getError() == UpDeviceError.INVALID) {
											ToastHelper toast = new ToastHelper(
													ControlDehumidifierDevicesActivity.this,
													getString(R.string.control_result4));
											toast.show();
										}
										scheduleAutoReturn(ControlAirConditionDevicesActivity.refreshDelay);
									}
								});
					}
				}
			});
			ll.addView(am, amp);
			ll.addView(tv, tvp);
			ll.setOnClickListener(v -> am.performClick()); // the word under the icon is a tap on it too

		}
	}

	/**
	 * Cell width depends on the number n of directions. Above 5, each cell is a sixth of the
	 * screen with a twelfth indent. Otherwise each is screen width divided by n, minus 50 px, with
	 * a 100 px indent on the first; 3 directions on a 1080-pixel screen give 310-pixel cells. The
	 * division sits inside the loop, so an empty list never divides by zero.
	 */
	private void fillDirectionButtons(LinearLayout layout,
			final List<AdhDirection> directions, AdhDirection curent) {

		controlLayout
				.setBackgroundResource(R.drawable.pic_kongqimofang_statusbar_3);
		layout.removeAllViews();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// 得到屏幕宽度
		int w_screen = dm.widthPixels;
		int itemCount = directions.size();
		if (directions.size() >= 5) {
			itemCount = 5;
		}
		for (int i = 0; i < directions.size(); i++) {
			LinearLayout ll = new LinearLayout(this);
			ll.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams llp;
			if (directions.size() > 5) {
				llp = new LinearLayout.LayoutParams(w_screen / 6,
						LinearLayout.LayoutParams.WRAP_CONTENT);

				if (i == 0) {
					llp.setMargins(w_screen / 12, 0, 0, 0);
				}
			} else {
				llp = new LinearLayout.LayoutParams(w_screen / itemCount - 50,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				if (i == 0) {
					llp.setMargins(100, 0, 0, 0);
				}
			}

			ll.setOrientation(LinearLayout.VERTICAL);
			layout.addView(ll, llp);
			final ImageButton am = new ImageButton(this);
			LinearLayout.LayoutParams amp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			TextView tv = new TextView(this);
			LinearLayout.LayoutParams tvp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			tvp.setMargins(0, 8, 0, 0);
			tv.setLayoutParams(tvp);
			tv.setTextSize(12);
			String directString = DeviceLabels.getAdhDirectionText(
					getContext(), directions.get(i));
			tv.setText(directString);
			tv.setTextColor(getResources().getColor(R.color.energy_blue));

			// The current direction gets its selected icon and a full-alpha label; the others get
			// the normal icon with a half-alpha label.
			if (curent == directions.get(i)) {
				tv.setAlpha(1f);
				am.setBackgroundResource(getDirectionSelectedIcon(directions
						.get(i)));
			} else {
				tv.setAlpha(0.5f);
				am.setBackgroundResource(getDirectionNormalIcon(directions
						.get(i)));
			}
			final int currentPosition = i;
			am.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Same flow as the mode buttons: child-lock check, send the chosen
					// AdhDirection as a Command, then schedule a return with refreshDelay once the
					// result arrives.
					if (!checkChildLock()) {
						cancelAutoReturn();
						clickHelper.vibrate();
						am.startAnimation(AnimationUtils.loadAnimation(
								ControlDehumidifierDevicesActivity.this,
								R.anim.anim_scale));
						AdhDirection sendDirectionKey = directions
								.get(currentPosition);

						Command cmd1 = (Command) sendDirectionKey;
						waitDialog = TimedProgressHUD.create(
								ControlDehumidifierDevicesActivity.this,
								getString(R.string.show_wait), true, false,
								null);
						device.execCommand(cmd1,
								new UpExecOperationResultCallBack() {
									@Override
									public void onResult(
											UpDeviceResult upDeviceResult) {
										dismissWaitDialog();
										if (upDeviceResult.getError() == UpDeviceError.OK) {
											saveDeviceRecord(device.getClassInfo(),device.getId());

										}
										if (upDeviceResult.getError() == UpDeviceError.FAIL) {
											ToastHelper toast = new ToastHelper(
													ControlDehumidifierDevicesActivity.this,
													getString(R.string.control_result2));
											toast.show();
										} else if (upDeviceResult.getError() == UpDeviceError.TIMEOUT) {
											ToastHelper toast = new ToastHelper(
													ControlDehumidifierDevicesActivity.this,
													getString(R.string.control_result3));
											toast.show();
										} else if (upDeviceResult.getError() == UpDeviceError.INVALID) {
											ToastHelper toast = new ToastHelper(
													ControlDehumidifierDevicesActivity.this,
													getString(R.string.control_result4));
											toast.show();
										}
										scheduleAutoReturn(ControlAirConditionDevicesActivity.refreshDelay);
									}
								});
					}
				}
			});
			ll.addView(am, amp);
			ll.addView(tv, tvp);
			ll.setOnClickListener(v -> am.performClick()); // the word under the icon is a tap on it too

		}
	}

	/**
	 * For up to 5 speeds, each cell is a fifth of the screen minus 50 px whatever the count. The
	 * first is indented by a third of the screen and the others by 60 px; on a 1080-pixel screen,
	 * two speeds give 166-pixel cells starting at 360 and 586. Above 5, it uses the same
	 * sixth-width layout as the mode bar.
	 */
	private void fillWindButtons(LinearLayout layout,
			final List<AdhWind> winds, AdhWind curent) {

		controlLayout
				.setBackgroundResource(R.drawable.pic_aircondition_statusbar_2);
		layout.removeAllViews();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// 得到屏幕宽度
		int w_screen = dm.widthPixels;
		int itemCount = winds.size();
		if (winds.size() >= 5) {
			itemCount = 5;
		}
		for (int i = 0; i < winds.size(); i++) {
			LinearLayout ll = new LinearLayout(this);
			ll.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams llp;
			if (winds.size() > 5) {
				llp = new LinearLayout.LayoutParams(w_screen / 6,
						LinearLayout.LayoutParams.WRAP_CONTENT);

				if (i == 0) {
					llp.setMargins(w_screen / 12, 0, 0, 0);
				}
			} else {
				llp = new LinearLayout.LayoutParams(w_screen / 5 - 50,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				if (i == 0) {
					llp.setMargins(w_screen / 3, 0, 0, 0);
				} else {
					llp.setMargins(60, 0, 0, 0);
				}
			}

			ll.setOrientation(LinearLayout.VERTICAL);
			layout.addView(ll, llp);
			final ImageButton am = new ImageButton(this);
			LinearLayout.LayoutParams amp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			TextView tv = new TextView(this);
			LinearLayout.LayoutParams tvp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			tvp.setMargins(0, 8, 0, 0);
			tv.setLayoutParams(tvp);
			tv.setTextSize(12);
			String windString = DeviceLabels.getAdhWindText(getContext(),
					winds.get(i));
			tv.setText(windString);
			tv.setTextColor(getResources().getColor(R.color.energy_blue));

			// The selected and normal icons come from getWindSelectedIcon and getWindNormalIcon,
			// which only tell LOW apart from every other speed.
			if (curent == (winds.get(i))) {
				tv.setAlpha(1f);
				am.setBackgroundResource(getWindSelectedIcon(winds.get(i)));
			} else {
				tv.setAlpha(0.5f);
				am.setBackgroundResource(getWindNormalIcon(winds.get(i)));
			}
			final int currentPosition = i;
			am.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Sends the chosen AdhWind as a Command, with the same child-lock check and
					// rescheduled return as the other bars.
					if (!checkChildLock()) {
						cancelAutoReturn();
						clickHelper.vibrate();
						am.startAnimation(AnimationUtils.loadAnimation(
								ControlDehumidifierDevicesActivity.this,
								R.anim.anim_scale));
						Command cmd1 = (Command) winds.get(currentPosition);
						waitDialog = TimedProgressHUD.create(
								ControlDehumidifierDevicesActivity.this,
								getString(R.string.show_wait), true, false,
								null);
						device.execCommand(cmd1,
								new UpExecOperationResultCallBack() {
									@Override
									public void onResult(
											UpDeviceResult upDeviceResult) {
										dismissWaitDialog();
										if (upDeviceResult.getError() == UpDeviceError.OK) {
											saveDeviceRecord(device.getClassInfo(),device.getId());
										}
										if (upDeviceResult.getError() == UpDeviceError.FAIL) {
											ToastHelper toast = new ToastHelper(
													ControlDehumidifierDevicesActivity.this,
													getString(R.string.control_result2));
											toast.show();
										} else if (upDeviceResult.getError() == UpDeviceError.TIMEOUT) {
											ToastHelper toast = new ToastHelper(
													ControlDehumidifierDevicesActivity.this,
													getString(R.string.control_result3));
											toast.show();
										} else if (upDeviceResult.getError() == UpDeviceError.INVALID) {
											ToastHelper toast = new ToastHelper(
													ControlDehumidifierDevicesActivity.this,
													getString(R.string.control_result4));
											toast.show();
										}
										scheduleAutoReturn(ControlAirConditionDevicesActivity.refreshDelay);
									}
								});
					}
				}
			});
			ll.addView(am, amp);
			ll.addView(tv, tvp);
			ll.setOnClickListener(v -> am.performClick()); // the word under the icon is a tap on it too

		}
	}

	/**
	 * Draws one cell per extra function and decides from the device status whether they can be
	 * used. status is 1 only for RUNNING, or for ALARM when the newest alarm code is alarmCancel
	 * and the device runs. STANDBY, OFFLINE, other alarms and unlisted statuses give 0, in which
	 * case every cell shows its offpic icon with a grey half-alpha label and the button is not
	 * clickable.
	 */
	private void loadExtraFunctionsGrid(LinearLayout layout) {
		int status = 0;
		controlLayout.setBackgroundResource(R.drawable.pic_equipment_bg);
		layout.removeAllViews();
		switch (device.getDeviceStatus()) {
		case RUNNING:
			status = 1;
			break;
		case STANDBY:
			status = 0;
			break;
		case OFFLINE:
			status = 0;
			break;
		case ALARM:
			List<AirDeviceAlarmInfo> alarmInfos = device.getAlarmInfos();
			int alarmCount = null == alarmInfos ? 0 : alarmInfos.size();
			if (alarmCount > 0) {
				String code = alarmInfos.get(alarmCount - 1).getAlarmCode();
				boolean isRunning = device.isRunning();

				if ("alarmCancel".equals(code) && isRunning) {
					status = 1;
				} else {
					status = 0;
				}
			} else {
				status = 0;
			}
			break;
		}
		boolean isOffLine;
		isOffLine = status == 0 ? true : false;

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		for (int i = 0; i < extraFuncList.size(); i++) {

			LinearLayout ll = new LinearLayout(this);
			ll.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Cells wrap their content; the first is indented 150 px and each later one 90 px.
			if (i == 0) {
				llp.setMargins(150, 0, 0, 0);
			} else {
				llp.setMargins(90, 0, 0, 0);
			}
			ll.setOrientation(LinearLayout.VERTICAL);
			layout.addView(ll, llp);

			final ImageButton am = new ImageButton(this);
			LinearLayout.LayoutParams amp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			amp.setMargins(0, 10, 0, 0);

			// pic was set by buildExtraFuncList to the selected icon when the function is on and
			// the normal icon when it is off.
			am.setBackgroundResource((Integer) extraFuncList.get(i).get("pic"));

			TextView tv = new TextView(this);
			LinearLayout.LayoutParams tvp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			tvp.setMargins(0, 8, 0, 0);
			tv.setLayoutParams(tvp);
			tv.setTextSize(12);
			tv.setText(extraFuncList.get(i).get("text").toString());
			
			tv.setTextColor(getResources().getColor(
					R.color.home_device_gray_middle));

			// A function's label is at full alpha when it is on and at half alpha when it is off.
			if ((Boolean) extraFuncList.get(i).get("status")) {
				tv.setAlpha(1f);
			} else {
				tv.setAlpha(0.5f);
			}

			if (status != 0) {
				am.setAlpha(1f);
				am.setClickable(true);
			} else {
				am.setAlpha(0.5f);
				am.setClickable(false);
				tv.setAlpha(0.5f);

			}

			if (status == 0) {
				am.setBackgroundResource((Integer) extraFuncList.get(i).get(
						"offpic"));
				tv.setTextColor(getResources().getColor(R.color.energy_gray));
				tv.setAlpha(0.5f);
				am.setAlpha(1f);
			}
			
			// The label cell forwards taps with performClick, which runs the listener whether or
			// not the button is clickable. This captured flag is therefore what stops a toggle
			// while status is 0.
			final boolean offline = isOffLine;
			final int currentExtraFuncPosition = i;			
			am.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!offline) {						
						// 儿童锁功能键不受儿童锁限制，其他功能键在儿童锁开启时不可操作
						if (extraFuncList.get(currentExtraFuncPosition).get("text").toString().equals(getString(R.string.device_adh_child_lock))
								|| !checkChildLock()) {

							cancelAutoReturn();
							clickHelper.vibrate();
							am.startAnimation(AnimationUtils.loadAnimation(
									ControlDehumidifierDevicesActivity.this,
									R.anim.anim_scale));
							// The command sends the opposite of the on/off flag stored when the
							// list was last built, so a child lock listed as on sends false. The
							// list is rebuilt only on the next refresh, so a second tap before
							// then sends the same value again.
							Boolean currentBoolean = (Boolean) extraFuncList
									.get(currentExtraFuncPosition).get("status");
							boolean wantValue = !currentBoolean;
							// The name entry holds the AdhExtraFunc itself, which is passed as the
							// command key.
							Command cKey = (Command) extraFuncList.get(
									currentExtraFuncPosition).get("name");

							waitDialog = TimedProgressHUD.create(
									ControlDehumidifierDevicesActivity.this,
									getString(R.string.show_wait), true, false,
									null);
							device.execCommandWithParam(cKey, wantValue,
									new UpExecOperationResultCallBack() {
										@Override
										public void onResult(
												UpDeviceResult upDeviceResult) {
											dismissWaitDialog();
											// Unlike the other bars, no return is scheduled here,
											// because this is the bar that returns lead to.
											if (upDeviceResult.getError() == UpDeviceError.OK) {
												LogUtil.logInfo(
														TAG,
														"exec AirMgaicCube other function change success ");
												saveDeviceRecord(device.getClassInfo(),device.getId());
											} else {
												LogUtil.logInfo(
														TAG,
														"exec AirMgaicCube other function change failed ");
											}
											if (upDeviceResult.getError() == UpDeviceError.FAIL) {
												ToastHelper toast = new ToastHelper(
														ControlDehumidifierDevicesActivity.this,
														getString(R.string.control_result2));
												toast.show();
											} else if (upDeviceResult
													.getError() == UpDeviceError.TIMEOUT) {
												ToastHelper toast = new ToastHelper(
														ControlDehumidifierDevicesActivity.this,
														getString(R.string.control_result3));
												toast.show();
											} else if (upDeviceResult
													.getError() == UpDeviceError.INVALID) {
												ToastHelper toast = new ToastHelper(
														ControlDehumidifierDevicesActivity.this,
														getString(R.string.control_result4));
												toast.show();
											}
										}
									});
						}
					}
				}
			});

			ll.addView(am, amp);
			ll.addView(tv, tvp);
			ll.setOnClickListener(v -> am.performClick()); // the word under the icon is a tap on it too

		}

	}

	/**
	 * 
	 * @return devicemanager
	 */
	private DeviceManager getDeviceManager() {
		// Reads the manager from the user held by UserManager on every call and caches it in the
		// field; the city receiver calls this again rather than using the field.
		this.deviceManager = UserManager.getInstance(getContext()).getUser().deviceManager;
		return this.deviceManager;
	}

	private AirDeviceManager getAirBusinessManager() {
		this.airBusinessManager = UserManager
				.getInstance(getContext()).getUser().airBusinessManager;
		return this.airBusinessManager;
	}

	private String getLoginUserId() {
		// Reads the stored user id from AppPreferences and keeps it in userId.
		this.userId = AppPreferences.getInstance(this).getUserId();
		return this.userId;
	}

	/**
	 * 获取模式灰色图标
	 */
	private int getModeGrayIcon(AdhMode workMode) {
		// Any mode not listed here, such as AUTO, falls back to the automatic icon. A null mode
		// would throw, since switching on an enum dereferences it. getModeNormalIcon and
		// getModeClickIcon use the same mapping.
		int icon = R.drawable.icon_equipment_adh_automatic_gray;
		switch (workMode) {
		case ENERGY:
			icon = R.drawable.icon_eco_gray;
			break;
		case DRYING:
			icon = R.drawable.icon_drycloth_gray;
			break;
		case BLOWING:
			icon = R.drawable.icon_equipment_adh_airsupply_gray;
			break;
		case DEHUMIDIFY:
			icon = R.drawable.icon_equipment_adh_dehumidification_gray;
			break;

		}
		return icon;
	}

	/**
	 * 获取模式普通图标
	 */
	private int getModeNormalIcon(AdhMode workMode) {
		int icon = R.drawable.icon_equipment_adh_automatic_normal;
		switch (workMode) {
		case ENERGY:
			icon = R.drawable.icon_eco_normal;
			break;
		case DRYING:
			icon = R.drawable.icon_drycloth_normal;
			break;
		case BLOWING:
			icon = R.drawable.icon_equipment_adh_airsupply_normal;
			break;
		case DEHUMIDIFY:
			icon = R.drawable.icon_equipment_adh_dehumidification_normal;
			break;

		}
		return icon;
	}

	/**
	 * 获取模式点击图标
	 */
	private int getModeClickIcon(AdhMode workMode) {
		int icon = R.drawable.icon_equipment_adh_automatic_click;
		switch (workMode) {
		case ENERGY:
			icon = R.drawable.icon_eco_click;
			break;
		case DRYING:
			icon = R.drawable.icon_drycloth_click;
			break;
		case BLOWING:
			icon = R.drawable.icon_equipment_adh_airsupply_click;
			break;
		case DEHUMIDIFY:
			icon = R.drawable.icon_equipment_adh_dehumidification_click;
			break;

		}
		return icon;
	}

	/**
	 * 获取风向点击图标
	 */
	private int getDirectionClickIcon(AdhDirection direction) {
		// ONEDIRECTION and TWODIRECTION have their own icons, and every other direction shows the
		// automatic icon. The gray, normal and selected variants below follow the same mapping.
		int directionIcon = R.drawable.icon_autowind_click;
		switch (direction) {
		case ONEDIRECTION:
			directionIcon = R.drawable.icon_45wind_click;
			break;
		case TWODIRECTION:
			directionIcon = R.drawable.icon_90wind_click;
			break;

		}
		return directionIcon;
	}

	/**
	 * 获取风向灰色图标
	 */
	private int getDirectionGrayIcon(AdhDirection direction) {
		int directionIcon = R.drawable.icon_autowind_gray;
		switch (direction) {
		case ONEDIRECTION:
			directionIcon = R.drawable.icon_45wind_gray;
			break;
		case TWODIRECTION:
			directionIcon = R.drawable.icon_90wind_gray;
			break;

		}
		return directionIcon;
	}

	/**
	 * 获取风向普通图标
	 */
	private int getDirectionNormalIcon(AdhDirection direction) {
		int directionIcon = R.drawable.icon_autowind_normal;
		switch (direction) {
		case ONEDIRECTION:
			directionIcon = R.drawable.icon_45wind_normal;
			break;
		case TWODIRECTION:
			directionIcon = R.drawable.icon_90wind_normal;
			break;

		}
		return directionIcon;
	}

	/**
	 * 获取风向选中图标
	 */
	private int getDirectionSelectedIcon(AdhDirection direction) {
		int directionIcon = R.drawable.icon_autowind_click;
		switch (direction) {
		case ONEDIRECTION:
			directionIcon = R.drawable.icon_45wind_click;
			break;
		case TWODIRECTION:
			directionIcon = R.drawable.icon_90wind_click;
			break;

		}
		return directionIcon;
	}

	/**
	 * 获取风量点击图标
	 */
	private int getWindClickIcon(AdhWind wind) {
		// Only LOW has its own icon; every other speed shows the high-speed icon, and the three
		// variants below map the same way.
		int windIcon = R.drawable.icon_equipment_highspeedwind_click;
		switch (wind) {
		case LOW:
			windIcon = R.drawable.icon_equipment_lowspeedwind_click;
			break;

		}
		return windIcon;
	}

	/**
	 * 获取风量灰色图标
	 */
	private int getWindGrayIcon(AdhWind wind) {
		int windIcon = R.drawable.icon_equipment_highspeedwind_gray;
		switch (wind) {
		case LOW:
			windIcon = R.drawable.icon_equipment_lowspeedwind_gray;
			break;

		}
		return windIcon;
	}

	/**
	 * 获取风量普通图标
	 */
	private int getWindNormalIcon(AdhWind wind) {
		int windIcon = R.drawable.icon_equipment_highspeedwind_normal;
		switch (wind) {
		case LOW:
			windIcon = R.drawable.icon_equipment_lowspeedwind_normal;
			break;

		}
		return windIcon;
	}

	/**
	 * 获取风量选中图标
	 */
	private int getWindSelectedIcon(AdhWind wind) {
		int windIcon = R.drawable.icon_equipment_highspeedwind_click;
		switch (wind) {
		case LOW:
			windIcon = R.drawable.icon_equipment_lowspeedwind_click;
			break;

		}
		return windIcon;
	}

	/**
	 * 获取附加功能点击图标
	 */
	private int getExtraFuncClickIcon(AdhExtraFunc extra) {
		// Only the child lock and the UV function have icons. Any other function gets 0, and
		// setBackgroundResource(0) leaves its button without a background; the three variants
		// below do the same.
		int funcIcon = 0;
		switch (extra) {
		case EXTRA_OPT_CHILD_LOCK:
			funcIcon = R.drawable.icon_equipment_adh_childlock_click;
			break;
		case EXTRA_OPT_UVANIONSTATUS:
			funcIcon = R.drawable.icon_uvlight_click;
			break;
		default:

			break;
		}

		return funcIcon;
	}

	/**
	 * 获取附加功能离线图标
	 */
	private int getExtraFuncGrayIcon(AdhExtraFunc extra) {
		int funcIcon = 0;
		switch (extra) {
		case EXTRA_OPT_CHILD_LOCK:
			funcIcon = R.drawable.icon_equipment_adh_childlock_gray;
			break;
		case EXTRA_OPT_UVANIONSTATUS:
			funcIcon = R.drawable.icon_uvlight_gray;
			break;
		default:

			break;
		}

		return funcIcon;
	}

	/**
	 * 获取附加功能选中图标
	 */
	private int getExtraFuncSelectedIcon(AdhExtraFunc extra) {
		int funcIcon = 0;
		switch (extra) {
		case EXTRA_OPT_CHILD_LOCK:
			funcIcon = R.drawable.icon_equipment_adh_childlock_click;
			break;
		case EXTRA_OPT_UVANIONSTATUS:
			funcIcon = R.drawable.icon_uvlight_click;
			break;
		default:

			break;
		}

		return funcIcon;
	}

	/**
	 * 获取附加功能普通图标
	 */
	private int getExtraFuncNormalIcon(AdhExtraFunc extra) {
		int funcIcon = 0;
		switch (extra) {
		case EXTRA_OPT_CHILD_LOCK:
			funcIcon = R.drawable.icon_equipment_adh_childlock_normal;
			break;
		case EXTRA_OPT_UVANIONSTATUS:
			funcIcon = R.drawable.icon_uvlight_normal;
			break;
		default:

			break;
		}

		return funcIcon;
	}

	/**
	 * 获取附加功能标题
	 */
	private String getExtraFuncTitle(AdhExtraFunc extra) {
		// Other functions get an empty title, so the child-lock name comparison in
		// loadExtraFunctionsGrid never matches them.
		String funcTitle = "";
		switch (extra) {
		case EXTRA_OPT_CHILD_LOCK:
			funcTitle = getString(R.string.device_adh_child_lock);
			break;
		case EXTRA_OPT_UVANIONSTATUS:
			funcTitle = getString(R.string.device_adh_uv);
			break;
		default:

			break;
		}

		return funcTitle;
	}

	/**
	 * 生成附加功能列表，同时记录儿童锁状态
	 */
	public List<Map<String, Object>> buildExtraFuncList() {
		// Turns each entry of the device's extra-function map, in that map's iteration order, into
		// a map with keys name (the AdhExtraFunc), status, text, offpic and pic.
		// loadExtraFunctionsGrid reads these keys by name and casts the values back, so the keys
		// and value types must stay in step with it.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		for (Map.Entry<AdhExtraFunc, Boolean> entry : device.getExtraFuncs()
				.entrySet()) {
			Map<String, Object> map = new HashMap<String, Object>();
			AdhExtraFunc func = entry.getKey();

			map.put("name", func);
			map.put("status", entry.getValue());
			map.put("text", getExtraFuncTitle(func));
			map.put("offpic", getExtraFuncGrayIcon(func));

			// pic is the selected icon when the function is on and the normal icon when it is off.
			if (entry.getValue()) {
				map.put("pic", getExtraFuncSelectedIcon(func));
			} else {
				map.put("pic", getExtraFuncNormalIcon(func));
			}
			list.add(map);

			// If a child-lock entry is present its flag is copied into childLockOn; if it is
			// absent, childLockOn keeps its old value.
			if (func == AdhExtraFunc.EXTRA_OPT_CHILD_LOCK) {
				childLockOn = entry.getValue();
			}

		}
		return list;
	}

	/**
	 * 关闭等待对话框
	 */
	private void dismissWaitDialog() {
		// Both command results and change notifications call this, so only a showing dialog is
		// dismissed, and a second call does nothing.
		if (waitDialog != null && waitDialog.isShowing()) {
			waitDialog.dismiss();
		}
	}

	/**
	 * changeCallback is set only after device, so a non-null callback means the device can be
	 * unsubscribed. clickHelper exists only when the logged-in branch of onCreate ran, which also
	 * registered cityChangeReceiver, so it guards the unregister. The timer is cancelled so no
	 * return task posts to a destroyed screen.
	 */
	@Override
	protected void onDestroy() {
		if (null != changeCallback) {
			device.unsubscribeDeviceChangeNotification(changeCallback);
		}
		if (clickHelper != null) {
			clickHelper.release();
		}
		cancelAutoReturn();

		if (clickHelper != null) {
			unregisterReceiver(cityChangeReceiver);
		}
		super.onDestroy();
	}

	/**
	 * Empty extras do not clear the stored city: new_city and cityName each replace their field
	 * only when non-empty. The room name becomes the device group's title after its first dash, so
	 * "Home-Study" becomes "Study". A title without a dash is used as it is, and with no group
	 * roomName keeps its value.
	 */
	private BroadcastReceiver cityChangeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String city = intent.getStringExtra("new_city");
				String name = intent.getStringExtra("cityName");
				if (!TextUtils.isEmpty(city)) {
					newCity = city;
				}
				if (!TextUtils.isEmpty(name)) {
					cityName = name;
				}

				DeviceGroup deviceGroup = getDeviceManager().findDeviceItemGroup(mac);

				if (deviceGroup != null) {

					try {
						roomName = deviceGroup.getTitle();
						if (roomName.contains("-")) {
							roomName = roomName.substring(roomName
									.indexOf("-") + 1);
						}
					} catch (IndexOutOfBoundsException e) {
						roomName = device.getClassInfo().getName();
					}
				}

				// The label becomes cityName.roomName, or only the room name when no city name has
				// ever been received; updateRoomInfo leaves this text alone from now on.
				if (TextUtils.isEmpty(cityName)) {
					roomText.setText(roomName);
				} else {
					roomText.setText(cityName + "." + roomName);
				}

			}

		}

	};

	/**
	 * 保存设备操作记录
	 * 
	 * @param classInfo
	 *            设备所在房间
	 * @param iotId
	 *            设备标识
	 */
	private void saveDeviceRecord(ClassInfo classInfo, String iotId) {
		// Writes one record with the room id in the bridge-name field, the device id in the
		// bridge-ip field and a bind time of 0, using insertOrReplace. Nothing is written when the
		// room is null or the id is empty. Every successful command calls this.
		if (classInfo != null && !TextUtils.isEmpty(iotId)) {
			HueBindRecord item = new HueBindRecord();
			item.setBridgeName(classInfo.getId());
			item.setBridgeIp(iotId);
			item.setBindTime(0l);
			DatabaseManager.getInstance(this).getDaoSession()
					.getHueBindRecordDao().insertOrReplace(item);
		}
	}

	/**
	 * Returns the lock flag, so callers act only on false; when the lock is on it also shows the
	 * msg_adh_lock dialog. checkChildLockOnly below is identical apart from using msg_adh_lock2,
	 * and onClick uses it for powering on.
	 */
	private boolean checkChildLock() {
		if (childLockOn) {
			new DialogFactory(this).createTopAnimDialog("1",
					getString(R.string.msg_adh_lock), "").show();
		}
		return childLockOn;
	}

	private boolean checkChildLockOnly() {
		if (childLockOn) {
			new DialogFactory(this).createTopAnimDialog("1",
					getString(R.string.msg_adh_lock2), "").show();
		}
		return childLockOn;
	}

	/**
	 * Scans the given device's extra functions without touching childLockOn, and returns false
	 * when there is no child-lock entry.
	 */
	public static boolean isChildLockEnabled(AdhDevice device){
		Boolean childLock = false;
		for (Map.Entry<AdhExtraFunc, Boolean> entry : device.getExtraFuncs()
				.entrySet()) {
			AdhExtraFunc func = entry.getKey();
			if(func == AdhExtraFunc.EXTRA_OPT_CHILD_LOCK){
				childLock = entry.getValue();
			}
		}
		
		return childLock;
	}
	
}
