/*
 * Decodes one air-conditioner model's attribute codes into shared air-conditioner state, and
 * encodes commands back into those codes. Each attribute-change event reads the full snapshot from
 * getAttributeMap(), not the map passed in, and sets power, mode, wind, temperatures, air quality,
 * humidity, PM2.5 and extra-function flags. It then rebuilds the selectable temperature and wind
 * lists. Outgoing power commands start from getDefaultParams(), which copies every current
 * attribute value and stamps the current hour and minute, then override a few codes before calling
 * execParams(). Alarm lists become AirDeviceAlarmInfo entries whose text comes from a static table
 * that maps alarm codes to string resources.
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
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDeviceAlarmInfo;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirQuality;
import com.talderel.www.uHomeHaierGoodAir.utils.DateUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 空调设备-模型218
 */
public class AcDeviceV218 extends AirConditioner {
    private static final String TAG = "AcDeviceV218";

    /**
     * Maps an alarm code, as returned by UpSdkDeviceAlarm.getMessage(), to a string resource id.
     * It is filled once when the class loads. Keys are case-sensitive, so "50200a" and "50200A"
     * are separate entries. A code that is not listed gets an empty description from
     * getAlarmDesc().
     */
    private static Map<String, Integer> ALARM_DESC_RES_IDS = new HashMap<>();
    static {
        // 502000 has a description here, but analysisAlarmsData() treats it as the no-alarm code.
        ALARM_DESC_RES_IDS.put("502000", R.string.ac_218_alarm_desc_502000);
        ALARM_DESC_RES_IDS.put("502001", R.string.ac_218_alarm_desc_502001);
        ALARM_DESC_RES_IDS.put("502002", R.string.ac_218_alarm_desc_502002);
        ALARM_DESC_RES_IDS.put("502003", R.string.ac_218_alarm_desc_502003);
        ALARM_DESC_RES_IDS.put("502004", R.string.ac_218_alarm_desc_502004);
        ALARM_DESC_RES_IDS.put("502005", R.string.ac_218_alarm_desc_502005);
        ALARM_DESC_RES_IDS.put("502006", R.string.ac_218_alarm_desc_502006);
        ALARM_DESC_RES_IDS.put("502007", R.string.ac_218_alarm_desc_502007);
        ALARM_DESC_RES_IDS.put("502008", R.string.ac_218_alarm_desc_502008);
        ALARM_DESC_RES_IDS.put("502009", R.string.ac_218_alarm_desc_502009);
        ALARM_DESC_RES_IDS.put("50200a", R.string.ac_218_alarm_desc_50200a);
        ALARM_DESC_RES_IDS.put("50200b", R.string.ac_218_alarm_desc_50200b);
        ALARM_DESC_RES_IDS.put("50200c", R.string.ac_218_alarm_desc_50200c);
        ALARM_DESC_RES_IDS.put("50200d", R.string.ac_218_alarm_desc_50200d);
        ALARM_DESC_RES_IDS.put("50200e", R.string.ac_218_alarm_desc_50200e);
        ALARM_DESC_RES_IDS.put("50200f", R.string.ac_218_alarm_desc_50200f);
        ALARM_DESC_RES_IDS.put("50200g", R.string.ac_218_alarm_desc_50200g);
        ALARM_DESC_RES_IDS.put("50200h", R.string.ac_218_alarm_desc_50200h);
        ALARM_DESC_RES_IDS.put("50200i", R.string.ac_218_alarm_desc_50200i);
        ALARM_DESC_RES_IDS.put("50200j", R.string.ac_218_alarm_desc_50200j);
        ALARM_DESC_RES_IDS.put("50200k", R.string.ac_218_alarm_desc_50200k);
        ALARM_DESC_RES_IDS.put("50200l", R.string.ac_218_alarm_desc_50200l);
        ALARM_DESC_RES_IDS.put("50200m", R.string.ac_218_alarm_desc_50200m);
        ALARM_DESC_RES_IDS.put("50200n", R.string.ac_218_alarm_desc_50200n);
        ALARM_DESC_RES_IDS.put("50200o", R.string.ac_218_alarm_desc_50200o);
        ALARM_DESC_RES_IDS.put("50200p", R.string.ac_218_alarm_desc_50200p);
        ALARM_DESC_RES_IDS.put("50200q", R.string.ac_218_alarm_desc_50200q);
        ALARM_DESC_RES_IDS.put("50200r", R.string.ac_218_alarm_desc_50200r);
        ALARM_DESC_RES_IDS.put("50200s", R.string.ac_218_alarm_desc_50200s);
        ALARM_DESC_RES_IDS.put("50200t", R.string.ac_218_alarm_desc_50200t);
        ALARM_DESC_RES_IDS.put("50200u", R.string.ac_218_alarm_desc_50200u);
        ALARM_DESC_RES_IDS.put("50200v", R.string.ac_218_alarm_desc_50200v);
        ALARM_DESC_RES_IDS.put("50200w", R.string.ac_218_alarm_desc_50200w);
        ALARM_DESC_RES_IDS.put("50200x", R.string.ac_218_alarm_desc_50200x);
        ALARM_DESC_RES_IDS.put("50200y", R.string.ac_218_alarm_desc_50200y);
        ALARM_DESC_RES_IDS.put("50200z", R.string.ac_218_alarm_desc_50200z);
        ALARM_DESC_RES_IDS.put("50200A", R.string.ac_218_alarm_desc_50200A);
        ALARM_DESC_RES_IDS.put("50200B", R.string.ac_218_alarm_desc_50200B);
        ALARM_DESC_RES_IDS.put("50200C", R.string.ac_218_alarm_desc_50200C);
        ALARM_DESC_RES_IDS.put("50200D", R.string.ac_218_alarm_desc_50200D);
        ALARM_DESC_RES_IDS.put("50200E", R.string.ac_218_alarm_desc_50200E);
        ALARM_DESC_RES_IDS.put("50200F", R.string.ac_218_alarm_desc_50200F);
        ALARM_DESC_RES_IDS.put("50200G", R.string.ac_218_alarm_desc_50200G);
        ALARM_DESC_RES_IDS.put("50200H", R.string.ac_218_alarm_desc_50200H);
        ALARM_DESC_RES_IDS.put("50200I", R.string.ac_218_alarm_desc_50200I);
        ALARM_DESC_RES_IDS.put("50200J", R.string.ac_218_alarm_desc_50200J);
        ALARM_DESC_RES_IDS.put("50200K", R.string.ac_218_alarm_desc_50200K);
        ALARM_DESC_RES_IDS.put("50200L", R.string.ac_218_alarm_desc_50200L);
    }

