/*
 * Simulates a desktop purifier in memory, with the same flow as the other virtual devices but a
 * different attribute set. The constructor seeds mVirtualAttributeData and runs the inherited
 * analysisDeviceAttributesChangeData over it, then marks the device RUNNING. A command is parsed
 * by the inherited parseCommand, and its entries overwrite or extend the map. The whole map is
 * analysed again, and success is posted to the main looper one second later together with
 * invokeDeviceChangeCallback. A parse rejected with IllegalArgumentException gets an immediate
 * invalid result, while queries and alarms are ignored.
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
import com.talderel.www.uHomeHaierGoodAir.devices.DesktopPurifierDevice;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.DeviceSwitchEnum;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 虚拟桌面净化器设备
 */

public class VirtualDesktopPurifierDevice extends DesktopPurifierDevice implements VirtualAirDevice {


    //tag
    private static final String TAG = VirtualDesktopPurifierDevice.class.getSimpleName();

    //虚拟属性数据
    private Map<String, UpSdkDeviceAttribute> mVirtualAttributeData;

    /**
     * Created on the main looper so the delayed success path always reaches callbacks on the UI
     * thread.
     */
    private Handler mMainHandler;


    /**
     * 虚拟桌面净化器设备构造函数
     * @param sdkProtocol
     * @param cloudDevice
     * @param context
     */
    public VirtualDesktopPurifierDevice(UpSdkProtocol sdkProtocol, UpCloudDevice cloudDevice, Context context) {
        // The superclass is built first; after it, this class sets power on, creates the handler
        // and seeds the map, and only then sets the status.
        super(sdkProtocol, cloudDevice, context);
        mPowerSwitch = DeviceSwitchEnum.ON;   //电源默认是打开属性
        mMainHandler = new Handler(Looper.getMainLooper());
        initVirtualAttributeData();   //初始化虚拟Attribute的映射表数据
        analysisDeviceStatus();
    }

    /**
     * 初始化虚拟属性数据
     */
    private void initVirtualAttributeData() {
        // Replaces any previous map with a new HashMap, so seeding again would discard every
        // command result; iteration order will not follow these puts.
        mVirtualAttributeData = new HashMap<>();
        mVirtualAttributeData.put("20200a", new UpSdkDeviceAttribute("20200a", ""));
        mVirtualAttributeData.put("20200k", new UpSdkDeviceAttribute("20200k", ""));

        // Some seeds hold their own name as the value and others hold an empty string; both are
        // stored verbatim, and a command can later replace either.
        mVirtualAttributeData.put("20200j", new UpSdkDeviceAttribute("20200j", "20200j"));
        mVirtualAttributeData.put("602004", new UpSdkDeviceAttribute("602004", "302001"));
        mVirtualAttributeData.put("602007", new UpSdkDeviceAttribute("602007", "0"));
        mVirtualAttributeData.put("602001", new UpSdkDeviceAttribute("602001", "18"));
        mVirtualAttributeData.put("20200m", new UpSdkDeviceAttribute("20200m", ""));
        mVirtualAttributeData.put("20200l", new UpSdkDeviceAttribute("20200l", "20200l"));
        mVirtualAttributeData.put("602003", new UpSdkDeviceAttribute("602003", "0"));

        mVirtualAttributeData.put("20200o", new UpSdkDeviceAttribute("20200o", "302000"));
        mVirtualAttributeData.put("602002", new UpSdkDeviceAttribute("602002", "50"));
        mVirtualAttributeData.put("20200n", new UpSdkDeviceAttribute("20200n", "302000"));


        // Names are case-sensitive in the HashMap, so pairs such as 20200j and 20200J below are
        // separate entries with independent values.
        mVirtualAttributeData.put("2000ZX", new UpSdkDeviceAttribute("2000ZX", ""));
        mVirtualAttributeData.put("2000ZY", new UpSdkDeviceAttribute("2000ZY", ""));
        mVirtualAttributeData.put("202008", new UpSdkDeviceAttribute("202008", ""));
        mVirtualAttributeData.put("2000ZZ", new UpSdkDeviceAttribute("2000ZZ", ""));

        mVirtualAttributeData.put("202009", new UpSdkDeviceAttribute("202009", "202009"));
        mVirtualAttributeData.put("202006", new UpSdkDeviceAttribute("202006", ""));
        mVirtualAttributeData.put("202007", new UpSdkDeviceAttribute("202007", "202007"));
        mVirtualAttributeData.put("202004", new UpSdkDeviceAttribute("202004", ""));
        mVirtualAttributeData.put("202005", new UpSdkDeviceAttribute("202005", "202005"));
        mVirtualAttributeData.put("202002", new UpSdkDeviceAttribute("202002", "202002"));
        mVirtualAttributeData.put("202003", new UpSdkDeviceAttribute("202003", "202003"));

        mVirtualAttributeData.put("602008", new UpSdkDeviceAttribute("602008", "23"));
        mVirtualAttributeData.put("202001", new UpSdkDeviceAttribute("202001", ""));
        mVirtualAttributeData.put("20200J", new UpSdkDeviceAttribute("20200J", "302000"));
        mVirtualAttributeData.put("20200I", new UpSdkDeviceAttribute("20200I", "302000"));
        mVirtualAttributeData.put("20200H", new UpSdkDeviceAttribute("20200H", "302000"));
        mVirtualAttributeData.put("20200G", new UpSdkDeviceAttribute("20200G", "0"));
        mVirtualAttributeData.put("20200F", new UpSdkDeviceAttribute("20200F", "302003"));

        mVirtualAttributeData.put("20200E", new UpSdkDeviceAttribute("20200E", "28"));
        mVirtualAttributeData.put("20200D", new UpSdkDeviceAttribute("20200D", "302001"));




        // Sends the seeded map through the same inherited analysis each command triggers, so
        // derived state exists before the first command.
        analysisDeviceAttributesChangeData(mVirtualAttributeData);
    }

