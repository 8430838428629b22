/*
 * Base for air devices built on UpDevice. It keeps power switch, alarm flag, priority, room and
 * alarm list as protected state for subclasses to fill. analysisDeviceStatus turns that state,
 * plus network readiness, into the overall device status. The command path runs from the
 * subclass's parseCommand, which turns a Command into attribute name/value pairs, to
 * execDeviceOperation, which sends them as a group or a single operation. Attribute reads look up
 * the live SDK device by this device's MAC on every call.
 */
package com.talderel.www.uHomeHaierGoodAir.devices;

import android.content.Context;
import android.util.Log;

import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.UpCloudDevice;
import com.galdarix.uhome.updevice.device.model.UpCloudDeviceLocation;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceStatusConst;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
import com.talderel.www.uHomeHaierGoodAir.devices.enumerate.DeviceSwitchEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 封装设备公有信息，并提供相关操作方法 <br>
 *
 */
public abstract class AirDevice extends UpDevice {

	/**
	 * 无传感器
	 */
	public static final int NONE_SENSOR = 32767;

	/**
	 * 电源开关
	 */
	protected DeviceSwitchEnum mPowerSwitch = DeviceSwitchEnum.OFF;

	/**
	 * 是否告警
	 */
	protected boolean isAlarmOn = false;

	/**
	 * 优先级
	 */
	protected int mPriority = -1;

	/**
	 * 房间
	 */
	protected ClassInfo mClassInfo;

	/**
	 * 告警信息列表
	 */
	protected List<AirDeviceAlarmInfo> mAlarmList = new ArrayList<>();

	/**
	 * Passes straight to UpDevice, so new devices start with power OFF, no alarm, priority -1, no
	 * room and an empty alarm list.
	 */
	public AirDevice(UpSdkProtocol sdkProtocol, UpCloudDevice cloudDevice, Context context) {
		super(sdkProtocol, cloudDevice, context);
	}

	/**
	 * 获取电源开关状态
	 *
	 * @return 开或关
	 */
	public DeviceSwitchEnum getPowerSwitch() {
		return mPowerSwitch;
	}

	/**
	 * 获取房间信息
	 */
	public ClassInfo getClassInfo() {
		return mClassInfo;
	}

	/**
	 * 设置房间信息
	 */
	public void setClassInfo(ClassInfo mClassInfo) {
		this.mClassInfo = mClassInfo;
	}

	/**
	 * 设置房间信息
	 */
	public void setClassInfo(String roomID, String roomName) {
		// Creates the room on first use so this overload works before any ClassInfo is set; an
		// existing ClassInfo, even one passed to the other overload, is changed in place.
		if (mClassInfo == null) {
			mClassInfo = new ClassInfo();
		}
		mClassInfo.setId(roomID);
		mClassInfo.setName(roomName);
	}

	/**
	 * 获取设备所在城市code
	 *
	 * @return 城市code，没有所在城市信息，则返回""
	 */
	public String getCityCode() {
		// With no location this gives "" instead of null; with a location, its city code is passed
		// through as it is.
		return getLocation() == null ? "" : getLocation().getCityCode();
	}


	/**
	 * 获取位置信息
	 * 
	 * @return
	 */
	public UpCloudDeviceLocation getLocation() {
		// With no cloud device this gives null instead of failing on the chained call.
		return getCloudDevice() == null ? null : getCloudDevice().getLocation();
	}

	/**
	 * 获取告警信息
	 * 
	 * @return
	 */
	public List<AirDeviceAlarmInfo> getAirDeviceAlarmList() {
		// Returns the field itself, so changes a caller makes to the list change this device's
		// alarm list.
		return mAlarmList;
	}

	/**
	 * 获取是否告警
	 * 
	 * @return
	 */
	public boolean isAlarmOn() {
		return isAlarmOn;
	}

	/**
	 * 获取优先级（方便比较告警优先级）
	 * 
	 * @return
	 */
	public int getPriority() {
		return mPriority;
	}

