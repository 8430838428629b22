/*
 * Shows one virtual desktop air purifier, picked by the "MAC" string in the launching Intent, and
 * lets the user switch its power, mode and fan speed. onCreate looks the device up in the current
 * user's DeviceManager, keeps it only if it is a VirtualDesktopPurifierDevice, and subscribes to
 * its change and alarm notifications. It then copies the readings into fields with initBaseData
 * before initViews binds and fills the room panel, the control bar and the powered-off overlay.
 * Each control sends a BasicCommand through execCommand while a TimedProgressHUD is shown; the
 * result callback only closes the HUD and reports FAIL, TIMEOUT or INVALID. The screen is redrawn
 * when the device notification runs initBaseData, initViews and initActionBar again, and onDestroy
 * removes the subscription.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.talderel.www.uHomeHaierGoodAir.bean.result.ACDetailDataResult;
import com.talderel.www.uHomeHaierGoodAir.devices.AirDeviceAlarmInfo;
import com.talderel.www.uHomeHaierGoodAir.devices.BasicCommand;
import com.talderel.www.uHomeHaierGoodAir.devices.DesktopPurifierDevice;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.DAPCommandEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.DAPModeEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.DAPWindEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.DeviceSwitchEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.virtual.VirtualDesktopPurifierDevice;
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
import java.util.List;
import java.util.Map;

/**
 * 桌面净化器Activity
 */
public class VirtualDesktopPurifierActivity extends Activity implements OnItemClickListener, OnClickListener
{

    /**
     * Device manager of the current air user, set in getDeviceManager; it supplies the device list
     * and the lookup by MAC in onCreate.
     */
    private DeviceManager mDeviceManager;
    private AirBusinessManager mAirBusinessManager;
    /**
     * Listener registered on mDevice in initDeviceData. It is created only after mDevice has been
     * accepted, so whenever it is non-null, mDevice is non-null too.
     */
    private UpDeviceChangeNotificationCallBack notification;
    private RelativeLayout mRoomLayout;
    private RelativeLayout mDevicesLayout;

    private ActionBar mActionBar;
    private String mUserId;

    /**
     * initRoomView maps this name to one of six looks; a name outside the five fixed room names,
     * null included, takes the last look.
     */
    private String mRoomName;
    private String mDeviceName;
    private String mMAC;

    private Button mPowerBtn;
    private Button mAlarmBtn;
    private ImageView mOnlineView;
    private RelativeLayout mInvisibleLayout;
    private TextView mInvisibleText;
    /**
     * Details of the last entry in the device's alarm list, filled by getAlarmList and passed to
     * MessageCenterActivity when the alarm button is clicked; they stay null until getAlarmList
     * finds at least one alarm.
     */
    private String alarmCode;
    private String alarmName;
    private String alarmDesc;
    private String alarmTime;

    private String mRoomCode;

    private TextView mRoomNameTextView;
    private LineView temprLineView;
    private ImageView mRoomImageView;

    /**
     * The three arrays below are indexed alike: indexes 0 to 4 match the five room names tested in
     * initRoomView, and index 5 serves any other name, so their order must stay aligned.
     */
    private int[] mRoomBg = {R.drawable.con_bg_livingroom, R.drawable.con_bg_bedroom,
            R.drawable.con_bg_second_bedroom, R.drawable.con_bg_bookroom,
            R.drawable.con_bg_eatroom, R.drawable.con_bg_usersetting};
    private int[] mControlBg = {R.drawable.con_menu_bg_livingroom, R.drawable.con_menu_bg_bedroom,
            R.drawable.con_menu_bg_secondbedroom, R.drawable.con_menu_bg_bookroom,
            R.drawable.con_menu_bg_eatroom, R.drawable.con_menu_bg_usersetting};
    private int[] mRoomIco = {R.drawable.con_room_kt, R.drawable.con_room_ws,
            R.drawable.con_room_cw,
            R.drawable.con_room_sf, R.drawable.con_room_ct, R.drawable.con_room_custom};
    /**
     * Frame masks for the device control bar; initControlBarView uses index 3.
     */
    private int[] mControlframe = {R.drawable.con_menu_bg_mask_blue, R.drawable.con_menu_bg_mask_gray,
            R.drawable.con_menu_bg_mask_green,
            R.drawable.con_menu_bg_mask_orange, R.drawable.con_menu_bg_mask_purple};

    private ArrayList<Integer> mControlTemperature = new ArrayList<>();
    private TextView temprTextView, humidityTextView, pmTextView;    //PM2.5值
    private ImageView pmImageView;
    private String mTemperature, mHumidity;
    /**
     * mPM is the raw PM2.5 reading that initRoomView maps to a colour band.
     */
    private int mPM, mPmLevel;  //PM2.5检测等级

    private ImageView mButtonMode; //状态模式控制按钮
    private ImageView mButtonWind; //风速控制按钮
    private ImageView mUntouchMode;  //状态模式不可操控
    private ImageView mUntouchWind; //风力不可操控


    private ImageView mImageViewMode; //模式列表的箭头指示图标
    private ImageView mImageViewTemper; //温度列表的箭头指示图标
    private ImageView mImageViewWind; //风力列表的箭头指示图标


    /**
     * Which control list was opened last: 0 before any, 1 for mode, 3 for wind. chanceModeView
     * compares each new request with it to decide between rebuilding the list and toggling it.
     */
    private int visFlag = 0; //控制列表显示标识符
    private List<UpDevice> mDeviceList = new ArrayList<UpDevice>();
    private VirtualDesktopPurifierDevice mDevice = null;
    /**
     * Last control button pressed, using the same codes 1 and 3 as visFlag.
     */
    private int mControlType = 0;  //控制项标识
    /**
     * Rows for IconAdapter, read by key "img"; initPowerData also requires it to be non-null and
     * non-empty before it builds any bars.
     */
    private List<Map<String, Object>> data = null;
    public IconAdapter iconAdapter;

