/*
 * Drives the cloud user session and device logins on top of CloudNativeClient. A user moves
 * through create, start, stop and delete in that order, tracked in phase. Each public step after
 * creation is posted to the MessageDispatcher handler, checked against phase and the current
 * thread, run on the native client, and answered through callbackResult. Attribute reads, writes
 * and operations go to inherited helpers, with the native client as sender. Events arrive through
 * ListenerDispatcher into eventListener, which records the connection state and forwards each
 * event to the one CloudManagerListener set by the app.
 */
package com.galdarix.uhome.control.cloud.service;

import android.os.Looper;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.thread.TaskExecutor;
import com.galdarix.library.common.thread.ThreadPool;
import com.galdarix.library.common.util.ClientIdUtil;
import com.galdarix.uhome.base.api.DeviceProtocol;
import com.galdarix.uhome.base.api.ErrorCallback;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.UhomeListener;
import com.galdarix.uhome.base.dispatch.MessageDispatcher;
import com.galdarix.uhome.control.base.device.ConnectCallback;
import com.galdarix.uhome.control.base.device.Device;
import com.galdarix.uhome.control.base.device.DeviceOperArg;
import com.galdarix.uhome.control.base.device.ReadCallback;
import com.galdarix.uhome.control.base.result.ConnectResult;
import com.galdarix.uhome.control.base.service.BaseControlService;
import com.galdarix.uhome.control.cloud.connection.CloudConnectionState;
import com.galdarix.uhome.control.cloud.connection.CloudDevice;
import com.galdarix.uhome.control.cloud.connection.CloudManagerListener;
import com.galdarix.uhome.control.cloud.json.ControlCloudProtocol;
import com.galdarix.uhome.control.cloud.listener.CloudListener;
import com.galdarix.uhome.control.cloud.listener.ListenerDispatcher;

import java.util.ArrayList;

public class CloudControlService extends BaseControlService {

    /**
     * createUser sets ALREADY_CREATE, a successful start sets ALREADY_START, a successful stop
     * sets ALREADY_STOP, and tryDeleteUser sets ALREADY_DELETE. Each user step accepts exactly one
     * prior phase.
     */
    enum ServicePhase {
        ALREADY_CREATE,
        ALREADY_START,
        ALREADY_STOP,
        ALREADY_DELETE
    }

    /**
     * Null until the first successful createUser, so start, stop, delete and device login all
     * refuse before it.
     */
    private ServicePhase phase;

    /**
     * Starts as UNCONNECTED and afterwards changes only through eventListener, which copies what
     * ListenerDispatcher delivers.
     */
    private CloudConnectionState connectionState;

    /**
     * A single slot: setListener overwrites it, and setting null silences forwarding while state
     * tracking goes on.
     */
    private CloudManagerListener cloudListener;

    private CloudNativeClient nativeClient = CloudNativeClient.getInstance();

    private static class InstanceHolder {
        private static CloudControlService INSTANCE = new CloudControlService();
    }

    public static CloudControlService getInstance() {
        CloudControlService service = InstanceHolder.INSTANCE;
        return service;
    }

    /**
     * Field initializers, including eventListener and nativeClient, run before this body, so
     * eventListener is already set when it is added to the dispatcher.
     */
    private CloudControlService() {
        super();
        this.setConnectionState(CloudConnectionState.CLOUD_CONNECTION_STATE_UNCONNECTED);
        this.taskExecutor = new TaskExecutor();
        // 注册协议解析器
        ControlCloudProtocol.register();
        ListenerDispatcher.getInstance().addListener(eventListener);
    }

    /**
     * 1 is the value CloudControlNative.getTo returns.
     */
    @Override
    protected boolean isValidEvent(int to) {
        Logger.debug("This is CloudControlService, to is %d", to);
        return 1 == to;
    }

    private void setConnectionState(CloudConnectionState connectionState) {
        this.connectionState = connectionState;
    }

    public CloudConnectionState getConnectionState() {
        return this.connectionState;
    }

