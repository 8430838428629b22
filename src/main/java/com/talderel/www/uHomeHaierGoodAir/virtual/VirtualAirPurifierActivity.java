/*
 * Drives the control screen for one simulated air purifier, picked by the "MAC" intent extra.
 * onCreate looks the device up in the user's device manager and keeps it only if it is a virtual
 * purifier. It then subscribes to its change notifications, asks it for its attributes, and builds
 * the room header, the mode/wind control bar, the extra-function grids and the power/alarm
 * overlay. Every change or alarm notification reruns the same build steps, so views are found
 * again and re-bound from the device's current state each time. Taps become BasicCommand
 * name/value pairs sent through execCommand, and result callbacks close the progress dialog and
 * report errors. onDestroy removes the subscription.
 */
package com.talderel.www.uHomeHaierGoodAir.virtual;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.EnergyConsumptionNewActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.MessageCenterActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.ACHourData;
import com.talderel.www.uHomeHaierGoodAir.bean.AirConditionDetail;
import com.talderel.www.uHomeHaierGoodAir.bean.ChartPoint;
import com.talderel.www.uHomeHaierGoodAir.bean.ExtrasFunctionInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.result.ACDetailDataResult;
import com.talderel.www.uHomeHaierGoodAir.devices.AirDeviceAlarmInfo;
import com.talderel.www.uHomeHaierGoodAir.devices.AirPurifierDevice;
import com.talderel.www.uHomeHaierGoodAir.devices.BasicCommand;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.ACCommandEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.APCommandEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.APModeEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.APWindEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.AirQualityEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.DeviceSwitchEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.virtual.VirtualAirPurifierDevice;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.AirBusinessManager;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.utils.DateUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.HaierPreference;
import com.talderel.www.uHomeHaierGoodAir.widget.LineView;
import com.talderel.www.uHomeHaierGoodAir.widget.MessageDialog;
import com.talderel.www.uHomeHaierGoodAir.widget.MyGridView;
import com.talderel.www.uHomeHaierGoodAir.widget.TimedProgressHUD;
import com.talderel.www.uHomeHaierGoodAir.widget.chart.MyBarChart;
import com.talderel.www.uHomeHaierGoodAir.widget.chart.MyXAxis;
import com.talderel.www.uHomeHaierGoodAir.widget.chart.MyYAxis;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements both listener interfaces itself, so a single onClick serves every button by comparing
 * view identity, and onItemClick serves the extra-function button grid.
 */
