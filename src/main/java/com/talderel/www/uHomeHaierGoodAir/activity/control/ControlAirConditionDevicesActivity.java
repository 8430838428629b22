/*
 * Drives the control screen for one air-conditioning device, chosen by the "MAC" intent extra.
 * onCreate binds the device, subscribes to its change notifications and builds the advanced and
 * service tile grids; onResume then sends a batch of server queries whose callbacks fill the
 * progress bars, the temperature chart, the cloud status bar and the extra-function list. A single
 * row, extraFuncLayout, is redrawn as mode buttons, function buttons or wind buttons according to
 * currentMode (1, 2 or 3), and a Timer switches it back to mode 2 after a delay. Each device
 * command opens a progress HUD, runs through the AirConditioner, and closes the HUD and toasts any
 * error in its result callback, while lock, self-clean and purify checks run before most controls
 * act.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.control;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.WeatherPointRecord;
import com.talderel.www.uHomeHaierGoodAir.activity.control.adapter.GridAdapter;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.ACHourData;
import com.talderel.www.uHomeHaierGoodAir.bean.AirConditionDetail;
import com.talderel.www.uHomeHaierGoodAir.bean.ChartPoint;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AirQualityDto;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetAutoPurifyStatus;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetSleepStatus;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDeviceAlarmInfo;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AcExtraFunc;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AcMode;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AirConditioner;
import com.talderel.www.uHomeHaierGoodAir.core.device.DeviceTypeHelper;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceGroup;
import com.talderel.www.uHomeHaierGoodAir.service.EnergyConservationService;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.AirDeviceManager;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.ui.view.DutyView;
import com.talderel.www.uHomeHaierGoodAir.ui.view.GifView;
import com.talderel.www.uHomeHaierGoodAir.ui.view.MyHorizontalScrollView;
import com.talderel.www.uHomeHaierGoodAir.utils.DeviceChangeModelAnimation;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.ColorGradient;
import com.talderel.www.uHomeHaierGoodAir.utils.VibrateHelper;
import com.talderel.www.uHomeHaierGoodAir.widget.LineView;
import com.talderel.www.uHomeHaierGoodAir.widget.MyGridView;
import com.talderel.www.uHomeHaierGoodAir.widget.adapter.HighControlGridAdapter;
import com.talderel.www.uHomeHaierGoodAir.widget.adapter.FunctionGridAdapter;
import com.talderel.www.uHomeHaierGoodAir.widget.TimedProgressHUD;
import com.philips.lighting.hue.sdk.PHHueSDK;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import android.animation.AnimatorSet;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Toast;
import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;
import com.cicue.toast.ActivityJumper;
import com.cicue.toast.DateUtils;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.UpCloudDevice;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.philips.lighting.model.PHBridge;
import com.philips.lighting.model.PHLight;
import com.philips.lighting.model.PHLightState;
import com.talderel.www.uHomeHaierGoodAir.HueBindInfoDao;
import com.talderel.www.uHomeHaierGoodAir.HueBindRecord;
import com.talderel.www.uHomeHaierGoodAir.HueBindRecordDao;
import com.talderel.www.uHomeHaierGoodAir.ShareInfo;
import com.talderel.www.uHomeHaierGoodAir.activity.AirConditionDetecterActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.NotOnLineActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.PostWebActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.PurifyingfilterActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.RotatableWebActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.SleepTimerListActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.WebActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.control.autoclean.AirConditionSelfCleanActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.control.autoclean.AirConditionSelfCleanAnimActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.control.energyconsumption.EnergyConsumptionActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.control.energyconsumptionranking.EnergyConsumptionRankingActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.control.timeopenclose.TimeOpenCloseActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.devicebindv2.BindDeviceActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.deviceinfoset.ControlDevicesInformationActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.DeviceFragment;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.result.ACDetailDataResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.DeviceFilterGetSelfCleaningResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.DeviceFilterStateResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetActiveInfoResultResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetSelfCleanPositionResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetSelfCleanTimeResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.QueryEnergyStatus;
import com.talderel.www.uHomeHaierGoodAir.core.device.Command;
import com.talderel.www.uHomeHaierGoodAir.core.device.DeviceConstants;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AcTemperatureCommand;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AcUpDownWind;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AcWind;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceItem;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceListManager;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.AirCircleUrlProvider;
import com.talderel.www.uHomeHaierGoodAir.manager.ManagerError;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.ui.activity.AirQualityRankingActivity;
import com.talderel.www.uHomeHaierGoodAir.ui.activity.CloudSmartActivity;
import com.talderel.www.uHomeHaierGoodAir.ui.view.RoundMenuView;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.DeviceInfoUtils;
import com.talderel.www.uHomeHaierGoodAir.utils.NetworkUtils;
import com.talderel.www.uHomeHaierGoodAir.utils.RangeChecker;
import com.talderel.www.uHomeHaierGoodAir.utils.TimeUtils;
import com.talderel.www.uHomeHaierGoodAir.widget.DialogFactory;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastHelper;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastUtils;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;

/**
 * 空调设备控制界面。
 */
