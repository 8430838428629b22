/*
 * Simulates an air purifier entirely in memory. The constructor seeds mVirtualAttributeData with
 * fixed values and hands the whole map to the inherited analysisDeviceAttributesChangeData. Each
 * later command goes through the inherited parseCommand, is merged into that same map, and the map
 * is analysed again. Success is reported one second later on the main looper, right after
 * invokeDeviceChangeCallback. A command that parseCommand rejects with IllegalArgumentException is
 * reported as invalid straight away. Identity getters return constants, and querying and alarm
 * handling do nothing.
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
import com.talderel.www.uHomeHaierGoodAir.devices.AirPurifierDevice;
import com.talderel.www.uHomeHaierGoodAir.devices.Command;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.DeviceSwitchEnum;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 虚拟空气净化器设备
 */

public class VirtualAirPurifierDevice  extends AirPurifierDevice implements VirtualAirDevice {


    //tag
    private static final String TAG = VirtualAirPurifierDevice.class.getSimpleName();

    //虚拟属性数据
    private Map<String, UpSdkDeviceAttribute> mVirtualAttributeData;

    /**
     * Bound to the main looper, so delayed results and change callbacks run on the UI thread
     * whatever thread called execCommand.
     */
    private Handler mMainHandler;


    /**
     * 虚拟空气净化器设备构造函数
     * @param sdk
     * @param data
     * @param context
     */
    public VirtualAirPurifierDevice(UpSdkProtocol sdk, UpCloudDevice data, Context context) {
        super(sdk, data, context);
        mPowerSwitch = DeviceSwitchEnum.ON;   //电源默认是打开属性
        mMainHandler = new Handler(Looper.getMainLooper());
        initVirtualAttributeData();   //初始化虚拟Attribute的映射表数据
        // Runs after the seeded map has been analysed, and only ever sets RUNNING, so the virtual
        // device is online from construction on.
        analysisDeviceStatus();
    }

    /**
     * 初始化虚拟属性数据
     */
    private void initVirtualAttributeData() {
        // A fresh HashMap replaces any earlier one, so calling this again would reset every
        // attribute to its seed; the order of the puts below is not kept.
        mVirtualAttributeData = new HashMap<>();
        // Each key equals the name the attribute carries, the same way buildVirtualAttributeData
        // keys updates, so a command for a seeded name replaces this entry instead of adding
        // another.
        mVirtualAttributeData.put("221005", new UpSdkDeviceAttribute("221005", "321000"));
        mVirtualAttributeData.put("2000ZX", new UpSdkDeviceAttribute("2000ZX", ""));
        mVirtualAttributeData.put("221006", new UpSdkDeviceAttribute("221006", "321002"));
        mVirtualAttributeData.put("2000ZY", new UpSdkDeviceAttribute("2000ZY", ""));
        mVirtualAttributeData.put("221007", new UpSdkDeviceAttribute("221007", "321000"));
        mVirtualAttributeData.put("2000ZZ", new UpSdkDeviceAttribute("2000ZZ", ""));
        mVirtualAttributeData.put("221008", new UpSdkDeviceAttribute("221008", "321000"));
        mVirtualAttributeData.put("221001", new UpSdkDeviceAttribute("221001", "221001"));
        mVirtualAttributeData.put("221002", new UpSdkDeviceAttribute("221002", ""));
        mVirtualAttributeData.put("221003", new UpSdkDeviceAttribute("221003", "321000"));
        mVirtualAttributeData.put("221004", new UpSdkDeviceAttribute("221004", "321000"));
        mVirtualAttributeData.put("221009", new UpSdkDeviceAttribute("221009", "321000"));
        mVirtualAttributeData.put("621005", new UpSdkDeviceAttribute("621005", "50"));

        mVirtualAttributeData.put("621006", new UpSdkDeviceAttribute("621006", "321000"));
        mVirtualAttributeData.put("621004", new UpSdkDeviceAttribute("621004", "321000"));
        mVirtualAttributeData.put("621003", new UpSdkDeviceAttribute("621003", "321000"));

        mVirtualAttributeData.put("621002", new UpSdkDeviceAttribute("621002", "23"));

        mVirtualAttributeData.put("621001", new UpSdkDeviceAttribute("621001", "85"));

        mVirtualAttributeData.put("22100a", new UpSdkDeviceAttribute("22100a", "0"));



        // Puts the seeded values through the same inherited analysis that every command triggers,
        // before any command arrives.
        analysisDeviceAttributesChangeData(mVirtualAttributeData);
    }

    @Override
    public String getName() {
        return "空气净化器";
    }

    @Override
    public String getMac() {
        // Same constant as getId; the desktop and cube virtual devices return different constants
        // but share the type id and city code.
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
        // The three-argument overload never reads the group name, so an empty string is passed.
        execCommand("", command, callBack);
    }

    @Override
    protected void execCommand(String groupCmdName, Command command, final UpExecOperationResultCallBack callBack) {
        try {
            // The cast expects parseCommand to return a LinkedHashMap, whose insertion order is
            // the order buildVirtualAttributeData writes entries. If parseCommand throws
            // IllegalArgumentException, nothing below runs and the stored map is untouched.
            LinkedHashMap<String, String> cmdMap = (LinkedHashMap<String, String>) parseCommand(command);   //解析命令
            buildVirtualAttributeData(cmdMap);
            // Re-analyses the entire map, not just the changed keys, synchronously on the calling
            // thread, so state changes before the delayed callback fires.
            analysisDeviceAttributesChangeData(mVirtualAttributeData);
            //将命令执行成功结果告诉用户
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Fires 1000 ms after the map already changed, so listeners and the caller
                    // learn of the update only after this delay.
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
                // Delivered at once on the calling thread with no delay, and no device change
                // callback fires for a rejected command.
                UpDeviceResult result = new UpDeviceResult(UpDeviceError.INVALID, "无效命令");
                callBack.onResult(result);
            }
        }
    }




    @Override
    protected UpSdkDeviceAttribute getDeviceAttribute(String attrName) {
        return mVirtualAttributeData.get(attrName);
    }

    @Override
    protected String getDeviceAttributeValue(String attrName) {
        UpSdkDeviceAttribute upSdkDeviceAttribute = getDeviceAttribute(attrName);
        // Null both for a name never stored and for an attribute stored with a null value, so
        // callers cannot tell the two apart.
        return upSdkDeviceAttribute != null ? upSdkDeviceAttribute.getValue() : null;
    }

    @Override
    protected Map<String, UpSdkDeviceAttribute> getDeviceAttributeMap() {
        // Returns the live map, not a copy, so callers see later command updates and any change
        // they make alters this device's state.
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
            // A key mapped to a null value counts as absent here. A single command of 221001 gets
            // 221002 added as "". A single command of 221002 gets 221001 added as "". Any other
            // single command adds nothing.
            if (cmdMap.get("221001") != null) {
                cmdMap.put("221002", "");
            } else if (cmdMap.get("221002") != null) {
                cmdMap.put("221001", "");
            }
        }
        // Every entry, including one added above, replaces the whole stored attribute object.
        // Names never seeded are added and nothing is removed, so the map only grows. Example:
        // {"221002": "x"} becomes {"221002": "x", "221001": ""}, and both stored attributes are
        // replaced.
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
