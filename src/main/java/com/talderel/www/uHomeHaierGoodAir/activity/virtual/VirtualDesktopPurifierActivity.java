/*
 * Shows one virtual desktop air purifier, found by the MAC address in the launching Intent, and
 * lets the user switch it on or off, pick a mode or a wind speed, and open the alarm message
 * screen. onCreate looks the device up through the current user's DeviceManager, accepts it only
 * if it is a VirtualDapAirDevice, subscribes to its change notifications and asks it for its
 * attributes. The initial load and every change or alarm notification follow the same sequence.
 * First loadDeviceInfo copies the device's readings into fields, then refreshStatus redraws the
 * room background, tab icons, power button and mask from those fields. Commands go out through
 * setPower or execCommand behind a waiting dialog; their results only produce error toasts, and
 * the new state arrives through the next notification. A temperature line chart is built from
 * hourly data when requestAcDetails succeeds.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.virtual;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.talderel.www.uHomeHaierGoodAir.activity.control.adapter.GridAdapter;
import com.talderel.www.uHomeHaierGoodAir.activity.control.adapter.IconAdapter;
import com.talderel.www.uHomeHaierGoodAir.activity.control.energyconsumption.EnergyConsumptionActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.MessageCenterActivity;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.ACHourData;
import com.talderel.www.uHomeHaierGoodAir.bean.AirConditionDetail;
import com.talderel.www.uHomeHaierGoodAir.bean.ChartPoint;
import com.talderel.www.uHomeHaierGoodAir.bean.result.ACDetailDataResult;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDeviceAlarmInfo;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirQuality;
import com.talderel.www.uHomeHaierGoodAir.core.device.Command;
import com.talderel.www.uHomeHaierGoodAir.core.device.dap.DapMode;
import com.talderel.www.uHomeHaierGoodAir.core.device.dap.DapWind;
import com.talderel.www.uHomeHaierGoodAir.core.device.virtual.VirtualDapAirDevice;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.AirDeviceManager;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.widget.LineView;
import com.talderel.www.uHomeHaierGoodAir.widget.TimedProgressHUD;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastHelper;
import com.talderel.www.uHomeHaierGoodAir.widget.chart.MyBarChart;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The activity is itself the click listener for the mode tab, the wind tab, and the power and
 * alarm buttons. onClick tells these apart by comparing the clicked view with the stored fields,
 * so those fields must hold the same instances that received setOnClickListener(this).
 */
