/*
 * Bridges an Android app to a native smart-device service (SmartDeviceService) and a separately
 * launched uGW server process, and exposes the whole lifecycle through one lazily built singleton.
 * Public calls such as startService, addDevice or reportStatus each run a matching try* method on
 * a BackgroundTask, then deliver the ErrorConst to the caller's ErrorCallback in onPostExecute.
 * Inbound events arrive through deviceEventListener, registered with CallbackHub, which maps cloud
 * device IDs back to local ones and hands them to each device's DeviceListener. sdkState gates
 * almost every call: most operations are refused unless it is STATE_STARTED, so startService must
 * succeed before devices are added or data is reported. Device IDs are kept without the client-ID
 * prefix locally and gain it through convertDevId before they reach the native layer.
 */
package com.galdarix.uhome.smart.service;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.galdarix.library.common.io.CloseUtil;
import com.galdarix.library.common.io.FileUtil;
import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.thread.BackgroundTask;
import com.galdarix.library.common.thread.ThreadPool;
import com.galdarix.library.common.util.MetaDataUtil;
import com.galdarix.library.json.JsonArray;
import com.galdarix.library.json.JsonObject;
import com.galdarix.uhome.base.api.ErrorCallback;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.sequence.SequenceGenerator;
import com.galdarix.uhome.smart.callback.CallbackHub;
import com.galdarix.uhome.smart.callback.SmartDeviceCallback;
import com.galdarix.uhome.smart.model.FunctionItem;
import com.galdarix.uhome.smart.model.NameValuePair;
import com.galdarix.uhome.smart.model.OperationResponse;
import com.galdarix.uhome.smart.model.ReadResponse;
import com.galdarix.uhome.smart.model.SdkState;
import com.galdarix.uhome.smart.model.SmartDevice;
import com.galdarix.uhome.smart.model.listener.CloudListener;
import com.galdarix.uhome.smart.model.listener.DeviceListener;
import com.galdarix.uhome.smart.protocol.NameValuePair2;
import com.galdarix.uhome.smart.protocol.ProtocolRegistry;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 智慧中台对外管理类，单例类
 * 管理UGW程序的启/停
 * 管理设备的增删及其状态上报
 * 管理SDK和设备的状态监听器
 */
public class SmartSdkManager {
    /**
     * Log level handed to the uGW server through its -l option when startService is called with
     * logEnable true.
     */
    private static final int ENABLED_LEVEL = 1;

    /**
     * Log level handed to the uGW server through -l when logging is off; also the initial value of
     * serverLogLevel.
     */
    private static final int DISABLED_LEVEL = 3;

    /**
     * Holds the start parameters collected in tryStartService and later turned into the uGW server
     * command line in startUgwServer; it is replaced by null when stopService succeeds.
     */
    private final class SmartConfig {
        String devIdPrefix; //设备ID前缀
        String devId;       //设备ID
        String typeId;      //类型ID
        String authKey;     //授权key
        String serverType;  //服务器环境类型

        /**
         * Null or empty input is stored as is; anything else is upper-cased so it lines up with
         * the upper-cased IDs produced by convertDevId.
         */
        public void setDevIdPrefix(String devIdPrefix) {
            this.devIdPrefix = TextUtils.isEmpty(devIdPrefix) ? devIdPrefix : devIdPrefix.toUpperCase();
        }

        /**
         * Upper-casing matters: startUgwServer only launches the server when devId matches
         * [A-Z0-9]{1,16}, so a lowercase ID such as "a1b2" becomes "A1B2" and still passes.
         */
        public void setDevId(String devId) {
            this.devId = TextUtils.isEmpty(devId) ? devId : devId.toUpperCase();
        }

