/*
 * Simulates an air conditioner without contacting the device SDK. Attribute values live in a local
 * map, and the inherited parsing logic reads them through the overridden attribute getters. The
 * constructor seeds that map, runs it once through analysisDeviceAttributesChangeData, and then
 * marks the device RUNNING. Each command is parsed into key/value pairs, merged into the map and
 * re-analysed; the change notice and an OK result are posted to the main thread one second later.
 * Querying, alarm handling and alarm disarming do nothing here.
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
import com.talderel.www.uHomeHaierGoodAir.devices.AirConditionDevice;
import com.talderel.www.uHomeHaierGoodAir.devices.Command;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.DeviceSwitchEnum;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/* *
 *
 *  @desc:  虚拟空调设备
 */
public class VirtualAirConditionDevice extends AirConditionDevice implements VirtualAirDevice {
    private static final String TAG = "VirtualAirConditionDevice";

    //虚拟资料
    private Map<String, UpSdkDeviceAttribute> mVirtualAttributeData;
    /**
     * Bound to the main looper, so the delayed change notice and command result run on the main
     * thread, whichever thread called execCommand.
     */
    private Handler mMainHandler;

    /**
     * The handler is created before the map is seeded, and analysisDeviceStatus runs last, so the
     * device reports RUNNING once construction finishes.
     */
    public VirtualAirConditionDevice(UpSdkProtocol sdk, UpCloudDevice data, Context context) {
        super(sdk, data, context);
        mPowerSwitch = DeviceSwitchEnum.ON;
        mMainHandler = new Handler(Looper.getMainLooper());
        initVirtualAttributeData();
        analysisDeviceStatus();
    }

    /**
     * Builds a fresh map of fixed keys and starting values, then passes the whole map to
     * analysisDeviceAttributesChangeData so the inherited fields start from them. In the pair
     * 202001/202002, only 202002 holds its own key as its value and 202001 is empty;
     * buildVirtualAttributeData keeps the same rule for later commands.
     */
    private void initVirtualAttributeData() {
        mVirtualAttributeData = new HashMap<String, UpSdkDeviceAttribute>();
        mVirtualAttributeData.put("20200a", new UpSdkDeviceAttribute("20200a", ""));
        mVirtualAttributeData.put("20200k", new UpSdkDeviceAttribute("20200k", ""));
        mVirtualAttributeData.put("20200j", new UpSdkDeviceAttribute("20200j", "20200j"));
        mVirtualAttributeData.put("602004", new UpSdkDeviceAttribute("602004", "302000"));
        mVirtualAttributeData.put("602007", new UpSdkDeviceAttribute("602007", "0"));
        mVirtualAttributeData.put("602001", new UpSdkDeviceAttribute("602001", "18"));

        mVirtualAttributeData.put("20200m", new UpSdkDeviceAttribute("20200m", ""));

        mVirtualAttributeData.put("20200l", new UpSdkDeviceAttribute("20200l", "20200l"));
        mVirtualAttributeData.put("602003", new UpSdkDeviceAttribute("602003", "1"));
        mVirtualAttributeData.put("20200o", new UpSdkDeviceAttribute("20200o", "302000"));
        mVirtualAttributeData.put("602002", new UpSdkDeviceAttribute("602002", "0"));

        mVirtualAttributeData.put("20200n", new UpSdkDeviceAttribute("20200n", "302000"));
        mVirtualAttributeData.put("2000ZX", new UpSdkDeviceAttribute("2000ZX", ""));

        mVirtualAttributeData.put("2000ZY", new UpSdkDeviceAttribute("2000ZY", ""));
        mVirtualAttributeData.put("202008", new UpSdkDeviceAttribute("202008", ""));

        mVirtualAttributeData.put("2000ZZ", new UpSdkDeviceAttribute("2000ZZ", ""));
        mVirtualAttributeData.put("202009", new UpSdkDeviceAttribute("202009", "202009"));
        mVirtualAttributeData.put("202006", new UpSdkDeviceAttribute("202006", "202006"));
        mVirtualAttributeData.put("202007", new UpSdkDeviceAttribute("202007", "202007"));
        mVirtualAttributeData.put("202004", new UpSdkDeviceAttribute("202004", ""));
        mVirtualAttributeData.put("202005", new UpSdkDeviceAttribute("202005", ""));
        mVirtualAttributeData.put("202002", new UpSdkDeviceAttribute("202002", "202002"));
        mVirtualAttributeData.put("202003", new UpSdkDeviceAttribute("202003", "202003"));
        mVirtualAttributeData.put("602008", new UpSdkDeviceAttribute("602008", "0"));
        mVirtualAttributeData.put("202001", new UpSdkDeviceAttribute("202001", ""));
        mVirtualAttributeData.put("20200J", new UpSdkDeviceAttribute("20200J", "302000"));
        mVirtualAttributeData.put("20200I", new UpSdkDeviceAttribute("20200I", "302000"));
        mVirtualAttributeData.put("20200H", new UpSdkDeviceAttribute("20200H", "302000"));
        mVirtualAttributeData.put("20200G", new UpSdkDeviceAttribute("20200G", "0"));
        mVirtualAttributeData.put("20200F", new UpSdkDeviceAttribute("20200F", "302005"));
        mVirtualAttributeData.put("20200E", new UpSdkDeviceAttribute("20200E", "20"));
        mVirtualAttributeData.put("20200D", new UpSdkDeviceAttribute("20200D", "302001"));
        analysisDeviceAttributesChangeData(mVirtualAttributeData);
    }

