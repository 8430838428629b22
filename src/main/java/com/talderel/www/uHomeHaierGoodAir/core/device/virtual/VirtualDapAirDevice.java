/*
 * Simulates a third device in memory using a different attribute code set, and its pairing rule
 * uses 202001 and 202002. The constructor fixes the virtual room and home, fills the attribute
 * table with defaults, parses it through the inherited parser and sets the status from the running
 * flag. Commands reach the table only through execParams, which merges, parses the whole table
 * again and recomputes the status. It then reports OK on the Android main thread after 500 ms,
 * firing the change callback first. Query and alarm methods are empty, so no other path refreshes
 * the state.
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
import com.talderel.www.uHomeHaierGoodAir.core.device.dap.DapDevice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VirtualDapAirDevice extends DapDevice implements VirtualAirDevice {
    private static final String TAG = "VirtualDapDevice";
    /**
     * The simulated device state. It is replaced wholesale only in initAttributes, changed per key
     * in mergeAttributes, and shared with callers as the same instance by getAttributeMap.
     */
    private Map<String, UpSdkDeviceAttribute> attributeMap;

    public VirtualDapAirDevice(@NonNull UpSdkProtocol sdkProtocol, @NonNull UpCloudDevice cloudDevice, Context context) {
        super(sdkProtocol, cloudDevice, context);
        // A locally built room and home replace anything the cloud device record might carry, so
        // all instances share them.
        ClassInfo classInfo = new ClassInfo("virtual_class_info", "虚拟体验房间");
        this.classInfo = classInfo;

        HomeInfo homeInfo = new HomeInfo();
        homeInfo.setLocation(new UpCloudDeviceLocation("", "", "V101010100"));
        homeInfo.setName("虚拟家庭");
        this.homeInfo = homeInfo;
        // running is set true before analysisDeviceStatus runs, so the constructor always ends in
        // RUNNING.
        running = true;
        initAttributes();
        analysisDeviceStatus();
    }

    /**
     * Seeds every code this device simulates and parses the table once. Several codes start empty
     * and several hold their own code as the value, as in 20200j and 202002.
     */
    private void initAttributes() {
        attributeMap = new HashMap<>();
        attributeMap.put("20200a", new UpSdkDeviceAttribute("20200a", ""));
        attributeMap.put("20200k", new UpSdkDeviceAttribute("20200k", ""));
        attributeMap.put("20200j", new UpSdkDeviceAttribute("20200j", "20200j"));
        attributeMap.put("602004", new UpSdkDeviceAttribute("602004", "302001"));
        attributeMap.put("602007", new UpSdkDeviceAttribute("602007", "0"));
        attributeMap.put("602001", new UpSdkDeviceAttribute("602001", "18"));
        attributeMap.put("20200m", new UpSdkDeviceAttribute("20200m", ""));
        attributeMap.put("20200l", new UpSdkDeviceAttribute("20200l", "20200l"));
        attributeMap.put("602003", new UpSdkDeviceAttribute("602003", "0"));
        attributeMap.put("20200o", new UpSdkDeviceAttribute("20200o", "302000"));
        attributeMap.put("602002", new UpSdkDeviceAttribute("602002", "50"));
        attributeMap.put("20200n", new UpSdkDeviceAttribute("20200n", "302000"));
        attributeMap.put("2000ZX", new UpSdkDeviceAttribute("2000ZX", ""));
        attributeMap.put("2000ZY", new UpSdkDeviceAttribute("2000ZY", ""));
        attributeMap.put("202008", new UpSdkDeviceAttribute("202008", ""));
        attributeMap.put("2000ZZ", new UpSdkDeviceAttribute("2000ZZ", ""));
        attributeMap.put("202009", new UpSdkDeviceAttribute("202009", "202009"));
        attributeMap.put("202006", new UpSdkDeviceAttribute("202006", ""));
        attributeMap.put("202007", new UpSdkDeviceAttribute("202007", "202007"));
        attributeMap.put("202004", new UpSdkDeviceAttribute("202004", ""));
        attributeMap.put("202005", new UpSdkDeviceAttribute("202005", "202005"));
        attributeMap.put("202002", new UpSdkDeviceAttribute("202002", "202002"));
        attributeMap.put("202003", new UpSdkDeviceAttribute("202003", "202003"));
        attributeMap.put("602008", new UpSdkDeviceAttribute("602008", "23"));
        attributeMap.put("202001", new UpSdkDeviceAttribute("202001", ""));
        attributeMap.put("20200J", new UpSdkDeviceAttribute("20200J", "302000"));
        attributeMap.put("20200I", new UpSdkDeviceAttribute("20200I", "302000"));
        attributeMap.put("20200H", new UpSdkDeviceAttribute("20200H", "302000"));
        attributeMap.put("20200G", new UpSdkDeviceAttribute("20200G", "0"));
        attributeMap.put("20200F", new UpSdkDeviceAttribute("20200F", "302003"));
        attributeMap.put("20200E", new UpSdkDeviceAttribute("20200E", "28"));
        attributeMap.put("20200D", new UpSdkDeviceAttribute("20200D", "302001"));
        analysisDeviceAttributesChangeData(attributeMap);
    }

    @Override
    public String getName() {
        return "桌面净化器";
    }

    @Override
    public String getMac() {
        // MAC and id share one constant. The constructor's cloudDevice plays no part in them.
        return "VFFFFFFFFFFC";
    }

    @Override
    public String getId() {
        return "VFFFFFFFFFFC";
    }

    @Override
    public String getTypeId() {
        return "01c1200240008100c100000000000000";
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
        // The mapping is running true to RUNNING and false to STANDBY. No attribute is consulted.
        setDeviceStatus(running ? UpDeviceStatusEnu.RUNNING : UpDeviceStatusEnu.STANDBY);
    }

    @Override
    public void execParams(@NonNull Map<String, String> params, UpExecOperationResultCallBack callBack) {
        mergeAttributes(params);
        analysisDeviceAttributesChangeData(attributeMap);
        analysisDeviceStatus();
        final UpDeviceResult result = new UpDeviceResult(UpDeviceError.OK, "命令执行成功");
        // A 500 ms delay imitates a real device response. observeOn then runs the handler on the
        // Android main thread, after execParams has returned.
        Observable.just(result).delay(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        handleResult((UpDeviceResult) o);
                    }

                    public void handleResult(UpDeviceResult result) {
                        // The change callback fires first, so listeners see the new state before
                        // the caller's callback runs. The caller's callback is skipped when null.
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
     * Wraps each command value in a new attribute under its key, overwriting defaults or adding
     * new codes. In the single-key case it first adds one entry to the caller's map.
     */
    private void mergeAttributes(Map<String, String> params) {
        //如果是操作单个字段,并且未传值
        if (params.size() == 1) {
            String attributeValue = params.get("202002");
            if (attributeValue != null) {
                //补全另外一个字段
                params.put("202001", "");
            } else if (params.get("202001") != null) {
                params.put("202002", "");
            }
        }
        // Because the companion was added before this loop, its empty value is stored along with
        // the sent value.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String newValue = entry.getValue();
            UpSdkDeviceAttribute attribute = new UpSdkDeviceAttribute(key, newValue);
            attributeMap.put(key, attribute);
        }
    }
}
