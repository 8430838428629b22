/*
 * Keeps one process-wide table of device objects keyed by device id and feeds it from three
 * sources: LAN search events, cloud gateway events and smart-device events. Each source either
 * creates a uSDKDevice and announces it through SdkListenerDispatcher, or switches one control
 * channel (local, remote, noumenon) on an existing entry through updateControlDevice. A gateway
 * session adds a CloudManager plus a map of the remote devices the app declared; both are set by
 * connectGateway and cleared by disconnectGateway. Network configuration (SoftAP, SmartLink,
 * no-password) runs the engine call under a blocking SyncWaiter on a background task, then polls
 * the search list for the new device in whatever seconds remain. A shared cancel flag lets the
 * cancel calls end that polling.
 */
package com.galdarix.uhome.usdk.api;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.thread.SdkAsyncTask;
import com.galdarix.library.common.thread.SyncWaiter;
import com.galdarix.library.common.thread.ThreadDispatcher;
import com.galdarix.library.common.util.ClientIdUtil;
import com.galdarix.library.common.util.CollectionUtil;
import com.galdarix.library.common.util.Converter2;
import com.galdarix.library.common.util.NetworkUtil;
import com.galdarix.library.json.JsonBuilder;
import com.galdarix.uhome.base.annotation.Flagged;
import com.galdarix.uhome.base.annotation.Tagged;
import com.galdarix.uhome.base.api.ErrorCallback;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.TraceDataCallback;
import com.galdarix.uhome.base.service.SdkRuntime;
import com.galdarix.uhome.config.api.ConfigResultCallback;
import com.galdarix.uhome.config.model.DeviceConfigInfo;
import com.galdarix.uhome.config.model.DeviceConfigInfoCallback;
import com.galdarix.uhome.config.api.DeviceConfigManager;
import com.galdarix.uhome.control.base.callback.ControlCallback;
import com.galdarix.uhome.control.base.json.DeviceTokenInfo;
import com.galdarix.uhome.control.base.service.DeviceControlManager;
import com.galdarix.uhome.control.cloud.connection.CloudConnectionState;
import com.galdarix.uhome.control.cloud.connection.CloudDevice;
import com.galdarix.uhome.control.cloud.connection.CloudManager;
import com.galdarix.uhome.control.cloud.connection.CloudUserListener;
import com.galdarix.uhome.control.local.device.LocalDevice;
import com.galdarix.uhome.control.local.device.LocalDeviceManager;
import com.galdarix.uhome.control.noumenon.device.NoumenonDevice;
import com.galdarix.uhome.search.api.DeviceScanListener;
import com.galdarix.uhome.search.model.ScanDevice;
import com.galdarix.uhome.search.model.UhomeDevice;
import com.galdarix.uhome.search.api.SearchDeviceListener;
import com.galdarix.uhome.search.core.SearchManager;

import com.galdarix.uhome.usdk.api.SmartDeviceManager;
import com.galdarix.uhome.usdk.api.interfaces.ISmartDeviceListener;
import com.galdarix.uhome.trace.api.TraceNode;
import com.galdarix.uhome.trace.report.TraceManager;
import com.galdarix.uhome.trace.report.Tracer;
import com.galdarix.uhome.usdk.api.interfaces.DeviceDelListener;
import com.galdarix.uhome.usdk.api.interfaces.IDeviceScanListener;
import com.galdarix.uhome.usdk.api.interfaces.IControlSelector;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKConfigCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceManagerListener;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKResultCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKSmartLinkCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKSoftApCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKSoftApDeviceConfigInfoCallback;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 设备管理类
 */

public class uSDKDeviceManager {

	/**
	 * 保存远程设备id和远程设备信息的ConcurrentHashMap<br>
	 */
	private ConcurrentHashMap<String, uSDKDeviceInfo> remoteDeviceMap;

	/**
	 * Null until the first successful connectGateway creates it, and set back to null only inside
	 * the deleteUser callback of disconnectGateway; several methods treat null as "no gateway
	 * session".
	 */
	private CloudManager cloudUser;
	private IuSDKDeviceManagerListener deviceManagerListener;
	private IControlSelector controlSelector;
	private String smartDevicePrefix;
	/**
	 * Handed to SmartDeviceManager only when registerSmartListener is called; the constructor does
	 * not install it.
	 */
	ISmartDeviceListener smartDeviceListener = new ISmartDeviceListener() {

		@Override
		public void onStatus(int result) {


		}

		@Override
		public void onDeviceAdd(String devId) {

			String prefix = SmartDeviceManager.getInstance().getDevicePrefix();
			// Because && binds tighter than ||, the cached prefix is replaced when it is empty, or
			// when the new prefix is non-empty and differs. For example, a cached "" and a new
			// "P-" gives "P-", while a cached "P-" and a new "" keeps "P-".
			if(TextUtils.isEmpty(smartDevicePrefix)||!TextUtils.isEmpty(prefix) && !smartDevicePrefix.equals(prefix)){
				smartDevicePrefix = prefix;
				Logger.debug("onDeviceAdd mSmartDevicePrifix : " + smartDevicePrefix);
			}
			Logger.debug("USmartDeviceManager : onDeviceAdd " + devId);
			addSmartDevice(devId);
		}

		@Override
		public void onDeviceRemove(String devId) {
			String prefix = SmartDeviceManager.getInstance().getDevicePrefix();
			if(TextUtils.isEmpty(smartDevicePrefix)||!TextUtils.isEmpty(prefix) && !smartDevicePrefix.equals(prefix)){
				smartDevicePrefix = prefix;
				Logger.debug("onDeviceRemove mSmartDevicePrifix : " + smartDevicePrefix);
			}
			// Smart devices are stored under the prefix joined to the raw id, so removal must
			// build the same key that addSmartDevice used when it stored the device.
			String iotDevId = smartDevicePrefix + devId;
			uSDKDevice sdkDevice = deviceMap.get(iotDevId);
			if (sdkDevice == null) {
				Logger.error("device map have no this device" + iotDevId);
			} else {
				// The entry stays in deviceMap; only its noumenon channel is cleared, so a later
				// onDeviceAdd for the same id goes through the update branch of addSmartDevice.
				sdkDevice.updateControlDevice(null, uSDKDeviceNetTypeConst.NET_NOUMENON);
			}
		}
	};
	/**
	 * Shared by the search, cloud and smart listeners and the public lookups; the concurrent map
	 * lets those threads read and write without an outer lock.
	 */
	private ConcurrentHashMap<String, uSDKDevice> deviceMap = new ConcurrentHashMap<String, uSDKDevice>();
	/**
	 * Set true by cancelDeviceConfig and cancelNoPasswordConfig. Set false whenever a config
	 * engine reports any result other than in-progress. Read on each polling pass of
	 * waitForDeviceResult.
	 */
	private AtomicBoolean cancelFlag = new AtomicBoolean(false);
	/**
	 * 关注的设备类型列表,默认不关注
	 */
	private ArrayList<uSDKDeviceTypeConst> interestedDeviceTypes = new ArrayList<uSDKDeviceTypeConst>();
	/**
	 * Only addRemoteDevice synchronizes on this lock, so it serializes remote creation but not the
	 * search or smart paths that also write deviceMap.
	 */
	private Object deviceLock = new Object();

	private void setCancelled(boolean flag) {
		cancelFlag.set(flag);
	}

	/**
	 * The holder class is initialized by the JVM on the first call to getSingleInstance, so the
	 * constructor and its search-listener registration run lazily and only once.
	 */
	private static class InstanceHolder {
		private static uSDKDeviceManager instance = new uSDKDeviceManager();
	}

	/**
	 * 设备管理类单例
	 */
	public static uSDKDeviceManager getSingleInstance() {
		return InstanceHolder.instance;
	}

	/**
	 * The selector must exist before any caller reaches setKeepLocalOnline or getControlSelector.
	 * The search listener is installed here, so LAN discoveries reach deviceMap from the first
	 * access onward.
	 */
	private uSDKDeviceManager() {
		initControlSelector();
		registerSearchListener();
	}
	/**
	 * 平台根据配置选择平台接口实现类
	 */
	private void initControlSelector(){
		// The switch subject is the literal 1, so case 1 runs and controlSelector becomes a
		// LocalCloudSelector.
		switch (1){
			case 1:
				controlSelector = new LocalCloudSelector();
				break;
			case 2:
				controlSelector = new NoumenonSelector();
				break;
			case 3:
				controlSelector = new LocalCloudSelector();
				break;
			default:
				break;
		}
	}

	/**
	 * 把SearchDevice转换成设备基本信息
	 * 
	 * @param scanDevice UhomeDevice
	 * @return 解析得到的设备基本信息
	 */
	private uSDKDevice.DeviceConfig convertSearchInfo(UhomeDevice scanDevice) {
		// Produces the DeviceConfig that updateControlDevice uses to refresh a device's local
		// channel. A null scan input returns null, and callers pass that null straight through.
		// Unlike createLocalDevice, the token here is copied from SdkRuntime without checking the
		// remote list.
		uSDKDevice.DeviceConfig deviceInfo = null;
		if (scanDevice == null) {
			Logger.error("parse a NULL DeviceInfo 2 uSDKDeviceBaseInfo!!");
		} else {
			deviceInfo = new uSDKDevice.DeviceConfig();
			deviceInfo.uplusId = scanDevice.getUplusId();
			deviceInfo.ip = scanDevice.getIp();
			deviceInfo.port = scanDevice.getPort();
			deviceInfo.middlewareVersion = scanDevice.getMiddlewareVersion();
			deviceInfo.token = SdkRuntime.getInstance().getToken();
			deviceInfo.protocolType = scanDevice.getProtocolType();
			deviceInfo.eProtocolVersion = scanDevice.getEProtocolVersion();
			deviceInfo.securityVersion = scanDevice.getSecurityVersion();
			deviceInfo.smartLinkVersion = scanDevice.getSmartLinkVersion();
		}
		return deviceInfo;
	}

	/**
	 * 添加远程设备到设备队列
	 * 
	 * @param deviceInfo 远程设备信息
	 * @return SDKDevice
	 */
	private uSDKDevice addRemoteDevice(uSDKDeviceInfo deviceInfo) {
		uSDKDevice ret = null;
		// Without a gateway session there is no CloudManager to build a cloud device from, so
		// callers such as onConnectionStateChange get null and skip the device.
		if (cloudUser == null) {
			return null;
		}
		synchronized (deviceLock) {
			// The cloud side's existing device for this id is reused; a new one is created only
			// when the CloudManager has none.
			CloudDevice cloudDevice = cloudUser.getDevice(deviceInfo.getDeviceId());
			if (cloudDevice == null) {
				cloudDevice = cloudUser.createDevice(deviceInfo.getDeviceId(), deviceInfo.getUplusId());
			}

			// 有可能被搜索占用了
			ret = deviceMap.get(deviceInfo.getDeviceId());
			// Only a brand-new entry is marked remote, given the session token and announced. An
			// entry already present, for example one found by LAN search, is returned unchanged.
			if (ret == null) {
				ret = new uSDKDevice(cloudDevice);
				ret.setNetTypeConst(uSDKDeviceNetTypeConst.NET_REMOTE);

				if (TextUtils.isEmpty(ret.getSoftwareType())) {
					ret.refreshBaseInfo("SoftwareType", deviceInfo.getSoftwareType());
				}

				putDevice(ret);
				Logger.debug("device map put remote device id = " + deviceInfo.getDeviceId());

				ret.setToken(SdkRuntime.getInstance().getToken());
				registerDevice(ret);
			}
		}
		return ret;
	}