        /**
         * authKey is printed as "***" whenever it has content, so the config can be logged from
         * tryStartService without exposing the key; an empty or null key is printed as is.
         */
        @Override
        public String toString() {
            return "SmartConfig{" +
                    "devIdPrefix=" + devIdPrefix +
                    ", devId=" + devId +
                    ", typeId=" + typeId +
                    ", authKey=" + (TextUtils.isEmpty(authKey) ? authKey : "***") +
                    ", serverType=" + serverType +
                    "}";
        }
    }
    /** UGW运行状态 */
    private SdkState sdkState;
    /** 云状态 */
    private int cloudState;
    /**
     * Set only on the start path of tryStartService, after the Application check; startUgwServer
     * and copyServerBinary read the files directory and assets from it.
     */
    private Context context;
    /**
     * Null before the first start and after a successful stop, in which case getDevIdPrefix falls
     * back to an empty prefix.
     */
    private SmartConfig smartConfig;
    // 以下是关于设备操作锁
    private boolean addingDevice;
    /**
     * Guards the check-and-set of STATE_STARTING in tryStartService, so of two concurrent starts
     * only one proceeds and the other gets ERR_USDK_STARTING.
     */
    private Object stateLock = new Object();
    /** 设备状态事件监听器 */
    SmartDeviceCallback deviceEventListener = new SmartDeviceCallback() {

        /**
         * 设备按属性查询事件回调
         */
        @Override
        public void onReadRequest(String devId, int attrId, String attrName, int from) {
            // Incoming IDs carry the client prefix; stripping it gives the local ID under which
            // the device was added and which the DeviceListener receives.
            String localId = convertDevId(devId, false);
            SmartDevice device = getDevice(localId);
            if(device  == null) {
                Logger.warn("SmartDevice <%s> not found ,so ignore this device read.", devId);
                return;
            }
            DeviceListener l = device.getListener();
            if(l  == null) {
                Logger.warn("SmartDevice <%s> listener is null,so ignore this device read.", devId);
                return;
            }
            // The listener runs on the callback thread; its ReadResponse is then sent back on a
            // background task, and sendReadRsp routes it by from.
            ReadResponse response = l.onRead(localId, attrId, attrName);
            sendReadRsp(devId, attrName, response, from);
        }

        /**
         * 设备按属性设置事件回调
         */
        @Override
        public void onWriteRequest(String devId, int attrId, String attrName, String attrValue, int from) {
            String localId = convertDevId(devId, false);
            SmartDevice device = getDevice(localId);
            if(device  == null) {
                Logger.warn("SmartDevice <%s> not found ,so ignore this device write.", devId);
                return;
            }
            DeviceListener l = device.getListener();
            if(l  == null) {
                Logger.warn("SmartDevice <%s> listener is null,so ignore this device write.", devId);
                return;
            }
            // The write is answered first and then the written value is reported as a
            // single-attribute status, using attrValue from the request rather than the value in
            // the listener's FunctionItem.
            FunctionItem response = l.onWrite(localId, attrId, attrName, attrValue);
            sendWriteRsp(devId, response, from);
            reportSingleStatus(localId, attrName, attrValue);
        }

        /**
         * 设备操作事件回调
         */
        @Override
        public void onOpRequest(String devId, int attrId, String attrName, ArrayList<NameValuePair2> pairs, int from) {
            String localId = convertDevId(devId, false);
            SmartDevice device = getDevice(localId);
            if(device  == null) {
                Logger.warn("SmartDevice <%s> not found ,so ignore this device op.", devId);
                return;
            }
            DeviceListener l = device.getListener();
            if(l  == null) {
                Logger.warn("SmartDevice <%s> listener is null,so ignore this device op.", devId);
                return;
            }
            // The native NameValuePair2 list is copied into NameValuePair objects; a null list
            // becomes an empty one.
            OperationResponse response = l.onOp(localId, attrId, attrName, toParamList(pairs));
            sendOpRsp(devId, attrName, response, from);
        }

        /**
         * 云端连接状态变化事件回调
         */
        @Override
        public void onCloudStateChanged(int state, int reason) {
            // Listeners hear of the change only when state differs from the stored cloudState;
            // reason is not used.
            setCloudState(state);
        }

        /**
         * 业务数据下发事件回调
         */
        @Override
        public void onBusinessDown(String devId, String type, byte[] value, int from) {
            String localId = convertDevId(devId, false);
            SmartDevice device = getDevice(localId);
            if(device  == null) {
                Logger.warn("SmartDevice <%s> not found ,so ignore this business down.", devId);
                return;
            }
            DeviceListener l = device.getListener();
            if(l  == null) {
                Logger.warn("SmartDevice <%s> listener is null,so ignore this business down.", devId);
                return;
            }
            // Unlike read, write and op requests, business data needs no response, so the call
            // ends with the listener.
            l.onBusinessDown(localId, type, value);
        }

        /**
         * 设备入网绑定状态回调
         */
        @Override
        public void onBindWindow(String devId, String sn, int err, int errType) {
            Logger.warn("SmartDevice notifyDeviceBindWindow,devId <%s>,sn<%s>,err<%d>",devId, sn, err);
            String localId = convertDevId(devId, false);
            // The device lookup here only decides whether to record the result; the stored entry
            // is keyed by sn and holds the error code and the prefixed devId, e.g. err 0 and devId
            // "AB12XYZ" give "0@AB12XYZ", which waitBindWindowResult later splits.
            SmartDevice device = getDevice(localId);
            if(device  == null) {
                Logger.warn("SmartDevice <%s> not found ,so ignore this bind window.", devId);
                return;
            }
            //保存结果，供等待绑定窗口结果时读取
            bindWindowResults.put(sn, err + "@" + devId);
        }

        /**
         * UGW缺省的回调
         */
        @Override
        public void onUnhandled(String devId, String sn, int paramA, int paramB, int paramC, int paramD) {
        }

        /**
         * 云端消息回调
         */
        @Override
        public void onCloudMessage(String devId, int attrId, int code, int from) {
            String localId = convertDevId(devId, false);
            SmartDevice device = getDevice(localId);
            if(device  == null) {
                Logger.warn("SmartDevice <%s> not found ,so ignore this cloud msg.", devId);
                return;
            }
            DeviceListener l = device.getListener();
            if(l  == null) {
                Logger.warn("SmartDevice <%s> listener is null,so ignore this cloud msg.", devId);
                return;
            }
            l.onCloudMsg(localId, attrId, code);
        }

        @Override
        public void onSdkStarting(int idle, int count) {
            // Marks the SDK as starting and relaunches the uGW server on idle values 1, 4, 7 and
            // so on, since (idle - 1) % 3 is zero only for those; idle 2 or 3 only updates the
            // state.
            setSdkState(SdkState.STATE_STARTING);
            // 按次数间隔重新启动UGW服务程序
            if ((idle - 1) % 3 == 0) {
                startUgwServer();
            }
        }
        // idle is not used; the state alone moves to STATE_STARTED.
        @Override
        public void onSdkStarted(int idle) {
            setSdkState(SdkState.STATE_STARTED);
        }

        /**
         *  供AckService发送ACK用
         */
        @Override
        public void onCloudNotify(String devId, int attrId, int code, int from) {
            // Only events with from equal to 3 lead to an ACK through AckService; all other from
            // values are dropped here.
            if (from == 3) {
                notifyCloudMessage(devId, attrId, code);
            }
        }
    };
    /**
     * Read by startUgwServer when the command line is built, so a change made in startService
     * takes effect on the next server launch.
     */
    private int serverLogLevel = DISABLED_LEVEL;
    /**
     * Native entry point used for init, release, device add/delete, reporting, binding and the
     * read/write/op responses.
     */
    private SmartDeviceService nativeService = SmartDeviceService.getInstance();
    /**
     * Devices whose native add succeeded, keyed by the local (unprefixed) ID the caller supplied.
     */
    private ConcurrentHashMap<String, SmartDevice> devicesById;
    /**
     * Devices whose native add is still in progress; getDevice also searches here so callbacks
     * raised during the add can find the device.
     */
    private ArrayList<SmartDevice> pendingDevices;
    /**
     * Bind-window results written by onBindWindow under the sn and consumed by
     * waitBindWindowResult; entries whose key is never polled stay in the map.
     */
    private ConcurrentHashMap<String, String> bindWindowResults;
    /**
     * Plain list; add and remove are synchronized on this, while the notify methods iterate it
     * without that lock.
     */
    private ArrayList<CloudListener> cloudListeners;

    /**
     * 初始化
     */
    private SmartSdkManager() {
        // The state starts at STATE_UNSTART; the protocol registry and the callback registration
        // both happen here, once, when the singleton is first built.
        setSdkState(SdkState.STATE_UNSTART);
        devicesById = new ConcurrentHashMap<String, SmartDevice>();
        pendingDevices = new ArrayList<SmartDevice>();
        bindWindowResults = new ConcurrentHashMap<>();
        cloudListeners = new ArrayList<>();
        // 注册协议解析器
        ProtocolRegistry.registerAll();
        // From here on native events reach deviceEventListener, which needs the maps above to
        // exist, so this must stay after they are created.
        CallbackHub.getInstance().addCallback(deviceEventListener);
    }

    /**
     * 单例类仅需要初始化一次 
     */
    private static class InstanceHolder {
        /**
         * Built when InstanceHolder is first touched through getInstance; the JVM's class
         * initialization makes that single construction thread-safe.
         */
        private static SmartSdkManager instance = new SmartSdkManager();
    }

