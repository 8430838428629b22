/*
 * Response class for operation execution. ProtocolRegistry maps noumenon_device_oper_resp to it,
 * and it adds only a labelled toString.
 */
package com.galdarix.uhome.control.noumenon.protocol.response;

import com.galdarix.uhome.control.base.json.resp.DeviceOperResp;

/**
 * 操作执行响应类
 *
 */
public class NoumenonDeviceOperResp extends DeviceOperResp {

    @Override
    public String toString() {
        return "NoumenonDeviceOperResp{" +
                super.toString() +
                '}';
    }
}
