/*
 * Shows one total-heat-exchange device and lets the user switch its power, pick a mode or wind
 * speed, and open the timing screen. onCreate finds the device by the MAC extra and subscribes to
 * its change and alarm notifications. It then reads room readings from the shared device list, or
 * from the device itself when that list is empty, and draws the screen. Each notification repeats
 * the same load-and-draw sequence. The strip of mode or wind buttons follows modeType: tapping a
 * control opens a list, and a Timer posts to uiHandler to collapse it after a delay. A broadcast
 * receiver rewrites the room title when the city changes, and onDestroy undoes the subscription,
 * the timer and the receiver.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.control;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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

import com.cicue.toast.ActivityJumper;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.HueBindRecord;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.WeatherPointRecord;
import com.talderel.www.uHomeHaierGoodAir.activity.control.timeopenclose.TimeOpenCloseNewActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.deviceinfoset.ControlDevicesInformationActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.DeviceFragment;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
import com.talderel.www.uHomeHaierGoodAir.core.util.DeviceLabels;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDeviceAlarmInfo;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirQuality;
import com.talderel.www.uHomeHaierGoodAir.core.device.Command;
import com.talderel.www.uHomeHaierGoodAir.core.device.thc.ThcAirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.thc.ThcMode;
import com.talderel.www.uHomeHaierGoodAir.core.device.thc.ThcWind;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceGroup;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceItem;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.AirCircleUrlProvider;
import com.talderel.www.uHomeHaierGoodAir.manager.AirDeviceManager;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.ui.view.MyHorizontalScrollView;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.DeviceChangeModelAnimation;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.VibrateHelper;
import com.talderel.www.uHomeHaierGoodAir.widget.MyGridView;
import com.talderel.www.uHomeHaierGoodAir.widget.TimedProgressHUD;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastHelper;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastUtils;
import com.talderel.www.uHomeHaierGoodAir.widget.adapter.FunctionGridAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements ChangeMode so that DeviceChangeModelAnimation can call changeModeType back; initViews
 * registers this instance with the animation singleton.
 */
