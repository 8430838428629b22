/*
 * Models one air purifier on top of the device SDK: it turns attribute maps reported by the device
 * into typed state (power, mode, fan level, extra switches, air quality, sensor readings and
 * alarms), and it turns Command objects into attribute maps to send back. Incoming data passes
 * through analysisDeviceAttributesChangeData, analysisAlarmsData and analysisDeviceStatus, which
 * write the fields that the getters later read. analysisDeviceStatus reads isAlarmOn and
 * mPowerSwitch, so its result reflects whatever the other two last stored. Outgoing commands go
 * through execCommand, which fixes the group id, and parseCommand, which starts from a snapshot of
 * the current group values and overwrites only the keys a command changes. mNoneModeWind links
 * both directions: the fan code seen while no mode is active is remembered so that a later NONE
 * mode command restores it.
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
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.AMPCommandEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.AMPModeEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.AMPWindEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.AirQualityEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.DeviceSwitchEnum;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 神奇空气净化器
 */
public class MagicPurifierDevice extends AirDevice {
    private static final String TAG = "MagicPurifierDevice";

    /**
     * Current mode and fan level as last parsed from the device. They hold NONE and LOW until the
     * first attribute update carries a recognised code, and unrecognised codes never overwrite
     * them.
     */
    private AMPModeEnum mMode = AMPModeEnum.NONE;
    private AMPWindEnum mWind = AMPWindEnum.LOW;
    /**
     * Air quality level, which starts as EXCELLENT before any update. Unlike mode and fan level, a
     * quality code outside the three recognised values is stored as BAD rather than ignored.
     */
    protected AirQualityEnum mAirQuality = AirQualityEnum.EXCELLENT;//空气质量

    /**
     * The five sensor fields stay 0 until the first attribute update. After that each holds either
     * a truncated reading or 32767 when its sensor flag is not set.
     */
    private int mIndoorTemperature;// 室内温度
    private int mIndoorHumidity;// 室内湿度
    private int mPM25Value;// PM25值
    private int mVOCValue;
    /**
     * Kept as the raw integer from the device; getFormaldehyValue applies the 1/1000 scaling on
     * read.
     */
    private int mFormaldehyValue;

    /**
     * 无模式时的风档
     */
    private String mNoneModeWind = "321001";

    /**
     * Extra on/off functions keyed by AMPCommandEnum name. The insertion-ordered map keeps child
     * lock before health, and analysisDeviceAttributesChangeData updates each entry's status in
     * place rather than replacing it.
     */
    private LinkedHashMap<String, ExtrasFunctionInfo> mSupportedFunction = new LinkedHashMap<String, ExtrasFunctionInfo>();
    /**
     * Both lists are filled once in the constructor and handed out by reference through the
     * getters, so a caller that edits a returned list changes it for this device too.
     */
    private List<AMPModeEnum> mSupportedMode;
    private List<AMPWindEnum> mSupportedWind;

    /**
     * @param sdk  sdk 操作上下文
     * @param data 设备信息
     */
    public MagicPurifierDevice(UpSdkProtocol sdk, UpCloudDevice data, Context ctx) {
        // The superclass is set up first. Each extra-function entry below is tied to the attribute
        // key that later status updates and commands use (22100c for child lock, 22100g for
        // health) and is seeded with the OFF name.
        super(sdk, data, ctx);

        // 支持的其他功能
        mSupportedFunction.put(AMPCommandEnum.EXTRA_OPT_CHILD_LOCK.name(), new ExtrasFunctionInfo(AMPCommandEnum.EXTRA_OPT_CHILD_LOCK.name(), "22100c", "", DeviceSwitchEnum.OFF.name()));
        mSupportedFunction.put(AMPCommandEnum.EXTRA_OPT_HEALTH.name(), new ExtrasFunctionInfo(AMPCommandEnum.EXTRA_OPT_HEALTH.name(), "22100g", "", DeviceSwitchEnum.OFF.name()));

        // 支持的模式
        mSupportedMode = new ArrayList<AMPModeEnum>();
        // Every mode added here has its own case in parseCommand's MODE branch, which sends both a
        // mode code and a fan code.
        mSupportedMode.add(AMPModeEnum.FAST_PURIFY);
        mSupportedMode.add(AMPModeEnum.SLEEP);
        mSupportedMode.add(AMPModeEnum.NONE);
        mSupportedMode.add(AMPModeEnum.SMART);

        // 支持的风挡
        mSupportedWind = new ArrayList<AMPWindEnum>();
        // LOW, MEDIUM and HIGH map to fixed fan codes in parseCommand; AUTOMATIC falls to the
        // default branch there.
        mSupportedWind.add(AMPWindEnum.HIGH);
        mSupportedWind.add(AMPWindEnum.MEDIUM);
        mSupportedWind.add(AMPWindEnum.LOW);
        mSupportedWind.add(AMPWindEnum.AUTOMATIC);
    }

