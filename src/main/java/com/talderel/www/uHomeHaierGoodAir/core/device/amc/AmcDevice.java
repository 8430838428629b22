/*
 * Models an air purifier on top of AirDevice by turning SDK attribute and alarm callbacks into
 * typed state: mode, wind, humidity level, child-lock/sleep/light flags, temperature, humidity,
 * PM2.5, air quality and alarm entries. Each attribute update re-reads the whole attribute map,
 * then rebuilds the mode, wind and humidity option lists from the new state. Until the first
 * update, those lists hold the defaults set in initDefaults. Commands are built as ordered string
 * maps and sent through execParams. A static table maps alarm codes to string resources for alarm
 * descriptions.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.amc;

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
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 空气净化器
 */
public class AmcDevice extends AirDevice {

    private static final String TAG = "AmcDevice";

    //空气净化器模式
    private AmcMode mode = AmcMode.SMART;
    //空气净化器风量
    private AmcWind wind = AmcWind.MEDIUM;
    //空气净化器湿度
    private AmcHumidity humidityLevel = AmcHumidity.HUMIDITY_AU;

    /**
     * The getters below return these lists themselves, and the update methods clear and refill
     * them in place, so a caller holding a reference sees the contents change after every
     * attribute update.
     */
    private List<AmcMode> modes = new ArrayList<>();
    private List<AmcWind> winds = new ArrayList<>();
    private List<AmcHumidity> humidityLevels = new ArrayList<>();

    /**
     * initDefaults inserts every AmcExtraFunc with false, in enum order, so iteration follows the
     * enum. The update code skips a flag whose key is absent, and isSleepOn unboxes the value
     * directly, so each key has to stay present.
     */
    protected LinkedHashMap<AmcExtraFunc, Boolean> extraFuncs = new LinkedHashMap<>();

    private float temperature; //温度
    private int humidity; //湿度
    /**
     * Integer.MAX_VALUE means no usable PM2.5 reading (none received yet or the last one failed to
     * parse); getAirQuality then falls back to the reported level in airQuality.
     */
    private int pm25 = Integer.MAX_VALUE;
    private AirQuality airQuality = AirQuality.LEVEL1;

    private boolean purifyOn = false; //净化开关
    private boolean humidifyOn = false; //加湿开关
    private boolean dehumidifyOn = false; //除湿开关

    /**
     * Remembers the last wind reported for each mode other than SMART. initDefaults seeds every
     * such mode with MEDIUM, and SMART never gets an entry.
     */
    private Map<AmcMode, AmcWind> windByMode = new HashMap<>();

    public AmcDevice(UpSdkProtocol protocol, UpCloudDevice upDevice, Context context) {
        super(protocol, upDevice, context);
        // Fills the option lists and flag map right after the base constructor, so they are never
        // empty before the first attribute update.
        initDefaults();
    }

    /**
     * Starting options are SMART and BLOWING for modes, every AmcWind value for winds and only
     * HUMIDITY_AU for humidity. These stand until analysisDeviceAttributesChangeData rebuilds
     * them.
     */
    private void initDefaults() {
        for (AmcExtraFunc func : AmcExtraFunc.values()) {
            extraFuncs.put(func, false);
        }
        modes.add(AmcMode.SMART);
        modes.add(AmcMode.BLOWING);
        Collections.addAll(winds, AmcWind.values());
        humidityLevels.add(AmcHumidity.HUMIDITY_AU);
        for (AmcMode mode : AmcMode.values()) {
            if(mode != AmcMode.SMART) {
                windByMode.put(mode, AmcWind.MEDIUM);
            }
        }
    }

    /**
     * Builds a one-entry command chosen by open and hands it to execParams; the outcome reaches
     * the caller only through callBack.
     */
    @Override
    public void setPower(boolean open, final UpExecOperationResultCallBack callBack) {
        LogUtil.logVerbose(TAG, "openDevice:" + open);
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        if (open) {
            params.put("", "");
        } else {
            params.put("", "");
        }
        execParams(params, callBack);
    }

