/*
 * Simulates the air magic cube without calling the device SDK, keeping every attribute in a local
 * map that the overridden getters serve to the inherited parsing logic. Construction seeds the
 * map, analyses it once and sets the status to RUNNING. A command is parsed into pairs and merged
 * into the map; when a single-key command names 221001 or 221002, the other key of that pair is
 * added as empty. The merged map is re-analysed at once, and listeners and the callback are
 * notified on the main thread after one second. Queries, alarms and disarming are no-ops.
 */
package com.talderel.www.uHomeHaierGoodAir.devices.virtual;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.UpCloudDevice;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;
import com.talderel.www.uHomeHaierGoodAir.devices.AirMagicCubeDevice;
import com.talderel.www.uHomeHaierGoodAir.devices.Command;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.DeviceSwitchEnum;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/* *
 *
 *  @desc:  虚拟空气魔方设备
 */
public class VirtualAirMagicCubeDevice extends AirMagicCubeDevice implements VirtualAirDevice {
    private static final String TAG = "VirtualAirMagicCubeDevice";

    /**
     * The single store of simulated state; every overridden getter and each command reads or
     * writes this map.
     */
    private Map<String, UpSdkDeviceAttribute> mVirtualAttributeData;
    private Handler mMainHandler;

    /**
     * The handler must exist before any command is run, and analysisDeviceStatus runs after
     * seeding, so the device reports RUNNING as soon as it is built.
     */
    public VirtualAirMagicCubeDevice(UpSdkProtocol sdk, UpCloudDevice data, Context context) {
        super(sdk, data, context);
        mPowerSwitch = DeviceSwitchEnum.ON; //默认开机
        mMainHandler = new Handler(Looper.getMainLooper());//初始化handler
        initVirtualAttributeData();
        analysisDeviceStatus();
    }

    // mVirtualAttributeData全是自定义的资料，为了后面的模拟
    private void initVirtualAttributeData() {
        // In the pair 221001/221002, the seed gives 221001 its own key as its value and leaves
        // 221002 empty.
        mVirtualAttributeData = new HashMap<String, UpSdkDeviceAttribute>();
        mVirtualAttributeData.put("62100a", new UpSdkDeviceAttribute("62100a", "321000"));
        mVirtualAttributeData.put("62100b", new UpSdkDeviceAttribute("62100b", "23"));
        mVirtualAttributeData.put("621004", new UpSdkDeviceAttribute("621004", "321001"));
        mVirtualAttributeData.put("621003", new UpSdkDeviceAttribute("621003", "321000"));
        mVirtualAttributeData.put("22100b", new UpSdkDeviceAttribute("22100b", "321000"));
        mVirtualAttributeData.put("621002", new UpSdkDeviceAttribute("621002", "321000"));
        mVirtualAttributeData.put("621001", new UpSdkDeviceAttribute("621001", "321000"));
        mVirtualAttributeData.put("22100a", new UpSdkDeviceAttribute("22100a", "321000"));
        mVirtualAttributeData.put("221005", new UpSdkDeviceAttribute("221005", "321000"));
        mVirtualAttributeData.put("2000ZX", new UpSdkDeviceAttribute("2000ZX", ""));
        mVirtualAttributeData.put("221006", new UpSdkDeviceAttribute("221006", "321000"));
        mVirtualAttributeData.put("2000ZY", new UpSdkDeviceAttribute("2000ZY", ""));
        mVirtualAttributeData.put("6210ZV", new UpSdkDeviceAttribute("6210ZV", "321000"));
        mVirtualAttributeData.put("221007", new UpSdkDeviceAttribute("221007", "0"));
        mVirtualAttributeData.put("2000ZZ", new UpSdkDeviceAttribute("2000ZZ", ""));
        mVirtualAttributeData.put("221008", new UpSdkDeviceAttribute("221008", "321000"));
        mVirtualAttributeData.put("221001", new UpSdkDeviceAttribute("221001", "221001"));

        mVirtualAttributeData.put("221002", new UpSdkDeviceAttribute("221002", ""));
        mVirtualAttributeData.put("221003", new UpSdkDeviceAttribute("221003", "321005"));
        mVirtualAttributeData.put("221004", new UpSdkDeviceAttribute("221004", "321003"));
        mVirtualAttributeData.put("621009", new UpSdkDeviceAttribute("621009", "321000"));
        mVirtualAttributeData.put("221009", new UpSdkDeviceAttribute("221009", "321000"));
        mVirtualAttributeData.put("621005", new UpSdkDeviceAttribute("621005", "321001"));
        mVirtualAttributeData.put("621006", new UpSdkDeviceAttribute("621006", "321001"));
        mVirtualAttributeData.put("621007", new UpSdkDeviceAttribute("621007", "18.0"));
        mVirtualAttributeData.put("621008", new UpSdkDeviceAttribute("621008", "50"));
        // Feeds the seeded map through the inherited analysis so the device's fields start from
        // these values.
        analysisDeviceAttributesChangeData(mVirtualAttributeData);
    }