    /**
     * All three arguments go straight to the superclass; this model adds no setup of its own.
     */
    public AcDeviceV218(UpSdkProtocol upSdkProtocol, UpCloudDevice cloudDevice, Context context) {
        super(upSdkProtocol, cloudDevice, context);

    }

    @Override
    public String getVersion() {
        return "2.18";
    }

    @Override
    public String getCommandName() {
        return "006001";
    }
    /**
     * 当前是否处于PMV模式
     * @return true: PMV模式; false: 非PMV模式
     */
    public boolean isPMVMode() {
        // Mode becomes PMV only in analysisDeviceAttributesChangeData(), when attribute 20200j is
        // 302001 and the mode just decoded is SMART. So this stays false until such an update
        // arrives.
        return AcMode.PMV == mode;
    }


    /**
     * 控制开关机(表现为运行或停机)。
     *
     * @param run true: 开机; false: 关机
     * @param ucb 操作结果回调
     */
    @Override
    public void setPower(boolean run, UpExecOperationResultCallBack ucb) {
        LogUtil.logVerbose(TAG, "openDevice:"+run);
        // Starts from a copy of every current attribute value, so settings that are not touched
        // are sent back unchanged. If the attribute map is empty, the command carries only the
        // keys put below.
        LinkedHashMap<String, String> linkedHashMap = getDefaultParams();
        // The two power codes exclude each other: the active one carries its own code as its
        // value, and the other is set to an empty string.
        if (run) {
            //运行
            linkedHashMap.put("202002", "202002");	//开
            linkedHashMap.put("202001", "");
        } else {
            linkedHashMap.put("202002", "");
            linkedHashMap.put("202001", "202001");	//关
            // Turning power off also forces 20200c to 302000 in the same command.
            linkedHashMap.put("20200c", "302000");
        }
        execParams(linkedHashMap, ucb);
    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attributeMap) {
        // The passed map is only logged. Every value below is read from the full snapshot returned
        // by getAttributeMap().
        LogUtil.logVerbose(TAG, "mac=" + getMac() + ", DeviceAttributesChanged:" + attributeMap.toString());
        Map<String, UpSdkDeviceAttribute> attributeMaps = getAttributeMap();
        //开关
        UpSdkDeviceAttribute power = attributeMaps.get("202002");
        // 202001 is checked after 202002, so if both carry their own codes, running ends up false.
        // If neither does, running keeps its previous value.
        if (power != null) {
            if ("202002".equals(power.getValue())) {
                running = true;
            }
        }
        power = attributeMaps.get("202001");
        if (power != null) {
            if ("202001".equals(power.getValue())) {
                running = false;
            }
        }

        //工作模式
        UpSdkDeviceAttribute modeAttr = attributeMaps.get("202005");
        // Any value not listed, such as 302003 or 302005, leaves mode as it was.
        if (modeAttr != null) {
            if ("302001".equals(modeAttr.getValue())) {
                mode = AcMode.REFRIGERATE;
            } else if ("302002".equals(modeAttr.getValue())) {
                mode = AcMode.DEHUMIDIFY;
            } else if ("302004".equals(modeAttr.getValue())) {
                mode = AcMode.HEATING;
            } else if ("302006".equals(modeAttr.getValue())) {
                mode = AcMode.BLOWING;
            } else if ("302000".equals(modeAttr.getValue())) {
                mode = AcMode.SMART;
            }
        }

        //风速
        modeAttr = attributeMaps.get("202007");
        // Only 302001, 302002, 302003 and 302005 are mapped. Any other value keeps the previous
        // wind.
        if (modeAttr != null) {
            if ("302001".equals(modeAttr.getValue())) {
                wind = AcWind.HIGH;
            } else if ("302002".equals(modeAttr.getValue())) {
                wind = AcWind.MEDIUM;
            } else if ("302003".equals(modeAttr.getValue())) {
                wind = AcWind.LOW;
            } else if ("302005".equals(modeAttr.getValue())) {
                wind = AcWind.AUTOMATIC;
            }
        }

        //ModePMV
        modeAttr = attributeMaps.get("20200j");
        // This must come after the mode is decoded, because it only upgrades SMART to PMV. With
        // 20200j at 302001 but mode HEATING, the mode stays HEATING.
        if (modeAttr != null) {
            // 只有处于智能模式时, PMV才生效
            if ("302001".equals(modeAttr.getValue()) && mode == AcMode.SMART) {
                mode = AcMode.PMV;
            }
        }

        //设置温度
        UpSdkDeviceAttribute sdkDeviceAttribute = attributeMaps.get("202003");
        if (sdkDeviceAttribute != null) {
            try {
                // The set temperature arrives as an offset from 16. It is truncated, clamped to
                // 0..14, then has 16 added, giving 16..30, the same range updateTemps() offers.
                // For example, "10" gives 26, and "20.5" truncates to 20, clamps to 14 and gives
                // 30. A non-numeric value falls back to 26.
                int tempValue = (int) Float.parseFloat(sdkDeviceAttribute.getValue());
                if (tempValue < 0) {
                    tempValue = 0;
                } else if (tempValue > 14) {
                    tempValue = 14;
                }
                tempValue = tempValue + 16;
                targetTemp = tempValue;
            } catch (NumberFormatException e) {
                targetTemp = 26;
            }
        }

        // 更新附加功能状态
        updateExtraFuncs(attributeMaps);

        //空气质量
        UpSdkDeviceAttribute upSdkDeviceAttribute = attributeMaps.get("602006");
        if (upSdkDeviceAttribute != null) {
            // The codes 302000 to 302003 map to LEVEL1, LEVEL2, LEVEL3 and LEVEL5, so this code
            // never yields LEVEL4. Unknown values fall back to LEVEL1.
            if ("302000".equals(upSdkDeviceAttribute.getValue())) {//优
                airQuality = AirQuality.LEVEL1;
            } else if ("302001".equals(upSdkDeviceAttribute.getValue())) {//良
                airQuality = AirQuality.LEVEL2;
            } else if ("302002".equals(upSdkDeviceAttribute.getValue())) {//一般
                airQuality = AirQuality.LEVEL3;
            } else if ("302003".equals(upSdkDeviceAttribute.getValue())) {//差
                airQuality = AirQuality.LEVEL5;
            } else {
                airQuality = AirQuality.LEVEL1;
            }
        }

        //室内温度
        upSdkDeviceAttribute = attributeMaps.get("602001");
        if (upSdkDeviceAttribute != null) {
            try {
                // The indoor reading is clamped to 0..110 and halved, then truncated, so
                // indoorTemp lies in 0..55. For example, "51" gives 25.5, which becomes 25.
                // Non-numeric input gives 0.
                float tempValue = Float.parseFloat(upSdkDeviceAttribute.getValue());
                if (tempValue < 0) {
                    tempValue = 0;
                } else if (tempValue > 110) {
                    tempValue = 110;
                }
                tempValue = tempValue / 2;
                indoorTemp = (int) tempValue;
            } catch (NumberFormatException e) {
                indoorTemp = 0;
            }
        }

        //室外温度
        upSdkDeviceAttribute = attributeMaps.get("602003");
        if (upSdkDeviceAttribute != null) {
            try {
                // The outdoor reading is truncated, clamped to 1..254 and reduced by 64, giving
                // -63..190. For example, "90" gives 26. Non-numeric input gives 0.
                int tempValue = (int) Float.parseFloat(upSdkDeviceAttribute.getValue());
                if (tempValue < 1) {
                    tempValue = 1;
                } else if (tempValue > 254) {
                    tempValue = 254;
                }
                tempValue = tempValue - 64;
                outdoorTemp = tempValue;
            } catch (NumberFormatException e) {
                outdoorTemp = 0;
            }
        }

        //湿度
        upSdkDeviceAttribute = attributeMaps.get("602002");
        if (upSdkDeviceAttribute != null) {
            try {
                // A value of 0 or below, exactly 238, or non-numeric input stores
                // Integer.MAX_VALUE in place of a reading. Readings above 100 are capped at 100.
                // For example, "45.7" stores 45.
                humidity = (int) Float.parseFloat(upSdkDeviceAttribute.getValue());
                if (humidity <= 0 || humidity == 238) {
                    humidity = Integer.MAX_VALUE;
                } else {
                    if (humidity > 100) {
                        humidity = 100;
                    }
                }
            } catch (NumberFormatException e) {
                humidity = Integer.MAX_VALUE;
            }
        }

        //PM2.5
        upSdkDeviceAttribute = attributeMaps.get("602008");
        if (upSdkDeviceAttribute != null) {
            try {
                // Same scheme as humidity. Values of 0 or below, 61166 and non-numeric input store
                // Integer.MAX_VALUE, and readings above 4095 are capped at 4095.
                pm25 = (int) Float.parseFloat(upSdkDeviceAttribute.getValue());
                if (pm25 <=0 || pm25 == 61166) {
                    pm25 = Integer.MAX_VALUE;
                } else {
                    if (pm25 > 4095) {
                        pm25 = 4095;
                    }
                }
            } catch (NumberFormatException e) {
                pm25 = Integer.MAX_VALUE;
            }
        }

        // These run after mode is final, because updateTemps() picks its range from mode. Moving
        // them above the mode decoding would build lists for the previous mode.
        updateWinds();
        updateTemps();

        //智能模式
        if (cloudAutoOn) {
            // When cloudAutoOn is set, both freshly built lists are emptied, overriding what the
            // two calls above produced.
            temps.clear();
            winds.clear();
        }

    }

