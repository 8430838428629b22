/*
 * Shows and controls one air conditioner for a logged-in user, chosen by the "MAC" string in the
 * launching intent. onCreate looks the device up, subscribes to its change and alarm
 * notifications, and builds the room header, the mode/temperature/wind control bar, the
 * extra-function grids, the indoor/outdoor temperature chart, the hourly power bar chart and the
 * air-quality panel. Each device notification rereads the device fields and rebuilds those views.
 * Control taps send a BasicCommand through execCommand while a progress HUD shows, and a
 * successful result clears the stored optimize record for the room and city. Server requests fill
 * the charts, the running-service title and the air-quality ranking, and a local broadcast can
 * replace the city shown in the ranking. When the room has a stored Hue binding, light hues change
 * on each control-bar rebuild and the bridge is disconnected in onDestroy.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.app.ActionBar;
import android.app.Dialog;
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
import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.ShareInfo;
import com.talderel.www.uHomeHaierGoodAir.HueBindInfoDao;
import com.talderel.www.uHomeHaierGoodAir.HueBindRecord;
import com.talderel.www.uHomeHaierGoodAir.OptimizeTimeStampDao;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.WeatherPointRecord;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.ACHourData;
import com.talderel.www.uHomeHaierGoodAir.bean.AirConditionDetail;
import com.talderel.www.uHomeHaierGoodAir.bean.ChartPoint;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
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
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.AirBusinessManager;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.ui.activity.AirQualityRankingActivity;
import com.talderel.www.uHomeHaierGoodAir.ui.activity.CloudSmartActivity;
import com.talderel.www.uHomeHaierGoodAir.utils.DateUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.HaierPreference;
import com.talderel.www.uHomeHaierGoodAir.widget.DialogHelper;
import com.talderel.www.uHomeHaierGoodAir.widget.LineView;
import com.talderel.www.uHomeHaierGoodAir.widget.MessageDialog;
import com.talderel.www.uHomeHaierGoodAir.widget.MyGridView;
import com.talderel.www.uHomeHaierGoodAir.widget.TimedProgressHUD;
import com.talderel.www.uHomeHaierGoodAir.widget.chart.MyBarChart;
import com.talderel.www.uHomeHaierGoodAir.widget.chart.MyXAxis;
import com.talderel.www.uHomeHaierGoodAir.widget.chart.MyYAxis;
import com.philips.lighting.hue.sdk.PHHueSDK;
import com.philips.lighting.model.PHBridge;
import com.philips.lighting.model.PHLight;
import com.philips.lighting.model.PHLightState;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 控制设备Activity
 */
public class ControlDevicesMainActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener {
    private static final String TAG = "ControlDevicesMainActivity";
    /**
     * Detail records from the last successful gerAirDetailData call; only element 0 is read, for
     * its hourly data.
     */
    private List<AirConditionDetail> airDetails;

    private ActionBar mActionBar;

    // 房间及控制框背景资源
    private int[] mRoomBg = {R.drawable.con_bg_livingroom, R.drawable.con_bg_bedroom, R.drawable.con_bg_second_bedroom,
            R.drawable.con_bg_bookroom, R.drawable.con_bg_eatroom, R.drawable.con_bg_usersetting};
    /**
     * mRoomBg, mControlBg and mRoomIco are parallel six-entry arrays read by initRoomView: indexes
     * 0 to 4 belong to the five fixed room names and index 5 to any other name.
     */
    private int[] mControlBg = {R.drawable.con_menu_bg_livingroom, R.drawable.con_menu_bg_bedroom,
            R.drawable.con_menu_bg_secondbedroom, R.drawable.con_menu_bg_bookroom, R.drawable.con_menu_bg_eatroom,
            R.drawable.con_menu_bg_usersetting};
    private int[] mRoomIco = {R.drawable.con_room_kt, R.drawable.con_room_ws, R.drawable.con_room_cw,
            R.drawable.con_room_sf, R.drawable.con_room_ct, R.drawable.con_room_custom};
    /**
     * Only index 3 of mControlframe is used, by initControlBarView.
     */
    private int[] mControlframe = {R.drawable.con_menu_bg_mask_blue, R.drawable.con_menu_bg_mask_gray,
            R.drawable.con_menu_bg_mask_green, R.drawable.con_menu_bg_mask_orange, R.drawable.con_menu_bg_mask_purple};

    /**
     * Read from the "MAC" intent extra and passed on to the information and energy screens.
     */
    private String mMAC;            // 设备MAC
    private String mUserId;          // 用户ID

    // 控制框view
    private RelativeLayout mRoomLayout; // room's state bar
    private RelativeLayout mDevicesLayout; // devices control bar
    private TextView mRoomNameTextView; // left room's name
    private ImageView mRoomImageView; // right room's pic
    private TextView temprTextView;
    private TextView aqTextView;
    private ImageView mControlFrameImageView;

    // 控制条目Layout
    private LinearLayout mControlLayout;

    // cover layout
    private RelativeLayout mInvisibleLayout;
    private TextView mInvisibleText;
    private Button mPowerBtn;
    private ImageView mOnlineView;
    private Button mAlarmBtn;

    // control view
    private ImageView mButtonMode;
    private ImageView untouchMode;
    private ImageView mButtonTemperature;
    private ImageView untouchTemperature;
    private TextView mButtonTemperatureTextTextView;
    private ImageView mButtonWind;
    private ImageView untouchWind;

    // mode view
    private LinearLayout modeView;
    private ImageView mImageViewMode;
    private ImageView mImageViewTemper;
    private ImageView mImageViewWind;
    private View mSpaceLayout;
    private RelativeLayout mImageViewBar;

    // other icon view
    private GridView mOtherControlIconGirdView;
    private MyGridView mOtherControlGirdView;
    ImageView mOtherControlBtn;

    // weather chart view
    private LinearLayout lineChatLayout;
    private LineView temprLineView;

    // device data
    private String mDeviceName;
    private String mRoomCode;
    private String mRoomName;
    private String mTemperature;
    private String mAirQuality;

    // control view show flag
    private int visFlag = 0;

    // control device 数据
    private AirConditionDevice mDevice = null;
    // control type flag 1:mode 2:temprature 3:wind
    private int mControlType = 0;

    /**
     * Both adapters are recreated on every initViews call, that is on every device notification.
     */
    public IconAdapter iconAdapter;
    public OtherAdapter otherAdapter;

    /**
     * Rows for the collapsed icon strip, built by getData with the keys "text" and "img";
     * IconAdapter reads it by position.
     */
    private List<Map<String, Object>> data = null;
    /**
     * Last tapped grid position; OtherAdapter.setOnSelectItem writes this same field.
     */
    private int onSelectItem = 0;
    /**
     * Rows for the expanded toggle grid, built by getDatas with the keys "name", "status", "text"
     * and "pic"; onItemClick reads "name" and "status" by position.
     */
    private List<Map<String, Object>> datas = null;

    /**
     * Holds the HUD of the most recent command; each new command replaces the reference, and
     * dismissDialog closes it only if it is still showing.
     */
    private TimedProgressHUD mProgressDialog = null;

    private DeviceManager mDeviceManager;
    /**
     * City shown in the ranking line; replaced by the "new_city" extra of the change_location
     * broadcast and applied in getAirQualityData when non-empty.
     */
    private String mCity;

    /**
     * Holds the single MAC added in initDeviceData; the detail and active-info requests take a
     * list, so the MAC is sent inside one.
     */
    private List<String> macList = new ArrayList<>();
    /**
     * Hourly records from the detail request; it starts empty, so the first initWeatherView from
     * onCreate draws the no-data state.
     */
    private List<ACHourData> airAcHourDatas = new ArrayList<>();
    private RelativeLayout noDataLayout;
    private ArrayList<String[]> temprArrayList = new ArrayList<>();
    /**
     * Outdoor chart points built by initWeatherData: position is the hour and value the
     * whole-degree temperature.
     */
    private List<ChartPoint> listOut = new ArrayList<>();
    /**
     * Indoor chart points, built alongside listOut from the same hourly records.
     */
    private List<ChartPoint> listIn = new ArrayList<>();

    private AirBusinessManager mAirBusinessManager;
    private TextView titleControlLebel;
    private LinearLayout linearNengHaoLayout;
    private MyBarChart mBarChart;
    private Dialog backLeaveDlg;
    /**
     * Kept so onDestroy can unsubscribe the same callback; stays null when initDeviceData never
     * ran.
     */
    private UpDeviceChangeNotificationCallBack notification;

