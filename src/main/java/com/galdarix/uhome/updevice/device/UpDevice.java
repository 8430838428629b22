/*
 * Base model of one device that keeps local copies of its attributes, alarms and network status,
 * fed by an SDK protocol object and addressed by the MAC of its cloud-device record.
 * startupDeviceUpdate hands a listener to the protocol. Incoming data then runs through
 * processAlarmsData, processDeviceAttributesChangeData or processDeviceStatusChangeData, each of
 * which updates the local copies, calls the subclass analysis hooks, recomputes status and
 * notifies the registered callbacks. Commands go out through the execDeviceOperation variants,
 * which refuse to send once the executor has been shut down and can first apply an expected
 * attribute change locally. Public getters return rebuilt copies of the attribute map and alarm
 * list, and updates and copies synchronize on those collections.
 */
package com.galdarix.uhome.updevice.device;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.model.UpCloudDevice;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceNetTypeConst;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceStatusConst;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceListener;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 代表基础设备，其子类可以根据设备的特点进行相应的扩展
 *
 */
public abstract class UpDevice {
	/**
	 * Log tag used by processAlarmsData.
	 */
	public static final String TAG = "haier";// 日志打印的TAG

	/**
	 * Java SDK处理后的设备基本信息相关数据集合
	 */
	private UpCloudDevice cloudDevice = null;
	/**
	 * 设备的网络类型
	 */
	private UpSdkDeviceNetTypeConst netType = null;
	/**
	 * 设备删除反馈状态
	 */
	private UpDeviceDeleteStatusEnu deviceDeleteStatus = null;
	/**
	 * 设备工作状态
	 */
	private UpDeviceStatusEnu deviceStatus = UpDeviceStatusEnu.OFFLINE;
	/**
	 * 设备的IP地址
	 */
	private String ip = null;
	/**
	 * 标识设备是否已经订阅
	 */
	private boolean isSubscribed = false;
	/**
	 * SDK处理后的net status设备状态
	 */
	private UpSdkDeviceStatusConst netStatus = UpSdkDeviceStatusConst.OFFLINE;
	/**
	 * 本地保存的当前设备的全属性map
	 */
	private final Map<String, UpSdkDeviceAttribute> attributeMap;
	/**
	 * 本地保存的当前设备的全部告警信息列表
	 */
	private final List<UpSdkDeviceAlarm> alarmList;
	/**
	 * 单线程执行器，关闭后不再发送指令
	 */
	private ExecutorService singleThreadExecutor;
	/**
	 * Guards creation and shutdown of singleThreadExecutor and is held across each command send,
	 * so a shutdown cannot land between the isShutdown check and the protocol call.
	 */
	private Object executorLock = new Object();
	/**
	 * 设备SDK协议对象
	 */
	protected UpSdkProtocol sdkProtocol;
	/**
	 * 本地保存的设备状态变化回调列表
	 */
	protected final List<UpDeviceChangeNotificationCallBack> notificationCallbackList;
	/**
	 * 上下文
	 */
	protected Context context;

	/**
	 * 初始化工作
	 */
	public UpDevice(UpSdkProtocol sdkProtocol, UpCloudDevice cloudDevice, Context context) {
		this.context = context;
		this.sdkProtocol = sdkProtocol;
		// The copy-on-write list lets the invoke methods iterate without locking while callbacks
		// subscribe or unsubscribe; each loop sees a snapshot.
		notificationCallbackList = new CopyOnWriteArrayList<UpDeviceChangeNotificationCallBack>();
		// These are a plain HashMap and ArrayList; the methods below guard them by synchronizing
		// on the collection objects themselves.
		attributeMap = new HashMap<String, UpSdkDeviceAttribute>();
		alarmList = new ArrayList<UpSdkDeviceAlarm>();
		// cloudDevice must not be null, because getMac, getId and the refresh methods dereference
		// it.
		this.cloudDevice = cloudDevice;
	}

	/**
	 * 发送设备控制命令
	 *
	 * @param cmdMapOld
	 *            发送的指令，KeyValue格式 K为attr V为value
	 * @param groupCmdName
	 *            groupCmdName 指令集合名
	 * @param callback
	 *            the callback method
	 */
	public void execDeviceOperation(LinkedHashMap<String, String> cmdMapOld, String groupCmdName, final UpExecOperationResultCallBack callback) {
		// Delegates with no expected attributes, so nothing is applied locally before the command
		// is sent.
		execDeviceOperation(cmdMapOld, groupCmdName, callback, null);
	}