    /**
     * 功能配置
     */
    @Override
    protected void updateExtraFuncs(Map<String, UpSdkDeviceAttribute> attrs) {
        // Each feature is written only when its attribute is present and extraFuncs already holds
        // an entry for it. A feature with no entry is never added, and for up/down this also skips
        // the upDownWind update.
        UpSdkDeviceAttribute attr = attrs.get("202004");
        Boolean b = extraFuncs.get(AcExtraFunc.EXTRA_OPT_WIND_UP_DOWN);
        if (null != attr && null != b) {
            // The up/down flag is true only for 302008. The same attribute also selects the swing
            // position below, and an unlisted value leaves upDownWind unchanged.
            b = "302008".equals(attr.getValue());
            extraFuncs.put(AcExtraFunc.EXTRA_OPT_WIND_UP_DOWN, b);

            if ("302000".equals(attr.getValue())) {
                upDownWind = AcUpDownWind.WINDRIGIDITY;
            } else if ("302001".equals(attr.getValue())) {
                upDownWind = AcUpDownWind.WINDUP;
            } else if ("302002".equals(attr.getValue())) {
                upDownWind = AcUpDownWind.WINDONE;
            } else if ("302003".equals(attr.getValue())) {
                upDownWind = AcUpDownWind.WINDDOWN;
            } else if ("302004".equals(attr.getValue())) {
                upDownWind = AcUpDownWind.WINDTWO;
            } else if ("302005".equals(attr.getValue())) {
                upDownWind = AcUpDownWind.WINDTHREE;
            } else if ("302006".equals(attr.getValue())) {
                upDownWind = AcUpDownWind.WINDFOUR;
            } else if ("302007".equals(attr.getValue())) {
                upDownWind = AcUpDownWind.WINDFIVE;
            } else if ("302008".equals(attr.getValue())) {
                upDownWind = AcUpDownWind.WINDAUTO;
            }

        }

        attr = attrs.get("20200n");
        b = extraFuncs.get(AcExtraFunc.EXTRA_OPT_WIND_LEFT_RIGHT);
        if (null != attr && null != b) {
            // Only 302001 and 302008 change the flag. Any other value stores the previous flag
            // back unchanged.
            if ("302001".equals(attr.getValue())) {
                b = false;
            } else if ("302008".equals(attr.getValue())) {
                b = true;
            }

            extraFuncs.put(AcExtraFunc.EXTRA_OPT_WIND_LEFT_RIGHT, b);
        }

        attr = attrs.get("202009");
        b = extraFuncs.get(AcExtraFunc.EXTRA_OPT_HEATING);
        if (null != attr && null != b) {
            // This and the simple toggles after it are true only for 302001. Any other value,
            // including an empty string, sets them to false.
            b = "302001".equals(attr.getValue());
            extraFuncs.put(AcExtraFunc.EXTRA_OPT_HEATING, b);
        }

        attr = attrs.get("20200g");
        b = extraFuncs.get(AcExtraFunc.EXTRA_OPT_SCREEN_DISPLAY);
        if (null != attr && null != b) {
            b = "302001".equals(attr.getValue());
            extraFuncs.put(AcExtraFunc.EXTRA_OPT_SCREEN_DISPLAY, b);
        }

        attr = attrs.get("202008");
        b = extraFuncs.get(AcExtraFunc.EXTRA_OPT_HEALTH);
        if (null != attr && null != b) {
            b = "302001".equals(attr.getValue());
            extraFuncs.put(AcExtraFunc.EXTRA_OPT_HEALTH, b);
        }

        attr = attrs.get("20200d");
        b = extraFuncs.get(AcExtraFunc.EXTRA_OPT_ELOCK);
        if (null != attr && null != b) {
            b = "302001".equals(attr.getValue());
            extraFuncs.put(AcExtraFunc.EXTRA_OPT_ELOCK, b);
        }

        attr = attrs.get("20200m");
        b = extraFuncs.get(AcExtraFunc.EXTRA_OPT_MOVING);
        if (null != attr && null != b) {
            // 302000 clears the flag and 302003 sets it. Other values put the old flag back.
            if ("302000".equals(attr.getValue())) {
                b = false;
            } else if ("302003".equals(attr.getValue())) {
                b = true;
            }

            extraFuncs.put(AcExtraFunc.EXTRA_OPT_MOVING, b);
        }

        attr = attrs.get("20200s");
        b = extraFuncs.get(AcExtraFunc.EXTRA_OPT_CLEAN);
        if (null != attr && null != b) {
            b = "302001".equals(attr.getValue());
            extraFuncs.put(AcExtraFunc.EXTRA_OPT_CLEAN, b);
        }
        //更新clean extra func

        b = cleanExtraFuncs.get(AcExtraFunc.EXTRA_OPT_CLEAN);
        if (null != attr && null != b) {
            b = "302001".equals(attr.getValue());
            cleanExtraFuncs.put(AcExtraFunc.EXTRA_OPT_CLEAN, b);
        }

        attr = attrs.get("20200p");
        b = extraFuncs.get(AcExtraFunc.EXTRA_OPT_HUMIDIFY);
        if (null != attr && null != b) {
            b = "302001".equals(attr.getValue());
            extraFuncs.put(AcExtraFunc.EXTRA_OPT_HUMIDIFY, b);
        }

        attr = attrs.get("20200o");
        b = extraFuncs.get(AcExtraFunc.EXTRA_OPT_NEW_WIND);
        if (null != attr && null != b) {
            b = "302001".equals(attr.getValue());
            extraFuncs.put(AcExtraFunc.EXTRA_OPT_NEW_WIND, b);
        }
    }

