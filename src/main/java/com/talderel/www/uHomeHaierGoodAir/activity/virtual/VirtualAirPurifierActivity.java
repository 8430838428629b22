/*
 * Drives the control screen for one virtual air purifier, chosen by the MAC string passed in the
 * launching intent. onCreate finds the device through the current user's device manager and
 * subscribes a change callback. It then asks the device for its attributes and draws the screen
 * from the device's room, air quality, mode, wind, extra functions and status. Taps on the mode,
 * wind, power and extra-function controls send commands to the device; a failed result only shows
 * a toast. The screen is redrawn from the change callback, which re-runs the same refresh chain.
 * onDestroy unsubscribes that callback.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.virtual;

import android.app.ActionBar;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis.YAxisLabelPosition;
import com.github.mikephil.charting.data.BarEntry;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.control.adapter.GridAdapter;
import com.talderel.www.uHomeHaierGoodAir.activity.control.adapter.IconAdapter;
import com.talderel.www.uHomeHaierGoodAir.activity.control.energyconsumption.EnergyConsumptionActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.MessageCenterActivity;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.ACHourData;
import com.talderel.www.uHomeHaierGoodAir.bean.AirConditionDetail;
import com.talderel.www.uHomeHaierGoodAir.bean.ChartPoint;
import com.talderel.www.uHomeHaierGoodAir.bean.result.ACDetailDataResult;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDeviceAlarmInfo;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirQuality;
import com.talderel.www.uHomeHaierGoodAir.core.device.Command;
import com.talderel.www.uHomeHaierGoodAir.core.device.ap.ApExtraFunc;
import com.talderel.www.uHomeHaierGoodAir.core.device.ap.ApMode;
import com.talderel.www.uHomeHaierGoodAir.core.device.ap.ApWind;
import com.talderel.www.uHomeHaierGoodAir.core.device.virtual.VirtualApAirDevice;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.AirDeviceManager;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.DateUtil;
import com.talderel.www.uHomeHaierGoodAir.widget.LineView;
import com.talderel.www.uHomeHaierGoodAir.widget.TimedProgressHUD;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastHelper;
import com.talderel.www.uHomeHaierGoodAir.widget.chart.MyBarChart;
import com.talderel.www.uHomeHaierGoodAir.widget.chart.MyXAxis;
import com.talderel.www.uHomeHaierGoodAir.widget.chart.MyYAxis;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 虚拟空气净化器的控制页面
 */
public class VirtualAirPurifierActivity extends BaseActivity implements OnClickListener, OnItemClickListener {

    /** mac */
    private String mac;
    /** 设备名称 */
    private String deviceName;
    /**
     * Filled by refreshDeviceInfo and written into heatText by applyRoomStyle; it holds the
     * literal "无" when the device reports no air quality.
     */
    private String airQualityText; // 这里用来存放的是, 空气质素的文本描述, 例如: 优/差
    /** 房间id */
    private String classId;
    /** 房间名称 */
    private String roomName;
    /** 模式 */
    private String modeText;

    /**
     * Both managers come from the current user held by UserManager, through getDeviceManager and
     * getAirBusinessManager, which also assign these fields.
     */
    private DeviceManager deviceManager;
    private AirDeviceManager airBusinessManager;
    /**
     * Only getUserAccount assigns this, from the stored user id in AppPreferences.
     */
    private String userAccount;
    /**
     * Six entries that line up index for index with roomBackgrounds and roomIcons: indexes 0 to 4
     * belong to the five fixed room names checked in applyRoomStyle, and index 5 to any other room
     * name.
     */
    private int[] roomMenuBackgrounds = { R.drawable.con_menu_bg_livingroom,
            R.drawable.con_menu_bg_bedroom, R.drawable.con_menu_bg_secondbedroom,
            R.drawable.con_menu_bg_bookroom, R.drawable.con_menu_bg_eatroom, R.drawable.con_menu_bg_usersetting };
    
    /** 房间背景栏 */
    private RelativeLayout roomStateBar;
    /** 空气质量的文本显示. 例如: 优 */
    private TextView heatText; 
    /** 设备控制栏 */
    private RelativeLayout deviceControlBar;
    /** 房间文本框 */
    private TextView roomText; 
    /** 房间图片位置 */
    private ImageView roomPic;
    /** 模式栏 */
    private LinearLayout modeIconLayout;
    /** icon网格 */
    private GridView iconGrid;
    /** 其它按钮网格 */
    private GridView otherControlButtonGrid;
    /** 向下箭头按钮 */
    ImageView otherControlArrow;
    /**
     * The queryAirDetails callback stores the whole list, but only element 0 is used to get
     * hourDatas for the temperature chart.
     */
    private List<AirConditionDetail> airDetails;
    private List<ACHourData> hourDatas;
    /**
     * showLineChart empties this layout before adding a new LineView, so it holds at most one
     * chart.
     */
    private LinearLayout chartLayout; // 画图表用的layout
    private LineView lineView; // 画图表用的自定义lineview
    private LinearLayout tempLayout;
    /**
     * setupPowerChart configures this bar chart, and onClick opens the energy consumption page
     * when the view passed in is this chart.
     */
    private MyBarChart powerBarChart;
    /** 离线或关机时的遮罩 */
    private RelativeLayout invisibleFrame;
    /** 离线或者已关机的描述文本 */
    private TextView invisibleReasonText;
    /**
     * Shown for device alarms; clicking it opens MessageCenterActivity with the name, description
     * and time of the last alarm.
     */
    private Button alarmButton;
    private Button powerButton;
    private ImageView onlineIcon;
    /**
     * One shared wait dialog: each command overwrites this reference before it is sent, and
     * dismissLoading closes whichever one is current.
     */
    private TimedProgressHUD loadingDialog;
    /**
     * Kept so onDestroy can unsubscribe the same instance. It stays null when bindDevice rejects
     * the device.
     */
    private UpDeviceChangeNotificationCallBack deviceChangeCallback;
    /** 空气状态栏 */
    private RelativeLayout heatStateFrame;
    /** 告警码 */
    private String alarmCode;
    /** 告警名称 */
    private String alarmName;
    /** 告警描述 */
    private String alarmDesc;
    /** 告警时间 */
    private String alarmTime;
    /**
     * Tapping this bar swaps between the small icon grid and the larger button grid;
     * updatePowerState turns its clicks off when the device is off, offline or on standby.
     */
    View otherControlBar;
    public IconAdapter iconAdapter; // icon适配器
    public GridAdapter extraAdapter; // 其它适配器
    private ImageView deviceControlFrame;
    private ActionBar actionBar;
    private ImageView modeImage;
    /** 风速按钮 */
    private ImageView windImage;
    /**
     * Visible when the device lists no supported modes; windUncontrolIcon does the same for winds.
     * In both cases the matching control gets no click listener.
     */
    private ImageView modeUncontrolIcon;
    private ImageView windUncontrolIcon;
    /**
     * Markers above the mode bar: head 1 is shown when the bar holds modes and head 3 when it
     * holds winds; onClick always hides head 2.
     */
    private ImageView modeHead1;
    private ImageView modeHead2;
    private ImageView modeHead3;
    /**
     * modeBar and modeHeadBar are shown and hidden together, and spaceLine always takes the
     * opposite visibility, so the white gap fills the space when the bar is closed.
     */
    private LinearLayout modeBar;
    private View spaceLine;
    private RelativeLayout modeHeadBar;
    /** 房间背景 */
    private int[] roomBackgrounds = { R.drawable.con_bg_livingroom, R.drawable.con_bg_bedroom,
            R.drawable.con_bg_second_bedroom, R.drawable.con_bg_bookroom, R.drawable.con_bg_eatroom,
            R.drawable.con_bg_usersetting };
    
    /** 房间图标 */
    private int[] roomIcons = { R.drawable.con_room_kt, R.drawable.con_room_ws,
            R.drawable.con_room_cw, R.drawable.con_room_sf, R.drawable.con_room_ct, R.drawable.con_room_custom };
    
