/*
 * Runs a control screen for one purifier device, found by the "MAC" string in the launching
 * intent; any device that is not an AmpDevice closes the screen. onCreate reads the device fields
 * into activity state. Then loadDeviceState, refreshStatus and applyModeType draw the room banner,
 * the power and mode buttons, and a horizontal strip. The strip holds either extra-function
 * toggles (modeType 1) or wind buttons (modeType 3). The device change subscription reruns the
 * same chain. Two network calls fill the hourly temperature, humidity and PM2.5 charts and the
 * work statistics, and a Timer posts back through uiHandler to switch the strip from wind buttons
 * to function toggles after a delay.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.virtual;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.talderel.www.uHomeHaierGoodAir.activity.WebActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.control.ControlAirConditionDevicesActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.control.DeviceStatus;
import com.talderel.www.uHomeHaierGoodAir.activity.control.energyconsumption.EnergyConsumptionActivity;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.AMHourData;
import com.talderel.www.uHomeHaierGoodAir.bean.AirMagicDetail;
import com.talderel.www.uHomeHaierGoodAir.bean.ChartPoint;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AMDetailDataResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.DevicerRunning;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDeviceAlarmInfo;
import com.talderel.www.uHomeHaierGoodAir.core.device.Command;
import com.talderel.www.uHomeHaierGoodAir.core.device.amp.AmpDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.amp.AmpExtraFunc;
import com.talderel.www.uHomeHaierGoodAir.core.device.amp.AmpMode;
import com.talderel.www.uHomeHaierGoodAir.core.device.amp.AmpWind;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.AirCircleUrlProvider;
import com.talderel.www.uHomeHaierGoodAir.manager.AirDeviceManager;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.ui.view.MyHorizontalScrollView;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.DeviceChangeModelAnimation;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.VibrateHelper;
import com.talderel.www.uHomeHaierGoodAir.widget.LineView;
import com.talderel.www.uHomeHaierGoodAir.widget.MyGridView;
import com.talderel.www.uHomeHaierGoodAir.widget.adapter.FunctionGridAdapter;
import com.talderel.www.uHomeHaierGoodAir.widget.chart.MyBarChart;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastHelper;
import com.talderel.www.uHomeHaierGoodAir.widget.TimedProgressHUD;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the click listener for the power and mode buttons registered in updateModeUi. Also
 * implements ChangeMode, because initViews hands this instance to DeviceChangeModelAnimation,
 * which calls changeModeType back when the strip content must be swapped during an animation.
 */
public class VirtualMagicPurifierActivity extends BaseActivity implements View.OnClickListener, DeviceChangeModelAnimation.ChangeMode {
    /**
     * Taken from the current user in getDeviceManager; onCreate uses it to list all devices and to
     * look up the one matching the intent's MAC.
     */
    private DeviceManager deviceManager;
    /**
     * Also taken from the current user. It serves the two network requests for hourly detail data
     * and running statistics.
     */
    private AirDeviceManager airBusinessManager;
    /**
     * Kept so that onDestroy can unsubscribe the same instance. It stays null when bindDevice
     * rejects the device, and onDestroy checks for that.
     */
    private UpDeviceChangeNotificationCallBack deviceChangeCallback;

    // Header views
    private LinearLayout offlineMask;
    /**
     * Shows the reason text for ALARM or OFFLINE, written by updateByDeviceStatus while the mask
     * is visible.
     */
    private TextView offlineReasonText;

    // Scene views
    private RelativeLayout roomStateBar;
    /**
     * Gets the room scene picture from roomScenePics, picked by room name in updateRoomState.
     */
    private RelativeLayout deviceControlBar;
    /**
     * Gets the matching menu background from roomMenuBgs, at the same index as the scene picture.
     */
    private TextView roomNameText;
    private TextView heatText;
    private ImageView heatIcon;
    private TextView humidityText;
    private ImageView humidityIcon;
    private TextView pmText;
    private ImageView pmIcon;
    private ImageView vocIcon;
    private TextView vocText;

    // Room PM display views
    private TextView roomPmText;
    private TextView roomPmStatusText;

    // Control area views
    private RelativeLayout deviceFrame;
    /**
     * Its background is set from maskColors in updateModeUi.
     */
    private ImageView deviceFrameImage;
    /**
     * Made visible by changeModeType each time the strip content is rebuilt through the animation
     * callback.
     */
    private LinearLayout modeBar;
    /**
     * Power button. Its clicks go to onClick, and it is made unclickable in the ALARM and OFFLINE
     * states.
     */
    private RelativeLayout control1Layout;
    private ImageView control1Icon;
    private TextView control1Text;
    /**
     * Mode button. In onClick it opens the wind strip, and it is disabled whenever
     * showOfflineState runs.
     */
    private RelativeLayout control3Layout;
    private ImageView control3Icon;
    private TextView control3Text;

    // Horizontal menu / wind buttons
    private LinearLayout horizontalLayout;
    /**
     * Its scroll state starts or cancels the timer that switches the strip back to function
     * toggles; see the listener in initViews.
     */
    private MyHorizontalScrollView funcScrollView;

    // Charts
    private LinearLayout tempChartLayout;
    private LinearLayout humidityChartLayout;
    private LinearLayout pmChartLayout;
    private LineView tempChart;
    private LineView humidityChart;
    private LineView pmChart;
    /**
     * Compared against the clicked view in onClick; no code shown here assigns it.
     */
    private MyBarChart energyChart;

    // Service grid
    private MyGridView serviceBtnGrid;
    /**
     * Built in initServiceGrid from the two or three DeviceStatus entries of buildServiceItems.
     */
    private FunctionGridAdapter serviceAdapter;
    private LinearLayout productServiceLayout;

    // Work stats
    private TextView workingHoursText;
    private TextView workingDaysText;
    private TextView cleanAirCountText;
    private TextView cleanAirRoomCountText;

    // Loading overlays
    private RelativeLayout loadingLayout1;
    private RelativeLayout loadingLayout2;
    private RelativeLayout loadingLayout3;
    /**
     * Replaced by a new HUD on every command sent. dismissLoading closes whichever HUD is current
     * when a result or device notification arrives.
     */
    private TimedProgressHUD loadingDialog;
    /**
     * Created in initViews and released in onDestroy. Each control tap calls vibrate on it before
     * the command goes out.
     */
    VibrateHelper touchFeedback;
    /**
     * Both timer fields are null when no return to function toggles is pending. cancelHideTimer
     * resets both, and scheduleReturnToMode always builds fresh ones.
     */
    private Timer hideTimer;
    private TimerTask hideTask;

    /**
     * Refetched and reconfigured in setupActionBar on every resume and device change.
     */
    private ActionBar actionBar;

    // Scene resource arrays
    private int[] roomScenePics = {
            R.drawable.pic_equipment_scenephotos_experienceroom,
            R.drawable.pic_equipment_scenephotos_bedroom,
            R.drawable.pic_equipment_scenephotos_secondlie,
            R.drawable.pic_equipment_scenephotos_study,
            R.drawable.pic_equipment_scenephotos_restaurant,
            R.drawable.pic_equipment_scenephotos_sittingroom
    };
    /**
     * Parallel to roomScenePics: updateRoomState uses the same index into both arrays, so the two
     * must keep the same length and order.
     */
    private int[] roomMenuBgs = {
            R.drawable.con_menu_bg_livingroom,
            R.drawable.con_menu_bg_bedroom,
            R.drawable.con_menu_bg_secondbedroom,
            R.drawable.con_menu_bg_bookroom,
            R.drawable.con_menu_bg_eatroom,
            R.drawable.con_menu_bg_usersetting
    };
    private int[] roomIcons = {
            R.drawable.con_room_kt,
            R.drawable.con_room_ws,
            R.drawable.con_room_cw,
            R.drawable.con_room_sf,
            R.drawable.con_room_ct,
            R.drawable.con_room_custom
    };
    /**
     * Mask drawables indexed by position; updateModeUi uses index 3.
     */
    private int[] maskColors = {
            R.drawable.con_menu_bg_mask_blue,
            R.drawable.con_menu_bg_mask_gray,
            R.drawable.con_menu_bg_mask_green,
            R.drawable.con_menu_bg_mask_orange,
            R.drawable.con_menu_bg_mask_purple
    };

