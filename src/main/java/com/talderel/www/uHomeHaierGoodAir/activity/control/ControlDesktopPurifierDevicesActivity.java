/*
 * Drives the control screen for one purifier chosen by the "MAC" string in the launching intent.
 * onCreate resolves that MAC to a DapDevice, subscribes a change callback and asks the device for
 * its attributes. Each later notification copies device values into fields (refreshDeviceInfo) and
 * repaints the room bar, status overlay and action bar from them; attribute changes also refill
 * the open mode row. Mode and wind taps toggle a row of buttons generated from the device's
 * supported values, and tapping one sends that value as a command. Command callbacks only report
 * errors, so the screen changes only when the next notification arrives.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.control;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.control.adapter.GridAdapter;
import com.talderel.www.uHomeHaierGoodAir.activity.control.adapter.IconAdapter;
import com.talderel.www.uHomeHaierGoodAir.activity.control.energyconsumption.EnergyConsumptionActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.deviceinfoset.ControlDevicesInformationActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.MessageCenterActivity;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.ACHourData;
import com.talderel.www.uHomeHaierGoodAir.bean.AirConditionDetail;
import com.talderel.www.uHomeHaierGoodAir.bean.ChartPoint;
import com.talderel.www.uHomeHaierGoodAir.bean.result.ACDetailDataResult;
import com.talderel.www.uHomeHaierGoodAir.constant.IntentKeys;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDeviceAlarmInfo;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirQuality;
import com.talderel.www.uHomeHaierGoodAir.core.device.Command;
import com.talderel.www.uHomeHaierGoodAir.core.device.dap.DapDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.dap.DapMode;
import com.talderel.www.uHomeHaierGoodAir.core.device.dap.DapWind;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.AirDeviceManager;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.DateUtil;
import com.talderel.www.uHomeHaierGoodAir.widget.LineView;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastHelper;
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
 * Implements both click interfaces itself, so one onClick serves the mode, wind, power, alarm and
 * chart views, while onItemClick has an empty body. The activity holds a subscription on the
 * purifier from bindDevice until onDestroy.
 */