    /**
     * Sends the same one-entry command as setPower; the device argument is not read here.
     */
    @Override
    public void syncPowerWith(AirDevice device, boolean open, final UpExecOperationResultCallBack callBack) {
        LogUtil.logVerbose(TAG, "openDevice:" + open);
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        if (open) {
            params.put("", "");
        } else {
            params.put("", "");
        }
        execParams(params, callBack);
    }

    @Override
    public String getCommandName() {
        return "";
    }

    public AmcMode getMode() {
        return mode;
    }

    /**
     * Changes only the local field and sends no command; a later attribute update whose value
     * matches a mode replaces it.
     */
    public void setMode(AmcMode mode) {
        this.mode = mode;
    }

    public AmcWind getWind() {
        return wind;
    }

    public void setWind(AmcWind wind) {
        this.wind = wind;
    }

    public AmcHumidity getHumidityLevel() {
        return humidityLevel;
    }

    public List<AmcMode> getModes() {
        return modes;
    }

    public List<AmcWind> getWinds() {
        return winds;
    }

    public List<AmcHumidity> getHumidityLevels() {
        return humidityLevels;
    }

    public LinkedHashMap<AmcExtraFunc, Boolean> getExtraFuncs() {
        return extraFuncs;
    }

    public float getTemperature() {
        return temperature;
    }

    public int getHumidity() {
        return humidity;
    }

    public int getPm25() {      return pm25;    }

    /**
     * Returns the air quality level reported by the device as-is, without the PM2.5-based
     * derivation done by getAirQuality.
     */
    public AirQuality getAirQuality2() {      return airQuality;    }

    @Override
    public AirQuality getAirQuality() {
        // A parsed PM2.5 reading takes priority: pm25 = 35 is turned into a level by the inherited
        // toAirQuality(35), while the MAX_VALUE marker returns the stored reported level instead.
        int pm25 = getPm25();
        return pm25 != Integer.MAX_VALUE ? toAirQuality(pm25) : airQuality;
    }

    public boolean isPurifyOn() {
        return purifyOn;
    }

    public boolean isHumidifyOn() {
        return humidifyOn;
    }

