/*
 * Builds the full set of air-conditioner attributes to send to one device as a group. Each entry
 * pairs an ACConst command code with the value the ControlManager currently holds for that device.
 * Entries in a caller-supplied list then overwrite matching values. The ControlManager is taken
 * from the application once, when the object is created, and is shared by every call.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.consts;

import android.text.TextUtils;

import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.manager.ControlManager;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;

import java.util.ArrayList;

public class ACConstGroup {
	/**
	 * Read at construction; if the application returns null here, every looked-up value below is
	 * null rather than an error.
	 */
	private ControlManager controlManager = HaierApplication.getIntenst().getControlManager();

	private String getValueString(String mac, String command) {
		// Stays null when there is no manager, so the attribute is built with a null value.
		String value = null;
		if (controlManager != null) {
			value = controlManager.getDeviceAttrvalue(mac, command);
		}
		return value;
	}

	/***
	 * 初始化属性组
	 * **/
	public ArrayList<uSDKDeviceAttribute> getGroupAttributes(String deviceMac, ArrayList<uSDKDeviceAttribute> list2) {
		// The list always holds the same 23 command codes in this order, whatever the device has
		// reported; only their values vary.
		ArrayList<uSDKDeviceAttribute> list = new ArrayList<uSDKDeviceAttribute>();
		// Open and close of the same feature are separate codes, so each pair gets two entries,
		// each with its own cached value.
		list.add(new uSDKDeviceAttribute(ACConst.CmdName.CLOSE_DEVICE, getValueString(deviceMac, ACConst.CmdName.CLOSE_DEVICE)));
		list.add(new uSDKDeviceAttribute(ACConst.CmdName.OPEN_DEVICE, getValueString(deviceMac, ACConst.CmdName.OPEN_DEVICE)));
		list.add(new uSDKDeviceAttribute(ACConst.CmdName.SETTING_TEMPERATURE, getValueString(deviceMac, ACConst.CmdName.SETTING_TEMPERATURE)));
		list.add(new uSDKDeviceAttribute(ACConst.CmdName.SETTING_WIND_SPEED, getValueString(deviceMac, ACConst.CmdName.SETTING_WIND_SPEED)));
		list.add(new uSDKDeviceAttribute(ACConst.CmdName.SETTING_MODE, getValueString(deviceMac, ACConst.CmdName.SETTING_MODE)));

		list.add(new uSDKDeviceAttribute(ACConst.CmdName.CLOSE_AUTO_SWEEP, getValueString(deviceMac, ACConst.CmdName.CLOSE_AUTO_SWEEP)));
		list.add(new uSDKDeviceAttribute(ACConst.CmdName.CLOSE_ELECTRICAL_HEATING, getValueString(deviceMac, ACConst.CmdName.CLOSE_ELECTRICAL_HEATING)));

		list.add(new uSDKDeviceAttribute(ACConst.CmdName.CLOSE_ELECTRONIC_LOCK, getValueString(deviceMac, ACConst.CmdName.CLOSE_ELECTRONIC_LOCK)));
		list.add(new uSDKDeviceAttribute(ACConst.CmdName.CLOSE_HEALTH_ANION, getValueString(deviceMac, ACConst.CmdName.CLOSE_HEALTH_ANION)));
		list.add(new uSDKDeviceAttribute(ACConst.CmdName.CLOSE_HUMIDIFICATION, getValueString(deviceMac, ACConst.CmdName.CLOSE_HUMIDIFICATION)));

		list.add(new uSDKDeviceAttribute(ACConst.CmdName.CLOSE_NEW_TREND, getValueString(deviceMac, ACConst.CmdName.CLOSE_NEW_TREND)));
		list.add(new uSDKDeviceAttribute(ACConst.CmdName.OPEN_AUTO_SWEEP, getValueString(deviceMac, ACConst.CmdName.OPEN_AUTO_SWEEP)));
		list.add(new uSDKDeviceAttribute(ACConst.CmdName.OPEN_ELECTRICAL_HEATING, getValueString(deviceMac, ACConst.CmdName.OPEN_ELECTRICAL_HEATING)));

		list.add(new uSDKDeviceAttribute(ACConst.CmdName.OPEN_ELECTRONIC_LOCK, getValueString(deviceMac, ACConst.CmdName.OPEN_ELECTRONIC_LOCK)));
		list.add(new uSDKDeviceAttribute(ACConst.CmdName.OPEN_HEALTH_ANION, getValueString(deviceMac, ACConst.CmdName.OPEN_HEALTH_ANION)));
		list.add(new uSDKDeviceAttribute(ACConst.CmdName.OPEN_HUMIDIFICATION, getValueString(deviceMac, ACConst.CmdName.OPEN_HUMIDIFICATION)));

		list.add(new uSDKDeviceAttribute(ACConst.CmdName.OPEN_NEW_TREND, getValueString(deviceMac, ACConst.CmdName.OPEN_NEW_TREND)));

		list.add(new uSDKDeviceAttribute(ACConst.CmdName.RING_HUMMER, getValueString(deviceMac, ACConst.CmdName.RING_HUMMER)));
		list.add(new uSDKDeviceAttribute(ACConst.CmdName.SETTING_HUMIDITY, getValueString(deviceMac, ACConst.CmdName.SETTING_HUMIDITY)));

		list.add(new uSDKDeviceAttribute(ACConst.CmdName.SETTING_PLACE_WIND_LEFT_RIGHT, getValueString(deviceMac, ACConst.CmdName.SETTING_PLACE_WIND_LEFT_RIGHT)));

		list.add(new uSDKDeviceAttribute(ACConst.CmdName.SLEEP_CURVE, getValueString(deviceMac, ACConst.CmdName.SLEEP_CURVE)));
		list.add(new uSDKDeviceAttribute(ACConst.CmdName.SETTING_TOUCHING, getValueString(deviceMac, ACConst.CmdName.SETTING_TOUCHING)));

		list.add(new uSDKDeviceAttribute(ACConst.CmdName.SETTING_PLACE_WIND_UP_DOWN, getValueString(deviceMac, ACConst.CmdName.SETTING_PLACE_WIND_UP_DOWN)));

		// For each caller attribute with a non-empty name, its value is copied onto the entry with
		// the same name. Names not in the list are dropped, so the result still has 23 entries.
		// For example, a list2 of three items (one null, one with an empty name, one named
		// SETTING_MODE) changes only the SETTING_MODE value.
		if (list2 != null) {
			for (uSDKDeviceAttribute att : list2) {
				if (null == att)
					continue;
				String name = att.getAttrname();
				if (TextUtils.isEmpty(name))
					continue;
				// The loop has no break. If list2 names a code twice, the later item's value is
				// the one kept, and a null value from list2 also replaces the cached one.
				for (uSDKDeviceAttribute att2 : list) {
					if (name.equals(att2.getAttrname()))
						att2.setAttrvalue(att.getAttrvalue());
				}
			}
		}
		return list;
	}

}
