/*
 * Shows one air magic cube device chosen by the "MAC" intent extra and sends control commands to
 * it. onCreate checks login, resolves the device, subscribes to its change and alarm
 * notifications, and starts two server requests: one for hourly indoor and outdoor charts, one for
 * filter usage times. Each device notification refreshes the base fields and then rebuilds the
 * room bar, the control buttons, the extra-function grids and the power and alarm state. Every
 * control tap builds a BasicCommand, shows a progress HUD and runs execCommand. Each callback
 * closes the HUD, clears the one-key-optimize record on success and shows a dialog for FAIL,
 * TIMEOUT or INVALID.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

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
import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.HueBindRecord;
import com.talderel.www.uHomeHaierGoodAir.OptimizeTimeStampDao;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.bean.AMHourData;
import com.talderel.www.uHomeHaierGoodAir.bean.AirMagicDetail;
import com.talderel.www.uHomeHaierGoodAir.bean.ChartPoint;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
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
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.AirBusinessManager;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.utils.HaierPreference;
import com.talderel.www.uHomeHaierGoodAir.widget.LineView;
import com.talderel.www.uHomeHaierGoodAir.widget.MessageDialog;
import com.talderel.www.uHomeHaierGoodAir.widget.TimedProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for its own buttons and as the item listener for the extra-function
 * grid, so onClick tells its sources apart by comparing the view with the stored fields. Most view
 * fields are looked up again on every initViews pass, so they always point at the views of this
 * content layout.
 */
public class ControlDevicesAirMagicCubeActivity extends Activity implements android.widget.AdapterView.OnItemClickListener,View.OnClickListener {

    // Initial user info
    private String mUserId;
    // Initial actionbar
    private ActionBar mActionBar;

    private String mDeviceName;
    /**
     * Kept so onDestroy can unsubscribe the same callback object it registered in initDeviceData;
     * it stays null when device setup never ran.
     */
    private UpDeviceChangeNotificationCallBack notification;
    private String mMAC;
    private String mRoomCode;
    private String mRoomName;
    private String mTemperature;
    private String mHumidity;
    /**
     * Raw PM2.5 reading; initRoomView turns it into one of five colour bands.
     */
    private int mPM;
    private int mPmLevel;

    // room
    private int[] mRoomBg = {R.drawable.con_bg_livingroom,R.drawable.con_bg_bedroom,R.drawable.con_bg_second_bedroom,
            R.drawable.con_bg_bookroom,R.drawable.con_bg_eatroom,R.drawable.con_bg_usersetting
    };
    /**
     * mRoomBg, mControlBg and mRoomIco are parallel arrays indexed by room, 0 to 4 for the named
     * rooms and 5 for any other name, so each must keep six entries in the same order.
     */
    private int[] mControlBg = {R.drawable.con_menu_bg_livingroom,R.drawable.con_menu_bg_bedroom,R.drawable.con_menu_bg_secondbedroom,
            R.drawable.con_menu_bg_bookroom,R.drawable.con_menu_bg_eatroom,R.drawable.con_menu_bg_usersetting
    };
    private int[] mRoomIco = {R.drawable.con_room_kt,R.drawable.con_room_ws,R.drawable.con_room_cw,
            R.drawable.con_room_sf,R.drawable.con_room_ct,R.drawable.con_room_custom
    };
    /**
     * Frame masks for the control area; initControlBarView always applies index 3.
     */
    private int[] mControlframe = {R.drawable.con_menu_bg_mask_blue,R.drawable.con_menu_bg_mask_gray,R.drawable.con_menu_bg_mask_green,
            R.drawable.con_menu_bg_mask_orange,R.drawable.con_menu_bg_mask_purple
    };
    private TextView mRoomNameTextView;
    private ImageView mRoomImageView;
    private TextView temprTextView;
    private TextView humidityTextView;
    private TextView pmTextView;
    private ImageView pmImageView;

    private ImageView mImageViewMode;
    private ImageView mImageViewTemper;
    private ImageView mImageViewWind;

    // control
    private RelativeLayout mDevicesLayout;
    private RelativeLayout mImageViewBar;
    private RelativeLayout mRoomLayout;
    private View mSpaceLayout;

    private ImageView mOnlineView;
    private Button mAlarmBtn;
    private Button mPowerBtn;

    private RelativeLayout mInvisibleLayout;
    private TextView mInvisibleText;

    private ImageView mButtonMode;
    private ImageView mButtonTemperature;
    private TextView mButtonTemperatureTexttextview;
    private ImageView mButtonWind;

    private ImageView mUntouchMode;
    private ImageView mUntouchTemperature;
    private ImageView mUntouchWind;

    private LinearLayout modeView;
    /**
     * Remembers which dropdown (1 mode, 2 humidity, 3 wind) was last built into mControlLayout.
     * Its start value 0 matches no button, so the first tap on any button builds its list.
     */
    private int visFlag = 0;

    ImageView mOtherControlBtn;

    private GridView mOtherControlGirdView;
    private GridView mOtherControlIconGirdView;
    public IconAdapter iconAdapter;
    public OtherAdapter otherAdapter;

    private LinearLayout mControlLayout;

    private ImageView mControlFrameImageView;
    // AIRBUSINESS
    private AirBusinessManager mAirBusinessManager;
    // device
    private DeviceManager mDeviceManager;
    private List<UpDevice> mDeviceList = new ArrayList<UpDevice>();
    private AirMagicCubeDevice mDevice = null;
    /**
     * Set by onClick to 1, 2 or 3 before it is passed to chanceModeView.
     */
    private int mControlType = 0; 
    /**
     * Backing list for IconAdapter: one map per supported extra function, each with "text" and
     * "img" keys.
     */
    private List<Map<String, Object>> data = null;
    /**
     * Index of the last tapped extra-function grid item; onItemClick reads the entry's status and
     * name at this index.
     */
    private int onSelectItem = 0;

    /**
     * Backing list for OtherAdapter, built from the same function map as data, with "name",
     * "status", "text" and "pic" keys.
     */
    private List<Map<String, Object>> datas = null;
    
    /**
     * Single-entry MAC list, because the detail request takes a list.
     */
    private List<String> macList = new ArrayList<String>();
    //温湿度折线图
    private ArrayList<String[]> temprArrayList = new ArrayList<String[]>();
    /**
     * Hourly samples from the first AirMagicDetail in the server response. initWeatherData turns
     * them into chart points.
     */
    private List<AMHourData> airAcHourDatas;
    /**
     * Out/in point pairs for the temperature (list), humidity (slist) and PM2.5 (plist) charts.
     * initWeatherData appends to them and nothing here clears them.
     */
    private List<ChartPoint> listOut = new ArrayList<ChartPoint>();
    private List<ChartPoint> listIn = new ArrayList<ChartPoint>();
    private List<ChartPoint> slistOut = new ArrayList<ChartPoint>();
    private List<ChartPoint> slistIn = new ArrayList<ChartPoint>();
    private List<ChartPoint> plistOut = new ArrayList<ChartPoint>();
    private List<ChartPoint> plistIn = new ArrayList<ChartPoint>();
    private ProgressBar mPurProgressBar,mHumProgressBar,mDehProgressBar;
    private TextView mPurTextView,mHumTextView,mDehTextView;
    private TextView mPurTotalTextView,mHumTotalTextView,mDehTotalTextView;
    private LineView temprLineView,shiduLineView,pmLineView;
    private LinearLayout lineChatLayout,lineChatLayout2,lineChatLayout3;

    /**
     * Full detail list from the server; only its first entry is read.
     */
    private List<AirMagicDetail> airDetails;//从服务器获取的基本数据
    /**
     * Taken from the newest alarm in getAlarmList and passed to MessageCenterActivity when the
     * alarm button is tapped. They stay null until an ALARM state has been shown.
     */
    private String alarmCode,alarmName,alarmDesc,alarmTime;

    private int purifytime = 0,humidytime = 0,dehumidytime = 0;//表示累积用时
    /**
     * Fixed lifetimes for purify, humidify and dehumidify. initLifeData divides the remaining time
     * by these, so they must stay above zero.
     */
    private int purifyTotaltime = 2000,humidyTotaltime = 1000,dehumidyTotaltime = 1000;//表示总共用时
    private int purifyRemaintime = 0,humidyRemaintime = 0,dehumidyRemaintime = 0;//表示剩余用时

    /**
     * HUD for the command in flight. Each new command replaces the reference, so dismissDialog
     * closes only the most recent one.
     */
    private TimedProgressHUD mProgressDialog;