    @Override
    public LinkedHashMap<String, String> getDefaultParams() {
        // LinkedHashMap keeps insertion order, so the codes are iterated in the fixed order
        // written here.
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        Map<String, UpSdkDeviceAttribute> attributeMaps = getAttributeMap();

        // A null or empty attribute map yields an empty result. Otherwise every code read below
        // must be present, because getValue() is called on each lookup without a null check.
        if (null != attributeMaps && attributeMaps.size() != 0) {
            linkedHashMap.put("202002", attributeMaps.get("202002").getValue());

            linkedHashMap.put("202001", attributeMaps.get("202001").getValue());
            linkedHashMap.put("202003", attributeMaps.get("202003").getValue());
            linkedHashMap.put("202004", attributeMaps.get("202004").getValue());
            linkedHashMap.put("202005", attributeMaps.get("202005").getValue());
            linkedHashMap.put("202006", attributeMaps.get("202006").getValue());
            linkedHashMap.put("202007", attributeMaps.get("202007").getValue());
            linkedHashMap.put("202008", attributeMaps.get("202008").getValue());
            linkedHashMap.put("202009", attributeMaps.get("202009").getValue());
            linkedHashMap.put("20200a", attributeMaps.get("20200a").getValue());
            linkedHashMap.put("20200b", attributeMaps.get("20200b").getValue());
            linkedHashMap.put("20200c", attributeMaps.get("20200c").getValue());
            linkedHashMap.put("20200d", attributeMaps.get("20200d").getValue());
            linkedHashMap.put("20200e", attributeMaps.get("20200e").getValue());
            linkedHashMap.put("20200f", attributeMaps.get("20200f").getValue());
            linkedHashMap.put("20200g", attributeMaps.get("20200g").getValue());
            linkedHashMap.put("20200h", attributeMaps.get("20200h").getValue());
            linkedHashMap.put("20200i", attributeMaps.get("20200i").getValue()); 
            linkedHashMap.put("20200j", attributeMaps.get("20200j").getValue());
            linkedHashMap.put("20200k", attributeMaps.get("20200k").getValue());
            // 20200l is always sent as "0", whatever the device currently reports.
            linkedHashMap.put("20200l", "0");
            linkedHashMap.put("20200m", attributeMaps.get("20200m").getValue());
            linkedHashMap.put("20200n", attributeMaps.get("20200n").getValue());
            linkedHashMap.put("20200o", attributeMaps.get("20200o").getValue());
            linkedHashMap.put("20200p", attributeMaps.get("20200p").getValue());
            linkedHashMap.put("20200q", attributeMaps.get("20200q").getValue());
            linkedHashMap.put("20200r", attributeMaps.get("20200r").getValue());
            linkedHashMap.put("20200s", attributeMaps.get("20200s").getValue());
            linkedHashMap.put("20200t", attributeMaps.get("20200t").getValue());
            linkedHashMap.put("20200u", attributeMaps.get("20200u").getValue());

            // Hour and minute come from the current time with the "HH" and "mm" patterns. Only
            // "00" is shortened to "0"; a value such as "07" keeps its leading zero.
            String hour = DateUtil.getFormatCurrentTime("HH");
            linkedHashMap.put("20200v", "00".equals(hour) ? "0" : hour);
            String minute = DateUtil.getFormatCurrentTime("mm");
            linkedHashMap.put("20200w", "00".equals(minute) ? "0" : minute);

            linkedHashMap.put("20200x", attributeMaps.get("20200x").getValue());
            linkedHashMap.put("20200y", attributeMaps.get("20200y").getValue());
            linkedHashMap.put("20200z", attributeMaps.get("20200z").getValue());
            linkedHashMap.put("20200A", attributeMaps.get("20200A").getValue());
            linkedHashMap.put("20200B", attributeMaps.get("20200B").getValue());
        }

        return linkedHashMap;
    }