    /**
     * SmartSdkManager实例 
     */
    public static SmartSdkManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 添加云状态和设备列表变更监听器
     *
     * @param listener 监听器
     */
    public synchronized void addListener(CloudListener listener) {
        // A null listener is ignored; otherwise it is added and, after an empty background step,
        // the current devices are announced again.
        if (listener != null) {
            cloudListeners.add(listener);
            new BackgroundTask<Void, Void, Void>(){
                @Override
                protected Void doInBackground(Void... params) {
                    return null;
                }

                @Override
                protected void onPostExecute(Void v){
                    // notifyDeviceAdd goes to every registered listener, not only the new one, so
                    // existing listeners receive repeat onDeviceAdded calls for each current
                    // device.
                    for(SmartDevice dev : getDevices()) {
                        notifyDeviceAdd(dev.getDevId());
                    }
                }
            }.execute();
        }
    }

    /**
     * 移除云状态和设备列表变更监听器
     *
     * @param listener 监听器
     */
    public synchronized void removeListener(CloudListener listener) {
        // Removal uses equals, so only the first matching entry is taken out if the same listener
        // was added twice.
        if (listener != null) {
            cloudListeners.remove(listener);
        }
    }

    /**
     * 转换设备ID：atCloud为true时加上前缀，否则去掉前缀
     */
    private String convertDevId(String devId, boolean atCloud) {
        // Null or empty IDs are returned unchanged; others are upper-cased first, so "ab12xyz"
        // with prefix "AB12" turns into "AB12XYZ" toward the cloud or "XYZ" in the other
        // direction.
        if(!TextUtils.isEmpty(devId)) {
            devId = devId.toUpperCase();
            if(atCloud) {
                devId = getDevIdPrefix() + devId;
            } else {
                // Stripping removes as many leading characters as the prefix has, without checking
                // that they equal it; an ID shorter than the prefix is returned upper-cased but
                // otherwise unchanged.
                if(devId.length() >= getDevIdPrefix().length()) {
                    devId = devId.substring(getDevIdPrefix().length());
                }
            }
        }
        return devId;
    }

    /**
     * 上报单个属性
     *
     * @param devId     设备ID
     * @param attrName  属性名称
     */
    private void reportSingleStatus(String devId, String attrName, String attrValue) {
        // Wraps one name/value into a list so it goes through the same checks, AckService notify
        // and native report as reportStatus, but synchronously on the calling thread.
        ArrayList<NameValuePair> attrs = new ArrayList<NameValuePair>(1);
        attrs.add(new NameValuePair(attrName, attrValue));
        tryReportStatus(devId, attrs);
    }
    /**
     * 获取设备ID前缀
     * 
     */
    public String getDevIdPrefix() {
        // An empty prefix before start or after stop makes convertDevId add and strip nothing.
        if (smartConfig == null) {
            return "";
        } else {
            return smartConfig.devIdPrefix;
        }
    }
    /**
     * 设置UGW运行状态 
     */
    protected void setSdkState(SdkState state) {
        // Repeated states are only logged, so callers may set the same state more than once.
        if (state == sdkState) {
            Logger.info("SDKState not change!");
        } else {
            sdkState = state;
        }
    }

    /**
     * 获取UGW运行状态 
     */
    public SdkState getSdkState() {
        return sdkState;
    }

    /**
     * 设置云状态 
     */
    protected void setCloudState(int state) {
        // Listeners are told only about real changes; stopService resetting to 0 therefore
        // notifies them only if the cloud state was nonzero.
        if (state == cloudState) {
            Logger.info("CloudState not change!");
        } else {
            cloudState = state;
            notifyCloudState(cloudState);
        }
    }

    /**
     * 获取云状态
     */
    public int getCloudState() {
        return cloudState;
    }

    /**
     * 获取已经添加成功的设备列表 
     */
    public ArrayList<SmartDevice> getDevices() {
        // Returns a snapshot copy, so callers may iterate it while devices are added or removed.
        return new ArrayList<SmartDevice>(devicesById.values());
    }

    /**
     * 通过devId获取设备 
     */
    public SmartDevice getDevice(String devId) {
        // Matching ignores case, so "abc" finds a device registered as "ABC"; devId must be
        // non-null because equalsIgnoreCase is called on it.
        for (SmartDevice smartDevice : getDevices()) {
            if (devId.equalsIgnoreCase(smartDevice.getDevId())) {
                return smartDevice;
            }
        }
        // Pending devices are checked after the added ones, letting callbacks that arrive during
        // the native add still reach the device's listener.
        for (SmartDevice smartDevice : pendingDevices) {
            if (devId.equalsIgnoreCase(smartDevice.getDevId())) {
                return smartDevice;
            }
        }
        return null;
    }

    /**
     * 启动UGW程序 
     */
    private ErrorConst tryStartService(Context context, String devId, String typeId, String authKey, int heartBeat) {
        ErrorConst ec = null;
        // An already started SDK reports success without re-reading the parameters, so a second
        // start with a different devId or key keeps the old configuration.
        if (SdkState.STATE_STARTED == getSdkState()) {
            Logger.debug("tryStartService server is already running");
            ec = ErrorConst.RET_USDK_OK;
        } else if (context == null || !(context instanceof Application)) {
            Logger.error("tryStartService context is invalid.");
            ec = ErrorConst.ERR_USDK_INVALID_PARAM;
        } else {
            // The STATE_STARTING check and set are done under one lock so they act as a single
            // step; the early return here leaves the state untouched for the start already
            // running.
            synchronized (stateLock) {
                if (SdkState.STATE_STARTING == getSdkState()) {
                    Logger.debug("SDK is starting : " + android.os.Process.myPid());
                    return ErrorConst.ERR_USDK_STARTING;
                } else {
                    setSdkState(SdkState.STATE_STARTING);
                }
            }
            // The context is stored only after it passed the Application check above.
            this.context = context;

            if (smartConfig == null) {
                smartConfig = new SmartConfig();
            }

            //ClientId用作设备ID前缀
            String devIdPrefix = com.galdarix.library.common.util.ClientIdUtil.getShortClientId(this.context);
            // The prefix is re-read on every start, so IDs converted after a restart use the
            // current short client ID.
            smartConfig.setDevIdPrefix(devIdPrefix);
            smartConfig.setDevId(devId);
            smartConfig.typeId = typeId;
            smartConfig.authKey = authKey;

            // A missing or empty SERVER_TYPE meta-data entry falls back to "default", which is
            // passed to the server as -S.
            String serverType = MetaDataUtil.getMetaString(this.context, "SERVER_TYPE");
            smartConfig.serverType = TextUtils.isEmpty(serverType) ? "default" : serverType;

            Logger.debug("Init SmartConfig : " + smartConfig.toString());

            Logger.debug("SmartDeviceService tryStartService(%d)", heartBeat);
            // heartBeat is the timeout argument of startService; the native return code is mapped
            // through ErrorConst.getErrorConstById.
            int retval = nativeService.init(heartBeat);
            Logger.debug("SmartDeviceService tryStartService  ret %d ", retval);
            ec = ErrorConst.getErrorConstById(retval);
            // Any non-OK result drops the state back to STATE_UNSTART, so a later startService can
            // try again instead of getting ERR_USDK_STARTING.
            setSdkState(ec == ErrorConst.RET_USDK_OK ? SdkState.STATE_STARTED : SdkState.STATE_UNSTART);
        }
        return ec;
    }