    /**
     * Replaced in getAlarmList by the device's current alarm list, which may be null.
     */
    List<AirDeviceAlarmInfo> alarmList = new ArrayList<AirDeviceAlarmInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_devices_air_magic_cube);

        // Only a logged-in session has a device manager to read from; otherwise the screen closes
        // at once.
        if (((AirDeviceApplication) getApplication()).isLogin()) {
            mDeviceManager = getDeviceManager();
            mAirBusinessManager = getAirbusinessManager();
            mDeviceList = mDeviceManager.getDeviceList();
            System.out.println("&&&&&&&&&&& mDeviceList.size  "+mDeviceList.size());
            // The MAC extra picks the device and is reused for the lifetime request and the
            // information screen.
            mMAC = getIntent().getStringExtra("MAC");
            UpDevice mTempDevice = mDeviceManager.getDevice(mMAC);
                // Any device that is missing or of another type ends the activity. onResume then
                // sees mDevice still null and returns early.
                if (mTempDevice instanceof AirMagicCubeDevice) {
                    // Binds the chart and progress-bar views before any request starts. The charts
                    // show their no-data hint while the point lists are empty, and the lifetime
                    // callback can rely on the progress fields.
                    initWeatherView();
                    initLifeView();
                    // Must run before the next line, because it is what assigns mDevice.
                    initDeviceData(mTempDevice, mMAC);
                    // Asks the device for fresh attributes. Once they arrive, the change
                    // notification rebuilds the screen.
                    mDevice.queryDeviceAttributes();
                    // initBaseData fills the temperature, humidity and PM fields that initRoomView
                    // (inside initViews) prints, so it must come first.
                    initBaseData();
                    initViews();
                }else{
                    finish();
                }
        } else {
            finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mDevice == null) {
            return;
        }
        // Rebuilds the custom action bar on every resume, so the title picks up any name or room
        // change made on the information screen.
        initActionBar();
        // This needs mDevice to be set. When onCreate skips device setup it finishes the activity,
        // and this returns above.
        initRoomView(mDevice.getClassInfo().getName());
    }


    /**
     * Casts and stores the device, registers a callback that rebuilds the whole UI on every change
     * or alarm, and starts the server requests for this MAC. The notification is subscribed on
     * mDevice, so a device of another type would fail there after finish().
     */
    private void initDeviceData(UpDevice device, String mac) {
        if (device instanceof AirMagicCubeDevice) {
            AirMagicCubeDevice temp = (AirMagicCubeDevice) device;
            mDevice = temp;
            System.out.println("是空调设备！");
        } else {
            finish();
            System.out.println("不是空调设备！");
        }
        // Both events take the same path: close any pending HUD, reread the device fields, rebuild
        // the views, then rebuild the title. A command's result therefore shows up through this
        // refresh rather than through the command callback.
        notification = new UpDeviceChangeNotificationCallBack() {

            @Override
            public void onDeviceChange(UpDevice changedDevice) {
                dismissDialog();
                initBaseData();
                initViews();
                initActionBar();
            }

			@Override
			public void onDeviceAlarm(List<UpSdkDeviceAlarm> alarms,
					UpDevice alarmDevice) {
                dismissDialog();
                initBaseData();
                initViews();
                initActionBar();				
			}
            
        };
        // Stays subscribed until onDestroy removes the same callback.
        mDevice.subscribeDeviceChangeNotification(notification);
        // Appended on each call, so the list holds one MAC only when initDeviceData runs once, as
        // it does from onCreate.
        macList.add(mac);
        initWeather(macList);
    }
    /**
     * Fires two independent asynchronous requests whose callbacks update separate parts of the
     * screen. Failures in either one are ignored, which leaves the empty charts or the default
     * lifetime bars in place.
     */
    private void initWeather(final List<String> mlist){
        mAirBusinessManager.getAirMagicDetailData(getApplicationContext(),mlist,new IUiCallback<AMDetailDataResult>(){

            @Override
            public void onSuccess(AMDetailDataResult result) {
                // Charts are rebuilt only when the response has at least one detail entry and that
                // entry is non-null.
                if (result.getAirDetails() != null && result.getAirDetails().size() != 0) {
                    airDetails = result.getAirDetails();
                    if (airDetails.get(0) != null) {
                        //获取24小时温度，湿度，PM2.5数据
                        airAcHourDatas = airDetails.get(0).getHourDatas();
                        // Data first, then view: initWeatherView hands the freshly filled point
                        // lists to new LineView instances.
                        initWeatherData();
                        initWeatherView();
                    }
                }
            }

            @Override
            public void onFailure(BaseException error) {

            }
        });
        // Accumulated usage per function. A field that is empty or contains "null" keeps the
        // previous value, which is 0 at start.
        mAirBusinessManager.getAMFilterEelmentLifeTime(getApplicationContext(), mMAC, new IUiCallback<AirMagicFilterEelmentLifeTimeResult>(){
            @Override
            public void onSuccess(AirMagicFilterEelmentLifeTimeResult result) {
                // Any other text goes to Integer.parseInt, so the server must send plain integers
                // such as "500", not "500.5".
                if (TextUtils.isEmpty(result.getPurifytime()) || result.getPurifytime().contains("null")) {
                    //空气净化器累计使用时长
                }else{
                    purifytime = Integer.parseInt(result.getPurifytime());
                }

                if (TextUtils.isEmpty(result.getHumidytime()) || result.getHumidytime().contains("null")) {
                    //加湿累计使用时长
                }else{
                    humidytime = Integer.parseInt(result.getHumidytime());
                }

                if (TextUtils.isEmpty(result.getDehumidytime()) || result.getDehumidytime().contains("null")) {
                    //除湿累计使用时长
                }else{
                    dehumidytime = Integer.parseInt(result.getDehumidytime());
                }
                // initLifeView rebinds the progress bars and labels that initLifeData writes into.
                initLifeView();
                initLifeData();
            }

            @Override
            public void onFailure(BaseException error) {

            }
        });
    }
    /**
     * 读取基础属性
     */
    private void initBaseData(){
        // 获取设备信息
        mDeviceName = mDevice.getCloudDevice().getName();
        mDevice.getPowerSwitch();
        mRoomCode = mDevice.getClassInfo().getId();
        mRoomName = mDevice.getClassInfo().getName();

        // Concatenation with an empty string turns the numeric readings into text for the room
        // bar.
        mTemperature = ""+mDevice.getIndoorTemperature();
        mHumidity = ""+mDevice.getIndoorHumidity();

        mPM = mDevice.getPM25Value();
        mPmLevel = mDevice.getPM25Level();

    }
    /**
     * 设备页摆设视图
     */
    private void initViews(){
        // Order matters here. initControlBarView sets modeView, mSpaceLayout, mImageViewBar and
        // the three buttons, and initOtherControlView sets the grid fields. initOpenAlarm uses all
        // of them, so it has to run last.
        initRoomView(mRoomName);
        initControlBarView(mDevice.getMode(),mDevice.getHumidity(),mDevice.getWind());
        initControlListBar();
        initOtherControlView();
        //初始化电源，告警菜单展示
        initOpenAlarm();
    }

    /**
     * Shows or hides the disabled-overlay, online icon, power and alarm buttons according to the
     * device status. In blocked states it also makes the controls unclickable and collapses every
     * open menu.
     */
    private void initOpenAlarm(){
        mInvisibleLayout = (RelativeLayout) findViewById(R.id.frame_control_invisible);
        mInvisibleText = (TextView) findViewById(R.id.frame_control_invisible_reason_text);
        mPowerBtn = (Button) findViewById(R.id.control_btn_power);
        mOnlineView = (ImageView) findViewById(R.id.control_btn_online);
        mAlarmBtn = (Button) findViewById(R.id.control_btn_alarm);
        // A status outside these four cases leaves the views as the previous pass set them.
        switch (mDevice.getDeviceStatus()){
            case STANDBY:
                mInvisibleLayout.setVisibility(View.VISIBLE);
                mInvisibleText.setText(R.string.control_devices_warning_text_3);
                mOnlineView.setVisibility(View.INVISIBLE);
                mPowerBtn.setVisibility(View.VISIBLE);
                mAlarmBtn.setVisibility(View.INVISIBLE);
                // setOnClickListener makes a view clickable again. These calls hold only because
                // initControlBarView and initOtherControlView attached their listeners earlier in
                // the same initViews pass, and the next pass restores clickability the same way.
                mButtonMode.setClickable(false);
                mButtonTemperature.setClickable(false);
                mButtonWind.setClickable(false);
                mOtherControlBtn.setClickable(false);
                mOtherControlGirdView.setVisibility(View.GONE);
                mOtherControlIconGirdView.setVisibility(View.VISIBLE);
                mOtherControlBtn.setBackgroundResource(R.drawable.con_arrow_down);
                modeView.setVisibility(View.GONE);
                mSpaceLayout.setVisibility(View.VISIBLE);
                mImageViewBar.setVisibility(View.GONE);
                // The power icon follows the switch state. Any value other than ON or OFF keeps
                // the previous background.
                if(mDevice.getPowerSwitch().equals(DeviceSwitchEnum.ON)){
                    mPowerBtn.setBackgroundResource(R.drawable.con_btn_poweron);
                }else if(mDevice.getPowerSwitch().equals(DeviceSwitchEnum.OFF)){
                    mPowerBtn.setBackgroundResource(R.drawable.con_btn_poweroff);
                }
                mPowerBtn.setOnClickListener(this);
                break;
            // Offline shows the online icon instead of a power button, so the device cannot be
            // switched from here.
            case OFFLINE:
                mInvisibleLayout.setVisibility(View.VISIBLE);
                mInvisibleText.setText(R.string.control_devices_warning_text_2);
                mOnlineView.setVisibility(View.VISIBLE);
                mPowerBtn.setVisibility(View.INVISIBLE);
                mAlarmBtn.setVisibility(View.INVISIBLE);
                mButtonMode.setClickable(false);
                mButtonTemperature.setClickable(false);
                mButtonWind.setClickable(false);
                mOtherControlBtn.setClickable(false);
                mOtherControlGirdView.setVisibility(View.GONE);
                mOtherControlIconGirdView.setVisibility(View.VISIBLE);
                mOtherControlBtn.setBackgroundResource(R.drawable.con_arrow_down);
                modeView.setVisibility(View.GONE);
                mSpaceLayout.setVisibility(View.VISIBLE);
                mImageViewBar.setVisibility(View.GONE);
                break;
            // The alarm button is shown here, and getAlarmList then decides its picture and click
            // behaviour from the newest alarm code.
            case ALARM:
                mInvisibleLayout.setVisibility(View.INVISIBLE);
                mOnlineView.setVisibility(View.INVISIBLE);
                mPowerBtn.setVisibility(View.VISIBLE);
                mAlarmBtn.setVisibility(View.VISIBLE);
                getAlarmList();
                if(mDevice.getPowerSwitch().equals(DeviceSwitchEnum.ON)){
                    mPowerBtn.setBackgroundResource(R.drawable.con_btn_poweron);
                }else if(mDevice.getPowerSwitch().equals(DeviceSwitchEnum.OFF)){
                    // An alarming device that is switched off gets the same overlay and locked
                    // controls as STANDBY.
                    mPowerBtn.setBackgroundResource(R.drawable.con_btn_poweroff);
                    mInvisibleLayout.setVisibility(View.VISIBLE);
                    mInvisibleText.setText(R.string.control_devices_warning_text_3);
                    mButtonMode.setClickable(false);
                    mButtonTemperature.setClickable(false);
                    mButtonWind.setClickable(false);
                    mOtherControlBtn.setClickable(false);
                    mOtherControlGirdView.setVisibility(View.GONE);
                    mOtherControlIconGirdView.setVisibility(View.VISIBLE);
                    mOtherControlBtn.setBackgroundResource(R.drawable.con_arrow_down);
                    modeView.setVisibility(View.GONE);
                    mSpaceLayout.setVisibility(View.VISIBLE);
                    mImageViewBar.setVisibility(View.GONE);
                }
                mPowerBtn.setOnClickListener(this);
                break;
            // Running leaves the controls enabled and shows only the power button.
            case RUNNING:
                mInvisibleLayout.setVisibility(View.INVISIBLE);
                mOnlineView.setVisibility(View.INVISIBLE);
                mPowerBtn.setVisibility(View.VISIBLE);
                mAlarmBtn.setVisibility(View.INVISIBLE);
                if(mDevice.getPowerSwitch().equals(DeviceSwitchEnum.ON)){
                    mPowerBtn.setBackgroundResource(R.drawable.con_btn_poweron);
                }else if(mDevice.getPowerSwitch().equals(DeviceSwitchEnum.OFF)){
                    mPowerBtn.setBackgroundResource(R.drawable.con_btn_poweroff);
                }
                mPowerBtn.setOnClickListener(this);
                break;
        }
    }

    /**
     * Reads the device's alarm list and styles the alarm button after its last entry. An empty or
     * null list leaves the button and the alarm fields unchanged.
     */
    private void getAlarmList(){
        alarmList = mDevice.getAirDeviceAlarmList();
        if(alarmList != null && alarmList.size() > 0) {
            // The last element is taken as the current alarm.
            alarmCode = alarmList.get(alarmList.size()-1).getAlarmCode();
            alarmName = alarmList.get(alarmList.size()-1).getAlarmName();
            alarmDesc = alarmList.get(alarmList.size()-1).getAlarmDesc();
            alarmTime = alarmList.get(alarmList.size()-1).getAlarmTime();
            //设置报警按钮背景
            switch (alarmCode) {
                // Two codes get their own warning pictures, one code hides the button and clears
                // its listener, and every other code shows the generic warning picture. Passing 0
                // to setVisibility equals View.VISIBLE.
                case "521006":
                    mAlarmBtn.setBackgroundResource(R.drawable.con_bg_warning_02);
                    mAlarmBtn.setVisibility(0);
                    mAlarmBtn.setOnClickListener(this);
                    break;
                case "521007":
                    mAlarmBtn.setBackgroundResource(R.drawable.con_bg_warning_03);
                    mAlarmBtn.setVisibility(0);
                    mAlarmBtn.setOnClickListener(this);
                    break;
                case "521000":
                    mAlarmBtn.setVisibility(View.INVISIBLE);
                    mAlarmBtn.setOnClickListener(null);
                    break;
                default:
                    mAlarmBtn.setBackgroundResource(R.drawable.con_warning_full);
                    mAlarmBtn.setVisibility(0);
                    mAlarmBtn.setOnClickListener(this);
                    break;
            }
        }

    }

    /**
     * 初始化房间状态栏
     */
    private void initRoomView(String roomName){
        // Fills the room bar with the room's backgrounds, icon and the current readings. roomName
        // must be non-null, since a switch on a null String throws NullPointerException.
        mRoomLayout = (RelativeLayout) findViewById(R.id.room_state_bar);
        mDevicesLayout = (RelativeLayout) findViewById(R.id.device_control_bar);

        mRoomNameTextView = (TextView) findViewById(R.id.frame_state_room_text);
        mRoomImageView = (ImageView) findViewById(R.id.frame_state_room_pic);

        mRoomNameTextView.setText(roomName);
        // The five labels are the Chinese names for living room, master bedroom, second bedroom,
        // study and dining room. They map to indices 0 to 4 of the parallel room arrays.
        switch (roomName) {
            case "客厅":
                mRoomLayout.setBackgroundResource(mRoomBg[0]);
                mDevicesLayout.setBackgroundResource(mControlBg[0]);
                mRoomImageView.setBackgroundResource(mRoomIco[0]);
                break;
            case "主卧":
                mRoomLayout.setBackgroundResource(mRoomBg[1]);
                mDevicesLayout.setBackgroundResource(mControlBg[1]);
                mRoomImageView.setBackgroundResource(mRoomIco[1]);
                break;
            case "次卧":
                mRoomLayout.setBackgroundResource(mRoomBg[2]);
                mDevicesLayout.setBackgroundResource(mControlBg[2]);
                mRoomImageView.setBackgroundResource(mRoomIco[2]);
                break;
            case "书房":
                mRoomLayout.setBackgroundResource(mRoomBg[3]);
                mDevicesLayout.setBackgroundResource(mControlBg[3]);
                mRoomImageView.setBackgroundResource(mRoomIco[3]);
                break;
            case "餐厅":
                mRoomLayout.setBackgroundResource(mRoomBg[4]);
                mDevicesLayout.setBackgroundResource(mControlBg[4]);
                mRoomImageView.setBackgroundResource(mRoomIco[4]);
                break;
            // Any custom room name uses index 5 of each array.
            default:
                mRoomLayout.setBackgroundResource(mRoomBg[5]);
                mDevicesLayout.setBackgroundResource(mControlBg[5]);
                mRoomImageView.setBackgroundResource(mRoomIco[5]);
                break;
        }
        temprTextView = (TextView) findViewById(R.id.frame_state_heat_text);
        humidityTextView = (TextView) findViewById(R.id.frame_state_humidity_text);
        pmTextView = (TextView) findViewById(R.id.frame_state_pm_text);
        pmImageView = (ImageView) findViewById(R.id.frame_state_pm_pic);

        // The readings come from the last initBaseData call, so onResume shows the values read at
        // the last refresh.
        temprTextView.setText(mTemperature+"°C");
        humidityTextView.setText(mHumidity+"%");
        pmTextView.setText(mPM + "");

        // PM bands: 0–35 green, 36–90 yellow, 91–199 a second yellow, 200–299 orange, and 300 or
        // more a second orange. For example, mPM = 120 falls in the third band. A negative value
        // keeps the previous background.
        if (mPM >= 0 && mPM <=35) {
            pmImageView.setBackgroundResource(R.drawable.con_pm_bg_green);
        }else if (mPM >= 36 && mPM <= 90) {
            pmImageView.setBackgroundResource(R.drawable.con_pm_bg_yellow);
        }else if (mPM >= 91 && mPM <= 199) {
            pmImageView.setBackgroundResource(R.drawable.con_pm_bg_yellow2);
        }else if (mPM >= 200 && mPM <= 299) {
            pmImageView.setBackgroundResource(R.drawable.con_pm_bgorange);
        }else if (mPM >= 300 ) {
            pmImageView.setBackgroundResource(R.drawable.con_pm_bgorange2);
        }
    }


    /**
     * 根据设备的支持情况，显示设备相关的操作按钮
     */
    private void initControlBarView(AMCModeEnum mMode,AMCHumidityEnum mHumid,AMCWindEnum mWind){
        // Sets the three main control buttons from the current mode, humidity and wind. A button
        // with no supported values gets no listener and an overlay on top.
        mButtonMode = (ImageView) findViewById(R.id.frame_control1);
        mUntouchMode = (ImageView) findViewById(R.id.frame_uncontrol1);
        mButtonMode.setImageResource(getModePic(mMode));
        // An empty supported-mode list disables the mode button.
        if(mDevice.getSupportedMode().size() > 0 ){
            mButtonMode.setOnClickListener(this);
            mUntouchMode.setVisibility(View.INVISIBLE);
        }else{
            mButtonMode.setOnClickListener(null);
            mUntouchMode.setVisibility(View.VISIBLE);
        }

        // Characters 9 and 10 of the humidity constant's name decide its display: "CO" and "AU"
        // get icons, anything else is shown as text. Every constant name must be at least 11
        // characters long, or substring throws.
        String tempHumidity = mHumid.name().substring(9,11);
        mButtonTemperature = (ImageView) findViewById(R.id.frame_control2);
        mUntouchTemperature = (ImageView) findViewById(R.id.frame_uncontrol2);
        // The "CO" icon depends on the current mode. Modes not listed keep the button's previous
        // image.
        if ("CO".equals(tempHumidity)) {
            switch (mMode) {
                case DEHUMIDIFY://减湿
                    mButtonTemperature.setImageResource(R.drawable.con_icon_cube_clothes_black_pre);
                    break;
                case HUMIDIFY://加湿
                    mButtonTemperature.setImageResource(R.drawable.con_icon_cube_continuous_black_pre);
                    break;
                case PURIFY_HUMIDIFY://净化加湿
                    mButtonTemperature.setImageResource(R.drawable.con_icon_cube_continuous_black_pre);
                    break;
                case PURIFY_DEHUMIDIFY://净化减湿
                    mButtonTemperature.setImageResource(R.drawable.con_icon_cube_clothes_black_pre);
                    break;
            }
            mButtonTemperatureTexttextview = (TextView) findViewById(R.id.frame_control2_text);
            mButtonTemperatureTexttextview.setText("");
        }else if ("AU".equals(tempHumidity)) {
            mButtonTemperature.setImageResource(R.drawable.con_icon_cube_auto_black_pre);
            mButtonTemperatureTexttextview = (TextView) findViewById(R.id.frame_control2_text);
            mButtonTemperatureTexttextview.setText("");
        }else{
            // Any other pair is shown as the humidity value text next to a generic humidity icon.
            mButtonTemperature.setImageResource(R.drawable.con_icon_air_humidity_black_pre);
            mButtonTemperatureTexttextview = (TextView) findViewById(R.id.frame_control2_text);
            mButtonTemperatureTexttextview.setText(tempHumidity);
        }
        // Same rule as the mode button, applied to the supported humidity list.
        if(mDevice.getSupportedHumidity().size() > 0 ){
            mButtonTemperature.setOnClickListener(this);
            mUntouchTemperature.setVisibility(View.INVISIBLE);
        }else{
            mButtonTemperature.setOnClickListener(null);
            mUntouchTemperature.setVisibility(View.VISIBLE);
        }

        mButtonWind = (ImageView) findViewById(R.id.frame_control3);
        mUntouchWind = (ImageView) findViewById(R.id.frame_uncontrol3);
        mButtonWind.setImageResource(getWindPic(mWind));
        if(mDevice.getSupportedWind().size() > 0 ){
            mButtonWind.setOnClickListener(this);
            mUntouchWind.setVisibility(View.INVISIBLE);
        }else{
            mButtonWind.setOnClickListener(null);
            mUntouchWind.setVisibility(View.VISIBLE);
        }
        // The three header images are the indicator arrows that onClick toggles to point at the
        // open dropdown.
        mImageViewMode = (ImageView) findViewById(R.id.frame_control_mode_bar_head1);
        mImageViewTemper = (ImageView) findViewById(R.id.frame_control_mode_bar_head2);
        mImageViewWind = (ImageView) findViewById(R.id.frame_control_mode_bar_head3);
        modeView = (LinearLayout)findViewById(R.id.frame_control_mode_bar);
        mSpaceLayout = findViewById(R.id.frame_space_line1);
        mImageViewBar = (RelativeLayout)findViewById(R.id.frame_control_mode_head_bar);
        mControlFrameImageView = (ImageView)findViewById(R.id.device_control_frame);
        // The frame mask is fixed to the fourth entry whatever the room.
        mControlFrameImageView.setBackgroundResource(mControlframe[3]);
    }


    /**
     * 模式、湿度、风速的菜单
     */
    private void initControlListBar(){
        // Only binds the container. chanceModeView fills it with mode, humidity or wind buttons on
        // demand.
        mControlLayout = (LinearLayout)findViewById(R.id.horizontal_lay8);
    }


    /**
     * Binds the expand arrow and both extra-function grids. The backing lists are built before
     * their adapters are created, because getCount reads them directly.
     */
    private void initOtherControlView(){
        mOtherControlBtn = (ImageView) findViewById(R.id.frame_other_control_vbtn);
        mOtherControlBtn.setOnClickListener(this);

        mOtherControlIconGirdView = (GridView) findViewById(R.id.frame_other_control_icons);
        // Rebuilt on every initViews, so the grids follow the latest ON/OFF status after each
        // device notification.
        data = getData();
        iconAdapter = new IconAdapter(this);
        mOtherControlIconGirdView.setAdapter(iconAdapter);

        mOtherControlGirdView = (GridView) findViewById(R.id.frame_other_control_btn_grid);
        mOtherControlGirdView.setOnItemClickListener(this);
        datas = getDatas();
        otherAdapter = new OtherAdapter(this);
        mOtherControlGirdView.setAdapter(otherAdapter);
    }

    /**
     * Turns each hourly sample into up to six chart points. The point position comes from the hour
     * field, and a field that is empty or contains "null" is simply left out of its series.
     */
    private void initWeatherData() {
        if (airAcHourDatas != null && airAcHourDatas.size() > 0 ) {
            for (int i = 0;i < airAcHourDatas.size();i++) {//temperature information
                try {
                    // Only the last two digits of the hour field are kept. A value ending in 07
                    // becomes position 7.
                    int temp = Integer.parseInt(airAcHourDatas.get(i).getDateH())%100;
                    if (TextUtils.isEmpty(airAcHourDatas.get(i).getOutDoorTemp()) || airAcHourDatas.get(i).getOutDoorTemp().contains("null")) {
                        //室外温度
                    }else {
                        ChartPoint tempOut = new ChartPoint();
                        tempOut.setPosition(temp);
                        // Values are parsed as float and truncated, so "23.8" becomes 23.
                        tempOut.setValue((int) Float.parseFloat(airAcHourDatas.get(i).getOutDoorTemp()));
                        listOut.add(tempOut);
                    }

                    if (TextUtils.isEmpty(airAcHourDatas.get(i).getInDoorTemp()) || airAcHourDatas.get(i).getInDoorTemp().contains("null")) {
                        //室内温度
                    }else {
                        ChartPoint tempIn = new ChartPoint();
                        tempIn.setPosition(temp);
                        tempIn.setValue((int) Float.parseFloat(airAcHourDatas.get(i).getInDoorTemp()));
                        listIn.add(tempIn);
                    }
                    if (TextUtils.isEmpty(airAcHourDatas.get(i).getOutDoorHum()) || airAcHourDatas.get(i).getOutDoorHum().contains("null")) {
                        //室外湿度
                    }else {
                        ChartPoint stempOut = new ChartPoint();
                        stempOut.setPosition(temp);
                        stempOut.setValue((int) Float.parseFloat(airAcHourDatas.get(i).getOutDoorHum()));
                        slistOut.add(stempOut);
                    }

                    if (TextUtils.isEmpty(airAcHourDatas.get(i).getInDoorHum()) || airAcHourDatas.get(i).getInDoorHum().contains("null")) {
                        //室内湿度
                    }else {
                        ChartPoint stempIn = new ChartPoint();
                        stempIn.setPosition(temp);
                        stempIn.setValue((int) Float.parseFloat(airAcHourDatas.get(i).getInDoorHum()));
                        slistIn.add(stempIn);
                    }
                    if (TextUtils.isEmpty(airAcHourDatas.get(i).getOutDoorPm25()) || airAcHourDatas.get(i).getOutDoorPm25().contains("null")) {
                        //室外PM25
                    }else {
                        ChartPoint ptempOut = new ChartPoint();
                        ptempOut.setPosition(temp);
                        ptempOut.setValue((int) Float.parseFloat(airAcHourDatas.get(i).getOutDoorPm25()));
                        plistOut.add(ptempOut);
                    }

                    if (TextUtils.isEmpty(airAcHourDatas.get(i).getInDoorPm25()) || airAcHourDatas.get(i).getInDoorPm25().contains("null")) {
                        //室内PM25
                    }else {
                        ChartPoint ptempIn = new ChartPoint();
                        ptempIn.setPosition(temp);
                        ptempIn.setValue((int) Float.parseFloat(airAcHourDatas.get(i).getInDoorPm25()));
                        plistIn.add(ptempIn);
                    }
                }catch (Exception e) {
                    // A parse error ends the work for that sample only. Points already added for
                    // it stay, and the loop moves on to the next hour.
                    Log.e("ControlDevicesAirMagicCubeActivity","温度,湿度,PM25数值异常");
                }
            }
        }
    }

    /**
     * Creates three new LineView charts (temperature, humidity, PM2.5) from the current point
     * lists and swaps each one into its container. Calling it again replaces the old chart instead
     * of stacking a second one.
     */
    private void initWeatherView(){
        lineChatLayout = (LinearLayout)findViewById(R.id.linear_chart1);
        temprLineView = new LineView(getApplicationContext());
        temprLineView.setLineData(listOut, listIn);                //设置折线数据
        temprLineView.setUnitY(getString(R.string.chart_unit_temp));    //设置单位
        temprLineView.setLegent(getString(R.string.chart_temp_out), getString(R.string.chart_temp_in));        //设置图例文字
        temprLineView.setPointImg(R.drawable.con_point_yellow,R.drawable.con_point_blue);    //设置顶点图片
        temprLineView.setNoDataHint(getString(R.string.chart_temp_nodata));
        // Removes the chart from the previous call before adding the new one.
        lineChatLayout.removeAllViews();
        lineChatLayout.addView(temprLineView);

        lineChatLayout2 = (LinearLayout)findViewById(R.id.linear_chart3);
        shiduLineView =new LineView(getApplicationContext());
        shiduLineView.setLineData(slistOut, slistIn);                //设置折线数据
        shiduLineView.setUnitY(getString(R.string.chart_unit_humd));    //设置单位
        shiduLineView.setLegent(getString(R.string.chart_temp_out),getString(R.string.chart_temp_in));       //设置图例文字
        shiduLineView.setPointImg(R.drawable.con_point_yellow,R.drawable.con_point_blue);    //设置顶点图片
        shiduLineView.setNoDataHint(getString(R.string.chart_temp_nodata));
        lineChatLayout2.removeAllViews();
        lineChatLayout2.addView(shiduLineView);

        lineChatLayout3 = (LinearLayout)findViewById(R.id.linear_chart2);
        pmLineView =new LineView(getApplicationContext());
        pmLineView.setLineData(plistOut, plistIn);                //设置折线数据
        pmLineView.setUnitY(getString(R.string.chart_unit_pm25));    //设置单位
        pmLineView.setLegent(getString(R.string.chart_temp_out),getString(R.string.chart_temp_in));       //设置图例文字
        pmLineView.setPointImg(R.drawable.con_point_yellow,R.drawable.con_point_blue);    //设置顶点图片
        pmLineView.setNoDataHint(getString(R.string.chart_temp_nodata));
        lineChatLayout3.removeAllViews();
        lineChatLayout3.addView(pmLineView);
    }

    /**
     * Computes the remaining life for each function, clamped at 0, then colours and fills the bars
     * and writes the remaining and total labels.
     */
    private void initLifeData(){
        purifyRemaintime = purifyTotaltime - purifytime; //剩余使用时间
        if (purifyRemaintime <= 0) {
            purifyRemaintime = 0;
        }
        // Remaining time as a fraction of the total. For example, purifytime 500 gives 1500 / 2000
        // = 0.75, and the bar is set to 75. Usage above the total clamps the remainder to 0, which
        // gives 0.
        float temp1 = (purifyRemaintime+0.0f)/(purifyTotaltime+0.0f);

        humidyRemaintime = humidyTotaltime - humidytime;
        if (humidyRemaintime <= 0) {
            humidyRemaintime = 0;
        }
        float temp2 = (humidyRemaintime+0.0f)/(humidyTotaltime+0.0f);

        dehumidyRemaintime = dehumidyTotaltime - dehumidytime;
        if (dehumidyRemaintime <= 0) {
            dehumidyRemaintime = 0;
        }
        float temp3 = (dehumidyRemaintime+0.0f)/(dehumidyTotaltime+0.0f);

        Resources resources = getApplicationContext().getResources();
        Drawable drawable1,drawable2;
        // At 0.2 or more a bar gets the barcolor1 drawable, below that barcolor2. All three blocks
        // set the colour of all three labels, so the last block (dehumidify) decides the colour
        // every label ends with.
        if(temp1 >= 0.2){
            drawable1 = resources.getDrawable(R.drawable.barcolor1);//取得drawable
            mPurProgressBar.setProgressDrawable(drawable1);
            mPurTextView.setTextColor(Color.parseColor("#33c760"));
            mHumTextView.setTextColor(Color.parseColor("#33c760"));
            mDehTextView.setTextColor(Color.parseColor("#33c760"));
        }else{
            drawable2 = resources.getDrawable(R.drawable.barcolor2);//取得drawable
            mPurProgressBar.setProgressDrawable(drawable2);
            mPurTextView.setTextColor(Color.parseColor("#fb5c5c"));
            mHumTextView.setTextColor(Color.parseColor("#fb5c5c"));
            mDehTextView.setTextColor(Color.parseColor("#fb5c5c"));
        }

        if(temp2 >= 0.2){
            drawable1 = resources.getDrawable(R.drawable.barcolor1);//取得drawable
            mHumProgressBar.setProgressDrawable(drawable1);
            mPurTextView.setTextColor(Color.parseColor("#33c760"));
            mHumTextView.setTextColor(Color.parseColor("#33c760"));
            mDehTextView.setTextColor(Color.parseColor("#33c760"));
        }else{
            drawable2 = resources.getDrawable(R.drawable.barcolor2);//取得drawable
            mHumProgressBar.setProgressDrawable(drawable2);
            mPurTextView.setTextColor(Color.parseColor("#fb5c5c"));
            mHumTextView.setTextColor(Color.parseColor("#fb5c5c"));
            mDehTextView.setTextColor(Color.parseColor("#fb5c5c"));
        }

        if(temp3 >= 0.2){
            drawable1 = resources.getDrawable(R.drawable.barcolor1);//取得drawable
            mDehProgressBar.setProgressDrawable(drawable1);
            mPurTextView.setTextColor(Color.parseColor("#33c760"));
            mHumTextView.setTextColor(Color.parseColor("#33c760"));
            mDehTextView.setTextColor(Color.parseColor("#33c760"));
        }else{
            drawable2 = resources.getDrawable(R.drawable.barcolor2);//取得drawable
            mDehProgressBar.setProgressDrawable(drawable2);
            mPurTextView.setTextColor(Color.parseColor("#fb5c5c"));
            mHumTextView.setTextColor(Color.parseColor("#fb5c5c"));
            mDehTextView.setTextColor(Color.parseColor("#fb5c5c"));
        }
        // The fraction is scaled to 0–100. For example, 0.15 becomes 15.
        mPurProgressBar.setProgress((int)(temp1*100));
        mHumProgressBar.setProgress((int)(temp2*100));
        mDehProgressBar.setProgress((int)(temp3*100));

        // Each label is a resource prefix, the number, then a resource suffix.
        mPurTextView.setText(getString(R.string.progressBar_title_text1)+purifyRemaintime+getString(R.string.progressBar_title_text2));
        mHumTextView.setText(getString(R.string.progressBar_title_text1)+humidyRemaintime+getString(R.string.progressBar_title_text2));
        mDehTextView.setText(getString(R.string.progressBar_title_text1)+dehumidyRemaintime+getString(R.string.progressBar_title_text2));
        mPurTotalTextView.setText(getString(R.string.progressBar_title_text3)+purifyTotaltime+getString(R.string.progressBar_title_text2));
        mHumTotalTextView.setText(getString(R.string.progressBar_title_text3)+humidyTotaltime+getString(R.string.progressBar_title_text2));
        mDehTotalTextView.setText(getString(R.string.progressBar_title_text3)+dehumidyTotaltime+getString(R.string.progressBar_title_text2));
    }

    /**
     * Binds the three progress bars and their six labels. It must run before initLifeData.
     */
    private void initLifeView(){
        mPurProgressBar = (ProgressBar) findViewById(R.id.mprogressBar1);
        mHumProgressBar = (ProgressBar) findViewById(R.id.mprogressBar2);
        mDehProgressBar = (ProgressBar) findViewById(R.id.mprogressBar3);
        mPurTextView = (TextView)findViewById(R.id.mprogressBar1_title1);
        mHumTextView = (TextView)findViewById(R.id.mprogressBar2_title1);
        mDehTextView = (TextView)findViewById(R.id.mprogressBar3_title1);
        mPurTotalTextView = (TextView)findViewById(R.id.mprogressBar1_title2);
        mHumTotalTextView = (TextView)findViewById(R.id.mprogressBar2_title2);
        mDehTotalTextView = (TextView)findViewById(R.id.mprogressBar3_title2);
    }

    private void changeFramePic(){

    }
    /**
     * 初始化控制标题
     */
    private void initActionBar(){
        // Set up the action bar.
        mActionBar = getActionBar();
        // Hides the standard title and home icon and shows only the custom view built below.
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setHomeButtonEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh custom view is inflated on every call and replaces the previous one in
        // setCustomView.
        View v = inflator.inflate(R.layout.actionbar_layout, null);
        TextView title = (TextView) v.findViewById(R.id.action_title);
        // Title format is "device name-room name".
        title.setText(mDevice.getCloudDevice().getName()+"-"+ mDevice.getClassInfo().getName());
        ImageButton back = (ImageButton) v.findViewById(R.id.left_icon);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ImageButton right = (ImageButton) v.findViewById(R.id.right_icon);
        right.setImageResource(R.drawable.usercenter_icon_setting);
        right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The information screen receives the MAC under the key "deviceMac".
                Intent intent = new Intent(ControlDevicesAirMagicCubeActivity.this, ControlDevicesInformationActivity.class);
                intent.putExtra("deviceMac",mMAC);
                startActivity(intent);
            }
        });
        mActionBar.setCustomView(v);
    }


    /**
     * Routes each tap by comparing the view with the stored button fields, so these fields must
     * point at the views that currently carry this listener.
     */
    @Override
    public void onClick(View v) {
        if(v == mButtonMode){
            mControlType = 1;
            chanceModeView(mControlType);
            // The indicator arrow moves only when chanceModeView has left the dropdown open.
            if (mImageViewBar.getVisibility() == View.VISIBLE && modeView.getVisibility() == View.VISIBLE) {
                mImageViewMode.setVisibility(View.VISIBLE);
                mImageViewTemper.setVisibility(View.INVISIBLE);
                mImageViewWind.setVisibility(View.INVISIBLE);
            }
        }
        if(v == mButtonTemperature){
            mControlType = 2;
            chanceModeView(mControlType);
            if (mImageViewBar.getVisibility() == View.VISIBLE && modeView.getVisibility() == View.VISIBLE) {
                mImageViewMode.setVisibility(View.INVISIBLE);
                mImageViewTemper.setVisibility(View.VISIBLE);
                mImageViewWind.setVisibility(View.INVISIBLE);
            }
        }
        if(v == mButtonWind){
            mControlType = 3;
            chanceModeView(mControlType);
            if (mImageViewBar.getVisibility() == View.VISIBLE && modeView.getVisibility() == View.VISIBLE) {
                mImageViewMode.setVisibility(View.INVISIBLE);
                mImageViewTemper.setVisibility(View.INVISIBLE);
                mImageViewWind.setVisibility(View.VISIBLE);
            }
        }

        // Toggles between the large button grid and the icon strip. Opening the grid also closes
        // any mode, humidity or wind dropdown.
        if(v == mOtherControlBtn){
            if(mOtherControlGirdView.getVisibility() == View.GONE ){
                mOtherControlGirdView.setVisibility(View.VISIBLE);
                mOtherControlIconGirdView.setVisibility(View.GONE);
                mOtherControlBtn.setBackgroundResource(R.drawable.con_arrow_up);
                modeView.setVisibility(View.GONE);
                mSpaceLayout.setVisibility(View.VISIBLE);
                mImageViewBar.setVisibility(View.GONE);
            }else if(mOtherControlGirdView.getVisibility() == View.VISIBLE ){
                mOtherControlGirdView.setVisibility(View.GONE);
                mOtherControlIconGirdView.setVisibility(View.VISIBLE);
                mOtherControlBtn.setBackgroundResource(R.drawable.con_arrow_down);
            }
        }
        
        if(v == mPowerBtn){
        	// Sends the opposite of the current switch state. A state that is neither ON nor OFF
        	// sends nothing.
        	if(mDevice.getPowerSwitch() == DeviceSwitchEnum.ON){
        		changerPowerStatus(DeviceSwitchEnum.OFF);
        	}else if (mDevice.getPowerSwitch() == DeviceSwitchEnum.OFF){
        		changerPowerStatus(DeviceSwitchEnum.ON);
        	}
        }

        // Hands the newest alarm's fields to the message center screen with type 1.
        if(v == mAlarmBtn){
            Intent intent = new Intent(this, MessageCenterActivity.class);
            intent.putExtra("type",1);
            intent.putExtra("title",alarmName);
            intent.putExtra("content",alarmDesc);
            intent.putExtra("time",alarmTime);
            startActivity(intent);
        }
    }

    /**
     * Sends a POWER command whose value is the name of the target switch state. It follows the
     * command pattern used across this screen: HUD on, execCommand, HUD off in the callback.
     */
    private void changerPowerStatus(DeviceSwitchEnum key){
    	BasicCommand basicCommand = new BasicCommand(AMCCommandEnum.POWER.name(),key.name());
    	// The HUD stays until the callback or a device notification calls dismissDialog.
    	mProgressDialog = TimedProgressHUD.create(ControlDevicesAirMagicCubeActivity.this, getString(R.string.show_wait), true, false, null);
		mDevice.execCommand(basicCommand, new UpExecOperationResultCallBack() {
			@Override
			public void onResult(UpDeviceResult result) {
				dismissDialog();
                // A successful command clears the stored one-key-optimize record for this device's
                // room and city.
                if(result.getError() == UpDeviceError.OK){
                    cleanOneKeyOptimizeStatus(mDevice.getClassInfo(),mDevice.getCityCode());
                }

				// Only FAIL, TIMEOUT and INVALID produce a dialog. Any other error closes the HUD
				// without a message.
				if(result.getError() == UpDeviceError.FAIL){
					new MessageDialog(ControlDevicesAirMagicCubeActivity.this, getString(R.string.control_result2)).show();
				}else if(result.getError() == UpDeviceError.TIMEOUT){
					new MessageDialog(ControlDevicesAirMagicCubeActivity.this, getString(R.string.control_result3)).show();
				}else if(result.getError() == UpDeviceError.INVALID){
					new MessageDialog(ControlDevicesAirMagicCubeActivity.this, getString(R.string.control_result4)).show();
				}
			}
		});
    }

    /**
     * 根据不同的控制按钮做出相应的界面
     */
    private void chanceModeView(int type){
        // Shows or hides the dropdown for type 1, 2 or 3. It first collapses the extra-function
        // grid so only one panel is open at a time.
        if (mOtherControlGirdView.getVisibility() == View.VISIBLE) {
            mOtherControlGirdView.setVisibility(View.GONE);
            mOtherControlIconGirdView.setVisibility(View.VISIBLE);
        }
        // A different type always opens the dropdown and rebuilds its contents. For example,
        // tapping mode, then mode, then wind builds the mode list, hides it, then builds the wind
        // list.
        if(type != visFlag){
            visFlag = type;
            modeView.setVisibility(View.VISIBLE);
            mSpaceLayout.setVisibility(View.GONE);
            mImageViewBar.setVisibility(View.VISIBLE);
            switch (type){
                case 1:
                    if(mDevice.getSupportedMode().size() > 0){
                        initModeBtnList(mControlLayout,mDevice.getSupportedMode());
                    }
                    break;
                case 2:
                    if(mDevice.getSupportedHumidity().size() > 0){
                        initTempBtnList(mControlLayout,mDevice.getSupportedHumidity());
                    }
                    break;
                case 3:
                    if(mDevice.getSupportedWind().size() > 0){
                        initWindBtnList(mControlLayout,mDevice.getSupportedWind());
                    }
                    break;
            }
        }else if(type == visFlag){
            // The same type as last time only flips visibility and keeps the buttons already
            // built.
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
     * Fills the container with one button per supported mode. Each button sends a MODE command
     * with its constant's name.
     */
    private void initModeBtnList(LinearLayout horizontalLay,List<AMCModeEnum> list){
        horizontalLay.removeAllViews();
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int numLay;
        // Caps the columns at five. Each cell is the screen width divided by this count, so with
        // 1080 px and 3 modes each cell is 360 px. Beyond five items, the row is wider than the
        // screen.
        if (list.size() >= 5) {
            numLay = 5;
        }else {
            numLay = list.size();
        }
        for(int i=0; i < list.size(); i++) {
            // Captured as final so each listener sends its own list entry.
            final int positon = i;
            LinearLayout subLayout = new LinearLayout(this);
            subLayout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(screenWidth/numLay, ViewGroup.LayoutParams.WRAP_CONTENT);
            subLayout.setOrientation(LinearLayout.VERTICAL);
            horizontalLay.addView(subLayout, lp1);

            ImageButton imgBtn = new ImageButton(this);
            LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            imgBtn.setBackgroundResource(getModeListPic(list.get(i)));
            imgBtn.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    // The value is the mode constant's name, for example the name of SMART.
                    BasicCommand basicCommand = new BasicCommand(AMCCommandEnum.MODE.name(),list.get(positon).name());
                    mProgressDialog = TimedProgressHUD.create(ControlDevicesAirMagicCubeActivity.this, getString(R.string.show_wait), true, false, null);
                    mDevice.execCommand(basicCommand, new UpExecOperationResultCallBack() {
                        @Override
                        public void onResult(UpDeviceResult result) {
                            dismissDialog();
                            if(result.getError() == UpDeviceError.OK){
                                cleanOneKeyOptimizeStatus(mDevice.getClassInfo(),mDevice.getCityCode());
                            }

                            if(result.getError() == UpDeviceError.FAIL){
                                new MessageDialog(ControlDevicesAirMagicCubeActivity.this, getString(R.string.control_result2)).show();
                            }else if(result.getError() == UpDeviceError.TIMEOUT){
                                new MessageDialog(ControlDevicesAirMagicCubeActivity.this, getString(R.string.control_result3)).show();
                            }else if(result.getError() == UpDeviceError.INVALID){
                                new MessageDialog(ControlDevicesAirMagicCubeActivity.this, getString(R.string.control_result4)).show();
                            }
                        }
                    });
                }

            });
            subLayout.addView(imgBtn, tp);
        }
    }
    /**
     * Fills the container with one view per supported humidity value. Each view sends a HUMIDITY
     * command with the entry's toString() value, while the mode and wind lists send name().
     */
    private void initTempBtnList(LinearLayout horizontalLay, List<AMCHumidityEnum> list){
        horizontalLay.removeAllViews();
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int numLay;
        if (list.size() >= 5) {
            numLay = 5;
        }else {
            numLay = list.size();
        }
        for(int i=0; i < list.size(); i++) {
            final int positon = i;
            LinearLayout subLayout = new LinearLayout(this);
            subLayout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(screenWidth/numLay, ViewGroup.LayoutParams.WRAP_CONTENT);
            subLayout.setOrientation(LinearLayout.VERTICAL);
            horizontalLay.addView(subLayout, lp1);
            // Same name slice as initControlBarView, so the same 11-character minimum applies.
            String tempString = list.get(i).name().substring(9,11);
            LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            if ("CO".equals(tempString)) {
                ImageView imageView = new ImageView(this);
                // The "CO" icon follows the device's current mode. Other modes leave this
                // ImageView without an image.
                switch (mDevice.getMode()) {
                    case DEHUMIDIFY:
                        imageView.setImageResource(R.drawable.con_icon_cube_clothes_nor);
                        break;
                    case HUMIDIFY:
                        imageView.setImageResource(R.drawable.con_icon_cube_continuous_nor);
                        break;
                    case PURIFY_HUMIDIFY:
                        imageView.setImageResource(R.drawable.con_icon_cube_continuous_nor);
                        break;
                    case PURIFY_DEHUMIDIFY:
                        imageView.setImageResource(R.drawable.con_icon_cube_clothes_nor);
                        break;
                }
                imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        BasicCommand basicCommand = new BasicCommand(AMCCommandEnum.HUMIDITY.name(),list.get(positon).toString());
                        mProgressDialog = TimedProgressHUD.create(ControlDevicesAirMagicCubeActivity.this, getString(R.string.show_wait), true, false, null);
                        mDevice.execCommand(basicCommand, new UpExecOperationResultCallBack() {
                            @Override
                            public void onResult(UpDeviceResult result) {
                                dismissDialog();
                                if(result.getError() == UpDeviceError.OK){
                                    cleanOneKeyOptimizeStatus(mDevice.getClassInfo(),mDevice.getCityCode());
                                }

                                if(result.getError() == UpDeviceError.FAIL){
                                    new MessageDialog(ControlDevicesAirMagicCubeActivity.this, getString(R.string.control_result2)).show();
                                }else if(result.getError() == UpDeviceError.TIMEOUT){
                                    new MessageDialog(ControlDevicesAirMagicCubeActivity.this, getString(R.string.control_result3)).show();
                                }else if(result.getError() == UpDeviceError.INVALID){
                                    new MessageDialog(ControlDevicesAirMagicCubeActivity.this, getString(R.string.control_result4)).show();
                                }
                            }
                        });
                    }
                });
                subLayout.addView(imageView, tp);
            }else if ("AU".equals(tempString)) {
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(R.drawable.con_icon_cube_auto_nor);
                imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        BasicCommand basicCommand = new BasicCommand(AMCCommandEnum.HUMIDITY.name(),list.get(positon).toString());
                        mProgressDialog = TimedProgressHUD.create(ControlDevicesAirMagicCubeActivity.this, getString(R.string.show_wait), true, false, null);
                        mDevice.execCommand(basicCommand, new UpExecOperationResultCallBack() {
                            @Override
                            public void onResult(UpDeviceResult result) {
                                dismissDialog();
                                if(result.getError() == UpDeviceError.OK){
                                    cleanOneKeyOptimizeStatus(mDevice.getClassInfo(),mDevice.getCityCode());
                                }

                                if(result.getError() == UpDeviceError.FAIL){
                                    new MessageDialog(ControlDevicesAirMagicCubeActivity.this, getString(R.string.control_result2)).show();
                                }else if(result.getError() == UpDeviceError.TIMEOUT){
                                    new MessageDialog(ControlDevicesAirMagicCubeActivity.this, getString(R.string.control_result3)).show();
                                }else if(result.getError() == UpDeviceError.INVALID){
                                    new MessageDialog(ControlDevicesAirMagicCubeActivity.this, getString(R.string.control_result4)).show();
                                }
                            }
                        });
                    }
                });
                subLayout.addView(imageView, tp);
            }else{
                // A plain value becomes a tappable text label with a "%" suffix.
                TextView textBtn = new TextView(this);
                textBtn.setText(tempString + "%");
                textBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                textBtn.setTextColor(Color.parseColor("#7FFFFFFF"));
                textBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        BasicCommand basicCommand = new BasicCommand(AMCCommandEnum.HUMIDITY.name(),list.get(positon).toString());
                        mProgressDialog = TimedProgressHUD.create(ControlDevicesAirMagicCubeActivity.this, getString(R.string.show_wait), true, false, null);
                        mDevice.execCommand(basicCommand, new UpExecOperationResultCallBack() {
                            @Override
                            public void onResult(UpDeviceResult result) {
                                dismissDialog();
                                if(result.getError() == UpDeviceError.OK){
                                    cleanOneKeyOptimizeStatus(mDevice.getClassInfo(),mDevice.getCityCode());
                                }


                                if(result.getError() == UpDeviceError.FAIL){
                                    new MessageDialog(ControlDevicesAirMagicCubeActivity.this, getString(R.string.control_result2)).show();
                                }else if(result.getError() == UpDeviceError.TIMEOUT){
                                    new MessageDialog(ControlDevicesAirMagicCubeActivity.this, getString(R.string.control_result3)).show();
                                }else if(result.getError() == UpDeviceError.INVALID){
                                    new MessageDialog(ControlDevicesAirMagicCubeActivity.this, getString(R.string.control_result4)).show();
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
     * Same layout rules as initModeBtnList. Each button sends a WIND command with its constant's
     * name.
     */
    private void initWindBtnList(LinearLayout horizontalLay,List<AMCWindEnum> list){
        horizontalLay.removeAllViews();
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int numLay;
        if (list.size() >= 5) {
            numLay = 5;
        }else {
            numLay = list.size();
        }
        for(int i=0; i < list.size(); i++) {
            final int positon = i;
            LinearLayout subLayout = new LinearLayout(this);
            subLayout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(screenWidth/numLay, ViewGroup.LayoutParams.WRAP_CONTENT);
            subLayout.setOrientation(LinearLayout.VERTICAL);
            horizontalLay.addView(subLayout, lp1);

            ImageButton imgBtn = new ImageButton(this);
            LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            imgBtn.setBackgroundResource(getWindListPic(list.get(i)));
            imgBtn.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    BasicCommand basicCommand = new BasicCommand(AMCCommandEnum.WIND.name(),list.get(positon).name());
                    mProgressDialog = TimedProgressHUD.create(ControlDevicesAirMagicCubeActivity.this, getString(R.string.show_wait), true, false, null);
                    mDevice.execCommand(basicCommand, new UpExecOperationResultCallBack() {
                        @Override
                        public void onResult(UpDeviceResult result) {
                            dismissDialog();
                            if(result.getError() == UpDeviceError.OK){
                                cleanOneKeyOptimizeStatus(mDevice.getClassInfo(),mDevice.getCityCode());
                            }

                            if(result.getError() == UpDeviceError.FAIL){
                                new MessageDialog(ControlDevicesAirMagicCubeActivity.this, getString(R.string.control_result2)).show();
                            }else if(result.getError() == UpDeviceError.TIMEOUT){
                                new MessageDialog(ControlDevicesAirMagicCubeActivity.this, getString(R.string.control_result3)).show();
                            }else if(result.getError() == UpDeviceError.INVALID){
                                new MessageDialog(ControlDevicesAirMagicCubeActivity.this, getString(R.string.control_result4)).show();
                            }
                        }
                    });
                }

            });
            subLayout.addView(imgBtn, tp);
        }
    }


    /**
     * Toggles the tapped extra function. It remembers the index, redraws the grid, and sends the
     * opposite of the status shown in datas.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        onSelectItem = position;
        System.out.println("onSelectItem   "+onSelectItem+"  position"+position);
        otherAdapter.setOnSelectItem(onSelectItem);
        // The grid redraws from the same datas list. The new status appears only after a device
        // notification rebuilds datas through initViews.
        otherAdapter.notifyDataSetInvalidated();
        
        String tempsString = "";
        // "ON" sends "OFF" and "OFF" sends "ON". The map's status is compared as an object, so it
        // must be a String.
        if ("ON".equals(datas.get(onSelectItem).get("status"))) {
            tempsString = "OFF";
        } else if ("OFF".equals(datas.get(onSelectItem).get("status"))){
            tempsString = "ON";
        }
        // The command name is the toString() of the AMCCommandEnum stored under "name".
        BasicCommand basicCommand = new BasicCommand(datas.get(onSelectItem).get("name").toString(),tempsString);
        mProgressDialog = TimedProgressHUD.create(ControlDevicesAirMagicCubeActivity.this, getString(R.string.show_wait), true, false, null);
        mDevice.execCommand(basicCommand, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult result) {
                dismissDialog();
                if(result.getError() == UpDeviceError.OK){
                    cleanOneKeyOptimizeStatus(mDevice.getClassInfo(),mDevice.getCityCode());
                }

                if(result.getError() == UpDeviceError.FAIL){
                    new MessageDialog(ControlDevicesAirMagicCubeActivity.this, getString(R.string.control_result2)).show();
                }else if(result.getError() == UpDeviceError.TIMEOUT){
                    new MessageDialog(ControlDevicesAirMagicCubeActivity.this, getString(R.string.control_result3)).show();
                }else if(result.getError() == UpDeviceError.INVALID){
                    new MessageDialog(ControlDevicesAirMagicCubeActivity.this, getString(R.string.control_result4)).show();
                }
            }
        });

    }
    /**
     * Takes the device manager from the user held by the UserManager singleton. It stores the
     * result in the field and also returns it.
     */
    private DeviceManager getDeviceManager(){
        mDeviceManager = UserManager
                .getInstance(getApplicationContext()).getAirUser().deviceManager;
        return mDeviceManager;
    }

    /**
     * Each call creates a new AirBusinessManager.
     */
    private AirBusinessManager getAirbusinessManager(){
        mAirBusinessManager = new AirBusinessManager();
        return mAirBusinessManager;
    }

    private String loadUserId() {
        mUserId = HaierPreference.getInstance(this).getUserId();
        return mUserId;
    }

    /**
     * Chooses the dark mode icon for the main mode button. A mode with no case falls back to the
     * smart-mode icon.
     */
    private int getModePic(AMCModeEnum mMode){
        int picId = R.drawable.con_icon_purifier_smartmode_black_pre;
        switch(mMode){
            case DEHUMIDIFY:   //减湿
                picId = R.drawable.con_icon_cube_lessdamp_black_pre;
                break;
            case HUMIDIFY://加湿
                picId = R.drawable.con_icon_cube_adddamp_black_pre;
                break;
            case PURIFY_HUMIDIFY: //净化加湿
                picId = R.drawable.con_icon_cube_adddampurify_black_pre;
                break;
            case PURIFY_DEHUMIDIFY://净化减湿
                picId = R.drawable.con_icon_cube_dampurify_black_pre;
                break;
            case SMART://智能模式
                picId = R.drawable.con_icon_purifier_smartmode_black_pre;
                break;
            case PURIFY://单净化
                picId = R.drawable.con_icon_cube_purify_black_pre;
                break;
            case BLOWING://单送风
                picId = R.drawable.con_icon_cube_wind_black_pre;
                break;
        };
        return picId;
    }
    /**
     * Same mapping as getModePic, but with the light "nor" icons used in the dropdown list.
     */
    private int getModeListPic(AMCModeEnum mMode){
        int picId = R.drawable.con_icon_purifier_smartmode_nor;
        switch(mMode){
            case DEHUMIDIFY:  //减湿
                picId = R.drawable.con_icon_cube_lessdamp_nor;
                break;
            case HUMIDIFY://加湿
                picId = R.drawable.con_icon_cube_adddamp_nor;
                break;
            case PURIFY_HUMIDIFY: //净化加湿
                picId = R.drawable.con_icon_cube_adddampurify_nor;
                break;
            case PURIFY_DEHUMIDIFY: //净化减湿
                picId = R.drawable.con_icon_cube_dampurify_nor;
                break;
            case SMART:  //智能模式
                picId = R.drawable.con_icon_purifier_smartmode_nor;
                break;
            case PURIFY://单净化
                picId = R.drawable.con_icon_cube_purify_nor;
                break;
            case BLOWING://单送风
                picId = R.drawable.con_icon_cube_wind_nor;
                break;
        };
        return picId;
    }

    /**
     * Dark wind icon for the main button. A wind value with no case falls back to the high-speed
     * icon.
     */
    private int getWindPic(AMCWindEnum mWind){
        int picId = R.drawable.con_icon_air_highspeed_black_pre;
        switch(mWind){
            case VERY_HIGH:      //大风
                picId = R.drawable.con_icon_cube_powerful_black_pre;
                break;     
            case HIGH://高
                picId = R.drawable.con_icon_air_highspeed_black_pre;
                break;
            case MEDIUM: //中
                picId = R.drawable.con_icon_air_middlespeed_black_pre;
                break;
            case MUTED: //静音
                picId = R.drawable.con_icon_purifier_mute_black_pre;
                break;
            case LOW: //低
                picId = R.drawable.con_icon_air_lowspeed_black_pre;
            	break;
            case AUTOMATIC://自动
                picId = R.drawable.con_icon_air_autospeed_black_pre;
                break;
        };
        return picId;
    }
    /**
     * Light wind icons for the dropdown list, with the same fallback as getWindPic.
     */
    private int getWindListPic(AMCWindEnum mWind){
        int picId = R.drawable.con_icon_air_highspeed_nor;
        switch(mWind){
            case VERY_HIGH:      //大风
                picId = R.drawable.con_icon_cube_powerful_nor;
                break;
            case HIGH://高
                picId = R.drawable.con_icon_air_highspeed_nor;
                break;
            case MEDIUM: //中
                picId = R.drawable.con_icon_air_middlespeed_nor;
                break;
            case MUTED: //静音
                picId = R.drawable.con_icon_purifier_mute_nor;
                break;
            case LOW: //低
                picId = R.drawable.con_icon_air_lowspeed_nor;
            	break;
            case AUTOMATIC://自动
                picId = R.drawable.con_icon_air_autospeed_nor;
                break;
        };
        return picId;
    }
    /**
     * The four getOther icon lookups cover only sleep, child lock and light. Any other command
     * returns 0.
     */
    private int getOtherONIcon(AMCCommandEnum name){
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
        }
        return temp;
    }
    private int getOtherOFFIcon(AMCCommandEnum name){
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
        }
        return temp;
    }
    private int getOtherONBtn(AMCCommandEnum name){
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
        }
        return temp;
    }
    private int getOtherOFFBtn(AMCCommandEnum name){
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
        }
        return temp;
    }
    /**
     * Chinese labels for sleep, child lock and turning the light off. Any other command gets an
     * empty label.
     */
    private String getOtherName(AMCCommandEnum name){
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
        }
        return temp;
    }

    /**
     * Builds the small-icon list in the iteration order of the supported-function map. IconAdapter
     * positions follow that order.
     */
    public List<Map<String, Object>> getData() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        Map<String, Object> map = null;
        for(Map.Entry<String, ExtrasFunctionInfo> entry : mDevice.getSupportedFunction().entrySet()){
            map = new HashMap<String, Object>();
            // valueOf throws IllegalArgumentException if a function name is not an AMCCommandEnum
            // constant.
            AMCCommandEnum name = AMCCommandEnum.valueOf(entry.getValue().getName());
            map.put("text", getOtherName(name));
            // A status other than ON or OFF leaves out "img". IconAdapter unboxes that entry, so
            // each status must be ON or OFF.
            if ("ON".equals(entry.getValue().getStatus())) {
                map.put("img", getOtherONIcon(name));
            }else if ("OFF".equals(entry.getValue().getStatus())){
                map.put("img", getOtherOFFIcon(name));
            }
            list.add(map);
        }
        return list;
    }

    /**
     * Builds the large-button list from the same map. onItemClick reads "name" and "status" back
     * by position, so positions must match what OtherAdapter shows.
     */
    public List<Map<String, Object>> getDatas() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        Map<String, Object> map = null;
        for(Map.Entry<String, ExtrasFunctionInfo> entry : mDevice.getSupportedFunction().entrySet()){
            map = new HashMap<String, Object>();
            AMCCommandEnum name = AMCCommandEnum.valueOf(entry.getValue().getName());
            map.put("name", name);
            map.put("status", entry.getValue().getStatus());
            map.put("text", getOtherName(name));
            if ("ON".equals(entry.getValue().getStatus())) {
                map.put("pic", getOtherONBtn(name));
            }else if ("OFF".equals(entry.getValue().getStatus())){
                map.put("pic", getOtherOFFBtn(name));
            }
            list.add(map);
        }
        return list;
    }
    /**
     * Caches the icon view of a recycled IconAdapter row.
     */
    static class ViewHolder {
        public ImageView img;
    }

    /**
     * Feeds the small icon strip from data. getCount reads data.size(), so data must be set before
     * this adapter is attached.
     */
    public class IconAdapter extends BaseAdapter{

        private LayoutInflater mInflater=null;
        private IconAdapter(Context context){
            //根据context上下文加载布局
            this.mInflater=LayoutInflater.from(context);

        }
        @Override
        public int getCount() {
            //How many items are in the data set represented by this Adapter.
            //在此适配器中所代表的数据集中的条目数
            return data.size();
        }
        /**
         * Returns the position itself, not the map. No code here reads items through the adapter.
         */
        @Override
        public Object getItem(int position) {
            // Get the data item associated with the specified position in the data set.
            //获取数据集中与指定索引对应的数据项
            return position;
        }
        @Override
        public long getItemId(int position) {
            // Get the row id associated with the specified position in the list.
            //获取在列表中与指定索引对应的行id
            return position;
        }
        //Get a View that displays the data at the specified position in the data set.
        //获取一个在数据集中指定索引的视图来显示数据
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows reuse their tagged holder, so only the background is reset per
            // position. The "img" value must be present because it is unboxed.
            ViewHolder holder;
            //如果缓存convertView为空，则需要创建View
            if(convertView==null){
                holder=new ViewHolder();
                //根据自定义的Item布局加载布局
                convertView=mInflater.inflate(R.layout.item_other_control_icon, null);
                holder.img = (ImageView)convertView.findViewById(R.id.item_other_control_list_item_icon);
                //将设置好的布局保存到缓存中，并将其设置在Tag里，以便后面方便取出Tag
                convertView.setTag(holder);
            }else{
                holder=(ViewHolder)convertView.getTag();
            }
            //设置布局中的控件
            holder.img.setBackgroundResource( (Integer) data.get(position).get("img"));
            return convertView;
        }
    }

    static class ViewHolders {
        public ImageView pic;
        public TextView text;
    }
    /**
     * Feeds the large button grid from datas. The text colour shows whether each function is on or
     * off.
     */
    public class OtherAdapter extends BaseAdapter{
        private LayoutInflater mInflater=null;
        private OtherAdapter(Context context){
            //根据context上下文加载布局
            this.mInflater=LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            //How many items are in the data set represented by this Adapter.
            //在此适配器中所代表的数据集中的条目数
            return datas.size();
        }
        @Override
        public Object getItem(int position) {
            // Get the data item associated with the specified position in the data set.
            //获取数据集中与指定索引对应的数据项
            return position;
        }
        @Override
        public long getItemId(int position) {
            // Get the row id associated with the specified position in the list.
            //获取在列表中与指定索引对应的行id
            return position;
        }
        //设置选中的position
        public void setOnSelectItem(int selectItem) {
        	// Writes the activity's onSelectItem field. getView does not use the selection.
        	onSelectItem = selectItem;
        }
        //获取选中的position
        public int getOnSelectItem() {
            return onSelectItem;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Same recycling scheme as IconAdapter. The "pic" and "text" entries must be present
            // for every position.
            ViewHolders holder;
            //如果缓存convertView为空，则需要创建View
            if(convertView==null){
                holder=new ViewHolders();
                //根据自定义的Item布局加载布局
                convertView=mInflater.inflate(R.layout.item_other_control_btn_gird, null);
                holder.pic = (ImageView)convertView.findViewById(R.id.item_other_control_btn_gird_tvImage);
                holder.text = (TextView)convertView.findViewById(R.id.item_other_control_btn_gird_tvName);
                //将设置好的布局保存到缓存中，并将其设置在Tag里，以便后面方便取出Tag
                convertView.setTag(holder);
            }else{
                holder=(ViewHolders)convertView.getTag();
            }
            //设置布局中的控件
            holder.pic.setBackgroundResource((Integer) datas.get(position).get("pic"));
            holder.text.setText(datas.get(position).get("text").toString());
            // ON shows opaque white text, OFF a translucent white. Any other status keeps the
            // colour the recycled row last had.
            if ("ON".equals(datas.get(position).get("status"))) {
                holder.text.setTextColor(Color.parseColor("#ffffffff"));
            }else if ("OFF".equals(datas.get(position).get("status"))){
                holder.text.setTextColor(Color.parseColor("#7effffff"));
            }
            return convertView;
        }
    }	

	/**
	 * Closes the HUD only when one exists and is showing, so it can be called from every callback
	 * without checks.
	 */
	private void dismissDialog(){
		if(mProgressDialog != null && mProgressDialog.isShowing()){
			mProgressDialog.dismiss();
		}
	};
    /**
     * Unsubscribes only when initDeviceData registered a callback. In that case mDevice is also
     * set.
     */
    @Override
    protected void onDestroy() {
        if(notification != null){
            mDevice.unsubscribeDeviceChangeNotification(notification);
        }
        super.onDestroy();
    }

    /**
     * Needs both a room class and a non-empty city code. It builds a HueBindRecord from the class
     * id and city code and hands it to the OptimizeTimeStampDao for deletion.
     */
    private void cleanOneKeyOptimizeStatus(ClassInfo classInfo,String cityId){
        if(classInfo != null && !TextUtils.isEmpty(cityId)){
            HueBindRecord stamp = new HueBindRecord();
            stamp.setBridgeName(classInfo.getId());
            stamp.setBridgeIp(cityId);
            // The bind time is fixed at 0, so only the room id and city code come from the device.
            stamp.setBindTime(Long.valueOf(0));
            // The DAO comes from the shared DatabaseManager session for this context.
            OptimizeTimeStampDao dao = DatabaseManager.getInstance(ControlDevicesAirMagicCubeActivity.this).getDaoSession().getOptimizeTimeStampDao();
            dao.delete(stamp);
        }
    }
}