public class ControlTotalHeatChangeDevicesActivity extends BaseActivity implements View.OnClickListener,
        DeviceChangeModelAnimation.ChangeMode {
    private static String TAG = "ControlTotalHeatChangeDevicesActivity";
    private ImageView humidityPic;
    private TextView humidityText;
    private TextView pmText;
    private ImageView pmPic;
    private ImageView airLevelPic;
    private TextView jqText;
    private ImageView vocPic;
    private TextView co2Text;
    private ImageView co2Pic;
    private RelativeLayout controlLayout;
    /**
     * Both managers come from the current user object held by UserManager; the getters below store
     * them here and also return them.
     */
    private DeviceManager deviceManager;
    private AirDeviceManager airBusinessManager;
    private String accountId;
    private RelativeLayout roomStateBar;
    private TextView roomText;
    private String newCity;
    private MyHorizontalScrollView funcListScrollView;
    private MyGridView serviceGrid;
    private FunctionGridAdapter serviceAdapter;
    VibrateHelper menuHelper;

    private LinearLayout modeLayout;
    private LinearLayout invisibleLayout;
    private TextView invisibleReasonText;

    private TimedProgressHUD waitDialog;

    private UpDeviceChangeNotificationCallBack deviceChangeCallback;

    private Timer hideTimer;
    private TimerTask hideTimerTask;

    private ActionBar actionBar;
    private ImageView control1Pic;
    private ImageView control2Pic;
    private TextView control2Text;
    private ImageView control4Pic;
    private TextView control4Text;
    private TextView control1Text;
    private LinearLayout modeBar;
    /**
     * The only input from the starting intent. It is used for the device lookup, the shared-list
     * search, the receiver's group lookup and the extras passed to the timing and settings
     * screens.
     */
    private String deviceMac;
    private String deviceId;
    private String deviceName;
    /**
     * These readings are filled by loadDeviceInfo or loadDefaultInfo and drawn by updateRoomState.
     * An empty string or "NONE" hides the matching item, and a pmValue of 0 hides the PM item.
     */
    private String temperature;
    private String humidity;
    private String cloudDeviceName;
    private int pmValue;
    private String vocValue;
    private String co2Value;
    private AirQuality airQuality;
    private ImageView heatPic;
    private TextView heatText;
    /**
     * updateRoomState indexes this array from 0 to 5: the first five entries belong to five
     * literal room names and the sixth is used for any other name.
     */
    private int scenePicIds[] = {R.drawable.pic_equipment_scenephotos_experienceroom, R.drawable.pic_equipment_scenephotos_bedroom,
            R.drawable.pic_equipment_scenephotos_secondlie, R.drawable.pic_equipment_scenephotos_study, R.drawable.pic_equipment_scenephotos_restaurant,
            R.drawable.pic_equipment_scenephotos_sittingroom};
    private int menuBgIds[] = {R.drawable.con_menu_bg_livingroom, R.drawable.con_menu_bg_bedroom, R.drawable.con_menu_bg_secondbedroom,
            R.drawable.con_menu_bg_bookroom, R.drawable.con_menu_bg_eatroom, R.drawable.con_menu_bg_usersetting,};
    private int roomIconIds[] = {R.drawable.con_room_kt, R.drawable.con_room_ws, R.drawable.con_room_cw, R.drawable.con_room_sf, R.drawable.con_room_ct,
            R.drawable.con_room_custom};
    private int maskIds[] = {R.drawable.con_menu_bg_mask_blue, R.drawable.con_menu_bg_mask_gray, R.drawable.con_menu_bg_mask_green,
            R.drawable.con_menu_bg_mask_orange, R.drawable.con_menu_bg_mask_purple};
    /**
     * Set only by bindDevice. Most methods dereference it without a null check, so they may run
     * only after a successful bind.
     */
    private ThcAirDevice thcDevice = null;
    /**
     * Filled by the city receiver. Once it or newCity is non-empty, updateRoomState no longer
     * writes the title text, so the receiver's title stays in place.
     */
    private String cityName = "";
    // 1: mode list, 3: wind list, 4: collapsed
    private int modeType = 4;
    /**
     * Gets one entry per successful bindDevice call.
     */
    private List<String> subscribedMacs = new ArrayList<>();
    private boolean pendingLoad = false;
    private boolean pendingStart = false;
    /**
     * Becomes true only in the logged-in branch of onCreate, right after registerReceiver. When no
     * user is logged in it stays false and nothing is unregistered.
     */
    private boolean cityReceiverRegistered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_devices_total_heat_exchange);
        // Setup happens only when the application reports a logged-in user. Otherwise the layout
        // is shown with no device bound and no receiver registered.
        if (((AirDeviceApplication) getApplication()).isLoggedIn()) {
            initViews();
            initFunctionList();
            deviceManager = getDeviceManager();
            airBusinessManager = getAirBusinessManager();
            Intent intent = getIntent();
            deviceMac = intent.getStringExtra("MAC");
            IntentFilter cityChangeFilter = new IntentFilter();
            cityChangeFilter.addAction("com.haieruhom.ACTION.change_location");
            // The receiver is registered before the device check. On the finish() path the flag is
            // therefore already true and onDestroy still unregisters it.
            registerReceiver(cityChangeReceiver, cityChangeFilter);
            cityReceiverRegistered = true;
            UpDevice device = deviceManager.findDeviceByMac(deviceMac);
            // A null lookup result also fails instanceof, so a missing device finishes the
            // activity just as a device of another type does.
            if (device instanceof ThcAirDevice) {
                // bindDevice must run first because every call after it reads thcDevice.
                bindDevice(device, deviceMac);
                thcDevice.queryDeviceAttributes();
                loadDeviceInfo();
                refreshUi();
                // modeType starts at 4, which neither case of refreshModeItems handles, so no list
                // is built on first display.
                refreshModeItems(modeType);
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The action bar is rebuilt on every resume, and the room bar is redrawn with the
        // class-info name. A title already set by the city receiver is kept, because
        // updateRoomState skips the title once a city is known.
        setupActionBar();
        if (thcDevice != null) {
            updateRoomState(thcDevice.getClassInfo().getName());
        }
    }

    private void initViews() {
        DeviceChangeModelAnimation.getInstance().setChangeMode(this);
        menuHelper = new VibrateHelper(this);
        invisibleLayout = (LinearLayout) findViewById(R.id.frame_control_invisible);
        invisibleReasonText = (TextView) findViewById(R.id.frame_control_invisible_reason_text);
        roomStateBar = (RelativeLayout) findViewById(R.id.room_state_bar);
        roomText = (TextView) findViewById(R.id.frame_state_room_text);
        heatPic = (ImageView) findViewById(R.id.frame_state_heat_pic);
        heatText = (TextView) findViewById(R.id.frame_state_heat_text);
        humidityPic = (ImageView) findViewById(R.id.frame_state_humidity_pic);
        humidityText = (TextView) findViewById(R.id.frame_state_humidity_text);
        pmText = (TextView) findViewById(R.id.frame_state_pm_text);
        pmPic = (ImageView) findViewById(R.id.frame_state_pm_pic);
        jqText = (TextView) findViewById(R.id.frame_state_jq_text);
        vocPic = (ImageView) findViewById(R.id.frame_state_voc_pic);
        co2Text = (TextView) findViewById(R.id.frame_state_co2_text);
        co2Pic = (ImageView) findViewById(R.id.frame_state_co2_pic);
        airLevelPic = (ImageView) findViewById(R.id.iv_air_level);
        control1Pic = (ImageView) findViewById(R.id.frame_control1);
        control2Pic = (ImageView) findViewById(R.id.frame_control2);
        control2Text = (TextView) findViewById(R.id.frame_control2_text);
        control4Pic = (ImageView) findViewById(R.id.frame_control4);
        control4Text = (TextView) findViewById(R.id.frame_control4_text);
        control1Text = (TextView) findViewById(R.id.frame_control1_text);
        modeBar = (LinearLayout) findViewById(R.id.frame_control_mode_bar);
        controlLayout = (RelativeLayout) findViewById(R.id.frame_control);
        serviceGrid = (MyGridView) findViewById(R.id.product_service_btn_grid);
        funcListScrollView = (MyHorizontalScrollView) findViewById(R.id.hs_func_list);
        // Any scrolling cancels the collapse timer so the list cannot close under the user's
        // finger. When scrolling stops, the timer restarts only if the wind list (3) is open; the
        // mode list gets no new timer here.
        funcListScrollView.setOnScrollStateChangedListener(new MyHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(MyHorizontalScrollView.ScrollType st) {
                if (st == MyHorizontalScrollView.ScrollType.IDLE) {
                    if (modeType == 3) {
                        scheduleHide(ControlAirConditionDevicesActivity.controlDelay);
                    }
                } else {
                    cancelHideTimer();
                }
            }
        });
    }

    /**
     * Keeps the device only if it is a ThcAirDevice. For any other type, finish() is called and
     * the method returns without subscribing. The MAC is recorded in subscribedMacs once per
     * successful call.
     */
    private void bindDevice(UpDevice device, String deviceMac) {
        if (device instanceof ThcAirDevice) {
            thcDevice = (ThcAirDevice) device;
        } else {
            finish();
            return;
        }
        // Both callbacks close any wait dialog, reload the readings and redraw, so a state push
        // from the device also ends a pending command's spinner.
        deviceChangeCallback = new UpDeviceChangeNotificationCallBack() {
            @Override
            public void onDeviceChange(UpDevice upDevice) {
                dismissWaitDialog();
                loadDeviceInfo();
                refreshUi();
                setupActionBar();
                // Only the change callback rebuilds the open list, so that the highlighted button
                // follows the device's new mode or wind.
                refreshModeItems(modeType);
            }

            @Override
            public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {
                dismissWaitDialog();
                loadDeviceInfo();
                refreshUi();
                setupActionBar();
            }
        };
        // The callback is kept in a field so that onDestroy can unsubscribe the same instance.
        thcDevice.subscribeDeviceChangeNotification(deviceChangeCallback);
        subscribedMacs.add(deviceMac);
    }

    /**
     * The cloud name and class-info id and name always come from the device. The readings come
     * from the DeviceFragment group whose items contain this MAC. Example: groups [A{m1}, B{m2}]
     * with deviceMac m2 give no match at i=0; at i=1 currentIndex becomes 1, B's readings are
     * read, and the outer loop stops.
     */
    private void loadDeviceInfo() {
        cloudDeviceName = thcDevice.getCloudDevice().getName();
        deviceId = thcDevice.getClassInfo().getId();
        deviceName = thcDevice.getClassInfo().getName();
        List<DeviceGroup> list = DeviceFragment.getDeviceList();
        // Only a null or empty list falls back to the device's own values. A non-empty list with
        // no matching MAC leaves every reading as it was.
        if (list != null && list.size() > 0) {
            int currentIndex = -1;
            for (int i = 0; i < list.size(); i++) {
                List<DeviceItem> itemList = list.get(i).getItems();
                if (itemList != null && itemList.size() > 0) {
                    for (int k = 0; k < itemList.size(); k++) {
                        if (deviceMac.equals(itemList.get(k).getMac())) {
                            currentIndex = i;
                            // This break leaves only the inner item loop; the currentIndex check
                            // below is what ends the group loop.
                            break;
                        }
                    }
                }
                if (currentIndex != -1) {
                    // If a getter or the PM parse throws, the fields assigned before that point
                    // keep their new values and the later ones keep their old values. Example: an
                    // unparsable PM string leaves pmValue, vocValue and co2Value unchanged but
                    // updates temperature and humidity.
                    try {
                        temperature = list.get(currentIndex).getTemperature();
                        humidity = list.get(currentIndex).getHumidity();
                        pmValue = Integer.parseInt(list.get(currentIndex).getPm25Value());
                        // The unit field is preferred for the VOC text, and the VOC value is used
                        // only when the unit is empty or "NONE".
                        vocValue = list.get(currentIndex).getUnit();
                        if (TextUtils.isEmpty(vocValue) || "NONE".equals(vocValue)) {
                            vocValue = list.get(currentIndex).getVocValue();
                        }
                        co2Value = list.get(currentIndex).getCo2();
                    } catch (Exception e) {
                    }
                    break;
                }
            }
        } else {
            loadDefaultInfo();
        }
    }

    private void loadDefaultInfo() {
        // A reading of Integer.MAX_VALUE after the int cast counts as no reading and becomes 0.
        // The temperature then becomes the string "0", which is not empty, so it is shown as "0°";
        // a PM value of 0 hides the PM item instead.
        int t = (int) thcDevice.getOutdoorTemp();
        temperature = "" + (t == Integer.MAX_VALUE ? 0 : t);
        int p = (int) thcDevice.getPmValue();
        pmValue = p == Integer.MAX_VALUE ? 0 : p;
    }

    /**
     * Order matters. setupControls sets active-style icons, initModeLayout finds the list
     * container, and updateControlStates may then replace those icons with gray ones and, through
     * setStandbyState, clear the container, which must already be set.
     */
    private void refreshUi() {
        updateRoomState(deviceName);
        setupControls(thcDevice.getMode(), thcDevice.getWind());
        initModeLayout();
        updateControlStates();
    }

    /**
     * Builds the function grid and its click handler. The handler checks the device status on
     * every tap, so a device that goes offline later blocks the timing screen.
     */
    private void initFunctionList() {
        List<DeviceStatus> statuses = buildFunctionItems();
        new AirCircleUrlProvider();
        serviceAdapter = new FunctionGridAdapter(this, statuses);
        serviceGrid.setAdapter(serviceAdapter);
        serviceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DeviceStatus status = (DeviceStatus) serviceAdapter.getItem(position);
                // getTitleResId holds the string resource id of the item's title, and the switch below
                // matches on it.
                int title = status.getTitleResId();
                boolean enabled = false;
                // Only OFFLINE is listed as disabled, but any status not named in this switch also
                // leaves enabled false.
                switch (thcDevice.getDeviceStatus()) {
                    case OFFLINE:
                        enabled = false;
                        break;
                    case RUNNING:
                    case STANDBY:
                    case ALARM:
                        enabled = true;
                        break;
                }
                switch (title) {
                    // Opens the timing screen with the MAC under "mMac" and the literal "2" under
                    // "deviceType" in the bundle.
                    case R.string.timing_switch_title: {
                        if (enabled) {
                            Bundle bundle = new Bundle();
                            bundle.putString("mMac", deviceMac);
                            bundle.putString("deviceType", "2");
                            ActivityJumper.startActivity(getContext(), TimeOpenCloseNewActivity.class, bundle);
                        } else {
                            ToastUtils.show(ControlTotalHeatChangeDevicesActivity.this, R.string.dehumiditify_device_not_online_can_not_set_time);
                        }
                        break;
                    }
                }
            }
        });
    }

    /**
     * The grid holds a single entry, the timing switch, created with false as its third argument.
     */
    private List<DeviceStatus> buildFunctionItems() {
        List<DeviceStatus> items = new ArrayList<DeviceStatus>();
        items.add(new DeviceStatus(R.string.timing_switch_title, R.drawable.icon_advancedfeatures_timing, false));
        return items;
    }

    /**
     * Chooses the look of the power, wind and mode controls from the device status. It runs after
     * setupControls, so it decides the final icons, colors, alpha and clickability.
     */
    private void updateControlStates() {
        switch (thcDevice.getDeviceStatus()) {
            // Running: blue active icons, full alpha, the warning overlay hidden, and all three
            // controls clickable.
            case RUNNING: {
                control2Pic.setImageResource(getWindClickIcon(thcDevice.getWind()));
                control2Text.setTextColor(getResources().getColor(R.color.energy_blue));
                control4Pic.setImageResource(DeviceLabels.getThcModeIcon(thcDevice.getMode()));
                control4Text.setTextColor(getResources().getColor(R.color.energy_blue));
                control1Text.setTextColor(getResources().getColor(R.color.energy_blue));
                control1Pic.setClickable(true);
                invisibleLayout.setVisibility(View.INVISIBLE);
                control2Pic.setClickable(true);
                control4Pic.setClickable(true);
                control4Pic.setAlpha(1f);
                control2Pic.setAlpha(1f);
                control2Text.setAlpha(1f);
                control4Text.setAlpha(1f);
                control1Text.setAlpha(1f);
                break;
            }
            // setStandbyState makes wind and mode unclickable, but the next lines enable them
            // again. Taps therefore reach switchMode, which shows the open-device toast because
            // the device is not running.
            case STANDBY: {
                control1Pic.setClickable(true);
                setStandbyState();
                control2Pic.setClickable(true);
                control4Pic.setClickable(true);
                break;
            }
            // Only the first alarm's code is examined. For the one literal code checked here, the
            // controls behave as in RUNNING or STANDBY, depending on isRunning. Any other code
            // shows the overlay with warning text 1 and disables power.
            case ALARM: {
                List<AirDeviceAlarmInfo> airDeviceAlarmInfos = thcDevice.getAlarmInfos();
                int size = airDeviceAlarmInfos == null ? 0 : airDeviceAlarmInfos.size();
                if (size > 0) {
                    String alarmCode = airDeviceAlarmInfos.get(0).getAlarmCode();
                    boolean bOpen = thcDevice.isRunning();
                    if ("50d000".equals(alarmCode) && bOpen) {
                        control2Pic.setImageResource(getWindClickIcon(thcDevice.getWind()));
                        control2Text.setTextColor(getResources().getColor(R.color.energy_blue));
                        control4Pic.setImageResource(DeviceLabels.getThcModeIcon(thcDevice.getMode()));
                        control4Text.setTextColor(getResources().getColor(R.color.energy_blue));
                        control1Text.setTextColor(getResources().getColor(R.color.energy_blue));
                        control1Pic.setClickable(true);
                        invisibleLayout.setVisibility(View.INVISIBLE);
                        control2Pic.setClickable(true);
                        control4Pic.setClickable(true);
                        control4Pic.setAlpha(1f);
                        control2Pic.setAlpha(1f);
                        control2Text.setAlpha(1f);
                        control4Text.setAlpha(1f);
                        control1Text.setAlpha(1f);
                    } else if ("50d000".equals(alarmCode) && !bOpen) {
                        control1Pic.setClickable(true);
                        setStandbyState();
                        control2Pic.setClickable(true);
                        control4Pic.setClickable(true);
                    } else {
                        invisibleLayout.setVisibility(View.VISIBLE);
                        invisibleReasonText.setText(R.string.control_devices_warning_text_1);
                        control1Pic.setClickable(false);
                        setStandbyState();
                    }
                } else {
                    invisibleLayout.setVisibility(View.VISIBLE);
                    invisibleReasonText.setText(R.string.control_devices_warning_text_2);
                    control1Pic.setClickable(false);
                    setStandbyState();
                }
                break;
            }
            case OFFLINE:
                invisibleLayout.setVisibility(View.VISIBLE);
                invisibleReasonText.setText(R.string.control_devices_warning_text_2);
                control1Pic.setClickable(false);
                setStandbyState();
                break;
            // Statuses not listed keep whatever setupControls drew.
            default:
                break;
        }
    }

    /**
     * Grays the wind and mode icons, halves the text alpha and makes both unclickable. It also
     * cancels any collapse timer and sets modeType to 4, then calls changeModeType directly,
     * without animation, so the list is emptied and the default background is restored.
     */
    private void setStandbyState() {
        control1Text.setTextColor(getResources().getColor(R.color.energy_gray));
        control2Pic.setImageResource(getWindGrayIcon(thcDevice.getWind()));
        control2Text.setTextColor(getResources().getColor(R.color.home_device_gray_middle));
        control4Pic.setImageResource(getModeGrayIcon(thcDevice.getMode()));
        control4Text.setTextColor(getResources().getColor(R.color.home_device_gray_middle));
        control2Pic.setClickable(false);
        control4Pic.setClickable(false);
        control1Text.setAlpha(0.5f);
        control2Text.setAlpha(0.5f);
        control4Text.setAlpha(0.5f);
        control4Pic.setAlpha(1f);
        control2Pic.setAlpha(1f);
        cancelHideTimer();
        modeType = 4;
        changeModeType(modeType);
    }

    /**
     * The parameter hides the TextView field of the same name, hence this.roomText for the view.
     * The title is the city point name found in the database by the device's home city code, then
     * a dot, then the room name. Example: point "P" and room "R" give "P.R"; with no record it is
     * just "R".
     */
    private void updateRoomState(String roomText) {
        String cityCode = thcDevice.getHomeInfo().getCityCode();
        WeatherPointRecord record = DatabaseManager.getInstance(this).findCityByCode(cityCode);
        String str = roomText;
        if (record != null) {
            str = record.getPointName() + "." + str;
        }
        if (TextUtils.isEmpty(newCity) && TextUtils.isEmpty(cityName)) {
            this.roomText.setText(str);
        }
        // Each of the five literal room names picks scene images 0 to 4; any other name, including
        // a user-chosen one, picks image 5.
        switch (roomText) {
            case "客厅":
                this.roomStateBar.setBackgroundResource(scenePicIds[0]);
                break;
            case "主卧":
                this.roomStateBar.setBackgroundResource(scenePicIds[1]);
                break;
            case "次卧":
                this.roomStateBar.setBackgroundResource(scenePicIds[2]);
                break;
            case "书房":
                this.roomStateBar.setBackgroundResource(scenePicIds[3]);
                break;
            case "餐厅":
                this.roomStateBar.setBackgroundResource(scenePicIds[4]);
                break;
            default:
                this.roomStateBar.setBackgroundResource(scenePicIds[5]);
                break;
        }
        // Example: temperature "23" is shown as "23°" and humidity "45" as "45%"; an empty or
        // "NONE" value hides both the text and its icon.
        if (TextUtils.isEmpty(temperature) || "NONE".equals(temperature)) {
            heatText.setVisibility(View.GONE);
            heatPic.setVisibility(View.GONE);
        } else {
            heatText.setVisibility(View.VISIBLE);
            heatPic.setVisibility(View.VISIBLE);
            heatText.setText(temperature + "°");
        }
        if (TextUtils.isEmpty(humidity) || "NONE".equals(humidity)) {
            humidityText.setVisibility(View.GONE);
            humidityPic.setVisibility(View.GONE);
        } else {
            humidityText.setVisibility(View.VISIBLE);
            humidityPic.setVisibility(View.VISIBLE);
            humidityText.setText(humidity + "%");
        }
        if (pmValue != 0) {
            pmText.setText(pmValue + "");
            pmText.setVisibility(View.VISIBLE);
            pmPic.setVisibility(View.VISIBLE);
        } else {
            pmText.setVisibility(View.GONE);
            pmPic.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(vocValue) || "NONE".equals(vocValue)) {
            vocPic.setVisibility(View.GONE);
            jqText.setVisibility(View.GONE);
        } else {
            vocPic.setVisibility(View.VISIBLE);
            jqText.setVisibility(View.VISIBLE);
            jqText.setText(vocValue);
        }
        if (TextUtils.isEmpty(co2Value) || "NONE".equals(co2Value)) {
            co2Pic.setVisibility(View.GONE);
            co2Text.setVisibility(View.GONE);
        } else {
            co2Pic.setVisibility(View.VISIBLE);
            co2Text.setVisibility(View.VISIBLE);
            co2Text.setText(co2Value);
        }
        int hours = thcDevice.getDelayTime();
        if (hours == Integer.MAX_VALUE) {
            hours = 0;
        }
        if (hours == 0) hours = pmValue;
        // PM levels 0 to 3 each pick one of four air-level icons; any other value leaves the
        // previous icon in place.
        int pmLevelValue = thcDevice.getPmLevel();
        if (pmLevelValue == 0) {
            airLevelPic.setImageResource(R.drawable.icon_kqdj_you);
        } else if (1 == pmLevelValue) {
            airLevelPic.setImageResource(R.drawable.icon_kqdj_liang);
        } else if (2 == pmLevelValue) {
            airLevelPic.setImageResource(R.drawable.icon_kqdj_zhong);
        } else if (3 == pmLevelValue) {
            airLevelPic.setImageResource(R.drawable.icon_kqdj_cha);
        }
    }

    /**
     * Attaches this activity as click listener for all three controls and shows the given mode and
     * wind with their active icons and texts. It is called on every refresh, and
     * updateControlStates may then change the icons.
     */
    private void setupControls(final ThcMode mode, final ThcWind wind) {
        control4Pic.setOnClickListener(this);
        control1Pic.setOnClickListener(this);
        control2Pic.setOnClickListener(this);
        control4Pic.setImageResource(DeviceLabels.getThcModeIcon(mode));
        control4Text.setText(DeviceLabels.getThcModeText(getContext(), mode));
        control2Pic.setImageResource(getWindClickIcon(wind));
        control2Text.setText(DeviceLabels.getThcWindText(getContext(), wind));
    }

    /**
     * The container that changeModeType and the populate methods fill; it must be found before
     * either of them runs.
     */
    private void initModeLayout() {
        modeLayout = (LinearLayout) findViewById(R.id.horizontal_lay8);
    }

    private void clearPending() {
    }

    /**
     * Inflates a new custom action-bar view on each call. The title is the cloud device name when
     * one exists, the left button behaves like Back, and the right button opens the device
     * information screen with the MAC under "deviceMac".
     */
    private void setupActionBar() {
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.actionbar_layout, null);
        TextView title = (TextView) v.findViewById(R.id.action_title);
        if (thcDevice != null && thcDevice.getCloudDevice() != null) {
            title.setText(thcDevice.getCloudDevice().getName());
        }
        ImageButton left = (ImageButton) v.findViewById(R.id.left_icon);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ImageButton right = (ImageButton) v.findViewById(R.id.right_icon);
        right.setImageResource(R.drawable.usercenter_icon_setting);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ControlTotalHeatChangeDevicesActivity.this, ControlDevicesInformationActivity.class);
                intent.putExtra("deviceMac", deviceMac);
                startActivity(intent);
            }
        });
        actionBar.setCustomView(v);
    }

    @Override
    public void onClick(View v) {
        // Power switches to the opposite of isRunning at the moment of the tap; the screen itself
        // is redrawn later by the change callback.
        if (v == control1Pic) {
            if (thcDevice != null) {
                menuHelper.vibrate();
                if (thcDevice.isRunning()) {
                    sendPower(false);
                } else {
                    sendPower(true);
                }
            }
        } else if (v == control2Pic) {
            // The wind control opens list 3 and the mode control opens list 1.
            switchMode(3);
        } else if (v == control4Pic) {
            switchMode(1);
        }
    }

    /**
     * Tapping the control of the list that is already open does nothing. When the device is off,
     * only a toast is shown and modeType is unchanged.
     */
    private void switchMode(int status) {
        if (modeType != status) {
            if (!thcDevice.isRunning()) {
                Toast.makeText(getContext(), getString(R.string.open_device), Toast.LENGTH_SHORT).show();
            } else {
                scheduleHide(ControlAirConditionDevicesActivity.controlDelay);
                // modeType must still hold the old value here because switchModeAnimated reads it
                // to decide isOpen; it is updated only after the animation starts.
                switchModeAnimated(status, true);
                modeType = status;
            }
        }
    }

    /**
     * Shows the wait dialog before sending the command; the result callback or a change
     * notification closes it. An OK result saves the bind record. FAIL, TIMEOUT and INVALID each
     * show their own toast, and any other error shows none.
     */
    private void sendPower(boolean power) {
        waitDialog = TimedProgressHUD.create(this, getString(R.string.show_wait), true, false, null);
        thcDevice.setPower(power, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult upDeviceResult) {
                dismissWaitDialog();
                if (upDeviceResult.getError() == UpDeviceError.OK) {
                    saveDeviceRecord(thcDevice.getClassInfo(), thcDevice.getIp());
                }
                if (upDeviceResult.getError() == UpDeviceError.FAIL) {
                    new ToastHelper(ControlTotalHeatChangeDevicesActivity.this, getString(R.string.control_result2)).show();
                } else if (upDeviceResult.getError() == UpDeviceError.TIMEOUT) {
                    new ToastHelper(ControlTotalHeatChangeDevicesActivity.this, getString(R.string.control_result3)).show();
                } else if (upDeviceResult.getError() == UpDeviceError.INVALID) {
                    new ToastHelper(ControlTotalHeatChangeDevicesActivity.this, getString(R.string.control_result4)).show();
                }
            }
        });
    }

    /**
     * Rebuilds the open list after a device change so the selected button follows the device.
     * modeType 4, or an empty mode or wind list, leaves the strip as it is.
     */
    private void refreshModeItems(int modeType) {
        switch (modeType) {
            case 1:
                if (thcDevice.getModes().size() > 0) {
                    populateModeButtons(modeLayout, thcDevice.getModes(), thcDevice.getMode());
                }
                break;
            case 3:
                if (thcDevice.getWinds().size() > 0) {
                    populateWindButtons(modeLayout, thcDevice.getWinds(), thcDevice.getWind());
                }
                break;
        }
    }

    /**
     * isOpen is true only when moving from one open list to another. Example: from 1 to 3 it is
     * true; from 4 to 3, or from 3 to 4, it is false. Any exception from the animation is
     * swallowed and the strip keeps its current content.
     */
    private void switchModeAnimated(int type, boolean visible) {
        try {
            modeLayout.clearAnimation();
            boolean isOpen = (type != 4) && (modeType != 4);
            DeviceChangeModelAnimation.getInstance().animateModeChange(this, type, 4, isOpen, visible, this.modeLayout);
        } catch (Exception e) {
        }
    }

    /**
     * Called back through ChangeMode and directly by setStandbyState. The bar is made visible in
     * every case; 1 and 3 fill the container, each with its own background, and 4 restores the
     * default background and empties it.
     */
    @Override
    public void changeModeType(int modeType) {
        modeBar.setVisibility(View.VISIBLE);
        switch (modeType) {
            case 1:
                if (thcDevice.getModes().size() > 0) {
                    populateModeButtons(modeLayout, thcDevice.getModes(), thcDevice.getMode());
                }
                break;
            case 3:
                if (thcDevice.getWinds().size() > 0) {
                    populateWindButtons(modeLayout, thcDevice.getWinds(), thcDevice.getWind());
                }
                break;
            case 4:
                controlLayout.setBackgroundResource(R.drawable.pic_equipment_bg);
                modeLayout.removeAllViews();
                break;
        }
    }

    /**
     * cancelHideTimer sets both references to null, so each call builds a new Timer and task. A
     * cancelled java.util.Timer or TimerTask cannot be scheduled again. The delay is controlDelay
     * when a list opens and refreshDelay after a command result, both taken from
     * ControlAirConditionDevicesActivity.
     */
    private void scheduleHide(int delay) {
        cancelHideTimer();
        if (hideTimer == null) {
            hideTimer = new Timer();
        }
        if (hideTimerTask == null) {
            hideTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // The task runs on the Timer's own thread, so the view work is posted to
                    // uiHandler to run on the main thread.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // modeType is set to 4 before the animation call, so
                            // switchModeAnimated computes isOpen as false, and the timer is then
                            // cleared so the next scheduleHide starts fresh.
                            modeType = 4;
                            switchModeAnimated(modeType, false);
                            cancelHideTimer();
                        }
                    });
                }
            };
        }
        hideTimer.schedule(hideTimerTask, delay);
    }

    /**
     * Does nothing when no timer exists, and clears both references so that a stopped timer is
     * never reused.
     */
    private void cancelHideTimer() {
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
        if (hideTimerTask != null) {
            hideTimerTask.cancel();
            hideTimerTask = null;
        }
    }

    /**
     * Builds one column of icon and label per mode. With more than five modes each column is
     * screenWidth/6 wide and only the first gets a left margin of screenWidth/12. Otherwise
     * columns are screenWidth/5 - 50 px wide, the first has a left margin of screenWidth/3 and the
     * others 60 px. Example: width 1080 with two modes gives 166 px columns and margins of 360 and
     * 60.
     */
    private void populateModeButtons(LinearLayout layout, final List<ThcMode> modes, ThcMode selectedMode) {
        controlLayout.setBackgroundResource(R.drawable.pic_aircondition_statusbar_3);
        layout.removeAllViews();
        int screenWidth = 0;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        for (int i = 0; i < modes.size(); i++) {
            final LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams llp = null;
            if (modes.size() > 5) {
                llp = new LinearLayout.LayoutParams(screenWidth / 6, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i == 0) {
                    llp.setMargins(screenWidth / 12, 0, 0, 0);
                }
            } else {
                llp = new LinearLayout.LayoutParams(screenWidth / 5 - 50, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i == 0) {
                    llp.setMargins(screenWidth / 3, 0, 0, 0);
                } else {
                    llp.setMargins(60, 0, 0, 0);
                }
            }
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(linearLayout, llp);
            final ImageButton button = new ImageButton(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            final TextView text = new TextView(this);
            LinearLayout.LayoutParams textLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textLayout.setMargins(0, 8, 0, 0);
            text.setLayoutParams(textLayout);
            text.setTextSize(12);
            text.setText(DeviceLabels.getThcModeText(getContext(), modes.get(i)));
            text.setTextColor(getResources().getColor(R.color.energy_blue));
            // The device's current mode gets the pressed icon and full-strength text; every other
            // mode gets the normal icon and half-alpha text.
            if (selectedMode == modes.get(i)) {
                text.setAlpha(1f);
                button.setBackgroundResource(getModeClickIcon(modes.get(i)));
            } else {
                text.setAlpha(0.5f);
                button.setBackgroundResource(getModeNormalIcon(modes.get(i)));
            }
            // A copy of the loop index is kept so that each click handler sends its own mode.
            final int index = i;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The collapse timer is stopped while the command is pending so the list stays
                    // open. The mode is cast to Command for execCommand, which relies on ThcMode
                    // implementing Command.
                    cancelHideTimer();
                    menuHelper.vibrate();
                    Animation animation = AnimationUtils.loadAnimation(ControlTotalHeatChangeDevicesActivity.this, R.anim.anim_scale);
                    button.startAnimation(animation);
                    final Command mode = (Command) modes.get(index);
                    waitDialog = TimedProgressHUD.create(ControlTotalHeatChangeDevicesActivity.this, getString(R.string.show_wait), true, false, null);
                    thcDevice.execCommand(mode, new UpExecOperationResultCallBack() {
                        @Override
                        public void onResult(UpDeviceResult upDeviceResult) {
                            dismissWaitDialog();
                            if (upDeviceResult.getError() == UpDeviceError.OK) {
                                LogUtil.logInfo(TAG, "exec AirMgaicCube mode change success ");
                                saveDeviceRecord(thcDevice.getClassInfo(), thcDevice.getIp());
                            } else {
                                LogUtil.logInfo(TAG, "exec AirMgaicCube mode change failed ");
                            }
                            if (upDeviceResult.getError() == UpDeviceError.FAIL) {
                                new ToastHelper(ControlTotalHeatChangeDevicesActivity.this, getString(R.string.control_result2)).show();
                            } else if (upDeviceResult.getError() == UpDeviceError.TIMEOUT) {
                                new ToastHelper(ControlTotalHeatChangeDevicesActivity.this, getString(R.string.control_result3)).show();
                            } else if (upDeviceResult.getError() == UpDeviceError.INVALID) {
                                new ToastHelper(ControlTotalHeatChangeDevicesActivity.this, getString(R.string.control_result4)).show();
                            }
                            // After every result, success or failure, the list is set to collapse
                            // after refreshDelay.
                            scheduleHide(ControlAirConditionDevicesActivity.refreshDelay);
                        }
                    });
                }
            });
            linearLayout.addView(button, lp);
            linearLayout.addView(text, textLayout);
        }
    }

    /**
     * Same column layout and click flow as populateModeButtons, but for wind speeds, with its own
     * strip background and the wind icons.
     */
    private void populateWindButtons(LinearLayout layout, final List<ThcWind> wins, ThcWind selectedWin) {
        controlLayout.setBackgroundResource(R.drawable.pic_aircondition_statusbar_2);
        layout.removeAllViews();
        int screenWidth = 0;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        wins.size();
        if (wins.size() >= 5) {

        }
        for (int i = 0; i < wins.size(); i++) {
            final LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams llp = null;
            if (wins.size() > 5) {
                llp = new LinearLayout.LayoutParams(screenWidth / 6, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i == 0) {
                    llp.setMargins(screenWidth / 12, 0, 0, 0);
                }
            } else {
                llp = new LinearLayout.LayoutParams(screenWidth / 5 - 50, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i == 0) {
                    llp.setMargins(screenWidth / 3, 0, 0, 0);
                } else {
                    llp.setMargins(60, 0, 0, 0);
                }
            }
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(linearLayout, llp);
            final ImageButton button = new ImageButton(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            final TextView text = new TextView(this);
            LinearLayout.LayoutParams textLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textLayout.setMargins(0, 8, 0, 0);
            text.setLayoutParams(textLayout);
            text.setTextSize(12);
            text.setText(DeviceLabels.getThcWindText(getContext(), wins.get(i)));
            text.setTextColor(getResources().getColor(R.color.energy_blue));
            // Only the device's current wind speed gets the pressed icon and full-strength label.
            if (selectedWin == wins.get(i)) {
                text.setAlpha(1f);
                button.setBackgroundResource(getWindSelectedIcon(wins.get(i)));
            } else {
                text.setAlpha(0.5f);
                button.setBackgroundResource(getWindNormalIcon(wins.get(i)));
            }
            final int index = i;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelHideTimer();
                    menuHelper.vibrate();
                    Animation animation = AnimationUtils.loadAnimation(ControlTotalHeatChangeDevicesActivity.this, R.anim.anim_scale);
                    button.startAnimation(animation);
                    // Each wind value is cast to Command and sent as is, so ThcWind must implement
                    // Command.
                    final Command mode = (Command) wins.get(index);
                    waitDialog = TimedProgressHUD.create(ControlTotalHeatChangeDevicesActivity.this, getString(R.string.show_wait), true, false, null);
                    thcDevice.execCommand(mode, new UpExecOperationResultCallBack() {
                        @Override
                        public void onResult(UpDeviceResult upDeviceResult) {
                            dismissWaitDialog();
                            if (upDeviceResult.getError() == UpDeviceError.OK) {
                                saveDeviceRecord(thcDevice.getClassInfo(), thcDevice.getIp());
                            }
                            if (upDeviceResult.getError() == UpDeviceError.FAIL) {
                                new ToastHelper(ControlTotalHeatChangeDevicesActivity.this, getString(R.string.control_result2)).show();
                            } else if (upDeviceResult.getError() == UpDeviceError.TIMEOUT) {
                                new ToastHelper(ControlTotalHeatChangeDevicesActivity.this, getString(R.string.control_result3)).show();
                            } else if (upDeviceResult.getError() == UpDeviceError.INVALID) {
                                new ToastHelper(ControlTotalHeatChangeDevicesActivity.this, getString(R.string.control_result4)).show();
                            }
                            // As with modes, any result starts the collapse timer with
                            // refreshDelay.
                            scheduleHide(ControlAirConditionDevicesActivity.refreshDelay);
                        }
                    });
                }
            });
            linearLayout.addView(button, lp);
            linearLayout.addView(text, textLayout);
        }
    }

    /**
     * Reads the manager from the current user each time, stores it in the field and returns it;
     * the city receiver calls it again on each broadcast.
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
     * Reads the user id from AppPreferences and stores it in accountId before returning it.
     */
    private String loadAccountId() {
        accountId = AppPreferences.getInstance(this).getUserId();
        return accountId;
    }

    /**
     * BYPASS gets its own gray icon, and every other mode gets the default one. The normal and
     * click variants below follow the same two-way choice.
     */
    private int getModeGrayIcon(ThcMode mode) {
        int icon = R.drawable.icon_equipment_qr_gray;
        switch (mode) {
            case BYPASS:
                icon = R.drawable.icon_equipment_tf_gray;
                break;
        }
        return icon;
    }

    private int getModeNormalIcon(ThcMode mode) {
        int icon = R.drawable.icon_equipment_qr_normal;
        switch (mode) {
            case BYPASS:
                icon = R.drawable.icon_equipment_tf_normal;
                break;
        }
        return icon;
    }

    private int getModeClickIcon(ThcMode mode) {
        int icon = R.drawable.icon_equipment_qr_click;
        switch (mode) {
            case BYPASS:
                icon = R.drawable.icon_equipment_tf_click;
                break;
        }
        return icon;
    }

    /**
     * LOW gets the low-speed icon, and every other wind value gets the high-speed icon. The gray,
     * normal and selected variants follow the same rule; the selected one returns the same
     * drawables as this click variant.
     */
    private int getWindClickIcon(ThcWind wind) {
        int icon = R.drawable.icon_equipment_highspeedwind_click;
        switch (wind) {
            case LOW:
                icon = R.drawable.icon_equipment_lowspeedwind_click;
                break;
        }
        return icon;
    }

    private int getWindGrayIcon(ThcWind wind) {
        int icon = R.drawable.icon_equipment_highspeedwind_gray;
        switch (wind) {
            case LOW:
                icon = R.drawable.icon_equipment_lowspeedwind_gray;
                break;
        }
        return icon;
    }

    private int getWindNormalIcon(ThcWind wind) {
        int icon = R.drawable.icon_equipment_highspeedwind_normal;
        switch (wind) {
            case LOW:
                icon = R.drawable.icon_equipment_lowspeedwind_normal;
                break;
        }
        return icon;
    }

    private int getWindSelectedIcon(ThcWind wind) {
        int icon = R.drawable.icon_equipment_highspeedwind_click;
        switch (wind) {
            case LOW:
                icon = R.drawable.icon_equipment_lowspeedwind_click;
                break;
        }
        return icon;
    }

    /**
     * Notifications can arrive when no command was sent and no dialog exists, hence the null check
     * before dismissing.
     */
    private void dismissWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    /**
     * Stores the non-empty "new_city" and "cityName" extras; empty ones keep earlier values. Only
     * the emptiness of newCity is read elsewhere, while cityName becomes the title prefix. The
     * local cityName hides the field, so the field is written through the qualified this.
     */
    private BroadcastReceiver cityChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String pointName = intent.getStringExtra("new_city");
                String cityName = intent.getStringExtra("cityName");
                if (!TextUtils.isEmpty(pointName)) {
                    newCity = pointName;
                }
                if (!TextUtils.isEmpty(cityName)) {
                    ControlTotalHeatChangeDevicesActivity.this.cityName = cityName;
                }
                DeviceManager deviceManager = getDeviceManager();
                // The room name becomes the text after the first "-" in the device group title.
                // Example: "Home-Study" gives "Study"; a title with no dash is used whole.
                DeviceGroup deviceGroup = deviceManager.findDeviceItemGroup(deviceMac);
                if (deviceGroup != null) {
                    try {
                        deviceName = deviceGroup.getTitle();
                        if (deviceName.contains("-")) {
                            deviceName = deviceName.substring(deviceName.indexOf("-") + 1);
                        }
                    } catch (IndexOutOfBoundsException e) {
                        deviceName = thcDevice.getClassInfo().getName();
                    }
                }
                // With no stored city the title is just the room name; otherwise it is city, dot,
                // room, e.g. "C.R".
                if (TextUtils.isEmpty(ControlTotalHeatChangeDevicesActivity.this.cityName)) {
                    roomText.setText(deviceName);
                } else {
                    roomText.setText(ControlTotalHeatChangeDevicesActivity.this.cityName + "." + deviceName);
                }
            }
        }
    };

    /**
     * Undoes what onCreate set up: the device subscription, the vibrator helper, any pending
     * collapse timer, and the city receiver. The receiver is unregistered only if onCreate
     * registered it.
     */
    @Override
    protected void onDestroy() {
        // deviceChangeCallback is set only in bindDevice after thcDevice, so a non-null callback
        // means thcDevice is also non-null here.
        if (deviceChangeCallback != null) thcDevice.unsubscribeDeviceChangeNotification(deviceChangeCallback);
        if (menuHelper != null) menuHelper.release();
        cancelHideTimer();
        if (cityReceiverRegistered) unregisterReceiver(cityChangeReceiver);
        super.onDestroy();
    }

    /**
     * Runs after a successful command. It saves a record with the class-info id as name, the
     * device IP as address and a bind time of 0. Nothing is written when the class info is null or
     * the IP is empty. insertOrReplace overwrites a row with the same key instead of failing.
     */
    private void saveDeviceRecord(ClassInfo classInfo, String ipAddress) {
        if (classInfo != null && !TextUtils.isEmpty(ipAddress)) {
            HueBindRecord bindRecord = new HueBindRecord();
            bindRecord.setBridgeName(classInfo.getId());
            bindRecord.setBridgeIp(ipAddress);
            bindRecord.setBindTime(0L);
            DatabaseManager.getInstance(this).getDaoSession().getHueBindRecordDao().insertOrReplace(bindRecord);
        }
    }

    /**
     * The handler is created as a field while the activity is built on the main thread, so posted
     * runnables run on the main thread; scheduleHide uses it to leave the Timer thread.
     */
    private Handler uiHandler = new Handler() {
    };
}
