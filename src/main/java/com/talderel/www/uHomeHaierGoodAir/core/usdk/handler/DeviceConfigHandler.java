/*
 * Detects devices that come online and hands them to subscribers. The handler runs on the main
 * looper; message 101 carries a uSDK device list. That list is narrowed by the DeviceFilter and
 * compared by MAC against a snapshot of the device manager's list. Non-offline devices that were
 * missing from the snapshot, or offline in it, are kept. After every comparison the snapshot is
 * retaken, so the next message is compared against newer state. Callers need refreshCache to set a
 * baseline and setFilter to set a filter, because with no filter nothing is ever reported.
 */
package com.talderel.www.uHomeHaierGoodAir.core.usdk.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备配网处理器
 *
 */
public class DeviceConfigHandler extends Handler {

    /**
     * Static and public, so one switch controls verbose logging for every instance; the
     * null-filter warning in filterDevices is logged regardless.
     */
    public static boolean DEBUG = false;

    private static final String TAG = "DeviceConfigHandler";
    /**
     * 设备过滤器
     */
    private DeviceFilter filter;
    /**
     * 缓存上一个时间片的设备快照
     */
    private final List<DeviceSnapshot> cachedDevices;
    /**
     * 订阅者列表
     */
    private final List<Subscriber> subscribers;

    /**
     * Starts with no filter, so until setFilter is called filterDevices returns empty lists and no
     * subscriber is called.
     */
    public DeviceConfigHandler() {
        this(null);
    }

    /**
     * @param filter 设备过滤器
     */
    private DeviceConfigHandler(DeviceFilter filter) {
        // Bound to the main looper, so handleMessage and every onDeviceResult callback run on the
        // UI thread, whichever thread sent the message.
        super(Looper.getMainLooper());
        this.filter = filter;
        cachedDevices = new ArrayList<DeviceSnapshot>();
        subscribers = new ArrayList<Subscriber>();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        // Only what == 101 is handled; any other message is ignored.
        switch (msg.what) {
            case 101: {// 设备列表变更通知
                if (DEBUG) {
                    Log.d(TAG, "device list changed!");
                }
                // obj must hold a List of uSDKDevice; the cast is unchecked, so a wrong type fails
                // only when the elements are used.
                List<uSDKDevice> devices = (List<uSDKDevice>) msg.obj;
                if (DEBUG) {
                    Log.d(TAG, describeDevices(devices));
                }
                List<uSDKDevice> result = filterChangedDevices(devices);
                if (result.size() == 0) {
                    // 没有找到改变的设备时，改用设备管理器中的当前设备列表再查找一次
                    uSDKDeviceManager deviceManager = uSDKDeviceManager.getSingleInstance();
                    // The first call has already retaken the snapshot from the manager, so this
                    // second pass compares the manager's list with that fresh snapshot.
                    List<uSDKDevice> wrongF = deviceManager.getDeviceList();
                    result=filterChangedDevices(wrongF);
                }
                // Subscribers are only called with a non-empty list.
                if (result.size() > 0) {
                    if (DEBUG) {
                        Log.d(TAG, "result is " + describeDevices(result));
                    }
                    // 回调订阅者
                    for (Subscriber subscriber : subscribers) {
                        // Each subscriber gets the same result list instance, in registration
                        // order.
                        subscriber.onDeviceResult(result);
                    }
                }
                break;
            }
        }
    }

    /**
     * 刷新缓存的设备快照
     */
    public int refreshCache() {
        // The old snapshot is discarded before rebuilding, so devices no longer in the manager's
        // list drop out of the cache.
        cachedDevices.clear();
        uSDKDeviceManager deviceManager = uSDKDeviceManager.getSingleInstance();
        List<uSDKDevice> devices = deviceManager.getDeviceList();
        for (uSDKDevice device : devices) {
            cachedDevices.add(new DeviceSnapshot(device.getDeviceMac(), device.getStatus()));
        }
        if (DEBUG) {
            Log.d(TAG, "cache devices is : " + cachedDevices);
        }
        // Returns the new snapshot size, e.g. 3 when the manager currently lists three devices.
        return cachedDevices.size();
    }

    /**
     * 设置过滤器
     */
    public void setFilter(DeviceFilter filter) {
        // Takes effect at the next comparison; passing null makes filterDevices return nothing.
        this.filter = filter;
    }

