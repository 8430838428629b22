/*
 * This is the last step of device binding: the user picks a city and a room, and then the scanned
 * devices are bound to that room and location. When its view is created, the fragment turns the
 * scanned MACs into uSDK devices, builds the room rows and binds the geofence service. Once the
 * service connects, the fragment asks it for one location fix with a 5-second timeout. Either the
 * fix or the timeout goes through LocationHandler, which fills the city row. A city and a custom
 * room name can also come back from other activities through onActivityResult. The save button
 * reads the checked list row and calls DeviceManager.bindDevices, and the host activity finishes
 * on success.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.devicebind;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.model.UpCloudDeviceLocation;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.talderel.www.uHomeHaierGoodAir.IRemoteCallBack;
import com.talderel.www.uHomeHaierGoodAir.IRemoteGeoFence;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.ChangeRoomNameActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.city.ChooseProvinceActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.manager.ManagerError;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.WeatherPointRecord;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.ValueBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * getBindActivity casts the host to BindDeviceMainActivity, so this fragment can only be attached
 * to that activity.
 */
public class BindDeviceSuccessFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "BindDeviceSuccessFragment";
    /** 绑定设备主Activity */
    private BindDeviceMainActivity bindActivity;
    private ListView roomListView;
    private RoomListAdapter rAdapter;
    /** 扫描发现的设备 */
    private List<uSDKDevice> scannedDevices;
    /**
     * Holds the MAC from the "device_mac" argument; createContentView uses it to look up upDevice.
     */
    private String deviceMac = "";
    private String userId = "";
    /** 设备管理 */
    private DeviceManager deviceManager;
    /** 房间列表 */
    private List<ClassInfo> rooms;
    /** 选择的城市 */
    private WeatherPointRecord cityInfo;
    /** 内部定位SDK服务代理类 */
    private IRemoteGeoFence geoFenceService;
    /** 城市数据管理 */
    private DatabaseManager cityManager;
    /** 当前绑定的设备 */
    private UpDevice upDevice;

    /** 默认房间列表 */
    private String[] roomNames = new String[]{"客厅","主卧","次卧","书房","餐厅"};
    /** 选中项在列表中的位置（含抬头） */
    private int selecttedIdx = 3;
    /**
     * This footer row is for a custom room name; saveRoom reads its text back as the room to bind.
     */
    private View footerView;
    private TextView otherRoomText;
    /** 选择的房间 */
    private ClassInfo selectedRoom;
    /**
     * Created in createContentView before the service is bound, because onServiceConnected and the
     * location callback post to it.
     */
    private LocationHandler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bindActivity = getBindActivity();
        // getArguments is used without a null check, so the fragment must be created with
        // arguments holding "device_mac" and, optionally, "result_macs".
        Bundle args = getArguments();
        if (scannedDevices != null) {
            scannedDevices.clear();
        } else {
            scannedDevices = new ArrayList<uSDKDevice>();
        }
        @SuppressWarnings("unchecked")
        List<String> devMacs = (ArrayList<String>) args.getSerializable("result_macs");
        if (devMacs != null) {
            // MACs the uSDK device manager does not know are skipped, so scannedDevices may end up
            // shorter than devMacs, or empty.
            for (String mac : devMacs) {
                uSDKDevice scannedDevice = uSDKDeviceManager.getSingleInstance().getDevice(mac);
                if (scannedDevice != null) {
                    scannedDevices.add(scannedDevice);
                }
            }
        }

        deviceMac = args.getString("device_mac");

        return createContentView(inflater, container, savedInstanceState);
    }

    private View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bind_device_success, container, false);
        /** 控件初始化 **/
        deviceManager = UserManager.getInstance(bindActivity).getUser().deviceManager;
        cityManager = DatabaseManager.getInstance(bindActivity);
        userId = AppPreferences.getInstance(bindActivity).getUserId();
        // deviceManager must be set before this lookup and before initRoomList, which reads the
        // account's rooms from it.
        upDevice = deviceManager.findDeviceByMac(deviceMac);
        handler = new LocationHandler(bindActivity);

        /** 绑定定位服务 **/
        bindGeoService();

        // initRoomList must run before initViews, because initViews attaches the rAdapter that
        // initRoomList creates.
        initRoomList();

        initViews(view);

        // Starts the page's timed tracking event as if the fragment had just been shown;
        // onHiddenChanged later ends or restarts it.
        updateTracking(false);

        return view;

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateTracking(hidden);
    }

    /**
     * When hidden is false, this reports the page-view clicks and starts a timed event; when
     * hidden is true, it ends that same event, so each mode's start and end IDs must stay paired.
     * Smart-link mode and the other bind mode use separate event IDs, and in smart-link mode
     * device type 8 adds one extra click.
     */
    private void updateTracking(boolean hidden) {
        if(hidden == false) {
            if (bindActivity.isSmartLinkMode()) {
                if (bindActivity.getDeviceTypeInfo() != null && bindActivity.getDeviceTypeInfo().getType() == 8) {
                    EventReporter.reportClick(getActivity(), "3001011512");
                }

                EventReporter.reportClick(getActivity(), "3001011501");
                EventReporter.startEvent(getActivity(), "3001011502", TAG);
            } else {
                EventReporter.reportClick(getActivity(), "4001011601");
                EventReporter.startEvent(getActivity(), "4001011602", TAG);
            }
        }
        else {
            if (bindActivity.isSmartLinkMode()) {
                EventReporter.endEvent(getActivity(), "3001011502", TAG);
            } else {
                EventReporter.endEvent(getActivity(), "4001011602", TAG);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reports the click for the current mode; saveRoom then does the validation and the
            // binding.
            case R.id.btn_saveandstar:
                if (bindActivity.isSmartLinkMode()) {
                    if (bindActivity.getDeviceTypeInfo() != null && bindActivity.getDeviceTypeInfo().getType() == 8) {
                        EventReporter.reportClick(getActivity(), "3001011513");
                    }
                    EventReporter.reportClick(getActivity(), "3001011510");
                } else {
                    EventReporter.reportClick(getActivity(), "4001011610");
                }
                saveRoom();
                break;

        }
    }

    private void initViews(View v) {
        roomListView = (ListView) v.findViewById(R.id.room_list_view);
        Button saveRoom = (Button) v.findViewById(R.id.btn_saveandstar);
        // 添加抬头
        View headerView = LayoutInflater.from(bindActivity).inflate(R.layout.item_room_header_layout, null);
        // 添加脚标
        footerView = LayoutInflater.from(bindActivity).inflate(R.layout.item_room_footer_layout, null);
        otherRoomText = (TextView) footerView.findViewById(R.id.other_room_item_text);
        // The header is added as not selectable, so a list position is the rooms index plus one;
        // for example, list position 4 is rooms index 3, the first default room.
        roomListView.addHeaderView(headerView, null, false);
        // Replaces the field's initial 3, so the first default room (rooms index 3, list position
        // 4) starts out checked.
        selecttedIdx = 4;
        saveRoom.setText(R.string.saveandstar);
        // The footer is selectable, and its list position is rooms.size() + 1; the click handler
        // and saveRoom both rely on this to recognise it.
        roomListView.addFooterView(footerView, null, true);
        roomListView.setAdapter(rAdapter);
        roomListView.setItemChecked(selecttedIdx, true);
        roomListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // After subtracting the header, the footer gives exactly rooms.size(); for
                // example, 8 when the account has no rooms of its own (3 fixed rows plus 5 default
                // rooms).
                int index = position - ((ListView) parent).getHeaderViewsCount();
                if (index == rooms.size()) {
                    if (bindActivity.isSmartLinkMode()) {
                        EventReporter.reportClick(bindActivity, "3001011509");
                    } else {
                        EventReporter.reportClick(getActivity(), "4001011609");
                    }
                    // Keeps the previous row checked while the name editor is open;
                    // onActivityResult moves the check to the footer only if a name comes back.
                    roomListView.setItemChecked(selecttedIdx, true);
                    // 跳转修改房间
                    Intent intent = new Intent(bindActivity, ChangeRoomNameActivity.class);
                    // The editor receives the name of every row in rooms, including the fixed city
                    // and heading rows.
                    ArrayList<String> roomList = new ArrayList<String>();
                    for(ClassInfo room : rooms) {
                        roomList.add(room.getName());
                    }
                    
                    intent.putStringArrayListExtra("room_list", roomList);
                    startActivityForResult(intent, 110);
                } else {
                    // The branch is chosen by the view type RoomListAdapter reports for this rooms
                    // index.
                    int type = rAdapter.getItemViewType(index);
                    switch (type) {
                        case 0://房间名称
                            // Puts the check back on selecttedIdx, so tapping a type-0 row only
                            // reports the click; of the three types, only type 2 changes
                            // selecttedIdx.
                            roomListView.setItemChecked(selecttedIdx, true);
                            String roomName = "";
                            if (index > -1 && index < rooms.size()) {
                                roomName = rooms.get(index).getName();
                            }

                            if (bindActivity.isSmartLinkMode()) {
                                // The click ID is chosen by matching the name against the five
                                // default room names; any other name reports nothing.
                                if (roomName.equals(roomNames[0])) {
                                    EventReporter.reportClick(getActivity(), "3001011504");
                                } else if (roomName.equals(roomNames[1])) {
                                    EventReporter.reportClick(getActivity(), "3001011505");
                                } else if (roomName.equals(roomNames[2])) {
                                    EventReporter.reportClick(getActivity(), "3001011506");
                                } else if (roomName.equals(roomNames[3])) {
                                    EventReporter.reportClick(getActivity(), "3001011507");
                                } else if (roomName.equals(roomNames[4])) {
                                    EventReporter.reportClick(getActivity(), "3001011508");
                                }
                            } else {
                                if (roomName.equals(roomNames[0])) {
                                    EventReporter.reportClick(getActivity(), "4001011604");
                                } else if (roomName.equals(roomNames[1])) {
                                    EventReporter.reportClick(getActivity(), "4001011605");
                                } else if (roomName.equals(roomNames[2])) {
                                    EventReporter.reportClick(getActivity(), "4001011606");
                                } else if (roomName.equals(roomNames[3])) {
                                    EventReporter.reportClick(getActivity(), "4001011607");
                                } else if (roomName.equals(roomNames[4])) {
                                    EventReporter.reportClick(getActivity(), "4001011608");
                                }
                            }
                            break;
                        case 1://行政区域选择
                            // The check again stays on selecttedIdx while the province picker
                            // opens with request code 65535, which onActivityResult answers.
                            roomListView.setItemChecked(selecttedIdx, true);
                            Intent intent = new Intent(bindActivity, ChooseProvinceActivity.class);
                            startActivityForResult(intent, 65535);
                            if (bindActivity.isSmartLinkMode()) {
                                EventReporter.endEvent(bindActivity, "3001011503", TAG);
                            } else {
                                EventReporter.endEvent(bindActivity, "4001011603", TAG);
                            }
                            break;
                        case 2://其它-选择按钮
                            // Stores the raw list position, header included, which is the same
                            // convention setItemChecked and saveRoom use.
                            selecttedIdx = position;
                            break;
                    }
                }
            }
        });

        saveRoom.setOnClickListener(this);
    }

    private BindDeviceMainActivity getBindActivity() {
        return (BindDeviceMainActivity) getActivity();
    }
 
    /**刷新定位信息*/
    private void refreshCityInfo() {
        // rooms index 1 is the city row that initRoomList created; it shows cityInfo's longitude
        // and point name joined by "|", or is blank when no city is known.
        if (cityInfo != null) {
            String address = cityInfo.getLongitude();
            String city = cityInfo.getPointName();
            rooms.get(1).setName(address + "|" + city);
        } else {
            rooms.get(1).setName("");
        }
        
        rAdapter.notifyDataSetChanged();
    }

    /**
     * Binds by action, limited to this app's package, and passes the stored user ID and token as
     * extras; BIND_AUTO_CREATE starts the service if it is not running. The connection callbacks
     * below set geoFenceService.
     */
    private void bindGeoService() {
        Intent intent = new Intent("haier.goodair.GeoFenceService");
        intent.setPackage("com.talderel.www.uHomeHaierGoodAir");
        intent.putExtra("userId", AppPreferences.getInstance(bindActivity).getUserId());
        intent.putExtra("token", AppPreferences.getInstance(bindActivity).getToken());
        bindActivity.bindService(intent, geoServiceConnection, Context.BIND_AUTO_CREATE);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        unbindGeoService();
    }
    
    /**
     * Acts only after the service has connected; because the connection and proxy are then set to
     * null, a second call does nothing.
     */
    private void unbindGeoService() {
        if (geoFenceService != null) {
            unregisterLocation();
            bindActivity.unbindService(geoServiceConnection);
            geoServiceConnection = null;
            geoFenceService = null;
        }
    }
    
    private void unregisterLocation() {
        if (geoFenceService != null) {
            try {
                // The fragment's class name is the same key used at registration, so this removes
                // this fragment's listener.
                geoFenceService.unRegisterLocation(getClass().getName());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
    
    private ServiceConnection geoServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            geoFenceService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Registration shows a progress dialog and schedules a 5000 ms timeout message;
            // whether the location result or the timeout comes, LocationHandler closes the dialog.
            geoFenceService = IRemoteGeoFence.IRemoteGeoFenceStub.asInterface(service);
            if (geoFenceService != null) {
                try {
                    bindActivity.showProgressDialog("定位中……");
                    geoFenceService.registerLocation(BindDeviceSuccessFragment.this.getClass().getName(), locationCallback);
                    handler.sendEmptyMessageDelayed(LocationHandler.MSG_TIMEOUT, 5000);
                } catch (RemoteException e) {
                    // A failed registration leaves no timeout pending, so the dialog has to be
                    // closed here.
                    bindActivity.stopProgressDialog();
                    e.printStackTrace();
                }
            }
        }
    };

    private IRemoteCallBack locationCallback = new IRemoteCallBack.IRemoteCallBackStub() {
        @Override
        public void onResult(double lat, double lon, String city, String district, String address) throws RemoteException {
            // Unregisters straight away so that only one fix is delivered to this fragment.
            unregisterLocation();
            LogUtil.logErrorDetail("BindingSuccessActivity", " lat="+lat+" lon="+lon
                    +" city="+city+" district="+district+" address="+address);
            // The fix is stored in the shared ValueBuilder instance, which buildCityInfo reads
            // back: the city goes into its address field and the district into its city field.
            ValueBuilder builder = ValueBuilder.getInstance();
            builder.setLongitude(lat);
            builder.setLatitude(lon);
            builder.setAddress(city);
            builder.setCity(district);
            builder.setEnabled(true);
            
            // 定位完成，更新定位信息
            cityInfo = buildCityInfo();
            
            // Removes the pending 5-second timeout and sends the same message at once, so the list
            // refresh and the dialog close happen in handleMessage rather than in this callback.
            handler.removeMessages(LocationHandler.MSG_TIMEOUT);
            handler.sendEmptyMessage(LocationHandler.MSG_TIMEOUT);
        }
    };

    /**
     * Every message takes the same path: refresh the city row, close the progress dialog, and, if
     * no city could be found, ask the user to choose one. The weak reference only decides whether
     * that work runs; the work itself uses the outer bindActivity field.
     */
    @SuppressLint("HandlerLeak")
    class LocationHandler extends Handler {
        public static final int MSG_TIMEOUT = 0x02;
        private WeakReference<BindDeviceMainActivity> activityRef;

        public LocationHandler(BindDeviceMainActivity activity) {
            this.activityRef = new WeakReference<BindDeviceMainActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            int msgWhat = msg.what;
            BindDeviceMainActivity activity = activityRef.get();
            if (activity != null) {
                refreshCityInfo();
                bindActivity.stopProgressDialog();
                if (cityInfo == null) {
                    bindActivity.showToast("请选择设备所在城市");
                }
            }
        }
    }
    
    /**
     * Returns null unless the service is bound, the builder is enabled and both names are present.
     * Each name is cut at its first suffix before the database lookup; for example, city "青岛市" and
     * district "崂山区" become "青岛" and "崂山". If a record is found, its remark and weather code are
     * overwritten with the builder's coordinates, which saveRoom later sends.
     */
    private WeatherPointRecord buildCityInfo() {
        WeatherPointRecord address = null;
        if (geoFenceService != null) {
            ValueBuilder builder = ValueBuilder.getInstance();
            if (builder.isEnabled()) {
                if (!TextUtils.isEmpty(builder.getAddress()) 
                        && !TextUtils.isEmpty(builder.getCity())) {
                    String district = builder.getCity().split("县|区")[0];
                    String city =  builder.getAddress().split("市")[0];
                    
                    if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(district)) {
                        address = cityManager.findCityByName(city.trim(), district.trim());
                        if (address != null) {
                            address.setRemark(""+builder.getLongitude());
                            address.setWeatherCode(""+builder.getLatitude());
                        }
                    }
                }
            }
        }
        
        return address;
    }
    
    /**
     * Builds the rows in a fixed order: index 0 is the city heading, 1 the city value, 2 the room
     * heading, 3 to 7 the five default rooms, and after them the account's remaining rooms.
     */
    private void initRoomList() {
        rooms = new ArrayList<ClassInfo>();
        rooms.add(new ClassInfo("", "城市选择"));
        if (cityInfo != null) {
            rooms.add(new ClassInfo("", cityInfo.getLongitude() + "|" + cityInfo.getPointName()));
        } else {
            rooms.add(new ClassInfo("", ""));
        }
        rooms.add(new ClassInfo("", "房间选择"));
        List<ClassInfo> roomInfo = deviceManager.getClassInfos();
        
        for (String name : roomNames) {
            rooms.add(new ClassInfo("", name));
            if (roomInfo != null && roomInfo.size() != 0) {
                // Walks backwards so that removing an entry does not shift the ones still to be
                // visited. It drops entries named "My Home", entries named like a default room,
                // and entries with ID "virtual_class_info" from the list getClassInfos returned.
                for (int i = roomInfo.size() - 1; i >= 0; i--) {
                    ClassInfo onlineData = roomInfo.get(i);
                    // 去掉默认家庭、与默认房间重名及虚拟房间的数据
                    if ("My Home".equals(onlineData.getName()) || name.equals(onlineData.getName()) 
                            || "virtual_class_info".equals(onlineData.getId())) {
                        roomInfo.remove(onlineData);
                    }
                }
            }
        }
        // A null roomInfo adds no user rooms, since addAll needs a non-null list.
        if (roomInfo != null) {
            rooms.addAll(roomInfo);
        }
        
        rAdapter = new RoomListAdapter(bindActivity, rooms);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the city picker result, if either name is empty, cityInfo keeps its previous value.
        // If the lookup finds nothing, cityInfo becomes null and the city row is blanked.
        if(requestCode == 65535 && resultCode == Activity.RESULT_OK) {
            String cityName = data.getStringExtra("city");
            String districtName = data.getStringExtra("district");
            if(!TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(districtName)) {
                cityInfo = cityManager.findCityByName(cityName, districtName);
            }
            refreshCityInfo();
        } else if (requestCode == 110) {
            if (resultCode == Activity.RESULT_OK) {
                String roomName = data.getStringExtra("roomName");
                showRoomName(roomName);
                selecttedIdx = rooms.size() + 1;
            }
            roomListView.setItemChecked(selecttedIdx, true);
        }
    }

    /**
     * The gray placeholder also serves as a marker: saveRoom rejects the footer when its text
     * equals this string, so the two literals must stay identical.
     */
    private void showRoomName(String roomName) {
        if (!TextUtils.isEmpty(roomName)) {
            otherRoomText.setTextColor(Color.BLACK);
            otherRoomText.setText(roomName);
        } else {
            otherRoomText.setTextColor(getResources().getColor(R.color.dark_gray));
            otherRoomText.setText("请输入房间名称");
        }
    }

    /**保存房间*/
    private void saveRoom() {
        // Without a city there is no location to send, so binding is refused until one is chosen.
        if (cityInfo == null) {
            bindActivity.showToast("请选择设备所在城市");
        } else {
            bindActivity.showProgressDialog();

            // The location is built from cityInfo's weather code, remark and city code; after a
            // location fix, buildCityInfo has filled the first two with coordinates.
            final UpCloudDeviceLocation location = new UpCloudDeviceLocation(cityInfo.getWeatherCode(), cityInfo.getRemark(), cityInfo.getCityCode());
            ClassInfo room = null;
            // The checked position minus the one header gives the rooms index, and rooms.size()
            // means the footer.
            int position = roomListView.getCheckedItemPosition() - roomListView.getHeaderViewsCount();
            // The footer "other room" uses the typed name from the footer text; the gray
            // placeholder text is not accepted as a name.
            if(position == rooms.size()){
                String otherName = ((TextView) footerView.findViewById(R.id.other_room_item_text)).getText().toString();
                if ("请输入房间名称".equals(otherName)) {
                    bindActivity.stopProgressDialog();
                    bindActivity.showToast("请输入房间名称");
                    return;
                }
                room = new ClassInfo("", otherName);
            } else {
                room = rooms.get(position);
            }

            // The new ClassInfo carries only the room name with an empty ID, whether the room came
            // from the list or was typed.
            deviceManager.bindDevices(userId, new ClassInfo("", room.getName()), location, scannedDevices, new IUiCallback() {
                @Override
                public void onSuccess(Object o) {
                    handleResult((BaseBResult) o);
                }

                public void handleResult(BaseBResult bindResult) {
                    bindActivity.stopProgressDialog();
                    // Only the return code "00000" counts as success. On success, the
                    // device-changed broadcast is sent, and the host activity sets RESULT_OK and
                    // finishes; any other code is shown as a mapped error message.
                    if ("00000".equals(bindResult.getRetCode())) {
                        Intent intent1 = new Intent("com.haieruhom.ACTION.device_changed");
                        bindActivity.sendBroadcast(intent1);
                        bindActivity.setResult(Activity.RESULT_OK);
                        bindActivity.finish();
                    } else {
                        String errorMsg = ManagerError.getErrorInfo(bindActivity, bindResult.getRetCode());
                        bindActivity.showToast(errorMsg);
                    }

                }

                @Override
                public void onFailure(BaseException baseException) {
                    // Every outcome, including the placeholder check above, closes the progress
                    // dialog that was opened at the start.
                    bindActivity.stopProgressDialog();
                    String errorMsg = ManagerError.getErrorInfo(bindActivity, baseException.getCode());
                    bindActivity.showToast(errorMsg);
                }
            });
        }
    }
}
