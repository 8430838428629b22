/*
 * Shows and controls one air magic cube device, chosen by the "MAC" extra of the launching intent,
 * and closes at once when that MAC does not resolve to an AmcDevice. onCreate looks the device up,
 * subscribes to its change and alarm notifications, and draws the screen: a room header with a
 * PM2.5 grade, four controls (power, wind, humidity, mode), a row of option buttons under them,
 * three hourly line charts, filter-life bars and a service grid. Each device notification reruns
 * loadDeviceInfo, refreshViews and setupActionBar, so the views are redrawn from the device's
 * current state rather than from local bookkeeping. The field currentType picks which option row
 * is drawn; tapping a control switches the row, and a Timer posts back through the main-thread
 * handler to return to the extra-function row after a delay. Commands go out through amcDevice
 * with a progress HUD that the result callback closes, and onDestroy unsubscribes and cancels the
 * timer.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.virtual;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.app.ActionBar;
import android.content.Intent;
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

import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.talderel.www.uHomeHaierGoodAir.HueBindRecord;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.WebActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.control.ControlAirConditionDevicesActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.control.DeviceStatus;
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
import com.talderel.www.uHomeHaierGoodAir.core.device.AirQuality;
import com.talderel.www.uHomeHaierGoodAir.core.device.Command;
import com.talderel.www.uHomeHaierGoodAir.core.device.amc.AmcDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.amc.AmcExtraFunc;
import com.talderel.www.uHomeHaierGoodAir.core.device.amc.AmcHumidity;
import com.talderel.www.uHomeHaierGoodAir.core.device.amc.AmcMode;
import com.talderel.www.uHomeHaierGoodAir.core.device.amc.AmcWind;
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
import com.talderel.www.uHomeHaierGoodAir.utils.VibrateHelper;
import com.talderel.www.uHomeHaierGoodAir.widget.LineView;
import com.talderel.www.uHomeHaierGoodAir.widget.MyGridView;
import com.talderel.www.uHomeHaierGoodAir.widget.TimedProgressHUD;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastHelper;
import com.talderel.www.uHomeHaierGoodAir.widget.adapter.FunctionGridAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements View.OnClickListener for the four main controls and
 * DeviceChangeModelAnimation.ChangeMode, so that the animation singleton, which initViews
 * registers this activity with, can call changeModeType to redraw the option row.
 */
public class VirtualAirMagicCubeActivity extends BaseActivity implements View.OnClickListener, DeviceChangeModelAnimation.ChangeMode {

    /**
     * Selects the option row under the controls: 1 is the mode list, 2 the humidity levels, 3 the
     * wind speeds and 4 the extra functions. onClick maps control4Icon to 1, control3Text to 2 and
     * control2Icon to 3; 4 is the resting row that the reset timer and showStandbyStatus return
     * to.
     */
    private int currentType = 4;
    /**
     * Set by bindDevice from the device found in onCreate. Almost every method dereferences it
     * without a check, so they rely on onCreate having taken the AmcDevice branch; on the other
     * branch the activity finishes before using it.
     */
    private AmcDevice amcDevice = null;
    /**
     * One map per extra function with the keys "name" (the AmcExtraFunc, used as the Command),
     * "status" (Boolean on/off), "text", "pic" and "offpic" (drawable ids). It stays null until
     * refreshViews calls loadExtraFuncs, and showModeList, changeModeType and updateStatusView
     * read its size, so refreshViews has to run before any of them.
     */
    private List<Map<String, Object>> extraFuncs = null;
    /**
     * MACs sent to the hourly detail request; bindDevice appends the bound MAC, so each call to it
     * adds one more entry.
     */
    private List<String> deviceIds = new ArrayList<>();
    /**
     * Replaced in onCreate by the manager's full device list; in this class it feeds only the size
     * logged there.
     */
    private List<UpDevice> deviceList = new ArrayList<>();
    private String deviceMac;
    private String deviceId;
    private String deviceName;
    private String className;
    private int extraCount = 0;
    private String temperatureText;
    private String humidityLevelText;
    /**
     * Value graded by updateRoomBackground into the PM2.5 colour and label; loadDeviceInfo assigns
     * 30 to it regardless of the device reading, which places it in the 0 to 35 grade.
     */
    private int pm25Value;
    private AirQuality airQuality;
    private String userId;

    //状态栏信息
    private ActionBar actionBar;

    //主体部分
    private RelativeLayout controlFrame;
    private ImageView control1Icon;              //开关按钮，控制电源
    private TextView control1Text;              //开/关文字

    private ImageView control2Icon;             //风速按钮
    private TextView control2Text;
    private TextView control3Text;
    private TextView control3Label;
    private ImageView control4Icon;
    private TextView control4Text;

    private RelativeLayout loading1;
    private RelativeLayout loading2;
    private RelativeLayout loading3;

    private LinearLayout functionLayout;      //展示模式列表
    private LinearLayout modeBar;              //底部模式选择框
    private LinearLayout invisibleLayout;      //如果设备离线和关闭则显现这个layout
    private TextView invisibleReasonText;

    //标题栏控件
    private RelativeLayout roomStateBar;
    private TextView roomText;
    private ImageView heatIcon;
    private TextView heatText;
    private ImageView humidityIcon;
    private TextView humidityText;
    private TextView pmText;
    private ImageView pmIcon;
    private TextView jqText;
    private ImageView vocIcon;

    //室内PM2.5和它的空气等级。
    private TextView roomPm;
    private TextView roomPmStatus;

    //筒芯服务控件

    private TextView progressTitle1, progressTitle2, progressTitle3;
    /**
     * Filled by fillStaticLabels and again by both callbacks of loadWorkingStats.
     */
    private TextView workingHours, workingDays, cleanAirCount, cleanAirRoomCount;
    private ProgressBar progressBar1, progressBar2, progressBar3;
    private TextView progressLabel1, progressLabel2, progressLabel3;      //已用筒芯信息
    private TextView progressRange1, progressRange2, progressRange3;      //最大筒芯最大量

    //滤芯服务初始总量。
    private int mTime1 = 0, mTime2 = 0, mTime3 = 0;

    //滤芯服务最大总量。
    private int maxTime1 = 2000, maxTime2 = 1000, maxTime3 = 1000;

    //滤芯服务剩余总量。

    private int remainTime1 = 0, remainTime2 = 0, remainTime3 = 0;

    //产品服务和卡片云服务
    private MyGridView productServiceGrid;
    /**
     * Adapter of productServiceGrid, created by initFunctionGrid from the DeviceStatus list.
     */
    private FunctionGridAdapter functionGridAdapter;

    //产品服务和卡片云服务列表展示
    private List<AirMagicDetail> airDetails;
    /**
     * Hourly entries of the first detail record, from hour 0 up to the current hour. Entries are
     * appended by the detail callback and not cleared there, and fillChartPoints turns every entry
     * in it into chart points.
     */
    private List<AMHourData> hourDataList = new ArrayList<AMHourData>();
    private ArrayList<String[]> strArrayList = new ArrayList<String[]>();

    //水平滚动展示区
    private MyHorizontalScrollView funcScrollView;
    private LinearLayout chartLayout1;
    private LineView lineView1;
    /**
     * Temperature series for lineView1; each point's position is the hour taken from the entry and
     * its value the reading truncated to an int. The same rule fills the humidity and PM2.5 pairs
     * below.
     */
    private List<ChartPoint> outDoorTemps = new ArrayList<ChartPoint>();
    private List<ChartPoint> inDoorTemps = new ArrayList<ChartPoint>();

    private LinearLayout chartLayout3;
    private LineView lineView3;
    private List<ChartPoint> outDoorHums = new ArrayList<ChartPoint>();
    private List<ChartPoint> inDoorHums = new ArrayList<ChartPoint>();

    private LinearLayout chartLayout2;
    private LineView lineView2;
    private List<ChartPoint> outDoorPm25s = new ArrayList<ChartPoint>();
    private List<ChartPoint> inDoorPm25s = new ArrayList<ChartPoint>();

    private TextView barTitle;

    private TimedProgressHUD progressHud;

    private AirDeviceManager  airDeviceManager;
    private DeviceManager deviceManager;
    private UpDeviceChangeNotificationCallBack deviceChangeCallback;

    private DeviceChangeModelAnimation modelAnimation;

    private VibrateHelper vibrateHelper;

    /**
     * Header pictures picked by updateRoomBackground: positions 0 to 4 match the five room names
     * it tests, position 5 is used for any other name.
     */
    private int[] roomPictures = {R.drawable.pic_equipment_scenephotos_experienceroom,
            R.drawable.pic_equipment_scenephotos_bedroom,
            R.drawable.pic_equipment_scenephotos_secondlie,
            R.drawable.pic_equipment_scenephotos_study,
            R.drawable.pic_equipment_scenephotos_restaurant,
            R.drawable.pic_equipment_scenephotos_sittingroom};

    /**
     * One-shot timer behind the automatic return to row 4. cancelModeReset cancels and nulls it,
     * and a cancelled java.util.Timer cannot schedule again, so scheduleModeReset creates a new
     * one whenever the field is null.
     */
    private Timer modeTimer;
    private TimerTask modeTimerTask;

    private int []menuBackgrounds = { R.drawable.con_menu_bg_livingroom,
            R.drawable.con_menu_bg_bedroom,
            R.drawable.con_menu_bg_secondbedroom,
            R.drawable.con_menu_bg_bookroom,
            R.drawable.con_menu_bg_eatroom,
            R.drawable.con_menu_bg_usersetting};

    private int []roomIcons = { R.drawable.con_room_kt,
            R.drawable.con_room_ws,
            R.drawable.con_room_cw,
            R.drawable.con_room_sf,
            R.drawable.con_room_ct,
        R.drawable.con_room_custom};

    private int []maskIcons = { R.drawable.con_menu_bg_mask_blue,
            R.drawable.con_menu_bg_mask_gray,
            R.drawable.con_menu_bg_mask_green,
            R.drawable.con_menu_bg_mask_orange,
            R.drawable.con_menu_bg_mask_purple
    };

    List<AirDeviceAlarmInfo> alarmInfos = new ArrayList();

    public static String[] labels1;
    public static String[] labels2;
    public static String[] labels3;
    public static String[] labels4;
    public static String[] labels5;
    public static String[] labels6;

    private String mainTitle;
    /**
     * Created in a field initializer, so it is bound to the looper of the thread constructing the
     * activity, the main thread; the timer task posts through it so that views are changed on the
     * UI thread rather than the Timer thread.
     */
    private Handler handler = new Handler() {
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Order matters below: views are looked up first, the managers are fetched next, and
        // everything that reads amcDevice runs only inside the AmcDevice branch.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_devices_air_magic_cube);
        //页面布局的初始化工作
        initViews();
        // Puts the working-time and clean-air texts on screen before any server answer arrives;
        // loadWorkingStats later writes the same texts again.
        fillStaticLabels();
        //设置产品功能列表
        initFunctionGrid(false);

        //设备数据

        deviceManager = getDeviceManager();
        // Both managers come from the logged-in user held by UserManager; see getDeviceManager and
        // getAirDeviceManager.
        airDeviceManager = getAirDeviceManager();
        deviceList = deviceManager.getAllDevices();

        System.out.println("&&&&&&&&&&& mDeviceList.size  " + deviceList.size());

        Intent intent = getIntent();
        // Null when the intent has no "MAC" extra; the lookup below then decides whether the
        // screen stays open.
        deviceMac = intent.getStringExtra("MAC");

        // Any result that is not an AmcDevice, including null, leads to the else branch and
        // finish().
        UpDevice device = deviceManager.findDeviceByMac(deviceMac);

        // Without an AMC device for the MAC passed in the intent, the screen closes before anything
        // reads amcDevice.
        if (device instanceof AmcDevice) {

            // Builds the three charts with the still empty series so the layouts hold a LineView
            // at once; the detail callback rebuilds them after filling the series.
            initCharts();

            // Must precede bindDevice: bindDevice calls loadAirDetails, which calls
            // hideAllProgress right away when no purify, humidify or dehumidify function is on,
            // and that touches these progress views.
            findProgressViews();

            // Sets amcDevice, subscribes the change callback and starts the detail and filter
            // requests.
            bindDevice(device, deviceMac);

            // Issued after the subscription in bindDevice, so changes the device reports after
            // this query reach deviceChangeCallback.
            amcDevice.queryDeviceAttributes();

            // loadDeviceInfo has to come before refreshViews because it sets className, which
            // refreshViews passes to updateRoomBackground.
            loadDeviceInfo();
            // refreshViews assigns functionLayout and builds extraFuncs, both of which
            // showModeList(currentType) needs on the next lines.
            refreshViews();
            loadWorkingStats();
            // currentType still holds 4 here, so this draws the extra-function row when the device
            // has any extra functions.
            showModeList(currentType);
            // Sets the humidity control's label and icon from the device's level list; see
            // refreshHumidityButtons for how the list order decides the result.
            refreshHumidityButtons();

        } else {
            finish();
            return;
        }
    }

