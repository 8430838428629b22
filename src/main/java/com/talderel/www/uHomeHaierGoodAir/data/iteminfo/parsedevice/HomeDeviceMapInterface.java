/*
 * Contract for turning a device map keyed by city and then by class into a list of display items;
 * DeviceMapParser builds DeviceGroup rows with it.
 */
package com.talderel.www.uHomeHaierGoodAir.data.iteminfo.parsedevice;

import com.galdarix.uhome.updevice.device.UpDevice;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;

import java.util.LinkedHashMap;
import java.util.List;

public interface HomeDeviceMapInterface<T> {
    List<T> generateListFromUpDevice(LinkedHashMap<String, LinkedHashMap<ClassInfo, List<UpDevice>>> dataMap);
}
