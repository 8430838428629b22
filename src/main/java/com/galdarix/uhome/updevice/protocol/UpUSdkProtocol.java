/*
 * Adapts the shared uSDK singletons (manager, device manager, notification center) to the app's
 * UpSdkProtocol through a single lazily created instance. Device calls look the device up by id or
 * mac and then either act on it or convert its SDK attribute, alarm and status types into the
 * app's model types with the convert methods. execDeviceOperationNew decides whether a key-value
 * map becomes an attribute write or a named operation, and execDeviceOperation wraps it so the
 * caller blocks until the callback fires or a timeout passes. Subscriptions come in two styles: a
 * per-device listener followed by connect, or Handlers registered with the notification center.
 */
package com.galdarix.uhome.updevice.protocol;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.galdarix.library.common.thread.SyncWaiter;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.model.UpCloudDevice;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceConfigModeConst;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceTypeConst;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceStatusConst;
import com.galdarix.uhome.updevice.protocol.model.UpSdkLogLevelConst;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceListener;
import com.galdarix.uhome.usdk.api.uSDKArgument;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceConfigInfo;
import com.galdarix.uhome.usdk.api.uSDKDeviceTypeConst;
import com.galdarix.uhome.usdk.api.uSDKNotificationCenter;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.galdarix.uhome.usdk.api.uSDKManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * USDK协议
 */
public class UpUSdkProtocol implements UpSdkProtocol {
	
	private static final String TAG = "UpUSdkProtocol";

	private static UpUSdkProtocol instance;

	private int cmdsn = 0;
	
	public static UpUSdkProtocol getInstance(Context context) {
		if (instance == null) {
			instance = new UpUSdkProtocol();
		}
		return instance;
	}
	
	/**
	 * 构造函数，单例设计
	 */
	private UpUSdkProtocol() {
	}


	/**
	 * 设置USDK log 等级
	 */
	@Override
	public UpDeviceResult setupLog(UpSdkLogLevelConst level, boolean isWriteToLocal) {
		// The app's level is converted to the SDK's enum, and the SDK error code is wrapped
		// unchanged in an UpDeviceResult.
		uSDKErrorConst result = uSDKManager.getSingleInstance().initLog(level.convert2uSDKLogLevelConst(), isWriteToLocal);
		return new UpDeviceResult(result);
	}


	@Override
	public void subscribeDevice(String deviceID, IuSDKDeviceListener listener) {
		// An id the SDK does not know leaves the listener unregistered and reports nothing to the
		// caller.
		final uSDKDevice device = uSDKDeviceManager.getSingleInstance().getDevice(deviceID);
		if (device != null) {
			device.setDeviceListener(listener);
			device.connect(new IuSDKCallback() {
				@Override
				public void onCallback(uSDKErrorConst error) {
					// Only a successful connect is logged; any other error code from connect is
					// dropped.
					if (uSDKErrorConst.RET_USDK_OK == error) {
						Log.e(TAG,"设备链接成功"+device.getDeviceId());
					}
				}
			});
		}
	}

	@Override
	public void unsubscribeDevice(List<String> deviceIDList) {
		// deviceIDList must not be null. Ids unknown to the SDK are skipped, and the result of
		// each disconnect is ignored.
		for (String deviceID : deviceIDList) {
			uSDKDevice device = uSDKDeviceManager.getSingleInstance().getDevice(deviceID);
			if (device != null) {
				device.disconnect(new IuSDKCallback() {
					@Override
					public void onCallback(uSDKErrorConst error) {
						
					}
				});
			}
		}
	}