    public boolean isDehumidifyOn() {
        return dehumidifyOn;
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> alarmList) {
        // A null or empty list leaves alarm and alarmInfos as they were, so earlier alarms persist
        // until a non-empty list arrives.
        String alarms = alarmList == null ? "null" : alarmList.toString();
        LogUtil.logVerbose(TAG, "mac=" + getMac() +  ", alarm is : " + alarms);
        if(alarmList != null && alarmList.size() > 0) {
            // The flag is raised first and cleared if any message matches the code compared below;
            // nothing sets it back to true inside the loop, so one match leaves it false while
            // every entry is still added.
            alarm = true;
            alarmInfos.clear();
            for(UpSdkDeviceAlarm alarmObj : alarmList) {
                String alarmCode = alarmObj.getMessage();
                if ("".equals(alarmCode)) {
                    alarm = false;
                }
                AirDeviceAlarmInfo alarmInfo = new AirDeviceAlarmInfo();
                alarmInfo.setAlarmCode(alarmObj.getMessage());
                // Name and description come from the same lookup, so both are empty when no
                // resource is registered for the code.
                alarmInfo.setAlarmDesc(getAlarmDescription(context, alarmCode));
                alarmInfo.setAlarmName(getAlarmDescription(context, alarmCode));
                alarmInfo.setMac(getMac());
                alarmInfo.setTypeId(getTypeId());
                alarmInfo.setAlarmTime(alarmObj.getTimestamp());
                alarmInfos.add(alarmInfo);
            }
        }
    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> propertyMap) {
        LogUtil.logVerbose(TAG, "mac=" + getMac() +  ", DeviceAttributesChanged:" + propertyMap.toString());
        // Reads the full current attribute map rather than propertyMap, which is only logged, so
        // every field is re-derived from the whole device state on each change.
        Map<String, UpSdkDeviceAttribute> newPropertyMap = getAttributeMap();
        UpSdkDeviceAttribute attr = null;
        // running is assigned only when the value matches; any other value leaves the previous
        // running state unchanged.
        if ((attr = newPropertyMap.get("")) != null) {
            if("".equals(attr.getValue())) {
                running = true;
            }
        }
        if ((attr = newPropertyMap.get("")) != null) {
            if("".equals(attr.getValue())) {
                running = false;
            }
        }
        // A value that matches no branch keeps the previous mode. Mode has to be parsed before
        // wind, because the wind block stores its result under the updated mode.
        if ((attr = newPropertyMap.get("")) != null) {
            if ("".equals(attr.getValue())) {
                this.mode = AmcMode.SMART;
            } else if ("".equals(attr.getValue())) {
                this.mode = AmcMode.DEHUMIDIFY;
            } else if ("".equals(attr.getValue())) {
                this.mode = AmcMode.HUMIDIFY;
            } else if ("".equals(attr.getValue())) {
                this.mode = AmcMode.BLOWING;
            } else if ("".equals(attr.getValue())) {
                this.mode = AmcMode.PURIFY;
            } else if ("".equals(attr.getValue())) {
                this.mode = AmcMode.PURIFY_DEHUMIDIFY;
            } else if ("".equals(attr.getValue())) {
                this.mode = AmcMode.PURIFY_HUMIDIFY;
            }
        }
        // As with mode, an unmatched value keeps the previous humidity level.
        if((attr = newPropertyMap.get("")) != null) {
            if ("".equals(attr.getValue())) {
                this.humidityLevel = AmcHumidity.HUMIDITY_CO;
            } else if ("".equals(attr.getValue())) {
                this.humidityLevel = AmcHumidity.HUMIDITY_AU;
            } else if ("".equals(attr.getValue())) {
                this.humidityLevel = AmcHumidity.HUMIDITY_40;
            } else if ("".equals(attr.getValue())) {
                this.humidityLevel = AmcHumidity.HUMIDITY_45;
            } else if ("".equals(attr.getValue())) {
                this.humidityLevel = AmcHumidity.HUMIDITY_50;
            } else if ("".equals(attr.getValue())) {
                this.humidityLevel = AmcHumidity.HUMIDITY_55;
            } else if ("".equals(attr.getValue())) {
                this.humidityLevel = AmcHumidity.HUMIDITY_60;
            } else if ("".equals(attr.getValue())) {
                this.humidityLevel = AmcHumidity.HUMIDITY_65;
            } else if ("".equals(attr.getValue())) {
                this.humidityLevel = AmcHumidity.HUMIDITY_70;
            } else if ("".equals(attr.getValue())) {
                this.humidityLevel = AmcHumidity.HUMIDITY_75;
            } else if ("".equals(attr.getValue())) {
                this.humidityLevel = AmcHumidity.HUMIDITY_80;
            }
        }
        if((attr = newPropertyMap.get("")) != null) {
            if ("".equals(attr.getValue())) {
                this.wind = AmcWind.VERY_HIGH;
            } else if ("".equals(attr.getValue())) {
                this.wind = AmcWind.HIGH;
            } else if ("".equals(attr.getValue())) {
                this.wind = AmcWind.MEDIUM;
            } else if ("".equals(attr.getValue())) {
                this.wind = AmcWind.LOW;
            } else if ("".equals(attr.getValue())) {
                this.wind = AmcWind.MUTED;
            } else if ("".equals(attr.getValue())) {
                this.wind = AmcWind.AUTOMATIC;
            }
            // Records the wind just parsed under the current mode. SMART is excluded, so
            // getWindForMode never returns a SMART entry.
            if(mode != AmcMode.SMART) {
                windByMode.put(mode, wind);
            }
        }
        if((attr = newPropertyMap.get("")) != null) {
            // Starts from the stored flag, so a value matching neither branch writes back the
            // previous state. If the key is absent from extraFuncs, the block is skipped.
            Boolean bOpen = extraFuncs.get(AmcExtraFunc.EXTRA_OPT_CHILD_LOCK);
            if(bOpen != null) {
                if ("".equals(attr.getValue())) {
                    bOpen = true;
                } else if ("".equals(attr.getValue())) {
                    bOpen = false;
                }
                extraFuncs.put(AmcExtraFunc.EXTRA_OPT_CHILD_LOCK, bOpen);
            }
        }
        if((attr = newPropertyMap.get("")) != null) {
            Boolean bOpen = extraFuncs.get(AmcExtraFunc.EXTRA_OPT_SLEEP);
            if(bOpen != null) {
                if("".equals(attr.getValue())) {
                    bOpen = true;
                } else if("".equals(attr.getValue())) {
                    bOpen = false;
                }
                extraFuncs.put(AmcExtraFunc.EXTRA_OPT_SLEEP, bOpen);
            }
        }
        if((attr = newPropertyMap.get("")) != null) {
            Boolean bOpen = extraFuncs.get(AmcExtraFunc.EXTRA_OPT_LIGHT);
            if(bOpen != null) {
                if("".equals(attr.getValue())) {
                    bOpen = true;
                } else if("".equals(attr.getValue())) {
                    bOpen = false;
                }
                extraFuncs.put(AmcExtraFunc.EXTRA_OPT_LIGHT, bOpen);
            }
        }
        if((attr = newPropertyMap.get("")) != null) {
            try {
                // Clamped to the range -20 to 80, so "95.5" is stored as 80. Text that does not
                // parse resets the temperature to 0.
                this.temperature = Float.parseFloat(attr.getValue());
                if (this.temperature < -20) {
                    this.temperature = -20;
                } else if (this.temperature > 80) {
                    this.temperature = 80;
                }
            } catch (NumberFormatException e) {
                this.temperature = 0;
            }
        }
        if((attr = newPropertyMap.get("")) != null) {
            try {
                // The int cast truncates toward zero, so "45.9" becomes 45, and the result is
                // clamped to 0..100. Text that does not parse gives 0.
                this.humidity = (int)Float.parseFloat(attr.getValue());
                if (this.humidity < 0) {
                    this.humidity = 0;
                } else if(this.humidity > 100) {
                    this.humidity = 100;
                }
            } catch (NumberFormatException e) {
                this.humidity = 0;
            }
        }
        if((attr = newPropertyMap.get("")) != null) {
            try {
                // Clamped to 0..0xFFFF (65535). Text that does not parse sets the MAX_VALUE
                // marker, which makes getAirQuality use the reported level.
                pm25 = (int) Float.parseFloat(attr.getValue());
                if(pm25 < 0) {
                    pm25 = 0;
                } else if(pm25 > 0xFFFF) {
                    pm25 = 0xFFFF;
                }
            } catch (NumberFormatException e) {
                pm25 = Integer.MAX_VALUE;
            }
        }
        // Unlike the other mappings, an unmatched value here resets to LEVEL1 instead of keeping
        // the previous level.
        if((attr = newPropertyMap.get("")) != null) {
            if ("".equals(attr.getValue())) {
                airQuality = AirQuality.LEVEL1;
            } else if ("".equals(attr.getValue())) {
                airQuality = AirQuality.LEVEL2;
            } else if ("".equals(attr.getValue())) {
                airQuality = AirQuality.LEVEL3;
            } else if ("".equals(attr.getValue())) {
                airQuality = AirQuality.LEVEL4;
            } else if ("".equals(attr.getValue())) {
                airQuality = AirQuality.LEVEL5;
            } else {
                airQuality = AirQuality.LEVEL1;
            }
        }

        // These capability flags come from the inherited getAttributeObject, and a missing
        // attribute counts as off. They have to be set before updateAvailableModes runs.
        attr = getAttributeObject("");
        this.purifyOn = attr != null ? "".equals(attr.getValue()) : false;
        attr = getAttributeObject("");
        this.humidifyOn = attr != null ? "".equals(attr.getValue()) : false;
        attr = getAttributeObject("");
        this.dehumidifyOn = attr != null ? "".equals(attr.getValue()) : false;

        //更新模式选项
        updateAvailableModes();
        //更新风挡选项
        updateWindOptions(mode);
        //更新湿度选项
        updateHumidityOptions(mode);
    }

