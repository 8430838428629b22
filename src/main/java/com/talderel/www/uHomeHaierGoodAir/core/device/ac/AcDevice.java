/*
 * Turns device SDK attribute and alarm updates into this air conditioner's state fields, and
 * builds the parameter maps and control strings used to command it.
 * analysisDeviceAttributesChangeData converts raw attribute strings into running, mode, wind,
 * target and measured temperatures, humidity, PM2.5 and extra-function flags, then rebuilds the
 * selectable temperature and wind lists. analysisAlarmsData rebuilds the alarm list, using
 * ALARM_DESC_RES_MAP and getAlarmDesc for localized text. Commands start from getDefaultParams, a
 * full ordered snapshot of current attributes, and change only the keys they need before
 * execParams sends them.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.ac;

import android.content.Context;
import android.text.TextUtils;

import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.UpCloudDevice;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDeviceAlarmInfo;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirQuality;
import com.talderel.www.uHomeHaierGoodAir.core.device.DeviceTypeHelper;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 空调设备
 */
public class AcDevice extends AirConditioner {

    /**
     * Maps an alarm message string from the SDK to a string resource id for its description. It is
     * filled once in the static block below and only read afterwards. A message with no entry gets
     * an empty description in getAlarmDesc.
     */
    private static Map<String, Integer> ALARM_DESC_RES_MAP = new HashMap<>();

