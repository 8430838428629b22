/*
 * Purifier device model that keeps indoor and outdoor PM2.5 readings and a list of alarms parsed
 * from protocol data. analysisDeviceAttributesChangeData reads both PM values from the attribute
 * map and clamps them. analysisAlarmsData rebuilds alarmInfos and the alarm flag, using a static
 * table to find localized alarm text. Power control does nothing here, getAirQuality returns null,
 * and default params are an empty map.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.ad;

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
import com.talderel.www.uHomeHaierGoodAir.core.device.adh.AdhConst;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 净化器 设备对象
 */

public class AdDevice extends AirDevice {

    public static final String LOG_TAG = "AdDevice";

    /**
     * Both readings start at 0. Once parsed, they stay within 0..999, or hold Integer.MAX_VALUE
     * when the value text is not a number.
     */
    private int pm = 0;// 室内PM2.5，单位：μg/m³。
    private int outdoorPm = 0;//室外PM2.5, 单位：ug/m3

    /**
     * Maps an alarm code to a string resource id; codes absent from this table get empty text from
     * getAlarmText.
     */
    private static final Map<String, Integer> ALARM_STRING_IDS = new HashMap<>();
    static {
        // The key is the alarm code carried in the alarm message.
        ALARM_STRING_IDS.put("502000", R.string.ac_218_alarm_desc_502000);
    }

    public AdDevice(UpSdkProtocol sdkProtocol, UpCloudDevice cloudDevice, Context context) {
        super(sdkProtocol, cloudDevice, context);
        initialize();
    }

    private void initialize() {

    }

    //=============================================================================

    /**
     * 室内PM2.5，单位：μg/m³。
     *
     * @return 室内PM2.5，单位：μg/m³。
     */
    public int getPm() {
        return pm;
    }

    /**
     * 室外PM2.5
     *
     * @return 室外PM2.5，单位：ug/m3
     */
    public int getOutdoorPm() {
        return outdoorPm;
    }

    @Override
    public AirQuality getAirQuality() {
        return null;
    }

    @Override
    public void setPower(boolean power, UpExecOperationResultCallBack callBack) {

    }

    @Override
    public void syncPowerWith(AirDevice device, boolean power, UpExecOperationResultCallBack callBack) {

    }

    @Override
    public String getCommandName() {
        return "004D5F";
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> alarmList) {

        String temp = alarmList == null ? "null" : alarmList.toString();
        LogUtil.d(LOG_TAG, "mac=" + getMac() + ", alarm is : " + temp);
        // A null or empty list leaves alarm and alarmInfos as they were; a non-empty list clears
        // the old entries and sets the flag before the loop.
        if (alarmList != null && alarmList.size() > 0) {
            alarm = true;
            alarmInfos.clear();
            for (UpSdkDeviceAlarm alarm : alarmList) {

                String alarmCode = alarm.getMessage();
                // If any entry carries code 521000, the flag ends false in whatever order the
                // entries came, since nothing inside the loop sets it back to true.
                if ("521000".equals(alarmCode)) {
                    this.alarm = false;
                }
                AirDeviceAlarmInfo alarmInfo = new AirDeviceAlarmInfo();
                alarmInfo.setAlarmCode(alarm.getMessage());
                alarmInfo.setAlarmDesc(getAlarmText(context, alarmCode));
                // Name and description get the same text, which is empty for codes not found in
                // ALARM_STRING_IDS.
                alarmInfo.setAlarmName(getAlarmText(context, alarmCode));
                alarmInfo.setMac(getMac());
                alarmInfo.setTypeId(getTypeId());
                alarmInfo.setAlarmTime(alarm.getTimestamp());
                alarmInfos.add(alarmInfo);
            }
        }
    }


    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attributesMap) {

        LogUtil.d(LOG_TAG, "mac=" + getMac() + ", DeviceAttributesChanged:" + attributesMap.toString());
        // Values are read from getAttributeMap(), not from the attributesMap argument, which is
        // only logged here.
        Map<String, UpSdkDeviceAttribute> tempDataPointsAttributesMap = getAttributeMap();

//         室内PM2.5
        UpSdkDeviceAttribute pmAttribute = tempDataPointsAttributesMap.get(AdConst.CmdName.PM);
        // A missing attribute leaves the previous reading in place.
        if (pmAttribute != null) {
            try {
                // Parsing as a float and casting truncates toward zero, so "35.8" becomes 35, and
                // "1200" is then clamped to 999.
                pm = (int) Float.parseFloat(pmAttribute.getValue());
                if (pm < 0) {
                    pm = 0;
                }
                if (pm > 999) {
                    pm = 999;
                }
            } catch (NumberFormatException e) {
                //无法解析时置为无效值
                pm = Integer.MAX_VALUE;
            }
        }

//         室外PM
        UpSdkDeviceAttribute outPmAttribute = tempDataPointsAttributesMap.get(AdConst.CmdName.OUT_PM);
        // Same rule as the indoor reading: a missing attribute keeps the old value, "-3" becomes
        // 0, and text that is not a number gives Integer.MAX_VALUE.
        if (outPmAttribute != null) {
            try {
                outdoorPm = (int) Float.parseFloat(outPmAttribute.getValue());
                if (outdoorPm < 0) {
                    outdoorPm = 0;
                }
                if (outdoorPm > 999) {
                    outdoorPm = 999;
                }
            } catch (NumberFormatException e) {
                //无法解析时置为无效值
                outdoorPm = Integer.MAX_VALUE;
            }
        }

    }

    @Override
    public LinkedHashMap<String, String> getDefaultParams() {
        // Each call returns a new empty map, so entries that callers add do not carry into later
        // calls.
        return new LinkedHashMap<>();
    }

    private String getAlarmText(Context context, String alarmCode) {

        // Returns empty text when the code is unknown, the context is null or the resource id is
        // not positive.
        if (ALARM_STRING_IDS.get(alarmCode) != null) {
            int resId = ALARM_STRING_IDS.get(alarmCode);
            if (context != null && resId > 0) {
                return context.getResources().getString(resId);
            }
        }
        return "";
    }




}
