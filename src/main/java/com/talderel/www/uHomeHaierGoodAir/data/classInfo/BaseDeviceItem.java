/*
 * Shared state and getters for device list items: a device reference plus a label id and an icon
 * id, which subclasses fill in refreshStatus. Name, MAC, type id and fixed state are read through
 * the device on every call. The alarm flag needs both an alarming device and a READY network
 * status.
 */
package com.talderel.www.uHomeHaierGoodAir.data.classInfo;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceStatusConst;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDeviceAlarmInfo;

import java.util.List;

public abstract class BaseDeviceItem implements ClassDeviceItem {
    /**
     * Assigned by the subclass constructors; EmptyDeviceItem never assigns it, so it stays null
     * there.
     */
    protected AirDevice device;

    /**
     * 0 until a subclass's refreshStatus assigns it; the same holds for statusIconResId.
     */
    @StringRes
    protected int statusNameResId;

    @DrawableRes
    protected int statusIconResId;

    public abstract void refreshStatus();

    @Override
    public String getName() {
        return this.device.getName();
    }

    @Override
    public String getMac() {
        return this.device.getMac();
    }

    @Override
    public String getWifiTypeId() {
        // Reads through the cloud device and its type on each call rather than caching the id.
        return device.getCloudDevice().getType().getTypeId();
    }

    /**
     * Default alarm icon for every item; AmcDeviceItem overrides it to choose by alarm code.
     */
    @Override
    public int getAlarmIconResId() {
        return R.drawable.con_warning_fault;
    }

    @Override
    public boolean isAlarmOn() {
        return this.device.isAlarming() &&
                // 报故障需要未断网
                this.device.getNetStatus() == UpSdkDeviceStatusConst.READY;
    }

    @Override
    public int getStatusNameResId() {
        return this.statusNameResId;
    }

    @Override
    public int getStatusIconResId() {
        return this.statusIconResId;
    }

    // Code of the last alarm entry, or "502000" when the list holds at most one entry
    protected String getAlarmCode() {
        final List<AirDeviceAlarmInfo> deviceAlarmInfoList = this.device.getAlarmInfos();
        final int deviceAlarmInfoListSize = deviceAlarmInfoList.size();
        String alarmCode = "502000";
        if (deviceAlarmInfoListSize > 1) {
            alarmCode = deviceAlarmInfoList.get(deviceAlarmInfoListSize - 1).getAlarmCode();
        }
        return alarmCode;
    }

    @Override
    public String getFixedState() {
        return this.device.getCloudDevice().getFixedState();
    }
}
