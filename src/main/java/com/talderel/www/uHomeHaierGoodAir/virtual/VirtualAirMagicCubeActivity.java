/*
 * Shows and drives one VirtualAirMagicCubeDevice, looked up by the "MAC" intent extra in the
 * signed-in user's DeviceManager; an unknown MAC or any other device kind finishes the screen.
 * onCreate subscribes a change callback that reruns initBaseData, initViews and initActionBar, so
 * every device update redraws several parts from the device's current values: the room panel, the
 * mode, humidity and wind bar, the extra-function grids and the power overlay. Two
 * AirBusinessManager requests fill the hourly temperature, humidity and PM2.5 charts and the three
 * filter-life bars from their callbacks. Each control tap builds a BasicCommand, opens a progress
 * HUD and sends it with execCommand. The result callback only closes the HUD and reports FAIL,
 * TIMEOUT or INVALID, and the screen itself is redrawn only by the change callback, which
 * onDestroy unsubscribes.
 */
package com.talderel.www.uHomeHaierGoodAir.virtual;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.MessageCenterActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.AMHourData;
import com.talderel.www.uHomeHaierGoodAir.bean.AirMagicDetail;
import com.talderel.www.uHomeHaierGoodAir.bean.ChartPoint;
import com.talderel.www.uHomeHaierGoodAir.bean.ExtrasFunctionInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AMDetailDataResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AirMagicFilterEelmentLifeTimeResult;
import com.talderel.www.uHomeHaierGoodAir.devices.AirDeviceAlarmInfo;
import com.talderel.www.uHomeHaierGoodAir.devices.AirMagicCubeDevice;
import com.talderel.www.uHomeHaierGoodAir.devices.BasicCommand;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.AMCCommandEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.AMCHumidityEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.AMCModeEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.AMCWindEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.DeviceSwitchEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.virtual.VirtualAirMagicCubeDevice;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.AirBusinessManager;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.utils.HaierPreference;
import com.talderel.www.uHomeHaierGoodAir.widget.LineView;
import com.talderel.www.uHomeHaierGoodAir.widget.MessageDialog;
import com.talderel.www.uHomeHaierGoodAir.widget.MyGridView;
import com.talderel.www.uHomeHaierGoodAir.widget.TimedProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：虚拟空气魔方设备控制界面
 */