    static {
        ALARM_DESC_RES_MAP.put("alarmCancel", R.string.ac_218_alarm_desc_502000);//502000	报警解除标识
        ALARM_DESC_RES_MAP.put("outdoorModuleErr", R.string.ac_218_alarm_desc_502001);//502001	室外模块故障
        ALARM_DESC_RES_MAP.put("outdoorDeforstSensorErr", R.string.ac_218_alarm_desc_502002);//502002	室外除霜感温包故障
        ALARM_DESC_RES_MAP.put("outdoorExhaustSensorErr", R.string.ac_218_alarm_desc_502003);//502003	室外排气温度感温包故障
        ALARM_DESC_RES_MAP.put("outdoorEEPROMErr", R.string.ac_218_alarm_desc_502004);//502004	室外机存储器故障
        ALARM_DESC_RES_MAP.put("indoorCoilerSensorErr", R.string.ac_218_alarm_desc_502005);//502005	室内盘管温度传感器故障
        ALARM_DESC_RES_MAP.put("indoorOutdoorCommErr", R.string.ac_218_alarm_desc_502006);//502006	内外机通讯故障
        ALARM_DESC_RES_MAP.put("powerProtection", R.string.ac_218_alarm_desc_502007);//502007	电源保护
        ALARM_DESC_RES_MAP.put("panelCommErr", R.string.ac_218_alarm_desc_502008);//502008	面板通讯故障
        ALARM_DESC_RES_MAP.put("outdoorCompressorOverheatProtection", R.string.ac_218_alarm_desc_502009);//502009	压缩机过热保护
        ALARM_DESC_RES_MAP.put("outdoorEnviSensorErr", R.string.ac_218_alarm_desc_50200a);//50200a	室外环境温度感温包故障
        ALARM_DESC_RES_MAP.put("fullWaterProtection", R.string.ac_218_alarm_desc_50200b);//50200b	满水保护
        ALARM_DESC_RES_MAP.put("indoorEEPROMErr", R.string.ac_218_alarm_desc_50200c);//50200c	室内机存储器故障
        ALARM_DESC_RES_MAP.put("outdoorReturnAirSensorErr", R.string.ac_218_alarm_desc_50200d);//50200d	室外回气传感器故障
        ALARM_DESC_RES_MAP.put("cbdCommErr", R.string.ac_218_alarm_desc_50200e);//50200e	CBD通信故障
        ALARM_DESC_RES_MAP.put("indoorFanErr", R.string.ac_218_alarm_desc_50200f);//50200f	室内风机故障
        ALARM_DESC_RES_MAP.put("outdoorFanErr", R.string.ac_218_alarm_desc_50200g);//50200g	室外风机故障
        ALARM_DESC_RES_MAP.put("doorErr", R.string.ac_218_alarm_desc_50200h);//50200h	门故障
        ALARM_DESC_RES_MAP.put("filterCleaningAlarm", R.string.ac_218_alarm_desc_50200i);//50200i	滤网需要清洁报警
        ALARM_DESC_RES_MAP.put("waterLackProtection", R.string.ac_218_alarm_desc_50200j);//50200j	缺水保护
        ALARM_DESC_RES_MAP.put("humiditySensorErr", R.string.ac_218_alarm_desc_50200k);//50200k	湿度传感器故障
        ALARM_DESC_RES_MAP.put("indoorTempSensorErr", R.string.ac_218_alarm_desc_50200l);//50200l	室内温度感温包故障
        ALARM_DESC_RES_MAP.put("mechanicalArmLimitErr", R.string.ac_218_alarm_desc_50200m);//50200m	机械手限位故障
        ALARM_DESC_RES_MAP.put("indoorPM2p5SensorErr", R.string.ac_218_alarm_desc_50200n);//50200n	室内PM2.5传感器故障
        ALARM_DESC_RES_MAP.put("outdoorPM2p5SensorErr", R.string.ac_218_alarm_desc_50200o);//50200o	室外PM2.5传感器故障
        ALARM_DESC_RES_MAP.put("indoorHeatingOverloadAlarm", R.string.ac_218_alarm_desc_50200p);//50200p	室内制热过载报警
        ALARM_DESC_RES_MAP.put("outdoorACProtection", R.string.ac_218_alarm_desc_50200q);//50200q	室外AC保护
        ALARM_DESC_RES_MAP.put("outdoorCompressorRunningErr", R.string.ac_218_alarm_desc_50200r);//50200r	室外压缩机运行故障
        ALARM_DESC_RES_MAP.put("outdoorDCProtection", R.string.ac_218_alarm_desc_50200s);//50200s	室外DC保护
        ALARM_DESC_RES_MAP.put("outdoorUnloadedErr", R.string.ac_218_alarm_desc_50200t);//50200t	室外卸载错误
        ALARM_DESC_RES_MAP.put("ctCurrentErr", R.string.ac_218_alarm_desc_50200u);//50200u	ct采样电流故障
        ALARM_DESC_RES_MAP.put("indoorFreezingProtection", R.string.ac_218_alarm_desc_50200v);//50200v	室内冻结保护
        ALARM_DESC_RES_MAP.put("pressureProtection", R.string.ac_218_alarm_desc_50200w);//50200w	压力保护
        ALARM_DESC_RES_MAP.put("returnAirOverheatAlarm", R.string.ac_218_alarm_desc_50200x);//50200x	回风过热报警
        ALARM_DESC_RES_MAP.put("outdoorEvaporationSensorErr", R.string.ac_218_alarm_desc_50200y);//50200y	外机蒸发传感器故障
        ALARM_DESC_RES_MAP.put("outdoorCoolingOverloadAlarm", R.string.ac_218_alarm_desc_50200z);//50200z	外机制冷过载报警
        ALARM_DESC_RES_MAP.put("waterPumpErr", R.string.ac_218_alarm_desc_50200A);//50200A	水泵故障
        ALARM_DESC_RES_MAP.put("threePhaseSupplyErr", R.string.ac_218_alarm_desc_50200B);//50200B	三相电源故障
        ALARM_DESC_RES_MAP.put("fourWayValveErr", R.string.ac_218_alarm_desc_50200C);//50200C	四通阀故障
        ALARM_DESC_RES_MAP.put("externalAlarmSwitchErr", R.string.ac_218_alarm_desc_50200D);//50200D	外部报警开关故障
        ALARM_DESC_RES_MAP.put("tempCuttingOffProtection", R.string.ac_218_alarm_desc_50200E);//50200E	温度切断保护
        ALARM_DESC_RES_MAP.put("differentModeRunningErr", R.string.ac_218_alarm_desc_50200F);//50200F	不同模式运行故障
        ALARM_DESC_RES_MAP.put("expansionValveErr", R.string.ac_218_alarm_desc_50200G);//50200G	膨胀阀故障
        ALARM_DESC_RES_MAP.put("twErr", R.string.ac_218_alarm_desc_50200H);//50200H	TW故障
        ALARM_DESC_RES_MAP.put("wireCtrCommErr", R.string.ac_218_alarm_desc_50200I);//50200I	线控器通信故障
        ALARM_DESC_RES_MAP.put("indoorUnitIdConflictErr", R.string.ac_218_alarm_desc_50200J);//50200J	室内机ID冲突故障
        ALARM_DESC_RES_MAP.put("zeroPassageErr", R.string.ac_218_alarm_desc_50200K);//50200K	过零检测故障
        ALARM_DESC_RES_MAP.put("outdoorUnitErr", R.string.ac_218_alarm_desc_50200L);//50200L	外机故障
        ALARM_DESC_RES_MAP.put("ch2oSensorErr", R.string.ac_218_alarm_desc_ch2oSensorErr);//甲醛传感器故障
        ALARM_DESC_RES_MAP.put("vocSensorErr", R.string.ac_218_alarm_desc_vocSensorErr);//VOC传感器故障
        ALARM_DESC_RES_MAP.put("co2SensorErr", R.string.ac_218_alarm_desc_co2SensorErr);//CO2传感器故障
        ALARM_DESC_RES_MAP.put("firewallErr", R.string.ac_218_alarm_desc_firewallErr);//防火墙故障
    }

