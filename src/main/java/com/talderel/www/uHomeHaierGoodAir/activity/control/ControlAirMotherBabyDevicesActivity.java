/*
 * Drives the control screen for one AmcMBDevice air purifier, chosen by the "MAC" intent extra:
 * room readings, three hourly line charts, run statistics and a bottom bar of extra-function or
 * wind-speed buttons. onCreate builds the static views, then, only for a logged-in user, binds the
 * device, subscribes to its change notifications and starts the chart and statistics requests.
 * Each device change reruns loadDeviceInfo, refreshStatusViews, initActionBar and switchMode, so
 * the screen follows what the device reports rather than what was tapped. currentMode is shared by
 * the click handlers, the state code and a Timer-driven auto-return that puts the bar back to mode
 * 1. Commands show a wait dialog that the result callback or the next change notification
 * dismisses.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.control;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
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
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.WeatherPointRecord;
import com.talderel.www.uHomeHaierGoodAir.activity.WebActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.control.energyconsumption.EnergyConsumptionActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.control.timeopenclose.TimeOpenCloseActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.deviceinfoset.ControlDevicesInformationActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.DeviceFragment;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.ACHourData;
import com.talderel.www.uHomeHaierGoodAir.bean.AirConditionDetail;
import com.talderel.www.uHomeHaierGoodAir.bean.ChartPoint;
import com.talderel.www.uHomeHaierGoodAir.bean.result.ACDetailDataResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.DevicerRunning;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDeviceAlarmInfo;
import com.talderel.www.uHomeHaierGoodAir.core.device.Command;
import com.talderel.www.uHomeHaierGoodAir.core.device.amcmb.AmcMBDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.amcmb.AmcMBExtraFunc;
import com.talderel.www.uHomeHaierGoodAir.core.device.amcmb.AmcMBWind;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceGroup;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceItem;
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
import com.talderel.www.uHomeHaierGoodAir.utils.NetworkUtils;
import com.talderel.www.uHomeHaierGoodAir.utils.VibrateHelper;
import com.talderel.www.uHomeHaierGoodAir.widget.DialogFactory;
import com.talderel.www.uHomeHaierGoodAir.widget.LineView;
import com.talderel.www.uHomeHaierGoodAir.widget.MyGridView;
import com.talderel.www.uHomeHaierGoodAir.widget.TimedProgressHUD;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastHelper;
import com.talderel.www.uHomeHaierGoodAir.widget.adapter.FunctionGridAdapter;
import com.talderel.www.uHomeHaierGoodAir.widget.adapter.HighControlGridAdapter;
import com.talderel.www.uHomeHaierGoodAir.widget.chart.MyBarChart;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Timer;
import java.util.TimerTask;

public class ControlAirMotherBabyDevicesActivity extends BaseActivity implements View.OnClickListener, DeviceChangeModelAnimation.ChangeMode {

    private static final String TAG = "ControlAirMotherBabyDevicesActivity";

    private String productType;

    private String productModel;

    private String productSeries;

    private String productCode;

    /**
     * Filled by the detail-data request; only its first entry's hour rows reach the charts.
     */
    private List<AirConditionDetail> airDetails;

    private String userId;

    /**
     * Hour rows of the first detail entry; fillChartPoints turns each row into up to six chart
     * points, one per series.
     */
    private List<ACHourData> hourDatas;

    /**
     * 温度
     */
    private String temperatureText;

    /**
     * 湿度
     */
    private String humidityText;

    /**
     * voc
     */
    private String vocText;

    /**
     * 二氧化碳
     */
    private String co2Text;


    /**
     * 底部滚动条
     */
    private LinearLayout modeBar;

    /**
     * 第一个图标
     */
    private RelativeLayout controlOneLayout;

    /**
     * 第三个图标
     */
    private RelativeLayout controlThreeLayout;

    /**
     * 第一个图标的图片
     */
    private ImageView controlOneIcon;

    /**
     * 第一个图标的文字
     */
    private TextView controlOneText;

    /**
     * third图标
     */
    private ImageView controlThreeIcon;


    /**
     * third字
     */
    private TextView controlThreeText;


    /**
     * 控制界面
     */
    private RelativeLayout controlFrame;

    /**
     * 房间状态bar
     */
    private RelativeLayout roomStateBar;

    /**
     * 设备控制栏
     */
    private RelativeLayout deviceControlBar;

    /**
     * 房间状态text
     */
    private TextView roomStateText;

    /**
     * 底部框
     */
    private ImageView deviceControlFrame;

    /**
     * 温度图标
     */
    private ImageView heatIcon;

    /**
     * 温度值
     */
    private TextView heatText;

    /**
     * 湿度图标
     */
    private ImageView humidityIcon;

    /**
     * 湿度值
     */
    private TextView humidityValueText;

    /**
     * PM值
     */
    private TextView pmText;

    /**
     * PM图标
     */
    private ImageView pmIcon;

    /**
     * 室内pm值
     */
    private TextView tvRoomPm;

    /**
     * 室内Pm状态
     */
    private TextView tvRoomPmStatus;

    /**
     * VOC图标
     */
    private ImageView vocIcon;

    /**
     * VOC值
     */
    private TextView vocValueText;

    /**
     * 二氧化碳
     */
    private TextView co2Value;

    /**
     * Handles taps on the power tile, the wind tile and the chart. Neither tile changes the screen
     * directly: the power tile sends a command and waits for the device change callback to redraw,
     * and the wind tile only switches the bottom bar to wind buttons.
     */
    @Override
    public void onClick(View view) {

        if (view == controlOneLayout) {
            if (amcMBDevice == null)
                return;
            // isChildLockOn reads functionList index 2 and pops a dialog when the lock is on, so
            // power cannot be toggled while locked; functionList must already be built by
            // loadDeviceInfo.
            if (isChildLockOn())
                return;

            touchFeedback.vibrate();

            // Asks for the opposite of the current running state; the tiles are redrawn later,
            // when the device reports the change through deviceChangeCallback.
            if (amcMBDevice.isRunning()) {
                sendPowerCommand(false);
            } else {
                sendPowerCommand(true);
            }
        }

        if (view == controlThreeLayout) {
            // Already on the wind buttons, so a second tap neither restarts the countdown nor
            // replays the animation.
            if (currentMode == 3)
                return;

            // In standby updateDeviceState leaves this tile clickable after setDeviceOff only so
            // that this toast can ask the user to switch the device on.
            if(amcMBDevice.getDeviceStatus()==UpDeviceStatusEnu.STANDBY){
                Toast.makeText(getContext(), getString(R.string.open_device), Toast.LENGTH_SHORT).show();
                return;
            }
            // Starts the countdown that returns the bar to mode 1 unless a wind tap or a scroll
            // cancels it; the delay value lives in ControlAirConditionDevicesActivity.
            scheduleAutoReturn(ControlAirConditionDevicesActivity.controlDelay);
            // playModeAnimation still sees the old currentMode here, which it uses to pick the
            // direction, so currentMode is set only after the call.
            playModeAnimation(3, true);
            currentMode = 3;

        }

        // The chart opens the energy consumption page for this device, passing its MAC as "mMAC".
        if(view == barChart){
            Intent eConsumptionIntent = new Intent(this, EnergyConsumptionActivity.class);
            eConsumptionIntent.putExtra("mMAC", deviceMac);
            startActivity(eConsumptionIntent);
        }

    }


    /**
     * 图标图片
     */
    private int[] roomIcons = {
            R.drawable.con_room_kt,
            R.drawable.con_room_ws,
            R.drawable.con_room_cw,
            R.drawable.con_room_sf,
            R.drawable.con_room_ct,
            R.drawable.con_room_custom

    };

    /**
     * 底部遮罩背景
     */
    private int[] windMaskColors = {
            R.drawable.con_menu_bg_mask_blue,
            R.drawable.con_menu_bg_mask_gray,
            R.drawable.con_menu_bg_mask_green,
            R.drawable.con_menu_bg_mask_orange,
            R.drawable.con_menu_bg_mask_purple
    };

    /**
     * Bottom bar mode: 1 shows extra-function buttons, 3 shows wind-speed buttons. onClick sets 3;
     * setDeviceOff and the auto-return task set it back to 1; switchMode and changeModeType build
     * the buttons that match it.
     */
    private int currentMode = 1;

    /**
     * 产品设备列表
     */
    private List<UpDevice> deviceList = new ArrayList<UpDevice>();

    /**
     * 净化器设备
     */
    private AmcMBDevice amcMBDevice = null;

    /**
     * 曲线图加载动画
     */
    private GifView deviceGifView;
    private GifView deviceGifView2;
    private GifView deviceGifView3;


    /**
     * 模式自动返回定时器
     */
    private Timer autoReturnTimer;

    /**
     * 产品服务网格
     */
    private MyGridView productServiceGrid;

    /**
     * 产品服务布局
     */
    private LinearLayout productServiceLayout;

    /**
     * 高级控制网格布局
     */
    private MyGridView highControlBtnGrid;

    /**
     * 房间场景背景
     */
    private int[] sceneBackgrounds = {
            R.drawable.pic_equipment_scenephotos_experienceroom,
            R.drawable.pic_equipment_scenephotos_bedroom,
            R.drawable.pic_equipment_scenephotos_secondlie,
            R.drawable.pic_equipment_scenephotos_study,
            R.drawable.pic_equipment_scenephotos_restaurant,
            R.drawable.pic_equipment_scenephotos_sittingroom
    };

    /**
     * 房间菜单背景
     */
    private int[] menuBackgrounds = {
            R.drawable.con_menu_bg_livingroom,
            R.drawable.con_menu_bg_bedroom,
            R.drawable.con_menu_bg_secondbedroom,
            R.drawable.con_menu_bg_bookroom,
            R.drawable.con_menu_bg_eatroom,
            R.drawable.con_menu_bg_usersetting
    };

    /**
     * 产品服务适配器
     */
    private FunctionGridAdapter serviceAdapter;

    /**
     * 定时功能适配器
     */
    private HighControlGridAdapter timerAdapter;
    /**
     *震动
     */
    VibrateHelper touchFeedback;

    /**
     * Set by cityReceiver from the "cityName" extra; once it or newCity is non-empty,
     * updateRoomInfo stops writing the room title and leaves it to the receiver.
     */
    private String cityName = "";

    /**
     * 统计布局
     */
    private LinearLayout statsLayout;

    /**
     * 柱状图
     */
    private MyBarChart barChart;

    /**
     * 工作时间
     */
    private TextView workingHoursText;

    /**
     * 工作天数
     */
    private TextView workingDaysText;

    /**
     * 净化空气
     */
    private TextView cleanAirCountText;

    /**
     * 净化房间
     */
    private TextView cleanAirRoomText;

    /**
     * 底部功能布局
     */
    private LinearLayout functionLayout;

    /**
     * 控制不可见布局
     */
    private LinearLayout controlInvisibleLayout;

    /**
     * 不可见理由文本
     */
    private TextView controlInvisibleReasonText;

    /**
     * 等待对话框
     */
    private TimedProgressHUD waitDialog;

    /**
     * 设备状态变化回调
     */
    private UpDeviceChangeNotificationCallBack deviceChangeCallback;

    /**
     * 功能列表
     */
    private List<Map<String, Object>> functionList = null;

    /**
     * 网络状态
     */
    private String wifiType;

    /**
     * 滚动条
     */
    private MyHorizontalScrollView funcListScroll;

    /**
     * 设备业务管理器
     */
    private AirDeviceManager airBusinessManager;

    /**
     * 设备管理器
     */
    private DeviceManager deviceManager;

    // 设备MAC
    private String deviceMac;

    // 房间分类ID
    private String deviceId;

    // 设备名称
    private String deviceName;

    // PM25值
    private int pmValue;

    // 房间名
    private String roomName;

    private ActionBar actionBar;

    /**
     * Hourly series for the humidity and PM2.5 charts; fillChartPoints appends to these lists and
     * never clears them, and drawCharts hands the same lists to the LineViews.
     */
    private List<ChartPoint> outdoorHumidityPoints = new ArrayList<ChartPoint>();
    private List<ChartPoint> indoorHumidityPoints = new ArrayList<ChartPoint>();
    private List<ChartPoint> outdoorPmPoints = new ArrayList<ChartPoint>();
    private List<ChartPoint> indoorPmPoints = new ArrayList<ChartPoint>();

    List<AirDeviceAlarmInfo> alarmInfoList = new ArrayList<AirDeviceAlarmInfo>();

    private ImageView co2Icon;

    /**
     * Chart containers and their line views. drawCharts replaces the views on each call, and
     * showChartNoData calls methods on the three LineViews, which exist from the first drawCharts
     * in onCreate onward.
     */
    private LinearLayout linearChart1;
    private LineView lineViewTemp;
    private LinearLayout linearChart3;
    private LineView lineViewHumidity;
    private LinearLayout linearChart2;
    private LineView lineViewPm;

    /**
     * Set by cityReceiver from the "new_city" extra; only its emptiness is read, in
     * updateRoomInfo.
     */
    private String newCity;
    // 曲线图的loading
    private RelativeLayout loadingLayout1;
    private RelativeLayout loadingLayout2;
    private RelativeLayout loadingLayout3;

    private float sensorValue;

    private int lastMode;


    /**
     * Items of the high-control grid; initTimerGrid puts a single timer entry in it.
     */
    List<DeviceStatus> timerItems;


    /**
     * MACs sent to the detail-data request; bindDevice adds the bound device's MAC before the
     * request.
     */
    private List<String> deviceMacs = new ArrayList<String>();


    /**
     * 空气中室外温度线条数据
     */
    private List<ChartPoint> outdoorTempPoints = new ArrayList<ChartPoint>();

    /**
     * 空气中室内温度线条数据
     */
    private List<ChartPoint> indoorTempPoints = new ArrayList<ChartPoint>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_devices_mb_air_purifier);

        // Views, stats placeholders and both grids are set up before the login check, so they
        // exist even when no device gets bound.
        initViews();
        initStatsText();
        initTimerGrid();
        initServiceGrid(false);
        // When the user is not logged in, amcMBDevice stays null and the receiver is not
        // registered, so onResume and onDestroy skip both.
        if (((AirDeviceApplication) getApplication()).isLoggedIn()) {
            // These manager fields also steer onDestroy: a non-null deviceManager there means this
            // branch ran and the receiver must be unregistered.
            deviceManager = getDeviceManager();
            airBusinessManager = getAirBusinessManager();
            deviceList = deviceManager.getAllDevices();
            System.out.println("&&&&&&&&&&& mDeviceList.size  " + deviceList.size());
            // The location-change broadcast updates the room title through cityReceiver; it is
            // registered only on this branch.
            IntentFilter cityFilter = new IntentFilter();
            cityFilter.addAction("com.haieruhom.ACTION.change_location");
            registerReceiver(cityReceiver, cityFilter);

            deviceMac = getIntent().getStringExtra("MAC");
            wifiType = getIntent().getStringExtra("wifiType");
            // A MAC the manager does not know ends the screen without binding anything.
            UpDevice device = deviceManager.findDeviceByMac(deviceMac);
            if (device != null) {

                // Drawing the empty charts first creates the LineView fields that
                // requestDetailData's callbacks, started inside bindDevice, later redraw or mark
                // with a no-data hint.
                drawCharts();
                bindDevice(device, deviceMac);
                // bindDevice finishes the activity and leaves amcMBDevice null when the device is
                // not an AmcMBDevice, so the setup below is skipped.
                if (amcMBDevice == null)
                    return;
                amcMBDevice.queryDeviceAttributes();
                // loadDeviceInfo must come before refreshStatusViews and switchMode: it fills the
                // reading fields that updateRoomInfo shows and functionList, which
                // updateDeviceState, buildModeButtons and the lock checks index into.
                loadDeviceInfo();
                refreshStatusViews();
                requestRunningInfo();
                switchMode(currentMode);
            } else {
                finish();
            }
        }
    }

    /**
     * Skips the room info when onCreate has not bound a device.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The custom action bar is rebuilt on every resume; without a bound device its title stays
        // blank.
        initActionBar();
        if (amcMBDevice == null)
            return;
        // The room name comes from the device's class info; updateRoomInfo also redraws the
        // backgrounds, readings and PM status with it.
        String roomNameShow = amcMBDevice.getClassInfo().getName();
        updateRoomInfo(roomNameShow);

    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Registers this activity as the ChangeMode implementation held by the shared
        // DeviceChangeModelAnimation instance, whose changeModeType rebuilds the bottom bar.
        DeviceChangeModelAnimation.getInstance().setChangeMode(this);
        touchFeedback = new VibrateHelper(this);

        highControlBtnGrid = (MyGridView) findViewById(R.id.frame_high_control_btn_grid);
        controlInvisibleLayout = (LinearLayout) findViewById(R.id.frame_control_invisible);
        controlInvisibleReasonText = (TextView) findViewById(R.id.frame_control_invisible_reason_text);
        roomStateBar = (RelativeLayout) findViewById(R.id.room_state_bar);
        deviceControlBar = (RelativeLayout) findViewById(R.id.device_control_bar);
        roomStateText = (TextView) findViewById(R.id.frame_state_room_text);

        productServiceGrid = (MyGridView) findViewById(R.id.product_service_btn_grid);
        heatIcon = (ImageView) findViewById(R.id.frame_state_heat_pic);
        heatText = (TextView) findViewById(R.id.frame_state_heat_text);
        humidityIcon = (ImageView) findViewById(R.id.frame_state_humidity_pic);
        humidityValueText = (TextView) findViewById(R.id.frame_state_humidity_text);
        pmText = (TextView) findViewById(R.id.frame_state_pm_text);
        pmIcon = (ImageView) findViewById(R.id.frame_state_pm_pic);
        vocIcon = (ImageView) findViewById(R.id.frame_state_voc_pic);
         vocValueText= (TextView) findViewById(R.id.frame_state_jq_text);
        co2Value = (TextView) findViewById(R.id.frame_state_co2_text);
        co2Icon = (ImageView) findViewById(R.id.frame_state_co2_pic);
        pmIcon = (ImageView) findViewById(R.id.frame_state_pm_pic);
        controlOneLayout = (RelativeLayout) findViewById(R.id.rl_frame_control1);
        controlThreeLayout = (RelativeLayout) findViewById(R.id.rl_frame_control3);
        controlOneIcon = (ImageView) findViewById(R.id.frame_control1);
        tvRoomPm = (TextView) findViewById(R.id.tv_room_pm);
        tvRoomPmStatus = (TextView) findViewById(R.id.tv_room_pm_status);
        controlFrame = (RelativeLayout) findViewById(R.id.frame_control);

        controlThreeIcon = (ImageView) findViewById(R.id.frame_control3);
        controlThreeText = (TextView) findViewById(R.id.frame_control3_text);
        controlOneText = (TextView) findViewById(R.id.frame_control1_text);

        modeBar = (LinearLayout) findViewById(R.id.frame_control_mode_bar);
        deviceGifView = (GifView) findViewById(R.id.device_gif);
        deviceGifView2 = (GifView) findViewById(R.id.device_gif2);
        deviceGifView3 = (GifView) findViewById(R.id.device_gif3);
        // All three chart loading areas play the same GIF until fillChartPoints or showChartNoData
        // hides them.
        deviceGifView.setGifResId(R.drawable.three_point);
        deviceGifView2.setGifResId(R.drawable.three_point);
        deviceGifView3.setGifResId(R.drawable.three_point);
        loadingLayout1 = (RelativeLayout) findViewById(R.id.rl_loading1);
        loadingLayout2 = (RelativeLayout) findViewById(R.id.rl_loading2);
        loadingLayout3 = (RelativeLayout) findViewById(R.id.rl_loading3);

        deviceControlFrame = (ImageView) findViewById(R.id.device_control_frame);
        functionLayout = (LinearLayout) findViewById(R.id.horizontal_lay8);
        linearChart1 = (LinearLayout) findViewById(R.id.linear_chart1);
        workingHoursText = (TextView) findViewById(R.id.tv_working_time_hours);
        workingDaysText = (TextView) findViewById(R.id.tv_working_time_day);
        cleanAirCountText = (TextView) findViewById(R.id.tv_clean_air_count);
        cleanAirRoomText = (TextView) findViewById(R.id.tv_clean_air_room_count);
        productServiceLayout = (LinearLayout) findViewById(R.id.product_service_layout);
        funcListScroll = (MyHorizontalScrollView) findViewById(R.id.hs_func_list);
        // 滚动停止时在风速模式下重新计时，滚动中取消自动返回
        funcListScroll
                .setOnScrollStateChangedListener(new MyHorizontalScrollView.ScrollViewListener() {
                    @Override
                    public void onScrollChanged(
                            MyHorizontalScrollView.ScrollType scrollType) {
                        // Only mode 3 has a countdown to restart; in mode 1 an idle scroll does
                        // nothing.
                        if (scrollType == MyHorizontalScrollView.ScrollType.IDLE) {
                            if (currentMode == 3)
                                scheduleAutoReturn(ControlAirConditionDevicesActivity.controlDelay);
                        } else {
                            cancelAutoReturn();
                        }
                    }
                });

    }

    /**
     * 初始化运行统计文本
     */
    private void initStatsText() {
        // The "--" placeholders go into the same format strings that requestRunningInfo fills
        // later; the hour and air volume values sit inside a font tag so Html.fromHtml colours
        // them.
        workingHoursText.setText(Html.fromHtml(String.format(
                getString(R.string.room_working_time_hours),
                "<font color=\"#282828\">" + "--小时" + "</font>")));
        workingDaysText.setText(String.format(
                getString(R.string.room_working_time_day),
                "--"));
        cleanAirCountText.setText(Html.fromHtml(String.format(
                getString(R.string.room_clean_air_count),
                "<font color=\"#282828\">--m³</font>")));
        cleanAirRoomText.setText(String.format(
                getString(R.string.room_clean_air_room_count),
                "--"));
    }

    /**
     * 初始化定时功能
     */
    private void initTimerGrid() {
        // The grid holds one timer item, and the click handler below switches on the title
        // resource, so any added item needs a matching case.
        timerItems = new ArrayList<DeviceStatus>();
        timerItems.add(new DeviceStatus(R.string.ac_control_timer,
                R.drawable.icon_advancedfeatures_timing, false));
        timerAdapter = new HighControlGridAdapter(getContext(), timerItems);
        highControlBtnGrid.setAdapter(timerAdapter);
        highControlBtnGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DeviceStatus item = (DeviceStatus) ((HighControlGridAdapter) parent
                        .getAdapter()).getItem(position);

                switch (item.getTitleResId()) {
                    case R.string.ac_control_timer:
                        if (isNetworkConnected()) {
                            // Timer setup opens only when the phone has a network and the device
                            // is READY or CONNECTED; OFFLINE and UNCONNECT show a toast, and any
                            // other net status does nothing.
                            switch (amcMBDevice.getNetStatus()) {
                                case OFFLINE:
                                case UNCONNECT:
                                    showToast(R.string.air_device_not_online_can_not_set_time);
                                    break;
                                case READY:
                                case CONNECTED:
                                    Intent intent = new Intent(ControlAirMotherBabyDevicesActivity.this,
                                            TimeOpenCloseActivity.class);
                                    // The timer page gets the network type from this screen's
                                    // intent and the MAC of the cloud device.
                                    intent.putExtra("wifiType", wifiType);
                                    intent.putExtra("device_mac", amcMBDevice.getCloudDevice().getMac());
                                    startActivity(intent);
                                    break;
                            }
                        } else {
                            showToast(R.string.air_device_not_online_can_not_set_time);
                        }
                        break;
                }

            }
        });
    }

    /**
     * 是否有网络
     */
    private boolean isNetworkConnected() {
        // Only the type "NO" counts as no connection; any other string, null included, is treated
        // as connected.
        String type = NetworkUtils.getNetworkType(this);
        if ("NO".equals(type)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 绑定设备并订阅状态变化
     */
    private void bindDevice(UpDevice device, String macStr) {
        // Only an AmcMBDevice is accepted; anything else finishes the activity and returns with
        // amcMBDevice still null, which onCreate checks.
        if (device instanceof AmcMBDevice) {
            amcMBDevice = (AmcMBDevice) device;
            System.out.println("是净化魔方（新空气净化器）设备！");
        } else {
            finish();
            System.out.println("不是净化魔方（新空气净化器）设备！");
            return;
        }

        // Each change rebuilds data and views in the same order as onCreate and dismisses any wait
        // dialog still showing, so the screen always ends up matching the device.
        deviceChangeCallback = new UpDeviceChangeNotificationCallBack() {
            @Override
            public void onDeviceChange(UpDevice upDevice) {

                dismissWaitDialog();
                loadDeviceInfo();
                refreshStatusViews();
                initActionBar();
                switchMode(currentMode);
            }

            // An alarm refreshes like a change but does not call switchMode; updateDeviceState
            // still rebuilds the mode buttons when the last alarm is a cancel while running.
            @Override
            public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {
                dismissWaitDialog();
                loadDeviceInfo();
                refreshStatusViews();
                initActionBar();
            }
        };
        amcMBDevice.subscribeDeviceChangeNotification(deviceChangeCallback);

        // The field list grows by one MAC per bindDevice call; onCreate calls bindDevice once, so
        // one MAC is requested.
        deviceMacs.add(macStr);
        requestDetailData(deviceMacs);
    }

    /**
     * 加载房间环境数据
     */
    private void loadDeviceInfo() {

        // functionList is rebuilt from the device's current extra-function states on every
        // refresh, so button on/off status follows the device.
        functionList = buildExtraFuncList();
        deviceName = amcMBDevice.getCloudDevice().getName();
        deviceId = amcMBDevice.getClassInfo().getId();
        roomName = amcMBDevice.getClassInfo().getName();

        int position = -1;
        // Readings come first from the home list group that holds this MAC; the loop stops at the
        // first matching group. Example: groups [A: m1, B: m2] with deviceMac m2 give position 1,
        // whose temperature, humidity, PM2.5, VOC and CO2 are read.
        List<DeviceGroup> data = DeviceFragment.getDeviceList();
        if ((data != null) && (data.size() > 0)) {
            for (int i = 0, size = data.size(); i < size; i++) {
                List<DeviceItem> group = data.get(i).getItems();

                if ((group != null) && (group.size() > 0)) {
                    for (int j = 0, l = group.size(); j < l; j++) {
                        if (deviceMac.equals(group.get(j).getMac())) {
                            position = i;
                            break;
                        }
                    }
                }

                if (position != -1) {

                    try {
                        temperatureText = data.get(position).getTemperature();
                        humidityText = data.get(position).getHumidity();
                        // parseInt throws on a non-numeric PM2.5 string; the catch then ends the
                        // search with temperature and humidity already assigned, while pmValue,
                        // VOC and CO2 keep their earlier values.
                        pmValue = Integer.parseInt(data.get(position).getPm25Value());
                        vocText = data.get(position).getUnit();
                        // The group's unit value serves as VOC text unless it is empty or NONE, in
                        // which case the group's VOC value is used.
                        if (TextUtils.isEmpty(vocText) || "NONE".equals(vocText)) {
                            vocText = data.get(position).getVocValue();
                        }
                        co2Text = data.get(position).getCo2();
                    } catch (Exception e) {
                        break;
                    }
                    break;
                }
            }
            // Device readings are used only when temperature and humidity are both still empty;
            // these fields are never cleared, so a value from an earlier refresh counts as
            // present.
            if (TextUtils.isEmpty(temperatureText) && TextUtils.isEmpty(humidityText)) {
                loadDeviceStatus();
            }

        } else {
            // No home list data at all, so every reading comes straight from the device.
            loadDeviceStatus();
        }

    }

    /**
     * 从设备读取环境数据
     */
    private void loadDeviceStatus() {
        // 获取温度
        int temp = (int) amcMBDevice.getTemp();
        // Integer.MAX_VALUE marks a missing reading and is shown as 0. The cast truncates: 23.7
        // gives "23", and any value at or above 2^31 becomes Integer.MAX_VALUE, so it also ends as
        // 0.
        temperatureText = "" + (temp == Integer.MAX_VALUE ? 0 : temp);
        // 获取湿度
        int humidity = amcMBDevice.getHumidity();
        humidityText = "" + (humidity == Integer.MAX_VALUE ? 0 : humidity);
        // 获取pm
        int pmValue = amcMBDevice.getDustAirQuality();
        // The local pmValue shadows the field; the field gets the cleaned value, and anything
        // above 9999 is treated as missing too.
        this.pmValue = pmValue == Integer.MAX_VALUE ? 0 : pmValue;

        if (this.pmValue > 9999) {
            this.pmValue = 0;
        }
        float pm25Value = amcMBDevice.getPm25();
        sensorValue = amcMBDevice.getUnavailableTemp();
        // 2147483648.0f is Integer.MAX_VALUE converted to float, the same missing mark; missing
        // and 0 both give "0", which updateRoomInfo hides. Other values keep two decimals, e.g.
        // 12.5 gives "12.50".
        if (pm25Value == 2147483648.0f) {
            vocText = "0";
        } else if (pm25Value == 0.0f) {
            vocText = "0";
        } else {
            vocText = new DecimalFormat("0.00").format(pm25Value);
        }
    }

    /**
     * 刷新状态显示
     */
    private void refreshStatusViews() {
        // Room readings first, then tile listeners and the wind icon, then the status-driven look;
        // updateDeviceState may replace the wind icon bindWindControls just set.
        updateRoomInfo(roomName);
        AmcMBWind wind = amcMBDevice.getWind();
        bindWindControls(wind);
        updateDeviceState();
    }

    private void updateDeviceState() {
        // Sets which controls are enabled from the device status; a status with no case leaves
        // every view as it was.
        UpDeviceStatusEnu stateEnu = amcMBDevice.getDeviceStatus();
        switch (stateEnu) {
            case ALARM:
                // Only the last alarm counts: a last code of alarmCancel restores the running or
                // off look, any other code shows the first warning and blocks the power tile. An
                // empty or null alarm list changes nothing.
                List<AirDeviceAlarmInfo> alarms = amcMBDevice.getAlarmInfos();
                String alarmCode = null;
                int length = 0;
                if (alarms == null)
                    length = 0;
                else
                    length = alarms.size();
                if (length > 0) {
                    alarmCode = alarms.get(length - 1).getAlarmCode();
                    Log.i("airdevice", "alarmCode = " + alarmCode);
                    boolean isRun = amcMBDevice.isRunning();

                    if ("alarmCancel".equals(alarmCode) && isRun) {
                        controlThreeLayout.setClickable(true);
                        controlInvisibleLayout.setVisibility(View.INVISIBLE);
                        controlOneLayout.setClickable(true);
                        controlThreeIcon.setAlpha(1.0f);
                        controlThreeText.setAlpha(1.0f);
                        controlOneText.setAlpha(1.0f);
                        controlThreeIcon.setImageResource(getWindClickIcon(amcMBDevice.getWind()));
                        controlOneText.setTextColor(getResources().getColor(R.color.energy_blue));
                        controlThreeText.setTextColor(getResources().getColor(R.color.energy_blue));

                        // buildModeButtons divides by functionList's size, hence the non-empty
                        // check before each call.
                        if (functionList.size() > 0)
                            buildModeButtons(functionLayout);

                    } else if ("alarmCancel".equals(alarmCode) && !isRun) {
                        controlOneLayout.setClickable(true);
                        setDeviceOff();
                    } else {
                        controlInvisibleLayout.setVisibility(View.VISIBLE);
                        controlInvisibleReasonText.setText(R.string.control_devices_warning_text_1);
                        controlOneLayout.setClickable(false);
                        setDeviceOff();
                    }
                }
                break;
            case OFFLINE:
                // Offline shows the second warning text over the controls and makes the power tile
                // unclickable.
                controlInvisibleLayout.setVisibility(View.VISIBLE);
                controlInvisibleReasonText.setText(R.string.control_devices_warning_text_2);
                controlOneLayout.setClickable(false);
                setDeviceOff();
                break;
            case RUNNING:
                controlThreeLayout.setClickable(true);
                controlInvisibleLayout.setVisibility(View.INVISIBLE);
                controlOneLayout.setClickable(true);
                controlThreeIcon.setAlpha(1.0f);
                controlThreeText.setAlpha(1.0f);
                controlOneText.setAlpha(1.0f);
                controlThreeIcon.setImageResource(getWindClickIcon(amcMBDevice.getWind()));
                controlOneText.setTextColor(getResources().getColor(R.color.energy_blue));
                controlThreeText.setTextColor(getResources().getColor(R.color.energy_blue));
                // Only the running branch rewrites the wind label; the alarm-cancel branch above
                // keeps whatever label was set before.
                controlThreeText.setText(getWindLabel(amcMBDevice.getWind()));

                if (functionList.size() > 0)
                    buildModeButtons(functionLayout);

                break;
            case STANDBY:
                // setDeviceOff makes the wind tile unclickable, so clickability is turned back on
                // after it; onClick then shows the switch-on toast in standby.
                controlOneLayout.setClickable(true);
                setDeviceOff();
                controlThreeLayout.setClickable(true);
                break;
            default:
                break;
        }
    }

    /**
     * 设备关闭时的控件状态
     */
    private void setDeviceOff() {
        // The wind icon keeps showing the current speed, only in grey; alpha 0.5 dims the icon and
        // both tile texts.
        controlThreeIcon.setImageResource(getWindGrayIcon(amcMBDevice.getWind()));
        controlOneText.setTextColor(getResources().getColor(R.color.energy_gray));
        controlThreeText.setTextColor(getResources().getColor(R.color.energy_gray));
        controlThreeText.setText(getWindLabel(amcMBDevice.getWind()));
        controlThreeIcon.setAlpha(0.5f);
        controlThreeText.setAlpha(0.5f);
        controlOneText.setAlpha(0.5f);
        controlThreeLayout.setClickable(false);
        // Stopping the countdown and forcing mode 1 keeps wind buttons from staying up while the
        // device is off; changeModeType then rebuilds the function buttons in their off look.
        cancelAutoReturn();
        currentMode = 1;  //默认模式
        changeModeType(currentMode);
    }


    /**
     * 请求设备运行统计
     */
    private void requestRunningInfo() {
        // Fetches run statistics for deviceMac; the success callback casts its argument to
        // DevicerRunning.
        airBusinessManager.getDeviceRunning(getContext(), deviceMac, new IUiCallback() {
            @Override
            public void onSuccess(Object o) {

                DevicerRunning devicerRunning = (DevicerRunning) o;
                handleRunningResult(devicerRunning);
            }

            public void handleRunningResult(DevicerRunning result) {

                // Only ret code 00000 updates the texts; any other code keeps what was there.
                // Example: run hour "12" is inserted as a coloured "12小时" into the hours format
                // string.
                if ("00000".equals(result.getRetCode())) {
                    try {
                        LogUtil.logInfo("ControlAirMotherBabyDevicesActivity", "ControlAirMotherBabyDevicesActivity initDeviceParameter success   ");
                        String workingDay = result.getRunDay();
                        String workingHour = result.getRunHour();
                        String airAmount = result.getPurifierAirAmount();
                        String roomNum = result.getPurifierRoomNum();
                        workingHoursText.setText(Html.fromHtml(String.format(
                                getString(R.string.room_working_time_hours),
                                "<font color=\"#282828\">" + workingHour + "小时" + "</font>")));
                        workingDaysText.setText(String.format(
                                getString(R.string.room_working_time_day),
                                workingDay));
                        cleanAirCountText.setText(Html.fromHtml(String.format(
                                getString(R.string.room_clean_air_count),
                                "<font color=\"#282828\">" + airAmount + "m³</font>")));
                        cleanAirRoomText.setText(String.format(
                                getString(R.string.room_clean_air_room_count),
                                roomNum));
                    } catch (Exception ex) {
                        // The four texts are set one after another, so an exception may leave some
                        // updated and some not; it is only logged.
                        LogUtil.logInfo("ControlAirMotherBabyDevicesActivity", "ControlAirMotherBabyDevicesActivity initDeviceParameter throw exception   ");
                    }
                }

            }

            @Override
            public void onFailure(BaseException e) {
                // Failure puts back the same "--" placeholders that initStatsText wrote.
                LogUtil.logInfo("ControlAirMotherBabyDevicesActivity", "ControlAirMotherBabyDevicesActivity initDeviceParameter failed   ");
                workingHoursText.setText(Html.fromHtml(String.format(
                        getString(R.string.room_working_time_hours),
                        "<font color=\"#282828\">" + "--小时" + "</font>")));
                workingDaysText.setText(String.format(
                        getString(R.string.room_working_time_day),
                        "--"));
                cleanAirCountText.setText(Html.fromHtml(String.format(
                        getString(R.string.room_clean_air_count),
                        "<font color=\"#282828\">--m³</font>")));
                cleanAirRoomText.setText(String.format(
                        getString(R.string.room_clean_air_room_count),
                        "--"));
            }
        });
    }


    /**
     * 请求图表详细数据
     */
    private void requestDetailData(List<String> macss) {
        airBusinessManager.getAcDetailList(getContext(), macss, new IUiCallback() {
            @Override
            public void onSuccess(Object o) {
                ACDetailDataResult hours = (ACDetailDataResult) o;

                handleDetailResult(hours);

            }

            public void handleDetailResult(ACDetailDataResult result) {
                // Only the first detail entry's hour rows are charted, even if several MACs were
                // sent.
                if (result.getAirDetails() != null && result.getAirDetails().size() != 0) {
                    airDetails = result.getAirDetails();
                    if (airDetails.get(0) != null) {
                        hourDatas = airDetails.get(0).getHourDatas();
                        // Points are filled first, then drawCharts builds new LineViews over the
                        // filled lists.
                        fillChartPoints();
                        drawCharts();
                    }
                }
                // Runs after the success path too, so the loading areas are always hidden and each
                // LineView gets the no-data hint whether or not any points were found.
                showChartNoData();
            }

            @Override
            public void onFailure(BaseException e) {
                showChartNoData();
            }
        });
    }

    /**
     * 解析图表数据
     */
    private void fillChartPoints() {


        // Null or empty hour data charts nothing and leaves the loading areas for showChartNoData
        // to hide.
        if (hourDatas == null) {
            return;
        }

        if (hourDatas.size() > 0) {
            // 横坐标需要做处理  因为所要绘制的数据得有时间位置

            for (int i = 0; i < hourDatas.size(); i++) {
                try {
                    // The x position is the last two digits of the hour field: "0907" parses to
                    // 907, and 907 % 100 gives 7.
                    int position = Integer.parseInt(hourDatas.get(i).getDateH());
                    position = position % 100;
                    // Each of the six values is charted only when non-empty and free of "null";
                    // the float is truncated, so "23.8" plots as 23.
                    if (!TextUtils.isEmpty(hourDatas.get(i).getOutDoorTemp()) && !hourDatas.get(i).getOutDoorTemp().contains("null")) {
                        ChartPoint outDoorTempPoint = new ChartPoint();
                        outDoorTempPoint.setPosition(position);
                        outDoorTempPoint.setValue((int) (Float.parseFloat(hourDatas.get(i).getOutDoorTemp())));
                        outdoorTempPoints.add(outDoorTempPoint);
                    }
                    if (!TextUtils.isEmpty(hourDatas.get(i).getInDoorTemp()) && !hourDatas.get(i).getInDoorTemp().contains("null")) {
                        ChartPoint inDoorTempPoint = new ChartPoint();
                        inDoorTempPoint.setPosition(position);
                        inDoorTempPoint.setValue((int) (Float.parseFloat(hourDatas.get(i).getInDoorTemp())));
                        indoorTempPoints.add(inDoorTempPoint);
                    }
                    if (!TextUtils.isEmpty(hourDatas.get(i).getOutDoorHumidity()) && !hourDatas.get(i).getOutDoorHumidity().contains("null")) {
                        ChartPoint outDoorHumidityPoint = new ChartPoint();
                        outDoorHumidityPoint.setPosition(position);
                        outDoorHumidityPoint.setValue((int) (Float.parseFloat(hourDatas.get(i).getOutDoorHumidity())));
                        outdoorHumidityPoints.add(outDoorHumidityPoint);
                    }
                    if (!TextUtils.isEmpty(hourDatas.get(i).getInDoorHumidity()) && !hourDatas.get(i).getInDoorHumidity().contains("null")) {
                        ChartPoint inDoorHumidityPoint = new ChartPoint();
                        inDoorHumidityPoint.setPosition(position);
                        inDoorHumidityPoint.setValue((int) (Float.parseFloat(hourDatas.get(i).getInDoorHumidity())));
                        indoorHumidityPoints.add(inDoorHumidityPoint);
                    }
                    if (!TextUtils.isEmpty(hourDatas.get(i).getOutDoorPm25()) && !hourDatas.get(i).getOutDoorPm25().contains("null")) {
                        ChartPoint outDoorPmPoint = new ChartPoint();
                        outDoorPmPoint.setPosition(position);
                        outDoorPmPoint.setValue((int) (Float.parseFloat(hourDatas.get(i).getOutDoorPm25())));
                        outdoorPmPoints.add(outDoorPmPoint);
                    }
                    if (!TextUtils.isEmpty(hourDatas.get(i).getInDoorPm25()) && !hourDatas.get(i).getInDoorPm25().contains("null")) {
                        ChartPoint inDoorPmPoint = new ChartPoint();
                        inDoorPmPoint.setPosition(position);
                        inDoorPmPoint.setValue((int) (Float.parseFloat(hourDatas.get(i).getInDoorPm25())));
                        indoorPmPoints.add(inDoorPmPoint);
                    }
                } catch (Exception e) {
                    // A bad number drops the rest of that row, keeps points already added from it,
                    // and goes on with the next row.
                    LogUtil.logErrorMessage("VirtualAirMagicCubeActivity", "温度,湿度,PM25数值异常");
                }

            }
            // When outdoor has more points than indoor, a live device reading is appended to
            // indoor at position outdoorLength - 1. Example: 24 outdoor and 23 indoor temperatures
            // add the current device temperature at position 23, unless the device is offline or
            // reports Integer.MAX_VALUE.
            if (indoorTempPoints != null && indoorTempPoints.size() > 0 && amcMBDevice != null) {
                int indoorTempLength = indoorTempPoints.size();
                if (outdoorTempPoints != null && outdoorTempPoints.size() > 0) {
                    int outdoorTempLength = outdoorTempPoints.size();
                    // Returning here when indoor is not shorter also skips the humidity and PM
                    // blocks and the hiding below; showChartNoData hides the loading areas
                    // afterwards.
                    if (outdoorTempLength <= indoorTempLength) {
                        return;
                    }
                    ChartPoint lastTempPoint = new ChartPoint();
                    lastTempPoint.setPosition(outdoorTempLength - 1);
                    lastTempPoint.setValue((int) amcMBDevice.getTemp());
                    if (amcMBDevice.getDeviceStatus() != UpDeviceStatusEnu.OFFLINE && amcMBDevice.getTemp() != Integer.MAX_VALUE)
                        indoorTempPoints.add(lastTempPoint);
                }
            }

            // Same live-point rule for humidity, with the device's humidity reading.
            if (indoorHumidityPoints != null && indoorHumidityPoints.size() > 0 && amcMBDevice != null) {
                int indoorHumidityLength = indoorHumidityPoints.size();
                if (outdoorHumidityPoints != null && outdoorHumidityPoints.size() > 0) {
                    int outdoorHumidityLength = outdoorHumidityPoints.size();
                    if (outdoorHumidityLength <= indoorHumidityLength) {
                        return;
                    }
                    ChartPoint lastHumidityPoint = new ChartPoint();
                    lastHumidityPoint.setPosition(outdoorHumidityLength - 1);
                    lastHumidityPoint.setValue(amcMBDevice.getHumidity());
                    if (amcMBDevice.getDeviceStatus() != UpDeviceStatusEnu.OFFLINE && amcMBDevice.getHumidity() != Integer.MAX_VALUE)
                        indoorHumidityPoints.add(lastHumidityPoint);
                }
            }

            // Same rule for PM2.5, using the device's dust air quality reading as the live value.
            if (indoorPmPoints != null && indoorPmPoints.size() > 0 && amcMBDevice != null) {
                int indoorPmLength = indoorPmPoints.size();
                if (outdoorPmPoints != null && outdoorPmPoints.size() > 0) {
                    int outdoorPmLength = outdoorPmPoints.size();
                    if (outdoorPmLength <= indoorPmLength) {
                        return;
                    }
                    ChartPoint lastPmPoint = new ChartPoint();
                    lastPmPoint.setPosition(outdoorPmLength - 1);
                    lastPmPoint.setValue(amcMBDevice.getDustAirQuality());
                    if (amcMBDevice.getDeviceStatus() != UpDeviceStatusEnu.OFFLINE && amcMBDevice.getDustAirQuality() != Integer.MAX_VALUE)
                        indoorPmPoints.add(lastPmPoint);
                }
            }
            // Reached only when none of the three length checks returned early.
            loadingLayout1.setVisibility(View.GONE);
            loadingLayout2.setVisibility(View.GONE);
            loadingLayout3.setVisibility(View.GONE);


        }
    }

    /**
     * Each call builds three new LineViews over the shared point lists and swaps them into their
     * containers: temperature in chart 1, PM2.5 in chart 2, humidity in chart 3.
     */
    private void drawCharts() {
        linearChart1 = (LinearLayout) findViewById(R.id.linear_chart1);
        lineViewTemp = new LineView(getContext());
        lineViewTemp.setLineData(outdoorTempPoints, indoorTempPoints);
        lineViewTemp.setUnitY(getString(R.string.chart_unit_temp));
        lineViewTemp.setLegent(getString(R.string.chart_temp_out), getString(R.string.chart_temp_in));
        lineViewTemp.setPointImg(R.drawable.con_point_yellow, R.drawable.con_point_blue);
        linearChart1.removeAllViews();
        linearChart1.addView(lineViewTemp);

        linearChart3 = (LinearLayout) findViewById(R.id.linear_chart3);
        lineViewHumidity = new LineView(getContext());
        lineViewHumidity.setLineData(outdoorHumidityPoints, indoorHumidityPoints);
        lineViewHumidity.setUnitY(getString(R.string.chart_unit_humd));
        lineViewHumidity.setLegent(getString(R.string.chart_temp_out), getString(R.string.chart_temp_in));
        lineViewHumidity.setPointImg(R.drawable.con_point_yellow, R.drawable.con_point_blue);
        linearChart3.removeAllViews();
        linearChart3.addView(lineViewHumidity);

        linearChart2 = (LinearLayout) findViewById(R.id.linear_chart2);
        lineViewPm = new LineView(getContext());
        lineViewPm.setLineData(outdoorPmPoints, indoorPmPoints);
        lineViewPm.setUnitY(getString(R.string.chart_unit_pm25));
        lineViewPm.setLegent(getString(R.string.chart_temp_out), getString(R.string.chart_temp_in));
        lineViewPm.setPointImg(R.drawable.con_point_yellow, R.drawable.con_point_blue);
        linearChart2.removeAllViews();
        linearChart2.addView(lineViewPm);
    }

    //显示图表提示
    private void showChartNoData() {
        // Also hides the loading areas, so it ends the loading state on success and failure alike.
        loadingLayout1.setVisibility(View.GONE);
        loadingLayout2.setVisibility(View.GONE);
        loadingLayout3.setVisibility(View.GONE);
        lineViewTemp.setNoDataHint(getString(R.string.chart_temp_nodata));
        lineViewHumidity.setNoDataHint(getString(R.string.chart_temp_nodata));
        lineViewPm.setNoDataHint(getString(R.string.chart_temp_nodata));

    }

    /**
     * Turns the device's extra-function state map into one entry per function with keys name,
     * status, text, offpic and pic, where pic is the click icon when on and the normal icon when
     * off. List order follows the map's iteration order, and isSleepOn and isChildLockOn read
     * indexes 1 and 2, so the map must yield sleep and child lock there.
     */
    public List<Map<String, Object>> buildExtraFuncList() {
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        Map<String, Object> map = null;
        Iterator<Entry<AmcMBExtraFunc, Boolean>> it = amcMBDevice
                .getExtraFuncStates().entrySet().iterator();
        while (it.hasNext()) {
            map = new HashMap<>();
            Map.Entry<AmcMBExtraFunc, Boolean> entry = it
                    .next();
            AmcMBExtraFunc extraFunc = entry.getKey();
            map.put("name", extraFunc);
            map.put("status", entry.getValue());
            map.put("text", getExtraLabel(extraFunc));
            map.put("offpic", getExtraGrayIcon(extraFunc));
            if (entry.getValue()) {
                map.put("pic", getExtraClickIcon(extraFunc));
            } else {
                map.put("pic", getExtraNormalIcon(extraFunc));
            }
            data.add(map);
        }

        return data;
    }

    /**
     * The wind icon and label helpers map WIND_ONE to WIND_FOUR and fall back to the first speed's
     * resource for any other value; the click and selected icons are the same drawables.
     */
    private int getWindClickIcon(AmcMBWind wind) {
        int icon = R.drawable.icon_equipment_awindspeed_click;
        switch (wind) {
            case WIND_ONE:
                icon = R.drawable.icon_equipment_awindspeed_click;
                break;
            case WIND_TWO:
                icon = R.drawable.icon_equipment_secondwindspeed_click;
                break;
            case WIND_THREE:
                icon = R.drawable.icon_equipment_threewindspeed_click;
                break;
            case WIND_FOUR:
                icon = R.drawable.icon_equipment_fourfilewindspeed_click;
                break;
            default:
                break;
        }
        return icon;
    }

    private int getWindGrayIcon(AmcMBWind wind) {
        int icon = R.drawable.icon_equipment_awindspeed_gray;
        switch (wind) {
            case WIND_ONE:
                icon = R.drawable.icon_equipment_awindspeed_gray;
                break;
            case WIND_TWO:
                icon = R.drawable.icon_equipment_secondwindspeed_gray;
                break;
            case WIND_THREE:
                icon = R.drawable.icon_equipment_threewindspeed_gray;
                break;
            case WIND_FOUR:
                icon = R.drawable.icon_equipment_fourfilewindspeed_gray;
                break;
            default:
                break;
        }
        return icon;
    }

    /**
     * Normal icons mark the unselected speeds in buildWindButtons.
     */
    private int getWindNormalIcon(AmcMBWind wind) {
        int icon = R.drawable.icon_equipment_awindspeed_normal;
        switch (wind) {
            case WIND_ONE:
                icon = R.drawable.icon_equipment_awindspeed_normal;
                break;
            case WIND_TWO:
                icon = R.drawable.icon_equipment_secondwindspeed_normal;
                break;
            case WIND_THREE:
                icon = R.drawable.icon_equipment_threewindspeed_normal;
                break;
            case WIND_FOUR:
                icon = R.drawable.icon_equipment_fourfilewindspeed_normal;
                break;
            default:
                break;
        }
        return icon;
    }

    private int getWindSelectedIcon(AmcMBWind wind) {
        int icon = R.drawable.icon_equipment_awindspeed_click;
        switch (wind) {
            case WIND_ONE:
                icon = R.drawable.icon_equipment_awindspeed_click;
                break;
            case WIND_TWO:
                icon = R.drawable.icon_equipment_secondwindspeed_click;
                break;
            case WIND_THREE:
                icon = R.drawable.icon_equipment_threewindspeed_click;
                break;
            case WIND_FOUR:
                icon = R.drawable.icon_equipment_fourfilewindspeed_click;
                break;
            default:
                break;
        }
        return icon;
    }

    /**
     * Any wind without a case gets the first speed's label, matching the icon fallback.
     */
    private String getWindLabel(AmcMBWind wind) {
        String label = getResources().getString(R.string.wind_one);
        switch (wind) {
            case WIND_ONE:
                label = getResources().getString(R.string.wind_one);
                break;
            case WIND_TWO:
                label = getResources().getString(R.string.wind_two);
                break;
            case WIND_THREE:
                label = getResources().getString(R.string.wind_three);
                break;
            case WIND_FOUR:
                label = getResources().getString(R.string.wind_four);
                break;
            default:
                break;
        }

        return label;
    }

    /**
     * The extra-function helpers return 0, or an empty label, for a function with no case; a
     * background resource of 0 leaves the button without a background.
     */
    private int getExtraGrayIcon(AmcMBExtraFunc extraFunc) {
        int icon = 0;
        switch (extraFunc) {
            case EXTRA_OPT_AUTO:
                icon = R.drawable.icon_equipment_auto_gray;
                break;
            case EXTRA_OPT_SLEEP:
                icon = R.drawable.icon_equipment_mbsleep_gray;
                break;
            case EXTRA_OPT_CHILD_LOCK:
                icon = R.drawable.icon_equipment_mbchildlock_gray;
                break;
            case EXTRA_OPT_UV:
                icon = R.drawable.icon_equipment_sterilization_gray;
                break;
            case EXTRA_OPT_HEALTH:
                icon = R.drawable.icon_equipment_negativeion_gray;
                break;
            case EXTRA_OPT_BAIFENG:
                icon = R.drawable.icon_equipment_swing_gray;
                break;
            default:
                break;
        }
        return icon;
    }

    private int getExtraClickIcon(AmcMBExtraFunc extraFunc) {
        int icon = 0;
        switch (extraFunc) {
            case EXTRA_OPT_AUTO:
                icon = R.drawable.icon_equipment_auto_click;
                break;
            case EXTRA_OPT_SLEEP:
                icon = R.drawable.icon_equipment_mbsleep_click;
                break;
            case EXTRA_OPT_CHILD_LOCK:
                icon = R.drawable.icon_equipment_mbchildlock_click;
                break;
            case EXTRA_OPT_UV:
                icon = R.drawable.icon_equipment_sterilization_click;
                break;
            case EXTRA_OPT_HEALTH:
                icon = R.drawable.icon_equipment_negativeion_click;
                break;
            case EXTRA_OPT_BAIFENG:
                icon = R.drawable.icon_equipment_swing_click;
                break;
            default:
                break;
        }
        return icon;
    }

    private int getExtraNormalIcon(AmcMBExtraFunc extraFunc) {
        int icon = 0;
        switch (extraFunc) {
            case EXTRA_OPT_AUTO:
                icon = R.drawable.icon_equipment_auto_normal;
                break;
            case EXTRA_OPT_SLEEP:
                icon = R.drawable.icon_equipment_mbsleep_normal;
                break;
            case EXTRA_OPT_CHILD_LOCK:
                icon = R.drawable.icon_equipment_mbchildlock_normal;
                break;
            case EXTRA_OPT_UV:
                icon = R.drawable.icon_equipment_sterilization_normal;
                break;
            case EXTRA_OPT_HEALTH:
                icon = R.drawable.icon_equipment_negativeion_normal;
                break;
            case EXTRA_OPT_BAIFENG:
                icon = R.drawable.icon_equipment_swing_normal;
                break;
            default:
                break;
        }
        return icon;
    }

    private String getExtraLabel(AmcMBExtraFunc extraFunc) {
        String label = "";
        switch (extraFunc) {
            case EXTRA_OPT_AUTO:
                label = getResources().getString(R.string.device_auto);
                break;
            case EXTRA_OPT_SLEEP:
                label = getResources().getString(R.string.sleep);
                break;
            case EXTRA_OPT_CHILD_LOCK:
                label = getResources().getString(R.string.childlock);
                break;
            case EXTRA_OPT_UV:
                label = getResources().getString(R.string.optuv);
                break;
            case EXTRA_OPT_HEALTH:
                label = getResources().getString(R.string.opthealth);
                break;
            case EXTRA_OPT_BAIFENG:
                label = getResources().getString(R.string.baifeng);
                break;
            default:
                break;
        }
        return label;
    }

    /**
     * 获取设备管理器
     */
    private DeviceManager getDeviceManager() {
        // Reads the manager of the current user from UserManager and caches it in the field;
        // cityReceiver calls this on every broadcast.
        deviceManager = UserManager.getInstance(getContext()).getUser().deviceManager;
        return deviceManager;
    }

    /**
     * 获取空气业务管理器
     */
    private AirDeviceManager getAirBusinessManager() {
        // Same lookup for the business manager used by the statistics and chart requests.
        airBusinessManager = UserManager.getInstance(getContext()).getUser().airBusinessManager;
        return airBusinessManager;
    }

    /**
     * 初始化服务网格
     */
    private void initServiceGrid(boolean showProfessionalClean) {
        // onCreate passes false, so the grid holds only the online-service item.
        List<DeviceStatus> items = buildServiceItems(showProfessionalClean);
        final AirCircleUrlProvider airCircleUrlProvider = new AirCircleUrlProvider();
        serviceAdapter = new FunctionGridAdapter(this, items);
        productServiceGrid.setAdapter(serviceAdapter);
        productServiceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                DeviceStatus item = (DeviceStatus) serviceAdapter.getItem(position);
                switch (item.getTitleResId()) {
                    case R.string.state_grid_title:
                        // Starts a customer-service chat through the chat SDK with a fixed start
                        // page and title; nothing about this device is passed.
                        ChatParamsBody chatParamsBody = new ChatParamsBody();
                        chatParamsBody.startPageTitle = "好空气APP";
                        chatParamsBody.startPageUrl = "http://service.example:8470/acbizCms/aircircle/post_detail_anonymity.do?threadId=ffc22606-5187-4cb3-b6e5-494dcbe4a92c";
                        Ntalker.getInstance().startChat(ControlAirMotherBabyDevicesActivity.this, "NTALKER_SETTING_ID", "", null, null, chatParamsBody);
                        break;
                    // The manual URL is built from the device MAC and the login user id.
                    case R.string.product_manual:
                        String mac = amcMBDevice.getMac();
                        String manualUrl = airCircleUrlProvider.getProductManualUrl(getApplicationContext(), mac, getLoginUserId());
                        openWebPage(manualUrl, getString(R.string.product_manual), false);
                        break;
                }
            }
        });

    }

    /**
     * 构建服务条目
     */
    private List<DeviceStatus> buildServiceItems(boolean showProfessionalClean) {
        // The optional cleaning item is appended after online service only when the flag is set.
        List<DeviceStatus> items = new ArrayList<DeviceStatus>();
        items.add(new DeviceStatus(R.string.state_grid_title,
                R.drawable.icon_onlinecustomerservice, false));
        if (showProfessionalClean)
            items.add(new DeviceStatus(R.string.high_control_professional_clean,
                    R.drawable.icon_service_accleaning, false));
        return items;
    }

    /**
     * Returns the stored user id; the field is overwritten on every call.
     */
    private String getLoginUserId() {
        userId = AppPreferences.getInstance(this).getUserId();
        return userId;
    }


    private void openWebPage(String uri, String title, boolean isShow) {
        // Passes url, title, the isShow flag and a fixed type 1 as extras to WebActivity.
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", uri);
        intent.putExtra("title", title);
        intent.putExtra("isShow", isShow);
        intent.putExtra("type", 1);
        startActivity(intent);
    }


    /**
     * 更新房间信息(隔板图---> 房间状态---> 温度)
     * @param roomName
     */
    private void updateRoomInfo(String roomName) {
        // 获取城市信息

        String regionCode = amcMBDevice.getCityCode3();
        // The city comes from the local database by the device's cityCode3; with no match only the
        // room name shows. Example: city X and room 书房 give "X.书房".
        WeatherPointRecord city = DatabaseManager.getInstance(this).findCityByCode(regionCode);
        String displayName = roomName;

        if (city != null) {
            displayName = city.getPointName() + "." + roomName;
        }

        // Once cityReceiver has stored a city, the title belongs to it and is not overwritten
        // here.
        if (TextUtils.isEmpty(newCity) && TextUtils.isEmpty(cityName))
            roomStateText.setText(displayName);

        // 根据房间名设置背景图片
        if ("客厅".equals(roomName)) {
            // Index pairs: 客厅 0, 主卧 1, 次卧 2, 书房 3, 餐厅 4; any other name, null included, uses the
            // custom backgrounds at index 5.
            roomStateBar.setBackgroundResource(sceneBackgrounds[0]);
            deviceControlBar.setBackgroundResource(menuBackgrounds[0]);
        } else if ("主卧".equals(roomName)) {
            roomStateBar.setBackgroundResource(sceneBackgrounds[1]);
            deviceControlBar.setBackgroundResource(menuBackgrounds[1]);
        } else if ("次卧".equals(roomName)) {
            roomStateBar.setBackgroundResource(sceneBackgrounds[2]);
            deviceControlBar.setBackgroundResource(menuBackgrounds[2]);
        } else if ("书房".equals(roomName)) {
            roomStateBar.setBackgroundResource(sceneBackgrounds[3]);
            deviceControlBar.setBackgroundResource(menuBackgrounds[3]);
        } else if ("餐厅".equals(roomName)) {
            roomStateBar.setBackgroundResource(sceneBackgrounds[4]);
            deviceControlBar.setBackgroundResource(menuBackgrounds[4]);
        } else {
            roomStateBar.setBackgroundResource(sceneBackgrounds[5]);
            deviceControlBar.setBackgroundResource(menuBackgrounds[5]);
        }


        // 显示温度
        if (TextUtils.isEmpty(temperatureText) || "NONE".equals(temperatureText)) {
            // Empty or NONE hides icon and value; otherwise a degree sign is appended, as the
            // percent sign is for humidity below.
            heatText.setVisibility(View.GONE);
            heatIcon.setVisibility(View.GONE);
        } else {

            heatText.setVisibility(View.VISIBLE);
            heatIcon.setVisibility(View.VISIBLE);
            heatText.setText(temperatureText + "°");
        }

        // 设置湿度
        if (TextUtils.isEmpty(humidityText) || "NONE".equals(humidityText)) {
            humidityValueText.setVisibility(View.GONE);
            humidityIcon.setVisibility(View.GONE);
        } else {

            humidityValueText.setVisibility(View.VISIBLE);
            humidityIcon.setVisibility(View.VISIBLE);
            humidityValueText.setText(humidityText + "%");
        }

        // 显示pm2.5值
        if (pmValue != 0) {
            // pmValue 0 stands for missing here, so a real zero reading is hidden too.
            pmText.setText(pmValue + "");
            pmText.setVisibility(View.VISIBLE);
            pmIcon.setVisibility(View.VISIBLE);
        } else {
            pmText.setVisibility(View.GONE);
            pmIcon.setVisibility(View.GONE);
        }

        // 显示voc值

        if (!TextUtils.isEmpty(vocText) && !"0".equals(vocText) && !"NONE".equals(vocText)) {

            // VOC text "0", which loadDeviceStatus writes for a missing or zero reading, is hidden
            // along with empty and NONE.
            vocIcon.setVisibility(View.VISIBLE);
            vocValueText.setVisibility(View.VISIBLE);
            vocValueText.setText(vocText);
        } else {
            vocValueText.setVisibility(View.GONE);
            vocIcon.setVisibility(View.GONE);
        }

        // 显示co2值
        if (!TextUtils.isEmpty(co2Text) && !"NONE".equals(co2Text)) {
            co2Icon.setVisibility(View.VISIBLE);
            co2Value.setVisibility(View.VISIBLE);
            co2Value.setText(co2Text);
        } else {
            co2Icon.setVisibility(View.GONE);
            co2Value.setVisibility(View.GONE);
        }

        // 判断当前机器设备pm值
        int roomPm = amcMBDevice.getDustAirQuality();

        // The live device reading wins; missing or 0 falls back to pmValue. Bands: 0–35 excellent,
        // 36–75 good, 76–150 medium, 151 and up bad; e.g. 80 gives level 3. A negative value
        // matches no band, so colours and label keep their previous state.
        if (roomPm == Integer.MAX_VALUE) {
            roomPm = 0;
        }

        if (roomPm == 0) {
            roomPm = pmValue;
        }

        if (roomPm != 0) {
            tvRoomPmStatus.setVisibility(View.VISIBLE);
            if ((roomPm >= 0 && roomPm <= 35) || roomPm == Integer.MAX_VALUE) {
                tvRoomPm.setTextColor(getResources().getColor(R.color.home_air_level1));
                tvRoomPmStatus.setTextColor(getResources().getColor(R.color.home_air_level1));
                tvRoomPmStatus.setBackgroundResource(R.drawable.room_pm_level1);
                tvRoomPmStatus.setText(getString(R.string.pm25_excellent));
            } else if (roomPm >= 36 && roomPm <= 75) {
                tvRoomPm.setTextColor(getResources().getColor(R.color.home_air_level2));
                tvRoomPmStatus.setTextColor(getResources().getColor(R.color.home_air_level2));
                tvRoomPmStatus.setBackgroundResource(R.drawable.room_pm_level2);
                tvRoomPmStatus.setText(getString(R.string.pm25_good));
            } else if (roomPm >= 76 && roomPm <= 150) {
                tvRoomPm.setTextColor(getResources().getColor(R.color.home_air_level3));
                tvRoomPmStatus.setTextColor(getResources().getColor(R.color.home_air_level3));
                tvRoomPmStatus.setBackgroundResource(R.drawable.room_pm_level3);
                tvRoomPmStatus.setText(getString(R.string.pm25_medium));
            } else if (roomPm >= 151) {
                tvRoomPm.setTextColor(getResources().getColor(R.color.home_air_level4));
                tvRoomPmStatus.setTextColor(getResources().getColor(R.color.home_air_level4));
                tvRoomPmStatus.setBackgroundResource(R.drawable.room_pm_level4);
                tvRoomPmStatus.setText(getString(R.string.pm25_bad));
            }
            tvRoomPm.setText(roomPm + "");
        } else {
            // Zero after the fallback shows "--" in the background colour and hides the status
            // label.
            tvRoomPm.setText("--");
            tvRoomPm.setTextColor(getResources().getColor(R.color.air_pk_backgroud));
            tvRoomPmStatus.setVisibility(View.GONE);
        }

        // When the device is not running the number is greyed and the status hidden whatever the
        // reading.
        if (!amcMBDevice.isRunning()) {
            tvRoomPm.setTextColor(getResources().getColor(R.color.energy_gray));

            tvRoomPmStatus.setVisibility(View.GONE);
        }

    }

    /**
     * 绑定控制按钮与风速图标
     * @param wind
     */
    private void bindWindControls(AmcMBWind wind) {
        // Re-registered on every refresh; setOnClickListener replaces the previous listener, so
        // nothing piles up. The mask background is always index 3 of windMaskColors.
        controlOneLayout.setOnClickListener(this);
        controlThreeLayout.setOnClickListener(this);

        deviceControlFrame.setBackgroundResource(windMaskColors[3]);
        controlThreeIcon.setImageResource(getWindClickIcon(wind));
        controlThreeText.setText(getWindLabel(amcMBDevice.getWind()));
    }

    /**
     * 动作条初始化
     */
    private void initActionBar() {
        // Inflates a new custom view on each call, which happens on every resume and device
        // callback; the title is the cloud device name when known.
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.actionbar_layout, null);
        TextView nameText = (TextView) view.findViewById(R.id.action_title);
        if (amcMBDevice != null && amcMBDevice.getCloudDevice() != null)
            nameText.setText(amcMBDevice.getCloudDevice().getName());
        ImageButton backImgBtn = (ImageButton) view.findViewById(R.id.left_icon);
        backImgBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });
        ImageButton rightImgBtn = (ImageButton) view.findViewById(R.id.right_icon);
        rightImgBtn.setImageResource(R.drawable.usercenter_icon_setting);
        rightImgBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(ControlAirMotherBabyDevicesActivity.this,
                        ControlDevicesInformationActivity.class);

                // The settings button opens the device information page for this MAC.
                intent.putExtra("deviceMac", deviceMac);
                startActivity(intent);

            }
        });
        actionBar.setCustomView(view);
    }

    /**
     * 送出电源命令
     * @param mode
     */
    private void sendPowerCommand(boolean mode) {
        // The wait dialog is kept in the field so the result or the next change notification can
        // dismiss it. An OK result shows nothing, since the change callback redraws the screen;
        // FAIL, TIMEOUT and INVALID each show their own toast.
        waitDialog = TimedProgressHUD.create(this,
                getString(R.string.show_wait), true, false, null);
        amcMBDevice.setPower(mode, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult upDeviceResult) {
                dismissWaitDialog();
                if (upDeviceResult.getError() == UpDeviceError.FAIL) {
                    new ToastHelper(ControlAirMotherBabyDevicesActivity.this,
                            getString(R.string.control_result2)).show();
                } else if (upDeviceResult.getError() == UpDeviceError.TIMEOUT) {
                    new ToastHelper(ControlAirMotherBabyDevicesActivity.this,
                            getString(R.string.control_result3)).show();
                } else if (upDeviceResult.getError() == UpDeviceError.INVALID) {
                    new ToastHelper(ControlAirMotherBabyDevicesActivity.this,
                            getString(R.string.control_result4)).show();
                }
            }

        });
    }

    /**
     * 切换模式
     * @param mode
     */
    private void switchMode(int mode) {

        // Builds the bottom buttons for a mode without touching modeBar; changeModeType does the
        // same and also makes modeBar visible. Modes other than 1 and 3 leave the bar as it is.
        switch (mode) {
            case 1:
                if (functionList.size() > 0) {
                    buildModeButtons(functionLayout);
                }
                break;
            case 3:
                if (amcMBDevice.getWinds().size() > 0) {
                    buildWindButtons(functionLayout, amcMBDevice.getWinds(),
                            amcMBDevice.getWind());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 模式动画
     * @param mode
     * @param withAnimation
     */
    private void playModeAnimation(final int mode, boolean withAnimation) {
        // clearAnimation stops any animation still running on the bar. windForward is true only
        // when neither the target nor currentMode is 1; onClick calls this before setting
        // currentMode to 3 and the auto-return after setting it to 1, so on those paths it is
        // false.
        functionLayout.clearAnimation();
        boolean windForward = mode != 1 && currentMode != 1;
        DeviceChangeModelAnimation.getInstance().animateModeChange(
                ControlAirMotherBabyDevicesActivity.this, mode,
                1, windForward, withAnimation,
                functionLayout);
    }

    @Override
    public void changeModeType(int mode) {
        // Also called directly by setDeviceOff with mode 1.
        modeBar.setVisibility(View.VISIBLE);
        switch (mode) {
            case 1:
                if (functionList.size() > 0) {
                    buildModeButtons(functionLayout);
                }
                break;
            case 3:
                if (amcMBDevice.getWinds().size() > 0) {
                    buildWindButtons(functionLayout, amcMBDevice.getWinds(),
                            amcMBDevice.getWind());
                }
                break;
            default:
                break;
        }
    }

    private void buildModeButtons(LinearLayout modeContainer) {

        controlFrame
                .setBackgroundResource(R.drawable.pic_equipment_bg);
        boolean powerOff = false, locked = false;
        UpDeviceStatusEnu stateEnu = amcMBDevice.getDeviceStatus();
        List<AirDeviceAlarmInfo> alarms = null;
        int length = 0;
        // locked ends true only when running, or in alarm whose last code is alarmCancel while
        // running; then the buttons are enabled. powerOff is its inverse and switches every button
        // to its off icon.
        switch (stateEnu) {
            case RUNNING:
                locked = true;

                break;
            case ALARM:
                alarms = amcMBDevice.getAlarmInfos();
                String alarmCode = null;

                if (alarms == null)
                    length = 0;
                else
                    length = alarms.size();
                if (length > 0) {
                    alarmCode = alarms.get(length - 1).getAlarmCode();
                    Log.i("airdevice", "alarmCode = " + alarmCode);
                    boolean isRun = amcMBDevice.isRunning();
                    if ("alarmCancel".equals(alarmCode) && isRun) {
                        locked = true;
                    }

                }
                break;
            case STANDBY:
                break;
            case OFFLINE:

                break;
        }
        powerOff = !locked;
        modeContainer.removeAllViews();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // Callers check that functionList is non-empty because this divides by its size.
        int with = screenWidth / functionList.size();
        if (functionList.size() >= 5) {
            with = screenWidth / 5;
        }
        for (int i = 0; i < functionList.size(); i++) {

            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Fixed pixel margins: 80 before the first group and 90 between groups.
            if (i == 0) {
                layoutParams.setMargins(80, 0, 0, 0);
            } else {
                layoutParams.setMargins(90, 0, 0, 0);
            }
            linearLayout.setOrientation(LinearLayout.VERTICAL);

            modeContainer.addView(linearLayout, layoutParams);
            final ImageButton modeButton = new ImageButton(this);
            LinearLayout.LayoutParams buttonParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            buttonParam.setMargins(10, 10, 10, 0);
            modeButton.setBackgroundResource((Integer) functionList.get(i).get("pic"));
            final TextView modeTextView = new TextView(this);
            LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textParam.setMargins(0, 8, 0, 0);
            modeTextView.setLayoutParams(textParam);
            modeTextView.setTextSize(12);
            modeTextView.setText(functionList.get(i).get("text").toString());
            modeTextView.setTextColor(getResources().getColor(R.color.home_device_gray_middle));
            // Label alpha shows the function's own on/off status; the locked and powerOff checks
            // below may dim it further.
            if ((Boolean) functionList.get(i).get("status")) {
                modeTextView.setAlpha(1.0f);
            } else {
                modeTextView.setAlpha(0.5f);
            }
            if (locked) {
                modeButton.setAlpha(1.0f);
                modeButton.setClickable(true);

            } else {
                modeButton.setAlpha(0.5f);
                modeButton.setClickable(false);
                modeTextView.setAlpha(0.5f);

            }

            if (powerOff) {
                modeButton.setBackgroundResource((Integer) functionList.get(i).get("offpic"));
                modeTextView.setTextColor(getResources().getColor(R.color.energy_gray));
                modeButton.setAlpha(1.0f);
                modeTextView.setAlpha(0.5f);
            }
            // The off state is captured when the button is built; each device change rebuilds the
            // bar, so the capture is refreshed on the next notification.
            final boolean offState = powerOff;
            final int index = i;
            modeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (!offState) {
                        // Guards by position: from index 2 on, sleep blocks the tap, and every
                        // index except 2 is blocked by child lock, so the lock button can still
                        // turn the lock off. Example: tapping index 3 with sleep on shows the
                        // sleep dialog and sends nothing.
                        if (index > 1) {
                            if (isSleepOn()) {
                                return;
                            }
                        }
                        if (index != 2) {
                            if (isChildLockOn()) {
                                return;
                            }
                        }
                        cancelAutoReturn();
                        touchFeedback.vibrate();
                        modeButton.startAnimation(AnimationUtils.loadAnimation(ControlAirMotherBabyDevicesActivity.this, R.anim.anim_scale));
                        // The command asks for the opposite of the stored status; the stored
                        // AmcMBExtraFunc is cast to Command for the call.
                        boolean isOpen = !(Boolean) functionList.get(index).get("status");
                        Command mode = (Command) functionList.get(index).get("name");

                        waitDialog = TimedProgressHUD.create(
                                ControlAirMotherBabyDevicesActivity.this,
                                getString(R.string.show_wait), true, false, null);
                        // The result only logs and toasts; the buttons change when the device
                        // reports the new state and the change callback rebuilds them.
                        amcMBDevice.execCommandWithParam(mode, isOpen, new UpExecOperationResultCallBack() {
                            @Override
                            public void onResult(UpDeviceResult upDeviceResult) {
                                dismissWaitDialog();
                                if (upDeviceResult.getError() == UpDeviceError.OK) {
                                    LogUtil.logInfo("ControlAirMotherBabyDevicesActivity", "exec change AirMotherBaby  model success   ");

                                } else {
                                    LogUtil.logInfo("ControlAirMotherBabyDevicesActivity", "exec change AirMotherBaby  model failed   ");

                                }
                                if (upDeviceResult.getError() == UpDeviceError.FAIL) {
                                    new ToastHelper(
                                            ControlAirMotherBabyDevicesActivity.this,
                                            getString(R.string.control_result2))
                                            .show();
                                } else if (upDeviceResult.getError() == UpDeviceError.TIMEOUT) {
                                    new ToastHelper(
                                            ControlAirMotherBabyDevicesActivity.this,
                                            getString(R.string.control_result3))
                                            .show();
                                } else if (upDeviceResult.getError() == UpDeviceError.INVALID) {
                                    new ToastHelper(
                                            ControlAirMotherBabyDevicesActivity.this,
                                            getString(R.string.control_result4))
                                            .show();
                                }
                            }

                        });
                    }

                }
            });
            linearLayout.addView(modeButton, buttonParam);
            linearLayout.addView(modeTextView, textParam);
            linearLayout.setOnClickListener(v -> modeButton.performClick()); // the word under the icon is a tap on it too
        }
    }

    /**
     * 延时返回默认模式
     * @param delay
     */
    private void scheduleAutoReturn(int delay) {
        // cancelAutoReturn nulls both fields first, so a new Timer and task are made each time; a
        // cancelled Timer cannot schedule again. The delay is in milliseconds.
        cancelAutoReturn();

        if (autoReturnTimer == null)
            autoReturnTimer = new Timer();

        if (autoReturnTask == null) {
            autoReturnTask = new TimerTask() {
                @Override
                public void run() {
                    // The task runs on the Timer thread and posts to handler, which was created
                    // with the activity on the main thread, so the mode change and views run on
                    // the UI thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            // Mode 1 is set before the call so playModeAnimation sees the new
                            // mode, and the switch happens without animation; the spent timer is
                            // then dropped.
                            currentMode = 1;

                            playModeAnimation(currentMode, false);
                            ControlAirMotherBabyDevicesActivity.this
                                    .cancelAutoReturn();
                        }
                    });
                }
            };
        }

        autoReturnTimer.schedule(autoReturnTask, delay);
    }


    /**
     * 取消自动返回
     */
    private void cancelAutoReturn() {
        // Timer.cancel ends its thread and drops pending tasks; with both fields already null a
        // call does nothing.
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
     * 定时器
     */
    private TimerTask autoReturnTask;

    /**
     * 主线程Handler
     */
    private Handler handler = new Handler() {
    };

    /**
     * 构建风速按钮
     */
    private void buildWindButtons(LinearLayout windContainer, final List<AmcMBWind> mWinds, final AmcMBWind mWindMode) {
        // Each button group is a fifth of the screen wide and the first is inset by half that.
        // Example: a 1080 px screen gives 216 px groups and a 108 px first margin.
        controlFrame.setBackgroundResource(R.drawable.pic_jinghuamofang_statusbar_2);
        windContainer.removeAllViews();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int with = screenWidth / 5;
        if (mWinds.size() >= 5) {
            with = screenWidth / 5;
        }
        for (int i = 0; i < mWinds.size(); i++) {

            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(with, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i == 0) {
                layoutParams.setMargins(with / 2, 0, 0, 0);
            }
            linearLayout.setOrientation(LinearLayout.VERTICAL);

            windContainer.addView(linearLayout, layoutParams);
            final ImageButton windButton = new ImageButton(this);
            LinearLayout.LayoutParams buttonParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            final TextView modeTextView = new TextView(this);
            LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textParam.setMargins(0, 8, 0, 0);
            modeTextView.setLayoutParams(textParam);
            modeTextView.setTextSize(12);
            modeTextView.setText(getWindLabel(mWinds.get(i)));
            modeTextView.setTextColor(getResources().getColor(R.color.energy_blue));
            // The current speed, compared by identity with mWindMode, gets the selected icon and a
            // full-alpha label; the others get the normal icon at half alpha.
            if (mWindMode == mWinds.get(i)) {
                modeTextView.setAlpha(1.0f);
                windButton.setBackgroundResource(getWindSelectedIcon(mWinds.get(i)));
            } else {
                modeTextView.setAlpha(0.5f);
                windButton.setBackgroundResource(getWindNormalIcon(mWinds.get(i)));
            }
            final int index = i;
            windButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Sleep and child lock both block speed changes, each showing its own dialog.
                    if (isSleepOn())
                        return;
                    if (isChildLockOn())
                        return;
                    // The countdown stops while the command runs and is restarted with
                    // refreshDelay after any result, so the bar returns to mode 1 after that
                    // delay.
                    cancelAutoReturn();
                    windButton.startAnimation(AnimationUtils.loadAnimation(ControlAirMotherBabyDevicesActivity.this, R.anim.anim_scale));

                    touchFeedback.vibrate();
                    // The AmcMBWind entry is cast to Command and sent without a parameter.
                    Command wind = (Command) mWinds.get(index);

                    waitDialog = TimedProgressHUD.create(
                            ControlAirMotherBabyDevicesActivity.this,
                            getString(R.string.show_wait), true, false, null);
                    amcMBDevice.execCommand(wind, new UpExecOperationResultCallBack() {
                        @Override
                        public void onResult(UpDeviceResult upDeviceResult) {

                            dismissWaitDialog();
                            if (upDeviceResult.getError() == UpDeviceError.OK) {
                                LogUtil.logInfo("ControlAirMotherBabyDevicesActivity", "exec change AirMotherBaby  wind success   ");
                            } else {
                                LogUtil.logInfo("ControlAirMotherBabyDevicesActivity", "exec change AirMotherBaby  wind failed   ");
                            }
                            if (upDeviceResult.getError() == UpDeviceError.FAIL) {
                                new ToastHelper(
                                        ControlAirMotherBabyDevicesActivity.this,
                                        getString(R.string.control_result2))
                                        .show();
                            } else if (upDeviceResult.getError() == UpDeviceError.TIMEOUT) {
                                new ToastHelper(
                                        ControlAirMotherBabyDevicesActivity.this,
                                        getString(R.string.control_result3))
                                        .show();
                            } else if (upDeviceResult.getError() == UpDeviceError.INVALID) {
                                new ToastHelper(
                                        ControlAirMotherBabyDevicesActivity.this,
                                        getString(R.string.control_result4))
                                        .show();
                            }
                            scheduleAutoReturn(ControlAirConditionDevicesActivity.refreshDelay);
                        }

                    });
                }
            });
            linearLayout.addView(windButton, buttonParam);
            linearLayout.addView(modeTextView, textParam);
            linearLayout.setOnClickListener(v -> windButton.performClick()); // the word under the icon is a tap on it too
        }

    }




    private ArrayList<String[]> pairList = new ArrayList<String[]>();

    /**
     * dismiss 弹框
     */
    private void dismissWaitDialog() {
        // A null or hidden dialog is skipped, so callbacks can call this whether or not a dialog
        // was opened.
        if ((waitDialog != null) && waitDialog.isShowing())
            waitDialog.dismiss();
    }

    @Override
    protected void onDestroy() {

        // A non-null callback means bindDevice accepted the device, so amcMBDevice is set here.
        // deviceManager non-null marks the branch that registered the receiver, and the timer is
        // cancelled so the task cannot post to a destroyed screen.
        if (deviceChangeCallback != null)
            amcMBDevice.unsubscribeDeviceChangeNotification(deviceChangeCallback);
        touchFeedback.release();
        if (deviceManager != null)
            unregisterReceiver(cityReceiver);
        cancelAutoReturn();
        super.onDestroy();
    }

    /**
     * 睡眠模式开启时弹出提示
     */
    private Boolean isSleepOn() {
        // Index 1 of functionList is read as the sleep state; when on, a top dialog is shown and
        // true returned, so callers just return.
        boolean flag = (Boolean) functionList.get(1).get("status");
        if (flag) {
            DialogFactory diaFact = new DialogFactory(this);
            diaFact.createTopAnimDialog("1", getString(R.string.msg_mb_sleep), "")
                    .show();
            return flag;
        }

        return flag;
    }

    /**
     * 童锁开启时弹出提示
     */
    private Boolean isChildLockOn() {
        // Index 2 of functionList is read as the child-lock state, with the same dialog-and-return
        // pattern as isSleepOn.
        boolean flag = (Boolean) functionList.get(2).get("status");
        if (flag) {
            DialogFactory diaFact = new DialogFactory(this);
            diaFact.createTopAnimDialog("1", getString(R.string.msg_mb_lock), "")
                    .show();
            return flag;
        }
        return flag;
    }

    /**
     * 设备是否开启童锁
     */
    public static Boolean isChildLockEnabled(AmcMBDevice amcMBDevice) {
        // Scans the device's extra-function states directly instead of functionList, so it works
        // without an activity; returns the child-lock value, or false when the map has no such
        // entry.
        Boolean flag = false;
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        Map<String, Object> map = null;
        Iterator<Entry<AmcMBExtraFunc, Boolean>> it = amcMBDevice
                .getExtraFuncStates().entrySet().iterator();
        while (it.hasNext()) {
            map = new HashMap<>();
            Entry<AmcMBExtraFunc, Boolean> entry = it
                    .next();
            AmcMBExtraFunc extraFunc = entry.getKey();
            map.put("name", extraFunc);
            map.put("status", entry.getValue());
            data.add(map);
            if (extraFunc == AmcMBExtraFunc.EXTRA_OPT_CHILD_LOCK)
                flag = entry.getValue();
        }

        return flag;
    }

    /**
     * Handles the location-change broadcast registered in onCreate. Non-empty extras overwrite
     * newCity and cityName, and the room name is re-read from the device's group title, keeping
     * the part after the first '-': "A-B-C" gives "B-C".
     */
    private BroadcastReceiver cityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            if (arg1 != null) {
                String new_city = arg1.getStringExtra("new_city");
                String cityInfoName = arg1.getStringExtra("cityName");
                if (!TextUtils.isEmpty(new_city))
                    newCity = new_city;
                if (!TextUtils.isEmpty(cityInfoName))
                    cityName = cityInfoName;
                DeviceManager deviceManager = getDeviceManager();
                DeviceGroup itemGroup = deviceManager.findDeviceItemGroup(deviceMac);
                // With no group found, roomName keeps its previous value.
                if (itemGroup != null) {
                    try {
                        roomName = itemGroup.getTitle();
                        if (roomName.contains("-")) {
                            roomName = roomName.substring(roomName.indexOf("-") + 1);
                        }
                    } catch (IndexOutOfBoundsException e) {
                        // On an index error the room name falls back to the device's class info
                        // name.
                        roomName = amcMBDevice.getClassInfo().getName();
                    }
                }

                // The title becomes cityName.roomName, or only the room name when no city name is
                // stored.
                if (TextUtils.isEmpty(cityName))
                    roomStateText.setText(roomName);
                else
                    roomStateText.setText(cityName + "." + roomName);


            }
        }
    };

}
