/*
 * Simulates a device entirely in memory, with no protocol traffic. The constructor fixes a demo
 * room and home, fills a table of attribute codes with default strings and passes it to the
 * inherited parser, then sets the status from the running flag. Each execParams call merges the
 * command into that table, parses the whole table again, recomputes the status and, 500 ms later
 * on the Android main thread, fires the change callback and reports success. Querying and alarm
 * handling do nothing, so within this class the table changes only through execParams.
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
import com.talderel.www.uHomeHaierGoodAir.core.device.amp.AmpDevice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VirtualAmpAirDevice extends AmpDevice implements VirtualAirDevice {
    private static final String TAG = "VirtualAmpDevice";
    /**
     * Current simulated state keyed by attribute code. It is created in initDefaults and updated
     * entry by entry in mergeAttributes. getAttributeMap returns it without copying, so a caller's
     * writes change the device state directly.
     */
    private Map<String, UpSdkDeviceAttribute> attributeMap;

    public VirtualAmpAirDevice(@NonNull UpSdkProtocol sdkProtocol, @NonNull UpCloudDevice cloudDevice, Context context) {
        super(sdkProtocol, cloudDevice, context);
        // Room and home are built here rather than read from cloudDevice, so every instance
        // reports the same virtual room and home.
        ClassInfo classInfo = new ClassInfo("virtual_class_info", "虚拟体验房间");
        this.classInfo = classInfo;

        HomeInfo homeInfo = new HomeInfo();
        homeInfo.setLocation(new UpCloudDeviceLocation("", "", "V101010100"));
        homeInfo.setName("虚拟家庭");
        this.homeInfo = homeInfo;
        // The flag is set before the first status call below, so the constructor leaves the device
        // in RUNNING.
        running = true;
        initDefaults();
        analysisDeviceStatus();
    }

    /**
     * Builds a new map of each code to its starting value, then hands the whole map to the
     * inherited parser in one call. Some entries start empty and some hold their own code as the
     * value.
     */
    private void initDefaults() {
        attributeMap = new HashMap<>();
        attributeMap.put("62100c", new UpSdkDeviceAttribute("62100c", "20"));
        attributeMap.put("62100d", new UpSdkDeviceAttribute("62100d", "0"));
        attributeMap.put("62100a", new UpSdkDeviceAttribute("62100a", "321003"));
        attributeMap.put("62100b", new UpSdkDeviceAttribute("62100b", "23"));
        attributeMap.put("22100d", new UpSdkDeviceAttribute("22100d", "321000"));
        attributeMap.put("621004", new UpSdkDeviceAttribute("621004", "321001"));
        attributeMap.put("22100c", new UpSdkDeviceAttribute("22100c", "321000"));
        attributeMap.put("621003", new UpSdkDeviceAttribute("621003", "321001"));
        attributeMap.put("22100b", new UpSdkDeviceAttribute("22100b", "321000"));
        attributeMap.put("621002", new UpSdkDeviceAttribute("621002", "321001"));
        attributeMap.put("621001", new UpSdkDeviceAttribute("621001", "321000"));
        attributeMap.put("22100a", new UpSdkDeviceAttribute("22100a", "321000"));
        attributeMap.put("22100g", new UpSdkDeviceAttribute("22100g", "321000"));
        attributeMap.put("22100f", new UpSdkDeviceAttribute("22100f", "321000"));
        attributeMap.put("22100e", new UpSdkDeviceAttribute("22100e", "321000"));
        attributeMap.put("62100h", new UpSdkDeviceAttribute("62100h", "0"));
        attributeMap.put("62100g", new UpSdkDeviceAttribute("62100g", "0"));
        attributeMap.put("62100f", new UpSdkDeviceAttribute("62100f", "299"));
        attributeMap.put("62100e", new UpSdkDeviceAttribute("62100e", "0"));
        attributeMap.put("62100i", new UpSdkDeviceAttribute("62100i", "0"));
        attributeMap.put("221005", new UpSdkDeviceAttribute("221005", "321000"));

        attributeMap.put("2000ZX", new UpSdkDeviceAttribute("2000ZX", ""));
        attributeMap.put("221006", new UpSdkDeviceAttribute("221006", "321000"));

        attributeMap.put("2000ZY", new UpSdkDeviceAttribute("2000ZY", ""));
        attributeMap.put("6210ZV", new UpSdkDeviceAttribute("6210ZV", "321000"));

        attributeMap.put("221007", new UpSdkDeviceAttribute("221007", "0"));

        attributeMap.put("2000ZZ", new UpSdkDeviceAttribute("2000ZZ", ""));
        attributeMap.put("221008", new UpSdkDeviceAttribute("221008", "0"));

        attributeMap.put("221001", new UpSdkDeviceAttribute("221001", "221001"));

        attributeMap.put("221002", new UpSdkDeviceAttribute("221002", ""));

        attributeMap.put("221003", new UpSdkDeviceAttribute("221003", "321002"));

        attributeMap.put("221004", new UpSdkDeviceAttribute("221004", "321002"));

        attributeMap.put("621009", new UpSdkDeviceAttribute("621009", "50"));
        attributeMap.put("221009", new UpSdkDeviceAttribute("221009", "321000"));
        attributeMap.put("621005", new UpSdkDeviceAttribute("621005", "321001"));
        attributeMap.put("621006", new UpSdkDeviceAttribute("621006", "321000"));
        attributeMap.put("621007", new UpSdkDeviceAttribute("621007", "321000"));
        attributeMap.put("621008", new UpSdkDeviceAttribute("621008", "18.0000"));
        analysisDeviceAttributesChangeData(attributeMap);
    }

    @Override
    public String getName() {
        return "净化魔方";
    }

    @Override
    public String getMac() {
        // MAC and id return the same constant. They never read the cloudDevice given to the
        // constructor.
        return "VFFFFFFFFFFB";
    }

    @Override
    public String getId() {
        return "VFFFFFFFFFFB";
    }

    @Override
    public String getTypeId() {
        return "111c120024000810210100118999960000000000000000000000000000000000";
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
        // Only the running flag decides the status, never any attribute value: true gives RUNNING
        // and false gives STANDBY.
        setDeviceStatus(running ? UpDeviceStatusEnu.RUNNING : UpDeviceStatusEnu.STANDBY);
    }

    @Override
    public void execParams(@NonNull Map<String, String> params, UpExecOperationResultCallBack callBack) {
        mergeAttributes(params);
        analysisDeviceAttributesChangeData(attributeMap);
        analysisDeviceStatus();
        final UpDeviceResult result = new UpDeviceResult(UpDeviceError.OK, "命令执行成功");
        // The delay stands in for a device round trip. observeOn moves the delivery to the main
        // thread, after execParams has already returned.
        Observable.just(result).delay(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        handleResult((UpDeviceResult) o);
                    }

                    public void handleResult(UpDeviceResult result) {
                        // Listeners are notified before the caller's callback. A null callBack is
                        // allowed and only skips the reply.
                        invokeDeviceChangeCallback();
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

    /**
     * Each entry of params becomes a new attribute. It replaces an existing code or adds an
     * unknown one. The pairing step below writes into the caller's own map.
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
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String newValue = entry.getValue();
            UpSdkDeviceAttribute attribute = new UpSdkDeviceAttribute(key, newValue);
            attributeMap.put(key, attribute);
        }
    }
}