    /****************************
     * 控制码
     ****************************/
    @Override
    public String buildControlCode(boolean power, String workMode, String windStrength, String temper) {
        // When power is on, the result is typeId##1##202005|mode,202007|wind,202003|temp. For
        // example, with empty mode and temperature, stored mode 302004 and wind "302001", it reads
        // T##1##202005|302004,202007|302001,202003|10. When power is off, it is typeId##0##00000.
        StringBuilder controlCode = new StringBuilder();
        controlCode.append(getTypeId()).append("##");

        if(power) {
            //电源
            controlCode.append("1");

            controlCode.append("##");

            //MODE
            String mode;
            // A null or empty argument falls back to the stored attribute value, or to the given
            // default when there is none.
            if (TextUtils.isEmpty(workMode)) {
                mode = getAttributeOrDefault("202005","302000");
            } else {
                mode = workMode;
            }
            controlCode.append("202005").append("|").append(mode);

            controlCode.append(",");
            //设置风速
            String wind;
            if (TextUtils.isEmpty(windStrength)) {
                String oldWind = getAttributeOrDefault("202007", "302005");
                wind = oldWind;
            } else {
                wind = windStrength;
            }
            controlCode.append("202007").append("|").append(wind);

            controlCode.append(",");
            //设置温度
            String tempControl;
            if (TextUtils.isEmpty(temper)) {
                // Temperature is sent in the raw offset form. The default "10" corresponds to 26
                // degrees under the +16 decoding above.
                String oldTempControl = getAttributeOrDefault("202003", "10");
                tempControl = oldTempControl;
            } else {
                tempControl = temper;
            }
            controlCode.append("202003").append("|").append(tempControl);
        } else {
            //关机(电源)
            controlCode.append("0").append("##");
            controlCode.append("00000");
        }

        return controlCode.toString();
    }

