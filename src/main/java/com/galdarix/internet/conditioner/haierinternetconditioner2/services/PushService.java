/*
 * Runs as an Android Service that starts the uSDK through ControlManager, logs in remotely with
 * the devices saved in the app's local groups, and subscribes a Handler to the SDK's notifications
 * for them. The static actionX helpers send intents whose action names onStart dispatches to stop,
 * start, keepAlive, subscribeDevices or init. setRemoteLogin and device-list notifications both
 * fill one static devicelist, which subscribeDevices turns into a MAC list for the notification
 * center. SDK session, server, bind and unbind notifications rerun the login path so the
 * subscription follows the saved devices. A started flag is kept in SharedPreferences, and
 * AlarmManager alarms bring keep-alive and reconnect intents back to this service.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.Device;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSettings;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.LocalGroupBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.consts.ACConstMethod;
import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.manager.ControlManager;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.SharedPreferencesUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UsdkPushMessageUtil;
import com.galdarix.uhome.usdk.api.uSDKBusinessMessage;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.galdarix.uhome.usdk.api.uSDKNotificationCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The service is reached only through intents; onBind returns null, so clients cannot bind to it.
 */
public class PushService extends Service {
    private final String TAG = PushService.class.getSimpleName();
    
    public static boolean app_isAlive = false;
    public static boolean isNeedReload=false;
    public static String MQTT_CLIENT_ID = "haier";
    private SharedPreferences mPrefs;
    // Preference to store the device ID name
    public static final String PREF_DEVICE_ID = "deviceID";
    
    /**
     * Repeat period for the keep-alive alarm in startKeepAlives: 1000 * 30 = 30000 ms.
     */
    private static final long KEEP_ALIVE_INTERVAL = 1000 * 30; // 心跳包
    /**
     * Static, so it outlives any one service instance. setRemoteLogin replaces it, addUsdkDevice
     * appends to it, and subscribeDevices reads it to build the MAC list.
     */
    private static ArrayList<uSDKDevice> devicelist;
    

    public static String NOTIF_TITLE = "CarCare";
    // Preference to store the retry interval
    public static final String PREF_RETRY = "retryInterval";
    // Preference that stores if the push service was running before the device went to standby
    public static final String PREF_STARTED = "isStarted";
    // Default recconect interval
    private static final long INITIAL_RETRY_INTERVAL = 1000 * 10;
    // Maximum reconnect interval of 30 Min
    private static final long MAXIMUM_RETRY_INTERVAL = 1000 * 60 * 30;
    
    // Defines actions start intent
    private static String ACTION_START = MQTT_CLIENT_ID + ".START";
    // Defines actions init intent
    private static String ACTION_INIT = MQTT_CLIENT_ID + ".INIT";
    
    public static String ACTION_SUBSCRIBEDEVICES = MQTT_CLIENT_ID + ".subscribeDevices";
    // Defines actions stop intent
    private static String ACTION_STOP = MQTT_CLIENT_ID + ".STOP";
    // Defines actions keepalive intent
    private static String ACTION_KEEPALIVE = MQTT_CLIENT_ID + ".KEEP_ALIVE";
    // Defines actions reconnect intent
    private static String ACTION_RECONNECT = MQTT_CLIENT_ID + ".RECONNECT";
    
    // Connection status
    private boolean mStarted;
    
