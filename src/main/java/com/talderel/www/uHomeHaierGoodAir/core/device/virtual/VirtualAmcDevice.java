/*
 * Simulates an air device with no hardware behind it, keeping its state in an in-memory attribute
 * map seeded with fixed defaults. execParams merges the written values into that map, re-runs the
 * superclass attribute parser and status update, and reports success on the main thread 500 ms
 * later. Name, MAC, id and type id are fixed strings, and the query and alarm overrides are empty,
 * so state changes only through that map.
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
import com.talderel.www.uHomeHaierGoodAir.core.device.amc.AmcDevice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VirtualAmcDevice extends AmcDevice implements VirtualAirDevice {
    private final static String TAG = VirtualAmcDevice.class.getSimpleName();
    /**
     * Simulated state keyed by attribute id. initDefaults creates it, mergeAttributes updates it,
     * and getAttributeMap hands it out live.
     */
    private Map<String, UpSdkDeviceAttribute> attributeMap;

    public VirtualAmcDevice(UpSdkProtocol upSdkProtocol, UpCloudDevice upCloudDevice, Context context) {
        super(upSdkProtocol, upCloudDevice, context);
        classInfo = new ClassInfo("virtual_class_info", "虚拟体验房间");
        homeInfo = new HomeInfo();
        homeInfo.setLocation(new UpCloudDeviceLocation("", "", "V101010100"));
        homeInfo.setName("虚拟家庭");
        this.running = true;
        // This must run before analysisDeviceStatus and before any execParams call, because
        // mergeAttributes writes into the map created here.
        initDefaults();
        analysisDeviceStatus();

    }

    /**
     * Replaces the map with a new one holding fixed id/value pairs, so a repeat call would lose
     * earlier writes. It then parses those pairs once through the superclass.
     */
    private void initDefaults() {
        attributeMap = new HashMap<>();
        attributeMap.put("62100a", new UpSdkDeviceAttribute("62100a", "321000"));
        attributeMap.put("62100b", new UpSdkDeviceAttribute("62100b", "23"));
        attributeMap.put("621004", new UpSdkDeviceAttribute("621004", "321001"));
        attributeMap.put("621003", new UpSdkDeviceAttribute("621003", "321000"));
        attributeMap.put("22100b", new UpSdkDeviceAttribute("22100b", "321000"));
        attributeMap.put("621002", new UpSdkDeviceAttribute("621002", "321000"));
        attributeMap.put("621001", new UpSdkDeviceAttribute("621001", "321000"));
        attributeMap.put("22100a", new UpSdkDeviceAttribute("22100a", "321000"));
        attributeMap.put("221005", new UpSdkDeviceAttribute("221005", "321000"));
        attributeMap.put("2000ZX", new UpSdkDeviceAttribute("2000ZX", ""));
        attributeMap.put("221006", new UpSdkDeviceAttribute("221006", "321000"));
        attributeMap.put("2000ZY", new UpSdkDeviceAttribute("2000ZY", ""));
        attributeMap.put("6210ZV", new UpSdkDeviceAttribute("6210ZV", "321000"));
        attributeMap.put("221007", new UpSdkDeviceAttribute("221007", "0"));
        attributeMap.put("2000ZZ", new UpSdkDeviceAttribute("2000ZZ", ""));
        attributeMap.put("221008", new UpSdkDeviceAttribute("221008", "321000"));
        attributeMap.put("221001", new UpSdkDeviceAttribute("221001", "221001"));
        attributeMap.put("221002", new UpSdkDeviceAttribute("221002", ""));
        attributeMap.put("221003", new UpSdkDeviceAttribute("221003", "321000"));
        attributeMap.put("221004", new UpSdkDeviceAttribute("221004", "321000"));
        attributeMap.put("621009", new UpSdkDeviceAttribute("621009", "321000"));
        attributeMap.put("221009", new UpSdkDeviceAttribute("221009", "321000"));
        attributeMap.put("621005", new UpSdkDeviceAttribute("621005", "321001"));
        attributeMap.put("621006", new UpSdkDeviceAttribute("621006", "321001"));
        attributeMap.put("621007", new UpSdkDeviceAttribute("621007", "18.0"));
        attributeMap.put("621008", new UpSdkDeviceAttribute("621008", "50"));
        // This is the same parser execParams uses after each write, so the initial state follows
        // the same path as later updates.
        analysisDeviceAttributesChangeData(attributeMap);
    }

    /**
     * 获取设备名称
     */
    @Override
    public String getName() {
        return "空气魔方";
    }

    /**
     * 获取设备MAC地址
     */
    @Override
    public String getMac() {
        return "VFFFFFFFFFFE";
    }

    /**
     * 获取设备id
     */
    @Override
    public String getId() {
        return "VFFFFFFFFFFE";
    }

    /**
     * 获取设备的typeId
     */
    @Override
    public String getTypeId() {
        // A fixed type id string, whereas the air conditioner takes its type id from
        // DeviceTypeHelper.
        return "111c120024000810330200118999990000000000000000000000000000000000";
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
        // Status is RUNNING while running is true and STANDBY otherwise; this class sets running
        // only to true, in the constructor.
        setDeviceStatus(this.running ? UpDeviceStatusEnu.RUNNING : UpDeviceStatusEnu.STANDBY);
    }


    @Override
    public void execParams(@NonNull Map<String, String> paramMap, final UpExecOperationResultCallBack callback) {
        // Can add a partner key to the caller's paramMap before writing every entry into
        // attributeMap. The whole map is then re-parsed, not just the changed keys.
        mergeAttributes(paramMap);
        analysisDeviceAttributesChangeData(attributeMap);
        analysisDeviceStatus();
        // Always reports OK with a fixed message, 500 ms later. The result is emitted on a new
        // thread and observed on the Android main thread, after the state has already changed.
        Observable.just(new UpDeviceResult(UpDeviceError.OK, "命令执行成功"))
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        handleResult((UpDeviceResult)o);
                    }

                    // Listeners hear of the change before the caller's callback, and the callback
                    // may be null.
                    public void handleResult(UpDeviceResult result){
                        invokeDeviceChangeCallback();
                        if(callback!=null){
                            callback.onResult(result);
                        }
                    }
                });
    }

    /**
     * Returns the live map, not a copy, so a caller's edits skip the parser and notifications.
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
     * Writes the given values into attributeMap. If exactly one key is given, its partner in the
     * pair 221001/221002 is blanked: given 221001, 221002 is cleared; given 221002, 221001 is
     * cleared; given anything else alone, nothing is added.
     */
    private void mergeAttributes(Map<String, String> paramMap) {
        // Partner clearing applies only to single-key writes; larger maps are written exactly as
        // given.
        if (paramMap.size() == 1) {
            String attributeValue = paramMap.get("221001");
            if (attributeValue != null) {
                // Example: {221001="a"} becomes {221001="a", 221002=""} before the loop runs. A
                // key mapped to null counts as absent.
                paramMap.put("221002", "");
            } else if (paramMap.get("221002") != null) {
                paramMap.put("221001", "");
            }
        }

        // The partner is added before iterating, because adding during iteration of a fail-fast
        // map such as HashMap would throw ConcurrentModificationException.
        Set<Map.Entry<String, String>> entrySet = paramMap.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            String attrId = entry.getKey();
            String attrValue = entry.getValue();
            UpSdkDeviceAttribute attribute = new UpSdkDeviceAttribute(attrId, attrValue);
            // Each write replaces the entry with a new attribute object; keys not in the defaults
            // are added.
            attributeMap.put(attrId, attribute);
        }
    }
}
