/*
 * Shows one purifier device chosen by the "MAC" intent extra and lets the user switch its power,
 * mode, wind speed and extra on/off functions. onCreate looks the device up in the device manager,
 * subscribes to its change notifications and then runs initBaseData followed by initViews.
 * initBaseData copies the device readings into string and int fields, and initViews turns those
 * fields into views. Every change or alarm notification repeats that read-and-draw pass and
 * rebuilds the action bar. Each user action sends a BasicCommand through execCommand behind a
 * TimedProgressHUD, which closes when the command result or the next notification arrives. The two
 * function grids read the shared data and datas lists that are rebuilt from getSupportedFunction
 * on every pass.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.bean.ACHourData;
import com.talderel.www.uHomeHaierGoodAir.bean.AirConditionDetail;
import com.talderel.www.uHomeHaierGoodAir.bean.ChartPoint;
import com.talderel.www.uHomeHaierGoodAir.bean.ExtrasFunctionInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.result.ACDetailDataResult;
import com.talderel.www.uHomeHaierGoodAir.devices.AirDeviceAlarmInfo;
import com.talderel.www.uHomeHaierGoodAir.devices.BasicCommand;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.devices.MagicPurifierDevice;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.AMPCommandEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.AMPModeEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.AMPWindEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.DeviceSwitchEnum;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.AirBusinessManager;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.utils.DateUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.HaierPreference;
import com.talderel.www.uHomeHaierGoodAir.widget.LineView;
import com.talderel.www.uHomeHaierGoodAir.widget.MessageDialog;
import com.talderel.www.uHomeHaierGoodAir.widget.TimedProgressHUD;
import com.talderel.www.uHomeHaierGoodAir.widget.chart.MyBarChart;
import com.talderel.www.uHomeHaierGoodAir.widget.chart.MyXAxis;
import com.talderel.www.uHomeHaierGoodAir.widget.chart.MyYAxis;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 净化魔方（新空气净化器）控制界面
 * 实现模式控制、风速控制、开机/关机以及其他功能开关
 * 实现温湿度、PM2.5、甲醛的显示
 */
public class ControlDevicesMagicPurifierActivity extends Activity implements AdapterView.OnItemClickListener,View.OnClickListener{
	
	/**
	 * Shown only in the ALARM status; getAlarmList then hides it for alarm code 502000 or shows it
	 * with a click listener for any other code.
	 */
	private Button mAlarmBtn;//告警状态报警按钮
	private Button mPowerBtn;//电源按钮
	/**
	 * Re-read and given a freshly inflated custom view on every initActionBar call.
	 */
	private ActionBar mActionBar;
    /**
     * Holds the HUD for the most recent command; each new command replaces the reference, and
     * dismissDialog closes whichever one is stored.
     */
    private TimedProgressHUD mProgressDialog;
    /**
     * Created in initDeviceData once the device type check passes, so a non-null value implies
     * mDevice is set, which onDestroy relies on when unsubscribing.
     */
    private UpDeviceChangeNotificationCallBack notification;
    
	private RelativeLayout mRoomLayout;//房间图片（按房间）
    private RelativeLayout mDevicesLayout;//房间背景（按房间）
    /**
     * Covers the controls with a message while the device is offline, in standby, or in alarm with
     * power off.
     */
    private RelativeLayout mInvisibleLayout;//遮盖图层
    private ImageView mOnlineView;//离线提示
    private ImageView mRoomImageView;//房间图片（按房间）
    private TextView mRoomNameTextView;//房间名称
    private TextView mInvisibleText;//遮盖图层提示文字
    private TextView temprTextView;//右侧温度指示
    private TextView pmTextView;//右侧PM2.5数值显示
    private TextView humidityTextView;//右侧湿度指示
    private TextView jqTextView;//右侧甲醛指示
    /**
     * Container that chanceModeView refills with the mode buttons or the wind buttons.
     */
    private LinearLayout mControlLayout;//horizontal_lay8
    
    private RelativeLayout mImageViewBar;//头部
    private LinearLayout modeView;//模式
    private View mSpaceLayout;//空
    private ImageView mImageviewMode;//模式图片(头部)
    private ImageView mImageViewTemper;//温度图片(头部)
    private ImageView mImageViewWind;//风速图片(头部)
    private ImageView pmImageView;//PM2.5等级背景
    private ImageView mControlFrameImageView;//控制栏边框
    
    /**
     * Room backgrounds in the order living room, master bedroom, second bedroom, study, dining
     * room, custom; initRoomView picks index 0 to 5 from the room name, and the three arrays below
     * use the same order.
     */
    private int[] mRoomBg = {R.drawable.con_bg_livingroom, R.drawable.con_bg_bedroom, R.drawable.con_bg_second_bedroom, R.drawable.con_bg_bookroom,R.drawable.con_bg_eatroom,R.drawable.con_bg_usersetting};
    private int[] mControlBg = {R.drawable.con_menu_bg_livingroom, R.drawable.con_menu_bg_bedroom, R.drawable.con_menu_bg_secondbedroom, R.drawable.con_menu_bg_bookroom,R.drawable.con_menu_bg_eatroom,R.drawable.con_menu_bg_usersetting};
    private int[] mRoomIco={ R.drawable.con_room_kt, R.drawable.con_room_ws, R.drawable.con_room_cw, R.drawable.con_room_sf,R.drawable.con_room_ct, R.drawable.con_room_custom};  
    /**
     * Frame colours for the control bar; initControlBarView always applies index 3.
     */
    private int[] mControlframe = {R.drawable.con_menu_bg_mask_blue, R.drawable.con_menu_bg_mask_gray, R.drawable.con_menu_bg_mask_green, R.drawable.con_menu_bg_mask_orange,R.drawable.con_menu_bg_mask_purple};
    
    private LineView temprLineView;
    private LinearLayout lineChatLayout;
    private LinearLayout linearNengHaoLayout;
    private MyBarChart mBarChart;
    /**
     * Overlay shown over the mode button when the device reports no supported modes.
     */
    private ImageView mUntouchMode;//禁用模式
    private ImageView mUntouchWind;//禁用风速
    private ImageView mButtonMode;//控制栏：模式按钮
    private ImageView mButtonWind;//控制栏：风速按钮
    
    /**
     * Compact grid of status icons, shown while the larger function grid is hidden; the two grids
     * swap visibility.
     */
    private GridView mOtherControlIconGirdView;//功能状态图标显示区域
    private GridView mOtherControlGirdView;//其他控制：更多控制
    ImageView mOtherControlBtn;//其他控制：更多

    /**
     * Type of list that chanceModeView last opened. It starts at 0, so the first tap on either
     * button always counts as a new type and builds its list.
     */
    private int visFlag = 0;//(0:初始,1:模式,3:风速)
    private List<UpDevice> mDeviceList = new ArrayList<UpDevice>();
    
    private MagicPurifierDevice mDevice = null;
    /**
     * Set by onClick just before it calls chanceModeView; 1 means the mode list and 3 means the
     * wind list.
     */
    private int mControlType = 0;//(1:模式,3:风速)
    
