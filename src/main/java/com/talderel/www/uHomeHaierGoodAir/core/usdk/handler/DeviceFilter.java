/*
 * Predicate that DeviceConfigHandler.filterDevices uses; returning true keeps the device.
 */
package com.talderel.www.uHomeHaierGoodAir.core.usdk.handler;

import com.galdarix.uhome.usdk.api.uSDKDevice;

/**
 * USDK 设备过滤器
 */
public interface DeviceFilter {
    boolean filter(uSDKDevice device);
}
