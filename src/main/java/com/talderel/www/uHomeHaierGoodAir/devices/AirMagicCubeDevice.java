/*
 * Models one air-treatment appliance on top of AirDevice. It turns attribute and alarm reports
 * from the device SDK into typed state, and turns named commands into attribute-code maps for the
 * device. analysisDeviceAttributesChangeData decodes the current attribute map into mode, wind,
 * humidity, switches, readings and module flags. It then rebuilds the supported mode, wind and
 * humidity lists from those flags, the sleep state and the current mode. parseCommand builds
 * outgoing maps from a snapshot of the current group attributes, so settings the command does not
 * touch are sent again with their current values; power commands are the exception. mLastWind
 * links the two directions by remembering the wind reported under each non-smart mode, for reuse
 * when that mode is chosen again.
 */
package com.talderel.www.uHomeHaierGoodAir.devices;

import android.content.Context;
import android.text.TextUtils;

import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.UpCloudDevice;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceNetTypeConst;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKDeviceNetTypeConst;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.bean.ExtrasFunctionInfo;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.AMCCommandEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.AMCHumidityEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.AMCModeEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.AMCWindEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.DeviceSwitchEnum;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Cube机
 */
public class AirMagicCubeDevice extends AirDevice {
    private static final String TAG = "AirMagicCubeDevice";
    /**
     * Maps alarm code strings to string resource ids for getAlarmDesc. Codes not listed here
     * resolve to an empty description rather than failing.
     */
    private static final Map<String, Integer> ALARM_RES = new HashMap<>();

    static {
        ALARM_RES.put("521000", R.string.amc_alarm_desc_521000);
        ALARM_RES.put("521001", R.string.amc_alarm_desc_521001);
        ALARM_RES.put("521002", R.string.amc_alarm_desc_521002);
        ALARM_RES.put("521003", R.string.amc_alarm_desc_521003);
        ALARM_RES.put("521004", R.string.amc_alarm_desc_521004);
        ALARM_RES.put("521005", R.string.amc_alarm_desc_521005);
        ALARM_RES.put("521006", R.string.amc_alarm_desc_521006);
        ALARM_RES.put("521007", R.string.amc_alarm_desc_521007);
        ALARM_RES.put("521008", R.string.amc_alarm_desc_521008);
        ALARM_RES.put("521009", R.string.amc_alarm_desc_521009);
        ALARM_RES.put("52100a", R.string.amc_alarm_desc_52100a);
        ALARM_RES.put("52100b", R.string.amc_alarm_desc_52100b);
        ALARM_RES.put("52100c", R.string.amc_alarm_desc_52100c);
        ALARM_RES.put("52100d", R.string.amc_alarm_desc_52100d);
        ALARM_RES.put("52100e", R.string.amc_alarm_desc_52100e);
    }

    /**
     * Current mode, wind and humidity. The constructor sets defaults, and only recognised
     * attribute values replace them later, so an unknown value leaves the previous setting in
     * place.
     */
    private AMCModeEnum mMode;
    private AMCWindEnum mWind;
    private AMCHumidityEnum mHumi;
    /**
     * Module flags start as true and are only changed by the reports for attributes 621004 to
     * 621006. They decide which modes setSupportedMode offers.
     */
    private boolean havePurificationModule;    //有无净化模块
    private boolean haveHumidificationModule;    //有无加湿模块
    private boolean haveDehumidificationModule;    //有无除湿模块
    /**
     * Readings are 0 until the first matching attribute arrives. The value is parsed as a float
     * and cast to int, which truncates toward zero.
     */
    private int mIndoorTemperature;    //室内温度
    private int mIndoorHumidity;    //室内湿度
    private int mPM25Value;    //PM25值
    private int mPM25Level;    //PM25等级

    /**
     * Lists handed out directly by the getters. Each recompute clears and refills the same
     * instance, so a caller holding a reference sees the new contents.
     */
    private List<AMCModeEnum> mSupportedMode;
    private List<AMCWindEnum> mSupportedWind;
    private List<AMCHumidityEnum> mSupportedHumi;
    /**
     * Keyed by AMCCommandEnum name, in insertion order sleep, child lock, light. Each entry's
     * status string is ON or OFF from DeviceSwitchEnum and is updated in place by attribute
     * reports. Both setSupportWind and isSleepModeOpened read the sleep entry.
     */
    private LinkedHashMap<String, ExtrasFunctionInfo> mSupportedFunction = new LinkedHashMap<>();
    /**
     * Mode name to the raw wind value last reported while that mode was active. SMART is never
     * stored. parseCommand reads it when switching modes.
     */
    private Map<String, String> mLastWind;

