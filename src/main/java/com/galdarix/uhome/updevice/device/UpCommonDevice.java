/*
 * UpDevice subclass whose query, disarm and analysis hooks all have empty bodies. It keeps the
 * base class's attribute and alarm caches, command sending and subscriber notification as they
 * are, adding no device-specific handling.
 */
package com.galdarix.uhome.updevice.device;

import android.content.Context;

import com.galdarix.uhome.updevice.device.model.UpCloudDevice;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;

import java.util.List;
import java.util.Map;

/**
 * UpDevice 的child class，本class中没有任何方法实现
 *
 */
public class UpCommonDevice extends UpDevice {
	private static final String LOG_TEXT = "This is a common device with mac = %s. The method '%s' does nothing.";
	private static final String TAG = "haier";

	public UpCommonDevice(UpSdkProtocol sdkProtocol, UpCloudDevice cloudDevice, Context context) {
		super(sdkProtocol, cloudDevice, context);
	}

	@Override
	public void queryDeviceAttributes() {
	}

	@Override
	public void disarmTheAlarm() {
	}

	/**
	 * Empty body: processAlarmsData still refreshes the cached alarm list and notifies
	 * subscribers, but nothing is derived from the alarms.
	 */
	@Override
	protected void analysisAlarmsData(List<UpSdkDeviceAlarm> alarmList) {
	}

	@Override
	protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attributeMap) {
	}

	/**
	 * Empty body: this class never calls setDeviceStatus, so it does not move deviceStatus away
	 * from its initial OFFLINE.
	 */
	@Override
	protected void analysisDeviceStatus() {
	}

}
