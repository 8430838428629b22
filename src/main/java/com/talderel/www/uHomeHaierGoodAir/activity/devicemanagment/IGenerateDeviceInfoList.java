/*
 * Converts a list of UpDevice objects into a list of display items of type T.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.devicemanagment;

import com.galdarix.uhome.updevice.device.UpDevice;

import java.util.List;

public interface IGenerateDeviceInfoList<T> {
    List<T> generateDeviceInfoList(List<UpDevice> devices);
}
