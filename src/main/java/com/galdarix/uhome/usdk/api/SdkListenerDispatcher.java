/*
 * Process-wide singleton that fans each SDK event out to every registered SdkEventListener in
 * registration order. Every method that touches the listener list is synchronized on the instance,
 * so registration, fan-out and release never interleave. Device add and remove notifications are
 * first narrowed to the device manager's interested types, and sub-device and base-info
 * notifications are dropped when their list is null or empty. release tells each listener to
 * release and then forgets them all.
 */
package com.galdarix.uhome.usdk.api;

import com.galdarix.library.common.log.Logger;
import com.galdarix.uhome.usdk.api.interfaces.SdkEventListener;

import java.util.ArrayList;
import java.util.List;

public class SdkListenerDispatcher {

    private ArrayList<SdkEventListener> listeners = new ArrayList<>();

    /**
     * The nested holder creates the instance when getInstance first touches Holder, and JVM class
     * initialization makes that creation happen once even across threads.
     */
    public static class Holder {
        public static SdkListenerDispatcher INSTANCE = new SdkListenerDispatcher();
    }

    private SdkListenerDispatcher() {
    }

    /**
     * Null is ignored, but duplicates are not checked: adding the same listener twice makes it
     * receive every event twice.
     */
    protected synchronized void addListener (SdkEventListener listener) {
        if (listener != null) {
            listeners.add (listener);
        }
    }

    public static SdkListenerDispatcher getInstance () {
        return Holder.INSTANCE;
    }

    /**
     * 设备报警
     *
     * @param device         设备
     * @param alarms         报警信息
     */
    public synchronized void notifyDeviceAlarm (uSDKDevice device, List<uSDKDeviceAlarm> alarms) {
        // Listeners run while this object's lock is held, so a listener that blocks stalls every
        // other notification and any addListener or release call until it returns.
        for(SdkEventListener listener : listeners) {
            listener.notifyDeviceAlarm(device,alarms);
        }
    }

    /**
     * 设备属性更新
     *
     * @param device         设备
     * @param attributes     属性集合
     *
     * @see uSDKDeviceAttribute
     */
    public synchronized void notifyDeviceAttributeChange (uSDKDevice device, List<uSDKDeviceAttribute> attributes) {
        for(SdkEventListener listener : listeners) {
            listener.notifyDeviceAttributeChange(device,attributes);
        }
    }

    /**
     * 设备在线状态发生改变
     *
     * @param device         设备
     * @param status         设备状态
     * @param errorCode      错误码
     *
     * @see uSDKDeviceStatusConst
     */
    public synchronized void notifyDeviceOnlineStatusChange (uSDKDevice device, uSDKDeviceStatusConst status, int errorCode) {
        for(SdkEventListener listener : listeners) {
            listener.notifyDeviceOnlineStatusChange(device,status,errorCode);
        }
    }

    /**
     * 通知上层设备的子设备有变化
     * @param device
     * @param subDevices
     */
    protected synchronized void notifySubDeviceListChange(uSDKDevice device, ArrayList<uSDKDevice> subDevices){
        // A null or empty sub-device list returns before logging or notifying, so listeners never
        // see an empty change.
        if(subDevices == null || subDevices.size() == 0){
            return ;
        }
        Logger.debug("notifySubDevListChange---" + subDevices.size());
        for(SdkEventListener listener : listeners) {
            listener.notifySubDeviceListChange(device,subDevices);
        }
    }

    /**
     * 设备添加
     *
     * @param devices        设备列表
     */
    public synchronized void notifyDevicesAdd (ArrayList<uSDKDevice> devices, uSDKDeviceTypeConst...limitedTypes) {
        // Keeps only devices whose type is in the manager's interested types, via
        // SmartConverter.filterByType; if the result is null or empty, an error is logged and no
        // listener is called, e.g. three devices none of which match produce no callback.
        ArrayList<uSDKDeviceTypeConst> types = uSDKDeviceManager.getSingleInstance().getInterestedDeviceTypes();
        devices = SmartConverter.filterByType(devices,types);
        if (devices == null || devices.isEmpty()) {
            Logger.error ("try to notify device add,but no suitable devices for %s", types);
            return;
        }
        for(SdkEventListener listener : listeners) {
            listener.notifyDevicesAdd(devices);
        }
    }

    /**
     * 设备移除
     *
     * @param devices        设备列表
     */
    public synchronized void notifyDevicesRemove (ArrayList<uSDKDevice> devices,uSDKDeviceTypeConst...limitedTypes) {
        // Removal uses the same type filter as addition, so a removed device of an uninterested
        // type is never reported.
        ArrayList<uSDKDeviceTypeConst> types = uSDKDeviceManager.getSingleInstance().getInterestedDeviceTypes();
        devices = SmartConverter.filterByType(devices,types);
        if (devices == null || devices.isEmpty()) {
            Logger.error ("try to notify device remove,but no suitable devices for %s", types);
            return;
        }
        for(SdkEventListener listener : listeners) {
            listener.notifyDevicesRemove(devices);
        }
    }


    /**

     * 设备基本信息发生改变

     *

     * @param devices        设备

     */

    public synchronized void notifyDeviceBaseInfoChange(List<uSDKDevice> devices) {
        // Base-info changes are not type-filtered; only a null or empty list is rejected.
        if(devices == null || devices.isEmpty()) {
            Logger.error("try to notify device base info change,but device list is:%s ",devices);
            return;
        }
        for(SdkEventListener listener : listeners) {
            listener.notifyDeviceBaseInfoChange(devices);
        }
    }

    /**
     * 设备绑定
     *
     * @param familyId       设备家庭ID
     * @param devId          设备ID
     */

    public synchronized void notifyDeviceBind(String familyId, String devId) {
        // Bind, unbind, session, business and cloud-state events are forwarded with no filtering
        // or checks.
        for(SdkEventListener listener : listeners) {
            listener.notifyDeviceBind(familyId,devId);
        }
    }

    /**
     * 设备取消绑定
     *
     * @param familyId       设备家庭ID
     * @param devId          设备ID
     */
    public synchronized void notifyDeviceUnbind(String familyId, String devId) {
        for(SdkEventListener listener : listeners) {
            listener.notifyDeviceUnbind(familyId,devId);
        }
    }

    /**
     * 会话异常
     *
     * @param token          token
     */
    public synchronized void notifySessionException (String token) {
        for(SdkEventListener listener : listeners) {
            listener.notifySessionException(token);
        }
    }

    /**
     * 业务消息
     *
     * @param msg            消息
     */
    public synchronized void notifyBusinessMessage (String msg) {
        for(SdkEventListener listener : listeners) {
            listener.notifyBusinessMessage(msg);
        }
    }
    /**
     * 该接口需开发者用于通知中控云的连接状态
     *
     * @param status          连接状态
     */
    public synchronized void notifyCloudConnectionStateChange(uSDKCloudConnectionState status) {
        for(SdkEventListener listener : listeners) {
            listener.notifyCloudConnectionStateChange(status);
        }
    }

    /**
     * Each listener's release runs before the list is cleared; afterwards notifications reach
     * nobody until addListener registers again.
     */
    public synchronized void release(){
        for(SdkEventListener listener : listeners) {
            listener.release();
        }
        listeners.clear();
    }
}
