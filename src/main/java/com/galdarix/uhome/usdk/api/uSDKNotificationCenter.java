/*
 * Routes SDK events to four Android Handlers: one for device data, one for the device list, one
 * for business messages and one for SDK error reports. Callers register handlers through the
 * subscribe and translate methods. Each kind holds a single handler, so a later call replaces the
 * earlier one. The inner DeviceNotifier is created once in the singleton constructor and exposed
 * through getBusinessNotifier. It turns each SDK callback into a Message with one of the codes
 * below and posts it through sendMessageForHandler. A message whose target handler is null is
 * logged and dropped, so events that arrive before a subscription are lost.
 */
package com.galdarix.uhome.usdk.api;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.util.StringUtil;
import com.galdarix.uhome.usdk.api.interfaces.SdkEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @描述: uSDK消息处理中心
 */
public class uSDKNotificationCenter {

	/**
	 * These values are used as Message.what, so receivers switch on them to decide how to cast
	 * Message.obj.
	 */
	public static final int DEVICE_LIST_CHANGED_NOTIFY = 101;
	public static final int DEVICE_ONLINE_CHANGED_NOTIFY = 102;
	public static final int DEVICE_STATUS_CHANGED_NOTIFY = 103;
	public static final int DEVICE_OPERATION_ACK_NOTIFY = 104;
	public static final int DEVICE_ALARM_NOTIFY = 105;
	public static final int DEVICE_INFRARED_INFO_NOTIFY = 106;
	public static final int DEVICE_BIG_DATA_NOTIFY = 107;
	public static final int DEVICE_BIND_MESSAGE_NOTIFY = 108;

	public static final int BUSINESS_MESSAGE_NOFIFY = 109;
	public static final int SESSION_EXCEPTION_NOTIFY = 110;
	public static final int USDKSERVER_EXCEPTION_NOTIFY = 111;
	public static final int DEVICE_UNBIND_MESSAGE_NOTIFY = 112;
	public static final int USDK_ERROR_NOTIFY = 113;

	public static final int SUB_DEVICE_STATUS_CHANGED_NOTIFY = 120;
	public static final int SUB_DEVICE_OPERATION_ACK_NOTIFY = 121;
	public static final int SUB_DEVICE_ALARM_NOTIFY = 122;
	public static final int SUB_DEVICE_ONLINE_CHANGED_NOTIFY = 123;
	public static final int SUB_DEVICE_LIST_CHANGED_NOTIFY = 124;


	private SdkEventListener mNotifier;
	/**
	 * One handler shared by every subscribed device; device messages carry the device id inside
	 * obj so the receiver can tell devices apart.
	 */
	private Handler mDeviceHandler;

	private Handler mDeviceListHandler;

	private Handler mBizMsgHandler;

	private Handler mErrorReportHandler;

	private uSDKDeviceTypeConst mInterestCache = uSDKDeviceTypeConst.ALL_TYPE;

	protected SdkEventListener getBusinessNotifier() {
		return mNotifier;
	}

	/**
	 * The instance is created when this holder class is first initialized, which is on the first
	 * defaultCenter call; JVM class initialization runs that once.
	 */
	private static class SingletonHolder {
		private static uSDKNotificationCenter instance = new uSDKNotificationCenter();
	}

	private uSDKNotificationCenter() {
		mNotifier = new DeviceNotifier();

	}

	public static uSDKNotificationCenter defaultCenter() {
		return SingletonHolder.instance;
	}

	/**
	 * Returns ERR_USDK_UNSTARTED before checking parameters, then ERR_USDK_INVALID_PARAM for a
	 * null handler or a null or empty list; otherwise RET_USDK_OK even if some MACs are unknown,
	 * since those are only logged and skipped. The handler replaces the previous device handler
	 * for all devices, not just the listed ones.
	 */
	public uSDKErrorConst subscribeDevice(final Handler handler,
			final List<String> deviceMacList) {
		uSDKErrorConst err = uSDKErrorConst.RET_USDK_OK;

		if (!uSDKManager.getSingleInstance().isStarted()) {
			Logger.error("sdk is not start,please start first!");
			err = uSDKErrorConst.ERR_USDK_UNSTARTED;
			return err;
		}

		if (deviceMacList == null || deviceMacList.isEmpty() || handler == null) {
			Logger.warn("subscribeDevice handler is null or mac list is empty");
			err = uSDKErrorConst.ERR_USDK_INVALID_PARAM;
			return err;
		}

		Logger.info("subscribeDevice handler is :" + handler
				+ ", mac list size is " + deviceMacList.size());

		this.mDeviceHandler = handler;

		uSDKDevice device;

		for (String mac : deviceMacList) {
			device = uSDKDeviceManager.getSingleInstance().getDevice(mac);

			if (device == null) {
				Logger.warn("subscribed device %s in deviceMacList is not existed.",
						mac);
				continue;
			}

			// Starts the connection with no callback, so connection results never affect the
			// returned error code.
			device.connectNeedProperties(null);
		}

		return err;
	}


