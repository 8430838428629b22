/*
 * Represents a dehumidifier on top of AirDevice, turning the device's string attributes into typed
 * state and turning user actions into attribute maps. The constructor fills fixed option lists and
 * extra-function flags. analysisDeviceAttributesChangeData rebuilds fields from the base class's
 * attribute map; it maps codes to enums, clamps numbers and stores Integer.MAX_VALUE for PM2.5,
 * humidity and temperature when those attributes are absent. Control methods build a LinkedHashMap
 * of attribute name to string value and pass it to execParams; setTimer first copies
 * getDefaultParams so the current settings are sent along with the change. analysisAlarmsData
 * rebuilds alarmInfos and resolves each alarm code to a string resource through a static table.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.adh;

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

/**
 * 除湿器设备
 */
public class AdhDevice extends AirDevice {
    
    public static final String TAG = "AdhDevice";

	//风速
    private AdhWind wind = AdhWind.HIGH;
    //模式
    private AdhMode mode = AdhMode.ENERGY;
    //风向
    private AdhDirection direction = AdhDirection.ZERODIRECTION;
	//风速选项
	private List<AdhWind> windOptions = new ArrayList<>();
	//风向选项
	private List<AdhDirection> directionOptions = new ArrayList<>();
	//模式选项
	private List<AdhMode> modeOptions = new ArrayList<>();
    //是否支持扩展功能及强弱
    protected LinkedHashMap<AdhExtraFunc,Boolean> extraFuncs = new LinkedHashMap<>();
    //室内温度
    private float indoorTemperature;
    //室内湿度
    private int indoorHumidity;
    //室内PM2.5
    private int indoorPm25;
    private int reservedValue;
    //pm2.5值（千分之一单位）
    private int pm25Milli;

    // 空气质量等级(PM2.5等级)，共四级：1,2,3,0（无）
    private AirQuality airQuality;
    // 目标湿度，值范围为30-90
    private int targetHumidity;
    // 定时模式： 0关 1开 2取消
    private int timingMode;
    // 定时时间 分钟
    private int setTimer;
    // 剩余定时时间 0-1439 分钟
    private int remainingTimingTime;


    //告警码对应的描述文字资源
    private static final Map<String,Integer> alarmDescResIds = new HashMap<>();
    static{
		// Keys are compared with UpSdkDeviceAlarm.getMessage(); a code not listed here gets an
		// empty description from getAlarmDescription.
		alarmDescResIds.put("alarmCancel",R.string.ac_218_alarm_desc_502000);
        alarmDescResIds.put("waterFullAlarrn",R.string.adh_alarm_desc_waterFullAlarrn);
        alarmDescResIds.put("tempHumidSensorErr",R.string.adh_alarm_desc_tempHumidSensorErr);
        alarmDescResIds.put("humidSensorErr", R.string.adh_alarm_desc_humidSensorErr);
        alarmDescResIds.put("tempSensorErr",R.string.adh_alarm_desc_tempSensorErr);
    }

    public AdhDevice(UpSdkProtocol upSdkProtocol, UpCloudDevice upCloudDevice,Context context) {
        super(upSdkProtocol, upCloudDevice, context);
        initOptions();
    }

	/**
	 * Options are added in the order they should be offered. Because extraFuncs is a LinkedHashMap
	 * it iterates child lock first, then the ion/UV flag. Both flags start false. Attribute
	 * updates only touch keys that already exist here, so these two entries are the only flags
	 * that ever change.
	 */
	private void initOptions() {
		extraFuncs.put(AdhExtraFunc.EXTRA_OPT_CHILD_LOCK,false);   //儿童锁
		extraFuncs.put(AdhExtraFunc.EXTRA_OPT_UVANIONSTATUS,false);  //负离子,紫光杀菌
		windOptions.add(AdhWind.HIGH);
		windOptions.add(AdhWind.LOW);

		directionOptions.add(AdhDirection.ONEDIRECTION);
		directionOptions.add(AdhDirection.TWODIRECTION);
		directionOptions.add(AdhDirection.THREEDIRECTION);

		modeOptions.add(AdhMode.ENERGY);  //高效节能
		modeOptions.add(AdhMode.DRYING);
		modeOptions.add(AdhMode.AUTO);
		modeOptions.add(AdhMode.BLOWING);
		modeOptions.add(AdhMode.DEHUMIDIFY);
	}