    /**
     * Icon rows from getData, each with "text" and "img" keys, read by IconAdapter.
     */
    private List<Map<String, Object>> data = null;
    public IconAdapter iconAdapter;//功能状态图标
    /**
     * Grid position last tapped in the function grid; onItemClick and OtherAdapter both write it.
     */
    private int onSelectItem = 0;
    /**
     * Function rows from getDatas with "name" (an AMPCommandEnum), "status" ("ON"/"OFF"), "text"
     * and "pic" keys; OtherAdapter draws them and onItemClick reads "name" and "status" to build
     * the toggle command.
     */
    private List<Map<String, Object>> datas = null;
    public OtherAdapter otherAdapter;//更多状态图标和功能
    private List<AirConditionDetail> airDetails;
    /**
     * New instance from getAirbusinessManager; used by initWeather for the cloud history request.
     */
    private AirBusinessManager mAirBusinessManager;
    private DeviceManager mDeviceManager;
    /**
     * Holds the device MAC added in initDeviceData; this is the list that initWeather sends to the
     * cloud request.
     */
    private List<String> macList = new ArrayList<String>();
    private ArrayList<String[]> temprArrayList = new ArrayList<String[]>();
    List<AirDeviceAlarmInfo> alarmList = new ArrayList<AirDeviceAlarmInfo>();
    private List<ACHourData> airAcHourDatas;//历史室内温湿度信息
    /**
     * initWeatherData appends one outdoor point per hourly record; initWeatherView draws it
     * together with listIn.
     */
    private List<ChartPoint> listOut = new ArrayList<ChartPoint>();//室外温度点集
    private List<ChartPoint> listIn = new ArrayList<ChartPoint>();//室内温度点集

    /**
     * The alarm fields hold the last entry of the device alarm list as read by getAlarmList, and
     * onClick passes them to the message screen. They stay null until an alarm list with entries
     * has been read.
     */
    private String alarmCode;//告警代码
	private String alarmName;//告警标题
	private String alarmDesc;//告警描述
	private String alarmTime;//告警时间
	
	private String mDeviceName;//设备名称
	/**
	 * A reading of 32767 is displayed as "-/-" and coloured like the lowest PM band.
	 */
	private int mPM;//PM2.5数值(ug/m³)
	private int mPmLevel;//PM2.5等级(1/2/3/4/5)
	/**
	 * Holds either the number as text or "-/-" when the device returns 32767.
	 */
	private String mHumidity;//湿度(0~100)
	private String mTemperature;//温度(℃)
	private String mMAC;//mac地址
	private String mRoomCode;//房间代码
	private String mRoomName;//房间名称（个人信息：房间名称）
	/**
	 * Formatted by initBaseData as "-/-", "0", or a value with two decimals.
	 */
	private String mJQ;//甲醛
	private String mUserId;
   
	/**
	 * Stops the screen when no user is logged in or no device matches the MAC. Otherwise
	 * initDeviceData must run first, because it sets mDevice and the subscription. If the device
	 * is of another type, initDeviceData finishes the activity and leaves mDevice null, so the
	 * drawing is skipped here and onResume also returns early.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_control_devices_magic_purifier);
		
		if (((AirDeviceApplication)getApplication()).isLogin()) {
			mDeviceManager = getDeviceManager();
			mAirBusinessManager = getAirbusinessManager();
			mDeviceList = mDeviceManager.getDeviceList();
			System.out.println("&&&&&&&&&&& mDeviceList.size  "+ mDeviceList.size());
			mMAC = getIntent().getStringExtra("MAC");//传入mac地址
			
			UpDevice mTempDevice = mDeviceManager.getDevice(mMAC);
			if (mTempDevice != null) {
				initDeviceData(mTempDevice, mMAC);
				if (mDevice != null) {
					// Asks the device for fresh attributes; the two calls below draw the values
					// that are already cached, and later changes reach the screen through the
					// notification callback.
					mDevice.queryDeviceAttributes();
					initBaseData();
					initViews();
				}
			}else {
				finish();
			}
		}else {
			finish();
		}
	}

	
	/**
	 * Returns at once when onCreate did not set up a device. Otherwise it rebuilds the title and
	 * the room panel, so the device and room names are read again each time the screen returns to
	 * the front.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (mDevice == null) {
			return;
		}
		initActionBar();
		initRoomView(mDevice.getClassInfo().getName());
	}

	/**
	 * 初始化设备，注册监听
	 * @param device
	 * @param mac
	 */
    private void initDeviceData(UpDevice device, String mac){
		
    	// Accepts only a MagicPurifierDevice. The cast result is kept in mDevice for every later
    	// call. Any other device type ends the activity.
    	if (device instanceof MagicPurifierDevice) {
			MagicPurifierDevice temp = (MagicPurifierDevice) device;
			mDevice = temp;
			System.out.println("是净化魔方（新空气净化器）设备！");
		}else {
			finish();
			System.out.println("不是净化魔方（新空气净化器）设备！");
			// finish() does not stop this method, so the return is what prevents a subscription on
			// a device of the wrong type.
			return;
		}
    	
    	//订阅设备状态变化
		notification = new UpDeviceChangeNotificationCallBack() {
			
			@Override
			public void onDeviceChange(UpDevice device) {
				dismissDialog();
				initBaseData();
				initViews();
				initActionBar();
			}
			@Override
			public void onDeviceAlarm(List<UpSdkDeviceAlarm> alarmList,UpDevice device) {
				dismissDialog();	
				initBaseData();
				initViews();
				initActionBar();
			}
		};
		// Remains registered until onDestroy removes it with the same callback object.
		mDevice.subscribeDeviceChangeNotification(notification);
		macList.add(mac);
    }
    
