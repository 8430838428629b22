package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.control.base.device.DeviceOperArg;

/**
 * One name/value argument of a device operation (execOperation); the control layer takes it as
 * is, as a DeviceOperArg.
 */
public class uSDKArgument extends DeviceOperArg {
    public uSDKArgument(String name, String value) {
        super(name, value);
    }
}
