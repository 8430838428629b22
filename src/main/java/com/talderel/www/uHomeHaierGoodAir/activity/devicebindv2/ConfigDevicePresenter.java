package com.talderel.www.uHomeHaierGoodAir.activity.devicebindv2;

import android.content.Context;

import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.talderel.www.uHomeHaierGoodAir.callback.ConfigCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;

import java.util.List;

/**
 * 配网: smartlink 或 softap 方式把家庭 Wi-Fi 发给设备, 结果交给界面
 */
public class ConfigDevicePresenter implements ConfigDeviceContract.Presenter {

    private final String bindType;
    private final DeviceTypeInfo deviceType;
    private final String ssid;
    private final String password;
    private ConfigDeviceContract.View view;
    private final Context context;
    private boolean configuring = false;

    public ConfigDevicePresenter(String bindType, DeviceTypeInfo deviceType, String ssid, String password,
                                 ConfigDeviceContract.View view) {
        this.bindType = bindType;
        this.deviceType = deviceType;
        this.ssid = ssid;
        this.password = password;
        this.view = view;
        this.context = view.context();
    }

    private DeviceManager getDeviceManager() {
        return UserManager.getInstance(context).getUser().deviceManager;
    }

    @Override
    public void configDevice(int timeout) {
        if (view == null) {
            return;
        }
        DeviceManager deviceManager = getDeviceManager();
        if (deviceType != null) {
            deviceManager.setTypeIds(deviceType.getTypeIdList());
        }
        configuring = true;
        view.showProgressDialog();
        ConfigCallback callback = new ConfigCallback() {
            @Override
            public void onSuccess(List<uSDKDevice> devices) {
                configuring = false;
                if (view != null) {
                    view.stopProgressDialog();
                    view.configSuccess(devices);
                }
            }

            @Override
            public void onFailure(UpDeviceResult errCode) {
                configuring = false;
                if (view != null) {
                    view.stopProgressDialog();
                    view.configFailed(errCode);
                }
            }

            @Override
            public void onProgress(int progressValue) {
                if (view != null) {
                    view.onProgress(progressValue);
                }
            }
        };
        if ("softap".equals(bindType)) {
            deviceManager.startSoftApConfig(null, ssid, password, timeout, callback);
        } else {
            deviceManager.startSmartLinkConfig(ssid, password, timeout, callback);
        }
    }

    @Override
    public void stopConfig() {
        configuring = false;
        getDeviceManager().stopConfig(true);
    }

    @Override
    public void stopConfig(IuSDKCallback callback) {
        configuring = false;
        getDeviceManager().stopConfigAndNotify(true, callback);
    }

    @Override
    public boolean isConfiguring() {
        return configuring;
    }

    @Override
    public DeviceTypeInfo getDeviceType() {
        return deviceType;
    }

    @Override
    public String getBindType() {
        return bindType;
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
        view = null;
    }
}
