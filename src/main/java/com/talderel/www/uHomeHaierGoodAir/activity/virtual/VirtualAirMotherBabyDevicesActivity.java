/*
 * Runs a control screen for one mother-baby purifier, chosen by the "MAC" intent extra. The screen
 * shows room readings, the PM2.5 level, hourly indoor and outdoor charts and run statistics, and
 * lets the user toggle power, extra functions and wind speed. onCreate builds the views, binds the
 * device and subscribes a change callback. It then fills room values (loadDeviceDetails), paints
 * device status (refreshStatus) and draws the bottom bar (applyModeType); every device change
 * notification repeats that same chain. The bottom bar mode lives in currentMode: 1 shows
 * extra-function buttons built from btnList, 3 shows wind buttons, and a Timer posted through
 * handler returns the bar to mode 1. Commands go to the purifier under a progress dialog, which
 * dismissDialog closes on the command result or on the next notification.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.virtual;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.WeatherPointRecord;
import com.talderel.www.uHomeHaierGoodAir.activity.WebActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.control.ControlAirConditionDevicesActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.control.DeviceStatus;
import com.talderel.www.uHomeHaierGoodAir.activity.control.energyconsumption.EnergyConsumptionActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.DeviceFragment;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.AMHourData;
import com.talderel.www.uHomeHaierGoodAir.bean.AirMagicDetail;
import com.talderel.www.uHomeHaierGoodAir.bean.ChartPoint;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AMDetailDataResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.DevicerRunning;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDeviceAlarmInfo;
import com.talderel.www.uHomeHaierGoodAir.core.device.Command;
import com.talderel.www.uHomeHaierGoodAir.core.device.amcmb.AmcMBDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.amcmb.AmcMBExtraFunc;
import com.talderel.www.uHomeHaierGoodAir.core.device.amcmb.AmcMBWind;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceGroup;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceItem;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.AirCircleUrlProvider;
import com.talderel.www.uHomeHaierGoodAir.manager.AirDeviceManager;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.ui.view.MyHorizontalScrollView;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.DeviceChangeModelAnimation;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.NetworkUtils;
import com.talderel.www.uHomeHaierGoodAir.utils.VibrateHelper;
import com.talderel.www.uHomeHaierGoodAir.widget.LineView;
import com.talderel.www.uHomeHaierGoodAir.widget.MyGridView;
import com.talderel.www.uHomeHaierGoodAir.widget.TimedProgressHUD;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastHelper;
import com.talderel.www.uHomeHaierGoodAir.widget.adapter.FunctionGridAdapter;
import com.talderel.www.uHomeHaierGoodAir.widget.adapter.HighControlGridAdapter;
import com.talderel.www.uHomeHaierGoodAir.widget.chart.MyBarChart;

import java.text.DecimalFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements View.OnClickListener for the power and wind controls. It also implements
 * DeviceChangeModelAnimation.ChangeMode so the animation singleton can call changeModeType back
 * once initViews has registered this activity.
 */
public class VirtualAirMotherBabyDevicesActivity extends BaseActivity implements View.OnClickListener, DeviceChangeModelAnimation.ChangeMode {

