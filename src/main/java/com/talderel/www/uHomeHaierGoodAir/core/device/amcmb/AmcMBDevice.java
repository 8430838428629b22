/*
 * Models one air purifier on the device SDK. It keeps a local snapshot of power, fan level, six
 * on/off extra functions, air-quality sensitivity, temperature, humidity and dust reading. That
 * snapshot is rebuilt from the SDK's full attribute map each time attributes change, and incoming
 * alarms become AirDeviceAlarmInfo entries. Power changes go out as a one-entry Switch command
 * through the inherited execParams; fan and function commands come from AmcMBWind and
 * AmcMBExtraFunc as name/value maps. Integer.MAX_VALUE, also as a float, serves as the "no
 * reading" marker that callers must check before showing a value.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.amcmb;

import android.content.Context;

import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.UpCloudDevice;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDeviceAlarmInfo;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirQuality;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AmcMBDevice extends AirDevice {
    public static final String TAG = "AmcMBDevice";

    /**
     * 风速.
     */
    private AmcMBWind wind = AmcMBWind.WIND_ONE;
    /**
     * Fan levels offered for selection, filled by initDefaults with levels one to four in that
     * order; parsing a Wind_Velocity of 5 or 6 can still set wind to a level not in this list.
     */
    private List<AmcMBWind> winds = new ArrayList<>();

    /**
     * 额外功能状态.
     */
    protected LinkedHashMap<AmcMBExtraFunc, Boolean> extraFuncStates = new LinkedHashMap<>();

    /**
     * 温度.
     */
    private float temp;
    /**
     * 湿度.
     */
    private int humidity;
    /**
     * 灰尘的空气质量.
     */
    private int dustAirQuality;


    /**
     * 空气质量灵敏度.
     */
    private AirQuality airSensitivity;

    /**
     * 初始化默认.
     */
    private void initDefaults() {
        // All six functions start as false. The attribute parser only updates a function whose
        // current entry is non-null, so a function left out here would never change. Insertion
        // order also fixes the order callers see when iterating getExtraFuncStates.
        extraFuncStates.put(AmcMBExtraFunc.EXTRA_OPT_AUTO, false);
        extraFuncStates.put(AmcMBExtraFunc.EXTRA_OPT_SLEEP, false);
        extraFuncStates.put(AmcMBExtraFunc.EXTRA_OPT_CHILD_LOCK, false);
        extraFuncStates.put(AmcMBExtraFunc.EXTRA_OPT_HEALTH, false);
        extraFuncStates.put(AmcMBExtraFunc.EXTRA_OPT_UV, false);
        extraFuncStates.put(AmcMBExtraFunc.EXTRA_OPT_BAIFENG, false);


        // The list is appended to, so each call to initDefaults would add the four levels again;
        // the constructor calls it once.
        winds.add(AmcMBWind.WIND_ONE);
        winds.add(AmcMBWind.WIND_TWO);
        winds.add(AmcMBWind.WIND_THREE);
        winds.add(AmcMBWind.WIND_FOUR);
    }

    /**
     * 目标风速.
     */
    private AmcMBWind targetWind = AmcMBWind.WIND_ONE;

    /**
     * Field initializers, including targetWind's, run before this body, so extraFuncStates and
     * winds already exist when initDefaults fills them.
     */
    public AmcMBDevice(UpSdkProtocol upSdkProtocol, UpCloudDevice upCloudDevice, Context context) {
        super(upSdkProtocol, upCloudDevice, context);
        initDefaults();
    }

    /**
     * 温度
     */
    public float getTemp() {
        return temp;
    }

    /**
     * 湿度.
     */
    public int getHumidity() {
        return humidity;
    }

    /**
     * 灰尘的空气质量.
     */
    public int getDustAirQuality() {
        return dustAirQuality;
    }

    /**
     * TVOC: this purifier reports none, so the "no reading" marker (Integer.MAX_VALUE).
     */
    public float getTvoc() {
        return getUnavailableTemp();
    }

    /**
     * VOC: this purifier reports none, so the "no reading" marker (Integer.MAX_VALUE).
     */
    public float getVoc() {
        return getUnavailableTemp();
    }

    /**
     * The weather point of the device, its city code.
     */
    public String getPointId() {
        return getCityCode3();
    }

    /**
     * 返回一个无效的值.
     */
    public float getUnavailableTemp() {
        // Same marker the parser stores in temp when the attribute is missing, so callers can
        // compare getTemp() against this value to detect no reading.
        return (float)Integer.MAX_VALUE;
    }

    private int reservedValue;

    //pm2.5
    private int pm25Raw = Integer.MAX_VALUE;

    /**
     * 返回pm2.5数据，float格式
     */
    public float getPm25() {
        // A raw value equal to the marker passes through unchanged as a float; any other value is
        // divided by 1000, e.g. 35000 gives 35.0.
        return pm25Raw == Integer.MAX_VALUE ? pm25Raw : pm25Raw / 1000.0f;
    }

    /**
     * 根据灰尘的空气质量算出来的AirQuality，无效时返回空气质量灵敏度.
     */
    @Override
    public AirQuality getAirQuality() {
        int airQuality = getDustAirQuality();
        // A dust reading equal to the marker (attribute missing or reported as 65535) falls back
        // to airSensitivity, which stays null until an Air_Sensitivity attribute has been seen;
        // otherwise the 1..500 reading goes to the inherited toAirQuality.
        return airQuality == Integer.MAX_VALUE ? airSensitivity : toAirQuality(airQuality);
    }

    @Override
    public void setPower(boolean power, UpExecOperationResultCallBack l) {
        LogUtil.logVerbose(TAG, "openDevice:" + power);

        //打开或者关闭设备.(wifi命令)
        LinkedHashMap<String, String> cmds = new LinkedHashMap<>();
        if (power) {
            // The device expects the literal strings "true"/"false" under Switch, matching
            // CmdValue.boolTrue/boolFalse.
            cmds.put("Switch", "true");
        } else {
            cmds.put("Switch", "false");
        }
        // The callback is handed to execParams as is; running is not changed here and is only
        // updated when the device reports the Switch attribute back.
        execParams(cmds, l);
    }

    @Override
    public void syncPowerWith(AirDevice device, boolean power, UpExecOperationResultCallBack l) {
        // Builds exactly the same Switch command as setPower, from the power flag alone.
        LogUtil.logVerbose(TAG, "openDevice:" + power);
        //打开或者关闭设备.
        LinkedHashMap<String, String> cmds = new LinkedHashMap<>();
        if (power) {
            cmds.put("Switch", "true");
        } else {
            cmds.put("Switch", "false");
        }
        execParams(cmds, l);
    }

    @Override
    public String getCommandName() {
        // Fixed command-name string returned for this device type.
        return "000001";
    }


    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> uhomeAlarms) {
        // A null list is logged as the text "null" rather than failing on toString.
        String newAlarmMsg = uhomeAlarms == null ? "null" : uhomeAlarms.toString();
        LogUtil.logVerbose(TAG, "mac=" + getMac() + ", alarm is : " + newAlarmMsg);
        // A null or empty list leaves both alarm and alarmInfos as they were, so earlier alarms
        // stay visible.
        if (uhomeAlarms != null && uhomeAlarms.size() > 0) {
            alarm = true;
            // A non-empty list replaces the previous entries entirely rather than adding to them.
            alarmInfos.clear();
            for (UpSdkDeviceAlarm uhomeAlarmInfo : uhomeAlarms) {
                String message = uhomeAlarmInfo.getMessage();
                // Once any entry carries this code, alarm becomes false and stays false for the
                // rest of the loop, because nothing sets it back to true; that entry is still
                // added to alarmInfos.
                if ("521000".equals(message)) {
                    alarm = false;
                }
                AirDeviceAlarmInfo airDeviceAlarmInfo = new AirDeviceAlarmInfo();
                airDeviceAlarmInfo.setAlarmCode(uhomeAlarmInfo.getMessage());
                // Name and description both come from getAlarmDesc, so both are empty when the
                // message has no entry in alarmDescResIds.
                airDeviceAlarmInfo.setAlarmDesc(getAlarmDesc(context, message));
                airDeviceAlarmInfo.setAlarmName(getAlarmDesc(context, message));
                airDeviceAlarmInfo.setMac(getMac());
                airDeviceAlarmInfo.setTypeId(getTypeId());
                airDeviceAlarmInfo.setAlarmTime(uhomeAlarmInfo.getTimestamp());
                alarmInfos.add(airDeviceAlarmInfo);
            }
        }
    }

    public AmcMBWind getWind() {
        return wind;
    }

    public List<AmcMBWind> getWinds() {
        return winds;
    }

    /**
     * Returns the live map, so a caller that changes it changes the device's state directly.
     */
    public LinkedHashMap<AmcMBExtraFunc, Boolean> getExtraFuncStates() {
        return extraFuncStates;
    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> changedAttributes) {
        // changedAttributes is only logged and must be non-null for toString. Every field below is
        // recomputed from the full attribute map, so the result does not depend on which
        // attributes changed in this call.
        LogUtil.logVerbose(TAG, "mac=" + getMac() + ", DeviceAttributesChanged:" + changedAttributes.toString());
        Map<String, UpSdkDeviceAttribute> allAttributes = getAttributeMap();
        //Switch
        UpSdkDeviceAttribute powerAtt = allAttributes.get(AmcMBConst.CmdName.SWITCH);
        // running changes only when Switch is present; any value other than "true", including
        // null, counts as off.
        if (powerAtt != null) {
            if (AmcMBConst.CmdValue.boolTrue.equals(powerAtt.getValue())) {
                running = true;
            } else {
                running = false;
            }
        }
        //Wind_Velocity
        UpSdkDeviceAttribute windAtt = allAttributes.get(AmcMBConst.CmdName.WIND_VELOCITY);
        // Values "1" to "6" pick a level; any other value leaves wind unchanged instead of
        // resetting it.
        if (windAtt != null) {
            if (AmcMBConst.CmdValue.ONE.equals(windAtt.getValue())) {
                wind = AmcMBWind.WIND_ONE;
            } else if (AmcMBConst.CmdValue.TWO.equals(windAtt.getValue())) {
                wind = AmcMBWind.WIND_TWO;
            } else if (AmcMBConst.CmdValue.THREE.equals(windAtt.getValue())) {
                wind = AmcMBWind.WIND_THREE;
            } else if (AmcMBConst.CmdValue.FOUR.equals(windAtt.getValue())) {
                wind = AmcMBWind.WIND_FOUR;
            } else if (AmcMBConst.CmdValue.FIVE.equals(windAtt.getValue())) {
                wind = AmcMBWind.WIND_FIVE;
            } else if (AmcMBConst.CmdValue.SIX.equals(windAtt.getValue())) {
                wind = AmcMBWind.WIND_SIX;
            }
        }
        //auto
        UpSdkDeviceAttribute autoAtt = allAttributes.get(AmcMBConst.CmdName.AUTO);
        if (autoAtt != null) {
            // b is non-null because initDefaults stored every function. A value other than "true"
            // or "false" puts the previous state back unchanged; the toggles below follow the same
            // pattern.
            Boolean b = extraFuncStates.get(AmcMBExtraFunc.EXTRA_OPT_AUTO);
            if (b != null) {
                if (AmcMBConst.CmdValue.boolTrue.equals(autoAtt.getValue())) {
                    b = true;
                } else if (AmcMBConst.CmdValue.boolFalse.equals(autoAtt.getValue())) {
                    b = false;
                }
                extraFuncStates.put(AmcMBExtraFunc.EXTRA_OPT_AUTO, b);
            }
        }
        //sleep
        UpSdkDeviceAttribute sleepAtt = allAttributes.get(AmcMBConst.CmdName.SLEEP);
        if (sleepAtt != null) {
            Boolean b = extraFuncStates.get(AmcMBExtraFunc.EXTRA_OPT_SLEEP);
            if (b != null) {
                if (AmcMBConst.CmdValue.boolTrue.equals(sleepAtt.getValue())) {
                    b = true;
                } else if (AmcMBConst.CmdValue.boolFalse.equals(sleepAtt.getValue())) {
                    b = false;
                }
                extraFuncStates.put(AmcMBExtraFunc.EXTRA_OPT_SLEEP, b);
            }
        }
        //Child_Security_Lock
        UpSdkDeviceAttribute childLockAtt = allAttributes.get(AmcMBConst.CmdName.CHILD_SECURITY_LOCK);
        if (childLockAtt != null) {
            Boolean b = extraFuncStates.get(AmcMBExtraFunc.EXTRA_OPT_CHILD_LOCK);
            if (b != null) {
                if (AmcMBConst.CmdValue.boolTrue.equals(childLockAtt.getValue())) {
                    b = true;
                } else if (AmcMBConst.CmdValue.boolFalse.equals(childLockAtt.getValue())) {
                    b = false;
                }
                extraFuncStates.put(AmcMBExtraFunc.EXTRA_OPT_CHILD_LOCK, b);
            }
        }

        //uv on/off
        UpSdkDeviceAttribute uvAtt = allAttributes.get(AmcMBConst.CmdName.UV_ON_OFF);
        if (uvAtt != null) {
            Boolean b = extraFuncStates.get(AmcMBExtraFunc.EXTRA_OPT_UV);
            if (b != null) {
                if (AmcMBConst.CmdValue.boolTrue.equals(uvAtt.getValue())) {
                    b = true;
                } else if (AmcMBConst.CmdValue.boolFalse.equals(uvAtt.getValue())) {
                    b = false;
                }
                extraFuncStates.put(AmcMBExtraFunc.EXTRA_OPT_UV, b);
            }
        }

        //Switch_Plasma
        UpSdkDeviceAttribute healthAtt = allAttributes.get(AmcMBConst.CmdName.SWITCH_PLASMA);
        // The Switch_Plasma attribute drives EXTRA_OPT_HEALTH, the same pairing AmcMBExtraFunc
        // uses when building its command.
        if (healthAtt != null) {
            Boolean b = extraFuncStates.get(AmcMBExtraFunc.EXTRA_OPT_HEALTH);
            if (b != null) {
                if (AmcMBConst.CmdValue.boolTrue.equals(healthAtt.getValue())) {
                    b = true;
                } else if (AmcMBConst.CmdValue.boolFalse.equals(healthAtt.getValue())) {
                    b = false;
                }
                extraFuncStates.put(AmcMBExtraFunc.EXTRA_OPT_HEALTH, b);
            }
        }

        //baifeng-on/off
        UpSdkDeviceAttribute baifengAtt = allAttributes.get(AmcMBConst.CmdName.BAIFENG_ON_OFF);
        if (baifengAtt != null) {
            Boolean b = extraFuncStates.get(AmcMBExtraFunc.EXTRA_OPT_BAIFENG);
            if (b != null) {
                if (AmcMBConst.CmdValue.boolTrue.equals(baifengAtt.getValue())) {
                    b = true;
                } else if (AmcMBConst.CmdValue.boolFalse.equals(baifengAtt.getValue())) {
                    b = false;
                }
                extraFuncStates.put(AmcMBExtraFunc.EXTRA_OPT_BAIFENG, b);
            }
        }

        //Air_Sensitivity
        UpSdkDeviceAttribute airAtt = allAttributes.get(AmcMBConst.CmdName.AIR_SENSITIVITY);
        // "1" to "4" select LEVEL1 to LEVEL4 and any other value falls back to LEVEL1; a missing
        // attribute keeps the previous sensitivity.
        if (airAtt != null) {
            if (AmcMBConst.CmdValue.ONE.equals(airAtt.getValue())) {
                airSensitivity = AirQuality.LEVEL1;
            } else if (AmcMBConst.CmdValue.TWO.equals(airAtt.getValue())) {
                airSensitivity = AirQuality.LEVEL2;
            } else if (AmcMBConst.CmdValue.THREE.equals(airAtt.getValue())) {
                airSensitivity = AirQuality.LEVEL3;
            } else if (AmcMBConst.CmdValue.FOUR.equals(airAtt.getValue())) {
                airSensitivity = AirQuality.LEVEL4;
            } else {
                airSensitivity = AirQuality.LEVEL1;
            }
        }
        //temp
        UpSdkDeviceAttribute temp1Att = allAttributes.get(AmcMBConst.CmdName.TEMP);
        if (temp1Att != null) {
            try {
                // Parsed values are clamped to 0..55, e.g. "60.5" gives 55.0 and "-3" gives 0.0;
                // text that does not parse becomes 0.0.
                temp = Float.parseFloat(temp1Att.getValue());
                if(temp < 0.0f) {
                    temp = 0.0f;
                } else if(temp > 55.0f) {
                    temp = 55.0f;
                }
            } catch (NumberFormatException e) {
                temp = 0.0f;
            }
        }
        else {
            // A missing attribute stores the "no reading" marker, the same value
            // getUnavailableTemp returns.
            temp = (float)Integer.MAX_VALUE;
        }
        //humidity
        UpSdkDeviceAttribute humidityAtt = allAttributes.get(AmcMBConst.CmdName.HUMIDITY);
        if (humidityAtt != null) {
            try {
                // The int cast truncates toward zero, e.g. "45.7" gives 45, before clamping to
                // 0..100; unparseable text gives 0 and a missing attribute the marker.
                humidity = (int)Float.parseFloat(humidityAtt.getValue());
                if(humidity < 0) {
                    humidity = 0;
                } else if(humidity > 100) {
                    humidity = 100;
                }
            } catch (NumberFormatException e) {
                humidity = 0;
            }
        } else {
            humidity = Integer.MAX_VALUE;
        }
        //dust air quality.
        UpSdkDeviceAttribute dustAdatt = allAttributes.get(AmcMBConst.CmdName.DUST_AIR_QUALITY);
        if (dustAdatt != null) {
            try {
                // Readings below 1 become 1 and above 500 become 500, e.g. "0" gives 1 and "800"
                // gives 500; unparseable text gives 1.
                dustAirQuality = (int)Float.parseFloat(dustAdatt.getValue());
                if(dustAirQuality < 1) {
                    dustAirQuality = 1;
                } else if (dustAirQuality == 65535) {
                    dustAirQuality = Integer.MAX_VALUE;
                } else if(dustAirQuality > 500) {
                    dustAirQuality = 500;
                }
            } catch (NumberFormatException e) {
                dustAirQuality = 1;
            }
        }
        else {
            // The marker here makes getAirQuality fall back to airSensitivity.
            dustAirQuality = Integer.MAX_VALUE;
        }
    }

    @Override
    public LinkedHashMap<String, String> getDefaultParams() {
        // A new empty map on each call, so this device contributes no default parameters.
        return new LinkedHashMap<>();
    }


    /**
     * Holds whatever setTargetWind last stored, starting at WIND_ONE; attribute parsing never
     * updates it.
     */
    AmcMBWind getTargetWind() {
        return targetWind;
    }

    public void setTargetWind(AmcMBWind targetWind) {
        this.targetWind = targetWind;
    }

    /**
     * Maps an alarm message to a string resource id; only alarmCancel has an entry, so every other
     * message gets an empty description.
     */
    private static final Map<String, Integer> alarmDescResIds = new HashMap<>();

    static {
        //alarm
        alarmDescResIds.put(AmcMBConst.CmdName.ALARMCANCEL, R.string.ac_218_alarm_desc_502000);
    }

    /**
     * Returns an empty string when the message has no entry, when context is null or when the
     * stored id is not positive; otherwise the resource text.
     */
    public String getAlarmDesc(Context context, String alarmMsg) {
        String desc = "";
        Integer strId = alarmDescResIds.get(alarmMsg);
        if (strId != null) {
            int id = alarmDescResIds.get(alarmMsg);
            if (context != null && id > 0) {
                desc = context.getResources().getString(id);
            }
        }

        return desc;
    }


}