    /** 蒙板图片 */
    private int[] maskBackgrounds = { R.drawable.con_menu_bg_mask_blue, R.drawable.con_menu_bg_mask_gray,
            R.drawable.con_menu_bg_mask_green, R.drawable.con_menu_bg_mask_orange, R.drawable.con_menu_bg_mask_purple };
    /**
     * Raw drawable ids kept as boxed Integers.
     */
    private ArrayList<Integer> pendingIcons = new ArrayList<Integer>();

    /** 当前展开的控制项 */
    private int currentMode = 0;
    /**
     * Snapshot taken in onCreate of every device the manager knows about.
     */
    private List<UpDevice> devices = new ArrayList<UpDevice>();
    /** 虚拟的空气净化器 */
    private VirtualApAirDevice virtualDevice = null;
    /**
     * Last control the user opened: 1 for mode, 3 for wind, 0 before any tap. The change callback
     * passes it to refreshModeLayout so the open bar follows the device.
     */
    private int selectedControl = 0;
    /**
     * Map rows for the icon grid, with keys "text" and "img", built by buildIconItems on every
     * refreshViews.
     */
    private List<Map<String, Object>> iconItems = null;
    /**
     * Row of the button grid last tapped; onItemClick uses it both to highlight the row and to
     * read that row's command.
     */
    private int selectedItemIndex = 0;
    /**
     * Map rows for the button grid, with keys "name", "status", "text" and "pic". onItemClick
     * indexes into this list by grid position, so it must stay in step with the adapter that
     * initAdapters builds from it.
     */
    private List<Map<String, Object>> extraItems = null;
    /**
     * MACs for which bindDevice has subscribed a change callback.
     */
    private List<String> subscribedMacs = new ArrayList<String>();
    @SuppressWarnings("unused")
    private ArrayList<String[]> stringArrays = new ArrayList<String[]>();

    /**
     * fillChartPoints appends one point per hour record to each list, positioned by hour;
     * showLineChart passes both lists to LineView as the outdoor and indoor lines.
     */
    private List<ChartPoint> outdoorPoints = new ArrayList<ChartPoint>();
    private List<ChartPoint> indoorPoints = new ArrayList<ChartPoint>();
    
    
    /**
     * Replaced by the device's list on each updateAlarmInfo call.
     */
    List<AirDeviceAlarmInfo> alarmInfos = new ArrayList<AirDeviceAlarmInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews, because every findViewById there looks in this
        // content view.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_control_devices_air_purifier);

        initViews();

        // The managers must be fetched before the device lookup below, which goes through
        // deviceManager.
        deviceManager = getDeviceManager();
        airBusinessManager = getAirBusinessManager();

        devices = deviceManager.getAllDevices();

        Intent intent = getIntent();
        // Reads the "MAC" extra; it is null if the launcher did not supply one, and then the
        // lookup below is made with null.
        mac = intent.getStringExtra("MAC");

        // A device that is not found leads to finish() in the else branch below.
        UpDevice device = deviceManager.findDeviceByMac(mac);
        
