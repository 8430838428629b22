/*
 * Contract for turning a flat list of devices into a list of display items.
 */
package com.talderel.www.uHomeHaierGoodAir.data.iteminfo.parsedevice;

import com.galdarix.uhome.updevice.device.UpDevice;

import java.util.List;

public interface HomeDeviceListInterface<T> {
    List<T> generateListFromUpDevice(List<UpDevice> dataList);
}
