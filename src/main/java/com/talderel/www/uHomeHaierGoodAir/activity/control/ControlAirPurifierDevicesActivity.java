/*
 * Shows one air purifier, picked by the MAC passed in the launching intent, and sends it power,
 * mode, wind and extra-function commands. onCreate binds the device from the user's DeviceManager,
 * subscribes a change callback, and draws the page through refreshDeviceInfo then refreshPage; the
 * callback repeats that pair whenever the device reports a change or an alarm. The device status
 * decides which controls are usable: updateStatusView covers the page and collapses the control
 * bars for offline, standby or powered-off alarm states. Each command shows a TimedProgressHUD
 * kept in waitDialog, and its result callback closes it and toasts on FAIL, TIMEOUT or INVALID.
 * onDestroy removes the subscription.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.control;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.control.adapter.GridAdapter;
import com.talderel.www.uHomeHaierGoodAir.activity.control.adapter.IconAdapter;
import com.talderel.www.uHomeHaierGoodAir.activity.control.energyconsumption.EnergyConsumptionActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.deviceinfoset.ControlDevicesInformationActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.MessageCenterActivity;
import com.talderel.www.uHomeHaierGoodAir.constant.IntentKeys;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.ACHourData;
import com.talderel.www.uHomeHaierGoodAir.bean.AirConditionDetail;
import com.talderel.www.uHomeHaierGoodAir.bean.ChartPoint;
import com.talderel.www.uHomeHaierGoodAir.bean.result.ACDetailDataResult;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDeviceAlarmInfo;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirQuality;
import com.talderel.www.uHomeHaierGoodAir.core.device.Command;
import com.talderel.www.uHomeHaierGoodAir.core.device.ap.ApDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.ap.ApExtraFunc;
import com.talderel.www.uHomeHaierGoodAir.core.device.ap.ApMode;
import com.talderel.www.uHomeHaierGoodAir.core.device.ap.ApWind;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.AirDeviceManager;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.widget.LineView;
import com.talderel.www.uHomeHaierGoodAir.widget.chart.MyBarChart;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastHelper;
import com.talderel.www.uHomeHaierGoodAir.widget.TimedProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The activity is the shared OnClickListener for power, alarm, mode, wind and the extra-function
 * bar, and the OnItemClickListener for the extra-function button grid; onClick tells sources apart
 * by comparing the clicked view with the stored view fields.
 */
public class ControlAirPurifierDevicesActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener {

	/**
	 * Holds the tab that switchModeTab last opened: 1 for mode, 3 for wind. It starts at 0, so the
	 * first tap on either tab differs from it and opens the bar rather than toggling it.
	 */
	private int currentMode = 0;// 当前展开的模式栏

	/**
	 * Set by onClick to 1 or 3 and read by the change callback through applyModeSelection, so the
	 * open button strip is rebuilt for the same tab; while it is 0 that rebuild does nothing.
	 */
	private int selectedTab = 0;// 最近点击的模式栏

	private RelativeLayout heatStateFrame,roomStateBar;
	private TextView heatStateText;
	private RelativeLayout invisibleFrame;
	private TextView invisibleReasonText;
	private Button powerButton,alarmButton;

	private ImageView onlineIcon;

	private RelativeLayout device_control_bar;

	private ImageView deviceControlFrame;

	private ImageView modeControlIcon;
	private ImageView modeUncontrolIcon;
	private ImageView windControlIcon;
	private ImageView windUncontrolIcon;

	private ImageView modeHead1;
	private ImageView modeHead2;
	private ImageView modeHead3;


	View otherControlBar;
	ImageView otherControlArrow;
	private GridView otherControlIconGrid;
	private GridView otherControlButtonGrid;

	
	/**
	 * Rows for the collapsed icon grid, one per extra function, with the keys "text" and "img".
	 */
	private List<Map<String, Object>> iconItems = null;
	/**
	 * Position of the last tapped button row; onItemClick reads buttonItems at this index.
	 */
	private int selectedItemPosition = 0;

	/**
	 * Rows for the expanded button grid with the keys "name" (the ApExtraFunc, sent as the
	 * command), "status" (its Boolean state), "text" and "pic"; onItemClick reads the first two by
	 * grid position.
	 */
	private List<Map<String, Object>> buttonItems = null;

	private List<AirConditionDetail> airConditionDetails;
	private List<String> deviceMacList = new ArrayList<String>();
	private List<ACHourData> hourDataList;
	private ArrayList<String[]> rowValues = new ArrayList<String[]>();

	private LinearLayout chartContainer;
	private LineView temperatureLineView;
	/**
	 * Outdoor and indoor series that fillChartPoints appends to and drawChart hands to LineView.
	 */
	private List<ChartPoint> outdoorPoints = new ArrayList<ChartPoint>();
	private List<ChartPoint> indoorPoints = new ArrayList<ChartPoint>();

	private MyBarChart energyBarChart;

	private LinearLayout horizontalLayout,spareLayout;

	

	private String airQualityText;
	private TextView roomNameText;
	private ImageView roomPicture;

	private String lastRoomName;
	private String userAccount;
	private AirDeviceManager airBusinessManager;
	private DeviceManager deviceManager;
	private String deviceId;
	private String deviceMac;

	private String alarmCode;
	private String alarmName;
	private String alarmDesc;
	private String alarmTime;
	/**
	 * One reference shared by every command; each new command replaces it, and dismissWaitDialog
	 * closes whatever it points to.
	 */
	private TimedProgressHUD waitDialog;
	/**
	 * Kept so that onDestroy can unsubscribe the same instance that bindDevice subscribed.
	 */
	private UpDeviceChangeNotificationCallBack deviceChangeCallback;
	private String deviceName;
	private String cloudDeviceName;

	/**
	 * Indexed in step with roomMenuBackgrounds and roomIcons: positions 0 to 4 match the five room
	 * names tested in updateRoomBackground, and position 5 serves every other name.
	 */
	private int[] roomBackgrounds = { R.drawable.con_bg_livingroom,
			R.drawable.con_bg_bedroom, R.drawable.con_bg_second_bedroom,
			R.drawable.con_bg_bookroom, R.drawable.con_bg_eatroom,
			R.drawable.con_bg_usersetting};
	private int[] roomMenuBackgrounds = { R.drawable.con_menu_bg_livingroom,
			R.drawable.con_menu_bg_bedroom,
			R.drawable.con_menu_bg_secondbedroom,
			R.drawable.con_menu_bg_bookroom, R.drawable.con_menu_bg_eatroom,
			R.drawable.con_menu_bg_usersetting};
	private int[] roomIcons = { R.drawable.con_room_kt, R.drawable.con_room_ws,
			R.drawable.con_room_cw, R.drawable.con_room_sf,
			R.drawable.con_room_ct, R.drawable.con_room_custom};
	/**
	 * Only index 3 is read, by updateModeView.
	 */
	private int[] maskBackgrounds = { R.drawable.con_menu_bg_mask_blue,
			R.drawable.con_menu_bg_mask_gray, R.drawable.con_menu_bg_mask_green,
			R.drawable.con_menu_bg_mask_orange,
			R.drawable.con_menu_bg_mask_purple, };
	private LinearLayout modeBar;
	private View spaceLine;
	private RelativeLayout modeHeadBar;
	private ActionBar actionBar;

