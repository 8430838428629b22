/*
 * Models an air conditioner on top of the AirDevice base class. It turns the device's attribute
 * map into mode, fan speed, set temperature, sensor readings, alarm and extra-function state, and
 * it turns UI commands back into attribute maps to send. Incoming data passes through
 * analysisAlarmsData, analysisDeviceStatus and analysisDeviceAttributesChangeData, which update
 * the protected fields that the getters expose; analysisDeviceStatus then uses isAlarmOn and
 * mPowerSwitch, set by the other two, to pick the device status. Outgoing control runs from
 * execCommand into the inherited execCommand overload, and parseCommand overlays each change on
 * the snapshot that getGroupAttribute builds. Selecting smart mode first asks the cloud service to
 * enable cloud-auto through cloudAutoSet, and leaving smart mode calls cloudAutoCancel; the
 * resulting isCloudAuto flag empties the supported wind and temperature lists that the getters
 * return.
 */
package com.talderel.www.uHomeHaierGoodAir.devices;

import android.content.Context;
import android.text.TextUtils;

import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.UpCloudDevice;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceNetTypeConst;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKDeviceNetTypeConst;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.bean.ExtrasFunctionInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.ValueBean;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AutoCancelResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AutoSetResultResult;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.ACCommandEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.ACModeEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.ACWindEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.AirQualityEnum;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.DeviceSwitchEnum;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.netProvider.DeviceService;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.HaierPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：空调设备
 */
public class AirConditionDevice extends AirDevice {

    private static final String TAG = "AirConditionDevice";

    /**
     * These are the inclusive bounds of the set temperature. parseCommand clamps requested values
     * to them, and initSupportedTemper enumerates them, which gives 15 values from 16 to 30.
     */
    private static final int MIN_SUPPORT_TEMP = 16;
    private static final int MAX_SUPPORT_TEMP = 30;

    /** 当前工作模式 */
    protected ACModeEnum mMode = ACModeEnum.SMART;
    /** 当前风速 */
    protected ACWindEnum mWind = ACWindEnum.AUTOMATIC;
    /** 当前温度 */
    protected int mTemperature = 20;
    /** 室内温度 */
    protected int mIndoorTemperature;
    /** 室内湿度 */
    protected int mIndoorHumidity;
    /** 室外温度 */
    protected int mOutdoorTemperature;
    /** pm2.5的值  */
    protected int mPm25Value;
    /** 当前空气质量 */
    protected AirQualityEnum mAirQuality = AirQualityEnum.EXCELLENT;
    /** 支持的功能 */
    protected LinkedHashMap<String, ExtrasFunctionInfo> mSupportedFunction = new LinkedHashMap<>();
    /** 云适应是否开启 */
    private boolean isCloudAuto = false;
    /** 支持的模式 */
    protected List<ACModeEnum> mSupportedMode;
    /** 支持的风速 */
    protected List<ACWindEnum> mSupportedWind;
    /** 支持的温度 */
    protected List<Integer> mSupportedTemper;
    /** 空调支持的所有模式 */
    protected List<ACModeEnum> mAllMode;
    /** 空调支持的所有温度 */
    protected List<Integer> mAllTemper;
    /** 空调支持的所有风速 */
    protected List<ACWindEnum> mAllWind;
    /**
     * This is the network client used only by cloudAutoSet and cloudAutoCancel. It is created once
     * in the constructor, after every list has been built.
     */
    private DeviceService mDeviceService;

    /**
     * Maps alarm message codes, as returned by UpSdkDeviceAlarm.getMessage, to string resource
     * ids. Only getAlarmDesc reads it, and a code that is not a key yields an empty description
     * rather than an error.
     */
    private static final Map<String, Integer> ALARM_RES = new HashMap<>();
    static {
        ALARM_RES.put("502000", R.string.ac_alarm_desc_502000);
        ALARM_RES.put("502001", R.string.ac_alarm_desc_502001);
        ALARM_RES.put("502002", R.string.ac_alarm_desc_502002);
        ALARM_RES.put("502003", R.string.ac_alarm_desc_502003);
        ALARM_RES.put("502004", R.string.ac_alarm_desc_502004);
        ALARM_RES.put("502005", R.string.ac_alarm_desc_502005);
        ALARM_RES.put("502006", R.string.ac_alarm_desc_502006);
        ALARM_RES.put("502007", R.string.ac_alarm_desc_502007);
        ALARM_RES.put("502008", R.string.ac_alarm_desc_502008);
        ALARM_RES.put("502009", R.string.ac_alarm_desc_502009);
        ALARM_RES.put("50200a", R.string.ac_alarm_desc_50200a);
        ALARM_RES.put("50200b", R.string.ac_alarm_desc_50200b);
        ALARM_RES.put("50200c", R.string.ac_alarm_desc_50200c);
        ALARM_RES.put("50200d", R.string.ac_alarm_desc_50200d);
        ALARM_RES.put("50200e", R.string.ac_alarm_desc_50200e);
        ALARM_RES.put("50200f", R.string.ac_alarm_desc_50200f);
        ALARM_RES.put("50200g", R.string.ac_alarm_desc_50200g);
        ALARM_RES.put("50200h", R.string.ac_alarm_desc_50200h);
        ALARM_RES.put("50200i", R.string.ac_alarm_desc_50200i);
        ALARM_RES.put("50200j", R.string.ac_alarm_desc_50200j);
        ALARM_RES.put("50200k", R.string.ac_alarm_desc_50200k);
        ALARM_RES.put("50200l", R.string.ac_alarm_desc_50200l);
        ALARM_RES.put("50200m", R.string.ac_alarm_desc_50200m);
        ALARM_RES.put("50200n", R.string.ac_alarm_desc_50200n);
        ALARM_RES.put("50200o", R.string.ac_alarm_desc_50200o);
        ALARM_RES.put("50200p", R.string.ac_alarm_desc_50200p);
        ALARM_RES.put("50200q", R.string.ac_alarm_desc_50200q);
        ALARM_RES.put("50200r", R.string.ac_alarm_desc_50200r);
        ALARM_RES.put("50200s", R.string.ac_alarm_desc_50200s);
        ALARM_RES.put("50200t", R.string.ac_alarm_desc_50200t);
        ALARM_RES.put("50200u", R.string.ac_alarm_desc_50200u);
        ALARM_RES.put("50200v", R.string.ac_alarm_desc_50200v);
        ALARM_RES.put("50200w", R.string.ac_alarm_desc_50200w);
        ALARM_RES.put("50200x", R.string.ac_alarm_desc_50200x);
        ALARM_RES.put("50200y", R.string.ac_alarm_desc_50200y);
        ALARM_RES.put("50200z", R.string.ac_alarm_desc_50200z);
        ALARM_RES.put("50200A", R.string.ac_alarm_desc_50200A);
        ALARM_RES.put("50200B", R.string.ac_alarm_desc_50200B);
        ALARM_RES.put("50200C", R.string.ac_alarm_desc_50200C);
        ALARM_RES.put("50200D", R.string.ac_alarm_desc_50200D);
        ALARM_RES.put("50200E", R.string.ac_alarm_desc_50200E);
        ALARM_RES.put("50200F", R.string.ac_alarm_desc_50200F);
        ALARM_RES.put("50200G", R.string.ac_alarm_desc_50200G);
        ALARM_RES.put("50200I", R.string.ac_alarm_desc_50200I);
    }