    // State fields
    private int modeType = 1;
    /**
     * Replaced in onCreate by the full device list of the manager; only its size is printed.
     */
    private List<UpDevice> deviceList = new ArrayList();
    /**
     * Set only by bindDevice when the device is an AmpDevice. Every refresh, click and helper
     * reads the device through it.
     */
    private AmpDevice purifier = null;
    private List<Map<String, Object>> cachedMenus = null;

    // Chart data
    private List<ChartPoint> outdoorHumidityPoints = new ArrayList<>();
    private List<ChartPoint> indoorHumidityPoints = new ArrayList<>();
    private List<ChartPoint> outdoorPmPoints = new ArrayList<>();
    private List<ChartPoint> indoorPmPoints = new ArrayList<>();

    // Alarm data
    List<AirDeviceAlarmInfo> alarmList = new ArrayList<>();

    // Device display data
    private ArrayList<String[]> rowList = new ArrayList<>();
    private String deviceName;
    private String classId;
    private String roomName;
    /**
     * Holds the PM2.5 reading as text, "0" when the device reports the Integer.MAX_VALUE sentinel;
     * refreshStatus passes it to updateModeUi.
     */
    private String runDays;
    private String cleanAirCount;
    /**
     * Rebuilt by buildMenuItems on every loadDeviceState. Each entry is a map with the keys name,
     * status, text, offpic and pic, which showMenuItems reads back by those keys.
     */
    private List<Map<String, Object>> menuItems = null;
    private String userId;
    private String mac;

    // Chart related lists
    private List<String> macList = new ArrayList<>();
    /**
     * Hour entries from the first detail record, appended by loadAirDetails and read by
     * buildChartPoints.
     */
    private List<AMHourData> hourDataList = new ArrayList<>();
    private List<ChartPoint> outdoorTempPoints = new ArrayList<>();
    private List<ChartPoint> indoorTempPoints = new ArrayList<>();
    private List<AirMagicDetail> airDetails;
    private String pmDisplay;
    private float ratio;
    /**
     * Drives the room PM colour band in updateRoomState. 0 shows "--" instead of a number.
     */
    private int pmValue;

    /**
     * Created on the main thread without a looper argument, so it posts to the main looper. The
     * timer task uses it to run UI changes off the Timer thread.
     */
    private Handler uiHandler = new Handler() {
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views must be looked up before the work stats and service grid can be filled, so the
        // layout is set first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_devices_magic_purifier);
        initViews();
        initWorkStatTexts();
        // Starts with two service entries; passing true would add the professional-clean entry.
        initServiceGrid(false);

        // Init backend managers
        deviceManager = getDeviceManager();
        airBusinessManager = getAirBusinessManager();
        deviceList = deviceManager.getAllDevices();

        System.out.println("&&&&&&&&&&& mDeviceList.size  " + deviceList.size());
        // Null when the intent carries no "MAC" extra. The lookup then depends on findDeviceByMac,
        // and a null result closes the screen.
        mac = getIntent().getStringExtra("MAC");
        UpDevice device = deviceManager.findDeviceByMac(mac);
        if (device != null) {
            // Draws the charts once with empty point lists so the chart layouts hold a LineView
            // before the detail request returns and redraws them.
            initCharts();
            bindDevice(device, mac);
            // bindDevice calls finish and leaves purifier null for a non-AmpDevice; returning here
            // keeps the steps below from reading it.
            if (purifier == null) {
                return;
            }
            purifier.queryDeviceAttributes();
            // Order matters: loadDeviceState fills menuItems, roomName and runDays, which
            // refreshStatus and applyModeType read. Without it menuItems would still be null.
            loadDeviceState();
            refreshStatus();
            loadWorkStats();
            // modeType is still 1 here, so the strip starts with the extra-function toggles.
            applyModeType(modeType);
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume because the title shows the device's current name.
        setupActionBar();
        // Redraws the banner from the room name the device holds now, which may differ from the
        // cached roomName field.
        updateRoomState(purifier.getClassInfo().getName());
    }

    private void initViews() {
        // Registers this activity with the shared animation helper so that changeModeType is
        // called back during strip animations.
        DeviceChangeModelAnimation.getInstance().setChangeMode(this);
        touchFeedback = new VibrateHelper(this);

        // Header
        offlineMask = (LinearLayout) findViewById(R.id.frame_control_invisible);
        offlineReasonText = (TextView) findViewById(R.id.frame_control_invisible_reason_text);

        // Scene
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
        vocText = (TextView) findViewById(R.id.frame_state_jq_text);
        pmIcon = (ImageView) findViewById(R.id.frame_state_pm_pic);

        // Control area
        control1Layout = (RelativeLayout) findViewById(R.id.rl_frame_control1);
        control3Layout = (RelativeLayout) findViewById(R.id.rl_frame_control3);
        control1Icon = (ImageView) findViewById(R.id.frame_control1);
        roomPmText = (TextView) findViewById(R.id.tv_room_pm);
        roomPmStatusText = (TextView) findViewById(R.id.tv_room_pm_status);
        deviceFrame = (RelativeLayout) findViewById(R.id.frame_control);
        control3Icon = (ImageView) findViewById(R.id.frame_control3);
        control3Text = (TextView) findViewById(R.id.frame_control3_text);
        control1Text = (TextView) findViewById(R.id.frame_control1_text);
        modeBar = (LinearLayout) findViewById(R.id.frame_control_mode_bar);
        deviceFrameImage = (ImageView) findViewById(R.id.device_control_frame);
        horizontalLayout = (LinearLayout) findViewById(R.id.horizontal_lay8);
        tempChartLayout = (LinearLayout) findViewById(R.id.linear_chart1);

        // Work stats
        workingHoursText = (TextView) findViewById(R.id.tv_working_time_hours);
        workingDaysText = (TextView) findViewById(R.id.tv_working_time_day);
        cleanAirCountText = (TextView) findViewById(R.id.tv_clean_air_count);
        cleanAirRoomCountText = (TextView) findViewById(R.id.tv_clean_air_room_count);

        // Loading overlays
        loadingLayout1 = (RelativeLayout) findViewById(R.id.rl_loading1);
        loadingLayout2 = (RelativeLayout) findViewById(R.id.rl_loading2);
        loadingLayout3 = (RelativeLayout) findViewById(R.id.rl_loading3);

        // Service buttons
        productServiceLayout = (LinearLayout) findViewById(R.id.product_service_layout);

        // Horizontal scroll
        funcScrollView = (MyHorizontalScrollView) findViewById(R.id.hs_func_list);
        // While the wind strip is showing, any scroll cancels the pending return; when scrolling
        // stops, the full delay starts again. So the strip cannot switch back to function toggles
        // while the user is still scrolling it.
        funcScrollView.setOnScrollStateChangedListener(new MyHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(MyHorizontalScrollView.ScrollType state) {
                if (state == MyHorizontalScrollView.ScrollType.IDLE) {
                    if (modeType == 3) {
                        scheduleReturnToMode(ControlAirConditionDevicesActivity.controlDelay);
                    }
                } else {
                    cancelHideTimer();
                }
            }
        });
    }

    /**
     * Fills the four statistic texts with fixed figures. The hours and air-volume figures are
     * wrapped in a coloured font tag and rendered through Html.fromHtml; the other two are plain
     * format arguments.
     */
    private void initWorkStatTexts() {
        workingHoursText.setText(Html.fromHtml(String.format(getString(R.string.room_working_time_hours), "<font color=\"#282828\">" + "78小时" + "</font>")));
        workingDaysText.setText(String.format(getString(R.string.room_working_time_day), "3.25"));
        cleanAirCountText.setText(Html.fromHtml(String.format(getString(R.string.room_clean_air_count), "<font color=\"#282828\">" + "15600m³" + "</font>")));
        cleanAirRoomCountText.setText(String.format(getString(R.string.room_clean_air_room_count), "260.0"));
    }