    CloudListener eventListener = new CloudListener() {
        @Override
        public void onConnectionStateChanged(CloudConnectionState state) {
            // The state is stored before forwarding, so a listener that calls getConnectionState
            // from its callback already sees the new value.
            CloudControlService.this.setConnectionState(state);
            if (cloudListener != null) {
                cloudListener.onConnectionStateChanged(CloudControlService.this.connectionState);
            }
        }

        @Override
        public void onDeviceRemoved(String deviceID) {
            if (cloudListener != null) {
                // A removal reaches onDeviceRemoved on the app listener.
                cloudListener.onDeviceRemoved(deviceID);
            }
        }

        @Override
        public void onDeviceData(String deviceID, String deviceKey, String data) {
            if (cloudListener != null) {
                cloudListener.onDeviceData(deviceID, deviceKey, data);
            }
        }

        @Override
        public void onDeviceUpdate(String deviceID, String attribute) {
            if (cloudListener != null) {
                cloudListener.onDeviceUpdate(deviceID, attribute);
            }
        }

        @Override
        public void onDeviceOffline(String deviceID) {
            if (cloudListener != null) {
                // An offline event reaches onDeviceOffline.
                cloudListener.onDeviceOffline(deviceID);
            }
        }

        @Override
        public void onBusinessMessage(String message) {
            if (cloudListener != null) {
                cloudListener.onBusinessMessage(message);
            }
        }
    };

    public void setListener(CloudManagerListener listener) {
        this.cloudListener = listener;
    }

    /**
     * 创建用户，创建成功之后，自动启动用户连接
     */
    public ErrorConst createUser(String appId, String appSecret, int clientType) {
        ErrorConst ret;
        // If the user is already created or started, the answer is OK without a new native user.
        // After stop or delete, a fresh client id is made and the user is created again.
        if (isStarted()) {
            Logger.debug("CloudControlService create already create");
            ret = ErrorConst.RET_USDK_OK;
        } else {
            String clientId = ClientIdUtil.getNewClientId(getContext());
            Logger.debug("CloudControlService create(%s,%s,%s,%d)", clientId, appId, "***", clientType);
            int create_ret = nativeClient.createUser(clientId, appId, appSecret, clientType);
            Logger.debug("CloudControlService create(%s,%s,%s,%d) ret %d.", clientId, appId, "***", clientType, create_ret);
            // Any nonzero native code is mapped to its ErrorConst and phase stays unchanged.
            if (create_ret != 0) {
                ret = ErrorConst.getErrorConstById(create_ret);
            } else {
                phase = ServicePhase.ALREADY_CREATE;
                // The start runs on the caller's thread. Calling create from the main thread
                // therefore leaves phase at ALREADY_CREATE with the main-thread error, and
                // startUser has to be called later.
                ret = tryStartUser();
            }
        }
        return ret;
    }

