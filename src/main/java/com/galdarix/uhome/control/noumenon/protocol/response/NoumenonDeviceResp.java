/*
 * Response class for connect/disconnect. ProtocolRegistry maps noumenon_device_resp to it, and it
 * adds only a labelled toString.
 */
package com.galdarix.uhome.control.noumenon.protocol.response;

import com.galdarix.uhome.control.base.json.resp.BasicDeviceResp;

/**
 * 设备连接/断开响应类
 *
 */
public class NoumenonDeviceResp extends BasicDeviceResp {

    @Override
    public String toString() {
        return "NoumenonDeviceResp{" +
                super.toString() +
                '}';
    }
}