    @Override
    protected void updateTemps() {
        // The list is cleared first so that entries from the previous mode never remain.
        temps.clear();
        if (mode == AcMode.BLOWING) {
            // 送风不可调节温度
            LogUtil.logVerbose(TAG, "送风模式温度不可调节，不添加温度");
        } else if (mode == AcMode.PMV) {
            // PMV模式下, 温度为-3到3
            LogUtil.logVerbose(TAG, "pmv模式下温度为-3至3");

            // Seven entries, -3 to 3, instead of degrees.
            for(int i=-3;i<=3;i++){
                temps.add(i);
            }
        } else {
            // 其余模式下, 温度范围是16-30
            for(int i=16;i<=30;i++){
                temps.add(i);
            }
        }
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> alarms) {
        String data = alarms == null ? "null" : alarms.toString();
        LogUtil.logVerbose(TAG, "mac=" + getMac() + ", alarm is : " +
                data);
        // A null or empty list leaves both the alarm flag and alarmInfos as they were.
        if (null != alarms && alarms.size() > 0) {
            // The flag is set and the list cleared once per batch before the loop, so alarmInfos
            // holds only the latest batch.
            this.alarm = true;
            alarmInfos.clear();
            for (UpSdkDeviceAlarm ala : alarms) {
                String alarmCode = ala.getMessage();
                // 报警码为502000时不视为报警
                if ("502000".equals(alarmCode)) {
                    // Nothing sets the flag back to true, so one 502000 entry clears it for the
                    // whole batch even when other codes are present. The 502000 entry is still
                    // added to alarmInfos below.
                    this.alarm = false;
                }
                AirDeviceAlarmInfo alarmInfo = new AirDeviceAlarmInfo();
                alarmInfo.setAlarmCode(ala.getMessage());
                // Name and description both get the same looked-up text, which is empty for codes
                // not in the table.
                alarmInfo.setAlarmDesc(getAlarmDesc(context,alarmCode));
                alarmInfo.setAlarmName(getAlarmDesc(context,alarmCode));
                alarmInfo.setMac(getMac());
                alarmInfo.setTypeId(getTypeId());
                alarmInfo.setAlarmTime(ala.getTimestamp());
                alarmInfos.add(alarmInfo);
            }
        }
    }

    @Override
    public String getAlarmDesc(Context context, String alarmCode) {
        // Returns an empty string when the code is not mapped, the id is not positive, or context
        // is null. Otherwise it returns the resource text for the current locale.
        Integer resId = ALARM_DESC_RES_IDS.get(alarmCode);
        if (null != resId && resId > 0 && null != context) {
            return context.getResources().getString(resId);
        }
        return ("");
    }
}
