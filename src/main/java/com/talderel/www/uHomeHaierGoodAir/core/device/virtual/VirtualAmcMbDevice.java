/*
 * Simulates another air device with no hardware behind it. Its state is kept in an in-memory map
 * whose keys are readable attribute names such as Switch and temp. execParams copies every written
 * pair into the map, re-runs the superclass attribute parser and status update, and then reports
 * success on the main thread 500 ms later. Identity strings are fixed and the query and alarm
 * overrides are empty. Unlike the other simulated devices, writes here have no partner-clearing
 * rule.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.virtual;

import android.content.Context;
import android.support.annotation.NonNull;

import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.UpCloudDevice;
import com.galdarix.uhome.updevice.device.model.UpCloudDeviceLocation;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.HomeInfo;
import com.talderel.www.uHomeHaierGoodAir.core.device.amcmb.AmcMBDevice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VirtualAmcMbDevice extends AmcMBDevice implements VirtualAirDevice {
    private final static String TAG = VirtualAmcMbDevice.class.getSimpleName();
    /**
     * Simulated state keyed by attribute name. initDefaults creates it, mergeAttributes overwrites
     * it, and getAttributeMap returns it live.
     */
    private Map<String, UpSdkDeviceAttribute> attributeMap;

    public VirtualAmcMbDevice(UpSdkProtocol upSdkProtocol, UpCloudDevice upCloudDevice, Context context) {
        super(upSdkProtocol, upCloudDevice, context);
        classInfo = new ClassInfo("virtual_class_info", "虚拟体验房间");
        homeInfo = new HomeInfo();
        homeInfo.setLocation(new UpCloudDeviceLocation("", "", "V101010100"));
        homeInfo.setName("虚拟家庭");
        this.running = true;
        // initDefaults must run before analysisDeviceStatus and before any execParams call,
        // because mergeAttributes writes into the map it creates.
        initDefaults();
        analysisDeviceStatus();

    }

    /**
     * Starts a new map, so a repeat call would drop earlier writes. Every value is stored as a
     * string, even flags and numbers such as "true", "3" and "18", and is passed on exactly as
     * given.
     */
    private void initDefaults() {
        attributeMap = new HashMap<>();
        attributeMap.put("Air_Sensitivity", new UpSdkDeviceAttribute("Air_Sensitivity", "1"));
        attributeMap.put("Child_Security_Lock", new UpSdkDeviceAttribute("Child_Security_Lock", "false"));
        attributeMap.put("CountDown_Off_min", new UpSdkDeviceAttribute("CountDown_Off_min", "0"));
        attributeMap.put("CountDown_On_min", new UpSdkDeviceAttribute("CountDown_On_min", "0"));
        attributeMap.put("Dust_Air_Quality", new UpSdkDeviceAttribute("Dust_Air_Quality", "30"));
        attributeMap.put("FAULT_AIR_SENSORS", new UpSdkDeviceAttribute("FAULT_AIR_SENSORS", "false"));
        attributeMap.put("Fault_Dust_Sensor", new UpSdkDeviceAttribute("Fault_Dust_Sensor", "false"));
        attributeMap.put("Fault_Motor", new UpSdkDeviceAttribute("Fault_Motor", "false"));
        attributeMap.put("Filter_Life", new UpSdkDeviceAttribute("Filter_Life", "3840"));
        attributeMap.put("LED_Air_Quality", new UpSdkDeviceAttribute("LED_Air_Quality", "false"));
        attributeMap.put("Switch", new UpSdkDeviceAttribute("Switch", "true"));
        attributeMap.put("Switch_Plasma", new UpSdkDeviceAttribute("Switch_Plasma", "false"));
        attributeMap.put("Wind_Velocity", new UpSdkDeviceAttribute("Wind_Velocity", "3"));
        attributeMap.put("auto", new UpSdkDeviceAttribute("auto", "false"));
        attributeMap.put("baifeng-on/off", new UpSdkDeviceAttribute("baifeng-on/off", "false"));
        attributeMap.put("humidity", new UpSdkDeviceAttribute("humidity", "50"));
        attributeMap.put("sleep", new UpSdkDeviceAttribute("sleep", "false"));
        attributeMap.put("temp", new UpSdkDeviceAttribute("temp", "18"));
        attributeMap.put("uv on/off", new UpSdkDeviceAttribute("uv on/off", "false"));
        // Parses the defaults once through the same superclass method that execParams calls after
        // each write.
        analysisDeviceAttributesChangeData(attributeMap);
    }

    /**
     * 获取设备名称
     */
    @Override
    public String getName() {
        return "母婴净化器";
    }

    /**
     * 获取设备MAC地址
     */
    @Override
    public String getMac() {
        return "VFFFFFFFFFFG";
    }

    /**
     * 获取设备id
     */
    @Override
    public String getId() {
        return "VFFFFFFFFFFG";
    }

    /**
     * 获取设备的typeId
     */
    @Override
    public String getTypeId() {
        return "200c520800310110210107c67485d6828b64ef904ebd1c98a40eec70012aa740";
    }

    /**
     * 查询设备
     */
    @Override
    public void queryDeviceAttributes() {

    }

    /**
     * 解除警报
     */
    @Override
    public void disarmTheAlarm() {

    }

    /**
     * 解析警报数据
     */
    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> alarms) {

    }

    /**
     * 解析设备状态
     */
    @Override
    protected void analysisDeviceStatus() {
        UpDeviceStatusEnu deviceStatus = UpDeviceStatusEnu.RUNNING;
        // Status is RUNNING while running is true and STANDBY otherwise; this class only ever sets
        // running to true.
        setDeviceStatus(this.running ? UpDeviceStatusEnu.RUNNING : UpDeviceStatusEnu.STANDBY);
    }
    @Override
    public void execParams(@NonNull Map<String, String> paramMap, final UpExecOperationResultCallBack callback) {
        // Here the caller's paramMap is only read, never changed. The whole attribute map is then
        // re-parsed.
        mergeAttributes(paramMap);
        analysisDeviceAttributesChangeData(attributeMap);
        analysisDeviceStatus();
        // Always reports OK with a fixed message, whatever was written. The result is emitted 500
        // ms later on a new thread and delivered on the Android main thread, after the state has
        // already changed.
        Observable.just(new UpDeviceResult(UpDeviceError.OK, "命令执行成功"))
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        handleResult((UpDeviceResult)o);
                    }

                    // Listeners are notified before the caller's callback; a null callback leaves
                    // only the notification.
                    public void handleResult(UpDeviceResult result){
                        invokeDeviceChangeCallback();
                        if(callback!=null){
                            callback.onResult(result);
                        }
                    }
                });
    }

    /**
     * Returns the live map, not a copy, so a caller's edits bypass the parser and listeners.
     */
    @Override
    public Map<String, UpSdkDeviceAttribute> getAttributeMap() {
        return attributeMap;
    }

    @Override
    public boolean isVirtualAirDevice() {
        return true;
    }

    /**
     * Copies every pair as given, replacing existing entries with new attribute objects and adding
     * unknown keys. Example: {Switch="false"} replaces the default "true" entry while all other
     * entries keep their values.
     */
    private void mergeAttributes(Map<String, String> paramMap) {
        Set<Map.Entry<String, String>> entrySet = paramMap.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            String attrId = entry.getKey();
            String attrValue = entry.getValue();
            UpSdkDeviceAttribute attribute = new UpSdkDeviceAttribute(attrId, attrValue);
            attributeMap.put(attrId, attribute);
        }
    }
}
