package com.galdarix.uhome.config.api;

import com.galdarix.uhome.base.api.ConfigListener;
import com.galdarix.uhome.base.api.ErrorCallback;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.ProgressHandler;
import com.galdarix.uhome.base.api.TraceDataCallback;
import com.galdarix.uhome.config.callback.ConfigCallback;
import com.galdarix.uhome.config.model.DeviceConfigInfo;
import com.galdarix.uhome.config.model.DeviceConfigInfoCallback;
import com.galdarix.uhome.config.service.NoPasswordConfigManager;
import com.galdarix.uhome.config.service.SmartLinkConfigManager;
import com.galdarix.uhome.config.service.SoftApConfigService;

/**
 * The SDK's entry to Wi-Fi configuration: smart-link, soft-AP and no-password, each carried out by
 * its engine; trace callbacks are told when the data exchange with the appliance starts and ends.
 */
public class DeviceConfigManager {
    private static final DeviceConfigManager INSTANCE = new DeviceConfigManager();

    public static DeviceConfigManager getInstance() {
        return INSTANCE;
    }

    private static ConfigListener listenerFor(final TraceDataCallback trace) {
        if (trace == null) {
            return null;
        }
        return new ConfigListener() {
            @Override
            public void onConfigStart() {
                trace.onDataStartCallback();
            }

            @Override
            public void onConfigEnd(int result, Object data) {
                trace.onDataEndCallback(result, data);
            }
        };
    }

    private static ProgressHandler progressFor(final TraceDataCallback trace) {
        if (trace == null) {
            return null;
        }
        return new ProgressHandler() {
            @Override
            public void onStart() {
                trace.onDataStartCallback();
            }

            @Override
            public void onFinish(int result, Object data) {
                trace.onDataEndCallback(result, data);
            }
        };
    }

    private static ConfigCallback resultFor(final ConfigResultCallback callback) {
        return new ConfigCallback() {
            @Override
            public void onResult(String devId, ErrorConst errorConst) {
                if (callback != null) {
                    callback.onConfigResult(devId, errorConst);
                }
            }
        };
    }

    public void configBySmartLink(String ssid, String password, String devId, int timeout, boolean keepLocalOnline,
                                  ConfigResultCallback callback, TraceDataCallback trace) {
        SmartLinkConfigManager.getInstance().configDevice(ssid, password, devId, timeout, resultFor(callback),
                listenerFor(trace));
    }

    public void stopSmartLinkConfig(ErrorCallback callback, TraceDataCallback trace) {
        SmartLinkConfigManager.getInstance().stopConfig(callback, listenerFor(trace));
    }

    public void configByNoPassword(String devId, int timeout, ConfigResultCallback callback, TraceDataCallback trace) {
        NoPasswordConfigManager.getInstance().configDevice(devId, timeout, resultFor(callback), listenerFor(trace));
    }

    public void stopNoPasswordConfig(ErrorCallback callback, TraceDataCallback trace) {
        NoPasswordConfigManager.getInstance().stopConfig(callback, listenerFor(trace));
    }

    /** Starts the soft-AP engine when needed, then hands the configuration to the appliance. */
    public void configBySoftAp(final DeviceConfigInfo config, final boolean keepLocalOnline,
                               final ErrorCallback callback, final TraceDataCallback trace) {
        SoftApConfigService.getInstance().startService(new ErrorCallback() {
            @Override
            public void onResult(ErrorConst errorConst) {
                if (errorConst != ErrorConst.RET_USDK_OK) {
                    callback.onResult(errorConst);
                    return;
                }
                SoftApConfigService.getInstance().configDeviceBySoftAp(config, false, callback, progressFor(trace));
            }
        });
    }

    /** Asks the appliance (in soft-AP mode) for its info and the networks it sees. */
    public void getSoftApConfigInfo(final DeviceConfigInfoCallback callback, final TraceDataCallback trace) {
        SoftApConfigService.getInstance().startService(new ErrorCallback() {
            @Override
            public void onResult(ErrorConst errorConst) {
                if (errorConst != ErrorConst.RET_USDK_OK) {
                    callback.onCallback(null, errorConst);
                    return;
                }
                SoftApConfigService.getInstance().getSoftApDeviceConfigInfo(callback, progressFor(trace));
            }
        });
    }

    public void getSmartLinkErrorInfo(ErrorCallback callback, TraceDataCallback trace) {
        SoftApConfigService.getInstance().getSmartLinkConfigErrorInfo(callback, progressFor(trace));
    }
}
