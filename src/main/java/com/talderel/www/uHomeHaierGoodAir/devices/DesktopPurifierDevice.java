/*
 * Models a desktop air purifier on top of AirDevice. It keeps a local snapshot of power, mode, fan
 * speed, indoor readings and air quality, and turns user commands into device attribute writes.
 * Attribute reports are read from the base class's full attribute map and mapped from protocol
 * value strings to enums and ints. Status comes from the SDK device's connection state combined
 * with the power and alarm flags. Outgoing commands pass through execCommand with a fixed group
 * property, and parseCommand builds their key/value map starting from the current values of four
 * group attributes.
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
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.AirQualityEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.DAPCommandEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.DAPModeEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.DAPWindEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.DeviceSwitchEnum;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DesktopPurifierDevice extends AirDevice {
    private static final String TAG = "DesktopPurifierDevice";
    /**
     * These defaults (REFRIGERATE, LOW, and EXCELLENT below) are what the getters report until an
     * attribute update overwrites them; the int readings start at 0.
     */
    private DAPModeEnum mMode = DAPModeEnum.REFRIGERATE;//模式
    private DAPWindEnum mWind = DAPWindEnum.LOW;//风速
    private int mIndoorTemperature;//室内温度
    private int mIndoorHumidity;//室内湿度
    private int mPM25Value;//PM2.5指数
    /**
     * Holds 1 to 4, mapped from report values "302000" to "302003"; it stays 0 until a matching
     * value arrives.
     */
    private int mPM25Level;//PM2.5等级
    private AirQualityEnum mAirQuality = AirQualityEnum.EXCELLENT;//室内空气质量
    /**
     * Filled in the constructor with the two modes parseCommand can encode; the getter returns
     * this list itself, not a copy.
     */
    private List<DAPModeEnum> mSupportedMode = new ArrayList<DAPModeEnum>();//支持的模式
    private List<DAPWindEnum> mSupportedWind;

    public DesktopPurifierDevice(UpSdkProtocol sdkProtocol, UpCloudDevice cloudDevice, Context context) {
        super(sdkProtocol, cloudDevice, context);
        mSupportedMode.add(DAPModeEnum.REFRIGERATE);
        mSupportedMode.add(DAPModeEnum.BLOWING);
        // Fan speeds are listed HIGH before LOW, which matches the order used in parseCommand.
        mSupportedWind = new ArrayList<DAPWindEnum>();
        mSupportedWind.add(DAPWindEnum.HIGH);
        mSupportedWind.add(DAPWindEnum.LOW);
    }

    /**
     * 获取模式
     *
     * @return 模式
     */
    public DAPModeEnum getMode() {
        return mMode;
    }

    /**
     * 获取风速
     *
     * @return 风速
     */
    public DAPWindEnum getWind() {
        return mWind;
    }

    /**
     * 获取支持的模式
     *
     * @return 支持的模式
     */
    public List<DAPModeEnum> getSupportedMode() {
        return mSupportedMode;
    }

    /**
     * 获取支持的风速
     *
     * @return 支持的风速
     */
    public List<DAPWindEnum> getSupportedWind() {
        return mSupportedWind;
    }

    /**
     * 获取室内温度
     *
     * @return 室内温度
     */
    public int getIndoorTemperature() {
        return mIndoorTemperature;
    }

    /**
     * 获取室内湿度
     *
     * @return 室内湿度
     */
    public int getIndoorHumidity() {
        return mIndoorHumidity;
    }

    /**
     * PM2.5指数
     *
     * @return PM2.5指数
     */
    public int getPM25Value() {
        return mPM25Value;
    }

    /**
     * 获取PM2.5等级
     *
     * @return PM2.5等级
     */
    public int getPM25Level() {
        return mPM25Level;
    }

    /**
     * 获取室内空气质量
     *
     * @return 室内空气质量
     */
    public AirQualityEnum getAirQuality() {
        return mAirQuality;
    }

    @Override
    public void queryDeviceAttributes() {
        // A single key with a null value; the result is only logged, and no fields change here.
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
     * 解除警报
     */
    @Override
    public void disarmTheAlarm() {
        // Same pattern as the query above, but with key "2000ZX"; the outcome is only logged.
        LinkedHashMap<String, String> cmdMap = new LinkedHashMap<String, String>();
        cmdMap.put("2000ZX", null);
        execDeviceOperation(cmdMap, null, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult upDeviceResult) {
                LogUtil.log(TAG, "mac=" + getMac() + ", disarmTheAlarm result = " + upDeviceResult.getError() + ":" + upDeviceResult.getDescription());
            }
        });
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> alarmsData) {
        // The incoming list is not inspected; each call clears the alarm flag that
        // analysisDeviceStatus checks first.
        isAlarmOn = false;
    }

    /**
     * 设备状态解析
     */
    @Override
    protected void analysisDeviceStatus() {
        // The SDK device is looked up by MAC on each call, so status always reflects the SDK's
        // current view.
        uSDKDevice usdkDevice = uSDKDeviceManager.getSingleInstance().getDeviceByMac(getMac());
        // OFFLINE is also the result when the device is ready but the power switch is neither ON
        // nor OFF.
        UpDeviceStatusEnu usdkDeviceStatusEu = UpDeviceStatusEnu.OFFLINE;
        switch (usdkDevice.getStatus()) {
            case STATUS_READY:
                // Alarm takes priority over power. A ready device with isAlarmOn true reports
                // ALARM even while powered on.
                if (isAlarmOn) {
                    usdkDeviceStatusEu = UpDeviceStatusEnu.ALARM;
                } else if (mPowerSwitch == DeviceSwitchEnum.ON) {
                    usdkDeviceStatusEu = UpDeviceStatusEnu.RUNNING;
                } else if (mPowerSwitch == DeviceSwitchEnum.OFF) {
                    usdkDeviceStatusEu = UpDeviceStatusEnu.STANDBY;
                }
                break;
            default:
                usdkDeviceStatusEu = UpDeviceStatusEnu.OFFLINE;
                break;
        }
        LogUtil.log(TAG, "mac=" + getMac() + ", now status is :" + usdkDeviceStatusEu);
        setDeviceStatus(usdkDeviceStatusEu);
        // Only the local and remote SDK net types are mapped; any other type leaves the previous
        // net type unchanged.
        if (usdkDevice.getNetType() == uSDKDeviceNetTypeConst.NET_LOCAL) {
            setNetType(UpSdkDeviceNetTypeConst.LOCAL);
        } else if (usdkDevice.getNetType() == uSDKDeviceNetTypeConst.NET_REMOTE) {
            setNetType(UpSdkDeviceNetTypeConst.REMOTE);
        }
    }

    /**
     * 设备属性改变解析
     *
     * @param changeAttributeData 改变的属性
     */
    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> changeAttributeData) {
        // The change map is only logged. All parsing below reads the complete attribute map, so
        // every known attribute is re-applied on each change.
        LogUtil.log(TAG, "mac=" + getMac() + ", DeviceAttributesChanged:" + changeAttributeData.toString());
        Map<String, UpSdkDeviceAttribute> deviceAttributeData = getDeviceAttributeMap();
        UpSdkDeviceAttribute upSdkDeviceAttribute;
        upSdkDeviceAttribute = deviceAttributeData.get("202002");
        if (upSdkDeviceAttribute != null) {
            // A power key counts only when its value equals the key itself. OFF is checked after
            // ON, so if both report matching values, the switch ends as OFF.
            if ("202002".equals(upSdkDeviceAttribute.getValue())) {
                mPowerSwitch = DeviceSwitchEnum.ON;
            }
        }
        upSdkDeviceAttribute = deviceAttributeData.get("202001");
        if (upSdkDeviceAttribute != null) {
            if ("202001".equals(upSdkDeviceAttribute.getValue())) {
                mPowerSwitch = DeviceSwitchEnum.OFF;
            }
        }
        upSdkDeviceAttribute = deviceAttributeData.get("20200D");
        if (upSdkDeviceAttribute != null) {
            // Any value other than the two listed leaves the previous mode in place.
            if ("302001".equals(upSdkDeviceAttribute.getValue())) {
                mMode = DAPModeEnum.REFRIGERATE;
            } else if ("302006".equals(upSdkDeviceAttribute.getValue())) {
                mMode = DAPModeEnum.BLOWING;
            }
        }
        upSdkDeviceAttribute = deviceAttributeData.get("20200F");
        if (upSdkDeviceAttribute != null) {
            // The same string "302001" means HIGH here but REFRIGERATE for the mode key; each
            // mapping depends on the key, so each must be edited separately.
            if ("302001".equals(upSdkDeviceAttribute.getValue())) {
                mWind = DAPWindEnum.HIGH;
            } else if ("302003".equals(upSdkDeviceAttribute.getValue())) {
                mWind = DAPWindEnum.LOW;
            }
        }
        upSdkDeviceAttribute = deviceAttributeData.get("602001");
        if (upSdkDeviceAttribute != null) {
            // The cast truncates toward zero, so "23.7" gives 23 and "-1.5" gives -1. A
            // non-numeric value makes Float.parseFloat throw NumberFormatException, which ends the
            // parse before the later attributes.
            mIndoorTemperature = (int) Float.parseFloat(upSdkDeviceAttribute.getValue());
        }
        upSdkDeviceAttribute = deviceAttributeData.get("602002");
        if (upSdkDeviceAttribute != null) {
            mIndoorHumidity = (int) Float.parseFloat(upSdkDeviceAttribute.getValue());
        }
        upSdkDeviceAttribute = deviceAttributeData.get("602008");
        if (upSdkDeviceAttribute != null) {
            mPM25Value = (int) Float.parseFloat(upSdkDeviceAttribute.getValue());
        }
        upSdkDeviceAttribute = deviceAttributeData.get("602004");
        if (upSdkDeviceAttribute != null) {
            // Unlisted values keep the last air quality; the default before any report is
            // EXCELLENT.
            if ("302000".equals(upSdkDeviceAttribute.getValue())) {
                mAirQuality = AirQualityEnum.EXCELLENT;
            } else if ("302001".equals(upSdkDeviceAttribute.getValue())) {
                mAirQuality = AirQualityEnum.GOOD;
            } else if ("302002".equals(upSdkDeviceAttribute.getValue())) {
                mAirQuality = AirQualityEnum.CENTRE;
            } else if ("302003".equals(upSdkDeviceAttribute.getValue())) {
                mAirQuality = AirQualityEnum.BAD;
            }
        }
        upSdkDeviceAttribute = deviceAttributeData.get("602005");
        if (upSdkDeviceAttribute != null) {
            if ("302000".equals(upSdkDeviceAttribute.getValue())) {
                mPM25Level = 1;
            } else if ("302001".equals(upSdkDeviceAttribute.getValue())) {
                mPM25Level = 2;
            } else if ("302002".equals(upSdkDeviceAttribute.getValue())) {
                mPM25Level = 3;
            } else if ("302003".equals(upSdkDeviceAttribute.getValue())) {
                mPM25Level = 4;
            }
        }
    }

    @Override
    public void execCommand(final Command command, final UpExecOperationResultCallBack upExecCallBack) {
        // Every command is sent with this fixed group property through the base-class overload,
        // which receives the map produced by parseCommand.
        String groupProperty = "19807";
        execCommand(groupProperty, command, upExecCallBack);
    }

    @Override
    protected Map<String, String> parseCommand(final Command command) throws IllegalArgumentException {
        // Enum.valueOf throws IllegalArgumentException if the command name is not a DAPCommandEnum
        // constant, matching the declared throws clause.
        DAPCommandEnum operation = DAPCommandEnum.valueOf(command.getName());
        // Starts from a fresh snapshot of the four group keys with their current values. A mode or
        // wind change therefore resends the other settings unchanged, overriding only its own key.
        Map<String, String> cmdMap = getGroupAttribute();
        switch (operation) {
            case POWER:
                // Power commands drop the snapshot, so only one key is sent. For example, ON
                // yields {"202002":"202002"} and OFF yields {"202001":"202001"}, the same
                // key/value shapes that the attribute parser checks.
                cmdMap.clear();
                DeviceSwitchEnum switchStatus = DeviceSwitchEnum.valueOf(command.getValue());
                switch (switchStatus) {
                    case ON:
                        cmdMap.put("202002", "202002");
                        break;
                    case OFF:
                        cmdMap.put("202001", "202001");
                        break;
                }
                break;
            case MODE:
                DAPModeEnum mode = DAPModeEnum.valueOf(command.getValue());
                switch (mode) {
                    case REFRIGERATE:
                        // Replacing an existing key keeps its position in the LinkedHashMap, so
                        // key order stays 202001, 202002, 20200F, 20200D.
                        cmdMap.put("20200D", "302001");
                        break;
                    case BLOWING:
                        cmdMap.put("20200D", "302006");
                        break;
                }
                break;
            case WIND:
                DAPWindEnum wind = DAPWindEnum.valueOf(command.getValue());
                switch (wind) {
                    case HIGH:
                        cmdMap.put("20200F", "302001");
                        break;
                    case LOW:
                        cmdMap.put("20200F", "302003");
                        break;
                }
                break;
            default:
                // Any other command constant returns the unchanged snapshot of current values.
                break;
        }
        return cmdMap;
    }

    /**
     * Returns a new map on each call, so callers may modify it freely. Values come from
     * getDeviceAttributeValue and are whatever the base class currently holds for each key.
     */
    private LinkedHashMap<String, String> getGroupAttribute() {
        LinkedHashMap<String, String> groupAttribute = new LinkedHashMap<String, String>();
        groupAttribute.put("202001", getDeviceAttributeValue("202001"));
        groupAttribute.put("202002", getDeviceAttributeValue("202002"));
        groupAttribute.put("20200F", getDeviceAttributeValue("20200F"));
        groupAttribute.put("20200D", getDeviceAttributeValue("20200D"));
        return groupAttribute;
    }
}
