/*
 * Response class for attribute reads. ProtocolRegistry maps noumenon_device_attr_read_resp to it,
 * and it adds only a labelled toString.
 */
package com.galdarix.uhome.control.noumenon.protocol.response;

import com.galdarix.uhome.control.base.json.resp.DeviceAttrReadResp;

/**
 * 属性读响应类
 *
 */
public class NoumenonDeviceAttrReadResp extends DeviceAttrReadResp {

    @Override
    public String toString() {
        return "NoumenonDeviceAttrReadResp{" +
                super.toString() +
                '}';
    }
}
