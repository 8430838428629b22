/*
 * Drives a control screen for a simulated air conditioner, looked up by the MAC passed in the
 * launching Intent. onCreate resolves the device, subscribes to its change and alarm notifications
 * and builds the views. Each notification re-runs initBaseData, initViews and initActionBar, so
 * the screen is redrawn from the device's current state. Control taps build a BasicCommand, show a
 * progress HUD and send it through execCommand; the result callback dismisses the HUD and reports
 * failures in a MessageDialog. Hourly detail data feeds an indoor/outdoor temperature line chart
 * and a 24-bar power chart, and an air-quality rank request fills the score and ranking panel.
 */
package com.talderel.www.uHomeHaierGoodAir.virtual;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.talderel.www.uHomeHaierGoodAir.WeatherPointRecord;
import com.talderel.www.uHomeHaierGoodAir.activity.EnergyConsumptionNewActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.MessageCenterActivity;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.ACHourData;
import com.talderel.www.uHomeHaierGoodAir.bean.AirConditionDetail;
import com.talderel.www.uHomeHaierGoodAir.bean.ChartPoint;
import com.talderel.www.uHomeHaierGoodAir.bean.ExtrasFunctionInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.result.ACDetailDataResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AirQualityDto;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetActiveInfoResultResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetAirQualityRankResult;
import com.talderel.www.uHomeHaierGoodAir.devices.AirConditionDevice;
import com.talderel.www.uHomeHaierGoodAir.devices.AirDeviceAlarmInfo;
import com.talderel.www.uHomeHaierGoodAir.devices.BasicCommand;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.ACCommandEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.ACModeEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.ACWindEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.AirQualityEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.DeviceSwitchEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.virtual.VirtualAirConditionDevice;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.AirBusinessManager;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.utils.DateUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;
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
 * Also serves as the click listener for every tappable view it sets up and as the item listener of
 * the expanded function grid. Both listeners dispatch on the view id or on the grid position.
 */
public class VirtualAirConditionActivity extends BaseActivity implements AdapterView.OnItemClickListener ,View.OnClickListener{

    private final static String TAG = "VirtualAirConditionActivity";

    //Room Control Bar

    private MyBarChart mBarChart;
    private TextView mTvAirQuality;
    private TextView mTvAirQualityLevel;
    private TextView mTvCityRanking;
    private TextView mTvNationalRanking;
    private RelativeLayout mImageViewBar;
    private View mSpaceLayout;
    private LinearLayout modeView;
    private ImageView mImageViewWind;
    private ImageView mImageViewTemper;
    private ImageView mImageViewMode;
    ImageView mOtherControlBtn;
    private MyGridView mOtherControlGirdView;
    private GridView mOtherControlIconGirdView;
    private TextView mInvisibleText;
    private RelativeLayout mInvisibleLayout;
    private Button mAlarmBtn;
    private Button mPowerBtn;
    private ImageView mOnlineView;
    /**
     * Fields of the most recent alarm. getAlarmList fills them and they are passed to
     * MessageCenterActivity when the alarm button is tapped. They stay null until an alarm
     * notification arrives.
     */
    private String alarmCode;
    private String alarmName;
    private String alarmDesc;
    private String alarmTime;



    //Data
    private String mRoomName;
    private String mRoomCode;
    private String mDeviceName;
    private String mUserId;
    /**
     * Result list of the detail request. Only element 0 is read, for the hourly data of the single
     * MAC in macList.
     */
    private List<AirConditionDetail> airDetails;
    private String mTemperature;
    private String mAirQuality;
    private String mCity;
    private ArrayList<String[]>  temprArrayList = new ArrayList<>();
    /**
     * Which option panel (1 mode, 2 temperature, 3 wind) was last built into mControlLayout. It
     * starts at 0, so the first tap on any of the three controls always builds its panel.
     * chanceModeView compares it with the tapped type to choose between rebuilding and toggling.
     */
    private int visFlag = 0;

    //UI Controls
    private ActionBar mActionBar;
    private DeviceManager mDeviceManager;
    private UpDeviceChangeNotificationCallBack notification;
    private String mMAC;

    /**
     * Holds the HUD of the latest command; each command overwrites it. dismissDialog closes
     * whichever HUD is current, whether called from a command result or from a device
     * notification.
     */
    private TimedProgressHUD mProgressDialog;


    private RelativeLayout mRoomLayout;
    private TextView mRoomNameTextView;
    private ImageView mRoomImageView;
    private TextView temprTextView;
    private TextView aqTextView;
    private ImageView mButtonMode;
    private ImageView mButtonTemperature;
    private ImageView mButtonWind;
    private LinearLayout mControlLayout;
    private TextView titleControlLebel;
    private TextView mButtonTemperatureTextTextView;
    private ImageView unTouchMode;
    private ImageView unTouchTemperature;
    private ImageView unTouchWind;
    private ImageView mControlFrameImageView;
    private RelativeLayout mDevicesLayout;
    private RelativeLayout noDataLayout;


    //Adapter
    public IconAdapter iconAdapter;
    public OtherAdapter otherAdapter;


    /**
     * mRoomBg, mControlBg and mRoomIco are parallel arrays. initRoomView uses the same index in
     * all three: 0 to 4 for the five fixed room names and 5 for any other name.
     */
    private int mRoomBg[] = new int[]{
            R.drawable.con_bg_livingroom,
            R.drawable.con_bg_bedroom,
            R.drawable.con_bg_second_bedroom,
            R.drawable.con_bg_bookroom,
            R.drawable.con_bg_eatroom,
            R.drawable.con_bg_usersetting
    };

    private int mControlBg[] = new int[]{
            R.drawable.con_menu_bg_livingroom,
            R.drawable.con_menu_bg_bedroom,
            R.drawable.con_menu_bg_secondbedroom,
            R.drawable.con_menu_bg_bookroom,
            R.drawable.con_menu_bg_eatroom,
            R.drawable.con_menu_bg_usersetting
    };

    private int mRoomIco[] = new int[]{
            R.drawable.con_room_kt,
            R.drawable.con_room_ws,
            R.drawable.con_room_cw,
            R.drawable.con_room_sf,
            R.drawable.con_room_ct,
            R.drawable.con_room_custom
    };

    /**
     * Only index 3 is used, by initControlBarView.
     */
    private int mControlframe[] = new int[]{
            R.drawable.con_menu_bg_mask_blue,
            R.drawable.con_menu_bg_mask_gray,
            R.drawable.con_menu_bg_mask_green,
            R.drawable.con_menu_bg_mask_orange,
            R.drawable.con_menu_bg_mask_purple
    };

    //ChartView
    private LineView temprLineView;
    private LinearLayout lineChatLayout;
    /**
     * Outdoor and indoor temperature points for the line chart, filled by initWeatherData. Points
     * are appended and the lists are never cleared, so points from earlier responses remain.
     */
    private List<ChartPoint> listOut = new ArrayList<>();
    private List<ChartPoint> listIn = new ArrayList<>();
    /**
     * Holds the MAC of this screen, added once in initDeviceData. It is the argument of both the
     * detail request and the active-info request.
     */
    private List<String> macList = new ArrayList<>();
    /**
     * Hourly records from the detail response. It starts empty so initWeatherView can run before
     * any response arrives and show the no-data hint.
     */
    private List<ACHourData> airAcHourDatas = new ArrayList<>();

