package com.galdarix.uhome.control.base.json.req;

public class DeviceAttrWriteReq {
}