	/**
	 * 把SearchDevice转换成uSDKDevice
	 * 
	 * @param scanDevice UhomeDevice
	 * @return 转换后的SDKDevice
	 */
	private uSDKDevice createLocalDevice(UhomeDevice scanDevice) {
		// Builds a device whose only channel is local, from the address, port, protocol and
		// version fields the search reported.
		uSDKDevice device = null;
		if (scanDevice == null) {
			Logger.error("parse a NULL DeviceInfo 2 SDKDevice!!");
		} else {
			String token = SdkRuntime.getInstance().getToken();
			// Once a remote list exists, a LAN device gets the user token only if its id is in
			// that list. Before any gateway connection the map is null, so the runtime token
			// passes through unchanged.
			if (remoteDeviceMap != null && token != null && remoteDeviceMap.containsKey(scanDevice.getDeviceId()) == false) {
				token = null;
			}
			LocalDevice localDevice = new LocalDevice(
					SdkRuntime.getInstance().getContext(), scanDevice.getDeviceId(), scanDevice.getUplusId(),
					scanDevice.getIp(), scanDevice.getPort(), token, scanDevice.getProtocolType());

			localDevice.setMiddlewareVersion(scanDevice.getMiddlewareVersion());
			localDevice.setEProtocolVersion(scanDevice.getEProtocolVersion());
			localDevice.setSecurityVersion(scanDevice.getSecurityVersion());
			localDevice.setSmartLinkVersion(scanDevice.getSmartLinkVersion());

			device = new uSDKDevice(localDevice);
			device.refreshBaseInfo("SoftwareType", scanDevice.getSoftwareType());
			device.setNetTypeConst(uSDKDeviceNetTypeConst.NET_LOCAL);
		}

		return device;
	}

	/**
	 * Wraps a smart-device record into a uSDKDevice whose only channel is noumenon, stored under
	 * the prefixed id the caller built.
	 */
	private uSDKDevice createNoumenonDevice(SmartDeviceInfo smartDevice, String iotDevId) {
		uSDKDevice device = null;
		if (smartDevice == null) {
			Logger.error("parse a NULL SmartDevice 2 SDKDevice!!");
		} else {
			NoumenonDevice noumenonDevice = new NoumenonDevice(iotDevId, smartDevice.getUplusId());
			device = new uSDKDevice(noumenonDevice);
			device.setNetTypeConst(uSDKDeviceNetTypeConst.NET_NOUMENON);
		}
		return device;
	}

	/**
	 * 获取关心的设备类型列表
	 * 
	 * @return List<uSDKDeviceTypeConst> 设备类型列表
	 */
	public ArrayList<uSDKDeviceTypeConst> getInterestedDeviceTypes() {
		// Returns the live list, so a caller's edits change the filtering done by getDeviceList
		// directly.
		return interestedDeviceTypes;
	}

	/**
	 * 设置关心的设备类型列表，核心库除了智能设备的外的，只关注在此列表中的类型
	 * 
	 * @param interestedDeviceTypes 设备类型列表
	 */
	public void setInterestedDeviceTypes(ArrayList<uSDKDeviceTypeConst> interestedDeviceTypes) {
		// Stores the caller's list reference; later changes to that list affect getDeviceList
		// without another call.
		this.interestedDeviceTypes = interestedDeviceTypes;
	}

	/**
	 * 远程用户登录,传入必须控制的设备
	 * 
	 * @param token 用户token
	 * @param domain 服务器域名
	 * @param port 端口号
	 * @param remoteDevices 设备列表
	 * @return 错误返回码
	 */
	@Deprecated
	@Flagged
	public uSDKErrorConst remoteUserLogin(final String token, final String domain, final int port,
			List<uSDKDevice> remoteDevices) {

		// A null device list is rejected before conversion.
		if (remoteDevices == null) {
			Logger.warn("domain is " + domain);
			return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
		}
		final List<uSDKDeviceInfo> deviceInfos;
		try {
			// Each uSDKDevice is cast to uSDKDeviceInfo. Any exception thrown while converting the
			// list is reported as ERR_USDK_INVALID_PARAM instead of reaching the caller.
			deviceInfos = CollectionUtil.convertList(remoteDevices, new Converter2<uSDKDevice, uSDKDeviceInfo>() {
				@Override
				public uSDKDeviceInfo convert(uSDKDevice device) {
					return (uSDKDeviceInfo)device;
				}
			});
		}catch (Exception e){
			e.printStackTrace();
			Logger.error("uSDKDevice in list should not be null");
			return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
		}

		return connectGateway(token,domain,port,deviceInfos);
	}

	/**
	 * 连接远程网关 token, domain, port
	 * 
	 */
	private synchronized uSDKErrorConst connectGateway(String token, String domain, int port,
			List<uSDKDeviceInfo> remoteDevices) {
		uSDKErrorConst ret;
		// A port below 1 is rejected along with an empty token or domain, so port 0 and negative
		// ports never reach CloudManager.create.
		if (TextUtils.isEmpty(domain) || TextUtils.isEmpty(token) || remoteDevices == null || port < 1) {
			Logger.error("token, domain, port or remoteDevices is null or empty");
			return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
		}

		Logger.debug("device is %d:<%s>", remoteDevices.size(), remoteDevices);
		// 前置条件判断
		ret = checkDeviceInfos(remoteDevices);
		// checkDeviceInfos also rejects null elements, so by the time the duplicate check below
		// runs, a size mismatch can come only from repeated ids.
		if (ret != uSDKErrorConst.RET_USDK_OK) {
			return ret;
		}

		// The remaining checks and the cloud work need the SDK started and must not run on the
		// main looper; connectToGateway calls this method from a background task for that reason.
		if (uSDKManager.getSingleInstance().isStarted() == false) {
			Logger.error("sdk is not start,please start first!");
			ret = uSDKErrorConst.ERR_USDK_UNSTARTED;
			return ret;
		}

		// 判断是否在主线程
		if (Looper.getMainLooper() == Looper.myLooper()) {
			// A caller on the main looper gets an error code back instead of blocking it.
			Logger.error("checkConditions error, this thread is UI Thread!");
			ret = uSDKErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
			return ret;
		}

		// Ids are collapsed into a map so repeats can be counted. For example, ids [A, B, A] give
		// a map of 2 against a list of 3, and the call returns ERR_USDK_REMOTE_DEVICE_DUPLICATE.
		Map<String, uSDKDeviceInfo> map = new HashMap<String, uSDKDeviceInfo>();
		for (uSDKDeviceInfo info : remoteDevices) {
			if (info != null) {
				map.put(info.getDeviceId(), info);
			}
		}

		if (map.size() != remoteDevices.size()) {
			ret = uSDKErrorConst.ERR_USDK_REMOTE_DEVICE_DUPLICATE;
			return ret;
		}

		// 判断token是否和上次相同
		String lastToken = SdkRuntime.getInstance().getToken();
		// A different token while one is already recorded is refused with
		// ERR_USDK_GATEWAY_IS_CONNECTED. The same token is accepted again, which lets a second
		// call replace the remote device list on the existing session.
		if (lastToken != null && !lastToken.equals(token)) {
			Logger.error("tryConnectToGateway error,last mToken differs from token");
			ret = uSDKErrorConst.ERR_USDK_GATEWAY_IS_CONNECTED;
			return ret;
		}

		try {
			// The CloudManager and its listener are created only on the first connection. Later
			// calls with the same token reuse them and only reconcile devices.
			if (cloudUser == null) {
				// 1. 记录Token
				SdkRuntime.getInstance().setToken(token);

				// 2. 创建CloudUser
				cloudUser = CloudManager.create(SdkRuntime.getInstance().getContext(), token, domain, port);
				// The listener must be bound right after creation so bind, unbind, token and
				// connection events reach deviceMap.
				bindCloudListener();
			}

			// 3. 添加设备
			Map<String, uSDKDevice> currentDeviceMap = new HashMap<String, uSDKDevice>(deviceMap);
			// A device already known, for example from LAN search, keeps its entry and gets a
			// remote channel plus the token. An unknown id gets a new remote device through
			// addRemoteDevice.
			for (uSDKDeviceInfo info : remoteDevices) {
				uSDKDevice sdkDevice = currentDeviceMap.remove(info.getDeviceId());
				if (sdkDevice != null) {
					uSDKDevice.DeviceConfig baseInfo = new uSDKDevice.DeviceConfig();
					baseInfo.uplusId = info.getUplusId();
					if (TextUtils.isEmpty(sdkDevice.getSoftwareType())) {
						sdkDevice.refreshBaseInfo("SoftwareType", info.getSoftwareType());
					}
					// Only the uplusId is filled in the DeviceConfig passed here; the software
					// type is copied only when the device has none yet.
					sdkDevice.updateControlDevice(baseInfo, uSDKDeviceNetTypeConst.NET_REMOTE);
					sdkDevice.setToken(token);
				} else {
					addRemoteDevice(info);
				}
			}

			// 上报DNS解析的信息到trace
			if (TraceManager.getInstance().isEnabled()) {
				reportDnsTrace();
			}

			// The remote map is recorded last, after every device has been reconciled. It replaces
			// any earlier list, so ids left out of this call drop out of it.
			updateRemoteDeviceMap(remoteDevices);
			ret = uSDKErrorConst.RET_USDK_OK;
		} catch (Exception e) {
			Logger.error("tryConnectGateway exception <%s>", e.toString());
			// On any exception the remote list is cleared, so createLocalDevice stops handing
			// tokens to LAN devices, and the call reports ERR_USDK_INVALID_PARAM.
			updateRemoteDeviceMap((List<uSDKDeviceInfo>) null);
			ret = uSDKErrorConst.ERR_USDK_INVALID_PARAM;
		}

		return ret;
	}