    @Override
    public String getName() {
        return "桌面净化器";
    }

    @Override
    public String getMac() {
        // Matches getId; this constant differs from those of the other two virtual devices, while
        // the type id and city code are shared.
        return "VFFFFFFFFFFC";
    }

    @Override
    public String getId() {
        return "VFFFFFFFFFFC";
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
        // Passes an empty group name because the overload it calls does not read that argument.
        execCommand("", command, callBack);
    }

    @Override
    protected void execCommand(String groupCmdName, Command command, final UpExecOperationResultCallBack callBack) {
        try {
            // The LinkedHashMap cast keeps the parsed order for buildVirtualAttributeData. An
            // IllegalArgumentException from parseCommand skips the merge, so the stored attributes
            // stay as they were.
            LinkedHashMap<String, String> cmdMap = (LinkedHashMap<String, String>) parseCommand(command);   //解析命令
            buildVirtualAttributeData(cmdMap);
            // The whole map is re-analysed right away on the caller's thread; only the
            // notifications below wait.
            analysisDeviceAttributesChangeData(mVirtualAttributeData);
            //将命令执行成功结果告诉用户
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 1000 ms after the merge, so a reader of the map in that window already
                    // sees the new values before any listener is told.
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
                // The invalid result goes out synchronously with no change callback, unlike the
                // delayed success path.
                UpDeviceResult result = new UpDeviceResult(UpDeviceError.INVALID, "无效命令");
                callBack.onResult(result);
            }
        }
    }




    @Override
    protected UpSdkDeviceAttribute getDeviceAttribute(String attrName) {
        // Returns null for a name that was neither seeded nor written by a command.
        return mVirtualAttributeData.get(attrName);
    }

    @Override
    protected String getDeviceAttributeValue(String attrName) {
        UpSdkDeviceAttribute upSdkDeviceAttribute = getDeviceAttribute(attrName);
        // Returns null when the name is unknown or when its stored value is null, for example
        // after a command set that key to null.
        return upSdkDeviceAttribute != null ? upSdkDeviceAttribute.getValue() : null;
    }

    @Override
    protected Map<String, UpSdkDeviceAttribute> getDeviceAttributeMap() {
        // Hands out the live map that commands mutate, so later updates are visible through it and
        // writes to it change this device.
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
            // Here the paired keys are 202002 and 202001. A lone 202002 gets 202001 added as "".
            // A lone 202001 gets 202002 added as "". Any other lone command adds nothing. A key
            // mapped to null counts as absent.
            if (cmdMap.get("202002") != null) {
                cmdMap.put("202001", "");
            } else if (cmdMap.get("202001") != null) {
                cmdMap.put("202002", "");
            }
        }
        // Writes each command entry as a new attribute object under its name, replacing the old
        // one or adding a new name; no entry is ever removed. Example: {"202002": "v"} grows to
        // {"202002": "v", "202001": ""} above, and both of those stored entries are then replaced.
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