	@Override
	public void execDeviceOperationNew(LinkedHashMap<String, String> keyValueMap,
									   String devTypId,
									   String deviceID,
									   final IuSDKCallback callback) {
		uSDKDevice device = uSDKDeviceManager.getSingleInstance().getDevice(deviceID);
		// A null or empty map returns at once without calling the callback.
		if (keyValueMap != null && keyValueMap.size() != 0) {//检查参数合法性
				if (device != null) { //检查deviceID合法性
					// An empty type id or a single entry means an attribute write made from the
					// first entry only. For example, {"power":"on"} with type id "op1" writes
					// power=on, while {"a":"1","b":"2"} with an empty type id writes only a=1.
					if ( TextUtils.isEmpty(devTypId) || keyValueMap.size() == 1) { // 设备类型id为空或键值对只有一个的时候，为写属性
						String attrName = null;
						String attrValue = null;
						// 只取第一个键值对
						Iterator<String> it = keyValueMap.keySet().iterator();
						if (it.hasNext()) {
							attrName = it.next().toString();
							attrValue = keyValueMap.get(attrName);
						}
						
						// A LinkedHashMap may hold a null value. If the first value is null,
						// nothing is sent and the callback is never called.
						if (attrName != null && attrValue != null) {
							device.writeAttribute(attrName, attrValue, new IuSDKCallback() {
								@Override
								public void onCallback(uSDKErrorConst error) {
									callback.onCallback(error);
								}
							});
						}
					} else if (!TextUtils.isEmpty(devTypId)){ // 设备类型id不为空时，执行操作
						//0、 添加参数
						List<uSDKArgument> execArgList = new ArrayList<uSDKArgument>();
						// Here the map has two or more entries and the type id is not empty. For
						// example, {"a":"1","b":"2"} with "op1" becomes execOperation("op1", [a=1,
						// b=2]), with arguments in the map's insertion order.
						for (Iterator<String> it = keyValueMap.keySet().iterator(); it.hasNext();) {
							String execArgName = it.next().toString();
							String execArgValue = keyValueMap.get(execArgName);
							// Unlike the write path, a null value does not stop the call: it is
							// sent as an empty argument value.
							if (execArgValue == null) { // null值替换为空字符串
								execArgValue = "";
							}
							uSDKArgument execArg = new uSDKArgument(execArgName, execArgValue);
							execArgList.add(execArg);
						}

						//1、 互传数据
						if (!TextUtils.isEmpty(devTypId)) {
							device.execOperation(devTypId, execArgList, new IuSDKCallback() {
								@Override
								public void onCallback(uSDKErrorConst error) {
									callback.onCallback(error);
								}
							});
						}
					} 
				} else { //deviceID合法性检验为的else语句
					// Reported synchronously on the caller's thread, before any SDK call.
					callback.onCallback(uSDKErrorConst.ERR_USDK_DEVICE_NOT_LOCAL);
				}
		}
	}

	@Override
	public void execDeviceOperationOneParams(LinkedHashMap<String, String> keyValueMap,
											 String devTypId,
											 boolean isOperation,
											 String deviceID,
											 final IuSDKCallback callback) {
		uSDKDevice device = uSDKDeviceManager.getSingleInstance().getDevice(deviceID);
		if (keyValueMap != null && keyValueMap.size() != 0) {//检查参数合法性
			if (device != null) { //检查deviceID合法性

				// Only a map with exactly one entry is acted on; a map with more entries returns
				// without calling the callback.
				if (keyValueMap.size() == 1) { // 键值对只有一个的时候，写属性或执行操作
					String attrName = null;
					String attrValue = null;
					// With one entry, this loop leaves attrName and attrValue holding that single
					// pair.
					for (Iterator<String> it = keyValueMap.keySet().iterator(); it.hasNext();) {
						attrName = it.next().toString();
						attrValue = keyValueMap.get(attrName);
					}

					if (attrName != null && attrValue != null) {
						if (!isOperation) {
							device.writeAttribute(attrName, attrValue, new IuSDKCallback() {
								@Override
								public void onCallback(uSDKErrorConst error) {
									callback.onCallback(error);
								}
							});
						} else {
							// When isOperation is set, the key is the operation name and it runs
							// with no arguments. The value is not sent, but it must still be
							// non-null to get here.
							device.execOperation(attrName, new ArrayList<uSDKArgument>(), new IuSDKCallback() {
								@Override
								public void onCallback(uSDKErrorConst error) {
									callback.onCallback(error);
								}
							});
						}
					}
				} 
			} else { //deviceID合法性检验为的else语句
				callback.onCallback(uSDKErrorConst.ERR_USDK_DEVICE_NOT_LOCAL);
			}
		}
	}