	/**
	 * 发送设备控制命令
	 *
	 * @param cmdMap
	 *            发送的指令，KeyValue格式 K为attr V为value
	 * @param groupCmdName
	 *            groupCmdName 指令集合名
	 * @param oneParams
	 *            传给SDK的一参指令标志
	 * @param callback
	 *            the callback method
	 */
	public void execDeviceOperationOneParams(LinkedHashMap<String, String> cmdMap, String groupCmdName, boolean oneParams,
			final UpExecOperationResultCallBack callback) {
		// Delegates with no expected attributes, so only the command itself is sent.
		execDeviceOperationOneParams(cmdMap, groupCmdName, oneParams, callback, null);
	}

	/**
	 * 发送设备控制命令
	 *
	 * @param cmdMapOld
	 *            发送的指令，KeyValue格式 K为attr V为value
	 * @param groupCmdName
	 *            groupCmdName 指令集合名
	 * @param callback
	 *            the callback method
	 * @param expectAttributeMap
	 *            预期的属性变化，非空时先按其更新本地属性并回调
	 * 
	 */
	public void execDeviceOperation(LinkedHashMap<String, String> cmdMapOld, String groupCmdName, final UpExecOperationResultCallBack callback,
			Map<String, UpSdkDeviceAttribute> expectAttributeMap) {
		String msg = "execDeviceOperation:\n mac = " + getMac() + " groupCmdName = " + groupCmdName + "\n cmdMap = " + cmdMapOld + "\n callback = "
				+ callback + "\n expectAttributeMap = " + expectAttributeMap;

		// getSingleThreadExecutor takes the same lock again inside this block, which Java monitors
		// allow because they are reentrant.
		synchronized (executorLock) {
			// The check also creates the executor on first use; once it is shut down, every later
			// command fails at once with FAIL and the protocol is not called.
			if (getSingleThreadExecutor().isShutdown()) {
				if (callback != null) {
					callback.onResult(new UpDeviceResult(UpDeviceError.FAIL, "Executor has been SHUTDOWN !!!"));
				}
			} else {
				// Optimistic update: the expected attributes are merged into attributeMap and
				// pushed through the same hooks and callbacks as real SDK data. This happens
				// before the command is sent and whatever its later result is.
				if (expectAttributeMap != null && !expectAttributeMap.isEmpty()) {
					// 模拟预期属性变化回调
					updateAttributes(expectAttributeMap);
					analysisDeviceAttributesChangeData(expectAttributeMap);
					analysisDeviceStatus();
					invokeDeviceChangeCallback();
				}

				// The SDK outcome arrives through IuSDKCallback whenever the protocol invokes it
				// and is translated by UpDeviceResult's uSDKErrorConst constructor; with a null
				// callback the outcome is dropped.
				sdkProtocol.execDeviceOperationNew(cmdMapOld, groupCmdName, getMac(), new IuSDKCallback() {
					@Override
					public void onCallback(uSDKErrorConst usdkec) {
						if (callback != null) {
							callback.onResult(new UpDeviceResult(usdkec));
						}
					}
				});
			}
		}
	}

	/**
	 * 发送设备控制命令
	 *
	 * @param cmdMap
	 *            发送的指令，KeyValue格式 K为attr V为value
	 * @param groupCmdName
	 *            groupCmdName 指令集合名
	 * @param oneParams
	 *            传给SDK的一参指令标志
	 * @param callback
	 *            the callback method
	 * @param expectAttributeMap
	 *            预期的属性变化，非空时先按其更新本地属性并回调
	 * 
	 */
	public void execDeviceOperationOneParams(LinkedHashMap<String, String> cmdMap, String groupCmdName, boolean oneParams,
			final UpExecOperationResultCallBack callback, Map<String, UpSdkDeviceAttribute> expectAttributeMap) {
		String msg = "execDeviceOperation:\n mac = " + getMac() + " groupCmdName = " + groupCmdName + "\n cmdMap = " + cmdMap + "\n callback = "
				+ callback + "\n expectAttributeMap = " + expectAttributeMap;

		synchronized (executorLock) {
			if (getSingleThreadExecutor().isShutdown()) {
				if (callback != null) {
					callback.onResult(new UpDeviceResult(UpDeviceError.FAIL, "Executor has been SHUTDOWN !!!"));
				}
			} else {
				if (expectAttributeMap != null && !expectAttributeMap.isEmpty()) {
					// 模拟预期属性变化回调
					updateAttributes(expectAttributeMap);
					analysisDeviceAttributesChangeData(expectAttributeMap);
					analysisDeviceStatus();
					invokeDeviceChangeCallback();
				}

				// Same flow as execDeviceOperation, except that the oneParams flag is passed on to
				// the protocol's one-parameter send.
				sdkProtocol.execDeviceOperationOneParams(cmdMap, groupCmdName, oneParams, getMac(), new IuSDKCallback() {
					@Override
					public void onCallback(uSDKErrorConst usdkec) {
						if (callback != null) {
							callback.onResult(new UpDeviceResult(usdkec));
						}
					}
				});
			}
		}
	}

