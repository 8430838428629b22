/*
 * Drives the control screen for one networked air conditioner. It takes the device object from
 * DeviceListManager by the intent's deviceId, draws its state (power, mode, wind, target
 * temperature, extra functions, room readings and an hourly temperature chart) and sends most user
 * changes to the device as commands. Changes on the device side come back through an
 * NBDeviceUpdateNotification whose viewUpdate re-reads the data and redraws the screen, while
 * server queries started in onCreate and onResume fill in the filter, self-clean, energy,
 * auto-purify and title states. A single row of buttons switches between the mode, function and
 * wind panels through functionPanel, and a Timer returns it to the function panel after 5 seconds,
 * or 2 seconds after a command. Shared fields such as locked, selfCleanStartTime and functionMaps
 * gate most controls through checkLocked, checkSelfCleanRunning and checkPurifyRunning, which also
 * show the blocking dialogs.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.control;

import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;

import com.cicue.toast.ActivityJumper;
import com.cicue.toast.DateUtils;
import com.cicue.toast.ToastMaker;
import com.galdarix.uhome.nbsdk.api.NBDeviceUpdateNotification;
import com.galdarix.uhome.nbsdk.api.NBSdkDeviceCallback;
import com.galdarix.uhome.nbsdk.api.NBSdkDeviceStatus;
import com.galdarix.uhome.nbsdk.result.NBSdkErrorConst;
import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.HueBindRecord;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.WeatherPointRecord;
import com.talderel.www.uHomeHaierGoodAir.activity.AirConditionDetecterActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.NotOnLineActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.PostWebActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.PurifyingfilterActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.RotatableWebActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.SleepTimerListActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.WebActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.control.adapter.GridAdapter;
import com.talderel.www.uHomeHaierGoodAir.activity.control.autoclean.AirConditionSelfCleanActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.control.autoclean.AirConditionSelfCleanAnimActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.control.energyconsumption.EnergyConsumptionActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.control.energyconsumptionranking.EnergyConsumptionRankingActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.control.timeopenclose.TimeOpenCloseActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.deviceinfoset.ControlNBDevicesInformationActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.DeviceFragment;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.ACHourData;
import com.talderel.www.uHomeHaierGoodAir.bean.AirConditionDetail;
import com.talderel.www.uHomeHaierGoodAir.bean.ChartPoint;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.result.ACDetailDataResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AirQualityDto;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.DeviceFilterGetSelfCleaningResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.DeviceFilterStateResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetActiveInfoResultResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetAutoPurifyStatus;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetSelfCleanPositionResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetSelfCleanTimeResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.QueryEnergyStatus;
import com.talderel.www.uHomeHaierGoodAir.core.device.DeviceTypeHelper;
import com.talderel.www.uHomeHaierGoodAir.core.device.nb.AcExtraFunc;
import com.talderel.www.uHomeHaierGoodAir.core.device.nb.AcMode;
import com.talderel.www.uHomeHaierGoodAir.core.device.nb.AcUpDownWind;
import com.talderel.www.uHomeHaierGoodAir.core.device.nb.AcWind;
import com.talderel.www.uHomeHaierGoodAir.core.device.nb.Command;
import com.talderel.www.uHomeHaierGoodAir.core.device.nb.TargetTemperature;
import com.talderel.www.uHomeHaierGoodAir.core.util.DeviceLabels;
import com.talderel.www.uHomeHaierGoodAir.core.nbdevice.NbAirConditioner;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceGroup;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceItem;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceListManager;
import com.talderel.www.uHomeHaierGoodAir.service.EnergyConservationService;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.AirCircleUrlProvider;
import com.talderel.www.uHomeHaierGoodAir.manager.AirDeviceManager;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.manager.ManagerError;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.ui.activity.AirQualityRankingActivity;
import com.talderel.www.uHomeHaierGoodAir.ui.activity.CloudSmartActivity;
import com.talderel.www.uHomeHaierGoodAir.ui.view.DutyView;
import com.talderel.www.uHomeHaierGoodAir.ui.view.GifView;
import com.talderel.www.uHomeHaierGoodAir.ui.view.MyHorizontalScrollView;
import com.talderel.www.uHomeHaierGoodAir.ui.view.RoundMenuView;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.ColorGradient;
import com.talderel.www.uHomeHaierGoodAir.utils.DeviceChangeModelAnimation;
import com.talderel.www.uHomeHaierGoodAir.utils.DeviceInfoUtils;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.NetworkUtils;
import com.talderel.www.uHomeHaierGoodAir.utils.RangeChecker;
import com.talderel.www.uHomeHaierGoodAir.utils.VibrateHelper;
import com.talderel.www.uHomeHaierGoodAir.widget.DialogFactory;
import com.talderel.www.uHomeHaierGoodAir.widget.LineView;
import com.talderel.www.uHomeHaierGoodAir.widget.MyGridView;
import com.talderel.www.uHomeHaierGoodAir.widget.TimedProgressHUD;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastHelper;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastUtils;
import com.talderel.www.uHomeHaierGoodAir.widget.adapter.FunctionGridAdapter;
import com.talderel.www.uHomeHaierGoodAir.widget.adapter.HighControlGridAdapter;
import com.philips.lighting.hue.sdk.PHHueSDK;
import com.philips.lighting.model.PHBridge;
import com.philips.lighting.model.PHLight;
import com.philips.lighting.model.PHLightState;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Nb_iot空调主控制页面
 */
public class ControlAirConditionNBDevicesActivity extends BaseActivity implements View.OnClickListener, DeviceChangeModelAnimation.ChangeMode {

    private static final String logTag = "ControlAirConditionNBDevicesActivity";
    /**
     * Milliseconds before an opened mode or wind panel falls back to the function panel.
     * scheduleRevert uses it when the panel opens and again whenever scrolling stops. Because the
     * field is public and static, a change applies to every instance.
     */
    public static int autoRevertDelay = 5000;
    /**
     * Shorter delay in milliseconds, used once a mode or wind command has returned. The panel then
     * reverts 2 seconds after the result instead of 5.
     */
    public static int shortRevertDelay = 2000;
    /**
     * Created in setAirConditioner. Its viewUpdate closes any wait HUD, reloads the room data and
     * redraws every section whenever the device object reports a change.
     */
    private NBDeviceUpdateNotification updateNotification; //空调状态变更通知数据模型
    /**
     * Holds only the most recently created progress HUD. Each command replaces it, and
     * dismissWaitDialog closes whichever one is current at that moment.
     */
    private TimedProgressHUD waitDialog; // 等待对话框
    //空调对象
    private NbAirConditioner airConditioner = null;
    private TextView modeText, windText, powerText, barTitleText, roomNameText;
    private RelativeLayout frameControl, powerControl, windControl, modeControl, refreshButton;
    private ImageView modeIcon, windIcon, powerIcon, heatIcon, humidityIcon, pmIcon, vocIcon, co2Icon, refreshImage;
    private TextView refreshTimeText, heatTempText, humidityText, pmText, vocText, co2Text;
    private LinearLayout modeBar, functionModeLayout;
    private DutyView dutyView;
    private RelativeLayout deviceControlBar, roomStateBar, progressBarLayout, loadingLayout;
    private RelativeLayout notSupportLayout;
    private LinearLayout productServiceLayout, chartContainer, hintLayout, sleepLayout;
    private LinearLayout controlMask;
    private TextView controlMaskReasonText;
    //集中控制面板
    private List<Map<String, Object>> functionMaps = null;
    /**
     * Recreated over the current functionMaps on every setupFunctionAdapter call.
     */
    public GridAdapter functionAdapter;
    //当前功能面板：1=模式，2=功能，3=风量
    private int functionPanel = 2;
    //房间图标
    private int[] roomPictures = {R.drawable.pic_equipment_scenephotos_experienceroom,
            R.drawable.pic_equipment_scenephotos_bedroom,
            R.drawable.pic_equipment_scenephotos_secondlie,
            R.drawable.pic_equipment_scenephotos_study,
            R.drawable.pic_equipment_scenephotos_restaurant,
            R.drawable.pic_equipment_scenephotos_sittingroom};
    /**
     * Indexed in step with roomPictures by updateRoomInfo: index i of both arrays belongs to the
     * same room, and index 5 is the fallback for any room name that is not matched.
     */
    private int[] roomMenuBackgrounds = {R.drawable.con_menu_bg_livingroom,
            R.drawable.con_menu_bg_bedroom,
            R.drawable.con_menu_bg_secondbedroom,
            R.drawable.con_menu_bg_bookroom,
            R.drawable.con_menu_bg_eatroom,
            R.drawable.con_menu_bg_usersetting};
    /**
     * Receives this device's MAC in setAirConditioner. The same list is sent as the ID list to
     * both the chart query and the activity-info query.
     */
    private List<String> deviceIds = new ArrayList<>();
    /**
     * Taken from the current user object by initBusinessManager, and only for a logged-in user.
     * onResume skips all of its server queries while it is null.
     */
    private AirDeviceManager airBusinessManager;
    //曲线图
    private List<AirConditionDetail> airDetails;
    /**
     * Hourly records from the first chart detail. buildChartPoints turns them into indoorPoints
     * and outdoorPoints, which LineView draws.
     */
    private List<ACHourData> hourDatas = new ArrayList<>();
    /**
     * Both point lists are handed to lineChart through setLineData. buildChartPoints only appends
     * to them, and nothing in this class clears them.
     */
    private List<ChartPoint> outdoorPoints = new ArrayList<>();
    private List<ChartPoint> indoorPoints = new ArrayList<>();
    /**
     * Created in code rather than inflated from the layout. initChart and drawChart attach it as
     * the only child of chartContainer.
     */
    private LineView lineChart;
    // 数据
    private String accountKey; // 账号key
    /**
     * The key for nearly every server call and for finding this device's room group. onCreate
     * reads it from the intent extra "mac".
     */
    private String deviceMac;
    private String deviceName;
    private String roomCode;
    /**
     * Room title from the device group. locationReceiver strips everything up to the first hyphen
     * before showing it.
     */
    private String roomName;
    /**
     * The environment readings are kept as strings. updateRoomInfo hides any of them that is empty
     * or NONE, and heatTemp is also replaced by -- when RangeChecker rejects it.
     */
    private String heatTemp;
    private String humidity;
    private String pmValue;
    private String vocValue;
    private String co2Value;
    /**
     * Key into DeviceListManager. onCreate reads the device under it and onDestroy writes the
     * device back under the same key.
     */
    private String deviceId;
    /**
     * Forwarded unchanged to the timer screen.
     */
    private String wifiType;
    /**
     * Only the value 0 opens the energy-history screen; a missing extra is treated as 0 when the
     * item is tapped.
     */
    private String fixedState;
    /**
     * Top offset of the content view, refreshed by dispatchTouchEvent on every touch.
     */
    private int contentTop;
    private int lastPosition;
    private ImageView signalIcon;
    // 空气质量
    private AirQualityDto currentAirQuality;
    /**
     * The air-quality views are looked up in initAirQualityViews, not in bindViews, so they exist
     * only once a device was found in onCreate.
     */
    private TextView aqScoreText;
    private TextView aqLevelText;
    private TextView cityRankingText;
    private TextView nationalRankingText;
    /**
     * Raw ts value from the self-clean query. It feeds the remaining-percent bar and is passed on
     * to the self-clean screens.
     */
    private String cleanDuration;
    private PopupWindow popupWindow;
    private TextView statusText;
    //地址
    private String newCity; //切换后的城市
    /**
     * When this is non-empty, the room label shows city.room and updateRoomInfo no longer
     * overwrites it.
     */
    private String cityName;// 城市名
    /**
     * Starts empty and is set only by the location broadcast. It is sent as the location with the
     * self-clean position query.
     */
    private String cityCode = "";

