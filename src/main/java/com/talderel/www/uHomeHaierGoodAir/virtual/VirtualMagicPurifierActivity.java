/*
 * Runs a control screen for one simulated purifier device, found by the MAC extra. It reads
 * readings and switch state from the device object and draws them into a room panel, a mode/wind
 * control bar and two extra-function grids. It sends BasicCommand name/value pairs back through
 * execCommand. onCreate must set mDevice and subscribe a change callback before initBaseData and
 * initViews run: the views read the strings initBaseData fills, and initOpenAlarm uses widgets
 * that earlier init steps look up. Command callbacks only report errors; the redraw after a change
 * comes from the subscribed callback, which is removed in onDestroy.
 */
package com.talderel.www.uHomeHaierGoodAir.virtual;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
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
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.EnergyConsumptionNewActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.MessageCenterActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.ACHourData;
import com.talderel.www.uHomeHaierGoodAir.bean.AirConditionDetail;
import com.talderel.www.uHomeHaierGoodAir.bean.ChartPoint;
import com.talderel.www.uHomeHaierGoodAir.bean.ExtrasFunctionInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.result.ACDetailDataResult;
import com.talderel.www.uHomeHaierGoodAir.devices.AirDeviceAlarmInfo;
import com.talderel.www.uHomeHaierGoodAir.devices.BasicCommand;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.devices.MagicPurifierDevice;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.AMPCommandEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.AMPModeEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.AMPWindEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.DeviceSwitchEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.virtual.VirtualMagicPurifierDevice;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.AirBusinessManager;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.utils.DateUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.HaierPreference;
import com.talderel.www.uHomeHaierGoodAir.widget.LineView;
import com.talderel.www.uHomeHaierGoodAir.widget.MessageDialog;
import com.talderel.www.uHomeHaierGoodAir.widget.MyGridView;
import com.talderel.www.uHomeHaierGoodAir.widget.TimedProgressHUD;
import com.talderel.www.uHomeHaierGoodAir.widget.chart.MyBarChart;
import com.talderel.www.uHomeHaierGoodAir.widget.chart.MyXAxis;
import com.talderel.www.uHomeHaierGoodAir.widget.chart.MyYAxis;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 新风净化器(魔方)设备界面Activity
 */
