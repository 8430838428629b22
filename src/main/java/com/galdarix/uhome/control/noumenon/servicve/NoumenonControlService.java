/*
 * Singleton control service for Noumenon devices. It routes read, write and operation calls to
 * base-class helpers together with NoumenonNativeSender, and it runs connect and disconnect
 * itself. connectDevice posts work to the SDK runtime handler, where tryConnectDevice checks the
 * thread and finds the device in the base registry. It then sets the device's connection state
 * from the sender's result code while holding the device's lock. Gateway binding and non-local
 * disconnect are answered asynchronously with fixed error codes.
 */
package com.galdarix.uhome.control.noumenon.servicve;

import android.os.Looper;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.thread.TaskExecutor;
import com.galdarix.library.common.thread.ThreadManager;
import com.galdarix.uhome.base.api.UhomeListener;
import com.galdarix.uhome.base.api.DeviceProtocol;
import com.galdarix.uhome.base.api.ErrorCallback;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.service.SdkRuntime;
import com.galdarix.uhome.control.base.device.ConnectCallback;
import com.galdarix.uhome.control.base.device.Device;
import com.galdarix.uhome.control.base.device.DeviceOperArg;
import com.galdarix.uhome.control.base.device.ReadCallback;
import com.galdarix.uhome.control.base.result.BindResult;
import com.galdarix.uhome.control.base.service.BaseControlService;
import com.galdarix.uhome.control.noumenon.device.NoumenonDevice;
import com.galdarix.uhome.control.noumenon.protocol.ProtocolRegistry;

import java.util.ArrayList;

/**
 * Noumenon 设备控制服务。
 */
public class NoumenonControlService extends BaseControlService {

    /**
     * Obtained from NoumenonNativeSender.getInstance, so all calls made by this service share one
     * native instance.
     */
    private NoumenonNativeSender sender;


    /**
     * Runs once, through SingletonHolder. It also sets the inherited taskExecutor and registers
     * the Noumenon protocols, so both are ready once getInstance returns.
     */
    public NoumenonControlService() {
        super();
        sender = NoumenonNativeSender.getInstance();
        taskExecutor = new TaskExecutor();
        ProtocolRegistry.registerProtocols();
    }

    @Override
    protected boolean isValidEvent(int to) {
        Logger.info("This is NoumenonControlService, to is %d", to);
        // Only events from module 3 are accepted by this service.
        return 3 == to;
    }


    /**
     * 由设备与子设备索引创建子设备实例。
     * @param device 设备
     * @param index 子设备索引
     * @return 子设备实例
     */
    @Override
    protected Device createSubDevice(final Device device, int index) {
        // A device of any other class throws ClassCastException here. withSubdevice copies ID,
        // product, MAC and sub-index through NoumenonDevice's private constructor, which, unlike
        // the public one, does not add the copy to the service's device list. The index is then
        // set on the copy: index 2 gives a copy of the parent with sub-index 2.
        NoumenonDevice d = (NoumenonDevice)device;
        NoumenonDevice subDevice = d.withSubdevice(d, index);

        subDevice.setSubIndex(index);

        return subDevice;
    }

    public static NoumenonControlService getInstance() {
        return NoumenonControlService.SingletonHolder.instance;
    }

    /**
     * The holder is initialized on the first getInstance call, so the service and its protocol
     * registration are created lazily and exactly once under JVM class initialization.
     */
    private static class SingletonHolder {
        private static NoumenonControlService instance = new NoumenonControlService();
    }



    /**
     * Read, write and operation calls go straight to the inherited helpers; the only thing added
     * is this service's sender.
     */
    @Override
    public void readAttribute(String deviceId, String attributeName, ArrayList<Integer> subdeviceList, int timeout,
                              final ReadCallback readAttributeCallback) {
            readDeviceAttribute(sender, deviceId, attributeName, subdeviceList, timeout, readAttributeCallback);
    }

    @Override
    public void sendDeviceAttribute(String deviceId, String attributeName, String attributeValue,
                                    ArrayList<Integer> subdeviceList, boolean autoSubscribe, int timeout,
                                    final ErrorCallback errorCallback) {
            sendDeviceAttribute(sender, deviceId, attributeName, attributeValue, subdeviceList, autoSubscribe, timeout, errorCallback);
    }

    @Override
    public void execOperation(String deviceId, String operName, ArrayList<DeviceOperArg> args,
                              ArrayList<Integer> subdeviceList, boolean autoSubscribe, int timeout, final ErrorCallback errorCallback) {
        execDeviceOperation(sender, deviceId, operName, args, subdeviceList, autoSubscribe, timeout, errorCallback);
    }

