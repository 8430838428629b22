/*
 * Keeps one shared registry of devices keyed by cloud-device MAC, plus a parallel list that
 * preserves insertion order for listing. addDevice registers a device, pulls its data and attaches
 * an update listener. reconnectDevice restarts that listener for a device already held.
 * removeDevice stops updates and the command executor before dropping the entry. The listeners
 * never use the captured device: each callback looks the device up again by the SDK device id, so
 * events for a device already removed are ignored. Map and list must change together, which the
 * package-private add and remove methods do.
 */
package com.galdarix.uhome.updevice.device;

import android.text.TextUtils;
import android.util.Log;

import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceListener;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 智能设备中心：内部管理一个设备缓冲区
 */
public class UpDeviceCenter {
    /** 中心实例 */
    private static UpDeviceCenter instance;
    /** 当前类名 */
    private static final String TAG = UpDeviceCenter.getInstance().getClass().getSimpleName();
    /** 设备映射列表 */
    private final Map<String, UpDevice> deviceMap = new HashMap<>();
    /** 设备Mac地址顺序列表 */
    private final List<String> orderList = new ArrayList<>();

    /** 获取实例 */
    public static UpDeviceCenter getInstance() {
        // Creates the single instance on the first call and returns that same object afterward;
        // the TAG field also calls this during class initialisation.
        if (instance == null) {
            instance = new UpDeviceCenter();
        }
        return instance;
    }

    /** 构造方法：私有化 */
    private UpDeviceCenter() {

    }

    /** 获取设备列表 */
    public List<UpDevice> getDeviceList() {
        // Builds a fresh list in orderList order, so changing it doesn't change the registry.
        // Because entries are added to and removed from map and list together, each MAC here
        // resolves to a device.
        List<UpDevice> result = new ArrayList<>();
        for (String mac : orderList) {
            UpDevice device = deviceMap.get(mac);
            result.add(device);
        }
        return result;
    }

    /** 通过设备Mac地址获取设备（当前传入的deviceId和mac一致） */
    public UpDevice getDeviceByMac(String mac) {
        // A null or empty MAC returns null without querying the map; an unknown MAC also yields
        // null.
        if (!TextUtils.isEmpty(mac)) {
            return deviceMap.get(mac);
        }
        return null;
    }

    /** 添加设备 */
    void addDevice(UpDevice device) {
        if (device != null) {
            // The key is the cloud device's MAC, while the listener callbacks look up by the SDK
            // device id, so they only find this device when that id equals this MAC.
            String mac = device.getCloudDevice().getMac();
            // A device already held is left alone: no second listener is attached and only a log
            // line is written.
            if (!deviceMap.containsKey(mac)) {
                // The entry is stored before updates start, so callbacks that arrive right away
                // can find it through getDeviceByMac.
                deviceMap.put(mac, device);
                orderList.add(mac);
                Log.e(TAG, "addDevice: mac = " + device.getMac());
                device.refreshDeviceData();
                device.startupDeviceUpdate(new IuSDKDeviceListener() {
                    @Override
                    public void onDeviceBaseInfoChange(uSDKDevice uSDKDevice) {
                    }

                    @Override
                    public void onDeviceOnlineStatusChange(uSDKDevice uSDKDevice, uSDKDeviceStatusConst status, int resultCode) {
                        UpDevice device = getDeviceByMac(uSDKDevice.getDeviceId());
                        if (device != null) {
                            // The result code only selects a log message and doesn't change what
                            // happens after the switch; codes not listed are not logged.
                            switch (resultCode){
                                case 50009:
                                    Log.e("UpDeviceCenter", "连接状态变化码：" + resultCode + "App 读取智能设备数据失败(本地)");
                                    break;

                                case 50002:
                                    Log.e("UpDeviceCenter", "连接状态变化码：" + resultCode + "App 连接 U+云失败");
                                    break;
                                case 50010:
                                    Log.e("UpDeviceCenter", "连接状态变化码：" + resultCode + "App 向智能设备写数据失败(本地)");
                                    break;
                                case 50007:
                                    Log.e("UpDeviceCenter", "连接状态变化码：" + resultCode + "心跳超时");
                                    break;
                                case 50003:
                                    Log.e("UpDeviceCenter", "连接状态变化码：" + resultCode + "智能设备连接 U+云失败(云端通知设备离线)");
                                    break;
                                case 50008:
                                    Log.e("UpDeviceCenter", "连接状态变化码：" + resultCode + "App 连接设备失败(本地)");
                                    break;
                            }

                            // On CONNECTED or READY the attributes are queried before the status
                            // is processed, so data is refreshed after a reconnect; the reconnect
                            // listener below reacts to CONNECTED only.
                            if (status == uSDKDeviceStatusConst.STATUS_CONNECTED
                                    || status == uSDKDeviceStatusConst.STATUS_READY) {//重连成功要刷新数据
                                device.queryDeviceAttributes();
                                Log.e("UpDeviceCenter", "连接成功，查询设备属性值");
                            }
                            device.processDeviceStatusChangeData(status);
                            Log.e("UpDeviceCenter", "onDeviceOnlineStatusChange"
                                    + device.getName() + device.getMac() + status);
                        }
                    }

                    @Override
                    public void onDeviceAttributeChange(uSDKDevice uSDKDevice, List<uSDKDeviceAttribute> list) {
                        UpDevice device = getDeviceByMac(uSDKDevice.getDeviceId());
                        if (device != null) {
                            // Passes the SDK device's full current attribute map, not just the
                            // changed attributes in list.
                            device.processDeviceAttributesChangeData(uSDKDevice.getAttributeMap());
                            Log.e("UpDeviceCenter", "onDeviceAttributeChange"
                                    + device.getName() + device.getMac());
                        }
                    }

                    @Override
                    public void onDeviceAlarm(uSDKDevice uSDKDevice, List<uSDKDeviceAlarm> list) {
                        UpDevice device = getDeviceByMac(uSDKDevice.getDeviceId());
                        if (device != null) {
                            // Alarms are forwarded as received, without logging.
                            device.processAlarmsData(list);
                        }
                    }

                    @Override
                    public void onSubDeviceListChange(uSDKDevice uSDKDevice, ArrayList<uSDKDevice> arrayList) {
                        //子设备变化通知
                    }

                });
            }else{
                Log.e(TAG, "addDevice: mac = " + device.getMac() +
                        "\n this device exists in \"deviceMap\", so nothing happens here.");
            }
        }
    }