    /**
     * Order matters: mSupportedFunction is already filled when setSupportWind reads the sleep
     * status, and each list is created before its setter clears it. With all module flags true and
     * sleep OFF, the starting lists are seven modes, six winds for SMART and no humidity levels
     * for SMART.
     */
    public AirMagicCubeDevice(UpSdkProtocol upSdkProtocol, UpCloudDevice upDevice, Context context) {
        super(upSdkProtocol, upDevice, context);

        mMode = AMCModeEnum.SMART;
        mWind = AMCWindEnum.MEDIUM;
        mHumi = AMCHumidityEnum.HUMIDITY_CO;
        //默认为所有模块都有
        havePurificationModule = true;
        haveHumidificationModule = true;
        haveDehumidificationModule = true;

        mSupportedFunction.put(AMCCommandEnum.EXTRA_OPT_SLEEP.name(), new ExtrasFunctionInfo(AMCCommandEnum.EXTRA_OPT_SLEEP.name(), "221008", "", DeviceSwitchEnum.OFF.name()));
        mSupportedFunction.put(AMCCommandEnum.EXTRA_OPT_CHILD_LOCK.name(), new ExtrasFunctionInfo(AMCCommandEnum.EXTRA_OPT_CHILD_LOCK.name(), "221009", "", DeviceSwitchEnum.OFF.name()));
        mSupportedFunction.put(AMCCommandEnum.EXTRA_OPT_LIGHT.name(), new ExtrasFunctionInfo(AMCCommandEnum.EXTRA_OPT_LIGHT.name(), "22100a", "", DeviceSwitchEnum.OFF.name()));

        mSupportedMode = new ArrayList<AMCModeEnum>();
        setSupportedMode();
        mSupportedWind = new ArrayList<AMCWindEnum>();
        setSupportWind(AMCModeEnum.SMART);
        mSupportedHumi = new ArrayList<AMCHumidityEnum>();
        setSupportedHumi(AMCModeEnum.SMART);
        mLastWind = new HashMap<String, String>();
    }

    public AMCModeEnum getMode() {
        return mMode;
    }

    public AMCWindEnum getWind() {
        return mWind;
    }

    public AMCHumidityEnum getHumidity() {
        return mHumi;
    }

    /**
     * Returns the live internal list, which is rebuilt on every attribute change, not a copy.
     */
    public List<AMCModeEnum> getSupportedMode() {
        return mSupportedMode;
    }

    public List<AMCWindEnum> getSupportedWind() {
        return mSupportedWind;
    }

    public List<AMCHumidityEnum> getSupportedHumidity() {
        return mSupportedHumi;
    }

    public LinkedHashMap<String, ExtrasFunctionInfo> getSupportedFunction() {
        return mSupportedFunction;
    }

    public int getIndoorTemperature() {
        return mIndoorTemperature;
    }

    public int getIndoorHumidity() {
        return mIndoorHumidity;
    }

    public int getPM25Value() {
        return mPM25Value;
    }

    public int getPM25Level() {
        return mPM25Level;
    }

