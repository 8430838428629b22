/*
 * Runs the control screen for one air-cube device chosen by the "MAC" intent extra. It binds the
 * AmcDevice, shows room readings in a header, offers power, mode, humidity and wind controls plus
 * toggles for extra functions, and draws indoor/outdoor charts and filter-life bars from server
 * data. onCreate must bind the device before refreshDeviceInfo and refreshAll run, because most
 * methods read airDevice, funcList and modeButtonLayout without null checks. A subscribed change
 * callback repeats those refreshes on each device update. One shared LinearLayout hosts whichever
 * bar currentMode selects (1 mode, 2 humidity, 3 wind, 4 functions), and a Timer posts back to the
 * main thread to return to bar 4 after a delay.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.control;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;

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
import com.talderel.www.uHomeHaierGoodAir.activity.WebActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.deviceinfoset.ControlDevicesInformationActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.DeviceFragment;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.AMHourData;
import com.talderel.www.uHomeHaierGoodAir.bean.AirMagicDetail;
import com.talderel.www.uHomeHaierGoodAir.bean.ChartPoint;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AMDetailDataResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AirMagicFilterEelmentLifeTimeResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.DevicerRunning;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDeviceAlarmInfo;
import com.talderel.www.uHomeHaierGoodAir.core.device.Command;
import com.talderel.www.uHomeHaierGoodAir.core.device.amc.AmcDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.amc.AmcExtraFunc;
import com.talderel.www.uHomeHaierGoodAir.core.device.amc.AmcHumidity;
import com.talderel.www.uHomeHaierGoodAir.core.device.amc.AmcMode;
import com.talderel.www.uHomeHaierGoodAir.core.device.amc.AmcWind;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceItem;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceGroup;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.AirCircleUrlProvider;
import com.talderel.www.uHomeHaierGoodAir.manager.AirDeviceManager;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.ui.view.GifView;
import com.talderel.www.uHomeHaierGoodAir.ui.view.MyHorizontalScrollView;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.DeviceChangeModelAnimation;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.VibrateHelper;
import com.talderel.www.uHomeHaierGoodAir.widget.LineView;
import com.talderel.www.uHomeHaierGoodAir.widget.MyGridView;
import com.talderel.www.uHomeHaierGoodAir.widget.adapter.FunctionGridAdapter;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastHelper;
import com.talderel.www.uHomeHaierGoodAir.widget.TimedProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 描述：空气魔方
 */
public class ControlAirMagicCubeDevicesActivity extends BaseActivity implements View.OnClickListener, DeviceChangeModelAnimation.ChangeMode {
    private static final String LOG_TAG = "ControlAirMagicCubeDevicesActivity";
    // 头部房间信息
    private TextView roomNameText;

    /**
     * Header readouts for temperature, humidity, PM2.5, the jq/VOC value and CO2. Each text is
     * shown or hidden together with its icon in updateRoomStatus, driven by the string and int
     * values that refreshDeviceInfo stores below.
     */
    private TextView heatText;
    private TextView humidityText;
    private TextView pmText;
    private TextView jqText;
    private TextView co2Text;
    private ImageView heatPicView;
    private ImageView humidityPicView;
    private ImageView pmPicView;
    private ImageView vocPicView;
    private ImageView co2PicView;

    /**
     * Header background; updateRoomStatus picks its drawable from scenePicIds by matching the room
     * name.
     */
    private RelativeLayout roomStateBar;
    /**
     * The four main controls. The power button toggles power directly, while the wind, humidity
     * and mode buttons only switch which button bar is built into modeButtonLayout; the bars
     * themselves send the commands.
     */
    private ImageView powerButton;
    private ImageView windButton;
    private TextView windText;
    private TextView humidityButton;
    private TextView humidityLabel;
    private ImageView modeButton;
    private TextView modeText;
    private TextView powerText;

    /**
     * Shared container for the current button bar. findModeLayout assigns it during refreshAll,
     * and every build*Buttons method clears it with removeAllViews before refilling it, so only
     * one bar exists at a time.
     */
    private LinearLayout modeButtonLayout;

    /**
     * Header values cached by refreshDeviceInfo, taken from the matching room group when one is
     * found, otherwise from the device. An empty value or the text "NONE" makes updateRoomStatus
     * hide that readout.
     */
    private String tempValue;
    private String humidityValue;
    /**
     * PM2.5 from refreshDeviceInfo; 0 means no reading and hides the header PM text and icon.
     * updateRoomStatus also uses it as the fallback when the device itself reports 0.
     */
    private int pmValue;
    private String vocValue;
    private String co2Value;
    /**
     * Six header backgrounds indexed by room: updateRoomStatus uses indexes 0 to 4 for five fixed
     * room names and index 5 for every other name.
     */
    private int[] scenePicIds = {R.drawable.pic_equipment_scenephotos_experienceroom, R.drawable.pic_equipment_scenephotos_bedroom,
            R.drawable.pic_equipment_scenephotos_secondlie, R.drawable.pic_equipment_scenephotos_study, R.drawable.pic_equipment_scenephotos_restaurant, R.drawable.pic_equipment_scenephotos_sittingroom};

    private TextView roomPmText;
    private TextView roomPmStatusText;

    /**
     * Cloud-side product name, refreshed on every refreshDeviceInfo call.
     */
    private String cloudDeviceName;
    private String deviceMac;

    // 声音(振动)反馈
    VibrateHelper vibrateHelper;

    /**
     * Frame behind the button bar; each build*Buttons method swaps its background to match the bar
     * it shows.
     */
    private RelativeLayout controlFrame;//控制框
    private int[] menuBgIds = {R.drawable.con_menu_bg_livingroom, R.drawable.con_menu_bg_bedroom,
            R.drawable.con_menu_bg_secondbedroom, R.drawable.con_menu_bg_bookroom, R.drawable.con_menu_bg_eatroom, R.drawable.con_menu_bg_usersetting};

    private int[] roomPicIds = {R.drawable.con_room_kt, R.drawable.con_room_ws,
            R.drawable.con_room_cw, R.drawable.con_room_sf, R.drawable.con_room_ct, R.drawable.con_room_custom};
    private int[] maskPicIds = {R.drawable.con_menu_bg_mask_blue, R.drawable.con_menu_bg_mask_gray, R.drawable.con_menu_bg_mask_green, R.drawable.con_menu_bg_mask_orange,
            R.drawable.con_menu_bg_mask_purple};
    /**
     * Cached by getLoginUserId from AppPreferences each time it is requested.
     */
    private String userId;
    /**
     * Both managers come from the current user object in UserManager; getDeviceManager and
     * getBusinessManager re-read and store them on every call.
     */
    private DeviceManager deviceManager;
    private AirDeviceManager airBusinessManager;
    /**
     * Snapshot of all devices taken once in onCreate.
     */
    private List<UpDevice> deviceList = new ArrayList<>();

    /**
     * Adapter for the service grid; its click handler reads items back through it to learn which
     * entry was tapped.
     */
    private FunctionGridAdapter serviceAdapter;
    private MyGridView productServiceGrid;

    // 设备名称
    private String deviceName;
    /**
     * Database id from the device ClassInfo, refreshed by refreshDeviceInfo.
     */
    private String deviceId;

    /**
     * The bound device. It is set only by bindDevice; the methods that refresh views and send
     * commands dereference it directly, so they must not run before onCreate has bound it.
     */
    private AmcDevice airDevice;
    /**
     * City shown before the device name in the header title. It starts empty and is filled only by
     * cityChangeReceiver; once non-empty, updateRoomStatus stops overwriting the title.
     */
    private String cityName = "";
    /**
     * Overlay with a reason text, made visible in ALARM and OFFLINE states and hidden again in
     * RUNNING.
     */
    private LinearLayout invisibleLayout;
    private TextView invisibleReasonText;
    /**
     * Selects the bar built into modeButtonLayout. Values 1 to 3 are temporary bars that
     * scheduleAutoReturn closes back to 4, and 4 is the resting function bar.
     */
    private int currentMode = 4;//1: mode, 2: humidity, 3: wind, 4: other
    /**
     * Horizontal scroller around the bar; initViews listens to its scroll state so scrolling
     * pauses the auto-return timer.
     */
    private MyHorizontalScrollView funcScrollView;

    // 运行时间及净化空气量
    private TextView workHoursText;
    private TextView workDayText;
    private TextView cleanAirText;
    private TextView cleanRoomText;

    // 过滤网进度条标题
    private TextView purifyTitleText, humidifyTitleText, dehumidifyTitleText;
    // 过滤网进度条
    private ProgressBar purifyProgressBar, humidifyProgressBar, dehumidifyProgressBar;
    // 过滤网剩余时间
    private TextView purifyRemainText, humidifyRemainText, dehumidifyRemainText;
    // 过滤网总时间
    private TextView purifyTotalText, humidifyTotalText, dehumidifyTotalText;

    /**
     * Set by cityChangeReceiver from the "new_city" extra. It is only tested for emptiness in
     * updateRoomStatus, where a non-empty value stops the title being replaced.
     */
    private String newCity;
    private View.OnClickListener unusedClickListener;
    private TextView barTitleText;
    // chart
    private List<AirMagicDetail> airDetails;
    /**
     * Hourly samples from the first detail record, turned into chart points by fillChartPoints.
     */
    private List<AMHourData> hourDatas;
    private ArrayList<String[]> unusedStringArrays = new ArrayList<String[]>();
    // 曲线图表
    private List<ChartPoint> outDoorTempPoints = new ArrayList<ChartPoint>();
    private List<ChartPoint> inDoorTempPoints = new ArrayList<ChartPoint>();
    private List<ChartPoint> outDoorHumPoints = new ArrayList<ChartPoint>();
    private List<ChartPoint> inDoorHumPoints = new ArrayList<ChartPoint>();
    private List<ChartPoint> outDoorPmPoints = new ArrayList<ChartPoint>();
    private List<ChartPoint> inDoorPmPoints = new ArrayList<ChartPoint>();
    // 曲线图表布局
    private LinearLayout tempChartLayout;
    private LineView tempChart;
    private LinearLayout humidityChartLayout;
    private LineView humidityChart;
    private LinearLayout pmChartLayout;
    private LineView pmChart;
    /**
     * Most recent progress HUD. Each command overwrites it, and dismissLoading closes whatever it
     * holds when a result or device update arrives.
     */
    private TimedProgressHUD loadingDialog;
    /**
     * Kept so onDestroy can unsubscribe the same instance from airDevice; non-null only after
     * bindDevice accepted an AmcDevice.
     */
    private UpDeviceChangeNotificationCallBack deviceChangeCallback;

    /**
     * Animated placeholders shown over the three charts until fillChartPoints or showChartNoData
     * hides their layouts.
     */
    private GifView loadingGif1, loadingGif2, loadingGif3;// 在三等分处加载3个gifView
    private RelativeLayout loadingLayout1, loadingLayout2, loadingLayout3;

    private ActionBar actionBar;

    /**
     * Bar strip made visible by changeModeType each time a bar is built through the ChangeMode
     * callback.
     */
    private LinearLayout modeBar;

    /**
     * Auto-return timer and task. Both are null while nothing is scheduled; cancelAutoReturn
     * cancels and nulls both, so scheduleAutoReturn always creates fresh ones.
     */
    private Timer autoReturnTimer;
    private TimerTask autoReturnTask;

    // 显示刷新用
    private Handler uiHandler = new Handler() {
    };

    // 过滤网已用时间
    private int purifyTime = 0;
    /**
     * Used time per filter, parsed from the filter-life response; each stays 0 when the server
     * field is empty or contains "null".
     */
    private int humidifyTime = 0;
    private int dehumidifyTime = 0;

    // 过滤网总时间
    private int purifyTotal = 2000;
    /**
     * Fixed full life per filter. updateProgressBars divides by these, so they must stay non-zero.
     */
    private int humidifyTotal = 1000;
    private int dehumidifyTotal = 1000;

    // 过滤网剩余时间
    private int purifyRemain = 0;
    /**
     * Remaining life, recomputed by updateProgressBars as total minus used and clamped at 0.
     */
    private int humidifyRemain = 0;
    private int dehumidifyRemain = 0;