    private static final String TAG = "haier";
    
    /**
     * All state setup is left to the superclass; the fields it declares are filled by the analysis
     * methods below.
     */
    public AcDevice(UpSdkProtocol upsdkProtocol, UpCloudDevice upCloudDevice, Context context) {
        super(upsdkProtocol, upCloudDevice, context);
    }

    /**
     * A fixed string that does not depend on device state.
     */
    @Override
    public String getVersion() {
        return "2.18new";
    }

    /**
     * A fixed string that does not depend on device state.
     */
    @Override
    public String getCommandName() {
        return "grSetDAC";
    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attrs) {
        LogUtil.logVerbose(TAG, "mac=" + getMac() + ", DeviceAttributesChanged:" + attrs.toString());

        // Every block below reads the full attribute map from getAttributeMap, not the attrs
        // argument, which is only logged. So each callback refreshes every field whose attribute
        // is present, and a field whose attribute is absent keeps its previous value.
        Map<String,UpSdkDeviceAttribute> atttbuts = getAttributeMap();

        {
            // 开关
            UpSdkDeviceAttribute attr = atttbuts.get("onOffStatus");
            // Only the exact strings "true" and "false" change running; any other value, or a
            // missing attribute, leaves it as it was.
            if(attr != null) {
                if("true".equals(attr.getValue())) {
                    running = true;
                } else if ("false".equals(attr.getValue())) {
                    running = false;
                }
            }
        }

        {
            // 运行模式

            // 1 = 制冷
            // 2 = 除湿
            // 4 = 制热
            // 6 = 送风
            // 0 = 自动

            UpSdkDeviceAttribute attr = atttbuts.get("operationMode");
            // Codes outside the five listed leave mode unchanged, so an unknown code keeps the
            // last known mode rather than resetting it.
            if(attr != null) {
                if("1".equals(attr.getValue())) {
                    mode = AcMode.REFRIGERATE;
                } else if ("2".equals(attr.getValue())) {
                    mode = AcMode.DEHUMIDIFY;
                } else if ("4".equals(attr.getValue())) {
                    mode = AcMode.HEATING;
                } else if ("6".equals(attr.getValue())) {
                    mode = AcMode.BLOWING;
                } else if ("0".equals(attr.getValue())) {
                    mode = AcMode.SMART;
                }
            }
        }

        // 风速
        {
            // 1 = 高
            // 2 = 中
            // 3 = 低
            // 5 = 自动

            UpSdkDeviceAttribute attr = atttbuts.get("windSpeed");
            if(attr != null) {
                if("1".equals(attr.getValue())) {
                    wind = AcWind.HIGH;
                } else if ("2".equals(attr.getValue())) {
                    wind = AcWind.MEDIUM;
                } else if ("3".equals(attr.getValue())) {
                    wind = AcWind.LOW;
                } else if ("5".equals(attr.getValue())) {
                    wind = AcWind.AUTOMATIC;
                }
            }
        }

        // 是否是PMV模式
        {
            // 如果pmvStatus = true
            // 且当前为自动模式
            // 那么就是PMV模式

            UpSdkDeviceAttribute attr = atttbuts.get("pmvStatus");
            // Must run after the operation mode block: PMV is never sent as its own mode code; it
            // is derived by upgrading SMART when pmvStatus is "true". With pmvStatus "false"
            // nothing resets a PMV mode here, but the mode block above has already replaced it
            // with the raw mode.
            if (attr != null) {
                if ("true".equals(attr.getValue())) {
                    if (mode == AcMode.SMART) {
                        mode = AcMode.PMV;
                    }
                }
            }
        }

        // 目标温度
        {
            UpSdkDeviceAttribute attr = atttbuts.get("targetTemperature");
            if (attr != null) {
                try {
                    // The raw value is truncated to int, clamped to 0..14, then offset by 16,
                    // giving the 16..30 range that updateTemps offers outside PMV and blowing
                    // modes. Example: raw "10.0" gives 10, then 26; raw "20" clamps to 14, then
                    // 30. The conversion and assignment happen only for type ids that
                    // DeviceTypeHelper reports as heat pumps.
                    int targetTemperature = (int) Float.parseFloat(attr.getValue());
                    if (DeviceTypeHelper.getInstance().isHeatPumpId(getTypeId())) {
                        if (targetTemperature < 0) {
                            targetTemperature = 0;
                        } else if (targetTemperature > 14) {
                            targetTemperature = 14;
                        }
                        targetTemperature += 16;
                        this.targetTemp = targetTemperature;
                    }
                } catch (NumberFormatException e) {
                    LogUtil.logVerbose("haier", e.getMessage());
                    // A parse failure sets 26 for every type id, including those for which a
                    // successful parse would leave targetTemp untouched.
                    this.targetTemp = 26; // 解析失败时默认26度
                }
            }
        }

        // Refreshes extraFuncs and upDownWind from the same attribute map before the sensor
        // readings are parsed; nothing below reads those fields.
        updateExtraFuncs(atttbuts);

        {
            // 空气质量
            UpSdkDeviceAttribute attr = atttbuts.get("airQuality");
            // Values outside "0" to "3" fall back to LEVEL1. This field is only what getAirQuality
            // returns when no PM2.5 reading is stored.
            if (attr != null) {
                if ("0".equals(attr.getValue())) {
                    airQuality = AirQuality.LEVEL1;
                } else if ("1".equals(attr.getValue())) {
                    airQuality = AirQuality.LEVEL2;
                } else if ("2".equals(attr.getValue())) {
                    airQuality = AirQuality.LEVEL3;
                } else if ("3".equals(attr.getValue())) {
                    airQuality = AirQuality.LEVEL5;
                } else {
                    airQuality = AirQuality.LEVEL1;
                }
            }
        }

        {
            // 当前室内温度
            UpSdkDeviceAttribute attr = atttbuts.get("indoorTemperature");
            if (attr != null) {
                try {
                    float tmp = Float.parseFloat(attr.getValue());
                    if (DeviceTypeHelper.getInstance().isHeatPumpId(getTypeId())) {
                        // Clamped to 0..110 and then halved. The cast binds to tmp before the
                        // division, so the halving is integer division: raw 51.7 becomes 51 and
                        // then 25, and the stored range is 0..55.
                        if (tmp < 0) {
                            tmp = 0;
                        } else if (tmp > 110) {
                            tmp = 110;
                        }
                        this.indoorTemp = (int) tmp / 2;
                    }
                } catch (NumberFormatException e) {
                    LogUtil.logVerbose("haier", e.getMessage());
                    this.indoorTemp = 0;
                }
            }
        }

        {
            // 当前室外温度
            UpSdkDeviceAttribute attr = atttbuts.get("outdoorTemperature");
            if (attr != null) {
                try {
                    int tmp = (int) Float.parseFloat(attr.getValue());
                    if (DeviceTypeHelper.getInstance().isHeatPumpId(getTypeId())) {
                        // Clamped to 1..255 and then shifted down by 64, so the stored range is
                        // -63..191. Example: raw 90 gives 26, and raw 0 is clamped to 1, giving
                        // -63.
                        if (tmp < 1) {
                            tmp = 1;
                        } else if (tmp > 255) {
                            tmp = 255;
                        }
                        this.outdoorTemp = tmp - 64;
                    }
                } catch (NumberFormatException e) {
                    LogUtil.logVerbose("haier", e.getMessage());
                    this.outdoorTemp = 0;
                }
            }
        }

        {
            // 当前室内湿度
            UpSdkDeviceAttribute attr = atttbuts.get("indoorHumidity");
            if (attr != null) {
                try {
                    humidity = (int) Float.parseFloat(attr.getValue());
                    // Integer.MAX_VALUE marks "no reading". It is stored for values at or below
                    // zero, for the value 238 and for unparsable text. Readings above 100 are
                    // capped at 100.
                    if(humidity <= 0|| humidity == 238) {
                        humidity = Integer.MAX_VALUE;
                    } else if(humidity > 100) {
                        humidity = 100;
                    }
                } catch (NumberFormatException e) {
                    humidity = Integer.MAX_VALUE;
                }
            }
        }

        {
            //室内PM2.5
            UpSdkDeviceAttribute attr = atttbuts.get("pm2p5Level");
            if (attr != null) {
                try {
                    pm25 = (int) Float.parseFloat(attr.getValue());
                    // Integer.MAX_VALUE again marks "no reading", for negative values, for 61166
                    // and for parse failures. getAirQuality checks for exactly this value to
                    // choose its source. Readings above 4095 are capped at 4095.
                    if (pm25 < 0 || pm25 == 61166) {
                        pm25 = Integer.MAX_VALUE;
                    } else if (pm25 > 4095) {
                        pm25 = 4095;
                    }
                } catch (NumberFormatException e) {
                    LogUtil.logVerbose(TAG, e.getMessage());
                    pm25 = Integer.MAX_VALUE;
                }
            }
        }

        // 更新风速种类
        updateWinds();

        // 更新温度种类
        updateTemps();

        // Must come after updateWinds and updateTemps, which refill the lists. Clearing them here
        // leaves no selectable temperatures or wind speeds while cloudAutoOn is set.
        if (this.cloudAutoOn) {
            // 表示开启了智能模式，智能模式无法调节温度,风速
            this.temps.clear();
            this.winds.clear();
        }
    }

