/*
 * Implements SdkEventListener by wrapping each SDK event in a Runnable submitted to
 * CallbackExecutor, so application callbacks run on that executor instead of the notifying thread.
 * Per-device events go to the device's own listener; device add, remove, bind, unbind and
 * cloud-state events go to the uSDKDeviceManager listener; session and business messages go to the
 * uSDKManager listener. Each task looks up its listener only when it runs, logging and dropping
 * the event if none is registered. release shuts down the executor these tasks are submitted to.
 */
package com.galdarix.uhome.usdk.api;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.thread.CallbackExecutor;
import com.galdarix.uhome.usdk.api.interfaces.SdkEventListener;

import java.util.ArrayList;
import java.util.List;

public class SdkEventForwarder implements SdkEventListener{
    /**
     * 设备报警
     *
     * @param device         设备
     * @param alarms         报警信息
     */
    @Override
    public void notifyDeviceAlarm(final uSDKDevice device, final List<uSDKDeviceAlarm> alarms) {
        // Parameters are final so the Runnable can capture them; the alarms list is captured by
        // reference, so changes the caller makes before the task runs are what the listener sees.
        CallbackExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the task runs, not when the event arrives, so a
                // listener registered in between still receives this alarm; with none registered,
                // the alarm is logged and lost.
                if (device.getDeviceListener() != null) {
                    Logger.info("notify device alarm msg,device is:"+device.toString());
                    device.getDeviceListener().onDeviceAlarm(device, alarms);
                } else {
                    Logger.warn("device <%s-%s> listener not register, so give up this alarm msg",
                            device.getDeviceId(),
                            device.getSubDeviceId());
                }
            }
        });
    }

    /**
     * 设备属性更新
     *
     * @param device         设备
     * @param attributes     属性集合
     * @see uSDKDeviceAttribute
     */
    @Override
    public void notifyDeviceAttributeChange(final uSDKDevice device, final List<uSDKDeviceAttribute>attributes) {
        // Same hand-off as alarms: the attribute list reaches onDeviceAttributeChange as the same
        // object the SDK passed in.
        CallbackExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                if (device.getDeviceListener() != null) {
                    Logger.info("notify device attr change msg,device is:"+device.toString());
                    device.getDeviceListener().onDeviceAttributeChange(device,
                            attributes);
                } else {
                    Logger.warn("device <%s-%s> listener not register, so give up this device attr change msg",
                            device.getDeviceId(),
                            device.getSubDeviceId());
                }
            }
        });
    }

    /**
     * 设备在线状态发生改变
     *
     * @param device         设备
     * @param status         设备状态
     * @param errorCode      错误码
     * @see uSDKDeviceStatusConst
     */
    @Override
    public void notifyDeviceOnlineStatusChange(final uSDKDevice device, final uSDKDeviceStatusConst status, final int errorCode){
        CallbackExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Status and errorCode are forwarded unchanged; nothing is cached here, so an
                // event dropped for lack of a listener is never replayed later.
                if (device.getDeviceListener() != null) {
                    Logger.info("notify device online status change msg,device is:"+device.toString());
                    device.getDeviceListener().onDeviceOnlineStatusChange(device,status, errorCode);
                }else{
                    Logger.warn("device <%s-%s> listener not register, so give up this device online status change msg",
                            device.getDeviceId(),
                            device.getSubDeviceId());
                }
            }
        });
    }

    /**
     * 通知上层设备的子设备有变化
     * @param device
     * @param subDevices
     */
    @Override
    public void notifySubDeviceListChange(final uSDKDevice device, final ArrayList<uSDKDevice> subDevices){
        // When called through SdkListenerDispatcher the sub-device list is already known to be
        // non-null and non-empty, since the dispatcher returns early otherwise.
        CallbackExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (device.getDeviceListener() != null) {
                    Logger.info("notify device sub dev list change,device is:"+device.toString());
                    device.getDeviceListener().onSubDeviceListChange(device,subDevices);
                } else {
                    // Unlike the other per-device warnings, this one logs only the device id, not
                    // the sub-device id.
                    Logger.warn("device <%s> listener not register, so give up this device sub dev list change.",device.getDeviceId());
                }
            }
        });
    }

    /**
     * 设备添加
     *
     * @param devices        设备列表
     */
    @Override
    public void notifyDevicesAdd(final List<uSDKDevice> devices) {
        // When called through SdkListenerDispatcher.notifyDevicesAdd, this list is the
        // type-filtered, non-empty list built there.
        CallbackExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Device-list events go to the manager-wide listener instead of a per-device one;
                // a missing listener is logged at info level and the whole list is dropped.
                if(uSDKDeviceManager.getSingleInstance().getDeviceManagerListener() == null){
                    Logger.info("DeviceManagerListener not register,so give up this devices add message");
                    return;
                }
                Logger.info("notify devices add message");
                uSDKDeviceManager.getSingleInstance().getDeviceManagerListener().onDevicesAdd(devices);
            }
        });
    }

    /**
     * 设备移除
     *
     * @param devices        设备列表
     */
    @Override
    public void notifyDevicesRemove(final List<uSDKDevice> devices) {
        // Removal mirrors addition: the same manager listener, the same run-time check, and the
        // list passed through untouched.
        CallbackExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if(uSDKDeviceManager.getSingleInstance().getDeviceManagerListener() == null){
                    Logger.info("DeviceManagerListener not register,so give up this devices remove message");
                    return;
                }
                Logger.info("notify devices remove message");
                uSDKDeviceManager.getSingleInstance().getDeviceManagerListener().onDevicesRemove(devices);
            }
        });
    }

    @Override
    public void notifyDeviceBaseInfoChange(final List<uSDKDevice> devices) {
        CallbackExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Unlike the other list events, each device here is dispatched to its own
                // listener, so devices without one are skipped individually while the rest are
                // still notified within the same task.
                for(uSDKDevice device:devices){

                    if (device.getDeviceListener() != null) {
                        Logger.info("notify base info changes ,device is:"+device.toString());
                        device.getDeviceListener().onDeviceBaseInfoChange(device);
                    }else{
                        Logger.warn("device <%s> listener not register, so give up this device base info msg",device.getDeviceId());
                    }

                }
            }
        });
    }
    /**
     * 设备绑定
     *
     * @param familyId       设备家庭ID
     * @param devId          设备ID
     */
    @Override
    public void notifyDeviceBind(final String familyId, final String devId) {
        CallbackExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Bind and unbind go to the same manager listener as device add and remove,
                // checked when the task runs.
                if(uSDKDeviceManager.getSingleInstance().getDeviceManagerListener() == null){
                    Logger.info("DeviceManagerListener not register,so give up this devices binded message");
                    return;
                }
                Logger.info("notify device binded message,devId is : "+devId);
                uSDKDeviceManager.getSingleInstance().getDeviceManagerListener().onDeviceBind(devId);
            }
        });
    }

    /**
     * 设备取消绑定
     *
     * @param familyId       设备家庭ID
     * @param devId          设备ID
     */
    @Override
    public void notifyDeviceUnbind(final String familyId, final String devId) {
        CallbackExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if(uSDKDeviceManager.getSingleInstance().getDeviceManagerListener() == null){
                    Logger.info("DeviceManagerListener not register,so give up this devices unbinded message");
                    return;
                }
                Logger.info("notify device unbinded message,devId is : "+devId);
                uSDKDeviceManager.getSingleInstance().getDeviceManagerListener().onDeviceUnBind(devId);
            }
        });
    }

    /**
     * 会话异常
     *
     * @param token          token
     */
    @Override
    public void notifySessionException(final String token) {
        CallbackExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Session and business messages go to the uSDKManager listener, a different
                // registry from uSDKDeviceManager's; the token is handed over unchanged.
                if(uSDKManager.getSingleInstance().getManagerListener() == null){
                    Logger.info("SDKManagerListener not register,so give up this session exception message");
                    return;
                }
                Logger.info("notify session exception message");
                uSDKManager.getSingleInstance().getManagerListener().onSessionException(token);
            }
        });
    }

    /**
     * 业务消息
     *
     * @param msg            消息
     */
    @Override
    public void notifyBusinessMessage(final String msg) {
        CallbackExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if(uSDKManager.getSingleInstance().getManagerListener() == null){
                    Logger.info("SDKManagerListener not register,so give up this business message");
                    return;
                }
                Logger.info("notify business message,message is:"+msg);
                uSDKManager.getSingleInstance().getManagerListener().onBusinessMessage(msg);
            }
        });
    }

    /**
     * 该接口需开发者用于通知中控云的连接状态
     *
     * @param status          连接状态
     */
    @Override
    public void notifyCloudConnectionStateChange(final uSDKCloudConnectionState status) {
        CallbackExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Cloud connection state goes to the device manager's listener; String.valueOf
                // makes the log read "null" rather than throwing when status is null.
                if(uSDKDeviceManager.getSingleInstance().getDeviceManagerListener() == null){
                    Logger.info("DeviceManagerListener not register,so give up  cloud state message");
                    return;
                }
                Logger.info("notify cloud state,state is:"+String.valueOf(status));
                uSDKDeviceManager.getSingleInstance().getDeviceManagerListener().onCloudConnectionStateChange(status);
            }
        });
    }

    @Override
    public void release() {
        // Shuts down the executor returned by CallbackExecutor.getInstance(), the same one every
        // notify method here submits its task to; it is reached through
        // SdkListenerDispatcher.release, which calls release on each registered listener.
        CallbackExecutor.getInstance().shutdown();
    }
}