    /**
     * Handles the location-change broadcast registered in onCreate. It stores any non-empty new
     * city values, re-reads the device name from its room group and rewrites the header title.
     */
    private BroadcastReceiver cityChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String new_city = intent.getStringExtra("new_city");
                String city_name = intent.getStringExtra("cityName");
                // Empty extras are ignored, so a broadcast carrying only one of the two values
                // keeps the other's previous value.
                if (!TextUtils.isEmpty(new_city)) {
                    newCity = new_city;
                }
                if (!TextUtils.isEmpty(city_name)) {
                    cityName = city_name;
                }
                // The group title is used as the displayed name; with no group found, deviceName
                // keeps its last value.
                DeviceGroup deviceGroup = getDeviceManager().findDeviceItemGroup(deviceMac);
                if (deviceGroup != null) {
                    try {
                        deviceName = deviceGroup.getTitle();
                        // Only the part after the first "-" is kept, for example a title
                        // "Home-Bedroom" becomes "Bedroom"; a title without "-" is used whole.
                        if (deviceName.contains("-")) {
                            deviceName = deviceName.substring(deviceName.indexOf("-") + 1);
                        }
                    } catch (IndexOutOfBoundsException e) {
                        // Falls back to the device's own ClassInfo name.
                        deviceName = airDevice.getClassInfo().getName();
                    }
                }
                // With no city the title is just the device name, otherwise "city.device".
                if (TextUtils.isEmpty(cityName)) {
                    roomNameText.setText(deviceName);
                } else {
                    roomNameText.setText(cityName + "." + deviceName);
                }
            }
        }
    };
    /**
     * Alarm list field; nothing in this class reads or fills it.
     */
    List<AirDeviceAlarmInfo> alarmInfoList = new ArrayList<AirDeviceAlarmInfo>();

    /**
     * Setup order matters: views first, then managers, then device lookup, then the refreshes that
     * need airDevice.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_control_devices_air_magic_cube);
        // Without a login the method returns right after setContentView, so views, managers and
        // the receiver stay unset; onDestroy relies on vibrateHelper being null in that case.
        if (!((AirDeviceApplication) getApplication()).isLoggedIn()) {
            return;
        }

        // initViews must run first because every later step writes into the views it looks up.
        initViews();
        initStaticTexts();
        // false keeps the grid to the manual and chat entries.
        initServiceGrid(false);

        deviceManager = getDeviceManager();
        airBusinessManager = getBusinessManager();
        // Reads the device list from the manager fetched just above.
        deviceList = deviceManager.getAllDevices();

        LogUtil.logInfo(LOG_TAG, "enter controlAirMagicCubeDeviceActivity ");

        // The device is identified only by this extra; it is used for lookup, the server queries
        // and the settings screen.
        deviceMac = getIntent().getStringExtra("MAC");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.haieruhom.ACTION.change_location");
        // Registered before the device check, so it is also registered when the screen finishes
        // for a non-AmcDevice; onDestroy unregisters it in both cases.
        registerReceiver(cityChangeReceiver, intentFilter);

        UpDevice upDevice = deviceManager.findDeviceByMac(deviceMac);
        if (upDevice instanceof AmcDevice) {
            // Charts and progress views are created before bindDevice because bindDevice starts
            // the server queries whose callbacks call showChartNoData and the progress methods on
            // those views.
            setupCharts();
            bindProgressViews();
            bindDevice(upDevice, deviceMac);
            // Asks the device for fresh attributes; the subscribed callback applies the answer
            // when it arrives.
            airDevice.queryDeviceAttributes();
        } else {
            // Any device that is not an AmcDevice, including a MAC with no device, closes the
            // screen.
            finish();
            return;
        }

        // refreshDeviceInfo must come before refreshAll, which renders the values it caches;
        // changeModeByIndex then builds the starting function bar, which needs the funcList and
        // modeButtonLayout that refreshAll sets.
        refreshDeviceInfo();
        refreshAll();
        loadRunningInfo();
        changeModeByIndex(currentMode);
        updateHumidityButtons();
    }

    /**
     * Rebuilds the action bar and the header each time the screen returns to the foreground, using
     * the device's current ClassInfo name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setupActionBar();
        if (airDevice != null) {
            updateRoomStatus(airDevice.getClassInfo().getName());
        }
    }

    /**
     * Registers this activity on the shared animation helper for ChangeMode callbacks, then looks
     * up all fixed views.
     */
    private void initViews() {
        DeviceChangeModelAnimation.getInstance().setChangeMode(this);
        vibrateHelper = new VibrateHelper(this);
        invisibleLayout = (LinearLayout) findViewById(R.id.frame_control_invisible);
        invisibleReasonText = (TextView) findViewById(R.id.frame_control_invisible_reason_text);
        roomStateBar = (RelativeLayout) findViewById(R.id.room_state_bar);
        roomNameText = (TextView) findViewById(R.id.frame_state_room_text);

        heatPicView = (ImageView) findViewById(R.id.frame_state_heat_pic);
        heatText = (TextView) findViewById(R.id.frame_state_heat_text);
        humidityPicView = (ImageView) findViewById(R.id.frame_state_humidity_pic);
        humidityText = (TextView) findViewById(R.id.frame_state_humidity_text);
        pmText = (TextView) findViewById(R.id.frame_state_pm_text);
        pmPicView = (ImageView) findViewById(R.id.frame_state_pm_pic);
        jqText = (TextView) findViewById(R.id.frame_state_jq_text);
        vocPicView = (ImageView) findViewById(R.id.frame_state_voc_pic);
        co2Text = (TextView) findViewById(R.id.frame_state_co2_text);
        co2PicView = (ImageView) findViewById(R.id.frame_state_co2_pic);

        roomPmText = (TextView) findViewById(R.id.tv_room_pm);
        roomPmStatusText = (TextView) findViewById(R.id.tv_room_pm_status);

        powerButton = (ImageView) findViewById(R.id.frame_control1);
        windButton = (ImageView) findViewById(R.id.frame_control2);
        windText = (TextView) findViewById(R.id.frame_control2_text);
        humidityButton = (TextView) findViewById(R.id.frame_control3);
        humidityLabel = (TextView) findViewById(R.id.frame_control3_text);
        modeButton = (ImageView) findViewById(R.id.frame_control4);
        modeText = (TextView) findViewById(R.id.frame_control4_text);
        powerText = (TextView) findViewById(R.id.frame_control1_text);

        loadingGif1 = (GifView) findViewById(R.id.device_gif);
        loadingGif2 = (GifView) findViewById(R.id.device_gif2);
        loadingGif3 = (GifView) findViewById(R.id.device_gif3);

        loadingGif1.setGifResId(R.drawable.three_point);
        loadingGif2.setGifResId(R.drawable.three_point);
        loadingGif3.setGifResId(R.drawable.three_point);

        loadingLayout1 = (RelativeLayout) findViewById(R.id.rl_loading1);
        loadingLayout2 = (RelativeLayout) findViewById(R.id.rl_loading2);
        loadingLayout3 = (RelativeLayout) findViewById(R.id.rl_loading3);

        modeBar = (LinearLayout) findViewById(R.id.frame_control_mode_bar);
        controlFrame = (RelativeLayout) findViewById(R.id.frame_control);
        productServiceGrid = (MyGridView) findViewById(R.id.product_service_btn_grid);
        //工作天数
        workHoursText = (TextView) findViewById(R.id.tv_working_time_hours);
        workDayText = (TextView) findViewById(R.id.tv_working_time_day);
        //空气num
        cleanAirText = (TextView) findViewById(R.id.tv_clean_air_count);
        cleanRoomText = (TextView) findViewById(R.id.tv_clean_air_room_count);
        funcScrollView = (MyHorizontalScrollView) findViewById(R.id.hs_func_list);
        // When scrolling stops while bar 1, 2 or 3 is shown, the auto-return timer restarts; any
        // other scroll state cancels it, so the bar never closes mid-scroll.
        funcScrollView.setOnScrollStateChangedListener(new MyHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(MyHorizontalScrollView.ScrollType scrollState) {
                if (scrollState == MyHorizontalScrollView.ScrollType.IDLE) {
                    if (currentMode == 2 || currentMode == 3 || currentMode == 1) {
                        scheduleAutoReturn(ControlAirConditionDevicesActivity.controlDelay);
                    }
                } else {
                    cancelAutoReturn();
                }
            }
        });
    }

    /**
     * Placeholder "--" values shown until loadRunningInfo succeeds; the Html wrapper colours the
     * value part of the sentence.
     */
    private void initStaticTexts() {
        workHoursText.setText(Html.fromHtml(String.format(getString(R.string.room_working_time_hours), "<font color=\"#282828\">--小时</font>")));
        workDayText.setText(String.format(getString(R.string.room_working_time_day), "--"));
        cleanAirText.setText(Html.fromHtml(String.format(getString(R.string.room_clean_air_count), "<font color=\"#282828\">--m³</font>")));
        cleanRoomText.setText(String.format(getString(R.string.room_clean_air_room_count), "--"));
    }

    /**
     * Only an AmcDevice is usable here. For any other type, finish() is requested and the
     * method returns.
     */
    private void bindDevice(UpDevice dev, String mac) {

        if (dev instanceof AmcDevice) {
            airDevice = (AmcDevice) dev;
            // Console trace of which branch was taken.
            System.out.println("是空调设备！");
        } else {
            finish();
            System.out.println("不是空调设备！");
            return;
        }

        // Every device change dismisses the HUD and re-renders everything, then rebuilds the bar
        // for currentMode so an open mode, humidity or wind bar reflects the new state.
        deviceChangeCallback = new UpDeviceChangeNotificationCallBack() {

            @Override
            public void onDeviceChange(UpDevice device) {
                dismissLoading();
                refreshDeviceInfo();
                refreshAll();
                setupActionBar();
                changeModeByIndex(currentMode);
            }

            // Alarm notifications re-render the screen the same way but do not rebuild the current
            // bar.
            @Override
            public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {
                dismissLoading();
                refreshDeviceInfo();
                refreshAll();
                setupActionBar();
            }
        };
        // Paired with the unsubscribe in onDestroy, which uses the stored deviceChangeCallback.
        airDevice.subscribeDeviceChangeNotification(deviceChangeCallback);
        // macList is a field, so each call appends; the detail query receives every MAC added so
        // far, here just this one.
        macList.add(mac);
        loadDetailData(macList);
    }

    /**
     * Fetches running days, hours, cleaned air amount and room count for this MAC and writes them
     * into the four statistics texts.
     */
    private void loadRunningInfo() {
        airBusinessManager.getDeviceRunning(this, deviceMac, new IUiCallback() {
            @Override
            public void onSuccess(Object o) {
                onRunningInfo((DevicerRunning) o);
            }

            public void onRunningInfo(DevicerRunning runningtime) {
                // Only retCode "00000" updates the texts; any other code leaves the "--"
                // placeholders as they are.
                if ("00000".equals(runningtime.getRetCode())) {
                    try {
                        LogUtil.logInfo(LOG_TAG, "controlAirMagicCubeDevicesActivity initDeviceParameter success  ");
                        String workday = runningtime.getRunDay();
                        String workTime = runningtime.getRunHour();
                        String airAmount = runningtime.getPurifierAirAmount();
                        String roomNum = runningtime.getPurifierRoomNum();

                        // The value is wrapped in a coloured font tag and rendered through
                        // Html.fromHtml, as in initStaticTexts.
                        workHoursText.setText(Html.fromHtml(String.format(getString(R.string.room_working_time_hours), "<font color=\"#282828\">" + workTime + "小时</font>")));
                        workDayText.setText(String.format(getString(R.string.room_working_time_day), workday));
                        cleanAirText.setText(Html.fromHtml(String.format(getString(R.string.room_clean_air_count), "<font color=\"#282828\">" + airAmount + "m³</font>")));
                        cleanRoomText.setText(String.format(getString(R.string.room_clean_air_room_count), roomNum));


                    } catch (Exception e) {
                        LogUtil.logInfo(LOG_TAG, "controlAirMagicCubeDevicesActivity initDeviceParameter throw exception   ");
                    }
                }
            }

            // A failed request resets all four texts to the "--" placeholders.
            @Override
            public void onFailure(BaseException e) {
                LogUtil.logInfo(LOG_TAG, "controlAirMagicCubeDevicesActivity initDeviceParameter failed  ");
                workHoursText.setText(Html.fromHtml(String.format(getString(R.string.room_working_time_hours), "<font color=\"#282828\">--小时</font>")));
                workDayText.setText(String.format(getString(R.string.room_working_time_day), "--"));
                cleanAirText.setText(Html.fromHtml(String.format(getString(R.string.room_clean_air_count), "<font color=\"#282828\">--m³</font>")));
                cleanRoomText.setText(String.format(getString(R.string.room_clean_air_room_count), "--"));
            }
        });
    }

    /**
     * Accumulates the MACs passed to loadDetailData; bindDevice adds to it.
     */
    private List<String> macList = new ArrayList<String>();

    // 加载温湿度及PM2.5曲线数据
    private void loadDetailData(List<String> macAddrList) {
        // The chart request and the filter request below run independently, and each callback
        // updates its own part of the screen.
        airBusinessManager.queryAmDetailList(this, macAddrList, new IUiCallback() {

            public void onSuccess(Object o) {
                onDetailDataLoaded((AMDetailDataResult) o);

            }

            public void onDetailDataLoaded(AMDetailDataResult detailResult) {
                // A null or empty detail list shows the no-data hint and leaves the charts empty.
                if (!(detailResult.getAirDetails() != null && detailResult.getAirDetails().size() != 0)) {
                    showChartNoData();
                    return;
                }


                // 加载温湿度数据
                airDetails = detailResult.getAirDetails();
                // Only the first record's hourly data is charted.
                if (airDetails.get(0) != null) {
                    hourDatas = airDetails.get(0).getHourDatas();
                    // Points must be filled before setupCharts, which creates new LineViews bound
                    // to the point lists.
                    fillChartPoints();
                    setupCharts();
                }
                // Runs even after charts were filled; it hides the loading layouts and sets the
                // hint text on the charts just recreated.
                showChartNoData();
            }

            public void onFailure(BaseException exception) {
                showChartNoData();
            }
        });
        // 加载过滤网数据
        if (airDevice.isPurifyOn() || airDevice.isHumidifyOn() || airDevice.isDehumidifyOn()) {
            airBusinessManager.queryFilterLifeTime(this, deviceMac, new IUiCallback() {
                public void onFailure(BaseException exception) {
                }

                public void onSuccess(Object o) {
                    onFilterLifeTime((AirMagicFilterEelmentLifeTimeResult) o);
                }

                public void onFilterLifeTime(AirMagicFilterEelmentLifeTimeResult filterTime) {
                    // A field is parsed only when it is non-empty and does not contain "null", so
                    // the used time stays 0 for missing data.
                    if (!TextUtils.isEmpty(filterTime.getPurifytime()) && !filterTime.getPurifytime().contains("null")) {
                        purifyTime = (Integer.parseInt(filterTime.getPurifytime()));
                    }
                    if (!TextUtils.isEmpty(filterTime.getHumidytime()) && !filterTime.getHumidytime().contains("null")) {
                        humidifyTime = (Integer.parseInt(filterTime.getHumidytime()));
                    }
                    if (!TextUtils.isEmpty(filterTime.getDehumidytime()) && !filterTime.getDehumidytime().contains("null")) {
                        dehumidifyTime = (Integer.parseInt(filterTime.getDehumidytime()));
                    }
                    // Views are looked up again, unsupported bars hidden, then remaining life
                    // computed and drawn.
                    bindProgressViews();
                    hideUnsupportedProgress();
                    updateProgressBars();
                }

            });
        } else {
            hideAllProgress();
        }
    }

    /**
     * Caches the names and the header readings. A room group containing this MAC supplies the
     * readings; with no groups at all, the device's own sensors are used.
     */
    private void refreshDeviceInfo() {
        // 设备名称 --> 产品名称
        cloudDeviceName = airDevice.getCloudDevice().getName();
        // 设备ID --> 设备在数据库中的id
        deviceId = airDevice.getClassInfo().getId();
        deviceName = airDevice.getClassInfo().getName();

        // Room groups come from the home screen fragment's static list.
        List<DeviceGroup> rooms = DeviceFragment.getDeviceList();
        if (rooms != null && rooms.size() > 0) {
            int roomIndex = -1;
            for (int i = 0; i < rooms.size(); i++) {
                List<DeviceItem> items = rooms.get(i).getItems();
                if (items != null && items.size() > 0) {
                    for (int n = 0; n < items.size(); n++) {
                        if (deviceMac.equals(items.get(n).getMac())) {
                            //根据mac找到组
                            roomIndex = i;
                            break;
                        }
                    }
                }
                if (roomIndex != -1) {
                    try {
                        // Group values are strings and are passed on as text; only PM2.5 is
                        // converted to int.
                        tempValue = rooms.get(roomIndex).getTemperature();
                        humidityValue = rooms.get(roomIndex).getHumidity();
                        // A PM value that fails parseInt throws, skipping the VOC and CO2
                        // assignments below, so those keep their previous values.
                        int pm = Integer.parseInt(rooms.get(roomIndex).getPm25Value());

                        pmValue = pm;

                        // The group's unit field is tried first; the VOC value is used only when
                        // the unit is empty or "NONE".
                        vocValue = rooms.get(roomIndex).getUnit();
                        if (TextUtils.isEmpty(vocValue) || "NONE".equals(vocValue)) {
                            vocValue = rooms.get(roomIndex).getVocValue();
                        }

                        co2Value = rooms.get(roomIndex).getCo2();
                    } catch (Exception e) {
                        //pm2.5转换异常
                    }
                    // Once the group is found the method ends, so the device's own readings are
                    // not consulted.
                    return;
                }
            }
            // Groups exist but none contains this MAC: the method returns without touching the
            // cached readings.
            return;
        }

        // 房间列表为空时使用设备自身数据
        int temp_t = (int) airDevice.getTemperature();
        tempValue = "" + ((temp_t == Integer.MAX_VALUE) ? 0 : temp_t);

        int humidity_u = airDevice.getHumidity();
        humidityValue = "" + ((humidity_u == Integer.MAX_VALUE) ? 0 : humidity_u);

        int pm_u = airDevice.getPm25();
        // pmValue 0 later hides the header PM readout.
        pmValue = (pm_u == Integer.MAX_VALUE) ? 0 : pm_u;
    }

    /**
     * updateRoomStatus uses the values refreshDeviceInfo cached; findModeLayout and loadFuncList
     * must run before updateUiByStatus, which reads modeButtonLayout and funcList.
     */
    private void refreshAll() {
        updateRoomStatus(deviceName);
        bindControls(airDevice.getMode(), airDevice.getHumidityLevel(), airDevice
                .getWind());
        findModeLayout();
        loadFuncList();
        updateUiByStatus();
    }

    /**
     * Fills the service grid and wires its clicks; the adapter owns the item list, so later
     * changes need a rebuilt list.
     */
    private void initServiceGrid(boolean showProfessionalClean) {
        final List<DeviceStatus> serviceTypes = buildServiceItems(showProfessionalClean);

        final AirCircleUrlProvider urlProvider = new AirCircleUrlProvider();
        serviceAdapter = new FunctionGridAdapter(this, serviceTypes);
        productServiceGrid.setAdapter(serviceAdapter);
        productServiceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid items carry a string resource id in their titleResId field. The click handler
                // switches on that id, so the ids used in buildServiceItems must match the cases
                // here.
                int state = ((DeviceStatus) serviceAdapter.getItem(position)).getTitleResId();
                switch (state) {

                    // The manual URL is built from the device MAC and the logged-in user id and
                    // opened in WebActivity with the share flag off.
                    case R.string.product_manual:
                        String deviceMac = airDevice.getMac();
                        String url = urlProvider.getProductManualUrl(getApplicationContext(), deviceMac, getLoginUserId());
                        openWebPage(url, getString(R.string.product_manual), false);
                        break;
                    // Opens an Ntalker customer-service chat, passing a fixed start page title and
                    // URL in ChatParamsBody.
                    case R.string.state_grid_title:
                        ChatParamsBody chatParamsBody = new ChatParamsBody();
                        chatParamsBody.startPageTitle = "好空气APP";
                        chatParamsBody.startPageUrl = "http://aircircle.example:8470/acbizCms/aircircle/post_detail_anonymity.do?threadId=ffc22606-5187-4cb3-b6e5-494dcbe4a92c";
                        Ntalker.getInstance().startChat(ControlAirMagicCubeDevicesActivity.this, "YOUR_NTALKER_SETTING_ID", "", null, null, chatParamsBody);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private List<DeviceStatus> buildServiceItems(boolean showProfessionalClean) {
        List<DeviceStatus> serviceTypes = new ArrayList<>();
        // Items are added in grid order: manual first, then customer service.
        serviceTypes.add(new DeviceStatus(R.string.product_manual, R.drawable.manual_icon, false));
        serviceTypes.add(new DeviceStatus(R.string.state_grid_title, R.drawable.icon_onlinecustomerservice, false));
        // The third item is added only when showProfessionalClean is true. onCreate passes false.
        if (showProfessionalClean)
            serviceTypes.add(new DeviceStatus(R.string.high_control_professional_clean, R.drawable.icon_service_accleaning, false));


        return serviceTypes;
    }

    /**
     * Starts WebActivity with the url, title and share flag extras and a fixed type value of 1.
     */
    private void openWebPage(String url, String title, boolean isShow) {
        final Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isShow", isShow);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    /**
     * Applies the enabled or greyed look to the four main controls for the device status; states
     * other than the four handled ones change nothing.
     */
    private void updateUiByStatus() {
        switch (airDevice.getDeviceStatus()) {
            // ALARM and OFFLINE both show the overlay with their own reason and disable power,
            // then use the grey look.
            case ALARM:

                invisibleLayout.setVisibility(View.VISIBLE);
                invisibleReasonText.setText(R.string.control_devices_warning_text_1);
                powerButton.setClickable(false);

                showOfflineUi();

                break;
            case OFFLINE:

                invisibleLayout.setVisibility(View.VISIBLE);
                invisibleReasonText.setText(R.string.control_devices_warning_text_2);
                powerButton.setClickable(false);

                showOfflineUi();
                break;
            // RUNNING uses the blue icons, hides the overlay and enables all controls, then
            // disables whatever the current mode and functions rule out.
            case RUNNING:


                windButton.setImageResource(getWindIconRes(airDevice.getWind()));
                windText.setTextColor(getResources().getColor(R.color.energy_blue));
                // Humidity enum names carry a nine-character prefix, and the two characters after
                // it are the level code: "HUMIDITY_CO" gives "CO", "AU" means automatic, any other
                // code is shown with "%".
                String humidity = airDevice.getHumidityLevel().name().substring(9, 11);
                if ("AU".equals(humidity)) {
                    humidityLabel.setText(getResources().getString(R.string.auto_wind));
                    humidityButton.setBackgroundResource(R.drawable.icon_equipment_automatic_click);
                    humidityButton.setText("");
                } else if ("CO".equals(humidity)) {
                } else {
                    humidityLabel.setText(getResources().getString(R.string.humidity));
                    humidityButton.setBackgroundDrawable(null);
                    humidityButton.setText(humidity + "%");
                    humidityButton.setTextColor(getResources().getColor(R.color.energy_blue));
                }

                humidityLabel.setTextColor(getResources().getColor(R.color.energy_blue));
                modeButton.setImageResource(getModeIconRes(airDevice.getMode()));
                modeText.setTextColor(getResources().getColor(R.color.energy_blue));

                powerText.setTextColor(getResources().getColor(R.color.energy_blue));
                powerButton.setClickable(true);
                invisibleLayout.setVisibility(View.INVISIBLE);
                humidityButton.setClickable(true);
                windButton.setClickable(true);
                modeButton.setClickable(true);
                modeButton.setAlpha(1.0f);
                windButton.setAlpha(1.0f);
                humidityButton.setAlpha(1.0f);
                windText.setAlpha(1.0f);
                humidityLabel.setAlpha(1.0f);
                modeText.setAlpha(1.0f);
                powerText.setAlpha(1.0f);
                // Humidity cannot be set in SMART, PURIFY or BLOWING mode, so the button is dimmed
                // and not clickable.
                if (airDevice.getMode() == AmcMode.SMART || airDevice.getMode() == AmcMode.PURIFY || airDevice.getMode() == AmcMode.BLOWING) {
                    humidityButton.setAlpha(0.5f);
                    humidityLabel.setAlpha(0.5f);
                    humidityButton.setClickable(false);
                } else {
                    humidityButton.setClickable(true);
                }
                // When the first extra function is on, the wind button is disabled. An empty
                // funcList leaves the wind button enabled.
                if (funcList.size() > 0 && (boolean) (funcList.get(0).get("status")) == true) {
                    windButton.setAlpha(0.5f);
                    windButton.setClickable(false);
                } else {
                    windButton.setAlpha(1.0f);
                    windButton.setClickable(true);
                }


                // Redraws the function bar into the shared layout; onDeviceChange then rebuilds
                // the bar for currentMode, so an open bar is restored right after.
                if (funcList.size() > 0) {
                    buildFuncButtons(modeButtonLayout);
                }
                break;
            // STANDBY greys the controls but makes them clickable again; switchControlBar then
            // shows a toast instead of opening a bar, and the power button can still turn the
            // device on.
            case STANDBY:
                powerButton.setClickable(true);
                showOfflineUi();
                windButton.setClickable(true);
                humidityButton.setClickable(true);
                modeButton.setClickable(true);

                break;
            default:
                break;
        }
    }

    /**
     * Grey look shared by ALARM, OFFLINE and STANDBY. It ends by cancelling the timer and
     * switching straight back to the function bar.
     */
    private void showOfflineUi() {
        powerText.setTextColor(getResources().getColor(R.color.energy_gray));
        windButton.setImageResource(getWindIconGrayRes(airDevice.getWind()));
        windText.setTextColor(getResources().getColor(R.color.home_device_gray_middle));
        // Same two-character level code as in updateUiByStatus.
        String humidity = airDevice.getHumidityLevel().name().substring(9, 11);
        if ("AU".equals(humidity)) {
            humidityLabel.setText(getResources().getString(R.string.auto_wind));
            humidityButton.setBackgroundResource(R.drawable.icon_equipment_automatic_gray);
            humidityButton.setText("");
            humidityButton.setAlpha(1.0f);
        } else if ("CO".equals(humidity)) {
        } else {
            humidityLabel.setText(getResources().getString(R.string.humidity));
            humidityButton.setBackgroundDrawable(null);
            humidityButton.setText(humidity + "%");
            humidityButton.setTextColor(getResources().getColor(R.color.home_device_gray_middle));
            // A numeric level is dimmed to half alpha, while the automatic icon stays fully opaque
            // because it has its own grey drawable.
            humidityButton.setAlpha(0.5f);
        }

        humidityLabel.setTextColor(getResources().getColor(R.color.home_device_gray_middle));
        modeButton.setImageResource(getModeIconGrayRes(airDevice.getMode()));
        modeText.setTextColor(getResources().getColor(R.color.home_device_gray_middle));
        // Bars cannot be opened while greyed; only the caller re-enables them, as STANDBY does.
        windButton.setClickable(false);
        humidityButton.setClickable(false);
        modeButton.setClickable(false);
        powerText.setAlpha(0.5f);
        windText.setAlpha(0.5f);
        modeText.setAlpha(0.5f);
        humidityLabel.setAlpha(0.5f);
        modeButton.setAlpha(1.0f);
        windButton.setAlpha(1.0f);
        //关机时切回功能栏
        cancelAutoReturn();
        currentMode = 4;
        changeModeType(currentMode);

    }

    /**
     * Rewrites the header: title, room background, the five readouts and the PM2.5 level badge.
     */
    private void updateRoomStatus(String deviceName) {
        String cityCode = airDevice.getLocation().getCityCode();
        WeatherPointRecord weatherPointRecord = DatabaseManager.getInstance(this).findCityByCode(cityCode);
        // Title is "city.name" when the device's city code finds a weather record, otherwise just
        // the name.
        String blackSkyCityName = weatherPointRecord != null ? weatherPointRecord.getPointName() + "." + deviceName : deviceName;
        // Any city from the location broadcast takes priority, so the title is left alone once
        // newCity or cityName is set.
        if (TextUtils.isEmpty(newCity) && TextUtils.isEmpty(cityName)) {
            roomNameText.setText(blackSkyCityName);
        }
        // Five fixed room names map to scenePicIds 0 to 4; any other name falls to index 5.
        switch (deviceName) {
            case "客厅":
                roomStateBar.setBackgroundResource(scenePicIds[0]);
                break;
            case "主卧":
                roomStateBar.setBackgroundResource(scenePicIds[1]);
                break;
            case "次卧":
                roomStateBar.setBackgroundResource(scenePicIds[2]);
                break;
            case "书房":
                roomStateBar.setBackgroundResource(scenePicIds[3]);
                break;
            case "餐厅":
                roomStateBar.setBackgroundResource(scenePicIds[4]);
                break;
            default:
                roomStateBar.setBackgroundResource(scenePicIds[5]);
                break;
        }
        if (TextUtils.isEmpty(tempValue) || "NONE".equals(tempValue)) {
            heatText.setVisibility(View.GONE);
            heatPicView.setVisibility(View.GONE);
        } else {
            heatText.setVisibility(View.VISIBLE);
            heatPicView.setVisibility(View.VISIBLE);
            heatText.setText(tempValue + "°");
        }
        if (TextUtils.isEmpty(humidityValue) || "NONE".equals(humidityValue)) {
            humidityText.setVisibility(View.GONE);
            humidityPicView.setVisibility(View.GONE);
        } else {
            humidityText.setVisibility(View.VISIBLE);
            humidityPicView.setVisibility(View.VISIBLE);
            humidityText.setText(humidityValue + "%");
        }
        // A PM value of 0 hides the readout; any other value, even a negative one, is shown.
        if (pmValue != 0) {
            pmText.setText(pmValue + "");
            pmText.setVisibility(View.VISIBLE);
            pmPicView.setVisibility(View.VISIBLE);
        } else {
            pmText.setVisibility(View.GONE);
            pmPicView.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(vocValue) || "NONE".equals(vocValue)) {
            vocPicView.setVisibility(View.GONE);
            jqText.setVisibility(View.GONE);
        } else {
            vocPicView.setVisibility(View.VISIBLE);
            jqText.setVisibility(View.VISIBLE);
            jqText.setText(vocValue);
        }
        if (TextUtils.isEmpty(co2Value) || "NONE".equals(co2Value)) {
            co2PicView.setVisibility(View.GONE);
            co2Text.setVisibility(View.GONE);
        } else {
            co2PicView.setVisibility(View.VISIBLE);
            co2Text.setVisibility(View.VISIBLE);
            co2Text.setText(co2Value);
        }
        // The device reading wins; Integer.MAX_VALUE or 0 from the device falls back to pmValue.
        // For example, device 80 gives 80, while device 0 with pmValue 40 gives 40.
        int intValue = airDevice.getPm25();
        int pm = (intValue == Integer.MAX_VALUE) ? 0 : intValue;
        pm = pm == 0 ? pmValue : pm;
        if (pm != 0) {
            roomPmStatusText.setVisibility(View.VISIBLE);
            // Levels: 0 to 35 first, 36 to 75 second, 76 to 150 third, 151 and up fourth. A
            // negative value matches none, so only the number text changes.
            if ((pm >= 0 && pm <= 35) || pm == Integer.MAX_VALUE) {
                roomPmText.setTextColor(getResources().getColor(R.color.home_air_level1));
                roomPmStatusText.setTextColor(getResources().getColor(R.color.home_air_level1));
                roomPmStatusText.setBackgroundResource(R.drawable.room_pm_level1);
                roomPmStatusText.setText(getString(R.string.pm25_excellent));
            } else if (pm >= 36 && pm <= 75) {
                roomPmText.setTextColor(getResources().getColor(R.color.home_air_level2));
                roomPmStatusText.setTextColor(getResources().getColor(R.color.home_air_level2));
                roomPmStatusText.setBackgroundResource(R.drawable.room_pm_level2);
                roomPmStatusText.setText(getString(R.string.pm25_good));
            } else if (pm >= 76 && pm <= 150) {
                roomPmText.setTextColor(getResources().getColor(R.color.home_air_level3));
                roomPmStatusText.setTextColor(getResources().getColor(R.color.home_air_level3));
                roomPmStatusText.setBackgroundResource(R.drawable.room_pm_level3);
                roomPmStatusText.setText(getString(R.string.pm25_medium));

            } else if (pm >= 151) {
                roomPmText.setTextColor(getResources().getColor(R.color.home_air_level4));
                roomPmStatusText.setTextColor(getResources().getColor(R.color.home_air_level4));
                roomPmStatusText.setBackgroundResource(R.drawable.room_pm_level4);
                roomPmStatusText.setText(getString(R.string.pm25_bad));
            }
            roomPmText.setText(pm + "");
        } else {//断网情况下pm默认为0
            roomPmText.setText("--");
            roomPmText.setTextColor(getResources().getColor(R.color.air_pk_backgroud));
            roomPmStatusText.setVisibility(View.GONE);

        }

        // A device that is not running always gets the grey PM text and no badge, whatever the
        // level.
        if (!airDevice.isRunning()) {
            roomPmText.setTextColor(getResources().getColor(R.color.energy_gray));
            roomPmStatusText.setVisibility(View.GONE);
        }
    }

    /**
     * Sets this activity as click listener on the four controls and shows the current mode, wind
     * and humidity; setOnClickListener replaces any earlier listener, so calling it on every
     * refresh does not stack listeners.
     */
    private void bindControls(AmcMode mode, AmcHumidity humidity, AmcWind wind) {
        modeButton.setOnClickListener(this);
        powerButton.setOnClickListener(this);
        humidityButton.setOnClickListener(this);
        windButton.setOnClickListener(this);

        modeButton.setImageResource(getModeIconRes(mode));
        modeText.setText(getModeName(mode));

        windButton.setImageResource(getWindIconRes(wind));
        windText.setText(getWindName(wind));

        // Same two-character level code as elsewhere; "CO" leaves the button unchanged.
        String humidityv = humidity.name().substring(9, 11);
        if ("AU".equals(humidityv)) {
            humidityLabel.setText(getResources().getString(R.string.auto_wind));
            humidityButton.setBackgroundResource(R.drawable.icon_equipment_automatic_click);
            humidityButton.setText("");
        } else if ("CO".equals(humidityv)) {
        } else {
            humidityLabel.setText(getResources().getString(R.string.humidity));
            humidityButton.setBackgroundDrawable(null);
            humidityButton.setText(humidityv + "%");
        }

    }

    /**
     * Must run before any bar is built, since the builders and animateModeSwitch use
     * modeButtonLayout.
     */
    private void findModeLayout() {
        modeButtonLayout = (LinearLayout) findViewById(R.id.horizontal_lay8);
    }


    /**
     * Null until loadFuncList runs in refreshAll; changeModeByIndex(4), changeModeType(4) and
     * updateUiByStatus read it without a null check.
     */
    private List<Map<String, Object>> funcList = null;

    /**
     * Rebuilt from the device's extra functions on every refreshAll, so status and icons follow
     * the latest device state.
     */
    private void loadFuncList() {
        funcList = buildFuncList();
    }

    /**
     * Turns each hourly record into up to six chart points, then may add the device's live reading
     * as a final indoor point.
     */
    private void fillChartPoints() {
        if (hourDatas != null && hourDatas.size() > 0) {
            for (int i = 0; i < hourDatas.size(); i++) {
                try {
                    String datenum = hourDatas.get(i).getDateH();
                    // 序号截取两位
                    int j = Integer.parseInt(datenum) % 100;
                    // 依次填充
                    if (!TextUtils.isEmpty(hourDatas.get(i).getOutDoorTemp()) && !hourDatas.get(i).getOutDoorTemp().contains("null")) {
                        ChartPoint chartPoint = new ChartPoint();
                        chartPoint.setPosition(j);
                        // Values are parsed as float and truncated, so "23.7" becomes 23.
                        chartPoint.setValue((int) Float.parseFloat(hourDatas.get(i).getOutDoorTemp()));
                        outDoorTempPoints.add(chartPoint);
                    }

                    if (!TextUtils.isEmpty(hourDatas.get(i).getInDoorTemp()) && !hourDatas.get(i).getInDoorTemp().contains("null")) {
                        ChartPoint chartPoint = new ChartPoint();
                        chartPoint.setPosition(j);
                        chartPoint.setValue((int) Float.parseFloat(hourDatas.get(i).getInDoorTemp()));
                        inDoorTempPoints.add(chartPoint);
                    }

                    if (!TextUtils.isEmpty(hourDatas.get(i).getOutDoorHum()) && !hourDatas.get(i).getOutDoorHum().contains("null")) {
                        ChartPoint chartPoint = new ChartPoint();
                        chartPoint.setPosition(j);
                        chartPoint.setValue((int) Float.parseFloat(hourDatas.get(i).getOutDoorHum()));
                        outDoorHumPoints.add(chartPoint);
                    }

                    if (!TextUtils.isEmpty(hourDatas.get(i).getInDoorHum()) && !hourDatas.get(i).getInDoorHum().contains("null")) {
                        ChartPoint chartPoint = new ChartPoint();
                        chartPoint.setPosition(j);
                        chartPoint.setValue((int) Float.parseFloat(hourDatas.get(i).getInDoorHum()));
                        inDoorHumPoints.add(chartPoint);
                    }

                    if (!TextUtils.isEmpty(hourDatas.get(i).getOutDoorPm25()) && !hourDatas.get(i).getOutDoorPm25().contains("null")) {
                        ChartPoint chartPoint = new ChartPoint();
                        chartPoint.setPosition(j);
                        chartPoint.setValue((int) Float.parseFloat(hourDatas.get(i).getOutDoorPm25()));
                        outDoorPmPoints.add(chartPoint);
                    }

                    if (!TextUtils.isEmpty(hourDatas.get(i).getInDoorPm25()) && !hourDatas.get(i).getInDoorPm25().contains("null")) {
                        ChartPoint chartPoint = new ChartPoint();
                        chartPoint.setPosition(j);
                        chartPoint.setValue((int) Float.parseFloat(hourDatas.get(i).getInDoorPm25()));
                        inDoorPmPoints.add(chartPoint);
                    }
                } catch (Exception e) {
                    // 数值异常
                    LogUtil.logErrorMessage("VirtualAirMagicCubeActivity", "温度,湿度,PM25数值异常");
                }
            }
            // 用设备当前值补齐室内曲线的最后一点
            if (inDoorTempPoints != null && inDoorTempPoints.size() > 0 && airDevice != null) {
                if (outDoorTempPoints != null && outDoorTempPoints.size() > 0) {
                    int index = inDoorTempPoints.size();
                    int outIndex = outDoorTempPoints.size();
                    if (outIndex <= index) {
                        // This return leaves the whole method, so the humidity and PM series and
                        // the loading-layout hiding below are not reached in that case.
                        return;
                    }
                    ChartPoint chartPoint = new ChartPoint();
                    chartPoint.setPosition(outIndex - 1);
                    chartPoint.setValue((int) (airDevice.getTemperature()));

                    // The live point is dropped when the device is offline or reports the fixed
                    // sentinel temperature.
                    if (airDevice.getDeviceStatus() != UpDeviceStatusEnu.OFFLINE && airDevice.getTemperature() != 2147483648f) {
                        inDoorTempPoints.add(chartPoint);
                    }
                }
            }
            if (inDoorHumPoints != null && inDoorHumPoints.size() > 0 && airDevice != null) {
                if (outDoorHumPoints != null && outDoorHumPoints.size() > 0) {
                    int inIndex = inDoorHumPoints.size();
                    int outIndex = outDoorHumPoints.size();
                    if (outIndex <= inIndex) {
                        return;
                    }
                    ChartPoint chartPoint = new ChartPoint();
                    chartPoint.setPosition(outIndex - 1);
                    chartPoint.setValue(airDevice.getHumidity());

                    // Integer.MAX_VALUE marks a missing humidity reading, as in refreshDeviceInfo.
                    if (airDevice.getDeviceStatus() != UpDeviceStatusEnu.OFFLINE && airDevice.getHumidity() != Integer.MAX_VALUE) {
                        inDoorHumPoints.add(chartPoint);

                    }
                }
            }
            if (inDoorPmPoints != null && inDoorPmPoints.size() > 0 && airDevice != null) {
                if (outDoorPmPoints != null && outDoorPmPoints.size() > 0) {
                    int inIndex = inDoorPmPoints.size();
                    int outIndex = outDoorPmPoints.size();
                    if (outIndex <= inIndex) {
                        return;
                    }
                    ChartPoint chartPoint = new ChartPoint();
                    chartPoint.setPosition(outIndex - 1);
                    chartPoint.setValue(airDevice.getPm25());
                    if (airDevice.getDeviceStatus() != UpDeviceStatusEnu.OFFLINE && airDevice.getPm25() != Integer.MAX_VALUE) {
                        inDoorPmPoints.add(chartPoint);
                    }
                }
            }
            // Reached only when no early return fired; showChartNoData also hides these layouts.
            loadingLayout1.setVisibility(View.GONE);
            loadingLayout2.setVisibility(View.GONE);
            loadingLayout3.setVisibility(View.GONE);
        }
    }

    /**
     * Creates three new LineViews and puts each into its layout after removeAllViews, so calling
     * it again replaces the old charts instead of stacking them.
     */
    private void setupCharts() {
        // 温度曲线图
        tempChartLayout = (LinearLayout) findViewById(R.id.linear_chart1);
        tempChart = new LineView(this);
        // Outdoor points go first, indoor second, matching the legend and point-image order below.
        tempChart.setLineData(outDoorTempPoints, inDoorTempPoints);
        tempChart.setUnitY(getString(R.string.chart_unit_temp));
        tempChart.setLegent(getString(R.string.chart_temp_out), getString(R.string.chart_temp_in));
        tempChart.setPointImg(R.drawable.con_point_yellow, R.drawable.con_point_blue);
        tempChartLayout.removeAllViews();
        tempChartLayout.addView(tempChart);
        // 湿度曲线图
        humidityChartLayout = (LinearLayout) findViewById(R.id.linear_chart3);
        humidityChart = new LineView(this);
        humidityChart.setLineData(outDoorHumPoints, inDoorHumPoints);
        humidityChart.setUnitY(getString(R.string.chart_unit_humd));
        humidityChart.setLegent(getString(R.string.chart_temp_out), getString(R.string.chart_temp_in));
        humidityChart.setPointImg(R.drawable.con_point_yellow, R.drawable.con_point_blue);
        humidityChartLayout.removeAllViews();
        humidityChartLayout.addView(humidityChart);
        // PM25曲线图
        pmChartLayout = (LinearLayout) findViewById(R.id.linear_chart2);
        pmChart = new LineView(this);
        pmChart.setLineData(outDoorPmPoints, inDoorPmPoints);
        pmChart.setUnitY(getString(R.string.chart_unit_pm25));
        pmChart.setLegent(getString(R.string.chart_temp_out), getString(R.string.chart_temp_in));
        pmChart.setPointImg(R.drawable.con_point_yellow, R.drawable.con_point_blue);
        pmChartLayout.removeAllViews();
        pmChartLayout.addView(pmChart);
    }
    /**
     * Needs the LineViews from setupCharts; it only sets the hint text, without clearing any
     * points.
     */
    private void showChartNoData() {
        loadingLayout1.setVisibility(View.GONE);
        loadingLayout2.setVisibility(View.GONE);
        loadingLayout3.setVisibility(View.GONE);
        tempChart.setNoDataHint(getString(R.string.chart_temp_nodata));
        humidityChart.setNoDataHint(getString(R.string.chart_temp_nodata));
        pmChart.setNoDataHint(getString(R.string.chart_temp_nodata));
    }

    /**
     * Remaining life is total minus used, clamped at 0. The ratio sets progress (0 to 100) and the
     * colour: red below 0.2, green otherwise. Example: total 2000, used 1700 gives 300 left, ratio
     * 0.15, progress 15, red.
     */
    private void updateProgressBars() {

        purifyRemain = purifyTotal - purifyTime;
        if (purifyRemain <= 0) {
            purifyRemain = 0;
        }

        float purifyRatio = (float) (0.0 + purifyRemain) / (float) (0.0 + purifyTotal);
        humidifyRemain = humidifyTotal - humidifyTime;
        if (humidifyRemain <= 0) {
            humidifyRemain = 0;
        }
        float humidifyRatio = (float) (0.0 + humidifyRemain) / (float) (0.0 + humidifyTotal);
        dehumidifyRemain = dehumidifyTotal - dehumidifyTime;
        if (dehumidifyRemain <= 0) {
            dehumidifyRemain = 0;
        }
        float dehumidifyRatio = (float) (0.0 + dehumidifyRemain) / (float) (0.0 + dehumidifyTotal);
        Resources resources = getResources();
        Drawable progressbarBackgroud;
        // Each block sets the colour of all three remaining-time texts, so the dehumidify block,
        // run last, decides their final colour; only the bar drawables follow their own ratio.
        if (purifyRatio >= 0.2) {
            progressbarBackgroud = resources.getDrawable(R.drawable.barcolor1);
            purifyProgressBar.setProgressDrawable(progressbarBackgroud);
            purifyRemainText.setTextColor(Color.parseColor("#33c760"));
            humidifyRemainText.setTextColor(Color.parseColor("#33c760"));
            dehumidifyRemainText.setTextColor(Color.parseColor("#33c760"));
        } else {
            progressbarBackgroud = resources.getDrawable(R.drawable.barcolor2);
            purifyProgressBar.setProgressDrawable(progressbarBackgroud);
            purifyRemainText.setTextColor(Color.parseColor("#fb5c5c"));
            humidifyRemainText.setTextColor(Color.parseColor("#fb5c5c"));
            dehumidifyRemainText.setTextColor(Color.parseColor("#fb5c5c"));
        }


        if (humidifyRatio >= 0.2) {
            progressbarBackgroud = resources.getDrawable(R.drawable.barcolor1);
            humidifyProgressBar.setProgressDrawable(progressbarBackgroud);
            purifyRemainText.setTextColor(Color.parseColor("#33c760"));
            humidifyRemainText.setTextColor(Color.parseColor("#33c760"));
            dehumidifyRemainText.setTextColor(Color.parseColor("#33c760"));
        } else {
            progressbarBackgroud = resources.getDrawable(R.drawable.barcolor2);
            humidifyProgressBar.setProgressDrawable(progressbarBackgroud);
            purifyRemainText.setTextColor(Color.parseColor("#fb5c5c"));
            humidifyRemainText.setTextColor(Color.parseColor("#fb5c5c"));
            dehumidifyRemainText.setTextColor(Color.parseColor("#fb5c5c"));
        }

        if (dehumidifyRatio >= 0.2) {
            progressbarBackgroud = resources.getDrawable(R.drawable.barcolor1);
            dehumidifyProgressBar.setProgressDrawable(progressbarBackgroud);
            purifyRemainText.setTextColor(Color.parseColor("#33c760"));
            humidifyRemainText.setTextColor(Color.parseColor("#33c760"));
            dehumidifyRemainText.setTextColor(Color.parseColor("#33c760"));
        } else {
            progressbarBackgroud = resources.getDrawable(R.drawable.barcolor2);
            dehumidifyProgressBar.setProgressDrawable(progressbarBackgroud);
            purifyRemainText.setTextColor(Color.parseColor("#fb5c5c"));
            humidifyRemainText.setTextColor(Color.parseColor("#fb5c5c"));
            dehumidifyRemainText.setTextColor(Color.parseColor("#fb5c5c"));
        }

        // Truncation to int means a ratio of 0.999 shows as 99.
        purifyProgressBar.setProgress((int) (purifyRatio * 100));
        humidifyProgressBar.setProgress((int) (humidifyRatio * 100));
        dehumidifyProgressBar.setProgress((int) (dehumidifyRatio * 100));

        // Each text is a prefix resource, the number, then a suffix resource.
        purifyRemainText.setText(getString(R.string.progressBar_title_text1) + purifyRemain + getString(R.string.progressBar_title_text2));
        humidifyRemainText.setText(getString(R.string.progressBar_title_text1) + humidifyRemain + getString(R.string.progressBar_title_text2));
        dehumidifyRemainText.setText(getString(R.string.progressBar_title_text1) + dehumidifyRemain + getString(R.string.progressBar_title_text2));

        purifyTotalText.setText(getString(R.string.progressBar_title_text3) + purifyTotal + getString(R.string.progressBar_title_text2));
        humidifyTotalText.setText(getString(R.string.progressBar_title_text3) + humidifyTotal + getString(R.string.progressBar_title_text2));
        dehumidifyTotalText.setText(getString(R.string.progressBar_title_text3) + dehumidifyTotal + getString(R.string.progressBar_title_text2));

    }

    /**
     * Looks up the filter section views; called from onCreate and again before each filter update.
     */
    private void bindProgressViews() {
        barTitleText = (TextView) findViewById(R.id.device_control_bar_title6);

        purifyTitleText = (TextView) findViewById(R.id.mprogressBar1_title);
        humidifyTitleText = (TextView) findViewById(R.id.mprogressBar2_title);
        dehumidifyTitleText = (TextView) findViewById(R.id.mprogressBar3_title);
        purifyProgressBar = (ProgressBar) findViewById(R.id.mprogressBar1);
        humidifyProgressBar = (ProgressBar) findViewById(R.id.mprogressBar2);
        dehumidifyProgressBar = (ProgressBar) findViewById(R.id.mprogressBar3);

        purifyRemainText = (TextView) findViewById(R.id.mprogressBar1_title1);
        humidifyRemainText = (TextView) findViewById(R.id.mprogressBar2_title1);
        dehumidifyRemainText = (TextView) findViewById(R.id.mprogressBar3_title1);

        purifyTotalText = (TextView) findViewById(R.id.mprogressBar1_title2);
        humidifyTotalText = (TextView) findViewById(R.id.mprogressBar2_title2);
        dehumidifyTotalText = (TextView) findViewById(R.id.mprogressBar3_title2);

    }

    /**
     * Hides the bar, texts and title of each filter whose function is off, and the section title
     * when all three are off; nothing in this class makes them visible again.
     */
    private void hideUnsupportedProgress() {
        if (airDevice != null) {
            if (!airDevice.isPurifyOn()) {
                purifyProgressBar.setVisibility(View.GONE);
                purifyRemainText.setVisibility(View.GONE);
                purifyTitleText.setVisibility(View.GONE);
                purifyTotalText.setVisibility(View.GONE);
            }
            if (!airDevice.isHumidifyOn()) {
                humidifyProgressBar.setVisibility(View.GONE);
                humidifyRemainText.setVisibility(View.GONE);
                humidifyTitleText.setVisibility(View.GONE);
                humidifyTotalText.setVisibility(View.GONE);
            }
            if (!airDevice.isDehumidifyOn()) {
                dehumidifyProgressBar.setVisibility(View.GONE);
                dehumidifyRemainText.setVisibility(View.GONE);
                dehumidifyTitleText.setVisibility(View.GONE);
                dehumidifyTotalText.setVisibility(View.GONE);
            }
            if (!(airDevice.isPurifyOn() || airDevice.isHumidifyOn() || airDevice.isDehumidifyOn())) {
                barTitleText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Used when no filter function is on, so the filter query is skipped entirely.
     */
    private void hideAllProgress() {
        if (airDevice != null) {
            purifyProgressBar.setVisibility(View.GONE);
            purifyRemainText.setVisibility(View.GONE);
            purifyTitleText.setVisibility(View.GONE);
            purifyTotalText.setVisibility(View.GONE);
            humidifyProgressBar.setVisibility(View.GONE);
            humidifyRemainText.setVisibility(View.GONE);
            humidifyTitleText.setVisibility(View.GONE);
            humidifyTotalText.setVisibility(View.GONE);
            dehumidifyProgressBar.setVisibility(View.GONE);
            dehumidifyRemainText.setVisibility(View.GONE);
            dehumidifyTitleText.setVisibility(View.GONE);
            dehumidifyTotalText.setVisibility(View.GONE);
            barTitleText.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates a fresh custom action bar on every call (onResume and each device update), with the
     * cloud device name as title, back on the left icon and the settings screen on the right.
     */
    private void setupActionBar() {
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        View customView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.actionbar_layout, null);
        TextView titleText = (TextView) customView.findViewById(R.id.action_title);
        if (airDevice != null && airDevice.getCloudDevice() != null) {
            titleText.setText(airDevice.getCloudDevice().getName());
        }
        ((ImageButton) customView.findViewById(R.id.left_icon)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ImageButton settingButton = (ImageButton) customView.findViewById(R.id.right_icon);
        settingButton.setImageResource(R.drawable.usercenter_icon_setting);
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ControlAirMagicCubeDevicesActivity.this, ControlDevicesInformationActivity.class);
                // The settings screen receives the MAC under "deviceMac", not the "MAC" key this
                // screen reads.
                intent.putExtra("deviceMac", deviceMac);
                startActivity(intent);
            }
        });
        actionBar.setCustomView(customView);
    }

    /**
     * Power toggles by the device's running flag and vibrates first; the other three controls only
     * open their bar.
     */
    @Override
    public void onClick(View v) {
        if (v == powerButton) {
            if (airDevice != null) {
                vibrateHelper.vibrate();
                if (airDevice.isRunning()) {
                    switchPower(false);
                } else {
                    switchPower(true);
                }
            }
        } else if (v == windButton) {
            switchControlBar(3);
        } else if (v == humidityButton) {
            switchControlBar(2);
        } else if (v == modeButton) {
            switchControlBar(1);
        }
    }

    /**
     * Opening the already shown bar does nothing. In STANDBY a toast asks to turn the device on.
     * Otherwise the timer starts, the animation runs, and only then is currentMode updated,
     * because animateModeSwitch reads the old value.
     */
    private void switchControlBar(int mode) {
        if (currentMode != mode) {
            if (airDevice.getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                Toast.makeText(this, getString(R.string.open_device), Toast.LENGTH_SHORT).show();
            } else {
                scheduleAutoReturn(ControlAirConditionDevicesActivity.controlDelay);
                animateModeSwitch(mode, true);
                currentMode = mode;
            }
        }
    }

    /**
     * Shows the HUD, sends the power command, and on OK saves a record; FAIL, TIMEOUT and INVALID
     * each show their own toast, and other results show none.
     */
    private void switchPower(boolean on) {
        loadingDialog = TimedProgressHUD.create(this, getString(R.string.show_wait), true, false, null);
        airDevice.setPower(on, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult result) {
                dismissLoading();
                if (result.getError() == UpDeviceError.OK) {
                    saveRecord(airDevice.getClassInfo(), airDevice.getCityCode3());
                }
                if (result.getError() == UpDeviceError.FAIL) {
                    new ToastHelper(ControlAirMagicCubeDevicesActivity.this, getString(R.string.control_result2)).show();
                } else if (result.getError() == UpDeviceError.TIMEOUT) {
                    new ToastHelper(ControlAirMagicCubeDevicesActivity.this, getString(R.string.control_result3)).show();
                } else if (result.getError() == UpDeviceError.INVALID) {
                    new ToastHelper(ControlAirMagicCubeDevicesActivity.this, getString(R.string.control_result4)).show();
                }
            }
        });
    }

    /**
     * Same dispatch as changeModeType but without showing modeBar or logging; each bar is built
     * only when the device offers at least one option for it.
     */
    private void changeModeByIndex(int modeType) {
        switch (modeType) {
            case 1:
                if (airDevice.getModes().size() > 0) {
                    buildModeButtons(modeButtonLayout, airDevice.getModes(), airDevice.getMode());
                }
                break;
            case 2:
                if (airDevice.getHumidityLevels().size() > 0) {
                    buildHumidityButtons(modeButtonLayout, airDevice.getHumidityLevels(), airDevice.getHumidityLevel());
                }
                break;
            case 3:
                if (airDevice.getWinds().size() > 0) {
                    buildWindButtons(modeButtonLayout, airDevice.getWinds(), airDevice.getWind());
                }
                break;
            case 4:
                if (funcList.size() > 0) {
                    buildFuncButtons(modeButtonLayout);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Walks all supported levels: an "AU" level always sets the automatic icon (blue when running,
     * grey otherwise), and a numeric level sets the "%" text only when it equals the current
     * level. A later entry overwrites an earlier one, so list order decides the result.
     */
    private void updateHumidityButtons() {
        AmcHumidity currentHumidity = airDevice.getHumidityLevel();
        List<AmcHumidity> validHumiditys = airDevice.getHumidityLevels();
        if (validHumiditys.size() > 0) {
            for (int i = 0; i < validHumiditys.size(); i++) {
                String humidity = validHumiditys.get(i).name().substring(9, 11);
                if ("AU".equals(humidity)) {
                    humidityLabel.setText(getResources().getString(R.string.auto_wind));
                    if (airDevice.getDeviceStatus() == UpDeviceStatusEnu.RUNNING) {
                        humidityButton.setBackgroundResource(R.drawable.icon_equipment_automatic_click);
                    } else {
                        humidityButton.setBackgroundResource(R.drawable.icon_equipment_automatic_gray);
                    }
                    humidityButton.setText("");
                } else if ("CO".equals(humidity)) {
                } else {
                    if (currentHumidity.name().substring(9, 11).equals(validHumiditys.get(i).name().substring(9, 11))) {
                        humidityLabel.setText(getResources().getString(R.string.humidity));
                        humidityButton.setBackgroundDrawable(null);
                        humidityButton.setText(humidity + "%");
                    }
                }
            }
        }
    }

    /**
     * Animation is skipped when moving to or from the function bar, so only switches among bars 1
     * to 3 animate.
     */
    private void animateModeSwitch(int index, boolean refreshTime) {
        modeButtonLayout.clearAnimation();
        boolean showAnime = (index == 4 || currentMode == 4) ? false : true;
        DeviceChangeModelAnimation.getInstance().animateModeChange(this, index, 4, showAnime, refreshTime, modeButtonLayout);
    }

    /**
     * ChangeMode callback this activity registered in initViews; it shows the bar strip and builds
     * the bar for modeType.
     */
    @Override
    public void changeModeType(int modeType) {
        modeBar.setVisibility(View.VISIBLE);

        Log.i("haier", "type = " + modeType);
        switch (modeType) {
            case 1:
                if (airDevice.getModes().size() > 0) {
                    buildModeButtons(modeButtonLayout, airDevice.getModes(), airDevice.getMode());
                }
                break;
            case 2:
                if (airDevice.getHumidityLevels().size() > 0) {
                    buildHumidityButtons(modeButtonLayout, airDevice.getHumidityLevels(), airDevice.getHumidityLevel()); //得到相应模组的最新值
                }
                break;
            case 3:
                if (airDevice.getWinds().size() > 0) {
                    buildWindButtons(modeButtonLayout, airDevice.getWinds(), airDevice.getWind());
                }
                break;
            case 4:
                if (funcList.size() > 0) {
                    buildFuncButtons(modeButtonLayout);
                }
                break;

        }
    }

    /**
     * Any pending return is cancelled first, so each call restarts the delay. A new Timer is
     * needed because a cancelled java.util.Timer cannot schedule again. The task runs on the timer
     * thread and posts to uiHandler so the bar switch happens on the main thread.
     */
    private void scheduleAutoReturn(int delay) {
        cancelAutoReturn();
        if (autoReturnTimer == null) {
            autoReturnTimer = new Timer();
        }
        if (autoReturnTask == null) {
            autoReturnTask = new TimerTask() {
                @Override
                public void run() {
                    uiHandler.post(new Runnable() {
                        public void run() {
                            // After the delay the screen goes back to the function bar without
                            // refreshing the timer.
                            currentMode = 4;
                            animateModeSwitch(currentMode, false);
                            cancelAutoReturn();
                        }
                    });
                }
            };
        }
        autoReturnTimer.schedule(autoReturnTask, delay);
    }

    /**
     * Safe to call with nothing scheduled; leaves both fields null so the next schedule creates
     * new ones.
     */
    private void cancelAutoReturn() {
        if (autoReturnTimer != null) {
            autoReturnTimer.cancel();
            autoReturnTimer = null;
        }
        if (autoReturnTask != null) {
            autoReturnTask.cancel();
            autoReturnTask = null;
        }
    }

    /**
     * Each mode becomes an icon with a label in a column width/6 wide, the first offset by
     * width/12; on a 1080-pixel screen that is 180 and 90 pixels. The currentMode parameter is the
     * AmcMode, not the int field.
     */
    private void buildModeButtons(LinearLayout Layout, final List<AmcMode> modes, AmcMode currentMode) {
        controlFrame.setBackgroundResource(R.drawable.pic_kongqimofang_statusbar_4);
        Layout.removeAllViews();//移除全部View
        ImageButton[] imageButton;

        LinearLayout.LayoutParams params;
        DisplayMetrics metric = new DisplayMetrics();//获取当前屏幕的显示数据
        getWindowManager().getDefaultDisplay().getMetrics(metric);//获取该显示数据并赋给metric
        int width = metric.widthPixels;
        int size = modes.size();
        if (modes.size() >= 5) {
            size = 5;
        }
        //设置imagebotton
        imageButton = new ImageButton[modes.size()];
        for (int i = 0; i < modes.size(); i++) {
            final int position = i;

            LinearLayout linearLayout = new LinearLayout(this);//设置linear
            linearLayout.setGravity(Gravity.CENTER);
            params = new LinearLayout.LayoutParams(width / 6, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i == 0) {
                params.setMargins(width / 12, 0, 0, 0);
            }
            linearLayout.setOrientation(LinearLayout.VERTICAL);

            Layout.addView(linearLayout, params);//设置按键位置

            imageButton[i] = new ImageButton(this);//新建imagebotton
            LinearLayout.LayoutParams paramImg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView text = new TextView(this);//设置textview，设置位置
            LinearLayout.LayoutParams paramText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramText.setMargins(0, 8, 0, 0);
            text.setLayoutParams(paramText);
            text.setTextSize(12);

            text.setText(getModeName(modes.get(i)));

            text.setTextColor(getResources().getColor(R.color.energy_blue));
            // The active mode gets its click icon and full-alpha label; the others get normal
            // icons and half alpha.
            if (currentMode == modes.get(i)) {
                text.setAlpha(1.0f);
                imageButton[i].setBackgroundResource(getModeIconClickRes(modes.get(i)));
            } else {
                text.setAlpha(0.5f);
                imageButton[i].setBackgroundResource(getModeIconNormalRes(modes.get(i)));
            }

            imageButton[i].setOnClickListener(new View.OnClickListener() {//点击监听
                @Override
                public void onClick(View v) {
                    // Stops the auto return while the command is pending; it is restarted with
                    // refreshDelay once the result arrives.
                    cancelAutoReturn();
                    vibrateHelper.vibrate();
                    imageButton[position].startAnimation(AnimationUtils.loadAnimation(ControlAirMagicCubeDevicesActivity.this, R.anim.anim_scale));
                    // Each AmcMode is itself the Command sent to the device.
                    final Command command = modes.get(position);

                    loadingDialog = TimedProgressHUD.create(ControlAirMagicCubeDevicesActivity.this, getString(R.string.show_wait), true, false, null);
                    airDevice.execCommand(command, new UpExecOperationResultCallBack() {
                        public void onResult(UpDeviceResult result) {

                            dismissLoading();
                            if (result.getError() == UpDeviceError.OK) {
                                LogUtil.logInfo(LOG_TAG, "exec AirMgaicCube mode change success ");
                                saveRecord(airDevice.getClassInfo(), airDevice.getCityCode3());
                                // The humidity control is dimmed by the tapped button's position
                                // in the modes list (0, 1 or 6), not by mode value;
                                // updateUiByStatus reapplies its mode-based rule on the next
                                // device update.
                                if (position == 0 || position == 1 || position == 6) {
                                    humidityButton.setAlpha(0.5f);
                                    humidityLabel.setAlpha(0.5f);
                                } else {
                                    humidityButton.setAlpha(1.0f);
                                    humidityLabel.setAlpha(1.0f);
                                }

                            } else {
                                LogUtil.logInfo(LOG_TAG, "exec AirMgaicCube mode change failed ");
                            }
                            if (result.getError() == UpDeviceError.FAIL) {
                                new ToastHelper(ControlAirMagicCubeDevicesActivity.this, getString(R.string.control_result2)).show();
                            } else if (result.getError() == UpDeviceError.TIMEOUT) {
                                new ToastHelper(ControlAirMagicCubeDevicesActivity.this, getString(R.string.control_result3)).show();
                            } else if (result.getError() == UpDeviceError.INVALID) {
                                new ToastHelper(ControlAirMagicCubeDevicesActivity.this, getString(R.string.control_result4)).show();
                            }
                            scheduleAutoReturn(ControlAirConditionDevicesActivity.refreshDelay);
                        }
                    });

                }
            });

            linearLayout.addView(imageButton[i], paramImg);//设置图片位置
            linearLayout.addView(text, paramText);//设置文字距离图片的距离
        }
    }

    /**
     * Builds automatic and numeric humidity buttons in columns width/6 wide. The "HUMIDITY_CO"
     * entry is removed from the list passed in, so the change also shows in that list afterwards.
     */
    private void buildHumidityButtons(LinearLayout Layout, final List<AmcHumidity> humiditys, AmcHumidity currentHumidity) {
        controlFrame.setBackgroundResource(R.drawable.pic_kongqimofang_statusbar_3);
        Layout.removeAllViews();//移除全部View

        LinearLayout.LayoutParams params;
        DisplayMetrics metric = new DisplayMetrics();//获取当前屏幕的显示数据
        getWindowManager().getDefaultDisplay().getMetrics(metric);//获取该显示数据并赋给metric
        int width = metric.widthPixels;
        for (int i = 0; i < humiditys.size(); i++) {
            if (humiditys.get(i).name().equals("HUMIDITY_CO")) {
                humiditys.remove(i);
            }
        }
        int size = humiditys.size();
        if (humiditys.size() >= 5) {
            size = 5;
        }
        for (int i = 0; i < humiditys.size(); i++) {
            final int position = i;

            LinearLayout linearLayout = new LinearLayout(this);//设置linear
            linearLayout.setGravity(Gravity.CENTER);
            params = new LinearLayout.LayoutParams(width / 6, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i == 0) {
                params.setMargins(width / 12, 0, 0, 0);
            }
            linearLayout.setOrientation(LinearLayout.VERTICAL);

            Layout.addView(linearLayout, params);//设置按键位置
            // Two-character level code after the nine-character name prefix.
            String humidity = humiditys.get(position).name().substring(9, 11);

            LinearLayout.LayoutParams paramImg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A "CO" level gets an empty column.
            if ("CO".equals(humidity)) {
            } else if ("AU".equals(humidity)) {
                final ImageView t = new ImageView(this);
                TextView text = new TextView(this);//设置textview，设置位置
                LinearLayout.LayoutParams paramText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                paramText.setMargins(0, 8, 0, 0);
                text.setLayoutParams(paramText);
                text.setTextSize(12);

                text.setText(getResources().getString(R.string.auto_wind));
                text.setTextColor(getResources().getColor(R.color.energy_blue));
                // Highlighted when its level code equals the current level's code.
                if (currentHumidity.name().substring(9, 11).equals(humiditys.get(position).name().substring(9, 11))) {
                    text.setAlpha(1.0f);
                    t.setImageResource(R.drawable.icon_equipment_automatic_click);
                } else {
                    text.setAlpha(0.5f);
                    t.setImageResource(R.drawable.icon_equipment_automatic_normal);
                }

                t.setOnClickListener(new View.OnClickListener() {//点击监听
                    @Override
                    public void onClick(View v) {
                        cancelAutoReturn();
                        vibrateHelper.vibrate();
                        t.startAnimation(AnimationUtils.loadAnimation(ControlAirMagicCubeDevicesActivity.this, R.anim.anim_scale));
                        Command command = humiditys.get(position);

                        loadingDialog = TimedProgressHUD.create(ControlAirMagicCubeDevicesActivity.this, getString(R.string.show_wait), true, false, null);
                        airDevice.execCommand(command, new UpExecOperationResultCallBack() {
                            public void onResult(UpDeviceResult result) {

                                dismissLoading();
                                if (result.getError() == UpDeviceError.OK) {
                                    LogUtil.logInfo(LOG_TAG, "exec AirMgaicCube temp change success ");
                                    // On success the header humidity button switches to the
                                    // automatic look right away instead of waiting for the device
                                    // notification.
                                    humidityLabel.setText(getResources().getString(R.string.auto_wind));
                                    humidityButton.setBackgroundResource(R.drawable.icon_equipment_automatic_click);
                                    humidityButton.setText("");
                                    saveRecord(airDevice.getClassInfo(), airDevice.getCityCode3());
                                } else {
                                    LogUtil.logInfo(LOG_TAG, "exec AirMgaicCube temp change failed ");
                                }
                                if (result.getError() == UpDeviceError.FAIL) {
                                    new ToastHelper(ControlAirMagicCubeDevicesActivity.this, getString(R.string.control_result2)).show();
                                } else if (result.getError() == UpDeviceError.TIMEOUT) {
                                    new ToastHelper(ControlAirMagicCubeDevicesActivity.this, getString(R.string.control_result3)).show();
                                } else if (result.getError() == UpDeviceError.INVALID) {
                                    new ToastHelper(ControlAirMagicCubeDevicesActivity.this, getString(R.string.control_result4)).show();
                                }
                                scheduleAutoReturn(ControlAirConditionDevicesActivity.refreshDelay);
                            }
                        });

                    }
                });

                linearLayout.addView(t, paramImg);//设置图片位置
                linearLayout.addView(text, paramText);//设置文字距离图片的距离
            } else {
                // Numeric levels are plain text "NN%". The colours share one blue with alpha 0xFF
                // for the current level and 0x7F, about half, for the others.
                TextView t = new TextView(this);
                t.setText(humidity + "%");
                t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                if (currentHumidity.name().substring(9, 11).equals(humiditys.get(position).name().substring(9, 11))) {
                    t.setTextColor(Color.parseColor("#FF4990e2"));
                } else {
                    t.setTextColor(Color.parseColor("#7F4990e2"));
                }

                t.setOnClickListener(new View.OnClickListener() {//点击监听
                    @Override
                    public void onClick(View v) {
                        cancelAutoReturn();
                        vibrateHelper.vibrate();
                        t.startAnimation(AnimationUtils.loadAnimation(ControlAirMagicCubeDevicesActivity.this, R.anim.anim_scale));
                        Command command = humiditys.get(position);

                        loadingDialog = TimedProgressHUD.create(ControlAirMagicCubeDevicesActivity.this, getString(R.string.show_wait), true, false, null);
                        airDevice.execCommand(command, new UpExecOperationResultCallBack() {
                            public void onResult(UpDeviceResult result) {

                                dismissLoading();
                                if (result.getError() == UpDeviceError.OK) {
                                    LogUtil.logInfo(LOG_TAG, "exec AirMgaicCube temp change success ");
                                    saveRecord(airDevice.getClassInfo(), airDevice.getCityCode3());
                                    humidityLabel.setText(getResources().getString(R.string.humidity));
                                    humidityButton.setBackgroundDrawable(null);
                                    // On success the header shows the chosen level as "NN%".
                                    humidityButton.setText(humidity + "%");
                                } else {
                                    LogUtil.logInfo(LOG_TAG, "exec AirMgaicCube temp change failed ");
                                }
                                if (result.getError() == UpDeviceError.FAIL) {
                                    new ToastHelper(ControlAirMagicCubeDevicesActivity.this, getString(R.string.control_result2)).show();
                                } else if (result.getError() == UpDeviceError.TIMEOUT) {
                                    new ToastHelper(ControlAirMagicCubeDevicesActivity.this, getString(R.string.control_result3)).show();
                                } else if (result.getError() == UpDeviceError.INVALID) {
                                    new ToastHelper(ControlAirMagicCubeDevicesActivity.this, getString(R.string.control_result4)).show();
                                }
                                scheduleAutoReturn(ControlAirConditionDevicesActivity.refreshDelay);
                            }
                        });

                    }
                });
                linearLayout.addView(t, paramImg);//设置图片文字位置
            }
        }
    }

    /**
     * More than five winds use width/6 columns like the other bars. Otherwise each column is
     * width/size minus 50 with a 100-pixel first margin; four winds on 1080 pixels give 220 each.
     * Callers pass only non-empty lists, which keeps size above 0.
     */
    private void buildWindButtons(LinearLayout Layout, final List<AmcWind> winds, AmcWind currentWind) {
        controlFrame.setBackgroundResource(R.drawable.pic_kongqimofang_statusbar_2);
        Layout.removeAllViews();//移除全部View
        ImageButton[] imageButton;
        LinearLayout.LayoutParams params;
        DisplayMetrics metric = new DisplayMetrics();//获取当前屏幕的显示数据
        getWindowManager().getDefaultDisplay().getMetrics(metric);//获取该显示数据并赋给metric
        int width = metric.widthPixels;
        int size = winds.size();
        if (winds.size() >= 5) {
            size = 5;
        }
        //设置imagebotton
        imageButton = new ImageButton[winds.size()];
        for (int i = 0; i < winds.size(); i++) {
            final int position = i;

            LinearLayout linearLayout = new LinearLayout(this);//设置linear
            linearLayout.setGravity(Gravity.CENTER);
            if (winds.size() > 5) {
                params = new LinearLayout.LayoutParams(width / 6, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i == 0) {
                    params.setMargins(width / 12, 0, 0, 0);
                }
            } else {
                params = new LinearLayout.LayoutParams(width / size - 50, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i == 0) {
                    params.setMargins(100, 0, 0, 0);
                }
            }

            linearLayout.setOrientation(LinearLayout.VERTICAL);

            Layout.addView(linearLayout, params);//设置按键位置

            imageButton[i] = new ImageButton(this);//新建imagebotton
            LinearLayout.LayoutParams paramImg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView text = new TextView(this);//设置textview，设置位置
            LinearLayout.LayoutParams paramText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            paramText.setMargins(0, 8, 0, 0);
            text.setLayoutParams(paramText);
            text.setTextSize(12);

            text.setText(getWindName(winds.get(i)));

            text.setTextColor(getResources().getColor(R.color.energy_blue));
            // The current wind gets the click icon and full-alpha label; others get normal icons
            // and half alpha.
            if (currentWind == winds.get(i)) {
                text.setAlpha(1.0f);
                imageButton[i].setBackgroundResource(getWindIconClickRes(winds.get(i)));
            } else {
                text.setAlpha(0.5f);
                imageButton[i].setBackgroundResource(getWindIconNormalRes(winds.get(i)));
            }

            imageButton[i].setOnClickListener(new View.OnClickListener() {//点击监听
                @Override
                public void onClick(View v) {
                    cancelAutoReturn();
                    vibrateHelper.vibrate();
                    imageButton[position].startAnimation(AnimationUtils.loadAnimation(ControlAirMagicCubeDevicesActivity.this, R.anim.anim_scale));
                    // The AmcWind value is sent as the Command.
                    final Command command = winds.get(position);

                    loadingDialog = TimedProgressHUD.create(ControlAirMagicCubeDevicesActivity.this, getString(R.string.show_wait), true, false, null);
                    airDevice.execCommand(command, new UpExecOperationResultCallBack() {
                        public void onResult(UpDeviceResult result) {
                            dismissLoading();
                            if (result.getError() == UpDeviceError.OK) {
                                LogUtil.logInfo(LOG_TAG, "exec AirMgaicCube wind change success ");
                                saveRecord(airDevice.getClassInfo(), airDevice.getCityCode3());
                            } else {
                                LogUtil.logInfo(LOG_TAG, "exec AirMgaicCube wind change failed ");
                            }
                            if (result.getError() == UpDeviceError.FAIL) {
                                new ToastHelper(ControlAirMagicCubeDevicesActivity.this, getString(R.string.control_result2)).show();
                            } else if (result.getError() == UpDeviceError.TIMEOUT) {
                                new ToastHelper(ControlAirMagicCubeDevicesActivity.this, getString(R.string.control_result3)).show();
                            } else if (result.getError() == UpDeviceError.INVALID) {
                                new ToastHelper(ControlAirMagicCubeDevicesActivity.this, getString(R.string.control_result4)).show();
                            }
                            scheduleAutoReturn(ControlAirConditionDevicesActivity.refreshDelay);
                        }
                    });

                }
            });

            linearLayout.addView(imageButton[i], paramImg);//设置图片位置
            linearLayout.addView(text, paramText);//设置文字距离图片的距离
        }
    }

    /**
     * Builds one toggle per extra function from funcList, using pixel margins of 150 for the first
     * and 90 for the rest. Buttons work only while RUNNING; every other state dims them and blocks
     * clicks.
     */
    private void buildFuncButtons(LinearLayout Layout) {
        controlFrame.setBackgroundResource(R.drawable.pic_equipment_bg);
        Layout.removeAllViews();//移除全部View
        ImageButton[] imageButton;
        LinearLayout.LayoutParams params;

        // 仅运行状态下功能按钮可操作
        int workStatus = 0;
        switch (airDevice.getDeviceStatus()) {
            case ALARM:
                workStatus = 0;
                break;
            case OFFLINE:
                workStatus = 0;
                break;
            case RUNNING:
                workStatus = 1;
                break;
            case STANDBY:
                workStatus = 0;
                break;
            default:
                workStatus = 0;
                break;
        }
        // lock is fixed when the bar is built, so a state change needs a rebuild, which the device
        // callbacks do.
        boolean lock = workStatus == 0;
        DisplayMetrics metric = new DisplayMetrics();//获取当前屏幕的显示数据
        getWindowManager().getDefaultDisplay().getMetrics(metric);//获取该显示数据并赋给metric
        int width = metric.widthPixels;

        int size = funcList.size();
        //设置imagebotton
        imageButton = new ImageButton[funcList.size()];
        for (int i = 0; i < funcList.size(); i++) {
            final boolean isLock = lock;
            final int position = i;

            LinearLayout linearLayout = new LinearLayout(this);//设置linear
            linearLayout.setGravity(Gravity.CENTER);
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            if (i == 0) {
                params.setMargins(150, 0, 0, 0);
            } else {
                params.setMargins(90, 0, 0, 0);
            }
            linearLayout.setOrientation(LinearLayout.VERTICAL);

            Layout.addView(linearLayout, params);//设置按键位置

            imageButton[i] = new ImageButton(this);//新建imagebotton
            LinearLayout.LayoutParams paramImg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            paramImg.setMargins(0, 10, 0, 0);
            // The icon comes from "pic", which buildFuncList chose from the function's on or off
            // state.
            imageButton[i].setBackgroundResource((Integer) funcList.get(i).get("pic"));

            TextView text = new TextView(this);//设置textview，设置位置
            LinearLayout.LayoutParams paramText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            paramText.setMargins(0, 8, 0, 0);
            text.setLayoutParams(paramText);
            text.setTextSize(12);

            text.setText(funcList.get(i).get("text").toString());

            text.setTextColor(getResources().getColor(R.color.home_device_gray_middle));
            // An active function shows its label at full alpha.
            if ((boolean) (funcList.get(i).get("status")) == true) {
                text.setAlpha(1.0f);
            } else {
                text.setAlpha(0.5f);
            }

            if (workStatus != 0) {
                imageButton[i].setAlpha(1.0f);
                imageButton[i].setClickable(true);
            } else {
                imageButton[i].setAlpha(0.5f);
                imageButton[i].setClickable(false);
                text.setAlpha(0.5f);
            }

            // In STANDBY the grey "offpic" icon and grey label replace the normal look; the icon
            // is shown at full alpha but stays unclickable.
            if (airDevice.getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                imageButton[i].setBackgroundResource((Integer) funcList.get(i).get("offpic"));
                text.setTextColor(getResources().getColor(R.color.energy_gray));
                text.setAlpha(0.5f);
                imageButton[i].setAlpha(1.0f);
            }

            imageButton[i].setOnClickListener(new View.OnClickListener() {//点击监听
                @Override
                public void onClick(View v) {
                    if (!isLock) {
                        cancelAutoReturn();
                        vibrateHelper.vibrate();
                        imageButton[position].startAnimation(AnimationUtils.loadAnimation(ControlAirMagicCubeDevicesActivity.this, R.anim.anim_scale));
                        // Sends the inverse of the stored state: a function whose "status" is true
                        // is sent false, turning it off.
                        boolean status = !((boolean) funcList.get(position).get("status"));
                        Command command = (Command) funcList.get(position).get("name");
                        loadingDialog = TimedProgressHUD.create(ControlAirMagicCubeDevicesActivity.this, getString(R.string.show_wait), true, false, null);
                        // No auto return is scheduled here because the function bar is the resting
                        // bar.
                        airDevice.execCommandWithParam(command, status, new UpExecOperationResultCallBack() {
                            public void onResult(UpDeviceResult result) {
                                dismissLoading();
                                if (result.getError() == UpDeviceError.OK) {
                                    LogUtil.logInfo(LOG_TAG, "exec AirMgaicCube other function change success ");

                                    saveRecord(airDevice.getClassInfo(), airDevice.getCityCode3());
                                } else {
                                    LogUtil.logInfo(LOG_TAG, "exec AirMgaicCube other function change failed ");
                                }
                                if (result.getError() == UpDeviceError.FAIL) {
                                    new ToastHelper(ControlAirMagicCubeDevicesActivity.this, getString(R.string.control_result2)).show();
                                } else if (result.getError() == UpDeviceError.TIMEOUT) {
                                    new ToastHelper(ControlAirMagicCubeDevicesActivity.this, getString(R.string.control_result3)).show();
                                } else if (result.getError() == UpDeviceError.INVALID) {
                                    new ToastHelper(ControlAirMagicCubeDevicesActivity.this, getString(R.string.control_result4)).show();
                                }
                            }
                        });
                    }
                }
            });

            linearLayout.addView(imageButton[i], paramImg);//设置图片位置
            linearLayout.addView(text, paramText);//设置文字距离图片的距离
        }
    }

    /**
     * Re-reads the manager from the current user on each call and stores it in the field.
     */
    private DeviceManager getDeviceManager() {
        deviceManager = UserManager.getInstance(this).getUser().deviceManager;
        return deviceManager;
    }

    private AirDeviceManager getBusinessManager() {
        airBusinessManager = UserManager.getInstance(this).getUser().airBusinessManager;
        return airBusinessManager;
    }

    /**
     * Read from preferences each time, so it follows the current login.
     */
    private String getLoginUserId() {
        userId = AppPreferences.getInstance(this).getUserId();
        return userId;
    }

    /**
     * Icon for the header mode button; it gives the same click drawables as getModeIconClickRes
     * and defaults to SMART for unlisted modes.
     */
    private int getModeIconRes(AmcMode mode) {
        int res = R.drawable.icon_equipment_smart_click;

        switch (mode) {
            case SMART:
                res = R.drawable.icon_equipment_smart_click;
                break;
            case PURIFY:
                res = R.drawable.icon_equipment_purification_click;
                break;
            case DEHUMIDIFY:
                res = R.drawable.icon_equipment_dehumidification_click;
                break;
            case HUMIDIFY:
                res = R.drawable.icon_equipment_humidification_click;
                break;
            case PURIFY_HUMIDIFY:
                res = R.drawable.icon_equipment_humidificationpurification_click;
                break;
            case PURIFY_DEHUMIDIFY:
                res = R.drawable.icon_equipment_dehumidificationpurification_click;
                break;
            case BLOWING:
                res = R.drawable.icon_equipment_airsupply_click;
                break;
        }
        return res;
    }

    /**
     * Grey mode icons used by showOfflineUi; unlisted modes get the SMART icon.
     */
    private int getModeIconGrayRes(AmcMode mode) {
        int res = R.drawable.icon_equipment_smart_gray;

        switch (mode) {
            case SMART:
                res = R.drawable.icon_equipment_smart_gray;
                break;
            case PURIFY:
                res = R.drawable.icon_equipment_purification_gray;
                break;
            case DEHUMIDIFY:
                res = R.drawable.icon_equipment_dehumidification_gray;
                break;
            case HUMIDIFY:
                res = R.drawable.icon_equipment_humidification_gray;
                break;
            case PURIFY_HUMIDIFY:
                res = R.drawable.icon_equipment_humidificationpurification_gray;
                break;
            case PURIFY_DEHUMIDIFY:
                res = R.drawable.icon_equipment_dehumidificationpurification_gray;
                break;
            case BLOWING:
                res = R.drawable.icon_equipment_airsupply_gray;
                break;
        }
        return res;
    }

    /**
     * Unselected icons in the mode bar; unlisted modes get the SMART icon.
     */
    private int getModeIconNormalRes(AmcMode mode) {
        int res = R.drawable.icon_equipment_smart_normal;

        switch (mode) {
            case SMART:
                res = R.drawable.icon_equipment_smart_normal;
                break;
            case PURIFY:
                res = R.drawable.icon_equipment_purification_normal;
                break;
            case DEHUMIDIFY:
                res = R.drawable.icon_equipment_dehumidification_normal;
                break;
            case HUMIDIFY:
                res = R.drawable.icon_equipment_humidification_normal;
                break;
            case PURIFY_HUMIDIFY:
                res = R.drawable.icon_equipment_humidificationpurification_normal;
                break;
            case PURIFY_DEHUMIDIFY:
                res = R.drawable.icon_equipment_dehumidificationpurification_normal;
                break;
            case BLOWING:
                res = R.drawable.icon_equipment_airsupply_normal;
                break;
        }
        return res;
    }

    private int getModeIconClickRes(AmcMode mode) {
        int res = R.drawable.icon_equipment_smart_click;

        switch (mode) {
            case SMART:
                res = R.drawable.icon_equipment_smart_click;
                break;
            case PURIFY:
                res = R.drawable.icon_equipment_purification_click;
                break;
            case DEHUMIDIFY:
                res = R.drawable.icon_equipment_dehumidification_click;
                break;
            case HUMIDIFY:
                res = R.drawable.icon_equipment_humidification_click;
                break;
            case PURIFY_HUMIDIFY:
                res = R.drawable.icon_equipment_humidificationpurification_click;
                break;
            case PURIFY_DEHUMIDIFY:
                res = R.drawable.icon_equipment_dehumidificationpurification_click;
                break;
            case BLOWING:
                res = R.drawable.icon_equipment_airsupply_click;
                break;
        }
        return res;
    }

    /**
     * Label from string resources; unlisted modes get the smart label.
     */
    private String getModeName(AmcMode mode) {
        String text = getResources().getString(R.string.device_smart);
        switch (mode) {
            case SMART:
                text = getResources().getString(R.string.device_smart);
                break;
            case PURIFY:
                text = getResources().getString(R.string.purify);
                break;
            case DEHUMIDIFY:
                text = getResources().getString(R.string.remove_water);
                break;
            case HUMIDIFY:
                text = getResources().getString(R.string.humidify);
                break;
            case PURIFY_HUMIDIFY:
                text = getResources().getString(R.string.purify_humidify);
                break;
            case PURIFY_DEHUMIDIFY:
                text = getResources().getString(R.string.purify_dehumidify);
                break;
            case BLOWING:
                text = getResources().getString(R.string.send_wind);
                break;
        }
        return text;
    }

    /**
     * Header wind icon; unlisted winds default to the HIGH icon, as in the other wind lookups.
     */
    private int getWindIconRes(AmcWind wind) {
        int res = R.drawable.icon_equipment_highspeedwind_click;

        switch (wind) {
            case VERY_HIGH:
                res = R.drawable.icon_equipment_strongwind_click;
                break;
            case HIGH:
                res = R.drawable.icon_equipment_highspeedwind_click;
                break;
            case MEDIUM:
                res = R.drawable.icon_equipment_mediumspeedwind_click;
                break;
            case MUTED:
                res = R.drawable.icon_equipment_mutewind_click;
                break;
            case LOW:
                res = R.drawable.icon_equipment_lowspeedwind_click;
                break;
            case AUTOMATIC:
                res = R.drawable.icon_equipment_automaticwind_click;
                break;
        }
        return res;
    }

    /**
     * Grey wind icons used by showOfflineUi.
     */
    private int getWindIconGrayRes(AmcWind wind) {
        int res = R.drawable.icon_equipment_highspeedwind_gray;

        switch (wind) {
            case VERY_HIGH:
                res = R.drawable.icon_equipment_strongwind_gray;
                break;
            case HIGH:
                res = R.drawable.icon_equipment_highspeedwind_gray;
                break;
            case MEDIUM:
                res = R.drawable.icon_equipment_mediumspeedwind_gray;
                break;
            case MUTED:
                res = R.drawable.icon_equipment_mutewind_gray;
                break;
            case LOW:
                res = R.drawable.icon_equipment_lowspeedwind_gray;
                break;
            case AUTOMATIC:
                res = R.drawable.icon_equipment_automaticwind_gray;
                break;
        }
        return res;
    }

    /**
     * Unselected icons in the wind bar.
     */
    private int getWindIconNormalRes(AmcWind wind) {
        int res = R.drawable.icon_equipment_highspeedwind_normal;

        switch (wind) {
            case VERY_HIGH:
                res = R.drawable.icon_equipment_strongwind_normal;
                break;
            case HIGH:
                res = R.drawable.icon_equipment_highspeedwind_normal;
                break;
            case MEDIUM:
                res = R.drawable.icon_equipment_mediumspeedwind_normal;
                break;
            case MUTED:
                res = R.drawable.icon_equipment_mutewind_normal;
                break;
            case LOW:
                res = R.drawable.icon_equipment_lowspeedwind_normal;
                break;
            case AUTOMATIC:
                res = R.drawable.icon_equipment_automaticwind_norma;
                break;
        }
        return res;
    }

    /**
     * Selected icon in the wind bar; same drawables as getWindIconRes.
     */
    private int getWindIconClickRes(AmcWind wind) {
        int res = R.drawable.icon_equipment_highspeedwind_click;

        switch (wind) {
            case VERY_HIGH:
                res = R.drawable.icon_equipment_strongwind_click;
                break;
            case HIGH:
                res = R.drawable.icon_equipment_highspeedwind_click;
                break;
            case MEDIUM:
                res = R.drawable.icon_equipment_mediumspeedwind_click;
                break;
            case MUTED:
                res = R.drawable.icon_equipment_mutewind_click;
                break;
            case LOW:
                res = R.drawable.icon_equipment_lowspeedwind_click;
                break;
            case AUTOMATIC:
                res = R.drawable.icon_equipment_automaticwind_click;
                break;
        }
        return res;
    }

    /**
     * Wind label from string resources; unlisted winds get the HIGH label.
     */
    private String getWindName(AmcWind wind) {
        String text = getResources().getString(R.string.heigh_wind);
        switch (wind) {
            case VERY_HIGH:
                text = getResources().getString(R.string.very_heigh_wind);
                break;
            case HIGH:
                text = getResources().getString(R.string.heigh_wind);
                break;
            case MEDIUM:
                text = getResources().getString(R.string.middle_wind);
                break;
            case MUTED:
                text = getResources().getString(R.string.muted_wind);
                break;
            case LOW:
                text = getResources().getString(R.string.low_wind);
                break;
            case AUTOMATIC:
                text = getResources().getString(R.string.auto_wind_wind);
                break;
        }
        return text;
    }

    /**
     * Returns 0 for any function other than the three listed.
     */
    private int getFuncIconRes(AmcExtraFunc func) {
        int res = 0;

        switch (func) {
            case EXTRA_OPT_SLEEP:
                res = R.drawable.icon_equipment_sleep_click;
                break;
            case EXTRA_OPT_CHILD_LOCK:
                res = R.drawable.icon_equipment_childlock_click;
                break;
            case EXTRA_OPT_LIGHT:
                res = R.drawable.icon_equipment_light_click;
                break;
        }
        return res;
    }

    /**
     * Grey icon used as "offpic" in STANDBY; 0 for unlisted functions.
     */
    private int getFuncIconGrayRes(AmcExtraFunc func) {
        int res = 0;

        switch (func) {
            case EXTRA_OPT_SLEEP:
                res = R.drawable.icon_equipment_sleep_gray;
                break;
            case EXTRA_OPT_CHILD_LOCK:
                res = R.drawable.icon_equipment_childlock_gray;
                break;
            case EXTRA_OPT_LIGHT:
                res = R.drawable.icon_equipment_light_gray;
                break;
        }
        return res;
    }

    private int getFuncIconClickRes(AmcExtraFunc func) {
        int res = 0;

        switch (func) {
            case EXTRA_OPT_SLEEP:
                res = R.drawable.icon_equipment_sleep_click;
                break;
            case EXTRA_OPT_CHILD_LOCK:
                res = R.drawable.icon_equipment_childlock_click;
                break;
            case EXTRA_OPT_LIGHT:
                res = R.drawable.icon_equipment_light_click;
                break;
        }
        return res;
    }

    private int getFuncIconNormalRes(AmcExtraFunc func) {
        int res = 0;

        switch (func) {
            case EXTRA_OPT_SLEEP:
                res = R.drawable.icon_equipment_sleep_normal;
                break;
            case EXTRA_OPT_CHILD_LOCK:
                res = R.drawable.icon_equipment_childlock_normal;
                break;
            case EXTRA_OPT_LIGHT:
                res = R.drawable.icon_equipment_light_normal;
                break;
        }
        return res;
    }

    /**
     * Fixed labels written in the code, not string resources; any other function gets an empty
     * string.
     */
    private String getFuncName(AmcExtraFunc func) {
        String text = "";
        switch (func) {
            case EXTRA_OPT_SLEEP:
                text = "睡眠";
                break;
            case EXTRA_OPT_CHILD_LOCK:
                text = "童锁";
                break;
            case EXTRA_OPT_LIGHT:
                text = "关闭灯光";
                break;
        }
        return text;
    }

    /**
     * Converts the device's extra-function map into item maps with keys "name", "status", "text",
     * "offpic" and "pic". Items follow the map's iteration order, and updateUiByStatus uses the
     * first item's status to lock the wind button.
     */
    public List<Map<String, Object>> buildFuncList() {
        List<Map<String, Object>> funcList = new ArrayList<Map<String, Object>>();

        Map<AmcExtraFunc, Boolean> amcExtraFuncs = airDevice.getExtraFuncs();
        for (Map.Entry<AmcExtraFunc, Boolean> entry : amcExtraFuncs.entrySet()) {
            Map<String, Object> item = new HashMap<String, Object>();
            AmcExtraFunc funcName = entry.getKey();
            item.put("name", funcName);
            item.put("status", entry.getValue());
            item.put("text", getFuncName(funcName));
            item.put("offpic", getFuncIconGrayRes(funcName));
            // The "pic" icon reflects the current state: click icon when on, normal icon when off.
            if (entry.getValue()) {
                item.put("pic", getFuncIconClickRes(funcName));
            } else {
                item.put("pic", getFuncIconNormalRes(funcName));
            }
            funcList.add(item);
        }

        return funcList;

    }

    /**
     * Closes the latest HUD only if it is still showing, so repeated calls and device updates are
     * harmless.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Undoes what onCreate set up. vibrateHelper is set only when onCreate got past the login
     * check, the same path that registered cityChangeReceiver, so it guards the unregister.
     */
    @Override
    protected void onDestroy() {
        if (deviceChangeCallback != null) {
            airDevice.unsubscribeDeviceChangeNotification(deviceChangeCallback);
        }
        if (vibrateHelper != null) {
            vibrateHelper.release();
            unregisterReceiver(cityChangeReceiver);
        }
        // Stops any pending auto return so the timer does not post into a destroyed activity.
        cancelAutoReturn();
        super.onDestroy();
    }

    /**
     * On a successful command, stores the device ClassInfo id and the value passed as deviceIp
     * (callers pass getCityCode3()) in a HueBindRecord with bind time 0; insertOrReplace
     * overwrites a row with the same key.
     */
    private void saveRecord(ClassInfo classInfo, String deviceIp) {
        if (classInfo != null && !TextUtils.isEmpty(deviceIp)) {
            HueBindRecord record = new HueBindRecord();
            record.setBridgeName(classInfo.getId());
            record.setBridgeIp(deviceIp);
            record.setBindTime(0L);
            DatabaseManager.getInstance(this).getDaoSession().getHueBindRecordDao().insertOrReplace(record);
        }
    }
}
