/*
 * Models an air purifier on top of AirDevice in two directions. Inbound, device attributes and
 * alarms are turned into fields: power, mode, wind, child lock, air quality and an alarm list.
 * Outbound, Command objects are turned back into maps of attribute codes.
 * analysisDeviceAttributesChangeData reads the full cached attribute map, updates those fields,
 * then rebuilds the supported wind list from the mode. analysisDeviceStatus combines isAlarmOn and
 * mPowerSwitch, as the other analysis methods last left them, into a device status. parseCommand
 * starts from the current values built by getGroupAttribute and overwrites only the key the
 * command changes.
 */
package com.talderel.www.uHomeHaierGoodAir.devices;

import android.content.Context;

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
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.APCommandEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.APModeEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.APWindEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.AirQualityEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.DeviceSwitchEnum;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AirPurifierDevice extends AirDevice {
    /**
     * Maps alarm message codes to string resource ids; getAlarmDesc looks codes up here, and any
     * code not listed gets an empty description.
     */
    private static final Map<String, Integer> ALARM_RES = new HashMap<>();

    static {
        ALARM_RES.put("521000", R.string.ap_alarm_desc_521000);
        ALARM_RES.put("521001", R.string.ap_alarm_desc_521001);
        ALARM_RES.put("521002", R.string.ap_alarm_desc_521002);
        ALARM_RES.put("521003", R.string.ap_alarm_desc_521003);
        ALARM_RES.put("521004", R.string.ap_alarm_desc_521004);
        ALARM_RES.put("521005", R.string.ap_alarm_desc_521005);
        ALARM_RES.put("521006", R.string.ap_alarm_desc_521006);
        ALARM_RES.put("521007", R.string.ap_alarm_desc_521007);
        ALARM_RES.put("521008", R.string.ap_alarm_desc_521008);
        ALARM_RES.put("521009", R.string.ap_alarm_desc_521009);
    }

    //空气净化器本身属性
    //风
    protected List<APWindEnum> mSupportedWind; //支持的风列表
    /**
     * Starts at MEDIUM and only changes when attribute 221006 carries one of the four wind values
     * handled in analysisDeviceAttributesChangeData.
     */
    protected APWindEnum mWind = APWindEnum.MEDIUM;    //当前风

    //模式
    protected List<APModeEnum> mSupportedMode; //支持的模式列表
    /**
     * Starts at SMART, which the constructor passes to setSupportedWind, so the supported wind
     * list stays empty until a different mode is reported.
     */
    protected APModeEnum mMode = APModeEnum.SMART;     //当前模式

    //功能
    protected LinkedHashMap<String, ExtrasFunctionInfo> mSupportedFunction;     //支持的功能

    //空气质量
    protected AirQualityEnum mAirQuality = AirQualityEnum.EXCELLENT;


    private static final String TAG = "AirPurifierDevice";

    public APModeEnum getMode() {
        return mMode;
    }

    public APWindEnum getWind() {
        return mWind;
    }

    public List<APModeEnum> getSupportedMode() {
        return mSupportedMode;
    }

    public List<APWindEnum> getSupportedWind() {
        return mSupportedWind;
    }

    public LinkedHashMap<String, ExtrasFunctionInfo> getSupportedFunction() {
        return mSupportedFunction;
    }

    public AirQualityEnum getAirQuality() {
        return mAirQuality;
    }

    @Override
    public void queryDeviceAttributes() {
        // A LinkedHashMap keeps the command keys in insertion order; here a single key with a null
        // value is sent.
        LinkedHashMap<String, String> cmdMap = new LinkedHashMap<>();
        cmdMap.put("2000ZZ", null);
        // The callback only logs the error and description; no fields are updated from the result.
        execDeviceOperation(cmdMap, null, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult result) {
                LogUtil.log(TAG, "queryDeviceAttributes result = " + result.getError() + ":" + result.getDescription());
            }
        });
    }

    @Override
    public void disarmTheAlarm() {
        LinkedHashMap<String, String> cmdMap = new LinkedHashMap<>();
        // Same single-key, null-value form as queryDeviceAttributes but with a different code; the
        // outcome is only logged, together with the MAC.
        cmdMap.put("2000ZX", null);
        execDeviceOperation(cmdMap, null, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult result) {
                LogUtil.log(TAG, "mac=" + getMac() + ", disarmTheAlarm result = " + result.getError() + ":" + result.getDescription());
            }
        });
    }

    public AirPurifierDevice(UpSdkProtocol sdk, UpCloudDevice data, Context context) {
        super(sdk, data, context);
        // Child lock is the only extra function registered, starting as OFF;
        // analysisDeviceAttributesChangeData looks it up by the enum name and relies on this entry
        // existing.
        mSupportedFunction = new LinkedHashMap<>();
        mSupportedFunction.put(APCommandEnum.EXTRA_OPT_CHILD_LOCK.name(), new ExtrasFunctionInfo(APCommandEnum.EXTRA_OPT_CHILD_LOCK.name(), "221009", "", DeviceSwitchEnum.OFF.name()));

        //支持的模式，支持的风力
        mSupportedMode = new ArrayList<>();
        // Four modes are offered; SLEEP_STERILIZATION, AUTO_STERILIZATION and the other values
        // handled by parseCommand are not in this list.
        mSupportedMode.add(APModeEnum.SMART);
        mSupportedMode.add(APModeEnum.STERILIZATION);
        mSupportedMode.add(APModeEnum.SLEEP);
        mSupportedMode.add(APModeEnum.FRESH);

        // The list must exist before setSupportedWind runs, since that method clears it first.
        mSupportedWind = new ArrayList<>();
        setSupportedWind(mMode);
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> alarmData) {
        // The log shows "null" instead of failing when no alarm list is given.
        String msg;
        if (alarmData == null) {
            msg = "null";
        } else {
            msg = alarmData.toString();
        }
        LogUtil.log(TAG, "mac=" + getMac() + ", alarm is : " + msg);
        // With a null or empty list nothing below runs, so isAlarmOn and mAlarmList keep their
        // previous values.
        if (alarmData != null && alarmData.size() > 0) {
            // The flag is set for any non-empty list, then cleared if any entry has message
            // 521000; for example [521003, 521000] ends with isAlarmOn false while both entries
            // still go into mAlarmList.
            isAlarmOn = true;
            mAlarmList.clear();

            for (UpSdkDeviceAlarm alarm : alarmData) {
                String alarmMsg = alarm.getMessage();
                if ("521000".equals(alarmMsg)) {
                    isAlarmOn = false;
                }
                AirDeviceAlarmInfo alarmInfo = new AirDeviceAlarmInfo();
                alarmInfo.setAlarmCode(alarm.getMessage());
                // Description and name get the same resource string, or an empty string when the
                // code is not in ALARM_RES or the context is null.
                alarmInfo.setAlarmDesc(getAlarmDesc(context, alarmMsg));
                alarmInfo.setAlarmName(getAlarmDesc(context, alarmMsg));
                alarmInfo.setMac(getMac());
                alarmInfo.setTypeId(getTypeId());
                alarmInfo.setAlarmTime(alarm.getTimestamp());
                mAlarmList.add(alarmInfo);
            }
        }
    }

    @Override
    protected void analysisDeviceStatus() {
        // Live status and network type come from the uSDK device manager by MAC, not from the
        // cached attributes.
        uSDKDevice uSdkDevice = uSDKDeviceManager.getSingleInstance().getDeviceByMac(getMac());

        // OFFLINE is the fallback: a ready device whose power switch is neither ON nor OFF also
        // stays OFFLINE.
        UpDeviceStatusEnu status = UpDeviceStatusEnu.OFFLINE;
        switch (uSdkDevice.getStatus()) {
            case STATUS_READY:
                // An alarm takes precedence over power, so a powered-on device with an active
                // alarm reports ALARM.
                if (isAlarmOn) {
                    status = UpDeviceStatusEnu.ALARM;
                } else if (mPowerSwitch == DeviceSwitchEnum.ON) {
                    status = UpDeviceStatusEnu.RUNNING;
                } else if (mPowerSwitch == DeviceSwitchEnum.OFF) {
                    status = UpDeviceStatusEnu.STANDBY;
                }
                break;
            default:
                status = UpDeviceStatusEnu.OFFLINE;
                break;
        }
        LogUtil.log(TAG, "mac=" + getMac() + ", now status is :" + status);
        setDeviceStatus(status);

        // Only local and remote are mapped; any other net type leaves the previously set value
        // unchanged.
        if (uSdkDevice.getNetType() == uSDKDeviceNetTypeConst.NET_LOCAL) {
            setNetType(UpSdkDeviceNetTypeConst.LOCAL);
        } else if (uSdkDevice.getNetType() == uSDKDeviceNetTypeConst.NET_REMOTE) {
            setNetType(UpSdkDeviceNetTypeConst.REMOTE);
        }
    }

    //处理属性变化数据
    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> changeAttributeData) {
        // The incoming changes are only logged; the updates below read the full attribute map from
        // getDeviceAttributeMap.
        LogUtil.log(TAG, "mac=" + getMac() + ", DeviceAttributesChanged:" + changeAttributeData.toString());

        //取出需要用到的键值
        Map<String, UpSdkDeviceAttribute> attributeData = getDeviceAttributeMap();
        UpSdkDeviceAttribute attr = attributeData.get("221001");
        // Power becomes ON when attribute 221001 holds its own key as value, and OFF likewise for
        // 221002; if both match, the 221002 check runs second so OFF wins.
        if (attr != null && "221001".equals(attr.getValue())) {
            mPowerSwitch = DeviceSwitchEnum.ON;
        }
        attr = attributeData.get("221002");
        if (attr != null && "221002".equals(attr.getValue())) {
            mPowerSwitch = DeviceSwitchEnum.OFF;
        }

        // Only SMART, SLEEP, STERILIZATION and FRESH values change mMode; the other known values
        // are logged as unsupported and an unknown value is ignored, so mMode keeps its last
        // value.
        attr = attributeData.get("221005");
        if (attr != null) {
            if ("321001".equals(attr.getValue())) {
                mMode = APModeEnum.SMART;
            } else if ("321002".equals(attr.getValue())) {
                mMode = APModeEnum.SLEEP;
            } else if ("321005".equals(attr.getValue())) {
                LogUtil.log(TAG, "MODE_SLEEP_STERILIZATION not support!");
            } else if ("321004".equals(attr.getValue())) {
                LogUtil.log(TAG, "MODE_AUTO_STERILIZATION not support!");
            } else if ("321003".equals(attr.getValue())) {
                mMode = APModeEnum.STERILIZATION;
            } else if ("321006".equals(attr.getValue())) {
                mMode = APModeEnum.FRESH;
            } else if ("321008".equals(attr.getValue())) {
                LogUtil.log(TAG, "MODE_AIR_PEACE_QUIET not support!");
            } else if ("321007".equals(attr.getValue())) {
                LogUtil.log(TAG, "MODE_HUMIDIFICATION_PEACE_QUIET not support!");
            } else if ("321000".equals(attr.getValue())) {
                LogUtil.log(TAG, "MODE_NONE not support!");
            }
        }
        // Wind codes here run from 321000 (HIGH) to 321003 (MUTED); 321004 is only logged and any
        // other value leaves mWind unchanged.
        attr = attributeData.get("221006");
        if (attr != null) {
            if ("321000".equals(attr.getValue())) {
                mWind = APWindEnum.HIGH;
            } else if ("321001".equals(attr.getValue())) {
                mWind = APWindEnum.MEDIUM;
            } else if ("321002".equals(attr.getValue())) {
                mWind = APWindEnum.LOW;
            } else if ("321003".equals(attr.getValue())) {
                mWind = APWindEnum.MUTED;
            } else if ("321004".equals(attr.getValue())) {
                LogUtil.log(TAG, "WIND_AUTO not support!");
            }
        }
        attr = attributeData.get("221009");
        if (attr != null) {
            // This entry is put in by the constructor; values other than 321001 or 321000 leave
            // its status as it was.
            ExtrasFunctionInfo extrasFunctionInfo = mSupportedFunction.get(APCommandEnum.EXTRA_OPT_CHILD_LOCK.name());
            if ("321001".equals(attr.getValue())) {
                extrasFunctionInfo.setStatus(DeviceSwitchEnum.ON.name());
            } else if ("321000".equals(attr.getValue())) {
                extrasFunctionInfo.setStatus(DeviceSwitchEnum.OFF.name());
            }
        }
        // Any value other than 321000, 321001 or 321002 yields BAD, including a null value.
        attr = attributeData.get("621006");
        if (attr != null) {
            if ("321000".equals(attr.getValue())) {
                mAirQuality = AirQualityEnum.EXCELLENT;
            } else if ("321001".equals(attr.getValue())) {
                mAirQuality = AirQualityEnum.GOOD;
            } else if ("321002".equals(attr.getValue())) {
                mAirQuality = AirQualityEnum.CENTRE;
            } else {
                mAirQuality = AirQualityEnum.BAD;
            }
        }

        // Rebuilt after every update so the supported wind list matches the mode just read.
        setSupportedWind(mMode);
    }

    @Override
    protected Map<String, String> parseCommand(Command command) throws IllegalArgumentException {
        // Enum valueOf throws IllegalArgumentException for a name that is not an APCommandEnum
        // constant; the same applies to the command values parsed below.
        APCommandEnum operation = APCommandEnum.valueOf(command.getName());
        Map<String, String> cmdMap;
        switch (operation) {
            case POWER:
                // getGroupAttribute returns a new map of all ten current values; clearing it makes
                // a power command send only the single power key.
                cmdMap = getGroupAttribute();
                cmdMap.clear();
                // ON sends 221001 and OFF sends 221002, each with its own key as value, matching
                // how analysisDeviceAttributesChangeData reads power.
                DeviceSwitchEnum switchStatus = DeviceSwitchEnum.valueOf(command.getValue());
                switch (switchStatus) {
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
                // Mode and the later commands keep all current values and overwrite only their own
                // key, e.g. SLEEP puts 321002 under 221005 while the other nine keys keep their
                // cached values.
                cmdMap = getGroupAttribute();
                APModeEnum mode = APModeEnum.valueOf(command.getValue());
                switch (mode) {
                    case SMART:
                        cmdMap.put("221005", "321001");
                        break;
                    case SLEEP:
                        cmdMap.put("221005", "321002");
                        break;
                    case SLEEP_STERILIZATION:
                        cmdMap.put("221005", "321005");
                        break;
                    case AUTO_STERILIZATION:
                        cmdMap.put("221005", "321004");
                        break;
                    case STERILIZATION:
                        cmdMap.put("221005", "321003");
                        break;
                    case FRESH:
                        cmdMap.put("221005", "321006");
                        break;
                    case AIR_PEACE_QUIET:
                        cmdMap.put("221005", "321008");
                        break;
                    case HUMIDIFICATION_PEACE_QUIET:
                        cmdMap.put("221005", "321007");
                        break;
                    case NONE:
                        cmdMap.put("221005", "321000");
                        break;
                    default:
                        break;
                }
                break;
            case WIND:
                cmdMap = getGroupAttribute();
                APWindEnum wind = APWindEnum
                        .valueOf(command.getValue());
                switch (wind) {
                    case HIGH:
                        cmdMap.put("221006", "321000");
                        break;
                    case MEDIUM:
                        cmdMap.put("221006", "321001");
                        break;
                    case LOW:
                        cmdMap.put("221006", "321002");
                        break;
                    case MUTED:
                        cmdMap.put("221006", "321003");
                        break;
                    // Any wind constant other than the four listed sends 321004, the value
                    // analysisDeviceAttributesChangeData logs as unsupported.
                    default:
                        cmdMap.put("221006", "321004");
                        break;
                }
                break;
            case EXTRA_OPT_CHILD_LOCK:
                cmdMap = getGroupAttribute();
                switchStatus = DeviceSwitchEnum.valueOf(command.getValue());
                // A value other than ON or OFF adds nothing, so the map sent holds only the
                // current values.
                if (switchStatus == DeviceSwitchEnum.ON) {
                    cmdMap.put("221009", "321001");
                } else if (switchStatus == DeviceSwitchEnum.OFF) {
                    cmdMap.put("221009", "321000");
                }
                break;
            default:
                // Unhandled operations return the current values unchanged.
                cmdMap = getGroupAttribute();
                break;
        }

        return cmdMap;
    }

    @Override
    public void execCommand(Command command, UpExecOperationResultCallBack upExecOperationResultCallBack) {
        // Every command goes through the inherited overload with this fixed group name.
        String groupName = "19807";
        execCommand(groupName, command, upExecOperationResultCallBack);
    }

    //构建属性map，带着以前的属性值去执行操作
    private LinkedHashMap<String, String> getGroupAttribute() {
        // Insertion order is kept, so the keys go out from 221001 to 22100a in this order.
        LinkedHashMap<String, String> attrMap = new LinkedHashMap<>();
        attrMap.put("221001", getDeviceAttributeValue("221001"));
        attrMap.put("221002", getDeviceAttributeValue("221002"));
        attrMap.put("221003", getDeviceAttributeValue("221003"));
        attrMap.put("221004", getDeviceAttributeValue("221004"));
        attrMap.put("221005", getDeviceAttributeValue("221005"));
        attrMap.put("221006", getDeviceAttributeValue("221006"));
        attrMap.put("221007", getDeviceAttributeValue("221007"));
        attrMap.put("221008", getDeviceAttributeValue("221008"));
        attrMap.put("221009", getDeviceAttributeValue("221009"));
        attrMap.put("22100a", getDeviceAttributeValue("22100a"));
        return attrMap;
    }

    //根据模式数据填充风类型数据
    protected void setSupportedWind(APModeEnum mode) {
        // Cleared first so repeated calls don't add duplicate winds.
        mSupportedWind.clear();
        switch (mode) {
            // SMART and SLEEP leave the list empty; every other mode, including ones not in
            // mSupportedMode, gets MUTED, LOW, MEDIUM and HIGH.
            case SMART:
            case SLEEP: {
                break;
            }
            case STERILIZATION:
            case FRESH:
            default: {
                mSupportedWind.add(APWindEnum.MUTED);
                mSupportedWind.add(APWindEnum.LOW);
                mSupportedWind.add(APWindEnum.MEDIUM);
                mSupportedWind.add(APWindEnum.HIGH);
                break;
            }
        }
    }

    //得到报警描述
    private String getAlarmDesc(Context context, String code) {
        // Returns an empty string for an unknown code, a null context or a non-positive id.
        Integer integer = ALARM_RES.get(code);
        if (integer != null) {
            int id = ALARM_RES.get(code);
            if (context != null && id > 0) {
                return context.getResources().getString(id);
            }
        }
        return "";
    }

}