    /**
     * Copies the current value of each listed attribute into an ordered map. Every listed
     * attribute must be present, because getValue is called on the lookup result without a null
     * check.
     */
    @Override
    public LinkedHashMap<String, String> getDefaultParams() {
        LinkedHashMap<String, String> maps = new LinkedHashMap<String, String>();
        Map<String, UpSdkDeviceAttribute> propertyMap = getAttributeMap();
        maps.put("", propertyMap.get("").getValue());
        maps.put("", propertyMap.get("").getValue());
        maps.put("", propertyMap.get("").getValue());
        maps.put("", propertyMap.get("").getValue());
        maps.put("", propertyMap.get("").getValue());
        maps.put("", propertyMap.get("").getValue());
        maps.put("", propertyMap.get("").getValue());
        maps.put("", propertyMap.get("").getValue());
        maps.put("", propertyMap.get("").getValue());
        maps.put("", propertyMap.get("").getValue());
        maps.put("", propertyMap.get("").getValue());
        return maps;
    }

    /**
     * SMART always comes first and BLOWING last. Combined modes appear only when both parts are
     * on: purify and humidify on with dehumidify off gives SMART, PURIFY, HUMIDIFY,
     * PURIFY_HUMIDIFY, BLOWING.
     */
    private void updateAvailableModes() {
        modes.clear();
        modes.add(AmcMode.SMART);
        if (purifyOn)
            modes.add(AmcMode.PURIFY);
        if (humidifyOn)
            modes.add(AmcMode.HUMIDIFY);
        if (purifyOn && humidifyOn)
            modes.add(AmcMode.PURIFY_HUMIDIFY);
        if (dehumidifyOn)
            modes.add(AmcMode.DEHUMIDIFY);
        if (purifyOn && dehumidifyOn)
            modes.add(AmcMode.PURIFY_DEHUMIDIFY);
        modes.add(AmcMode.BLOWING);
    }

