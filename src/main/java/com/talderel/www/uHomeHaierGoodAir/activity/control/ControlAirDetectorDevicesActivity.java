/*
 * Shows one air detector's room readings (temperature, humidity, PM2.5, VOC or formaldehyde, CO2)
 * with a room picture chosen by room name and a city-prefixed room title. When the user is logged
 * in, onCreate finds the device by the "MAC" extra, subscribes to its change notifications, asks
 * it to query its attributes, then loads readings and redraws. Readings come from the
 * DeviceFragment group that holds an item with this MAC; when that group list is empty, only the
 * device's own PM value is used. Change and alarm callbacks repeat the load, redraw and action bar
 * setup, and a location broadcast rewrites the room title. onDestroy undoes the subscription and
 * the receiver registration.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.control;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.WeatherPointRecord;
import com.talderel.www.uHomeHaierGoodAir.activity.deviceinfoset.ControlDevicesInformationActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.DeviceFragment;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.core.device.ad.AdDevice;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceGroup;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceItem;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.manager.AirDeviceManager;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.utils.VibrateHelper;
import com.talderel.www.uHomeHaierGoodAir.widget.TimedProgressHUD;

import java.util.List;

/**
 * 空气检测仪设备
 */
public class ControlAirDetectorDevicesActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Reassigned on every setupActionBar call, which also sets a new custom view each time.
     */
    private ActionBar actionBar;
    private TextView roomStateText; // 房间状态：城市.房间名称
    private ImageView heatIcon;
    private TextView heatText; // 热数值:温度
    private ImageView humidityIcon;
    private TextView humidityText; //湿度
    private TextView pmText; //pm2.5
    private ImageView pmIcon; //pm2.5图标
    private ImageView vocIcon; //甲醛icon
    private TextView jqText;
    private TextView co2Text;
    private ImageView co2Icon;
    private RelativeLayout roomStateBar; //根据房间的名字切换状态图片
    private RelativeLayout deviceControlBar; //根据房间的名字切换状态背景
    private TextView roomPmText; //室内的pm值

    /**
     * Kept so onDestroy can unsubscribe the same instance that bindDevice subscribed.
     */
    private UpDeviceChangeNotificationCallBack deviceChangeCallback;
    private TimedProgressHUD loadingDialog;

    /**
     * Cached PM2.5 reading; 0 means no reading and hides the PM widgets in updateRoomUi.
     */
    private int airQuality; // 空气质量的缓存值
    /**
     * Taken from the "MAC" extra. It matches DeviceItem entries in loadDeviceInfo, finds the group
     * in the location receiver and goes to the settings screen as "deviceMac".
     */
    private String mac; // 设备的mac
    private String roomName; // 所在房间的名称
    private String temperature; // 温度数值
    private String humidity; // 湿度数值
    private String vocValue; // VOC的值
    private String co2Value;

    private DeviceManager deviceManager; // 设备的管理类

    private AdDevice device = null; // 当前的空气检测仪

    /**
     * Set only in the logged-in branch of onCreate, so onDestroy unregisters only a receiver that
     * was registered.
     */
    private boolean receiverRegistered = false;

    VibrateHelper contextHelper;

    private AirDeviceManager airBusinessManager;

    // 所在地址的名称
    private String cityName = "";
    /**
     * Both city fields are set only by the location receiver; once either is non-empty,
     * updateRoomUi stops writing the room title so the broadcast's text stays.
     */
    private String newCity;

    // 房间的图片，顺序
    private int[] roomPictures = {R.drawable.pic_equipment_scenephotos_experienceroom,
            R.drawable.pic_equipment_scenephotos_bedroom,
            R.drawable.pic_equipment_scenephotos_secondlie,
            R.drawable.pic_equipment_scenephotos_study,
            R.drawable.pic_equipment_scenephotos_restaurant,
            R.drawable.pic_equipment_scenephotos_sittingroom
    };

    /**
     * Indexed in step with roomPictures: 0 客厅, 1 主卧, 2 次卧, 3 书房, 4 餐厅, and 5 for any other room
     * name.
     */
    private int[] roomBackgrounds = {
            R.drawable.con_menu_bg_livingroom,
            R.drawable.con_menu_bg_bedroom,
            R.drawable.con_menu_bg_secondbedroom,
            R.drawable.con_menu_bg_bookroom,
            R.drawable.con_menu_bg_eatroom,
            R.drawable.con_menu_bg_usersetting,
    };


    /**
     * When the user is not logged in, only the views are bound and device stays null, so onResume
     * skips the room UI.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_devices_air_detector);
        initViews(); // 绑定控件的id
        if (((AirDeviceApplication) getApplication()).isLoggedIn()) {
            deviceManager = getDeviceManager();
            airBusinessManager = getAirBusinessManager();
            IntentFilter filter = new IntentFilter();
            // The receiver only hears broadcasts sent with exactly this action string.
            filter.addAction("com.haieruhom.ACTION.change_location");
            this.registerReceiver(locationReceiver, filter);
            receiverRegistered = true;
            mac = getIntent().getStringExtra("MAC");
            UpDevice upDevice = deviceManager.findDeviceByMac(mac);
            // An unknown MAC gives no AdDevice, so the screen finishes before any device field is
            // read.
            if (upDevice instanceof AdDevice) {
                // Subscribing before queryDeviceAttributes means any change notification that
                // follows the query reaches the callback.
                bindDevice(upDevice, mac);
                device.queryDeviceAttributes();
                // loadDeviceInfo must run before refreshUi, because refreshUi draws from the
                // roomName and reading fields that it fills.
                loadDeviceInfo();
                refreshUi();
            } else {
                // An unknown MAC or another device type means there is nothing to show, so the
                // screen closes.
                finish();
            }
        }

    }


    @Override
    protected void onResume() {
        // The action bar is rebuilt on every resume; the room UI is redrawn from the device's
        // class name, not from a roomName the location receiver may have set.
        super.onResume();
        setupActionBar();
        if (device != null) {
            updateRoomUi(device.getClassInfo().getName());
        }
    }

    // 1. 确定房间的位置
    // 根据几个房间类型的名称换取图片
    // 2.确定房间的状态

    private void initViews() {
        // Created here and released in onDestroy.
        contextHelper = new VibrateHelper(this);
        roomStateBar = findViewById(R.id.room_state_bar);
        deviceControlBar = findViewById(R.id.device_control_bar);
        roomStateText = findViewById(R.id.frame_state_room_text);
        heatIcon = findViewById(R.id.frame_state_heat_pic);
        heatText = findViewById(R.id.frame_state_heat_text);
        humidityIcon = findViewById(R.id.frame_state_humidity_pic);
        humidityText = findViewById(R.id.frame_state_humidity_text);
        pmText = findViewById(R.id.frame_state_pm_text);
        pmIcon = findViewById(R.id.frame_state_pm_pic);
        vocIcon = findViewById(R.id.frame_state_voc_pic);
        jqText = findViewById(R.id.frame_state_jq_text);
        co2Text = findViewById(R.id.frame_state_co2_text);
        co2Icon = findViewById(R.id.frame_state_co2_pic);
        pmIcon = findViewById(R.id.frame_state_pm_pic);
        roomPmText = findViewById(R.id.tv_room_pm);
    }


    private void bindDevice(UpDevice upDevice, String mac) {

        // Checks the type again; on a mismatch the screen finishes and neither device nor the
        // callback is set.
        if (upDevice instanceof AdDevice) {
            this.device = (AdDevice) upDevice;
        } else {
            finish();
            return;
        }
        // Both callbacks do the same work: reload readings, redraw, rebuild the action bar.
        deviceChangeCallback = new UpDeviceChangeNotificationCallBack() {
            @Override
            public void onDeviceChange(UpDevice device) {
                loadDeviceInfo();
                refreshUi();
                setupActionBar();
            }

            @Override
            public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice device) {
                loadDeviceInfo();
                refreshUi();
                setupActionBar();
            }
        };
        this.device.subscribeDeviceChangeNotification(deviceChangeCallback);
    }


    /**
     * Uses the readings of the first group holding an item with this MAC. Example: groups [A: m1]
     * and [B: m2, mac] give i=0 with no match, then i=1 sets index=1, reads B and breaks out. If
     * no group matches, the fields keep their previous values.
     */
    private void loadDeviceInfo() {
        roomName = device.getClassInfo().getName();
        List<DeviceGroup> listDevs = DeviceFragment.getDeviceList();
        if ((null != listDevs) && (0 < listDevs.size())) {
            int index = -1;
            for (int i = 0; i < listDevs.size(); i++) {
                List<DeviceItem> childList = listDevs.get(i).getItems();
                if ((null != childList) && (0 < childList.size())) {
                    for (int j = 0; j < childList.size(); j++) {
                        if (mac.equals(childList.get(j).getMac())) {
                            index = i;
                            // This break only leaves the item loop; the index check below ends the
                            // group loop.
                            break;
                        }
                    }
                }
                if (-1 != index) {
                    try {
                        temperature = listDevs.get(index).getTemperature();
                        humidity = listDevs.get(index).getHumidity();
                        // A PM2.5 string that is not a number, null included, throws here.
                        // Temperature and humidity are already updated, but VOC and CO2 then keep
                        // their old values for this pass.
                        airQuality = Integer.parseInt(listDevs.get(index).getPm25());
                        vocValue = listDevs.get(index).getVoc();
                        // A missing or "NONE" VOC falls back to the group's formaldehyde value.
                        if (TextUtils.isEmpty(vocValue) || "NONE".equals(vocValue)) {
                            vocValue = listDevs.get(index).getFormaldehyde();
                        }
                        co2Value = listDevs.get(index).getCo2();
                    } catch (Exception e) {
                        // 数据无效时保留之前的值
                    }
                    break;
                }
            }
        } else {
            // With no group list, only the PM value is refreshed; temperature, humidity, VOC and
            // CO2 keep whatever they held.
            loadAirQuality();
        }
    }


    private void loadAirQuality() {
        // The device reports Integer.MAX_VALUE for no reading, which is stored as 0 so the PM
        // widgets hide.
        int q = device.getPm();
        airQuality = (q != Integer.MAX_VALUE) ? q : 0;
    }


    private void refreshUi() {
        updateRoomUi(roomName);
        handleStatus();
    }


    private void handleStatus() {


        switch (device.getDeviceStatus()) {
            default:
                break;
        }
    }


    /**
     * UI展示
     *
     * @param name 房间名称
     */
    private void updateRoomUi(String name) {
        // The city name comes from the database record for the device's city code. Example: point
        // name "X" and room "主卧" show "X.主卧"; with no record, only "主卧" is shown.
        String cityCode = device.getCityCode3();
        WeatherPointRecord weatherPointRecord = DatabaseManager.getInstance(this).findCityByCode(cityCode);
        String cityName = null;
        String displayName;
        if (null != weatherPointRecord) {
            cityName = weatherPointRecord.getPointName();
            displayName = "" + cityName + "." + name;
        } else {
            displayName = name;
        }
        // A city from the location broadcast takes priority, so this title is written only while
        // no broadcast city has arrived.
        if (TextUtils.isEmpty(newCity) && TextUtils.isEmpty(this.cityName)) {
            roomStateText.setText(displayName);
        }
        // Exact Chinese room names choose the picture pair; any other name, null included, falls
        // to index 5.
        if ("客厅".equals(name)) { // 客厅的图片和中间区域
            roomStateBar.setBackgroundResource(roomPictures[0]);
            deviceControlBar.setBackgroundResource(roomBackgrounds[0]);
        } else if ("主卧".equals(name)) {
            roomStateBar.setBackgroundResource(roomPictures[1]);
            deviceControlBar.setBackgroundResource(roomBackgrounds[1]);
        } else if ("次卧".equals(name)) {
            roomStateBar.setBackgroundResource(roomPictures[2]);
            deviceControlBar.setBackgroundResource(roomBackgrounds[2]);
        } else if ("书房".equals(name)) {
            roomStateBar.setBackgroundResource(roomPictures[3]);
            deviceControlBar.setBackgroundResource(roomBackgrounds[3]);
        } else if ("餐厅".equals(name)) {
            roomStateBar.setBackgroundResource(roomPictures[4]);
            deviceControlBar.setBackgroundResource(roomBackgrounds[4]);
        } else {
            roomStateBar.setBackgroundResource(roomPictures[5]);
            deviceControlBar.setBackgroundResource(roomBackgrounds[5]);
        }

        // 温度
        if (!TextUtils.isEmpty(temperature) && !"NONE".equals(temperature)) {
            heatText.setVisibility(View.VISIBLE);
            heatIcon.setVisibility(View.VISIBLE);
            heatText.setText(temperature + "°");
        } else {
            heatText.setVisibility(View.GONE);
            heatIcon.setVisibility(View.GONE);
        }

        // 湿度
        if (!TextUtils.isEmpty(humidity) && !"NONE".equals(humidity)) {
            humidityText.setVisibility(View.VISIBLE);
            humidityIcon.setVisibility(View.VISIBLE);
            humidityText.setText(humidity + "%");
        } else {
            humidityText.setVisibility(View.GONE);
            humidityIcon.setVisibility(View.GONE);
        }


        // Unlike the room PM text below, this checks only the cached value, so 0 hides both the PM
        // text and its icon.
        if (airQuality != 0) {
            pmText.setText(airQuality + "");
            pmText.setVisibility(View.VISIBLE);
            pmIcon.setVisibility(View.VISIBLE);
        } else {
            pmText.setVisibility(View.GONE);
            pmIcon.setVisibility(View.GONE);
        }


        // VOC
        if (!TextUtils.isEmpty(vocValue) && !"NONE".equals(vocValue)) {
            vocIcon.setVisibility(View.VISIBLE);
            jqText.setVisibility(View.VISIBLE);
            jqText.setText(vocValue);
        } else {
            jqText.setVisibility(View.GONE);
            vocIcon.setVisibility(View.GONE);
        }

        // CO2
        if (!TextUtils.isEmpty(co2Value) && !"NONE".equals(co2Value)) {
            co2Icon.setVisibility(View.VISIBLE);
            co2Text.setVisibility(View.VISIBLE);
            co2Text.setText(co2Value);
        } else {
            co2Icon.setVisibility(View.GONE);
            co2Text.setVisibility(View.GONE);
        }


        // The room PM prefers the live device value and falls back to the cached one. Example:
        // device MAX_VALUE becomes 0, cache 35 gives "35"; both 0 gives "--".
        int pm = device.getPm();
        if (pm == Integer.MAX_VALUE) {
            pm = 0;
        }
        if (pm == 0) { // 设备没有pm值时使用缓存值
            pm = airQuality;
        }
        if ((pm == 0) || (pm == Integer.MAX_VALUE)) {
            roomPmText.setText("--");
        } else {
            roomPmText.setText(pm + "");
        }

    }


    @Override
    public void onClick(View v) {
    }


    /*********************************************ActionBar*******************************************/
    private void setupActionBar() {
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.actionbar_layout, null);
        TextView titleView = (TextView) customView.findViewById(R.id.action_title);
        // Without a cloud device the title keeps the layout's own text.
        if ((device != null) && (device.getCloudDevice() != null)) {
            titleView.setText(device.getCloudDevice().getName());
        }

        ImageButton left_icon = (ImageButton) customView.findViewById(R.id.left_icon);
        left_icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ImageButton right_icon = (ImageButton) customView.findViewById(R.id.right_icon);
        right_icon.setImageResource(R.drawable.usercenter_icon_setting);
        right_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings screen gets the MAC under "deviceMac", not the "MAC" key this
                // screen reads.
                Intent intent = new Intent(ControlAirDetectorDevicesActivity.this, ControlDevicesInformationActivity.class);
                intent.putExtra("deviceMac", mac);
                startActivity(intent);
            }
        });
        actionBar.setCustomView(customView);
    }


    /*********************************************ActionBar*******************************************/

    private DeviceManager getDeviceManager() {
        // Also assigns the field; the location receiver calls this on every broadcast, so it reads
        // the current user's manager each time.
        deviceManager = UserManager.getInstance(getContext()).getUser().deviceManager;
        return deviceManager;
    }


    private AirDeviceManager getAirBusinessManager() {
        airBusinessManager = UserManager.getInstance(getContext()).getUser().airBusinessManager;
        return airBusinessManager;
    }


    /**
     * Rewrites only the room title, leaving pictures and readings unchanged.
     */
    private BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String str = intent.getStringExtra("new_city");
                String cityNm = intent.getStringExtra("cityName");
                // Empty extras keep the earlier values, so one broadcast can update the city
                // without clearing newCity.
                if (!TextUtils.isEmpty(str)) {
                    newCity = str;
                }
                if (!TextUtils.isEmpty(cityNm)) {
                    cityName = cityNm;
                }
                // The room name is the group title after its first "-". Example: "Home-主卧" becomes
                // "主卧". With no group, the earlier roomName is kept.
                DeviceGroup group = getDeviceManager().findDeviceItemGroup(mac);
                if (null != group) {
                    try {
                        roomName = group.getTitle();
                        if (roomName.contains("-")) {
                            roomName = roomName.substring(roomName.indexOf("-") + 1);
                        }
                    } catch (IndexOutOfBoundsException ex) {
                        // 标题无法解析时使用设备的房间名
                        roomName = device.getClassInfo().getName();
                    }
                }

                // This title uses cityName only; newCity is never shown and only blocks
                // updateRoomUi from writing the title.
                if (TextUtils.isEmpty(cityName)) {  //城市名为空
                    roomStateText.setText(roomName);
                } else {
                    roomStateText.setText(cityName + "." + roomName);
                }

            }
        }
    };


    @Override
    protected void onDestroy() {
        // Removes the same callback instance that bindDevice subscribed, so device callbacks stop
        // reaching this screen.
        if (deviceChangeCallback != null)
            device.unsubscribeDeviceChangeNotification(deviceChangeCallback);
        contextHelper.release();
        // Android throws if a receiver that was never registered is unregistered, hence the flag
        // check.
        if (receiverRegistered) {
            unregisterReceiver(locationReceiver);
            receiverRegistered = false;
        }
        super.onDestroy();
    }
}