    /**
     * The body runs in a fixed order. Default extra functions go in first, then the fixed mode
     * list. initSupportedWind runs while mMode still holds its initial SMART, so the wind list
     * gets all four speeds including automatic. initSupportedTemper fills 16 through 30.
     */
    public AirConditionDevice(UpSdkProtocol sdk, UpCloudDevice mUpDevice, Context context) {
        super(sdk, mUpDevice,context);

        // These defaults stay in place until setSupportedFunction receives a non-empty list from
        // the caller.
        initSupportedFunction();
        mSupportedMode = new ArrayList<>();
        mSupportedMode.add(ACModeEnum.REFRIGERATE);
        mSupportedMode.add(ACModeEnum.HEATING);
        mSupportedMode.add(ACModeEnum.DEHUMIDIFY);
        mSupportedMode.add(ACModeEnum.BLOWING);
        mSupportedMode.add(ACModeEnum.SMART);

        mSupportedWind = new ArrayList<>();
        initSupportedWind();

        mSupportedTemper = new ArrayList<>();
        initSupportedTemper();

        //存储所有的模式
        mAllMode = new ArrayList<>(mSupportedMode);
        // mAllMode and mAllTemper are independent copies. When attribute handling or cloudAutoSet
        // later clears the supported lists, these "all" lists still hold every mode and all 15
        // temperatures.
        mAllTemper = new ArrayList<>(mSupportedTemper);
        // Unlike mSupportedWind, this list always includes automatic, even in blowing mode,
        // because nothing rebuilds it after construction.
        mAllWind = new ArrayList<>();
        mAllWind.add(ACWindEnum.HIGH);
        mAllWind.add(ACWindEnum.MEDIUM);
        mAllWind.add(ACWindEnum.LOW);
        mAllWind.add(ACWindEnum.AUTOMATIC);

        mDeviceService = new DeviceService();

    }

    public ACModeEnum getMode() {
        return mMode;
    }

    public ACWindEnum getWind() {
        return mWind;
    }

    @Override
    public DeviceSwitchEnum getPowerSwitch() {
        return mPowerSwitch;
    }

    /**
     * Returns the integer set temperature widened to float, so 26 becomes 26.0. The fractional
     * part was already dropped when analysisDeviceAttributesChangeData parsed the device string.
     */
    public float getTemperature() {
        return mTemperature;
    }

    /**
     * Returns false only in blowing mode. This matches analysisDeviceAttributesChangeData, which
     * empties the temperature list for that mode.
     */
    public boolean isTemperatureCanModify() {
        return mMode != ACModeEnum.BLOWING;
    }
    /**
     * Reads isCloudAuto, which only execCommand changes, and only after the cloud-auto set or
     * cancel request has answered.
     */
    public boolean isWindCanModify() {
        return !isCloudAuto;
    }

    /**
     * Returns the live list rather than a copy, so any change a caller makes alters this device's
     * state.
     */
    public List<ACModeEnum> getSupportedMode() {
        return mSupportedMode;
    }


    /**
     * Returns the live list. It may be empty while cloud-auto is on, and it lacks automatic in
     * blowing mode, because every attribute update rebuilds it.
     */
    public List<ACWindEnum> getSupportedWind() {
        return mSupportedWind;
    }

    /**
     * Returns the live list. Every attribute update rebuilds it, and it is emptied in blowing mode
     * or while cloud-auto is on.
     */
    public List<Integer> getSupportedTemper() {
        return mSupportedTemper;
    }
    /**
     * Keys are ACCommandEnum names, the same names parseCommand receives as command names. Each
     * status holds the string "ON" or "OFF" as written by attribute handling.
     */
    public LinkedHashMap<String, ExtrasFunctionInfo> getSupportedFunction() {
        return mSupportedFunction;
    }

    public int getMaxSupportTemperature() {
        return MAX_SUPPORT_TEMP;
    }

    public int getMinSupportTemperature() {
        return MIN_SUPPORT_TEMP;
    }


    /**
     * 获取机器室内实际温度数据
     */
    public int getIndoorTemperature() {
        // Holds the value truncated from attribute "602001". It stays 0 until that attribute has
        // been parsed at least once.
        return mIndoorTemperature;
    }

    public int getOutdoorTemperature() {
        return mOutdoorTemperature;
    }

    /**
     * 获取pm2.5数值
     */
    public int getPm25Value() {
        // A zero reading is replaced with 32767 and written back into the field. A real reading of
        // 0 therefore reads as 32767 until attribute "602008" brings a nonzero value.
        if(mPm25Value == 0){
            mPm25Value = 0x7fff; // 32767
        }
        return mPm25Value;
    }

    /**
     * 获取机器的室内湿度数据
     */
    public int getIndoorHumidity() {
        // Uses the same zero-to-32767 replacement as getPm25Value, and it also persists in the
        // field until attribute "602002" brings a nonzero value.
        if(mIndoorHumidity == 0){
            mIndoorHumidity = 0x7fff; // 32767
        }
        return mIndoorHumidity;
    }

    /**
     * 获取空气质量
     */
    public AirQualityEnum getAirQuality() {
        return mAirQuality;
    }

