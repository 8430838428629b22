/*
 * Device factory hook for the updevice SDK: generate hands the type id, protocol, cloud device and
 * context to the DeviceTypeHelper singleton, whose createDevice picks the concrete device.
 */
package com.talderel.www.uHomeHaierGoodAir.core.device;

import android.content.Context;

import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceFactory;
import com.galdarix.uhome.updevice.device.model.UpCloudDevice;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;

/**
 * Function:设备工厂，根据类型 id 创建对应的设备对象
 */

public class AirDeviceFactory extends UpDeviceFactory {
    @Override
    protected UpDevice generate(Context context, UpSdkProtocol protocol, UpCloudDevice device, String typeId) {
        return DeviceTypeHelper.getInstance().createDevice(typeId, protocol, device, context);
    }
}