    /**
     * First entry of the last successful ranking request; passed to the ranking screen on a panel
     * tap, and null before any success.
     */
    private AirQualityDto mAirQualityData;
    private TextView mTvAirQuality;
    private TextView mTvAirQualityLevel;
    private TextView mTvCityRanking;
    private TextView mTvNationalRanking;

    /**
     * Set by initHueLight when a binding row exists for the room; updateHueLight and
     * disconnectHueLight return early while it is false, and phHueSDK is only created when it
     * turns true.
     */
    private boolean isHueBinded = false;
    private PHHueSDK phHueSDK;

        /**
         * Builds the screen only when the user is logged in and the MAC maps to an
         * AirConditionDevice; on either failure finish() is called, and openBackLeaveDialog at the
         * end still runs on every path.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_control_devices_main);

            if (((AirDeviceApplication) getApplication()).isLogin()) {
                // 获取设备管理对象和空调业务处理对象
                mDeviceManager = getDeviceManager();
                mAirBusinessManager = getAirbusinessManager();

                // 获取意图中的设备MAC
                mMAC = getIntent().getStringExtra("MAC");

                // 获取设备
                UpDevice mTempDevice = mDeviceManager.getDevice(mMAC);

                // Order matters here: initWeatherView runs first so the line chart and mBarChart
                // exist before initDeviceData starts the detail request whose callback redraws
                // them, and initBaseData fills the room and temperature fields that initViews
                // reads.
                if (mTempDevice instanceof AirConditionDevice) {
                    // 初始化天气图视图
                    initWeatherView();
                    // 初始化设备数据
                    /** 根据key和设备对象，初始化设备对象和通知 */
                    initDeviceData(mTempDevice, mMAC);
                    // 向设备查询属性
                    mDevice.queryDeviceAttributes();
                    // 初始化基础数据
                    initBaseData();
                    // 初始化视图
                    initViews();
                    // 初始化hueLight,查找与房间绑定的灯
                    initHueLight(mDevice.getClassInfo());

                    // The cloud location's city code is looked up in the local weather-point
                    // table; a code with no row leaves mCity as it was.
                    String cityID = mDevice.getCloudDevice().getLocation().getCityCode();
                    WeatherPointRecord city = DatabaseManager.getInstance(this).findCityByCode(cityID);

                    if (city != null) {
                        mCity = city.getLongitude();
                    }

                    // Starts the panel in its no-data state; onResume then requests the real
                    // ranking.
                    initAirQualityLayout();

                    // The receiver is registered only on this path; onDestroy unregisters it
                    // through the same LocalBroadcastManager.
                    LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("com.haieruhom.ACTION.change_location");
                    manager.registerReceiver(mReceiver, filter);

