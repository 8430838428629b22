/*
 * Builds attribute lists for one air purifier. getTimerGroupAttributes returns a single open or
 * close command. getGroupAttributes returns every control command filled with the ControlManager's
 * cached value for the device, then overwritten by any matching attribute the caller passes. The
 * manager is fetched from the application once per instance.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.consts;

import android.text.TextUtils;

import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.manager.ControlManager;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;

import java.util.ArrayList;

public class APConstGroup {
	private ControlManager controlManager = HaierApplication.getIntenst()
			.getControlManager();

	private String getValueString(String mac, String command) {
		String value = null;
		if (controlManager != null) {
			value = controlManager.getDeviceAttrvalue(mac, command);
		}
		return value;
	}

	public ArrayList<uSDKDeviceAttribute> getTimerGroupAttributes(boolean isOpen) {
		// Returns one entry whose value equals its command code, so isOpen true gives name 221001
		// with value 221001.
		ArrayList<uSDKDeviceAttribute> list = new ArrayList<uSDKDeviceAttribute>();
		if (isOpen) {
			list.add(new uSDKDeviceAttribute(APConst.CmdName.OPEN_DEVICE,
					"221001"));
		} else {
			list.add(new uSDKDeviceAttribute(APConst.CmdName.CLOSE_DEVICE,
					"221002"));
		}
		return list;
	}

	/***
	 * 初始化属性组
	 * **/
	public ArrayList<uSDKDeviceAttribute> getGroupAttributes(String deviceMac,
			ArrayList<uSDKDeviceAttribute> attributes) {
		/** 按指令顺序排序 **/
		ArrayList<uSDKDeviceAttribute> list = new ArrayList<uSDKDeviceAttribute>();
		// Ten entries, one per control code from OPEN_DEVICE to SETTING_HUMIDIFICATION; status and
		// alarm codes are left out.
		list.add(new uSDKDeviceAttribute(APConst.CmdName.OPEN_DEVICE,
				getValueString(deviceMac, APConst.CmdName.OPEN_DEVICE)));
		list.add(new uSDKDeviceAttribute(APConst.CmdName.CLOSE_DEVICE,
				getValueString(deviceMac, APConst.CmdName.CLOSE_DEVICE)));
		list.add(new uSDKDeviceAttribute(APConst.CmdName.FRAGRANCE_KIND,
				getValueString(deviceMac, APConst.CmdName.FRAGRANCE_KIND)));
		list.add(new uSDKDeviceAttribute(APConst.CmdName.TIMING_CLOSE_DEVICE,
				getValueString(deviceMac, APConst.CmdName.TIMING_CLOSE_DEVICE)));
		list.add(new uSDKDeviceAttribute(APConst.CmdName.MODE, getValueString(
				deviceMac, APConst.CmdName.MODE)));
		list.add(new uSDKDeviceAttribute(APConst.CmdName.WIND, getValueString(
				deviceMac, APConst.CmdName.WIND)));
		list.add(new uSDKDeviceAttribute(APConst.CmdName.GUIDE_PLATE,
				getValueString(deviceMac, APConst.CmdName.GUIDE_PLATE)));
		list.add(new uSDKDeviceAttribute(APConst.CmdName.HUMIDIFICATION,
				getValueString(deviceMac, APConst.CmdName.HUMIDIFICATION)));
		list.add(new uSDKDeviceAttribute(APConst.CmdName.LOCK, getValueString(
				deviceMac, APConst.CmdName.LOCK)));
		list.add(new uSDKDeviceAttribute(
				APConst.CmdName.SETTING_HUMIDIFICATION,
				getValueString(deviceMac,
						APConst.CmdName.SETTING_HUMIDIFICATION)));
		// Each non-null caller attribute with a non-empty name replaces the value of the entry
		// with that name, and unmatched names are ignored. The list keeps its ten entries even
		// when attributes is null or empty.
		if (attributes != null) {
			for (uSDKDeviceAttribute att : attributes) {
				if (null == att)
					continue;
				String name = att.getAttrname();
				if (TextUtils.isEmpty(name))
					continue;
				for (uSDKDeviceAttribute att2 : list) {
					if (name.equals(att2.getAttrname()))
						att2.setAttrvalue(att.getAttrvalue());
				}
			}
		}
		return list;
	}

}
