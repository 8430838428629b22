/*
 * Simulates an air device with no hardware behind it, keeping every attribute value in an
 * in-memory map. The constructor fixes room and home info, marks the device running and seeds the
 * map with defaults. Each of these passes through the inherited attribute and status handling as
 * if the device had reported it. execParams merges written values into the same map, re-runs that
 * handling, then reports success after a 500 ms delay on the main thread. Identity values are
 * constants, and querying, alarms and disarming do nothing.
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
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VirtualAmcMbDevice2 extends AmcMBDevice implements VirtualAirDevice {

    private static final String TAG = "VirtualAmcMBDevice";

    /**
     * Sole store of attribute values, keyed by attribute name; writes replace whole entries, and
     * getAttributeMap hands out this live map, so callers see later writes.
     */
    private Map<String, UpSdkDeviceAttribute> attributeMap;

    public VirtualAmcMbDevice2(UpSdkProtocol sdkProtocol, UpCloudDevice cloudDevice, Context context) {
        super(sdkProtocol, cloudDevice, context);

        classInfo = new ClassInfo("virtual_class_info", "虚拟体验房间");
        homeInfo = new HomeInfo();
        homeInfo.setLocation(new UpCloudDeviceLocation("", "", "V101010100"));
        homeInfo.setName("虚拟家庭");

        // Set before analysisDeviceStatus below so the first reported status is RUNNING rather
        // than STANDBY.
        running = true;
        // Must run before any execParams call, since applyAttributes writes into the map created
        // there.
        initDefaults();
        analysisDeviceStatus();
    }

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


        // Feeds the seeded values through the inherited attribute-change handling so they take
        // effect as a device report would.
        analysisDeviceAttributesChangeData(attributeMap);
    }

    @Override
    public String getName() {
        return "新风机";
    }

    @Override
    public String getMac() {
        return "VFFFFFFFFFFG";
    }

    @Override
    public String getId() {
        return "VFFFFFFFFFFG";
    }

    @Override
    public String getTypeId() {
        return "20086108008203242411f663554cc74a117ad583419138a79684f1f5ba89dc40";
    }

    /**
     * Left empty: all values already live in attributeMap, so there is nothing to fetch.
     */
    @Override
    public void queryDeviceAttributes() {
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> alarmList) {

    }

    @Override
    protected void analysisDeviceStatus() {
        UpDeviceStatusEnu s = UpDeviceStatusEnu.RUNNING;
        // Status follows only the running flag; the constructor sets it true, so it stays RUNNING
        // unless running is changed elsewhere.
        setDeviceStatus(running ? UpDeviceStatusEnu.RUNNING : UpDeviceStatusEnu.STANDBY);
    }

    @Override
    public void execParams(@NonNull Map<String, String> attribute, final UpExecOperationResultCallBack callBack) {
        // Merged before the analysis calls so they see the new values; for example
        // {Wind_Velocity=1} replaces the default 3, and an unknown key is added as a new entry.
        applyAttributes(attribute);

        analysisDeviceAttributesChangeData(attributeMap);
        analysisDeviceStatus();

        // Simulate a successful command result after a short delay
        UpDeviceResult result = new UpDeviceResult(UpDeviceError.OK, "命令执行成功");
        // No failure path exists: the result is always OK and is built before the delay. The delay
        // runs on a new thread, and the change notification and the callback then run on the main
        // thread, in that order. The subscription is not kept, so a pending report cannot be
        // cancelled.
        Observable.just(result).delay(500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UpDeviceResult>() {
            @Override
            public void call(UpDeviceResult result) {
                invokeDeviceChangeCallback();
                // A null callback is allowed; the device-change notification still fires.
                if (callBack != null) {
                    callBack.onResult(result);
                }
            }
        });
    }

    @Override
    public Map<String, UpSdkDeviceAttribute> getAttributeMap() {
        return attributeMap;
    }

    @Override
    public boolean isVirtualAirDevice() {
        return true;
    }

    @Override
    public void disarmTheAlarm() {

    }

    /**
     * Each entry becomes a fresh attribute object stored under its key, so existing keys are
     * overwritten and keys not passed keep their current values.
     */
    private void applyAttributes(Map<String, String> attributes) {
        for (Map.Entry<String, String> entry : attributes.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            UpSdkDeviceAttribute attr = new UpSdkDeviceAttribute(key, value);
            attributeMap.put(key, attr);
        }
    }
}