    /**
     * Created lazily by startSdk or stopSdk, so both calls act on the same manager for the life of
     * this instance.
     */
    private ControlManager controlManager;
    
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the service, so SDK
     * notifications are handled one at a time on that thread. The same instance is passed to both
     * subscribe calls, so every message.what value below comes from uSDKNotificationCenter.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            // msg.obj is cast to a list of uSDKDevice. Only devices whose type identifier passes
            // isCurrentAppDevice are added, and addUsdkDevice skips ones already held.
            case uSDKNotificationCenter.DEVICE_LIST_CHANGED_NOTIFY:
                Log.e(TAG, "设备列表变化:" + msg);
                ArrayList<uSDKDevice> list = (ArrayList<uSDKDevice>) msg.obj;
                if (list != null) {
                    for (uSDKDevice usdkDevice : list) {
                        if (usdkDevice != null) {
                            String tempString = usdkDevice.getTypeIdentifier();
                            if (isCurrentAppDevice(tempString)) {
                                addUsdkDevice(usdkDevice);
                            }
                        }
                    }
                }
                // Resubscribes even when the notified list is null, so the MAC list sent to the
                // SDK always reflects the full static devicelist, not just the newcomers.
                subscribeDevices();
                break;
            case uSDKNotificationCenter.DEVICE_ONLINE_CHANGED_NOTIFY:
                Log.e(TAG, "设备在线状态变化:" + msg);
                break;
            case uSDKNotificationCenter.DEVICE_STATUS_CHANGED_NOTIFY:
                Log.e(TAG, "设备状态变化:" + msg);
                break;
            case uSDKNotificationCenter.DEVICE_OPERATION_ACK_NOTIFY:
                Log.e(TAG, "设备命令执行结果:" + msg);
                break;
            case uSDKNotificationCenter.DEVICE_ALARM_NOTIFY:
                // Alarm payloads are passed as a raw HashMap, tagged FROM_SERVICE so the utility
                // can tell they came from the background service.
                UsdkPushMessageUtil.handleUsdkWarnList(getApplicationContext(), 
                        (HashMap) msg.obj, UsdkPushMessageUtil.FROM_SERVICE);
                Log.e(TAG, "设备报警上报:" + msg);
                break;
            case uSDKNotificationCenter.DEVICE_INFRARED_INFO_NOTIFY:
                Log.e(TAG, "设备红外消息上报:" + msg);
                break;
            case uSDKNotificationCenter.DEVICE_BIG_DATA_NOTIFY:
                Log.e(TAG, "设备大数据上报" + msg);
                break;
            case uSDKNotificationCenter.BUSINESS_MESSAGE_NOFIFY:
                try {
                    uSDKBusinessMessage busMsg = (uSDKBusinessMessage) msg.obj;
                    // Both listener callbacks are empty, so any buttons the utility offers do
                    // nothing extra here. A failed cast or handler error is caught and printed so
                    // one bad message does not end the switch.
                    UsdkPushMessageUtil.handleBusinessMessage(getApplicationContext(), busMsg,
                            new UsdkPushMessageUtil.PushMessageActionListener() {
                        
                        @Override
                        public void onQueryButtonClick(String codeString) {
                        }
                        @Override
                        public void onCancelButtonClick(String codeString) {
                        }
                    }, UsdkPushMessageUtil.FROM_SERVICE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e(TAG, "设备业务消息上报:" + msg);
                break;
            case uSDKNotificationCenter.SESSION_EXCEPTION_NOTIFY:
                Log.e(TAG, "设备SESSION异常上报:" + msg);
                // A session error restarts the SDK and runs the whole remote login and
                // subscription again through init.
                init(getApplication());
                break;
            case uSDKNotificationCenter.USDKSERVER_EXCEPTION_NOTIFY:
                Log.e(TAG, "设备Sever异常上报:" + msg);
                // Server errors, binds and unbinds all rebuild the device list from local groups
                // and resubscribe, without restarting the SDK.
                remoteLoginLocalDevices();
                break;
            case uSDKNotificationCenter.DEVICE_BIND_MESSAGE_NOTIFY:
                Log.e(TAG, "设备绑定消息上报:" + msg);
                remoteLoginLocalDevices();
                break;
            case uSDKNotificationCenter.DEVICE_UNBIND_MESSAGE_NOTIFY:
                Log.e(TAG, "设备解绑消息上报:" + msg);
                remoteLoginLocalDevices();
                break;
            }
        }
    };
    /**
     * Sets the client id and rebuilds the start, stop, keep-alive and
     * reconnect action names derived from it.
     *
     * @param clientId
     *            The new client id.
     */
    public static void setMqttClientId(String clientId) {
        // ACTION_INIT and ACTION_SUBSCRIBEDEVICES are not rebuilt here and keep the names built
        // from the client id at class load.
        MQTT_CLIENT_ID = clientId;
        ACTION_START = MQTT_CLIENT_ID + ".START";
        ACTION_STOP = MQTT_CLIENT_ID + ".STOP";
        ACTION_KEEPALIVE = MQTT_CLIENT_ID + ".KEEP_ALIVE";
        ACTION_RECONNECT = MQTT_CLIENT_ID + ".RECONNECT";
    }
    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "PushService onCreate.");
        // init only needs controlManager and application state, so it can run before mPrefs is
        // assigned.
        init(this);
        mPrefs = getSharedPreferences(TAG, MODE_PRIVATE);
        // Must follow the mPrefs assignment, because wasStarted reads the started flag from
        // mPrefs.
        handleCrashedService();
    }
    @Override
    public void onDestroy() {
        Log.e(TAG, "PushService onDestroy (started=" + mStarted + ")");
        // Only a started service has a persisted flag and reconnect alarm for stop to clear.
        if (mStarted) {
            // Stop the services, if the service is still running
            stop();
        }
    }
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Log.e(TAG, "Service started with intent:" + intent);
        // Do an appropriate action based on the intent.
        if (intent == null) {
            // A null intent carries no action to dispatch, so the service stops itself.
            stopSelf();
        } else if (intent.getAction().equals(ACTION_STOP)) {
            stop();
            stopSelf();
        } else if (intent.getAction().equals(ACTION_START)) {
            start();
        } else if (intent.getAction().equals(ACTION_KEEPALIVE)) {
            keepAlive();
        } else if (intent.getAction().equals(ACTION_SUBSCRIBEDEVICES)) {
            subscribeDevices();
        } else if (intent.getAction().equals(ACTION_INIT)) {
            init(getApplicationContext());
        }
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    /**
     * Exact, case-sensitive string match against a fixed set of type identifiers; null or any
     * other value gives false. The DEVICE_LIST_CHANGED_NOTIFY handler uses it to filter which
     * devices join devicelist.
     */
    protected boolean isCurrentAppDevice(String typeString) {
        if ("00000000000000008080000000041410".equals(typeString)
                || "0000000000000000C040000000041410".equals(typeString)
                || "01c12002400081084040000000000000".equals(typeString)
                || "111c120024000810210100118999960000000000000000000000000000000000".equals(typeString)
                || "111c120024000810330200118999990000000000000000000000000000000000".equals(typeString)
                || "111c120024000810330200118999970000000000000000000000000000000000".equals(typeString)
                || "111c120024000810330200118999980000000000000000000000000000000000".equals(typeString)
                || "01c1200240008100c100000000000000".equals(typeString))
        {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Each action helper builds its intent from HaierApplication.app and sends it with
     * startService, so the work runs later in onStart on the service's thread.
     */
    public static void actionStart(Context context) {
        Intent i = new Intent(HaierApplication.app, PushService.class);
        i.setAction(ACTION_START);
        HaierApplication.app.startService(i);
    }
    
    public static void actionStop(Context context) {
        Intent i = new Intent(HaierApplication.app, PushService.class);
        i.setAction(ACTION_STOP);
        HaierApplication.app.startService(i);
    }
    
    public static void actionSubscribeDevices(Context context) {
        Intent i = new Intent(HaierApplication.app, PushService.class);
        i.setAction(ACTION_SUBSCRIBEDEVICES);
        HaierApplication.app.startService(i);
    }
    
    public static void actionInit(Context context) {
        Intent i = new Intent(HaierApplication.app, PushService.class);
        i.setAction(ACTION_INIT);
        HaierApplication.app.startService(i);
    }
    
    public static void actionPing(Context context) {
        Intent i = new Intent(HaierApplication.app, PushService.class);
        i.setAction(ACTION_KEEPALIVE);
        HaierApplication.app.startService(i);
    }
    
    /**
     * A device is added only if contains, which uses uSDKDevice.equals, finds no match. The list
     * is created on first use, so this works even before setRemoteLogin has run.
     */
    public static void addUsdkDevice(uSDKDevice usdkDevice)
    {
        if (devicelist == null) {
            devicelist = new ArrayList<uSDKDevice>();
        }
        if (!devicelist.contains(usdkDevice))
        {
            devicelist.add(usdkDevice);
        }
    }
    
    /**
     * Creates the manager on first use, then calls beginSdk on each call.
     */
    public void startSdk()
    {
        if (controlManager==null) {
            controlManager = new ControlManager(PushService.this);
        }
        if (controlManager != null) {
            controlManager.beginSdk();
        }
    }
    /**
     * Creates a manager if none exists yet, so stopSdk always has an instance to call.
     */
    public void stopSdk()
    {
        if (controlManager==null) {
            controlManager = new ControlManager(PushService.this);
        }
        if (controlManager != null) {
            controlManager.stopSdk();
        }
    }
    
    /**
     * Order matters: the SDK is started before remote login and subscription, which go through it.
     * The ctx argument is not read.
     */
    private void init(Context ctx) {
        startSdk();
        remoteLoginLocalDevices();
    }
    
    public String withcType(String phonenumber) {
        String type = "0";
        if (!TextUtils.isEmpty(phonenumber)) {
            String regEx = "@";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(phonenumber);
            if (phonenumber.trim().length() == 11) {
                type = "1";
            } else if (m.find()) {
                type = "2";
            }
        }
        
        return type;
        
    }
    
    /**
     * Called from init and from server, bind and unbind notifications, so it must work with
     * whatever groups are currently saved.
     */
    private void remoteLoginLocalDevices()
    {
        setRemoteLogin(null);
        // Null groups, null settings lists, null settings entries and settings without a device
        // are all skipped, so an empty or partly filled store just yields a shorter list.
        ArrayList<LocalGroupBean> localGroupBeans = HaierApplication.getIntenst().loadLocalDevicesGroup();
        Log.e(TAG, "remoteLoginLocalDevices..............." + localGroupBeans);
        ArrayList<Device> userArrayList = new ArrayList<Device>();
        if (localGroupBeans != null)
        {
            for (LocalGroupBean localGroupBean : localGroupBeans)
            {
                if ((localGroupBean != null) && (localGroupBean.deviceSettings != null))
                {
                    for (DeviceSettings deviceSettings : localGroupBean.deviceSettings)
                    {
                        if ((deviceSettings != null) && (deviceSettings.device != null))
                        {
                            Log.e(TAG, "remoteLoginLocalDevices..............." + deviceSettings.device);
                            userArrayList.add(deviceSettings.device);
                        }
                    }
                }
            }
        }
        // Login comes before subscribeDevices, because setRemoteLogin replaces devicelist, which
        // subscribeDevices reads.
        setRemoteLogin(userArrayList);
        subscribeDevices();
    }
    
    /**
     * Username and password are always empty; the session comes from the application's access
     * token.
     */
    public void setRemoteLogin(ArrayList<Device> dlist) {
        String et_username = "";
        String et_password = "";
        // Port and IP are read from preferences, and each falls back to a built-in default when
        // empty.
        String port = SharedPreferencesUtil.getinstance(getApplicationContext()).getString("haier.usdk.login.port");
        if (TextUtils.isEmpty(port))
        {
            port = "203.0.113.10";
        }
        if (!TextUtils.isEmpty(port))
        {
            try
            {
                // Any exception in this block, including a port that does not parse as an int, is
                // swallowed by the empty catch, so the method just returns.
                int et_port = Integer.parseInt(port);
                String et_ip = SharedPreferencesUtil.getinstance(getApplicationContext()).getString("haier.usdk.login.ip");
                String et_session = HaierApplication.getIntenst().getAccessToken();
                if (TextUtils.isEmpty(et_ip)) {
                    et_ip = "203.0.113.10";
                }
                
                // devicelist is replaced before the loop, so devices added earlier by
                // addUsdkDevice are dropped and only this call's devices are kept.
                devicelist = new ArrayList<uSDKDevice>();
                uSDKDevice mSdkDevice = null;
                for (Device device : dlist)
                {
                    if (device != null)
                    {
                        String mac = device.mac;
                        // A device missing its type, version or smartlink info gets "" for those
                        // fields instead of being skipped.
                        String typeIdentifier = device.type != null ? device.type.typeIdentifier : "";
                        String smartLinkVersion = (device.version != null) && (device.version.smartlink != null) ? device.version.smartlink.smartLinkSoftwareVersion
                                : "";
                        String smartLinkPlatform = (device.version != null) && (device.version.smartlink != null) ? device.version.smartlink.smartLinkPlatform
                                : "";
                        // Each device is built as a remote instance already marked STATUS_ONLINE
                        // from its stored MAC, type and smartlink data.
                        mSdkDevice = uSDKDevice.newRemoteDeviceInstance(mac, typeIdentifier, uSDKDeviceStatusConst.STATUS_ONLINE, smartLinkVersion,
                                smartLinkPlatform);
                        devicelist.add(mSdkDevice);
                    }
                }
                // Passes the new devicelist and this service to the SDK login along with the host,
                // port and session worked out above.
                ACConstMethod.setRemoteLogin(et_username, et_password, et_ip, et_port, et_session, devicelist,this);
                
            } catch (Exception e) {}
        }
    }
    
    /**
     * Does nothing until devicelist exists. Null entries are skipped, so an empty list still
     * subscribes business messages and sends an empty MAC list.
     */
    public void subscribeDevices() {
        if (devicelist != null)
        {
            int deviceListSize = devicelist.size();
            List<String> macList = new ArrayList<String>();
            uSDKDevice mCurrentDevice = null;
            for (int i = 0; i < deviceListSize; i++) {
                mCurrentDevice = devicelist.get(i);
                if (mCurrentDevice != null) {
                    Log.e(TAG, "订阅设备mac:" + mCurrentDevice.getDeviceMac());
                    macList.add(mCurrentDevice.getDeviceMac());
                }
            }
            // Both subscriptions use mHandler, so business messages and device notifications all
            // arrive in the handleMessage switch above.
            uSDKNotificationCenter.defaultCenter().subscribeBusissnessMessage(mHandler);
            uSDKErrorConst result = uSDKNotificationCenter.defaultCenter().subscribeDevice(mHandler, macList);
            Log.e(TAG, "订阅设备结果:" + result);
        }
    }
    
    /**
     * Checks if the service was crashed and restarts it if necessary
     */
    private void handleCrashedService() {
        // A true flag means the last instance never reached stop(). The keep-alive alarm is
        // cancelled before start is called.
        if (wasStarted() == true) {
            Log.e(TAG, "Handling crashed service...");
            
            // Stop the keep alives
            stopKeepAlives();
            // Start the service
            start();
        }
    }
    
    /**
     * Returns the Boolean wasStarted as a Boolean
     *
     * @return Boolean - true if the service was started. False otherwise
     */
    private boolean wasStarted() {
        // Read from the service's private preferences named after TAG; missing means false.
        return mPrefs.getBoolean(PREF_STARTED, false);
    }
    
    /**
     * Sets the started state of the service in shared preferences
     *
     * @param started
     *            - Whether or not the connection has been started
     */
    private void setStarted(boolean started) {
        // commit writes synchronously, so the flag is on disk before mStarted changes and before
        // any later onCreate reads it.
        mPrefs.edit().putBoolean(PREF_STARTED, started).commit();
        mStarted = started;
    }
    
    /**
     * Synchronized with stop so checks of mStarted do not interleave. Returns early when mStarted
     * is already true.
     */
    private synchronized void start() {
        Log.e(TAG, "Starting service...");
        // Do nothing, if the service is already running.
        if (mStarted == true) {
            Log.w(TAG, "Attempt to start connection that is already active");
            return;
        }
    }
    
    /**
     * Clearing the persisted flag means a later onCreate will not run handleCrashedService's
     * restart path.
     */
    private synchronized void stop() {
        Log.e(TAG, "stop service");
        // Do nothing, if the service is not running.
        if (mStarted == false) {
            Log.w(TAG, "Attempt to stop connection not active.");
            return;
        }
        // Save stopped state in the preferences
        setStarted(false);
        
        // Stop the reconnection attempts
        cancelReconnect();
    }
    
    /**
     * Target of the keep-alive alarm and actionPing; it only logs.
     */
    private synchronized void keepAlive() {
        Log.e(TAG, "keepAlive");
    }
    
    
    
    /**
     * Schedule the next keep alive Ping
     */
    private void startKeepAlives() {
        // Repeats every KEEP_ALIVE_INTERVAL, first firing 30000 ms from now. RTC_WAKEUP wakes the
        // device to deliver it.
        Intent i = new Intent();
        i.setClass(this, PushService.class);
        i.setAction(ACTION_KEEPALIVE);
        PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
        AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + KEEP_ALIVE_INTERVAL,
                KEEP_ALIVE_INTERVAL, pi);
    }
    
    /**
     * Cancel the pending Keep alive timers
     */
    private void stopKeepAlives() {
        // Builds the same class, action and request code 0 as startKeepAlives, so the
        // PendingIntent matches and cancel removes that alarm.
        Intent i = new Intent();
        i.setClass(this, PushService.class);
        i.setAction(ACTION_KEEPALIVE);
        PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
        AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmMgr.cancel(pi);
    }
    
    /**
     * Schedule a reconnect, growing the retry interval while reconnects keep failing
     */
    public void scheduleReconnect(long startTime) {
        // the last keep-alive interval
        long interval =
                mPrefs.getLong(PREF_RETRY, INITIAL_RETRY_INTERVAL);
        // Calculate the elapsed time since the start
        long now = System.currentTimeMillis();
        // The interval grows only when the last attempt failed within the current interval. From
        // the 10000 ms default, quick failures give 40000, 160000, 640000, then min(2560000,
        // 1800000) = 1800000 ms; a slower failure resets it to 10000.
        long elapsed = now - startTime;
        // Set an appropriate interval based on the elapsed time since start
        if (elapsed < interval) {
            // Multiplied by 4 and capped at MAXIMUM_RETRY_INTERVAL, the 30 minute limit.
            interval = Math.min(interval * 4, MAXIMUM_RETRY_INTERVAL);
        } else {
            interval = INITIAL_RETRY_INTERVAL;
        }
        Log.e(TAG, "Rescheduling connection in " + interval + "ms.");
        // Save the new internval
        mPrefs.edit().putLong(PREF_RETRY, interval).commit();
        // Schedule a reconnect using the alarm manager.
        Intent i = new Intent();
        i.setClass(this, PushService.class);
        i.setAction(ACTION_RECONNECT);
        // A one-shot alarm at now + interval sends ACTION_RECONNECT back to this service. Request
        // code 0 with the same action lets cancelReconnect find it.
        PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
        AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmMgr.set(AlarmManager.RTC_WAKEUP, now + interval, pi);
    }
    
    /**
     * Cancel the pending reconnect timer
     */
    public void cancelReconnect() {
        // Matches the PendingIntent built in scheduleReconnect, so cancel removes any pending
        // reconnect alarm; stop calls this.
        Intent i = new Intent();
        i.setClass(this, PushService.class);
        i.setAction(ACTION_RECONNECT);
        PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
        AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmMgr.cancel(pi);
    }
}
