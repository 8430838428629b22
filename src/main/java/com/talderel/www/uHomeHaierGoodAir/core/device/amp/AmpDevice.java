/*
 * Models one kind of air purifier on top of the AirDevice base class. It turns the SDK's string
 * attributes and alarm lists into typed state: power, mode, wind, two on/off extra functions, an
 * air quality level and clamped sensor readings. The base class calls the two analysis methods
 * when data arrives, and the getters then return what the last call parsed. Power commands go out
 * as small attribute maps through the inherited execParams. A sensor the device does not report is
 * stored as Integer.MAX_VALUE, and callers compare against that value, for example through
 * getInvalidPm25.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.amp;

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

public class AmpDevice extends AirDevice {

    public static final String LOG_TAG = "";
    /**
     * Maps each alarm code to a string resource id; the static block at the end fills it once, and
     * getAlarmDesc reads it.
     */
    private static final Map<String, Integer> ALARM_DESC_RES = new HashMap<>();
    /**
     * Starts as NONE and changes only when a mode attribute value is recognised during attribute
     * analysis.
     */
    private AmpMode mode = AmpMode.NONE;
    private AmpWind wind = AmpWind.LOW;
    /**
     * The getters return these lists themselves, not copies, so a caller that changes them changes
     * this device's state.
     */
    private List<AmpMode> supportedModes = new ArrayList<>();
    private List<AmpWind> supportedWinds = new ArrayList<>();
    /**
     * LinkedHashMap keeps insertion order, so callers see child lock before health. Only keys
     * already present are updated during analysis.
     */
    protected LinkedHashMap<AmpExtraFunc, Boolean> extraFuncs = new LinkedHashMap<>();
    /**
     * For each sensor field, Integer.MAX_VALUE means the device does not report it. Until the
     * first analysis the value is 0.
     */
    private float pm25;
    private int humidity;
    private int pm10;
    private int co2;
    private int formaldehyde;
    private AirQuality airQuality;
    /**
     * The wind seen most recently while mode was NONE. It starts at MEDIUM and is returned by
     * getDefaultWind.
     */
    private AmpWind defaultWind = AmpWind.MEDIUM;

    public AmpDevice(UpSdkProtocol protocol, UpCloudDevice device, Context context) {
        super(protocol, device, context);
        // Must run in the constructor: attribute analysis updates extra functions only when their
        // keys are already in extraFuncs.
        initDefaults();
    }

    private void initDefaults() {
        extraFuncs.put(AmpExtraFunc.EXTRA_OPT_CHILD_LOCK, false);
        extraFuncs.put(AmpExtraFunc.EXTRA_OPT_HEALTH, false);

        supportedModes.add(AmpMode.FAST_PURIFY);
        supportedModes.add(AmpMode.SLEEP);
        supportedModes.add(AmpMode.NONE);
        supportedModes.add(AmpMode.SMART);

        supportedWinds.add(AmpWind.HIGH);
        supportedWinds.add(AmpWind.MEDIUM);
        supportedWinds.add(AmpWind.LOW);
        supportedWinds.add(AmpWind.SLEEP);
        supportedWinds.add(AmpWind.AUTOMATIC);
        supportedWinds.add(AmpWind.FAST_PURIFY);
    }

    public AmpMode getMode() {
        return mode;
    }

    public void setMode(AmpMode mode) {
        this.mode = mode;
    }

    public AmpWind getWind() {
        return wind;
    }

    public List<AmpMode> getSupportedModes() {
        return supportedModes;
    }

    public List<AmpWind> getSupportedWinds() {
        return supportedWinds;
    }

    public LinkedHashMap<AmpExtraFunc, Boolean> getExtraFuncs() {
        return extraFuncs;
    }

    public float getPm25() {
        return pm25;
    }

    public int getHumidity() {
        return humidity;
    }

    public int getPm10() {
        return pm10;
    }

    /**
     * The unsupported-PM2.5 sentinel as a float, so callers can compare it with getPm25.
     */
    public float getInvalidPm25() {
        return Integer.MAX_VALUE;
    }


    /**
     * Keeps the MAX_VALUE sentinel as it is, so callers can still detect it. Otherwise it converts
     * to thousands, e.g. co2 1500 gives 1.5f, and the clamp floor of 1 gives 0.001f.
     */
    public float getCo2Thousands() {
        return co2 != Integer.MAX_VALUE ? co2 / 1000f : co2;
    }

    /**
     * Prefers a level derived from PM10 through the inherited toAirQuality. When PM10 is
     * unsupported, it falls back to the level parsed from the air quality attribute, which is null
     * until one has been parsed.
     */
    @Override
    public AirQuality getAirQuality() {
        int result = getPm10();
        return result != Integer.MAX_VALUE ? toAirQuality(result) : airQuality;
    }


    // exec operations.

    @Override
    public void setPower(boolean on, UpExecOperationResultCallBack callBack) {
        LogUtil.logVerbose(LOG_TAG, "" + on);
        // Holds one power attribute and its on or off value, which execParams sends. The callback
        // receives the result.
        LinkedHashMap<String, String> attrs = new LinkedHashMap<>();
        if (on) {
            attrs.put("", "");
        } else {
            attrs.put("", "");
        }
        execParams(attrs, callBack);
    }

    @Override
    public void syncPowerWith(AirDevice sourceDevice, boolean on, UpExecOperationResultCallBack callBack) {
        LogUtil.logVerbose(LOG_TAG, "" + on);
        LinkedHashMap<String, String> attrs = new LinkedHashMap<>();
        if (on) {
            attrs.put("", "");
        } else {
            attrs.put("", "");
        }
        execParams(attrs, callBack);
    }

    @Override
    public String getCommandName() {
        return "";
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> alarms) {
        String alarmData = null == alarms ? "" : alarms.toString();
        LogUtil.logVerbose(LOG_TAG, "" + getMac() + "" + alarmData);
        if (null != alarms && alarms.size() > 0) {
            // Set before the loop. A message matching the compared code turns it off, and no later
            // alarm in the same list turns it back on.
            alarm = true;
            // Clearing inside the non-empty branch means the list is replaced only when new alarms
            // arrive.
            alarmInfos.clear();
            for (UpSdkDeviceAlarm tempAlarm : alarms) {
                String message = tempAlarm.getMessage();
                if ("".equals(message)) {
                    alarm = false;
                }
                AirDeviceAlarmInfo alarmInfo = new AirDeviceAlarmInfo();
                alarmInfo.setAlarmCode(tempAlarm.getMessage());
                // Name and description both come from getAlarmDesc, so an unknown code gives an
                // empty string for both.
                alarmInfo.setAlarmDesc(getAlarmDesc(context, message));
                alarmInfo.setAlarmName(getAlarmDesc(context, message));
                alarmInfo.setMac(getMac());
                alarmInfo.setTypeId(getTypeId());
                alarmInfo.setAlarmTime(tempAlarm.getTimestamp());
                alarmInfos.add(alarmInfo);
            }
        }
    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> datas) {
        LogUtil.logVerbose(LOG_TAG, "" + getMac() + "" + datas.toString());
        // Values are read from the device's full current attribute map, not from datas, which is
        // used only in the log line above.
        Map<String, UpSdkDeviceAttribute> attributeMap = getAttributeMap();

        // power
        UpSdkDeviceAttribute powerAttr = attributeMap.get("");
        if (powerAttr != null) {
            if ("".equals(powerAttr.getValue())) {
                running = true;
            }
        }
        // The off check runs after the on check, so if both matched, running would end as false.
        // If neither matches, running keeps its old value.
        powerAttr = attributeMap.get("");
        if (powerAttr != null) {
            if ("".equals(powerAttr.getValue())) {
                running = false;
            }
        }

        // mode
        UpSdkDeviceAttribute modeAttr = attributeMap.get("");
        // A value that matches no branch leaves mode unchanged.
        if (modeAttr != null) {
            if ("".equals(modeAttr.getValue())) {
                mode = AmpMode.SMART;
            } else if ("".equals(modeAttr.getValue())) {
                mode = AmpMode.NONE;
            } else if ("".equals(modeAttr.getValue())) {
                mode = AmpMode.SLEEP;
            } else if ("".equals(modeAttr.getValue())) {
                mode = AmpMode.FAST_PURIFY;
            }
        }

        // wind
        UpSdkDeviceAttribute windAttr = attributeMap.get("");
        if (windAttr != null) {
            if ("".equals(windAttr.getValue())) {
                wind = AmpWind.HIGH;
            } else if ("".equals(windAttr.getValue())) {
                wind = AmpWind.MEDIUM;
            } else if ("".equals(windAttr.getValue())) {
                wind = AmpWind.LOW;
            } else if ("".equals(windAttr.getValue())) {
                wind = AmpWind.AUTOMATIC;
            } else if ("".equals(windAttr.getValue())) {
                wind = AmpWind.SLEEP;
            } else if ("".equals(windAttr.getValue())) {
                wind = AmpWind.FAST_PURIFY;
            }
            // Runs after the mode block, so the mode checked here is the one parsed in this same
            // call.
            if (mode == AmpMode.NONE) {
                defaultWind = wind;
            }
        }

        // child lock
        UpSdkDeviceAttribute childLockAttr = attributeMap.get("");
        if (childLockAttr != null) {
            // Reads the current flag first. An unmatched value then writes back the same flag, and
            // a missing key skips the update.
            Boolean open = extraFuncs.get(AmpExtraFunc.EXTRA_OPT_CHILD_LOCK);
            if (open != null) {
                if ("".equals(childLockAttr.getValue())) {
                    open = true;
                } else if ("".equals(childLockAttr.getValue())) {
                    open = false;
                }
                extraFuncs.put(AmpExtraFunc.EXTRA_OPT_CHILD_LOCK, open);
            }
        }

        // health.
        UpSdkDeviceAttribute swAttr6 = attributeMap.get("");
        if (swAttr6 != null) {
            // Same pattern as the child lock: recognised values set the flag, and anything else
            // keeps it.
            Boolean open = extraFuncs.get(AmpExtraFunc.EXTRA_OPT_HEALTH);
            if (open != null) {
                if ("".equals(swAttr6.getValue())) {
                    open = true;
                } else if ("".equals(swAttr6.getValue())) {
                    open = false;
                }
                extraFuncs.put(AmpExtraFunc.EXTRA_OPT_HEALTH, open);
            }
        }

        // aq.
        UpSdkDeviceAttribute aqAttr = attributeMap.get("");
        // Unlike mode and wind, an unrecognised value here resets the level to LEVEL1 instead of
        // keeping the old one.
        if (aqAttr != null) {
            if ("".equals(aqAttr.getValue())) {
                airQuality = AirQuality.LEVEL1;
            } else if ("".equals(aqAttr.getValue())) {
                airQuality = AirQuality.LEVEL2;
            } else if ("".equals(aqAttr.getValue())) {
                airQuality = AirQuality.LEVEL3;
            } else if ("".equals(aqAttr.getValue())) {
                airQuality = AirQuality.LEVEL4;
            } else if ("".equals(aqAttr.getValue())) {
                airQuality = AirQuality.LEVEL5;
            } else if ("".equals(aqAttr.getValue())) {
                airQuality = AirQuality.LEVEL6;
            } else {
                airQuality = AirQuality.LEVEL1;
            }
        }

        // env params.
        if (hasPm25()) {
            UpSdkDeviceAttribute pm25Attr = attributeMap.get("");
            if (pm25Attr != null) {
                try {
                    // PM2.5 stays a float clamped to 0..55, e.g. "72.4" gives 55 and "-3" gives 0.
                    pm25 = Float.parseFloat(pm25Attr.getValue());
                    if (pm25 < 0) {
                        pm25 = 0;
                    } else if (pm25 > 55) {
                        pm25 = 55;
                    }
                } catch (NumberFormatException e) {
                    pm25 = 0;
                }
            }
        } else {
            pm25 = Integer.MAX_VALUE;
        }

        if (hasHumidity()) {
            UpSdkDeviceAttribute humidityAttr = attributeMap.get("");
            if (humidityAttr != null) {
                try {
                    // Parsed as float, then truncated toward zero, e.g. "45.9" gives 45. The
                    // result is clamped to 0..100.
                    humidity = (int) Float.parseFloat(humidityAttr.getValue());
                    if (humidity < 0) {
                        humidity = 0;
                    } else if (humidity > 100) {
                        humidity = 100;
                    }
                } catch (NumberFormatException e) {
                    humidity = 0;
                }
            }
        } else {
            humidity = Integer.MAX_VALUE;
        }
        if (hasPm10()) {
            UpSdkDeviceAttribute pm10Attr = attributeMap.get("");
            if (pm10Attr != null) {
                try {
                    // Clamped to 1..500, so "0.5" truncates to 0 and is then raised to 1. A parse
                    // failure also gives 1.
                    pm10 = (int) Float.parseFloat(pm10Attr.getValue());
                    if (pm10 < 1) {
                        pm10 = 1;
                    } else if (pm10 > 500) {
                        pm10 = 500;
                    }
                } catch (NumberFormatException e) {
                    pm10 = 1;
                }
            }
        } else {
            pm10 = Integer.MAX_VALUE;
        }
        if (hasCo2()) {
            UpSdkDeviceAttribute co2Attr = attributeMap.get("");
            if (co2Attr != null) {
                try {
                    // Clamped to 1..10000. getCo2Thousands later divides the value by 1000.
                    co2 = (int) Float.parseFloat(co2Attr.getValue());
                    if (co2 < 1) {
                        co2 = 1;
                    } else if (co2 > 10000) {
                        co2 = 10000;
                    }
                } catch (NumberFormatException e) {
                    co2 = 1;
                }
            }
        } else {
            co2 = Integer.MAX_VALUE;
        }
        if (hasFormaldehyde()) {
            UpSdkDeviceAttribute formaldehydeAttr = attributeMap.get("");
            if (formaldehydeAttr != null) {
                try {
                    // Clamped to 1..1023, with a parse failure giving 1.
                    formaldehyde = (int) Float.parseFloat(formaldehydeAttr.getValue());
                    if (formaldehyde < 1) {
                        formaldehyde = 1;
                    } else if (formaldehyde > 1023) {
                        formaldehyde = 1023;
                    }
                } catch (NumberFormatException e) {
                    formaldehyde = 1;
                }
            }
        } else {
            formaldehyde = Integer.MAX_VALUE;
        }
    }

    @Override
    public LinkedHashMap<String, String> getDefaultParams() {
        LinkedHashMap<String, String> result = new LinkedHashMap<>();
        result.put("", getAttribute(""));
        result.put("", getAttribute(""));
        result.put("", getAttribute(""));
        result.put("", getAttribute(""));
        result.put("", getAttribute(""));
        result.put("", getAttribute(""));
        result.put("", getAttribute(""));
        result.put("", getAttribute(""));
        result.put("", getAttribute(""));
        result.put("", getAttribute(""));
        result.put("", getAttribute(""));
        result.put("", getAttribute(""));
        result.put("", getAttribute(""));
        result.put("", getAttribute(""));
        result.put("", getAttribute(""));
        result.put("", getAttribute(""));
        return result;
    }

    /**
     * Package-private; other code in this package reads it.
     */
    AmpWind getDefaultWind() {
        return defaultWind;
    }

    private boolean hasPm25() {
        // True only when the attribute object exists and both its name and value match the
        // expected strings. A missing attribute makes the sensor count as unsupported.
        UpSdkDeviceAttribute attr = getAttributeObject("");
        return attr != null && "".equals(attr.getName()) && "".equals(attr.getValue());
    }

    private boolean hasHumidity() {
        UpSdkDeviceAttribute attr = getAttributeObject("");
        return attr != null && "".equals(attr.getName()) && "".equals(attr.getValue());
    }

    private boolean hasPm10() {
        UpSdkDeviceAttribute attr = getAttributeObject("");
        return attr != null && "".equals(attr.getName()) && "".equals(attr.getValue());
    }

    private boolean hasCo2() {
        UpSdkDeviceAttribute attr = getAttributeObject("");
        return attr != null && "".equals(attr.getName()) && "".equals(attr.getValue());
    }

    private boolean hasFormaldehyde() {
        UpSdkDeviceAttribute attr = getAttributeObject("");
        return attr != null && "".equals(attr.getName()) && "".equals(attr.getValue());
    }

    public String getAlarmDesc(Context context, String errorCode) {
        // Returns a localized description only when the code is known, the context is not null and
        // the resource id is positive. Every other case returns an empty string.
        if (ALARM_DESC_RES.get(errorCode) != null) {
            int resId = ALARM_DESC_RES.get(errorCode);
            if (context != null && resId > 0) {
                return context.getResources().getString(resId);
            }

        }
        return "";
    }


    static {
        // Runs once when the class loads, before any instance can call getAlarmDesc.
        ALARM_DESC_RES.put("", R.string.amp_alarm_desc_521000);
        ALARM_DESC_RES.put("", R.string.amp_alarm_desc_521001);
        ALARM_DESC_RES.put("", R.string.amp_alarm_desc_521002);
        ALARM_DESC_RES.put("", R.string.amp_alarm_desc_521003);
        ALARM_DESC_RES.put("", R.string.amp_alarm_desc_521004);
        ALARM_DESC_RES.put("", R.string.amp_alarm_desc_521005);
        ALARM_DESC_RES.put("", R.string.amp_alarm_desc_521006);
        ALARM_DESC_RES.put("", R.string.amp_alarm_desc_521007);
        ALARM_DESC_RES.put("", R.string.amp_alarm_desc_521008);
        ALARM_DESC_RES.put("", R.string.amp_alarm_desc_521009);
        ALARM_DESC_RES.put("", R.string.amp_alarm_desc_52100a);
        ALARM_DESC_RES.put("", R.string.amp_alarm_desc_52100b);
        ALARM_DESC_RES.put("", R.string.amp_alarm_desc_52100c);
        ALARM_DESC_RES.put("", R.string.amp_alarm_desc_52100d);
        ALARM_DESC_RES.put("", R.string.amp_alarm_desc_52100e);
    }

}
