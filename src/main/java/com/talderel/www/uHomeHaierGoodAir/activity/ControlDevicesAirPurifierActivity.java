/*
 * Drives the control screen for one networked air purifier. onCreate looks up the device by the
 * MAC passed in the launching intent, keeps it only if it is an AirPurifierDevice, and subscribes
 * to its change and alarm notifications. It then builds the room banner, the mode and wind
 * pickers, the extra-function grids and the power and alarm buttons from the device's cached
 * attributes. Every notification re-runs initBaseData, initViews and initActionBar, so the views
 * are rebuilt from device state rather than edited locally. Power, mode, wind and extra-function
 * taps become BasicCommand objects sent through execCommand, with a progress HUD that the result
 * callback dismisses and a MessageDialog on failure.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.bean.ACHourData;
import com.talderel.www.uHomeHaierGoodAir.bean.AirConditionDetail;
import com.talderel.www.uHomeHaierGoodAir.bean.ChartPoint;
import com.talderel.www.uHomeHaierGoodAir.bean.ExtrasFunctionInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.result.ACDetailDataResult;
import com.talderel.www.uHomeHaierGoodAir.devices.AirDeviceAlarmInfo;
import com.talderel.www.uHomeHaierGoodAir.devices.AirPurifierDevice;
import com.talderel.www.uHomeHaierGoodAir.devices.BasicCommand;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.ACCommandEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.APCommandEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.APModeEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.APWindEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.AirQualityEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.DeviceSwitchEnum;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.AirBusinessManager;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.utils.DateUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.HaierPreference;
import com.talderel.www.uHomeHaierGoodAir.widget.LineView;
import com.talderel.www.uHomeHaierGoodAir.widget.MessageDialog;
import com.talderel.www.uHomeHaierGoodAir.widget.TimedProgressHUD;
import com.talderel.www.uHomeHaierGoodAir.widget.chart.MyBarChart;
import com.talderel.www.uHomeHaierGoodAir.widget.chart.MyXAxis;
import com.talderel.www.uHomeHaierGoodAir.widget.chart.MyYAxis;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ControlDevicesAirPurifierActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener{
    /**
     * Created fresh by getAirbusinessManager in onCreate; initWeather uses it to request hourly
     * detail data for a list of MACs.
     */
    private AirBusinessManager mAirBusinessManager;
    /**
     * Taken from the logged-in user's record through UserManager; it supplies the device list and
     * the lookup by MAC in onCreate.
     */
    private DeviceManager mDeviceManager = null;
    /**
     * Registered on mDevice in initDeviceData and removed in onDestroy; it is assigned only after
     * mDevice is set, so a non-null value implies a non-null device.
     */
    private UpDeviceChangeNotificationCallBack notification;


    /**
     * Configured by initPowerDataChart; onClick matches taps on it by reference and opens the
     * energy screen for this MAC.
     */
    private MyBarChart mBarChart;
    /**
     * Holds only the most recently created HUD, so dismissDialog closes that one; creating a new
     * HUD drops the reference to any older one.
     */
    private TimedProgressHUD mProgressDialog;

    private ActionBar mActionBar;

    /**
     * mRoomBg, mControlBg and mRoomIco are parallel six-entry arrays: initRoomView uses indexes 0
     * to 4 for the five fixed room names it matches and index 5 for any other name.
     */
    private int[] mRoomBg = {R.drawable.con_bg_livingroom, R.drawable.con_bg_bedroom, R.drawable.con_bg_second_bedroom, R.drawable.con_bg_bookroom, R.drawable.con_bg_eatroom, R.drawable.con_bg_usersetting};
    private int[] mControlBg = {R.drawable.con_menu_bg_livingroom, R.drawable.con_menu_bg_bedroom, R.drawable.con_menu_bg_secondbedroom, R.drawable.con_menu_bg_bookroom, R.drawable.con_menu_bg_eatroom, R.drawable.con_menu_bg_usersetting};
    private int[] mRoomIco = {R.drawable.con_room_kt, R.drawable.con_room_ws, R.drawable.con_room_cw, R.drawable.con_room_sf, R.drawable.con_room_ct, R.drawable.con_room_custom};
    /**
     * Five frame masks; initControlBarView always picks index 3.
     */
    private int[] mControlframe = {R.drawable.con_menu_bg_mask_blue,R.drawable.con_menu_bg_mask_gray, R.drawable.con_menu_bg_mask_green, R.drawable.con_menu_bg_mask_orange, R.drawable.con_menu_bg_mask_purple};
    private ArrayList<Integer> mControlTemperature = new ArrayList<Integer>();
    /**
     * Control type whose option row was last built: 0 before any tap, 1 for mode, 3 for wind.
     * chanceModeView compares against it to choose between rebuilding the row and only toggling
     * its visibility.
     */
    private int visFlag = 0;
    private List<UpDevice> mDeviceList = new ArrayList<UpDevice>();

    private ImageView mButtonMode;
    private ImageView mUntouchMode;
    private ImageView mImageViewMode;
    private ImageView mButtonWind;
    private ImageView mUntouchWind;
    private ImageView mImageViewTemper;
    private ImageView mImageViewWind;
    private View mSpaceLayout;
    private ImageView mControlFrameImageView;


    private RelativeLayout mRoomLayout;
    private RelativeLayout mImageViewBar;
    private TextView mRoomNameTextView;
    private TextView aqTextView;
    private ImageView mRoomImageView;

    private String mMAC;
    private String mUserId;
    /**
     * Set only when the looked-up device is an AirPurifierDevice; onCreate and onResume treat null
     * as "no usable device" and skip all view setup.
     */
    private AirPurifierDevice mDevice = null;
    /**
     * Set to 1 (mode) or 3 (wind) in onClick just before chanceModeView reads it.
     */
    private int mControlType = 0;

    private GridView mOtherControlIconGirdView;
    private GridView mOtherControlGirdView;
    /**
     * Rows for the collapsed icon grid, built by getData with keys "text" and "img"; IconAdapter
     * reads this field on every call.
     */
    private List<Map<String, Object>> data = null;
    public IconAdapter iconAdapter;
    /**
     * Index of the last tapped extra-function cell; onItemClick sets it and
     * OtherAdapter.setOnSelectItem writes the same field.
     */
    private int onSelectItem = 0;
    public OtherAdapter otherAdapter;
    /**
     * Rows for the expanded button grid, built by getDatas with keys "name", "status", "text" and
     * "pic"; OtherAdapter and onItemClick index it by grid position, so the two must stay in step.
     */
    private List<Map<String, Object>> datas = null;
    /**
     * Receives the bound device's MAC in initDeviceData, in the list form that initWeather's
     * request takes.
     */
    private List<String> macList = new ArrayList<String>();

    private LinearLayout modeView;
    private LinearLayout mControlLayout;

    private String mDeviceName;
    private String mRoomName;
    private String mRoomCode;
    private String mAirQuality;
    private String mTemperature;

    private RelativeLayout mDevicesLayout;
    private LinearLayout linearNengHaoLayout;

    //气温
    private ArrayList<String[]> temprArrayList = new ArrayList<String[]>();
    private LinearLayout lineChatLayout;
    private LineView temprLineView;
    /**
     * Outdoor and indoor chart points filled by initWeatherData, one of each per hourly record at
     * the same position; they are appended to and not cleared here.
     */
    private List<ChartPoint> listOut = new ArrayList<ChartPoint>();
    private List<ChartPoint> listIn = new ArrayList<ChartPoint>();

    /**
     * Hourly records from the first AirConditionDetail of the last successful initWeather
     * response.
     */
    private List<ACHourData> airAcHourDatas;
    private List<AirConditionDetail> airDetails;

    /**
     * Replaced by getAlarmList with the device's alarm list; only its last entry is read.
     */
    List<AirDeviceAlarmInfo> alarmList = new ArrayList<AirDeviceAlarmInfo>();
    private String alarmTime;
    private String alarmCode;
    private String alarmDesc;
    private String alarmName;

    /**
     * Overlay shown with a reason text when the device is offline, powered off under an alarm, or
     * in standby.
     */
    private RelativeLayout mInvisibleLayout;
    private TextView mInvisibleText;
    private Button mPowerBtn;
    private Button mAlarmBtn;
    private ImageView mOnlineView;

    ImageView mOtherControlBtn;


    /**
     * Order matters: queryDeviceAttributes asks the device to refresh, initBaseData copies its
     * cached values into fields, and initViews binds them. Reports that arrive later come through
     * the notification, which repeats both init calls. If the MAC is not known to the manager the
     * screen finishes without building any views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_devices_air_purifier);
        // Nothing is set up when the user is not logged in. onResume skips its setup in that case,
        // because mDevice stays null.
        if (((AirDeviceApplication)getApplication()).isLogin()){
            // Both getter helpers assign their field themselves and also return it.
            mDeviceManager = getDeviceManager();
            mAirBusinessManager = getAirbusinessManager();
            mDeviceList = mDeviceManager.getDeviceList();
            Intent intent = getIntent();
            // The launching intent must carry the device MAC under the key "MAC"; the same value
            // is later forwarded to the information and energy screens.
            mMAC = intent.getStringExtra("MAC");
            UpDevice mTempDevice = mDeviceManager.getDevice(mMAC);
            if (mTempDevice != null ){
                initDeviceData(mTempDevice, mMAC);
                // initDeviceData has already called finish and left mDevice null when the device
                // is of another type; returning here keeps the calls below from dereferencing
                // null.
                if (mDevice == null) {
                    return;
                }
                mDevice.queryDeviceAttributes();
                initBaseData();
                initViews();
            }else{
                this.finish();
            }
        }
    }

    /**
     * Rebuilds the action bar and room banner each time the screen comes to the front. The room
     * view is given the device's current class name directly instead of mRoomName, so it shows the
     * latest value even before a notification refreshes the fields.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mDevice == null) {
            return;
        }
        initActionBar();
        initRoomView(mDevice.getClassInfo().getName());
    }

    /**
     * When the device is not an air purifier, mDevice stays null. The screen finishes and this
     * method returns without subscribing.
     */
    private void initDeviceData(UpDevice device, String mac){
        if (device instanceof AirPurifierDevice){
            mDevice = (AirPurifierDevice) device;
        }else{
            this.finish();
            System.out.println("不是 空气净化器 设备！");
            return;
        }

        // Both callbacks do the same work: dismiss any pending HUD, re-read device state, rebuild
        // every view and the action bar. The alarm list passed in is not read here; initViews
        // reaches getAlarmList, which pulls alarms from the device itself.
        notification = new UpDeviceChangeNotificationCallBack() {
            @Override
            public void onDeviceChange(UpDevice upDevice) {
                dismissDialog();
                initBaseData();
                initViews();
                initActionBar();
            }

            @Override
            public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {
                dismissDialog();
                initBaseData();
                initViews();
                initActionBar();
            }
        };
        // Must be balanced by the unsubscribe in onDestroy, otherwise the device keeps a callback
        // into a destroyed activity.
        mDevice.subscribeDeviceChangeNotification(notification);
        macList.add(mac);
    }

    /**
     * Requests detail data for the given MACs; on success only the first detail is used, its
     * hourly data converted into chart points and the temperature chart redrawn. The failure
     * handler is empty, so a failed request leaves the chart as it was.
     */
    private void initWeather(List<String> mlist) {
        mAirBusinessManager.gerAirDetailData(getApplicationContext(),mlist, new IUiCallback<ACDetailDataResult>() {
            @Override
            public void onSuccess(ACDetailDataResult result) {
                // A null or empty detail list, or a null first entry, changes nothing.
                if (result.getAirDetails() != null && result.getAirDetails().size() != 0){
                    airDetails = result.getAirDetails();
                    if (airDetails.get(0) != null) {
                        airAcHourDatas = airDetails.get(0).getHourDatas();
                        initWeatherData();
                        initWeatherView();
                    }
                }
            }

            @Override
            public void onFailure(BaseException error) {

            }
        });
    }

    /**
     * Copies the device name, room id, room name and an air-quality label into fields that
     * initRoomView and initActionBar show. When the device reports no air quality the label is a
     * fixed placeholder string rather than a resource.
     */
    private void initBaseData(){
        mDeviceName = mDevice.getCloudDevice().getName();
        mDevice.getPowerSwitch();
        mRoomCode = mDevice.getClassInfo().getId();
        mRoomName = mDevice.getClassInfo().getName();
        if (mDevice.getAirQuality() != null){
            mAirQuality = getAirQualityName(mDevice.getAirQuality());
        }else{
            mAirQuality = "无";
        }
    }

    /**
     * Starts from the pm25_none string, so any constant not listed keeps it. NONE, like EXCELLENT,
     * yields pm25_excellent.
     */
    private String getAirQualityName(AirQualityEnum temp){
        String name = getString(R.string.pm25_none);
        switch (temp){
            case EXCELLENT:
                name = getString(R.string.pm25_excellent);
                break;
            case GOOD:
                name = getString(R.string.pm25_good);
                break;
            case CENTRE:
                name = getString(R.string.pm25_medium);
                break;
            case BAD:
                name = getString(R.string.pm25_bad);
                break;
            case NONE:
                name = getString(R.string.pm25_excellent);
                break;
        }
        return name;
    }

    /**
     * initOpenAlarm runs last because it changes clickability and visibility of views that
     * initControlBarView and initOtherControlView look up; run first on the initial pass, those
     * fields would still be null.
     */
    private void initViews(){
        initRoomView(mRoomName);
        initControlBarView(mDevice.getMode(),mTemperature,mDevice.getWind());
        initControlListBar();
        initOtherControlView();
        initOpenAlarm();
    }


    /**
     * Chooses the screen state from the device status. OFFLINE shows the overlay with the offline
     * text and hides power and alarm; STANDBY shows the overlay, keeps power visible and locks the
     * mode, wind and extra controls; RUNNING hides the overlay; ALARM hides it too unless power is
     * off. Statuses not listed leave every view as it was.
     */
    private void initOpenAlarm(){
        mInvisibleLayout = (RelativeLayout) findViewById(R.id.frame_control_invisible);
        mInvisibleText = (TextView) findViewById(R.id.frame_control_invisible_reason_text);
        mPowerBtn = (Button) findViewById(R.id.control_btn_power);
        mOnlineView = (ImageView) findViewById(R.id.control_btn_online);
        mAlarmBtn = (Button) findViewById(R.id.control_btn_alarm);
        switch (mDevice.getDeviceStatus()){
            case ALARM:
                mInvisibleLayout.setVisibility(View.INVISIBLE);
                mOnlineView.setVisibility(View.INVISIBLE);
                mPowerBtn.setVisibility(View.VISIBLE);
                mAlarmBtn.setVisibility(View.VISIBLE);
                getAlarmList();
                // ALARM with power ON keeps the controls usable; ALARM with power OFF applies the
                // same lockout as STANDBY, collapsing the extra grid and the mode row.
                if (mDevice.getPowerSwitch().equals(DeviceSwitchEnum.ON)){
                    mPowerBtn.setBackgroundResource(R.drawable.con_btn_poweron);
                }else if(mDevice.getPowerSwitch().equals(DeviceSwitchEnum.OFF)){
                    mPowerBtn.setBackgroundResource(R.drawable.con_btn_poweroff);
                    mInvisibleLayout.setVisibility(View.VISIBLE);
                    mInvisibleText.setText(R.string.control_devices_warning_text_3);
                    mButtonMode.setClickable(false);
                    mButtonWind.setClickable(false);
                    mOtherControlBtn.setClickable(false);
                    mOtherControlGirdView.setVisibility(View.GONE);
                    mOtherControlIconGirdView.setVisibility(View.VISIBLE);
                    mOtherControlBtn.setBackgroundResource(R.drawable.con_arrow_down);
                    modeView.setVisibility(View.GONE);
                    mSpaceLayout.setVisibility(View.VISIBLE);
                    mImageViewBar.setVisibility(View.GONE);
                }
                // The power listener is attached for ALARM, RUNNING and STANDBY, but not OFFLINE,
                // where the button is hidden.
                mPowerBtn.setOnClickListener(this);
                break;
            case OFFLINE:
                mInvisibleLayout.setVisibility(View.VISIBLE);
                mInvisibleText.setText(R.string.control_devices_warning_text_2);
                mOnlineView.setVisibility(View.VISIBLE);
                mPowerBtn.setVisibility(View.INVISIBLE);
                mAlarmBtn.setVisibility(View.INVISIBLE);
                mButtonMode.setClickable(false);
                mButtonWind.setClickable(false);
                mOtherControlBtn.setClickable(false);
                mOtherControlGirdView.setVisibility(View.GONE);
                mOtherControlIconGirdView.setVisibility(View.VISIBLE);
                mOtherControlBtn.setBackgroundResource(R.drawable.con_arrow_down);
                modeView.setVisibility(View.GONE);
                mSpaceLayout.setVisibility(View.VISIBLE);
                mImageViewBar.setVisibility(View.GONE);
                break;
            case RUNNING:
                mInvisibleLayout.setVisibility(View.INVISIBLE);
                mOnlineView.setVisibility(View.INVISIBLE);
                mPowerBtn.setVisibility(View.VISIBLE);
                mAlarmBtn.setVisibility(View.INVISIBLE);
                if (mDevice.getPowerSwitch().equals(DeviceSwitchEnum.ON)){
                    mPowerBtn.setBackgroundResource(R.drawable.con_btn_poweron);
                }else if(mDevice.getPowerSwitch().equals(DeviceSwitchEnum.OFF)){
                    mPowerBtn.setBackgroundResource(R.drawable.con_btn_poweroff);
                }
                mPowerBtn.setOnClickListener(this);
                break;
            case STANDBY:
                mInvisibleLayout.setVisibility(View.VISIBLE);
                mInvisibleText.setText(R.string.control_devices_warning_text_3);
                mOnlineView.setVisibility(View.INVISIBLE);
                mPowerBtn.setVisibility(View.VISIBLE);
                mAlarmBtn.setVisibility(View.INVISIBLE);
                mButtonMode.setClickable(false);
                mButtonWind.setClickable(false);
                mOtherControlBtn.setClickable(false);
                mOtherControlGirdView.setVisibility(View.GONE);
                mOtherControlIconGirdView.setVisibility(View.VISIBLE);
                mOtherControlBtn.setBackgroundResource(R.drawable.con_arrow_down);
                modeView.setVisibility(View.GONE);
                mSpaceLayout.setVisibility(View.VISIBLE);
                mImageViewBar.setVisibility(View.GONE);
                // A switch value other than ON or OFF leaves the power button's previous
                // background.
                if (mDevice.getPowerSwitch().equals(DeviceSwitchEnum.ON)){
                    mPowerBtn.setBackgroundResource(R.drawable.con_btn_poweron);
                }else if(mDevice.getPowerSwitch().equals(DeviceSwitchEnum.OFF)){
                    mPowerBtn.setBackgroundResource(R.drawable.con_btn_poweroff);
                }
                mPowerBtn.setOnClickListener(this);
                break;
        }
    }

    /**
     * Reads the last entry of the device's alarm list into the alarm fields that the alarm button
     * later sends to the message center. When that entry carries the code "502000" the button is
     * hidden and its listener removed; any other code shows the warning background and makes it
     * clickable. A null or empty list keeps the previous alarm fields and the button state
     * initOpenAlarm set.
     */
    private void getAlarmList(){
        alarmList = mDevice.getAirDeviceAlarmList();
        if (alarmList != null && alarmList.size()>0){
            alarmCode = alarmList.get(alarmList.size()-1).getAlarmCode();
            alarmName = alarmList.get(alarmList.size()-1).getAlarmName();
            alarmDesc = alarmList.get(alarmList.size()-1).getAlarmDesc();
            alarmTime = alarmList.get(alarmList.size()-1).getAlarmTime();
            if ("502000".equals(alarmCode)){
                mAlarmBtn.setVisibility(View.INVISIBLE);
                mAlarmBtn.setOnClickListener(null);
            }else{
                mAlarmBtn.setBackgroundResource(R.drawable.con_bg_warning_01);
                mAlarmBtn.setVisibility(View.VISIBLE);
                mAlarmBtn.setOnClickListener(this);
            }
        }
    }

    /**
     * Compares the room name with five fixed strings in order; a match picks the same index in all
     * three image arrays, and anything else, null included, gets index 5. The text view shows
     * roomName whatever matched. It also writes mAirQuality, so initBaseData must have run before
     * it.
     */
    private void initRoomView(String roomName){
        mRoomLayout=(RelativeLayout)findViewById(R.id.room_state_bar);
        mDevicesLayout = (RelativeLayout) findViewById(R.id.device_control_bar);
        mRoomNameTextView =  (TextView) findViewById(R.id.frame_state_room_text);
        mRoomImageView = (ImageView)findViewById(R.id.frame_state_room_pic);
        if("客厅".equals(roomName)) {
            mRoomLayout.setBackgroundResource(mRoomBg[0]);
            mDevicesLayout.setBackgroundResource(mControlBg[0]);
            mRoomNameTextView.setText(roomName);
            mRoomImageView.setBackgroundResource(mRoomIco[0]);
        }else if("主卧".equals(roomName)) {
            mRoomLayout.setBackgroundResource(mRoomBg[1]);
            mDevicesLayout.setBackgroundResource(mControlBg[1]);
            mRoomNameTextView.setText(roomName);
            mRoomImageView.setBackgroundResource(mRoomIco[1]);
        }else if("次卧".equals(roomName)) {
            mRoomLayout.setBackgroundResource(mRoomBg[2]);
            mDevicesLayout.setBackgroundResource(mControlBg[2]);
            mRoomNameTextView.setText(roomName);
            mRoomImageView.setBackgroundResource(mRoomIco[2]);
        }else if("书房".equals(roomName)) {
            mRoomLayout.setBackgroundResource(mRoomBg[3]);
            mDevicesLayout.setBackgroundResource(mControlBg[3]);
            mRoomNameTextView.setText(roomName);
            mRoomImageView.setBackgroundResource(mRoomIco[3]);
        }else if("餐厅".equals(roomName)) {
            mRoomLayout.setBackgroundResource(mRoomBg[4]);
            mDevicesLayout.setBackgroundResource(mControlBg[4]);
            mRoomNameTextView.setText(roomName);
            mRoomImageView.setBackgroundResource(mRoomIco[4]);
        }else {
            mRoomLayout.setBackgroundResource(mRoomBg[5]);
            mDevicesLayout.setBackgroundResource(mControlBg[5]);
            mRoomNameTextView.setText(roomName);
            mRoomImageView.setBackgroundResource(mRoomIco[5]);
        }

        aqTextView=(TextView)findViewById(R.id.frame_state_heat_text);
        aqTextView.setText(mAirQuality);
    }

    /**
     * Shows the current mode and wind icons. When the device reports no supported modes or winds,
     * the tab's listener is removed and its "untouch" cover made visible. It also looks up the
     * row, markers and spacer that chanceModeView and initOpenAlarm change afterwards.
     */
    private void initControlBarView(APModeEnum mMode, String mTemperature, APWindEnum mWind){
        mButtonMode = (ImageView) findViewById(R.id.frame_control1);
        mUntouchMode = (ImageView) findViewById(R.id.frame_uncontrol1);
        mButtonMode.setImageResource(getModePic(mMode));
        if (mDevice.getSupportedMode().size()>0){
            mButtonMode.setOnClickListener(this);
            mUntouchMode.setVisibility(View.INVISIBLE);
        }else {
            mButtonMode.setOnClickListener(null);
            mUntouchMode.setVisibility(View.VISIBLE);
        }
        mButtonWind = (ImageView) findViewById(R.id.frame_control3);
        mUntouchWind = (ImageView) findViewById(R.id.frame_uncontrol3);
        mButtonWind.setImageResource(getWindPic(mWind));
        if (mDevice.getSupportedWind().size()>0){
            mButtonWind.setOnClickListener(this);
            mUntouchWind.setVisibility(View.INVISIBLE);
        }else {
            mButtonWind.setOnClickListener(null);
            mUntouchWind.setVisibility(View.VISIBLE);
        }
        mImageViewMode = (ImageView) findViewById(R.id.frame_control_mode_bar_head1);
        mImageViewTemper = (ImageView) findViewById(R.id.frame_control_mode_bar_head2);
        mImageViewWind = (ImageView) findViewById(R.id.frame_control_mode_bar_head3);
        modeView = (LinearLayout) findViewById(R.id.frame_control_mode_bar);
        mSpaceLayout = findViewById(R.id.frame_space_line1);
        mImageViewBar = (RelativeLayout) findViewById(R.id.frame_control_mode_head_bar);
        mControlFrameImageView = (ImageView) findViewById(R.id.device_control_frame);
        // Always the fourth mask of mControlframe.
        mControlFrameImageView.setBackgroundResource(mControlframe[3]);
    }

    private void initControlListBar(){
        // Row that initModeBtnList and initWindBtnList clear and refill.
        mControlLayout = (LinearLayout) findViewById(R.id.horizontal_lay8);
    }

    /**
     * Rebuilds both row lists and new adapters on every call, so each device notification
     * refreshes the grids from the current supported functions. The icon grid is the collapsed
     * view; the button grid is the expanded one and routes taps to onItemClick.
     */
    private void initOtherControlView(){
        mOtherControlBtn = (ImageView) findViewById(R.id.frame_other_control_vbtn);
        mOtherControlBtn.setOnClickListener(this);
        mOtherControlIconGirdView = (GridView) findViewById(R.id.frame_other_control_icons);
        data = getData();
        iconAdapter = new IconAdapter(this);
        mOtherControlIconGirdView.setAdapter(iconAdapter);

        mOtherControlGirdView = (GridView) findViewById(R.id.frame_other_control_btn_grid);
        mOtherControlGirdView.setOnItemClickListener(this);
        datas = getDatas();
        otherAdapter = new OtherAdapter(this);
        mOtherControlGirdView.setAdapter(otherAdapter);
    }


    /**
     * Position is the hour value modulo 100, so a value whose last two digits are 14 gives
     * position 14. Temperatures are parsed as floats and truncated toward zero: "23.7" becomes 23
     * and "-1.5" becomes -1. Non-numeric text makes parseInt or parseFloat throw
     * NumberFormatException.
     */
    private void initWeatherData(){
        if (airAcHourDatas != null && airAcHourDatas.size()>0) {
            for (int j = 0; j < airAcHourDatas.size(); j++) {
                int temp = Integer.parseInt(airAcHourDatas.get(j).getDateH()) % 100;
                ChartPoint tempOut = new ChartPoint();
                tempOut.setPosition(temp);
                tempOut.setValue((int) Float.parseFloat(airAcHourDatas.get(j).getOutDoorTemp()));
                listOut.add(tempOut);
                ChartPoint tempIn = new ChartPoint();
                tempIn.setPosition(temp);
                tempIn.setValue((int) Float.parseFloat(airAcHourDatas.get(j).getInDoorTemp()));
                listIn.add(tempIn);
            }
        }
    }
    /**
     * Builds a new LineView from listOut and listIn each time and replaces whatever the chart
     * layout held; outdoor points use the yellow marker, indoor points the blue one.
     */
    private void initWeatherView(){
        lineChatLayout = (LinearLayout)findViewById(R.id.linear_chart1);
        temprLineView = new LineView(getApplicationContext(),listOut,
                listIn,
                getString(R.string.chart_unit_temp),
                getString(R.string.chart_temp_out),
                getString(R.string.chart_temp_in),
                R.drawable.con_point_yellow,
                R.drawable.con_point_blue);
        lineChatLayout.removeAllViews();
        lineChatLayout.addView(temprLineView);
    }



    private void changeFramePic(){
    }



    /**
     * Inflates a fresh custom view on every call, which happens on each resume and each device
     * notification. The title is device name and room name joined by "-"; the left button acts as
     * back and the right one opens the information screen with the MAC under "deviceMac".
     */
    private void initActionBar(){
        mActionBar = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setHomeButtonEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.actionbar_layout, null);
        TextView title = (TextView)v.findViewById(R.id.action_title);
        title.setText(mDevice.getCloudDevice().getName() + "-" + mDevice.getClassInfo().getName());
        ImageButton back = (ImageButton)v.findViewById(R.id.left_icon);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });
        ImageButton right = (ImageButton)v.findViewById(R.id.right_icon);
        right.setImageResource(R.drawable.usercenter_icon_setting);
        right.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                Intent intent = new Intent(ControlDevicesAirPurifierActivity.this, ControlDevicesInformationActivity.class);
                intent.putExtra("deviceMac", mMAC);
                startActivity(intent);
            }
        });
        mActionBar.setCustomView(v);
    }

    /**
     * One listener serves several views and dispatches by reference equality, so a view matches
     * only while the field still points at it. For the mode and wind tabs, chanceModeView runs
     * first and the marker above the chosen tab is shown only if the option row ended up visible.
     */
    @Override
    public void onClick(View v) {
        if (v == mButtonMode) {
            mControlType = 1;
            chanceModeView(mControlType);
            if (mImageViewBar.getVisibility() == View.VISIBLE && modeView.getVisibility() == View.VISIBLE){
                mImageViewMode.setVisibility(View.VISIBLE);
                mImageViewTemper.setVisibility(View.INVISIBLE);
                mImageViewWind.setVisibility(View.INVISIBLE);
            }
        }
        if (v == mButtonWind) {
            mControlType = 3;
            chanceModeView(mControlType);
            if (mImageViewBar.getVisibility() == View.VISIBLE && modeView.getVisibility() == View.VISIBLE){
                mImageViewMode.setVisibility(View.INVISIBLE);
                mImageViewTemper.setVisibility(View.INVISIBLE);
                mImageViewWind.setVisibility(View.VISIBLE);
            }
        }
        // Toggles between the collapsed icon grid and the expanded button grid; expanding also
        // closes the mode or wind row so both panels never show together.
        if (v == mOtherControlBtn) {
            if (mOtherControlGirdView.getVisibility() == View.GONE){
                mOtherControlGirdView.setVisibility(View.VISIBLE);
                mOtherControlIconGirdView.setVisibility(View.GONE);
                mOtherControlBtn.setBackgroundResource(R.drawable.con_arrow_up);
                modeView.setVisibility(View.GONE);
                mSpaceLayout.setVisibility(View.VISIBLE);
                mImageViewBar.setVisibility(View.GONE);
            }else if(mOtherControlGirdView.getVisibility() == View.VISIBLE){
                mOtherControlGirdView.setVisibility(View.GONE);
                mOtherControlIconGirdView.setVisibility(View.VISIBLE);
                mOtherControlBtn.setBackgroundResource(R.drawable.con_arrow_down);
            }
        }
        if (v == mBarChart) {
            Intent intent=new Intent(this, EnergyConsumptionNewActivity.class);
            intent.putExtra("mMAC", mMAC);
            startActivity(intent);
        }
        // Sends the opposite of the cached switch state; a value other than ON or OFF sends
        // nothing. The button image is not flipped here; it changes when the device notification
        // rebuilds the views.
        if (v == mPowerBtn){
            if (mDevice.getPowerSwitch() == DeviceSwitchEnum.ON){
                changerPowerStatus(DeviceSwitchEnum.OFF);
            }else if (mDevice.getPowerSwitch() == DeviceSwitchEnum.OFF){
                changerPowerStatus(DeviceSwitchEnum.ON);
            }
        }
        // Opens the message center with type 1 and the name, description and time captured by the
        // last getAlarmList call.
        if (v == mAlarmBtn){
            Intent intent=new Intent(this, MessageCenterActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("title", alarmName);
            intent.putExtra("content", alarmDesc);
            intent.putExtra("time", alarmTime);
            startActivity(intent);
        }
    }

    /**
     * Sends the POWER command with the enum name of key as its value. FAIL, TIMEOUT and INVALID
     * each show their own message; any other result shows nothing, and the screen refresh comes
     * from the device notification.
     */
    private void changerPowerStatus(DeviceSwitchEnum key){
        BasicCommand basicCommand = new BasicCommand(APCommandEnum.POWER.name(),key.name());
        mProgressDialog = TimedProgressHUD.create(this, getString(R.string.show_wait),
                true, false, null);
        mDevice.execCommand(basicCommand, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult result) {
                dismissDialog();
                if (result.getError() == UpDeviceError.FAIL) {
                    new MessageDialog(ControlDevicesAirPurifierActivity.this, getString(R.string.control_result2)).show();
                } else if (result.getError() == UpDeviceError.TIMEOUT) {
                    new MessageDialog(ControlDevicesAirPurifierActivity.this, getString(R.string.control_result3)).show();
                } else if (result.getError() == UpDeviceError.INVALID) {
                    new MessageDialog(ControlDevicesAirPurifierActivity.this, getString(R.string.control_result4)).show();
                }
            }
        });
    }

    /**
     * First collapses the button grid. A type different from visFlag is remembered, the row shown
     * and its options rebuilt; the same type only toggles the row. Trace: tap mode (0 becomes 1,
     * row built and shown), tap mode again (row hidden), tap wind (1 becomes 3, row rebuilt with
     * wind options). When the device supports none, the row is shown but keeps its previous
     * contents.
     */
    private void chanceModeView(int type){
        if (mOtherControlGirdView.getVisibility() == View.VISIBLE)
        {
            mOtherControlGirdView.setVisibility(View.GONE);
            mOtherControlIconGirdView.setVisibility(View.VISIBLE);
        }
        if(type != visFlag){
            visFlag = type;
            modeView.setVisibility(View.VISIBLE);
            mSpaceLayout.setVisibility(View.GONE);
            mImageViewBar.setVisibility(View.VISIBLE);
            switch (type) {
                case 1:
                    if (mDevice.getSupportedMode().size()>0){
                        initModeBtnList(mControlLayout, mDevice.getSupportedMode());
                    }
                    break;
                case 3:
                    if (mDevice.getSupportedWind().size()>0){
                        initWindBtnList(mControlLayout, mDevice.getSupportedWind());
                    }
                    break;
            }
        }else if(type == visFlag){
            if (modeView.getVisibility() == View.VISIBLE) {
                modeView.setVisibility(View.GONE);
                mSpaceLayout.setVisibility(View.VISIBLE);
                mImageViewBar.setVisibility(View.GONE);
            }else if(modeView.getVisibility() == View.GONE) {
                modeView.setVisibility(View.VISIBLE);
                mSpaceLayout.setVisibility(View.GONE);
                mImageViewBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each cell is screen width divided by the list size capped at 5: on a 1080-pixel screen, 3
     * modes give 360 pixels each, while 7 modes give 216 each, 1512 in all, wider than the screen.
     * The division happens inside the loop, so an empty list never divides by zero.
     */
    private void initModeBtnList(LinearLayout horizontalLay, final List<APModeEnum> list){
        horizontalLay.removeAllViews();//设置ScrollView 下面的LinearLayout
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int numLay = list.size();
        if (list.size() >= 5){
            numLay = 5;
        }
        for (int i = 0; i<list.size();i++){
            // The index and the final list are captured so each anonymous listener sends the mode
            // of its own cell.
            final int positon = i;
            LinearLayout subLayout = new LinearLayout(this);//动态创建子LinearLayout
            subLayout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(screenWidth/numLay, ViewGroup.LayoutParams.WRAP_CONTENT); //每个小单元所占用的宽度等于屏幕宽度除以子View的个数
            subLayout.setOrientation(LinearLayout.VERTICAL);
            horizontalLay.addView(subLayout, lp1);
            //创建ImageButton
            ImageButton imgBtn = new ImageButton(this);
            LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imgBtn.setBackgroundResource(getModeListPic(list.get(i)));
            imgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The command value is the enum constant's name, matching how
                    // changerPowerStatus encodes its switch value.
                    BasicCommand basicCommand = new BasicCommand(APCommandEnum.MODE.name(),list.get(positon).name());
                    mProgressDialog = TimedProgressHUD.create(ControlDevicesAirPurifierActivity.this, getString(R.string.show_wait),
                            true, false, null);
                    mDevice.execCommand(basicCommand, new UpExecOperationResultCallBack() {
                        @Override
                        public void onResult(UpDeviceResult result) {
                            dismissDialog();
                            if (result.getError() == UpDeviceError.FAIL) {
                                new MessageDialog(ControlDevicesAirPurifierActivity.this, getString(R.string.control_result2)).show();
                            } else if (result.getError() == UpDeviceError.TIMEOUT) {
                                new MessageDialog(ControlDevicesAirPurifierActivity.this, getString(R.string.control_result3)).show();
                            } else if (result.getError() == UpDeviceError.INVALID) {
                                new MessageDialog(ControlDevicesAirPurifierActivity.this, getString(R.string.control_result4)).show();
                            }
                        }
                    });
                }
            });
            subLayout.addView(imgBtn,tp);
        }
    }

    /**
     * Same layout as initModeBtnList, with text cells showing "N°C" for each value. A tap sends
     * the TEMPERATURE command from ACCommandEnum with the number as a string; no HUD is created,
     * so the callback dismisses nothing.
     */
    private void initTempBtnList(LinearLayout horizontalLay, final ArrayList<Integer> list){
        horizontalLay.removeAllViews();//设置ScrollView 下面的LinearLayout
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int numLay = list.size();
        if (list.size() >= 5){
            numLay = 5;
        }
        for (int i = 0; i< list.size(); i++){
            final int positon = i;
            LinearLayout subLayout = new LinearLayout(this);//动态创建子LinearLayout
            subLayout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(screenWidth/numLay, ViewGroup.LayoutParams.WRAP_CONTENT); //每个小单元所占用的宽度等于屏幕宽度除以子View的个数
            subLayout.setOrientation(LinearLayout.VERTICAL);
            horizontalLay.addView(subLayout, lp1);
            //创建TextView
            TextView textBtn = new TextView(this);
            LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textBtn.setText(String.valueOf(list.get(i)) + "°C");
            textBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            textBtn.setTextColor(Color.parseColor("#7FFFFFFF"));
            textBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BasicCommand basicCommand = new BasicCommand(ACCommandEnum.TEMPERATURE.name(),list.get(positon).toString());
                    mDevice.execCommand(basicCommand, new UpExecOperationResultCallBack() {
                        @Override
                        public void onResult(UpDeviceResult result) {
                            if (result.getError() == UpDeviceError.FAIL) {
                                new MessageDialog(ControlDevicesAirPurifierActivity.this, getString(R.string.control_result2)).show();
                            } else if (result.getError() == UpDeviceError.TIMEOUT) {
                                new MessageDialog(ControlDevicesAirPurifierActivity.this, getString(R.string.control_result3)).show();
                            } else if (result.getError() == UpDeviceError.INVALID) {
                                new MessageDialog(ControlDevicesAirPurifierActivity.this, getString(R.string.control_result4)).show();
                            }
                        }
                    });
                }
            });
            subLayout.addView(textBtn,tp);
        }
    }

    /**
     * Same layout and sizing as initModeBtnList; each cell sends the WIND command with its enum
     * name under a progress HUD.
     */
    private void initWindBtnList(LinearLayout horizontalLay, final List<APWindEnum> list){
        horizontalLay.removeAllViews();//设置ScrollView 下面的LinearLayout
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int numLay = list.size();
        if (list.size() >= 5){
            numLay = 5;
        }
        for (int i = 0; i<list.size();i++){
            final int positon = i;
            LinearLayout subLayout = new LinearLayout(this);//动态创建子LinearLayout
            subLayout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(screenWidth / numLay, ViewGroup.LayoutParams.WRAP_CONTENT); //每个小单元所占用的宽度等于屏幕宽度除以子View的个数
            subLayout.setOrientation(LinearLayout.VERTICAL);
            horizontalLay.addView(subLayout, lp1);
            //创建ImageButton
            ImageButton imgBtn = new ImageButton(this);
            LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imgBtn.setBackgroundResource(getWindListPic(list.get(i)));
            imgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BasicCommand basicCommand = new BasicCommand(APCommandEnum.WIND.name(),list.get(positon).name());
                    mProgressDialog = TimedProgressHUD.create(ControlDevicesAirPurifierActivity.this, getString(R.string.show_wait),
                            true, false, null);
                    mDevice.execCommand(basicCommand, new UpExecOperationResultCallBack() {
                        @Override
                        public void onResult(UpDeviceResult result) {
                            dismissDialog();
                            if (result.getError() == UpDeviceError.FAIL) {
                                new MessageDialog(ControlDevicesAirPurifierActivity.this, getString(R.string.control_result2)).show();
                            } else if (result.getError() == UpDeviceError.TIMEOUT) {
                                new MessageDialog(ControlDevicesAirPurifierActivity.this, getString(R.string.control_result3)).show();
                            } else if (result.getError() == UpDeviceError.INVALID) {
                                new MessageDialog(ControlDevicesAirPurifierActivity.this, getString(R.string.control_result4)).show();
                            }
                        }
                    });
                }
            });
            subLayout.addView(imgBtn,tp);
        }
    }


    /**
     * Records the tapped index and invalidates the grid, then sends the named function with the
     * opposite status: "ON" gives "OFF", "OFF" gives "ON", and any other status sends an empty
     * string. The command name is the string form of the APCommandEnum stored under "name". The
     * cell's own look only changes when a notification rebuilds datas.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onSelectItem = position;
        otherAdapter.setOnSelectItem(onSelectItem);
        otherAdapter.notifyDataSetInvalidated();
        String tempsString = "";
        if ("ON".equals(datas.get(onSelectItem).get("status"))){
            tempsString = "OFF";
        }else if("OFF".equals(datas.get(onSelectItem).get("status"))){
            tempsString = "ON";
        }
        BasicCommand basicCommand = new BasicCommand(datas.get(onSelectItem).get("name").toString(),tempsString);
        mProgressDialog = TimedProgressHUD.create(this, getString(R.string.show_wait),
                true, false, null);
        mDevice.execCommand(basicCommand, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult result) {
                dismissDialog();
                if (result.getError() == UpDeviceError.FAIL) {
                    new MessageDialog(ControlDevicesAirPurifierActivity.this, getString(R.string.control_result2)).show();
                } else if (result.getError() == UpDeviceError.TIMEOUT) {
                    new MessageDialog(ControlDevicesAirPurifierActivity.this, getString(R.string.control_result3)).show();
                } else if (result.getError() == UpDeviceError.INVALID) {
                    new MessageDialog(ControlDevicesAirPurifierActivity.this, getString(R.string.control_result4)).show();
                }
            }
        });

    }


    /**
     * Requires a logged-in user, which onCreate checks before calling it.
     */
    private DeviceManager getDeviceManager(){
        mDeviceManager = UserManager.getInstance(getApplicationContext()).getAirUser().deviceManager;
        return mDeviceManager;
    }

    private AirBusinessManager getAirbusinessManager(){
        mAirBusinessManager = new AirBusinessManager();
        return mAirBusinessManager;
    }
    /**
     * Reads the stored user id into mUserId and returns it.
     */
    private String loadUserId(){
            mUserId = HaierPreference.getInstance(this).getUserId();
        return mUserId;
    }

    /**
     * Icon for the current mode on the tab. AUTO_STERILIZATION and SLEEP_STERILIZATION share one
     * drawable; constants not listed keep the SMART default.
     */
    private int getModePic(APModeEnum mMode){
        int picId = R.drawable.con_icon_purifier_smartmode_black_pre;
        switch (mMode){
            case SMART:
                picId =  R.drawable.con_icon_purifier_smartmode_black_pre;
                break;
            case NONE:
                picId =  R.drawable.con_icon_purifier_no_black_pre;
                break;
            case SLEEP:
                picId =  R.drawable.con_icon_purifier_sleep_black_pre;
                break;
            case STERILIZATION:
                picId =  R.drawable.con_icon_purifier_kill_black_pre;
                break;
            case AUTO_STERILIZATION:
                picId =  R.drawable.con_icon_purifier_smartkill_black_pre;
                break;
            case SLEEP_STERILIZATION:
                picId =  R.drawable.con_icon_purifier_smartkill_black_pre;
                break;
            case FRESH:
                picId =  R.drawable.con_icon_purifier_fresh_black_pre;
                break;
            case HUMIDIFICATION_PEACE_QUIET:
                picId =  R.drawable.con_icon_purifier_damp_black_pre;
                break;
            case AIR_PEACE_QUIET:
                picId =  R.drawable.con_icon_purifier_air_black_pre;
                break;
        }
        return picId;
    }

    /**
     * Option-row variant of getModePic with the same mapping and the same SMART default.
     */
    private int getModeListPic(APModeEnum mMode){
        int picId = R.drawable.con_icon_purifier_smartmode_nor;
        switch (mMode){
            case SMART:
                picId =  R.drawable.con_icon_purifier_smartmode_nor;
                break;
            case NONE:
                picId =  R.drawable.con_icon_purifier_no_nor;
                break;
            case SLEEP:
                picId =  R.drawable.con_icon_purifier_sleep_nor;
                break;
            case STERILIZATION:
                picId =  R.drawable.con_icon_purifier_kill_nor;
                break;
            case AUTO_STERILIZATION:
                picId =  R.drawable.con_icon_purifier_smartkill_nor;
                break;
            case SLEEP_STERILIZATION:
                picId =  R.drawable.con_icon_purifier_smartkill_nor;
                break;
            case FRESH:
                picId =  R.drawable.con_icon_purifier_fresh_nor;
                break;
            case HUMIDIFICATION_PEACE_QUIET:
                picId =  R.drawable.con_icon_purifier_damp_nor;
                break;
            case AIR_PEACE_QUIET:
                picId =  R.drawable.con_icon_purifier_air_nor;
                break;
        }
        return picId;
    }


    /**
     * Icon for the current wind speed on the tab; constants not listed keep the high-speed
     * default.
     */
    private int getWindPic(APWindEnum mWind){
        int picId = R.drawable.con_icon_air_highspeed_black_pre;
        switch (mWind){
            case HIGH:
                picId =  R.drawable.con_icon_air_highspeed_black_pre;
                break;
            case MEDIUM:
                picId =  R.drawable.con_icon_air_middlespeed_black_pre;
                break;
            case LOW:
                picId =  R.drawable.con_icon_air_lowspeed_black_pre;
                break;
            case AUTOMATIC:
                picId =  R.drawable.con_icon_air_autospeed_black_pre;
                break;
            case MUTED:
                picId =  R.drawable.con_icon_purifier_mute_black_pre;
                break;
        }
        return picId;
    }

    /**
     * Option-row variant of getWindPic with the same mapping and default.
     */
    private int getWindListPic(APWindEnum mWind){
        int picId = R.drawable.con_icon_air_highspeed_nor;
        switch (mWind){
            case HIGH:
                picId =  R.drawable.con_icon_air_highspeed_nor;
                break;
            case MEDIUM:
                picId =  R.drawable.con_icon_air_middlespeed_nor;
                break;
            case LOW:
                picId =  R.drawable.con_icon_air_lowspeed_nor;
                break;
            case AUTOMATIC:
                picId =  R.drawable.con_icon_air_autospeed_nor;
                break;
            case MUTED:
                picId =  R.drawable.con_icon_purifier_mute_nor;
                break;
        }
        return picId;
    }

    /**
     * getOtherONIcon, getOtherOFFIcon, getOtherONBtn and getOtherOFFBtn each return a drawable
     * only for EXTRA_OPT_CHILD_LOCK and 0 for every other command.
     */
    private int getOtherONIcon(APCommandEnum name){
        int temp = 0;
        switch (name){
            case EXTRA_OPT_CHILD_LOCK:
                temp = R.drawable.con_addto_icon_10_pre;
                break;
            default:
                break;
        }
        return temp;
    }

    private int getOtherOFFIcon(APCommandEnum name){
        int temp = 0;
        switch (name){
            case EXTRA_OPT_CHILD_LOCK:
                temp = R.drawable.con_addto_icon_10_nor;
                break;
            default:
                break;
        }

        return temp;
    }

    private int getOtherONBtn(APCommandEnum name){
        int temp = 0;
        switch (name){
            case EXTRA_OPT_CHILD_LOCK:
                temp = R.drawable.con_addto_bigicon_10_pre;
                break;
            default:
                break;
        }
        return temp;
    }

    private int getOtherOFFBtn(APCommandEnum name){
        int temp = 0;
        switch (name){
            case EXTRA_OPT_CHILD_LOCK:
                temp = R.drawable.con_addto_bigicon_10_nor;
                break;
            default:
                break;
        }
        return temp;
    }

    /**
     * Label for the child-lock function; every other command gets an empty string.
     */
    private String getOtherName(APCommandEnum name){
        String temp = "";
        switch (name){
            case EXTRA_OPT_CHILD_LOCK:
                temp = "童锁";
                break;
            default:
                break;
        }
        return temp;
    }



    /**
     * One row per entry of the device's supported-function map, in the map's iteration order.
     * APCommandEnum.valueOf throws IllegalArgumentException when a function name is not a constant
     * of that enum. A status other than "ON" or "OFF" stores no "img" key.
     */
    public List<Map<String, Object>> getData() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for(Map.Entry<String,ExtrasFunctionInfo> entry : mDevice.getSupportedFunction().entrySet()){
            Map<String, Object> map = new HashMap<String, Object>();
            APCommandEnum name = APCommandEnum.valueOf(entry.getValue().getName());
            map.put("text", getOtherName(name));
            if ("ON".equals(entry.getValue().getStatus())){
                map.put("img",getOtherONIcon(name));
            }else if ("OFF".equals(entry.getValue().getStatus())){
                map.put("img",getOtherOFFIcon(name));
            }
            list.add(map);
        }
        return list;
    }

    /**
     * Iterates the same map as getData, so row i of both lists comes from the same entry as long
     * as the map's order holds between the two calls. Unlike getData it also keeps the enum and
     * raw status, which onItemClick needs to build its command.
     */
    public List<Map<String, Object>> getDatas() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for(Map.Entry<String,ExtrasFunctionInfo> entry : mDevice.getSupportedFunction().entrySet()){
            Map<String, Object> map = new HashMap<String, Object>();
            APCommandEnum name = APCommandEnum.valueOf(entry.getValue().getName());
            map.put("name", name);
            map.put("status", entry.getValue().getStatus());
            map.put("text", getOtherName(name));
            if ("ON".equals(entry.getValue().getStatus())){
                map.put("pic",getOtherONBtn(name));
            }else if ("OFF".equals(entry.getValue().getStatus())){
                map.put("pic",getOtherOFFBtn(name));
            }
            list.add(map);
        }
        return list;
    }


    /**
     * Reads the activity's datas field on every call, so it reflects whatever list that field
     * holds at the moment. getItem returns the position rather than the row map.
     */
    public class OtherAdapter extends BaseAdapter{
        private LayoutInflater mInflater = null;
        private OtherAdapter(Context context){
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return    datas.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        /**
         * Writes the activity's field rather than adapter state; getView does not read it.
         */
        public void setOnSelectItem(int selectItem) {
            ControlDevicesAirPurifierActivity.this.onSelectItem = selectItem;
        }
        public int getOnSelectItem() {
            return onSelectItem;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolders holder = null;
            if(convertView == null){
                holder = new ViewHolders();
                convertView = mInflater.inflate(R.layout.item_other_control_btn_gird, null);
                holder.pic = (ImageView)convertView.findViewById(R.id.item_other_control_btn_gird_tvImage);
                holder.text = (TextView)convertView.findViewById(R.id.item_other_control_btn_gird_tvName);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolders)convertView.getTag();
            }
            // "pic" is unboxed to int, so the row must have it, which getDatas stores only for
            // "ON" or "OFF" status.
            holder.pic.setBackgroundResource((Integer)datas.get(position).get("pic"));
            holder.text.setText(datas.get(position).get("text").toString());
            // ON draws opaque white text and OFF translucent white; any other status keeps the
            // color left on a recycled cell.
            if ( "ON".equals(datas.get(position).get("status"))){
                holder.text.setTextColor(Color.parseColor("#ffffffff"));
            }else if ("OFF".equals(datas.get(position).get("status"))){
                holder.text.setTextColor(Color.parseColor("#7effffff"));
            }
            return convertView;
        }
    }
    /**
     * Caches the two child views of a recycled button cell through setTag and getTag, saving
     * lookups on each bind.
     */
    static class ViewHolders{
        public ImageView pic ;
        public TextView  text;
    }

    /**
     * Feeds the collapsed icon grid from the activity's data field, showing only the "img"
     * drawable of each row.
     */
    public class IconAdapter extends BaseAdapter {
        private LayoutInflater mInflater = null;
        private IconAdapter(Context context){
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if(convertView == null){
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_other_control_icon, null);
                holder.img = (ImageView)convertView.findViewById(R.id.item_other_control_list_item_icon);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder)convertView.getTag();
            }
            holder.img.setBackgroundResource((Integer) data.get(position).get("img"));
            return convertView;
        }
    }
    /**
     * Caches the single image view of a recycled icon cell.
     */
    static class ViewHolder{
        public ImageView img ;
    }


    /**
     * Returns an empty list when the icon-grid rows in data are null or empty; otherwise 24 zero
     * entries, one per hour. Each record whose date parses with "yyyyMMddHH" sets the entry at its
     * hour of day, so a record for hour 13 with "0.8" gives entry 13 the value 0.8. A later record
     * for the same hour overwrites an earlier one.
     */
    private List<BarEntry> initPowerData( List<ACHourData> hourDataList  ){

        List<BarEntry> barEntries = new ArrayList<BarEntry>();

        if (data == null || data.size() == 0) {
            return barEntries;
        }

        // X index i is the hour of day, 0 to 23.
        for(int i = 0; i < 24; i++){
             barEntries.add(new BarEntry(0, i));
        }

        if(hourDataList == null || hourDataList.size() <= 0){
            return barEntries;
        }
        Calendar c = Calendar.getInstance();

        for(ACHourData data : hourDataList) {
             Date date = DateUtil.getDateFromString(data.getDateH(), "yyyyMMddHH");
             if (date != null){
             c.setTime(date);
             int idx = c.get(Calendar.HOUR_OF_DAY);
             float powerConsumption = Float.parseFloat(data.getPowerConsumption());
             barEntries.get(idx).setVal(powerConsumption);
             }
         }

        return barEntries;
    }


    /**
     * Configures the bar chart and scales its y axis to a rounded top above the largest hourly
     * value. Labels, grid and colors are fixed here; the data come from initPowerData.
     */
    private void initPowerDataChart(List<ACHourData> hourDataList){

        List<BarEntry> barEntries = initPowerData(hourDataList);

        mBarChart.setDrawBarShadow(false);
        mBarChart.setDrawValueAboveBar(false);
        mBarChart.setDescription("");
        mBarChart.setNoDataText("");
        mBarChart.setDrawGridBackground(false);
        mBarChart.setTouchEnabled(true);

        mBarChart.getLegend().setEnabled(false);

        MyXAxis xAxis = (MyXAxis)mBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(1);
        xAxis.setUnit("(时)");

        // Starts at 0, so an all-zero or empty series ends up with a top of 0.5.
        float maxVal = 0f;
        for(Entry entry : barEntries){
            if (maxVal < entry.getVal()){
                maxVal = entry.getVal();
            }
        }

        // Rounds the top up: at most 0.5, 1 or 2 use that value; up to 25 use the next multiple of
        // 5 of the integer part (7.3 gives 10, exactly 10 stays 10); above 25 use the next
        // multiple of 50 (30 gives 50, 100 stays 100, 120 gives 150).
        if (maxVal <= 0.5){
            maxVal = 0.5f;
        } else  if (maxVal <= 1){
            maxVal = 1f;
        }else if (maxVal <= 2){
            maxVal = 2f;
        }else if (maxVal <= 25){
            // (int)maxVal/5 is integer division, so 7.3 gives 1 + 1 = 2 steps of 5.
            float step = (int)maxVal/5 +1;
            if ((int)maxVal%5 == 0){
                step -=1;
            }
            maxVal = step*5f;
        }else{
            // The cast binds first, so 120 gives 120/50 = 2, times 10 plus 10 = 30, times 5 = 150.
            float step = (int)maxVal/50*10 +10;
            if ((int)maxVal%50 == 0){
                step -=10;
            }
            maxVal = step*5f;
        }

        // Six labels up to the rounded top; the formatter prints whole numbers when the top
        // exceeds 2 and decimals for the 0.5, 1 and 2 scales.
        MyYAxis leftAxis = (MyYAxis)mBarChart.getAxisLeft();
        leftAxis.setLabelCount(6);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMaxValue(maxVal);
        final float finalMaxVal = maxVal;
        leftAxis.setValueFormatter(new ValueFormatter(){
            @Override
            public String getFormattedValue(float v) {
                if (finalMaxVal > 2){
                    return "" + (int)v;
                }
                return "" + v;
            }
        });
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setUnit("(KW/H)");


        YAxis rightAxis = mBarChart.getAxisRight();
        rightAxis.setEnabled(false);

        ArrayList<String> xVals = new ArrayList<String>();
        // Twenty-five labels, 0 to 24, for the 24 hourly bars.
        for(int i = 0; i <= 24; i++){
            xVals.add("" + i);
        }

        BarDataSet set = new BarDataSet(barEntries, "");
        set.setColor(Color.rgb(98, 213, 9));
        set.setBarSpacePercent(35f);


        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set);

        BarData data = new BarData(xVals, dataSets);
        data.setDrawValues(false);
        data.setHighlightEnabled(false);

        mBarChart.setData(data);

        mBarChart.animateY(1000);

    }

    /**
     * Does nothing when no HUD was created or the last one is already closed.
     */
    private void dismissDialog(){
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Unsubscribes before calling super; notification is set only after mDevice, so mDevice is
     * non-null here whenever the check passes.
     */
    @Override
    protected void onDestroy() {
        if (notification != null) {
            mDevice.unsubscribeDeviceChangeNotification(notification);
        }
        super.onDestroy();
    }
}
