/*
 * Represents one air device of this type on top of AirDevice and keeps its own wind, mode, PM,
 * outdoor temperature, PM level and delay state. Incoming attribute changes are parsed in
 * analysisDeviceAttributesChangeData, which rereads the whole attribute map and clamps numeric
 * readings into fixed ranges. Outgoing setting commands start from getDefaultParams, a snapshot of
 * the current attributes, change one key and go to execDeviceOperation with the caller's callback,
 * while queries and alarm disarming send a one-entry map. Reported alarms become
 * AirDeviceAlarmInfo entries whose text comes from a static table of string resources.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device.thc;

import android.content.Context;

import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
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

@SuppressWarnings("unused")
public class ThcAirDevice extends AirDevice {

	// 空调注册编号
	public final static String TYPE_CODE = "";

	/**
	 * Maps an alarm code to a string resource id; the static block fills it once and only
	 * getAlarmDesc reads it.
	 */
	private static final Map<String, Integer> ALARM_DESC_RES = new HashMap<>();
	// 风速
	private ThcWind wind = ThcWind.HIGH;
	// 模式
	private ThcMode mode = ThcMode.HOT;

	/**
	 * Wind choices returned by getWinds; initLists fills it in the constructor, HIGH first.
	 */
	private List<ThcWind> winds = new ArrayList<>();
	/**
	 * Mode choices returned by getModes, BYPASS first; setModes stores the caller's list reference
	 * itself, so later changes to that list show here.
	 */
	private List<ThcMode> modes = new ArrayList<>();

	private AirQuality airQuality;
	//室外温度
	private float outdoorTemp;
	//PM25
	private float pmValue;
	//PM等级
	private int pmLevel;
	//防冻时间
	private int delayTime;

	/**
	 * The attribute parser clamps this to 0..55, or sets Integer.MAX_VALUE when the reading is
	 * missing or not a number.
	 */
	public float getPmValue() {
		return pmValue;
	}

	/**
	 * Clamped to -30..60 by the parser, or Integer.MAX_VALUE when missing or unparsable; the
	 * setter below skips that clamp.
	 */
	public float getOutdoorTemp() {
		return outdoorTemp;
	}

	public void setOutdoorTemp(float outdoorTemp) {
		this.outdoorTemp = outdoorTemp;
	}

	/**
	 * A whole number clamped to 0..65535, or Integer.MAX_VALUE when missing or unparsable.
	 */
	public int getDelayTime() {
		return delayTime;
	}

	/**
	 * Holds 0 to 3 from the attribute parser, and 0 when the attribute is absent.
	 */
	public int getPmLevel() {
		return pmLevel;
	}

	public void setPmLevel(int pmLevel) {
		this.pmLevel = pmLevel;
	}

	static {
		// Each entry links an alarm code to its description resource; putting an equal code again
		// replaces the earlier id.
		ALARM_DESC_RES.put("", R.string.thc_alarm_desc_50d000);
		ALARM_DESC_RES.put("", R.string.thc_alarm_desc_50d001);
		ALARM_DESC_RES.put("", R.string.thc_alarm_desc_50d002);
		ALARM_DESC_RES.put("", R.string.thc_alarm_desc_50d005);
		ALARM_DESC_RES.put("", R.string.thc_alarm_desc_50d006);
		ALARM_DESC_RES.put("", R.string.thc_alarm_desc_50d007);
		ALARM_DESC_RES.put("", R.string.thc_alarm_desc_50d008);
		ALARM_DESC_RES.put("", R.string.thc_alarm_desc_50d009);
	}


	public ThcAirDevice(UpSdkProtocol sdkProtocol, UpCloudDevice device, Context context) {
		super(sdkProtocol, device, context);

		initLists();
	}

	private void initLists() {
		winds.add(ThcWind.HIGH);
		winds.add(ThcWind.LOW);

		modes.add(ThcMode.BYPASS);
		modes.add(ThcMode.HOT);
	}

	public ThcWind getWind() {
		return wind;
	}

	public ThcMode getMode() {
		return mode;
	}

	public void setMode(ThcMode mode) {
		this.mode = mode;
	}

	public List<ThcWind> getWinds() {
		return winds;
	}

	public List<ThcMode> getModes() {
		return modes;
	}

	public void setModes(List<ThcMode> modes) {
		this.modes = modes;
	}

	@Override
	public AirQuality getAirQuality() {
		return airQuality;
	}

	@Override
	public void setPower(boolean onoff, UpExecOperationResultCallBack iUpExecOperationResultCallBack) {
		LogUtil.logVerbose("", onoff + "");
		// Starts from the full current attribute snapshot, so the other settings are resent
		// unchanged and only the power key below differs.
		LinkedHashMap<String, String> dataMap = getDefaultParams();
		if (onoff) {
			dataMap.put("", "");
		} else {
			dataMap.put("", "");
		}
		execDeviceOperation(dataMap, "", iUpExecOperationResultCallBack);
	}

	@Override
	public void syncPowerWith(AirDevice airDevice, boolean onoff, UpExecOperationResultCallBack iUpExecOperationResultCallBack) {
		LogUtil.logVerbose("", onoff + "");

		// Builds the same power map as setPower and sends it with this device's own
		// execDeviceOperation.
		LinkedHashMap<String, String> dataMap = getDefaultParams();
		if (onoff) {
			dataMap.put("", "");
		} else {
			dataMap.put("", "");
		}

		execDeviceOperation(dataMap, "", iUpExecOperationResultCallBack);
	}

	@Override
	public String getCommandName() {
		return "";
	}

	@Override
	public void queryDeviceAttributes() {
		// The superclass query runs first, then a one-entry status request is sent on its own,
		// without the default attribute snapshot.
		super.queryDeviceAttributes();

		LinkedHashMap<String, String> dataMap = new LinkedHashMap<>();
		dataMap.put("", "");
		execDeviceOperationOneParams(dataMap, "", false, new UpExecOperationResultCallBack() {
			@Override
			public void onResult(UpDeviceResult upDeviceResult) {
				if (upDeviceResult.getError() != UpDeviceError.OK) {

					LogUtil.logVerbose("",
							"" + ThcAirDevice.this.getMac() + ""
									+ upDeviceResult.getError() + ""
									+ upDeviceResult.getDescription());
				}
				LogUtil.logDebug("",
						"" + upDeviceResult.getError() + " "
								+ upDeviceResult.getDescription());
			}
		});
	}


	/**
	 * 解除报警
	 */
	@Override
	public void disarmTheAlarm() {
		// Sends a single-entry command rather than the default snapshot; the alarm flag and
		// alarmInfos are not cleared here, and failures are only logged.
		LinkedHashMap<String, String> dataMap = new LinkedHashMap<>();
		dataMap.put("", "");
		execDeviceOperationOneParams(dataMap, "", false, new UpExecOperationResultCallBack() {
			@Override
			public void onResult(UpDeviceResult upDeviceResult) {
				if (upDeviceResult.getError() != UpDeviceError.OK) {
					LogUtil.logVerbose("",
							"" + ThcAirDevice.this.getMac() + ""
									+ upDeviceResult.getError() + ""
									+ upDeviceResult.getDescription());
				}
			}
		});
	}

	@Override
	protected void analysisAlarmsData(List<UpSdkDeviceAlarm> list) {
		LogUtil.logVerbose("",
				"" + getMac() + ""
						+ (list == null ? "" : list.toString()));

		// A null or empty list leaves alarm and alarmInfos as they were; a list of two alarms sets
		// alarm and replaces alarmInfos with two entries in list order.
		if (list != null && list.size() > 0) {
			this.alarm = true;
			alarmInfos.clear();
			for (UpSdkDeviceAlarm sdkAlarm : list) {
				String code = sdkAlarm.getMessage();
				AirDeviceAlarmInfo alarmInfo = new AirDeviceAlarmInfo();
				alarmInfo.setAlarmCode(sdkAlarm.getMessage());
				// Name and description share one text; a code missing from the table gives an
				// empty string for both.
				alarmInfo.setAlarmDesc(getAlarmDesc(context, code));
				alarmInfo.setAlarmName(getAlarmDesc(context, code));
				alarmInfo.setMac(getMac());
				alarmInfo.setTypeId(getTypeId());
				alarmInfo.setAlarmTime(sdkAlarm.getTimestamp());
				alarmInfos.add(alarmInfo);
			}
		}
	}

	@Override
	protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> map) {
		LogUtil.logVerbose("",
				"" + getMac() + ""
						+ map.toString());
		// Reads the complete stored attribute map, not just the changed entries, so every field is
		// recomputed on each report; the map argument is only logged.
		Map<String, UpSdkDeviceAttribute> attrs = getAttributeMap();

		UpSdkDeviceAttribute powerAttribute = attrs.get("");
		UpSdkDeviceAttribute windAttribute = attrs.get("");
		UpSdkDeviceAttribute modeAttribute = attrs.get("");
		UpSdkDeviceAttribute pmAttribute = attrs.get("");
		UpSdkDeviceAttribute outdoorAttribute = attrs.get("");
		UpSdkDeviceAttribute pmLevelAttribute = attrs.get("");
		UpSdkDeviceAttribute delayTimeAttribute = attrs.get("");


		// A value matching neither string leaves running as it was; the wind and mode blocks below
		// follow the same rule.
		if (powerAttribute != null) {
			if ("".equals(powerAttribute.getValue())) {
				this.running = true;
			} else if ("".equals(powerAttribute.getValue())) {
				this.running = false;
			}
		}

		if (windAttribute != null) {
			if ("".equals(windAttribute.getValue())) {
				this.wind = ThcWind.HIGH;
			} else if ("".equals(windAttribute.getValue())) {
				this.wind = ThcWind.LOW;
			}
		}

		if (modeAttribute != null) {
			if ("".equals(modeAttribute.getValue())) {
				this.mode = ThcMode.HOT;
			} else if ("".equals(modeAttribute.getValue())) {
				this.mode = ThcMode.BYPASS;
			}
		}

		// Example: "73.5" becomes 55, "-2" becomes 0, and "abc" or a missing attribute becomes
		// Integer.MAX_VALUE.
		if(pmAttribute != null) {
			try {
				pmValue = Float.parseFloat(pmAttribute.getValue());
				if(pmValue <= 0) {
					pmValue = 0;
				} else if(pmValue > 55) {
					pmValue = 55;
				}
			} catch (NumberFormatException e) {
				LogUtil.logVerbose("", e.getMessage());
				pmValue = Integer.MAX_VALUE;
			}
		} else {
			pmValue = Integer.MAX_VALUE;
		}

		// Example: "-45" becomes -30 (the check is <=, so -30 itself stays), "61" becomes 60; a
		// missing or unparsable value gives Integer.MAX_VALUE.
		if(outdoorAttribute != null) {
			try {
				outdoorTemp = Float.parseFloat(outdoorAttribute.getValue());
				if(outdoorTemp <= -30) {
					outdoorTemp = -30;
				} else if(outdoorTemp > 60) {
					outdoorTemp = 60;
				}
			} catch (NumberFormatException e) {
				LogUtil.logVerbose("", e.getMessage());
				outdoorTemp = Integer.MAX_VALUE;
			}
		} else {
			outdoorTemp = Integer.MAX_VALUE;
		}

		// Only string comparisons happen here, so an unmatched value keeps the previous level,
		// while a missing attribute resets it to 0.
		if(pmLevelAttribute != null) {
			try {
				if("".equals(pmLevelAttribute.getValue())) {
					pmLevel = 0;
				} else if("".equals(pmLevelAttribute.getValue())) {
					pmLevel = 1;
				} else if("".equals(pmLevelAttribute.getValue())) {
					pmLevel = 2;
				} else if("".equals(pmLevelAttribute.getValue())) {
					pmLevel = 3;
				}
			} catch (NumberFormatException e) {
				pmLevel = 0;
			}
		} else {
			pmLevel = 0;
		}

		if(delayTimeAttribute != null) {
			try {
				// The value is parsed as a float and cast, so "12.7" gives 12; then "70000" is
				// capped at 65535 and "-3" is raised to 0.
				delayTime = (int)Float.parseFloat(delayTimeAttribute.getValue());
				if(delayTime < 0) {
					delayTime = 0;
				}

				if(delayTime > 65535) {
					delayTime = 65535;
				}
			} catch (NumberFormatException e) {
				delayTime = Integer.MAX_VALUE;
			}
		} else {
			delayTime = Integer.MAX_VALUE;
		}
	}

	@Override
	public LinkedHashMap<String, String> getDefaultParams() {
		// Returns a new map on each call, so callers such as the power methods and the Command
		// enums can add or overwrite keys freely; LinkedHashMap keeps the put order for the
		// request.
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
		params.put("", getAttribute(""));
		return params;
	}

	/**
	 * Returns an empty string when the code has no entry, context is null or the id is not
	 * positive; otherwise the text comes from the context's resources.
	 */
	public String getAlarmDesc(Context context, String alarmcode) {
		String desc = "";
		if (ALARM_DESC_RES.get(alarmcode) != null) {
			int resId = ALARM_DESC_RES.get(alarmcode);
			if (context != null && resId > 0){
				desc = context.getResources().getString(resId);
			}
		}
		return desc;
	}

}