    private VirtualAirConditionDevice mDevice = null;;
    private AirBusinessManager mAirBusinessManager;
    /**
     * Set to 1, 2 or 3 by the three control buttons just before chanceModeView is called with it.
     */
    private int mControlType = 0;
    /**
     * data drives IconAdapter, the small icons under the control bar; datas drives OtherAdapter,
     * the expanded grid with names and status. initOtherControlView rebuilds both from the
     * device's supported functions on each call, so a device notification refreshes them.
     */
    private List<Map<String, Object>> data = null;
    /**
     * Index of the last tapped grid item. Both onItemClick and OtherAdapter.setOnSelectItem write
     * it.
     */
    private int onSelectItem = 0;
    private List<Map<String, Object>> datas = null;
    private LinearLayout linearNengHaoLayout;
    List<AirDeviceAlarmInfo> alarmList  = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtual_devices_air_condition);

        // Both managers are fetched before any device lookup. getDeviceManager reads the device
        // manager of the current air user from UserManager.
        mDeviceManager = getDeviceManager();
        mAirBusinessManager = getAirbusinessManager();
        // The whole screen is keyed on this MAC. It is also forwarded to the energy screen and
        // stored as the only entry of macList.
        mMAC = getIntent().getStringExtra("MAC");
        UpDevice mTempDevice = mDeviceManager.getDevice(mMAC);
        // If the MAC has no known device nothing is set up at all, and onResume skips the device
        // requests.
        if (mTempDevice != null) {
            // Runs before any device data exists, so both chart areas are laid out over the empty
            // lists. The no-data hint therefore shows until initWeather's callback fills the
            // lists.
            initWeatherView();

            // Sets mDevice only for a virtual air conditioner. For any other device it calls
            // finish(), which does not stop this method, so the null check below is what keeps the
            // rest of onCreate from running.
            initDeviceData(mTempDevice, mMAC);
            if (mDevice == null) {
                return;
            }
            // Called only after initDeviceData has subscribed the notification callback.
            mDevice.queryDeviceAttributes();
            // Must precede initViews, because initRoomView prints mTemperature and mAirQuality,
            // which this call fills from the device.
            initBaseData();



            // Must run before anything touches the control views (titleControlLebel, mAlarmBtn,
            // the mode bar), since those views are looked up inside it.
            initViews();






            // The city record is looked up by this fixed code, and mCity is seeded from it when
            // found. A change_location broadcast later replaces mCity.
            String cityID = "101010100";
            WeatherPointRecord city = DatabaseManager.getInstance(this).findCityByCode(cityID);
            if (city != null) {
                mCity = city.getLongitude();
            }

            // Looks up the air-quality views and shows the no-data state. It must run before the
            // request that onResume starts delivers a result.
            initAirQualityLayout();

            // The receiver only updates mCity. The new value is applied on the next air-quality
            // result, not to the panel already shown. The receiver is unregistered in onDestroy.
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.haieruhom.ACTION.change_location");
            localBroadcastManager.registerReceiver(mReceiver, intentFilter);
            // mDevice is only ever set to a VirtualAirConditionDevice taken from an
            // AirConditionDevice cast. This check therefore holds whenever this line is reached,
            // and the advanced entries are always shown.
            if (mDevice instanceof AirConditionDevice) {
                showAdvancedFunctions();
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs even when onCreate returned early, so the action bar appears on an otherwise empty
        // screen. The requests below need mDevice.
        initActionBar();

        if (mDevice == null) {
            return;
        }

        //请求智能云服务控制数据
        initSleepLineStatus();

        // Both requests repeat on every resume, so returning to this screen refreshes the
        // control-bar title and the ranking panel.
        getAirQualityData();

    }


    /**
     * Reveals the hidden advanced section and routes its three entries to onClick, where each one
     * shows the same control_result5 dialog.
     */
    private void showAdvancedFunctions() {
        LinearLayout advancedFunctionsLayout = (LinearLayout) findViewById(R.id.advanced_functions);
        advancedFunctionsLayout.setVisibility(View.VISIBLE);
        RelativeLayout timingSwitch = (RelativeLayout) advancedFunctionsLayout.findViewById(R.id.timing_switch);
        timingSwitch.setOnClickListener(this);
        RelativeLayout sleepingMode = (RelativeLayout) advancedFunctionsLayout.findViewById(R.id.sleeping_mode);
        sleepingMode.setOnClickListener(this);
        View view = advancedFunctionsLayout.findViewById(R.id.cloud_smart);
        view.setOnClickListener(this);
    }

    /**
     * Accepts only a VirtualAirConditionDevice. Any other air conditioner, or any device that is
     * not an air conditioner, triggers finish(), leaves mDevice null and returns before
     * subscribing. For an accepted device it registers the notification callback and starts the
     * hourly detail request for this MAC.
     */
    private void initDeviceData(UpDevice device, String mac) {
        if (device instanceof AirConditionDevice) {
            AirConditionDevice temp = (AirConditionDevice) device;
            if (temp instanceof VirtualAirConditionDevice){
                VirtualAirConditionDevice vTemp = (VirtualAirConditionDevice)temp;
                mDevice = vTemp;
                System.out.println("是虚拟的空调设备！");

            } else{
                finish();
                System.out.println("不是虚拟设备！");
            }
        } else{
            finish();
            System.out.println("不是空调设备！");
        }
        if (mDevice == null) {
            return;
        }


        // Both callbacks dismiss a pending command HUD and rebuild the base data, control views
        // and action bar from the device's current state. Only the alarm callback also refreshes
        // the alarm button, and it does so after initViews, so mAlarmBtn has already been looked
        // up.
        notification = new UpDeviceChangeNotificationCallBack() {
            @Override
            public void onDeviceChange(UpDevice device) {
                dismissDialog();
                initBaseData();
                initViews();
                initActionBar();


            }

            @Override
            public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {
                dismissDialog();
                initBaseData();
                initViews();
                getAlarmList();
                initActionBar();
            }
        };
        // onDestroy removes this subscription through the same notification reference.
        mDevice.subscribeDeviceChangeNotification(notification);
        // macList receives this one MAC, and both initWeather and initSleepLineStatus send it.
        macList.add(mac);
        initWeather(macList);


    }


    /**
     * Switches the control-bar title between a smaller executing text with a cloud icon and the
     * default title. The executing form appears only when the response's error is ERROR_OK and its
     * info list is non-empty. Every other outcome, including a null result and a request failure,
     * restores the default text at size 15 with no icon. It writes titleControlLebel, so initViews
     * must already have run.
     */
    private void initSleepLineStatus() {
        String userId = HaierPreference.getInstance(this).getUserId();
        // A new manager is created here rather than using the mAirBusinessManager field, which
        // this local name shadows.
        AirBusinessManager mAirBusinessManager = new AirBusinessManager();
        mAirBusinessManager.getActiveInfo(this, userId, macList, new IUiCallback<GetActiveInfoResultResult>() {
            @Override
            public void onSuccess(GetActiveInfoResultResult result) {
                if (result != null && result.getGet_active_info_result() != null) {
                    String error = result.getGet_active_info_result().getError();
                    if ("ERROR_OK".equals(error)) {
                        if (result.getGet_active_info_result().getInfo() != null && result.getGet_active_info_result().getInfo().size() > 0) {
                            titleControlLebel.setText(getString(R.string.string_dialog_executing_hint));
                            titleControlLebel.setTextSize(10.0f);
                            Drawable leftd = getResources().getDrawable(R.drawable.icon_cloud);

                            // setCompoundDrawables draws with the drawable's own bounds, which are
                            // empty until set. They are set to the intrinsic size first so the
                            // icon has a visible size.
                            leftd.setBounds(0, 0, leftd.getIntrinsicWidth(), leftd.getIntrinsicHeight());
                            titleControlLebel.setCompoundDrawables(leftd, null, null, null);

                        } else {
                            titleControlLebel.setTextSize(15.0f);
                            titleControlLebel.setText(getString(R.string.control_devices_bar_title_1));
                            titleControlLebel.setCompoundDrawables(null, null, null, null);
                        }
                    } else {
                        titleControlLebel.setTextSize(15.0f);
                        titleControlLebel.setText(getString(R.string.control_devices_bar_title_1));
                        titleControlLebel.setCompoundDrawables(null, null, null, null);

                    }
                } else {
                    titleControlLebel.setTextSize(15.0f);
                    titleControlLebel.setText(getString(R.string.control_devices_bar_title_1));
                    titleControlLebel.setCompoundDrawables(null, null, null, null);
                }

            }

            @Override
            public void onFailure(BaseException error) {
                titleControlLebel.setTextSize(15.0f);
                titleControlLebel.setText(getString(R.string.control_devices_bar_title_1));
                titleControlLebel.setCompoundDrawables(null, null, null, null);


            }
        });

    }

    /**
     * Requests detail data for the MACs in mlist, and only the first detail is used. Its hourly
     * records replace airAcHourDatas and are turned into chart points, then both charts are
     * rebuilt. A null or empty detail list, a null first element and a failure all leave the
     * charts as they were.
     */
    private void initWeather(List<String> mlist) {
        mAirBusinessManager.gerAirDetailData(getApplicationContext(), mlist, new IUiCallback<ACDetailDataResult>() {
            @Override
            public void onSuccess(ACDetailDataResult result) {
                if (null == result.getAirDetails() || result.getAirDetails().size() == 0) {
                } else {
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

    /**
     * Snapshot of the device values shown in the room header; initViews must follow to display
     * them. The empty-string concatenation turns the indoor temperature into text.
     */
    private void initBaseData() {
        mTemperature = mDevice.getIndoorTemperature()+"";
        mAirQuality = getAirQualityName(mDevice.getAirQuality());


    }

    /**
     * Maps the device's air-quality level to a label. NONE shows the same text as EXCELLENT, and
     * any constant not listed keeps the pm25_none default. Switching on a null value throws
     * NullPointerException, so the device must report a level.
     */
    private String getAirQualityName(AirQualityEnum temp) {
        String name = getString(R.string.pm25_none);
        switch (temp) {
            case EXCELLENT:
                name = getString(R.string.pm25_excellent);
                break;
            case GOOD:
                name = getString(R.string.pm25_good);
                break;
            case CENTRE:
                name = getString(R.string.pm25_medium);
                break;
            case BAD:
                name = getString(R.string.pm25_bad);
                break;
            case NONE:
                name = getString(R.string.pm25_excellent);
                break;
            default:
                break;
        }
        return name;
    }


    /**
     * Rebuilds every control view from mDevice, and the order matters. initControlBarView and
     * initOtherControlView look up the buttons, grids and mode bar that initOpenAlarm then hides
     * or disables when the power is off.
     */
    private void initViews() {
        //设置房间背景
        initRoomView(mRoomName);
        // The set temperature is cast to int before display, so a fractional value is truncated;
        // for example, 25.5 shows as 25.
        initControlBarView(mDevice.getMode(), (int) mDevice.getTemperature() + "", mDevice.getWind());

        titleControlLebel = (TextView) findViewById(R.id.device_control_bar_title);
        //设置下方菜单
        initControlListBar();

        //设置下方其他菜单栏
        initOtherControlView();
        initOpenAlarm();



    }

    /**
     * Sets the power button image for the current switch state and attaches onClick to it. With
     * power OFF it also covers the controls with the off-state overlay, makes the three control
     * buttons and the expand arrow unclickable, and collapses both the expanded grid and the mode
     * bar. With any other switch value only the listener is attached.
     */
    private void initOpenAlarm() {
        mInvisibleLayout = (RelativeLayout) findViewById(R.id.frame_control_invisible);
        mInvisibleText = (TextView) findViewById(R.id.frame_control_invisible_reason_text);
        mPowerBtn = (Button) findViewById(R.id.control_btn_power);
        mOnlineView = (ImageView) findViewById(R.id.control_btn_online);
        mAlarmBtn = (Button) findViewById(R.id.control_btn_alarm);
        if(mDevice.getPowerSwitch().equals(DeviceSwitchEnum.ON)){
            // Clickability returns in the ON case because setOnClickListener also marks a view
            // clickable, and initControlBarView and initOtherControlView called it just before
            // this.
            mInvisibleLayout.setVisibility(View.INVISIBLE);
            mOnlineView.setVisibility(View.INVISIBLE);
            mPowerBtn.setVisibility(View.VISIBLE);
            mAlarmBtn.setVisibility(View.INVISIBLE);

            mPowerBtn.setBackgroundResource(R.drawable.con_btn_poweron);

        }else if (mDevice.getPowerSwitch().equals(DeviceSwitchEnum.OFF)){
            mInvisibleLayout.setVisibility(View.VISIBLE);
            mInvisibleText.setText(R.string.control_devices_warning_text_3);//综合显示关机
            mOnlineView.setVisibility(View.INVISIBLE);//不显示不可控弹窗
            mPowerBtn.setVisibility(View.VISIBLE);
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
            mPowerBtn.setBackgroundResource(R.drawable.con_btn_poweroff);
        }
        mPowerBtn.setOnClickListener(this);

    }



    /**
     * Uses only the last alarm in the device's list. Alarm code 502000 hides the alarm button and
     * detaches its listener; any other code shows the warning button wired to onClick. A null or
     * empty list leaves the button as it was.
     */
    private void getAlarmList() {
        alarmList = mDevice.getAirDeviceAlarmList(); // 获取存在的报警集合
        if (alarmList != null && alarmList.size() > 0) {
            alarmCode = alarmList.get(alarmList.size() - 1).getAlarmCode();     // 从集合最后一位取出报警的代码
            alarmName = alarmList.get(alarmList.size() - 1).getAlarmName();
            alarmDesc = alarmList.get(alarmList.size() - 1).getAlarmDesc();
            alarmTime = alarmList.get(alarmList.size() - 1).getAlarmTime();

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

    /**
     * Picks index 0 to 4 of the three drawable arrays for the five fixed room names, and index 5
     * for any other value, including null. The name text is set in every branch. The header then
     * shows mTemperature with a °C suffix and mAirQuality, so initBaseData must have run.
     */
    private void initRoomView(String roomName) {
        mRoomLayout = (RelativeLayout) findViewById(R.id.room_state_bar);
        mDevicesLayout = (RelativeLayout) findViewById(R.id.device_control_bar);
        mRoomNameTextView = (TextView) findViewById(R.id.frame_state_room_text);
        mRoomImageView = (ImageView) findViewById(R.id.frame_state_room_pic);

        if ("客厅".equals(roomName)) {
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

        temprTextView = (TextView) findViewById(R.id.frame_state_heat_text);
        aqTextView = (TextView) findViewById(R.id.frame_state_humidity_text);

        temprTextView.setText(mTemperature + "°C");
        aqTextView.setText(mAirQuality);


    }

    /**
     * Sets up the mode, temperature and wind buttons from the given values. Here the mTemperature
     * parameter is the set temperature and shadows the field that holds the indoor reading. Each
     * button gets onClick only when the device lists at least one supported value for it;
     * otherwise its listener is removed and the matching untouchable overlay is shown. It also
     * looks up the mode-bar views that onClick and chanceModeView toggle later.
     */
    private void initControlBarView(ACModeEnum mMode, String mTemperature, ACWindEnum mWind) {
        mButtonMode = (ImageView) findViewById(R.id.frame_control1);
        unTouchMode = (ImageView) findViewById(R.id.frame_uncontrol1);
        mButtonMode.setImageResource(getModePic(mMode));//图片
        if (mDevice.getSupportedMode().size() > 0){
            mButtonMode.setOnClickListener(this);
            unTouchMode.setVisibility(View.INVISIBLE);
        }
        else{
            mButtonMode.setOnClickListener(null);
            unTouchMode.setVisibility(View.VISIBLE);
        }


        mButtonTemperature = (ImageView) findViewById(R.id.frame_control2);
        unTouchTemperature = (ImageView) findViewById(R.id.frame_uncontrol2);
        mButtonTemperatureTextTextView = (TextView) findViewById(R.id.frame_control2_text);
        mButtonTemperatureTextTextView.setText(mTemperature);//文字
        if (mDevice.getSupportedTemper().size() > 0){
            mButtonTemperature.setOnClickListener(this);
            unTouchTemperature.setVisibility(View.INVISIBLE);
        } else{
            mButtonTemperature.setOnClickListener(null);
            unTouchTemperature.setVisibility(View.VISIBLE);
        }
        mButtonWind = (ImageView) findViewById(R.id.frame_control3);
        unTouchWind = (ImageView) findViewById(R.id.frame_uncontrol3);

        mButtonWind.setImageResource(getWindPic(mWind));//图片
        if (mDevice.getSupportedWind().size() > 0){
            mButtonWind.setOnClickListener(this);
            unTouchWind.setVisibility(View.INVISIBLE);
        } else{
            mButtonWind.setOnClickListener(null);
            unTouchWind.setVisibility(View.VISIBLE);
        }
        mImageViewMode = (ImageView) findViewById(R.id.frame_control_mode_bar_head1);
        mImageViewTemper = (ImageView) findViewById(R.id.frame_control_mode_bar_head2);
        mImageViewWind = (ImageView) findViewById(R.id.frame_control_mode_bar_head3);
        modeView = (LinearLayout) findViewById(R.id.frame_control_mode_bar);
        mSpaceLayout = findViewById(R.id.frame_space_line1);
        mImageViewBar = (RelativeLayout) findViewById(R.id.frame_control_mode_head_bar);
        mControlFrameImageView = (ImageView) findViewById(R.id.device_control_frame);


        mControlFrameImageView.setBackgroundResource(mControlframe[3]);

    }

    private void initControlListBar() {
        // This is the row that initModeBtnList, initTempBtnList and initWindBtnList clear and
        // fill.
        mControlLayout = (LinearLayout) findViewById(R.id.horizontal_lay8);
    }


    /**
     * data and datas are filled before the adapters are attached, because getCount reads their
     * sizes. Each call creates new adapters over freshly built lists, which is how a device
     * notification refreshes both grids.
     */
    private void initOtherControlView() {
        mOtherControlBtn = (ImageView) findViewById(R.id.frame_other_control_vbtn);
        mOtherControlBtn.setOnClickListener(this);
        mOtherControlIconGirdView = (GridView) findViewById(R.id.frame_other_control_icons);
        data = getData();
        iconAdapter = new IconAdapter(this);
        mOtherControlIconGirdView.setAdapter(iconAdapter);
        //bottom grid view
        mOtherControlGirdView = (MyGridView) findViewById(R.id.frame_other_control_btn_grid);
        mOtherControlGirdView.setOnItemClickListener(this);
        datas = getDatas();
        otherAdapter = new OtherAdapter(this);
        mOtherControlGirdView.setAdapter(otherAdapter);

    }


    /**
     * Turns each hourly record into one outdoor point and one indoor point. The x position is the
     * record's dateH modulo 100, its last two digits; for example, a dateH ending in 09 gives
     * position 9. Temperatures are parsed as floats and truncated, so 26.8 becomes 26. A record
     * whose indoor value fails to parse is logged and skipped, but an outdoor point already added
     * for it stays.
     */
    private void initWeatherData() {
        if (airAcHourDatas != null && airAcHourDatas.size() > 0) {
            for (int j = 0; j < airAcHourDatas.size(); j++) {
                try {
                    int temp = Integer.parseInt(airAcHourDatas.get(j).getDateH()) % 100;
                    ChartPoint tempOut = new ChartPoint();
                    tempOut.setPosition(temp);
                    tempOut.setValue((int) Float.parseFloat(airAcHourDatas.get(j).getOutDoorTemp()));
                    listOut.add(tempOut);

                    ChartPoint tempIn = new ChartPoint();
                    tempIn.setPosition(temp);
                    tempIn.setValue((int) Float.parseFloat(airAcHourDatas.get(j).getInDoorTemp()));
                    listIn.add(tempIn);
                } catch (Exception e){
                    Log.e("VirtualAirCondition","温度数值异常");
                }
            }
        }
    }

    /**
     * Replaces the line chart with a new LineView over the current point lists and rebuilds the
     * power chart. It is called from onCreate before any data exists and again after each detail
     * response. The no-data overlay is shown when airAcHourDatas is null or empty, and hidden
     * otherwise.
     */
    private void initWeatherView() {

        lineChatLayout = (LinearLayout) findViewById(R.id.linear_chart1);

        temprLineView = new LineView(getApplicationContext());
        temprLineView.setLineData(listOut, listIn);
        temprLineView.setUnitY(getString(R.string.chart_unit_humd));
        temprLineView.setLegent(getString(R.string.chart_temp_out), getString(R.string.chart_temp_in));
        temprLineView.setPointImg(R.drawable.con_point_yellow, R.drawable.con_point_blue);
        temprLineView.setNoDataHint(getString(R.string.chart_temp_nodata));

        // Clearing the layout first keeps a single chart when this runs again after a response.
        lineChatLayout.removeAllViews();
        lineChatLayout.addView(temprLineView);

        mBarChart = (MyBarChart) findViewById(R.id.electricChartView_nenghao);
        mBarChart.setOnClickListener(this);
        initPowerDataChart(airAcHourDatas);

        noDataLayout = (RelativeLayout) findViewById(R.id.electricChartView_nodata);
        if (airAcHourDatas == null) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else if (airAcHourDatas.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.INVISIBLE);
        }

    }




    /**
     * Inflates a new custom action bar view on each call, which happens on every resume and every
     * device notification. The back icon calls onBackPressed, and the settings icon only shows the
     * control_result5 dialog.
     */
    private void initActionBar() {
        mActionBar = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setHomeButtonEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);

        LayoutInflater factory = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = factory.inflate(R.layout.actionbar_layout, null);

        TextView title = (TextView) v.findViewById(R.id.action_title);
        title.setText(getString(R.string.virtual_control_title));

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
                new MessageDialog(VirtualAirConditionActivity.this,getString(R.string.control_result5)).show();
            }
        });

        mActionBar.setCustomView(v);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.control_btn_power:
                // Sends the opposite of the current power state; a state that is neither ON nor
                // OFF sends nothing. The screen changes only when a device notification redraws
                // it.
                if (mDevice.getPowerSwitch() == DeviceSwitchEnum.ON){
                    changerPowerStatus(DeviceSwitchEnum.OFF);
                    break;
                } else if (mDevice.getPowerSwitch() == DeviceSwitchEnum.OFF){
                    changerPowerStatus(DeviceSwitchEnum.ON);
                    break;
                }
                break;
            case R.id.control_btn_alarm:
                // The alarm fields hold the last alarm read by getAlarmList, and they are null if
                // no alarm has arrived.
                Intent intent = new Intent(this, MessageCenterActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("title", alarmName);
                intent.putExtra("content", alarmDesc);
                intent.putExtra("time", alarmTime);
                startActivity(intent);
                break;

            case R.id.frame_control1:
                mControlType = 1;
                chanceModeView(mControlType);
                // The head-bar marker over the tapped control is set only when chanceModeView left
                // both the head bar and the mode bar visible, that is, when the panel was opened
                // rather than closed.
                if (mImageViewBar.getVisibility() == View.VISIBLE && modeView.getVisibility() == View.VISIBLE){
                    mImageViewMode.setVisibility(View.VISIBLE);
                    mImageViewTemper.setVisibility(View.INVISIBLE);
                    mImageViewWind.setVisibility(View.INVISIBLE);
                }

                break;

            case R.id.frame_control2:
                mControlType = 2;
                chanceModeView(mControlType);
                if (mImageViewBar.getVisibility() == View.VISIBLE && modeView.getVisibility() == View.VISIBLE){
                    mImageViewMode.setVisibility(View.INVISIBLE);
                    mImageViewTemper.setVisibility(View.VISIBLE);
                    mImageViewWind.setVisibility(View.INVISIBLE);
                }
                break;

            case R.id.frame_control3:
                mControlType = 3;
                chanceModeView(mControlType);
                if (mImageViewBar.getVisibility() == View.VISIBLE && modeView.getVisibility() == View.VISIBLE){
                    mImageViewMode.setVisibility(View.INVISIBLE);
                    mImageViewTemper.setVisibility(View.INVISIBLE);
                    mImageViewWind.setVisibility(View.VISIBLE);
                }
                break;


            case R.id.frame_other_control_vbtn:

                // Opening the expanded grid also hides the mode bar and the head bar but leaves
                // visFlag unchanged. The next tap on the same control therefore reopens the
                // collapsed panel without rebuilding its options.
                if(mOtherControlGirdView.getVisibility() == View.GONE){
                    mOtherControlGirdView.setVisibility(View.VISIBLE);
                    mOtherControlIconGirdView.setVisibility(View.GONE);
                    mOtherControlBtn.setBackgroundResource(R.drawable.con_arrow_up);
                    modeView.setVisibility(View.GONE);
                    mSpaceLayout.setVisibility(View.VISIBLE);
                    mImageViewBar.setVisibility(View.GONE);
                }else if (mOtherControlGirdView.getVisibility() == View.VISIBLE){
                    mOtherControlGirdView.setVisibility(View.GONE);
                    mOtherControlIconGirdView.setVisibility(View.VISIBLE);
                    mOtherControlBtn.setBackgroundResource(R.drawable.con_arrow_down);
                }
                break;

            // This entry and the next three only show the control_result5 dialog.
            case R.id.timing_switch:
                new MessageDialog(VirtualAirConditionActivity.this, getString(R.string.control_result5)).show();
                break;
            case R.id.sleeping_mode:
                new MessageDialog(VirtualAirConditionActivity.this, getString(R.string.control_result5)).show();
                break;
            case R.id.cloud_smart:
                new MessageDialog(VirtualAirConditionActivity.this, getString(R.string.control_result5)).show();
                break;
            case R.id.air_quality_layout:
                new MessageDialog(VirtualAirConditionActivity.this, getString(R.string.control_result5)).show();
                break;
            case R.id.electricChartView_nenghao:
                Intent intent1 = new Intent(this, EnergyConsumptionNewActivity.class);
                // The MAC is passed under the key mMAC.
                intent1.putExtra("mMAC", mMAC);

                startActivity(intent1);
                break;

            default:
                break;
        }
    }

    /**
     * Sends a POWER command whose value is the enum name of key. The HUD created here is dismissed
     * in the result callback or by a device notification, whichever comes first. Only FAIL,
     * TIMEOUT and INVALID produce a dialog; any other result shows nothing.
     */
    private void changerPowerStatus(DeviceSwitchEnum key) {
        BasicCommand basicCommand = new BasicCommand(ACCommandEnum.POWER.name(), key.name());
        mProgressDialog = TimedProgressHUD.create(this, getString(R.string.show_wait), true, false, null);
        mDevice.execCommand(basicCommand, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult result) {
                dismissDialog();
                if (result.getError() == UpDeviceError.FAIL) {// 控制失败
                    new MessageDialog(VirtualAirConditionActivity.this,getString(R.string.control_result2)).show();
                } else if (result.getError() == UpDeviceError.TIMEOUT) {//超时
                    new MessageDialog(VirtualAirConditionActivity.this,getString(R.string.control_result3)).show();
                } else if (result.getError() == UpDeviceError.INVALID) {//无效控制
                    new MessageDialog(VirtualAirConditionActivity.this,getString(R.string.control_result4)).show();
                }
            }
        });
    }


    /**
     * Decides whether a control tap rebuilds or toggles the option row, after first collapsing the
     * expanded grid. When type differs from visFlag, it records the type, shows the mode bar and
     * head bar, and fills mControlLayout with that control's options. When type matches, it flips
     * the bar between shown and hidden. Example: a mode tap from visFlag 0 builds the mode
     * options, a second mode tap hides them, and a wind tap then rebuilds the row with wind
     * options.
     */
    private void chanceModeView(int type) {
        if (mOtherControlGirdView.getVisibility() == View.VISIBLE){
            mOtherControlGirdView.setVisibility(View.GONE);
            mOtherControlIconGirdView.setVisibility(View.VISIBLE);
        }
        if (type != visFlag){
            visFlag = type;
            modeView.setVisibility(View.VISIBLE);
            mSpaceLayout.setVisibility(View.GONE);
            mImageViewBar.setVisibility(View.VISIBLE);
            switch (type) {
                case 1:
                    // The size checks protect the button builders, which divide the screen width
                    // by the option count.
                    if (mDevice.getSupportedMode().size() > 0)
                        initModeBtnList(mControlLayout, mDevice.getSupportedMode());

                    break;

                case 2:
                    if (mDevice.getSupportedTemper().size() > 0)
                        initTempBtnList(mControlLayout, mDevice.getSupportedTemper());

                    break;

                case 3:
                    if (mDevice.getSupportedWind().size() > 0)
                        initWindBtnList(mControlLayout, mDevice.getSupportedWind());

                    break;
                default:
                    break;

            }

        } else {
            if (modeView.getVisibility() == View.VISIBLE) {
                modeView.setVisibility(View.GONE);
                mSpaceLayout.setVisibility(View.VISIBLE);
                mImageViewBar.setVisibility(View.GONE);
            } else if(modeView.getVisibility() == View.GONE){
                modeView.setVisibility(View.VISIBLE);
                mSpaceLayout.setVisibility(View.GONE);
                mImageViewBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds one image button per supported mode inside mControlLayout. Each cell is the screen
     * width divided by the option count, capped at 5. On a 1080-pixel screen, 3 modes give
     * 360-pixel cells and 7 modes give 216-pixel cells, so a list longer than 5 runs past the
     * screen width. A tap sends a MODE command carrying that mode's enum name.
     */
    private void initModeBtnList(LinearLayout horizontalLay, final List<ACModeEnum> list) {
        horizontalLay.removeAllViews();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int numLay = list.size();
        if (list.size() >= 5) {
            numLay = 5;
        }

        for (int i = 0; i < list.size(); i++) {

            // Copied into a final local so each click listener sends the option at its own index.
            final int positon = i;
            LinearLayout subLayout = new LinearLayout(this);
            subLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(screenWidth / numLay, LinearLayout.LayoutParams.WRAP_CONTENT);
            subLayout.setOrientation(LinearLayout.VERTICAL);
            horizontalLay.addView(subLayout, lp1);


            ImageButton imgBtn = new ImageButton(this);
            LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            imgBtn.setBackgroundResource(getModeListPic(list.get(i)));
            imgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BasicCommand basicCommand = new BasicCommand(ACCommandEnum.MODE.name(), list.get(positon).name());
                    mProgressDialog = TimedProgressHUD.create(VirtualAirConditionActivity.this, getString(R.string.show_wait), true, false, null);
                    mDevice.execCommand(basicCommand, new UpExecOperationResultCallBack() {
                        @Override
                        public void onResult(UpDeviceResult result) {
                            dismissDialog();
                            if (result.getError() == UpDeviceError.FAIL) {// 控制失败
                                new MessageDialog(VirtualAirConditionActivity.this, getString(R.string.control_result2)).show();
                            } else if (result.getError() == UpDeviceError.TIMEOUT) {//超时
                                new MessageDialog(VirtualAirConditionActivity.this, getString(R.string.control_result3)).show();
                            } else if (result.getError() == UpDeviceError.INVALID) {//无效控制
                                new MessageDialog(VirtualAirConditionActivity.this, getString(R.string.control_result4)).show();
                            }
                        }
                    });
                }
            });
            subLayout.addView(imgBtn, tp);
        }

    }

    /**
     * Uses the same layout as initModeBtnList, but each cell is a text label such as 26°C, drawn
     * in half-transparent white at 18sp. A tap sends a TEMPERATURE command whose value is the
     * Integer's string, for example "26".
     */
    private void initTempBtnList(LinearLayout horizontalLay, final List<Integer> list) {
        horizontalLay.removeAllViews();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int numLay = list.size();
        if (list.size() >= 5) {
            numLay = 5;
        }

        for (int i = 0; i < list.size(); i++) {

            final int positon = i;
            LinearLayout subLayout = new LinearLayout(this);
            subLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(screenWidth / numLay, LinearLayout.LayoutParams.WRAP_CONTENT);
            subLayout.setOrientation(LinearLayout.VERTICAL);
            horizontalLay.addView(subLayout, lp1);
            TextView textBtn = new TextView(this);
            LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            textBtn.setText(String.valueOf(list.get(i)) + "°C");
            textBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
            textBtn.setTextColor(Color.parseColor("#7FFFFFFF"));

            textBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BasicCommand basicCommand = new BasicCommand(ACCommandEnum.TEMPERATURE.name(), list.get(positon).toString());
                    mProgressDialog = TimedProgressHUD.create(VirtualAirConditionActivity.this, getString(R.string.show_wait), true, false, null);
                    mDevice.execCommand(basicCommand, new UpExecOperationResultCallBack() {
                        @Override
                        public void onResult(UpDeviceResult result) {
                            dismissDialog();
                            if (result.getError() == UpDeviceError.FAIL) {// 控制失败
                                new MessageDialog(VirtualAirConditionActivity.this, getString(R.string.control_result2)).show();
                            } else if (result.getError() == UpDeviceError.TIMEOUT) {//超时
                                new MessageDialog(VirtualAirConditionActivity.this, getString(R.string.control_result3)).show();
                            } else if (result.getError() == UpDeviceError.INVALID) {//无效控制
                                new MessageDialog(VirtualAirConditionActivity.this, getString(R.string.control_result4)).show();
                            }
                        }
                    });
                }
            });
            subLayout.addView(textBtn, tp);
        }

    }

    /**
     * Uses the same layout as initModeBtnList, with one image button per supported wind speed. A
     * tap sends a WIND command carrying the speed's enum name.
     */
    private void initWindBtnList(LinearLayout horizontalLay, final List<ACWindEnum> list) {
        horizontalLay.removeAllViews();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int numLay = list.size();
        if (list.size() >= 5) {
            numLay = 5;
        }

        for (int i = 0; i < list.size(); i++) {

            final int positon = i;
            LinearLayout subLayout = new LinearLayout(this);
            subLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(screenWidth / numLay, LinearLayout.LayoutParams.WRAP_CONTENT);
            subLayout.setOrientation(LinearLayout.VERTICAL);
            horizontalLay.addView(subLayout, lp1);


            ImageButton imgBtn = new ImageButton(this);
            LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            imgBtn.setBackgroundResource(getWindListPic(list.get(i)));
            imgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BasicCommand basicCommand = new BasicCommand(ACCommandEnum.WIND.name(), list.get(positon).name());
                    mProgressDialog = TimedProgressHUD.create(VirtualAirConditionActivity.this, getString(R.string.show_wait), true, false, null);
                    mDevice.execCommand(basicCommand, new UpExecOperationResultCallBack() {
                        @Override
                        public void onResult(UpDeviceResult result) {
                            dismissDialog();
                            if (result.getError() == UpDeviceError.FAIL) {// 控制失败
                                new MessageDialog(VirtualAirConditionActivity.this, getString(R.string.control_result2)).show();
                            } else if (result.getError() == UpDeviceError.TIMEOUT) {//超时
                                new MessageDialog(VirtualAirConditionActivity.this, getString(R.string.control_result3)).show();
                            } else if (result.getError() == UpDeviceError.INVALID) {//无效控制
                                new MessageDialog(VirtualAirConditionActivity.this, getString(R.string.control_result4)).show();
                            }
                        }
                    });
                }
            });

            subLayout.addView(imgBtn, tp);
        }


    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        // Toggles the function at the tapped position: status ON sends OFF, OFF sends ON, and any
        // other status sends an empty value. The command name is the toString of the ACCommandEnum
        // stored under name in datas. datas is not updated here; the grid changes only once a
        // device notification rebuilds it.
        onSelectItem = position;
        System.out.println("onSelectItem   "+onSelectItem+"  position"+position);
        // The selection is written to the shared onSelectItem, and the grid is invalidated so its
        // views are rebuilt.
        otherAdapter.setOnSelectItem(onSelectItem);
        otherAdapter.notifyDataSetInvalidated();
        String tempsString ="";
        if( "ON".equals(datas.get(onSelectItem).get("status"))){
            tempsString = "OFF";
        }else if("OFF".equals(datas.get(onSelectItem).get("status"))){
            tempsString = "ON";
        }
        BasicCommand basicCommand = new BasicCommand(datas.get(onSelectItem).get("name").toString(), tempsString);
        mProgressDialog = TimedProgressHUD.create(this, getString(R.string.show_wait), true, false, null);
        mDevice.execCommand(basicCommand, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult result) {
                dismissDialog();
                if (result.getError() == UpDeviceError.FAIL) {// 控制失败
                    new MessageDialog(VirtualAirConditionActivity.this,getString(R.string.control_result2)).show();
                } else if (result.getError() == UpDeviceError.TIMEOUT) {//超时
                    new MessageDialog(VirtualAirConditionActivity.this,getString(R.string.control_result3)).show();
                } else if (result.getError() == UpDeviceError.INVALID) {//无效控制
                    new MessageDialog(VirtualAirConditionActivity.this,getString(R.string.control_result4)).show();
                }
            }
        });
    }


    private DeviceManager getDeviceManager() {
        // Also stores the result in mDeviceManager, which onCreate assigns again from the return
        // value.
        mDeviceManager = UserManager.getInstance(getApplicationContext()).getAirUser().deviceManager;
        return mDeviceManager;
    }

    private AirBusinessManager getAirbusinessManager() {
        // Each call creates a new manager and stores it in the field; onCreate calls this once.
        mAirBusinessManager = new AirBusinessManager();
        return mAirBusinessManager;
    }

    private String getUserId_2(){
        mUserId = HaierPreference.getInstance(this).getUserId();
        return mUserId;
    }

    /**
     * Icon for the current mode on the control bar; a mode not listed keeps the smart-mode
     * default.
     */
    private int getModePic(ACModeEnum mMode) {
        int picId = R.drawable.con_icon_purifier_smartmode_black_pre;
        switch (mMode) {
            case SMART://智能
                picId = R.drawable.con_icon_purifier_smartmode_black_pre;
                break;
            case DEHUMIDIFY://除湿
                picId = R.drawable.con_icon_cube_lessdamp_black_pre;
                break;
            case REFRIGERATE://制冷
                picId = R.drawable.con_icon_air_cool_black_nor;
                break;
            case HEATING://制热
                picId = R.drawable.con_icon_air_hot_black_pre;
                break;
            case BLOWING://送风
                picId = R.drawable.con_icon_air_wind_black_pre;
                break;
            default:
                break;
        }

        return picId;
    }

    /**
     * Option-row counterpart of getModePic, with the same smart-mode default.
     */
    private int getModeListPic(ACModeEnum mMode) {
        int picId = R.drawable.con_icon_purifier_smartmode_nor;
        switch (mMode) {
            case SMART://智能
                picId = R.drawable.con_icon_purifier_smartmode_nor;
                break;
            case DEHUMIDIFY://除湿
                picId = R.drawable.con_icon_cube_lessdamp_nor;
                break;
            case REFRIGERATE://制冷
                picId = R.drawable.con_icon_air_cool_nor;
                break;
            case HEATING://制热
                picId = R.drawable.con_icon_air_hot_nor;
                break;
            case BLOWING://送风
                picId = R.drawable.con_icon_air_wind_nor;
                break;
            default:
                break;
        }

        return picId;
    }



    /**
     * Icon for the current wind speed; a speed not listed keeps the high-speed default.
     * getWindListPic below is the option-row counterpart.
     */
    private int getWindPic(ACWindEnum mWind) {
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

    private int getWindListPic(ACWindEnum mWind) {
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
     * getOtherONIcon and getOtherOFFIcon supply the small icons for IconAdapter, while
     * getOtherONBtn and getOtherOFFBtn supply the larger ones for OtherAdapter. All four return 0
     * for a command outside the nine extra functions.
     */
    private int getOtherONIcon(ACCommandEnum name) {
        int temp = 0;
        switch(name){
            case EXTRA_OPT_TBEXHAUST:
                temp = R.drawable.con_addto_icon_01_pre;
                break;
            case EXTRA_OPT_LREXHAUST:
                temp = R.drawable.con_addto_icon_02_pre;
                break;
            case EXTRA_OPT_HEATING:
                temp = R.drawable.con_addto_icon_03_pre;
                break;
            case EXTRA_OPT_HEALTH:
                temp = R.drawable.con_addto_icon_04_pre;
                break;
            case EXTRA_OPT_ELOCK:
                temp = R.drawable.con_addto_icon_05_pre;
                break;
            case EXTRA_OPT_MOVING:
                temp = R.drawable.con_addto_icon_06_pre;
                break;
            case EXTRA_OPT_CLEAN:
                temp = R.drawable.con_addto_icon_07_pre;
                break;
            case EXTRA_OPT_HUMIDIFY:
                temp = R.drawable.con_addto_icon_08_pre;
                break;
            case EXTRA_OPT_NEW_WIND:
                temp = R.drawable.con_addto_icon_09_pre;
                break;
            default:
                break;
        }
        return temp;
    }

    private int getOtherOFFIcon(ACCommandEnum name) {
        int temp = 0;
        switch (name){
            case EXTRA_OPT_TBEXHAUST:
                temp = R.drawable.con_addto_icon_01_nor;
                break;
            case EXTRA_OPT_LREXHAUST:
                temp = R.drawable.con_addto_icon_02_nor;
                break;
            case EXTRA_OPT_HEATING:
                temp = R.drawable.con_addto_icon_03_nor;
                break;
            case EXTRA_OPT_HEALTH:
                temp = R.drawable.con_addto_icon_04_nor;
                break;
            case EXTRA_OPT_ELOCK:
                temp = R.drawable.con_addto_icon_05_nor;
                break;
            case EXTRA_OPT_MOVING:
                temp = R.drawable.con_addto_icon_06_nor;
                break;
            case EXTRA_OPT_CLEAN:
                temp = R.drawable.con_addto_icon_07_nor;
                break;
            case EXTRA_OPT_HUMIDIFY:
                temp = R.drawable.con_addto_icon_08_nor;
                break;
            case EXTRA_OPT_NEW_WIND:
                temp = R.drawable.con_addto_icon_09_nor;
                break;
            default:
                break;
        }
        return temp;
    }

    private int getOtherONBtn(ACCommandEnum name) {
        int temp = 0;
        switch (name){
            case EXTRA_OPT_TBEXHAUST:
                temp = R.drawable.con_addto_bigicon_01_pre;
                break;
            case EXTRA_OPT_LREXHAUST:
                temp = R.drawable.con_addto_bigicon_02_pre;
                break;
            case EXTRA_OPT_HEATING:
                temp = R.drawable.con_addto_bigicon_03_pre;
                break;
            case EXTRA_OPT_HEALTH:
                temp = R.drawable.con_addto_bigicon_04_pre;
                break;
            case EXTRA_OPT_ELOCK:
                temp = R.drawable.con_addto_bigicon_05_pre;
                break;
            case EXTRA_OPT_MOVING:
                temp = R.drawable.con_addto_bigicon_06_pre;
                break;
            case EXTRA_OPT_CLEAN:
                temp = R.drawable.con_addto_bigicon_07_pre;
                break;
            case EXTRA_OPT_HUMIDIFY:
                temp = R.drawable.con_addto_bigicon_08_pre;
                break;
            case EXTRA_OPT_NEW_WIND:
                temp = R.drawable.con_addto_bigicon_09_pre;
                break;
            default:
                break;
        }
        return temp;
    }

    private int getOtherOFFBtn(ACCommandEnum name) {
        int temp = 0;
        switch (name){
            case EXTRA_OPT_TBEXHAUST:
                temp = R.drawable.con_addto_bigicon_01_nor;
                break;
            case EXTRA_OPT_LREXHAUST:
                temp = R.drawable.con_addto_bigicon_02_nor;
                break;
            case EXTRA_OPT_HEATING:
                temp = R.drawable.con_addto_bigicon_03_nor;
                break;
            case EXTRA_OPT_HEALTH:
                temp = R.drawable.con_addto_bigicon_04_nor;
                break;
            case EXTRA_OPT_ELOCK:
                temp = R.drawable.con_addto_bigicon_05_nor;
                break;
            case EXTRA_OPT_MOVING:
                temp = R.drawable.con_addto_bigicon_06_nor;
                break;
            case EXTRA_OPT_CLEAN:
                temp = R.drawable.con_addto_bigicon_07_nor;
                break;
            case EXTRA_OPT_HUMIDIFY:
                temp = R.drawable.con_addto_bigicon_08_nor;
                break;
            case EXTRA_OPT_NEW_WIND:
                temp = R.drawable.con_addto_bigicon_09_nor;
                break;
            default:
                break;
        }
        return temp;
    }

    /**
     * Display label for each extra function; any other command yields an empty string.
     */
    private String getOtherName(ACCommandEnum name) {
        String temp = "";
        switch (name){
            case EXTRA_OPT_TBEXHAUST:
                temp = "上下摆风";
                break;
            case EXTRA_OPT_LREXHAUST:
                temp = "左右摆风";
                break;
            case EXTRA_OPT_HEATING:
                temp = "电加热";
                break;
            case EXTRA_OPT_HEALTH:
                temp = "健康";
                break;
            case EXTRA_OPT_ELOCK:
                temp = "锁定";
                break;
            case EXTRA_OPT_MOVING:
                temp = "感人";
                break;
            case EXTRA_OPT_CLEAN:
                temp = "自清洁";
                break;
            case EXTRA_OPT_HUMIDIFY:
                temp = "加湿";
                break;
            case EXTRA_OPT_NEW_WIND:
                temp = "换新风";
                break;
            default:
                break;
        }
        return temp;
    }

    /**
     * Builds the list behind IconAdapter from the device's supported-function map. Each function
     * gets one map with key text and, when its status is ON or OFF, key img holding the matching
     * icon. Each function name must be an ACCommandEnum constant, because valueOf throws
     * IllegalArgumentException otherwise.
     */
    public List<Map<String, Object>> getData() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map.Entry<String, ExtrasFunctionInfo> entry : mDevice.getSupportedFunction().entrySet()) {
            Map<String,Object> map = new HashMap<String,Object>();
            ACCommandEnum name = ACCommandEnum.valueOf(entry.getValue().getName());
            map.put("text",getOtherName(name));
            if("ON".equals(entry.getValue().getStatus())){
                map.put("img",  getOtherONIcon(name));
            }else if("OFF".equals(entry.getValue().getStatus())){
                map.put("img",  getOtherOFFIcon(name));
            }
            list.add(map);
        }
        return list;
    }

    /**
     * Builds the list behind OtherAdapter and onItemClick. Each entry holds keys name (the
     * ACCommandEnum), status and text, plus pic when the status is ON or OFF. It walks the same
     * supported-function map as getData.
     */
    public List<Map<String, Object>> getDatas() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map.Entry<String, ExtrasFunctionInfo> entry : mDevice.getSupportedFunction().entrySet()) {
            Map<String,Object> map = new HashMap<String,Object>();
            ACCommandEnum name = ACCommandEnum.valueOf(entry.getValue().getName());
            map.put("name",name);
            map.put("status",entry.getValue().getStatus());
            map.put("text",getOtherName(name));
            if("ON".equals(entry.getValue().getStatus())){
                map.put("pic",  getOtherONBtn(name));
            }else if("OFF".equals(entry.getValue().getStatus())){
                map.put("pic",  getOtherOFFBtn(name));
            }
            list.add(map);
        }
        return list;
    }


    //ICON ADaPTER

    public class IconAdapter extends BaseAdapter {
        /**
         * Both adapters read the activity's lists directly: data here and datas in OtherAdapter. A
         * replaced list therefore shows only after a new adapter is set or a notify call is made.
         */
        private LayoutInflater mInflater = null;
        private IconAdapter(Context context) {
            //根据context上下文加载布局
            this.mInflater = LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            //How many items are in the data set represented by this Adapter.
            //在此适配器中所代表的数据集中的条目数
            return data.size();
        }
        /**
         * Returns the position itself, not the map at that position.
         */
        @Override
        public Object getItem(int position) {
            // Get the data item associated with the specified position
            //在此适配器中指定位置所关联的数据
            return position;
        }
        @Override
        public long getItemId(int position) {
            //Get the row id associated with the specified position in the list.
            //获取在列表中与指定索引对应的行id
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Get a View that displays the data at the specified position in the data set
            ViewHolder holder = null;
            // Standard view recycling: the holder is created once per inflated row and reused, so
            // only the image is reset for each position.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_other_control_icon, null);
                holder.img = (ImageView) convertView.findViewById(R.id.item_other_control_list_item_icon);
                convertView.setTag(holder);//绑定ViewHolder对象
            }
            else {
                holder = (ViewHolder)convertView.getTag();//取出ViewHolder对象
            }
            // The img value is unboxed from the row map into the resource id.
            holder.img.setBackgroundResource((Integer) data.get(position).get("img"));
            return convertView;
        }
    }
    static class ViewHolder {
        public ImageView img;
    }

    // text Adapter

    public class OtherAdapter extends BaseAdapter {
        private LayoutInflater mInflater = null;
        private OtherAdapter(Context context) {
            //根据context上下文加载布局
            this.mInflater = LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            //How many items are in the data set represented by this Adapter.
            //在此适配器中所代表的数据集中的条目数
            return datas.size();
        }
        @Override
        public Object getItem(int position) {
            // Get the data item associated with the specified position
            //在此适配器中指定位置所关联的数据
            return position;
        }
        @Override
        public long getItemId(int position) {
            //Get the row id associated with the specified position in the list.
            //获取在列表中与指定索引对应的行id
            return position;
        }
        /**
         * Writes the activity's onSelectItem field, the same one onItemClick sets.
         */
        public void setOnSelectItem(int selectItem) {
            onSelectItem = selectItem;
        }
        public int getOnSelectItem() {
            return onSelectItem;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolders holder = null;
            if (convertView == null) {
                holder = new ViewHolders();
                convertView = mInflater.inflate(R.layout.item_other_control_btn_gird, null);
                holder.pic = (ImageView) convertView.findViewById(R.id.item_other_control_btn_gird_tvImage);
                holder.text = (TextView) convertView.findViewById(R.id.item_other_control_btn_gird_tvName);
                convertView.setTag(holder);//绑定ViewHolder对象
            }
            else {
                holder = (ViewHolders)convertView.getTag();//取出ViewHolder对象
            }
            holder.pic.setBackgroundResource((Integer) datas.get(position).get("pic"));
            holder.text.setText(datas.get(position).get("text").toString());
            // Text color follows status: opaque white for ON, and white with 7e alpha for OFF.
            if("ON".equals(datas.get(position).get("status"))){
                holder.text.setTextColor(Color.parseColor("#ffffffff"));
            }else if("OFF".equals(datas.get(position).get("status"))){
                holder.text.setTextColor(Color.parseColor("#7effffff"));
            }
            return convertView;
        }
    }


    static class ViewHolders {
        public ImageView pic;
        public TextView text;
    }
    /**
     * 初始化能耗对应图表
     */
    private List<BarEntry> initPowerData(List<ACHourData> hourDataList) {
        // Returns an empty list while the field data, the icon list built in initOtherControlView,
        // is null or empty. This is the case on the first call from onCreate. Otherwise it starts
        // with 24 zero bars; the loop variable named data below shadows that field.
        List<BarEntry> barEntries = new ArrayList<>();
        if(data == null || data.size() == 0){
            return barEntries;
        }

        // The bar x index equals the hour of day, 0 to 23.
        for(int i  = 0;i<24;i++){
            barEntries.add(new BarEntry(0, i));
        }

        if (hourDataList != null && hourDataList.size() > 0) {
            Calendar c = Calendar.getInstance();
            for (ACHourData data : hourDataList) {
                try {
                    // dateH is read as yyyyMMddHH, and the hour of day picks the bar; a dateH
                    // ending in 14 fills bar 14. A later record for the same hour overwrites the
                    // earlier value. A record whose date is null is skipped, and one that fails to
                    // parse is logged and skipped.
                    Date date = DateUtil.getDateFromString(data.getDateH(), "yyyyMMddHH");
                    if (null != date) {
                        c.setTime(date);
                        int idx = c.get(Calendar.HOUR_OF_DAY);
                        float powerConsumption = Float.parseFloat(data.getPowerConsumption());
                        barEntries.get(idx).setVal(powerConsumption);
                    }
                }catch (Exception e){
                    Log.e("VirtualAirCondition","能耗数值异常");
                }
            }
        }
        return barEntries;
    }

    private void initPowerDataChart(List<ACHourData> hourDataList) {
        // Configures the chart and loads it with the bars from initPowerData, scaling the left
        // axis to a rounded maximum.
        List<BarEntry> barEntries = initPowerData(hourDataList);

        mBarChart.setDrawBarShadow(false);
        mBarChart.setDrawValueAboveBar(false);
        mBarChart.setDescription("");
        mBarChart.setDrawGridBackground(false);
        mBarChart.setTouchEnabled(true);
        mBarChart.getLegend().setEnabled(false);

        MyXAxis xAxis = (MyXAxis) mBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(1);
        xAxis.setUnit("(时)");

        // Largest bar value. It starts at 0, so an all-zero or empty chart falls into the 0.5
        // case.
        float maxVal = 0.0f;
        for (BarEntry entrie : barEntries) {
            if (maxVal < entrie.getVal()) {
                maxVal = entrie.getVal();
            }
        }
        /*
         * 设置Y轴最大值
         * 1，y轴要根据actualMaxVal动态确定
         * (1) 当actualMaxVal 小于等于0.5的时候，ystepMaxVal = 0.5；
         * (2) 当actualMaxVal 小于等于1的时候，ystepMaxVal = 1；
         * (3) 当actualMaxVal (1，2]间时，ystepMaxVal = 2；
         * (4) 当actualMaxVal (2，25]间时，ystepMaxVal = ((actualMaxVal/5)+1) * 5，如果actualMaxVal%5==0，ystepMaxVal = ((actualMaxVal/5)) * 5，以此类推；
         * (5)当actualMaxVal (25，...)时，ystepMaxVal = ((actualMaxVal/50)*10+10)*5，如果actualMaxVal%50==0，ystepMaxVal = ((actualMaxVal/50)*10) * 5 ，以此类推；
         * 2，y轴点的个数为6个
         */
        if (maxVal <= 0.5) {
            // Examples: 0.3 gives 0.5, 0.8 gives 1 and 1.7 gives 2.
            maxVal = 0.5f;
        } else if (maxVal <= 1) {
            maxVal = 1.0f;
        } else if (maxVal <= 2) {
            maxVal = 2.0f;
        } else if (maxVal <= 25) {
            // Rounds up to a multiple of 5 using the integer part. For 13.4, 13/5 + 1 = 3, so the
            // maximum is 15. For 20, the step is 5, minus 1 for the exact multiple, so the maximum
            // is 20.
            float step_max = ((int) maxVal / 5) + 1;
            if ((int) maxVal % 5 == 0) {
                step_max -= 1;
            }
            maxVal = step_max * 5;
        } else {
            // Rounds up to a multiple of 50. For 37, 0*10 + 10 = 10, times 5 gives 50. For 120 the
            // step is 30, giving 150. For 100 the step is 30 minus 10 = 20, giving 100.
            float step_max = ((int) maxVal / 50) * 10 + 10;
            if ((int) maxVal % 50 == 0) {
                step_max -= 10;
            }
            maxVal = step_max * 5;
        }


        MyYAxis leftAxis = (MyYAxis) mBarChart.getAxisLeft();
        // Six labels span the axis, as the plan above states.
        leftAxis.setLabelCount(6);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMaxValue(maxVal);
        final float finalMaxVal = maxVal;
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v) {
                // Above 2 the labels are truncated integers. For maxima of 0.5, 1 or 2 the labels
                // keep their decimal form, so the small steps stay readable.
                return finalMaxVal > 2 ? (((int) v) + "") : v + "";
            }
        });
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setUnit("(KWH)");
        YAxis rightAxis = mBarChart.getAxisRight();
        rightAxis.setEnabled(false);
        ArrayList<String> xVals = new ArrayList<>();
        // Labels 0 to 24, 25 in all, for the 24 hourly bars.
        for (int i = 0; i <=  24; i++) {
            xVals.add("" + i);
        }


        BarDataSet set = new BarDataSet(barEntries,  "");
        int[] colors = new int[]{Color.rgb(98,213,9)};
        set.setColor(colors[0]);
        set.setBarSpacePercent(35f);
        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);
        BarData data = new BarData(xVals, dataSets);
        data.setDrawValues(false);
        // 能耗柱状图不需要高亮显示
        data.setHighlightEnabled(false);
        mBarChart.setData(data);
        mBarChart.animateY(1000);
    }

    private void dismissDialog() {
        // Closes the latest command HUD if it is still showing; the field is null before the first
        // command.
        if(mProgressDialog != null && mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // notification is set only when initDeviceData accepted a device, so the unsubscribe is
        // skipped when mDevice stayed null.
        if(notification != null) {
            mDevice.unsubscribeDeviceChangeNotification(notification);
        }

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * Receives the change_location broadcast registered in onCreate and keeps the new city name
     * for the next air-quality result.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null) {
                mCity = intent.getStringExtra("new_city");
            }
        }
    };

    /**
     * Requests the air-quality rank for this device's MAC. Only retCode 00000 with a non-empty
     * list updates the panel, using the first item, and the city shown is replaced by mCity when
     * mCity is not empty. Any other code and any failure are only logged.
     */
    private void getAirQualityData() {
        String mac = mDevice.getMac();
        mAirBusinessManager.getAirQualityRank(this, mac, new IUiCallback<GetAirQualityRankResult>() {
            @Override
            public void onSuccess(GetAirQualityRankResult result) {
                if ("00000".equals(result.getRetCode())) {
                    if (result.getAirQualityList() != null && result.getAirQualityList().size() > 0) {
                        mAirQualityData = result.getAirQualityList().get(0);
                        if(!TextUtils.isEmpty(mCity)) {
                            mAirQualityData.setCity(mCity);
                        }
                        updateAirQualityLayout(mAirQualityData);
                    }
                } else {
                    LogUtil.log(TAG,"getAirQualityRank onSuccess "+result.getRetCode());
                }
            }

            @Override
            public void onFailure(BaseException exception) {
                LogUtil.log(TAG,"getAirQualityRank onFailure "+exception);
            }
        });
    }

    /**
     * Latest rank item shown in the panel; null until the first successful response.
     */
    private AirQualityDto mAirQualityData;

    /**
     * Looks up the panel views and shows the empty state. The whole panel is routed to onClick,
     * which shows the control_result5 dialog.
     */
    private void initAirQualityLayout(){
        findViewById(R.id.air_quality_layout).setOnClickListener(this);
        mTvAirQuality = (TextView)findViewById(R.id.tv_air_quality_score);
        mTvAirQualityLevel = (TextView)findViewById(R.id.tv_air_quality_level);
        mTvCityRanking = (TextView)findViewById(R.id.tv_city_ranking);
        mTvNationalRanking = (TextView)findViewById(R.id.tv_national_ranking);

        updateAirQualityLayout(null);
    }
    /**
     * A null value shows the no-data text and hides both rankings. Otherwise the score is parsed
     * as a double and truncated; for example, 56.9 becomes 56 and the level becomes good. A score
     * that does not parse leaves the previous score text and level, but the rankings are still
     * shown.
     */
    private void updateAirQualityLayout(AirQualityDto airQualityVal){
        if(airQualityVal == null){
            mTvAirQuality.setText(R.string.air_quality_no_data);
            updateAirQualityLevel(-1);
            mTvCityRanking.setVisibility(View.INVISIBLE);
            mTvNationalRanking.setVisibility(View.INVISIBLE);
        }else{
            try {
                int val = (int) Double.parseDouble(airQualityVal.getAirQuality());
                updateAirQualityLevel(val);
                mTvAirQuality.setText(""+val);
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
            mTvCityRanking.setVisibility(View.VISIBLE);
            mTvNationalRanking.setVisibility(View.VISIBLE);
            String cityRanking = getString(R.string.sting_ranking,airQualityVal.getCity(),
                    airQualityVal.getCityRanking());
            mTvCityRanking.setText(cityRanking);
            String nationalRanking = getString(R.string.string_national_ranking,airQualityVal.getNationalRanking());
            mTvNationalRanking.setText(nationalRanking);
        }
    }

    /**
     * Buckets the integer score: 0 or below is no data, 1–34 excellent, 35–74 good, 75–114 light,
     * 115–149 medium, 150–249 heavy, and 250 and above severe pollution. For example, 120 falls in
     * the medium-pollution bucket.
     */
    private void updateAirQualityLevel(int airQualityVal){
        if (airQualityVal <= 0) {
            mTvAirQualityLevel.setText(R.string.air_quality_level_no_data);
            mTvAirQualityLevel.setBackgroundResource(R.drawable.con_weather_bg_none);
        } else if (airQualityVal > 0 && airQualityVal < 35) { //1-34:优
            mTvAirQualityLevel.setText(R.string.pm25_excellent);
            mTvAirQualityLevel.setBackgroundResource(R.drawable.indoor_pm25_excellent);
        } else if (airQualityVal >= 35 && airQualityVal <75) { //35-74:良
            mTvAirQualityLevel.setText(R.string.pm25_good);
            mTvAirQualityLevel.setBackgroundResource(R.drawable.indoor_pm25_good);
        } else if (airQualityVal >= 75 && airQualityVal < 115) { //75-114:轻度污染
            mTvAirQualityLevel.setText(R.string.aqi_light_pollution);
            mTvAirQualityLevel.setBackgroundResource(R.drawable.indoor_pm25_light);
        } else if (airQualityVal >= 115 && airQualityVal < 150) { //115-149:中度污染
            mTvAirQualityLevel.setText(R.string.aqi_medium_pollution);
            mTvAirQualityLevel.setBackgroundResource(R.drawable.indoor_pm25_medium);
        } else if (airQualityVal >= 150 && airQualityVal < 250) {
            mTvAirQualityLevel.setText(R.string.aqi_heavy_pollution);
            mTvAirQualityLevel.setBackgroundResource(R.drawable.indoor_pm25_heavy);
        } else if (airQualityVal >= 250) {
            mTvAirQualityLevel.setText(R.string.aqi_severe_pollution);
            mTvAirQualityLevel.setBackgroundResource(R.drawable.indoor_pm25_servere);
        }
    }
}