public class VirtualAirMagicCubeActivity extends Activity implements
		AdapterView.OnItemClickListener, OnClickListener {
	// 环境数据
	private String mMAC;
	/**
	 * Device registry of the signed-in air user, read through getDeviceManager; it supplies the
	 * device for mMAC.
	 */
	private DeviceManager mDeviceManager;
	/**
	 * Created once per screen by getAirbusinessManager; it serves the hourly detail request and
	 * the filter-life request issued from initWeather.
	 */
	private AirBusinessManager mAirBusinessManager;
	private String mUserId;

	// 上下文数据
	private String mRoomName;
	/**
	 * Display strings built by initBaseData from the device readings; initRoomView adds the "°C"
	 * and "%" suffixes when showing them.
	 */
	private String mDeviceName;
	private String mTemperature;
	private String mHumidity;
	/**
	 * Integer PM2.5 reading; initRoomView picks the badge colour from the band it falls into.
	 */
	private int mPM;
	private int mPmLevel;
	// 模式状态数据
	/* 设备列表 */
	private List<UpDevice> mDeviceList = new ArrayList<UpDevice>();
	/* 当前设备 */
	private VirtualAirMagicCubeDevice mDevice = null;
	/* 模式切换标志 */
	private int mControlType = 0;
	private String mRoomCode;
	/* 弹窗控件 */
	private TimedProgressHUD mProgressDialog;

	// 界面View
	// 标题栏
	private ActionBar mActionBar;
	// 图表及环境数据
	private LineView temprLineView;
	private LineView shiduLineView;
	private LineView pmLineView;
	private TextView temprTextView;
	private TextView humidityTextView;
	private TextView pmTextView;
	private LinearLayout lineChatLayout;
	private LinearLayout lineChatLayout2;
	private LinearLayout lineChatLayout3;
	private ImageView pmImageView;
	// 房间区域背景
	private RelativeLayout mRoomLayout;
	private RelativeLayout mDevicesLayout;
	private TextView mRoomNameTextView;
	private ImageView mRoomImageView;
	/**
	 * mRoomBg, mControlBg and mRoomIco are parallel arrays: indexes 0–4 belong to the five room
	 * names matched in initRoomView, and index 5 is used for any other name, null included.
	 */
	private int[] mRoomBg = { R.drawable.con_bg_livingroom,
			R.drawable.con_bg_bedroom, R.drawable.con_bg_second_bedroom,
			R.drawable.con_bg_bookroom, R.drawable.con_bg_eatroom,
			R.drawable.con_bg_usersetting };
	private int[] mControlBg = { R.drawable.con_menu_bg_livingroom,
			R.drawable.con_menu_bg_bedroom, R.drawable.con_menu_bg_secondbedroom,
			R.drawable.con_menu_bg_bookroom, R.drawable.con_menu_bg_eatroom,
			R.drawable.con_menu_bg_usersetting };
	private int[] mRoomIco={
			R.drawable.con_room_kt,
			R.drawable.con_room_ws,
			R.drawable.con_room_cw,
			R.drawable.con_room_sf,
			R.drawable.con_room_ct,
			R.drawable.con_room_custom
	};
	
	/**
	 * Overlay that covers the controls with a reason text; initOpenAlarm shows it when the device
	 * reports power OFF and hides it when ON.
	 */
	private RelativeLayout mInvisibleLayout;
	private TextView mInvisibleText;
	private Button mPowerBtn;
	private ImageView mOnlineView;
	private Button mAlarmBtn;
	
	// 窗口区域
	private ImageView mControlFrameImageView;
	/**
	 * Mask drawables for the control window; initControlBarView always applies index 3, whatever
	 * the device state.
	 */
	private int[] mControlframe={
			R.drawable.con_menu_bg_mask_blue,
			R.drawable.con_menu_bg_mask_gray,
			R.drawable.con_menu_bg_mask_green,
			R.drawable.con_menu_bg_mask_orange,
			R.drawable.con_menu_bg_mask_purple,
			};
	// 按键区域
	/* 操作栏 */
	private ImageView mButtonMode;
	/**
	 * Opens the humidity option row (control type 2); mButtonTemperatureTexttextview beside it
	 * shows the two-character humidity value, or stays empty for the icon-only states.
	 */
	private ImageView mButtonTemperature;
	private TextView mButtonTemperatureTexttextview;
	private ImageView mButtonWind;
	/**
	 * Grey overlays that cover the matching button when the device lists no supported values for
	 * it.
	 */
	private ImageView mUntouchMode;
	private ImageView mUntouchTemperature;
	private ImageView mUntouchWind;
	/**
	 * Small header markers above the option row; onClick shows only the marker of the button whose
	 * row is open.
	 */
	private ImageView mImageViewMode;
	private ImageView mImageViewTemper;
	private ImageView mImageViewWind;
	/* 模式调节栏 */
	private View mSpaceLayout;
	private LinearLayout modeView;
	private RelativeLayout mImageViewBar;
	/* 按钮列表栏 */
	private LinearLayout mControlLayout;
	/* 其它 */
	private MyGridView mOtherControlGirdView;
	/**
	 * Compact icon strip for the extra functions; wherever the code changes visibility, it shows
	 * either this strip or the full mOtherControlGirdView and hides the other.
	 */
	private GridView mOtherControlIconGirdView;
	/**
	 * Arrow button that toggles the full grid; its background switches between the up and down
	 * arrows to match.
	 */
	ImageView mOtherControlBtn;
	
	
	// 适配器
	public IconAdapter iconAdapter;
	/**
	 * Recreated on every initOtherControlView call, so each device change rebinds the grid to a
	 * freshly built datas list.
	 */
	public OtherAdapter otherAdapter;

	// 滤芯寿命
	private ProgressBar mPurProgressBar;
	private ProgressBar mHumProgressBar;
	private ProgressBar mDehProgressBar;
	private TextView mPurTextView;
	private TextView mHumTextView;
	private TextView mDehTextView;
	private TextView mPurTotalTextView;
	private TextView mHumTotalTextView;
	private TextView mDehTotalTextView;
	
	// 监听
	private OnClickListener mHumidyChange;// 湿度中心监听器
	/**
	 * Control type whose option row was last built: 1 mode, 2 humidity, 3 wind, 0 before the first
	 * tap. chanceModeView compares the tapped type against it to decide between a rebuild and a
	 * toggle.
	 */
	private int visFlag = 0;
	/* 监听 */
	private UpDeviceChangeNotificationCallBack notification;

	/**
	 * Icon-strip rows from getData, keyed "text" and "img"; IconAdapter reads this field directly.
	 */
	private List<Map<String, Object>> data = null;
	/**
	 * Position of the last tapped grid cell, shared with OtherAdapter through setOnSelectItem and
	 * getOnSelectItem.
	 */
	private int onSelectItem = 0; // 上次选择的位置
	/**
	 * Full-grid rows from getDatas, keyed "name" (the AMCCommandEnum), "status", "text" and "pic";
	 * onItemClick reads the status here to choose the value to send.
	 */
	private List<Map<String, Object>> datas = null;
	/**
	 * Sent to the hourly detail request; initDeviceData adds the screen's MAC to it.
	 */
	private List<String> macList = new ArrayList<String>();
	private ArrayList<String[]> temprArrayList = new ArrayList<String[]>();

	/**
	 * Chart series filled by initWeatherData, outdoor and indoor in turn: listOut/listIn hold
	 * temperature, slistOut/slistIn humidity and plistOut/plistIn PM2.5.
	 */
	private List<ChartPoint> listOut = new ArrayList<ChartPoint>();
	private List<ChartPoint> listIn = new ArrayList<ChartPoint>();
	private List<ChartPoint> slistOut = new ArrayList<ChartPoint>();
	private List<ChartPoint> slistIn = new ArrayList<ChartPoint>();
	private List<ChartPoint> plistOut = new ArrayList<ChartPoint>();
	private List<ChartPoint> plistIn = new ArrayList<ChartPoint>();
	/**
	 * Detail records from the hourly request; only the first record's hour data is charted.
	 */
	private List<AirMagicDetail> airDetails;
	private List<AMHourData> airAcHourDatas;
	/**
	 * Used amounts from the filter-life request; each one keeps its previous value when the server
	 * sends an empty or "null" string.
	 */
	private int purifytime = 0;// 除菌时间
	private int humidytime = 0;// 增湿
	private int dehumidytime = 0;// 除湿
	/**
	 * Fixed capacities against which initLifeData works out the remaining share: 2000 for
	 * purifying and 1000 each for humidifying and dehumidifying.
	 */
	private int purifyTotaltime = 2000;
	private int humidyTotaltime = 1000;
	private int dehumidyTotaltime = 1000;
	/**
	 * Remaining amounts, equal to capacity minus used and clamped at 0 by initLifeData.
	 */
	private int purifyRemaintime = 0; // 剩余除菌时间
	private int humidyRemaintime = 0; // 剩余增湿时间
	private int dehumidyRemaintime = 0;// 剩余除湿时间
	
	/**
	 * Replaced by getAlarmList with the device's alarm list; only its last entry is read.
	 */
	List<AirDeviceAlarmInfo> alarmList = new ArrayList<AirDeviceAlarmInfo>();
	/**
	 * Fields of the latest alarm; onClick passes the name, description and time to
	 * MessageCenterActivity when the alarm button is tapped.
	 */
	private String alarmCode;
	private String alarmName;
	private String alarmDesc;
	private String alarmTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before any of the init methods below call findViewById.
		setContentView(R.layout.activity_virtual_devices_air_magic_cube);
		// 获得管理器
		mDeviceManager = getDeviceManager();
		mAirBusinessManager = getAirbusinessManager();
		mDeviceList = mDeviceManager.getDeviceList();

		// 获取环境数据
		mMAC = getIntent().getStringExtra("MAC");

		// 获取当前设备
		UpDevice mTempDevice = mDeviceManager.getDevice(mMAC);

		// A MAC the manager does not know finishes the screen without building anything.
		if (mTempDevice != null) {

			// The charts and filter views are bound before initDeviceData, whose requests refill
			// them later; at this point the chart lists are still empty, so the charts start with
			// no points.
			initWeatherView();
			initLifeView();
			initDeviceData(mTempDevice, mMAC);
			// initDeviceData has already called finish() in this case; returning here skips the
			// draws, which would otherwise dereference a null mDevice.
			if (mDevice == null) {
				return;
			}
			// The draws that follow read whatever values the device holds right after this call;
			// later changes arrive through the subscribed callback.
			mDevice.queryDeviceAttributes();// 初始化数据之前，更新数据

			// 绘制界面
			initBaseData();
			// initBaseData must run before initViews, because initRoomView shows the fields it
			// sets.
			initViews();

		} else {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The custom action bar is rebuilt on every resume, and the change callback rebuilds it
		// again on each device update.
		initActionBar();
	}

	/**
	 * 设置设备参数
	 */
	private void initDeviceData(UpDevice device, String mac) {
		// Only a VirtualAirMagicCubeDevice is accepted here. finish() does not return from this
		// method, so it returns on its own when no device was accepted.
		if (device instanceof AirMagicCubeDevice) {
			AirMagicCubeDevice temp = (AirMagicCubeDevice) device;
			if (temp instanceof VirtualAirMagicCubeDevice) {
				VirtualAirMagicCubeDevice vTemp = (VirtualAirMagicCubeDevice) temp;
				// Kept for the activity's lifetime; every draw method and every command below
				// reads it.
				mDevice = vTemp;
				System.out.println("是虚拟的空气魔方设备！");
			} else {
				// 不是空气魔方虚拟设备
				finish();
				System.out.println("不是虚拟设备！");
			}
		} else {
			finish();
			System.out.println("不是空气魔方设备！");
		}
		if (mDevice == null) {
			return;
		}

		// Both callbacks do the same full redraw. onDeviceAlarm ignores the alarm list it receives
		// (that parameter shadows the alarmList field) and draws from the device's own state.
		// dismissDialog runs first, so a HUD opened by a command closes as soon as the device
		// reports back.
		notification = new UpDeviceChangeNotificationCallBack() {

			@Override
			public void onDeviceChange(UpDevice device) {
				dismissDialog();
				initBaseData();
				initViews();
				initActionBar();
			}

			@Override
			public void onDeviceAlarm(List<UpSdkDeviceAlarm> alarmList,
					UpDevice device) {
				dismissDialog();
				initBaseData();
				initViews();
				initActionBar();
			}
		};
		// The callback object is kept in a field because onDestroy must unsubscribe with the same
		// instance.
		mDevice.subscribeDeviceChangeNotification(notification);
		// The screen's MAC becomes an entry of the list sent with the hourly detail request.
		macList.add(mac);
		initWeather(macList);
	}

	/**
	 * 初始化天气、滤芯数据
	 */
	private void initWeather(List<String> mlist) {

		// The two requests are independent, and each success callback redraws only its own panel:
		// the charts here, the filter bars below.
		mAirBusinessManager.getAirMagicDetailData(
				getApplicationContext(), mlist,
				new IUiCallback<AMDetailDataResult>() {
					@Override
					public void onSuccess(AMDetailDataResult result) {

						// 天气
						if (result.getAirDetails() == null
								|| result.getAirDetails().size() == 0) {
						} else {
							// Only the first detail record is used; a null or empty detail list
							// changes nothing, and the charts keep their previous points.
							airDetails = result.getAirDetails();
							if (airDetails.get(0) != null) {
								airAcHourDatas = airDetails.get(0)
										.getHourDatas();
								// initWeatherData appends points to the six series, then
								// initWeatherView builds new LineViews from them.
								initWeatherData();
								initWeatherView();
							}
						}

					}

					// A failed request is ignored; the charts keep whatever they showed before.
					@Override
					public void onFailure(BaseException error) {
					}
				});

		// 滤芯

		mAirBusinessManager.getAMFilterEelmentLifeTime(
				getApplicationContext(), mMAC,
				new IUiCallback<AirMagicFilterEelmentLifeTimeResult>() {
					@Override
					public void onSuccess(AirMagicFilterEelmentLifeTimeResult result) {

						// A value that is empty or contains "null" leaves its counter unchanged;
						// any other value must be a plain integer, or parseInt throws inside this
						// callback.
						if (TextUtils.isEmpty(result.getPurifytime())
								|| result.getPurifytime().contains("null")) {
						} else {
							purifytime = Integer.parseInt(result.getPurifytime());
						}

						if (TextUtils.isEmpty(result.getHumidytime())
								|| result.getHumidytime().contains("null")) {
						} else {
							humidytime = Integer.parseInt(result.getHumidytime());
						}
						if (TextUtils.isEmpty(result.getDehumidytime())
								|| result.getDehumidytime().contains("null")) {

						} else {
							dehumidytime = Integer.parseInt(result.getDehumidytime());
						}

						// The filter views are bound again before initLifeData writes to them.
						initLifeView();
						initLifeData();
					}

					// A failed request is ignored; the bars keep their layout defaults or their
					// last values.
					@Override
					public void onFailure(
							BaseException error) {
					}
				});
	}

	/**
	 * 基础数据
	 */
	private void initBaseData() {
		// 修改数据
		mTemperature = mDevice.getIndoorTemperature() + "";
		// The readings are turned into text, or kept as ints for PM, so that initRoomView can
		// format them without going back to the device.
		mHumidity = mDevice.getIndoorHumidity() + "";
		mPM = mDevice.getPM25Value();
		mPmLevel = mDevice.getPM25Level();
	}

	/**
	 * 主界面视图绘制
	 */
	private void initViews() {

		// The order matters. initOpenAlarm runs last because it uses the button and grid fields
		// assigned by initControlBarView and initOtherControlView. Its power-off branch must also
		// come after their setOnClickListener calls to leave the buttons disabled.
		initRoomView(mRoomName);
		initControlBarView(
				mDevice.getMode(), mDevice.getHumidity(), mDevice.getWind());
		initControlListBar();
		initOtherControlView();

		// 绘制报警或掉线界面

		initOpenAlarm();
	}

	/**
	 * Chooses between the running layout and the powered-off layout from getPowerSwitch. For OFF
	 * it shows the overlay with its reason text, makes the three control buttons and the grid
	 * arrow unclickable, and collapses the full grid and the option row. A state other than ON or
	 * OFF leaves everything as the last redraw set it.
	 */
	private void initOpenAlarm() {

		// 开机、离线、报警摆设
		mInvisibleLayout = (RelativeLayout) findViewById(R.id.frame_control_invisible);
		mInvisibleText = (TextView) findViewById(R.id.frame_control_invisible_reason_text);
		mPowerBtn = (Button) findViewById(R.id.control_btn_power);
		mOnlineView = (ImageView) findViewById(R.id.control_btn_online);
		mAlarmBtn = (Button) findViewById(R.id.control_btn_alarm);

		// equals is called on the result, so getPowerSwitch must not return null here.
		if (mDevice.getPowerSwitch().equals(DeviceSwitchEnum.ON)) {

			
			mPowerBtn.setBackgroundResource(R.drawable.con_btn_poweron);
			// 开机时的布置
			mInvisibleLayout.setVisibility(RelativeLayout.INVISIBLE);
			mOnlineView.setVisibility(View.INVISIBLE);
			mPowerBtn.setVisibility(View.VISIBLE);
			mAlarmBtn.setVisibility(View.INVISIBLE);

			
			
		} else if (mDevice.getPowerSwitch().equals(DeviceSwitchEnum.OFF)) {

			mPowerBtn.setBackgroundResource(R.drawable.con_btn_poweroff);
			// 未开机时的布置
			mInvisibleLayout.setVisibility(RelativeLayout.VISIBLE);
			mInvisibleText
					.setText(R.string.control_devices_warning_text_3);
			mOnlineView.setVisibility(View.INVISIBLE);
			mPowerBtn.setVisibility(View.VISIBLE);
			mAlarmBtn.setVisibility(View.INVISIBLE);

			// setOnClickListener in initControlBarView makes these views clickable again on every
			// redraw; running these calls afterwards is what keeps them disabled while the device
			// is off.
			mButtonMode.setClickable(false);
			mButtonTemperature.setClickable(false);
			mButtonWind.setClickable(false);
			mOtherControlBtn.setClickable(false);

			mOtherControlGirdView.setVisibility(View.GONE);
			mOtherControlIconGirdView.setVisibility(View.VISIBLE);
			mOtherControlBtn
					.setBackgroundResource(R.drawable.con_arrow_down);

			modeView.setVisibility(View.GONE);
			mSpaceLayout.setVisibility(View.VISIBLE);
			mImageViewBar.setVisibility(View.GONE);


		}
		// The power button gets its listener in every state, so a powered-off device can still be
		// switched back on.
		mPowerBtn.setOnClickListener(this);
	}

	/**
	 * 获取报警列表
	 */
	private void getAlarmList() {
		// Only the newest alarm, the last entry of the list, decides the alarm button; a null or
		// empty list leaves the button as it was.
		alarmList = mDevice.getAirDeviceAlarmList();
		if (alarmList != null && alarmList.size() > 0) {
			alarmCode = alarmList.get(alarmList.size() - 1).getAlarmCode();
			alarmName = alarmList.get(alarmList.size() - 1).getAlarmName();
			alarmDesc = alarmList.get(alarmList.size() - 1).getAlarmDesc();
			alarmTime = alarmList.get(alarmList.size() - 1).getAlarmTime();
			// A String switch throws NullPointerException if the last alarm's code is null. Any
			// code other than the three listed shows the generic full warning icon and keeps the
			// button tappable, and a tap opens MessageCenterActivity.
			switch (alarmCode) {
			case "521006":
				// 使用警告
				mAlarmBtn
						.setBackgroundResource(R.drawable.con_bg_warning_02);
				mAlarmBtn.setVisibility(View.VISIBLE);
				mAlarmBtn.setOnClickListener(this);

				break;
			case "521007":
				// 水位报警
				mAlarmBtn
						.setBackgroundResource(R.drawable.con_bg_warning_03);
				mAlarmBtn.setVisibility(View.VISIBLE);
				mAlarmBtn.setOnClickListener(this);
				break;
			// The no-alarm code hides the button and also removes its listener, so a hidden button
			// cannot open the message screen.
			case "521000":
				// 无报警
				mAlarmBtn.setVisibility(View.INVISIBLE);
				mAlarmBtn.setOnClickListener(null);
				break;
			default:
				// 其它故障
				mAlarmBtn
						.setBackgroundResource(R.drawable.con_warning_full);
				mAlarmBtn.setVisibility(View.VISIBLE);
				mAlarmBtn.setOnClickListener(this);
				break;
			}
		}

	}

	/**
	 * 初始化房间View
	 */
	private void initRoomView(String roomName) {

		// The room name picks one theme index for the state bar background, the control bar
		// background and the room icon. The literal-first equals keeps a null name from throwing,
		// and a null name falls through to index 5.
		mRoomLayout = (RelativeLayout) findViewById(R.id.room_state_bar);
		mDevicesLayout = (RelativeLayout) findViewById(R.id.device_control_bar);
		mRoomNameTextView = (TextView) findViewById(R.id.frame_state_room_text);
		mRoomImageView = (ImageView) findViewById(R.id.frame_state_room_pic);

		if ("客厅".equals(roomName)) {
			// 客厅区
			mRoomLayout.setBackgroundResource(mRoomBg[0]);
			mDevicesLayout.setBackgroundResource(mControlBg[0]);
			mRoomNameTextView.setText(roomName);
			mRoomImageView.setBackgroundResource(mRoomIco[0]);
		} else if ("主卧".equals(roomName)) {
			// 主卧区
			mRoomLayout.setBackgroundResource(mRoomBg[1]);
			mDevicesLayout.setBackgroundResource(mControlBg[1]);
			mRoomNameTextView.setText(roomName);
			mRoomImageView.setBackgroundResource(mRoomIco[1]);
		} else if ("次卧".equals(roomName)) {
			// 次卧区
			mRoomLayout.setBackgroundResource(mRoomBg[2]);
			mDevicesLayout.setBackgroundResource(mControlBg[2]);
			mRoomNameTextView.setText(roomName);
			mRoomImageView.setBackgroundResource(mRoomIco[2]);
		} else if ("书房".equals(roomName)) {
			// 书房区
			mRoomLayout.setBackgroundResource(mRoomBg[3]);
			mDevicesLayout.setBackgroundResource(mControlBg[3]);
			mRoomNameTextView.setText(roomName);
			mRoomImageView.setBackgroundResource(mRoomIco[3]);
		} else if ("餐厅".equals(roomName)) {
			// 餐厅区
			mRoomLayout.setBackgroundResource(mRoomBg[4]);
			mDevicesLayout.setBackgroundResource(mControlBg[4]);
			mRoomNameTextView.setText(roomName);
			mRoomImageView.setBackgroundResource(mRoomIco[4]);
		} else {
			// 自定义区
			mRoomLayout.setBackgroundResource(mRoomBg[5]);
			mDevicesLayout.setBackgroundResource(mControlBg[5]);
			mRoomNameTextView.setText(roomName);
			mRoomImageView.setBackgroundResource(mRoomIco[5]);
		}
		// 初始化下面固定的数值
		temprTextView = (TextView) findViewById(R.id.frame_state_heat_text);
		humidityTextView = (TextView) findViewById(R.id.frame_state_humidity_text);
		pmTextView = (TextView) findViewById(R.id.frame_state_pm_text);
		pmImageView = (ImageView) findViewById(R.id.frame_state_pm_pic);
		// Shows the strings prepared by initBaseData; PM is shown as a bare integer.
		temprTextView.setText(mTemperature + "°C");
		humidityTextView.setText(mHumidity + "%");
		pmTextView.setText("" + mPM);

		// PM badge bands are 0–35, 36–90, 91–199, 200–299 and 300 or more; for example, 90 is
		// drawn yellow and 91 gets the second yellow. A negative reading matches no band and keeps
		// the previous badge.
		if (mPM >= 0 && mPM <= 35) {
			pmImageView.setBackgroundResource(R.drawable.con_pm_bg_green);
		} else if (mPM >= 36 && mPM <= 90) {
			pmImageView.setBackgroundResource(R.drawable.con_pm_bg_yellow);
		} else if (mPM >= 91 && mPM <= 199) {
			pmImageView.setBackgroundResource(R.drawable.con_pm_bg_yellow2);
		} else if (mPM >= 200 && mPM <= 299) {
			pmImageView.setBackgroundResource(R.drawable.con_pm_bgorange);
		} else if (mPM >= 300) {
			pmImageView.setBackgroundResource(R.drawable.con_pm_bgorange2);
		}

	}

	/**
	 * 初始化空气魔方界面
	 */
	private void initControlBarView(AMCModeEnum mMode, AMCHumidityEnum mHumid,
			AMCWindEnum mWind) {
		// 模式
		mButtonMode = (ImageView) findViewById(R.id.frame_control1);
		mUntouchMode = (ImageView) findViewById(R.id.frame_uncontrol1);
		// The button image follows the current mode; getModePic falls back to the smart-mode icon
		// for a mode it does not list.
		mButtonMode.setImageResource(getModePic(mMode));
		// 给模式绑定灰色的
		if (mDevice.getSupportedMode().size() > 0) {
			mButtonMode.setOnClickListener(this);
			mUntouchMode.setVisibility(View.INVISIBLE);
		} else {
			mButtonMode.setOnClickListener(null);
			mUntouchMode.setVisibility(View.VISIBLE);
		}

		// 温度 湿度模式 连续 衣干
		String tempHumidity = mHumid.name().substring(9, 11);
		// tempHumidity holds characters 9 and 10 of the humidity constant's name, so every
		// AMCHumidityEnum name must be at least 11 characters long or substring throws. "CO" and
		// "AU" select icon states; any other pair is shown as text beside the humidity icon.
		mButtonTemperature = (ImageView) findViewById(R.id.frame_control2);
		mUntouchTemperature = (ImageView) findViewById(R.id.frame_uncontrol2);

		// For "CO" the icon depends on the mode: the dehumidifying modes show the clothes icon and
		// the humidifying modes the continuous icon. Any other mode keeps the image set by an
		// earlier redraw.
		if ("CO".equals(tempHumidity)) {
			// 连续 / 衣干
			switch (mMode) {
			case DEHUMIDIFY:
				mButtonTemperature
						.setImageResource(R.drawable.con_icon_cube_clothes_black_pre);
				break;
			case HUMIDIFY:
				mButtonTemperature
						.setImageResource(R.drawable.con_icon_cube_continuous_black_pre);
				break;
			case PURIFY_HUMIDIFY:
				mButtonTemperature
						.setImageResource(R.drawable.con_icon_cube_continuous_black_pre);
				break;
			case PURIFY_DEHUMIDIFY:
				mButtonTemperature
						.setImageResource(R.drawable.con_icon_cube_clothes_black_pre);
				break;
			default:
				break;
			}

			mButtonTemperatureTexttextview = (TextView) findViewById(R.id.frame_control2_text);
			mButtonTemperatureTexttextview.setText("");
		} else if ("AU".equals(tempHumidity)) {
			// 自动模式
			mButtonTemperature
					.setImageResource(R.drawable.con_icon_cube_auto_black_pre);
			mButtonTemperatureTexttextview = (TextView) findViewById(R.id.frame_control2_text);
			mButtonTemperatureTexttextview.setText("");
		} else {
			// 正常湿度
			mButtonTemperature
					.setImageResource(R.drawable.con_icon_air_humidity_black_pre);
			mButtonTemperatureTexttextview = (TextView) findViewById(R.id.frame_control2_text);
			mButtonTemperatureTexttextview.setText(tempHumidity);
		}

		// The humidity button is enabled only when the device lists at least one supported
		// humidity value.
		if (mDevice.getSupportedHumidity().size() > 0) {
			mButtonTemperature.setOnClickListener(this);
			mUntouchTemperature.setVisibility(View.INVISIBLE);
		} else {
			mButtonTemperature.setOnClickListener(null);
			mUntouchTemperature.setVisibility(View.VISIBLE);
		}

		// 风速
		mButtonWind = (ImageView) findViewById(R.id.frame_control3);
		mUntouchWind = (ImageView) findViewById(R.id.frame_uncontrol3);
		mButtonWind.setImageResource(getWindPic(mWind));
		if (mDevice.getSupportedWind().size() > 0) {
			mButtonWind.setOnClickListener(this);
			mUntouchWind.setVisibility(View.INVISIBLE);
		} else {
			mButtonWind.setOnClickListener(null);
			mUntouchWind.setVisibility(View.VISIBLE);
		}

		// The header markers and row containers are bound here because onClick, chanceModeView and
		// initOpenAlarm all change their visibility.
		mImageViewMode = (ImageView) findViewById(R.id.frame_control_mode_bar_head1);
		mImageViewTemper = (ImageView) findViewById(R.id.frame_control_mode_bar_head2);
		mImageViewWind = (ImageView) findViewById(R.id.frame_control_mode_bar_head3);
		modeView = (LinearLayout) findViewById(R.id.frame_control_mode_bar);
		mSpaceLayout = findViewById(R.id.frame_space_line1);
		mImageViewBar = (RelativeLayout) findViewById(R.id.frame_control_mode_head_bar);
		
		
		// 窗口
		mControlFrameImageView = (ImageView) findViewById(R.id.device_control_frame);
		// The control window always uses the same mask, index 3 of mControlframe.
		mControlFrameImageView.setBackgroundResource(mControlframe[3]);
	}

	/**
	 * 作用：初始化按钮列表
	 */
	private void initControlListBar() {
		// 控制栏
		mControlLayout = (LinearLayout) findViewById(R.id.horizontal_lay8);
	}

	/**
	 * 初始化其它控制
	 */
	private void initOtherControlView() {
		// 其它
		mOtherControlBtn = (ImageView) findViewById(R.id.frame_other_control_vbtn);
		// The arrow toggles between the icon strip and the full grid in onClick.
		mOtherControlBtn.setOnClickListener(this);
		
		mOtherControlIconGirdView = (GridView) findViewById(R.id.frame_other_control_icons);
		// data and datas are rebuilt from getSupportedFunction before each adapter is created,
		// because the adapters read these fields directly rather than keeping copies.
		data = getData();
		iconAdapter = new IconAdapter(this);
		mOtherControlIconGirdView.setAdapter(iconAdapter);
		
		
		mOtherControlGirdView = (MyGridView) findViewById(R.id.frame_other_control_btn_grid);
		// Taps on the full grid go to onItemClick, which sends the opposite of the tapped
		// function's status.
		mOtherControlGirdView.setOnItemClickListener(this);
		datas = getDatas();
		otherAdapter = new OtherAdapter(this);
		mOtherControlGirdView.setAdapter(otherAdapter);
	}

	private void initWeatherData() {

		// Each hourly entry yields up to six points, one for each non-empty field, all at the same
		// x position.
		if (airAcHourDatas != null && airAcHourDatas.size() > 0) {
			for (int j = 0; j < airAcHourDatas.size(); j++) {
				try {
					// The x position is dateH modulo 100, i.e. its last two digits; for example,
					// 1314 gives 14. Values are parsed as floats and truncated, so "23.7" is
					// plotted as 23.
					int temp = Integer.parseInt(airAcHourDatas.get(j)
							.getDateH()) % 100;
					// 温度
					if (TextUtils.isEmpty(airAcHourDatas.get(j).getOutDoorTemp())||airAcHourDatas.get(j).getOutDoorTemp().contains("null")) {
						
					} else {
						ChartPoint tempOut = new ChartPoint();
						tempOut.setPosition(temp);
						tempOut.setValue((int)Float.parseFloat(airAcHourDatas.get(j)
								.getOutDoorTemp()));
						listOut.add(tempOut);
					}
					
					if (TextUtils.isEmpty(airAcHourDatas.get(j).getInDoorTemp())||airAcHourDatas.get(j).getInDoorTemp().contains("null")) {
						
					} else {
						ChartPoint tempIn = new ChartPoint();
						tempIn.setPosition(temp);
						tempIn.setValue((int)Float.parseFloat(airAcHourDatas.get(j)
								.getInDoorTemp()));
						listIn.add(tempIn);
					}
					
					if (TextUtils.isEmpty(airAcHourDatas.get(j).getOutDoorHum())||airAcHourDatas.get(j).getOutDoorHum().contains("null")) {
						
					} else {
						ChartPoint stempOut = new ChartPoint();
						stempOut.setPosition(temp);
						stempOut.setValue((int)Float.parseFloat(airAcHourDatas
								.get(j).getOutDoorHum()));
						slistOut.add(stempOut);
					}

					if (TextUtils.isEmpty(airAcHourDatas.get(j).getInDoorHum())||airAcHourDatas.get(j).getInDoorHum().contains("null")) {
						
					} else {
						ChartPoint stempIn = new ChartPoint();
						stempIn.setPosition(temp);
						stempIn.setValue((int)Float.parseFloat(airAcHourDatas
								.get(j).getInDoorHum()));
						slistIn.add(stempIn);
					}
					
					if (TextUtils.isEmpty(airAcHourDatas.get(j).getOutDoorPm25())||airAcHourDatas.get(j).getOutDoorPm25().contains("null")) {
						
					} else {
						ChartPoint ptempOut = new ChartPoint();
						ptempOut.setPosition(temp);
						ptempOut.setValue((int)Float.parseFloat(airAcHourDatas.get(j)
								.getOutDoorPm25()));
						plistOut.add(ptempOut);
					}

					if (TextUtils.isEmpty(airAcHourDatas.get(j).getInDoorPm25())||airAcHourDatas.get(j).getInDoorPm25().contains("null")) {
						
					} else {
						ChartPoint ptempIn = new ChartPoint();
						ptempIn.setPosition(temp);
						ptempIn.setValue((int)Float.parseFloat(airAcHourDatas.get(j)
								.getInDoorPm25()));
						plistIn.add(ptempIn);
					}
				} catch (Exception e) {
					// A parse failure skips only the rest of that entry: points already added from
					// it stay, and the loop goes on with the next entry.
					Log.e("ControlDevicesAirMagicCubeActivity",
							"温度,湿度,PM25数值异常");
				}
			}

		}
	}

	// 初始化温度、湿度、PM2.5图表
	@SuppressWarnings("deprecation")
	private void initWeatherView() {
		// Each chart is a new LineView that replaces its container's previous child, so repeated
		// calls do not stack charts. Humidity goes into linear_chart3 and PM2.5 into
		// linear_chart2.
		lineChatLayout = (LinearLayout) findViewById(R.id.linear_chart1);
		temprLineView = new LineView(getApplicationContext());
		temprLineView.setLineData(listOut, listIn);
		temprLineView.setUnitY(this.getString(R.string.chart_unit_temp));
		temprLineView.setLegent(this.getString(R.string.chart_temp_out),
				this.getString(R.string.chart_temp_in));
		temprLineView.setPointImg(R.drawable.con_point_yellow,
				R.drawable.con_point_blue);
		temprLineView.setNoDataHint(this.getString(R.string.chart_temp_nodata));
		lineChatLayout.removeAllViews();
		lineChatLayout.addView(temprLineView);

		lineChatLayout2 = (LinearLayout) findViewById(R.id.linear_chart3);
		shiduLineView = new LineView(getApplicationContext());

		shiduLineView.setLineData(slistOut, slistIn);
		shiduLineView.setUnitY(this.getString(R.string.chart_unit_humd));
		shiduLineView.setLegent(this.getString(R.string.chart_temp_out),
				this.getString(R.string.chart_temp_in));
		shiduLineView
				.setPointImg(R.drawable.con_point_yellow, R.drawable.con_point_blue);
		shiduLineView.setNoDataHint(this.getString(R.string.chart_temp_nodata));
		lineChatLayout2.removeAllViews();
		lineChatLayout2.addView(shiduLineView);

		lineChatLayout3 = (LinearLayout) findViewById(R.id.linear_chart2);
		pmLineView = new LineView(getApplicationContext());
		pmLineView.setLineData(plistOut, plistIn);
		pmLineView.setUnitY(this.getString(R.string.chart_unit_pm25));
		pmLineView.setLegent(this.getString(R.string.chart_temp_out),
				this.getString(R.string.chart_temp_in));
		pmLineView
				.setPointImg(R.drawable.con_point_yellow, R.drawable.con_point_blue);
		pmLineView.setNoDataHint(this.getString(R.string.chart_temp_nodata));
		lineChatLayout3.removeAllViews();
		lineChatLayout3.addView(pmLineView);

	}

	/**
	 * 作用：初始化滤芯数据
	 */
	private void initLifeData() {

		// The remaining amount is capacity minus used, clamped at 0, and its share of the capacity
		// drives both the colour and the progress value. For example, purifytime 500 leaves 1500,
		// a share of 0.75; purifytime 2500 leaves 0, a share of 0.0.
		purifyRemaintime = purifyTotaltime - purifytime;
		if (purifyRemaintime <= 0) {
			purifyRemaintime = 0;
		}
		float temp1 = (float) (purifyRemaintime + 0.0)
				/ (float) (purifyTotaltime + 0.0);

		humidyRemaintime = humidyTotaltime - humidytime;
		if (humidyRemaintime <= 0) {
			humidyRemaintime = 0;
		}
		float temp2 = (float) (humidyRemaintime + 0.0)
				/ (float) (humidyTotaltime + 0.0);

		dehumidyRemaintime = dehumidyTotaltime - dehumidytime;
		if (dehumidyRemaintime <= 0) {
			dehumidyRemaintime = 0;
		}
		float temp3 = (float) (dehumidyRemaintime + 0.0)
				/ (float) (dehumidyTotaltime + 0.0);
		// 判断数值比例
		Resources resources = getApplicationContext().getResources();
		// Drawable 为获取到的图片
		if (temp1 >= 0.2) {
			// A share of at least 0.2 gets the first bar drawable and green text; below 0.2 it
			// gets the second drawable and red text.
			Drawable drawable1 = resources.getDrawable(R.drawable.barcolor1);
			mPurProgressBar.setProgressDrawable(drawable1);
			mPurTextView.setTextColor(Color.parseColor("#33c760"));
			mHumTextView.setTextColor(Color.parseColor("#33c760"));
			mDehTextView.setTextColor(Color.parseColor("#33c760"));

		} else {
			Drawable drawable2 = resources.getDrawable(R.drawable.barcolor2);
			mPurProgressBar.setProgressDrawable(drawable2);
			mPurTextView.setTextColor(Color.parseColor("#fb5c5c"));
			mHumTextView.setTextColor(Color.parseColor("#fb5c5c"));
			mDehTextView.setTextColor(Color.parseColor("#fb5c5c"));

		}

		// Example: humidytime 850 leaves 150 of 1000, a share of 0.15, so the humidifier bar takes
		// the second drawable.
		if (temp2 >= 0.2) {
			Drawable drawable1 = resources.getDrawable(R.drawable.barcolor1);
			mHumProgressBar.setProgressDrawable(drawable1);
			mPurTextView.setTextColor(Color.parseColor("#33c760"));
			mHumTextView.setTextColor(Color.parseColor("#33c760"));
			mDehTextView.setTextColor(Color.parseColor("#33c760"));

		} else {

			Drawable drawable2 = resources.getDrawable(R.drawable.barcolor2);
			mHumProgressBar.setProgressDrawable(drawable2);
			mPurTextView.setTextColor(Color.parseColor("#fb5c5c"));
			mHumTextView.setTextColor(Color.parseColor("#fb5c5c"));
			mDehTextView.setTextColor(Color.parseColor("#fb5c5c"));

		}
		if (temp3 >= 0.2) {
			Drawable drawable1 = resources.getDrawable(R.drawable.barcolor1);
			mDehProgressBar.setProgressDrawable(drawable1);
			mPurTextView.setTextColor(Color.parseColor("#33c760"));
			mHumTextView.setTextColor(Color.parseColor("#33c760"));
			mDehTextView.setTextColor(Color.parseColor("#33c760"));

		} else {
			Drawable drawable2 = resources.getDrawable(R.drawable.barcolor2);
			mDehProgressBar.setProgressDrawable(drawable2);
			mPurTextView.setTextColor(Color.parseColor("#fb5c5c"));
			mHumTextView.setTextColor(Color.parseColor("#fb5c5c"));
			mDehTextView.setTextColor(Color.parseColor("#fb5c5c"));
		}

		// Progress is the share in percent, truncated to an int; a share of 0.755 shows as 75.
		mPurProgressBar.setProgress((int) (temp1 * 100));
		mHumProgressBar.setProgress((int) (temp2 * 100));
		mDehProgressBar.setProgress((int) (temp3 * 100));

		// Each label places the remaining or total value between two string resources.
		mPurTextView.setText(this.getString(R.string.progressBar_title_text1)
				+ purifyRemaintime
				+ this.getString(R.string.progressBar_title_text2));
		mHumTextView.setText(this.getString(R.string.progressBar_title_text1)
				+ humidyRemaintime
				+ this.getString(R.string.progressBar_title_text2));
		mDehTextView.setText(this.getString(R.string.progressBar_title_text1)
				+ dehumidyRemaintime
				+ this.getString(R.string.progressBar_title_text2));
		mPurTotalTextView
				.setText(this.getString(R.string.progressBar_title_text3)
						+ purifyTotaltime
						+ this.getString(R.string.progressBar_title_text2));
		mHumTotalTextView
				.setText(this.getString(R.string.progressBar_title_text3)
						+ humidyTotaltime
						+ this.getString(R.string.progressBar_title_text2));
		mDehTotalTextView
				.setText(this.getString(R.string.progressBar_title_text3)
						+ dehumidyTotaltime
						+ this.getString(R.string.progressBar_title_text2));

	}

	/**
	 * 作用：初始化滤芯视图
	 */
	private void initLifeView() {
		// Binds the filter-life views; this must run before initLifeData, which writes to them.
		mPurProgressBar = (ProgressBar) findViewById(R.id.mprogressBar1);
		mHumProgressBar = (ProgressBar) findViewById(R.id.mprogressBar2);
		mDehProgressBar = (ProgressBar) findViewById(R.id.mprogressBar3);
		mPurTextView = (TextView) findViewById(R.id.mprogressBar1_title1);
		mHumTextView = (TextView) findViewById(R.id.mprogressBar2_title1);
		mDehTextView = (TextView) findViewById(R.id.mprogressBar3_title1);
		mPurTotalTextView = (TextView) findViewById(R.id.mprogressBar1_title2);
		mHumTotalTextView = (TextView) findViewById(R.id.mprogressBar2_title2);
		mDehTotalTextView = (TextView) findViewById(R.id.mprogressBar3_title2);
	}

	/**
	 * 改变窗户图片
	 */
	private void changeFramePic() {

	}

	/**
	 * 初始化ActionBar 状态：自定义
	 */
	@SuppressWarnings("deprecation")
	private void initActionBar() {
		// 设置自定义
		mActionBar = getActionBar();
		// A custom view replaces the title and home icon; a fresh view is inflated on each call
		// and installed last.
		mActionBar.setDisplayHomeAsUpEnabled(false);
		mActionBar.setHomeButtonEnabled(true);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		View v = ((LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.actionbar_layout, null);
		TextView title = (TextView) v.findViewById(R.id.action_title);
		title.setText(this.getString(R.string.virtual_control_title));
		ImageButton back = (ImageButton) v.findViewById(R.id.left_icon);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		// The right-hand settings icon only shows a message dialog on this screen.
		ImageButton right = (ImageButton) v.findViewById(R.id.right_icon);
		right.setImageResource(R.drawable.usercenter_icon_setting);
		right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new MessageDialog(VirtualAirMagicCubeActivity.this,
						getString(R.string.control_result5)).show();
			}
		});
		mActionBar.setCustomView(v);
	}

	@Override
	public void onClick(View v) {
		// Each control button sets mControlType and lets chanceModeView open, switch or close the
		// option row. The tapped button's header marker is shown only if the row is visible
		// afterwards.
		if (v == mButtonMode) {
			mControlType = 1;
			chanceModeView(mControlType);
			if (mImageViewBar.getVisibility() == View.VISIBLE
					&& modeView.getVisibility() == View.VISIBLE) {
				mImageViewMode.setVisibility(View.VISIBLE);
				mImageViewTemper.setVisibility(View.INVISIBLE);
				mImageViewWind.setVisibility(View.INVISIBLE);
			}
		}
		if (v == mButtonTemperature) {
			mControlType = 2;
			chanceModeView(mControlType);
			if (mImageViewBar.getVisibility() == View.VISIBLE
					&& modeView.getVisibility() == View.VISIBLE) {
				mImageViewMode.setVisibility(View.INVISIBLE);
				mImageViewTemper.setVisibility(View.VISIBLE);
				mImageViewWind.setVisibility(View.INVISIBLE);
			}
		}
		if (v == mButtonWind) {
			mControlType = 3;
			chanceModeView(mControlType);
			if (mImageViewBar.getVisibility() == View.VISIBLE
					&& modeView.getVisibility() == View.VISIBLE) {
				mImageViewMode.setVisibility(View.INVISIBLE);
				mImageViewTemper.setVisibility(View.INVISIBLE);
				mImageViewWind.setVisibility(View.VISIBLE);
			}
		}

		// The arrow toggles between the full grid and the icon strip; opening the grid also closes
		// the option row and shows the spacer.
		if (v == mOtherControlBtn) {

			if (mOtherControlGirdView.getVisibility() == View.GONE) {
				mOtherControlGirdView.setVisibility(View.VISIBLE);
				mOtherControlIconGirdView.setVisibility(View.GONE);
				mOtherControlBtn
						.setBackgroundResource(R.drawable.con_arrow_up);
				modeView.setVisibility(View.GONE);
				mSpaceLayout.setVisibility(View.VISIBLE);
				mImageViewBar.setVisibility(View.GONE);
			} else if (mOtherControlGirdView.getVisibility() == View.VISIBLE) {
				mOtherControlGirdView.setVisibility(View.GONE);
				mOtherControlIconGirdView.setVisibility(View.VISIBLE);
				mOtherControlBtn
						.setBackgroundResource(R.drawable.con_arrow_down);
			}
		}
		
		// Power is toggled against the device's current state; a state other than ON or OFF sends
		// nothing.
		if (v == mPowerBtn) {
			if(mDevice.getPowerSwitch() == DeviceSwitchEnum.ON){
				
			changerPowerStatus(DeviceSwitchEnum.OFF);
			}else if(mDevice.getPowerSwitch() == DeviceSwitchEnum.OFF){
				changerPowerStatus(DeviceSwitchEnum.ON);
			}
		} 
		
		// alarmName, alarmDesc and alarmTime are filled only by getAlarmList and are null until it
		// has run.
		if(v == mAlarmBtn){
			Intent intent = new Intent(this, MessageCenterActivity.class);
			intent.putExtra("type", 1);
			intent.putExtra("title", alarmName);
			intent.putExtra("content", alarmDesc);
			intent.putExtra("time", alarmTime);
			startActivity(intent);
		}
	}
	
	
	/**
	 * 改变电源状态
	 * key：开机为ON，关机为OFF
	 */
	private void changerPowerStatus(DeviceSwitchEnum key){
		// The command name is AMCCommandEnum.POWER.name() and its value is the switch constant's
		// name, e.g. "OFF". mProgressDialog keeps the HUD so that dismissDialog can close it from
		// the result or from the change callback.
		BasicCommand basicCommand = new BasicCommand(
				AMCCommandEnum.POWER.name(),
				key.name());
		mProgressDialog = TimedProgressHUD.create(
				VirtualAirMagicCubeActivity.this,
				getString(R.string.show_wait), true, false, null);

		mDevice.execCommand(basicCommand,
				new UpExecOperationResultCallBack() {

					@Override
					public void onResult(
							UpDeviceResult result) {
						dismissDialog();
						// Only FAIL, TIMEOUT and INVALID show a dialog; any other error value
						// shows nothing, and the screen waits for the change callback to redraw.
						if (result.getError() == UpDeviceError.FAIL) {
							new MessageDialog(
									VirtualAirMagicCubeActivity.this,
									getString(R.string.control_result2))
									.show();

						} else if (result.getError() == UpDeviceError.TIMEOUT) {
							new MessageDialog(
									VirtualAirMagicCubeActivity.this,
									getString(R.string.control_result3))
									.show();

						} else if (result
								.getError() == UpDeviceError.INVALID) {
							new MessageDialog(
									VirtualAirMagicCubeActivity.this,
									getString(R.string.control_result4))
									.show();
						}

					}
				});
	}

	/**
	 * Collapses the extras grid first, then compares type with visFlag. A new type is recorded,
	 * the option row is shown and its buttons are rebuilt; the same type flips the row between
	 * visible and gone. For example: a mode tap opens the row (visFlag 1), a wind tap rebuilds it
	 * for wind (visFlag 3), and a second wind tap closes it.
	 */
	private void chanceModeView(int type) {
		// 隐藏下面的
		if (mOtherControlGirdView.getVisibility() == View.VISIBLE) {
			
				mOtherControlGirdView.setVisibility(View.GONE);
				mOtherControlIconGirdView.setVisibility(View.VISIBLE);
			
		}
		if (type != visFlag) {
			visFlag = type;
			modeView.setVisibility(View.VISIBLE);
			mSpaceLayout.setVisibility(View.GONE);
			mImageViewBar.setVisibility(View.VISIBLE);
			switch (type) {
			case 1:
				// Rows are rebuilt only for non-empty supported lists, which also keeps the
				// builders' screenWidth / numLay division from dividing by zero.
				if (mDevice.getSupportedMode().size() > 0) {
					initModeBtnList(mControlLayout, mDevice.getSupportedMode());
				}
				break;
			case 2:
				if (mDevice.getSupportedHumidity().size() > 0) {
					initTempBtnList(mControlLayout,
							mDevice.getSupportedHumidity());
				}
				break;
			case 3:
				if (mDevice.getSupportedWind().size() > 0) {
					initWindBtnList(mControlLayout, mDevice.getSupportedWind());
				}
				break;
			default:
				break;
			}
		} else if (type == visFlag) {
			// If the row was hidden elsewhere, e.g. by the grid arrow or the power-off layout,
			// while visFlag kept its value, tapping the same button shows the existing buttons
			// again without rebuilding them.
			if (modeView.getVisibility() == View.VISIBLE) {
				modeView.setVisibility(View.GONE);
				mSpaceLayout.setVisibility(View.VISIBLE);
				mImageViewBar.setVisibility(View.GONE);
			} else if (modeView.getVisibility() == View.GONE) {
				modeView.setVisibility(View.VISIBLE);
				mSpaceLayout.setVisibility(View.GONE);
				mImageViewBar.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 模式数据绘制
	 */
	private void initModeBtnList(LinearLayout horizontalLay,
			final List<AMCModeEnum> list) {

		horizontalLay.removeAllViews();// 清空之前的模式

		// 为horizontalLay 设置宽度 填充HorizontalScrollView
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;// 获取手机屏幕宽度
		int temp = list.size();
		int numLay;
		// Each cell is the screen width divided by min(size, 5). On a 1080-pixel screen, 3 modes
		// get 360 pixels each and 7 modes get 216 each, so lists longer than five run past the
		// screen width.
		if (temp < 5) {
			numLay = list.size();
		} else {
			numLay = 5;
		}
		for (int i = 0; i < list.size(); i++) {
			// Captured on each pass so that each listener sends its own list entry.
			final int positon = i;
			LinearLayout subLayout = new LinearLayout(this);
			subLayout.setGravity(Gravity.CENTER);

			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
					screenWidth / numLay,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			subLayout.setOrientation(LinearLayout.VERTICAL);
			horizontalLay.addView(subLayout, lp1);

			// 为设备控制添加按钮
			ImageButton imgBtn;
			imgBtn = new ImageButton(this);
			LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			imgBtn.setBackgroundResource(getModeListPic(list.get(i)));
			imgBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					// Sends MODE with the chosen constant's name; the bar shows the new mode only
					// after the device's change callback redraws it.
					BasicCommand basicCommand = new BasicCommand(
							AMCCommandEnum.MODE.name(),
							list.get(positon).name());
					mProgressDialog = TimedProgressHUD.create(
							VirtualAirMagicCubeActivity.this,
							getString(R.string.show_wait), true, false, null);
					mDevice.execCommand(basicCommand,
							new UpExecOperationResultCallBack() {

								@Override
								public void onResult(
										UpDeviceResult result) {
									dismissDialog();
									if (result.getError() == UpDeviceError.FAIL) {
										new MessageDialog(
												VirtualAirMagicCubeActivity.this,
												getString(R.string.control_result2))
												.show();

									} else if (result.getError() == UpDeviceError.TIMEOUT) {
										new MessageDialog(
												VirtualAirMagicCubeActivity.this,
												getString(R.string.control_result3))
												.show();

									} else if (result
											.getError() == UpDeviceError.INVALID) {
										new MessageDialog(
												VirtualAirMagicCubeActivity.this,
												getString(R.string.control_result4))
												.show();
									}

								}
							});
				}
			});
			subLayout.addView(imgBtn, tp);

		}
	}

	/**
	 * 湿度数据绘制
	 */
	private void initTempBtnList(LinearLayout horizontalLay,
			final List<AMCHumidityEnum> list) {

		horizontalLay.removeAllViews(); // 清空之前的湿度

		// 为horizontalLay 设置宽度 填充HorizontalScrollView
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;// 获取手机屏幕宽度
		int temp = list.size();
		int numLay;
		if (temp < 5) {
			numLay = list.size();
		} else {
			numLay = 5;
		}

		for (int i = 0; i < list.size(); i++) {
			final int positon = i;
			LinearLayout subLayout = new LinearLayout(this);
			subLayout.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
					screenWidth / numLay,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			subLayout.setOrientation(LinearLayout.VERTICAL);
			horizontalLay.addView(subLayout, lp1);

			// The same slice of characters 9 and 10 as in initControlBarView decides whether the
			// cell is the CO icon, the AU icon or a text button showing the pair followed by "%".
			String tempString = list.get(i).name().substring(9, 11);

			LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			if ("CO".equals(tempString)) {
				ImageView imageView = new ImageView(this);
				// 设置不同的图片
				switch (mDevice.getMode()) {
				case DEHUMIDIFY:
					imageView
							.setImageResource(R.drawable.con_icon_cube_clothes_nor);
					break;
				case HUMIDIFY:
					imageView
							.setImageResource(R.drawable.con_icon_cube_continuous_nor);
					break;
				case PURIFY_HUMIDIFY:
					imageView
							.setImageResource(R.drawable.con_icon_cube_continuous_nor);
					break;
				case PURIFY_DEHUMIDIFY:
					imageView
							.setImageResource(R.drawable.con_icon_cube_clothes_nor);
					break;
				default:
					break;
				}

				// 给图片添加监听事件
				imageView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Humidity commands send the constant's toString(), whereas the mode and
						// wind commands send name().
						BasicCommand basicCommand = new BasicCommand(
								AMCCommandEnum.HUMIDITY.name(),
								list.get(positon).toString());
						mProgressDialog = TimedProgressHUD
								.create(VirtualAirMagicCubeActivity.this,
										getString(R.string.show_wait), true,
										false, null);
						mDevice.execCommand(basicCommand,
								new UpExecOperationResultCallBack() {

									@Override
									public void onResult(UpDeviceResult result) {
										dismissDialog();
										if (result.getError() == UpDeviceError.FAIL) {
											new MessageDialog(
													VirtualAirMagicCubeActivity.this,
													getString(R.string.control_result2))
													.show();

										} else if (result.getError() == UpDeviceError.TIMEOUT) {
											new MessageDialog(
													VirtualAirMagicCubeActivity.this,
													getString(R.string.control_result3))
													.show();

										} else if (result.getError() == UpDeviceError.INVALID) {
											new MessageDialog(
													VirtualAirMagicCubeActivity.this,
													getString(R.string.control_result4))
													.show();
										}

									}
								});
					}
				});

				// 将图片存入
				subLayout.addView(imageView, tp);

			} else if ("AU".equals(tempString)) {
				ImageView imageView = new ImageView(this);
				// 设置不同的图片
				imageView.setImageResource(R.drawable.con_icon_cube_auto_nor);

				// 给图片添加监听事件

				imageView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						BasicCommand basicCommand = new BasicCommand(
								AMCCommandEnum.HUMIDITY.name(),
								list.get(positon).toString());
						mProgressDialog = TimedProgressHUD
								.create(VirtualAirMagicCubeActivity.this,
										getString(R.string.show_wait), true,
										false, null);
						mDevice.execCommand(basicCommand,
								new UpExecOperationResultCallBack() {

									@Override
									public void onResult(UpDeviceResult result) {
										dismissDialog();
										if (result.getError() == UpDeviceError.FAIL) {
											new MessageDialog(
													VirtualAirMagicCubeActivity.this,
													getString(R.string.control_result2))
													.show();

										} else if (result.getError() == UpDeviceError.TIMEOUT) {
											new MessageDialog(
													VirtualAirMagicCubeActivity.this,
													getString(R.string.control_result3))
													.show();

										} else if (result.getError() == UpDeviceError.INVALID) {
											new MessageDialog(
													VirtualAirMagicCubeActivity.this,
													getString(R.string.control_result4))
													.show();
										}

									}
								});
					}
				});

				// 将图片存入
				subLayout.addView(imageView, tp);

			} else {

				TextView textBtn;
				textBtn = new TextView(this);
				textBtn.setText(tempString + "%");
				textBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				// Text cells use semi-transparent white (alpha 0x7F) at 18sp.
				textBtn.setTextColor(Color.parseColor("#7FFFFFFF"));
				textBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						BasicCommand basicCommand = new BasicCommand(
								AMCCommandEnum.HUMIDITY.name(),
								list.get(positon).toString());
						mProgressDialog = TimedProgressHUD
								.create(VirtualAirMagicCubeActivity.this,
										getString(R.string.show_wait), true,
										false, null);
						mDevice.execCommand(basicCommand,
								new UpExecOperationResultCallBack() {

									@Override
									public void onResult(UpDeviceResult result) {
										dismissDialog();
										if (result.getError() == UpDeviceError.FAIL) {
											new MessageDialog(
													VirtualAirMagicCubeActivity.this,
													getString(R.string.control_result2))
													.show();

										} else if (result.getError() == UpDeviceError.TIMEOUT) {
											new MessageDialog(
													VirtualAirMagicCubeActivity.this,
													getString(R.string.control_result3))
													.show();

										} else if (result.getError() == UpDeviceError.INVALID) {
											new MessageDialog(
													VirtualAirMagicCubeActivity.this,
													getString(R.string.control_result4))
													.show();
										}

									}
								});
					}

				});
				subLayout.addView(textBtn, tp);
			}
		}
	}

	/**
	 * 风速数据的绘制
	 */

	private void initWindBtnList(LinearLayout horizontalLay,
			final List<AMCWindEnum> list) {

		horizontalLay.removeAllViews(); // 清空之前的风速

		// 为horizontalLay 设置宽度 填充HorizontalScrollView
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;// 获取手机屏幕宽度
		int temp = list.size();
		int numLay;
		if (temp < 5) {
			numLay = list.size();
		} else {
			numLay = 5;
		}
		for (int i = 0; i < list.size(); i++) {
			final int positon = i;
			LinearLayout subLayout = new LinearLayout(this);
			subLayout.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
					screenWidth / numLay,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			subLayout.setOrientation(LinearLayout.VERTICAL);
			horizontalLay.addView(subLayout, lp1);

			// 为设备控制添加按钮
			ImageButton imgBtn;
			imgBtn = new ImageButton(this);
			LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// The image follows the wind level through getWindListPic; a level it does not list
			// falls back to the high-speed icon.
			imgBtn.setBackgroundResource(getWindListPic(list.get(i)));
			imgBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// Sends WIND with the chosen constant's name, with the same result handling as
					// the mode row.
					BasicCommand basicCommand = new BasicCommand(
							AMCCommandEnum.WIND.name(), list.get(positon)
									.name());
					mProgressDialog = TimedProgressHUD.create(
							VirtualAirMagicCubeActivity.this,
							getString(R.string.show_wait), true, false, null);
					mDevice.execCommand(basicCommand,
							new UpExecOperationResultCallBack() {

								@Override
								public void onResult(UpDeviceResult result) {
									dismissDialog();
									if (result.getError() == UpDeviceError.FAIL) {
										new MessageDialog(
												VirtualAirMagicCubeActivity.this,
												getString(R.string.control_result2))
												.show();

									} else if (result.getError() == UpDeviceError.TIMEOUT) {
										new MessageDialog(
												VirtualAirMagicCubeActivity.this,
												getString(R.string.control_result3))
												.show();

									} else if (result.getError() == UpDeviceError.INVALID) {
										new MessageDialog(
												VirtualAirMagicCubeActivity.this,
												getString(R.string.control_result4))
												.show();
									}

								}
							});
				}
			});
			subLayout.addView(imgBtn, tp);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped position becomes the adapter's selection, and the grid is invalidated. The
		// value sent is the opposite of the stored status, and a status other than ON or OFF sends
		// an empty value. The datas entry itself is not changed here, so the cell keeps its old
		// status until a device change rebuilds the list.
		onSelectItem = position;
		System.out.println("onSelectItem   " + onSelectItem + "  position"
				+ position);
		otherAdapter.setOnSelectItem(onSelectItem);
		otherAdapter.notifyDataSetInvalidated();

		String tempsString = "";
		if ("ON".equals(datas.get(onSelectItem).get("status"))) {
			tempsString = "OFF";
		} else if ("OFF".equals(datas.get(onSelectItem).get("status"))) {
			tempsString = "ON";
		}

		// "name" holds the AMCCommandEnum, so the command name is that object's toString().
		BasicCommand basicCommand = new BasicCommand(datas.get(onSelectItem)
				.get("name").toString(), tempsString);
		mProgressDialog = TimedProgressHUD.create(VirtualAirMagicCubeActivity.this,
				getString(R.string.show_wait), true, false, null);
		mDevice.execCommand(basicCommand,
				new UpExecOperationResultCallBack() {

					@Override
					public void onResult(UpDeviceResult result) {
						dismissDialog();
						if (result.getError() == UpDeviceError.FAIL) {
							new MessageDialog(VirtualAirMagicCubeActivity.this,
									getString(R.string.control_result2)).show();

						} else if (result.getError() == UpDeviceError.TIMEOUT) {
							new MessageDialog(VirtualAirMagicCubeActivity.this,
									getString(R.string.control_result3)).show();

						} else if (result.getError() == UpDeviceError.INVALID) {
							new MessageDialog(VirtualAirMagicCubeActivity.this,
									getString(R.string.control_result4)).show();
						}

					}
				});
	}

	/**
	 * 获取设备管理的方法
	 */
	private DeviceManager getDeviceManager() {
		// Reads the air user's device manager from the UserManager singleton and also stores it in
		// the field; getAirUser() must not return null.
		mDeviceManager = UserManager.getInstance(getApplicationContext())
				.getAirUser().deviceManager;
		return mDeviceManager;
	}

	/**
	 * 获取业务管理器的方法
	 */
	private AirBusinessManager getAirbusinessManager() {

		// A new manager on each call; onCreate calls this once.
		mAirBusinessManager = new AirBusinessManager();
		return mAirBusinessManager;
	}

	/*
	 * 获取用户Id
	 */
	private String getUserId_2() {
		// Reads the stored user id from HaierPreference and caches it in mUserId.
		mUserId = HaierPreference.getInstance(this).getUserId();
		return mUserId;
	}

	/**
	 * 获取mode图片的方法
	 */

	private int getModePic(AMCModeEnum mMode) {
		// Maps the mode to its dark (black_pre) bar icon; the smart-mode icon serves both the
		// SMART case and any mode not listed.
		int picId = R.drawable.con_icon_purifier_smartmode_black_pre;
		switch (mMode) {
		case DEHUMIDIFY:
			picId = R.drawable.con_icon_cube_lessdamp_black_pre;
			break;
		case HUMIDIFY:
			picId = R.drawable.con_icon_cube_adddamp_black_pre;
			break;
		case PURIFY_HUMIDIFY:
			picId = R.drawable.con_icon_cube_adddampurify_black_pre;
			break;
		case PURIFY_DEHUMIDIFY:
			picId = R.drawable.con_icon_cube_dampurify_black_pre;
			break;
		case SMART:
			picId = R.drawable.con_icon_purifier_smartmode_black_pre;
			break;
		case PURIFY:
			picId = R.drawable.con_icon_cube_purify_black_pre;
			break;
		case BLOWING:
			picId = R.drawable.con_icon_cube_wind_black_pre;
			break;
		default:
			break;
		}
		return picId;
	}

	private int getModeListPic(AMCModeEnum mMode) {
		// Maps the mode to the lighter (nor) icon used in the option row, with the same smart-mode
		// fallback.
		int picId = R.drawable.con_icon_purifier_smartmode_nor;
		switch (mMode) {
		case DEHUMIDIFY:
			picId = R.drawable.con_icon_cube_lessdamp_nor;
			break;
		case HUMIDIFY:
			picId = R.drawable.con_icon_cube_adddamp_nor;
			break;
		case PURIFY_HUMIDIFY:
			picId = R.drawable.con_icon_cube_adddampurify_nor;
			break;
		case PURIFY_DEHUMIDIFY:
			picId = R.drawable.con_icon_cube_dampurify_nor;
			break;
		case SMART:
			picId = R.drawable.con_icon_purifier_smartmode_nor;
			break;
		case PURIFY:
			picId = R.drawable.con_icon_cube_purify_nor;
			break;
		case BLOWING:
			picId = R.drawable.con_icon_cube_wind_nor;
			break;
		default:
			break;
		}
		return picId;
	}

	/**
	 * 获取wind图片的方法
	 */
	private int getWindPic(AMCWindEnum mWind) {
		// Maps the wind level to its dark bar icon; the high-speed icon serves both HIGH and any
		// level not listed.
		int picId = R.drawable.con_icon_air_highspeed_black_pre;
		switch (mWind) {
		case VERY_HIGH:
			picId = R.drawable.con_icon_cube_powerful_black_pre;
			break;
		case HIGH:
			picId = R.drawable.con_icon_air_highspeed_black_pre;
			break;
		case MEDIUM:
			picId = R.drawable.con_icon_air_middlespeed_black_pre;
			break;
		case MUTED:
			picId = R.drawable.con_icon_purifier_mute_black_pre;
			break;
		case LOW:
			picId = R.drawable.con_icon_air_lowspeed_black_pre;
			break;
		case AUTOMATIC:
			picId = R.drawable.con_icon_air_autospeed_black_pre;
			break;
		default:
			break;
		}
		return picId;
	}

	private int getWindListPic(AMCWindEnum mWind) {
		// Maps the wind level to the lighter row icon, with the same high-speed fallback.
		int picId = R.drawable.con_icon_air_highspeed_nor;
		switch (mWind) {
		case VERY_HIGH:
			picId = R.drawable.con_icon_cube_powerful_nor;
			break;
		case HIGH:
			picId = R.drawable.con_icon_air_highspeed_nor;
			break;
		case MEDIUM:
			picId = R.drawable.con_icon_air_middlespeed_nor;
			break;
		case MUTED:
			picId = R.drawable.con_icon_purifier_mute_nor;
			break;
		case LOW:
			picId = R.drawable.con_icon_air_lowspeed_nor;
			break;
		case AUTOMATIC:
			picId = R.drawable.con_icon_air_autospeed_nor;
			break;
		default:
			break;
		}
		return picId;
	}

	/**
	 * Small strip icon for an extra function that is ON; any command other than the three extras
	 * returns 0, which is not a drawable id.
	 */
	private int getOtherONIcon(AMCCommandEnum name) {
		int temp = 0;

		switch (name) {
		case EXTRA_OPT_SLEEP:
			temp = R.drawable.con_addto_icon_11_pre;
			break;
		case EXTRA_OPT_CHILD_LOCK:
			temp = R.drawable.con_addto_icon_10_pre;
			break;
		case EXTRA_OPT_LIGHT:
			temp = R.drawable.con_addto_icon_12_pre;
			break;
		default:
			break;
		}
		return temp;
	}

	/**
	 * Small strip icon for an extra function that is OFF, with the same 0 result for other
	 * commands.
	 */
	private int getOtherOFFIcon(AMCCommandEnum name) {
		int temp = 0;

		switch (name) {
		case EXTRA_OPT_SLEEP:
			temp = R.drawable.con_addto_icon_11_nor;
			break;
		case EXTRA_OPT_CHILD_LOCK:
			temp = R.drawable.con_addto_icon_10_nor;
			break;
		case EXTRA_OPT_LIGHT:
			temp = R.drawable.con_addto_icon_12_nor;
			break;
		default:
			break;
		}
		return temp;
	}

	/**
	 * Large grid-cell image for an extra function that is ON; other commands return 0.
	 */
	private int getOtherONBtn(AMCCommandEnum name) {
		int temp = 0;

		switch (name) {
		case EXTRA_OPT_SLEEP:
			temp = R.drawable.con_addto_bigicon_11_pre;
			break;
		case EXTRA_OPT_CHILD_LOCK:
			temp = R.drawable.con_addto_bigicon_10_pre;
			break;
		case EXTRA_OPT_LIGHT:
			temp = R.drawable.con_addto_bigicon_12_pre;
			break;
		default:
			break;
		}
		return temp;
	}

	/**
	 * Large grid-cell image for an extra function that is OFF; other commands return 0.
	 */
	private int getOtherOFFBtn(AMCCommandEnum name) {
		int temp = 0;

		switch (name) {
		case EXTRA_OPT_SLEEP:
			temp = R.drawable.con_addto_bigicon_11_nor;
			break;
		case EXTRA_OPT_CHILD_LOCK:
			temp = R.drawable.con_addto_bigicon_10_nor;
			break;
		case EXTRA_OPT_LIGHT:
			temp = R.drawable.con_addto_bigicon_12_nor;
			break;
		default:
			break;
		}
		return temp;
	}

	/**
	 * Label text for each extra function; other commands get an empty label.
	 */
	private String getOtherName(AMCCommandEnum name) {
		String temp = "";

		switch (name) {
		case EXTRA_OPT_SLEEP:
			temp = "睡眠";
			break;
		case EXTRA_OPT_CHILD_LOCK:
			temp = "童锁";
			break;
		case EXTRA_OPT_LIGHT:
			temp = "关闭灯光";
			break;
		default:
			break;
		}
		return temp;
	}

	// 返回gridview中选项：开还是关
	public List<Map<String, Object>> getData() {
		// Builds one row per supported-function entry. Each ExtrasFunctionInfo name must be an
		// AMCCommandEnum constant name, or valueOf throws IllegalArgumentException. "img" is only
		// put for status ON or OFF, and IconAdapter casts it to Integer when drawing.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = null;
		AMCCommandEnum name = null;
		for (Map.Entry<String, ExtrasFunctionInfo> entry : mDevice
				.getSupportedFunction().entrySet()) {
			map = new HashMap<String, Object>();
			name = AMCCommandEnum.valueOf(entry.getValue().getName());

			map.put("text", getOtherName(name));
			if ("ON".equals(entry.getValue().getStatus())) {
				map.put("img", getOtherONIcon(name));
			} else if ("OFF".equals(entry.getValue().getStatus())) {
				map.put("img", getOtherOFFIcon(name));
			}
			list.add(map);
		}
		return list;
	}

	public List<Map<String, Object>> getDatas() {
		// Same iteration as getData, but it stores the enum, the raw status and the large image
		// under "pic". Row order follows the map's iteration order, and onItemClick relies on this
		// list's positions matching the grid cells.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = null;
		AMCCommandEnum name = null;
		for (Map.Entry<String, ExtrasFunctionInfo> entry : mDevice
				.getSupportedFunction().entrySet()) {
			map = new HashMap<String, Object>();
			name = AMCCommandEnum.valueOf(entry.getValue().getName());

			map.put("name", name);
			map.put("status", entry.getValue().getStatus());
			map.put("text", getOtherName(name));
			if ("ON".equals(entry.getValue().getStatus())) {
				map.put("pic", getOtherONBtn(name));
			} else if ("OFF".equals(entry.getValue().getStatus())) {
				map.put("pic", getOtherOFFBtn(name));
			}
			list.add(map);
		}
		return list;
	}

	/**
	 * 隐藏弹窗
	 */
	private void dismissDialog() {
		// Does nothing when no HUD has been created yet or it has already closed, so the command
		// result and the change callback can both call it for the same HUD.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// The notification is only null when creation finished before a device was accepted.
		if (notification != null) {
			mDevice.unsubscribeDeviceChangeNotification(notification);
		}
		super.onDestroy();
	}

	/**
	 * Cached views of one full-grid cell, stored as the cell's tag by OtherAdapter.
	 */
	static class ViewHolders {
		public ImageView pic;
		public TextView text;
	}

	// 下面图片适配器
	public class IconAdapter extends BaseAdapter {
		private LayoutInflater mInflater = null;

		private IconAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Reads the activity's data field rather than a copy; getItem returns the position,
			// not the row.
			return data.size();
		}

		@Override
		public Object getItem(int position) {

			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled cells reuse the holder from their tag; the icon is set as a background from
			// the row's "img" id.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_other_control_icon,
						null);
				holder.img = (ImageView) convertView
						.findViewById(R.id.item_other_control_list_item_icon);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.img.setBackgroundResource((Integer) data.get(position).get(
					"img"));
			return convertView;
		}
	}

	/**
	 * Holder for one icon-strip cell, stored as the cell's tag by IconAdapter.
	 */
	static class ViewHolder {
		public ImageView img;
	}

	// 下面按键适配器
	public class OtherAdapter extends BaseAdapter {
		private LayoutInflater mInflater = null;

		private OtherAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {

			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Writes the activity's onSelectItem field, so the selection is shared with onItemClick;
		 * getView does not read it.
		 */
		public void setOnSelectItem(int selectItem) {
			onSelectItem = selectItem;
		}

		public int getOnSelectItem() {
			return onSelectItem;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolders holder = null;
			if (convertView == null) {
				holder = new ViewHolders();
				convertView = mInflater.inflate(
						R.layout.item_other_control_btn_gird, null);
				holder.pic = (ImageView) convertView
						.findViewById(R.id.item_other_control_btn_gird_tvImage);
				holder.text = (TextView) convertView
						.findViewById(R.id.item_other_control_btn_gird_tvName);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolders) convertView.getTag();
			}
			// The cell image comes from "pic". The text is opaque white for ON and
			// semi-transparent white (alpha 0x7e) for OFF; any other status keeps the colour a
			// recycled cell already had.
			holder.pic.setBackgroundResource((Integer) datas.get(position).get(
					"pic"));

			holder.text.setText(datas.get(position).get("text").toString());
			if ("ON".equals(datas.get(position).get("status"))) {
				holder.text.setTextColor(Color.parseColor("#ffffffff"));
			} else if ("OFF".equals(datas.get(position).get("status"))) {
				holder.text.setTextColor(Color.parseColor("#7effffff"));
			}

			return convertView;
		}
	}
}