    /**
     * Relies on the sleep flag parsed earlier in the same update. With sleep on, the list stays
     * empty. SMART offers AUTOMATIC on top of the five fixed levels shared by every other mode.
     */
    private void updateWindOptions(AmcMode mode) {
        winds.clear();
        // no wind options while sleep mode is on
        if (!isSleepOn()) {
            switch (mode) {
                case SMART:
                    winds.add(AmcWind.VERY_HIGH);
                    winds.add(AmcWind.HIGH);
                    winds.add(AmcWind.MEDIUM);
                    winds.add(AmcWind.LOW);
                    winds.add(AmcWind.MUTED);
                    winds.add(AmcWind.AUTOMATIC);
                    break;
                case PURIFY:
                case DEHUMIDIFY:
                case HUMIDIFY:
                case PURIFY_DEHUMIDIFY:
                case PURIFY_HUMIDIFY:
                case BLOWING:
                default:
                    winds.add(AmcWind.VERY_HIGH);
                    winds.add(AmcWind.HIGH);
                    winds.add(AmcWind.MEDIUM);
                    winds.add(AmcWind.LOW);
                    winds.add(AmcWind.MUTED);
                    break;
            }
        }
    }

    /**
     * SMART, PURIFY and BLOWING leave the list empty. Every other mode gets AU, CO and then 40 to
     * 80 in steps of 5.
     */
    private void updateHumidityOptions(AmcMode mode) {
        humidityLevels.clear();
        switch (mode) {
            case SMART:
            case PURIFY:
            case BLOWING:
                break;
            default:
                humidityLevels.add(AmcHumidity.HUMIDITY_AU);
                humidityLevels.add(AmcHumidity.HUMIDITY_CO);
                humidityLevels.add(AmcHumidity.HUMIDITY_40);
                humidityLevels.add(AmcHumidity.HUMIDITY_45);
                humidityLevels.add(AmcHumidity.HUMIDITY_50);
                humidityLevels.add(AmcHumidity.HUMIDITY_55);
                humidityLevels.add(AmcHumidity.HUMIDITY_60);
                humidityLevels.add(AmcHumidity.HUMIDITY_65);
                humidityLevels.add(AmcHumidity.HUMIDITY_70);
                humidityLevels.add(AmcHumidity.HUMIDITY_75);
                humidityLevels.add(AmcHumidity.HUMIDITY_80);
                break;
        }
    }

