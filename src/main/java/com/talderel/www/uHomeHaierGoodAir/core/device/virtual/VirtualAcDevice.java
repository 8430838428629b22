/*
 * Simulates an air conditioner with no hardware behind it. Its state lives in an in-memory
 * attribute map seeded with fixed defaults. execParams merges writes into that map, re-runs the
 * superclass attribute parser and status update, and then reports success on the main thread 500
 * ms later. Identity values are fixed, and the query and alarm overrides are empty. An AcMode
 * command first gets a temperature read from AppPreferences under a key of MAC plus mode, and then
 * goes to the superclass command path.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.virtual;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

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
import com.talderel.www.uHomeHaierGoodAir.core.device.Command;
import com.talderel.www.uHomeHaierGoodAir.core.device.DeviceTypeHelper;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AcMode;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AirConditioner;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VirtualAcDevice extends AirConditioner implements VirtualAirDevice {
    private final static String TAG = VirtualAcDevice.class.getSimpleName();
    /**
     * Simulated state keyed by attribute id. initDefaults builds it, mergeAttributes overwrites it
     * entry by entry, and getAttributeMap hands it out live.
     */
    private Map<String, UpSdkDeviceAttribute> attributeMap;
    /**
     * 模式设置记录
     */
    private AppPreferences prefs;

    /**
     * The order matters: running must be set before analysisDeviceStatus, and prefs must be
     * set before any AcMode command reaches execCommand.
     */
    public VirtualAcDevice(UpSdkProtocol upSdkProtocol, UpCloudDevice upCloudDevice, Context context) {
        super(upSdkProtocol, upCloudDevice, context);
        // These are assigned after super returns, so the fixed classInfo and homeInfo values
        // replace whatever the superclass constructor left in these fields.
        classInfo = new ClassInfo("virtual_class_info", "虚拟体验房间");
        homeInfo = new HomeInfo();
        homeInfo.setLocation(new UpCloudDeviceLocation("", "", "V101010100"));
        homeInfo.setName("虚拟家庭");
        this.running=true;
        prefs=AppPreferences.getInstance(context);
        // This must come before analysisDeviceStatus and before any execParams call, because
        // mergeAttributes writes into the map created here.
        initDefaults();
        analysisDeviceStatus();
    }
    /**
     * Starts from a new map, so a second call would drop every earlier write. It then stores fixed
     * id/value pairs exactly as given; some values are empty and some equal their own id.
     */
    private void initDefaults() {
        attributeMap = new HashMap<>();
        attributeMap.put("20200a", new UpSdkDeviceAttribute("20200a", ""));
        attributeMap.put("20200k", new UpSdkDeviceAttribute("20200k", ""));
        attributeMap.put("20200j", new UpSdkDeviceAttribute("20200j", "20200j"));
        attributeMap.put("602004", new UpSdkDeviceAttribute("602004", "302000"));
        attributeMap.put("602007", new UpSdkDeviceAttribute("602007", "0"));
        attributeMap.put("602001", new UpSdkDeviceAttribute("602001", "18"));
        attributeMap.put("20200m", new UpSdkDeviceAttribute("20200m", ""));
        attributeMap.put("20200l", new UpSdkDeviceAttribute("20200l", "20200l"));
        attributeMap.put("602003", new UpSdkDeviceAttribute("602003", "1"));
        attributeMap.put("20200o", new UpSdkDeviceAttribute("20200o", "302000"));
        attributeMap.put("602002", new UpSdkDeviceAttribute("602002", "0"));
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
        attributeMap.put("602008", new UpSdkDeviceAttribute("602008", "0"));
        attributeMap.put("202001", new UpSdkDeviceAttribute("202001", ""));
        attributeMap.put("20200J", new UpSdkDeviceAttribute("20200J", "302000"));
        attributeMap.put("20200I", new UpSdkDeviceAttribute("20200I", "302000"));
        attributeMap.put("20200H", new UpSdkDeviceAttribute("20200H", "302000"));
        attributeMap.put("20200G", new UpSdkDeviceAttribute("20200G", "0"));
        attributeMap.put("20200F", new UpSdkDeviceAttribute("20200F", "302005"));
        attributeMap.put("20200E", new UpSdkDeviceAttribute("20200E", "26"));
        attributeMap.put("20200D", new UpSdkDeviceAttribute("20200D", "302000"));
        // This is the same parser that execParams calls after each write, so the initial state
        // takes the same path as later updates.
        analysisDeviceAttributesChangeData(attributeMap);
    }
    /**
     * 获取设备名称
     */
    @Override
    public String getName() {
        return"空调";
    }

    /**
     * 获取设备MAC地址
     */
    @Override
    public String getMac() {
        return "VFFFFFFFFFFF";
    }

    /**
     * 获取设备id
     */
    @Override
    public String getId() {
        return "VFFFFFFFFFFF";
    }

    /**
     * 获取设备的typeId
     */
    @Override
    public String getTypeId() {
        return DeviceTypeHelper.getInstance().getDefaultTypeId();
    }

    /**
     * 获取地点
     */
    @Nullable
    @Override
    public UpCloudDeviceLocation getLocation() {
        // Builds a new object on each call, with the same values the constructor gives to
        // homeInfo.
        return new UpCloudDeviceLocation("", "", "V101010100");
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
        // only once, to true, in the constructor.
        setDeviceStatus(this.running ? UpDeviceStatusEnu.RUNNING : UpDeviceStatusEnu.STANDBY);
    }

    /**
     * 执行命令
     */
    @Override
    public void execCommand(@NonNull Command command, final UpExecOperationResultCallBack callBack) {
        // Only AcMode commands are adjusted; other commands pass through unchanged.
        if (command instanceof AcMode) {
            AcMode acMode= (AcMode) command;
            // The key is "VFFFFFFFFFFF" followed by the mode's toString text, so modes with
            // different text read different stored temperatures. prefs must already be set, which
            // the constructor ensures.
            String key=getMac()+acMode.toString();
            //模式修改后，温度恢复原来的温度
            acMode.setModeTemp(this.prefs.getStringByKey(key));
        }
        // Delegates with a null parameter and the caller's callback.
        execCommandWithParam(command,null,callBack);
    }

    /**
     * 执行命令
     */
    @Override
    public void execParams(@NonNull Map<String, String> paramMap, final UpExecOperationResultCallBack callback) {
       // Can add a partner key to the caller's paramMap, then writes every entry into
       // attributeMap. The next line re-parses the whole map, not only the changed keys.
       mergeAttributes(paramMap);
        analysisDeviceAttributesChangeData(attributeMap);
       analysisDeviceStatus();
        // Always reports OK with a fixed message, whatever was written. The result is emitted 500
        // ms later on a new thread and observed on the Android main thread, so the reply arrives
        // asynchronously even though the state has already changed.
        Observable.just(new UpDeviceResult(UpDeviceError.OK, "命令执行成功"))
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        handleResult((UpDeviceResult)o);
                    }

                    // Listeners are notified before the caller's callback; if the callback is
                    // null, only the notification happens.
                    public void handleResult(UpDeviceResult result){
                        invokeDeviceChangeCallback();
                        if(callback!=null){
                            callback.onResult(result);
                        }
                    }
                });
    }

    /**
     * Returns the live map, not a copy, so a caller that edits it changes state without going
     * through the parser or notifications.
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
     * Replaces map entries with the given values. If exactly one key is given and it is one of the
     * pair 202001/202002, its partner is blanked: with 202002, 202001 is cleared; with 202001,
     * 202002 is cleared. Any other keys add nothing.
     */
    private void mergeAttributes(Map<String, String> paramMap) {
        // The partner rule applies only to single-key writes; larger maps are written exactly as
        // given.
        if (paramMap.size() == 1) {
            String attributeValue = paramMap.get("202002");
            if (attributeValue != null) {
                // Example: {202002="x"} becomes {202002="x", 202001=""}, and both entries are
                // written below. A key mapped to null counts as absent here.
                paramMap.put("202001", "");
            } else if (paramMap.get("202001") != null) {
                paramMap.put("202002", "");
            }
        }

        // The partner is added before iterating, because adding during iteration of a fail-fast
        // map such as HashMap throws ConcurrentModificationException.
        Set<Map.Entry<String, String>> entrySet = paramMap.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            String attrId = entry.getKey();
            String attrValue = entry.getValue();
            UpSdkDeviceAttribute attribute = new UpSdkDeviceAttribute(attrId, attrValue);
            // Replaces any existing entry with a new attribute object; keys not in the defaults
            // are added as new entries.
            attributeMap.put(attrId, attribute);
        }
    }
}
