/*
 * Simulates a purifier cube entirely in memory, with a larger attribute set than the other virtual
 * devices but the same command flow. The constructor seeds mVirtualAttributeData and passes it to
 * the inherited analysisDeviceAttributesChangeData, then reports the device RUNNING. On each
 * command the inherited parseCommand output is merged into the map and the whole map is analysed
 * again. After one second on the main looper, invokeDeviceChangeCallback runs and the caller gets
 * success. A parse that throws IllegalArgumentException gets an invalid result at once, and
 * querying and alarm clearing are no-ops.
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
import com.talderel.www.uHomeHaierGoodAir.devices.Command;
import com.talderel.www.uHomeHaierGoodAir.devices.MagicPurifierDevice;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.DeviceSwitchEnum;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 虚拟净化魔方设备
 */

public class VirtualMagicPurifierDevice extends MagicPurifierDevice implements VirtualAirDevice  {


    //tag
    private static final String TAG = VirtualMagicPurifierDevice.class.getSimpleName();

    //虚拟属性数据
    private Map<String, UpSdkDeviceAttribute> mVirtualAttributeData;

    /**
     * Tied to the main looper so that delayed success results and change notifications reach the
     * UI thread.
     */
    private Handler mMainHandler;



    /**
     * 虚拟净化魔方设备构造函数
     * @param sdk
     * @param data
     * @param context
     */
    public VirtualMagicPurifierDevice(UpSdkProtocol sdk, UpCloudDevice data, Context context) {
        // Runs before any field here is set; afterwards power is set on, the handler is made, the
        // map is seeded and then the status is set.
        super(sdk, data, context);
        mPowerSwitch = DeviceSwitchEnum.ON;   //电源默认是打开属性
        mMainHandler = new Handler(Looper.getMainLooper());
        initVirtualAttributeData();   //初始化虚拟Attribute的映射表数据
        analysisDeviceStatus();
    }

    /**
     * 初始化虚拟属性数据
     */
    private void initVirtualAttributeData() {
        // A new HashMap replaces whatever was there, so re-running this would drop all command
        // results; HashMap iteration ignores the order of these puts.
        mVirtualAttributeData = new HashMap<>();
        // Each key matches the name inside its attribute, the same keying
        // buildVirtualAttributeData uses, so a command for this name overwrites the entry rather
        // than duplicating it.
        mVirtualAttributeData.put("62100c", new UpSdkDeviceAttribute("62100c", "80"));
        mVirtualAttributeData.put("62100d", new UpSdkDeviceAttribute("62100d", "0"));
        mVirtualAttributeData.put("62100a", new UpSdkDeviceAttribute("62100a", "321003"));
        mVirtualAttributeData.put("62100b", new UpSdkDeviceAttribute("62100b", "23"));
        mVirtualAttributeData.put("22100d", new UpSdkDeviceAttribute("22100d", "321000"));
        mVirtualAttributeData.put("621004", new UpSdkDeviceAttribute("621004", "321001"));
        mVirtualAttributeData.put("22100c", new UpSdkDeviceAttribute("22100c", "321000"));
        mVirtualAttributeData.put("621003", new UpSdkDeviceAttribute("621003", "321001"));

        mVirtualAttributeData.put("22100b", new UpSdkDeviceAttribute("22100b", "321000"));
        mVirtualAttributeData.put("621002", new UpSdkDeviceAttribute("621002", "321001"));
        mVirtualAttributeData.put("621001", new UpSdkDeviceAttribute("621001", "321000"));
        mVirtualAttributeData.put("22100a", new UpSdkDeviceAttribute("22100a", "321000"));
        mVirtualAttributeData.put("22100g", new UpSdkDeviceAttribute("22100g", "321001"));
        mVirtualAttributeData.put("22100f", new UpSdkDeviceAttribute("22100f", "321000"));
        mVirtualAttributeData.put("22100e", new UpSdkDeviceAttribute("22100e", "321000"));
        mVirtualAttributeData.put("62100h", new UpSdkDeviceAttribute("62100h", "0"));
        mVirtualAttributeData.put("62100g", new UpSdkDeviceAttribute("62100g", "0"));
        mVirtualAttributeData.put("62100f", new UpSdkDeviceAttribute("62100f", "299"));
        mVirtualAttributeData.put("62100e", new UpSdkDeviceAttribute("62100e", "0"));
        mVirtualAttributeData.put("62100i", new UpSdkDeviceAttribute("62100i", "0"));

        mVirtualAttributeData.put("221005", new UpSdkDeviceAttribute("221005", "321000"));
        mVirtualAttributeData.put("2000ZX", new UpSdkDeviceAttribute("2000ZX", ""));
        mVirtualAttributeData.put("221006", new UpSdkDeviceAttribute("221006", "321000"));
        mVirtualAttributeData.put("2000ZY", new UpSdkDeviceAttribute("2000ZY", ""));
        mVirtualAttributeData.put("6210ZV", new UpSdkDeviceAttribute("6210ZV", "321000"));
        mVirtualAttributeData.put("221007", new UpSdkDeviceAttribute("221007", "0"));
        mVirtualAttributeData.put("2000ZZ", new UpSdkDeviceAttribute("2000ZZ", ""));

        mVirtualAttributeData.put("221008", new UpSdkDeviceAttribute("221008", "0"));
        mVirtualAttributeData.put("221001", new UpSdkDeviceAttribute("221001", "221001"));
        mVirtualAttributeData.put("221002", new UpSdkDeviceAttribute("221002", ""));
        mVirtualAttributeData.put("221003", new UpSdkDeviceAttribute("221003", "321002"));
        mVirtualAttributeData.put("221004", new UpSdkDeviceAttribute("221004", "321002"));

        mVirtualAttributeData.put("621009", new UpSdkDeviceAttribute("621009", "50"));

        mVirtualAttributeData.put("221009", new UpSdkDeviceAttribute("221009", "321000"));
        mVirtualAttributeData.put("621005", new UpSdkDeviceAttribute("621005", "321001"));
        mVirtualAttributeData.put("621006", new UpSdkDeviceAttribute("621006", "321000"));

        mVirtualAttributeData.put("621007", new UpSdkDeviceAttribute("621007", "321000"));
        // Values are kept as the exact strings given, so this one keeps its trailing zeros;
        // nothing here parses or normalises seeded numbers.
        mVirtualAttributeData.put("621008", new UpSdkDeviceAttribute("621008", "18.0000"));






        // Runs the seeded map through the inherited analysis once, the same call every command
        // makes afterwards.
        analysisDeviceAttributesChangeData(mVirtualAttributeData);
    }