    private LinearLayout modeBar;
    private LineView tempChart;
    private LineView humidityChart;
    private LineView pmChart;
    /**
     * Room scene backgrounds for the state bar, indexed like roomMenuBgIds. updateRoomState picks
     * index 0 to 4 from five fixed room names and index 5 for any other name, so both arrays must
     * keep six entries in the same order.
     */
    private int[] roomPicIds = {R.drawable.pic_equipment_scenephotos_experienceroom,
            R.drawable.pic_equipment_scenephotos_bedroom,
            R.drawable.pic_equipment_scenephotos_secondlie,
            R.drawable.pic_equipment_scenephotos_study,
            R.drawable.pic_equipment_scenephotos_restaurant,
            R.drawable.pic_equipment_scenephotos_sittingroom};
    private LinearLayout chartContainer1;
    private LinearLayout chartContainer2;
    private LinearLayout chartContainer3;
    /**
     * Control bar backgrounds, read with the same index as roomPicIds in updateRoomState.
     */
    private int[] roomMenuBgIds = {R.drawable.con_menu_bg_livingroom,
            R.drawable.con_menu_bg_bedroom,
            R.drawable.con_menu_bg_secondbedroom,
            R.drawable.con_menu_bg_bookroom,
            R.drawable.con_menu_bg_eatroom,
            R.drawable.con_menu_bg_usersetting};
    private int[] roomIconIds = {R.drawable.con_room_kt,
            R.drawable.con_room_ws,
            R.drawable.con_room_cw,
            R.drawable.con_room_sf,
            R.drawable.con_room_ct,
            R.drawable.con_room_custom};
    private ActionBar actionBar;
    private RelativeLayout frameControl1Layout;
    private RelativeLayout frameControl3Layout;
    private RelativeLayout frameControl;  //控制框背景
    private ImageView frameControl1Icon;
    private ImageView frameControl3Icon;
    private TextView frameControl3Text;
    private TextView frameControl1Text;
    private ImageView deviceFrameImage;  //设备状态颜色框
    /**
     * Frame colour masks; setupControls always applies index 3, so the other entries are only
     * reachable by changing that index.
     */
    private int[] maskColorIds = {R.drawable.con_menu_bg_mask_blue,
            R.drawable.con_menu_bg_mask_gray,
            R.drawable.con_menu_bg_mask_green,
            R.drawable.con_menu_bg_mask_orange,
            R.drawable.con_menu_bg_mask_purple};
    private ImageView heatIcon, humidityIcon, pmIcon, vocIcon;
    private TextView heatText;
    private TextView humidityText;
    private TextView pmText;
    private TextView jqText;
    private TextView roomPmText;
    private TextView roomPmStatusText;
    private TextView roomNameText;
    /**
     * Chart series filled by buildChartPoints and handed to the LineViews by initCharts. They are
     * never cleared, so every successful loadAirDetails response appends further points to what is
     * already there.
     */
    private List<ChartPoint> outTempList = new ArrayList<>();
    private List<ChartPoint> inTempList = new ArrayList<>();
    private List<ChartPoint> outHumList = new ArrayList<>();
    private List<ChartPoint> inHumList = new ArrayList<>();
    private List<ChartPoint> outPmList = new ArrayList<>();
    private List<ChartPoint> inPmList = new ArrayList<>();
    private LinearLayout horizontalLayout;
    /**
     * Bottom bar mode: 1 means extra-function buttons, 3 means wind-speed buttons. onClick sets it
     * to 3, and showOfflineState and the hide timer set it back to 1. applyModeType and the scroll
     * listener read it to decide what to draw or whether to restart the countdown.
     */
    private int currentMode = 1;
    VibrateHelper vibrateHelper;
    private LinearLayout energyLayout;
    private MyBarChart energyBarChart;
    List<AirDeviceAlarmInfo> alarmList = new ArrayList<>();
    private TextView workingHoursText;
    private TextView workingDayText;
    private TextView cleanAirText;
    private TextView cleanRoomText;
    List<DeviceStatus> functionList;
    private RelativeLayout deviceControlBar;
    private RelativeLayout roomStateBar;
    private LinearLayout serviceLayout;
    private MyGridView highControlGrid;
    private MyGridView serviceBtnGrid;
    private FunctionGridAdapter serviceAdapter;
    private HighControlGridAdapter highControlAdapter;
    /**
     * Created on the thread that constructs the activity, so runnables posted from the hide
     * Timer's background thread run where views may be touched.
     */
    private Handler handler = new Handler() {
    };
    private DeviceManager deviceManager;
    private RelativeLayout loadingLayout1, loadingLayout2, loadingLayout3;
    private List<UpDevice> deviceList = new ArrayList<>();
    private String connectState, wifiType;
    private String roomName;
    private AirDeviceManager airBusinessManager;
    private String userId;
    private int counter;
    private ArrayList<String[]> dataList = new ArrayList<>();
    private TimedProgressHUD dialog;
    private LinearLayout invisibleLinearLayout;
    private TextView invisibleReasonText;
    /**
     * heat, humidity, pm and jq come from loadDeviceDetails or loadFallbackValues and are shown by
     * updateRoomState. An empty value, "NONE", a pm of 0 or a jq of "0" hides the matching
     * reading.
     */
    private String heat, humidity;
    private int pm;
    private float voc;
    private String brand;
    private String jq;
    private String apNum;
    private String familyName;
    /**
     * Set by checkDevice. Later methods dereference it without a null test, except setupActionBar,
     * so they must only run after onCreate's device check has passed.
     */
    private AmcMBDevice purifier = null;
    private String deviceName, classifyId;
    private String customName;
    private String modelname = "";
    /**
     * Built by buildExtraFuncs and null until loadDeviceDetails first runs. applyModeType,
     * changeModeType and applyDeviceStatus call btnList.size(), so they must run after
     * loadDeviceDetails.
     */
    private List<Map<String, Object>> btnList = null;
    private MyHorizontalScrollView myScrollView;
    private String mac;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_devices_mb_air_purifier);

        // initViews must run before the other init steps, because they write to the views it looks
        // up and attach adapters and listeners to them.
        initViews();
        initWorkStatTexts();
        initFunctionGrid();
        initServiceGrid(false);
        // Both managers come from the current user held by UserManager; the getters also store
        // them in their fields.
        deviceManager = getDeviceManager();
        airBusinessManager = getAirBusinessManager();
        deviceList = deviceManager.getAllDevices();
        System.out.println("&&&&&&&&&&& mDeviceList.size  " + deviceList.size());

        // The device is looked up by the "MAC" intent extra. If no device matches, or it is not a
        // mother-baby purifier, the screen closes before any device-dependent setup runs.
        mac = getIntent().getStringExtra("MAC");
        wifiType = getIntent().getStringExtra("wifiType");
        UpDevice device = deviceManager.findDeviceByMac(mac);
        if (device instanceof AmcMBDevice) {
            // Draws empty charts first so the containers hold views while the hourly request
            // started inside bindDevice is pending; that request later redraws them with data.
            initCharts();
            // bindDevice sets purifier, which every following call needs, and subscribes cb before
            // the first query so changes it triggers are not missed.
            bindDevice(device, mac);
            purifier.queryDeviceAttributes();
            // Must come before refreshStatus and applyModeType: it builds btnList and the room
            // values that those two read.
            loadDeviceDetails();
            refreshStatus();
            loadWorkStats();
            applyModeType(currentMode);
        } else {
            // When finish() is called inside onCreate, Android goes straight to onDestroy without
            // onStart or onResume, so onResume never runs with a null purifier. cb is still null
            // then, so onDestroy skips the unsubscribe.
            finish();
        }

    }

    @Override
    public void changeModeType(int type) {
        modeBar.setVisibility(View.VISIBLE);
        switch (type) {
            case 1:
                if (btnList.size() > 0) {
                    showMenuItems(horizontalLayout);
                }
                break;
            case 3:
                if (purifier.getWinds().size() > 0) {
                    showWindButtons(horizontalLayout, purifier.getWinds(), purifier.getWind());
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        // Each return to the screen rebuilds the action bar title and redraws the room state from
        // the current field values.
        super.onResume();
        setupActionBar();
        updateRoomState(roomName);
    }

    private void initViews() {
        // Registers this activity on the shared animation singleton, so changeModeType can be
        // called back while a mode switch animates.
        DeviceChangeModelAnimation.getInstance().setChangeMode(this);
        vibrateHelper = new VibrateHelper(this);
        highControlGrid = (MyGridView) findViewById(R.id.frame_high_control_btn_grid);

        invisibleLinearLayout = (LinearLayout) findViewById(R.id.frame_control_invisible);
        invisibleReasonText = (TextView) findViewById(R.id.frame_control_invisible_reason_text);

        roomStateBar = (RelativeLayout) findViewById(R.id.room_state_bar);
        deviceControlBar = (RelativeLayout) findViewById(R.id.device_control_bar);
        roomNameText = (TextView) findViewById(R.id.frame_state_room_text);
        serviceBtnGrid = (MyGridView) findViewById(R.id.product_service_btn_grid);

        heatIcon = (ImageView) findViewById(R.id.frame_state_heat_pic);
        heatText = (TextView) findViewById(R.id.frame_state_heat_text);
        humidityIcon = (ImageView) findViewById(R.id.frame_state_humidity_pic);
        humidityText = (TextView) findViewById(R.id.frame_state_humidity_text);
        pmText = (TextView) findViewById(R.id.frame_state_pm_text);
        pmIcon = (ImageView) findViewById(R.id.frame_state_pm_pic);
        vocIcon = (ImageView) findViewById(R.id.frame_state_voc_pic);
        jqText = (TextView) findViewById(R.id.frame_state_jq_text);

        pmIcon = (ImageView) findViewById(R.id.frame_state_pm_pic);

        frameControl1Layout = (RelativeLayout) findViewById(R.id.rl_frame_control1);
        frameControl3Layout = (RelativeLayout) findViewById(R.id.rl_frame_control3);

        frameControl1Icon = (ImageView) findViewById(R.id.frame_control1);
        roomPmText = (TextView) findViewById(R.id.tv_room_pm);
        roomPmStatusText = (TextView) findViewById(R.id.tv_room_pm_status);

        frameControl = (RelativeLayout) findViewById(R.id.frame_control);
        frameControl3Icon = (ImageView) findViewById(R.id.frame_control3);

        frameControl3Text = (TextView) findViewById(R.id.frame_control3_text);

        frameControl1Text = (TextView) findViewById(R.id.frame_control1_text);
        modeBar = (LinearLayout) findViewById(R.id.frame_control_mode_bar);
        loadingLayout1 = (RelativeLayout) findViewById(R.id.rl_loading1);
        loadingLayout2 = (RelativeLayout) findViewById(R.id.rl_loading2);
        loadingLayout3 = (RelativeLayout) findViewById(R.id.rl_loading3);

        deviceFrameImage = (ImageView) findViewById(R.id.device_control_frame);

        horizontalLayout = (LinearLayout) findViewById(R.id.horizontal_lay8);
        chartContainer1 = (LinearLayout) findViewById(R.id.linear_chart1);
        workingHoursText = (TextView) findViewById(R.id.tv_working_time_hours);
        workingDayText = (TextView) findViewById(R.id.tv_working_time_day);
        cleanAirText = (TextView) findViewById(R.id.tv_clean_air_count);
        cleanRoomText = (TextView) findViewById(R.id.tv_clean_air_room_count);
        serviceLayout = (LinearLayout) findViewById(R.id.product_service_layout);
        myScrollView = (MyHorizontalScrollView) findViewById(R.id.hs_func_list);
        // While the wind bar scrolls, any pending return to mode 1 is cancelled. When scrolling
        // stops in mode 3, the countdown restarts with controlDelay, so the bar never hides under
        // the user's finger.
        myScrollView.setOnScrollStateChangedListener(new MyHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(MyHorizontalScrollView.ScrollType scrollType) {
                if (scrollType == MyHorizontalScrollView.ScrollType.IDLE) {
                    if (currentMode == 3) {
                        scheduleReturnToMode(ControlAirConditionDevicesActivity.controlDelay);
                    }
                } else {
                    cancelHideTimer();
                }
            }
        });
    }

    private void initWorkStatTexts() {

        // Fills the four statistic lines before any network answer arrives. The font tag colours
        // only the figure placed into the formatted resource string, and Html.fromHtml turns that
        // markup into styled text.
        workingHoursText.setText(Html.fromHtml(String.format(this.getString(R.string.room_working_time_hours), "<font color=\"#282828\">" + 78 + "小时" + "</font>")));
        workingDayText.setText(String.format(this.getString(R.string.room_working_time_day), "3.25"));
        cleanAirText.setText(Html.fromHtml(String.format(this.getString(R.string.room_clean_air_count), "<font color=\"#282828\">" + 15600 + "m³" + "</font>")));
        cleanRoomText.setText(String.format(this.getString(R.string.room_clean_air_room_count), "260.0"));
    }

    private void initFunctionGrid() {
        functionList = new ArrayList<DeviceStatus>();
        // The advanced grid holds a single timer entry, and tapping any item only shows the
        // control_result5 toast.
        functionList.add(new DeviceStatus(R.string.ac_control_timer, R.drawable.icon_advancedfeatures_timing, false));

        highControlAdapter = new HighControlGridAdapter(getContext(), functionList);
        highControlGrid.setAdapter(highControlAdapter);
        highControlGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                new ToastHelper(VirtualAirMotherBabyDevicesActivity.this, getString(R.string.control_result5)).show();
            }
        });
    }

    private boolean isNetworkConnected() {
        // Returns false only when NetworkUtils reports "NO"; any other network type counts as
        // connected.
        boolean networkIsNotConnected = "NO".equals(NetworkUtils.getNetworkType(this));
        return networkIsNotConnected == false;
    }

    private void bindDevice(UpDevice device, String mac) {
        // onCreate passes only an AmcMBDevice, so checkDevice sets purifier before the calls
        // below.
        checkDevice(device);
        // Subscribed only after checkDevice has set purifier, because bindNotificationListener
        // calls subscribe on it.
        bindNotificationListener();

        // macList is a field, so the detail request carries every MAC added so far; onCreate calls
        // bindDevice once, which sends a one-item list.
        macList.add(mac);

        // Starts the asynchronous hourly-data request; its success callback fills the chart series
        // and redraws the charts.
        loadAirDetails(macList);
    }

    private void checkDevice(UpDevice device) {
        // Stores the device as the purifier only when it is the mother-baby type; any other device
        // closes the screen.
        if (device instanceof AmcMBDevice) {
            purifier = (AmcMBDevice) device;
        } else {
            finish();
        }
    }

    private UpDeviceChangeNotificationCallBack cb;

    private void bindNotificationListener() {
        // cb is kept in a field so onDestroy can unsubscribe the same instance it subscribed.
        cb = new UpDeviceChangeNotificationCallBack() {

            @Override
            public void onDeviceChange(UpDevice device) {
                // Each change closes any progress dialog left by a command, then recomputes room
                // values and btnList, repaints status and title, and redraws the bottom bar in
                // whatever mode is current.
                dismissDialog();

                loadDeviceDetails();

                refreshStatus();
                setupActionBar();
                applyModeType(currentMode);
            }


            @Override
            public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice device) {
                dismissDialog();
                loadDeviceDetails();
                refreshStatus();
                setupActionBar();
            }
        };
        purifier.subscribeDeviceChangeNotification(cb);
    }

    private void loadDeviceDetails() {
        // Rebuilt first so that any later redraw uses the device's current extra-function states.
        btnList = buildExtraFuncs();
        deviceName = purifier.getName();
        classifyId = purifier.getClassInfo().getId();
        roomName = purifier.getClassInfo().getName();

        // Searches the room groups from DeviceFragment for the one holding this MAC and copies
        // that room's readings. The fields are not reset beforehand, so when no room matches they
        // keep the values from the previous call.
        List<DeviceGroup> mRooms = DeviceFragment.getDeviceList();
        if (mRooms != null && mRooms.size() > 0) {
            int roomIndex = -1;
            for (int roomCounter = 0; roomCounter < mRooms.size(); roomCounter++) {
                List<DeviceItem> mList = mRooms.get(roomCounter)
                        .getDeviceItems();

                if (mList != null && mList.size() > 0) {
                    for (int childCounter = 0; childCounter < mList
                            .size(); childCounter++) {

                        // The break leaves only the item loop; the roomIndex check below ends the
                        // room loop, so the first room that contains the MAC wins.
                        if (mac.equals(mList.get(childCounter).getMac())) {
                            roomIndex = roomCounter;
                            break;
                        }
                    }
                }
                if (roomIndex != -1) {
                    //获取温度,湿度,PM25,VOC值
                    try {
                        heat = mRooms.get(roomIndex)
                                .getTemperature();
                        humidity = mRooms.get(roomIndex)
                                .getHumidity();
                        // A non-numeric PM2.5 string throws here. heat and humidity assigned above
                        // are kept, while pm and jq keep their earlier values because the catch
                        // ignores the error.
                        pm = Integer.parseInt(mRooms.get(roomIndex)
                                .getPm25());
                        jq = mRooms.get(roomIndex)
                                .getJq();
                        // Uses the room's VOC value when jq is empty or "NONE".
                        if (TextUtils.isEmpty(jq) || "NONE".equals(jq)) {
                            jq = mRooms.get(roomIndex)
                                    .getVoc();
                        }
                    } catch (Exception e) {
                        //解析异常全部忽略
                    }
                    break;
                }
            }
            // Also covers the case where no room matched and heat and humidity were never set. On
            // a first call with no match both are null, so the device's own readings are used.
            if (TextUtils.isEmpty(heat) && TextUtils.isEmpty(humidity)) {
                loadFallbackValues();
            }
        } else {
            loadFallbackValues();
        }
    }

    private void loadFallbackValues() {

        // Integer.MAX_VALUE is the device's no-reading marker and becomes 0. For example, a
        // temperature of 23.7 truncates to 23 and gives heat "23", while a humidity of MAX_VALUE
        // gives "0".
        int temp = (int) purifier.getTemp();
        heat = "" + (temp == Integer.MAX_VALUE ? "0" : temp);

        int hum = purifier.getHumidity();
        humidity = "" + (hum == Integer.MAX_VALUE ? "0" : hum);

        int pm25 = (int) purifier.getPm25();
        pm = pm25 == Integer.MAX_VALUE ? 0 : pm25;

        float tvoc = purifier.getTvoc();
        voc = purifier.getVoc();
        // No reading or zero gives jq "0", which updateRoomState hides. Otherwise the value is
        // formatted with two decimals, so 0.456 becomes "0.46".
        if (tvoc == Integer.MAX_VALUE) {
            jq = "0";
        } else if (tvoc == 0) {
            jq = "0";
        } else {
            DecimalFormat format = new DecimalFormat("0.00");
            String srt = format.format(tvoc);
            jq = srt;
        }
    }

    private void refreshStatus() {

        // Order matters: the room state goes first, then setupControls sets listeners and the
        // bright wind icon, and applyDeviceStatus last may replace that icon with the gray one.
        updateRoomState(roomName);
        setupControls(purifier.getWind());

        applyDeviceStatus();
    }

    private void applyDeviceStatus() {
        // Chooses the control look from device status. RUNNING enables both controls and shows the
        // menu. OFFLINE shows warning 2 and grays everything. STANDBY grays but keeps both
        // controls clickable. ALARM is decided only by the last alarm in the list.
        switch (purifier.getDeviceStatus()) {
            case ALARM:
                List<AirDeviceAlarmInfo> list = purifier.getAlarmInfos();
                int temp = 0;
                // An ALARM status with a null or empty alarm list changes nothing here, so the
                // controls keep their previous look.
                if ((list == null)) {
                    temp = 0;
                } else {
                    temp = list.size();
                }
                if (temp > 0) {
                    int index = temp - 1;
                    String alarmCode = list.get(index).getAlarmCode();
                    Log.i("acme", "alarmCode = " + alarmCode);
                    boolean isPowerOn = purifier.isRunning();
                    // An "alarmCancel" while powered on is drawn like RUNNING. The wind label is
                    // not set in this branch because setupControls already wrote it just before.
                    if ("alarmCancel".equals(alarmCode) && isPowerOn) {
                        frameControl3Layout.setClickable(true);
                        invisibleLinearLayout.setVisibility(View.INVISIBLE);

                        frameControl1Layout.setClickable(true);

                        frameControl3Icon.setAlpha(1f);
                        frameControl3Text.setAlpha(1f);
                        frameControl1Text.setAlpha(1f);
                        frameControl3Icon.setImageResource(getWindIconOf(purifier.getWind()));
                        frameControl1Text.setTextColor(getResources().getColor(R.color.energy_blue));
                        frameControl3Text.setTextColor(getResources().getColor(R.color.energy_blue));

                        if ((btnList.size() > 0)) {
                            showMenuItems(horizontalLayout);
                        }
                    } else if ("alarmCancel".equals(alarmCode) && !isPowerOn) {
                        // Powered off after a cancelled alarm: the screen is grayed but the power
                        // button stays clickable so the user can switch the device on.
                        frameControl1Layout.setClickable(true);
                        showOfflineState();
                    } else {
                        // Any other alarm code shows warning 1 over the controls and blocks the
                        // power button.
                        invisibleLinearLayout.setVisibility(View.VISIBLE);
                        invisibleReasonText.setText(R.string.control_devices_warning_text_1);
                        frameControl1Layout.setClickable(false);

                        showOfflineState();
                    }
                }
                break;
            case OFFLINE:
                invisibleLinearLayout.setVisibility(View.VISIBLE);
                invisibleReasonText.setText(R.string.control_devices_warning_text_2);
                frameControl1Layout.setClickable(false);
                showOfflineState();
                break;
            case RUNNING:
                frameControl3Layout.setClickable(true);

                invisibleLinearLayout.setVisibility(View.INVISIBLE);
                frameControl1Layout.setClickable(true);

                frameControl3Icon.setAlpha(1f);
                frameControl3Text.setAlpha(1f);
                frameControl1Text.setAlpha(1f);
                frameControl3Icon.setImageResource(getWindIconOf(purifier.getWind()));
                frameControl1Text.setTextColor(getResources().getColor(R.color.energy_blue));
                frameControl3Text.setTextColor(getResources().getColor(R.color.energy_blue));
                frameControl3Text.setText(getWindLabel(purifier.getWind()));
                if ((btnList.size() > 0)) {
                    showMenuItems(horizontalLayout);
                }
                break;

            case STANDBY:
                frameControl1Layout.setClickable(true);
                showOfflineState();
                // showOfflineState has just made this layout unclickable. Re-enabling it lets a
                // wind tap reach onClick, which then shows the "open device" toast for STANDBY.
                frameControl3Layout.setClickable(true);
                break;
        }
    }


    private void showOfflineState() {
        // Grays the wind icon and both labels, disables the wind control, and cancels the pending
        // return. It then forces mode 1 through changeModeType, so an open wind bar is replaced by
        // the dimmed function buttons.
        frameControl3Icon.setImageResource(getGrayWindIcon(purifier.getWind()));

        frameControl1Text.setTextColor(getResources().getColor(R.color.energy_gray));
        frameControl3Text.setTextColor(getResources().getColor(R.color.energy_gray));

        frameControl3Text.setText(getWindLabel(purifier.getWind()));
        frameControl3Icon.setAlpha(0.5f);
        frameControl3Text.setAlpha(0.5f);

        frameControl1Text.setAlpha(0.5f);
        frameControl3Layout.setClickable(false);

        cancelHideTimer();
        currentMode = 1;
        changeModeType(currentMode);
    }

    private void loadWorkStats() {

        // Only a retCode of "00000" touches the texts on success, and any exception in that path
        // is ignored. Both success and failure write the same fixed figures as initWorkStatTexts.
        airBusinessManager.getDeviceRunning(getContext(), mac, new IUiCallback<DevicerRunning>() {
            @Override
            public void onSuccess(DevicerRunning value) {
                if ("00000".equals(value.getRetCode())) {
                    try {
                        value.getRunDay();
                        value.getRunHour();
                        value.getPurifierAirAmount();
                        value.getPurifierRoomNum();

                        workingHoursText.setText(Html.fromHtml(String.format(getString(R.string.room_working_time_hours), "<font color=\"#282828\">" + 78 + "小时" + "</font>")));
                        workingDayText.setText(String.format(getString(R.string.room_working_time_day), "3.25"));
                        cleanAirText.setText(Html.fromHtml(String.format(getString(R.string.room_clean_air_count), "<font color=\"#282828\">" + 15600 + "m³" + "</font>")));
                        cleanRoomText.setText(String.format(getString(R.string.room_clean_air_room_count), "260.0"));


                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(BaseException e) {
                workingHoursText.setText(Html.fromHtml(String.format(getString(R.string.room_working_time_hours), "<font color=\"#282828\">" + 78 + "小时" + "</font>")));
                workingDayText.setText(String.format(getString(R.string.room_working_time_day), "3.25"));
                cleanAirText.setText(Html.fromHtml(String.format(getString(R.string.room_clean_air_count), "<font color=\"#282828\">" + 15600 + "m³" + "</font>")));
                cleanRoomText.setText(String.format(getString(R.string.room_clean_air_room_count), "260.0"));
            }
        });
    }


    private List<String> macList = new ArrayList<String>();

    private void loadAirDetails(List<String> macs) {

        // Only the first detail's hour list is used. Entries are kept up to the current hour: at
        // 14:xx dateI is 14, so indices 0 to 14 (15 entries) are added, or fewer when the list is
        // shorter. The "HH" format follows the device's default time zone.
        airBusinessManager.getSampleAmDetail(getContext(), macs, new IUiCallback<AMDetailDataResult>() {
            @Override
            public void onSuccess(AMDetailDataResult value) {
                if (value.getAirDetails() != null && value.getAirDetails().size() != 0) {
                    airDetails = value.getAirDetails();
                    if (airDetails.get(0) != null) {
                        Date date = new Date();
                        Format format = new SimpleDateFormat("HH");
                        String dateH = format.format(date);
                        int dateI = Integer.parseInt(dateH);
                        for (int i = 0; i < (dateI + 1) && i < airDetails.get(0).getHourDatas().size(); i++) {
                            // hourDatas is appended to and never cleared, so each successful
                            // response adds its entries after the earlier ones.
                            hourDatas.add(airDetails.get(0).getHourDatas().get(i));
                        }

                        // buildChartPoints must come before initCharts so the new LineViews
                        // receive the filled series.
                        buildChartPoints();
                        initCharts();

                    }
                }
            }

            @Override
            public void onFailure(BaseException e) {
            }
        });
    }

    private List<AirMagicDetail> airDetails;
    private List<AMHourData> hourDatas = new ArrayList<>();

    private void buildChartPoints() {
        // Each hour's chart position is the last two decimal digits of getDateH, so 1407 gives 7.
        // Values are truncated to int, so "23.8" gives 23. Each series skips an hour whose string
        // is empty or contains "null".
        if (hourDatas != null && hourDatas.size() > 0) {
            for (int i = 0; i < hourDatas.size(); i++) {
                ChartPoint outChartPoint;
                ChartPoint inChartPoint;
                try {
                    int inout_H = Integer.parseInt(hourDatas.get(i).getDateH());
                    inout_H = inout_H % 100;
                    if (!TextUtils.isEmpty(hourDatas.get(i).getOutDoorTemp()) && !hourDatas.get(i).getOutDoorTemp().contains("null")) {
                        outChartPoint = new ChartPoint();
                        outChartPoint.setPosition(inout_H);
                        outChartPoint.setValue((int) Float.parseFloat(hourDatas.get(i).getOutDoorTemp()));
                        outTempList.add(outChartPoint);
                    }

                    if (!TextUtils.isEmpty(hourDatas.get(i).getInDoorTemp()) && !hourDatas.get(i).getInDoorTemp().contains("null")) {
                        inChartPoint = new ChartPoint();
                        inChartPoint.setPosition(inout_H);
                        inChartPoint.setValue((int) Float.parseFloat(hourDatas.get(i).getInDoorTemp()));
                        inTempList.add(inChartPoint);
                    }

                    if (!TextUtils.isEmpty(hourDatas.get(i).getOutDoorHum()) && !hourDatas.get(i).getOutDoorHum().contains("null")) {
                        outChartPoint = new ChartPoint();
                        outChartPoint.setPosition(inout_H);
                        outChartPoint.setValue((int) Float.parseFloat(hourDatas.get(i).getOutDoorHum()));
                        outHumList.add(outChartPoint);
                    }

                    if (!TextUtils.isEmpty(hourDatas.get(i).getInDoorHum()) && !hourDatas.get(i).getInDoorHum().contains("null")) {
                        inChartPoint = new ChartPoint();
                        inChartPoint.setPosition(inout_H);
                        inChartPoint.setValue((int) Float.parseFloat(hourDatas.get(i).getInDoorHum()));
                        inHumList.add(inChartPoint);
                    }

                    if (!TextUtils.isEmpty(hourDatas.get(i).getOutDoorPm25()) && !hourDatas.get(i).getOutDoorPm25().contains("null")) {
                        outChartPoint = new ChartPoint();
                        outChartPoint.setPosition(inout_H);
                        outChartPoint.setValue((int) Float.parseFloat(hourDatas.get(i).getOutDoorPm25()));
                        outPmList.add(outChartPoint);
                    }

                    if (!TextUtils.isEmpty(hourDatas.get(i).getInDoorPm25()) && !hourDatas.get(i).getInDoorPm25().contains("null")) {
                        inChartPoint = new ChartPoint();
                        inChartPoint.setPosition(inout_H);
                        inChartPoint.setValue((int) Float.parseFloat(hourDatas.get(i).getInDoorPm25()));
                        inPmList.add(inChartPoint);
                    }
                } catch (Exception e) {
                    LogUtil.logVerbose("VirtualMagicPurifierActivity", "温度,湿度,PM25数值异常");
                }
            }
            // The loading overlays are hidden only when at least one hour entry exists, even if no
            // series received a point.
            loadingLayout1.setVisibility(View.GONE);
            loadingLayout2.setVisibility(View.GONE);
            loadingLayout3.setVisibility(View.GONE);
        }
    }

    private void initCharts() {
        // Replaces each container's content with a new LineView fed the current series.
        // linear_chart1 holds temperature, linear_chart3 humidity and linear_chart2 PM2.5. A
        // second call replaces the old charts because each container is cleared first.
        chartContainer1 = (LinearLayout) findViewById(R.id.linear_chart1);
        tempChart = new LineView(getContext());
        tempChart.setLineData(outTempList, inTempList);
        tempChart.setUnitY(getString(R.string.chart_unit_temp));
        tempChart.setLegent(getString(R.string.chart_temp_out), getString(R.string.chart_temp_in));
        tempChart.setPointImg(R.drawable.con_point_yellow, R.drawable.con_point_blue);
        chartContainer1.removeAllViews();
        chartContainer1.addView(tempChart);

        chartContainer3 = (LinearLayout) findViewById(R.id.linear_chart3);
        humidityChart = new LineView(getContext());

        humidityChart.setLineData(outHumList, inHumList);
        humidityChart.setUnitY(getString(R.string.chart_unit_humd));
        humidityChart.setLegent(getString(R.string.chart_temp_out), getString(R.string.chart_temp_in));
        humidityChart.setPointImg(R.drawable.con_point_yellow, R.drawable.con_point_blue);
        chartContainer3.removeAllViews();
        chartContainer3.addView(humidityChart);

        chartContainer2 = (LinearLayout) findViewById(R.id.linear_chart2);
        pmChart = new LineView(getContext());

        pmChart.setLineData(outPmList, inPmList);
        pmChart.setUnitY(getString(R.string.chart_unit_pm25));
        pmChart.setLegent(getString(R.string.chart_temp_out), getString(R.string.chart_temp_in));
        pmChart.setPointImg(R.drawable.con_point_yellow, R.drawable.con_point_blue);
        chartContainer2.removeAllViews();
        chartContainer2.addView(pmChart);

    }

    private void setChartNoDataHint() {
        // Reads the three chart fields, so initCharts must have run before this is called.
        tempChart.setNoDataHint(getString(R.string.chart_temp_nodata));
        humidityChart.setNoDataHint(getString(R.string.chart_temp_nodata));
        pmChart.setNoDataHint(getString(R.string.chart_temp_nodata));
    }

    private void initServiceGrid(boolean showProfessionalClean) {
        // The cleaning entry is added only when showProfessionalClean is true. onCreate passes
        // false, so only the customer service entry appears.
        List<DeviceStatus> serviceList = buildServiceItems(showProfessionalClean);

        new AirCircleUrlProvider();
        serviceAdapter = new FunctionGridAdapter(this, serviceList);
        serviceBtnGrid.setAdapter(serviceAdapter);
        serviceBtnGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                new ToastHelper(VirtualAirMotherBabyDevicesActivity.this, getString(R.string.control_result5)).show();
            }
        });

    }

    private List<DeviceStatus> buildServiceItems(boolean showProfessionalClean) {
        // Customer service is always the first entry; the professional-clean entry follows only
        // when the flag is true.
        List<DeviceStatus> list = new ArrayList<>();
        list.add(new DeviceStatus(R.string.state_grid_title, R.drawable.icon_onlinecustomerservice, false));
        if (showProfessionalClean) {
            list.add(new DeviceStatus(R.string.high_control_professional_clean, R.drawable.icon_service_accleaning, false));
        }

        return list;
    }

    private String fetchUserId() {
        // Caches the preference value in userId as well as returning it.
        userId = AppPreferences.getInstance(this).getUserId();
        return userId;
    }

    private void openWebPage(String url, String title, boolean isShow) {
        // Opens WebActivity with the given url, title and isShow flag, plus a fixed type of 1.
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isShow", isShow);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    private void updateRoomState(String roomName) {
        // The label becomes "pointName.roomName" when the purifier's point id matches a
        // weather-point record, and the bare room name otherwise.
        String pointId = purifier.getPointId();
        WeatherPointRecord record = DatabaseManager.getInstance(this).findCityByCode(pointId);
        String str;
        if (record != null) {
            str = record.getPointName() + "." + roomName;
        } else {
            str = roomName;
        }
        // The label is written only while customName and modelname are both empty.
        if (TextUtils.isEmpty(customName) && TextUtils.isEmpty(modelname)) {
            roomNameText.setText(str);
        }
        // A null or unknown room name falls through to the last branch and uses index 5 in both
        // arrays.
        if ("客厅".equals(roomName)) {
            roomStateBar.setBackgroundResource(roomPicIds[0]);
            deviceControlBar.setBackgroundResource(roomMenuBgIds[0]);
        } else if ("主卧".equals(roomName)) {
            roomStateBar.setBackgroundResource(roomPicIds[1]);
            deviceControlBar.setBackgroundResource(roomMenuBgIds[1]);
        } else if ("次卧".equals(roomName)) {
            roomStateBar.setBackgroundResource(roomPicIds[2]);
            deviceControlBar.setBackgroundResource(roomMenuBgIds[2]);
        } else if ("书房".equals(roomName)) {
            roomStateBar.setBackgroundResource(roomPicIds[3]);
            deviceControlBar.setBackgroundResource(roomMenuBgIds[3]);
        } else if ("餐厅".equals(roomName)) {
            roomStateBar.setBackgroundResource(roomPicIds[4]);
            deviceControlBar.setBackgroundResource(roomMenuBgIds[4]);
        } else {
            roomStateBar.setBackgroundResource(roomPicIds[5]);
            deviceControlBar.setBackgroundResource(roomMenuBgIds[5]);
        }
        if (!TextUtils.isEmpty(heat) && !"NONE".equals(heat)) {
            heatText.setVisibility(View.VISIBLE);
            heatIcon.setVisibility(View.VISIBLE);
            heatText.setText(heat + "°");
        } else {
            heatText.setVisibility(View.INVISIBLE);
            heatIcon.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(humidity) && !"NONE".equals(humidity)) {
            humidityText.setVisibility(View.VISIBLE);
            humidityIcon.setVisibility(View.VISIBLE);
            humidityText.setText(humidity + "%");
        } else {
            humidityText.setVisibility(View.INVISIBLE);
            humidityIcon.setVisibility(View.INVISIBLE);
        }
        // A pm of 0 means no reading, so its icon and text are hidden rather than showing 0.
        if (pm != 0) {
            pmText.setText("" + pm);
            pmText.setVisibility(View.VISIBLE);
            pmIcon.setVisibility(View.VISIBLE);
        } else {
            pmText.setVisibility(View.INVISIBLE);
            pmIcon.setVisibility(View.INVISIBLE);
        }
        // jq is "0" when loadFallbackValues found no TVOC reading, and that case is hidden the
        // same as an empty value or "NONE".
        if (!TextUtils.isEmpty(jq) && !"0".equals(jq) && !"NONE".equals(jq)) {
            vocIcon.setVisibility(View.VISIBLE);
            jqText.setVisibility(View.VISIBLE);
            jqText.setText(jq);
        } else {
            jqText.setVisibility(View.INVISIBLE);
            vocIcon.setVisibility(View.INVISIBLE);
        }

        // The device's own PM2.5 is preferred; MAX_VALUE or 0 falls back to the room value pm. For
        // example, a device reading of MAX_VALUE with pm 48 gives 48, which falls in the second
        // band and shows pm25_good.
        int pm25 = (int) purifier.getPm25();
        pm25 = pm25 == Integer.MAX_VALUE ? 0 : pm25;
        pm25 = pm25 == 0 ? pm : pm25;
        // Bands run 1–35 for level 1, 36–75 for level 2, 76–150 for level 3 and 151 and up for
        // level 4. A negative value matches no band: the number is written but colours and status
        // text keep their previous state.
        if (pm25 != 0) {
            roomPmStatusText.setVisibility(View.VISIBLE);
            if ((pm25 >= 0 && pm25 <= 35) || pm25 == Integer.MAX_VALUE) {
                roomPmText.setTextColor(getResources().getColor(R.color.home_air_level1));
                roomPmStatusText.setTextColor(getResources().getColor(R.color.home_air_level1));
                roomPmStatusText.setBackgroundResource(R.drawable.room_pm_level1);
                roomPmStatusText.setText(getString(R.string.pm25_excellent));
            } else if (pm25 >= 36 && pm25 <= 75) {
                roomPmText.setTextColor(getResources().getColor(R.color.home_air_level2));
                roomPmStatusText.setTextColor(getResources().getColor(R.color.home_air_level2));
                roomPmStatusText.setBackgroundResource(R.drawable.room_pm_level2);
                roomPmStatusText.setText(getString(R.string.pm25_good));
            } else if (pm25 >= 76 && pm25 <= 150) {
                roomPmText.setTextColor(getResources().getColor(R.color.home_air_level3));
                roomPmStatusText.setTextColor(getResources().getColor(R.color.home_air_level3));
                roomPmStatusText.setBackgroundResource(R.drawable.room_pm_level3);
                roomPmStatusText.setText(getString(R.string.pm25_medium));
            } else if (pm25 >= 151) {
                roomPmText.setTextColor(getResources().getColor(R.color.home_air_level4));
                roomPmStatusText.setTextColor(getResources().getColor(R.color.home_air_level4));
                roomPmStatusText.setBackgroundResource(R.drawable.room_pm_level4);
                roomPmStatusText.setText(getString(R.string.pm25_bad));
            }
            roomPmText.setText("" + pm25);
        } else {
            // With no reading from either source, the number shows "--" and the status badge is
            // removed.
            roomPmText.setText("--");
            roomPmText.setTextColor(getResources().getColor(R.color.air_pk_backgroud));
            roomPmStatusText.setVisibility(View.GONE);
        }

        // When the device is not running, this overrides any band: the number turns gray and the
        // status badge is removed.
        if (!purifier.isRunning()) {
            roomPmText.setTextColor(getResources().getColor(R.color.energy_gray));
            roomPmStatusText.setVisibility(View.GONE);
        }
    }


    private void setupControls(AmcMBWind purifierPurifyWindLevel) {

        // Attaches this activity as the click listener; because refreshStatus calls this on every
        // change, the listener is simply replaced each time.
        frameControl1Layout.setOnClickListener(this);

        frameControl3Layout.setOnClickListener(this);
        // The wind icon and label come from the level passed in; applyDeviceStatus may then
        // replace the icon with a gray one.
        deviceFrameImage.setBackgroundResource(maskColorIds[3]);

        frameControl3Icon.setImageResource(getWindIconOf(purifierPurifyWindLevel));
        frameControl3Text.setText(getWindLabel(purifier.getWind()));
    }

    private void setupActionBar() {

        // Inflates a fresh custom view on every call and replaces the previous one. The title
        // comes from the purifier name when it is set.
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.actionbar_layout, null);
        TextView actionTitle = (TextView) customView.findViewById(R.id.action_title);

        if (purifier != null) {
            actionTitle.setText(purifier.getName());
        }
        ImageButton leftIcon = (ImageButton) customView.findViewById(R.id.left_icon);

        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left icon behaves as back, and the settings icon below only shows the
                // control_result5 toast.
                onBackPressed();
            }
        });
        ImageButton rightIcon = (ImageButton) customView.findViewById(R.id.right_icon);

        rightIcon.setImageResource(R.drawable.usercenter_icon_setting);
        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ToastHelper(VirtualAirMotherBabyDevicesActivity.this, getString(R.string.control_result5)).show();
            }
        });
        actionBar.setCustomView(customView);
    }

    @Override
    public void onClick(View v) {
        // Power sends the opposite of isRunning, so the command is always a toggle of the device's
        // last reported state.
        if (v == frameControl1Layout) {  //电源按钮
            vibrateHelper.vibrate();
            if (purifier.isRunning()) {
                sendPowerCommand(false);
            } else {
                sendPowerCommand(true);
            }

        }

        if (v == frameControl3Layout) {  //风速按钮
            // A wind tap while the wind bar is already shown is ignored, so the countdown is not
            // restarted.
            if (currentMode == 3) {
                return;
            }
            // In STANDBY the wind bar is not opened; a toast asks the user to switch the device on
            // first.
            if (purifier.getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                Toast.makeText(getContext(), getString(R.string.open_device), Toast.LENGTH_SHORT).show();
                return;
            }
            // The countdown starts before the animation. currentMode is set to 3 only afterwards,
            // so animateModeSwitch sees the old mode 1 and computes isMoving as false.
            scheduleReturnToMode(ControlAirConditionDevicesActivity.controlDelay);
            animateModeSwitch(3, true);
            currentMode = 3;
        }

        if (v == energyBarChart) {
            // Opens the energy screen with this device's MAC under the "mMAC" extra.
            Intent energyIntent = new Intent(VirtualAirMotherBabyDevicesActivity.this, EnergyConsumptionActivity.class);
            energyIntent.putExtra("mMAC", mac);
            startActivity(energyIntent);
        }
    }

    private void sendPowerCommand(boolean isOn) {
        // The dialog stays up until the result arrives. FAIL, TIMEOUT and INVALID each show their
        // own toast, and any other result shows nothing; the screen itself updates through cb.
        dialog = TimedProgressHUD.create(VirtualAirMotherBabyDevicesActivity.this, getString(R.string.show_wait), true, false, null);

        purifier.setPower(isOn, new UpExecOperationResultCallBack() {

            @Override
            public void onResult(UpDeviceResult opResult) {
                dismissDialog();
                if (opResult.getError() == UpDeviceError.FAIL) {
                    new ToastHelper(VirtualAirMotherBabyDevicesActivity.this, getString(R.string.control_result2)).show();
                } else if (opResult.getError() == UpDeviceError.TIMEOUT) {
                    new ToastHelper(VirtualAirMotherBabyDevicesActivity.this, getString(R.string.control_result3)).show();
                } else if (opResult.getError() == UpDeviceError.INVALID) {
                    new ToastHelper(VirtualAirMotherBabyDevicesActivity.this, getString(R.string.control_result4)).show();
                }
            }
        });
    }


    private void applyModeType(int type) {
        // Mode 1 draws the function buttons when btnList is non-empty, and mode 3 draws the wind
        // buttons when the device reports any levels. Other values leave the bar unchanged.
        switch (type) {
            case 1:
                if ((btnList.size() > 0)) {
                    showMenuItems(horizontalLayout);
                }

                break;
            case 3:
                if (purifier.getWinds().size() > 0) {
                    showWindButtons(horizontalLayout, purifier.getWinds(), purifier.getWind());
                }
                break;

        }
    }

    private void animateModeSwitch(int type, boolean animated) {
        // Clears any running animation first. isMoving is true only when both the target and the
        // current mode differ from 1: 3 to 3 gives true, while 1 to 3 and 3 to 1 give false.
        horizontalLayout.clearAnimation();
        boolean isMoving;
        isMoving = type != 1 && currentMode != 1;

        DeviceChangeModelAnimation.getInstance().animateModeChange(this, type, 1, isMoving, animated, horizontalLayout);
    }

    private void showMenuItems(final LinearLayout layout) {
        // canUse follows the same rules as applyDeviceStatus. Buttons are usable for RUNNING, or
        // for ALARM when the last alarm code is "alarmCancel" and the device is running; an ALARM
        // with no alarms counts as unusable.
        frameControl.setBackgroundResource(R.drawable.pic_equipment_bg);

        boolean poweron = false;
        switch (purifier.getDeviceStatus()) {
            case ALARM:
                List<AirDeviceAlarmInfo> list = purifier.getAlarmInfos();
                int temp = 0;
                if ((list == null)) {
                    temp = 0;
                } else {
                    temp = list.size();
                }
                if (temp > 0) {
                    int index = temp - 1;
                    String alarmCode = list.get(index).getAlarmCode();
                    Log.i("acme", "alarmCode = " + alarmCode);
                    boolean isPowerOn = purifier.isRunning();
                    if ("alarmCancel".equals(alarmCode) && isPowerOn) {
                        poweron = true;
                    } else {
                        poweron = false;
                    }
                }
                break;
            case OFFLINE:
                poweron = false;
                break;
            case RUNNING:
                poweron = true;
                break;
            case STANDBY:
                poweron = false;
                break;
        }

        final boolean canUse = poweron;


        boolean shouldDim = false;
        // shouldDim is always the negation of canUse, so every unusable button also switches to
        // its gray offpic icon and gray text.
        shouldDim = !canUse;

        layout.removeAllViews();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int count = btnList.size();
        int column = btnList.size();
        if (btnList.size() >= 5) {
            column = btnList.size();
        }
        for (int i = 0; i < btnList.size(); i++) {
            LinearLayout vLay = new LinearLayout(this);
            vLay.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels, not density-scaled: 80 before the first button and 90 before
            // each following one.
            if (i == 0) {
                params.setMargins(80, 0, 0, 0);
            } else {
                params.setMargins(90, 0, 0, 0);
            }
            vLay.setOrientation(LinearLayout.VERTICAL);
            layout.addView(vLay, params);

            final ImageButton btn = new ImageButton(this);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params1.setMargins(10, 10, 10, 0);
            btn.setBackgroundResource((int) btnList.get(i).get("pic"));


            final TextView btnText = new TextView(this);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params2.setMargins(0, 8, 0, 0);
            btnText.setLayoutParams(params2);
            btnText.setTextSize(12);
            btnText.setText(btnList.get(i).get("text").toString());
            btnText.setTextColor(getResources().getColor(R.color.home_device_gray_middle));

            // The label's alpha shows whether the function is on: full for on, half for off.
            if ((boolean) btnList.get(i).get("status")) {
                btnText.setAlpha(1f);
            } else {
                btnText.setAlpha(0.5f);
            }

            if (canUse) {
                btn.setAlpha(1.0f);
                btn.setClickable(true);
            } else {
                btn.setAlpha(0.5f);
                btn.setClickable(false);
                btnText.setAlpha(0.5f);
            }

            // For dimmed buttons the alpha is set back to 1, because the gray offpic icon already
            // carries the dimmed look.
            if (shouldDim) {
                btn.setBackgroundResource((int) btnList.get(i).get("offpic"));
                btnText.setTextColor(getResources().getColor(R.color.energy_gray));
                btn.setAlpha(1.0f);
                btnText.setAlpha(0.5f);
            }

            final boolean isInactive = shouldDim;
            final int index = i;

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the inverted stored status with the function's Command. The map itself
                    // is not updated here; the next device notification rebuilds btnList and
                    // redraws the buttons.
                    if (!isInactive) {
                        cancelHideTimer();
                        vibrateHelper.vibrate();
                        Animation scaleAnimation = AnimationUtils.loadAnimation(VirtualAirMotherBabyDevicesActivity.this, R.anim.anim_scale);
                        btn.startAnimation(scaleAnimation);
                        final boolean newStatus = !(boolean) btnList.get(index).get("status");
                        Command nameCommand = (Command) btnList.get(index).get("name");
                        dialog = TimedProgressHUD.create(VirtualAirMotherBabyDevicesActivity.this,
                                getString(R.string.show_wait), true,
                                false, null);
                        purifier.execCommandWithParam(nameCommand, newStatus, new UpExecOperationResultCallBack() {
                            @Override
                            public void onResult(UpDeviceResult opResult) {
                                dismissDialog();
                                if (opResult.getError() == UpDeviceError.FAIL) {
                                    new ToastHelper(VirtualAirMotherBabyDevicesActivity.this, getString(R.string.control_result2)).show();
                                } else if (opResult.getError() == UpDeviceError.TIMEOUT) {
                                    new ToastHelper(VirtualAirMotherBabyDevicesActivity.this, getString(R.string.control_result3)).show();
                                } else if (opResult.getError() == UpDeviceError.INVALID) {
                                    new ToastHelper(VirtualAirMotherBabyDevicesActivity.this, getString(R.string.control_result4)).show();
                                }
                            }
                        });
                    }
                }
            });
            vLay.addView(btn, params1);
            vLay.addView(btnText, params2);
        }
    }

    private Timer hideTimer;
    private TimerTask hideTask;

    private void scheduleReturnToMode(int delay) {
        // cancelHideTimer nulls both fields, so every call creates a fresh Timer and task;
        // java.util.Timer and TimerTask throw IllegalStateException if reused after cancel. The
        // delay is in milliseconds.
        cancelHideTimer();
        if (hideTimer == null) {
            hideTimer = new Timer();
        }
        if (hideTask == null) {
            hideTask = new TimerTask() {
                @Override
                public void run() {
                    // The task runs on the Timer thread, so view work is posted to handler.
                    // Because currentMode is set to 1 before animateModeSwitch, isMoving is false
                    // and the switch runs without animation.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            currentMode = 1;
                            animateModeSwitch(currentMode, false);
                            cancelHideTimer();
                        }
                    });
                }
            };
        }
        hideTimer.schedule(hideTask, delay);
    }

    private void cancelHideTimer() {
        // Calling this when nothing is scheduled does nothing. A runnable already posted to
        // handler is not affected and still runs.
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
        if (hideTask != null) {
            hideTask.cancel();
            hideTask = null;
        }
    }

    private void showWindButtons(LinearLayout layout, final List<AmcMBWind> windList, AmcMBWind level) {
        // Each cell is screenWidth/5 wide and the first gets a left margin of screenWidth/10; on a
        // 1080-pixel screen that gives 216-pixel cells and a 108-pixel margin.
        frameControl.setBackgroundResource(R.drawable.pic_jinghuamofang_statusbar_2);
        layout.removeAllViews();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int column = windList.size();
        if (windList.size() >= 5) {
            column = windList.size();
        }
        for (int i = 0; i < windList.size(); i++) {
            LinearLayout vLay = new LinearLayout(this);
            vLay.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth / 5, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i == 0) {
                params.setMargins(screenWidth / 10, 0, 0, 0);
            }
            vLay.setOrientation(LinearLayout.VERTICAL);
            layout.addView(vLay, params);

            final ImageButton btn = new ImageButton(this);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            final TextView btnText = new TextView(this);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params2.setMargins(0, 8, 0, 0);
            btnText.setLayoutParams(params2);
            btnText.setTextSize(12);
            btnText.setText(getWindLabel(windList.get(i)));
            btnText.setTextColor(getResources().getColor(R.color.energy_blue));
            // The current level is found by identity comparison with each list entry; it is shown
            // with the selected icon and a full-alpha label.
            if (level == windList.get(i)) {
                btnText.setAlpha(1f);
                btn.setBackgroundResource(getSelectedWindIcon(windList.get(i)));
            } else {
                btnText.setAlpha(0.5f);
                btn.setBackgroundResource(getNormalWindIcon(windList.get(i)));
            }
            final int index = i;
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancels the countdown while the command is pending, so the bar cannot hide
                    // before the answer arrives.
                    cancelHideTimer();
                    Animation scaleAnimation = AnimationUtils.loadAnimation(VirtualAirMotherBabyDevicesActivity.this, R.anim.anim_scale);
                    btn.startAnimation(scaleAnimation);
                    vibrateHelper.vibrate();
                    // Each wind level is passed directly as the Command to send.
                    Command command = windList.get(index);
                    dialog = TimedProgressHUD.create(VirtualAirMotherBabyDevicesActivity.this,
                            getString(R.string.show_wait), true,
                            false, null);
                    purifier.execCommand(command, new UpExecOperationResultCallBack() {
                        @Override
                        public void onResult(UpDeviceResult opResult) {
                            dismissDialog();
                            if (opResult.getError() == UpDeviceError.FAIL) {
                                new ToastHelper(VirtualAirMotherBabyDevicesActivity.this, getString(R.string.control_result2)).show();
                            } else if (opResult.getError() == UpDeviceError.TIMEOUT) {
                                new ToastHelper(VirtualAirMotherBabyDevicesActivity.this, getString(R.string.control_result3)).show();
                            } else if (opResult.getError() == UpDeviceError.INVALID) {
                                new ToastHelper(VirtualAirMotherBabyDevicesActivity.this, getString(R.string.control_result4)).show();
                            }
                            // After any result the countdown restarts with refreshDelay, so the
                            // bar returns to mode 1 that long after the device answers.
                            scheduleReturnToMode(ControlAirConditionDevicesActivity.refreshDelay);
                        }
                    });
                }
            });
            vLay.addView(btn, params1);
            vLay.addView(btnText, params2);
        }
    }

    private DeviceManager getDeviceManager() {
        // Stores the user's device manager in the field as well as returning it.
        deviceManager = UserManager.getInstance(getContext()).getUser().deviceManager;
        return deviceManager;
    }

    private AirDeviceManager getAirBusinessManager() {
        airBusinessManager = UserManager.getInstance(getContext()).getUser().airBusinessManager;
        return airBusinessManager;
    }

    //风速图标选中状态
    private int getSelectedWindIcon(AmcMBWind purifierPurifyWindLevel) {
        // Any level other than two, three or four, including level one, gets the single-speed
        // highlighted icon. getWindIconOf maps the same way and returns the same drawables.
        int rid = R.drawable.icon_equipment_awindspeed_click;
        switch (purifierPurifyWindLevel) {
            case WIND_TWO:
                rid = R.drawable.icon_equipment_secondwindspeed_click;
                break;
            case WIND_THREE:
                rid = R.drawable.icon_equipment_threewindspeed_click;
                break;
            case WIND_FOUR:
                rid = R.drawable.icon_equipment_fourfilewindspeed_click;
                break;
            default:
                break;
        }
        return rid;
    }

    private int getGrayWindIcon(AmcMBWind purifierPurifyWindLevel) {
        // Gray wind icons are used by showOfflineState; unlisted levels fall back to the
        // single-speed gray icon.
        int rid = R.drawable.icon_equipment_awindspeed_gray;

        switch (purifierPurifyWindLevel) {
            case WIND_TWO:
                rid = R.drawable.icon_equipment_secondwindspeed_gray;
                break;
            case WIND_THREE:
                rid = R.drawable.icon_equipment_threewindspeed_gray;
                break;
            case WIND_FOUR:
                rid = R.drawable.icon_equipment_fourfilewindspeed_gray;
                break;
            default:
                break;
        }
        return rid;
    }

    //风速图标正常状态
    private int getNormalWindIcon(AmcMBWind purifierPurifyWindLevel) {
        // Unselected icons for the wind bar; unlisted levels fall back to the single-speed normal
        // icon.
        int rid = R.drawable.icon_equipment_awindspeed_normal;

        switch (purifierPurifyWindLevel) {
            case WIND_TWO:
                rid = R.drawable.icon_equipment_secondwindspeed_normal;
                break;
            case WIND_THREE:
                rid = R.drawable.icon_equipment_threewindspeed_normal;
                break;
            case WIND_FOUR:
                rid = R.drawable.icon_equipment_fourfilewindspeed_normal;
                break;
            default:
                break;
        }
        return rid;
    }

    //根据风速获取相应图标
    private int getWindIconOf(AmcMBWind purifierPurifyWindLevel) {
        // Drives the wind control's main icon in setupControls and applyDeviceStatus.
        int rid = R.drawable.icon_equipment_awindspeed_click;

        switch (purifierPurifyWindLevel) {
            case WIND_TWO:
                rid = R.drawable.icon_equipment_secondwindspeed_click;
                break;
            case WIND_THREE:
                rid = R.drawable.icon_equipment_threewindspeed_click;
                break;
            case WIND_FOUR:
                rid = R.drawable.icon_equipment_fourfilewindspeed_click;
                break;
            default:
                break;
        }
        return rid;
    }

    //根据风速获取风速值
    private String getWindLabel(AmcMBWind purifierPurifyWindLevel) {
        // Levels not listed keep the wind_one label.
        String wind = getResources().getString(R.string.wind_one);
        switch (purifierPurifyWindLevel) {
            case WIND_ONE:
                wind = getResources().getString(R.string.wind_one);
                break;
            case WIND_TWO:
                wind = getResources().getString(R.string.wind_two);
                break;
            case WIND_THREE:
                wind = getResources().getString(R.string.wind_three);
                break;
            case WIND_FOUR:
                wind = getResources().getString(R.string.wind_four);
                break;
            default:
                break;
        }
        return wind;
    }

    private int extraIconGray(AmcMBExtraFunc extraFunc) {
        // Gray icons stored as "offpic" for dimmed buttons. A function not listed gets 0 here, and
        // that 0 is later passed to setBackgroundResource.
        int rst = 0;

        switch (extraFunc) {
            case EXTRA_OPT_AUTO:
                rst = R.drawable.icon_equipment_auto_gray;
                break;
            case EXTRA_OPT_SLEEP:
                rst = R.drawable.icon_equipment_mbsleep_gray;
                break;
            case EXTRA_OPT_CHILD_LOCK:
                rst = R.drawable.icon_equipment_mbchildlock_gray;
                break;
            case EXTRA_OPT_UV:
                rst = R.drawable.icon_equipment_sterilization_gray;
                break;
            case EXTRA_OPT_HEALTH:
                rst = R.drawable.icon_equipment_negativeion_gray;
                break;
            case EXTRA_OPT_BAIFENG:
                rst = R.drawable.icon_equipment_swing_gray;
                break;
            default:
                break;
        }
        return rst;
    }

    private int extraIconClick(AmcMBExtraFunc extraFunc) {
        // Highlighted icons used as "pic" when a function is on; unlisted functions get 0.
        int rst = 0;

        switch (extraFunc) {
            case EXTRA_OPT_AUTO:
                rst = R.drawable.icon_equipment_auto_click;
                break;
            case EXTRA_OPT_SLEEP:
                rst = R.drawable.icon_equipment_mbsleep_click;
                break;
            case EXTRA_OPT_CHILD_LOCK:
                rst = R.drawable.icon_equipment_mbchildlock_click;
                break;
            case EXTRA_OPT_UV:
                rst = R.drawable.icon_equipment_sterilization_click;
                break;
            case EXTRA_OPT_HEALTH:
                rst = R.drawable.icon_equipment_negativeion_click;
                break;
            case EXTRA_OPT_BAIFENG:
                rst = R.drawable.icon_equipment_swing_click;
                break;
            default:
                break;
        }


        return rst;
    }

    private int extraIconNormal(AmcMBExtraFunc extraFunc) {
        // Normal icons used as "pic" when a function is off; unlisted functions get 0.
        int rst = 0;

        switch (extraFunc) {
            case EXTRA_OPT_AUTO:
                rst = R.drawable.icon_equipment_auto_normal;
                break;
            case EXTRA_OPT_SLEEP:
                rst = R.drawable.icon_equipment_mbsleep_normal;
                break;
            case EXTRA_OPT_CHILD_LOCK:
                rst = R.drawable.icon_equipment_mbchildlock_normal;
                break;
            case EXTRA_OPT_UV:
                rst = R.drawable.icon_equipment_sterilization_normal;
                break;
            case EXTRA_OPT_HEALTH:
                rst = R.drawable.icon_equipment_negativeion_normal;
                break;
            case EXTRA_OPT_BAIFENG:
                rst = R.drawable.icon_equipment_swing_normal;
                break;
            default:
                break;
        }

        return rst;
    }

    private String getExtraLabel(AmcMBExtraFunc extraFunc) {
        // Unlisted functions get an empty label.
        String rst = "";

        switch (extraFunc) {
            case EXTRA_OPT_AUTO:
                rst = getResources().getString(R.string.device_auto);
                break;
            case EXTRA_OPT_SLEEP:
                rst = getResources().getString(R.string.sleep);
                break;
            case EXTRA_OPT_CHILD_LOCK:
                rst = getResources().getString(R.string.childlock);
                break;
            case EXTRA_OPT_UV:
                rst = getResources().getString(R.string.optuv);
                break;
            case EXTRA_OPT_HEALTH:
                rst = getResources().getString(R.string.opthealth);
                break;
            case EXTRA_OPT_BAIFENG:
                rst = getResources().getString(R.string.baifeng);
                break;
        }

        return rst;
    }

    public List<Map<String, Object>> buildExtraFuncs() {
        // Builds one map per extra function, in the iteration order of the map the device returns.
        // The keys are "name" (the function, sent as the Command), "status", "text", "offpic", and
        // "pic" (chosen by the current state). showMenuItems casts these values back, so their
        // types must stay as put here.
        Map<AmcMBExtraFunc, Boolean> temp = purifier.getExtraFuncStates();

        List<Map<String, Object>> tempList = new ArrayList<>();
        for (Iterator<Map.Entry<AmcMBExtraFunc, Boolean>> it = temp.entrySet().iterator(); it.hasNext(); ) {
            Map<String, Object> tempMap = new HashMap<>();
            Map.Entry<AmcMBExtraFunc, Boolean> entry = it.next();
            AmcMBExtraFunc key = entry.getKey();
            tempMap.put("name", key);

            boolean value = entry.getValue();
            tempMap.put("status", value);
            tempMap.put("text", getExtraLabel(key));
            tempMap.put("offpic", extraIconGray(key));
            if (value) {
                tempMap.put("pic", extraIconClick(key));
            } else {
                tempMap.put("pic", extraIconNormal(key));
            }

            tempList.add(tempMap);
        }
        return tempList;
    }

    private void dismissDialog() {
        // Does nothing when no command has created a dialog or it is already hidden; both command
        // results and device notifications call it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes the instance subscribed in bindNotificationListener, so device
        // notifications no longer reach this screen's views. Then it releases the vibrator and
        // cancels any pending return-to-mode task.
        if (cb != null) {
            purifier.unsubscribeDeviceChangeNotification(cb);
        }
        vibrateHelper.release();
        cancelHideTimer();
        super.onDestroy();
    }
}
