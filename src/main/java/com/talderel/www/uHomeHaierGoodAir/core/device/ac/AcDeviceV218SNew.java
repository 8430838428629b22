/*
 * Models an air conditioner that uses the 2.18s new attribute protocol. It turns the device's
 * reported attribute map into shared state fields: power, mode, wind, temperatures, humidity,
 * PM2.5, air quality and optional features. It also turns user actions into full parameter maps or
 * control-code strings. Every command starts from getDefaultParams, which snapshots all current
 * attribute values, then overrides one or two keys and hands the map to execParams, so each
 * command resends the whole current state. Attribute reports flow through
 * analysisDeviceAttributesChangeData, which parses and clamps each value before calling
 * updateExtraFuncs, updateWinds and updateTemps in that order. Alarm lists become
 * AirDeviceAlarmInfo records whose texts come from a static table of string resources.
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
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 218s 新协议空调
 */
public class AcDeviceV218SNew extends AirConditioner
{

    /**
     * Log tag passed to every LogUtil call in this class.
     */
    private static final String TAG = "AcDeviceV218SNew";

    /**
     * Passes the protocol handle, cloud device record and context straight to AirConditioner; the
     * class declares no instance fields of its own, only the static log tag and alarm table.
     */
    public AcDeviceV218SNew(UpSdkProtocol updeviceMode, UpCloudDevice upCurDevice, Context context)
    {
        super(updeviceMode, upCurDevice, context);
    }

    @Override
    public void setPower(boolean isOpen, final UpExecOperationResultCallBack upExecOperationResultCallBack)
    {

        LogUtil.logVerbose(TAG, "openDevice:" + isOpen);
        // Starts from the snapshot of all current attribute values, so the command repeats every
        // other setting unchanged; if the attribute map is empty the snapshot is empty and only
        // the keys put below are sent.
        Map<String, String> tmpFixParams = getDefaultParams();

        if (isOpen)
        {
            tmpFixParams.put("onOffStatus", "true");
        }
        else
        {
            // Switching off also sends silentSleepStatus as false in the same map, while switching
            // on leaves it at whatever value the snapshot holds.
            tmpFixParams.put("onOffStatus", "false");
            tmpFixParams.put("silentSleepStatus", "false");

        }

        // The whole map, not just the changed keys, goes to execParams, and the callback is passed
        // through untouched.
        execParams(tmpFixParams, upExecOperationResultCallBack);
    }


    @Override
    public void syncPowerWith(AirDevice airDevice, boolean isOpen, UpExecOperationResultCallBack upExecOperationResultCallBack)
    {
        LogUtil.logVerbose(TAG, "openDevice:" + isOpen);
        // The snapshot comes from the other device, but it is sent through this device's
        // execParams, so this command carries the other device's full state with onOffStatus
        // replaced.
        Map<String, String> tmpFixParams = airDevice.getDefaultParams();
        if (isOpen)
        {
            tmpFixParams.put("onOffStatus", "true");
        }
        else
        {
            // Same rule as setPower: switching off also forces silentSleepStatus to false,
            // switching on keeps the snapshot value.
            tmpFixParams.put("onOffStatus", "false");
            tmpFixParams.put("silentSleepStatus", "false");
        }

        execParams(tmpFixParams, upExecOperationResultCallBack);
    }


    /**
     * 打开定时清洁
     *
     * @param upExecOperationResultCallBack
     */
    public void startTimedCleaning(final UpExecOperationResultCallBack upExecOperationResultCallBack)
    {

        Map<String, String> tmpFixParams = getDefaultParams();
        // getDefaultParams always writes cleaningTimeStatus as false, so this is the only path in
        // the class that sends it as true; every other command resets it to false.
        tmpFixParams.put("cleaningTimeStatus", "true");
        execParams(tmpFixParams, upExecOperationResultCallBack);


    }

    @Override
    public AirQuality getAirQuality()
    {
        int tmpInt = getPm25();

        // analysisDeviceAttributesChangeData stores Integer.MAX_VALUE in pm25 for negative,
        // unparsable or excluded readings, and that marker is what sends this method to the
        // fallback branch.
        if (tmpInt != Integer.MAX_VALUE)
        {
            return toAirQuality(tmpInt);
        }
        else
        {
            // Falls back to the level parsed from the device's own airQuality attribute, which
            // keeps its previous value if that attribute was never reported.
            return airQuality;
        }
    }

    /**
     * 把pm25值转换成 AirQuality 对象
     *
     * @param tmpInt
     * @return
     */
    public static AirQuality toAirQuality3(int tmpInt)
    {

        // Maps grade 0, 1, 2 and 3 to LEVEL1 through LEVEL4, so 2 gives LEVEL3; any other input,
        // including negatives and 4, gives LEVEL1. Grade 3 gives LEVEL4 here, whereas the
        // airQuality attribute parser below maps 3 to LEVEL5.
        return tmpInt == 0 ? AirQuality.LEVEL1 : (tmpInt == 1 ? AirQuality.LEVEL2 :
                (tmpInt == 2 ? AirQuality.LEVEL3 :
                        (tmpInt == 3 ? AirQuality.LEVEL4 : AirQuality.LEVEL1)));


    }