	/**
	 * Swaps the device handler without the start check or device connections of subscribeDevice;
	 * passing null stops device message delivery.
	 */
	public void translateDeviceHandler(final Handler handler) {

		Logger.info("translateDeviceHandler handler is :" + handler);

		this.mDeviceHandler = handler;
	}


	public void translateDeviceListHandler(final Handler handler) {

		Logger.info("translateDeviceListHandler handler is :" + handler);

		this.mDeviceListHandler = handler;
	}

	public void translateBusinessHandler(final Handler handler) {

		Logger.info("translateBusinessHandler handler is :" + handler);

		this.mBizMsgHandler = handler;
	}

	/**
	 * Ignores the call if either argument is null. Otherwise it narrows the manager's interest to
	 * this one type and then immediately pushes the current matching devices, so a new handler
	 * starts with a snapshot instead of waiting for the next change; a null or empty filtered list
	 * sends nothing.
	 */
	public void subscribeDeviceListChanged(final Handler handler, uSDKDeviceTypeConst type)
	{
		if (handler == null || type == null) {
			Logger.warn("subscribeDeviceListChanged handler or type is null.");
			return;
		}

		Logger.info("subscribeDeviceListChanged handler is :"+handler + ", uSDKDeviceTypeConst is  " + type);
		this.mDeviceListHandler=handler;

		setInterestedDeviceTypes(type);

		ArrayList<uSDKDevice> devices = uSDKDeviceManager.getSingleInstance().getDeviceList();
		// Filters by the types just stored in the manager rather than by the argument, so the
		// snapshot matches what later list updates will use.
		devices= SmartConverter.filterByType(devices, uSDKDeviceManager.getSingleInstance().getInterestedDeviceTypes());
		
		if(devices != null && !devices.isEmpty()){
		    Logger.info("subscribeDeviceListChanged push device list, size is " +devices.size());
		    sendMessageForHandler(null, mDeviceListHandler,DEVICE_LIST_CHANGED_NOTIFY, devices);
		}
	}


	/**
	 * Wraps the single type in a list; a null type would give an empty list.
	 */
	private void setInterestedDeviceTypes(uSDKDeviceTypeConst type) {
        ArrayList<uSDKDeviceTypeConst> types = new ArrayList<>();
        if (type != null)
        {
         types.add(type);
        }
  
        uSDKDeviceManager.getSingleInstance().setInterestedDeviceTypes(types);
        return;
	}
	  
  

	/**
	 * A null handler is only warned about and is still stored, which has the same effect as
	 * unSubscribeBusissnessMessage.
	 */
	public void subscribeBusissnessMessage(final Handler handler) {

		if (handler == null) {
			Logger.warn("subscribeBusinessMessage handler is null");
		}


		this.mBizMsgHandler = handler;
		Logger.info("subscribeBusinessMessage handler is :" + handler);
	}

	public void subscribeSDKMessage(final Handler handler) {
		if (handler == null) {
			Logger.warn("subscribeSDKMessage handler is null");
		}


		this.mErrorReportHandler = handler;
		Logger.info("subscribeSDKMessage handler is :" + handler);
	}


	/**
	 * Disconnects each known device but leaves mDeviceHandler in place, so devices not in the list
	 * keep delivering messages.
	 */
	public void unSubscribeDeviceMessage(final List<String> deviceMacList) {
		if (deviceMacList == null || deviceMacList.isEmpty()) {
			return;
		}

		Logger.debug("unSubscribeDeviceMessage");

		uSDKDevice device;

		for (String mac : deviceMacList) {
			device = uSDKDeviceManager.getSingleInstance().getDevice(mac);

			if (device == null) {
				Logger.warn(
					"unSubscribeDeviceMessage device %s in deviceMacList is not existed.",
					mac);
				continue;
			}

			device.disconnect(null);
		}
	}