    /**
     * 查询机器状态
     */
    @Override
    public void queryDeviceAttributes() {
        // The map holds a single query key with a null value; insertion order is kept by
        // LinkedHashMap.
        final LinkedHashMap<String, String> cmdMap = new LinkedHashMap<String, String>();
        // 查询机器情况
        cmdMap.put("2000ZZ",null);
        // The callback only logs the outcome, so callers get no success or failure signal from
        // this method.
        execDeviceOperation(cmdMap, null, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult upDeviceResult) {
                LogUtil.log(TAG, "mac=" + getMac() + ", queryDeviceAttributes result = " +  upDeviceResult.getError() +":"
                        + upDeviceResult.getDescription());
            }
        });
    }

    /**
     * 解除报警
     */
    @Override
    public void disarmTheAlarm() {
        // Uses the same single-key, null-value pattern as queryDeviceAttributes, with a different
        // key.
        final LinkedHashMap<String, String> cmdMap = new LinkedHashMap<String, String>();
        // 解除报警
        cmdMap.put("2000ZX",null);
        // As with the query, the result is only logged. Whether isAlarmOn changes depends on a
        // later alarm update reaching analysisAlarmsData.
        execDeviceOperation(cmdMap, null, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult upDeviceResult) {
                LogUtil.log(TAG, "mac=" + getMac() + ", disarmTheAlarm result = " + upDeviceResult.getError() +":"
                        + upDeviceResult.getDescription());
            }
        });
    }


    /**
     * process deviceAlarm data
     *
     * @param alarmData alarm data
     */
    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> alarmData) {
        LogUtil.log(TAG, "mac=" + getMac() + ", alarm is : " + (alarmData == null ? "null" : alarmData.toString()));

        // A null or empty list returns without touching isAlarmOn or mAlarmList, so the previously
        // recorded alarms and alarm state stay as they were.
        if (alarmData != null && alarmData.size() > 0) {
            // The alarm is assumed on, and any entry whose message is "502000" turns it off.
            // Nothing in the loop turns it back on, so both ["502001","502000"] and
            // ["502000","502001"] end with isAlarmOn false.
            isAlarmOn = true;
            // The list is replaced, not appended to, so it always reflects only the latest alarm
            // batch.
            mAlarmList.clear();
            String alarmMsg;
            for (UpSdkDeviceAlarm alarm : alarmData) {
                alarmMsg = alarm.getMessage();
                //502000 代表正常，这时更新警报状态
                if ("502000".equals(alarmMsg)) {
                    isAlarmOn = false;
                }
                // An entry is added for every alarm, including the "502000" one that cleared
                // isAlarmOn.
                AirDeviceAlarmInfo alarmInfo = new AirDeviceAlarmInfo();
                alarmInfo.setAlarmCode(alarm.getMessage());
                // The description and the name both come from getAlarmDesc. A code without a
                // resource entry gives "" for both.
                alarmInfo.setAlarmDesc(getAlarmDesc(context, alarmMsg));
                alarmInfo.setAlarmName(getAlarmDesc(context, alarmMsg));
                alarmInfo.setMac(getMac());
                alarmInfo.setTypeId(getTypeId());

                // The timestamp is copied as the SDK reports it, with no conversion.
                alarmInfo.setAlarmTime(alarm.getTimestamp());
                mAlarmList.add(alarmInfo);
            }
        }
    }

    /**
     * 处理设备状态变更消息体
     *
     */
    @Override
    protected void analysisDeviceStatus() {
        // The SDK device is looked up by MAC on every call; its connection status and net type are
        // read from it, not from cached fields.
        uSDKDevice uSdkDevice = uSDKDeviceManager.getSingleInstance().getDeviceByMac(getMac());
        // The status starts as OFFLINE. It stays OFFLINE when the device is ready but mPowerSwitch
        // is neither ON nor OFF.
        UpDeviceStatusEnu now = UpDeviceStatusEnu.OFFLINE;
        switch (uSdkDevice.getStatus()) {
            case STATUS_READY:
                // An alarm takes precedence over the power state. A ready device with isAlarmOn
                // true reports ALARM whether it is switched on or off.
                if (isAlarmOn) {
                    now = UpDeviceStatusEnu.ALARM;
                } else {
                    if(mPowerSwitch == DeviceSwitchEnum.ON){
                        now = UpDeviceStatusEnu.RUNNING;
                    } else if (mPowerSwitch == DeviceSwitchEnum.OFF){
                        now = UpDeviceStatusEnu.STANDBY;
                    }
                }
                break;

            // Every connection status other than ready maps to OFFLINE, whatever the alarm or
            // power state.
            default:
                now = UpDeviceStatusEnu.OFFLINE;
                break;
        }
        LogUtil.log(TAG, "mac=" + getMac() + ", now status is :" + now);
        // 更新设备状态
        setDeviceStatus(now);

        //更新网络类型
        if(uSdkDevice.getNetType() == uSDKDeviceNetTypeConst.NET_LOCAL){
            // Only local and remote net types are mapped. Any other value leaves the previously
            // set net type unchanged.
            setNetType(UpSdkDeviceNetTypeConst.LOCAL);
        } else if(uSdkDevice.getNetType() == uSDKDeviceNetTypeConst.NET_REMOTE){
            setNetType(UpSdkDeviceNetTypeConst.REMOTE);
        }
    }


    /**
     * process deviceAttributesChanged data
     *
     * @param changeAttributeData changed attribute data
     */
    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> changeAttributeData) {
        // Only the changed attributes are logged. The parsing below reads the full attribute map
        // from getDeviceAttributeMap, so each call re-derives every field from the current values.
        LogUtil.log(TAG,"mac=" + getMac() + ", DeviceAttributesChanged:" +  changeAttributeData.toString());

		/* 空调属性值： */
        Map<String,UpSdkDeviceAttribute> attributeData = getDeviceAttributeMap();
        // A single holder is reused for each lookup. A key that is absent leaves the matching
        // field unchanged.
        UpSdkDeviceAttribute statusValue = null ;


        /** 开关机 */
		statusValue = attributeData.get("202002");
        // Power turns ON when key "202002" holds its own code. The OFF check runs second, so if
        // both keys hold their own codes, OFF wins; if neither does, mPowerSwitch keeps its
        // previous value.
        if(statusValue != null && "202002".equals(statusValue.getValue())){
            mPowerSwitch = DeviceSwitchEnum.ON;
        }
		statusValue = attributeData.get("202001");
        if(statusValue != null && "202001".equals(statusValue.getValue())){
            mPowerSwitch = DeviceSwitchEnum.OFF;
        }
        //工作模式
        statusValue = attributeData.get("20200D");
        // The mode values decoded here are the same ones parseCommand writes. A value not listed,
        // or an empty one, keeps the previous mMode.
        if(statusValue != null){
            if("302001".equals(statusValue.getValue())){//制冷
                mMode = ACModeEnum.REFRIGERATE;
            }else  if("302002".equals(statusValue.getValue())){//除湿
                mMode = ACModeEnum.DEHUMIDIFY;
            }else  if("302004".equals(statusValue.getValue())){//制热
                mMode = ACModeEnum.HEATING;
            }else  if("302006".equals(statusValue.getValue())){//送风
                mMode = ACModeEnum.BLOWING;
            }else  if("302000".equals(statusValue.getValue())){//智能
                mMode = ACModeEnum.SMART;
            }
        }

        //高中低风
        statusValue = attributeData.get("20200F");
        // The fan speed values match the ones written by the WIND branch of parseCommand. An
        // unlisted value keeps mWind.
        if(statusValue != null){
            if("302001".equals(statusValue.getValue())){//高风
                mWind = ACWindEnum.HIGH;
            }else  if("302002".equals(statusValue.getValue())){//中风
                mWind = ACWindEnum.MEDIUM;
            }else  if("302003".equals(statusValue.getValue())){//低风
                mWind = ACWindEnum.LOW;
            }else  if("302005".equals(statusValue.getValue())){//自动风
                mWind = ACWindEnum.AUTOMATIC;
            }
        }
        //空调温度
        statusValue = attributeData.get("20200E");
        int temp = 0;
        if(statusValue != null){
            // Parses as float and casts, which truncates toward zero, so "26.5" gives 26. A
            // non-numeric value throws NumberFormatException, which aborts every step after this
            // one in the method.
            temp =(int)Float.parseFloat(statusValue.getValue());
            mTemperature = temp;
        }
		/* 获取功能 */
        //电排拖风
		statusValue = attributeData.get("20200I");
        if(statusValue != null){
            // Extra-function status changes only for functions already in mSupportedFunction. A
            // value other than the two listed leaves the status unchanged.
            ExtrasFunctionInfo functionInfo = mSupportedFunction.get(ACCommandEnum.EXTRA_OPT_TBEXHAUST.name());
            if(functionInfo != null){

                if("302000".equals(statusValue.getValue())){
                    functionInfo.setStatus(DeviceSwitchEnum.OFF.name());
                }else if("302008".equals(statusValue.getValue())){
                    functionInfo.setStatus(DeviceSwitchEnum.ON.name());
                }
            }
        }
        //电离拖风
		statusValue = attributeData.get("20200J");
        if(statusValue != null){
            // Same scheme as the exhaust function above, except that "302007" is the value that
            // means ON for this attribute.
            ExtrasFunctionInfo functionInfo = mSupportedFunction.get(ACCommandEnum.EXTRA_OPT_LREXHAUST.name());
            if(functionInfo != null){
                if("302000".equals(statusValue.getValue())){
                    functionInfo.setStatus(DeviceSwitchEnum.OFF.name());
                }else if("302007".equals(statusValue.getValue())){
                    functionInfo.setStatus(DeviceSwitchEnum.ON.name());
                }
            }
        }

     	//静音开关
		statusValue = attributeData.get("202008");
        // Paired on/off keys are checked ON first, then OFF, so OFF wins when both hold their own
        // codes. The silence function is stored under EXTRA_OPT_HEATING, the same key parseCommand
        // uses.
        if(statusValue != null && "202008".equals(statusValue.getValue())){
            ExtrasFunctionInfo featureInfo = mSupportedFunction.get(ACCommandEnum.EXTRA_OPT_HEATING.name());
            if(featureInfo != null){
                featureInfo.setStatus(DeviceSwitchEnum.ON.name());
            }
        }

		statusValue = attributeData.get("202007");
        if(statusValue != null && "202007".equals(statusValue.getValue())){
            ExtrasFunctionInfo featureInfo = mSupportedFunction.get(ACCommandEnum.EXTRA_OPT_HEATING.name());
            if(featureInfo != null){
                featureInfo.setStatus(DeviceSwitchEnum.OFF.name());
            }
        }

      	//健康开关(强劲)
		statusValue = attributeData.get("202006");
        // Same ON-then-OFF pair scheme, applied to the EXTRA_OPT_HEALTH entry, which is among the
        // defaults.
        if(statusValue != null && "202006".equals(statusValue.getValue())){
            ExtrasFunctionInfo featureInfo = mSupportedFunction.get(ACCommandEnum.EXTRA_OPT_HEALTH.name());
            if(featureInfo != null){
                featureInfo.setStatus(DeviceSwitchEnum.ON.name());
            }
        }

        statusValue = attributeData.get("202005");
        if(statusValue != null && "202005".equals(statusValue.getValue())){
            ExtrasFunctionInfo featureInfo = mSupportedFunction.get(ACCommandEnum.EXTRA_OPT_HEALTH.name());
            if(featureInfo != null){
                featureInfo.setStatus(DeviceSwitchEnum.OFF.name());
            }
        }

       	//儿童锁(ELOCK)
		statusValue = attributeData.get("20200k");
        // Same pair scheme for EXTRA_OPT_ELOCK, which uses lowercase keys "20200k" for on and
        // "20200j" for off.
        if(statusValue != null && "20200k".equals(statusValue.getValue())){
            ExtrasFunctionInfo featureInfo = mSupportedFunction.get(ACCommandEnum.EXTRA_OPT_ELOCK.name());
            if(featureInfo != null){
                featureInfo.setStatus(DeviceSwitchEnum.ON.name());
            }
        }

        statusValue = attributeData.get("20200j");
        if(statusValue != null && "20200j".equals(statusValue.getValue())){
            ExtrasFunctionInfo featureInfo = mSupportedFunction.get(ACCommandEnum.EXTRA_OPT_ELOCK.name());
            if(featureInfo != null){
                featureInfo.setStatus(DeviceSwitchEnum.OFF.name());
            }
        }

    	//智能移动
		statusValue = attributeData.get("20200H");
        // EXTRA_OPT_MOVING is not among the defaults. It is updated only after
        // setSupportedFunction has added it for code "20e00q"; until then the lookup returns null
        // and the value is ignored.
        if(statusValue != null){
            ExtrasFunctionInfo functionInfo = mSupportedFunction.get(ACCommandEnum.EXTRA_OPT_MOVING.name());
            if(functionInfo != null){
                if("302000".equals(statusValue.getValue())){
                    functionInfo.setStatus(DeviceSwitchEnum.OFF.name());
                }else if("302003".equals(statusValue.getValue())){
                    functionInfo.setStatus(DeviceSwitchEnum.ON.name());
                }
            }
        }

	    //风自清洁
        statusValue = attributeData.get("20200m");
        // EXTRA_OPT_CLEAN is not a default either, so these keys have an effect only once
        // setSupportedFunction has added it.
        if(statusValue != null && "20200m".equals(statusValue.getValue())){
            ExtrasFunctionInfo featureInfo = mSupportedFunction.get(ACCommandEnum.EXTRA_OPT_CLEAN.name());
            if(featureInfo != null){
                featureInfo.setStatus(DeviceSwitchEnum.ON.name());
            }
        }
        statusValue = attributeData.get("20200l");
        if(statusValue != null && "20200l".equals(statusValue.getValue())){
            ExtrasFunctionInfo featureInfo = mSupportedFunction.get(ACCommandEnum.EXTRA_OPT_CLEAN.name());
            if(featureInfo != null){
                featureInfo.setStatus(DeviceSwitchEnum.OFF.name());
            }
        }

      	//加湿
		statusValue = attributeData.get("20200a");
        // The humidify pair is likewise ignored until setSupportedFunction has added
        // EXTRA_OPT_HUMIDIFY.
        if(statusValue != null && "20200a".equals(statusValue.getValue())){
            ExtrasFunctionInfo featureInfo = mSupportedFunction.get(ACCommandEnum.EXTRA_OPT_HUMIDIFY.name());
            if(featureInfo != null){
                featureInfo.setStatus(DeviceSwitchEnum.ON.name());
            }
        }

        statusValue = attributeData.get("202009");
        if(statusValue != null && "202009".equals(statusValue.getValue())){
            ExtrasFunctionInfo featureInfo = mSupportedFunction.get(ACCommandEnum.EXTRA_OPT_HUMIDIFY.name());
            if(featureInfo != null){
                featureInfo.setStatus(DeviceSwitchEnum.OFF.name());
            }
        }

       	//负离子/健康(新风)
		statusValue = attributeData.get("202004");
        // The new-wind pair is likewise ignored until setSupportedFunction has added
        // EXTRA_OPT_NEW_WIND.
        if(statusValue != null && "202004".equals(statusValue.getValue())){
            ExtrasFunctionInfo featureInfo = mSupportedFunction.get(ACCommandEnum.EXTRA_OPT_NEW_WIND.name());
            if(featureInfo != null){
                featureInfo.setStatus(DeviceSwitchEnum.ON.name());
            }
        }

        statusValue = attributeData.get("202003");
        if(statusValue != null && "202003".equals(statusValue.getValue())){
            ExtrasFunctionInfo featureInfo = mSupportedFunction.get(ACCommandEnum.EXTRA_OPT_NEW_WIND.name());
            if(featureInfo != null){
                featureInfo.setStatus(DeviceSwitchEnum.OFF.name());
            }
        }

        /** 室内空气质量 */
		statusValue = attributeData.get("602004");
        // Four values map to air quality levels. Any other value keeps mAirQuality, which starts
        // as EXCELLENT.
        if(statusValue != null){
            if("302000".equals(statusValue.getValue())){
                mAirQuality = AirQualityEnum.EXCELLENT;
            }else if("302001".equals(statusValue.getValue())){
                mAirQuality = AirQualityEnum.GOOD;
            }else if("302002".equals(statusValue.getValue())){
                mAirQuality = AirQualityEnum.CENTRE;
            }else if("302003".equals(statusValue.getValue())){
                mAirQuality = AirQualityEnum.BAD;
            }
        }
        /** 室内温度 */
		statusValue = attributeData.get("602001");
        if(statusValue != null){
            // Truncated toward zero, like the set temperature.
            mIndoorTemperature = (int)Float.parseFloat(statusValue.getValue());
        }
        /** 室外温度 */
        statusValue = attributeData.get("602003");
        if(statusValue != null){
            // Truncation toward zero means "-3.7" gives -3, not -4.
            mOutdoorTemperature = (int)Float.parseFloat(statusValue.getValue());
        }
         /** 室内湿度 */
        statusValue = attributeData.get("602002");
        if(statusValue != null){
            // A parsed 0 is stored as 0 here; getIndoorHumidity then turns it into 32767.
            mIndoorHumidity = (int)Float.parseFloat(statusValue.getValue());
        }
        /** pm2.5值 */
        statusValue = attributeData.get("602008");
        if(statusValue != null){
            mPm25Value = (int)Float.parseFloat(statusValue.getValue());
        }

        //根据当前模式更新可以用的风速和温度集合
        initSupportedWind();
        // Both lists are rebuilt from scratch after mMode has been decoded above, which drops
        // automatic wind in blowing mode. This also restores entries that earlier clears or
        // cloudAutoSet had removed.
        initSupportedTemper();

        //如果当前是云适应开启的话，风速和温度不可进行切换，所以集合项要置空
        if (isCloudAuto) {
            // With cloud-auto on, both lists end empty despite the rebuild. Blowing mode empties
            // only the temperature list. Because the rebuild runs first on every update, these
            // clears have to be repeated each time.
            mSupportedTemper.clear();
            mSupportedWind.clear();
        } else if(mMode == ACModeEnum.BLOWING) {
            //送风模式时，温度不可调节
            mSupportedTemper.clear();
        }

    }


    /**
     * parse command to attributeMap
     *
     * @param command command
     */
    @Override
    protected Map<String, String> parseCommand(Command command) throws IllegalArgumentException {

        //获取命令操作类型
        ACCommandEnum control = ACCommandEnum.valueOf(command.getName());

        // Starts from a snapshot of every control attribute, so a command sends the whole group
        // with only the affected keys overwritten. An unknown command name has already thrown
        // IllegalArgumentException from valueOf.
        Map<String, String> cmdMap = getGroupAttribute();

        switch (control) {
            /**
             * 开关
             */
            case POWER:
                //如果开启的话，就开启，其他情况为关闭
                cmdMap.clear();
                // POWER clears the snapshot, so exactly one key is sent. ON maps to
                // "202002"="202002" and any other valid switch value maps to "202001"="202001"; an
                // unknown name throws from valueOf.
                DeviceSwitchEnum flag = DeviceSwitchEnum.valueOf(command.getValue());
                switch (flag) {
                    case ON:
                        cmdMap.put("202002", "202002");
                        break;
                    default:
                        cmdMap.put("202001", "202001");
                        break;
                }
                break;

            /**
             * 工作模式
             */
            case MODE:
                // Wind and silence adjustments are made before the mode key is written, and all of
                // them go out in the same map.
                ACModeEnum mode = ACModeEnum.valueOf(command.getValue());
                //如果是空调的自动风和送风模式切换，应该给空调重新赋值风速
                if (mWind == ACWindEnum.AUTOMATIC && mode == ACModeEnum.BLOWING) {
                    // Automatic wind in blowing mode is replaced by "302003", the value the WIND
                    // branch writes for LOW. This matches initSupportedWind, which offers no
                    // automatic speed in blowing mode.
                    cmdMap.put("20200F", "302003"); //将自动风赋值为低风
                } else if (mode == ACModeEnum.HEATING || mode == ACModeEnum.SMART) {
                    // 如果是智能模式下，应该将风速赋值为自动风
                    if (mode == ACModeEnum.SMART) {
                        // Smart mode forces the wind to "302005", the value written for AUTOMATIC.
                        cmdMap.put("20200F", "302005");
                    }
                } else {
                    //如果是除了制热和智能模式之外的其他模式，应该将静音模式开启状态为否
                    final String silenceAttr = getDeviceAttributeValue("202008");
                    // This else branch covers refrigerate, dehumidify, and blowing when the wind
                    // is not automatic. Silence that is active, meaning "202008" holds its own
                    // code, is switched off by blanking the ON key and setting the OFF key.
                    // Blowing with automatic wind took the first branch, so its silence state is
                    // left as it was.
                    if ("202008".equals(silenceAttr)) {
                        cmdMap.put("202008", "");
                        cmdMap.put("202007", "202007");
                    }
                }
                switch (mode){
                    case REFRIGERATE:
                        // The mode values mirror the decoding in
                        // analysisDeviceAttributesChangeData, so a mode read back after sending
                        // maps to the same enum.
                        cmdMap.put("20200D", "302001");
                        break;
                    case HEATING:
                        cmdMap.put("20200D", "302004");
                        break;
                    case DEHUMIDIFY:
                        cmdMap.put("20200D", "302002");
                        break;
                    case BLOWING:
                        cmdMap.put("20200D", "302006");
                        break;
                    case SMART:
                        cmdMap.put("20200D", "302000");
                        break;
                    default:
                        break;
                }
                break;

            /**
             * 风速
             */
            case WIND:
                // A wind name that is not an ACWindEnum constant throws IllegalArgumentException
                // here, before the switch runs.
                ACWindEnum wind = ACWindEnum.valueOf(command.getValue());
                switch (wind){
                    case HIGH:
                        cmdMap.put("20200F", "302001");
                        break;
                    case MEDIUM:
                        cmdMap.put("20200F", "302002");
                        break;
                    case LOW:
                        cmdMap.put("20200F", "302003");
                        break;
                    case AUTOMATIC:
                        cmdMap.put("20200F", "302005");
                        break;
                    default:
                        cmdMap.put("20200F", "302005");
                        break;
                }
                break;

            /**
             * 温度
             */
            case TEMPERATURE:
                // Only integer strings are accepted. "25.5" throws NumberFormatException, which is
                // an IllegalArgumentException and so matches the declared throws clause.
                int temperature = Integer.parseInt(command.getValue());
                
                // The value is clamped to the supported range. For example, "12" is sent as "16",
                // "35" as "30" and "24" as "24", always as a decimal string.
                if (temperature < MIN_SUPPORT_TEMP) {
                    temperature = MIN_SUPPORT_TEMP;
                } else if (temperature > MAX_SUPPORT_TEMP) {
                    temperature = MAX_SUPPORT_TEMP;
                }
                cmdMap.put("20200E", temperature+"");
                break;


            /**
             * 电排拖风
             */
            case EXTRA_OPT_TBEXHAUST:
                DeviceSwitchEnum exhaustSwitch = DeviceSwitchEnum.valueOf(command.getValue());
                // Only ON and OFF write the key. Any other switch value leaves the snapshot's
                // current value in the map.
                if(exhaustSwitch == DeviceSwitchEnum.ON){
                    cmdMap.put("20200I", "302008");
                } else if (exhaustSwitch == DeviceSwitchEnum.OFF){
                    cmdMap.put("20200I", "302000");
                }
                break;
            /**
             * 电离拖风
             */
            case EXTRA_OPT_LREXHAUST:
                DeviceSwitchEnum exhaustSwitch2 = DeviceSwitchEnum.valueOf(command.getValue());
                // Same handling as the other exhaust function, with "302007" as the ON value.
                if(exhaustSwitch2 == DeviceSwitchEnum.ON){
                    cmdMap.put("20200J", "302007");
                } else if(exhaustSwitch2 == DeviceSwitchEnum.OFF) {
                    cmdMap.put("20200J", "302000");
                }
                break;
            /**
             * 静音模式
             */
            case EXTRA_OPT_HEATING:
                DeviceSwitchEnum silenceFlag = DeviceSwitchEnum.valueOf(command.getValue());
                // Each paired function gets its own code on the chosen key and "" on the opposite
                // key. This mirrors how analysisDeviceAttributesChangeData reads the pair back.
                if(silenceFlag == DeviceSwitchEnum.ON){
                    cmdMap.put("202008","202008");
                    cmdMap.put("202007","");
                } else if(silenceFlag == DeviceSwitchEnum.OFF){
                    cmdMap.put("202007","202007");
                    cmdMap.put("202008","");
                }
                break;
            /**
             * 健康开关(强劲)
             */
            case EXTRA_OPT_HEALTH:
                DeviceSwitchEnum strengthFlag = DeviceSwitchEnum.valueOf(command.getValue());
                // Same paired-key handling for the health switch.
                if(strengthFlag == DeviceSwitchEnum.ON){
                    cmdMap.put("202006","202006");
                    cmdMap.put("202005","");
                } else if(strengthFlag == DeviceSwitchEnum.OFF){
                    cmdMap.put("202005","202005");
                    cmdMap.put("202006","");
                }
                break;
            /**
             * 儿童锁
             */
            case EXTRA_OPT_ELOCK:
                DeviceSwitchEnum elockFlag = DeviceSwitchEnum.valueOf(command.getValue());
                // Same paired-key handling for the lowercase elock keys.
                if(elockFlag == DeviceSwitchEnum.ON){
                    cmdMap.put("20200k","20200k");
                    cmdMap.put("20200j","");
                } else if(elockFlag == DeviceSwitchEnum.OFF){
                    cmdMap.put("20200j","20200j");
                    cmdMap.put("20200k","");
                }
                break;
            /**
             * 智能移动
             */
            case EXTRA_OPT_MOVING:
                DeviceSwitchEnum movingFlag = DeviceSwitchEnum.valueOf(command.getValue());

                // Smart moving uses a single key whose ON value is "302003" and whose OFF value is
                // "302000", matching the decoding.
                if(movingFlag == DeviceSwitchEnum.ON){
                    cmdMap.put("20200H","302003");
                } else if(movingFlag == DeviceSwitchEnum.OFF){
                    cmdMap.put("20200H","302000");
                }
                break;
            /**
             * 风清洁
             */
            case EXTRA_OPT_CLEAN:
                DeviceSwitchEnum cleanFlag = DeviceSwitchEnum.valueOf(command.getValue());
                // Same paired-key handling for the clean keys "20200m" and "20200l".
                if(cleanFlag == DeviceSwitchEnum.ON){
                    cmdMap.put("20200m","20200m");
                    cmdMap.put("20200l","");
                } else if(cleanFlag == DeviceSwitchEnum.OFF) {
                    cmdMap.put("20200l","20200l");
                    cmdMap.put("20200m","");
                }
                break;
            /**
             * 加湿
             */
            case EXTRA_OPT_HUMIDIFY:
                DeviceSwitchEnum humidifyFlag = DeviceSwitchEnum.valueOf(command.getValue());
                // Same paired-key handling for the humidify keys.
                if(humidifyFlag == DeviceSwitchEnum.ON){
                    cmdMap.put("20200a","20200a");
                    cmdMap.put("202009","");
                } else if(humidifyFlag == DeviceSwitchEnum.OFF){
                    cmdMap.put("202009","202009");
                    cmdMap.put("20200a","");
                }
                break;
            /**
             * 负离子/健康(新风)
             */
            case EXTRA_OPT_NEW_WIND:
                DeviceSwitchEnum newwindFlag = DeviceSwitchEnum.valueOf(command.getValue());
                // Same paired-key handling for the new-wind keys.
                if(newwindFlag == DeviceSwitchEnum.ON){
                    cmdMap.put("202004","202004");
                    cmdMap.put("202003","");
                } else if(newwindFlag == DeviceSwitchEnum.OFF){
                    cmdMap.put("202003","202003");
                    cmdMap.put("202004","");
                }
                break;

            // Any other command returns the snapshot unchanged, so current values are resent.
            default:
                break;
        }
        // The map keeps the key order of getGroupAttribute, because the LinkedHashMap it created
        // is returned.
        return cmdMap;
    }

    /**
     * Only MODE commands are routed through the cloud-auto requests; every other command goes
     * straight to the inherited execCommand overload. In each path the callback receives exactly
     * one result.
     */
    @Override
    public void execCommand(final Command control,final UpExecOperationResultCallBack callBack) {

        //模式操作时：选择智能模式先请求开启云适应，开启失败时再下发命令
        ACCommandEnum operation = ACCommandEnum.valueOf(control.getName());
        if (operation == ACCommandEnum.MODE) {
            //当前操作选择模式为智能模式，则先请求开启云适应，失败后再调用发送命令
            //其余模式则在云适应开启时先请求关闭，完成后再走发送命令。
            ACModeEnum mode = ACModeEnum.valueOf(control.getValue());
            // For SMART, a successful cloud-auto request is the whole operation: the mode command
            // itself is not sent, and the callback gets the cloudAutoSet result. If the request
            // fails, the mode command is sent and the callback gets that result instead.
            if (mode == ACModeEnum.SMART) {
                cloudAutoSet(context, new UpExecOperationResultCallBack() {
                    @Override
                    public void onResult(UpDeviceResult upDeviceResult) {
                        if (upDeviceResult.getError() == UpDeviceError.OK) {
                            // Setting the flag here makes every later attribute update keep the
                            // wind and temperature lists empty.
                            isCloudAuto = true;
                            callBack.onResult(upDeviceResult);
                        } else {
                            isCloudAuto = false;
                            execCommand("19807", control, callBack);

                        }
                    }
                });

            } else {
                // 如果操作选择的是“智能”之外的模式，云适应是开的，才需要先执行关闭命令
                if (isCloudAuto) {//开启状态
                    // The cancel outcome is ignored. isCloudAuto is cleared and the mode command
                    // is sent whether or not the cancel succeeded.
                    cloudAutoCancel(context, new UpExecOperationResultCallBack() {
                        @Override
                        public void onResult(UpDeviceResult upDeviceResult) {
                            isCloudAuto = false;
                            execCommand("19807", control, callBack);
                        }
                    });
                } else { //云适应关闭状态
                    execCommand("19807", control, callBack);
                }
            }
        } else {
            //除了模式之外的操作，直接下发命令
            execCommand("19807", control, callBack);
        }
    }

    /**
     * A null or empty list keeps the current map. Otherwise the map is cleared and rebuilt from
     * recognized codes only, so a list of unknown codes leaves it empty. Incoming objects are
     * renamed in place to ACCommandEnum names so their keys match the lookups in parseCommand and
     * attribute handling. A repeated code replaces the earlier entry, and map order follows the
     * input list.
     */
    void setSupportedFunction(List<ExtrasFunctionInfo> functionList) {

        if (functionList != null && functionList.size() > 0) {
            mSupportedFunction.clear();
            for (ExtrasFunctionInfo f : functionList) {
                if("20e005".equals(f.getCode())){//电排拖风
                    f.setName(ACCommandEnum.EXTRA_OPT_TBEXHAUST.name());
                    mSupportedFunction.put(f.getName(), f);
                }else if("20e006".equals(f.getCode())){//电离拖风
                    f.setName(ACCommandEnum.EXTRA_OPT_LREXHAUST.name());
                    mSupportedFunction.put(f.getName(), f);
                }else if("20e00a".equals(f.getCode())){//自清洁
                    f.setName(ACCommandEnum.EXTRA_OPT_CLEAN.name());
                    mSupportedFunction.put(f.getName(), f);
                }else if("20e00b".equals(f.getCode())){//静音模式
                    f.setName(ACCommandEnum.EXTRA_OPT_HEATING.name());
                    mSupportedFunction.put(f.getName(), f);
                }else if("20e00c".equals(f.getCode())){//健康开关(强劲)
                    f.setName(ACCommandEnum.EXTRA_OPT_HEALTH.name());
                    mSupportedFunction.put(f.getName(), f);
                }else if("20e00d".equals(f.getCode())){//新风开关(负离子)
                    f.setName(ACCommandEnum.EXTRA_OPT_NEW_WIND.name());
                    mSupportedFunction.put(f.getName(), f);
                }else if("20e00e".equals(f.getCode())){//加湿
                    f.setName(ACCommandEnum.EXTRA_OPT_HUMIDIFY.name());
                    mSupportedFunction.put(f.getName(), f);
                }else if("20e00o".equals(f.getCode())){//儿童锁
                    f.setName(ACCommandEnum.EXTRA_OPT_ELOCK.name());
                    mSupportedFunction.put(f.getName(), f);
                }else if("20e00q".equals(f.getCode())){//智能移动
                    f.setName(ACCommandEnum.EXTRA_OPT_MOVING.name());
                    mSupportedFunction.put(f.getName(), f);
                }
            }
        }
    }

    /**
     * 获取控制页面所有状态的属性值
     */
    public LinkedHashMap<String, String> getGroupAttribute(){

        // Builds a snapshot of each control attribute's current value via getDeviceAttributeValue.
        // LinkedHashMap fixes the order in which parseCommand and getTimingCommandList emit the
        // keys.
        LinkedHashMap<String, String> attrMap = new LinkedHashMap<>();

        attrMap.put("202001",getDeviceAttributeValue("202001"));
        attrMap.put("202002",getDeviceAttributeValue("202002"));
        attrMap.put("20200E",getDeviceAttributeValue("20200E"));
        attrMap.put("20200F",getDeviceAttributeValue("20200F"));
        attrMap.put("20200D",getDeviceAttributeValue("20200D"));
        //自清洁关
        attrMap.put("20200l",getDeviceAttributeValue("20200l"));
        //静音模式关
        attrMap.put("202007",getDeviceAttributeValue("202007"));
        //儿童锁关
        attrMap.put("20200j",getDeviceAttributeValue("20200j"));
        //健康开关(强劲)关
        attrMap.put("202005",getDeviceAttributeValue("202005"));
        //加湿关
        attrMap.put("202009",getDeviceAttributeValue("202009"));
        //负离子/健康(新风)关
        attrMap.put("202003",getDeviceAttributeValue("202003"));
        //自清洁开
        attrMap.put("20200m",getDeviceAttributeValue("20200m"));
        //静音模式开
        attrMap.put("202008",getDeviceAttributeValue("202008"));
        //儿童锁开
        attrMap.put("20200k",getDeviceAttributeValue("20200k"));
        //健康开关(强劲)开
        attrMap.put("202006",getDeviceAttributeValue("202006"));
        //加湿开
        attrMap.put("20200a",getDeviceAttributeValue("20200a"));
        //负离子/健康(新风)开
        attrMap.put("202004",getDeviceAttributeValue("202004"));

        // This key is fixed at "302000" rather than read from the device.
        attrMap.put("20200n","302000");


        // This value is read from the device like the others; getTimingCommandList substitutes "0"
        // when it is empty.
        attrMap.put("20200G",getDeviceAttributeValue("20200G"));
        //电离拖风
        attrMap.put("20200J",getDeviceAttributeValue("20200J"));
        // getTimingCommandList substitutes "302000" for this value when the device has not
        // reported it.
        attrMap.put("20200o",getDeviceAttributeValue("20200o"));
        //智能移动
        attrMap.put("20200H",getDeviceAttributeValue("20200H"));
        //电排拖风
        attrMap.put("20200I",getDeviceAttributeValue("20200I"));
        return attrMap;
    }

    /**
     * 保存定时时所提交的所有命令的属性值
     * @param powerSwitch   开关值
     * @param mode          模式值
     * @param wind          高中低和自动风
     * @param temper        温度值
     * @return              定时命令的ValueBean的集合
     */
    public List<ValueBean> getTimingCommandList(boolean powerSwitch,String mode, String wind, String temper){
        // The declared type is HashMap, but the object is the LinkedHashMap from
        // getGroupAttribute. The entries below are therefore iterated in getGroupAttribute's key
        // order.
        HashMap<String, String> attrMap = getGroupAttribute();

        /********************** 开关 ***************/
        //开
        if(powerSwitch){
            // Exactly one key of the power pair carries its own code; the other is set to "".
            attrMap.put("202002","202002");
            attrMap.put("202001","");
        }else {
            //关
            attrMap.put("202002","");
            attrMap.put("202001","202001");
        }

        /********************** 模式和温度 ***********************/
        if (powerSwitch) {
            //开
            attrMap.put("20200E", temper);
            // When switching on, the caller's strings are used verbatim as protocol values, with
            // none of the clamping that parseCommand applies to temperatures.
            attrMap.put("20200F", wind);
            attrMap.put("20200D", mode);
        } else {
            //关
            attrMap.put("20200E", "16");
            // When switching off, mode, wind and temperature are sent with fixed values, whatever
            // the device currently reports.
            attrMap.put("20200F", "302001");
            attrMap.put("20200D", "302000");
        }

        String valueN = attrMap.get("20200n");
        // TextUtils.isEmpty is true for both null and "", so any attribute the device has not
        // reported gets a default. For example, an absent "20200G" is sent as "0".
        if (TextUtils.isEmpty(valueN)) {
            attrMap.put("20200n", "302001");
        }
        String valueO = attrMap.get("20200o");
        if (TextUtils.isEmpty(valueO)) {
            attrMap.put("20200o", "302000");
        }


        String valueG = attrMap.get("20200G");
        if (TextUtils.isEmpty(valueG)) {
            attrMap.put("20200G", "0");
        }

        //智能移动
        String valueH = attrMap.get("20200H");
        if (TextUtils.isEmpty(valueH)) {
            attrMap.put("20200H", "302000");
        }
        //电排拖风
        String valueI = attrMap.get("20200I");
        if (TextUtils.isEmpty(valueI)) {
            attrMap.put("20200I", "302000");
        }
        //电离拖风
        String valueJ = attrMap.get("20200J");
        if (TextUtils.isEmpty(valueJ)) {
            attrMap.put("20200J", "302000");
        }

        List<ValueBean> result = new ArrayList<>();
        // One ValueBean is produced per key, in map order, including keys whose value is "".
        for (Map.Entry<String, String> entry : attrMap.entrySet()) {
            final ValueBean bean = new ValueBean(entry.getKey(), entry.getValue());
            result.add(bean);
        }
        return result;
    }

    // 默认支持的功能列表
    private void initSupportedFunction() {
        // Five defaults are inserted, all OFF and in this order; that order is what
        // getSupportedFunction iterates until setSupportedFunction replaces the entries.
        mSupportedFunction.put(ACCommandEnum.EXTRA_OPT_HEALTH.name(),
                new ExtrasFunctionInfo(ACCommandEnum.EXTRA_OPT_HEALTH.name(),
                        "20e00c", "",DeviceSwitchEnum.OFF.name()));
        mSupportedFunction.put(ACCommandEnum.EXTRA_OPT_HEATING.name(),
                new ExtrasFunctionInfo(ACCommandEnum.EXTRA_OPT_HEATING.name(),
                        "20e00b", "",DeviceSwitchEnum.OFF.name()));
        mSupportedFunction.put(ACCommandEnum.EXTRA_OPT_ELOCK.name(),
                new ExtrasFunctionInfo(ACCommandEnum.EXTRA_OPT_ELOCK.name(),
                        "20e00o", "",DeviceSwitchEnum.OFF.name()));
        mSupportedFunction.put(ACCommandEnum.EXTRA_OPT_TBEXHAUST.name(),
                new ExtrasFunctionInfo(ACCommandEnum.EXTRA_OPT_TBEXHAUST.name(),
                        "20e005", "",DeviceSwitchEnum.OFF.name()));
        mSupportedFunction.put(ACCommandEnum.EXTRA_OPT_LREXHAUST.name(),
                new ExtrasFunctionInfo(ACCommandEnum.EXTRA_OPT_LREXHAUST.name(),
                        "20e006", "",DeviceSwitchEnum.OFF.name()));

    }


    /**
     * 根据当前模式更新风速集合
     */
    protected void initSupportedWind() {
        // The list is cleared first so repeated calls do not duplicate entries. Blowing mode gets
        // three speeds; every other mode gets four.
        mSupportedWind.clear();
        if (mMode == ACModeEnum.BLOWING) {
            //如果当前模式是送风模式，就剔除自动风
            mSupportedWind.add(ACWindEnum.HIGH);
            mSupportedWind.add(ACWindEnum.MEDIUM);
            mSupportedWind.add(ACWindEnum.LOW);
        } else {
            mSupportedWind.add(ACWindEnum.HIGH);
            mSupportedWind.add(ACWindEnum.MEDIUM);
            mSupportedWind.add(ACWindEnum.LOW);
            mSupportedWind.add(ACWindEnum.AUTOMATIC);
        }
    }

    /**
     * 初始化支持的温度集合
     */
    protected void initSupportedTemper() {
        //初始化支持的温度，温度范围为16-30
        mSupportedTemper.clear();
        // The loop is inclusive at both ends, giving 15 integers from 16 through 30.
        for (int i = MIN_SUPPORT_TEMP; i <= MAX_SUPPORT_TEMP; i++) {
            mSupportedTemper.add(i);
        }
    }

    /**
     * 云适应设置
     */
    public void cloudAutoSet(Context context, final UpExecOperationResultCallBack callBack) {
        // A user id of "0" skips the network call, and the callback is told FAIL immediately
        // through the final else branch.
        String userid = HaierPreference.getInstance(context).getUserId();
        if (!"0".equals(userid)) {
            mDeviceService.autoSet(context, userid, getMac(), new IUiCallback<AutoSetResultResult>() {
                @Override
                public void onSuccess(AutoSetResultResult result) {
                    // A response counts as accepted when it is non-null and its retCode is empty
                    // or "00000". The weather info error must then be "ERROR_OK" for the request
                    // to count as a success.
                    if (result != null && (TextUtils.isEmpty(result.getRetCode()) || "00000".equals(result.getRetCode()))) {
                        if ("ERROR_OK".equals(result.getWeatherInfo().getError())) {
                            LogUtil.log(TAG,"云适应开启成功");
                            // The lists are emptied right away, so the getters return empty lists
                            // even before the next attribute update. After that,
                            // analysisDeviceAttributesChangeData keeps them empty once execCommand
                            // has set isCloudAuto.
                            mSupportedTemper.clear();
                            mSupportedWind.clear();
                            // The callback is optional. Every branch checks it for null before
                            // reporting OK or FAIL.
                            if(callBack!=null ){
                                UpDeviceResult upDeviceResult = new UpDeviceResult(UpDeviceError.OK,"云适应开启成功");
                                callBack.onResult(upDeviceResult);
                            }
                        } else {
                            LogUtil.log(TAG,result.getWeatherInfo().toString());
                            if(callBack!=null ){
                                UpDeviceResult upDeviceResult = new UpDeviceResult(UpDeviceError.FAIL,"云适应开启失败");
                                callBack.onResult(upDeviceResult);
                            }
                        }
                    } else {
                        LogUtil.log(TAG,result == null?"result is null":result.toString());
                        if(callBack!=null ){
                            UpDeviceResult upDeviceResult = new UpDeviceResult(UpDeviceError.FAIL,"云适应开启失败");
                            callBack.onResult(upDeviceResult);
                        }
                    }
                }

                @Override
                public void onFailure(BaseException error) {
                    // A transport failure is logged and reported as FAIL. execCommand then falls
                    // back to sending the mode command.
                    LogUtil.log(TAG,error.getMessage());
                    if(callBack!=null ){
                        UpDeviceResult upDeviceResult = new UpDeviceResult(UpDeviceError.FAIL,"云适应开启失败");
                        callBack.onResult(upDeviceResult);
                    }
                }
            });
        } else if (callBack != null) {
            UpDeviceResult upDeviceResult = new UpDeviceResult(UpDeviceError.FAIL,"云适应开启失败");
            callBack.onResult(upDeviceResult);
        }
    }
    /**
     * 云适应取消
     */
    public void cloudAutoCancel(Context context, final UpExecOperationResultCallBack callBack) {

        // Uses the same retCode and "ERROR_OK" checks as cloudAutoSet, here on the air auto cancel
        // result. It changes neither the lists nor isCloudAuto; execCommand clears the flag
        // itself.
        String userid = HaierPreference.getInstance(context).getUserId();
        if (!"0".equals(userid)) {
            mDeviceService.autoCancel(context, userid, getMac(), new IUiCallback<AutoCancelResult>() {
                @Override
                public void onSuccess(AutoCancelResult result) {
                    if (result != null && (TextUtils.isEmpty(result.getRetCode()) || "00000".equals(result.getRetCode()))) {
                        if ("ERROR_OK".equals(result.getAirAutoCancelResult().getError())) {
                            if(callBack!=null ){
                                UpDeviceResult upDeviceResult = new UpDeviceResult(UpDeviceError.OK,"云适应关闭成功");
                                callBack.onResult(upDeviceResult);
                            }
                        } else {
                            LogUtil.log(TAG,result.getAirAutoCancelResult().toString());
                            if(callBack!=null ){
                                UpDeviceResult upDeviceResult = new UpDeviceResult(UpDeviceError.FAIL,"云适应关闭失败");
                                callBack.onResult(upDeviceResult);
                            }
                        }
                    } else {
                        LogUtil.log(TAG,result == null?"result is null":result.toString());
                        if(callBack!=null ){
                            UpDeviceResult upDeviceResult = new UpDeviceResult(UpDeviceError.FAIL,"云适应关闭失败");
                            callBack.onResult(upDeviceResult);
                        }
                    }
                }

                @Override
                public void onFailure(BaseException error) {
                    // A transport failure reports FAIL. execCommand proceeds with the mode command
                    // anyway.
                    LogUtil.log(TAG,error.getMessage());
                    if(callBack!=null ){
                        UpDeviceResult upDeviceResult = new UpDeviceResult(UpDeviceError.FAIL,"云适应关闭失败");
                        callBack.onResult(upDeviceResult);
                    }
                }
            });
        }
    }

    private String getAlarmDesc(Context context, String code) {
        // A code without an entry, a null context or a non-positive id all give "".
        final Integer integer = ALARM_RES.get(code);
        if (integer != null) {
            int id = ALARM_RES.get(code);
            if (context != null && id > 0) {
                return context.getResources().getString(id);
            }
        }
        return "";
    }


    /**
     * 获取空调所有模式
     */
    public List<ACModeEnum> getAllMode() {
        // Returns the constructor's copy of the mode list, which the supported-list clears do not
        // affect.
        return mAllMode;
    }
    /**
     * 获取空调所有风速选择
     */
    public List<ACWindEnum> getAllWind() {
        // Returns the fixed list of four speeds, which no rebuild or clear touches.
        return mAllWind;
    }
    /**
     * 获取空调所有温度
     */
    public List<Integer> getAllTemper() {
        // Returns the constructor's copy holding all temperatures from 16 to 30, even while the
        // supported list is empty.
        return mAllTemper;
    }

}