    @Override
    protected void onResume() {
        // Rebuilds the custom action bar on each resume, and redraws the header with the device
        // name; refreshViews uses the class name for the same header, so the text shown depends on
        // which of the two ran last.
        super.onResume();
        setupActionBar();
        String devicesTitle = amcDevice.getName();
        updateRoomBackground(devicesTitle);
    }

    /**
     * Looks up the fixed views and installs the scroll listener; called first in onCreate, so
     * every view field used later is set by the time the device code runs.
     */
    private void initViews(){

        //注册修改模式的调用
        DeviceChangeModelAnimation.getInstance().setChangeMode(this);

        // Released in onDestroy.
        vibrateHelper = new VibrateHelper(this);
        invisibleLayout = (LinearLayout)findViewById(R.id.frame_control_invisible);
        invisibleReasonText = (TextView)findViewById(R.id.frame_control_invisible_reason_text);

        roomStateBar = (RelativeLayout)findViewById(R.id.room_state_bar);

        roomText = (TextView)findViewById(R.id.frame_state_room_text);
        heatIcon = (ImageView)findViewById(R.id.frame_state_heat_pic);
        heatText = (TextView)findViewById(R.id.frame_state_heat_text);
        humidityIcon = (ImageView)findViewById(R.id.frame_state_humidity_pic);
        humidityText = (TextView)findViewById(R.id.frame_state_humidity_text);
        pmText = (TextView)findViewById(R.id.frame_state_pm_text);
        pmIcon = (ImageView)findViewById(R.id.frame_state_pm_pic);
        jqText = (TextView)findViewById(R.id.frame_state_jq_text);
        vocIcon = (ImageView)findViewById(R.id.frame_state_voc_pic);

        roomPm = (TextView)findViewById(R.id.tv_room_pm);
        roomPmStatus = (TextView)findViewById(R.id.tv_room_pm_status);

        control1Icon = (ImageView)findViewById(R.id.frame_control1);
        control2Icon = (ImageView)findViewById(R.id.frame_control2);
        control2Text = (TextView)findViewById(R.id.frame_control2_text);


        control3Text = (TextView)findViewById(R.id.frame_control3);
        control3Label = (TextView)findViewById(R.id.frame_control3_text);



        control4Icon = (ImageView)findViewById(R.id.frame_control4);
        control4Text = (TextView)findViewById(R.id.frame_control4_text);

        control1Text = (TextView)findViewById(R.id.frame_control1_text);

        loading1 = (RelativeLayout)findViewById(R.id.rl_loading1);
        loading2 = (RelativeLayout)findViewById(R.id.rl_loading2);
        loading3 = (RelativeLayout)findViewById(R.id.rl_loading3);

        modeBar = (LinearLayout)findViewById(R.id.frame_control_mode_bar);

        controlFrame = (RelativeLayout)findViewById(R.id.frame_control);

        //功能图标按钮
        productServiceGrid = (MyGridView)findViewById(R.id.product_service_btn_grid);

        //产品服务和卡片云服务时间和内容
        workingHours = (TextView)findViewById(R.id.tv_working_time_hours);
        workingDays = (TextView)findViewById(R.id.tv_working_time_day);

        cleanAirCount = (TextView)findViewById(R.id.tv_clean_air_count);
        cleanAirRoomCount = (TextView)findViewById(R.id.tv_clean_air_room_count);

        //水平滚动区

        funcScrollView = (MyHorizontalScrollView)findViewById(R.id.hs_func_list);
        // Keeps a temporary option row on screen while the user scrolls it: any scroll state other
        // than IDLE cancels the pending reset, and returning to IDLE restarts it.
        funcScrollView.setOnScrollStateChangedListener(new MyHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(MyHorizontalScrollView.ScrollType scrollType) {

                if (scrollType == MyHorizontalScrollView.ScrollType.IDLE) {
                    // Rows 1 to 3 are the temporary ones; row 4 is the resting row and has no
                    // reset to schedule.
                    if (currentType == 2 || currentType == 3 || currentType == 1) {
                        // The delay comes from a static field of
                        // ControlAirConditionDevicesActivity and is shared with switchMode.
                        scheduleModeReset(ControlAirConditionDevicesActivity.controlDelay);
                    }
                } else {
                    cancelModeReset();
                }

            }
        });
    }
    /**
     * Wraps each figure in a font tag and passes the formatted string through Html.fromHtml, so
     * only the figure takes the #282828 colour while the rest of the resource string keeps the
     * view's colour. The figures are fixed literals, not device data.
     */
    private void fillStaticLabels() {
        String strWorkingHours = String.format(getString(R.string.room_working_time_hours),
                "<font color=\"#282828\">" + "78" + "小时"  + "</font>");
        workingHours.setText(Html.fromHtml(strWorkingHours));
        workingDays.setText(String.format(getString(R.string.room_working_time_day), "3.25"));
        String strCleanAirCount = String.format(getString(R.string.room_clean_air_count),
                "<font color=\"#282828\">" + "15600m³" + "</font>");
        cleanAirCount.setText(Html.fromHtml(strCleanAirCount));
        cleanAirRoomCount
                .setText(String.format(getString(R.string.room_clean_air_room_count), "260.0"));

    }



    /**
     * Repeats the AmcDevice test made in onCreate; for any other device it finishes the activity
     * and returns before subscribing or loading anything.
     */
    private void bindDevice(UpDevice device, String mac) {
        if (device instanceof AmcDevice) {
            amcDevice = (AmcDevice)device;
                System.out.println("是空调设备！");
        } else {
            finish();
            System.out.println("不是空调设备！");
            return;
        }

        //设置设备状态变化回调
        deviceChangeCallback = new UpDeviceChangeNotificationCallBack()
        {
            // A device change usually answers a command, so the HUD opened for that command is
            // dismissed here first, then the texts, controls, action bar and current option row
            // are rebuilt from the device state.
            @Override
            public void onDeviceChange(UpDevice upDevice)
            {
                dismissProgress();
                loadDeviceInfo();
                refreshViews();

                setupActionBar();
                // Rebuilding the row here keeps its highlighted button in step with the device
                // after a command succeeds.
                showModeList(currentType);
            }

            // Same refresh as onDeviceChange except that the option row is not rebuilt.
            @Override
            public void onDeviceAlarm(List<UpSdkDeviceAlarm> alarmInfoList, UpDevice upDevice)
            {
                dismissProgress();
                loadDeviceInfo();
                refreshViews();

                setupActionBar();
            }
        };
        //订阅设备改变回调
        amcDevice.subscribeDeviceChangeNotification(deviceChangeCallback);

        // The detail request takes a list of MACs; this activity only ever puts its own device in
        // it.
        deviceIds.add(mac);
        loadAirDetails(deviceIds);
    }

    private void loadWorkingStats() {


        // Asks the server for the device's running statistics; both callbacks write the texts on
        // the UI through the views set in initViews.
        airDeviceManager.getDeviceRunning(getContext(), deviceMac, new IUiCallback() {

            @Override
            public void onSuccess(Object o) {
                DevicerRunning result = (DevicerRunning)o;
                handleRunningResult(result);

            }


            public void handleRunningResult(DevicerRunning result) {
                // Only a retCode of "00000" updates the views; any other code leaves the texts as
                // fillStaticLabels set them.
                if ("00000".equals(result.getRetCode())) {
                    // Exceptions thrown while formatting or setting the texts are swallowed,
                    // leaving whatever text was there before.
                    try {
                        String runDay = result.getRunDay();
                        String runHour = result.getRunHour();
                        String airAmount = result.getPurifierAirAmount();
                        String roomNum = result.getPurifierRoomNum();
                        // The texts written here are the same fixed figures as in
                        // fillStaticLabels.
                        String strWorkingHours = String.format(getString(R.string.room_working_time_hours),
                                "<font color=\"#282828\">" + "78" + "小时"  + "</font>");
                        workingHours.setText(Html.fromHtml(strWorkingHours));
                        workingDays.setText(String.format(getString(R.string.room_working_time_day), "3.25"));
                        String strCleanAirCount = String.format(getString(R.string.room_clean_air_count),
                                "<font color=\"#282828\">" + "15600m³" + "</font>");
                        cleanAirCount.setText(Html.fromHtml(strCleanAirCount));
                        cleanAirRoomCount
                                .setText(String.format(getString(R.string.room_clean_air_room_count), "260.0"));
                    } catch (Exception e1) {
                    }
                }
            }

            @Override
            public void onFailure(BaseException e) {
                // A failed request writes the same fixed texts as a successful one, so the screen
                // looks the same either way.
                String strWorkingHours = String.format(getString(R.string.room_working_time_hours),
                        "<font color=\"#282828\">" + "78" + "小时"  + "</font>");
                workingHours.setText(Html.fromHtml(strWorkingHours));
                workingDays.setText(String.format(getString(R.string.room_working_time_day), "3.25"));
                String strCleanAirCount = String.format(getString(R.string.room_clean_air_count),
                        "<font color=\"#282828\">" + "15600m³" + "</font>");
                cleanAirCount.setText(Html.fromHtml(strCleanAirCount));
                cleanAirRoomCount
                        .setText(String.format(getString(R.string.room_clean_air_room_count), "260.0"));
            }
        });



    }

    /**
     * Starts two independent requests: the hourly detail used for the charts, and, when any of
     * purify, humidify or dehumidify is on, the filter usage used for the progress bars; otherwise
     * it hides the whole filter section.
     */
    private void loadAirDetails(List<String> deviceIds) {

        airDeviceManager.getSampleAmDetail(getContext(), deviceIds, new IUiCallback() {
            @Override
            public void onSuccess(Object o) {
                AMDetailDataResult result = (AMDetailDataResult)o;
                handleDetailResult(result);
            }



            public void handleDetailResult(AMDetailDataResult result) {

                // A null or empty detail list leaves the charts as initCharts first drew them.
                if (!(result.getAirDetails() == null) && !(result.getAirDetails().size() == 0)) {
                    airDetails = result.getAirDetails();
                    if (airDetails.get(0) != null) {
                        Date date = new Date();
                        // "HH" gives the hour of the phone's local time on a 24-hour clock, from 0
                        // to 23.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH");
                        String formatDate = simpleDateFormat.format(date);
                        int currentDate = Integer.parseInt(formatDate);
                        // Takes the hourly entries from hour 0 through the current hour inclusive.
                        // At 14:xx that is up to 15 entries, or fewer when the first detail's hour
                        // list holds fewer.
                        for (int i = 0; i < currentDate + 1 && i < airDetails.get(0).getHourDatas().size(); i++) {
                            hourDataList.add(airDetails.get(0).getHourDatas().get(i));

                        }
                        // fillChartPoints adds to the series lists, then initCharts replaces each
                        // chart with a new LineView built from them, which is how the new points
                        // reach the screen.
                        fillChartPoints();
                        initCharts();
                    }
                }

            }

            @Override
            public void onFailure(BaseException e) {

            }
        });

        // The filter request is sent only when at least one of the three functions is on; the
        // flags are read at the moment bindDevice runs.
        if(amcDevice.isPurifyOn()||amcDevice.isHumidifyOn()||amcDevice.isDehumidifyOn()) {
            airDeviceManager.queryFilterLifeTime(getContext(), deviceMac, new IUiCallback() {
                @Override
                public void onSuccess(Object o) {
                    AirMagicFilterEelmentLifeTimeResult result = (AirMagicFilterEelmentLifeTimeResult) o;
                    handleFilterResult(result);
                }

                public void handleFilterResult(AirMagicFilterEelmentLifeTimeResult result) {

                    // Each of the three usage values is parsed only when present and free of the
                    // text "null"; a skipped value keeps the field's previous number, 0 at start,
                    // which updateProgressBars shows as the full maximum remaining.
                    if (!TextUtils.isEmpty(result.getPurifytime()) && !result.getPurifytime().contains("null")) {
                        mTime1 = Integer.parseInt(result.getPurifytime());
                    }

                    if (!TextUtils.isEmpty(result.getHumidytime()) && !result.getHumidytime().contains("null")) {
                        // Humidify usage, shown in the second progress bar against maxTime2.
                        mTime2 = Integer.parseInt(result.getHumidytime());

                    }

                    if (!TextUtils.isEmpty(result.getDehumidytime()) && !result.getDehumidytime().contains("null")) {

                        // Dehumidify usage, shown in the third progress bar against maxTime3.
                        mTime3 = Integer.parseInt(result.getDehumidytime());
                    }

                    // Looks the progress views up again before they are used; the lookups return
                    // the same views onCreate found.
                    findProgressViews();

                    //展示进度条
                    updateProgressVisibility();

                    //刷新进度条
                    updateProgressBars();

                }

                @Override
                public void onFailure(BaseException e) {

                }
            });
        }else{
            // No filter function is on, so every bar, label and the section title are hidden.
            hideAllProgress();
        }


    }
    //load出用户名字、运行状态、运行温湿度、运行风速和运行模式

    private void loadDeviceInfo() {
        // Copies the device state into fields for the header and texts; it runs in onCreate and on
        // every change or alarm notification.
        deviceName = amcDevice.getName();
        // deviceId and className come from the device's ClassInfo, and className is what
        // refreshViews uses as the room name.
        deviceId = amcDevice.getClassInfo().getId();
        className = amcDevice.getClassInfo().getName();

        //主界面方块中显示的运行时的温湿度和等级等
        int t = (int)amcDevice.getTemperature();
        // The temperature is a floating value cast to int; Java turns values beyond int range into
        // Integer.MAX_VALUE, and that value is shown as "0". A reading of 23.7 becomes "23".
        temperatureText = "" + (t == Integer.MAX_VALUE ? "0" : t);

        int h = amcDevice.getHumidity();
        // Same rule for humidity: Integer.MAX_VALUE is shown as "0", any other value as its
        // decimal text.
        humidityLevelText = "" + (h == Integer.MAX_VALUE ? "0" : h);

        int pm = amcDevice.getPm25();


        pm25Value = 30;
        // Cached from the device but not read by the methods shown here.
        airQuality = amcDevice.getAirQuality();
    }

    //刷新bar和各个板块内容
    private void refreshViews() {
        // Redraws the header with the class name, then the three control labels, then assigns
        // functionLayout, then rebuilds extraFuncs. updateStatusView comes last because its
        // RUNNING branch reads extraFuncs and may draw into functionLayout.
        updateRoomBackground(className);
        showModeState(amcDevice.getMode(), amcDevice.getHumidityLevel(), amcDevice.getWind());
        setupLayoutTransition();
        loadExtraFuncs();
        updateStatusView();
    }


    /**
     * Fills the service grid; every item tap shows the control_result5 toast whatever item was
     * tapped, and the flag only decides whether a third item is listed.
     */
    private void initFunctionGrid(boolean showProfessionalClean) {
        List<DeviceStatus> functions = buildFunctionItems(showProfessionalClean);
        final AirCircleUrlProvider urlProvider = new AirCircleUrlProvider();
        functionGridAdapter = new FunctionGridAdapter(this, functions);
        productServiceGrid.setAdapter(functionGridAdapter);
        productServiceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ToastHelper tip = new ToastHelper(VirtualAirMagicCubeActivity.this, getString(R.string.control_result5));
                tip.show();
            }

        });
    }

    /**
     * Two items always, a manual and customer service entry, plus the professional-clean entry
     * when the flag is true; each is built with its last argument false.
     */
    private List<DeviceStatus> buildFunctionItems(boolean showProfessionalClean) {
        List<DeviceStatus> functions = new ArrayList<DeviceStatus>();
        functions.add(new DeviceStatus(R.string.product_manual, R.drawable.manual_icon, false));
        functions.add(new DeviceStatus(R.string.state_grid_title, R.drawable.icon_onlinecustomerservice, false));
        if (showProfessionalClean) {
            functions.add(new DeviceStatus(R.string.high_control_professional_clean, R.drawable.icon_service_accleaning, false));
        }
        return functions;
    }

    /**
     * Opens WebActivity with the extras "url", "title", "isShow" (whether a share button is shown)
     * and "type" fixed at 1.
     */
    private void openWebPage(String url, String title, boolean showShareBtn){
        Intent webIntent= new Intent(VirtualAirMagicCubeActivity.this,WebActivity.class);
        webIntent.putExtra("url", url);
        webIntent.putExtra("title", title);
        webIntent.putExtra("isShow", showShareBtn);
        webIntent.putExtra("type", 1);
        startActivity(webIntent);
    }


    /**
     * 根据设备状态切换界面视图
     */
    private void updateStatusView() {
        // ALARM and OFFLINE cover the controls with the overlay, give its reason text and lock the
        // power button before applying the grey standby look; RUNNING restores full colour and
        // clickability; STANDBY applies the grey look but leaves the controls clickable.
        switch (amcDevice.getDeviceStatus()) {
            case ALARM:
                invisibleLayout.setVisibility(View.VISIBLE);
                invisibleReasonText.setText(R.string.control_devices_warning_text_1);
                control1Icon.setClickable(false);
                showStandbyStatus();
                break;
            case OFFLINE:
                invisibleLayout.setVisibility(View.VISIBLE);
                invisibleReasonText.setText(R.string.control_devices_warning_text_2);
                control1Icon.setClickable(false);
                showStandbyStatus();
                break;
            case RUNNING:
                control2Icon.setImageResource(windActiveIcon(amcDevice.getWind()));
                control2Text.setTextColor(getResources().getColor(R.color.energy_blue));

                // The humidity enum name is cut to the two characters after its nine-character
                // prefix, the prefix seen in HUMIDITY_CO, so HUMIDITY_CO yields "CO". "AU" shows
                // the auto icon, "CO" leaves the control unchanged, and anything else is shown as
                // text followed by "%". Every humidity name must be at least 11 characters long or
                // substring throws.
                String humidity = amcDevice.getHumidityLevel().name().substring(9, 11);
                if ("AU".equals(humidity)){
                    control3Label.setText(getResources().getString(R.string.auto_wind));
                    control3Text.setBackgroundResource(R.drawable.icon_equipment_automatic_click);
                    control3Text.setText("");
                }else if ("CO".equals(humidity)){

                }else{
                    control3Label.setText(getResources().getString(R.string.humidity));
                    control3Text.setBackgroundDrawable(null);
                    control3Text.setText(humidity + "%");
                    control3Text.setTextColor(getResources().getColor(R.color.energy_blue));
                }
                control3Label.setTextColor(getResources().getColor(R.color.energy_blue));
                control4Icon.setImageResource(modeClickIcon(amcDevice.getMode()));
                control4Text.setTextColor(getResources().getColor(R.color.energy_blue));

                control1Text.setTextColor(getResources().getColor(R.color.energy_blue));

                control1Icon.setClickable(true);
                invisibleLayout.setVisibility(View.INVISIBLE);
                control3Text.setClickable(true);
                control2Icon.setClickable(true);
                control4Icon.setClickable(true);

                control4Icon.setAlpha(1.0f);
                control2Icon.setAlpha(1.0f);
                control3Text.setAlpha(1.0f);
                control2Text.setAlpha(1.0f);
                control3Label.setAlpha(1.0f);
                control4Text.setAlpha(1.0f);
                control1Text.setAlpha(1.0f);

                // In these three modes the humidity control is dimmed to half alpha and stops
                // taking taps; other modes keep it enabled.
                if (amcDevice.getMode() == AmcMode.SMART || amcDevice.getMode() == AmcMode.PURIFY || amcDevice.getMode() == AmcMode.BLOWING) {
                    control3Text.setAlpha(0.5f);
                    control3Label.setAlpha(0.5f);
                    control3Text.setClickable(false);
                } else {
                    control3Text.setClickable(true);
                }

                // While the first extra function is on, the wind control is dimmed and disabled.
                // The first entry is read only when the list is not empty.
                if(extraFuncs.size()>0 && (boolean)extraFuncs.get(0).get("status")){
                    control2Icon.setAlpha(0.5f);
                    control2Icon.setClickable(false);
                }else{
                    control2Icon.setAlpha(1.0f);
                    control2Icon.setClickable(true);
                }
                // Draws the extra-function row whenever the device is running and has extras,
                // which replaces whatever row functionLayout held, even if currentType is 1, 2 or
                // 3.
                if(extraFuncs.size()>0){
                    buildExtraButtons(functionLayout);
                }
                break;
            // showStandbyStatus turns the three controls off, and the lines after it turn them
            // back on, so in standby they still take taps; switchMode then answers with the
            // open_device toast instead of opening a row.
            case STANDBY:
                control1Icon.setClickable(true);
                showStandbyStatus();

                control2Icon.setClickable(true);
                control3Text.setClickable(true);
                control4Icon.setClickable(true);
                break;
        }
    }

    /**
     * Greys the controls, shows the grey icons of the current wind and mode, disables the wind,
     * humidity and mode controls, and forces the resting row 4 through changeModeType, cancelling
     * any pending reset first so the timer cannot switch rows afterwards.
     */
    private void showStandbyStatus(){
        control1Text.setTextColor(getResources().getColor(R.color.energy_gray));
        control2Icon.setImageResource(windGrayIcon(amcDevice.getWind()));
        control2Text.setTextColor(getResources().getColor(R.color.home_device_gray_middle));

        // Same two-character split of the humidity name as in updateStatusView; the numeric case
        // is also drawn at half alpha here.
        String humidity = amcDevice.getHumidityLevel().name().substring(9, 11);
        if ("AU".equals(humidity)){
            control3Label.setText(getResources().getString(R.string.auto_wind));
            control3Text.setBackgroundResource(R.drawable.icon_equipment_automatic_gray);
            control3Text.setText("");
            control3Text.setAlpha(1.0f);
        }else if ("CO".equals(humidity)){

        }else{
            control3Label.setText(getResources().getString(R.string.humidity));
            control3Text.setBackgroundDrawable(null);
            control3Text.setText(humidity + "%");
            control3Text.setTextColor(getResources().getColor(R.color.home_device_gray_middle));
            control3Text.setAlpha(0.5f);
        }

        control3Label.setTextColor(getResources().getColor(R.color.home_device_gray_middle));
        control4Icon.setImageResource(modeGrayIcon(amcDevice.getMode()));
        control4Text.setTextColor(getResources().getColor(R.color.home_device_gray_middle));

        control2Icon.setClickable(false);
        control3Text.setClickable(false);
        control4Icon.setClickable(false);

        control1Text.setAlpha(0.5f);
        control2Text.setAlpha(0.5f);
        control4Text.setAlpha(0.5f);
        control3Label.setAlpha(0.5f);

        control4Icon.setAlpha(1.0f);
        control2Icon.setAlpha(1.0f);
        cancelModeReset();

        // Resets currentType before calling changeModeType so that a later switchMode compares
        // against row 4.
        currentType = 4;
        changeModeType(currentType);

    }


    /**
     * The parameter shadows the roomText field, hence the this. prefix on the next line. The name
     * picks one of five room pictures by exact match, and any other name, such as a device or
     * class name outside the list, gets the last picture.
     */
    private void updateRoomBackground(String roomText) {

        this.roomText.setText(roomText);

        switch (roomText){
            case "客厅":
                roomStateBar.setBackgroundResource(roomPictures[0]);
                break;
            case "主卧":
                roomStateBar.setBackgroundResource(roomPictures[1]);
                break;
            case "次卧":
                roomStateBar.setBackgroundResource(roomPictures[2]);
                break;
            case "书房":
                roomStateBar.setBackgroundResource(roomPictures[3]);
                break;
            case "餐厅":
                roomStateBar.setBackgroundResource(roomPictures[4]);
                break;
            default:
                roomStateBar.setBackgroundResource(roomPictures[5]);
                break;
        }

        // The header values are fixed texts, not device readings, and are made visible on every
        // call.
        heatText.setVisibility(View.VISIBLE);
        heatIcon.setVisibility(View.VISIBLE);
        heatText.setText("18°");
        humidityText.setVisibility(View.VISIBLE);
        humidityIcon.setVisibility(View.VISIBLE);
        humidityText.setText("50%");
        pmText.setText("30");
        pmText.setVisibility(View.VISIBLE);
        pmIcon.setVisibility(View.VISIBLE);
        jqText.setText("0.3");
        jqText.setVisibility(View.VISIBLE);
        vocIcon.setVisibility(View.VISIBLE);

        // Grades pm25Value: 1 to 35 or Integer.MAX_VALUE is excellent, 36 to 75 good, 76 to 150
        // medium, 151 and above bad; 0 shows "--" and hides the grade. With the value 30 set by
        // loadDeviceInfo the first grade is used. A negative value matches no branch, so colours
        // and label keep whatever the last call set.
        if (pm25Value != 0) {
            roomPmStatus.setVisibility(View.VISIBLE);
            if ((pm25Value >= 0 && pm25Value <= 35)|| pm25Value == Integer.MAX_VALUE) {
                roomPm.setTextColor(getResources().getColor(R.color.home_air_level1));
                roomPmStatus.setTextColor(getResources().getColor(R.color.home_air_level1));
                roomPmStatus.setBackgroundResource(R.drawable.room_pm_level1);
                roomPmStatus.setText(getString(R.string.pm25_excellent));

            } else if (pm25Value >= 36 && pm25Value <= 75) {
                roomPm.setTextColor(getResources().getColor(R.color.home_air_level2));
                roomPmStatus.setTextColor(getResources().getColor(R.color.home_air_level2));
                roomPmStatus.setBackgroundResource(R.drawable.room_pm_level2);
                roomPmStatus.setText(getString(R.string.pm25_good));

            } else if (pm25Value >= 76 && pm25Value <= 150) {
                roomPm.setTextColor(getResources().getColor(R.color.home_air_level3));
                roomPmStatus.setTextColor(getResources().getColor(R.color.home_air_level3));
                roomPmStatus.setBackgroundResource(R.drawable.room_pm_level3);
                roomPmStatus.setText(getString(R.string.pm25_medium));
            } else if (pm25Value >= 151) {
                roomPm.setTextColor(getResources().getColor(R.color.home_air_level4));
                roomPmStatus.setTextColor(getResources().getColor(R.color.home_air_level4));
                roomPmStatus.setBackgroundResource(R.drawable.room_pm_level4);
                roomPmStatus.setText(getString(R.string.pm25_bad));
            }


            roomPm.setText(pm25Value + "");
        }else{
            roomPm.setText("--");
            roomPm.setTextColor(getResources().getColor(R.color.air_pk_backgroud));
            roomPmStatus.setVisibility(View.GONE);
        }
        // Whatever the grade, a device that is not RUNNING gets a grey number and no grade label.
        if (amcDevice.getDeviceStatus() != UpDeviceStatusEnu.RUNNING) {
            roomPm.setTextColor(getResources().getColor(R.color.energy_gray));
            roomPmStatus.setVisibility(View.GONE);
        }
    }


    /**
     * Sets click listeners on the four controls, replacing any set before, then draws the mode and
     * wind icons and names and the humidity label for the given state; the humidity part uses the
     * same "AU", "CO" and numeric split as updateStatusView.
     */
    private void showModeState(AmcMode amcMode, AmcHumidity amcHumidity, AmcWind amcWind){

        control4Icon.setOnClickListener(this);
        control1Icon.setOnClickListener(this);
        control3Text.setOnClickListener(this);

        control2Icon.setOnClickListener(this);

        control4Icon.setImageResource(modeClickIcon(amcMode));
        control4Text.setText(modeName(amcMode));

        control2Icon.setImageResource(windActiveIcon(amcWind));
        control2Text.setText(windName(amcWind));


        String humidity = amcHumidity.name().substring(9, 11);
        if ("AU".equals(humidity)){
            control3Label.setText(getResources().getString(R.string.auto_wind));
            control3Text.setBackgroundResource(R.drawable.icon_equipment_automatic_click);
            control3Text.setText("");
        }else if ("CO".equals(humidity)){

        }else {
            control3Label.setText(getResources().getString(R.string.humidity));
            control3Text.setBackgroundDrawable(null);
            control3Text.setText(humidity + "%");
        }

    }


    /**
     * Assigns functionLayout, the container every option row is drawn into, so it has to run
     * before showModeList or any build*Buttons method. It also builds slide animators from +1260
     * px to 0 and from 0 to -1260 px with the transition's default appearing and disappearing
     * durations.
     */
    private void setupLayoutTransition(){
        functionLayout = (LinearLayout)findViewById(R.id.horizontal_lay8);
        LayoutTransition mTransitioner = new LayoutTransition();

        ObjectAnimator inAnimator = ObjectAnimator.ofFloat(null, "translationX",1260f,0f).
                setDuration(mTransitioner.getDuration(LayoutTransition.APPEARING));

        ObjectAnimator outAnimator = ObjectAnimator.ofFloat(null,"translationX",0f,-1260f).
                setDuration(mTransitioner.getDuration(LayoutTransition.DISAPPEARING));

        mTransitioner.setAnimator(LayoutTransition.DISAPPEARING,outAnimator);
        mTransitioner.setAnimator(LayoutTransition.APPEARING,inAnimator);
    }


    /**
     * Rebuilds the extra-function list from the device's current map on every refreshViews.
     */
    private void loadExtraFuncs(){
        extraFuncs = buildExtraFuncItems();
    }


    /**
     * Turns each hourly entry into up to six chart points. The hour text is parsed as an int and
     * reduced mod 100, so "0714" parses to 714 and gives position 14. Each reading is used only
     * when non-empty and free of the text "null", and is truncated to an int, so "23.8" becomes
     * 23.
     */
    private void fillChartPoints() {
        if (hourDataList == null || hourDataList.size() <= 0) {
            return;
        }
        for (int i = 0; i < hourDataList.size(); i++) {
            // A parse error in one entry is logged and that entry's remaining readings are
            // skipped; points already added from the same entry stay in their series.
            try {

                String hour = hourDataList.get(i).getDateH();
                int hours = (Integer.parseInt(hour)) % 100;
                if (!TextUtils.isEmpty(hourDataList.get(i).getOutDoorTemp()) && !hourDataList.get(i).getOutDoorTemp().contains("null")) {

                    ChartPoint outDoorTempsPoints = new ChartPoint();
                    outDoorTempsPoints.setPosition(hours);
                    outDoorTempsPoints.setValue((int) Float.parseFloat(hourDataList.get(i).getOutDoorTemp()));
                    outDoorTemps.add(outDoorTempsPoints);
                }

                if (!TextUtils.isEmpty(hourDataList.get(i).getInDoorTemp()) && !hourDataList.get(i).getInDoorTemp().contains("null")) {

                    ChartPoint inDoorTempsPoints = new ChartPoint();
                    inDoorTempsPoints.setPosition(hours);
                    inDoorTempsPoints.setValue((int) Float.parseFloat(hourDataList.get(i).getInDoorTemp()));
                    inDoorTemps.add(inDoorTempsPoints);
                }

                if (!TextUtils.isEmpty(hourDataList.get(i).getOutDoorHum()) && !hourDataList.get(i).getOutDoorHum().contains("null")) {

                    ChartPoint outDoorHumPoints = new ChartPoint();
                    outDoorHumPoints.setPosition(hours);
                    outDoorHumPoints.setValue((int) Float.parseFloat(hourDataList.get(i).getOutDoorHum()));
                    outDoorHums.add(outDoorHumPoints);
                }

                if (!TextUtils.isEmpty(hourDataList.get(i).getInDoorHum()) && !hourDataList.get(i).getInDoorHum().contains("null")) {

                    ChartPoint inDoorHums1 = new ChartPoint();
                    inDoorHums1.setPosition(hours);
                    inDoorHums1.setValue((int) Float.parseFloat(hourDataList.get(i).getInDoorHum()));
                    inDoorHums.add(inDoorHums1);
                }

                if (!TextUtils.isEmpty(hourDataList.get(i).getOutDoorPm25()) && !hourDataList.get(i).getOutDoorPm25().contains("null")) {

                    ChartPoint outdoorPm25s1 = new ChartPoint();
                    outdoorPm25s1.setPosition(hours);
                    outdoorPm25s1.setValue((int) Float.parseFloat(hourDataList.get(i).getOutDoorPm25()));
                    outDoorPm25s.add(outdoorPm25s1);
                }

                if (!TextUtils.isEmpty(hourDataList.get(i).getInDoorPm25()) && !hourDataList.get(i).getInDoorPm25().contains("null")) {

                    ChartPoint inDoorPm25s1 = new ChartPoint();
                    inDoorPm25s1.setPosition(hours);
                    inDoorPm25s1.setValue((int) Float.parseFloat(hourDataList.get(i).getInDoorPm25()));
                    inDoorPm25s.add(inDoorPm25s1);
                }

            } catch (Exception e) {
                LogUtil.logVerbose("VirtualAirMagicCubeActivity", "温度,湿度,PM25数值异常");
            }

        }
        // The loading overlays are hidden only after a non-empty list has been processed; the
        // early return above leaves them showing.
        loading1.setVisibility(View.GONE);
        loading2.setVisibility(View.GONE);
        loading3.setVisibility(View.GONE);

    }

    /**
     * Creates a new LineView for each chart and replaces the layout's children with it, so calling
     * it again after new points arrive swaps in fresh charts built from the current series lists.
     */
    private void initCharts() {
        chartLayout1 = (LinearLayout)findViewById(R.id.linear_chart1);
        lineView1 = new LineView(getContext());
        lineView1.setLineData(outDoorTemps, inDoorTemps);
        lineView1.setUnitY(getString(R.string.chart_unit_temp));
        lineView1.setLegent(getString(R.string.chart_temp_out), getString(R.string.chart_temp_in));
        lineView1.setPointImg(R.drawable.con_point_yellow, R.drawable.con_point_blue);
        chartLayout1.removeAllViews();
        chartLayout1.addView(lineView1);

        chartLayout3 = (LinearLayout)findViewById(R.id.linear_chart3);
        lineView3 = new LineView(getContext());
        lineView3.setLineData(outDoorHums, inDoorHums);
        lineView3.setUnitY(getString(R.string.chart_unit_humd));
        // The humidity and PM2.5 charts reuse the outdoor and indoor legend strings of the
        // temperature chart.
        lineView3.setLegent(getString(R.string.chart_temp_out), getString(R.string.chart_temp_in));
        lineView3.setPointImg(R.drawable.con_point_yellow, R.drawable.con_point_blue);
        chartLayout3.removeAllViews();
        chartLayout3.addView(lineView3);

        chartLayout2 = (LinearLayout)findViewById(R.id.linear_chart2);
        lineView2 = new LineView(getContext());
        lineView2.setLineData(outDoorPm25s, inDoorPm25s);
        lineView2.setUnitY(getString(R.string.chart_unit_pm25));
        lineView2.setLegent(getString(R.string.chart_temp_out), getString(R.string.chart_temp_in));
        lineView2.setPointImg(R.drawable.con_point_yellow, R.drawable.con_point_blue);
        chartLayout2.removeAllViews();
        chartLayout2.addView(lineView2);

    }

    /**
     * Sets the same no-data hint on all three charts; lineView1 to lineView3 are null until
     * initCharts has run, so it must follow initCharts.
     */
    private void setChartNoDataHints() {

        lineView1.setNoDataHint(getString(R.string.chart_temp_nodata));
        lineView3.setNoDataHint(getString(R.string.chart_temp_nodata));
        lineView2.setNoDataHint(getString(R.string.chart_temp_nodata));
    }

    /**
     * For each filter, remaining = maximum - used, clamped at 0, and the bar shows remaining /
     * maximum as a percentage. Example: 1700 used of 2000 leaves 300, a fraction of 0.15, which is
     * under 0.2 so the bar gets the red drawable and its progress is 15. Each of the three checks
     * sets all three label colours, so after the method the labels carry the colour decided by the
     * third bar.
     */
    private void updateProgressBars() {
        remainTime1 = maxTime1 - mTime1;
        if(remainTime1<=0){
            remainTime1=0;
        }
        float progress1 =(0.0f + remainTime1) / (0.0f+maxTime1);
        remainTime2 = maxTime2 - mTime2;
        if(remainTime2<=0){
            remainTime2=0;
        }
        float progress2 = (0.0f+remainTime2)/(0.0f + maxTime2);
        remainTime3 = maxTime3 - mTime3;
        if(remainTime3<=0){
            remainTime3=0;
        }
        float progress3 = (0.0f +remainTime3)/(0.0f + maxTime3);

        Resources res = getContext().getResources();
        Drawable d=null;
        Drawable drawable = null;
        if(progress1>=0.2){
        d = res.getDrawable(R.drawable.barcolor1);
        progressBar1.setProgressDrawable(d);
        progressLabel1.setTextColor(Color.parseColor("#33c760"));
        progressLabel2.setTextColor(Color.parseColor("#33c760"));
        progressLabel3.setTextColor(Color.parseColor("#33c760"));
        }else{
        d = res.getDrawable(R.drawable.barcolor2);
        progressBar1.setProgressDrawable(d);
        progressLabel1.setTextColor(Color.parseColor("#fb5c5c"));
        progressLabel2.setTextColor(Color.parseColor("#fb5c5c"));
        progressLabel3.setTextColor(Color.parseColor("#fb5c5c"));
        }

        if(progress2>=0.2){
        drawable = res.getDrawable(R.drawable.barcolor1);
        progressBar2.setProgressDrawable(drawable);
        progressLabel1.setTextColor(Color.parseColor("#33c760"));
        progressLabel2.setTextColor(Color.parseColor("#33c760"));
        progressLabel3.setTextColor(Color.parseColor("#33c760"));
        }else{
        drawable = res.getDrawable(R.drawable.barcolor2);
        progressBar2.setProgressDrawable(drawable);
        progressLabel1.setTextColor(Color.parseColor("#fb5c5c"));
        progressLabel2.setTextColor(Color.parseColor("#fb5c5c"));
        progressLabel3.setTextColor(Color.parseColor("#fb5c5c"));
        }

        if(progress3>=0.2){
        drawable = res.getDrawable(R.drawable.barcolor1);
        progressBar3.setProgressDrawable(drawable);
        progressLabel1.setTextColor(Color.parseColor("#33c760"));
        progressLabel2.setTextColor(Color.parseColor("#33c760"));
        progressLabel3.setTextColor(Color.parseColor("#33c760"));
        }else{
        drawable = res.getDrawable(R.drawable.barcolor2);
        progressBar3.setProgressDrawable(drawable);
        progressLabel1.setTextColor(Color.parseColor("#fb5c5c"));
        progressLabel2.setTextColor(Color.parseColor("#fb5c5c"));
        progressLabel3.setTextColor(Color.parseColor("#fb5c5c"));
        }

        // The fractions lie between 0 and 1, so the bars get values from 0 to 100, which fits the
        // default ProgressBar maximum of 100 if the layout does not change it.
        progressBar1.setProgress((int)(progress1*100));
        progressBar2.setProgress((int)(progress2*100));
        progressBar3.setProgress((int)(progress3*100));


        // Remaining hours sit between the two resource strings; the range labels below use the
        // same pattern with the maximum.
        progressLabel1.setText(getString(R.string.progressBar_title_text1) + remainTime1 + getString(R.string.progressBar_title_text2));
        progressLabel2.setText(getString(R.string.progressBar_title_text1) + remainTime2 + getString(R.string.progressBar_title_text2));
        progressLabel3.setText(getString(R.string.progressBar_title_text1) + remainTime3 + getString(R.string.progressBar_title_text2));

        progressRange1.setText(getString(R.string.progressBar_title_text3) + maxTime1 + getString(R.string.progressBar_title_text2));
        progressRange2.setText(getString(R.string.progressBar_title_text3) + maxTime2 + getString(R.string.progressBar_title_text2));
        progressRange3.setText(getString(R.string.progressBar_title_text3) + maxTime3 + getString(R.string.progressBar_title_text2));
    }

    /**
     * Looks up the filter section views; called from onCreate before bindDevice and again from the
     * filter callback.
     */
    private void findProgressViews(){


        barTitle = (TextView)findViewById(R.id.device_control_bar_title6);

        progressTitle1 = (TextView)findViewById(R.id.mprogressBar1_title);
        progressTitle2 = (TextView)findViewById(R.id.mprogressBar2_title);
        progressTitle3 = (TextView)findViewById(R.id.mprogressBar3_title);

        progressBar1 = (ProgressBar)findViewById(R.id.mprogressBar1);
        progressBar2 = (ProgressBar)findViewById(R.id.mprogressBar2);
        progressBar3 = (ProgressBar)findViewById(R.id.mprogressBar3);

        progressLabel1 = (TextView)findViewById(R.id.mprogressBar1_title1);
        progressLabel2 = (TextView)findViewById(R.id.mprogressBar2_title1);
        progressLabel3 = (TextView)findViewById(R.id.mprogressBar3_title1);

        progressRange1 = (TextView)findViewById(R.id.mprogressBar1_title2);
        progressRange2 = (TextView)findViewById(R.id.mprogressBar2_title2);
        progressRange3 = (TextView)findViewById(R.id.mprogressBar3_title2);
    }

    /**
     * Hides the row of each filter whose function is off, and the section title when all three are
     * off. It only hides, so a row hidden earlier is not shown again here.
     */
    private void updateProgressVisibility(){
        if(amcDevice!=null){
            if(!amcDevice.isPurifyOn()){

                    progressBar1.setVisibility(ProgressBar.GONE);
                    progressLabel1.setVisibility(TextView.GONE);
                    progressTitle1.setVisibility(TextView.GONE);
                    progressRange1.setVisibility(TextView.GONE);
            }if(!amcDevice.isHumidifyOn()){

                    progressBar2.setVisibility(ProgressBar.GONE);
                    progressLabel2.setVisibility(TextView.GONE);
                    progressTitle2.setVisibility(TextView.GONE);
                    progressRange2.setVisibility(TextView.GONE);

            }if(!amcDevice.isDehumidifyOn()){

                    progressBar3.setVisibility(ProgressBar.GONE);
                    progressLabel3.setVisibility(TextView.GONE);
                    progressTitle3.setVisibility(TextView.GONE);
                    progressRange3.setVisibility(TextView.GONE);
            }

            if(!amcDevice.isPurifyOn()&&!amcDevice.isHumidifyOn()&&!amcDevice.isDehumidifyOn()){
                barTitle.setVisibility(TextView.GONE);
            }


        }

    }

    /**
     * Hides all three filter rows and the section title; the amcDevice check is the only guard, so
     * the progress views must already have been looked up.
     */
    private  void hideAllProgress(){
        if(amcDevice!=null){

            progressBar1.setVisibility(ProgressBar.GONE);
            progressLabel1.setVisibility(TextView.GONE);
            progressTitle1.setVisibility(TextView.GONE);
            progressRange1.setVisibility(TextView.GONE);

            progressBar2.setVisibility(ProgressBar.GONE);
            progressLabel2.setVisibility(TextView.GONE);
            progressTitle2.setVisibility(TextView.GONE);
            progressRange2.setVisibility(TextView.GONE);

            progressBar3.setVisibility(ProgressBar.GONE);
            progressLabel3.setVisibility(TextView.GONE);
            progressTitle3.setVisibility(TextView.GONE);
            progressRange3.setVisibility(TextView.GONE);

            barTitle.setVisibility(TextView.GONE);


        }
    }
    private void resetPlaceholder(){
    }

    /**
     * Inflates a fresh custom view on each call (onResume and every device notification) and
     * installs it, so the title follows the device's current name. The left button behaves like
     * the system back key; the right button only shows the control_result5 toast.
     */
    private void setupActionBar() {

        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater actionBarinflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View customNav = actionBarinflater.inflate(R.layout.actionbar_layout, null);
        TextView actionTitle = (TextView)customNav.findViewById(R.id.action_title);
        actionTitle.setText(amcDevice.getName());
        ImageButton backButton = (ImageButton)customNav.findViewById(R.id.left_icon);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ImageButton settingsButton = (ImageButton)customNav.findViewById(R.id.right_icon);
        settingsButton.setImageResource(R.drawable.usercenter_icon_setting);
        settingsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ToastHelper tip = new ToastHelper(VirtualAirMagicCubeActivity.this, getString(R.string.control_result5));
                tip.show();
            }
        });
        actionBar.setCustomView(customNav);

    }

    @Override
    public void onClick(View v) {
        // Power toggles from the device's running flag: a running device is sent off, any other
        // state is sent on.
        if (v == control1Icon){
            vibrateHelper.vibrate();
            if(amcDevice.isRunning()){
                sendPower(false);
            }else{
                sendPower(true);
            }
        }else if (v == control2Icon){
            switchMode(3);
        }else if (v == control3Text){
            switchMode(2);
        }else if (v == control4Icon){
            switchMode(1);
        }
    }

    /**
     * Opens the requested row unless it is already showing. In standby it only shows a toast;
     * otherwise it starts the reset timer, animates from the old row, and only then stores the new
     * type, because playModeAnimation reads currentType to learn which row was showing.
     */
    private void switchMode(int type) {
        if (currentType != type) {
            if (amcDevice.getDeviceStatus() != UpDeviceStatusEnu.STANDBY) {
                scheduleModeReset(ControlAirConditionDevicesActivity.controlDelay);
                playModeAnimation(type, true);
                currentType = type;
            } else {
                Toast.makeText(getContext(), getString(R.string.open_device), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Cancels any pending reset first, so at most one reset is queued, then creates a new Timer
     * and task because cancelModeReset nulls both. The task runs on the Timer thread and posts its
     * work to the main handler; there it sets row 4, plays the animation as a non-click change and
     * clears the timer fields.
     */
    private void scheduleModeReset(int delay){
        cancelModeReset();
        if(modeTimer == null){
            modeTimer = new Timer();
        }
        if(modeTimerTask == null){
            //TimerTask是个抽象类,实现任务类
            modeTimerTask = new TimerTask(){
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            currentType = 4;
                            playModeAnimation(currentType, false);
                            cancelModeReset();
                        }
                    });
                }
            };
        }
        //schedule(TimerTask task,long delay),多长时间后执行task任务
        modeTimer.schedule(modeTimerTask,delay);
    }

    /**
     * Cancels and drops both the Timer and the task; safe to call when nothing is scheduled
     * because both are checked for null.
     */
    private void cancelModeReset(){
        if(modeTimer != null){
            modeTimer.cancel();
            modeTimer = null;
        }
        if(modeTimerTask != null){
            //TimerTask从定时任务队列中移除
            modeTimerTask.cancel();
            modeTimerTask = null;
        }
    }
    /**
     * Shows a progress HUD and sends the power command; the HUD is closed in the result callback
     * or by the next device notification. A successful result records a bind row; FAIL, TIMEOUT
     * and INVALID each show their own toast, and other results show nothing.
     */
    private void sendPower(boolean isOn) {

        progressHud = TimedProgressHUD.create(this, getString(R.string.show_wait),
                true, false,null);

        amcDevice.setPower(isOn, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult upDeviceResult) {

                dismissProgress();
                if (upDeviceResult.getError() == UpDeviceError.OK) {
                    saveBindRecord(amcDevice.getClassInfo(), amcDevice.getIp());
                }
                if (upDeviceResult.getError() == UpDeviceError.FAIL) {
                    ToastHelper tip = new ToastHelper(VirtualAirMagicCubeActivity.this, getString(R.string.control_result2));
                    tip.show();
                } else if (upDeviceResult.getError() == UpDeviceError.TIMEOUT) {
                    ToastHelper tip = new ToastHelper(VirtualAirMagicCubeActivity.this, getString(R.string.control_result3));
                    tip.show();
                } else if (upDeviceResult.getError() == UpDeviceError.INVALID) {
                    ToastHelper tip = new ToastHelper(VirtualAirMagicCubeActivity.this, getString(R.string.control_result4));
                    tip.show();
                }

            }
        });
    }

    /**
     * Draws the row for the given type only when the device offers at least one entry for it; an
     * empty list or any type outside 1 to 4 leaves functionLayout as it was. Type 4 reads
     * extraFuncs, so refreshViews must have run.
     */
    private void showModeList(int type){
        switch (type){
            case 1:
                if(amcDevice.getModes().size()>0) {

                    buildModeButtons(functionLayout, amcDevice.getModes(), amcDevice.getMode());
                }
                break;
            case 2:
                if(amcDevice.getHumidityLevels().size()>0) {
                    buildHumidityButtons(functionLayout, amcDevice.getHumidityLevels(), amcDevice.getHumidityLevel());
                }
                break;
            case 3:
                if(amcDevice.getWinds().size()>0) {
                    buildWindButtons(functionLayout, amcDevice.getWinds(), amcDevice.getWind());
                }
                break;
            case 4:
                if(extraFuncs.size()>0){
                    buildExtraButtons(functionLayout);
                }
                break;
        }

    }

    /**
     * Walks every humidity level the device offers. Any "AU" entry sets the auto label and icon,
     * grey unless the device is RUNNING, and a numeric entry equal to the current level sets the
     * numeric label. Later entries overwrite earlier ones, so for a list ordered 40, AU with 40
     * current the auto icon ends up showing, while AU, 40 shows "40%".
     */
    private void refreshHumidityButtons(){
        AmcHumidity amcHumidity = amcDevice.getHumidityLevel();
        List<AmcHumidity> humiditys = amcDevice.getHumidityLevels();
        if(humiditys.size()>0) {

            for (int i = 0; i < humiditys.size(); i++) {
                String humidity = humiditys.get(i).name().substring(9, 11);
                if ("AU".equals(humidity)){
                    control3Label.setText(getResources().getString(R.string.auto_wind));
                    if (amcDevice.getDeviceStatus() == UpDeviceStatusEnu.RUNNING){
                        control3Text.setBackgroundResource(R.drawable.icon_equipment_automatic_click);
                    }else{
                        control3Text.setBackgroundResource(R.drawable.icon_equipment_automatic_gray);
                    }

                    control3Text.setText("");
                }else if ("CO".equals(humidity)){

                }else {
                    if (amcHumidity.name().substring(9, 11).equals(humiditys.get(i).name().substring(9, 11))) {
                        control3Label.setText(getResources().getString(R.string.humidity));
                        control3Text.setBackgroundDrawable(null);
                        control3Text.setText(humidity + "%");
                    }
                }
            }
        }
    }

    /**
     * Clears any running animation on the row and asks the animation singleton for the change; the
     * animate flag is false when moving to or from row 4 and true between rows 1 to 3, so 4 to 1
     * is not animated and 1 to 3 is.
     */
    private void playModeAnimation(int type, boolean isClick){
        functionLayout.clearAnimation();
        boolean isAminal = false;

        if(type == 4 || currentType == 4){
            isAminal = false;
        }else{
            isAminal = true;
        }
        DeviceChangeModelAnimation.getInstance().animateModeChange(this,type,4,isAminal,isClick,functionLayout);
    }

    /**
     * Called through the ChangeMode interface as well as by showStandbyStatus; it makes the mode
     * bar visible and draws the same rows as showModeList for the same type codes.
     */
    @Override
    public void changeModeType(int type) {
        modeBar.setVisibility(View.VISIBLE);
        Log.i("haier","type = " + type);
        switch (type){
            case 1:
                if(amcDevice.getModes().size()>0) {
                    buildModeButtons(functionLayout, amcDevice.getModes(), amcDevice.getMode());
                }
                break;
            case 2:
                if(amcDevice.getHumidityLevels().size()>0) {
                    buildHumidityButtons(functionLayout, amcDevice.getHumidityLevels(), amcDevice.getHumidityLevel());
                }
                break;
            case 3:
                if(amcDevice.getWinds().size()>0) {
                    buildWindButtons(functionLayout, amcDevice.getWinds(), amcDevice.getWind());
                }
                break;
            case 4:
                if(extraFuncs.size()>0){
                    buildExtraButtons(functionLayout);
                }
                break;
        }
    }

    /**
     * Draws one cell per mode into the row, each a sixth of the screen width, the first shifted
     * right by a twelfth. On a 1080 px wide screen cells are 180 px and the first starts 90 px in.
     * The current mode is compared by identity, which works because modes are enum constants.
     */
    private void buildModeButtons(LinearLayout parentFunctionLayout, final List<AmcMode> modes, AmcMode currentMode){
        this.controlFrame.setBackgroundResource(R.drawable.pic_kongqimofang_statusbar_4);
        parentFunctionLayout.removeAllViews();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;

        int modeSize = modes.size();
        if(modes.size()>= 5){
        }
        for (int i=0;i<modes.size();i++){
            final int index = i;
            final ImageButton modeButton;
            TextView modeText;
            LinearLayout functionLayout = new LinearLayout(this);
            LinearLayout.LayoutParams funcLayoutParams = new LinearLayout.LayoutParams(widthPixels/6,LinearLayout.LayoutParams.WRAP_CONTENT);
            if(i==0){
                funcLayoutParams.setMargins(widthPixels/12, 0, 0, 0);
            }
            functionLayout.setGravity(Gravity.CENTER);
            functionLayout.setOrientation(LinearLayout.VERTICAL);
            parentFunctionLayout.addView(functionLayout,funcLayoutParams);

            modeButton = new ImageButton(this);
            LinearLayout.LayoutParams modeButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);

            modeText = new TextView(this);
            LinearLayout.LayoutParams modeTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            modeTextParams.setMargins(0,8,0,0);
            modeText.setLayoutParams(modeTextParams);
            modeText.setTextSize(12
            );
            modeText.setText(modeName(modes.get(i)));
            modeText.setTextColor(getResources().getColor(R.color.energy_blue));

            // The current mode gets its selected icon and full alpha text; the others get the
            // normal icon and half alpha text.
            if(currentMode == modes.get(i)){
                modeText.setAlpha(1.0f);
                modeButton.setBackgroundResource(modeSelectedIcon(modes.get(i)));

            }else{
                modeText.setAlpha(0.5f);
                modeButton.setBackgroundResource(modeNormalIcon(modes.get(i)));
            }

            modeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelModeReset();
                    vibrateHelper.vibrate();
                    modeButton.startAnimation(AnimationUtils.loadAnimation(VirtualAirMagicCubeActivity.this,R.anim.anim_scale));
                    // A mode constant is sent to the device directly as the Command.
                    Command command = modes.get(index);

                    progressHud = TimedProgressHUD.create(VirtualAirMagicCubeActivity.this, getString(R.string.show_wait),
                            true, false,null);
                    amcDevice.execCommand(command, new UpExecOperationResultCallBack() {
                        @Override
                        public void onResult(UpDeviceResult upDeviceResult) {
                            dismissProgress();
                            if (upDeviceResult.getError() == UpDeviceError.OK) {
                                saveBindRecord(amcDevice.getClassInfo(), amcDevice.getIp());
                                // After a successful change, positions 0, 1 and 6 of the device's
                                // mode list dim the humidity control and any other position
                                // restores it. The test uses the list position, not the mode
                                // value, so it depends on the order getModes returns.
                                if((index!=0)&&(index!=1)&&(index != 6)){

                                    control3Text.setAlpha(1.0f);
                                    control3Label.setAlpha(1.0f);
                                }else{

                                    control3Text.setAlpha(0.5f);
                                    control3Label.setAlpha(0.5f);
                                }
                            }
                            if (upDeviceResult.getError() == UpDeviceError.FAIL) {

                                ToastHelper tip = new ToastHelper(VirtualAirMagicCubeActivity.this, getString(R.string.control_result2));
                                tip.show();
                            } else if (upDeviceResult.getError() == UpDeviceError.TIMEOUT) {

                                ToastHelper tip = new ToastHelper(VirtualAirMagicCubeActivity.this, getString(R.string.control_result3));
                                tip.show();
                            } else if (upDeviceResult.getError() == UpDeviceError.INVALID) {
                                ToastHelper tip = new ToastHelper(VirtualAirMagicCubeActivity.this, getString(R.string.control_result4));
                                tip.show();
                            }
                            // Whatever the result, the row falls back to row 4 after the refresh
                            // delay.
                            scheduleModeReset(ControlAirConditionDevicesActivity.refreshDelay);

                        }
                    });
                }
            });
            functionLayout.addView(modeButton, modeButtonParams);
            functionLayout.addView(modeText,modeTextParams);
        }
    }



    /**
     * Same cell layout as buildModeButtons, for humidity levels, with a different control frame
     * background.
     */
    private void buildHumidityButtons(LinearLayout parentFunctionLayout, final List<AmcHumidity> humiditys, AmcHumidity currentHumiidty){
        this.controlFrame.setBackgroundResource(R.drawable.pic_kongqimofang_statusbar_3);
        parentFunctionLayout.removeAllViews();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;

        // Removes HUMIDITY_CO entries from the list it was given, shifting later entries left; the
        // drawing loop below also skips "CO", so an entry this loop steps over is still not drawn.
        for(int i=0; i<humiditys.size(); i++){
            if(humiditys.get(i).name().equals("HUMIDITY_CO")){
                humiditys.remove(i);
            }
        }

        int modeSize = humiditys.size();
        if(humiditys.size() >= 5){
        }
        for (int i=0;i<humiditys.size();i++){
            final int index = i;
            LinearLayout functionLayout = new LinearLayout(this);
            LinearLayout.LayoutParams funcLayoutParams = new LinearLayout.LayoutParams(widthPixels/6,LinearLayout.LayoutParams.WRAP_CONTENT);
            if(i==0){
                funcLayoutParams.setMargins(widthPixels/12, 0, 0, 0);
            }
            functionLayout.setGravity(Gravity.CENTER);
            functionLayout.setOrientation(LinearLayout.VERTICAL);
            parentFunctionLayout.addView(functionLayout,funcLayoutParams);

            String humiify = humiditys.get(i).name().substring(9,11);
            LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            // "CO" gets an empty cell, "AU" an icon with a label, and any other level a text of
            // its two characters followed by "%".
            if(!("CO".equals(humiify))) {
                if ("AU".equals(humiify)) {
                    final ImageView autoIcon;
                    autoIcon = new ImageView(this);
                    TextView autoText = new TextView(this);
                    LinearLayout.LayoutParams autoTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    autoTextParams.setMargins(0, 8, 0, 0);
                    autoText.setLayoutParams(autoTextParams);
                    autoText.setTextSize(12);
                    autoText.setText(getResources().getString(R.string.auto_wind));
                    autoText.setTextColor(getResources().getColor(R.color.energy_blue));
                    // The auto entry is selected when the current level's two-character code
                    // equals its own.
                    if (currentHumiidty.name().substring(9,11).equals(humiditys.get(i).name().substring(9,11))){
                        autoText.setAlpha(1.0f);
                        autoIcon.setImageResource(R.drawable.icon_equipment_automatic_click);
                    }else{
                        autoText.setAlpha(0.5f);
                        autoIcon.setImageResource(R.drawable.icon_equipment_automatic_normal);
                    }

                    autoIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelModeReset();
                            vibrateHelper.vibrate();
                            autoIcon.startAnimation(AnimationUtils.loadAnimation(VirtualAirMagicCubeActivity.this, R.anim.anim_scale));
                            Command command = humiditys.get(index);

                            progressHud = TimedProgressHUD.create(VirtualAirMagicCubeActivity.this, getString(R.string.show_wait),
                                    true, false, null);
                            amcDevice.execCommand(command, new UpExecOperationResultCallBack() {
                                @Override
                                public void onResult(UpDeviceResult upDeviceResult) {
                                    dismissProgress();
                                    if (upDeviceResult.getError() == UpDeviceError.OK) {
                                        // A successful auto command updates the humidity control
                                        // at once instead of waiting for a device notification.
                                        control3Label.setText(getResources().getString(R.string.auto_wind));
                                        control3Text.setBackgroundResource(R.drawable.icon_equipment_automatic_click);
                                        control3Text.setText("");
                                        saveBindRecord(amcDevice.getClassInfo(), amcDevice.getIp());
                                    }
                                    if (upDeviceResult.getError() == UpDeviceError.FAIL) {
                                        ToastHelper tip = new ToastHelper(VirtualAirMagicCubeActivity.this, getString(R.string.control_result2));
                                        tip.show();
                                    } else if (upDeviceResult.getError() == UpDeviceError.TIMEOUT) {
                                        ToastHelper tip = new ToastHelper(VirtualAirMagicCubeActivity.this, getString(R.string.control_result3));
                                        tip.show();
                                    } else if (upDeviceResult.getError() == UpDeviceError.INVALID) {
                                        ToastHelper tip = new ToastHelper(VirtualAirMagicCubeActivity.this, getString(R.string.control_result4));
                                        tip.show();
                                    }
                                    scheduleModeReset(ControlAirConditionDevicesActivity.refreshDelay);

                                }
                            });

                        }
                    });
                    functionLayout.addView(autoIcon, textViewParams);

                    functionLayout.addView(autoText,autoTextParams);
                } else {
                    // A numeric level is drawn as 18 sp text; the current level uses a fully
                    // opaque blue and the others the same blue at alpha 0x7F, about half opacity.
                    final TextView humidityText = new TextView(this);
                    humidityText.setText(humiify + "%");
                    humidityText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    if (currentHumiidty.name().substring(9, 11).equals(humiditys.get(i).name().substring(9, 11))) {
                        humidityText.setTextColor(Color.parseColor("#FF4990e2"));
                    } else {
                        humidityText.setTextColor(Color.parseColor("#7F4990e2"));
                    }


                    humidityText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelModeReset();
                            vibrateHelper.vibrate();
                            humidityText.startAnimation(AnimationUtils.loadAnimation(VirtualAirMagicCubeActivity.this, R.anim.anim_scale));
                            Command command = humiditys.get(index);

                            progressHud = TimedProgressHUD.create(VirtualAirMagicCubeActivity.this, getString(R.string.show_wait),
                                    true, false, null);
                            amcDevice.execCommand(command, new UpExecOperationResultCallBack() {
                                @Override
                                public void onResult(UpDeviceResult upDeviceResult) {
                                    dismissProgress();
                                    if (upDeviceResult.getError() == UpDeviceError.OK) {
                                        saveBindRecord(amcDevice.getClassInfo(), amcDevice.getIp());

                                        control3Label.setText(getResources().getString(R.string.humidity));
                                        control3Text.setBackgroundDrawable(null);
                                        // humiify is the two-character code captured for this
                                        // cell, so the control shows the level the user tapped.
                                        control3Text.setText(humiify + "%");
                                    }
                                    if (upDeviceResult.getError() == UpDeviceError.FAIL) {
                                        ToastHelper tip = new ToastHelper(VirtualAirMagicCubeActivity.this, getString(R.string.control_result2));
                                        tip.show();
                                    } else if (upDeviceResult.getError() == UpDeviceError.TIMEOUT) {
                                        ToastHelper tip = new ToastHelper(VirtualAirMagicCubeActivity.this, getString(R.string.control_result3));
                                        tip.show();
                                    } else if (upDeviceResult.getError() == UpDeviceError.INVALID) {
                                        ToastHelper tip = new ToastHelper(VirtualAirMagicCubeActivity.this, getString(R.string.control_result4));
                                        tip.show();
                                    }
                                    // 延时恢复界面
                                    scheduleModeReset(ControlAirConditionDevicesActivity.refreshDelay);

                                }
                            });

                        }
                    });

                    functionLayout.addView(humidityText, textViewParams);
                }
            }
        }
    }



    /**
     * Draws one cell per wind speed. With more than five speeds cells are a sixth of the width,
     * the first shifted by a twelfth; otherwise each cell is width / count - 50 px and the first
     * starts 100 px in. On a 1080 px screen, four speeds give 220 px cells. modeSize only matters
     * in the second branch, where it equals the list size, and showModeList's size check keeps it
     * from being zero.
     */
    private void buildWindButtons(LinearLayout parentFunctionLayout, final List<AmcWind> winds, AmcWind currentWind){
        this.controlFrame.setBackgroundResource(R.drawable.pic_kongqimofang_statusbar_2);
        parentFunctionLayout.removeAllViews();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;

        int modeSize = winds.size();
        if(winds.size() >= 5){
            modeSize = 5;
        }

        for (int i=0;i<winds.size();i++){
            final int index = i;
            final ImageButton windButton;
            TextView windText;
            LinearLayout layout = new LinearLayout(this);
            LinearLayout.LayoutParams layoutParams;
            if (winds.size()>5){
                layoutParams = new LinearLayout.LayoutParams(widthPixels/6,LinearLayout.LayoutParams.WRAP_CONTENT);
                if(i==0){
                    layoutParams.setMargins(widthPixels/12, 0, 0, 0);
                }
            }else{
                layoutParams = new LinearLayout.LayoutParams(widthPixels/modeSize - 50, LinearLayout.LayoutParams.WRAP_CONTENT);
                if(i==0){
                    layoutParams.setMargins(100, 0, 0, 0);
                }
            }

            layout.setGravity(Gravity.CENTER);
            layout.setOrientation(LinearLayout.VERTICAL);
            parentFunctionLayout.addView(layout,layoutParams);

            windButton = new ImageButton(this);
            LinearLayout.LayoutParams windButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);

            windText = new TextView(this);
            LinearLayout.LayoutParams windTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            windTextParams.setMargins(0,8,0,0);
            windText.setLayoutParams(windTextParams);
            windText.setTextSize(12);
            windText.setText(windName(winds.get(i)));
            windText.setTextColor(getResources().getColor(R.color.energy_blue));
            // The current speed gets its selected icon and full alpha label; the others get the
            // normal icon and half alpha.
            if(currentWind == winds.get(i)){
                windText.setAlpha(1.0f);
                windButton.setBackgroundResource(windSelectedIcon(winds.get(i)));

            }else{
                windText.setAlpha(0.5f);
                windButton.setBackgroundResource(windNormalIcon(winds.get(i)));

            }

            windButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelModeReset();
                    vibrateHelper.vibrate();
                    windButton.startAnimation(AnimationUtils.loadAnimation(VirtualAirMagicCubeActivity.this,R.anim.anim_scale));
                    Command command = winds.get(index);

                    progressHud = TimedProgressHUD.create(VirtualAirMagicCubeActivity.this, getString(R.string.show_wait),
                            true, false,null);
                    amcDevice.execCommand(command, new UpExecOperationResultCallBack() {
                        @Override
                        public void onResult(UpDeviceResult upDeviceResult) {
                            dismissProgress();
                            if (upDeviceResult.getError() == UpDeviceError.OK) {
                                saveBindRecord(amcDevice.getClassInfo(), amcDevice.getIp());
                            }
                            if (upDeviceResult.getError() == UpDeviceError.FAIL) {
                                ToastHelper tip = new ToastHelper(VirtualAirMagicCubeActivity.this, getString(R.string.control_result2));
                                tip.show();
                            } else if (upDeviceResult.getError() == UpDeviceError.TIMEOUT) {
                                ToastHelper tip = new ToastHelper(VirtualAirMagicCubeActivity.this, getString(R.string.control_result3));
                                tip.show();
                            } else if (upDeviceResult.getError() == UpDeviceError.INVALID) {
                                ToastHelper tip = new ToastHelper(VirtualAirMagicCubeActivity.this, getString(R.string.control_result4));
                                tip.show();
                            }
                            // Like the mode and humidity rows, any result schedules the return to
                            // row 4 after the refresh delay.
                            scheduleModeReset(ControlAirConditionDevicesActivity.refreshDelay);

                        }
                    });


                }
            });


                layout.addView(windButton, windButtonParams);
                layout.addView(windText, windTextParams);


        }


    }


    /**
     * Draws one cell per extra function, the first 150 px in and each later one 90 px after the
     * previous. Only RUNNING counts as running; in every other state the buttons are half
     * transparent, do not take clicks and are locked in their listener as well. In STANDBY the
     * grey "offpic" icon replaces the state icon.
     */
    private void buildExtraButtons(LinearLayout parentFunctionLayout){
        this.controlFrame.setBackgroundResource(R.drawable.pic_equipment_bg);
        parentFunctionLayout.removeAllViews();

        boolean isRuning;
        boolean isLocked;

        switch (amcDevice.getDeviceStatus()) {
            case RUNNING:
                isRuning = true;
                break;
            case STANDBY :
                isRuning = false;
                break;
            case OFFLINE:
                isRuning = false;
                break;
            case ALARM:
                isRuning = false;
                break;
            default:
                isRuning = false;
                break;
        }
        // 设备未运行时附加功能按钮不响应点击
        isLocked = !isRuning;


        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;

        int modeSize = extraFuncs.size();

        for (int i=0;i<extraFuncs.size();i++){
            final int index = i;
            final ImageButton windButton;
            TextView windText;
            LinearLayout layout = new LinearLayout(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if(i==0){
                layoutParams.setMargins(150, 0, 0, 0);
            }else{
                layoutParams.setMargins(90, 0, 0, 0);
            }
            layout.setGravity(Gravity.CENTER);
            layout.setOrientation(LinearLayout.VERTICAL);
            parentFunctionLayout.addView(layout,layoutParams);

            windButton = new ImageButton(this);
            LinearLayout.LayoutParams windButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            windButtonParams.setMargins(0,10,0,0);
            // "pic" was chosen from the function's on/off state when buildExtraFuncItems ran, so
            // it reflects the state at the last refreshViews.
            windButton.setBackgroundResource((int)extraFuncs.get(i).get("pic"));

            windText = new TextView(this);
            LinearLayout.LayoutParams windTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            windTextParams.setMargins(0,8,0,0);
            windText.setLayoutParams(windTextParams);
            windText.setTextSize(12);
            windText.setText(extraFuncs.get(i).get("text").toString());
            windText.setTextColor(getResources().getColor(R.color.home_device_gray_middle));
            // The label is fully opaque only for functions that are on; the later running and
            // standby checks can dim it again.
            if((boolean)extraFuncs.get(i).get("status")){
                windText.setAlpha(1.0f);
            }else{
                windText.setAlpha(0.5f);
            }

            if (isRuning){
                windButton.setAlpha(1.0f);
                windButton.setClickable(true);
            }else{
                windButton.setAlpha(0.5f);
                windButton.setClickable(false);
                windText.setAlpha(0.5f);
            }

            if(amcDevice.getDeviceStatus() == UpDeviceStatusEnu.STANDBY){
                windButton.setBackgroundResource((int)extraFuncs.get(i).get("offpic"));
                windText.setTextColor(getResources().getColor(R.color.energy_gray));
                windText.setAlpha(0.5f);
                windButton.setAlpha(1.0f);
            }

            // Copied into a final local so the click listener sees the lock state as it was when
            // the row was drawn.
            final boolean extraLock = isLocked;

            windButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!extraLock){
                        cancelModeReset();
                        vibrateHelper.vibrate();
                        windButton.startAnimation(AnimationUtils.loadAnimation(VirtualAirMagicCubeActivity.this,R.anim.anim_scale));
                        // Sends the opposite of the stored status with the function as the
                        // Command. extraFuncs is not updated here; the new state arrives through
                        // the next device notification, which rebuilds the list in refreshViews.
                        // No reset is scheduled, since row 4 is already the resting row.
                        boolean status = !(boolean)extraFuncs.get(index).get("status");
                        Command command = (Command)extraFuncs.get(index).get("name");

                        progressHud = TimedProgressHUD.create(VirtualAirMagicCubeActivity.this, getString(R.string.show_wait),
                                true, false,null);
                        amcDevice.execCommandWithParam(command, status,new UpExecOperationResultCallBack() {
                            @Override
                            public void onResult(UpDeviceResult upDeviceResult) {
                                dismissProgress();
                                if(upDeviceResult.getError() == UpDeviceError.OK){
                                    saveBindRecord(amcDevice.getClassInfo(),amcDevice.getIp());
                                }
                                if(upDeviceResult.getError() == UpDeviceError.FAIL){
                                    ToastHelper tip = new ToastHelper(VirtualAirMagicCubeActivity.this, getString(R.string.control_result2));
                                    tip.show();
                                }else if(upDeviceResult.getError() == UpDeviceError.TIMEOUT){
                                    ToastHelper tip = new ToastHelper(VirtualAirMagicCubeActivity.this, getString(R.string.control_result3));
                                    tip.show();
                                }else if(upDeviceResult.getError() == UpDeviceError.INVALID){
                                    ToastHelper tip = new ToastHelper(VirtualAirMagicCubeActivity.this, getString(R.string.control_result4));
                                    tip.show();
                                }
                            }
                        });
                    }
                }
            });
            layout.addView(windButton, windButtonParams);
            layout.addView(windText, windTextParams);
        }
    }

    /**
     * Also stores the manager in the field, so the assignment in onCreate is repeated but
     * harmless.
     */
    private DeviceManager getDeviceManager() {
        deviceManager = UserManager.getInstance(getContext()).getUser().deviceManager;
        return deviceManager;
    }
    private AirDeviceManager getAirDeviceManager() {
        airDeviceManager = UserManager.getInstance(getContext()).getUser().airBusinessManager;
        return airDeviceManager;
    }


    /**
     * Reads the stored user id through AppPreferences and keeps it in userId.
     */
    private String getLoginUserId() {
        userId = AppPreferences.getInstance(this).getUserId();
        return userId;
    }

    /**
     * Icon of the current mode on the active main control; a mode outside the listed cases keeps
     * the smart icon. Like every switch over an enum here, a null mode throws a
     * NullPointerException.
     */
    private int modeClickIcon(AmcMode mode){
        int icon = R.drawable.icon_equipment_smart_click;
        switch (mode){
            case SMART:
                icon = R.drawable.icon_equipment_smart_click;
                break;
            case DEHUMIDIFY:
                icon = R.drawable.icon_equipment_dehumidification_click;
                break;
            case PURIFY:
                icon = R.drawable.icon_equipment_purification_click;
                break;
            case HUMIDIFY:
                icon = R.drawable.icon_equipment_humidification_click;
                break;
            case PURIFY_HUMIDIFY:
                icon = R.drawable.icon_equipment_humidificationpurification_click;
                break;
            case PURIFY_DEHUMIDIFY:
                icon = R.drawable.icon_equipment_dehumidificationpurification_click;
                break;
            case BLOWING:
                icon = R.drawable.icon_equipment_airsupply_click;
                break;

        }
        return icon;
    }
    /**
     * Grey variant of the mode icons, used by showStandbyStatus; unlisted modes fall back to the
     * smart icon.
     */
    private int modeGrayIcon(AmcMode mode){
        int icon = R.drawable.icon_equipment_smart_gray;
        switch (mode){
            case SMART:
                icon = R.drawable.icon_equipment_smart_gray;
                break;
            case DEHUMIDIFY:
                icon = R.drawable.icon_equipment_dehumidification_gray;
                break;
            case PURIFY:
                icon = R.drawable.icon_equipment_purification_gray;
                break;
            case HUMIDIFY:
                icon = R.drawable.icon_equipment_humidification_gray;
                break;
            case PURIFY_HUMIDIFY:
                icon = R.drawable.icon_equipment_humidificationpurification_gray;
                break;
            case PURIFY_DEHUMIDIFY:
                icon = R.drawable.icon_equipment_dehumidificationpurification_gray;
                break;
            case BLOWING:
                icon = R.drawable.icon_equipment_airsupply_gray;
                break;

        }
        return icon;
    }
    /**
     * Unselected mode icons for cells of the mode row.
     */
    private int modeNormalIcon(AmcMode mode){
        int icon = R.drawable.icon_equipment_smart_normal;
        switch (mode){
            case SMART:
                icon = R.drawable.icon_equipment_smart_normal;
                break;
            case DEHUMIDIFY:
                icon = R.drawable.icon_equipment_dehumidification_normal;
                break;
            case PURIFY:
                icon = R.drawable.icon_equipment_purification_normal;
                break;
            case HUMIDIFY:
                icon = R.drawable.icon_equipment_humidification_normal;
                break;
            case PURIFY_HUMIDIFY:
                icon = R.drawable.icon_equipment_humidificationpurification_normal;
                break;
            case PURIFY_DEHUMIDIFY:
                icon = R.drawable.icon_equipment_dehumidificationpurification_normal;
                break;
            case BLOWING:
                icon = R.drawable.icon_equipment_airsupply_normal;
                break;

        }
        return icon;
    }
    /**
     * Selected mode icons for the mode row; it returns the same drawables as modeClickIcon.
     */
    private int modeSelectedIcon(AmcMode mode){
        int icon = R.drawable.icon_equipment_smart_click;
        switch (mode){
            case SMART:
                icon = R.drawable.icon_equipment_smart_click;
                break;
            case DEHUMIDIFY:
                icon = R.drawable.icon_equipment_dehumidification_click;
                break;
            case PURIFY:
                icon = R.drawable.icon_equipment_purification_click;
                break;
            case HUMIDIFY:
                icon = R.drawable.icon_equipment_humidification_click;
                break;
            case PURIFY_HUMIDIFY:
                icon = R.drawable.icon_equipment_humidificationpurification_click;
                break;
            case PURIFY_DEHUMIDIFY:
                icon = R.drawable.icon_equipment_dehumidificationpurification_click;
                break;
            case BLOWING:
                icon = R.drawable.icon_equipment_airsupply_click;
                break;
        }
        return icon;
    }
    /**
     * Label under the mode control and under each mode cell; unlisted modes read as smart.
     */
    private String modeName(AmcMode mode){
        String name = getResources().getString(R.string.device_smart);
        switch (mode){
            case SMART:
                name = getResources().getString(R.string.device_smart);
                break;
            case DEHUMIDIFY:
                name = getResources().getString(R.string.remove_water);
                break;
            case PURIFY:
                name = getResources().getString(R.string.purify);
                break;
            case HUMIDIFY:
                name = getResources().getString(R.string.humidify);
                break;
            case PURIFY_HUMIDIFY:
                name = getResources().getString(R.string.purify_humidify);
                break;
            case PURIFY_DEHUMIDIFY:
                name = getResources().getString(R.string.purify_dehumidify);
                break;
            case BLOWING:
                name = getResources().getString(R.string.send_wind);
                break;

        }
        return name;
    }

    /**
     * Wind icons for a running device; a wind outside the listed cases falls back to the
     * high-speed icon, as in the three methods that follow.
     */
    private int windActiveIcon(AmcWind wind){
        int icon = R.drawable.icon_equipment_highspeedwind_click;
        switch (wind){
            case VERY_HIGH:
                icon = R.drawable.icon_equipment_strongwind_click;
                break;
            case MEDIUM:
                icon = R.drawable.icon_equipment_mediumspeedwind_click;
                break;
            case MUTED:
                icon = R.drawable.icon_equipment_mutewind_click;
                break;
            case LOW:
                icon = R.drawable.icon_equipment_lowspeedwind_click;
                break;
            case AUTOMATIC:
                icon = R.drawable.icon_equipment_automaticwind_click;
                break;
            case HIGH:
                icon = R.drawable.icon_equipment_highspeedwind_click;
                break;

        }
        return icon;
    }
    /**
     * Grey wind icons used while the device is not running.
     */
    private int windGrayIcon(AmcWind wind){
        int icon = R.drawable.icon_equipment_highspeedwind_gray;
        switch (wind){
            case VERY_HIGH:
                icon = R.drawable.icon_equipment_strongwind_gray;
                break;
            case MEDIUM:
                icon = R.drawable.icon_equipment_mediumspeedwind_gray;
                break;
            case MUTED:
                icon = R.drawable.icon_equipment_mutewind_gray;
                break;
            case LOW:
                icon = R.drawable.icon_equipment_lowspeedwind_gray;
                break;
            case AUTOMATIC:
                icon = R.drawable.icon_equipment_automaticwind_gray;
                break;
            case HIGH:
                icon = R.drawable.icon_equipment_highspeedwind_gray;
                break;

        }
        return icon;
    }
    /**
     * Unselected wind icons for cells of the wind row.
     */
    private int windNormalIcon(AmcWind wind){
        int icon = R.drawable.icon_equipment_highspeedwind_normal;
        switch (wind){
            case VERY_HIGH:
                icon = R.drawable.icon_equipment_strongwind_normal;
                break;
            case MEDIUM:
                icon = R.drawable.icon_equipment_mediumspeedwind_normal;
                break;
            case MUTED:
                icon = R.drawable.icon_equipment_mutewind_normal;
                break;
            case LOW:
                icon = R.drawable.icon_equipment_lowspeedwind_normal;
                break;
            case AUTOMATIC:
                icon = R.drawable.icon_equipment_automaticwind_norma;
                break;
            case HIGH:
                icon = R.drawable.icon_equipment_highspeedwind_normal;
                break;

        }
        return icon;
    }
    /**
     * Selected wind icons for the wind row; the same drawables as windActiveIcon.
     */
    private int windSelectedIcon(AmcWind wind){
        int icon = R.drawable.icon_equipment_highspeedwind_click;
        switch (wind){
            case VERY_HIGH:
                icon = R.drawable.icon_equipment_strongwind_click;
                break;
            case MEDIUM:
                icon = R.drawable.icon_equipment_mediumspeedwind_click;
                break;
            case MUTED:
                icon = R.drawable.icon_equipment_mutewind_click;
                break;
            case LOW:
                icon = R.drawable.icon_equipment_lowspeedwind_click;
                break;
            case AUTOMATIC:
                icon = R.drawable.icon_equipment_automaticwind_click;
                break;
            case HIGH:
                icon = R.drawable.icon_equipment_highspeedwind_click;
                break;

        }
        return icon;
    }
    /**
     * Wind label under the control and under each cell; unlisted values read as high.
     */
    private String windName(AmcWind wind){
        String name = getResources().getString(R.string.heigh_wind);
        switch (wind){
            case VERY_HIGH:
                name = getResources().getString(R.string.very_heigh_wind);
                break;
            case HIGH:
                name = getResources().getString(R.string.heigh_wind);
                break;
            case MEDIUM:
                name = getResources().getString(R.string.middle_wind);
                break;
            case MUTED:
                name = getResources().getString(R.string.muted_wind);
                break;
            case LOW:
                name = getResources().getString(R.string.low_wind);
                break;
            case AUTOMATIC:
                name = getResources().getString(R.string.auto_wind_wind);
                break;

        }
        return name;
    }

    /**
     * Extra function icon for the active state; a function outside the three listed ones gets 0,
     * and a background resource of 0 clears the button's background.
     */
    private int extraActiveIcon(AmcExtraFunc extra){
        int icon = 0;
        switch (extra){
            case EXTRA_OPT_SLEEP:
                icon = R.drawable.icon_equipment_sleep_click;
                break;
            case EXTRA_OPT_CHILD_LOCK:
                icon = R.drawable.icon_equipment_childlock_click;
                break;
            case EXTRA_OPT_LIGHT:
                icon = R.drawable.icon_equipment_light_click;
                break;

        }
        return icon;
    }
    /**
     * Grey extra function icons, stored as "offpic" for standby.
     */
    private int extraGrayIcon(AmcExtraFunc extra){
        int icon = 0;
        switch (extra){
            case EXTRA_OPT_SLEEP:
                icon = R.drawable.icon_equipment_sleep_gray;
                break;
            case EXTRA_OPT_CHILD_LOCK:
                icon = R.drawable.icon_equipment_childlock_gray;
                break;
            case EXTRA_OPT_LIGHT:
                icon = R.drawable.icon_equipment_light_gray;
                break;

        }
        return icon;
    }

    /**
     * Icons for functions that are on, stored as "pic" by buildExtraFuncItems.
     */
    private int extraClickIcon(AmcExtraFunc extra){
        int icon = 0;
        switch (extra){
            case EXTRA_OPT_SLEEP:
                icon = R.drawable.icon_equipment_sleep_click;
                break;
            case EXTRA_OPT_CHILD_LOCK:
                icon = R.drawable.icon_equipment_childlock_click;
                break;
            case EXTRA_OPT_LIGHT:
                icon = R.drawable.icon_equipment_light_click;
                break;

        }
        return icon;
    }
    /**
     * Icons for functions that are off, stored as "pic" when the status is false.
     */
    private int extraNormalIcon(AmcExtraFunc extra){
        int icon = 0;
        switch (extra){
            case EXTRA_OPT_SLEEP:
                icon = R.drawable.icon_equipment_sleep_normal;
                break;
            case EXTRA_OPT_CHILD_LOCK:
                icon = R.drawable.icon_equipment_childlock_normal;
                break;
            case EXTRA_OPT_LIGHT:
                icon = R.drawable.icon_equipment_light_normal;
                break;

        }
        return icon;
    }
    /**
     * Cell label for each extra function, given as literal Chinese text rather than a string
     * resource.
     */
    private String extraName(AmcExtraFunc extra){
        String extraName = "";
        switch (extra){
            case EXTRA_OPT_SLEEP:
                extraName = "睡眠";
                break;
            case EXTRA_OPT_CHILD_LOCK:
                extraName = "童锁";
                break;
            case EXTRA_OPT_LIGHT:
                extraName = "关闭灯光";
                break;


        }
        return extraName;
    }

    /**
     * Builds one map per entry of the device's extra-function map, in that map's entry-set order.
     * updateStatusView treats the first entry of the result as the one that locks the wind
     * control, so which function that is depends on the iteration order of the device's map. A
     * null status value would throw when unboxed in the if below.
     */
    public List<Map<String,Object>> buildExtraFuncItems(){
        List<Map<String,Object>> extras = new ArrayList<Map<String,Object>>();
        Set<Map.Entry<AmcExtraFunc,Boolean>> entries = amcDevice.getExtraFuncs().entrySet();
        for(Map.Entry<AmcExtraFunc,Boolean> item :entries){
            Map<String,Object> extraItem = new HashMap<String,Object>();
            AmcExtraFunc key = item.getKey();
            extraItem.put("name",key);
            extraItem.put("status",item.getValue());
            extraItem.put("text",extraName(key));
            extraItem.put("offpic",extraGrayIcon(key));
            if(item.getValue()){
                extraItem.put("pic",extraClickIcon(key));
            }else{
                extraItem.put("pic",extraNormalIcon(key));
            }
            extras.add(extraItem);
        }
        return extras;
    }

    /**
     * Safe to call when no HUD was created or it is already closed; callbacks and device
     * notifications both call it.
     */
    private void dismissProgress(){
        if(progressHud != null && progressHud.isShowing()){
            progressHud.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The callback is non-null only when bindDevice reached the subscription, which also means
        // amcDevice is set.
        if(deviceChangeCallback!=null){
            amcDevice.unsubscribeDeviceChangeNotification(deviceChangeCallback);
        }
        // Cancelling the timer stops a pending reset from posting view changes to a destroyed
        // activity.
        cancelModeReset();
        vibrateHelper.release();
        super.onDestroy();
    }

    /**
     * 保存绑定列表
     */
    private void saveBindRecord(ClassInfo info, String ip) {
        // Writes one HueBindRecord only when both ClassInfo and IP are present: the class id goes
        // in as the bridge name, the IP as the bridge IP and 0 as the bind time. It is called
        // after every successful command, so repeated commands insert repeated rows.
        if (info != null && !TextUtils.isEmpty(ip)) {
            //插入
            HueBindRecord record = new HueBindRecord();
            record.setBridgeName(info.getId());
            record.setBridgeIp(ip);
            record.setBindTime(0L);
            DatabaseManager.getInstance(this).getDaoSession().getHueBindRecordDao().insert(record);
        }
    }

}