	/**
	 * 订阅设备状态变化回调
	 *
	 * @param callback
	 *            callback UpDeviceChangeNotificationCallBack
	 */
	public void subscribeDeviceChangeNotification(UpDeviceChangeNotificationCallBack callback) {
		// Null and duplicate callbacks are ignored, so a callback subscribed twice is notified
		// once; the lock makes the contains-then-add pair atomic.
		synchronized (notificationCallbackList) {
			if (callback != null && !notificationCallbackList.contains(callback)) {
				notificationCallbackList.add(callback);
			}
		}
	}

	/**
	 * 删除指定的设备状态回调
	 *
	 * @param callback
	 *            要删除的回调
	 */
	public void unsubscribeDeviceChangeNotification(UpDeviceChangeNotificationCallBack callback) {
		synchronized (notificationCallbackList) {
			// Removing a callback that was never registered, or null, leaves the list unchanged.
			notificationCallbackList.remove(callback);
		}
	}

	// region 启动和停止设备状态、告警更新
	/**
	 * 启动设备属性、告警和状态更新
	 *
	 * @param deviceChangeCallback
	 */
	protected void startupDeviceUpdate(IuSDKDeviceListener deviceChangeCallback) {
		// The protocol call's outcome is not checked, so isSubscribed becomes true whatever the
		// subscription did.
		sdkProtocol.subscribeDevice(getMac(), deviceChangeCallback);

		setSubscribed(true);
	}

	/**
	 * 停止设备属性、告警和状态更新
	 */
	public void shutdownDeviceUpdate() {
		// unsubscribeDevice takes a list, so this device's single MAC is wrapped in a one-element
		// list.
		List<String> macList = new ArrayList<String>();
		macList.add(cloudDevice.getMac());
		sdkProtocol.unsubscribeDevice(macList);

		setSubscribed(false);
	}

	// region 处理设备属性数据、告警数据、设备状态变化数据
	/**
	 * 处理deviceAlarmData类型的回调告警数据
	 */
	void processAlarmsData(Object deviceAlarmData) {
		// Order matters: refresh the cache, convert, disarm, analyse, then recompute status so it
		// can reflect the new alarms, and notify last.
		refreshAlarmList();

		// This local alarmList shadows the field: the converted callback data goes to the hook and
		// subscribers, while the field holds the cached list that was just read.
		List<UpSdkDeviceAlarm> alarmList = sdkProtocol.convertDeviceAlarmData(deviceAlarmData);

		Log.i(TAG, "processAlarmsData: mac = " + getMac() + "\n alarmData = " + alarmList);

		disarmTheAlarm();

		analysisAlarmsData(alarmList);

		analysisDeviceStatus();

		// This path notifies subscribers through onDeviceAlarm, not onDeviceChange.
		invokeDeviceAlarmCallback(alarmList);
	}

	/**
	 * 处理deviceAttributesChange类型的回调属性数据
	 *
	 * @param deviceAttributesData
	 *            UpSdkDeviceAttributesChangeData类型的回调属性数据
	 */
	void processDeviceAttributesChangeData(Object deviceAttributesData) {
		// Only the changed attributes are converted and merged; keys missing from the change keep
		// their previous values.
		Map<String, UpSdkDeviceAttribute> attributesChangeMap = sdkProtocol.convertDeviceAttributeData(deviceAttributesData);

		updateAttributes(attributesChangeMap);

		// The hook receives only the delta, while attributeMap already holds the merged full set.
		analysisDeviceAttributesChangeData(attributesChangeMap);

		analysisDeviceStatus();

		invokeDeviceChangeCallback();
	}