    /**
     * 订阅设备配网
     *
     * @param subscriber 订阅者，接收device_list_changed消息
     * @return 可取消的订阅
     */
    public Subscription2 subscribe(Subscriber subscriber) {
        // Registering one subscriber twice makes it receive each result twice; each handle's
        // cancel removes one occurrence.
        return Subscription2.register(subscribers, subscriber);
    }

    /**
     * 找到当前device list中，status不为offline，与cachedDevices相比发生改变的设备列表
     * 包括在cachedDevices里面。并且status由offline变为其他状态的设备
     * 和不在cachedDevices里面的设备
     */
    private List<uSDKDevice> filterChangedDevices(List<uSDKDevice> devices) {
        List<uSDKDevice> result = new ArrayList<uSDKDevice>();
        // The filter runs first, so devices it rejects are never compared or reported.
        List<uSDKDevice> filtered = filterDevices(filter, devices);
        for (uSDKDevice device : filtered) {
            // Offline devices are never reported, whatever the snapshot says.
            if (device.getStatus() != uSDKDeviceStatusConst.STATUS_OFFLINE) {
                boolean found = false;
                // Matching is by MAC string; a cached entry that was not offline means no change,
                // so that device is skipped.
                for (DeviceSnapshot cachedDevice : cachedDevices) {
                    if (cachedDevice.mac.equals(device.getDeviceMac())) {
                        found = true;
                        if (cachedDevice.status == uSDKDeviceStatusConst.STATUS_OFFLINE) {
                            result.add(device);
                            if (DEBUG) {
                                Log.d(TAG, "add Device{deviceMac='" + device.getDeviceMac() + "', status="
                                        + device.getStatus() + "} into result");
                            }
                        }

                    }
                }
                // Example: snapshot {A offline, B online} and incoming {A online, B online, C
                // online, D offline} give [A, C]. A came online, C is new, B is unchanged and D is
                // offline.
                if (!found) {
                    result.add(device);
                    if (DEBUG) {
                        Log.d(TAG, "add Device{deviceMac='" + device.getDeviceMac() + "', status="
                                + device.getStatus() + "} into result");
                    }
                }
            }
        }

        // filter后刷新缓存的设备列表，避免新发现的设备多次被加入result
        refreshCache();

        // Devices keep the order they had in the filtered input list.
        return result;
    }

    /**
     * 过滤设备，返回用户选择的设备列表
     *
     * @param filter      过滤器
     * @param devices     源设备列表
     * @return 经过filter过滤后的设备列表
     */
    public static List<uSDKDevice> filterDevices(DeviceFilter filter, List<uSDKDevice> devices) {
        // Always returns a new list, never null.
        List<uSDKDevice> result = new ArrayList<uSDKDevice>();
        if (filter == null) {
            // Logged even when DEBUG is off; the empty result makes filterChangedDevices report
            // nothing.
            Log.w(TAG, "deviceFilter is null, so none device has filtered!");
        } else if (devices == null || devices.size() == 0) {
            // if donot want filter with null, let owner check it!
        } else {
            for (uSDKDevice device : devices) {
                // Keeps the devices for which the filter returns true, in input order.
                if (filter.filter(device)) {
                    result.add(device);
                }
            }
        }
        return result;
    }

    /**
     * 只取关键字段，便于观察日志
     */
    private String describeDevices(List<uSDKDevice> devices) {
        // Snapshots are built here only for their short toString form in the debug log.
        List<DeviceSnapshot> result = new ArrayList<DeviceSnapshot>();
        for (uSDKDevice device : devices) {
            result.add(new DeviceSnapshot(device.getDeviceMac(), device.getStatus()));
        }
        return result.toString();
    }

    /**
     * 设备快照类
     */
    private static class DeviceSnapshot {

        String mac;

        uSDKDeviceStatusConst status;

        /**
         * Copies the MAC and status at snapshot time, so later changes on the live device don't
         * affect the comparison.
         */
        DeviceSnapshot(String mac, uSDKDeviceStatusConst status) {
            this.mac = mac;
            this.status = status;
        }

        @Override
        public String toString() {
            return "Device{" +
                    "deviceMac='" + mac + '\'' +
                    ", status=" + status +
                    '}';
        }

    }

}