public class ControlDesktopPurifierDevicesActivity extends BaseActivity implements
        OnClickListener, OnItemClickListener
{

    private String deviceId;
    private String deviceName;
    /**
     * Stored as text: refreshDeviceInfo puts either the reading or the placeholder "-/-" here, and
     * updateRoomState appends "°C" in both cases.
     */
    private String temperature;
    private String humidity;
    /**
     * Raw reading copied from the device by refreshDeviceInfo; updateRoomState picks the badge
     * colour from the band it falls in.
     */
    private int pmValue;// pm2.5数值
    private String cloudDeviceName;// 设备定义的昵称

    private AirQuality airQuality;

    private DeviceManager deviceManager;
    private AirDeviceManager airBusinessManager;
    private String userId;

    private RelativeLayout roomStateBar;
    private TextView roomNameText;
    private ImageView roomPicView;

    private RelativeLayout deviceControlBar;
    private TextView heatText;
    private TextView humidityText;
    private TextView pmText;
    private ImageView pmPicView;
    private LinearLayout modeLayout;
    /**
     * Mask image over the control bar; updateModeAndWind sets it to the same maskBackgrounds entry
     * on every refresh.
     */
    ImageView deviceControlFrame;

    private List<AirConditionDetail> airConditionDetails;
    private List<ACHourData> hourDatas;

    // 图表
    private LinearLayout chartContainer;
    private LineView lineView;

    private LinearLayout barChartLayout;
    private MyBarChart barChart;

    private RelativeLayout offlineFrame;
    private TextView offlineReasonText;
    private Button alarmButton;
    private Button powerButton;
    private ImageView onlineIcon;
    /**
     * Wait HUD for the latest command. Each power, mode or wind send replaces it, and
     * dismissLoading closes it from a command result or from a device notification.
     */
    private TimedProgressHUD loadingDialog;

    /**
     * Set only by bindDevice; onDestroy treats a non-null value as proof that a subscription
     * exists to undo.
     */
    private UpDeviceChangeNotificationCallBack deviceChangeCallback;

    private RelativeLayout heatStateBar;
    private RelativeLayout humidityStateBar;
    private RelativeLayout pmStateBar;

    public IconAdapter controlHelper;

    public GridAdapter adapterHelper;

    // 自定义actionbar上的控件
    private ActionBar actionBar;

    private ImageView modeButton1;
    private ImageView windButton3;
    private ImageView modeUnavailable1;// 灰色图标下
    private ImageView windUnavailable3;// 灰色图标下
    private ImageView modeHighlight1;
    private ImageView modeHighlight2;
    private ImageView modeHighlight3;
    private LinearLayout modeBar;
    private View spaceLine;
    private RelativeLayout modeHeadBar;

    // 报警信息
    private String alarmCode;
    private String alarmName;
    private String alarmDesc;
    private String alarmTime;
    private String deviceMac;

    // 六个房间的背景及图标
    // 标签化，对应不同背景
    private int[] roomBackgrounds = new int[]
            {
                    R.drawable.con_bg_livingroom,
                    R.drawable.con_bg_bedroom,
                    R.drawable.con_bg_second_bedroom,
                    R.drawable.con_bg_bookroom,
                    R.drawable.con_bg_eatroom,
                    R.drawable.con_bg_usersetting
    };

    // 上边框
    private int[] menuBackgrounds = new int[]
            {
                    R.drawable.con_menu_bg_livingroom,
                    R.drawable.con_menu_bg_bedroom,
                    R.drawable.con_menu_bg_secondbedroom,
                    R.drawable.con_menu_bg_bookroom,
                    R.drawable.con_menu_bg_eatroom,
                    R.drawable.con_menu_bg_usersetting
    };

    // 边框图标  背景
    private int[] roomIcons = new int[]
            {
                    R.drawable.con_room_kt,
                    R.drawable.con_room_ws,
                    R.drawable.con_room_cw,
                    R.drawable.con_room_sf,
                    R.drawable.con_room_ct,
                    R.drawable.con_room_custom
    };

    // 背景
    private int[] maskBackgrounds = new int[]
            {
                    R.drawable.con_menu_bg_mask_blue,
                    R.drawable.con_menu_bg_mask_gray,
                    R.drawable.con_menu_bg_mask_green,
                    R.drawable.con_menu_bg_mask_orange,
                    R.drawable.con_menu_bg_mask_purple
    };
    private ArrayList<Integer> cachedIconIds = new ArrayList<Integer>();
    /**
     * Which row switchMode last built: 0 before any tap, 1 for modes, 3 for winds. A tap with a
     * different value rebuilds the row, and a tap with the same value only toggles its visibility.
     */
    private int currentModeIndex = 0;

    /**
     * Replaced by updateAlarm with the device's list; only one entry of it is ever shown.
     */
    List<AirDeviceAlarmInfo> alarmInfos = new ArrayList<AirDeviceAlarmInfo>();
    private List<UpDevice> deviceList = new ArrayList<UpDevice>();
    /**
     * Stays null when the user is not logged in or the MAC did not resolve to a purifier; onResume
     * checks this before touching it.
     */
    private DapDevice purifier = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_devices_desktop_purifier);
        // When not logged in, nothing below runs: no views are bound and no device is held, so
        // onResume and onDestroy both find nothing to act on.
        boolean mIsLogin = ((AirDeviceApplication) getApplication()).isLoggedIn();
        if (mIsLogin)
        {
            // 初始化view
            initViews();
            deviceManager = getDeviceManager();
            // 获取云端业务管理器
            airBusinessManager = getAirBusinessManager();

            deviceList = deviceManager.getAllDevices();
            System.out.println("&&&&&&&&&&& mDeviceList.size  " + deviceList.size());

            // Kept in deviceMac as well, because the settings screen and the energy screen are
            // later started with it.
            deviceMac = getIntent().getStringExtra("MAC");
            UpDevice upDevice = deviceManager.findDeviceByMac(deviceMac);
            // An unknown MAC, or a device that is not a purifier, closes the screen at once.
            // Nothing is subscribed in that case, so onDestroy has nothing to undo.
            if (upDevice instanceof DapDevice)
            {
                // Subscribing before the query means the attribute reply reaches
                // deviceChangeCallback. refreshDeviceInfo then has to run before refreshAll,
                // because refreshAll only reads the fields that refreshDeviceInfo fills.
                bindDevice(upDevice, deviceMac);
                // 去查询设备属性，界面会自动刷新
                purifier.queryDeviceAttributes();
                // 拿到设备的属性，如温度湿度
                refreshDeviceInfo();
                // 拿到属性后给界面提供默认值
                refreshAll();

            }
            else
            {
                finish();
            }


        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returns early when no device was bound, since both calls below dereference purifier.
        if (purifier == null)
        {
            return;
        }
        // Rebuilt on every resume so the title and room bar show the device's current names.
        setupActionBar();
        // Uses the class info name directly; the temperature, humidity and PM texts still come
        // from the fields set by the last refreshDeviceInfo.
        updateRoomState(purifier.getClassInfo().getName());
    }

    /**
     * initialize all views
     */
    private void initViews()
    {
        // 锁死后的提示
        offlineFrame = (RelativeLayout) this.findViewById(R.id.frame_control_invisible);
        // Only caches view references and reads nothing from the device, so it can run before a
        // purifier is bound.
        offlineReasonText = (TextView) findViewById(R.id.frame_control_invisible_reason_text);
        powerButton = (Button) findViewById(R.id.control_btn_power);
        onlineIcon = (ImageView) findViewById(R.id.control_btn_online);
        alarmButton = (Button) findViewById(R.id.control_btn_alarm);

        // 房间背景状态栏
        roomStateBar = (RelativeLayout) this.findViewById(R.id.room_state_bar);
        deviceControlBar = (RelativeLayout) this.findViewById(R.id.device_control_bar);
        roomNameText = (TextView) this.findViewById(R.id.frame_state_room_text);
        roomPicView = (ImageView) this.findViewById(R.id.frame_state_room_pic);

        heatStateBar = (RelativeLayout) findViewById(R.id.frame_state_heat);
        humidityStateBar = (RelativeLayout) findViewById(R.id.frame_state_humidity);
        pmStateBar = (RelativeLayout) findViewById(R.id.frame_state_pm);
        heatText = (TextView) findViewById(R.id.frame_state_heat_text);
        humidityText = (TextView) findViewById(R.id.frame_state_humidity_text);
        pmText = (TextView) findViewById(R.id.frame_state_pm_text);

        pmPicView = (ImageView) findViewById(R.id.frame_state_pm_pic);

        modeButton1 = (ImageView) findViewById(R.id.frame_control1);
        modeUnavailable1 = (ImageView) findViewById(R.id.frame_uncontrol1);
        windButton3 = (ImageView) findViewById(R.id.frame_control3);
        windUnavailable3 = (ImageView) findViewById(R.id.frame_uncontrol3);
        modeHighlight1 = (ImageView) findViewById(R.id.frame_control_mode_bar_head1);
        modeHighlight2 = (ImageView) findViewById(R.id.frame_control_mode_bar_head2);
        modeHighlight3 = (ImageView) findViewById(R.id.frame_control_mode_bar_head3);
        modeBar = (LinearLayout) findViewById(R.id.frame_control_mode_bar);
        spaceLine = findViewById(R.id.frame_space_line1);
        modeHeadBar = (RelativeLayout) findViewById(R.id.frame_control_mode_head_bar);

        deviceControlFrame = (ImageView) findViewById(R.id.device_control_frame);

        // The container for generated mode and wind buttons; buildModeButtons and buildWindButtons
        // clear and refill it.
        findModeLayout();

    }

    /**
     * 绑定设备 在onCreate里面调用
     *
     * @param upDevice
     * @param mac
     */
    private void bindDevice(final UpDevice upDevice, String mac)
    {
        // onCreate checks the type before calling, so from there the cast branch is the one taken.
        if (upDevice instanceof DapDevice)
        {
            purifier = (DapDevice) upDevice;
            System.out.println("是 空气净化器 设备！");
        }
        else
        {
            finish();
            System.out.println("不是 空气净化器 设备！");
        }
        // A single callback instance is kept in a field so that onDestroy can pass the same object
        // to unsubscribe.
        deviceChangeCallback = new UpDeviceChangeNotificationCallBack()
        {
            @Override
            public void onDeviceChange(UpDevice upDevice)
            {
                // 收到设备属性变化的处理
                dismissLoading();
                refreshDeviceInfo();
                refreshAll();
                setupActionBar();
                // 属性刷新，重新选择模式和风速的显示
                refreshModeButtons(modeSelection);
            }

            @Override
            public void onDeviceAlarm(List<UpSdkDeviceAlarm> alarms,
                                      UpDevice upDevice)
            {
                // Same refresh as a change, except the mode row is not refilled;
                // updateDeviceStatus shows the alarm button when the status is ALARM.
                dismissLoading();
                // 收到了告警消息
                // 收到属性变化而改变的界面
                refreshDeviceInfo();
                refreshAll();
                setupActionBar();
            }
        };
        // From here on, callbacks run refreshDeviceInfo, which dereferences purifier, so purifier
        // must be set before this line.
        purifier.subscribeDeviceChangeNotification(deviceChangeCallback);// 订阅属性变化
        // Records the bound MAC; loadDetails takes a list of this kind to request detail data for
        // those devices.
        deviceMacs.add(mac);
        // 到这里，空气净化器初始化结束。只要通知来了，界面就会自己被刷新。
    }

    // 已绑定设备的mac列表
    private List<String> deviceMacs = new ArrayList<String>();

    /**
     * 加载详细数据并绘制曲线图
     **/
    private void loadDetails(List<String> deviceMacs) {

        // Asks the cloud manager for detail records of the given MACs. On success, the first
        // record's hourly data feeds the temperature chart; onFailure does nothing, so the chart
        // stays as it was.
        airBusinessManager.getAcDetailList(getContext(), deviceMacs,
                new IUiCallback() {

                    @Override
                    public void onSuccess(Object result)
                    {
                        handleDetails((ACDetailDataResult) result);
                    }

                    @Override
                    public void onFailure(BaseException e) {
                        // 加载失败会走的流程
                    }

                    // Returns early on an empty list, leaving any chart already drawn. Only index
                    // 0 is used, even when several MACs were requested.
                    public void handleDetails(ACDetailDataResult result) {
                        if (result.getAirDetails().size() == 0
                                || result.getAirDetails() == null)
                        {
                            return;
                        }

                        airConditionDetails = result.getAirDetails();
                        if (airConditionDetails.get(0) != null)
                        {
                            hourDatas = airConditionDetails.get(0).getHourDatas();
                            // buildChartPoints must run before showLineChart, which hands the two
                            // point lists to the new LineView.
                            buildChartPoints();
                            showLineChart();
                        }

                    }
                });


    }

    /**
     * Filled by buildChartPoints and passed to LineView as the first series; indoorPoints gets one
     * point for each hour record too, at the same positions.
     */
    private List<ChartPoint> outdoorPoints = new ArrayList<ChartPoint>();
    private List<ChartPoint> indoorPoints = new ArrayList<ChartPoint>();

    private void refreshDeviceInfo()
    {
        // Copies everything the screen shows from the purifier into fields, so refreshAll and
        // updateRoomState can draw without querying the device again. It must run before them
        // after every notification.
        cloudDeviceName = purifier.getCloudDevice().getName();
        deviceId = purifier.getClassInfo().getId();
        deviceName = purifier.getClassInfo().getName();
        // That single value is treated as no reading and shown as "-/-"; any other value, negative
        // ones included, is shown as its decimal text.
        if (purifier.getTemperature() == 2147483646)
        {
            temperature = "-/-";
        }

        else
        {
            temperature = purifier.getTemperature() + "";
        }
        // Humidity has no placeholder check, so its number is always shown.
        humidity = "" + purifier.getHumidity();
        pmValue = purifier.getPm25Value();
        airQuality = purifier.getAirQuality3();
    }

    private void refreshAll()
    {
        // 属性刷新，重新选择模式和风速的显示
        updateRoomState(deviceName);
        // Must run before updateDeviceStatus. setOnClickListener here makes the buttons clickable
        // again, and updateDeviceStatus then turns clickability off for offline and standby; the
        // reverse order would leave locked buttons clickable.
        updateModeAndWind(purifier.getMode(), temperature, purifier.getWind());
        findModeLayout();
        updateDeviceStatus();
        // 到这里，空气净化器初始化结束。只要通知来了，就会回调这里，界面就会自己被刷新。
    }

    private void showStateBars()
    {
        // Undoes the OFFLINE branch of updateDeviceStatus, which hides all three readings;
        // STANDBY, RUNNING and ALARM all call this.
        heatStateBar.setVisibility(View.VISIBLE);
        humidityStateBar.setVisibility(View.VISIBLE);
        pmStateBar.setVisibility(View.VISIBLE);
    }

    /**
     * 有关设备状态变化的UI控制逻辑都在这里
     */
    private void updateDeviceStatus()
    {
        // Each branch sets every view it cares about, since the status can move in any direction
        // between notifications. OFFLINE and STANDBY lock the mode and wind buttons and collapse
        // the mode row. RUNNING touches neither: it relies on updateModeAndWind having re-enabled
        // the buttons and leaves the row as it was. Any other status changes nothing.
        switch (purifier.getDeviceStatus())
        {
            case OFFLINE:// 离线之间置为默认值
                // 到这里，该设备就离线了。
                offlineFrame.setVisibility(View.VISIBLE);
                offlineReasonText.setText(R.string.control_devices_warning_text_2);
                // Offline shows the online icon in place of both the power and alarm buttons.
                onlineIcon.setVisibility(View.VISIBLE);
                powerButton.setVisibility(View.INVISIBLE);
                alarmButton.setVisibility(View.INVISIBLE);
                modeButton1.setClickable(false);
                windButton3.setClickable(false);
                modeBar.setVisibility(View.GONE);
                spaceLine.setVisibility(View.VISIBLE);
                modeHeadBar.setVisibility(View.GONE);
                heatStateBar.setVisibility(View.GONE);
                humidityStateBar.setVisibility(View.GONE);
                pmStateBar.setVisibility(View.GONE);
                break;
            case STANDBY:
                offlineFrame.setVisibility(View.VISIBLE);
                offlineReasonText.setText(R.string.control_devices_warning_text_3);
                onlineIcon.setVisibility(View.INVISIBLE);
                powerButton.setVisibility(View.VISIBLE);
                alarmButton.setVisibility(View.INVISIBLE);
                modeButton1.setClickable(false);
                windButton3.setClickable(false);
                modeBar.setVisibility(View.GONE);
                spaceLine.setVisibility(View.VISIBLE);
                modeHeadBar.setVisibility(View.GONE);
                // Standby still lets the user press power; the icon follows isRunning, which the
                // power tap also uses to choose on or off.
                if (purifier.isRunning())
                {
                    powerButton.setBackgroundResource(R.drawable.con_btn_poweron);
                }
                else
                {
                    powerButton.setBackgroundResource(R.drawable.con_btn_poweroff);
                }
                powerButton.setOnClickListener(this);
                showStateBars();
                break;
            case RUNNING:
                offlineFrame.setVisibility(View.INVISIBLE);
                onlineIcon.setVisibility(View.INVISIBLE);
                powerButton.setVisibility(View.VISIBLE);
                alarmButton.setVisibility(View.INVISIBLE);
                if (purifier.isRunning())
                {
                    powerButton.setBackgroundResource(R.drawable.con_btn_poweron);
                }
                else
                {
                    powerButton.setBackgroundResource(R.drawable.con_btn_poweroff);
                }
                powerButton.setOnClickListener(this);
                showStateBars();
                break;
            case ALARM:// 告警状态，显示告警按钮；关机时锁定其他控制
                // 到这里，该设备告警了。
                offlineFrame.setVisibility(View.INVISIBLE);
                onlineIcon.setVisibility(View.INVISIBLE);
                powerButton.setVisibility(View.VISIBLE);
                alarmButton.setVisibility(View.VISIBLE);
                // Runs after the alarm button is made visible and may hide it again for code
                // 502000.
                updateAlarm();
                // An alarm on a device that is not running also gets the standby overlay and
                // locked controls, while power stays usable.
                if (purifier.isRunning())
                {
                    powerButton.setBackgroundResource(R.drawable.con_btn_poweron);
                }
                else
                {
                    powerButton.setBackgroundResource(R.drawable.con_btn_poweroff);
                    offlineFrame.setVisibility(View.VISIBLE);
                    offlineReasonText.setText(R.string.control_devices_warning_text_3);
                    modeButton1.setClickable(false);
                    windButton3.setClickable(false);
                    modeBar.setVisibility(View.GONE);
                    spaceLine.setVisibility(View.VISIBLE);
                    modeHeadBar.setVisibility(View.GONE);
                }
                powerButton.setOnClickListener(this);
                showStateBars();
                break;
            default:
                break;
        }
    }

    private void updateAlarm() {
        // Reads the entry at index IntentKeys.NONE into the fields the alarm click passes on. With
        // a null or empty list nothing changes, so the button keeps the visibility
        // updateDeviceStatus gave it.
        alarmInfos = purifier.getAlarmInfos();
        if (alarmInfos != null && alarmInfos.size() > 0)
        {
            alarmCode = alarmInfos.get(IntentKeys.NONE).getAlarmCode();
            alarmName = alarmInfos.get(IntentKeys.NONE).getAlarmName();
            alarmDesc = alarmInfos.get(IntentKeys.NONE).getAlarmDesc();
            alarmTime = alarmInfos.get(IntentKeys.NONE).getAlarmTime();

            // Code 502000 gets no button: it is hidden and its listener removed. Any other code
            // shows the warning background and opens the message screen on tap.
            if ("502000".equals(alarmCode))
            {
                alarmButton.setVisibility(View.INVISIBLE);
                alarmButton.setOnClickListener(null);
            }
            else
            {
                alarmButton.setBackgroundResource(R.drawable.con_bg_warning_01);
                alarmButton.setVisibility(View.VISIBLE);
                alarmButton.setOnClickListener(this);
            }

        }
    }

    private void updateRoomState(String roomName)
    {
        // Maps the five fixed room names, in order, to indices 0 to 4 of the three drawable
        // arrays. Any other name falls to index 5, including null, because equals is called on the
        // literal. A name matching the third literal, for example, uses roomBackgrounds[2],
        // menuBackgrounds[2] and roomIcons[2].
        if ("客厅".equals(roomName))
        {
            roomStateBar.setBackgroundResource(roomBackgrounds[0]);
            deviceControlBar.setBackgroundResource(menuBackgrounds[0]);

            roomNameText.setText(roomName);
            roomPicView.setBackgroundResource(roomIcons[0]);
        }
        else if ("主卧".equals(roomName))
        {
            roomStateBar.setBackgroundResource(roomBackgrounds[1]);
            deviceControlBar.setBackgroundResource(menuBackgrounds[1]);

            roomNameText.setText(roomName);
            roomPicView.setBackgroundResource(roomIcons[1]);
        }
        else if ("次卧".equals(roomName))
        {
            roomStateBar.setBackgroundResource(roomBackgrounds[2]);
            deviceControlBar.setBackgroundResource(menuBackgrounds[2]);

            roomNameText.setText(roomName);
            roomPicView.setBackgroundResource(roomIcons[2]);
        }
        else if ("书房".equals(roomName))
        {
            roomStateBar.setBackgroundResource(roomBackgrounds[3]);
            deviceControlBar.setBackgroundResource(menuBackgrounds[3]);

            roomNameText.setText(roomName);
            roomPicView.setBackgroundResource(roomIcons[3]);
        }
        else if ("餐厅".equals(roomName))
        {
            roomStateBar.setBackgroundResource(roomBackgrounds[4]);
            deviceControlBar.setBackgroundResource(menuBackgrounds[4]);

            roomNameText.setText(roomName);
            roomPicView.setBackgroundResource(roomIcons[4]);
        }
        else
        {
            // 其他房间使用自定义背景
            roomStateBar.setBackgroundResource(roomBackgrounds[5]);
            deviceControlBar.setBackgroundResource(menuBackgrounds[5]);

            roomNameText.setText(roomName);
            roomPicView.setBackgroundResource(roomIcons[5]);
        }

        // The readings come from fields rather than from roomName, so callers must refresh those
        // fields first.
        heatText.setText(temperature + "°C");
        humidityText.setText(humidity + "%");
        pmText.setText(pmValue + "");
        // Badge colour by band: 0–35, 36–90, 91–199, 200–299, then 300 and up. A reading of 120
        // falls in the third band and gets con_pm_bg_yellow2. A negative reading matches no band
        // and keeps the previous badge.
        if (pmValue >= 0 && pmValue <= 35) // 优
        {
            pmPicView.setBackgroundResource(R.drawable.con_pm_bg_green);
        }
        else if (pmValue >= 36 && pmValue <= 90) // 良
        {
            pmPicView.setBackgroundResource(R.drawable.con_pm_bg_yellow);
        }
        else if (pmValue >= 91 && pmValue <= 199)// 差
        {
            pmPicView.setBackgroundResource(R.drawable.con_pm_bg_yellow2);
        }
        else if (pmValue >= 200 && pmValue <= 299)// 污染
        {
            pmPicView.setBackgroundResource(R.drawable.con_pm_bgorange);
        }
        else if (pmValue >= 300)// 极差
        {
            pmPicView.setBackgroundResource(R.drawable.con_pm_bgorange2);
        }

    }

    // 更新模式的状态，包括控制按钮的显示变化
    private void updateModeAndWind(DapMode modeSelect, String roomName, DapWind windSelect)
    {
        // The bar buttons show the current mode and wind with the black icon set. Each button is
        // wired only if the device lists at least one supported value; otherwise its listener is
        // removed and the grey overlay shown.
        modeButton1.setImageResource(modeIconBlack(modeSelect));
        if (purifier.getModes().size() > 0)
        {
            modeButton1.setOnClickListener(this);
            modeUnavailable1.setVisibility(View.INVISIBLE);
        }
        else
        {
            modeButton1.setOnClickListener(null);
            modeUnavailable1.setVisibility(View.VISIBLE);
        }
        windButton3.setImageResource(windIconBlack(windSelect));
        if (purifier.getWinds().size() > 0)
        {
            windButton3.setOnClickListener(this);
            windUnavailable3.setVisibility(View.INVISIBLE);
        }
        else
        {
            windButton3.setOnClickListener(null);
            windUnavailable3.setVisibility(View.VISIBLE);
        }
        // The index is fixed, so the mask depends on neither the room nor the status.
        deviceControlFrame.setBackgroundResource(maskBackgrounds[3]);

    }

    private void findModeLayout()
    {
        modeLayout = (LinearLayout) findViewById(R.id.horizontal_lay8);
    }

    private void reserveHook()
    {

    }

    private void buildChartPoints()
    {
        // Returns without touching the point lists when there is no hourly data.
        if (hourDatas == null || hourDatas.size() <= 0)
        {
            return;
        }
        for (int i = 0; i < hourDatas.size(); i++)
        {
            // 获取小时点
            String dateHour = hourDatas.get(i).getDateH();
            // Position is the hour string read as an integer modulo 100, that is, its last two
            // digits: a value ending in 14 is plotted at 14.
            int x1 = Integer.parseInt(dateHour) % 100; // 转换为int
            ChartPoint outIn = new ChartPoint(); // 室外温度
            outIn.setPosition(x1);
            // Parsed as a float and truncated toward zero by the int cast: "23.7" becomes 23 and
            // "-1.5" becomes -1. A non-numeric string throws NumberFormatException.
            outIn.setValue((int) Float.parseFloat(hourDatas.get(i).getOutDoorTemp()));
            // Points are appended and the lists are not cleared in this method, so each call adds
            // to the points from earlier calls.
            outdoorPoints.add(outIn);

            ChartPoint indoorT = new ChartPoint(); // 室内
            indoorT.setPosition(x1);
            indoorT.setValue((int) Float.parseFloat(hourDatas.get(i).getInDoorTemp()));
            indoorPoints.add(indoorT);
        }

    }

    /**
     * 绘制曲线图
     **/
    private void showLineChart() {
        chartContainer = (LinearLayout) findViewById(R.id.linear_chart1);
        lineView = new LineView(this.getContext(), outdoorPoints, indoorPoints,
                getString(R.string.chart_unit_temp),
                getString(R.string.chart_temp_out),
                getString(R.string.chart_temp_in),
                R.drawable.con_point_yellow, R.drawable.con_point_blue);
        // Removing the old children first means a second call replaces the chart rather than
        // stacking another one below it.
        chartContainer.removeAllViews();
        chartContainer.addView(lineView);
    }

    // 引用功能占位
    private void setupPlaceholder()
    {
    }

    // 初始化自定义的ActionBar
    private void setupActionBar()
    {
        // Inflates a fresh custom view on every call and replaces the old one; it runs on resume
        // and on every notification.
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflator = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View customView = inflator.inflate(
                R.layout.actionbar_layout, null);
        TextView actionTitle = (TextView) customView
                .findViewById(R.id.action_title);
        // Title is the cloud nickname and the class info name joined by a hyphen.
        actionTitle.setText(purifier.getCloudDevice().getName() + "-" + purifier.getClassInfo().getName());
        ImageButton backButton = (ImageButton) customView
                .findViewById(R.id.left_icon);
        backButton.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
        ImageButton rightButton = (ImageButton) customView
                .findViewById(R.id.right_icon);
        rightButton.setImageResource(R.drawable.usercenter_icon_setting);
        rightButton.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(
                        ControlDesktopPurifierDevicesActivity.this,
                        ControlDevicesInformationActivity.class);
                // The settings screen receives the MAC under "deviceMac", a different key from the
                // "MAC" this screen reads.
                intent.putExtra("deviceMac", deviceMac);
                startActivity(intent);
            }
        });

        actionBar.setCustomView(customView);

    }

    @Override
    public void onClick(View v)
    {
        // Separate if blocks compare the clicked view by identity, so a given view matches at most
        // one of them.
        if (v == modeButton1)
        {
            // Set before switchMode so that later change notifications refill this same row
            // through refreshModeButtons.
            modeSelection = 1;
            switchMode(modeSelection);
            // Checked after switchMode, because a second tap on the same button may have just
            // hidden the row; in that case the markers are left alone.
            if (modeHeadBar.getVisibility() == View.VISIBLE
                    && modeBar.getVisibility() == View.VISIBLE)
            {
                modeHighlight1.setVisibility(View.VISIBLE);
                modeHighlight2.setVisibility(View.INVISIBLE);
                modeHighlight3.setVisibility(View.INVISIBLE);
            }
        }
        if (v == windButton3)
        {
            modeSelection = 3;
            switchMode(modeSelection);
            if (modeHeadBar.getVisibility() == View.VISIBLE
                    && modeBar.getVisibility() == View.VISIBLE)
            {
                modeHighlight1.setVisibility(View.INVISIBLE);
                modeHighlight2.setVisibility(View.INVISIBLE);
                modeHighlight3.setVisibility(View.VISIBLE);
            }
        }

        if (v == barChart) {

            Intent intent = new Intent(ControlDesktopPurifierDevicesActivity.this, EnergyConsumptionActivity.class);
            // 进入节能模块

            intent.putExtra("mMAC", deviceMac);
            startActivity(intent);
        }

        if (v == powerButton)
        {
            // The target state is the opposite of isRunning at tap time; the icon changes only
            // when a notification brings the new state.
            if (purifier.isRunning())
            {
                sendPower(false);
            }
            else
            {
                sendPower(true);
            }
        }

        if (v == alarmButton)
        {
            // 获取报警信息
            Intent intent = new Intent(ControlDesktopPurifierDevicesActivity.this,
                    MessageCenterActivity.class);
            // The message screen gets type 1 and the alarm texts captured by the last updateAlarm.
            intent.putExtra("type", 1);
            intent.putExtra("title", alarmName);
            intent.putExtra("content", alarmDesc);
            intent.putExtra("time", alarmTime);
            startActivity(intent);
        }

    }

    // 发送开关机命令
    private void sendPower(boolean needOn) {
        // Shows the wait HUD, then sends the power command. The result only closes the HUD and
        // maps FAIL, TIMEOUT and INVALID to three toasts; any other result is silent, and the
        // change callback redraws the screen.
        loadingDialog = TimedProgressHUD.create(this,
                getString(R.string.show_wait), true, false, null);
        purifier.setPower(needOn,
                new UpExecOperationResultCallBack() {

                    @Override
                    public void onResult(UpDeviceResult upDeviceResult) {
                        dismissLoading();
                        if (upDeviceResult.getError() == UpDeviceError.FAIL)
                        {
                            new ToastHelper(
                                    ControlDesktopPurifierDevicesActivity.this,
                                    getString(R.string.control_result2))
                                    .show();
                        }
                        else if (upDeviceResult.getError() == UpDeviceError.TIMEOUT)
                        {
                            new ToastHelper(
                                    ControlDesktopPurifierDevicesActivity.this,
                                    getString(R.string.control_result3))
                                    .show();
                        }
                        else if (upDeviceResult.getError() == UpDeviceError.INVALID)
                        {
                            new ToastHelper(
                                    ControlDesktopPurifierDevicesActivity.this,
                                    getString(R.string.control_result4))
                                    .show();
                        }

                    }
                });
    }

    // 当前选择的控制项：1 模式，3 风速
    private int modeSelection = 0;

    /*
     * 按当前选择重新生成模式或风速按钮
     */
    private void refreshModeButtons(int selection)
    {
        // Unlike switchMode, this never changes visibility or currentModeIndex; it only refills
        // the container, so a hidden row is already current when it reappears.
        switch (selection)
        {
            case 1:
                if (purifier.getModes().size() > 0)
                {
                    buildModeButtons(modeLayout, purifier.getModes(), purifier.getMode());
                }
                break;
            case 3:
                if (purifier.getWinds().size() > 0)
                {
                    buildWindButtons(modeLayout, purifier.getWinds(), purifier.getWind());
                }
                break;
            default:
                break;
        }
    }

    private void switchMode(int modeSelect)
    {

        // Trace: a first mode tap (0 to 1) shows the row and builds mode buttons; a second mode
        // tap hides it; a third shows it again without rebuilding; a wind tap (1 to 3) rebuilds
        // with winds and shows it.
        if (modeSelect != currentModeIndex)
        {
            currentModeIndex = modeSelect;
            modeBar.setVisibility(View.VISIBLE);
            spaceLine.setVisibility(View.GONE);
            modeHeadBar.setVisibility(View.VISIBLE);

            switch (modeSelect)
            {
                case 1:
                    if (purifier.getModes().size() > 0)
                    {
                        buildModeButtons(modeLayout, purifier.getModes(), purifier.getMode());
                    }
                    break;
                case 3:
                    if (purifier.getWinds().size() > 0)
                    {
                        buildWindButtons(modeLayout, purifier.getWinds(), purifier.getWind());
                    }
                    break;
                default:
                    break;
            }
        }
        else if (modeSelect == currentModeIndex)
        {
            // A row hidden by the OFFLINE or STANDBY branch counts as hidden here too, so the next
            // tap on the same button reopens it.
            if (modeBar.getVisibility() == View.VISIBLE)
            {
                modeBar.setVisibility(View.GONE);
                spaceLine.setVisibility(View.VISIBLE);
                modeHeadBar.setVisibility(View.GONE);
            }
            else if (modeBar.getVisibility() == View.GONE)
            {
                modeBar.setVisibility(View.VISIBLE);
                spaceLine.setVisibility(View.GONE);
                modeHeadBar.setVisibility(View.VISIBLE);
            }

        }
    }

    private void buildModeButtons(LinearLayout v, final List<DapMode> modes, DapMode mode)
    {

        // Clears the container first, so the previous row's buttons, mode or wind, are dropped.
        v.removeAllViews();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int windth = dm.widthPixels;
        int len = modes.size();
        // Cell width is the screen width divided by the list size capped at 5. With 3 modes on a
        // 1080-pixel screen each cell is 360 pixels; with 7 modes each is 216 and all 7 are still
        // added. The division sits inside the loop, so an empty list never divides.
        if (modes.size() >= 5)
        {
            len = 5;
        }
        for (int i = 0; i < modes.size(); i++)
        {

            LinearLayout lnlayout = new LinearLayout(this);
            lnlayout.setGravity(android.view.Gravity.CENTER);
            android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(windth / len,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lnlayout.setOrientation(LinearLayout.VERTICAL);
            v.addView(lnlayout, lp);
            ImageButton b = new ImageButton(this);
            LayoutParams pl = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Compared by identity; DapMode values are used as bare case labels in the icon
            // switches, which makes them enum constants.
            if (modes.get(i) == mode)
            {
                b.setBackgroundResource(modeIconSelected(modes.get(i)));
            }
            else
            {
                b.setBackgroundResource(modeIconNormal(modes.get(i)));
            }
            // A final copy of i for the anonymous listener; it picks which mode this button sends.
            final int position = i;
            b.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The mode is sent as a Command, so DapMode must be assignable to Command.
                    Command mode = modes.get(position);

                    loadingDialog = TimedProgressHUD.create(ControlDesktopPurifierDevicesActivity.this,
                            getString(R.string.show_wait), true, false, null);
                    // Same result handling as sendPower: errors become toasts, and the row is
                    // refilled only when the change callback arrives.
                    purifier.execCommand(mode, new UpExecOperationResultCallBack() {

                        @Override
                        public void onResult(UpDeviceResult upDeviceResult) {
                            dismissLoading();
                            if (upDeviceResult.getError() == UpDeviceError.FAIL)
                            {
                                new ToastHelper(
                                        ControlDesktopPurifierDevicesActivity.this,
                                        getString(R.string.control_result2))
                                        .show();
                            }
                            else if (upDeviceResult.getError() == UpDeviceError.TIMEOUT)
                            {
                                new ToastHelper(
                                        ControlDesktopPurifierDevicesActivity.this,
                                        getString(R.string.control_result3))
                                        .show();
                            }
                            else if (upDeviceResult.getError() == UpDeviceError.INVALID)
                            {
                                new ToastHelper(
                                        ControlDesktopPurifierDevicesActivity.this,
                                        getString(R.string.control_result4))
                                        .show();
                            }
                        }
                    });

                }
            });
            lnlayout.addView(b, pl);
        }
    }

    /**
     * 构建风速控制按钮
     */
    private void buildWindButtons(LinearLayout v, final List<DapWind> winds, DapWind wind)
    {
        // Same layout and width rule as buildModeButtons, applied to wind values; with 2 winds
        // each cell takes half the screen width.
        v.removeAllViews();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int windth = dm.widthPixels;
        int len = winds.size();
        if (winds.size() >= 5)
        {
            len = 5;
        }
        for (int i = 0; i < winds.size(); i++)
        {
            LinearLayout lnlayout = new LinearLayout(this);
            lnlayout.setGravity(android.view.Gravity.CENTER);
            android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(windth / len,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lnlayout.setOrientation(LinearLayout.VERTICAL);
            v.addView(lnlayout, lp);
            ImageButton b = new ImageButton(this);
            LayoutParams pl = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // As with modes, identity decides which wind gets the selected icon.
            if (wind == winds.get(i))
            {
                b.setBackgroundResource(windIconSelected(winds.get(i)));
            }
            else
            {
                b.setBackgroundResource(windIconNormal(winds.get(i)));
            }
            final int position = i;
            b.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Command wind = winds.get(position);

                    loadingDialog = TimedProgressHUD.create(ControlDesktopPurifierDevicesActivity.this,
                            getString(R.string.show_wait), true, false, null);
                    purifier.execCommand(wind, new UpExecOperationResultCallBack() {

                        @Override
                        public void onResult(UpDeviceResult upDeviceResult) {
                            dismissLoading();
                            if (upDeviceResult.getError() == UpDeviceError.FAIL)
                            {
                                new ToastHelper(
                                        ControlDesktopPurifierDevicesActivity.this,
                                        getString(R.string.control_result2))
                                        .show();
                            }
                            else if (upDeviceResult.getError() == UpDeviceError.TIMEOUT)
                            {
                                new ToastHelper(
                                        ControlDesktopPurifierDevicesActivity.this,
                                        getString(R.string.control_result3))
                                        .show();
                            }
                            else if (upDeviceResult.getError() == UpDeviceError.INVALID)
                            {
                                new ToastHelper(
                                        ControlDesktopPurifierDevicesActivity.this,
                                        getString(R.string.control_result4))
                                        .show();
                            }
                        }
                    });

                }
            });
            lnlayout.addView(b, pl);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
    }

    private DeviceManager getDeviceManager()
    {
        // Reads the manager from the current user held by UserManager and also stores it, so the
        // assignment in onCreate writes the same value again.
        deviceManager = UserManager.getInstance(this.getContext()).getUser().deviceManager;
        return deviceManager;
    }

    /**
     * 业务管理器
     */
    private AirDeviceManager getAirBusinessManager()
    {
        // Reads the cloud manager from the same current user and keeps it in the field.
        airBusinessManager = UserManager.getInstance(this.getContext()).getUser().airBusinessManager;
        return airBusinessManager;
    }

    private String getLoginUserId()
    {
        // Reads the user id from preferences and keeps a copy in userId.
        userId = AppPreferences.getInstance(this).getUserId();
        return userId;
    }

    /**
     * 模式按钮的背景 - 黑色
     */
    private int modeIconBlack(DapMode modeSelect)
    {
        // Icon for the bar button. REFRIGERATE and BLOWING have their own drawables; every other
        // mode falls back to the smart-mode drawable.
        int modeBlack = R.drawable.con_icon_purifier_smartmode_black_pre;
        switch (modeSelect)
        {
            case REFRIGERATE:
                modeBlack = R.drawable.con_icon_air_cool_black_nor;
                break;
            case BLOWING:
                modeBlack = R.drawable.con_icon_air_wind_black_pre;
                break;
            default:
                break;
        }
        return modeBlack;
    }

    /*
     * 模式按钮的背景 - 普通
     */
    private int modeIconNormal(DapMode modeSelect)
    {
        // Unselected icon in the generated row, with the same fallback, so an unlisted mode looks
        // like smart mode.
        int modeNow = R.drawable.con_icon_purifier_smartmode_black_pre;
        switch (modeSelect)
        {
            case REFRIGERATE:
                modeNow = R.drawable.con_icon_air_cool_nor;
                break;
            case BLOWING:
                modeNow = R.drawable.con_icon_air_wind_nor;
                break;
            default:
                break;
        }
        return modeNow;
    }

    /**
     * 模式按钮的背景 - 选中
     */
    private int modeIconSelected(DapMode modeSelect)
    {
        // Selected icon in the generated row; only REFRIGERATE and BLOWING differ from the
        // smart-mode default.
        int modeSelected = R.drawable.con_icon_purifier_smartmode_pre;
        switch (modeSelect)
        {
            case REFRIGERATE:
                modeSelected = R.drawable.con_icon_air_cool_pre;
                break;
            case BLOWING:
                modeSelected = R.drawable.con_icon_air_wind_pre;
                break;
            default:
                break;
        }
        return modeSelected;
    }

    private int windIconBlack(DapWind windSelect)
    {
        // LOW gets the low-speed icon; every other wind value shows the high-speed icon.
        int windBlack = R.drawable.con_icon_air_highspeed_black_pre;
        switch (windSelect)
        {
            case LOW:
                windBlack = R.drawable.con_icon_air_lowspeed_black_pre;
                break;
            default:
                break;
        }
        return windBlack;
    }

    private int windIconNormal(DapWind windSelect)
    {
        // Unselected wind icon in the generated row, with the same LOW-or-high-speed rule.
        int windNow = R.drawable.con_icon_air_highspeed_nor;
        switch (windSelect)
        {
            case LOW:
                windNow = R.drawable.con_icon_air_lowspeed_nor;
                break;
            default:
                break;

        }
        return windNow;
    }

    private int windIconSelected(DapWind windSelect)
    {
        // Selected wind icon in the generated row, with the same rule.
        int windSelected = R.drawable.con_icon_air_highspeed_pre;
        switch (windSelect)
        {
            case LOW:
                windSelected = R.drawable.con_icon_air_lowspeed_pre;
                break;
            default:
                break;
        }
        return windSelected;
    }

    /*
     * 24小时的表格
     */
    private List<Map<String, Object>> hourMaps = null;
    private int mapIndex = 0;

    private List<Map<String, Object>> dayMaps = null;
    private ArrayList<String[]> infoRows = new ArrayList<String[]>();
    /*
     * 24小时
     */
    private List<BarEntry> buildHourEntries(List<ACHourData> data)
    {
        List<BarEntry> values = new ArrayList<BarEntry>();
        // Returns an empty list, not 24 zero bars, whenever hourMaps is null or empty.
        if (hourMaps == null || hourMaps.size() == 0)
        {
            return values;
        }
        // One zero-valued entry for each hour slot 0 to 23, with the slot as the x index.
        for (int i = 0; i < 24; i++)
        {
            BarEntry entry = new BarEntry(0, i);
            values.add(entry);
        }
        if (data != null && data.size() > 0)
        {
            Calendar calendar = Calendar.getInstance();
            Date hourDate = null;
            for (ACHourData hourData : data)
            {
                // dateH is read with the pattern yyyyMMddHH; records for which DateUtil returns
                // null are skipped.
                hourDate = DateUtil.getDateFromString(hourData.getDateH(),
                        "yyyyMMddHH");
                if (hourDate != null)
                {
                    calendar.setTime(hourDate);
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    // Float.parseFloat throws on a null or non-numeric consumption string.
                    float powerCsp = Float.parseFloat(hourData.getPowerConsumption());
                }
            }
        }

        return values;
    }

    /**
     * 展示柱形图
     */
    private void setupBarChart(List<ACHourData> data)
    {

        List<BarEntry> consumptionValues = buildHourEntries(data);

        // barChart must already be assigned before this runs, because every call below
        // dereferences it.
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(false);
        barChart.setNoDataText("");

        barChart.setDrawGridBackground(false);
        barChart.setTouchEnabled(true);
        barChart.getLegend().setEnabled(false);

        // The casts require the chart's axes to be MyXAxis and MyYAxis instances; otherwise a
        // ClassCastException is thrown.
        MyXAxis xAxis = (MyXAxis) barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setUnit("(时)");

        // Rounds the axis top up to a readable step. Values up to 0.5, 1 or 2 snap to those; up to
        // 25 the integer part rounds up to a multiple of 5 (12 gives 15); above that it rounds up
        // to a multiple of 50 (120 gives 5*(2*10+10) = 150). maxPower is taken before snapping;
        // with maxValue starting at 0, the first branch gives 0.5.
        float maxValue = 0.0f;
        int maxPower = (int) maxValue;
        if (maxValue <= 0.5)
            maxValue = 0.5f;
        else if (maxValue <= 1)
            maxValue = 1.0f;
        else if (maxValue <= 2)
            maxValue = 2.0f;
        else if (maxValue <= 25)
            maxValue = 5 * ((maxPower / 5) + (maxPower % 5 == 0 ? 0 : 1));
        else
            maxValue = 5 * ((maxPower / 50) * 10 + (maxPower % 50 == 0 ? 0 : 10));

        MyYAxis leftAxis = (MyYAxis) barChart.getAxisLeft();
        leftAxis.setLabelCount(6);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMaxValue(maxValue);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setUnit("(KW/H)");

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);

        ArrayList<String> xVals = new ArrayList<String>();
        // 25 labels, 0 through 24, one more than the 24 entries from buildHourEntries.
        for (int i = 0; i <= 24; i++) {
            xVals.add(i + "");
        }
        BarDataSet set1;
        set1 = new BarDataSet(consumptionValues, "");
        set1.setColor(Color.rgb(98, 213, 9));
        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);

        // Animates the bars along the y axis over 1000 ms.
        barChart.animateY(1000);

    }

    /**
     * 关闭进度对话框
     */
    private void dismissLoading() {
        // Does nothing when no HUD has been created or it is no longer showing; notifications call
        // this even when no command is pending.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // A non-null callback means bindDevice ran with purifier set, so unsubscribing with the
        // same object pairs with the subscribe there.
        if (deviceChangeCallback != null) {
            // 退出时解绑回调
            purifier.unsubscribeDeviceChangeNotification(deviceChangeCallback);
        }
        super.onDestroy();
    }

}