    /**
     * Row picked in the OtherAdapter list, shared between onItemClick and the adapter's accessors.
     */
    private int onSelectItem = 0;
    /**
     * Rows for OtherAdapter and onItemClick, read by the keys "pic", "text", "name" and "status".
     */
    private List<Map<String, Object>> datas = null;
    public OtherAdapter otherAdapter;

    private LinearLayout modeView;
    private LinearLayout mControlLayout;

    private View mSpaceLayout;  //控制栏下方的分割线

    private RelativeLayout mImageViewBar;
    private LinearLayout lineChatLayout;  //历史气温图标


    private MyBarChart mBarChart;

    private LinearLayout linearNengHaoLayout;  //空调能耗图标
    private TimedProgressHUD mProgressDialog;

    /**
     * MACs whose detail data initWeather requests; initDeviceData adds the current device's MAC.
     */
    private List<String> macList = new ArrayList<>();


    private ArrayList<String[]> temprArrayList = new ArrayList<String[]>();
    /**
     * Outdoor and indoor temperature points handed to the LineView, filled by initWeatherData.
     */
    private List<ChartPoint> listOut = new ArrayList<ChartPoint>();
    private List<ChartPoint> listIn = new ArrayList<ChartPoint>();

    List<AirDeviceAlarmInfo> alarmList = new ArrayList<AirDeviceAlarmInfo>();


    private List<ACHourData> airAcHourDatas;
    private List<AirConditionDetail> airDetails;