    public AMPModeEnum getMode() {
        return mMode;
    }

    public AMPWindEnum getWind() {
        return mWind;
    }

    /**
     * 获取设备支持的模式
     *
     * @return List<AMPModeEnum></> 设备支持的模式
     */
    public List<AMPModeEnum> getSupportedMode() {
        return mSupportedMode;
    }

    /**
     * 获取设备支持的风档
     *
     * @return List<AMPWindEnum></> 设备支持的风档
     */
    public List<AMPWindEnum> getSupportedWind() {
        return mSupportedWind;
    }

    /**
     * 获取设备支持的其他功能
     *
     * @return LinkedHashMap<String, ExtrasFunctionInfo></> 功能
     */
    public LinkedHashMap<String, ExtrasFunctionInfo> getSupportedFunction() {
        // Returns the live map, whose status strings change whenever a new attribute update is
        // parsed.
        return mSupportedFunction;
    }

    // 如果没有传感器则返回32767
    public int getIndoorTemperature() {
        return mIndoorTemperature;
    }

    // 如果没有传感器则返回32767
    public int getIndoorHumidity() {
        return mIndoorHumidity;
    }


    // 如果没有传感器则返回32767
    public int getPM25Value() {
        return mPM25Value;
    }


    // 如果没有传感器则返回32767
    public int getVOCValue() {
        return mVOCValue;
    }


    // 如果没有传感器则返回32767
    public float getFormaldehyValue() {
        float value;
        // 32767 marks a missing sensor and is returned unscaled so callers can still compare
        // against it. Any other raw value is divided by 1000, e.g. 1234 becomes 1.234.
        if (mFormaldehyValue == 32767) {
            value = mFormaldehyValue;
        } else {
            value = mFormaldehyValue / 1000f;
        }
        return value;
    }

    public AirQualityEnum getAirQuality() {
        return mAirQuality;
    }