	/**
	 * 上报DNS解析的信息到trace
	 */
	private void reportDnsTrace() {
		// Runs on its own thread so the connect call does not wait on name lookups. Each host in
		// the hostname string array resource is resolved and sent in one trace report, together
		// with the app id, the label "dns", a millisecond timestamp and the token. Any exception
		// is printed and dropped.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Logger.debug("start parseDNS-->");
					String[] hosts = SdkRuntime.getInstance().getContext().getResources()
							.getStringArray(R.array.hostname);
					HashMap<String, String> dnsPairs = new HashMap<String, String>();
					for (String host : hosts) {
						dnsPairs.put(host, NetworkUtil.resolveIpByName(host));
					}

					dnsPairs.put("aId", SdkRuntime.getInstance().getAppId());
					dnsPairs.put("bId", "dns");
					dnsPairs.put("ts", String.valueOf(System.currentTimeMillis()));
					dnsPairs.put("tk", SdkRuntime.getInstance().getToken());
					TraceManager.getInstance().report(dnsPairs);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Collects every problem into one message instead of stopping at the first, so a single log
	 * line lists all bad ids. A non-empty message means ERR_USDK_INVALID_PARAM.
	 */
	private uSDKErrorConst checkDeviceInfos(List<uSDKDeviceInfo> deviceInfos) {
		StringBuilder builder = new StringBuilder();
		for (uSDKDeviceInfo deviceInfo : deviceInfos) {

			if (deviceInfo == null) {
				builder.append(" uSDKDeviceInfo is null");
				// Stops at the first null element, because the checks below would dereference it.
				break;
			}

			// A device id must be non-empty and at most 32 characters.
			if (TextUtils.isEmpty(deviceInfo.getDeviceId()) || deviceInfo.getDeviceId().length() > 32) {
				builder.append(" deviceId error:").append(deviceInfo.getDeviceId());
			}

			// matches() needs the whole uplusId to fit: either "0" followed by 31 non-space
			// characters (32 in total) or "1" or "2" followed by 63 non-space characters (64 in
			// total). A 40-character id fails both forms.
			if (TextUtils.isEmpty(deviceInfo.getUplusId())
					|| deviceInfo.getUplusId().matches("^([0]\\S{31})|([1-2]\\S{63})$") == false) {
				builder.append(" uplusId error:").append(" deviceId =").append(deviceInfo.getDeviceId())
						.append("; uplusId =").append(deviceInfo.getUplusId());
			}
		}

		// An empty builder means every element passed.
		if (TextUtils.isEmpty(builder.toString())) {
			return uSDKErrorConst.RET_USDK_OK;
		} else {
			Logger.error("ConnectGateway error:<%s>", builder.toString());
			return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
		}

	}

	private void updateRemoteDeviceMap(List<uSDKDeviceInfo> deviceInfos) {

		// Null clears the session's remote list. Any other list builds a fresh map keyed by device
		// id, and a later id wins over an earlier duplicate.
		if (deviceInfos == null) {
			remoteDeviceMap = null;
		} else {
			remoteDeviceMap = new ConcurrentHashMap<String, uSDKDeviceInfo>();
			for (uSDKDeviceInfo info : deviceInfos) {
				remoteDeviceMap.put(info.getDeviceId(), info);
				Logger.debug("add <%s> to RemoteDeviceMap", info);
			}
		}
	}

	private void removeRemoteDevices(List<String> devIds) {
		// Does nothing while no remote list exists, so unbind events before a connection leave no
		// trace.
		if (devIds != null && remoteDeviceMap != null) {
			for (String devId : devIds) {
				uSDKDeviceInfo removedInfo = remoteDeviceMap.remove(devId);
				Logger.debug("remove <%s> form RemoteDeviceMap with %s", removedInfo, devId);
			}
		}
	}

	private void addRemoteDevices(List<uSDKDeviceInfo> infos) {
		// Like removeRemoteDevices, this only edits an existing map and never creates one, so bind
		// events arriving without a recorded list are not stored.
		if (infos != null && remoteDeviceMap != null) {
			for (uSDKDeviceInfo info : infos) {
				remoteDeviceMap.put(info.getDeviceId(), info);
				Logger.debug("add <%s> to RemoteDeviceMap with %s", info, info.getDeviceId());
			}
		}
	}

	/**
	 * 远程用户登出
	 * 
	 * @return 错误返回码
	 */
	@Deprecated
	@Flagged
	public uSDKErrorConst remoteUserLogout() {
		// Runs the logout synchronously on the caller's thread, so it returns the main-thread
		// error when called from the UI thread.
		return disconnectGateway();
	}

	/**
	 * 连接远程网关 token, domain
	 * 
	 * @param token 授权码
	 * @param domain 服务器域名
	 * @param port 端口号
	 * @param remoteDeviceInfos 远程设备id列表
	 * @param callback 结果回调接口{@link IuSDKCallback}
	 */
	public void connectToGateway(final String token, final String domain, final int port,
			final List<uSDKDeviceInfo> remoteDeviceInfos, final IuSDKCallback callback) {
		Logger.debug("start connectToGateway. domain is " + domain + ",  port is " + port);
		// The blocking connectGateway runs in doInBackground, and onPostExecute hands its code to
		// the callback. A null callback means the result is only logged.
		new SdkAsyncTask<Void, Void, uSDKErrorConst>() {

			@Override
			protected uSDKErrorConst doInBackground(Void... params) {
				return connectGateway(token, domain, port, remoteDeviceInfos);
			}

			@Override
			protected void onPostExecute(uSDKErrorConst result) {
				if (callback != null) {
					callback.onCallback(result);
				} else {
					Logger.warn("connectToGateway callback is null,so give up this callback.");
				}

			}

		}.execute();
	}

	/**
	 * 断开网关
	 * 
	 * @param callback 结果回调接口{@link IuSDKCallback}
	 */
	public void disconnectToGateway(final IuSDKCallback callback) {
		Logger.debug("start disconnectToGateway.");
		// Same task pattern as connectToGateway, running the blocking disconnectGateway.
		new SdkAsyncTask<Void, Void, uSDKErrorConst>() {

			@Override
			protected uSDKErrorConst doInBackground(Void... params) {
				return disconnectGateway();
			}

			@Override
			protected void onPostExecute(uSDKErrorConst result) {

				if (callback != null) {
					callback.onCallback(result);
				} else {
					Logger.warn("disconnectToGateway is null,so give up this callback.");
				}
			}

		}.execute();
	}

	/**
	 * Synchronized on the manager, like connectGateway, so a connect and a disconnect never
	 * interleave. It works in two steps: stop the cloud user, then delete it and reset local
	 * state.
	 */
	private synchronized uSDKErrorConst disconnectGateway() {
		uSDKErrorConst ret;

		if (uSDKManager.getSingleInstance().isStarted() == false) {
			Logger.error("sdk is not start,please start first!");
			ret = uSDKErrorConst.ERR_USDK_UNSTARTED;
			return ret;
		}

		if (Looper.getMainLooper() == Looper.myLooper()) {
			Logger.error("tryDisconnectToGateway error, this thread is UI Thread!");
			ret = uSDKErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
			return ret;
		}

		// With no session there is nothing to stop, and the call reports success.
		if (cloudUser == null) {
			Logger.info("try stop user but CloudUser is null so return");
			return uSDKErrorConst.RET_USDK_OK;
		}

		// The same waiter is reused for the stop and delete steps, each given ERR_USDK_TIMEOUT and
		// a 5200 ms limit. The stop step's result is not kept; only the delete step's result is
		// returned.
		final SyncWaiter<uSDKErrorConst> waiter = new SyncWaiter<>();

		waiter.waitFor(new Runnable() {
			@Override
			public void run() {
				cloudUser.stopUser(new ErrorCallback() {
					@Override
					public void onResult(ErrorConst ret) {
						// 无论成功与否，都走最后的删除流程
						if (ret != ErrorConst.RET_USDK_OK || cloudUser == null) {
							Logger.error("cloudUser stop fail!! error = " + ret);
						} 

						// 转换error
						waiter.setResult((uSDKErrorConst.getErrorConst(ret)));
					}
				});
			}
		}, uSDKErrorConst.ERR_USDK_TIMEOUT, 5200L);

		// If another path has already dropped the CloudManager during the stop step, local state
		// is reset here without calling deleteUser.
		if (cloudUser == null) {
			Logger.info("try delete user but CloudUser is null so return");
			// 置本地标记位
			for (uSDKDevice d : getDeviceList()) {
				d.updateControlDevice(null, uSDKDeviceNetTypeConst.NET_REMOTE);
				d.lostUser();
			}
			SdkRuntime.getInstance().setToken((String) null);
			updateRemoteDeviceMap((List<uSDKDeviceInfo>) null);
			return uSDKErrorConst.RET_USDK_OK;
		}

		// Every device loses its remote channel and user, and the token and remote list are
		// cleared, inside the deleteUser callback. This reset happens only if that callback runs.
		ret = waiter.waitFor(new Runnable() {
			@Override
			public void run() {
				cloudUser.deleteUser(new ErrorCallback() {
					@Override
					public void onResult(ErrorConst ret) {
						// 置本地标记位
						for (uSDKDevice d : getDeviceList()) {
							d.updateControlDevice(null, uSDKDeviceNetTypeConst.NET_REMOTE);
							d.lostUser();
						}
						SdkRuntime.getInstance().setToken((String) null);

						// Clearing the field here is what lets the next connectGateway create a
						// new CloudManager.
						cloudUser = null;
						updateRemoteDeviceMap((List<uSDKDeviceInfo>) null);

						// 转换error
						waiter.setResult(uSDKErrorConst.getErrorConst(ret));
					}
				});
			}
		}, uSDKErrorConst.ERR_USDK_TIMEOUT, 5200L);

		return ret;
	}

	/**
	 * 设置设备管理监听器
	 * 
	 * @param listener 设备监听接口{@link IuSDKDeviceManagerListener}
	 */
	public void setDeviceManagerListener(IuSDKDeviceManagerListener listener) {
		Logger.debug("setDeviceManagerListener <%s>", listener);
		// Only stored and returned by getDeviceManagerListener; device events in this class go
		// through SdkListenerDispatcher instead.
		this.deviceManagerListener = listener;
	}

	/**
	 * 注册设备列表变化回调
	 */
	private void registerSearchListener() {
		// A new LAN device is created, stored and announced. A known id only has its local channel
		// refreshed, so entries created by the cloud or smart paths gain a local channel without
		// being announced again.
		SearchManager.getInstance().setDeviceListener(new SearchDeviceListener() {

			@Override
			public void onDeviceAdd(UhomeDevice device) {
				uSDKDevice sdkDevice = deviceMap.get(device.getDeviceId());
				if (sdkDevice == null) {
					sdkDevice = createLocalDevice(device);
					if(sdkDevice == null){
						return;
					}else{
						putDevice(sdkDevice);
						registerDevice(sdkDevice);
					}
					
				}else{
					// Reuses the entry and passes it fresh connection details; the device keeps
					// whatever remote or noumenon channel it already has.
					sdkDevice.updateControlDevice(convertSearchInfo(device), uSDKDeviceNetTypeConst.NET_LOCAL);
				}
				
				// Runs for both new and existing devices, so the protocol type follows the latest
				// search report.
				sdkDevice.setProtocolType(device.getProtocolType());
			}

			@Override
			public void onDeviceDel(UhomeDevice device, int lossReason) {
				uSDKDevice sdkDevice = deviceMap.get(device.getDeviceId());
				if (sdkDevice == null) {
					Logger.error("onDeviceDel device map have no this device" + device.toString());
				} else {
					// The loss reason is stored before the local channel is cleared. The entry
					// itself stays in deviceMap so other channels keep working.
					sdkDevice.setOffLineReason(lossReason);
					sdkDevice.updateControlDevice(null, uSDKDeviceNetTypeConst.NET_LOCAL);
					Logger.debug("devId:%s offLine reason:%d", sdkDevice.getDeviceId(), lossReason);
				}
			}

			@Override
			public void onDeviceUpdate(UhomeDevice device) {
				uSDKDevice sdkDevice = deviceMap.get(device.getDeviceId());
				if (sdkDevice == null) {
					Logger.error("onDeviceUpdate device map have no this device" + device.toString());
				} else {
					// Same refresh as the add path for a known device, but an unknown id is only
					// logged and no device is created.
					sdkDevice.updateControlDevice(convertSearchInfo(device), uSDKDeviceNetTypeConst.NET_LOCAL);
					sdkDevice.setProtocolType(device.getProtocolType());
				}
			}

		});
	}

	protected void registerSmartListener(){
		// Must be called before smart-device add and remove events can reach deviceMap.
		SmartDeviceManager.getInstance().setListener(smartDeviceListener);
	}


	private void addSmartDevice(String deviceId) {
		// Works only for ids SmartDeviceManager still holds; otherwise the event is logged and
		// dropped.
		SmartDeviceInfo smart = SmartDeviceManager.getInstance().getDevice(deviceId);
		if (smart == null) {
			Logger.error("get smart device<%s> from SmartDeviceManager fail!!", deviceId);
			return;
		}

		// The key combines the cached prefix with the raw id, the same form onDeviceRemove builds.
		String iotDevId = smartDevicePrefix + deviceId;
		uSDKDevice sdkDevice = deviceMap.get(iotDevId);
		if (sdkDevice == null) {
			uSDKDevice smartDevice = createNoumenonDevice(smart, iotDevId);
			if (smartDevice != null) {
				putDevice(smartDevice);
				registerDevice(smartDevice);
			}
		} else {
			// An existing entry gets its noumenon channel back with the current uplusId instead of
			// a second device object.
			uSDKDevice.DeviceConfig deviceInfo = new uSDKDevice.DeviceConfig();
			deviceInfo.uplusId = smart.getUplusId();
			sdkDevice.updateControlDevice(deviceInfo, uSDKDeviceNetTypeConst.NET_NOUMENON);
			Logger.info("add a already exist device!");
		}
	}

	/**
	 * Does nothing without a CloudManager; connectGateway calls it right after creating one.
	 */
	private void bindCloudListener() {
		if (cloudUser != null)
			cloudUser.setListener(new CloudUserListener() {

				@Override
				public void onDeviceBind(String token, String deviceId, String uplusId) {
					// The id goes into the remote list first, so a LAN device created later for it
					// by createLocalDevice receives the token.
					addRemoteDevices(Arrays.asList(new uSDKDeviceInfo(deviceId, uplusId, true)));
					uSDKDevice device = getDevice(deviceId);
					if (device == null) {
						device = addRemoteDevice(new uSDKDeviceInfo(deviceId, uplusId, true));
					} else {
						uSDKDevice.DeviceConfig deviceInfo = new uSDKDevice.DeviceConfig();
						deviceInfo.uplusId = uplusId;
						device.updateControlDevice(deviceInfo, uSDKDeviceNetTypeConst.NET_REMOTE);
					}

					if (device != null) {
						device.setToken(token);
					}

					SdkListenerDispatcher.getInstance().notifyDeviceBind(token, deviceId);
				}

				@Override
				public void onDeviceUnbind(String token, String deviceId) {
					// The id is dropped from the remote list even when no device object exists,
					// but the unbind notification is sent only for a device that was found.
					removeRemoteDevices(Arrays.asList(deviceId));
					uSDKDevice device = getDevice(deviceId);
					if (device == null) {
						Logger.error("unbind can not find device<%s>", deviceId);
					} else {
						device.updateControlDevice(null, uSDKDeviceNetTypeConst.NET_REMOTE);
						device.lostUser();
						SdkListenerDispatcher.getInstance().notifyDeviceUnbind(token, deviceId);
					}
				}

				@Override
				public void onInvalidToken(String token) {
					// Walks every id and strips the remote channel and user from each device, then
					// reports the session exception once with the rejected token.
					Set<String> allDevId = ((AbstractMap<String, uSDKDevice>) deviceMap).keySet();
					for (String devId : allDevId) {
						uSDKDevice device = deviceMap.get(devId);
						if (device == null) {
							Logger.error("onInvalidToken can not find device<%s>", devId);
							// Skips any id that has no device by the time it is looked up.
							continue;
						} else {
							device.updateControlDevice(null, uSDKDeviceNetTypeConst.NET_REMOTE);
							device.lostUser();
						}
					}
					SdkListenerDispatcher.getInstance().notifySessionException(token);
				}

				@Override
				public void onBusinessMessage(final String message) {
					SdkListenerDispatcher.getInstance().notifyBusinessMessage(message);
				}
			
				@Override
				public void onConnectionStateChange(CloudConnectionState state) {

					// On any state change, each declared remote device present in deviceMap is
					// refreshed. A missing one is recreated through addRemoteDevice, which
					// restores devices removed from the map while the session stayed up.
					if (remoteDeviceMap != null) {
						List<uSDKDeviceInfo> infos = new ArrayList<>(remoteDeviceMap.values());
						for (uSDKDeviceInfo info : infos) {
							uSDKDevice device = getDevice(info.getDeviceId());
							if (device != null) {
								device.onCloudStateChange();
							} else {
								addRemoteDevice(info);
							}
						}
					}

					// The cloud state is translated by enum name, so both enums must keep matching
					// constant names.
					SdkListenerDispatcher.getInstance().notifyCloudConnectionStateChange(
							uSDKCloudConnectionState.getInstance(state.name()));
				}

			});

	}

	/**
	 * 获取设备管理监听接口
	 * 
	 * @return 返回设备管理监听接口
	 */
	public IuSDKDeviceManagerListener getDeviceManagerListener() {
		return deviceManagerListener;
	}

	/**
	 * 根据设备 Mac地址返回设备
	 * 
	 * @param devId 设备id
	 * @return 返回根据设备 Mac地址返回设备
	 */
	@Deprecated
	@Flagged
	public uSDKDevice getDeviceByMac(String devId) {
		return getDevice(devId);
	}

	public uSDKDevice getDevice(String devId) {

		// Ids are upper-cased before lookup, so only entries stored under upper-case keys can be
		// found. An empty or null id returns null without touching the map.
		if (!TextUtils.isEmpty(devId)) {
			devId = devId.toUpperCase();
		}

		return TextUtils.isEmpty(devId) ? null : deviceMap.get(devId);
	}

	/**
	 * 获设备列表
	 * 
	 * @return 设备列表
	 */
	public ArrayList<uSDKDevice> getDeviceList() {
		// Copies the values first so the filter works on a snapshot while listeners keep changing
		// deviceMap.
		ArrayList<uSDKDevice> result = new ArrayList<uSDKDevice>(deviceMap.values());
		return SmartConverter.filterByType(result, interestedDeviceTypes);

	}

	/**
	 * 根据设备类型获设备列表
	 * 
	 * @param type {@link uSDKDeviceTypeConst}
	 * @return 设备列表
	 */
	public ArrayList<uSDKDevice> getDeviceList(uSDKDeviceTypeConst type) {
		// Applies the single-type filter on top of the interest-list result, so a type outside
		// interestedDeviceTypes can still be filtered out.
		ArrayList<uSDKDeviceTypeConst> types = new ArrayList<uSDKDeviceTypeConst>(1);
		types.add(type);
		return SmartConverter.filterByType(getDeviceList(), types);
	}


	/**
	 * 设备配置信息，配网接口顶层
	 * 
	 * @param configMode 模式配置{@link uSDKDeviceConfigModeConst}
	 * @param isBlockMode 是否阻塞模式（TRUE:阻塞，FALSE：非阻塞）
	 * @param configInfo 设备配置信息{@link uSDKDeviceConfigInfo}
	 * @return 设备配置结果返回
	 */
	@Deprecated
	@Flagged
	public uSDKErrorConst setDeviceConfigInfo(final uSDKDeviceConfigModeConst configMode, Boolean isBlockMode,
			final uSDKDeviceConfigInfo configInfo) {

		uSDKErrorConst ret;

		// Only SoftAP and SmartConfig modes are handled; any other mode returns
		// ERR_USDK_INVALID_PARAM.
		switch (configMode) {
			case CONFIG_MODE_SOFTAP: {
				final SyncWaiter<uSDKErrorConst> waiter = new SyncWaiter<>();
				// Goes through the deprecated two-argument SoftAP call, whose callback also fires
				// when the config info is sent. The waiter can therefore take that early OK, and
				// it gives up after 5200 ms with ERR_USDK_TIMEOUT.
				ret = waiter.waitFor(new Runnable() {
					@Override
					public void run() {
						configDeviceBySoftAp(configInfo, new IuSDKCallback() {

							@Override
							public void onCallback(uSDKErrorConst result) {
								waiter.setResult(result);
							}
						});
					}
				}, uSDKErrorConst.ERR_USDK_TIMEOUT, 5200L);
				break;

			}
			case CONFIG_MODE_SMARTCONFIG: {
				// SmartConfig needs the SSID and password from configInfo, so a null info is
				// rejected here.
				if (configInfo == null) {
					Logger.warn("deviceConfigInfo is null");
					return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
				}

				final String name = configInfo.getApSsid();
				final String passwd = configInfo.getApPassword();
				final APSmartConfigResult result = new APSmartConfigResult();

				// In blocking mode, waits up to 60.2 s for a 60 s config; otherwise starts a 60 s
				// config (the engine takes 30 to 120 s) with no callback, and the result stays at its
				// initial value (started, OK).
				if (isBlockMode) {
					final SyncWaiter<Boolean> waiter = new SyncWaiter<Boolean>();
					waiter.waitFor(new Runnable() {
						@Override
						public void run() {
							configDeviceBySmartLink(name, passwd, 60,
									new IuSDKSmartLinkCallback() {
										@Override
										public void onSmartLinkCallback(uSDKDevice device, uSDKErrorConst e) {
											result.setResult_error(e);
											result.setDevice(device);
											waiter.setResult(true);
										}
									});
						}
					}, false, 60200L);
				} else {
					configDeviceBySmartLink(name, passwd, 60, null);
				}
				// Reads whatever the SmartLink callback stored, or the result object's initial
				// value when no callback has arrived.
				ret = result.getResult_error();
				break;
			}

			default: {
				ret = uSDKErrorConst.ERR_USDK_INVALID_PARAM;
				break;
			}
		}

		return ret;
	}

	@Deprecated
	@Flagged
	public APSmartConfigResult setSmartConfigV2(Context context, uSDKDeviceConfigInfo config) {
		// Uses a 60-second timeout.
		return setSmartConfigV2(context, config, 60);
	}

	@Deprecated
	@Flagged
	public APSmartConfigResult setSmartConfigV2(Context context, uSDKDeviceConfigInfo config, int timeout) {
		// Runs the whole SmartLink flow on the caller's thread, with keep-local-online off and the
		// configured device MAC as the device id, and blocks until the search phase ends.
		return doSmartLinkConfig(config.getApSsid(), config.getApPassword(), config.getDeviceMac(), false, timeout);
	}

	@Deprecated
	public void configDeviceBySoftAp(final uSDKDeviceConfigInfo configInfo, final boolean isKeepLocalOnline,
			final IuSDKCallback callback) {
		// Forces the search flag off and a 60-second timeout, so the result callback carries no
		// device.
		configDeviceBySoftAp(configInfo, isKeepLocalOnline, false, 60,
				new IuSDKSoftApCallback() {
					@Override
					public void onSoftApConfigCallback(uSDKDevice newDevice, uSDKErrorConst ret) {
						if (callback != null) {
							callback.onCallback(ret);
						}
					}

					// Forwards the "config info sent" event as RET_USDK_OK, so this callback can
					// fire twice: once here and once with the final result.
					@Override
					public void sendConfigInfoSuccess() {
						if (callback != null) {
							callback.onCallback(uSDKErrorConst.RET_USDK_OK);
						}
					}
				});
	}

	/**
	 * 通过SoftAp配置信息
	 * 
	 * @param configInfo 配置信息
	 */
	public void configDeviceBySoftAp(final uSDKDeviceConfigInfo configInfo, final boolean isKeepLocalOnline,
			int timeout, final IuSDKSoftApCallback callback) {
		// The public variant keeps the search flag on, so the result waits for the device to
		// appear in LAN search.
		configDeviceBySoftAp(configInfo, isKeepLocalOnline, true, timeout, callback);
	}

	/**
	 * Records an API-call trace, runs doSoftApConfig on a background task, then records an
	 * API-return trace before calling back. In the trace, "cfg" is "2" for SoftAP against "1" for
	 * SmartLink, and "ctype" is "1" when local online is kept and "2" otherwise.
	 */
	private void configDeviceBySoftAp(final uSDKDeviceConfigInfo configInfo, final boolean isKeepLocalOnline,
			boolean getres, int timeout, final IuSDKSoftApCallback callback) {

		// trace
		TraceNode node = newTraceNode();
		node.setBusinessName("configDeviceBySoftAp");
		node.add("ctype", isKeepLocalOnline ? "1" : "2");
		node.add("cfg", "2");
		node.add("dId", configInfo.getMac());

		// The "ipm" trace field is JSON holding the SSID, search flag, timeout, and the domain and
		// port or country only when they are set.
		JsonBuilder param = new JsonBuilder();
		param.put("ssid", configInfo.getApSsid());
		param.put("search", getres ? "1" : "0");
		param.put("timeout", timeout);
		if (!TextUtils.isEmpty(configInfo.getMainGatewayDomain())) {
			param.put("domain", configInfo.getMainGatewayDomain());
			param.put("port", configInfo.getMainGatewayPort());
		}
		if (!TextUtils.isEmpty(configInfo.getCountry())) {
			param.put("country", configInfo.getCountry());
		}
		node.add("ipm", param.build());

		Tracer tracer = TraceManager.getInstance().getTracer("bind");
		if (tracer != null) {
			tracer.traceApiCall(node);
		}

		// doSoftApConfig always returns a non-null result, so onPostExecute can read it without a
		// null check before calling back.
		new SdkAsyncTask<Void, Void, APSmartConfigResult>() {

			@Override
			protected APSmartConfigResult doInBackground(Void... params) {
				return doSoftApConfig(configInfo, isKeepLocalOnline, getres, timeout, callback);
			}

			@Override
			protected void onPostExecute(APSmartConfigResult result) {

				// trace
				TraceNode node = newTraceNode();
				node.setBusinessName("configDeviceBySoftAp");
				node.add("dId", configInfo.getMac());
				// A successful result with a device reports the found device's id instead of the
				// requested MAC, and a negative security version is traced as null.
				if (result != null && result.getResult_error() != null) {
					node.add("code", String.valueOf(result.getResult_error().getErrorId()));

					if (uSDKErrorConst.RET_USDK_OK == result.getResult_error() && result.getDevice() != null) {

						node.add("dId", result.getDevice().getDeviceId());
						node.add("stype",
								result.getDevice().getSecurityVersion() > -1 ? String.valueOf(result.getDevice()
										.getSecurityVersion()) : null);

					}
				}
				Tracer tracer = TraceManager.getInstance().getTracer("bind");
				if (tracer != null) {
					tracer.traceApiReturn(node);
				}

				// The SoftAP callback gets the found device, or null, with the final code.
				if (callback == null) {
					Logger.info("configDeviceBySoftap callback is null,so give up this callback.");
				} else {
					Logger.info("configDeviceBySoftap return<%s>,device is <%s>", result.getResult_error(), result.getDevice());
					callback.onSoftApConfigCallback(result.getDevice(), result.getResult_error());
				}
			}

		}.execute();

	}

	/**
	 * The result starts as ERR_USDK_TIMEOUT, so if the engine callback never arrives within the
	 * wait limit, the call still reports a timeout.
	 */
	private APSmartConfigResult doSoftApConfig(final uSDKDeviceConfigInfo configInfo,
			final boolean isKeepLocalOnline, boolean getres, int timeout, final IuSDKSoftApCallback callback) {
		final APSmartConfigResult result = new APSmartConfigResult();
		if (uSDKManager.getSingleInstance().isStarted() == false) {
			result.setResult_error(uSDKErrorConst.ERR_USDK_UNSTARTED);
		} else if (timeout < 30 || timeout > 120) {
			// Only timeouts from 30 to 120 seconds inclusive are accepted; 29 or 121 return
			// ERR_USDK_INVALID_PARAM.
			Logger.error("illegal parameter timeout :" + timeout);
			result.setResult_error(uSDKErrorConst.ERR_USDK_INVALID_PARAM);
		} else {
			// The preset timeout code is what remains if the engine callback does not arrive in
			// time.
			result.setResult_error(uSDKErrorConst.ERR_USDK_TIMEOUT);

			final DeviceConfigInfo config = configInfo.getDeviceConfigInfo();
			long starttime = System.currentTimeMillis();
			final SyncWaiter<APSmartConfigResult> waiter = new SyncWaiter<>();
			waiter.waitFor(new Runnable() {

				@Override
				public void run() {
					// The engine callback stores the converted code and wakes the waiter, which
					// waits timeout × 1000 + 200 ms; a 30-second timeout waits up to 30200 ms.
					DeviceConfigManager.getInstance().configBySoftAp(config, isKeepLocalOnline, new ErrorCallback() {

						@Override
						public void onResult(ErrorConst result_error) {

							// 错误转换
							if (result_error == ErrorConst.RET_USDK_OK) {
								// On success the caller's sendConfigInfoSuccess fires before the
								// search phase, so the caller learns the info was sent before the
								// device is found.
								result.setResult_error(uSDKErrorConst.getErrorConst(result_error));
								result.setDevice(null);

								if (callback != null) {
									callback.sendConfigInfoSuccess();
								}
							} else {
								result.setResult_error(uSDKErrorConst.getErrorConst(result_error));
								result.setDevice(null);
							}

							waiter.setResult(result);
						}
					}, new TraceDataCallback() {
						@Override
						public void onDataStartCallback() {

							TraceNode node = newTraceNode();
							node.setBusinessName("configDeviceBySoftAp");
							node.add("ctype", isKeepLocalOnline ? "1" : "2");
							node.add("cfg", "2");
							node.add("dId", configInfo.getMac());
							Tracer tracer = TraceManager.getInstance().getTracer("bind");
							if (tracer != null) {
								tracer.traceDataStart(node);
							}
						}

						@Override
						public void onDataEndCallback(int errcode, Object object) {
							TraceNode node = newTraceNode();
							node.setBusinessName("configDeviceBySoftAp");
							node.add("code", (errcode + ""));
							node.add("dId", config.getMac());

							Tracer tracer = TraceManager.getInstance().getTracer("bind");
							if (tracer != null) {
								tracer.traceDataEnd(node);
							}
						}
					});
				}
			}, result, timeout * 1000 + 200);

			// 配置成功了
			if (result.getResult_error() == uSDKErrorConst.RET_USDK_OK && getres) {
				// The search phase gets only the unused whole seconds. For example, a 60-second
				// timeout with 41.8 s spent gives 41 s elapsed and 19 s to search.
				long disttime = System.currentTimeMillis() - starttime;
				disttime = disttime / 1000;
				parseSoftApConfigResult(config.getSsid(), config.getMac(), (int) (timeout - disttime), result);
			}
		}
		return result;
	}

	/**
	 * 等待SoftApConfig的结果
	 * 
	 * @param ssid
	 * @param mac
	 * @param timeout
	 */
	private void parseSoftApConfigResult(String ssid, String mac, int timeout, APSmartConfigResult result) {

		Logger.info("parseSoftApConfigResult devId<%s> ", mac);

		// The deadline is taken from now plus the remaining seconds; a zero or negative value
		// still allows one lookup, because the device check runs before the deadline check.
		final long endtime = System.currentTimeMillis() + timeout * 1000;

		// Polls the search list every 500 ms; the first device whose id ends with the MAC ends the
		// wait with RET_USDK_OK.
		while (true) {

			uSDKDevice dev = findMatchDevice(mac);

			// 找到设备，返回ok
			if (dev != null) {
				result.setResult_error(uSDKErrorConst.RET_USDK_OK);
				result.setDevice(dev);
				Logger.info("parseSoftApConfigResult RET_USDK_OK");
				return;
			}

			// The deadline is checked after each lookup, so a device that appears just before the
			// deadline is still reported.
			if (endtime - System.currentTimeMillis() < 0) {
				break;
			}

			SystemClock.sleep(500);
		}

		// 配置失败了，核实当前wifi是不是等于配置ssid

		if (!ssid.contentEquals(ClientIdUtil.getWifiSsid(SdkRuntime.getInstance().getContext()))) {
			// When no device turns up, the current Wi-Fi SSID decides the error: a different
			// network means the phone never joined the target SSID, and the same network means the
			// device was simply not found.
			result.setDevice(null);
			result.setResult_error(uSDKErrorConst.ERR_USDK_RECV_SOFTAP_ACK_BUT_NETWORK_NOT_SWITCH_TO_CONFIG_SSID);
			Logger.info("parseSoftApConfigResult ERR_USDK_RECV_SOFTAP_ACK_BUT_NETWORK_NOT_SWITCH_TO_CONFIG_SSID");
		} else {
			result.setDevice(null);
			result.setResult_error(uSDKErrorConst.ERR_USDK_SACONFIG_RECV_ACK_BUT_NOT_FIND_DEVICE);
			Logger.info("parseSoftApConfigResult ERR_USDK_SACONFIG_RECV_ACK_BUT_NOT_FIND_DEVICE");
		}

		return;
	}

	/**
	 * 通过SoftAp配置信息
	 * 
	 * @param configInfo 配置信息
	 * @param callback 结果回调接口{@link IuSDKCallback}
	 */
	@Deprecated
	public void configDeviceBySoftAp(final uSDKDeviceConfigInfo configInfo, final IuSDKCallback callback) {
		// Deprecated two-argument form, with keep-local-online off.
		configDeviceBySoftAp(configInfo, false, callback);
	}

	/**
	 * 配置设备,由于大多数厂商使用HT的方式配置设备,所以默认使用此接口
	 * 
	 * @param ssid 要配置的设备入网的热点SSID
	 * @param passwd 要配置的热点对应的密码
	 */
	@Flagged
	public void configDeviceBySmartLink(final String ssid, final String passwd, IuSDKSmartLinkCallback callback) {
		// Uses a 60-second timeout and no device id.
		configDeviceBySmartLink(ssid, passwd, 60, callback);
	}

	/**
	 * 配置设备,由于大多数厂商使用HT的方式配置设备,所以默认使用此接口
	 * 
	 * @param ssid 要配置的设备入网的热点SSID
	 * @param passwd 要配置的热点对应的密码
	 * @param timeout 配置的超时时间
	 */
	@Flagged
	public void configDeviceBySmartLink(final String ssid, final String passwd, int timeout,
			final IuSDKSmartLinkCallback callback) {
		// Passes a null device id, so after a failed config result no MAC lookup can run.
		configDeviceBySmartLink(ssid, passwd, null, timeout, callback);
	}

	/**
	 * 配置设备,由于大多数厂商使用HT的方式配置设备,所以默认使用此接口
	 * 
	 * @param ssid 要配置的设备入网的热点SSID
	 * @param passwd 要配置的热点对应的密码
	 */
	@Flagged
	public void configDeviceBySmartLink(final String ssid, final String passwd, String deviceId,
			final IuSDKSmartLinkCallback callback) {
		// Uses a 60-second timeout.
		configDeviceBySmartLink(ssid, passwd, deviceId, 60, callback);
	}

	/**
	 * 配置设备,由于大多数厂商使用HT的方式配置设备,所以默认使用此接口
	 * 
	 * @param ssid 要配置的设备入网的热点SSID
	 * @param passwd 要配置的热点对应的密码
	 * @param deviceId 设备uuid
	 * @param timeout 配置的超时时间
	 */
	@Flagged
	public void configDeviceBySmartLink(final String ssid, final String passwd, String deviceId, int timeout,
			final IuSDKSmartLinkCallback callback) {
		// Keep-local-online is off.
		configDeviceBySmartLink(ssid, passwd, deviceId, timeout, false, callback);
	}
	
	/**
	 * 配置设备,由于大多数厂商使用HT的方式配置设备,所以默认使用此接口
	 * 
	 * @param apSsid 要配置的设备入网的热点SSID
	 * @param apPasswd 要配置的热点对应的密码
	 * @param deviceId 设备Mac地址
	 * @param configKeepLocalOnline 配置设备完毕后, 是否需要保持局域网在线
	 * @param timeout 配置的超时时间
	 */
	@Flagged
	public void configDeviceBySmartLink(final String apSsid, final String apPasswd, String deviceId, int timeout,
			boolean configKeepLocalOnline, final IuSDKSmartLinkCallback callback){
		
		// The MAC is upper-cased for the engine call and traces; the start trace uses it, while
		// the return trace uses the caller's deviceId as given.
		String mac = (deviceId == null) ? null : deviceId.toUpperCase();

		
		// trace
		TraceNode node = newTraceNode();
		node.setBusinessName("configDeviceBySmartLink");
		node.add("ctype", configKeepLocalOnline ? "1" : "2");
		node.add("cfg", "1");
		node.add("dId", mac);
		JsonBuilder param = new JsonBuilder();
		param.put("ssid", apSsid);
		param.put("timeout", timeout);
		node.add("ipm", param.build());
		
		Tracer tracer = TraceManager.getInstance().getTracer("bind");
		if (tracer != null) {
			tracer.traceApiCall(node);
		}
		
		// doSmartLinkConfig runs in the background, and onPostExecute records the return trace and
		// calls back with the device and code.
		new SdkAsyncTask<Void, Void, APSmartConfigResult>(){

			@Override
			protected APSmartConfigResult doInBackground(Void... params) {
				return doSmartLinkConfig(apSsid, apPasswd, mac, configKeepLocalOnline, timeout);
			}

			@Override
			protected void onPostExecute(APSmartConfigResult result) {
				// trace
				TraceNode node = newTraceNode();
				node.setBusinessName("configDeviceBySmartLink");
				node.add("dId", deviceId);
				if (result != null && result.getResult_error() != null) {
					node.add("code", String.valueOf(result.getResult_error().getErrorId()));
					if (result.getResult_error() == uSDKErrorConst.RET_USDK_OK && result.getDevice() != null) {
						node.add("dId", result.getDevice().getDeviceId());
						node.add("stype",
								result.getDevice().getSecurityVersion() > -1 ? String.valueOf(result.getDevice()
										.getSecurityVersion()) : null);
					}
				}
				Tracer tracer = TraceManager.getInstance().getTracer("bind");
				if (tracer != null) {
					tracer.traceApiReturn(node);
				}

				if (callback == null) {
					Logger.info("configDeviceBySmartLink callback is null,so give up this callback.");
				} else {
					Logger.info("configDeviceBySmartLink return<%s>,device is <%s>", result.getResult_error(),
							result.getDevice());
					callback.onSmartLinkCallback(result.getDevice(), result.getResult_error());
				}
			}
			
		}.execute();
	}

	/**
	 * Runs the SmartLink engine under a blocking wait and then, based on the result and the
	 * seconds left, may poll the search list for the new device.
	 */
	private APSmartConfigResult doSmartLinkConfig(final String apSsid, final String apPasswd, String mac,
			boolean configKeepLocalOnline, int timeout){
		
        final APSmartConfigResult result = new APSmartConfigResult();
        if (uSDKManager.getSingleInstance().isStarted() == false) {
            result.setResult_error(uSDKErrorConst.ERR_USDK_UNSTARTED);
        } else if (timeout < 0) {
            // Only negative timeouts are refused. A zero timeout passes, waits 200 ms for the
            // engine, and then ends in ERR_USDK_TIMEOUT because no seconds are left.
            Logger.error("illegal parameter timeout :" + timeout);
            result.setResult_error(uSDKErrorConst.ERR_USDK_INVALID_PARAM);
        } else {

        	// The preset timeout code stays if the engine does not answer within timeout × 1000 +
        	// 200 ms.
        	result.setResult_error(uSDKErrorConst.ERR_USDK_TIMEOUT);
   
        	// A one-element array lets the engine callback hand back the device id it reports.
        	final String[] devId = { "" };
            final boolean fisKeepLocalOnline = configKeepLocalOnline;
            long beforeTime = System.currentTimeMillis();
            final SyncWaiter<APSmartConfigResult> waiter = new SyncWaiter<>();
            final int alltimeout = timeout;
            
    		waiter.waitFor(new Runnable() {
    			@Override
    			public void run() {
    				// Keep-local-online and the timeout are copied into final locals so the
    				// anonymous callbacks can capture them.
    				DeviceConfigManager.getInstance().configBySmartLink(apSsid, apPasswd, mac, alltimeout, fisKeepLocalOnline, new ConfigResultCallback() {

    					@Override
    					public void onConfigResult(String dev_id, ErrorConst result_error) {
    						// Any final (not in-progress) engine result clears the cancel flag, so
    						// a cancel issued for an earlier run does not end this one's search
    						// phase.
    						if (result_error != ErrorConst.ERR_USDK_DEVICE_CONFIG_IN_PROGRESS) {
    							setCancelled(false);
    						}
    						// The engine's device id is later used as the suffix to match in the
    						// search list.
    						devId[0] = dev_id;
    						result.setResult_error(uSDKErrorConst.getErrorConst(result_error));
    						waiter.setResult(result);
    					}
    				
    				}, new TraceDataCallback() {
    					@Override
    					public void onDataStartCallback() {

    						TraceNode node = newTraceNode();
    						node.setBusinessName("configDeviceBySmartLink");
    						node.add("ctype", fisKeepLocalOnline ? "1" : "2");
    						node.add("cfg", "1");
    						node.add("dId", mac);

    						Tracer tracer = TraceManager.getInstance().getTracer("bind");
    						if (tracer != null) {
    							tracer.traceDataStart(node);
    						}
    					}

    					@Override
    					public void onDataEndCallback(int errcode, Object object) {
    						TraceNode node = newTraceNode();
    						node.setBusinessName("configDeviceBySmartLink");
    						node.add("code", (errcode + ""));
    						node.add("dId", (object != null ? object.toString() : mac));

    						Tracer tracer = TraceManager.getInstance().getTracer("bind");
    						if (tracer != null) {
    							tracer.traceDataEnd(node);
    						}

    					}
    				});
    			}
    		}, result, alltimeout * 1000 + 200);


            // Elapsed milliseconds are cut to whole seconds. For example, 60 s with 12.9 s spent
            // gives 12 and leaves 48 for the device search.
            long distTime = System.currentTimeMillis() - beforeTime;
            distTime = distTime / 1000;
            int leftTime = (int) (timeout - distTime);
            // No seconds left overrides even a success code with ERR_USDK_TIMEOUT. A success
            // searches by the engine's device id. For the two listed error ids, a search by the
            // caller's MAC runs instead, and only when a MAC was given.
            if (leftTime <= 0) {
                result.setResult_error(uSDKErrorConst.ERR_USDK_TIMEOUT);

            } else if (uSDKErrorConst.RET_USDK_OK == result.getResult_error()) {

                // 配置成功后在剩余时间内等待发现配置的设备
                waitForDeviceResult(leftTime, devId[0], result);
            } else if (!TextUtils.isEmpty(mac)
                    && (result.getResult_error().getErrorId() == -21103
                            || result.getResult_error().getErrorId() == -21011)) {
                // 提供了mac地址时, 按mac查找设备
                waitForDeviceResult(leftTime, mac, result);
            }

        }
        return result;
	}

	/**
	 * 在超时时间内等待搜索发现配置的设备
	 * 
	 */
	private void waitForDeviceResult(final int timeout, final String devId, APSmartConfigResult result) {

		// Polls every 500 ms until a matching device appears, a cancel is seen, or the deadline
		// passes.
		final long endtime = System.currentTimeMillis() + timeout * 1000;
		while (true) {

			final uSDKDevice dev = findMatchDevice(devId);
			// The cancel flag is checked after the lookup but before the found device is used, so
			// a cancel wins even when the device has just appeared.
			if (cancelFlag.get()) {
				result.setResult_error(uSDKErrorConst.ERR_USDK_SMARTCONFIG_BE_CANCELED);
				return;
			}
			if (dev != null) {
				Logger.info("find config device :" + dev);
				result.setDevice(dev);
				result.setResult_error(uSDKErrorConst.RET_USDK_OK);
				return;
			}
			// As in parseSoftApConfigResult, there is one lookup before the first deadline check,
			// even when the remaining seconds are zero.
			if (endtime - System.currentTimeMillis() < 0) {
				break;
			}
			SystemClock.sleep(500);
		}

		Logger.info("config not find dev " + devId);
		// Running out of time after a successful engine result is reported as an ack without a
		// found device, not as a plain timeout.
		result.setResult_error(uSDKErrorConst.ERR_USDK_RECV_ACK_BUT_NOT_FIND_DEVICE);
		return;

	}

	/**
	 * 搜索并匹配设备
	 * 
	 * @param devId 设备id
	 * @return 返回根据设备id搜索的智能设备
	 */
	private uSDKDevice findMatchDevice(String devId) {
		// Matches by suffix, ignoring case: a search id "XY00AB12" matches the argument "ab12".
		// The first match in search order wins, and an empty argument matches nothing.
		Logger.debug("findMatchDeviceByDevId %s", devId);
		if (!TextUtils.isEmpty(devId)) {
			String searchId = null;
			// Only devices currently in the search list count, so a device known only through the
			// cloud is never matched here.
			for (UhomeDevice device : SearchManager.getInstance().getDeviceList()) {
				if (device.getDeviceId() != null && device.getDeviceId().toUpperCase().endsWith(devId.toUpperCase())) {
					searchId = device.getDeviceId();
					break;
				}
			}

			if (searchId == null) {
				Logger.debug("findMatchDeviceByDevId %s, not found in search list", devId);
				return null;
			}

			// The matching search id is then resolved in deviceMap through getDevice, so a hit in
			// the search list whose id is stored in a different case still yields null.
			return getSingleInstance().getDevice(searchId);
		}
		return null;
	}

	/**
	 * 取消设备配网
	 * 
	 */
	@Deprecated
	@Flagged
	public uSDKErrorConst stopDeviceConfig() {
		// Runs the cancel synchronously on the caller's thread.
		return cancelDeviceConfig();
	}

	/**
	 * 取消智能配置过程
	 * 
	 * @param callback 结果回调接口{@link IuSDKCallback}
	 *
	 */
	@Flagged
	public void stopSmartLinkConfig(final IuSDKCallback callback) {
		// Runs the cancel in the background and gives its code to the callback.
		new SdkAsyncTask<Void, Void, uSDKErrorConst>() {

			@Override
			protected uSDKErrorConst doInBackground(Void... params) {
				return cancelDeviceConfig();
			}

			@Override
			protected void onPostExecute(uSDKErrorConst result) {
				if (callback == null) {
					Logger.info("stopSmartLinkConfig callback is null,so give up this callback.");
				} else {
					callback.onCallback(result);
				}
			}

		}.execute();
	}

	private uSDKErrorConst cancelDeviceConfig() {
		uSDKErrorConst ret;
		if (uSDKManager.getSingleInstance().isStarted() == false) {
			// 没Start
			ret = uSDKErrorConst.ERR_USDK_UNSTARTED;
		} else {
			// The flag is raised before the engine stop is requested, so a running
			// waitForDeviceResult loop ends on its next pass even if the stop call times out.
			setCancelled(true);

			final SyncWaiter<uSDKErrorConst> waiter = new SyncWaiter<>();
			// Returns the engine's converted code, or ERR_USDK_TIMEOUT when no answer comes within
			// 5200 ms.
			ret = waiter.waitFor(new Runnable() {
				@Override
				public void run() {
					DeviceConfigManager.getInstance().stopSmartLinkConfig(new ErrorCallback() {

						@Override
						public void onResult(ErrorConst result_error) {
							waiter.setResult(uSDKErrorConst.getErrorConst(result_error));
						}
					}, null);
				}
			}, uSDKErrorConst.ERR_USDK_TIMEOUT, 5200L);

		}

		return ret;
	}

	/**
	 * 获取设备配置信息
	 * 
	 */
	@Deprecated
	@Flagged
	public uSDKDeviceConfigInfo getDeviceConfigInfo() {

		// Blocks up to 5200 ms and returns only the config info; the error code is dropped, and a
		// timeout gives null.
		final SyncWaiter<uSDKDeviceConfigInfo> waiter = new SyncWaiter<>();
		uSDKDeviceConfigInfo cf = waiter.waitFor(new Runnable() {
			@Override
			public void run() {
				getSoftApDeviceConfigInfo(new IuSDKSoftApDeviceConfigInfoCallback() {
					@Override
					public void onSoftApDeviceConfigInfoCallback(uSDKErrorConst result,
							uSDKDeviceConfigInfo softApConfigInfo) {
						waiter.setResult(softApConfigInfo);
					}
				});
			}
		}, null, 5200L);

		return cf;

	}

	/**
	 * 获取设备配置信息
	 * 
	 */
	public void getSoftApDeviceConfigInfo(final IuSDKSoftApDeviceConfigInfoCallback callback) {

		// trace
		TraceNode node = newTraceNode();
		node.setBusinessName("getSoftApDeviceConfigInfo");
		node.add("cfg", "2");
		Tracer tracer = TraceManager.getInstance().getTracer("bind");
		if (tracer != null) {
			tracer.traceApiCall(node);
		}

		// fetchSoftApConfigInfo always returns a non-null result, so the trace and callback code
		// reads its fields directly.
		new SdkAsyncTask<Void, Void, DeviceConfigResult>() {

			@Override
			protected DeviceConfigResult doInBackground(Void... params) {
				return fetchSoftApConfigInfo();
			}

			@Override
			protected void onPostExecute(DeviceConfigResult result) {
				// trace
				TraceNode node = newTraceNode();
				node.setBusinessName("getSoftApDeviceConfigInfo");
				// The device MAC is traced only for a successful result that carries info; the
				// code is traced in every case.
				if (result.errorConst == uSDKErrorConst.RET_USDK_OK && result.configInfo != null) {
					node.add("dId", result.configInfo.getMac());
				}
				node.add("code", String.valueOf(result.errorConst.getErrorId()));
				Tracer tracer = TraceManager.getInstance().getTracer("bind");
				if (tracer != null) {
					tracer.traceApiReturn(node);
				}

				if (callback == null) {
					Logger.info("getSoftApDeviceConfigInfo callback is null,so give up this callback.");
				} else {
					callback.onSoftApDeviceConfigInfoCallback(result.errorConst, result.configInfo);
				}
			}

		}.execute();

	}

	/**
	 * Pairs the converted error code with the config info, so a single object can pass through the
	 * waiter and the background task.
	 */
	private class DeviceConfigResult {
		uSDKErrorConst errorConst;
		uSDKDeviceConfigInfo configInfo;
	}

	private DeviceConfigResult fetchSoftApConfigInfo() {

		// The engine callback fills this object, and the same object is returned whether or not
		// the callback arrived.
		final DeviceConfigResult result = new DeviceConfigResult();

		if (uSDKManager.getSingleInstance().isStarted() == false) {
			// 没Start
			result.errorConst = uSDKErrorConst.ERR_USDK_UNSTARTED;
		} else {
			// Stays as the answer if the engine does not answer within 5200 ms.
			result.errorConst = uSDKErrorConst.ERR_USDK_TIMEOUT;

			final SyncWaiter<DeviceConfigResult> waiter = new SyncWaiter<>();
			waiter.waitFor(new Runnable() {
				@Override
				public void run() {
					DeviceConfigManager.getInstance().getSoftApConfigInfo(new DeviceConfigInfoCallback() {
						@Override
						public void onDeviceConfigInfo(DeviceConfigInfo mDeviceInfo, ErrorConst aResult) {
							// The info is wrapped even when the engine reports an error, so the
							// caller may get a config object together with a failure code.
							result.configInfo = new uSDKDeviceConfigInfo(mDeviceInfo);
							result.errorConst = uSDKErrorConst.getErrorConst(aResult);
							waiter.setResult(result);
						}

					}, new TraceDataCallback() {
						@Override
						public void onDataStartCallback() {

							TraceNode node = newTraceNode();
							node.setBusinessName("getSoftApDeviceConfigInfo");
							node.add("cfg", "2");
							Tracer tracer = TraceManager.getInstance().getTracer("bind");
							if (tracer != null) {
								tracer.traceDataStart(node);
							}
						}

						@Override
						public void onDataEndCallback(int errcode, Object object) {
							Logger.debug("getSoftApDeviceConfigInfo onDataEndCallback");
							DeviceConfigInfo config = ((object == null) ? null : (DeviceConfigInfo) object);

							TraceNode node = newTraceNode();
							node.setBusinessName("getSoftApDeviceConfigInfo");
							node.add("code", (errcode + ""));
							if (config != null) {
								node.add("dId", config.getMac());
								Logger.debug("trace" + config.getTraceInfo());
							}
							Tracer tracer = TraceManager.getInstance().getTracer("bind");
							if (tracer != null) {
								tracer.traceDataEnd(node);
							}
						}
					});
				}
			}, result, 5200L);
		}
		return result;
	}

	/**
	 * 获取当前云连接状态, 如果未连接云，返回 CLOUD_CONNECTION_STATE_CONNECT_FAILED
	 * 
	 * @return 返回当前云连接状态{@link uSDKCloudConnectionState}
	 */
	public uSDKCloudConnectionState getCloudConnectionState() {
		// A missing session reads as CLOUD_CONNECTION_STATE_CONNECT_FAILED; otherwise the cloud
		// state is mapped by constant name.
		if (cloudUser == null) {
			return uSDKCloudConnectionState
					.getInstance(uSDKCloudConnectionState.CLOUD_CONNECTION_STATE_CONNECT_FAILED.name());
		} else {
			return uSDKCloudConnectionState.getInstance(cloudUser.getConnectionState().name());
		}
	}

	/**
	 * 获取SmartLink模式下的错误信息
	 * 
	 * @param callback 结果回调接口{@link IuSDKCallback}
	 */
	@Flagged
	public void getSmartLinkConfigErrorInfo(final IuSDKCallback callback) {
		// The blocking query runs in the background and its code goes to the callback.
		new SdkAsyncTask<Void, Void, uSDKErrorConst>() {

			@Override
			protected uSDKErrorConst doInBackground(Void... params) {
				return getSmartLinkErrorInfo();
			}

			@Override
			protected void onPostExecute(uSDKErrorConst result) {
				if (callback == null) {
					Logger.info("getSmartLinkConfigErrorInfo callback is null,so give up this callback.");
				} else {
					callback.onCallback(result);
				}
			}

		}.execute();

	}

	private uSDKErrorConst getSmartLinkErrorInfo() {
		uSDKErrorConst ret;
		if (uSDKManager.getSingleInstance().isStarted() == false) {
			// 没Start
			ret = uSDKErrorConst.ERR_USDK_UNSTARTED;
		} else {
			// Waits up to 5200 ms for the engine's error info and falls back to ERR_USDK_TIMEOUT.
			final SyncWaiter<uSDKErrorConst> waiter = new SyncWaiter<>();
			ret = waiter.waitFor(new Runnable() {
				@Override
				public void run() {
					DeviceConfigManager.getInstance().getSmartLinkErrorInfo(new ErrorCallback() {

						@Override
						public void onResult(ErrorConst result_error) {
							waiter.setResult(uSDKErrorConst.getErrorConst(result_error));
						}
					}, null);
				}
			}, uSDKErrorConst.ERR_USDK_TIMEOUT, 5200L);

		}

		return ret;
	}

	/**
	 * 开启扫描”配置中”设备
	 * 
	 */
	@Deprecated
	@Flagged
	public uSDKErrorConst startScanConfigurableDevice(Context context) {
		uSDKErrorConst ret;
		// This blocking form refuses the main looper, since it waits for the asynchronous start to
		// report back.
		if (Looper.getMainLooper() == Looper.myLooper()) {
			Logger.error("checkConditions error, this thread is UI Thread!");
			ret = uSDKErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
		} else {
			final SyncWaiter<uSDKErrorConst> waiter = new SyncWaiter<>();
			// The fallback is null, so if no answer arrives within 5200 ms the method returns null
			// instead of an error constant.
			ret = waiter.waitFor(new Runnable() {
				@Override
				public void run() {
					startScanConfigurableDevice(context, new IuSDKCallback() {
						@Override
						public void onCallback(uSDKErrorConst result) {
							waiter.setResult(result);
						}
					});
				}
			}, null, 5200L);
		}
		return ret;
	}

	/**
	 * 开启扫描”配置中”设备
	 * 
	 * @param context Context
	 * @param callback 设备扫描回调{@link IuSDKCallback}
	 */
	@Flagged
	public void startScanConfigurableDevice(Context context, final IuSDKCallback callback) {
		// When the SDK is not started, the UNSTARTED result is posted to the main thread instead
		// of being delivered on the caller's thread.
		if (uSDKManager.getSingleInstance().isStarted() == false) {
			ThreadDispatcher.mainThread().post(new Runnable() {

				@Override
				public void run() {
					if (callback != null) {
						callback.onCallback(uSDKErrorConst.getErrorConst(ErrorConst.ERR_USDK_UNSTARTED));
					}

				}
			});
		} else {

			// The search layer's result is converted and passed on; a null callback only logs it.
			SearchManager.getInstance().startScanConfigurableDevice(context, new ErrorCallback() {

				@Override
				public void onResult(ErrorConst result_error) {

					if (callback != null) {
						callback.onCallback(uSDKErrorConst.getErrorConst(result_error));
					} else {
						Logger.warn("startScanConfigurableDevice callback is null,ret %s", result_error);
					}

				}

			});

		}

	}

	/**
	 * A new wrapper is built for each event, so the scanned and removed callbacks for one device
	 * may receive different objects.
	 */
	private ConfigurableDevice toConfigurableDevice(ScanDevice device) {
		return new ConfigurableDevice(device);
	}

	/**
	 * 设备扫描回调，设置后自动回调
	 * 
	 */
	public void setDeviceScanListener(final IDeviceScanListener listener) {
		Logger.debug("setDeviceScanListener <%s>", listener);
		// A wrapper is installed even for a null listener; it then logs and drops every event,
		// which also replaces any earlier listener.
		SearchManager.getInstance().setScanListener(new DeviceScanListener() {

			@Override
			public void onDeviceScanned(ScanDevice device) {
				Logger.debug("SearchManager onDeviceScanned:" + device.getInfo());
				if (listener != null) {
					listener.onDeviceScanned(toConfigurableDevice(device));

				}
			}

			@Override
			public void onDeviceRemoved(ScanDevice device) {
				Logger.debug("SearchManager onDeviceRemoved:" + device.getInfo());
				if (listener != null) {
					listener.onDeviceRemoved(toConfigurableDevice(device));
				}
			}

			@Override
			public void onPermissionDenied(String[] permissions, String[] deniedPermissions) {
				Logger.debug("SearchManager onPermissionDenied");
				if (listener != null) {
					listener.onPermissionDenied(permissions, deniedPermissions);
				}
			}
		});

	}

	/**
	 * 得到当前远程的User对象
	 * 
	 * @return {@link CloudManager}
	 */
	protected CloudManager getCloudUser() {
		// Null while no gateway session exists.
		return cloudUser;
	}

	/**
	 * 停止扫描”配置中”设备
	 */
	@Flagged
	public void stopScanConfigurableDevice() {
		// On the main looper this only logs and returns, so no stop is requested.
		if (Looper.getMainLooper() == Looper.myLooper()) {
			Logger.error("checkConditions error, this thread is UI Thread!");
		} else {
			final SyncWaiter<uSDKErrorConst> waiter = new SyncWaiter<>();
			// The result is discarded, and RET_USDK_OK is passed as the fallback value for the
			// 5200 ms wait.
			waiter.waitFor(new Runnable() {
				@Override
				public void run() {
					stopScanConfigurableDevice(new IuSDKCallback() {

						@Override
						public void onCallback(uSDKErrorConst errorConst) {
							waiter.setResult(errorConst);
						}
					});
				}
			}, uSDKErrorConst.RET_USDK_OK, 5200L);
		}

	}

	/**
	 * 停止扫描”配置中”设备
	 * 
	 * @param callback 回调
	 */
	@Flagged
	public void stopScanConfigurableDevice(final IuSDKCallback callback) {
		// Like the start call, the UNSTARTED case is posted to the main thread.
		if (uSDKManager.getSingleInstance().isStarted() == false) {
			ThreadDispatcher.mainThread().post(new Runnable() {
				@Override
				public void run() {
					if (callback != null) {
						callback.onCallback(uSDKErrorConst.getErrorConst(ErrorConst.ERR_USDK_UNSTARTED));
					}

				}
			});
		} else {
			SearchManager.getInstance().stopScanConfigurableDevice(new ErrorCallback() {
				@Override
				public void onResult(ErrorConst result_error) {
					if (callback != null) {
						callback.onCallback(uSDKErrorConst.getErrorConst(result_error));
					} else {
						Logger.warn("stopScanConfigurableDevice callback is null,ret %s", result_error);
					}

				}
			});
		}

	}

	/**
	 * 通过无密码配置信息
	 * 
	 * @param ssid 配置SSID
	 * @param timeout 超时时间
	 * @param callback 回调
	 */
	public void configDeviceByNoPassword(final String ssid, final int timeout, final IuSDKConfigCallback callback) {

		// The SSID is lower-cased unless it is null or empty; it is later used both as the engine
		// argument and as the suffix to match device ids.
		final String sts = (TextUtils.isEmpty(ssid)) ? ssid : ssid.toLowerCase();

		new SdkAsyncTask<Void, Void, APSmartConfigResult>() {

			@Override
			protected APSmartConfigResult doInBackground(Void... params) {
				return doNoPasswordConfig(sts, timeout);
			}

			@Override
			protected void onPostExecute(APSmartConfigResult result) {
				if (callback == null) {
					Logger.info("configDeviceByNoPassword callback is null,so give up this callback.");
				} else {
					Logger.info("configDeviceByNoPassword return<%s>,device is <%s>", result.getResult_error(),
							result.getDevice());
					callback.onConfigCallback(result.getDevice(), result.getResult_error());
				}
			}

		}.execute();

	}

	/**
	 * 停止无密码配置流程
	 * 
	 * @param callback 回调
	 */
	public void stopNoPasswordConfig(final IuSDKCallback callback) {

		// Runs cancelNoPasswordConfig in the background and gives its code to the callback.
		new SdkAsyncTask<Void, Void, uSDKErrorConst>() {

			@Override
			protected uSDKErrorConst doInBackground(Void... params) {
				return cancelNoPasswordConfig();
			}

			@Override
			protected void onPostExecute(uSDKErrorConst result) {
				if (callback == null) {
					Logger.info("stopNoPasswordConfig callback is null,so give up this callback.");
				} else {
					callback.onCallback(result);
				}
			}

		}.execute();

	}

	private uSDKErrorConst cancelNoPasswordConfig() {
		// The flag is raised before the started check, so even an UNSTARTED answer leaves the
		// cancel flag set.
		setCancelled(true);
		uSDKErrorConst ret;
		if (uSDKManager.getSingleInstance().isStarted() == false) {
			// 没Start
			ret = uSDKErrorConst.ERR_USDK_UNSTARTED;
		} else {
			final SyncWaiter<uSDKErrorConst> waiter = new SyncWaiter<>();
			ret = waiter.waitFor(new Runnable() {
				@Override
				public void run() {
					DeviceConfigManager.getInstance().stopNoPasswordConfig(new ErrorCallback() {
						@Override
						public void onResult(ErrorConst result_error) {
							waiter.setResult(uSDKErrorConst.getErrorConst(result_error));
						}
					}, null);
				}
			}, uSDKErrorConst.ERR_USDK_TIMEOUT, 5200L);

		}

		return ret;
	}

	/**
	 * No timeout range check is done here; a negative timeout reaches the engine and then leaves
	 * no time for the search phase.
	 */
	private APSmartConfigResult doNoPasswordConfig(final String ssid, final int timeout) {
		final APSmartConfigResult result = new APSmartConfigResult();

		if (uSDKManager.getSingleInstance().isStarted() == false) {
			result.setResult_error(uSDKErrorConst.ERR_USDK_UNSTARTED);
		} else {
			long beforeTime = System.currentTimeMillis();
			final SyncWaiter<Boolean> waiter = new SyncWaiter<Boolean>();
			// The waiter only signals that a result arrived; the code itself is written into
			// result inside the callback.
			waiter.waitFor(new Runnable() {

				@Override
				public void run() {
					DeviceConfigManager.getInstance().configByNoPassword(ssid, timeout, new ConfigResultCallback() {

						@Override
						public void onConfigResult(String devId, ErrorConst errorConst) {
							// As in doSmartLinkConfig, any final result clears the cancel flag.
							if (errorConst != ErrorConst.ERR_USDK_DEVICE_CONFIG_IN_PROGRESS) {
								setCancelled(false);
							}

							result.setResult_error(uSDKErrorConst.getErrorConst(errorConst));
							waiter.setResult(true);
						}

					}, null);
				}

			}, false, timeout * 1000 + 200);
			// Remaining whole seconds decide whether to search. Both a success and the in-progress
			// code lead to waitForDeviceResult, which matches device ids ending with the
			// lower-cased SSID.
			long distTime = System.currentTimeMillis() - beforeTime;
			distTime = distTime / 1000;
			int leftTime = (int) (timeout - distTime);
			// With no time left the answer is ERR_USDK_TIMEOUT, whatever the engine said.
			if (leftTime <= 0) {
				result.setResult_error(uSDKErrorConst.ERR_USDK_TIMEOUT);
			} else if (uSDKErrorConst.RET_USDK_OK == result.getResult_error()
					|| uSDKErrorConst.getErrorConst(ErrorConst.ERR_USDK_DEVICE_CONFIG_IN_PROGRESS) == result.getResult_error()) {
				// 在剩余时间内等待发现配置的设备
				waitForDeviceResult(leftTime, ssid, result);
			}
		}

		return result;
	}

	private void putDevice(uSDKDevice device) {

		if (device != null) {

			// Each stored device gets a listener that removes its id from deviceMap when the
			// device reports its own deletion, so the map does not keep deleted devices.
			device.setDeviceDelListener(new DeviceDelListener() {
				@Override
				public void onDeviceDel(String deviceId) {
					if (deviceId != null) {
						deviceMap.remove(deviceId);
					}

				}
			});

			// Keyed by the device's own id, so a second put with the same id replaces the earlier
			// object.
			deviceMap.put(device.getDeviceId(), device);
		}
	}

	private boolean registerDevice(uSDKDevice device) {
		boolean isSendSuccess = false; 
		if (device != null) {
			ArrayList<uSDKDevice> list = new ArrayList<uSDKDevice>(1);
			list.add(device);
			// Announces a one-element list with an empty type array; any non-null device counts as
			// sent.
			SdkListenerDispatcher.getInstance().notifyDevicesAdd(list, new uSDKDeviceTypeConst[] { });
			isSendSuccess = true;
		}
		return isSendSuccess;
	}

	/**
	 * Set once in the constructor.
	 */
	protected IControlSelector getControlSelector() {
		return controlSelector;
	}

	protected void clearDeviceMap() {
		// Every device in the map is disconnected and destroyed, whatever its type.
		ArrayList<uSDKDevice> disconnectDevices = new ArrayList<uSDKDevice>(deviceMap.values());
		// The map is emptied before any disconnect begins, so callbacks and lookups during
		// teardown no longer see these devices; each device is destroyed in its disconnect
		// callback whatever the result.
		deviceMap.clear();
		
		for (final uSDKDevice device : disconnectDevices) {
			device.disconnect(new IuSDKCallback() {
				
				@Override
				public void onCallback(uSDKErrorConst result) {
					if (result != uSDKErrorConst.RET_USDK_OK) {
						Logger.error("clearDeviceMap: disconnect device id=%s fail err=%d", device.getDeviceId(), result.getErrorId());
					}
					device.destroy();
				}
			});
		}
	}
	
	
	protected void destroyManager() {
		// Devices are cleared first, then the local service is stopped, then the gateway
		// disconnect is started in the background; this method does not wait for the last two to
		// finish.
		clearDeviceMap();

		LocalDeviceManager.getInstance().stopService(new ErrorCallback() {
			@Override
			public void onResult(ErrorConst errorConst) {
				if (errorConst != ErrorConst.RET_USDK_OK) {
					Logger.error("destroy: LocalDeviceManager stopService fail err-%d", errorConst.getErrorId());
				}
			}
		});

		disconnectToGateway(new IuSDKCallback() {

			@Override
			public void onCallback(uSDKErrorConst callbackError) {
				if (callbackError != uSDKErrorConst.RET_USDK_OK) {
					Logger.error("destroy: disconnectToGateway fail err-%d", callbackError.getErrorId());
				}
			}
		});
	}

	/**
	 * 设置设备配网后是否需要保持局域网在线
	 */
	@Tagged
	public void setKeepLocalOnline(boolean keepLocalOnline) {
		Logger.debug("setKeepLocalOnline %s", keepLocalOnline);
		// Delegates to the selector chosen in initControlSelector.
		controlSelector.setKeepLocalOnline(keepLocalOnline);
	}

	/**
	 * 获取授权列表的设备
	 * 
	 * @param callback 回调
	 */
	public void getAuthDeviceList(final IuSDKResultCallback<ArrayList<uSDKDevice>> callback) {
		// Every early failure is posted to the main thread, so the callback sees the same thread
		// it would for those errors.
		if (uSDKManager.getSingleInstance().isStarted() == false) {
			Logger.error("sdk is not start,please start first!");
			ThreadDispatcher.mainThread().post(new Runnable() {

				@Override
				public void run() {
					if (callback != null) {
						callback.onFail(uSDKErrorConst.ERR_MODULE_UNSTARTED);
					}
				}
			});
		} else if (Looper.getMainLooper() == Looper.myLooper()) {
			// Requests from the main looper are refused with the time-consuming-operation error.
			Logger.error("tryDisconnectToGateway error, this thread is UI Thread!");
			ThreadDispatcher.mainThread().post(new Runnable() {

				@Override
				public void run() {
					if (callback != null) {
						callback.onFail(uSDKErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD);
					}
				}
			});
		} else {
			final String token = SdkRuntime.getInstance().getToken();
			final Context context = SdkRuntime.getInstance().getContext();
			// Without a stored token, meaning no gateway connection has recorded one, the caller
			// is told to connect first.
			if (TextUtils.isEmpty(token)) {
				ThreadDispatcher.mainThread().post(new Runnable() {

					@Override
					public void run() {
						if (callback != null) {
							callback.onFail(uSDKErrorConst.ERR_USDK_CALL_CONNECT_TO_GATEWAY_INTERFACE_FIRST);
						}
					}
				});
			} else {

				// A null callback returns early inside the result handler, but the request is
				// still sent.
				DeviceControlManager.getInstance().getAuthDeviceList(context, token, new ControlCallback() {
					@Override
					public void onResult(ErrorConst result_error, DeviceTokenInfo[] arg1) {
						if (callback == null) {
							return;
						}
						if (result_error.equals(ErrorConst.RET_USDK_OK)) {
							ArrayList<uSDKDevice> authDevices = new ArrayList<>();
							int arrayLen = arg1.length;
							for (int i = 0; i < arrayLen; i++) {
								DeviceTokenInfo info = arg1[i];
								String deviceId = info.getDeviceId();
								// Each authorized id is looked up through getDevice, with the same
								// upper-case rule.
								uSDKDevice device = getDevice(deviceId);
								if (device != null) {
									authDevices.add(device);
								} else {
									Logger.info("new uSDKDevice()");
									// Ids not in deviceMap get a bare uSDKDevice built from the id
									// alone; it is not stored or announced, so later lookups will
									// not find it.
									authDevices.add(new uSDKDevice(deviceId));
								}
							}
							callback.onSuccess(authDevices);
						} else {
							callback.onFail(uSDKErrorConst.getErrorConst(result_error));
						}
					}
				});

			}
		}
	}

	// ------------------------------内部用函数--------------------------------------

	private TraceNode newTraceNode() {
		// Every trace node built here is marked "local" and carries the app id and the current
		// token, which is null after a disconnect.
		TraceNode node = new TraceNode();
		node.setProtocol("local");
		node.add("aId", SdkRuntime.getInstance().getAppId());
		node.add("tk", SdkRuntime.getInstance().getToken());
		return node;
	}

}
