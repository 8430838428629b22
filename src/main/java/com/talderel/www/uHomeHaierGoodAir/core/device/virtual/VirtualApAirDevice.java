/*
 * Runs a second in-memory device with its own default attribute table and identity, and never
 * touches the protocol. The constructor sets a fixed room and home, seeds and parses the defaults,
 * then derives the status from the running flag. execParams merges each command into the table and
 * parses it again. After a 500 ms delay it notifies listeners and the caller on the main thread
 * with a success result. Attribute queries, alarm clearing and alarm parsing are empty, so
 * commands are the only input that changes the table.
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
import com.talderel.www.uHomeHaierGoodAir.core.device.ap.ApDevice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VirtualApAirDevice extends ApDevice implements VirtualAirDevice {
    private static final String TAG = "VirtualApDevice";
    /**
     * Holds the live state by attribute code. getAttributeMap hands out this exact instance, so
     * anything written through it is seen by later parses.
     */
    private Map<String, UpSdkDeviceAttribute> attributeMap;

    public VirtualApAirDevice(@NonNull UpSdkProtocol sdkProtocol, @NonNull UpCloudDevice cloudDevice, Context context) {
        super(sdkProtocol, cloudDevice, context);
        ClassInfo classInfo = new ClassInfo("virtual_class_info", "虚拟体验房间");
        this.classInfo = classInfo;

        HomeInfo homeInfo = new HomeInfo();
        homeInfo.setLocation(new UpCloudDeviceLocation("", "", "V101010100"));
        homeInfo.setName("虚拟家庭");
        this.homeInfo = homeInfo;
        // Setting running before analysisDeviceStatus makes the initial status RUNNING.
        running = true;
        initAttributes();
        analysisDeviceStatus();
    }

    /**
     * Starts from an empty map so no earlier state survives, then parses all the defaults in one
     * call.
     */
    private void initAttributes() {
        attributeMap = new HashMap<>();
        attributeMap.put("221005", new UpSdkDeviceAttribute("221005", "321000"));
        attributeMap.put("2000ZX", new UpSdkDeviceAttribute("2000ZX", ""));
        attributeMap.put("221006", new UpSdkDeviceAttribute("221006", "321002"));
        attributeMap.put("2000ZY", new UpSdkDeviceAttribute("2000ZY", ""));
        attributeMap.put("221007", new UpSdkDeviceAttribute("221007", "321000"));
        attributeMap.put("2000ZZ", new UpSdkDeviceAttribute("2000ZZ", ""));
        attributeMap.put("221008", new UpSdkDeviceAttribute("221008", "321000"));
        attributeMap.put("221001", new UpSdkDeviceAttribute("221001", "221001"));
        attributeMap.put("221002", new UpSdkDeviceAttribute("221002", ""));
        attributeMap.put("221003", new UpSdkDeviceAttribute("221003", "321000"));
        attributeMap.put("221004", new UpSdkDeviceAttribute("221004", "321000"));
        attributeMap.put("221009", new UpSdkDeviceAttribute("221009", "321000"));
        attributeMap.put("621005", new UpSdkDeviceAttribute("621005", "50"));
        attributeMap.put("621006", new UpSdkDeviceAttribute("621006", "321000"));
        attributeMap.put("621004", new UpSdkDeviceAttribute("621004", "321000"));
        attributeMap.put("621003", new UpSdkDeviceAttribute("621003", "321000"));
        attributeMap.put("621002", new UpSdkDeviceAttribute("621002", "23"));
        attributeMap.put("621001", new UpSdkDeviceAttribute("621001", "85"));
        attributeMap.put("22100a", new UpSdkDeviceAttribute("22100a", "0"));
        analysisDeviceAttributesChangeData(attributeMap);
    }

    @Override
    public String getName() {
        return "空气净化器";
    }

    @Override
    public String getMac() {
        // Identity is a fixed constant shared by MAC and id, independent of the cloudDevice
        // argument.
        return "VFFFFFFFFFFD";
    }

    @Override
    public String getId() {
        return "VFFFFFFFFFFD";
    }

    @Override
    public String getTypeId() {
        return "01c12002400081084040000000000000";
    }

    @Override
    public void queryDeviceAttributes() {

    }

    @Override
    public void disarmTheAlarm() {

    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> alarmList) {

    }

    @Override
    protected void analysisDeviceStatus() {
        // Status is chosen from running alone. Attribute changes made by execParams do not switch
        // it between RUNNING and STANDBY.
        setDeviceStatus(running ? UpDeviceStatusEnu.RUNNING : UpDeviceStatusEnu.STANDBY);
    }

    @Override
    public void execParams(@NonNull Map<String, String> params, UpExecOperationResultCallBack callBack) {
        mergeAttributes(params);
        analysisDeviceAttributesChangeData(attributeMap);
        analysisDeviceStatus();
        final UpDeviceResult result = new UpDeviceResult(UpDeviceError.OK, "命令执行成功");
        // The work is delayed 500 ms, then delivered on the Android main thread, where the change
        // listeners run before the caller's callback.
        Observable.just(result).delay(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        handleResult((UpDeviceResult) o);
                    }

                    public void handleResult(UpDeviceResult result) {
                        invokeDeviceChangeCallback();
                        if (callBack != null) {
                            // callBack may be null, in which case only the listeners hear about
                            // the change.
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

    /**
     * Copies each command entry into attributeMap as a fresh attribute. It also adds a companion
     * key to the caller's map in the single-key case.
     */
    private void mergeAttributes(Map<String, String> params) {
        //如果是操作单个字段,并且未传值
        if (params.size() == 1) {
            String attributeValue = params.get("221001");
            if (attributeValue != null) {
                //补全另外一个字段
                params.put("221002", "");
            } else if (params.get("221002") != null) {
                params.put("221001", "");
            }
        }
        // Existing codes are overwritten and new codes are inserted, so the table can grow past
        // its defaults.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String newValue = entry.getValue();
            UpSdkDeviceAttribute attribute = new UpSdkDeviceAttribute(key, newValue);
            attributeMap.put(key, attribute);
        }
    }
}