    // 查询设备属性
    @Override
    public void queryDeviceAttributes() {
        // A single query key with a null value asks the device for its attributes. The callback
        // only logs the outcome; the fields here change only when attribute data is later parsed.
        LinkedHashMap<String, String> cmd = new LinkedHashMap<String, String>();
        cmd.put("2000ZZ", null);
        execDeviceOperation(cmd, null, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult result) {
                LogUtil.log(TAG, "mac=" + getMac() + ", queryDeviceAttributes result = " + result.getError() + ":" + result.getDescription());
            }
        });
    }


    /**
     * 解除告警
     */
    @Override
    public void disarmTheAlarm() {
        // Sends the alarm-clear key. isAlarmOn and mAlarmList are not touched here and change only
        // when analysisAlarmsData next runs.
        LinkedHashMap<String, String> cmd = new LinkedHashMap<String, String>();
        cmd.put("2000ZX", null);
        execDeviceOperation(cmd, null, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult result) {
                LogUtil.log(TAG, "mac=" + getMac() + ", disarmTheAlarm result = " + result.getError() + ":" + result.getDescription());
            }
        });
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> alarmData) {
        LogUtil.log(TAG, "mac=" + getMac() + ", alarm is : " + (alarmData == null ? "null" : alarmData.toString()));
        // Null or empty input leaves isAlarmOn and mAlarmList as they were. Otherwise the flag is
        // set, then cleared again if any entry carries code 521000, whatever its position in the
        // list. Every entry, including 521000, is still added to the rebuilt list.
        if (alarmData != null && alarmData.size() > 0) {
            isAlarmOn = true;
            mAlarmList.clear();
            for (UpSdkDeviceAlarm uSDKDeviceAlarm : alarmData) {
                String message = uSDKDeviceAlarm.getMessage();
                if ("521000".equals(message)) {
                    isAlarmOn = false;
                }
                AirDeviceAlarmInfo alarmInfo = new AirDeviceAlarmInfo();
                alarmInfo.setAlarmCode(uSDKDeviceAlarm.getMessage());
                // Description and name both come from getAlarmDesc, so an unmapped alarm code
                // yields empty strings for both.
                alarmInfo.setAlarmDesc(getAlarmDesc(context, message));
                alarmInfo.setAlarmName(getAlarmDesc(context, message));
                alarmInfo.setMac(getMac());
                alarmInfo.setTypeId(getTypeId());
                alarmInfo.setAlarmTime(uSDKDeviceAlarm.getTimestamp());
                mAlarmList.add(alarmInfo);
            }
        }
    }

    @Override
    protected void analysisDeviceStatus(){
        // Looks up the SDK device by MAC and maps its status. READY gives ALARM when isAlarmOn is
        // set, and otherwise RUNNING or STANDBY from mPowerSwitch. A READY device whose switch is
        // neither ON nor OFF keeps the OFFLINE default.
        uSDKDevice uSDKDevice = uSDKDeviceManager.getSingleInstance().getDeviceByMac(getMac());
        UpDeviceStatusEnu deviceStatusEnu = UpDeviceStatusEnu.OFFLINE;
        switch (uSDKDevice.getStatus()) {
            case STATUS_READY:
                if (isAlarmOn) {
                    deviceStatusEnu = UpDeviceStatusEnu.ALARM;
                } else {
                    if(mPowerSwitch == DeviceSwitchEnum.ON){
                        deviceStatusEnu = UpDeviceStatusEnu.RUNNING;
                    }else if(mPowerSwitch == DeviceSwitchEnum.OFF){
                        deviceStatusEnu = UpDeviceStatusEnu.STANDBY;
                    }
                }
                break;
            case STATUS_OFFLINE:
            default:
                deviceStatusEnu = UpDeviceStatusEnu.OFFLINE;
                break;
        }
        LogUtil.log(TAG, "mac=" + getMac() + ", now status is :" + deviceStatusEnu);
        setDeviceStatus(deviceStatusEnu);

        // Only the local and remote net types are mapped; any other value leaves the stored net
        // type unchanged.
        if(uSDKDevice.getNetType() == uSDKDeviceNetTypeConst.NET_LOCAL){
            setNetType(UpSdkDeviceNetTypeConst.LOCAL);
        }else if(uSDKDevice.getNetType() == uSDKDeviceNetTypeConst.NET_REMOTE){
            setNetType(UpSdkDeviceNetTypeConst.REMOTE);
        }
    }

    // 解析设备属性
    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> changeAttributeData) {
        // The parameter is used only for this log line. Every value below is read from the full
        // map returned by getDeviceAttributeMap, so attributes that did not change in this update
        // are re-read and re-applied too.
        LogUtil.log(TAG, "mac=" + getMac() + ", DeviceAttributesChanged:" + changeAttributeData.toString());
        UpSdkDeviceAttribute sdkDeviceAttribute;
        Map<String, UpSdkDeviceAttribute> fixDeviceAttribute = getDeviceAttributeMap();
        // Power counts as on or off only when the key also carries itself as its value. If both
        // keys match, the off check runs second and wins. If neither matches, mPowerSwitch keeps
        // its old value.
        sdkDeviceAttribute = fixDeviceAttribute.get("221001");// 开机
        if (sdkDeviceAttribute != null) {
            if ("221001".equals(sdkDeviceAttribute.getValue())) {
                mPowerSwitch = DeviceSwitchEnum.ON;
            }
        }
        sdkDeviceAttribute = fixDeviceAttribute.get("221002");// 关机
        if (sdkDeviceAttribute != null) {
            if ("221002".equals(sdkDeviceAttribute.getValue())) {
                mPowerSwitch = DeviceSwitchEnum.OFF;
            }
        }

        // Mode is parsed before fan level so that the mNoneModeWind check below sees the freshly
        // parsed mode. An unknown mode code leaves mMode unchanged.
        sdkDeviceAttribute = fixDeviceAttribute.get("221003");// 模式
        if (sdkDeviceAttribute != null) {
            if ("321001".equals(sdkDeviceAttribute.getValue())) {
                //智能
                mMode = AMPModeEnum.SMART;
            } else if ("321000".equals(sdkDeviceAttribute.getValue())) {
                //无模式
                mMode = AMPModeEnum.NONE;
            } else if ("321002".equals(sdkDeviceAttribute.getValue())) {
                //睡眠
                mMode = AMPModeEnum.SLEEP;
            } else if ("321009".equals(sdkDeviceAttribute.getValue())) {
                //抑尘利菌
                mMode = AMPModeEnum.FAST_PURIFY;
            }
        }


        sdkDeviceAttribute = fixDeviceAttribute.get("221004");// 风档
        if (sdkDeviceAttribute != null) {

            // The raw fan code, even an unrecognised one, is remembered whenever the mode is NONE,
            // so parseCommand can restore it later. For example, NONE with fan 321000 stores
            // 321000; a later SMART command sends 321004, and switching back to NONE sends 321000
            // again.
            if (mMode == AMPModeEnum.NONE) {
                mNoneModeWind = sdkDeviceAttribute.getValue();
            }

            if ("321000".equals(sdkDeviceAttribute.getValue())) {
                //强
                mWind = AMPWindEnum.HIGH;
            } else if ("321001".equals(sdkDeviceAttribute.getValue())) {
                //中
                mWind = AMPWindEnum.MEDIUM;
            } else if ("321002".equals(sdkDeviceAttribute.getValue())) {
                //弱
                mWind = AMPWindEnum.LOW;
            } else if ("321004".equals(sdkDeviceAttribute.getValue())) {
                //自动
                mWind = AMPWindEnum.AUTOMATIC;
            }
        }

        // Child lock and health update the status of their mSupportedFunction entries. Values
        // other than 321001 and 321000 leave the previous status in place.
        sdkDeviceAttribute = fixDeviceAttribute.get("22100c");
        if (sdkDeviceAttribute != null) {
            ExtrasFunctionInfo function = mSupportedFunction.get(AMPCommandEnum.EXTRA_OPT_CHILD_LOCK.name());
            if (function != null) {
                if ("321001".equals(sdkDeviceAttribute.getValue())) {
                    function.setStatus(DeviceSwitchEnum.ON.name());
                } else if ("321000".equals(sdkDeviceAttribute.getValue())) {
                    function.setStatus(DeviceSwitchEnum.OFF.name());
                }
            }
        }

        sdkDeviceAttribute = fixDeviceAttribute.get("22100g");
        if (sdkDeviceAttribute != null) {
            ExtrasFunctionInfo function = mSupportedFunction.get(AMPCommandEnum.EXTRA_OPT_HEALTH.name());
            if (function != null) {
                if ("321001".equals(sdkDeviceAttribute.getValue())) {
                    function.setStatus(DeviceSwitchEnum.ON.name());
                } else if ("321000".equals(sdkDeviceAttribute.getValue())) {
                    function.setStatus(DeviceSwitchEnum.OFF.name());
                }
            }
        }

        sdkDeviceAttribute = fixDeviceAttribute.get("62100a");
        if (sdkDeviceAttribute != null) {
            // 0 优 1良 2中 3差
            if ("321000".equals(sdkDeviceAttribute.getValue())) {
                mAirQuality = AirQualityEnum.EXCELLENT;
            } else if ("321001".equals(sdkDeviceAttribute.getValue())) {
                mAirQuality = AirQualityEnum.GOOD;
            } else if ("321002".equals(sdkDeviceAttribute.getValue())) {
                mAirQuality = AirQualityEnum.CENTRE;
            } else {
                // Any value not matched above, including a null one, ends here.
                mAirQuality = AirQualityEnum.BAD;
            }
        }

        // 判断设备传感器是否存在,如果传感器存在则取传感器值；不存在，则为32767
        if (isTemperatureSensor(fixDeviceAttribute)) {
            // The reading is parsed as a float and cast to int, which truncates toward zero: 23.7
            // becomes 23 and -0.5 becomes 0. A value Float.parseFloat cannot read throws. If the
            // flag is set but the reading is missing, the previous value is kept. The same pattern
            // holds for each sensor below.
            sdkDeviceAttribute = fixDeviceAttribute.get("621008");// 室内温度
            if (sdkDeviceAttribute != null) {
                mIndoorTemperature = (int) Float.parseFloat(sdkDeviceAttribute.getValue());
            }
        } else {
            // An absent or unset sensor flag stores the sentinel 32767 that the getters document.
            mIndoorTemperature = 32767;
        }
        if (isHumiditySensor(fixDeviceAttribute)) {
            sdkDeviceAttribute = fixDeviceAttribute.get("621009");// 室内湿度
            if (sdkDeviceAttribute != null) {
                mIndoorHumidity = (int) Float.parseFloat(sdkDeviceAttribute.getValue());
            }
        } else {
            mIndoorHumidity = 32767;
        }
        if (isPM25Sensor(fixDeviceAttribute)) {
            sdkDeviceAttribute = fixDeviceAttribute.get("62100b");// PM2.5
            if (sdkDeviceAttribute != null) {
                mPM25Value = (int) Float.parseFloat(sdkDeviceAttribute.getValue());
            }
        } else {
            mPM25Value = 32767;
        }
        if (isFormaldehydSensor(fixDeviceAttribute)) {
            sdkDeviceAttribute = fixDeviceAttribute.get("62100c");// 甲醛
            if (sdkDeviceAttribute != null) {
                mFormaldehyValue = (int) Float.parseFloat(sdkDeviceAttribute.getValue());
            }
        } else {
            mFormaldehyValue = 32767;
        }
        if (isVocSensor(fixDeviceAttribute)) {
            sdkDeviceAttribute = fixDeviceAttribute.get("62100d");// VOC
            if (sdkDeviceAttribute != null) {
                mVOCValue = (int) Float.parseFloat(sdkDeviceAttribute.getValue());
            }
        } else {
            mVOCValue = 32767;
        }
    }


    @Override
    protected Map<String, String> parseCommand(Command command) throws IllegalArgumentException {
        // valueOf throws IllegalArgumentException for a name outside AMPCommandEnum. The
        // DeviceSwitchEnum, AMPModeEnum and AMPWindEnum valueOf calls below throw the same way for
        // unknown values.
        AMPCommandEnum operation = AMPCommandEnum.valueOf(command.getName());
        // Starts from a fresh snapshot of the group's current values, so each command sends the
        // whole group with only its own keys overwritten.
        Map<String, String> groupAttribute = getGroupAttribute();
        switch (operation) {
            case POWER:
                // Power is the exception: the snapshot is cleared so that only the single on or
                // off key goes out. Any switch value other than ON sends the off key.
                groupAttribute.clear();
                DeviceSwitchEnum switchStatus = DeviceSwitchEnum.valueOf(command.getValue());
                switch (switchStatus) {
                    case ON:
                        groupAttribute.put("221001", "221001");
                        break;
                    default:
                        groupAttribute.put("221002", "221002");
                        break;
                }
                break;
            case MODE:
                // Each mode also sets the fan code. NONE sends the code held in mNoneModeWind,
                // which is 321001 until an update has been parsed while no mode was active.
                AMPModeEnum mode = AMPModeEnum.valueOf(command.getValue());
                switch (mode) {
                    case FAST_PURIFY:
                        groupAttribute.put("221003", "321009");
                        groupAttribute.put("221004", "321000");
                        break;
                    case SLEEP:
                        groupAttribute.put("221003", "321002");
                        groupAttribute.put("221004", "321002");
                        break;
                    case NONE:
                        groupAttribute.put("221003", "321000");
                        groupAttribute.put("221004", mNoneModeWind);
                        break;
                    case SMART:
                        groupAttribute.put("221003", "321001");
                        groupAttribute.put("221004", "321004");
                        break;
                }
                break;
            case WIND:
                AMPWindEnum wind = AMPWindEnum.valueOf(command.getValue());
                // Checks mMode as last parsed from the device. When a mode is active, the mode key
                // is also set to 321000, the code analysisDeviceAttributesChangeData maps to NONE;
                // when no mode is active, only the fan key changes.
                if (mMode != AMPModeEnum.NONE) {// 没有模式时, 模式不用更改,风档才能调整
                    groupAttribute.put("221003", "321000");
                }
                switch (wind) {
                    case HIGH:
                        groupAttribute.put("221004", "321000");
                        break;
                    case MEDIUM:
                        groupAttribute.put("221004", "321001");
                        break;
                    case LOW:
                        groupAttribute.put("221004", "321002");
                        break;
                    // AUTOMATIC, and any level without its own case, sends 321004.
                    default:
                        groupAttribute.put("221004", "321004");
                        break;
                }
                break;
            case EXTRA_OPT_CHILD_LOCK:
                // Only ON and OFF write the key. Any other switch value leaves the snapshot's
                // current value, and the same holds for the health switch below.
                switchStatus = DeviceSwitchEnum.valueOf(command.getValue());
                if (switchStatus == DeviceSwitchEnum.ON) {
                    groupAttribute.put("22100c", "321001");
                } else if (switchStatus == DeviceSwitchEnum.OFF) {
                    groupAttribute.put("22100c", "321000");
                }
                break;
            case EXTRA_OPT_HEALTH:
                switchStatus = DeviceSwitchEnum.valueOf(command.getValue());
                if (switchStatus == DeviceSwitchEnum.ON) {
                    groupAttribute.put("22100g", "321001");
                } else if (switchStatus == DeviceSwitchEnum.OFF) {
                    groupAttribute.put("22100g", "321000");
                }
                break;
            // Any other command returns the snapshot unchanged, so the current group values are
            // sent back as they are.
            default:
                break;
        }
        return groupAttribute;
    }

    @Override
    public void execCommand(Command command, UpExecOperationResultCallBack execCallback) {
        // 固定使用分组000001
        String groupId = "000001";

        // Every command goes to the fixed group 000001 by delegating to the three-argument
        // execCommand overload.
        execCommand(groupId, command, execCallback);
    }

    private LinkedHashMap<String, String> getGroupAttribute() {
        // LinkedHashMap keeps insertion order, so the keys are sent in this listed order, with the
        // two power keys after 221008. Each value is whatever getDeviceAttributeValue returns for
        // that key.
        LinkedHashMap<String, String> groupAttribute = new LinkedHashMap<String, String>();
        groupAttribute.put("221003", getDeviceAttributeValue("221003"));
        groupAttribute.put("221004", getDeviceAttributeValue("221004"));
        groupAttribute.put("221005", getDeviceAttributeValue("221005"));
        groupAttribute.put("221006", getDeviceAttributeValue("221006"));
        groupAttribute.put("221007", getDeviceAttributeValue("221007"));
        groupAttribute.put("221008", getDeviceAttributeValue("221008"));
        groupAttribute.put("221001", getDeviceAttributeValue("221001"));
        groupAttribute.put("221002", getDeviceAttributeValue("221002"));
        groupAttribute.put("221009", getDeviceAttributeValue("221009"));
        groupAttribute.put("22100a", getDeviceAttributeValue("22100a"));
        groupAttribute.put("22100b", getDeviceAttributeValue("22100b"));
        groupAttribute.put("22100c", getDeviceAttributeValue("22100c"));
        groupAttribute.put("22100d", getDeviceAttributeValue("22100d"));
        groupAttribute.put("22100e", getDeviceAttributeValue("22100e"));
        groupAttribute.put("22100f", getDeviceAttributeValue("22100f"));
        groupAttribute.put("22100g", getDeviceAttributeValue("22100g"));
        return groupAttribute;
    }

    // 判断温度传感器是否存在
    private boolean isTemperatureSensor(Map<String, UpSdkDeviceAttribute> fixDeviceAttribute) {
        // A sensor counts as present only if its flag attribute exists, has the same name as its
        // key and has the value 321001. The four checks below follow the same rule, each with its
        // own key.
        boolean isTemperatureSensor = false;
        UpSdkDeviceAttribute sdkDeviceAttribute = fixDeviceAttribute.get("621002");//Indoor temperature sensor
        if (sdkDeviceAttribute != null) {
            if (sdkDeviceAttribute.getName().equals("621002") && sdkDeviceAttribute.getValue().equals("321001"))
                isTemperatureSensor = true;
        }

        return isTemperatureSensor;
    }

    //判断湿度传感器是否存在
    private boolean isHumiditySensor(Map<String, UpSdkDeviceAttribute> fixDeviceAttribute) {
        boolean isHumiditySensor = false;
        UpSdkDeviceAttribute sdkDeviceAttribute = fixDeviceAttribute.get("621003");//Indoor humidity sensor
        if (sdkDeviceAttribute != null) {
            if (sdkDeviceAttribute.getName().equals("621003") && sdkDeviceAttribute.getValue().equals("321001"))
                isHumiditySensor = true;
        }
        return isHumiditySensor;
    }


    //判断PM25传感器是否存在
    private boolean isPM25Sensor(Map<String, UpSdkDeviceAttribute> fixDeviceAttribute) {
        boolean isPM25Sensor = false;
        UpSdkDeviceAttribute sdkDeviceAttribute = fixDeviceAttribute.get("621004");//PM25 sensor
        if (sdkDeviceAttribute != null) {
            if (sdkDeviceAttribute.getName().equals("621004") && sdkDeviceAttribute.getValue().equals("321001"))
                isPM25Sensor = true;
        }
        return isPM25Sensor;
    }

    //判断甲醛传感器是否存在
    private boolean isFormaldehydSensor(Map<String, UpSdkDeviceAttribute> fixDeviceAttribute) {
        boolean isFormaldehydSensor = false;
        UpSdkDeviceAttribute sdkDeviceAttribute = fixDeviceAttribute.get("621005");//Formaldehyd sensor
        if (sdkDeviceAttribute != null) {
            if (sdkDeviceAttribute.getName().equals("621005") && sdkDeviceAttribute.getValue().equals("321001"))
                isFormaldehydSensor = true;
        }
        return isFormaldehydSensor;
    }

    //判断VOC传感器是否存在
    private boolean isVocSensor(Map<String, UpSdkDeviceAttribute> fixDeviceAttribute) {
        boolean isVocSensor = false;
        UpSdkDeviceAttribute sdkDeviceAttribute = fixDeviceAttribute.get("621006");//Voc sensor
        if (sdkDeviceAttribute != null) {
            if (sdkDeviceAttribute.getName().equals("621006") && sdkDeviceAttribute.getValue().equals("321001"))
                isVocSensor = true;
        }
        return isVocSensor;
    }


    //region 告警码对应的告警描述
    private static final Map<String, Integer> ALARM_RES = new HashMap<String, Integer>();

    static {
        // Maps alarm codes to string resource ids. getAlarmDesc turns any code not listed here
        // into an empty description.
        ALARM_RES.put("521000", R.string.amp_alarm_desc_521000);
        ALARM_RES.put("521001", R.string.amp_alarm_desc_521001);
        ALARM_RES.put("521002", R.string.amp_alarm_desc_521002);
        ALARM_RES.put("521003", R.string.amp_alarm_desc_521003);
        ALARM_RES.put("521004", R.string.amp_alarm_desc_521004);
        ALARM_RES.put("521005", R.string.amp_alarm_desc_521005);
        ALARM_RES.put("521006", R.string.amp_alarm_desc_521006);
        ALARM_RES.put("521007", R.string.amp_alarm_desc_521007);
        ALARM_RES.put("521008", R.string.amp_alarm_desc_521008);
        ALARM_RES.put("521009", R.string.amp_alarm_desc_521009);
        ALARM_RES.put("52100a", R.string.amp_alarm_desc_52100a);
        ALARM_RES.put("52100b", R.string.amp_alarm_desc_52100b);
        ALARM_RES.put("52100c", R.string.amp_alarm_desc_52100c);
        ALARM_RES.put("52100d", R.string.amp_alarm_desc_52100d);
        ALARM_RES.put("52100e", R.string.amp_alarm_desc_52100e);
    }

    //根据告警码获取告警描述
    public String getAlarmDesc(Context context, String code) {
        // Returns the localised text only when the code is mapped, the context is non-null and the
        // resource id is positive. Every other case returns an empty string; for example, code
        // 52100f is not in the map and gives an empty string.
        Integer integer = ALARM_RES.get(code);
        int alarmRes = -1;
        if (integer != null) {
            alarmRes = ALARM_RES.get(code);
            if (context != null && alarmRes > 0) {
                return context.getResources().getString(alarmRes);
            }
        }
        return "";
    }

    //endregion
}