    @Override
    public String getName() {
        return "空气魔方";
    }

    @Override
    public String getMac() {
        // The MAC and the id share one fixed string, so the identity never comes from the cloud
        // data passed in.
        return "VFFFFFFFFFFE";
    }

    @Override
    public String getId() {
        return "VFFFFFFFFFFE";
    }

    @Override
    public String getTypeId() {
        return "111c120024000810330200118999990000000000000000000000000000000000";
    }

    @Override
    public String getCityCode() {
        return "V101010100";
    }

    /**
     * Nothing to fetch, because all values already sit in the local map.
     */
    @Override
    public void queryDeviceAttributes() {

    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> alarmData) {

    }

    @Override
    protected void analysisDeviceStatus() {
        // Always RUNNING, independent of the attribute values.
        setDeviceStatus(UpDeviceStatusEnu.RUNNING);
    }

    @Override
    public void execCommand(Command command, UpExecOperationResultCallBack callBack) {
        // Delegates with an empty group name, so both entry points run the same simulation.
        execCommand("", command, callBack);
    }

    @Override
    protected void execCommand(String groupCmdName, Command command, final UpExecOperationResultCallBack callBack) {
        try {
            // 不调用sdk接口，这里只是模拟数据
            Map<String, String> cmdMap = (LinkedHashMap<String, String>) parseCommand(command);
            // The map is updated before the re-analysis, so getters reflect the command as soon as
            // execCommand returns.
            buildVirtualAttributeData(cmdMap);
            analysisDeviceAttributesChangeData(mVirtualAttributeData);
            // Listeners and the OK result arrive 1000 ms later on the main looper, with listeners
            // notified first.
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    invokeDeviceChangeCallback();
                    if (callBack != null) {
                        UpDeviceResult result = new UpDeviceResult(UpDeviceError.OK, "命令执行成功");
                        callBack.onResult(result);
                    }
                }
            }, 1000);
        } catch (IllegalArgumentException e) {
            // On IllegalArgumentException the callback gets INVALID immediately and no change
            // notice is posted; values merged before the exception are not rolled back.
            Log.d("", e.getMessage());
            UpDeviceResult result = new UpDeviceResult(UpDeviceError.INVALID, "无效命令");
            if (callBack != null) {
                callBack.onResult(result);
            }
        }
    }

    @Override
    protected UpSdkDeviceAttribute getDeviceAttribute(String attrName) {
        // An unknown key yields null, because the lookup goes only to the local map.
        return mVirtualAttributeData.get(attrName);
    }

    @Override
    protected String getDeviceAttributeValue(String attrName) {
        UpSdkDeviceAttribute attribute = getDeviceAttribute(attrName);
        return attribute != null ? attribute.getValue() : null;
    }

    @Override
    protected Map<String, UpSdkDeviceAttribute> getDeviceAttributeMap() {
        // Returns the live map, so any change a caller makes alters the simulated state directly.
        return mVirtualAttributeData;
    }

    //虚拟设备方法
    @Override
    public boolean isVirtualAirDevice() {
        return true;
    }

    @Override
    public void disarmTheAlarm() {

    }

    //根据命令更新虚拟属性
    private void buildVirtualAttributeData(Map<String, String> cmdMap) {

        // Only a single-entry command naming 221001 or 221002 gains the other key as "". Example:
        // {221002:"221002"} becomes {221002:"221002", 221001:""}. When both keys come in one
        // command, both values are stored exactly as sent, and a single entry for any other key
        // passes through unchanged.
        if (cmdMap.size() == 1) {
            if (cmdMap.get("221001") != null) {
                cmdMap.put("221002", "");
            } else if (cmdMap.get("221002") != null) {
                cmdMap.put("221001", "");
            }
        }

        // Each pair replaces the stored attribute with a new object, adding keys that were absent;
        // keys the command leaves out keep their old values.
        for (Map.Entry<String, String> entry : cmdMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            UpSdkDeviceAttribute newAttr = new UpSdkDeviceAttribute(key, value);
            mVirtualAttributeData.put(key, newAttr);

        }
    }
}
