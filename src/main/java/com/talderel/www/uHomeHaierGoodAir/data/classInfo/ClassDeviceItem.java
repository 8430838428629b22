/*
 * Contract for device list items: identity, list icon, status label and icon ids, alarm flag and
 * icon, and fixed state. TAG is shared by the implementations' log calls.
 */
package com.talderel.www.uHomeHaierGoodAir.data.classInfo;

public interface ClassDeviceItem {
    String TAG = "ClassDeviceItem";

    int HAIER_DEVICE = 0;
    int THIRD_TYPE_HUE = 1;
    int THIRD_TYPE_CAMERA = 2;

    String getWifiTypeId();

    int getIconResId();

    boolean isAlarmOn();

    int getAlarmIconResId();

    int getStatusNameResId();

    int getStatusIconResId();

    String getFixedState();

    String getName();

    String getMac();
}
