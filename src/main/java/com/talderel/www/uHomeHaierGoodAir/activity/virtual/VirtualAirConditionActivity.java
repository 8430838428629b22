/*
 * Drives the control screen for one virtual air conditioner, looked up by the MAC passed in the
 * intent and held in acDevice. onCreate reads the intent extras and starts server queries for
 * sleep, self-clean time and, for special cities, energy conservation. It then binds the device
 * and subscribes to change notifications, whose callback reloads values and rebuilds the room
 * header, the three control tiles and the bottom row. That row, functionRow, is shared by three
 * tabs chosen through currentTab: 1 lists modes, 2 lists extra functions and 3 lists wind speeds,
 * and a timer returns it to tab 2 after a delay. Device commands report back through callbacks
 * that dismiss the progress HUD, save a binding row on success and toast the error, while
 * checkAutoClean and checkLockWarning gate most controls through the shared selfCleanStartTime and
 * locked fields.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.virtual;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cicue.toast.ActivityJumper;
import com.cicue.toast.DateUtils;
import com.cicue.toast.SpUtils;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.HueBindInfoDao;
import com.talderel.www.uHomeHaierGoodAir.HueBindRecord;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.ShareInfo;
import com.talderel.www.uHomeHaierGoodAir.WeatherPointRecord;
import com.talderel.www.uHomeHaierGoodAir.activity.PostWebActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.RotatableWebActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.WebActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.control.ControlAirConditionDevicesActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.control.DeviceStatus;
import com.talderel.www.uHomeHaierGoodAir.activity.control.adapter.GridAdapter;
import com.talderel.www.uHomeHaierGoodAir.activity.control.autoclean.AirConditionSelfCleanActivity;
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
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetSelfCleanTimeResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetSleepStatus;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDeviceAlarmInfo;
import com.talderel.www.uHomeHaierGoodAir.core.device.Command;
import com.talderel.www.uHomeHaierGoodAir.core.device.DeviceTypeHelper;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AcExtraFunc;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AcMode;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AcTemperatureCommand;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AcWind;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AirConditioner;
import com.talderel.www.uHomeHaierGoodAir.core.device.virtual.VirtualAcDevice;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.AirCircleUrlProvider;
import com.talderel.www.uHomeHaierGoodAir.manager.AirDeviceManager;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.service.EnergyConservationService;
import com.talderel.www.uHomeHaierGoodAir.ui.activity.AirQualityRankingActivity;
import com.talderel.www.uHomeHaierGoodAir.ui.activity.CloudSmartActivity;
import com.talderel.www.uHomeHaierGoodAir.ui.view.DutyView;
import com.talderel.www.uHomeHaierGoodAir.ui.view.MyHorizontalScrollView;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.ColorGradient;
import com.talderel.www.uHomeHaierGoodAir.utils.DeviceChangeModelAnimation;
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
import com.talderel.www.uHomeHaierGoodAir.widget.adapter.FunctionGridAdapter;
import com.talderel.www.uHomeHaierGoodAir.widget.adapter.HighControlGridAdapter;
import com.philips.lighting.hue.sdk.PHHueSDK;
import com.philips.lighting.model.PHBridge;
import com.philips.lighting.model.PHLight;
import com.philips.lighting.model.PHLightState;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements View.OnClickListener for the three control tiles and the air quality panel. It also
 * implements DeviceChangeModelAnimation.ChangeMode, so the animation singleton can call
 * changeModeType back once initViews registers this instance.
 */