    /**
     * Sends the single code 2000ZZ with a null value through the base class. The outcome is only
     * logged; any resulting attribute data arrives through the normal change path.
     */
    @Override
    public void queryDeviceAttributes() {
        LinkedHashMap<String, String> cmdMap = new LinkedHashMap<String, String>();
        cmdMap.put("2000ZZ", null);
        execDeviceOperation(cmdMap, null, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult upDeviceResult) {
                LogUtil.log(TAG, "mac=" + getMac() + ", queryDeviceAttributes result = " + upDeviceResult.getError() + ":" + upDeviceResult.getDescription());

            }
        });
    }

    /**
     * Sends the code 2000ZX with a null value. As with the query, the result callback only logs
     * the error and description, and alarm state here is not changed until the next alarm report.
     */
    @Override
    public void disarmTheAlarm() {
        LinkedHashMap<String, String> cmdMap = new LinkedHashMap<String, String>();
        cmdMap.put("2000ZX", null);
        execDeviceOperation(cmdMap, null, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult upDeviceResult) {
                LogUtil.log(TAG, "mac=" + getMac() + ", disarmTheAlarm result = " + upDeviceResult.getError() + ":" + upDeviceResult.getDescription());

            }
        });
    }

    /**
     * A null or empty list leaves isAlarmOn and mAlarmList as they were. Otherwise the list is
     * replaced by one entry per alarm.
     */
    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> upSdkAlarms) {
       LogUtil.log(TAG, "mac=" + getMac() + ", alarm is : " + (upSdkAlarms == null ? "null" : upSdkAlarms.toString()));
        // isAlarmOn is set true first and only code 521000 turns it off, and nothing in the loop
        // turns it back on. For example, reports 521003 then 521000 give isAlarmOn false with both
        // entries kept in mAlarmList.
        if (upSdkAlarms != null && upSdkAlarms.size() > 0) {
            isAlarmOn = true;
            mAlarmList.clear();
            for (UpSdkDeviceAlarm upSdkDeviceAlarm : upSdkAlarms) {
                final String alarmMsg = upSdkDeviceAlarm.getMessage();
                if ("521000".equals(alarmMsg)) {
                    isAlarmOn = false;
                }
                AirDeviceAlarmInfo airDeviceAlarmInfo = new AirDeviceAlarmInfo();
                airDeviceAlarmInfo.setAlarmCode(upSdkDeviceAlarm.getMessage());
                airDeviceAlarmInfo.setAlarmDesc(getAlarmDesc(context, alarmMsg));//描述
                // Name and description come from the same resource lookup, so both are empty for a
                // code missing from ALARM_RES.
                airDeviceAlarmInfo.setAlarmName(getAlarmDesc(context, alarmMsg));
                airDeviceAlarmInfo.setMac(getMac());
                airDeviceAlarmInfo.setTypeId(getTypeId());
                airDeviceAlarmInfo.setAlarmTime(upSdkDeviceAlarm.getTimestamp());
                mAlarmList.add(airDeviceAlarmInfo);
            }
        }
    }

    /**
     * Derives the displayed status from the SDK connection state plus cached alarm and power
     * state. It should run after alarms and attributes have been analysed so those fields are
     * current.
     */
    @Override
    protected void analysisDeviceStatus() {
        uSDKDevice uSdkDevice = uSDKDeviceManager.getSingleInstance().getDeviceByMac(getMac());
        UpDeviceStatusEnu deviceStatusEnu = UpDeviceStatusEnu.OFFLINE;
        // Only STATUS_READY can give anything but OFFLINE. An alarm takes priority over power, and
        // if mPowerSwitch is neither ON nor OFF the status stays OFFLINE even when the device is
        // ready.
        switch (uSdkDevice.getStatus()) {
            case STATUS_READY:
                if (isAlarmOn) {
                    deviceStatusEnu = UpDeviceStatusEnu.ALARM;
                }else {
                    if (mPowerSwitch == DeviceSwitchEnum.ON) {
                        deviceStatusEnu = UpDeviceStatusEnu.RUNNING;
                    }else if (mPowerSwitch == DeviceSwitchEnum.OFF) {
                        deviceStatusEnu = UpDeviceStatusEnu.STANDBY;
                    }
                }
                break;
            default:
                deviceStatusEnu = UpDeviceStatusEnu.OFFLINE;
                break;

        }
        LogUtil.log(TAG, "mac=" + getMac() + ", now status is :" + deviceStatusEnu);
        setDeviceStatus(deviceStatusEnu);

        // Net types other than local and remote leave the previously set net type unchanged.
        if (uSdkDevice.getNetType() == uSDKDeviceNetTypeConst.NET_LOCAL) {
            setNetType(UpSdkDeviceNetTypeConst.LOCAL);
        } else if (uSdkDevice.getNetType() == uSDKDeviceNetTypeConst.NET_REMOTE) {
            setNetType(UpSdkDeviceNetTypeConst.REMOTE);
        }
    }

    /**
     * The argument is only logged; every value is read from the full attribute map returned by
     * getDeviceAttributeMap. A full decode therefore runs on each change, not just a decode of the
     * changed keys.
     */
    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> deviceAttributeMap) {
        LogUtil.log(TAG, "mac=" + getMac() + ", DeviceAttributesChanged:" + deviceAttributeMap.toString());
        Map<String, UpSdkDeviceAttribute> mapDevices = getDeviceAttributeMap();
        UpSdkDeviceAttribute upSdkDeviceAttribute = mapDevices.get("221001");
        if (upSdkDeviceAttribute != null) {
            String value = upSdkDeviceAttribute.getValue();
            // Power attributes carry their own code as the value. If both 221001 and 221002 match,
            // OFF wins because it is checked second; if neither matches, mPowerSwitch keeps its
            // previous value.
            if ("221001".equals(value)) {
                //打开设备
                mPowerSwitch = DeviceSwitchEnum.ON;
            }
        }
        upSdkDeviceAttribute = mapDevices.get("221002");
        if (upSdkDeviceAttribute != null) {
            String value = upSdkDeviceAttribute.getValue();
            if ("221002".equals(value)) {
                //关闭设备
                mPowerSwitch = DeviceSwitchEnum.OFF;
            }
        }
        //模式
        upSdkDeviceAttribute = mapDevices.get("221003");
        // Mode is decoded before wind on purpose: the wind block below files its value in
        // mLastWind under the mode just decoded.
        if (upSdkDeviceAttribute != null) {
            String value = upSdkDeviceAttribute.getValue();
            if ("321000".equals(value)) {
                //智能控制
                mMode = AMCModeEnum.SMART;
            } else if ("321004".equals(value)) {
                //除湿
                mMode = AMCModeEnum.DEHUMIDIFY;
            } else if ("321002".equals(value)) {
                //加湿
                mMode = AMCModeEnum.HUMIDIFY;
            } else if ("321006".equals(value)) {
                //吹风
                mMode = AMCModeEnum.BLOWING;
            } else if ("321001".equals(value)) {
                //净化
                mMode = AMCModeEnum.PURIFY;
            } else if ("321005".equals(value)) {
                //净化除湿
                mMode = AMCModeEnum.PURIFY_DEHUMIDIFY;
            } else if ("321003".equals(value)) {
                //净化加湿
                mMode = AMCModeEnum.PURIFY_HUMIDIFY;
            }
        }
        //湿度
        upSdkDeviceAttribute = mapDevices.get("221005");
        if (upSdkDeviceAttribute != null) {
            String value = upSdkDeviceAttribute.getValue();
            if ("321001".equals(value)) {
                //CO湿度
                mHumi = AMCHumidityEnum.HUMIDITY_CO;
            } else if ("321000".equals(value)) {
                //自动湿度
                mHumi = AMCHumidityEnum.HUMIDITY_AU;
            } else if ("321002".equals(value)) {
                //40%湿度
                mHumi = AMCHumidityEnum.HUMIDITY_40;
            } else if ("321003".equals(value)) {
                //45%湿度
                mHumi = AMCHumidityEnum.HUMIDITY_45;
            } else if ("321004".equals(value)) {
                //50%湿度
                mHumi = AMCHumidityEnum.HUMIDITY_50;
            } else if ("321005".equals(value)) {
                //55%湿度
                mHumi = AMCHumidityEnum.HUMIDITY_55;
            } else if ("321006".equals(value)) {
                //60%湿度
                mHumi = AMCHumidityEnum.HUMIDITY_60;
            } else if ("321007".equals(value)) {
                //65%湿度
                mHumi = AMCHumidityEnum.HUMIDITY_65;
            } else if ("321008".equals(value)) {
                //70%湿度
                mHumi = AMCHumidityEnum.HUMIDITY_70;
            } else if ("321009".equals(value)) {
                //75%湿度
                mHumi = AMCHumidityEnum.HUMIDITY_75;
            } else if ("32100a".equals(value)) {
                //80%湿度
                mHumi = AMCHumidityEnum.HUMIDITY_80;
            }
        }
        //风速
        upSdkDeviceAttribute = mapDevices.get("221004");
        if (upSdkDeviceAttribute != null) {
            String value = upSdkDeviceAttribute.getValue();
            if ("321001".equals(value)) {
                //超高风
                mWind = AMCWindEnum.VERY_HIGH;
            } else if ("321002".equals(value)) {
                //高风
                mWind = AMCWindEnum.HIGH;
            } else if ("321003".equals(value)) {
                //中风
                mWind = AMCWindEnum.MEDIUM;
            } else if ("321004".equals(value)) {
                //低风
                mWind = AMCWindEnum.LOW;
            } else if ("321005".equals(value)) {
                //静音
                mWind = AMCWindEnum.MUTED;
            } else if ("321000".equals(value)) {
                //自动调节
                mWind = AMCWindEnum.AUTOMATIC;
            }
            // The raw value is stored even if it matched none of the branches above. For example,
            // mode PURIFY with wind 321002 stores PURIFY to 321002, which parseCommand later
            // resends when PURIFY is chosen again.
            if (mMode != AMCModeEnum.SMART) {
                mLastWind.put(mMode.name(), upSdkDeviceAttribute.getValue());
            }
        }
        //童锁
        upSdkDeviceAttribute = mapDevices.get("221009");
        // The child lock, sleep and light blocks share one rule: 321001 sets the entry ON, 321000
        // sets it OFF, and any other value keeps the previous status.
        if (upSdkDeviceAttribute != null) {
            ExtrasFunctionInfo extrasFunctionInfo = mSupportedFunction.get(AMCCommandEnum.EXTRA_OPT_CHILD_LOCK.name());
            if (extrasFunctionInfo != null) {
                String value = upSdkDeviceAttribute.getValue();
                if ("321001".equals(value)) {
                    extrasFunctionInfo.setStatus(DeviceSwitchEnum.ON.name());
                } else if ("321000".equals(value)) {
                    extrasFunctionInfo.setStatus(DeviceSwitchEnum.OFF.name());
                }
            }
        }
        //睡眠
        upSdkDeviceAttribute = mapDevices.get("221008");
        if (upSdkDeviceAttribute != null) {
            ExtrasFunctionInfo extrasFunctionInfo = mSupportedFunction.get(AMCCommandEnum.EXTRA_OPT_SLEEP.name());
            if (extrasFunctionInfo != null) {
                String value = upSdkDeviceAttribute.getValue();
                if ("321001".equals(value)) {
                    extrasFunctionInfo.setStatus(DeviceSwitchEnum.ON.name());
                } else if ("321000".equals(value)) {
                    extrasFunctionInfo.setStatus(DeviceSwitchEnum.OFF.name());
                }
            }
        }
        //灯光
        upSdkDeviceAttribute = mapDevices.get("22100a");
        if (upSdkDeviceAttribute != null) {
            ExtrasFunctionInfo extrasFunctionInfo = mSupportedFunction.get(AMCCommandEnum.EXTRA_OPT_LIGHT.name());
            if (extrasFunctionInfo != null) {
                String value = upSdkDeviceAttribute.getValue();
                if ("321001".equals(value)) {
                    extrasFunctionInfo.setStatus(DeviceSwitchEnum.ON.name());
                } else if ("321000".equals(value)){
                    extrasFunctionInfo.setStatus(DeviceSwitchEnum.OFF.name());
                }
            }
        }
        //室内温度
        upSdkDeviceAttribute = mapDevices.get("621007");
        if (upSdkDeviceAttribute != null) {
            // Float.parseFloat throws NumberFormatException on a non-numeric value, which would
            // end this method before the later blocks and the list rebuild. A value such as 23.7
            // becomes 23.
            mIndoorTemperature = (int) Float.parseFloat(upSdkDeviceAttribute.getValue());
        }
        //室内湿度
        upSdkDeviceAttribute = mapDevices.get("621008");
        if (upSdkDeviceAttribute != null) {
            mIndoorHumidity = (int) Float.parseFloat(upSdkDeviceAttribute.getValue());
        }
        //PM25值
        upSdkDeviceAttribute = mapDevices.get("62100b");
        if (upSdkDeviceAttribute != null) {
            mPM25Value = (int) Float.parseFloat(upSdkDeviceAttribute.getValue());
        }
        //PM25等级
        upSdkDeviceAttribute = mapDevices.get("621009");
        // Maps 321000 to 321004 onto levels 1 to 5. Other values keep the previous level, and the
        // level stays 0 before any report.
        if (upSdkDeviceAttribute != null) {
            if ("321000".equals(upSdkDeviceAttribute.getValue())) {
                mPM25Level = 1;
            } else if ("321001".equals(upSdkDeviceAttribute.getValue())) {
                mPM25Level = 2;
            } else if ("321002".equals(upSdkDeviceAttribute.getValue())) {
                mPM25Level = 3;
            } else if ("321003".equals(upSdkDeviceAttribute.getValue())) {
                mPM25Level = 4;
            } else if ("321004".equals(upSdkDeviceAttribute.getValue())) {
                mPM25Level = 5;
            }
        }

        //净化模块
        upSdkDeviceAttribute = mapDevices.get("621004");
        if (upSdkDeviceAttribute != null) {
            String value = upSdkDeviceAttribute.getValue();
            if ("321001".equals(value)) {
                havePurificationModule = true;
            } else if ("321000".equals(value)) {
                havePurificationModule = false;
            }
        }
        //加湿模块
        upSdkDeviceAttribute = mapDevices.get("621005");
        if (upSdkDeviceAttribute != null) {
            String value = upSdkDeviceAttribute.getValue();
            if ("321001".equals(value)) {
                haveHumidificationModule = true;
            } else if ("321000".equals(value)) {
                haveHumidificationModule = false;
            }
        }
        //除湿模块
        upSdkDeviceAttribute = mapDevices.get("621006");
        if (upSdkDeviceAttribute != null) {
            String value = upSdkDeviceAttribute.getValue();
            if ("321001".equals(value)) {
                haveDehumidificationModule = true;
            } else if ("321000".equals(value)) {
                haveDehumidificationModule = false;
            }
        }

        // Runs last so the lists reflect this call's module flags, sleep status and mode.
        // setSupportWind depends on the sleep entry updated above.
        setSupportedMode();
        setSupportWind(mMode);
        setSupportedHumi(mMode);
    }

    /**
     * Translates a named command into the attribute map to send. AMCCommandEnum.valueOf and the
     * value enums throw IllegalArgumentException for names they do not contain, which matches the
     * declared throws clause.
     */
    @Override
    protected Map<String, String> parseCommand(Command command) throws IllegalArgumentException{
        AMCCommandEnum operation = AMCCommandEnum.valueOf(command.getName());
        // Starts from the current values of all group attributes, so each case only overwrites the
        // keys it changes and the rest go out with their current values.
        Map<String, String> cmdMap = getGroupAttribute();
        switch (operation) {
            case POWER:
                // Power is sent alone: the snapshot is dropped and only the single on or off code
                // is put, with its own code as the value.
                cmdMap.clear();
                DeviceSwitchEnum stateEnum = DeviceSwitchEnum.valueOf(command.getValue());
                switch (stateEnum) {
                    case ON:
                        cmdMap.put("221001", "221001");
                        break;
                    case OFF:
                        cmdMap.put("221002", "221002");
                        break;
                    default:
                        break;
                }
                break;
            case MODE:
                AMCModeEnum mode = AMCModeEnum.valueOf(command.getValue());
                // For any mode but SMART, the wind is restored from the last wind recorded for
                // that mode, unless none is stored or the stored value is 321000; in those cases
                // 321003 is used. For example, switching to PURIFY with PURIFY to 321002 stored
                // gives 221004 = 321002, 221003 = 321001 and 221005 = 321000.
                String lastWind = mLastWind.get(mode.name());
                if (mode != AMCModeEnum.SMART) {
                    if (!TextUtils.isEmpty(lastWind) && !lastWind.equals("321000")) {
                        cmdMap.put("221004", lastWind);
                    } else {
                        cmdMap.put("221004", "321003");
                    }
                }
                // Sleep forces wind 321005 over the restored value. For SMART the switch below
                // then overwrites the wind with 321000, so the sleep wind does not reach a SMART
                // command.
                if (isSleepModeOpened()) {
                    cmdMap.put("221004", "321005");
                }
                // PURIFY and BLOWING also reset humidity to 321000, matching setSupportedHumi
                // offering no humidity choice in those modes. The humidity modes keep the snapshot
                // value.
                switch (mode) {
                    case SMART:
                        cmdMap.put("221003", "321000");
                        cmdMap.put("221004", "321000");
                        cmdMap.put("221005", "321000");
                        break;
                    case PURIFY:
                        cmdMap.put("221003", "321001");
                        cmdMap.put("221005", "321000");
                        break;
                    case DEHUMIDIFY:
                        cmdMap.put("221003", "321004");
                        break;
                    case BLOWING:
                        cmdMap.put("221003", "321006");
                        cmdMap.put("221005", "321000");
                        break;
                    case HUMIDIFY:
                        cmdMap.put("221003", "321002");
                        break;
                    case PURIFY_HUMIDIFY:
                        cmdMap.put("221003", "321003");
                        break;
                    case PURIFY_DEHUMIDIFY:
                        cmdMap.put("221003", "321005");
                        break;
                }
                break;
            case WIND:
                // AUTOMATIC and any value not matched above both send 321000.
                AMCWindEnum wind = AMCWindEnum.valueOf(command.getValue());
                switch (wind) {
                    case VERY_HIGH:
                        cmdMap.put("221004", "321001");
                        break;
                    case HIGH:
                        cmdMap.put("221004", "321002");
                        break;
                    case MEDIUM:
                        cmdMap.put("221004", "321003");
                        break;
                    case LOW:
                        cmdMap.put("221004", "321004");
                        break;
                    case MUTED:
                        cmdMap.put("221004", "321005");
                        break;
                    case AUTOMATIC: //自动
                    default:
                        cmdMap.put("221004", "321000");
                        break;
                }
                break;
            case HUMIDITY:
                AMCHumidityEnum humi = AMCHumidityEnum.valueOf(command.getValue());
                switch (humi) {
                    case HUMIDITY_AU:
                        cmdMap.put("221005", "321000");
                        break;
                    case HUMIDITY_CO:
                        cmdMap.put("221005", "321001");
                        break;
                    case HUMIDITY_40:
                        cmdMap.put("221005", "321002");
                        break;
                    case HUMIDITY_45:
                        cmdMap.put("221005", "321003");
                        break;
                    case HUMIDITY_50:
                        cmdMap.put("221005", "321004");
                        break;
                    case HUMIDITY_55:
                        cmdMap.put("221005", "321005");
                        break;
                    case HUMIDITY_60:
                        cmdMap.put("221005", "321006");
                        break;
                    case HUMIDITY_65:
                        cmdMap.put("221005", "321007");
                        break;
                    case HUMIDITY_70:
                        cmdMap.put("221005", "321008");
                        break;
                    case HUMIDITY_75:
                        cmdMap.put("221005", "321009");
                        break;
                    case HUMIDITY_80:
                        cmdMap.put("221005", "32100a");
                        break;
                }
                break;
            case EXTRA_OPT_CHILD_LOCK:
                DeviceSwitchEnum deviceSwitchEnum1 = DeviceSwitchEnum.valueOf(command.getValue());
                if (deviceSwitchEnum1 == DeviceSwitchEnum.ON) {
                    cmdMap.put("221009", "321001");
                } else if (deviceSwitchEnum1 == DeviceSwitchEnum.OFF) {
                    cmdMap.put("221009", "321000");
                }
                break;
            case EXTRA_OPT_SLEEP:
                DeviceSwitchEnum deviceSwitchEnum2 = DeviceSwitchEnum.valueOf(command.getValue());
                if (deviceSwitchEnum2 == DeviceSwitchEnum.ON) {
                    cmdMap.put("221008", "321001");
                } else if (deviceSwitchEnum2 == DeviceSwitchEnum.OFF) {
                    cmdMap.put("221008", "321000");
                }
                // Wind 321005 is written whether sleep is being turned on or off, replacing the
                // snapshot wind in both cases.
                cmdMap.put("221004", "321005");
                break;
            case EXTRA_OPT_LIGHT:
                DeviceSwitchEnum deviceSwitchEnum3 = DeviceSwitchEnum.valueOf(command.getValue());
                if (deviceSwitchEnum3 == DeviceSwitchEnum.ON) {
                    cmdMap.put("22100a", "321001");
                } else if (deviceSwitchEnum3 == DeviceSwitchEnum.OFF) {
                    cmdMap.put("22100a", "321000");
                }
                break;
        }
        return cmdMap;
    }

    /**
     * Passes the command on with group id 000001 to the base overload, which sends the attribute
     * group that getGroupAttribute lists.
     */
    @Override
    public void execCommand(Command command, UpExecOperationResultCallBack listener) {
        String groupId = "000001";
        execCommand(groupId, command, listener);
    }

    /**
     * Insertion order is kept by LinkedHashMap, so keys appear in the listed order, with 221001
     * and 221002 after the mode, wind and humidity codes. A new writable attribute must be added
     * here for parseCommand's snapshot to carry it.
     */
    private LinkedHashMap<String, String> getGroupAttribute() {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<String, String>();
        linkedHashMap.put("221003", getDeviceAttributeValue("221003"));
        linkedHashMap.put("221004", getDeviceAttributeValue("221004"));
        linkedHashMap.put("221005", getDeviceAttributeValue("221005"));
        linkedHashMap.put("221006", getDeviceAttributeValue("221006"));
        linkedHashMap.put("221007", getDeviceAttributeValue("221007"));
        linkedHashMap.put("221001", getDeviceAttributeValue("221001"));
        linkedHashMap.put("221002", getDeviceAttributeValue("221002"));
        linkedHashMap.put("221008", getDeviceAttributeValue("221008"));
        linkedHashMap.put("221009", getDeviceAttributeValue("221009"));
        linkedHashMap.put("22100a", getDeviceAttributeValue("22100a"));
        linkedHashMap.put("22100b", getDeviceAttributeValue("22100b"));
        return linkedHashMap;
    }

    /**
     * SMART is always first and BLOWING always last. The combined purify modes appear only when
     * the purification module and the matching module are both present. For example, with no
     * purification and no dehumidification but humidification present, the list is SMART,
     * HUMIDIFY, BLOWING; with all three modules present it holds seven modes.
     */
    private void setSupportedMode() {
        mSupportedMode.clear();
        //不论有无模块 都支持智能控制
        mSupportedMode.add(AMCModeEnum.SMART);

        if (havePurificationModule) {
            //有净化模块 加入净化模式
            mSupportedMode.add(AMCModeEnum.PURIFY);
            if (haveHumidificationModule) {
                //有加湿模块
                mSupportedMode.add(AMCModeEnum.HUMIDIFY);
                mSupportedMode.add(AMCModeEnum.PURIFY_HUMIDIFY);
            }
            if (haveDehumidificationModule) {
                //有除湿模块
                mSupportedMode.add(AMCModeEnum.DEHUMIDIFY);
                mSupportedMode.add(AMCModeEnum.PURIFY_DEHUMIDIFY);
            }
        } else {
            if (haveHumidificationModule) {
                //有加湿模块
                mSupportedMode.add(AMCModeEnum.HUMIDIFY);
            }
            if (haveDehumidificationModule) {
                //有除湿模块
                mSupportedMode.add(AMCModeEnum.DEHUMIDIFY);
            }
        }

        //不论有无任何模块 都加入吹风模式
        mSupportedMode.add(AMCModeEnum.BLOWING);
    }

    /**
     * With sleep ON the list is left empty. Otherwise every mode offers the five fixed speeds, and
     * only SMART adds AUTOMATIC as a sixth.
     */
    private void setSupportWind(AMCModeEnum mode) {
        mSupportedWind.clear();
        ExtrasFunctionInfo extrasFunctionInfo = mSupportedFunction.get(AMCCommandEnum.EXTRA_OPT_SLEEP.name());
        // getStatus() is called on a non-null entry. Its status is set to ON or OFF when the entry
        // is created in the constructor and is only ever changed to one of those values.
        if (extrasFunctionInfo != null && extrasFunctionInfo.getStatus().equals(DeviceSwitchEnum.ON.name())) {
            //打开了睡眠模式 不提供风速选择
        } else {
            switch (mode) {
                case SMART:
                    mSupportedWind.add(AMCWindEnum.VERY_HIGH);
                    mSupportedWind.add(AMCWindEnum.HIGH);
                    mSupportedWind.add(AMCWindEnum.MEDIUM);
                    mSupportedWind.add(AMCWindEnum.LOW);
                    mSupportedWind.add(AMCWindEnum.MUTED);
                    mSupportedWind.add(AMCWindEnum.AUTOMATIC);
                    break;
                default:
                    mSupportedWind.add(AMCWindEnum.VERY_HIGH);
                    mSupportedWind.add(AMCWindEnum.HIGH);
                    mSupportedWind.add(AMCWindEnum.MEDIUM);
                    mSupportedWind.add(AMCWindEnum.LOW);
                    mSupportedWind.add(AMCWindEnum.MUTED);
                    break;
            }
        }
    }

    /**
     * Same check as in setSupportWind, used by parseCommand for MODE to force the sleep wind.
     */
    private boolean isSleepModeOpened() {
        ExtrasFunctionInfo extrasFunctionInfo = mSupportedFunction.get(AMCCommandEnum.EXTRA_OPT_SLEEP.name());
        return extrasFunctionInfo != null && extrasFunctionInfo.getStatus().equals(DeviceSwitchEnum.ON.name());
    }

    /**
     * SMART, PURIFY and BLOWING offer no humidity choice and get an empty list. Every other mode
     * gets the eleven levels from automatic through 80, in the order parseCommand encodes them.
     */
    private void setSupportedHumi(AMCModeEnum mode) {
        mSupportedHumi.clear();
        switch (mode) {
            case SMART:
            case PURIFY:
            case BLOWING:
                break;
            default:
                mSupportedHumi.add(AMCHumidityEnum.HUMIDITY_AU);
                mSupportedHumi.add(AMCHumidityEnum.HUMIDITY_CO);
                mSupportedHumi.add(AMCHumidityEnum.HUMIDITY_40);
                mSupportedHumi.add(AMCHumidityEnum.HUMIDITY_45);
                mSupportedHumi.add(AMCHumidityEnum.HUMIDITY_50);
                mSupportedHumi.add(AMCHumidityEnum.HUMIDITY_55);
                mSupportedHumi.add(AMCHumidityEnum.HUMIDITY_60);
                mSupportedHumi.add(AMCHumidityEnum.HUMIDITY_65);
                mSupportedHumi.add(AMCHumidityEnum.HUMIDITY_70);
                mSupportedHumi.add(AMCHumidityEnum.HUMIDITY_75);
                mSupportedHumi.add(AMCHumidityEnum.HUMIDITY_80);
                break;
        }
    }

    /**
     * Returns an empty string when the code is unknown, when the stored resource id is not
     * positive, or when the context is null. Otherwise it returns the resource text for the code.
     */
    private String getAlarmDesc(Context c, String msg) {
        Integer i = ALARM_RES.get(msg);
        int code = i == null ? 0 : ALARM_RES.get(msg);
        return c == null || code <= 0 ? "" : c.getResources().getString(code);
    }

}
