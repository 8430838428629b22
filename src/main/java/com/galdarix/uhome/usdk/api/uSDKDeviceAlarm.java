/*
 * Public alarm type built from an internal DeviceAlarmItem, with getters that forward to the
 * inherited name, value and timestamp.
 */
package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.base.annotation.Flagged;
import com.galdarix.uhome.control.base.device.DeviceAlarmItem;

public class uSDKDeviceAlarm extends DeviceAlarmItem {

    public uSDKDeviceAlarm(DeviceAlarmItem deviceAlarmItem) {
        // Only the name and value are copied, so the timestamp is whatever the two-argument
        // superclass constructor leaves.
        super(deviceAlarmItem.getName(),deviceAlarmItem.getValue());
    }

    @Flagged
    public String getAlarmTimestamp() {
        return super.getTimestamp();
    }

    /**
     * 获取单个报警名称
     */
    @Flagged
    @Deprecated
    public String getAlarmName() {
        return super.getName();
    }

    /**
     * 获取单个报警当前状态
     */
    @Flagged
    public String getAlarmValue() {
        return super.getValue();
    }

    /**
     * 获取单个报警当前状态
     */
    @Flagged
    public String getAlarmMessage() {
        // This returns the same value as getAlarmValue.
        return super.getValue();
    }
}