	public AdhWind getWind() {
		return wind;
	}

	public AdhDirection getDirection() {
		return direction;
	}

	public AdhMode getMode() {
		return mode;
	}

	public List<AdhWind> getWindOptions() {
		return windOptions;
	}

	public LinkedHashMap<AdhExtraFunc,Boolean> getExtraFuncs() {
		return extraFuncs;
	}

	public List<AdhDirection> getDirectionOptions() {
		return directionOptions;
	}

	public List<AdhMode> getModeOptions() {
		return modeOptions;
	}

    public float getIndoorTemperature() {
        return indoorTemperature;
    }

    public int getIndoorHumidity() {
        return indoorHumidity;
    }

    public int getIndoorPm25() {
        return indoorPm25;
    }

    /**
     * Uses the same marker that analysisDeviceAttributesChangeData stores as 2147483647. Both
     * literals convert to the same float, so callers can compare getIndoorTemperature() against
     * this value to detect a missing reading.
     */
    public float getUnsetTemperature() {
        //未设置温度的标记值：Integer.MAX_VALUE
        return Integer.MAX_VALUE;
    }


    /**
     * Converts back from thousandths, e.g. 12346 gives 12.346. The absent marker is passed through
     * undivided so callers can still recognise it.
     */
    public float getPm25() {
		if(pm25Milli != Integer.MAX_VALUE) return (pm25Milli / 1000f);
		else return pm25Milli;
    }

    /**
	 * 获得空气质量信息
	 * @return	空气质量信息
	 */
	@Override
    public AirQuality getAirQuality() {
		// A level computed from the truncated PM2.5 integer takes precedence. The airQualityLevel
		// value reported by the device is used only when PM2.5 was absent and the field holds the
		// marker.
		int indoorPM25 = getIndoorPm25();
		if(indoorPM25 != Integer.MAX_VALUE) return toAirQuality(indoorPM25);
		else return airQuality;
    }

    public int getTargetHumidity() {
        return targetHumidity;
    }

    public int getTimingMode() {
        return timingMode;
    }

    public int getSetTimer() {
        return setTimer;
    }

    public int getRemainingTimingTime() {
        return remainingTimingTime;
    }

    /**
	 * 开关机
	 * @param isOpen		是否开机
	 * @param upExecOperationResultCallBack	结果回调
	 */
	@Override
	public void setPower(boolean isOpen, UpExecOperationResultCallBack upExecOperationResultCallBack){
		LogUtil.logVerbose(TAG, "openDevice:" + isOpen);
		// Sends only onOffStatus. Unlike setTimer, it does not start from getDefaultParams.
		LinkedHashMap<String, String> attributeNameAndValues = new LinkedHashMap<String, String>();
		if(isOpen){
			attributeNameAndValues.put("onOffStatus", "true");
		}else{
			attributeNameAndValues.put("onOffStatus", "false");
		}
		execParams(attributeNameAndValues, upExecOperationResultCallBack);
	}

	/**
	 * 同步开关机状态
	 * @param upAirDevice	未使用
	 * @param isOpen		是否开机
	 * @param c	结果回调
	 */
	@Override
	public void syncPowerWith(AirDevice upAirDevice, boolean isOpen, UpExecOperationResultCallBack c) {
		// upAirDevice is ignored; the command sent is the same as setPower's.
		LogUtil.logVerbose(TAG, "openDevice:" + isOpen);
		LinkedHashMap<String, String> attributeNameAndValues = new LinkedHashMap<String, String>();
		if(isOpen){
			attributeNameAndValues.put("onOffStatus", "true");
		}else{
			attributeNameAndValues.put("onOffStatus", "false");
		}
		execParams(attributeNameAndValues, c);
	}

