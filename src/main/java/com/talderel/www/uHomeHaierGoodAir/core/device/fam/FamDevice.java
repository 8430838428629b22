/*
 * Models a fresh-air device on top of AirDevice. It keeps a cached view of wind mode, two extra
 * switches, indoor sensor readings, filter usage times and timer mode, and turns alarm codes into
 * localized text through a static code-to-string-resource table. Reported state flows in through
 * analysisDeviceAttributesChangeData and analysisAlarmsData, which clamp or replace each value
 * before storing it. Commands flow out the other way: setPower, syncPowerWith and setTimer each
 * start from getDefaultParams, a snapshot of the currently reported attributes, override a few
 * keys, and pass the map to execParams. Missing readings are marked with 2.1474836E09F for
 * temperature and Integer.MAX_VALUE for humidity, PM2.5 value and CO2 value.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.fam;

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

public class FamDevice extends AirDevice {
    public static final String TAG = "FamDevice";
    /**风量模式*/
    private FamWind windMode = FamWind.SMART;
    /**支持的风量模式*/
    private List<FamWind> windModes = new ArrayList<>();
    /**额外功能列表 key-开关代码 value-状态*/
    protected LinkedHashMap<FamExtraFunc, Boolean> extraFuncs = new LinkedHashMap<>();
    /************以下是FAM特有字段************/
    /**告警信息描述资源id*/
    private static final Map<String, Integer> alarmDescResIds = new HashMap<>();
    static {
        alarmDescResIds.put("alarmCancel", R.string.ac_218_alarm_desc_502000);
        alarmDescResIds.put("freshAirMotorErr", R.string.fam_alarm_desc_freshAirMotorErr);
        alarmDescResIds.put("outAirMotorErr", R.string.fam_alarm_desc_outAirMotorErr);
        alarmDescResIds.put("stepMotorErr", R.string.fam_alarm_desc_stepMotorErr);
        alarmDescResIds.put("pm2p5SensorErr", R.string.fam_alarm_desc_pm2p5SensorErr);
        alarmDescResIds.put("co2SensorErr", R.string.fam_alarm_desc_co2SensorErr);
        alarmDescResIds.put("outdoorTempSensorErr", R.string.fam_alarm_desc_outdoorTempSensorErr);
        alarmDescResIds.put("doorUnclosedAlarm", R.string.fam_alarm_desc_doorUnclosedAlarm);
        alarmDescResIds.put("communicationErr", R.string.fam_alarm_desc_communicationErr);
        alarmDescResIds.put("vocSensorErr", R.string.fam_alarm_desc_vocSensorErr);
        alarmDescResIds.put("indoorHumiditySensorErr", R.string.fam_alarm_desc_indoorHumiditySensorErr);
        alarmDescResIds.put("outdoorOutAirTempSensorErr", R.string.fam_alarm_desc_outdoorOutAirTempSensorErr);
        alarmDescResIds.put("outdoorInAirTempSensorErr", R.string.fam_alarm_desc_outdoorInAirTempSensorErr);
        alarmDescResIds.put("indoorInAirTempSensorErr", R.string.fam_alarm_desc_indoorInAirTempSensorErr);
        alarmDescResIds.put("indoorOutAirTempSensorErr", R.string.fam_alarm_desc_indoorOutAirTempSensorErr);
    }
    /**
     * Holds 2.1474836E09F, the same value getInvalidTemperature returns, when the reading is
     * missing, unparseable or at or below -64.
     */
    private float indoorTemperature;
    /**
     * Humidity, PM2.5 value and CO2 value fall back to Integer.MAX_VALUE on missing or bad input,
     * while the two level fields fall back to 0, so callers must test each kind differently.
     */
    private int indoorHumidity;
    private int indoorPm2p5Level;
    private int indoorPm2p5Value;
    private int co2Level;
    private int co2Value;
    private AirQuality airQuality;
    /**
     * Filter usage times are clamped to 0..65535 and, unlike the sensor fields, keep their
     * previous value when the attribute is absent from an update.
     */
    private int rawFilterCleanTime;
    private int esdFilterCleanTime;
    private int fineFilterCleanTime;
    /**
     * Raw value of the timingMode attribute; setTimer writes 0 for cancel, 1 for a power-on timer
     * and 2 for a power-off timer.
     */
    private int timingMode;

    public FamDevice(UpSdkProtocol sdk, UpCloudDevice defaultDevice, Context context) {
        super(sdk,defaultDevice,context);
        // Runs after the base constructor so the extra-function keys and wind mode list exist
        // before any later attribute parsing looks them up.
        initDefaults();
    }

    private void initDefaults() {
        //初始化支持的额外功能
        extraFuncs.put(FamExtraFunc.EXTRA_OPT_CHILD_LOCK, false);
        extraFuncs.put(FamExtraFunc.EXTRA_OPT_PANEL_LIGHT_STATUS, false);

        windModes.add(FamWind.SMART);
        windModes.add(FamWind.HIGH);
        windModes.add(FamWind.MEDIUM);
        windModes.add(FamWind.MUTED);
    }

    /**
     * 获取精细过滤网使用时间
     */
    public int getFineFilterCleanTime() {
        return fineFilterCleanTime;
    }

    /**
     * 获取初阶过滤网使用时间
     */
    public int getRawFilterCleanTime() {
        return rawFilterCleanTime;
    }

    /**
     * 获取脱臭过滤网使用时间
     */
    public int getEsdFilterCleanTime() {
        return esdFilterCleanTime;
    }


    public FamWind getWindMode() {
        return windMode;
    }

    public List<FamWind> getWindModes() {
        return windModes;
    }

    public LinkedHashMap<FamExtraFunc, Boolean> getExtraFuncs() {
        return extraFuncs;
    }

    public float getIndoorTemperature() {
        return indoorTemperature;
    }

    public int getIndoorHumidity() {
        return indoorHumidity;
    }

    public int getIndoorPm2p5Value() {
        return indoorPm2p5Value;
    }

    public int getCo2Value() {
        return co2Value;
    }

    /**
     * 获取定时开关机 param
     */
    public int getTimingMode() {
        return timingMode;
    }

    /**
     * Callers compare getIndoorTemperature against this to tell a real reading from the invalid
     * marker written by the parser.
     */
    public float getInvalidTemperature() {
        return 2.1474836E09F;
    }

    public int getIndoorPm2p5Level() {
        return indoorPm2p5Level;
    }

    /**
     * Overwritten on the next attribute update, which always rewrites indoorPm2p5Level.
     */
    public void setIndoorPm2p5Level(int indoorPm2p5Level) {
        this.indoorPm2p5Level = indoorPm2p5Level;
    }

    public int getCo2Level() {
        return co2Level;
    }

    /**
     * Overwritten on the next attribute update, which always rewrites co2Level.
     */
    public void setCo2Level(int co2Level) {
        this.co2Level = co2Level;
    }

    @Override
    public AirQuality getAirQuality() {
        return airQuality;
    }

    @Override
    public void setPower(boolean isOn, UpExecOperationResultCallBack callBack) {
        LogUtil.logVerbose(TAG, "openDevice:" + isOn);
        // Starting from the current snapshot resends every other setting unchanged. Turning on
        // also forces panelLightStatus to "true", while turning off leaves the panel light at its
        // reported value.
        LinkedHashMap<String, String> params = getDefaultParams();
        if (isOn) {
            params.put("onOffStatus", "true");
            params.put("panelLightStatus", "true");  //开机同时开询UI灯光
        } else {
            params.put("onOffStatus", "false");
        }
        execParams(params, callBack);
    }

    @Override
    public void syncPowerWith(AirDevice device, boolean isOn, UpExecOperationResultCallBack callBack) {
        LogUtil.logVerbose(TAG, "openDevice:" + isOn);
        LinkedHashMap<String, String> params = getDefaultParams();
        if (isOn) {
            params.put("onOffStatus", "true");
            params.put("panelLightStatus", "true");  //开机同时开询UI灯光
        } else {
            params.put("onOffStatus", "false");
        }
        execParams(params, callBack);
    }

    /**
     * 控制器定时设置接口
     * 0 取消定时
     * 非0 倒计时
     */
    public void setTimer(boolean isTiming, String timer, UpExecOperationResultCallBack callBack) {
        // A timer of "0" wins over isTiming: setTimer(true, "0") sends timingMode "0".
        // setTimer(true, "30") sends timingMode "1" with setTimer "30", and setTimer(false, "30")
        // sends timingMode "2" with setTimer "30".
        Map<String, String> params = getDefaultParams();
        if ("0".equals(timer)) {
            params.put("timingMode", "0"); //取消定时
            params.put("setTimer", timer);
        } else if (isTiming) {
            params.put("timingMode", "1"); //开个开定时
            params.put("setTimer", timer);
        } else {
            params.put("timingMode", "2"); //关机定时
            params.put("setTimer", timer);
        }
        execParams(params, callBack);
    }


    @Override
    public String getCommandName() {
        return "grSetDAC";
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> alarms) {
        String alarmsStr = alarms == null ? "null" : alarms.toString();
        LogUtil.logVerbose(TAG, "mac=" + getMac() + ", alarm is : " + alarmsStr);
        if (alarms != null && alarms.size() > 0) {
            this.alarm = true;
            // Cleared before refilling so the list holds only the latest batch and no duplicates
            // from earlier reports.
            this.alarmInfos.clear();
            for (UpSdkDeviceAlarm alarm : alarms) {
                String alarmCode = alarm.getMessage();
                AirDeviceAlarmInfo alarmInfo = new AirDeviceAlarmInfo();
                alarmInfo.setAlarmCode(alarm.getMessage());
                // Both description and name come from the same lookup; an unknown code or a null
                // context gives an empty string for both.
                alarmInfo.setAlarmDesc(getAlarmDescription(context, alarmCode));
                alarmInfo.setAlarmName(getAlarmDescription(context, alarmCode));
                alarmInfo.setMac(getMac());
                alarmInfo.setTypeId(getTypeId());
                alarmInfo.setAlarmTime(alarm.getTimestamp());
                this.alarmInfos.add(alarmInfo);
            }
        }
    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attributes) {
        LogUtil.logVerbose(TAG, "mac=" + getMac() + ", DeviceAttributesChanged:" + attributes.toString());
        Map<String, UpSdkDeviceAttribute> attributeMap = getAttributeMap();
        //解析运行状态
        UpSdkDeviceAttribute opAttribute = attributeMap.get("onOffStatus");
        if (opAttribute != null) {
            // Any value other than "true", including a null value, marks the device as stopped.
            if ("true".equals(opAttribute.getValue())) {
                this.running = true;
            } else {
                this.running = false;
            }
        }
        //解析风道
        UpSdkDeviceAttribute opModeAttribute = attributeMap.get("operationMode");
        if (opModeAttribute != null) {
            // Mapping: "0" SMART, "1" HIGH, "2" MEDIUM, "3" MUTED.
            if ("1".equals(opModeAttribute.getValue())) {
                windMode = FamWind.HIGH;
            } else if ("2".equals(opModeAttribute.getValue())) {
                windMode = FamWind.MEDIUM;
            } else if ("3".equals(opModeAttribute.getValue())) {
                windMode = FamWind.MUTED;
            } else if ("0".equals(opModeAttribute.getValue())) {
                windMode = FamWind.SMART;
            }
        }
        //解析额外功能：童锁
        UpSdkDeviceAttribute childLockAttribute = attributeMap.get("childLockStatus");
        if (childLockAttribute != null) {
            // A null here means the switch was never registered in extraFuncs, and the reported
            // value is then ignored. Values other than "true" or "false" keep the stored state.
            Boolean childLockStatus = extraFuncs.get(FamExtraFunc.EXTRA_OPT_CHILD_LOCK);
            if (childLockStatus != null) {
                if ("true".equals(childLockAttribute.getValue())) {
                    childLockStatus = true;
                } else if ("false".equals(childLockAttribute.getValue())) {
                    childLockStatus = false;
                }
                extraFuncs.put(FamExtraFunc.EXTRA_OPT_CHILD_LOCK, childLockStatus);
            }
        }
        //解析额外功能：灯光
        UpSdkDeviceAttribute lightAttribute = attributeMap.get("panelLightStatus");
        if (lightAttribute != null) {
            Boolean lightStatus = extraFuncs.get(FamExtraFunc.EXTRA_OPT_PANEL_LIGHT_STATUS);
            if (lightStatus != null) {
                if ("true".equals(lightAttribute.getValue())) {
                    lightStatus = true;
                } else if ("false".equals(lightAttribute.getValue())) {
                    lightStatus = false;
                }
                extraFuncs.put(FamExtraFunc.EXTRA_OPT_PANEL_LIGHT_STATUS, lightStatus);
            }
        }
        //解析空气质量
        UpSdkDeviceAttribute airQualityAttribute = attributeMap.get("airQualityLevel");
        if (airQualityAttribute != null) {
            // Values outside "0" to "3" leave airQuality unchanged; before any valid value arrives
            // the field is null.
            if ("1".equals(airQualityAttribute.getValue())) {
                this.airQuality = AirQuality.LEVEL1;
            } else if ("2".equals(airQualityAttribute.getValue())) {
                this.airQuality = AirQuality.LEVEL2;
            } else if ("3".equals(airQualityAttribute.getValue())) {
                this.airQuality = AirQuality.LEVEL3;
            } else if ("0".equals(airQualityAttribute.getValue())) {
                this.airQuality = AirQuality.NONE;
            }
        }
        //解析indoorTemperature
        UpSdkDeviceAttribute indoorTempAttr = attributeMap.get("indoorInAirTemperature");
        if (indoorTempAttr != null) {
            try {
                indoorTemperature = Float.parseFloat(indoorTempAttr.getValue());
                // Worked values: "-64" becomes the invalid marker, "200.5" is capped to 191.0,
                // "23.5" is kept, and "abc" becomes the invalid marker through the catch.
                if (indoorTemperature <= -64) {
                    indoorTemperature = 2.1474836E09F;//无效值
                } else if (indoorTemperature > 191.0) {
                    indoorTemperature = 191.0F;
                }
            } catch (NumberFormatException ex) {
                LogUtil.logVerbose(TAG, ex.getMessage());
                indoorTemperature = 2.1474836E09F;
            }
        } else {
            indoorTemperature = 2.1474836E09F;
        }
        //解析indoorHumidity
        UpSdkDeviceAttribute indoorHumidityAttr = attributeMap.get("indoorHumidity");
        if (indoorHumidityAttr != null) {
            try {
                // Parsed as float and then truncated toward zero, so "45.9" gives 45 and "120" is
                // capped to 100.
                indoorHumidity = (int) Float.parseFloat(indoorHumidityAttr.getValue());
                if (indoorHumidity < 0) {
                    indoorHumidity = 0;
                } else if (indoorHumidity > 100) {
                    indoorHumidity = 100;
                }
            } catch (NumberFormatException ex) {
                indoorHumidity = Integer.MAX_VALUE;
            }
        } else {
            indoorHumidity = Integer.MAX_VALUE;
        }
        //解析indoorPm2p5Level
        UpSdkDeviceAttribute indoorPm2p5LevelAttr = attributeMap.get("indoorPM2p5Level");
        if (indoorPm2p5LevelAttr != null) {
            try {
                // Clamped to 0..6; unparseable or missing input gives 0 rather than a marker
                // value.
                indoorPm2p5Level = (int) Float.parseFloat(indoorPm2p5LevelAttr.getValue());
                if (indoorPm2p5Level < 0) {
                    indoorPm2p5Level = 0;
                }
                if (indoorPm2p5Level > 6) {
                    indoorPm2p5Level = 6;
                }
            } catch (NumberFormatException ex) {
                indoorPm2p5Level = 0;
            }
        } else {
            indoorPm2p5Level = 0;
        }
        //解析indoorPm2p5Value
        UpSdkDeviceAttribute indoorPm2p5ValueAttr = attributeMap.get("indoorPM2p5Value");
        if (indoorPm2p5ValueAttr != null) {
            try {
                // Clamped to 0..4095, so "5000" gives 4095 and "-3" gives 0.
                indoorPm2p5Value = (int) Float.parseFloat(indoorPm2p5ValueAttr.getValue());
                if (indoorPm2p5Value < 0) {
                    indoorPm2p5Value = 0;
                }
                if (indoorPm2p5Value > 4095) {
                    indoorPm2p5Value = 4095;
                }
            } catch (NumberFormatException ex) {
                indoorPm2p5Value = Integer.MAX_VALUE;
            }
        } else {
            indoorPm2p5Value = Integer.MAX_VALUE;
        }
        //解析co2Level
        UpSdkDeviceAttribute co2LevelAttr = attributeMap.get("co2Level");
        if (co2LevelAttr != null) {
            try {
                // Clamped to 0..3, with 0 on any failure or when the attribute is absent.
                co2Level = (int) Float.parseFloat(co2LevelAttr.getValue());
                if (co2Level < 0) {
                    co2Level = 0;
                }
                if (co2Level > 3) {
                    co2Level = 3;
                }
            } catch (NumberFormatException ex) {
                co2Level = 0;
            }
        } else {
            co2Level = 0;
        }
        //解析co2Value
        UpSdkDeviceAttribute co2ValueAttr = attributeMap.get("co2Value");
        if (co2ValueAttr != null) {
            try {
                // Clamped to 0..10000, so "12000" gives 10000.
                co2Value = (int) Float.parseFloat(co2ValueAttr.getValue());
                if (co2Value < 0) {
                    co2Value = 0;
                }
                if (co2Value > 10000) {
                    co2Value = 10000;
                }
            } catch (NumberFormatException ex) {
                co2Value = Integer.MAX_VALUE;
            }
        } else {
            co2Value = Integer.MAX_VALUE;
        }

        //解析过滤网

        //rawFilterCleanTime:初阶过滤网使用时间
        UpSdkDeviceAttribute rawFilterCleanTimeAttr = attributeMap.get("rawFilterCleanTime");
        if (rawFilterCleanTimeAttr != null) {
            try {
                // Parsed as float then truncated, so "12.7" gives 12; a value of 70000 is capped
                // to 65535.
                this.rawFilterCleanTime = (int) Float.parseFloat(rawFilterCleanTimeAttr.getValue());
                if (rawFilterCleanTime <= 0) {
                    rawFilterCleanTime = 0;
                }
                if (rawFilterCleanTime >= 65535) {
                    rawFilterCleanTime = 65535;
                }
            } catch (NumberFormatException ex) {
                this.rawFilterCleanTime = 0;
            }
        }
        //esdFilterCleanTime:脱臭过滤网使用时间
        UpSdkDeviceAttribute esdFilterCleanTimeAttr = attributeMap.get("esdFilterCleanTime");
        if (esdFilterCleanTimeAttr != null) {
            try {
                // Same rules as the raw filter: truncate, clamp to 0..65535, 0 on a parse error,
                // unchanged when absent.
                esdFilterCleanTime = (int) Float.parseFloat(esdFilterCleanTimeAttr.getValue());
                if (esdFilterCleanTime <= 0) {
                    esdFilterCleanTime = 0;
                }
                if (esdFilterCleanTime >= 65535) {
                    esdFilterCleanTime = 65535;
                }
            } catch (NumberFormatException ex) {
                esdFilterCleanTime = 0;
            }
        }
        //fineFilterCleanTime:精细过滤网使用时间
        UpSdkDeviceAttribute fineFilterCleanTimeAttr = attributeMap.get("fineFilterCleanTime");
        if (fineFilterCleanTimeAttr != null) {
            try {
                // Same rules as the raw filter: truncate, clamp to 0..65535, 0 on a parse error,
                // unchanged when absent.
                fineFilterCleanTime = (int) Float.parseFloat(fineFilterCleanTimeAttr.getValue());
                if (fineFilterCleanTime <= 0) {
                    fineFilterCleanTime = 0;
                }
                if (fineFilterCleanTime >= 65535) {
                    fineFilterCleanTime = 65535;
                }
            } catch (NumberFormatException ex) {
                fineFilterCleanTime = 0;
            }
        }

        //解析定时param
        UpSdkDeviceAttribute timingModeAttribute = attributeMap.get("timingMode");
        if (timingModeAttribute != null) {
            try {
                // Uses parseInt rather than parseFloat, so "1.0" throws and is stored as 0; an
                // absent attribute keeps the previous value.
                timingMode = Integer.parseInt(timingModeAttribute.getValue());
            } catch (NumberFormatException ex) {
                timingMode = 0;
            }
        }
    }

    @Override
    public LinkedHashMap<String, String> getDefaultParams() {
        // A fresh map on each call lets callers overwrite keys without affecting other commands,
        // and LinkedHashMap keeps the keys in the order written here. outdoorPM2p5Value is always
        // sent as "0" instead of a reported value.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        //设置默认的参数属性值
        params.put("onOffStatus", getAttribute("onOffStatus"));
        params.put("panelLightStatus", getAttribute("panelLightStatus"));
        params.put("childLockStatus", getAttribute("childLockStatus"));
        params.put("operationMode", getAttribute("operationMode"));
        params.put("windSpeed", getAttribute("windSpeed"));
        params.put("setTimer", getAttribute("setTimer"));
        params.put("timingMode", getAttribute("timingMode"));
        params.put("outdoorPM2p5Value","0");

        return params;
    }

    public String getAlarmDescription(Context context, String alarmCode) {
        // Returns the empty string when the code has no entry, when context is null, or when the
        // stored id is not positive.
        String str = "";
        Integer alarmDescResId = alarmDescResIds.get(alarmCode);
        if (alarmDescResId != null) {
            // The second lookup unboxes the same Integer already checked for null above.
            int resId = alarmDescResIds.get(alarmCode);
            if (context != null && resId > 0) {
                str = context.getResources().getString(resId);
            }
        }
        return str;
    }
}