    @Override
    protected void updateExtraFuncs(Map<String,UpSdkDeviceAttribute> atttbuts) {

        {
            // 上下风
            UpSdkDeviceAttribute attr1 = atttbuts.get("windDirectionVertical");
            // A function is updated only if extraFuncs already holds a key for it. Functions this
            // device was never given stay absent instead of being added here. The same guard is
            // repeated for every block in this method.
            Boolean flag = extraFuncs.get(AcExtraFunc.EXTRA_OPT_WIND_UP_DOWN);

            if (attr1 != null && flag != null) {
                // The up-down function counts as on only for code "8"; every other code, including
                // the fixed positions, stores false.
                Boolean extraFuncState = "8".equals(attr1.getValue()) ? true : false;

                this.extraFuncs.put(AcExtraFunc.EXTRA_OPT_WIND_UP_DOWN, extraFuncState);
                // Codes outside "0" to "8" leave upDownWind at its previous value, although the
                // on/off flag above is still written.
                if ("0".equals(attr1.getValue())) {
                    upDownWind = AcUpDownWind.WINDRIGIDITY;
                } else if ("1".equals(attr1.getValue())) {
                    upDownWind = AcUpDownWind.WINDUP;
                } else if ("2".equals(attr1.getValue())) {
                    upDownWind = AcUpDownWind.WINDONE;
                } else if ("3".equals(attr1.getValue())) {
                    upDownWind = AcUpDownWind.WINDDOWN;
                } else if ("4".equals(attr1.getValue())) {
                    upDownWind = AcUpDownWind.WINDTWO;
                } else if ("5".equals(attr1.getValue())) {
                    upDownWind = AcUpDownWind.WINDTHREE;
                } else if ("6".equals(attr1.getValue())) {
                    upDownWind = AcUpDownWind.WINDFOUR;
                } else if ("7".equals(attr1.getValue())) {
                    upDownWind = AcUpDownWind.WINDFIVE;
                } else if ("8".equals(attr1.getValue())) {
                    upDownWind = AcUpDownWind.WINDAUTO;
                }
            }
        }

        {
            // 左右风
            UpSdkDeviceAttribute attr = atttbuts.get("windDirectionHorizontal");
            Boolean orgBool = extraFuncs.get(AcExtraFunc.EXTRA_OPT_WIND_LEFT_RIGHT);

            if (attr != null && orgBool != null) {
                // Only "0" and "7" change the state. Any other code writes the previous value
                // back, so intermediate swing positions neither turn the function on nor turn it
                // off.
                Boolean extraFuncState = orgBool;
                if ("0".equals(attr.getValue())) {
                    extraFuncState = false;
                } else if ("7".equals(attr.getValue())) {
                    extraFuncState = true;
                }
                this.extraFuncs.put(AcExtraFunc.EXTRA_OPT_WIND_LEFT_RIGHT, extraFuncState);
            }
        }

        {
            // 电加热
            UpSdkDeviceAttribute attr = atttbuts.get("electricHeatingStatus");
            Boolean orgBool = extraFuncs.get(AcExtraFunc.EXTRA_OPT_HEATING);

            if (attr != null && orgBool != null) {
                // Any value other than the exact string "true", including "TRUE" or "1", stores
                // false.
                Boolean extraFuncState = "true".equals(attr.getValue());
                this.extraFuncs.put(AcExtraFunc.EXTRA_OPT_HEATING, extraFuncState);
            }
        }

        {
            // 健康模式
            UpSdkDeviceAttribute attr = atttbuts.get("healthMode");
            Boolean orgBool = extraFuncs.get(AcExtraFunc.EXTRA_OPT_HEALTH);

            if (attr != null && orgBool != null) {
                Boolean extraFuncState = "true".equals(attr.getValue());
                this.extraFuncs.put(AcExtraFunc.EXTRA_OPT_HEALTH, extraFuncState);
            }
        }

        {
            // 电子锁
            UpSdkDeviceAttribute attr = atttbuts.get("lockStatus");
            Boolean orgBool = extraFuncs.get(AcExtraFunc.EXTRA_OPT_ELOCK);

            if (attr != null && orgBool != null) {
                Boolean extraFuncState = "true".equals(attr.getValue());
                this.extraFuncs.put(AcExtraFunc.EXTRA_OPT_ELOCK, extraFuncState);
            }
        }

        {
            // 人体感应
            UpSdkDeviceAttribute attr = atttbuts.get("humanSensingStatus");
            Boolean orgBool = extraFuncs.get(AcExtraFunc.EXTRA_OPT_MOVING);

            if (attr != null && orgBool != null) {
                // As with left-right wind, only "0" (off) and "3" (on) change the state, and other
                // codes keep the previous value.
                Boolean extraFuncState = orgBool;
                if ("0".equals(attr.getValue())) {
                    extraFuncState = false;
                } else if ("3".equals(attr.getValue())) {
                    extraFuncState = true;
                }
                this.extraFuncs.put(AcExtraFunc.EXTRA_OPT_MOVING, extraFuncState);
            }
        }

        {
            // 自清洁
            UpSdkDeviceAttribute attr = atttbuts.get("selfCleaningStatus");
            Boolean orgBool = extraFuncs.get(AcExtraFunc.EXTRA_OPT_CLEAN);

            if (attr != null && orgBool != null) {
                Boolean extraFuncState = "true".equals(attr.getValue());
                this.extraFuncs.put(AcExtraFunc.EXTRA_OPT_CLEAN, extraFuncState);
            }
        }

        {
            // 加湿
            UpSdkDeviceAttribute attr = atttbuts.get("humidificationStatus");
            Boolean orgBool = extraFuncs.get(AcExtraFunc.EXTRA_OPT_HUMIDIFY);

            if (attr != null && orgBool != null) {
                Boolean extraFuncState = "true".equals(attr.getValue());
                this.extraFuncs.put(AcExtraFunc.EXTRA_OPT_HUMIDIFY, extraFuncState);
            }
        }

        {
            // 新风
            UpSdkDeviceAttribute attr = atttbuts.get("freshAirStatus");
            Boolean orgBool = extraFuncs.get(AcExtraFunc.EXTRA_OPT_NEW_WIND);

            if (attr != null && orgBool != null) {
                Boolean extraFuncState = "true".equals(attr.getValue());
                this.extraFuncs.put(AcExtraFunc.EXTRA_OPT_NEW_WIND, extraFuncState);
            }
        }

        {
            // PM2.5净化
            UpSdkDeviceAttribute attr = atttbuts.get("pm2p5CleaningStatus");
            Boolean orgBool = extraFuncs.get(AcExtraFunc.EXTRA_OPT_PURIFY);

            if (attr != null && orgBool != null) {
                Boolean extraFuncState = "true".equals(attr.getValue());
                this.extraFuncs.put(AcExtraFunc.EXTRA_OPT_PURIFY, extraFuncState);
            }
        }

        {
            // 屏幕显示
            UpSdkDeviceAttribute attr = atttbuts.get("screenDisplayStatus");
            Boolean orgBool = extraFuncs.get(AcExtraFunc.EXTRA_OPT_SCREEN_DISPLAY);

            if (attr != null && orgBool != null) {
                Boolean extraFuncState = "true".equals(attr.getValue());
                this.extraFuncs.put(AcExtraFunc.EXTRA_OPT_SCREEN_DISPLAY, extraFuncState);
            }
        }
    }

