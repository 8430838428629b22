/*
 * Models one AP device on top of AirDevice. It keeps the device's last known mode, fan speed,
 * child lock flag and air quality, and the lists of modes and speeds it offers. The SDK's
 * attribute-change and alarm callbacks update this state through
 * analysisDeviceAttributesChangeData and analysisAlarmsData. Power changes are sent through
 * execParams. Callers turn ApMode, ApWind and ApExtraFunc values into full parameter maps, which
 * start from getDefaultParams and then override one key. After each attribute update, the
 * supported speed list is rebuilt from the new mode.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.ap;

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

public class ApDevice extends AirDevice {

    public static final String TAG = "ApDevice";
    /**
     * Last known state. These start at SMART, MEDIUM and LEVEL1 until the first attribute change
     * overwrites them.
     */
    protected ApMode mode = ApMode.SMART;
    protected ApWind wind = ApWind.MEDIUM;
    /**
     * The getters return these collections themselves, not copies, so callers see later changes,
     * including the clearing done in updateWindsForMode.
     */
    protected List<ApMode> supportedModes = new ArrayList<>();
    protected List<ApWind> supportedWinds = new ArrayList<>();
    /**
     * The child lock is updated only if its key is already present in this map, which is why
     * initDefaults must seed it.
     */
    protected LinkedHashMap<ApExtraFunc, Boolean> extraFuncs = new LinkedHashMap<>();
    protected AirQuality airQuality = AirQuality.LEVEL1;

    /**
     * Maps alarm codes to string resource ids; getAlarmDesc reads it.
     */
    private static final Map<String, Integer> alarmDescResIds = new HashMap<>();

    static {
        alarmDescResIds.put("", R.string.ap_alarm_desc_521000);
        alarmDescResIds.put("", R.string.ap_alarm_desc_521001);
        alarmDescResIds.put("", R.string.ap_alarm_desc_521002);
        alarmDescResIds.put("", R.string.ap_alarm_desc_521003);
        alarmDescResIds.put("", R.string.ap_alarm_desc_521004);
        alarmDescResIds.put("", R.string.ap_alarm_desc_521005);
        alarmDescResIds.put("", R.string.ap_alarm_desc_521006);
        alarmDescResIds.put("", R.string.ap_alarm_desc_521007);
        alarmDescResIds.put("", R.string.ap_alarm_desc_521008);
        alarmDescResIds.put("", R.string.ap_alarm_desc_521009);
    }

    /**
     * initDefaults runs after the superclass constructor, so the lists and map are filled before
     * the device is returned.
     */
    public ApDevice(UpSdkProtocol upSdkProtocol, UpCloudDevice upCloudDevice, Context context) {
        super(upSdkProtocol, upCloudDevice, context);
        initDefaults();
    }

    /**
     * The child lock starts off. The starting speed list runs from HIGH down to MUTED, while
     * updateWindsForMode rebuilds it from MUTED up to HIGH.
     */
    private void initDefaults() {
        extraFuncs.put(ApExtraFunc.EXTRA_OPT_CHILD_LOCK, false);

        supportedModes.add(ApMode.SMART);
        supportedModes.add(ApMode.STERILIZATION);
        supportedModes.add(ApMode.SLEEP);
        supportedModes.add(ApMode.FRESH);

        supportedWinds.add(ApWind.HIGH);
        supportedWinds.add(ApWind.MEDIUM);
        supportedWinds.add(ApWind.LOW);
        supportedWinds.add(ApWind.MUTED);

    }

    public ApMode getMode() {
        return mode;
    }

    public ApWind getWind() {
        return wind;
    }

    public List<ApMode> getSupportedModes() {
        return supportedModes;
    }

    public List<ApWind> getSupportedWinds() {
        return supportedWinds;
    }

    public LinkedHashMap<ApExtraFunc, Boolean> getExtraFuncs() {
        return extraFuncs;
    }

    @Override
    public AirQuality getAirQuality() {
        return airQuality;
    }

    @Override
    public void setPower(boolean power, UpExecOperationResultCallBack callBackListener) {
        LogUtil.logVerbose(TAG, "openDevice:" + power);
        LinkedHashMap<String, String> parseCmd = new LinkedHashMap<>();
        if (power) {
            parseCmd.put("",ApConst.CmdValue.OPEN_DEVICE);
        } else {
            parseCmd.put("",ApConst.CmdValue.CLOSE_DEVICE);
        }
        execParams(parseCmd, callBackListener);
    }

    @Override
    public void syncPowerWith(AirDevice mAirDevice, boolean isOpen, UpExecOperationResultCallBack callBackListener) {
        LogUtil.logVerbose(TAG, "openDevice:" + isOpen);
        LinkedHashMap<String, String> parseCmd = new LinkedHashMap<>();
        if (isOpen) {
            parseCmd.put("",ApConst.CmdValue.OPEN_DEVICE);
        } else {
            parseCmd.put("",ApConst.CmdValue.CLOSE_DEVICE);
        }
        execParams(parseCmd, callBackListener);
    }

    @Override
    public String getCommandName() {
        return "";
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> upSdkDeviceAlarmList) {
        String alarmStr = upSdkDeviceAlarmList == null ? "null" : upSdkDeviceAlarmList.toString();
        LogUtil.logVerbose(TAG,"mac="+getMac()+", alarm is : "+alarmStr);

        if(upSdkDeviceAlarmList!=null&&upSdkDeviceAlarmList.size()>0){
            alarm = true;

            alarmInfos.clear();
            for (UpSdkDeviceAlarm upSdkDeviceAlarm : upSdkDeviceAlarmList) {

                String alarmCode = upSdkDeviceAlarm.getMessage();
                if("".equals(alarmCode)){
                    alarm = false;
                }

                AirDeviceAlarmInfo alarmInfo = new AirDeviceAlarmInfo();
                alarmInfo.setAlarmCode(upSdkDeviceAlarm.getMessage());
                alarmInfo.setAlarmDesc(getAlarmDesc(context, alarmCode));
                alarmInfo.setAlarmName(getAlarmDesc(context, alarmCode));
                alarmInfo.setMac(this.getMac());
                alarmInfo.setTypeId(this.getTypeId());
                alarmInfo.setAlarmTime(upSdkDeviceAlarm.getTimestamp());//报警当前时间
                alarmInfos.add(alarmInfo);

            }
        }

    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> upSdkDeviceAttributeMap){
        LogUtil.logVerbose(TAG, "mac=" + getMac() + ", DeviceAttributesChanged:" + upSdkDeviceAttributeMap.toString());
        Map<String, UpSdkDeviceAttribute> attributeMap = getAttributeMap();

//        检查运行工作状态
        UpSdkDeviceAttribute attribute = attributeMap.get("");
        if(attribute != null){
            if("".equals(attribute.getValue())){
                this.running = true;
            }
        }
        // This check runs after the running=true check, so if both match, running ends up false.
        attribute = attributeMap.get("");
        if(attribute != null){
            if("".equals(attribute.getValue())){
                this.running = false;
            }
        }

//        模式
        attribute = attributeMap.get("");
        // Values with no ApMode counterpart are only logged, and mode keeps its previous value.
        if(attribute != null){
            if("".equals(attribute.getValue())){
                mode = ApMode.SMART;
            }else if("".equals(attribute.getValue())){
                mode = ApMode.SLEEP;
            }else if("".equals(attribute.getValue())){
                LogUtil.logVerbose(TAG, "MODE_SLEEP_STERILIZATION not support!");
            }else if("".equals(attribute.getValue())){
                LogUtil.logVerbose(TAG, "MODE_AUTO_STERILIZATION not support!");
            }else if("".equals(attribute.getValue())){
                mode = ApMode.STERILIZATION;
            }else if("".equals(attribute.getValue())){
                mode = ApMode.FRESH;
            }else if("".equals(attribute.getValue())){
                LogUtil.logVerbose(TAG, "MODE_AIR_PEACE_QUIET not support!");
            }else if("".equals(attribute.getValue())){
                LogUtil.logVerbose(TAG, "MODE_HUMIDIFICATION_PEACE_QUIET not support!");
            }else if("".equals(attribute.getValue())){
                LogUtil.logVerbose(TAG, "MODE_NONE not support!");
            }
        }

//        风速
        attribute = attributeMap.get("");
        // An automatic speed, or any unknown value, leaves wind unchanged.
        if(attribute != null){
            if("".equals(attribute.getValue())){
                wind = ApWind.HIGH;
            }else if("".equals(attribute.getValue())){
                wind =ApWind.MEDIUM;
            }else if("".equals(attribute.getValue())){
                wind =ApWind.LOW;
            }else if("".equals(attribute.getValue())){
                wind =ApWind.MUTED;
            }else if("".equals(attribute.getValue())){
                LogUtil.logVerbose(TAG, "WIND_AUTO not support!");
            }
        }

//        童锁
        attribute = attributeMap.get("");
        if(attribute != null){
            // A value matching neither lock literal puts the old flag back unchanged.
            Boolean childLockSwitch = extraFuncs.get(ApExtraFunc.EXTRA_OPT_CHILD_LOCK);
            if(childLockSwitch != null){
                if("".equals(attribute.getValue())){
                    childLockSwitch = true;
                }else if("".equals(attribute.getValue())){
                    childLockSwitch = false;
                }
                extraFuncs.put(ApExtraFunc.EXTRA_OPT_CHILD_LOCK, childLockSwitch);
            }
        }

//        空气质量
        attribute = attributeMap.get("");
        // Unlike mode and wind, an unknown air quality value resets airQuality to LEVEL1 rather
        // than keeping the old level.
        if(attribute != null){
            if("".equals(attribute.getValue())){
                this.airQuality = AirQuality.LEVEL1;
            }else if("".equals(attribute.getValue())){
                this.airQuality = AirQuality.LEVEL2;
            }else if("".equals(attribute.getValue())){
                this.airQuality = AirQuality.LEVEL3;
            }else if("".equals(attribute.getValue())){
                this.airQuality = AirQuality.LEVEL4;
            }else if("".equals(attribute.getValue())){
                this.airQuality = AirQuality.LEVEL5;
            }else{
                this.airQuality = AirQuality.LEVEL1;
            }
        }

        //根据模式更新风速
        updateWindsForMode(mode);
    }

    @Override
    public LinkedHashMap<String, String>  getDefaultParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("", getAttribute(""));
        params.put("", getAttribute(""));
        params.put("", getAttribute(""));
        params.put("", getAttribute(""));
        params.put("", getAttribute(""));
        params.put("", getAttribute(""));
        params.put("", getAttribute(""));

        params.put("", getAttribute(""));
        params.put("", getAttribute(""));

        params.put("", getAttribute(""));
        return params;
    }

    /**
     * 更新风速表，所有风速都是通用的，目前改写此风速表主要用于把智能和睡眠的风速去掉，其他不变
     */
    protected void updateWindsForMode(ApMode mode) {
        // Clears the list in place rather than replacing it, so any list reference taken from
        // getSupportedWinds sees the change. SMART and SLEEP leave the list empty, so those modes
        // offer no manual speed.
        supportedWinds.clear();
        switch (mode) {
            case SMART: {
                break;
            }
            case SLEEP: {
                break;
            }
            default: {
                supportedWinds.add(ApWind.MUTED);
                supportedWinds.add(ApWind.LOW);
                supportedWinds.add(ApWind.MEDIUM);
                supportedWinds.add(ApWind.HIGH);
                break;
            }
        }
    }

    /**
     * Returns an empty string when the code has no entry, when context is null, or when the
     * resource id is not positive. It never returns null.
     */
    private String getAlarmDesc(Context context, String alarmCode) {
        String alarmDesc = "";

        Integer resObj = alarmDescResIds.get(alarmCode);
        if(resObj != null){
            int resId = alarmDescResIds.get(alarmCode);
            if(context != null){
                if(resId > 0){
                    alarmDesc = context.getResources().getString(resId);
                }
            }
        }

        return alarmDesc;
    }
}