    /**
     * Restarts updates for a device without touching map or list: data is refreshed, the old
     * listener is shut down, and a new one is attached. No MAC or membership check is made here.
     */
    void reconnectDevice(UpDevice device) {
        if (device != null) {
            device.refreshDeviceData();
            device.shutdownDeviceUpdate();
            device.startupDeviceUpdate(new IuSDKDeviceListener() {
                @Override
                public void onDeviceBaseInfoChange(uSDKDevice uSDKDevice) {
                }

                @Override
                public void onDeviceOnlineStatusChange(uSDKDevice uSDKDevice, uSDKDeviceStatusConst status, int i) {
                    UpDevice device = getDeviceByMac(uSDKDevice.getDeviceId());
                    if (device != null) {
                        // Unlike addDevice's listener, READY does not trigger an attribute query
                        // here, and result codes are not logged.
                        if (status == uSDKDeviceStatusConst.STATUS_CONNECTED) {//重连成功要刷新数据
                            device.queryDeviceAttributes();
                        }
                        device.processDeviceStatusChangeData(status);
                        Log.e("UpDeviceCenter", "onDeviceOnlineStatusChange"
                                + device.getName() + device.getMac() + status);
                    }
                }

                @Override
                public void onDeviceAttributeChange(uSDKDevice uSDKDevice, List<uSDKDeviceAttribute> list) {
                    UpDevice device = getDeviceByMac(uSDKDevice.getDeviceId());
                    if (device != null) {
                        device.processDeviceAttributesChangeData(uSDKDevice.getAttributeMap());
                        Log.e("UpDeviceCenter", "onDeviceAttributeChange"
                                + device.getName() + device.getMac());
                    }
                }

                @Override
                public void onDeviceAlarm(uSDKDevice uSDKDevice, List<uSDKDeviceAlarm> list) {
                    UpDevice device = getDeviceByMac(uSDKDevice.getDeviceId());
                    if (device != null) {
                        device.processAlarmsData(list);
                    }
                }

                @Override
                public void onSubDeviceListChange(uSDKDevice uSDKDevice, ArrayList<uSDKDevice> arrayList) {
                    //子设备变化通知
                }

            });
        }
    }

    /** 删除设备 */
    void removeDevice(UpDevice device) {
        if (device != null) {
            String mac = device.getCloudDevice().getMac();
            // An empty MAC or one that isn't registered only logs, leaving the device untouched.
            if (!TextUtils.isEmpty(mac) && deviceMap.containsKey(mac)) {
                // Updates and the command executor are stopped before the entry is dropped, so the
                // device stops producing events once it is no longer registered.
                device.shutdownDeviceUpdate();//停止更新
                device.shutdownSingleThreadExecutorService();//停止发送指令
                // List and map are updated together so that getDeviceList keeps matching the map.
                orderList.remove(mac);
                deviceMap.remove(mac);
                Log.e(TAG, "removeDevice: mac = " + device.getMac());
            }else{
                Log.e(TAG, "removeDevice: mac = " + device.getMac() +
                        "\n this device dose not exist in \"deviceMap\", so nothing happens here.");
            }
        }
    }
}