	@Override
	protected void analysisDeviceStatus() {

		// Status is worked out fresh on each call and starts as OFFLINE until a case below changes
		// it.
		UpSdkDeviceStatusConst statusConst = getNetStatus();
		UpDeviceStatusEnu deviceState = UpDeviceStatusEnu.OFFLINE;

		switch (statusConst) {

		case READY: {

			// Only READY can give a state other than OFFLINE, and the alarm check comes first, so
			// a device that is on and alarming reports ALARM, not RUNNING.
			if (isAlarmOn) {
				deviceState = UpDeviceStatusEnu.ALARM;
			} else if (DeviceSwitchEnum.ON.equals(mPowerSwitch)) {// 只要启动就是运行中
				deviceState = UpDeviceStatusEnu.RUNNING;
			} else if (DeviceSwitchEnum.OFF.equals(mPowerSwitch)) {
				deviceState = UpDeviceStatusEnu.STANDBY;
			}

			break;
		}

		// Every net status other than READY ends up OFFLINE.
		default: {
			deviceState = UpDeviceStatusEnu.OFFLINE;
			break;
		}
		}

		setDeviceStatus(deviceState);
	}

	/**
	 * 执行单个命令<br>
	 * 
	 * @param cmds
	 * @param callBack
	 */
	public abstract void execCommand(Command cmds, UpExecOperationResultCallBack callBack);

	/**
	 * 执行组操作
	 * 
	 * @param groupCmdName
	 *            业务编号：组节点名称
	 * @param cmdsOfMap
	 *            组命令
	 * @param callBack
	 */
	protected void execCommand(String groupCmdName, Command cmdsOfMap, UpExecOperationResultCallBack callBack) {
		try {
			// The cast needs parseCommand to return a LinkedHashMap; its insertion order is the
			// order in which attributes reach execDeviceOperation.
			LinkedHashMap<String, String> cmdsMap = (LinkedHashMap<String, String>) parseCommand(cmdsOfMap);
			// For example, {power:on, mode:auto} goes out under groupCmdName, while {power:on}, or
			// an empty map, goes out with a null group name as a single operation.
			if (cmdsMap.size() > 1) { // 多个命令对应属性，组命令
				execDeviceOperation(cmdsMap, groupCmdName, callBack);
			} else { // 单个命令对应属性，单命令操作
				execDeviceOperation(cmdsMap, null, callBack);
			}
		} catch (IllegalArgumentException e) {
			// An invalid command never reaches the device; the callback receives an INVALID result
			// instead of an exception.
			Log.d("", e.getMessage());
			// 抛出异常，不执行操作
			UpDeviceResult result = new UpDeviceResult(UpDeviceError.INVALID, "无效命令");
			callBack.onResult(result);
		}
	}

	/**
	 * 解析命令，指定设备类型
	 * 
	 * @param group
	 * @return
	 * @throws IllegalArgumentException
	 *             若命令无效
	 */
	protected abstract Map<String, String> parseCommand(Command group) throws IllegalArgumentException;

	/**
	 * 提供给子类使用的获取attribute值的方法
	 * 
	 * @param name
	 *            属性名称（attribute name）
	 * @return 若不存在，则返回null，反之为其值
	 */
	protected String getDeviceAttributeValue(String name) {
		UpSdkDeviceAttribute attribute = getDeviceAttribute(name);
		return attribute != null ? attribute.getValue() : null;
	}

	/**
	 * 根据属性名称获取属性对象
	 * 
	 * @param name
	 * @return
	 */
	protected UpSdkDeviceAttribute getDeviceAttribute(String name) {
		// Gives null when the SDK does not know this MAC or the device has no attribute with that
		// name; otherwise it wraps the SDK attribute in a new UpSdkDeviceAttribute.
		uSDKDevice device = uSDKDeviceManager.getSingleInstance().getDeviceByMac(getMac());
		if (device != null) {
			uSDKDeviceAttribute attribute = device.getAttributeMap().get(name);
			return attribute != null ? new UpSdkDeviceAttribute(attribute) : null;
		}
		return null;
	}

	protected Map<String, UpSdkDeviceAttribute> getDeviceAttributeMap() {
		// When the MAC is not known to the SDK device manager an empty map is returned.
		uSDKDevice device = uSDKDeviceManager.getSingleInstance().getDeviceByMac(getMac());
		if (device == null) {
			return new HashMap<>();
		}
		HashMap<String, uSDKDeviceAttribute> sdkMap = device.getAttributeMap();
		// Converting SDK attributes to UpSdkDeviceAttribute is left to the protocol, so the keys
		// and values follow its rules.
		Map<String, UpSdkDeviceAttribute> map = sdkProtocol.convertDeviceAttributeData(sdkMap);
		return map;
	}

}
