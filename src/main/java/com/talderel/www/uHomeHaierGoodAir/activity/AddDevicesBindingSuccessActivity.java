/*
 * Lets the user pick a city and a room for devices, in one of two modes set by the "enter_type"
 * extra. In "config" mode it binds the newly configured devices from the "result" extra to the
 * current user; the city comes from a one-shot location fix through a bound geo-fence service, or
 * the user chooses it. In any other mode it edits the city and room of the existing device found
 * by the "device_mac" extra. Both modes share one list: city title, city row, room title, default
 * rooms, the user's other rooms, and a footer row for a new room name. The checked list position
 * decides which room the save button sends.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.model.UpCloudDeviceAttribute;
import com.galdarix.uhome.updevice.device.model.UpCloudDeviceLocation;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.talderel.www.uHomeHaierGoodAir.IRemoteCallBack;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.city.ChooseProvinceActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.devicebind.RoomListAdapter;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.CityInfo;
import com.talderel.www.uHomeHaierGoodAir.DeviceClassInfoRecord;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
import com.talderel.www.uHomeHaierGoodAir.IRemoteGeoFence;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.HttpCallback;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.talderel.www.uHomeHaierGoodAir.manager.AppContext;
import com.talderel.www.uHomeHaierGoodAir.manager.DeviceManagerHolder;
import com.talderel.www.uHomeHaierGoodAir.manager.ManagerError;
import com.talderel.www.uHomeHaierGoodAir.utils.AnalyticsTracker;
import com.talderel.www.uHomeHaierGoodAir.utils.ValueBuilder;
import com.talderel.www.uHomeHaierGoodAir.utils.UserSession;
import com.talderel.www.uHomeHaierGoodAir.widget.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class AddDevicesBindingSuccessActivity extends BaseActivity implements View.OnClickListener {
    ListView listView;
    RoomAdapter adapter;
    private View footerView;
    /**
     * Set only by bindDeviceToCloud in edit mode. It is returned as "new_class_info" on back and
     * after a successful save, so it is null if the user leaves without saving.
     */
    ClassInfo selectedRoom;

    private List<uSDKDevice> devices;
    private DeviceManager deviceManager;
    private DeviceManagerHolder managerHub;
    private String userId = "";

    /**
     * Non-null from onServiceConnected until unbindGeoFenceService or a disconnect clears it.
     * locateCity and unregisterService both do nothing while it is null.
     */
    IRemoteGeoFence geoFenceService;
    PresenceHelper presenceHelper;
    /**
     * Stays null in config mode until a location fix or a city choice fills it. bindDeviceToRoom
     * refuses to save while it is null.
     */
    CityInfo cityInfo;

    UpDevice upDevice;

    String deviceMac = "";

    List<ClassInfo> roomList;
    Dialog dialog;

    /**
     * Only "smartlinkBind" and "softapBind" produce analytics events; any other value, or null,
     * records nothing.
     */
    String bindType;

    /**
     * These always fill roomList indices 3 to 7, ahead of the user's own rooms.
     */
    private String[] defaultRoomNames = new String[]{"客厅", "主卧", "次卧", "书房", "餐厅"};

    private String enterType = "";

    /**
     * A ListView position with any header included, not a roomList index. It is checked again
     * whenever a click lands on a row that cannot stay checked. The default 3 is the first default
     * room when there is no header.
     */
    int checkedIndex = 3;

    private HttpCallback<BaseBResult> bindCallback = new BindCallback(this);

    UpDeviceChangeNotificationCallBack deviceListener = new DeviceListenerImpl(this);

    /**
     * Set to null after unbinding, so the service is unbound at most once.
     */
    private ServiceConnection serviceConnection = new ServiceConn(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_binding_success);

        // The key is "bing_type" exactly as written, so the caller must use that same key.
        bindType = getIntent().getStringExtra("bing_type");
        // Unchecked cast: the caller must supply a serializable list of uSDKDevice. Only config
        // mode sends it.
        devices = (List<uSDKDevice>) getIntent().getSerializableExtra("result");
        enterType = getIntent().getStringExtra("enter_type");
        deviceMac = getIntent().getStringExtra("device_mac");

        deviceManager = AppContext.getInstance(getApplicationContext()).getManagers().deviceManager;
        managerHub = DeviceManagerHolder.getInstance(this);
        userId = UserSession.getInstance(this).getUserId();
        // Looked up in both modes. Edit mode dereferences it here, in initListView and in
        // bindDeviceToCloud, so in that mode a device with this MAC must exist.
        upDevice = deviceManager.getDeviceByMac(deviceMac);

        presenceHelper = new PresenceHelper(this, this);

        // Config mode starts with no city and fills it once the geo-fence service reports a
        // location. Edit mode starts from the city code stored with the device in the cloud.
        if ("config".equals(enterType)) {
            cityInfo = null;
            bindGeoFenceService();
        } else {
            cityInfo = managerHub.getCityByCode(upDevice.getCloudDevice().getLocation().getCityCode());
        }

        // initRoomList must run first, because initListView attaches the adapter that initRoomList
        // creates.
        initRoomList();
        initListView(enterType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Also runs when the service never connected; in that case unbindGeoFenceService does
        // nothing.
        unbindGeoFenceService();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean isFinished = false;
        // In config mode, back asks before leaving. Otherwise it returns the last saved room (null
        // if none was saved) with RESULT_OK. Either way, returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("config".equals(enterType)) {
                showExitDialog();
            } else {
                Intent intent = new Intent();
                intent.putExtra("new_class_info", selectedRoom);
                setResult(RESULT_OK, intent);
                finish();
            }
            isFinished = true;
        } else {
            isFinished = super.onKeyUp(keyCode, event);
        }

        return isFinished;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // 按配网方式统计
        if (bindType != null && "smartlinkBind".equals(bindType)) {
            // Closes the page timer opened in onResume under the same page id.
            AnalyticsTracker.onPageEnd(this, "3001011502", "AddDevicesBindingSuccessActivity");
        } else if (bindType != null && "softapBind".equals(bindType)) {
            AnalyticsTracker.onPageEnd(this, "4001011602", "AddDevicesBindingSuccessActivity");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 按配网方式统计
        if (bindType != null && "smartlinkBind".equals(bindType)) {
            // Each resume counts one entry event and opens the page timer for this bind type.
            AnalyticsTracker.onEvent(this, "3001011501");
            AnalyticsTracker.onPageStart(this, "3001011502", "AddDevicesBindingSuccessActivity");
        } else if (bindType != null && "softapBind".equals(bindType)) {
            AnalyticsTracker.onEvent(this, "4001011601");
            AnalyticsTracker.onPageStart(this, "4001011602", "AddDevicesBindingSuccessActivity");
        }
    }

    /**
     * Records the device-to-room link in the local database after a successful edit-mode save.
     * Nothing is stored when the room is null or the device id is empty. The timestamp is always
     * 0.
     */
    private void saveDeviceRoom(ClassInfo newClassInfo, String deviceId) {
        if (newClassInfo != null && !TextUtils.isEmpty(deviceId)) {
            DeviceClassInfoRecord record = new DeviceClassInfoRecord();
            record.setClassId(newClassInfo.getId());
            record.setDeviceId(deviceId);
            record.setTimestamp(0L);

            DeviceManagerHolder.getInstance(this).getDaoSession().getClassRecordDao().save(record);
        }
    }

    private void initRoomList() {
        // Index layout: 0 city title, 1 city text, 2 room title, 3 to 7 default rooms, then the
        // user's remaining rooms. refreshCityName rewrites index 1, and both save methods read
        // names by these indices.
        roomList = new ArrayList<>();
        roomList.add(new ClassInfo("", "城市选择"));
        if (cityInfo != null)
            roomList.add(new ClassInfo("", cityInfo.getCityName() + "|" + cityInfo.getDistrictName()));
        else roomList.add(new ClassInfo("", ""));
        roomList.add(new ClassInfo("", "房间选择"));
        List<ClassInfo> classInfoList = deviceManager.getClassInfoList();
        for (String roomName : defaultRoomNames) {
            roomList.add(new ClassInfo("", roomName));
            // For each default name, this removes at most the first class info that is "My Home",
            // the virtual class, or has that default name, so at most five entries go. The break
            // right after remove also stops the for-each loop, which would otherwise throw
            // ConcurrentModificationException on its next step.
            for (ClassInfo classInfo : classInfoList) {
                if ("My Home".equals(classInfo.getName()) || roomName.equals(classInfo.getName()) || "virtual_class_info".equals(classInfo.getId())) {
                    classInfoList.remove(classInfo);
                    break;
                }
            }
        }
        // The user's remaining rooms follow the defaults, in the order the manager returned them.
        roomList.addAll(classInfoList);

        adapter = new RoomAdapter(this, this, roomList);
    }

    private void initListView(String enter_type) {
        initActionBar(enter_type);
        listView = (ListView) findViewById(R.id.lv_room_classification);
        Button btn_save = (Button) findViewById(R.id.btn_save_room_class_chosen);

        View headerView = LayoutInflater.from(this).inflate(R.layout.view_add_device_binding_success_header, null);
        footerView = LayoutInflater.from(this).inflate(R.layout.view_add_device_binding_success_footer, null);

        // Config mode adds a header that cannot be selected, which shifts every position by one.
        // The first default room moves from position 3 to 4.
        if ("config".equals(enter_type)) {
            listView.addHeaderView(headerView, null, false);
            checkedIndex = 4;
            btn_save.setText(R.string.title_btn_bind_save);
        } else {
            // Edit mode checks the row whose name equals the device's current room. If nothing
            // matches, or the device has no room, position 3 stays checked. The cast requires the
            // device from getDeviceByMac to be an AirDevice.
            ClassInfo classInfo = ((AirDevice) upDevice).getClassInfo();
            if (classInfo != null) {
                for (int i = 0; i < roomList.size(); i++) {
                    if (classInfo.getName().equals(roomList.get(i).getName())) {
                        checkedIndex = i;
                        break;
                    }
                }
            }
        }
        // The selectable new-room-name footer sits at position roomList.size() plus the header
        // count.
        listView.addFooterView(footerView, null, true);
        listView.setAdapter(adapter);
        // Checked state is kept per position, so checkedIndex must already include the header
        // offset.
        listView.setItemChecked(checkedIndex, true);
        listView.setOnItemClickListener(new ItemClickListener(this));
        btn_save.setOnClickListener(this);
    }

    private void bindGeoFenceService() {
        // Binds by action within this app's package; the user id and token travel in the bind
        // intent. BIND_AUTO_CREATE starts the service if needed, and ServiceConn receives the
        // binder.
        Intent intent = new Intent("haier.goodair.GeoFenceService");
        intent.setPackage("com.talderel.www.uHomeHaierGoodAir");

        intent.putExtra("userId", UserSession.getInstance(getApplicationContext()).getUserId());
        intent.putExtra("token", UserSession.getInstance(getApplicationContext()).getToken());

        this.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void initActionBar(String s) {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View abView = inflater.inflate(R.layout.actionbar_common, null);
            TextView textView = (TextView) abView.findViewById(R.id.tv_custom_actionbar_common);

            if ("config".equals(s)) {
                textView.setText(R.string.title_add_devices_success);
            } else {
                textView.setText("修改区域");
            }

            ImageButton imageButton_back = (ImageButton) abView.findViewById(R.id.ib_back_actionbar_common);
            // The title-bar back button behaves like the back key, following the same mode split.
            imageButton_back.setOnClickListener(new ConfigClickListener(this, s));

            ImageButton imageButton_help = (ImageButton) abView.findViewById(R.id.ib_help_actionbar_common);
            // Clears the help icon, since this screen offers no help.
            imageButton_help.setImageDrawable(null);

            actionBar.setCustomView(abView);
        }
    }

    private void unbindGeoFenceService() {
        // Unregisters the location callback before unbinding. Both references are then cleared, so
        // a second call does nothing.
        if (geoFenceService != null) {
            unregisterService();
            unbindService(serviceConnection);
            serviceConnection = null;
            geoFenceService = null;
        }
    }

    private void setRoomNameText(String newRoomName) {
        TextView editText_roomName = (TextView) footerView.findViewById(R.id.et_room_name);
        // A null or empty name shows the gray placeholder instead of a typed name.
        if (!TextUtils.isEmpty(newRoomName)) {
            editText_roomName.setTextColor(Color.BLACK);
            editText_roomName.setText(newRoomName);
        } else {
            editText_roomName.setTextColor(getResources().getColor(R.color.light_gray));
            editText_roomName.setText("请输入房间名称");
        }
    }

    final void unregisterService() {
        // Leaves geoFenceService set, so locateCity still runs after the one-shot callback has
        // unregistered.
        if (geoFenceService != null) {
            try {
                // Uses the activity class name as the key, which must match the one passed to
                // registerLocation in ServiceConn.
                geoFenceService.unRegisterLocation(getClass().getName());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Result code 103 with a "go_where" target. It is used after a config-mode bind succeeds and
     * when the user exits through the dialog.
     */
    final void finishWithResult(String s) {
        Intent intent = new Intent();
        intent.putExtra("go_where", s);
        setResult(103, intent);
        finish();
    }

    /**
     * Writes row 1 as "city|district", or an empty name when there is no city. It then redraws the
     * list so the city row shows the change.
     */
    final void refreshCityName() {
        if (cityInfo != null) {
            String cityName = cityInfo.getCityName();
            String districtName = cityInfo.getDistrictName();
            roomList.get(1).setName(cityName + "|" + districtName);
        } else {
            roomList.get(1).setName("");
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the city from the ValueBuilder location cache, not from the callback's arguments. It
     * returns null when the service is unbound, no fix is recorded, city or district is empty, or
     * managerHub knows no such pair.
     */
    final CityInfo locateCity() {
        CityInfo cityInfo = null;

        if (geoFenceService != null) {
            ValueBuilder manager = ValueBuilder.getInstance();
            if (manager.isLocated() && !TextUtils.isEmpty(manager.getCity()) && !TextUtils.isEmpty(manager.getDistrict())) {
                // Keeps only the text before the first 县 or 区, and before the first 市. For
                // example, city "X市" and district "Y区" are looked up as ("X", "Y"). An empty
                // result after a split skips the lookup.
                String districtName = manager.getDistrict().split("县|区")[0];
                String cityName = manager.getCity().split("市")[0];
                if (!TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(districtName)) {
                    cityInfo = managerHub.getCity(cityName.trim(), districtName.trim());
                    if (cityInfo != null) {
                        // Copies the cached coordinates into the found city as strings, because
                        // they are sent later as the device location.
                        cityInfo.setLongitude("" + manager.getLongitude());
                        cityInfo.setLatitude("" + manager.getLatitude());
                    }
                }
            }
        }
        return cityInfo;
    }

    private void bindDeviceToRoom() {
        // A config-mode save needs a city. Without one it shows a toast and sends nothing.
        if (cityInfo == null) {
            showToast("请选择设备所在城市");
            return;
        }

        showLoading();
        UpCloudDeviceLocation location = new UpCloudDeviceLocation(cityInfo.getLongitude(), cityInfo.getLatitude(), cityInfo.getCityCode());
        // Subtracting the header count turns the checked position into a roomList index. With the
        // header, position 4 gives index 3, the first default room. An index equal to
        // roomList.size() means the footer, whose text becomes the new room name.
        int lastIndex = listView.getCheckedItemPosition() - listView.getHeaderViewsCount();
        String roomName;
        if (lastIndex == roomList.size()) {
            TextView editText_roomName = (TextView) footerView.findViewById(R.id.et_room_name);
            roomName = editText_roomName.getText().toString();
        } else {
            roomName = roomList.get(lastIndex).getName();
        }
        // Only the room name is sent; the id is left empty.
        ClassInfo classInfo = new ClassInfo("", roomName);

        // Binds every device from the "result" extra in one call; BindResultCallback handles the
        // reply.
        deviceManager.bindDevices(userId, classInfo, location, devices,
                new BindResultCallback(this));
    }

    /**
     * Edit-mode save: updates the existing cloud device with empty attributes, the current city's
     * location and the chosen room. There is no header in this mode, so the checked position is
     * the roomList index directly. selectedRoom is kept for BindCallback to store and return.
     */
    private void bindDeviceToCloud() {
        showLoading();
        UpCloudDeviceAttribute attribute = new UpCloudDeviceAttribute("", "");
        UpCloudDeviceLocation location = new UpCloudDeviceLocation(cityInfo.getLongitude(), cityInfo.getLatitude(), cityInfo.getCityCode());
        int lastIndex = listView.getCheckedItemPosition() - listView.getHeaderViewsCount();
        if (lastIndex == roomList.size()) {
            TextView editText_roomName = (TextView) footerView.findViewById(R.id.et_room_name);
            String roomName = editText_roomName.getText().toString();
            selectedRoom = new ClassInfo("", roomName);
        } else {
            selectedRoom = roomList.get(lastIndex);
        }

        deviceManager.updateDeviceInfo(userId, upDevice.getCloudDevice().getId(), attribute, location, selectedRoom,
                AddDevicesBindingSuccessActivity.this.bindCallback);
    }

    void showExitDialog() {
        // Any dialog still held is dismissed first, so at most one exit prompt is showing.
        // Touching outside the prompt does not close it.
        DialogHelper alertDialogBuilder = new DialogHelper(this);
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = alertDialogBuilder.bindHintDialog(R.string.title_connect_tips, R.string.title_bind_failed, R.string.title_bind_exit,
                R.string.title_bind_next, new DialogCancelListener(this),
                new DialogConfirmListener(this));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0xFFFF is the request code ItemClickListener uses for ChooseProvinceActivity. The city
        // is replaced only when both city and district came back, but row 1 is refreshed either
        // way.
        if (requestCode == 0xFFFF && resultCode == RESULT_OK) {
            String cityName = data.getStringExtra("city");
            String districtName = data.getStringExtra("district");
            if (!TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(districtName)) {
                cityInfo = managerHub.getCity(cityName, districtName);
            }
            this.refreshCityName();
        } else if (requestCode == 110) {
            if (resultCode == RESULT_OK) {
                String newRoomName = data.getStringExtra("roomName");
                setRoomNameText(newRoomName);
                if ("config".equals(enterType)) {
                    checkedIndex = roomList.size() + 1;
                } else {
                    checkedIndex = roomList.size();
                }
            }
            listView.setItemChecked(checkedIndex, true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save_room_class_chosen:
                // In config mode the save page event is recorded right after bindDeviceToRoom
                // returns, even when that method stopped early for lack of a city.
                if ("config".equals(enterType)) {
                    bindDeviceToRoom();
                    if (bindType != null && "smartlinkBind".equals(bindType)) {
                        AnalyticsTracker.onPageEnd(this, "3001011510", "AddDevicesBindingSuccessActivity");
                    } else if (bindType != null && "softapBind".equals(bindType)) {
                        AnalyticsTracker.onPageEnd(this, "4001011610", "AddDevicesBindingSuccessActivity");
                    }
                } else {
                    bindDeviceToCloud();
                }

                break;
        }
    }

    /** City title, city, room title, then the rooms (as the binding flow's room list shows them). */
    static class RoomAdapter extends RoomListAdapter {
        RoomAdapter(Context context, AddDevicesBindingSuccessActivity activity, List<ClassInfo> rooms) {
            super(context, rooms);
        }
    }

    /** Keeps the screen and its context together for the location and binding callbacks. */
    static class PresenceHelper {
        final Context context;
        final AddDevicesBindingSuccessActivity activity;

        PresenceHelper(Context context, AddDevicesBindingSuccessActivity activity) {
            this.context = context;
            this.activity = activity;
        }
    }

    /** Edit mode: the device's new city and room were saved. */
    static class BindCallback implements HttpCallback<BaseBResult> {
        private final AddDevicesBindingSuccessActivity activity;

        BindCallback(AddDevicesBindingSuccessActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(BaseBResult result) {
            activity.hideLoading();
            if ("00000".equals(result.getRetCode())) {
                // On success, stores the room locally, announces the change with the
                // device-changed broadcast, then returns the room to the caller.
                activity.saveDeviceRoom(activity.selectedRoom, activity.upDevice.getCloudDevice().getId());
                activity.sendBroadcast(new Intent("com.haieruhom.ACTION.device_changed"));
                Intent intent = new Intent();
                intent.putExtra("new_class_info", activity.selectedRoom);
                activity.setResult(RESULT_OK, intent);
                activity.finish();
            } else {
                activity.showToast(ManagerError.getErrorInfo(activity, result.getRetCode()));
            }
        }

        @Override
        public void onFailure(BaseException e) {
            activity.hideLoading();
            activity.showToast(ManagerError.getErrorInfo(activity, e.getCode()));
        }
    }

    /** The screen shows no live device state. */
    static class DeviceListenerImpl implements UpDeviceChangeNotificationCallBack {
        private final AddDevicesBindingSuccessActivity activity;

        DeviceListenerImpl(AddDevicesBindingSuccessActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onDeviceChange(UpDevice device) {
        }

        @Override
        public void onDeviceAlarm(List<UpSdkDeviceAlarm> alarms, UpDevice device) {
        }
    }

    /** The location service: once it has a fix, the city row shows the located city. */
    static class ServiceConn implements ServiceConnection {
        private final AddDevicesBindingSuccessActivity activity;

        ServiceConn(AddDevicesBindingSuccessActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Converts the binder into the AIDL interface and asks for location updates, keyed by
            // the activity class name.
            activity.geoFenceService = IRemoteGeoFence.IRemoteGeoFenceStub.asInterface(service);
            if (activity.geoFenceService != null) {
                try {
                    activity.geoFenceService.registerLocation(activity.getClass().getName(), new IRemoteCallBack.IRemoteCallBackStub() {
                        @Override
                        public void onResult(double lat, double lon, String address, String city, String detailAddress) {
                            // The callback arrives on a binder thread, so the work is posted to
                            // the UI thread, where the list can be changed. The first result
                            // unregisters, so the city is located only once per bind.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    activity.unregisterService();
                                    activity.cityInfo = activity.locateCity();
                                    activity.refreshCityName();
                                }
                            });
                        }
                    });
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the reference makes unbindGeoFenceService skip unbinding after an
            // unexpected disconnect.
            activity.geoFenceService = null;
        }
    }

    /** A row: the city row opens the city choice, a room is checked, the last row names a new room. */
    static class ItemClickListener implements AdapterView.OnItemClickListener {
        private final AddDevicesBindingSuccessActivity activity;

        ItemClickListener(AddDevicesBindingSuccessActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position includes the config header; index is the roomList index.
            int index = position - activity.listView.getHeaderViewsCount();
            if (index == activity.roomList.size()) {
                // The footer must not stay checked, so the previous row is checked again before
                // the name screen opens. Every name in the list goes along under "room_list",
                // including the titles and the city text.
                activity.listView.setItemChecked(activity.checkedIndex, true);
                Intent intent = new Intent(activity, ChangeRoomNameActivity.class);
                ArrayList<String> names = new ArrayList<String>();
                for (ClassInfo room : activity.roomList) {
                    names.add(room.getName());
                }
                intent.putStringArrayListExtra("room_list", names);
                activity.startActivityForResult(intent, 110);
            } else if (activity.adapter.getItemViewType(index) == RoomListAdapter.ITEM_TYPE_LOCATION) {
                // The city row likewise gives its check back before the city chooser opens.
                activity.listView.setItemChecked(activity.checkedIndex, true);
                activity.startActivityForResult(new Intent(activity, ChooseProvinceActivity.class), 0xFFFF);
            } else if (activity.adapter.getItemViewType(index) == RoomListAdapter.ITEM_TYPE_ROOM) {
                // A room row keeps its new check. checkedIndex stores the raw position, header
                // included, to match setItemChecked.
                activity.checkedIndex = position;
            } else {
                // Title rows cannot be chosen, so the previous row is checked again.
                activity.listView.setItemChecked(activity.checkedIndex, true);
            }
        }
    }

    /** 标题栏返回: as the back key */
    static class ConfigClickListener implements View.OnClickListener {
        private final AddDevicesBindingSuccessActivity activity;
        private final String enterType;

        ConfigClickListener(AddDevicesBindingSuccessActivity activity, String enterType) {
            this.activity = activity;
            this.enterType = enterType;
        }

        @Override
        public void onClick(View v) {
            if ("config".equals(enterType)) {
                activity.showExitDialog();
            } else {
                Intent intent = new Intent();
                intent.putExtra("new_class_info", activity.selectedRoom);
                activity.setResult(RESULT_OK, intent);
                activity.finish();
            }
        }
    }

    /** Config mode: the configured devices were bound to the user in the chosen city and room. */
    static class BindResultCallback implements IUiCallback<BaseBResult> {
        private final AddDevicesBindingSuccessActivity activity;

        BindResultCallback(AddDevicesBindingSuccessActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(BaseBResult result) {
            activity.hideLoading();
            if ("00000".equals(result.getRetCode())) {
                activity.sendBroadcast(new Intent("com.haieruhom.ACTION.device_changed"));
                activity.finishWithResult("bind_device_from");
            } else {
                activity.showToast(ManagerError.getErrorInfo(activity, result.getRetCode()));
            }
        }

        @Override
        public void onFailure(BaseException e) {
            activity.hideLoading();
            activity.showToast(ManagerError.getErrorInfo(activity, e.getCode()));
        }
    }

    /** 退出: leaves the binding without saving */
    static class DialogCancelListener implements View.OnClickListener {
        private final AddDevicesBindingSuccessActivity activity;

        DialogCancelListener(AddDevicesBindingSuccessActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // dialog refers to the prompt created by showExitDialog, which is non-null while its
            // buttons can be clicked.
            activity.dialog.dismiss();
            activity.finishWithResult("bind_device_from");
        }
    }

    /** 继续: back to choosing city and room */
    static class DialogConfirmListener implements View.OnClickListener {
        private final AddDevicesBindingSuccessActivity activity;

        DialogConfirmListener(AddDevicesBindingSuccessActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.dialog.dismiss();
        }
    }
}