    public void deleteUser(final ErrorCallback callback) {
        // The work runs on the dispatcher's handler, so the try step's thread check sees that
        // thread rather than the caller's. If that handler is on the main looper, every attempt
        // fails with the main-thread error.
        MessageDispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                ErrorConst ret = tryDeleteUser();
                if (callback == null) {
                    Logger.info("userDelete callback is null,so give up this callback.");
                } else {
                    callbackResult(ret, callback);
                }
            }
        });
    }

    /**
     * Delete only follows a successful stop; from CREATE or START it answers ERR_MODULE_STOPPED
     * without touching the native user.
     */
    private ErrorConst tryDeleteUser() {
        ErrorConst ret;
        if (phase != ServicePhase.ALREADY_STOP) {
            ret = ErrorConst.ERR_MODULE_STOPPED;
        } else if (Looper.getMainLooper() == Looper.myLooper()) {
            Logger.error("tryDelete error, this thread is UI Thread!");
            ret = ErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
        } else {
            Logger.debug("CloudControlService tryDelete");
            nativeClient.deleteUser();
            Logger.debug("CloudControlService tryDelete ret <void>.");
            // userDelete has no return code, so the phase moves on unconditionally.
            phase = ServicePhase.ALREADY_DELETE;
            ret = ErrorConst.RET_USDK_OK;
        }
        return ret;
    }

    public void startUser(final ErrorCallback callback) {
        // Retries a start that createUser could not complete, for example when create ran on the
        // main thread. Once the user is started, the callback gets ERR_MODULE_UNSTARTED.
        MessageDispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                ErrorConst ret = tryStartUser();
                if (callback == null) {
                    Logger.info("userStart callback is null,so give up this callback.");
                } else {
                    callbackResult(ret, callback);
                }
            }
        });
    }

    private ErrorConst tryStartUser() {
        ErrorConst ret;
        // Only a just-created user can start; a second start from ALREADY_START answers
        // ERR_MODULE_UNSTARTED.
        if (phase != ServicePhase.ALREADY_CREATE) {
            ret = ErrorConst.ERR_MODULE_UNSTARTED;
        } else if (Looper.getMainLooper() == Looper.myLooper()) {
            Logger.error("tryStart error, this thread is UI Thread!");
            ret = ErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
        } else {
            Logger.debug("CloudControlService tryStart.");

            int native_ret = nativeClient.startUser();
            Logger.debug("CloudControlService tryStart ret %d.", native_ret);
            ret = ErrorConst.getErrorConstById(native_ret);
            // A failed native start leaves phase at ALREADY_CREATE, so the start can be retried.
            if (ret == ErrorConst.RET_USDK_OK) phase = ServicePhase.ALREADY_START;
        }
        return ret;
    }

    public void stopUser(final ErrorCallback callback) {
        MessageDispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                ErrorConst ret = tryStopUser();
                if (callback == null) {
                    Logger.info("userStop callback is null,so give up this callback.");
                } else {
                    callbackResult(ret, callback);
                }
            }
        });
    }

    private ErrorConst tryStopUser() {
        ErrorConst ret;
        // Stopping anything but a started user answers ERR_MODULE_STOPPED.
        if (phase != ServicePhase.ALREADY_START) {
            ret = ErrorConst.ERR_MODULE_STOPPED;
        } else if (Looper.getMainLooper() == Looper.myLooper()) {
            Logger.error("tryStop error, this thread is UI Thread!");
            ret = ErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
        } else {
            Logger.debug("CloudControlService tryStop");
            int native_ret = nativeClient.stopUser();
            Logger.debug("CloudControlService tryStop ret %d.", native_ret);
            ret = ErrorConst.getErrorConstById(native_ret);
            if (ret == ErrorConst.RET_USDK_OK) phase = ServicePhase.ALREADY_STOP;
        }
        return ret;
    }

    public void connectDevice(final String deviceId, final String deviceSecret, final boolean subscribe, final ErrorCallback callback) {
        MessageDispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                ErrorConst ret = tryConnectDevice(deviceId, deviceSecret, subscribe);
                if (callback == null) {
                    Logger.info("connectDevice callback is null,so give up this callback.");
                } else {
                    callbackResult(ret, callback);
                }
            }
        });
    }

    protected ErrorConst tryConnectDevice(String deviceId, String deviceSecret, boolean subscribe) {
        ErrorConst ret;
        // Devices can log in only while the user is started.
        if (phase != ServicePhase.ALREADY_START) {
            ret = ErrorConst.ERR_MODULE_UNSTARTED;
        } else if (Looper.getMainLooper() == Looper.myLooper()) {
            Logger.error("tryConnectDevice error, this thread is UI Thread!");
            ret = ErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
        } else {

            // The lookup uses the inherited device map that addDevice fills from
            // CloudManager.createDevice; an unknown id answers ERR_USDK_DEVICE_NOT_FOUND.
            Device device = getDevice(deviceId);
            if (device == null) {
                Logger.error("try to connect a not find device<id=%s>!!", deviceId);
                ret = ErrorConst.ERR_USDK_DEVICE_NOT_FOUND;
            } else if (device.isSubDevice()) {
                Logger.error("try to connect a sub device<id=%s, sub=%d>!!", deviceId, device.getSubInfo().getSubId());
                ret = ErrorConst.ERR_USDK_SUBDEVICE_DO_NOT_NEED_CONNECT;
            } else {
                // The device lock keeps the isConnected check and the login together, so a second
                // connect for the same device sees the first one's result. An already connected
                // device answers OK without a new login or any change to subscribe.
                synchronized (device) {
                    if (device.isConnected()) {
                        Logger.debug("try connect connected device id : %s, return ok", deviceId);
                        ret = ErrorConst.RET_USDK_OK;
                    } else {
                        // The subscribe flag is set before the login and stays set even if the
                        // login fails.
                        device.setSubscribe(subscribe);

                        Logger.debug("CloudControlService tryConnectDevice(%s,%s).", deviceId, "***");
                        int native_ret = nativeClient.devLogin(deviceId, deviceSecret);
                        Logger.debug("CloudControlService tryConnectDevice(%s,%s) ret %d.", deviceId, "***", native_ret);
                        // Connected is set only on RET_USDK_OK; any other code leaves the device
                        // disconnected and is mapped to its ErrorConst.
                        if (native_ret == ErrorConst.RET_USDK_OK.getErrorId()) device.setConnected(true);
                        ret = ErrorConst.getErrorConstById(native_ret);
                    }
                }
            }
        }
        return ret;
    }

    @Override
    protected ErrorConst tryDisconnectDevice(String deviceId) {
        ErrorConst ret;
        // Unlike connect, disconnect does not require ALREADY_START; the native logout is skipped
        // only after delete.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Logger.error("tryDisConnectDevice error, this thread is UI Thread!");
            ret = ErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
        } else {
            Device device = getDevice(deviceId);
            if (device == null) {
                Logger.error("try to disconnect a not find device<id=%s>!!", deviceId);
                ret = ErrorConst.ERR_USDK_DEVICE_NOT_FOUND;
            } else if (device.isSubDevice()) {
                Logger.error("try to disconnect a sub device<id=%s, sub=%d!!", deviceId, device.getSubInfo()
                        .getSubId());
                ret = ErrorConst.ERR_USDK_SUBDEVICE_DO_NOT_NEED_CONNECT;
            } else {
                synchronized (device) {
                    if (!device.isConnected()) {
                        Logger.debug("try disconnect un connect device id : %s, return ok", deviceId);
                        ret = ErrorConst.RET_USDK_OK;
                    } else {
                        // After delete, devLogout is not called; the device is only marked
                        // disconnected and OK is returned.
                        if (phase == ServicePhase.ALREADY_DELETE) {
                            device.setConnected(false);
                            ret = ErrorConst.RET_USDK_OK;
                        } else {
                            Logger.debug("CloudControlService tryDisConnectDevice(%s)", deviceId);
                            int native_ret = nativeClient.devLogout(deviceId);
                            Logger.debug("CloudControlService tryDisConnectDevice(%s) ret %d.", deviceId, native_ret);
                            // A failed logout leaves the device marked connected, so a later
                            // disconnect tries again.
                            if (native_ret == ErrorConst.RET_USDK_OK.getErrorId())
                                device.setConnected(false);
                            ret = ErrorConst.getErrorConstById(native_ret);
                        }
                    }
                }
            }
        }
        return ret;
    }

    @Override
    protected Device createSubDevice(Device device, int subId) {
        // The cast requires a CloudDevice; any other Device type throws ClassCastException.
        return ((CloudDevice) device).createSubDevice(subId);
    }

    @Override
    public void readAttribute(String deviceId, String attrName, ArrayList<Integer> subDeviceList, int timeout, ReadCallback callback) {
        // nativeClient is passed as the sender, so the request reaches
        // CloudControlNative.devControl through its sendRequest.
        readDeviceAttribute(nativeClient, deviceId, attrName, subDeviceList, timeout, callback);
    }

    @Override
    public void sendDeviceAttribute(String deviceId, String attrName, String attrValue, ArrayList<Integer> subDeviceList, boolean bResponse, int timeout, ErrorCallback callback) {
        sendDeviceAttribute(nativeClient, deviceId, attrName, attrValue, subDeviceList, bResponse, timeout, callback);
    }

    @Override
    public void execOperation(String deviceId, String operation, ArrayList<DeviceOperArg> argsList, ArrayList<Integer> subDeviceList, boolean bResponse, int timeout, ErrorCallback callback) {
        execDeviceOperation(nativeClient, deviceId, operation, argsList, subDeviceList, bResponse, timeout, callback);
    }

    @Override
    public void connectGateway(String gatewayId,String type,int subDeviceId,String ip,int port,
                               DeviceProtocol protocol,boolean isLanAddress,ConnectCallback connectCallback,UhomeListener gatewayEventCallback) {
        // No gateway connect is attempted: apart from connectCallback no argument is read, and the
        // callback gets ERR_USDK_NOT_SUPPORT with the empty result's info on a pool thread.
        ThreadPool.getInstance().execute(new Runnable(){
            @Override
            public void run() {
                ConnectResult connectResult = new ConnectResult();
                connectResult.error = ErrorConst.ERR_USDK_NOT_SUPPORT;
                if (connectCallback != null) {
                    connectCallback.onResult(connectResult.error, connectResult.info);
                } else {
                    Logger.warn("getDeviceBindInfo callback is null,so give up callback");
                }
            }
        });
    }

    public void notifyDeviceNotLocal(final ErrorCallback callback){
        // The answer is always ERR_USDK_DEVICE_NOT_LOCAL, delivered from a pool thread rather than
        // the dispatcher's handler.
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                callbackResult(ErrorConst.ERR_USDK_DEVICE_NOT_LOCAL, callback);
            }
        });
    }

    public long getHandle() {
        // The handle is read from the native layer on each call.
        return nativeClient.getHandle();
    }

    /**
     * Only CREATE and START count, which is what lets createUser rebuild the user after stop or
     * delete.
     */
    @Override
    protected boolean isStarted() {
        return (ServicePhase.ALREADY_CREATE == phase || ServicePhase.ALREADY_START == phase);
    }
}