    @Override
    public String getVersion()
    {
        return "2.18snew";
    }

    @Override
    public String getCommandName()
    {
        return "grSetDAC";
    }


    public boolean isPMVMode()
    {
        // mode becomes PMV only in analysisDeviceAttributesChangeData, when pmvStatus is true and
        // the mode just parsed is SMART.
        return mode == AcMode.PMV;
    }


    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> arrMap)
    {
        // The argument is only logged; all parsing below reads the full cached map from
        // getAttributeMap, so every field is refreshed from the complete current state on each
        // change event.
        LogUtil.logVerbose(TAG, "mac=" + getMac() + ", DeviceAttributesChanged:" + arrMap.toString());

        Map<String, UpSdkDeviceAttribute> attributeMap = getAttributeMap();
        //设备的开关
        UpSdkDeviceAttribute upSdkDeviceAttribute = attributeMap.get("onOffStatus");
        // Only the exact strings true and false change running; any other value, or an absent key,
        // keeps the previous state.
        if (upSdkDeviceAttribute != null)
        {
            if ("true".equals(upSdkDeviceAttribute.getValue()))
            {
                running = true;
            }
            else if ("false".equals(upSdkDeviceAttribute.getValue()))
            {
                running = false;
            }
        }
        // Unlisted codes such as 3 or 5 leave mode unchanged. Setting mode here, before the
        // pmvStatus check, matters: a device reporting mode 0 with pmvStatus true is reset to
        // SMART and then promoted to PMV again on every pass.
        UpSdkDeviceAttribute operationModeAttribute = attributeMap.get("operationMode");
        if (operationModeAttribute != null)
        {

            //工作模式   0-智能   1-制冷    2-除湿    4-制热   6-送风
            if ("1".equals(operationModeAttribute.getValue()))
            {
                mode = AcMode.REFRIGERATE;
            }
            else if ("2".equals(operationModeAttribute.getValue()))
            {
                mode = AcMode.DEHUMIDIFY;
            }
            else if ("4".equals(operationModeAttribute.getValue()))
            {
                mode = AcMode.HEATING;
            }
            else if ("6".equals(operationModeAttribute.getValue()))
            {
                mode = AcMode.BLOWING;
            }
            else if ("0".equals(operationModeAttribute.getValue()))
            {
                mode = AcMode.SMART;
            }
        }
        //风速
        UpSdkDeviceAttribute windSpeedAttribute = attributeMap.get("windSpeed");
        // Codes 1, 2, 3 and 5 map to HIGH, MEDIUM, LOW and AUTOMATIC; code 4 or anything else
        // keeps the previous wind value.
        if (windSpeedAttribute != null)
        {
            //风速 1-高风   2-中风  3-低风  5-自动
            if ("1".equals(windSpeedAttribute.getValue()))
            {
                wind = AcWind.HIGH;
            }
            else if ("2".equals(windSpeedAttribute.getValue()))
            {
                wind = AcWind.MEDIUM;
            }
            else if ("3".equals(windSpeedAttribute.getValue()))
            {
                wind = AcWind.LOW;
            }
            else if ("5".equals(windSpeedAttribute.getValue()))
            {
                wind = AcWind.AUTOMATIC;
            }
        }
        //pmv
        UpSdkDeviceAttribute pmvAttribute = attributeMap.get("pmvStatus");// false- off；true- on

        // PMV is not an operationMode code; it is derived as SMART plus pmvStatus true. With
        // pmvStatus false the mode stays as parsed above, and if operationMode is absent from the
        // map, mode keeps its previous value, PMV included.
        if (pmvAttribute != null)
        {
            if ("true".equals(pmvAttribute.getValue()))
            {
                if (mode == AcMode.SMART)
                {
                    mode = AcMode.PMV;
                }
            }
        }

        UpSdkDeviceAttribute upSdkDeviceAttribute1 = attributeMap.get("targetTemperature");
        if (upSdkDeviceAttribute1 != null)
        {
            try
            {
                // Parses as a float, truncates toward zero, then clamps to 16..30: 26.5 gives 26,
                // 12 gives 16, 35 gives 30; an unparsable value sets 26.
                int tmpTemp = (int) (Float.parseFloat(upSdkDeviceAttribute1.getValue()));

                if (tmpTemp < 16)
                {
                    tmpTemp = 16;
                }
                else if (tmpTemp > 30)
                {
                    tmpTemp = 30;
                }
                targetTemp = tmpTemp;
            }
            catch (NumberFormatException tmpE)
            {
                targetTemp = 26;
            }
        }

        // Feature flags are refreshed here from the same attributeMap, after mode, wind and
        // temperature and before the range lists are rebuilt.
        updateExtraFuncs(attributeMap);

        //空气质量
        UpSdkDeviceAttribute upSdkDeviceAttribute3 = attributeMap.get("airQuality");
        // Grades 0, 1 and 2 map to LEVEL1 through LEVEL3, grade 3 skips to LEVEL5, and any other
        // present value resets to LEVEL1; an absent key keeps the previous airQuality.
        if (upSdkDeviceAttribute3 != null)
        {
            //01优- 0 ；02良- 1 ； 03中- 2 ;04-差 3
            if ("0".equals(upSdkDeviceAttribute3.getValue()))
            {
                airQuality = AirQuality.LEVEL1;
            }
            else if ("1".equals(upSdkDeviceAttribute3.getValue()))
            {
                airQuality = AirQuality.LEVEL2;
            }
            else if ("2".equals(upSdkDeviceAttribute3.getValue()))
            {
                airQuality = AirQuality.LEVEL3;
            }
            else if ("3".equals(upSdkDeviceAttribute3.getValue()))
            {
                airQuality = AirQuality.LEVEL5;
            }
            else
            {
                airQuality = AirQuality.LEVEL1;
            }
        }

        UpSdkDeviceAttribute upSdkDeviceAttribute4 = attributeMap.get("indoorTemperature");
        if (upSdkDeviceAttribute4 != null)
        {
            try
            {
                // Clamps the float to 0..55 before truncating: 23.7 gives 23, -4.2 gives 0, 60
                // gives 55; an unparsable value sets 0.
                float tmpInt = Float.parseFloat(upSdkDeviceAttribute4.getValue());
                if (tmpInt < 0)
                {
                    tmpInt = 0;
                }
                else if (tmpInt > 55)
                {
                    tmpInt = 55;
                }
                this.indoorTemp = (int) tmpInt;
            }
            catch (NumberFormatException tmpE)
            {
                indoorTemp = 0;
            }

        }

        UpSdkDeviceAttribute outdoorTemperature = attributeMap.get("outdoorTemperature");
        if (outdoorTemperature != null)
        {
            try
            {
                // Truncates before clamping to -64..191: -10.9 gives -10 and -80 gives -64; an
                // unparsable value sets 0, which cannot be told apart from a real reading of 0.
                int tmpInt = (int) Float.parseFloat(outdoorTemperature.getValue());

                if (tmpInt < -64)
                {
                    tmpInt = -64;
                }
                else if (tmpInt > 191)
                {
                    tmpInt = 191;
                }

                this.outdoorTemp = tmpInt;
            }
            catch (NumberFormatException tmpE)
            {
                outdoorTemp = 0;
            }
        }

        UpSdkDeviceAttribute upSdkDeviceAttribute5 = attributeMap.get("indoorHumidity");
        if (upSdkDeviceAttribute5 != null)
        {
            try
            {
                // Integer.MAX_VALUE marks humidity as unsupported. Values of 0 or below, the
                // single value 238 and unparsable strings all get it. Values above 100 are capped,
                // so 120 gives 100, and 45.8 truncates to 45.
                this.humidity = (int) Float.parseFloat(upSdkDeviceAttribute5.getValue());
                if (this.humidity <= 0 || this.humidity == 238)
                {
                    //不支持
                    this.humidity = Integer.MAX_VALUE;
                }
                else if (this.humidity > 100)
                {
                    this.humidity = 100;
                }
            }
            catch (NumberFormatException tmpE)
            {
                this.humidity = Integer.MAX_VALUE;
            }

        }

        UpSdkDeviceAttribute indoorPM2p5Value = attributeMap.get("indoorPM2p5Value");
        if (indoorPM2p5Value != null)
        {
            try
            {
                // PM2.5 uses the same marker scheme: negatives, the value 61166 and unparsable
                // strings become Integer.MAX_VALUE, which getAirQuality treats as no reading.
                // Values above 4095 are capped at 4095.
                pm25 = (int) Float.parseFloat(indoorPM2p5Value.getValue());

                if (pm25 < 0 || pm25 == 61166)
                {
                    pm25 = Integer.MAX_VALUE;
                }
                else if (pm25 > 4095)
                {
                    pm25 = 4095;
                }
            }
            catch (NumberFormatException tmpE)
            {
                pm25 = Integer.MAX_VALUE;
            }


        }


        // updateTemps builds its list from the mode parsed above, so it must run after the mode
        // branches; updateWinds runs at the same point.
        updateWinds();


        updateTemps();

        // Both lists are emptied only after being rebuilt; updateTemps clears and refills temps,
        // so clearing before the update calls would be undone.
        if (cloudAutoOn)
        {
            temps.clear();
            winds.clear();
        }


    }

    @Override
    protected void updateExtraFuncs(Map<String, UpSdkDeviceAttribute> attributeMap)
    {
        UpSdkDeviceAttribute windDirectionVertical = attributeMap.get("windDirectionVertical");
        // Every feature below follows one pattern. It is updated only when extraFuncs already
        // holds a key for it, so features missing from extraFuncs stay missing. An attribute
        // absent from the map leaves the stored flag alone.
        Boolean tmpValue = extraFuncs.get(AcExtraFunc.EXTRA_OPT_WIND_UP_DOWN);
        if (windDirectionVertical != null)
        {
            if (tmpValue != null)
            {
                Boolean boolValue = null;
                // The up/down swing flag is on only for code 8 (automatic); any other code,
                // including unlisted ones, turns it off.
                if ("8".equals(windDirectionVertical.getValue()))
                {
                    boolValue = true;
                }
                else
                {
                    boolValue = false;
                }

                extraFuncs.put(AcExtraFunc.EXTRA_OPT_WIND_UP_DOWN, boolValue);


                //上下扫风  0-风劲    1-上风    2-风一   3-下风    4-风二   5-风三  6-风四 7-风五    8-自动

                if ("0".equals(windDirectionVertical.getValue()))
                {
                    upDownWind = AcUpDownWind.WINDRIGIDITY;
                }
                else if ("1".equals(windDirectionVertical.getValue()))
                {
                    upDownWind = AcUpDownWind.WINDUP;
                }
                else if ("2".equals(windDirectionVertical.getValue()))
                {
                    upDownWind = AcUpDownWind.WINDONE;
                }
                else if ("3".equals(windDirectionVertical.getValue()))
                {
                    upDownWind = AcUpDownWind.WINDDOWN;
                }
                else if ("4".equals(windDirectionVertical.getValue()))
                {
                    upDownWind = AcUpDownWind.WINDTWO;
                }
                else if ("5".equals(windDirectionVertical.getValue()))
                {
                    upDownWind = AcUpDownWind.WINDTHREE;
                }
                else if ("6".equals(windDirectionVertical.getValue()))
                {
                    upDownWind = AcUpDownWind.WINDFOUR;
                }
                else if ("7".equals(windDirectionVertical.getValue()))
                {
                    upDownWind = AcUpDownWind.WINDFIVE;
                }
                else if ("8".equals(windDirectionVertical.getValue()))
                {
                    upDownWind = AcUpDownWind.WINDAUTO;
                }

            }
        }
        UpSdkDeviceAttribute windDirectionHorizontal = attributeMap.get("windDirectionHorizontal");
        Boolean tmpValue1 = extraFuncs.get(AcExtraFunc.EXTRA_OPT_WIND_LEFT_RIGHT);
        if (windDirectionHorizontal != null)
        {
            if (tmpValue1 != null)
            {

                //是否左右扫风    0- 劲风  7- 一体     1~6- 点动

                if ("0".equals(windDirectionHorizontal.getValue()))
                {
                    tmpValue1 = false;

                }
                else if ("7".equals(windDirectionHorizontal.getValue()))
                {
                    tmpValue1 = true;
                }

                extraFuncs.put(AcExtraFunc.EXTRA_OPT_WIND_LEFT_RIGHT, tmpValue1);


            }
        }

        UpSdkDeviceAttribute electricHeatingStatus = attributeMap.get("electricHeatingStatus");
        Boolean tmpValue2 = extraFuncs.get(AcExtraFunc.EXTRA_OPT_HEATING);
        if (electricHeatingStatus != null)
        {
            if (tmpValue2 != null)
            {
                //电辅热

                tmpValue2 = "true".equals(electricHeatingStatus.getValue());
                extraFuncs.put(AcExtraFunc.EXTRA_OPT_HEATING, tmpValue2);

            }
        }


        UpSdkDeviceAttribute healthMode = attributeMap.get("healthMode");
        Boolean tmpValue3 = extraFuncs.get(AcExtraFunc.EXTRA_OPT_HEALTH);
        if (healthMode != null)
        {
            if (tmpValue3 != null)
            {
                //健康模式
                tmpValue3 = "true".equals(healthMode.getValue());
                extraFuncs.put(AcExtraFunc.EXTRA_OPT_HEALTH, tmpValue3);

            }
        }

        UpSdkDeviceAttribute lockStatus = attributeMap.get("lockStatus");
        Boolean tmpValue4 = extraFuncs.get(AcExtraFunc.EXTRA_OPT_ELOCK);
        if (lockStatus != null)
        {
            if (tmpValue4 != null)
            {
                //儿童锁
                tmpValue4 = "true".equals(lockStatus.getValue());
                extraFuncs.put(AcExtraFunc.EXTRA_OPT_ELOCK, tmpValue4);

            }
        }

        UpSdkDeviceAttribute humanSensingStatus = attributeMap.get("humanSensingStatus");
        Boolean tmpValue5 = extraFuncs.get(AcExtraFunc.EXTRA_OPT_MOVING);
        if (humanSensingStatus != null)
        {
            if (tmpValue5 != null)
            {


                //人感   0- 关闭  3- 开启
                if ("0".equals(humanSensingStatus.getValue()))
                {
                    tmpValue5 = false;

                }
                else if ("3".equals(humanSensingStatus.getValue()))
                {
                    tmpValue5 = true;
                }

                extraFuncs.put(AcExtraFunc.EXTRA_OPT_MOVING, tmpValue5);

            }
        }

        UpSdkDeviceAttribute selfCleaningStatus = attributeMap.get("selfCleaningStatus");
        Boolean tmpValue6 = extraFuncs.get(AcExtraFunc.EXTRA_OPT_CLEAN);
        if (selfCleaningStatus != null)
        {
            if (tmpValue6 != null)
            {
                //自清洁
                tmpValue6 = "true".equals(selfCleaningStatus.getValue());
                extraFuncs.put(AcExtraFunc.EXTRA_OPT_CLEAN, tmpValue6);

            }
        }

        UpSdkDeviceAttribute humidificationStatus = attributeMap.get("humidificationStatus");
        Boolean tmpValue7 = extraFuncs.get(AcExtraFunc.EXTRA_OPT_HUMIDIFY);
        if (humidificationStatus != null)
        {
            if (tmpValue7 != null)
            {

                //加湿
                tmpValue7 = "true".equals(humidificationStatus.getValue());
                extraFuncs.put(AcExtraFunc.EXTRA_OPT_HUMIDIFY, tmpValue7);

            }
        }

        UpSdkDeviceAttribute freshAirStatus = attributeMap.get("freshAirStatus");
        Boolean tmpValue8 = extraFuncs.get(AcExtraFunc.EXTRA_OPT_NEW_WIND);
        if (freshAirStatus != null)
        {
            if (tmpValue8 != null)
            {

                //新风
                tmpValue8 = "true".equals(freshAirStatus.getValue());
                extraFuncs.put(AcExtraFunc.EXTRA_OPT_NEW_WIND, tmpValue8);

            }
        }

        UpSdkDeviceAttribute pm2p5CleaningStatus = attributeMap.get("pm2p5CleaningStatus");
        Boolean tmpValue9 = extraFuncs.get(AcExtraFunc.EXTRA_OPT_PURIFY);
        if (pm2p5CleaningStatus != null)
        {
            if (tmpValue9 != null)
            {

                //净化
                tmpValue9 = "true".equals(pm2p5CleaningStatus.getValue());
                extraFuncs.put(AcExtraFunc.EXTRA_OPT_PURIFY, tmpValue9);

            }
        }

        UpSdkDeviceAttribute screenDisplayStatus = attributeMap.get("screenDisplayStatus");
        Boolean tmpValue10 = extraFuncs.get(AcExtraFunc.EXTRA_OPT_SCREEN_DISPLAY);
        if (screenDisplayStatus != null)
        {
            if (tmpValue10 != null)
            {
                //屏显
                tmpValue10 = "true".equals(screenDisplayStatus.getValue());
                extraFuncs.put(AcExtraFunc.EXTRA_OPT_SCREEN_DISPLAY, tmpValue10);

            }
        }

    }


    @Override
    public LinkedHashMap<String, String> getDefaultParams()
    {
        // LinkedHashMap keeps the insertion order below, so the parameters reach execParams in
        // this fixed order.
        LinkedHashMap<String, String> mDefaultParams = new LinkedHashMap<>();

        Map<String, UpSdkDeviceAttribute> tmpAttributeMap = getAttributeMap();


        // A null or empty attribute map yields an empty result, so commands issued before the
        // first attribute report carry only the keys callers add. When the map is non-empty, every
        // key read below must be present: Map.get returns null for a missing one, and the getValue
        // call then throws NullPointerException.
        if (tmpAttributeMap != null && tmpAttributeMap.size() != 0)
        {
            mDefaultParams.put("targetTemperature", tmpAttributeMap.get("targetTemperature").getValue());
            mDefaultParams.put("windDirectionVertical", tmpAttributeMap.get("windDirectionVertical").getValue());
            mDefaultParams.put("operationMode", tmpAttributeMap.get("operationMode").getValue());
            mDefaultParams.put("specialMode", tmpAttributeMap.get("specialMode").getValue());
            mDefaultParams.put("windSpeed", tmpAttributeMap.get("windSpeed").getValue());
            mDefaultParams.put("tempUnit", tmpAttributeMap.get("tempUnit").getValue());
            mDefaultParams.put("pmvStatus", tmpAttributeMap.get("pmvStatus").getValue());
            mDefaultParams.put("intelligenceStatus", tmpAttributeMap.get("intelligenceStatus").getValue());
            mDefaultParams.put("halfDegreeSettingStatus", tmpAttributeMap.get("halfDegreeSettingStatus").getValue());
            mDefaultParams.put("screenDisplayStatus", tmpAttributeMap.get("screenDisplayStatus").getValue());
            mDefaultParams.put("10degreeHeatingStatus", tmpAttributeMap.get("10degreeHeatingStatus").getValue());
            mDefaultParams.put("echoStatus", tmpAttributeMap.get("echoStatus").getValue());
            mDefaultParams.put("lockStatus", tmpAttributeMap.get("lockStatus").getValue());
            mDefaultParams.put("silentSleepStatus", tmpAttributeMap.get("silentSleepStatus").getValue());
            mDefaultParams.put("muteStatus", tmpAttributeMap.get("muteStatus").getValue());
            mDefaultParams.put("rapidMode", tmpAttributeMap.get("rapidMode").getValue());
            mDefaultParams.put("electricHeatingStatus", tmpAttributeMap.get("electricHeatingStatus").getValue());
            mDefaultParams.put("healthMode", tmpAttributeMap.get("healthMode").getValue());
            mDefaultParams.put("onOffStatus", tmpAttributeMap.get("onOffStatus").getValue());
            mDefaultParams.put("targetHumidity", tmpAttributeMap.get("targetHumidity").getValue());
            mDefaultParams.put("humanSensingStatus", tmpAttributeMap.get("humanSensingStatus").getValue());
            mDefaultParams.put("windDirectionHorizontal", tmpAttributeMap.get("windDirectionHorizontal").getValue());
            // cloudFilterChangeFlag and cleaningTimeStatus are not copied from the device but
            // always sent as false; startTimedCleaning overwrites the latter to true.
            mDefaultParams.put("cloudFilterChangeFlag", "false");
            //添加 定时清洁

            mDefaultParams.put("cleaningTimeStatus", "false");

            mDefaultParams.put("energySavingStatus", tmpAttributeMap.get("energySavingStatus").getValue());
            mDefaultParams.put("lightStatus", tmpAttributeMap.get("lightStatus").getValue());
            mDefaultParams.put("selfCleaningStatus", tmpAttributeMap.get("selfCleaningStatus").getValue());
            mDefaultParams.put("ch2oCleaningStatus", tmpAttributeMap.get("ch2oCleaningStatus").getValue());
            mDefaultParams.put("pm2p5CleaningStatus", tmpAttributeMap.get("pm2p5CleaningStatus").getValue());
            mDefaultParams.put("humidificationStatus", tmpAttributeMap.get("humidificationStatus").getValue());
            mDefaultParams.put("freshAirStatus", tmpAttributeMap.get("freshAirStatus").getValue());
        }

        return mDefaultParams;
    }


    /**
     * 生成控制码：类型码##1##operationMode|x,windSpeed|x,targetTemperature|x，关闭时为 类型码##0##00000
     * 参数为空时取设备当前属性值或默认值
     *
     * @param openOrClose
     * @param operationMode
     * @param windSpeed
     * @param temperature
     * @return
     */
    @Override
    public String buildControlCode(boolean openOrClose, String operationMode, String windSpeed, String temperature)
    {
        StringBuilder tmpStringBuilder = new StringBuilder();
        // When switched on, the format is
        // typeId##1##operationMode|m,windSpeed|w,targetTemperature|t. For example,
        // buildControlCode(true, "1", "2", "26") returns
        // typeId##1##operationMode|1,windSpeed|2,targetTemperature|26.
        tmpStringBuilder.append(getTypeId()).append("##");
        if (openOrClose)
        {

            // Per the method's doc, null or empty arguments fall back to the current attribute.
            // When none is found they use 0 for mode, 5 for wind and 10 for temperature.
            if (TextUtils.isEmpty(operationMode))
            {
                operationMode = getAttributeOrDefault("operationMode", "0");
            }
            if (TextUtils.isEmpty(windSpeed))
            {
                windSpeed = getAttributeOrDefault("windSpeed", "5");
            }
            if (TextUtils.isEmpty(temperature))
            {
                temperature = getAttributeOrDefault("targetTemperature", "10");
            }
            tmpStringBuilder.append("1").append("##").append("operationMode").append("|").append(operationMode).append(",")
                    .append("windSpeed").append("|").append(windSpeed).append(",").append("targetTemperature").append("|").append(temperature);
        }
        else
        {
            // When switched off, the mode, wind and temperature arguments are ignored and the
            // fixed tail 00000 is sent.
            tmpStringBuilder.append("0").append("##").append("00000");
        }
        return tmpStringBuilder.toString();
    }


    @Override
    protected void updateTemps()
    {
        // Cleared first so that each call replaces the list rather than appending to it.
        temps.clear();
        // BLOWING leaves the list empty because temperature cannot be set. PMV offers the seven
        // offsets -3..3 instead of degrees. Every other mode offers the 15 values 16..30, the same
        // range targetTemperature is clamped to.
        if (mode == AcMode.BLOWING)
        {
            LogUtil.logVerbose(TAG, "送风模式温度不可调节，不添加温度");
        }
        else if (mode == AcMode.PMV)
        {
            LogUtil.logVerbose(TAG, "pmv模式下温度为-3至3");
            for (int i = -3; i <= 3; i++)
            {
                temps.add(i);
            }
        }
        else
        {
            for (int i = 16; i <= 30; i++)
            {
                temps.add(i);
            }
        }
    }


    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> alarms)
    {
        //判断故障
        String alarmDesc = alarms == null ? "null" : alarms.toString();
        LogUtil.logVerbose(TAG, "mac=" + getMac() + ", alarm is : " + alarmDesc);
        // A null or empty list changes nothing, so alarm and alarmInfos keep their previous
        // values. The string test compares the whole toString text of the list.
        if (alarms != null && alarms.size() > 0 && !"alarmCancel".equals(alarmDesc))
        {
            // alarm is raised and the info list rebuilt from scratch for each non-empty report.
            alarm = true;
            alarmInfos.clear();
            for (UpSdkDeviceAlarm alarm1 : alarms)
            {
                String code = alarm1.getMessage();
                // A 502000 message clears the flag, but its entry is still added to alarmInfos.
                // Nothing sets the flag true again inside the loop, so any 502000 entry in a
                // report leaves alarm false, whatever its position.
                if ("502000".equals(code))
                {
                    alarm = false;
                }

                AirDeviceAlarmInfo airDeviceAlarmInfo = new AirDeviceAlarmInfo();
                airDeviceAlarmInfo.setAlarmCode(alarm1.getMessage());
                // Description and name both come from getAlarmDesc, which looks up the message by
                // name in alarmDescResIds; a message not in the table gives empty strings.
                airDeviceAlarmInfo.setAlarmDesc(getAlarmDesc(context, code));
                airDeviceAlarmInfo.setAlarmName(getAlarmDesc(context, code));
                airDeviceAlarmInfo.setMac(getMac());
                airDeviceAlarmInfo.setTypeId(getTypeId());
                airDeviceAlarmInfo.setAlarmTime(alarm1.getTimestamp());
                alarmInfos.add(airDeviceAlarmInfo);
            }
        }


    }

    /**
     * Maps alarm message names to string resource ids; filled once by the static block below and
     * only read afterwards in this class.
     */
    private static Map<String, Integer> alarmDescResIds = new HashMap<>();

    static
    {
        alarmDescResIds.put("alarmCancel", R.string.ac_218_alarm_desc_502000);//alarm解除
        alarmDescResIds.put("outdoorModuleErr", R.string.ac_218_alarm_desc_502001);//outdoorModuleErr
        alarmDescResIds.put("outdoorDeforstSensorErr", R.string.ac_218_alarm_desc_502002);//outdoorDeforstSensorErr
        alarmDescResIds.put("outdoorExhaustSensorErr", R.string.ac_218_alarm_desc_502003);//outdoorExhaustSensorErr
        alarmDescResIds.put("outdoorEEPROMErr", R.string.ac_218_alarm_desc_502004);//outdoorEEPROMErr
        alarmDescResIds.put("indoorCoilerSensorErr", R.string.ac_218_alarm_desc_502005);//indoorCoilerSensorErr
        alarmDescResIds.put("indoorOutdoorCommErr", R.string.ac_218_alarm_desc_502006);//indoorOutdoorCommErr
        alarmDescResIds.put("powerProtection", R.string.ac_218_alarm_desc_502007);//powerProtection
        alarmDescResIds.put("panelCommErr", R.string.ac_218_alarm_desc_502008);//panelCommErr
        alarmDescResIds.put("outdoorCompressorOverheatProtection", R.string.ac_218_alarm_desc_502009);//outdoorCompressorOverheatProtection
        alarmDescResIds.put("outdoorEnviSensorErr", R.string.ac_218_alarm_desc_50200a);//outdoorEnviSensorErr
        alarmDescResIds.put("fullWaterProtection", R.string.ac_218_alarm_desc_50200b);//fullWaterProtection
        alarmDescResIds.put("indoorEEPROMErr", R.string.ac_218_alarm_desc_50200c);//indoorEEPROMErr
        alarmDescResIds.put("outdoorReturnAirSensorErr", R.string.ac_218_alarm_desc_50200d);//outdoorReturnAirSensorErr
        alarmDescResIds.put("cbdCommErr", R.string.ac_218_alarm_desc_50200e);//cbdCommErr
        alarmDescResIds.put("indoorFanErr", R.string.ac_218_alarm_desc_50200f);//indoorFanErr
        alarmDescResIds.put("outdoorFanErr", R.string.ac_218_alarm_desc_50200g);//outdoorFanErr
        alarmDescResIds.put("doorErr", R.string.ac_218_alarm_desc_50200h);//doorErr
        alarmDescResIds.put("filterCleaningAlarm", R.string.ac_218_alarm_desc_50200i);//filterCleaningAlarm
        alarmDescResIds.put("waterLackProtection", R.string.ac_218_alarm_desc_50200j);//waterLackProtection
        alarmDescResIds.put("humiditySensorErr", R.string.ac_218_alarm_desc_50200k);//humiditySensorErr
        alarmDescResIds.put("indoorTempSensorErr", R.string.ac_218_alarm_desc_50200l);//indoorTempSensorErr
        alarmDescResIds.put("mechanicalArmLimitErr", R.string.ac_218_alarm_desc_50200m);//mechanicalArmLimitErr
        alarmDescResIds.put("indoorPM2p5SensorErr", R.string.ac_218_alarm_desc_50200n);//indoorPM2p5SensorErr
        alarmDescResIds.put("outdoorPM2p5SensorErr", R.string.ac_218_alarm_desc_50200o);//outdoorPM2p5SensorErr
        alarmDescResIds.put("indoorHeatingOverloadAlarm", R.string.ac_218_alarm_desc_50200p);//indoorHeatingOverloadAlarm
        alarmDescResIds.put("outdoorACProtection", R.string.ac_218_alarm_desc_50200q);//outdoorACProtection
        alarmDescResIds.put("outdoorCompressorRunningErr", R.string.ac_218_alarm_desc_50200r);//outdoorCompressorRunningErr
        alarmDescResIds.put("outdoorDCProtection", R.string.ac_218_alarm_desc_50200s);//outdoorDCProtection
        alarmDescResIds.put("outdoorUnloadedErr", R.string.ac_218_alarm_desc_50200t);//outdoorUnloadedErr
        alarmDescResIds.put("ctCurrentErr", R.string.ac_218_alarm_desc_50200u);//ctCurrentErr
        alarmDescResIds.put("indoorFreezingProtection", R.string.ac_218_alarm_desc_50200v);//indoorFreezingProtection
        alarmDescResIds.put("pressureProtection", R.string.ac_218_alarm_desc_50200w);//pressureProtection
        alarmDescResIds.put("returnAirOverheatAlarm", R.string.ac_218_alarm_desc_50200x);//returnAirOverheatAlarm
        alarmDescResIds.put("outdoorEvaporationSensorErr", R.string.ac_218_alarm_desc_50200y);//outdoorEvaporationSensorErr
        alarmDescResIds.put("outdoorCoolingOverloadAlarm", R.string.ac_218_alarm_desc_50200z);//outdoorCoolingOverloadAlarm
        alarmDescResIds.put("waterPumpErr", R.string.ac_218_alarm_desc_50200A);//waterPumpErr
        alarmDescResIds.put("threePhaseSupplyErr", R.string.ac_218_alarm_desc_50200B);//threePhaseSupplyErr
        alarmDescResIds.put("fourWayValveErr", R.string.ac_218_alarm_desc_50200C);//fourWayValveErr
        alarmDescResIds.put("externalAlarmSwitchErr", R.string.ac_218_alarm_desc_50200D);//externalAlarmSwitchErr
        alarmDescResIds.put("tempCuttingOffProtection", R.string.ac_218_alarm_desc_50200E);//tempCuttingOffProtection
        alarmDescResIds.put("differentModeRunningErr", R.string.ac_218_alarm_desc_50200F);//differentModeRunningErr
        alarmDescResIds.put("expansionValveErr", R.string.ac_218_alarm_desc_50200G);//expansionValveErr
        alarmDescResIds.put("twErr", R.string.ac_218_alarm_desc_50200H);//twErr
        alarmDescResIds.put("wireCtrCommErr", R.string.ac_218_alarm_desc_50200I);//wireCtrCommErr
        alarmDescResIds.put("indoorUnitIdConflictErr", R.string.ac_218_alarm_desc_50200J);//indoorUnitIdConflictErr
        alarmDescResIds.put("zeroPassageErr", R.string.ac_218_alarm_desc_50200K);//zeroPassageErr
        alarmDescResIds.put("outdoorUnitErr", R.string.ac_218_alarm_desc_50200L);//outdoorUnitErr
        alarmDescResIds.put("ch2oSensorErr", R.string.ac_218_alarm_desc_ch2oSensorErr);//ch2oSensorErr
        alarmDescResIds.put("vocSensorErr", R.string.ac_218_alarm_desc_vocSensorErr);//vocSensorErr
        alarmDescResIds.put("co2SensorErr", R.string.ac_218_alarm_desc_co2SensorErr);//co2SensorErr
        alarmDescResIds.put("firewallErr", R.string.ac_218_alarm_desc_firewallErr);//firewallErr

    }


    @Override
    public String getAlarmDesc(Context context,String alarmCode)
    {
        // Returns empty for an unknown code, a null context or a non-positive id; otherwise it
        // returns the text for the id from the context's resources.
        Integer alarmDescResId = alarmDescResIds.get(alarmCode);
        if (alarmDescResId != null)
        {
            int resId = alarmDescResIds.get(alarmCode);
            if (context != null && resId > 0)
            {
                String alarmDesc = context.getResources().getString(resId);
                return alarmDesc;
            }
            return "";
        }
        else
        {
            return "";
        }
    }


}