	@Override
	public List<uSDKDevice> getDeviceList() {
		return uSDKDeviceManager.getSingleInstance().getDeviceList();
	}

	@Override
	public Map<String, UpSdkDeviceAttribute> convertDeviceAttributeData(Object sdkData) {
		// Any argument that is not a Map yields null. Each value must be a uSDKDeviceAttribute and
		// each key a String, and the result is a HashMap, so the source order is not kept.
		if (sdkData instanceof Map ) {
			Map<?, ?> srcMap = (Map<?, ?>) sdkData;
			Map<String, UpSdkDeviceAttribute> resultMap = new HashMap<>();
			Set<String> keys = (Set<String>) srcMap.keySet();
			for (String key : keys) {
				resultMap.put(key, new UpSdkDeviceAttribute((uSDKDeviceAttribute)srcMap.get(key)));
			}

			return resultMap;
		}

		return null;
	}

	@Override
	public List<UpSdkDeviceAlarm> convertDeviceAlarmData(Object sdkDataList) {
		// Any argument that is not a List yields null. Elements must be uSDKDeviceAlarm, and their
		// order is kept.
		if (sdkDataList instanceof List) {
			List<?> srcList = (List<?>) sdkDataList;
			List<UpSdkDeviceAlarm> resultList = new ArrayList<>();
			for (uSDKDeviceAlarm item : (List<uSDKDeviceAlarm>)srcList) {
				resultList.add(new UpSdkDeviceAlarm(item));
			}

			return resultList;
		}

		return null;
	}

	@Override
	public UpSdkDeviceStatusConst convertDeviceStatusData(Object sdkData) {
		// Only a uSDKDeviceStatusConst is mapped; anything else yields null.
		if (sdkData instanceof uSDKDeviceStatusConst) {
			return UpSdkDeviceStatusConst.getFromUSdkDevieStatusConst((uSDKDeviceStatusConst) sdkData);
		}

		return null;
	}

	@Override
	public Map<String, UpSdkDeviceAttribute> getDeviceAttributeMap(String deviceId) {
		// This and the two getters below return null when the SDK does not know the id or the
		// conversion receives an unexpected type.
		uSDKDevice device = uSDKDeviceManager.getSingleInstance().getDevice(deviceId);
		if (device != null) {
			return convertDeviceAttributeData(device.getAttributeMap());
		}

		return null;
	}

	@Override
	public List<UpSdkDeviceAlarm> getDeviceAlarmList(String deviceId) {
		uSDKDevice device = uSDKDeviceManager.getSingleInstance().getDevice(deviceId);
		if (device != null) {
			return convertDeviceAlarmData(device.getAlarmList());
		}

		return null;
	}

	@Override
	public UpSdkDeviceStatusConst getDeviceStatus(String deviceId) {
		uSDKDevice device = uSDKDeviceManager.getSingleInstance().getDevice(deviceId);
		if (device != null) {
			return convertDeviceStatusData(device.getStatus());
		}

		return null;
	}


	@Override
	public UpDeviceResult startSdk(Context context) {
		return new UpDeviceResult(uSDKManager.getSingleInstance().startSDK(context));
	}

	@Override
	public UpDeviceResult stopSdk() {
		return new UpDeviceResult(uSDKManager.getSingleInstance().stopSDK());
	}

	/**
	 * The router's ssid and password go into the config info, which is handed to the SDK in the
	 * given mode; the call blocks until the SDK answers.
	 */
	@Override
	public UpDeviceResult setDeviceConfigInfo(String ssid, String password, boolean zigbee,
			UpSdkDeviceConfigModeConst mode, uSDKDeviceConfigInfo configInfo, Context context) {
		// Returns ERR_USDK_INVALID_PARAM without calling the SDK if either is missing. A null ssid
		// or password leaves the value already in configInfo, which is the caller's own object and
		// is changed in place.
		if (configInfo == null || mode == null) {
			return new UpDeviceResult(uSDKErrorConst.ERR_USDK_INVALID_PARAM);
		}
		if (ssid != null) {
			configInfo.setApSid(ssid);
		}
		if (password != null) {
			configInfo.setApPassword(password);
		}
		return new UpDeviceResult(uSDKDeviceManager.getSingleInstance()
				.setDeviceConfigInfo(mode.convert2uSDKDeviceConfigModeConst(), true, configInfo));
	}