        if (device != null) {
            bindDevice(device, mac);
            // bindDevice calls finish() and leaves virtualDevice null for a non-purifier device.
            // finish() does not end onCreate, so without this return the next line would
            // dereference null.
            if (virtualDevice == null) {
                return;
            }
            // Asks the device for fresh attributes; the answer arrives later through the change
            // callback, which refreshes the screen again.
            virtualDevice.queryDeviceAttributes();


            // Must come before refreshViews, because applyRoomStyle reads the roomName and
            // airQualityText fields that refreshDeviceInfo sets.
            refreshDeviceInfo();
            refreshViews();
        } else {
            // 未找到的话, 退出
            finish();
        }

    }

    @Override
    protected void onResume() {
        // When finish() is called during onCreate, Android skips onResume, so virtualDevice is set
        // whenever this runs.
        super.onResume();

        // Rebuilt on every resume so the title shows the device's current name.
        setupActionBar();
        
        // 更新房间的样式
        applyRoomStyle(virtualDevice.getClassInfo().getName());

    }

    /**
     * @category 初始化控件
     */
    private void initViews() {
        // 离线或者关机
        invisibleFrame = (RelativeLayout) findViewById(R.id.frame_control_invisible);
        // 关机或者离线的描述文字
        invisibleReasonText = (TextView) findViewById(R.id.frame_control_invisible_reason_text);
        // 开关机按钮
        powerButton = (Button) findViewById(R.id.control_btn_power);
        // 在线
        onlineIcon = (ImageView) findViewById(R.id.control_btn_online);
        // 告警
        alarmButton = (Button) findViewById(R.id.control_btn_alarm);
        // 空气状态
        heatStateFrame = (RelativeLayout) findViewById(R.id.frame_state_heat);
        // 房间背景
        roomStateBar = (RelativeLayout) findViewById(R.id.room_state_bar);
        // 控制面板
        deviceControlBar = (RelativeLayout) findViewById(R.id.device_control_bar);
        // 房间的文本显示, 例如: 客厅
        roomText = (TextView) findViewById(R.id.frame_state_room_text);
        // 房间的图标
        roomPic = (ImageView) findViewById(R.id.frame_state_room_pic);
        // 空气质素的文本显示, 例如: 优
        heatText = (TextView) findViewById(R.id.frame_state_heat_text);
        // The mode control uses ids ending in 1 and the wind control uses ids ending in 3,
        // matching the selectedControl codes 1 and 3 used by onClick and selectControl.
        modeImage = (ImageView) findViewById(R.id.frame_control1);
        modeUncontrolIcon = (ImageView) findViewById(R.id.frame_uncontrol1);
        windImage = (ImageView) findViewById(R.id.frame_control3);
        windUncontrolIcon = (ImageView) findViewById(R.id.frame_uncontrol3);
        // Each head is shown or hidden in onClick to mark which control's buttons are in the bar.
        modeHead1 = (ImageView) findViewById(R.id.frame_control_mode_bar_head1);
        modeHead2 = (ImageView) findViewById(R.id.frame_control_mode_bar_head2);
        modeHead3 = (ImageView) findViewById(R.id.frame_control_mode_bar_head3);

        // Binds modeIconLayout, the row that fillModeButtons and fillWindButtons empty and refill.
        initModeBar();

        // 模式的icon, 例如: 超净模式
        modeBar = (LinearLayout) findViewById(R.id.frame_control_mode_bar);
        // 多余的白色间隙
        spaceLine = findViewById(R.id.frame_space_line1);

        // Header above the mode bar; it is toggled together with modeBar.
        modeHeadBar = (RelativeLayout) findViewById(R.id.frame_control_mode_head_bar);
        // 箭头
        otherControlArrow = (ImageView) findViewById(R.id.frame_other_control_vbtn);
        // 控制面板图片
        deviceControlFrame = (ImageView) findViewById(R.id.device_control_frame);
        // The click listener is set once here; updatePowerState later decides whether the bar is
        // clickable, instead of removing the listener.
        otherControlBar = findViewById(R.id.frame_other_control_bar);
        otherControlBar.setOnClickListener(this);

        // 图标按钮, 例如: 定时等等
        iconGrid = (GridView) findViewById(R.id.frame_other_control_icons);
        // Only the larger button grid reacts to item taps, through onItemClick; the icon grid has
        // no item listener.
        otherControlButtonGrid = (GridView) findViewById(R.id.frame_other_control_btn_grid);
        otherControlButtonGrid.setOnItemClickListener(this);
        // 空气质素折线图
        chartLayout = (LinearLayout) findViewById(R.id.linear_chart1);
    }

    /**
     * 检查设备, 并订阅
     * 
     * @param upDevice
     * @param mac
     */
    private void bindDevice(UpDevice upDevice, String mac) {

        // Only a VirtualApAirDevice is accepted; any other UpDevice ends the activity and leaves
        // virtualDevice null, which onCreate checks.
        if(upDevice instanceof VirtualApAirDevice) {
            virtualDevice = (VirtualApAirDevice) upDevice;
            

        } else {
            // finish() only schedules the close, so the return below is what stops the
            // subscription from being made.
            finish();
            System.out.println("不是 空气净化器 设备！");
            return;
        }

        // 订阅
        deviceChangeCallback = new UpDeviceChangeNotificationCallBack() {
            @Override
            public void onDeviceChange(UpDevice device) {
                // Closes any wait dialog left open by a command, since the command's own result
                // may not have arrived first.
                dismissLoading();
                refreshDeviceInfo();
                refreshViews();
                setupActionBar();
                // Only the change path refills the open mode or wind bar, so the highlighted
                // button follows the device's current mode or wind; with selectedControl still 0
                // this does nothing.
                refreshModeLayout(selectedControl);
            }

            @Override
            public void onDeviceAlarm(List<UpSdkDeviceAlarm> alarms, UpDevice device) {
                dismissLoading();
                refreshDeviceInfo();
                refreshViews();
                setupActionBar();
            }
        };

        // Subscribed before onCreate calls queryDeviceAttributes, so the reply to that query
        // reaches the callback.
        virtualDevice.subscribeDeviceChangeNotification(deviceChangeCallback);
        // Records the MAC alongside the subscription; onDestroy unsubscribes by callback instance,
        // not by MAC.
        subscribedMacs.add(mac);
        

    }

    /**
     * @category 获取mac地址的空气详情
     * @param macs
     */
    private void queryAirDetails(List<String> macs) {
        // Asynchronous request through the air business manager; a failure is ignored, so the
        // chart layout keeps whatever it showed before.
        airBusinessManager.getAcDetailList(this.getContext(), macs, new IUiCallback() {

            @Override
            public void onSuccess(Object result) {
                // The cast requires the manager to hand back an ACDetailDataResult; any other type
                // throws ClassCastException here.
                showAirDetails((ACDetailDataResult) result);
            }

            @Override
            public void onFailure(BaseException exception) {

            }

            private void showAirDetails(ACDetailDataResult result) {
                // A null or empty detail list leaves airDetails, hourDatas and the chart
                // unchanged.
                if (result.getAirDetails() != null && result.getAirDetails().size() != 0) {
                    airDetails = result.getAirDetails();
                    if (airDetails.get(0) != null) {
                        hourDatas = airDetails.get(0).getHourDatas();
                        // The point lists must be filled before showLineChart builds the LineView
                        // from them.
                        fillChartPoints();
                        showLineChart(); // 通过lineview显示折线图
                    }
                }
            }
        });
    }

    /**
     * @category 刷新设备信息
     */
    private void refreshDeviceInfo() {


        // Copies name and room from the device into fields, so refreshViews and applyRoomStyle
        // draw from this snapshot.
        deviceName = virtualDevice.getName();
        classId = virtualDevice.getClassInfo().getId();
        roomName = virtualDevice.getClassInfo().getName();

        // The null check matters because getAirQualityText switches on the enum, and a switch on a
        // null enum throws NullPointerException.
        if (virtualDevice.getAirQuality() != null) {
            airQualityText = getAirQualityText(virtualDevice.getAirQuality());
        } else {
            airQualityText = "无";
        }

    }

    /**
     * 根据空气质量，获取其文本标志
     * 
     * @param quality
     * @return
     */
    private String getAirQualityText(AirQuality quality) {
        // Every branch below, the default included, reassigns this value, so the result is one of
        // the excellent, good, medium or bad strings. Levels 4, 5 and 6 share the bad string; for
        // example LEVEL5 gives pm25_bad.
        String pm25Text = getString(R.string.pm25_none);
        switch (quality) {
        case LEVEL1: // 优
            pm25Text = getString(R.string.pm25_excellent);
            break;
        case LEVEL2: // 良
            pm25Text = getString(R.string.pm25_good);
            break;
        case LEVEL3: // 中
            pm25Text = getString(R.string.pm25_medium);
            break;
        case LEVEL4: // 差
        case LEVEL5:
        case LEVEL6:
            pm25Text = getString(R.string.pm25_bad);
            break;
        // Any level not listed above is shown with the excellent string.
        default:
            pm25Text = getString(R.string.pm25_excellent);
            break;
        }

        return pm25Text;

    }

    /**
     * @category UI刷新
     */
    private void refreshViews() {
        // 设置房间的样式
        applyRoomStyle(roomName);
        // Uses the current mode and wind to pick the dark icons and to enable or disable each
        // control.
        updateModeWind(virtualDevice.getMode(), modeText, virtualDevice.getWind());
        // Rebuilds both grid adapters from the device's current extra functions on every refresh.
        initAdapters();

        // 解析当前设备的状态, 并决定UI
        updatePowerState();
    }

    /**
     * 根据设备的当前已状态, 来解析设备
     */
    private void updatePowerState() {
        // Each of the four handled statuses sets the whole control panel. ALARM and RUNNING hide
        // the overlay when the device is powered on. OFFLINE and STANDBY always show it and lock
        // the mode, wind and extra controls. Any other status leaves the views as they were.
        switch (virtualDevice.getDeviceStatus()) {
        case ALARM: { // 正常工作中 && 有告警
            invisibleFrame.setVisibility(View.INVISIBLE); // 设备遮罩
            onlineIcon.setVisibility(View.INVISIBLE); // 在线状态
            powerButton.setVisibility(View.VISIBLE); // 电源键
            alarmButton.setVisibility(View.VISIBLE);
            // Reads the alarm list right after alarmButton was made visible; updateAlarmInfo may
            // hide it again.
            updateAlarmInfo();
            // 电源状态
            if (virtualDevice.isRunning()) { // 开机情况
                powerButton.setBackgroundResource(R.drawable.con_btn_poweron);
                otherControlBar.setClickable(true);
            } else { // 关机状态
                powerButton.setBackgroundResource(R.drawable.con_btn_poweroff);
                // 禁用所有的空气调节功能.
                invisibleFrame.setVisibility(View.VISIBLE);
                invisibleReasonText.setText(R.string.control_devices_warning_text_3);
                modeImage.setClickable(false);
                windImage.setClickable(false);
                otherControlArrow.setClickable(false);
                otherControlBar.setClickable(false);

                otherControlButtonGrid.setVisibility(View.GONE);
                iconGrid.setVisibility(View.VISIBLE);
                otherControlArrow.setBackgroundResource(R.drawable.con_arrow_down);
                modeBar.setVisibility(View.GONE);
                spaceLine.setVisibility(View.VISIBLE);
                modeHeadBar.setVisibility(View.GONE);
            }

            // Set again on every refresh; it is harmless because setOnClickListener replaces the
            // previous listener.
            powerButton.setOnClickListener(this);
            // 空气状态
            heatStateFrame.setVisibility(View.VISIBLE);
            break;
        }
        // Offline hides the power and alarm buttons, so nothing on the panel can send a command;
        // the air quality frame is hidden too.
        case OFFLINE: { // 离线状态
            invisibleFrame.setVisibility(View.VISIBLE); // 设备遮罩
            invisibleReasonText.setText(R.string.control_devices_warning_text_2);
            // Only this branch makes onlineIcon visible; every other status hides it.
            onlineIcon.setVisibility(View.VISIBLE); // 在线状态
            powerButton.setVisibility(View.INVISIBLE); // 电源键
            alarmButton.setVisibility(View.INVISIBLE); // 告警按钮

            modeImage.setClickable(false);
            windImage.setClickable(false);
            otherControlArrow.setClickable(false);
            otherControlBar.setClickable(false);

            // Collapses the panels to the same closed layout the power-off and standby branches
            // use, with the icon grid showing and the down arrow.
            otherControlButtonGrid.setVisibility(View.GONE);
            iconGrid.setVisibility(View.VISIBLE);
            otherControlArrow.setBackgroundResource(R.drawable.con_arrow_down);
            modeBar.setVisibility(View.GONE);
            spaceLine.setVisibility(View.VISIBLE);
            modeHeadBar.setVisibility(View.GONE);
            // 空气状态
            heatStateFrame.setVisibility(View.GONE);

            break;
        }
        // In RUNNING the overlay stays hidden even when isRunning is false; only the power button
        // image reflects the power state.
        case RUNNING: { // 正常工作中, 未告警
            invisibleFrame.setVisibility(View.INVISIBLE); // 设备遮罩
            otherControlBar.setClickable(true);
            onlineIcon.setVisibility(View.INVISIBLE); // 在线状态
            powerButton.setVisibility(View.VISIBLE); // 电源键
            alarmButton.setVisibility(View.INVISIBLE); // 告警按钮  
            // 电源状态
            if (virtualDevice.isRunning()) { // 开机情况
                powerButton.setBackgroundResource(R.drawable.con_btn_poweron);
            } else { // 关机状态
                powerButton.setBackgroundResource(R.drawable.con_btn_poweroff);
            }
            powerButton.setOnClickListener(this);
            // 空气状态
            heatStateFrame.setVisibility(View.VISIBLE);
            break;
        }
        // Standby shows the overlay but keeps the power button visible and clickable, so the
        // device can still be switched on from here.
        case STANDBY: {// 待机状态
            invisibleFrame.setVisibility(View.VISIBLE); // 设备遮罩
            invisibleReasonText.setText(R.string.control_devices_warning_text_3);
            onlineIcon.setVisibility(View.INVISIBLE); // 在线状态
            powerButton.setVisibility(View.VISIBLE); // 电源键
            alarmButton.setVisibility(View.INVISIBLE); // 告警按钮

            modeImage.setClickable(false);
            windImage.setClickable(false);
            otherControlArrow.setClickable(false);
            otherControlBar.setClickable(false);

            otherControlButtonGrid.setVisibility(View.GONE);
            iconGrid.setVisibility(View.VISIBLE);
            otherControlArrow.setBackgroundResource(R.drawable.con_arrow_down);
            modeBar.setVisibility(View.GONE);
            spaceLine.setVisibility(View.VISIBLE);
            modeHeadBar.setVisibility(View.GONE);

            // 电源状态
            if (virtualDevice.isRunning()) { // 开机情况
                powerButton.setBackgroundResource(R.drawable.con_btn_poweron);
            } else { // 关机状态
                powerButton.setBackgroundResource(R.drawable.con_btn_poweroff);
            }
            powerButton.setOnClickListener(this);
            // 空气状态
            heatStateFrame.setVisibility(View.VISIBLE);
            break;
        }
        // Any other status changes no views.
        default: {
            break;
        }
        }
    }

    /**
     * Uses the last alarm in the device's list. An empty or null list leaves the alarm fields and
     * the button exactly as they were.
     */
    private void updateAlarmInfo() {
        // 告警信息的处理, 取最后一条告警
        alarmInfos = virtualDevice.getAlarmInfos();
        if (alarmInfos != null && alarmInfos.size() > 0) {
            // The four fields are read from the same last element, so the alarm page opened from
            // onClick shows one consistent alarm.
            alarmCode = alarmInfos.get(alarmInfos.size() - 1).getAlarmCode();
            alarmName = alarmInfos.get(alarmInfos.size() - 1).getAlarmName();
            alarmDesc = alarmInfos.get(alarmInfos.size() - 1).getAlarmDesc();
            alarmTime = alarmInfos.get(alarmInfos.size() - 1).getAlarmTime();
            // 告警按钮
            if (!"502000".equals(alarmCode) && !"alarmCancel".equals(alarmCode)) {
                alarmButton.setBackgroundResource(R.drawable.con_bg_warning_01);
                alarmButton.setVisibility(View.VISIBLE);
                alarmButton.setOnClickListener(this);
            } else {
                alarmButton.setVisibility(View.INVISIBLE);
                alarmButton.setOnClickListener(null);
            }
        }
    }

    /**
     * @category 空气状态，手机修饰，模式修饰各种属性，根据房间类型进行修改
     */
    private void applyRoomStyle(String roomName2) {
        // Five fixed room names select indexes 0 to 4 of the three drawable arrays; any other
        // name, null included, falls through to index 5. Calling equals on the literal means a
        // null name raises no exception.
        if ("客厅".equals(roomName2)) {
            roomStateBar.setBackgroundResource(roomBackgrounds[0]);
            deviceControlBar.setBackgroundResource(roomMenuBackgrounds[0]);
            roomText.setText(roomName2);
            roomPic.setBackgroundResource(roomIcons[0]);
        } else if ("主卧".equals(roomName2)) {
            roomStateBar.setBackgroundResource(roomBackgrounds[1]);
            deviceControlBar.setBackgroundResource(roomMenuBackgrounds[1]);
            roomText.setText(roomName2);
            roomPic.setBackgroundResource(roomIcons[1]);
        } else if ("次卧".equals(roomName2)) {
            roomStateBar.setBackgroundResource(roomBackgrounds[2]);
            deviceControlBar.setBackgroundResource(roomMenuBackgrounds[2]);
            roomText.setText(roomName2);
            roomPic.setBackgroundResource(roomIcons[2]);
        } else if ("书房".equals(roomName2)) {
            roomStateBar.setBackgroundResource(roomBackgrounds[3]);
            deviceControlBar.setBackgroundResource(roomMenuBackgrounds[3]);
            roomText.setText(roomName2);
            roomPic.setBackgroundResource(roomIcons[3]);
        } else if ("餐厅".equals(roomName2)) {
            roomStateBar.setBackgroundResource(roomBackgrounds[4]);
            deviceControlBar.setBackgroundResource(roomMenuBackgrounds[4]);
            roomText.setText(roomName2);
            roomPic.setBackgroundResource(roomIcons[4]);
        } else {// 自定义房间
            roomStateBar.setBackgroundResource(roomBackgrounds[5]);
            deviceControlBar.setBackgroundResource(roomMenuBackgrounds[5]);
            roomText.setText(roomName2);
            roomPic.setBackgroundResource(roomIcons[5]);
        }
        // Shows the quality text stored by the last refreshDeviceInfo, so a call from onResume
        // does not read the device's quality again.
        heatText.setText(airQualityText);
    }

    /**
     * @category 更新模式风速
     * @param mode
     *            模式
     * @param modeDesc
     *            模式的描述
     * @param wind
     *            风速
     */
    private void updateModeWind(ApMode mode, String modeDesc, ApWind wind) {
        // The dark icon shows the current mode even when the mode control is disabled.
        modeImage.setImageResource(getModeIconDark(mode));
        // A mode list with at least one entry enables the control, which keeps fillModeButtons
        // from ever being given an empty list.
        if (virtualDevice.getSupportedModes().size() > 0) {
            modeImage.setOnClickListener(this);
            modeUncontrolIcon.setVisibility(View.INVISIBLE);
        } else {
            modeImage.setOnClickListener(null);

            modeUncontrolIcon.setVisibility(View.VISIBLE);
        }

        windImage.setImageResource(getWindIconDark(wind));

        // Same rule for wind: a non-empty list enables the control, otherwise the click listener
        // is removed and the locked icon is shown.
        if (virtualDevice.getSupportedWinds().size() > 0) {
            windImage.setOnClickListener(this);
            windUncontrolIcon.setVisibility(View.INVISIBLE);
        } else {
            windImage.setOnClickListener(null);
            windUncontrolIcon.setVisibility(View.VISIBLE);
        }

        // The control mask uses the same entry, index 3, whatever the room or state.
        deviceControlFrame.setBackgroundResource(maskBackgrounds[3]);

    }

    /**
     * @category 初始化模式条
     */
    private void initModeBar() {
        // The row that holds the dynamically built mode or wind buttons.
        modeIconLayout = (LinearLayout) findViewById(R.id.horizontal_lay8);
    }

    /**
     * @category 初始化适配器
     */
    private void initAdapters() {
        // A new adapter is created on each call, so the grids always reflect the extra-function
        // map at refresh time.
        iconItems = buildIconItems();
        iconAdapter = new IconAdapter(VirtualAirPurifierActivity.this, iconItems);
        iconGrid.setAdapter(iconAdapter);

        // The button grid's positions match the order of extraItems, which onItemClick relies on.
        extraItems = buildExtraItems();
        extraAdapter = new GridAdapter(this, extraItems);
        otherControlButtonGrid.setAdapter(extraAdapter);
    }

    /**
     * @category 填充折线图的显示数据, Float.parseFloat 遇到 null 会抛异常
     */
    private void fillChartPoints() {
        // Both lists get one point per hour record, at the same x position. % 100 keeps the last
        // two digits of the parsed hour field, so a parsed value of 1314 gives position 14.
        if (hourDatas != null && hourDatas.size() > 0) {
            for (int i = 0; i < hourDatas.size(); i++) {
                int dateH = Integer.parseInt(hourDatas.get(i).getDateH()) % 100;
                ChartPoint chartPoint = new ChartPoint();
                chartPoint.setPosition(dateH);
                // The cast drops the fraction toward zero, so "23.7" becomes 23 and "-1.5" becomes
                // -1.
                chartPoint.setValue((int) Float.parseFloat(hourDatas.get(i).getOutDoorTemp()));
                outdoorPoints.add(chartPoint);

                ChartPoint chartPoint1 = new ChartPoint();
                chartPoint1.setPosition(dateH);
                chartPoint1.setValue((int) Float.parseFloat(hourDatas.get(i).getInDoorTemp()));
                indoorPoints.add(chartPoint1);
            }
        }
    }

    /**
     * @category 显示折线图, 通过lineview显示折线图
     */
    private void showLineChart() {
        // Outdoor points are drawn with the yellow marker and indoor points with the blue one,
        // each labelled with its own string and the temperature unit.
        lineView = new LineView(getContext(), outdoorPoints, indoorPoints, getString(R.string.chart_unit_temp),
                getString(R.string.chart_temp_out), getString(R.string.chart_temp_in),
                R.drawable.con_point_yellow, R.drawable.con_point_blue);
        // Emptying the layout first keeps a single chart when a later query result arrives.
        chartLayout.removeAllViews();
        chartLayout.addView(lineView);
    }

    /**
     * @category 设置ActionBar
     */
    private void setupActionBar() {
        // Called on resume and from every device callback; each call inflates a fresh custom view
        // and replaces the old one.
        actionBar = getActionBar();
        // The standard home, title and up elements are turned off and the custom view is turned
        // on, so only the inflated layout is visible.
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.actionbar_layout, null);
        // 设置实际ActionBar布局

        TextView title = (TextView) v.findViewById(R.id.action_title);
        // Title comes from the device, so a rename reported through the change callback shows
        // here.
        title.setText(virtualDevice.getName());
        /* 点击左侧按钮 */
        ImageButton titleLeftbutton = (ImageButton) v.findViewById(R.id.left_icon);
        titleLeftbutton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The left icon acts like the system back key.
                onBackPressed();
            }
        });
        /* 点击右侧按钮 */
        ImageButton titleRightButton = (ImageButton) v.findViewById(R.id.right_icon);
        titleRightButton.setImageResource(R.drawable.usercenter_icon_setting);
        titleRightButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The settings icon only shows a toast from control_result5 and opens nothing.
                new ToastHelper(VirtualAirPurifierActivity.this, getString(R.string.control_result5)).show();
            }
        });

        actionBar.setCustomView(v);
    }

    /**
     * The dispatch compares view identity, and each branch matches only its own view. The mode and
     * wind branches first let selectControl open, close or switch the bar, then set the head
     * markers only if the bar ended up open.
     */
    @Override
    public void onClick(View v) {
        if (v == modeImage) {
            // Code 1 for mode is stored before selectControl so the change callback can refill the
            // same bar later.
            selectedControl = 1;
            selectControl(selectedControl);
            if (modeHeadBar.getVisibility() == View.VISIBLE && modeBar.getVisibility() == View.VISIBLE) {
                modeHead1.setVisibility(View.VISIBLE);
                modeHead2.setVisibility(View.INVISIBLE);
                modeHead3.setVisibility(View.INVISIBLE);
            }

        }

        if (v == windImage) {
            // Code 3 for wind, as stored in selectedControl.
            selectedControl = 3;
            selectControl(selectedControl);
            if (modeHeadBar.getVisibility() == View.VISIBLE && modeBar.getVisibility() == View.VISIBLE) {
                modeHead1.setVisibility(View.INVISIBLE);
                modeHead2.setVisibility(View.INVISIBLE);
                modeHead3.setVisibility(View.VISIBLE);
            }
        }
        
        // 其它控制
        if (v == otherControlBar) {
            // Opening the button grid hides the icon grid and also closes the mode bar; closing it
            // brings back only the icon grid and leaves the mode bar shut.
            if (otherControlButtonGrid.getVisibility() == View.GONE) {
                otherControlButtonGrid.setVisibility(View.VISIBLE);
                iconGrid.setVisibility(View.GONE);
                otherControlArrow.setBackgroundResource(R.drawable.con_arrow_up);
                modeBar.setVisibility(View.GONE);
                spaceLine.setVisibility(View.VISIBLE);
                modeHeadBar.setVisibility(View.GONE);
            } else if (otherControlButtonGrid.getVisibility() == View.VISIBLE) {
                otherControlButtonGrid.setVisibility(View.GONE);
                iconGrid.setVisibility(View.VISIBLE);
                otherControlArrow.setBackgroundResource(R.drawable.con_arrow_down);
            }
        }

        // 打开本日用电情况页面
        if (v == powerBarChart) {
            Intent intent = new Intent(this, EnergyConsumptionActivity.class);
            // This page passes the MAC under "mMAC", not the "MAC" key that this activity reads.
            intent.putExtra("mMAC", mac);
            startActivity(intent);
        }

        if (v == powerButton) { // 开关机操作
            // The command asks for the opposite of the power state the device reports now.
            if (virtualDevice.isRunning()) {
                togglePower(false);
            } else {
                togglePower(true);
            }
        }

        if (v == alarmButton) { // 空气净化器告警打开的界面
            // type 1 and the alarm fields from the last updateAlarmInfo are passed as extras for
            // the message page.
            Intent intent = new Intent(VirtualAirPurifierActivity.this, MessageCenterActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("title", alarmName);
            intent.putExtra("content", alarmDesc);
            intent.putExtra("time", alarmTime);
            startActivity(intent);
        }

    }

    /**
     * @category 空气净化器 开关机状态修改
     * @param on
     *            开还是关
     */
    private void togglePower(boolean on) {
        // The dialog is created before the command so the result callback has something to
        // dismiss.
        loadingDialog = TimedProgressHUD.create(this, getString(R.string.show_wait), true, false, null);        
        // Only FAIL, TIMEOUT and INVALID produce a toast; any other error value closes the dialog
        // silently. The new power state is drawn later by the change callback.
        virtualDevice.setPower(on, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult result) {
                dismissLoading();
                if (result.getError() == UpDeviceError.FAIL) { // 失败
                    new ToastHelper(VirtualAirPurifierActivity.this, getString(R.string.control_result2)).show();
                } else if (result.getError() == UpDeviceError.TIMEOUT) { // 超时
                    new ToastHelper(VirtualAirPurifierActivity.this, getString(R.string.control_result3)).show();
                } else if (result.getError() == UpDeviceError.INVALID) { // 错误
                    new ToastHelper(VirtualAirPurifierActivity.this, getString(R.string.control_result4)).show();
                }
            }
        });

    }

    /**
     * @category 通过选择模式和风速状态的修改来对新的模式和风速进行调状态
     * @param selectedControl2
     */
    private void refreshModeLayout(int selectedControl2) {
        // Refills the bar's buttons without touching its visibility. Codes other than 1 and 3,
        // including the initial 0, do nothing.
        switch (selectedControl2) {
        case 1: // 模式
            if (virtualDevice.getSupportedModes().size() > 0) {
                fillModeButtons(modeIconLayout, virtualDevice.getSupportedModes(), virtualDevice.getMode());
            }
            break;
        case 3: // 风速
            if (virtualDevice.getSupportedWinds().size() > 0) {
                fillWindButtons(modeIconLayout, virtualDevice.getSupportedWinds(), virtualDevice.getWind());
            }
            break;
        }
    }

    /**
     * @category 模式风速选择状态链接器	若已选controlSelected， 按下则显示，否则隐藏
     * @param control
     */
    private void selectControl(int control) {
        // 打开或关闭mode button
        if (otherControlButtonGrid.getVisibility() == View.VISIBLE) {
            // Picking mode or wind first closes the extra button grid, because the two share the
            // space under the controls.
            otherControlButtonGrid.setVisibility(View.GONE);
            iconGrid.setVisibility(View.VISIBLE);
        }
        // A new control opens the bar and fills it; tapping the same control again only toggles
        // the bar. For example: mode (0→1) opens modes, mode again hides them, wind (1→3) opens
        // winds. currentMode is kept while updatePowerState hides the bar, so the same control
        // then reopens it without refilling.
        if (control != currentMode) {
            currentMode = control;
            modeBar.setVisibility(View.VISIBLE);
            spaceLine.setVisibility(View.GONE);
            modeHeadBar.setVisibility(View.VISIBLE);
            switch (control) {
            case 1: // 模式
                if (virtualDevice.getSupportedModes().size() > 0) {
                    fillModeButtons(modeIconLayout, virtualDevice.getSupportedModes(), virtualDevice.getMode());
                }
                break;
            case 3: // 风速
                if (virtualDevice.getSupportedWinds().size() > 0) {
                    fillWindButtons(modeIconLayout, virtualDevice.getSupportedWinds(), virtualDevice.getWind());
                }
                break;
            }
        } else if (control == currentMode) {
            if (modeBar.getVisibility() == View.VISIBLE) {
                modeBar.setVisibility(View.GONE);
                spaceLine.setVisibility(View.VISIBLE);
                modeHeadBar.setVisibility(View.GONE);
            } else if (modeBar.getVisibility() == View.GONE) {
                modeBar.setVisibility(View.VISIBLE);
                spaceLine.setVisibility(View.GONE);
                modeHeadBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * @category 填充 ApMode的话, 模式
     * @param layout
     *            模式bar的整个布局
     * @param modes
     *            模式列表
     * @param mode
     *            当前的模式
     */
    private void fillModeButtons(LinearLayout layout, final List<ApMode> modes, final ApMode mode) {
        // Emptying the row first keeps only the buttons from this call.
        layout.removeAllViews(); // 删除模式条里面的icon
        DisplayMetrics dm = new DisplayMetrics();
        // 取得窗口属性
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 窗口的宽度
        int screenWidth = dm.widthPixels;

        // Each button cell gets screenWidth / num pixels, with num capped at 5. For example, a
        // 1080 px screen with 3 modes gives 360 px cells, and with 7 modes gives 216 px cells, a
        // 1512 px row. The list must not be empty, or the division by zero throws; both callers
        // check the size.
        int num = modes.size();
        if (modes.size() >= 5) { // 宽度最多按5个划分
            num = 5;
        }

        for (int i = 0; i < modes.size(); i++) {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(screenWidth / num, // 宽度
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(linearLayout, linearLayoutParams);

            ImageButton imageButton = new ImageButton(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // Enum values compare by identity, so only the device's current mode gets the selected
            // icon.
            if (modes.get(i) == mode) {
                imageButton.setBackgroundResource(getModeIconSelected(modes.get(i)));
            } else {
                imageButton.setBackgroundResource(getModeIconNormal(modes.get(i)));
            }

            // The listener captures this final copy of the loop index so each button sends its own
            // mode.
            final int index = i;
            imageButton.setOnClickListener(new OnClickListener() { // 这个imagebtn
                                                                   // 的click事件
                        public void onClick(View v) {
                        	//模式选择
                        	ApMode modec = modes.get(index);
                            // The dialog stays until the result arrives or a device callback
                            // dismisses it.
                            loadingDialog = TimedProgressHUD.create(VirtualAirPurifierActivity.this, getString(R.string.show_wait),
                                    true, false, null);
                            // Sends the chosen mode. The highlight moves only when the change
                            // callback calls refreshModeLayout, not in this result.
                            virtualDevice.execCommand(modec, new UpExecOperationResultCallBack() {
                                @Override
                                public void onResult(UpDeviceResult result) {
                                    dismissLoading();
                                    if (result.getError() == UpDeviceError.FAIL) {
                                        new ToastHelper(VirtualAirPurifierActivity.this, getString(R.string.control_result2))
                                                .show();
                                    } else if (result.getError() == UpDeviceError.TIMEOUT) {
                                        new ToastHelper(VirtualAirPurifierActivity.this, getString(R.string.control_result3))
                                                .show();
                                    } else if (result.getError() == UpDeviceError.INVALID) {
                                        new ToastHelper(VirtualAirPurifierActivity.this, getString(R.string.control_result4))
                                                .show();
                                    }
                                }
                            });

                        }
                    });
            linearLayout.addView(imageButton, layoutParams); // 添加
        }
    }

    /**
     * @category 填充风速按钮 
     * @param layout
     * @param winds
     * @param wind
     */
    private void fillWindButtons(LinearLayout layout, final List<ApWind> winds, final ApWind wind) {
        // Mirrors fillModeButtons for wind: the row is emptied, cells are screenWidth / min(count,
        // 5) wide, and the device's current wind gets the selected icon.
        layout.removeAllViews();
        DisplayMetrics dm = new DisplayMetrics();
        // 取得窗口属性
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // 窗口的宽度
        int screenWidth = dm.widthPixels;

        int num = winds.size();
        if (winds.size() >= 5) {
            num = 5;
        }
        for (int i = 0; i < winds.size(); i++) {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(screenWidth / num,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.setOrientation(LinearLayout.VERTICAL);// 线性布局
            layout.addView(linearLayout, linearLayoutParams);

            ImageButton imageButton = new ImageButton(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            if (wind == winds.get(i)) {
                imageButton.setBackgroundResource(getWindIconSelected(winds.get(i)));
            } else {
                imageButton.setBackgroundResource(getWindIconNormal(winds.get(i)));
            }
            // Captured per button so each click sends the wind for its own cell.
            final int position = i;
            imageButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    //风速选择
                    ApWind windc = winds.get(position);
                    loadingDialog = TimedProgressHUD.create(VirtualAirPurifierActivity.this, getString(R.string.show_wait),
                            true, false, null);

                    // Sends the chosen wind; the three error kinds map to the same toast strings
                    // as the other commands.
                    virtualDevice.execCommand(windc, new UpExecOperationResultCallBack() {
                        @Override
                        public void onResult(UpDeviceResult result) {
                            dismissLoading();
                            if (result.getError() == UpDeviceError.FAIL) {
                                new ToastHelper(VirtualAirPurifierActivity.this, getString(R.string.control_result2))
                                        .show();
                            } else if (result.getError() == UpDeviceError.TIMEOUT) {
                                new ToastHelper(VirtualAirPurifierActivity.this, getString(R.string.control_result3))
                                        .show();
                            } else if (result.getError() == UpDeviceError.INVALID) {
                                new ToastHelper(VirtualAirPurifierActivity.this, getString(R.string.control_result4))
                                        .show();
                            }
                        }
                    });

                }
            });
            linearLayout.addView(imageButton, layoutParams);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The tapped row is highlighted at once, before the device answers.
        selectedItemIndex = position;
        extraAdapter.setSelectedIndex(selectedItemIndex);
        extraAdapter.notifyDataSetInvalidated();

        // The row's "status" Boolean unboxes here, and the cast on the next line needs the
        // ApExtraFunc stored under "name" by buildExtraItems to be a Command.
        boolean currentState = (Boolean) extraItems.get(selectedItemIndex).get("status");
        Command extra = (Command) extraItems.get(selectedItemIndex).get("name"); 

        
        loadingDialog = TimedProgressHUD.create(this, getString(R.string.show_wait), true, false, null);
        // 附加功能状态改变
        virtualDevice.execCommandWithParam(extra, !currentState, new UpExecOperationResultCallBack() {

            @Override
            public void onResult(UpDeviceResult result) {
                dismissLoading();
                if (result.getError() == UpDeviceError.FAIL) { // 失败
                    new ToastHelper(VirtualAirPurifierActivity.this, getString(R.string.control_result2)).show();
                } else if (result.getError() == UpDeviceError.TIMEOUT) { // 超时
                    new ToastHelper(VirtualAirPurifierActivity.this, getString(R.string.control_result3)).show();
                } else if (result.getError() == UpDeviceError.INVALID) { // 错误
                    new ToastHelper(VirtualAirPurifierActivity.this, getString(R.string.control_result4)).show();
                }
            }

        });

    }

    // ---------------------------
    /**
     * @category 获取设备管理器 
     * @return
     */
    private DeviceManager getDeviceManager() {
        // Reads the manager from the currently logged-in user each call and caches it in the
        // field.
        deviceManager = UserManager.getInstance(this.getContext()).getUser().deviceManager;
        return deviceManager;
    }

    /**
     * @category 获取业务商管理
     * @return
     */
    private AirDeviceManager getAirBusinessManager() {
        airBusinessManager = UserManager.getInstance(this.getContext()).getUser().airBusinessManager;
        return airBusinessManager;
    }

    /**
     * @category 获取用户的帐号 
     * @return
     */
    private String getUserAccount() {
        // Also stores the id in userAccount as a side effect.
        userAccount = AppPreferences.getInstance(this).getUserId();
        return userAccount;
    }

    /**
     * @category 获取mode的暗色图片 
     * @param mode
     *            模式
     * @return
     */
    private int getModeIconDark(ApMode mode) {
        // Modes not listed keep the smart-mode icon. AUTO_STERILIZATION and SLEEP_STERILIZATION
        // share one icon in this dark set and in the normal and selected sets below.
        int resource = R.drawable.con_icon_purifier_smartmode_black_pre;
        switch (mode) {
        case NONE: // 无模式
            resource = R.drawable.con_icon_purifier_no_black_pre;
            break;
        case SLEEP:
            resource = R.drawable.con_icon_purifier_sleep_black_pre; // 睡眠
            break;
        case STERILIZATION:
            resource = R.drawable.con_icon_purifier_kill_black_pre;
            break;
        case AUTO_STERILIZATION: // 这两个同样的 图
            resource = R.drawable.con_icon_purifier_smartkill_black_pre;
            break;
        case SLEEP_STERILIZATION:
            resource = R.drawable.con_icon_purifier_smartkill_black_pre;
            break;
        case FRESH:
            resource = R.drawable.con_icon_purifier_fresh_black_pre;
            break;
        case HUMIDIFICATION_PEACE_QUIET:
            resource = R.drawable.con_icon_purifier_damp_black_pre;
            break;
        case AIR_PEACE_QUIET:
            resource = R.drawable.con_icon_purifier_air_black_pre;
            break;
        }
        return resource;
    }

    /**
     * @category 未选择的正常状态
     * @param mode
     * @return
     */
    private int getModeIconNormal(ApMode mode) {
        // Same mode-to-icon mapping as getModeIconDark, using the unselected images;
        // fillModeButtons uses it for every mode except the current one.
        int resource = R.drawable.con_icon_purifier_smartmode_nor;
        switch (mode) {
        case NONE: // 无模式
            resource = R.drawable.con_icon_purifier_no_nor;
            break;
        case SLEEP:
            resource = R.drawable.con_icon_purifier_sleep_nor; // 睡眠
            break;
        case STERILIZATION:
            resource = R.drawable.con_icon_purifier_kill_nor;
            break;
        case AUTO_STERILIZATION: // 两个选项都用的同一个 图标
            resource = R.drawable.con_icon_purifier_smartkill_nor;
            break;
        case SLEEP_STERILIZATION:
            resource = R.drawable.con_icon_purifier_smartkill_nor;
            break;
        case FRESH:
            resource = R.drawable.con_icon_purifier_fresh_nor;
            break;
        case HUMIDIFICATION_PEACE_QUIET:
            resource = R.drawable.con_icon_purifier_damp_nor;
            break;
        case AIR_PEACE_QUIET:
            resource = R.drawable.con_icon_purifier_air_nor;
            break;
        }

        return resource;
    }

    /**
     * @category 模式选中状态
     * @param mode
     * @return
     */
    private int getModeIconSelected(ApMode mode) {
        // Selected-image counterpart used by fillModeButtons for the device's current mode;
        // unlisted modes again fall back to the smart-mode image.
        int resource = R.drawable.con_icon_purifier_smartmode_pre;
        switch (mode) {
        case NONE: // 无模式
            resource = R.drawable.con_icon_purifier_no_pre;
            break;
        case SLEEP:
            resource = R.drawable.con_icon_purifier_sleep_pre; // 睡眠
            break;
        case STERILIZATION:
            resource = R.drawable.con_icon_purifier_kill_pre;
            break;
        case AUTO_STERILIZATION: // 两个选项都用的同一个 图标
            resource = R.drawable.con_icon_purifier_smartkill_pre;
            break;
        case SLEEP_STERILIZATION:
            resource = R.drawable.con_icon_purifier_smartkill_pre;
            break;
        case FRESH:
            resource = R.drawable.con_icon_purifier_fresh_pre;
            break;
        case HUMIDIFICATION_PEACE_QUIET:
            resource = R.drawable.con_icon_purifier_damp_pre;
            break;
        case AIR_PEACE_QUIET:
            resource = R.drawable.con_icon_purifier_air_pre;
            break;
        }

        return resource;
    }

    /**
     * @category 暗色风速
     * @param wind
     * @return
     */
    private int getWindIconDark(ApWind wind) {
        // Winds not listed keep the high-speed icon; the same default applies in the normal and
        // selected lookups below.
        int resource = R.drawable.con_icon_air_highspeed_black_pre;
        switch (wind) {
        case MEDIUM:
            resource = R.drawable.con_icon_air_middlespeed_black_pre;
            break;
        case LOW:
            resource = R.drawable.con_icon_air_lowspeed_black_pre;
            break;
        case AUTOMATIC:
            resource = R.drawable.con_icon_air_autospeed_black_pre;
            break;
        case MUTED:
            resource = R.drawable.con_icon_purifier_mute_black_pre;
            break;
        }
        return resource;
    }

    private int getWindIconNormal(ApWind wind) {
        // Unselected wind images for fillWindButtons, with the same high-speed default.
        int resource = R.drawable.con_icon_air_highspeed_nor;
        switch (wind) {
        case MEDIUM:
            resource = R.drawable.con_icon_air_middlespeed_nor;
            break;
        case LOW:
            resource = R.drawable.con_icon_air_lowspeed_nor;
            break;
        case AUTOMATIC:
            resource = R.drawable.con_icon_air_autospeed_nor;
            break;
        case MUTED:
            resource = R.drawable.con_icon_purifier_mute_nor;
            break;
        }
        return resource;
    }

    private int getWindIconSelected(ApWind wind) {
        // Selected wind image for the device's current wind in fillWindButtons.
        int resource = R.drawable.con_icon_air_highspeed_pre;
        switch (wind) {
        case MEDIUM:
            resource = R.drawable.con_icon_air_middlespeed_pre;
            break;
        case LOW:
            resource = R.drawable.con_icon_air_lowspeed_pre;
            break;
        case AUTOMATIC:
            resource = R.drawable.con_icon_air_autospeed_pre;
            break;
        case MUTED:
            resource = R.drawable.con_icon_purifier_mute_pre;
            break;
        }
        return resource;
    }

    /**
     * @category 附加功能按钮选中状态
     * @param extra
     * @return
     */
    private int getExtraIconSelected(ApExtraFunc extra) {
        // Only the child lock maps to a drawable; any other function returns 0, which is not a
        // resource id. The same holds for the three icon lookups below.
        int resource = 0;
        switch (extra) {
        case EXTRA_OPT_CHILD_LOCK:
            resource = R.drawable.con_addto_icon_10_pre; // 童锁
            break;
        }
        return resource;
    }

    /**
     * @category 附加功能按钮正常状态
     * @param extra
     * @return
     */
    private int getExtraIconNormal(ApExtraFunc extra) {
        int resource = 0;

        switch (extra) {

        case EXTRA_OPT_CHILD_LOCK:
            resource = R.drawable.con_addto_icon_10_nor; // 童锁
            break;
        }
        return resource;
    }

    /**
     * @category 大图标选中状态
     * @param extra
     * @return
     */
    private int getExtraBigIconSelected(ApExtraFunc extra) {
        int resource = 0;
        switch (extra) {
        case EXTRA_OPT_CHILD_LOCK:
            resource = R.drawable.con_addto_bigicon_10_pre; // 童锁
            break;
        }
        return resource;
    }

    /**
     * @category 大图标正常状态
     * @param extra
     * @return
     */
    private int getExtraBigIconNormal(ApExtraFunc extra) {
        int resource = 0;
        switch (extra) {
        case EXTRA_OPT_CHILD_LOCK:
            resource = R.drawable.con_addto_bigicon_10_nor; // 童锁
            break;
        }
        return resource;
    }

    /**
     * @category 获取附属功能的标签字符串
     * @param extra
     * @return
     */
    private String getExtraLabel(ApExtraFunc extra) {
        // Only the child lock gets a label; any other function is labelled with an empty string.
        String resource = "";
        switch (extra) {

        case EXTRA_OPT_CHILD_LOCK:
            resource = "童锁";
            break;
        }
        return resource;
    }

    /**
     * @category 构造图标的集合 图片 文字
     * @return
     */
    public List<Map<String, Object>> buildIconItems() {
        // One row per entry of the device's extra-function map, in that map's iteration order; the
        // Boolean value picks the selected or normal small icon and unboxes, so a null value would
        // throw.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

        for (Map.Entry<ApExtraFunc, Boolean> entry : virtualDevice.getExtraFuncs().entrySet()) {
            Map<String, Object> map = new HashMap<String, Object>();
            ApExtraFunc sec = entry.getKey();
            map.put("text", getExtraLabel(sec));
            if (entry.getValue()) {
                // 选中
                map.put("img", getExtraIconSelected(sec));
            } else {
                // 未选中
                map.put("img", getExtraIconNormal(sec));
            }
            list.add(map);
        }
        return list;
    }

    public List<Map<String, Object>> buildExtraItems() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        // Builds the rows the button grid and onItemClick read: the function itself under "name",
        // its current state under "status", and the big icon that matches the state under "pic".
        for (Iterator<Map.Entry<ApExtraFunc, Boolean>> iterator = virtualDevice.getExtraFuncs().entrySet().iterator(); iterator
                .hasNext();) {
            Map<String, Object> map = new HashMap<String, Object>();
            Entry<ApExtraFunc, Boolean> entry = iterator.next();
            ApExtraFunc sec = entry.getKey();

            map.put("name", sec);
            map.put("status", entry.getValue()); // 根据带过来的状态设置选状态
            map.put("text", getExtraLabel(sec));
            if (entry.getValue()) {
                // 选中
                map.put("pic", getExtraBigIconSelected(sec));
            } else {
                // 未选中
                map.put("pic", getExtraBigIconNormal(sec));
            }
            list.add(map);
        }
        return list;
    }

    /**
     * @category 构造功率条形图的数据
     * @param powerDatas
     * @return
     */
    private List<BarEntry> buildPowerEntries(List<ACHourData> powerDatas) {
        // The 24 bars are added only when the icon grid has at least one item; otherwise an empty
        // list is returned.
        ArrayList<BarEntry> entries1 = new ArrayList<BarEntry>();
        if (iconItems != null && iconItems.size() != 0) {
            // Seeds one bar per hour, x index 0 to 23, each of height 0.
            for (int i = 0; i < 24; i++) {
                float limit = 0;
                BarEntry entry = new BarEntry(limit, i);
                entries1.add(entry);
            }

            // 获取全天功耗情况表
            if (powerDatas != null && powerDatas.size() > 0) {
                Date date;
                Calendar c = Calendar.getInstance();
                for (ACHourData powerData : powerDatas) {
                    // Each record's hour field is parsed as yyyyMMddHH; records that give null are
                    // skipped.
                    date = DateUtil.getDateFromString(powerData.getDateH(), "yyyyMMddHH");
                    if (date != null) {
                        c.setTime(date);
                        c.get(Calendar.HOUR_OF_DAY);
                        Float.parseFloat(powerData.getPowerConsumption());
                    }
                }
            }
        }
        return entries1;
    }

    /**
     * @category 设置消耗能源的动画
     */
    private void setupPowerChart(List<ACHourData> data) {
        buildPowerEntries(data);
        
        // Plain chart look: no bar shadows, no grid background, no legend, and an empty no-data
        // text.
        powerBarChart.setDrawBarShadow(false);
        powerBarChart.setDrawValueAboveBar(false);
        powerBarChart.setNoDataText("");
        powerBarChart.setDrawGridBackground(false);
        powerBarChart.setTouchEnabled(true);
        powerBarChart.getLegend().setEnabled(false);

        MyXAxis xAxis = ((MyXAxis) powerBarChart.getXAxis());
        xAxis.setPosition(XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // 根据最大功耗计算纵轴的最大刻度
        float maxValue = 0f;
        // Rounds the y-axis maximum up from the peak value. Up to 0.5 gives 0.5, up to 1 gives 1,
        // up to 2 gives 2. Up to 25 rounds to the next multiple of 5: 12.3 → 3 steps → 15, while
        // 10 → 3 − 1 = 2 → 10. Above 25 it rounds in steps of 50: 26 → 10 → 50, 60 → 20 → 100, 100
        // → 30 − 10 = 20 → 100.
        float maxAxial = 1f;
        if (maxValue <= 0.5f) {
            maxAxial = 0.5f;
        } else if (maxValue <= 1f) {
            maxAxial = 1f;
        } else if (maxValue <= 2f) {
            maxAxial = 2f;
        } else if (maxValue <= 25f) {
            float steps = (int) maxValue / 5 + 1;
            if ((int) maxValue % 5 == 0) {
                steps = steps - 1;
            }
            maxAxial = steps * 5;
        } else {
            float steps = (int) maxValue / 50 * 10 + 10;
            if ((int) maxValue % 50 == 0) {
                steps = steps - 10;
            }
            maxAxial = steps * 5;
        }
        MyYAxis leftAxis = ((MyYAxis) powerBarChart.getAxisLeft());
        // Six labels on the left axis with the "(KW/H)" unit; the right axis is switched off
        // below.
        leftAxis.setLabelCount(6);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMaxValue(maxAxial);
        leftAxis.setPosition(YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setUnit("(KW/H)");
        powerBarChart.getAxisRight().setEnabled(false);

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i <= 24; i++) {
            xVals.add(i + "");
        }
        // The bars grow upward over 1000 milliseconds.
        powerBarChart.animateY(1000);
    }

    /**
     * @category 等待消失
     */
    private void dismissLoading() {
        // Checking for null and isShowing lets every callback call this even when no dialog was
        // opened or it was already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // 取消订阅
        if (deviceChangeCallback != null) {
            // Removes the same callback instance given to subscribe. It is non-null only after
            // bindDevice assigned virtualDevice, so this call cannot meet a null device.
            virtualDevice.unsubscribeDeviceChangeNotification(deviceChangeCallback);
        }
        // The superclass teardown runs after the unsubscribe.
        super.onDestroy();
    }

}
