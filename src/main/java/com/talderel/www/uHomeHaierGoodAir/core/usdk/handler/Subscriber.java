package com.talderel.www.uHomeHaierGoodAir.core.usdk.handler;

import com.galdarix.uhome.usdk.api.uSDKDevice;

import java.util.List;

/**
 * 设备订阅者，接收设备列表
 */
public interface Subscriber {
    /**
     * 接收经过开发者过滤后的设备列表
     * 仅返回在线、可用的设备列表
     *
     * @param devices 设备列表
     */
    void onDeviceResult(List<uSDKDevice> devices);

}