	public void unSubscribeDeviceListChanged() {
		this.mDeviceListHandler = null;
		Logger.debug("unSubscribeDeviceListChanged");
	}

	public void unSubscribeSDKMessage() {

		this.mErrorReportHandler = null;
		Logger.debug("unSubscribeSDKMessage");
	}

	public void unSubscribeBusissnessMessage() {
		this.mBizMsgHandler = null;
		Logger.debug("unSubscribeBusinessMessage");
	}


	/**
	 * deviceId only picks the wording of the drop log. obtainMessage plus sendToTarget queues the
	 * message on the handler's own thread, so receivers run there and not on the SDK callback
	 * thread.
	 */
	private void sendMessageForHandler(final String deviceId,
			final Handler handler, final int what, final Object obj) {
		if (handler == null) {
			if (TextUtils.isEmpty(deviceId)) {
				Logger.warn("sdk handler is null, so give up <%d> msg.", what);
			} else {
				Logger.warn("device <%s> handler is null, so give up <%d> msg.",
						deviceId, what);
			}

			return;
		}

		final Message message = handler.obtainMessage(what, obj);
		message.sendToTarget();
	}



	private class DeviceNotifier implements SdkEventListener {

		/**
		 * An attribute with this name in an attribute-change callback triggers an extra infrared
		 * message.
		 */
		private static final String INFRARED_ATTR_KEY = "0000ZT";

		@Override
		public void notifyEvent()
		{
		}


		/**
		 * Sends two independent messages: a map of device id to status for the device handler, and
		 * a one-element device list for the list handler. Either one is skipped if its handler is
		 * null.
		 */
		@Override
		public void notifyDeviceStatusChanged(final uSDKDevice device, final uSDKDeviceStatusConst
			status, final int errCode) {
			Map<String, uSDKDeviceStatusConst> deviceStatusMap = new HashMap<String, uSDKDeviceStatusConst>();
			deviceStatusMap.put(device.getDeviceId(), status);

			sendMessageForHandler(device.getDeviceId(), mDeviceHandler,
					DEVICE_ONLINE_CHANGED_NOTIFY, deviceStatusMap);
			
			List<uSDKDevice> deviceList = new ArrayList<uSDKDevice>();
			deviceList.add(device);
			
			sendMessageForHandler(null, mDeviceListHandler,
			        DEVICE_LIST_CHANGED_NOTIFY, deviceList);
		}


		/**
		 * Added, removed and base-info callbacks all post DEVICE_LIST_CHANGED_NOTIFY, so a
		 * receiver cannot tell them apart by what alone.
		 */
		@Override
		public void notifyDeviceListAdded(List<uSDKDevice > devices) {

			Logger.info("begin notifyDeviceList add,this push list is %s", devices);

			sendMessageForHandler(null, mDeviceListHandler,
                DEVICE_LIST_CHANGED_NOTIFY, devices);
		}

		@Override
		public void notifyDeviceListRemoved(List<uSDKDevice > devices) {

			Logger.info("begin notifyDeviceList remove,this push list is %s", devices);

			sendMessageForHandler(null, mDeviceListHandler,
                    DEVICE_LIST_CHANGED_NOTIFY, devices);
		}
		

        @Override
        public void notifyDeviceBaseInfoChanged(List<uSDKDevice> devices) {
            Logger.info("begin notify devices base info change,this push list is %s", devices);

            sendMessageForHandler(null, mDeviceListHandler,DEVICE_LIST_CHANGED_NOTIFY, devices);

        }
		
		/**
		 * Posts a one-entry map of sn to info to the list handler; a null or empty sn drops the
		 * message and logs an error instead.
		 */
		@Override
		public void notifyDeviceBindMessage(String sn, String info) {
			Logger.info("begin notifyDeviceBindMessage");


			if (!TextUtils.isEmpty(sn)) {
				Map<String, String> messageInfo = new HashMap<String, String>();
				messageInfo.put(sn, info);

				sendMessageForHandler(null, mDeviceListHandler,
					DEVICE_BIND_MESSAGE_NOTIFY, messageInfo);
			} else {
				Logger.error("notify devbind info failed due to empty token");
			}
			
			Logger.debug("notifyDeviceMessage dev bind info");

		}