	/** Logs in to the cloud gateway at host:port with the user's token and the user's devices. */
	@Override
	public UpDeviceResult remoteUserLogin(List<UpCloudDevice> devices, String host, int port, String token) {
		// A null device list logs in with an empty list.
		List<uSDKDevice> remoteDevices = new ArrayList<uSDKDevice>();
		if (devices != null) {
			for (UpCloudDevice d : devices) {
				// Each cloud device must have a non-null type and status. Its type identifier is
				// passed twice, along with its mac, its online flag turned into an SDK status, and
				// its type id.
				remoteDevices.add(uSDKDevice.newRemoteDeviceInstance(d.getType().getTypeIdentifier(), d.getMac(),
						uSDKDeviceStatusConst.getInstance(d.getStatus().isOnline()), d.getType().getTypeId(),
						d.getType().getTypeIdentifier()));
			}
		}
		return new UpDeviceResult(uSDKDeviceManager.getSingleInstance().remoteUserLogin(token, host, port, remoteDevices));
	}

	@Override
	public UpDeviceResult remoteUserLogout() {
		return new UpDeviceResult(uSDKDeviceManager.getSingleInstance().remoteUserLogout());
	}

	@Override
	public void subscribeDeviceListChange(Handler handler, UpSdkDeviceTypeConst type) {
		// A null type subscribes to every device type.
		uSDKNotificationCenter.defaultCenter().subscribeDeviceListChanged(handler,
				type == null ? uSDKDeviceTypeConst.ALL_TYPE : type.convert2uSDKDeviceTypeConst());
	}

	@Override
	public void unsubscribeDeviceListChange() {
		uSDKNotificationCenter.defaultCenter().unSubscribeDeviceListChanged();
	}

	@Override
	public void subscribeDevice(Handler handler, List<String> macs) {
		uSDKNotificationCenter.defaultCenter().subscribeDevice(handler, macs);
	}

	@Override
	public void subscribeBusinessMessage(Handler handler) {
		uSDKNotificationCenter.defaultCenter().subscribeBusissnessMessage(handler);
	}

	@Override
	public void unsubscribeBusinessMessage() {
		uSDKNotificationCenter.defaultCenter().unSubscribeBusissnessMessage();
	}

	@Override
	public UpDeviceResult execDeviceOperation(final LinkedHashMap<String, String> commandMap, final String command,
			final String mac) {
		// Checked up front because execDeviceOperationNew would never call back for an empty map,
		// which would leave the wait running until the timeout.
		if (commandMap == null || commandMap.isEmpty()) {
			return new UpDeviceResult(uSDKErrorConst.ERR_USDK_INVALID_PARAM);
		}
		// waitFor runs the block and returns the error handed to setResult, or ERR_USDK_TIMEOUT
		// once COMMAND_TIMEOUT_MS passes. The calling thread is blocked for up to 15 seconds.
		final SyncWaiter<uSDKErrorConst> waiter = new SyncWaiter<uSDKErrorConst>();
		uSDKErrorConst result = waiter.waitFor(new Runnable() {
			@Override
			public void run() {
				// command is passed as the type id and mac as the device id. An unknown mac
				// returns ERR_USDK_DEVICE_NOT_LOCAL at once, while paths that never call back end
				// in the timeout result.
				execDeviceOperationNew(commandMap, command, mac, new IuSDKCallback() {
					@Override
					public void onCallback(uSDKErrorConst error) {
						waiter.setResult(error);
					}
				});
			}
		}, uSDKErrorConst.ERR_USDK_TIMEOUT, COMMAND_TIMEOUT_MS);
		return new UpDeviceResult(result);
	}

	/** How long a blocking command waits for the device. */
	private static final long COMMAND_TIMEOUT_MS = 15000L;
}