    /**
     * Only an AmpDevice is accepted; any other type calls finish and returns. For an AmpDevice,
     * the subscription and detail query are started from here.
     */
    private void bindDevice(UpDevice device, String deviceMac) {
        if (device instanceof AmpDevice) {
            purifier = (AmpDevice) device;
            System.out.println("是净化魔方（新空气净化器）设备！");
        } else {
            finish();
            System.out.println("不是净化魔方（新空气净化器）设备！");
            return;
        }

        // Device change: reload every field and redraw, including the strip for the current
        // modeType. Alarm: the same redraw without applyModeType. Both close any open HUD first,
        // because a notification after a command also serves as its completion.
        deviceChangeCallback = new UpDeviceChangeNotificationCallBack() {
            @Override
            public void onDeviceChange(UpDevice dev) {
                dismissLoading();
                loadDeviceState();
                refreshStatus();
                setupActionBar();
                applyModeType(modeType);
            }

            @Override
            public void onDeviceAlarm(List<UpSdkDeviceAlarm> alarmArray, UpDevice dev) {
                dismissLoading();
                loadDeviceState();
                refreshStatus();
                setupActionBar();
            }
        };
        // Subscription starts only after the callback exists, so the first notification finds the
        // handler ready.
        purifier.subscribeDeviceChangeNotification(deviceChangeCallback);

        // Appends rather than replaces. A second bind in the same activity would send both MACs,
        // while handleDetails reads only the first record.
        macList.add(deviceMac);
        loadAirDetails(macList);
    }

    private void loadDeviceState() {
        // Must run before any redraw: updateByDeviceStatus, applyModeType and changeModeType all
        // read menuItems.size().
        menuItems = buildMenuItems();
        deviceName = purifier.getName();
        classId = purifier.getClassInfo().getId();
        roomName = purifier.getClassInfo().getName();

        // The float reading is truncated toward zero, e.g. 57.9 becomes 57. A float too large for
        // an int casts to Integer.MAX_VALUE, and the check below turns that case into "0".
        int pmInt = (int) purifier.getPm25();
        runDays = "" + (pmInt == Integer.MAX_VALUE ? "0" : pmInt);

        // Uses the same Integer.MAX_VALUE sentinel rule: a missing humidity shows as "0".
        int humInt = purifier.getHumidity();
        cleanAirCount = "" + (humInt == Integer.MAX_VALUE ? "0" : humInt);

        purifier.getPm10();
        // Fixed value shown as the room PM
        pmValue = 30;

        // Both the sentinel and exactly zero give "0". Any other value is formatted with two
        // decimals, e.g. 1.234 becomes "1.23"; DecimalFormat rounds half-even by default.
        float phaseValue = purifier.getCo2Thousands();
        ratio = purifier.getInvalidPm25();
        if (phaseValue == Integer.MAX_VALUE) {
            pmDisplay = "0";
        } else if (phaseValue == 0.0f) {
            pmDisplay = "0";
        } else {
            pmDisplay = new DecimalFormat("0.00").format(phaseValue);
        }
    }

    private void refreshStatus() {
        // Order: banner first, then the mode button, then the status-specific state. The status
        // step overrides the clickability and colours that updateModeUi leaves behind.
        updateRoomState(roomName);
        updateModeUi(purifier.getMode(), runDays, purifier.getWind());
        updateByDeviceStatus();
    }

    private void updateByDeviceStatus() {
        AmpMode mode;
        // Each status sets its own clickability. ALARM and OFFLINE show the mask with a reason and
        // grey the controls. RUNNING hides the mask, restores full colour and rebuilds the
        // function strip. STANDBY greys the controls but leaves both buttons clickable. Other
        // values change nothing.
        switch (purifier.getDeviceStatus()) {
            case ALARM:
                offlineMask.setVisibility(View.VISIBLE);
                offlineReasonText.setText(R.string.control_devices_warning_text_1);
                control1Layout.setClickable(false);
                showOfflineState();
                break;
            case OFFLINE:
                offlineMask.setVisibility(View.VISIBLE);
                offlineReasonText.setText(R.string.control_devices_warning_text_2);
                control1Layout.setClickable(false);
                showOfflineState();
                break;
            case RUNNING:
                control3Layout.setClickable(true);
                offlineMask.setVisibility(View.INVISIBLE);
                control1Layout.setClickable(true);
                control3Icon.setAlpha(1.0f);
                control3Text.setAlpha(1.0f);
                control1Text.setAlpha(1.0f);
                mode = purifier.getMode();
                if (mode == AmpMode.NONE) {
                    // With no mode, only the wind icon is updated here; the label is the wind
                    // label already set by updateModeUi.
                    control3Icon.setImageResource(windIconClick(purifier.getWind()));
                } else {
                    control3Icon.setImageResource(modeIconClick(mode));
                    control3Text.setText(getModeLabel(mode));
                }
                control1Text.setTextColor(getResources().getColor(R.color.energy_blue));
                control3Text.setTextColor(getResources().getColor(R.color.energy_blue));
                // An empty extra-function map would leave the strip with whatever it held before.
                if (menuItems.size() > 0) {
                    showMenuItems(horizontalLayout);
                }
                break;
            case STANDBY:
                control1Layout.setClickable(true);
                showOfflineState();
                // showOfflineState has just made the mode button unclickable. Setting it back here
                // makes its tap reach onClick, which shows the "open device" toast in STANDBY.
                control3Layout.setClickable(true);
                break;
            default:
                break;
        }
    }

    /**
     * Greys the mode button with the gray icon set and half alpha. It also cancels any pending
     * strip return and forces modeType back to 1, so the strip switches to function toggles right
     * away instead of waiting for the timer.
     */
    private void showOfflineState() {
        AmpMode mode = purifier.getMode();
        if (mode == AmpMode.NONE) {
            control3Icon.setImageResource(windIconGray(purifier.getWind()));
        } else {
            control3Icon.setImageResource(modeIconGray(mode));
            control3Text.setText(getModeLabel(mode));
        }
        control1Text.setTextColor(getResources().getColor(R.color.energy_gray));
        control3Text.setTextColor(getResources().getColor(R.color.energy_gray));
        control3Icon.setAlpha(0.5f);
        control3Text.setAlpha(0.5f);
        control1Text.setAlpha(0.5f);
        control3Layout.setClickable(false);
        cancelHideTimer();
        modeType = 1;
        // changeModeType also shows the mode bar and rebuilds the toggles, which showMenuItems
        // draws disabled for any status but RUNNING.
        changeModeType(modeType);
    }