	/**
	 * 处理deviceStatus类型的回调属性数据
	 *
	 * @param deviceAttributesData
	 *            UpSdkDeviceStatus类型的device status数据
	 */
	void processDeviceStatusChangeData(Object deviceAttributesData) {
		// setNetStatus ignores a null conversion result, so the previous status is kept.
		UpSdkDeviceStatusConst netStatus = sdkProtocol.convertDeviceStatusData(deviceAttributesData);
		setNetStatus(netStatus);

		// The full map is reloaded from the SDK cache; if the cache returns null, the old map
		// stays.
		refreshAttributeMap();

		// The live field is passed, not a copy, so a hook that modifies it modifies the device's
		// stored attributes.
		analysisDeviceAttributesChangeData(attributeMap);

		analysisDeviceStatus();

		invokeDeviceChangeCallback();
	}

	// endregion 处理设备属性数据、告警数据、设备状态变化数据

	/**
	 * 调用被订阅的设备状态发生改变回调接口
	 */
	public void invokeDeviceChangeCallback() {
		// Callbacks run on the caller's thread, one after another; a callback may unsubscribe
		// during the loop without disturbing it.
		for (UpDeviceChangeNotificationCallBack c : notificationCallbackList) {
			c.onDeviceChange(this);
		}
	}

	/**
	 * 调用被订阅的设备告警回调接口
	 */
	public void invokeDeviceAlarmCallback(List<UpSdkDeviceAlarm> alarmList) {
		for (UpDeviceChangeNotificationCallBack c : notificationCallbackList) {
			// Every subscriber receives the same list instance.
			c.onDeviceAlarm(alarmList, this);
		}
	}

	/**
	 * 获取单线程执行器，不存在时创建
	 */
	protected ExecutorService getSingleThreadExecutor() {
		// Creation is lazy and done under the lock. The read at the return happens outside the
		// lock, but the field only ever changes from null to an executor and is never cleared.
		synchronized (executorLock) {
			if (singleThreadExecutor == null) {
				singleThreadExecutor = Executors.newSingleThreadExecutor();
			}
		}

		return singleThreadExecutor;
	}

	/**
	 * 关闭SingleThreadExecutor
	 */
	protected void shutdownSingleThreadExecutorService() {
		synchronized (executorLock) {
			// If no command has been sent yet, the field is null and nothing is recorded, so a
			// later command creates a fresh executor that works.
			if (singleThreadExecutor != null) {
				// The shut-down executor stays in the field, so isShutdown stays true and every
				// later command fails; nothing here recreates it.
				singleThreadExecutor.shutdown();
			}
		}
	}

	/**
	 * 查询设备扩展属性
	 */
	public abstract void queryDeviceAttributes();

	/**
	 * 清除设备告警
	 */
	public abstract void disarmTheAlarm();

	/**
	 * 分析针对每一个设备类型的告警数据
	 */
	protected abstract void analysisAlarmsData(List<UpSdkDeviceAlarm> alarmList);

