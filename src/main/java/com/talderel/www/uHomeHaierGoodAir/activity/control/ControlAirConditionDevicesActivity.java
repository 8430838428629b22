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

/**
 * 空调设备控制界面。
 */
public class ControlAirConditionDevicesActivity extends BaseActivity implements View.OnClickListener,
        DeviceChangeModelAnimation.ChangeMode {

	@SuppressWarnings("unused")
	private static final String TAG = "ControlAirConditionDevicesActivity";
	/**
	 * Public static, so a change here affects every instance of this screen.
	 */
	public static int controlDelay = 5000;
	public static int refreshDelay = 2000;

	private RelativeLayout airQualityLayout,frameControl1Layout;
	private RelativeLayout containerLayout;
    private RelativeLayout statusBarLayout;
	private ImageView deviceIcon,frameControl1Icon,frameControl2Icon;
	private TextView cloudStatusText,frameControl1Text,frameControl3Text;
	private LinearLayout controlPanel;

	private String deviceMac;//主机mac地址
	private String wifiType;
    private String currentModel;
    private String deviceName;
    private String currentWindSpeed;
    private String windSpeed,purifyInfo;
	private String humidity;
	private String airQuality;

	private int pendingTemp;

	public GridAdapter extraFuncAdapter;

	private List<AirConditionDetail> airDetails;

	private LinearLayout chartContainer;
	private LineView chartView;
	private LinearLayout alarmLayout;
	private TextView alarmText;
	private RelativeLayout popupAnchor;
	private TimedProgressHUD loadingDialog;
	private UpDeviceChangeNotificationCallBack mUpDeviceChangeNotificationCallBack;
	private TextView windText,airQualityLevel,airQualityValue,cityRankingText,nationalRankingText;
	private AirQualityDto airQualityDto;
    private String newCity;
    private String customRoomName;
    private Dialog pickerDialog;
    private MyHorizontalScrollView funcListScrollView;
    private MyGridView firstFunctionGrid;
    private MyGridView productServiceGrid;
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
    private PHHueSDK hueSDK;
    private int selectedIndex;
    private PopupWindow popupWindow;
    private String currentFunction;
	private boolean hueEnabled;
    private TextView tipsText;
    private LinearLayout productServiceLayout;
    private boolean isSpecialCity;
    private boolean conservationOn;
    private boolean loadingShown;
    private boolean energySaveApplied;
    private Context context;
    private EnergyConservationService conservationService;
    private String fixedState;
    private ImageView lockIcon;
    private TextView lockText;
    private RelativeLayout lockLayout;
    TextView roomTempText;
    ProgressBar loadingBar;
    ProgressBar refreshBar;
    VibrateHelper vibrateHelper;
    GifView windGif;
    GifView modeGif;
    GifView purifyGif;
    DutyView dutyView;
    RelativeLayout dutyLayout;
    ColorGradient colorGradient;
    List<ControlItem> controlItems;
    private ImageView backIcon;
    private ActionBar actionBar;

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
    private int[] menuMasks = {R.drawable.con_menu_bg_mask_blue,
            R.drawable.con_menu_bg_mask_gray,
            R.drawable.con_menu_bg_mask_green,
            R.drawable.con_menu_bg_mask_orange,
            R.drawable.con_menu_bg_mask_purple};

	private AirConditioner acDevice = null;//空调设备类
	private int currentMode = 2;
	private int selectedPosition = 0;
	private List<Map<String,Object>> extraFuncList = null;

	private List<String> deviceIds = new ArrayList<String>();

    //空调小时数据
	private List<ACHourData> hourDataList = new ArrayList<ACHourData>();

	//外机室内机折线数据
	private List<ChartPoint> outDoorPoints = new ArrayList<ChartPoint>();
    private List<ChartPoint> inDoorPoints = new ArrayList<ChartPoint>();

	private String cityCode = "";//所在城市代码

	private boolean hueConnected = false;

	List<AirDeviceAlarmInfo> alarmInfoList = new ArrayList<AirDeviceAlarmInfo>();
	private String regionName = "";

	/**
	 * A boxed Boolean. It starts as false, and onCreate later sets it from the lock item's status.
	 */
	private Boolean isLocked = false;
	private boolean purifyAutoOn = false;//净化器自动净化开关，true为开，false为关

    //切换城市启动的广播接收器
	private BroadcastReceiver cityChangeReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String provinceCh = intent.getStringExtra("new_city");
				String currentRoom = intent.getStringExtra("cityName");
				String currentRoomId = intent.getStringExtra("cityCode");

				// Each extra overwrites its field only when non-empty. A broadcast that carries
				// only some of the keys keeps the earlier values for the rest.
				if (!TextUtils.isEmpty(provinceCh)) {
					newCity = provinceCh;
				}
				if (!TextUtils.isEmpty(currentRoom)) {
					customRoomName = currentRoom;
				}
				if (!TextUtils.isEmpty(currentRoomId)) {
					cityCode = currentRoomId;
				}

                DeviceGroup deviceItemGroup = getDeviceManager().findDeviceItemGroup(deviceMac);
                if (deviceItemGroup != null){
                    try {
                        deviceName = deviceItemGroup.getTitle();
                        if (deviceName.contains("-")){
                            // Keeps only the text after the first hyphen as the device name. For
                            // example, the title "Bedroom-AC1" becomes "AC1". A title without a
                            // hyphen is used unchanged.
                            deviceName = deviceName.substring(deviceName.indexOf("-")+1);
                        }
                    }catch (IndexOutOfBoundsException e){
                        // If the title cannot be cut, the name falls back to the device's class
                        // info name.
                        deviceName = acDevice.getClassInfo().getName();
                    }
                }

				// With a custom room, the label reads room + "." + device, for example
				// "Study.AC1". Without one, it shows the device name alone.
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
	private boolean sleepOn = false;
	String statusMessage = "";
	boolean isControlling = false;
	private String cleanAreaUri = "";
	String modeName = "";
	private boolean firstResume = true;
	private boolean timerRunning = false;
	private Handler mHandler = new Handler() {};

	IUiCallback<BaseBResult> mUpdateConservationCallback = new IUiCallback<BaseBResult>() {

		@Override
		public void onSuccess(BaseBResult result) {
			// Only "00000" (on) and "00001" (off) change conservationOn. Any other code, or a
			// failed request, is logged and leaves the flag as it was.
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
        LinearLayout advancedFunctions = (LinearLayout)findViewById(R.id.advanced_functions);
        advancedFunctions.setVisibility(View.VISIBLE);
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_control_devices_main);
        context = this;
        LogUtil.logInfo(TAG, "enter ControlAirConditionDeviceActivity");
        initActionBar();
        initViews();
        // Controls start disabled, before any device data has been queried.
        setControlsEnabled(false);

        final AirDeviceApplication application = (AirDeviceApplication) getApplication();
		if (application.isLoggedIn()) {
            deviceManager = getDeviceManager();
            airBusinessManager = getAirBusinessManager();

			deviceMac = getIntent().getStringExtra("MAC");
			// A MAC of exactly 15 characters marks a device whose progress, sleep and hint panels
			// are hidden further down, and whose sleep status is never written into the function
			// list. The launching Intent must carry "MAC", because length() is called on it
			// directly.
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
            // The energy conservation service, the device state subscription and the per-MAC
            // energy-save lookup exist only for special-city devices. Elsewhere
            // conservationService stays null.
            if (isSpecialCity){
                conservationService = new EnergyConservationService();
                subscribeDeviceState();
                energySaveApplied = DatabaseManager.getInstance(this).isMacUsed(deviceMac);
            }

            // Requested before the device lookup, so the reply can arrive before or after
            // initExtraFuncList builds the list. Either way, the null check decides whether it is
            // applied.
            loadAutoPurifyStatus();

			UpDevice updevice = deviceManager.findDeviceByMac(deviceMac);
			if (updevice != null) {
                initDeviceCallback();
                bindAirDevice(updevice,deviceMac);
                // acDevice is dereferenced here and in every following step, so bindAirDevice is
                // expected to leave it assigned for this MAC.
                acDevice.queryDeviceAttributes();

                initFirstFunctionGrid();
                initSecondFunctionGrid();

                showModeLayout(currentMode);
                initHue(acDevice.getClassInfo());

                cityCode = acDevice.getCityCode();
                // The stored city record for the device's city code supplies newCity. When no
                // record exists, newCity keeps any earlier value.
                WeatherPointRecord record = DatabaseManager.getInstance(this).findCityByCode(cityCode);
                if (record != null){
                    newCity = record.getLongitude();
                }

                loadAirQuality();

                // The city change receiver is registered only when the device was found. It
                // updates the room label from the same MAC's device group.
                IntentFilter cityChangeFilter = new IntentFilter();
                cityChangeFilter.addAction("com.haieruhom.ACTION.change_location");
                registerReceiver(cityChangeReceiver, cityChangeFilter);

                if (acDevice instanceof AirConditioner){
                    showAdvancedFunctions();
                }

                // hueEnabled is set only for the two recognised type id groups. Any other type
                // keeps its previous value, which defaults to false.
                if (DeviceTypeHelper.getInstance().isSupportedAcId(acDevice.getTypeId())){
                    hueEnabled = true;
                }else if (DeviceTypeHelper.getInstance().isAirConditionerId(acDevice.getTypeId())){
                    hueEnabled = false;
                }
                dutyView.setTempLabel(getResources().getString(R.string.device_set_temperature));
                // The PMV display is used only in PMV or SMART mode, and only on devices that are
                // not simple. Every other case shows the plain set-temperature view.
                if (acDevice.getMode() == AcMode.PMV || acDevice.getMode() == AcMode.SMART){
                    if (isSimpleDevice()) {
                        dutyView.setIsPMVMode(false);
                    }else {
                        dutyView.setIsPMVMode(true);
                    }
                }else{
                    dutyView.setIsPMVMode(false);
                }
			}else{
				// finish() does not return. The rest of onCreate still runs after it, including
				// the visibility changes, initExtraFuncList, the lock refresh and the status
				// refresh timer.
				finish();
			}

			// Devices with a 15-character MAC and simple devices both hide the progress, sleep and
			// hint panels. Only simple devices also hide product service.
			if (isLockedByMac || isSimpleDevice()){
				progressLayout.setVisibility(View.GONE);
				sleepLayout.setVisibility(View.GONE);
				hintTextLayout.setVisibility(View.GONE);
			}
            if (isSimpleDevice()){
                productServiceLayout.setVisibility(View.GONE);
            }
		}


		initExtraFuncList();

        // The lock state is read only when the function list has entries. Otherwise isLocked keeps
        // its initial false before refreshLockState runs.
        if (extraFuncList != null && extraFuncList.size() != 0){
			isLocked = isStatusOn(getString(R.string.lock));
		}
		refreshLockState();
		startStatusRefresh();
        EventReporter.reportClick(this,"1001005001");
	}

    /**
     * 获取睡眠开关状态
     */
    private void loadSleepStatus() {
        airBusinessManager.getSleepStatus(this, getUserId(), deviceMac, new IUiCallback<GetSleepStatus>() {

            @Override
            public void onFailure(BaseException error) {
                // On failure only "status" is reset, and the icon is left as it was. Errors while
                // locating the item are swallowed, so a list without a sleep entry stays
                // unchanged.
                sleepOn = false;
                if (extraFuncList != null && extraFuncList.size() > 0){
                    try {
                        if (!isLockedByMac){
                            extraFuncList.get(indexOfStatusItem(getString(R.string.sleep))).put("status", sleepOn);
                        }
                    } catch (Exception e) {

                    }
                }
            }


            @Override
            public void onSuccess(GetSleepStatus arg0) {
                // Only the exact string "1" means on. Any other value, including null, means off.
                if ("1".equals(arg0.getExecState())){
                    sleepOn = true;
                }else{
                    sleepOn = false;
                }
                if (extraFuncList != null && extraFuncList.size() > 0){

                    try {
                        if (!isLockedByMac){
                            // The status flag and the selected or unselected icon are written
                            // together, so the grid shows a consistent state.
                            extraFuncList.get(indexOfStatusItem(getString(R.string.sleep))).put("status", sleepOn);
                            if (sleepOn){
                                extraFuncList.get(indexOfStatusItem(getString(R.string.sleep))).put("pic", getSelectedIcon(AcExtraFunc.EXTRA_OPT_SLEEP));
                            }else{
                                extraFuncList.get(indexOfStatusItem(getString(R.string.sleep))).put("pic", getUnselectedIcon(AcExtraFunc.EXTRA_OPT_SLEEP));

                            }
                        }
                        // Redraws the current mode so the updated function list is shown. It is
                        // skipped when the list is empty, and skipped when a lookup throws.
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
        airBusinessManager.getAutoPurifyStatus(this, deviceMac, new IUiCallback<GetAutoPurifyStatus>() {
            @Override
            public void onSuccess(GetAutoPurifyStatus result) {
                // Only "1" turns auto purify on. Anything else turns it off.
                if ("1".equals(result.getStatus())){
                    purifyAutoOn = true;
                }else{
                    purifyAutoOn = false;
                }
                // The list is only checked for null, not for emptiness. An empty list or a missing
                // item ends in the swallowed exception, and the mode layout is not redrawn.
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
                // On failure the flag becomes false and only "status" is updated. The icon keeps
                // its previous state.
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

}