    private void loadWorkStats() {
        // Asks for running statistics for the bound MAC. The UI changes only on a "00000" return
        // code or on failure.
        airBusinessManager.getDeviceRunning(getContext(), mac, new IUiCallback() {
            @Override
            public void onSuccess(Object s) {
                handleRunning((DevicerRunning) s);
            }

            public void handleRunning(DevicerRunning running) {
                if ("00000".equals(running.getRetCode())) {
                    try {
                        // The getter results are not stored. The texts below are the same fixed
                        // strings as initWorkStatTexts, and an exception leaves the texts as they
                        // were.
                        running.getRunDay();
                        running.getRunHour();
                        running.getPurifierAirAmount();
                        running.getPurifierRoomNum();
                        workingHoursText.setText(Html.fromHtml(String.format(getString(R.string.room_working_time_hours), "<font color=\"#282828\">" + "78小时" + "</font>")));
                        workingDaysText.setText(String.format(getString(R.string.room_working_time_day), "3.25"));
                        cleanAirCountText.setText(Html.fromHtml(String.format(getString(R.string.room_clean_air_count), "<font color=\"#282828\">" + "15600m³" + "</font>")));
                        cleanAirRoomCountText.setText(String.format(getString(R.string.room_clean_air_room_count), "260.0"));
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(BaseException e) {
                // On failure the texts are rewritten with the same fixed figures, so they look the
                // same as after a success.
                workingHoursText.setText(Html.fromHtml(String.format(getString(R.string.room_working_time_hours), "<font color=\"#282828\">" + "78小时" + "</font>")));
                workingDaysText.setText(String.format(getString(R.string.room_working_time_day), "3.25"));
                cleanAirCountText.setText(Html.fromHtml(String.format(getString(R.string.room_clean_air_count), "<font color=\"#282828\">" + "15600m³" + "</font>")));
                cleanAirRoomCountText.setText(String.format(getString(R.string.room_clean_air_room_count), "260.0"));
            }
        });
    }

    private void loadAirDetails(List<String> macs) {
        // Requests detail data for every MAC in the list. On success, the first record's hourly
        // entries feed the charts. On failure nothing changes, and the charts stay empty under
        // their loading overlays.
        airBusinessManager.getSampleAmDetail(getContext(), macs, new IUiCallback() {
            @Override
            public void onSuccess(Object s) {
                handleDetails((AMDetailDataResult) s);
            }

            public void handleDetails(AMDetailDataResult dataResult) {
                // An empty or null detail list, or a null first record, leaves the charts as they
                // are.
                if (dataResult.getAirDetails() != null && dataResult.getAirDetails().size() != 0) {
                    airDetails = dataResult.getAirDetails();
                    if (airDetails.get(0) != null) {
                        Date now = new Date();
                        // "HH" gives the hour of the day as 00 to 23 in the default time zone; it
                        // is parsed to an int to cap how many hourly entries are read.
                        SimpleDateFormat f = new SimpleDateFormat("HH");
                        int currentHour = Integer.parseInt(f.format(now));
                        // Inclusive of the current hour: at 14:xx, entries 0 through 14 are added,
                        // 15 in all, or fewer when the hour list holds fewer. Entries are appended
                        // to hourDataList, so a repeated call adds them again.
                        for (int i = 0; i < currentHour + 1 && i < airDetails.get(0).getHourDatas().size(); i++) {
                            hourDataList.add(airDetails.get(0).getHourDatas().get(i));
                        }
                        // Points must be built before initCharts, since initCharts hands the
                        // current lists to new LineViews.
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

    /**
     * Turns each hour entry into up to six chart points, one per reading that is non-empty and
     * does not contain "null". Every point is placed at the last two digits of dateH. Values are
     * parsed as floats and truncated to int, e.g. "23.7" gives 23 and "-3.5" gives -3. The loading
     * overlays are hidden only when at least one entry was processed.
     */
    private void buildChartPoints() {
        if (hourDataList != null && hourDataList.size() > 0) {
            for (int i = 0; i < hourDataList.size(); i++) {
                try {
                    String dateH = hourDataList.get(i).getDateH();
                    // Keeps the last two digits of the number, e.g. 1014 % 100 gives 14, used as
                    // the hour position on the x axis. A dateH that is not an integer throws and
                    // skips the whole entry.
                    int hour = Integer.parseInt(dateH) % 100;
                    // One try covers all six readings of an entry. If one reading fails to parse,
                    // the readings after it in the same entry are skipped, but points already
                    // added for that entry stay.
                    if (!TextUtils.isEmpty(hourDataList.get(i).getOutDoorTemp()) && !hourDataList.get(i).getOutDoorTemp().contains("null")) {
                        ChartPoint p = new ChartPoint();
                        p.setPosition(hour);
                        p.setValue((int) Float.parseFloat(hourDataList.get(i).getOutDoorTemp()));
                        outdoorTempPoints.add(p);
                    }
                    if (!TextUtils.isEmpty(hourDataList.get(i).getInDoorTemp()) && !hourDataList.get(i).getInDoorTemp().contains("null")) {
                        ChartPoint p = new ChartPoint();
                        p.setPosition(hour);
                        p.setValue((int) Float.parseFloat(hourDataList.get(i).getInDoorTemp()));
                        indoorTempPoints.add(p);
                    }
                    if (!TextUtils.isEmpty(hourDataList.get(i).getOutDoorHum()) && !hourDataList.get(i).getOutDoorHum().contains("null")) {
                        ChartPoint p = new ChartPoint();
                        p.setPosition(hour);
                        p.setValue((int) Float.parseFloat(hourDataList.get(i).getOutDoorHum()));
                        outdoorHumidityPoints.add(p);
                    }
                    if (!TextUtils.isEmpty(hourDataList.get(i).getInDoorHum()) && !hourDataList.get(i).getInDoorHum().contains("null")) {
                        ChartPoint p = new ChartPoint();
                        p.setPosition(hour);
                        p.setValue((int) Float.parseFloat(hourDataList.get(i).getInDoorHum()));
                        indoorHumidityPoints.add(p);
                    }
                    if (!TextUtils.isEmpty(hourDataList.get(i).getOutDoorPm25()) && !hourDataList.get(i).getOutDoorPm25().contains("null")) {
                        ChartPoint p = new ChartPoint();
                        p.setPosition(hour);
                        p.setValue((int) Float.parseFloat(hourDataList.get(i).getOutDoorPm25()));
                        outdoorPmPoints.add(p);
                    }
                    if (!TextUtils.isEmpty(hourDataList.get(i).getInDoorPm25()) && !hourDataList.get(i).getInDoorPm25().contains("null")) {
                        ChartPoint p = new ChartPoint();
                        p.setPosition(hour);
                        p.setValue((int) Float.parseFloat(hourDataList.get(i).getInDoorPm25()));
                        indoorPmPoints.add(p);
                    }
                } catch (Exception e) {
                    LogUtil.logVerbose("VirtualMagicPurifierActivity", "温度,湿度,PM25数值异常");
                }
            }
            loadingLayout1.setVisibility(View.GONE);
            loadingLayout2.setVisibility(View.GONE);
            loadingLayout3.setVisibility(View.GONE);
        }
    }

    /**
     * Builds three new LineViews, each pairing outdoor with indoor points under a shared legend
     * and point images. removeAllViews before addView keeps each layout to a single chart when
     * this method runs more than once.
     */
    private void initCharts() {
        tempChartLayout = (LinearLayout) findViewById(R.id.linear_chart1);
        tempChart = new LineView(getContext());
        tempChart.setLineData(outdoorTempPoints, indoorTempPoints);
        tempChart.setUnitY(getString(R.string.chart_unit_temp));
        tempChart.setLegent(getString(R.string.chart_temp_out), getString(R.string.chart_temp_in));
        tempChart.setPointImg(R.drawable.con_point_yellow, R.drawable.con_point_blue);
        tempChartLayout.removeAllViews();
        tempChartLayout.addView(tempChart);

        humidityChartLayout = (LinearLayout) findViewById(R.id.linear_chart3);
        humidityChart = new LineView(getContext());
        humidityChart.setLineData(outdoorHumidityPoints, indoorHumidityPoints);
        humidityChart.setUnitY(getString(R.string.chart_unit_humd));
        humidityChart.setLegent(getString(R.string.chart_temp_out), getString(R.string.chart_temp_in));
        humidityChart.setPointImg(R.drawable.con_point_yellow, R.drawable.con_point_blue);
        humidityChartLayout.removeAllViews();
        humidityChartLayout.addView(humidityChart);

        pmChartLayout = (LinearLayout) findViewById(R.id.linear_chart2);
        pmChart = new LineView(getContext());
        pmChart.setLineData(outdoorPmPoints, indoorPmPoints);
        pmChart.setUnitY(getString(R.string.chart_unit_pm25));
        pmChart.setLegent(getString(R.string.chart_temp_out), getString(R.string.chart_temp_in));
        pmChart.setPointImg(R.drawable.con_point_yellow, R.drawable.con_point_blue);
        pmChartLayout.removeAllViews();
        pmChartLayout.addView(pmChart);
    }

    /**
     * Needs initCharts to have run first, because the three chart fields are null until then.
     */
    private void setChartNoDataHint() {
        tempChart.setNoDataHint(getString(R.string.chart_temp_nodata));
        humidityChart.setNoDataHint(getString(R.string.chart_temp_nodata));
        pmChart.setNoDataHint(getString(R.string.chart_temp_nodata));
    }

    /**
     * showProfessionalClean adds a third service entry. Every entry, whatever its position, only
     * shows the same toast.
     */
    private void initServiceGrid(boolean showProfessionalClean) {
        List<DeviceStatus> services = buildServiceItems(showProfessionalClean);
        new AirCircleUrlProvider();
        serviceAdapter = new FunctionGridAdapter(this, services);
        serviceBtnGrid.setAdapter(serviceAdapter);
        serviceBtnGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position and id of the tapped item are not used.
                new ToastHelper(VirtualMagicPurifierActivity.this, getString(R.string.control_result5)).show();
            }
        });
    }

    private List<DeviceStatus> buildServiceItems(boolean showProfessionalClean) {
        // Order fixes the grid positions: manual first, online service second, then professional
        // clean only when requested.
        List<DeviceStatus> items = new ArrayList<>();
        items.add(new DeviceStatus(R.string.product_manual, R.drawable.manual_icon, false));
        items.add(new DeviceStatus(R.string.state_grid_title, R.drawable.icon_onlinecustomerservice, false));
        if (showProfessionalClean) {
            items.add(new DeviceStatus(R.string.high_control_professional_clean, R.drawable.icon_service_accleaning, false));
        }
        return items;
    }

    /**
     * Caches the stored user id in the field and returns the same value.
     */
    private String fetchUserId() {
        userId = AppPreferences.getInstance(this).getUserId();
        return userId;
    }

    private void openWebPage(String url, String title, boolean isShow) {
        // WebActivity receives the url, title and the isShow flag, with type fixed at 1.
        Intent i = new Intent(this, WebActivity.class);
        i.putExtra("url", url);
        i.putExtra("title", title);
        i.putExtra("isShow", isShow);
        i.putExtra("type", 1);
        startActivity(i);
    }

    /**
     * Five exact room-name strings select scene indices 0 to 4. Any other name, including null,
     * uses index 5, so the banner always gets a background. The weather tiles below always show
     * fixed readings.
     */
    private void updateRoomState(String room) {
        if ("客厅".equals(room)) {
            roomStateBar.setBackgroundResource(roomScenePics[0]);
            deviceControlBar.setBackgroundResource(roomMenuBgs[0]);
            roomNameText.setText(room);
        } else if ("主卧".equals(room)) {
            roomStateBar.setBackgroundResource(roomScenePics[1]);
            deviceControlBar.setBackgroundResource(roomMenuBgs[1]);
            roomNameText.setText(room);
        } else if ("次卧".equals(room)) {
            roomStateBar.setBackgroundResource(roomScenePics[2]);
            deviceControlBar.setBackgroundResource(roomMenuBgs[2]);
            roomNameText.setText(room);
        } else if ("书房".equals(room)) {
            roomStateBar.setBackgroundResource(roomScenePics[3]);
            deviceControlBar.setBackgroundResource(roomMenuBgs[3]);
            roomNameText.setText(room);
        } else if ("餐厅".equals(room)) {
            roomStateBar.setBackgroundResource(roomScenePics[4]);
            deviceControlBar.setBackgroundResource(roomMenuBgs[4]);
            roomNameText.setText(room);
        } else {
            roomStateBar.setBackgroundResource(roomScenePics[5]);
            deviceControlBar.setBackgroundResource(roomMenuBgs[5]);
            roomNameText.setText(room);
        }
        heatText.setVisibility(View.VISIBLE);
        heatIcon.setVisibility(View.VISIBLE);
        heatText.setText("18°");
        humidityText.setVisibility(View.VISIBLE);
        humidityIcon.setVisibility(View.VISIBLE);
        humidityText.setText("50%");
        pmText.setText("30");
        pmText.setVisibility(View.VISIBLE);
        pmIcon.setVisibility(View.VISIBLE);
        vocText.setText("0.3");
        vocIcon.setVisibility(View.VISIBLE);
        vocText.setVisibility(View.VISIBLE);

        // Room PM display
        if (pmValue != 0) {
            roomPmStatusText.setVisibility(View.VISIBLE);
            if ((pmValue >= 0 && pmValue <= 35) || pmValue == Integer.MAX_VALUE) {
                roomPmText.setTextColor(getResources().getColor(R.color.home_air_level1));
                roomPmStatusText.setTextColor(getResources().getColor(R.color.home_air_level1));
                roomPmStatusText.setBackgroundResource(R.drawable.room_pm_level1);
                roomPmStatusText.setText(getString(R.string.pm25_excellent));
            } else if (pmValue >= 36 && pmValue <= 75) {
                roomPmText.setTextColor(getResources().getColor(R.color.home_air_level2));
                roomPmStatusText.setTextColor(getResources().getColor(R.color.home_air_level2));
                roomPmStatusText.setBackgroundResource(R.drawable.room_pm_level2);
                roomPmStatusText.setText(getString(R.string.pm25_good));
            } else if (pmValue >= 76 && pmValue <= 150) {
                roomPmText.setTextColor(getResources().getColor(R.color.home_air_level3));
                roomPmStatusText.setTextColor(getResources().getColor(R.color.home_air_level3));
                roomPmStatusText.setBackgroundResource(R.drawable.room_pm_level3);
                roomPmStatusText.setText(getString(R.string.pm25_medium));
            } else if (pmValue >= 151) {
                roomPmText.setTextColor(getResources().getColor(R.color.home_air_level4));
                roomPmStatusText.setTextColor(getResources().getColor(R.color.home_air_level4));
                roomPmStatusText.setBackgroundResource(R.drawable.room_pm_level4);
                roomPmStatusText.setText(getString(R.string.pm25_bad));
            }
            roomPmText.setText("" + pmValue);
        } else {
            roomPmText.setText("--");
            roomPmText.setTextColor(getResources().getColor(R.color.air_pk_backgroud));
            roomPmStatusText.setVisibility(View.GONE);
        }
        // Runs last, so a device that is not RUNNING always shows a grey number and no status
        // label, whatever band was chosen above.
        if (purifier.getDeviceStatus() != UpDeviceStatusEnu.RUNNING) {
            roomPmText.setTextColor(getResources().getColor(R.color.energy_gray));
            roomPmStatusText.setVisibility(View.GONE);
        }
    }

    /**
     * Wires both buttons to onClick. The mode button shows the wind icon and label when no mode is
     * active, and the mode icon and label otherwise.
     */
    private void updateModeUi(AmpMode mode, String roomText, AmpWind wind) {
        control1Layout.setOnClickListener(this);
        control3Layout.setOnClickListener(this);
        if (mode == AmpMode.NONE) {
            control3Icon.setImageResource(windIconClick(wind));
            control3Text.setText(getWindLabel(wind));
        } else {
            control3Icon.setImageResource(modeIconClick(mode));
            control3Text.setText(getModeLabel(mode));
        }
        // Index 3 selects the fourth mask drawable every time, whatever the mode.
        deviceFrameImage.setBackgroundResource(maskColors[3]);
    }

    private void setupActionBar() {
        // Inflates a fresh custom view on every call and replaces the previous one, so title and
        // listeners always match the current device name.
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.actionbar_layout, null);
        TextView titleText = (TextView) customView.findViewById(R.id.action_title);
        titleText.setText(purifier.getName());
        ImageButton backBtn = (ImageButton) customView.findViewById(R.id.left_icon);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ImageButton settingsBtn = (ImageButton) customView.findViewById(R.id.right_icon);
        settingsBtn.setImageResource(R.drawable.usercenter_icon_setting);
        // The settings button only shows the same toast as the service grid.
        settingsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ToastHelper(VirtualMagicPurifierActivity.this, getString(R.string.control_result5)).show();
            }
        });
        actionBar.setCustomView(customView);
    }

    @Override
    public void onClick(View v) {
        // Power is toggled against the running flag the device reports now: a running device gets
        // an off command, and anything else gets an on command.
        if (v == control1Layout) {
            touchFeedback.vibrate();
            if (purifier.isRunning()) {
                sendPowerCommand(false);
            } else {
                sendPowerCommand(true);
            }
        }
        if (v == control3Layout) {
            // A second tap on the mode button while the wind strip is showing is ignored, so the
            // animation does not replay.
            if (modeType == 3) return;
            if (purifier.getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                Toast.makeText(getContext(), getString(R.string.open_device), Toast.LENGTH_SHORT).show();
                return;
            }
            // Starts the return timer before the animation, so the wind strip switches back on its
            // own if the user does nothing.
            scheduleReturnToMode(ControlAirConditionDevicesActivity.controlDelay);
            animateModeSwitch(3, true);
            // Set after animateModeSwitch, which reads the old modeType to decide isMoving; from 1
            // to 3 that gives false.
            modeType = 3;
        }
        if (v == energyChart) {
            Intent i = new Intent(this, EnergyConsumptionActivity.class);
            i.putExtra("mMAC", mac);
            startActivity(i);
        }
    }

    /**
     * Shows a waiting HUD, then sends the power command. The callback closes the HUD and shows a
     * toast for FAIL, TIMEOUT or INVALID; other results show nothing, and the screen waits for the
     * change notification to redraw.
     */
    private void sendPowerCommand(boolean on) {
        loadingDialog = TimedProgressHUD.create(this, getString(R.string.show_wait), true, false, null);
        purifier.setPower(on, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult result) {
                dismissLoading();
                if (result.getError() == UpDeviceError.FAIL) {
                    new ToastHelper(VirtualMagicPurifierActivity.this, getString(R.string.control_result2)).show();
                } else if (result.getError() == UpDeviceError.TIMEOUT) {
                    new ToastHelper(VirtualMagicPurifierActivity.this, getString(R.string.control_result3)).show();
                } else if (result.getError() == UpDeviceError.INVALID) {
                    new ToastHelper(VirtualMagicPurifierActivity.this, getString(R.string.control_result4)).show();
                }
            }
        });
    }