	/**
	 * 定时
	 */
	public void setTimer(boolean isOpen, String timer,UpExecOperationResultCallBack upExecOperationResultCallBack){
		// Starts from the current attribute snapshot, then overrides the two timer keys. A timer
		// of "0" always gives mode 0, whatever isOpen is. Otherwise isOpen gives 1 and false gives
		// 2, e.g. (true, "120") sends timingMode 1 and setTimer 120. The timer string is passed on
		// as given in every case.
		LinkedHashMap<String, String> attributeNameAndValues = getDefaultParams();
		if("0".equals(timer)) {
			// 定时模式： 0关 1开 2取消
			attributeNameAndValues.put("timingMode", "0");
			// 定时时间 分钟
			attributeNameAndValues.put("setTimer", timer);
		} else if(isOpen) {
			// 定时模式： 0关 1开 2取消
			attributeNameAndValues.put("timingMode", "1");
			// 定时时间 分钟
			attributeNameAndValues.put("setTimer", timer);
		} else {
			// 定时模式： 0关 1开 2取消
			attributeNameAndValues.put("timingMode", "2");
			// 定时时间 分钟
			attributeNameAndValues.put("setTimer", timer);
		}
		execParams(attributeNameAndValues, upExecOperationResultCallBack);
	}

	/**
	 * 实时告警信息修改云端实时告警信息
	 */
	@Override
	protected void analysisAlarmsData(List<UpSdkDeviceAlarm> upSdkDeviceAlarms){
		String msg = upSdkDeviceAlarms == null ? "null" : upSdkDeviceAlarms.toString();
		LogUtil.logVerbose(TAG, "mac=" + getMac() + ", alarm is : " + msg);
		// A null or empty list leaves both the alarm flag and the previous alarmInfos untouched.
		if(upSdkDeviceAlarms!=null && upSdkDeviceAlarms.size()>0){
			// The flag is set once before the loop and only ever cleared inside it. So a single
			// alarmCancel entry anywhere in the list leaves alarm false, while the other entries
			// are still recorded.
			alarm = true;
			alarmInfos.clear();
			for (UpSdkDeviceAlarm upSdkDeviceAlarm : upSdkDeviceAlarms) {
				String alarmCode = upSdkDeviceAlarm.getMessage();
				if("alarmCancel".equals(alarmCode)){
					alarm = false;
				}

				AirDeviceAlarmInfo upAirDeviceAlarmInfo = new AirDeviceAlarmInfo();
				upAirDeviceAlarmInfo.setAlarmCode(upSdkDeviceAlarm.getMessage());
				// Name and description receive the same text, which is empty for unmapped codes or
				// a null context.
				upAirDeviceAlarmInfo.setAlarmDesc(getAlarmDescription(context, alarmCode));
				upAirDeviceAlarmInfo.setAlarmName(getAlarmDescription(context, alarmCode));
				upAirDeviceAlarmInfo.setMac(getMac());
				upAirDeviceAlarmInfo.setTypeId(getTypeId());
				upAirDeviceAlarmInfo.setAlarmTime(upSdkDeviceAlarm.getTimestamp());
				alarmInfos.add(upAirDeviceAlarmInfo);
			}
		}
	}
	/**
	 * 当设备属性有变更时被调用
	 * 实时返回控制指令修改云端实时控制状态
	 */
	@Override
	protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> upSdkDeviceAttributes){
		// The argument is only logged. Every field below is re-derived from getAttributeMap(), the
		// full current attribute map, so attributes that did not change in this event are still
		// reapplied.
		LogUtil.logVerbose(TAG, "mac="+getMac()+", DeviceAttributesChanged:" + upSdkDeviceAttributes.toString());
		 Map<String, UpSdkDeviceAttribute>  sttributeAndValues = getAttributeMap();
		 UpSdkDeviceAttribute upSdkDeviceAttribute = null;
		 //开机状态
		 upSdkDeviceAttribute = sttributeAndValues.get("onOffStatus");
		 if(upSdkDeviceAttribute!=null){
			 if("true".equals(upSdkDeviceAttribute.getValue())){
				 running = true;
			 }else{
				 running = false;
			 }
		 }
		 //风速
		 upSdkDeviceAttribute = sttributeAndValues.get("windSpeed");
		 if(upSdkDeviceAttribute!=null){
			 if("1".equals(upSdkDeviceAttribute.getValue())){
				 wind = AdhWind.HIGH;
			 }else if("3".equals(upSdkDeviceAttribute.getValue())){
				 wind = AdhWind.LOW;
			 }
		 }
		 //风向
		 upSdkDeviceAttribute = sttributeAndValues.get("windDirection");
		 if(upSdkDeviceAttribute!=null){
			 if("1".equals(upSdkDeviceAttribute.getValue())){
				 direction = AdhDirection.ONEDIRECTION;
			 }else if("2".equals(upSdkDeviceAttribute.getValue())){
				 direction = AdhDirection.TWODIRECTION;
			 }else if("3".equals(upSdkDeviceAttribute.getValue())){
				 direction = AdhDirection.THREEDIRECTION;
			 }
		 }
		 //工作模式
		 upSdkDeviceAttribute = sttributeAndValues.get("operationMode");
		 if(upSdkDeviceAttribute!=null){
			 if("0".equals(upSdkDeviceAttribute.getValue())){
				 mode = AdhMode.DEHUMIDIFY;
			 }else if("1".equals(upSdkDeviceAttribute.getValue())){
				 mode = AdhMode.BLOWING;
			 }else if("2".equals(upSdkDeviceAttribute.getValue())){
				 mode = AdhMode.DRYING;
			 }else if("3".equals(upSdkDeviceAttribute.getValue())){
				 mode = AdhMode.AUTO;
			 }else if("4".equals(upSdkDeviceAttribute.getValue())){
				 mode = AdhMode.ENERGY;
			 }
		 }
		 //儿童锁
		 upSdkDeviceAttribute = sttributeAndValues.get("childLockStatus");
		 // The value is written back only when the key exists in extraFuncs. A value other than
		 // "true" or "false" rewrites the old flag unchanged.
		 if(upSdkDeviceAttribute!=null){
			Boolean childlock = extraFuncs.get(AdhExtraFunc.EXTRA_OPT_CHILD_LOCK);
			if(childlock != null){
				if("true".equals(upSdkDeviceAttribute.getValue())){
					childlock = true;
				}else if("false".equals(upSdkDeviceAttribute.getValue())){
					childlock = false;
				}
				extraFuncs.put(AdhExtraFunc.EXTRA_OPT_CHILD_LOCK,childlock);
			}
		 }
		 //紫光
		 upSdkDeviceAttribute = sttributeAndValues.get("uvAnionStatus");
		 if(upSdkDeviceAttribute!=null){
			 Boolean uvAnionStatus = extraFuncs.get(AdhExtraFunc.EXTRA_OPT_UVANIONSTATUS);
			 if(uvAnionStatus != null){
				 if("true".equals(upSdkDeviceAttribute.getValue())){
					 uvAnionStatus = true;
				 }else if("false".equals(upSdkDeviceAttribute.getValue())){
					 uvAnionStatus = false;
				 }
				 extraFuncs.put(AdhExtraFunc.EXTRA_OPT_UVANIONSTATUS,uvAnionStatus);
			 }
		 }
		// 目标湿度，值范围为30-90
		upSdkDeviceAttribute = sttributeAndValues.get("targetHumidity");
		// Values are clamped into 30–90, so "25" becomes 30 and "95" becomes 90. Unparsable text
		// stores Integer.MAX_VALUE, and an absent attribute keeps the old value.
		if(upSdkDeviceAttribute!=null){
			try {
				targetHumidity = Integer.parseInt(upSdkDeviceAttribute.getValue());
				if(targetHumidity < 30){
					targetHumidity = 30;
				} else if(targetHumidity > 90){
					targetHumidity = 90;
				}
			} catch (NumberFormatException e) {
				LogUtil.logVerbose(TAG, e.getMessage());
				targetHumidity = Integer.MAX_VALUE;
			}
		}
		// 定时模式： 0关 1开 2取消
		upSdkDeviceAttribute = sttributeAndValues.get("timingMode");
		// The value is not range-checked. Unparsable text falls back to 0, and an absent attribute
		// keeps the old mode.
		if(upSdkDeviceAttribute!=null){
			try {
				timingMode = Integer.parseInt(upSdkDeviceAttribute.getValue());
			} catch (NumberFormatException e) {
				LogUtil.logVerbose(TAG, e.getMessage());
				timingMode = 0;
			}
		}
		// 定时时间 分钟
		upSdkDeviceAttribute = sttributeAndValues.get("setTimer");
		if(upSdkDeviceAttribute!=null){
			try {
				setTimer = Integer.parseInt(upSdkDeviceAttribute.getValue());
			} catch (NumberFormatException e) {
				LogUtil.logVerbose(TAG, e.getMessage());
				setTimer = 0;
			}
		}
		// 室内PM2.5
		upSdkDeviceAttribute = sttributeAndValues.get("indoorPM2p5Level");
		// For "35.7", the cast truncates indoorPm25 to 35 while pm25Milli keeps 35700. Parse
		// failure stores 0 in both. Absence stores the Integer.MAX_VALUE marker that getPm25 and
		// getAirQuality test for.
		if(upSdkDeviceAttribute!=null){
			try {
				float pm25 = Float.parseFloat(upSdkDeviceAttribute.getValue());
				indoorPm25 = (int)pm25;
				pm25Milli = Math.round(pm25 * 1000);
			} catch (NumberFormatException e) {
				LogUtil.logVerbose(TAG, e.getMessage());
				indoorPm25 = 0;
				pm25Milli = 0;
			}
		}else {
			indoorPm25 = Integer.MAX_VALUE;
			pm25Milli = Integer.MAX_VALUE;
		}
		// 空气质量等级(PM2.5等级)
		upSdkDeviceAttribute = sttributeAndValues.get("airQualityLevel");
		// An unrecognised value falls back to LEVEL1. An absent attribute keeps the previous
		// level, which getAirQuality uses only when PM2.5 is missing.
		if(upSdkDeviceAttribute!=null){
			if("1".equals(upSdkDeviceAttribute.getValue())){
				airQuality = AirQuality.LEVEL1;
			}else if("2".equals(upSdkDeviceAttribute.getValue())){
				airQuality = AirQuality.LEVEL2;
			}else if("3".equals(upSdkDeviceAttribute.getValue())){
				airQuality = AirQuality.LEVEL3;
			}else if("0".equals(upSdkDeviceAttribute.getValue())){
				airQuality = AirQuality.NONE;
			}else{
				airQuality = AirQuality.LEVEL1;
			}
		}
		// 室内湿度
		upSdkDeviceAttribute = sttributeAndValues.get("indoorHumidity");
		// The value is parsed as a float and truncated, so "55.8" gives 55, then clamped to 0–100.
		// Unparsable text gives 0, and absence gives the Integer.MAX_VALUE marker.
		if(upSdkDeviceAttribute!=null){
			try {
				indoorHumidity = (int)Float.parseFloat(upSdkDeviceAttribute.getValue());
				if(indoorHumidity < 0){
					indoorHumidity = 0;
				} else if(indoorHumidity > 100){
					indoorHumidity = 100;
				}
			} catch (NumberFormatException e) {
				LogUtil.logVerbose(TAG, e.getMessage());
				indoorHumidity = 0;
			}
		}else {
			indoorHumidity = Integer.MAX_VALUE;
		}
		// 室内温度
		upSdkDeviceAttribute = sttributeAndValues.get("indoorTemperature");
		// Readings at or below -64 are stored as the unset-temperature marker, and readings above
		// 191 are capped at 191. Unparsable text gives 0, and absence gives the marker.
		if(upSdkDeviceAttribute!=null){
			try {
				indoorTemperature = Float.parseFloat(upSdkDeviceAttribute.getValue());
				if(indoorTemperature<= -64){
					indoorTemperature = 2147483647;
				} else if(indoorTemperature > 191){
					indoorTemperature = 191;
				}
			} catch (NumberFormatException e) {
				LogUtil.logVerbose(TAG, e.getMessage());
				indoorTemperature = 0;
			}
		}else {
			indoorTemperature = 2147483647;
		}
		// 剩余定时时间 分钟
		upSdkDeviceAttribute = sttributeAndValues.get("remainingTimingTime");
		// Values are clamped to 0–1439, e.g. 1500 becomes 1439 and -5 becomes 0. Unparsable text
		// gives 0, and absence keeps the old value.
		if(upSdkDeviceAttribute!=null){
			try {
				remainingTimingTime = Integer.parseInt(upSdkDeviceAttribute.getValue());
				if(remainingTimingTime < 0){
					remainingTimingTime = 0;
				} else if(remainingTimingTime > 1439){
					remainingTimingTime = 1439;
				}
			} catch (NumberFormatException e) {
				LogUtil.logVerbose(TAG, e.getMessage());
				remainingTimingTime = 0;
			}
		}
	}
	/**
	 * 获取执行指令的必要参数
	 * @return 几个特定key及其当前属性值
	 */
	@Override
	public LinkedHashMap<String, String> getDefaultParams(){
		// Snapshot of nine current attribute values in fixed insertion order. setTimer and
		// TargetHumidityCommand overwrite single keys in it, so every other setting is resent with
		// its present value.
		LinkedHashMap<String, String> sttributeAndValues = new LinkedHashMap<>();
		sttributeAndValues.put("onOffStatus", getAttribute("onOffStatus"));
		sttributeAndValues.put("uvAnionStatus", getAttribute("uvAnionStatus"));
		sttributeAndValues.put("childLockStatus", getAttribute("childLockStatus"));
		sttributeAndValues.put("operationMode", getAttribute("operationMode"));
		sttributeAndValues.put("windSpeed", getAttribute("windSpeed"));
		sttributeAndValues.put("windDirection", getAttribute("windDirection"));
		sttributeAndValues.put("targetHumidity", getAttribute("targetHumidity"));
		sttributeAndValues.put("setTimer", getAttribute("setTimer"));
		sttributeAndValues.put("timingMode", getAttribute("timingMode"));
		return sttributeAndValues;
	}

	/**
	 * 获取告警描述信息
	 * @param context  上下文实例，用于读取资源文字
	 * @param msg		告警码/告警信息
	 * @return 告警描述文字
	 */
	public String getAlarmDescription(Context context, String msg) {
        // Stays empty when the code is not in the table, when context is null, or when the
        // resource id is not positive.
        String alarmDesc = "";
        if(alarmDescResIds.get(msg)!=null){
            int alarmResId = alarmDescResIds.get(msg);
            if(context!=null && alarmResId>0){
                alarmDesc = context.getResources().getString(alarmResId);
            }
        }
        return alarmDesc;
    }

    @Override
    public String getCommandName() {
        return "grSetDehumidifier";
    }
}