    @Override
    public void syncPowerWith(AirDevice airDevice, boolean powerOn, UpExecOperationResultCallBack cb) {

        // powerOn is the only argument reflected in the log; nothing else about the command is
        // logged.
        LogUtil.logVerbose(TAG, "openDevice:" + powerOn);

        // 控制前，先公共部分设置
        Map<String, String> attrsMap = airDevice.getDefaultParams();

        if (powerOn) { // 打开
            attrsMap.put("onOffStatus", "true");
        } else { // 关闭
            attrsMap.put("onOffStatus", "false");
            // Turning off also clears silent sleep, so the sleep setting is not carried over in
            // the snapshot sent with the off command.
            attrsMap.put("silentSleepStatus", "false");
        }

        // Sends the whole map, so every parameter in it is written together with the power change
        // and the result is reported through cb.
        execParams(attrsMap, cb);
    }

    @Override
    public LinkedHashMap<String, String> getDefaultParams() {

        // A LinkedHashMap keeps insertion order, so parameters are emitted in exactly the order
        // written below. Callers such as syncPowerWith depend on this map holding every parameter
        // before they override single keys.
        LinkedHashMap<String, String> attrsMap = new LinkedHashMap<>();

        Map<String, UpSdkDeviceAttribute> atttbuts = getAttributeMap();

        // With no attributes received yet, an empty map is returned, and callers then send only
        // the keys they add themselves.
        if (atttbuts == null || atttbuts.size() == 0) {
            return attrsMap;
        }

        // 目标温度
        attrsMap.put("targetTemperature", atttbuts.get("targetTemperature").getValue());

        // 上下风
        attrsMap.put("windDirectionVertical", atttbuts.get("windDirectionVertical").getValue());

        // 运行模式
        attrsMap.put("operationMode", atttbuts.get("operationMode").getValue());

        // 特殊模式
        attrsMap.put("specialMode", atttbuts.get("specialMode").getValue());

        // 风速
        attrsMap.put("windSpeed", atttbuts.get("windSpeed").getValue());

        // 预留1
        attrsMap.put("backup1", "0");

        // 温度单位
        attrsMap.put("tempUnit", atttbuts.get("tempUnit").getValue());

        // PMV状态标识
        attrsMap.put("pmvStatus", atttbuts.get("pmvStatus").getValue());

        // 智能标识
        attrsMap.put("intelligenceStatus", atttbuts.get("intelligenceStatus").getValue());

        // 半度设定状态
        attrsMap.put("halfDegreeSettingStatus", atttbuts.get("halfDegreeSettingStatus").getValue());

        // 屏幕显示状态
        attrsMap.put("screenDisplayStatus", atttbuts.get("screenDisplayStatus").getValue());

        // 10度制热
        attrsMap.put("10degreeHeatingStatus", atttbuts.get("10degreeHeatingStatus").getValue());

        // 回声状态
        attrsMap.put("echoStatus", atttbuts.get("echoStatus").getValue());

        // 锁定状态
        attrsMap.put("lockStatus", atttbuts.get("lockStatus").getValue());

        // 静音睡眠状态
        attrsMap.put("silentSleepStatus", atttbuts.get("silentSleepStatus").getValue());

        // 静音状态
        attrsMap.put("muteStatus", atttbuts.get("muteStatus").getValue());

        // 速冷速热
        attrsMap.put("rapidMode", atttbuts.get("rapidMode").getValue());

        // 电辅热状态
        attrsMap.put("electricHeatingStatus", atttbuts.get("electricHeatingStatus").getValue());

        // 健康模式状态
        attrsMap.put("healthMode", atttbuts.get("healthMode").getValue());

        // 空调开关
        attrsMap.put("onOffStatus", atttbuts.get("onOffStatus").getValue());

        // 目标湿度
        attrsMap.put("targetHumidity", atttbuts.get("targetHumidity").getValue());

        // 人体感应 0=关闭 3=开启
        attrsMap.put("humanSensingStatus", atttbuts.get("humanSensingStatus").getValue());

        // 左右风
        attrsMap.put("windDirectionHorizontal", atttbuts.get("windDirectionHorizontal").getValue());

        // 预留2
        attrsMap.put("backup2", "0");

        // 节能模式
        attrsMap.put("energySavingStatus", atttbuts.get("energySavingStatus").getValue());

        // 照明开关
        attrsMap.put("lightStatus", atttbuts.get("lightStatus").getValue());

        // 自清洁
        attrsMap.put("selfCleaningStatus", atttbuts.get("selfCleaningStatus").getValue());

        // 除甲醛开关
        attrsMap.put("ch2oCleaningStatus", atttbuts.get("ch2oCleaningStatus").getValue());

        // PM2.5净化开关
        attrsMap.put("pm2p5CleaningStatus", atttbuts.get("pm2p5CleaningStatus").getValue());

        // 加湿开关
        attrsMap.put("humidificationStatus", atttbuts.get("humidificationStatus").getValue());

        // 新风
        attrsMap.put("freshAirStatus", atttbuts.get("freshAirStatus").getValue());

        // backup1 and backup2 are always "0"; every other value is the current raw attribute
        // string, not the converted fields such as targetTemp.
        return attrsMap;
    }