public class VirtualMagicPurifierActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Device registry taken from the current user in getDeviceManager; onCreate looks the device
     * up here by MAC.
     */
    private DeviceManager mDeviceManager;
    /**
     * Change and alarm listener created in initDeviceData and removed in onDestroy. It stays null
     * when onCreate finishes early, and onDestroy checks that before unsubscribing.
     */
    private UpDeviceChangeNotificationCallBack notification;

    /**
     * Bar chart configured by initPowerDataChart; onClick compares the tapped view with it to open
     * the energy screen for mMAC.
     */
    private MyBarChart mBarChart;
    // 用户信息
    private String mUserId;
    // 设备信息
    private String mMAC;// 设备Mac地址
    private String mDeviceName;// 设备名称
    /**
     * Set in initDeviceData; every init, redraw and command method reads state from this object or
     * sends commands through it.
     */
    private MagicPurifierDevice mDevice = null;// 设备对象

    private RelativeLayout mRoomLayout;// 房间示意图界面
    private RelativeLayout mDevicesLayout;

    private RelativeLayout mImageViewBar;
    /**
     * Mode and wind buttons on the control bar. The matching untouch overlays cover them when the
     * device reports no supported modes or speeds.
     */
    private ImageView mButtonMode, mButtonWind;
    private ImageView mUntouchMode, mUntouchWind;

    private LinearLayout mControlLayout;
    /**
     * Expandable row that holds the mode or wind buttons built into mControlLayout. Its visibility
     * is kept opposite to mSpaceLayout and in step with mImageViewBar.
     */
    private LinearLayout modeView;

    private ActionBar mActionBar;

    private View mSpaceLayout;

    // 家居示意图
    private String mTemperature;
    /**
     * Display strings and the raw PM value. initBaseData fills them and initRoomView renders them,
     * so initBaseData must run first on every redraw.
     */
    private String mHumidity;
    private int mPM;
    private int mPmLevel;
    private String mJQ;
    /**
     * Copied from the newest alarm in getAlarmList and passed as extras when the alarm button is
     * tapped.
     */
    private String alarmCode;
    private String alarmName;
    private String alarmDesc;
    private String alarmTime;
    private TextView temprTextView;
    private TextView humidityTextView;
    private TextView pmTextView;
    private TextView jqTextView;
    private Button mPowerBtn;
    private Button mAlarmBtn;
    private ImageView pmImageView;

    private ImageView mImageviewMode;
    private ImageView mImageViewTemper;
    private ImageView mImageViewWind;

    private TextView mRoomNameTextView;
    private ImageView mRoomImageView;
    private ImageView mControlFrameImageView;
    private String mRoomName;// 房间名称
    private String mRoomCode;// 房间代码
    private LineView temprLineView;
    /**
     * 房间背景切换
     */
    // 房间背景
    private int[] mRoomBg = {R.drawable.con_bg_livingroom, R.drawable.con_bg_bedroom,
            R.drawable.con_bg_second_bedroom, R.drawable.con_bg_bookroom,
            R.drawable.con_bg_eatroom, R.drawable.con_bg_usersetting};

    // 操作栏背景
    private int[] mControlBg = {R.drawable.con_menu_bg_livingroom, R.drawable.con_menu_bg_bedroom,
            R.drawable.con_menu_bg_secondbedroom, R.drawable.con_menu_bg_bookroom,
            R.drawable.con_menu_bg_eatroom, R.drawable.con_menu_bg_usersetting};

    //房间图标
    private int[] mRoomIco = {R.drawable.con_room_kt, R.drawable.con_room_ws, R.drawable.con_room_cw,
            R.drawable.con_room_sf, R.drawable.con_room_ct, R.drawable.con_room_custom};

    // 操作栏高亮背景
    private int[] mControlframe = {R.drawable.con_menu_bg_mask_blue, R.drawable.con_menu_bg_mask_gray,
            R.drawable.con_menu_bg_mask_green, R.drawable.con_menu_bg_mask_orange,
            R.drawable.con_menu_bg_mask_purple};

    /**
     * Collapsed icon strip and expanded button grid for extra functions; every toggle in this
     * class shows one and hides the other.
     */
    private GridView mOtherControlIconGirdView;
    private MyGridView mOtherControlGirdView;
    /**
     * Control type whose buttons were last built into mControlLayout. It is 0 until the first mode
     * or wind tap, so that first tap always builds a list.
     */
    private int visFlag = 0;
    private List<UpDevice> mDeviceList = new ArrayList<UpDevice>();
    /**
     * 1 for mode and 3 for wind, as set in onClick and passed to chanceModeView.
     */
    private int mControlType = 0;
    /**
     * Rows for IconAdapter with keys text and img, built by getData; initPowerData also needs this
     * list to be non-empty.
     */
    private List<Map<String, Object>> data = null;
    public IconAdapter iconAdapter;
    public OtherAdapter otherAdapter;
    /**
     * Index of the last tapped extra-function item. It is written by onItemClick and by
     * OtherAdapter.setOnSelectItem, because the inner adapter shares this field.
     */
    private int onSelectItem = 0;
    ImageView mOtherControlBtn;
    /**
     * Rows for OtherAdapter with keys name, status, text and pic; onItemClick reads it by grid
     * position.
     */
    private List<Map<String, Object>> datas = null;
    /**
     * Holds the single MAC added in initDeviceData, in the list form initWeather's request takes.
     */
    private List<String> macList = new ArrayList<String>();
    private AirBusinessManager mAirBusinessManager;
    private ArrayList<String[]> temprArrayList = new ArrayList<String[]>();
    private LinearLayout linearNengHaoLayout;
    private LinearLayout lineChatLayout;
    private RelativeLayout mInvisibleLayout;
    private TextView mInvisibleText;
    private ImageView mOnlineView;
    /**
     * Wait HUD created for each command. Only the most recently created one is held, so
     * dismissDialog can close only that one.
     */
    private TimedProgressHUD mProgressDialog;

    /**
     * Outdoor and indoor temperature points that initWeatherData appends and initWeatherView
     * draws.
     */
    private List<ChartPoint> listOut = new ArrayList<ChartPoint>();
    private List<ChartPoint> listIn = new ArrayList<ChartPoint>();
    private List<ACHourData> airAcHourDatas;
    private List<AirConditionDetail> airDetails;
    /**
     * Replaced by the device's list in getAlarmList; only its last element is read.
     */
    List<AirDeviceAlarmInfo> alarmList = new ArrayList<AirDeviceAlarmInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The device is looked up by the MAC extra; a null result finishes the screen without
        // subscribing anything. The result is cast to VirtualMagicPurifierDevice, so any other
        // stored type throws ClassCastException here. initDeviceData sets mDevice before it is
        // queried, and initBaseData fills the display strings before initViews renders them.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_virtual_devices_magic_purifier);

        mDeviceManager = getDeviceManager();
        mAirBusinessManager = getAirbusinessManager();
        // 得到所有的设备
        mDeviceList = mDeviceManager.getDeviceList();
        mMAC = getIntent().getStringExtra("MAC");
        VirtualMagicPurifierDevice mTempDevice = (VirtualMagicPurifierDevice) mDeviceManager
                .getDevice(mMAC);
        if (mTempDevice != null) {
            initDeviceData(mTempDevice,mMAC);
            mDevice.queryDeviceAttributes();
            initBaseData();
            initViews();
        } else {
            finish();
        }

    }

    @Override
    protected void onResume() {
        // The custom action bar is rebuilt each time the screen returns to the foreground, in
        // addition to the rebuilds done by the change callback.
        super.onResume();
        initActionBar();
    }

    /**
     * 初始化设备数据
     *
     * @param device
     * @param mac
     */
    private void initDeviceData(UpDevice device, String mac) {
        // Keeps the device only if it is a MagicPurifierDevice; otherwise the screen is asked to
        // finish. It then registers the change callback and records the MAC for weather requests.
        if (device instanceof MagicPurifierDevice) {
            MagicPurifierDevice temp = (MagicPurifierDevice) device;
            mDevice = temp;
            System.out.println("是净化魔方（新空气净化器）设备！");
        } else {
            finish();
            System.out.println("不是净化魔方（新空气净化器）设备！");
        }
        // Both callback methods do the same full redraw: dismiss any wait HUD, recompute the
        // readings, and rebuild the views and action bar. This is how a command's result reaches
        // the screen, because the execCommand callbacks only show error dialogs.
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
        // Registers this same instance, which onDestroy later passes to unsubscribe.
        mDevice.subscribeDeviceChangeNotification(notification);
        macList.add(mac);

    }

    private void initWeather(List<String> mlist) {
        // Requests air detail records for macList. When the first record is non-null, its hourly
        // data becomes chart points and is drawn. An empty result, a null first record or a
        // failure leaves the chart as it was.
        mAirBusinessManager.gerAirDetailData(getApplicationContext(), mlist, new IUiCallback<ACDetailDataResult>() {
                    @Override
                    public void onSuccess(ACDetailDataResult result) {

                        if (result.getAirDetails() != null && result.getAirDetails().size() != 0) {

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
                }
        );

    }

    /**
     * 初始化主要参数：温度、湿度、PM2.5、甲醛含量
     */
    private void initBaseData() {

        int temp = mDevice.getIndoorTemperature();
        // A reading of 32767 is shown as -/-; any other integer is shown as is, so 24 becomes
        // "24".
        mTemperature = "" + (temp == 32767 ? "-/-" : temp);
        temp = mDevice.getIndoorHumidity();
        mHumidity = "" + (temp == 32767 ? "-/-" : temp);

        // PM stays an int because initRoomView both prints it and picks a colour band from it.
        mPM = mDevice.getPM25Value();

        float value = mDevice.getFormaldehyValue();
        // Zero is handled on its own so it shows "0" rather than the pattern's ".00". Other values
        // get two decimals with no forced leading zero: 0.456 gives ".46" and 1.5 gives "1.50".
        if (value == 32767) {
            mJQ = "-/-";
        } else if (value == 0) {
            mJQ = "0";
        } else {
            DecimalFormat decimalFormat = new DecimalFormat(".00");//格式化小数
            mJQ = decimalFormat.format(value);
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {

        // 房间示意图视图
        initRoomView(mRoomName);
        // 操作栏选择按钮初始化
        initControlBarView(mDevice.getMode(), mTemperature, mDevice.getWind());
        // Looks up the row container that initModeBtnList and initWindBtnList fill.
        initControlListBar();
        initOtherControlView();
        // Runs last because its OFF branch uses widgets that the earlier steps look up: the mode
        // and wind buttons, modeView, the spacer, the head bar, the extra-control button and both
        // grids.
        initOpenAlarm();
    }

    private void initOpenAlarm() {
        mInvisibleLayout = (RelativeLayout) findViewById(R.id.frame_control_invisible);
        mInvisibleText = (TextView) findViewById(R.id.frame_control_invisible_reason_text);
        mPowerBtn = (Button) findViewById(R.id.control_btn_power);
        mOnlineView = (ImageView) findViewById(R.id.control_btn_online);
        mAlarmBtn = (Button) findViewById(R.id.control_btn_alarm);
        // ON hides the blocking overlay and shows the power-on image. OFF shows the overlay with a
        // warning, makes the mode, wind and extra buttons unclickable, collapses the extra grid
        // and mode bar, and shows the power-off image. Any other state leaves visibility
        // unchanged. The ON branch does not restore clickability itself; registering click
        // listeners in the earlier init steps does that on each rebuild.
        if (mDevice.getPowerSwitch().equals(DeviceSwitchEnum.ON)) {
            mInvisibleLayout.setVisibility(View.INVISIBLE);
            mOnlineView.setVisibility(View.INVISIBLE);
            mPowerBtn.setVisibility(View.VISIBLE);
            mAlarmBtn.setVisibility(View.INVISIBLE);
            mPowerBtn.setBackgroundResource(R.drawable.con_btn_poweron);

        } else if (mDevice.getPowerSwitch().equals(DeviceSwitchEnum.OFF)) {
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
            mPowerBtn.setBackgroundResource(R.drawable.con_btn_poweroff);
        }
        // Must follow the branches above, which both set the alarm button invisible; getAlarmList
        // may then show it again.
        getAlarmList();
        // Registered on every rebuild; onClick reads the current state at tap time to choose the
        // value to send.
        mPowerBtn.setOnClickListener(this);
    }

    private void getAlarmList() {
        // Only the last alarm in the device's list is used. Code 502000 hides the button and
        // removes its listener; any other code shows the warning image and routes taps to onClick.
        // A null or empty list changes nothing, so the button stays invisible and the alarm fields
        // keep any earlier values.
        alarmList = mDevice.getAirDeviceAlarmList();
        if (alarmList != null && alarmList.size() > 0) {
            alarmCode = alarmList.get(alarmList.size() - 1).getAlarmCode();
            alarmName = alarmList.get(alarmList.size() - 1).getAlarmName();
            alarmDesc = alarmList.get(alarmList.size() - 1).getAlarmDesc();
            alarmTime = alarmList.get(alarmList.size() - 1).getAlarmTime();
            if ("502000".equals(alarmCode)) {
                mAlarmBtn.setVisibility(View.INVISIBLE);
                mAlarmBtn.setOnClickListener(null);
            } else {
                mAlarmBtn.setBackgroundResource(R.drawable.con_bg_warning_01);
                mAlarmBtn.setVisibility(View.VISIBLE);
                mAlarmBtn.setOnClickListener(this);
            }
        }
    }

    /**
     * 房间示意图视图
     *
     * @param roomName
     */
    private void initRoomView(String roomName) {
        //房间status bar
        mRoomLayout = (RelativeLayout) findViewById(R.id.room_state_bar);
        //操作栏
        mDevicesLayout = (RelativeLayout) findViewById(R.id.device_control_bar);
        mRoomNameTextView = (TextView) findViewById(R.id.frame_state_room_text);
        mRoomImageView = (ImageView) findViewById(R.id.frame_state_room_pic);
        // The room name picks one index into the three parallel six-entry arrays: 客厅 0, 主卧 1, 次卧
        // 2, 书房 3, 餐厅 4. Any other name, including null, picks 5. Every branch sets the label text
        // to roomName.
        if ("客厅".equals(roomName)) {
            mRoomLayout.setBackgroundResource(mRoomBg[0]);
            mDevicesLayout.setBackgroundResource(mControlBg[0]);
            mRoomNameTextView.setText(roomName);
            mRoomImageView.setBackgroundResource(mRoomIco[0]);
        } else if ("主卧".equals(roomName)) {
            mRoomLayout.setBackgroundResource(mRoomBg[1]);
            mDevicesLayout.setBackgroundResource(mControlBg[1]);
            mRoomNameTextView.setText(roomName);
            mRoomImageView.setBackgroundResource(mRoomIco[1]);
        } else if ("次卧".equals(roomName)) {
            mRoomLayout.setBackgroundResource(mRoomBg[2]);
            mDevicesLayout.setBackgroundResource(mControlBg[2]);
            mRoomNameTextView.setText(roomName);
            mRoomImageView.setBackgroundResource(mRoomIco[2]);
        } else if ("书房".equals(roomName)) {
            mRoomLayout.setBackgroundResource(mRoomBg[3]);
            mDevicesLayout.setBackgroundResource(mControlBg[3]);
            mRoomNameTextView.setText(roomName);
            mRoomImageView.setBackgroundResource(mRoomIco[3]);
        } else if ("餐厅".equals(roomName)) {
            mRoomLayout.setBackgroundResource(mRoomBg[4]);
            mDevicesLayout.setBackgroundResource(mControlBg[4]);
            mRoomNameTextView.setText(roomName);
            mRoomImageView.setBackgroundResource(mRoomIco[4]);
        } else {
            mRoomLayout.setBackgroundResource(mRoomBg[5]);
            mDevicesLayout.setBackgroundResource(mControlBg[5]);
            mRoomNameTextView.setText(roomName);
            mRoomImageView.setBackgroundResource(mRoomIco[5]);
        }

        temprTextView = (TextView) findViewById(R.id.frame_state_heat_text);
        humidityTextView = (TextView) findViewById(R.id.frame_state_humidity_text);
        pmTextView = (TextView) findViewById(R.id.frame_state_pm_text);
        jqTextView = (TextView) findViewById(R.id.frame_state_jq_text);
        pmImageView = (ImageView) findViewById(R.id.frame_state_pm_pic);
        //标签
        temprTextView.setText(mTemperature + "°C");
        humidityTextView.setText(mHumidity + "%");
        jqTextView.setText(mJQ);
        //背景图片

        if (mPM == 32767) {
            pmTextView.setText("-/-");
        } else {
            pmTextView.setText("" + mPM);
        }

        // Colour bands: 0 to 35 and 32767 green, 36 to 90 yellow, 91 to 199 second yellow, 200 to
        // 299 orange, 300 and above second orange. 32767 is caught by the first test, so it never
        // reaches the 300 band. A negative value matches no branch and keeps the previous
        // background.
        if ((mPM >= 0 && mPM <= 35) || mPM == 32767) {
            pmImageView.setBackgroundResource(R.drawable.con_pm_bg_green);
        } else if (mPM >= 36 && mPM <= 90) {
            pmImageView.setBackgroundResource(R.drawable.con_pm_bg_yellow);
        } else if (mPM >= 91 && mPM <= 199) {
            pmImageView.setBackgroundResource(R.drawable.con_pm_bg_yellow2);
        } else if (mPM >= 200 && mPM <= 299) {
            pmImageView.setBackgroundResource(R.drawable.con_pm_bgorange);
        } else if(mPM >= 300) {
            pmImageView.setBackgroundResource(R.drawable.con_pm_bgorange2);
        }

    }

    /**
     * 操作栏选择按钮初始化
     *
     * @param mMode
     * @param mTemperature
     * @param mWind
     */
    private void initControlBarView(AMPModeEnum mMode, String mTemperature, AMPWindEnum mWind) {

        mButtonMode = (ImageView) findViewById(R.id.frame_control1);
        mUntouchMode = (ImageView) findViewById(R.id.frame_uncontrol1);
        // The icon shows the current mode. Taps are accepted only when the device reports at least
        // one supported mode; otherwise the untouch overlay covers the button.
        mButtonMode.setImageResource(this.getModePic(mMode));

        if (mDevice.getSupportedMode().size() > 0) {
            mButtonMode.setOnClickListener(this);
            mUntouchMode.setVisibility(View.INVISIBLE);
        } else {
            mButtonMode.setOnClickListener(null);
            mUntouchMode.setVisibility(View.VISIBLE);
        }
        mButtonWind = (ImageView) findViewById(R.id.frame_control3);
        mUntouchWind = (ImageView) findViewById(R.id.frame_uncontrol3);
        // Same rule for wind: the icon shows the current speed, and taps are accepted only if some
        // speed is supported.
        mButtonWind.setImageResource(this.getWindPic(mWind));
        if (mDevice.getSupportedWind().size() > 0) {
            mButtonWind.setOnClickListener(this);
            mUntouchWind.setVisibility(View.INVISIBLE);
        } else {
            mButtonWind.setOnClickListener(null);
            mUntouchWind.setVisibility(View.VISIBLE);
        }
        // Head markers above the expandable bar; onClick shows the one that matches the opened
        // control. mImageViewTemper is only ever set invisible in this class.
        mImageviewMode = (ImageView) findViewById(R.id.frame_control_mode_bar_head1);
        mImageViewTemper = (ImageView) findViewById(R.id.frame_control_mode_bar_head2);
        mImageViewWind = (ImageView) findViewById(R.id.frame_control_mode_bar_head3);
        modeView = (LinearLayout) findViewById(R.id.frame_control_mode_bar);
        mSpaceLayout = findViewById(R.id.frame_space_line1);
        mImageViewBar = (RelativeLayout) findViewById(R.id.frame_control_mode_head_bar);
        mControlFrameImageView = (ImageView) findViewById(R.id.device_control_frame);
        // The frame always uses index 3 of mControlframe, whatever the room; no other index of
        // that array is read here.
        mControlFrameImageView.setBackgroundResource(mControlframe[3]);
    }

    private void initControlListBar() {
        mControlLayout = (LinearLayout) findViewById(R.id.horizontal_lay8);
    }

    /**
     * 初始化其他控制
     */
    private void initOtherControlView() {

        // The toggle and both grids are wired on every call, and data and datas are rebuilt from
        // the device. Each redraw therefore installs new adapters over the current function
        // states.
        mOtherControlBtn = (ImageView) findViewById(R.id.frame_other_control_vbtn);
        mOtherControlBtn.setOnClickListener(this);
        mOtherControlIconGirdView = (GridView) findViewById(R.id.frame_other_control_icons);
        data = getData();
        iconAdapter = new IconAdapter(this);
        mOtherControlIconGirdView.setAdapter(iconAdapter);
	    
	    /*
		 * 其他控制列表
		 */
        mOtherControlGirdView = (MyGridView) findViewById(R.id.frame_other_control_btn_grid);
        // Item taps go to onItemClick, which sends the toggle command for that row.
        mOtherControlGirdView.setOnItemClickListener(this);
        datas = getDatas();
        otherAdapter = new OtherAdapter(this);
        mOtherControlGirdView.setAdapter(otherAdapter);
    }

    private void initWeatherData() {
        // Each hourly record becomes one outdoor and one indoor point at the same position. The
        // position is the last two decimal digits of getDateH, so a value ending in 09 gives 9.
        // Temperatures are parsed as floats and truncated toward zero: 23.7 gives 23 and -1.5
        // gives -1. A null or non-numeric string throws. Points are appended to listOut and
        // listIn, not swapped in for earlier ones.
        if (airAcHourDatas != null && airAcHourDatas.size() > 0) {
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

    private void initWeatherView() {
        lineChatLayout = (LinearLayout) findViewById(R.id.linear_chart1);
        // Outdoor points use the yellow marker and indoor points the blue one.
        temprLineView = new LineView(getApplicationContext(), listOut, listIn, getString(R.string.chart_unit_temp),
                getString(R.string.chart_temp_out), getString(R.string.chart_temp_in),
                R.drawable.con_point_yellow, R.drawable.con_point_blue);
        // Clearing the container first means a repeat call replaces the chart instead of adding a
        // second one.
        lineChatLayout.removeAllViews();
        lineChatLayout.addView(temprLineView);
    }

    private void changeFramePic() {

    }


    /**
     * 创建ActionBar
     */
    private void initActionBar() {

        // Replaces the default title with a custom view that is inflated afresh on each call.
        mActionBar = getActionBar();
        // 不显示home按钮的返回箭头
        mActionBar.setDisplayHomeAsUpEnabled(false);
        // 设置home按钮可用
        mActionBar.setHomeButtonEnabled(true);
        // 不显示home图标
        mActionBar.setDisplayShowHomeEnabled(false);
        // 设置标题不可见
        mActionBar.setDisplayShowTitleEnabled(false);
        // 设置可以自定义
        mActionBar.setDisplayShowCustomEnabled(true);
        View v = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.actionbar_layout, null);
        TextView title = ((TextView) v.findViewById(R.id.action_title));
        title.setText(getString(R.string.virtual_control_title));
        ImageButton back = ((ImageButton) v.findViewById(R.id.left_icon));
        // The left icon acts like the system back key.
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                VirtualMagicPurifierActivity.this.onBackPressed();
            }
        });
        ImageButton right = ((ImageButton) v.findViewById(R.id.right_icon));
        right.setImageResource(R.drawable.usercenter_icon_setting);
        // The right settings icon only shows a message dialog with the control_result5 string.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MessageDialog(VirtualMagicPurifierActivity.this, getString(R.string.control_result5)).show();
            }
        });
        mActionBar.setCustomView(v);

    }

    /**
     * 按钮监听
     */
    @Override
    public void onClick(View v) {
        // One handler serves all taps and matches the tapped view by identity against the stored
        // fields; the init methods reassign those fields on every rebuild. Code 1 opens or toggles
        // the mode list. The mode marker is then shown only if the bar ended up visible, so a tap
        // that closes the bar leaves the markers as they were.
        if (v == mButtonMode) {
            // 1：模式控制
            mControlType = 1;
            chanceModeView(mControlType);
            if (mImageViewBar.getVisibility() == View.VISIBLE && modeView.getVisibility() == View.VISIBLE) {
                mImageviewMode.setVisibility(View.VISIBLE);
                mImageViewTemper.setVisibility(View.INVISIBLE);
                mImageViewWind.setVisibility(View.INVISIBLE);

            }
        }
        // Code 3 does the same for the wind list and the wind marker.
        if (v == mButtonWind) {
            // 3：风速控制
            mControlType = 3;
            chanceModeView(mControlType);
            if (mImageViewBar.getVisibility() == View.VISIBLE && modeView.getVisibility() == View.VISIBLE) {
                mImageviewMode.setVisibility(View.INVISIBLE);
                mImageViewTemper.setVisibility(View.INVISIBLE);
                mImageViewWind.setVisibility(View.VISIBLE);

            }
        }

        if (v == mOtherControlBtn) {
            // Expanding the extra grid hides the icon strip, closes the mode/wind bar and restores
            // the spacer. Collapsing only swaps the grids back and leaves the bar closed.
            if (mOtherControlGirdView.getVisibility() == View.GONE) {

                mOtherControlGirdView.setVisibility(View.VISIBLE);

                mOtherControlIconGirdView.setVisibility(View.GONE);

                mOtherControlBtn.setBackgroundResource(R.drawable.con_arrow_up);
                modeView.setVisibility(View.GONE);
                mSpaceLayout.setVisibility(View.VISIBLE);
                mImageViewBar.setVisibility(View.GONE);


            } else if (mOtherControlGirdView.getVisibility() == View.VISIBLE) {
                mOtherControlGirdView.setVisibility(View.GONE);
                mOtherControlIconGirdView.setVisibility(View.VISIBLE);
                mOtherControlBtn.setBackgroundResource(R.drawable.con_arrow_down);

            }
        }

        if (v == mBarChart) {
            // Opens the energy screen with the device MAC under the extra name mMAC.
            Intent intent = new Intent(this, EnergyConsumptionNewActivity.class);
            intent.putExtra("mMAC", mMAC);
            startActivity(intent);
        }
        if (v == mPowerBtn) {
            // Sends the opposite of the state read at tap time; a state that is neither ON nor OFF
            // sends nothing. The button image changes only when a later change notification
            // redraws the screen.
            if (mDevice.getPowerSwitch() == DeviceSwitchEnum.ON) {
                changerPowerStatus(DeviceSwitchEnum.OFF);
            } else if (mDevice.getPowerSwitch() == DeviceSwitchEnum.OFF) {
                changerPowerStatus(DeviceSwitchEnum.ON);
            }
        }
        if (v == mAlarmBtn) {
            // Passes the fields captured by getAlarmList; 1 is the only type value this class
            // sends.
            Intent intent = new Intent(this, MessageCenterActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("title", alarmName);
            intent.putExtra("content", alarmDesc);
            intent.putExtra("time", alarmTime);
            startActivity(intent);
        }

    }

    /*
     * 控制电源
     */
    private void changerPowerStatus(DeviceSwitchEnum key) {
        // The command is the POWER constant's name with the target switch name as its value, for
        // example POWER/OFF when the device is on.
        BasicCommand basicCommand = new BasicCommand(AMPCommandEnum.POWER.name(), key.name());
        // The HUD is created before execCommand and dismissed first in onResult; the change
        // callback dismisses it too.
        mProgressDialog = TimedProgressHUD.create(this, getString(R.string.show_wait), true,
                false, null);
        mDevice.execCommand(basicCommand, new UpExecOperationResultCallBack() {

            @Override
            public void onResult(UpDeviceResult result) {
                dismissDialog();
                // Only FAIL, TIMEOUT and INVALID produce a dialog, each with its own string. Any
                // other result is silent, and the screen waits for the change notification.
                if (result.getError() == UpDeviceError.FAIL) {
                    new MessageDialog(VirtualMagicPurifierActivity.this, getString(R.string.control_result2)).show();
                } else if (result.getError() == UpDeviceError.TIMEOUT) {
                    new MessageDialog(VirtualMagicPurifierActivity.this, getString(R.string.control_result3)).show();
                } else if (result.getError() == UpDeviceError.INVALID) {
                    new MessageDialog(VirtualMagicPurifierActivity.this, getString(R.string.control_result4)).show();
                }
            }
        });
    }

    /**
     * 控制模式改变界面背景
     *
     * @param type
     */
    private void chanceModeView(int type) {

        // Opening a control list first collapses the extra grid, so the two panels are never open
        // together.
        if (mOtherControlGirdView.getVisibility() == View.VISIBLE) {
            mOtherControlGirdView.setVisibility(View.GONE);
            mOtherControlIconGirdView.setVisibility(View.VISIBLE);

        }
        // A new type opens the bar and rebuilds the button row; repeating the same type only flips
        // the bar open or closed without rebuilding. For example, a mode tap with visFlag 0 sets
        // it to 1 and builds the mode buttons. A second mode tap hides the bar. A wind tap then
        // sets visFlag to 3, reopens the bar and builds the wind buttons.
        if (type != visFlag) {
            visFlag = type;
            modeView.setVisibility(View.VISIBLE);
            mSpaceLayout.setVisibility(View.GONE);
            mImageViewBar.setVisibility(View.VISIBLE);
            switch (type) {
                case 1:
                    // With no supported modes the row is not rebuilt and keeps whatever buttons it
                    // held.
                    if (mDevice.getSupportedMode().size() > 0) {
                        this.initModeBtnList(mControlLayout, mDevice.getSupportedMode());
                    }
                    break;
                case 3:
                    if (mDevice.getSupportedWind().size() > 0) {
                        this.initWindBtnList(mControlLayout, mDevice.getSupportedWind());
                    }
                    break;
                default:
                    break;
            }
        } else if (type == visFlag) {
            if (modeView.getVisibility() == View.VISIBLE) {
                modeView.setVisibility(View.GONE);
                mSpaceLayout.setVisibility(View.VISIBLE);
                mImageViewBar.setVisibility(View.GONE);
            } else if (modeView.getVisibility() == View.GONE) {
                modeView.setVisibility(View.VISIBLE);
                mSpaceLayout.setVisibility(View.GONE);
                mImageViewBar.setVisibility(View.VISIBLE);
            }
        }


    }

    private void initModeBtnList(LinearLayout horizontalLay, final List<AMPModeEnum> list) {
        // Rebuilds the row with one centred cell per mode. Cell width is the screen width divided
        // by the mode count capped at 5. For a 1080 px screen, 3 modes give 360 px cells; 7 modes
        // give 216 px cells, and seven of them span 1512 px. Each button captures its own index.
        horizontalLay.removeAllViews();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int numLay = list.size();
        if (list.size() >= 5) {
            numLay = 5;
        }
        for (int i = 0; i < list.size(); i++) {
            final int positon = i;
            //layout 容器
            LinearLayout subLayout = new LinearLayout(this);
            subLayout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(screenWidth / numLay, LinearLayout.LayoutParams.WRAP_CONTENT);
            subLayout.setOrientation(LinearLayout.VERTICAL);
            horizontalLay.addView(subLayout, lp1);
            //图标按钮
            ImageButton imgBtn = new ImageButton(this);
            LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            imgBtn.setBackgroundResource(this.getModeListPic(list.get(i)));
            imgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Sends MODE with the tapped mode's constant name. Results are handled like
                    // the power command, and the redraw is left to the change notification.
                    BasicCommand basicCommand = new BasicCommand(AMPCommandEnum.MODE.name(), list.get(positon).name());
                    mProgressDialog = TimedProgressHUD.create(VirtualMagicPurifierActivity.this, getString(R.string.show_wait), true,
                            false, null);
                    mDevice.execCommand(basicCommand, new UpExecOperationResultCallBack() {

                        @Override
                        public void onResult(UpDeviceResult result) {
                            dismissDialog();
                            if (result.getError() == UpDeviceError.FAIL) {
                                new MessageDialog(VirtualMagicPurifierActivity.this, getString(R.string.control_result2)).show();
                            } else if (result.getError() == UpDeviceError.TIMEOUT) {
                                new MessageDialog(VirtualMagicPurifierActivity.this, getString(R.string.control_result3)).show();
                            } else if (result.getError() == UpDeviceError.INVALID) {
                                new MessageDialog(VirtualMagicPurifierActivity.this, getString(R.string.control_result4)).show();
                            }

                        }
                    });

                }
            });
            subLayout.addView(imgBtn, tp);
        }
    }

    private void initWindBtnList(LinearLayout horizontalLay, final List<AMPWindEnum> list) {
        // Uses the same cell-width rule as initModeBtnList, capped at 5 cells per screen width.
        horizontalLay.removeAllViews();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int numLay = list.size();
        if (list.size() >= 5) {
            numLay = 5;
        }
        for (int i = 0; i < list.size(); i++) {
            final int positon = i;
            //layout 容器
            LinearLayout subLayout = new LinearLayout(this);
            subLayout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(screenWidth / numLay, LinearLayout.LayoutParams.WRAP_CONTENT);
            subLayout.setOrientation(LinearLayout.VERTICAL);
            horizontalLay.addView(subLayout, lp1);
            //图标按钮
            ImageButton imgBtn = new ImageButton(this);
            LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            imgBtn.setBackgroundResource(this.getWindListPic(list.get(i)));
            imgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Sends WIND with the tapped speed's constant name; error handling matches the
                    // other commands.
                    BasicCommand basicCommand = new BasicCommand(AMPCommandEnum.WIND.name(), list.get(positon).name());
                    mProgressDialog = TimedProgressHUD.create(VirtualMagicPurifierActivity.this, getString(R.string.show_wait), true,
                            false, null);
                    mDevice.execCommand(basicCommand, new UpExecOperationResultCallBack() {

                        @Override
                        public void onResult(UpDeviceResult result) {
                            dismissDialog();
                            if (result.getError() == UpDeviceError.FAIL) {
                                new MessageDialog(VirtualMagicPurifierActivity.this, getString(R.string.control_result2)).show();
                            } else if (result.getError() == UpDeviceError.TIMEOUT) {
                                new MessageDialog(VirtualMagicPurifierActivity.this, getString(R.string.control_result3)).show();
                            } else if (result.getError() == UpDeviceError.INVALID) {
                                new MessageDialog(VirtualMagicPurifierActivity.this, getString(R.string.control_result4)).show();
                            }

                        }
                    });

                }
            });
            subLayout.addView(imgBtn, tp);
        }
    }

    /**
     * 操作其他控制
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stores the tapped position in the field shared with OtherAdapter, then invalidates the
        // grid so it redraws.
        onSelectItem = position;
        System.out.println("onSelectItem   " + onSelectItem + "  position" + position);
        otherAdapter.setOnSelectItem(onSelectItem);
        otherAdapter.notifyDataSetInvalidated();

        // Sends the opposite of the row's stored status; a status that is neither ON nor OFF sends
        // an empty value. The stored status is not changed here, so the row updates only when a
        // change notification rebuilds datas.
        String tempsString = "";
        if ("ON".equals(datas.get(onSelectItem).get("status"))) {
            tempsString = "OFF";
        } else if ("OFF".equals(datas.get(onSelectItem).get("status"))) {
            tempsString = "ON";
        }
        // The command name is the row's name entry as a string; getDatas filled that entry with
        // the AMPCommandEnum constant.
        BasicCommand basicCommand = new BasicCommand(datas.get(onSelectItem).get("name").toString(), tempsString);
        mProgressDialog = TimedProgressHUD.create(this, getString(R.string.show_wait), true,
                false, null);
        mDevice.execCommand(basicCommand, new UpExecOperationResultCallBack() {

            @Override
            public void onResult(UpDeviceResult result) {
                dismissDialog();
                if (result.getError() == UpDeviceError.FAIL) {
                    new MessageDialog(VirtualMagicPurifierActivity.this, getString(R.string.control_result2)).show();
                } else if (result.getError() == UpDeviceError.TIMEOUT) {
                    new MessageDialog(VirtualMagicPurifierActivity.this, getString(R.string.control_result3)).show();
                } else if (result.getError() == UpDeviceError.INVALID) {
                    new MessageDialog(VirtualMagicPurifierActivity.this, getString(R.string.control_result4)).show();
                }
            }
        });
    }


    /**
     * 获取DeviceManager实例
     *
     * @return
     */
    private DeviceManager getDeviceManager() {
        // Takes the manager from the current user and also stores it in mDeviceManager.
        mDeviceManager = UserManager.getInstance(getApplicationContext()).getAirUser().deviceManager;
        return mDeviceManager;
    }

    /**
     * 获取BusinessManager实例
     *
     * @return
     */
    private AirBusinessManager getAirbusinessManager() {
        // Each call creates a new manager instance and stores it in the field.
        mAirBusinessManager = new AirBusinessManager();
        return mAirBusinessManager;
    }

    private String getUserId_2() {
        // Reads the user id from preferences and caches it in mUserId.
        mUserId = HaierPreference.getInstance(this).getUserId();
        return mUserId;
    }

    private int getModePic(AMPModeEnum mMode) {
        // The smart-mode icon is the fallback for any mode not listed, while SMART itself maps to
        // a cube icon. A null mode throws NullPointerException at the switch.
        int picId = R.drawable.con_icon_purifier_smartmode_black_pre;
        switch (mMode) {
            case SMART:
                picId = R.drawable.con_icon_cube_auto_black_pre;
                break;
            case NONE:
                picId = R.drawable.con_icon_purifier_no_black_pre;
                break;
            case SLEEP:
                picId = R.drawable.con_icon_purifier_sleep_black_pre;
                break;
            case FAST_PURIFY:
                picId = R.drawable.con_icon_cube_speed_black_pre;
                break;
        }
        return picId;

    }

    private int getModeListPic(AMPModeEnum mMode) {
        // List buttons use the nor variants of the same choices as getModePic.
        int picId = R.drawable.con_icon_purifier_smartmode_nor;
        switch (mMode) {
            case SMART:
                picId = R.drawable.con_icon_cube_auto_nor;
                break;
            case NONE:
                picId = R.drawable.con_icon_purifier_no_nor;
                break;
            case SLEEP:
                picId = R.drawable.con_icon_purifier_sleep_nor;
                break;
            case FAST_PURIFY:
                picId = R.drawable.con_icon_cube_speed_nor;
                break;
        }
        return picId;

    }

    private int getWindPic(AMPWindEnum mWind) {
        // The high-speed icon is both the default and the HIGH case, so HIGH and any unlisted
        // speed look the same.
        int picId = R.drawable.con_icon_air_highspeed_black_pre;
        switch (mWind) {
            case HIGH:
                picId = R.drawable.con_icon_air_highspeed_black_pre;
                break;
            case MEDIUM:
                picId = R.drawable.con_icon_air_middlespeed_black_pre;
                break;
            case LOW:
                picId = R.drawable.con_icon_air_lowspeed_black_pre;
                break;
            case AUTOMATIC:
                picId = R.drawable.con_icon_air_autospeed_black_pre;
                break;
        }
        return picId;

    }

    private int getWindListPic(AMPWindEnum mWind) {
        // List buttons use the nor variants of the same choices as getWindPic.
        int picId = R.drawable.con_icon_air_highspeed_nor;
        switch (mWind) {
            case HIGH:
                picId = R.drawable.con_icon_air_highspeed_nor;
                break;
            case MEDIUM:
                picId = R.drawable.con_icon_air_middlespeed_nor;
                break;
            case LOW:
                picId = R.drawable.con_icon_air_lowspeed_nor;
                break;
            case AUTOMATIC:
                picId = R.drawable.con_icon_air_autospeed_nor;
                break;
        }
        return picId;

    }

    private int getOtherONIcon(AMPCommandEnum name) {
        // Only child lock and health have icons. Any other command returns 0, and
        // setBackgroundResource with 0 leaves the view without a background.
        int temp = 0;
        switch (name) {
            case EXTRA_OPT_CHILD_LOCK:
                temp = R.drawable.con_addto_icon_10_pre;
                break;
            case EXTRA_OPT_HEALTH:
                temp = R.drawable.con_addto_icon_13_pre;
                break;
        }
        return temp;
    }

    private int getOtherOFFIcon(AMPCommandEnum name) {
        int temp = 0;
        switch (name) {
            case EXTRA_OPT_CHILD_LOCK:
                temp = R.drawable.con_addto_icon_10_nor;
                break;
            case EXTRA_OPT_HEALTH:
                temp = R.drawable.con_addto_icon_13_nor;
                break;
        }
        return temp;
    }

    /**
     * 其他命令ON选中按钮
     */
    private int getOtherONBtn(AMPCommandEnum name) {
        // Larger grid images for the ON state, with the same two-command rule and a 0 fallback.
        int temp = 0;
        switch (name) {
            case EXTRA_OPT_CHILD_LOCK:
                temp = R.drawable.con_addto_bigicon_10_pre;
                break;
            case EXTRA_OPT_HEALTH:
                temp = R.drawable.con_anion_icon_pre;
                break;
        }
        return temp;
    }

    /**
     * 其他命令OFF未选中按钮
     */
    private int getOtherOFFBtn(AMPCommandEnum name) {
        int temp = 0;
        switch (name) {
            case EXTRA_OPT_CHILD_LOCK:
                temp = R.drawable.con_addto_bigicon_10_nor;
                break;
            case EXTRA_OPT_HEALTH:
                temp = R.drawable.con_anion_icon_nor;
                break;
        }
        return temp;
    }

    /**
     * 其他功能控制名称
     */
    private String getOtherName(AMPCommandEnum name) {
        // Labels for the two known functions; any other command gets an empty label.
        String temp = "";
        switch (name) {
            case EXTRA_OPT_CHILD_LOCK:
                temp = "童锁";
                break;
            case EXTRA_OPT_HEALTH:
                temp = "负离子";
                break;
        }
        return temp;
    }

    /**
     * Builds one row per supported function for the icon strip, with text and an img id chosen by
     * the ON or OFF status. A function name that is not an AMPCommandEnum constant makes valueOf
     * throw IllegalArgumentException. IconAdapter needs img, so every status must be ON or OFF.
     */
    public List<Map<String, Object>> getData() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map.Entry<String, ExtrasFunctionInfo> entry : mDevice.getSupportedFunction().entrySet()) {
            Map<String, Object> map = new HashMap<String, Object>();
            AMPCommandEnum name = AMPCommandEnum.valueOf(entry.getValue().getName());
            map.put("text", getOtherName(name));
            if ("ON".equals(entry.getValue().getStatus())) {
                map.put("img", getOtherONIcon(name));
            } else if ("OFF".equals(entry.getValue().getStatus())) {
                map.put("img", getOtherOFFIcon(name));
            }
            list.add(map);
        }
        return list;
    }

    /**
     * Builds the expanded-grid rows from the same map as getData. It keeps the enum under name and
     * the raw status string, which onItemClick and OtherAdapter compare with ON and OFF. Row order
     * follows the map's iteration, and OtherAdapter reads this same list, so grid positions match
     * datas indices in onItemClick.
     */
    public List<Map<String, Object>> getDatas() {
        // 实时数据
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map.Entry<String, ExtrasFunctionInfo> entry : mDevice.getSupportedFunction().entrySet()) {
            Map<String, Object> map = new HashMap<String, Object>();
            AMPCommandEnum name = AMPCommandEnum.valueOf(entry.getValue().getName());
            map.put("name", name);
            map.put("status", entry.getValue().getStatus());
            map.put("text", getOtherName(name));
            if ("ON".equals(entry.getValue().getStatus())) {
                map.put("pic", getOtherONBtn(name));
            } else if ("OFF".equals(entry.getValue().getStatus())) {
                map.put("pic", getOtherOFFBtn(name));
            }
            list.add(map);
        }
        return list;
    }

    /**
     * Reads the activity's data field at call time; initOtherControlView reassigns data just
     * before creating this adapter.
     */
    public class IconAdapter extends BaseAdapter {
        private LayoutInflater mInflater = null;

        private IconAdapter(Context context) {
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
            // Recycled rows reuse their ViewHolder tag, so findViewById runs once per inflated
            // view.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_other_control_icon, null);
                holder.img = (ImageView) convertView.findViewById(R.id.item_other_control_list_item_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Unboxes img as an int drawable id for each position.
            holder.img.setBackgroundResource((Integer) data.get(position).get("img"));
            return convertView;
        }
    }

    /**
     * Caches the icon view of one strip cell.
     */
    static class ViewHolder {
        public ImageView img;
    }

    /**
     * Adapter for the expanded grid over datas. Its selection accessors read and write the
     * activity's onSelectItem; the adapter holds no field for it.
     */
    public class OtherAdapter extends BaseAdapter {
        private LayoutInflater mInflater = null;

        private OtherAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setOnSelectItem(int selectItem) {
            onSelectItem = selectItem;
        }

        public int getOnSelectItem() {
            return onSelectItem;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolders holder = null;
            if (convertView == null) {
                holder = new ViewHolders();
                convertView = mInflater.inflate(R.layout.item_other_control_btn_gird, null);
                holder.pic = (ImageView) convertView.findViewById(R.id.item_other_control_btn_gird_tvImage);
                holder.text = (TextView) convertView.findViewById(R.id.item_other_control_btn_gird_tvName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolders) convertView.getTag();
            }
            holder.pic.setBackgroundResource((Integer) datas.get(position).get("pic"));
            holder.text.setText(datas.get(position).get("text").toString());
            // ON text is opaque white and OFF text is white at alpha 0x7e, about 49%. Other
            // statuses keep the recycled view's colour.
            if ("ON".equals(datas.get(position).get("status"))) {
                holder.text.setTextColor(Color.parseColor("#ffffffff"));
            } else if ("OFF".equals(datas.get(position).get("status"))) {
                holder.text.setTextColor(Color.parseColor("#7effffff"));
            }
            return convertView;
        }
    }

    /**
     * Caches the image and label views of one grid cell.
     */
    static class ViewHolders {
        public ImageView pic;
        public TextView text;
    }

    /**
     * Returns 24 bars indexed by hour, all starting at 0, but only when the data field holds rows;
     * otherwise the list is empty. Each record's getDateH is parsed with the pattern yyyyMMddHH,
     * and its hour of day picks the bar, so a value ending in 14 sets bar 14. A later record for
     * the same hour overwrites an earlier one.
     */
    private List<BarEntry> initPowerData(List<ACHourData> hourDataList) {
        List<BarEntry> barEntries = new ArrayList<BarEntry>();
        if (data != null && data.size() != 0) {
            for (int i = 0; i < 24; i++) {
                barEntries.add(new BarEntry(0, i));
            }
            if (hourDataList != null && hourDataList.size() > 0) {
                Calendar c = Calendar.getInstance();
                // This loop variable shadows the data field checked above.
                for (ACHourData data : hourDataList) {
                    Date date = DateUtil.getDateFromString(data.getDateH(), "yyyyMMddHH");
                    // Records whose date comes back null are skipped; a non-numeric consumption
                    // string throws NumberFormatException.
                    if (date != null) {
                        c.setTime(date);
                        int idx = c.get(Calendar.HOUR_OF_DAY);
                        float powerConsumption = Float.parseFloat(data.getPowerConsumption());
                        barEntries.get(idx).setVal(powerConsumption);
                    }
                }

            }
        }
        return barEntries;
    }

    private void initPowerDataChart(List<ACHourData> hourDataList) {
        // Builds the bars, then sets the chart up with no legend, description or grid, the hour
        // axis at the bottom, and only the left axis in KW/H.
        List<BarEntry> barEntries = initPowerData(hourDataList);
        mBarChart.setDrawBarShadow(false);
        mBarChart.setDrawValueAboveBar(false);
        mBarChart.setDescription("");

        // if there is no data, should not draw this text.
        mBarChart.setNoDataText("");

        mBarChart.setDrawGridBackground(false);

        mBarChart.setTouchEnabled(true);
        mBarChart.getLegend().setEnabled(false);
        MyXAxis xAxis = (MyXAxis) mBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(1);
        xAxis.setUnit("(时)");

        // Finds the largest bar value to set a rounded axis maximum.
        float maxVal = 0;
        for (Entry entry : barEntries) {
            if (maxVal < entry.getVal())
                maxVal = entry.getVal();
        }
        // Rounds the maximum up to a tidy value. Up to 0.5 gives 0.5, up to 1 gives 1, up to 2
        // gives 2. Up to 25 rounds up to a multiple of 5, so 13.4 gives 15 and 20 stays 20. Above
        // that, the integer part rounds up to a multiple of 50: 37 gives 50, 100 stays 100, 120
        // gives 150.
        if (maxVal <= 0.5) maxVal = 0.5f;
        else if (maxVal <= 1) maxVal = 1;
        else if (maxVal <= 2) maxVal = 2;
        else if (maxVal <= 25) {
            float step = ((int) maxVal / 5) + 1;
            if ((int) maxVal % 5 == 0) step--;
            maxVal = step * 5;
        } else {
            float step = ((int) maxVal / 50) * 10 + 10;
            if ((int) maxVal % 50 == 0) step -= 10;
            maxVal = step * 5;
        }

        final float finalMaxVal = maxVal;
        MyYAxis leftAxis = (MyYAxis) mBarChart.getAxisLeft();
        leftAxis.setLabelCount(6);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMaxValue(maxVal);
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v) {
                // Labels are whole numbers when the maximum is above 2 and raw floats otherwise,
                // so small scales such as 0.5 keep their fractions.
                return finalMaxVal > 2 ? (int)v + "" : v + "";
            }
        });
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setUnit("(KW/H)");
        mBarChart.getAxisRight().setEnabled(false);
        ArrayList<String> xVals = new ArrayList<String>();

        // Labels run from 0 to 24, one more than the 24 bars.
        for (int i = 0; i <= 24; i++) {
            xVals.add(i + "");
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
        // The bars grow upward over 1000 ms.
        mBarChart.animateY(1000);
    }

    private void dismissDialog() {
        // Does nothing when no HUD was created or it is already hidden; every command result and
        // the change callback call it.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the same callback instance before the superclass teardown. When onCreate
        // finished early, notification is null and nothing is removed.
        if (notification != null) {
            mDevice.unsubscribeDeviceChangeNotification(notification);
        }
        super.onDestroy();
    }
}