    /**
     * Hue SDK handle read by updateHueLights and disconnectHue. Both of them act only while
     * hueEnabled is true.
     */
    private PHHueSDK hueSdk; // 飞利浦
    private boolean hueEnabled = false; //飞利浦Hue开关
    /**
     * Created only when the screen is launched for a special city. refreshSpecialCityData does
     * nothing while it is null.
     */
    private EnergyConservationService specialCityHelper;//重点地区控制对象
    private boolean isSpecialCity; //重点地区标志
    /**
     * Read from the intent only when isSpecialCity is set. The energy-saving URL falls back to the
     * string_guangdong resource while it is empty.
     */
    private String province = "";
    /**
     * Set by conservationCallback: retCode 00000 makes it true and 00001 makes it false. Any other
     * code leaves it unchanged.
     */
    private boolean conservationEnabled;
    /**
     * Raised when the energy-saving page is opened. onResume then re-queries the conservation
     * status once when the user comes back.
     */
    private boolean needRefreshOnResume;
    /**
     * True once DatabaseManager has recorded this MAC as used. It decides whether the
     * energy-saving item is shown with its marker.
     */
    private boolean isSpecialDevice;
    private Context context;
    /**
     * Mirrors the status of the lock function. It is set from the function maps in
     * buildFunctionItemsLayout and after lock commands, and checkLocked reads it before most
     * controls act.
     */
    private Boolean locked = false; //是否锁定
    /**
     * Shared by the refresh button and the wind-direction dialog. Its only job is to set
     * refreshIdle back to true, whatever the result, so that the refresh animation can stop.
     */
    private NBSdkDeviceCallback statusCallback; //空调状态刷新回调
    private ImageView energySaveIcon; //智慧节能
    private TextView energySaveText;
    private RelativeLayout energySaveBar;
    private MyHorizontalScrollView functionScrollView;
    //高级功能列表
    private MyGridView frameHighControlGrid;
    /**
     * Also holds the filter and clean levels pushed in by the filter and self-clean queries. The
     * health-check item reads the filter level back from it.
     */
    private HighControlGridAdapter highControlAdapter;
    List<DeviceStatus> highControlItems;
    //产品服务列表
    private MyGridView productServiceGrid;
    private FunctionGridAdapter serviceAdapter;
    //滤网和自清洗进度
    TextView filterRemainText;
    TextView selfCleanRemainText;
    ProgressBar filterProgress;
    ProgressBar selfCleanProgress;
    /**
     * Made in bindViews, used for a short vibration on taps, and released in onDestroy.
     */
    VibrateHelper vibrator;
    GifView filterGif;
    GifView selfCleanGif;
    GifView loadingGif;
    RelativeLayout loadingLayoutHolder;
    /**
     * Maps a fraction from 0 to 1 to the shadow colour of the temperature dial.
     */
    ColorGradient shadowHelper;
    /**
     * Counts repeats of the refresh icon animation. It goes back to 1 when the spin stops.
     */
    int refreshStep = 1;
    /**
     * Auto-purify state held on the server. setupFunctionAdapter copies it into the purify_auto
     * entry whenever the maps are rebuilt, because buildFunctionItems takes each status only from
     * the device.
     */
    private boolean purifyAutoOn = false;
    //广播接收器用于处理地域改变
    private BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // Each extra overwrites its field only when it is non-empty, so a broadcast that
            // carries only some of the extras keeps the other values.
            if (arg1 != null) {
                String str_new_city = arg1.getStringExtra("new_city");
                String str_cityname = arg1.getStringExtra("cityName");
                String str_citycode = arg1.getStringExtra("cityCode");
                if (!TextUtils.isEmpty(str_new_city)) {
                    newCity = str_new_city;
                }
                if (!TextUtils.isEmpty(str_cityname)) {
                    cityName = str_cityname;
                }
                if (!TextUtils.isEmpty(str_citycode)) {
                    cityCode = str_citycode;
                }
                //获取房间名
                DeviceGroup groupInfo = UserManager.getInstance(getContext()).getUser().deviceManager.findDeviceItemGroup(deviceMac);
                if (null != groupInfo) {
                    try {
                        roomName = groupInfo.getTitle();
                        // Keeps only the text after the first hyphen, e.g. A-B-C becomes B-C. A
                        // title without a hyphen is used as it is.
                        if (roomName.contains("-")) {
                            roomName = roomName.substring(roomName.indexOf("-") + 1);
                        }
                    } catch (IndexOutOfBoundsException e) {
                    }
                }
                // With no city name the label shows the room alone; otherwise it shows city.room,
                // e.g. city X and room Y give X.Y.
                if (TextUtils.isEmpty(cityName)) {
                    roomNameText.setText(roomName);
                } else {
                    roomNameText.setText(cityName + "." + roomName);
                }
            }
        }
    };
    /**
     * False while a manual refresh is pending. The refresh animation keeps turning until
     * statusCallback sets it back to true.
     */
    private boolean refreshIdle = true;
    /**
     * updatePowerState sets it true for online devices and false for offline ones. It gates the
     * timer, sleep, health-check and purify entries.
     */
    boolean deviceOnline = false;
    /**
     * Address of the professional cleaning page. It stays empty until loadSelfCleanPosition
     * reports a clean area, and while it is empty a tap on that item only logs.
     */
    private String selfCleanUri = "";
    /**
     * Start time in yyyyMMddHHmmss from the self-clean time query. An empty value turns off the
     * running-clean check and the animation shortcut.
     */
    String selfCleanStartTime = "";
    /**
     * False while a wind-direction command is in flight. The dialog refuses to close or cancel
     * until it is true again.
     */
    private boolean windCallbackIdle = true;
    /**
     * Single-shot timer used with revertTask. cancelRevert cancels and nulls both, so
     * scheduleRevert always schedules on a fresh Timer; a cancelled java.util.Timer throws if it
     * is scheduled again.
     */
    private Timer revertTimer;
    private TimerTask revertTask;
    /**
     * Created on the main thread while the activity is constructed, so runnables posted from the
     * Timer thread run on the UI thread, where views may be touched.
     */
    private Handler uiHandler = new Handler() {
    };

    /**
     * Shared by both special-city requests in refreshSpecialCityData, so whichever reply arrives
     * last decides conservationEnabled.
     */
    IUiCallback<BaseBResult> conservationCallback = new IUiCallback() {
        @Override
        public void onSuccess(Object object) {
            handleResult((BaseBResult) object);
        }

        public void handleResult(BaseBResult result) {
            if ("00000".equals(result.getRetCode())) {
                conservationEnabled = true;
            } else if ("00001".equals(result.getRetCode())) {
                conservationEnabled = false;
            } else {
                LogUtil.error(logTag, "mUpdateConservationCallback onSuccess result " + result.getRetCode());
            }
        }

        @Override
        public void onFailure(BaseException exception) {
            LogUtil.error(logTag, "mUpdateConservationCallback onSuccess error " + exception.getCode());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, which looks up every view by id.
        setContentLayout(R.layout.activity_control_nbdevices_main);
        context = this;
        LogUtil.debug(logTag, "enter ControlAirConditionDeviceActivity");
        // The steps run in this order: views first, then the listeners that use them, then the
        // filter rows, then a service grid without the professional cleaning item.
        // loadSelfCleanPosition may rebuild that grid later.
        bindViews();
        bindListeners();
        initFilterProgressViews();
        setupServiceGrid(false); //功能按钮列表
        // Everything that needs the device or the server runs only for a logged-in user. Otherwise
        // airBusinessManager and airConditioner stay null.
        if (((AirDeviceApplication) getApplication()).isLoggedIn()) {
            airBusinessManager = initBusinessManager();
            deviceMac = getIntent().getStringExtra("mac");
            deviceId = getIntent().getStringExtra("deviceId");
            wifiType = getIntent().getStringExtra("wifiType");//wifi类型
            fixedState = getIntent().getStringExtra("fixedState");
            isSpecialCity = getIntent().getBooleanExtra("isSpecialCity", false);
            // province is taken only for special cities; other launches keep it empty.
            if (isSpecialCity && getIntent().hasExtra("province")) {
                province = getIntent().getStringExtra("province");
            }
            // For special cities the conservation status is queried at once, and isSpecialDevice
            // shows whether clearDeviceAlert has already recorded this MAC as used.
            if (isSpecialCity) {
                specialCityHelper = new EnergyConservationService();
                refreshSpecialCityData();
                isSpecialDevice = DatabaseManager.getInstance(this).isMacUsed(deviceMac);
            }
            // Started before the device lookup. Its callback updates functionMaps only if they
            // exist by then, and setupFunctionAdapter applies purifyAutoOn again whenever the maps
            // are rebuilt.
            loadPurifyAutoStatus();
            // The device object must already be in DeviceListManager under deviceId; if it is not
            // there, the activity finishes.
            NbAirConditioner device = DeviceListManager.getInstance().getDevice(deviceId);
            if (device != null) {
                // initChart attaches the still-empty chart so the container has a child before any
                // data arrives. setAirConditioner then starts the chart data query.
                initChart();
                // 设定主空调
                setAirConditioner(device, deviceMac);
                // 获取空调的位置信息和环境数据
                loadDeviceInfo();
                // refreshAllViews builds functionMaps, and refreshFunctionList(2) reads them, so
                // these two calls must stay in this order.
                refreshAllViews();
                //更新功能列表
                refreshFunctionList(functionPanel);
                // When a weather record matches cityCode, newCity takes that record's longitude
                // value.
                WeatherPointRecord wpr = DatabaseManager.getInstance(this).findCityByCode(cityCode);
                if (wpr != null) {
                    newCity = wpr.getLongitude();
                }
                initAirQualityViews();
                // 切换地址
                IntentFilter filter = new IntentFilter();
                // The receiver is registered only in this branch. That is why onDestroy wraps
                // unregisterReceiver in a try.
                filter.addAction("com.haieruhom.ACTION.change_location");
                registerReceiver(locationReceiver, filter);
                dutyView.setTempLabel(getResources().getString(R.string.device_set_temperature)); //设置温度显示
                // PMV and SMART both put the dial into PMV display; every other mode uses plain
                // temperatures.
                if (airConditioner.getMode() != AcMode.PMV && airConditioner.getMode() != AcMode.SMART) {
                    dutyView.setIsPMVMode(false);
                } else {
                    dutyView.setIsPMVMode(true);
                }
            } else {
                // finish() does not return from onCreate, so the code after this branch still runs
                // during this call.
                finish();
            }
            // For logged-in users this hides the progress, sleep and hint rows and shows the
            // product-service grid.
            progressBarLayout.setVisibility(View.GONE);
            sleepLayout.setVisibility(View.GONE);
            hintLayout.setVisibility(View.GONE);
            productServiceLayout.setVisibility(View.VISIBLE);
            EventReporter.reportClick(ControlAirConditionNBDevicesActivity.this, "6001001001");
        }
        // Built after the login branch, so isSpecialCity and isSpecialDevice have already been
        // read from the intent and the database.
        setupHighControlGrid(); //高级功能列表
        // The starting lock state comes from the status of the lock entry in the freshly built
        // maps. checkLocked then shows the lock dialog at once if it is set.
        if (functionMaps != null && functionMaps.size() != 0) {
            locked = isFunctionOn(getString(R.string.lock));
        }
        checkLocked();
        // Runs after the device is set because it reads the device status. cleanDuration is still
        // null here, since loadSelfCleanState starts only in onResume.
        openSelfCleanIfRequested();
        EventReporter.reportClick(ControlAirConditionNBDevicesActivity.this, "1001005001");
    }

    /**
     * 获取当前空气自动净化
     */
    private void loadPurifyAutoStatus() {
        // Asks the server for this MAC's auto-purify flag. A status of "1" means on; anything else
        // means off.
        airBusinessManager.getAutoPurifyStatus(this, deviceMac, new IUiCallback() {
            @Override
            public void onSuccess(Object object) {
                handleResult((GetAutoPurifyStatus) object);
            }

            public void handleResult(GetAutoPurifyStatus getAutoPurifyStatus) {
                boolean status = "1".equals(getAutoPurifyStatus.getStatus());
                purifyAutoOn = status;
                // If there is no purify_auto entry, findFunctionIndex returns -1 and get(-1)
                // throws. The catch then leaves the maps and the panel as they were, while
                // purifyAutoOn keeps the new value.
                try {
                    if (functionMaps != null) {
                        functionMaps.get(findFunctionIndex(getString(R.string.purify_auto))).put("status", status); // 点击状态
                        if (status) {
                            functionMaps.get(findFunctionIndex(getString(R.string.purify_auto))).put("pic", getFuncClickIcon(AcExtraFunc.EXTRA_OPT_PURIFY_AUTO));
                        } else {
                            functionMaps.get(findFunctionIndex(getString(R.string.purify_auto))).put("pic", getFuncNormalIcon(AcExtraFunc.EXTRA_OPT_PURIFY_AUTO));
                        }
                        // Redraws the current panel so that the new icon appears if the function
                        // panel is showing.
                        refreshFunctionList(functionPanel);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(BaseException exception) {
                // On failure only the flag and the entry's status are reset to off; the entry's
                // icon stays as it was.
                if (functionMaps != null) {
                    try {
                        purifyAutoOn = false;
                        functionMaps.get(findFunctionIndex(getString(R.string.purify_auto))).put("status", false);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    // 获取能耗状态
    private void loadEnergyStatus() {
        // A status of "1" means smart energy saving is on, and the bar then shows the accumulated
        // consumption; any other status shows the switch-on text in grey.
        airBusinessManager.getEnergyStatus(this, deviceMac, new IUiCallback() {
            @Override
            public void onSuccess(Object object) {
                handleResult((QueryEnergyStatus) object);
            }

            public void handleResult(QueryEnergyStatus queryEnergyStatus) {
                if ("1".equals(queryEnergyStatus.getStatus())) {
                    float newPower = queryEnergyStatus.getAccElectricconsnPower();
                    // 保留两位小数
                    BigDecimal bg = new BigDecimal(newPower);
                    // Rounds to two decimals with ROUND_HALF_DOWN, e.g. 3.14159 gives 3.14.
                    // BigDecimal(float) keeps the float's exact binary value, so the digits past
                    // the second place decide how it rounds.
                    String showPower = bg.setScale(2, BigDecimal.ROUND_HALF_DOWN).toString();
                    energySaveIcon.setImageResource(R.drawable.icon_zhjn_on);
                    energySaveText.setTextColor(getResources().getColor(R.color.zhjn_info));
                    energySaveBar.setBackgroundResource(R.drawable.pic_bar_open_long);
                    energySaveText.setText(getString(R.string.device_zhjn_has_opened, showPower)); //变为已开启
                    EventReporter.startEvent(ControlAirConditionNBDevicesActivity.this, "1001005125", "ControlAirConditionNBDevicesActivity");
                } else {
                    energySaveBar.setBackgroundResource(R.drawable.pic_bar_close_long);
                    energySaveIcon.setImageResource(R.drawable.icon_zhjn_off);
                    energySaveText.setText(getString(R.string.device_open_zhjn)); //变为开启
                    energySaveText.setTextColor(getResources().getColor(R.color.energy_gray));
                    EventReporter.startEvent(ControlAirConditionNBDevicesActivity.this, "1001005124", "ControlAirConditionNBDevicesActivity");
                }
                energySaveBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailure(BaseException exception) {
                if (functionMaps != null) {
                    energySaveBar.setVisibility(View.INVISIBLE);
                    EventReporter.startEvent(ControlAirConditionNBDevicesActivity.this, "1001005124", "ControlAirConditionNBDevicesActivity");
                }
            }
        });
    }

    //是否需要自清洗
    private void openSelfCleanIfRequested() {
        // Either application-wide flag triggers the jump. Both are cleared first, so a request is
        // used up even when the device is not online.
        if (AirDeviceApplication.selfCleanRequested || AirDeviceApplication.selfCleanNotified) {
            AirDeviceApplication.selfCleanRequested = false;
            AirDeviceApplication.selfCleanNotified = false;
            // Only an online device opens the self-clean screen, with the MAC, the clean duration
            // and from set to 218 as extras.
            switch (airConditioner.getStatus()) {
                case ONLINE:
                    Bundle bundle = new Bundle();
                    bundle.putString("mMAC", deviceMac);
                    bundle.putString("cleanDuration", cleanDuration);
                    bundle.putString("from", "218");
                    ActivityJumper.jump(context, AirConditionSelfCleanActivity.class, bundle);
                    break;
                default:
                    break;
            }
        }
    }

    private void bindViews() {
        // Registers this activity as the ChangeMode target that DeviceChangeModelAnimation works
        // with.
        DeviceChangeModelAnimation.getInstance().setChangeMode(this);
        vibrator = new VibrateHelper(this);
        frameHighControlGrid = (MyGridView) findViewById(R.id.frame_high_control_btn_grid); //高级功能
        productServiceGrid = (MyGridView) findViewById(R.id.product_service_btn_grid); //产品服务
        roomStateBar = (RelativeLayout) findViewById(R.id.room_state_bar);
        deviceControlBar = (RelativeLayout) findViewById(R.id.device_control_bar);
        progressBarLayout = (RelativeLayout) findViewById(R.id.rl_mprogress);
        sleepLayout = (LinearLayout) findViewById(R.id.ll_sleep);
        hintLayout = (LinearLayout) findViewById(R.id.hint_text);
        roomNameText = (TextView) findViewById(R.id.frame_state_room_text);//房间名称
        heatIcon = (ImageView) findViewById(R.id.frame_state_heat_pic);
        heatTempText = (TextView) findViewById(R.id.frame_state_heat_text); //温度数据
        humidityIcon = (ImageView) findViewById(R.id.frame_state_humidity_pic);
        humidityText = (TextView) findViewById(R.id.frame_state_humidity_text);
        pmText = (TextView) findViewById(R.id.frame_state_pm_text);
        pmIcon = (ImageView) findViewById(R.id.frame_state_pm_pic);
        vocText = (TextView) findViewById(R.id.frame_state_jq_text);
        energySaveBar = (RelativeLayout) findViewById(R.id.rl_zhjn); //智慧节能布局
        energySaveIcon = (ImageView) findViewById(R.id.iv_zhjn_icon);//智慧节能Icon
        energySaveText = (TextView) findViewById(R.id.tv_zhjn_content);//智慧节能text
        vocIcon = (ImageView) findViewById(R.id.frame_state_voc_pic);
        co2Text = (TextView) findViewById(R.id.frame_state_co2_text);
        co2Icon = (ImageView) findViewById(R.id.frame_state_co2_pic);
        frameControl = (RelativeLayout) findViewById(R.id.frame_control); //控制面板
        powerControl = (RelativeLayout) findViewById(R.id.rl_frame_control1); //开关
        windControl = (RelativeLayout) findViewById(R.id.rl_frame_control2);//风力
        modeControl = (RelativeLayout) findViewById(R.id.rl_frame_control3); //模式
        powerIcon = (ImageView) findViewById(R.id.frame_control1); //开关按钮
        powerText = (TextView) findViewById(R.id.frame_control1_text);
        windIcon = (ImageView) findViewById(R.id.frame_control2); //风力按钮
        windText = (TextView) findViewById(R.id.frame_control2_text);
        modeIcon = (ImageView) findViewById(R.id.frame_control3); //模式按钮
        modeText = (TextView) findViewById(R.id.frame_control3_text);
        refreshButton = (RelativeLayout) findViewById(R.id.rl_refresh_btn);
        refreshImage = (ImageView) findViewById(R.id.iv_refresh_img);
        signalIcon = (ImageView) findViewById(R.id.iv_nbiot_signal);
        refreshTimeText = (TextView) findViewById(R.id.tv_refresh_time);
        modeBar = (LinearLayout) findViewById(R.id.frame_control_mode_bar);
        filterGif = (GifView) findViewById(R.id.device_gif);
        selfCleanGif = (GifView) findViewById(R.id.device_gif2);
        loadingGif = (GifView) findViewById(R.id.device_gif3);
        // All three placeholders show the same animated resource until their data arrives.
        filterGif.setGifResId(R.drawable.three_point);
        selfCleanGif.setGifResId(R.drawable.three_point);
        loadingGif.setGifResId(R.drawable.three_point);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        functionModeLayout = (LinearLayout) findViewById(R.id.horizontal_lay8);
        barTitleText = (TextView) findViewById(R.id.device_control_bar_title);
        controlMask = (LinearLayout) findViewById(R.id.frame_control_invisible); //不可控制
        notSupportLayout = (RelativeLayout) findViewById(R.id.new_218_not_support);
        controlMaskReasonText = (TextView) findViewById(R.id.frame_control_invisible_reason_text);//不可控制原因
        chartContainer = (LinearLayout) findViewById(R.id.linear_chart1); //图表容器
        // The chart view is created here; initChart and drawChart attach it to chartContainer
        // later.
        lineChart = new LineView(getContext());//曲线图
        productServiceLayout = (LinearLayout) findViewById(R.id.product_service_layout); //产品服务layout
        shadowHelper = new ColorGradient();
        dutyView = (DutyView) findViewById(R.id.dutyView);
    }

    private void bindListeners() {
        // Dial listener: setViewBackground recolours the shadow while the user drags, and
        // onDutyChanged sends the final value.
        dutyView.setOnDutyChangedListener(new DutyView.onDutyChangedListener() {
            @Override
            public void setViewBackground(int duty) {
                //动态改变dutyview的颜色
                float percent = dutyView.dutyToPercent(duty);
                // The dial's percentage runs from 0 to 100 and is divided by 100 for
                // ColorGradient, e.g. 40 percent gives 0.4.
                dutyView.setCircleShadow(shadowHelper.colorForValue(percent / 100.0f));
            }

            //发送duty调节命令
            @Override
            public void onDutyChanged(final int duty) {
                // The order of the checks matters. The self-clean and lock checks each show a
                // dialog, and && stops at the first one that fails, so at most one dialog appears.
                // A powered-off device ignores the change without any message.
                if (!checkSelfCleanRunning() && !checkLocked() && airConditioner.isPowerOn()) {
                    //下发命令
                    final TargetTemperature targetTemperature = TargetTemperature.of(duty);
                    waitDialog = TimedProgressHUD.create(ControlAirConditionNBDevicesActivity.this, getString(R.string.show_wait),
                            true, false, null);
                    airConditioner.executeCommand(targetTemperature, new NBSdkDeviceCallback() {
                        @Override
                        public void onSuccess(NBSdkErrorConst nbSdkErrorConst, Object o) {
                            dismissWaitDialog();
                            // The local target temperature is changed only after the device
                            // confirms the command; every view is then redrawn from it.
                            airConditioner.setTargetTemperature(duty);
                            refreshAllViews();
                        }

                        @Override
                        public void onFailure(NBSdkErrorConst nbSdkErrorConst) {
                            new ToastHelper(ControlAirConditionNBDevicesActivity.this, getString(R.string.control_result2)).show();
                        }
                    });
                }
            }
        });
        functionScrollView = (MyHorizontalScrollView) findViewById(R.id.hs_func_list);
        // When scrolling stops on the mode or wind panel, a fresh 5-second revert is scheduled.
        // Any scroll movement cancels it, so the panel stays open while the user browses.
        functionScrollView.setOnScrollStateChangedListener(new MyHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(MyHorizontalScrollView.ScrollType scrollType) {
                if (scrollType == MyHorizontalScrollView.ScrollType.IDLE) {
                    if (functionPanel == 1 || functionPanel == 3) {
                        scheduleRevert(autoRevertDelay);
                    }
                } else {
                    cancelRevert();
                }
            }
        });
        statusCallback = new NBSdkDeviceCallback() {
            @Override
            public void onSuccess(NBSdkErrorConst nbSdkErrorConst, Object o) {

                refreshIdle = true;
            }

            @Override
            public void onFailure(NBSdkErrorConst nbSdkErrorConst) {
                refreshIdle = true;
            }
        };
        // 刷新状态
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until a device has been set.
                if (airConditioner != null) {
                    // Cleared before the request is sent. statusCallback sets it back, and the
                    // animation stops only at a repeat where it is true.
                    refreshIdle = false;
                    // Turns 360 degrees around the icon's centre every 500 ms and repeats without
                    // end (-1) until it is cleared.
                    RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotate.setRepeatCount(-1);
                    rotate.setDuration(500L);
                    rotate.setInterpolator(new LinearInterpolator());

                    rotate.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                            // 至少转两圈，刷新完成后停止
                            if (refreshStep < 2) {
                                // The first repeat only counts. From the second repeat on, the
                                // spin stops once the refresh has returned, so it always lasts at
                                // least two 500 ms turns (1 second).
                                refreshStep++;
                            } else {
                                if (refreshIdle) {
                                    refreshStep = 1;
                                    refreshImage.clearAnimation();
                                }
                            }
                        }
                    });
                    refreshImage.startAnimation(rotate);
                    // The device refresh starts after the animation, so the spin covers the whole
                    // wait.
                    airConditioner.refreshDevice2(statusCallback);
                }
            }
        });
    }

    private void initFilterProgressViews() {
        filterRemainText = (TextView) findViewById(R.id.mprogressBar1_title1);
        selfCleanRemainText = (TextView) findViewById(R.id.mprogressBar2_title1);
        filterProgress = (ProgressBar) findViewById(R.id.mprogressBar1);
        selfCleanProgress = (ProgressBar) findViewById(R.id.mprogressBar2);
        // Starting state of both rows: grey 10sp text reading loading and empty bars. The filter
        // and self-clean queries overwrite them.
        filterRemainText.setTextColor(getResources().getColor(R.color.air_pk_other_count));
        filterRemainText.setTextSize(10.0f);
        selfCleanRemainText.setTextColor(getResources().getColor(R.color.air_pk_other_count));
        selfCleanRemainText.setTextSize(10.0f);
        filterRemainText.setText("加载中");
        selfCleanRemainText.setText("加载中");
        filterProgress.setProgress(0);
        selfCleanProgress.setProgress(0);
    }

    //产品服务列表
    private void setupServiceGrid(boolean flag) {
        // Called with false in onCreate and again from loadSelfCleanPosition. Each call replaces
        // the adapter and the click listener.
        List<DeviceStatus> items = buildServiceItems(flag);
        final AirCircleUrlProvider circleProvider = new AirCircleUrlProvider();
        serviceAdapter = new FunctionGridAdapter(this, items);
        productServiceGrid.setAdapter(serviceAdapter);
        productServiceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterview, View view, int position, long l) {
                // 处理点击事件
                DeviceStatus functionItem = (DeviceStatus) serviceAdapter.getItem(position);
                // Items are told apart by the string resource id of their title.
                switch (functionItem.getTitleRes()) {
                    case R.string.high_control_professional_clean://专业清洗
                        if (!"".equals(selfCleanUri)) {
                            Intent intentWeb = new Intent(ControlAirConditionNBDevicesActivity.this, WebActivity.class);
                            intentWeb.putExtra("url", selfCleanUri);
                            startActivity(intentWeb);
                        } else {
                            LogUtil.debug(logTag, "no selfclean  position ");
                        }
                        break;
                    case R.string.product_manual://产品手册
                        // The manual URL is built from the device MAC and the user id that
                        // getAccountKey returns. The page opens without a share option.
                        String conditionerMac = airConditioner.getMac2();
                        String manualUrl = circleProvider.getProductManualUrl(getApplicationContext(), conditionerMac, getAccountKey());
                        openWebPageOptions(manualUrl, getString(R.string.product_manual), false);
                        break;
                    case R.string.state_grid_title://在线客服
                        // Starts a customer-service chat through Ntalker, with the start page
                        // title and URL set in chatParamsBody, and reports the click.
                        ChatParamsBody chatParamsBody = new ChatParamsBody();
                        chatParamsBody.startPageTitle = "好空气APP";
                        chatParamsBody.startPageUrl = "http://service.example:8470/acbizCms/aircircle/post_detail_anonymity.do?threadId=ffc22606-5187-4cb3-b6e5-494dcbe4a92c";
                        Ntalker.getInstance().startChat(ControlAirConditionNBDevicesActivity.this, "YOUR_NTALKER_SETTING_ID", "", null, null, chatParamsBody);
                        EventReporter.reportClick(context, "1001006101");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    //高级功能列表
    private void setupHighControlGrid() {
        // The items depend on the special-city flags read in onCreate. The click handler takes the
        // item from the adapter passed to the listener, not from the field.
        highControlItems = buildHighControlItems(isSpecialCity, isSpecialDevice);
        highControlAdapter = new HighControlGridAdapter(getContext(), highControlItems);
        frameHighControlGrid.setAdapter(highControlAdapter);
        frameHighControlGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterview, View view, int position, long l) {
                // 处理点击事件
                HighControlGridAdapter adapter = (HighControlGridAdapter) adapterview.getAdapter();
                DeviceStatus functionItem = (DeviceStatus) adapter.getItem(position);
                switch (functionItem.getTitleRes()) {
                    case R.string.ac_control_clean: {
                        EventReporter.reportClick(context, "1001005109");
                        Bundle bundle = new Bundle();
                        bundle.putString("mMAC", deviceMac);
                        bundle.putString("cleanDuration", cleanDuration);
                        // A locked device does nothing here; checkLocked has already shown its
                        // dialog.
                        if (!checkLocked()) {
                            // Difference between now and the last self-clean start, both in
                            // yyyyMMddHHmmss, in the unit that getTimeDiff's last argument 1
                            // selects.
                            long lastOpenTime = DateUtils.getTimeDiff(DateUtils.getCurrentTime("yyyyMMddHHmmss"), selfCleanStartTime, "yyyyMMddHHmmss", 1);
                            bundle.putString("firstCleanDevice", "false");
                            //距上次自清洗不足一天时进入清洗动画界面
                            if (!TextUtils.isEmpty(selfCleanStartTime) && lastOpenTime <= 1440L) {
                                // A known start at most 1440 units ago opens the running-clean
                                // animation with that start time. With no start time, or an older
                                // one, the normal self-clean screen opens.
                                Intent i = new Intent(ControlAirConditionNBDevicesActivity.this, AirConditionSelfCleanAnimActivity.class);
                                i.putExtra("startTime", selfCleanStartTime);
                                i.putExtra("isFirstType", "false");
                                i.putExtra("mMAC", deviceMac);
                                startActivity(i);
                            } else {
                                bundle.putString("from", "218");
                                ActivityJumper.jump(context, AirConditionSelfCleanActivity.class, bundle);
                            }
                        }
                        break;
                    }
                    case R.string.ac_control_energy_history: {//能耗历史
                        // A missing fixedState is treated as "0", the only value that opens the
                        // history; any other value shows a toast instead.
                        if (fixedState == null) {
                            fixedState = "0";
                        }
                        if (fixedState.equals("0")) {
                            Intent intentEnergy = new Intent(ControlAirConditionNBDevicesActivity.this, EnergyConsumptionActivity.class);
                            intentEnergy.putExtra("mMAC", deviceMac);
                            startActivity(intentEnergy);
                        } else {
                            ToastMaker.showToast(context, getString(R.string.energy_history_not));
                        }
                        break;
                    }
                    case R.string.ac_control_energy_rank: {
                        // Without a network the offline page opens under the rank title instead.
                        if (hasNetwork()) {
                            Intent intentEnergy = new Intent(ControlAirConditionNBDevicesActivity.this, EnergyConsumptionRankingActivity.class);
                            intentEnergy.putExtra("mMAC", deviceMac);
                            startActivity(intentEnergy);
                        } else {
                            Intent intent = new Intent(ControlAirConditionNBDevicesActivity.this, NotOnLineActivity.class);
                            intent.putExtra("title", getString(R.string.string_energy_comsumption_rank));
                            startActivity(intent);
                        }
                        break;
                    }
                    case R.string.ac_control_energy_save: { //智慧节能
                        EventReporter.reportClick(ControlAirConditionNBDevicesActivity.this, "1001006001");
                        // The energy-saving URL combines the MAC, the stored token, the app id,
                        // the client id and the province.
                        String token = AppPreferences.getInstance(adapterview.getContext()).getToken();
                        String userId = ((AirDeviceApplication) getApplication()).getAppId();
                        String clientId = DeviceInfoUtils.getClientId(getContext());
                        AirCircleUrlProvider circleProvider = new AirCircleUrlProvider();
                        if (TextUtils.isEmpty(province)) {
                            province = getString(R.string.string_guangdong);
                        }
                        String zhjcUrl = circleProvider.getEnergySavingUrlForProvince(deviceMac, token, userId, clientId, province);
                        openWebPage(zhjcUrl, getString(R.string.ac_control_energy_save));
                        // 标志需要刷新
                        needRefreshOnResume = true;
                        // Marks this MAC as used and clears the item's marker at once, so the next
                        // launch computes isSpecialDevice as true.
                        clearDeviceAlert(ControlAirConditionNBDevicesActivity.this, deviceMac);
                        functionItem.setShowMessage(false); // 消除红点
                        adapter.notifyDataSetChanged();
                        break;
                    }
                    case R.string.ac_control_filter: {//进入滤网状态页面
                        if (hasNetwork()) {
                            AirCircleUrlProvider filterProvider = new AirCircleUrlProvider();
                            // The current time in milliseconds is added as a parameter, which
                            // gives each request a distinct URL.
                            long param = new Date().getTime();
                            String productFilterUrl = filterProvider.getFilterStateUrl(ControlAirConditionNBDevicesActivity.this, deviceMac, "" + param);
                            openRotatableWeb(productFilterUrl, getString(R.string.string_filter), false);
                            EventReporter.reportClick(ControlAirConditionNBDevicesActivity.this, "1001005601");
                        } else {
                            Intent intent = new Intent(ControlAirConditionNBDevicesActivity.this, NotOnLineActivity.class);
                            intent.putExtra("title", getString(R.string.string_filter));
                            startActivity(intent);
                        }
                        break;
                    }
                    case R.string.ac_control_health: {//健康检测
                        // Health check needs a device that is online and powered on. The filter
                        // level last pushed by loadFilterState is passed on as state.
                        if (deviceOnline) {
                            if (airConditioner.isPowerOn()) {
                                Intent intent = new Intent(ControlAirConditionNBDevicesActivity.this, AirConditionDetecterActivity.class);
                                intent.putExtra("mMAC", deviceMac);
                                intent.putExtra("state", highControlAdapter.getFilterLevel());
                                startActivity(intent);
                            } else {
                                showToast(R.string.device_power_off_can_not_detecter);
                            }
                        } else {
                            ToastUtils.show(ControlAirConditionNBDevicesActivity.this, R.string.not_online_can_not_set_detecter);
                        }
                        break;
                    }
                    case R.string.ac_control_purify: {//空气净化
                        if (deviceOnline) {
                            EventReporter.reportClick(context, "1001006201");
                            Intent intent = new Intent(ControlAirConditionNBDevicesActivity.this, PurifyingfilterActivity.class);
                            intent.putExtra("mMAC", deviceMac);
                            startActivity(intent);
                        } else {
                            ToastUtils.show(ControlAirConditionNBDevicesActivity.this, R.string.ac_device_not_online_can_not_set_purify);
                        }
                        break;
                    }
                    case R.string.ac_control_sleep: {//睡眠
                        if (deviceOnline) {
                            if (!checkLocked()) {
                                Intent intent = new Intent().setClass(ControlAirConditionNBDevicesActivity.this, SleepTimerListActivity.class);
                                intent.putExtra("device_mac", airConditioner.getMac2());
                                startActivity(intent);
                            }
                        } else {
                            ToastUtils.show(ControlAirConditionNBDevicesActivity.this, R.string.not_online_can_not_set_sleep);
                        }
                        break;
                    }
                    case R.string.ac_control_timer: {//设置定时
                        // Timer setup needs an online device; it passes wifiType and the device's
                        // MAC through to the timer screen.
                        if (deviceOnline) {
                            Intent intent = new Intent(ControlAirConditionNBDevicesActivity.this, TimeOpenCloseActivity.class); //跳转到定时界面
                            intent.putExtra("wifiType", wifiType);
                            intent.putExtra("device_mac", airConditioner.getMac2());
                            startActivity(intent);
                            EventReporter.reportClick(ControlAirConditionNBDevicesActivity.this, "1001005401");
                        } else {
                            ToastUtils.show(ControlAirConditionNBDevicesActivity.this, R.string.not_online_can_not_set_time);
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Treats every network type except NO as connected.
     */
    private boolean hasNetwork() {
        String type = NetworkUtils.getNetworkType(this);
        return !"NO".equals(type);
    }

    /**
     * Opens a web page with the share option on.
     */
    private void openWebPage(String url, String title) {
        openWebPageOptions(url, title, true);
    }

    /**
     * Every page opened here goes to WebActivity with type 1; showShare becomes the isShow extra.
     */
    private void openWebPageOptions(String url, String title, boolean showShare) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isShow", showShare);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    /**
     * Same extras as openWebPageOptions plus from_where 100, sent to RotatableWebActivity.
     */
    private void openRotatableWeb(String url, String title, boolean showShare) {
        Intent intent = new Intent(this, RotatableWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isShow", showShare);
        intent.putExtra("type", 1);
        intent.putExtra("from_where", 100);
        startActivity(intent);
    }

    /**
     * Sends postContent to PostWebActivity as the post_data extra.
     */
    private void openPostWeb(String url, String title, String postContent) {
        Intent intent = new Intent(this, PostWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("post_data", postContent);
        startActivity(intent);
    }

    /**
     * Re-runs the server queries each time the screen comes back to the front, so changes made on
     * child screens show up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateTitleBar();
        loadActiveInfo();
        EventReporter.startEvent(this, "1001005002", "ControlAirConditionNBDevicesActivity");
        // Skipped when the user is not logged in, since airBusinessManager is then null.
        if (airBusinessManager != null) {
            loadSelfCleanState();//查询自清洗状态
            loadFilterState();//获取过滤器状态
            loadSelfCleanPosition();//获取自清洗位置
            loadSelfCleanTime();//获取自清洗时间
            loadEnergyStatus(); //获取智慧节能状态
        }
        // One-shot: the flag is cleared before the query, so it runs once per return from the
        // energy-saving page.
        if (needRefreshOnResume) {
            needRefreshOnResume = false;
            refreshSpecialCityData();
        }
    }

    /**
     * Only forwards to the superclass.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 获取过滤网状态
     */
    private void loadFilterState() {
        // retCode 00000 is the only success. Every other outcome, including a request failure,
        // resets the row to a dash and an empty bar.
        airBusinessManager.getDeviceFilterState(this, deviceMac, new IUiCallback() {
            @Override
            public void onSuccess(Object object) {
                handleResult((DeviceFilterStateResult) object);
            }

            public void handleResult(DeviceFilterStateResult result) {
                if ("00000".equals(result.getRetCode())) {
                    // The level and the description go to the adapter for the filter item's label.
                    highControlAdapter.setFilterLevel(result.getState());
                    highControlAdapter.setCleanText(result.getDesc());
                    highControlAdapter.notifyDataSetChanged();
                    filterGif.setVisibility(View.GONE);
                    try {
                        // Remaining percent is 100 - ts*100/240 in integer maths, e.g. ts 60 gives
                        // 100 - 25 = 75 and ts 250 gives -4, which falls through to the clean-now
                        // message. A ts that is not a number throws and lands in the catch.
                        int size1 = 100 - Integer.parseInt(result.getTs()) * 100 / 240;
                        if (size1 > 0) {
                            filterRemainText.setText("剩余" + size1 + "％");
                            filterRemainText.setTextColor(getResources().getColor(R.color.air_pk_other_count));
                            filterProgress.setProgress(size1);
                        } else {
                            filterRemainText.setTextColor(getResources().getColor(R.color.clean_device_ontime));
                            filterRemainText.setTextSize(12.0f);
                            filterRemainText.setText(getString(R.string.clean_strainer_ontime));
                            filterProgress.setProgress(0);
                        }
                    } catch (Exception e) {
                        filterRemainText.setText("剩余 - -");
                        filterRemainText.setTextColor(getResources().getColor(R.color.air_pk_other_count));
                        filterRemainText.setTextSize(10.0f);
                        filterProgress.setProgress(0);
                    }
                } else {
                    filterGif.setVisibility(View.GONE);
                    filterRemainText.setText("剩余 - -");
                    filterRemainText.setTextColor(getResources().getColor(R.color.air_pk_other_count));
                    filterRemainText.setTextSize(10.0f);
                    filterProgress.setProgress(0);
                }
            }

            @Override
            public void onFailure(BaseException exception) {
                filterGif.setVisibility(View.GONE);
                filterRemainText.setText("剩余 - -");
                filterRemainText.setTextColor(getResources().getColor(R.color.air_pk_other_count));
                filterRemainText.setTextSize(10.0f);
                filterProgress.setProgress(0);
            }
        });
    }

    // 获取自清洗状态
    private void loadSelfCleanState() {
        // Works like loadFilterState but for the self-clean row. It also keeps the raw ts as
        // cleanDuration for the self-clean screens.
        airBusinessManager.getFilterSelfCleaning(this, deviceMac, new IUiCallback() {

            @Override
            public void onSuccess(Object object) {
                handleResult((DeviceFilterGetSelfCleaningResult) object);
            }

            public void handleResult(DeviceFilterGetSelfCleaningResult deviceFilterGetSelfCleaningResult) {
                if ("00000".equals(deviceFilterGetSelfCleaningResult.getRetCode())) {
                    highControlAdapter.setCleanLevel(deviceFilterGetSelfCleaningResult.getState());
                    highControlAdapter.notifyDataSetChanged();
                    cleanDuration = deviceFilterGetSelfCleaningResult.getTs();
                    selfCleanGif.setVisibility(View.GONE);
                    try {
                        // Uses the same formula as the filter row, e.g. cleanDuration 120 gives 50
                        // percent, and 240 or more gives 0 or less and shows the clean-now text. A
                        // null or non-numeric value throws NumberFormatException and takes the
                        // dash path.
                        int size1 = 100 - Integer.parseInt(cleanDuration) * 100 / 240;
                        if (size1 > 0) {
                            selfCleanRemainText.setText("剩余" + size1 + "％");
                            selfCleanRemainText.setTextColor(getResources().getColor(R.color.air_pk_other_count));
                            selfCleanRemainText.setTextSize(10.0f);
                            selfCleanProgress.setProgress(size1);
                        } else {

                            selfCleanRemainText.setTextColor(getResources().getColor(R.color.clean_device_ontime));
                            selfCleanRemainText.setTextSize(12.0f);
                            selfCleanRemainText.setText(getString(R.string.clean_device_ontime));
                            selfCleanProgress.setProgress(0);
                        }
                    } catch (Exception e) {
                        selfCleanGif.setVisibility(View.GONE);
                        selfCleanRemainText.setText("剩余 - -");
                        selfCleanRemainText.setTextColor(getResources().getColor(R.color.air_pk_other_count));
                        selfCleanRemainText.setTextSize(10.0f);
                        selfCleanProgress.setProgress(0);
                    }
                } else {
                    selfCleanGif.setVisibility(View.GONE);
                    selfCleanRemainText.setText("剩余 - -");
                    selfCleanRemainText.setTextColor(getResources().getColor(R.color.air_pk_other_count));
                    selfCleanRemainText.setTextSize(10.0f);
                    selfCleanProgress.setProgress(0);
                }
            }

            @Override
            public void onFailure(BaseException exception) {
                selfCleanGif.setVisibility(View.GONE);
                selfCleanRemainText.setText("剩余 - -");
                selfCleanRemainText.setTextColor(getResources().getColor(R.color.air_pk_other_count));
                selfCleanRemainText.setTextSize(10.0f);
                selfCleanProgress.setProgress(0);
            }
        });
    }

    // 获取自清洗位置
    private void loadSelfCleanPosition() {
        // Runs only for type ids that DeviceTypeHelper lists as air conditioners; cityCode is sent
        // as the location.
        if (airConditioner != null && DeviceTypeHelper.getInstance().isAirConditionerId(airConditioner.getTypeId())) {
            airBusinessManager.getSelfCleanPosition(this, deviceMac, cityCode, new IUiCallback() {
                @Override
                public void onSuccess(Object object) {
                    handleResult((GetSelfCleanPositionResult) object);
                }

                public void handleResult(GetSelfCleanPositionResult getSelfCleanPositionResult) {
                    if (getSelfCleanPositionResult != null) {
                        if ("00000".equals(getSelfCleanPositionResult.getRetCode())) {
                            String flag = getSelfCleanPositionResult.getIsCleanArea();
                            // Only the exact string true keeps the URL and adds the professional
                            // cleaning item. Any other answer rebuilds the grid without it, and a
                            // failed request leaves the grid unchanged.
                            if (!TextUtils.isEmpty(flag) && "true".equals(flag)) {
                                selfCleanUri = getSelfCleanPositionResult.getUri();
                                setupServiceGrid(true); //展示专业清洗
                            } else {
                                setupServiceGrid(false);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(BaseException exception) {
                }
            });
        }
    }

    //查询自清洗执行时间
    private void loadSelfCleanTime() {
        // A success code stores the start time, while any other code or a failed request clears
        // it, which turns off the running-clean checks. A null result keeps the old value.
        airBusinessManager.getSelfCleanTime(this, deviceMac, new IUiCallback() {
            @Override
            public void onSuccess(Object object) {
                handleResult((GetSelfCleanTimeResult) object);
            }

            public void handleResult(GetSelfCleanTimeResult getSelfCleanTimeResult) {
                if (getSelfCleanTimeResult != null) {
                    if ("00000".equals(getSelfCleanTimeResult.getRetCode())) {
                        selfCleanStartTime = getSelfCleanTimeResult.getStartTime();
                    } else {
                        selfCleanStartTime = "";
                    }
                }
            }

            @Override
            public void onFailure(BaseException exception) {
                selfCleanStartTime = "";
            }
        });
    }


    //设置空调状态更新通知
    private void setAirConditioner(NbAirConditioner device, String mac) {
        // The parameter already has the type NbAirConditioner, so instanceof is false only for
        // null.
        if (device instanceof NbAirConditioner) {
            airConditioner = device;
            LogUtil.debug(logTag, " 是空调设备！");
        } else {
            finish();
            LogUtil.debug(logTag, " 不是空调设备！");
        }
        // The notification is the path for changes on the device side. It closes any wait HUD,
        // re-reads the room data and redraws the views, the title and the current panel.
        updateNotification = new NBDeviceUpdateNotification() {
            @Override
            public void viewUpdate() {
                dismissWaitDialog();
                loadDeviceInfo();
                refreshAllViews();
                updateTitleBar();
                refreshFunctionList(functionPanel);
            }
        };
        airConditioner.setUpdateNotification(updateNotification);
        //加载曲线数据
        deviceIds.add(mac);
        // deviceIds gains the MAC before the chart query starts, and loadActiveInfo sends the same
        // list later.
        loadAirDetails(deviceIds);
    }

    // 获取活动信息
    private void loadActiveInfo() {
        // Uses a new AirDeviceManager instead of the user's instance, so the query runs even when
        // airBusinessManager is null.
        String userId = AppPreferences.getInstance(this).getUserId();
        new AirDeviceManager().getActiveInfo(this, userId, deviceIds, new IUiCallback() {
            @Override
            public void onSuccess(Object object) {
                handleResult((GetActiveInfoResultResult) object);
            }

            public void handleResult(GetActiveInfoResultResult getActiveInfoResultResult) {
                // Only an ERROR_OK result with at least one info entry switches the title to the
                // executing hint, at 10sp with a cloud icon. Every other outcome restores the
                // default title at 15sp with no icon.
                if (getActiveInfoResultResult != null && getActiveInfoResultResult.getActiveInfoResult() != null
                        && "ERROR_OK".equals(getActiveInfoResultResult.getActiveInfoResult().getError())) {
                    if (getActiveInfoResultResult.getActiveInfoResult().getInfo() != null && getActiveInfoResultResult.getActiveInfoResult().getInfo().size() > 0) {
                        barTitleText.setText(getString(R.string.string_dialog_executing_hint));
                        barTitleText.setTextSize(10.0f);
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_cloud);
                        // setCompoundDrawables draws with the drawable's own bounds, so they are
                        // set to its intrinsic size first; with empty bounds the icon would not
                        // show.
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        barTitleText.setCompoundDrawables(drawable, null, null, null); // 设置左图标
                    } else {
                        barTitleText.setTextSize(15.0f);
                        barTitleText.setText(getString(R.string.control_devices_bar_title_1));
                        barTitleText.setCompoundDrawables(null, null, null, null);
                    }
                } else {
                    barTitleText.setTextSize(15.0f);
                    barTitleText.setText(getString(R.string.control_devices_bar_title_1));
                    barTitleText.setCompoundDrawables(null, null, null, null);
                }
            }

            @Override
            public void onFailure(BaseException exception) {
                barTitleText.setTextSize(15.0f);
                barTitleText.setText(getString(R.string.control_devices_bar_title_1));
                barTitleText.setCompoundDrawables(null, null, null, null);
            }
        });

    }


    //加载曲线数据
    private void loadAirDetails(List<String> deviceIds) {
        // Only the first detail entry feeds the chart. On success and on failure alike, the
        // loading overlay is hidden and the chart gets its no-data hint text.
        airBusinessManager.getAcDetailList(getContext(), deviceIds, new IUiCallback() {
            @Override
            public void onSuccess(Object object) {
                handleResult((ACDetailDataResult) object);
            }

            public void handleResult(ACDetailDataResult result) {
                if (result.getAirDetails() != null && result.getAirDetails().size() != 0) {
                    airDetails = result.getAirDetails();
                    if (airDetails.get(0) != null) {
                        hourDatas = airDetails.get(0).getHourDatas();
                        buildChartPoints();
                        drawChart();
                    }
                }
                loadingLayout.setVisibility(View.GONE);
                lineChart.setNoDataHint(getString(R.string.chart_temp_nodata));

            }

            @Override
            public void onFailure(BaseException exception) {
                loadingLayout.setVisibility(View.GONE);
                lineChart.setNoDataHint(getString(R.string.chart_temp_nodata));
            }
        });
    }


    /**
     * 从DeviceList中读取设备信息
     */
    private void loadDeviceInfo() {
        // Searches the home screen's group list for the group that contains this MAC and copies
        // that group's readings. The outer loop stops at the first group that matches.
        List<DeviceGroup> deviceList = DeviceFragment.getDeviceList();
        if (deviceList != null && deviceList.size() > 0) {
            int gPosition = -1;
            for (int i = 0; i < deviceList.size(); i++) {
                List items = deviceList.get(i).getItems();
                if (items != null && items.size() > 0) {
                    for (int d = 0; d < items.size(); d++) {
                        if (deviceMac.equals(((DeviceItem) items.get(d)).getMac())) {
                            gPosition = i;
                            break;
                        }
                    }
                }
                if (gPosition != -1) {
                    break;
                }
            }
            // If groups exist but none holds this MAC, the fields keep their old values and the
            // device itself is not read.
            if (gPosition != -1) {
                deviceName = airConditioner.getName();
                roomCode = deviceList.get(gPosition).getRoomCode();
                roomName = deviceList.get(gPosition).getTitle();//获取房间名，方便切换地址时更新房间名称
                heatTemp = deviceList.get(gPosition).getTemperature();
                humidity = deviceList.get(gPosition).getHumidity();
                pmValue = deviceList.get(gPosition).getPm25Value();
                // vocValue first takes the group's unit value and falls back to getVocValue when
                // that value is empty or NONE.
                vocValue = deviceList.get(gPosition).getUnit();
                if (TextUtils.isEmpty(vocValue) || "NONE".equals(vocValue)) {
                    vocValue = deviceList.get(gPosition).getVocValue();
                }
                co2Value = deviceList.get(gPosition).getCo2();
            }
        } else {
            //  仅从设备读取数据
            loadDeviceInfoFromDevice();
        }
    }

    /**
     * 仅从设备读取设备信息，不从Devicelist中读取
     */
    private void loadDeviceInfoFromDevice() {
        // Integer.MAX_VALUE marks a missing reading and is shown as 0, e.g. MAX_VALUE gives "0"
        // and 25 gives "25".
        int tempStr = airConditioner.getIndoorTemperature();
        heatTemp = "" + (tempStr == Integer.MAX_VALUE ? "0" : tempStr);
        int humidityStr = airConditioner.getIndoorHumidity();
        humidity = "" + (humidityStr == Integer.MAX_VALUE ? "0" : humidityStr);
        // PM2.5 is checked as text: any value whose string form ends with 2147483647 becomes "0".
        String pm25Str = "" + airConditioner.getIndoorPm25();
        pmValue = pm25Str.endsWith("2147483647") ? "0" : pm25Str;
    }

    /**
     * 刷新所有标签
     */
    private void refreshAllViews() {
        // The order matters: setupFunctionAdapter rebuilds functionMaps before updatePowerState
        // reads functionMaps.size() and may lay out the function row.
        updateSignalIcon();
        updateRoomInfo(roomName);
        updateModeAndWindViews();
        //更新功能列表
        setupFunctionAdapter();
        updatePowerState();
    }

    private void updateSignalIcon() {
        // Coverage levels "0", "1" and "2" each pick a matching signal icon; null or any other
        // value shows the no-signal icon.
        String level = airConditioner.getCoverageLevel();
        if ("0".equals(level)) {
            signalIcon.setImageResource(R.drawable.icon_nbiot_signal_0);
        } else if ("1".equals(level)) {
            signalIcon.setImageResource(R.drawable.icon_nbiot_signal_1);
        } else if ("2".equals(level)) {
            signalIcon.setImageResource(R.drawable.icon_nbiot_signal_2);
        } else {
            signalIcon.setImageResource(R.drawable.icon_nbiot_nosignal);
        }
    }

    /**
     * 电源状态
     */
    private void updatePowerState() {
        // Decides which controls respond. Only the ONLINE and OFFLINE statuses change anything;
        // any other status leaves the views as they are.
        switch (airConditioner.getStatus()) {
            case ONLINE:
                // 开关信息
                if (airConditioner.isPowerOn()) {
                    // An empty alarm description means there is no fault. Only then are the three
                    // controls enabled and the function row rebuilt.
                    if (TextUtils.isEmpty(airConditioner.getAlarmDescription(this, airConditioner.getErrorCode()))) {
                        deviceOnline = true;
                        powerControl.setClickable(true);
                        windControl.setClickable(true);
                        modeControl.setClickable(true);
                        controlMask.setVisibility(View.INVISIBLE);
                        if (functionMaps.size() > 0) {
                            buildFunctionItemsLayout(functionModeLayout);
                        }
                        powerText.setTextColor(getResources().getColor(R.color.energy_blue));
                        windIcon.setImageResource(getWindClickIcon(airConditioner.getWind()));
                        windText.setTextColor(getResources().getColor(R.color.energy_blue));
                        modeIcon.setImageResource(getModeClickIcon(airConditioner.getMode()));
                        modeText.setTextColor(getResources().getColor(R.color.energy_blue));
                        powerText.setAlpha(1f);
                        windText.setAlpha(1f);
                        modeText.setAlpha(1f);
                        // Blowing mode hides the temperature dial; every other mode shows it.
                        if (airConditioner.getMode() == AcMode.BLOWING) {
                            dutyView.setIsNeedHidden(true);
                        } else {
                            dutyView.setIsNeedHidden(false);
                        }
                    } else {
                        // A powered-on device with an alarm gets the first warning mask, and all
                        // three controls are disabled.
                        controlMask.setVisibility(View.VISIBLE);
                        controlMaskReasonText.setText(R.string.control_devices_warning_text_1);
                        powerControl.setClickable(false);
                        disableControls();
                    }
                } else {
                    // Powered off: disableControls greys everything, then wind and mode are made
                    // tappable again so onClick can show the switch-on toast. With an alarm
                    // present, the mask is hidden and deviceOnline keeps its previous value.
                    if (TextUtils.isEmpty(airConditioner.getAlarmDescription(this, airConditioner.getErrorCode()))) {
                        deviceOnline = true;
                        powerControl.setClickable(true);
                        disableControls();
                        windControl.setClickable(true);
                        modeControl.setClickable(true);
                    } else {
                        powerControl.setClickable(true);
                        controlMask.setVisibility(View.INVISIBLE);
                        disableControls();
                        windControl.setClickable(true);
                        modeControl.setClickable(true);
                    }
                }
                break;
            // Offline shows the second warning text and blocks the power button as well.
            case OFFLINE:
                deviceOnline = false;
                controlMask.setVisibility(View.VISIBLE);
                controlMaskReasonText.setText(R.string.control_devices_warning_text_2);
                powerControl.setClickable(false);
                disableControls();
                break;
            default:
                break;
        }
    }

    /**
     * Greys the power, wind and mode labels and icons and stops any pending revert. It then
     * rebuilds the row for the current panel, resets functionPanel to 2, greys the dial shadow and
     * hides the dial.
     */
    private void disableControls() {
        windControl.setClickable(false);
        modeControl.setClickable(false);
        powerText.setAlpha(0.5f);
        windText.setAlpha(0.5f);
        modeText.setAlpha(0.5f);
        powerText.setTextColor(getResources().getColor(R.color.energy_gray));
        windIcon.setImageResource(getWindGrayIcon(airConditioner.getWind()));
        windText.setTextColor(getResources().getColor(R.color.energy_gray));
        modeIcon.setImageResource(getModeGrayIcon(airConditioner.getMode()));
        modeText.setTextColor(getResources().getColor(R.color.energy_gray));
        cancelRevert();
        changeModeType(functionPanel);
        functionPanel = 2;
        dutyView.setCircleShadow(getResources().getColor(R.color.energy_gray));
        dutyView.setIsNeedHidden(true);
    }

    /**
     * 房间背景和状态
     *
     * @param roomName
     */
    private void updateRoomInfo(String roomName) {
        // The label text is pointName.roomName when a weather record with a point name exists;
        // otherwise it is the room name alone.
        WeatherPointRecord wpr = DatabaseManager.getInstance(this).findCityByCode("");
        String roomNames = wpr != null ? (TextUtils.isEmpty(wpr.getPointName()) ? roomName : wpr.getPointName() + "." + roomName) : roomName;
        // Once the location broadcast has supplied a city, its city.room text stays and is not
        // overwritten here.
        if (TextUtils.isEmpty(cityName)) {
            roomNameText.setText(roomNames); //房间名称显示
        }
        // 根据房间名显示不同的背景
        if ("客厅".equals(roomName)) {
            // roomPictures and roomMenuBackgrounds share their indexes: the five named rooms use 0
            // to 4, and any other name, null included, uses 5.
            roomStateBar.setBackgroundResource(roomPictures[0]);
            deviceControlBar.setBackgroundResource(roomMenuBackgrounds[0]);
        } else if ("主卧".equals(roomName)) {
            roomStateBar.setBackgroundResource(roomPictures[1]);
            deviceControlBar.setBackgroundResource(roomMenuBackgrounds[1]);
        } else if ("次卧".equals(roomName)) {
            roomStateBar.setBackgroundResource(roomPictures[2]);
            deviceControlBar.setBackgroundResource(roomMenuBackgrounds[2]);
        } else if ("书房".equals(roomName)) {
            roomStateBar.setBackgroundResource(roomPictures[3]);
            deviceControlBar.setBackgroundResource(roomMenuBackgrounds[3]);
        } else if ("餐厅".equals(roomName)) {
            roomStateBar.setBackgroundResource(roomPictures[4]);
            deviceControlBar.setBackgroundResource(roomMenuBackgrounds[4]);
        } else {
            roomStateBar.setBackgroundResource(roomPictures[5]);
            deviceControlBar.setBackgroundResource(roomMenuBackgrounds[5]);
        }
        // 温度显示
        if (!RangeChecker.isTemperatureString(heatTemp)) {
            // A reading that RangeChecker rejects becomes --, and the next check hides it together
            // with its icon.
            heatTemp = "--";
        }
        if (!TextUtils.isEmpty(heatTemp) && !"NONE".equals(heatTemp) && !"--".equals(heatTemp)) {
            heatTempText.setVisibility(View.VISIBLE);
            heatIcon.setVisibility(View.VISIBLE);
            heatTempText.setText(heatTemp + "°");
        } else {
            heatTempText.setVisibility(View.GONE);
            heatIcon.setVisibility(View.GONE);
        }

        // Humidity, PM2.5, VOC and CO2 each show only when they are neither empty nor NONE.
        // Humidity gets a percent sign; the others show their raw text.
        if (!TextUtils.isEmpty(humidity) && !"NONE".equals(humidity)) {
            humidityText.setVisibility(View.VISIBLE);
            humidityIcon.setVisibility(View.VISIBLE);
            humidityText.setText(humidity + "%"); //湿度
        } else {
            humidityText.setVisibility(View.GONE);
            humidityIcon.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(pmValue) && !"NONE".equals(pmValue)) {
            pmText.setText("" + pmValue); // pm
            pmText.setVisibility(View.VISIBLE);
            pmIcon.setVisibility(View.VISIBLE);
        } else {
            pmText.setVisibility(View.GONE);
            pmIcon.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(vocValue) && !"NONE".equals(vocValue)) {
            vocIcon.setVisibility(View.VISIBLE);
            vocText.setVisibility(View.VISIBLE);
            vocText.setText(vocValue);
        } else {
            vocIcon.setVisibility(View.GONE);
            vocText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(co2Value) && !"NONE".equals(co2Value)) {
            co2Icon.setVisibility(View.VISIBLE);
            co2Text.setVisibility(View.VISIBLE);
            co2Text.setText(co2Value); // 二氧化碳
        } else {
            co2Icon.setVisibility(View.GONE);
            co2Text.setVisibility(View.GONE);
        }
        // The dial always takes the device's target temperature and the lock state. Its shadow
        // colour is set only for online devices: from the dial percentage when powered on with no
        // alarm, grey otherwise.
        int turnValue = airConditioner.getTargetTemperature();
        dutyView.setTempDuty(turnValue);
        dutyView.setIsLock(locked);
        float per = dutyView.dutyToPercent(turnValue);
        if (airConditioner.getStatus() == NBSdkDeviceStatus.ONLINE) {
            boolean powerOn = airConditioner.isPowerOn();
            String alarm = airConditioner.getAlarmDescription(this, airConditioner.getErrorCode());
            if (powerOn && TextUtils.isEmpty(alarm)) {
                dutyView.setCircleShadow(shadowHelper.colorForValue(per / 100.0f));
            } else {
                dutyView.setCircleShadow(getResources().getColor(R.color.energy_gray));
            }
        }
    }

    /**
     * 更新风量和模式的显示
     */
    private void updateModeAndWindViews() {
        // The listeners are set again on every call; setting the same listener again has no
        // further effect.
        powerControl.setOnClickListener(this);
        windControl.setOnClickListener(this);
        modeControl.setOnClickListener(this);
        // Stamps the refresh time as HH:mm each time the views are redrawn.
        Date dateNow = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        refreshTimeText.setText(sdf.format(dateNow));
        windIcon.setImageResource(getWindClickIcon(airConditioner.getWind()));
        String windTxt = DeviceLabels.getAcWindText(this, airConditioner.getWind());
        // On the main button only, the automatic wind label is replaced by its longer
        // auto_wind_wind variant.
        String windShown = windTxt.equals(this.getResources().getString(R.string.auto_wind))
                ? this.getResources().getString(R.string.auto_wind_wind) : windTxt;
        windText.setText(windShown);
        modeIcon.setImageResource(getModeClickIcon(airConditioner.getMode()));
        modeText.setText(DeviceLabels.getNbAcModeText(this, airConditioner.getMode()));
        //按模式设置Hue灯光颜色
        updateHueLights(airConditioner.getMode());

        // PMV and SMART switch the dial to PMV display and show its function part.
        if (airConditioner.getMode() != AcMode.PMV && airConditioner.getMode() != AcMode.SMART) {
            dutyView.setIsPMVMode(false);
            dutyView.setIsShowFunc(false);
        } else {
            dutyView.setIsPMVMode(true);
            dutyView.setIsShowFunc(true);
        }
    }

    /**
     * Adds a plus sign to positive values only in PMV mode, e.g. 2 becomes +2 in PMV, while 0 and
     * -1 stay 0 and -1 in any mode.
     */
    private String formatTemp(int t) {
        String p = t + "";
        if (airConditioner.getMode() == AcMode.PMV && t > 0) {
            p = "+" + t;
        }
        return p;
    }

    /**
     * 更新功能
     */
    private void setupFunctionAdapter() {
        // Rebuilds the maps from the device's extra functions, then overwrites the purify_auto
        // entry with purifyAutoOn, since buildFunctionItems takes every status from the device
        // alone.
        functionMaps = buildFunctionItems();
        final int Idx = findFunctionIndex(getString(R.string.purify_auto));
        if (Idx != -1) {
            functionMaps.get(Idx).put("status", purifyAutoOn); // 点击状态
            if (purifyAutoOn) {
                functionMaps.get(findFunctionIndex(getString(R.string.purify_auto))).put("pic", getFuncClickIcon(AcExtraFunc.EXTRA_OPT_PURIFY_AUTO));
            } else {
                functionMaps.get(findFunctionIndex(getString(R.string.purify_auto))).put("pic", getFuncNormalIcon(AcExtraFunc.EXTRA_OPT_PURIFY_AUTO));
            }
        }
        functionAdapter = new GridAdapter(this, functionMaps);
    }


    //构建绘图点位
    private void buildChartPoints() {
        // Appends to indoorPoints and outdoorPoints; the lists are not cleared first.
        if (hourDatas != null && hourDatas.size() > 0) {
            for (int i = 0; i < hourDatas.size(); i++) {
                try {
                    // The x position is the last two digits of getDateH, e.g. 1514 gives 14.
                    int position = Integer.parseInt(hourDatas.get(i).getDateH()) % 100;
                    ChartPoint cp = new ChartPoint();
                    cp.setPosition(position);
                    if (!TextUtils.isEmpty(hourDatas.get(i).getOutDoorTemp())) {
                        // Temperatures are parsed as float and truncated toward zero, e.g. 23.7
                        // gives 23 and -1.5 gives -1. An empty value skips that point, and a bad
                        // number skips the rest of the entry through the catch, so an outdoor
                        // point already added stays.
                        cp.setValue((int) Float.parseFloat(hourDatas.get(i).getOutDoorTemp()));
                        outdoorPoints.add(cp);
                    }
                    ChartPoint cp2 = new ChartPoint();
                    cp2.setPosition(position);
                    if (!TextUtils.isEmpty(hourDatas.get(i).getInDoorTemp())) {
                        cp2.setValue((int) Float.parseFloat(hourDatas.get(i).getInDoorTemp()));
                        indoorPoints.add(cp2);
                    }
                } catch (Exception e) {
                }
            }

            if (indoorPoints != null && indoorPoints.size() > 0 && airConditioner != null && outdoorPoints != null && outdoorPoints.size() > 0) {
                int indoorSize = indoorPoints.size();
                int outdoorSize = outdoorPoints.size();
                if (outdoorSize <= indoorSize) {
                    return;
                }
                ChartPoint cp3 = new ChartPoint();
                cp3.setPosition(outdoorSize - 1);
                cp3.setValue(airConditioner.getIndoorTemperature());
            }
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 绘制曲线图
     */
    private void drawChart() {
        // Puts the chart, with both point lists, the legend, the unit and the point images, in
        // place as the container's only child.
        lineChart.setLineData(outdoorPoints, indoorPoints);
        lineChart.setUnitY(getString(R.string.chart_unit_temp));
        lineChart.setLegent(getString(R.string.chart_temp_out), getString(R.string.chart_temp_in));
        lineChart.setPointImg(R.drawable.con_point_yellow, R.drawable.con_point_blue);
        chartContainer.removeAllViews();
        chartContainer.addView(lineChart);
    }

    /**
     * Same steps as drawChart. onCreate calls it before any data has arrived, so the chart is
     * attached early.
     */
    private void initChart() {
        lineChart.setLineData(outdoorPoints, indoorPoints);
        lineChart.setUnitY(getString(R.string.chart_unit_temp));
        lineChart.setLegent(getString(R.string.chart_temp_out), getString(R.string.chart_temp_in));
        lineChart.setPointImg(R.drawable.con_point_yellow, R.drawable.con_point_blue);
        chartContainer.removeAllViews();
        chartContainer.addView(lineChart);
    }

    /**
     * Sets the bar title to the device name and the right icon to settings. titleText and
     * rightIcon are not declared in this class, so they are inherited from BaseActivity.
     */
    private void updateTitleBar() {
        if (null != airConditioner) {
            String title = airConditioner.getName();
            titleText.setText(title);
        }
        rightIcon.setImageResource(R.drawable.usercenter_icon_setting);
    }

    /**
     * The back button in the bar acts like the system back key.
     */
    @Override
    public void actionbarLeft(View v) {
        onBackPressed();
    }


    /**
     * Opens the device information screen with deviceMac and deviceId.
     */
    @Override
    public void actionbarRight(View v) {
        Intent intent = new Intent(this, ControlNBDevicesInformationActivity.class);
        intent.putExtra("deviceMac", deviceMac);
        intent.putExtra("deviceId", deviceId);
        startActivity(intent);
        //设置按钮被点击
        EventReporter.reportClick(this, "1001005113");

    }

    /**
     * Handles the air-quality card, the cloud button and the three control buttons. The three
     * controls get this listener in updateModeAndWindViews.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.air_quality_layout:
                Intent carrotIntent = new Intent(ControlAirConditionNBDevicesActivity.this, AirQualityRankingActivity.class);
                carrotIntent.putExtra("air_quality_data", currentAirQuality);
                startActivity(carrotIntent);
                break;

            case R.id.cloud_smart:
                Intent cloudSmartIntent = new Intent(ControlAirConditionNBDevicesActivity.this, CloudSmartActivity.class);
                cloudSmartIntent.putExtra("device_mac", airConditioner.getMac2());
                startActivity(cloudSmartIntent);
                break;
            // Power flips the current local state and reports an on or an off event.
            case R.id.rl_frame_control1:
                if (airConditioner != null) {
                    vibrator.vibrate();
                    // 关闭空调
                    if (airConditioner.isPowerOn()) {
                        setPower(false);
                        EventReporter.reportClick(this, "1001005004");
                    } else {
                        setPower(true);
                        EventReporter.reportClick(this, "1001005003");
                    }
                }
                break;
            //风力按钮
            case R.id.rl_frame_control2:
                // Tapping wind while the wind panel is already open does nothing. Otherwise the
                // device must be on and neither cleaning nor locked.
                if (functionPanel != 3) {
                    if (!airConditioner.isPowerOn()) {
                        Toast.makeText(getContext(), getString(R.string.open_device), Toast.LENGTH_SHORT).show();
                    } else if (!checkSelfCleanRunning() && !checkLocked()) {
                        scheduleRevert(autoRevertDelay); //一段时间后自动返回到功能面板
                        // switchFunctionPanel reads the old functionPanel to choose the animation
                        // direction, so functionPanel is updated only after that call.
                        switchFunctionPanel(3, true);
                        functionPanel = 3;
                        EventReporter.reportClick(this, "1001005013");
                    }
                }
                break;
            //模式按钮
            case R.id.rl_frame_control3:
                if (functionPanel != 1) {
                    if (!airConditioner.isPowerOn()) {
                        Toast.makeText(getContext(), getString(R.string.open_device), Toast.LENGTH_SHORT).show();
                    } else if (!checkSelfCleanRunning() && !checkLocked() && !checkPurifyRunning()) {
                        scheduleRevert(autoRevertDelay);
                        switchFunctionPanel(1, true);
                        functionPanel = 1;
                        EventReporter.reportClick(this, "1001005005");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置空调状态（开，关）
     *
     * @param state
     */
    private void setPower(final boolean state) {
        waitDialog = TimedProgressHUD.create(ControlAirConditionNBDevicesActivity.this,
                getString(R.string.show_wait), true, false, null);
        // The local power flag and the ONLINE status are written only on SUCCESS. Any other result
        // code closes the HUD with no change and no message.
        airConditioner.setPower(state, new NBSdkDeviceCallback() {
            @Override
            public void onSuccess(NBSdkErrorConst nbSdkErrorConst, Object o) {
                dismissWaitDialog();
                if (nbSdkErrorConst == NBSdkErrorConst.SUCCESS) {
                    airConditioner.setPowerOn(state);
                    airConditioner.setStatus(NBSdkDeviceStatus.ONLINE);
                    refreshAllViews();
                }
            }

            @Override
            public void onFailure(NBSdkErrorConst nbSdkErrorConst) {
                dismissWaitDialog();
                new ToastHelper(ControlAirConditionNBDevicesActivity.this, getString(R.string.control_result2)).show();
            }
        });
    }

    /**
     * Rebuilds the row for panel 1 (modes), 2 (functions) or 3 (winds) from the device's current
     * lists. An empty list leaves the row as it was.
     */
    private void refreshFunctionList(int funtionPanel) {
        switch (funtionPanel) {
            case 1:
                // 刷新模式
                if (airConditioner.getModes().size() > 0) {
                    fillModeButtons(functionModeLayout, airConditioner.getModes(), airConditioner.getMode());
                }
                break;
            case 2:
                // functionMaps must already exist here; onCreate builds them in refreshAllViews
                // before the first call.
                if (functionMaps.size() > 0) {
                    buildFunctionItemsLayout(functionModeLayout);
                }
                break;
            case 3:
                // 刷新风量
                if (airConditioner.getWinds().size() > 0) {
                    fillWindButtons(functionModeLayout, airConditioner.getWinds(), airConditioner.getWind());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 切换功能面板
     *
     * @param functionPanel 1=模式，2=功能，3=风量
     */
    private void switchFunctionPanel(int functionPanel, boolean animated) {
        // Stops any animation still running on the row before the new one starts.
        functionModeLayout.clearAnimation();
        // turnBack is true only when moving between mode and wind with neither side being the
        // function panel, e.g. 1 to 3; 2 to 3 and 3 to 2 both give false.
        boolean turnBack = functionPanel != 2 && this.functionPanel != 2;
        // This activity is passed as the ChangeMode listener; its changeModeType rebuilds the row
        // for a given panel number.
        DeviceChangeModelAnimation.getInstance().animateModeChange(this, functionPanel, 2, turnBack, animated, functionModeLayout);
    }

    @Override
    public void changeModeType(int functionPanel) {
        // Same per-panel rebuild as refreshFunctionList, and it also makes the mode bar visible.
        modeBar.setVisibility(View.VISIBLE);
        switch (functionPanel) {
            case 1:
                // 刷新模式
                if (airConditioner.getModes().size() > 0) {
                    fillModeButtons(functionModeLayout, airConditioner.getModes(), airConditioner.getMode());
                }
                break;
            case 2:
                if (functionMaps.size() > 0) {
                    buildFunctionItemsLayout(functionModeLayout);
                }
                break;
            case 3:
                // 刷新风量
                if (airConditioner.getWinds().size() > 0) {
                    fillWindButtons(functionModeLayout, airConditioner.getWinds(), airConditioner.getWind());
                }
                break;
            default:
                break;
        }

    }

    /**
     * 模式按钮，最多按5个平分屏幕宽度
     *
     * @param modeLayout
     * @param modes
     * @param currentMode
     */
    private void fillModeButtons(LinearLayout modeLayout, final List<AcMode> modes, AcMode currentMode) {
        // Switches the control frame to the mode-panel background before rebuilding the row.
        frameControl.setBackgroundResource(R.drawable.pic_aircondition_statusbar_3);
        new AnimatorSet();
        modeLayout.removeAllViews();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int sWidth = dm.widthPixels;
        // 去掉排在第一个的pmv
        for (int m = 0; m < modes.size(); m++) {
            // Only a PMV at index 0 is removed, and the removal changes the list passed in, e.g.
            // [PMV, REFRIGERATE, HEATING] becomes [REFRIGERATE, HEATING].
            if (m == 0 && modes.get(m) == AcMode.PMV) {
                modes.remove(m);
                break;
            }
        }
        int modeCount = modes.size();
        // At most five buttons share the screen width, and more than five overflow into the scroll
        // view, e.g. 1080 px and 6 modes give 216 px per button. An empty list builds no cell, so
        // no width is divided.
        modeCount = modes.size() >= 5 ? 5 : modeCount;
        for (int i = 0; i < modes.size(); i++) {
            LinearLayout ll = new LinearLayout(this);
            ll.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(sWidth / modeCount, LinearLayout.LayoutParams.WRAP_CONTENT);
            ll.setOrientation(LinearLayout.VERTICAL);
            modeLayout.addView(ll, lp);

            final ImageButton ib = new ImageButton(this);
            LinearLayout.LayoutParams ilp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView tv = new TextView(this);
            LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tlp.setMargins(0, 8, 0, 0);
            tv.setLayoutParams(tlp);
            tv.setTextSize(12);
            tv.setText(DeviceLabels.getNbAcModeText(this, modes.get(i)));
            tv.setTextColor(getResources().getColor(R.color.energy_blue));

            // The current mode gets the clicked icon and full-strength text. In SMART mode the PMV
            // button is drawn as selected too.
            if (modes.get(i) == currentMode) {
                tv.setAlpha(1f);
                ib.setBackgroundResource(getModeClickIcon(modes.get(i)));
            } else {
                tv.setAlpha(0.5f);
                ib.setBackgroundResource(getModeNormalIcon(modes.get(i)));
            }
            if (currentMode == AcMode.SMART && modes.get(i) == AcMode.PMV) {
                tv.setAlpha(1f);
                ib.setBackgroundResource(getModeClickIcon(modes.get(i)));
            }
            final int index = i;
            // 按钮点击
            ib.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps during a clean or a lock do nothing beyond the check's dialog.
                    // Otherwise the pending revert is cancelled before the command is sent.
                    if (!checkSelfCleanRunning() && !checkLocked()) {
                        cancelRevert();
                        vibrator.vibrate();
                        ib.startAnimation(AnimationUtils.loadAnimation(ControlAirConditionNBDevicesActivity.this, R.anim.anim_scale));
                        //记忆当前模式下的设定温度
                        String ModeKey = airConditioner.getMode() == AcMode.SMART ? deviceMac + ("PMV") : deviceMac + airConditioner.getMode().toString();
                        // The current set point is saved under the MAC plus the mode name, and
                        // SMART shares the PMV key. For SMART and PMV a value below 23 or above 29
                        // is stored as 26, e.g. 30 becomes 26 and 24 stays 24.
                        String TempData = airConditioner.getTargetTemperature() + "";
                        TempData = ((airConditioner.getMode() == AcMode.SMART || airConditioner.getMode() == AcMode.PMV)
                                && (airConditioner.getTargetTemperature() < 23 || airConditioner.getTargetTemperature() > 29)) ? "26" : TempData;
                        AppPreferences.getInstance(ControlAirConditionNBDevicesActivity.this).saveString(ModeKey, TempData);
                        // The AcMode itself is the command that gets sent.
                        final Command command = modes.get(index);
                        waitDialog = TimedProgressHUD.create(ControlAirConditionNBDevicesActivity.this,
                                getString(R.string.show_wait), true, false, null);
                        airConditioner.executeCommand(command, new NBSdkDeviceCallback() {
                            @Override
                            public void onSuccess(NBSdkErrorConst nbSdkErrorConst, Object o) {
                                dismissWaitDialog();
                                if (nbSdkErrorConst == NBSdkErrorConst.SUCCESS) {
                                    LogUtil.debug(logTag, "exec change AirCondition mode success");
                                    // The icons first show the mode that the device object
                                    // reports; setMode then records the chosen mode, and the views
                                    // and the mode row are redrawn from it.
                                    modeIcon.setImageResource(getModeClickIcon(airConditioner.getMode()));
                                    modeText.setText(DeviceLabels.getNbAcModeText(ControlAirConditionNBDevicesActivity.this, airConditioner.getMode()));

                                    if (airConditioner.getMode() != AcMode.PMV && airConditioner.getMode() != AcMode.SMART) {
                                        dutyView.setIsPMVMode(false);
                                    } else {
                                        dutyView.setIsPMVMode(true);
                                    }
                                    airConditioner.setMode(modes.get(index));
                                    updateModeAndWindViews();
                                    if (airConditioner.getModes().size() > 0) {
                                        fillModeButtons(functionModeLayout, airConditioner.getModes(), airConditioner.getMode());
                                    }
                                } else {
                                    LogUtil.debug(logTag, "exec  change AirCondition change mode failed");
                                }
                                // The panel reverts 2 seconds later whatever the result code.
                                scheduleRevert(shortRevertDelay);
                            }

                            @Override
                            public void onFailure(NBSdkErrorConst nbSdkErrorConst) {
                                scheduleRevert(shortRevertDelay);
                                dismissWaitDialog();
                                new ToastHelper(ControlAirConditionNBDevicesActivity.this, getString(R.string.control_result2)).show();
                            }
                        });
                        // 按按钮位置统计
                        switch (index) {
                            // Each of the first five button positions reports its own event code;
                            // later positions report nothing.
                            case 0:
                                EventReporter.reportClick(ControlAirConditionNBDevicesActivity.this, "1001005006");
                                break;
                            case 1:
                                EventReporter.reportClick(ControlAirConditionNBDevicesActivity.this, "1001005007");
                                break;
                            case 2:
                                EventReporter.reportClick(ControlAirConditionNBDevicesActivity.this, "1001005008");
                                break;
                            case 3:
                                EventReporter.reportClick(ControlAirConditionNBDevicesActivity.this, "1001005009");
                                break;
                            case 4:
                                EventReporter.reportClick(ControlAirConditionNBDevicesActivity.this, "1001005010");
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
            ll.addView(ib, ilp);
            ll.addView(tv, tlp);
            ll.setOnClickListener(v -> ib.performClick()); // the word under the icon is a tap on it too
        }
    }

    /**
     * 功能按钮
     *
     * @param functionLayout
     */
    private void buildFunctionItemsLayout(LinearLayout functionLayout) {
        // Switches to the function-panel background and rebuilds one button for each functionMaps
        // entry.
        frameControl.setBackgroundResource(R.drawable.pic_equipment_bg);
        functionLayout.removeAllViews();
        int statusFlag = 0;
        // Buttons are enabled (statusFlag 1) only when the device is ONLINE, powered on and has no
        // alarm text. Every other case, including unknown statuses, disables them.
        final boolean powerOn = airConditioner.isPowerOn();
        // The alarm text is read once, and every button on the row uses the same flag.
        final String message = airConditioner.getAlarmDescription(this, airConditioner.getErrorCode());
        switch (airConditioner.getStatus()) {
            case ONLINE:
                if (!powerOn || !TextUtils.isEmpty(message)) {
                    statusFlag = 0;//不可控制
                } else {
                    statusFlag = 1;//可控制
                }
                break;
            case OFFLINE:
                statusFlag = 0;//离线
                break;
            default:
                statusFlag = 0;
                break;
        }
        final boolean disabledFlag = statusFlag == 0;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int sWidth = dm.widthPixels;
        int fsize = functionMaps.size();
        fsize = functionMaps.size() >= 5 ? 5 : fsize;
        // The first button is indented by a twelfth of the width and each cell is a sixth wide,
        // e.g. 1080 px gives a 90 px margin and 180 px cells.
        int margins = sWidth / 12;
        for (int i = 0; i < functionMaps.size(); i++) {
            int scrollAmount = sWidth / 6;
            LinearLayout ll = new LinearLayout(this);
            ll.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(scrollAmount, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i == 0) {
                lp.setMargins(margins, 0, 0, 0);
            }
            ll.setOrientation(LinearLayout.VERTICAL);
            functionLayout.addView(ll, lp);

            final ImageButton ib = new ImageButton(this);
            LinearLayout.LayoutParams ilp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ilp.setMargins(0, 10, 0, 0);
            // The icon comes from the map's pic entry, which holds the clicked or the normal image
            // according to status.
            ib.setBackgroundResource((Integer) functionMaps.get(i).get("pic"));

            TextView tv = new TextView(this);
            LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tlp.setMargins(0, 8, 0, 0);
            tv.setLayoutParams(tlp);
            tv.setTextSize(12);
            tv.setText(functionMaps.get(i).get("text").toString());
            tv.setTextColor(getResources().getColor(R.color.home_device_gray_middle));
            //如果当前开启了某功能,则文字不透明
            if ((Boolean) functionMaps.get(i).get("status")) {
                tv.setAlpha(1f);
            } else {
                tv.setAlpha(0.5f);
            }
            if (statusFlag != 0) {
                ib.setAlpha(1f);
                ib.setClickable(true);
            } else {
                ib.setAlpha(0.5f);
                ib.setClickable(false);
                tv.setAlpha(0.5f);
            }
            // On a disabled device the gray offpic icon replaces the dimming: the icon goes back
            // to full opacity while the text stays at half.
            if (disabledFlag) {
                //设备不可控制时显示灰色按钮
                ib.setBackgroundResource((Integer) functionMaps.get(i).get("offpic"));
                tv.setTextColor(getResources().getColor(R.color.energy_gray));
                ib.setAlpha(1f);
                tv.setAlpha(0.5f);
            } else {
                tv.setTextColor(getResources().getColor(R.color.home_device_gray_middle));
            }
            // The status of the lock entry sets the dial lock and the locked field each time the
            // row is built.
            if (functionMaps.get(i).get("text").equals(getString(R.string.lock))) {
                if (!(Boolean) functionMaps.get(i).get("status")) {
                    dutyView.setIsLock(false);
                    locked = false;
                } else {
                    dutyView.setIsLock(true);
                    locked = true;
                }
            }
            final int Idx = i;
            final boolean OfflineFlag = disabledFlag;
            ib.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The lock button stays usable while locked so the user can unlock; every
                    // other button is refused while locked.
                    if (!OfflineFlag && !checkSelfCleanRunning() && (functionMaps.get(Idx).get("text").equals(getString(R.string.lock)) || !checkLocked())) {
                        cancelRevert();
                        vibrator.vibrate();
                        ib.startAnimation(AnimationUtils.loadAnimation(ControlAirConditionNBDevicesActivity.this, R.anim.anim_scale));
                        // The new state is the opposite of the entry's current status.
                        final boolean switchState = !(Boolean) functionMaps.get(Idx).get("status");
                        if (functionMaps.get(Idx).get("text").equals(getString(R.string.heating))) { //电加热只在制热类模式下可用
                            final AcMode acMode = airConditioner.getMode();
                            if (acMode != AcMode.HEATING && acMode != AcMode.PMV && acMode != AcMode.SMART) {
                                Toast.makeText(ControlAirConditionNBDevicesActivity.this, getString(R.string.control_result4), Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        // Auto purify is a server setting and goes through setPurifyAuto. Every
                        // other entry sends its AcExtraFunc name to the device as the command.
                        if (functionMaps.get(Idx).get("text").equals(getString(R.string.purify_auto))) { //自动空气净化
                            waitDialog = TimedProgressHUD.create(ControlAirConditionNBDevicesActivity.this,
                                    getString(R.string.show_wait), true, false, null);
                            setPurifyAuto(switchState);
                        } else {
                            waitDialog = TimedProgressHUD.create(ControlAirConditionNBDevicesActivity.this,
                                    getString(R.string.show_wait), true, false, null);
                            Command command = (Command) functionMaps.get(Idx).get("name");
                            airConditioner.executeCommand(command, switchState, new NBSdkDeviceCallback() {
                                @Override
                                public void onSuccess(NBSdkErrorConst nbSdkErrorConst, Object o) {

                                    dismissWaitDialog();
                                    if (nbSdkErrorConst == NBSdkErrorConst.SUCCESS) {
                                        LogUtil.debug(logTag, "exec change AirCondition other function success");
                                        // On success the device's extra-function map is updated,
                                        // and refreshAllViews rebuilds functionMaps from it, so
                                        // the button is redrawn in its new state.
                                        airConditioner.getExtraFuncs().put((AcExtraFunc) functionMaps.get(Idx).get("name"), switchState);
                                        refreshAllViews();
                                        // Turning lock on sets locked and shows the lock tip. Each
                                        // function that is turned on reports its own event code.
                                        if (switchState) {
                                            if (functionMaps.get(Idx).get("text").equals(getString(R.string.lock))) {
                                                locked = true;
                                                dutyView.setIsLock(true);
                                                new DialogFactory(context).createTopAnimDialog("1", getString(R.string.msg_lock_tips), "").show();

                                            }
                                            if (getString(R.string.wind_up_down).equals(functionMaps.get(Idx).get("text"))) {
                                                EventReporter.reportClick(ControlAirConditionNBDevicesActivity.this, "1001005116");
                                            } else if (getString(R.string.wind_left_right).equals(functionMaps.get(Idx).get("text"))) {
                                                EventReporter.reportClick(ControlAirConditionNBDevicesActivity.this, "1001005117");
                                            } else if (getString(R.string.heating).equals(functionMaps.get(Idx).get("text"))) {
                                                EventReporter.reportClick(ControlAirConditionNBDevicesActivity.this, "1001005118");
                                            } else if (getString(R.string.health).equals(functionMaps.get(Idx).get("text"))) {
                                                EventReporter.reportClick(ControlAirConditionNBDevicesActivity.this, "1001005119");
                                            } else if (getString(R.string.lock).equals(functionMaps.get(Idx).get("text"))) {
                                                EventReporter.reportClick(ControlAirConditionNBDevicesActivity.this, "1001005120");
                                            } else if (getString(R.string.purify).equals(functionMaps.get(Idx).get("text"))) {
                                                EventReporter.reportClick(ControlAirConditionNBDevicesActivity.this, "1001005122");
                                            } else if (getString(R.string.purify_auto).equals(functionMaps.get(Idx).get("text"))) {
                                                EventReporter.reportClick(ControlAirConditionNBDevicesActivity.this, "1001005123");
                                            } else if (getString(R.string.screen_display).equals(functionMaps.get(Idx).get("text"))) {
                                                EventReporter.startEvent(ControlAirConditionNBDevicesActivity.this, "1001005126", "ControlAirConditionNBDevicesActivity");
                                            }
                                        } else {
                                            // Turning lock off clears the dial lock and locked and
                                            // shows the unlock tip.
                                            if (functionMaps.get(Idx).get("text").equals(getString(R.string.lock))) {
                                                dutyView.setIsLock(false);
                                                new DialogFactory(context).createTopAnimDialog("1", getString(R.string.msg_unlock_tips), "").show();
                                                locked = false;
                                            }
                                        }
                                    } else {
                                        LogUtil.debug(logTag, "exec change AirCondition other function failed");
                                    }
                                }

                                @Override
                                public void onFailure(NBSdkErrorConst nbSdkErrorConst) {
                                    dismissWaitDialog();
                                    new ToastHelper(ControlAirConditionNBDevicesActivity.this, getString(R.string.control_result2)).show();
                                }
                            });
                        }

                    }
                }
            });
            // 第一个按钮长按设置摇风方向
            if (i == 0) {
                // Only the first button gets a long press, which opens the wind-direction dialog
                // under the same disabled, clean and lock checks. Returning false lets the normal
                // click handling continue.
                final boolean disableFlag = disabledFlag;
                ib.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (!disableFlag && !checkSelfCleanRunning() && !checkLocked()) {
                            showWindDirectionDialog();
                        }
                        return false;
                    }
                });
            }
            ll.addView(ib, ilp);
            ll.addView(tv, tlp);
            ll.setOnClickListener(v -> ib.performClick()); // the word under the icon is a tap on it too
        }
    }

    /**
     * 摇风方向选择对话框
     */
    private void showWindDirectionDialog() {
        // The dialog is shown first; its round menu is then preselected from the device's current
        // up-down wind.
        final Dialog dlg = new Dialog(this, R.style.common_dialog);
        final View view = getLayoutInflater().inflate(R.layout.dialog_wind_direction_select, null);
        dlg.setContentView(view);
        dlg.show();
        int selectId;
        final AcUpDownWind airUpDownWind = airConditioner.getUpDownWind();
        // Enum to menu index: WINDTHREE 0, WINDFOUR 1, WINDFIVE 2, WINDDOWN 3, WINDUP 11, WINDONE
        // 12, WINDTWO 13. WINDRIGIDITY, WINDAUTO and anything else give -1.
        switch (airUpDownWind) {
            case WINDRIGIDITY:
                selectId = -1;
                break;
            case WINDUP:
                selectId = 11;
                break;
            case WINDONE:
                selectId = 12;
                break;
            case WINDDOWN:
                selectId = 3;
                break;
            case WINDTWO:
                selectId = 13;
                break;
            case WINDTHREE:
                selectId = 0;
                break;
            case WINDFOUR:
                selectId = 1;
                break;
            case WINDFIVE:
                selectId = 2;
                break;
            case WINDAUTO:
                selectId = -1;
                break;
            default:
                selectId = -1;
                break;
        }
        // The close icon works only while no command is pending, and closing asks the device for a
        // fresh status.
        view.findViewById(R.id.iv_wind_direction_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (windCallbackIdle) {
                    dlg.dismiss();
                    if (airConditioner != null) {
                        airConditioner.refreshDevice2(statusCallback);
                    }
                }
            }
        });
        final LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_progress_layout);
        ImageView spinnerImageView = (ImageView) view.findViewById(R.id.spinnerImageView);
        // The cast needs the spinner's background to be an AnimationDrawable. It is started once
        // and becomes visible only while a command runs.
        AnimationDrawable drawable = (AnimationDrawable) spinnerImageView.getBackground();
        drawable.start();
        final RoundMenuView myRoundMenu = (RoundMenuView) view.findViewById(R.id.myRoundMenu);
        myRoundMenu.setSelectId(selectId);
        myRoundMenu.setOnItemClickListener(new RoundMenuView.OnItemClickListener() {
            @Override
            public void itemClick(int index) {
                AcUpDownWind upDownWind = null;
                // Reverses the mapping above; an index outside the seven listed leaves upDownWind
                // null.
                switch (index) {
                    case 0:
                        upDownWind = AcUpDownWind.WINDTHREE;
                        break;
                    case 1:
                        upDownWind = AcUpDownWind.WINDFOUR;
                        break;
                    case 2:
                        upDownWind = AcUpDownWind.WINDFIVE;
                        break;
                    case 3:
                        upDownWind = AcUpDownWind.WINDDOWN;
                        break;
                    case 11:
                        upDownWind = AcUpDownWind.WINDUP;
                        break;
                    case 12:
                        upDownWind = AcUpDownWind.WINDONE;
                        break;
                    case 13:
                        upDownWind = AcUpDownWind.WINDTWO;
                        break;
                    default:
                        break;
                }
                // While a command runs, the progress shows, menu clicks are off, outside taps no
                // longer cancel and windCallbackIdle is false.
                layout.setVisibility(View.VISIBLE);
                windCallbackIdle = false;
                myRoundMenu.setClickStatus(false);
                dlg.setCanceledOnTouchOutside(false);
                airConditioner.executeCommand(upDownWind, new NBSdkDeviceCallback() {
                    @Override
                    public void onSuccess(NBSdkErrorConst nbSdkErrorConst, Object o) {
                        //关闭进度
                        layout.setVisibility(View.GONE);
                        // Both outcomes restore the idle state; a result code other than success
                        // only logs.
                        windCallbackIdle = true;
                        dlg.setCanceledOnTouchOutside(true);
                        myRoundMenu.setClickStatus(true);
                        if (nbSdkErrorConst == NBSdkErrorConst.SUCCESS) {
                            LogUtil.debug(logTag, "exec change AirCondition mode success");
                        } else {
                            LogUtil.debug(logTag, "exec  change AirCondition change mode failed");
                        }
                    }

                    @Override
                    public void onFailure(NBSdkErrorConst nbSdkErrorConst) {
                        layout.setVisibility(View.GONE);
                        windCallbackIdle = true;
                        dlg.setCanceledOnTouchOutside(true);
                        myRoundMenu.setClickStatus(true);
                        dismissWaitDialog();
                        new ToastHelper(ControlAirConditionNBDevicesActivity.this, getString(R.string.control_result2)).show();
                    }
                });
            }
        });

        //取消对话框时刷新设备状态
        dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling by the back key or an outside tap refreshes the device status the
                // same way the close icon does, and only when idle.
                if (windCallbackIdle) {
                    dlg.dismiss();
                    if (airConditioner != null) {
                        airConditioner.refreshDevice2(statusCallback);
                    }
                }
            }
        });
    }

    //自动空气净化
    private void setPurifyAuto(final boolean state) {
        // Writes the auto-purify flag for this user and MAC to the server as "1" or "0". The
        // function button changes only after a success code.
        String userId = AppPreferences.getInstance(getContext()).getUserId();
        if (state) {
            airBusinessManager.updateAutoPurifyStatus(this, userId, deviceMac, "1", new IUiCallback() {
                @Override
                public void onSuccess(Object object) {
                    handleResult((BaseBResult) object);
                }

                public void handleResult(BaseBResult baseResult) {
                    dismissWaitDialog();
                    if (baseResult == null) {
                        showToast(R.string.error_data);
                    } else {
                        // A success code sets purifyAutoOn and gives the entry its true status and
                        // clicked icon, then redraws the panel. Any other code turns the flag off
                        // and shows the server message.
                        boolean status = "00000".equals(baseResult.getRetCode());
                        try {
                            if (status) {
                                purifyAutoOn = true;
                                int functionidx = findFunctionIndex(getString(R.string.purify_auto));
                                functionMaps.get(functionidx).put("status", true); // 点击状态
                                functionMaps.get(functionidx).put("pic", getFuncClickIcon(AcExtraFunc.EXTRA_OPT_PURIFY_AUTO));
                                refreshFunctionList(functionPanel);
                                EventReporter.reportClick(ControlAirConditionNBDevicesActivity.this, "1001005123");
                                ToastUtils.show(ControlAirConditionNBDevicesActivity.this, getString(R.string.open_autoclean));
                            } else {
                                purifyAutoOn = false;
                                String message = baseResult.getRetInfo();
                                showToast(message);
                            }
                        } catch (Exception e) {
                            // If the entry lookup throws after a success code, purifyAutoOn is
                            // still set to true.
                            purifyAutoOn = true;
                        }
                    }
                }

                @Override
                public void onFailure(BaseException exception) {
                    dismissWaitDialog();
                    // A failed request leaves the flag off on this path; the switch-off path below
                    // does the same with true.
                    purifyAutoOn = false;
                    showToast(ManagerError.getErrorInfo(ControlAirConditionNBDevicesActivity.this, exception.getCode()));
                }
            });
        } else {
            airBusinessManager.updateAutoPurifyStatus(this, userId, deviceMac, "0", new IUiCallback() {
                @Override
                public void onSuccess(Object object) {
                    handleResult((BaseBResult) object);
                }

                public void handleResult(BaseBResult baseResult) {
                    dismissWaitDialog();
                    if (baseResult == null) {
                        showToast(R.string.error_data);
                    } else {
                        boolean status = "00000".equals(baseResult.getRetCode());
                        try {
                            if (status) {
                                purifyAutoOn = false;
                                functionMaps.get(findFunctionIndex(getString(R.string.purify_auto))).put("status", false); // 点击状态
                                functionMaps.get(findFunctionIndex(getString(R.string.purify_auto))).put("pic", getFuncNormalIcon(AcExtraFunc.EXTRA_OPT_PURIFY_AUTO));
                                refreshFunctionList(functionPanel);
                            } else {
                                purifyAutoOn = true;
                                String message = baseResult.getRetInfo();
                                showToast(message);
                            }
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onFailure(BaseException exception) {
                    dismissWaitDialog();
                    purifyAutoOn = true;
                    showToast(ManagerError.getErrorInfo(ControlAirConditionNBDevicesActivity.this, exception.getCode()));
                }
            });
        }
    }

    private void fillWindButtons(LinearLayout windLayout, final List<AcWind> winds, AcWind wind) {
        try {
            // Any exception during the build is caught and ignored.
            frameControl.setBackgroundResource(R.drawable.pic_aircondition_statusbar_2);
            windLayout.removeAllViews();
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int sWidth = dm.widthPixels;
            int count = winds.size();
            // With five or more winds a cell is a fifth of the width minus 50 px; otherwise it is
            // the width divided by the count minus 50, e.g. 1080 px and 4 winds give 220 px. The
            // first cell gets a 100 px left margin, and an empty list builds no cell.
            if (winds.size() >= 5) {
                count = 5;
            }
            for (int i = 0; i < winds.size(); i++) {
                int scrollAmount = sWidth / count - 50;

                LinearLayout ll = new LinearLayout(this);
                ll.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(scrollAmount, LinearLayout.LayoutParams.WRAP_CONTENT);

                if (i == 0) {
                    lp.setMargins(100, 0, 0, 0);
                }
                ll.setOrientation(LinearLayout.VERTICAL);
                windLayout.addView(ll, lp);

                final ImageButton ib = new ImageButton(this);
                LinearLayout.LayoutParams ilp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView tv = new TextView(this);
                LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tlp.setMargins(0, 8, 0, 0);
                tv.setLayoutParams(tlp);
                tv.setTextSize(12);
                tv.setText(DeviceLabels.getAcWindText(this, winds.get(i)));
                tv.setTextColor(getResources().getColor(R.color.energy_blue));
                // The current wind gets the clicked icon and full-strength text.
                if (wind == winds.get(i)) {
                    tv.setAlpha(1f);
                    ib.setBackgroundResource(getWindClickIcon(winds.get(i)));
                } else {
                    tv.setAlpha(0.5f);
                    ib.setBackgroundResource(getWindNormalIcon(winds.get(i)));
                }

                // 按钮点击
                final int index = i;
                ib.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!checkSelfCleanRunning() && !checkLocked()) {
                            cancelRevert();
                            vibrator.vibrate();
                            ib.startAnimation(AnimationUtils.loadAnimation(ControlAirConditionNBDevicesActivity.this, R.anim.anim_scale));
                            // The AcWind value itself is the command.
                            final Command command = (Command) winds.get(index);
                            waitDialog = TimedProgressHUD.create(ControlAirConditionNBDevicesActivity.this,
                                    getString(R.string.show_wait), true, false, null);
                            airConditioner.executeCommand(command, new NBSdkDeviceCallback() {
                                @Override
                                public void onSuccess(NBSdkErrorConst nbSdkErrorConst, Object o) {
                                    dismissWaitDialog();
                                    if (nbSdkErrorConst == NBSdkErrorConst.SUCCESS) {
                                        LogUtil.debug(logTag, "exec change AirCondition wind success   ");
                                        // As for modes, the button first shows the wind the device
                                        // reports; setWind then records the chosen wind and the
                                        // row is rebuilt.
                                        windIcon.setImageResource(getWindClickIcon(airConditioner.getWind()));
                                        String windTxt = DeviceLabels.getAcWindText(ControlAirConditionNBDevicesActivity.this, airConditioner.getWind());
                                        if (windTxt.equals(ControlAirConditionNBDevicesActivity.this.getResources().getString(R.string.auto_wind)))
                                            windTxt = ControlAirConditionNBDevicesActivity.this.getResources().getString(R.string.auto_wind_wind);
                                        windText.setText(windTxt);
                                        airConditioner.setWind(winds.get(index));
                                        updateModeAndWindViews();
                                        if (airConditioner.getWinds().size() > 0) {
                                            fillWindButtons(functionModeLayout, airConditioner.getWinds(), airConditioner.getWind());
                                        }
                                    } else {
                                        LogUtil.debug(logTag, "exec change AirCondition wind failed   ");
                                    }
                                    // The panel reverts 2 seconds after any success callback. A
                                    // failure only shows a toast, and the revert stays cancelled.
                                    scheduleRevert(shortRevertDelay);
                                }

                                @Override
                                public void onFailure(NBSdkErrorConst nbSdkErrorConst) {
                                    dismissWaitDialog();
                                    new ToastHelper(ControlAirConditionNBDevicesActivity.this, getString(R.string.control_result2)).show();
                                }
                            });
                            // 按按钮位置统计
                            switch (index) {
                                // The first four positions each report their own event code; later
                                // positions report nothing.
                                case 0:
                                    EventReporter.reportClick(ControlAirConditionNBDevicesActivity.this, "1001005017");
                                    break;
                                case 1:
                                    EventReporter.reportClick(ControlAirConditionNBDevicesActivity.this, "1001005016");
                                    break;
                                case 2:
                                    EventReporter.reportClick(ControlAirConditionNBDevicesActivity.this, "1001005015");
                                    break;
                                case 3:
                                    EventReporter.reportClick(ControlAirConditionNBDevicesActivity.this, "1001005014");
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                });
                ll.addView(ib, ilp);
                ll.addView(tv, tlp);
                ll.setOnClickListener(v -> ib.performClick()); // the word under the icon is a tap on it too
            }
        } catch (Exception e) {
        }
    }

    //延时返回功能面板
    private void scheduleRevert(int delay) {
        // Cancelling first gives a fresh Timer and TimerTask on every call, so only the latest
        // delay counts.
        cancelRevert();
        if (revertTimer == null) {
            revertTimer = new Timer();
        }
        if (revertTask == null) {
            revertTask = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask.run executes on the Timer's thread, so the view work is posted to
                    // uiHandler.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Returns to the function panel without animation and drops the
                            // finished timer.
                            functionPanel = 2;
                            switchFunctionPanel(functionPanel, false);
                            cancelRevert();
                        }
                    });
                }
            };
        }
        revertTimer.schedule(revertTask, delay);
    }

    /**
     * Cancels and nulls both the timer and the task; it does nothing when nothing is scheduled.
     */
    private void cancelRevert() {
        if (revertTimer != null) {
            revertTimer.cancel();
            revertTimer = null;
        }
        if (revertTask != null) {
            revertTask.cancel();
            revertTask = null;
        }
    }

    /**
     * Assigns the field and returns it; onCreate assigns the result to the field again.
     */
    private AirDeviceManager initBusinessManager() {
        airBusinessManager = UserManager.getInstance(getContext()).getUser().airBusinessManager;
        return airBusinessManager;
    }

    /**
     * Refreshes accountKey from the stored user id on every call.
     */
    private String getAccountKey() {
        accountKey = AppPreferences.getInstance(this).getUserId();
        return accountKey;
    }


    /***
     * 获取空调不同模式的灰色按钮的图片
     **/
    private int getModeGrayIcon(AcMode mode) {
        // PMV, SMART and any other mode not listed keep the PMV gray icon.
        int mgImageId = R.drawable.icon_equipment_pmv_gray_android;
        switch (mode) {
            case DEHUMIDIFY:
                mgImageId = R.drawable.icon_equipment_dehumidification_gray;
                break;
            case REFRIGERATE:
                mgImageId = R.drawable.icon_equipment_refrigeration_gray;
                break;
            case HEATING:
                mgImageId = R.drawable.icon_equipment_heating_gray;
                break;
            case BLOWING:
                mgImageId = R.drawable.icon_equipment_airsupply_gray;
                break;
            default:
                break;
        }
        return mgImageId;
    }

    /***
     * 获取空调不同模式的未点击按钮图片
     **/
    private int getModeNormalIcon(AcMode mode) {
        // PMV and SMART keep the PMV normal icon; unlisted modes get the purifier smart-mode icon
        // instead.
        int mnImageId = R.drawable.icon_equipment_pmv_normal_android;
        switch (mode) {
            case PMV:
            case SMART:
                break;
            case DEHUMIDIFY:
                mnImageId = R.drawable.icon_equipment_dehumidification_normal;
                break;
            case REFRIGERATE:
                mnImageId = R.drawable.icon_equipment_refrigeration_normal;
                break;
            case HEATING:
                mnImageId = R.drawable.icon_equipment_heating_normal;
                break;
            case BLOWING:
                mnImageId = R.drawable.icon_equipment_airsupply_normal;
                break;
            default:
                mnImageId = R.drawable.con_icon_purifier_smartmode_nor;
                break;
        }
        return mnImageId;
    }

    //获取空调不同模式的点击按钮图片
    private int getModeClickIcon(AcMode mode) {
        // Every mode not listed, PMV and SMART included, uses the PMV click icon.
        int mcImageId = R.drawable.icon_equipment_pmv_click_android;
        switch (mode) {
            case DEHUMIDIFY:
                mcImageId = R.drawable.icon_equipment_dehumidification_click;
                break;
            case REFRIGERATE:
                mcImageId = R.drawable.icon_equipment_refrigeration_click;
                break;
            case HEATING:
                mcImageId = R.drawable.icon_equipment_heating_click;
                break;
            case BLOWING:
                mcImageId = R.drawable.icon_equipment_airsupply_click;
                break;
            default:
                break;
        }
        return mcImageId;
    }

    //获取空调不同风量的点击按钮图片
    private int getWindClickIcon(AcWind wind) {
        // Any wind other than MEDIUM, LOW and AUTOMATIC uses the high-speed click icon.
        int wcImageId = R.drawable.icon_equipment_highspeedwind_click;
        switch (wind) {
            case MEDIUM:
                wcImageId = R.drawable.icon_equipment_mediumspeedwind_click;
                break;
            case LOW:
                wcImageId = R.drawable.icon_equipment_lowspeedwind_click;
                break;
            case AUTOMATIC:
                wcImageId = R.drawable.icon_equipment_automaticwind_click;
                break;
            default:
                break;
        }
        return wcImageId;
    }

    //获取空调不同风量的灰色图片
    private int getWindGrayIcon(AcWind wind) {
        // Any wind other than MEDIUM, LOW and AUTOMATIC uses the high-speed gray icon.
        int windGId = R.drawable.icon_equipment_highspeedwind_gray;
        switch (wind) {
            case MEDIUM:
                windGId = R.drawable.icon_equipment_mediumspeedwind_gray;
                break;
            case LOW:
                windGId = R.drawable.icon_equipment_lowspeedwind_gray;
                break;
            case AUTOMATIC:
                windGId = R.drawable.icon_equipment_automaticwind_gray;
                break;
            default:
                break;
        }
        return windGId;
    }

    //获取空调不同风量的未点击按钮图片
    private int getWindNormalIcon(AcWind wind) {
        // Any wind other than MEDIUM, LOW and AUTOMATIC uses the high-speed normal icon.
        int wnImageId = R.drawable.icon_equipment_highspeedwind_normal;
        switch (wind) {
            case MEDIUM:
                wnImageId = R.drawable.icon_equipment_mediumspeedwind_normal;
                break;
            case LOW:
                wnImageId = R.drawable.icon_equipment_lowspeedwind_normal;
                break;
            case AUTOMATIC:
                wnImageId = R.drawable.icon_equipment_automaticwind_norma;
                break;
            default:
                break;
        }
        return wnImageId;
    }

    //获取空调不同功能的灰色按钮
    private int getFuncGrayIcon(AcExtraFunc func) {
        // Returns 0 for a function without an icon; setBackgroundResource(0) then removes the
        // button's background.
        int fgImageId = 0;
        switch (func) {
            case EXTRA_OPT_PURIFY:
                fgImageId = R.drawable.icon_equipment_purification_gray2;
                break;
            case EXTRA_OPT_NEW_WIND:
                fgImageId = R.drawable.icon_equipment_rapid_gray;
                break;
            case EXTRA_OPT_HEATING:
                fgImageId = R.drawable.icon_equipment_electricheating_gray;
                break;
            case EXTRA_OPT_WIND_UP_DOWN:
                fgImageId = R.drawable.icon_equipment_setupanddowmwind_gray;
                break;
            case EXTRA_OPT_WIND_LEFT_RIGHT:
                fgImageId = R.drawable.icon_equipment_sidewind_gray;
                break;
            case EXTRA_OPT_HEALTH:
                fgImageId = R.drawable.icon_equipment_health_gray;
                break;
            case EXTRA_OPT_ELOCK:
                fgImageId = R.drawable.icon_equipment_loc_gray;
                break;
            case EXTRA_OPT_MOVING:
                fgImageId = R.drawable.icon_equipment_humidificationpurification_gray;
                break;
            case EXTRA_OPT_CLEAN:
                fgImageId = R.drawable.icon_equipment_automatic_gray;
                break;
            case EXTRA_OPT_HUMIDIFY:
                fgImageId = R.drawable.icon_equipment_humidification_gray;
                break;
            case EXTRA_OPT_PURIFY_AUTO:
                fgImageId = R.drawable.icon_equipment_selfpurification_gray;
                break;
            case EXTRA_OPT_SCREEN_DISPLAY:
                fgImageId = R.drawable.icon_equipment_screendisplay_gray;
                break;
            default:
                break;
        }
        return fgImageId;
    }

    //获取空调不同功能的点击图片
    private int getFuncClickIcon(AcExtraFunc func) {
        // Same function-to-icon table as getFuncGrayIcon, with the clicked images; 0 for functions
        // not listed.
        int fcImageId = 0;
        switch (func) {
            case EXTRA_OPT_PURIFY:
                fcImageId = R.drawable.icon_equipment_purification_click2;
                break;
            case EXTRA_OPT_NEW_WIND:
                fcImageId = R.drawable.icon_equipment_rapid_click;
                break;
            case EXTRA_OPT_HEATING:
                fcImageId = R.drawable.icon_equipment_electricheating_click;
                break;
            case EXTRA_OPT_WIND_UP_DOWN:
                fcImageId = R.drawable.icon_equipment_setupanddowmwind_click;
                break;
            case EXTRA_OPT_WIND_LEFT_RIGHT:
                fcImageId = R.drawable.icon_equipment_sidewind_click;
                break;
            case EXTRA_OPT_HEALTH:
                fcImageId = R.drawable.icon_equipment_health_click;
                break;
            case EXTRA_OPT_ELOCK:
                fcImageId = R.drawable.icon_equipment_loc_click;
                break;
            case EXTRA_OPT_MOVING:
                fcImageId = R.drawable.icon_equipment_humidificationpurification_click;
                break;
            case EXTRA_OPT_CLEAN:
                fcImageId = R.drawable.icon_equipment_automatic_click;
                break;
            case EXTRA_OPT_HUMIDIFY:
                fcImageId = R.drawable.icon_equipment_humidification_click;
                break;
            case EXTRA_OPT_PURIFY_AUTO:
                fcImageId = R.drawable.icon_equipment_selfpurging_click;
                break;
            case EXTRA_OPT_SCREEN_DISPLAY:
                fcImageId = R.drawable.icon_equipment_screendisplay_click;
                break;
            default:
                break;
        }
        return fcImageId;
    }

    //获取空调不同功能的普通图片
    private int getFuncNormalIcon(AcExtraFunc func) {
        // Same function-to-icon table again, with the normal images; 0 for functions not listed.
        int fnImageId = 0;
        switch (func) {
            case EXTRA_OPT_PURIFY:
                fnImageId = R.drawable.icon_equipment_purification_normal2;
                break;
            case EXTRA_OPT_NEW_WIND:
                fnImageId = R.drawable.icon_equipment_rapid_normal;
                break;
            case EXTRA_OPT_HEATING:
                fnImageId = R.drawable.icon_equipment_electricheating_normal;
                break;
            case EXTRA_OPT_WIND_UP_DOWN:
                fnImageId = R.drawable.icon_equipment_setupanddowmwind_normal;
                break;
            case EXTRA_OPT_WIND_LEFT_RIGHT:
                fnImageId = R.drawable.icon_equipment_sidewind_normal;
                break;
            case EXTRA_OPT_HEALTH:

                fnImageId = R.drawable.icon_equipment_health_normal;
                break;
            case EXTRA_OPT_ELOCK:
                fnImageId = R.drawable.icon_equipment_loc_normal;
                break;
            case EXTRA_OPT_MOVING:
                fnImageId = R.drawable.icon_equipment_humidificationpurification_normal;
                break;
            case EXTRA_OPT_CLEAN:
                fnImageId = R.drawable.icon_equipment_automatic_normal;
                break;
            case EXTRA_OPT_HUMIDIFY:
                fnImageId = R.drawable.icon_equipment_humidification_normal;
                break;
            case EXTRA_OPT_PURIFY_AUTO:
                fnImageId = R.drawable.icon_equipment_selfpurification_normal;
                break;
            case EXTRA_OPT_SCREEN_DISPLAY:
                fnImageId = R.drawable.icon_equipment_screendisplay_normal;
                break;
            default:
                break;
        }
        return fnImageId;
    }


    //生成功能映射数组
    public List<Map<String, Object>> buildFunctionItems() {
        // Entries follow the iteration order of the device's extra-function map, and that order
        // also sets the button positions.
        List<Map<String, Object>> functionItems = new ArrayList<Map<String, Object>>();
        Map<String, Object> functionField;
        for (Map.Entry<AcExtraFunc, Boolean> entry : airConditioner.getExtraFuncs().entrySet()) {
            functionField = new HashMap<String, Object>();
            final AcExtraFunc key = entry.getKey();
            functionField.put("name", key);//用于用户点击时获取对应命令
            functionField.put("text", DeviceLabels.getAcExtraFuncText(this, key));
            final boolean status = entry.getValue().booleanValue();
            functionField.put("status", status);
            functionField.put("offpic", getFuncGrayIcon(key));  //不可控制

            if (status) {
                functionField.put("pic", getFuncClickIcon(key));
            } else {
                functionField.put("pic", getFuncNormalIcon(key));
            }
            functionItems.add(functionField);
        }
        return functionItems;
    }


    /**
     * Closes the current HUD only if it exists and is still showing, so repeated calls do nothing.
     */
    private void dismissWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }


    @Override
    protected void onDestroy() {
        // Writes the device object back to DeviceListManager so its state is still there after
        // this screen closes.
        if (airConditioner != null && deviceId != null) {
            DeviceListManager.getInstance().putDevice(deviceId, airConditioner);
        }
        // The receiver is registered only when the device was found, and unregistering one that
        // was never registered throws IllegalArgumentException, which the catch absorbs.
        try {
            if (locationReceiver != null) {
                unregisterReceiver(locationReceiver);// 解注册
            }
        } catch (Exception e) {
        }
        disconnectHue();
        // Stops the revert timer so that no task posts to a destroyed activity.
        cancelRevert();
        // vibrator is created in bindViews, which runs before the login check, so it exists here.
        vibrator.release();
        selfCleanStartTime = "";
        super.onDestroy();
    }

    // 空气质量
    private void initAirQualityViews() {
        // Binds the card as a click target and starts it in the no-data state through
        // updateAirQuality(null).
        findViewById(R.id.air_quality_layout).setOnClickListener(this);
        aqScoreText = (TextView) findViewById(R.id.tv_air_quality_score);
        aqLevelText = (TextView) findViewById(R.id.tv_air_quality_level);
        cityRankingText = (TextView) findViewById(R.id.tv_city_ranking);
        nationalRankingText = (TextView) findViewById(R.id.tv_national_ranking);
        updateAirQuality(null);
    }

    private void updateAirQuality(AirQualityDto item) {
        // Null shows the no-data text and hides both rankings.
        if (item == null) {
            aqScoreText.setText(R.string.air_quality_no_data);
            updateAirQualityLevel(-1);
            cityRankingText.setVisibility(View.INVISIBLE);
            nationalRankingText.setVisibility(View.INVISIBLE);
        } else {
            try {
                // The score string is parsed as a double and truncated, e.g. 42.9 gives 42. A
                // value that is not a number keeps the old score and level but still shows the
                // rankings.
                int aqScore = (int) Double.parseDouble(item.getAirQuality());
                updateAirQualityLevel(aqScore);
                aqScoreText.setText("" + aqScore);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            cityRankingText.setVisibility(View.VISIBLE);
            nationalRankingText.setVisibility(View.VISIBLE);
            String cityRanking = getString(R.string.sting_ranking, item.getCityRanking());
            cityRankingText.setText(cityRanking);
            String nationalRanking = getString(R.string.string_national_ranking, item.getNationalRanking());
            nationalRankingText.setText(nationalRanking);
        }

    }

    private void updateAirQualityLevel(int score) {
        // The bands are: 0 or less no data, 1 to 34 excellent, 35 to 74 good, 75 to 114 light, 115
        // to 149 medium, 150 to 249 heavy, 250 and up severe; e.g. 80 is light pollution.
        if (score <= 0) {
            aqLevelText.setText(R.string.air_quality_level_no_data);
            aqLevelText.setBackgroundResource(R.drawable.con_weather_bg_none);
        } else if (score > 0 && score < 35) {
            aqLevelText.setText(R.string.pm25_excellent);
            aqLevelText.setBackgroundResource(R.drawable.indoor_pm25_excellent);
        } else if (score >= 35 && score < 75) {
            aqLevelText.setText(R.string.pm25_good);
            aqLevelText.setBackgroundResource(R.drawable.indoor_pm25_good);
        } else if (score >= 75 && score < 115) {
            aqLevelText.setText(R.string.aqi_light_pollution);
            aqLevelText.setBackgroundResource(R.drawable.indoor_pm25_light);
        } else if (score >= 115 && score < 150) {
            aqLevelText.setText(R.string.aqi_medium_pollution);
            aqLevelText.setBackgroundResource(R.drawable.indoor_pm25_medium);
        } else if (score >= 150 && score < 250) {
            aqLevelText.setText(R.string.aqi_heavy_pollution);
            aqLevelText.setBackgroundResource(R.drawable.indoor_pm25_heavy);
        } else if (score >= 250) {
            aqLevelText.setText(R.string.aqi_severe_pollution);
            aqLevelText.setBackgroundResource(R.drawable.indoor_pm25_servere);
        }
    }

    private void saveClassInfo(ClassInfo classInfo, String bridgeIp) {
        // Stores a Hue bridge record named by classInfo's id, with bind time 0, only when both
        // inputs are present. insertOrReplace overwrites a record with the same key.
        if (classInfo != null && !TextUtils.isEmpty(bridgeIp)) {
            HueBindRecord hbr = new HueBindRecord();
            hbr.setBridgeName(classInfo.getId());
            hbr.setBridgeIp(bridgeIp);
            hbr.setBindTime(0L);
            DatabaseManager.getInstance(this).getDaoSession().getHueBindRecordDao().insertOrReplace(hbr);
        }
    }

    private void updateHueLights(AcMode mode) {
        // Acts only when hueEnabled is true and a bridge is selected. Each listed mode gets its
        // own hue value, and every light gets the same state with brightness 150 and saturation
        // 250.
        if (hueEnabled) {
            PHBridge bridge = hueSdk.getSelectedBridge();
            if (bridge != null) {
                List<PHLight> allLights = bridge.getResourceCache().getAllLights();
                PHLightState lightState = new PHLightState();
                switch (mode) {
                    case DEHUMIDIFY:
                        lightState.setHue(25500);
                        break;
                    case REFRIGERATE:
                        lightState.setHue(46920);
                        break;
                    case HEATING:
                        lightState.setHue(20000);
                        break;
                    case BLOWING:
                        lightState.setHue(30000);
                        break;
                    default:
                        lightState.setHue(111);
                        break;
                }

                for (PHLight light : allLights) {
                    lightState.setBrightness(150);
                    lightState.setSaturation(250);
                    bridge.updateLightState(light, lightState);
                }
            }
        }
    }

    private void disconnectHue() {
        // Turns off the heartbeat before disconnecting the selected bridge, and again only while
        // hueEnabled is true.
        if (hueEnabled) {
            PHBridge selectedBridge = hueSdk.getSelectedBridge();
            if (selectedBridge != null) {
                if (hueSdk.isHeartbeatEnabled(selectedBridge)) {
                    hueSdk.disableHeartbeat(selectedBridge);
                }
                hueSdk.disconnect(selectedBridge);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the timed event that onResume starts under the same id.
        EventReporter.endEvent(this, "1001005002", "ControlAirConditionNBDevicesActivity");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Records contentTop before the normal dispatch; the event is not consumed here.
        contentTop = getWindow().findViewById(android.R.id.content).getTop();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /*
    重点地区处理
     */
    private void refreshSpecialCityData() {
        // Sends two requests with the same conservationCallback, so whichever reply arrives last
        // sets conservationEnabled.
        if (specialCityHelper != null) {
            specialCityHelper.queryUserStatus(this, deviceMac, conservationCallback);
            specialCityHelper.userOperationType0(this, deviceMac, conservationCallback);
        }
    }

    /*
    记录设备已使用，清除告警
     */
    private void clearDeviceAlert(Context context, String deviceMac) {
        //写入数据库
        DatabaseManager.getInstance(context).markUsedMac(deviceMac);
    }

    /*
    高级功能
    */
    private List<DeviceStatus> buildHighControlItems(boolean isSpecial, boolean isSpecialDevice) {
        // Six items in a fixed order. Only the energy-saving entry can carry the flag, which is
        // true while isSpecialDevice is false.
        List<DeviceStatus> items = new ArrayList<>();
        items.add(new DeviceStatus(R.string.ac_control_energy_save, R.drawable.icon_advancedfeatures_energysaving, !isSpecialDevice)); //节能
        items.add(new DeviceStatus(R.string.ac_control_timer, R.drawable.icon_advancedfeatures_timing, false));//设置定时
        items.add(new DeviceStatus(R.string.ac_control_sleep, R.drawable.icon_advancedfeatures_sleepcurve, false)); //睡眠
        items.add(new DeviceStatus(R.string.ac_control_health, R.drawable.icon_advancedfeatures_faultdetection, false)); //健康检测
        items.add(new DeviceStatus(R.string.ac_control_filter, R.drawable.icon_advancedfeatures_filtercleaning, false)); //滤网
        items.add(new DeviceStatus(R.string.ac_control_clean, R.drawable.icon_advancedfeatures_clean_airconditioning, false)); //空调清洗
        return items;
    }

    /*
    产品服务
     */
    private List<DeviceStatus> buildServiceItems(boolean ifCointains) {
        // The manual and customer-service items are always present; professional cleaning is
        // appended last only when ifCointains is true.
        List<DeviceStatus> items = new ArrayList<>();
        items.add(new DeviceStatus(R.string.product_manual, R.drawable.manual_icon, false)); //产品手册
        items.add(new DeviceStatus(R.string.state_grid_title, R.drawable.icon_onlinecustomerservice, false));//在线客服
        if (ifCointains) {
            items.add(new DeviceStatus(R.string.high_control_professional_clean, R.drawable.icon_service_accleaning, false));//专业清洗
        }
        return items;
    }

    private Boolean checkSelfCleanRunning() { //自清洗检测
        Boolean flag;
        // Running means a known start time less than 25 units ago, in getTimeDiff's unit 2. In
        // that case it shows the cleaning dialog, which is why callers put it first in their
        // conditions.
        if (!TextUtils.isEmpty(selfCleanStartTime) && DateUtils.getTimeDiff(DateUtils.getCurrentTime("yyyyMMddHHmmss"), selfCleanStartTime, "yyyyMMddHHmmss", 2) < 25L) {
            new DialogFactory(context).createTopAnimDialog("2", getString(R.string.msg_antoclean1), getString(R.string.msg_antoclean2)).show();
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    private Boolean checkLocked() {
        // Shows the lock dialog whenever locked is true and returns it, so every call made while
        // locked shows the dialog.
        if (locked) {//远程锁定时提示
            DialogFactory dialogFactory = new DialogFactory(context);
            dialogFactory.createTopAnimDialog("1", getString(R.string.msg_lock), "").show();
        }
        return locked;
    }

    private Boolean checkPurifyRunning() {
        boolean flag;
        // Type ids listed as bath heaters are exempt. For any other type, an enabled purify
        // function blocks the caller and shows the close-purify dialog.
        if (!DeviceTypeHelper.getInstance().isBathHeaterId(airConditioner.getTypeId()) && isFunctionOn(getString(R.string.purify))) {
            flag = true;
        } else {
            flag = false;
        }
        if (flag) {
            DialogFactory dialogFactory = new DialogFactory(context);
            dialogFactory.createTopAnimDialog("3", getString(R.string.msg_close_purify), "").show();
        }
        return flag;
    }

    private boolean isFunctionOn(String key) {
        boolean flag = false;
        // Matches entries by their display text and returns the status of the first match. It
        // returns false when nothing matches or the maps are null or empty.
        if (functionMaps != null && functionMaps.size() > 0) {
            for (int i = 0; i < functionMaps.size(); i++) {
                final Map<String, Object> map = functionMaps.get(i);
                if (map.get("text").equals(key)) {
                    return (Boolean) map.get("status");
                }
            }
        }
        return flag;
    }

    private int findFunctionIndex(String key) {
        // Returns the index of the first entry whose text equals key, or -1. A caller that passes
        // -1 straight to get() gets an exception.
        if (functionMaps != null && functionMaps.size() > 0) {
            for (int i = 0; i < functionMaps.size(); i++) {
                if (functionMaps.get(i).get("text").equals(key)) {
                    return i;
                }
            }
        }
        return -1;
    }

    private String toStringSafe(Object object) {
        // Null becomes an empty string; any other object gives its toString().
        return object == null ? "" : object.toString();
    }
}