    @Override
    public String getName() {
        return "天樽空调";
    }

    /**
     * The MAC and the id return the same fixed string, so this device's identity does not come
     * from the cloud data passed to the constructor.
     */
    @Override
    public String getMac() {
        return "VFFFFFFFFFFF";
    }

    @Override
    public String getId() {
        return "VFFFFFFFFFFF";
    }

    @Override
    public String getTypeId() {
        return "00000000000000008080000000041410";
    }

    @Override
    public String getCityCode() {
        return "V101010100";
    }

    /**
     * Nothing to fetch, because every attribute value is already in the local map.
     */
    @Override
    public void queryDeviceAttributes() {
    }

    /**
     * Any alarm data passed in is ignored.
     */
    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> alarmData) {
    }

    /**
     * Always RUNNING, whatever the attribute values are.
     */
    @Override
    protected void analysisDeviceStatus() {
        setDeviceStatus(UpDeviceStatusEnu.RUNNING);
    }

    /**
     * Delegates with an empty group name, so both entry points run the same local simulation.
     */
    @Override
    public void execCommand(Command command, UpExecOperationResultCallBack callBack) {
        execCommand("", command, callBack);
    }

    /**
     * parseCommand turns the command into attribute pairs, buildVirtualAttributeData merges them
     * into the map in place, and the whole map is re-analysed. Getters therefore reflect the
     * command as soon as this returns, but listeners and the callback only hear about it 1000 ms
     * later.
     */
    @Override
    protected void execCommand(String groupCmdName, Command command, final UpExecOperationResultCallBack callBack) {
        try {
            Map<String, String> cmdMap = (LinkedHashMap<String, String>) parseCommand(command);
            buildVirtualAttributeData(cmdMap);
            analysisDeviceAttributesChangeData(mVirtualAttributeData);
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Change listeners fire before the callback receives OK, inside the same
                    // posted task.
                    invokeDeviceChangeCallback();
                    if (callBack != null) {
                        UpDeviceResult result = new UpDeviceResult(UpDeviceError.OK, "命令执行成功");
                        callBack.onResult(result);
                    }
                }
            }, 1000);
        } catch (IllegalArgumentException e) {
            // On IllegalArgumentException the callback gets INVALID at once and no change notice
            // is sent. Anything already merged into the map before the exception stays there.
            Log.d("", e.getMessage());
            UpDeviceResult result = new UpDeviceResult(UpDeviceError.INVALID, "无效命令");
            if (callBack != null) {
                callBack.onResult(result);
            }
        }
    }

    @Override
    protected UpSdkDeviceAttribute getDeviceAttribute(String attrName) {
        // Reads only the local map, so inherited code that asks for an attribute sees the
        // simulated value; an unknown key yields null.
        return mVirtualAttributeData.get(attrName);
    }

    @Override
    protected String getDeviceAttributeValue(String attrName) {
        UpSdkDeviceAttribute attribute = getDeviceAttribute(attrName);
        return attribute != null ? attribute.getValue() : null;
    }

    @Override
    protected Map<String, UpSdkDeviceAttribute> getDeviceAttributeMap() {
        // Returns the live map, not a copy, so a caller that changes it changes the simulated
        // state.
        return mVirtualAttributeData;
    }

    //虚拟设备方法
    @Override
    public boolean isVirtualAirDevice() {
        return true;
    }

    /**
     * Nothing to clear, because this device never records alarms.
     */
    @Override
    public void disarmTheAlarm() {

    }

    //根据命令更新虚拟属性
    private void buildVirtualAttributeData(Map<String, String> cmdMap) {

        // With a single entry, the partner key is added empty (or, for a non-power command, 202002
        // keeps its stored value) so the check below finds 202002.
        // Example: a map holding only 202001 gets 202002 set to "".
        if (cmdMap.size() == 1) {
            // Example: a command holding only 202002="202002" gains 202001="" here, and the check
            // below keeps 202002 set.
            if (cmdMap.get("202002") != null) {
                cmdMap.put("202001", "");
            } else if (cmdMap.get("202001") != null) {
                cmdMap.put("202002", "");
            } else {
                // Example: a single entry for another key, such as 202004, copies the stored
                // 202002 value in, so the pair keeps its current state; with the seed value
                // "202002" the check below leaves 202002 set.
                cmdMap.put("202002", getDeviceAttributeValue("202002"));
            }
        }

        // 202002 与 202001 互斥
        if (cmdMap.get("202002").equals("202002")) {
            // Only the exact value "202002" counts as set. An empty string or any other value
            // takes the else branch, which stores "202001" under 202001 even when the command did
            // not name that key.
            cmdMap.put("202002", "202002");
            cmdMap.put("202001", "");
        } else {
            cmdMap.put("202002", "");
            cmdMap.put("202001", "202001");
        }

        // Each pair, including the two forced ones, replaces the stored attribute with a new
        // object. Keys absent from the map are added, and keys the command leaves out keep their
        // old values.
        for (Map.Entry<String, String> entry : cmdMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            UpSdkDeviceAttribute newAttr = new UpSdkDeviceAttribute(key, value);
            mVirtualAttributeData.put(key, newAttr);

        }
    }
}