    @Override
    public String getName() {
        return "净化魔方";
    }

    @Override
    public String getMac() {
        // Equal to getId; the three virtual device classes each use a different constant here but
        // the same type id and city code.
        return "VFFFFFFFFFFB";
    }

    @Override
    public String getId() {
        return "VFFFFFFFFFFB";
    }

    @Override
    public String getTypeId() {
        return "01c12002400081084040000000000000";
    }

    @Override
    public String getCityCode() {
        return "V101010100";
    }

    @Override
    public void queryDeviceAttributes() {
        //不需要实现任何功能
    }

    @Override
    public void disarmTheAlarm() {
        //不需要实现任何功能
    }


    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> alarmData) {
        //不需要实现任何功能
    }

    @Override
    protected void analysisDeviceStatus() {
        //将设备在线
        setDeviceStatus(UpDeviceStatusEnu.RUNNING);
    }

    @Override
    public void execCommand(Command command, final UpExecOperationResultCallBack callBack) {
        // The group name goes unused by the overload below, so an empty string is passed.
        execCommand("", command, callBack);
    }

    @Override
    protected void execCommand(String groupCmdName, Command command, final UpExecOperationResultCallBack callBack) {
        try {
            // Relies on parseCommand returning a LinkedHashMap so entries are written in parsed
            // order. If parseCommand throws IllegalArgumentException, the merge is skipped and the
            // map stays unchanged.
            LinkedHashMap<String, String> cmdMap = (LinkedHashMap<String, String>) parseCommand(command);   //解析命令
            buildVirtualAttributeData(cmdMap);
            // Analyses the full map straight away on the calling thread, so the new state is in
            // place before the delayed notification.
            analysisDeviceAttributesChangeData(mVirtualAttributeData);
            //将命令执行成功结果告诉用户
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Fires 1000 ms after the map changed; until then the values are already
                    // updated but no listener or caller has been told.
                    invokeDeviceChangeCallback(); //回调设备状态改变
                    if (callBack != null) {
                        UpDeviceResult result = new UpDeviceResult(UpDeviceError.OK, "命令执行成功");
                        callBack.onResult(result);   //命令执行结果返回
                    }
                }
            }, 1000);  //1s后执行

        } catch (IllegalArgumentException e) {
            Log.d("",e.getMessage());
            if (callBack != null) {
                // Sent immediately on the calling thread, and no device change callback is raised
                // for an invalid command.
                UpDeviceResult result = new UpDeviceResult(UpDeviceError.INVALID, "无效命令");
                callBack.onResult(result);
            }
        }
    }




    @Override
    protected UpSdkDeviceAttribute getDeviceAttribute(String attrName) {
        // Returns null for any name that was never seeded or written by a command.
        return mVirtualAttributeData.get(attrName);
    }

    @Override
    protected String getDeviceAttributeValue(String attrName) {
        UpSdkDeviceAttribute upSdkDeviceAttribute = getDeviceAttribute(attrName);
        // Null covers both a missing name and an attribute whose stored value is null, so a null
        // result does not prove the name is unknown.
        return upSdkDeviceAttribute != null ? upSdkDeviceAttribute.getValue() : null;
    }

    @Override
    protected Map<String, UpSdkDeviceAttribute> getDeviceAttributeMap() {
        // Returns the same map instance commands write to, not a copy, so outside changes to it
        // alter this device's state.
        return mVirtualAttributeData;
    }

    @Override
    public boolean isVirtualAirDevice() {
        return true;
    }

    /**
     * 构建虚拟数据
     * @param cmdMap
     */
    private void buildVirtualAttributeData(Map<String, String> cmdMap) {
        //只有一条命令时，补上对应的另一条属性并置空
        if (cmdMap.size() == 1) {
            // A lone 221001 gets 221002 added as "". A lone 221002 gets 221001 added as "". Any
            // other lone command adds nothing. A key present with a null value is treated as absent.
            if (cmdMap.get("221001") != null) {
                cmdMap.put("221002", "");
            } else if (cmdMap.get("221002") != null) {
                cmdMap.put("221001", "");
            }
        }
        // Each entry becomes a fresh attribute object stored under its name, replacing an existing
        // one or adding a new name, and nothing is removed. Example: a lone {"221001": "v"} gains
        // "221002": "" above, and both stored attributes are then replaced.
        Set<Map.Entry<String, String>> entrys = cmdMap.entrySet();
        Iterator<Map.Entry<String, String>> iterator = entrys.iterator();
        Map.Entry<String, String> entry = null;
        String key = null;
        String value = null;
        UpSdkDeviceAttribute update = null;
        while (iterator.hasNext()) {
            entry = iterator.next();
            key = entry.getKey();
            value = entry.getValue();
            update = new UpSdkDeviceAttribute(key, value);
            this.mVirtualAttributeData.put(key, update);   //更新设备属性
        }
    }
}
