/*
 * Gives the app a user-level handle on cloud control. Creating a manager loads the profile and
 * creates the user on the CloudControlService singleton, which also tries to start that user. The
 * remaining methods forward to the same service. Because every manager shares one service,
 * devices, connection state and the listener are common to all managers.
 */
package com.galdarix.uhome.control.cloud.connection;

import android.content.Context;
import android.text.TextUtils;

import com.galdarix.uhome.base.api.ErrorCallback;
import com.galdarix.uhome.control.base.device.Device;
import com.galdarix.uhome.control.cloud.service.CloudControlService;

public class CloudManager {
    /**
     * This is a shared singleton: a second manager's setListener replaces the first one's
     * listener, and getDevice can return devices created through another manager.
     */
    private CloudControlService service = CloudControlService.getInstance();

    private CloudManager(Context context, String app_key, String app_secret,int clientType) {
        service.initProfile(context);
        // The ErrorConst from createUser is not returned to the caller of create, including a
        // main-thread refusal of the automatic start; startUser can retry the start later.
        service.createUser(app_key,app_secret,clientType);
    }

    /**
     * 创建设备
     *
     * @param deviceId  设备Id
     * @param deviceKey 设备密钥
     * @return 设备实例
     */
    public CloudDevice createDevice(String deviceId, String deviceKey) {
        CloudDevice device = new CloudDevice(this, deviceId, deviceKey);
        service.addDevice(deviceId, device);
        return device;
    }

    /**
     * 获取CloudManager实例，该实例为用户实例
     *
     * @return 实例
     */
    public static CloudManager create(Context context, String app_key, String app_secret, int client_type) {
        return new CloudManager(context, app_key, app_secret, client_type);
    }

    /**
     * 注销并销毁。
     * 如果失败通过{@link ErrorCallback}回调失败原因
     */
    public void deleteUser(ErrorCallback cb) {
        // When released this returns without calling cb, so the callback never fires in that case.
        if (isReleased()) {
            return;
        }
        service.deleteUser(cb);
    }

    /**
     * 启动与远程设备连接
     * 如果失败通过{@link ErrorCallback}回调失败原因
     */
    public void startUser(ErrorCallback cb) {
        if (isReleased()) {
            return;
        }
       service.startUser(cb);
    }

    /**
     * 取消与远程设备连接
     * 如果失败通过{@link ErrorCallback}回调失败原因
     */
    public void stopUser(ErrorCallback cb) {
        if (isReleased()) {
            return;
        }
        service.stopUser(cb);
    }


    /**
     * @hide
     */
    protected CloudControlService getService() {
        return service;
    }

    /**
     * @hide
     */
    private boolean isReleased() {
        if (service == null) {
            return true;
        }
        return false;
    }


    /**
     * 设置事件监听器
     */
    public void setListener(CloudManagerListener listener) {
        service.setListener(listener);
    }

    /**
     * 获取设备实例
     *
     * @param deviceId 设备Id
     * @return 成功返回设备实例,否则返回null
     */
    public CloudDevice getDevice(String deviceId) {
        Device device = null;
        // Null or empty ids return null without asking the service; an entry that is not a
        // CloudDevice also yields null.
        if (TextUtils.isEmpty(deviceId)) {
            device = null;
        } else {
            device = service.getDevice(deviceId);
        }
        return (device != null && device instanceof CloudDevice) ? (CloudDevice) device : null;
    }


    /**
     * 获取本云连接状态。
     */
    public CloudConnectionState getConnectionState() {
        return service.getConnectionState();
    }

    /**
     * 获取操作句柄。
     */
    public long getHandle() {
        return service.getHandle();
    }

}