public class VirtualDesktopPurifierActivity extends BaseActivity implements View.OnClickListener ,
        AdapterView.OnItemClickListener {
    // 窗体UI
    private RelativeLayout roomStateBar;// 房间背景
    private TextView roomNameText;// 房间名称
    private ImageView roomIcon;// 房间图标
    /**
     * Its background is swapped together with roomStateBar by updateRoomBackground, using the same
     * index into the parallel room arrays.
     */
    private RelativeLayout controlBar;// 设备控制条
    private TextView temperatureText;// 设备温度值
    private TextView humidityText;// 设备湿度值
    private TextView pmText;// PM2.5指数
    private ImageView pmIcon;// PM2.5背景
    private LinearLayout modeListLayout;// 模式列表
    private LinearLayout placeholderLayout;// UI占位Layout
    private MyBarChart barChart;// 能耗折现统计图
    /**
     * Shown over the controls when the device is offline, in standby, or alarming while not
     * running; maskReasonText then holds the matching warning string.
     */
    private RelativeLayout maskLayout;//界面遮罩
    private TextView maskReasonText;//提示文字
    private Button alarmButton;//告警按钮
    private Button powerButton;//电源
    /**
     * Visible only in the OFFLINE branch of updatePowerState; every other handled status hides it.
     */
    private ImageView offlineIcon;//离线按钮

    /**
     * These three readings are hidden when the device is offline and shown again by
     * showStateLayouts in every other handled status.
     */
    private RelativeLayout heatLayout, humidityLayout, pmLayout;//温度、湿度、PM2.5

    private LineView lineView;//曲线图
    /**
     * Holds only the most recently created waiting dialog. Each new command overwrites the
     * reference, so dismissProgress can close just that one.
     */
    private TimedProgressHUD progressHud;//等待框
    /**
     * Created and subscribed only in initDevice; onDestroy checks it for null to decide whether to
     * unsubscribe.
     */
    private UpDeviceChangeNotificationCallBack deviceChangeCallback;//设备状态变更回调

    /**
     * Shown and hidden together with modeBar, while spaceLine always takes the opposite
     * visibility, whenever the tab bar is opened or closed.
     */
    private RelativeLayout modeHeadBar;
    // 控制条UI
    private ImageView modeIcon; // 模式图标
    private ImageView windIcon; // 风向图标
    private ImageView modeDisabledIcon; // 模式不可用遮罩
    private ImageView windDisabledIcon; // 风向不可用遮罩
    /**
     * Arrow indicators under the tabs. onClick shows head 1 for the mode tab and head 3 for the
     * wind tab, and hides head 2 in both cases.
     */
    private ImageView modeBarHead1; // 模式栏指示
    private ImageView modeBarHead2; // 模式栏指示
    private ImageView modeBarHead3; // 风向栏指示
    /**
     * Expandable bar that holds modeListLayout. onModeTabClick reads its visibility, not a flag,
     * to decide whether the bar is open.
     */
    private LinearLayout modeBar;
    private View spaceLine;

    private ActionBar actionBar;
    ImageView controlFrame;

    /**
     * Both managers are taken from the current user held by UserManager; see getDeviceManager and
     * getAirBusinessManager.
     */
    private DeviceManager deviceManager; // 设备管理类
    private AirDeviceManager airBusinessManager;//虚拟设备管理类
    //房间背景
    private int roomBackgrounds[] = {com.talderel.www.uHomeHaierGoodAir.R.drawable.con_bg_livingroom,
            com.talderel.www.uHomeHaierGoodAir.R.drawable.con_bg_bedroom,
            com.talderel.www.uHomeHaierGoodAir.R.drawable.con_bg_second_bedroom,
            com.talderel.www.uHomeHaierGoodAir.R.drawable.con_bg_bookroom,
            com.talderel.www.uHomeHaierGoodAir.R.drawable.con_bg_eatroom, com.talderel.www.uHomeHaierGoodAir.R.drawable.con_bg_usersetting};
   //控制条背景
    private int controlBarBackgrounds[] = {com.talderel.www.uHomeHaierGoodAir.R.drawable.con_menu_bg_livingroom,
            com.talderel.www.uHomeHaierGoodAir.R.drawable.con_menu_bg_bedroom,
            com.talderel.www.uHomeHaierGoodAir.R.drawable.con_menu_bg_secondbedroom,
            com.talderel.www.uHomeHaierGoodAir.R.drawable.con_menu_bg_bookroom,
            com.talderel.www.uHomeHaierGoodAir.R.drawable.con_menu_bg_eatroom,
            com.talderel.www.uHomeHaierGoodAir.R.drawable.con_menu_bg_usersetting};
    // 房间图标资源列表
    private int roomIcons[] = {com.talderel.www.uHomeHaierGoodAir.R.drawable.con_room_kt,
            com.talderel.www.uHomeHaierGoodAir.R.drawable.con_room_ws,
            com.talderel.www.uHomeHaierGoodAir.R.drawable.con_room_cw,
            com.talderel.www.uHomeHaierGoodAir.R.drawable.con_room_sf,
            com.talderel.www.uHomeHaierGoodAir.R.drawable.con_room_ct,
            com.talderel.www.uHomeHaierGoodAir.R.drawable.con_room_custom};
    //模式背景
    private int modeMasks[] = {com.talderel.www.uHomeHaierGoodAir.R.drawable.con_menu_bg_mask_blue,
            com.talderel.www.uHomeHaierGoodAir.R.drawable.con_menu_bg_mask_gray,
            com.talderel.www.uHomeHaierGoodAir.R.drawable.con_menu_bg_mask_green,
            com.talderel.www.uHomeHaierGoodAir.R.drawable.con_menu_bg_mask_orange,
            com.talderel.www.uHomeHaierGoodAir.R.drawable.con_menu_bg_mask_purple};
    private ArrayList<Integer>  imageIds= new ArrayList<>();
    // 变量
    private int selectedTab = 0;         // 当前选中的模式栏（1，模式；3，风向）
    /**
     * Replaced by the device's list on each updateAlarmState call; the last element is treated as
     * the latest alarm.
     */
    List<AirDeviceAlarmInfo> alarmInfos = new ArrayList<AirDeviceAlarmInfo>();// 消息中心告警列表
    /**
     * Filled in onCreate from the manager; only its size is printed.
     */
    private List<UpDevice> deviceList= new ArrayList<UpDevice>(); // 设备列表
    /**
     * Stays null until initDevice accepts a VirtualDapAirDevice. While it is still null, onCreate
     * stops before querying or loading state.
     */
    private VirtualDapAirDevice purifier = null;   // 设备实体类

    private String deviceName;        // 当前展示的设备名称
    /**
     * Copied from the latest alarm by updateAlarmState and forwarded as Intent extras when the
     * alarm button is clicked.
     */
    private String alarmCode,alarmName,alarmDesc,alarmTime;//告警信息
    private String mac;           // 当前展示的设备mac
    private String roomId, roomName;     // 当前展示的设备所在房间
    /**
     * Built by string concatenation from the device getters. updateRoomBackground appends the
     * units when it displays them.
     */
    private String temperature, humidity;     // 当前展示的设备当前温度/湿度
    private int pm25;           // 当前展示的PM2.5的指数
    /**
     * Loaded by loadDeviceInfo. The PM2.5 background is chosen from pm25, not from this level.
     */
    private AirQuality airQuality;        // 当前展示的PM2.5的等级
    private String userId;        // 当前使用的用户ID
    /**
     * The tab clicked last: 1 for modes, 3 for wind, 0 before any click. Change notifications
     * redraw the button list for this tab; 0 matches no case, so nothing is drawn.
     */
    private int currentTab = 0;       // 模式列表类别（1，模式；3，风向）
    private List<Map<String, Object>> modeListData = null;
    private int itemIndex = 0;
    private List<Map<String, Object>> itemListData = null;
    /**
     * initDevice appends the shown device's MAC here. requestAcDetails takes a list of MACs for
     * the detail request.
     */
    private List<String> macList = new ArrayList<String>();
    public IconAdapter iconAdapter;
    public GridAdapter gridAdapter;
    /**
     * Set from a successful detail request; only the first entry's hourly data feed the chart.
     */
    private List<AirConditionDetail> airDetails ; // 空调详情列表
    private List<ACHourData> hourDatas ; // 空调逐小时数据
    private LinearLayout chartLayout;
    private ArrayList<String[]> chartRows = new ArrayList<String[]>();
    /**
     * Filled by buildChartPoints with one point per hourly record, then handed to LineView by
     * initLineChart together with indoorPoints.
     */
    private List<ChartPoint> outdoorPoints = new ArrayList<ChartPoint>();//户外温度曲线
    private List<ChartPoint> indoorPoints = new ArrayList<ChartPoint>();//户内温度曲线

    /**
     * The order of steps matters. The views must exist before refreshStatus writes into them, and
     * loadDeviceInfo must fill the reading fields before refreshStatus draws them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.talderel.www.uHomeHaierGoodAir.R.layout.activity_control_devices_desktop_purifier);
        // 1.初始化UI
        initViews();
        // 2.初始化设备管理类
        deviceManager = getDeviceManager();
        airBusinessManager = getAirBusinessManager();
        // 3.获取设备列表
        deviceList = deviceManager.getAllDevices(); //得到uhome设备列表
        // Debug output of how many devices the manager holds.
        System.out.println("&&&&&&&&&&& mDeviceList.size  "+ deviceList.size());
        // 4.根据传入的mac查找设备
        mac = getIntent().getStringExtra("MAC");
        // If the lookup yields null, the activity finishes without subscribing to anything.
        UpDevice device = deviceManager.findDeviceByMac(mac);
        if (device != null) {
            // 5.识别设备类别，并初始化成功
            initDevice(device, mac);
            // For any other device type, initDevice calls finish() and leaves purifier null.
            // finish() does not stop this method, so this return keeps the query and redraw calls
            // from running.
            if (purifier == null) {
                return;
            }
            // 6.请求设备状态信息
            purifier.queryDeviceAttributes();
            // 7.初始化设备具体状态信息
            loadDeviceInfo();
            // 8.刷新模式栏图标信息
            refreshStatus();
        } else {
            // 没有设备，关闭页面
            finish();
        }
    }

    /**
     * Runs after onCreate and on each return to the screen. It rebuilds the custom action bar,
     * then redraws the room background and readings, taking the room name fresh from the device's
     * class info.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 初始化 ActionBar
        initActionBar();
        // 设置动态背景图片
        updateRoomBackground(purifier.getClassInfo().getName());
    }

    /**
     * 1.初始化UI
     */
    private void initViews() {
        // 页面遮罩
        maskLayout = (RelativeLayout) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.frame_control_invisible);
        maskReasonText = (TextView) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.frame_control_invisible_reason_text);
        powerButton = (Button) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.control_btn_power);
        offlineIcon = (ImageView) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.control_btn_online);
        alarmButton = (Button) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.control_btn_alarm);
        // 分割画面
        roomStateBar = (RelativeLayout) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.room_state_bar);
        controlBar = (RelativeLayout) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.device_control_bar);
        roomNameText = (TextView) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.frame_state_room_text);
        roomIcon = (ImageView) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.frame_state_room_pic);
        heatLayout = (RelativeLayout) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.frame_state_heat);
        humidityLayout = (RelativeLayout) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.frame_state_humidity);
        pmLayout = (RelativeLayout) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.frame_state_pm);
        temperatureText = (TextView) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.frame_state_heat_text);
        humidityText = (TextView) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.frame_state_humidity_text);
        pmText = (TextView) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.frame_state_pm_text);
        pmIcon = (ImageView) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.frame_state_pm_pic);

        // 控制条UI
        modeIcon = (ImageView) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.frame_control1);
        modeDisabledIcon = (ImageView) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.frame_uncontrol1);
        windIcon = (ImageView) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.frame_control3);
        windDisabledIcon = (ImageView) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.frame_uncontrol3);
        modeBarHead1 = (ImageView) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.frame_control_mode_bar_head1);
        modeBarHead2 = (ImageView) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.frame_control_mode_bar_head2);
        modeBarHead3 = (ImageView) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.frame_control_mode_bar_head3);
        modeBar = (LinearLayout) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.frame_control_mode_bar);
        spaceLine = findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.frame_space_line1);
        modeHeadBar = (RelativeLayout) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.frame_control_mode_head_bar);
        // 设备控制框
        controlFrame = (ImageView) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.device_control_frame);
        // Only looks up the container for the mode and wind buttons; renderModeButtons or
        // renderWindButtons add the buttons later.
        initModeList();
    }

    /**
     * 2. 设备类别初始化
     */
    private void initDevice(UpDevice device, String tempMac) {
        // Only VirtualDapAirDevice instances are shown. The subscription below runs only for
        // them.
        if (device instanceof VirtualDapAirDevice) {
            // The instanceof test above guarantees this cast succeeds.
            purifier = (VirtualDapAirDevice)device;
            System.out.println("是 空气净化器 设备！");
        } else {
            // 无法展示的设备，退回上一级页面
            finish();
            // finish() only schedules the close, so the return below is what keeps this device
            // from being subscribed.
            System.out.println("不是 空气净化器 设备！");
            return;
        }
        // Runs the same load-then-refresh sequence as onCreate and also closes any open waiting
        // dialog. This is how the outcome of a power, mode or wind command reaches the screen.
        deviceChangeCallback = new UpDeviceChangeNotificationCallBack() {
            @Override
            public void onDeviceChange(UpDevice device) {
                // 停止等待
                VirtualDesktopPurifierActivity.this.dismissProgress();
                // 重新刷新设备信息
                VirtualDesktopPurifierActivity.this.loadDeviceInfo();
                VirtualDesktopPurifierActivity.this.refreshStatus();
                VirtualDesktopPurifierActivity.this.initActionBar();
                // Only the change path redraws the button list, for the tab clicked last, so the
                // highlighted entry follows the device's new mode or wind.
                VirtualDesktopPurifierActivity.this.showModeList(currentTab);
            }

            // Alarm notifications reload and redraw the status, which runs updateAlarmState when
            // the status is ALARM, but they leave the button list as it is.
            @Override
            public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice device) {
                VirtualDesktopPurifierActivity.this.dismissProgress();
                VirtualDesktopPurifierActivity.this.loadDeviceInfo();
                VirtualDesktopPurifierActivity.this.refreshStatus();
                VirtualDesktopPurifierActivity.this.initActionBar();
            }
        };
        // Subscribing after purifier is set means every accepted device gets a callback that
        // onDestroy will remove.
        purifier.subscribeDeviceChangeNotification(deviceChangeCallback);
        macList.add(tempMac);
    }

    /**
     * 请求设备详情（逐小时温度数据）
     *
     * @param macList
     */
    private void requestAcDetails(List<String> macList) {
        // The request is asynchronous: the callback fires later, and the chart is built only on
        // success.
        airBusinessManager.getAcDetailList(getContext(), macList, new IUiCallback() {

            @Override
            public void onSuccess(Object result) {
                // The result is cast to ACDetailDataResult; a result of any other type throws
                // ClassCastException here.
                applyAirDetails((ACDetailDataResult) result);
            }
            public void applyAirDetails(ACDetailDataResult result) {
                    // A null or empty detail list leaves the chart untouched.
                    if (result.getAirDetails() != null && result.getAirDetails().size() != 0) {
                        airDetails = result.getAirDetails();
                        // Only the first detail entry is charted, even if the request covered
                        // several MACs; a null first entry skips the chart.
                        if(airDetails.get(0) != null){
                            hourDatas = airDetails.get(0).getHourDatas();
                            // The points must be built first, because initLineChart passes the
                            // filled lists to LineView.
                            buildChartPoints();
                            initLineChart();
                        }
                    }
                }
            // Failures are ignored: no toast is shown and no chart is built.
            @Override
            public void onFailure(BaseException exception) {
            }
        });
    }

    /**
     * 3. 初始化设备基本信息
     */
    private void loadDeviceInfo() {
        // Copies the device state into fields. refreshStatus and updateRoomBackground read these
        // fields, not the device, so this must run first after every change.
        deviceName = purifier.getName();
        // The device's class info serves as its room: its id and name become the room id and name.
        roomId = purifier.getClassInfo().getId();
        roomName = purifier.getClassInfo().getName();
        // Concatenating with an empty string turns the reading into text; for example, 25 becomes
        // "25" and is later shown as "25°C".
        temperature = "" + purifier.getTemperature();
        humidity = "" + purifier.getHumidity();
        pm25 = purifier.getPm25Value();
        airQuality = purifier.getAirQuality3();
    }

    /**
     * 4. 刷新模式栏图标信息
     */
    private void refreshStatus() {
        // 1.房间名称
        updateRoomBackground(roomName);
        // 2.模式栏图标
        updateStatusIcons(purifier.getMode(), temperature, purifier.getWind());
        // 3.模式列表
        initModeList();
        // 4.设备状态
        updatePowerState();
    }

    /**
     * 显示温度、湿度、PM2.5
     */
    private void showStateLayouts() {
        // Called by every handled status except OFFLINE, which hides the three readings instead.
        heatLayout.setVisibility(View.VISIBLE);
        humidityLayout.setVisibility(View.VISIBLE);
        pmLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 5检查设备电源状态
     */
    private void updatePowerState() {
        // Only ALARM, OFFLINE, RUNNING and STANDBY are handled; any other status leaves the views
        // as they were. Each branch sets the visibility of the mask, offline icon, power button
        // and alarm button, so a status change fully replaces the previous branch's state for
        // these four views.
        switch (purifier.getDeviceStatus()) {
            case ALARM:
                maskLayout.setVisibility(View.INVISIBLE);
                offlineIcon.setVisibility(View.INVISIBLE);
                powerButton.setVisibility(View.VISIBLE);
                alarmButton.setVisibility(View.VISIBLE);
                // Runs after alarmButton has been made visible. If the latest alarm code matches
                // one of the two codes checked there, the button is hidden again.
                updateAlarmState();

               // An alarming device that is not running also gets the standby mask text and a
               // collapsed, unclickable tab bar; a running one keeps its controls.
               if (purifier.isRunning()) {
                    powerButton.setBackgroundResource(com.talderel.www.uHomeHaierGoodAir.R.drawable.con_btn_poweron);
                } else {
                    powerButton.setBackgroundResource(com.talderel.www.uHomeHaierGoodAir.R.drawable.con_btn_poweroff);
                    maskLayout.setVisibility(View.VISIBLE);
                    maskReasonText.setText(com.talderel.www.uHomeHaierGoodAir.R.string.control_devices_warning_text_3);
                    // These setClickable(false) calls work only because refreshStatus calls
                    // updateStatusIcons first. setOnClickListener makes a view clickable again, so
                    // reversing that order would re-enable the tabs.
                    modeIcon.setClickable(false);
                    windIcon.setClickable(false);
                    modeBar.setVisibility(View.GONE);
                    spaceLine.setVisibility(View.VISIBLE);
                    modeHeadBar.setVisibility(View.GONE);
                }
                powerButton.setOnClickListener(this);
                showStateLayouts();
                break;

            // Offline: everything except the mask and the offline icon is hidden, including the
            // three readings. The power button is invisible, so it cannot be pressed.
            case OFFLINE:
                maskLayout.setVisibility(View.VISIBLE);
                maskReasonText.setText(com.talderel.www.uHomeHaierGoodAir.R.string.control_devices_warning_text_2);
                offlineIcon.setVisibility(View.VISIBLE);
                powerButton.setVisibility(View.INVISIBLE);
                alarmButton.setVisibility(View.INVISIBLE);
                modeIcon.setClickable(false);
                windIcon.setClickable(false);
                modeBar.setVisibility(View.GONE);
                spaceLine.setVisibility(View.VISIBLE);
                modeHeadBar.setVisibility(View.GONE);
                heatLayout.setVisibility(View.GONE);
                humidityLayout.setVisibility(View.GONE);
                pmLayout.setVisibility(View.GONE);
                break;

            // Running: the mask is hidden and the controls stay enabled. The power image still
            // follows isRunning, which is read separately from the status.
            case RUNNING:
                maskLayout.setVisibility(View.INVISIBLE);
                offlineIcon.setVisibility(View.INVISIBLE);
                powerButton.setVisibility(View.VISIBLE);
                alarmButton.setVisibility(View.INVISIBLE);

                if (purifier.isRunning()) {
                    powerButton.setBackgroundResource(com.talderel.www.uHomeHaierGoodAir.R.drawable.con_btn_poweron);
                } else {
                    powerButton.setBackgroundResource(com.talderel.www.uHomeHaierGoodAir.R.drawable.con_btn_poweroff);
                }
                powerButton.setOnClickListener(this);
                showStateLayouts();
                break;

            // Standby shows the mask and locks the tabs as offline does, but it keeps the readings
            // and the power button so the user can switch the device on.
            case STANDBY:
                maskLayout.setVisibility(View.VISIBLE);
                maskReasonText.setText(com.talderel.www.uHomeHaierGoodAir.R.string.control_devices_warning_text_3);
                offlineIcon.setVisibility(View.INVISIBLE);
                powerButton.setVisibility(View.VISIBLE);
                alarmButton.setVisibility(View.INVISIBLE);
                modeIcon.setClickable(false);
                windIcon.setClickable(false);
                modeBar.setVisibility(View.GONE);
                spaceLine.setVisibility(View.VISIBLE);
                modeHeadBar.setVisibility(View.GONE);
                if (purifier.isRunning()) {
                    powerButton.setBackgroundResource(com.talderel.www.uHomeHaierGoodAir.R.drawable.con_btn_poweron);
                } else {
                    powerButton.setBackgroundResource(com.talderel.www.uHomeHaierGoodAir.R.drawable.con_btn_poweroff);
                }
                powerButton.setOnClickListener(this);
                showStateLayouts();
                break;
        }
    }

    /**
     * Treats the last alarm in the device's list as the current one; with two alarms, for example,
     * index size()-1 = 1 is read. A null or empty list changes nothing, so the button keeps the
     * visibility updatePowerState just gave it.
     */
    private void updateAlarmState() {
        //告警状态
        alarmInfos = purifier.getAlarmInfos();
        if (alarmInfos != null && alarmInfos.size() > 0) {
                alarmCode = alarmInfos.get(alarmInfos.size() -1).getAlarmCode();//告警代码
                alarmName = alarmInfos.get(alarmInfos.size() -1).getAlarmName();//告警名称
                alarmDesc = alarmInfos.get(alarmInfos.size() -1).getAlarmDesc();//告警描述
                alarmTime = alarmInfos.get(alarmInfos.size() -1).getAlarmTime();//告警时间戳
                // Calling equals on the literals keeps a null code from throwing, and a null code
                // takes the else branch. These two codes hide the button and drop its listener;
                // any other code shows the single-alarm background and routes clicks to onClick.
                if(("502000".equals(alarmCode))||("alarmCancel".equals(alarmCode))){
                    alarmButton.setVisibility(View.INVISIBLE);
                    alarmButton.setOnClickListener(null);
                } else{
                    alarmButton.setBackgroundResource(com.talderel.www.uHomeHaierGoodAir.R.drawable.con_bg_warning_01);//1个告警
                    alarmButton.setVisibility(View.VISIBLE);
                    alarmButton.setOnClickListener(this);
                }
        }
    }

    /**
     * 6. 根据房间名称设置动态背景图片，并刷新温度、湿度、PM2.5
     */
    private void updateRoomBackground(String name) {

        // 1,根据房间名称，确定切换背景
        if ("客厅".equals(name)) {
            // Five fixed room names (living room, master bedroom, second bedroom, study, dining
            // room) select indexes 0 to 4 of three parallel arrays: room background, control bar
            // background and room icon. Any other name, including null, falls back to index 5. For
            // example, the dining room name selects index 4 in each array.
            roomStateBar.setBackgroundResource(roomBackgrounds[0]);
            controlBar.setBackgroundResource(controlBarBackgrounds[0]);
            roomNameText.setText(name);
            roomIcon.setBackgroundResource(roomIcons[0]);

        } else if ("主卧".equals(name)) {
            roomStateBar.setBackgroundResource(roomBackgrounds[1]);
            controlBar.setBackgroundResource(controlBarBackgrounds[1]);
            roomNameText.setText(name);
            roomIcon.setBackgroundResource(roomIcons[1]);

        } else if ("次卧".equals(name)) {
            roomStateBar.setBackgroundResource(roomBackgrounds[2]);
            controlBar.setBackgroundResource(controlBarBackgrounds[2]);
            roomNameText.setText(name);
            roomIcon.setBackgroundResource(roomIcons[2]);

        } else if ("书房".equals(name)) {
            roomStateBar.setBackgroundResource(roomBackgrounds[3]);
            controlBar.setBackgroundResource(controlBarBackgrounds[3]);
            roomNameText.setText(name);
            roomIcon.setBackgroundResource(roomIcons[3]);

        } else if ("餐厅".equals(name)) {
            roomStateBar.setBackgroundResource(roomBackgrounds[4]);
            controlBar.setBackgroundResource(controlBarBackgrounds[4]);
            roomNameText.setText(name);
            roomIcon.setBackgroundResource(roomIcons[4]);

        } else {
            roomStateBar.setBackgroundResource(roomBackgrounds[5]);
            controlBar.setBackgroundResource(controlBarBackgrounds[5]);
            roomNameText.setText(name);
            roomIcon.setBackgroundResource(roomIcons[5]);
        }

        // The readings come from the fields set by loadDeviceInfo, not from the name argument, so
        // this shows whatever was last loaded.
        temperatureText.setText(this.temperature + "°C");
        humidityText.setText(this.humidity + "%");
        // The text is the raw integer. The bands below are inclusive: 0-35 green, 36-90 yellow,
        // 91-199 second yellow, 200-299 orange, and 300 and up second orange. For example, 120
        // fails the first two tests and lands in the 91-199 band. A negative value matches no band
        // and keeps the previous background.
        pmText.setText("" + this.pm25);

        // 根据PM2.5指数，切换PM2.5背景图片
        if (this.pm25 >= 0 && pm25 <= 35) {
            pmIcon.setBackgroundResource(com.talderel.www.uHomeHaierGoodAir.R.drawable.con_pm_bg_green);
        } else if (this.pm25 >= 36 && pm25 <= 90) {
            pmIcon.setBackgroundResource(com.talderel.www.uHomeHaierGoodAir.R.drawable.con_pm_bg_yellow);
        } else if (this.pm25 >= 91 && pm25 <= 199) {
            pmIcon.setBackgroundResource(com.talderel.www.uHomeHaierGoodAir.R.drawable.con_pm_bg_yellow2);
        } else if (this.pm25 >= 200 && pm25 <= 299) {
            pmIcon.setBackgroundResource(com.talderel.www.uHomeHaierGoodAir.R.drawable.con_pm_bgorange);
        } else if (this.pm25 >= 300) {
            pmIcon.setBackgroundResource(com.talderel.www.uHomeHaierGoodAir.R.drawable.con_pm_bgorange2);
        }
    }

    /**
     * Sets each tab icon from the current mode or wind. A tab is enabled only if the device offers
     * at least one option; an empty list shows the disabled overlay and removes the listener.
     */
    private void updateStatusIcons(DapMode mode, String temperature, DapWind wind) {
        // UI
        modeIcon.setImageResource(getModeIconDark(mode));
        if (purifier.getModes().size() > 0) {
            modeIcon.setOnClickListener(this);
            modeDisabledIcon.setVisibility(View.INVISIBLE);
        } else {
            modeIcon.setOnClickListener(null);
            modeDisabledIcon.setVisibility(View.VISIBLE);
        }

        windIcon.setImageResource(getWindIconDark(wind));
        if (purifier.getWinds().size() > 0) {
            windIcon.setOnClickListener(this);
            windDisabledIcon.setVisibility(View.INVISIBLE);
        } else {
            windIcon.setOnClickListener(null);
            windDisabledIcon.setVisibility(View.VISIBLE);
        }

        // Index 3 of modeMasks is used whatever the mode.
        controlFrame.setBackgroundResource(modeMasks[3]);
    }

    /**
     * 7.初始化模式列表容器
     */
    private void initModeList() {
        // Called from initViews and again on every refreshStatus. It only looks up the same view
        // again, so repeated calls change nothing.
        modeListLayout = (LinearLayout) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.horizontal_lay8);
    }

    /**
     * 8.初始化初始值
     */
    private void initChartValues() {
    }

    /**
     * 9.组装坐标值
     */
    private void buildChartPoints() {
        // Each hourly record yields two points at the same x position, one for the outdoor and one
        // for the indoor temperature.
        if((hourDatas !=null ) && (hourDatas.size() > 0)){
            for (int j = 0; j < hourDatas.size(); j++) {
                // The position is the last two digits of the record's hour value; for example,
                // 1507 % 100 gives 7. A non-numeric value throws NumberFormatException out of this
                // method.
                int  dateh = Integer.parseInt(hourDatas.get(j).getDateH()) % 100;
                ChartPoint cp1 = new ChartPoint();
                // 户外温度
                cp1.setPosition(dateh);
                // Temperatures are parsed as float and truncated toward zero by the cast: "23.8"
                // gives 23 and "-2.5" gives -2.
                cp1.setValue((int)Float.parseFloat(hourDatas.get(j).getOutDoorTemp()));
                // Points are appended to the field lists, which are not cleared here, so each call
                // adds to the points that earlier calls built.
                outdoorPoints.add(cp1);
                ChartPoint cp2 = new ChartPoint();

                // 户内温度
                cp2.setPosition(dateh);
                cp2.setValue((int)Float.parseFloat(hourDatas.get(j).getInDoorTemp()));
                indoorPoints.add(cp2);
                }
        }
    }

    /**
     * 10.初始化温度曲线图
     */
    private void initLineChart() {
        // 1、温度曲线图
        chartLayout = (LinearLayout) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.linear_chart1);
        // 初始化折线
        lineView = new LineView(getContext(), outdoorPoints,indoorPoints,
                getString(com.talderel.www.uHomeHaierGoodAir.R.string.chart_unit_temp), getString(com.talderel.www.uHomeHaierGoodAir.R.string.chart_temp_out), getString(com.talderel.www.uHomeHaierGoodAir.R.string.chart_temp_in),com.talderel.www.uHomeHaierGoodAir.R.drawable.con_point_yellow,com.talderel.www.uHomeHaierGoodAir.R.drawable.con_point_blue);
        // Removing the old views first leaves only the newly built chart in the container.
        chartLayout.removeAllViews();
        chartLayout.addView(lineView);
    }

    private void initPages() {
    }

    /**
     * Initialize ActionBar
     */
    private void initActionBar() {
        // get the action bar
        actionBar = getActionBar();

        // options
        actionBar.setDisplayHomeAsUpEnabled(false);
        // Runs on every onResume and every notification. Each call inflates a new custom view that
        // replaces the old one, so the title always shows the device's current name.
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        // setup your new layout
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the layout params of the layout's root element are not
        // applied at inflation time.
        View customNav = inflater.inflate(com.talderel.www.uHomeHaierGoodAir.R.layout.actionbar_layout, null);

        // set title
        TextView tv_title = (TextView)customNav.findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.action_title);
        tv_title.setText(purifier.getName());

        // left
        ImageButton leftButton = (ImageButton)customNav.findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.left_icon);
        // The left button acts like the system back key.
        leftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // go back to menu
                onBackPressed();
            }
        });

        // right
        ImageButton rightButton = (ImageButton)customNav.findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.right_icon);
        rightButton.setImageResource(com.talderel.www.uHomeHaierGoodAir.R.drawable.usercenter_icon_setting);
        // The right button only shows a toast and opens no other screen.
        rightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // show dummy toast
                new ToastHelper(VirtualDesktopPurifierActivity.this, getString(com.talderel.www.uHomeHaierGoodAir.R.string.control_result5))
                        .show();
            }
        });

        actionBar.setCustomView(customNav);
    }

    /**
     * 页面按钮点击事件
     */
    @Override
    public void onClick(View v) {
        // 模式菜单
        if (v == modeIcon) {
            // Tab id 1 stands for modes and 3 for wind; onModeTabClick and showModeList switch on
            // these same ids.
            currentTab = 1;
            onModeTabClick(currentTab);
            // The arrow moves only when the bar ends up open; closing the bar leaves the arrows as
            // they were.
            if (modeHeadBar.getVisibility() == View.VISIBLE && modeBar.getVisibility() == View.VISIBLE) {
                modeBarHead1.setVisibility(View.VISIBLE);
                modeBarHead2.setVisibility(View.INVISIBLE);
                modeBarHead3.setVisibility(View.INVISIBLE);
            }
        }

        // 风向
        if (v == windIcon) {
            currentTab = 3;
            onModeTabClick(currentTab);
            if (modeHeadBar.getVisibility() == View.VISIBLE && modeBar.getVisibility() == View.VISIBLE) {
                modeBarHead1.setVisibility(View.INVISIBLE);
                modeBarHead2.setVisibility(View.INVISIBLE);
                modeBarHead3.setVisibility(View.VISIBLE);
            }
        }

        // 进入--耗电量统计图
        if (v == barChart) {
            // Show Graph View
            Intent intent = new Intent(this, EnergyConsumptionActivity.class);
            // The MAC is sent under the extra key "mMAC", which differs from the "MAC" key this
            // activity reads.
            intent.putExtra("mMAC", mac);
            startActivity(intent);
        }

		// 控制条按钮
        if (v == powerButton) {
            // Acts as a toggle: the requested state is the opposite of isRunning at the moment of
            // the click.
            if (purifier.isRunning()) {
                setPower(false);
            } else {
                setPower(true);
            }
        }
        if (v ==alarmButton) {
            // Show Message Center View
            Intent intent = new Intent(this, MessageCenterActivity.class);
            // Type 1 plus the alarm name, description and time saved by updateAlarmState are
            // passed to the message screen.
            intent.putExtra("type", 1);// 标记为设备告警
            intent.putExtra("title",alarmName);//告警名称
            intent.putExtra("content",alarmDesc);//告警内容
            intent.putExtra("time",alarmTime);//告警时间
            startActivity(intent);
        }
    }

    // 开机/关机
    private void setPower(boolean bool) {
        // The dialog is created before the command is sent, so the result callback or the next
        // change notification can close it.
        progressHud = TimedProgressHUD.create(this, getString(com.talderel.www.uHomeHaierGoodAir.R.string.show_wait), true, false, null);
        purifier.setPower(bool, new UpExecOperationResultCallBack() {

            @Override
            public void onResult(UpDeviceResult result) {
                VirtualDesktopPurifierActivity.this.dismissProgress();

                // Only FAIL, TIMEOUT and INVALID produce a toast; any other outcome is silent. The
                // new power state is drawn when the change notification arrives.
                if (result.getError() == UpDeviceError.FAIL) {
                    new ToastHelper(VirtualDesktopPurifierActivity.this,
                            getString(com.talderel.www.uHomeHaierGoodAir.R.string.control_result2)).show();
                } else if (result.getError() == UpDeviceError.TIMEOUT) {
                    new ToastHelper(VirtualDesktopPurifierActivity.this,
                            getString(com.talderel.www.uHomeHaierGoodAir.R.string.control_result3)).show();
                } else if (result.getError() == UpDeviceError.INVALID) {
                    new ToastHelper(VirtualDesktopPurifierActivity.this,
                            getString(com.talderel.www.uHomeHaierGoodAir.R.string.control_result4)).show();
                }
            }
        });
    }

    /**
     * 刷新上方的模式列表
     * @param tabIndex (1,模式;3,风向)
     */
    private void showModeList(int tabIndex) {
        // Called from the change callback to redraw the current tab's buttons with the new
        // selection. Unlike onModeTabClick, it never changes the bar's visibility, and an empty
        // option list leaves the old buttons in place.
        switch (tabIndex) {
            //模式
            case 1:
                // This size check also guarantees renderModeButtons a non-zero count to divide by.
                if (purifier.getModes().size() > 0) {
                    renderModeButtons(modeListLayout, purifier.getModes(), purifier.getMode());
                }
                break;
            //风向
            case 3:
                if (purifier.getWinds().size() > 0) {
                    renderWindButtons(modeListLayout, purifier.getWinds(), purifier.getWind());
                }
                break;
        }
    }

    /**
     * 模式栏点击事件 (1:模式;3:风向)
     * @param tabIndex
     */
    private void onModeTabClick(int tabIndex) {
        // 选中模式和当前选中状态不同
        if (tabIndex != selectedTab) {
            // 记录当前选中状态
            selectedTab = tabIndex;

            // 展开 推荐栏UI
            modeBar.setVisibility(View.VISIBLE);
            // Opening shows modeBar and modeHeadBar and hides spaceLine; closing does the reverse.
            spaceLine.setVisibility(View.GONE);
            modeHeadBar.setVisibility(View.VISIBLE);

            // 模式列表
            switch (tabIndex) {

                //模式 点击事件mode_list
                case 1:
                    // Switching to a different tab always redraws that tab's buttons, even if the
                    // bar was already open for the other tab.
                    if (purifier.getModes().size() > 0) {
                        renderModeButtons(modeListLayout, purifier.getModes(), purifier.getMode());
                    }
                    break;

                //风向 点击事件wind_list
                case 3:
                    if (purifier.getWinds().size() > 0) {
                        renderWindButtons(modeListLayout, purifier.getWinds(), purifier.getWind());
                    }
                    break;
            }
        } else if (tabIndex == selectedTab) {
            // 当前选中状态与点击选中状态相同
            //展开状态，点击后缩起
            if (modeBar.getVisibility() == View.VISIBLE) {
                // Clicking the same tab again toggles the bar without redrawing its buttons.
                // Because the second test checks for GONE, an INVISIBLE bar would be left
                // unchanged.
                modeBar.setVisibility(View.GONE);
                spaceLine.setVisibility(View.VISIBLE);
                modeHeadBar.setVisibility(View.GONE);
                // 缩起状态，点击后展开
            } else if (modeBar.getVisibility() == View.GONE) {
                modeBar.setVisibility(View.VISIBLE);
                spaceLine.setVisibility(View.GONE);
                modeHeadBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 10. 渲染子模式按钮 mode_list
     * @param container
     * @param modes
     * @param current
     */
    private void renderModeButtons(LinearLayout container, final List<DapMode> modes, DapMode current) {
        // 删除当前
        container.removeAllViews();

        // 布局基础
        DisplayMetrics dm = new DisplayMetrics();
        // The screen width is split into up to five equal columns. Three modes on a 1080 px screen
        // get 360 px each. Seven modes are capped at five columns of 216 px each, so the seven
        // cells together take 1512 px, more than the screen width.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels; // 屏幕宽（像素,如:480px）

        // 每行最多显示5个按钮
        int count = modes.size();
        if (count >= 5) {
            count = 5;
        }
        // 生成按钮
        for (int i = 0; i < modes.size(); i++) {
            // 全体布局
            LinearLayout proLayout = new LinearLayout(this);
            proLayout.setGravity(Gravity.CENTER);
            // 整体尺寸
            LinearLayout.LayoutParams proParams = new LinearLayout.LayoutParams(width / count,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            proLayout.setOrientation(LinearLayout.VERTICAL);
            // Each button sits in its own vertical, centred cell, so it is centred within its
            // column.
            container.addView(proLayout, proParams);

            // 按钮
            ImageButton iButton = new ImageButton(this);
            LinearLayout.LayoutParams iParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // 按钮状态
            if (modes.get(i) == current) {
                // The current mode gets the pressed image and every other mode the normal image.
                // The comparison is by identity, which matches enum constants.
                iButton.setBackgroundResource(getModeIconPressed(modes.get(i)));
            } else {
                iButton.setBackgroundResource(getModeIconNormal(modes.get(i)));
            }
            // The index is copied into a final local so the anonymous listener can capture it;
            // each button sends its own mode.
            final int index = i;
            iButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The mode itself is sent as the Command.
                    final Command command = modes.get(index);

                    progressHud = TimedProgressHUD.create(VirtualDesktopPurifierActivity.this,
                            getString(com.talderel.www.uHomeHaierGoodAir.R.string.show_wait), true, false, null);

                    purifier.execCommand(command, new UpExecOperationResultCallBack() {

                        @Override
                        public void onResult(UpDeviceResult result) {
                            // Result handling matches setPower: a toast for FAIL, TIMEOUT or
                            // INVALID and nothing otherwise. The new selection is drawn when the
                            // change notification arrives.
                            VirtualDesktopPurifierActivity.this.dismissProgress();
                            if (result.getError() == UpDeviceError.FAIL) {
                                new ToastHelper(VirtualDesktopPurifierActivity.this,
                                        getString(com.talderel.www.uHomeHaierGoodAir.R.string.control_result2)).show();
                            } else if (result.getError() == UpDeviceError.TIMEOUT) {
                                new ToastHelper(VirtualDesktopPurifierActivity.this,
                                        getString(com.talderel.www.uHomeHaierGoodAir.R.string.control_result3)).show();
                            } else if (result.getError() == UpDeviceError.INVALID) {
                                new ToastHelper(VirtualDesktopPurifierActivity.this,
                                        getString(com.talderel.www.uHomeHaierGoodAir.R.string.control_result4)).show();
                            }
                        }
                    });
                }
            });
            proLayout.addView(iButton, iParams);
        }
    }

    /**
     * 11. 渲染子风向按钮 wind_list
     */
    private void renderWindButtons(LinearLayout container, final List<DapWind> winds, DapWind current) {
        // 删除当前
        container.removeAllViews();

        // 布局基础
        DisplayMetrics dm = new DisplayMetrics();
        // Uses the same layout as renderModeButtons: the screen width divided by the option count,
        // capped at five. Callers pass only non-empty lists, which keeps the divisor above zero.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels; // 屏幕宽（像素,如:480px）

        // 每行最多显示5个按钮
        int count = winds.size();
        if (count >= 5) {
            count = 5;
        }
        // 生成按钮
        for (int i = 0; i < winds.size(); i++) {
            // 全体布局
            LinearLayout proLayout = new LinearLayout(this);
            proLayout.setGravity(Gravity.CENTER);
            // 整体尺寸
            LinearLayout.LayoutParams proParams = new LinearLayout.LayoutParams(width / count,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            proLayout.setOrientation(LinearLayout.VERTICAL);
            container.addView(proLayout, proParams);

            // 按钮
            ImageButton iButton = new ImageButton(this);
            LinearLayout.LayoutParams iParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // 按钮
            if (current == winds.get(i)) {
                // Winds are compared by identity with the current wind, just as modes are.
                iButton.setBackgroundResource(getWindIconPressed(winds.get(i)));
            } else {
                iButton.setBackgroundResource(getWindIconNormal(winds.get(i)));
            }
            final int index = i;
            iButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The selected wind itself is sent as the Command.
                    final Command command = winds.get(index);

                    progressHud = TimedProgressHUD.create(VirtualDesktopPurifierActivity.this,
                            getString(com.talderel.www.uHomeHaierGoodAir.R.string.show_wait), true, false, null);

                    purifier.execCommand(command, new UpExecOperationResultCallBack() {

                        @Override
                        public void onResult(UpDeviceResult result) {
                            // Whichever result arrives closes the newest dialog, since progressHud
                            // references only the most recent one.
                            VirtualDesktopPurifierActivity.this.dismissProgress();
                            if (result.getError() == UpDeviceError.FAIL) {
                                new ToastHelper(VirtualDesktopPurifierActivity.this,
                                        getString(com.talderel.www.uHomeHaierGoodAir.R.string.control_result2)).show();
                            } else if (result.getError() == UpDeviceError.TIMEOUT) {
                                new ToastHelper(VirtualDesktopPurifierActivity.this,
                                        getString(com.talderel.www.uHomeHaierGoodAir.R.string.control_result3)).show();
                            } else if (result.getError() == UpDeviceError.INVALID) {
                                new ToastHelper(VirtualDesktopPurifierActivity.this,
                                        getString(com.talderel.www.uHomeHaierGoodAir.R.string.control_result4)).show();
                            }
                        }
                    });
                }
            });
            proLayout.addView(iButton, iParams);
        }
    }

    /**
     * 模式列表点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Reads the manager from the current user on every call and also stores it in the field.
     */
    private DeviceManager getDeviceManager() {
        deviceManager = UserManager.getInstance(getContext()).getUser().deviceManager;
        return deviceManager;
    }

    /**
     * Like getDeviceManager, this reads from the current user and caches the result in the field.
     */
    private AirDeviceManager getAirBusinessManager() {
        airBusinessManager = UserManager.getInstance(getContext()).getUser().airBusinessManager;
        return airBusinessManager;
    }

    /**
     * Reads the user id from AppPreferences and caches it in userId.
     */
    private String getLoginUserId() {
        userId = AppPreferences.getInstance(this).getUserId();
        return userId;
    }

    // 模式栏--主图标
    private int getModeIconDark(DapMode modes) {
        // REFRIGERATE and BLOWING get their own dark tab icons; every other mode falls back to the
        // smart-mode image. A null mode throws NullPointerException at the switch, as any enum
        // switch does.
        int value = com.talderel.www.uHomeHaierGoodAir.R.drawable.con_icon_purifier_smartmode_black_pre;
        switch (modes) {
            case REFRIGERATE:
                value = com.talderel.www.uHomeHaierGoodAir.R.drawable.con_icon_air_cool_black_nor;
                break;
            case BLOWING:
                value = com.talderel.www.uHomeHaierGoodAir.R.drawable.con_icon_air_wind_black_pre;
                break;
        }
        return value;
    }

    // 模式列表--正常状态
    private int getModeIconNormal(DapMode mode) {
        // Same mapping as the dark tab icon, but with the unselected list images.
        int value = com.talderel.www.uHomeHaierGoodAir.R.drawable.con_icon_purifier_smartmode_black_pre;
        switch (mode) {
            case REFRIGERATE:
                value = com.talderel.www.uHomeHaierGoodAir.R.drawable.con_icon_air_cool_nor;
                break;
            case BLOWING:
                value = com.talderel.www.uHomeHaierGoodAir.R.drawable.con_icon_air_wind_nor;
                break;
        }
        return value;
    }

    // 模式列表--高亮状态
    private int getModeIconPressed(DapMode mode) {
        // Selected-list variant; its fallback is the non-black smart-mode image.
        int value = com.talderel.www.uHomeHaierGoodAir.R.drawable.con_icon_purifier_smartmode_pre;
        switch (mode) {
            case REFRIGERATE:
                value = com.talderel.www.uHomeHaierGoodAir.R.drawable.con_icon_air_cool_pre;
                break;
            case BLOWING:
                value = com.talderel.www.uHomeHaierGoodAir.R.drawable.con_icon_air_wind_pre;
                break;
        }
        return value;
    }

    // 风向栏--主图标
    private int getWindIconDark(DapWind wind) {
        // Only LOW has its own image; every other wind value shows the high-speed icon.
        int value = com.talderel.www.uHomeHaierGoodAir.R.drawable.con_icon_air_highspeed_black_pre;
        switch (wind) {

            case LOW:
                value = com.talderel.www.uHomeHaierGoodAir.R.drawable.con_icon_air_lowspeed_black_pre;
                break;
        }
        return value;
    }

    // 风向列表--正常状态
    private int getWindIconNormal(DapWind wind) {
        // Unselected list image, using the same LOW-versus-everything-else rule.
        int value = com.talderel.www.uHomeHaierGoodAir.R.drawable.con_icon_air_highspeed_nor;
        switch (wind) {
            case LOW:
                value = com.talderel.www.uHomeHaierGoodAir.R.drawable.con_icon_air_lowspeed_nor;
                break;
        }
        return value;
    }

    // 风向列表--高亮状态
    private int getWindIconPressed(DapWind wind) {
        // Selected list image, using the same LOW-versus-everything-else rule.
        int value = com.talderel.www.uHomeHaierGoodAir.R.drawable.con_icon_air_highspeed_pre;
        switch (wind) {
            case LOW:
                value = com.talderel.www.uHomeHaierGoodAir.R.drawable.con_icon_air_lowspeed_pre;
                break;
        }
        return value;
    }

    // 关闭等待框
    private void dismissProgress() {
        // The isShowing check lets several callbacks call this without dismissing a dialog twice;
        // if no dialog was ever created, it does nothing.
        if (progressHud != null && progressHud.isShowing()) {
            progressHud.dismiss();
        }
    }

// 销毁时取消监听回调

    @Override
    protected void onDestroy() {
        // The callback exists only when initDevice accepted a VirtualDapAirDevice, so purifier is
        // always set whenever this unsubscribe runs.
        if(deviceChangeCallback!=null){
        purifier.unsubscribeDeviceChangeNotification(deviceChangeCallback);
    }
        super.onDestroy();
    }
}