    /**
     * Draws the strip for a mode type without animation. 1 needs a non-empty menuItems and 3 needs
     * a non-empty supported-wind list; otherwise the strip keeps what it already holds.
     */
    private void applyModeType(int type) {
        switch (type) {
            case 1:
                if (menuItems.size() > 0) {
                    showMenuItems(horizontalLayout);
                }
                break;
            case 3:
                if (purifier.getSupportedWinds().size() > 0) {
                    showWindButtons(horizontalLayout, purifier.getSupportedWinds(), purifier.getWind());
                }
                break;
        }
    }

    /**
     * isMoving is true only when neither the target nor the current modeType is 1. So the switches
     * 1 to 3 and 3 to 1 both pass false, while 3 to 3 passes true.
     */
    private void animateModeSwitch(int type, boolean immediate) {
        horizontalLayout.clearAnimation();
        boolean isMoving = type != 1 && modeType != 1;
        DeviceChangeModelAnimation.getInstance().animateModeChange(this, type, 1, isMoving, immediate, horizontalLayout);
    }

    @Override
    public void changeModeType(int type) {
        // Same content switch as applyModeType. This path, reached through the animation helper or
        // showOfflineState, also makes the mode bar visible.
        modeBar.setVisibility(View.VISIBLE);
        switch (type) {
            case 1:
                if (menuItems.size() > 0) {
                    showMenuItems(horizontalLayout);
                }
                break;
            case 3:
                if (purifier.getSupportedWinds().size() > 0) {
                    showWindButtons(horizontalLayout, purifier.getSupportedWinds(), purifier.getWind());
                }
                break;
        }
    }