	/**
	 * 子类根据属性的变化的处理属性数据，如果此时子类内部没有维护设备属性map，可以在此方法中进行相应的创建
	 *
	 * @param attributeMap
	 *            属性map
	 */
	protected abstract void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attributeMap);

	/**
	 * 子类整合不同类别的设备状态，最后转化为常用的设备状态
	 */
	protected abstract void analysisDeviceStatus();

	// endregion 启动和停止设备状态、告警更新

	// region 设备通用方法
	/**
	 * @return the cloudDevice
	 */
	public UpCloudDevice getCloudDevice() {
		return cloudDevice;
	}

	/**
	 * @param cloudDevice
	 *            the cloudDevice to set
	 */
	public void setCloudDevice(UpCloudDevice cloudDevice) {
		this.cloudDevice = cloudDevice;
	}

	/**
	 * @return the netType
	 */
	public UpSdkDeviceNetTypeConst getNetType() {
		return netType;
	}

	/**
	 * 设置设备的网络类型
	 *
	 * @param netType
	 *            设备网络类型
	 */
	public void setNetType(UpSdkDeviceNetTypeConst netType) {
		this.netType = netType;
	}

	/**
	 * @return the deviceDeleteStatus
	 */
	public UpDeviceDeleteStatusEnu getDeviceDeleteStatus() {
		return deviceDeleteStatus;
	}

	/**
	 * 设置设备删除反馈状态
	 *
	 * @param deviceDeleteStatus
	 *            设备删除反馈状态
	 */
	public void setDeviceDeleteStatus(UpDeviceDeleteStatusEnu deviceDeleteStatus) {
		this.deviceDeleteStatus = deviceDeleteStatus;
	}

	/**
	 * @return the deviceStatus
	 */
	public UpDeviceStatusEnu getDeviceStatus() {
		return deviceStatus;
	}

	/**
	 * 设置设备工作状态
	 *
	 * @param deviceStatus
	 *            设备工作状态
	 */
	protected void setDeviceStatus(UpDeviceStatusEnu deviceStatus) {
		this.deviceStatus = deviceStatus;
	}

	/**
	 * @return the ip
	 */
	public String getIp() {
		return ip;
	}

	/**
	 * @param ip
	 *            the ip to set
	 */
	public void setIp(String ip) {
		this.ip = ip;
	}

	/**
	 * @return the isSubscribed
	 */
	public boolean isSubscribed() {
		return isSubscribed;
	}

	/**
	 * @param isSubscribed
	 *            the isSubscribed to set
	 */
	public void setSubscribed(boolean isSubscribed) {
		this.isSubscribed = isSubscribed;
	}

	/**
	 * @return the alarmList
	 */
	public List<UpSdkDeviceAlarm> getAlarmList() {
		// Returns alarms rebuilt from message and timestamp, so later refreshes do not show up in
		// the returned list.
		return cloneAlarmList();
	}

	/**
	 * @return the cloudDevice的mac
	 */
	public String getMac() {
		// Like the other cloudDevice delegates, this throws NullPointerException if cloudDevice is
		// null.
		return cloudDevice.getMac();
	}

	/**
	 * @param mac 设置cloudDevice的mac
	 */
	public void setMac(String mac) {
		cloudDevice.setMac(mac);
	}

	/**
	 * @return the cloudDevice的id
	 */
	public String getId() {
		return cloudDevice.getId();
	}

	/**
	 * @param id 设置cloudDevice的id
	 */
	public void setId(String id) {
		cloudDevice.setId(id);
	}

	/**
	 * @return the cloudDevice的Name
	 */
	public String getName() {
		return cloudDevice.getName();
	}

	/**
	 * @param name 设置cloudDevice的Name
	 */
	public void setName(String name) {
		cloudDevice.setName(name);
	}

	/**
	 * @return the netStatus
	 */
	public UpSdkDeviceStatusConst getNetStatus() {
		return netStatus;
	}

	/**
	 * @param netStatus
	 *            the netStatus to set
	 */
	public void setNetStatus(UpSdkDeviceStatusConst netStatus) {
		// A null status is ignored, so the last known status is kept.
		if (netStatus != null) {
			this.netStatus = netStatus;
		}
	}

	/**
	 * @return the cloudDevice.getType()的TypeId
	 */
	public String getTypeId() {
		// Requires cloudDevice.getType() to be non-null.
		return cloudDevice.getType().getTypeId();
	}

	/**
	 * @param typeId 设置cloudDevice.getType()的TypeId
	 */
	public void setTypeId(String typeId) {
		cloudDevice.getType().setTypeId(typeId);

	}

	/**
	 * @return 通过属性名称获取属性对象
	 */
	public UpSdkDeviceAttribute getAttributeByName(String attributeName) {
		// A null or empty name, or an unknown attribute, returns null; otherwise the caller gets a
		// new object built from the stored name and value.
		if (!TextUtils.isEmpty(attributeName)) {
			UpSdkDeviceAttribute da = attributeMap.get(attributeName);
			if (da != null) {
				return new UpSdkDeviceAttribute(da.getName(), da.getValue());
			}
		}

		return null;
	}

	/**
	 * @return the attributeMap
	 */
	public Map<String, UpSdkDeviceAttribute> getAttributeMap() {
		return cloneAttributeMap();
	}

	/**
	 * 拷贝一份全局的attributeMap并返回
	 */
	protected Map<String, UpSdkDeviceAttribute> cloneAttributeMap() {
		// The copy is built entry by entry under the lock, so a concurrent putAll or clear cannot
		// interrupt the iteration.
		Map<String, UpSdkDeviceAttribute> attributeMapTemp = new HashMap<String, UpSdkDeviceAttribute>(attributeMap.size());

		synchronized (attributeMap) {
			for (Map.Entry<String, UpSdkDeviceAttribute> entry : attributeMap.entrySet()) {
				String key = entry.getKey();
				UpSdkDeviceAttribute da = entry.getValue();

				// Rebuilding each value from name and value lets callers alter the copies without
				// touching the stored attributes.
				attributeMapTemp.put(key, new UpSdkDeviceAttribute(da.getName(), da.getValue()));
			}
		}

		return attributeMapTemp;
	}

	/**
	 * 从SDK的数据缓存中重新读取属性值刷新本地attributeMap
	 */
	protected void refreshAttributeMap() {
		// A null result keeps the current map. Otherwise clear and refill happen in one locked
		// step, so readers that take the lock never see the map half empty.
		Map<String, UpSdkDeviceAttribute> deviceAttibutesMap = sdkProtocol.getDeviceAttributeMap(cloudDevice.getMac());
		if (deviceAttibutesMap != null) {
			synchronized (attributeMap) {
				attributeMap.clear();
				attributeMap.putAll(deviceAttibutesMap);
			}
		}
	}

	/**
	 * 更新成员变量attributeMap中的单个属性
	 *
	 * @param key
	 *            属性名
	 * @param value
	 *            属性对象
	 */
	protected void updateAttribute(String key, UpSdkDeviceAttribute value) {
		synchronized (attributeMap) {
			// An existing key is overwritten; the last write wins.
			attributeMap.put(key, value);
		}
	}

	/**
	 * 更新成员变量attributeMap的值
	 *
	 * @param changedMap
	 *            属性map，将changedMap中的键值对更新到本地attributeMap中
	 */
	protected void updateAttributes(Map<String, UpSdkDeviceAttribute> changedMap) {
		// A null map is ignored; keys in changedMap overwrite their entries and all other keys
		// stay.
		if (changedMap != null) {
			synchronized (attributeMap) {
				attributeMap.putAll(changedMap);
			}
		}
	}

	/**
	 * 拷贝一份全局的alarmList并返回
	 */
	protected List<UpSdkDeviceAlarm> cloneAlarmList() {
		List<UpSdkDeviceAlarm> alarmListTemp = new ArrayList<UpSdkDeviceAlarm>();
		synchronized (alarmList) {
			for (UpSdkDeviceAlarm a : alarmList) {
				alarmListTemp.add(new UpSdkDeviceAlarm(a.getMessage(), a.getTimestamp()));
			}
		}

		return alarmListTemp;
	}

	/**
	 * 从SDK的数据缓存中重新读取告警列表刷新本地alarmList
	 */
	protected void refreshAlarmList() {
		// Unlike refreshAttributeMap, a null result still clears the list, leaving the device with
		// no cached alarms.
		List<UpSdkDeviceAlarm> deviceAlarmList = sdkProtocol.getDeviceAlarmList(cloudDevice.getMac());
		synchronized (alarmList) {
			alarmList.clear();

			if (deviceAlarmList != null) {
				alarmList.addAll(deviceAlarmList);
			}
		}
	}

	/**
	 * @return the sdkProtocol
	 */
	protected UpSdkProtocol getSdkProtocol() {
		return sdkProtocol;
	}

	/**
	 * @return the notificationCallbackList
	 */
	protected List<UpDeviceChangeNotificationCallBack> getNotificationCallbackList() {
		return notificationCallbackList;
	}

	// endregion 设备通用方法

	// region 状态刷新
	/**
	 * 从SDK的数据缓存中重新读取设备状态刷新本地device的netStatus
	 */
	protected boolean refreshNetStatus() {
		boolean online = true;
		// online only records whether the SDK returned any status. A null gives OFFLINE and false;
		// any non-null value is stored as it is and gives true, even when that value is itself
		// OFFLINE.
		UpSdkDeviceStatusConst deviceStatus = sdkProtocol.getDeviceStatus(cloudDevice.getMac());
		if (deviceStatus != null) {
			online = true;
		} else {
			online = false;
		}

		setNetStatus(online ? deviceStatus : UpSdkDeviceStatusConst.OFFLINE);

		return online;
	}

	/**
	 * 从SDK的数据缓存中重新读取属性刷新本地attributeMap
	 */
	protected void refreshDeviceData() {
		// When refreshNetStatus returns false, attributes and alarms keep their old values and no
		// hooks run.
		boolean online = refreshNetStatus();
		if (online) {
			refreshAttributeMap();
			refreshAlarmList();

			// Here the hooks receive copies from the getters, whereas
			// processDeviceStatusChangeData passes the live attribute map.
			analysisDeviceAttributesChangeData(getAttributeMap());
			analysisAlarmsData(getAlarmList());
			analysisDeviceStatus();
		}
	}

	/**
	 * 从设备本地缓存刷新设备并通知被订阅回调设备状态改变
	 */
	public void refreshDevice() {
		refreshDeviceData();
		// Subscribers are notified even when nothing was reloaded, so they can still observe a net
		// status that has dropped to OFFLINE.
		invokeDeviceChangeCallback();
	}
	// endregion 状态刷新
}