                    // mDevice was assigned from an AirConditionDevice in initDeviceData, so the
                    // timing, sleep, cloud and geofence entries are shown.
                    if (mDevice instanceof AirConditionDevice) {
                        showAdvancedFunctions();
                    }

                } else {
                    finish();
                }
            } else {
                finish();
            }

            // Shows the geofence hint at most once, as openBackLeaveDialog sets its first-visit
            // flag after showing it.
            openBackLeaveDialog();


    }



    /**
     * Makes the advanced-functions block visible and routes its four entries to onClick, which
     * opens the timing, sleep, cloud-smart and geofence screens.
     */
    private void showAdvancedFunctions() {
        LinearLayout advancedFunctionsLayout = (LinearLayout)findViewById(R.id.advanced_functions);
        advancedFunctionsLayout.setVisibility(View.VISIBLE);

        RelativeLayout timingSwitch = (RelativeLayout)advancedFunctionsLayout.findViewById(R.id.timing_switch);
        timingSwitch.setOnClickListener(this);
        RelativeLayout sleepingMode = (RelativeLayout)advancedFunctionsLayout.findViewById(R.id.sleeping_mode);
        sleepingMode.setOnClickListener(this);
        View view = advancedFunctionsLayout.findViewById(R.id.cloud_smart);
        view.setOnClickListener(this);
        RelativeLayout geoFence = (RelativeLayout)advancedFunctionsLayout.findViewById(R.id.geofence);
        geoFence.setOnClickListener(this);
    }

    /**
     * Returns early when mDevice is null, that is when onCreate found no air conditioner.
     * Otherwise each resume rebuilds the action bar and room header and re-queries the
     * running-service title and the air-quality ranking.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mDevice == null) {
            return;
        }
        initActionBar();
        // Uses the current class name, but the temperature and quality text come from the fields
        // set by the last initBaseData.
        initRoomView(mDevice.getClassInfo().getName());

        // 查询设备的活动信息，更新控制栏标题
        initSleepLineStatus();
        getAirQualityData();
    }

    /**
     * 初始化设备数据，生成设备对象
     *
     * @param device
     */
    private void initDeviceData(UpDevice device, String mac) {
        // Stores the device, subscribes one callback to its changes and alarms, and starts the
        // hourly detail request for its MAC.
        if (device instanceof AirConditionDevice) {
            AirConditionDevice temp = (AirConditionDevice) device;
            mDevice = temp;
            System.out.println("是空调设备！");
        } else {
            // finish() does not stop this method, so it returns here for a device that is not an
            // air conditioner.
            finish();
            System.out.println("不是空调设备！");
            return;
        }

        // Both callbacks do the same refresh: close the HUD left by a command, reread the device
        // fields, rebuild all control views and rebuild the action bar.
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

        // Paired with the unsubscribe in onDestroy, which uses the same notification reference.
        mDevice.subscribeDeviceChangeNotification(notification);

        // macList is also sent by initSleepLineStatus from onResume, so it must hold the MAC
        // before the first resume.
        macList.add(mac);
        // 生成设备对象之后，将设备的key存入列表，用于从服务器获取天气数据
        initWeather(macList);
    }

    /**
     * Asks the server which services run for this device and sets the control-bar title. A null
     * result, a missing result block or an error other than "ERROR_OK" gives the default 15sp
     * title with no icon; a non-empty info list gives the 10sp executing hint with a cloud icon;
     * an empty list and a failed request also give the default. titleControlLebel is found in
     * initViews, which onCreate runs before the first onResume.
     */
    private void initSleepLineStatus() {
        String userId = HaierPreference.getInstance(ControlDevicesMainActivity.this).getUserId();

        AirBusinessManager manager = new AirBusinessManager();

        // 查询服务器上该设备的活动信息
        manager.getActiveInfo(ControlDevicesMainActivity.this, userId, macList, new IUiCallback<GetActiveInfoResultResult>() {

            @Override
            public void onSuccess(GetActiveInfoResultResult result) {

                // 返回为空,或者状态错误,服务器没有任何服务在运行
                if (result == null || result.getGet_active_info_result() == null ||
                        !"ERROR_OK".equals(result.getGet_active_info_result().getError())) {
                    titleControlLebel.setTextSize(15);
                    titleControlLebel.setText(getString(R.string.control_devices_bar_title_1));
                    titleControlLebel.setCompoundDrawables(null, null, null, null);
                }
                // list中有正在执行的服务,显示执行中提示和云图标
                else if (result.getGet_active_info_result().getInfo() != null &&
                        result.getGet_active_info_result().getInfo().size() > 0) {
                    titleControlLebel.setText(getString(R.string.string_dialog_executing_hint));
                    titleControlLebel.setTextSize(10);
                    // setCompoundDrawables draws a drawable only within its bounds, so the icon
                    // gets its intrinsic size first.
                    Drawable leftd = getResources().getDrawable(R.drawable.icon_cloud);
                    leftd.setBounds(0, 0, leftd.getIntrinsicWidth(), leftd.getIntrinsicHeight());
                    titleControlLebel.setCompoundDrawables(leftd, null, null, null);
                }
                // list中没有服务,服务器没有任何服务在运行
                else {
                    titleControlLebel.setTextSize(15);
                    titleControlLebel.setText(getString(R.string.control_devices_bar_title_1));
                    titleControlLebel.setCompoundDrawables(null, null, null, null);
                }
            }

            @Override
            public void onFailure(BaseException error) {

                //查询异常, title相关也置为默认
                titleControlLebel.setTextSize(15);
                titleControlLebel.setText(getString(R.string.control_devices_bar_title_1));
                titleControlLebel.setCompoundDrawables(null, null, null, null);
            }
        });
    }


    /**
     * On a non-empty detail list whose first element is non-null, takes that element's hourly
     * records, turns them into chart points and redraws both charts; an empty list or a failed
     * request leaves the no-data charts from onCreate.
     */
    private void initWeather(List<String> mlist) {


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

    // 初始化设备基础数据
    private void initBaseData() {
        // Copies display values from the device: mTemperature becomes a string so initRoomView can
        // append the unit, and mAirQuality becomes the localized level name.
        mDeviceName = mDevice.getCloudDevice().getName();
        mDevice.getPowerSwitch();

        mRoomCode = mDevice.getClassInfo().getId();
        mRoomName = mDevice.getClassInfo().getName();
        mTemperature = "" + mDevice.getIndoorTemperature();
        mAirQuality = getAirQualityName(mDevice.getAirQuality());
    }

    // 根据不同空气质量返回改空气质量对应的级别String
    private String getAirQualityName(AirQualityEnum temp) {
        // Starts from the "none" text; each listed level overwrites it, and NONE also maps to the
        // excellent text.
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

    // 初始化视图
    private void initViews() {

        // device room name text
        initRoomView(mRoomName);
        // devices control
        initControlBarView(mDevice.getMode(), "" + (int) mDevice.getTemperature(), mDevice.getWind());
        // Found here so initSleepLineStatus, started from onResume, can set the title.
        titleControlLebel = (TextView) findViewById(R.id.device_control_bar_title);

        // The call order in initViews matters: initControlBarView and initOtherControlView look up
        // the buttons, mode bar and grids that initOpenAlarm then hides or disables.
        initControlListBar();
        // other control icon
        initOtherControlView();
        // is device can open
        initOpenAlarm();
    }

    /**
     * Chooses the cover and button state from the device status. ALARM, OFFLINE and STANDBY show
     * the cover with a reason, disable the three control buttons and the expand arrow, collapse
     * the grid to the icon strip and hide the choice row. RUNNING hides the cover; the buttons are
     * clickable again because setOnClickListener, called anew by initControlBarView and
     * initOtherControlView on each rebuild, marks a view clickable.
     */
    private void initOpenAlarm() {

        mInvisibleLayout = (RelativeLayout) findViewById(R.id.frame_control_invisible);
        mInvisibleText = (TextView) findViewById(R.id.frame_control_invisible_reason_text);
        mPowerBtn = (Button) findViewById(R.id.control_btn_power);
        mOnlineView = (ImageView) findViewById(R.id.control_btn_online);
        mAlarmBtn = (Button) findViewById(R.id.control_btn_alarm);

        switch (mDevice.getDeviceStatus()) {
            case ALARM:
                // 设备报警
                mInvisibleLayout.setVisibility(View.VISIBLE);
                mInvisibleText.setText(R.string.control_devices_warning_text_1);
                mOnlineView.setVisibility(View.INVISIBLE);
                mPowerBtn.setVisibility(View.VISIBLE);
                mAlarmBtn.setVisibility(View.VISIBLE);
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

                // In the alarm state the newest alarm decides whether the alarm button stays
                // visible.
                getAlarmList();

                // If power is OFF during an alarm, the cover text is replaced by the standby
                // reason.
                if (mDevice.getPowerSwitch().equals(DeviceSwitchEnum.ON)) {
                    mPowerBtn.setBackgroundResource(R.drawable.con_btn_poweron);
                } else if (mDevice.getPowerSwitch().equals(DeviceSwitchEnum.OFF)) {
                    mPowerBtn.setBackgroundResource(R.drawable.con_btn_poweroff);
                    mInvisibleLayout.setVisibility(View.VISIBLE);
                    mInvisibleText.setText(R.string.control_devices_warning_text_3);
                }
                // The power button keeps its listener in the alarm, running and standby states, so
                // the device can still be switched from here.
                mPowerBtn.setOnClickListener(this);

                break;
            // Offline shows the online indicator and hides both the power and alarm buttons.
            case OFFLINE:
                // 设备掉线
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
            case RUNNING:
                // 正常使用
                mInvisibleLayout.setVisibility(View.INVISIBLE);
                mOnlineView.setVisibility(View.INVISIBLE);
                mPowerBtn.setVisibility(View.VISIBLE);
                mAlarmBtn.setVisibility(View.INVISIBLE);
                if (mDevice.getPowerSwitch().equals(DeviceSwitchEnum.ON)) {
                    mPowerBtn.setBackgroundResource(R.drawable.con_btn_poweron);
                } else if (mDevice.getPowerSwitch().equals(DeviceSwitchEnum.OFF)) {
                    mPowerBtn.setBackgroundResource(R.drawable.con_btn_poweroff);
                }
                mPowerBtn.setOnClickListener(this);
                break;
            case STANDBY:
                // 设备待机
                mInvisibleLayout.setVisibility(View.VISIBLE);
                mInvisibleText.setText(R.string.control_devices_warning_text_3);
                mOnlineView.setVisibility(View.INVISIBLE);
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
                if (mDevice.getPowerSwitch().equals(DeviceSwitchEnum.ON)) {
                    mPowerBtn.setBackgroundResource(R.drawable.con_btn_poweron);
                } else if (mDevice.getPowerSwitch().equals(DeviceSwitchEnum.OFF)) {
                    mPowerBtn.setBackgroundResource(R.drawable.con_btn_poweroff);
                }
                mPowerBtn.setOnClickListener(this);
                break;

            // Any other status leaves the cover and buttons as the last rebuild set them.
            default:
                break;
        }
    }

    /**
     * Details of the newest alarm, set by getAlarmList and sent to the message center when the
     * alarm button is tapped.
     */
    private String alarmCode;
    private String alarmName;
    private String alarmDesc;
    private String alarmTime;

    List<AirDeviceAlarmInfo> alarmList = new ArrayList<>();

    /**
     * Takes the last entry of the device's alarm list as the newest. A null or empty list leaves
     * the button and the stored alarm fields unchanged. One fixed code hides the button and
     * removes its listener; any other code shows the warning background and opens the message
     * screen on tap.
     */
    private void getAlarmList() {
        alarmList = mDevice.getAirDeviceAlarmList();
        if(alarmList != null && alarmList.size()>0){
            alarmCode = alarmList.get(alarmList.size() - 1).getAlarmCode();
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

    // 根据房间类型初始化视图
    private void initRoomView(String roomName) {
        // Looks the header views up each time and picks backgrounds and icon from the parallel
        // arrays: the five fixed room names give indexes 0 to 4, and any other name, null
        // included, gives 5, e.g. a room the user named gets the custom set.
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

        // Temperature and quality come from the fields filled by initBaseData, not from the
        // argument.
        temprTextView = (TextView) findViewById(R.id.frame_state_heat_text);
        aqTextView = (TextView) findViewById(R.id.frame_state_humidity_text);
        temprTextView.setText(mTemperature + "°C");
        aqTextView.setText(mAirQuality);
    }

    // 初始化控制条目,控制条上的控制按钮的图片显示/控件显示
    private void initControlBarView(ACModeEnum mMode, String mTemperature, ACWindEnum mWind) {

        // For each of the mode, temperature and wind buttons, onClick is attached only when the
        // device lists supported values; with none, the listener is cleared and a cover image is
        // shown over the button. The mTemperature parameter is the target temperature string and
        // shadows the indoor-temperature field.
        mButtonMode = (ImageView) findViewById(R.id.frame_control1);
        untouchMode = (ImageView) findViewById(R.id.frame_uncontrol1);
        mButtonMode.setImageResource(getModePic(mMode));
        if (mDevice.getSupportedMode().size() > 0) {
            mButtonMode.setOnClickListener(this);
            untouchMode.setVisibility(View.INVISIBLE);
        } else {
            mButtonMode.setOnClickListener(null);
            untouchMode.setVisibility(View.VISIBLE);
        }

        mButtonTemperature = (ImageView) findViewById(R.id.frame_control2);
        untouchTemperature = (ImageView) findViewById(R.id.frame_uncontrol2);
        mButtonTemperatureTextTextView = (TextView) findViewById(R.id.frame_control2_text);
        mButtonTemperatureTextTextView.setText(mTemperature);
        if (mDevice.getSupportedTemper().size() > 0) {
            mButtonTemperature.setOnClickListener(this);
            untouchTemperature.setVisibility(View.INVISIBLE);
        } else {
            mButtonTemperature.setOnClickListener(null);
            untouchTemperature.setVisibility(View.VISIBLE);
        }

        mButtonWind = (ImageView) findViewById(R.id.frame_control3);
        untouchWind = (ImageView) findViewById(R.id.frame_uncontrol3);
        mButtonWind.setImageResource(getWindPic(mWind));
        if (mDevice.getSupportedWind().size() > 0) {
            mButtonWind.setOnClickListener(this);
            untouchWind.setVisibility(View.INVISIBLE);
        } else {
            mButtonWind.setOnClickListener(null);
            untouchWind.setVisibility(View.VISIBLE);
        }

        mImageViewMode = (ImageView) findViewById(R.id.frame_control_mode_bar_head1);
        mImageViewTemper = (ImageView) findViewById(R.id.frame_control_mode_bar_head2);
        mImageViewWind = (ImageView) findViewById(R.id.frame_control_mode_bar_head3);

        modeView = (LinearLayout) findViewById(R.id.frame_control_mode_bar);
        mSpaceLayout = findViewById(R.id.frame_space_line1);
        mImageViewBar = (RelativeLayout) findViewById(R.id.frame_control_mode_head_bar);
        mControlFrameImageView = (ImageView) findViewById(R.id.device_control_frame);
        // The control frame always uses index 3. The hue update that follows returns at once until
        // initHueLight has found a binding, which onCreate does after the first initViews, so
        // lights change only on later rebuilds.
        mControlFrameImageView.setBackgroundResource(mControlframe[3]);

        // update hue status
        updateHueLight(mMode);
    }

    /**
     * Only caches the row that initModeBtnList, initTempBtnList and initWindBtnList clear and
     * refill.
     */
    private void initControlListBar() {
        mControlLayout = (LinearLayout) findViewById(R.id.horizontal_lay8); // control list bar

    }

    // 创建其他控制Layout
    private void initOtherControlView() {
        // 第一部分
        mOtherControlBtn = (ImageView) findViewById(R.id.frame_other_control_vbtn);
        // The arrow switches between the collapsed icon strip and the full grid in onClick.
        mOtherControlBtn.setOnClickListener(this);

        mOtherControlIconGirdView = (GridView) findViewById(R.id.frame_other_control_icons);
        // data must be set before the adapter is attached, because IconAdapter.getCount reads it.
        data = getData();
        iconAdapter = new IconAdapter(this);
        mOtherControlIconGirdView.setAdapter(iconAdapter);

        // 第二部分
        mOtherControlGirdView = (MyGridView) findViewById(R.id.frame_other_control_btn_grid);
        // Taps on the full grid go to onItemClick, which toggles the tapped function.
        mOtherControlGirdView.setOnItemClickListener(this);
        // datas is read by OtherAdapter and by onItemClick, so both see the rows built here.
        datas = getDatas();
        otherAdapter = new OtherAdapter(this);
        mOtherControlGirdView.setAdapter(otherAdapter);
    }

    /**
     * Builds 24 bars, one per hour of the day, all zero, then writes each record's consumption
     * into the bar for the hour parsed from its yyyyMMddHH time. E.g. a record whose hour digits
     * are 14 with consumption "0.8" sets bar 14 to 0.8; a later record for the same hour
     * overwrites it. A record whose time or number fails to parse is logged and leaves its bar at
     * zero.
     */
    private List<BarEntry> initPowerData(List<ACHourData> hourDataList) {
        List<BarEntry> barEntries = new ArrayList<BarEntry>();
        // When hourDataList is null or empty, an empty entry list is returned and the chart gets
        // no bars.
        if(hourDataList == null || hourDataList.size() == 0) {
            return barEntries;
        }

        // The bars exist up front so idx, taken from HOUR_OF_DAY (0 to 23), always addresses an
        // existing entry.
        for (int i = 0; i < 24; i++) {
            barEntries.add(new BarEntry(0f, i));
        }

        if(hourDataList != null && hourDataList.size() > 0) {
            Calendar c = Calendar.getInstance();
            for(ACHourData data : hourDataList) {
                try {
                    Date date = DateUtil.getDateFromString(data.getDateH(), "yyyyMMddHH");
                    // A null parse result skips the record.
                    if(date != null) {
                        c.setTime(date);
                        int idx = c.get(Calendar.HOUR_OF_DAY);
                        float powerConsumption  = Float.parseFloat(data.getPowerConsumption());
                        barEntries.get(idx).setVal(powerConsumption);
                    }
                } catch(Exception e) {
                    Log.e(TAG, "能耗数值异常");
                }
            }
        }

        return barEntries;
    }
    /**
     * 初始化能耗柱状图
     *
     * @param hourDataList 每小时数据
     */
    private void initPowerDataChart(List<ACHourData> hourDataList) {
        // Sets up the bar chart with no legend, shadows, value labels or highlighting, hours on
        // the bottom axis and consumption on the left axis only.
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

        // maxVal starts as the tallest bar and is then rounded up to a tidy top for the left axis.
        float maxVal = 0.0f;
        for(BarEntry entry : barEntries) {
            maxVal = maxVal < entry.getVal() ? entry.getVal() : maxVal;
        }

        // Small peaks snap to 0.5, 1 or 2. Up to 25 the top becomes a multiple of 5 from the
        // integer part: 7.3 gives 7/5+1 = 2 steps, so 10; 12 gives 3 steps, so 15; an exact 10
        // drops the extra step and stays 10.
        if(maxVal <= 0.5) {
            maxVal = 0.5f;
        } else if(maxVal <= 1) {
            maxVal = 1f;
        } else if(maxVal <= 2) {
            maxVal = 2f;
        } else if(maxVal <= 25) {
            float step = (int)maxVal/5 + 1;
            step = (int)maxVal % 5 == 0 ? step - 1 : step;
            maxVal = step * 5;
        } else {
            // Above 25 the step counts tens, giving a multiple of 50: 37 gives (0*10+10)*5 = 50,
            // 120 gives (2*10+10)*5 = 150, and an exact 100 drops the extra ten and gives 20*5 =
            // 100.
            float step = (int)maxVal/50 * 10 + 10;
            step = (int)maxVal%50 == 0 ? step - 10 : step;
            maxVal = step * 5;
        }

        MyYAxis leftAxis = (MyYAxis) mBarChart.getAxisLeft();
        leftAxis.setLabelCount(6);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMaxValue(maxVal);
        final float finalMaxVal = maxVal;

        // Tops above 2 are whole numbers, so labels drop the fraction; tops of 0.5, 1 and 2 keep
        // decimal labels.
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v) {

                return finalMaxVal > 2 ? "" + (int)v : "" + v;
            }
        });

        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setUnit("(KWH)");

        mBarChart.getAxisRight().setEnabled(false);
        ArrayList<String> xVals = new ArrayList<String>();
        // Labels 0 to 24 give 25 x values for the 24 bars.
        for(int i = 0;i <= 24;i ++) {
            xVals.add("" + i);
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
     * Turns each hourly record into one outdoor and one indoor point. The hour is the last two
     * digits of the time string, via an int parse and %100, e.g. a string ending in 09 gives
     * position 9. Temperatures are parsed as floats and truncated, so "26.7" becomes 26. A record
     * that fails to parse is logged and skipped from that point; points are appended to listOut
     * and listIn.
     */
    private void initWeatherData() {
        if(airAcHourDatas != null && airAcHourDatas.size() > 0) {
            for(int j = 0;j < airAcHourDatas.size();j ++) {
                try {
                    int temp = Integer.parseInt(airAcHourDatas.get(j).getDateH())%100;
                    ChartPoint tempOut = new ChartPoint();
                    tempOut.setPosition(temp);
                    tempOut.setValue((int)Float.parseFloat(airAcHourDatas.get(j).getOutDoorTemp()));
                    listOut.add(tempOut);
                    ChartPoint tempIn = new ChartPoint();
                    tempIn.setPosition(temp);
                    tempIn.setValue((int)Float.parseFloat(airAcHourDatas.get(j).getInDoorTemp()));
                    listIn.add(tempIn);
                } catch (Exception e) {
                    Log.e(TAG, "温度数值异常");
                }
            }
        }
    }

    // 初始化天气View
    private void initWeatherView() {
        // Rebuilds the line chart on each call: a new LineView gets the current point lists, and
        // removeAllViews leaves only that one chart in the container.
        lineChatLayout = (LinearLayout) findViewById(R.id.linear_chart1);
        temprLineView = new LineView(getApplicationContext());
        temprLineView.setLineData(listOut, listIn);
        temprLineView.setUnitY(getString(R.string.chart_unit_humd));
        temprLineView.setLegent(getString(R.string.chart_temp_out), getString(R.string.chart_temp_in));
        temprLineView.setPointImg(R.drawable.con_point_yellow, R.drawable.con_point_blue);
        temprLineView.setNoDataHint(getString(R.string.chart_temp_nodata));
        lineChatLayout.removeAllViews();
        lineChatLayout.addView(temprLineView);

        mBarChart = (MyBarChart) findViewById(R.id.electricChartView_nenghao);
        // Tapping the power chart opens the energy screen for this MAC through onClick.
        mBarChart.setOnClickListener(this);
        // On the call made from onCreate, no hour data has arrived yet, so this chart gets no
        // bars.
        initPowerDataChart(airAcHourDatas);

        noDataLayout = (RelativeLayout) findViewById(R.id.electricChartView_nodata);

        // The overlay covers the bar chart when there are no hourly records and is hidden
        // otherwise.
        if(airAcHourDatas == null) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else if(airAcHourDatas.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.INVISIBLE);
        }
    }

    // 初始化头部
    private void initActionBar() {
        // Inflates a fresh custom view on every call, which happens on each resume and each device
        // notification, and titles it "device name-room name".
        mActionBar = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setHomeButtonEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.actionbar_layout, null);
        TextView title = (TextView) v.findViewById(R.id.action_title);
        title.setText(mDevice.getCloudDevice().getName() + "-" + mDevice.getClassInfo().getName());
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

                // The settings icon opens the device information screen with the MAC under
                // "deviceMac".
                Intent intent = new Intent(ControlDevicesMainActivity.this, ControlDevicesInformationActivity.class);
                intent.putExtra("deviceMac", mMAC);
                startActivity(intent);
            }
        });
        mActionBar.setCustomView(v);

    }

    /**
     * One handler for every view registered with this: power, alarm, the three control buttons,
     * the expand arrow, the four advanced entries, the air-quality panel and the power chart.
     */
    @Override
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {

            case R.id.control_btn_power: {
                // Power toggles from the cached switch state; a state that is neither ON nor OFF
                // sends nothing.
                if (mDevice.getPowerSwitch() == DeviceSwitchEnum.ON) {
                    changerPowerStatus(DeviceSwitchEnum.OFF);

                } else if (mDevice.getPowerSwitch() == DeviceSwitchEnum.OFF) {
                    changerPowerStatus(DeviceSwitchEnum.ON);
                }
                break;
            }

            case R.id.control_btn_alarm:

                Intent intent1 = new Intent(ControlDevicesMainActivity.this, MessageCenterActivity.class);
                // type 1 plus the newest alarm's name, description and time go to the message
                // center.
                intent1.putExtra("type", 1);
                intent1.putExtra("title", alarmName);
                intent1.putExtra("content", alarmDesc);
                intent1.putExtra("time", alarmTime);
                startActivity(intent1);

                break;
            // Each control button records its type and lets chanceModeView open, switch or close
            // the choice row; the marker under the chosen button is set only while the row is
            // open.
            case R.id.frame_control1: {
                mControlType = 1;
                chanceModeView(mControlType);
                if (mImageViewBar.getVisibility() == View.VISIBLE && modeView.getVisibility() == View.VISIBLE) {
                    mImageViewMode.setVisibility(View.VISIBLE);
                    mImageViewTemper.setVisibility(View.INVISIBLE);
                    mImageViewWind.setVisibility(View.INVISIBLE);
                }

                break;
            }

            case R.id.frame_control2: {

                mControlType = 2;
                chanceModeView(mControlType);
                if (mImageViewBar.getVisibility() == View.VISIBLE && modeView.getVisibility() == View.VISIBLE) {
                    mImageViewMode.setVisibility(View.INVISIBLE);
                    mImageViewTemper.setVisibility(View.VISIBLE);
                    mImageViewWind.setVisibility(View.INVISIBLE);
                }

                break;
            }
            case R.id.frame_control3: {
                mControlType = 3;
                chanceModeView(mControlType);
                if (mImageViewBar.getVisibility() == View.VISIBLE && modeView.getVisibility() == View.VISIBLE) {
                    mImageViewMode.setVisibility(View.INVISIBLE);
                    mImageViewTemper.setVisibility(View.INVISIBLE);
                    mImageViewWind.setVisibility(View.VISIBLE);
                }
                break;
            }

            // Expanding the grid also closes the choice row; collapsing only swaps back to the
            // icon strip.
            case R.id.frame_other_control_vbtn: {
                if (mOtherControlGirdView.getVisibility() == View.GONE) {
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

                break;
            }

            case R.id.timing_switch:
                intent = new Intent(ControlDevicesMainActivity.this, SceneAppointmentActivity.class);
                intent.putExtra("device_mac", mDevice.getCloudDevice().getMac());
                startActivity(intent);

                break;

            case R.id.sleeping_mode:
                intent = new Intent()
                        .setClass(ControlDevicesMainActivity.this, SleepTimerListActivity.class);
                intent.putExtra("device_mac", mDevice.getCloudDevice().getMac());
                startActivity(intent);

                break;

            case R.id.cloud_smart:
                intent1 = new Intent(ControlDevicesMainActivity.this, CloudSmartActivity.class);
                intent1.putExtra("device_mac", mDevice.getCloudDevice().getMac());
                startActivity(intent1);

                break;

            case R.id.geofence:
                startBackLeaveActivity();
                break;

            // mAirQualityData is null until a ranking request succeeds and is passed as it stands.
            case R.id.air_quality_layout:
                Intent intent2 = new Intent(this, AirQualityRankingActivity.class);
                intent2.putExtra("air_quality_data", mAirQualityData);
                startActivity(intent2);
                break;
            case R.id.electricChartView_nenghao:
                Intent intent3 = new Intent(ControlDevicesMainActivity.this, EnergyConsumptionNewActivity.class);
                intent3.putExtra("mMAC", mMAC);
                startActivity(intent3);
                break;
            default:
                break;
        }

    }

    // 改变电源状态
    private void changerPowerStatus(DeviceSwitchEnum key) {
        // Sends POWER with the enum name as value while a progress HUD shows. On OK the room's
        // stored optimize record is cleared; FAIL, TIMEOUT and INVALID each show their own
        // message, and any other error code only closes the HUD.
        BasicCommand basicCommand = new BasicCommand(ACCommandEnum.POWER.name(), key.name());

        mProgressDialog = TimedProgressHUD.create(ControlDevicesMainActivity.this, getString(R.string.show_wait), true,
                false, null);

        mDevice.execCommand(basicCommand, new UpExecOperationResultCallBack() {

            @Override
            public void onResult(UpDeviceResult result) {

                dismissDialog();

                if (result.getError() == UpDeviceError.OK) {
                    cleanOneKeyOptimizeStatus(mDevice.getClassInfo(), mDevice.getCityCode());
                }

                if (result.getError() == UpDeviceError.FAIL) {
                    new MessageDialog(ControlDevicesMainActivity.this, getString(R.string.control_result2)).show();
                } else if (result.getError() == UpDeviceError.TIMEOUT) {
                    new MessageDialog(ControlDevicesMainActivity.this, getString(R.string.control_result3)).show();
                } else if (result.getError() == UpDeviceError.INVALID) {
                    new MessageDialog(ControlDevicesMainActivity.this, getString(R.string.control_result4)).show();
                }

            }
        });
    }



    // 控制展示方式
    private void chanceModeView(int type) {
        // Opening the choice row collapses the full grid first, so only one panel is open.
        if (mOtherControlGirdView.getVisibility() == View.VISIBLE) {
            mOtherControlGirdView.setVisibility(View.GONE);
            mOtherControlIconGirdView.setVisibility(View.VISIBLE);
        }

        // visFlag remembers which type last filled the row: a new type rebuilds the buttons and
        // shows the row, and the same type toggles it. E.g. mode then mode again closes the row;
        // mode then wind replaces the mode buttons with wind buttons.
        if (type != visFlag) {
            visFlag = type;

            modeView.setVisibility(View.VISIBLE);
            mSpaceLayout.setVisibility(View.GONE);
            mImageViewBar.setVisibility(View.VISIBLE);

            switch (type) {

                case 1:
                    if (mDevice.getSupportedMode().size() > 0) {
                        initModeBtnList(mControlLayout, mDevice.getSupportedMode());
                    }
                    break;
                case 2:
                    if (mDevice.getSupportedTemper().size() > 0) {
                        initTempBtnList(mControlLayout, mDevice.getSupportedTemper());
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

        } else {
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

    // 模式选择按钮
    private void initModeBtnList(LinearLayout horizontalLay, final List<ACModeEnum> list) {
        // Clears the row and adds one centered column per supported mode, each screenWidth/numLay
        // wide with numLay capped at 5. E.g. 1080 px and 3 modes give 360 px columns; 7 modes give
        // 216 px columns and a row wider than the screen. The caller checks that the list is not
        // empty, which keeps numLay above zero.
        horizontalLay.removeAllViews();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int numLay;
        numLay = list.size();
        if (list.size() >= 5) {
            numLay = 5;
        }
        for (int i = 0; i < list.size(); i++) {
            // Copied into a final local so the click listener captures this column's index.
            final int positon = i;
            LinearLayout subLayout = new LinearLayout(this);
            subLayout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                    screenWidth / numLay, LinearLayout.LayoutParams.WRAP_CONTENT);
            subLayout.setOrientation(1);
            horizontalLay.addView(subLayout, lp1);
            ImageButton imgBtn = new ImageButton(this);

            LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            imgBtn.setBackgroundResource(getModeListPic(list.get(i)));
            imgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Sends MODE with the name of the mode shown in this column; the result is
                    // handled as in changerPowerStatus.
                    BasicCommand basicCommand = new BasicCommand(ACCommandEnum.MODE.name(), list.get(positon).name());

                    mProgressDialog = TimedProgressHUD.create(ControlDevicesMainActivity.this, getString(R.string.show_wait), true,
                            false, null);
                    mDevice.execCommand(basicCommand, new UpExecOperationResultCallBack() {

                        @Override
                        public void onResult(UpDeviceResult result) {

                            dismissDialog();

                            if (result.getError() == UpDeviceError.OK) {
                                cleanOneKeyOptimizeStatus(mDevice.getClassInfo(), mDevice.getCityCode());
                            }

                            if (result.getError() == UpDeviceError.FAIL) {
                                new MessageDialog(ControlDevicesMainActivity.this, getString(R.string.control_result2)).show();
                            } else if (result.getError() == UpDeviceError.TIMEOUT) {
                                new MessageDialog(ControlDevicesMainActivity.this, getString(R.string.control_result3)).show();
                            } else if (result.getError() == UpDeviceError.INVALID) {
                                new MessageDialog(ControlDevicesMainActivity.this, getString(R.string.control_result4)).show();
                            }

                        }
                    });
                }
            });
            subLayout.addView(imgBtn, tp);
        }
    }

    // 温度选择按钮
    private void initTempBtnList(LinearLayout horizontalLay, final List<Integer> list) {
        // Same column layout as initModeBtnList, with a text label per temperature, e.g. 26 shown
        // as "26°C" at 18sp in half-transparent white.
        horizontalLay.removeAllViews();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int numLay;
        numLay = list.size();
        if (list.size() >= 5) {
            numLay = 5;
        }
        for (int i = 0; i < list.size(); i++) {
            final int positon = i;
            LinearLayout subLayout = new LinearLayout(this);
            subLayout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                    screenWidth / numLay, LinearLayout.LayoutParams.WRAP_CONTENT);
            subLayout.setOrientation(1);
            horizontalLay.addView(subLayout, lp1);
            TextView textBtn = new TextView(this);
            LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            textBtn.setText(String.valueOf(list.get(i)) + "°C");
            textBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            textBtn.setTextColor(Color.parseColor("#7FFFFFFF"));
            textBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The temperature goes out as its decimal string, e.g. 26 as "26"; the result
                    // is handled as for power.
                    BasicCommand basicCommand = new BasicCommand(ACCommandEnum.TEMPERATURE.name(), (list.get(positon)).toString());
                    mProgressDialog = TimedProgressHUD.create(ControlDevicesMainActivity.this, getString(R.string.show_wait), true,
                            false, null);
                    mDevice.execCommand(basicCommand, new UpExecOperationResultCallBack() {

                        @Override
                        public void onResult(UpDeviceResult result) {

                            dismissDialog();

                            if (result.getError() == UpDeviceError.OK) {
                                cleanOneKeyOptimizeStatus(mDevice.getClassInfo(), mDevice.getCityCode());
                            }

                            if (result.getError() == UpDeviceError.FAIL) {
                                new MessageDialog(ControlDevicesMainActivity.this, getString(R.string.control_result2)).show();
                            } else if (result.getError() == UpDeviceError.TIMEOUT) {
                                new MessageDialog(ControlDevicesMainActivity.this, getString(R.string.control_result3)).show();
                            } else if (result.getError() == UpDeviceError.INVALID) {
                                new MessageDialog(ControlDevicesMainActivity.this, getString(R.string.control_result4)).show();
                            }

                        }
                    });
                }
            });
            subLayout.addView(textBtn, tp);
        }
    }

    // 风类型选择按钮
    private void initWindBtnList(LinearLayout horizontalLay, final List<ACWindEnum> list) {
        // Same column layout as initModeBtnList, one icon per supported wind speed; a tap sends
        // WIND with that enum's name.
        horizontalLay.removeAllViews();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int numLay;
        numLay = list.size();
        if (list.size() >= 5) {
            numLay = 5;
        }
        for (int i = 0; i < list.size(); i++) {
            final int positon = i;
            LinearLayout subLayout = new LinearLayout(this);
            subLayout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                    screenWidth / numLay, LinearLayout.LayoutParams.WRAP_CONTENT);
            subLayout.setOrientation(1);
            horizontalLay.addView(subLayout, lp1);
            ImageButton imgBtn = new ImageButton(this);

            LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            imgBtn.setBackgroundResource(getWindListPic(list.get(i)));
            imgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    BasicCommand basicCommand = new BasicCommand(ACCommandEnum.WIND.name(), list.get(positon).name());
                    mProgressDialog = TimedProgressHUD.create(ControlDevicesMainActivity.this, getString(R.string.show_wait), true,
                            false, null);
                    mDevice.execCommand(basicCommand, new UpExecOperationResultCallBack() {

                        @Override
                        public void onResult(UpDeviceResult result) {

                            dismissDialog();

                            if (result.getError() == UpDeviceError.OK) {
                                cleanOneKeyOptimizeStatus(mDevice.getClassInfo(), mDevice.getCityCode());
                            }

                            if (result.getError() == UpDeviceError.FAIL) {
                                new MessageDialog(ControlDevicesMainActivity.this, getString(R.string.control_result2)).show();
                            } else if (result.getError() == UpDeviceError.TIMEOUT) {
                                new MessageDialog(ControlDevicesMainActivity.this, getString(R.string.control_result3)).show();
                            } else if (result.getError() == UpDeviceError.INVALID) {
                                new MessageDialog(ControlDevicesMainActivity.this, getString(R.string.control_result4)).show();
                            }

                        }
                    });
                }
            });

            subLayout.addView(imgBtn, tp);
        }
    }

    // 其他控制按钮点击,切换开关状态
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Marks the tapped cell and sends its function with the opposite status: "ON" sends "OFF",
        // "OFF" sends "ON", and any other status sends an empty value. The grid's own status
        // changes only when a device notification rebuilds datas.
        onSelectItem = position;
        System.out.println("onSelectItem   " + onSelectItem + "  position" + position);
        otherAdapter.setOnSelectItem(onSelectItem);
        // notifyDataSetInvalidated makes the grid redraw all of its cells.
        otherAdapter.notifyDataSetInvalidated();

        String tempsString = "";
        if ("ON".equals(datas.get(onSelectItem).get("status"))) {
            tempsString = "OFF";
        } else if ("OFF".equals(datas.get(onSelectItem).get("status"))) {
            tempsString = "ON";
        }

        // The command name is the string form of the ACCommandEnum that getDatas stored under
        // "name".
        BasicCommand basicCommand = new BasicCommand(datas.get(onSelectItem).get("name").toString(), tempsString);
        mProgressDialog = TimedProgressHUD.create(ControlDevicesMainActivity.this, getString(R.string.show_wait), true, false,
                null);
        mDevice.execCommand(basicCommand, new UpExecOperationResultCallBack() {

            @Override
            public void onResult(UpDeviceResult result) {

                dismissDialog();
                if (result.getError() == UpDeviceError.OK) {
                    cleanOneKeyOptimizeStatus(mDevice.getClassInfo(), mDevice.getCityCode());
                }

                if (result.getError() == UpDeviceError.FAIL) {
                    new MessageDialog(ControlDevicesMainActivity.this, getString(R.string.control_result2)).show();
                } else if (result.getError() == UpDeviceError.TIMEOUT) {
                    new MessageDialog(ControlDevicesMainActivity.this, getString(R.string.control_result3)).show();
                } else if (result.getError() == UpDeviceError.INVALID) {
                    new MessageDialog(ControlDevicesMainActivity.this, getString(R.string.control_result4)).show();
                }

            }
        });
    }

    /**
     * Caches the user's device manager in mDeviceManager as well as returning it.
     */
    private DeviceManager getDeviceManager() {
        mDeviceManager = UserManager.getInstance(getApplicationContext()).getAirUser().deviceManager;
        return mDeviceManager;
    }

    /**
     * Creates a new AirBusinessManager on each call and caches it in mAirBusinessManager.
     */
    private AirBusinessManager getAirbusinessManager() {
        mAirBusinessManager = new AirBusinessManager();
        return mAirBusinessManager;
    }

    private String loadUserId() {
        mUserId = HaierPreference.getInstance(this).getUserId();
        return mUserId;
    }

    /**
     * Cached views of one full-grid cell, stored in the cell's tag.
     */
    static class ViewHolders {
        public ImageView pic;
        public TextView text;
    }

    /**
     * Cached icon view of one icon-strip cell.
     */
    static class ViewHolder {
        public ImageView img;

    }

    /**
     * Adapter over datas for the full toggle grid; getItem and getItemId both return the position,
     * and the selection lives in the activity's onSelectItem field.
     */
    public class OtherAdapter extends BaseAdapter {
        private LayoutInflater mInflater = null;

        private OtherAdapter(Context context) {
            // 根据context上下文加载布局
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {

            // datas must be set by initOtherControlView before the grid asks for a count.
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

        public void setOnSelectItem(int selectItem) {
            onSelectItem = selectItem;
        }

        public int getOnSelectItem() {
            return onSelectItem;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 自定一个缓存类，这样加载过的convertView就缓存起来，可以节省资源和提升性能
            ViewHolders holder;


            // Inflates a cell only when no recycled view is offered; otherwise it reuses the
            // holder stored in the tag.
            if (convertView == null) {
                holder = new ViewHolders();
                convertView = mInflater.inflate(R.layout.item_other_control_btn_gird, null);
                holder.pic = (ImageView) convertView.findViewById(R.id.item_other_control_btn_gird_tvImage);
                holder.text = (TextView) convertView.findViewById(R.id.item_other_control_btn_gird_tvName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolders) convertView.getTag();
            }

            // "pic" holds a drawable id picked by status in getDatas; the text color follows the
            // same status, full white for "ON" and half-transparent for "OFF".
            holder.pic.setBackgroundResource((Integer) datas.get(position).get("pic"));
            holder.text.setText(datas.get(position).get("text").toString());

            if ("ON".equals(datas.get(position).get("status"))) {
                holder.text.setTextColor(Color.parseColor("#ffffffff"));
            } else if ("OFF".equals(datas.get(position).get("status"))) {
                holder.text.setTextColor(Color.parseColor("#7effffff"));
            }

            return convertView;
        }
    }

    /**
     * Adapter over data for the collapsed icon strip, one icon per supported function.
     */
    public class IconAdapter extends BaseAdapter {

        private LayoutInflater mInflater = null;

        private IconAdapter(Context context) {
            // 根据context上下文加载布局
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // 自定一个缓存类，这样加载过的convertView就缓存起来，可以节省资源和提升性能
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_other_control_icon, null);
                holder.img = (ImageView) convertView.findViewById(R.id.item_other_control_list_item_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // "img" is the small on or off icon picked in getData.
            holder.img.setBackgroundResource((Integer) data.get(position).get("img"));
            return convertView;
        }

    }

    /**
     * Maps the current mode to its control-bar icon; a mode not listed keeps the smart icon.
     */
    private int getModePic(ACModeEnum mMode) {
        int picId = R.drawable.con_icon_purifier_smartmode_black_pre;
        switch (mMode) {

            case SMART:
                picId = R.drawable.con_icon_purifier_smartmode_black_pre;
                break;
            case DEHUMIDIFY:
                picId = R.drawable.con_icon_cube_lessdamp_black_pre;
                break;
            case REFRIGERATE:
                picId = R.drawable.con_icon_air_cool_black_nor;
                break;
            case HEATING:
                picId = R.drawable.con_icon_air_hot_black_pre;
                break;
            case BLOWING:
                picId = R.drawable.con_icon_air_wind_black_pre;
                break;
            default:
                break;
        }
        return picId;

    }

    /**
     * Maps a mode to its choice-row icon; a mode not listed gets the smart icon.
     */
    private int getModeListPic(ACModeEnum mMode) {
        int picId = R.drawable.con_icon_purifier_smartmode_nor;
        switch (mMode) {

            case SMART:
                picId = R.drawable.con_icon_purifier_smartmode_nor;
                break;
            case DEHUMIDIFY:
                picId = R.drawable.con_icon_cube_lessdamp_nor;
                break;
            case REFRIGERATE:
                picId = R.drawable.con_icon_air_cool_nor;
                break;
            case HEATING:
                picId = R.drawable.con_icon_air_hot_nor;
                break;
            case BLOWING:
                picId = R.drawable.con_icon_air_wind_nor;
                break;
            default:
                break;
        }
        return picId;

    }

    /**
     * Maps the current wind speed to its control-bar icon; a value not listed keeps the high-speed
     * icon.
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

    /**
     * Maps a wind speed to its choice-row icon; a value not listed gets the high-speed icon.
     */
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
     * Small strip icon for a function that is on; a command outside the nine extra options gives
     * 0.
     */
    private int getOtherONIcon(ACCommandEnum name) {
        int temp = 0;
        switch (name) {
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

    /**
     * Small strip icon for a function that is off; other commands give 0.
     */
    private int getOtherOFFIcon(ACCommandEnum name) {
        int temp = 0;
        switch (name) {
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

    /**
     * Large grid icon for a function that is on; other commands give 0.
     */
    private int getOtherONBtn(ACCommandEnum name) {
        int temp = 0;
        switch (name) {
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

    /**
     * Large grid icon for a function that is off; other commands give 0.
     */
    private int getOtherOFFBtn(ACCommandEnum name) {
        int temp = 0;
        switch (name) {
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
     * Fixed label for each of the nine extra options; any other command gives an empty label.
     */
    private String getOtherName(ACCommandEnum name) {
        String temp = "";
        switch (name) {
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
     * Builds one row per entry of the device's supported-function map, keyed by the ACCommandEnum
     * named in the entry; valueOf throws IllegalArgumentException for a name with no matching
     * constant. "img" is set only when the status is "ON" or "OFF".
     */
    public List<Map<String, Object>> getData() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

        for (Map.Entry<String, ExtrasFunctionInfo> entry : mDevice.getSupportedFunction().entrySet()) {
            Map<String, Object> map = new HashMap<String, Object>();
            ACCommandEnum name = ACCommandEnum.valueOf(entry.getValue().getName());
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
     * Walks the same map as getData, adding the enum under "name" and the raw status so
     * onItemClick can build the toggle command; "pic" is set only for "ON" or "OFF".
     */
    public List<Map<String, Object>> getDatas() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

        for (Map.Entry<String, ExtrasFunctionInfo> entry : mDevice.getSupportedFunction().entrySet()) {
            Map<String, Object> map = new HashMap<String, Object>();
            ACCommandEnum name = ACCommandEnum.valueOf(entry.getValue().getName());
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
     * Closes the last HUD only if it exists and is showing, so device callbacks can call it when
     * no command is pending.
     */
    private void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 接收区域切换消息
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        // Only stores the new city; the ranking line shows it after the next ranking request, e.g.
        // on the next resume.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                mCity = intent.getStringExtra("new_city");
            }
        }

    };

    // 销毁此Activity
    @Override
    protected void onDestroy() {

        // notification is null when initDeviceData never ran, and then the unsubscribe is skipped;
        // the Hue disconnect below also returns at once unless a binding was found.
        if (notification != null) {
            mDevice.unsubscribeDeviceChangeNotification(notification);
        }
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        manager.unregisterReceiver(mReceiver);
        disconnectHueLight();
        super.onDestroy();
    }

    /**
     * Requests the ranking for this MAC. Only retCode "00000" with a non-empty list updates the
     * panel, using the first entry with its city replaced by mCity when that is non-empty; other
     * codes and failures are only logged and leave the panel as it was.
     */
    private void getAirQualityData() {
        String mac = mDevice.getMac();

        mAirBusinessManager.getAirQualityRank(this, mac, new IUiCallback<GetAirQualityRankResult>() {
            @Override
            public void onSuccess(GetAirQualityRankResult result) {
                if("00000".equals(result.getRetCode())) {
                    if (result.getAirQualityList() != null && result.getAirQualityList().size() > 0) {
                        mAirQualityData = result.getAirQualityList().get(0);

                        if (!TextUtils.isEmpty(mCity)) {
                            mAirQualityData.setCity(mCity);
                        }

                        updateAirQualityLayout(mAirQualityData);
                    }
                } else {
                    LogUtil.log(TAG, "getAirQualityRank onSuccess " + result.getRetCode());
                }
            }

            @Override
            public void onFailure(BaseException exception) {
                LogUtil.log(TAG, "getAirQualityRank onFailure " + exception);
            }
        });
    }

    /**
     * Finds the panel views, routes taps on the panel to onClick and shows the no-data state.
     */
    private void initAirQualityLayout() {

        findViewById(R.id.air_quality_layout).setOnClickListener(this);
        mTvAirQuality = (TextView) findViewById(R.id.tv_air_quality_score);
        mTvAirQualityLevel = (TextView) findViewById(R.id.tv_air_quality_level);
        mTvCityRanking = (TextView) findViewById(R.id.tv_city_ranking);
        mTvNationalRanking = (TextView) findViewById(R.id.tv_national_ranking);

        updateAirQualityLayout(null);
    }

    /**
     * null shows the no-data text and level and hides both rankings. Otherwise the quality string
     * is parsed and truncated, e.g. "42.9" gives 42 and the excellent level; a value that does not
     * parse leaves the score and level unchanged but still shows the city and national rankings.
     */
    private void updateAirQualityLayout(AirQualityDto airQualityVal) {

        if (airQualityVal == null) {
            mTvAirQuality.setText(R.string.air_quality_no_data);
            updateAirQualityLevel(-1);

            mTvCityRanking.setVisibility(View.INVISIBLE);
            mTvNationalRanking.setVisibility(View.INVISIBLE);
        } else {
            try {
                int val = (int) Double.parseDouble(airQualityVal.getAirQuality());
                updateAirQualityLevel(val);
                mTvAirQuality.setText("" + val);
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }

            mTvCityRanking.setVisibility(View.VISIBLE);
            mTvNationalRanking.setVisibility(View.VISIBLE);

            String cityRanking = getString(R.string.sting_ranking, airQualityVal.getCity(), airQualityVal.getCityRanking());
            mTvCityRanking.setText(cityRanking);

            String nationalRanking = getString(R.string.string_national_ranking, airQualityVal.getNationalRanking());
            mTvNationalRanking.setText(nationalRanking);
        }
    }

    /**
     * Bands on the integer value: 0 or less no data, 1 to 34 excellent, 35 to 74 good, 75 to 114
     * light, 115 to 149 medium, 150 to 249 heavy, 250 and up severe; e.g. 80 falls in light
     * pollution.
     */
    private void updateAirQualityLevel(int airQualityVal) {
        if (airQualityVal <= 0) {
            mTvAirQualityLevel.setText(R.string.air_quality_level_no_data);
            mTvAirQualityLevel.setBackgroundResource(R.drawable.con_weather_bg_none);
        } else if (airQualityVal > 0 && airQualityVal < 35) {
            mTvAirQualityLevel.setText(R.string.pm25_excellent);
            mTvAirQualityLevel.setBackgroundResource(R.drawable.indoor_pm25_excellent);
        } else if (airQualityVal >= 35 && airQualityVal < 75) {
            mTvAirQualityLevel.setText(R.string.pm25_good);
            mTvAirQualityLevel.setBackgroundResource(R.drawable.indoor_pm25_good);
        } else if (airQualityVal >= 75 && airQualityVal < 115) {
            mTvAirQualityLevel.setText(R.string.aqi_light_pollution);
            mTvAirQualityLevel.setBackgroundResource(R.drawable.indoor_pm25_light);
        } else if (airQualityVal >= 115 && airQualityVal < 150) {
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

    /**
     * Shows the geofence hint only while the first-visit flag is unset, then sets the flag so
     * later visits skip it. The dialog's button opens the geofence screen and dismisses it, and an
     * outside touch also closes it.
     */
    private void openBackLeaveDialog() {
        if(!HaierPreference.getInstance(ControlDevicesMainActivity.this).isFirstGoAcView()) {
            DialogHelper helper = new DialogHelper(ControlDevicesMainActivity.this);
            backLeaveDlg = helper.buildBackLeaveDialog(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startBackLeaveActivity();
                            backLeaveDlg.dismiss();
                            backLeaveDlg = null;
                        }
                    }
            );

            backLeaveDlg.setCanceledOnTouchOutside(true);
            backLeaveDlg.show();

            HaierPreference.getInstance(ControlDevicesMainActivity.this).setIsFirstGoAcView(true);
        }
    }

    /**
     * Passes the device MAC, city code and id, plus its latitude and longitude as strings, to the
     * geofence screen.
     */
    private void startBackLeaveActivity() {
        Intent intent = new Intent().setClass(ControlDevicesMainActivity.this, GeoFenceActivity.class);
        intent.putExtra("device_mac", mDevice.getCloudDevice().getMac());
        intent.putExtra("device_cityId", mDevice.getCloudDevice().getLocation().getCityCode());
        intent.putExtra("device_lat", "" + mDevice.getCloudDevice().getLocation().getLatitude());
        intent.putExtra("device_lon", "" + mDevice.getCloudDevice().getLocation().getLongitude());
        intent.putExtra("device_id", mDevice.getCloudDevice().getId());
        startActivity(intent);

    }

    /**
     * Returns when the room or city is missing. Otherwise builds a record carrying the class id
     * and city code with bind time 0 and hands it to the optimize time-stamp dao's delete; this
     * runs after every successful command.
     */
    private void cleanOneKeyOptimizeStatus(ClassInfo classInfo, String cityId) {
        if(classInfo == null || TextUtils.isEmpty(cityId)) {
            return;
        }
        HueBindRecord stamp = new HueBindRecord();
        stamp.setBridgeName(classInfo.getId());
        stamp.setBridgeIp(cityId);
        stamp.setBindTime(0L);

        OptimizeTimeStampDao dao = DatabaseManager.getInstance(ControlDevicesMainActivity.this).getDaoSession().getOptimizeTimeStampDao();
        dao.delete(stamp);
    }

    /**
     * Does nothing until a binding exists or while no bridge is selected. Otherwise every cached
     * light gets one shared state with a random hue from 0 to 65534, as nextInt excludes its
     * bound; each mode branch sets the hue the same way.
     */
    private void updateHueLight(ACModeEnum mode) {
        if(!isHueBinded) {
            return;
        }
        PHBridge bridge = phHueSDK.getSelectedBridge();
        if(bridge != null) {
            List<PHLight> allLights = bridge.getResourceCache().getAllLights();
            Random rand = new Random();

            PHLightState lightState = new PHLightState();
            switch(mode) {
                case DEHUMIDIFY:
                    lightState.setHue(rand.nextInt(65535));
                    break;
                case REFRIGERATE:
                    lightState.setHue(rand.nextInt(65535));
                    break;
                case HEATING:
                    lightState.setHue(rand.nextInt(65535));
                    break;
                case BLOWING:
                    lightState.setHue(rand.nextInt(65535));
                    break;
                default:
                    lightState.setHue(rand.nextInt(65535));
                    break;
            }

            for (PHLight light : allLights) {
                bridge.updateLightState(light, lightState);
            }
        }

    }


    /**
     * Looks up the room's binding row by class id, expecting at most one. When found it sets
     * isHueBinded and creates the SDK instance that updateHueLight and disconnectHueLight use.
     */
    private void initHueLight(ClassInfo info) {
        HueBindInfoDao dao = DatabaseManager.getInstance(this).getDaoSession().getHueBindInfoDao();
        Object hueBindInfo = dao.queryBuilder().where(HueBindInfoDao.Properties.classId.eq(info.getId())).unique();
        if(hueBindInfo != null) {
            isHueBinded = true;
            phHueSDK = PHHueSDK.create();
        }
    }

    /**
     * With a binding and a selected bridge, stops the heartbeat first if it runs, then disconnects
     * the bridge; otherwise there is nothing to do.
     */
    private void disconnectHueLight() {
        if(!isHueBinded) {
            return;
        }

        PHBridge bridge = phHueSDK.getSelectedBridge();
        if (bridge != null) {

            if (phHueSDK.isHeartbeatEnabled(bridge)) {
                phHueSDK.disableHeartbeat(bridge);
            }

            phHueSDK.disconnect(bridge);
        }
    }
}