    @Override
    public void connectGateway(String deviceId, String type, int subDeviceId, final String ip,
                               int port, DeviceProtocol deviceProtocol, boolean isLanAddress,
                               final ConnectCallback connectCallback, final UhomeListener bindInfoCallback) {
        // Whatever the arguments, the task reports ERR_USDK_NOT_SUPPORT with the BindResult's info
        // to connectCallback. NoumenonDevice.getBindInfo reaches this method with null and zero
        // arguments.
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                BindResult bindResult = new BindResult();
                bindResult.error = ErrorConst.ERR_USDK_NOT_SUPPORT;
                if (connectCallback != null) {
                    connectCallback.onResult(bindResult.error, bindResult.info);
                } else {
                    Logger.warn("getDeviceBindInfo callback is null,so give up callback");
                }
            }
        });
    }


    /**
     * Answers with ERR_USDK_DEVICE_NOT_LOCAL through the inherited callbackResult on a
     * ThreadManager task. NoumenonDevice's disconnect(deviceId, type, callback) uses it.
     */
    public void reportNotLocal(final ErrorCallback callback){
        ThreadManager.getInstance().execute(new Runnable() {
         @Override
         public void run() {
              callbackResult(ErrorConst.ERR_USDK_DEVICE_NOT_LOCAL, callback);
         }
        });
    }

    /**
     * 连接设备。
     *
     * @param deviceId deviceId
     * @param autoSubscribe autoSubscribe
     * @param connectCallback connectCallback
     */
    public void connectDevice(final String deviceId, boolean autoSubscribe, final ErrorCallback connectCallback) {
        // The work is posted to the runtime handler because tryConnectDevice refuses to run on
        // the main thread.
        SdkRuntime.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                // The connect attempt runs even when connectCallback is null; only the report of
                // its ErrorConst is dropped.
                ErrorConst err = tryConnectDevice(deviceId, autoSubscribe);
                if (connectCallback == null) {
                    Logger.debug("connectDevice callback is null,so give up this callback.");
                } else {
                    callbackResult(err, connectCallback);
                }
            }
        });
    }

    /**
     * Reports every outcome as an ErrorConst instead of throwing. The main-thread and
     * unknown-device checks come first and change no device state.
     */
    protected ErrorConst tryConnectDevice(final String deviceId, boolean autoSubscribe) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Logger.error("checkConditions error, this thread is UI Thread!");
            return ErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;

        }
        Device device = getDevice(deviceId);
        if (null == device) {
            Logger.error("try to connect a not find device<id=%s>!!", deviceId);
            return ErrorConst.ERR_USDK_DEVICE_NOT_FOUND;
        }
        // Both this method and tryDisconnectDevice lock the same Device object. As a result, two
        // calls on one device cannot both pass the connected check and both reach the sender.
        synchronized (device) {
        // An already connected device returns RET_USDK_OK without calling the sender, so a
        // repeated connect sends nothing.
        if (device.isConnected()) {
            Logger.info("try connect connected device id : %s, return ok", deviceId);
            return ErrorConst.RET_USDK_OK;
        }
        // The subscribe choice is recorded on the device before the sender is called.
        device.setConnecting(autoSubscribe);
        try {
            Logger.info("NoumenonControlService tryConnectDevice(%s).", deviceId);
            int connectRet = sender.connect(deviceId);
            Logger.info("NoumenonControlService tryConnectDevice ret (%d).", connectRet);
            // Only a code equal to RET_USDK_OK's ID marks the device connected. If sender.connect
            // returns RET_USDK_OK.getErrorId(), the device becomes connected and RET_USDK_OK is
            // returned. Any other code leaves the flag unchanged and is returned as the ErrorConst
            // mapped from it.
            if (connectRet == ErrorConst.RET_USDK_OK.getErrorId()) {
                device.setConnected(true);
            }

            return ErrorConst.getErrorConstById(connectRet);
        } catch (IllegalArgumentException e) {
            Logger.error("tryConnectDevice(%s) Error = %s", deviceId, e.getMessage());
            return ErrorConst.ERR_USDK_INVALID_PARAM;
        }
        }
    }

    /**
     * 断开设备连接。
     *
     * @param deviceId deviceId
     * @return 错误码
     */
    @Override
    protected ErrorConst tryDisconnectDevice(final String deviceId) {
        // Mirrors tryConnectDevice: the same thread and lookup checks run first, then the same
        // device lock is taken, so connect and disconnect on one device do not interleave.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Logger.error("checkConditions error, this thread is UI Thread!");
            return ErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
        }
        Device device = getDevice(deviceId);
        if (null == device) {
            Logger.error("try to disconnect a not find device<id=%s>!!", deviceId);
            return ErrorConst.ERR_USDK_DEVICE_NOT_FOUND;
        }
        synchronized (device) {
        // Disconnecting a device that is not connected counts as success and sends nothing.
        if (!device.isConnected()) {
            Logger.info("try disconnect device id : %s, return ok", deviceId);
            return ErrorConst.RET_USDK_OK;
        }
        Logger.info("NoumenonControlService tryDisConnectDevice(%s).", deviceId);
        try {
            int disconnectRet = sender.disconnect(deviceId);
            Logger.info("NoumenonControlService tryDisConnectDevice(%s) ret (%d).", deviceId, disconnectRet);
            // Only a success code clears the connected flag; after any other code the device stays
            // marked connected.
            if (disconnectRet == ErrorConst.RET_USDK_OK.getErrorId()) {
                device.setConnected(false);
            }
            return ErrorConst.getErrorConstById(disconnectRet);
        } catch (IllegalArgumentException e) {
            Logger.error("tryDisConnectDevice(%s) Error = %s", deviceId, e.getMessage());
            return ErrorConst.ERR_USDK_INVALID_PARAM;
        }
        }
    }

    /**
     * There is no separate start step; the service counts as started as soon as it exists.
     */
    @Override
    protected boolean isStarted() {
        return true;
    }



}
