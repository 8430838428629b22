/*
 * Models one DAP air unit on top of AirDevice. It turns power, mode and wind requests into
 * name/value maps passed to execParams, and it rebuilds its cached state from the SDK attribute
 * map whenever attributes change. The mode and wind fields hold the values the device last
 * reported, not the last ones requested, so they change only when
 * analysisDeviceAttributesChangeData runs. getDefaultParams takes a snapshot of the current
 * control attributes, so DapMode and DapWind can override one key and resend the rest. Readings
 * are truncated to int and clamped or marked invalid before they are cached.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.dap;

import android.content.Context;

import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.UpCloudDevice;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirQuality;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DapDevice extends AirDevice {

    public static final String DAP_DEVICE_TAG = "DapDevice";

    /**
     * Supported modes and winds in a fixed order, filled once by the constructor. The getters hand
     * out these same lists, so a caller that changes them changes the device's lists.
     */
    private List<DapMode> modes = new ArrayList<>();
    private List<DapWind> winds = new ArrayList<>();

    /**
     * Last mode and wind reported by the device; these defaults stand until the first matching
     * attribute arrives.
     */
    private DapMode mode = DapMode.BLOWING;
    private DapWind wind = DapWind.LOW;

    // 设备属性
    private int temperature = 0; // 温度
    private int humidity = 0; // 湿度
    /**
     * Integer.MAX_VALUE marks that no PM2.5 reading has been parsed yet; getAirQuality checks for
     * it to choose between the reading and the reported level.
     */
    private int pm25Value = Integer.MAX_VALUE; // pm25
    private AirQuality airQuality = AirQuality.LEVEL1;

    public DapDevice(UpSdkProtocol protocol, UpCloudDevice device,
                     Context context) {
        super(protocol, device, context);

        // 维护的设备属性
        modes.add(DapMode.REFRIGERATE);
        modes.add(DapMode.BLOWING);
        winds.add(DapWind.HIGH);
        winds.add(DapWind.LOW);
    }

    /**
     * 开关机(非源).
     */
    @Override
    public void setPower(boolean on, UpExecOperationResultCallBack callBack) {
        LogUtil.logVerbose(DAP_DEVICE_TAG, "openDevice:" + on);
        // Sends a single entry whose name and value are the same open or close code; the caller's
        // callback gets the result of execParams.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        if (on) {
            params.put(DapConst.CmdName.OPEN_DEVICE, DapConst.CmdValue.OPEN_DEVICE);
        } else {
            params.put(DapConst.CmdName.CLOSE_DEVICE, DapConst.CmdValue.CLOSE_DEVICE);
        }
        execParams(params, callBack);
    }


    /**
     * 带来源的开关机.
     */
    @Override
    public void syncPowerWith(AirDevice deviceOld, boolean on, UpExecOperationResultCallBack callBack) {
        LogUtil.logVerbose(DAP_DEVICE_TAG, "openDevice:" + on);
        // Like setPower, but it sends a different pair of codes, chosen only by the on flag.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        if (on) {
            params.put("221001", "221001");
        } else {
            params.put("221002", "221002");
        }
        execParams(params, callBack);
    }

    public DapMode getMode() {
        return mode;
    }

    public DapWind getWind() {
        return wind;
    }

    public List<DapMode> getModes() {
        return modes;
    }

    public List<DapWind> getWinds() {
        return winds;
    }

    public int getTemperature() {
        return temperature;
    }

    public int getHumidity() {
        return humidity;
    }

    public int getPm25Value() {
        // The unset marker reads as 0, which the screens show until a reading arrives.
        return pm25Value == Integer.MAX_VALUE ? 0 : pm25Value;
    }

    public AirQuality getAirQuality3() {
        return airQuality;
    }

    @Override
    public AirQuality getAirQuality() {
        // Once any PM2.5 reading has been parsed, the level comes from it through toAirQuality,
        // and a later PM25_LEVEL attribute no longer changes this result. Before that, the
        // reported level is returned.
        int v = pm25Value;
        if (v != Integer.MAX_VALUE) {
            return toAirQuality(v);
        }
        return getAirQuality3();
    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attributes) {
        LogUtil.logVerbose(DAP_DEVICE_TAG, "mac=" + getMac()
                + ", DeviceAttributesChanged:" + attributes.toString());

        // Values are read from getAttributeMap, not from the attributes argument; a name absent
        // from that map leaves its cached field unchanged.
        Map<String, UpSdkDeviceAttribute> attributeMap = getAttributeMap();

        // 维护设备状态
        // 运行状态
        UpSdkDeviceAttribute attrOpen = attributeMap
                .get(DapConst.CmdName.OPEN_DEVICE);
        if (attrOpen != null) {
            if (DapConst.CmdValue.OPEN_DEVICE.equals(attrOpen.getValue())) {
                running = true;
            }
        }
        // The close attribute is checked after the open one, so if both carry their matching
        // codes, the device ends up marked as not running.
        UpSdkDeviceAttribute attrClose = attributeMap
                .get(DapConst.CmdName.CLOSE_DEVICE);
        if (attrClose != null) {
            if (DapConst.CmdValue.CLOSE_DEVICE.equals(attrClose.getValue())) {
                running = false;
            }
        }


        // 工作模式
        UpSdkDeviceAttribute attrMode = attributeMap
                .get(DapConst.CmdName.SETTING_MODE);
        // Only the two known mode codes change the field; any other value keeps the previous mode.
        // Wind below follows the same rule.
        if (attrMode != null) {
            if (DapConst.CmdValue.SETTING_MODE_REFRIGERATION.equals(attrMode.getValue())) {
                mode = DapMode.REFRIGERATE;
            } else if (DapConst.CmdValue.SETTING_MODE_BLOWING_IN.equals(attrMode.getValue())) {
                mode = DapMode.BLOWING;
            }
        }

        // 风速
        UpSdkDeviceAttribute attrWind = attributeMap
                .get(DapConst.CmdName.SETTING_WIND_SPEED);
        if (attrWind != null) {
            if (DapConst.CmdValue.SETTING_WIND_SPEED_HIGH.equals(attrWind.getValue())) {
                wind = DapWind.HIGH;
            } else if (DapConst.CmdValue.SETTING_WIND_SPEED_LOW.equals(attrWind.getValue())) {
                wind = DapWind.LOW;
            }
        }

        // 当前设备温度
        UpSdkDeviceAttribute temp = attributeMap
                .get(DapConst.CmdName.INDOOR_ENVIRONMENT_TEMPERATURE);
        if (temp != null) {
            try {
                // The cast truncates toward zero, so "22.9" gives 22. A result outside 16..30 (for
                // example "35.7", which gives 35) or an unparsable string is stored as
                // Integer.MAX_VALUE - 1 instead of a temperature.
                temperature = (int) Float.parseFloat(temp.getValue());
                if (temperature < 16) {     // 错误值
                    temperature = Integer.MAX_VALUE - 1;
                } else if (temperature > 30) {   // 错误值
                    temperature = Integer.MAX_VALUE - 1;
                }
            } catch (NumberFormatException e) {
                LogUtil.logVerbose(DAP_DEVICE_TAG, e.getMessage());
                temperature = Integer.MAX_VALUE - 1;
            }
        }

        // 当前室内湿度
        UpSdkDeviceAttribute hum = attributeMap
                .get(DapConst.CmdName.INDOOR_ENVIRONMENT_HUMIDITY);
        if (hum != null) {
            try {
                // Humidity is clamped to 0..100 rather than rejected: "105" gives 100, "-3" gives
                // 0, and unparsable text also gives 0.
                humidity = (int) Float.parseFloat(hum.getValue());
                if (humidity < 0) {     // 错误值
                    humidity = 0;
                } else if (humidity > 100) {   // 错误值
                    humidity = 100;
                }
            } catch (NumberFormatException e) {
                LogUtil.logVerbose(DAP_DEVICE_TAG, e.getMessage());
                humidity = 0;
            }
        }

        // 实时的PM2.5值
        UpSdkDeviceAttribute pm = attributeMap.get(DapConst.CmdName.PM25_VALUE);
        if (pm != null) {
            try {
                // Clamped to 0..800. Even an unparsable value stores 0, which clears the MAX_VALUE
                // marker, so from then on getAirQuality derives the level from this field.
                pm25Value = (int) Float.parseFloat(pm.getValue());
                if (pm25Value < 0) {     // 错误值
                    pm25Value = 0;
                } else if (pm25Value > 800) {   // 错误值
                    pm25Value = 800;
                }
            } catch (NumberFormatException e) {
                LogUtil.logVerbose(DAP_DEVICE_TAG, e.getMessage());
                pm25Value = 0;
            }
        }

        // 空气质量等级
        UpSdkDeviceAttribute quality = attributeMap.get(DapConst.CmdName.PM25_LEVEL);
        // The four level codes map in order to LEVEL1, LEVEL2, LEVEL3 and LEVEL5. Any other value
        // resets the level to LEVEL1 instead of keeping the old one.
        if (attributeMap.get(DapConst.CmdName.PM25_LEVEL) != null) {
            quality = attributeMap.get(DapConst.CmdName.PM25_LEVEL);
            if (quality != null) {
                if (DapConst.CmdValue.PM25_LEVEL1.equals(quality.getValue())) {
                    airQuality = AirQuality.LEVEL1;
                } else if (DapConst.CmdValue.PM25_LEVEL2.equals(quality.getValue())) {
                    airQuality = AirQuality.LEVEL2;
                } else if (DapConst.CmdValue.PM25_LEVEL3.equals(quality.getValue())) {
                    airQuality = AirQuality.LEVEL3;
                } else if (DapConst.CmdValue.PM25_LEVEL4.equals(quality.getValue())) {
                    airQuality = AirQuality.LEVEL5;
                } else {
                    airQuality = AirQuality.LEVEL1;
                }
            }
        }
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> alarms) {
        // Each alarm report leaves the inherited alarm flag false, whatever the list holds.
        alarm = false;
    }

    @Override
    public String getCommandName() {
        return "004D5F";
    }

    @Override
    public LinkedHashMap<String, String> getDefaultParams() {
        // Builds a new map on each call with the current values of the close, open, wind and mode
        // attributes, in that order. Absent attributes add no key. DapMode and DapWind overwrite
        // one key in the returned map before it is sent.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        Map<String, UpSdkDeviceAttribute> attributeMap = getAttributeMap();
        putAttribute(params, attributeMap, DapConst.CmdName.CLOSE_DEVICE);
        putAttribute(params, attributeMap, DapConst.CmdName.OPEN_DEVICE);
        putAttribute(params, attributeMap, DapConst.CmdName.SETTING_WIND_SPEED);
        putAttribute(params, attributeMap, DapConst.CmdName.SETTING_MODE);
        return params;
    }

    private static void putAttribute(LinkedHashMap<String, String> params,
                                     Map<String, UpSdkDeviceAttribute> attributeMap, String name) {
        UpSdkDeviceAttribute attr = attributeMap.get(name);
        if (attr != null) {
            params.put(name, attr.getValue());
        }
    }

}