		@Override
		public void notifyDeviceUnBindMessage(String sn, String info) {
			Logger.info("begin notifyDeviceUnBindMessage");


			if (!TextUtils.isEmpty(sn)) {
				Map<String, String> messageInfo = new HashMap<String, String>();
				messageInfo.put(sn, info);

				sendMessageForHandler(null, mDeviceListHandler,
					DEVICE_UNBIND_MESSAGE_NOTIFY, messageInfo);
			} else {

				Logger.error("notify devUnbind info failed due to empty token");
			}
			Logger.debug("notifyDeviceMessage dev unbind info");

		}


		@Override
		public void notifyCloudConnectionStateChanged(uSDKCloudConnectionState status) {
		}

		/**
		 * info is a hex string decoded to raw bytes; the debug log reads those bytes with the
		 * platform default charset.
		 */
		@Override
		public void notifyBusinessMessage(final String info)
		{
			uSDKBusinessMessage message = new uSDKBusinessMessage();
			message.setMessageContent(StringUtil.hexToBytes(info));

			Logger.debug("business msg content is " + new String(message.getMessageContent()));

			sendMessageForHandler(null, mBizMsgHandler, BUSINESS_MESSAGE_NOFIFY,
				message);
		}

		/**
		 * Sends the same text to all four handlers; each one that is null is skipped on its own.
		 */
		@Override
		public void notifySessionException(String info)
		{
			Logger.info("begin notifySessionException!");
			//所有的模块都要发送异常信息
			sendMessageForHandler(null, mDeviceHandler,SESSION_EXCEPTION_NOTIFY, info);
			sendMessageForHandler(null, mDeviceListHandler,SESSION_EXCEPTION_NOTIFY, info);
			sendMessageForHandler(null, mBizMsgHandler,SESSION_EXCEPTION_NOTIFY, info);
			sendMessageForHandler(null, mErrorReportHandler,SESSION_EXCEPTION_NOTIFY, info);
		}

		@Override
		public void notifySubDeviceListChanged(final uSDKDevice dev, final ArrayList<uSDKDevice> subDevs)
		{

		}


		@Override
		public void notifyDeviceAlarm(final uSDKDevice dev, final List<uSDKDeviceAlarm> alarms)
		{
			Map<String, List<uSDKDeviceAlarm>> devAlarms = new HashMap<String, List<uSDKDeviceAlarm>>();
			devAlarms.put(dev.getDeviceId(), alarms);
			sendMessageForHandler(dev.getDeviceId(), mDeviceHandler,DEVICE_ALARM_NOTIFY, devAlarms);
		}


		/**
		 * Builds a name-to-attribute map, where a repeated name keeps the last item. For example,
		 * attributes named A and the infrared key queue a DEVICE_INFRARED_INFO_NOTIFY first and
		 * then a DEVICE_STATUS_CHANGED_NOTIFY whose map still holds both attributes under the
		 * device id.
		 */
		@Override
		public void notifyDeviceAttributeChanged(final uSDKDevice dev, final List<uSDKDeviceAttribute> abilities)
		{
			Map<String, uSDKDeviceAttribute> itemMap = new HashMap<String, uSDKDeviceAttribute>();
			Map<String, Map<String, uSDKDeviceAttribute>> deviceMap = new HashMap<String, Map<String, uSDKDeviceAttribute>>();

			for (uSDKDeviceAttribute item : abilities)
			{
				itemMap.put(item.getName(), item);
			}

			uSDKDeviceAttribute attr = itemMap.get(INFRARED_ATTR_KEY);

			if (attr != null)
			{
				sendInfraredMessage(dev, attr);
			}

			deviceMap.put(dev.getDeviceId(), itemMap);

			sendMessageForHandler(dev.getDeviceId(), mDeviceHandler,DEVICE_STATUS_CHANGED_NOTIFY, deviceMap);
		}

		/**
		 * Besides posting the message, stores it on the device through setTransparentMessage, so
		 * the device object holds the latest infrared data.
		 */
		private void sendInfraredMessage(final uSDKDevice dev, final uSDKDeviceAttribute abilitie)
		{
			uSDKTransparentMessage msg = new uSDKTransparentMessage();

			msg.setMac(dev.getDeviceId());
			msg.setContent(abilitie.getValue());
			msg.setType(uSDKMessageTypeConst.MESSAGE_INFRARED_DATA);
			dev.setTransparentMessage(msg);

			sendMessageForHandler(dev.getDeviceId(), mDeviceHandler,DEVICE_INFRARED_INFO_NOTIFY, msg);
		}
 
	}
}
