package com.galdarix.uhome.control.base.json.resp;

public class DeviceOperResp {
}
