/*
 * Abstract base for a controllable device. Its instance methods pass the device id, inherited from
 * NBSdkDeviceInfo, and the subclass's group name to the NBSdkDeviceManager singleton, which sends
 * the request and reports back through the caller's callback. Subclasses supply getGroupName,
 * getGroupAttribute and analysisDeviceAttributesChangeData. Subscription listeners sit in one
 * static list shared by every device, which getSubscribeListenerList exposes. The setters store
 * the base-info, property and alarm maps by reference.
 */
package com.galdarix.uhome.nbsdk.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class NBSdkDevice extends NBSdkDeviceInfo {

    protected boolean isPowerOn = false;


    /**
     * Static, so a listener added through any device is held once for all devices; additions
     * synchronize on this list.
     */
    private static List<NBSdkSubscribeListener> deviceChangeListener = new ArrayList<>();

    /**
     * Sentinels equal to Integer.MAX_VALUE - 1 and Integer.MAX_VALUE, so the two never compare
     * equal.
     */
    public static final int INVALID_VALUE = 0x7ffffffe;

    public static final int NONE_SENSOR = 0x7fffffff;

    private Map<String, Object> baseInfo;

    private Map<String, Object> properties;

    private Map<String, Object> alarmInfos;

    private NBSdkDeviceStatus status;

    private boolean subscribed;
    private NBSdkDeviceType type;

    /**
     * Single slot: each call to addDeviceUpdateNotification replaces the earlier notification
     * rather than adding a second.
     */
    private NBDeviceUpdateNotification notification;

    /**
     * 获取设备当前状态
     */
    public void queryStatus(NBSdkDeviceCallback callback) {
        NBSdkDeviceManager.getInstance().queryStatus(deviceId, callback);
    }

    /**
     * 解绑设备
     */
    public void unBindDevice(NBSdkDeviceCallback callback) {

        NBSdkDeviceManager.getInstance().unBindDevice(deviceId, callback);

    }

    /**
     * 重命名
     *
     * @param nickName 输入的名字
     */
    public void changeDeviceName(String nickName, NBSdkDeviceCallback callback) {

        NBSdkDeviceManager.getInstance().changeDeviceName(deviceId, nickName, callback);

    }

    /**
     * 执行命令
     *
     * @param command  命令
     * @param callback 回调
     */
    public void execCommand(String command, NBSdkDeviceCallback callback) {
        // The group name comes from the subclass; doCommand answers a null group name with
        // INVALIDPARAM and sends no request.
        NBSdkDeviceManager.getInstance().doCommand(deviceId, getGroupName(), command, callback);
    }


    /**
     * 执行组命令
     *
     * @param commandGroup
     * @param callback
     */
    public void execGroupCommand(Map<String, String> commandGroup, NBSdkDeviceCallback callback) {
        //多组命令
        NBSdkDeviceManager.getInstance().doDultCommand(deviceId, getGroupName(), commandGroup, callback);
    }

    /**
     * 订阅设备变更
     */
    public void subscribeDeviceChange(NBSdkSubscribeListener subscribeListener) {

        // Recreates the list if it is null, because the lock below needs a non-null object.
        if (deviceChangeListener == null) {
            deviceChangeListener = new ArrayList<>();
        }
        synchronized (deviceChangeListener) {
            // Null listeners are ignored, and so are duplicates by equals, so adding the same
            // listener twice keeps one entry.
            if (subscribeListener != null && !deviceChangeListener.contains(subscribeListener)) {
                deviceChangeListener.add(subscribeListener);
            }
        }
    }

    private void setDeviceChangeListener(NBSdkSubscribeListener subscribeListener) {

    }

    // 添加界面更新监听
    public void addDeviceUpdateNotification(NBDeviceUpdateNotification n) {
        notification = n;
    }

    public static List<NBSdkSubscribeListener> getSubscribeListenerList() {

        // Returns the live shared list rather than a copy, so callers see later additions; the
        // empty list made for the null case is not stored.
        return deviceChangeListener == null ? new ArrayList<NBSdkSubscribeListener>() : deviceChangeListener;
    }

    /**
     * Returns the same map as getProperties.
     */
    public Map<String, Object> getAllProperties(){
        return this.properties;
    }

    //***************抽象函数************************
    /**
     * 解析设备属性变更数据
     */
    public abstract void analysisDeviceAttributesChangeData(Map<String, Object> data);

    /**
     * 指定属性分组
     *
     * @return 分组名称
     */
    protected abstract String getGroupName();

    public abstract LinkedHashMap<String, String> getGroupAttribute();



    //**************get********************
    public NBSdkDeviceStatus getStatus() {
        return status;
    }

    public boolean isPowerOn() {
        return isPowerOn;
    }

    /**
     * Sets isPowerOn, despite the method's name.
     */
    public void setInPowerOn(boolean powerOn) {
        isPowerOn = powerOn;
    }

    public void setStatus(NBSdkDeviceStatus status) {
        this.status = status;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    protected void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public NBSdkDeviceType getType() {
        return type;
    }

    public void setType(NBSdkDeviceType type) {
        this.type = type;
    }

    public Map<String, Object> getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(Map<String, Object> baseInfo) {
        this.baseInfo = baseInfo;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, Object> properties) {
        this.properties = properties;
    }


    public Map<String, Object> getAlarmInfos() {
        return alarmInfos;
    }

    public void setAlarmInfos(Map<String, Object> alarmInfos) {
        this.alarmInfos = alarmInfos;
    }
}