    /**
     * True only after an attribute update in which pmvStatus was "true" while the mode was SMART.
     */
    public boolean isPMVMode() {
        return mode == AcMode.PMV;
    }

    @Override
    public String buildControlCode(boolean isOn, String runningMode, String wind, String temp) {

        // The result has the form "typeId##flag##params". Example: typeId "T", isOn true,
        // runningMode "1", wind "3", temp "10" gives
        // "T##1##operationMode|1,windSpeed|3,targetTemperature|10".
        StringBuilder stringBuilder = new StringBuilder();

        // 类型
        String typeId = getTypeId();
        stringBuilder.append(typeId).append("##");

        // The mode, wind and temperature arguments are used only when isOn is true; the off branch
        // ignores them.
        if (isOn) {

            stringBuilder.append("1").append("##");

            // 空调相关的参数

                stringBuilder.append("operationMode").append("|")
                        .append(TextUtils.isEmpty(runningMode) ? getAttributeOrDefault("operationMode", "0") : runningMode)
                        .append(",");
                // A null or empty argument is replaced by the current attribute value, or by the
                // literal default when the attribute is unavailable ("0" for mode, "5" for wind,
                // "10" for temperature). Under the +16 offset applied when parsing, a raw target
                // of 10 reads back as 26.
                stringBuilder.append("windSpeed").append("|")
                        .append(TextUtils.isEmpty(wind) ? getAttributeOrDefault("windSpeed", "5") : wind)
                        .append(",");
                stringBuilder.append("targetTemperature").append("|")
                        .append(TextUtils.isEmpty(temp) ? getAttributeOrDefault("targetTemperature", "10") : temp);

        } else {

            // The off form carries the fixed parameter text "00000" instead of named key|value
            // pairs.
            stringBuilder.append("0").append("##");

            // 空调相关的参数
            stringBuilder.append("00000");
        }

        return stringBuilder.toString();
    }