	private ArrayList<Integer> pendingIcons = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_control_devices_air_purifier);

		// When the user is not logged in, no views or device are bound, and the screen stays
		// empty. onResume skips its refresh while purifierDevice is null on that path.
		boolean appStatus = ((AirDeviceApplication) getApplication())
				.isLoggedIn();
		if (appStatus) {
			// Views are looked up before binding, because the change callback that bindDevice
			// registers and the refresh calls below both write into them.
			initViews();
			// Both managers come from the current user held by UserManager; the getters also store
			// them in the fields.
			deviceManager = getDeviceManager();
			airBusinessManager = getAirBusinessManager();
			// Holds every device from the manager; the page itself works only with the one matched
			// by MAC.
			devices = deviceManager.getAllDevices();

			// 获得传过来的MAC
			Intent intent = getIntent();
			// The caller passes the device's MAC under the key "MAC"; it is kept for the settings
			// and energy screens opened later.
			deviceMac = intent.getStringExtra("MAC");

			// 获取UpDevice
			UpDevice device = deviceManager.findDeviceByMac(deviceMac);

			// With no matching device there is nothing to show, so the activity closes before any
			// code dereferences the device.
			if (device == null) {
				finish();
				return;
			}

			bindDevice(device, deviceMac);
			// bindDevice finishes the activity and leaves purifierDevice null for any device that
			// is not an ApDevice.
			if (purifierDevice == null) {
				return;
			}

			// The attribute query is sent first, but the refresh calls right after draw from the
			// values the device holds now; reported changes reach the page through the subscribed
			// callback.
			purifierDevice.queryDeviceAttributes();
			// refreshDeviceInfo must run before refreshPage, since refreshPage reads the
			// deviceName and airQualityText it caches.
			refreshDeviceInfo();
			refreshPage();

		} else {
			return;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Covers the not-logged-in and unbound paths of onCreate, where purifierDevice stays null.
		if (purifierDevice == null) {
			return;
		}
		// Runs on every return to the screen, so the title and room background are rebuilt from
		// the device's current names, for instance after the settings screen opened from the
		// action bar. On first start this repeats work that refreshPage already did.
		initActionBar();
		updateRoomBackground(purifierDevice.getClassInfo().getName());
	}

	/**
	 * Only the extra-function bar and the button grid get listeners here; power, alarm, mode and
	 * wind listeners are attached later according to device status and supported features.
	 */
	private void initViews() {
		// 获取界面组件引用
		invisibleFrame = (RelativeLayout) findViewById(R.id.frame_control_invisible);
		invisibleReasonText = (TextView) findViewById(R.id.frame_control_invisible_reason_text);

		powerButton = (Button) findViewById(R.id.control_btn_power);
		onlineIcon = (ImageView) findViewById(R.id.control_btn_online);
		alarmButton = (Button) findViewById(R.id.control_btn_alarm);

		heatStateFrame = (RelativeLayout) findViewById(R.id.frame_state_heat);
		roomStateBar = (RelativeLayout) findViewById(R.id.room_state_bar);
		device_control_bar = (RelativeLayout) findViewById(R.id.device_control_bar);
		
		roomNameText = (TextView) findViewById(R.id.frame_state_room_text);
		roomPicture = (ImageView) findViewById(R.id.frame_state_room_pic);
		heatStateText = (TextView) findViewById(R.id.frame_state_heat_text);

		modeControlIcon = (ImageView) findViewById(R.id.frame_control1);
		modeUncontrolIcon = (ImageView) findViewById(R.id.frame_uncontrol1);
		windControlIcon = (ImageView) findViewById(R.id.frame_control3);
		windUncontrolIcon = (ImageView) findViewById(R.id.frame_uncontrol3);

		modeHead1 = (ImageView) findViewById(R.id.frame_control_mode_bar_head1);
		modeHead2 = (ImageView) findViewById(R.id.frame_control_mode_bar_head2);
		modeHead3 = (ImageView) findViewById(R.id.frame_control_mode_bar_head3);

		findHorizontalLayout();

		modeBar=(LinearLayout) findViewById(R.id.frame_control_mode_bar);
		spaceLine=findViewById(R.id.frame_space_line1);
		modeHeadBar = (RelativeLayout) findViewById(R.id.frame_control_mode_head_bar);
		deviceControlFrame = (ImageView) findViewById(R.id.device_control_frame);

		otherControlArrow = (ImageView) findViewById(R.id.frame_other_control_vbtn);

		otherControlBar = findViewById(R.id.frame_other_control_bar);
		otherControlBar.setOnClickListener(this);

		otherControlIconGrid = (GridView) findViewById(R.id.frame_other_control_icons);
		otherControlButtonGrid = (GridView) findViewById(R.id.frame_other_control_btn_grid);
		otherControlButtonGrid.setOnItemClickListener(this);
		chartContainer = (LinearLayout) findViewById(R.id.linear_chart1);

	}

	// 设备集合
	private List<UpDevice> devices = new ArrayList<UpDevice>();

	/**
	 * Null until bindDevice accepts an ApDevice. Most methods below dereference it without a
	 * check, so they must only run after a successful bind.
	 */
	private ApDevice purifierDevice = null;

	/**
	 * Keeps the device only if it is an ApDevice. For any other type the activity is finished,
	 * purifierDevice stays null and nothing is subscribed. The callback is registered here and
	 * removed in onDestroy.
	 */
	private void bindDevice(UpDevice device, String deviceMac) {

		if (device instanceof ApDevice) {
			// 获取 空气净化器 设备
			purifierDevice = (ApDevice) device;
		} else {
			finish();
			System.out.println("不是 空气净化器 设备！");
			return;
		}
		// Both events dismiss any open wait dialog, recache names and air quality, redraw the page
		// and rebuild the action bar. Only the change event also refills the mode or wind strip
		// for selectedTab, so the pressed button follows the device's new mode or wind.
		deviceChangeCallback = new UpDeviceChangeNotificationCallBack() {

			@Override
			public void onDeviceChange(UpDevice currDevice) {

				dismissWaitDialog();
				refreshDeviceInfo();
				refreshPage();
				initActionBar();
				applyModeSelection(selectedTab);
				

			}

			@Override
			public void onDeviceAlarm(List<UpSdkDeviceAlarm> alarms,
					UpDevice currDevice) {

				dismissWaitDialog();

				refreshDeviceInfo();
				refreshPage();
				initActionBar();
			}

		};
		purifierDevice.subscribeDeviceChangeNotification(deviceChangeCallback);

		// Collects this device's MAC in the list form that queryAirDetails takes.
		deviceMacList.add(deviceMac);

	}

	/**
	 * Requests cloud detail data for the given MACs; on success only the first detail's hourly
	 * data is charted, and a failure changes nothing on screen.
	 */
	private void queryAirDetails(List<String> macs) {
		airBusinessManager.getAcDetailList(getContext(), macs,
				new IUiCallback() {

					@Override
					public void onSuccess(Object obj) {
						// The result object is cast directly, so this relies on getAcDetailList
						// delivering an ACDetailDataResult.
						ACDetailDataResult result = (ACDetailDataResult) obj;
						handleDetailResult(result);
					}

					public void handleDetailResult(ACDetailDataResult result) {

						if (result.getAirDetails().size() == 0
								|| result.getAirDetails() == null) {
						} else {

							airConditionDetails = result.getAirDetails();
							// A null first entry skips the chart; later entries are not read.
							if (airConditionDetails.get(0) != null) {
								hourDataList = airConditionDetails.get(0)
										.getHourDatas();
								fillChartPoints();
								drawChart();
							}
						}

					}

					@Override
					public void onFailure(BaseException arg0) {
					}
				});
	}

	/**
	 * Caches the names and air-quality text that refreshPage and updateRoomBackground read.
	 * deviceName comes from the class info and is the value updateRoomBackground matches against
	 * room names.
	 */
	private void refreshDeviceInfo() {
		// 获取商家设备
		cloudDeviceName = purifierDevice.getCloudDevice().getName();
		deviceId = purifierDevice.getClassInfo().getId();
		deviceName = purifierDevice.getClassInfo().getName();

		if (purifierDevice.getAirQuality() != null) {
			airQualityText = getAirQualityText(purifierDevice.getAirQuality());
		} else {
			// A fixed fallback string is shown when the device reports no air quality.
			airQualityText = "无";
		}

	}

	/**
	 * Maps the level to a string: LEVEL1 excellent, LEVEL2 good, LEVEL3 medium, LEVEL4 to LEVEL6
	 * bad. For example LEVEL5 yields pm25_bad, and a level with no case falls to the default and
	 * yields pm25_excellent.
	 */
	private String getAirQualityText(AirQuality quality) {
		String qualityText = getString(R.string.pm25_none);
		switch (quality) {
		case LEVEL1:
			qualityText = getString(R.string.pm25_excellent);
			break;
		case LEVEL2:
			qualityText = getString(R.string.pm25_good);
			break;
		case LEVEL3:
			qualityText = getString(R.string.pm25_medium);
			break;
		case LEVEL4:
		case LEVEL5:
		case LEVEL6:
			qualityText = getString(R.string.pm25_bad);
			break;
		default:
			qualityText = getString(R.string.pm25_excellent);
			break;
		}
		return qualityText;
	}

	/**
	 * Redraws in a fixed order: room background, mode and wind icons, extra-function grids, then
	 * status. updateStatusView comes last, so its setClickable(false) calls override the
	 * clickability that setOnClickListener in updateModeView turns on; in the reverse order the
	 * mode and wind icons would stay clickable when offline or in standby.
	 */
	private void refreshPage() {

		// 根据设备信息刷新界面
		// 更新房间背景

		updateRoomBackground(deviceName);

		// 模式,风速按钮

		updateModeView(purifierDevice.getMode(), lastRoomName,
				purifierDevice.getWind());

		initAdapters(); // 从purifierDevice获取附加功能

		updateStatusView(); // 根据设备状态刷新

	}

	/**
	 * Sets visibility and clickability per device status. The offline, standby and powered-off
	 * alarm branches cover the page with invisibleFrame and put the control area into its
	 * collapsed layout. Any other status leaves the views as they were.
	 */
	private void updateStatusView() {

		switch (purifierDevice.getDeviceStatus()) {

		case ALARM:
			invisibleFrame.setVisibility(View.INVISIBLE);
			onlineIcon.setVisibility(View.INVISIBLE);
			powerButton.setVisibility(View.VISIBLE);
			alarmButton.setVisibility(View.VISIBLE);
			// May hide the alarm button again when the first alarm carries the one code that
			// updateAlarmView excludes.
			updateAlarmView();
			// An alarm can arrive while the purifier is off; the page is then covered as in
			// standby, with the same warning text, and the power button still gets its listener
			// below.
			if (purifierDevice.isRunning()) {
				
				powerButton.setBackgroundResource(R.drawable.con_btn_poweron);
			} else {
				
				powerButton.setBackgroundResource(R.drawable.con_btn_poweroff);
				invisibleFrame.setVisibility(View.VISIBLE);
				invisibleReasonText.setText(R.string.control_devices_warning_text_3);
				modeControlIcon.setClickable(false);
				windControlIcon.setClickable(false);
				otherControlArrow.setClickable(false);
				otherControlBar.setClickable(false);
				// Collapsed layout: button grid hidden, icon grid shown, arrow down, mode bar and
				// its heads hidden. currentMode is left unchanged, so the next tap on the same tab
				// reaches switchModeTab's toggle branch and reopens the bar.
				otherControlButtonGrid.setVisibility(View.GONE);
				otherControlIconGrid.setVisibility(View.VISIBLE);
				otherControlArrow.setBackgroundResource(R.drawable.con_arrow_down);
			modeBar.setVisibility(View.GONE);
			spaceLine.setVisibility(View.VISIBLE);
			modeHeadBar.setVisibility(View.GONE);
			}
			
			powerButton.setOnClickListener(this);
			heatStateFrame.setVisibility(View.VISIBLE);
			
			break;

		// Offline shows the online icon instead of the power and alarm buttons and hides
		// heatStateFrame, which holds the air-quality text; no power listener is set in this
		// branch.
		case OFFLINE:
			invisibleFrame.setVisibility(View.VISIBLE);

			invisibleReasonText.setText(R.string.control_devices_warning_text_2);
			onlineIcon.setVisibility(View.VISIBLE);
			powerButton.setVisibility(View.INVISIBLE);
			alarmButton.setVisibility(View.INVISIBLE);

			// When the device supports modes or winds, the next refresh turns these icons
			// clickable again through setOnClickListener in updateModeView, and this branch turns
			// them off again while the device stays offline.
			modeControlIcon.setClickable(false);
			windControlIcon.setClickable(false);
			otherControlArrow.setClickable(false);
			otherControlBar.setClickable(false);
			otherControlButtonGrid.setVisibility(View.GONE);
			otherControlIconGrid.setVisibility(View.VISIBLE);
			otherControlArrow.setBackgroundResource(R.drawable.con_arrow_down);
		modeBar.setVisibility(View.GONE);
		spaceLine.setVisibility(View.VISIBLE);
		modeHeadBar.setVisibility(View.GONE);

			heatStateFrame.setVisibility(View.GONE);
			break;

		// Running removes the cover and re-enables the extra-function bar; the mode and wind icons
		// are clickable through updateModeView, which ran just before, whenever the device
		// supports any.
		case RUNNING:
			invisibleFrame.setVisibility(View.INVISIBLE);
			onlineIcon.setVisibility(View.INVISIBLE);
			powerButton.setVisibility(View.VISIBLE);
			alarmButton.setVisibility(View.INVISIBLE);

			otherControlBar.setClickable(true);
			
			// The power icon follows isRunning rather than the status value, so RUNNING with
			// isRunning false shows the off icon.
			if (purifierDevice.isRunning()) {
				powerButton.setBackgroundResource(R.drawable.con_btn_poweron);
			} else {

				powerButton.setBackgroundResource(R.drawable.con_btn_poweroff);
				
			}
			
			
			powerButton.setOnClickListener(this);
			heatStateFrame.setVisibility(View.VISIBLE);
			
			break;
		// Standby gets the same cover text as a powered-off alarm and the same collapsed layout,
		// but keeps the power button visible and listening.
		case STANDBY:
			invisibleFrame.setVisibility(View.VISIBLE);
			invisibleReasonText.setText(R.string.control_devices_warning_text_3);
			onlineIcon.setVisibility(View.INVISIBLE);
			powerButton.setVisibility(View.VISIBLE);
			alarmButton.setVisibility(View.INVISIBLE);
			

			modeControlIcon.setClickable(false);
			windControlIcon.setClickable(false);
			otherControlArrow.setClickable(false);
			otherControlBar.setClickable(false);
			otherControlButtonGrid.setVisibility(View.GONE);
			otherControlIconGrid.setVisibility(View.VISIBLE);
			otherControlArrow.setBackgroundResource(R.drawable.con_arrow_down);
		modeBar.setVisibility(View.GONE);
		spaceLine.setVisibility(View.VISIBLE);
		modeHeadBar.setVisibility(View.GONE);
		
			if (purifierDevice.isRunning()) {
				powerButton.setBackgroundResource(R.drawable.con_btn_poweron);
			} else {

				powerButton.setBackgroundResource(R.drawable.con_btn_poweroff);
				
			}
			
			powerButton.setOnClickListener(this);
			heatStateFrame.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

	}

	/**
	 * Starts empty and is replaced by the device's list on each updateAlarmView.
	 */
	List<AirDeviceAlarmInfo> alarmInfos = new ArrayList<AirDeviceAlarmInfo>();

	/**
	 * Caches the first alarm's code, name, description and time, read at index IntentKeys.NONE;
	 * onClick passes the name, description and time to the message screen. With a null or empty
	 * list nothing changes, so the button keeps the visibility the caller set.
	 */
	private void updateAlarmView() {
		// 报警状态
		alarmInfos = purifierDevice.getAlarmInfos();
		if (alarmInfos != null && alarmInfos.size() > 0) {

			alarmCode = alarmInfos.get(IntentKeys.NONE).getAlarmCode();
			alarmName = alarmInfos.get(IntentKeys.NONE).getAlarmName();
			alarmDesc = alarmInfos.get(IntentKeys.NONE).getAlarmDesc();
			alarmTime = alarmInfos.get(IntentKeys.NONE).getAlarmTime();

			// This one alarm code hides the button and removes its listener; any other code shows
			// the warning background and makes the button open the message screen.
			if ("502000".equals(alarmCode)) {
				alarmButton.setVisibility(View.INVISIBLE);
				alarmButton.setOnClickListener(null);
			} else {
				alarmButton
						.setBackgroundResource(R.drawable.con_bg_warning_01);
				alarmButton.setVisibility(View.VISIBLE);
				alarmButton.setOnClickListener(this);
			}
		}
	}

	// //////////////////////////////////房间管理////////////////////

	private void updateRoomBackground(String deviceroomName) {

		// Matches the name against five fixed room names in order; a match at position 0 to 4
		// selects that background, menu background and icon, and any other name, including null,
		// falls to position 5. Example: the second name selects roomBackgrounds[1],
		// roomMenuBackgrounds[1] and roomIcons[1].
		if ("客厅".equals(deviceroomName)) {
			roomStateBar.setBackgroundResource(roomBackgrounds[0]);
			device_control_bar.setBackgroundResource(roomMenuBackgrounds[0]);
			roomNameText.setText(deviceroomName);
			roomPicture.setBackgroundResource(roomIcons[0]);
		} else if ("主卧".equals(deviceroomName)) {
			roomStateBar.setBackgroundResource(roomBackgrounds[1]);
			device_control_bar.setBackgroundResource(roomMenuBackgrounds[1]);
			roomNameText.setText(deviceroomName);
			roomPicture.setBackgroundResource(roomIcons[1]);
		} else if ("次卧".equals(deviceroomName)) {
			roomStateBar.setBackgroundResource(roomBackgrounds[2]);
			device_control_bar.setBackgroundResource(roomMenuBackgrounds[2]);
			roomNameText.setText(deviceroomName);
			roomPicture.setBackgroundResource(roomIcons[2]);
		} else if ("书房".equals(deviceroomName)) {
			roomStateBar.setBackgroundResource(roomBackgrounds[3]);
			device_control_bar.setBackgroundResource(roomMenuBackgrounds[3]);
			roomNameText.setText(deviceroomName);
			roomPicture.setBackgroundResource(roomIcons[3]);
		} else if ("餐厅".equals(deviceroomName)) {
			roomStateBar.setBackgroundResource(roomBackgrounds[4]);
			device_control_bar.setBackgroundResource(roomMenuBackgrounds[4]);
			roomNameText.setText(deviceroomName);
			roomPicture.setBackgroundResource(roomIcons[4]);
		}
			else {
			roomStateBar.setBackgroundResource(roomBackgrounds[5]);
			device_control_bar.setBackgroundResource(roomMenuBackgrounds[5]);
			roomNameText.setText(deviceroomName);
			roomPicture.setBackgroundResource(roomIcons[5]);
		}
		// The air-quality text is whatever refreshDeviceInfo last cached; onResume calls this
		// without recaching, so the text changes only on the next device refresh.
		heatStateText.setText(airQualityText);
	}

	// 调用风速模式
	private void updateModeView(ApMode mode, String lastRoomName2, ApWind wind) {

		// The icon shows the current mode even when no modes are supported; only the listener and
		// the uncontrol overlay depend on getSupportedModes being non-empty. The wind icon below
		// follows the same rule with getSupportedWinds.
		modeControlIcon.setImageResource(getModeIconBlack(mode));
		if (purifierDevice.getSupportedModes().size() > 0) {
			modeControlIcon.setOnClickListener(this);
			modeUncontrolIcon.setVisibility(View.INVISIBLE);
		} else {
			modeControlIcon.setOnClickListener(null);
			modeUncontrolIcon.setVisibility(View.VISIBLE);
		}
		windControlIcon.setImageResource(getWindIconBlack(wind));
		if (purifierDevice.getSupportedWinds().size() > 0) {
			windControlIcon.setOnClickListener(this);
			windUncontrolIcon.setVisibility(View.INVISIBLE);
		} else {
			windControlIcon.setOnClickListener(null);
			windUncontrolIcon.setVisibility(View.VISIBLE);
		}
		// The control frame gets the same mask on every call, whatever the mode or room.
		deviceControlFrame.setBackgroundResource(maskBackgrounds[3]);

	}

	// 初始化水平滚动按钮
	private void findHorizontalLayout() {

		// horizontalLayout is the container that fillModeButtons and fillWindButtons clear and
		// refill for whichever tab is open.
		horizontalLayout = (LinearLayout) findViewById(R.id.horizontal_lay8);

	}

	// 调用水平滚动适配器
	private void initAdapters() {

		// 设置其他控制选项
		this.iconItems = buildIconItems();
		// Both grids get new adapters on every refreshPage, rebuilt from getExtraFuncs, so they
		// reflect the latest on or off state of each extra function.
		iconAdapter = new IconAdapter(this, iconItems);
		otherControlIconGrid.setAdapter(iconAdapter);

		this.buttonItems = buildButtonItems();
		buttonAdapter = new GridAdapter(this, buttonItems);
		otherControlButtonGrid.setAdapter(buttonAdapter);

	}

	// 调用图表数据填充
	private void fillChartPoints() {
		// Each hour row gives one outdoor and one indoor point at the same position. The position
		// is the last two digits of getDateH as an integer, e.g. "1014" gives 1014 % 100 = 14;
		// temperatures are parsed as floats and truncated toward zero, so "23.7" becomes 23 and
		// "-3.5" becomes -3. A non-numeric field throws NumberFormatException.
		if (hourDataList != null && hourDataList.size() > 0) {
			for (int i = 0; i < hourDataList.size(); i++) {

				int hourTemp = Integer.parseInt(hourDataList.get(i)
						.getDateH()) % 100;
				ChartPoint outChartPoint = new ChartPoint();
				outChartPoint.setPosition(hourTemp);
				outChartPoint.setValue((int) Float.parseFloat(hourDataList
						.get(i).getOutDoorTemp()));
				outdoorPoints.add(outChartPoint);
				ChartPoint inChartPoint = new ChartPoint();
				inChartPoint.setPosition(hourTemp);
				inChartPoint.setValue((int) Float.parseFloat(hourDataList
						.get(i).getInDoorTemp()));
				indoorPoints.add(inChartPoint);
			}
		}
	}

	// 调用图表绘制
	private void drawChart() {
		// Builds a new LineView from both series with yellow outdoor and blue indoor markers;
		// clearing the container first keeps a single chart in it.
		temperatureLineView = new LineView(getContext(), outdoorPoints,
				indoorPoints, getString(R.string.chart_unit_temp),
				getString(R.string.chart_temp_out),
				getString(R.string.chart_temp_in),
				R.drawable.con_point_yellow, R.drawable.con_point_blue);

		chartContainer.removeAllViews();
		chartContainer.addView(temperatureLineView);

	}

	// //////////////////////////////////获取当前的设备名称//////////////////////////////////////

	private void initActionBar() {
		// Get a reference for the custom view ActionBar at the top of the
		// screen
		actionBar = getActionBar();
		// Initialize the action bar
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		// Inflate the custom view passing to it our custom layout
		LayoutInflater inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new custom view is inflated on each call and setCustomView replaces the previous one,
		// so repeated calls from onResume and the device callbacks do not stack views. The title
		// is the cloud device name, a dash, and the class-info name.
		View actionbarView = inflator.inflate(R.layout.actionbar_layout, null);
		TextView actionTitle = (TextView) actionbarView
				.findViewById(R.id.action_title);

		// 在标题显示设备名称
		actionTitle.setText(purifierDevice.getCloudDevice().getName() + "-"
				+ purifierDevice.getClassInfo().getName());

		ImageButton actionLeftIcon = (ImageButton) actionbarView
				.findViewById(R.id.left_icon);
		actionLeftIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ControlAirPurifierDevicesActivity.this.onBackPressed();

			}
		});

		ImageButton actionRightIcon = (ImageButton) actionbarView
				.findViewById(R.id.right_icon);
		actionRightIcon
				.setImageResource(R.drawable.usercenter_icon_setting);
		// 点击设置按钮跳转到设备信息设置界面
		actionRightIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ControlAirPurifierDevicesActivity.this,
						ControlDevicesInformationActivity.class);
				// The settings screen receives the MAC under the key "deviceMac", while this
				// screen reads "MAC" and the energy screen receives "mMAC".
				intent.putExtra("deviceMac", deviceMac);
				startActivity(intent);
			}

		});
		actionBar.setCustomView(actionbarView);
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////
	// ControllClicks

	@Override
	public void onClick(View v) {

		// Each check is a separate if, but a view matches at most one field. A mode tap switches
		// or toggles the bar, then, only if the bar ended up open, marks the first head as the
		// active tab; the wind tap does the same with the third head.
		if (v == modeControlIcon) {
			selectedTab = 1;
			switchModeTab(selectedTab);
			if (modeHeadBar.getVisibility() == View.VISIBLE&&modeBar.getVisibility() == View.VISIBLE) {
				modeHead1.setVisibility(View.VISIBLE);
				modeHead2.setVisibility(View.INVISIBLE);
				modeHead3.setVisibility(View.INVISIBLE);
			}

		}
		if (v == windControlIcon) {
			selectedTab = 3;
			switchModeTab(selectedTab);
			if (modeHeadBar.getVisibility() == View.VISIBLE&&modeBar.getVisibility() == View.VISIBLE) {
				modeHead1.setVisibility(View.INVISIBLE);
				modeHead2.setVisibility(View.INVISIBLE);
				modeHead3.setVisibility(View.VISIBLE);
			}

		}

		if (v == otherControlBar) {

			// Opening the extra-function grid closes the mode bar, and switchModeTab closes this
			// grid, so at most one of the two panels is open at a time.
			if (otherControlButtonGrid.getVisibility() == View.GONE) {
				otherControlButtonGrid.setVisibility(View.VISIBLE);
				otherControlIconGrid.setVisibility(View.GONE);
				otherControlArrow.setBackgroundResource(R.drawable.con_arrow_up);
				modeBar.setVisibility(View.GONE);
				spaceLine.setVisibility(View.VISIBLE);
				modeHeadBar.setVisibility(View.GONE);
			} else if (otherControlButtonGrid.getVisibility() == View.VISIBLE) {
				otherControlButtonGrid.setVisibility(View.GONE);
				otherControlIconGrid.setVisibility(View.VISIBLE);
				otherControlArrow
						.setBackgroundResource(R.drawable.con_arrow_down);
			}

		}

		// Opens the energy screen with the MAC under the key "mMAC".
		if (v == energyBarChart) {

			Intent i = new Intent(
					ControlAirPurifierDevicesActivity.this,
					EnergyConsumptionActivity.class);
			i.putExtra("mMAC", deviceMac);
			startActivity(i); // 跳转至能耗界面
		}

		// The requested power is the opposite of isRunning at tap time; the button icon changes
		// only when refreshPage runs again.
		if (v == this.powerButton) {
			if (	purifierDevice.isRunning()) {
				sendPower(false);
				
				
				
			} else {
				sendPower(true);
				
			}
		}

		if (v == this.alarmButton) {
			// 跳转至报警界面
			Intent intent = new Intent(this, MessageCenterActivity.class);
			// The alarm fields come from the last updateAlarmView, so they are null if no alarm
			// list has been read yet.
			intent.putExtra("type", 1);
			intent.putExtra("title", alarmName);
			intent.putExtra("content", alarmDesc);
			intent.putExtra("time", alarmTime);
			startActivity(intent);
		}
	}

	// 总开关开关
	private void sendPower(final boolean b) {

		// The new HUD replaces any earlier one in waitDialog, so dismissWaitDialog later closes
		// only the newest dialog.
		waitDialog = TimedProgressHUD.create(ControlAirPurifierDevicesActivity.this,
				getString(R.string.show_wait), true, false, null);

		// Only FAIL, TIMEOUT and INVALID produce a toast, each with its own message; any other
		// error value closes the dialog with no message.
		purifierDevice.setPower(b, new UpExecOperationResultCallBack() {

			@Override
			public void onResult(UpDeviceResult operationResult) {

				dismissWaitDialog();
				if (operationResult.getError() == UpDeviceError.FAIL) {
					new ToastHelper(ControlAirPurifierDevicesActivity.this,
							getString(R.string.control_result2)).show();
				} else if (operationResult.getError() == UpDeviceError.TIMEOUT) {
					new ToastHelper(ControlAirPurifierDevicesActivity.this,
							getString(R.string.control_result3)).show();
				} else if (operationResult.getError() == UpDeviceError.INVALID) {
					new ToastHelper(ControlAirPurifierDevicesActivity.this,
							getString(R.string.control_result4)).show();
				}
			}

		});
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////
	// 模式
	private void applyModeSelection(int tab) {
		// Refills the strip for the given tab without touching visibility, so the buttons stay
		// current even while the bar is hidden; 0 or any value other than 1 and 3 does nothing.
		switch (tab) {
		
		case 1:
			if (purifierDevice.getSupportedModes().size() > 0) {
				List<ApMode> modes = purifierDevice.getSupportedModes();
				ApMode currentModel = purifierDevice.getMode();

				fillModeButtons(horizontalLayout, modes, currentModel);
			}
			break;

		case 3:
			if (purifierDevice.getSupportedWinds().size() > 0) {
				List<ApWind> winds = purifierDevice.getSupportedWinds();
				ApWind currentWind = purifierDevice.getWind();

				fillWindButtons(horizontalLayout, winds, currentWind);
			}
			break;
		default:
			break;
		}
	}
	
	private void switchModeTab(int mode) {
		// Any tab tap closes the extra-function grid first. Example: at start currentMode is 0, so
		// a mode tap opens the bar with mode buttons and sets it to 1; a second mode tap closes
		// the bar; a wind tap then sets 3 and opens the bar with wind buttons whatever its
		// visibility was.
		if (otherControlButtonGrid.getVisibility() == View.VISIBLE) {
			otherControlButtonGrid.setVisibility(View.GONE);
			otherControlIconGrid.setVisibility(View.VISIBLE);
		}
		if (mode != currentMode) {

			currentMode = mode;
			modeBar.setVisibility(View.VISIBLE);
			spaceLine.setVisibility(View.GONE);
			modeHeadBar.setVisibility(View.VISIBLE);

			switch (mode) {

			case 1:
				if (purifierDevice.getSupportedModes().size() > 0) {
					List<ApMode> modes = purifierDevice.getSupportedModes();
					ApMode currentModel = purifierDevice.getMode();

					fillModeButtons(horizontalLayout, modes, currentModel);
				}
				break;

			case 3:
				if (purifierDevice.getSupportedWinds().size() > 0) {
					List<ApWind> winds = purifierDevice.getSupportedWinds();
					ApWind currentWind = purifierDevice.getWind();

					fillWindButtons(horizontalLayout, winds, currentWind);
				}
				break;
			default:
				break;

			}

		} else if (mode == currentMode) {
			// For a repeated tab only the visibility flips; the buttons are not rebuilt and keep
			// whatever the last fill or applyModeSelection drew.
			if (modeBar.getVisibility() == View.VISIBLE) {
				modeBar.setVisibility(View.GONE);
				spaceLine.setVisibility(View.VISIBLE);
				modeHeadBar.setVisibility(View.GONE);
			} else if (modeBar.getVisibility() == View.GONE) {
				modeBar.setVisibility(View.VISIBLE);
				spaceLine.setVisibility(View.GONE);
				modeHeadBar.setVisibility(View.VISIBLE);
			}
		}
	}

	private void fillModeButtons(LinearLayout parentHoriLayout,
			final List<ApMode> modes, ApMode mode) {
		// Both fill methods clear the container first, so it holds the buttons of one tab at a
		// time.
		parentHoriLayout.removeAllViews();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		// 把屏幕宽度分成5等份，当超出5个，优先显示5个
		int eachWidth = modes.size();
		if (modes.size() >= 5) {
			eachWidth = 5;
		}

		for (int i = 0; i < modes.size(); i++) {

			// The loop index is copied into a final local so each click listener sends the command
			// of its own button.
			final int button_id = i;

			LinearLayout subLinearLayout = new LinearLayout(this);
			subLinearLayout.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams outLppp = new LinearLayout.LayoutParams(
					screenWidth / eachWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			subLinearLayout.setOrientation(LinearLayout.VERTICAL);
			parentHoriLayout.addView(subLinearLayout, outLppp);

			ImageButton button = new ImageButton(this);
			LinearLayout.LayoutParams lppp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			// Enum values are compared by identity; the current mode gets the pressed icon and the
			// rest the normal one.
			if (modes.get(i) == mode) {
				button.setBackgroundResource(getModeIconPressed(modes.get(i)));
			} else {
				button.setBackgroundResource(getModeIconNormal(modes.get(i)));
			}

			button.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View paramView) {

					// The ApMode value is itself the Command sent to the device.
					Command cmd = modes.get(button_id);

					waitDialog = TimedProgressHUD.create(ControlAirPurifierDevicesActivity.this,
							getString(R.string.show_wait), true, false, null);

					// Result handling matches sendPower. The pressed icon moves only when the
					// strip is refilled, for example by applyModeSelection from the change
					// callback.
					purifierDevice.execCommand(cmd,
							new UpExecOperationResultCallBack() {

								@Override
								public void onResult(
										UpDeviceResult operationResult) {

									dismissWaitDialog();
									if (operationResult.getError() == UpDeviceError.FAIL) {
										new ToastHelper(
												ControlAirPurifierDevicesActivity.this,
												getString(R.string.control_result2))
												.show();
									} else if (operationResult.getError() == UpDeviceError.TIMEOUT) {
										new ToastHelper(
												ControlAirPurifierDevicesActivity.this,
												getString(R.string.control_result3))
												.show();
									} else if (operationResult.getError() == UpDeviceError.INVALID) {
										new ToastHelper(
												ControlAirPurifierDevicesActivity.this,
												getString(R.string.control_result4))
												.show();
									}

								}
							});

				}
			});
			subLinearLayout.addView(button, lppp);
		}
	}

	private void fillWindButtons(LinearLayout parentHoriLayout,
			final List<ApWind> winds, ApWind wind) {
		// Same layout, width rule and result handling as fillModeButtons, with ApWind values as
		// the commands and the wind icon set.
		parentHoriLayout.removeAllViews();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;

		// 把屏幕宽度分成5等份，当超出5个，优先显示5个
		int eachWidth = winds.size();
		if (winds.size() >= 5) {
			eachWidth = 5;
		}

		for (int i = 0; i < winds.size(); i++) {

			final int button_id = i;

			LinearLayout subLinearLayout = new LinearLayout(this);
			subLinearLayout.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams outLppp = new LinearLayout.LayoutParams(
					screenWidth / eachWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			subLinearLayout.setOrientation(LinearLayout.VERTICAL);
			parentHoriLayout.addView(subLinearLayout, outLppp);

			ImageButton button = new ImageButton(this);
			LinearLayout.LayoutParams lppp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			if (wind == winds.get(i)) {
				button.setBackgroundResource(getWindIconPressed(winds.get(i)));
			} else {
				button.setBackgroundResource(getWindIconNormal(winds.get(i)));
			}
			button.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View paramView) {

					Command cmd = winds.get(button_id);
					waitDialog = TimedProgressHUD.create(ControlAirPurifierDevicesActivity.this,
							getString(R.string.show_wait), true, false, null);

					purifierDevice.execCommand(cmd,
							new UpExecOperationResultCallBack() {

								@Override
								public void onResult(
										UpDeviceResult operationResult) {

									dismissWaitDialog();
									if (operationResult.getError() == UpDeviceError.FAIL) {
										new ToastHelper(
												ControlAirPurifierDevicesActivity.this,
												getString(R.string.control_result2))
												.show();
									} else if (operationResult.getError() == UpDeviceError.TIMEOUT) {
										new ToastHelper(
												ControlAirPurifierDevicesActivity.this,
												getString(R.string.control_result3))
												.show();
									} else if (operationResult.getError() == UpDeviceError.INVALID) {
										new ToastHelper(
												ControlAirPurifierDevicesActivity.this,
												getString(R.string.control_result4))
												.show();
									}

								}
							});
				}
			});
			subLinearLayout.addView(button, lppp);
		}
	}

	// 滚动条执行的命令
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {

		// The tapped row is marked in the adapter and redrawn before the command goes out.
		selectedItemPosition = position;
		buttonAdapter.setSelectedIndex(selectedItemPosition);
		buttonAdapter.notifyDataSetInvalidated();

		// The row's stored state is flipped and sent as the parameter: a function recorded as on
		// is sent false, one recorded as off is sent true. The state comes from the last
		// buildButtonItems, not from a fresh device read.
		boolean status = (Boolean) buttonItems.get(selectedItemPosition).get(
				"status");
		Command command = (Command) buttonItems.get(selectedItemPosition).get(
				"name");

		// 执行命令
		waitDialog = TimedProgressHUD.create(ControlAirPurifierDevicesActivity.this,
				getString(R.string.show_wait), true, false, null);

		// Same HUD and toast handling as the other commands; the grid shows the new state after
		// the next refreshPage rebuilds the adapters.
		purifierDevice.execCommandWithParam(command, !status,
				new UpExecOperationResultCallBack() {
					@Override
					public void onResult(UpDeviceResult operationResult) {
						dismissWaitDialog();

						if (operationResult.getError() == UpDeviceError.FAIL) {
							new ToastHelper(
									ControlAirPurifierDevicesActivity.this,
									getString(R.string.control_result2)).show();
						} else if (operationResult.getError() == UpDeviceError.TIMEOUT) {
							new ToastHelper(
									ControlAirPurifierDevicesActivity.this,
									getString(R.string.control_result3)).show();
						} else if (operationResult.getError() == UpDeviceError.INVALID) {
							new ToastHelper(
									ControlAirPurifierDevicesActivity.this,
									getString(R.string.control_result4)).show();
						}
					}
				});
	}

	// 调SDK的管理层
	private DeviceManager getDeviceManager() {
		// Reads the manager from the current user and also stores it in the field, so the
		// assignment in onCreate stores the same value again.
		deviceManager = UserManager.getInstance(getContext()).getUser().deviceManager;
		return deviceManager;
	}

	private AirDeviceManager getAirBusinessManager() {
		airBusinessManager = UserManager.getInstance(getContext()).getUser().airBusinessManager;
		return airBusinessManager;
	}

	private String getUserAccount() {
		// Reads the user id from AppPreferences and caches it in userAccount.
		userAccount = AppPreferences.getInstance(this).getUserId();
		return userAccount;
	}



	// Mode 的图标
	private int getModeIconBlack(ApMode model) {
		// A mode without its own case keeps the smart-mode icon set first. The three mode icon
		// getters share this case list and differ only in the black, normal or pressed variant.
		int drawableId = R.drawable.con_icon_purifier_smartmode_black_pre;
		switch (model) {
		case AIR_PEACE_QUIET:
			drawableId = R.drawable.con_icon_purifier_air_black_pre;
			break;
		case HUMIDIFICATION_PEACE_QUIET:
			drawableId = R.drawable.con_icon_purifier_damp_black_pre;
			break;
		case FRESH:
			drawableId = R.drawable.con_icon_purifier_fresh_black_pre;
			break;
		case NONE:
			drawableId = R.drawable.con_icon_purifier_no_black_pre;
			break;
		case SLEEP:
			drawableId = R.drawable.con_icon_purifier_sleep_black_pre;
			break;
		case SLEEP_STERILIZATION:
		case AUTO_STERILIZATION:
			drawableId = R.drawable.con_icon_purifier_smartkill_black_pre;
			break;
		case STERILIZATION:
			drawableId = R.drawable.con_icon_purifier_kill_black_pre;
			break;
		}

		return drawableId;
	}

	private int getModeIconNormal(ApMode model) {
		int drawableId = R.drawable.con_icon_purifier_smartmode_nor;
		switch (model) {
		case AIR_PEACE_QUIET:
			drawableId = R.drawable.con_icon_purifier_air_nor;
			break;
		case HUMIDIFICATION_PEACE_QUIET:
			drawableId = R.drawable.con_icon_purifier_damp_nor;
			break;
		case FRESH:
			drawableId = R.drawable.con_icon_purifier_fresh_nor;
			break;
		case NONE:
			drawableId = R.drawable.con_icon_purifier_no_nor;
			break;
		case SLEEP:
			drawableId = R.drawable.con_icon_purifier_sleep_nor;
			break;
		case SLEEP_STERILIZATION:
		case AUTO_STERILIZATION:
			drawableId = R.drawable.con_icon_purifier_smartkill_nor;
			break;
		case STERILIZATION:
			drawableId = R.drawable.con_icon_purifier_kill_nor;
			break;
		}

		return drawableId;
	}

	private int getModeIconPressed(ApMode model) {
		int drawableId = R.drawable.con_icon_purifier_smartmode_pre;
		switch (model) {
		case AIR_PEACE_QUIET:
			drawableId = R.drawable.con_icon_purifier_air_pre;
			break;
		case HUMIDIFICATION_PEACE_QUIET:
			drawableId = R.drawable.con_icon_purifier_damp_pre;
			break;
		case FRESH:
			drawableId = R.drawable.con_icon_purifier_fresh_pre;
			break;
		case NONE:
			drawableId = R.drawable.con_icon_purifier_no_pre;
			break;
		case SLEEP:
			drawableId = R.drawable.con_icon_purifier_sleep_pre;
			break;
		case SLEEP_STERILIZATION:
		case AUTO_STERILIZATION:
			drawableId = R.drawable.con_icon_purifier_smartkill_pre;
			break;
		case STERILIZATION:
			drawableId = R.drawable.con_icon_purifier_kill_pre;
			break;
		}

		return drawableId;
	}

	// Wind 的图标
	private int getWindIconBlack(ApWind wind) {
		// A wind without its own case keeps the high-speed icon set first. As with modes, the
		// three wind getters differ only in variant.
		int drawableId = R.drawable.con_icon_air_highspeed_black_pre;
		switch (wind) {
		case MEDIUM:
			drawableId = R.drawable.con_icon_air_middlespeed_black_pre;
			break;
		case LOW:
			drawableId = R.drawable.con_icon_air_lowspeed_black_pre;
			break;
		case AUTOMATIC:
			drawableId = R.drawable.con_icon_air_autospeed_black_pre;
			break;
		case MUTED:
			drawableId = R.drawable.con_icon_purifier_mute_black_pre;
			break;
		}

		return drawableId;
	}

	private int getWindIconNormal(ApWind wind) {
		int drawableId = R.drawable.con_icon_air_highspeed_nor;
		switch (wind) {
		case MEDIUM:
			drawableId = R.drawable.con_icon_air_middlespeed_nor;
			break;
		case LOW:
			drawableId = R.drawable.con_icon_air_lowspeed_nor;
			break;
		case AUTOMATIC:
			drawableId = R.drawable.con_icon_air_autospeed_nor;
			break;
		case MUTED:
			drawableId = R.drawable.con_icon_purifier_mute_nor;
			break;
		}

		return drawableId;

	}

	private int getWindIconPressed(ApWind wind) {
		int drawableId = R.drawable.con_icon_air_highspeed_pre;
		switch (wind) {
		case MEDIUM:
			drawableId = R.drawable.con_icon_air_middlespeed_pre;
			break;
		case LOW:
			drawableId = R.drawable.con_icon_air_lowspeed_pre;
			break;
		case AUTOMATIC:
			drawableId = R.drawable.con_icon_air_autospeed_pre;
			break;
		case MUTED:
			drawableId = R.drawable.con_icon_purifier_mute_pre;
			break;
		}

		return drawableId;
	}

	// 水平滚动条的图片名称实现
	// 小图片
	private int getExtraSmallPressedIcon(ApExtraFunc extra) {
		// Only EXTRA_OPT_CHILD_LOCK has an icon; every other extra function yields 0, which is not
		// a resource id. The other three extra-icon getters follow the same rule.
		int drawableId = 0;
		switch (extra) {
		case EXTRA_OPT_CHILD_LOCK:
			drawableId = R.drawable.con_addto_icon_10_pre;
			break;
		}

		return drawableId;
	}

	private int getExtraSmallNormalIcon(ApExtraFunc extra) {
		int drawableId = 0;
		switch (extra) {
		case EXTRA_OPT_CHILD_LOCK:
			drawableId = R.drawable.con_addto_icon_10_nor;
			break;
		}

		return drawableId;
	}

	// 大图片
	private int getExtraBigPressedIcon(ApExtraFunc extra) {
		int drawableId = 0;
		switch (extra) {
		case EXTRA_OPT_CHILD_LOCK:
			drawableId = R.drawable.con_addto_bigicon_10_pre;
			break;
		}

		return drawableId;
	}

	private int getExtraBigNormalIcon(ApExtraFunc extra) {
		int drawableId = 0;
		switch (extra) {
		case EXTRA_OPT_CHILD_LOCK:
			drawableId = R.drawable.con_addto_bigicon_10_nor;
			break;
		}

		return drawableId;
	}

	// 文字
	private String getExtraFuncText(ApExtraFunc extra) {
		// Child lock gets a fixed label; any other function gets an empty string.
		String drawableId = "";
		switch (extra) {
		case EXTRA_OPT_CHILD_LOCK:
			drawableId = "童锁";
			break;
		}

		return drawableId;
	}

	// 灯条获取当前状态资源
	public List<Map<String, Object>> buildIconItems() {
		
		// One row per entry of getExtraFuncs, in the map's iteration order: the label plus the
		// small pressed icon when the function is on, or the small normal icon when off. An empty
		// map gives an empty grid.
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();

		Map<ApExtraFunc, Boolean> extraFunctions = purifierDevice.getExtraFuncs();
		for (Map.Entry<ApExtraFunc, Boolean> entry : extraFunctions.entrySet()) {
			Map<String, Object> map = new HashMap<String, Object>();
			ApExtraFunc extra = entry.getKey();
			map.put("text", getExtraFuncText(extra));
			if (entry.getValue()) {
				map.put("img", getExtraSmallPressedIcon(extra));
			} else {
				map.put("img", getExtraSmallNormalIcon(extra));
			}
			data.add(map);
		}

		return data;
	}

	// 调用滚动条背景
	public List<Map<String, Object>> buildButtonItems() {

		// Same entries as buildIconItems, with the big icons plus the raw key and state kept for
		// onItemClick. Grid positions match list positions because the adapter is built from this
		// list.
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		

		Set<?> mapEntries = purifierDevice.getExtraFuncs().entrySet();

		for (Object obj : mapEntries) {
			// The entry set is typed Set<?>, so each element is cast back; the cast is unchecked.
			Map.Entry<ApExtraFunc, Boolean> entry = (Map.Entry<ApExtraFunc, Boolean>) obj;
			Map<String, Object> map = new HashMap<String, Object>();
			ApExtraFunc extra = entry.getKey();
			map.put("name", extra);
			map.put("status", entry.getValue());
			map.put("text", getExtraFuncText(extra));
			if (entry.getValue()) {
				map.put("pic", getExtraBigPressedIcon(extra));

			} else {

				map.put("pic", getExtraBigNormalIcon(extra));
			}
			data.add(map);
		}

		return data;
	}

	/**
	 * Both adapters are replaced on each initAdapters; onItemClick uses whichever button adapter
	 * is current.
	 */
	public IconAdapter iconAdapter;
	public GridAdapter buttonAdapter;

	// 隐藏等待框
	private void dismissWaitDialog() {
		// Does nothing when no dialog was created or it is already closed, so the result callbacks
		// call it unconditionally.
		if (waitDialog != null && waitDialog.isShowing()) {
			waitDialog.dismiss();
		}
	}

	// 注销设备变化的订阅
	@Override
	protected void onDestroy() {
		// deviceChangeCallback is set only after bindDevice accepted an ApDevice, so a non-null
		// callback implies purifierDevice is non-null here; this unsubscribe pairs with the
		// subscribe in bindDevice.
		if (deviceChangeCallback != null) {
			purifierDevice
					.unsubscribeDeviceChangeNotification(deviceChangeCallback);
		}
		super.onDestroy();

	}
}
