/*
 * Response class for attribute writes. ProtocolRegistry maps noumenon_device_attr_write_resp to
 * it, and it adds only a labelled toString.
 */
package com.galdarix.uhome.control.noumenon.protocol.response;

import com.galdarix.uhome.control.base.json.resp.DeviceAttrWriteResp;

/**
 * 属性写响应类
 *
 */
public class NoumenonDeviceAttrWriteResp extends DeviceAttrWriteResp {

    @Override
    public String toString() {
        return "NoumenonDeviceAttrWriteResp{" +
                super.toString() +
                '}';
    }
}