public class VirtualAirConditionActivity extends BaseActivity implements View.OnClickListener,
        DeviceChangeModelAnimation.ChangeMode {
    /**
     * Serves as the log tag and as the label passed with event 1001005002, so
     * EventReporter.startEvent in onResume and endEvent in onPause pair up under the same name.
     */
    private static final String TAG = "VirtualAirConditionActivity";


    /**
     * Rebuilt by buildExtraFuncList on every refreshAll from the same functionMaps list; this
     * class never attaches it to a view.
     */
    public GridAdapter funcAdapter;
    /**
     * Set only by bindAirDevice. Many methods below dereference it without a null check, so they
     * rely on onCreate having found a VirtualAcDevice for the MAC.
     */
    private VirtualAcDevice acDevice = null;
    /**
     * Tab shown in functionRow: 1 is the mode row, 2 the extra-function row and 3 the wind row.
     * The return timer in scheduleReset and disableControls both reset it to 2.
     */
    private int currentTab = 2;// 初始化为2

    private int spareCount = 0;
    private int spareIndex;
    private String spareText;
    private String deviceName;
    private String classId;
    private String className;
    /**
     * Receives a fixed "18" in loadDeviceValues; updateRoomHeader swaps in "--" when RangeChecker
     * rejects the string.
     */
    private String targetTemp;
    private String humidity;
    private String fixedState;
    private String mac;
    private String wifiType;
    private String userId;
    /**
     * Stays empty unless the intent marks a special city and carries a "province" extra.
     */
    private String province = "";
    private int pmValue;

    /**
     * Both managers come from the logged-in user via UserManager and are fetched in onCreate
     * before any server call that needs them.
     */
    private DeviceManager deviceManager;
    private AirDeviceManager airBusinessManager;

    /**
     * Created in initAdvancedGrid at the end of onCreate. The filter and self-clean loaders
     * started in onResume write levels into it, which works because onResume always follows
     * onCreate.
     */
    private HighControlGridAdapter highControlAdapter;
    private FunctionGridAdapter serviceAdapter;


    private MyGridView highControlGrid;
    private MyGridView serviceGrid;

    private LineView lineChart;
    private ImageView vocIcon;
    private TextView jqText;
    private ImageView pmIcon;
    private TextView pmText;
    private ImageView humidityIcon;
    private TextView humidityText;
    private ImageView heatIcon;
    private TextView heatText;
    private TextView roomText;

    /**
     * Made visible by changeModeType whenever the row is swapped through the animation callback.
     */
    private LinearLayout modeBar;//空调模式条
    private RelativeLayout frameControl;
    private LinearLayout functionRow;
    private RelativeLayout control1Layout;
    private RelativeLayout control2Layout;
    private RelativeLayout control3Layout;
    private ImageView control1Icon;
    private TextView control1Text;
    private ImageView control2Icon;
    private TextView control2Text;
    private ImageView control3Icon;
    private TextView control3Text;
    private ImageView frameBackground;
    DutyView dutyView;
    private RelativeLayout roomStateBar;
    private RelativeLayout controlBar;
    private TextView titleText;
    private MyHorizontalScrollView funcScrollView;
    /**
     * Boxed flag for the panel lock. onCreate seeds it from the "status" of functionMaps entry 5,
     * and the lock command result flips it. checkLockWarning returns it, so while it is true most
     * controls stop at the lock dialog.
     */
    private Boolean locked = false;
    /**
     * True only when initHue finds a Hue binding for the room's class id. applyHueMode and
     * releaseHue test it before touching hueSdk, which is null otherwise.
     */
    private boolean hueEnabled = false;
    /**
     * Sleep-curve state from the server. Whenever functionMaps is rebuilt, getExtraFuncItems and
     * buildExtraFuncList copy this value into the sleep entry, so the server value wins over the
     * device's own flag.
     */
    private boolean sleepOn = false;
    /**
     * Set from the device type id in onCreate; when neither DeviceTypeHelper check matches, it
     * keeps its default of false. It chooses the PMV dial display at start and the "from" extra
     * sent to the self-clean screen.
     */
    private boolean newModel;

    private LinearLayout chartContainer;
    /**
     * Hourly records appended once by loadAirDetails. buildChartPoints turns them into the outdoor
     * and indoor series below, which also only grow.
     */
    private List<ACHourData> hourData = new ArrayList<ACHourData>();
    private List<ChartPoint> outlineDatas = new ArrayList<ChartPoint>();
    private List<ChartPoint> inlineDatas = new ArrayList<ChartPoint>();

    /**
     * Detail records from the server; only the first element feeds the chart.
     */
    private List<AirConditionDetail> airDetails;
    /**
     * Holds one map per extra function, with the keys "name" (the command), "text", "status",
     * "pic" and "offpic". It is null until refreshAll first calls buildExtraFuncList, which is why
     * the early sleep callbacks test it before use.
     */
    private List<Map<String, Object>> functionMaps = null;

    List<AirDeviceAlarmInfo> alarmInfos = new ArrayList<AirDeviceAlarmInfo>();

    /**
     * Holds the bound MAC. The detail and active-info queries take a list, so the single MAC is
     * passed in this one-element list.
     */
    private List<String> deviceMacs = new ArrayList<String>();

    /**
     * Created on the first showSelfCleanPopup call and reused afterwards.
     */
    private PopupWindow mCleanPop;
    private Dialog dialog;

    /**
     * Refreshed on every touch in dispatchTouchEvent, before normal dispatch.
     */
    private int contentTop;
    /**
     * Built on the UI thread along with the activity, so posted runnables run on the main looper.
     * The return timer uses it to touch views, and the status code uses it to hide the dial after
     * a 50 ms delay.
     */
    private Handler handler = new Handler() {
    };

    /**
     * Created by initHue only when a Hue binding exists.
     */
    private PHHueSDK hueSdk;

    /**
     * The pending return-to-tab-2 timer and its task. cancelReset cancels and nulls both, and
     * scheduleReset recreates them.
     */
    private Timer returnTimer;
    private TimerTask returnTask;

    private TextView cleanTimeText;
    /**
     * Duration string "ts" from the self-clean query, forwarded to the self-clean screen.
     */
    private String cleanDuration;
    /**
     * Only the most recent HUD is kept: each command creates a new one over this reference, and
     * dismissLoadingDialog closes whichever is stored at that moment.
     */
    private TimedProgressHUD progressDialog;
    /**
     * Maps a fraction from 0 to 1 of the dial range to the dial's shadow colour.
     */
    ColorGradient dutyColorMapper;

    VibrateHelper panelHelper;
    /**
     * Kept so onDestroy can unsubscribe the very instance that bindAirDevice subscribed.
     */
    private UpDeviceChangeNotificationCallBack deviceChangeCallback;
    private LinearLayout invisibleOverlay;
    private TextView invisibleReasonText;
    RelativeLayout loadingLayout;
    private LinearLayout serviceLayout;
    List<DeviceStatus> highControlItems;
    /**
     * Comes from the "isSpecialCity" extra. It enables the conservation loader, the used-MAC
     * lookup and the province extra.
     */
    private boolean specialCity;
    /**
     * Written by conservationCallback: "00000" sets true, "00001" sets false, and any other code
     * leaves it unchanged.
     */
    private boolean conservationOn;
    /**
     * When true, the next onResume reloads the conservation status once and clears the flag.
     */
    private boolean pendingAdvancedRefresh;
    /**
     * Whether the database already marks this MAC as used. It is computed only for special cities
     * and passed to buildAdvancedItems.
     */
    private boolean cityBound;
    private EnergyConservationService advancedDataLoader;
    private ActionBar actionBar;

    /**
     * Server start time in yyyyMMddHHmmss form, or empty when unknown or when the query failed.
     * checkAutoClean compares it with the current time to block control.
     */
    String selfCleanStartTime = "";

    //各个房间的背景
    private int roomPics[] = {
            R.drawable.pic_equipment_scenephotos_experienceroom,
            R.drawable.pic_equipment_scenephotos_bedroom,
            R.drawable.pic_equipment_scenephotos_secondlie,
            R.drawable.pic_equipment_scenephotos_study,
            R.drawable.pic_equipment_scenephotos_restaurant,
            R.drawable.pic_equipment_scenephotos_sittingroom
    };
    /**
     * Parallel to roomPics: updateRoomHeader uses the same index for both arrays, and index 5 is
     * the fallback for any other room name.
     */
    private int roomMenuBgs[] = {
            R.drawable.con_menu_bg_livingroom,
            R.drawable.con_menu_bg_bedroom,
            R.drawable.con_menu_bg_secondbedroom,
            R.drawable.con_menu_bg_bookroom,
            R.drawable.con_menu_bg_eatroom,
            R.drawable.con_menu_bg_usersetting
    };
    /**
     * Only index 3 is read, by showInitialState, for the frame background.
     */
    private int[] maskColors = {
            R.drawable.con_menu_bg_mask_blue,
            R.drawable.con_menu_bg_mask_gray,
            R.drawable.con_menu_bg_mask_green,
            R.drawable.con_menu_bg_mask_orange,
            R.drawable.con_menu_bg_mask_purple
    };

    private AirQualityDto airQuality;
    private TextView qualityScoreText;
    private TextView qualityLevelText;
    private TextView cityRankText;
    private TextView nationalRankText;

    /**
     * Filled from the weather record found by the device's cityCode3, then replaced whenever the
     * location-change broadcast arrives.
     */
    private String city;

    /**
     * Registered on the local broadcast manager in onCreate for the change_location action. An
     * intent without "new_city" sets city to null.
     */
    private BroadcastReceiver cityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                city = intent.getStringExtra("new_city");
            }
        }
    };
    /**
     * Activity reference used for DialogFactory calls made inside listeners and callbacks.
     */
    private Context context;

    /**
     * Order matters here. Views are found before the device is bound because the change callback
     * and refreshAll write to them. The managers are fetched before the first server call, and the
     * MAC is read before the loaders that send it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_devices_main);
        this.context = this;
        // initViews must run before initServiceGrid, because serviceGrid is looked up there.
        initViews();
        initProgressViews();
        // false leaves out the professional-clean service entry, so the grid starts with two
        // items.
        initServiceGrid(false);

        // The getters also store the managers in their fields; these assignments repeat that.
        deviceManager = getDeviceManager();
        airBusinessManager = getAirBusinessManager();

        mac = getIntent().getStringExtra("MAC");
        wifiType = getIntent().getStringExtra("wifiType");
        fixedState = getIntent().getStringExtra("fixedState");
        // The province extra is read only when this flag is set.
        specialCity = getIntent().getBooleanExtra("isSpecialCity", false);
        if (specialCity) {
            if (getIntent().hasExtra("province")) {
                province = getIntent().getStringExtra("province");
            }
        }

        // The conservation service exists only for special cities; loadConservationStatus does
        // nothing while it is null.
        if (specialCity) {
            advancedDataLoader = new EnergyConservationService();
            loadConservationStatus();
            cityBound = DatabaseManager.getInstance(this).isMacUsed(mac);
        }

        // These two queries run before the device is bound. Their callbacks only write fields or,
        // for sleep, update functionMaps when it already exists.
        loadSleepStatus();

        loadSelfCleanTime();

        // A MAC that resolves to anything other than a VirtualAcDevice, including no device at
        // all, closes the screen, and acDevice then stays null.
        UpDevice device = deviceManager.findDeviceByMac(mac);
        if (device instanceof VirtualAcDevice) {
            // Attaches the still-empty LineView now. loadAirDetails later fills the point lists,
            // and refreshTemperatureChart updates this same view without re-adding it.
            drawTemperatureChart();
            bindAirDevice(device, mac);
            acDevice.queryDeviceAttributes();
            dutyView.setTempLabel(getResources().getString(R.string.device_set_temperature));
            // loadDeviceValues must run first because refreshAll reads className and targetTemp
            // through updateRoomHeader.
            loadDeviceValues();
            refreshAll();
            // currentTab is 2 here, so this draws the extra-function row from the functionMaps
            // that refreshAll just built.
            showModeLayout(currentTab);
            // initHue runs after refreshAll, so the applyHueMode call inside showInitialState has
            // already returned with hueEnabled false. The lights follow the mode from the next
            // refresh on.
            initHue(acDevice.getClassInfo());

            // 根据cityCode3获取城市名
            final String cityCode = acDevice.getCityCode3();
            // When no weather record matches cityCode3, city keeps its previous value.
            WeatherPointRecord record = DatabaseManager.getInstance(this).findCityByCode(cityCode);
            if (null != record) {
                city = record.getLongitude();
            }
            // Starts the panel in its no-data state by passing null to showAirQuality.
            initAirQualityViews();

            // The receiver is registered only when a virtual device was found.
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.haieruhom.ACTION.change_location");
            manager.registerReceiver(cityReceiver, filter);

            // The advanced-functions section is revealed only when the device is also an
            // AirConditioner.
            if (acDevice instanceof AirConditioner) {
                showAdvancedFunctions();
            }

            if (DeviceTypeHelper.getInstance().isSupportedAcId(acDevice.getTypeId())) {
                newModel = true;
            } else if (DeviceTypeHelper.getInstance().isAirConditionerId(acDevice.getTypeId())) {
                newModel = false;
            }

            // At start, the dial shows PMV only for new models that are in PMV mode. Later
            // refreshes in updateRoomHeader use PMV or SMART without the model check.
            if (acDevice.getMode() == AcMode.PMV && newModel) {
                dutyView.setIsPMVMode(true);
            } else {
                dutyView.setIsPMVMode(false);
            }
        } else {
            finish();
        }

        // Runs even when the device branch finished the activity, so the advanced grid is always
        // built from specialCity and cityBound.
        initAdvancedGrid();

        // The function row's position checks treat entry 5 as the lock, so this read expects at
        // least six extra functions.
        if (functionMaps != null && functionMaps.size() != 0) {
            locked = (Boolean) functionMaps.get(5).get("status");
        }

        // Shows the lock dialog on entry when the panel starts locked; the return value is ignored
        // here.
        checkLockWarning();

        // Clears the string stored under this MAC in SpUtils when the device is not running.
        if (acDevice != null && !acDevice.isRunning()) {
            SpUtils.putString(this, mac, "");
        }

        EventReporter.reportClick(this, "1001005001");
    }

    /**
     * Makes the advanced section visible; nothing in this class hides it again.
     */
    private void showAdvancedFunctions() {
        ((LinearLayout) findViewById(R.id.advanced_functions)).setVisibility(View.VISIBLE);
    }

    /**
     * Asks the server for the sleep-curve state. An execState of "1" means on and anything else
     * means off. The result is written into functionMaps entry 2 with the matching icon, and the
     * row is redrawn.
     */
    private void loadSleepStatus() {
        airBusinessManager.getSleepStatus(this, getLoginUserId(), mac, new IUiCallback<GetSleepStatus>() {
            @Override
            public void onSuccess(GetSleepStatus response) {
                // The comparison starts from the literal, so a null execState counts as off.
                if ("1".equals(response.getExecState())) {
                    sleepOn = true;
                } else {
                    sleepOn = false;
                }

                // The list may still be null if this returns before refreshAll. Index errors are
                // swallowed, so a short list leaves the row untouched.
                if (functionMaps != null && functionMaps.size() > 0) {
                    try {
                        functionMaps.get(2).put("status", sleepOn);
                        if (sleepOn) {
                            functionMaps.get(2).put("pic", getSelectedIcon(AcExtraFunc.EXTRA_OPT_SLEEP));
                        } else {
                            functionMaps.get(2).put("pic", getUnselectedIcon(AcExtraFunc.EXTRA_OPT_SLEEP));
                        }

                        showModeLayout(currentTab);
                    } catch (Exception e) {

                    }
                }
            }

            // On failure, sleepOn is turned off and the entry's status is updated, but neither its
            // icon nor the row is redrawn.
            @Override
            public void onFailure(BaseException error) {
                sleepOn = false;
                if (functionMaps != null && functionMaps.size() > 0) {
                    try {
                        functionMaps.get(2).put("status", sleepOn);
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    /**
     * Consumes the two application-wide self-clean flags and clears both before the status check.
     * A request made while the device is not RUNNING is therefore dropped rather than kept for
     * later.
     */
    private void openSelfCleanIfRequested() {
        if (AirDeviceApplication.selfCleanFlag || AirDeviceApplication.selfCleanEnterFlag) {
            AirDeviceApplication.selfCleanFlag = false;
            AirDeviceApplication.selfCleanEnterFlag = false;

            // Only RUNNING opens the screen; other statuses just consume the flags.
            switch (acDevice.getDeviceStatus()) {
                case RUNNING: {
                    Bundle bundle = new Bundle();
                    bundle.putString("mMAC", mac);
                    bundle.putString("cleanDuration", cleanDuration);
                    // The "from" extra is "218" for new models and "1.0" otherwise; everything
                    // else in the bundle is the same.
                    if (newModel) {
                        bundle.putString("from", "218");
                        ActivityJumper.start(context, AirConditionSelfCleanActivity.class, bundle);
                    } else {
                        bundle.putString("from", "1.0");
                        ActivityJumper.start(context, AirConditionSelfCleanActivity.class, bundle);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Finds every view the refresh methods write to and attaches the dial and scroll listeners. It
     * must finish before any device callback can arrive.
     */
    private void initViews() {
        // Registers this instance as the callback target, so animateModeChange can call
        // changeModeType when it swaps the row contents.
        DeviceChangeModelAnimation.getInstance().setChangeMode(this);
        panelHelper = new VibrateHelper(this);
        highControlGrid = (MyGridView) findViewById(R.id.frame_high_control_btn_grid);
        serviceGrid = (MyGridView) findViewById(R.id.product_service_btn_grid);

        roomStateBar = (RelativeLayout) findViewById(R.id.room_state_bar);
        controlBar = (RelativeLayout) findViewById(R.id.device_control_bar);
        roomText = (TextView) findViewById(R.id.frame_state_room_text);
        heatIcon = (ImageView) findViewById(R.id.frame_state_heat_pic);
        heatText = (TextView) findViewById(R.id.frame_state_heat_text);
        humidityIcon = (ImageView) findViewById(R.id.frame_state_humidity_pic);
        humidityText = (TextView) findViewById(R.id.frame_state_humidity_text);
        pmText = (TextView) findViewById(R.id.frame_state_pm_text);
        pmIcon = (ImageView) findViewById(R.id.frame_state_pm_pic);
        jqText = (TextView) findViewById(R.id.frame_state_jq_text);
        vocIcon = (ImageView) findViewById(R.id.frame_state_voc_pic);
        frameControl = (RelativeLayout) findViewById(R.id.frame_control);
        control1Layout = (RelativeLayout) findViewById(R.id.rl_frame_control1);
        control2Layout = (RelativeLayout) findViewById(R.id.rl_frame_control2);
        control3Layout = (RelativeLayout) findViewById(R.id.rl_frame_control3);
        control1Icon = (ImageView) findViewById(R.id.frame_control1);
        control1Text = (TextView) findViewById(R.id.frame_control1_text);
        control2Icon = (ImageView) findViewById(R.id.frame_control2);
        control2Text = (TextView) findViewById(R.id.frame_control2_text);
        control3Icon = (ImageView) findViewById(R.id.frame_control3);
        control3Text = (TextView) findViewById(R.id.frame_control3_text);
        modeBar = (LinearLayout) findViewById(R.id.frame_control_mode_bar);
        frameBackground = (ImageView) findViewById(R.id.device_control_frame);
        functionRow = (LinearLayout) findViewById(R.id.horizontal_lay8);
        titleText = (TextView) findViewById(R.id.device_control_bar_title);
        invisibleOverlay = (LinearLayout) findViewById(R.id.frame_control_invisible);
        invisibleReasonText = (TextView) findViewById(R.id.frame_control_invisible_reason_text);
        chartContainer = (LinearLayout) findViewById(R.id.linear_chart1);
        // Created here but attached to chartContainer only in drawTemperatureChart.
        lineChart = new LineView(getContext());
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        serviceLayout = (LinearLayout) findViewById(R.id.product_service_layout);
        dutyView = (DutyView) findViewById(R.id.dutyView);
        dutyColorMapper = new ColorGradient();
        // The listener has two hooks: setViewBackground recolours the shadow from a duty value,
        // and onDutyChanged sends the value to the device.
        dutyView.setOnDutyChangedListener(new DutyView.onDutyChangedListener() {

            @Override
            public void setViewBackground(int duty) {
                // dutyToPercent yields 0 to 100 while colorForValue takes a fraction, hence the
                // division; a duty at 40 percent gives 0.4.
                float temp = VirtualAirConditionActivity.this.dutyView.dutyToPercent(duty);
                VirtualAirConditionActivity.this.dutyView.setCircleShadow(VirtualAirConditionActivity.this.dutyColorMapper.colorForValue(temp / 100));
            }

            @Override
            public void onDutyChanged(int duty) {
                // checkAutoClean runs first and short-circuits, so while cleaning blocks control,
                // the lock dialog is not also shown.
                if (checkAutoClean() || checkLockWarning()) {
                    return;
                }

                // The dial's duty value is sent as the target temperature command.
                AcTemperatureCommand cmd = AcTemperatureCommand.create(duty);
                acDevice.execCommand(cmd, new UpExecOperationResultCallBack() {
                    @Override
                    public void onResult(UpDeviceResult result) {
                        // Each successful command records the room's class id and city code
                        // through saveBindRecord.
                        if (result.getError() == UpDeviceError.OK) {
                            saveBindRecord(acDevice.getClassInfo(), acDevice.getCityCode3());
                        }

                        // FAIL, TIMEOUT and INVALID each get their own toast, and any other non-OK
                        // code is silent. The same pattern repeats in the command callbacks below.
                        if (result.getError() == UpDeviceError.FAIL) {
                            ToastHelper toast = new ToastHelper(VirtualAirConditionActivity.this, getString(R.string.control_result2));
                            toast.show();
                        } else if (result.getError() == UpDeviceError.TIMEOUT) {
                            ToastHelper toast = new ToastHelper(VirtualAirConditionActivity.this, getString(R.string.control_result3));
                            toast.show();
                        } else if (result.getError() == UpDeviceError.INVALID) {
                            ToastHelper toast = new ToastHelper(VirtualAirConditionActivity.this, getString(R.string.control_result4));
                            toast.show();
                        }
                    }
                });
                EventReporter.reportClick(VirtualAirConditionActivity.this, "1001005012");
            }
        });

        funcScrollView = (MyHorizontalScrollView) findViewById(R.id.hs_func_list);
        // Keeps the mode or wind row open while the user scrolls it. Any movement cancels the
        // pending return, and when scrolling stops on tab 1 or 3 the return to tab 2 is scheduled
        // afresh.
        funcScrollView.setOnScrollStateChangedListener(new MyHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(MyHorizontalScrollView.ScrollType scrollType) {
                // IDLE means scrolling has stopped.
                if (scrollType == MyHorizontalScrollView.ScrollType.IDLE) {
                    if (currentTab == 1 || currentTab == 3) {
                        scheduleReset(ControlAirConditionDevicesActivity.controlDelay);
                    }
                } else {
                    cancelReset();
                }
            }
        });
    }

    /**
     * Fills both progress bars and their labels with fixed values, 50 and 80.
     */
    private void initProgressViews() {
        final TextView p1Text = (TextView) findViewById(R.id.mprogressBar1_title1);
        final TextView p2Text = (TextView) findViewById(R.id.mprogressBar2_title1);
        final ProgressBar progressBar1 = (ProgressBar) findViewById(R.id.mprogressBar1);
        final ProgressBar progressBar2 = (ProgressBar) findViewById(R.id.mprogressBar2);

        p1Text.setText("剩余50％");
        p2Text.setText("剩余80％");

        progressBar1.setProgress(50);
        progressBar2.setProgress(80);

    }

    /**
     * Builds the service grid; a tap on any item shows the same control_result5 toast.
     */
    private void initServiceGrid(boolean serviceVisible) {
        List<DeviceStatus> info = buildServiceItems(serviceVisible);

        AirCircleUrlProvider provider = new AirCircleUrlProvider();
        serviceAdapter = new FunctionGridAdapter(this, info);
        serviceGrid.setAdapter(serviceAdapter);
        serviceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is not read, so every item behaves alike.
                new ToastHelper(VirtualAirConditionActivity.this, getString(R.string.control_result5)).show();
            }
        });
    }

    /**
     * Returns two entries, plus the professional-clean entry when the flag is true.
     */
    private List<DeviceStatus> buildServiceItems(boolean specialServiceVisible) {
        List<DeviceStatus> model = new ArrayList<DeviceStatus>();

        model.add(new DeviceStatus(R.string.product_manual, R.drawable.manual_icon, false));
        model.add(new DeviceStatus(R.string.state_grid_title, R.drawable.icon_onlinecustomerservice, false));
        if (specialServiceVisible) {
            model.add(new DeviceStatus(R.string.high_control_professional_clean, R.drawable.icon_service_accleaning, false));
        }
        return model;
    }

    /**
     * Builds the seven-item advanced grid; a tap on any item shows the control_result5 toast.
     */
    private void initAdvancedGrid() {
        highControlItems = buildAdvancedItems(specialCity, cityBound);
        highControlAdapter = new HighControlGridAdapter(getContext(), highControlItems);
        highControlGrid.setAdapter(highControlAdapter);
        highControlGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                new ToastHelper(VirtualAirConditionActivity.this, getString(R.string.control_result5)).show();
            }
        });
    }

    /**
     * NetworkUtils reports "NO" when there is no connection, and any other type counts as
     * connected.
     */
    private boolean isNetworkConnected() {
        String networkType = NetworkUtils.getNetworkType(this);
        return !"NO".equals(networkType);
    }

    /**
     * Defaults isShow to true.
     */
    private void openWebPage(String url, String title) {
        openWebPage(url, title, true);
    }

    /**
     * Every web opener passes url and title; this one also passes isShow and type 1.
     */
    private void openWebPage(String url, String title, boolean isShow) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isShow", isShow);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    /**
     * Sends the same extras as openWebPage, plus from_where 100, to the rotatable web screen.
     */
    private void openRotatableWebPage(String url, String title, boolean isShow) {
        Intent intent = new Intent(this, RotatableWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isShow", isShow);
        intent.putExtra("type", 1);
        intent.putExtra("from_where", 100);
        startActivity(intent);
    }

    /**
     * Passes the body as post_data to the post web screen.
     */
    private void openPostWebPage(String url, String title, String postData) {
        Intent intent = new Intent(this, PostWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("post_data", postData);
        startActivity(intent);
    }

    /**
     * Each resume rebuilds the action bar and refreshes the header, the active-task title and the
     * self-clean, filter and product-service states, so values changed on other screens show on
     * return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Device changes call this too, so the bar title follows the device name.
        setupActionBar();

        // Dereferences acDevice, which onCreate set when the MAC matched a virtual device.
        updateRoomHeader(acDevice.getClassInfo().getName());
        loadActiveInfo();
        EventReporter.startEvent(this, "1001005002", TAG);

        // These three calls refresh server-side states each time the screen comes back.
        loadSelfCleanState();
        loadFilterState();
        loadProductService();

        // Runs at most once per setting of the flag, because the flag is cleared first.
        if (pendingAdvancedRefresh) {
            pendingAdvancedRefresh = false;
            loadConservationStatus();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * A retCode of "00000" counts as success, and the filter state and description go into the
     * advanced grid adapter. Failures are ignored, so the previous display stays.
     */
    private void loadFilterState() {
        airBusinessManager.getDeviceFilterState(this, mac, new IUiCallback<DeviceFilterStateResult>() {
            @Override
            public void onSuccess(DeviceFilterStateResult response) {
                // Any other code leaves the adapter untouched.
                if ("00000".equals(response.getRetCode())) {
                    highControlAdapter.setFilterLevel(response.getState());
                    highControlAdapter.setCleanText(response.getDesc());
                    highControlAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(BaseException error) {

            }
        });
    }

    /**
     * On success, stores the clean level in the adapter and keeps the returned ts as cleanDuration
     * for the self-clean screen.
     */
    private void loadSelfCleanState() {
        airBusinessManager.getFilterSelfCleaning(this, mac, new IUiCallback<DeviceFilterGetSelfCleaningResult>() {

            @Override
            public void onSuccess(DeviceFilterGetSelfCleaningResult response) {
                if ("00000".equals(response.getRetCode())) {
                    highControlAdapter.setCleanLevel(response.getState());
                    highControlAdapter.notifyDataSetChanged();
                    // The self-clean screen receives whichever value was stored last.
                    cleanDuration = response.getTs();
                }
            }

            @Override
            public void onFailure(BaseException error) {

            }

        });
    }

    /**
     * Reveals the service section only on retCode "00000". Nothing hides it again, so a single
     * success keeps it shown for the life of the screen.
     */
    private void loadProductService() {
        airBusinessManager.queryProductService(this, mac, new IUiCallback<BaseBResult>() {
            @Override
            public void onSuccess(BaseBResult response) {
                // A null response is treated like a failure.
                if (response != null && "00000".equals(response.getRetCode())) {
                    serviceLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(BaseException error) {

            }
        });
    }

    /**
     * Called only from onCreate after the instanceof check, so the cast branch is the one taken
     * there. It subscribes to device changes and starts the detail load for the chart.
     */
    private void bindAirDevice(UpDevice device, String mac) {
        if (device instanceof VirtualAcDevice) {
            acDevice = (VirtualAcDevice) device;
            System.out.println("是空调设备！");
        } else {
            finish();
            System.out.println("不是空调设备！");
        }

        // Each device change redraws everything, including the function row for the open tab; an
        // alarm redraws the same parts except that row.
        deviceChangeCallback = new UpDeviceChangeNotificationCallBack() {
            @Override
            public void onDeviceChange(UpDevice upDevice) {
                // Closes any wait HUD when the device reports a change, not only when a command
                // callback runs.
                dismissLoadingDialog();
                loadDeviceValues();
                refreshAll();
                setupActionBar();
                showModeLayout(currentTab);
            }

            @Override
            public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {
                dismissLoadingDialog();
                loadDeviceValues();
                refreshAll();
                setupActionBar();
            }
        };
        acDevice.subscribeDeviceChangeNotification(deviceChangeCallback);
        // deviceMacs receives this MAC before the detail load that reads it.
        deviceMacs.add(mac);
        loadAirDetails(deviceMacs);
    }

    /**
     * Sets the bar title from the active-info query. A non-empty info list under "ERROR_OK" shows
     * the executing hint at size 10 with a cloud icon; every other result, including failure,
     * restores the default title at size 15 with no icon.
     */
    private void loadActiveInfo() {
        String userId = AppPreferences.getInstance(this).getUserId();
        // A new manager instance is created here instead of using the field.
        AirDeviceManager airBusinessManager = new AirDeviceManager();
        airBusinessManager.getActiveInfo(this, userId, deviceMacs, new IUiCallback<GetActiveInfoResultResult>() {
            @Override
            public void onSuccess(GetActiveInfoResultResult response) {
                // The null checks cover a missing response or result before the error string is
                // read.
                if (response != null && response.getActiveInfoResult() != null && "ERROR_OK".equals(response.getActiveInfoResult().getError())) {
                    if (response.getActiveInfoResult().getInfo() != null && response.getActiveInfoResult().getInfo().size() > 0) {
                        titleText.setText(getString(R.string.string_dialog_executing_hint));
                        titleText.setTextSize(10);
                        // setCompoundDrawables draws nothing for a drawable without bounds, so the
                        // intrinsic size is set first.
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_cloud);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        titleText.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        titleText.setTextSize(15);
                        titleText.setText(getString(R.string.control_devices_bar_title_1));
                        titleText.setCompoundDrawables(null, null, null, null);
                    }
                } else {
                    titleText.setTextSize(15);
                    titleText.setText(getString(R.string.control_devices_bar_title_1));
                    titleText.setCompoundDrawables(null, null, null, null);
                }
            }

            @Override
            public void onFailure(BaseException error) {
                titleText.setTextSize(15);
                titleText.setText(getString(R.string.control_devices_bar_title_1));
                titleText.setCompoundDrawables(null, null, null, null);
            }
        });
    }

    /**
     * Fills the chart from the first detail record, then hides the loading layout whether or not
     * data came back.
     */
    private void loadAirDetails(List<String> macs) {
        airBusinessManager.getAcDetailList(getContext(), macs, new IUiCallback<ACDetailDataResult>() {

            @Override
            public void onSuccess(ACDetailDataResult response) {
                // A null or empty list leaves hourData and the chart as they were.
                if (response.getAirDetails() != null && response.getAirDetails().size() != 0) {
                    airDetails = response.getAirDetails();
                    if (airDetails.get(0) != null) {
                        // Hourly points are taken for hours 0 through the current hour inclusive.
                        // At 14:xx that is up to 15 entries, or fewer when getHourDatas() holds
                        // fewer.
                        Date date = new Date();
                        SimpleDateFormat sdf = new SimpleDateFormat("HH");
                        String currTime = sdf.format(date);
                        // HH is the 24-hour field, so time runs from 0 to 23.
                        int time = Integer.parseInt(currTime);
                        for (int j = 0; j < time + 1 && j < airDetails.get(0).getHourDatas().size(); j++) {
                            hourData.add(airDetails.get(0).getHourDatas().get(j));
                        }
                        // Points are derived before the chart is told to redraw with them.
                        buildChartPoints();
                        refreshTemperatureChart();
                    }
                }
                // Runs on every success path, so the loading layout disappears even when there is
                // no data.
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(BaseException error) {
                loadingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reads the name and room class from the device; targetTemp, humidity and pmValue receive
     * fixed values.
     */
    private void loadDeviceValues() {
        deviceName = acDevice.getName();
        classId = acDevice.getClassInfo().getId();
        className = acDevice.getClassInfo().getName();
        acDevice.getIndoorTemp();
        // Fixed values; the device getters called around them have their results discarded.
        targetTemp = "18";
        acDevice.getHumidity();
        humidity = "50";
        acDevice.getPm25();

        pmValue = 30;
    }

    /**
     * buildExtraFuncList must come before updateByDeviceStatus, which draws the function row from
     * functionMaps when the device is running.
     */
    private void refreshAll() {
        updateRoomHeader(className);
        showInitialState(acDevice.getMode(), acDevice.getTargetTemp(), acDevice.getWind());
        buildExtraFuncList();
        // Runs last, so the status-driven colours override those set by showInitialState.
        updateByDeviceStatus();
    }

    /**
     * RUNNING enables all three tiles and colours them blue. ALARM and OFFLINE show the overlay
     * with a reason and disable everything. STANDBY keeps the power tile usable; after
     * disableControls greys the rest, it makes tiles 2 and 3 clickable again so onClick can answer
     * them with the open-device toast. Any other status leaves the screen unchanged.
     */
    private void updateByDeviceStatus() {
        switch (acDevice.getDeviceStatus()) {
            case RUNNING:
                control1Layout.setClickable(true);
                control2Layout.setClickable(true);
                control3Layout.setClickable(true);
                invisibleOverlay.setVisibility(View.INVISIBLE);
                control1Text.setTextColor(getResources().getColor(R.color.energy_blue));
                control2Icon.setImageResource(getSelectedWindIcon(acDevice.getWind()));
                control2Text.setTextColor(getResources().getColor(R.color.energy_blue));
                control3Icon.setImageResource(getSelectedModeIcon(acDevice.getMode()));
                control3Text.setTextColor(getResources().getColor(R.color.energy_blue));
                control1Text.setAlpha(1f);
                control2Text.setAlpha(1f);
                control3Text.setAlpha(1f);
                // The function row is redrawn only when there are extras; an empty list leaves the
                // previous row in place.
                if (functionMaps.size() > 0) {
                    buildFunctionButtons(functionRow);
                }

                // In BLOWING mode the dial is hidden after 50 ms; in every other running mode it
                // is shown at once.
                if (acDevice.getMode() == AcMode.BLOWING) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dutyView.setIsNeedHidden(true);
                        }
                    }, 50);
                } else {
                    dutyView.setIsNeedHidden(false);
                }
                break;

            // ALARM and OFFLINE differ only in the reason text.
            case ALARM:
                invisibleOverlay.setVisibility(View.VISIBLE);
                invisibleReasonText.setText(R.string.control_devices_warning_text_1);
                control1Layout.setClickable(false);
                disableControls();
                break;

            case OFFLINE:
                invisibleOverlay.setVisibility(View.VISIBLE);
                invisibleReasonText.setText(R.string.control_devices_warning_text_2);
                control1Layout.setClickable(false);
                disableControls();
                break;

            // Order matters: disableControls makes tiles 2 and 3 unclickable, and the two lines
            // after it turn them back on.
            case STANDBY:
                control1Layout.setClickable(true);
                disableControls();
                control2Layout.setClickable(true);
                control3Layout.setClickable(true);
                break;
        }
    }

    /**
     * Greys the tiles, cancels any pending return, redraws the row for the tab in use and resets
     * currentTab to 2. It then greys the dial shadow and hides the dial after 50 ms.
     */
    private void disableControls() {
        control2Layout.setClickable(false);
        control3Layout.setClickable(false);
        control1Text.setAlpha(0.5f);
        control2Text.setAlpha(0.5f);
        control3Text.setAlpha(0.5f);
        control1Text.setTextColor(getResources().getColor(R.color.energy_gray));
        control2Icon.setImageResource(getGrayWindIcon(acDevice.getWind()));
        control2Text.setTextColor(getResources().getColor(R.color.energy_gray));
        control3Icon.setImageResource(getGrayModeIcon(acDevice.getMode()));
        control3Text.setTextColor(getResources().getColor(R.color.energy_gray));

        // Any pending return-to-tab-2 is cancelled, since the tab is reset directly below.
        cancelReset();
        // Redraws with the tab value before the next line resets it.
        changeModeType(currentTab);
        currentTab = 2;

        dutyView.setCircleShadow(getResources().getColor(R.color.energy_gray));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dutyView.setIsNeedHidden(true);
            }
        }, 50);
    }

    /**
     * Five known room names select backgrounds 0 to 4 of roomPics and roomMenuBgs; any other name,
     * including null, uses index 5. The sensor texts are fixed strings, while the dial takes the
     * device's target temperature and the lock state.
     */
    private void updateRoomHeader(String roomName) {
        if ("客厅".equals(roomName)) {
            roomStateBar.setBackgroundResource(roomPics[0]);
            controlBar.setBackgroundResource(roomMenuBgs[0]);
            roomText.setText(roomName);
        } else if ("主卧".equals(roomName)) {
            roomStateBar.setBackgroundResource(roomPics[1]);
            controlBar.setBackgroundResource(roomMenuBgs[1]);
            roomText.setText(roomName);
        } else if ("次卧".equals(roomName)) {
            roomStateBar.setBackgroundResource(roomPics[2]);
            controlBar.setBackgroundResource(roomMenuBgs[2]);
            roomText.setText(roomName);
        } else if ("书房".equals(roomName)) {
            roomStateBar.setBackgroundResource(roomPics[3]);
            controlBar.setBackgroundResource(roomMenuBgs[3]);
            roomText.setText(roomName);
        } else if ("餐厅".equals(roomName)) {
            roomStateBar.setBackgroundResource(roomPics[4]);
            controlBar.setBackgroundResource(roomMenuBgs[4]);
            roomText.setText(roomName);
        } else {
            roomStateBar.setBackgroundResource(roomPics[5]);
            controlBar.setBackgroundResource(roomMenuBgs[5]);
            roomText.setText(roomName);
        }

        // Normalises the field for any later reader; the heat text below does not use it.
        if (!RangeChecker.isTemperatureString(targetTemp)) {
            targetTemp = "--";
        }
        heatText.setVisibility(View.VISIBLE);
        heatIcon.setVisibility(View.VISIBLE);
        // Fixed display text, not taken from targetTemp.
        heatText.setText("18\u00b0");
        humidityText.setVisibility(View.VISIBLE);
        humidityIcon.setVisibility(View.VISIBLE);
        humidityText.setText("50%");
        pmText.setText("30");
        pmText.setVisibility(View.VISIBLE);
        pmIcon.setVisibility(View.VISIBLE);
        jqText.setText("0.3");
        jqText.setVisibility(View.VISIBLE);
        vocIcon.setVisibility(View.VISIBLE);

        // The shadow colour follows the dial position only while the device is running; for
        // example, a dial at 75 percent maps to colorForValue(0.75).
        int tempDuty = acDevice.getTargetTemp();
        dutyView.setTempDuty(tempDuty);
        dutyView.setIsLock(locked);
        float temp = dutyView.dutyToPercent(tempDuty);
        // Compares against RUNNING directly, so STANDBY, ALARM and OFFLINE all get grey.
        if (acDevice.getDeviceStatus() == UpDeviceStatusEnu.RUNNING) {
            dutyView.setCircleShadow(dutyColorMapper.colorForValue(temp / 100));
        } else {
            dutyView.setCircleShadow(getResources().getColor(R.color.energy_gray));
        }

        // SMART is displayed as PMV on the dial, which matches getModeName giving both the same
        // label.
        if (acDevice.getMode() == AcMode.PMV || acDevice.getMode() == AcMode.SMART) {
            dutyView.setIsPMVMode(true);
        } else {
            dutyView.setIsPMVMode(false);
        }
    }

    /**
     * Re-attaches this activity as the click listener for the three tiles on each refresh, and
     * sets the wind and mode tiles from the device's current values.
     */
    private void showInitialState(AcMode acMode, int tmp, AcWind acWind) {
        control1Layout.setOnClickListener(this);
        control2Layout.setOnClickListener(this);
        control3Layout.setOnClickListener(this);
        control2Icon.setImageResource(getSelectedWindIcon(acDevice.getWind()));
        // The auto-wind name is swapped for its longer tile variant, auto_wind_wind.
        String str = getWindName(acDevice.getWind());

        if (str.equals(getResources().getString(R.string.auto_wind))) {
            str = getResources().getString(R.string.auto_wind_wind);
        }

        control2Text.setText(str);
        control3Icon.setImageResource(getSelectedModeIcon(acMode));
        control3Text.setText(getModeName(acMode));
        // Always the fourth mask, whatever the mode.
        frameBackground.setBackgroundResource(maskColors[3]);
        // Pushes the mode colour to the Hue lights when a binding is active.
        applyHueMode(acMode);
    }

    /**
     * Adds a sign to positive PMV offsets: in PMV mode, 2 becomes "+2" while -1 and 0 stay "-1"
     * and "0". In other modes the number is returned unchanged.
     */
    private String formatTemp(int dutyValue) {
        String value = dutyValue + "";
        if (acDevice.getMode() == AcMode.PMV && dutyValue > 0) {
            value = "+" + dutyValue;
        }
        return value;
    }

    /**
     * Replaces functionMaps with a fresh list on each call, then forces the sleep entry at index 2
     * to sleepOn; the list needs at least three entries.
     */
    private void buildExtraFuncList() {
        functionMaps = getExtraFuncItems();
        // Overwrites what getExtraFuncItems stored there; that method already used sleepOn, so the
        // value written is normally the same.
        functionMaps.get(2).put("status", sleepOn);
        funcAdapter = new GridAdapter(this, functionMaps);
    }

    /**
     * Builds one outdoor and one indoor point per hourly record. Values are truncated, so "23.7"
     * becomes 23. An empty value skips that series for the hour, and a parse failure is logged and
     * drops the rest of that record.
     */
    private void buildChartPoints() {
        if (null != hourData && hourData.size() > 0) {
            for (int i = 0; i < hourData.size(); i++) {
                try {
                    // % 100 keeps the last two digits, so a dateH of 1514 gives position 14.
                    int hour = Integer.parseInt(hourData.get(i).getDateH()) % 100;
                    ChartPoint chartPoint = new ChartPoint();
                    chartPoint.setPosition(hour);
                    if (!TextUtils.isEmpty(hourData.get(i).getOutDoorTemp())) {
                        chartPoint.setValue((int) Float.parseFloat(hourData.get(i).getOutDoorTemp()));
                        outlineDatas.add(chartPoint);
                    }

                    ChartPoint innerChartPoint = new ChartPoint();
                    innerChartPoint.setPosition(hour);
                    if (!TextUtils.isEmpty(hourData.get(i).getInDoorTemp())) {
                        innerChartPoint.setValue((int) Float.parseFloat(hourData.get(i).getInDoorTemp()));
                        inlineDatas.add(innerChartPoint);
                    }
                } catch (Exception e) {
                    Log.e("DevicesMainActivity", "温度数值异常");
                }
            }
        }
    }

    /**
     * Updates the data, labels and point images on the attached view without touching
     * chartContainer.
     */
    private void refreshTemperatureChart() {
        lineChart.setLineData(outlineDatas, inlineDatas);
        lineChart.setUnitY(getString(R.string.chart_unit_temp));
        lineChart.setLegent(getString(R.string.chart_temp_out), getString(R.string.chart_temp_in));
        lineChart.setPointImg(R.drawable.con_point_yellow, R.drawable.con_point_blue);
    }

    /**
     * Does the same setup as refreshTemperatureChart and also clears chartContainer and adds the
     * chart view; onCreate calls it once.
     */
    private void drawTemperatureChart() {
        lineChart.setLineData(outlineDatas, inlineDatas);
        lineChart.setUnitY(getString(R.string.chart_unit_temp));
        lineChart.setLegent(getString(R.string.chart_temp_out), getString(R.string.chart_temp_in));
        lineChart.setPointImg(R.drawable.con_point_yellow, R.drawable.con_point_blue);
        chartContainer.removeAllViews();
        chartContainer.addView(lineChart);
    }

    /**
     * Inflates a new custom bar view on every call, from onResume and from each device change, and
     * titles it with the device name. The back icon routes to onBackPressed, and the settings icon
     * only shows the control_result5 toast.
     */
    private void setupActionBar() {
        /*设置自定义Actionbar*/
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(true);

        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the layout parameters come from setCustomView.
        View customActionBarView = inflater.inflate(R.layout.actionbar_layout, null);
        TextView actionbarTitle = (TextView) customActionBarView.findViewById(R.id.action_title);
        actionbarTitle.setText(acDevice.getName());
        ImageButton backLeftIcon = (ImageButton) customActionBarView.findViewById(R.id.left_icon);
        backLeftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ImageButton settingIcon = (ImageButton) customActionBarView.findViewById(R.id.right_icon);
        settingIcon.setImageResource(R.drawable.usercenter_icon_setting);
        settingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ToastHelper(VirtualAirConditionActivity.this, getString(R.string.control_result5)).show();
            }
        });

        actionBar.setCustomView(customActionBarView);
    }

    /**
     * Stores the start time only when retCode is "00000". Another code or a failure clears it, and
     * a null response keeps the previous value.
     */
    private void loadSelfCleanTime() {
        airBusinessManager.getSelfCleanTime(this, mac, new IUiCallback<GetSelfCleanTimeResult>() {
            @Override
            public void onSuccess(GetSelfCleanTimeResult response) {
                if (response != null) {
                    if ("00000".equals(response.getRetCode())) {
                        selfCleanStartTime = response.getStartTime();
                    } else {
                        selfCleanStartTime = "";
                    }
                }
            }

            @Override
            public void onFailure(BaseException error) {
                selfCleanStartTime = "";
            }
        });
    }

    /**
     * Tile 2 opens the wind row (tab 3) and tile 3 opens the mode row (tab 1). The power tile is
     * not gated by the clean or lock checks.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.air_quality_layout:
                Intent intent = new Intent(this, AirQualityRankingActivity.class);
                intent.putExtra("air_quality_data", airQuality);
                startActivity(intent);
                break;
            case R.id.cloud_smart:
                Intent intent1 = new Intent(this, CloudSmartActivity.class);
                intent1.putExtra("device_mac", acDevice.getCloudDevice().getMac());
                startActivity(intent1);
                break;
            // Toggles power according to the device's running flag, after a vibration.
            case R.id.rl_frame_control1:
                panelHelper.vibrate();
                // isRunning decides the direction: a running device is sent off, any other is sent
                // on.
                if (acDevice.isRunning()) {
                    //关闭
                    sendPower(false);
                    EventReporter.reportClick(this, "1001005004");
                } else {
                    //开启
                    sendPower(true);
                    EventReporter.reportClick(this, "1001005003");
                }
                break;

            // Opens the wind row unless it is already open.
            case R.id.rl_frame_control2:

                // Tapping the tile for the row that is already open does nothing.
                if (currentTab == 3) {
                    break;
                }

                // In STANDBY the tile answers with a toast asking to turn the device on.
                if (acDevice.getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                    Toast.makeText(getContext(), getString(R.string.open_device), Toast.LENGTH_SHORT).show();
                } else {
                    // The clean and lock gates come after the STANDBY check, so a standby device
                    // gets the open-device toast rather than a lock dialog.
                    if (checkAutoClean() || checkLockWarning()) {
                        break;
                    }
                    // The return timer starts before the row changes and uses controlDelay from
                    // the AC control screen.
                    scheduleReset(ControlAirConditionDevicesActivity.controlDelay);
                    // playModeAnimation reads currentTab to decide isMoving, so the new tab is
                    // stored only after the call.
                    playModeAnimation(3, true);
                    currentTab = 3;
                    EventReporter.reportClick(this, "1001005013");
                }
                break;

            // Mirrors tile 2 but opens the mode row.
            case R.id.rl_frame_control3:
                if (currentTab == 1) {
                    break;
                }

                if (acDevice.getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                    Toast.makeText(getContext(), getString(R.string.open_device), Toast.LENGTH_SHORT).show();
                } else {
                    if (checkAutoClean() || checkLockWarning()) {
                        break;
                    }
                    scheduleReset(ControlAirConditionDevicesActivity.controlDelay);
                    playModeAnimation(1, true);
                    currentTab = 1;
                    EventReporter.reportClick(this, "1001005005");
                }
                break;
        }
    }

    /**
     * Opens the wait HUD and then sends the power command. The callback closes the HUD, saves the
     * binding on success and toasts FAIL, TIMEOUT or INVALID.
     */
    private void sendPower(final boolean on) {
        progressDialog = TimedProgressHUD.create(this, getString(R.string.show_wait), true, false,
                null);

        acDevice.setPower(on, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult result) {
                dismissLoadingDialog();
                if (result.getError() == UpDeviceError.OK) {
                    saveBindRecord(acDevice.getClassInfo(), acDevice.getCityCode3());
                }

                if (result.getError() == UpDeviceError.FAIL) {
                    ToastHelper toast = new ToastHelper(VirtualAirConditionActivity.this, getString(R.string.control_result2));
                    toast.show();
                } else if (result.getError() == UpDeviceError.TIMEOUT) {
                    ToastHelper toast = new ToastHelper(VirtualAirConditionActivity.this, getString(R.string.control_result3));
                    toast.show();
                } else if (result.getError() == UpDeviceError.INVALID) {
                    ToastHelper toast = new ToastHelper(VirtualAirConditionActivity.this, getString(R.string.control_result4));
                    toast.show();
                }
            }
        });
    }

    /**
     * Follows the same flow as sendPower but goes through setPowerLocal.
     */
    private void sendPowerLocal(final boolean on) {
        progressDialog = TimedProgressHUD.create(this, getString(R.string.show_wait), true, false,
                null);

        acDevice.setPowerLocal(on, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult result) {
                dismissLoadingDialog();
                if (result.getError() == UpDeviceError.OK) {
                    saveBindRecord(acDevice.getClassInfo(), acDevice.getCityCode3());
                }

                if (result.getError() == UpDeviceError.FAIL) {
                    ToastHelper toast = new ToastHelper(VirtualAirConditionActivity.this, getString(R.string.control_result2));
                    toast.show();
                } else if (result.getError() == UpDeviceError.TIMEOUT) {
                    ToastHelper toast = new ToastHelper(VirtualAirConditionActivity.this, getString(R.string.control_result3));
                    toast.show();
                } else if (result.getError() == UpDeviceError.INVALID) {
                    ToastHelper toast = new ToastHelper(VirtualAirConditionActivity.this, getString(R.string.control_result4));
                    toast.show();
                }
            }
        });
    }

    /**
     * Draws the row for the given tab without changing modeBar. A tab other than 1, 2 or 3 leaves
     * the row as it is, and each branch skips drawing when its list is empty.
     */
    private void showModeLayout(int tab) {
        switch (tab) {

            case 1:
                if (acDevice.getModes().size() > 0) {
                    buildModeButtons(functionRow, acDevice.getModes(), acDevice.getMode());//构造空调模式栏数据
                }
                break;
            case 2:
                if (functionMaps.size() > 0) {
                    buildFunctionButtons(functionRow);
                }
                break;
            case 3:
                if (acDevice.getWinds().size() > 0) {
                    buildWindButtons(functionRow, acDevice.getWinds(), acDevice.getWind());
                }
                break;
        }
    }

    /**
     * isMoving is true only when moving directly between the mode and wind rows. From tab 1 to 3
     * it is true; from tab 2 to 3, or from 3 back to 2, it is false. Tab 2 is passed as the home
     * tab.
     */
    private void playModeAnimation(int tab, boolean visable) {
        boolean isMoving = (tab != 2) && (currentTab != 2);
        DeviceChangeModelAnimation.getInstance().animateModeChange(this, tab, 2, isMoving, visable, functionRow);
    }

    /**
     * Called by the animation singleton and by disableControls; unlike showModeLayout, it also
     * makes modeBar visible.
     */
    @Override
    public void changeModeType(int tab) {
        modeBar.setVisibility(View.VISIBLE);
        switch (tab) {
            case 1:
                if (acDevice.getModes().size() > 0) {
                    buildModeButtons(functionRow, acDevice.getModes(), acDevice.getMode());//构造空调模式栏数据
                }
                break;
            case 2:
                if (functionMaps.size() > 0) {
                    buildFunctionButtons(functionRow);
                }
                break;
            case 3:
                if (acDevice.getWinds().size() > 0) {
                    buildWindButtons(functionRow, acDevice.getWinds(), acDevice.getWind());
                }
                break;
        }
    }

    /**
     * Lays out one button per mode across the screen width. The column count is the mode count
     * capped at 5: on a 1080-pixel screen, 4 modes get 270 pixels each and 6 modes get 216 each.
     */
    private void buildModeButtons(LinearLayout functionRow, final List<AcMode> modes, AcMode selectMode) {
        int colCount;
        frameControl.setBackgroundResource(R.drawable.pic_aircondition_statusbar_3);
        functionRow.removeAllViews();
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels; // 屏幕宽度（像素）

        // A leading PMV entry is not shown as its own button
        for (int j = 0; j < modes.size(); j++) {
            if (j == 0) {
                if (modes.get(0) == AcMode.PMV) {
                    modes.remove(j);
                    break;
                }
            }
        }

        // The count is read after a leading PMV entry has been removed.
        colCount = modes.size();
        if (modes.size() >= 5) {
            colCount = 5;
        }

        for (int i = 0; i < modes.size(); i++) {
            final int position = i;

            LinearLayout modelLayout = new LinearLayout(this);
            modelLayout.setGravity(Gravity.CENTER);
            // Each column gets an equal integer share of the screen width.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width / colCount, LinearLayout.LayoutParams.WRAP_CONTENT);
            modelLayout.setOrientation(LinearLayout.VERTICAL);
            functionRow.addView(modelLayout, param);

            final ImageButton modelBtn = new ImageButton(this);
            LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView modelText = new TextView(this);
            LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            param3.setMargins(0, 8, 0, 0);
            modelText.setLayoutParams(param3);
            modelText.setTextSize(12);
            modelText.setText(getModeName(modes.get(i)));
            modelText.setTextColor(getResources().getColor(R.color.energy_blue));
            // A device in SMART highlights the PMV button, since both show as PMV.
            if (selectMode == AcMode.SMART) {
                selectMode = AcMode.PMV;
            }

            // Compares enum identity, so a selected mode missing from the list leaves every button
            // unhighlighted.
            if (modes.get(i) == selectMode) {
                modelText.setAlpha(1f);
                modelBtn.setBackgroundResource(getActiveModeIcon(modes.get(i)));
            } else {
                modelText.setAlpha(0.5f);
                modelBtn.setBackgroundResource(getNormalModeIcon(modes.get(i)));
            }
            // A mode tap first turns off an active sleep curve. It then saves the target
            // temperature under the MAC plus the current mode's name, for example the MAC plus PMV
            // with the value "26", and finally sends the mode command.
            modelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkAutoClean() || checkLockWarning()) {
                        return;
                    }
                    cancelReset();
                    panelHelper.vibrate();
                    modelBtn.startAnimation(AnimationUtils.loadAnimation(VirtualAirConditionActivity.this, R.anim.anim_scale));
                    // Turning sleep off passes cancelCurve as true, so the user gets the
                    // curve-closed toast.
                    if (sleepOn) {
                        setSleepMode(false, true);
                    }
                    // SMART is saved under the PMV key, so both modes share one stored
                    // temperature.
                    String key = null;
                    if (acDevice.getMode() != AcMode.SMART) {
                        key = mac + acDevice.getMode().toString();
                    } else {
                        key = mac + "PMV";
                    }
                    // Stored as the decimal string of the integer target temperature.
                    String tmp = ((acDevice.getTargetTemp()) + "");
                    AppPreferences.getInstance(VirtualAirConditionActivity.this).saveString(key, tmp);

                    // Modes double as commands, so the tapped mode is sent directly.
                    final Command command = modes.get(position);
                    progressDialog = TimedProgressHUD.create(VirtualAirConditionActivity.this, getString(R.string.show_wait), true, false,
                            null);

                    acDevice.execCommand(command, new UpExecOperationResultCallBack() {
                        @Override
                        public void onResult(UpDeviceResult result) {
                            dismissLoadingDialog();
                            if (result.getError() == UpDeviceError.OK) {
                                saveBindRecord(acDevice.getClassInfo(), acDevice.getCityCode3());

                                control3Icon.setImageResource(getSelectedModeIcon(acDevice.getMode()));
                                control3Text.setText(getModeName(acDevice.getMode()));

                                if (acDevice.getMode() == AcMode.PMV || acDevice.getMode() == AcMode.SMART) {
                                    dutyView.setIsPMVMode(true);
                                } else {
                                    dutyView.setIsPMVMode(false);
                                }
                            }

                            if (result.getError() == UpDeviceError.FAIL) {
                                ToastHelper toast = new ToastHelper(VirtualAirConditionActivity.this, getString(R.string.control_result2));
                                toast.show();
                            } else if (result.getError() == UpDeviceError.TIMEOUT) {
                                ToastHelper toast = new ToastHelper(VirtualAirConditionActivity.this, getString(R.string.control_result3));
                                toast.show();
                            } else if (result.getError() == UpDeviceError.INVALID) {
                                ToastHelper toast = new ToastHelper(VirtualAirConditionActivity.this, getString(R.string.control_result4));
                                toast.show();
                            }

                            // The return to tab 2 is scheduled after every result, successful or
                            // not, using refreshDelay.
                            scheduleReset(ControlAirConditionDevicesActivity.refreshDelay);
                        }
                    });
                    // Only the first five positions are reported; a sixth mode sends no event.
                    switch (position) {
                        case 0:
                            EventReporter.reportClick(VirtualAirConditionActivity.this, "1001005006");
                            break;
                        case 1:
                            EventReporter.reportClick(VirtualAirConditionActivity.this, "1001005007");
                            break;
                        case 2:
                            EventReporter.reportClick(VirtualAirConditionActivity.this, "1001005008");
                            break;
                        case 3:
                            EventReporter.reportClick(VirtualAirConditionActivity.this, "1001005009");
                            break;
                        case 4:
                            EventReporter.reportClick(VirtualAirConditionActivity.this, "1001005010");
                            break;
                    }
                }

            });
            modelLayout.addView(modelBtn, param2);
            modelLayout.addView(modelText, param3);
        }
    }

    /**
     * Draws one button per extra function, each a fixed sixth of the screen width, with the first
     * indented by a twelfth. On a 1080-pixel screen each button is 180 pixels wide after a
     * 90-pixel margin. Buttons are live only while the device is RUNNING.
     */
    private void buildFunctionButtons(LinearLayout functionRow) {
        frameControl.setBackgroundResource(R.drawable.pic_equipment_bg);
        functionRow.removeAllViews();
        boolean alphaFlag = true;
        // Only RUNNING leaves the row active; every other status, including ones not listed,
        // disables it.
        switch (acDevice.getDeviceStatus()) {
            case RUNNING:
                alphaFlag = true;
                break;
            case STANDBY:
                alphaFlag = false;
                break;
            case OFFLINE:
                alphaFlag = false;
                break;
            case ALARM:
                alphaFlag = false;
                break;
            default:
                alphaFlag = false;
                break;
        }
        // True for every status except RUNNING.
        final boolean disabled = !alphaFlag;

        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels; // 屏幕宽度（像素）

        int colCount = functionMaps.size();
        if (functionMaps.size() >= 5) {
            colCount = (functionMaps.size() > 6) ? 6 : colCount;
        }

        for (int i = 0; i < functionMaps.size(); i++) {
            final int position = i;
            LinearLayout modelLayout = new LinearLayout(this);
            modelLayout.setGravity(Gravity.CENTER);
            // Each column is a sixth of the width, whatever the item count.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width / 6, LinearLayout.LayoutParams.WRAP_CONTENT);

            if (i == 0) {
                param.setMargins(width / 12, 0, 0, 0);
            }

            modelLayout.setOrientation(LinearLayout.VERTICAL);
            functionRow.addView(modelLayout, param);
            final ImageButton modelBtn = new ImageButton(this);
            LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            param2.setMargins(0, 10, 0, 0);
            // The grey "offpic" icon replaces the normal icon in STANDBY.
            modelBtn.setBackgroundResource((Integer) functionMaps.get(i).get("pic"));
            if (acDevice.getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                modelBtn.setBackgroundResource((Integer) functionMaps.get(i).get("offpic"));
            }
            TextView modelText = new TextView(this);
            LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            param3.setMargins(0, 8, 0, 0);
            modelText.setLayoutParams(param3);
            modelText.setTextSize(12);
            modelText.setText(functionMaps.get(i).get("text").toString());
            modelText.setTextColor(getResources().getColor(R.color.home_device_gray_middle));
            // The text brightness shows whether the function is on.
            if ((Boolean) functionMaps.get(i).get("status")) {
                modelText.setAlpha(1f);
            } else {
                modelText.setAlpha(0.5f);
            }
            // Disabled buttons also get dimmed text, which overrides the status alpha set above.
            if (alphaFlag) {
                modelBtn.setAlpha(1f);
                modelBtn.setClickable(true);
            } else {
                modelBtn.setAlpha(0.5f);
                modelBtn.setClickable(false);
                modelText.setAlpha(0.5f);
            }

            // In STANDBY the grey icon is drawn at full alpha with grey, half-alpha text; the
            // button stays unclickable from the branch above.
            if (acDevice.getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                modelBtn.setBackgroundResource((Integer) functionMaps.get(i).get("offpic"));
                modelText.setTextColor(getResources().getColor(R.color.energy_gray));
                modelBtn.setAlpha(1f);
                modelText.setAlpha(0.5f);
            }
            modelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // disabled is captured when the row is built. The row has to be rebuilt (via
                    // updateByDeviceStatus() or showModeLayout()) to pick up a status change.
                    if (disabled || checkAutoClean()) {
                        return;
                    }

                    // The lock button itself stays usable while the panel is locked
                    if ((position != 5) && checkLockWarning()) {
                        return;
                    }
                    cancelReset();

                    panelHelper.vibrate();
                    modelBtn.startAnimation(AnimationUtils.loadAnimation(VirtualAirConditionActivity.this, R.anim.anim_scale));
                    // The requested state is the opposite of the stored one.
                    boolean flag = false;
                    if (!((Boolean) functionMaps.get(position).get("status"))) {
                        flag = true;
                    }

                    // Entry 2 is treated as sleep. It goes through the server sleep-curve API
                    // instead of a device command.
                    if (position == 2) {
                        AcMode mode = acDevice.getMode();
                        // Sleep is refused in DEHUMIDIFY and BLOWING with a toast and no request.
                        if (mode != AcMode.DEHUMIDIFY && mode != AcMode.BLOWING) {
                            progressDialog = TimedProgressHUD.create(VirtualAirConditionActivity.this, getString(R.string.show_wait), true, false,
                                    null);

                            setSleepMode(flag, false);
                        } else {
                            Toast.makeText(VirtualAirConditionActivity.this, getString(R.string.water_wind_cannot_use_sleep), Toast.LENGTH_SHORT).show();
                        }
                    } else if (position == 3 && acDevice.getMode() != AcMode.HEATING) {
                        Toast.makeText(VirtualAirConditionActivity.this, getString(R.string.control_result4), Toast.LENGTH_SHORT).show();
                    } else {
                        progressDialog = TimedProgressHUD.create(VirtualAirConditionActivity.this, getString(R.string.show_wait), true, false,
                                null);
                        // The "name" key holds the command, and the requested state is sent with
                        // it.
                        Command command = (Command) functionMaps.get(position).get("name");

                        // Copied into a final variable so the callback sees the requested state.
                        final boolean targetStatus = flag;

                        acDevice.execCommandWithParam(command, flag, new UpExecOperationResultCallBack() {
                            @Override
                            public void onResult(UpDeviceResult result) {
                                dismissLoadingDialog();
                                if (result.getError() == UpDeviceError.OK) {
                                    saveBindRecord(acDevice.getClassInfo(), acDevice.getCityCode3());
                                    // Only entry 5, the lock, changes local state here: on success
                                    // it updates locked and the dial lock, and shows the lock or
                                    // unlock notice.
                                    if (targetStatus) {
                                        //锁定按钮的状态
                                        if (position == 5) {
                                            locked = true;
                                            dutyView.setIsLock(locked);
                                            new DialogFactory(context).createTopAnimDialog("1", getString(R.string.msg_lock_tips), "").show();
                                        }
                                    } else {
                                        // Unlocking clears the dial lock first and the flag last.
                                        if (position == 5) {
                                            dutyView.setIsLock(false);
                                            new DialogFactory(context).createTopAnimDialog("1", getString(R.string.msg_unlock_tips), "").show();
                                            locked = false;
                                        }
                                    }
                                }

                                if (result.getError() == UpDeviceError.FAIL) {
                                    ToastHelper toast = new ToastHelper(VirtualAirConditionActivity.this, getString(R.string.control_result2));
                                    toast.show();
                                } else if (result.getError() == UpDeviceError.TIMEOUT) {
                                    ToastHelper toast = new ToastHelper(VirtualAirConditionActivity.this, getString(R.string.control_result3));
                                    toast.show();
                                } else if (result.getError() == UpDeviceError.INVALID) {
                                    ToastHelper toast = new ToastHelper(VirtualAirConditionActivity.this, getString(R.string.control_result4));
                                    toast.show();
                                }
                            }
                        });
                        // Entry 2 never reaches this switch, because it is handled in the sleep
                        // branch above.
                        switch (position) {
                            case 0:
                                EventReporter.reportClick(VirtualAirConditionActivity.this, "1001005103");
                                break;
                            case 1:
                                EventReporter.reportClick(VirtualAirConditionActivity.this, "1001005104");
                                break;
                            case 3:
                                EventReporter.reportClick(VirtualAirConditionActivity.this, "1001005105");
                                break;
                            case 4:
                                EventReporter.reportClick(VirtualAirConditionActivity.this, "1001005106");
                                break;
                            case 5:
                                EventReporter.reportClick(VirtualAirConditionActivity.this, "1001005107");
                                break;
                        }

                    }
                }
            });
            modelLayout.addView(modelBtn, param2);
            modelLayout.addView(modelText, param3);
        }
    }

    /**
     * Turns the server sleep curve on or off for this MAC. On success and on failure alike, the
     * requested state is written into entry 2 and the row is redrawn; only a null success response
     * shows an error toast and leaves the entry unchanged.
     */
    private void setSleepMode(final boolean flag, final boolean cancelCurve) {
        String userId = AppPreferences.getInstance(VirtualAirConditionActivity.this.getContext()).getUserId();
        // The model code follows the mode: "1" for REFRIGERATE, "2" for HEATING, "3" for SMART or
        // PMV, and "0" covers DEHUMIDIFY, BLOWING and any other mode.
        String model = "0";
        if (acDevice.getMode() == AcMode.REFRIGERATE) {
            model = "1";
        } else if (acDevice.getMode() == AcMode.HEATING) {
            model = "2";
        } else if (acDevice.getMode() == AcMode.SMART || acDevice.getMode() == AcMode.PMV) {
            model = "3";
        }
        // Turning on calls execDoubleSleep with the model code; turning off calls
        // unexecDoubleSleep, which takes no model.
        if (flag) {
            airBusinessManager.execDoubleSleep(VirtualAirConditionActivity.this, userId, mac, model, new IUiCallback<BaseBResult>() {
                @Override
                public void onSuccess(BaseBResult response) {
                    dismissLoadingDialog();
                    // A null body shows error_data and leaves the sleep entry as it was.
                    if (response == null) {
                        showToast(R.string.error_data);
                    } else {
                        "00000".equals(response.getRetCode());
                        functionMaps.get(2).put("status", true);
                        functionMaps.get(2).put("pic", VirtualAirConditionActivity.this.getSelectedIcon(AcExtraFunc.EXTRA_OPT_SLEEP));
                        sleepOn = true;
                        VirtualAirConditionActivity.this.showModeLayout(currentTab);
                    }
                }

                @Override
                public void onFailure(BaseException error) {
                    // A failed request still marks sleep as on locally.
                    dismissLoadingDialog();
                    functionMaps.get(2).put("status", true);
                    functionMaps.get(2).put("pic", VirtualAirConditionActivity.this.getSelectedIcon(AcExtraFunc.EXTRA_OPT_SLEEP));
                    sleepOn = true;
                    VirtualAirConditionActivity.this.showModeLayout(currentTab);
                }
            });
        } else {
            Log.i("haier", "现在睡眠曲线是开启状态，执行关闭动作");
            // Same result handling as the on branch, with the unselected icon and sleepOn set to
            // false.
            airBusinessManager.unexecDoubleSleep(VirtualAirConditionActivity.this, userId, mac, new IUiCallback<BaseBResult>() {
                @Override
                public void onSuccess(BaseBResult response) {
                    dismissLoadingDialog();
                    if (response == null) {
                        showToast(R.string.error_data);
                    } else {
                        "00000".equals(response.getRetCode());
                        functionMaps.get(2).put("status", false);
                        functionMaps.get(2).put("pic", VirtualAirConditionActivity.this.getUnselectedIcon(AcExtraFunc.EXTRA_OPT_SLEEP));
                        sleepOn = false;
                        VirtualAirConditionActivity.this.showModeLayout(currentTab);
                        // cancelCurve is true only when a mode switch turned the curve off, so
                        // only that path shows the toast.
                        if (cancelCurve) {
                            Toast.makeText(VirtualAirConditionActivity.this, getString(R.string.close_sleep_line), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(BaseException error) {
                    dismissLoadingDialog();
                    functionMaps.get(2).put("status", false);
                    functionMaps.get(2).put("pic", VirtualAirConditionActivity.this.getUnselectedIcon(AcExtraFunc.EXTRA_OPT_SLEEP));
                    sleepOn = false;
                    VirtualAirConditionActivity.this.showModeLayout(currentTab);
                    if (cancelCurve) {
                        Toast.makeText(VirtualAirConditionActivity.this, getString(R.string.close_sleep_line), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

    }

    /**
     * Lays out the wind buttons, each column 50 pixels narrower than an equal share and the first
     * indented by 100 pixels. On a 1080-pixel screen, 4 winds get 220 pixels each. Any exception
     * during the build is logged and leaves the row partly built.
     */
    private void buildWindButtons(LinearLayout weatherRow, final List<AcWind> winds, AcWind selectWind) {
        try {
            frameControl.setBackgroundResource(R.drawable.pic_aircondition_statusbar_2);
            weatherRow.removeAllViews();
            DisplayMetrics metric = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metric);
            int width = metric.widthPixels; // 屏幕宽度（像素）
            // Capped at 5, so at most five winds share the width evenly.
            int colCount = winds.size();
            if (winds.size() >= 5) {
                colCount = 5;
            }
            for (int i = 0; i < winds.size(); i++) {
                final int position = i;
                LinearLayout weatherLayout = new LinearLayout(this);
                weatherLayout.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width / colCount - 50, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i == 0) {
                    param.setMargins(100, 0, 0, 0);
                }
                weatherLayout.setOrientation(LinearLayout.VERTICAL);
                weatherRow.addView(weatherLayout, param);
                final ImageButton windBtn = new ImageButton(this);
                LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView windText = new TextView(this);
                LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                param3.setMargins(0, 8, 0, 0);
                windText.setLayoutParams(param3);
                windText.setTextSize(12);
                windText.setText(getWindName(winds.get(i)));
                windText.setTextColor(getResources().getColor(R.color.energy_blue));
                // The device's current wind is highlighted with the active icon and full-alpha
                // text.
                if (selectWind == winds.get(i)) {
                    windText.setAlpha(1f);
                    windBtn.setBackgroundResource(getActiveWindIcon(winds.get(i)));
                } else {
                    windText.setAlpha(0.5f);
                    windBtn.setBackgroundResource(getNormalWindIcon(winds.get(i)));
                }
                // Uses the same gating as the mode buttons; on success, the wind tile's icon and
                // label follow the new wind.
                windBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checkAutoClean() || checkLockWarning()) {
                            return;
                        }
                        cancelReset();
                        panelHelper.vibrate();
                        windBtn.startAnimation(AnimationUtils.loadAnimation(VirtualAirConditionActivity.this, R.anim.anim_scale));
                        // Winds double as commands, so the tapped wind is sent directly.
                        Command command = winds.get(position);
                        progressDialog = TimedProgressHUD.create(VirtualAirConditionActivity.this, getString(R.string.show_wait), true, false,
                                null);

                        acDevice.execCommand(command, new UpExecOperationResultCallBack() {
                            @Override
                            public void onResult(UpDeviceResult result) {
                                dismissLoadingDialog();
                                if (result.getError() == UpDeviceError.OK) {
                                    saveBindRecord(acDevice.getClassInfo(), acDevice.getCityCode3());

                                    control2Icon.setImageResource(getSelectedWindIcon(acDevice.getWind()));
                                    String str = getWindName(acDevice.getWind());
                                    if (str.equals(getResources().getString(R.string.auto_wind))) {
                                        str = getResources().getString(R.string.auto_wind_wind);
                                    }
                                    control2Text.setText(str);
                                }

                                if (result.getError() == UpDeviceError.FAIL) {
                                    ToastHelper toast = new ToastHelper(VirtualAirConditionActivity.this, getString(R.string.control_result2));
                                    toast.show();
                                } else if (result.getError() == UpDeviceError.TIMEOUT) {
                                    ToastHelper toast = new ToastHelper(VirtualAirConditionActivity.this, getString(R.string.control_result3));
                                    toast.show();
                                } else if (result.getError() == UpDeviceError.INVALID) {
                                    ToastHelper toast = new ToastHelper(VirtualAirConditionActivity.this, getString(R.string.control_result4));
                                    toast.show();
                                }
                                // The return to tab 2 is scheduled after every result.
                                scheduleReset(ControlAirConditionDevicesActivity.refreshDelay);
                            }
                        });

                        // Only the first four positions send an event.
                        switch (position) {
                            case 0:
                                EventReporter.reportClick(VirtualAirConditionActivity.this, "1001005017");
                                break;
                            case 1:
                                EventReporter.reportClick(VirtualAirConditionActivity.this, "1001005016");

                                break;
                            case 2:
                                EventReporter.reportClick(VirtualAirConditionActivity.this, "1001005015");

                                break;
                            case 3:
                                EventReporter.reportClick(VirtualAirConditionActivity.this, "1001005014");

                                break;
                        }
                    }
                });
                weatherLayout.addView(windBtn, param2);
                weatherLayout.addView(windText, param3);
            }
        } catch (Exception e) {
            Log.i("haier", e.toString());
        }
    }

    /**
     * Keeps at most one return pending: cancelReset runs first, so a new delay replaces any that
     * is running.
     */
    private void scheduleReset(int delay) {
        cancelReset();
        if (returnTimer == null) {
            returnTimer = new Timer();
        }
        if (returnTask == null) {
            // The task runs on the Timer's own thread, so it posts to handler to change views on
            // the UI thread.
            returnTask = new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // currentTab is set to 2 before the animation, so isMoving comes out
                            // false; cancelReset then drops the finished timer.
                            currentTab = 2;
                            playModeAnimation(currentTab, false);
                            cancelReset();
                        }
                    });
                }
            };
        }
        // A fresh Timer and task are always made here, because cancelReset() nulls both and a
        // cancelled Timer cannot be reused.
        returnTimer.schedule(returnTask, delay);
    }

    /**
     * Calling it with nothing pending does nothing. Both references are nulled so the next
     * scheduleReset builds new ones.
     */
    private void cancelReset() {
        if (returnTimer != null) {
            returnTimer.cancel();
            returnTimer = null;
        }
        if (returnTask != null) {
            returnTask.cancel();
            returnTask = null;
        }
    }

    /**
     * Stores the manager in the field as well as returning it.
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
     * Also stores the id in the userId field.
     */
    private String getLoginUserId() {
        userId = AppPreferences.getInstance(this).getUserId();
        return userId;
    }

    /**
     * Tile icon for the running state; PMV, SMART and any mode not listed get the PMV icon.
     */
    private int getSelectedModeIcon(AcMode mode) {
        int bg = R.drawable.icon_equipment_pmv_click_android;
        switch (mode) {
            case DEHUMIDIFY:
                bg = R.drawable.icon_equipment_dehumidification_click;
                break;

            case REFRIGERATE:
                bg = R.drawable.icon_equipment_refrigeration_click;
                break;

            case HEATING:
                bg = R.drawable.icon_equipment_heating_click;
                break;

            case BLOWING:
                bg = R.drawable.icon_equipment_airsupply_normal;
                break;
        }
        return bg;
    }

    /**
     * Grey tile icon for disabled states, with the PMV icon as the default.
     */
    private int getGrayModeIcon(AcMode mode) {
        int bg = R.drawable.icon_equipment_pmv_gray_android;
        switch (mode) {
            case DEHUMIDIFY:
                bg = R.drawable.icon_equipment_dehumidification_gray;
                break;

            case REFRIGERATE:
                bg = R.drawable.icon_equipment_refrigeration_gray;
                break;

            case HEATING:
                bg = R.drawable.icon_equipment_heating_gray;
                break;

            case BLOWING:
                bg = R.drawable.icon_equipment_airsupply_gray;
                break;
        }
        return bg;
    }

    /**
     * Unselected icon in the mode row. PMV and SMART have their own icons, and any other mode
     * falls back to a default.
     */
    private int getNormalModeIcon(AcMode mode) {
        int bg = R.drawable.con_icon_purifier_smartmode_nor;
        switch (mode) {
            case PMV:
                bg = R.drawable.icon_equipment_pmv_normal_android;
                break;
            case SMART:
                bg = R.drawable.icon_equipment_pmv_click_android;
                break;
            case DEHUMIDIFY:
                bg = R.drawable.icon_equipment_dehumidification_normal;
                break;

            case REFRIGERATE:
                bg = R.drawable.icon_equipment_refrigeration_normal;
                break;

            case HEATING:
                bg = R.drawable.icon_equipment_heating_normal;
                break;

            case BLOWING:
                bg = R.drawable.icon_equipment_airsupply_normal;
                break;
        }
        return bg;
    }

    /**
     * Highlighted icon in the mode row; modes not listed get the PMV icon.
     */
    private int getActiveModeIcon(AcMode mode) {
        int bg = R.drawable.icon_equipment_pmv_click_android;
        switch (mode) {
            case DEHUMIDIFY:
                bg = R.drawable.icon_equipment_dehumidification_click;
                break;

            case REFRIGERATE:
                bg = R.drawable.icon_equipment_refrigeration_click;
                break;

            case HEATING:
                bg = R.drawable.icon_equipment_heating_click;
                break;

            case BLOWING:
                bg = R.drawable.icon_equipment_airsupply_click;
                break;
        }
        return bg;
    }

    /**
     * PMV, SMART and any mode not listed share the PMV label.
     */
    private String getModeName(AcMode mode) {
        String str = getResources().getString(R.string.pmv);
        switch (mode) {

            case PMV:
                str = getResources().getString(R.string.pmv);
                break;
            case SMART:
                str = getResources().getString(R.string.pmv);
                break;

            case DEHUMIDIFY:
                str = getResources().getString(R.string.remove_water);
                break;

            case REFRIGERATE:
                str = getResources().getString(R.string.make_cool);
                break;

            case HEATING:
                str = getResources().getString(R.string.make_hot);
                break;

            case BLOWING:
                str = getResources().getString(R.string.send_wind);
                break;
        }
        return str;
    }

    /**
     * HIGH and any wind not listed share the high-speed icon; the next three wind-icon methods
     * follow the same pattern.
     */
    private int getSelectedWindIcon(AcWind wind) {
        int bg = R.drawable.icon_equipment_highspeedwind_click;
        switch (wind) {
            case MEDIUM:
                bg = R.drawable.icon_equipment_mediumspeedwind_click;
                break;

            case LOW:
                bg = R.drawable.icon_equipment_lowspeedwind_click;
                break;

            case AUTOMATIC:
                bg = R.drawable.icon_equipment_automaticwind_click;
                break;
        }
        return bg;
    }

    private int getGrayWindIcon(AcWind wind) {
        int bg = R.drawable.icon_equipment_highspeedwind_gray;
        switch (wind) {
            case MEDIUM:
                bg = R.drawable.icon_equipment_mediumspeedwind_gray;
                break;

            case LOW:
                bg = R.drawable.icon_equipment_lowspeedwind_gray;
                break;

            case AUTOMATIC:
                bg = R.drawable.icon_equipment_automaticwind_gray;
                break;
        }
        return bg;
    }

    private int getNormalWindIcon(AcWind wind) {
        int bg = R.drawable.icon_equipment_highspeedwind_normal;
        switch (wind) {
            case MEDIUM:
                bg = R.drawable.icon_equipment_mediumspeedwind_normal;
                break;

            case LOW:
                bg = R.drawable.icon_equipment_lowspeedwind_normal;
                break;

            case AUTOMATIC:
                bg = R.drawable.icon_equipment_automaticwind_norma;
                break;
        }
        return bg;
    }

    private int getActiveWindIcon(AcWind wind) {
        int bg = R.drawable.icon_equipment_highspeedwind_click;
        switch (wind) {
            case MEDIUM:
                bg = R.drawable.icon_equipment_mediumspeedwind_click;
                break;

            case LOW:
                bg = R.drawable.icon_equipment_lowspeedwind_click;
                break;

            case AUTOMATIC:
                bg = R.drawable.icon_equipment_automaticwind_click;
                break;
        }
        return bg;
    }

    /**
     * HIGH and any wind not listed are named high.
     */
    private String getWindName(AcWind wind) {
        String str = getResources().getString(R.string.heigh_wind);
        switch (wind) {
            case HIGH:
                str = getResources().getString(R.string.heigh_wind);
                break;
            case MEDIUM:
                str = getResources().getString(R.string.middle_wind);
                break;
            case LOW:
                str = getResources().getString(R.string.low_wind);
                break;
            case AUTOMATIC:
                str = getResources().getString(R.string.auto_wind);
                break;
        }
        return str;
    }

    /**
     * Grey icon for the "offpic" key. Functions not listed get 0, and setBackgroundResource(0)
     * removes the background.
     */
    private int getGrayIcon(AcExtraFunc func) {
        int bg = 0;
        switch (func) {
            case EXTRA_OPT_WIND_UP_DOWN:
                bg = R.drawable.icon_equipment_setupanddowmwind_gray;
                break;

            case EXTRA_OPT_WIND_LEFT_RIGHT:
                bg = R.drawable.icon_equipment_sidewind_gray;
                break;

            case EXTRA_OPT_HEATING:
                bg = R.drawable.icon_equipment_electricheating_gray;
                break;

            case EXTRA_OPT_HEALTH:
                bg = R.drawable.icon_equipment_health_gray;
                break;

            case EXTRA_OPT_ELOCK:
                bg = R.drawable.icon_equipment_lock_gray;
                break;

            case EXTRA_OPT_MOVING:
                bg = R.drawable.icon_equipment_humidificationpurification_gray;
                break;

            case EXTRA_OPT_CLEAN:
                bg = R.drawable.icon_equipment_automatic_gray;
                break;

            case EXTRA_OPT_HUMIDIFY:
                bg = R.drawable.icon_equipment_humidification_gray;
                break;

            case EXTRA_OPT_NEW_WIND:
                bg = R.drawable.icon_equipment_rapid_gray;
                break;

            case EXTRA_OPT_SLEEP:
                bg = R.drawable.icon_equipment_sleep_gray;
                break;
        }
        return bg;
    }

    /**
     * Icon for a function that is on; 0 for functions not listed.
     */
    private int getSelectedIcon(AcExtraFunc func) {
        int bg = 0;
        switch (func) {
            case EXTRA_OPT_WIND_UP_DOWN:
                bg = R.drawable.icon_equipment_setupanddowmwind_click;
                break;

            case EXTRA_OPT_WIND_LEFT_RIGHT:
                bg = R.drawable.icon_equipment_sidewind_click;
                break;

            case EXTRA_OPT_HEATING:
                bg = R.drawable.icon_equipment_electricheating_click;
                break;

            case EXTRA_OPT_HEALTH:
                bg = R.drawable.icon_equipment_health_click;
                break;

            case EXTRA_OPT_ELOCK:
                bg = R.drawable.icon_equipment_lock_click;
                break;

            case EXTRA_OPT_MOVING:
                bg = R.drawable.icon_equipment_humidificationpurification_click;
                break;

            case EXTRA_OPT_CLEAN:
                bg = R.drawable.icon_equipment_automatic_click;
                break;

            case EXTRA_OPT_HUMIDIFY:
                bg = R.drawable.icon_equipment_humidification_click;
                break;

            case EXTRA_OPT_NEW_WIND:
                bg = R.drawable.icon_equipment_rapid_click;
                break;

            case EXTRA_OPT_SLEEP:
                bg = R.drawable.icon_equipment_sleep_click;
                break;
        }
        return bg;
    }

    /**
     * Icon for a function that is off; 0 for functions not listed.
     */
    private int getUnselectedIcon(AcExtraFunc func) {
        int bg = 0;
        switch (func) {
            case EXTRA_OPT_WIND_UP_DOWN:
                bg = R.drawable.icon_equipment_setupanddowmwind_normal;
                break;

            case EXTRA_OPT_WIND_LEFT_RIGHT:
                bg = R.drawable.icon_equipment_sidewind_normal;
                break;

            case EXTRA_OPT_HEATING:
                bg = R.drawable.icon_equipment_electricheating_normal;
                break;

            case EXTRA_OPT_HEALTH:
                bg = R.drawable.icon_equipment_health_normal;
                break;

            case EXTRA_OPT_ELOCK:
                bg = R.drawable.icon_equipment_lock_normal;
                break;

            case EXTRA_OPT_MOVING:
                bg = R.drawable.icon_equipment_humidificationpurification_normal;
                break;

            case EXTRA_OPT_CLEAN:
                bg = R.drawable.icon_equipment_automatic_normal;
                break;

            case EXTRA_OPT_HUMIDIFY:
                bg = R.drawable.icon_equipment_humidification_normal;
                break;

            case EXTRA_OPT_NEW_WIND:
                bg = R.drawable.icon_equipment_rapid_normal;
                break;

            case EXTRA_OPT_SLEEP:
                bg = R.drawable.icon_equipment_sleep_normal;
                break;
        }
        return bg;
    }

    /**
     * Label for a function; empty for functions not listed.
     */
    private String getExtraFuncLabel(AcExtraFunc func) {
        String text = "";
        switch (func) {
            case EXTRA_OPT_WIND_UP_DOWN:
                text = getString(R.string.wind_up_down);
                break;

            case EXTRA_OPT_WIND_LEFT_RIGHT:
                text = getString(R.string.wind_left_right);
                break;

            case EXTRA_OPT_HEATING:
                text = getString(R.string.heating);
                break;

            case EXTRA_OPT_HEALTH:
                text = getString(R.string.health);
                break;

            case EXTRA_OPT_ELOCK:
                text = getString(R.string.lock);
                break;

            case EXTRA_OPT_MOVING:
                text = getString(R.string.moving);
                break;

            case EXTRA_OPT_CLEAN:
                text = getString(R.string.air_control_autoclean);
                break;

            case EXTRA_OPT_HUMIDIFY:
                text = getString(R.string.humidify);
                break;

            case EXTRA_OPT_NEW_WIND:
                text = getString(R.string.new_wind);
                break;

            case EXTRA_OPT_SLEEP:
                text = getString(R.string.sleep);
                break;
        }
        return text;
    }

    /**
     * Builds the row's maps in the iteration order of getExtraFuncs(). That order decides which
     * function sits at the positions the row code checks: 2 for sleep, 3 for the heating-only
     * entry and 5 for the lock.
     */
    public List<Map<String, Object>> getExtraFuncItems() {
        List<Map<String, Object>> maps = new ArrayList<Map<String, Object>>();
        // Creates one map per entry of the device's extra-function map.
        for (final Map.Entry<AcExtraFunc, Boolean> entry : acDevice.getExtraFuncs().entrySet()) {
            final Map<String, Object> map = new HashMap<String, Object>();

            AcExtraFunc func = entry.getKey();
            map.put("name", func);
            map.put("text", getExtraFuncLabel(func));

            boolean status = entry.getValue();

            // Sleep takes the server state in sleepOn rather than the device's flag.
            if (func == AcExtraFunc.EXTRA_OPT_SLEEP) {
                status = sleepOn;
            }
            map.put("status", status);
            // A grey icon is stored for each entry, so STANDBY can swap it in.
            map.put("offpic", getGrayIcon(func));
            if (status) {
                map.put("pic", getSelectedIcon(func));
            } else {
                map.put("pic", getUnselectedIcon(func));
            }
            maps.add(map);
        }
        return maps;
    }

    /**
     * A null or already closed HUD is left alone.
     */
    private void dismissLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Undoes what onCreate and the Hue setup started before handing off to the superclass.
     */
    @Override
    protected void onDestroy() {
        // Skipped when the device never bound, since no callback was created.
        if (deviceChangeCallback != null) {
            acDevice.unsubscribeDeviceChangeNotification(deviceChangeCallback);
        }

        LocalBroadcastManager.getInstance(this).unregisterReceiver(cityReceiver);
        panelHelper.release();
        releaseHue();
        // Without this, a pending TimerTask could post the tab reset after destruction.
        cancelReset();
        super.onDestroy();
    }

    /**
     * Wires the air-quality panel to onClick, which opens the ranking screen with airQuality.
     */
    private void initAirQualityViews() {
        findViewById(R.id.air_quality_layout).setOnClickListener(this);
        qualityScoreText = (TextView) findViewById(R.id.tv_air_quality_score);
        qualityLevelText = (TextView) findViewById(R.id.tv_air_quality_level);
        cityRankText = (TextView) findViewById(R.id.tv_city_ranking);
        nationalRankText = (TextView) findViewById(R.id.tv_national_ranking);
        // Starts with no data until an AirQualityDto is supplied.
        showAirQuality((AirQualityDto) null);
    }

    /**
     * Null shows the no-data text and level and hides both ranks. Otherwise the score is parsed as
     * a double and truncated, so "82.6" shows 82 at the light-pollution level. A parse failure
     * keeps the old score and level but still shows the ranks.
     */
    private void showAirQuality(AirQualityDto airQuality) {
        if (airQuality == null) {
            qualityScoreText.setText(R.string.air_quality_no_data);
            updateAirLevel(-1);
            cityRankText.setVisibility(View.INVISIBLE);
            nationalRankText.setVisibility(View.INVISIBLE);
        } else {
            try {
                // Truncates toward zero: "82.6" gives 82 and "-3.2" gives -3.
                int airQualityValue = (int) Double.parseDouble(airQuality.getAirQuality());
                updateAirLevel(airQualityValue);
                qualityScoreText.setText(airQualityValue + "");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            cityRankText.setVisibility(View.VISIBLE);
            nationalRankText.setVisibility(View.VISIBLE);
            // The ranks are passed as format arguments to their string resources.
            String cityRanking = getString(R.string.sting_ranking, airQuality.getCityRanking());
            cityRankText.setText(cityRanking);
            String nationalRank = getString(R.string.string_national_ranking, airQuality.getNationalRanking());
            nationalRankText.setText(nationalRank);
        }
    }

    /**
     * Level bands by value: 0 or below is no data, 1 to 34 excellent, 35 to 74 good, 75 to 114
     * light, 115 to 149 medium, 150 to 249 heavy, and 250 and up severe. A score of 0.5 truncates
     * to 0 and shows no data.
     */
    private void updateAirLevel(int airQualityValue) {
        if (airQualityValue <= 0) {
            qualityLevelText.setText(R.string.air_quality_level_no_data);
            qualityLevelText.setBackgroundResource(R.drawable.con_weather_bg_none);
        } else if (airQualityValue > 0 && airQualityValue < 35) {
            qualityLevelText.setText(R.string.pm25_excellent);
            qualityLevelText.setBackgroundResource(R.drawable.indoor_pm25_excellent);
        } else if (airQualityValue >= 35 && airQualityValue < 75) {
            qualityLevelText.setText(R.string.pm25_good);
            qualityLevelText.setBackgroundResource(R.drawable.indoor_pm25_good);
        } else if (airQualityValue >= 75 && airQualityValue < 115) {
            qualityLevelText.setText(R.string.aqi_light_pollution);
            qualityLevelText.setBackgroundResource(R.drawable.indoor_pm25_light);
        } else if (airQualityValue >= 115 && airQualityValue < 150) {
            qualityLevelText.setText(R.string.aqi_medium_pollution);
            qualityLevelText.setBackgroundResource(R.drawable.indoor_pm25_medium);
        } else if (airQualityValue >= 150 && airQualityValue < 250) {
            qualityLevelText.setText(R.string.aqi_heavy_pollution);
            qualityLevelText.setBackgroundResource(R.drawable.indoor_pm25_heavy);
        } else if (airQualityValue >= 250) {
            qualityLevelText.setText(R.string.aqi_severe_pollution);
            qualityLevelText.setBackgroundResource(R.drawable.indoor_pm25_servere);
        }
    }

    /**
     * Skipped when classInfo is null or cityCode3 is empty. Otherwise the record stores the class
     * id in bridgeName, the city code in bridgeIp and 0 as bind time, and insertOrReplace writes
     * it.
     */
    private void saveBindRecord(ClassInfo classInfo, String cityCode3) {
        if (classInfo != null && !TextUtils.isEmpty(cityCode3)) {
            HueBindRecord record = new HueBindRecord();
            record.setBridgeName(classInfo.getId());
            record.setBridgeIp(cityCode3);
            record.setBindTime(0L);

            DatabaseManager.getInstance(this).getDaoSession().getHueBindRecordDao().insertOrReplace(record);
        }
    }

    /**
     * Picks one hue value per mode, with a default for PMV, SMART and others. It sends the same
     * state, with brightness 150 and saturation 250, to every light cached on the selected bridge.
     */
    private void applyHueMode(AcMode mode) {
        // Hue lights follow the mode only when this room has a Hue binding (set in initHue)
        // and a bridge is selected.
        if (!hueEnabled) {
            return;
        }

        // With no selected bridge there is nothing to update.
        PHBridge bridge = hueSdk.getSelectedBridge();
        if (bridge == null) {
            return;
        }

        List<PHLight> lights = bridge.getResourceCache().getAllLights();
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

        // The same state object is reused for each light.
        for (PHLight pl : lights) {
            lightState.setBrightness(150);
            lightState.setSaturation(250);
            bridge.updateLightState(pl, lightState);
        }
    }

    /**
     * Looks for a single Hue binding row keyed by the room's class id. With none, hueEnabled stays
     * false and hueSdk stays null.
     */
    private void initHue(ClassInfo info) {
        HueBindInfoDao dao = DatabaseManager.getInstance(this).getDaoSession().getHueBindInfoDao();
        // unique() returns the matching row, or null when there is none.
        ShareInfo info1 = dao.queryBuilder().where(HueBindInfoDao.Properties.classId.eq(info.getId())).unique();
        if (info1 != null) {
            hueEnabled = true;
            hueSdk = PHHueSDK.create();
        }
    }

    /**
     * The heartbeat is switched off before the bridge is disconnected; nothing happens without a
     * binding or a selected bridge.
     */
    private void releaseHue() {
        if (hueEnabled) {
            PHBridge bridge = hueSdk.getSelectedBridge();
            if (bridge != null) {
                // The heartbeat is disabled only if it is running.
                if (hueSdk.isHeartbeatEnabled(bridge)) {
                    hueSdk.disableHeartbeat(bridge);
                }

                hueSdk.disconnect(bridge);
            }
        }
    }

    /**
     * Closes the event opened in onResume, using the same id and TAG.
     */
    @Override
    protected void onPause() {
        super.onPause();
        EventReporter.endEvent(this, "1001005002", TAG);
    }

    /**
     * Reads the content view's top offset on each touch, then lets normal dispatch proceed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        contentTop = getWindow().findViewById(android.R.id.content).getTop();
        return super.dispatchTouchEvent(event);
    }

    /**
     * Shows the popup centred over the room bar, with a duration text formatted from the fixed
     * value 25.
     */
    private void showSelfCleanPopup() {
        View view = getLayoutInflater().inflate(R.layout.pop_window, null);
        // The popup is created once and reused.
        if (null == mCleanPop) {
            mCleanPop = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
        }
        mCleanPop.showAtLocation(roomStateBar, Gravity.CENTER, 0, 0);

        cleanTimeText = (TextView) view.findViewById(R.id.self_clean_pop_window_time);
        cleanTimeText.setText(String.format(getResources().getString(R.string.dialog_self_clean_duration), 25));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Sends two requests that share one callback, so whichever answers last sets conservationOn.
     */
    private void loadConservationStatus() {
        if (advancedDataLoader != null) {
            // Both calls are sent without waiting for each other.
            advancedDataLoader.queryUserStatus(this, mac, conservationCallback);
            advancedDataLoader.userOperationType0(this, mac, conservationCallback);
        }
    }

    /**
     * "00000" turns conservation on and "00001" turns it off; other codes and failures are only
     * logged.
     */
    IUiCallback<BaseBResult> conservationCallback = new IUiCallback<BaseBResult>() {
        @Override
        public void onSuccess(BaseBResult response) {
            // Compared with the literal first, so a null code falls through to the log branch.
            if ("00000".equals(response.getRetCode())) {
                conservationOn = true;
            } else if ("00001".equals(response.getRetCode())) {
                conservationOn = false;
            } else {
                LogUtil.print(TAG, "mUpdateConservationCallback onSuccess result " + response.getRetCode());
            }
        }

        @Override
        public void onFailure(BaseException error) {
            LogUtil.print(TAG, "mUpdateConservationCallback onSuccess error " + error.getCode());
        }
    };

    /**
     * Marks this MAC as used in the database; cityBound reads the same mark.
     */
    private void markMacUsed(Context context, String mac) {
        DatabaseManager.getInstance(context).markUsedMac(mac);
    }


    /**
     * Returns seven fixed entries, all starting off, in the order energy save, timer, energy
     * history, sleep, health, filter, clean.
     */
    private List<DeviceStatus> buildAdvancedItems(boolean scVisi, boolean bound) {
        List<DeviceStatus> model = new ArrayList<DeviceStatus>();
        model.add(new DeviceStatus(R.string.ac_control_energy_save, R.drawable.icon_advancedfeatures_energysaving, false));
        model.add(new DeviceStatus(R.string.ac_control_timer, R.drawable.icon_advancedfeatures_timing, false));
        model.add(new DeviceStatus(R.string.ac_control_energy_history, R.drawable.icon_advancedfeatures_recordsofenergy, false));
        model.add(new DeviceStatus(R.string.ac_control_sleep, R.drawable.icon_advancedfeatures_sleepcurve, false));
        model.add(new DeviceStatus(R.string.ac_control_health, R.drawable.icon_advancedfeatures_faultdetection, false));
        model.add(new DeviceStatus(R.string.ac_control_filter, R.drawable.icon_advancedfeatures_filtercleaning, false));
        model.add(new DeviceStatus(R.string.ac_control_clean, R.drawable.icon_advancedfeatures_clean_airconditioning, false));
        return model;
    }

    // Blocks control while self-cleaning is active or started less than 24 hours ago
    private Boolean checkAutoClean() {
        // Assigning to a primitive unboxes the value, so the clean map must hold a value for
        // EXTRA_OPT_CLEAN.
        boolean isAntoClean = acDevice.getCleanExtraFuncs().get(AcExtraFunc.EXTRA_OPT_CLEAN);

        // && binds tighter than ||, so this reads (start time known and recent) or device
        // cleaning. With an empty start time, only the device flag can block.
        if (!TextUtils.isEmpty(selfCleanStartTime) && DateUtils.getTimeDifference(DateUtils.getCurrentTime("yyyyMMddHHmmss"), selfCleanStartTime, "yyyyMMddHHmmss", 2) < 24 || isAntoClean) {
            // Dialog type "2" carries two message lines.
            new DialogFactory(context).createTopAnimDialog("2", getString(R.string.msg_antoclean1), getString(R.string.msg_antoclean2)).show();
            return true;
        }
        return false;
    }

    /**
     * Shows the lock dialog on every call while locked and returns the flag, so callers can warn
     * and stop in one test.
     */
    private Boolean checkLockWarning() {
        if (locked) {
            new DialogFactory(context).createTopAnimDialog("1", getString(R.string.msg_lock), "").show();
        }

        // Boxed Boolean; callers unbox it in their conditions.
        return locked;
    }

}