public class VirtualAirPurifierActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

	private ActionBar mActionBar;
	
	//-------------------DevicesState------------------
	private int[] mRoomBg = new int[]{R.drawable.con_bg_livingroom, R.drawable.con_bg_bedroom, R.drawable.con_bg_second_bedroom,
			R.drawable.con_bg_bookroom,R.drawable.con_bg_eatroom, R.drawable.con_bg_usersetting};
	/**
	 * mRoomBg, mControlBg and mRoomIco are parallel six-entry arrays read with one shared index by
	 * initRoomView: positions 0 to 4 belong to the five fixed room names and position 5 is the
	 * fallback for any other name.
	 */
	private int[] mControlBg = new int[]{R.drawable.con_menu_bg_livingroom, R.drawable.con_menu_bg_bedroom, R.drawable.con_menu_bg_secondbedroom,
			R.drawable.con_menu_bg_bookroom, R.drawable.con_menu_bg_eatroom, R.drawable.con_menu_bg_usersetting};
	private int[] mRoomIco = new int[]{R.drawable.con_room_kt, R.drawable.con_room_ws, R.drawable.con_room_cw,
			R.drawable.con_room_sf, R.drawable.con_room_ct, R.drawable.con_room_custom};
	/**
	 * Only index 3 of these five masks is read, in initControlBarView.
	 */
	private int[] mControlframe = new int[] {R.drawable.con_menu_bg_mask_blue, R.drawable.con_menu_bg_mask_gray, R.drawable.con_menu_bg_mask_green,
			R.drawable.con_menu_bg_mask_orange, R.drawable.con_menu_bg_mask_purple};
	private String mDeviceName;
	private String mRoomCode;
	private String mRoomName;
	private String mTemperature;
	private String mMAC;
	private String mUserId;
	
	/**
	 * Display text produced by initBaseData and shown by initRoomView, so initBaseData has to run
	 * before initViews each time.
	 */
	private String mAirQuality;
	private RelativeLayout mRoomLayout;
	private RelativeLayout mDevicesLayout;
	private TextView mRoomNameTextView;
	private ImageView mRoomImageView;
	private RelativeLayout mImageViewBar;
	private ImageView mImageViewMode;
	private ImageView mImageViewTemper;
	private ImageView mImageViewWind;
	private LinearLayout modeView;
	private ImageView mControlFrameImageView;
	private ImageView mButtonMode;
	private ImageView mUntouchMode;
	private ImageView mButtonWind;
	private ImageView mUntouchWind;
	
	private Button mPowerBtn;
	
	private ImageView mOnlineView;
	private LinearLayout mControlLayout;
	private ArrayList<Integer> mControlTemperature = new ArrayList<Integer>();
	/**
	 * Arrow button that switches between the compact icon strip and the full extra-function button
	 * grid.
	 */
	ImageView mOtherControlBtn;
	private GridView mOtherControlIconGirdView;
	public IconAdapter iconAdapter;
	private MyGridView mOtherControlGirdView;
	public OtherAdapter otherAdapter;
	private TextView aqTextView;
	private TextView mInvisibleText;
	private RelativeLayout mInvisibleLayout;
	private View mSpaceLayout;
	private Button mAlarmBtn;
	
	/**
	 * Last panel type opened by chanceModeView (1 mode, 3 wind); the starting 0 matches neither,
	 * so the first tap on either button always opens its panel.
	 */
	private int visFlag = 0;
	private List<UpDevice> mDeviceList = new ArrayList<UpDevice>();
	
	private VirtualAirPurifierDevice mDevice = null;
	private TimedProgressHUD mProgressDialog;
	// 界面控制类型：0：viewgroupFrame（无菜单），1：mode，2：temperature，3：wind
	private int mControlType = 0;
	
	/**
	 * Rows for IconAdapter, each with an "img" drawable id; rebuilt by initOtherControlView from
	 * the device's supported functions.
	 */
	private List<Map<String, Object>> data = null;
	//记录当前用户选中的Item
	private int onSelectItem = 0;
	/**
	 * Rows for OtherAdapter, each with "name" (an APCommandEnum), "status", "text" and, for ON or
	 * OFF status, "pic"; onItemClick reads name and status from here.
	 */
	private List<Map<String,Object>> datas = null;
	/**
	 * Receives the MAC passed to initDeviceData, in the list form that initWeather hands to the
	 * business manager.
	 */
	private List<String> macList = new ArrayList<String>();
	
	private ArrayList<String[]> temprArrayList = new ArrayList<String[]>();
    /**
     * listOut and listIn are filled by initWeatherData one point per hour record; points are
     * appended to whatever the lists already hold.
     */
    private List<ChartPoint> listOut = new ArrayList<ChartPoint>();
    private List<ChartPoint> listIn = new ArrayList<ChartPoint>();
    private LineView temprLineView;
    private LinearLayout lineChatLayout;
    private LinearLayout linearNengHaoLayout;
    
    /**
     * Tapping this chart opens the energy screen from onClick; initPowerDataChart configures its
     * axes and data.
     */
    private MyBarChart mBarChart;
    private AirBusinessManager mAirBusinessManager;
	private List<AirConditionDetail> airDetails;
	private List<ACHourData> airAcHourDatas;
	/**
	 * alarmCode, alarmName, alarmDesc and alarmTime come from the newest alarm in getAlarmList;
	 * the last three are forwarded to the message center when the alarm button is tapped.
	 */
	private String alarmCode;
	private String alarmName;
	private String alarmDesc;
	private String alarmTime;
    private DeviceManager mDeviceManager;
    List<AirDeviceAlarmInfo> alarmList = new ArrayList<AirDeviceAlarmInfo>();
	/**
	 * Kept so onDestroy can unsubscribe the very same callback instance; it stays null when the
	 * device was rejected.
	 */
	private UpDeviceChangeNotificationCallBack notification;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_virtual_devices_air_purifier);
		mDeviceManager = getDeviceManager();
		mAirBusinessManager = getAirbusinessManager();
		// Both managers must be fetched first because the device lookup below goes through
		// mDeviceManager.
		mDeviceList = mDeviceManager.getDeviceList();
		// The same MAC is later forwarded to the energy screen under a different extra key,
		// "mMAC".
		mMAC = getIntent().getStringExtra("MAC");
		UpDevice mTempDevice = mDeviceManager.getDevice(mMAC);
		// An unknown MAC leaves mTempDevice null and the activity closes without building any
		// views.
		if(mTempDevice != null) {
			initDeviceData(mTempDevice, mMAC);
			// initDeviceData calls finish() and leaves mDevice null for a device of the wrong
			// type; finish() does not end onCreate, so this return keeps the null device from
			// being used below.
			if (mDevice == null) {
				return;
			}
			// Requests fresh attributes; their arrival comes back through the change notification,
			// which rebuilds the views, while the lines below draw from the state the device
			// already holds.
			mDevice.queryDeviceAttributes();
			// initBaseData before initViews, because initRoomView displays the mAirQuality text
			// computed here.
			initBaseData();
			initViews();
		} else {
			finish();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The custom action bar is rebuilt on every resume as well as on every device
		// notification.
		initActionBar();
	}
	
	//初始化device数据
	private void initDeviceData(UpDevice device, String mac) {
		// Two nested type checks: the device must be an AirPurifierDevice and, within that, a
		// VirtualAirPurifierDevice; either failure finishes the activity and returns before
		// subscribing, leaving mDevice and notification null.
		if(device instanceof AirPurifierDevice){
			AirPurifierDevice temp = (AirPurifierDevice)device;
			if(temp instanceof VirtualAirPurifierDevice) {
				VirtualAirPurifierDevice vTemp = (VirtualAirPurifierDevice) temp;
				mDevice = vTemp;
				System.out.println("是虚拟的空气净化器！");
			} else {
				finish();
				System.out.println("不是虚拟设备！");
				return;
			}
		} else {
			finish();
			System.out.println("不是 空气净化器 设备！");
			return;
		}
		
		//订阅设备变化回调
		notification = new UpDeviceChangeNotificationCallBack() {
			
			@Override
			public void onDeviceChange(UpDevice device) {
				dismissDialog();
				initBaseData();
				initViews();
				initActionBar();
			}

			@Override
			public void onDeviceAlarm(List<UpSdkDeviceAlarm> alarmList, UpDevice device) {
				dismissDialog();
				initBaseData();
				initViews();
				initActionBar();
			}
		};
		// Subscribes only after mDevice is set; the callback reads mDevice through initBaseData
		// and initViews.
		mDevice.subscribeDeviceChangeNotification(notification);

		macList.add(mac);
		
	}
	
	private void initWeather(List<String> mlist) {
		// Fetches detail data for every MAC in the list asynchronously; only the first detail's
		// hour records are charted, and an empty or null result or a failure leaves the chart
		// untouched.
		mAirBusinessManager.gerAirDetailData(getApplicationContext(), mlist, new IUiCallback<ACDetailDataResult>() {
			@Override
			public void onSuccess(ACDetailDataResult result) {
				if (result.getAirDetails() != null && result.getAirDetails().size() != 0) {
					airDetails = result.getAirDetails();
					if (airDetails.get(0) != null) {
						airAcHourDatas = airDetails.get(0).getHourDatas();
						initWeatherData();
						initWeatherView();
					}
				}
			}
			@Override
			public void onFailure(BaseException error) {
				
			}
		});
	}
	
	private void initBaseData() {
		
		// A null quality yields a fixed literal; otherwise the enum is translated to a string
		// resource.
		if (mDevice.getAirQuality() != null) {
			mAirQuality = getAirQualityName(mDevice.getAirQuality());
		} else {
			mAirQuality = "无";
		}
		
	}
	
	//获取空气质量内容-翻译
	private String getAirQualityName(AirQualityEnum temp) {
		// pm25_none is the starting value and stays only for a constant not listed below; NONE is
		// given the same string as EXCELLENT. The caller guarantees a non-null argument, since
		// switching on null would throw.
		String name = this.getString(R.string.pm25_none);
		switch (temp) {
		case EXCELLENT:
			name = this.getString(R.string.pm25_excellent);
			break;
		case GOOD:
			name = this.getString(R.string.pm25_good);
			break;
		case CENTRE:
			name = this.getString(R.string.pm25_medium);
			break;
		case BAD:
			name = this.getString(R.string.pm25_bad);
			break;
		case NONE:
			name = this.getString(R.string.pm25_excellent);
			break;
		default:
			break;
		}
		return name;
	}
	
	//contorlView
	private void initViews() {
		
		//room
		initRoomView(mRoomName);
		
		//control
		initControlBarView(mDevice.getMode(), mTemperature, mDevice.getWind());

		// Call order matters: initOpenAlarm runs last because its power-off branch touches
		// mButtonMode, mButtonWind, modeView, mImageViewBar, mSpaceLayout and the other-control
		// views, which the earlier calls look up.
		initControlListBar();
				
		//other
		initOtherControlView();

		//报警信息
		initOpenAlarm();
	}
	
	/**
	 * Sets the power button and the "not running" overlay from the power switch; the alarm and
	 * online indicators are hidden in both handled states.
	 */
	private void initOpenAlarm() {
		
		mInvisibleLayout = (RelativeLayout) findViewById(R.id.frame_control_invisible);
		
		mInvisibleText = (TextView) findViewById(R.id.frame_control_invisible_reason_text);
		
		mPowerBtn = (Button) findViewById(R.id.control_btn_power);
		mOnlineView = (ImageView) findViewById(R.id.control_btn_online);
		mAlarmBtn = (Button) findViewById(R.id.control_btn_alarm);
		
		//是否开机
		if(mDevice.getPowerSwitch().equals(DeviceSwitchEnum.ON)) {	
			// Powered on: no overlay; clickability of the mode, wind and arrow buttons comes back
			// because the earlier init calls set click listeners again, and setOnClickListener
			// makes a view clickable.
			mInvisibleLayout.setVisibility(View.INVISIBLE);
			mOnlineView.setVisibility(View.INVISIBLE);
			mPowerBtn.setVisibility(View.VISIBLE);
			mAlarmBtn.setVisibility(View.INVISIBLE);
			mPowerBtn.setBackgroundResource(R.drawable.con_btn_poweron);
		} else if(mDevice.getPowerSwitch().equals(DeviceSwitchEnum.OFF)) {
			// Powered off: show the overlay with its warning text, stop mode, wind and arrow taps,
			// and collapse the full grid and the mode panel back to their closed layout. A switch
			// value that is neither ON nor OFF changes none of these views.
			mInvisibleLayout.setVisibility(View.VISIBLE);
			mInvisibleText.setText(R.string.control_devices_warning_text_3);
			mOnlineView.setVisibility(View.INVISIBLE);
			mPowerBtn.setVisibility(View.VISIBLE);
			mAlarmBtn.setVisibility(View.INVISIBLE);
			mButtonMode.setClickable(false);mButtonWind.setClickable(false);
			mOtherControlBtn.setClickable(false);
			mOtherControlGirdView.setVisibility(View.GONE);
			mOtherControlIconGirdView.setVisibility(View.VISIBLE);
			mOtherControlBtn.setBackgroundResource(R.drawable.con_arrow_down);
			modeView.setVisibility(View.GONE);
			mSpaceLayout.setVisibility(View.VISIBLE);
			mImageViewBar.setVisibility(View.GONE);
			//更换图标
			mPowerBtn.setBackgroundResource(R.drawable.con_btn_poweroff);
		}
		// The power listener is attached in every state so the device can still be switched back
		// on beneath the off overlay.
		mPowerBtn.setOnClickListener(this);
	}
	
	/**
	 * Treats the last entry of the device alarm list as the current alarm. Code "502000" hides the
	 * alarm button and removes its listener; any other code shows the warning drawable and routes
	 * taps to onClick. A null or empty list leaves the button and the stored alarm fields
	 * unchanged.
	 */
	private void getAlarmList() {
		alarmList = mDevice.getAirDeviceAlarmList();
		if(alarmList != null && alarmList.size() > 0) {
			alarmCode = alarmList.get((alarmList.size() - 1)).getAlarmCode();
			alarmName = alarmList.get((alarmList.size() - 1)).getAlarmName();
			alarmDesc = alarmList.get((alarmList.size() - 1)).getAlarmDesc();
			alarmTime = alarmList.get((alarmList.size() - 1)).getAlarmTime();
			if ("502000".equals(alarmCode)) {
				mAlarmBtn.setVisibility(View.INVISIBLE);
				mAlarmBtn.setOnClickListener(null);
			} else {
				mAlarmBtn.setBackgroundResource(R.drawable.con_bg_warning_01);
				mAlarmBtn.setVisibility(View.VISIBLE);
				mAlarmBtn.setOnClickListener(this);
			}
		}
	}
	
	//初始化房间显示UI
	private void initRoomView(String roomName) {
		// Picks one index by comparing roomName with five fixed literals (equals on the literal,
		// so null is allowed) and uses it for background, control background and icon; any other
		// name, including null, falls to index 5.
		mRoomLayout = (RelativeLayout)findViewById(R.id.room_state_bar);
		mDevicesLayout = (RelativeLayout)findViewById(R.id.device_control_bar);
		mRoomNameTextView = (TextView)findViewById(R.id.frame_state_room_text);
		mRoomImageView = (ImageView)findViewById(R.id.frame_state_room_pic);
		if("客厅".equals(roomName)) {
			mRoomLayout.setBackgroundResource(mRoomBg[0]);
			mDevicesLayout.setBackgroundResource(mControlBg[0]);
			mRoomNameTextView.setText(roomName);
			mRoomImageView.setBackgroundResource(mRoomIco[0]);
		} else if ("主卧".equals(roomName)) {
			mRoomLayout.setBackgroundResource(mRoomBg[1]);
			mDevicesLayout.setBackgroundResource(mControlBg[1]);
			mRoomNameTextView.setText(roomName);
			mRoomImageView.setBackgroundResource(mRoomIco[1]);
		} else if ("次卧".equals(roomName)) {
			mRoomLayout.setBackgroundResource(mRoomBg[2]);
			mDevicesLayout.setBackgroundResource(mControlBg[2]);
			mRoomNameTextView.setText(roomName);
			mRoomImageView.setBackgroundResource(mRoomIco[2]);
		} else if ("书房".equals(roomName)) {
			mRoomLayout.setBackgroundResource(mRoomBg[3]);
			mDevicesLayout.setBackgroundResource(mControlBg[3]);
			mRoomNameTextView.setText(roomName);
			mRoomImageView.setBackgroundResource(mRoomIco[3]);
		} else if ("餐厅".equals(roomName)) {
			mRoomLayout.setBackgroundResource(mRoomBg[4]);
			mDevicesLayout.setBackgroundResource(mControlBg[4]);
			mRoomNameTextView.setText(roomName);
			mRoomImageView.setBackgroundResource(mRoomIco[4]);
		} else {
			mRoomLayout.setBackgroundResource(mRoomBg[5]);
			mDevicesLayout.setBackgroundResource(mControlBg[5]);
			mRoomNameTextView.setText(roomName);
			mRoomImageView.setBackgroundResource(mRoomIco[5]);
		}
		// Shows the text prepared by initBaseData.
		aqTextView = (TextView)findViewById(R.id.frame_state_heat_text);
		aqTextView.setText(mAirQuality);
	}
	
	//初始控制窗UI
	private void initControlBarView(APModeEnum mMode, String mTemperature, APWindEnum mWind) {
		// Shows the icon for the device's current mode; the mode panel can only open when the
		// device reports at least one supported mode, otherwise the untouchable overlay covers the
		// button and it has no listener.
		mButtonMode = (ImageView) findViewById(R.id.frame_control1);
		mUntouchMode = (ImageView) findViewById(R.id.frame_uncontrol1);	
		mButtonMode.setImageResource(getModePic(mMode));

		if(mDevice.getSupportedMode().size() > 0) {
			mButtonMode.setOnClickListener(this);
			mUntouchMode.setVisibility(View.INVISIBLE);
		} else {
			mButtonMode.setOnClickListener(null);
			mUntouchMode.setVisibility(View.VISIBLE);
		}
		
		// Same treatment for the wind button, gated on the supported wind list.
		mButtonWind = (ImageView) findViewById(R.id.frame_control3);
		mUntouchWind = (ImageView) findViewById(R.id.frame_uncontrol3);	
		mButtonWind.setImageResource(getWindPic(mWind));

		if(mDevice.getSupportedWind().size() > 0) {
			mButtonWind.setOnClickListener(this);
			mUntouchWind.setVisibility(View.INVISIBLE);
		} else {
			mButtonWind.setOnClickListener(null);
			mUntouchWind.setVisibility(View.VISIBLE);
		}
		
		// Small head markers above the panel; onClick makes only the one for the open panel
		// visible.
		mImageViewMode = (ImageView) findViewById(R.id.frame_control_mode_bar_head1);
		mImageViewTemper = (ImageView) findViewById(R.id.frame_control_mode_bar_head2);
		mImageViewWind = (ImageView) findViewById(R.id.frame_control_mode_bar_head3);
		modeView = (LinearLayout) findViewById(R.id.frame_control_mode_bar);
		mSpaceLayout = findViewById(R.id.frame_space_line1);
		mImageViewBar = (RelativeLayout) findViewById(R.id.frame_control_mode_head_bar);
		mControlFrameImageView = (ImageView) findViewById(R.id.device_control_frame);		
		// The control frame mask always uses index 3 of mControlframe.
		mControlFrameImageView.setBackgroundResource(mControlframe[3]);
		
	}
	
	//初始化控制列表布局
	private void initControlListBar() {
		// Container that initModeBtnList and initWindBtnList clear and refill; it must be found
		// before chanceModeView builds a panel.
		mControlLayout =  (LinearLayout) findViewById(R.id.horizontal_lay8);		
	}
	
	private void initOtherControlView() {
		// The arrow listener is set on each rebuild, which also makes it clickable again after the
		// power-off branch disabled it.
		mOtherControlBtn = (ImageView) findViewById(R.id.frame_other_control_vbtn);
		mOtherControlBtn.setOnClickListener(this);
		
		mOtherControlIconGirdView = (GridView) findViewById(R.id.frame_other_control_icons);
		// data must be filled before the adapter is created, since IconAdapter reads this field
		// directly for count and rows.
		data = getData();
	    iconAdapter =new IconAdapter(this);
	    
	    mOtherControlIconGirdView.setAdapter(iconAdapter);
	    
		mOtherControlGirdView = (MyGridView) findViewById(R.id.frame_other_control_btn_grid);	
		// Taps on the full grid go to onItemClick, which sends the toggle command.
		mOtherControlGirdView.setOnItemClickListener(this);
		// datas likewise has to be ready before OtherAdapter reads it.
		datas = getDatas();
		otherAdapter = new OtherAdapter(this);
		mOtherControlGirdView.setAdapter(otherAdapter);
	}
	
	private void initWeatherData() {
	    // The position is the last two digits of the hour key, so a key ending in 07 gives
	    // position 7. Temperatures are parsed as floats and truncated toward zero, so "23.8"
	    // becomes 23 and "-1.5" becomes -1; a non-numeric value throws NumberFormatException.
	    if (airAcHourDatas != null && airAcHourDatas.size() > 0) {
	        for (int j = 0; j < airAcHourDatas.size(); j++) {
	        	int temp = Integer.parseInt(airAcHourDatas.get(j).getDateH()) % 100;
                ChartPoint tempOut = new ChartPoint();
                tempOut.setPosition(temp);
                tempOut.setValue((int) Float.parseFloat(airAcHourDatas.get(j).getOutDoorTemp()));
                listOut.add(tempOut);
                ChartPoint tempIn = new ChartPoint();
                tempIn.setPosition(temp);
                tempIn.setValue((int) Float.parseFloat(airAcHourDatas.get(j).getInDoorTemp()));
                listIn.add(tempIn);
	        }
        }
	}
    
	 private void initWeatherView() {
		    // The container is cleared before the new LineView is added, so repeated calls leave
		    // one chart, built from all points collected so far.
		    lineChatLayout = (LinearLayout) findViewById(R.id.linear_chart1);
			temprLineView = new LineView(getApplicationContext(), listOut, listIn, getString(R.string.chart_unit_temp), getString(R.string.chart_temp_out), 
					getString(R.string.chart_temp_in), R.drawable.con_point_yellow, R.drawable.con_point_blue);
			lineChatLayout.removeAllViews();
			lineChatLayout.addView(temprLineView);
		 }
	private void changeFramePic() {
		
		
	}
	
	// 添加自定义ActioBar
	private void initActionBar() {
		// Inflates a fresh custom view on every call and replaces the previous one, so the
		// listeners below are attached again each time.
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(false);
		mActionBar.setHomeButtonEnabled(true);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.actionbar_layout, null);
		
		TextView title = (TextView) v.findViewById(R.id.action_title);
		title.setText(getString(R.string.virtual_control_title));
		
		ImageButton back = (ImageButton) v.findViewById(R.id.left_icon);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				onBackPressed();
			}
		});

		// The right button only shows a MessageDialog with the control_result5 text.
		ImageButton right = (ImageButton) v.findViewById(R.id.right_icon);
		right.setImageResource(R.drawable.usercenter_icon_setting);
		right.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				new MessageDialog(VirtualAirPurifierActivity.this, getString(R.string.control_result5)).show();
			}
		});
		mActionBar.setCustomView(v);
	}
	
	@Override
	public void onClick(View v) {

		// Mode button: request panel type 1; the head markers are updated only when chanceModeView
		// left the panel open, so closing it by a second tap leaves them as they were.
		if(v == mButtonMode) {
			mControlType = 1;
			chanceModeView(mControlType);
			if(mImageViewBar.getVisibility() == View.VISIBLE && modeView.getVisibility() == View.VISIBLE) {
				mImageViewMode.setVisibility(View.VISIBLE);
				mImageViewTemper.setVisibility(View.INVISIBLE);
				mImageViewWind.setVisibility(View.INVISIBLE);
			} 			
		}

		// Wind button: the same flow with panel type 3 and the wind marker.
		if(v == mButtonWind) {
			mControlType = 3;
			chanceModeView(mControlType);
			if(mImageViewBar.getVisibility() == View.VISIBLE && modeView.getVisibility() == View.VISIBLE) {  
				mImageViewMode.setVisibility(View.INVISIBLE);
				mImageViewTemper.setVisibility(View.INVISIBLE);
				mImageViewWind.setVisibility(View.VISIBLE);
			}
		}
		
		// Opening the full grid also closes the mode/wind panel and its head bar, but visFlag is
		// kept, so the next tap on the same control button takes the toggle branch and reopens
		// that panel.
		if(v == mOtherControlBtn) {
			if(mOtherControlGirdView.getVisibility() == View.GONE) {
				mOtherControlGirdView.setVisibility(View.VISIBLE);
				mOtherControlIconGirdView.setVisibility(View.GONE);
				mOtherControlBtn.setBackgroundResource(R.drawable.con_arrow_up);
				modeView.setVisibility(View.GONE);
				mSpaceLayout.setVisibility(View.VISIBLE);
				mImageViewBar.setVisibility(View.GONE);
			} else if (mOtherControlGirdView.getVisibility() == View.VISIBLE) {
				mOtherControlGirdView.setVisibility(View.GONE);
				mOtherControlIconGirdView.setVisibility(View.VISIBLE);
				mOtherControlBtn.setBackgroundResource(R.drawable.con_arrow_down);
			}
		}

		if(v == mBarChart) {
			//跳转到能耗界面			
			Intent intent = new Intent(this, EnergyConsumptionNewActivity.class);
			intent.putExtra("mMAC", mMAC);			
			startActivity(intent);
		}
		
		// Sends the opposite of the current switch state; any other state sends nothing.
		if(v == mPowerBtn) {
			if(mDevice.getPowerSwitch() == DeviceSwitchEnum.ON) {
				changerPowerStatus(DeviceSwitchEnum.OFF);
			} else if(mDevice.getPowerSwitch() == DeviceSwitchEnum.OFF) {
				changerPowerStatus(DeviceSwitchEnum.ON);
			}
		}
		// Opens the message center as type 1 with the latest alarm's name, description and time
		// from getAlarmList.
		if (v == mAlarmBtn) {
			Intent intent = new Intent(this, MessageCenterActivity.class);
			intent.putExtra("type", 1);
			intent.putExtra("title", alarmName);
			intent.putExtra("content", alarmDesc);
			intent.putExtra("time", alarmTime);
			startActivity(intent);
		}
	}
	
	//更改电源状态
	private void changerPowerStatus(DeviceSwitchEnum key) {
		// The command name is the POWER constant's name and the value the requested switch
		// constant's name, "ON" or "OFF".
		BasicCommand basicCommand = new BasicCommand(APCommandEnum.POWER.name(), key.name());
		// The progress dialog is stored in mProgressDialog so dismissDialog can close it, either
		// from the result below or from a device notification that arrives first.
		mProgressDialog = TimedProgressHUD.create(this, getString(R.string.show_wait), true, false, null);
		mDevice.execCommand(basicCommand, new UpExecOperationResultCallBack() {
			@Override
			public void onResult(UpDeviceResult result) {
				dismissDialog();
				// FAIL, TIMEOUT and INVALID each get their own message; any other result shows
				// nothing here, and the new state reaches the screen through the change
				// notification.
				if (result.getError() == UpDeviceError.FAIL) {
					new MessageDialog(VirtualAirPurifierActivity.this, getString(R.string.control_result2))
							.show();
				} else if (result.getError() == UpDeviceError.TIMEOUT) {
					new MessageDialog(VirtualAirPurifierActivity.this, getString(R.string.control_result3))
							.show();
				} else if (result.getError() == UpDeviceError.INVALID) {
					new MessageDialog(VirtualAirPurifierActivity.this, getString(R.string.control_result4))
							.show();
				}
			}
		});
	}
	
	@SuppressWarnings("static-access")
	private void chanceModeView(int type) {
		// Opening or toggling a panel first collapses the full extra-function grid back to the
		// icon strip.
		if(mOtherControlGirdView.getVisibility() == View.VISIBLE) {
			mOtherControlGirdView.setVisibility(View.GONE);
			mOtherControlIconGirdView.setVisibility(View.VISIBLE);
		}
		// A different type switches panels: show the panel and its head bar and rebuild the
		// buttons for that type. Example: mode tap (visFlag 0 to 1, mode buttons built), wind tap
		// (1 to 3, wind buttons built), wind tap again (same type, so the panel only toggles
		// closed). Type 2 opens the panel without building any buttons.
		if (type != visFlag) {
			visFlag = type;
			modeView.setVisibility(View.VISIBLE);
			mSpaceLayout.setVisibility(View.GONE);
			mImageViewBar.setVisibility(View.VISIBLE);
			//Frame MODE
			switch(type) {
			case 1: 
				if(mDevice.getSupportedMode().size() > 0) {
					initModeBtnList(mControlLayout , mDevice.getSupportedMode());
				} 
				break;
			//Frame AIR WIND
			case 3: 
				if(mDevice.getSupportedWind().size() > 0) {
					initWindBtnList(mControlLayout, mDevice.getSupportedWind());
				}
				break;
			default: break;
			}
		 } else if (type == visFlag){
			// Same type as last time: flip the panel between visible and gone without rebuilding
			// its buttons.
			if(modeView.getVisibility() == View.VISIBLE) {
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
	
	//MODE
	private void initModeBtnList(LinearLayout horizontalLay , final List<APModeEnum> list) {
    	// Old buttons are removed first so each call shows exactly one button per supported mode.
    	horizontalLay.removeAllViews();
    	
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        
        // Cell width is the screen width divided by the button count capped at 5: with 1080 px and
        // 3 modes each cell is 360 px; with 7 modes each is 216 px, so seven cells span 1512 px.
        // For an empty list the loop never runs, so the division by zero never happens.
        int numLay = list.size();
        if(list.size() >= 5) {
        	numLay = 5;
        } else {
        	numLay = list.size();
        }
        for(int i = 0; i < list.size(); i ++) {
        	// Copied to a final local so each listener sends the mode at its own position.
        	final int positon = i;
            // 新建一个线性布局容器
            LinearLayout subLayout = new LinearLayout(this);
            subLayout.setGravity(Gravity.CENTER);
            //线性布局的尺寸位置设置
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(screenWidth/numLay, LayoutParams.WRAP_CONTENT);

            //内部竖向     
            subLayout.setOrientation(LinearLayout.VERTICAL);
            horizontalLay.addView(subLayout, lp1);
            ImageButton imgBtn = new ImageButton(this);
            LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            imgBtn.setBackgroundResource(getModeListPic(list.get(i)));
            imgBtn.setOnClickListener(new View.OnClickListener() {
            	public void onClick(View v) {
            		//下发命令
            		BasicCommand basicCommand = new BasicCommand(APCommandEnum.MODE.name(), list.get(positon).name());
            		mProgressDialog = TimedProgressHUD.create(VirtualAirPurifierActivity.this,  getString(R.string.show_wait), true, false, null);
        			mDevice.execCommand(basicCommand, new UpExecOperationResultCallBack() {
        				@Override
        				public void onResult(UpDeviceResult result) {
        					dismissDialog();
        					if(result.getError() == UpDeviceError.FAIL) {
        						new MessageDialog(VirtualAirPurifierActivity.this, getString(R.string.control_result2)).show();
        					} else if (result.getError() == UpDeviceError.TIMEOUT){
        						new MessageDialog(VirtualAirPurifierActivity.this, getString(R.string.control_result3)).show();
        					} else if (result.getError() == UpDeviceError.INVALID){
        						new MessageDialog(VirtualAirPurifierActivity.this, getString(R.string.control_result4)).show();
        					} 
        				}
        			});
            	}
            });
          
            subLayout.addView(imgBtn, tp);
        }
	}
	
	//TEMP
	private void initTempBtnList(LinearLayout horizontalLay , final ArrayList<Integer> list) {
    	// Builds text buttons labelled with the value plus "°C" at 18sp, using the same capped
    	// cell-width rule as initModeBtnList.
    	horizontalLay.removeAllViews();
    	
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        
        int numLay = list.size();
        if(list.size() >= 5) {
        	numLay = 5;
        } else {
        	numLay = list.size();
        }
        for(int i = 0; i < list.size(); i ++) {
        	final int positon = i;
            // 新建一个线性布局容器
            LinearLayout subLayout = new LinearLayout(this);
            subLayout.setGravity(Gravity.CENTER);
            //线性布局的尺寸位置设置
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(screenWidth/numLay, LayoutParams.WRAP_CONTENT);

            //内部竖向     
            subLayout.setOrientation(LinearLayout.VERTICAL);
            horizontalLay.addView(subLayout, lp1);
            TextView textBtn = new TextView(this);
            LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textBtn.setText(String.valueOf(list.get(i)) + "°C");
            textBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
            textBtn.setTextColor(Color.parseColor("#7FFFFFFF"));
            textBtn.setOnClickListener(new View.OnClickListener() {
            	public void onClick(View v) {
            		//下发命令
            		BasicCommand basicCommand = new BasicCommand(ACCommandEnum.TEMPERATURE.name(), list.get(positon).toString());
        			mDevice.execCommand(basicCommand, new UpExecOperationResultCallBack() {
        				@Override
        				public void onResult(UpDeviceResult result) {
        					if(result.getError() == UpDeviceError.FAIL) {
        						new MessageDialog(VirtualAirPurifierActivity.this, getString(R.string.control_result2)).show();
        					} else if (result.getError() == UpDeviceError.TIMEOUT){
        						new MessageDialog(VirtualAirPurifierActivity.this, getString(R.string.control_result3)).show();
        					} else if (result.getError() == UpDeviceError.INVALID){
        						new MessageDialog(VirtualAirPurifierActivity.this, getString(R.string.control_result4)).show();
        					}
        				}
        			});
            	}
            });
            subLayout.addView(textBtn, tp);
        }
	}
	
	//WIND
	private void initWindBtnList(LinearLayout horizontalLay , final List<APWindEnum> list) {
    	// Mirror of initModeBtnList for wind speeds, with list-sized icons from getWindListPic.
    	horizontalLay.removeAllViews();
    	
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        
        int numLay = list.size();
        if(list.size() >= 5) {
        	numLay = 5;
        } else {
        	numLay = list.size();
        }
        for(int i = 0; i < list.size(); i ++) {
        	final int positon = i;
            // 新建一个线性布局容器
            LinearLayout subLayout = new LinearLayout(this);
            subLayout.setGravity(Gravity.CENTER);
            //线性布局的尺寸位置设置
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(screenWidth/numLay, LayoutParams.WRAP_CONTENT);

            //内部竖向     
            subLayout.setOrientation(LinearLayout.VERTICAL);
            horizontalLay.addView(subLayout, lp1);
            ImageButton imgBtn = new ImageButton(this);
            LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            imgBtn.setBackgroundResource(getWindListPic(list.get(i)));
            imgBtn.setOnClickListener(new View.OnClickListener() {
            	public void onClick(View v) {
            		//下发命令
            		BasicCommand basicCommand = new BasicCommand(APCommandEnum.WIND.name(), list.get(positon).name());
            		mProgressDialog = TimedProgressHUD.create(VirtualAirPurifierActivity.this,    getString(R.string.show_wait), true, false, null);
        			mDevice.execCommand(basicCommand, new UpExecOperationResultCallBack() {
        				@Override
        				public void onResult(UpDeviceResult result) {
        					dismissDialog();
        					if(result.getError() == UpDeviceError.FAIL) {
        						new MessageDialog(VirtualAirPurifierActivity.this, getString(R.string.control_result2)).show();
        					} else if (result.getError() == UpDeviceError.TIMEOUT){
        						new MessageDialog(VirtualAirPurifierActivity.this, getString(R.string.control_result3)).show();
        					} else if (result.getError() == UpDeviceError.INVALID){
        						new MessageDialog(VirtualAirPurifierActivity.this, getString(R.string.control_result4)).show();
        					}
        				}
        			});
            	}
            });
          
            subLayout.addView(imgBtn, tp);
        }
	}

	// Adapter,关闭，颜色
	public class OtherAdapter extends BaseAdapter{

		/**
		 * Reads the outer datas list directly, so datas must be assigned before this adapter is
		 * created or refreshed.
		 */
		private LayoutInflater mInflater = null;
		private OtherAdapter(Context context){
			//根据context上下文加载布局
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			//How many items are in the data set represented by this Adapter.
			//在此适配器中所代表的数据集中的条目数
			return datas.size();
		}

		/**
		 * Returns the position itself rather than the row map; rows are read from datas by
		 * position.
		 */
		@Override
		public Object getItem(int position) {
			// Get the data item associated with the specified position in the data set.
			//获取数据集中与指定索引对应的数据项
			return position;
		}

		@Override
		public long getItemId(int position) {
			//Get the row id associated with the specified position in the list.
			//获取在列表中与指定索引对应的行id
			return position;
		}
		
		//设置选择的Item
		public void setOnSelectItem(int selectItem){
			// Writes the activity's onSelectItem field, so the adapter and onItemClick share one
			// selection value.
			onSelectItem = selectItem ;
		}
		//获取选择的Item
		public int getOnSelectItem(){
			return onSelectItem;
		}
		 
		//Get a View that displays the data at the specified position in the data set.
		//获取一个在数据集中指定索引的视图来显示数据
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycles the row view through the tag holder, inflating only when there is nothing
			// to reuse.
			ViewHolders holder = null;
			//如果缓存convertView为空，则需要创建View
			if(convertView == null){
				holder = new ViewHolders();
				//根据自定义的Item布局加载布局
				convertView = mInflater.inflate(R.layout.item_other_control_btn_gird, null);
	            holder.pic = (ImageView)convertView.findViewById(R.id.item_other_control_btn_gird_tvImage);
	            holder.text = (TextView)convertView.findViewById(R.id.item_other_control_btn_gird_tvName);
				
	            convertView.setTag(holder);//绑定ViewHolder对象
			}
			else{
				holder = (ViewHolders)convertView.getTag();//取出ViewHolder对象
			}
            //设置TextView显示的内容，即我们存放在动态数组中的数据
            holder.pic.setBackgroundResource((Integer)(datas.get(position).get("pic")));
            // The label and icon come from the row map; the "pic" key is only put for ON or OFF
            // status in getDatas.
            holder.text.setText(datas.get(position).get("text").toString());
            // ON rows get opaque white text and OFF rows translucent white; other status values
            // keep whatever colour a recycled view last had.
            if("ON".equals(datas.get(position).get("status"))) {
            	holder.text.setTextColor(Color.parseColor("#ffffffff"));
            } else if ("OFF".equals(datas.get(position).get("status"))) {
            	holder.text.setTextColor(Color.parseColor("#7effffff"));
            }
            return convertView;
		}		
	}
	//存放控件
	static class ViewHolders{
        public ImageView pic ;
        public TextView text;
	}
	
	//点击回调
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Records the tapped row and asks the grid to redraw.
		onSelectItem = position;
		otherAdapter.setOnSelectItem(onSelectItem);
		otherAdapter.notifyDataSetInvalidated();
		
		String tempsString = "";
		
		// The value sent is the opposite of the row's current status: ON sends "OFF", OFF sends
		// "ON", and any other status sends an empty string; the command name is the row's stored
		// APCommandEnum converted with toString.
		if("ON".equals(datas.get(onSelectItem).get("status"))) {
			tempsString = "OFF";
		} else if ("OFF".equals(datas.get(onSelectItem).get("status"))) {
			tempsString = "ON";
		}
		
		//下发命令
		BasicCommand basicCommand = new BasicCommand(datas.get(onSelectItem).get("name").toString(), tempsString);
		mProgressDialog = TimedProgressHUD.create(VirtualAirPurifierActivity.this,    getString(R.string.show_wait), true, false, null);
		mDevice.execCommand(basicCommand, new UpExecOperationResultCallBack() {
			@Override
			public void onResult(UpDeviceResult result) {
				dismissDialog();
				if(result.getError() == UpDeviceError.FAIL) {
					new MessageDialog(VirtualAirPurifierActivity.this, getString(R.string.control_result2)).show();
				} else if (result.getError() == UpDeviceError.TIMEOUT){
					new MessageDialog(VirtualAirPurifierActivity.this, getString(R.string.control_result3)).show();
				} else if (result.getError() == UpDeviceError.INVALID){
					new MessageDialog(VirtualAirPurifierActivity.this, getString(R.string.control_result4)).show();
				}
			}
		});
	}
	
	//获取DeviceManager 对象
	private DeviceManager getDeviceManager(){
    	// Also stores the manager in mDeviceManager as a side effect before returning it.
    	mDeviceManager= UserManager.getInstance(getApplicationContext()).getAirUser().deviceManager;
    	
    	return mDeviceManager;
    }
    
    //获取AirBusinessManager 对象
    private AirBusinessManager getAirbusinessManager() {
		// Creates a new AirBusinessManager on each call and stores it in the field as well.
		mAirBusinessManager = new AirBusinessManager();
		return mAirBusinessManager;
	}
    
    //获取用户Id（direct）
	private String getUserId_2() {
		// Reads the user id from preferences and caches it in mUserId.
		HaierPreference mPreference = HaierPreference.getInstance(this);
		mUserId = mPreference.getUserId();
		return mUserId;
	}
    
    //根据状态模式返回图标-mode
    private int getModePic(APModeEnum mMode) {
    	// Icon for the current mode on the control button; an unlisted constant keeps the
    	// smart-mode icon, and both sterilisation variants share one icon.
    	int picId = R.drawable.con_icon_purifier_smartmode_black_pre;
    	switch (mMode) {
		case SMART:
			picId = R.drawable.con_icon_purifier_smartmode_black_pre;
			break;
		case NONE:
			picId = R.drawable.con_icon_purifier_no_black_pre;
			break;
		case SLEEP:
			picId = R.drawable.con_icon_purifier_sleep_black_pre;
			break;
		case STERILIZATION:
			picId = R.drawable.con_icon_purifier_kill_black_pre;
			break;
		case AUTO_STERILIZATION:
			picId = R.drawable.con_icon_purifier_smartkill_black_pre;
			break;
		case SLEEP_STERILIZATION:
			picId = R.drawable.con_icon_purifier_smartkill_black_pre;
			break;
		case FRESH:
			picId = R.drawable.con_icon_purifier_fresh_black_pre;
			break;
		case HUMIDIFICATION_PEACE_QUIET:
			picId = R.drawable.con_icon_purifier_damp_black_pre;
			break;
		case AIR_PEACE_QUIET:
			picId = R.drawable.con_icon_purifier_air_black_pre;
			break;
		default:
			break;
		}
    	return picId;
    }
    
    //根据状态模式返回图标-modeList
    private int getModeListPic(APModeEnum mMode) {
    	// Same mapping as getModePic, but with the "nor" drawables used on the panel buttons.
    	int picId = R.drawable.con_icon_purifier_smartmode_nor;
    	switch (mMode) {
		case SMART:
			picId = R.drawable.con_icon_purifier_smartmode_nor;
			break;
		case NONE:
			picId = R.drawable.con_icon_purifier_no_nor;
			break;
		case SLEEP:
			picId = R.drawable.con_icon_purifier_sleep_nor;
			break;
		case STERILIZATION:
			picId = R.drawable.con_icon_purifier_kill_nor;
			break;
		case AUTO_STERILIZATION:
			picId = R.drawable.con_icon_purifier_smartkill_nor;
			break;
		case SLEEP_STERILIZATION:
			picId = R.drawable.con_icon_purifier_smartkill_nor;
			break;
		case FRESH:
			picId = R.drawable.con_icon_purifier_fresh_nor;
			break;
		case HUMIDIFICATION_PEACE_QUIET:
			picId = R.drawable.con_icon_purifier_damp_nor;
			break;
		case AIR_PEACE_QUIET:
			picId = R.drawable.con_icon_purifier_air_nor;
			break;
		default:
			break;
		}
    	return picId;
    }

    
    //根据状态模式返回图标-windSpeed
    private int getWindPic(APWindEnum mWind) {
    	// Current wind icon; an unlisted constant keeps the high-speed icon.
    	int picId = R.drawable.con_icon_air_highspeed_black_pre;
    	switch (mWind) {
    	case HIGH:
    		picId = R.drawable.con_icon_air_highspeed_black_pre;
    		break;
    	case MEDIUM:
    		picId = R.drawable.con_icon_air_middlespeed_black_pre;
    		break;
    	case LOW:
    		picId = R.drawable.con_icon_air_lowspeed_black_pre;
    		break;
    	case AUTOMATIC:
    		picId = R.drawable.con_icon_air_autospeed_black_pre;
    		break;
		case MUTED:
			picId = R.drawable.con_icon_purifier_mute_black_pre;
			break;
    	default:
    		break;
    	}
    	return picId;
    }
    
    //根据状态模式返回图标-windSpeedList
    private int getWindListPic(APWindEnum mWind) {
    	// Panel variants of the wind icons, with the same fallback to high speed.
    	int picId = R.drawable.con_icon_air_highspeed_nor;
    	switch (mWind) {
    	case HIGH:
    		picId = R.drawable.con_icon_air_highspeed_nor;
    		break;
    	case MEDIUM:
    		picId = R.drawable.con_icon_air_middlespeed_nor;
    		break;
    	case LOW:
    		picId = R.drawable.con_icon_air_lowspeed_nor;
    		break;
    	case AUTOMATIC:
    		picId = R.drawable.con_icon_air_autospeed_nor;
    		break;
		case MUTED:
			picId = R.drawable.con_icon_purifier_mute_nor;
			break;
    	default:
    		break;
    	}
    	return picId;
    }
    
    //根据其他额外指令类型返回图标
    private int getOtherONIcon(APCommandEnum name) {
    	// Only the child lock command has an icon; every other command returns 0.
    	int temp = 0;
    	switch (name) {
		case EXTRA_OPT_CHILD_LOCK:
			temp = R.drawable.con_addto_icon_10_pre;
			break;
    	default:
    		break;
    	}
    	return temp;
    }
    
    private int getOtherOFFIcon(APCommandEnum name) {
    	int temp = 0;
    	// The child lock case falls through into default, which only breaks, so the result matches
    	// a case with its own break.
    	switch (name) {
		case EXTRA_OPT_CHILD_LOCK:
			temp = R.drawable.con_addto_icon_10_nor;
    	default:
    		break;
    	}
    	return temp;
    }
    
    //根据其他额外指令类型返回图标（大）
    private int getOtherONBtn(APCommandEnum name) {
    	int temp = 0;
    	switch (name) {
		case EXTRA_OPT_CHILD_LOCK:
			temp = R.drawable.con_addto_bigicon_10_pre;
    	default:
    		break;
    	}
    	return temp;
    }
    
    private int getOtherOFFBtn(APCommandEnum name) {
    	int temp = 0;
    	switch (name) {
		case EXTRA_OPT_CHILD_LOCK:
			temp = R.drawable.con_addto_bigicon_10_nor;
    	default:
    		break;
    	}
    	return temp;
    }
    //返回其他指令的名称
    private String getOtherName(APCommandEnum name) {
    	// Returns a fixed label for the child lock command and an empty string for every other
    	// command.
    	String temp = "";
    	switch (name) {
		case EXTRA_OPT_CHILD_LOCK:
			temp = "童锁";
    	default:
    		break;
    	}
    	return temp;
    }
    
    
	// Adapter
	public class IconAdapter extends BaseAdapter{
		
		/**
		 * Reads the outer data list directly and shows only the row's "img" drawable.
		 */
		private LayoutInflater mInflater = null;
		private IconAdapter(Context context){
			//根据context上下文加载布局
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			//How many items are in the data set represented by this Adapter.
			//在此适配器中所代表的数据集中的条目数
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			// Get the data item associated with the specified position in the data set.
			//获取数据集中与指定索引对应的数据项
			return position;
		}

		@Override
		public long getItemId(int position) {
			//Get the row id associated with the specified position in the list.
			//获取在列表中与指定索引对应的行id
			return position;
		}
		
		//Get a View that displays the data at the specified position in the data set.
		//获取一个在数据集中指定索引的视图来显示数据
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			//如果缓存convertView为空，则需要创建View
			if(convertView == null){
				holder = new ViewHolder();
				//根据自定义的Item布局加载布局
				convertView = mInflater.inflate(R.layout.item_other_control_icon, null);
	            holder.img = (ImageView)convertView.findViewById(R.id.item_other_control_list_item_icon);
	            
				convertView.setTag(holder);//绑定ViewHolder对象
			}
			else{
				holder = (ViewHolder)convertView.getTag();//取出ViewHolder对象
			}
            //设置显示的图标，即我们存放在动态数组中的数据
            holder.img.setBackgroundResource((Integer)(data.get(position).get("img")));
            return convertView;
		}		
	}
	//存放控件
	static class ViewHolder{
        public ImageView img ;	
	}
	//データ
    public List<Map<String, Object>> getData() {
    	// One row per supported-function entry; APCommandEnum.valueOf throws
    	// IllegalArgumentException when an entry's name is not one of its constants. A status
    	// other than ON or OFF leaves the row without "img".
    	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();  
        for (Map.Entry<String, ExtrasFunctionInfo> entry : mDevice.getSupportedFunction().entrySet()) {
        	Map<String, Object> map = new HashMap<String, Object>();
        	APCommandEnum name = APCommandEnum.valueOf(entry.getValue().getName());
        	map.put("text", getOtherName(name));
        	if("ON".equals(entry.getValue().getStatus())) {
        		map.put("img", getOtherONIcon(name));
        	} else if ("OFF".equals(entry.getValue().getStatus())) {
        		map.put("img", getOtherOFFIcon(name));
        	}
            list.add(map);
        }

        return list;
    }
    //データ
    public List<Map<String,Object>> getDatas() {
    	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();        
        for (Map.Entry<String, ExtrasFunctionInfo> entry : mDevice.getSupportedFunction().entrySet()) {
        	Map<String, Object> map = new HashMap<String, Object>();

        	APCommandEnum name = APCommandEnum.valueOf(entry.getValue().getName());
        	// The enum itself is stored under "name" so onItemClick can build the command from it;
        	// the raw status drives both the toggle and the text colour.
        	map.put("name",name);
        	map.put("status", entry.getValue().getStatus());
        	map.put("text", getOtherName(name));
        	if("ON".equals(entry.getValue().getStatus())) {
        		map.put("pic", getOtherONBtn(name));
        	} else if ("OFF".equals(entry.getValue().getStatus())) {
        		map.put("pic", getOtherOFFBtn(name));
        	}
            list.add(map);
        }
        return list;
    }
    
    /**
     * 功能描述：能耗统计
     */
    private List<BarEntry> initPowerData(List<ACHourData> hourDataList) {
        // Produces 24 bars, one per hour of day, starting at zero; the guard tests the icon-row
        // field data, so an empty list there returns no bars at all.
        List<BarEntry> tempEntries = new ArrayList<BarEntry>();
        if (data != null && data.size() != 0) {

            for (int i = 0; i < 24; i++) {
                tempEntries.add(new BarEntry(0f, i));
            }
            if (hourDataList != null && hourDataList.size() > 0) {

                Calendar c = Calendar.getInstance();
                // The loop variable shadows the data field inside this loop. Each record's key is
                // parsed as yyyyMMddHH and its hour picks the slot, so a record for hour 13 sets
                // bar 13; a later record with the same hour overwrites it, an unparseable key is
                // skipped, and a non-numeric consumption throws.
                for (ACHourData data : hourDataList) {
                    Date date = DateUtil.getDateFromString(data.getDateH(),"yyyyMMddHH");
                    if (date != null) {
                        c.setTime(date);
                        int idx = c.get(Calendar.HOUR_OF_DAY);
                        float powerConsumption = Float.parseFloat(data.getPowerConsumption());
                        tempEntries.get(idx).setVal(powerConsumption);
                    }
                }

            }
        }
        return tempEntries;
    }
    
    private void initPowerDataChart(List<ACHourData> hourDataList) {

        List<BarEntry> tempEntries = initPowerData(hourDataList);
        // Fixed chart styling: no shadows, description, legend or grid lines, touch enabled, X
        // axis at the bottom with an hour unit.
        mBarChart.setDrawBarShadow(false);
        mBarChart.setDrawValueAboveBar(false);
        mBarChart.setDescription("");
        mBarChart.setNoDataText("");
        mBarChart.setDrawGridBackground(false);
        mBarChart.setTouchEnabled(true);
        Legend l = mBarChart.getLegend();
        l.setEnabled(false);
        MyXAxis xAxis = (MyXAxis) mBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(1);
        xAxis.setUnit("(时)");
        // Finds the tallest bar so the left axis maximum can be rounded up from it.
        float maxVal = 0;
        for (BarEntry data : tempEntries) {
            if (maxVal < data.getVal()) {
                maxVal = data.getVal();
            }
        }

        // Rounds the maximum up to a tidy value: 0.3 gives 0.5, 0.8 gives 1, 1.7 gives 2. Up to 25
        // it goes to a multiple of 5: 12.4 gives (12/5+1)*5 = 15, while 20 stays 20 because an
        // exact multiple drops one step. Above 25 it goes to a multiple of 50: 73 gives
        // (1*10+10)*5 = 100, 100 stays 100, and 130 gives 150.
        if (maxVal <= 0.5) {
            maxVal = 0.5f;
        } else if (maxVal <= 1) {
            maxVal = 1f;
        } else if (maxVal <= 2) {
            maxVal = 2f;
        } else if (maxVal <= 25) {
            float step = (((int) maxVal) / 5) + 1;
            if ((int) maxVal % 5 == 0) {
                step = step - 1;
            }
            maxVal = step * 5;
        } else {
            float step = (((int) maxVal) / 50) * 10 + 10;
            if ((int) maxVal % 50 == 0) {
                step = step - 10;
            }
            maxVal = step * 5;
        }
        MyYAxis leftAxis = (MyYAxis) mBarChart.getAxisLeft();
        // Six labels over the rounded maximum; labels are whole numbers once the maximum exceeds 2
        // and raw floats at 2 or below, so small scales keep their fractions.
        leftAxis.setLabelCount(6);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMaxValue(maxVal);
        final float finalMaxVal = maxVal;
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v) {
                return finalMaxVal > 2 ? (int) v + "" : v + "";
            }
        });
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setUnit("(KW/H)");

        YAxis rightAxis = mBarChart.getAxisRight();
        rightAxis.setEnabled(false);


        ArrayList<String> xVals = new ArrayList<String>();

        // Labels 0 to 24 give 25 x values for the 24 bars.
        for (int i = 0; i <= 24; i++) {
            xVals.add("" + i);
        }
        BarDataSet set = new BarDataSet(tempEntries, "");
        set.setColor(Color.rgb(98, 213, 9));
        set.setBarSpacePercent(35f);
        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set);
        BarData data = new BarData(xVals, dataSets);
        data.setDrawValues(false);
        data.setHighlightEnabled(false);
        mBarChart.setData(data);

        // Bars grow upward over 1000 ms when the data is set.
        mBarChart.animateY(1000);
    }

	/**
	 * 描述：立即执行，消失对话框.
	 */
	private void dismissDialog() {
		// Does nothing when no dialog was created or it has already closed, so every result
		// callback and notification can call it.
		if (null != mProgressDialog && mProgressDialog.isShowing())
			mProgressDialog.dismiss();
	}
	@Override
	protected void onDestroy() {
		// The guard matters because notification is null exactly when initDeviceData rejected the
		// device, and mDevice is then null as well.
		if (notification != null) {			
			mDevice.unsubscribeDeviceChangeNotification(notification);
		}
		super.onDestroy();
	}
	
}