    ImageView mControlFrameImageView;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_control_devices_desktop_purifier);

        mDeviceManager = getDeviceManager();
        mAirBusinessManager = getAirbusinessManager();

        mDeviceList = mDeviceManager.getDeviceList();


        // The MAC from the Intent is the only input; when getDevice returns null for it, the
        // activity finishes without building any views.
        mMAC = getIntent().getStringExtra("MAC");

        UpDevice mTempDevice = mDeviceManager.getDevice(mMAC);
        if (mTempDevice != null)
        {
            initDeviceData(mTempDevice, mMAC);
            // For a device of the wrong type, initDeviceData calls finish and leaves mDevice null.
            // Returning here skips the view setup, which would otherwise dereference mDevice.
            if (mDevice == null)
            {
                return;
            }
            // Asks the device to refresh its attributes. The values read right after come from the
            // device object's current state; later changes arrive through the notification
            // callbacks.
            mDevice.queryDeviceAttributes();

            // initBaseData must run before initViews, because the room view reads mTemperature,
            // mHumidity and mPM.
            initBaseData();
            initViews();
        }
        else
        {
            finish();
        }

    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Rebuilds the custom action bar each time the activity comes back to the foreground.
        initActionBar();
    }

    private void initDeviceData(UpDevice device, String mac)
    {

        // Only a VirtualDesktopPurifierDevice is accepted; for any other device finish is called
        // and the method returns without subscribing.
        if (device instanceof DesktopPurifierDevice)
        {
            DesktopPurifierDevice temp = (DesktopPurifierDevice) device;

            if (temp instanceof VirtualDesktopPurifierDevice)
            {
                VirtualDesktopPurifierDevice vTemp = (VirtualDesktopPurifierDevice) temp;
                mDevice = vTemp;
                System.out.println("是虚拟的桌面净化器设备！");
            }
            else
            {
                finish();
                System.out.println("不是 虚拟 设备！");
                return;
            }
        }
        else
        {
            finish();
            System.out.println("不是 桌面净化器 设备！");
            return;
        }

        // Change and alarm notifications are handled the same way: any pending progress HUD is
        // closed, and the fields, views and action bar are rebuilt from the device's current
        // state.
        notification = new UpDeviceChangeNotificationCallBack()
        {
            @Override
            public void onDeviceChange(UpDevice device)
            {
                dismissDialog();
                initBaseData();
                initViews();
                initActionBar();
            }

            @Override
            public void onDeviceAlarm(List<UpSdkDeviceAlarm> alarmList, UpDevice device)
            {
                dismissDialog();
                initBaseData();
                initViews();
                initActionBar();
            }
        };

        mDevice.subscribeDeviceChangeNotification(notification);

        // Recorded so initWeather can request hourly data for this device.
        macList.add(mac);

    }


    private void initWeather(List<String> mlist)
    {
        // Requests hourly detail data for the given MACs and uses only the first detail's hour
        // list. A null or empty result leaves the chart untouched, and a failure is ignored.
        mAirBusinessManager.gerAirDetailData(getApplicationContext(), mlist, new IUiCallback<ACDetailDataResult>()
        {
            @Override
            public void onSuccess(ACDetailDataResult result)
            {
                if (result.getAirDetails() != null && result.getAirDetails().size() != 0)
                {
                    airDetails = result.getAirDetails();

                    if (airDetails.get(0) != null)
                    {
                        airAcHourDatas = airDetails.get(0).getHourDatas();

                        // initWeatherData fills the point lists that initWeatherView hands to a
                        // new LineView, so the two must run in this order.
                        initWeatherData();
                        initWeatherView();
                    }
                }
            }

            @Override
            public void onFailure(BaseException error)
            {
            }
        });

    }

    private void initBaseData()
    {
        // Concatenating with "" turns the numeric readings into strings; for example, an indoor
        // temperature of 25 becomes "25" and is shown as "25°C".
        mTemperature = "" + mDevice.getIndoorTemperature();
        mHumidity = "" + mDevice.getIndoorHumidity();
        mPM = mDevice.getPM25Value();
        mPmLevel = mDevice.getPM25Level();
    }

    private void initViews()
    {
        // Order matters: initControlBarView binds mButtonMode, mButtonWind, modeView, mSpaceLayout
        // and mImageViewBar, which initOpenAlarm uses when the device is off.
        initRoomView(mRoomName);
        initControlBarView(mDevice.getMode(), mTemperature, mDevice.getWind());
        initControlListBar();

        initOpenAlarm();
    }


    /**
     * 离线、故障课属性提示
     */
    private void initOpenAlarm()
    {
        mInvisibleLayout = (RelativeLayout) findViewById(R.id.frame_control_invisible);
        mInvisibleText = (TextView) findViewById(R.id.frame_control_invisible_reason_text);
        mPowerBtn = (Button) findViewById(R.id.control_btn_power);
        mOnlineView = (ImageView) findViewById(R.id.control_btn_online);
        mAlarmBtn = (Button) findViewById(R.id.control_btn_alarm);

        // With power ON, the overlay, the online icon and the alarm button are hidden, and the
        // power button shows its on image.
        if (mDevice.getPowerSwitch().equals(DeviceSwitchEnum.ON))
        {
            mInvisibleLayout.setVisibility(View.INVISIBLE);
            mOnlineView.setVisibility(View.INVISIBLE);
            mPowerBtn.setVisibility(View.VISIBLE);
            mAlarmBtn.setVisibility(View.INVISIBLE);
            mPowerBtn.setBackgroundResource(R.drawable.con_btn_poweron);
        }
        else if (mDevice.getPowerSwitch().equals(DeviceSwitchEnum.OFF))
        {

            // With power OFF, a warning overlay is shown, mode and wind taps are disabled and the
            // control list is collapsed. Once power is back on, the next initControlBarView makes
            // both buttons clickable again, because setOnClickListener sets a view clickable.
            mInvisibleLayout.setVisibility(View.VISIBLE);
            mInvisibleText.setText(R.string.control_devices_warning_text_3);

            mOnlineView.setVisibility(View.INVISIBLE);
            mPowerBtn.setVisibility(View.VISIBLE);
            mAlarmBtn.setVisibility(View.INVISIBLE);
            mButtonMode.setClickable(false);
            mButtonWind.setClickable(false);
            modeView.setVisibility(View.GONE);
            mSpaceLayout.setVisibility(View.VISIBLE);
            mImageViewBar.setVisibility(View.GONE);

            mPowerBtn.setBackgroundResource(R.drawable.con_btn_poweroff);

        }

        // The listener is attached in every power state, so the power button keeps working while
        // the overlay is shown.
        mPowerBtn.setOnClickListener(this);


    }


    /**
     * 获取设备告警list
     *
     */
    private void getAlarmList()
    {
        // Only the last entry of the list is read. When its code equals "502000", the alarm button
        // stays hidden and gets no listener; any other code shows the warning background and
        // routes clicks to onClick, which opens the message center. A null or empty list changes
        // nothing.
        alarmList = mDevice.getAirDeviceAlarmList();
        if (alarmList != null && alarmList.size() > 0)
        {
            //告警种类
            alarmCode = alarmList.get(alarmList.size() - 1).getAlarmCode();
            //告警名称
            alarmName = alarmList.get(alarmList.size() - 1).getAlarmName();
            //告警描述
            alarmDesc = alarmList.get(alarmList.size() - 1).getAlarmDesc();
            //告警时间
            alarmTime = alarmList.get(alarmList.size() - 1).getAlarmTime();

            if ("502000".equals(alarmCode))
            {
                mAlarmBtn.setVisibility(View.INVISIBLE);
                mAlarmBtn.setOnClickListener(null);
            }
            else
            {
                mAlarmBtn.setBackgroundResource(R.drawable.con_bg_warning_01);
                mAlarmBtn.setVisibility(View.VISIBLE);
                mAlarmBtn.setOnClickListener(this);

            }

        }
    }


    /**
     * 房间控制及检测状态
     *
     * @param roomName
     */
    private void initRoomView(String roomName)
    {

        mRoomLayout = (RelativeLayout) findViewById(R.id.room_state_bar);
        mDevicesLayout = (RelativeLayout) findViewById(R.id.device_control_bar);

        mRoomNameTextView = (TextView) findViewById(R.id.frame_state_room_text);
        mRoomImageView = (ImageView) findViewById(R.id.frame_state_room_pic);

        // The five fixed room names select indexes 0 to 4 of mRoomBg, mControlBg and mRoomIco;
        // every other name, null included, gets index 5 and is still written to the text view.
        if ("客厅".equals(roomName))
        {
            mRoomLayout.setBackgroundResource(mRoomBg[0]);
            mDevicesLayout.setBackgroundResource(mControlBg[0]);
            mRoomNameTextView.setText(roomName);
            mRoomImageView.setBackgroundResource(mRoomIco[0]);

        }
        else if ("主卧".equals(roomName))
        {
            mRoomLayout.setBackgroundResource(mRoomBg[1]);
            mDevicesLayout.setBackgroundResource(mControlBg[1]);
            mRoomNameTextView.setText(roomName);
            mRoomImageView.setBackgroundResource(mRoomIco[1]);
        }
        else if ("次卧".equals(roomName))
        {
            mRoomLayout.setBackgroundResource(mRoomBg[2]);
            mDevicesLayout.setBackgroundResource(mControlBg[2]);
            mRoomNameTextView.setText(roomName);
            mRoomImageView.setBackgroundResource(mRoomIco[2]);
        }
        else if ("书房".equals(roomName))
        {
            mRoomLayout.setBackgroundResource(mRoomBg[3]);
            mDevicesLayout.setBackgroundResource(mControlBg[3]);
            mRoomNameTextView.setText(roomName);
            mRoomImageView.setBackgroundResource(mRoomIco[3]);
        }
        else if ("餐厅".equals(roomName))
        {
            mRoomLayout.setBackgroundResource(mRoomBg[4]);
            mDevicesLayout.setBackgroundResource(mControlBg[4]);
            mRoomNameTextView.setText(roomName);
            mRoomImageView.setBackgroundResource(mRoomIco[4]);
        }
        else
        {
            mRoomLayout.setBackgroundResource(mRoomBg[5]);
            mDevicesLayout.setBackgroundResource(mControlBg[5]);
            mRoomNameTextView.setText(roomName);
            mRoomImageView.setBackgroundResource(mRoomIco[5]);
        }

        //检测温度数值
        temprTextView = (TextView) findViewById(R.id.frame_state_heat_text);
        //检测湿度数值
        humidityTextView = (TextView) findViewById(R.id.frame_state_humidity_text);
        //PM2.5检测值
        pmTextView = (TextView) findViewById(R.id.frame_state_pm_text);
        //PM2.5数值背景图标指针
        pmImageView = (ImageView) findViewById(R.id.frame_state_pm_pic);


        temprTextView.setText(mTemperature + "°C");
        humidityTextView.setText(mHumidity + "%");
        pmTextView.setText("" + mPM);

        // PM2.5 bands: 0 to 35 green, 36 to 90 yellow, 91 to 199 a second yellow, 200 to 299
        // orange, and 300 or more a second orange. A reading of 120, for example, falls in the 91
        // to 199 band. A negative reading matches no band and keeps the previous background.
        if (mPM >= 0 && mPM <= 35)
        {
            pmImageView.setBackgroundResource(R.drawable.con_pm_bg_green);
        }
        else if (mPM >= 36 && mPM <= 90)
        {
            pmImageView.setBackgroundResource(R.drawable.con_pm_bg_yellow);
        }
        else if (mPM >= 91 && mPM <= 199)
        {
            pmImageView.setBackgroundResource(R.drawable.con_pm_bg_yellow2);
        }
        else if (mPM >= 200 && mPM <= 299)
        {
            pmImageView.setBackgroundResource(R.drawable.con_pm_bgorange);
        }
        else if (mPM >= 300)
        {
            pmImageView.setBackgroundResource(R.drawable.con_pm_bgorange2);
        }
    }

    /**
     * 设备控制项
     */
    private void initControlBarView(DAPModeEnum mMode, String mTemperature, DAPWindEnum mWind)
    {
        mButtonMode = (ImageView) findViewById(R.id.frame_control1);
        mUntouchMode = (ImageView) findViewById(R.id.frame_uncontrol1);
        // The mode and wind buttons take their icons from the current mode and wind. Each button
        // responds only when the device reports at least one supported value; otherwise an overlay
        // image marks it as not operable.
        mButtonMode.setImageResource(getModePic(mMode));

        if (mDevice.getSupportedMode().size() > 0)
        {
            mButtonMode.setOnClickListener(this);
            mUntouchMode.setVisibility(View.INVISIBLE);
        }
        else
        {
            mButtonMode.setOnClickListener(null);
            mUntouchMode.setVisibility(View.VISIBLE);

        }


        mButtonWind = (ImageView) findViewById(R.id.frame_control3);
        mUntouchWind = (ImageView) findViewById(R.id.frame_uncontrol3);
        mButtonWind.setImageResource(getWindPic(mWind));

        if (mDevice.getSupportedWind().size() > 0)
        {
            mButtonWind.setOnClickListener(this);
            mUntouchWind.setVisibility(View.INVISIBLE);
        }
        else
        {
            mButtonWind.setOnClickListener(null);
            mUntouchWind.setVisibility(View.VISIBLE);
        }

        mImageViewMode = (ImageView) findViewById(R.id.frame_control_mode_bar_head1);
        mImageViewTemper = (ImageView) findViewById(R.id.frame_control_mode_bar_head2);
        mImageViewWind = (ImageView) findViewById(R.id.frame_control_mode_bar_head3);

        // These views form the expandable list panel that chanceModeView opens and closes,
        // together with the arrow row and the separator line shown when the panel is closed.
        modeView = (LinearLayout) findViewById(R.id.frame_control_mode_bar); //控制列表出现的位置
        mSpaceLayout = findViewById(R.id.frame_space_line1);
        mImageViewBar = (RelativeLayout) findViewById(R.id.frame_control_mode_head_bar);


        mControlFrameImageView = (ImageView) findViewById(R.id.device_control_frame);
        mControlFrameImageView.setBackgroundResource(mControlframe[3]);

    }

    /**
     * 设备控制项列表
     */
    private void initControlListBar()
    {
        // Container that initModeBtnList and initWindBtnList fill with option buttons.
        mControlLayout = (LinearLayout) findViewById(R.id.horizontal_lay8); //列表显示按钮的layout
    }

    private void initOtherControlView()
    {

    }

    /**
     * 解析天气数据
     */
    private void initWeatherData()
    {
        // Each hourly record becomes one outdoor and one indoor point at the same x position. The
        // position is the last two digits of getDateH, so a record whose value ends in 14 is
        // placed at 14. Temperatures are parsed as floats and truncated, so "23.7" becomes 23, and
        // a non-numeric string makes parseFloat throw. The lists are only appended to, so each
        // call adds to the points they already hold.
        if (airAcHourDatas != null && airAcHourDatas.size() > 0)
        {
            for (int j = 0; j < airAcHourDatas.size(); j++)
            {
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
     * 气温LineView
     */
    private void initWeatherView()
    {
        lineChatLayout = (LinearLayout) findViewById(R.id.linear_chart1);

        temprLineView = new LineView(getApplicationContext(), listOut, listIn, getString(R.string.chart_unit_temp),
                getString(R.string.chart_temp_out), getString(R.string.chart_temp_in), R.drawable.con_point_yellow, R.drawable.con_point_blue);
        // The old chart view is removed before the new one is added, so repeated calls show a
        // single LineView.
        lineChatLayout.removeAllViews();
        lineChatLayout.addView(temprLineView);
    }

    private void changeFramePic()
    {

    }

    /**
     * 设置控制面板ActionBar
     */
    private void initActionBar()
    {
        // The default title and home icon are hidden, and a custom view inflated from
        // actionbar_layout is shown instead; its left button acts as back and its right button
        // only shows a message dialog.
        mActionBar = this.getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setHomeButtonEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.actionbar_layout, null);
        TextView title = (TextView) v.findViewById(R.id.action_title);
        title.setText(getString(R.string.virtual_control_title));

        ImageButton back = (ImageButton) v.findViewById(R.id.left_icon);
        back.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                onBackPressed();
            }
        });
        ImageButton right = (ImageButton) v.findViewById(R.id.right_icon);
        right.setImageResource(R.drawable.usercenter_icon_setting);
        right.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                MessageDialog mDialog = new MessageDialog(VirtualDesktopPurifierActivity.this, getString(R.string.control_result5));
                mDialog.show();
            }

        });

        mActionBar.setCustomView(v);
    }

    @Override
    public void onClick(View v)
    {
        // Mode and wind clicks use the codes 1 and 3 that chanceModeView expects. After the panel
        // state changes, the arrow above the pressed button is shown only if the panel ended up
        // visible; if the click closed the panel, the arrows keep their previous state.
        if (v == mButtonMode)
        {
            mControlType = 1;
            chanceModeView(mControlType);

            if (mImageViewBar.getVisibility() == View.VISIBLE && modeView.getVisibility() == View.VISIBLE)
            {
                mImageViewMode.setVisibility(View.VISIBLE);
                mImageViewTemper.setVisibility(View.INVISIBLE);
                mImageViewWind.setVisibility(View.INVISIBLE);
            }
        }

        if (v == mButtonWind)
        {
            mControlType = 3;
            chanceModeView(mControlType);

            if (mImageViewBar.getVisibility() == View.VISIBLE && modeView.getVisibility() == View.VISIBLE)
            {
                mImageViewMode.setVisibility(View.INVISIBLE);
                mImageViewTemper.setVisibility(View.INVISIBLE);
                mImageViewWind.setVisibility(View.VISIBLE);
            }
        }


        // Opens the energy consumption screen for this device, passing the MAC under the key
        // "mMAC".
        if (v == mBarChart)
        {
            Intent intent = new Intent(this, EnergyConsumptionNewActivity.class);
            intent.putExtra("mMAC", mMAC);
            startActivity(intent);
        }

        if (v == mPowerBtn)
        {
            // Power flips to the opposite state; a state other than ON or OFF sends nothing.
            if (mDevice.getPowerSwitch() == DeviceSwitchEnum.ON)
            {
                changerPowerStatus(DeviceSwitchEnum.OFF);
            }
            else if (mDevice.getPowerSwitch() == DeviceSwitchEnum.OFF)
            {
                changerPowerStatus(DeviceSwitchEnum.ON);
            }
        }

        // Opens the message center with the details saved by getAlarmList; these are null if no
        // alarm has been read.
        if (v == mAlarmBtn)
        {

            Intent intent = new Intent(this, MessageCenterActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("title", alarmName);
            intent.putExtra("content", alarmDesc);
            intent.putExtra("time", alarmTime);
            startActivity(intent);
        }
    }

    private void changerPowerStatus(DeviceSwitchEnum key)
    {
        // Command name and value are enum names, for example POWER with OFF. The HUD is created
        // before sending so that dismissDialog in the callback can close it. The callback does not
        // touch the views; they are refreshed by the device notification.
        BasicCommand basicCommand = new BasicCommand(DAPCommandEnum.POWER.name(), key.name());
        mProgressDialog = TimedProgressHUD.create(this, getString(R.string.show_wait), true, false, null);
        mDevice.execCommand(basicCommand, new UpExecOperationResultCallBack()
        {
            @Override
            public void onResult(UpDeviceResult result)
            {
                dismissDialog();
                // Only FAIL, TIMEOUT and INVALID produce a message; any other error value just
                // closes the HUD.
                if (result.getError() == UpDeviceError.FAIL)
                {
                    MessageDialog mDialog = new MessageDialog(VirtualDesktopPurifierActivity.this, getString(R.string.control_result2));
                    mDialog.show();
                }
                else if (result.getError() == UpDeviceError.TIMEOUT)
                {
                    MessageDialog mDialog = new MessageDialog(VirtualDesktopPurifierActivity.this, getString(R.string.control_result3));
                    mDialog.show();
                }
                else if (result.getError() == UpDeviceError.INVALID)
                {
                    MessageDialog mDialog = new MessageDialog(VirtualDesktopPurifierActivity.this, getString(R.string.control_result4));
                    mDialog.show();
                }
            }
        });

    }

    /**
     * 控制项列表显示与隐藏
     *
     * @param type 控制项标识
     */
    private void chanceModeView(int type)
    {
        // Asking for a list other than the last one opens the panel and rebuilds its buttons from
        // the device's supported values; asking for the same list again toggles the panel. For
        // example, tapping mode moves visFlag from 0 to 1 and opens the mode list; tapping mode
        // again closes it; tapping wind then sets visFlag to 3 and rebuilds the panel with wind
        // buttons.
        if (type != visFlag)
        {
            visFlag = type;

            modeView.setVisibility(View.VISIBLE);
            mSpaceLayout.setVisibility(View.GONE);
            mImageViewBar.setVisibility(View.VISIBLE);

            switch (type)
            {
                case 1:
                    if (mDevice.getSupportedMode().size() > 0)
                    {
                        initModeBtnList(mControlLayout, mDevice.getSupportedMode());
                    }
                    break;

                case 3:
                    if (mDevice.getSupportedWind().size() > 0)
                    {
                        initWindBtnList(mControlLayout, mDevice.getSupportedWind());
                    }
                    break;
            }
        }
        else
        {
            if (type == visFlag)
            {
                // Only VISIBLE and GONE are toggled; a panel in the INVISIBLE state stays as it
                // is.
                if (modeView.getVisibility() == View.VISIBLE)
                {
                    modeView.setVisibility(View.GONE);
                    mSpaceLayout.setVisibility(View.VISIBLE);
                    mImageViewBar.setVisibility(View.GONE);
                }
                else if (modeView.getVisibility() == View.GONE)
                {
                    modeView.setVisibility(View.VISIBLE);
                    mSpaceLayout.setVisibility(View.GONE);
                    mImageViewBar.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * 模式控制列表
     *
     * @param horizontalLay
     */
    private void initModeBtnList(LinearLayout horizontalLay, List<DAPModeEnum> list)
    {
        // Old buttons are removed first, so switching lists never leaves the other list's buttons
        // behind.
        horizontalLay.removeAllViews();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;

        // Each cell is the screen width divided by the item count, with the count capped at 5. On
        // a 1080 px screen, three modes get 360 px each, while seven modes get 216 px each, 1512
        // px in all. An empty list runs no loop, so the division is never reached.
        int numLay = list.size();
        if (list.size() >= 5)
        {
            numLay = 5;
        }

        for (int i = 0; i < list.size(); i++)
        {
            final int positon = i;
            LinearLayout subLayout = new LinearLayout(this);
            subLayout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(screenWidth / numLay, LayoutParams.WRAP_CONTENT);
            subLayout.setOrientation(LinearLayout.VERTICAL);
            horizontalLay.addView(subLayout, lp1);
            // ImageButton
            ImageButton imgBtn = new ImageButton(this);
            LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            imgBtn.setBackgroundResource(getModeListPic(list.get(i)));
            imgBtn.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    // The tapped position selects the mode whose enum name is sent with the MODE
                    // command; the views are refreshed by the device notification, not in this
                    // callback.
                    BasicCommand basicCommand = new BasicCommand(DAPCommandEnum.MODE.name(), list.get(positon).name());
                    mProgressDialog = TimedProgressHUD.create(VirtualDesktopPurifierActivity.this, getString(R.string.show_wait), true, false, null);
                    mDevice.execCommand(basicCommand, new UpExecOperationResultCallBack()
                    {
                        @Override
                        public void onResult(UpDeviceResult result)
                        {
                            dismissDialog();
                            if (result.getError() == UpDeviceError.FAIL)
                            {
                                MessageDialog mDialog = new MessageDialog(VirtualDesktopPurifierActivity.this, getString(R.string.control_result2));
                                mDialog.show();
                            }
                            else if (result.getError() == UpDeviceError.TIMEOUT)
                            {
                                MessageDialog mDialog = new MessageDialog(VirtualDesktopPurifierActivity.this, getString(R.string.control_result3));
                                mDialog.show();
                            }
                            else if (result.getError() == UpDeviceError.INVALID)
                            {
                                MessageDialog mDialog = new MessageDialog(VirtualDesktopPurifierActivity.this, getString(R.string.control_result4));
                                mDialog.show();
                            }
                        }
                    });
                }
            });
            subLayout.addView(imgBtn, tp);
        }
    }

    /**
     * 风速控制列表
     *
     * @param horizontalLay
     */
    private void initWindBtnList(LinearLayout horizontalLay, List<DAPWindEnum> list)
    {
        horizontalLay.removeAllViews();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;

        // Same cell-width rule as initModeBtnList: screen width divided by the item count, with
        // the count capped at 5.
        int numLay = list.size();
        if (list.size() >= 5)
        {
            numLay = 5;
        }

        for (int i = 0; i < list.size(); i++)
        {
            final int positon = i;
            LinearLayout subLayout = new LinearLayout(this);
            subLayout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(screenWidth / numLay, LayoutParams.WRAP_CONTENT);
            subLayout.setOrientation(LinearLayout.VERTICAL);
            horizontalLay.addView(subLayout, lp1);
            ImageButton imgBtn = new ImageButton(this);
            LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            imgBtn.setBackgroundResource(getWindListPic(list.get(i)));
            imgBtn.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    // The tapped position selects the speed whose enum name is sent with the WIND
                    // command; results are reported as for the mode buttons.
                    BasicCommand basicCommand = new BasicCommand(DAPCommandEnum.WIND.name(), list.get(positon).name());
                    mProgressDialog = TimedProgressHUD.create(VirtualDesktopPurifierActivity.this, getString(R.string.show_wait), true, false, null);
                    mDevice.execCommand(basicCommand, new UpExecOperationResultCallBack()
                    {
                        @Override
                        public void onResult(UpDeviceResult result)
                        {
                            dismissDialog();
                            if (result.getError() == UpDeviceError.FAIL)
                            {
                                MessageDialog mDialog = new MessageDialog(VirtualDesktopPurifierActivity.this, getString(R.string.control_result2));
                                mDialog.show();
                            }
                            else if (result.getError() == UpDeviceError.TIMEOUT)
                            {
                                MessageDialog mDialog = new MessageDialog(VirtualDesktopPurifierActivity.this, getString(R.string.control_result3));
                                mDialog.show();
                            }
                            else if (result.getError() == UpDeviceError.INVALID)
                            {
                                MessageDialog mDialog = new MessageDialog(VirtualDesktopPurifierActivity.this, getString(R.string.control_result4));
                                mDialog.show();
                            }
                        }
                    });
                }
            });
            subLayout.addView(imgBtn, tp);
        }
    }

    /**
     * Holds the icon view of a recycled IconAdapter row, so getView can skip findViewById on
     * reuse.
     */
    static class ViewHolder
    {
        public ImageView img;
    }

    /**
     * Adapter over the data rows, showing the drawable id stored as an Integer under "img";
     * getCount calls data.size(), so data must be set before the adapter is used.
     */
    public class IconAdapter extends BaseAdapter
    {
        private LayoutInflater mInflater = null;

        private IconAdapter(Context context)
        {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount()
        {
            return data.size();
        }

        @Override
        public Object getItem(int position)
        {
            // Returns the position itself rather than the row map.
            return position;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {

            ViewHolder holder = null;
            if (convertView == null)
            {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_other_control_icon, null);
                holder.img = (ImageView) convertView.findViewById(R.id.item_other_control_list_item_icon);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.img.setBackgroundResource((Integer) data.get(position).get("img"));

            return convertView;

        }
    }

    static class ViewHolders
    {
        public ImageView pic;
        public TextView text;
    }

    /**
     * Adapter over the datas rows, showing the drawable under "pic" and the string form of "text";
     * getCount needs datas to be non-null.
     */
    public class OtherAdapter extends BaseAdapter
    {
        private LayoutInflater mInflater = null;

        private OtherAdapter(Context context)
        {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount()
        {
            return datas.size();
        }

        @Override
        public Object getItem(int position)
        {
            return position;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        public void setOnSelectItem(int selectItem)
        {
            // Writes the activity's onSelectItem field, so the adapter and onItemClick share one
            // selection.
            onSelectItem = selectItem;
        }

        public int getOnSelectItem()
        {
            return onSelectItem;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {

            ViewHolders holder = null;
            if (convertView == null)
            {
                holder = new ViewHolders();
                convertView = mInflater.inflate(R.layout.item_other_control_btn_gird, null);
                holder.pic = (ImageView) convertView.findViewById(R.id.item_other_control_btn_gird_tvImage);
                holder.text = (TextView) convertView.findViewById(R.id.item_other_control_btn_gird_tvName);
                convertView.setTag(holder);

            }
            else
            {
                holder = (ViewHolders) convertView.getTag();
            }
            holder.pic.setBackgroundResource((Integer) datas.get(position).get("pic"));

            holder.text.setText(datas.get(position).get("text").toString());

            return convertView;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        onSelectItem = position;

        System.out.println("onSelectItem   " + onSelectItem + "  position" + position);

        otherAdapter.setOnSelectItem(onSelectItem);
        // Invalidating the data set makes the list redraw with the new selection.
        otherAdapter.notifyDataSetInvalidated();


        String tempsString = "";
        // The tapped row's "status" is flipped: "ON" sends "OFF" and "OFF" sends "ON", while any
        // other status sends an empty value. The command name is the row's "name" entry, and the
        // result is reported like the power command.
        if ("ON".equals(datas.get(onSelectItem).get("status")))
        {
            tempsString = "OFF";
        }
        else if ("OFF".equals(datas.get(onSelectItem).get("status")))
        {
            tempsString = "ON";
        }

        BasicCommand basicCommand = new BasicCommand(datas.get(onSelectItem).get("name").toString(), tempsString);
        mProgressDialog = TimedProgressHUD.create(this, getString(R.string.show_wait), true, false, null);
        mDevice.execCommand(basicCommand, new UpExecOperationResultCallBack()
        {
            @Override
            public void onResult(UpDeviceResult result)
            {
                dismissDialog();
                if (result.getError() == UpDeviceError.FAIL)
                {
                    MessageDialog mDialog = new MessageDialog(VirtualDesktopPurifierActivity.this, getString(R.string.control_result2));
                    mDialog.show();
                }
                else if (result.getError() == UpDeviceError.TIMEOUT)
                {
                    MessageDialog mDialog = new MessageDialog(VirtualDesktopPurifierActivity.this, getString(R.string.control_result3));
                    mDialog.show();
                }
                else if (result.getError() == UpDeviceError.INVALID)
                {
                    MessageDialog mDialog = new MessageDialog(VirtualDesktopPurifierActivity.this, getString(R.string.control_result4));
                    mDialog.show();
                }
            }
        });
    }

    private DeviceManager getDeviceManager()
    {
        // Takes the device manager of the current air user from the UserManager singleton and also
        // stores it in the field.
        mDeviceManager = UserManager.getInstance(getApplicationContext()).getAirUser().deviceManager;
        return mDeviceManager;
    }

    private AirBusinessManager getAirbusinessManager()
    {
        // Creates a new instance on each call and also stores it in the field.
        mAirBusinessManager = new AirBusinessManager();
        return mAirBusinessManager;
    }

    private String getUserId_2()
    {
        // Reads the user id from preferences and caches it in mUserId.
        mUserId = HaierPreference.getInstance(this).getUserId();

        return mUserId;
    }

    private int getModePic(DAPModeEnum mMode)
    {
        // REFRIGERATE and BLOWING have their own control-bar images; any other mode keeps the
        // smart-mode default.
        int picId = R.drawable.con_icon_purifier_smartmode_black_pre;
        switch (mMode)
        {

            case REFRIGERATE:
                picId = R.drawable.con_icon_air_cool_black_nor;
                break;
            case BLOWING:
                picId = R.drawable.con_icon_air_wind_black_pre;
                break;
        }
        return picId;
    }

    private int getModeListPic(DAPModeEnum mMode)
    {
        // Same mapping as getModePic, using the images for the option list.
        int picId = R.drawable.con_icon_purifier_smartmode_black_pre;
        switch (mMode)
        {

            case REFRIGERATE:
                picId = R.drawable.con_icon_air_cool_nor;
                break;
            case BLOWING:
                picId = R.drawable.con_icon_air_wind_nor;
                break;
        }
        return picId;
    }


    private int getWindPic(DAPWindEnum mWind)
    {
        // Only LOW changes the icon; HIGH and every other speed use the high-speed image.
        int picId = R.drawable.con_icon_air_highspeed_black_pre;
        switch (mWind)
        {
            case HIGH:
                picId = R.drawable.con_icon_air_highspeed_black_pre;
                break;

            case LOW:
                picId = R.drawable.con_icon_air_lowspeed_black_pre;
                break;
        }
        return picId;
    }

    private int getWindListPic(DAPWindEnum mWind)
    {
        // Same rule as getWindPic, using the images for the option list.
        int picId = R.drawable.con_icon_air_highspeed_nor;
        switch (mWind)
        {
            case HIGH:
                picId = R.drawable.con_icon_air_highspeed_nor;
                break;
            case LOW:
                picId = R.drawable.con_icon_air_lowspeed_nor;
                break;

        }
        return picId;
    }

    private List<BarEntry> initPowerData(List<ACHourData> hourDataList)
    {
        // Builds 24 bars, one per hour of the day, all starting at 0. Each record's getDateH is
        // parsed as "yyyyMMddHH", and its hour picks the bar, so a record ending in 09 sets bar 9.
        // Records that fail to parse are skipped, and a later record for the same hour overwrites
        // an earlier one. When the data field is null or empty, an empty list is returned.
        List<BarEntry> barEntries = new ArrayList<>();

        if (data != null && data.size() != 0)
        {
            //表格初始数据
            for (int i = 0; i < 24; i++)
            {
                barEntries.add(new BarEntry(0, i));
            }

            if (hourDataList != null && hourDataList.size() > 0)
            {
                Calendar c = Calendar.getInstance();
                for (ACHourData data : hourDataList)
                {
                    Date date = DateUtil.getDateFromString(data.getDateH(), "yyyyMMddHH");
                    if (date != null)
                    {
                        c.setTime(date);
                        int idx = c.get(Calendar.HOUR_OF_DAY);
                        // Float.parseFloat throws on a null or non-numeric consumption string.
                        float powerConsumption = Float.parseFloat(data.getPowerConsumption());
                        barEntries.get(idx).setVal(powerConsumption);
                    }
                }
            }
        }

        return barEntries;
    }

    private void initPowerDataChart(List<ACHourData> hourDataList)
    {
        // 初始化 BarChart 数据
        List<BarEntry> barEntries = initPowerData(hourDataList);

        // Shadows, values in the bars, the description, the legend and the grid background are
        // turned off before the axes are set up.
        mBarChart.setDrawBarShadow(false);
        mBarChart.setDrawValueAboveBar(false);
        mBarChart.setDescription("");
        mBarChart.setNoDataText("");
        mBarChart.setDrawGridBackground(false);
        mBarChart.setTouchEnabled(true); //设置是否可以触摸
        mBarChart.getLegend().setEnabled(false);

        // The casts to MyXAxis and MyYAxis give access to setUnit for the axis unit labels.
        MyXAxis xAxis = (MyXAxis) mBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(1);
        xAxis.setUnit("(时)");

        // 获取最大值
        float maxVal = 0;
        // The top of the scale is the largest bar, rounded up to a tidy value so that the six
        // labels fall on round numbers.
        for (Entry entry : barEntries)
        {
            if (maxVal < entry.getVal()) maxVal = entry.getVal();
        }

        // 设置最大值范围(>_<)
        if (maxVal <= 0.5)
        {
            // A maximum at or below 0.5 gives 0.5, one at or below 1 gives 1, and one at or below
            // 2 gives 2.
            maxVal = 0.5f;    // 0.5
        }
        else if (maxVal <= 1)
        {
            maxVal = 1f;      // 1
        }
        else if (maxVal <= 2)
        {
            maxVal = 2f;      // 2
        }
        else if (maxVal <= 25)
        { // 5, 10, 15, 20, 25
            // Up to 25, the top is rounded up to a multiple of 5. For 7.3, the step is 7 / 5 + 1 =
            // 2, so the top is 10; for exactly 10, the step is 3 minus 1, so the top stays 10; for
            // 3.5, the top is 5.
            float step = (int) maxVal / 5 + 1;
            if ((int) maxVal % 5 == 0) step--;
            maxVal = step * 5;
        }
        else
        {           // 50, 100, 150 ...
            // Above 25, the top becomes a multiple of 50. For 73, the step is 1 * 10 + 10 = 20, so
            // the top is 100; for exactly 100, the step is 30 minus 10, so the top stays 100; for
            // 120, the top is 150. A value such as 25.4 also lands here and becomes 50.
            float step = (int) maxVal / 50 * 10 + 10;
            if ((int) maxVal % 50 == 0) step -= 10;
            maxVal = step * 5;
        }

        MyYAxis leftAxis = (MyYAxis) mBarChart.getAxisLeft();
        leftAxis.setLabelCount(6);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMaxValue(maxVal);
        final float finalMaxVal = maxVal;
        leftAxis.setValueFormatter(new ValueFormatter()
        {
            @Override
            public String getFormattedValue(float v)
            {
                // Labels are whole numbers once the top exceeds 2, and raw floats for the 0.5, 1
                // and 2 scales.
                return finalMaxVal > 2 ? "" + (int) v : "" + v;
            }
        });
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setUnit("(KW/H)");

        mBarChart.getAxisRight().setEnabled(false);

        // 设置 数据
        ArrayList<String> xVals = new ArrayList<>();
        // 25 labels, 0 to 24, for the 24 hourly bars.
        for (int i = 0; i <= 24; i++) xVals.add("" + i);

        BarDataSet set = new BarDataSet(barEntries, "");
        set.setColor(Color.rgb(98, 213, 9));
        set.setBarSpacePercent(35f); //设置bar宽度占比例

        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);

        BarData data = new BarData(xVals, dataSets);
        data.setDrawValues(false);
        data.setHighlightEnabled(false);

        mBarChart.setData(data);

        mBarChart.animateY(1000);
    }

    /**
     * 取消progress提示
     */
    private void dismissDialog()
    {
        // Guarded so that it can be called from every callback, including device notifications
        // that arrive when no HUD was ever created.
        if (mProgressDialog != null && mProgressDialog.isShowing())
        {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy()
    {
        // notification is set only after mDevice has been accepted in initDeviceData, so this
        // check also guards the mDevice call; when onCreate finished early, nothing is
        // unsubscribed.
        if (notification != null)
        {
            mDevice.unsubscribeDeviceChangeNotification(notification);
        }
        super.onDestroy();
    }


}