public class ControlAirConditionDevicesActivity extends BaseActivity implements View.OnClickListener,
        DeviceChangeModelAnimation.ChangeMode {

	/**
	 * Also passed as the page name to EventReporter.startEvent in onResume, so the analytics page
	 * and the log tag share one value.
	 */
	@SuppressWarnings("unused")
	private static final String TAG = "ControlAirConditionDevicesActivity";
	/**
	 * Milliseconds the mode or wind row stays open before scheduleReset falls back to the function
	 * row. It is used when a panel tile opens a row and again when a scroll of the row comes to
	 * rest. Being public static, one value is shared by every instance of the screen.
	 */
	public static int controlDelay = 5000;
	/**
	 * Shorter delay, in milliseconds, used after a mode or wind command returns, so the row
	 * reverts soon after the device has answered instead of waiting the full controlDelay.
	 */
	public static int refreshDelay = 2000;

	/**
	 * Control tiles found in initViews2. frameControl1Layout toggles power, airQualityLayout
	 * (rl_frame_control2) opens the wind row, and containerLayout (rl_frame_control3) opens the
	 * mode row. updateByDeviceStatus and disableControls switch their clickability with the device
	 * state.
	 */
	private RelativeLayout airQualityLayout,frameControl1Layout;
	private RelativeLayout containerLayout;
    private RelativeLayout statusBarLayout;
	private ImageView deviceIcon,frameControl1Icon,frameControl2Icon;
	private TextView cloudStatusText,frameControl1Text,frameControl3Text;
	private LinearLayout controlPanel;

	/**
	 * A MAC of exactly 15 characters sets isLockedByMac in onCreate. The same string is sent with
	 * every server query and passed to every device screen opened from here.
	 */
	private String deviceMac;//主机mac地址
	private String wifiType;
    private String currentModel;
    private String deviceName;
    private String currentWindSpeed;
    /**
     * Filled by loadDeviceDetails from the device list group. windSpeed takes the group's unit
     * value, or its VOC value when the unit is empty or "NONE", and purifyInfo takes the CO2
     * value. updateRoomHeader shows them in jqText and co2Text and hides each one when it is empty
     * or "NONE".
     */
    private String windSpeed,purifyInfo;
	/**
	 * Header values kept as text. loadDeviceDetails copies them from the device list group, and
	 * loadLocalDeviceValues falls back to the device's own readings, writing "0" for a missing
	 * reading.
	 */
	private String humidity;
	private String airQuality;

	private int pendingTemp;

	/**
	 * Replaced with a new GridAdapter each time buildExtraFuncList runs, over the list built in
	 * that same call.
	 */
	public GridAdapter extraFuncAdapter;

	/**
	 * Only the first element is read, and only for its hourly data.
	 */
	private List<AirConditionDetail> airDetails;

	private LinearLayout chartContainer;
	private LineView chartView;
	private LinearLayout alarmLayout;
	private TextView alarmText;
	private RelativeLayout popupAnchor;
	/**
	 * Created by each control action before it talks to the device or the server, and closed by
	 * dismissLoadingDialog in the matching result callback. The sleep-off handler also checks
	 * whether it is still showing to decide where its notice appears.
	 */
	private TimedProgressHUD loadingDialog;
	/**
	 * Set and subscribed in bindAirDevice. onDestroy unsubscribes only when it is non-null, which
	 * also means acDevice was bound.
	 */
	private UpDeviceChangeNotificationCallBack mUpDeviceChangeNotificationCallBack;
	private TextView windText,airQualityLevel,airQualityValue,cityRankingText,nationalRankingText;
	private AirQualityDto airQualityDto;
    private String newCity;
    /**
     * Room name from the location broadcast. While it is non-empty the header reads
     * "room.deviceName" and updateRoomHeader no longer overwrites roomNameText.
     */
    private String customRoomName;
    private Dialog pickerDialog;
    private MyHorizontalScrollView funcListScrollView;
    private MyGridView firstFunctionGrid;
    private MyGridView productServiceGrid;
    /**
     * cleanAreaId is sent to getSelfCleanPosition and passed as the second argument of saveRecord,
     * which writes nothing while it is null or empty.
     */
    private String cleanAreaId,cleanAreaName;

    private ImageView heatPic;
    private TextView heatText;

    private ImageView humidityIcon;
    private TextView humidityText;

    private TextView airQualityText;
    private ImageView airQualityIcon;

    private TextView jqText;
    private ImageView vocPic;

    private TextView co2Text;
    private ImageView co2Pic;

	private DeviceManager deviceManager;//设备管理
	/**
	 * Both managers are re-read from the current user by getDeviceManager and
	 * getAirBusinessManager, and those getters also store them back here.
	 */
	private AirDeviceManager airBusinessManager;
    private String cloudDeviceName;
	private RelativeLayout titleLayout;
	private TextView roomNameText;
    private RelativeLayout notSupportLayout, progressLayout;
    private LinearLayout sleepLayout, hintTextLayout, extraFuncLayout;
    private ImageView freshAirEnterIcon;
    TextView setTempText;
    private Dialog confirmDialog;
    private Timer refreshTimer;
    private TimerTask refreshTask;
    private HighControlGridAdapter highControlAdapter;
    private FunctionGridAdapter functionAdapter;
    /**
     * Created only by initHue, when a bind record exists for the device class. applyHueMode and
     * releaseHue touch it only while hueEnabled is true.
     */
    private PHHueSDK hueSDK;
    private int selectedIndex;
    private PopupWindow popupWindow;
    private String currentFunction;
	/**
	 * initHue sets it true when a binding exists. onCreate then overrides it by device type:
	 * supported AC type ids keep it only if hueSDK exists, and other air-conditioner ids force it
	 * false. Types matching neither check keep initHue's value.
	 */
	private boolean hueEnabled;
    private TextView tipsText;
    private LinearLayout productServiceLayout;
    /**
     * From the "isSpecialCity" extra. When true, onCreate also reads the "province" extra, creates
     * conservationService and loads energySaveApplied from the database.
     */
    private boolean isSpecialCity;
    /**
     * Written by mUpdateConservationCallback from the server's return code.
     */
    private boolean conservationOn;
    /**
     * Gates HUD creation and several list entries. Every gate tests "!loadingShown", so while the
     * field holds false each gated step runs.
     */
    private boolean loadingShown;
    /**
     * True when the energy-saving page has been opened for this MAC. onResume clears it and calls
     * subscribeDeviceState again, so the conservation status is read once more after the user
     * returns from that page.
     */
    private boolean energySaveApplied;
    private Context context;
    /**
     * Exists only for special cities. subscribeDeviceState checks it for null, so the subscription
     * does nothing elsewhere.
     */
    private EnergyConservationService conservationService;
    private String fixedState;
    private ImageView lockIcon;
    private TextView lockText;
    private RelativeLayout lockLayout;
    TextView roomTempText;
    ProgressBar loadingBar;
    ProgressBar refreshBar;
    /**
     * Made in initViews2 before any other use; onDestroy calls release on it.
     */
    VibrateHelper vibrateHelper;
    GifView windGif;
    GifView modeGif;
    GifView purifyGif;
    DutyView dutyView;
    RelativeLayout dutyLayout;
    /**
     * Maps a ratio from 0 to 1 onto the shadow color drawn around the temperature dial.
     */
    ColorGradient colorGradient;
    /**
     * The advanced tile list built by initFirstFunctionGrid. initSecondFunctionGrid uses a local
     * list of the same name, so its service tiles never land in this field.
     */
    List<DeviceStatus> controlItems;
    private ImageView backIcon;
    private ActionBar actionBar;

    /**
     * Indexed together with menuBackgrounds by updateRoomHeader. Indices 0 to 4 match five fixed
     * room names and index 5 serves any other name, so both arrays need six entries in the same
     * order.
     */
    private int[] scenePhotos = {R.drawable.pic_equipment_scenephotos_experienceroom,
            R.drawable.pic_equipment_scenephotos_bedroom,
            R.drawable.pic_equipment_scenephotos_secondlie,
            R.drawable.pic_equipment_scenephotos_study,
            R.drawable.pic_equipment_scenephotos_restaurant,
            R.drawable.pic_equipment_scenephotos_sittingroom};
    private int[] menuBackgrounds = {R.drawable.con_menu_bg_livingroom,
            R.drawable.con_menu_bg_bedroom,
            R.drawable.con_menu_bg_secondbedroom,
            R.drawable.con_menu_bg_bookroom,
            R.drawable.con_menu_bg_eatroom,
            R.drawable.con_menu_bg_usersetting};
    /**
     * Only index 3 is used, by showInitialState.
     */
    private int[] menuMasks = {R.drawable.con_menu_bg_mask_blue,
            R.drawable.con_menu_bg_mask_gray,
            R.drawable.con_menu_bg_mask_green,
            R.drawable.con_menu_bg_mask_orange,
            R.drawable.con_menu_bg_mask_purple};

	/**
	 * Null until bindAirDevice accepts an AirConditioner. onCreate and onResume return early while
	 * it is null; most other methods dereference it without checking and rely on those early
	 * returns.
	 */
	private AirConditioner acDevice = null;//空调设备类
	/**
	 * Which row extraFuncLayout shows: 1 for modes, 2 for extra functions, 3 for wind speeds. It
	 * starts at 2 and is returned to 2 by the reset timer and by disableControls.
	 */
	private int currentMode = 2;
	private int selectedPosition = 0;
	/**
	 * Null until buildExtraFuncList first runs, then replaced on every rebuild. Entries are found
	 * by their "text" label, not by position, because the device decides which functions exist and
	 * in what order.
	 */
	private List<Map<String,Object>> extraFuncList = null;

	/**
	 * bindAirDevice appends the MAC. The same list is then sent to getAcDetailList and
	 * getActiveInfo.
	 */
	private List<String> deviceIds = new ArrayList<String>();

    //空调小时数据
	private List<ACHourData> hourDataList = new ArrayList<ACHourData>();

	//外机室内机折线数据
	private List<ChartPoint> outDoorPoints = new ArrayList<ChartPoint>();
    /**
     * buildChartPoints appends to both lists and never clears them; drawTemperatureChart hands
     * both to the chart.
     */
    private List<ChartPoint> inDoorPoints = new ArrayList<ChartPoint>();

	/**
	 * Besides a city code, set in onCreate and by the location broadcast, loadDeviceDetails and
	 * loadLocalDeviceValues store an indoor temperature here, which updateRoomHeader prints with a
	 * degree sign. Any value RangeChecker.isTemperatureString rejects becomes "--" and is hidden.
	 */
	private String cityCode = "";//所在城市代码

	private boolean hueConnected = false;

	List<AirDeviceAlarmInfo> alarmInfoList = new ArrayList<AirDeviceAlarmInfo>();
	/**
	 * Province from the intent, used in the energy-saving page URL. The energy-save tile fills in
	 * a default string resource when it is empty.
	 */
	private String regionName = "";

	/**
	 * Set in onCreate from the lock entry's status and by lock command results. checkLockWarning
	 * reads it before almost every control, and updateRoomHeader passes it to the dial.
	 */
	private Boolean isLocked = false;
	private boolean purifyAutoOn = false;//净化器自动净化开关，true为开，false为关

    //切换城市启动的广播接收器
	private BroadcastReceiver cityChangeReceiver = new BroadcastReceiver() {
		
		// An extra that arrives non-empty replaces the stored value; an empty one keeps the old
		// value. The device name is then recomputed from the group title, keeping the part after
		// the first "-" (a title "A-B" gives "B"), and the header is rewritten with or without the
		// room prefix. This receiver is registered only in onCreate's device branch.
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String provinceCh = intent.getStringExtra("new_city");
				String currentRoom = intent.getStringExtra("cityName");
				String currentRoomId = intent.getStringExtra("cityCode");

				if (!TextUtils.isEmpty(provinceCh)) {
					newCity = provinceCh;
				}
				if (!TextUtils.isEmpty(currentRoom)) {
					customRoomName = currentRoom;
				}
				if (!TextUtils.isEmpty(currentRoomId)) {
					cityCode = currentRoomId;
				}

                // getDeviceManager re-reads the manager from the current user before the lookup.
                // When no group is found, deviceName keeps its previous value.
                DeviceGroup deviceItemGroup = getDeviceManager().findDeviceItemGroup(deviceMac);
                if (deviceItemGroup != null){
                    try {
                        deviceName = deviceItemGroup.getTitle();
                        if (deviceName.contains("-")){
                            deviceName = deviceName.substring(deviceName.indexOf("-")+1);
                        }
                    }catch (IndexOutOfBoundsException e){
                        deviceName = acDevice.getClassInfo().getName();
                    }
                }

				// Unlike updateRoomHeader, this writes the header even when customRoomName is set,
				// in the form "room.deviceName".
				if (TextUtils.isEmpty(customRoomName)) {
                    roomNameText.setText(deviceName);
                } else {
                    roomNameText.setText(customRoomName +"."+(deviceName));
                }

			}
		}
	};

    //MAC为15位的设备不显示部分功能
	private boolean isLockedByMac = false;
	/**
	 * Server-side sleep-curve state. getExtraFuncItemsWithStatus and buildExtraFuncList use it for
	 * the sleep entry instead of the device's own value.
	 */
	private boolean sleepOn = false;
	String statusMessage = "";
	boolean isControlling = false;
	private String cleanAreaUri = "";
	String modeName = "";
	private boolean firstResume = true;
	private boolean timerRunning = false;
	private Handler mHandler = new Handler() {};

	/**
	 * Return code "00000" sets conservationOn true and "00001" sets it false. Any other code is
	 * only logged and leaves the flag unchanged, as does a failure. Both calls in
	 * subscribeDeviceState share this one callback.
	 */
	IUiCallback<BaseBResult> mUpdateConservationCallback = new IUiCallback<BaseBResult>() {

		@Override
		public void onSuccess(BaseBResult result) {
			if ("00000".equals(result.getRetCode())) {
				conservationOn = true;
			} else if ("00001".equals(result.getRetCode())) {
				conservationOn = false;
			} else {
				LogUtil.logError(TAG, "mUpdateConservationCallback onSuccess result " + result.getRetCode());
			}
		}

		@Override
		public void onFailure(BaseException exception) {
			LogUtil.logError(TAG, "mUpdateConservationCallback onSuccess error " + exception.getCode());
		}
	};

    /**
     * 显示高级功能入口
     */
    private void showAdvancedFunctions(){
        // Called only from onCreate after the instanceof check, which holds whenever bindAirDevice
        // kept the device.
        LinearLayout advancedFunctions = (LinearLayout)findViewById(R.id.advanced_functions);
        advancedFunctions.setVisibility(View.VISIBLE);
    }
	/**
	 * The order matters. Views are found and panels made unclickable first; the device is then
	 * bound and queried, and the grids and Hue are set up. Only after the early-return checks is
	 * the extra-function list built and the lock state read from it. When the user is not logged
	 * in, or no AirConditioner is bound, acDevice stays null and the second null check ends
	 * onCreate before any list work.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_control_devices_main);
        context = this;
        LogUtil.logInfo(TAG, "enter ControlAirConditionDeviceActivity");
        // acDevice is still null here, so this only sets the settings icon. onResume calls it
        // again once the device is bound.
        refreshTitle();
        initViews2();
        // Goes through setControlsEnabled rather than disableControls, because disableControls
        // reads the device's mode and wind, which do not exist yet.
        setControlsEnabled(false);

        final AirDeviceApplication application = (AirDeviceApplication) getApplication();
		// All device setup sits inside this login check, so a logged-out user gets a bare layout.
		if (application.isLoggedIn()) {
            deviceManager = getDeviceManager();
            airBusinessManager = getAirBusinessManager();

			deviceMac = getIntent().getStringExtra("MAC");
			// isLockedByMac hides the progress, sleep and hint areas further down, and it keeps
			// loadSleepStatus from writing the sleep entry.
			if (deviceMac.length() == 15) {
				isLockedByMac = true;
			} else {
				isLockedByMac = false;
			}
            wifiType = getIntent().getStringExtra("wifiType");
            fixedState = getIntent().getStringExtra("fixedState");
            isSpecialCity = getIntent().getBooleanExtra("isSpecialCity",false);
            if (isSpecialCity && getIntent().hasExtra("province")){
                regionName = getIntent().getStringExtra("province");
            }
            // The service must exist before subscribeDeviceState runs, or that method's null check
            // would skip both queries.
            if (isSpecialCity){
                conservationService = new EnergyConservationService();
                subscribeDeviceState();
                energySaveApplied = DatabaseManager.getInstance(this).isMacUsed(deviceMac);
            }

            // Its answer may arrive before extraFuncList exists. In that case the callback skips
            // the list, and buildExtraFuncList later applies purifyAutoOn when it builds the list.
            loadAutoPurifyStatus();

			// When no device matches this MAC, the else branch ends the screen.
			UpDevice updevice = deviceManager.findDeviceByMac(deviceMac);
			if (updevice != null) {
                bindAirDevice(updevice,deviceMac);
                // For a device that is not an AirConditioner, bindAirDevice calls finish() and
                // returns without setting acDevice. This return keeps the rest of onCreate from
                // dereferencing null.
                if (acDevice == null) {
                    return;
                }
                // Requests a fresh attribute read from the device right after subscribing, so the
                // change callback can redraw from current values.
                acDevice.queryDeviceAttributes();

                // showAdvancedItems and showFilterItems still hold false here, so the energy-save
                // tile is left out. The service grid starts without the professional cleaning
                // tile, which loadCleanPosition may add on resume.
                initFirstFunctionGrid();
                initSecondFunctionGrid(false);

                showModeLayout(currentMode);
                // Must run before the type checks below, which rely on hueSDK having been created.
                initHue(acDevice.getClassInfo());

                // The device's city code is looked up in the local weather point table; only a hit
                // updates newCity.
                cityCode = acDevice.getCityCode3();
                WeatherPointRecord record = DatabaseManager.getInstance(this).findCityByCode(cityCode);
                if (record != null){
                    newCity = record.getLongitude();
                }

                initViews();

                // Registered only when a device was found. onDestroy wraps the unregister in a try
                // because the other paths never register it.
                IntentFilter cityChangeFilter = new IntentFilter();
                cityChangeFilter.addAction("com.haieruhom.ACTION.change_location");
                registerReceiver(cityChangeReceiver, cityChangeFilter);

                if (acDevice instanceof AirConditioner){
                    showAdvancedFunctions();
                }

                if (DeviceTypeHelper.getInstance().isSupportedAcId(acDevice.getTypeId())){
                    // only with a bridge bound to the room (initHue made the Hue SDK)
                    hueEnabled = hueSDK != null;
                }else if (DeviceTypeHelper.getInstance().isAirConditionerId(acDevice.getTypeId())){
                    hueEnabled = false;
                }
                // The dial is put into PMV mode only in PMV or SMART mode and only for a model
                // outside the excluded lists. updateRoomHeader and the mode result apply the same
                // rule later.
                dutyView.setTempLabel(getResources().getString(R.string.device_set_temperature));
                if (acDevice.getMode() == AcMode.PMV || acDevice.getMode() == AcMode.SMART){
                    if (isExcludedModel()) {
                        dutyView.setIsPMVMode(false);
                    }else {
                        dutyView.setIsPMVMode(true);
                    }
                }else{
                    dutyView.setIsPMVMode(false);
                }
			}else{
				// finish() does not return. The visibility changes below still run, and onCreate
				// stops before the function list is built.
				finish();
			}

			// Runs in both the found and the not-found branch, since finish() does not stop
			// onCreate. isExcludedModel returns false while acDevice is null.
			if (isLockedByMac || isExcludedModel()){
				progressLayout.setVisibility(View.GONE);
				sleepLayout.setVisibility(View.GONE);
				hintTextLayout.setVisibility(View.GONE);
			}
            if (isExcludedModel()){
                productServiceLayout.setVisibility(View.GONE);
            }
		}


		if (acDevice == null) {
			return;
		}
		// Must come before isStatusOn, which searches extraFuncList and returns false while it is
		// null or empty.
		buildExtraFuncList();

        if (extraFuncList != null && extraFuncList.size() != 0){
			// isLocked stays false for a device without a lock entry.
			isLocked = isStatusOn(getString(R.string.lock));
		}
		// Shows the lock dialog on entry when the device is locked; the return value is ignored
		// here.
		checkLockWarning();
		// Jumps to the self-clean screen when the application-wide flags request it.
		openSelfCleanIfRequested();
        EventReporter.reportClick(this,"1001005001");
	}

    /**
     * 获取睡眠开关状态
     */
    private void loadSleepStatus() {
        // Called from onResume. On success an exec state of "1" means on and anything else off; a
        // failure also counts as off. When the list has no sleep entry, indexOfStatusItem returns
        // -1 and get(-1) throws IndexOutOfBoundsException, which the empty catch absorbs, so
        // nothing changes. Only the success path redraws the current row.
        airBusinessManager.getSleepStatus(this, getLoginUserId(), deviceMac, new IUiCallback<GetSleepStatus>() {

            @Override
            public void onFailure(BaseException error) {
                sleepOn = false;
                if (extraFuncList != null && extraFuncList.size() > 0){
                    try {
                        // Devices with a 15-character MAC never get their sleep entry written
                        // here.
                        if (!isLockedByMac){
                            extraFuncList.get(indexOfStatusItem(getString(R.string.sleep))).put("status", sleepOn);
                        }
                    } catch (Exception e) {

                    }
                }
            }


            @Override
            public void onSuccess(GetSleepStatus arg0) {
                // sleepOn is stored even when the list is missing, so the next buildExtraFuncList
                // still picks it up.
                if ("1".equals(arg0.getExecState())){
                    sleepOn = true;
                }else{
                    sleepOn = false;
                }
                if (extraFuncList != null && extraFuncList.size() > 0){

                    try {
                        if (!isLockedByMac){
                            extraFuncList.get(indexOfStatusItem(getString(R.string.sleep))).put("status", sleepOn);
                            if (sleepOn){
                                extraFuncList.get(indexOfStatusItem(getString(R.string.sleep))).put("pic", getSelectedIcon(AcExtraFunc.EXTRA_OPT_SLEEP));
                            }else{
                                extraFuncList.get(indexOfStatusItem(getString(R.string.sleep))).put("pic", getUnselectedIcon(AcExtraFunc.EXTRA_OPT_SLEEP));

                            }
                        }
                        showModeLayout(currentMode);
                    } catch (Exception e) {
                    }
                }

            }
        });
    }

    /**
     * 获取自动净化开关状态
     */
    private void loadAutoPurifyStatus() {
        // Same shape as loadSleepStatus: status "1" means on and any other value means off, and a
        // failure stores off only when the list exists. The on or off icon is swapped together
        // with the status so the next redraw shows it. A missing entry throws inside the try and
        // is ignored.
        airBusinessManager.getAutoPurifyStatus(this, deviceMac, new IUiCallback<GetAutoPurifyStatus>() {
            @Override
            public void onSuccess(GetAutoPurifyStatus result) {
                if ("1".equals(result.getStatus())){
                    purifyAutoOn = true;
                }else{
                    purifyAutoOn = false;
                }
                if (extraFuncList != null){
                    try {
                        extraFuncList.get(indexOfStatusItem(getResources().getString(R.string.purify_auto))).put("status", purifyAutoOn);
                        if (purifyAutoOn){
                            extraFuncList.get(indexOfStatusItem(getResources().getString(R.string.purify_auto))).put("pic", getSelectedIcon(AcExtraFunc.EXTRA_OPT_PURIFY_AUTO));
                        }else{
                            extraFuncList.get(indexOfStatusItem(getResources().getString(R.string.purify_auto))).put("pic", getUnselectedIcon(AcExtraFunc.EXTRA_OPT_PURIFY_AUTO));

                        }
                        showModeLayout(currentMode);
                    }catch (Exception e){
                    }
                }
            }

            @Override
            public void onFailure(BaseException exception) {
                if (extraFuncList != null){
                    try {
                        purifyAutoOn = false;
                        extraFuncList.get(indexOfStatusItem(getResources().getString(R.string.purify_auto))).put("status", purifyAutoOn);

                    }catch (Exception e){
                    }
                }
            }
        });
    }

    /**
     * While false, checkAutoClean never blocks, the clean tile and openSelfCleanIfRequested use
     * the "1.0" flow, and the first function button gets no long-press popup.
     */
    private boolean autoCleanEnabled;
    private ImageView zhjnIcon;
    private TextView zhjnText;
    private ImageView deviceControlFrame;
    private RelativeLayout deviceControlBar;
    private RelativeLayout zhjnLayout;
    private RelativeLayout new218NotSupportLayout;
    private String deviceTypeId;
    private String deviceModelName;
    GifView animationView;
    GifView deviceGif;
    GifView deviceGif3;
    RelativeLayout chartLoading;
    /**
     * Raw ts text from loadSelfCleanState, passed unchanged to the self-clean screens; it is null
     * until that query answers with "00000".
     */
    private String cleanDuration;
    /**
     * Empty until initFreshAirButton finds a bound fresh-air device. The shortcut's icon and its
     * tap action both depend on whether it is empty.
     */
    String freshAirMac = "";

    /**
     * Start time in yyyyMMddHHmmss, from loadSelfCleanTime. An empty value means no cleaning is
     * known; onDestroy clears it.
     */
    String cleanStartTime = "";

    private void loadEnergyStatus() {
        // Status "1" shows the accumulated power rounded to two places and the "on" bar; any other
        // status shows the "off" bar. Rounding uses ROUND_HALF_DOWN on the exact float value, so
        // 3.5f gives "3.50" and 0.125f, which is exact in binary, gives "0.12". Each branch also
        // starts a different analytics event.
        airBusinessManager.getEnergyStatus(this, deviceMac, new IUiCallback<QueryEnergyStatus>() {
            @Override
            public void onSuccess(QueryEnergyStatus t) {
                String status = t.getStatus();
                if ("1".equals(status)) {
                    float f = t.getAccElectricconsnPower();
                    BigDecimal bigDecimalObj2 = new BigDecimal(f);
                    String electricInfo = bigDecimalObj2.setScale(2, BigDecimal.ROUND_HALF_DOWN).toString();

                    zhjnIcon.setImageResource(R.drawable.icon_zhjn_on);
                    zhjnText.setTextColor(getResources().getColor(R.color.zhjn_info));
                    zhjnLayout.setBackgroundResource(R.drawable.pic_bar_open_long);
                    zhjnText.setText(getString(R.string.device_zhjn_has_opened, electricInfo));
                    EventReporter.startEvent(ControlAirConditionDevicesActivity.this, "1001005125", "ControlAirConditionDevicesActivity");
                } else {
                    zhjnLayout.setBackgroundResource(R.drawable.pic_bar_close_long);
                    zhjnIcon.setImageResource(R.drawable.icon_zhjn_off);
                    zhjnText.setText(getString(R.string.device_open_zhjn));
                    zhjnText.setTextColor(getResources().getColor(R.color.energy_gray));
                    EventReporter.startEvent(ControlAirConditionDevicesActivity.this, "1001005124", "ControlAirConditionDevicesActivity");
                }
                // onResume calls this only after acDevice is set, so the bar normally ends up
                // visible.
                if (null != acDevice) {
                    zhjnLayout.setVisibility(View.VISIBLE);
                } else {
                    zhjnLayout.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(BaseException t) {
                // A failure hides the bar only once the extra-function list exists.
                if (extraFuncList != null) {
                    zhjnLayout.setVisibility(View.INVISIBLE);
                    EventReporter.startEvent(ControlAirConditionDevicesActivity.this, "1001005124", "ControlAirConditionDevicesActivity");
                }
            }
        });
    }

    /**
     * 218自清洁跳转
     */
    private void openSelfCleanIfRequested() {
        // The two application-wide flags request a jump. Both are cleared before the status check,
        // so a request is used up even when the device is not running and no jump happens.
        boolean isAlarmFlag = false;
        if (AirDeviceApplication.isFlagA || AirDeviceApplication.isFlagE) {
            isAlarmFlag = true;
        }
        if (isAlarmFlag) {

            AirDeviceApplication.isFlagA = false;
            AirDeviceApplication.isFlagE = false;
            // Only a RUNNING device jumps. Every other status, ALARM included, drops the request.
            switch (acDevice.getDeviceStatus()) {
                case RUNNING:
                    Bundle bundle = new Bundle();
                    bundle.putString("mMAC", deviceMac);
                    bundle.putString("cleanDuration", cleanDuration);
                    // The "from" extra picks the self-clean flow: "218" when autoCleanEnabled is
                    // true, "1.0" otherwise. cleanDuration may still be null if loadSelfCleanState
                    // has not answered.
                    if (autoCleanEnabled) {
                        bundle.putString("from", "218");
                        ActivityJumper.jump(context, AirConditionSelfCleanActivity.class, bundle);
                    } else {
                        bundle.putString("from", "1.0");
                        ActivityJumper.jump(context, AirConditionSelfCleanActivity.class, bundle);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Finds every view that does not need the device and wires the dial and the function-row
     * scroll listener, so onCreate can call it before any device is bound.
     */
    private void initViews2() {
        // Registers this activity as the animation's ChangeMode; its changeModeType method redraws
        // extraFuncLayout.
        DeviceChangeModelAnimation.getInstance().setChangeMode(this);
        vibrateHelper = new VibrateHelper(this);

        // findViews
        firstFunctionGrid = (MyGridView) findViewById(R.id.frame_high_control_btn_grid);
        productServiceGrid = (MyGridView) findViewById(R.id.product_service_btn_grid);
        popupAnchor = (RelativeLayout) findViewById(R.id.room_state_bar);
        deviceControlBar = (RelativeLayout) findViewById(R.id.device_control_bar);
        progressLayout = (RelativeLayout) findViewById(R.id.rl_mprogress);
        sleepLayout = (LinearLayout) findViewById(R.id.ll_sleep);
        hintTextLayout = (LinearLayout) findViewById(R.id.hint_text);
        // Fills the two progress rows with a loading placeholder before any data arrives.
        initProgressViews();

        // room state bar
        roomNameText = (TextView) findViewById(R.id.frame_state_room_text);
        heatPic = (ImageView) findViewById(R.id.frame_state_heat_pic);
        heatText = (TextView) findViewById(R.id.frame_state_heat_text);
        humidityIcon = (ImageView) findViewById(R.id.frame_state_humidity_pic);

        humidityText = (TextView) findViewById(R.id.frame_state_humidity_text);
        airQualityText = (TextView) findViewById(R.id.frame_state_pm_text);
        airQualityIcon = (ImageView) findViewById(R.id.frame_state_pm_pic);
        jqText = (TextView) findViewById(R.id.frame_state_jq_text);
        zhjnLayout = (RelativeLayout) findViewById(R.id.rl_zhjn);
        zhjnIcon = (ImageView) findViewById(R.id.iv_zhjn_icon);
        zhjnText = (TextView) findViewById(R.id.tv_zhjn_content);
        vocPic = (ImageView) findViewById(R.id.frame_state_voc_pic);
        co2Text = (TextView) findViewById(R.id.frame_state_co2_text);
        co2Pic = (ImageView) findViewById(R.id.frame_state_co2_pic);

        // device_control_bar
        statusBarLayout = (RelativeLayout) findViewById(R.id.frame_control);
        frameControl1Layout = (RelativeLayout) findViewById(R.id.rl_frame_control1);
        airQualityLayout = (RelativeLayout) findViewById(R.id.rl_frame_control2);
        containerLayout = (RelativeLayout) findViewById(R.id.rl_frame_control3);
        frameControl1Icon = (ImageView) findViewById(R.id.frame_control1);
        frameControl1Text = (TextView) findViewById(R.id.frame_control1_text);
        frameControl2Icon = (ImageView) findViewById(R.id.frame_control2);
        windText = (TextView) findViewById(R.id.frame_control2_text);
        deviceIcon = (ImageView) findViewById(R.id.frame_control3);
        frameControl3Text = (TextView) findViewById(R.id.frame_control3_text);
        controlPanel = (LinearLayout) findViewById(R.id.frame_control_mode_bar);
        deviceGif = (GifView) findViewById(R.id.device_gif);
        animationView = (GifView) findViewById(R.id.device_gif2);
        deviceGif3 = (GifView) findViewById(R.id.device_gif3);
        // The three "three_point" GIFs act as loading indicators. loadFilterState hides deviceGif
        // and loadSelfCleanState hides animationView when they answer.
        deviceGif.setGifResId(R.drawable.three_point);
        animationView.setGifResId(R.drawable.three_point);
        deviceGif3.setGifResId(R.drawable.three_point);
        chartLoading = (RelativeLayout) findViewById(R.id.rl_loading);

        deviceControlFrame = (ImageView) findViewById(R.id.device_control_frame);
        extraFuncLayout = (LinearLayout) findViewById(R.id.horizontal_lay8);

        cloudStatusText = (TextView) findViewById(R.id.device_control_bar_title);
        alarmLayout = (LinearLayout) findViewById(R.id.frame_control_invisible);
        new218NotSupportLayout = (RelativeLayout) findViewById(R.id.new_218_not_support);
        alarmText = (TextView) findViewById(R.id.frame_control_invisible_reason_text);

        chartContainer = (LinearLayout) findViewById(R.id.linear_chart1);
        // Built in code, and attached to chartContainer only by drawTemperatureChart once hourly
        // data has arrived.
        chartView = new LineView(getContext());
        productServiceLayout = (LinearLayout) findViewById(R.id.product_service_layout);

        colorGradient = new ColorGradient();
        dutyView = (DutyView) findViewById(R.id.dutyView);
        dutyView.setOnDutyChangedListener(new DutyView.onDutyChangedListener() {

            @Override
            public void setViewBackground(int num) {
                float percent = dutyView.dutyToPercent(num);
                float ratio = percent / 100;
                dutyView.setCircleShadow(colorGradient.colorForValue(ratio));
            }

            @Override
            public void onDutyChanged(final int currentDuty) {
                if (checkAutoClean()) return;
                if (checkLockWarning()) return;
                if (acDevice.isRunning()) {
                    AcTemperatureCommand command = AcTemperatureCommand.create(currentDuty);
                    if (!loadingShown) {
                        loadingDialog = TimedProgressHUD.create(ControlAirConditionDevicesActivity.this,
                                getString(R.string.show_wait), true, false, null);
                    }
                    acDevice.execCommand(command,
                            new UpExecOperationResultCallBack() {

                                @Override
                                public void onResult(UpDeviceResult result) {
                                    dismissLoadingDialog();
                                    if (result.getError() == UpDeviceError.OK) {
                                        LogUtil.logInfo("ControlAirConditionDevicesActivity", "execCommand temperature change success  currentDuty = " + currentDuty);
                                        saveRecord(acDevice.getClassInfo(), cleanAreaId);
                                        acDevice.getTargetTemp();
                                        if (isSleepEnabled()) {
                                            uploadCurrentTemp(currentDuty);
                                        }
                                    } else {
                                        LogUtil.logInfo("ControlAirConditionDevicesActivity", "execCommand temperature change failed  ");
                                    }
                                    if (result.getError() == UpDeviceError.FAIL) {
                                        new ToastHelper(ControlAirConditionDevicesActivity.this,
                                                getString(R.string.control_result2)).show();

                                    } else if (result.getError() == UpDeviceError.TIMEOUT) {
                                        new ToastHelper(ControlAirConditionDevicesActivity.this,
                                                getString(R.string.control_result3)).show();

                                    } else if (result.getError() == UpDeviceError.INVALID) {
                                        new ToastHelper(ControlAirConditionDevicesActivity.this,
                                                getString(R.string.control_result4)).show();

                                    }
                                }
                            });
                }
            }

        });
        funcListScrollView = (MyHorizontalScrollView) findViewById(R.id.hs_func_list);

        // When a scroll stops with the mode or wind row open, the fallback countdown restarts from
        // controlDelay. Any other scroll state cancels the countdown, so the row does not switch
        // under the user's finger.
        funcListScrollView.setOnScrollStateChangedListener(new MyHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(MyHorizontalScrollView.ScrollType state) {
                if (state == MyHorizontalScrollView.ScrollType.IDLE) {
                    if (currentMode == 1 || currentMode == 3) {
                        scheduleReset(controlDelay);
                    }
                } else {
                    cancelReset();
                }
            }
        });
    }

    /**
     * Runs on every resume. The shortcut is visible only for product models containing
     * DeviceConstants.FRESH_AIR_ENTRY_MODEL; a null model hides it.
     */
    private void initFreshAirButton() {
        freshAirEnterIcon = (ImageView) findViewById(R.id.iv_fam_fast_enter);
        if (acDevice != null) {
            String uclass = acDevice.getCloudDevice().getProductModel();
            if (uclass != null && uclass.contains(DeviceConstants.FRESH_AIR_ENTRY_MODEL)) {
                freshAirEnterIcon.setVisibility(View.VISIBLE);
            } else {
                freshAirEnterIcon.setVisibility(View.GONE);
            }

            // freshAirMac is replaced only when the group is found. findLatestBoundMac is given
            // the group id and returns "" when no suitable device exists.
            DeviceGroup deviceGroup = getDeviceManager().findDeviceItemGroup(deviceMac);
            if (deviceGroup != null) {
                freshAirMac = findLatestBoundMac(deviceGroup.getGroupId());
            }

            // Without a bound fresh-air device the icon is gray, and a tap opens the bind dialog
            // instead of the control screen.
            if (TextUtils.isEmpty(freshAirMac)) {
                freshAirEnterIcon.setImageResource(R.drawable.icon_ac_xfj_gray);
            } else {
                freshAirEnterIcon.setImageResource(R.drawable.icon_ac_xfj_click);

            }
            freshAirEnterIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(freshAirMac)) {
                        startActivity(new Intent(ControlAirConditionDevicesActivity.this,
                                ControlFreashAirDevicesActivity.class).putExtra("MAC", freshAirMac));
                    } else {
                        showBindDeviceDialog();
                    }
                }
            });
        }
    }
    TextView filterLifeText, progressTitle2;
    ProgressBar filterProgress, progressBar2;
    private String energyHistoryFlag;
    private String deviceModel;
    private Dialog bindDialog;
    private ImageView frameSetIcon;
    private HighControlGridAdapter filterAdapter;
    private FunctionGridAdapter secondFunctionAdapter;
    /**
     * Both are passed by initFirstFunctionGrid to buildAdvancedItems; with both false, the
     * energy-save tile is left out of the grid.
     */
    private boolean showFilterItems;
    private boolean showAdvancedItems;
    /**
     * Set by updateByDeviceStatus. The timer, sleep, health and purify tiles refuse to open while
     * it is false, which includes the time before the first device callback.
     */
    boolean deviceOnline = false;

    /**
     * Dismisses any dialog left from an earlier call first, so at most one is open. Its button
     * dismisses it and opens the bind screen, and a touch outside cancels it.
     */
    private void showBindDeviceDialog() {
        DialogFactory dialogFactory = new DialogFactory(this);
        if (this.bindDialog != null) {
            this.bindDialog.dismiss();
            this.bindDialog = null;
        }
        this.bindDialog = dialogFactory.createSingleButtonDialog(getString(R.string.not_bind_fam), getString(R.string.go_to_bind), new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                if (ControlAirConditionDevicesActivity.this.bindDialog != null) {
                    ControlAirConditionDevicesActivity.this.bindDialog.dismiss();
                    ControlAirConditionDevicesActivity.this.bindDialog = null;
                }
                Intent intent = new Intent(ControlAirConditionDevicesActivity.this, BindDeviceActivity.class);
                startActivity(intent);
            }
        });
        bindDialog.setCanceledOnTouchOutside(true);
        bindDialog.show();
    }


    /**
     * False when the list has no sleep entry.
     */
    private boolean isSleepEnabled() {
        String sleepTitle = getString(R.string.sleep);
        return this.isStatusOn(sleepTitle);
    }

    /**
     * Sends the new temperature as one sleep-curve point. The current time in milliseconds serves
     * as the point's unique id, and the temperature is sent as text, so 26 becomes "26". The
     * result is only logged.
     */
    private void uploadCurrentTemp(int paramInt) {
        String userId = getLoginUserId();
        String uniqueId = "" + System.currentTimeMillis();
        String temp = "" + paramInt;
        this.airBusinessManager.editSleepLinePoint(this, userId, this.deviceMac, uniqueId, temp, new IUiCallback() {

            @Override
            public void onSuccess(Object paramObject) {
                handleResult((BaseBResult) paramObject);
            }

            public void handleResult(BaseBResult paramBaseBResult) {
                String retCode = paramBaseBResult.getRetCode();
                if ("00000".equals(retCode))
                    LogUtil.logInfo("ControlAirConditionDevicesActivity", "exec sleepline uploadCurrenttemp success  ");
            }

            @Override
            public void onFailure(BaseException e) {
                LogUtil.logInfo("ControlAirConditionDevicesActivity", "exec sleepline uploadCurrenttemp failed  ");
            }

        });
    }

    /**
     * Placeholder text and zero progress stay until loadFilterState and loadSelfCleanState replace
     * them; both rows use 10sp in the same gray.
     */
    private void initProgressViews() {
        filterLifeText = (TextView) findViewById(R.id.mprogressBar1_title1);
        progressTitle2 = (TextView) findViewById(R.id.mprogressBar2_title1);
        filterProgress = (ProgressBar) findViewById(R.id.mprogressBar1);
        progressBar2 = (ProgressBar) findViewById(R.id.mprogressBar2);
        filterLifeText.setTextColor(getResources().getColor(R.color.air_pk_other_count));
        filterLifeText.setTextSize(10.0f);
        progressTitle2.setTextColor(getResources().getColor(R.color.air_pk_other_count));
        progressTitle2.setTextSize(10.0f);
        filterLifeText.setText("加载中");
        progressTitle2.setText("加载中");
        filterProgress.setProgress(0);
        progressBar2.setProgress(0);
    }

    /**
     * Each call makes a new adapter and a new listener. The flag appends the professional cleaning
     * tile after the manual and customer-service tiles. onCreate calls it with false, and
     * loadCleanPosition calls it with the server's answer.
     */
    private void initSecondFunctionGrid(final boolean flag) {
        List<DeviceStatus> controlItems = buildServiceItems(flag);
        final AirCircleUrlProvider urlProvider = new AirCircleUrlProvider();
        secondFunctionAdapter = new FunctionGridAdapter(ControlAirConditionDevicesActivity.this, controlItems);
        productServiceGrid.setAdapter(secondFunctionAdapter);
        productServiceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                final DeviceStatus item = (DeviceStatus) secondFunctionAdapter.getItem(position);
                // Items are matched by their string resource id returned from getTitleResId, so adding
                // a service tile needs a matching case here; unknown ids do nothing.
                switch (item.getTitleResId()) {
                    case R.string.high_control_professional_clean:
                        // An empty cleanAreaUri, which it stays until loadCleanPosition finds a
                        // clean area, only logs.
                        if (!("".equals(cleanAreaUri))) {
                            final Intent info = new Intent(ControlAirConditionDevicesActivity.this, WebActivity.class);
                            info.putExtra("url", cleanAreaUri);
                            startActivity(info);
                        } else {
                            LogUtil.logInfo("ControlAirConditionDevicesActivity", "no selfclean  position ");
                        }
                        break;
                    case R.string.product_manual:
                        final String mac = acDevice.getMac();
                        // The manual page URL is built from the MAC and the user id, and the page
                        // opens with isShow false.
                        String productManualUrl = urlProvider.getProductManualUrl(getApplicationContext(), mac, getLoginUserId());
                        openWebPageWithVisibility(productManualUrl, getString(R.string.product_manual), false);
                        break;
                    case R.string.state_grid_title:
                        // Starts the customer chat through Ntalker, then sends the product model
                        // as a first text message when it is known.
                        ChatParamsBody chatParamsBody = new ChatParamsBody();
                        String url = "http://airapp.example:8470/acbizCms/aircircle/post_detail_anonymity.do?threadId=ffc22606-5187-4cb3-b6e5-494dcbe4a92c";
                        chatParamsBody.startPageTitle = "好空气APP";
                        chatParamsBody.startPageUrl = url;
                        Ntalker.getInstance().startChat(ControlAirConditionDevicesActivity.this, "YOUR_NTALKER_SETTING_ID", "", null, null, chatParamsBody);
                        EventReporter.reportClick(context, "1001006101");
                        if (acDevice.getCloudDevice() != null) {
                            String deviceName = acDevice.getCloudDevice().getProductModel();
                            if (!TextUtils.isEmpty(deviceName)) {
                                Ntalker.getInstance().sendTextMessage("型号——" + acDevice.getCloudDevice().getProductModel());
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * Tiles are matched by title resource id in the click switch, so a tile added in
     * buildAdvancedItems needs a case here or its clicks do nothing.
     */
    private void initFirstFunctionGrid() {
        controlItems = buildAdvancedItems(showAdvancedItems, showFilterItems);
        filterAdapter = new HighControlGridAdapter(getContext(), controlItems);
        firstFunctionGrid.setAdapter(filterAdapter);
        firstFunctionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                HighControlGridAdapter adapter = (HighControlGridAdapter) parent.getAdapter();
                final DeviceStatus item = (DeviceStatus) adapter.getItem(position);
                switch (item.getTitleResId()) {
                    case R.string.ac_control_timer:
                        // deviceOnline comes from updateByDeviceStatus. Before the first device
                        // callback it is false, and the timer tile only shows a toast.
                        if (deviceOnline) {
                            Intent intent = new Intent(ControlAirConditionDevicesActivity.this, TimeOpenCloseActivity.class);
                            intent.putExtra("wifiType", wifiType);
                            intent.putExtra("device_mac", acDevice.getCloudDevice().getMac());
                            startActivity(intent);
                            EventReporter.reportClick(ControlAirConditionDevicesActivity.this, "1001005401");
                        } else {
                            ToastUtils.show(ControlAirConditionDevicesActivity.this, R.string.not_online_can_not_set_time);
                        }
                        break;
                    case R.string.ac_control_energy_history:
                        // A null flag is treated as "0", which opens the energy history screen.
                        if (energyHistoryFlag == null) {
                            energyHistoryFlag = "0";
                        }
                        if (energyHistoryFlag.equals("0")) {
                            Intent intent = new Intent(ControlAirConditionDevicesActivity.this, EnergyConsumptionActivity.class);
                            intent.putExtra("mMAC", deviceMac);
                            startActivity(intent);
                        } else {
                            com.cicue.toast.ToastHelper.show(context, getString(R.string.energy_history_not));
                        }
                        break;
                    case R.string.ac_control_energy_rank:
                        if (isNetworkConnected()) {
                            Intent intent = new Intent(ControlAirConditionDevicesActivity.this, EnergyConsumptionRankingActivity.class);
                            intent.putExtra("mMAC", deviceMac);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(ControlAirConditionDevicesActivity.this, NotOnLineActivity.class);
                            intent.putExtra("title", getString(R.string.string_energy_comsumption_rank));
                            startActivity(intent);
                        }
                        break;
                    case R.string.ac_control_sleep:
                        // An offline device shows a toast, and a locked one shows the lock dialog
                        // from checkLockWarning; only otherwise does the sleep-curve list open.
                        if (!deviceOnline) {
                            ToastUtils.show(ControlAirConditionDevicesActivity.this, R.string.not_online_can_not_set_sleep);
                        } else if (!checkLockWarning()) {
                            Intent it1 = new Intent().
                                    setClass(ControlAirConditionDevicesActivity.this, SleepTimerListActivity.class);
                            it1.putExtra("device_mac", acDevice.getCloudDevice().getMac());
                            startActivity(it1);
                        }
                        break;
                    case R.string.ac_control_energy_save:
                        EventReporter.reportClick(ControlAirConditionDevicesActivity.this, "1001006001");
                        // The energy-saving page URL carries the token, app id, client id and
                        // province. Opening it also records the MAC as used in the database and
                        // clears the tile's message marker. energySaveApplied then makes the next
                        // onResume run subscribeDeviceState again.
                        String accessToken = AppPreferences.getInstance(parent.getContext()).getToken();
                        String appId = ((AirDeviceApplication) getApplication()).getAppId();
                        String clientId = DeviceInfoUtils.getClientId(getContext());
                        final AirCircleUrlProvider urlProvider = new AirCircleUrlProvider();
                        // 默认广东
                        if (TextUtils.isEmpty(regionName)) {
                            regionName = getString(R.string.string_guangdong);
                        }
                        String energySaveUrl = urlProvider.getEnergySavingUrlForProvince(deviceMac,
                                accessToken, appId, clientId, regionName);
                        openWebPage(energySaveUrl, getString(R.string.ac_control_energy_save));
                        energySaveApplied = true;
                        markMacUsed(ControlAirConditionDevicesActivity.this, deviceMac);
                        //更新列表视图
                        DeviceStatus adapterItem = (DeviceStatus) adapter.getItem(position);
                        adapterItem.setShowMessage(false);
                        adapter.notifyDataSetChanged();
                        break;
                    case R.string.ac_control_health:
                        if (deviceOnline) {
                            // Needs the device both online and running. The filter level last set
                            // by loadFilterState goes along as the "state" extra.
                            if (acDevice.isRunning()) {
                                Intent intent = new Intent(ControlAirConditionDevicesActivity.this, AirConditionDetecterActivity.class);
                                intent.putExtra("mMAC", deviceMac);
                                intent.putExtra("state", filterAdapter.getFilterLevel());
                                startActivity(intent);
                            } else {
                                showToast(R.string.device_power_off_can_not_detecter);
                            }
                        } else {
                            ToastUtils.show(ControlAirConditionDevicesActivity.this, R.string.not_online_can_not_set_detecter);
                        }
                        break;
                    case R.string.ac_control_filter:

                        if (isNetworkConnected()) {
                            final AirCircleUrlProvider urlProvider1 = new AirCircleUrlProvider();
                            // The current time in milliseconds goes into the filter page URL.
                            Date time = new Date();
                            String stamp = "" + time.getTime();
                            String filterUrl = urlProvider1.getFilterStateUrl(ControlAirConditionDevicesActivity.this, deviceMac, stamp);
                            openRotatableWebPage(filterUrl, getString(R.string.string_filter), false);
                            EventReporter.reportClick(ControlAirConditionDevicesActivity.this, "1001005601");
                        } else {
                            Intent intent = new Intent(ControlAirConditionDevicesActivity.this, NotOnLineActivity.class);
                            intent.putExtra("title", getString(R.string.string_filter));
                            startActivity(intent);
                        }

                        break;
                    case R.string.ac_control_purify:
                        if (deviceOnline) {
                            EventReporter.reportClick(context, "1001006201");
                            Intent intent = new Intent(ControlAirConditionDevicesActivity.this, PurifyingfilterActivity.class);
                            intent.putExtra("mMAC", deviceMac);
                            startActivity(intent);
                        } else {
                            ToastUtils.show(ControlAirConditionDevicesActivity.this, R.string.ac_device_not_online_can_not_set_purify);
                        }
                        break;
                    case R.string.ac_control_clean:
                        EventReporter.reportClick(context, "1001005109");
                        Bundle mBundle = new Bundle();
                        mBundle.putString("mMAC", deviceMac);
                        mBundle.putString("cleanDuration",cleanDuration);
                        String firstCleanDevice = "false";
                        // The value stays "false" when the cloud device is missing.
                        if (acDevice.getCloudDevice() != null) {
                            firstCleanDevice = acDevice.getCloudDevice().getFirstCleanDevice();
                        }
                        if (!checkLockWarning()) {
                            String currentTime = DateUtils.getCurrentTime("yyyyMMddHHmmss");
                            // Difference between now and cleanStartTime, both in yyyyMMddHHmmss,
                            // with unit argument 1; it is compared with 1440 below.
                            long difference = DateUtils.getTimeDifference(currentTime,cleanStartTime,"yyyyMMddHHmmss",1);
                            mBundle.putString("firstCleanDevice",firstCleanDevice);
                            if (autoCleanEnabled) {
                                // a cleaning started within the last 1440 minutes shows the running animation
                                if(TextUtils.isEmpty(cleanStartTime) || difference > 1440){
                                    mBundle.putString("from", "218");
                                    ActivityJumper.startActivity(context, AirConditionSelfCleanActivity.class, mBundle);
                                }else{
                                    startActivity(new Intent(ControlAirConditionDevicesActivity.this, AirConditionSelfCleanAnimActivity.class)
                                            .putExtra("startTime",cleanStartTime).putExtra("isFirstType",firstCleanDevice).putExtra("mMAC",deviceMac));
                                }
                            } else {
                                // Without autoCleanEnabled, the "1.0" self-clean screen always
                                // opens.
                                mBundle.putString("from", "1.0");
                                ActivityJumper.startActivity(context, AirConditionSelfCleanActivity.class, mBundle);
                            }
                        }
                        break;

                }
            }
        });
    }
    private ImageView exhaustFanButton;

    /**
     * NetworkUtils reports "NO" when there is no network; every other type counts as connected.
     */
    private boolean isNetworkConnected() {
        return !"NO".equals(NetworkUtils.getNetworkType(this));
    }

    /**
     * Opens the same page as openWebPageWithVisibility with the title-bar flag on.
     */
    private void openWebPage(String url, String title) {
        openWebPageWithVisibility(url, title, true);
    }

    /**
     * Every page opened through here carries type 1.
     */
    private void openWebPageWithVisibility(String url, String title, boolean isShow) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isShow", isShow);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    /**
     * Like openWebPageWithVisibility, but it opens the rotatable page and adds from_where 100.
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
     * Sends the title and the post data along with the URL to the post page.
     */
    private void openPostWebPage(String url, String title,String postData) {
        Intent intent = new Intent(this, PostWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("post_data", postData);
        startActivity(intent);
    }


    /**
     * Nothing runs while acDevice is null. The queries start together and answer in any order, so
     * each callback touches only its own views. initFreshAirButton runs on every resume, so a
     * fresh-air device bound on the bind screen shows up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshTitle();
        if (acDevice == null) {
            return;
        }
        loadSleepStatus();
        loadActiveInfo();
        EventReporter.startEvent(this, "1001005002", TAG);
        loadSelfCleanState();
        loadFilterState();
        loadCleanPosition();
        loadBaseBStatus();
        loadSelfCleanTime();
        loadEnergyStatus();
        // Consumes the flag set by the energy-save tile, or by onCreate for a MAC already used, so
        // the conservation status is read once more.
        if (energySaveApplied) {
            energySaveApplied = false;
            subscribeDeviceState();
        }
        initFreshAirButton();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 检查滤网
     */
    private void loadFilterState() {
        // On "00000" the filter level and text go to the tile adapter, and the remaining life is
        // derived from ts as 100 − ts × 100 / 240 in integer math. For example, ts "60" shows 75
        // percent and ts "1" shows 100. A result of 0 or less, as for ts "240" or "300", shows the
        // due text at 12sp; text that is not an integer lands in the catch. Every other outcome
        // shows "- -" at 10sp with empty progress.
        airBusinessManager.getDeviceFilterState(this, deviceMac, new IUiCallback<DeviceFilterStateResult>() {
            @Override
            public void onSuccess(DeviceFilterStateResult data) {
                if ("00000".equals(data.getRetCode())) {
                    filterAdapter.setFilterLevel(data.getState());
                    filterAdapter.setCleanText(data.getDesc());
                    filterAdapter.notifyDataSetChanged();
                    deviceGif.setVisibility(View.GONE);
                    try {
                        int progress = 100 - Integer.parseInt(data.getTs()) * 100 / 240;
                        if (progress > 0) {
                            filterLifeText.setText("剩余" + progress + "％");
                            filterLifeText.setTextColor(getResources().getColor(R.color.air_pk_other_count));
                            filterProgress.setProgress(progress);
                        } else {
                            filterLifeText.setTextColor(getResources().getColor(R.color.clean_device_ontime));
                            filterLifeText.setTextSize(12);
                            filterLifeText.setText(getString(R.string.clean_strainer_ontime));
                            filterProgress.setProgress(0);
                        }
                    } catch (Exception e) {
                        filterLifeText.setText("剩余 - -");
                        filterLifeText.setTextColor(getResources().getColor(R.color.air_pk_other_count));
                        filterLifeText.setTextSize(10);
                        filterProgress.setProgress(0);
                    }
                } else {
                    deviceGif.setVisibility(View.GONE);
                    filterLifeText.setText("剩余 - -");
                    filterLifeText.setTextColor(getResources().getColor(R.color.air_pk_other_count));
                    filterLifeText.setTextSize(10);
                    filterProgress.setProgress(0);
                }
            }

            @Override
            public void onFailure(BaseException error) {
                deviceGif.setVisibility(View.GONE);
                filterLifeText.setText("剩余 - -");
                filterLifeText.setTextColor(getResources().getColor(R.color.air_pk_other_count));
                filterLifeText.setTextSize(10);
                filterProgress.setProgress(0);
            }

        });
    }

    /**
     * 获取设备自清洁状态
     */
    private void loadSelfCleanState() {
        // Uses the same derivation as loadFilterState: ts "120" gives 100 − 50 = 50 percent. The
        // raw ts is also kept in cleanDuration for the self-clean screens, even when it fails to
        // parse.
        airBusinessManager.getFilterSelfCleaning(this, deviceMac, new IUiCallback<DeviceFilterGetSelfCleaningResult>() {
            @Override
            public void onSuccess(DeviceFilterGetSelfCleaningResult data) {
                if ("00000".equals(data.getRetCode())) {
                    filterAdapter.setCleanLevel(data.getState());
                    filterAdapter.notifyDataSetChanged();
                    cleanDuration = data.getTs();
                    animationView.setVisibility(View.GONE);
                    try {
                        int progress = 100 - Integer.parseInt(cleanDuration) * 100 / 240;
                        if (progress > 0) {
                            progressTitle2.setText("剩余" + progress + "％");
                            progressTitle2.setTextColor(getResources().getColor(R.color.air_pk_other_count));
                            progressTitle2.setTextSize(10);
                            progressBar2.setProgress(progress);
                        } else {
                            progressTitle2.setTextColor(getResources().getColor(R.color.clean_device_ontime));
                            progressTitle2.setTextSize(12);
                            progressTitle2.setText(getString(R.string.clean_device_ontime));
                            progressBar2.setProgress(0);
                        }
                    } catch (Exception e) {
                        animationView.setVisibility(View.GONE);
                        progressTitle2.setText("剩余 - -");
                        progressTitle2.setTextColor(getResources().getColor(R.color.air_pk_other_count));
                        progressTitle2.setTextSize(10);
                        progressBar2.setProgress(0);
                    }
                } else {
                    animationView.setVisibility(View.GONE);
                    progressTitle2.setText("剩余 - -");
                    progressTitle2.setTextColor(getResources().getColor(R.color.air_pk_other_count));
                    progressTitle2.setTextSize(10);
                    progressBar2.setProgress(0);
                }
            }

            @Override
            public void onFailure(BaseException error) {
                animationView.setVisibility(View.GONE);
                progressTitle2.setText("剩余 - -");
                progressTitle2.setTextColor(getResources().getColor(R.color.air_pk_other_count));
                progressTitle2.setTextSize(10);
                progressBar2.setProgress(0);
            }
        });
    }

    /**
     * Only air-conditioner type ids ask for a clean position. A "true" answer stores the page URI
     * and rebuilds the service grid with the cleaning tile; any other answer rebuilds it without.
     * A failure or a non-"00000" code leaves the grid and the stored URI as they are.
     */
    private void loadCleanPosition() {
        if (acDevice != null) {
            if (DeviceTypeHelper.getInstance().isAirConditionerId(acDevice.getTypeId())) {
                airBusinessManager.getSelfCleanPosition(this, deviceMac, cleanAreaId, new IUiCallback<GetSelfCleanPositionResult>() {
                    @Override
                    public void onSuccess(GetSelfCleanPositionResult data) {
                        if (data == null || !"00000".equals(data.getRetCode())) {
                            return;
                        }
                        String isCleanAreaStr = data.getIsCleanArea();
                        if (!TextUtils.isEmpty(isCleanAreaStr) && "true".equals(isCleanAreaStr)) {
                            cleanAreaUri = data.getUri();
                            initSecondFunctionGrid(true);
                        } else {
                            initSecondFunctionGrid(false);
                        }
                    }

                    @Override
                    public void onFailure(BaseException error) {

                    }
                });
            }
        }
    }

    /**
     * A null result keeps the previous start time. A non-"00000" code or a failure clears it,
     * which lets checkAutoClean and the clean tile treat no cleaning as running.
     */
    private void loadSelfCleanTime() {

        airBusinessManager.getSelfCleanTime(this, deviceMac, new IUiCallback<GetSelfCleanTimeResult>() {
            @Override
            public void onSuccess(GetSelfCleanTimeResult data) {
                if (data == null) {
                    return;
                }
                if ("00000".equals(data.getRetCode())) {
                    cleanStartTime = data.getStartTime();
                } else {
                    cleanStartTime = "";
                }
            }

            @Override
            public void onFailure(BaseException error) {
                cleanStartTime = "";
            }
        });
    }

    /**
     * The layout is only ever shown here; failures and other codes leave its visibility unchanged.
     */
    private void loadBaseBStatus(){
        airBusinessManager.queryProductService(this, deviceMac, new IUiCallback<BaseBResult>() {
            @Override
            public void onSuccess(BaseBResult data) {
                if (data == null || !"00000".equals(data.getRetCode())) {
                    return;
                }
                productServiceLayout.setVisibility(View.VISIBLE);
            }
            @Override
            public void onFailure(BaseException error) {
            }
        });
    }

    private void bindAirDevice(UpDevice upAirDevice, String deviceId) {
        // Anything that is not an AirConditioner ends the screen. finish() does not stop this
        // method, so it returns before the code below, which needs acDevice.
        if ((upAirDevice instanceof AirConditioner)) {
            acDevice = (AirConditioner) upAirDevice;
            System.out.println("是空调设备！");
            LogUtil.logInfo(TAG, " 是空调设备！");

        } else {
            finish();
            System.out.println("不是空调设备！");
            LogUtil.logInfo(TAG, " 不是空调设备！");
            return;
        }
        // Both callbacks close any open HUD and redraw from the device. loadDeviceDetails runs
        // before refreshAll, so the header uses fresh values. Only a state change redraws the row
        // for currentMode; an alarm relies on the function row that updateByDeviceStatus draws.
        mUpDeviceChangeNotificationCallBack = new UpDeviceChangeNotificationCallBack() {
            @Override
            public void onDeviceChange(UpDevice device) {
                dismissLoadingDialog();
                loadDeviceDetails();
                refreshAll();
                refreshTitle();
                showModeLayout(currentMode);
            }

            @Override
            public void onDeviceAlarm(List<UpSdkDeviceAlarm> alarms, UpDevice device) {
                dismissLoadingDialog();
                loadDeviceDetails();
                refreshAll();
                refreshTitle();
            }
        };
        acDevice.subscribeDeviceChangeNotification(mUpDeviceChangeNotificationCallBack);
        // The MAC doubles as the device id for the cloud queries.
        deviceIds.add(deviceId);
        loadAirDetails(deviceIds);
    }

    /**
     * 从云端下发设备状态
     */
    private void loadActiveInfo() {
        // A cloud result counts only with error "ERROR_OK" and at least one info entry. Then the
        // bar shows the executing hint at 10sp with a cloud icon; every other outcome restores the
        // default title at 15sp with no icon. setBounds is needed because setCompoundDrawables
        // draws a drawable with the bounds it already has.
        String userId = AppPreferences.getInstance(this).getUserId();
        new AirDeviceManager().getActiveInfo(this, userId, deviceIds, new IUiCallback<GetActiveInfoResultResult>() {
            @Override
            public void onSuccess(GetActiveInfoResultResult info) {
                if (info == null || info.getActiveInfoResult() == null
                        || !"ERROR_OK".equals(info.getActiveInfoResult().getError())) {
                    cloudStatusText.setTextSize(15);
                    cloudStatusText.setText(getString(R.string.control_devices_bar_title_1));
                    cloudStatusText.setCompoundDrawables(null, null, null, null);
                    return;
                }
                if (info.getActiveInfoResult().getInfo() == null ||
                        info.getActiveInfoResult().getInfo().size() <= 0) {
                    cloudStatusText.setTextSize(15);
                    cloudStatusText.setText(getString(R.string.control_devices_bar_title_1));
                    cloudStatusText.setCompoundDrawables(null, null, null, null);
                    return;
                }
                cloudStatusText.setText(getString(R.string.string_dialog_executing_hint));
                cloudStatusText.setTextSize(10);
                Drawable addTaskDrawable = getResources().getDrawable(R.drawable.icon_cloud);
                addTaskDrawable.setBounds(0, 0, addTaskDrawable.getIntrinsicWidth(),
                        addTaskDrawable.getIntrinsicHeight());
                cloudStatusText.setCompoundDrawables(addTaskDrawable, null, null, null);
            }

            @Override
            public void onFailure(BaseException error) {
                cloudStatusText.setTextSize(15);
                cloudStatusText.setText(getString(R.string.control_devices_bar_title_1));
                cloudStatusText.setCompoundDrawables(null, null, null, null);
            }
        });
    }

    /**
     * Only the first detail's hourly data is charted, and only when the list is non-empty. Both
     * paths hide the loading view and set the no-data hint, which the chart shows when it has no
     * points.
     */
    private void loadAirDetails(List<String> deviceIds) {
        airBusinessManager.getAcDetailList(getContext(), deviceIds, new IUiCallback<ACDetailDataResult>() {
            @Override
            public void onSuccess(ACDetailDataResult data) {
                if (data.getAirDetails() != null && data.getAirDetails().size() != 0) {
                    airDetails = data.getAirDetails();
                    if (airDetails.get(0) != null) {
                        hourDataList = airDetails.get(0).getHourDatas();
                        buildChartPoints();
                        drawTemperatureChart();
                    }
                }
                chartLoading.setVisibility(View.GONE);
                chartView.setNoDataHint(getString(R.string.chart_temp_nodata));
            }
            @Override
            public void onFailure(BaseException error) {
                chartLoading.setVisibility(View.GONE);
                chartView.setNoDataHint(getString(R.string.chart_temp_nodata));
            }
        });
    }
    private RelativeLayout airInformationLayout;// 设备Mac
    private String deviceId;
    String sleepTime = "";


    /** 获取设备信息*/
    private void loadDeviceDetails() {
        // Looks for the first group in the device list that holds this MAC, copies its readings
        // and stops after that group. When the list is empty the device's own readings are used
        // instead. When the list exists but no group holds the MAC, the fields keep their old
        // values.
        cloudDeviceName = acDevice.getCloudDevice().getName();
        deviceId = acDevice.getCloudDevice().getId();
        deviceName = acDevice.getCloudDevice().getName();

        List<DeviceGroup> devices = DeviceFragment.getDeviceList();
        if (devices != null && devices.size() > 0) {
            int index = -1;
            for (int i = 0; i < devices.size(); i++) {
                List<DeviceItem> items = devices.get(i).getItems();
                if (items != null && items.size() > 0) {
                    for (int j = 0; j < items.size(); j++) {
                        if (deviceMac.equals(items.get(j).getMac())) {
                            index = i;
                        }
                    }
                }
                if (index != -1) {
                    break;
                }
            }
            if (index != -1) {
                cityCode = devices.get(index).getTemperature();
                humidity = devices.get(index).getHumidity();
                airQuality = devices.get(index).getPm25Value();
                windSpeed = devices.get(index).getUnit();
                // The VOC value replaces the unit value when the unit is missing or "NONE".
                if (TextUtils.isEmpty(windSpeed) || "NONE".equals(windSpeed)) {
                    windSpeed = devices.get(index).getVocValue();
                }
                purifyInfo = devices.get(index).getCo2();
            }
        } else {
            // 云返回的设备值在设备列表不存在时，则在本地使用的值
            loadLocalDeviceValues();
        }
    }

    /**
     * Integer.MAX_VALUE marks a missing reading and is shown as "0". The PM2.5 text is checked for
     * the same value, 2147483647, as a suffix. windSpeed and purifyInfo are not touched here.
     */
    private void loadLocalDeviceValues() {
        int indoorTemp = acDevice.getIndoorTemp();
        cityCode = "" + (indoorTemp == Integer.MAX_VALUE ? "0" : indoorTemp); // 室内温度
        int shi = acDevice.getHumidity();
        humidity = "" + (shi == Integer.MAX_VALUE ? "0" : shi);// 室内湿度
        airQuality = "" + acDevice.getPm25(); // 空气质量
        if (airQuality.endsWith("2147483647")) { // 数字越界
            airQuality = "0";
        }
    }

    /** 刷新全部数据*/
    private void refreshAll() {
        /** 侧角文字赋值*/
        updateRoomHeader(deviceName);
        /** 控件赋值*/
        showInitialState(acDevice.getMode(), acDevice.getTargetTemp(), acDevice.getWind());
        /** 扩展功能加载*/
        buildExtraFuncList();
        /** 展示不同状态下的设备*/
        updateByDeviceStatus();

    }

    /** 展示不同状态下的设备*/
    private void updateByDeviceStatus() {
        // OFFLINE disables everything and shows the offline warning. STANDBY keeps the power and
        // panel tiles clickable but greys the status. RUNNING enables all tiles and redraws the
        // function row. ALARM depends on the last alarm code, as below. Only these four statuses
        // change anything.
        switch (acDevice.getDeviceStatus()) {
            case OFFLINE:
                deviceOnline = false;
                alarmLayout.setVisibility(View.VISIBLE);
                alarmText.setText(R.string.control_devices_warning_text_2);
                frameControl1Layout.setClickable(false);
                disableControls();
                break;
            case STANDBY:
                deviceOnline = true;
                frameControl1Layout.setClickable(true);
                disableControls();
                airQualityLayout.setClickable(true);
                containerLayout.setClickable(true);
                break;
            case ALARM: {
                deviceOnline = true;

                List<AirDeviceAlarmInfo> infos = acDevice.getAlarmInfos();
                int count = infos == null ? 0 : infos.size();
                if (count >= 0) {
                    String lastCode = "";
                    if (count > 0) {
                        lastCode = infos.get(count - 1).getAlarmCode();
                    }
                    boolean isRunning = acDevice.isRunning();
                    // && binds tighter than ||, so this reads as count == 0 || ((code is "502000"
                    // or "alarmCancel") && running). No alarms at all enables the controls even
                    // when the device is off. Two alarms ending in "alarmCancel" on a running
                    // device also enable them.
                    if (count == 0 || ("502000".equals(lastCode)
                            || "alarmCancel".equals(lastCode)) && isRunning) {
                        frameControl1Layout.setClickable(true);
                        alarmLayout.setVisibility(View.INVISIBLE);
                        airQualityLayout.setClickable(true);
                        containerLayout.setClickable(true);
                        // Needs extraFuncList; the device callbacks reach this method only through
                        // refreshAll, which builds the list first.
                        if (extraFuncList.size() > 0) {
                            buildFunctionButtons(extraFuncLayout);
                        }
                        frameControl1Text.setTextColor(getResources()
                                .getColor(R.color.energy_blue));
                        frameControl2Icon.setImageResource(getSelectedWindIcon(acDevice.getWind()));
                        windText.setTextColor(getResources().getColor(R.color.energy_blue));
                        deviceIcon.setImageResource(getSelectedModeIcon(acDevice.getMode()));
                        frameControl3Text.setTextColor(getResources().getColor(R.color.energy_blue));
                        frameControl1Text.setAlpha(1.0f);
                        windText.setAlpha(1.0f);
                        frameControl3Text.setAlpha(1.0f);
                        // Fan-only mode has no target temperature, so the dial is hidden.
                        if (acDevice.getMode() == AcMode.BLOWING) {
                            dutyView.setIsNeedHidden(true);
                        }else {
                            dutyView.setIsNeedHidden(false);
                        }
                    } else if (("502000".equals(lastCode) || "alarmCancel".equals(lastCode))
                            && !isRunning) {
                        // The same two codes on a device that is not running behave like STANDBY:
                        // power stays clickable and the warning stays hidden.
                        frameControl1Layout.setClickable(true);
                        alarmLayout.setVisibility(View.INVISIBLE);
                        disableControls();
                        airQualityLayout.setClickable(true);
                        containerLayout.setClickable(true);
                    } else {
                        // Any other last code shows the alarm warning and blocks even the power
                        // tile.
                        alarmLayout.setVisibility(View.VISIBLE);
                        alarmText.setText(R.string.control_devices_warning_text_1);
                        frameControl1Layout.setClickable(false);
                        disableControls();
                    }
                } else {
                    alarmLayout.setVisibility(View.VISIBLE);
                    alarmText.setText(R.string.control_devices_warning_text_1);
                    frameControl1Layout.setClickable(false);
                    disableControls();
                }
            }
                break;
            case RUNNING:
                deviceOnline = true;
                frameControl1Layout.setClickable(true);
                airQualityLayout.setClickable(true);
                containerLayout.setClickable(true);
                alarmLayout.setVisibility(View.INVISIBLE);
                if (extraFuncList.size() > 0) {
                    buildFunctionButtons(extraFuncLayout);
                }
                frameControl1Text.setTextColor(getResources().getColor(R.color.energy_blue));
                frameControl2Icon.setImageResource(getSelectedWindIcon(acDevice.getWind()));
                windText.setTextColor(getResources().getColor(R.color.energy_blue));
                deviceIcon.setImageResource(getSelectedModeIcon(acDevice.getMode()));
                frameControl3Text.setTextColor(getResources().getColor(R.color.energy_blue));
                frameControl1Text.setAlpha(1.0f);
                windText.setAlpha(1.0f);
                frameControl3Text.setAlpha(1.0f);
                if (acDevice.getMode() == AcMode.BLOWING) {
                    dutyView.setIsNeedHidden(true);
                }else {
                    dutyView.setIsNeedHidden(false);
                }
                break;
        }
    }

    /**
     * Before the device is read the panels only stop taking clicks; disableControls, which also
     * greys the device's own mode and wind, needs the device.
     */
    private void setControlsEnabled(boolean enabled) {
        airQualityLayout.setClickable(enabled);
        containerLayout.setClickable(enabled);
    }

    /**
     * Greys the three tiles and swaps the mode and wind icons for gray ones, then stops any
     * fallback countdown. It redraws the row for the mode still held in currentMode before
     * recording mode 2. Finally the dial's shadow turns gray and the dial is hidden.
     */
    private void disableControls() {
        airQualityLayout.setClickable(false);
        containerLayout.setClickable(false);
        frameControl1Text.setAlpha(0.5f);
        windText.setAlpha(0.5f);
        frameControl3Text.setAlpha(0.5f);
        frameControl1Text.setTextColor(getResources().getColor(R.color.energy_gray));
        frameControl2Icon.setImageResource(getGrayWindIcon(acDevice.getWind()));
        windText.setTextColor(getResources().getColor(R.color.energy_gray));
        deviceIcon.setImageResource(getGrayModeIcon(acDevice.getMode()));
        frameControl3Text.setTextColor(getResources().getColor(R.color.energy_gray));
        cancelReset();
        changeModeType(currentMode);
        currentMode = 2;

        dutyView.setCircleShadow(getResources().getColor(R.color.energy_gray));
        dutyView.setIsNeedHidden(true);
    }

    /**
     * The device location's city code is looked up for a display prefix, giving "city.room". The
     * header is written only while no custom room name is set.
     */
    private void updateRoomHeader(String roomName) {
        String cityCode = acDevice.getCloudDevice().getLocation().getCityCode();
        WeatherPointRecord weatherPointRecord = DatabaseManager.getInstance(ControlAirConditionDevicesActivity.this).findCityByCode(cityCode);
        String displayName = roomName;
        if (weatherPointRecord != null) {
            String simpleName = weatherPointRecord.getPointName();
            displayName = simpleName + "." + roomName;
        }
        if (TextUtils.isEmpty(customRoomName)) {
            roomNameText.setText(displayName);
        }

        // The room name picks one pair of backgrounds: these five names map to indices 0 to 4 and
        // any other name maps to index 5.
        if ("客厅".equals(roomName)){
            popupAnchor.setBackgroundResource(menuBackgrounds[0]);
            deviceControlBar.setBackgroundResource(scenePhotos[0]);
        }else if ("主卧".equals(roomName)){
            popupAnchor.setBackgroundResource(menuBackgrounds[1]);
            deviceControlBar.setBackgroundResource(scenePhotos[1]);
        }else if ("次卧".equals(roomName)) {
            popupAnchor.setBackgroundResource(menuBackgrounds[2]);
            deviceControlBar.setBackgroundResource(scenePhotos[2]);
        }else if ("书房".equals(roomName)) {
            popupAnchor.setBackgroundResource(menuBackgrounds[3]);
            deviceControlBar.setBackgroundResource(scenePhotos[3]);
        }else if ("餐厅".equals(roomName)) {
            popupAnchor.setBackgroundResource(menuBackgrounds[4]);
            deviceControlBar.setBackgroundResource(scenePhotos[4]);
        }else {
            popupAnchor.setBackgroundResource(menuBackgrounds[5]);
            deviceControlBar.setBackgroundResource(scenePhotos[5]);
        }

        // Reads the field, not the local cityCode declared above, which holds the location code.
        if (!RangeChecker.isTemperatureString(this.cityCode)) {
            this.cityCode = "--";
        }
        if (!TextUtils.isEmpty(this.cityCode) && !"NONE".equals(this.cityCode) && !"--".equals(this.cityCode)) {
            heatText.setVisibility(View.VISIBLE);
            heatPic.setVisibility(View.VISIBLE);
            heatText.setText(this.cityCode + "°");
        } else {
            heatText.setVisibility(View.GONE);
            heatPic.setVisibility(View.GONE);
        }

        // Each reading below is shown with its icon only when it is non-empty and not "NONE";
        // otherwise both are hidden.
        if (!TextUtils.isEmpty(humidity) && !"NONE".equals(humidity)) {//湿度
            humidityText.setVisibility(View.VISIBLE);
            humidityIcon.setVisibility(View.VISIBLE);
            humidityText.setText(humidity + "%");
        } else {
            humidityText.setVisibility(View.GONE);
            humidityIcon.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(airQuality) && !"NONE".equals(airQuality)) {
            airQualityText.setText(airQuality + "");
            airQualityText.setVisibility(View.VISIBLE);
            airQualityIcon.setVisibility(View.VISIBLE);
        } else {
            airQualityText.setVisibility(View.GONE);
            airQualityIcon.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(windSpeed) && !"NONE".equals(windSpeed)) {
            vocPic.setVisibility(View.VISIBLE);
            jqText.setVisibility(View.VISIBLE);
            jqText.setText(windSpeed);
        } else {
            vocPic.setVisibility(View.GONE);
            jqText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(purifyInfo) && !"NONE".equals(purifyInfo)) {
            co2Pic.setVisibility(View.VISIBLE);
            co2Text.setVisibility(View.VISIBLE);
            co2Text.setText(purifyInfo);
        } else {
            co2Pic.setVisibility(View.GONE);
            co2Text.setVisibility(View.GONE);
        }
        // The dial shows the target temperature, and the shadow color follows the dial position:
        // 40 percent asks the gradient for 0.4. Only a running device, or an alarm state that
        // counts as running, gets the color; otherwise the shadow is gray.
        int duty = acDevice.getTargetTemp();
        dutyView.setTempDuty(duty);
        dutyView.setIsLock(isLocked);
        float dutyPecent = dutyView.dutyToPercent(duty);
        if( acDevice.getDeviceStatus() == UpDeviceStatusEnu.RUNNING ){
            dutyView.setCircleShadow(colorGradient.colorForValue(dutyPecent / 100f));
        } else {
            List<AirDeviceAlarmInfo> infos = acDevice.getAlarmInfos();
            int count = infos == null ? 0 : infos.size();
            if(count>0){
                String lastCode = infos.get(count-1).getAlarmCode();
                boolean isRunning = acDevice.isRunning();
                // The shadow is gray unless the last code is "502000" or "alarmCancel" and the
                // device runs, the same rule updateByDeviceStatus uses.
                if( !("502000".equals(lastCode) || "alarmCancel".equals(lastCode)) || !isRunning){
                    dutyView.setCircleShadow(getResources().getColor(R.color.energy_gray));
                }else {
                    dutyView.setCircleShadow(colorGradient.colorForValue(dutyPecent / 100f));
                }
            }else if(count == 0) {
                dutyView.setCircleShadow(colorGradient.colorForValue(dutyPecent / 100f));
            }else {
                dutyView.setCircleShadow(getResources().getColor(R.color.energy_gray));
            }
        }


        // Same PMV rule as in onCreate, applied again on every refresh.
        if( acDevice.getMode() == AcMode.PMV || acDevice.getMode() == AcMode.SMART ){
            if(isExcludedModel()) {
                dutyView.setIsPMVMode(false);
            }else {
                dutyView.setIsPMVMode(true);
            }
        } else {
            dutyView.setIsPMVMode(false);
        }

    }

    /**
     * Sets the tile listeners and the wind and mode tiles from the device itself; the temp and
     * wind parameters are not read.
     */
    private void showInitialState(AcMode mode, int temp, AcWind wind) {

        // Setting the listeners again on each refresh replaces the previous ones, so repeated
        // calls never add duplicate handlers.
        frameControl1Layout.setOnClickListener(this);
        airQualityLayout.setOnClickListener(this);
        containerLayout.setOnClickListener(this);

        frameControl2Icon.setImageResource(getSelectedWindIcon(acDevice.getWind()));
        // The wind label goes through windSpeedText, and the auto-wind wording is then chosen by
        // model.
        String willSetWind = windSpeedText(acDevice.getWind());
        if(willSetWind.equals(getResources().getString(R.string.auto_wind))){
            if(isExcludedModel()){
                willSetWind = getResources().getString(R.string.auto_wind_speed);
            }else {
                willSetWind = getResources().getString(R.string.auto_wind_wind);
            }
        }
        windText.setText(willSetWind);
        deviceIcon.setImageResource(getSelectedModeIcon(mode));
        frameControl3Text.setText(getModeName(mode));

        // The mode-row mask always uses entry 3. applyHueMode then pushes the mode to any bound
        // lights.
        deviceControlFrame.setBackgroundResource(menuMasks[3]);
        applyHueMode(mode);
    }

    /**
     * Prefixes "+" only to a positive value in PMV mode: 2 gives "+2", 0 gives "0" and -1 gives
     * "-1".
     */
    private String formatTemp(int temp) {
        String result = "" + temp;
        if (acDevice.getMode() == AcMode.PMV && temp > 0) {
            result = "+" + temp;
        }
        return result;
    }

    /**
     * Sets the settings icon on every call, even before a device is bound; the title changes only
     * once the cloud device is known.
     */
    private void refreshTitle() {
        if (this.acDevice != null) {
            if (this.acDevice.getCloudDevice() != null) {
                String deviceTitle = this.acDevice.getCloudDevice().getName();
                actionTitle.setText(deviceTitle);
            }
        }
        rightIcon.setImageResource(R.drawable.usercenter_icon_setting);
    }

    /**
     * getExtraFuncItemsWithStatus already takes the sleep status from sleepOn. Purify auto is then
     * overwritten here from purifyAutoOn, the server's flag, together with its icon, so the
     * server's value wins over the device's.
     */
    private void buildExtraFuncList() {
        extraFuncList = getExtraFuncItemsWithStatus();
        if(!loadingShown) {
            // The sleep flag is only written while loadingShown is false, and only when the list
            // has a sleep entry.
            final int sleepIndex = indexOfStatusItem(getString(R.string.sleep));
            if (sleepIndex != -1) {
                extraFuncList.get(sleepIndex).put("status", sleepOn);
            }
        }
        final int autoIndex = indexOfStatusItem(getString(R.string.purify_auto));
        if( autoIndex != -1) {
            extraFuncList.get(autoIndex).put("status", purifyAutoOn);

            if (purifyAutoOn) {
                extraFuncList.get(indexOfStatusItem(getString(R.string.purify_auto)))
                        .put("pic", getSelectedIcon(AcExtraFunc.EXTRA_OPT_PURIFY_AUTO));
            } else {
                extraFuncList.get(indexOfStatusItem(getString(R.string.purify_auto)))
                        .put("pic", getUnselectedIcon(AcExtraFunc.EXTRA_OPT_PURIFY_AUTO));
            }
        }
        extraFuncAdapter = new GridAdapter(this, extraFuncList);


    }

    /**
     * Each hour's x position is the last two decimal digits of its dateH, so 1014 gives 14, and
     * temperatures are truncated, so "23.7" becomes 23. An hour whose parse throws is skipped from
     * that point on, so its outdoor point may already be stored. Points are appended to the
     * existing lists.
     */
    private void buildChartPoints() {

        if (hourDataList != null && hourDataList.size() > 0) {
            for (int i = 0; i < hourDataList.size(); i++) {
                try {
                    int x = Integer.parseInt(hourDataList.get(i).getDateH()) % 100;
                    ChartPoint outDoorPoint = new ChartPoint();
                    outDoorPoint.setPosition(x);

                    // 描绘室外温度点
                    if (!TextUtils.isEmpty(hourDataList.get(i).getOutDoorTemp())) {
                        outDoorPoint.setValue((int) Float.parseFloat(hourDataList.get(i)
                                .getOutDoorTemp()));
                        outDoorPoints.add(outDoorPoint);
                    }

                    ChartPoint inDoorPoint = new ChartPoint();
                    inDoorPoint.setPosition(x);

                    // 描绘室内温度点
                    if (!TextUtils.isEmpty(hourDataList.get(i).getInDoorTemp())) {
                        inDoorPoint.setValue((int) Float.parseFloat(hourDataList.get(i)
                                .getInDoorTemp()));
                        inDoorPoints.add(inDoorPoint);
                    }
                } catch (Exception e) {
                    // 无法解析的数据跳过
                }
            }

            /**
             * 插入最新的室内温度
             */
            if (inDoorPoints != null && inDoorPoints.size() > 0 && this.acDevice != null
                    && outDoorPoints != null && outDoorPoints.size() > 0) {

                int insize = inDoorPoints.size();
                int outsize = outDoorPoints.size();

                // The current indoor reading is appended only when the outdoor series is longer,
                // at position outsize − 1: 24 outdoor and 23 indoor points give a new indoor point
                // at 23. The early return skips hiding chartLoading, which loadAirDetails hides
                // anyway.
                if (outsize <= insize) {
                    return;
                } else {

                    ChartPoint inDoorPoint = new ChartPoint();

                    inDoorPoint.setPosition(outsize - 1);

                    inDoorPoint.setValue(this.acDevice.getIndoorTemp());

                    // An offline device, or the Integer.MAX_VALUE missing-reading value, leaves
                    // the indoor series unchanged.
                    if (this.acDevice.getDeviceStatus() != UpDeviceStatusEnu.OFFLINE
                            && this.acDevice.getIndoorTemp() != Integer.MAX_VALUE) {
                        inDoorPoints.add(inDoorPoint);
                    }
                }
            }
            chartLoading.setVisibility(View.GONE);
        }


    }

    /**
     * The container is emptied before adding, so the single chartView is never attached twice.
     */
    private void drawTemperatureChart() {
        chartView.setLineData(outDoorPoints, inDoorPoints);
        chartView.setUnitY(getString(R.string.chart_unit_temp));
        chartView.setLegent(getString(R.string.chart_temp_out), getString(R.string.chart_temp_in));
        chartView.setPointImg(R.drawable.con_point_yellow, R.drawable.con_point_blue);
        chartContainer.removeAllViews();
        chartContainer.addView(chartView);
    }

    /**
     * Performs the same steps as drawTemperatureChart with the current point lists.
     */
    private void refreshTemperatureChart() {



        chartView.setLineData(outDoorPoints, inDoorPoints);
        chartView.setUnitY(getString(R.string.chart_unit_temp));
        chartView.setLegent(getString(R.string.chart_temp_out), getString(R.string.chart_temp_in));
        chartView.setPointImg(R.drawable.con_point_yellow, R.drawable.con_point_blue);
        chartContainer.removeAllViews();
        chartContainer.addView(chartView);
    }


    /**
     * Behaves the same as the system back key.
     */
    @Override
    public void actionbarLeft(View v) {
        this.onBackPressed();
    }


    @Override
    public void actionbarRight(View v) {

        // Opens the device information screen for this MAC.
        Intent i = new Intent(this, ControlDevicesInformationActivity.class);
        i.putExtra("deviceMac", deviceMac);
        startActivity(i);
        EventReporter.reportClick(this, "1001005113");
    }
    private RelativeLayout contentLayout;
    private String deviceKey;
    private AirQualityDto airQualityData;
    String statusText = "";
    /**
     * Set when a sleep curve is turned off while a HUD is open; the next successful mode result
     * shows the notice once and clears the flag.
     */
    private boolean sleepLineShown = false;

    /**
     * Handles three tiles and two links. The power tile toggles by the device's running state, the
     * wind tile opens row 3 and the mode tile opens row 1. Each panel tile returns at once when
     * its row is already open, needs a running device, and must pass the self-clean and lock
     * checks; the mode tile also needs purify off.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.air_quality_layout:
                Intent airQualityIntent = new Intent(this, AirQualityRankingActivity.class);
                airQualityIntent.putExtra("air_quality_data", airQualityData);
                startActivity(airQualityIntent);
                break;
            case R.id.cloud_smart: {
                Intent intent = new Intent(this, CloudSmartActivity.class);
                intent.putExtra("device_mac", acDevice.getCloudDevice().getMac());
                startActivity(intent);
                break;
            }
            case R.id.rl_frame_control1: {
                // Guards a click that arrives before any device is bound.
                if (acDevice == null) return;
                vibrateHelper.vibrate();

                // A running device gets a power-off command; any other device gets power-on.
                if (acDevice.isRunning()) {
                    sendPower(false);
                    EventReporter.reportClick(this, "1001005004");
                } else {
                    sendPower(true);
                    EventReporter.reportClick(this, "1001005003");
                }
            }
            break;

            case R.id.rl_frame_control2:
                if (currentMode == 3) return;

                if (!acDevice.isRunning()) {
                    Toast.makeText(getContext(), getString(R.string.open_device), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!checkAutoClean()) {
                    if(!checkLockWarning()) {
                        // The fallback countdown starts before the animation. playModeAnimation
                        // reads currentMode before it is set to 3, so it sees the row being left.
                        scheduleReset(controlDelay);
                        playModeAnimation(3, true);
                        currentMode = 3;
                        EventReporter.reportClick(this, "1001005013");
                    }
                }
                break;

            case R.id.rl_frame_control3:
                if (currentMode == 1) return;
                if (!acDevice.isRunning()) {
                    Toast.makeText(getContext(), getString(R.string.open_device), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!checkAutoClean()) {
                    if(!checkLockWarning()) {
                        // Mode changes are refused while the purify entry is on, except on bath
                        // heaters.
                        if(!checkPurifyWarning()) {
                            scheduleReset(controlDelay);
                            playModeAnimation(1, true);
                            currentMode = 1;
                            EventReporter.reportClick(this, "1001005005");
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Every result closes the HUD. OK saves the record, and FAIL, TIMEOUT and INVALID each get
     * their own toast.
     */
    private void sendPower(boolean powerValue) {

        if( !loadingShown ) {
            loadingDialog = TimedProgressHUD.create(ControlAirConditionDevicesActivity.this, getString(R.string.show_wait), true , false, null);
        }

        // Heat pump and humidifier types use syncPowerWith, which takes the device itself;
        // every other type uses setPower.
        if(DeviceTypeHelper.getInstance().isHeatPumpWithKeyId(acDevice.getTypeId()) || DeviceTypeHelper.getInstance().isHumidifierId(acDevice.getTypeId())){
            acDevice.syncPowerWith(acDevice, powerValue, new UpExecOperationResultCallBack() {
                @Override
                public void onResult(UpDeviceResult upDeviceResult) {
                    dismissLoadingDialog();

                    if (upDeviceResult.getError() == UpDeviceError.OK) {
                        saveRecord(acDevice.getClassInfo(), cleanAreaId);
                    }

                    if(upDeviceResult.getError() == UpDeviceError.FAIL){
                        new ToastHelper(ControlAirConditionDevicesActivity.this, getString(R.string.control_result2)).show();
                    } else if (upDeviceResult.getError() == UpDeviceError.TIMEOUT) {
                        new ToastHelper(ControlAirConditionDevicesActivity.this, getString(R.string.control_result3)).show();
                    } else if (upDeviceResult.getError() == UpDeviceError.INVALID) {
                        new ToastHelper(ControlAirConditionDevicesActivity.this, getString(R.string.control_result4)).show();
                    }
                }
            });

        }else {
            acDevice.setPower(powerValue, new UpExecOperationResultCallBack() {
                @Override
                public void onResult(UpDeviceResult upDeviceResult) {
                    dismissLoadingDialog();

                    if (upDeviceResult.getError() == UpDeviceError.OK) {
                        saveRecord(acDevice.getClassInfo(), cleanAreaId);
                    }

                    if(upDeviceResult.getError() == UpDeviceError.FAIL){
                        new ToastHelper(ControlAirConditionDevicesActivity.this, getString(R.string.control_result2)).show();
                    } else if (upDeviceResult.getError() == UpDeviceError.TIMEOUT) {
                        new ToastHelper(ControlAirConditionDevicesActivity.this, getString(R.string.control_result3)).show();
                    } else if (upDeviceResult.getError() == UpDeviceError.INVALID) {
                        new ToastHelper(ControlAirConditionDevicesActivity.this, getString(R.string.control_result4)).show();
                    }
                }
            });
        }
    }

    /**
     * Always opens a HUD and sends a local power command; results are handled as in sendPower.
     */
    private void sendSwitch(boolean powerValue) {
        loadingDialog = TimedProgressHUD.create(ControlAirConditionDevicesActivity.this, getString(R.string.show_wait), true, false, null);
        acDevice.setPowerLocal(powerValue, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult upDeviceResult) {
                dismissLoadingDialog();

                if (upDeviceResult.getError() == UpDeviceError.OK) {
                    saveRecord(acDevice.getClassInfo(), cleanAreaId);
                }

                if(upDeviceResult.getError() == UpDeviceError.FAIL){
                    new ToastHelper(ControlAirConditionDevicesActivity.this, getString(R.string.control_result2)).show();
                } else if (upDeviceResult.getError() == UpDeviceError.TIMEOUT) {
                    new ToastHelper(ControlAirConditionDevicesActivity.this, getString(R.string.control_result3)).show();
                } else if (upDeviceResult.getError() == UpDeviceError.INVALID) {
                    new ToastHelper(ControlAirConditionDevicesActivity.this, getString(R.string.control_result4)).show();
                }
            }
        });
    }

    /**
     * The parameter hides the field of the same name, and callers pass the field. Each row is
     * drawn only when the device offers entries for it.
     */
    private void showModeLayout(int currentMode) {
        switch (currentMode) {
            case 1: //mode
                if (acDevice.getModes().size() > 0) {
                    buildModeButtons(extraFuncLayout, acDevice.getModes(), acDevice.getMode());
                }
                break;

            case 2: //function
                // onCreate shows this panel before the list is built; it is drawn once the list exists
                if (extraFuncList != null && extraFuncList.size() > 0) {
                    buildFunctionButtons(extraFuncLayout);
                }
                break;

            case 3: //wind
                if (acDevice.getWinds().size() > 0) {
                    buildWindButtons(extraFuncLayout, acDevice.getWinds(), acDevice.getWind());
                }
                break;

            default:
                break;
        }
    }

    /**
     * 动画控制模式切换
     *
     * @param type
     */
    private void playModeAnimation(int type, boolean isClick) {
        // Scaling is off whenever the row being opened or the row being left is the function row:
        // 2 to 3 gives false, 1 to 3 gives true. Callers set currentMode after this call.
        extraFuncLayout.clearAnimation();
        boolean isScale = (type == 2 || currentMode == 2) ? false : true;
        DeviceChangeModelAnimation.getInstance().animateModeChange(this, type, 2, isScale, isClick, extraFuncLayout);
    }

    /**
     * 空调的三种按钮控件同级切换
     *
     * @param type
     */
    @Override
    public void changeModeType(int type) {
        // The panel is made visible first. Unlike showModeLayout, mode 2 here reads extraFuncList
        // without a null check, so the list must already exist.
        controlPanel.setVisibility(View.VISIBLE);
        switch (type) {
            case 1: //mode
                if (acDevice.getModes().size() > 0) {
                    buildModeButtons(extraFuncLayout, acDevice.getModes(), acDevice.getMode());
                }
                break;

            case 2: //function
                if (extraFuncList.size() > 0) {
                    buildFunctionButtons(extraFuncLayout);
                }
                break;

            case 3: //wind
                if (acDevice.getWinds().size() > 0) {
                    buildWindButtons(extraFuncLayout, acDevice.getWinds(), acDevice.getWind());
                }
                break;

            default:
                break;
        }
    }

    /**
     * 显示模式按钮
     *
     * @param modes
     */
    private void buildModeButtons(LinearLayout target, List<AcMode> modes, AcMode modeActive) {
        // A PMV entry is removed only when it is first in the list given, and that list is changed
        // in place. Each button gets an equal share of the screen width for up to five entries:
        // 1080 px with 3 modes gives 360 px each, and with 6 modes gives 216 px each.
        statusBarLayout.setBackgroundResource(R.drawable.pic_aircondition_statusbar_3);
        AnimatorSet mAnimatorSet = new AnimatorSet();

        target.removeAllViews();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int adWidth = displayMetrics.widthPixels;
        // 列表首项为 PMV 时不显示
        for (int i = 0; i < modes.size(); i++) {
            if (i == 0) {
                if (modes.get(i) == AcMode.PMV) {
                    modes.remove(i);
                    break;
                }
            }
        }
        // 按钮宽度最多按 5 个计算
        int widthTotal = modes.size();
        if(modes.size() >= 5) {
            widthTotal = 5;
        }
        LinearLayout.LayoutParams layoutParams;
        for (int i = 0; i < modes.size(); i++) {
            LinearLayout layout = new LinearLayout(this);
            layout.setGravity(Gravity.CENTER);
            layoutParams = new LinearLayout.LayoutParams(adWidth / widthTotal, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.setOrientation(LinearLayout.VERTICAL);
            target.addView(layout, layoutParams);

            final ImageButton button = new ImageButton(this);
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            TextView text = new TextView(this);
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 8, 0, 0);
            text.setLayoutParams(layoutParams);
            text.setTextSize(12);
            text.setText(getModeName(modes.get(i)));
            text.setTextColor(getResources().getColor(R.color.energy_blue));

            // The active mode shows its active icon and full-strength text. Under SMART, the PMV
            // entry is also shown as active.
            if (modes.get(i) == modeActive) {
                text.setAlpha(1f);
                button.setBackgroundResource(getActiveModeIcon(modes.get(i)));
            } else {
                text.setAlpha(0.5f);
                button.setBackgroundResource(getNormalModeIcon(modes.get(i)));
            }
            if (modeActive == AcMode.SMART) {
                if (modes.get(i) == AcMode.PMV) {
                    text.setAlpha(1f);
                    button.setBackgroundResource(getActiveModeIcon(modes.get(i)));
                }
            }
            final int index = i;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A mode click first turns off an active sleep curve, then stores the current
                    // target temperature under a key made of the MAC and the mode (SMART stores
                    // under MAC + "PMV"). In SMART or PMV, a target below 23 or above 29 is stored
                    // as "26": SMART at 30 saves "26", and SMART at 25 saves "25".
                    if (checkAutoClean()) {
                        return;
                    }
                    if(checkLockWarning()) {
                        return;
                    }
                    cancelReset();
                    vibrateHelper.vibrate();
                    button.startAnimation(AnimationUtils.loadAnimation(ControlAirConditionDevicesActivity.this, R.anim.anim_scale));
                    if(sleepOn) {
                        setSleepMode(false, true);
                    }
                    String storageModeKey = (acDevice.getMode() == AcMode.SMART) ? (deviceMac+"PMV") : (deviceMac+acDevice.getMode().toString());
                    String storageValue = acDevice.getTargetTemp()+"";
                    boolean isIgnore = false;
                    if(acDevice.getMode() == AcMode.SMART || acDevice.getMode() == AcMode.PMV) {
                        if(acDevice.getTargetTemp() < 23 || acDevice.getTargetTemp() > 29) {
                            isIgnore = true;
                        }
                        if(isIgnore) {
                            storageValue = "26";
                        }
                    }
                    AppPreferences.getInstance(ControlAirConditionDevicesActivity.this).saveString(storageModeKey, storageValue);
                    Command command = modes.get(index);
                    if(!loadingShown) {
                        loadingDialog = TimedProgressHUD.create(ControlAirConditionDevicesActivity.this, getString(R.string.show_wait), true , false, null);
                    }
                    // The result closes the HUD and, on OK, updates the mode tile and the dial. A
                    // sleep-line notice left by setSleepMode is shown once here. Every result ends
                    // with the short fallback countdown.
                    acDevice.execCommand(command, new UpExecOperationResultCallBack() {
                        @Override
                        public void onResult(UpDeviceResult upDeviceResult) {
                            dismissLoadingDialog();

                            if (upDeviceResult.getError() == UpDeviceError.OK) {
                                LogUtil.logInfo("ControlAirConditionDevicesActivity", "exec change AirCondition mode success");
                                saveRecord(acDevice.getClassInfo(), cleanAreaId);
                                deviceIcon.setImageResource(getSelectedModeIcon(acDevice.getMode()));
                                frameControl3Text.setText(getModeName(acDevice.getMode()));
                                if( (acDevice.getMode() == AcMode.PMV || acDevice.getMode() == AcMode.SMART) ) {
                                    if(isExcludedModel()) {
                                        dutyView.setIsPMVMode(false);
                                    } else {
                                        dutyView.setIsPMVMode(true);
                                    }
                                } else {
                                    dutyView.setIsPMVMode(false);
                                }
                                //睡眠线某些功能会关闭睡眠线 提示关闭
                                if(sleepLineShown) {
                                    sleepLineShown = false;
                                    ToastUtils.show(ControlAirConditionDevicesActivity.this, getString(R.string.close_sleep_line));
                                }
                            } else {
                                LogUtil.logInfo("ControlAirConditionDevicesActivity", "exec  change AirCondition change mode failed");
                            }

                            if(upDeviceResult.getError() == UpDeviceError.FAIL){
                                new ToastHelper(ControlAirConditionDevicesActivity.this, getString(R.string.control_result2)).show();
                            } else if (upDeviceResult.getError() == UpDeviceError.TIMEOUT) {
                                new ToastHelper(ControlAirConditionDevicesActivity.this, getString(R.string.control_result3)).show();
                            } else if (upDeviceResult.getError() == UpDeviceError.INVALID) {
                                new ToastHelper(ControlAirConditionDevicesActivity.this, getString(R.string.control_result4)).show();
                            }
                            scheduleReset(refreshDelay);
                        }
                    });
                    // Analytics ids are chosen by button position; positions above 4 send none.
                    switch (index) {
                        case 0:
                            EventReporter.reportClick(ControlAirConditionDevicesActivity.this, "1001005006");
                            break;
                        case 1:
                            EventReporter.reportClick(ControlAirConditionDevicesActivity.this, "1001005007");
                            break;
                        case 2:
                            EventReporter.reportClick(ControlAirConditionDevicesActivity.this, "1001005008");
                            break;
                        case 3:
                            EventReporter.reportClick(ControlAirConditionDevicesActivity.this, "1001005009");
                            break;
                        case 4:
                            EventReporter.reportClick(ControlAirConditionDevicesActivity.this, "1001005010");
                            break;
                        default:
                            break;
                    }
                }
            });
            layout.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            layout.addView(text, layoutParams);
            layout.setOnClickListener(v -> button.performClick()); // the word under the icon is a tap on it too
        }
    }
    private ImageView iconView;
    private String titleText;
    private String subTitleText;
    private String tipText;

    /**
     * Builds the row of extra function buttons and handles their clicks.
     */
    private void buildFunctionButtons(LinearLayout layout) {
        // stateisOK repeats the status rule from updateByDeviceStatus: RUNNING, ALARM with no
        // alarms, or ALARM whose last code is "502000" or "alarmCancel" on a running device. Every
        // other state draws the buttons with their gray "offpic" icons and makes them ignore
        // clicks through offFlag.
        statusBarLayout.setBackgroundResource(R.drawable.pic_equipment_bg);
        layout.removeAllViews();
        boolean stateisOK = false;
        switch (acDevice.getDeviceStatus()) {
            case RUNNING:
                stateisOK = true;
                break;
            case ALARM:
                int alarmNum = 0;
                List<AirDeviceAlarmInfo> alarmInfos = acDevice.getAlarmInfos();
                if (alarmInfos != null) {
                    alarmNum = alarmInfos.size();
                }
                if (alarmNum > 0) {
                    String alarmId = alarmInfos.get(alarmNum - 1).getAlarmCode();
                    boolean deviceIsRunning = acDevice.isRunning();
                    if (("502000".equals(alarmId) || "alarmCancel".equals(alarmId)) && deviceIsRunning) {
                        stateisOK = true;
                    } else {
                        stateisOK = false;
                    }
                } else if (alarmNum == 0) {
                    stateisOK = true;
                } else {
                    stateisOK = false;
                }
                break;
            case OFFLINE:
                stateisOK = false;
                break;
            case STANDBY:
                stateisOK = false;
                break;
            default:
                stateisOK = false;
                break;
        }

        final boolean isStandBy = !stateisOK;

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int w_screen = dm.widthPixels;
        LayoutParams linearLayoutParams;
        if (extraFuncList.size() < 5) {
        } else {

        }

        for (int i = 0; i < extraFuncList.size(); i++) {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setGravity(Gravity.CENTER);
            // Each button takes a sixth of the screen width, and the first adds half of that as a
            // left margin: on 1080 px, 180 px wide with a 90 px margin.
            linearLayoutParams = new LayoutParams(w_screen / 6, LayoutParams.WRAP_CONTENT);
            if (i == 0) {
                linearLayoutParams.setMargins(w_screen / 12, 0, 0, 0);
            }

            linearLayout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(linearLayout, linearLayoutParams);
            final ImageButton btn = new ImageButton(this);
            LayoutParams btnViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            btnViewParams.setMargins(0, 10, 0, 0);
            btn.setBackgroundResource((Integer) (extraFuncList.get(i).get("pic")));

            final TextView textView = new TextView(this);
            LayoutParams textViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textViewParams.setMargins(0, 8, 0, 0);
            textView.setLayoutParams(textViewParams);
            textView.setTextSize(12);
            textView.setText((extraFuncList.get(i).get("text")).toString());
            textView.setTextColor(getResources().getColor(R.color.home_device_gray_middle));

            // The label is full strength only when the function is on.
            Boolean lockStatus = (Boolean) extraFuncList.get(i).get("status");
            if (lockStatus) {
                textView.setAlpha(1);
            } else {
                textView.setAlpha(0.5f);
            }

            if (stateisOK) {
                btn.setAlpha(1f);
                btn.setClickable(true);
            } else {
                btn.setAlpha(0.5f);
                btn.setClickable(false);
                textView.setAlpha(0.5f);
            }

            if (isStandBy) {
                btn.setBackgroundResource((Integer) (extraFuncList.get(i).get("offpic")));
                textView.setTextColor(getResources().getColor(R.color.energy_gray));
                btn.setAlpha(1f);
                textView.setAlpha(0.5f);
            } else {
                textView.setTextColor(getResources().getColor(R.color.home_device_gray_middle));
            }
            final  int index = i;
            final boolean offFlag = isStandBy;
            btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(offFlag){
                        return;
                    }
                    if(checkAutoClean()){
                        return;
                    }
                    // The lock button skips the lock check, so a locked device can still be
                    // unlocked; every other button is blocked while locked.
                    if(extraFuncList.get(index).get("text").equals(getString(R.string.lock)) ||(! checkLockWarning())){
                        cancelReset();
                        vibrateHelper.vibrate();
                        btn.startAnimation(AnimationUtils.loadAnimation(ControlAirConditionDevicesActivity.this, R.anim.anim_scale));
                        // The requested value is the opposite of the entry's status. The entry
                        // itself is not changed here; it changes when the list is rebuilt from the
                        // device or from a server answer.
                        boolean isOn = (Boolean) (extraFuncList.get(index).get("status"));
                        isOn = !isOn;
                        final boolean isOnClose = isOn;
                        // Sleep and purify auto go to the server instead of the device and return
                        // before the device command. Sleep is refused in dehumidify and fan modes.
                        if (extraFuncList.get(index).get("text").equals(getString(R.string.sleep))) {
                            AcMode acMode = acDevice.getMode();
                            if (acMode == AcMode.DEHUMIDIFY || acMode == AcMode.BLOWING) {
                                Toast.makeText(ControlAirConditionDevicesActivity.this, getString(R.string.water_wind_cannot_use_sleep), Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                if (loadingShown == false) {
                                    loadingDialog = TimedProgressHUD.create(ControlAirConditionDevicesActivity.this, getString(R.string.show_wait), true, false, null);
                                }
                                setSleepMode(isOnClose, false);
                                return;
                            }
                        } else if (extraFuncList.get(index).get("text").equals(getString(R.string.heating))) {
                            // Electric heating is allowed only in heating mode for excluded
                            // models, and in heating, PMV or SMART for the others. Any other mode
                            // gets the INVALID toast and no command is sent.
                            AcMode acMode = acDevice.getMode();
                            if (isExcludedModel()) {
                                if (acMode != AcMode.HEATING) {
                                    Toast.makeText(ControlAirConditionDevicesActivity.this, getString(R.string.control_result4), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            } else {
                                if ( !(acMode == AcMode.HEATING || acMode == AcMode.PMV || acMode == AcMode.SMART )) {
                                    Toast.makeText(ControlAirConditionDevicesActivity.this, getString(R.string.control_result4), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                        }
                        if (extraFuncList.get(index).get("text").equals(getString(R.string.purify_auto))) {
                            if (loadingShown == false) {
                                loadingDialog = TimedProgressHUD.create(ControlAirConditionDevicesActivity.this, getString(R.string.show_wait), true, false, null);
                            }
                            setPurifyAuto(isOn);
                            return;
                        }else{
                            if (loadingShown == false) {
                                    loadingDialog = TimedProgressHUD.create(ControlAirConditionDevicesActivity.this, getString(R.string.show_wait), true, false, null);
                                }
                        }
                        // The "name" value is the AcExtraFunc, sent as the device command together
                        // with the on/off parameter.
                        Command command = (Command) (extraFuncList.get(index).get("name"));

                        final boolean hasValue = isOn;


                        acDevice.execCommandWithParam(command, isOn, new UpExecOperationResultCallBack() {

                            @Override
                            public void onResult(UpDeviceResult result) {
                                //删除弹出框加载正在更新数据状态;
                                dismissLoadingDialog();
                                if (result.getError() == UpDeviceError.OK) {

                                    LogUtil.e("ControlAirConditionDevicesActivity", "exec change AirCondition other function success");
                                    saveRecord(acDevice.getClassInfo(), cleanAreaId);
                                    // Only the lock changes local state on success: isLocked and
                                    // the dial follow the new value, and a top dialog reports it.
                                    // The other functions only send analytics when switched on.
                                    if (hasValue) {
                                        if (extraFuncList.get(index).get("text").equals(getString(R.string.lock))) {
                                            isLocked = true;
                                            dutyView.setIsLock(true);
                                            new DialogFactory(context).createTopAnimDialog("1", getString(R.string.msg_lock_tips), "").show();
                                        }
                                        if (getString(R.string.wind_up_down).equals(extraFuncList.get(index).get("text"))) {
                                            EventReporter.reportClick(ControlAirConditionDevicesActivity.this, "1001005116");
                                        } else if (getString(R.string.wind_left_right).equals(extraFuncList.get(index).get("text"))) {
                                            EventReporter.reportClick(ControlAirConditionDevicesActivity.this, "1001005117");
                                        }
                                        else if (getString(R.string.heating).equals(extraFuncList.get(index).get("text"))) {
                                            EventReporter.reportClick(ControlAirConditionDevicesActivity.this, "1001005118");
                                        } else if (getString(R.string.health).equals(extraFuncList.get(index).get("text"))) {
                                            EventReporter.reportClick(ControlAirConditionDevicesActivity.this, "1001005119");
                                        } else if (getString(R.string.lock).equals(extraFuncList.get(index).get("text"))) {
                                            EventReporter.reportClick(ControlAirConditionDevicesActivity.this, "1001005120");
                                        }
                                        else if (getString(R.string.purify).equals(extraFuncList.get(index).get("text"))) {
                                            EventReporter.reportClick(ControlAirConditionDevicesActivity.this, "1001005122");
                                        } else if (getString(R.string.purify_auto).equals(extraFuncList.get(index).get("text"))) {
                                            EventReporter.reportClick(ControlAirConditionDevicesActivity.this, "1001005123");
                                        } else if (getString(R.string.screen_display).equals(extraFuncList.get(index).get("text"))) {
                                            EventReporter.startEvent(ControlAirConditionDevicesActivity.this, "1001005126", "ControlAirConditionDevicesActivity");
                                        }
                                    } else {
                                        if (extraFuncList.get(index).get("text").equals(getString(R.string.lock))) {
                                            dutyView.setIsLock(false);
                                            new DialogFactory(context).createTopAnimDialog("1", getString(R.string.msg_unlock_tips), "").show();
                                            isLocked = false;
                                        }
                                    }
                                } else {
                                    LogUtil.e("ControlAirConditionDevicesActivity", "exec change AirCondition other function failed");
                                }
                                if (result.getError() == UpDeviceError.FAIL) {
                                    new ToastHelper(ControlAirConditionDevicesActivity.this, getString(R.string.control_result2)).show();
                                } else if (result.getError() == UpDeviceError.TIMEOUT) {
                                    new ToastHelper(ControlAirConditionDevicesActivity.this, getString(R.string.control_result3)).show();
                                } else if (result.getError() == UpDeviceError.INVALID) {
                                    new ToastHelper(ControlAirConditionDevicesActivity.this, getString(R.string.control_result4)).show();
                                }
                            }

                        });
                        // Analytics ids are chosen by button position; position 2 and positions
                        // above 5 send none.
                        switch (index)
                        {
                            case 0:
                                EventReporter.reportClick(ControlAirConditionDevicesActivity.this, "1001005103");
                                break;
                            case 1:
                                EventReporter.reportClick(ControlAirConditionDevicesActivity.this, "1001005104");
                                break;
                            case 5:
                                EventReporter.reportClick(ControlAirConditionDevicesActivity.this, "1001005107");
                                break;
                            case 4:
                                EventReporter.reportClick(ControlAirConditionDevicesActivity.this, "1001005106");
                                break;
                            case 3:
                                EventReporter.reportClick(ControlAirConditionDevicesActivity.this, "1001005105");
                                break;
                        }
                    }
                }
            });
            // A long press on the first button opens the self-clean popup, under the same off,
            // self-clean and lock checks as a click.
            if (i == 0) {
                if(autoCleanEnabled){
                    btn.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            if(offFlag){
                                return false;
                            }
                            if(checkAutoClean()){
                                return false;
                            }
                            if(checkLockWarning()){
                                return false;
                            }
                            showSelfCleanPopup();
                            // Returning true consumes the long press, so the normal click
                            // listener does not also run when the finger is lifted.
                            return true;
                        }
                    });
                }
            }

            linearLayout.addView(btn, btnViewParams);
            linearLayout.addView(textView, textViewParams);
            linearLayout.setOnClickListener(v -> btn.performClick()); // the word under the icon is a tap on it too

        }
    }
    private ImageView deviceImageView;

    /**
     * False while a wind-direction command is pending; closing or cancelling the dialog does
     * nothing until it is true again.
     */
    private boolean operationIdle = true;

    /**
     * Maps the device's up-down wind to a RoundMenuView item: WINDUP 11, WINDONE 12, WINDTWO 13,
     * WINDTHREE 0, WINDFOUR 1, WINDFIVE 2, WINDDOWN 3, and auto or rigid to -1 with nothing
     * selected. A tap maps back the same way and sends the command. While the command runs the
     * progress shows, the menu ignores taps and a touch outside does not cancel.
     */
    private void showWindDirectionDialog() {
        //设置dialog的view.
        final Dialog dialog = new Dialog(ControlAirConditionDevicesActivity.this, R.style.common_dialog);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_wind_direction_select, null);
        dialog.setContentView(dialogView);
        dialog.show();

        int checkedId = -1;
        AcUpDownWind upWind = acDevice.getUpDownWind();
        switch (upWind) {
            case WINDUP:
                checkedId = 11;
                break;
            case WINDONE:
                checkedId = 12;
                break;
            case WINDTWO:
                checkedId = 13;
                break;
            case WINDTHREE:
                checkedId = 0;
                break;
            case WINDFOUR:
                checkedId = 1;
                break;
            case WINDFIVE:
                checkedId = 2;
                break;
            case WINDAUTO:
            case WINDRIGIDITY:
                checkedId = -1;
                break;
            case WINDDOWN:
                checkedId = 3;
                break;
            default:
                break;
        }

        View close = dialogView.findViewById(R.id.iv_wind_direction_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing asks the device for its attributes again, so the screen reflects the
                // final state.
                if (operationIdle) {
                    dialog.dismiss();
                    if (acDevice != null) {
                        acDevice.queryDeviceAttributes();
                    }
                }
            }
        });

        final LinearLayout progress_layout = (LinearLayout) dialogView.findViewById(R.id.ll_progress_layout);

        ImageView mspinner = (ImageView) dialogView.findViewById(R.id.spinnerImageView);
        // The spinner's background must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) mspinner.getBackground();
        animationDrawable.start();

        final RoundMenuView roundMenuView = (RoundMenuView) dialogView.findViewById(R.id.myRoundMenu);
        roundMenuView.setSelectId(checkedId);
        roundMenuView.setOnItemClickListener(new RoundMenuView.OnItemClickListener() {
            @Override
            public void itemClick(int position) {
                AcUpDownWind wind = null;
                switch (position) {
                    case 11:
                        wind = AcUpDownWind.WINDUP;
                        break;
                    case 12:
                        wind = AcUpDownWind.WINDONE;
                        break;
                    case 13:
                        wind = AcUpDownWind.WINDTWO;
                        break;
                    case 0:
                        wind = AcUpDownWind.WINDTHREE;
                        break;
                    case 1:
                        wind = AcUpDownWind.WINDFOUR;
                        break;
                    case 2:
                        wind = AcUpDownWind.WINDFIVE;
                        break;
                    case 3:
                        wind = AcUpDownWind.WINDDOWN;
                        break;
                    default:
                        break;
                }

                progress_layout.setVisibility(View.VISIBLE);
                operationIdle = false;
                roundMenuView.setClickStatus(false);
                dialog.setCanceledOnTouchOutside(false);
                acDevice.execCommand(wind, new UpExecOperationResultCallBack() {
                    @Override
                    public void onResult(UpDeviceResult upDeviceResult) {
                        progress_layout.setVisibility(View.GONE);
                        operationIdle = true;
                        dialog.setCanceledOnTouchOutside(true);
                        roundMenuView.setClickStatus(true);
                        if (upDeviceResult.getError() == UpDeviceError.OK) {
                            LogUtil.logInfo("ControlAirConditionDevicesActivity", "exec change AirCondition mode success");
                            saveRecord(acDevice.getClassInfo(), cleanAreaId);
                        } else {
                            LogUtil.logInfo("ControlAirConditionDevicesActivity", "exec  change AirCondition change mode failed");
                        }
                        //提示结果
                        if (upDeviceResult.getError() == UpDeviceError.FAIL) {
                            new ToastHelper(ControlAirConditionDevicesActivity.this, getString(R.string.control_result2)).show();
                        } else if (upDeviceResult.getError() == UpDeviceError.TIMEOUT) {
                            new ToastHelper(ControlAirConditionDevicesActivity.this, getString(R.string.control_result3)).show();
                        } else if (upDeviceResult.getError() == UpDeviceError.INVALID) {
                            new ToastHelper(ControlAirConditionDevicesActivity.this, getString(R.string.control_result4)).show();
                        }
                    }
                });
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (operationIdle) {
                    dialog.dismiss();
                    if (acDevice != null) {
                        acDevice.queryDeviceAttributes();
                    }
                }
            }
        });
    }

    /**
     * The current mode picks the sleep-curve type: REFRIGERATE "1", HEATING "2", SMART or PMV "3",
     * anything else "0". Turning on accepts only "00000"; turning off also accepts "34051".
     * Success writes the entry and redraws the current row, a non-success code toasts the server
     * text, and a failure toasts the mapped error.
     */
    private void setSleepMode(boolean on, final boolean reOn) {
        EventReporter.reportClick(ControlAirConditionDevicesActivity.this, "1001005115");

        String userId = AppPreferences.getInstance(getContext()).getUserId();
        String sleepSwitch = "0";
        if (acDevice.getMode() == AcMode.REFRIGERATE) {
            sleepSwitch = "1";
        } else if (acDevice.getMode() == AcMode.HEATING) {
            sleepSwitch = "2";
        } else if (acDevice.getMode() == AcMode.SMART || acDevice.getMode() == AcMode.PMV) {
            sleepSwitch = "3";
        }

        if (on) {
            //开睡眠线
            airBusinessManager.execDoubleSleep(this, userId, deviceMac, sleepSwitch, new IUiCallback() {
                @Override
                public void onSuccess(Object jsonData) {
                    handleSleepResult((BaseBResult) jsonData);
                }

                public void handleSleepResult(BaseBResult result) {
                    dismissLoadingDialog();
                    if (result == null) {
                        showToast(R.string.error_data);
                        return;
                    }
                    if ("00000".equals(result.getRetCode())) {
                        extraFuncList.get(indexOfStatusItem(getString(R.string.sleep))).put("status", true);
                        extraFuncList.get(indexOfStatusItem(getString(R.string.sleep))).put("pic", getSelectedIcon(AcExtraFunc.EXTRA_OPT_SLEEP));
                        sleepOn = true;
                        showModeLayout(currentMode);
                        EventReporter.reportClick(ControlAirConditionDevicesActivity.this, "1001005121");
                    } else {
                        String errorInfo = result.getRetInfo();
                        showToast(errorInfo);
                    }
                }

                @Override
                public void onFailure(BaseException exception) {
                    dismissLoadingDialog();
                    showToast(ManagerError.getErrorInfo(ControlAirConditionDevicesActivity.this, exception.getCode()));
                }
            });
        } else {
            airBusinessManager.unexecDoubleSleep(this, userId, deviceMac, new IUiCallback() {
                @Override
                public void onSuccess(Object jsonData) {
                    handleSleepOffResult((BaseBResult) jsonData);
                }

                public void handleSleepOffResult(BaseBResult result) {
                    dismissLoadingDialog();
                    if (result == null) {
                        showToast(R.string.error_data);
                        return;
                    }
                    if ("00000".equals(result.getRetCode()) || "34051".equals(result.getRetCode())) {
                        extraFuncList.get(indexOfStatusItem(getString(R.string.sleep))).put("status", false);
                        extraFuncList.get(indexOfStatusItem(getString(R.string.sleep))).put("pic", getUnselectedIcon(AcExtraFunc.EXTRA_OPT_SLEEP));
                        sleepOn = false;
                        showModeLayout(currentMode);

                        // A mode button calls this with reOn true and opens its own HUD straight
                        // afterwards. If that HUD is still showing when this answer arrives, the
                        // notice is left to the mode result through sleepLineShown; otherwise it
                        // is shown here.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            sleepLineShown = true;
                        } else if (reOn) {
                            ToastUtils.show(ControlAirConditionDevicesActivity.this, getString(R.string.close_sleep_line));
                        }

                    } else {
                        String errorInfo = result.getRetInfo();
                        showToast(errorInfo);
                    }
                }

                @Override
                public void onFailure(BaseException exception) {
                    dismissLoadingDialog();
                    showToast(ManagerError.getErrorInfo(ControlAirConditionDevicesActivity.this, exception.getCode()));
                }
            });
        }
    }

    /**
     * Sends "1" or "0". On "00000" the flag, entry, icon and row follow the new value, and turning
     * on also toasts. Any other code or a failure puts purifyAutoOn back to the value it held
     * before the request.
     */
    private void setPurifyAuto(boolean on) {
        String userId = AppPreferences.getInstance(getContext()).getUserId();
        if (on) {
            airBusinessManager.updateAutoPurifyStatus(this, userId, deviceMac, "1", new IUiCallback() {
                @Override
                public void onSuccess(Object jsonData) {
                    handlePurifyResult((BaseBResult) jsonData);
                }

                public void handlePurifyResult(BaseBResult result) {
                    dismissLoadingDialog();
                    if (result == null) {
                        showToast(R.string.error_data);
                        return;
                    }
                    try {
                        if ("00000".equals(result.getRetCode())) {
                            purifyAutoOn = true;
                            final int idx = indexOfStatusItem(getString(R.string.purify_auto));
                            extraFuncList.get(idx).put("status", true);
                            extraFuncList.get(idx).put("pic", getSelectedIcon(AcExtraFunc.EXTRA_OPT_PURIFY_AUTO));
                            showModeLayout(currentMode);
                            EventReporter.reportClick(ControlAirConditionDevicesActivity.this, "1001005123");
                            ToastUtils.show(ControlAirConditionDevicesActivity.this, getString(R.string.open_autoclean));
                        } else {
                            purifyAutoOn = false;
                            String errorInfo = result.getRetInfo();
                            showToast(errorInfo);
                        }
                    } catch (Exception e) {
                        // A throw after an "00000" answer, such as get(-1) for a missing entry,
                        // keeps the flag on.
                        purifyAutoOn = true;
                    }
                }

                @Override
                public void onFailure(BaseException exception) {
                    dismissLoadingDialog();
                    purifyAutoOn = false;
                    showToast(ManagerError.getErrorInfo(ControlAirConditionDevicesActivity.this, exception.getCode()));
                }
            });
        } else {
            airBusinessManager.updateAutoPurifyStatus(this, userId, deviceMac, "0", new IUiCallback() {
                @Override
                public void onSuccess(Object jsonData) {
                    handlePurifyOffResult((BaseBResult) jsonData);
                }

                public void handlePurifyOffResult(BaseBResult result) {
                    dismissLoadingDialog();
                    if (result == null) {
                        showToast(R.string.error_data);
                        return;
                    }
                    try {
                        if ("00000".equals(result.getRetCode())) {
                            purifyAutoOn = false;
                            extraFuncList.get(indexOfStatusItem(getString(R.string.purify_auto))).put("status", false);
                            extraFuncList.get(indexOfStatusItem(getString(R.string.purify_auto))).put("pic", getUnselectedIcon(AcExtraFunc.EXTRA_OPT_PURIFY_AUTO));
                            showModeLayout(currentMode);
                        } else {
                            purifyAutoOn = true;
                            String errorInfo = result.getRetInfo();
                            showToast(errorInfo);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(BaseException exception) {
                    dismissLoadingDialog();
                    purifyAutoOn = true;
                    showToast(ManagerError.getErrorInfo(ControlAirConditionDevicesActivity.this, exception.getCode()));
                }
            });
        }
    }
    private String deviceType;


    /**
     * Recreated by every scheduleReset, because a Timer cannot schedule again once cancelled.
     */
    private Timer resetTimer;
    private TimerTask resetTask;
    String infoText = "";
    /**
     * Created on the main thread together with the activity, so work posted from the Timer's
     * background thread runs on the UI thread.
     */
    private Handler uiHandler = new Handler();
    private String userId;

    /**
     * Each button gets an equal share of the width for up to five entries, less 50 px, and the
     * first is pushed 100 px in: 1080 px with 4 speeds gives 220 px each. The whole body sits in a
     * try, so an exception leaves a partly built row.
     */
    private void buildWindButtons(LinearLayout windLayout, final List<AcWind> winds, final AcWind currentWind) {
        try {

            statusBarLayout.setBackgroundResource(R.drawable.pic_aircondition_statusbar_2);
            windLayout.removeAllViews();
            DisplayMetrics dm;
            dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;//屏幕的宽对应View的宽
            int devideNumber = winds.size();
            if (winds.size() >= 5) devideNumber = 5;
            for (int i = 0; i < winds.size(); i++) {
                final int currentIndex = i;
                //最外层的布局
                LinearLayout windButtonLayout = new LinearLayout(this);
                windButtonLayout.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams windButtonLayoutParams = new LinearLayout.LayoutParams(screenWidth / devideNumber - 50, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i == 0) {
                    windButtonLayoutParams.setMargins(100, 0, 0, 0);
                }


                windButtonLayout.setOrientation(LinearLayout.VERTICAL);
                windLayout.addView(windButtonLayout, windButtonLayoutParams);


                final ImageButton windButton = new ImageButton(this);
                LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


                final TextView windButtonText = new TextView(this);
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textParams.setMargins(0, 8, 0, 0);
                windButtonText.setLayoutParams(textParams);
                windButtonText.setTextSize(12);
                windButtonText.setText(windSpeedText(winds.get(i)));
                windButtonText.setTextColor(getResources().getColor(R.color.energy_blue));


                if (currentWind == winds.get(i)) {
                    windButtonText.setAlpha(1);
                    windButton.setBackgroundResource(getActiveWindIcon(winds.get(i)));
                } else {
                    windButtonText.setAlpha(0.5f);
                    windButton.setBackgroundResource(getNormalWindIcon(winds.get(i)));
                }

                windButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A wind click is blocked by a recent self-clean or by the lock. On OK the
                        // wind tile's icon and label follow the device, and every result ends with
                        // the short fallback countdown.
                        if (!checkAutoClean() && !checkLockWarning()) {
                            cancelReset();
                            vibrateHelper.vibrate();
                            windButton.startAnimation(AnimationUtils.loadAnimation(ControlAirConditionDevicesActivity.this, R.anim.anim_scale));
                            Command command = winds.get(currentIndex);
                            if (!loadingShown) {
                                loadingDialog = TimedProgressHUD.create(ControlAirConditionDevicesActivity.this, getString(R.string.show_wait), true, false, null);
                            }
                            acDevice.execCommand(command, new UpExecOperationResultCallBack() {
                                @Override
                                public void onResult(UpDeviceResult upDeviceResult) {
                                    dismissLoadingDialog();
                                    if (upDeviceResult.getError() == UpDeviceError.OK) {
                                        LogUtil.logInfo("ControlAirConditionDevicesActivity", "exec change AirCondition wind success   ");
                                        saveRecord(acDevice.getClassInfo(), cleanAreaId);
                                        frameControl2Icon.setImageResource(getSelectedWindIcon(acDevice.getWind()));

                                        String windTextTitle = windSpeedText(acDevice.getWind());

                                        if (windTextTitle.equals(getResources().getString(R.string.auto_wind))) {
                                            if (isExcludedModel()) {
                                                windTextTitle = getResources().getString(R.string.auto_wind_speed);
                                            } else {
                                                windTextTitle = getResources().getString(R.string.auto_wind_wind);
                                            }
                                        }

                                        windText.setText(windTextTitle);
                                    } else {
                                        LogUtil.logInfo("ControlAirConditionDevicesActivity", "exec change AirCondition wind failed   ");
                                        //命令下发失败
                                    }

                                    if (upDeviceResult.getError() == UpDeviceError.FAIL) {
                                        new ToastHelper(ControlAirConditionDevicesActivity.this, getString(R.string.control_result2)).show();
                                    } else if (upDeviceResult.getError() == UpDeviceError.TIMEOUT) {
                                        new ToastHelper(ControlAirConditionDevicesActivity.this, getString(R.string.control_result3)).show();

                                    } else if (upDeviceResult.getError() == UpDeviceError.INVALID) {
                                        new ToastHelper(ControlAirConditionDevicesActivity.this, getString(R.string.control_result4)).show();
                                    }
                                    scheduleReset(refreshDelay);
                                }
                            });

                            // Analytics ids are chosen by position; positions above 3 send none.
                            switch (currentIndex){
                                case 0:
                                    EventReporter.reportClick(ControlAirConditionDevicesActivity.this,"1001005017");
                                    break;
                                case 1:
                                    EventReporter.reportClick(ControlAirConditionDevicesActivity.this,"1001005016");
                                    break;
                                case 2:
                                    EventReporter.reportClick(ControlAirConditionDevicesActivity.this,"1001005015");
                                    break;
                                case 3:
                                    EventReporter.reportClick(ControlAirConditionDevicesActivity.this,"1001005014");
                                    break;
                            }
                        }

                    }
                });

                windButtonLayout.addView(windButton, buttonParams);
                windButtonLayout.addView(windButtonText, textParams);
                windButtonLayout.setOnClickListener(v -> windButton.performClick()); // the word under the icon is a tap on it too


            }
        } catch (Exception e) {
        }
    }

    // After the delay, switches the mode display back to mode 2 on the UI thread
    private void scheduleReset(int delay) {
        // cancelReset nulls both fields first, so a new Timer and task are made on every call and
        // only the latest countdown can fire. The task runs on the Timer thread and posts its work
        // to uiHandler, which switches to mode 2, animates and cancels the Timer so its thread
        // ends.
        cancelReset();
        if (resetTimer == null) {
            resetTimer = new Timer();
        }
        if (resetTask == null) {
            resetTask = new TimerTask() {
                @Override
                public void run() {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            currentMode = 2;
                            playModeAnimation(currentMode, false);
                            cancelReset();
                        }
                    });
                }
            };
        }
        resetTimer.schedule(resetTask, delay);

    }

    /**
     * Cancelling the Timer discards its pending task and ends its thread. Both fields are nulled
     * so that scheduleReset makes fresh ones.
     */
    private void cancelReset() {
        if (null != resetTimer) {
            resetTimer.cancel();
            resetTimer = null;
        }
        if (resetTask != null) {
            resetTask.cancel();
            resetTask = null;
        }

    }

    /**
     * Re-reads the manager from the current user on each call and caches it in the field.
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
     * Reads the user id from preferences on every call and keeps it in userId.
     */
    private String getLoginUserId() {
        userId = AppPreferences.getInstance(this).getUserId();
        return userId;
    }

    /**
     * SMART and PMV share an icon: the smart one for excluded models, the PMV one otherwise. Modes
     * not listed get the PMV icon.
     */
    private int getSelectedModeIcon(AcMode mode) {
        int id = R.drawable.icon_equipment_smart_click;
        switch (mode) {
            case SMART:
                if (isExcludedModel()) {
                    id = R.drawable.icon_equipment_smart_click;
                } else {
                    id = R.drawable.icon_equipment_pmv_click_android;
                }
                break;
            case PMV:
                if (isExcludedModel()) {
                    id = R.drawable.icon_equipment_smart_click;
                } else {
                    id = R.drawable.icon_equipment_pmv_click_android;
                }
                break;
            case DEHUMIDIFY:
                id = R.drawable.icon_equipment_dehumidification_click;
                break;
            case REFRIGERATE:
                id = R.drawable.icon_equipment_refrigeration_click;
                break;
            case HEATING:
                id = R.drawable.icon_equipment_heating_click;
                break;
            case BLOWING:
                id = R.drawable.icon_equipment_airsupply_click;
                break;
            default:
                id = R.drawable.icon_equipment_pmv_click_android;
                break;

        }


        return id;
    }

    /**
     * Gray variants with the same mapping as getSelectedModeIcon.
     */
    private int getGrayModeIcon(AcMode mode) {
        int id = R.drawable.icon_equipment_smart_gray;
        switch (mode) {
            case SMART:
                if (isExcludedModel()) {
                    id = R.drawable.icon_equipment_smart_gray;
                } else {
                    id = R.drawable.icon_equipment_pmv_gray_android;
                }
                break;
            case PMV:
                if (isExcludedModel()) {
                    id = R.drawable.icon_equipment_smart_gray;
                } else {
                    id = R.drawable.icon_equipment_pmv_gray_android;
                }
                break;
            case DEHUMIDIFY:
                id = R.drawable.icon_equipment_dehumidification_gray;
                break;
            case REFRIGERATE:
                id = R.drawable.icon_equipment_refrigeration_gray;
                break;
            case HEATING:
                id = R.drawable.icon_equipment_heating_gray;
                break;
            case BLOWING:
                id = R.drawable.icon_equipment_airsupply_gray;
                break;
            default:
                id = R.drawable.icon_equipment_pmv_gray_android;
                break;

        }


        return id;
    }

    /**
     * Same mapping with normal icons, except that unlisted modes get the purifier smart-mode icon.
     */
    private int getNormalModeIcon(AcMode mode) {
        int id = R.drawable.icon_equipment_smart_normal;
        switch (mode) {
            case SMART:
                if (isExcludedModel()) {
                    id = R.drawable.icon_equipment_smart_normal;
                } else {
                    id = R.drawable.icon_equipment_pmv_normal_android;
                }
                break;
            case PMV:
                if (isExcludedModel()) {
                    id = R.drawable.icon_equipment_smart_normal;
                } else {
                    id = R.drawable.icon_equipment_pmv_normal_android;
                }
                break;
            case DEHUMIDIFY:
                id = R.drawable.icon_equipment_dehumidification_normal;
                break;
            case REFRIGERATE:
                id = R.drawable.icon_equipment_refrigeration_normal;
                break;
            case HEATING:
                id = R.drawable.icon_equipment_heating_normal;
                break;
            case BLOWING:
                id = R.drawable.icon_equipment_airsupply_normal;
                break;
            default:
                id = R.drawable.con_icon_purifier_smartmode_nor;
                break;

        }


        return id;
    }

    /**
     * Same mapping and default as getSelectedModeIcon.
     */
    private int getActiveModeIcon(AcMode mode) {
        int id = R.drawable.icon_equipment_smart_click;
        switch (mode) {
            case SMART:
                if (isExcludedModel()) {
                    id = R.drawable.icon_equipment_smart_click;
                } else {
                    id = R.drawable.icon_equipment_pmv_click_android;
                }
                break;
            case PMV:
                if (isExcludedModel()) {
                    id = R.drawable.icon_equipment_smart_click;
                } else {
                    id = R.drawable.icon_equipment_pmv_click_android;
                }
                break;
            case DEHUMIDIFY:
                id = R.drawable.icon_equipment_dehumidification_click;
                break;
            case REFRIGERATE:
                id = R.drawable.icon_equipment_refrigeration_click;
                break;
            case HEATING:
                id = R.drawable.icon_equipment_heating_click;
                break;
            case BLOWING:
                id = R.drawable.icon_equipment_airsupply_click;
                break;
            default:
                id = R.drawable.icon_equipment_pmv_click_android;
                break;
        }
        return id;

    }

    /**
     * SMART and PMV share a name chosen by model; unlisted modes keep the PMV name.
     */
    private String getModeName(AcMode mode) {
        String name = getResources().getString(R.string.pmv);

        switch (mode) {
            case SMART:
                if (isExcludedModel()) {
                    name = getResources().getString(R.string.device_smart);
                } else {
                    name = getResources().getString(R.string.pmv);
                }
                break;
            case PMV: {
                if (isExcludedModel()) {
                    name = getResources().getString(R.string.device_smart);
                } else {
                    name = getResources().getString(R.string.pmv);
                }
                break;
            }
            case DEHUMIDIFY:
                name = getResources().getString(R.string.remove_water);
                break;
            case REFRIGERATE:
                name = getResources().getString(R.string.make_cool);
                break;
            case HEATING:
                name = getResources().getString(R.string.make_hot);
                break;
            case BLOWING:
                name = getResources().getString(R.string.send_wind);
                break;
            default:
                break;

        }

        return name;
    }

    /**
     * Unlisted wind values keep the high-speed icon; the gray, normal and active variants below
     * follow the same mapping.
     */
    private int getSelectedWindIcon(AcWind wind) {
        int id = R.drawable.icon_equipment_highspeedwind_click;
        switch (wind) {
            case HIGH:
                id = R.drawable.icon_equipment_highspeedwind_click;
                break;
            case MEDIUM:
                id = R.drawable.icon_equipment_mediumspeedwind_click;
                break;
            case LOW:
                id = R.drawable.icon_equipment_lowspeedwind_click;
                break;
            case AUTOMATIC:
                id = R.drawable.icon_equipment_automaticwind_click;
                break;
            default:
                break;

        }


        return id;
    }

    private int getGrayWindIcon(AcWind wind) {
        int id = R.drawable.icon_equipment_highspeedwind_gray;
        switch (wind) {
            case HIGH:
                id = R.drawable.icon_equipment_highspeedwind_gray;
                break;
            case MEDIUM:
                id = R.drawable.icon_equipment_mediumspeedwind_gray;
                break;
            case LOW:
                id = R.drawable.icon_equipment_lowspeedwind_gray;
                break;
            case AUTOMATIC:
                id = R.drawable.icon_equipment_automaticwind_gray;
                break;
            default:
                break;

        }


        return id;
    }

    private int getNormalWindIcon(AcWind wind) {
        int id = R.drawable.icon_equipment_highspeedwind_normal;
        switch (wind) {
            case HIGH:
                id = R.drawable.icon_equipment_highspeedwind_normal;
                break;
            case MEDIUM:
                id = R.drawable.icon_equipment_mediumspeedwind_normal;
                break;
            case LOW:
                id = R.drawable.icon_equipment_lowspeedwind_normal;
                break;
            case AUTOMATIC:
                id = R.drawable.icon_equipment_automaticwind_norma;
                break;
            default:
                break;

        }


        return id;
    }

    private int getActiveWindIcon(AcWind wind) {
        int id = R.drawable.icon_equipment_highspeedwind_click;
        switch (wind) {
            case HIGH:
                id = R.drawable.icon_equipment_highspeedwind_click;
                break;
            case MEDIUM:
                id = R.drawable.icon_equipment_mediumspeedwind_click;
                break;
            case LOW:
                id = R.drawable.icon_equipment_lowspeedwind_click;
                break;
            case AUTOMATIC:
                id = R.drawable.icon_equipment_automaticwind_click;
                break;
            default:
                break;

        }

        return id;
    }

    /**
     * Excluded models use the "speed" wording and the others the "wind" wording; unlisted values
     * keep the high-wind text. AUTOMATIC reads through the context field, which onCreate sets
     * before any call.
     */
    private String windSpeedText(AcWind windSpeed) {
        String windText = getResources().getString(R.string.heigh_wind);
        switch (windSpeed) {
            case HIGH:
                windText = isExcludedModel() ? getResources().getString(R.string.heigh_speed) : getResources().getString(R.string.heigh_wind);
                break;
            case MEDIUM:
                windText = isExcludedModel() ? getResources().getString(R.string.middle_speed) : getResources().getString(R.string.middle_wind);
                break;
            case LOW:
                windText = isExcludedModel() ? getResources().getString(R.string.low_speed) : getResources().getString(R.string.low_wind);
                break;
            case AUTOMATIC:
                windText = isExcludedModel() ? context.getResources().getString(R.string.auto_wind_speed) : context.getResources().getString(R.string.auto_wind_wind);
                break;
        }
        return windText;
    }

    /**
     * Unlisted functions give 0, and setBackgroundResource(0) removes a button's background.
     */
    private int getGrayIcon(AcExtraFunc extraFunc) {
        int grayIcon = 0;
        switch (extraFunc) {
            case EXTRA_OPT_WIND_UP_DOWN:
                grayIcon = R.drawable.icon_equipment_setupanddowmwind_gray;
                break;
            case EXTRA_OPT_WIND_LEFT_RIGHT:
                grayIcon = R.drawable.icon_equipment_sidewind_gray;
                break;
            case EXTRA_OPT_HEATING:
                grayIcon = R.drawable.icon_equipment_electricheating_gray;
                break;
            case EXTRA_OPT_HEALTH:
                grayIcon = R.drawable.icon_equipment_health_gray;
                break;
            case EXTRA_OPT_ELOCK:
                grayIcon = R.drawable.icon_equipment_loc_gray;
                break;
            case EXTRA_OPT_MOVING:
                grayIcon = R.drawable.icon_equipment_humidificationpurification_gray;
                break;
            case EXTRA_OPT_CLEAN:
                grayIcon = R.drawable.icon_equipment_automatic_gray;
                break;
            case EXTRA_OPT_HUMIDIFY:
                grayIcon = R.drawable.icon_equipment_humidification_gray;
                break;
            case EXTRA_OPT_NEW_WIND:
                grayIcon = R.drawable.icon_equipment_rapid_gray;
                break;
            case EXTRA_OPT_SLEEP:
                grayIcon = R.drawable.icon_equipment_sleep_gray;
                break;
            case EXTRA_OPT_PURIFY:
                grayIcon = R.drawable.icon_equipment_purification_gray2;
                break;
            case EXTRA_OPT_PURIFY_AUTO:
                grayIcon = R.drawable.icon_equipment_selfpurification_gray;
                break;
            case EXTRA_OPT_SCREEN_DISPLAY:
                grayIcon = R.drawable.icon_equipment_screendisplay_gray;
                break;
        }
        return grayIcon;
    }

    /**
     * Returns the same icons as getSelectedIcon.
     */
    private int getClickIcon(AcExtraFunc extraFunc) {
        int icon = 0;
        switch (extraFunc) {
            case EXTRA_OPT_WIND_UP_DOWN:
                icon = R.drawable.icon_equipment_setupanddowmwind_click;
                break;
            case EXTRA_OPT_WIND_LEFT_RIGHT:
                icon = R.drawable.icon_equipment_sidewind_click;
                break;
            case EXTRA_OPT_HEATING:
                icon = R.drawable.icon_equipment_electricheating_click;
                break;
            case EXTRA_OPT_HEALTH:
                icon = R.drawable.icon_equipment_health_click;
                break;
            case EXTRA_OPT_ELOCK:
                icon = R.drawable.icon_equipment_loc_click;
                break;
            case EXTRA_OPT_MOVING:
                icon = R.drawable.icon_equipment_humidificationpurification_click;
                break;
            case EXTRA_OPT_CLEAN:
                icon = R.drawable.icon_equipment_automatic_click;
                break;
            case EXTRA_OPT_HUMIDIFY:
                icon = R.drawable.icon_equipment_humidification_click;
                break;
            case EXTRA_OPT_NEW_WIND:
                icon = R.drawable.icon_equipment_rapid_click;
                break;
            case EXTRA_OPT_SLEEP:
                icon = R.drawable.icon_equipment_sleep_click;
                break;
            case EXTRA_OPT_PURIFY:
                icon = R.drawable.icon_equipment_purification_click2;
                break;
            case EXTRA_OPT_PURIFY_AUTO:
                icon = R.drawable.icon_equipment_selfpurging_click;
                break;
            case EXTRA_OPT_SCREEN_DISPLAY:
                icon = R.drawable.icon_equipment_screendisplay_click;
                break;
        }
        return icon;
    }


    /**
     * Returns the same icons as getUnselectedIcon.
     */
    private int getNormalIcon(AcExtraFunc extraFunc) {
        int icon = 0;
        switch (extraFunc) {
            case EXTRA_OPT_WIND_UP_DOWN:
                icon = R.drawable.icon_equipment_setupanddowmwind_normal;
                break;
            case EXTRA_OPT_WIND_LEFT_RIGHT:
                icon = R.drawable.icon_equipment_sidewind_normal;
                break;
            case EXTRA_OPT_HEATING:
                icon = R.drawable.icon_equipment_electricheating_normal;
                break;
            case EXTRA_OPT_HEALTH:
                icon = R.drawable.icon_equipment_health_normal;
                break;
            case EXTRA_OPT_ELOCK:
                icon = R.drawable.icon_equipment_loc_normal;
                break;
            case EXTRA_OPT_MOVING:
                icon = R.drawable.icon_equipment_humidificationpurification_normal;
                break;
            case EXTRA_OPT_CLEAN:
                icon = R.drawable.icon_equipment_automatic_normal;
                break;
            case EXTRA_OPT_HUMIDIFY:
                icon = R.drawable.icon_equipment_humidification_normal;
                break;
            case EXTRA_OPT_NEW_WIND:
                icon = R.drawable.icon_equipment_rapid_normal;
                break;
            case EXTRA_OPT_SLEEP:
                icon = R.drawable.icon_equipment_sleep_normal;
                break;
            case EXTRA_OPT_PURIFY:
                icon = R.drawable.icon_equipment_purification_normal2;
                break;
            case EXTRA_OPT_PURIFY_AUTO:
                icon = R.drawable.icon_equipment_selfpurification_normal;
                break;
            case EXTRA_OPT_SCREEN_DISPLAY:
                icon = R.drawable.icon_equipment_screendisplay_normal;
                break;
        }
        return icon;
    }

    private int getSelectedIcon(AcExtraFunc extraFunc) {
        int icon = 0;
        switch (extraFunc) {
            case EXTRA_OPT_WIND_UP_DOWN:
                icon = R.drawable.icon_equipment_setupanddowmwind_click;
                break;
            case EXTRA_OPT_WIND_LEFT_RIGHT:
                icon = R.drawable.icon_equipment_sidewind_click;
                break;
            case EXTRA_OPT_HEATING:
                icon = R.drawable.icon_equipment_electricheating_click;
                break;
            case EXTRA_OPT_HEALTH:
                icon = R.drawable.icon_equipment_health_click;
                break;
            case EXTRA_OPT_ELOCK:
                icon = R.drawable.icon_equipment_loc_click;
                break;
            case EXTRA_OPT_MOVING:
                icon = R.drawable.icon_equipment_humidificationpurification_click;
                break;
            case EXTRA_OPT_CLEAN:
                icon = R.drawable.icon_equipment_automatic_click;
                break;
            case EXTRA_OPT_HUMIDIFY:
                icon = R.drawable.icon_equipment_humidification_click;
                break;
            case EXTRA_OPT_NEW_WIND:
                icon = R.drawable.icon_equipment_rapid_click;
                break;
            case EXTRA_OPT_SLEEP:
                icon = R.drawable.icon_equipment_sleep_click;
                break;
            case EXTRA_OPT_PURIFY:
                icon = R.drawable.icon_equipment_purification_click2;
                break;
            case EXTRA_OPT_PURIFY_AUTO:
                icon = R.drawable.icon_equipment_selfpurging_click;
                break;
            case EXTRA_OPT_SCREEN_DISPLAY:
                icon = R.drawable.icon_equipment_screendisplay_click;
                break;
        }
        return icon;
    }

    private int getUnselectedIcon(AcExtraFunc extraFunc) {
        int icon = 0;
        switch (extraFunc) {
            case EXTRA_OPT_WIND_UP_DOWN:
                icon = R.drawable.icon_equipment_setupanddowmwind_normal;
                break;
            case EXTRA_OPT_WIND_LEFT_RIGHT:
                icon = R.drawable.icon_equipment_sidewind_normal;
                break;
            case EXTRA_OPT_HEATING:
                icon = R.drawable.icon_equipment_electricheating_normal;
                break;
            case EXTRA_OPT_HEALTH:
                icon = R.drawable.icon_equipment_health_normal;
                break;
            case EXTRA_OPT_ELOCK:
                icon = R.drawable.icon_equipment_loc_normal;
                break;
            case EXTRA_OPT_MOVING:
                icon = R.drawable.icon_equipment_humidificationpurification_normal;
                break;
            case EXTRA_OPT_CLEAN:
                icon = R.drawable.icon_equipment_automatic_normal;
                break;
            case EXTRA_OPT_HUMIDIFY:
                icon = R.drawable.icon_equipment_humidification_normal;
                break;
            case EXTRA_OPT_NEW_WIND:
                icon = R.drawable.icon_equipment_rapid_normal;
                break;
            case EXTRA_OPT_SLEEP:
                icon = R.drawable.icon_equipment_sleep_normal;
                break;
            case EXTRA_OPT_PURIFY:
                icon = R.drawable.icon_equipment_purification_normal2;
                break;
            case EXTRA_OPT_PURIFY_AUTO:
                icon = R.drawable.icon_equipment_selfpurification_normal;
                break;
            case EXTRA_OPT_SCREEN_DISPLAY:
                icon = R.drawable.icon_equipment_screendisplay_normal;
                break;
        }
        return icon;
    }

    //获取额外功能标签
    private String getExtraFuncLabel(AcExtraFunc extraFunc) {
        // Functions not listed get "".
        String label = "";
        switch (extraFunc) {
            case EXTRA_OPT_WIND_UP_DOWN:
                label = getString(R.string.wind_up_down);
                break;
            case EXTRA_OPT_WIND_LEFT_RIGHT:
                label = getString(R.string.wind_left_right);
                break;
            case EXTRA_OPT_HEATING:
                label = getString(R.string.heating);
                break;
            case EXTRA_OPT_HEALTH:
                label = getString(R.string.health);
                break;
            case EXTRA_OPT_ELOCK:
                label = getString(R.string.lock);
                break;
            case EXTRA_OPT_MOVING:
                label = getString(R.string.moving);
                break;
            case EXTRA_OPT_CLEAN:
                label = getString(R.string.air_control_autoclean);
                break;
            case EXTRA_OPT_HUMIDIFY:
                label = getString(R.string.humidify);
                break;
            case EXTRA_OPT_NEW_WIND:
                label = getString(R.string.new_wind);
                break;
            case EXTRA_OPT_SLEEP:
                label = getString(R.string.sleep);
                break;
            case EXTRA_OPT_PURIFY:
                label = getString(R.string.purify);
                break;
            case EXTRA_OPT_PURIFY_AUTO:
                label = getString(R.string.purify_auto);
                break;
            case EXTRA_OPT_SCREEN_DISPLAY:
                label = getString(R.string.screen_display);
                break;
        }
        return label;
    }


    //使已打开的额外功能项呈现选中状态
    public List<Map<String, Object>> getExtraFuncItems() {
        // Builds maps with "text" and "img" only. The function buttons read "pic", "offpic",
        // "status" and "name" from getExtraFuncItemsWithStatus instead.
        List<Map<String, Object>> items = new ArrayList<>();

        for (Map.Entry<AcExtraFunc, Boolean> entry : acDevice.getExtraFuncs().entrySet()) {
            Map<String, Object> map = new HashMap<>();

            AcExtraFunc extraFuncWithProp = entry.getKey();
            String extraFuncText = getExtraFuncLabel(extraFuncWithProp);
            map.put("text", extraFuncText);
            if (entry.getValue()) {
                map.put("img", getClickIcon(extraFuncWithProp));
            } else {
                map.put("img", getNormalIcon(extraFuncWithProp));
            }
            items.add(map);
        }
        return items;
    }

    // 返回ac额外功能属性名的map List
    public List<Map<String, Object>> getExtraFuncItemsWithStatus() {
        // The device's extra-function map decides which entries exist and their order, and that
        // order fixes the button positions and the position-based analytics ids. The sleep status
        // comes from sleepOn rather than the device, and "offpic" always holds the gray icon.
        List<Map<String, Object>> items = new ArrayList<>();

        for (Map.Entry<AcExtraFunc, Boolean> entry : acDevice.getExtraFuncs().entrySet()) {
            Map<String, Object> map = new HashMap<>();

            AcExtraFunc extraFuncWithProp = entry.getKey();
            map.put("name", extraFuncWithProp);
            String extraFuncText = getExtraFuncLabel(extraFuncWithProp);
            map.put("text", extraFuncText);

            boolean status = entry.getValue();
            if (extraFuncWithProp == AcExtraFunc.EXTRA_OPT_SLEEP) {
                status = sleepOn;
            }
            map.put("status", status);
            map.put("offpic",getGrayIcon(extraFuncWithProp));
            if (status) {
                map.put("pic", getSelectedIcon(extraFuncWithProp));
            } else {
                map.put("pic", getUnselectedIcon(extraFuncWithProp));
            }
            items.add(map);
        }
        return items;
    }


    /**
     * 关闭加载对话框
     */
    private void dismissLoadingDialog() {
        // Does nothing when no HUD was made or it is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Unsubscribes from device changes, then unregisters the receiver inside a try: it was
     * registered only when a device was found, and unregistering an unknown receiver throws
     * IllegalArgumentException. It then disconnects Hue, stops the fallback Timer and clears
     * cleanStartTime.
     */
    @Override
    protected void onDestroy() {
        if (this.mUpDeviceChangeNotificationCallBack != null) {
            this.acDevice.unsubscribeDeviceChangeNotification(this.mUpDeviceChangeNotificationCallBack);
        }
        try {
            if (cityChangeReceiver != null) {
                unregisterReceiver(cityChangeReceiver);
            }
        } catch (Exception e) {

        }
        releaseHue();
        cancelReset();
        // vibrateHelper must have been created by now, or this throws a NullPointerException and
        // super.onDestroy() is never reached.
        vibrateHelper.release();
        cleanStartTime = "";
        super.onDestroy();
    }

    /**
     * Shows the no-data air-quality state until data is supplied.
     */
    private void initViews(){
        findViewById(R.id.air_quality_layout).setOnClickListener(this);

        airQualityValue = (TextView) findViewById(R.id.tv_air_quality_score);
        airQualityLevel = (TextView) findViewById(R.id.tv_air_quality_level);
        cityRankingText = (TextView) findViewById(R.id.tv_city_ranking);
        nationalRankingText = (TextView) findViewById(R.id.tv_national_ranking);
        showAirQuality((AirQualityDto) null);
    }
    private int windowTop;
    private PopupWindow selfCleanPopup;

    /**
     * Null shows the no-data text and level and hides both rankings. Otherwise the value is
     * truncated, so "87.6" shows 87 in the 75–114 band. Text that fails to parse is only logged,
     * leaving the old score, but the rankings are still shown.
     */
    private void showAirQuality(AirQualityDto airQuality) {
        if (airQuality == null) {
            airQualityValue.setText(R.string.air_quality_no_data);
            updateAirLevel(-1);
            cityRankingText.setVisibility(View.INVISIBLE);
            nationalRankingText.setVisibility(View.INVISIBLE);
        } else {
            try {
                int value = (int) Double.parseDouble(airQuality.getAirQuality());
                updateAirLevel(value);
                airQualityValue.setText("" + value);
            } catch (NumberFormatException exception) {
                exception.printStackTrace();
            }

            cityRankingText.setVisibility(View.VISIBLE);
            nationalRankingText.setVisibility(View.VISIBLE);

            String str = getString(R.string.sting_ranking, airQuality.getCityRanking());
            cityRankingText.setText(str);

            str = getString(R.string.string_national_ranking, airQuality.getNationalRanking());
            nationalRankingText.setText(str);
        }
    }

    /**
     * 更新空气质量等级
     *
     */
    private void updateAirLevel(int value) {
        // Bands by whole value: 0 or less means no data, then 1–34, 35–74, 75–114, 115–149,
        // 150–249 and 250 and up, each with its own text and background. For example, 35 falls in
        // the second band and 250 in the last.
        if (value <= 0) {
            airQualityLevel.setText(R.string.air_quality_level_no_data);
            airQualityLevel.setBackgroundResource(R.drawable.con_weather_bg_none);
        } else if (value > 0 && value < 35) {
            airQualityLevel.setText(R.string.pm25_excellent);
            airQualityLevel.setBackgroundResource(R.drawable.indoor_pm25_excellent);
        } else if (value >= 35 && value < 75) {
            airQualityLevel.setText(R.string.pm25_good);
            airQualityLevel.setBackgroundResource(R.drawable.indoor_pm25_good);
        } else if (value >= 75 && value < 115) {
            airQualityLevel.setText(R.string.aqi_light_pollution);
            airQualityLevel.setBackgroundResource(R.drawable.indoor_pm25_light);
        } else if (value >= 115 && value < 150) {
            airQualityLevel.setText(R.string.aqi_medium_pollution);
            airQualityLevel.setBackgroundResource(R.drawable.indoor_pm25_medium);
        } else if (value >= 150 && value < 250) {
            airQualityLevel.setText(R.string.aqi_heavy_pollution);
            airQualityLevel.setBackgroundResource(R.drawable.indoor_pm25_heavy);
        } else if (value >= 250) {
            airQualityLevel.setText(R.string.aqi_severe_pollution);
            airQualityLevel.setBackgroundResource(R.drawable.indoor_pm25_servere);
        }
    }

    /**
     * Writes only when classInfo exists and the second argument is non-empty. The record takes the
     * class id as its name, that argument as its address and 0 as its bind time, and
     * insertOrReplace overwrites a record with the same key.
     */
    private void saveRecord(ClassInfo classInfo, String ipAddress) {
        if (classInfo != null && !TextUtils.isEmpty(ipAddress)) {
            final HueBindRecord record = new HueBindRecord();
            record.setBridgeName(classInfo.getId());
            record.setBridgeIp(ipAddress);
            record.setBindTime(0L);

            final HueBindRecordDao dao = DatabaseManager.getInstance(this).getDaoSession().getHueBindRecordDao();
            dao.insertOrReplace(record);
        }
    }

    /**
     * Only acts when initHue found a binding for this class, because hueSDK is created only in
     * that case. One shared light state is built for the mode and then pushed to every cached
     * light on the selected bridge. Any mode not listed falls to the default hue of 111.
     */
    private void applyHueMode(AcMode mode) {
        if (hueEnabled) {
            PHBridge bridge = hueSDK.getSelectedBridge();
            if (bridge != null) {
                List<PHLight> lightList = bridge.getResourceCache().getAllLights();
                PHLightState lightState = new PHLightState();
                switch (mode) {
                    case DEHUMIDIFY: //"除湿"
                        lightState.setHue(25500);
                        break;
                    case REFRIGERATE: //"制冷"
                        lightState.setHue(46920);
                        break;
                    case HEATING: //"制热"
                        lightState.setHue(20000);
                        break;
                    case BLOWING: //"送风"
                        lightState.setHue(30000);
                        break;
                    default:
                        lightState.setHue(111);
                        break;
                }
                for (PHLight light : lightList) {
                    lightState.setBrightness(150);
                    lightState.setSaturation(250);

                    bridge.updateLightState(light, lightState);
                }
            }
        }
    }

    /**
     * Hue control is switched on only if a bind record exists for this class id. When there is
     * none, hueEnabled stays false and hueSDK stays unset, which every other Hue method checks
     * before use.
     */
    private void initHue(final ClassInfo classInfo) {
        final DatabaseManager manager = DatabaseManager.getInstance(this);
        final HueBindInfoDao dao = manager.getDaoSession().getHueBindInfoDao();

        QueryBuilder<ShareInfo> lBuilder = dao.queryBuilder();
        // Matches bind records by class id. greenDAO's unique() gives null when none match and
        // throws when more than one does.
        WhereCondition lCondition = HueBindInfoDao.Properties.classId.eq(classInfo.getId());

        lBuilder.where(lCondition, new WhereCondition[0]);

        ShareInfo shareInfo = lBuilder.unique();
        if (shareInfo != null) {
            hueEnabled = true;
            hueSDK = PHHueSDK.create();
        }
    }

    /**
     * Turns off the bridge heartbeat before disconnecting; a missing selected bridge skips both
     * steps.
     */
    private void releaseHue() {
        if (hueEnabled) {
            PHBridge bridge = hueSDK.getSelectedBridge();
            if (bridge != null) {
                if (hueSDK.isHeartbeatEnabled(bridge)) {
                    hueSDK.disableHeartbeat(bridge);
                }
                hueSDK.disconnect(bridge);
            }
        }
    }

    /**
     * Ends the event that onResume starts with the same id.
     */
    @Override
    protected void onPause() {
        super.onPause();
        EventReporter.endEvent(this, "1001005002", "ControlAirConditionDevicesActivity");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Records the content area's top edge on every touch, before normal dispatch.
        windowTop = getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The popup is created once, from the first inflated view. It is shown centred over
     * popupAnchor, and its duration text is formatted with 25.
     */
    private void showSelfCleanPopup() {

        View popupWindow = getLayoutInflater().inflate(R.layout.pop_window, null);

        if (selfCleanPopup == null) {
            selfCleanPopup = new PopupWindow(popupWindow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    , false);
        }
        selfCleanPopup.showAtLocation(popupAnchor, Gravity.CENTER, 0, 0);

        selfCleanTimeText = (TextView) popupWindow.findViewById(R.id.self_clean_pop_window_time);
        selfCleanTimeText.setText(String.format(getResources().getString(R.string.dialog_self_clean_duration), 25));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private TextView selfCleanTimeText;


    //******************************************订阅
    private void subscribeDeviceState() {
        // Both queries share mUpdateConservationCallback, so whichever answer is handled last sets
        // conservationOn.
        if (conservationService != null) {
            conservationService.queryUserStatus(this, deviceMac, mUpdateConservationCallback);
            conservationService.userOperationType0(this, deviceMac, mUpdateConservationCallback);
        }
    }

    /**
     * onCreate reads the same record back through isMacUsed for special cities.
     */
    private void markMacUsed(final Context context, String mac) {
        final DatabaseManager dbManager = DatabaseManager.getInstance(context);

        dbManager.markUsedMac(mac);
    }

    //******************************************高级功能列表
    private List<DeviceStatus> buildAdvancedItems(boolean fastSetEnabled, boolean fastSetDisabled) {
        // With loadingShown false, the tiles in order are: energy saving (only when the first flag
        // is set, with its marker shown unless the second flag is set), timer, energy history for
        // non-excluded models, sleep curve, health check, filter, cleaning, and purify. Purify is
        // added only for humidifier types that are neither the with-model variant nor a purifier
        // model. onCreate passes false for both flags, so energy saving is left out there.
        List<DeviceStatus> list = new ArrayList<>();
        if (!loadingShown) {
            if (fastSetEnabled) {
                list.add(new DeviceStatus(R.string.ac_control_energy_save, R.drawable.icon_advancedfeatures_energysaving, !fastSetDisabled));
            }
        }
        list.add(new DeviceStatus(R.string.ac_control_timer, R.drawable.icon_advancedfeatures_timing, false));
        if (!loadingShown) {
            if (!isExcludedModel()) {
                list.add(new DeviceStatus(R.string.ac_control_energy_history, R.drawable.icon_advancedfeatures_recordsofenergy, false));
            }
            list.add(new DeviceStatus(R.string.ac_control_sleep, R.drawable.icon_advancedfeatures_sleepcurve, false));
        }

        list.add(new DeviceStatus(R.string.ac_control_health, R.drawable.icon_advancedfeatures_faultdetection, false));
        if (!loadingShown) {
            list.add(new DeviceStatus(R.string.ac_control_filter, R.drawable.icon_advancedfeatures_filtercleaning, false));
            list.add(new DeviceStatus(R.string.ac_control_clean, R.drawable.icon_advancedfeatures_clean_airconditioning, false));
        }
        if (isHumidifierType() && !isHumidifierWithModel() && !isPurifyModel()) {
            list.add(new DeviceStatus(R.string.ac_control_purify, R.drawable.icon_advancedfeatures_jhlx, false));
        }
        return list;
    }

    /**
     * A null type id counts as not a humidifier.
     */
    private boolean isHumidifierType() {
        return acDevice.getTypeId() != null && DeviceTypeHelper.getInstance().isHumidifierId(acDevice.getTypeId());
    }

    private boolean isHumidifierWithModel() {
        return acDevice.getCloudDevice() != null && DeviceTypeHelper.getInstance().isHumidifierWithModel(
                acDevice.getTypeId(), acDevice.getCloudDevice().getProductModel());
    }

    private boolean isPurifyModel() {
        return acDevice.getCloudDevice() != null && DeviceTypeHelper.getInstance().isAirPurifierModel(
                acDevice.getCloudDevice().getProductModel());
    }

    /**
     * False while the device or its cloud record is missing; true when the product model is on
     * either excluded list.
     */
    private boolean isExcludedModel() {
        return acDevice != null && acDevice.getCloudDevice() != null &&
                (DeviceTypeHelper.getInstance().isFirstExcludedModel(acDevice.getCloudDevice().getProductModel()) ||
                        DeviceTypeHelper.getInstance().isSecondExcludedModel(acDevice.getCloudDevice().getProductModel()));
    }

    /**
     * Manual and customer service always come first; the cleaning tile is appended only when a
     * clean area was found.
     */
    private List<DeviceStatus> buildServiceItems(boolean hasProfessionalClean) {
        List<DeviceStatus> list = new ArrayList<>();
        list.add(new DeviceStatus(R.string.product_manual, R.drawable.manual_icon, false));
        list.add(new DeviceStatus(R.string.state_grid_title, R.drawable.icon_onlinecustomerservice, false));
        if (hasProfessionalClean) {
            list.add(new DeviceStatus(R.string.high_control_professional_clean, R.drawable.icon_service_accleaning, false));
        }
        return list;
    }

    //******************************************弹窗检测
    private Boolean checkAutoClean() {
        // Acts only with autoCleanEnabled and a known start time. When DateUtils.diff between now
        // and cleanStartTime, with unit argument 2, is under 25, a dialog is shown and the true
        // result blocks the caller.
        if (!autoCleanEnabled) {
            return false;
        }

        if (!TextUtils.isEmpty(cleanStartTime)) {
            String currentTime = DateUtils.now("yyyyMMddHHmmss");
            if (DateUtils.diff(currentTime, cleanStartTime, "yyyyMMddHHmmss", 2) < 25L) {
                final DialogFactory dialogFactory = new DialogFactory(context);
                dialogFactory.createDialog("2", getString(R.string.msg_antoclean1), getString(R.string.msg_antoclean2)).show();
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Shows the lock dialog on every call while locked, so callers need not show their own.
     */
    private Boolean checkLockWarning() {
        if (isLocked) {
            final DialogFactory dialogFactory = new DialogFactory(context);
            dialogFactory.createDialog("1", getString(R.string.msg_lock), "").show();
        }
        return isLocked;
    }

    /**
     * Bath heaters are never blocked. On other devices an active purify entry shows a dialog and
     * blocks.
     */
    private Boolean checkPurifyWarning() {
        boolean chargeOff = !DeviceTypeHelper.getInstance().isBathHeaterId(acDevice.getTypeId()) &&
                isStatusOn(getString(R.string.purify));
        if (chargeOff) {
            final DialogFactory dialogFactory = new DialogFactory(context);
            dialogFactory.createDialog("3", getString(R.string.msg_close_purify), "").show();
        }
        return chargeOff;
    }

    //求该分类下绑定时间最靠后的设备的mac
    private String findLatestBoundMac(String classId) {
        // Collects devices from groups whose class id equals the argument and whose type id equals
        // the fixed constant, with their bind times. It returns the MAC with the latest bind time
        // according to TimeUtils.isBefore: for bind times A, B later than A, and C earlier than B,
        // B wins. No match, or a NullPointerException, returns "".
        try {
            ArrayList<HashMap<String, Object>> boundList = new ArrayList<HashMap<String, Object>>();
            List<DeviceGroup> groupList = DeviceListManager.getInstance().getDeviceGroups();
            for (int i = 0; i < groupList.size(); i++) {
                if (classId.equals(groupList.get(i).getClassId())) {
                    ArrayList<DeviceItem> itemList = groupList.get(i).getItems();
                    if (itemList != null && itemList.size() > 0) {
                        for (int j = 0; j < itemList.size(); j++) {
                            String mac = itemList.get(j).getMac();
                            UpDevice device = getDeviceManager().findDeviceByMac(mac);
                            if (device != null) {
                                if (device.getTypeId().equals("20086108008203242411f663554cc7dec95c2a6159fb36ec55c4927176d0b540")) {
                                    UpCloudDevice cloudDevice = device.getCloudDevice();
                                    if (cloudDevice != null) {
                                        HashMap<String, Object> map = new HashMap<String, Object>();
                                        map.put("mMac", mac);
                                        map.put("bindTime", cloudDevice.getBindTime());
                                        boundList.add(map);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            if (boundList.size() > 0) {
                HashMap<String, Object> temp = new HashMap<String, Object>();
                for (int i = 0; i < boundList.size(); i++) {
                    // The first entry is taken while temp has no bind time; after that, an entry
                    // replaces temp when temp's time is before its own.
                    String bindTime = (String) temp.get("bindTime");
                    if (TextUtils.isEmpty(bindTime)) {
                        temp = boundList.get(i);
                    } else {
                        if (TimeUtils.isBefore(bindTime, (String) boundList.get(i).get("bindTime"))) {
                            temp.clear();
                            temp = boundList.get(i);
                        }
                    }
                }
                String mac = (String) temp.get("mMac");
                return mac;
            } else {
                return "";
            }
        } catch (NullPointerException e) {
            return "";
        }
    }

    //******************************************辅助方法
    private boolean isStatusOn(String functionName) {
        // The first entry whose label equals the name decides the result; false when none matches
        // or the list is missing.
        if (extraFuncList != null && extraFuncList.size() > 0) {
            for (int i = 0; i < extraFuncList.size(); i++) {
                Map<String, Object> map = extraFuncList.get(i);
                if (map.get("text").equals(functionName)) {
                    return (Boolean) map.get("status");
                }
            }
        }
        return false;
    }

    /**
     * Returns -1 when the label is absent. Callers that pass the result straight to get() then
     * throw, and most of them wrap that call in a try.
     */
    private int indexOfStatusItem(String functionName) {
        if (extraFuncList != null && extraFuncList.size() > 0) {
            for (int i = 0; i < extraFuncList.size(); i++) {
                Map<String, Object> map = extraFuncList.get(i);
                if (map.get("text").equals(functionName)) {
                    return i;
                }
            }
        }
        return -1;
    }}