    /**
     * 拷贝并启动UGW服务程序，异步执行
     */
    private void startUgwServer() {
        // File copy and process launch run on a background task; onPostExecute then sets the state
        // from the boolean result.
        new BackgroundTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                boolean startServerResult;
                // The server is launched only for a devId of 1 to 16 upper-case letters or digits;
                // a null config, null devId or any other form gives false and leads to
                // STATE_UNSTART.
                if (smartConfig != null && smartConfig.devId != null && smartConfig.devId.matches("[A-Z0-9]{1,16}")) {
                    // The binary lives in a subfolder of the app's private files directory named
                    // like the asset folder it is copied from.
                    final String basePath = context.getFilesDir().getAbsolutePath();
                    final String targetFolder = String.format("%s/%s", basePath, "com.galdarix.uhome.smart");
                    StringBuilder builder = new StringBuilder("uGW_server");
                    // The binary name is chosen as uGW_server, or uGW_server_L from Lollipop on,
                    // with _x64 added when the native layer reports a 64-bit CPU. The chosen name
                    // must match an asset under com.galdarix.uhome.smart.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        builder.append("_L");
                        Logger.debug("SmartDeviceService getCpuBit");
                        int retval = nativeService.getCpuBit();
                        Logger.debug("SmartDeviceService getCpuBit ret %d", retval);
                        if (retval == 64) {
                            builder.append("_x64");
                        }
                    }
                    String serverName = builder.toString();
                    File targetDirectory = new File(targetFolder);
                    File targetFile = new File(targetDirectory, serverName);
                    // An existing file is reused as is, so the asset is copied only on first
                    // launch or after the file has been removed.
                    if (!targetFile.exists()) {
                        copyServerBinary(serverName, targetFile);
                    }
                    // Assets are copied without the execute bit, so it is set here before
                    // Runtime.exec needs it.
                    if (!targetFile.canExecute()) {
                        boolean chmod = targetFile.setExecutable(true);
                        Logger.debug("change ugw server executable %s", chmod);
                    }
                    // The server receives the prefixed devId, type, server type, auth key, its own
                    // folder (with a trailing slash) and the log level; Runtime.exec splits this
                    // string on whitespace, so each value must be free of spaces to stay one
                    // argument.
                    String command = String.format("%s -D %s -T %s -S %s -A %s -P %s/ -l %d",
                            targetFile.getAbsoluteFile(), convertDevId(smartConfig.devId, true), smartConfig.typeId,
                            smartConfig.serverType, smartConfig.authKey, targetFile.getParent(), serverLogLevel);

                    // Success here only means the process was launched; the server's own exit
                    // status is not awaited.
                    startServerResult = execServer(command);
                } else {
                    Logger.debug("mSmartConfig check error, mSmartConfig is %s", smartConfig);
                    startServerResult = false;
                }
                Logger.debug("start ugw server %s", startServerResult);
                return startServerResult;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                // STATE_STARTED is set as soon as the launch call returns without an exception,
                // before the server has reported anything.
                if (aBoolean) {
                    setSdkState(SdkState.STATE_STARTED);
                } else {
                    setSdkState(SdkState.STATE_UNSTART);
                }
            }
        }.execute();
    }
    private void copyServerBinary(String serverName, File targetFile) {
        AssetManager assetManager = context.getAssets();
        Logger.debug("begin to copy file:%s", targetFile);
        InputStream inputStream = null;
        try {
            // The asset path is the fixed folder plus the chosen binary name, e.g.
            // "com.galdarix.uhome.smart/uGW_server_L_x64" on a 64-bit device from Lollipop on.
            inputStream = assetManager.open(String.format("%s/%s", "com.galdarix.uhome.smart", serverName));
            FileUtil.copyToFile(inputStream, targetFile);
            Logger.debug("copy file:%s done.", targetFile.getAbsolutePath());
        } catch (IOException e1) {
            // A failed copy is only printed; the caller goes on to chmod and launch, and
            // execServer reports the outcome.
            e1.printStackTrace();
        } finally {
            CloseUtil.closeQuietly(inputStream);
        }
    }

    private boolean execServer(String command) {
        boolean result = true;
        try {
            // The regex replaces the token after -A with "***", so the auth key never reaches the
            // log while the rest of the command does.
            Logger.debug("Runtime exec: %s", command.replaceAll(" -A \\S+", " -A ***"));
            // Any exception from exec, such as a missing or non-executable file, turns into false.
            Runtime.getRuntime().exec(command);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * 启动UGW程序，异步执行 
     */
    public void startService(final Context context, final String devId, final String typeId, //
                             final String authKey, final boolean logEnable, final int timeout,
                             final ErrorCallback callback) {
        // The result reaches the callback on the BackgroundTask's post-execute step; a null
        // callback just skips delivery.
        new BackgroundTask<Void, Void, ErrorConst>() {
            @Override
            protected ErrorConst doInBackground(Void... params) {
                // The chosen level is stored before starting so that any later server launch from
                // onSdkStarting uses it.
                serverLogLevel = logEnable ? ENABLED_LEVEL : DISABLED_LEVEL;
                return tryStartService(context, devId, typeId, authKey, timeout);
            }

            @Override
            protected void onPostExecute(ErrorConst errorConst) {
                if (errorConst == ErrorConst.RET_USDK_OK) {
                }
                // A null callback is allowed for every public async call; the result is then only
                // logged.
                if (callback == null) {
                    Logger.info("startService callback is null,so give up this callback.");
                } else {
                    callback.onResult(errorConst);
                }
            }

        }.execute();
    }

    /**
     * 停止UGW程序 
     */
    private ErrorConst tryStopService() {
        ErrorConst ec = null;
        // Any state other than STARTED, including STATE_STARTING, counts as already stopped and
        // returns success without calling the native release.
        if (getSdkState() != SdkState.STATE_STARTED) {
            Logger.debug("tryStopService server is already stopped");
            ec = ErrorConst.RET_USDK_OK;
        } else {
            // Each device is deleted natively while the SDK is still STARTED, since tryDelDevice
            // refuses to work in any other state; listeners hear of each removal.
            for (SmartDevice smartDevice : getDevices()) {
                tryDelDevice(smartDevice.getDevId());
                devicesById.remove(smartDevice.getDevId());
                notifyDeviceDel(smartDevice.getDevId());
            }
            Logger.debug("SmartDeviceService tryStopService");
            // Release runs only after all devices were removed; its result decides whether the
            // state goes back to STATE_UNSTART.
            int retval = nativeService.release();
            Logger.debug("SmartDeviceService tryStopService ret %d", retval);
            ec = ErrorConst.getErrorConstById(retval);
            // A failed release keeps STATE_STARTED, so the devices are gone but the service can
            // still be used or stopped again.
            setSdkState(ec == ErrorConst.RET_USDK_OK ? SdkState.STATE_UNSTART : SdkState.STATE_STARTED);
        }
        return ec;
    }

    /**
     * 停止UGW程序，异步执行 
     */
    public void stopService(final ErrorCallback callback) {
        // Stopping runs in the background; the bookkeeping cleanup happens only on the
        // post-execute step and only on success.
        new BackgroundTask<Void, Void, ErrorConst>() {
            @Override
            protected ErrorConst doInBackground(Void... params) {
                return tryStopService();
            }

            @Override
            protected void onPostExecute(ErrorConst errorConst) {
                // This second pass notifies deletion for any device still in the map and then
                // clears it, covering devices added after tryStopService took its snapshot.
                if (ErrorConst.RET_USDK_OK == errorConst) {
                    for (SmartDevice smartDevice : getDevices()) {
                        notifyDeviceDel(smartDevice.getDevId());
                    }
                    devicesById.clear();
                    // Resetting to 0 goes through setCloudState, so listeners hear of it only if
                    // the cloud state was different.
                    setCloudState(0);
                    // Clearing the config empties the device ID prefix and makes the next
                    // startService rebuild the config from scratch.
                    smartConfig = null;
                }
                if (callback == null) {
                    Logger.info("stopService callback is null,so give up this callback.");
                } else {
                    callback.onResult(errorConst);
                }
            }

        }.execute();
    }

    private void notifyCloudState(final int state) {
        // Cloud state is delivered synchronously on the caller's thread, unlike device add and
        // delete events.
        for (final CloudListener l : cloudListeners) {
            Logger.debug("notifyCloudState to <%s> with <%d>" ,l, state);
            l.onCloudState(state);
        }
    }

    private void notifyDeviceAdd(final String devId) {
        // One ThreadPool task per listener, so delivery order across listeners and events is not
        // fixed and a slow listener does not block the others.
        for (final CloudListener listener : cloudListeners) {
            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    Logger.debug("notifyDeviceAdd to <%s> with <%s>",listener, devId);
                    listener.onDeviceAdded(devId);
                }
            });
        }
    }

    private void notifyDeviceDel(final String devId) {
        for (final CloudListener l : cloudListeners) {
            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    Logger.debug("notifyDeviceDel to <%s> with <%s>",l, devId);
                    l.onDeviceDeleted(devId);
                }
            });
        }
    }
    /**
     * 添加设备 
     * 
     * @return 错误结果
     */
    private ErrorConst tryAddDevice(SmartDevice device) {
        ErrorConst ec = null;
        // The native add is tried only when started and with a non-null device; these checks come
        // before the adding flag is touched.
        if (SdkState.STATE_STARTED != getSdkState()) {
            Logger.debug("tryAddDevice server is not running");
            ec = ErrorConst.ERR_USDK_UNSTARTED;
        } else if (device == null) {
            ec = ErrorConst.ERR_USDK_INVALID_PARAM;
        } else {
            // Only one add runs at a time: while addingDevice is true, a second call returns
            // ERR_USDK_UGW_DEVICE_ADDING instead of waiting.
            synchronized (this) {
                if (addingDevice) {
                    Logger.error("tryAddDevice error, add is going");
                    return ErrorConst.ERR_USDK_UGW_DEVICE_ADDING;
                }
                addingDevice = true;
            }
            // The native layer gets the prefixed cloud ID, while the map in addDevice keeps the
            // caller's local ID.
            final String devId = convertDevId(device.getDevId(), true);
            final String typeId = device.getTypeId();
            final String name = device.getSn();
            final String mac = device.getMac();
            final String devKey = device.getDevKey();

            Logger.debug("SmartDeviceService tryAddDevice <%s,%s,%s,%s,%s>", devId, typeId, name, mac, devKey);
            int retval = nativeService.addDevice(devId, typeId, name, mac, devKey);
            Logger.debug("SmartDeviceService tryAddDevice <%s,%s,%s,%s,%s> ret %d.", devId, typeId, name, mac, devKey, retval);
            // The flag is cleared after the native call returns, whatever its result, so the next
            // add may proceed.
            addingDevice = false;
            ec = ErrorConst.getErrorConstById(retval);
        }
        return ec;
    }

    /**
     * 添加设备，异步执行 
     */
    public void addDevice(final SmartDevice device, final ErrorCallback callback) {
        // The device is listed as pending during the add and moved to devicesById only on success;
        // the pending entry is removed in every case.
        new BackgroundTask<Void, Void, ErrorConst>() {
            @Override
            protected ErrorConst doInBackground(Void... params) {
                // Adding to the pending list before the native call lets callbacks raised during
                // the add find the device through getDevice.
                pendingDevices.add(device);
                return tryAddDevice(device);
            }

            @Override
            protected void onPostExecute(ErrorConst errorConst) {
                if (ErrorConst.RET_USDK_OK == errorConst) {
                    // The map key is the ID exactly as the device reports it, which getDevice
                    // later matches case-insensitively.
                    devicesById.put(device.getDevId(), device);
                    notifyDeviceAdd(device.getDevId());
                }
                // Removing from pending after the map insert means the device stays findable the
                // whole time on success.
                pendingDevices.remove(device);
                if (callback == null) {
                    Logger.info("addDevice callback is null,so give up this callback.");
                } else {
                    callback.onResult(errorConst);
                }
            }

        }.execute();
    }

    /**
     * 删除设备 
     *
     * @return ErrorConst 
     */
    private ErrorConst tryDelDevice(String devId) {
        ErrorConst ec = null;
        // Deletion needs a started SDK and a non-empty ID; the ID is prefixed before the native
        // call.
        if (SdkState.STATE_STARTED != getSdkState()) {
            Logger.debug("tryDelDevice server is not running");
            ec = ErrorConst.ERR_USDK_UNSTARTED;
        } else if (TextUtils.isEmpty(devId)) {
            ec = ErrorConst.ERR_USDK_INVALID_PARAM;
        } else {
            // A local "xyz" with prefix "AB12" is deleted natively as "AB12XYZ".
            devId = convertDevId(devId, true);
            Logger.debug("SmartDeviceService tryDelDevice devId <%s>", devId);
            int retval = nativeService.delDevice(devId);
            Logger.debug("SmartDeviceService tryDelDevice devId <%s> ret %d", devId, retval);
            ec = ErrorConst.getErrorConstById(retval);
        }
        return ec;
    }

    /**
     * 删除设备，异步执行 
     */
    public void delDevice(final String devId, final ErrorCallback callback) {
        new BackgroundTask<Void, Void, ErrorConst>() {
            @Override
            protected ErrorConst doInBackground(Void... params) {
                return tryDelDevice(devId);
            }

            @Override
            protected void onPostExecute(ErrorConst errorConst) {
                if (ErrorConst.RET_USDK_OK == errorConst) {
                    // The map is keyed by the caller's ID, so delDevice must receive the same
                    // string used when the device was added for the local entry to go away.
                    devicesById.remove(devId);
                    notifyDeviceDel(devId);
                }
                if (callback == null) {
                    Logger.info("delDevice callback is null,so give up this callback.");
                } else {
                    callback.onResult(errorConst);
                }
            }

        }.execute();
    }
    /**
     * 上报设备属性 
     *
     * @return ErrorConst 
     */
    private ErrorConst tryReportStatus(String devId, List<NameValuePair> attrs) {
        // Reporting needs a started SDK, a non-empty attribute list and a non-empty devId; any
        // failure returns before AckService or the native layer is touched.
        ErrorConst ec = null;
        if (SdkState.STATE_STARTED != getSdkState()) {
            Logger.debug("tryReportStatus server is not running");
            ec = ErrorConst.ERR_USDK_UNSTARTED;
        } else if (attrs == null || attrs.isEmpty() || TextUtils.isEmpty(devId)) {
            ec = ErrorConst.ERR_USDK_INVALID_PARAM;
        } else {
            devId = convertDevId(devId, true);

            // The same attributes go to AckService first and then to the native layer as a JSON
            // array; the returned code reflects only the native call.
            AckService.getInstance().sendAttrNotify(devId, attrs);

            // Attributes are sent as a JSON array of name/value objects built by toJsonString.
            String devAttrs = toJsonString(attrs);
            Logger.debug("SmartDeviceService tryReportStatus devId <%s> json <%s>", devId, devAttrs);
            int retval = nativeService.reportStatus(devId, devAttrs);
            Logger.debug("SmartDeviceService tryReportStatus devId <%s> json <%s> ret <%d>: ", devId, devAttrs, retval);
            ec = ErrorConst.getErrorConstById(retval);
        }
        return ec;
    }

    /**
     * 上报设备属性，异步执行 
     */
    public void reportStatus(final String devId, final List<NameValuePair> attrs, final ErrorCallback callback) {
        new BackgroundTask<Void, Void, ErrorConst>() {
            @Override
            protected ErrorConst doInBackground(Void... params) {
                return tryReportStatus(devId, attrs);
            }

            @Override
            protected void onPostExecute(ErrorConst errorConst) {
                if (callback == null) {
                    Logger.info("reportStatus callback is null,so give up this callback.");
                } else {
                    callback.onResult(errorConst);
                }
            }

        }.execute();
    }
    /**
     * 上报报警信息
     *
     * @return 错误结果
     */
    private ErrorConst tryReportAlarm(String devId, List<NameValuePair> alarms) {
        // Same checks and two-step delivery as tryReportStatus, but through the alarm calls of
        // AckService and the native layer.
        ErrorConst ec = null;
        if (SdkState.STATE_STARTED != getSdkState()) {
            Logger.debug("tryReportAlarm server is not running");
            ec = ErrorConst.ERR_USDK_UNSTARTED;
        } else if (alarms == null || alarms.isEmpty() || TextUtils.isEmpty(devId)) {
            ec = ErrorConst.ERR_USDK_INVALID_PARAM;
        } else {
            devId = convertDevId(devId, true);

            // AckService is notified with the prefixed ID before the native report.
            AckService.getInstance().sendAlarmNotify(devId, alarms);

            String value = toJsonString(alarms);
            Logger.debug("SmartDeviceService tryReportAlarm devId <%s> json <%s>", devId, value);
            int retval = nativeService.reportAlarm(devId, value);
            Logger.debug("SmartDeviceService tryReportAlarm devId <%s> json <%s> ret <%d>.", devId, value, retval);
            ec = ErrorConst.getErrorConstById(retval);
        }
        return ec;
    }

    /**
     * 上报报警信息异步执行 
     */
    public void reportAlarm(final String devId, final List<NameValuePair> alarms, final ErrorCallback callback) {
        new BackgroundTask<Void, Void, ErrorConst>() {
            @Override
            protected ErrorConst doInBackground(Void... params) {
                return tryReportAlarm(devId, alarms);
            }

            @Override
            protected void onPostExecute(ErrorConst errorConst) {
                if (callback == null) {
                    Logger.info("reportAlarm callback is null,so give up this callback.");
                } else {
                    callback.onResult(errorConst);
                }
            }

        }.execute();
    }
    /**
     * 上报自定义数据
     *
     * @return  错误结果
     */
    private ErrorConst tryReportBigData(String devId, String major, String minor) {
        // Only the SDK state is checked here; major and minor are passed on directly.
        ErrorConst ec = null;
        if (SdkState.STATE_STARTED != getSdkState()) {
            Logger.debug("tryReportBigData server is not running");
            ec = ErrorConst.ERR_USDK_UNSTARTED;
        } else {
            devId = convertDevId(devId, true);
            AckService.getInstance().notifyDeviceEvent(devId, major, minor);
            Logger.debug("SmartDeviceService tryReportBigData <%s,%s,%s> ", devId, major, minor);
            // minor must be non-null because its length is read; the length passed is in
            // characters, not bytes.
            int retval = nativeService.reportBigData(devId, major, minor, minor.length());
            Logger.debug("SmartDeviceService tryReportBigData <%s,%s,%s> ret %d. ", devId, major, minor, retval);
            ec = ErrorConst.getErrorConstById(retval);
        }
        return ec;
    }

    /**
     * 上报自定义数据，异步执行 
     */
    public void reportBigData(final String devId, final String major, final String minor, final ErrorCallback callback) {
        new BackgroundTask<Void, Void, ErrorConst>() {
            @Override
            protected ErrorConst doInBackground(Void... voids) {
                return tryReportBigData(devId, major, minor);
            }

            @Override
            protected void onPostExecute(ErrorConst errorConst) {
                if (callback == null) {
                    Logger.info("reportBigData callback is null,so give up this callback.");
                } else {
                    callback.onResult(errorConst);
                }
            }

        }.execute();
    }
    /**
     * 推送消息
     *
     * @return  错误结果
     */
    private ErrorConst tryPushMessage(String devId, List<NameValuePair> devices) {
        // Same checks as the status and alarm reports; the list of name/value pairs is sent as
        // JSON under the prefixed ID.
        ErrorConst ec = null;
        if (SdkState.STATE_STARTED != getSdkState()) {
            Logger.debug("tryPushMessage server is not running");
            ec = ErrorConst.ERR_USDK_UNSTARTED;
        } else if (devices == null || devices.isEmpty() || TextUtils.isEmpty(devId)) {
            ec = ErrorConst.ERR_USDK_INVALID_PARAM;
        } else {
            devId = convertDevId(devId, true);
            // AckService receives the list before the native push, as in the other reporting
            // paths.
            AckService.getInstance().notifyDeviceList(devId, devices);
            String value = toJsonString(devices);
            Logger.debug("SmartDeviceService tryPushMessage devId <%s> json <%s> ", devId, value);
            int retval = nativeService.pushMessage(devId, value);
            Logger.debug("SmartDeviceService tryPushMessage devId <%s> json <%s> ret <%d>.", devId, value, retval);
            ec = ErrorConst.getErrorConstById(retval);
        }
        return ec;
    }

    /**
     * 推送消息，异步执行 
     */
    public void pushMessage(final String devId, final List<NameValuePair> devices, final ErrorCallback callback) {
        new BackgroundTask<Void, Void, ErrorConst>() {
            @Override
            protected ErrorConst doInBackground(Void... voids) {
                return tryPushMessage(devId, devices);
            }

            @Override
            protected void onPostExecute(ErrorConst errorConst) {
                if (callback == null) {
                    Logger.info("pushMessage callback is null,so give up this callback.");
                } else {
                    callback.onResult(errorConst);
                }
            }

        }.execute();
    }
    /**
     * 绑定窗口
     *
     * @return 错误结果
     */
    private ErrorConst tryBindWindow(String devId, int timeout) {
        // The timeout is in seconds and must lie between 5 and 120 inclusive; anything outside
        // returns ERR_USDK_INVALID_PARAM.
        ErrorConst ec = null;
        if (SdkState.STATE_STARTED != getSdkState()) {
            Logger.debug("tryBindWindow server is not running");
            ec = ErrorConst.ERR_USDK_UNSTARTED;
        } else if (timeout > 120 || timeout < 5) {
            Logger.debug("tryBindWindow error, timeout invalid <%d>", timeout);
            ec = ErrorConst.ERR_USDK_INVALID_PARAM;
        } else {
            devId = convertDevId(devId, true);
            // A fresh sequence number serves as the wait key; onBindWindow stores its result under
            // the same value, which arrives there as sn.
            String waitKey = String.valueOf(SequenceGenerator.getInstance().nextSn());

            long startTime = System.currentTimeMillis();
            Logger.debug("SmartDeviceService tryBindWindow <%s,%s> ", devId, waitKey);
            int retval = nativeService.bindWindow(devId, waitKey);
            Logger.debug("SmartDeviceService tryBindWindow <%s,%s> ret %d. ", devId, waitKey, retval);
            // The time the native call took is subtracted from the budget; with timeout 30 and a
            // 200 ms call, 29800 ms remain for polling.
            long remainTime = timeout * 1000 - (System.currentTimeMillis() - startTime);
            if (remainTime <= 0) {
                ec = ErrorConst.ERR_USDK_TIMEOUT;
            } else if (retval == 0) {
                // A zero return only means the request was accepted; the real result comes later
                // through onBindWindow and is polled for here.
                ec = waitBindWindowResult(remainTime, devId, waitKey);
            } else {
                ec = ErrorConst.getErrorConstById(retval);
            }
        }
        return ec;
    }

    /**
     * 轮询等待绑定窗口结果，直到超时
     */
    private ErrorConst waitBindWindowResult(long timeout, String devId, String waitKey) {
        Logger.info("parseBindWindResult remainTime:%d," + //
                "devId:%s,sn:%s", timeout, devId, waitKey);
        // From here timeout holds an absolute deadline in milliseconds rather than a duration.
        timeout = System.currentTimeMillis() + timeout;
        while (true) {
            // remove consumes the entry, so a result is read at most once.
            String retval = bindWindowResults.remove(waitKey);
            // The entry must end with the prefixed devId; for "0@AB12XYZ" the part before '@' is
            // parsed, giving code 0, which is then mapped to an ErrorConst.
            if (!TextUtils.isEmpty(retval) && retval.endsWith(devId)) {
                return ErrorConst.getErrorConstById(Integer.parseInt(retval.split("@")[0]));
            }
            // The deadline is checked after each lookup, so a result that arrives exactly at the
            // deadline is still found on that pass.
            if (timeout - System.currentTimeMillis() < 0) {
                break;
            }
            // Polling every 500 ms means a 29800 ms budget allows about 60 lookups before
            // ERR_USDK_TIMEOUT.
            SystemClock.sleep(500);
        }

        Logger.info("bind widows error , not find key : %s ", waitKey);
        return ErrorConst.ERR_USDK_TIMEOUT;
    }

    /**
     * 绑定窗口，异步执行 
     */
    public void bindWindow(final String devId, final int timeout, final ErrorCallback callback) {
        new BackgroundTask<Void, Void, ErrorConst>() {
            @Override
            protected ErrorConst doInBackground(Void... voids) {
                return tryBindWindow(devId, timeout);
            }

            @Override
            protected void onPostExecute(ErrorConst errorConst) {
                if (callback == null) {
                    Logger.info("bindWindow callback is null,so give up this callback.");
                } else {
                    callback.onResult(errorConst);
                }
            }

        }.execute();
    }
    /**
     * 业务数据上行
     *
     * @return 错误结果
     */
    private ErrorConst tryBusinessUp(String devId, String type, byte[] value) {
        // Only the SDK state is checked; value must be non-null since its length is passed to the
        // native call.
        ErrorConst ec = null;
        if (SdkState.STATE_STARTED != getSdkState()) {
            Logger.debug("tryBusinessUp server is not running");
            ec = ErrorConst.ERR_USDK_UNSTARTED;
        } else {
            devId = convertDevId(devId, true);
            Logger.debug("SmartDeviceService tryBusinessUp <%s,%s> ", devId, type);
            int retval = nativeService.businessUp(devId, type, value, value.length);
            Logger.debug("SmartDeviceService tryBusinessUp <%s,%s> ret %d. ", devId, type, retval);
            ec = ErrorConst.getErrorConstById(retval);
        }
        return ec;
    }

    /**
     * 业务数据上行，异步执行 
     */
    public void businessUp(final String devId, final String type, final byte[] value, final ErrorCallback callback) {
        new BackgroundTask<Void, Void, ErrorConst>() {
            @Override
            protected ErrorConst doInBackground(Void... voids) {
                return tryBusinessUp(devId, type, value);
            }

            @Override
            protected void onPostExecute(ErrorConst errorConst) {
                if (callback == null) {
                    Logger.info("businessUp callback is null,so give up this callback.");
                } else {
                    callback.onResult(errorConst);
                }
            }

        }.execute();
    }
    /**
     * 设备属性查询响应，异步执行 
     */
    private void sendReadRsp(final String devId, final String attrName, final ReadResponse response, final int from) {
        new BackgroundTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // The state is read again when the task runs, so a response is dropped if the SDK
                // stopped between request and reply.
                if (SdkState.STATE_STARTED != getSdkState()) {
                    Logger.debug("SmartDeviceService readRsp failed , sdk not start!");
                } else {
                    // from picks the channel: 3 answers through AckService, 8 through the native
                    // readRsp, and any other value sends nothing.
                    switch (from) {
                        case 3: {
                            AckService.getInstance().sendAttrReadResp(devId, attrName, response);
                            break;
                        }
                        case 8: {
                            Logger.debug("SmartDeviceService readRsp <%s,%d%s%d> ", devId, response.getId(), response.getValue(), response.getCode());
                            int retval = nativeService.readRsp(devId, response.getId(), response.getValue(), response.getCode());
                            Logger.debug("SmartDeviceService readRsp <%s,%d%s%d> ret : ", devId, response.getId(), response.getValue(), response.getCode(), retval);
                        }
                        default:
                            break;
                    }
                }
                return null;
            }
        }.execute();
    }

    /**
     * 设备属性写响应，异步执行 
     */
    private void sendWriteRsp(final String devId, final FunctionItem response, final int from) {
        new BackgroundTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                if (SdkState.STATE_STARTED != getSdkState()) {
                    Logger.debug("SmartDeviceService writeRsp failed , sdk not start!");
                } else {
                    // Routing is the same as for reads: 3 goes to AckService, 8 to the native
                    // writeRsp, other values are ignored.
                    switch (from) {
                        case 3: {
                            AckService.getInstance().sendAttrWriteResp(devId, response);
                            break;
                        }
                        case 8: {
                            Logger.debug("SmartDeviceService writeRsp <%s,%d,%s>", devId, response.getId(), response.getValue());
                            int retval = nativeService.writeRsp(devId, response.getId(), response.getValue());
                            Logger.debug("SmartDeviceService writeRsp <%s,%d,%s> ret %d: ", devId, response.getId(), response.getValue(), retval);
                        }
                        default:
                            break;
                    }
                }

                return null;
            }
        }.execute();
    }

    /**
     * 设备操作响应，异步执行 
     */
    private void sendOpRsp(String devId, String attrName, OperationResponse response, int from) {
        new BackgroundTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                if (SdkState.STATE_STARTED != getSdkState()) {
                    Logger.debug("SmartDeviceService opRsp failed , sdk not start!");
                } else {
                    // Operation responses use the same routing by from as reads and writes.
                    switch (from) {
                        case 3: {
                            AckService.getInstance().sendOperResp(devId, attrName, response);
                            break;
                        }
                        case 8: {
                            // For the native channel the response parameters are sent as a JSON
                            // array together with the response's id and seq.
                            ArrayList<NameValuePair> attrs = response.getParams();
                            String devAttrs = toJsonString(attrs);
                            Logger.debug("SmartDeviceService opRsp <%s,%d,%s,%s> ", devId, response.getId(), devAttrs, response.getSeq());
                            int retval = nativeService.opRsp(devId, response.getId(), devAttrs, response.getSeq());
                            Logger.debug("SmartDeviceService opRsp <%s,%d,%s,%s> ret : %d", devId, response.getId(), devAttrs, response.getSeq(), retval);
                        }
                        default:
                            break;
                    }
                }

                return null;
            }
        }.execute();
    }

    /**
     * 通过AckService发送请求ACK，异步执行
     */
    private void notifyCloudMessage(final String devId, final int attrId, final int code) {
        // Runs only for from equal to 3 (see onCloudNotify) and sends the ACK off the callback
        // thread.
        new BackgroundTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                AckService.getInstance().sendReqAck(devId, attrId, code);
                return null;
            }
        }.execute();
    }

    private List<NameValuePair> toParamList(ArrayList<NameValuePair2> params) {
        // A null input gives an empty list, so the listener always receives a non-null parameter
        // list.
        if (params == null) {
            params = new ArrayList<NameValuePair2>();
        }
        List<NameValuePair> attrs = new ArrayList<NameValuePair>();
        for (NameValuePair2 p : params) {
            attrs.add(new NameValuePair(p.getName(), p.getValue()));
        }
        return attrs;
    }
    private String toJsonString(List<NameValuePair> attrs) {
        if (attrs == null) {
            attrs = new ArrayList<NameValuePair>();
        }
        // Each pair becomes an object with "name" and "value"; a null list is treated as empty.
        JsonArray jsonArray = new JsonArray(attrs.size());
        for (NameValuePair attr : attrs) {
            JsonObject json = new JsonObject(2);
            String name = attr.getName();
            // Null or empty names and values are written as empty strings, so every object always
            // has both keys.
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            json.put("name", name);
            String value = attr.getValue();
            if (TextUtils.isEmpty(value)) {
                value = "";
            }
            json.put("value", value);
            jsonArray.add(json);
        }

        return jsonArray.toJsonString();
    }
}