    /**
     * Unboxes the stored Boolean directly, which relies on initDefaults having put every
     * extra-function key into the map.
     */
    boolean isSleepOn() {
        return extraFuncs.get(AmcExtraFunc.EXTRA_OPT_SLEEP);
    }

    /**
     * Returns the last wind recorded for the mode, or MEDIUM if none was recorded yet; for SMART
     * it returns null because SMART is never stored.
     */
    AmcWind getWindForMode(AmcMode mode) {
        return windByMode.get(mode);
    }

    /**
     * Shared by all instances and filled once by the static block when the class loads;
     * getAlarmDescription only reads it.
     */
    private static final Map<String, Integer> alarmDescResIds = new HashMap<String, Integer>();

    /**
     * Returns an empty string when the code has no entry, ctx is null or the stored id is not
     * positive. Otherwise it resolves the text through the context's resources.
     */
    public String getAlarmDescription(Context ctx, String alarmCode) {
        String alarmDescription = "";
        Integer resId = alarmDescResIds.get(alarmCode);
        if(resId != null)  {
            int alarmDescResId = alarmDescResIds.get(alarmCode);
            if(ctx != null && alarmDescResId > 0) {
                alarmDescription = ctx.getResources().getString(alarmDescResId);
            }
        }
        return alarmDescription;
    }

    static {
        // Each put registers one code-to-resource pair. Because this is a HashMap, a later put
        // with an equal code replaces the earlier id.
        alarmDescResIds.put("", R.string.amc_alarm_desc_521000);
        alarmDescResIds.put("", R.string.amc_alarm_desc_521001);
        alarmDescResIds.put("", R.string.amc_alarm_desc_521002);
        alarmDescResIds.put("", R.string.amc_alarm_desc_521003);
        alarmDescResIds.put("", R.string.amc_alarm_desc_521004);
        alarmDescResIds.put("", R.string.amc_alarm_desc_521005);
        alarmDescResIds.put("", R.string.amc_alarm_desc_521006);
        alarmDescResIds.put("", R.string.amc_alarm_desc_521007);
        alarmDescResIds.put("", R.string.amc_alarm_desc_521008);
        alarmDescResIds.put("", R.string.amc_alarm_desc_521009);
        alarmDescResIds.put("", R.string.amc_alarm_desc_52100a);
        alarmDescResIds.put("", R.string.amc_alarm_desc_52100b);
        alarmDescResIds.put("", R.string.amc_alarm_desc_52100c);
        alarmDescResIds.put("", R.string.amc_alarm_desc_52100d);
        alarmDescResIds.put("", R.string.amc_alarm_desc_52100e);
    }

}