    @Override
    protected void updateTemps() {
        // The list is rebuilt from mode on every call, so it must run after mode has been finally
        // set, including the PMV upgrade.
        temps.clear();

        // Blowing mode leaves the list empty, so no temperature can be chosen.
        if (mode == AcMode.BLOWING) {
            LogUtil.logVerbose(TAG, "送风模式温度不可调节，不添加温度");
        } else if (mode == AcMode.PMV) {
            LogUtil.logVerbose(TAG, "pmv模式下温度为-3至3");
            // PMV gives seven entries, -3 to 3.
            for (int i = -3; i <= 3; i++) {
                temps.add(i);
            }
        } else {
            // Any other mode gives the fifteen whole degrees 16 to 30, the same range produced by
            // the target temperature conversion.
            for (int i = 16; i <= 30; i++) {
                temps.add(i);
            }
        }
    }

    // 报警状态
    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> alarmsList) {

        // The list text is built once and used both for logging and for the check below.
        String alarmsString = alarmsList == null ? "null" : alarmsList.toString();

        LogUtil.logVerbose(TAG, "mac=" + getMac() + ", alarm is : " + alarmsString);

        // A null or empty list leaves both alarm and alarmInfos unchanged from the previous
        // update.
        if (alarmsList != null && alarmsList.size() > 0 && !"alarmCancel".equals(alarmsString)) {

            // 报警状态
            alarm = true;

            // alarmInfos is replaced, not appended to, so it holds only the entries from the
            // latest non-empty list.
            this.alarmInfos.clear();

            for (UpSdkDeviceAlarm alarm : alarmsList) {

                String alarmCode = alarm.getMessage();

                // The clear code 502000 or the cancel entry alarmCancel resets alarm to false, but it
                // is still added to alarmInfos like any other entry. A later code in the same list
                // does not set alarm back to true.
                if ("502000".equals(alarmCode) || "alarmCancel".equals(alarmCode)) {

                    // 报警解除标识
                    this.alarm = false;

                }

                AirDeviceAlarmInfo airDeviceAlarmInfo = new AirDeviceAlarmInfo();
                airDeviceAlarmInfo.setAlarmCode(alarm.getMessage());
                // Name and description are both set to the same localized text, which is empty for
                // a message without an entry in ALARM_DESC_RES_MAP.
                airDeviceAlarmInfo.setAlarmDesc(getAlarmDesc(context, alarmCode));
                airDeviceAlarmInfo.setAlarmName(getAlarmDesc(context, alarmCode));
                airDeviceAlarmInfo.setMac(getMac());
                airDeviceAlarmInfo.setTypeId(getTypeId());
                // The SDK timestamp is stored as given, so entries keep the device's reported time
                // rather than the time of processing.
                airDeviceAlarmInfo.setAlarmTime(alarm.getTimestamp());

                this.alarmInfos.add(airDeviceAlarmInfo);
            }
        }
    }

    @Override
    public String getAlarmDesc(Context context, String alarmCode) {

        String alarmName = "";
        // A missing key gives 0, which the check below treats as "no resource", so unknown codes
        // and a null context both yield an empty string rather than an exception.
        int alarmCodeResId = ALARM_DESC_RES_MAP.get(alarmCode) == null ? 0 : ALARM_DESC_RES_MAP.get(alarmCode);

        if (context != null && alarmCodeResId > 0) {

            alarmName = context.getResources().getString(alarmCodeResId);
        }

        return alarmName;
    }

    public static AirQuality toAirQuality2(int value) {
        // Only the values 0 to 3 are mapped; anything else, such as 35 or -1, falls through to the
        // LEVEL1 default.
        AirQuality quality = AirQuality.LEVEL1;
        if (value == 0) {
            quality = AirQuality.LEVEL1;
        } else if (value == 1) {
            quality = AirQuality.LEVEL2;
        } else if (value == 2) {
            quality = AirQuality.LEVEL3;
        } else if (value == 3) {
            quality = AirQuality.LEVEL4;
        }

        return quality;
    }

    @Override
    public AirQuality getAirQuality() {

        int pm25Value = getPm25();

        // Integer.MAX_VALUE is the "no reading" marker set when pm2p5Level is missing, unparsable
        // or out of range. In that case the level parsed from the airQuality attribute is used
        // instead of deriving one from pm25.
        if(pm25Value != Integer.MAX_VALUE) {

            return toAirQuality2(pm25Value);

        } else {

            return this.airQuality;

        }
    }

}
