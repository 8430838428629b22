package com.galdarix.uhome.control.base.json.resp;

/** Answer to an operation. */
public class DeviceOperResp extends BasicDeviceResp {
}
