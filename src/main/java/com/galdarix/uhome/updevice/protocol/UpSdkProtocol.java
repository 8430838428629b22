package com.galdarix.uhome.updevice.protocol;

import android.content.Context;
import android.os.Handler;

import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.model.UpCloudDevice;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceConfigModeConst;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceTypeConst;
import com.galdarix.uhome.usdk.api.uSDKDeviceConfigInfo;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceStatusConst;
import com.galdarix.uhome.updevice.protocol.model.UpSdkLogLevelConst;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceListener;
import com.galdarix.uhome.usdk.api.uSDKDevice;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 用统一的协议去管理USDK的方法
 * 
 */
public interface UpSdkProtocol {
	
	/**
	 * 初始化SDK log
	 * @param level log等级
	 * @param isWriteToLocal 是否写入本地
	 */
	UpDeviceResult setupLog(UpSdkLogLevelConst level, boolean isWriteToLocal);
	
	/**
	 * 监听设备事件
	 * @param deviceID
	 * @param listener
	 */
	void subscribeDevice(String deviceID, IuSDKDeviceListener listener);
	
	/**
	 * 取消监听设备事件
	 * @param deviceIDList
	 */
	void unsubscribeDevice(List<String> deviceIDList);
	
	/**
	 * 执行设备操作
	 * @param cmdArgs
	 * @param devTypId
	 * @param deviceID
	 * @param callback
	 */
	void execDeviceOperationNew(LinkedHashMap<String, String> cmdArgs, String devTypId, String deviceID, IuSDKCallback callback);
	
	/**
	 * 执行设备操作
	 * @param keyValueMap
	 * @param devTypId
	 * @param isOperation
	 * @param deviceID
	 * @param callback
	 */
	void execDeviceOperationOneParams(LinkedHashMap<String, String> keyValueMap, String devTypId, boolean isOperation, String deviceID, IuSDKCallback callback);
	

	/**
	 * 获取USDK中设备列表
	 */
	List<uSDKDevice> getDeviceList();
	
	/**
	 * 将USDK attribute类型的数据转化为通用的数据
	 * @param sdkData 特定需求下的attributeMap
	 * @return USDK属性类型的Map
	 */
	Map<String, UpSdkDeviceAttribute> convertDeviceAttributeData(Object sdkData);
	
	/**
	 * 将USDK的alarm数据类型转化为通用的alarm数据
	 * @param sdkDataList 特定需求下的alarmList
	 * @return uSDK报警类型列表
	 */
	List<UpSdkDeviceAlarm> convertDeviceAlarmData(Object sdkDataList);
	
	/**
	 * 将USDK的状态转化为通用的状态
	 * @param sdkData 特定需求下的状态
	 * @return 转换后的设备状态
	 */
	UpSdkDeviceStatusConst convertDeviceStatusData(Object sdkData);

	/**
	 * 获取设备的AttributeMap
	 * @param deviceId 设备id
	 * @return 转换后的设备属性map
	 */
	Map<String, UpSdkDeviceAttribute> getDeviceAttributeMap(String deviceId);

	/**
	 * 获取设备的AlarmList
	 * @param deviceId 设备id
	 * @return 设备alarm列表
	 */
	List<UpSdkDeviceAlarm> getDeviceAlarmList(String deviceId);

	/**
	 * 获取设备当前状态
	 * @param deviceId 设备id
	 * @return 设备状态
	 */
	UpSdkDeviceStatusConst getDeviceStatus(String deviceId);

	// The older generation of the protocol (the device manager of the first app generation and the
	// bluetooth protocol use it): SDK lifecycle, handler subscriptions, cloud login and a blocking
	// command.

	UpDeviceResult startSdk(Context context);

	UpDeviceResult stopSdk();

	UpDeviceResult setDeviceConfigInfo(String ssid, String password, boolean zigbee, UpSdkDeviceConfigModeConst mode,
			uSDKDeviceConfigInfo configInfo, Context context);

	UpDeviceResult remoteUserLogin(List<UpCloudDevice> devices, String host, int port, String token);

	UpDeviceResult remoteUserLogout();

	void subscribeDeviceListChange(Handler handler, UpSdkDeviceTypeConst type);

	void unsubscribeDeviceListChange();

	void subscribeDevice(Handler handler, List<String> macs);

	void subscribeBusinessMessage(Handler handler);

	void unsubscribeBusinessMessage();

	/** Writes one attribute, or runs the command group, and waits for the device's answer. */
	UpDeviceResult execDeviceOperation(LinkedHashMap<String, String> commandMap, String command, String mac);
}