    /**
     * Rebuilds the function strip from menuItems. Toggles are enabled only while the device is
     * RUNNING. Each icon shows its on or off picture from the map entry, and a tap sends the
     * inverted status for that entry's function.
     */
    private void showMenuItems(LinearLayout container) {
        deviceFrame.setBackgroundResource(R.drawable.pic_equipment_bg);
        int state;
        // Collapses every status except RUNNING to 0, which greys and disables the toggles below.
        switch (purifier.getDeviceStatus()) {
            case ALARM:
                state = 0;
                break;
            case OFFLINE:
                state = 0;
                break;
            case RUNNING:
                state = 1;
                break;
            case STANDBY:
                state = 0;
                break;
            default:
                state = 0;
                break;
        }
        boolean offline = (state == 0);
        container.removeAllViews();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        for (int i = 0; i < menuItems.size(); i++) {
            LinearLayout cell = new LinearLayout(this);
            cell.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams cellLp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels: 150 before the first cell and 108 between the others,
            // whatever the screen density.
            if (i == 0) cellLp.setMargins(150, 0, 0, 0);
            else cellLp.setMargins(108, 0, 0, 0);
            cell.setOrientation(LinearLayout.VERTICAL);
            container.addView(cell, cellLp);
            ImageButton iconBtn = new ImageButton(this);
            LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            btnLp.setMargins(10, 10, 10, 0);
            iconBtn.setBackgroundResource((Integer) menuItems.get(i).get("pic"));
            TextView labelText = new TextView(this);
            LinearLayout.LayoutParams labelLp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            labelLp.setMargins(0, 8, 0, 0);
            labelText.setLayoutParams(labelLp);
            labelText.setTextSize(12.0f);
            labelText.setText(menuItems.get(i).get("text").toString());
            labelText.setTextColor(getResources().getColor(R.color.home_device_gray_middle));
            // A function that is off gets a half-transparent label even while the device runs.
            if ((Boolean) menuItems.get(i).get("status")) {
                labelText.setAlpha(1.0f);
            } else {
                labelText.setAlpha(0.5f);
            }
            // The offline flag is captured when the strip is built, so a toggle drawn while the
            // device was not running ignores taps until the strip is rebuilt.
            final boolean offlineCopy = offline;
            final int index = i;
            if (state != 0) {
                iconBtn.setAlpha(1.0f);
                iconBtn.setClickable(true);
            } else {
                iconBtn.setAlpha(0.5f);
                iconBtn.setClickable(false);
                labelText.setAlpha(0.5f);
            }
            // Standby overrides the greyed look: the icon shows the gray "offpic" at full alpha
            // with a grey, half-transparent label.
            if (purifier.getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                iconBtn.setBackgroundResource((Integer) menuItems.get(i).get("offpic"));
                labelText.setTextColor(getResources().getColor(R.color.energy_gray));
                iconBtn.setAlpha(1.0f);
                labelText.setAlpha(0.5f);
            }
            final ImageButton ib = iconBtn;
            iconBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!offlineCopy) {
                        // Cancels any pending return, and the button pulses with the scale
                        // animation before the command goes out.
                        cancelHideTimer();
                        touchFeedback.vibrate();
                        ib.startAnimation(AnimationUtils.loadAnimation(VirtualMagicPurifierActivity.this, R.anim.anim_scale));
                        // Reads menuItems at tap time by index, so a rebuild of menuItems after
                        // the strip was drawn decides which entry is toggled.
                        boolean newStatus = !(Boolean) menuItems.get(index).get("status");
                        // The "name" key holds the AmpExtraFunc placed there by buildMenuItems,
                        // cast here to Command for the device call.
                        Command cmd = (Command) menuItems.get(index).get("name");
                        loadingDialog = TimedProgressHUD.create(VirtualMagicPurifierActivity.this, getString(R.string.show_wait), true, false, null);
                        purifier.execCommandWithParam(cmd, Boolean.valueOf(newStatus), new UpExecOperationResultCallBack() {
                            @Override
                            public void onResult(UpDeviceResult result) {
                                dismissLoading();
                                if (result.getError() == UpDeviceError.FAIL) {
                                    new ToastHelper(VirtualMagicPurifierActivity.this, getString(R.string.control_result2)).show();
                                } else if (result.getError() == UpDeviceError.TIMEOUT) {
                                    new ToastHelper(VirtualMagicPurifierActivity.this, getString(R.string.control_result3)).show();
                                } else if (result.getError() == UpDeviceError.INVALID) {
                                    new ToastHelper(VirtualMagicPurifierActivity.this, getString(R.string.control_result4)).show();
                                }
                            }
                        });
                    }
                }
            });
            cell.addView(iconBtn, btnLp);
            cell.addView(labelText, labelLp);
        }
    }

    /**
     * Schedules a single switch of the strip back to function toggles after delay milliseconds.
     * Any earlier schedule is cancelled first. A cancelled Timer or TimerTask cannot be scheduled
     * again, so fresh ones are always built.
     */
    private void scheduleReturnToMode(int delay) {
        cancelHideTimer();
        if (hideTimer == null) hideTimer = new Timer();
        if (hideTask == null) {
            hideTask = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the Timer's own thread, so the modeType change and the
                    // animation are posted to the main looper through uiHandler.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            modeType = 1;
                            animateModeSwitch(modeType, false);
                            // Clears the fields after the return runs, so the next schedule starts
                            // from null.
                            cancelHideTimer();
                        }
                    });
                }
            };
        }
        hideTimer.schedule(hideTask, delay);
    }

    /**
     * Cancels the Timer and its task and nulls both fields. Calling it with nothing pending does
     * nothing.
     */
    private void cancelHideTimer() {
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
        if (hideTask != null) {
            hideTask.cancel();
            hideTask = null;
        }
    }

    /**
     * Lays out one cell per supported wind, each a sixth of the screen width. The first cell is
     * indented by a twelfth, e.g. a 1080-pixel screen gives 180-pixel cells and a 90-pixel indent.
     * Which icon is highlighted depends on the active mode, and a tap sends that wind as a
     * command.
     */
    private void showWindButtons(LinearLayout container, List<AmpWind> winds, AmpWind currentWind) {
        deviceFrame.setBackgroundResource(R.drawable.pic_jinghuamofang_statusbar_2);
        container.removeAllViews();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        for (int i = 0; i < winds.size(); i++) {
            LinearLayout cell = new LinearLayout(this);
            cell.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams cellLp = new LinearLayout.LayoutParams(
                    screenWidth / 6,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i == 0) cellLp.setMargins(screenWidth / 12, 0, 0, 0);
            cell.setOrientation(LinearLayout.VERTICAL);
            container.addView(cell, cellLp);
            ImageButton iconBtn = new ImageButton(this);
            LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView labelText = new TextView(this);
            LinearLayout.LayoutParams labelLp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            labelLp.setMargins(0, 8, 0, 0);
            labelText.setLayoutParams(labelLp);
            labelText.setTextSize(12.0f);
            labelText.setText(getWindLabel(winds.get(i)));
            labelText.setTextColor(getResources().getColor(R.color.energy_blue));
            AmpMode currentMode = purifier.getMode();
            // With an active mode, the highlight follows list position: SLEEP marks index 3, SMART
            // index 4 and FAST_PURIFY index 5, whatever wind sits there. Any other mode sets no
            // icon background at all. A list shorter than the needed index leaves every button
            // unselected.
            if (currentMode != AmpMode.NONE) {
                if (currentMode == AmpMode.SLEEP) {
                    if (i == 3) {
                        labelText.setAlpha(1.0f);
                        iconBtn.setBackgroundResource(windIconSelected(winds.get(i)));
                    } else {
                        labelText.setAlpha(0.5f);
                        iconBtn.setBackgroundResource(windIconNormal(winds.get(i)));
                    }
                } else if (currentMode == AmpMode.SMART) {
                    if (i == 4) {
                        labelText.setAlpha(1.0f);
                        iconBtn.setBackgroundResource(windIconSelected(winds.get(i)));
                    } else {
                        labelText.setAlpha(0.5f);
                        iconBtn.setBackgroundResource(windIconNormal(winds.get(i)));
                    }
                } else if (currentMode == AmpMode.FAST_PURIFY) {
                    if (i == 5) {
                        labelText.setAlpha(1.0f);
                        iconBtn.setBackgroundResource(windIconSelected(winds.get(i)));
                    } else {
                        labelText.setAlpha(0.5f);
                        iconBtn.setBackgroundResource(windIconNormal(winds.get(i)));
                    }
                }
            } else if (currentWind == winds.get(i)) {
                labelText.setAlpha(1.0f);
                iconBtn.setBackgroundResource(windIconSelected(winds.get(i)));
            } else {
                labelText.setAlpha(0.5f);
                iconBtn.setBackgroundResource(windIconNormal(winds.get(i)));
            }
            final int index = i;
            iconBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelHideTimer();
                    touchFeedback.vibrate();
                    iconBtn.startAnimation(AnimationUtils.loadAnimation(VirtualMagicPurifierActivity.this, R.anim.anim_scale));
                    // The AmpWind at the tapped position is passed directly as the Command.
                    Command cmd = winds.get(index);
                    loadingDialog = TimedProgressHUD.create(VirtualMagicPurifierActivity.this, getString(R.string.show_wait), true, false, null);
                    purifier.execCommand(cmd, new UpExecOperationResultCallBack() {
                        @Override
                        public void onResult(UpDeviceResult result) {
                            dismissLoading();
                            if (result.getError() == UpDeviceError.FAIL) {
                                new ToastHelper(VirtualMagicPurifierActivity.this, getString(R.string.control_result2)).show();
                            } else if (result.getError() == UpDeviceError.TIMEOUT) {
                                new ToastHelper(VirtualMagicPurifierActivity.this, getString(R.string.control_result3)).show();
                            } else if (result.getError() == UpDeviceError.INVALID) {
                                new ToastHelper(VirtualMagicPurifierActivity.this, getString(R.string.control_result4)).show();
                            }
                            // Whatever the outcome, the return to function toggles is rescheduled
                            // with the shorter refresh delay after each wind command.
                            scheduleReturnToMode(ControlAirConditionDevicesActivity.refreshDelay);
                        }
                    });
                }
            });
            cell.addView(iconBtn, btnLp);
            cell.addView(labelText, labelLp);
        }
    }

    /**
     * Reads the current user's device manager, stores it in the field and returns it.
     */
    private DeviceManager getDeviceManager() {
        deviceManager = UserManager.getInstance(getContext()).getUser().deviceManager;
        return deviceManager;
    }

    private AirDeviceManager getAirBusinessManager() {
        airBusinessManager = UserManager.getInstance(getContext()).getUser().airBusinessManager;
        return airBusinessManager;
    }

    /**
     * Each mode-icon helper starts from the automatic-mode drawable, so SMART and any mode not
     * listed keep it. Only NONE, SLEEP and FAST_PURIFY get their own icon in each set: click,
     * gray, normal or pressed.
     */
    private int modeIconClick(AmpMode mode) {
        int WhichItem = R.drawable.icon_equipment_automatic_click;
        switch (mode) {
            case NONE:
                WhichItem = R.drawable.con_icon_purifier_no_black_pre;
                break;
            case SLEEP:
                WhichItem = R.drawable.icon_equipment_sleep_click02;
                break;
            case FAST_PURIFY:
                WhichItem = R.drawable.icon_equipment_rapid_click;
                break;
        }
        return WhichItem;
    }

    private int modeIconGray(AmpMode mode) {
        int WhichItem = R.drawable.icon_equipment_automatic_gray;
        switch (mode) {
            case NONE:
                WhichItem = R.drawable.con_icon_purifier_no_black_pre;
                break;
            case SLEEP:
                WhichItem = R.drawable.icon_equipment_sleep_gray02;
                break;
            case FAST_PURIFY:
                WhichItem = R.drawable.icon_equipment_rapid_gray;
                break;
        }
        return WhichItem;
    }

    private int modeIconNormal(AmpMode mode) {
        int WhichItem = R.drawable.icon_equipment_automatic_normal;
        switch (mode) {
            case NONE:
                WhichItem = R.drawable.con_icon_purifier_no_nor;
                break;
            case SLEEP:
                WhichItem = R.drawable.icon_equipment_sleep_normal02;
                break;
            case FAST_PURIFY:
                WhichItem = R.drawable.icon_equipment_rapid_normal;
                break;
        }
        return WhichItem;
    }

    private int modeIconPressed(AmpMode mode) {
        int WhichItem = R.drawable.icon_equipment_automatic_click;
        switch (mode) {
            case NONE:
                WhichItem = R.drawable.con_icon_purifier_no_pre;
                break;
            case SLEEP:
                WhichItem = R.drawable.icon_equipment_sleep_click02;
                break;
            case FAST_PURIFY:
                WhichItem = R.drawable.icon_equipment_rapid_click;
                break;
        }
        return WhichItem;
    }

    /**
     * SMART, SLEEP and FAST_PURIFY have their own labels; NONE and any other mode fall back to the
     * high-wind label.
     */
    private String getModeLabel(AmpMode mode) {
        String WhichItem = getResources().getString(R.string.heigh_wind);
        switch (mode) {
            case SMART:
                WhichItem = getResources().getString(R.string.auto_wind);
                break;
            case SLEEP:
                WhichItem = getResources().getString(R.string.sleep);
                break;
            case FAST_PURIFY:
                WhichItem = getResources().getString(R.string.fast_purify);
                break;
        }
        return WhichItem;
    }

    /**
     * Each wind-icon helper starts from the high-speed drawable, which covers HIGH and any wind
     * not listed. The click and selected sets return the same drawables.
     */
    private int windIconClick(AmpWind wind) {
        int WhichItem = R.drawable.icon_equipment_highspeedwind_click;
        switch (wind) {
            case MEDIUM:
                WhichItem = R.drawable.icon_equipment_mediumspeedwind_click;
                break;
            case LOW:
                WhichItem = R.drawable.icon_equipment_lowspeedwind_click;
                break;
            case SLEEP:
                WhichItem = R.drawable.icon_equipment_sleep_click02;
                break;
            case AUTOMATIC:
                WhichItem = R.drawable.icon_equipment_automatic_click;
                break;
            case FAST_PURIFY:
                WhichItem = R.drawable.icon_equipment_rapid_click;
                break;
        }
        return WhichItem;
    }

    private int windIconGray(AmpWind wind) {
        int WhichItem = R.drawable.icon_equipment_highspeedwind_gray;
        switch (wind) {
            case MEDIUM:
                WhichItem = R.drawable.icon_equipment_mediumspeedwind_gray;
                break;
            case LOW:
                WhichItem = R.drawable.icon_equipment_lowspeedwind_gray;
                break;
            case SLEEP:
                WhichItem = R.drawable.icon_equipment_sleep_gray02;
                break;
            case AUTOMATIC:
                WhichItem = R.drawable.icon_equipment_automatic_gray;
                break;
            case FAST_PURIFY:
                WhichItem = R.drawable.icon_equipment_rapid_gray;
                break;
        }
        return WhichItem;
    }

    private int windIconNormal(AmpWind wind) {
        int WhichItem = R.drawable.icon_equipment_highspeedwind_normal;
        switch (wind) {
            case MEDIUM:
                WhichItem = R.drawable.icon_equipment_mediumspeedwind_normal;
                break;
            case LOW:
                WhichItem = R.drawable.icon_equipment_lowspeedwind_normal;
                break;
            case SLEEP:
                WhichItem = R.drawable.icon_equipment_sleep_normal02;
                break;
            case AUTOMATIC:
                WhichItem = R.drawable.icon_equipment_automatic_normal;
                break;
            case FAST_PURIFY:
                WhichItem = R.drawable.icon_equipment_rapid_normal;
                break;
        }
        return WhichItem;
    }

    private int windIconSelected(AmpWind wind) {
        int WhichItem = R.drawable.icon_equipment_highspeedwind_click;
        switch (wind) {
            case MEDIUM:
                WhichItem = R.drawable.icon_equipment_mediumspeedwind_click;
                break;
            case LOW:
                WhichItem = R.drawable.icon_equipment_lowspeedwind_click;
                break;
            case SLEEP:
                WhichItem = R.drawable.icon_equipment_sleep_click02;
                break;
            case AUTOMATIC:
                WhichItem = R.drawable.icon_equipment_automatic_click;
                break;
            case FAST_PURIFY:
                WhichItem = R.drawable.icon_equipment_rapid_click;
                break;
        }
        return WhichItem;
    }

    /**
     * The initial value and the HIGH case give the same label, so an unlisted wind also reads as
     * high wind.
     */
    private String getWindLabel(AmpWind wind) {
        String WhichItem = getResources().getString(R.string.heigh_wind);
        switch (wind) {
            case HIGH:
                WhichItem = getResources().getString(R.string.heigh_wind);
                break;
            case MEDIUM:
                WhichItem = getResources().getString(R.string.middle_wind);
                break;
            case LOW:
                WhichItem = getResources().getString(R.string.low_wind);
                break;
            case SLEEP:
                WhichItem = getResources().getString(R.string.sleep);
                break;
            case AUTOMATIC:
                WhichItem = getResources().getString(R.string.auto_wind);
                break;
            case FAST_PURIFY:
                WhichItem = getResources().getString(R.string.fast_purify);
                break;
        }
        return WhichItem;
    }

    /**
     * Only the child-lock and health functions have drawables in each extra-icon helper; any other
     * function gets resource id 0.
     */
    private int extraIconGray(AmpExtraFunc func) {
        int WhichItem = 0;
        switch (func) {
            case EXTRA_OPT_CHILD_LOCK:
                WhichItem = R.drawable.icon_equipment_lock_gray;
                break;
            case EXTRA_OPT_HEALTH:
                WhichItem = R.drawable.icon_equipment_negativeions_gray;
                break;
        }
        return WhichItem;
    }

    private int extraIconClick(AmpExtraFunc func) {
        int WhichItem = 0;
        switch (func) {
            case EXTRA_OPT_CHILD_LOCK:
                WhichItem = R.drawable.icon_equipment_lock_click;
                break;
            case EXTRA_OPT_HEALTH:
                WhichItem = R.drawable.icon_equipment_negativeions_click;
                break;
        }
        return WhichItem;
    }

    private int extraIconNormal(AmpExtraFunc func) {
        int WhichItem = 0;
        switch (func) {
            case EXTRA_OPT_CHILD_LOCK:
                WhichItem = R.drawable.icon_equipment_lock_normal;
                break;
            case EXTRA_OPT_HEALTH:
                WhichItem = R.drawable.icon_equipment_negativeions_normal;
                break;
        }
        return WhichItem;
    }

    /**
     * Any function other than the two listed gets an empty label.
     */
    private String getExtraLabel(AmpExtraFunc func) {
        String WhichItem = "";
        switch (func) {
            case EXTRA_OPT_CHILD_LOCK:
                WhichItem = "童锁";
                break;
            case EXTRA_OPT_HEALTH:
                WhichItem = "负离子";
                break;
        }
        return WhichItem;
    }

    /**
     * Builds one map per entry of the device's extra-function map, in the order that map iterates.
     * The current on/off flag picks the "pic" drawable, and the gray one is stored as "offpic" for
     * standby. An empty map gives an empty list, and callers then skip the redraw.
     */
    public List<Map<String, Object>> buildMenuItems() {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map.Entry<AmpExtraFunc, Boolean> entry : purifier.getExtraFuncs().entrySet()) {
            Map<String, Object> item = new HashMap<>();
            AmpExtraFunc func = entry.getKey();
            item.put("name", func);
            item.put("status", entry.getValue());
            item.put("text", getExtraLabel(func));
            item.put("offpic", extraIconGray(func));
            if (entry.getValue()) {
                item.put("pic", extraIconClick(func));
            } else {
                item.put("pic", extraIconNormal(func));
            }
            result.add(item);
        }
        return result;
    }

    /**
     * Closes the HUD only when one exists and is still showing, so calling it twice or before any
     * command is harmless.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The callback exists only when bindDevice accepted an AmpDevice, and it is removed from
        // that same device.
        if (deviceChangeCallback != null) {
            purifier.unsubscribeDeviceChangeNotification(deviceChangeCallback);
        }
        // Cancels a pending timer so no return task is scheduled after the screen is gone.
        cancelHideTimer();
        touchFeedback.release();
        super.onDestroy();
    }
}
