/*
 * Lets the user pick a device's city and room and save them to the cloud, in one of two modes
 * chosen by the enter_type extra. In config mode a bound geofence service supplies a location,
 * which is resolved to a city record; a header row is added to the list, and saving binds the
 * device (or NB device) with the chosen room and location, then finishes with result 103.
 * Otherwise the city comes from the device's stored city code, and saving updates the existing
 * cloud device through bindCallback, which broadcasts the change and returns the room. City and
 * room selection share classInfos, the adapter and selectedPosition, and onCreate must set
 * selectedCity before initClassInfos builds the rows.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.model.UpCloudDeviceAttribute;
import com.galdarix.uhome.updevice.device.model.UpCloudDeviceLocation;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.HueBindRecord;
import com.talderel.www.uHomeHaierGoodAir.IRemoteCallBack;
import com.talderel.www.uHomeHaierGoodAir.IRemoteGeoFence;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.WeatherPointRecord;
import com.talderel.www.uHomeHaierGoodAir.activity.city.ChooseProvinceActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.devicebind.RoomListAdapter;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.nbdevice.NbAirConditioner;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceListManager;
import com.talderel.www.uHomeHaierGoodAir.service.EnergyConservationService;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.AirCircleUrlProvider;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.manager.ManagerError;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.DeviceInfoUtils;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.ValueBuilder;
import com.talderel.www.uHomeHaierGoodAir.widget.DialogFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ChangeDevicesCityActivity extends BaseActivity implements OnClickListener {

    private static final String LOG_TAG = "ChangeDevicesCityActivity";

    private static final String ENTER_TYPE_CONFIG = "config";   // 从配置设备流程过来的使用这个类型

    /**
     * Account id read from AppPreferences in onCreate and sent with the bind and update requests.
     */
    private String userId = "";
    /**
     * MAC from the device_mac extra. It selects the device in onCreate, is passed to the NB bind
     * and the energy-save query, and is broadcast with change_location.
     */
    private String deviceMac = "";
    /**
     * Set in onCreate from the stored city's getLongitude value and read only when the
     * energy-saving page URL is built.
     */
    private String newCity;

    /**
     * Delivers MSG_LOCATION on the thread that ran onCreate, either from the location callback or
     * from the five-second timeout set on connection.
     */
    private ChangeDevicesCityHandler handler;

    private ListView room_listview;

    /**
     * Device being edited, looked up in DeviceListManager for NB devices or in the user's
     * DeviceManager otherwise. The code checks it for null before reading its city code or cloud
     * id.
     */
    private UpDevice device;

    /**
     * Device list from the result extra, passed as is to bindDevices in the non-NB config save.
     */
    private List<uSDKDevice> deviceList;

    /**
     * Backing rows for the adapter: index 0 is the city label, 1 the city value, 2 the room label,
     * 3 to 7 the default rooms, then server rooms. The footer "other room" row sits just past the
     * last index.
     */
    private List<ClassInfo> classInfos;
    /**
     * Room last saved or chosen. It is returned as new_class_info when leaving non-config mode and
     * read by the click reporting in onClick.
     */
    private ClassInfo selectedRoom;

    /**
     * Default room rows, added in this order at indices 3 to 7. onClick checks the saved room's
     * name against them for event reporting.
     */
    private String[] roomNames = new String[] {
        "客厅", "主卧", "次卧", "书房", "餐厅"
    };

    /**
     * The logged-in user's DeviceManager. It supplies the server room list and sends the bind and
     * update requests.
     */
    private DeviceManager deviceController;
    /**
     * Built in initClassInfos, so it is null until then; setupRoomList and refreshCityItem depend
     * on it.
     */
    private RoomListAdapter adapter;

    /**
     * Footer "other room" row. Its text holds the custom room name that is read when saving.
     */
    private View footerView;

    /**
     * Null until a city is known, and both save paths refuse to run while it is null. In config
     * mode its remark and weatherCode may hold the located longitude and latitude.
     */
    private WeatherPointRecord selectedCity;    // 选中的城市记录

    /**
     * From the bing_type extra. Only the smartlinkBind and softapBind values change which click
     * events are reported.
     */
    private String bindType;
    private String enterType = "";

    /**
     * Raw list position including any header, so in config mode it is one more than the classInfos
     * index. For the first default room it is 3 without a header and 4 with one.
     */
    private int selectedPosition = 3;   // 选中的列表项位置

    /**
     * Exit confirmation currently shown. showExitDialog dismisses it before creating a new one, so
     * at most one is held.
     */
    private Dialog dialog;
    /**
     * Local database used to look up city records by code or by city and district names.
     */
    private DatabaseManager appManager;
    /**
     * Non-null only between onServiceConnected and unbinding or disconnection; unbinding and
     * location parsing both check it.
     */
    private IRemoteGeoFence geoFenceService;
    private EnergyConservationService energySaveHelper;
    /**
     * From the isNbDevice extra. It picks the device source in onCreate and selects bindNbDevice
     * over bindDevices when saving.
     */
    private boolean isNbDevice = false;

    private boolean useEnergySave = false;

    // 接口回调
    private IUiCallback<BaseBResult> bindCallback = new IUiCallback<BaseBResult>() {
        /**
         * 接口请求成功
         * @param response      响应信息
         */
        @Override
        public void onSuccess(BaseBResult response) {
            // Shared reply handler for updateDeviceInfo in bindDeviceToCloud; onSuccess only
            // delegates to handleResult.
            this.handleResult(response);
        }

        /**
         * 请求成功业务逻辑处理
         * @param result        返回结果
         */
        public void handleResult(BaseBResult result) {
            // Stopped first, so the progress dialog closes on both the success and the error
            // branch.
            stopProgressDialog();
            // 00000 is the only return code treated as success. Any other code is turned into a
            // message by ManagerError, and the screen stays open.
            if ("00000".equals(result.getRetCode())) {
                if(device instanceof AirDevice) {
                    // Stores the device's current class id and getCityCode3 value through
                    // saveBindRecord; other device types skip this step.
                    saveBindRecord(((AirDevice)device).getClassInfo(),((AirDevice) device).getCityCode3());
                }

                // 发送广播 设备更新
                Intent intent = new Intent("com.haieruhom.ACTION.device_changed");
                sendBroadcast(intent);
                // 发送广播 设备所在城市信息更新
                intent = new Intent("com.haieruhom.ACTION.change_location");
                // new_city carries the record's getLongitude value, the same value shown before
                // the bar in the city row.
                intent.putExtra("new_city", selectedCity.getLongitude());
                intent.putExtra("cityName", selectedCity.getPointName());
                intent.putExtra("cityCode", selectedCity.getCityCode());
                intent.putExtra("mac", deviceMac);
                sendBroadcast(intent);

                showToast("修改区域成功");

                // Returns the room that was sent with the update to the calling screen.
                Intent data = new Intent();
                data.putExtra("new_class_info", selectedRoom);
                setResult(Activity.RESULT_OK, data);
                ChangeDevicesCityActivity.this.finish();
            } else {
                String errorInfo = ManagerError.getErrorInfo(
                        ChangeDevicesCityActivity.this, result.getRetCode());
                showToast(errorInfo);
            }
        }

        /**
         * 接口请求失败
         * @param e             错误异常信息
         */
        @Override
        public void onFailure(BaseException e) {
            // Request failures map the exception code through the same ManagerError lookup, and
            // the screen stays open.
            stopProgressDialog();
            String errorInfo = ManagerError.getErrorInfo(
                    ChangeDevicesCityActivity.this, e.getCode());
            showToast(errorInfo);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_devices_success);

        // All extras are read before the device lookup, because isNbDevice and deviceMac decide
        // where the device comes from.
        bindType = getIntent().getStringExtra("bing_type");
        deviceList = (List<uSDKDevice>) getIntent().getSerializableExtra("result");
        enterType = getIntent().getStringExtra("enter_type");
        deviceMac = getIntent().getStringExtra("device_mac");
        isNbDevice = getIntent().getBooleanExtra("isNbDevice",false);
        deviceController = UserManager.getInstance(getContext()).getUser().deviceManager;
        appManager = DatabaseManager.getInstance(this);
        userId = AppPreferences.getInstance(this).getUserId();
        if(isNbDevice) {
            device = DeviceListManager.getInstance().getDevice(deviceMac);
        } else {
            device = deviceController.findDeviceByMac(deviceMac);
        }
        handler = new ChangeDevicesCityHandler(this);

        // Config mode starts with no city and asks the geofence service for a location. The city
        // row fills in when MSG_LOCATION arrives.
        if (ENTER_TYPE_CONFIG.equals(enterType)) {
            selectedCity = null;
            bindGeoFenceService();
        } else {
            // Otherwise the city comes from the device: AirDevice keeps it in getCityCode3 and
            // NbAirConditioner in getCityCode. For any other device, or a missing one, the code
            // stays empty.
            String cityCode = "";
            if(null != device && device instanceof AirDevice) {
                cityCode = ((AirDevice) device).getCityCode3();
            } else if (null != device && device instanceof NbAirConditioner) {
                cityCode = ((NbAirConditioner) device).getCityCode();
            }
            selectedCity = appManager.findCityByCode(cityCode);
            Log.i("zephyr" , "mDeviceMac = " + deviceMac + "  cityCode = " + cityCode);
            if (selectedCity != null) {
                // newCity mirrors the value later passed to the energy-saving URL.
                newCity = selectedCity.getLongitude();
            }
        }

        // 初始化房间分类信息
        initClassInfos();
        // 初始化房间列表
        setupRoomList(enterType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 65535 is the request code used for ChooseProvinceActivity. A cancelled pick falls
        // through without touching selectedCity.
        if (requestCode == 65535 && resultCode == Activity.RESULT_OK) {
            String city = data.getStringExtra("city");
            String district = data.getStringExtra("district");

            // Both names are needed for the lookup. If either is empty, the previous selectedCity
            // is kept, but the row is still refreshed.
            if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(district)) {
                selectedCity = appManager.findCityByName(city, district);
            }

            refreshCityItem();
        } else if (requestCode == 110) { // 更改房间名
            if (resultCode == Activity.RESULT_OK) {
                String roomName = data.getStringExtra("roomName");
                showOtherRoomName(roomName);
                if (ENTER_TYPE_CONFIG.equals(enterType)) {
                    // The footer's raw position is classInfos.size(), plus one when the config
                    // header is present. For example, with eight rows it is 8, or 9 in config
                    // mode.
                    selectedPosition = classInfos.size() + 1;
                } else {
                    selectedPosition = classInfos.size();
                }
            }
            // Runs even when the rename was cancelled, so the check returns to selectedPosition.
            room_listview.setItemChecked(selectedPosition, true);       // 选中“其他”房间
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back in config mode asks for confirmation. Otherwise it leaves with RESULT_OK and the
        // current selectedRoom, which is null if nothing was saved.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ENTER_TYPE_CONFIG.equals(enterType)) {
                showExitDialog();
            } else {
                Intent data = new Intent();
                data.putExtra("new_class_info", selectedRoom);
                setResult(Activity.RESULT_OK, data);
                ChangeDevicesCityActivity.this.finish();
            }
            // Returning true marks the back key as handled here.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes from and unbinds the geofence service if it is still connected.
        unbindGeoFenceService();
    }

    /**
     * 初始化列表
     */
    private void setupRoomList(String enterType) {
        // The action bar is set up first; its title and left button depend on the same enterType.
        setupActionBar(enterType);

        room_listview = (ListView) this.findViewById(R.id.room_list_view);
        Button saveandstar = (Button) this.findViewById(R.id.btn_saveandstar);

        View headerView = LayoutInflater.from(this).inflate(R.layout.item_room_header_layout, null);
        footerView = LayoutInflater.from(this).inflate(R.layout.item_room_footer_layout, null);

        if (ENTER_TYPE_CONFIG.equals(enterType)) {
            // The header is added as not selectable, and its presence shifts every raw position by
            // one. onItemClick and the save methods undo the shift with getHeaderViewsCount.
            room_listview.addHeaderView(headerView, null, false);
            // Position 4 is the header plus index 3, the first default room.
            selectedPosition = 4;
            saveandstar.setText(R.string.saveandstar);
        } else {
            // Outside config mode the device's current room is preselected by name. The first
            // matching row wins, and with no match selectedPosition stays 3.
            ClassInfo classInfo = null;
            if (device instanceof AirDevice) {
                classInfo = ((AirDevice)device).getClassInfo();
            } else if (device instanceof NbAirConditioner) {
                classInfo = ((NbAirConditioner)device).getClassInfo();
            }
            if (null != classInfo) {
                for (int i = 0; i < classInfos.size(); i++) {
                    if (classInfo.getName().equals(classInfos.get(i).getName())) {
                        selectedPosition = i;
                        break;
                    }
                }
            }
        }

        // Selectable footer that opens the rename screen. Its index after removing the header
        // count equals classInfos.size().
        room_listview.addFooterView(footerView, null, true);
        room_listview.setAdapter(adapter);
        // 设置默认选中项
        room_listview.setItemChecked(selectedPosition, true);

        room_listview.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Subtracting the header count turns the raw position into a classInfos index, so
                // the same checks work in both modes.
                int headerViewsCount = ((ListView) arg0).getHeaderViewsCount();
                int itemPosition = position - headerViewsCount;

                // An index equal to classInfos.size() can only be the footer.
                if (itemPosition == classInfos.size()) {
                    // 进入更改房间名界面
                    room_listview.setItemChecked(selectedPosition, true);
                    Intent intent = new Intent(ChangeDevicesCityActivity.this,
                            ChangeRoomNameActivity.class);
                    ArrayList<String> roomList = new ArrayList<String>();
                    for (ClassInfo classInfo : classInfos) {
                        roomList.add(classInfo.getName());
                    }
                    intent.putStringArrayListExtra("room_list", roomList);
                    startActivityForResult(intent, 110);
                } else {
                    // The row type comes from RoomListAdapter. Title and city rows restore the
                    // previous check, so only room rows keep a selection.
                    switch (adapter.getItemViewType(itemPosition)) {
                    case 0: // 标题视图
                        room_listview.setItemChecked(selectedPosition, true);
                        break;
                    case 1: // 城市视图，点击控件进入城市选择界面
                        room_listview.setItemChecked(selectedPosition, true);

                        Intent intent = new Intent(ChangeDevicesCityActivity.this,
                                ChooseProvinceActivity.class);
                        // The result arrives in onActivityResult with request code 65535.
                        startActivityForResult(intent, 65535);
                        if (bindType != null && "smartlinkBind".equals(bindType)) {
                        } else if (bindType != null && "softapBind".equals(bindType)) {
                            EventReporter.reportClick(ChangeDevicesCityActivity.this, "4001011603");
                        }
                        break;
                    case 2: // 房间视图
                        // Stores the raw position, not the index, matching how setItemChecked and
                        // getCheckedItemPosition count rows.
                        selectedPosition = position;
                        break;
                    default:
                        LogUtil.log(LOG_TAG, "default is "
                                + adapter.getItemViewType(itemPosition));
                        break;
                    }
                }
            }
        });

        saveandstar.setOnClickListener(this);
    }

    /**
     * 修改actionbar界面
     */
    private void setupActionBar(final String enterType) {
        // Null when the activity has no action bar; in that case none of the custom bar is set up.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true); // 自定义

            LayoutInflater inflator = (LayoutInflater) this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View view = inflator.inflate(R.layout.actionbar_layout, null);

            TextView textView = (TextView) view.findViewById(R.id.action_title);
            if (ENTER_TYPE_CONFIG.equals(enterType)) {
                textView.setText(R.string.add_devices_title_5);
            } else {
                textView.setText("修改区域");
            }
            ImageButton bntLeft = (ImageButton) view.findViewById(R.id.left_icon);
            bntLeft.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the back key, leaving non-config mode here finishes without setting a
                    // result.
                    if (ENTER_TYPE_CONFIG.equals(enterType)) {
                        showExitDialog();
                    } else {
                        ChangeDevicesCityActivity.this.finish();
                    }
                }
            });
            ImageButton bntRight = (ImageButton) view.findViewById(R.id.right_icon);
            // Clearing the drawable leaves the right button without an image.
            bntRight.setImageDrawable(null);

            actionBar.setCustomView(view);
        }
    }

    /**
     * 初始化房间分类信息
     */
    private void initClassInfos() {
        // 房间
        classInfos = new ArrayList<ClassInfo>();
        // 城市选择
        classInfos.add(new ClassInfo("", "城市选择"));
        // Row 1 shows getLongitude and getPointName joined by a bar, so values A and B give "A|B".
        // An empty name marks that no city is known yet.
        if (selectedCity != null) {
            classInfos.add(new ClassInfo("", selectedCity.getLongitude() + "|"
                    + selectedCity.getPointName()));
        } else {
            classInfos.add(new ClassInfo("", ""));
        }
        // 房间选择
        classInfos.add(new ClassInfo("", "房间选择"));

        // 用户已有的房间分类
        List<ClassInfo> serverClassInfos = deviceController.getClassInfos();
        // 房间默认名称
        for (String roomName : roomNames) {
            // Each default room is appended before the server list is filtered, so indices 3 to 7
            // are fixed.
            classInfos.add(new ClassInfo("", roomName));
            // 删除标题是默认房间的分类
            if (null != serverClassInfos && serverClassInfos.size() != 0) {
                // Walks backwards so that removing an entry does not shift entries not yet
                // visited. It drops entries named My Home, entries matching this default name, and
                // entries with the virtual_class_info id. For example, server rooms My Home, 主卧
                // and a custom 阳台 leave only 阳台, appended at index 8.
                for (int i = serverClassInfos.size() - 1; i >= 0; i--) {
                    ClassInfo classInfo = serverClassInfos.get(i);
                    if ("My Home".equals(classInfo.getName())
                            || roomName.equals(classInfo.getName())
                            || "virtual_class_info".equals(classInfo.getId())) {
                        serverClassInfos.remove(classInfo);
                    }
                }
            }
        }
        // 房间其他
        if (serverClassInfos != null) {
            // Surviving server rooms follow the defaults, ahead of the footer.
            classInfos.addAll(serverClassInfos);
        }

        // The adapter gets this same list. refreshCityItem later renames the row 1 object and
        // calls notifyDataSetChanged.
        adapter = new RoomListAdapter(this, classInfos);
    }

    /**
     * 显示房间名称
     */
    private void showOtherRoomName(String roomName) {
        // The footer text is also what the save methods read as the room name when the footer is
        // checked.
        TextView head = (TextView) footerView.findViewById(R.id.other_room_item_text);
        // An empty name restores the gray placeholder; any other name is shown in opaque black.
        if (!TextUtils.isEmpty(roomName)) {
            head.setTextColor(0xff000000);
            head.setText(roomName);
        } else {
            head.setTextColor(this.getResources().getColor(R.color.dark_gray));
            head.setText("请输入房间名称");
        }
    }

    // ---------------------------------------------------------------------
    // 定位
    // ---------------------------------------------------------------------

    /**
     * 绑定位置服务回调
     */
    private IRemoteCallBack locationCallback = new IRemoteCallBack.IRemoteCallBackStub() {
        // Handles a single fix. It unsubscribes first, stores the coordinates and names in the
        // shared ValueBuilder, resolves them to a city record, then hands the UI work to the
        // handler.
        @Override
        public void onResult(double latitude, double longitude, String city,
                String district, String address) throws RemoteException {
            // 取消订阅位置信息
            unregisterLocation();
            LogUtil.log("BindingSuccessActivity", " lat=" + latitude + " lon=" + longitude + " city=" + city + " district=" + district + " address=" + address);
            ValueBuilder.getInstance().setLatitude(latitude);
            ValueBuilder.getInstance().setLongitude(longitude);
            ValueBuilder.getInstance().setCity(city);
            ValueBuilder.getInstance().setDistrict(district);
            // setLocated(true) is what resolveCityFromLocation checks before it uses the stored
            // names.
            ValueBuilder.getInstance().setLocated(true);

            // 定位成功后，校验是否存在定位的城市
            selectedCity = resolveCityFromLocation();
            // 定位完成
            handler.removeMessages(ChangeDevicesCityHandler.MSG_LOCATION);
            // The pending five-second timeout was removed just above, so the handler runs once now
            // rather than again when the timeout would fire.
            handler.sendEmptyMessage(ChangeDevicesCityHandler.MSG_LOCATION);
        }
    };

    /**
     * 绑定定位服务
     */
    private void bindGeoFenceService() {
        // The intent is restricted to the named package, and the user id and token travel as
        // extras.
        Intent location_intent = new Intent("haier.goodair.GeoFenceService");
        location_intent.setPackage("com.talderel.www.uHomeHaierGoodAir");
        location_intent.putExtra("userId", AppPreferences.getInstance(this.getContext()).getUserId());
        location_intent.putExtra("token", AppPreferences.getInstance(this.getContext()).getToken());
        // BIND_AUTO_CREATE starts the service if needed. The subscription itself happens later, in
        // onServiceConnected.
        bindService(location_intent, geoFenceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 解绑定位服务
     */
    private void unbindGeoFenceService() {
        // Runs only while connected. Clearing both fields afterwards makes a second call do
        // nothing.
        if (geoFenceService != null) {
            // 取消订阅位置信息
            unregisterLocation();
            unbindService(geoFenceConnection);
            geoFenceConnection = null;
            geoFenceService = null;
        }
    }

    /**
     * 取消订阅位置服务
     */
    private void unregisterLocation() {
        if (geoFenceService != null) {
            // 取消订阅位置信息
            try {
                // Uses the class name, the same key passed to registerLocation.
                geoFenceService.unRegisterLocation(this.getClass().getName());
            } catch (RemoteException e) {
                // Failures are only printed; the caller carries on.
                e.printStackTrace();
            }
        }
    }

    /**
     * 定位服务连接
     */
    private ServiceConnection geoFenceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            geoFenceService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            geoFenceService = IRemoteGeoFence.IRemoteGeoFenceStub.asInterface(service);
            if (geoFenceService != null) {
                try {
                    // 订阅定位服务
                    showProgressDialog("定位中……");
                    geoFenceService.registerLocation(ChangeDevicesCityActivity.this.getClass().getName(), locationCallback);
                    // Scheduled before any fix arrives. If no location comes within five seconds,
                    // MSG_LOCATION closes the progress dialog and prompts for a manual city.
                    handler.sendEmptyMessageDelayed(ChangeDevicesCityHandler.MSG_LOCATION, 5 * 1000);
                } catch (RemoteException e) {
                    // A failed registration closes the dialog at once, and no timeout is scheduled
                    // because the exception skips that line.
                    stopProgressDialog();
                    e.printStackTrace();
                }
            }
        }
    };

    // ---------------------------------------------------------------------
    // 位置相关操作
    // ---------------------------------------------------------------------

    /**
     * 刷新城市项目
     */
    private void refreshCityItem() {
        if (selectedCity != null) {
            String province = selectedCity.getLongitude();
            String cityName = selectedCity.getPointName();
            // Row 1 is the city entry built in initClassInfos; a null city clears it to an empty
            // name.
            classInfos.get(1).setName(province + "|" + cityName);
        } else {
            classInfos.get(1).setName("");
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 解析定位结果确定城市
     */
    private WeatherPointRecord resolveCityFromLocation() {
        // Returns null when the service is disconnected, when no fix has been stored, or when
        // either name is empty.
        if (geoFenceService != null) {
            ValueBuilder param = ValueBuilder.getInstance();
            if (param.isLocated() && !TextUtils.isEmpty(param.getCity())
                        && !TextUtils.isEmpty(param.getDistrict())) {
                // 分析省、市、区/县
                String district = param.getDistrict().split("县|区")[0];
                // Each name is cut before its first suffix: 县 or 区 for the district (a regex
                // alternation) and 市 for the city. So 北京市 and 海淀区 become 北京 and 海淀 for the
                // database lookup.
                String city = param.getCity().split("市")[0];
                if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(district)) {
                    WeatherPointRecord selCity = appManager.findCityByName(city.trim(),
                            district.trim());
                    if (selCity != null) {
                        // The located longitude and latitude overwrite remark and weatherCode on
                        // the returned record. The save methods pass weatherCode, then remark,
                        // then cityCode to UpCloudDeviceLocation.
                        selCity.setRemark(param.getLongitude() + "");
                        selCity.setWeatherCode(param.getLatitude() + "");
                    }
                    return selCity;
                }
            }
        }

        return null;
    }

    // ---------------------------------------------------------------------
    // 设备绑定相关操作
    // ---------------------------------------------------------------------

    /**
     * 保存设备区域
     */
    private void saveDeviceLocation() {
        // Without a city nothing is sent, and selectedRoom stays as it was.
        if (selectedCity == null) {
            showToast("请选择设备所在城市");
            return;
        }

        showProgressDialog();

        // 拼装参数
        UpCloudDeviceLocation location = new UpCloudDeviceLocation(selectedCity.getWeatherCode(), selectedCity.getRemark(), selectedCity.getCityCode());
        // The raw checked position minus the headers gives the classInfos index. In config mode
        // with the first default room checked, this is 4 - 1 = 3.
        int checked = room_listview.getCheckedItemPosition() - room_listview.getHeaderViewsCount();
        String classInfoName;
        // At the footer index the typed name is taken from the footer text instead of from a row.
        if (checked == classInfos.size()) {
            TextView otherTitle = (TextView) footerView.findViewById(R.id.other_room_item_text);
            classInfoName = otherTitle.getText().toString();
        } else {
            classInfoName = classInfos.get(checked).getName();
        }
        // A new ClassInfo with an empty id is sent, even when a server room was chosen.
        ClassInfo classInfo = new ClassInfo("", classInfoName);
        // Set before the request, so onClick can report it right after this method returns.
        selectedRoom = classInfo;
        // 请求接口
        if(isNbDevice){
            // NB devices bind by MAC; other devices bind the whole deviceList from the intent.
            deviceController.bindNbDevice(userId, classInfo, location, new IUiCallback<BaseBResult>() {

                /**
                 * 接口请求成功
                 * @param response      响应信息
                 */
                @Override
                public void onSuccess(BaseBResult response) {
                    this.handleResult(response);
                }

                /**
                 * 请求成功业务逻辑处理
                 * @param result        返回结果
                 */
                public void handleResult(BaseBResult result) {
                    stopProgressDialog();
                    if ("00000".equals(result.getRetCode())) {
                        // 发送广播 设备更新
                        Intent intent = new Intent("com.haieruhom.ACTION.device_changed");
                        sendBroadcast(intent);

                        // Success finishes with result 103 and go_where bind_device_from, the same
                        // exit as confirming the exit dialog.
                        finishWithGoWhere("bind_device_from");
                    } else {
                        String errorInfo = ManagerError.getErrorInfo(
                                ChangeDevicesCityActivity.this, result.getRetCode());
                        showToast(errorInfo);
                    }
                }

                /**
                 * 接口请求失败
                 * @param e             错误异常信息
                 */
                @Override
                public void onFailure(BaseException e) {
                    // A failure leaves the screen open so the user can try again.
                    stopProgressDialog();
                    String errorInfo = ManagerError.getErrorInfo(
                            ChangeDevicesCityActivity.this, e.getCode());
                    showToast(errorInfo);
                }
            }, deviceMac);
        } else {
            deviceController.bindDevices(userId, classInfo, location, deviceList, new IUiCallback<BaseBResult>() {

                /**
                 * 接口请求成功
                 * @param response      响应信息
                 */
                @Override
                public void onSuccess(BaseBResult response) {
                    this.handleResult(response);
                }

                /**
                 * 请求成功业务逻辑处理
                 * @param result        返回结果
                 */
                public void handleResult(BaseBResult result) {
                    stopProgressDialog();
                    if ("00000".equals(result.getRetCode())) {
                        // 发送广播 设备更新
                        Intent intent = new Intent("com.haieruhom.ACTION.device_changed");
                        sendBroadcast(intent);

                        finishWithGoWhere("bind_device_from");
                    } else {
                        String errorInfo = ManagerError.getErrorInfo(
                                ChangeDevicesCityActivity.this, result.getRetCode());
                        showToast(errorInfo);
                    }
                }

                /**
                 * 接口请求失败
                 * @param e             错误异常信息
                 */
                @Override
                public void onFailure(BaseException e) {
                    stopProgressDialog();
                    String errorInfo = ManagerError.getErrorInfo(
                            ChangeDevicesCityActivity.this, e.getCode());
                    showToast(errorInfo);
                }
            });
        }
    }


    /**
     * 绑定设备上云
     */
    private void bindDeviceToCloud() {
        // Used outside config mode; it updates the existing cloud device rather than binding a new
        // one.
        if (selectedCity == null) {
            showToast("请选择设备所在城市");
            return;
        }
        showProgressDialog();

        final UpCloudDeviceAttribute deviceAttribute = new UpCloudDeviceAttribute("", "");
        // A missing city is handled above, before the progress dialog is shown.
        if (selectedCity != null) {
            // 高级属性
            final UpCloudDeviceLocation location = new UpCloudDeviceLocation(
                    selectedCity.getWeatherCode(), selectedCity.getRemark(), selectedCity.getCityCode());
            // Same index arithmetic as saveDeviceLocation, but a chosen row's own ClassInfo is
            // kept here, so a server room keeps its id.
            int checked = room_listview.getCheckedItemPosition()
                    - room_listview.getHeaderViewsCount();
            if (checked == classInfos.size()) {
                TextView otherTitle = (TextView) footerView.findViewById(R.id.other_room_item_text);
                String classInfoName = otherTitle.getText().toString();
                selectedRoom = new ClassInfo("", classInfoName);
            } else {
                selectedRoom = classInfos.get(checked);
            }

            useEnergySave = false;
            if (useEnergySave) {
                // 查询用户信息
                if (energySaveHelper == null) {
                    energySaveHelper = new EnergyConservationService();
                }
                energySaveHelper.queryUserStatus(this, deviceMac,
                        new IUiCallback<BaseBResult>() {
                    /**
                     * 接口请求成功
                     * @param response      响应信息
                     */
                    @Override
                    public void onSuccess(BaseBResult response) {
                        this.handleResult(response);
                    }

                    /**
                     * 请求成功业务逻辑处理
                     * @param result        返回结果
                     */
                    public void handleResult(BaseBResult result) {
                        stopProgressDialog();
                        if ("00000".equals(result.getRetCode())) {
                            final Dialog dialog = new Dialog(ChangeDevicesCityActivity.this);
                            dialog.setContentView(R.layout.dialog_conservation_alert_layout);
                            dialog.findViewById(R.id.edit).setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    String userId = AppPreferences.getInstance(ChangeDevicesCityActivity.this).getToken();
                                    String appId = ((AirDeviceApplication)getApplication()).getAppId();
                                    String clientId = DeviceInfoUtils.getClientId(getContext());
                                    String deviceControlHosturl = new AirCircleUrlProvider().getEnergySavingUrlForProvince(deviceMac, userId, appId, clientId, newCity);
                                    openWebPage(deviceControlHosturl, getString(R.string.ac_control_energy_save));
                                }
                            });
                            dialog.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            dialog.show();
                        } else {
                            deviceController.updateDeviceInfo(userId,
                                    device.getCloudDevice().getId(), deviceAttribute, location, selectedRoom, bindCallback);
                        }
                    }

                    /**
                     * 接口请求失败
                     * @param e             错误异常信息
                     */
                    @Override
                    public void onFailure(BaseException e) {
                        stopProgressDialog();
                        deviceController.updateDeviceInfo(userId,
                                device.getCloudDevice().getId(), deviceAttribute, location, selectedRoom, bindCallback);
                    }
                });
            } else {
                // Without a device or its cloud record no request is made. The dialog is closed
                // and no message is shown.
                if(null != device && null != device.getCloudDevice()) {
                    // bindCallback handles the reply to this update.
                    deviceController.updateDeviceInfo(userId,
                            device.getCloudDevice().getId(), deviceAttribute, location, selectedRoom, bindCallback);
                } else {
                    stopProgressDialog();
                }
            }
        }
    }

    /**
     * onClick
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btn_saveandstar:
            // In config mode the save is asynchronous. The reporting below runs at once on
            // whatever selectedRoom holds, which saveDeviceLocation has just set unless the city
            // was missing.
            if (ENTER_TYPE_CONFIG.equals(enterType)) {
                saveDeviceLocation();

                // The event code depends on bindType and on which roomNames entry the room name
                // matches, checked in order with ==. The final else covers any other name.
                if(selectedRoom != null && bindType != null && "smartlinkBind".equals(bindType)) {
                    if(selectedRoom.getName() == roomNames[0])
                        EventReporter.reportClick(ChangeDevicesCityActivity.this, "3001011504");
                    else if (selectedRoom.getName() == roomNames[1])
                        EventReporter.reportClick(ChangeDevicesCityActivity.this, "3001011505");
                    else if (selectedRoom.getName() == roomNames[2])
                        EventReporter.reportClick(ChangeDevicesCityActivity.this, "3001011506");
                    else if (selectedRoom.getName() == roomNames[3])
                        EventReporter.reportClick(ChangeDevicesCityActivity.this, "3001011507");
                    else if (selectedRoom.getName() == roomNames[4])
                        EventReporter.reportClick(ChangeDevicesCityActivity.this, "3001011508");
                    else
                        EventReporter.reportClick(ChangeDevicesCityActivity.this, "3001011509");
                } else if(selectedRoom != null && bindType != null && "softapBind".equals(bindType)) {
                    // The softapBind branch checks the same names in the same order, with its own
                    // codes.
                    if(selectedRoom.getName() == roomNames[0])
                            EventReporter.reportClick(ChangeDevicesCityActivity.this, "4001011604");
                        else if ( selectedRoom.getName() == roomNames[1])
                            EventReporter.reportClick(ChangeDevicesCityActivity.this, "4001011605");
                        else if ( selectedRoom.getName() == roomNames[2])
                            EventReporter.reportClick(ChangeDevicesCityActivity.this, "4001011606");
                        else if ( selectedRoom.getName() == roomNames[3])
                            EventReporter.reportClick(ChangeDevicesCityActivity.this, "4001011607");
                        else if ( selectedRoom.getName() == roomNames[4])
                            EventReporter.reportClick(ChangeDevicesCityActivity.this, "4001011608");
                        else
                            EventReporter.reportClick(ChangeDevicesCityActivity.this, "4001011609");
                }
                // 保存设备所在地区
            } else {
                // Outside config mode the save updates the existing device through
                // bindDeviceToCloud.
                bindDeviceToCloud();
                // 保存设备所在地区
            }
            break;
        default:
            break;
        }
    }

    /**
     * Runs on the looper of the thread that created it in onCreate, and reads and updates the
     * enclosing activity's fields.
     */
    @SuppressLint("HandlerLeak")
    class ChangeDevicesCityHandler extends Handler {
        // 定位消息
        public static final int MSG_LOCATION = 2;

        /**
         * Used only to skip handling once the activity is no longer referenced.
         */
        private WeakReference<ChangeDevicesCityActivity> activityRef;

        public ChangeDevicesCityHandler(ChangeDevicesCityActivity activity) {
            activityRef = new WeakReference<ChangeDevicesCityActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The same message serves as both the location result and the five-second timeout. It
            // refreshes the city row and closes the dialog, then prompts when no city was
            // resolved.
            if (activityRef.get() != null) {
                // 刷新城市信息
                refreshCityItem();
                stopProgressDialog();

                if (selectedCity == null) {
                    showToast("请选择设备所在城市");
                }
            }
        }
    }

    /**
     * Confirming leaves through finishWithGoWhere; cancelling only dismisses the dialog and clears
     * the field.
     */
    void showExitDialog() {
        DialogFactory dialogs = new DialogFactory(ChangeDevicesCityActivity.this) ;

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        dialog = dialogs.createResourceTopTwoButtonDialog(R.string.hint_str,R.string.bind_hint_str, R.string.btn_str_ok,R.string.btn_str_cancel,
                new OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithGoWhere("bind_device_from");
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        }
        );
        // Touches outside the dialog do not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Result code 103 with a go_where extra marks the exit from the bind flow. The config-mode
     * save successes and the exit dialog both pass bind_device_from.
     */
    private void finishWithGoWhere(String value) {
        Intent intent = new Intent();
        intent.putExtra("go_where", value);
        setResult(103, intent);
        ChangeDevicesCityActivity.this.finish();
    }

    /**
     * Writes the class id as the bridge name and the city code as the bridge IP, with bind time 0.
     * It does nothing for a null class or an empty code.
     */
    private void saveBindRecord(ClassInfo classInfo,String bridgeIp) {
        if (classInfo == null || TextUtils.isEmpty(bridgeIp)){
            return;
        }
        HueBindRecord hueBindRecord = new HueBindRecord();
        hueBindRecord.setBridgeName(classInfo.getId());
        hueBindRecord.setBridgeIp(bridgeIp);
        hueBindRecord.setBindTime((long) 0);
        // insertOrReplace overwrites a row that has the same key instead of failing.
        DatabaseManager.getInstance(this).getDaoSession().getHueBindRecordDao().insertOrReplace(hueBindRecord);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Opens WebActivity with the URL, a title and isShow set to true; it is not started for a
     * result.
     */
    private void openWebPage(String url,String title) {
        Intent i = new Intent(this, WebActivity.class);
        i.putExtra("url", url);
        i.putExtra("isShow", true);
        i.putExtra("title", title);
        startActivity(i);
    }

}