    /**
     * 获取云端的历史温湿度
     * @param mlist
     */
    private void initWeather(List<String> mlist){
    	// Requests cloud history for the MACs in mlist and uses the hourly data of only the first
    	// returned detail. Temperature points are built from it first and the line chart is drawn
    	// after that. A null or empty detail list, a null first element, or a failure leaves the
    	// chart unchanged.
    	mAirBusinessManager.gerAirDetailData(getApplicationContext(), mlist , new IUiCallback<ACDetailDataResult>() {
			@Override
			public void onSuccess(ACDetailDataResult result) {
				if(result.getAirDetails() !=null && result.getAirDetails().size() != 0){
					airDetails  = result.getAirDetails();
					if(airDetails.get(0) != null){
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
    
    /**
     * 初始化基本工作状态和环境状态
     */
    private void initBaseData() {
    	// Copies the current device values into fields so that initViews and initRoomView can draw
    	// them without calling the device again. The power switch value read here is discarded.
    	mDeviceName = mDevice.getCloudDevice().getName();//设备名称
    	mDevice.getPowerSwitch();//设备开关
    	mRoomCode = mDevice.getClassInfo().getId();//房间标识
    	mRoomName = mDevice.getClassInfo().getName();//房间名称
    	
    	int temp = mDevice.getIndoorTemperature();//温度
    	// The ternary mixes a String and an int, so its result is an Object that is turned into
    	// text by concatenation; for example, 25 gives "25" and 32767 gives "-/-".
    	mTemperature = ""+(temp == 32767?"-/-":temp);
    	temp = mDevice.getIndoorHumidity();
    	mHumidity = ""+(temp == 32767?"-/-":temp);//湿度
    	mPM = mDevice.getPM25Value();//pm值
    	float value = mDevice.getFormaldehyValue();//甲醛浓度值
    	// Exact float comparisons select the case: 32767.0 gives "-/-", 0.0 gives "0", and any
    	// other value is formatted with pattern "0.00", so 0.1 gives "0.10" and 0.123 gives
    	// "0.12".
    	if(value == 32767.0f){
    		mJQ = "-/-";
    	}else if(value == 0.0f){
    		mJQ = "0";
    	}else{
    		DecimalFormat decimalFormat = new DecimalFormat("0.00");//保留两位小数
    		mJQ = decimalFormat.format(value);
    	}		
    }


	/**
	 *总UI初始化
	 */
	private void initViews() {
		
		// Order matters. initRoomView uses the fields from initBaseData, and initOpenAlarm runs
		// last because it changes mButtonMode, mButtonWind, modeView, mSpaceLayout and
		// mImageViewBar, which initControlBarView finds, and mOtherControlBtn and the grids, which
		// initOtherControlView finds. setOnClickListener in those earlier steps makes the buttons
		// clickable again, so an overlay state set by initOpenAlarm on an earlier pass does not
		// stay once the device returns to RUNNING.
		initRoomView(mRoomName);//房间状态UI
		initControlBarView(mDevice.getMode(), mTemperature, mDevice.getWind());//初始化控制界面
		initControlListBar();//初始化控制栏
		initOtherControlView();//初始化其他控制界面
		initOpenAlarm();//初始化运行状态
	}
	
	/**——————————————————————————————————
	 * 运行状态
	 */
	private void initOpenAlarm() {
		mInvisibleLayout = (RelativeLayout) findViewById(R.id.frame_control_invisible);
		mInvisibleText = (TextView) findViewById(R.id.frame_control_invisible_reason_text);
		mPowerBtn = (Button) findViewById(R.id.control_btn_power);
		mOnlineView = (ImageView) findViewById(R.id.control_btn_online);
		mAlarmBtn = (Button) findViewById(R.id.control_btn_alarm);
		// Each status sets the overlay, offline icon, power button and alarm button. Any status
		// without a case leaves these views as they were.
		switch (mDevice.getDeviceStatus()) {
		// In alarm with power ON, the controls stay usable. In alarm with power OFF, the screen is
		// locked like standby but the power button keeps its listener.
		case ALARM://故障
			mInvisibleLayout.setVisibility(View.INVISIBLE);//默认遮盖隐藏
			mOnlineView.setVisibility(View.INVISIBLE);//默认离线提示隐藏
			mPowerBtn.setVisibility(View.VISIBLE);//默认电源开关显示
			mAlarmBtn.setVisibility(View.VISIBLE);;//默认告警显示
			getAlarmList();
			 if (mDevice.getPowerSwitch().equals(DeviceSwitchEnum.ON)) {
				 mPowerBtn.setBackgroundResource(R.drawable.con_btn_poweron);
			 }else if (mDevice.getPowerSwitch().equals(DeviceSwitchEnum.OFF)) {
				 mPowerBtn.setBackgroundResource(R.drawable.con_btn_poweroff);
				 
				//遮盖显示
				mInvisibleLayout.setVisibility(View.VISIBLE);
				mInvisibleText.setText(R.string.control_devices_warning_text_3);
				
				// Setting clickable to false keeps the listeners in place. Together with the
				// overlay, this stops taps until the next initViews re-registers the listeners and
				// makes the views clickable again.
				mButtonMode.setClickable(false);//模式按钮
				mButtonWind.setClickable(false);//风速按钮
				mOtherControlBtn.setClickable(false);//更多按钮
				mOtherControlGirdView.setVisibility(View.GONE);
				mOtherControlIconGirdView.setVisibility(View.VISIBLE);
				mOtherControlBtn.setBackgroundResource(R.drawable.con_arrow_down);
				modeView.setVisibility(View.GONE);
				mSpaceLayout.setVisibility(View.VISIBLE);
				mImageViewBar.setVisibility(View.GONE);
			 }
			 mPowerBtn.setOnClickListener(this);
			break;
		// Offline hides the power and alarm buttons and registers no power listener, so no command
		// can be sent from this screen.
		case OFFLINE://离线
			//遮盖显示
			mInvisibleLayout.setVisibility(View.VISIBLE);
			mInvisibleText.setText(R.string.control_devices_warning_text_2);
			mOnlineView.setVisibility(View.VISIBLE);//离线提示显示
			mPowerBtn.setVisibility(View.INVISIBLE);//默认电源开关隐藏
			mAlarmBtn.setVisibility(View.INVISIBLE);;//默认告警隐藏
			mButtonMode.setClickable(false);//模式按钮
			mButtonWind.setClickable(false);//风速按钮
			mOtherControlBtn.setClickable(false);//更多按钮
			mOtherControlGirdView.setVisibility(View.GONE);
			mOtherControlIconGirdView.setVisibility(View.VISIBLE);
			mOtherControlBtn.setBackgroundResource(R.drawable.con_arrow_down);
			modeView.setVisibility(View.GONE);
			mSpaceLayout.setVisibility(View.VISIBLE);
			mImageViewBar.setVisibility(View.GONE);//模式和风速默认隐藏
			break;
		case RUNNING://运行
			mInvisibleLayout.setVisibility(View.INVISIBLE);//默认遮盖隐藏
			mOnlineView.setVisibility(View.INVISIBLE);//默认离线提示隐藏
			mPowerBtn.setVisibility(View.VISIBLE);//默认电源开关显示
			mAlarmBtn.setVisibility(View.INVISIBLE);;//默认告警隐藏
			//电源等状态
			 if (mDevice.getPowerSwitch().equals(DeviceSwitchEnum.ON)) {
				 mPowerBtn.setBackgroundResource(R.drawable.con_btn_poweron);
			 }else if (mDevice.getPowerSwitch().equals(DeviceSwitchEnum.OFF)) {
				 mPowerBtn.setBackgroundResource(R.drawable.con_btn_poweroff);
			 }
			 mPowerBtn.setOnClickListener(this);
			break;
		// Standby locks the mode, wind and more buttons but leaves the power button active, so the
		// user can switch the device on from here.
		case STANDBY://待机
			mInvisibleLayout.setVisibility(View.VISIBLE);//默认遮盖显示
			mInvisibleText.setText(R.string.control_devices_warning_text_3);
			mOnlineView.setVisibility(View.INVISIBLE);//默认离线提示隐藏
			mPowerBtn.setVisibility(View.VISIBLE);//默认电源开关显示
			mAlarmBtn.setVisibility(View.INVISIBLE);;//默认告警隐藏
			mButtonMode.setClickable(false);//模式按钮
			mButtonWind.setClickable(false);//风速按钮
			mOtherControlBtn.setClickable(false);//更多按钮
			mOtherControlGirdView.setVisibility(View.GONE);
			mOtherControlIconGirdView.setVisibility(View.VISIBLE);
			mOtherControlBtn.setBackgroundResource(R.drawable.con_arrow_down);
			modeView.setVisibility(View.GONE);
			mSpaceLayout.setVisibility(View.VISIBLE);
			mImageViewBar.setVisibility(View.GONE);
			//电源等状态
			 if (mDevice.getPowerSwitch().equals(DeviceSwitchEnum.ON)) {
				 mPowerBtn.setBackgroundResource(R.drawable.con_btn_poweron);
			 }else if (mDevice.getPowerSwitch().equals(DeviceSwitchEnum.OFF)) {
				 mPowerBtn.setBackgroundResource(R.drawable.con_btn_poweroff);
			 }
			 mPowerBtn.setOnClickListener(this);
			break;
		default:
			break;
		}		
	}
	
	/**
	 * Takes the last element of the device alarm list as the alarm to show. A null or empty list
	 * leaves the alarm fields and the alarm button as the caller set them.
	 */
	private void getAlarmList() {
		alarmList = mDevice.getAirDeviceAlarmList();
		if(alarmList != null && alarmList.size() > 0){
			alarmCode = alarmList.get(alarmList.size()-1).getAlarmCode();
			alarmName = alarmList.get(alarmList.size()-1).getAlarmName();
			alarmDesc = alarmList.get(alarmList.size()-1).getAlarmDesc();
			alarmTime = alarmList.get(alarmList.size()-1).getAlarmTime();
			// Code 502000 hides the alarm button and removes its listener; every other code shows
			// the warning background and opens the message screen on tap.
			if("502000".equals(alarmCode)){
				mAlarmBtn.setVisibility(View.INVISIBLE);//默认告警隐藏
				mAlarmBtn.setOnClickListener(null);//报警事件键 
		    }else {
		    	mAlarmBtn.setBackgroundResource(R.drawable.con_bg_warning_01);
		    	mAlarmBtn.setVisibility(View.VISIBLE);//默认告警显示
		    	mAlarmBtn.setOnClickListener(this);//报警事件键 
			}
		}
		
	}

	//------------------------
    /**
     * 初始化房间状态面板
     * @param roomName 房间名称
     */
    private void initRoomView(String roomName){
    	// The room name picks index 0 to 5 in the parallel drawable arrays. Any name outside the
    	// five fixed ones, null included, falls back to index 5.
    	mRoomLayout = (RelativeLayout) findViewById(R.id.room_state_bar);
    	mDevicesLayout = (RelativeLayout) findViewById(R.id.device_control_bar);
    	mRoomNameTextView = (TextView) findViewById(R.id.frame_state_room_text);
    	mRoomImageView = (ImageView) findViewById(R.id.frame_state_room_pic);
    	if("客厅".equals(roomName)){
    		mRoomLayout.setBackgroundResource(mRoomBg[0]);
    		mDevicesLayout.setBackgroundResource(mControlBg[0]);
    		mRoomNameTextView.setText(roomName);
    		mRoomImageView.setBackgroundResource(mRoomIco[0]);
    	}else if("主卧".equals(roomName)){
    		mRoomLayout.setBackgroundResource(mRoomBg[1]);
    		mDevicesLayout.setBackgroundResource(mControlBg[1]);
    		mRoomNameTextView.setText(roomName);
    		mRoomImageView.setBackgroundResource(mRoomIco[1]);
    	}else if("次卧".equals(roomName)){
    		mRoomLayout.setBackgroundResource(mRoomBg[2]);
    		mDevicesLayout.setBackgroundResource(mControlBg[2]);
    		mRoomNameTextView.setText(roomName);
    		mRoomImageView.setBackgroundResource(mRoomIco[2]);
    	}else if("书房".equals(roomName)){
    		mRoomLayout.setBackgroundResource(mRoomBg[3]);
    		mDevicesLayout.setBackgroundResource(mControlBg[3]);
    		mRoomNameTextView.setText(roomName);
    		mRoomImageView.setBackgroundResource(mRoomIco[3]);
    	}else if("餐厅".equals(roomName)){
    		mRoomLayout.setBackgroundResource(mRoomBg[4]);
    		mDevicesLayout.setBackgroundResource(mControlBg[4]);
    		mRoomNameTextView.setText(roomName);
    		mRoomImageView.setBackgroundResource(mRoomIco[4]);
    	}else{
    		mRoomLayout.setBackgroundResource(mRoomBg[5]);
    		mDevicesLayout.setBackgroundResource(mControlBg[5]);
    		mRoomNameTextView.setText(roomName);
    		mRoomImageView.setBackgroundResource(mRoomIco[5]);
    	}
    	temprTextView = (TextView) findViewById(R.id.frame_state_heat_text);
    	humidityTextView = (TextView) findViewById(R.id.frame_state_humidity_text);
    	pmTextView = (TextView) findViewById(R.id.frame_state_pm_text);
    	jqTextView = (TextView) findViewById(R.id.frame_state_jq_text);
    	pmImageView = (ImageView) findViewById(R.id.frame_state_pm_pic); 	
    	temprTextView.setText(mTemperature+"°C");//温度
    	humidityTextView.setText(mHumidity+"%");//湿度
    	jqTextView.setText(mJQ);//甲醛
    	//PM：按等级显示不同背景图
    	if(mPM == 32767){
    		 pmTextView.setText("-/-");
    	}else{
    		pmTextView.setText(mPM+"");
    	}
    	// The bands are 0–35 green, 36–90 yellow, 91–199 second yellow, 200–299 orange, and 300 or
    	// more a second orange. 32767 is tested in the first branch so that it gets green instead
    	// of falling into the last band. For example, 120 gives the second yellow, and a negative
    	// value matches no branch and keeps the previous background.
    	if( (mPM >= 0 && mPM <= 35) || (mPM == 32767)){
    		pmImageView.setBackgroundResource(R.drawable.con_pm_bg_green);//优
    	}else if(mPM >=36 && mPM <= 90){
    		pmImageView.setBackgroundResource(R.drawable.con_pm_bg_yellow);//良
    	}else if(mPM >=91 && mPM <= 199){
    		pmImageView.setBackgroundResource(R.drawable.con_pm_bg_yellow2);//轻度
    	}else if(mPM >=200 && mPM <= 299){
    		pmImageView.setBackgroundResource(R.drawable.con_pm_bgorange);//重度
		}else if(mPM >=300){
			pmImageView.setBackgroundResource(R.drawable.con_pm_bgorange2);//严重
		}
    }
    
    /**
     * 初始化控制按钮栏
     * @param mMode
     * @param mTemperature
     * @param mWind
     */
    private void initControlBarView(AMPModeEnum mMode, String mTemperature, AMPWindEnum mWind){
    	//——————————————————————模式
    	mButtonMode = (ImageView) findViewById(R.id.frame_control1);
    	// The mode button shows the icon of the current mode. It gets a listener and hides its
    	// overlay only when the device lists at least one supported mode, because chanceModeView
    	// builds the list from that same set.
    	mUntouchMode = (ImageView) findViewById(R.id.frame_uncontrol1);
    	mButtonMode.setImageResource(getModePic(mMode));
    	if(mDevice.getSupportedMode().size() > 0){
    		mButtonMode.setOnClickListener(this);//控制栏：模式按钮
        	mUntouchMode.setVisibility(View.INVISIBLE);//禁用模式
    	}else{
    		mButtonMode.setOnClickListener(null);//控制栏：模式按钮
        	mUntouchMode.setVisibility(View.VISIBLE);//禁用模式
    	}
    	
    	//——————————————————————风速
    	mButtonWind = (ImageView) findViewById(R.id.frame_control3);
    	// The wind button follows the same rule as the mode button, using the supported wind list.
    	mUntouchWind = (ImageView) findViewById(R.id.frame_uncontrol3);
    	mButtonWind.setImageResource(getWindPic(mWind));
    	if(mDevice.getSupportedWind().size() > 0){
    		mButtonWind.setOnClickListener(this);
        	mUntouchWind.setVisibility(View.INVISIBLE);//禁用风速
    	}else{
    		mButtonWind.setOnClickListener(null);
        	mUntouchWind.setVisibility(View.VISIBLE);//禁用风速
    	}
    	
    	//头部栏目
    	mImageviewMode = (ImageView) findViewById(R.id.frame_control_mode_bar_head1);
    	mImageViewTemper = (ImageView) findViewById(R.id.frame_control_mode_bar_head2);
    	mImageViewWind = (ImageView) findViewById(R.id.frame_control_mode_bar_head3);
    	// These header and spacer views are toggled by chanceModeView, onClick and initOpenAlarm:
    	// when modeView is visible the spacer is gone and the header bar is shown, and the reverse
    	// when it is hidden.
    	modeView = (LinearLayout) findViewById(R.id.frame_control_mode_bar);
    	mSpaceLayout = findViewById(R.id.frame_space_line1);
    	mImageViewBar = (RelativeLayout) findViewById(R.id.frame_control_mode_head_bar);	
    	mControlFrameImageView = (ImageView) findViewById(R.id.device_control_frame);
    	mControlFrameImageView.setBackgroundResource(mControlframe[3]);	
    }

    /**
     * 初始化模式/风速按钮列表的容器
     */
	private void initControlListBar() {
		// Only looks up the row container; chanceModeView fills it on demand.
		mControlLayout = (LinearLayout) findViewById(R.id.horizontal_lay8);		
	}
	
    /**
     * 初始化其他控制按钮栏
     */
	private void initOtherControlView(){
		// Rebuilds both data lists and creates new adapters on every call, so each device
		// notification redraws the function icons with the statuses that are current at that
		// moment.
		mOtherControlBtn = (ImageView) findViewById(R.id.frame_other_control_vbtn);
		mOtherControlBtn.setOnClickListener(this);
		mOtherControlIconGirdView = (GridView) findViewById(R.id.frame_other_control_icons);
		data = getData();//图标数据
		iconAdapter = new IconAdapter(this);
		mOtherControlIconGirdView.setAdapter(iconAdapter);
		
		mOtherControlGirdView = (GridView) findViewById(R.id.frame_other_control_btn_grid);
		mOtherControlGirdView.setOnItemClickListener(this);
		datas = getDatas();//图标及功能选择数据
		otherAdapter = new OtherAdapter(this);
		mOtherControlGirdView.setAdapter(otherAdapter);
    }
	
    /**
     * 室内外温度动态数据
     */
    private void initWeatherData(){
		// Takes the last two digits of DateH as the x position, so a value ending in 14 is placed
		// at 14. Temperature strings are parsed as floats and cut toward zero, so "23.7" becomes
		// 23 and "-1.5" becomes -1. A string that is not a number throws NumberFormatException.
		if(airAcHourDatas != null && airAcHourDatas.size() > 0){	
			for (int j = 0; j < airAcHourDatas.size(); j++) {
				int temp = Integer.parseInt(airAcHourDatas.get(j).getDateH())%100;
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
   
    /**
     * 室内外温度动态曲线界面
     */
    private void initWeatherView(){
		// Replaces any earlier chart in the container with a new LineView built from the outdoor
		// and indoor point lists and their labels.
		lineChatLayout = (LinearLayout) findViewById(R.id.linear_chart1);
		temprLineView = new LineView(getApplicationContext(), listOut, listIn, getString(R.string.chart_unit_temp),
				getString(R.string.chart_temp_out),getString(R.string.chart_temp_in),
				R.drawable.con_point_yellow, R.drawable.con_point_blue);
		lineChatLayout.removeAllViews();
		lineChatLayout.addView(temprLineView);
	}
    
    private void changeFramePic(){
  
    }	
	/**--------------------------------------------------------------------------
	 * ACTIONBAR状态栏和返回设置
	 */
	private void initActionBar() {
    	// Inflates a new custom title view on each call. The title reads device name, a hyphen and
    	// room name. The back icon acts as the system back action, and the settings icon opens the
    	// device information screen with the MAC under the key "deviceMac".
    	mActionBar = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setHomeButtonEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflator = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.actionbar_layout, null);
        TextView title = (TextView) v.findViewById(R.id.action_title);
        title.setText(mDevice.getCloudDevice().getName()+"-"+mDevice.getClassInfo().getName());
        ImageButton back = (ImageButton) v.findViewById(R.id.left_icon);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	onBackPressed();
            }
        });
        ImageButton right = (ImageButton) v.findViewById(R.id.right_icon);
        right.setImageResource(R.drawable.usercenter_icon_setting);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
			public void onClick(View v) {
            	Intent intent = new Intent(ControlDevicesMagicPurifierActivity.this,ControlDevicesInformationActivity.class);
            	intent.putExtra("deviceMac", mMAC);
            	startActivity(intent);
			}
		});
        mActionBar.setCustomView(v);
    }
	
    /**
     * Compares the view against each stored view with separate ifs. A tap that matches none of the
     * stored views does nothing.
     */
    @Override
	public void onClick(View v) {
		// The header icons can only be swapped after chanceModeView has run, because they depend
		// on whether it left the bar open; if the tap closed the list, the icons stay as they
		// were.
		if(v == mButtonMode){//模式按钮
			mControlType = 1;
			chanceModeView(mControlType);
			if(mImageViewBar.getVisibility() == View.VISIBLE && modeView.getVisibility() == View.VISIBLE){
				mImageviewMode.setVisibility(View.VISIBLE);
				mImageViewTemper.setVisibility(View.INVISIBLE);
				mImageViewWind.setVisibility(View.INVISIBLE);
			}
			
		}
		
		if(v == mButtonWind){//风速按钮
			mControlType = 3;
			chanceModeView(mControlType);
			if(mImageViewBar.getVisibility() == View.VISIBLE && modeView.getVisibility() == View.VISIBLE){
				mImageviewMode.setVisibility(View.INVISIBLE);
				mImageViewTemper.setVisibility(View.INVISIBLE);
				mImageViewWind.setVisibility(View.VISIBLE);
			}
		}
		
		// Opening the function grid also closes the mode/wind bar, so only one of the two panels
		// is open at a time. Closing the grid brings back the compact icon row.
		if(v == mOtherControlBtn){//更多			
			if(mOtherControlGirdView.getVisibility() == View.GONE){
				mOtherControlGirdView.setVisibility(View.VISIBLE);
				mOtherControlIconGirdView.setVisibility(View.GONE);
				mOtherControlBtn.setBackgroundResource(R.drawable.con_arrow_up);
				modeView.setVisibility(View.GONE);
				mSpaceLayout.setVisibility(View.VISIBLE);
				mImageViewBar.setVisibility(View.GONE);
			}else if(mOtherControlGirdView.getVisibility() == View.VISIBLE){
				mOtherControlGirdView.setVisibility(View.GONE);
				mOtherControlIconGirdView.setVisibility(View.VISIBLE);
				mOtherControlBtn.setBackgroundResource(R.drawable.con_arrow_down);
			}
		}
		
        if(v == mBarChart){
        	Intent intent = new Intent(this, EnergyConsumptionNewActivity.class);
        	intent.putExtra("mMAC", mMAC);
			startActivity(intent);
        }  
        
        // Sends the opposite of the current switch value. A value that is neither ON nor OFF sends
        // nothing.
        if(v == mPowerBtn){
        	if(mDevice.getPowerSwitch() == DeviceSwitchEnum.ON){
        		changerPowerStatus(DeviceSwitchEnum.OFF);//关机
        	}else if (mDevice.getPowerSwitch() == DeviceSwitchEnum.OFF){
        		changerPowerStatus(DeviceSwitchEnum.ON);//开机
        	}
        }
        
        if(v == mAlarmBtn){
			// type 1 and the stored alarm title, description and time are handed over; they are
			// null if no alarm list with entries has been read yet.
			Intent intent = new Intent(this,MessageCenterActivity.class);
			intent.putExtra("type", 1);
			intent.putExtra("title", alarmName);
			intent.putExtra("content", alarmDesc);
			intent.putExtra("time", alarmTime);
			startActivity(intent);
        }
	}
    
	/**
     * 开机/关机
     * @param key
     */
	private void changerPowerStatus(DeviceSwitchEnum key) {
		// Builds a POWER command whose value is the enum name "ON" or "OFF". The HUD is created
		// before execCommand so the callback or the next device notification can close it. Only
		// FAIL, TIMEOUT and INVALID show a message; for any other error value no dialog appears,
		// and the new state arrives through the notification.
		BasicCommand basicCommand = new BasicCommand(AMPCommandEnum.POWER.name(), key.name());
		
		mProgressDialog = TimedProgressHUD.create(ControlDevicesMagicPurifierActivity.this, getString(R.string.show_wait), true, false, null);
		mDevice.execCommand(basicCommand, new UpExecOperationResultCallBack() {
			@Override
			public void onResult(UpDeviceResult result) {
				dismissDialog();
				if(result.getError() == UpDeviceError.FAIL){
					MessageDialog msgDialog = new MessageDialog(ControlDevicesMagicPurifierActivity.this, getString(R.string.control_result2) );
					msgDialog.show();
				}else if(result.getError() == UpDeviceError.TIMEOUT){
					MessageDialog msgDialog = new MessageDialog(ControlDevicesMagicPurifierActivity.this, getString(R.string.control_result3));
					msgDialog.show();
				}else if(result.getError() == UpDeviceError.INVALID){
					MessageDialog msgDialog = new MessageDialog(ControlDevicesMagicPurifierActivity.this, getString(R.string.control_result4) );
					msgDialog.show();
				}
			}
		});
	}
	
    /**
     * 切换模式/风速控制栏的显示
     * 同一类型再次点击时展开或收起
     * @param type
     */
	private void chanceModeView(int type) {
		// Closes the function grid first so it never shows together with the list. A new type
		// stores its value in visFlag, opens the bar and rebuilds the buttons. The same type again
		// only toggles visibility. For example, mode, then mode, then wind opens the mode list,
		// closes it, and opens a rebuilt wind list.
		if(mOtherControlGirdView.getVisibility() == View.VISIBLE){
			mOtherControlGirdView.setVisibility(View.GONE);
			mOtherControlIconGirdView.setVisibility(View.VISIBLE);
		}
		
		if(type != visFlag){
			visFlag = type;
			modeView.setVisibility(View.VISIBLE);
			mSpaceLayout.setVisibility(View.GONE);
			mImageViewBar.setVisibility(View.VISIBLE);		
			switch (type) {
			case 1:
				if(mDevice.getSupportedMode().size() > 0){
					initModeBtnList(mControlLayout,mDevice.getSupportedMode());
				}
				break;
			case 3:
				if(mDevice.getSupportedWind().size() > 0){
					initWindBtnList(mControlLayout, mDevice.getSupportedWind());
				}
				break;
			default:
				break;
			}
		}else if (type == visFlag){	
			// Hiding or showing the bar keeps the buttons already in mControlLayout, so a list
			// reopened after the more panel closed it is not rebuilt.
			if(modeView.getVisibility() == View.VISIBLE){
				modeView.setVisibility(View.GONE);
				mSpaceLayout.setVisibility(View.VISIBLE);
				mImageViewBar.setVisibility(View.GONE);
			}else if(modeView.getVisibility() == View.GONE){
				modeView.setVisibility(View.VISIBLE);
				mSpaceLayout.setVisibility(View.GONE);
				mImageViewBar.setVisibility(View.VISIBLE);	
			}
		}
	}
	
    /**
     * 模式列表
     * @param horizontalLay
     * @param list
     */
	private void initModeBtnList(LinearLayout horizontalLay, final List<AMPModeEnum> list) {
		
		// Clears the row and adds one centred cell per supported mode. The cell width is the
		// screen width divided by the number of modes, capped at 5; with 1080 pixels and 3 modes
		// each cell is 360 pixels. An empty list adds no cells, so the division never runs.
		horizontalLay.removeAllViews();
		
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        
    	LinearLayout subLayout;  
        LayoutParams lp1;  
        LayoutParams tp;  
        ImageButton imgBtn;
        int numLay = list.size();
        if(list.size() >= 5){
        	numLay = 5;
        }
        for (int i = 0; i < list.size(); i++) {  
        	// A copy is needed because the click listener captures it and reads the matching enum
        	// when it is tapped; the loop variable i cannot be captured.
        	final int positon = i;
            subLayout = new LinearLayout(this);  
            subLayout.setGravity(Gravity.CENTER);  
            lp1 = new LayoutParams(screenWidth/numLay, LayoutParams.WRAP_CONTENT);  
            subLayout.setOrientation(LinearLayout.VERTICAL);   // 设置排列方式  
            horizontalLay.addView(subLayout, lp1);   

            imgBtn = new ImageButton(this);  
            tp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);  
            imgBtn.setBackgroundResource(getModeListPic(list.get(i)));//添加动态图片职权背景
            imgBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				// Sends a MODE command whose value is the enum name of the tapped option. The
				// result dialog mapping is the same as for power.
				BasicCommand basicCommand = new BasicCommand(AMPCommandEnum.MODE.name(), list.get(positon).name());

				mProgressDialog = TimedProgressHUD.create(ControlDevicesMagicPurifierActivity.this, getString(R.string.show_wait), true, false, null);
				mDevice.execCommand(basicCommand, new UpExecOperationResultCallBack() {
						
				    @Override
					public void onResult(UpDeviceResult result) {
				    	dismissDialog();
					    if(result.getError() == UpDeviceError.FAIL){
						    MessageDialog msgDialog = new MessageDialog(ControlDevicesMagicPurifierActivity.this, getString(R.string.control_result2) );
					    	msgDialog.show();
					    }else if(result.getError() == UpDeviceError.TIMEOUT){
						    MessageDialog msgDialog = new MessageDialog(ControlDevicesMagicPurifierActivity.this, getString(R.string.control_result3) );
						    msgDialog.show();
					    }else if(result.getError() == UpDeviceError.INVALID){
						    MessageDialog msgDialog = new MessageDialog(ControlDevicesMagicPurifierActivity.this, getString(R.string.control_result4) );
						    msgDialog.show();
					    }
					    }
				    });
				}
			});
            subLayout.addView(imgBtn, tp);  
        }
	}
	
    /**
     * 风速列表
     * @param horizontalLay
     * @param list
     */
	private void initWindBtnList(LinearLayout horizontalLay, final List<AMPWindEnum> list) {

		// Works like initModeBtnList, but uses wind icons and a WIND command with the tapped wind
		// enum name.
		horizontalLay.removeAllViews();
		
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
		
    	LinearLayout subLayout;  
        LayoutParams lp1;  
        LayoutParams tp;  
        ImageButton imgBtn;
        int numLay = list.size();
        if(list.size() >= 5){
        	numLay = 5;
        }
        for (int i = 0; i < list.size(); i++) {  
        	final int positon = i;
            subLayout = new LinearLayout(this);  
            subLayout.setGravity(Gravity.CENTER);  
            lp1 = new LayoutParams(screenWidth/numLay, LayoutParams.WRAP_CONTENT);  
            subLayout.setOrientation(LinearLayout.VERTICAL);   // 设置排列方式  
            horizontalLay.addView(subLayout, lp1);   

            imgBtn = new ImageButton(this);  
            tp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);  
            imgBtn.setBackgroundResource(getWindListPic(list.get(i)));//添加动态图片职权背景
            imgBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				BasicCommand basicCommand = new BasicCommand(AMPCommandEnum.WIND.name(), list.get(positon).name());

				mProgressDialog = TimedProgressHUD.create(ControlDevicesMagicPurifierActivity.this, getString(R.string.show_wait), true, false, null);
				mDevice.execCommand(basicCommand, new UpExecOperationResultCallBack() {
						
				    @Override
					public void onResult(UpDeviceResult result) {
				    	dismissDialog();
					    if(result.getError() == UpDeviceError.FAIL){
						    MessageDialog msgDialog = new MessageDialog(ControlDevicesMagicPurifierActivity.this, getString(R.string.control_result2) );
					    	msgDialog.show();
					    }else if(result.getError() == UpDeviceError.TIMEOUT){
						    MessageDialog msgDialog = new MessageDialog(ControlDevicesMagicPurifierActivity.this, getString(R.string.control_result3) );
						    msgDialog.show();
					    }else if(result.getError() == UpDeviceError.INVALID){
						    MessageDialog msgDialog = new MessageDialog(ControlDevicesMagicPurifierActivity.this, getString(R.string.control_result4) );
						    msgDialog.show();
					    }
					    }
				    });
				}
			});
            subLayout.addView(imgBtn, tp);  
        }
	}
	
    /**
     * 其他控制功能点击效果显示
     */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Stores the tapped position, invalidates the grid, and sends the stored command with its
		// status flipped, so "ON" sends "OFF" and "OFF" sends "ON". Another status value sends an
		// empty string. The status comes from datas as it was built on the last
		// initOtherControlView, and the grid shows the new value only after a device notification
		// rebuilds datas.
		onSelectItem = position;
		System.out.println("onSelectItem   "+onSelectItem+"  position"+position);
		otherAdapter.setOnSelectItem(onSelectItem);
		otherAdapter.notifyDataSetInvalidated();//清除缓存后重新加载
		
		String tempsString = "";
		if ("ON".equals(datas.get(onSelectItem).get("status"))) {
			tempsString = "OFF";
		} else if("OFF".equals(datas.get(onSelectItem).get("status"))){
			tempsString = "ON";
		}
		// The command name is the toString() of the AMPCommandEnum that getDatas stored under
		// "name".
		BasicCommand basicCommand = new BasicCommand(datas.get(onSelectItem).get("name").toString(), tempsString);//切换开关状态

		mProgressDialog = TimedProgressHUD.create(ControlDevicesMagicPurifierActivity.this, getString(R.string.show_wait), true, false, null);
		mDevice.execCommand(basicCommand, new UpExecOperationResultCallBack() {
			@Override
			public void onResult(UpDeviceResult result) {
				dismissDialog();
				if(result.getError() == UpDeviceError.FAIL){
					MessageDialog msgDialog = new MessageDialog(ControlDevicesMagicPurifierActivity.this, getString(R.string.control_result2));
					msgDialog.show();
				}else if(result.getError() == UpDeviceError.TIMEOUT){
					MessageDialog msgDialog = new MessageDialog(ControlDevicesMagicPurifierActivity.this, getString(R.string.control_result3));
					msgDialog.show();
				}else if(result.getError() == UpDeviceError.INVALID){
					MessageDialog msgDialog = new MessageDialog(ControlDevicesMagicPurifierActivity.this, getString(R.string.control_result4));
					msgDialog.show();
				}
			}
		});
	}

	/**
	 * Reads the device manager of the current air user from the UserManager singleton and also
	 * stores it in the field.
	 */
	private DeviceManager getDeviceManager() {
		mDeviceManager = UserManager.getInstance(getApplicationContext())
				.getAirUser().deviceManager;
		return mDeviceManager;
	}
	
	/**
	 * Creates a new manager on each call and stores it in the field.
	 */
	private AirBusinessManager getAirbusinessManager() {
		mAirBusinessManager = new AirBusinessManager();
		return mAirBusinessManager;
	}
	
	/**
	 * Reads the user id from the preference store and also keeps it in mUserId.
	 */
	private String loadUserId() {
		mUserId = HaierPreference.getInstance(this).getUserId();
		return mUserId;
	}
	
    /**
     * Returns the black header icon for the current mode. Any mode without a case here keeps the
     * smart-mode default icon.
     */
    private int getModePic(AMPModeEnum mMode){
    	int picId = R.drawable.con_icon_purifier_smartmode_black_pre;
    	switch (mMode) {
		case SMART:
			picId = R.drawable.con_icon_cube_auto_black_pre;
			break;
		case NONE:
			picId = R.drawable.con_icon_purifier_no_black_pre;
			break;
		case SLEEP:
			picId = R.drawable.con_icon_purifier_sleep_black_pre;
			break;
		case FAST_PURIFY:
			picId = R.drawable.con_icon_cube_speed_black_pre;
			break;
		default:
			break;
		}
    	return picId;
    }
    
    /**
     * Returns the plain list-button icons used by initModeBtnList. The default case behaves the
     * same way as in getModePic.
     */
    private int getModeListPic(AMPModeEnum mMode){
    	int picId = R.drawable.con_icon_purifier_smartmode_nor;
    	switch (mMode) {
		case SMART:
			picId = R.drawable.con_icon_cube_auto_nor;
			break;
		case NONE:
			picId = R.drawable.con_icon_purifier_no_nor;
			break;
		case SLEEP:
			picId = R.drawable.con_icon_purifier_sleep_nor;
			break;
		case FAST_PURIFY:
			picId = R.drawable.con_icon_cube_speed_nor;
			break;
		default:
			break;
		}
    	return picId;
    }
    
    /**
     * HIGH and any wind value without a case both return the high-speed icon.
     */
    private int getWindPic(AMPWindEnum mWind){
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
		default:
			break;
		}
    	return picId;
    }
    
    /**
     * Returns the list-button icons for initWindBtnList. Any wind value without a case falls back
     * to the high-speed icon.
     */
    private int getWindListPic(AMPWindEnum mWind){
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
		default:
			break;
		}
    	return picId;
    }

	/**
	 * Returns the small "on" icon for the two handled functions, child lock and health. Any other
	 * command returns 0, and setBackgroundResource(0) removes the background.
	 */
	private int getOtherONIcon(AMPCommandEnum name) {
		int temp = 0;
		switch (name) {
		case EXTRA_OPT_CHILD_LOCK:
			temp = R.drawable.con_addto_icon_10_pre;
			break;
		case EXTRA_OPT_HEALTH:
			temp = R.drawable.con_addto_icon_13_pre;
			break;
		default:
			break;
		}
		return temp;
	}
	
	/**
	 * Returns the small "off" icon. The cases and the 0 default are the same as in getOtherONIcon.
	 */
	private int getOtherOFFIcon(AMPCommandEnum name) {
		int temp = 0;
		switch (name) {
		case EXTRA_OPT_CHILD_LOCK:
			temp = R.drawable.con_addto_icon_10_nor;
			break;
		case EXTRA_OPT_HEALTH:
			temp = R.drawable.con_addto_icon_13_nor;
			break;
		default:
			break;
		}
		return temp;
	}
    
	/**
	 * Returns the large grid image for an enabled function. Child lock and health have images, and
	 * any other command returns 0.
	 */
	private int getOtherONBtn(AMPCommandEnum name) {
		int temp = 0;
		switch (name) {
		case EXTRA_OPT_CHILD_LOCK:
			temp = R.drawable.con_addto_bigicon_10_pre;
			break;
		case EXTRA_OPT_HEALTH:
			temp = R.drawable.con_anion_icon_pre;
			break;
		default:
			break;
		}
		return temp;
	}
	
	/**
	 * Returns the large grid image for a disabled function. Any other command returns 0.
	 */
	private int getOtherOFFBtn(AMPCommandEnum name) {
		int temp = 0;
		switch (name) {
		case EXTRA_OPT_CHILD_LOCK:
			temp = R.drawable.con_addto_bigicon_10_nor;
			break;
		case EXTRA_OPT_HEALTH:
			temp = R.drawable.con_anion_icon_nor;
			break;
		default:
			break;
		}
		return temp;
	}
	
	/**
	 * Returns the label shown under each function; any command other than the two handled ones
	 * gets an empty label.
	 */
	private String getOtherName(AMPCommandEnum name) {
		String temp = "";
		switch (name) {
		case EXTRA_OPT_CHILD_LOCK:
			temp = "童锁";
			break;
		case EXTRA_OPT_HEALTH:
			temp = "负离子";
			break;
		default:
			break;
		}
		return temp;
	}
	
	/**
	 * 更多里面的功能状态展示
	 */
	public class IconAdapter extends BaseAdapter {
		private LayoutInflater mInflater = null;

		private IconAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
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

		/**
		 * A recycled cell keeps its holder in the view tag, so only new cells are inflated. Each
		 * call then sets the background from the row at this position.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_other_control_icon, null);
				holder.img = (ImageView) convertView.findViewById(R.id.item_other_control_list_item_icon);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.img.setBackgroundResource((Integer) data.get(position).get("img"));//添加动态图片职权背景
			return convertView;
		}
	}

	/**
	 * Caches the single icon view of a recycled compact-row cell.
	 */
	static class ViewHolder {
		public ImageView img;
	}
	
	/**
	 * 更多里面的功能展示和控制
	 */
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
		 * Writes straight into the activity's onSelectItem, which is the same field that
		 * onItemClick has just set.
		 */
		public void setOnSelectItem(int selectItem) {
			ControlDevicesMagicPurifierActivity.this.onSelectItem = selectItem;
		}

		public int getOnSelectItem() {
			return onSelectItem;
		}

		/**
		 * Recycles cells through a ViewHolders tag. The text colour is opaque white for "ON" and
		 * white with alpha 0x7e for "OFF". Any other status keeps the colour the recycled cell
		 * already had.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolders holder = null;
			if (convertView == null) {
				holder = new ViewHolders();
				convertView = mInflater.inflate(R.layout.item_other_control_btn_gird, null);
				holder.pic = (ImageView) convertView.findViewById(R.id.item_other_control_btn_gird_tvImage);
				holder.text = (TextView) convertView.findViewById(R.id.item_other_control_btn_gird_tvName);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolders) convertView.getTag();
			}

			holder.pic.setBackgroundResource((Integer) datas.get(position).get("pic"));//添加动态图片职权背景
			holder.text.setText(datas.get(position).get("text").toString());
			if("ON".equals(datas.get(position).get("status"))){
				holder.text.setTextColor(Color.parseColor("#ffffffff"));
			}else if ("OFF".equals(datas.get(position).get("status"))){
				holder.text.setTextColor(Color.parseColor("#7effffff"));
			}
			return convertView;
		}
	}
	
	/**
	 * Caches the image and label views of a recycled function-grid cell.
	 */
	static class ViewHolders {
		public ImageView pic;
		public TextView text;
	}
    /**
     * Builds one row per supported function. AMPCommandEnum.valueOf throws
     * IllegalArgumentException if a function name matches no constant. "img" is put only when the
     * status is "ON" or "OFF".
     */
    public List<Map<String, Object>> getData() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        
        for (Map.Entry<String, ExtrasFunctionInfo> entry : mDevice.getSupportedFunction()
				.entrySet()) {
			Map<String, Object> map = new HashMap<String, Object>();
			AMPCommandEnum name = AMPCommandEnum.valueOf(entry.getValue()
					.getName());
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
    
    /**
     * Builds the same rows as getData, and also stores the enum under "name" and the raw status
     * string under "status" for onItemClick. "pic" is put only for "ON" or "OFF".
     */
    public List<Map<String, Object>> getDatas() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        
        for (Map.Entry<String, ExtrasFunctionInfo> entry : mDevice.getSupportedFunction()
				.entrySet()) {
			Map<String, Object> map = new HashMap<String, Object>();
			AMPCommandEnum name = AMPCommandEnum.valueOf(entry.getValue()
					.getName());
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
     * Starts 24 zero-value bars at x indexes 0 to 23, then sets each bar from the record whose
     * DateH (yyyyMMddHH) has that hour of day. Unparsable dates are skipped, and a later record
     * for the same hour overwrites an earlier one. The whole fill depends on the activity's data
     * list being non-empty; otherwise the result is an empty list.
     */
    private List<BarEntry> initPowerData(List<ACHourData> hourDataList) {
        List<BarEntry> barEntries = new ArrayList<>();
        if (data != null && data.size() != 0){
       	for (int i=0;i<24;i++)
       		barEntries.add(new BarEntry(0, i));
        if (hourDataList != null && hourDataList.size()>0)
        {
        	Calendar c = Calendar.getInstance();
        	for (ACHourData data : hourDataList) {
        		//DateH转化为时间
        		Date date = DateUtil.getDateFromString(data.getDateH(), "yyyyMMddHH");
        		if (date == null)
        			continue;
        		c.setTime(date);
        		int idx = c.get(Calendar.HOUR_OF_DAY);
 			   	// Hour of day is always 0 to 23, so the index stays inside the 24 prefilled
 			   	// entries. A non-numeric consumption string throws NumberFormatException.
 			   	float powerConsumption = Float.parseFloat(data.getPowerConsumption());
 			  	barEntries.get(idx).setVal(powerConsumption);
 			}
        }
        }
        return barEntries;
    }
    
   /**
    * Sets up the bar chart with no legend and no description. It rounds the y-axis maximum, fits
    * six labels to it, hides the right axis, and animates the bars upward over 1000 ms.
    */
   private void initPowerDataChart(List<ACHourData> hourDataList) {
       List<BarEntry> barEntries = initPowerData(hourDataList);
        mBarChart.setDrawBarShadow(false);
        mBarChart.setDrawValueAboveBar(false);
        mBarChart.setDescription("");
        mBarChart.setNoDataText("");
        mBarChart.setDrawGridBackground(false);
        mBarChart.setTouchEnabled(true);
        mBarChart.getLegend().setEnabled(false);

        // x轴
        MyXAxis xAxis = (MyXAxis) mBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(1);
        xAxis.setUnit("(时)");

        // y轴最大值：按数据最大值取整
        float maxVal = 0;
        for (Entry entry : barEntries) {
			if (maxVal < entry.getVal())
				maxVal = entry.getVal();
        }
        // Rounds the peak up to a tidy axis maximum. Peaks up to 2 become 0.5, 1 or 2. Up to 25,
        // the peak goes up to the next multiple of 5: 12.4 gives iMax 12 and step 3, so 15, and 20
        // stays 20. Above 25 it goes to a multiple of 50: 63 gives step 20, so 100; 25.5 gives 50;
        // and exactly 100 gives step 20, so 100.
        if (maxVal<= 0.5)
        	maxVal = (float) 0.5;
        else if (maxVal<= 1)
        	maxVal = 1;
        else if (maxVal<= 2)
        	maxVal = 2;
        else if (maxVal<= 25)
        {
        	int iMax = (int) maxVal;
        	float step = iMax/5+1;
        	//余数为0，不要+1
        	if (iMax%5 ==0)
        		step-=1;
        	maxVal = step*5;
        }
        else{
        	int iMax = (int) maxVal;
        	float step = 10*(iMax/50) + 10;
        	//余数为0，不要+10
        	if (iMax%50 ==0)
        		step-=10;
        	maxVal = step*5;
        }
        
        //y轴
        MyYAxis leftAxis = (MyYAxis) mBarChart.getAxisLeft();
        // With six labels the axis is split into fifths, which is why every maximum above is a
        // multiple of 5 or a small fixed value.
        leftAxis.setLabelCount(6);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMaxValue(maxVal);
        
        // Copied into a final local so the formatter can use it. Labels are whole numbers when the
        // maximum is above 2, and raw floats when it is 0.5, 1 or 2.
        float finalMaxVal = maxVal;
		leftAxis.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float v) {
				return finalMaxVal>2?((int)v)+"":v+"";
			}
		});
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setUnit("(KW/H)");
        YAxis rightAxis = mBarChart.getAxisRight();
        rightAxis.setEnabled(false);

        ArrayList<String> xVals = new ArrayList<String>();
        // Builds 25 x labels, 0 to 24, for the 24 bars.
        for (int i = 0; i <=24; i++){
        	xVals.add(i+"");
        }
        BarDataSet set = new BarDataSet(barEntries, "");
        set.setColor(Color.rgb(98, 213, 9));
        set.setBarSpacePercent(35f);
        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set);
        BarData data = new BarData(xVals, dataSets);
        data.setDrawValues(false);
        data.setHighlightEnabled(false);
        mBarChart.setData(data);
        mBarChart.animateY(1000);
   }
   
    /**
     * Safe to call when no command has been sent yet, since mProgressDialog is then still null; it
     * is also called by every device notification.
     */
    private void dismissDialog(){
    	if(mProgressDialog != null && mProgressDialog.isShowing()){
    		mProgressDialog.dismiss();
    	}
    }
    
	/**
	 * Removes the subscription added in initDeviceData. The null check also covers the cases where
	 * onCreate finished early and mDevice was never set.
	 */
	@Override
	protected void onDestroy() {
		if (notification != null) {
			mDevice.unsubscribeDeviceChangeNotification(notification);
		}
		super.onDestroy();
	}
	
}
