package com.galdarix.uhome.control.local.service;

import android.content.Context;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.thread.CallbackExecutor;
import com.galdarix.uhome.base.api.DeviceProtocol;
import com.galdarix.uhome.base.api.ErrorCallback;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.ResponseCallback;
import com.galdarix.uhome.base.api.TraceCallback;
import com.galdarix.uhome.base.api.UhomeListener;
import com.galdarix.uhome.base.json.BasicResp;
import com.galdarix.uhome.base.json.ProtocolProcessor;
import com.galdarix.uhome.base.service.RequestSender;
import com.galdarix.uhome.control.base.device.ConnectCallback;
import com.galdarix.uhome.control.base.device.Device;
import com.galdarix.uhome.control.base.device.DeviceOperArg;
import com.galdarix.uhome.control.base.device.ReadCallback;
import com.galdarix.uhome.control.base.service.BaseControlService;
import com.galdarix.uhome.control.local.device.LocalDevice;

import java.util.ArrayList;

/**
 * Control of devices over the local network: connects to each device at its address and carries
 * reads, writes and operations to it through the native LAN control.
 */
public class LocalService extends BaseControlService {
    private static final int CONNECT_TIMEOUT_SEC = 10;
    private volatile boolean initialized;

    private static class Holder {
        private static final LocalService INSTANCE = new LocalService();
    }

    public static LocalService getInstance() {
        return Holder.INSTANCE;
    }

    private LocalService() {
        super();
        ProtocolProcessor.registerProtocol("local_device_resp", LocalConnectResp.class);
        ProtocolProcessor.registerProtocolChecker(LocalConnectReq.class, LocalConnectResp.class);
    }

    public synchronized void init(Context context) {
        if (!initialized && context != null) {
            this.context = context;
            initialized = true;
        }
    }

    public synchronized void release() {
        initialized = false;
    }

    private LocalControlNative sender() {
        return LocalControlNative.getInstance();
    }

    private void answer(final ErrorCallback callback, final ErrorConst result) {
        if (callback != null) {
            CallbackExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(result);
                }
            });
        }
    }

    /** Connects to the device at its LAN address; on success the device reports its state. */
    public void connectDevice(final LocalDevice device, boolean subscribe, final ErrorCallback callback) {
        if (!isStarted()) {
            answer(callback, ErrorConst.ERR_MODULE_UNSTARTED);
            return;
        }
        device.setSubscribe(subscribe);
        device.setConnecting(true);
        LocalConnectReq req = new LocalConnectReq(LocalConnectReq.TYPE_CONNECT, device.getDeviceId(),
                device.getIp(), device.getPort(), device.getToken());
        req.setNativeSender(sender());
        RequestSender.getInstance().sendRequest(req, CONNECT_TIMEOUT_SEC, new ResponseCallback() {
            @Override
            public void onResponse(BasicResp resp) {
                ErrorConst ec = ErrorConst.getErrorConstById(resp.getErrNo());
                if (ec == ErrorConst.RET_USDK_OK) {
                    device.setConnected(true);
                } else {
                    device.setConnecting(false);
                }
                Logger.debug("LocalService connect <%s> -> %s", device.getDeviceId(), ec);
                answer(callback, ec);
            }
        });
    }

    public void disconnectDevice(final LocalDevice device, final ErrorCallback callback) {
        LocalConnectReq req = new LocalConnectReq(LocalConnectReq.TYPE_DISCONNECT, device.getDeviceId(),
                device.getIp(), device.getPort(), device.getToken());
        req.setNativeSender(sender());
        RequestSender.getInstance().sendRequest(req, CONNECT_TIMEOUT_SEC, new ResponseCallback() {
            @Override
            public void onResponse(BasicResp resp) {
                device.onDisconnected();
                answer(callback, ErrorConst.getErrorConstById(resp.getErrNo()));
            }
        });
    }

    /** Asks the device at ip:port for its bind info (the proof of binding it to the user). */
    public void queryBindInfo(String devId, String ip, int port, String token, int bindMode,
                              DeviceProtocol protocol, boolean readyRequired, final ConnectCallback callback,
                              final TraceCallback traceCallback) {
        if (traceCallback != null) {
            traceCallback.onStart();
        }
        LocalConnectReq req = new LocalConnectReq(LocalConnectReq.TYPE_BIND_INFO, devId, ip, port, token);
        req.setNativeSender(sender());
        RequestSender.getInstance().sendRequest(req, CONNECT_TIMEOUT_SEC, new ResponseCallback() {
            @Override
            public void onResponse(BasicResp resp) {
                final ErrorConst ec = ErrorConst.getErrorConstById(resp.getErrNo());
                final String bindInfo = resp instanceof LocalConnectResp ? ((LocalConnectResp) resp).getBindInfo() : null;
                if (ec != ErrorConst.RET_USDK_OK && traceCallback != null) {
                    traceCallback.onFailed(ec.getErrorId(), null);
                }
                if (callback != null) {
                    CallbackExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(ec, bindInfo);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void connectGateway(String macGateWay, String type, int subDeviceId, String ip, int port,
                               DeviceProtocol protocol, boolean isLanAddress, final ConnectCallback callback,
                               UhomeListener uhomeListener) {
        if (callback != null) {
            CallbackExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(ErrorConst.ERR_USDK_NOT_SUPPORT, null);
                }
            });
        }
    }

    @Override
    public void readAttribute(String devId, String name, ArrayList<Integer> subDeviceId, int timeout,
                              ReadCallback callback) {
        readDeviceAttribute(sender(), devId, name, subDeviceId, timeout, callback);
    }

    @Override
    public void sendDeviceAttribute(String devId, String name, String value, ArrayList<Integer> subDeviceId,
                                    boolean multiControl, int timeout, ErrorCallback callback) {
        sendDeviceAttribute(sender(), devId, name, value, subDeviceId, multiControl, timeout, callback);
    }

    @Override
    public void execOperation(String devId, String name, ArrayList<DeviceOperArg> operArgList,
                              ArrayList<Integer> subDeviceId, boolean multiControl, int timeout,
                              ErrorCallback callback) {
        execDeviceOperation(sender(), devId, name, operArgList, subDeviceId, multiControl, timeout, callback);
    }

    /** A device the service does not hold cannot be disconnected; any other answers OK. */
    @Override
    protected ErrorConst tryDisconnectDevice(String devId) {
        Device device = getDevice(devId);
        if (device == null) {
            return ErrorConst.ERR_USDK_DEVICE_NOT_FOUND;
        }
        return ErrorConst.RET_USDK_OK;
    }

    @Override
    protected boolean isStarted() {
        return initialized;
    }

    @Override
    protected Device createSubDevice(Device parentDevice, int subDeviceId) {
        LocalDevice parent = (LocalDevice) parentDevice;
        return parent.createSubDevice(subDeviceId);
    }

    @Override
    protected boolean isValidEvent(int to) {
        return to == LocalControlNative.TO_LOCAL;
    }
}
